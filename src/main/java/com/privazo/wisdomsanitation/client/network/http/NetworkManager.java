/*
 * Exposes the backend endpoints the client uses through one lazily created singleton. Its
 * constructor builds a single OkHttp client with long timeouts, a logging interceptor and a
 * host-rewriting interceptor. It wraps that client in one Retrofit instance that decodes bodies
 * with a custom converter and returns RxJava2 Observables. Each public method creates the matching
 * service proxy, fills in the shared token from MyApplication and, for many endpoints, the stored
 * user id, then hands the Observable and the caller's ProgressSubscriber to toSubscribe. That
 * helper runs the request on the IO scheduler and delivers results on the Android main thread.
 */
package com.privazo.wisdomsanitation.client.network.http;

import com.google.gson.Gson;
import com.privazo.wisdomsanitation.client.base.MyApplication;
import com.privazo.wisdomsanitation.client.network.api.AccountSelectApi;
import com.privazo.wisdomsanitation.client.network.api.AddTraceApi;
import com.privazo.wisdomsanitation.client.network.api.AddTrashCheckApi;
import com.privazo.wisdomsanitation.client.network.api.AllErrorApi;
import com.privazo.wisdomsanitation.client.network.api.AppErrorApi;
import com.privazo.wisdomsanitation.client.network.api.AreaSelectApi;
import com.privazo.wisdomsanitation.client.network.api.ChangePwdApi;
import com.privazo.wisdomsanitation.client.network.api.CheckVersonApi;
import com.privazo.wisdomsanitation.client.network.api.ClassifyListApi;
import com.privazo.wisdomsanitation.client.network.api.ClearLogApi;
import com.privazo.wisdomsanitation.client.network.api.CountThrowApi;
import com.privazo.wisdomsanitation.client.network.api.DevCmdApi;
import com.privazo.wisdomsanitation.client.network.api.DeviceErrorApi;
import com.privazo.wisdomsanitation.client.network.api.DeviceSelectApi;
import com.privazo.wisdomsanitation.client.network.api.ErrorLoseApi;
import com.privazo.wisdomsanitation.client.network.api.LoginApi;
import com.privazo.wisdomsanitation.client.network.api.MessageSelectApi;
import com.privazo.wisdomsanitation.client.network.api.RegionSelectApi;
import com.privazo.wisdomsanitation.client.network.api.SaveFeedBackApi;
import com.privazo.wisdomsanitation.client.network.api.SaveTrashApi;
import com.privazo.wisdomsanitation.client.network.api.SaveTrashDisposedApi;
import com.privazo.wisdomsanitation.client.network.api.SelectTrashApi;
import com.privazo.wisdomsanitation.client.network.api.SelectTrashByOneApi;
import com.privazo.wisdomsanitation.client.network.api.ThrowDeviceApi;
import com.privazo.wisdomsanitation.client.network.api.ThrowSelectApi;
import com.privazo.wisdomsanitation.client.network.api.ThrowSelectTypeApi;
import com.privazo.wisdomsanitation.client.network.api.TraceSelectApi;
import com.privazo.wisdomsanitation.client.network.api.TraceStatisticsApi;
import com.privazo.wisdomsanitation.client.network.api.TrashListSelectApi;
import com.privazo.wisdomsanitation.client.network.api.TrashMapListApi;
import com.privazo.wisdomsanitation.client.network.api.TrashMapOneApi;
import com.privazo.wisdomsanitation.client.network.api.TrashSelectCountApi;
import com.privazo.wisdomsanitation.client.network.api.UntreatedErrorApi;
import com.privazo.wisdomsanitation.client.network.api.UploadApi;
import com.privazo.wisdomsanitation.client.network.bean.AccountAccount;
import com.privazo.wisdomsanitation.client.network.bean.AccountAccountPo;
import com.privazo.wisdomsanitation.client.network.bean.AccountRegionPo;
import com.privazo.wisdomsanitation.client.network.bean.AddTrashPo;
import com.privazo.wisdomsanitation.client.network.bean.AddTrashStatusPo;
import com.privazo.wisdomsanitation.client.network.bean.AreaCode;
import com.privazo.wisdomsanitation.client.network.bean.CheckVerson;
import com.privazo.wisdomsanitation.client.network.bean.DeviceAlarmPo;
import com.privazo.wisdomsanitation.client.network.bean.DevicePo;
import com.privazo.wisdomsanitation.client.network.bean.LoginResult;
import com.privazo.wisdomsanitation.client.network.bean.PushFeedback;
import com.privazo.wisdomsanitation.client.network.bean.PushMessagePo;
import com.privazo.wisdomsanitation.client.network.bean.TraceRecord;
import com.privazo.wisdomsanitation.client.network.bean.TrashClassifyPo;
import com.privazo.wisdomsanitation.client.network.bean.TrashClearLogPo;
import com.privazo.wisdomsanitation.client.network.bean.TrashCountPo;
import com.privazo.wisdomsanitation.client.network.bean.TrashError;
import com.privazo.wisdomsanitation.client.network.bean.TrashErrorPo;
import com.privazo.wisdomsanitation.client.network.bean.TrashGarbageTypePo;
import com.privazo.wisdomsanitation.client.network.bean.TrashListPo;
import com.privazo.wisdomsanitation.client.network.bean.TrashMapBasePo;
import com.privazo.wisdomsanitation.client.network.bean.TrashMapPo;
import com.privazo.wisdomsanitation.client.network.bean.TrashMessageOnePo;
import com.privazo.wisdomsanitation.client.network.bean.TrashThrowLogPo;
import com.privazo.wisdomsanitation.client.network.subscribers.ProgressSubscriber;
import com.privazo.wisdomsanitation.client.utils.SPUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class NetworkManager {

    /**
     * Volatile so that a thread taking the unsynchronized fast path in getInstance sees a fully
     * constructed object once the reference is non-null.
     */
    private static volatile NetworkManager instance;
    /**
     * Built once in the constructor and shared by every endpoint method, each of which derives a
     * new service proxy from it through create.
     */
    private Retrofit retrofit;
    private Gson gson;
    //超时时间
    private static final int DEFAULT_TIMEOUT = 120;

    /**
     * Private so that instances come only from getInstance. The OkHttp builder must be fully
     * configured before builder.build() is handed to Retrofit, because changes made to a builder
     * after build() do not reach the client already built.
     */
    private NetworkManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connect, read and write each get their own 120-second limit. A slow upload or a large
        // list can therefore wait up to two minutes in each phase before the subscriber receives a
        // timeout error.
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS).readTimeout(DEFAULT_TIMEOUT,
                TimeUnit.SECONDS).writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        /**
         * 设置拦截器
         */
        builder.addInterceptor(new LoggingInterceptor());
        /**
         * 系统属性 sanitation.server（如 http://127.0.0.1:8600，见 stubs/server）：设置时所有请求（两个主机）
         * 改发到该地址，路径与查询参数不变；未设置时不变
         */
        builder.addInterceptor(new Interceptor() {
            // Registered after LoggingInterceptor. Application interceptors run in the order they
            // are added, so the logging interceptor is handed the request before its host is
            // replaced here.
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // Read on every request rather than once. Setting or clearing the property at
                // runtime therefore redirects later calls without rebuilding the client.
                String server = System.getProperty("sanitation.server");
                // With no property the request goes out untouched, including any absolute URL that
                // an API interface declares.
                if (server == null) {
                    return chain.proceed(request);
                }
                // HttpUrl.get throws IllegalArgumentException for a string that is not a
                // well-formed http or https URL, so a malformed property makes each request fail
                // inside this interceptor. Only the scheme, host and port are taken from the
                // parsed value, and any path it carries is ignored.
                HttpUrl target = HttpUrl.get(server);
                // For example, with the property set to an http URL on a local address with port
                // 8600, a request for huanweiinfo/login keeps that path and query but goes to that
                // address and port over plain http. If the property names no port, HttpUrl
                // supplies the scheme default, 80 or 443.
                return chain.proceed(request.newBuilder().url(request.url().newBuilder().scheme(target.scheme())
                        .host(target.host()).port(target.port()).build()).build());
            }
        });
        /**
         * 创建Retrofit
         */
        retrofit = new Retrofit.Builder()
                .client(builder.build())
                //使用自定义的ResponseConvertFactory
                .addConverterFactory(ResponseConvertFactory.create())
                /** 适配RxJava2.x */
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("https://sanitation.example/huanweiinfo/").build();
    }

    /**
     * Uses double-checked locking. The outer null check skips the lock once the singleton exists,
     * and the inner check stops two threads that both saw null from each building a client. The
     * first caller, on whatever thread, pays for building OkHttp and Retrofit.
     */
    public static NetworkManager getInstance() {
        if (instance == null) {
            synchronized (NetworkManager.class) {
                if (instance == null) {
                    // Runs at most once, under the class lock.
                    instance = new NetworkManager();
                }
            }
        }
        return instance;
    }

    /**
     * RxJava2CallAdapterFactory.create() executes the HTTP call synchronously on the subscribing
     * thread, so subscribeOn moves that work to the IO pool. observeOn then posts onNext, onError
     * and onComplete to the main thread so the subscriber can update views. Subscribing here
     * starts the request immediately, and each endpoint call issues a new request.
     */
    private <T> void toSubscribe(Observable<T> o, Observer<T> s) {
        // unsubscribeOn keeps disposal, which cancels the underlying Retrofit call, on an IO
        // thread rather than on whichever thread disposes.
        o.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /**
     * Looked up through SPUtils under the key userid on each call instead of being cached in a
     * field, so every request sends whatever id is stored at that moment. The second argument is
     * the fallback handed to SPUtils.
     */
    private String getUserId() {
    	return SPUtils.getString("userid", "");
    }
    ///////////////////////////////////////////////////////////////////////////
    // 具体的接口方法
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 登录接口
     *
     * @param subscriber 由调用者传过来的观察者对象
     */
    public void login(ProgressSubscriber<LoginResult> subscriber, String username, String password) {
        // The only call here that does not send MyApplication.authorization, because it runs
        // before any token exists. It sends a fixed Basic client header, the grant type
        // "password", and username and password as given.
        LoginApi loginApi = retrofit.create(LoginApi.class);
        // 客户端认证头与授权类型
        Observable<LoginResult> observable = loginApi.login("Basic CLIENT_CREDENTIALS_PLACEHOLDER", "password", username, password);
        // Nothing in this class writes MyApplication.authorization. The token in the returned
        // LoginResult affects later calls only once it has been stored there.
        toSubscribe(observable, subscriber);
    }

    /**
     * 文件上传
     *
     * @param subscriber 由调用者传过来的观察者对象
     */
    public void uploadFile(ProgressSubscriber<NetworklResult<String>> subscriber, RequestBody image) {
        // Sends the caller's RequestBody with no access token and no user id. The media type and
        // framing the caller gave the body are what goes out.
        UploadApi api = retrofit.create(UploadApi.class);
        Observable<NetworklResult<String>> observable = api.uploadFile(image);
        toSubscribe(observable, subscriber);
    }


    //列表查询
    //包括统计图

    /**
     * 垃圾桶列表查询
     * 按街道
     * @param subscriber
     * @param pageNo
     * @param pageSize
     * @param type
     * @param trashStatus
     */
    public void trashListSelectRegion(ProgressSubscriber<NetworklResult<List<TrashListPo>>> subscriber, int pageNo,
                                      int pageSize, String trashName,
                                      Integer capacityMin, Integer capacityMax, String type,
                                      String trashStatus) {
        // Retrofit binds arguments by position to the interface method. The stored user id must
        // stay fourth, between pageSize and trashName. Moving it among the other String parameters
        // would still compile but send values under the wrong names.
        TrashListSelectApi tlsApi = retrofit.create(TrashListSelectApi.class);
        // capacityMin and capacityMax are boxed Integers and are forwarded as given, null
        // included. pageNo and pageSize pass through unchanged, so a request for page 2 of size 20
        // sends exactly 2 and 20.
        Observable<NetworklResult<List<TrashListPo>>> observable = tlsApi.trashListSelectRegion(MyApplication.authorization,
        		pageNo, pageSize, getUserId(), trashName, capacityMin, capacityMax, type, trashStatus);
        toSubscribe(observable, subscriber);
    }

    /**
     * 垃圾桶列表查询
     * 按客户
     * @param subscriber
     * @param pageNo
     * @param pageSize
     * @param type
     * @param trashStatus
     */
    public void trashListSelectCustomer(ProgressSubscriber<NetworklResult<List<TrashListPo>>> subscriber,
                                        int pageNo, int pageSize, String trashName, Integer capacityMin,
                                        Integer capacityMax, String type, String trashStatus) {
        // Uses the same nine values in the same order as trashListSelectRegion: token, pageNo,
        // pageSize, user id and then the five filters. Only the interface method called differs.
        TrashListSelectApi tlsApi = retrofit.create(TrashListSelectApi.class);
        Observable<NetworklResult<List<TrashListPo>>> observable = tlsApi.trashListSelectCustomer(
                MyApplication.authorization, pageNo, pageSize, getUserId(), trashName, capacityMin, capacityMax, type, trashStatus);
        toSubscribe(observable, subscriber);
    }

    /**
     * 垃圾桶地图查询
     * 按街道
     * @param subscriber
     * @param pageNo
     * @param pageSize
     * @param type
     * @param trashStatus
     */
    public void trashMapListRegion(ProgressSubscriber<NetworklResult<List<TrashMapBasePo>>> subscriber, int pageNo,
                                   int pageSize, String trashName, Integer capacityMin,
                                   Integer capacityMax, String type,String trashStatus) {
        // Map counterpart of the list query, with identical filters and argument order. The
        // response is decoded into TrashMapBasePo items instead of TrashListPo.
        TrashMapListApi tmlApi = retrofit.create(TrashMapListApi.class);
        Observable<NetworklResult<List<TrashMapBasePo>>> observable = tmlApi.trashMapListRegion(
                MyApplication.authorization, pageNo, pageSize, getUserId(), trashName, capacityMin, capacityMax, type, trashStatus);
        toSubscribe(observable, subscriber);
    }

    /**
     * 垃圾桶地图查询
     * 按客户
     * @param subscriber
     * @param pageNo
     * @param pageSize
     * @param type
     * @param trashStatus
     */
    public void trashMapListCustomer(ProgressSubscriber<NetworklResult<List<TrashMapBasePo>>> subscriber,
                                     int pageNo, int pageSize, String trashName, Integer capacityMin, Integer capacityMax,
                                     String type, String trashStatus) {
        // Customer-scoped map query, passing the same nine values in the same order as
        // trashMapListRegion.
        TrashMapListApi tmlApi = retrofit.create(TrashMapListApi.class);
        Observable<NetworklResult<List<TrashMapBasePo>>> observable = tmlApi.trashMapListCustomer(MyApplication.authorization,
                pageNo, pageSize, getUserId(), trashName, capacityMin, capacityMax, type, trashStatus);
        toSubscribe(observable, subscriber);
    }

    /**
     * 查询单个垃圾桶状态（数据列表）
     * @param subscriber
     * @param trashCode
     */
    public void selectTrashByOne(ProgressSubscriber<NetworklResult<TrashMessageOnePo>> subscriber, String trashCode) {
        // Sends no stored user id. The token and trashCode alone pick the bin, and the reply is a
        // single TrashMessageOnePo rather than a list.
        SelectTrashByOneApi stboApi = retrofit.create(SelectTrashByOneApi.class);
        Observable<NetworklResult<TrashMessageOnePo>> observable = stboApi.selectTrashByOne(MyApplication.authorization, trashCode);
        toSubscribe(observable, subscriber);
    }

    /**
     * 查询单个垃圾桶状态（地图）
     * @param subscriber
     * @param trashCode
     */
    public void trashMapOne(ProgressSubscriber<NetworklResult<TrashMapPo>> subscriber, String trashCode) {
        // Takes the same inputs as selectTrashByOne but is bound to TrashMapOneApi, and it returns
        // a TrashMapPo.
        TrashMapOneApi tmoApi = retrofit.create(TrashMapOneApi.class);
        Observable<NetworklResult<TrashMapPo>> observable = tmoApi.trashMapOne(MyApplication.authorization, trashCode);
        toSubscribe(observable, subscriber);
    }

    /**
     * 投放记录接口
     * 按行政组织
     */
    public void throwSelectByRegion(ProgressSubscriber<NetworklResult<List<TrashThrowLogPo>>> subscriber,
                                    int pageNo, int pageSize,
                                    String trashName, String phone, Long startTime, Long endTime,
                                    String classifyDetailsNum, String throwMode) {
        // The user id again follows pageSize. startTime and endTime are boxed Longs passed
        // straight through, so a null bound reaches the API unchanged.
        ThrowSelectApi tsApi = retrofit.create(ThrowSelectApi.class);
        Observable<NetworklResult<List<TrashThrowLogPo>>> observable = tsApi.throwSelectByRegion(MyApplication.authorization,
                pageNo, pageSize, getUserId(), trashName, phone, startTime, endTime, classifyDetailsNum, throwMode);
        toSubscribe(observable, subscriber);
    }

    /**
     * Arguments and their order match throwSelectByRegion exactly. The two methods differ only in
     * the ThrowSelectApi method they call.
     */
    public void throwSelectByCustomer(ProgressSubscriber<NetworklResult<List<TrashThrowLogPo>>> subscriber,int pageNo,
                                      int pageSize, String trashName, String phone,
                                      Long startTime, Long endTime, String classifyDetailsNum, String throwMode) {
        ThrowSelectApi tsApi = retrofit.create(ThrowSelectApi.class);
        Observable<NetworklResult<List<TrashThrowLogPo>>> observable = tsApi.throwSelectByCustomer(MyApplication.authorization,
                pageNo, pageSize, getUserId(), trashName, phone, startTime, endTime, classifyDetailsNum, throwMode);
        toSubscribe(observable, subscriber);
    }

    public void throwSelectByDeviceSn(ProgressSubscriber<NetworklResult<List<TrashThrowLogPo>>> subscriber,int pageNo,
                                      int pageSize, String deviceSn, String trashName, String phone,
                                      Long startTime, Long endTime, String classifyDetailsNum, String throwMode) {
        // Unlike the region and customer variants, this one sends no stored user id. The caller's
        // deviceSn alone scopes the query.
        ThrowSelectApi tsApi = retrofit.create(ThrowSelectApi.class);
        // deviceSn takes the fourth slot that the region and customer variants give to the user
        // id, so the remaining filters keep the same positions.
        Observable<NetworklResult<List<TrashThrowLogPo>>> observable = tsApi.throwSelectByDeviceSn(MyApplication.authorization,
                pageNo, pageSize, deviceSn, trashName, phone, startTime, endTime, classifyDetailsNum, throwMode);
        toSubscribe(observable, subscriber);
    }

    /**
     * Clean-up log query scoped by the stored user id, which comes after pageSize. The time range
     * precedes the name and num text filters.
     */
    public void clearLogByRegion(ProgressSubscriber<NetworklResult<List<TrashClearLogPo>>> subscriber, int pageNo,
                                 int pageSize, Long startTime, Long endTime, String name,
                                 String num) {
        ClearLogApi clApi = retrofit.create(ClearLogApi.class);
        Observable<NetworklResult<List<TrashClearLogPo>>> observable = clApi.clearLogByRegion(MyApplication.authorization,
                pageNo, pageSize, getUserId(), startTime, endTime, name, num);
        toSubscribe(observable, subscriber);
    }

    public void clearLogByDeviceSn(ProgressSubscriber<NetworklResult<List<TrashClearLogPo>>> subscriber, int pageNo,
                                   int pageSize, String deviceSn, Long startTime, Long endTime, String name, String num) {
        // Sends no user id at all. The device-scoped query relies only on deviceSn and the token.
        ClearLogApi clApi = retrofit.create(ClearLogApi.class);
        // deviceSn fills the slot where clearLogByRegion puts the user id, leaving startTime,
        // endTime, name and num in the same order.
        Observable<NetworklResult<List<TrashClearLogPo>>> observable = clApi.clearLogByDeviceSn
                (MyApplication.authorization, pageNo, pageSize, deviceSn, startTime, endTime, name, num);
        toSubscribe(observable, subscriber);
    }

    /**
     * app 端上传报错
     * @param subscriber
     * @param pageNo
     * @param pageSize
     * @param deviceSn
     */
    public void appError(ProgressSubscriber<NetworklResult<List<TrashError>>> subscriber,int pageNo,
                         int pageSize, String deviceSn) {
        // Sends the token, the paging values and deviceSn, with no user id. The reply is decoded
        // as a paged list of TrashError records.
        AppErrorApi aeApi = retrofit.create(AppErrorApi.class);
        Observable<NetworklResult<List<TrashError>>> observable = aeApi.appError(MyApplication.authorization,
                pageNo, pageSize, deviceSn);
        toSubscribe(observable, subscriber);
    }

    /**
     * 修改客户密码
     * @param subscriber
     * @param name
     * @param newPwd
     * @param oldPwd
     */
    public void changePwd(ProgressSubscriber<NetworklResult<AccountAccount>> subscriber, String name,
                          String newPwd, String oldPwd) {
        // name, new password and old password are passed in that order. Because all three are
        // Strings, swapping newPwd and oldPwd would still compile but send each value under the
        // other's name.
        ChangePwdApi cpApi = retrofit.create(ChangePwdApi.class);
        Observable<NetworklResult<AccountAccount>> observable = cpApi.changePwd(MyApplication.authorization,
                name, newPwd, oldPwd);
        toSubscribe(observable, subscriber);
    }

    /**
     * 客户反馈意见接口
     * @param subscriber
     * @param name
     * @param content
     * @param picture
     * @param phone
     */
    public void saveFeedBack(ProgressSubscriber<NetworklResult<PushFeedback>> subscriber, String name,
                             String content, String picture, String phone) {
        SaveFeedBackApi sfApi = retrofit.create(SaveFeedBackApi.class);
        // The stored user id is inserted as the second form argument, between name and content.
        // That is why the caller does not pass it.
        Observable<NetworklResult<PushFeedback>> observable = sfApi.saveFeedBack(MyApplication.authorization,
                name, getUserId(), content, picture, phone);
        // picture is sent as a String like the other fields, not as a file body, so it differs
        // from the RequestBody taken by uploadFile.
        toSubscribe(observable, subscriber);
    }

    /**
     * 消息列表查询
     * @param subscriber
     * @param pageNo
     * @param pageSize
     */
    public void messageSelect(ProgressSubscriber<NetworklResult<List<PushMessagePo>>> subscriber, int pageNo,
                              int pageSize) {
        // Only the token and the paging values are sent. No stored user id is added to this query.
        MessageSelectApi msApi = retrofit.create(MessageSelectApi.class);
        Observable<NetworklResult<List<PushMessagePo>>> observable = msApi.messageSelect(MyApplication.authorization,
                pageNo, pageSize);
        toSubscribe(observable, subscriber);
    }

    /**
     * 统计报表-查询所有设备告警
     * 按街道id查询
     * @param subscriber
     * @param deviceSn
     * @param name
     * @param pageNo
     * @param pageSize
     */
    public void allErrorByRegion(ProgressSubscriber<NetworklResult<List<TrashErrorPo>>> subscriber,
                                 String deviceSn, String name, int pageNo, int pageSize, String state,
                                 String timeType, Long startTime, Long endTime, String continueDesc, String timeDesc) {
        // state, timeType, continueDesc and timeDesc are free-form Strings forwarded without
        // checks. Whatever values the AllErrorApi endpoint accepts are the caller's to supply.
        AllErrorApi aeApi = retrofit.create(AllErrorApi.class);
        // Here the user id comes last, after timeDesc, which differs from the list queries. The
        // order must match AllErrorApi's declaration exactly.
        Observable<NetworklResult<List<TrashErrorPo>>> observable = aeApi.allErrorByRegion(MyApplication.authorization,
                deviceSn, name, pageNo, pageSize, state, timeType, startTime, endTime, continueDesc, timeDesc, getUserId());
        toSubscribe(observable, subscriber);
    }

    /**
     * 统计报表-查询所有设备告警
     * 按客户id查询
     * @param subscriber
     * @param deviceSn
     * @param name
     * @param pageNo
     * @param pageSize
     */
    public void allErrorByCutomer(ProgressSubscriber<NetworklResult<List<TrashErrorPo>>> subscriber,
                                  String deviceSn, String name, int pageNo, int pageSize, String state,
                                  String timeType, Long startTime, Long endTime, String continueDesc, String timeDesc) {
        // Passes the same twelve values in the same order as allErrorByRegion, with the user id
        // last.
        AllErrorApi aeApi = retrofit.create(AllErrorApi.class);
        Observable<NetworklResult<List<TrashErrorPo>>> observable = aeApi.allErrorByCutomer(MyApplication.authorization,
                deviceSn, name, pageNo, pageSize, state, timeType, startTime, endTime, continueDesc, timeDesc, getUserId());
        toSubscribe(observable, subscriber);
    }


    /**
     * 查询告警信息接口
     * @param subscriber
     * @param deviceSn
     * @param pageNo
     * @param pageSize
     */
    public void allError(ProgressSubscriber<NetworklResult<List<TrashErrorPo>>> subscriber,
                         String deviceSn, int pageNo, int pageSize, String timeDesc) {
        // Device-scoped alarm list. Only deviceSn, the paging values and timeDesc are sent, with
        // no user id and none of the state or time-range filters.
        AllErrorApi aeApi = retrofit.create(AllErrorApi.class);
        Observable<NetworklResult<List<TrashErrorPo>>> observable = aeApi.allError(MyApplication.authorization,
                deviceSn, pageNo, pageSize, timeDesc);
        toSubscribe(observable, subscriber);
    }

    /**
     * 统计报表-查询未处理的设备告警
     * 按客户组织
     * @param subscriber
     * @param name
     * @param pageNo
     * @param pageSize
     * @param state
     */
    public void untreatedErrorByCustomer(ProgressSubscriber<NetworklResult<List<TrashErrorPo>>> subscriber,
                                         String name, int pageNo, int pageSize, String state,
                                         String timeType, Long startTime, Long endTime, String continueDesc, String timeDesc) {
        // Unlike the allError variants there is no deviceSn parameter. name comes first after the
        // token, and the user id again closes the list after timeDesc, for eleven values in all.
        UntreatedErrorApi ueApi = retrofit.create(UntreatedErrorApi.class);
        Observable<NetworklResult<List<TrashErrorPo>>> observable =
                ueApi.untreatedErrorByCustomer(MyApplication.authorization, name,
                        pageNo, pageSize, state, timeType, startTime, endTime, continueDesc, timeDesc, getUserId());
        toSubscribe(observable, subscriber);
    }

    /**
     * 统计报表-查询未处理的设备告警
     * 按行政组织
     * @param subscriber
     * @param name
     * @param pageNo
     * @param pageSize
     * @param state
     */
    public void untreatedErrorByRegion(ProgressSubscriber<NetworklResult<List<TrashErrorPo>>> subscriber,
                                       String name, int pageNo, int pageSize,String state,
                                       String timeType, Long startTime, Long endTime, String continueDesc, String timeDesc) {
        // Same eleven values in the same order as untreatedErrorByCustomer, bound to the region
        // method of UntreatedErrorApi.
        UntreatedErrorApi ueApi = retrofit.create(UntreatedErrorApi.class);
        Observable<NetworklResult<List<TrashErrorPo>>> observable =
                ueApi.untreatedErrorByRegion(MyApplication.authorization, name, pageNo, pageSize, state, timeType,
                        startTime, endTime, continueDesc, timeDesc, getUserId());
        toSubscribe(observable, subscriber);
    }

    /**
     * 统计报表-垃圾类型统计
     * @param subscriber
     */
    public void throwSelectTypeByRegion(ProgressSubscriber<NetworklResult<List<TrashGarbageTypePo>>> subscriber) {
        // Takes no filters from the caller. The token and the stored user id make up the whole
        // request, and the reply is a list of TrashGarbageTypePo.
        ThrowSelectTypeApi ttApi = retrofit.create(ThrowSelectTypeApi.class);
        Observable<NetworklResult<List<TrashGarbageTypePo>>> observable = ttApi.throwSelectTypeByRegion(MyApplication.authorization,
        		getUserId());
        toSubscribe(observable, subscriber);
    }

    /**
     * 统计报表-垃圾类型统计
     * @param subscriber
     */
    public void throwSelectTypeByCustomer(ProgressSubscriber<NetworklResult<List<TrashGarbageTypePo>>> subscriber) {
        // Customer-scoped twin of throwSelectTypeByRegion, taking the same two arguments.
        ThrowSelectTypeApi ttApi = retrofit.create(ThrowSelectTypeApi.class);
        Observable<NetworklResult<List<TrashGarbageTypePo>>> observable = ttApi.throwSelectTypeByCustomer(MyApplication.authorization,
        		getUserId());
        toSubscribe(observable, subscriber);
    }
    /// 垃圾桶新增

    /**
     * 根据RFID查询垃圾桶是否可以新增
     * @param subscriber
     * @param deviceSn
     */
    public void selectTrash(ProgressSubscriber<NetworklResult<AddTrashPo>> subscriber, String deviceSn) {
        // The token and deviceSn make up the whole request. The answer is decoded as one
        // AddTrashPo.
        SelectTrashApi stApi = retrofit.create(SelectTrashApi.class);
        Observable<NetworklResult<AddTrashPo>> observable = stApi.selectTrash(MyApplication.authorization,
                deviceSn);
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取所有垃圾分类的类别
     */
    public void classifyList(ProgressSubscriber<NetworklResult<List<TrashClassifyPo>>> subscriber) {
        // No parameters are sent beyond the token, and the result is a list of TrashClassifyPo.
        ClassifyListApi slApi = retrofit.create(ClassifyListApi.class);
        Observable<NetworklResult<List<TrashClassifyPo>>> observable = slApi.classifyList(MyApplication.authorization);
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取子级行政区划
     * @param subscriber
     * @param level
     * @param pcode
     */
    public void areaSelect(ProgressSubscriber<NetworklResult<List<AreaCode>>> subscriber,
                                 String level, String pcode) {
        // level comes before pcode, and both are Strings, so their order has to be kept by hand
        // when either side changes.
        AreaSelectApi asApi = retrofit.create(AreaSelectApi.class);
        Observable<NetworklResult<List<AreaCode>>> observable =
                asApi.areaSelect(MyApplication.authorization, level, pcode);
        toSubscribe(observable, subscriber);
    }

    /**
     * 垃圾桶新增
     * @param subscriber
     * @param addTrashPo
     */
    public void saveTrash(ProgressSubscriber<NetworklResult<AddTrashPo>> subscriber,
                          RequestBody addTrashPo) {
        // Takes a prebuilt RequestBody rather than an AddTrashPo, so turning the bin fields into a
        // body happens before this call. This method only adds the token.
        SaveTrashApi stApi = retrofit.create(SaveTrashApi.class);
        Observable<NetworklResult<AddTrashPo>> observable = stApi.saveTrash( MyApplication.authorization,
                addTrashPo);
        toSubscribe(observable, subscriber);
    }

    /**
     * 保存垃圾桶处置记录
     * @param subscriber
     * @param deviceSn
     * @param lum
     * @param openStopTime
     * @param openType
     * @param sensitivity
     * @param timelyOpening1
     * @param timelyOpening2
     * @param timelyOpening3
     * @param vol
     */
    public void saveTrashDisposed(ProgressSubscriber<NetworklResult<List<String>>> subscriber, String deviceSn,
                                  String lum, String openStopTime, String openType, String sensitivity, String timelyOpening1,
                                  String timelyOpening2, String timelyOpening3, String vol) {
        // Nine Strings follow the token in fixed order: deviceSn, lum, openStopTime, openType,
        // sensitivity, the three timelyOpening values, then vol. Because all are Strings, a
        // misplaced argument compiles without warning.
        SaveTrashDisposedApi dtApi = retrofit.create(SaveTrashDisposedApi.class);
        Observable<NetworklResult<List<String>>> observable =
                dtApi.saveTrashDisposed( MyApplication.authorization, deviceSn, lum, openStopTime, openType, sensitivity,
                        timelyOpening1, timelyOpening2, timelyOpening3, vol);
        toSubscribe(observable, subscriber);
    }

    /**
     * 新增时校验垃圾桶状态是否可用
     * @param subscriber
     * @param deviceSn
     */
    public void addTrashCheck(ProgressSubscriber<NetworklResult<AddTrashStatusPo>> subscriber, String deviceSn) {
        AddTrashCheckApi atcApi = retrofit.create(AddTrashCheckApi.class);
        // Unlike selectTrash, this check also sends the stored user id, after deviceSn.
        Observable<NetworklResult<AddTrashStatusPo>> observable =
                atcApi.addTrashCheck( MyApplication.authorization, deviceSn, getUserId());
        toSubscribe(observable, subscriber);
    }

    /**
     * 联动查询
     * @param subscriber
     */
    public void regionSelect(ProgressSubscriber<NetworklResult<List<AccountRegionPo>>> subscriber, String provinceId,
                             String cityId, String countyId, String streetId, int pageNo, int pageSize) {
        // The four area ids go in the order province, city, county, street, and the paging values
        // come last. The list queries do the reverse and put paging first.
        RegionSelectApi rlApi = retrofit.create(RegionSelectApi.class);
        Observable<NetworklResult<List<AccountRegionPo>>> observable =
                rlApi.regionSelect( MyApplication.authorization, provinceId, cityId, countyId, streetId, pageNo, pageSize);
        toSubscribe(observable, subscriber);
    }

    /**
     * 首页投放量查询
     * @param subscriber
     * @param deviceSn
     */
    public void countThrow(ProgressSubscriber<NetworklResult<List<HashMap<String, String>>>> subscriber,
                           String deviceSn){
        // The reply is decoded into a list of String-to-String maps rather than a typed bean, so
        // callers read the values by key.
        CountThrowApi ctApi = retrofit.create(CountThrowApi.class);
        Observable<NetworklResult<List<HashMap<String,String>>>> observable =
                ctApi.countThrow(MyApplication.authorization, deviceSn);
        toSubscribe(observable, subscriber);
    }

    /**
     * 首页垃圾桶在线离线
     * 按类型统计
     * @param subscriber
     * @param deviceSn
     */
    public void throwDevice(ProgressSubscriber<NetworklResult<List<HashMap<String, String>>>> subscriber,
                            String deviceSn){
        // Same shape as countThrow: the token and deviceSn go in, and a list of String maps comes
        // out, this time through ThrowDeviceApi.
        ThrowDeviceApi tdApi = retrofit.create(ThrowDeviceApi.class);
        Observable<NetworklResult<List<HashMap<String,String>>>> observable =
                tdApi.throwDevice(MyApplication.authorization, deviceSn);
        toSubscribe(observable, subscriber);
    }

    /**
     * 检查app是否升级
     * @param subscriber
     */
    public void checkVerson(ProgressSubscriber<NetworklResult<CheckVerson>> subscriber){
        // Sends no access token, only a fixed application identifier string. The version check
        // therefore does not depend on MyApplication.authorization having been set.
        CheckVersonApi cvApi = retrofit.create(CheckVersonApi.class);
        Observable<NetworklResult<CheckVerson>> observable =
                cvApi.check("zhihuilajitongAPP");
        toSubscribe(observable, subscriber);
    }

    /**
     * 告警处理
     * @param subscriber
     * @param deviceSn
     * @param num
     * @param type
     * @param warnTime
     */
    public void errorLose(ProgressSubscriber<NetworklResult<String>> subscriber,
    		String deviceSn, String num, String type,
                          Long warnTime){
        // After the token, deviceSn, num, type and warnTime are forwarded in that order. The reply
        // is decoded as a single String.
        ErrorLoseApi elApi = retrofit.create(ErrorLoseApi.class);
        // warnTime is a boxed Long and may be null. It is forwarded as given.
        Observable<NetworklResult<String>> observable =
                elApi.errorLose(MyApplication.authorization, deviceSn, num, type, warnTime);
        toSubscribe(observable, subscriber);
    }

    /**
     * 查看告警（各类型）
     * @param subscriber
     */
    public void  deviceError(ProgressSubscriber<NetworklResult<List<DeviceAlarmPo>>> subscriber){
       // Takes nothing from the caller. The token and the stored user id select the alarms, which
       // come back as DeviceAlarmPo items.
       DeviceErrorApi deApi = retrofit.create(DeviceErrorApi.class);
       Observable<NetworklResult<List<DeviceAlarmPo>>> observable =
               deApi.deviceError(MyApplication.authorization, getUserId());
       toSubscribe(observable, subscriber);
    }

    /**
     * 查看追溯
     * 统计单位的总数量
     * @param subscriber
     */
    public void traceStatistics(ProgressSubscriber<NetworklResult<Map<String,Integer>>> subscriber){
        // The result is a map from String keys to Integer values and is read by key rather than as
        // a bean.
        TraceStatisticsApi tsApi = retrofit.create(TraceStatisticsApi.class);
        Observable<NetworklResult<Map<String,Integer>>> observable =
                tsApi.traceStatistics(MyApplication.authorization, getUserId());
        toSubscribe(observable, subscriber);
    }

    /**
     * 查看追溯
     * 查询设备
     * @param subscriber
     * @param pageNo
     * @param pageSize
     */
    public void deviceSelect(ProgressSubscriber<NetworklResult<List<DevicePo>>> subscriber,int pageNo,int pageSize){
        // The user id follows pageNo and pageSize, as in the list queries, but no other filters
        // are sent.
        DeviceSelectApi dsApi = retrofit.create(DeviceSelectApi.class);
        Observable<NetworklResult<List<DevicePo>>> observable =
                dsApi.deviceSelect(MyApplication.authorization, pageNo, pageSize, getUserId());
        toSubscribe(observable, subscriber);
    }

    /**
     * 通过选定条件查询检测记录
     * 查看追溯
     * @param subscriber
     * @param pageNo
     * @param pageSize
     * @param startTime
     * @param endTime
     * @param status
     */
    public void traceSelect(ProgressSubscriber<NetworklResult<List<TraceRecord>>> subscriber, int pageNo,
                            int pageSize, Long startTime, Long endTime, String status){
        // startTime and endTime are boxed and forwarded as given, so a null bound reaches
        // TraceSelectApi unchanged.
        TraceSelectApi tsApi = retrofit.create(TraceSelectApi.class);
        // The stored user id sits between endTime and status, so the caller's three filters are
        // split around it.
        Observable<NetworklResult<List<TraceRecord>>> observable =
                tsApi.traceSelect(MyApplication.authorization, pageNo, pageSize, startTime, endTime, getUserId(), status);
        toSubscribe(observable, subscriber);
    }

    /**
     *  查看追溯
     *  按设备新增一条检测记录
     * @param subscriber
     * @param accountId
     * @param code
     * @param picture
     * @param remarks
     * @param status
     */
    public void addTrace(ProgressSubscriber<NetworklResult<TraceRecord>> subscriber, String accountId, String code,
                         String picture, String remarks, String status){
        // accountId comes from the caller while the stored user id is added separately. The two
        // may therefore name different accounts in the same request.
        AddTraceApi atApi = retrofit.create(AddTraceApi.class);
        // The stored user id is the fifth argument, between picture and remarks. Keep that slot if
        // the API signature changes.
        Observable<NetworklResult<TraceRecord>> observable =
                atApi.addTrace(MyApplication.authorization, accountId, code, picture, getUserId(), remarks, status);
        toSubscribe(observable, subscriber);
    }

    /**
     * 统计报表-查询垃圾桶运营总览信息
     * @param subscriber
     * @param customerId
     * @param regionId
     * @param type
     */
    public void trashSelectCount(ProgressSubscriber<NetworklResult<TrashCountPo>> subscriber, String customerId,
                                 String regionId, String type) {
        // customerId and regionId come from the caller, and no id from getUserId is sent, so the
        // scope of the overview rests entirely on those arguments.
        TrashSelectCountApi tscApi = retrofit.create(TrashSelectCountApi.class);
        Observable<NetworklResult<TrashCountPo>> observable =
                tscApi.trashSelectCount(MyApplication.authorization, customerId, regionId, type);
        toSubscribe(observable, subscriber);
    }
    /**
     * 用户查询
     * 根据关键词模糊匹配 名称 电话号码 用户账号获取用户
     * @param subscriber
     * @param name
     */
    public void accountSelect(ProgressSubscriber<NetworklResult<List<AccountAccountPo>>> subscriber, String name) {
        // The single name argument is forwarded untouched as the search keyword. Any fuzzy
        // matching is left to the endpoint.
        AccountSelectApi asApi = retrofit.create(AccountSelectApi.class);
        Observable<NetworklResult<List<AccountAccountPo>>> observable =
                asApi.accountSelect(MyApplication.authorization, name);
        toSubscribe(observable, subscriber);
    }

    /**
     * 远程清运接口
     * @param subscriber
     * @param deviceSn
     * @param cmd
     * @param num
     */
    public void devCmd(ProgressSubscriber<NetworklResult<String>> subscriber, String deviceSn, String cmd,
    		String num) {
        // After deviceSn, cmd and num are sent as given. As with every call here, the String reply
        // reaches the subscriber on the main thread.
        DevCmdApi dcApi = retrofit.create(DevCmdApi.class);
        Observable<NetworklResult<String>> observable =
                dcApi.devCmd(MyApplication.authorization, deviceSn, cmd, num);
        toSubscribe(observable, subscriber);
    }

}
