/*
 * Holds shared constants for the map website: config file naming, HTTP and application error
 * codes, size limits and validation patterns. REG_ID accepts 1 to 255 characters, the MIN_LEN_NAME
 * to MAX_LEN_NAME range, and excludes line breaks, quotes, percent, slash, semicolon, ^, |, &, $,
 * angle brackets, square brackets and parentheses. FILE_SIZE is 2 * 1024 * 1024 = 2097152 bytes.
 * REG_POINTS differs from REG_TITLE only by also allowing dots, so "1.5,2" is a valid point list
 * but not a valid title location.
 */
package com.huawei.puer.app.mapwebsite.util;

public final class Constant
{
    /**
     * Private, so the class is never instantiated; all its members are static.
     */
    private Constant()
    {}
    
    /** MapConfig文件后缀 */
    public static final String SUFFIX = "_MapConfig.xml";
    
    /** 响应OK请求 */
    public static final int RSP_OK = 200;
    
    /** 无错 */
    public static final int STATUS_OK = 0;
    
    /** 参数无效 */
    public static final int INVALID_PARAM = 400;
    
    /** 无效的扩展名 */
    public static final int INVALID_EXTENSION = 7000001;
    
    /** 无效的文件名 */
    public static final int INVALID_NAME = 7000002;
    
    /** 无效的长度 */
    public static final int INVALID_SIZE = 7000003;
    
    /** 无效的内容 */
    public static final int INVALID_CONTENTS = 7000004;
    
    /** 不匹配 */
    public static final int INVALID_MATCH = 7000006;

    /** 内容为空 */
    public static final int EMPTY_CONTENT = 7000008;
    
    /** 服务内部错误 */
    public static final int RSP_ERROR = 599;
    
    /** 最大文件数量 */
    public static final int MAX_FILE_COUNT = 3000;
    
    /** 名字细节文件后缀 */
    public static final String DETAIL_SUFFIX = "_detail";
    
    /**ID的检验正则*/
    public static final String REG_ID = "[^\r\n\"'\\%/;\\^\\|\\&\\$><\\[\\]\\(\\)]{1,255}";
    
    /** 参数最小长度 */
    public static final int MIN_LEN_NAME = 1;
    
    /** 参数最大长度 */
    public static final int MAX_LEN_NAME = 255;
    
    /** areas的标题坐标匹配正则 */
    public static final String REG_TITLE = "[0-9 ,]+";
    
    /** areas的坐标匹配正则 */
    public static final String REG_POINTS = "[0-9 ,\\.]+";
    
    /** 文件最大尺寸(2M) */
    public static final int FILE_SIZE = 2 * 1024 * 1024;
}
