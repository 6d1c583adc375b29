/*
 * Integer result codes grouped by the top hex digit: 0x1 for networking and 0x2 for reflection and
 * JSON parsing. The low digits number each case, and each group's UNKNOWN is the bare base value.
 * Some of these numbers equal notification ids in Notifications.
 */
package com.cylelor.xiaofang.notification;

/**
 * 消息的返回码
 */
public final class NotificationReturn {

    private NotificationReturn() {
    }

    //region networks:

    public static final int NETWORKS_UNKNOWN = 0x10000000;
    public static final int NETWORKS_TIMEOUT = 0x10000001;
    public static final int NETWORKS_CLOSED_BY_PEER = 0x10000002;
    /**
     * Values do not follow declaration order: URI is 5, protocol 3 and aborted 4.
     */
    public static final int NETWORKS_HTTP_URI = 0x10000005;
    public static final int NETWORKS_HTTP_PROTOCOL = 0x10000003;
    public static final int NETWORKS_HTTP_STATUS = 0x10000006;
    public static final int NETWORKS_HTTP_UNKNOWN_HOST = 0x10000007;
    public static final int NETWORKS_CONNECTION_WAS_ABORTED = 0x10000004;

    //endregion

    //region reflection:

    public final static int REFLECTION_UNKNOWN = 0x20000000;
    public final static int REFLECTION_CONSTRUCTOR_IS_INVISIBLE = 0x20000001;
    /**
     * These numbers equal MY_STOCK_LIST and MY_STOCK_CHANGE in Notifications.
     */
    public final static int REFLECTION_CANNOT_CREATE_AN_INSTANCE = 0x20000002;
    public final static int REFLECTION_NOT_A_DATAOBJECT_INSTANCE = 0x20000003;
    public final static int REFLECTION_JSON_PARSE = 0x20000004;

    //endregion
}
