/*
 * Drives the screens under the Mine tab and the pages they lead to: login, register, feedback,
 * privacy policy, user agreement and an in-app web page. Each test builds a real activity, types
 * into its fields, clicks its buttons and then reads what followed. It checks the toast shown, the
 * activity started next, whether the activity is finishing, and the agreement flags GlobalInfo
 * keeps for the application. The application is created once per test, so those flags carry over
 * between the activities built within a single test.
 */
package com.bralera.rubbishcleaner.activity;

import static com.bralera.rubbishcleaner.host.Host.buttons;
import static com.bralera.rubbishcleaner.host.Host.idle;
import static com.bralera.rubbishcleaner.host.Host.latestDialog;
import static com.bralera.rubbishcleaner.host.Host.openTab;
import static com.bralera.rubbishcleaner.host.Host.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.bralera.rubbishcleaner.R;
import com.bralera.rubbishcleaner.constants.GlobalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Takes the next started intent from the application's shadow queue and returns its target
     * class name. When nothing was started, Robolectric returns null and this call fails with a
     * NullPointerException rather than an assertion error.
     */
    private String nextStarted() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String field(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /**
     * idle() follows each click so that any work the click posted has run before the caller
     * asserts on toasts, dialogs or started activities.
     */
    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    @Test
    public void mineTabOpensLoginFeedbackAgreementAndPrivacy() {
        Activity mine = openTab(4);
        int[] entries = {R.id.login_tv, R.id.suggest_tv, R.id.user_agreement_tv, R.id.privacy_policy_tv};
        Class<?>[] screens = {LoginActivity.class, SuggestActivity.class, UserConcealActivity.class, PrivacyPolicyActivity.class};
        // The entries and screens arrays are matched by index. Each click has to start exactly the
        // activity at the same position, because the assertion consumes one intent per click.
        for (int i = 0; i < entries.length; i++) {
            click(mine, entries[i]);
            assertEquals(screens[i].getName(), nextStarted());
        }
    }

    @Test
    public void loginRefusesEmptyPhoneThenEmptyPasswordAndClosesWhenBothAreGiven() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.user_agreement_button);
        assertEquals(UserConcealActivity.class.getName(), nextStarted());
        click(login, R.id.privacy_policy_button);
        assertEquals(PrivacyPolicyActivity.class.getName(), nextStarted());

        // Only the password is filled here, so the phone-empty toast shows that the phone is
        // checked before the password. The password is then cleared to reach the second check.
        type(login, R.id.password_editText, "12345678");
        click(login, R.id.login_button);
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.phone_editText, "13800000000");
        type(login, R.id.password_editText, "");
        click(login, R.id.login_button);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // After either refusal the activity stays open; only the call with both fields filled
        // finishes it.
        assertFalse(login.isFinishing());
        type(login, R.id.password_editText, "12345678");
        click(login, R.id.login_button);
        assertTrue(login.isFinishing());

        // A fresh login activity is used because the first one is already finishing. The register
        // link both starts RegisterActivity and closes the login screen.
        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(again, R.id.goto_register_button);
        assertEquals(RegisterActivity.class.getName(), nextStarted());
        assertTrue(again.isFinishing());
    }

    @Test
    public void registerChecksNicknamePhonePasswordMatchAndLengthInThatOrder() {
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The passwords typed here already differ, yet the nickname toast comes first. Each
        // following step fills one more field to show the order of the checks.
        type(register, R.id.password_editText, "1234");
        type(register, R.id.confirm_password_editText, "5678");
        click(register, R.id.register_button);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        type(register, R.id.nickname_editText, "小明");
        click(register, R.id.register_button);
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        type(register, R.id.phone_number_editText, "13800000000");
        type(register, R.id.password_editText, "");
        click(register, R.id.register_button);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        // Password "1234" against confirmation "5678" triggers the mismatch toast. The mismatch
        // clears both password fields, which is why both are typed again below.
        type(register, R.id.password_editText, "1234");
        click(register, R.id.register_button);
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals("", field(register, R.id.password_editText));
        assertEquals("", field(register, R.id.confirm_password_editText));

        // Two matching four-character passwords pass the match check but fail the length check for
        // 8 characters. After that only the confirmation field is shown to be cleared.
        type(register, R.id.password_editText, "1234");
        type(register, R.id.confirm_password_editText, "1234");
        click(register, R.id.register_button);
        assertEquals("请输入8位密码", ShadowToast.getTextOfLatestToast());
        assertEquals("", field(register, R.id.confirm_password_editText));
        assertFalse(register.isFinishing());

        type(register, R.id.password_editText, "12345678");
        type(register, R.id.confirm_password_editText, "12345678");
        click(register, R.id.register_button);
        assertTrue(register.isFinishing());
    }

    @Test
    public void feedbackRefusesEmptyTextAndAsksBeforeLeaving() {
        Activity suggest = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        // With the feedback field left empty, the submit button only shows a toast.
        click(suggest, R.id.suggest_Button);
        assertEquals("建议内容不能为空", ShadowToast.getTextOfLatestToast());

        // The back image opens a two-button dialog; the first button dismisses it and keeps the
        // page open. The hardware back key opens the same dialog, and its second button finishes
        // the activity.
        click(suggest, R.id.go_back_imageView);
        assertEquals("取消,确定", buttons(latestDialog()));
        tap(latestDialog(), "取消");
        assertFalse(suggest.isFinishing());
        suggest.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tap(latestDialog(), "确定");
        assertTrue(suggest.isFinishing());

        Activity submit = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        type(submit, R.id.suggest_EditText, "扫描再快一点");
        click(submit, R.id.suggest_Button);
        assertTrue(submit.isFinishing());
    }

    @Test
    public void privacyPolicyAgreeStoresTrueAndConfirmedRefusalStoresFalseAndClosesTheApp() {
        // Agreeing stores true and finishes the activity.
        Activity agree = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        click(agree, R.id.agree_btn);
        assertTrue(GlobalInfo.getAgreePrivacyPolicy(app));
        assertTrue(agree.isFinishing());

        // For the second activity, dismissing the refusal dialog leaves the stored true from the
        // first activity untouched; only the confirmed refusal stores false. The agree activity is
        // finishing but still answers clicks, and its link opens the user agreement.
        Activity refuse = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        click(refuse, R.id.no_agree_btn);
        tap(latestDialog(), "取消");
        assertTrue(GlobalInfo.getAgreePrivacyPolicy(app));
        assertFalse(refuse.isFinishing());
        click(refuse, R.id.no_agree_btn);
        tap(latestDialog(), "确定");
        assertFalse(GlobalInfo.getAgreePrivacyPolicy(app));
        assertTrue(refuse.isFinishing());
        click(agree, R.id.user_agreement_tv);
        assertEquals(UserConcealActivity.class.getName(), nextStarted());
    }

    @Test
    public void userAgreementAgreeStoresTrueAndConfirmedRefusalStoresFalseAndClosesTheApp() {
        Activity agree = Robolectric.buildActivity(UserConcealActivity.class).setup().get();
        click(agree, R.id.agree_btn);
        assertTrue(GlobalInfo.getAgreeUserConceal(app));
        // The privacy flag still reads false, which shows that agreeing to the user agreement does
        // not set it.
        assertFalse(GlobalInfo.getAgreePrivacyPolicy(app));

        Activity refuse = Robolectric.buildActivity(UserConcealActivity.class).setup().get();
        click(refuse, R.id.no_agree_btn);
        tap(latestDialog(), "确定");
        assertFalse(GlobalInfo.getAgreeUserConceal(app));
        assertTrue(refuse.isFinishing());
        click(refuse, R.id.privacy_policy_tv);
        assertEquals(PrivacyPolicyActivity.class.getName(), nextStarted());
    }

    @Test
    public void webPageLoadsTheGivenAddressWithItsLoadingDialogAndHandsOtherSchemesOn() {
        // The address reaches the web page through this intent extra, and the page loads it on
        // creation.
        Intent intent = new Intent(app, HtmlTuiAADActivity.class)
                .putExtra("PREFERENCES_GLOBAL_HTML_TUIA_AD", "http://localhost/ad.html");
        Activity page = Robolectric.buildActivity(HtmlTuiAADActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.webView);
        assertEquals("http://localhost/ad.html", shadowOf(webView).getLastLoadedUrl());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The page client shows a loading dialog when a page starts. It dismisses the dialog when
        // the page finishes, so after onPageFinished no dialog is current.
        client.onPageStarted(webView, "http://localhost/ad.html", null);
        idle();
        assertTrue(latestDialog() != null);
        client.onPageFinished(webView, "http://localhost/ad.html");
        idle();
        assertNull(latestDialog());

        // A non-http scheme is consumed by the client and handed to another app through an
        // ACTION_VIEW intent that carries the same URI.
        assertTrue(client.shouldOverrideUrlLoading(webView, "weixin://dl/business"));
        Intent other = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("weixin://dl/business", other.getDataString());
        // An https address is also consumed, but it is loaded in the same WebView instead of
        // starting an activity.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://localhost/next.html"));
        assertEquals("https://localhost/next.html", shadowOf(webView).getLastLoadedUrl());
    }
}
