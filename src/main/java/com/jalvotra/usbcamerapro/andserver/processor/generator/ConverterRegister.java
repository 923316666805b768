/*
 * Selects the MessageConverter for the server id, or the "default" one. It installs the converter
 * on the ServerContext directly, and again inside a ConverterWrapper.
 */
package com.jalvotra.usbcamerapro.andserver.processor.generator;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import server.ServerContext;

import config.ConverterWrapper;
import config.MessageConverter;

import register.RegisterTarget;
import register.Registrar;

/**
 * 通信数据的编解码
 */
public final class ConverterRegister implements Registrar {

  private Map<String, MessageConverter> mMap;

  public ConverterRegister() {
    mMap = new HashMap<String, MessageConverter>();

    MessageConverter converterItem0 = new MessageConverter();
    mMap.put("default", converterItem0);
  }

  @Override
  public void onRegister(Context context, String serverId, RegisterTarget registry) {
    MessageConverter messageConverter = mMap.get(serverId);
    if (messageConverter == null) {
      messageConverter = mMap.get("default");
    }

    if (messageConverter != null) {
      ServerContext serverContext = (ServerContext) registry;
      // The same converter instance ends up in two places on the context: as converter and inside
      // converterWrapper. Reassigning one field later leaves the other unchanged.
      serverContext.converter = messageConverter;
      ConverterWrapper converterWrapper = new ConverterWrapper(20);
      converterWrapper.converter = messageConverter;
      serverContext.converterWrapper = converterWrapper;
    }
  }
}
