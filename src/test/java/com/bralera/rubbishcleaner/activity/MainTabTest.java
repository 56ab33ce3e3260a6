/*
 * Checks the five-tab main screen under Robolectric. Each tab, once selected, must show a view
 * unique to its own screen, and only the selected tab's indicator may carry the select colour
 * while the other four keep the theme colour.
 */
package com.bralera.rubbishcleaner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.ColorDrawable;
import android.widget.TabHost;

import com.bralera.rubbishcleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTabTest {

    /**
     * Reads one tab indicator's colour. The cast assumes each tab view's background is a plain
     * ColorDrawable; any other drawable fails the test with a ClassCastException.
     */
    private static int colour(TabHost tabHost, int tab) {
        return ((ColorDrawable) tabHost.getTabWidget().getChildTabViewAt(tab).getBackground()).getColor();
    }

    @Test
    public void fiveTabsShowTheirScreensAndTheSelectedIndicatorTakesTheSelectColour() {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TabHost tabHost = main.findViewById(R.id.tabHost);
        assertEquals(5, tabHost.getTabWidget().getTabCount());
        assertNotNull(tabHost.getCurrentView().findViewById(R.id.rubbish_clean_btn));

        int select = main.getResources().getColor(R.color.color_tab_select);
        int theme = main.getResources().getColor(R.color.color_theme);
        int[] screens = {R.id.rubbish_clean_btn, R.id.start_acceleration_btn, R.id.swipeRefreshView,
                R.id.goto_fast_charge_btn, R.id.login_tv};
        // Walking from tab 4 down to 0 ends back on tab 0 after every other screen has been built.
        // The last assertion then shows that tab 0's view does not contain tab 1's button.
        for (int tab = 4; tab >= 0; tab--) {
            tabHost.setCurrentTab(tab);
            assertNotNull(tabHost.getCurrentView().findViewById(screens[tab]));
            for (int other = 0; other < 5; other++) {
                assertEquals(other == tab ? select : theme, colour(tabHost, other));
            }
        }
        assertNull(tabHost.getCurrentView().findViewById(R.id.start_acceleration_btn));
    }
}
