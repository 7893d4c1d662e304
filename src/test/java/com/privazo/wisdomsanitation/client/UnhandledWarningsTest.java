/*
 * Drives the unhandled-warnings screen opened from the map header: its all, urgent and normal tab
 * fragments, the filter panel with a name and a date range, the sort toggles, paging, ignoring a
 * warning from the swipe menu and opening a warning's detail. It reuses TrashListTest's helpers to
 * read rows by reflection and lay out rows. order checks how the rows are sorted, and levels and
 * warning match rows to the server's warning records. Tests that point sanitation.server elsewhere
 * put it back in a finally block.
 */
package com.privazo.wisdomsanitation.client;

import static com.privazo.wisdomsanitation.client.TrashListTest.afterTheDelay;
import static com.privazo.wisdomsanitation.client.TrashListTest.fragment;
import static com.privazo.wisdomsanitation.client.TrashListTest.holder;
import static com.privazo.wisdomsanitation.client.TrashListTest.rows;
import static com.privazo.wisdomsanitation.client.TrashListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.privazo.wisdomsanitation.client.adapter.BaseViewHolder;
import com.privazo.wisdomsanitation.client.main.MainActivity;
import com.privazo.wisdomsanitation.client.me.adapter.AllWarningListAdapter;
import com.privazo.wisdomsanitation.client.network.bean.TrashErrorPo;
import com.privazo.wisdomsanitation.client.trash.TrashWarningDetailActivity;
import com.privazo.wisdomsanitation.client.trash.UnHandleWarningListActivity;
import com.privazo.wisdomsanitation.client.trash.fragment.WarningListAllFragment;
import com.privazo.wisdomsanitation.client.trash.fragment.WarningListNormalFragment;
import com.privazo.wisdomsanitation.client.trash.fragment.WarningListUrgentFragment;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Unhandled warnings from the map header: the three tabs, the filter panel, sorting, paging, ignoring, a row's detail. */
public class UnhandledWarningsTest extends ServerTest {

    @Test
    public void eachTabListsItsWarningsNewestFirst() throws Exception {
        UnHandleWarningListActivity screen = openWarnings(logIn("customer", "123456"));
        WarningListAllFragment all = fragment(screen, WarningListAllFragment.class);
        // The all tab's first page holds 20 of the customer's 22 warnings.
        assertEquals(20, rows(all).size());
        assertEquals("desc", order(all, "warnTime"));
        View row = holder(all, 0).itemView;
        assertEquals("东华门ACX箱01", text(row, R.id.tv_name));
        assertEquals("满溢", text(row, R.id.tv_type));

        pause();
        screen.findViewById(R.id.tv_urgent).performClick();
        WarningListUrgentFragment urgent = fragment(screen, WarningListUrgentFragment.class);
        // Urgent holds 9 and normal 13, together the 22 of the all tab, and each tab's rows map to
        // a single server level.
        waitFor(() -> rows(urgent).size() == 9);
        assertEquals(Arrays.asList("2"), levels(urgent));
        assertEquals("desc", order(urgent, "warnTime"));

        pause();
        screen.findViewById(R.id.tv_normal).performClick();
        WarningListNormalFragment normal = fragment(screen, WarningListNormalFragment.class);
        waitFor(() -> rows(normal).size() == 13);
        assertEquals(Arrays.asList("3"), levels(normal));
        assertEquals("desc", order(normal, "warnTime"));
    }

    @Test
    public void filterPanelReloadsTheShownTabFromPageOne() throws Exception {
        UnHandleWarningListActivity screen = openWarnings(logIn("customer", "123456"));
        WarningListAllFragment all = fragment(screen, WarningListAllFragment.class);
        loadMore(all);
        waitFor(() -> rows(all).size() == 22);
        // the first, second and third newest of the customer's warnings are on east-gate bins
        long newest = warnTime(all, 0), third = warnTime(all, 2);

        screen.findViewById(R.id.iv_right).performClick();
        View panel = screen.findViewById(R.id.ll_filter);
        assertEquals(View.VISIBLE, panel.getVisibility());
        ((EditText) screen.findViewById(R.id.et_name)).setText("东华门");
        screen.findViewById(R.id.tv_time1).performClick();
        // The start is picked before the end, each through its own date dialog.
        pickDate((TextView) screen.findViewById(R.id.tv_startTime), third);
        pickDate((TextView) screen.findViewById(R.id.tv_endTime), newest);
        screen.findViewById(R.id.tv_ok).performClick();
        // Confirming hides the panel and reloads the shown tab from page one, so the 22 rows
        // become 3.
        assertEquals(View.GONE, panel.getVisibility());
        waitFor(() -> rows(all).size() == 3);
        // The filtered rows keep the newest-first order.
        assertEquals(Arrays.asList("SN10001", "SN10006", "SN10005"), ids(all));

        screen.findViewById(R.id.iv_right).performClick();
        screen.findViewById(R.id.tv_cancel).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        pause();
        screen.findViewById(R.id.tv_urgent).performClick();
        pause(); // the tab's own reload is answered
        WarningListUrgentFragment urgent = fragment(screen, WarningListUrgentFragment.class);
        // Switching tabs hides the all fragment rather than removing it, so its rows stay
        // readable.
        assertTrue(all.isHidden());
        screen.findViewById(R.id.iv_right).performClick();
        ((EditText) screen.findViewById(R.id.et_name)).setText("景山");
        screen.findViewById(R.id.tv_ok).performClick();
        waitFor(() -> rows(urgent).size() == 3);
        assertEquals(Arrays.asList("SN10011", "SN10009", "SN10014"), ids(urgent));
        // The hidden all tab keeps its 3 filtered rows, because only the shown tab reloads on
        // confirm.
        assertEquals(3, rows(all).size());
    }

    @Test
    public void sortTogglesReloadFromPageOneInTheOtherOrder() throws Exception {
        UnHandleWarningListActivity screen = openWarnings(logIn("customer", "123456"));
        WarningListAllFragment all = fragment(screen, WarningListAllFragment.class);
        loadMore(all);
        waitFor(() -> rows(all).size() == 22);
        // Ascending warn time puts SN10022 first, and the list restarts at 20 rows instead of
        // keeping 22.
        screen.findViewById(R.id.iv_timeAsc).performClick();
        waitFor(() -> "SN10022".equals(ids(all).get(0)));
        assertEquals(20, rows(all).size());
        assertEquals("asc", order(all, "warnTime"));
        // Sorting by duration ascending puts SN10005 first; a second tap on the same toggle flips
        // to descending with SN10010 first.
        screen.findViewById(R.id.iv_continueAsc).performClick();
        waitFor(() -> "SN10005".equals(ids(all).get(0)));
        assertEquals(20, rows(all).size());
        assertEquals("asc", order(all, "time"));
        screen.findViewById(R.id.iv_continueAsc).performClick();
        waitFor(() -> "SN10010".equals(ids(all).get(0)));
        assertEquals("desc", order(all, "time"));
    }

    @Test
    public void refreshAndLoadMorePageThrough() throws Exception {
        UnHandleWarningListActivity screen = openWarnings(logIn("customer", "123456"));
        WarningListAllFragment all = fragment(screen, WarningListAllFragment.class);
        loadMore(all);
        waitFor(() -> rows(all).size() == 22);
        assertEquals("desc", order(all, "warnTime"));
        loadMore(all);
        // With all 22 shown, the second load more only shows a toast.
        assertEquals("已经没有更多了", ShadowToast.getTextOfLatestToast());
        assertEquals(22, rows(all).size());
        ((TwinklingRefreshLayout) all.getView().findViewById(R.id.twinklingRefreshLayout)).startRefresh();
        afterTheDelay();
        waitFor(() -> rows(all).size() == 20);
    }

    @Test
    public void aLoadMoreThatFailedIsAskedForAgain() throws Exception {
        UnHandleWarningListActivity screen = openWarnings(logIn("customer", "123456"));
        WarningListAllFragment all = fragment(screen, WarningListAllFragment.class);
        // Nothing listens on port 1 of the loopback address, so the load more fails.
        System.setProperty("sanitation.server", "http://127.0.0.1:1");
        try {
            loadMore(all);
            // A failed load is seen through an exception logged under the app's tag instead of a
            // loading dialog.
            waitFor(() -> ShadowLog.getLogsForTag("WisdomSanitation").stream().anyMatch(l -> l.msg.contains("Exception")));
        } finally {
            System.setProperty("sanitation.server", server.url());
        }
        // The failure left the 20 rows alone, and the retry below still gets page two, making 22.
        assertEquals(20, rows(all).size());
        loadMore(all);
        waitFor(() -> rows(all).size() == 22);
    }

    @Test
    public void ignoringAWarningRemovesItsRowAndTheServerListsItIgnored() throws Exception {
        UnHandleWarningListActivity screen = openWarnings(logIn("customer", "123456"));
        WarningListAllFragment all = fragment(screen, WarningListAllFragment.class);
        loadMore(all);
        waitFor(() -> rows(all).size() == 22);
        SwipeMenuLayout row = (SwipeMenuLayout) holder(all, 0).itemView;
        row.smoothOpenRightMenu();
        ((View) find(row, "忽略").getParent()).performClick();
        waitFor(() -> rows(all).size() == 21);
        assertFalse(ids(all).contains("SN10001"));
        // The server record for that warning (num "1", type "1") now has state "3".
        assertEquals("3", warning("SN10001", "1", "1").get("state").getAsString());
        // the server's total is still one more than the rows shown: the next, empty page keeps them
        loadMore(all);
        // The fragment's total changes from 22 to 21 once the next page's answer arrives, and the
        // 21 rows stay.
        waitFor(() -> total(all) == 21);
        assertEquals(21, rows(all).size());
    }

    @Test
    public void aRowOpensTheWarningDetail() throws Exception {
        UnHandleWarningListActivity screen = openWarnings(logIn("customer", "123456"));
        WarningListAllFragment all = fragment(screen, WarningListAllFragment.class);
        // Row 1 is SN10006 with num "2", and the detail gets the whole warning as a serializable
        // extra.
        holder(all, 1).itemView.performClick();
        TrashWarningDetailActivity detail = next(screen, TrashWarningDetailActivity.class);
        TrashErrorPo warning = (TrashErrorPo) detail.getIntent().getSerializableExtra("trashErrorPo");
        assertEquals("SN10006", warning.getTrashId());
        assertEquals("2", warning.getNum());
    }

    @Test
    public void aRecycledRowShowsOnlyItsNewWarning() throws Exception {
        UnHandleWarningListActivity screen = openWarnings(logIn("customer", "123456"));
        WarningListAllFragment all = fragment(screen, WarningListAllFragment.class);
        List<TrashErrorPo> warnings = rows(all);
        int lowVoltage = 1;
        // Stops at the first index from 1 whose type is "6" while the row above has another type,
        // so binding it into that row changes what the row shows.
        while (!"6".equals(warnings.get(lowVoltage).getType()) || "6".equals(warnings.get(lowVoltage - 1).getType())) {
            lowVoltage++;
        }
        // Edits the fragment's own list, because rows returns the fragment's list object itself.
        warnings.get(lowVoltage).setTime(""); // a warning without a duration
        BaseViewHolder row = (BaseViewHolder) holder(all, lowVoltage - 1);
        // Before the rebind, the row above shows an icon and a duration.
        assertTrue(((ImageView) row.itemView.findViewById(R.id.iv_type)).getDrawable() != null);
        assertFalse(text(row.itemView, R.id.tv_time).isEmpty());
        // the list binds the low-voltage warning into the row above it, as when it recycles that row
        SwipeRecyclerView list = all.getView().findViewById(R.id.recyclerView);
        ((AllWarningListAdapter) list.getOriginAdapter()).onBindViewHolder(row, lowVoltage);
        assertEquals("低压告警", text(row.itemView, R.id.tv_type));
        // No icon and no duration remain from the warning bound before.
        assertNull(((ImageView) row.itemView.findViewById(R.id.iv_type)).getDrawable());
        assertEquals("", text(row.itemView, R.id.tv_time));
    }

    /** Taps the unhandled-warning link in the map header and waits for the first page of the "all" tab. */
    private static UnHandleWarningListActivity openWarnings(MainActivity main) throws Exception {
        main.findViewById(R.id.iv_unhandle_warning).performClick();
        UnHandleWarningListActivity screen = next(main, UnHandleWarningListActivity.class);
        // The all tab is looked up on each check because its fragment and first page arrive after
        // the screen opens.
        waitFor(() -> rows(fragment(screen, WarningListAllFragment.class)).size() > 0);
        return screen;
    }

    private static void loadMore(Fragment fragment) throws Exception {
        ((TwinklingRefreshLayout) fragment.getView().findViewById(R.id.twinklingRefreshLayout)).startLoadMore();
        afterTheDelay();
    }

    private static int total(Fragment fragment) throws Exception {
        // Reads the fragment's private int field "total" by reflection.
        java.lang.reflect.Field field = fragment.getClass().getDeclaredField("total");
        field.setAccessible(true);
        return field.getInt(fragment);
    }

    /** Opens the date picker of a time field, sets its wheels to the given time (seconds) and confirms. */
    private static void pickDate(TextView field, long seconds) {
        field.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), NumberPicker.class, wheels);
        Calendar c = Calendar.getInstance();
        // Seconds are turned into milliseconds; Calendar and the SimpleDateFormat below both use
        // the default time zone, so the two agree.
        c.setTimeInMillis(seconds * 1000);
        // Calendar.MONTH counts from zero, so 1 is added to match the month wheel: March gives 2
        // and the wheel is set to 3.
        int[] values = {c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)};
        // The first six NumberPickers found depth-first are taken as year, month, day, hour,
        // minute and second.
        for (int i = 0; i < 6; i++) {
            wheels.get(i).setValue(values[i]);
        }
        ((View) find(dialog.getWindow().getDecorView(), "确定")).performClick();
        // The field must show the picked time in this format, so a wheel set wrongly fails here.
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(c.getTime()), field.getText().toString());
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> into) {
        // A view that matches is not searched further, so a NumberPicker's own children are never
        // collected.
        if (type.isInstance(view)) {
            into.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
    }

    private static TextView find(View root, String text) {
        List<TextView> views = new ArrayList<>();
        collect(root, TextView.class, views);
        for (TextView view : views) {
            // The first TextView found depth-first with exactly this text is returned.
            if (text.equals(view.getText().toString())) {
                return view;
            }
        }
        throw new AssertionError("no " + text);
    }

    private static List<String> ids(Fragment fragment) throws Exception {
        List<String> ids = new ArrayList<>();
        for (TrashErrorPo row : TrashListTest.<TrashErrorPo>rows(fragment)) {
            ids.add(row.getTrashId());
        }
        return ids;
    }

    private static long warnTime(Fragment fragment, int position) throws Exception {
        return TrashListTest.<TrashErrorPo>rows(fragment).get(position).getWarnTime();
    }

    /** "asc" or "desc" when the rows are ordered so by warnTime or by duration ("time"), else "none". */
    private static String order(Fragment fragment, String key) throws Exception {
        // Both flags start true and each neighbour pair can clear them: warn times 5, 3, 3 clear
        // asc at 5 then 3 and give "desc"; a list of zero or one row gives "asc".
        boolean asc = true, desc = true;
        List<TrashErrorPo> rows = rows(fragment);
        for (int i = 1; i < rows.size(); i++) {
            long a = value(rows.get(i - 1), key), b = value(rows.get(i), key);
            asc &= a <= b;
            desc &= a >= b;
        }
        return asc ? "asc" : desc ? "desc" : "none";
    }

    private static long value(TrashErrorPo row, String key) {
        // The duration is stored as text and parsed; an empty duration throws
        // NumberFormatException.
        return "time".equals(key) ? Long.parseLong(row.getTime()) : row.getWarnTime();
    }

    /** The distinct server levels of the rows shown. */
    private static List<String> levels(Fragment fragment) throws Exception {
        List<String> levels = new ArrayList<>();
        for (TrashErrorPo row : TrashListTest.<TrashErrorPo>rows(fragment)) {
            // Each row is matched to its server record, and a level is added only the first time
            // it is seen.
            String level = warning(row.getTrashId(), row.getNum(), row.getType()).get("level").getAsString();
            if (!levels.contains(level)) {
                levels.add(level);
            }
        }
        return levels;
    }

    private static JsonObject warning(String deviceSn, String num, String type) {
        for (JsonElement e : server.data().getAsJsonArray("warnings")) {
            JsonObject w = e.getAsJsonObject();
            // A warning is found by serial, num and type together; no match fails the test below.
            if (deviceSn.equals(w.get("deviceSn").getAsString()) && num.equals(w.get("num").getAsString())
                    && type.equals(w.get("type").getAsString())) {
                return w;
            }
        }
        throw new AssertionError("no warning " + deviceSn);
    }
}
