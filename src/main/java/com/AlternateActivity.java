package com;

import unnamed.LauncherActivity;

/**
 * Activity that ActivityPanel.launchActivity starts after enableAlternateActivity.
 */
public class AlternateActivity extends LauncherActivity {
}
