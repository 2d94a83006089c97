// Part of the RxPermissions stand-in; headless framework Fragment used for a plain Activity.
package com.tbruyelle.rxpermissions2;

import android.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.subjects.PublishSubject;

public class RxPermissionsFrameworkFragment extends Fragment implements RxPermissions.Holder {

    private final Map<String, PublishSubject<Permission>> subjects = new HashMap<>();

    public RxPermissionsFrameworkFragment() {
        setRetainInstance(true);
    }

    @Override
    public PublishSubject<Permission> subjectFor(String permission) {
        return subjects.get(permission);
    }

    @Override
    public void putSubject(String permission, PublishSubject<Permission> subject) {
        subjects.put(permission, subject);
    }

    @Override
    public void ask(String[] permissions) {
        requestPermissions(permissions, RxPermissions.REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != RxPermissions.REQUEST_CODE) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            // An answer with no waiting subject is skipped and later answers are still handled;
            // the RxPermissions library logs an error and returns instead.
            PublishSubject<Permission> subject = subjects.remove(permissions[i]);
            if (subject != null) {
                subject.onNext(RxPermissions.answer(getActivity(), permissions[i], grantResults[i]));
                subject.onComplete();
            }
        }
    }
}
