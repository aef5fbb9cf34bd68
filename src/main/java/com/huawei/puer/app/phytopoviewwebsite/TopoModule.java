package com.huawei.puer.app.phytopoviewwebsite;

import com.puer.framework.base.service.IRoaModule;

/**
 * <p>
 * Module启动类
 * </p>
 *
 */
public class TopoModule extends IRoaModule {
    /**
     * 对象初始化方法<br/>
     * <p>
     * <br/>
     * </p>
     */
    @Override
    protected void init() {
        // 复写此方法
    }

    /**
     * 对象销毁方法<br/>
     * <p>
     * <br/>
     * </p>
     */
    @Override
    protected void destroy() {
        // 复写此方法
    }
}
