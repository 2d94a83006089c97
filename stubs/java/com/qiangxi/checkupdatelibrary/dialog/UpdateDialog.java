// Stand-in for CheckUpdateLibrary's UpdateDialog; an update prompt the user may put off.
package com.qiangxi.checkupdatelibrary.dialog;

import android.content.Context;

public class UpdateDialog extends BaseUpdateDialog<UpdateDialog> {

    private boolean showProgress;

    public UpdateDialog(Context context) {
        super(context);
    }

    /** Recorded only: the download runs outside this dialog. */
    public UpdateDialog setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        return this;
    }

    public UpdateDialog setIconResId(int iconResId) {
        this.iconResId = iconResId;
        return this;
    }

    public UpdateDialog setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    @Override
    protected boolean canSkip() {
        return true;
    }
}
