/*
 * Robolectric tests that drive the message center and the warning-record screens against the
 * StubServer shared by the class, checking page sizes, tab switching, filters, sorting and the
 * swipe action. Small static helpers find fragments and rows, lay out a RecyclerView so its rows
 * can be read, and advance the main looper after taps and pulls. Every test of the class sees the
 * same server data, so tests that add rows remove them in a finally block, and the swipe test puts
 * back the warning it changes. Taps that open screens come after pause so the app's fast-click
 * guard lets them through.
 */
package com.privazo.wisdomsanitation.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.privazo.wisdomsanitation.client.main.MainActivity;
import com.privazo.wisdomsanitation.client.me.MessageCenterActivity;
import com.privazo.wisdomsanitation.client.me.NotifyDetailActivity;
import com.privazo.wisdomsanitation.client.me.TraceDeviceListActivity;
import com.privazo.wisdomsanitation.client.me.TraceManagerActivity;
import com.privazo.wisdomsanitation.client.me.TraceRecordListActivity;
import com.privazo.wisdomsanitation.client.me.WarningListActivity;
import com.privazo.wisdomsanitation.client.me.fragment.DeviceErrorListFragment;
import com.privazo.wisdomsanitation.client.me.fragment.NotifyListFragment;
import com.privazo.wisdomsanitation.client.me.fragment.WarningListFragment;
import com.privazo.wisdomsanitation.client.me.fragment.WarningListHandleFragment;
import com.privazo.wisdomsanitation.client.me.fragment.WarningListIgnoreFragment;
import com.privazo.wisdomsanitation.client.me.fragment.WarningListUnHandleFragment;
import com.privazo.wisdomsanitation.client.network.bean.TrashErrorPo;
import com.privazo.wisdomsanitation.client.trash.TrashWarningDetailActivity;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.SwipeMenuView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The message center (warnings, trace alarms, notifications) and the warning records, with their paging. */
public class MessagesTest extends ServerTest {

    /**
     * Returns the first fragment in the activity's support FragmentManager that is an instance of
     * the type, so a subclass also matches; fails the test with an AssertionError naming the type
     * when none is attached.
     */
    static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static RecyclerView list(View root) {
        return root.findViewById(R.id.recyclerView);
    }

    /**
     * Counts the adapter's items, not the laid-out children, so rows below the visible area count
     * too; waitFor polls it until a page has arrived.
     */
    static int rows(View root) {
        return list(root).getAdapter().getItemCount();
    }

    /** The row's view, after laying the list out as the screen would. */
    static View row(View root, int position) {
        RecyclerView list = list(root);
        // Exact 1080 x 20000 px measure and layout make the RecyclerView bind rows far down the
        // list; findViewHolderForAdapterPosition returns null for a position without a laid-out
        // holder, and reading itemView would then throw a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps a tab or button and lets the fragment transaction it commits run. */
    static void tap(View view) {
        view.performClick();
        // idle runs everything already posted to the main looper, e.g. the fragment transaction a
        // tab click commits, before the caller checks which fragment is shown.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls down (refresh) or up (load more) and lets the list's 1 s delay pass. */
    static void pull(View root, boolean more) {
        TwinklingRefreshLayout layout = root.findViewById(R.id.twinklingRefreshLayout);
        if (more) layout.startLoadMore(); else layout.startRefresh();
        // idleFor moves Robolectric's main-looper clock on by 1000 ms and runs what falls due, so
        // the delayed request starts; the server's answer comes later still, which is why callers
        // follow with waitFor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** Adds n rows made by the maker to the server's array, to have more than one page. */
    static void addRows(String array, int n, java.util.function.IntFunction<JsonObject> maker) {
        // The data changes under the server object's monitor, the same one the swipe test holds
        // while reading warnings. maker gets the index 0 to n-1, e.g. n = 20 builds rows 0 to 19
        // in that order and appends them at the end.
        synchronized (server) {
            for (int i = 0; i < n; i++) server.data().getAsJsonArray(array).add(maker.apply(i));
        }
    }

    static void dropRows(String array, int n) {
        synchronized (server) {
            JsonArray a = server.data().getAsJsonArray(array);
            // Removes the last n elements, so it undoes addRows only when nothing else was
            // appended to that array in between; an n larger than the array makes remove(-1)
            // throw.
            for (int i = 0; i < n; i++) a.remove(a.size() - 1);
        }
    }

    static MessageCenterActivity messageCenter(String user, String password) throws Exception {
        // Opens the Me tab through MeTabTest.meTab, taps the message-center row and builds
        // MessageCenterActivity from the Intent the main screen started.
        MainActivity main = MeTabTest.meTab(user, password);
        main.findViewById(R.id.rl_message_center).performClick();
        return next(main, MessageCenterActivity.class);
    }

    @Test
    public void messageCenterShowsWarningsAndNotificationsAndOpensTheirDetails() throws Exception {
        final MessageCenterActivity center = messageCenter("customer", "123456");
        final View warnings = fragment(center, WarningListFragment.class).getView();
        // The warnings tab is shown first and its first page has 20 rows; the trace tab stays
        // hidden for the customer login.
        waitFor(() -> rows(warnings) == 20);
        assertFalse(center.findViewById(R.id.tv_trace).isShown());
        // pause waits out the fast-click guard, so the row click right after the earlier taps
        // still counts.
        pause();
        String name = text(row(warnings, 0), R.id.tv_name);
        row(warnings, 0).performClick();
        // The row click only starts an Intent; getNextStartedActivity returns it without building
        // the detail screen, and its serializable extra trashErrorPo must carry the name the row
        // shows.
        Intent detail = shadowOf(center).getNextStartedActivity();
        assertEquals(TrashWarningDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(name, ((TrashErrorPo) detail.getSerializableExtra("trashErrorPo")).getName());

        // After the tab tap the notification view is shown and the warning view is not; the
        // notification list holds 5 rows from the server.
        tap(center.findViewById(R.id.tv_notify));
        final View notes = fragment(center, NotifyListFragment.class).getView();
        assertTrue(notes.isShown());
        assertFalse(warnings.isShown());
        waitFor(() -> rows(notes) == 5);
        assertEquals("系统维护通知", text(row(notes, 0), R.id.tv_title));
        pause();
        row(notes, 0).performClick();
        // next builds NotifyDetailActivity from the Intent the row click started, and its title
        // view must repeat the row's title.
        NotifyDetailActivity note = next(center, NotifyDetailActivity.class);
        assertEquals("系统维护通知", text(note.getWindow().getDecorView(), R.id.tv_title));
    }

    @Test
    public void traceTabIsForRegionUsersAndTheWarningTabHidesIt() throws Exception {
        // A region login gets the trace tab, whose DeviceErrorListFragment loads 5 rows; the
        // warning tab tap swaps the shown view back.
        MessageCenterActivity center = messageCenter("region", "654321");
        View warnings = fragment(center, WarningListFragment.class).getView();
        tap(center.findViewById(R.id.tv_trace));
        final View alarms = fragment(center, DeviceErrorListFragment.class).getView();
        assertTrue(alarms.isShown());
        assertFalse(warnings.isShown());
        waitFor(() -> rows(alarms) == 5);
        tap(center.findViewById(R.id.tv_warning));
        assertTrue(warnings.isShown());
        assertFalse(alarms.isShown());
    }

    @Test
    public void notificationsLoadMoreAndRefreshStartsAgain() throws Exception {
        // Thirty days in ms is 30 x 24 x 3600 x 1000 = 2,592,000,000; the 30L literal keeps the
        // product in long, as it is past int's 2,147,483,647.
        final long old = System.currentTimeMillis() - 30L * 24 * 3600 * 1000;
        addRows("messages", 20, i -> {
            JsonObject m = new JsonObject();
            m.addProperty("title", "旧通知" + i);
            m.addProperty("content", "");
            // publishTime old - i makes each added notification 1 ms older than the one before, so
            // in newest-first order 旧通知0 comes first among them and 旧通知19 last.
            m.addProperty("publishTime", old - i);
            return m;
        });
        try {
            MessageCenterActivity center = messageCenter("customer", "123456");
            tap(center.findViewById(R.id.tv_notify));
            final View notes = fragment(center, NotifyListFragment.class).getView();
            // Pages hold 20 rows: the first page is 20 of the 25 notifications (the server's 5
            // plus the 20 added), and one load-more brings the other 5, leaving the oldest added
            // one at position 24.
            waitFor(() -> rows(notes) == 20);
            pull(notes, true);
            waitFor(() -> rows(notes) == 25);
            assertEquals("旧通知19", text(row(notes, 24), R.id.tv_title));
            // A second load-more finds nothing left and the app answers with a toast instead of
            // rows.
            pull(notes, true);
            assertEquals("已经没有更多了", ShadowToast.getTextOfLatestToast());
            // Refresh asks for page one again, so the list drops from 25 rows back to 20 with the
            // server's own newest notification first.
            pull(notes, false);
            waitFor(() -> rows(notes) == 20);
            assertEquals("系统维护通知", text(row(notes, 0), R.id.tv_title));
        } finally {
            // Runs even when an assertion fails, so the other tests of the class keep seeing 5
            // notifications.
            dropRows("messages", 20);
        }
    }

    @Test
    public void traceDevicesAndRecordsLoadMoreAndRefreshStartsAgain() throws Exception {
        // Adds 20 devices and 20 records to region R1001, next to its own 5 devices and 8 records;
        // traceabilityTime 1,000,000 + i ms lies about 17 minutes after the epoch, so the added
        // records sort after the region's own, as row 27 below shows.
        addRows("traceDevices", 20, i -> {
            JsonObject d = new JsonObject();
            d.addProperty("name", "溯源机X" + i);
            d.addProperty("status", "1");
            d.addProperty("bluetootStatus", "0");
            d.addProperty("regionId", "R1001");
            return d;
        });
        addRows("traceRecords", 20, i -> {
            JsonObject r = new JsonObject();
            r.addProperty("code", "TRX" + i);
            r.addProperty("status", "1");
            r.addProperty("traceabilityTime", 1_000_000L + i);
            r.addProperty("regionId", "R1001");
            return r;
        });
        try {
            MainActivity main = MeTabTest.meTab("region", "654321");
            main.findViewById(R.id.rl_trace).performClick();
            TraceManagerActivity manager = next(main, TraceManagerActivity.class);
            // pause before each tap on the manager screen, so the fast-click guard lets it
            // through.
            pause();
            manager.findViewById(R.id.ll_trace_device).performClick();
            final TraceDeviceListActivity devices = next(manager, TraceDeviceListActivity.class);
            final View deviceRoot = devices.getWindow().getDecorView();
            waitFor(() -> rows(deviceRoot) == 20);
            pull(deviceRoot, true);
            // 25 = the region's 5 devices plus the 20 added; refresh then goes back to the first
            // page of 20.
            waitFor(() -> rows(deviceRoot) == 25);
            pull(deviceRoot, false);
            waitFor(() -> rows(deviceRoot) == 20);

            pause();
            manager.findViewById(R.id.ll_trace_record).performClick();
            TraceRecordListActivity records = next(manager, TraceRecordListActivity.class);
            final View recordRoot = records.getWindow().getDecorView();
            waitFor(() -> rows(recordRoot) == 20);
            pull(recordRoot, true);
            // 28 = 8 + 20 records; newest first, TRX0 with the smallest time, 1,000,000 ms, is
            // last at position 27, shown with the list's label before the code.
            waitFor(() -> rows(recordRoot) == 28);
            assertEquals("编号:TRX0", text(row(recordRoot, 27), R.id.tv_deviceSn));
            pull(recordRoot, false);
            waitFor(() -> rows(recordRoot) == 20);
        } finally {
            // Both arrays are trimmed in finally so the other tests of the class see their
            // original counts.
            dropRows("traceDevices", 20);
            dropRows("traceRecords", 20);
        }
    }

    /**
     * Customer login, then the Me tab's rl_notify_list row opens WarningListActivity with its
     * unhandled, handled and ignored tabs.
     */
    static WarningListActivity warningRecords() throws Exception {
        MainActivity main = MeTabTest.meTab("customer", "123456");
        main.findViewById(R.id.rl_notify_list).performClick();
        return next(main, WarningListActivity.class);
    }

    /** Opens the filter panel, types a bin name and confirms. */
    static void filterByName(WarningListActivity records, String name) {
        // iv_right opens the filter panel and tv_ok confirms; the reload is asynchronous, so
        // callers wait for the row count.
        records.findViewById(R.id.iv_right).performClick();
        ((EditText) records.findViewById(R.id.et_name)).setText(name);
        records.findViewById(R.id.tv_ok).performClick();
    }

    @Test
    public void warningRecordsShowThreeTabsAndTheFilterReloadsTheShownOne() throws Exception {
        WarningListActivity records = warningRecords();
        // All three tab fragments are attached from the start, so their views can be taken before
        // any tab is tapped.
        final View unhandled = fragment(records, WarningListUnHandleFragment.class).getView();
        final View handled = fragment(records, WarningListHandleFragment.class).getView();
        final View ignored = fragment(records, WarningListIgnoreFragment.class).getView();
        // Unhandled has 22 warnings: the first page shows 20 and a load-more adds the last 2.
        waitFor(() -> rows(unhandled) == 20);
        pull(unhandled, true);
        waitFor(() -> rows(unhandled) == 22);
        tap(records.findViewById(R.id.tv_handle));
        assertTrue(handled.isShown());
        waitFor(() -> rows(handled) == 5);
        // The tab's own reload is answered before the filter's, which would otherwise race it.
        waitFor(() -> rows(ignored) == 4);
        // The flag turns true on onChanged, which the adapter reports for a whole-data change, so
        // the later wait needs a fresh reload of the ignored tab and not just the 4 rows it
        // already holds.
        final boolean[] reloaded = {false};
        list(ignored).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reloaded[0] = true;
            }
        });
        tap(records.findViewById(R.id.tv_ignore));
        assertTrue(ignored.isShown());
        waitFor(() -> reloaded[0] && rows(ignored) == 4);

        // The name filter reloads only the shown tab: ignored drops from 4 rows to 2.
        filterByName(records, "景山");
        waitFor(() -> rows(ignored) == 2);
        // Showing the unhandled tab reloads it at page one, 20 rows instead of the 22 it had;
        // filtering there gives 8, while the handled tab keeps its 5.
        tap(records.findViewById(R.id.tv_unhandle));
        waitFor(() -> rows(unhandled) == 20);
        filterByName(records, "景山");
        waitFor(() -> rows(unhandled) == 8);
        assertEquals(5, rows(handled));
    }

    @Test
    public void sortAndFilterAfterLoadMoreStartAgainAtPageOne() throws Exception {
        WarningListActivity records = warningRecords();
        final View unhandled = fragment(records, WarningListUnHandleFragment.class).getView();
        waitFor(() -> rows(unhandled) == 20);
        pull(unhandled, true);
        waitFor(() -> rows(unhandled) == 22);
        // Row 0's time before sorting, kept so the wait can tell when the sorted page has arrived:
        // it needs both the page size back at 20 and a different first row.
        String newest = text(row(unhandled, 0), R.id.tv_warnTime);
        unhandled.findViewById(R.id.iv_timeAsc).performClick();
        waitFor(() -> rows(unhandled) == 20 && !newest.equals(text(row(unhandled, 0), R.id.tv_warnTime)));
        // With the sort ascending, the first row's time text must not come after the 20th row's in
        // string order.
        assertTrue(text(row(unhandled, 0), R.id.tv_warnTime).compareTo(text(row(unhandled, 19), R.id.tv_warnTime)) <= 0);

        // A load-more after the sort reaches 22 again, and the filter then starts from page one: 7
        // warnings match.
        pull(unhandled, true);
        waitFor(() -> rows(unhandled) == 22);
        filterByName(records, "东华门");
        waitFor(() -> rows(unhandled) == 7);
    }

    @Test
    public void swipeIgnoresAnUnhandledWarningOnTheServer() throws Exception {
        WarningListActivity records = warningRecords();
        final View unhandled = fragment(records, WarningListUnHandleFragment.class).getView();
        waitFor(() -> rows(unhandled) == 20);
        // The row's itemView is a SwipeMenuLayout; smoothOpenRightMenu opens its right menu, whose
        // first item must be the one labelled 忽略.
        SwipeMenuLayout item = (SwipeMenuLayout) row(unhandled, 0);
        String name = text(item, R.id.tv_name);
        item.smoothOpenRightMenu();
        SwipeMenuView menu = menu(item);
        assertEquals("忽略", ((TextView) find((ViewGroup) menu.getChildAt(0), TextView.class)).getText().toString());
        // Clicking the item leaves 19 unhandled rows, and on the server the warning of that bin
        // must now have state "3".
        menu.getChildAt(0).performClick();
        waitFor(() -> rows(unhandled) == 19);
        JsonObject warning = null;
        synchronized (server) {
            // Reads under the server's monitor; the loop keeps the last warning in state "3" whose
            // device's bin carries the row's name.
            for (JsonElement e : server.data().getAsJsonArray("warnings")) {
                if ("3".equals(e.getAsJsonObject().get("state").getAsString())
                        && name.equals(binName(e.getAsJsonObject().get("deviceSn").getAsString()))) {
                    warning = e.getAsJsonObject();
                }
            }
        }
        assertTrue(warning != null);
        // Giving the warning state "2" again lets the other tests of the class, which share this
        // data, count 20 unhandled rows.
        warning.addProperty("state", "2");
    }

    static String binName(String deviceSn) {
        // Linear search of bins by serial; returns null when no bin has it, and the caller's
        // name.equals(null) is then false.
        for (JsonElement b : server.data().getAsJsonArray("bins")) {
            if (deviceSn.equals(b.getAsJsonObject().get("deviceSn").getAsString())) {
                return b.getAsJsonObject().get("trashName").getAsString();
            }
        }
        return null;
    }

    /** The swipe menu that has items (the right one here). */
    static SwipeMenuView menu(ViewGroup item) {
        // Takes the first SwipeMenuView child that has any item views, so an empty menu side is
        // skipped.
        for (int i = 0; i < item.getChildCount(); i++) {
            if (item.getChildAt(i) instanceof SwipeMenuView && ((ViewGroup) item.getChildAt(i)).getChildCount() > 0) {
                return (SwipeMenuView) item.getChildAt(i);
            }
        }
        throw new AssertionError("no swipe menu");
    }

    /** The first view of the type in the tree, the root included. */
    static <V extends View> V find(View root, Class<V> type) {
        // Depth-first with children in index order, so the first match in pre-order wins; null
        // when the tree has no view of the type.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    @Test
    public void warningRecordsOfOneDeviceShowOnlyItsWarnings() throws Exception {
        logIn("customer", "123456");
        // The activity is built straight from an Intent with a deviceSn extra, after a login
        // through the login screen, so only that device's warnings load.
        WarningListActivity records = Robolectric.buildActivity(WarningListActivity.class,
                new Intent().putExtra("deviceSn", "SN10001")).setup().get();
        final View unhandled = fragment(records, WarningListUnHandleFragment.class).getView();
        final View handled = fragment(records, WarningListHandleFragment.class).getView();
        // SN10001 has one unhandled and one handled warning, both on the same bin; the detail
        // opened from the row repeats its warning time.
        waitFor(() -> rows(unhandled) == 1);
        assertEquals("东华门ACX箱01", text(row(unhandled, 0), R.id.tv_name));
        pause();
        row(unhandled, 0).performClick();
        TrashWarningDetailActivity detail = next(records, TrashWarningDetailActivity.class);
        assertEquals(text(row(unhandled, 0), R.id.tv_warnTime), text(detail.getWindow().getDecorView(), R.id.tv_warnTime));
        tap(records.findViewById(R.id.tv_handle));
        waitFor(() -> rows(handled) == 1);
        assertEquals("东华门ACX箱01", text(row(handled, 0), R.id.tv_name));
    }
}
