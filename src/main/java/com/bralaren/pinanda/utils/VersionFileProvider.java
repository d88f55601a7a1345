/*
 * Subclasses FileProvider without overriding anything, so it behaves exactly like FileProvider.
 */
package com.bralaren.pinanda.utils;

import android.support.v4.content.FileProvider;

public class VersionFileProvider extends FileProvider {

}
