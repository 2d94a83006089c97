// Stand-in for CombineBitmap's OnProgressListener; told when combining starts and gets the result.
package com.othershe.combinebitmap.listener;

import android.graphics.Bitmap;

public interface OnProgressListener {
    void onStart();

    void onComplete(Bitmap bitmap);
}
