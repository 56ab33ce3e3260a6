/*
 * Tests the launcher's routing and the splash screen. The launcher shows the version and a
 * permission dialog whose three buttons lead to the splash, to the privacy policy or to a system
 * permission request. With permissions already granted, it reads a one-row table from a directory
 * named by a system property; depending on the phone brand and the version in that row, it opens
 * the main tabs with ads off or the splash with ads on. The splash shows one ad view and opens the
 * tabs when the ad's show time has passed.
 */
package com.bralera.rubbishcleaner.activity;

import static com.bralera.rubbishcleaner.host.Host.answerPermissions;
import static com.bralera.rubbishcleaner.host.Host.buttons;
import static com.bralera.rubbishcleaner.host.Host.idle;
import static com.bralera.rubbishcleaner.host.Host.latestDialog;
import static com.bralera.rubbishcleaner.host.Host.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bralera.rubbishcleaner.R;
import com.bralera.rubbishcleaner.tools.Tools;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearTable() {
        System.clearProperty("bmob.data.dir");
    }

    /**
     * Writes a one-element JSON array to MakeMoney.json in the temporary folder and points the
     * system property at that folder. The booleans and ints are concatenated as JSON literals, so
     * true gives "UseNow": true.
     */
    private void makeMoneyRow(boolean useNow, int huaWeiVersion, int viVoVersion) throws Exception {
        File table = new File(folder.getRoot(), "MakeMoney.json");
        Files.write(table.toPath(), ("[{\"UseNow\": " + useNow + ", \"HuaWeiVersion\": " + huaWeiVersion
                + ", \"ViVoVersion\": " + viVoVersion + "}]").getBytes("UTF-8"));
        System.setProperty("bmob.data.dir", folder.getRoot().getPath());
    }

    /** Starts the launcher on a phone of the brand whose permissions were granted before, and returns the activity it opens. */
    private String routeOn(String brand) {
        ShadowBuild.setBrand(brand);
        // Both permissions the launcher asks for are granted up front, so it skips the permission
        // dialog and goes straight to routing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity starting = Robolectric.buildActivity(StartingActivity.class).setup().get();
        idle();
        assertTrue(starting.isFinishing());
        return shadowOf(starting).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void freshInstallShowsVersionAndPermissionDialogThenSkipGoesToSplash() {
        Activity starting = Robolectric.buildActivity(StartingActivity.class).setup().get();
        TextView version = starting.findViewById(R.id.current_version_textView);
        assertEquals("V1.0", version.getText().toString());
        Dialog dialog = latestDialog();
        assertEquals("跳过,隐私政策,允许", buttons(dialog));
        TextView message = dialog.findViewById(R.id.dialog_message_tv);
        // The message holds no literal "<br/>", so the markup was turned into line breaks rather
        // than shown as text.
        assertFalse(message.getText().toString().contains("<br/>"));
        assertTrue(message.getText().toString().contains("《隐私政策》及《用户协议》"));

        tap(dialog, "跳过");
        assertEquals(CSJSplashActivity.class.getName(),
                shadowOf(starting).getNextStartedActivity().getComponent().getClassName());
        assertTrue(starting.isFinishing());
    }

    @Test
    public void privacyPolicyOpensAndTheDialogComesBackWhenItCloses() {
        Activity starting = Robolectric.buildActivity(StartingActivity.class).setup().get();
        tap(latestDialog(), "隐私政策");
        // The policy is opened for a result, and the dialog is dismissed while it is showing.
        Intent policy = shadowOf(starting).getNextStartedActivityForResult().intent;
        assertEquals(PrivacyPolicyActivity.class.getName(), policy.getComponent().getClassName());
        assertNull(latestDialog());

        // Any result, even RESULT_CANCELED, brings the three-button dialog back.
        shadowOf(starting).receiveResult(policy, Activity.RESULT_CANCELED, null);
        assertEquals("跳过,隐私政策,允许", buttons(latestDialog()));
    }

    @Test
    public void allowAsksTheSystemAndGoesOnWhateverItAnswers() {
        Activity starting = Robolectric.buildActivity(StartingActivity.class).setup().get();
        tap(latestDialog(), "允许");
        // The permission request is denied, and the launcher still moves on to the splash.
        answerPermissions(starting, false);
        assertEquals(CSJSplashActivity.class.getName(),
                shadowOf(starting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void huaweiUnderReviewGoesStraightToTheTabsWithoutAds() throws Exception {
        // The row is in use and the version for this brand equals the app's own version code. This
        // brand therefore goes to the tabs and the ad flag is off.
        makeMoneyRow(true, Tools.getVersionCode(), 99);
        assertEquals(MainTabActivity.class.getName(), routeOn("HUAWEI"));
        assertFalse(Tools.isShowAd());
    }

    @Test
    public void honorWithAnotherVersionGoesToTheSplash() throws Exception {
        // This brand is checked against the same version as the brand above, which is one ahead of
        // the app's, so it goes to the splash. The other brand's version matches the app's version
        // code, but that column plays no part for this brand.
        makeMoneyRow(true, Tools.getVersionCode() + 1, Tools.getVersionCode());
        assertEquals(CSJSplashActivity.class.getName(), routeOn("honor"));
        assertTrue(Tools.isShowAd());
    }

    @Test
    public void vivoFollowsItsOwnVersion() throws Exception {
        // This brand reads the second version column, which matches the app, while the first
        // column's 99 is ignored.
        makeMoneyRow(true, 99, Tools.getVersionCode());
        assertEquals(MainTabActivity.class.getName(), routeOn("vivo"));
        assertFalse(Tools.isShowAd());
    }

    @Test
    public void rowNotInUseIsIgnored() throws Exception {
        // Used, this row would turn the HuaWei flag on; ignored, the flag keeps its default (off).
        makeMoneyRow(false, Tools.getVersionCode() + 1, 0);
        assertEquals(MainTabActivity.class.getName(), routeOn("HUAWEI"));
    }

    @Test
    public void otherBrandsAlwaysGoToTheSplash() throws Exception {
        // Both version columns match the app, but a brand outside the checked ones still gets the
        // splash with ads on.
        makeMoneyRow(true, Tools.getVersionCode(), Tools.getVersionCode());
        assertEquals(CSJSplashActivity.class.getName(), routeOn("Xiaomi"));
        assertTrue(Tools.isShowAd());
    }

    @Test
    public void unreadableTableStillGoesOn() {
        // No table file is written, so the folder has nothing to read and the launcher still goes
        // to the splash.
        System.setProperty("bmob.data.dir", folder.getRoot().getPath());
        assertEquals(CSJSplashActivity.class.getName(), routeOn("Xiaomi"));
    }

    @Test
    public void splashShowsTheAdThenOpensTheTabsWhenItsTimeIsOver() {
        ActivityController<CSJSplashActivity> controller = Robolectric.buildActivity(CSJSplashActivity.class).setup();
        idle();
        CSJSplashActivity splash = controller.get();
        FrameLayout container = splash.findViewById(R.id.splash_container);
        assertEquals(1, container.getChildCount());
        assertFalse(splash.isFinishing());

        // Advancing the main looper by the ad's show time fires the delayed hand-off, which
        // finishes the splash and starts the tabs.
        ShadowLooper.idleMainLooper(TTSplashAd.SHOW_TIME_MS, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        // The splash starts exactly one activity when its time runs out.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
