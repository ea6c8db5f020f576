/*
 * Registers LoginInterceptor in the caller's interceptor map under the Integer key 6.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;

import app.interceptor.LoginInterceptor;

import java.util.Map;

public class ARouter$$Interceptors$$Provider implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // Key 6 is this interceptor's priority slot; a later put with the key 6 would replace this
    // class in the map.
    interceptors.put(6, LoginInterceptor.class);
  }
}
