/*
 * Subclasses the support library FileProvider without changes, under this package's name.
 */
package com.privelix.sdkMethod;

import android.support.v4.content.FileProvider;

public class WYDFileProvider extends FileProvider {
}
