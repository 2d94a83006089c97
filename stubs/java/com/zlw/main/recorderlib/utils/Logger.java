// Stand-in for ZlwAudioRecorder's Logger; formatted android Log.i.
package com.zlw.main.recorderlib.utils;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void i(String tag, String format, Object... args) {
        Log.i(tag, args == null || args.length == 0 ? format : String.format(format, args));
    }
}
