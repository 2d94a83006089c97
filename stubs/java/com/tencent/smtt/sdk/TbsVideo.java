// Stand-in for the X5/TBS SDK class TbsVideo: with no TBS player here, a video is handed to whatever
// app on the device views videos (ACTION_VIEW).
package com.tencent.smtt.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class TbsVideo {

    /**
     * @return true when some app on the device can view a video
     */
    public static boolean canUseTbsPlayer(Context context) {
        return viewIntent(Uri.parse("file:///video.mp4")).resolveActivity(context.getPackageManager()) != null;
    }

    public static boolean openVideo(Context context, String videoUrl) {
        Intent intent = viewIntent(Uri.parse(videoUrl));
        if (intent.resolveActivity(context.getPackageManager()) == null) return false;
        context.startActivity(intent);
        return true;
    }

    private static Intent viewIntent(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
