/*
 * Robolectric tests drive the Me tab of MainActivity against a stub server whose JSON data the
 * tests read and change while they run. Helpers log in and open the tab, answer permission request
 * Intents with a grant or a denial, tap the update row and wait for its dialog, and fill in the
 * password form. Each test that edits server data (the version number or the customer's password)
 * puts the value back in a finally block, so later tests start from the same data. Queued activity
 * starts are drained before a test acts, so each check sees only the Intents its own taps caused.
 */
package com.privazo.wisdomsanitation.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.privazo.wisdomsanitation.client.dialog.VersonDialog;
import com.privazo.wisdomsanitation.client.login.LoginActivity;
import com.privazo.wisdomsanitation.client.main.MainActivity;
import com.privazo.wisdomsanitation.client.me.ModifyPasswordActivity;
import com.privazo.wisdomsanitation.client.utils.SPUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The Me tab: account and role rows, privacy, version check and APK update, and the password change. */
public class MeTabTest extends ServerTest {

    /** Logs in and opens the Me tab. */
    static MainActivity meTab(String user, String password) throws Exception {
        MainActivity main = logIn(user, password);
        main.findViewById(R.id.ll_me).performClick();
        pause();
        // Every start already queued by the login and the tab switch is answered with a denial,
        // which leaves the queue empty for the caller's next getNextStartedActivity.
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            answer(main, started, false); // the main screen's own location permission request
        }
        return main;
    }

    /**
     * Answers a runtime permission request Intent the way the system's permission screen does, once the activity
     * holds the request as open: the update asks from a worker thread, which marks it open after starting it.
     */
    static void answer(final Activity activity, Intent request, boolean grant) throws Exception {
        // The waitFor comes first because an answer delivered before the request is marked open
        // would reach the activity too early.
        waitFor(() -> ReflectionHelpers.<Boolean>getField(activity, "mHasCurrentPermissionsRequest"));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        // All requested permissions get the same result; for example, a request for one name with
        // grant false produces the results array {PERMISSION_DENIED}.
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            // The grant is also recorded on the application shadow so that later permission checks
            // see it; a denial leaves the shadow unchanged, which is why the next tap asks again.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        // The names and results go back as RESULT_OK extras, which Activity passes on to its
        // permission result callback.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    /**
     * Looks up a user by name in the server's users array and returns that JsonObject itself, so
     * callers can change or restore a password in place; returns null when no user has the name.
     */
    static JsonObject user(String name) {
        for (JsonElement u : server.data().getAsJsonArray("users")) {
            if (name.equals(u.getAsJsonObject().get("name").getAsString())) return u.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void meTabShowsTheAccountAndTheRowsOfTheRole() throws Exception {
        final MainActivity main = meTab("customer", "123456");
        assertEquals("customer", ((TextView) main.findViewById(R.id.tv_username)).getText().toString());
        // The phone number is filled in after the tab opens, so the test polls for it rather than
        // reading it at once.
        waitFor(() -> "13800000001".equals(((TextView) main.findViewById(R.id.tv_phone)).getText().toString()));
        // The customer role shows the add-device row but hides the trace row; the region login
        // below checks the reverse.
        assertTrue(main.findViewById(R.id.rl_add_device).isShown());
        assertFalse(main.findViewById(R.id.rl_trace).isShown());
        main.findViewById(R.id.rl_privacy).performClick();
        Intent privacy = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://app.example/webpage/dev/privacy/index.html", privacy.getDataString());

        SPUtils.setString("password", "");
        MainActivity region = meTab("region", "654321");
        assertFalse(region.findViewById(R.id.rl_add_device).isShown());
        assertTrue(region.findViewById(R.id.rl_trace).isShown());
    }

    /** Taps 版本更新 and waits for the update dialog. */
    static VersonDialog updateDialog(MainActivity main) throws Exception {
        main.findViewById(R.id.rl_update).performClick();
        // The version check answers asynchronously, so the test waits until the newest dialog is a
        // VersonDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VersonDialog);
        pause();
        return (VersonDialog) ShadowDialog.getLatestDialog();
    }

    /** Waits for the installer Intent and checks it carries the server's APK through the FileProvider. */
    static void assertInstallsTheServersApk(final MainActivity main, Dialog dialog) throws Exception {
        // A one-element array lets the lambda store the Intent it finds, since a captured local
        // variable has to be effectively final.
        final Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("content://com.privazo.wisdomsanitation.client.fileprovider/download/package.apk",
                install[0].getDataString());
        // The read-URI grant is a bit flag, so it is tested with a mask rather than by comparing
        // the whole flags value.
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("安装中", ((TextView) dialog.findViewById(R.id.tv_update)).getText().toString());
        File apk = new File(Environment.getExternalStorageDirectory(), "zhihuihuanwei/package.apk");
        // The downloaded file has to match the stub server's APK byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/app.apk").toPath()), Files.readAllBytes(apk.toPath()));
        // The file is deleted so that a later test cannot pass on a file left behind by an earlier
        // one.
        apk.delete();
    }

    @Test
    public void newerVersionDownloadsTheApkFromTheServerAndInstallsIt() throws Exception {
        // With storage already granted, tapping update downloads straight away without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = meTab("customer", "123456");
        VersonDialog dialog = updateDialog(main);
        dialog.findViewById(R.id.tv_update).performClick();
        assertInstallsTheServersApk(main, dialog);
    }

    @Test
    public void storagePermissionIsAskedAndOnlyAGrantDownloads() throws Exception {
        // Denying storage in advance makes the update tap ask for the permission first.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final MainActivity main = meTab("customer", "123456");
        VersonDialog dialog = updateDialog(main);
        final Intent[] request = new Intent[1];

        dialog.findViewById(R.id.tv_update).performClick();
        waitFor(() -> (request[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                request[0].getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        answer(main, request[0], false);
        // The sleep and the idle give the update's worker thread and the main looper time to start
        // anything they might start after the denial.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        // After a denial, no download or install starts, and the button keeps its original label.
        assertEquals("立即更新", ((TextView) dialog.findViewById(R.id.tv_update)).getText().toString());

        pause();
        // A second tap asks again, because the earlier denial was never stored as a grant.
        dialog.findViewById(R.id.tv_update).performClick();
        waitFor(() -> (request[0] = shadowOf(main).getNextStartedActivity()) != null);
        answer(main, request[0], true);
        assertInstallsTheServersApk(main, dialog);
    }

    @Test
    public void sameVersionOnTheServerIsTheLatest() throws Exception {
        JsonObject version = server.data().getAsJsonObject("version");
        // The server reports a version that does not count as newer, so the tap should only show a
        // toast and no dialog.
        version.addProperty("versionNum", "1.0.0");
        try {
            MainActivity main = meTab("customer", "123456");
            main.findViewById(R.id.rl_update).performClick();
            waitFor(() -> "已是最新版".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog() instanceof VersonDialog);
            // 1.1 is newer than 1.0.0, part by part
            version.addProperty("versionNum", "1.1");
            pause();
            updateDialog(main);
        } finally {
            // The finally block restores the server's default version, which the download tests
            // rely on to offer an update.
            version.addProperty("versionNum", "1.0.1");
        }
    }

    static PopupWindow popup() {
        // This is the most recent popup shown anywhere in the application, or null if none has
        // been shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Opens 修改密码 from the Me tab. */
    static ModifyPasswordActivity modifyPassword() throws Exception {
        MainActivity main = meTab("customer", "123456");
        main.findViewById(R.id.rl_modify_password).performClick();
        return next(main, ModifyPasswordActivity.class);
    }

    static void type(ModifyPasswordActivity screen, String old, String password, String confirm) throws Exception {
        ((EditText) screen.findViewById(R.id.et_password_old)).setText(old);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        ((EditText) screen.findViewById(R.id.et_password_confrim)).setText(confirm);
        pause();
        screen.findViewById(R.id.tv_ok).performClick();
    }

    /** Counts the LoginActivity starts the screen made. */
    static int loginStarts(ModifyPasswordActivity screen) {
        // Reading the Intents also removes them from the queue, so each call counts only the
        // starts made since the previous call; in the timer test the calls return 0 and then 1.
        int n = 0;
        for (Intent i; (i = shadowOf(screen).getNextStartedActivity()) != null; ) {
            // Implicit Intents have no component, so they are skipped rather than dereferenced.
            if (i.getComponent() != null && LoginActivity.class.getName().equals(i.getComponent().getClassName())) n++;
        }
        return n;
    }

    @Test
    public void goodPasswordChangeReachesTheServerAndSignsOutOnce() throws Exception {
        try {
            ModifyPasswordActivity screen = modifyPassword();
            type(screen, "123456", "abcdef", "abcdef");
            // Polling the server data shows that the change request actually reached the server
            // and was applied.
            waitFor(() -> "abcdef".equals(user("customer").get("password").getAsString()));
            waitFor(() -> popup() != null
                    && popup().isShowing());
            popup().getContentView().findViewById(R.id.iv_close).performClick();
            // Idling 6 seconds runs past the 5-second sign-out timer, so if closing the popup left
            // the timer running, a second LoginActivity start would show up in the count.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertEquals(1, loginStarts(screen));
            // Signing out clears the saved password.
            assertEquals("", SPUtils.getString("password", ""));

            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            typeAndLogIn(login, "customer", "123456");
            // After the change, the old password is rejected and the new one logs in.
            waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
            logIn("customer", "abcdef");
        } finally {
            // The customer's password is restored even if the test fails, because the other tests
            // log in with it.
            user("customer").addProperty("password", "123456");
        }
    }

    @Test
    public void withoutTheCloseIconTheTimerSignsOutOnce() throws Exception {
        try {
            ModifyPasswordActivity screen = modifyPassword();
            type(screen, "123456", "abcdef", "abcdef");
            waitFor(() -> popup() != null
                    && popup().isShowing());
            assertEquals(0, loginStarts(screen));
            // With the popup still open, exactly 5 seconds of main-looper time triggers the single
            // sign-out and dismisses the popup.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(1, loginStarts(screen));
            assertFalse(popup().isShowing());
        } finally {
            user("customer").addProperty("password", "123456");
        }
    }

    @Test
    public void badPasswordInputShowsItsMessageAndSendsNothing() throws Exception {
        ModifyPasswordActivity screen = modifyPassword();
        // The four inputs check, in order, an empty old password, a 5-character new password (one
        // short of the minimum of 6), two entries that do not match, and an emoji written as a
        // surrogate pair.
        type(screen, "", "abcdef", "abcdef");
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        type(screen, "123456", "abc12", "abc12");
        assertEquals("密码长度最少为6位", ShadowToast.getTextOfLatestToast());
        type(screen, "123456", "abcdef", "abcdeg");
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(screen, "123456", "abcdef\uD83D\uDE00", "abcdef\uD83D\uDE00");
        assertEquals("不支持输入表情", ShadowToast.getTextOfLatestToast());
        // The sleep and the idle give any request that had been sent time to reach the server; the
        // password stays unchanged and no sign-out happens.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("123456", user("customer").get("password").getAsString());
        assertEquals(0, loginStarts(screen));
    }
}
