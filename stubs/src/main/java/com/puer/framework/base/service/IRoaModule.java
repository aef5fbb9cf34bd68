/* Stand-in for the platform's ROA module base class: the same lifecycle as IRestModule. */
package com.puer.framework.base.service;

public abstract class IRoaModule extends IRestModule {
}
