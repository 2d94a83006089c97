// Stand-in for MNProgressHUD's MProgressDialog; the project only declares a field of this type.
package com.maning.mndialoglibrary;

public class MProgressDialog {
}
