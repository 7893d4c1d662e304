/*
 * Exercises the Me tab's screens end to end against the server's shared data: feedback with photo
 * uploads, the paged and filtered clean and throw records, and the bin list with its tabs, filter
 * popup and detail link. Most tests log in, open a screen with openFromMe and then act as a user
 * would. They tap views, turn date-picker wheels with pickDate, and answer camera or gallery
 * intents with small JPEGs written by jpeg. Asynchronous effects are awaited with waitFor on
 * adapter counts, label texts or dialog state. serverDown points the app at a closed port for one
 * step until a failure is logged, then restores the address. row lays a RecyclerView out tall
 * enough that the wanted position has a bound view holder.
 */
package com.privazo.wisdomsanitation.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.privazo.wisdomsanitation.client.main.MainActivity;
import com.privazo.wisdomsanitation.client.me.CleanListActivity;
import com.privazo.wisdomsanitation.client.me.FeedBackActivity;
import com.privazo.wisdomsanitation.client.me.ThrowListActivity;
import com.privazo.wisdomsanitation.client.me.TrashListActivity;
import com.privazo.wisdomsanitation.client.trash.TrashDetailActivity;
import com.privazo.wisdomsanitation.client.utils.FileUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Me tab: feedback with photos, clean records, throw records and the bin list. */
public class FeedbackAndLogsTest extends ServerTest {
    /**
     * One minute in milliseconds, the unit for every time offset built below.
     */
    private static final long MINUTE = 60000L;

    /** The customer has 16 clean records; 8 more (older than the rest) make a second page. */
    @BeforeClass
    public static void moreCleans() {
        // Rows added to the server's data are served to every test in the class, and @BeforeClass
        // adds them once only.
        JsonArray cleans = server.data().getAsJsonArray("cleans");
        long now = System.currentTimeMillis();
        for (int i = 0; i < 8; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("deviceSn", "SN10013");
            c.addProperty("num", "3");
            // The clean times lie 20000 to 20007 minutes in the past, about 13.9 days. This puts
            // them after every other record and outside the three-day filter used below. Each
            // record time is five minutes after its clean time.
            c.addProperty("clearTime", now - (20000 + i) * MINUTE);
            c.addProperty("time", now - (20000 + i) * MINUTE + 5 * MINUTE);
            cleans.add(c);
        }
    }

    @Test
    public void feedbackWithPhotosReachesTheServer() throws Exception {
        // Permissions and storage must be in place before the screen opens, since the camera and
        // gallery flows below depend on them.
        photoSetUp();
        FeedBackActivity feedback = openFromMe(logIn("customer", "123456"), R.id.rl_feedback, FeedBackActivity.class);
        TextView num = feedback.findViewById(R.id.tv_num);
        takePhoto(feedback);
        // The counter shows uploaded photos out of at most four, so waiting for "1/4" waits for
        // the upload to finish, not just for the tile to appear.
        waitFor(() -> "1/4".equals(num.getText().toString()));
        pickFromGallery(feedback, jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.jpg")));
        waitFor(() -> "2/4".equals(num.getText().toString()));
        takePhoto(feedback);
        waitFor(() -> "3/4".equals(num.getText().toString()));
        // the gallery photo (second) is deleted
        row(feedback.findViewById(R.id.recyclerView), 1).findViewById(R.id.iv_delete).performClick();
        assertEquals("2/4", num.getText().toString());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("桶盖坏了");
        ((EditText) feedback.findViewById(R.id.et_phone)).setText("13700000000");
        pause();
        feedback.findViewById(R.id.bt_conmit).performClick();
        // A successful submit finishes the screen, so isFinishing marks the point where the server
        // has stored the feedback.
        waitFor(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonArray feedbacks = server.data().getAsJsonArray("feedbacks");
        // The newest stored feedback is the one just sent.
        JsonObject saved = feedbacks.get(feedbacks.size() - 1).getAsJsonObject();
        assertEquals("桶盖坏了", saved.get("content").getAsString());
        assertEquals("13700000000", saved.get("phone").getAsString());
        assertEquals("customer", saved.get("name").getAsString());
        assertEquals("C2001", saved.get("userId").getAsString());
        // picture holds the uploaded URLs joined by commas. Only the two photos still in the grid
        // are listed, so the deleted upload is left out.
        String[] urls = saved.get("picture").getAsString().split(",");
        assertEquals(2, urls.length);
        // the two camera photos (named by the time), not gallery.jpg
        for (String url : urls) {
            // Pattern.quote makes the server URL match literally, dots and colon included. The
            // file name must be digits, underscore, digits and .jpg, for example
            // "/files/upload/123_4.jpg".
            assertTrue(url, url.matches(java.util.regex.Pattern.quote(server.url()) + "/files/upload/\\d+_\\d+\\.jpg"));
        }
    }

    @Test
    public void feedbackRefusesEmptyOrEmojiTextAndTakesAtMostFourPhotos() throws Exception {
        photoSetUp();
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // The count taken before the attempts shows at the end that neither refused submit stored
        // anything.
        int saved = server.data().getAsJsonArray("feedbacks").size();
        pause();
        feedback.findViewById(R.id.bt_conmit).performClick();
        assertEquals("请输入意见描述", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("坏了\uD83D\uDE00");
        pause();
        feedback.findViewById(R.id.bt_conmit).performClick();
        assertEquals("不支持表情输入", ShadowToast.getTextOfLatestToast());
        RecyclerView grid = feedback.findViewById(R.id.recyclerView);
        File photo = jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "many.jpg"));
        // Each pick is awaited through the counter before the next, so uploads finish one at a
        // time and the counter goes 1/4 to 4/4.
        for (int i = 1; i <= 4; i++) {
            pickFromGallery(feedback, photo);
            final String count = i + "/4";
            waitFor(() -> count.equals(((TextView) feedback.findViewById(R.id.tv_num)).getText().toString()));
        }
        // With four photos the grid holds exactly four tiles, so no add tile is left and the last
        // row is a photo showing its delete button.
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(grid, 3).findViewById(R.id.iv_delete).getVisibility());
        row(grid, 0).findViewById(R.id.iv_delete).performClick();
        // After one deletion the count stays 4: three photos plus the returning add tile, which is
        // last and has its delete button GONE.
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, row(grid, 3).findViewById(R.id.iv_delete).getVisibility());
        assertEquals(saved, server.data().getAsJsonArray("feedbacks").size());
    }

    @Test
    public void aRefusedOrFailedUploadLeavesTheOtherPhotosUpload() throws Exception {
        photoSetUp();
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        TextView num = feedback.findViewById(R.id.tv_num);
        RecyclerView grid = feedback.findViewById(R.id.recyclerView);
        // an empty file is refused: it leaves the grid
        pickRefusedEmptyFile(feedback);
        // After the refusal only the add tile remains in the grid.
        assertEquals(1, grid.getAdapter().getItemCount());
        // a photo whose upload failed, then one uploaded: deleting the first keeps the second's upload
        File lost = jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "lost.jpg"));
        // The upload of lost.jpg fails, but its tile stays in the grid without being counted. The
        // camera photo that follows is the first counted one, so the counter reads 1/4.
        serverDown(() -> pickFromGallery(feedback, lost));
        takePhoto(feedback);
        waitFor(() -> "1/4".equals(num.getText().toString()));
        // Row 0 is the failed photo. Removing it leaves the counter at 1/4 and two tiles, the
        // uploaded photo and the add tile.
        row(grid, 0).findViewById(R.id.iv_delete).performClick();
        assertEquals("1/4", num.getText().toString());
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    @Test
    public void cleanRecordsPageAndFilter() throws Exception {
        CleanListActivity clean = openFromMe(logIn("customer", "123456"), R.id.rl_clean_list, CleanListActivity.class);
        RecyclerView rows = clean.findViewById(R.id.recyclerView);
        // The customer's 16 records plus the 8 added in moreCleans make 24, so the first page
        // holds 20 of them.
        waitFor(() -> rows.getAdapter().getItemCount() == 20);
        // a failed page is asked for again by the next pull
        serverDown(() -> loadMore(clean));
        loadMore(clean);
        waitFor(() -> rows.getAdapter().getItemCount() == 24);
        // filter: 东华门 bins, bucket 1, the last three days
        clean.findViewById(R.id.iv_right).performClick();
        assertEquals(View.VISIBLE, clean.findViewById(R.id.ll_filter).getVisibility());
        ((EditText) clean.findViewById(R.id.et_name)).setText("东华门");
        clean.findViewById(R.id.tv_num1).performClick();
        // A start three days back (3×24×60 minutes) leaves out the records added by moreCleans,
        // about 14 days old. An end one minute ahead keeps records made just now inside the range.
        pickDate(clean.findViewById(R.id.tv_startTime), System.currentTimeMillis() - 3 * 24 * 60 * MINUTE);
        pickDate(clean.findViewById(R.id.tv_endTime), System.currentTimeMillis() + MINUTE);
        clean.findViewById(R.id.tv_ok).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        for (int i = 0; i < 2; i++) {
            assertEquals("东华门ACX箱01", text(row(rows, i), R.id.tv_name));
            assertEquals("1号桶", text(row(rows, i), R.id.iv_num));
        }
        // reopened (which clears the filter) and cancelled: the list starts again from the first page
        clean.findViewById(R.id.iv_right).performClick();
        // Cancelling returns to the unfiltered first page of 20, and a pull again reaches all 24.
        clean.findViewById(R.id.tv_cancel).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 20);
        loadMore(clean);
        waitFor(() -> rows.getAdapter().getItemCount() == 24);
        // one bin's records, as its detail screen opens them
        Intent forBin = new Intent(RuntimeEnvironment.getApplication(), CleanListActivity.class).putExtra("deviceSn", "SN10001");
        CleanListActivity one = Robolectric.buildActivity(CleanListActivity.class, forBin).setup().get();
        RecyclerView oneRows = one.findViewById(R.id.recyclerView);
        waitFor(() -> oneRows.getAdapter().getItemCount() == 6);
    }

    @Test
    public void throwRecordsPageAndFilter() throws Exception {
        ThrowListActivity throwList = openFromMe(logIn("customer", "123456"), R.id.rl_throw_list, ThrowListActivity.class);
        RecyclerView rows = throwList.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 20);
        serverDown(() -> loadMore(throwList));
        loadMore(throwList);
        // The throw records total 30, so the second page, asked for again after its failure,
        // brings 10 more.
        waitFor(() -> rows.getAdapter().getItemCount() == 30);
        // the filter shows the classifications the server gives for the customer's bins
        throwList.findViewById(R.id.iv_right).performClick();
        View filter = throwList.findViewById(R.id.ll_filter);
        // The panel shows only after the classifications arrive from the server, so its visibility
        // is awaited rather than asserted.
        waitFor(() -> filter.getVisibility() == View.VISIBLE);
        RecyclerView classify = throwList.findViewById(R.id.classify_recyclerView);
        List<String> kinds = new ArrayList<>();
        for (int i = 0; i < classify.getAdapter().getItemCount(); i++) {
            kinds.add(text(row(classify, i), R.id.tv_classifyName));
        }
        assertEquals(9, kinds.size());
        assertEquals("厨余垃圾", kinds.get(0));
        // Selecting the first classification, together with bin name, phone number, throw mode and
        // the last day, narrows the list to one record.
        row(classify, 0).performClick();
        ((EditText) throwList.findViewById(R.id.et_trashName)).setText("东华门");
        ((EditText) throwList.findViewById(R.id.et_name)).setText("13900000001");
        throwList.findViewById(R.id.tv_throwMode1).performClick();
        pickDate(throwList.findViewById(R.id.tv_startTime), System.currentTimeMillis() - 24 * 60 * MINUTE);
        pickDate(throwList.findViewById(R.id.tv_endTime), System.currentTimeMillis() + MINUTE);
        throwList.findViewById(R.id.tv_ok).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        View only = row(rows, 0);
        assertEquals("东华门ACX箱01", text(only, R.id.tv_trashName));
        assertEquals("张三", text(only, R.id.tv_name));
        assertEquals("厨余垃圾", text(only, R.id.tv_type));
        assertEquals("500g", text(only, R.id.tv_quality));
        // reopened (which clears the filter) and closed by a tap beside it: the list starts again from page 1
        throwList.findViewById(R.id.iv_right).performClick();
        waitFor(() -> filter.getVisibility() == View.VISIBLE);
        // Tapping the area beside the panel closes it and, like cancel, reloads the unfiltered
        // first page.
        throwList.findViewById(R.id.ll_dis).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 20);
        // one bin's records
        Intent forBin = new Intent(RuntimeEnvironment.getApplication(), ThrowListActivity.class).putExtra("deviceSn", "SN10001");
        ThrowListActivity one = Robolectric.buildActivity(ThrowListActivity.class, forBin).setup().get();
        RecyclerView oneRows = one.findViewById(R.id.recyclerView);
        // Bin SN10001 has 6 throw records.
        waitFor(() -> oneRows.getAdapter().getItemCount() == 6);
    }

    @Test
    public void binListCountsTabsFilterPagingAndDetail() throws Exception {
        TrashListActivity bins = openFromMe(logIn("customer", "123456"), R.id.rl_trash_list, TrashListActivity.class);
        RecyclerView rows = bins.findViewById(R.id.recyclerView);
        TextView all = bins.findViewById(R.id.tv_all);
        // The "全部" tab label carries the total of 22 bins while the first page shows 20, and both
        // are awaited together.
        waitFor(() -> "全部22".equals(all.getText().toString()) && rows.getAdapter().getItemCount() == 20);
        // The other tab labels carry their counts too: 8 ACX bins and 7 ARX bins.
        assertEquals("ACX环卫箱8", text(bins.getWindow().getDecorView(), R.id.tv_city));
        assertEquals("ARX环卫箱房7", text(bins.getWindow().getDecorView(), R.id.tv_community));
        serverDown(() -> loadMore(bins));
        loadMore(bins);
        waitFor(() -> rows.getAdapter().getItemCount() == 22);
        bins.findViewById(R.id.tv_city).performClick();
        // Switching to the ACX tab reloads the list with only that tab's 8 bins.
        waitFor(() -> rows.getAdapter().getItemCount() == 8);
        // filter popup on the ACX tab: status 1 or 3, fill 70-100
        bins.findViewById(R.id.iv_right).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View panel = popup.getContentView();
        // Status 1 or 3 with the 70-100 fill range leaves 4 of the 8 ACX bins, and tapping tv_ok
        // closes the popup.
        panel.findViewById(R.id.tv_status1).performClick();
        panel.findViewById(R.id.tv_status3).performClick();
        panel.findViewById(R.id.tv_capacity3).performClick();
        panel.findViewById(R.id.tv_ok).performClick();
        assertFalse(popup.isShowing());
        waitFor(() -> rows.getAdapter().getItemCount() == 4);
        assertEquals("东华门ACX箱01", text(row(rows, 0), R.id.tv_name));
        assertEquals("西长安ACX箱19", text(row(rows, 2), R.id.tv_name));
        // a cancelled popup leaves that filter in force for a refresh
        bins.findViewById(R.id.iv_right).performClick();
        // Cancel closes the popup without clearing the filter already applied, so the refresh
        // below still yields 4 rows.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_cancel).performClick();
        ((TwinklingRefreshLayout) bins.findViewById(R.id.twinklingRefreshLayout)).startRefresh();
        // Advancing the main looper's clock by one second lets the refresh's delayed load start
        // without real waiting. It then shows a loading dialog whose closing marks the end of the
        // load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertEquals(4, rows.getAdapter().getItemCount());
        pause();
        row(rows, 0).performClick();
        // Tapping a row starts TrashDetailActivity for that bin, passing its serial as the
        // deviceSn extra.
        Intent detail = shadowOf(bins).getNextStartedActivity();
        assertEquals(TrashDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("SN10001", detail.getStringExtra("deviceSn"));
    }

    // ---------------------------------------------------------------------------------------------

    /** Taps the Me tab, then the row, and opens the screen the row starts. */
    static <T extends Activity> T openFromMe(MainActivity main, int rowId, Class<T> type) throws InterruptedException {
        main.findViewById(R.id.ll_me).performClick();
        pause();
        main.findViewById(rowId).performClick();
        return next(main, type);
    }

    /** Pulls up the list (the screens wait 1 s before loading the next page). */
    static void loadMore(Activity activity) {
        ((TwinklingRefreshLayout) activity.findViewById(R.id.twinklingRefreshLayout)).startLoadMore();
        // Advancing the main looper's clock by one second runs the screen's delayed load at once
        // instead of sleeping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** Runs the step while the server can't be reached, until the app has logged the failure. */
    static void serverDown(Runnable step) throws Exception {
        // The number of log lines taken first lets the wait end on the first new log under the
        // app's tag, which the failure produces.
        int logged = ShadowLog.getLogsForTag("WisdomSanitation").size();
        System.setProperty("sanitation.server", "http://127.0.0.1:1");
        try {
            step.run();
            waitFor(() -> ShadowLog.getLogsForTag("WisdomSanitation").size() > logged);
        } finally {
            // The real address comes back in finally, so a failing step cannot leave later calls
            // pointed at the closed port.
            System.setProperty("sanitation.server", server.url());
        }
    }

    /** The laid-out row at position of a RecyclerView. */
    static View row(RecyclerView list, int position) {
        // A RecyclerView binds only the rows inside its bounds, so it is laid out 20000 px tall.
        // For example, 24 rows all fit as long as each is under about 833 px.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A null holder means the position was not laid out, either because the adapter has fewer
        // rows or because the rows are taller than the layout.
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps a date field, turns the picker's wheels to the time (to the second) and confirms. */
    static void pickDate(View field, long time) {
        field.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // Calendar months count from 0, so 1 is added to match the month wheel. The wheels are
        // expected in this order, year to second, as the tree walk meets them.
        int[] values = {c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)};
        List<View> views = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), views);
        int wheel = 0;
        View submit = null;
        for (View v : views) {
            if (v instanceof NumberPicker) {
                ((NumberPicker) v).setValue(values[wheel++]);
            } else if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                submit = v;
            }
        }
        // Exactly six wheels must have been found and set, one per value, before the confirm
        // button reading "确定" is tapped.
        assertEquals(6, wheel);
        submit.performClick();
        assertFalse(picker.isShowing());
    }

    private static void collect(View view, List<View> into) {
        into.add(view);
        // The walk does not descend into a NumberPicker, so the text field inside it is not
        // checked against "确定" and its parts are not counted as wheels.
        if (view instanceof ViewGroup && !(view instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /**
     * Camera and gallery permissions granted, storage mounted. FileUtils.APP_DIRECTORY and FileProvider's roots are
     * fixed for the app's life (as on a device), but Robolectric gives each test a new storage folder: keep the one
     * FileUtils took (ServerTest lets FileProvider read its roots again).
     */
    static void photoSetUp() throws Exception {
        // External storage is set to the grandparent of FileUtils.APP_DIRECTORY, the same root the
        // app fixed when FileUtils was first loaded. Files the test writes under external storage
        // then land where the app looks for them.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(new File(FileUtils.APP_DIRECTORY).getParentFile().getParentFile().toPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.RECORD_AUDIO);
    }

    /** Writes a real small JPEG to the file. */
    static File jpeg(File file) throws Exception {
        // The gradient's channel values stay inside one byte each: red x*4 goes up to 252, green
        // y*5 up to 235 and blue is fixed at 0x80, so no channel spills into another.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, (x * 4) << 16 | (y * 5) << 8 | 0x80);
            }
        }
        // The parent folder may not exist yet in the test's fresh cache or storage directory.
        file.getParentFile().mkdirs();
        // ImageIO.write returns false when no writer exists for the format, so the assert makes
        // sure a real JPEG was written.
        assertTrue(ImageIO.write(image, "jpg", file));
        return file;
    }

    /** Taps the add tile, then 拍照; the camera writes a JPEG where it was told and returns OK. */
    static void takePhoto(Activity screen) throws Exception {
        tapAddTile(screen, R.id.tv_take_photo);
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the FileProvider's "download" root is zhihuihuanwei/ on external storage
        assertEquals("download", out.getPathSegments().get(0));
        // Stripping "/download/" leaves the path relative to the zhihuihuanwei folder. The JPEG is
        // written there before the result comes back, as a camera would do.
        String path = out.getPath().substring("/download/".length());
        jpeg(new File(new File(Environment.getExternalStorageDirectory(), "zhihuihuanwei"), path));
        // With EXTRA_OUTPUT given, the result carries no data Intent, so the app must read the
        // photo from the path it chose.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    /** Picks an empty file from the gallery and waits for the server's refusal of its upload. */
    static void pickRefusedEmptyFile(Activity screen) throws Exception {
        File empty = new File(RuntimeEnvironment.getApplication().getCacheDir(), "empty.jpg");
        // A zero-byte file, which the server refuses with "没有上传文件".
        assertTrue(empty.createNewFile());
        pickFromGallery(screen, empty);
        // The upload's loading dialog closes when the refusal arrives, and only then is the toast
        // checked.
        Dialog refused = ShadowDialog.getLatestDialog();
        waitFor(() -> !refused.isShowing());
        assertEquals("没有上传文件", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the add tile, then 相册; the gallery returns the Uri of the picked JPEG. */
    static void pickFromGallery(Activity screen, File photo) {
        tapAddTile(screen, R.id.tv_select_photo);
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        assertEquals("image/*", gallery.intent.getType());
        // The result's data is a file Uri pointing at the chosen JPEG, as a gallery hands back the
        // picked image.
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    private static void tapAddTile(Activity screen, int menuItem) {
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        // The add tile is always the grid's last row, so the menu is opened from position
        // itemCount - 1.
        row(grid, grid.getAdapter().getItemCount() - 1).findViewById(R.id.iv_dynamic).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        menu.findViewById(menuItem).performClick();
    }
}
