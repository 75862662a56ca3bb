package com;

import unnamed.LauncherActivity;

/**
 * Activity that ActivityPanel.launchActivity starts for a panel.
 */
public class DefaultActivity extends LauncherActivity {
}
