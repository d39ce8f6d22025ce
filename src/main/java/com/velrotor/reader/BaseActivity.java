/*
 * Common base for the app's activities; the kiosk adapter's constructor takes one as its activity.
 */
package com.velrotor.reader;

import androidx.activity.ComponentActivity;

public class BaseActivity extends ComponentActivity {
}
