/* Stand-in for the platform's module base class: standin.RoaHost calls init() at start and destroy() at stop. */
package com.puer.framework.base.service;

public abstract class IRestModule {
    protected void init() {
    }

    protected void destroy() {
    }
}
