/*
 * Subclasses FileProvider with no changes, giving the app its own provider class.
 */
package com.calvemex;

import android.support.v4.content.FileProvider;

public class AppUpdateFileProvider extends FileProvider {
}
