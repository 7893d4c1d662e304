/*
 * Central table of endpoint addresses shared by the Retrofit interfaces in the api package, plus
 * one int status constant. There are two kinds of entry. Full addresses are used by Retrofit
 * exactly as written and ignore the client's base URL. Relative paths have no leading slash, and
 * Retrofit appends them to the base URL it was built with. Because these values feed annotation
 * attributes, each one must stay a compile-time constant.
 */
package com.privazo.wisdomsanitation.client.network;

public class Api {
    public static final String BASE_URL = "https://sanitation.example/huanweiinfo/";
    /**
     * Private prefix used only to build the trace and device constants below; it ends in a slash
     * so each concatenation yields a well-formed path.
     */
    private static final String TRACE_URL = "https://sanitation.example/traceabillity/";
    public static final String UPLOAD = "https://sanitation.example/fileSystem/upload";
    public static final String CHECK_VERSON = "https://sanitation.example/appVersion/versionInfo";//版本更新接口
    public static final String ADD_TRACE = TRACE_URL + "traceability/add";//添加溯源
    public static final String TRACE_SELECT = TRACE_URL + "traceability/select";//查询溯源信息
    public static final String TRACE_STATISTICS = TRACE_URL + "traceability/statistics";//溯源信息统计(扫码统计)
    public static final String DEVICE_SELECT = TRACE_URL + "device/select";//查询设备列表
    public static final String DEVICE_ERROR = TRACE_URL + "device/selectError";//设备告警
    public static final String DEV_CMD = "https://sanitation.example/huanweiTrash/trashs/devCmd";//设备指令
    public static final int CODE_SUCCESS = 600;//状态码
    /**
     * From here on the paths are relative and Retrofit resolves them against the base URL; a
     * leading slash would drop any path segment that the base URL carries.
     */
    public static final String LOGIN = "oauth/token";//登录
    public static final String CHANGE_PWD = "account/changePwd";//修改密码接口
    public static final String AREA_SELECT = "area/select";//查询全国省市区县镇
    public static final String ACCOUNT_SELECT = "account/select";//查询派单人员接口
    public static final String REGION_SELECT = "region/select";//查询小区列表
    public static final String MESSAGE_SELECT = "message/select";//消息推送列表
    public static final String SAVE_FEEDBACK = "feedback/save";//保存反馈
    public static final String COUNT_THROW = "throw/throwDeviceType ";//查询本月统计
    public static final String CLASSIFY_LIST = "classify/list";//查询分类种类列表
    public static final String THROW_SELECT = "throw/select";//查询投放记录列表
    public static final String THROW_DEVICE = "throw/throwDevice";//查询分类饼图
    public static final String THROW_SELECTTYPE = "throw/selectType";//查询投放类型(垃圾、有害、厨余、可回收,总数)
    public static final String CLEAR_LOG = "app/clearLog";//清运日志查询接口
    public static final String ERROE_LOSE = "app/errorLose";//报错留空接口
    public static final String ALL_ERROR = "app/allError";//告警
    public static final String UNTREATED_ERROR = "app/untreated";//未处理接口
    public static final String APP_ERROR = "app/error";//App 端查询报错接口
    public static final String SAVE_TRASH_DISPOSED = "trashDisposed/save";//设备备案
    public static final String SAVE_TRASH = "trash/base/saveTrash";
    public static final String SELECT_TRASH = "trash/base/selectTrash";
    public static final String SELECT_TRASH_BY_ONE = "trash/base/selectTrashByOne";
    public static final String TRASHLIST_SELECT = "trash/base/trashList/select";//小区滚筒桶列表
    public static final String ADDTRASH_CHECK = "trash/base/addTrashCheck";
    public static final String TRASHMAP_LIST = "trash/base/trashMapList";
    public static final String TRASH_MAP_ONE = "trash/base/trashMapOne";
    public static final String TRASH_SELECT_COUNT = "trash/base/selectCount";//滚筒桶统计接口
}
