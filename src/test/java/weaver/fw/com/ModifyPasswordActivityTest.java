package weaver.fw.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static weaver.fw.com.MainLooperWait.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sangfor.sdk.SFMobileSecuritySDK;
import com.talrilia.imkit.RongContext;
import com.weaver.platform.util.ActivityUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import appserver.AppServer;
import weaver.fw.com.bean.Config;
import weaver.fw.com.bean.Menu;
import weaver.fw.com.util.ConcealManager;
import weaver.fw.com.util.ObjectToFile;
import weaver.fw.com.weaverlibrary.R;

@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {
    private Application app;
    /**
     * A new instance from setUp in every test, so its password is old-pass again even after a test
     * has changed it.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port, and url() then reports the port that was
        // actually bound.
        server = AppServer.start(0, "old-pass", null);
        // Written before any activity opens, because the app-account test depends on its request
        // reaching this server: the old password is refused afterwards.
        WeaverApplication.mPref.edit().putString(RongContext.KEY_SERVER, server.url()).commit();
        // Without this call the SDK's changePassword answers "SDK not initialised", and every VPN
        // test would fail.
        SFMobileSecuritySDK.getInstance().initSDK(app);
        // Seeds the current VPN password. The wrong-old-password test later checks that this value
        // is still there.
        vpnStore().edit().putString(SFMobileSecuritySDK.KEY_PASSWORD, "vpn-old").commit();
    }

    @After
    public void tearDown() {
        // Stops the server with no delay, so each test's server is gone before the next setUp
        // starts another.
        server.stop();
    }

    /**
     * Mode 0 is MODE_PRIVATE. Asking the application for the same file name gives the store that
     * the SDK reads and writes.
     */
    private static android.content.SharedPreferences vpnStore() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(SFMobileSecuritySDK.STORE, 0);
    }

    /**
     * mode is the name of a boolean extra that is set to true, for example
     * open("isModifyVpnPass"). null adds no extra and so opens the app-account mode.
     */
    private ModifyPasswordActivity open(String mode) {
        Intent intent = new Intent(app, ModifyPasswordActivity.class);
        if (mode != null) {
            intent.putExtra(mode, true);
        }
        // setup() takes the activity through create, start and resume, so its views and listeners
        // exist before the test touches them.
        return Robolectric.buildActivity(ModifyPasswordActivity.class, intent).setup().get();
    }

    /**
     * Fills the old, new and confirm fields and clicks save. Any request that the click starts on
     * another thread finishes later, which is why those callers follow with waitFor.
     */
    private static void save(Activity a, String oldPass, String newPass, String confirm) {
        ((TextView) a.findViewById(R.id.old_input)).setText(oldPass);
        ((TextView) a.findViewById(R.id.first_input)).setText(newPass);
        ((TextView) a.findViewById(R.id.second_input)).setText(confirm);
        a.findViewById(R.id.btn_rtc).performClick();
    }

    @Test
    public void opensWithMenuColoursAndHidesOldFieldWhenRenewing() {
        Menu menu = new Menu();
        menu.top_bgcolor = Color.RED;
        // top_txtcolor is a colour string and top_bgcolor an int. "#00ff00" parses to 0xFF00FF00,
        // which is Color.GREEN, as checked below.
        menu.top_txtcolor = "#00ff00";
        WeaverApplication.config.and_no_screenshot = true;
        Intent intent = new Intent(app, ModifyPasswordActivity.class).putExtra("menu", menu);
        Activity a = Robolectric.buildActivity(ModifyPasswordActivity.class, intent).setup().get();
        assertNull(a.getActionBar());
        assertEquals(Color.RED, ((ColorDrawable) a.findViewById(R.id.head_layout).getBackground()).getColor());
        TextView title = a.findViewById(R.id.tv_title);
        assertEquals("VPN登录", title.getText().toString());
        assertEquals(Color.GREEN, title.getCurrentTextColor());
        assertEquals(View.GONE, a.findViewById(R.id.vpnerror_msg).getVisibility());
        // With and_no_screenshot set, the window must carry FLAG_SECURE.
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);

        // No menu extra this time, so the header falls back to #017afd with a white title. The
        // renew mode also hides the old-password row and shows vpnErrorMsg.
        intent = new Intent(app, ModifyPasswordActivity.class)
                .putExtra("isModifyVpnPassReNewPass", true).putExtra("vpnErrorMsg", "expired");
        a = Robolectric.buildActivity(ModifyPasswordActivity.class, intent).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.oldPass_layout).getVisibility());
        assertEquals("expired", ((TextView) a.findViewById(R.id.vpnerror_msg)).getText().toString());
        assertEquals(Color.parseColor("#017afd"), ((ColorDrawable) a.findViewById(R.id.head_layout).getBackground()).getColor());
        assertEquals(Color.WHITE, ((TextView) a.findViewById(R.id.tv_title)).getCurrentTextColor());
    }

    @Test
    public void checksFieldsInOrderBeforeSaving() {
        Activity a = open(null);
        // Each of the first three calls leaves exactly one field empty, so the toasts prove the
        // check order: old, then new, then confirm.
        save(a, "", "n", "n");
        assertEquals("请输入旧密码", ShadowToast.getTextOfLatestToast());
        save(a, "o", "", "n");
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        save(a, "o", "n", "");
        assertEquals("请输入确认密码", ShadowToast.getTextOfLatestToast());
        // "n " differs from "n" only by a trailing space, so the confirm value is compared without
        // trimming.
        save(a, "o", "n", "n ");
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        // None of these failed checks ends the activity.
        assertFalse(a.isFinishing());
    }

    @Test
    public void focusOnNewPasswordComparesOldWithTheDecryptedStoredOne() {
        // The stored password is encrypted with the strkey resource, the same key the activity
        // must use to decrypt it before it compares.
        WeaverApplication.config.contacts.password = ConcealManager.getInstance(app)
                .encrypt("stored", app.getString(R.string.strkey));
        WeaverApplication.config.contacts.psStatue = 1;
        Activity a = open(null);
        TextView oldInput = a.findViewById(R.id.old_input);
        View first = a.findViewById(R.id.first_input);
        // The trailing space still matches "stored", so the old input is compared after trimming,
        // unlike the confirm field.
        oldInput.setText("stored ");
        // Calls the new-password field's focus listener directly with hasFocus true, as if focus
        // had moved into that field.
        first.getOnFocusChangeListener().onFocusChange(first, true);
        // Zero toasts shows that both opening the activity and the matching check stayed silent.
        assertEquals(0, ShadowToast.shownToastCount());
        oldInput.setText("other");
        first.getOnFocusChangeListener().onFocusChange(first, true);
        assertEquals("旧密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appAccountChangeSavesTheEncryptedPasswordAndFinishes() throws Exception {
        // With this flag set, a successful change is expected to be written to the config file
        // that is read back below.
        WeaverApplication.mPref.edit().putBoolean("shouldSavePassword", true).commit();
        final Activity a = open(null);
        save(a, "old-pass", "new-pass", "new-pass");
        // The request goes to AppServer on another thread, so the test polls until the activity
        // finishes.
        waitFor(a::isFinishing, 5000);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The saved config holds psStatue 1 and the new password encrypted with strkey, which
        // decrypts back to new-pass.
        Config saved = (Config) ObjectToFile.readObject(app, "config");
        assertEquals(1, saved.contacts.psStatue);
        assertEquals("new-pass", ConcealManager.getInstance(app)
                .decrypt(saved.contacts.password, app.getString(R.string.strkey)));

        // The server now holds the new password, so the old one is refused.
        final Activity again = open(null);
        save(again, "old-pass", "x", "x");
        // A refused change does not finish the activity, so the test waits on the toast text
        // instead.
        waitFor(() -> "旧密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertFalse(again.isFinishing());
    }

    /**
     * A VPN change must land in three places: mPref's vpnpassword holds getEncString of the value,
     * isvpnpassenc is true, and the SDK's store keeps it in plain text.
     */
    private void assertVpnPasswordStored(String newPass) {
        assertEquals(ActivityUtil.getEncString(newPass), WeaverApplication.mPref.getString("vpnpassword", null));
        assertTrue(WeaverApplication.mPref.getBoolean("isvpnpassenc", false));
        assertEquals(newPass, vpnStore().getString(SFMobileSecuritySDK.KEY_PASSWORD, null));
    }

    @Test
    public void vpnChangeAndTcpResetStoreThePasswordAndReportSuccess() throws Exception {
        final ModifyPasswordActivity change = open("isModifyVpnPass");
        save(change, "vpn-old", "vpn-1", "vpn-1");
        waitFor(change::isFinishing, 5000);
        // 23456 is the result code both VPN change modes are expected to set on success.
        assertEquals(23456, shadowOf(change).getResultCode());
        assertVpnPasswordStored("vpn-1");

        final ModifyPasswordActivity tcp = open("isModifyVpnPassTcp");
        // The old password is vpn-1 because the change just before stored it, and the store
        // persists within the test.
        save(tcp, "vpn-1", "vpn-2", "vpn-2");
        waitFor(tcp::isFinishing, 5000);
        assertEquals(23456, shadowOf(tcp).getResultCode());
        assertVpnPasswordStored("vpn-2");
        // Ordinary and TCP changes leave isAutoModifyVpnPass false, unlike the renew modes in the
        // last test.
        assertFalse(WeaverApplication.mPref.getBoolean("isAutoModifyVpnPass", false));
    }

    @Test
    public void vpnChangeWithAWrongOldPasswordShowsTheFailure() throws Exception {
        final ModifyPasswordActivity change = open("isModifyVpnPass");
        save(change, "wrong", "vpn-1", "vpn-1");
        // Waits for any toast, since the SDK answers from its own thread.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        // The toast joins the fixed failure text with the SDK message's mErrStr, here the stub's
        // "old password is wrong".
        assertEquals("密码修改失败,old password is wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());

        final ModifyPasswordActivity renew = open("isModifyVpnPassReNewPassWithOld");
        save(renew, "wrong", "vpn-1", "vpn-1");
        // In this mode the failure toast carries no SDK message and appears within the click, with
        // no waiting.
        assertEquals("密码修改失败", ShadowToast.getTextOfLatestToast());
        assertFalse(renew.isFinishing());
        // Both failed attempts left the VPN store untouched.
        assertEquals("vpn-old", vpnStore().getString(SFMobileSecuritySDK.KEY_PASSWORD, null));
    }

    @Test
    public void vpnRenewWithAndWithoutOldPasswordMarksTheAutoChange() {
        Activity renew = open("isModifyVpnPassReNewPass");
        // The old field is left blank because this mode hides it. The change completes within the
        // click.
        save(renew, "", "vpn-1", "vpn-1");
        assertTrue(renew.isFinishing());
        assertVpnPasswordStored("vpn-1");
        assertTrue(WeaverApplication.mPref.getBoolean("isAutoModifyVpnPass", false));

        Activity withOld = open("isModifyVpnPassReNewPassWithOld");
        // The old password vpn-1 is the one the renew step above just stored.
        save(withOld, "vpn-1", "vpn-2", "vpn-2");
        assertTrue(withOld.isFinishing());
        assertVpnPasswordStored("vpn-2");
    }
}
