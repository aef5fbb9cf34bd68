/* Stand-in for the framework's service marker interface. */
package com.puer.framework.base.service;

public interface IService {
}
