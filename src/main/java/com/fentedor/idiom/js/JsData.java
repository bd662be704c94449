/*
 * Empty class implementing Keep, with no fields or methods.
 */
package com.fentedor.idiom.js;

import com.android.base.proguard.Keep;

public class JsData implements Keep {
}
