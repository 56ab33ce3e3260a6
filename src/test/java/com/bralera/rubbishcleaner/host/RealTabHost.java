package com.bralera.rubbishcleaner.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Replaces Robolectric's TabHost shadow so that the framework's own TabHost runs: addTab and
 * setCurrentTab start the tabs' activities, as on a phone.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}
