/*
 * Checks that each GlobalInfo getter returns its built-in default on a fresh application and then
 * returns what the matching setter stored. The test reads every setting once, writes a new value
 * to each, and reads them all again.
 */
package com.bralera.rubbishcleaner.constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric gives each test a new Application with empty storage, so the first block of reads
 * sees only the defaults built into the getters.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalInfoTest {

    @Test
    public void everySettingReadsItsDefaultThenWhatWasSaved() {
        // All calls share this one application, so a value written by a setter is the one a later
        // getter reads.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(GlobalInfo.getFirstLogin(app));
        assertTrue(GlobalInfo.getNeedCheckPermission(app));
        assertFalse(GlobalInfo.getAgreePrivacyPolicy(app));
        assertFalse(GlobalInfo.getAgreeUserConceal(app));
        // The two vendor flags have opposite defaults: the HuaWei flag starts false and the ViVo
        // flag starts true.
        assertFalse(GlobalInfo.getIsHuaWeiUp(app));
        assertTrue(GlobalInfo.getIsViVoUp(app));
        assertEquals(35000, GlobalInfo.getChargeUnitTime(app));
        assertFalse(GlobalInfo.getOpenFastCharge(app));
        assertEquals(0, GlobalInfo.getBatteryCheckLastScore(app));
        assertEquals(0, GlobalInfo.getLastRestoreTime(app));
        assertEquals(0, GlobalInfo.getBatteryRestoreLastScore(app));
        // This default is the string "0k" with a lower-case k, while the cache scan in
        // DataCleanManagerTest reports an empty cache as "0K".
        assertEquals("0k", GlobalInfo.getLastCleanRubbishSize(app));
        assertEquals(0, GlobalInfo.getLastCleanTime(app));
        assertEquals(0, GlobalInfo.getLastAccelerationTime(app));

        // Each setter writes the opposite of its default, or a number unlike the default. A getter
        // that ignored the stored value would fail the second block.
        GlobalInfo.setFirstLogin(app, false);
        GlobalInfo.setNeedCheckPermission(app, false);
        GlobalInfo.setAgreePrivacyPolicy(app, true);
        GlobalInfo.setAgreeUserConceal(app, true);
        GlobalInfo.setIsHuaWeiUp(app, true);
        GlobalInfo.setIsViVoUp(app, false);
        GlobalInfo.setChargeUnitTime(app, 61000);
        GlobalInfo.setOpenFastCharge(app, true);
        GlobalInfo.setBatteryCheckLastScore(app, 88);
        // The three timestamps get distinct values (1111, 2222, 3333). If two setters shared a
        // preference key, one of these reads would come back wrong.
        GlobalInfo.setLastRestoreTime(app, 1111);
        GlobalInfo.setBatteryRestoreLastScore(app, 77);
        GlobalInfo.setLastCleanRubbishSize(app, "12.5M");
        GlobalInfo.setLastCleanTime(app, 2222);
        GlobalInfo.setLastAccelerationTime(app, 3333);

        // Every read comes after all the writes, so this block also proves that no setter
        // overwrote another setting.
        assertFalse(GlobalInfo.getFirstLogin(app));
        assertFalse(GlobalInfo.getNeedCheckPermission(app));
        assertTrue(GlobalInfo.getAgreePrivacyPolicy(app));
        assertTrue(GlobalInfo.getAgreeUserConceal(app));
        assertTrue(GlobalInfo.getIsHuaWeiUp(app));
        assertFalse(GlobalInfo.getIsViVoUp(app));
        assertEquals(61000, GlobalInfo.getChargeUnitTime(app));
        assertTrue(GlobalInfo.getOpenFastCharge(app));
        assertEquals(88, GlobalInfo.getBatteryCheckLastScore(app));
        assertEquals(1111, GlobalInfo.getLastRestoreTime(app));
        assertEquals(77, GlobalInfo.getBatteryRestoreLastScore(app));
        assertEquals("12.5M", GlobalInfo.getLastCleanRubbishSize(app));
        assertEquals(2222, GlobalInfo.getLastCleanTime(app));
        assertEquals(3333, GlobalInfo.getLastAccelerationTime(app));
    }
}
