/*
 * Holds shared constants: SQL fragments for building quoted "in" lists, property and field keys,
 * jump-path types, period defaults, task keys and report send methods. The class is final with a
 * private constructor, so it serves only as a namespace.
 */
package com.misara.srv.alarm.utils;

/**
 * 常量
 */
public final class Const {
    /**
     * SQl中的IN逗号连接符
     */
    public static final String SQL_IN_CONNECTOR = ",";
    /**
     * SQL单引号
     */
    public static final String SQL_QUATE = "'";
    /**
     * SQL左括号
     */
    public static final String SQL_LEFT_BRACKET = "(";
    /**
     * SQL右括号
     */
    public static final String SQL_RIGHT_BRACKET = ")";
    /**
     * SQL limit 起始下标
     */
    public static final int SQL_START_ROW = 1;
    /**
     * 错误的默认值
     */
    public static final int NULL_INT = -1;
    /**
     * 单个空格
     */
    public static final String SINGLE_BLANK = " ";

    /**
     * 资源类型资源ID
     */
    public static final String RES_TYPE_ID = "resTypeID";
    /**
     * 资源ID
     */
    public static final String RES_ID = "resId";
    /**
     * FDN属性id
     */
    public static final String FDN_PROPERTY_ID = "1001";
    /**
     * RES_INST_ID字段
     */
    public static final String RES_INST_ID = "res_ins_id";

    public static final String PROVINCE_NODE = "province";

    /**
     * 参数错误的错误码
     */
    public static final String ERRORCODE_PARA_ERR = "1000006";

    /**
     * 通过关联表跳转的flag
     */
    public static final String JUMP_BY_LINK_TABLE = "jumpByLinkTable";

    /**
     * 该类型的子类型关联的父类型
     */
    public static final String LINK_TO_PARENT_FIELD = "parentServiceType";

    /**
     * 该类型的父类型关联的子类型的字段
     */
    public static final String LINK_TO_CHILD_FIELD = "childServiceType";

    /**
     * 跳转的路径类型
     */
    public static final String JUMP_TO_PARENT = "toParent";
    public static final String JUMP_TO_CHILD = "toChild";
    public static final String JUMP_TO_BROTHER = "toBrother";

    /**
     * The default base period as text.
     */
    public static final String BASE_PERIOD_DEF = "15";

    /**
     * Two default periods in a single comma-separated string, which a reader must split.
     */
    public static final String DEF_BASEIC_PERIODS = "5,15"; // 默认粒度5,15

    /**
     * Shared empty-string value.
     */
    public static final String EMPTY_STRING = "";

    public static final String BASE_PERIOD_FUN = "Basic_Period_Configuration"; // 基础粒度dirName

    public static final String BASE_PERIOD_NAME = "Basic_Period_Value"; // 基础粒度fileName

    /**
     * This key and BASE_PERIODS_DEF_NAME hold the same text.
     */
    public static final String BASE_PERIODS_DEF_FUN = "DEFAULT_BASIC_PERIOD";

    public static final String BASE_PERIODS_DEF_NAME = "DEFAULT_BASIC_PERIOD";

    public static final String OP_SOURCE = "OP_SOURCE";

    public static final String VIDEO_EXP_TOP_N = "VIDEO_EXP_TOP_N";

    public static final String SET_VIDEO_EXP_TOP_N = "SET_VIDEO_EXP_TOP_N";

    /**
     * 操作结果：成功
     */
    public static final String OP_SUCCESS = "OP_SUCCESS";

    /**
     * 操作结果：失败
     */
    public static final String OP_FAIL = "OP_FAIL";

    /**
     * Keys for the export task id, send task id and export time.
     */
    public static final String AUTO_EXPORT_TASKID = "exportTaskId";

    public static final String AUTO_SEND_TASKID = "sendTaskId";

    public static final String AUTO_EXPORT_TIME = "exportTime";

    /**
     * The three report send methods are given as values "sftp", "local" and "email".
     */
    public static final String REPORT_SEND_BY_SFTP = "sftp";
    
    public static final String REPORT_SEND_BY_LOCAL = "local";

    public static final String REPORT_SEND_BY_EMAIL = "email";

    /**
     * Prevents instantiation.
     */
    private Const() {

    }
}
