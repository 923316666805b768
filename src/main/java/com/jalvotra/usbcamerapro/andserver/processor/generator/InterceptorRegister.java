/*
 * Registers interceptors on a ServerContext: the list for the server id, if any, plus the
 * "default" list. The default list holds a single Interceptor created once in the constructor.
 * Each interceptor is appended to the context's interceptor list unless it is already present.
 */
package com.jalvotra.usbcamerapro.andserver.processor.generator;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import server.ServerContext;

import pipeline.Interceptor;

import register.RegisterTarget;
import register.Registrar;

/**
 * 拦截器
 */
public final class InterceptorRegister implements Registrar {

  private Map<String, List<Interceptor>> mMap;

  public InterceptorRegister() {
    mMap = new HashMap<String, List<Interceptor>>();

    List<Interceptor> interceptorList0 = new ArrayList<Interceptor>();

    Interceptor interceptorItem0 = new Interceptor(1);
    interceptorList0.add(interceptorItem0);

    mMap.put("default", interceptorList0);
  }

  @Override
  public void onRegister(Context context, String serverId, RegisterTarget registry) {
    // An unknown server id gets a new empty list, which the default interceptors then fill.
    List<Interceptor> interceptorList = mMap.get(serverId);
    if (interceptorList == null) {
      interceptorList = new ArrayList<Interceptor>();
    } else {
      // A copy, so that adding the default list below leaves the stored list as it was.
      interceptorList = new ArrayList<Interceptor>(interceptorList);
    }

    List<Interceptor> defInterceptorList = mMap.get("default");
    if (defInterceptorList != null && !defInterceptorList.isEmpty()) {
      interceptorList.addAll(defInterceptorList);
    }

    if (!interceptorList.isEmpty()) {
      for (Interceptor interceptor : interceptorList) {
        ServerContext serverContext = (ServerContext) registry;
        com.yanzhenjie.andserver.util.Assert.notNull(interceptor, "The interceptor cannot be null.");
        LinkedList interceptors = serverContext.interceptors;
        // The Interceptor instances are created once and reused. A second onRegister call on the
        // same context therefore finds them already present and adds no duplicates.
        if (!interceptors.contains(interceptor)) {
          interceptors.add(interceptor);
        }
      }
    }
  }
}
