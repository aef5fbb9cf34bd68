/* Stand-in for the framework's resource base class: holds the service it serves (set by Spring). */
package com.puer.framework.base.service;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class IResource<S extends IService> {
    @Autowired
    protected S service;

    public abstract String getResUri();

    public void setService(S service) {
        this.service = service;
    }
}
