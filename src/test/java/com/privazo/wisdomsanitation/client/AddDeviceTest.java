/*
 * Drives the add-device screens end to end under Robolectric against the server behind the server
 * field. It checks both the UI (texts, toasts, started intents) and what the server stored, read
 * back through bin and disposed. Each step helper builds on the one before (openAddDevice, then
 * toBasicConfig, toLocation and toConfirm), so a later test repeats every earlier screen from
 * login on. Screen changes are followed through the intents the shadows record. List and date
 * pickers are driven by tapping their views and choosing items in the latest dialog. Server
 * answers are awaited with waitFor.
 */
package com.privazo.wisdomsanitation.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.client.android.Intents;
import com.privazo.wisdomsanitation.client.addDevice.AdavanceConfigActivity;
import com.privazo.wisdomsanitation.client.addDevice.BasicConfigActivity;
import com.privazo.wisdomsanitation.client.addDevice.BasicInformationActivity;
import com.privazo.wisdomsanitation.client.addDevice.InformationConfirmActivity;
import com.privazo.wisdomsanitation.client.addDevice.LocationConfigActivity;
import com.privazo.wisdomsanitation.client.addDevice.LocationPositionActivity;
import com.privazo.wisdomsanitation.client.addDevice.bean.TrashGarbagePo;
import com.privazo.wisdomsanitation.client.main.MainActivity;
import com.privazo.wisdomsanitation.client.zxing.ZXingScanActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Adding a device from the me tab: serial, classification, location, confirm and save, advanced settings. */
public class AddDeviceTest extends ServerTest {

    @Test
    public void basicInformationLooksUpAScannedSerial() throws Exception {
        BasicInformationActivity info = openAddDevice();
        tap(info, R.id.iv_scan);
        Intent scan = shadowOf(info).getNextStartedActivity();
        assertEquals(ZXingScanActivity.class.getName(), scan.getComponent().getClassName());
        // receiveResult delivers the intent under Intents.Scan.RESULT, the key IntentIntegrator
        // reads, so no camera is involved.
        shadowOf(info).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "SN20003"));
        // The lookup answers asynchronously, so the test waits for the type text instead of
        // asserting at once.
        waitFor(() -> text(info, R.id.tv_type).equals("AIX环卫箱"));
        assertEquals("2", text(info, R.id.tv_num));
        assertEquals(2, ((ViewGroup) info.findViewById(R.id.ll_add)).getChildCount());
        tap(info, R.id.tv_ok);
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(BasicConfigActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SN20003", next.getStringExtra("deviceSn"));
        assertEquals("3", next.getStringExtra("type"));
        assertEquals(2, next.getIntExtra("trashNum", 0));
        assertEquals("M3", next.getStringExtra("modeId"));
    }

    @Test
    public void basicInformationRefusesMissingUnknownAndAddedSerials() throws Exception {
        BasicInformationActivity info = openAddDevice();
        tap(info, R.id.tv_ok);
        assertEquals("序列号不能为空", ShadowToast.getTextOfLatestToast());
        search(info, "SN20003");
        waitFor(() -> text(info, R.id.tv_num).equals("2"));
        // a second lookup that fails does not pass on the first one's bin
        System.setProperty("sanitation.server", "http://127.0.0.1:1");
        try {
            search(info, "SN20001");
            Dialog lookup = ShadowDialog.getLatestDialog();
            // The dialog open during the lookup closing is taken as the sign that the failed
            // request has finished.
            waitFor(() -> !lookup.isShowing());
        } finally {
            System.setProperty("sanitation.server", server.url());
        }
        // Getting the empty-serial toast here shows that the failed lookup cleared the serial
        // found by the first one.
        tap(info, R.id.tv_ok);
        assertEquals("序列号不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(startedLast(info).equals(BasicConfigActivity.class.getName()));
        search(info, "SN99999");
        waitFor(() -> "垃圾桶序列号不存在".equals(ShadowToast.getTextOfLatestToast()));
        // An unknown serial also clears the bucket count and removes every bucket row.
        assertEquals("", text(info, R.id.tv_num));
        assertEquals(0, ((ViewGroup) info.findViewById(R.id.ll_add)).getChildCount());
        // SN10001 is a serial the server already lists as added.
        search(info, "SN10001");
        waitFor(() -> "该设备已添加，请勿重复添加".equals(ShadowToast.getTextOfLatestToast()));
        tap(info, R.id.tv_ok);
        assertEquals("序列号不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(startedLast(info).equals(BasicConfigActivity.class.getName()));
    }

    @Test
    public void basicConfigurationGivesEachBucketADetail() throws Exception {
        BasicConfigActivity config = toBasicConfig("SN20003");
        assertEquals("四分类", text(config, R.id.tv_classifyName));
        assertEquals(4, ((RecyclerView) config.findViewById(R.id.classifyRecyclerView)).getAdapter().getItemCount());
        ((EditText) config.findViewById(R.id.et_name)).setText("东华门新箱");
        pick(slot(config, 0), 0);
        // Bucket 0 takes detail index 0 and bucket 1 takes index 3. These come out as detail ids
        // "11" and "14" below, so ids follow the list order of classification "1".
        pick(slot(config, 1), 3);
        assertEquals("可回收物", ((TextView) slot(config, 1).findViewById(R.id.tv_name)).getText().toString());
        tap(config, R.id.tv_next);
        Intent next = shadowOf(config).getNextStartedActivity();
        assertEquals(LocationConfigActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("classifyId"));
        assertEquals("东华门新箱", next.getStringExtra("trashName"));
        @SuppressWarnings("unchecked")
        List<TrashGarbagePo> buckets = (List<TrashGarbagePo>) next.getSerializableExtra("trashGarbagePoList");
        assertEquals("11", buckets.get(0).getClassifyDetailsId());
        assertEquals("14", buckets.get(1).getClassifyDetailsId());
    }

    @Test
    public void basicConfigurationNeedsANameAndEveryBucketUnderTheCurrentClassification() throws Exception {
        BasicConfigActivity config = toBasicConfig("SN20003");
        tap(config, R.id.tv_next);
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        ((EditText) config.findViewById(R.id.et_name)).setText("新箱");
        pick(slot(config, 0), 0);
        tap(config, R.id.tv_next);
        assertEquals("请选全分类配置", ShadowToast.getTextOfLatestToast());
        pick(slot(config, 1), 1);
        // Choosing classification index 1 resets each bucket row to the placeholder text, as the
        // next assertion checks.
        pick(config.findViewById(R.id.tv_classifyName), 1);
        assertEquals("干湿分类", text(config, R.id.tv_classifyName));
        assertEquals("请选择", ((TextView) slot(config, 0).findViewById(R.id.tv_name)).getText().toString());
        // the picks made under the old classification are not submitted under the new one
        tap(config, R.id.tv_next);
        assertEquals("请选全分类配置", ShadowToast.getTextOfLatestToast());
        assertFalse(startedLast(config).equals(LocationConfigActivity.class.getName()));
    }

    @Test
    public void locationFromTheCurrentFixOrTheMapAndTheAreaFromTheServer() throws Exception {
        LocationConfigActivity location = toLocation("SN20003");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Permission plus enabled providers make LocationUtils.isLocationEnabled true, so tapping
        // the current-location button asks for a fix.
        locationService(true);
        tap(location, R.id.tv_locationCurrent);
        waitFor(() -> text(location, R.id.tv_position).equals("116.404,39.911"));
        mapPick(location, 39.92, 116.41);
        // Coordinates show longitude first: a map point at latitude 39.92, longitude 116.41 reads
        // "116.41,39.92". A map pick replaces the earlier fix.
        assertEquals("116.41,39.92", text(location, R.id.tv_position));
        pickArea(location, 0, 0, 0, 0);
        pick(location.findViewById(R.id.tv_region), 0);
        assertEquals("东华门小区", text(location, R.id.tv_region));
        tap(location, R.id.tv_next);
        Intent next = shadowOf(location).getNextStartedActivity();
        assertEquals(InformationConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("北京市", next.getStringExtra("province"));
        assertEquals("110101001", next.getStringExtra("streetId"));
        assertEquals("R1001", next.getStringExtra("regionId"));
        // The delta of 1e-9 allows for the double round trip through the intent extra.
        assertEquals(39.92, next.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals("SN20003", next.getStringExtra("deviceSn"));
    }

    @Test
    public void locationNeedsEveryPartAndResetsThePartsBelowAChange() throws Exception {
        LocationConfigActivity location = toLocation("SN20003");
        tap(location, R.id.tv_next);
        assertEquals("请选择坐标", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With both providers off, isLocationEnabled is false, so the tap only toasts and no fix
        // arrives.
        locationService(false);
        tap(location, R.id.tv_locationCurrent);
        assertEquals("请打开位置服务", ShadowToast.getTextOfLatestToast());
        mapPick(location, 39.92, 116.41);
        tap(location, R.id.tv_next);
        assertEquals("请选择省份", ShadowToast.getTextOfLatestToast());
        tap(location, R.id.tv_city);
        // The city list refuses to open before a province is chosen.
        assertEquals("清先选择省", ShadowToast.getTextOfLatestToast());
        pickArea(location, 0, 0, 1, 1);
        assertEquals("金融街街道", text(location, R.id.tv_street));
        tap(location, R.id.tv_region);
        // Street index 1 has no regions on the server, so the region list answers with a toast
        // instead of a picker.
        waitFor(() -> "该街道暂无社区，请添加社区后再试".equals(ShadowToast.getTextOfLatestToast()));
        tap(location, R.id.tv_next);
        assertEquals("请选择区域", ShadowToast.getTextOfLatestToast());
        // Re-picking the county clears the street, so next now stops at the street.
        pick(location.findViewById(R.id.tv_county), 0);
        assertEquals("请选择", text(location, R.id.tv_street));
        tap(location, R.id.tv_next);
        assertEquals("请选择街道", ShadowToast.getTextOfLatestToast());
        // A new province clears city and county both, and next reports the highest missing level,
        // the city.
        pick(location.findViewById(R.id.tv_province), 1);
        assertEquals("请选择", text(location, R.id.tv_city));
        assertEquals("请选择", text(location, R.id.tv_county));
        tap(location, R.id.tv_next);
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmSavesTheBinForTheCustomerAndFinishClosesTheFlow() throws Exception {
        InformationConfirmActivity confirm = toConfirm("SN20001");
        assertEquals("SN20001", text(confirm, R.id.tv_deviceSn));
        assertEquals("ACX环卫箱", text(confirm, R.id.tv_type));
        assertEquals("4", text(confirm, R.id.tv_num));
        // Province, city, county, street and region are joined with no separator.
        assertEquals("北京市北京市市辖区东城区东华门街道东华门小区", text(confirm, R.id.tv_location));
        assertEquals("116.41,39.92", text(confirm, R.id.tv_latlng));
        assertEquals("四分类", text(confirm, R.id.tv_classifyName));
        assertEquals(4, ((RecyclerView) confirm.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        android.support.v7.app.AlertDialog done = save(confirm);
        JsonObject bin = bin("SN20001");
        assertEquals("C2001", bin.get("customerId").getAsString());
        assertEquals("R1001", bin.get("regionId").getAsString());
        // toLocation gives the four buckets detail indexes 0 to 3, which arrive as ids "11" to
        // "14" in bucket order.
        assertEquals("[\"11\",\"12\",\"13\",\"14\"]", bin.get("details").toString());
        press(done, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(confirm.isFinishing());
        // The earlier screens are reached through their static instance fields. Each must be
        // finishing after the negative button.
        assertTrue(LocationConfigActivity.instance.isFinishing());
        assertTrue(BasicConfigActivity.instance.isFinishing());
        assertTrue(BasicInformationActivity.instance.isFinishing());
        assertFalse(startedLast(confirm).equals(AdavanceConfigActivity.class.getName()));
    }

    @Test
    public void advancedSettingsAreSavedOnTheServer() throws Exception {
        InformationConfirmActivity confirm = toConfirm("SN20002");
        press(save(confirm), DialogInterface.BUTTON_POSITIVE);
        assertTrue(BasicInformationActivity.instance.isFinishing());
        AdavanceConfigActivity advance = next(confirm, AdavanceConfigActivity.class);
        tap(advance, R.id.iv_add_type);
        // Adds a second opening-type slot and gives it list index 1. Slot 1 keeps its default, so
        // openType below reads "1,2".
        pick(advance.findViewById(R.id.tv_openType2), 1);
        for (int i = 0; i < 3; i++) {
            tap(advance, R.id.iv_add_time);
        }
        pickTime(advance, R.id.tv_startTime1, 7, 0);
        pickTime(advance, R.id.tv_endTime1, 9, 30);
        pickTime(advance, R.id.tv_startTime2, 12, 0);
        pickTime(advance, R.id.tv_endTime2, 13, 0);
        pickTime(advance, R.id.tv_startTime3, 18, 0);
        pickTime(advance, R.id.tv_endTime3, 21, 15);
        // Times are shown as HH:mm:ss. The seconds wheel is set to 0 by pickTime.
        assertEquals("09:30:00", text(advance, R.id.tv_endTime1));
        type(advance, "3", "7", "10", "15");
        tap(advance, R.id.tv_next);
        waitFor(() -> advance.isFinishing());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = disposed("SN20002");
        assertEquals("1,2", saved.get("openType").getAsString());
        // Each period is stored as "start,end", with the periods numbered in the order they were
        // added.
        assertEquals("07:00:00,09:30:00", saved.get("timelyOpening1").getAsString());
        assertEquals("12:00:00,13:00:00", saved.get("timelyOpening2").getAsString());
        assertEquals("18:00:00,21:15:00", saved.get("timelyOpening3").getAsString());
        assertEquals("3", saved.get("vol").getAsString());
        assertEquals("7", saved.get("lum").getAsString());
        assertEquals("10", saved.get("sensitivity").getAsString());
        assertEquals("15", saved.get("openStopTime").getAsString());
        assertEquals("1,2", bin("SN20002").get("openType").getAsString());
    }

    @Test
    public void advancedSettingsRefuseOutOfRangeValuesAndDefaultToAllDay() throws Exception {
        AdavanceConfigActivity advance = Robolectric.buildActivity(AdavanceConfigActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AdavanceConfigActivity.class).putExtra("deviceSn", "SN10002"))
                .setup().get();
        type(advance, "11", "5", "5", "10");
        tap(advance, R.id.tv_next);
        assertEquals("音量超出了范围", ShadowToast.getTextOfLatestToast());
        type(advance, "", "5", "5", "10");
        tap(advance, R.id.tv_next);
        assertEquals("音量超出了范围", ShadowToast.getTextOfLatestToast());
        type(advance, "0", "11", "5", "10");
        tap(advance, R.id.tv_next);
        assertEquals("亮度超出了范围", ShadowToast.getTextOfLatestToast());
        type(advance, "0", "0", "-1", "10");
        tap(advance, R.id.tv_next);
        assertEquals("灵敏度超出了范围", ShadowToast.getTextOfLatestToast());
        type(advance, "0", "0", "", "10");
        tap(advance, R.id.tv_next);
        assertEquals("灵敏度超出了范围", ShadowToast.getTextOfLatestToast());
        assertFalse(advance.isFinishing());
        // No refused attempt may reach the server, so SN10002 has no disposed record yet.
        assertNull(disposed("SN10002"));
        // slot 1 removed and added back as its own QR type, slot 2 added (QR by default); no opening period set
        tap(advance, R.id.iv_delete_type1);
        tap(advance, R.id.iv_add_type);
        tap(advance, R.id.iv_add_type);
        type(advance, "0", "0", "0", "10");
        tap(advance, R.id.tv_next);
        waitFor(() -> advance.isFinishing());
        JsonObject saved = disposed("SN10002");
        // Both slots hold type 1: the removed slot re-added with its default, and the new slot
        // with the same default.
        assertEquals("1,1", saved.get("openType").getAsString());
        // With no period entered, period 1 covers the whole day and period 2 is stored empty.
        assertEquals("00:00:00,23:59:59", saved.get("timelyOpening1").getAsString());
        assertEquals("", saved.get("timelyOpening2").getAsString());
    }

    // ---------------------------------------------------------------- steps through the app

    private static BasicInformationActivity openAddDevice() throws Exception {
        // Logs in as a customer, then goes to the me tab and into its add-device entry.
        MainActivity main = logIn("customer", "123456");
        main.findViewById(R.id.ll_me).performClick();
        tap(main, R.id.rl_add_device);
        return next(main, BasicInformationActivity.class);
    }

    private static BasicConfigActivity toBasicConfig(String deviceSn) throws Exception {
        BasicInformationActivity info = openAddDevice();
        search(info, deviceSn);
        // Waits for the lookup to fill the bucket count, since ok is refused without it.
        waitFor(() -> !text(info, R.id.tv_num).isEmpty());
        tap(info, R.id.tv_ok);
        BasicConfigActivity config = next(info, BasicConfigActivity.class);
        // The classification loads from the server, so the helper waits until the placeholder is
        // replaced.
        waitFor(() -> !text(config, R.id.tv_classifyName).equals("请选择"));
        return config;
    }

    /** Names the bin and gives every bucket a detail of the first classification, in turn. */
    private static LocationConfigActivity toLocation(String deviceSn) throws Exception {
        BasicConfigActivity config = toBasicConfig(deviceSn);
        ((EditText) config.findViewById(R.id.et_name)).setText("新箱");
        // The bucket count comes from the adapter, and i % 4 cycles through the first four
        // details. A bin with more than four buckets would reuse them.
        int buckets = ((RecyclerView) config.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
        for (int i = 0; i < buckets; i++) {
            pick(slot(config, i), i % 4);
        }
        tap(config, R.id.tv_next);
        return next(config, LocationConfigActivity.class);
    }

    private static InformationConfirmActivity toConfirm(String deviceSn) throws Exception {
        LocationConfigActivity location = toLocation(deviceSn);
        mapPick(location, 39.92, 116.41);
        pickArea(location, 0, 0, 0, 0);
        pick(location.findViewById(R.id.tv_region), 0);
        tap(location, R.id.tv_next);
        return next(location, InformationConfirmActivity.class);
    }

    /** Taps save and waits for the success dialog. */
    private static android.support.v7.app.AlertDialog save(InformationConfirmActivity confirm) throws Exception {
        tap(confirm, R.id.tv_next);
        // Waits for the support-library AlertDialog to be both latest and showing, skipping any
        // other kind of dialog opened on the way.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the success dialog; its click arrives through the main looper. */
    private static void press(android.support.v7.app.AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // The button's click handling is posted to the main looper, so idling it runs that
        // handling before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---------------------------------------------------------------- taps and pickers

    /** The class of the activity started last (by any screen), or "". */
    private static String startedLast(Activity activity) {
        Intent last = shadowOf(activity).peekNextStartedActivity();
        // peek leaves the intent queued for later getNextStartedActivity calls. An empty queue or
        // an intent with no component gives "", so the equals checks in the tests never meet null.
        return last == null || last.getComponent() == null ? "" : last.getComponent().getClassName();
    }

    private static void tap(Activity activity, int id) throws InterruptedException {
        // pause() runs before every tap; the same call precedes the click in pick.
        pause();
        activity.findViewById(id).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types the serial and presses the keyboard's search key. */
    private static void search(BasicInformationActivity info, String deviceSn) {
        EditText code = info.findViewById(R.id.et_code);
        code.setText(deviceSn);
        // Calls the field's editor action as the keyboard's search key would, which starts the
        // lookup.
        code.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Taps the view and picks the item of the list picker it opens (after the server's answer, where it asks). */
    private static void pick(View view, int index) throws Exception {
        // The dialog open before the tap is remembered, so the wait ends only when a newer one
        // appears. That also covers pickers that open only after a server reply.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        pause();
        view.performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        // clickOnItem selects the list entry the way a user tap on it would.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    private static View slot(BasicConfigActivity config, int position) {
        RecyclerView buckets = config.findViewById(R.id.recyclerView);
        // Without a measure and layout the RecyclerView has no view holders. Only positions that
        // fit in 400 pixels of height get one.
        buckets.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        buckets.layout(0, 0, 1080, 400);
        return buckets.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The order matters, since each level's list depends on the level chosen above it.
     */
    private static void pickArea(LocationConfigActivity location, int province, int city, int county, int street) throws Exception {
        pick(location.findViewById(R.id.tv_province), province);
        pick(location.findViewById(R.id.tv_city), city);
        pick(location.findViewById(R.id.tv_county), county);
        pick(location.findViewById(R.id.tv_street), street);
    }

    /** Opens the map picker and hands back the point it returns. */
    private static void mapPick(LocationConfigActivity location, double latitude, double longitude) throws Exception {
        tap(location, R.id.tv_locationMap);
        // The request intent is kept with peek so the map's result can be handed back against it
        // once the map screen closes.
        Intent map = shadowOf(location).peekNextStartedActivity();
        LocationPositionActivity position = next(location, LocationPositionActivity.class);
        ((MapView) position.findViewById(R.id.mapView)).getMap().performMapClick(new LatLng(latitude, longitude));
        position.findViewById(R.id.tv_confirm).performClick();
        assertTrue(position.isFinishing());
        // Hands the map screen's result code and intent to the location screen's onActivityResult,
        // which the shadow does not do by itself.
        shadowOf(location).receiveResult(map, shadowOf(position).getResultCode(), shadowOf(position).getResultIntent());
    }

    private static void locationService(boolean on) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Both providers are switched together, because isLocationEnabled accepts either one.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
    }

    /** Opens the DateSelect of the view, turns the hour and minute wheels and confirms. */
    private static void pickTime(Activity activity, int id, int hour, int minute) throws InterruptedException {
        tap(activity, id);
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // views does not enter NumberPicker, so this list holds exactly the six wheels in FIELDS
        // order: 3 is hour, 4 minute, 5 second. setValue does not fire the change listener, so
        // updateRanges is not re-run here.
        List<NumberPicker> wheels = views(panel, NumberPicker.class);
        wheels.get(3).setValue(hour);
        wheels.get(4).setValue(minute);
        wheels.get(5).setValue(0);
        for (TextView button : views(panel, TextView.class)) {
            // Clicks each TextView showing the Builder's default submit text, which confirms the
            // date.
            if (button.getText().toString().equals("确定")) {
                button.performClick();
            }
        }
    }

    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        // NumberPicker's own children are skipped, so its inner text field is never collected as a
        // TextView or counted as a wheel.
        if (root instanceof ViewGroup && !(root instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /**
     * The four fields are filled in the order of the screen's range checks: volume, brightness,
     * sensitivity, open-stop time.
     */
    private static void type(AdavanceConfigActivity advance, String vol, String lum, String sensitivity, String openStopTime) {
        ((EditText) advance.findViewById(R.id.et_vol)).setText(vol);
        ((EditText) advance.findViewById(R.id.et_lum)).setText(lum);
        ((EditText) advance.findViewById(R.id.et_sensitivity)).setText(sensitivity);
        ((EditText) advance.findViewById(R.id.et_openStopTime)).setText(openStopTime);
    }

    // ---------------------------------------------------------------- the server's data

    private static JsonObject bin(String deviceSn) {
        return find("bins", deviceSn);
    }

    private static JsonObject disposed(String deviceSn) {
        return find("disposed", deviceSn);
    }

    /**
     * Returns the first record with this deviceSn in the named array of the server's data, or null
     * when there is none. A null here is how the tests show that nothing was saved.
     */
    private static JsonObject find(String list, String deviceSn) {
        for (JsonElement e : server.data().getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("deviceSn").getAsString().equals(deviceSn)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
