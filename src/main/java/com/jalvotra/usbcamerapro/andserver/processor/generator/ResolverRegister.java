/*
 * Picks the ArgumentResolver for the server id, falling back to the "default" DefaultResolver. It
 * sets that resolver on the ServerContext, wrapped in a ResolverWrapper.
 */
package com.jalvotra.usbcamerapro.andserver.processor.generator;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import server.ServerContext;

import pipeline.ArgumentResolver;
import pipeline.DefaultResolver;
import pipeline.ResolverWrapper;

import register.RegisterTarget;
import register.Registrar;

/**
 * 将Java对象传递给服务器处理程序
 */
public final class ResolverRegister implements Registrar {

    private Map<String, ArgumentResolver> mMap;

    public ResolverRegister() {
      mMap = new HashMap<String, ArgumentResolver>();

      ArgumentResolver resolverItem0 = new DefaultResolver(1);
      mMap.put("default", resolverItem0);
    }

    @Override
    public void onRegister(Context context, String serverId, RegisterTarget registry) {
      ArgumentResolver resolver = mMap.get(serverId);
      if (resolver == null) {
        resolver = mMap.get("default");
      }
      if (resolver != null) {
        ServerContext serverContext = (ServerContext) registry;
        // Each call builds a new ResolverWrapper, replacing any resolver already on the context.
        // The wrapped resolver stays the one instance held in the map.
        serverContext.resolver = new ResolverWrapper(resolver);
      }
    }
}
