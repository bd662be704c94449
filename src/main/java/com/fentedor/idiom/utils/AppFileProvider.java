/*
 * An unchanged FileProvider subclass that gives the app its own provider class.
 */
package com.fentedor.idiom.utils;

import android.support.v4.content.FileProvider;

public class AppFileProvider extends FileProvider {
}
