/*
 * Calls NetworkManager directly, without screens, against the class's StubServer. request runs one
 * call with a ProgressSubscriber and polls with waitFor until onNext or onError has fired, failing
 * on an error; logInAs then stores the token and user fields that later calls read. The tests
 * check a login answer, two pages of a filtered bin list against counts taken from the server's
 * data, and a trace record written and then read back.
 */
package com.privazo.wisdomsanitation.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.privazo.wisdomsanitation.client.base.MyApplication;
import com.privazo.wisdomsanitation.client.network.bean.LoginResult;
import com.privazo.wisdomsanitation.client.network.bean.TraceRecord;
import com.privazo.wisdomsanitation.client.network.bean.TrashListPo;
import com.privazo.wisdomsanitation.client.network.http.NetworkManager;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;
import com.privazo.wisdomsanitation.client.network.subscribers.ProgressSubscriber;
import com.privazo.wisdomsanitation.client.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** NetworkManager as the screens call it, against the stand-in server: login, a filtered paged list, a write read back. */
public class NetworkTest extends ServerTest {

    /** Runs one request as the screens do (a ProgressSubscriber without dialog) and returns what reached onNext. */
    @SuppressWarnings("unchecked")
    static <T> T request(Consumer<ProgressSubscriber<T>> call) throws Exception {
        // Slot 0 takes the onNext value and slot 1 the onError throwable; an array lets the
        // lambdas write them, since captured locals must be effectively final.
        final Object[] got = new Object[2];
        call.accept(new ProgressSubscriber<T>(RuntimeEnvironment.getApplication(), t -> got[0] = t, e -> got[1] = e, false, ""));
        waitFor(() -> got[0] != null || got[1] != null);
        // A call ending in onError fails here, so a wrong password must still come back through
        // onNext, as the login test relies on.
        assertNull(got[1]);
        return (T) got[0];
    }

    /** Logs in through NetworkManager and keeps the token and user as LoginActivity does. */
    static LoginResult logInAs(String user, String password) throws Exception {
        LoginResult result = request(s -> NetworkManager.getInstance().login(s, user, password));
        // 600 is the success code in every answer checked here. The authorization value is the
        // token type, a space and the token, e.g. type Bearer and token abc give "Bearer abc".
        assertEquals(600, result.getRetCode());
        MyApplication.access_token = result.getAccess_token();
        MyApplication.authorization = result.getToken_type() + " " + result.getAccess_token();
        SPUtils.setString("userid", result.getUserInfo().getUserDetails().getUserId());
        SPUtils.setString("userType", result.getUserInfo().getUserDetails().getUserType());
        SPUtils.setString("username", user);
        SPUtils.setString("password", password);
        return result;
    }

    @Test
    public void loginWithGoodAndWrongPassword() throws Exception {
        LoginResult good = logInAs("customer", "123456");
        assertEquals("C2001", good.getUserInfo().getUserDetails().getUserId());
        assertEquals("2", good.getUserInfo().getUserDetails().getUserType());
        LoginResult wrong = request(s -> NetworkManager.getInstance().login(s, "customer", "654321"));
        assertNotEquals(600, wrong.getRetCode());
        assertNull(wrong.getUserInfo());
    }

    @Test
    public void filteredListHasASecondPage() throws Exception {
        logInAs("customer", "123456");
        // the customer's bins of type "1" in the server's data
        List<String> typeOne = new ArrayList<>();
        for (JsonElement d : server.data().getAsJsonArray("devices")) {
            if ("1".equals(d.getAsJsonObject().get("type").getAsString())) typeOne.add(d.getAsJsonObject().get("deviceSn").getAsString());
        }
        // expected counts C2001's bins whose device has type "1", taken from the server's data;
        // with 5 per page, pages 0 and 1 hold them all only when expected is 5 to 10, e.g. 8 gives
        // 5 and 3.
        int expected = 0;
        for (JsonElement b : server.data().getAsJsonArray("bins")) {
            JsonObject bin = b.getAsJsonObject();
            if ("C2001".equals(bin.get("customerId").getAsString()) && typeOne.contains(bin.get("deviceSn").getAsString())) expected++;
        }
        NetworklResult<List<TrashListPo>> first = request(s ->
                NetworkManager.getInstance().trashListSelectCustomer(s, 0, 5, null, null, null, "1", null));
        NetworklResult<List<TrashListPo>> second = request(s ->
                NetworkManager.getInstance().trashListSelectCustomer(s, 1, 5, null, null, null, "1", null));
        assertEquals(600, first.getRetCode());
        assertEquals(expected, first.getTotal());
        assertEquals(5, first.getData().size());
        assertEquals(expected - 5, second.getData().size());
        // First-page serials, then the second page's one by one, so a second-page bin repeating
        // one from the first page, or an earlier one of its own page, fails.
        List<String> seen = new ArrayList<>();
        for (TrashListPo po : first.getData()) seen.add(po.getDeviceSn());
        for (TrashListPo po : second.getData()) {
            assertTrue(!seen.contains(po.getDeviceSn()));
            seen.add(po.getDeviceSn());
        }
        for (TrashListPo po : first.getData()) assertEquals("1", po.getType());
        for (TrashListPo po : second.getData()) assertEquals("1", po.getType());
    }

    @Test
    public void addedTraceRecordIsListed() throws Exception {
        logInAs("region", "654321");
        NetworklResult<TraceRecord> added = request(s ->
                NetworkManager.getInstance().addTrace(s, "region", "TR-NEW-1", "", "包装完好", "1"));
        assertEquals(600, added.getRetCode());
        // traceSelect asks for page 0 of 10 with status "1"; the record just added must come
        // first, as the newest.
        NetworklResult<List<TraceRecord>> list = request(s ->
                NetworkManager.getInstance().traceSelect(s, 0, 10, null, null, "1"));
        TraceRecord newest = list.getData().get(0);
        assertEquals("TR-NEW-1", newest.getCode());
        assertEquals("包装完好", newest.getRemarks());
        assertEquals("1", newest.getStatus());
    }
}
