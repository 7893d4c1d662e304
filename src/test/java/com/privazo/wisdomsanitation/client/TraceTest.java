/*
 * Robolectric tests of the traceability screens for the region login: manager counts, device and
 * record lists with paging, the record detail, and the check screen with scanning and photos.
 * Before any test, morePages adds devices and older records to region R1001 so both lists get a
 * second page. Expected counts are read from the server's data at run time, because two tests
 * append a record and JUnit fixes no test order. Paging, row reading and photo picking use
 * FeedbackAndLogsTest's helpers.
 */
package com.privazo.wisdomsanitation.client;

import static com.privazo.wisdomsanitation.client.FeedbackAndLogsTest.photoSetUp;
import static com.privazo.wisdomsanitation.client.FeedbackAndLogsTest.jpeg;
import static com.privazo.wisdomsanitation.client.FeedbackAndLogsTest.loadMore;
import static com.privazo.wisdomsanitation.client.FeedbackAndLogsTest.openFromMe;
import static com.privazo.wisdomsanitation.client.FeedbackAndLogsTest.pickDate;
import static com.privazo.wisdomsanitation.client.FeedbackAndLogsTest.pickFromGallery;
import static com.privazo.wisdomsanitation.client.FeedbackAndLogsTest.pickRefusedEmptyFile;
import static com.privazo.wisdomsanitation.client.FeedbackAndLogsTest.row;
import static com.privazo.wisdomsanitation.client.FeedbackAndLogsTest.serverDown;
import static com.privazo.wisdomsanitation.client.FeedbackAndLogsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.client.android.Intents;
import com.privazo.wisdomsanitation.client.me.TraceCheckActivity;
import com.privazo.wisdomsanitation.client.me.TraceDeviceListActivity;
import com.privazo.wisdomsanitation.client.me.TraceManagerActivity;
import com.privazo.wisdomsanitation.client.me.TraceRecordDetailActivity;
import com.privazo.wisdomsanitation.client.me.TraceRecordListActivity;
import com.privazo.wisdomsanitation.client.zxing.ZXingScanActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Traceability for a region manager (role "8"): counts, devices, records and their detail, the check. */
public class TraceTest extends ServerTest {
    private static final long MINUTE = 60000L;

    /** R1001 has 5 devices and 8 records; 20 devices and 15 older records more make second pages. */
    @BeforeClass
    public static void morePages() {
        // JUnit runs the superclass's @BeforeClass first, so this extends the fresh data of the
        // server ServerTest.startServer just started for this class.
        JsonArray devices = server.data().getAsJsonArray("traceDevices");
        for (int i = 0; i < 20; i++) {
            JsonObject d = new JsonObject();
            d.addProperty("name", "溯源机" + (10 + i));
            d.addProperty("status", "1");
            d.addProperty("bluetootStatus", "0");
            d.addProperty("regionId", "R1001");
            devices.add(d);
        }
        JsonArray records = server.data().getAsJsonArray("traceRecords");
        long now = System.currentTimeMillis();
        for (int i = 0; i < 15; i++) {
            JsonObject r = new JsonObject();
            r.addProperty("code", "TR1" + (100 + i));
            // i % 3 == 0 for i = 0, 3, 6, 9, 12 makes 5 of the 15 records status "2" and the other
            // 10 status "1".
            r.addProperty("status", i % 3 == 0 ? "2" : "1");
            // Times run from 10,000 to 11,400 minutes before now (i = 14 gives 10000 + 1400), so
            // none falls in the 3000 to 1000 minute window of the filter test.
            r.addProperty("traceabilityTime", now - (10000 + i * 100) * MINUTE);
            r.addProperty("remarks", "");
            r.addProperty("picture", "/files/photo.png");
            r.addProperty("regionId", "R1001");
            r.addProperty("accountId", "region");
            records.add(r);
        }
    }

    @Test
    public void managerCountsAndTheDeviceList() throws Exception {
        // 16 qualified and 7 unqualified, plus the checks the other tests kept
        final int qualified = records("1"), unqualified = records("2");
        TraceManagerActivity manager = openFromMe(logIn("region", "654321"), R.id.rl_trace, TraceManagerActivity.class);
        // The qualified count shows as the number followed by 单, e.g. 16 gives "16单"; waitFor
        // polls until the counts have arrived.
        waitFor(() -> (qualified + "单").equals(text(manager.getWindow().getDecorView(), R.id.tv_test)));
        assertEquals(unqualified + "单", text(manager.getWindow().getDecorView(), R.id.tv_untest));
        pause();
        manager.findViewById(R.id.ll_trace_device).performClick();
        TraceDeviceListActivity devices = next(manager, TraceDeviceListActivity.class);
        RecyclerView rows = devices.findViewById(R.id.recyclerView);
        // The first page of 20 is the region's 5 devices followed by 15 added ones; rows 2, 4 and
        // 0 each get a background by their status.
        waitFor(() -> rows.getAdapter().getItemCount() == 20);
        assertEquals("溯源机03", text(row(rows, 2), R.id.tv_name));
        assertEquals(R.drawable.trace_device_outofpaper, background(row(rows, 2)));
        assertEquals(R.drawable.trace_device_offline, background(row(rows, 4)));
        assertEquals(R.drawable.trace_device_normal, background(row(rows, 0)));
        // After a load-more run inside serverDown, a plain one still reaches 25 rows (5 + 20), so
        // the earlier attempt did not move the page on; row 5 is the first added device.
        serverDown(() -> loadMore(devices));
        loadMore(devices);
        waitFor(() -> rows.getAdapter().getItemCount() == 25);
        assertEquals("溯源机10", text(row(rows, 5), R.id.tv_name));
    }

    @Test
    public void recordListFiltersPagesAndOpensTheDetail() throws Exception {
        TraceManagerActivity manager = openFromMe(logIn("region", "654321"), R.id.rl_trace, TraceManagerActivity.class);
        pause();
        manager.findViewById(R.id.ll_trace_record).performClick();
        TraceRecordListActivity records = next(manager, TraceRecordListActivity.class);
        RecyclerView rows = records.findViewById(R.id.recyclerView);
        // all is R1001's records, 23 plus any other tests added; one load-more after the first
        // page of 20 brings the list to it only while it is at most 40.
        final int all = records("1") + records("2");
        waitFor(() -> rows.getAdapter().getItemCount() == 20);
        serverDown(() -> loadMore(records));
        loadMore(records);
        waitFor(() -> rows.getAdapter().getItemCount() == all);
        // untested ones from 3000 to 1000 minutes ago
        records.findViewById(R.id.iv_right).performClick();
        assertEquals(View.VISIBLE, records.findViewById(R.id.ll_filter).getVisibility());
        records.findViewById(R.id.tv_untest).performClick();
        pickDate(records.findViewById(R.id.tv_startTime), System.currentTimeMillis() - 3000 * MINUTE);
        pickDate(records.findViewById(R.id.tv_endTime), System.currentTimeMillis() - 1000 * MINUTE);
        records.findViewById(R.id.tv_ok).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("编号:TR0003", text(row(rows, 0), R.id.tv_deviceSn));
        pause();
        row(rows, 0).performClick();
        TraceRecordDetailActivity detail = next(records, TraceRecordDetailActivity.class);
        assertEquals("编号:TR0003", text(detail.getWindow().getDecorView(), R.id.tv_deviceSn));
        // The time line begins with its label and then a year starting with 20.
        assertTrue(text(detail.getWindow().getDecorView(), R.id.tv_time).startsWith("检验时间:20"));
        ImageView photo = detail.findViewById(R.id.iv_image);
        // The photo loads asynchronously from the record's picture, so the test polls until the
        // ImageView has a drawable.
        waitFor(() -> photo.getDrawable() != null);
    }

    @Test
    public void scannedCodeWithPhotoIsCheckedAndKept() throws Exception {
        photoSetUp();
        TraceCheckActivity check = openCheck();
        // The plain text wx2TR9001wx3 is encrypted as a label carries it, and the code field must
        // then hold only TR9001.
        scan(check, encrypt("wx2TR9001wx3"));
        assertEquals("TR9001", ((EditText) check.findViewById(R.id.et_code)).getText().toString());
        pickFromGallery(check, jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "trace.jpg")));
        // The latest dialog is the upload's; the check is tapped only after it closes, so the
        // record can carry the uploaded photo's URL.
        Dialog uploading = ShadowDialog.getLatestDialog();
        waitFor(() -> !uploading.isShowing());
        ((EditText) check.findViewById(R.id.et_remarks)).setText("标签清楚");
        pause();
        check.findViewById(R.id.tv_test).performClick();
        waitFor(check::isFinishing);
        // The add appends, so the last traceRecords element is the record just kept, with the
        // login's region and account and a picture URL under the server's /files/upload/.
        JsonObject kept = last(server.data().getAsJsonArray("traceRecords"));
        assertEquals("TR9001", kept.get("code").getAsString());
        assertEquals("1", kept.get("status").getAsString());
        assertEquals("标签清楚", kept.get("remarks").getAsString());
        assertEquals("R1001", kept.get("regionId").getAsString());
        assertEquals("region", kept.get("accountId").getAsString());
        assertTrue(kept.get("picture").getAsString().startsWith(server.url() + "/files/upload/"));
    }

    @Test
    public void aRefusedOrFailedPhotoCanGoAndTheAddTileComesBack() throws Exception {
        photoSetUp();
        TraceCheckActivity check = openCheck();
        RecyclerView grid = check.findViewById(R.id.recyclerView);
        // an empty file is refused: it leaves the grid
        pickRefusedEmptyFile(check);
        // After the refused file, row 0 is the add tile and its delete icon is hidden.
        assertEquals(View.GONE, row(grid, 0).findViewById(R.id.iv_delete).getVisibility());
        // a photo whose upload failed can be deleted
        File lost = jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "lost.jpg"));
        serverDown(() -> pickFromGallery(check, lost));
        // The photo picked inside serverDown takes row 0 and shows a delete icon; deleting it
        // leaves only the add tile, 1 item, with no delete icon.
        row(grid, 0).findViewById(R.id.iv_delete).performClick();
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, row(grid, 0).findViewById(R.id.iv_delete).getVisibility());
    }

    @Test
    public void unreadableScanEmptyCodeAndATypedUnqualifiedCheck() throws Exception {
        TraceCheckActivity check = openCheck();
        EditText code = check.findViewById(R.id.et_code);
        // Text the app cannot read as a code gives a toast and leaves the field empty.
        scan(check, "not a code of ours");
        assertEquals("无法识别二维码", ShadowToast.getTextOfLatestToast());
        assertEquals("", code.getText().toString());
        pause();
        // With an empty code the untested tap only shows a toast and keeps nothing, so the count
        // taken next is the count before any add.
        check.findViewById(R.id.tv_untest).performClick();
        assertEquals("请输入编码", ShadowToast.getTextOfLatestToast());
        int before = server.data().getAsJsonArray("traceRecords").size();
        code.setText("TR9002");
        pause();
        check.findViewById(R.id.tv_untest).performClick();
        waitFor(check::isFinishing);
        JsonArray records = server.data().getAsJsonArray("traceRecords");
        assertEquals(before + 1, records.size());
        JsonObject kept = last(records);
        assertEquals("TR9002", kept.get("code").getAsString());
        assertEquals("2", kept.get("status").getAsString());
        // With no photo picked, the record's picture is the empty string.
        assertEquals("", kept.get("picture").getAsString());
    }

    // ---------------------------------------------------------------------------------------------

    private static TraceCheckActivity openCheck() throws Exception {
        TraceManagerActivity manager = openFromMe(logIn("region", "654321"), R.id.rl_trace, TraceManagerActivity.class);
        pause();
        manager.findViewById(R.id.ll_trace_check).performClick();
        return next(manager, TraceCheckActivity.class);
    }

    /** Taps the scan icon; the scanner returns the text it read, as zxing's capture screen does. */
    private static void scan(TraceCheckActivity check, String contents) throws InterruptedException {
        pause();
        check.findViewById(R.id.iv_scan).performClick();
        // The icon starts the scanner for a result; receiveResult hands the app RESULT_OK with the
        // text under Intents.Scan.RESULT, zxing's result extra, without running the scanner.
        ShadowActivity.IntentForResult scanner = shadowOf(check).getNextStartedActivityForResult();
        assertEquals(ZXingScanActivity.class.getName(), scanner.intent.getComponent().getClassName());
        shadowOf(check).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, contents));
    }

    /** A code as the traceability labels carry it: AES/ECB/PKCS5 with the app's key, Base64. */
    private static String encrypt(String plain) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // Arrays.copyOf cuts the string's UTF-8 bytes to 16 or pads them with zero bytes, giving a
        // 128-bit AES key. ECB with PKCS5 padding turns the 12-byte text wx2TR9001wx3 into one
        // 16-byte block, which Base64 writes as 24 characters.
        byte[] key = Arrays.copyOf("YOUR_AES_KEY".getBytes(StandardCharsets.UTF_8), 16);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    /** R1001's records of a status on the server. */
    private static int records(String status) {
        int n = 0;
        for (com.google.gson.JsonElement r : server.data().getAsJsonArray("traceRecords")) {
            JsonObject o = r.getAsJsonObject();
            // Each record in R1001 with the matching status adds 1; other regions' records are
            // left out.
            n += "R1001".equals(o.get("regionId").getAsString()) && status.equals(o.get("status").getAsString()) ? 1 : 0;
        }
        return n;
    }

    private static int background(View row) {
        // getCreatedFromResId gives the drawable resource the rl_root background was loaded from,
        // so it compares with R.drawable ids.
        return shadowOf(row.findViewById(R.id.rl_root).getBackground()).getCreatedFromResId();
    }

    private static JsonObject last(JsonArray array) {
        // Throws IndexOutOfBoundsException on an empty array; callers use it only after an add.
        return array.get(array.size() - 1).getAsJsonObject();
    }
}
