/*
 * Looks up a ServerConfig for the given name, falling back to the "default" entry. When one is
 * found, it adds a MultipartAdapter built from the Android context to the ServerContext's adapter
 * list. It also sets an UploadConfig whose cache directory sits under the app's cache dir.
 */
package com.jalvotra.usbcamerapro.andserver.processor.generator;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import server.ServerContext;

import config.ServerConfig;

import upload.UploadConfig;

import multipart.MultipartAdapter;

import register.RegisterTarget;
import register.Registrar;

/**
 * 注册上传配置
 */
public final class ConfigRegister implements Registrar {

  private Map<String, ServerConfig> mMap;

  public ConfigRegister() {
    mMap = new HashMap<String, ServerConfig>();

    ServerConfig configItem0 = new ServerConfig();

    mMap.put("default", configItem0);
  }

  @Override
  public void onRegister(Context context, String name, RegisterTarget registry) {
    ServerConfig serverConfig = mMap.get(name);
    if (serverConfig == null) {
      serverConfig = mMap.get("default");
    }

    if (serverConfig != null) {
      ArrayList<MultipartAdapter> adapterList = new ArrayList<MultipartAdapter>();
      adapterList.add(new MultipartAdapter(context));

      // The upload cache folder is "_server_upload_cache_" inside context.getCacheDir().
      UploadConfig config = new UploadConfig();
      config.cacheDir = new File(context.getCacheDir(), "_server_upload_cache_");

      if (!adapterList.isEmpty()) {
        for (MultipartAdapter adapter : adapterList) {
          ServerContext serverContext = (ServerContext) registry;
          com.yanzhenjie.andserver.util.Assert.notNull(adapter, "The adapter cannot be null.");
          LinkedList adapters = serverContext.adapters;
          if (!adapters.contains(adapter)) {
            adapters.add(adapter);
          }
        }
      }
      ((ServerContext) registry).uploadConfig = config;
    }
  }
}
