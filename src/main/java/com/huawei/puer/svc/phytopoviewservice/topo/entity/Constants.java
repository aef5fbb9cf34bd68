/*
 * Collects the shared constants for the topology entities: view IDs, node class IDs, real and copy
 * node markers, cache settings, alarm object types, event names, the service URI, alarm levels, a
 * user priority and change-type codes. CACHE_TIMEOUT is computed as 3600 * 1000 = 3,600,000, well
 * inside int range. SubNetwork.toSrvNode uses CLASS_ID_SUBNET as the classid of the Node it
 * builds.
 */
package com.huawei.puer.svc.phytopoviewservice.topo.entity;

/**
 * 拓扑相关的常量定义
 *
 */
public final class Constants
{
    // 物理拓扑视图ID
    public static final String PHY_VIEW_ID = "101";

    //自愈视图
    public static final String RECOVERY_VIEW_ID = "102";

    //节点类型
    /**
     * CLASS_ID_SUBNET
     */
    public static final int CLASS_ID_SUBNET = 1;

    /**
     * CLASS_ID_NE
     */
    public static final int CLASS_ID_NE = 2;

    /**
     * REAL_NE
     */
    public static final String REAL_NE = "0";

    /**
     * COPY_NE
     */
    public static final String COPY_NE = "1";

    // 缓存过期时间
    public static final int CACHE_TIMEOUT = 3600 * 1000;

    // 缓存的前缀
    public static final String CACHE_PREFIX_SRV_VIEW = "srv_topo_";

    /**
     * This prefix differs from CACHE_PREFIX_SRV_VIEW and has the same length, so two keys built
     * with the same suffix under the two prefixes never collide.
     */
    public static final String CACHE_PREFIX_INVID = "invid2id_";

    // 告警对象类型
    public static final String ALARMTYPE_DEVICE = "DEVICE";
    /**
     * Alarm object types are plain strings, so compare them with equals rather than ==.
     */
    public static final String ALARMTYPE_LINK = "LINK";

    //拓扑事件类型
    public static final String EVENT_TOPO_ADD = "EVENT_TOPO_ADD";
    /**
     * Each event constant's value is the same text as its own name.
     */
    public static final String EVENT_TOPO_DEL = "EVENT_TOPO_DEL";
    public static final String EVENT_TOPO_EDIT = "EVENT_TOPO_EDIT";
    public static final String EVENT_TOPO_ALARM = "EVENT_TOPO_ALARM";

    // Server
    public static final String SERVER_URI = "/rest/phytopoviewservice/v1/view/";

    // 告警级别
    public static final String ALARM_LEVEL_CRITICAL = "0";//紧急

    /**
     * Levels are stored as digit strings from "0" to "3". Compare them with equals, and parse them
     * before ordering them numerically.
     */
    public static final String ALARM_LEVEL_MAJOR = "1";//主要

    public static final String ALARM_LEVEL_MINOR = "2";	//次要

    public static final String ALARM_LEVEL_WARING = "3";//警告

    // 用户自定义优先级
    public static final Integer PRIORITY_USER = 99;

    // 修改类型
    public static final int UPDATE = 1;
    /**
     * The change codes are ADD 0, UPDATE 1 and DELETE 2, although they are declared out of numeric
     * order.
     */
    public static final int DELETE = 2;
    public static final int ADD = 0;

    /**
     * The private constructor stops anyone from creating an instance of this constants holder.
     */
    private Constants()
    {

    }

}
