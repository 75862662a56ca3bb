package com;

import unnamed.LauncherActivity;

/**
 * The app's launcher activity; LauncherActivity.isFixedSize tells it apart.
 */
public class BaseActivity extends LauncherActivity {
}
