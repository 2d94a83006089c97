// Stand-in for the LiteAV UGC SDK class TXVideoEditConstants: the constants and result types the app
// reads.
package com.tencent.ugc;

public class TXVideoEditConstants {
    public static final int VIDEO_COMPRESSED_540P = 2;

    public static final int GENERATE_RESULT_OK = 0;
    public static final int GENERATE_RESULT_FAILED = -1;

    public static class TXVideoInfo {
        /** Length in milliseconds. */
        public long duration;
        /** Size in bytes. */
        public long fileSize;
    }

    public static class TXGenerateResult {
        public int retCode;
        public String descMsg;
    }
}
