package com.bralera.rubbishcleaner.host;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Lets the framework's own ActivityGroup run, with its LocalActivityManager (see RealTabHost).
 */
@Implements(ActivityGroup.class)
public class RealActivityGroup extends ShadowActivity {
}
