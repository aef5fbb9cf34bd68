package com.misara.srv.alarmweb.perf;

import lombok.Data;

import java.util.List;

/**
 * SM滚动查询接口参数的类
 *
 */
@Data
public class ScrollQueryParam {
    /**
     * 位置指针，保存在rest session中，使用方式：比如上次查询后，返回的iterator="id-12345",则本次查询，iterator的值，请设置为上次返回的iterator值，即iterator=
     * "id-12345"
     */
    String iterator = "";

    /**
     * 查询时返回的字段列表，注意：当前版本，不能为空，否则查询的所有字段
     */
    List<String> fields;

    /**
     * 查询的条件
     */
    private Query query;

    /**
     * When direction is after, just use size to indicate the number which is bigger
     * than the iterator id.
     *
     * When direction is before, it may need both size and iterator.
     *
     * when querying from current, just use size.
     */
    private int size;

}
