/*
 * Tests the rules beneath the screens against the test server. The decryption test builds a valid
 * code the way an issuer would: AES/ECB/PKCS5 over UTF-8 bytes, with the key cut or zero-padded to
 * 16 bytes, then Base64 without line breaks. AESUtil.decrypt must return the plain text for that
 * code. It must return the string "error" for input that is not a code, a wrong key or null. The
 * network tests call NetworkManager.selectTrash through a ProgressSubscriber holding onNext and
 * onError lambdas. A business retCode must reach onNext, HTTP and connection failures must reach
 * onError, and in both cases the loading dialog appears during the call and is closed afterwards.
 */
package com.privazo.wisdomsanitation.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.util.Base64;
import android.widget.TextView;

import com.privazo.wisdomsanitation.client.base.MyApplication;
import com.privazo.wisdomsanitation.client.network.bean.AddTrashPo;
import com.privazo.wisdomsanitation.client.network.http.NetworkManager;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;
import com.privazo.wisdomsanitation.client.network.subscribers.ProgressSubscriber;
import com.privazo.wisdomsanitation.client.utils.AESUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.HttpException;

/** The rules below the screens: trace code decryption, every retCode reaching onNext, errors reaching OnError with the dialog. */
public class CoreRulesTest extends ServerTest {

    @Test
    public void traceCodeDecryptsOrGivesError() throws Exception {
        // A code as the issuer makes it: Base64 of AES/ECB/PKCS5 with the key TraceCheckActivity passes
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // Arrays.copyOf pads the key's UTF-8 bytes with zero bytes, or cuts them, to exactly 16
        // bytes, the AES-128 key length that SecretKeySpec is given here.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf("YOUR_AES_KEY".getBytes(StandardCharsets.UTF_8), 16), "AES"));
        String code = Base64.encodeToString(cipher.doFinal("wx2SN10001".getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        assertEquals("wx2SN10001", AESUtil.decrypt(code, "YOUR_AES_KEY"));
        // Input that is not Base64 ciphertext yields the string "error" instead of an exception.
        assertEquals("error", AESUtil.decrypt("SN10001", "YOUR_AES_KEY"));
        assertEquals("error", AESUtil.decrypt(code, "ANOTHER_KEY"));
        // A null code also yields "error" rather than a NullPointerException.
        assertEquals("error", AESUtil.decrypt(null, "YOUR_AES_KEY"));
    }

    @Test
    public void unknownSerialReaches608InOnNextAndTheDialogCloses() throws Exception {
        // A logged-in token matters here: without one the server answers HTTP 401, as the next
        // test shows, instead of a result body carrying a retCode.
        NetworkTest.logInAs("customer", "123456");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Slot 0 receives the onNext result and slot 1 the onError throwable. An array is used
        // because the lambdas can only capture effectively final locals, yet must hand values back
        // to the test.
        final Object[] got = new Object[2];
        // The true flag and the message make the subscriber show a loading dialog whose tv_loading
        // reads "正在查询", which the next lines check before any response has come.
        NetworkManager.getInstance().selectTrash(new ProgressSubscriber<NetworklResult<AddTrashPo>>(activity,
                r -> got[0] = r, e -> got[1] = e, true, "正在查询"), "SN99999");
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("正在查询", ((TextView) dialog.findViewById(R.id.tv_loading)).getText().toString());
        // Either callback ends the wait. Checking both slots means a failure is reported by the
        // asserts below instead of as a timeout.
        waitFor(() -> got[0] != null || got[1] != null);
        assertNull(got[1]);
        // 608 arrives as an ordinary result: it is not turned into an error, which the null in
        // slot 1 confirms.
        assertEquals(608, ((NetworklResult<?>) got[0]).getRetCode());
        // The dialog may close just after onNext has run, so its closing is awaited rather than
        // asserted at once.
        waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void failuresReachOnErrorAndTheDialogCloses() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // no token: the server answers HTTP 401
        MyApplication.authorization = null;
        Throwable e = failure(activity);
        assertEquals(401, ((HttpException) e).code());
        // the server is not there
        System.setProperty("sanitation.server", "http://127.0.0.1:1");
        try {
            assertTrue(failure(activity) instanceof IOException);
        } finally {
            System.setProperty("sanitation.server", server.url());
        }
    }

    /** A selectTrash with a dialog that must fail: returns what OnError got, after checking the dialog came and went. */
    private static Throwable failure(Activity activity) throws Exception {
        final Object[] got = new Object[2];
        NetworkManager.getInstance().selectTrash(new ProgressSubscriber<NetworklResult<AddTrashPo>>(activity,
                r -> got[0] = r, e -> got[1] = e, true, "正在查询"), "SN10001");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        waitFor(() -> got[0] != null || got[1] != null);
        // No result may arrive on the failure path, and the dialog must already be closed once
        // onError has stored its throwable.
        assertNull(got[0]);
        assertFalse(dialog.isShowing());
        return (Throwable) got[1];
    }
}
