/*
 * Keeps a reference to the FragmentActivity handed to its constructor.
 */
package cn.evnemex.model;

import android.support.v4.app.FragmentActivity;

public class JSObject {

    private FragmentActivity activity;

    public JSObject(FragmentActivity activity) {
        this.activity = activity;
    }
}
