#!/usr/bin/env bash
# Android build step for plain Maven (no Gradle, no Android SDK). exec-maven-plugin runs it in
# generate-sources, after dependency:build-classpath (initialize) has listed the AAR files.
#  1. unpacks every AAR into target/android/aar/NN-name/ (NN keeps Maven's class path order)
#  2. extracts each main AAR's classes.jar (+ libs/*.jar) into target/classes and each test-scope
#     AAR's into target/test-classes: javac and surefire see them there
#  3. runs Debian's aapt: R.java for the app package and for every library package
#     -> target/generated-sources/r; compiled resources + manifest -> target/android/resources.ap_
#  4. writes target/test-classes/com/android/tools/test_config.properties, which Robolectric reads
#     to find the manifest, the resource apk and the R package (binary resources mode)
# Usage: android-res.sh <basedir> <build dir> <app package>
# Needs: apt-get install aapt android-framework-res unzip
set -euo pipefail
basedir=$1 build=$2 app_pkg=$3
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
manifest=$basedir/src/main/AndroidManifest.xml
out=$build/android
gen=$build/generated-sources/r

for tool in "$AAPT" unzip; do
  command -v "$tool" >/dev/null || { echo "android-res.sh: $tool not found (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "android-res.sh: $FRAMEWORK_RES not found (apt-get install android-framework-res)" >&2; exit 1; }

rm -rf "$out" "$gen"
mkdir -p "$out/aar" "$gen" "$build/classes" "$build/test-classes/com/android/tools"

res_args=(-S "$basedir/src/main/res")   # first -S wins: app resources override the libraries'
packages=()
# R packages of the stand-ins in stubs/ whose code reads its own R (listed one a line)
if [ -f "$basedir/stubs/r-packages.txt" ]; then
  while read -r p; do if [ -n "$p" ]; then packages+=("$p"); fi; done < "$basedir/stubs/r-packages.txt"
fi
n=0

unpack() { # <AAR list file from build-classpath> <classes dir> <collect res/ and package: 1|0>
  local list=$1 classes=$2 use_res=$3 aar d j p aars=()
  [ -s "$list" ] || return 0
  IFS=: read -r -a aars < "$list" || true   # one line, ':'-separated, no trailing newline
  for aar in "${aars[@]}"; do
    n=$((n + 1))
    d=$(printf '%s/aar/%02d-%s' "$out" "$n" "$(basename "$aar" .aar)")
    unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$classes"; fi
    done
    rm -f "$classes/META-INF/MANIFEST.MF"
    if [ "$use_res" = 1 ]; then
      if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
      if [ -n "$p" ] && [ "$p" != "$app_pkg" ]; then packages+=("$p"); fi
    fi
  done
}
unpack "$build/aars-main.txt" "$build/classes" 1
unpack "$build/aars-test.txt" "$build/test-classes" 0

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
assets=()
if [ -d "$basedir/src/main/assets" ]; then assets=(-A "$basedir/src/main/assets"); fi

"$AAPT" package -f -m --auto-add-overlay \
  -M "$manifest" -I "$FRAMEWORK_RES" "${res_args[@]}" "${assets[@]}" \
  -J "$gen" ${extra:+--extra-packages "$extra"} \
  -F "$out/resources.ap_"

# the project commits its own cn.evnemex.Manifest (the permission class aapt writes)
rm -f "$gen/${app_pkg//.//}/Manifest.java"

cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$out/resources.ap_
android_custom_package=$app_pkg
PROPS
