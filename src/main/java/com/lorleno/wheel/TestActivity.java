/*
 * Declares an Activity subclass that has no fields or overridden methods.
 */
package com.lorleno.wheel;

import android.app.Activity;

public class TestActivity extends Activity {
}
