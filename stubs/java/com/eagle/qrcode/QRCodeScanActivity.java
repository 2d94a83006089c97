// Stand-in for the in-house camera QR-code scanner screen: with no camera here it says so and finishes
// RESULT_CANCELED, unless a test set a code with setScanResult(...).
package com.eagle.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

public class QRCodeScanActivity extends Activity {
    /** The request code the caller's onActivityResult reads. */
    public static final int REQUEST_CODE_SCAN = 39321;
    public static final String EXTRA_SCAN_RESULT = "scan_result";

    private static String pendingResult;

    /**
     * Test hook: the next scanner screen reads this code and returns it with RESULT_OK. Used once.
     */
    public static synchronized void setScanResult(String code) {
        pendingResult = code;
    }

    public static void startQRCodeScanActivity(Activity activity) {
        activity.startActivityForResult(new Intent(activity, QRCodeScanActivity.class), REQUEST_CODE_SCAN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code;
        synchronized (QRCodeScanActivity.class) {
            code = pendingResult;
            pendingResult = null;
        }
        if (code == null) {
            Toast.makeText(this, "此设备无法扫描二维码", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra(EXTRA_SCAN_RESULT, code);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
