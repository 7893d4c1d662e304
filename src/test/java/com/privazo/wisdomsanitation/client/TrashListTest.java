/*
 * Drives the main screen's list tab through Robolectric against the ServerTest data: counts and
 * rows for each role, paging by refresh and load more, the type tabs, the filter popup and opening
 * a row's detail. Each test logs in and opens the tab with openList. It then acts through the
 * TwinklingRefreshLayout or clicks, and calls afterTheDelay so the app's delayed loads run. Rows
 * are read from the fragment's private list field by reflection, and holder lays out the
 * RecyclerView to get a bound row. Tests that change server records or the sanitation.server
 * system property restore them in a finally block.
 */
package com.privazo.wisdomsanitation.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.privazo.wisdomsanitation.client.main.MainActivity;
import com.privazo.wisdomsanitation.client.main.fragment.TrashListFragment;
import com.privazo.wisdomsanitation.client.network.bean.TrashListPo;
import com.privazo.wisdomsanitation.client.trash.TrashDetailActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The list tab: counts and rows for the role, refresh and load more, the type tabs, the filter popup, a row's detail. */
public class TrashListTest extends ServerTest {

    @Test
    public void listTabShowsCountsAndRowsForTheCustomer() throws Exception {
        TrashListFragment list = openList(logIn("customer", "123456"));
        TextView all = list.getView().findViewById(R.id.tv_all);
        // The all tab's label carries the customer's total of 22; the city and community labels
        // carry 8 and 7.
        waitFor(() -> "全部22".equals(all.getText().toString()));
        assertEquals("ACX环卫箱8", text(list.getView(), R.id.tv_city));
        assertEquals("ARX环卫箱房7", text(list.getView(), R.id.tv_community));
        // The first page holds 20 of the 22 bins; the other 2 arrive with load more.
        assertEquals(20, TrashListTest.<TrashListPo>rows(list).size());
        View row = holder(list, 0).itemView;
        assertEquals("东华门ACX箱01", text(row, R.id.tv_name));
        assertEquals("ACX环卫箱", text(row, R.id.tv_type));
        assertEquals("市电", text(row, R.id.tv_power));
        assertEquals("4", text(row, R.id.tv_num));
        assertEquals("二维码开门,IC开门,感应开门", text(row, R.id.tv_openType));
        assertEquals("北京市北京市市辖区东城区东华门街道东华门小区", text(row, R.id.tv_location));
        assertEquals("正常", text(row, R.id.tv_trashStatus));
        View third = holder(list, 2).itemView;
        // The third row shows "63" in the power column where the first shows a word, so that
        // column's text is chosen per row.
        assertEquals("63", text(third, R.id.tv_power));
        assertEquals("满溢", text(third, R.id.tv_trashStatus));
    }

    @Test
    public void aRowWithoutTypeOrStatusShowsNeitherNotTheRecycledRowsLabels() throws Exception {
        TrashListFragment list = openList(logIn("customer", "123456"));
        assertEquals("正常", text(holder(list, 0).itemView, R.id.tv_trashStatus));
        // Both objects are the live server records, so changing them here changes what the next
        // refresh returns for the first bin.
        JsonObject device = record("devices", "SN10001");
        JsonObject bin = record("bins", "SN10001");
        JsonElement type = device.remove("type");
        bin.addProperty("trashStatus", "");
        try {
            ((TwinklingRefreshLayout) list.getView().findViewById(R.id.twinklingRefreshLayout)).startRefresh();
            afterTheDelay();
            // Checks the fragment's data rather than the screen, because the row is read only
            // after this data is in.
            waitFor(() -> TrashListTest.<TrashListPo>rows(list).get(0).getType() == null);
            View row = holder(list, 0).itemView;
            // Empty text, not the labels left over from the holder's earlier bind.
            assertEquals("", text(row, R.id.tv_type));
            assertEquals("", text(row, R.id.tv_trashStatus));
        } finally {
            // Puts back the removed type and the status so the data reads as before once the test
            // ends.
            device.add("type", type);
            bin.addProperty("trashStatus", "1");
        }
    }

    @Test
    public void regionUserSeesTheBinsOfTheirRegion() throws Exception {
        TrashListFragment list = openList(logIn("region", "654321"));
        // The region account sees 11 bins, each with the same region name.
        waitFor(() -> "全部11".equals(text(list.getView(), R.id.tv_all)));
        List<TrashListPo> rows = rows(list);
        assertEquals(11, rows.size());
        for (TrashListPo row : rows) {
            assertEquals("东华门小区", row.getRegionName());
        }
    }

    @Test
    public void refreshAndLoadMorePageThroughToTheTotal() throws Exception {
        TrashListFragment list = openList(logIn("customer", "123456"));
        TwinklingRefreshLayout refresh = list.getView().findViewById(R.id.twinklingRefreshLayout);
        // One load more after the first page of 20 brings the last 2, making 22, and row 20 is
        // then SN10021.
        refresh.startLoadMore();
        afterTheDelay();
        waitFor(() -> rows(list).size() == 22);
        assertEquals("SN10021", TrashListTest.<TrashListPo>rows(list).get(20).getDeviceSn());
        // With all 22 shown, another load more only shows a toast and leaves the rows as they are.
        refresh.startLoadMore();
        afterTheDelay();
        assertEquals("已经没有更多了", ShadowToast.getTextOfLatestToast());
        assertEquals(22, rows(list).size());
        // Refresh drops back to page one, so the list shrinks from 22 to 20.
        refresh.startRefresh();
        afterTheDelay();
        waitFor(() -> rows(list).size() == 20);
    }

    @Test
    public void loadMoreAsksAgainForAPageThatFailed() throws Exception {
        TrashListFragment list = openList(logIn("customer", "123456"));
        TwinklingRefreshLayout refresh = list.getView().findViewById(R.id.twinklingRefreshLayout);
        // the server is not there
        System.setProperty("sanitation.server", "http://127.0.0.1:1");
        try {
            refresh.startLoadMore();
            afterTheDelay();
            // The loading dialog closing marks the end of the failed request.
            Dialog loading = ShadowDialog.getLatestDialog();
            waitFor(() -> !loading.isShowing());
        } finally {
            // Puts the server address back before the retry below.
            System.setProperty("sanitation.server", server.url());
        }
        // The failed page added nothing and the retry still gets page two (20 then 22), so the
        // failure did not move the page counter on.
        assertEquals(20, rows(list).size());
        refresh.startLoadMore();
        afterTheDelay();
        waitFor(() -> rows(list).size() == 22);
    }

    @Test
    public void typeTabsReloadTheListForTheirType() throws Exception {
        MainActivity main = logIn("customer", "123456");
        TrashListFragment list = openList(main);
        pause();
        list.getView().findViewById(R.id.tv_city).performClick();
        // The city tab reloads with the 8 bins of type "1" and the community tab with the 7 of
        // type "2", the same counts as in the tab labels.
        waitFor(() -> rows(list).size() == 8 && allOfType(list, "1"));
        pause();
        list.getView().findViewById(R.id.tv_community).performClick();
        waitFor(() -> rows(list).size() == 7 && allOfType(list, "2"));
        pause();
        list.getView().findViewById(R.id.tv_all).performClick();
        // The all tab gives 20 rows again, and not being all of type "2" tells this list apart
        // from the community list still on screen.
        waitFor(() -> rows(list).size() == 20 && !allOfType(list, "2"));
    }

    @Test
    public void filterPopupReloadsPageOneWithItsChoicesAndCancelCloses() throws Exception {
        TrashListFragment list = openList(logIn("customer", "123456"));
        TwinklingRefreshLayout refresh = list.getView().findViewById(R.id.twinklingRefreshLayout);
        // Loading page two first shows that confirming the filter restarts from page one instead
        // of adding to the 22 rows.
        refresh.startLoadMore();
        afterTheDelay();
        waitFor(() -> rows(list).size() == 22);

        list.getView().findViewById(R.id.iv_right).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View filter = popup.getContentView();
        ((EditText) filter.findViewById(R.id.et_name)).setText("东华门");
        // Status, capacity and type choices are taken together with the name text when OK is
        // tapped.
        filter.findViewById(R.id.tv_status1).performClick();
        filter.findViewById(R.id.tv_status2).performClick();
        filter.findViewById(R.id.tv_capacity3).performClick();
        filter.findViewById(R.id.tv_type1).performClick();
        filter.findViewById(R.id.tv_ok).performClick();
        assertFalse(popup.isShowing());
        // Of the customer's east-gate ACX bins, SN10004 is offline and SN10007 at most 60 % full.
        waitFor(() -> rows(list).size() == 1);
        assertEquals("SN10001", TrashListTest.<TrashListPo>rows(list).get(0).getDeviceSn());

        list.getView().findViewById(R.id.iv_right).performClick();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_cancel).performClick();
        assertFalse(popup.isShowing());
        // Runs pending main-looper work so a reload started by the cancel would already show in
        // the rows.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows(list).size());
        // the cancelled popup leaves the filter in force for a refresh
        refresh.startRefresh();
        afterTheDelay();
        // Waiting for this refresh's loading dialog to close makes sure its answer is in before
        // the count is checked.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertEquals(1, rows(list).size());
    }

    @Test
    public void aRowOpensTheBinDetail() throws Exception {
        MainActivity main = logIn("customer", "123456");
        TrashListFragment list = openList(main);
        holder(list, 1).itemView.performClick();
        TrashDetailActivity detail = next(main, TrashDetailActivity.class);
        assertEquals("SN10002", detail.getIntent().getStringExtra("deviceSn"));
    }

    /** Taps the list tab of the main screen and waits for the first page. */
    static TrashListFragment openList(MainActivity main) throws Exception {
        main.findViewById(R.id.ll_list).performClick();
        // The fragment is looked up again on each check because it may not be added yet, and the
        // wait also needs the first page's rows in its list.
        waitFor(() -> fragment(main, TrashListFragment.class) != null && rows(fragment(main, TrashListFragment.class)).size() > 0);
        return fragment(main, TrashListFragment.class);
    }

    /** Runs the app's 1 s refresh / load-more delay. */
    static void afterTheDelay() {
        // idleFor advances the paused main looper's clock, so tasks posted to run within that
        // second run now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /**
     * Returns the first added fragment of the class, or null while none is added, which openList
     * relies on while it waits.
     */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The rows the fragment shows (its adapter's list). */
    @SuppressWarnings("unchecked")
    static <T> List<T> rows(Fragment fragment) throws Exception {
        // Reads the private field named "list" by reflection, so renaming that field in a fragment
        // makes every caller fail with NoSuchFieldException.
        Field field = fragment.getClass().getDeclaredField("list");
        field.setAccessible(true);
        List<T> list = (List<T>) field.get(fragment);
        // A fragment whose list is still null reads as empty; the new ArrayList is not the
        // fragment's, so adding to it changes nothing on screen.
        return list == null ? new ArrayList<T>() : list;
    }

    /** Lays out the fragment's list and returns the row at the position. */
    static RecyclerView.ViewHolder holder(Fragment fragment, int position) {
        RecyclerView recyclerView = fragment.getView().findViewById(R.id.recyclerView);
        // Measuring and laying out at a fixed 1080 by 6000 pixels binds enough rows;
        // findViewHolderForAdapterPosition returns null for a position that is not laid out.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 6000);
        return recyclerView.findViewHolderForAdapterPosition(position);
    }

    /** The stand-in server's record of the device in the named list. */
    static JsonObject record(String name, String deviceSn) {
        // The object returned is the live element of the server array, so callers' edits reach
        // later responses.
        for (JsonElement e : server.data().getAsJsonArray(name)) {
            if (deviceSn.equals(e.getAsJsonObject().get("deviceSn").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        // An unknown serial fails the test with the serial as message.
        throw new AssertionError(deviceSn);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static boolean allOfType(TrashListFragment list, String type) throws Exception {
        for (TrashListPo row : TrashListTest.<TrashListPo>rows(list)) {
            // A row with a null type does not match, and an empty list gives true.
            if (!type.equals(row.getType())) {
                return false;
            }
        }
        return true;
    }
}
