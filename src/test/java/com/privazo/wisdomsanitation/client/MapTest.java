/*
 * Drives the map tab and the screens linked from it against the server's shared JSON data, after
 * logging in through ServerTest. Tests open bin sheets by clicking markers found at a bin's
 * coordinates. They open detail, search and warning screens and follow the activities each click
 * starts. They also read the server's recorded unlock commands and walk navigation launch
 * parameters. The static MainActivity.location is shared by all screens as the user's position, so
 * tests set or clear it before navigating. Some tests edit a bin in the server data and restore it
 * in a finally block so later tests see the original bins. Helpers at the end wrap the waits,
 * lookups and screen openings the tests repeat.
 */
package com.privazo.wisdomsanitation.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.walknavi.WalkNavigateHelper;
import com.baidu.mapapi.walknavi.params.WalkNaviLaunchParam;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.privazo.wisdomsanitation.client.main.MainActivity;
import com.privazo.wisdomsanitation.client.main.NaviActivity;
import com.privazo.wisdomsanitation.client.me.CleanListActivity;
import com.privazo.wisdomsanitation.client.me.MessageCenterActivity;
import com.privazo.wisdomsanitation.client.me.ThrowListActivity;
import com.privazo.wisdomsanitation.client.me.WarningListActivity;
import com.privazo.wisdomsanitation.client.network.bean.TrashErrorPo;
import com.privazo.wisdomsanitation.client.service.LocationService;
import com.privazo.wisdomsanitation.client.trash.TrashDetailActivity;
import com.privazo.wisdomsanitation.client.trash.TrashSearchListActivity;
import com.privazo.wisdomsanitation.client.trash.TrashWarningDetailActivity;
import com.privazo.wisdomsanitation.client.trash.UnHandleWarningListActivity;
import com.privazo.wisdomsanitation.client.utils.DateUtil;
import com.privazo.wisdomsanitation.client.utils.SPUtils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The map tab, its bin sheet, bin detail, search, warning detail, walk navigation, the warning push and location. */
public class MapTest extends ServerTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void locationIsAskedForAndEachFixLandsInMainActivity() throws Exception {
        // Clearing the static location first means the asserts below can only pass on a fix
        // delivered during this test.
        MainActivity.location = null;
        MainActivity main = logIn("customer", "123456");
        // Starting the main screen both requests fine location and starts LocationService.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(LocationService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // After the grant, idling the main looper delivers the first fix, with latitude 39.911.
        main.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(39.911, MainActivity.location.getLatitude(), 1e-6);
        // Changing the property and then advancing the looper by 30 seconds lets a later fix
        // arrive, which must replace the first one with latitude 39.92.
        System.setProperty(LocationClient.LOCATION_PROPERTY, "39.92,116.41");
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            assertEquals(39.92, MainActivity.location.getLatitude(), 1e-6);
        } finally {
            // Cleared in finally so other tests get the default fix again.
            System.clearProperty(LocationClient.LOCATION_PROPERTY);
        }
    }

    @Test
    public void locationServiceKeepsLocatingUntilDestroyed() throws Exception {
        MainActivity.location = null;
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(116.404, MainActivity.location.getLongitude(), 1e-6);
        // The client is a private field, so reflection is used to check that it runs while the
        // service lives and stops once it is destroyed.
        Field field = LocationService.class.getDeclaredField("mLocationClient");
        field.setAccessible(true);
        LocationClient client = (LocationClient) field.get(service.get());
        assertTrue(client.isStarted());
        service.destroy();
        assertFalse(client.isStarted());
    }

    @Test
    public void mainScreenStopsItsLocationClientWhenDestroyed() throws Exception {
        // Built directly, without a login; the permission result is what starts the screen's own
        // client.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        controller.get().onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Field field = MainActivity.class.getDeclaredField("mLocationClient");
        field.setAccessible(true);
        LocationClient client = (LocationClient) field.get(controller.get());
        assertTrue(client.isStarted());
        controller.destroy();
        assertFalse(client.isStarted());
    }

    @Test
    public void pushedWarningShowsThePopupDimmingTheWindow() throws Exception {
        MainActivity main = logIn("customer", "123456");
        // A fixed timestamp lets the expected time text be formatted with the same DateUtil
        // pattern as the popup.
        long time = 1700000000000L;
        // A trashType '1' warning carries coordinates and produces a popup with a navigate button.
        app().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE,
                "{trashType:'1',name:'东华门ACX箱01',errorinfo:'满溢',latitude:'39.907',longitude:'116.395',lastTime:" + time + "}"));
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("东华门ACX箱01", text(popup, R.id.tv_name));
        assertEquals("满溢", text(popup, R.id.tv_error));
        assertEquals(DateUtil.getDateAndTime("yyyy-MM-dd HH:mm:ss", time), text(popup, R.id.tv_time));
        // The window is dimmed to 0.6 alpha while the popup shows, and tapping tv_navi dismisses
        // it and restores alpha 1.
        assertEquals(0.6f, main.getWindow().getAttributes().alpha, 0.001f);
        popup.getContentView().findViewById(R.id.tv_navi).performClick();
        assertFalse(popup.isShowing());
        assertEquals(1f, main.getWindow().getAttributes().alpha, 0.001f);
    }

    @Test
    public void warningTypeChoosesThePopupAndNewIntentShowsItToo() throws Exception {
        MainActivity main = logIn("customer", "123456");
        // A trashType '2' warning carries an address and floor instead of coordinates, and its
        // popup shows those and closes with tv_close.
        app().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE,
                "{trashType:'2',name:'东华门ARX箱房02',errorinfo:'离线',address:'东华门小区',floor:'2',lastTime:1}"));
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow indoor = shadowOf(app()).getLatestPopupWindow();
        assertEquals("东华门ARX箱房02", text(indoor, R.id.tv_name));
        assertEquals("2", text(indoor, R.id.tv_floor));
        assertEquals("东华门小区", text(indoor, R.id.tv_address));
        indoor.getContentView().findViewById(R.id.tv_close).performClick();
        assertEquals(1f, main.getWindow().getAttributes().alpha, 0.001f);

        // A warning passed as the "json" extra of a new intent goes to the same popup; type '3'
        // again gets the navigate button.
        Robolectric.buildActivity(MainActivity.class).setup().newIntent(new Intent().putExtra("json",
                "{trashType:'3',name:'东华门AIX箱03',errorinfo:'满溢',latitude:'39.911',longitude:'116.395',lastTime:1}"));
        PopupWindow outdoor = shadowOf(app()).getLatestPopupWindow();
        assertNotNull(outdoor.getContentView().findViewById(R.id.tv_navi));
        assertEquals("东华门AIX箱03", text(outdoor, R.id.tv_name));
    }

    @Test
    public void headerCountsForBothRoles() throws Exception {
        MainActivity main = logIn("customer", "123456");
        // The header counts arrive asynchronously and the all-bins label and count share one text,
        // so the test waits for "全部22" before reading the city and social counts.
        waitFor(() -> "全部22".equals(text(main, R.id.tv_all)));
        assertEquals("8", text(main, R.id.tv_city));
        assertEquals("7", text(main, R.id.tv_social));
        // The region user sees 11 bins, 4 city and 4 social.
        MainActivity region = logInAgain("region", "654321");
        waitFor(() -> "全部11".equals(text(region, R.id.tv_all)));
        assertEquals("4", text(region, R.id.tv_city));
        assertEquals("4", text(region, R.id.tv_social));
    }

    @Test
    public void oneMarkerPerBinIconByTypeAndStatusClusteredForBothRoles() throws Exception {
        MainActivity main = logIn("customer", "123456");
        List<Marker> markers = markers(main, 22);
        // Each pair is a bin number and the icon its marker must use; for example, SN10003 must
        // show map_city_full and SN10005 map_social_error.
        int[][] icons = {{10001, R.drawable.map_city_normal}, {10003, R.drawable.map_city_full},
                {10004, R.drawable.map_city_offline}, {10010, R.drawable.map_city_error},
                {10002, R.drawable.map_social_normal}, {10008, R.drawable.map_social_full},
                {10014, R.drawable.map_social_offline}, {10005, R.drawable.map_social_error}};
        for (int[] icon : icons) {
            assertEquals("SN" + icon[0], icon[1], at(markers, "SN" + icon[0]).getIcon().getResourceId());
        }
        // a zoom change clusters the bins: at city scale they share one count bubble
        map(main).setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(12f).build()));
        // The first marker added after the 22 bin markers is the cluster bubble, which has no
        // resource icon, so its id is 0.
        assertEquals(0, map(main).getMarkers().get(22).getIcon().getResourceId());

        MainActivity region = logInAgain("region", "654321");
        // Role does not change the icon rule: SN10023 seen by the region user shows the social
        // full icon.
        assertEquals(R.drawable.map_social_full, at(markers(region, 11), "SN10023").getIcon().getResourceId());
    }

    @Test
    public void tappingAMarkerOpensItsSheet() throws Exception {
        MainActivity main = logIn("customer", "123456");
        List<Marker> markers = markers(main, 22);
        Marker acx = at(markers, "SN10001");
        openSheet(main, acx, "东华门ACX箱01");
        // The tapped marker switches to its _click icon; opening another bin later puts this one
        // back to its plain icon.
        assertEquals(R.drawable.map_city_normal_click, acx.getIcon().getResourceId());
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.from(main.findViewById(R.id.rl_bottom)).getState());
        assertEquals("SN10001", text(main, R.id.tv_deviceSn));
        assertEquals("二维码开门,IC开门,感应开门", text(main, R.id.tv_openType));
        assertEquals("ACX环卫箱", text(main, R.id.tv_type));
        assertEquals("正常", text(main, R.id.tv_status));
        assertEquals("市电", text(main, R.id.tv_power));
        assertEquals("4桶", text(main, R.id.tv_num));
        assertEquals("北京市-北京市市辖区-东城区-东华门街道-东华门小区", text(main, R.id.tv_location));
        // Each opening period is followed by "\r\n", including the last one.
        assertEquals("07:00:00-09:00:00\r\n18:00:00-20:00:00\r\n", text(main, R.id.tv_openTime));
        assertTrue(text(main, R.id.tv_dateTime).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("正常", text(main, R.id.tv_alarmReason));
        // The throw section is hidden for this ACX bin and visible for the ARX bin opened below.
        assertEquals(View.GONE, main.findViewById(R.id.ll_throw).getVisibility());
        // The expected counts are 4 small bins, 3 throw rows, 2 warnings and 3 cleans for SN10001.
        assertDetails(main, 4, 3, 2, 3);

        Marker arx = at(markers, "SN10002");
        openSheet(main, arx, "东华门ARX箱房02");
        assertEquals(R.drawable.map_city_normal, acx.getIcon().getResourceId());
        assertEquals(R.drawable.map_social_normal_click, arx.getIcon().getResourceId());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_throw).getVisibility());
    }

    @Test
    public void aClusteredBinsMarkerOpensItsSheetToo() throws Exception {
        MainActivity main = logIn("customer", "123456");
        List<Marker> markers = markers(main, 22);
        // At zoom 19 the bins are added again as separate markers after the first 22, so the
        // search for SN10003 starts at index 22.
        map(main).setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(19f).build()));
        Marker clustered = at(map(main).getMarkers().subList(22, map(main).getMarkers().size()), "SN10003");
        // The clustered marker is a new object, not one of the original 22, yet it must still open
        // the sheet.
        assertFalse(markers.contains(clustered));
        openSheet(main, clustered, "东华门AIX箱03");
        // This AIX bin reports battery power as a percentage, unlike the mains-powered ACX bin.
        assertEquals("63%", text(main, R.id.tv_power));
        waitFor(() -> adapterCount(main, R.id.clean_recyclerView) == 1);
    }

    @Test
    public void filterDrawerReloadsTheMarkersAndClearResetsTheChoices() throws Exception {
        MainActivity main = logIn("customer", "123456");
        markers(main, 22);
        main.findViewById(R.id.iv_filter).performClick();
        // pause() lets the drawer finish opening before its checkboxes are set.
        pause();
        ((CheckBox) main.findViewById(R.id.status_checkbox2)).setChecked(true);
        ((CheckBox) main.findViewById(R.id.status_checkbox4)).setChecked(true);
        main.findViewById(R.id.ll_type2).performClick();
        pause();
        main.findViewById(R.id.tv_ok).performClick();
        // Status boxes 2 and 4 with type 2 must leave exactly the three social bins SN10005,
        // SN10008 and SN10020.
        List<Marker> social = markers(main, 3);
        at(social, "SN10005");
        at(social, "SN10008");
        at(social, "SN10020");

        pause();
        // A capacity is chosen before clear and again after it; the final reload yields only
        // SN10021, which shows that clear also dropped the earlier status and type choices.
        main.findViewById(R.id.ll_capacity1).performClick();
        pause();
        main.findViewById(R.id.tv_clear).performClick();
        assertFalse(((CheckBox) main.findViewById(R.id.status_checkbox2)).isChecked());
        pause();
        main.findViewById(R.id.ll_capacity1).performClick();
        pause();
        main.findViewById(R.id.tv_ok).performClick();
        at(markers(main, 1), "SN10021");
    }

    @Test
    public void unlockSendsTheCommandForThePickedBin() throws Exception {
        MainActivity main = logIn("customer", "123456");
        openSheet(main, at(markers(main, 22), "SN10001"), "东华门ACX箱01");
        // The picker lists the small bins, so it waits until all 4 have loaded before unlocking.
        waitFor(() -> adapterCount(main, R.id.recyclerView) == 4);
        main.findViewById(R.id.ll_unlock).performClick();
        // Picking index 2 must send an unlock with num "3", which is the position plus one.
        pick(2);
        waitFor(() -> command("SN10001") != null);
        assertEquals("unlock", command("SN10001").get("cmd").getAsString());
        assertEquals("3", command("SN10001").get("num").getAsString());
    }

    @Test
    public void walkNavigationFromTheSheetGoesFromTheUserToTheBin() throws Exception {
        MainActivity main = logIn("customer", "123456");
        openSheet(main, at(markers(main, 22), "SN10001"), "东华门ACX箱01");
        // The user is placed about a kilometre from SN10001, so the route falls inside the allowed
        // range.
        placeUser(39.911, 116.404);
        // Earlier starts, such as the permission request, are dropped so that the next started
        // activity is the navigation screen.
        forgetStarted(main);
        main.findViewById(R.id.main_navi).performClick();
        // The route must run from the user's position to the bin at 39.907, 116.395.
        NaviActivity navi = walkStarted(main, 39.911, 116.404, 39.907, 116.395);
        assertTrue(((TextView) ((android.view.ViewGroup) navi.findViewById(android.R.id.content)).getChildAt(0))
                .getText().toString().startsWith("步行导航"));
    }

    @Test
    public void everyScreenNavigatesOnlyBetween30MetresAnd50Kilometres() throws Exception {
        MainActivity main = logIn("customer", "123456");
        openSheet(main, at(markers(main, 22), "SN10001"), "东华门ACX箱01");
        // The same distance rules are checked from the sheet, bin detail, search row and warning
        // detail.
        checkDistances(main, main.findViewById(R.id.ll_navi), 39.907, 116.395);

        TrashDetailActivity detail = detail("SN10002");
        waitFor(() -> "东华门ARX箱房02".equals(text(detail, R.id.tv_name)));
        checkDistances(detail, detail.findViewById(R.id.ll_navi), 39.909, 116.395);

        TrashSearchListActivity search = search(main, "AIX箱03");
        waitFor(() -> adapterCount(search, R.id.recyclerView) == 1);
        checkDistances(search, row(search, 0).findViewById(R.id.iv_navi), 39.911, 116.395);

        TrashWarningDetailActivity warning = warningDetail(main);
        // The warning's bin is looked up by its trashId so its coordinates can be read from the
        // server data.
        JsonObject bin = bin(((TrashErrorPo) warning.getIntent().getSerializableExtra("trashErrorPo")).getTrashId());
        waitFor(() -> bin.get("trashName").getAsString().equals(text(warning, R.id.tv_name)));
        checkDistances(warning, warning.findViewById(R.id.ll_navi),
                bin.get("latitude").getAsDouble(), bin.get("longitude").getAsDouble());
    }

    @Test
    public void navigationBeforeTheUsersFirstLocationIsIgnored() throws Exception {
        MainActivity main = logIn("customer", "123456");
        openSheet(main, at(markers(main, 22), "SN10001"), "东华门ACX箱01");
        // Location is cleared after the sheet opens, as if no fix had arrived yet.
        MainActivity.location = null;
        forgetStarted(main);
        main.findViewById(R.id.main_navi).performClick();
        main.findViewById(R.id.ll_navi).performClick();
        TrashDetailActivity detail = detail("SN10002");
        TrashWarningDetailActivity warning = warningDetail("SN10003");
        TrashSearchListActivity search = search(main, "AIX箱03");
        waitFor(() -> "东华门ARX箱房02".equals(text(detail, R.id.tv_name)) && "东华门AIX箱03".equals(text(warning, R.id.tv_name))
                && adapterCount(search, R.id.recyclerView) == 1);
        forgetStarted(detail);
        forgetStarted(warning);
        forgetStarted(search);
        detail.findViewById(R.id.ll_navi).performClick();
        warning.findViewById(R.id.ll_navi).performClick();
        row(search, 0).findViewById(R.id.iv_navi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No navigation button may start anything while the location is null.
        assertEquals(null, shadowOf(main).peekNextStartedActivity());
        assertEquals(null, shadowOf(detail).peekNextStartedActivity());
        assertEquals(null, shadowOf(warning).peekNextStartedActivity());
        assertEquals(null, shadowOf(search).peekNextStartedActivity());
    }

    @Test
    public void headerAndSheetLinksOpenTheirScreens() throws Exception {
        MainActivity main = logIn("customer", "123456");
        main.findViewById(R.id.rl_search).performClick();
        // Header links pass no deviceSn, while the sheet's "more" links below pass the selected
        // bin's.
        assertStarted(main, TrashSearchListActivity.class, null);
        pause();
        main.findViewById(R.id.iv_messageCenter).performClick();
        assertStarted(main, MessageCenterActivity.class, null);
        pause();
        main.findViewById(R.id.iv_unhandle_warning).performClick();
        assertStarted(main, UnHandleWarningListActivity.class, null);
        openSheet(main, at(markers(main, 22), "SN10004"), "东华门ACX箱04");
        main.findViewById(R.id.tv_warnMore).performClick();
        // Each "more" link carries SN10004, the bin whose sheet is open.
        assertStarted(main, WarningListActivity.class, "SN10004");
        main.findViewById(R.id.tv_throwMore).performClick();
        assertStarted(main, ThrowListActivity.class, "SN10004");
        main.findViewById(R.id.tv_clearMore).performClick();
        assertStarted(main, CleanListActivity.class, "SN10004");
    }

    @Test
    public void binDetailShowsTheBinUnlocksLinksAndReturnsToTheMap() throws Exception {
        MainActivity main = logIn("customer", "123456");
        List<Marker> markers = markers(main, 22);
        TrashDetailActivity detail = detail("SN10005");
        waitFor(() -> "东华门ARX箱房05".equals(text(detail, R.id.tv_name)));
        assertEquals("SN10005", text(detail, R.id.tv_deviceSn));
        assertEquals("二维码开门,感应开门", text(detail, R.id.tv_openType));
        assertEquals("ARX环卫箱房", text(detail, R.id.tv_type));
        assertEquals("异常", text(detail, R.id.tv_status));
        assertEquals("6桶", text(detail, R.id.tv_num));
        assertEquals("称重传感器故障", text(detail, R.id.tv_alarmReason));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_throw).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_alarm).getVisibility());
        // The expected counts for SN10005 are 6 small bins, 2 throw rows, 1 warning and no cleans.
        assertDetails(detail, 6, 2, 1, 0);

        pause();
        detail.findViewById(R.id.ll_unlock).performClick();
        // Index 5 must send num "6".
        pick(5);
        waitFor(() -> command("SN10005") != null);
        assertEquals("6", command("SN10005").get("num").getAsString());
        pause();
        detail.findViewById(R.id.tv_throwMore).performClick();
        assertStarted(detail, ThrowListActivity.class, "SN10005");
        pause();
        detail.findViewById(R.id.tv_warnMore).performClick();
        assertStarted(detail, WarningListActivity.class, "SN10005");
        pause();
        detail.findViewById(R.id.tv_clearMore).performClick();
        assertStarted(detail, CleanListActivity.class, "SN10005");

        // Switching to the list tab first means the map link has to bring the map tab back as well
        // as select the bin.
        main.findViewById(R.id.ll_list).performClick();
        pause();
        detail.findViewById(R.id.ll_map).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(detail.isFinishing());
        assertTrue(main.findViewById(R.id.drawerLayout).isShown());
        waitFor(() -> "东华门ARX箱房05".equals(text(main, R.id.tv_name)));
        // Returning to the map selects SN10005 on the markers that were already loaded, so its
        // error icon changes to the _click variant.
        assertEquals(R.drawable.map_social_error_click, at(markers, "SN10005").getIcon().getResourceId());

        TrashDetailActivity aix = detail("SN10003");
        // The AIX bin's detail shows battery power and one clean row, matching what its sheet
        // shows.
        waitFor(() -> "63%".equals(text(aix, R.id.tv_power)) && adapterCount(aix, R.id.clean_recyclerView) == 1);
    }

    @Test
    public void mapLinkFindsItsBinWhenAnEarlierBinHasNoCoordinates() throws Exception {
        JsonObject first = bin("SN10001");
        // SN10001 without a latitude gets no marker, leaving 21; the map link for SN10002 must
        // still select the right marker.
        first.addProperty("latitude", "");
        try {
            MainActivity main = logIn("customer", "123456");
            List<Marker> markers = markers(main, 21);
            TrashDetailActivity detail = detail("SN10002");
            waitFor(() -> "东华门ARX箱房02".equals(text(detail, R.id.tv_name)));
            detail.findViewById(R.id.ll_map).performClick();
            waitFor(() -> "东华门ARX箱房02".equals(text(main, R.id.tv_name)));
            assertEquals(R.drawable.map_social_normal_click, at(markers, "SN10002").getIcon().getResourceId());
        } finally {
            // Restored in finally because the server data is shared with the other tests.
            first.addProperty("latitude", "39.907000");
        }
    }

    @Test
    public void mapRowsOfABinWithoutCoordinatesAreIgnored() throws Exception {
        logIn("customer", "123456");
        JsonObject bin = bin("SN10002");
        // With no latitude, the map links of both the bin detail and the warning detail must do
        // nothing and leave the screens open.
        bin.addProperty("latitude", "");
        try {
            TrashDetailActivity detail = detail("SN10002");
            TrashWarningDetailActivity warning = warningDetail("SN10002");
            waitFor(() -> "东华门ARX箱房02".equals(text(detail, R.id.tv_name)) && "东华门ARX箱房02".equals(text(warning, R.id.tv_name)));
            detail.findViewById(R.id.ll_map).performClick();
            warning.findViewById(R.id.ll_map).performClick();
            assertFalse(detail.isFinishing());
            assertFalse(warning.isFinishing());
        } finally {
            bin.addProperty("latitude", "39.909000");
        }
    }

    @Test
    public void searchListsMatchingBinsAndOpensTheirDetail() throws Exception {
        MainActivity main = logIn("customer", "123456");
        TrashSearchListActivity search = search(main, "");
        // An empty search only shows the "enter a name" toast.
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.et_search)).setText("景山");
        pause();
        search.findViewById(R.id.iv_search).performClick();
        // Searching "景山" must list 8 bins, with SN10008 in the first row.
        waitFor(() -> adapterCount(search, R.id.recyclerView) == 8);
        assertEquals("景山ARX箱房08", ((TextView) row(search, 0).findViewById(R.id.tv_trashName)).getText().toString());
        pause();
        row(search, 0).performClick();
        TrashDetailActivity detail = next(search, TrashDetailActivity.class);
        assertEquals("SN10008", detail.getIntent().getStringExtra("deviceSn"));
        waitFor(() -> "景山ARX箱房08".equals(text(detail, R.id.tv_name)));
    }

    @Test
    public void warningDetailShowsTheWarningAndItsBinAndActs() throws Exception {
        MainActivity main = logIn("customer", "123456");
        List<Marker> markers = markers(main, 22);
        TimeZone zone = TimeZone.getDefault();
        // The default zone is changed only while the warning screen is built, and restored in
        // finally so other tests keep their own zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        TrashWarningDetailActivity warning;
        try {
            warning = warningDetail(main);
        } finally {
            TimeZone.setDefault(zone);
        }
        TrashErrorPo po = (TrashErrorPo) warning.getIntent().getSerializableExtra("trashErrorPo");
        JsonObject bin = bin(po.getTrashId());
        waitFor(() -> bin.get("trashName").getAsString().equals(text(warning, R.id.tv_name)));
        assertEquals(po.getTrashId(), text(warning, R.id.tv_deviceSn));
        long warnTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text(warning, R.id.tv_warnTime)).getTime();
        // The warning time is only required to be within 30 days of now, which tolerates any
        // offset from the zone switch.
        assertTrue(Math.abs(System.currentTimeMillis() - warnTime) < 30L * 24 * 3600 * 1000);
        String duration = text(warning, R.id.tv_time);
        long ms = Long.parseLong(po.getTime());
        // The duration is the warning's time in ms shown as hours modulo 24, minutes and seconds;
        // for example 3725000 ms gives "01:02:05".
        assertEquals(String.format("%02d:%02d:%02d", ms / 3600000 % 24, ms / 60000 % 60, ms / 1000 % 60), duration);
        assertEquals(R.drawable.warn_unhandle, shadowOf(((android.widget.ImageView) warning.findViewById(R.id.iv_state)).getDrawable()).getCreatedFromResId());
        assertFalse(text(warning, R.id.tv_text).isEmpty());

        warning.findViewById(R.id.ll_detail).performClick();
        assertStarted(warning, TrashDetailActivity.class, po.getTrashId());
        warning.findViewById(R.id.ll_map).performClick();
        assertTrue(warning.isFinishing());
        waitFor(() -> bin.get("trashName").getAsString().equals(text(main, R.id.tv_name)));
        LatLng at = new LatLng(bin.get("latitude").getAsDouble(), bin.get("longitude").getAsDouble());
        // Every marker at the warning bin's coordinates must carry a resource icon, not the
        // cluster bubble's 0.
        for (Marker marker : markers) {
            if (marker.getPosition().latitude == at.latitude && marker.getPosition().longitude == at.longitude) {
                assertTrue(marker.getIcon().getResourceId() != 0);
            }
        }
    }

    // ---- helpers ----

    /** Logs in as another user, as after logging out (no saved password). */
    private static MainActivity logInAgain(String user, String password) throws Exception {
        // Blanking the saved password keeps the new login screen from logging in again with the
        // previous user's saved credentials.
        SPUtils.setString("password", "");
        return logIn(user, password);
    }

    /** Drops the screens started so far (the permission request among them). */
    private static void forgetStarted(Activity activity) {
        // Idling first lets pending starts be recorded; then each getNextStartedActivity call pops
        // one until none remain.
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
    }

    private static BaiduMap map(MainActivity main) {
        return ((MapView) main.findViewById(R.id.mapView)).getMap();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The map's markers once there are count of them. */
    private static List<Marker> markers(MainActivity main, int count) throws Exception {
        // The markers are copied so that later zoom changes or reloads do not alter the list the
        // test holds.
        waitFor(() -> map(main).getMarkers().size() == count);
        return new ArrayList<>(map(main).getMarkers());
    }

    private static JsonObject bin(String deviceSn) {
        // Bins are found by deviceSn in the server's data; the returned object is live, so edits
        // to it change what the server answers.
        for (JsonElement bin : server.data().getAsJsonArray("bins")) {
            if (bin.getAsJsonObject().get("deviceSn").getAsString().equals(deviceSn)) {
                return bin.getAsJsonObject();
            }
        }
        throw new AssertionError(deviceSn);
    }

    /** The marker at the bin's coordinates. */
    private static Marker at(List<Marker> markers, String deviceSn) {
        // Matching uses exact double equality between the marker position and the bin's stored
        // coordinates, so a bin whose coordinates fail to parse into a marker makes this throw.
        JsonObject bin = bin(deviceSn);
        for (Marker marker : markers) {
            if (marker.getPosition().latitude == bin.get("latitude").getAsDouble()
                    && marker.getPosition().longitude == bin.get("longitude").getAsDouble()) {
                return marker;
            }
        }
        throw new AssertionError("no marker for " + deviceSn);
    }

    private static void openSheet(MainActivity main, Marker marker, String name) throws Exception {
        map(main).performMarkerClick(marker);
        waitFor(() -> name.equals(text(main, R.id.tv_name)));
    }

    private static int adapterCount(Activity activity, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(id)).getAdapter();
        // -1 means the adapter is not set yet, which keeps an unloaded list apart from an empty
        // one.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /** Small bins, the throw pie with its legend, the line chart and the three log previews. */
    private static void assertDetails(Activity activity, int bins, int throwsShown, int warnings, int cleans) throws Exception {
        // It waits until every list has its expected count and both charts have data, because
        // these load asynchronously.
        waitFor(() -> adapterCount(activity, R.id.recyclerView) == bins
                && adapterCount(activity, R.id.throw_recyclerView) == throwsShown
                && adapterCount(activity, R.id.warning_recyclerView) == warnings
                && adapterCount(activity, R.id.clean_recyclerView) == cleans
                && ((PieChartView) activity.findViewById(R.id.pieChartView)).getPieChartData().getValues().size() > 0
                && adapterCount(activity, R.id.nameRecyclerView) > 0
                && ((LineChartView) activity.findViewById(R.id.lineChartView)).getLineChartData().getLines().size() > 0);
    }

    /** Picks the item of the picker dialog; the command goes 500 ms later. */
    private static void pick(int index) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The clicked row's position and id are both the index; the looper is then advanced 500 ms
        // so the delayed command is sent.
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(index), index, index);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static JsonObject command(String deviceSn) {
        for (JsonElement command : server.data().getAsJsonArray("commands")) {
            if (command.getAsJsonObject().get("deviceSn").getAsString().equals(deviceSn)) {
                return command.getAsJsonObject();
            }
        }
        // null means no command has been recorded yet, which is what the callers' waitFor loops
        // poll on.
        return null;
    }

    private static void assertStarted(Activity from, Class<?> type, String deviceSn) {
        // getNextStartedActivity removes the intent it returns, so successive calls check
        // successive starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertEquals(deviceSn, intent.getStringExtra("deviceSn"));
    }

    private static void placeUser(double latitude, double longitude) {
        BDLocation location = new BDLocation();
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Writing the static field directly stands for a location fix, which every screen reads
        // when navigating.
        MainActivity.location = location;
    }

    /** Checks the route went from the user to the bin and opens the navigation screen it started. */
    private static NaviActivity walkStarted(Activity from, double userLat, double userLng, double binLat, double binLng) throws Exception {
        // peek waits for the start without removing it, the launch parameters are checked, and
        // next then consumes it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        WalkNaviLaunchParam param = WalkNavigateHelper.getInstance().getLastLaunchParam();
        // The 1e-9 tolerance requires the coordinates passed through unchanged.
        assertEquals(userLat, param.getStartNodeInfo().getLocation().latitude, 1e-9);
        assertEquals(userLng, param.getStartNodeInfo().getLocation().longitude, 1e-9);
        assertEquals(binLat, param.getEndNodeInfo().getLocation().latitude, 1e-9);
        assertEquals(binLng, param.getEndNodeInfo().getLocation().longitude, 1e-9);
        return next(from, NaviActivity.class);
    }

    /** Far away, at the bin, and 500 m from it. */
    private static void checkDistances(Activity screen, View navi, double binLat, double binLng) throws Exception {
        forgetStarted(screen);
        // This point lies far beyond 50 km from any of the bins, so only the too-far toast may
        // appear.
        placeUser(31.23, 121.47);
        navi.performClick();
        waitFor(() -> "距离超过50KM,请选择其他方式导航".equals(ShadowToast.getTextOfLatestToast()));
        // At the bin itself the distance is 0, under the 30 m limit, so the "go directly" toast
        // appears and nothing is started.
        placeUser(binLat, binLng);
        navi.performClick();
        waitFor(() -> "距离小于30米,请直接过去".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(screen).peekNextStartedActivity());
        // 0.0045 degrees of latitude is about 0.0045 × 111 km ≈ 500 m, which lies within the
        // allowed range, so walk navigation must start.
        placeUser(binLat + 0.0045, binLng);
        navi.performClick();
        walkStarted(screen, binLat + 0.0045, binLng, binLat, binLng);
    }

    /** The bin detail, started as the lists, search and warning detail start it. */
    private static TrashDetailActivity detail(String deviceSn) {
        return Robolectric.buildActivity(TrashDetailActivity.class,
                new Intent(app(), TrashDetailActivity.class).putExtra("deviceSn", deviceSn)).setup().get();
    }

    /** The detail of a warning on the bin, started as the warning lists start it. */
    private static TrashWarningDetailActivity warningDetail(String deviceSn) {
        // Only trashId is set, which is enough for the screen to load the bin by its deviceSn.
        TrashErrorPo po = new TrashErrorPo();
        po.setTrashId(deviceSn);
        return Robolectric.buildActivity(TrashWarningDetailActivity.class,
                new Intent(app(), TrashWarningDetailActivity.class).putExtra("trashErrorPo", po)).setup().get();
    }

    private static View row(Activity activity, int position) {
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        // The list is measured and laid out at 1080×1920 so view holders exist; without a layout,
        // findViewHolderForAdapterPosition finds none.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens search from the map header and searches for the name. */
    private static TrashSearchListActivity search(MainActivity main, String name) throws Exception {
        // pause() before each click lets the previous screen start settle.
        pause();
        main.findViewById(R.id.rl_search).performClick();
        TrashSearchListActivity search = next(main, TrashSearchListActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText(name);
        pause();
        search.findViewById(R.id.iv_search).performClick();
        return search;
    }

    /** Opens the unhandled warnings from the map header and the first warning's detail. */
    private static TrashWarningDetailActivity warningDetail(MainActivity main) throws Exception {
        pause();
        main.findViewById(R.id.iv_unhandle_warning).performClick();
        UnHandleWarningListActivity list = next(main, UnHandleWarningListActivity.class);
        // The first row is opened only after the list has loaded at least one warning.
        waitFor(() -> adapterCount(list, R.id.recyclerView) > 0);
        pause();
        row(list, 0).performClick();
        return next(list, TrashWarningDetailActivity.class);
    }

    private static String text(PopupWindow popup, int id) {
        return ((TextView) popup.getContentView().findViewById(id)).getText().toString();
    }
}
