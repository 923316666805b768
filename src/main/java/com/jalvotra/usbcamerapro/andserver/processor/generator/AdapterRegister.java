/*
 * Builds a fixed routing table once in the constructor and, on registration, copies its adapters
 * into a ServerContext. The table maps server ids to adapter lists but holds only a "default"
 * entry with two HandlerGroup adapters. The first routes six GET paths to MethodHandler objects
 * that share one ValueResolver. The second routes GET and POST on "/" to FunctionHandler objects
 * that share one BodyResolver. onRegister merges the id's own list with the default list, then
 * appends each adapter to the context's adapter list unless it is already there.
 */
package com.jalvotra.usbcamerapro.andserver.processor.generator;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import matcher.MethodMatcher;

import condition.ConditionMatcher;

import handler.FunctionHandler;
import handler.HandlerGroup;
import handler.MethodHandler;

import adapter.Adapter;

import mapping.RequestInfo;

import body.BodyResolver;

import path.PathPattern;

import register.RegisterTarget;
import register.Registrar;

import value.ValueResolver;

import server.ServerContext;

/**
 * 路径处理器
 */
public final class AdapterRegister implements Registrar {

  /**
   * Maps a server id to its adapters. The constructor fills only the "default" key, so every
   * server id ends up with the default adapters in onRegister.
   */
  private Map<String, List<Adapter>> mMap;

  public AdapterRegister() {
    mMap = new HashMap<String, List<Adapter>>();

    List<Adapter> adapterList0 = new ArrayList<Adapter>();
    HandlerGroup adapterItem0 = new HandlerGroup(1);
    // All six handlers of the first group share this one ValueResolver. Each handler gets it
    // through its constructor and again as its host.
    ValueResolver valueResolver = new ValueResolver(23);
    // A LinkedHashMap keeps the routes in the order they are put below. Each RequestInfo is a key
    // and its handler is the value.
    LinkedHashMap handlerMap0 = new LinkedHashMap<>();
    adapterItem0.handlerMap = handlerMap0;

    RequestInfo requestInfo0 = new RequestInfo();
    PathPattern pathPattern0 = new PathPattern(19);
    // Each path is registered with and without a trailing slash, so "/tackphoto" and "/tackphoto/"
    // reach the same handler.
    pathPattern0.addPath("/tackphoto");
    pathPattern0.addPath("/tackphoto/");
    requestInfo0.path = pathPattern0;
    MethodMatcher methodMatcher0 = new MethodMatcher(21);
    methodMatcher0.addMethod("GET");
    requestInfo0.methods = methodMatcher0;
    // Five of the six routes in this group get a ConditionMatcher marked required. "/ipcamera"
    // below is the one route that leaves conditions unassigned.
    ConditionMatcher conditionMatcher0 = new ConditionMatcher(17);
    conditionMatcher0.markRequired();
    requestInfo0.conditions = conditionMatcher0;
    // The last argument differs per route, counting down from 5 here to 0 for "/checkAudio". The
    // RequestInfo passed in is the same object used as the map key.
    MethodHandler methodHandler0 = new MethodHandler(valueResolver, requestInfo0, 5);
    methodHandler0.host = valueResolver;
    handlerMap0.put(requestInfo0, methodHandler0);

    RequestInfo requestInfo1 = new RequestInfo();
    PathPattern pathPattern1 = new PathPattern(19);
    pathPattern1.addPath("/recordvideo");
    pathPattern1.addPath("/recordvideo/");
    requestInfo1.path = pathPattern1;
    MethodMatcher methodMatcher1 = new MethodMatcher(21);
    methodMatcher1.addMethod("GET");
    requestInfo1.methods = methodMatcher1;
    ConditionMatcher conditionMatcher1 = new ConditionMatcher(17);
    conditionMatcher1.markRequired();
    requestInfo1.conditions = conditionMatcher1;
    MethodHandler methodHandler1 = new MethodHandler(valueResolver, requestInfo1, 4);
    methodHandler1.host = valueResolver;
    handlerMap0.put(requestInfo1, methodHandler1);

    RequestInfo requestInfo2 = new RequestInfo();
    PathPattern pathPattern2 = new PathPattern(19);
    pathPattern2.addPath("/ipcamera");
    pathPattern2.addPath("/ipcamera/");
    requestInfo2.path = pathPattern2;
    MethodMatcher methodMatcher2 = new MethodMatcher(21);
    methodMatcher2.addMethod("GET");
    requestInfo2.methods = methodMatcher2;
    MethodHandler methodHandler2 = new MethodHandler(valueResolver, requestInfo2, 3);
    methodHandler2.host = valueResolver;
    handlerMap0.put(requestInfo2, methodHandler2);

    RequestInfo requestInfo3 = new RequestInfo();
    PathPattern pathPattern3 = new PathPattern(19);
    pathPattern3.addPath("/login");
    pathPattern3.addPath("/login/");
    requestInfo3.path = pathPattern3;
    MethodMatcher methodMatcher3 = new MethodMatcher(21);
    methodMatcher3.addMethod("GET");
    requestInfo3.methods = methodMatcher3;
    ConditionMatcher conditionMatcher3 = new ConditionMatcher(17);
    conditionMatcher3.markRequired();
    requestInfo3.conditions = conditionMatcher3;
    MethodHandler methodHandler3 = new MethodHandler(valueResolver, requestInfo3, 2);
    methodHandler3.host = valueResolver;
    handlerMap0.put(requestInfo3, methodHandler3);

    RequestInfo requestInfo4 = new RequestInfo();
    PathPattern pathPattern4 = new PathPattern(19);
    pathPattern4.addPath("/checkLogin");
    pathPattern4.addPath("/checkLogin/");
    requestInfo4.path = pathPattern4;
    MethodMatcher methodMatcher4 = new MethodMatcher(21);
    methodMatcher4.addMethod("GET");
    requestInfo4.methods = methodMatcher4;
    ConditionMatcher conditionMatcher4 = new ConditionMatcher(17);
    conditionMatcher4.markRequired();
    requestInfo4.conditions = conditionMatcher4;
    MethodHandler methodHandler4 = new MethodHandler(valueResolver, requestInfo4, 1);
    methodHandler4.host = valueResolver;
    handlerMap0.put(requestInfo4, methodHandler4);

    RequestInfo requestInfo5 = new RequestInfo();
    PathPattern pathPattern5 = new PathPattern(19);
    pathPattern5.addPath("/checkAudio");
    pathPattern5.addPath("/checkAudio/");
    requestInfo5.path = pathPattern5;
    MethodMatcher methodMatcher5 = new MethodMatcher(21);
    methodMatcher5.addMethod("GET");
    requestInfo5.methods = methodMatcher5;
    ConditionMatcher conditionMatcher5 = new ConditionMatcher(17);
    conditionMatcher5.markRequired();
    requestInfo5.conditions = conditionMatcher5;
    MethodHandler methodHandler5 = new MethodHandler(valueResolver, requestInfo5, 0);
    methodHandler5.host = valueResolver;
    handlerMap0.put(requestInfo5, methodHandler5);
    // The first group goes in before the root group, so the context receives the adapters in that
    // order.
    adapterList0.add(adapterItem0);

    // The second group answers only the bare root path. GET and POST each have their own
    // RequestInfo entry, bound to its own FunctionHandler and the shared BodyResolver.
    HandlerGroup adapterItem1 = new HandlerGroup(0);
    BodyResolver bodyResolver = new BodyResolver(23);
    LinkedHashMap handlerMap1 = new LinkedHashMap<>();
    adapterItem1.handlerMap = handlerMap1;

    RequestInfo requestInfo6 = new RequestInfo();
    PathPattern pathPattern6 = new PathPattern(19);
    pathPattern6.addPath("/");
    requestInfo6.path = pathPattern6;
    MethodMatcher methodMatcher6 = new MethodMatcher(21);
    methodMatcher6.addMethod("GET");
    requestInfo6.methods = methodMatcher6;
    FunctionHandler lambdaHandler0 = new FunctionHandler(bodyResolver, requestInfo6, 1);
    lambdaHandler0.host = bodyResolver;
    handlerMap1.put(requestInfo6, lambdaHandler0);

    RequestInfo requestInfo7 = new RequestInfo();
    PathPattern pathPattern7 = new PathPattern(19);
    pathPattern7.addPath("/");
    requestInfo7.path = pathPattern7;
    MethodMatcher methodMatcher7 = new MethodMatcher(21);
    methodMatcher7.addMethod("POST");
    requestInfo7.methods = methodMatcher7;
    FunctionHandler lambdaHandler1 = new FunctionHandler(bodyResolver, requestInfo7, 0);
    lambdaHandler1.host = bodyResolver;
    handlerMap1.put(requestInfo7, lambdaHandler1);
    adapterList0.add(adapterItem1);

    // This is the only entry stored, and onRegister adds it to the list for every server id.
    mMap.put("default", adapterList0);
  }

  @Override
  public void onRegister(Context context, String serverId, RegisterTarget registry) {
    // A server id with no entry gets a fresh empty list, which the default adapters then fill.
    List<Adapter> adapterList = mMap.get(serverId);
    if (adapterList == null) {
      adapterList = new ArrayList<Adapter>();
    } else {
      // A copy, so that adding the default list below leaves the stored list as it was.
      adapterList = new ArrayList<Adapter>(adapterList);
    }

    List<Adapter> defAdapterList = mMap.get("default");
    if (defAdapterList != null && !defAdapterList.isEmpty()) {
      adapterList.addAll(defAdapterList);
    }

    if (!adapterList.isEmpty()) {
      for (Adapter adapter : adapterList) {
        // The cast requires the registry to be a ServerContext; any other RegisterTarget throws
        // ClassCastException here.
        ServerContext serverContext = (ServerContext) registry;
        com.yanzhenjie.andserver.util.Assert.notNull(adapter, "The adapter cannot be null.");
        // Adapters are appended to the context's own LinkedList, so registration order follows the
        // merged list. The adapter instances are created once and reused, so calling onRegister
        // again on the same context finds them present and adds nothing.
        LinkedList adapters = serverContext.adapters;
        // skip adapters that are already registered
        if (!adapters.contains(adapter)) {
          adapters.add(adapter);
        }
      }
    }
  }
}
