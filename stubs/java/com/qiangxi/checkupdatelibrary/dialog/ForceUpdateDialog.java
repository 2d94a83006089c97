// Stand-in for CheckUpdateLibrary's ForceUpdateDialog; an update prompt that cannot be dismissed.
package com.qiangxi.checkupdatelibrary.dialog;

import android.content.Context;

public class ForceUpdateDialog extends BaseUpdateDialog<ForceUpdateDialog> {

    public ForceUpdateDialog(Context context) {
        super(context);
    }

    @Override
    protected boolean canSkip() {
        return false;
    }
}
