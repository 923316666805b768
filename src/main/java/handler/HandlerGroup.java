/*
 * An adapter holding a routing table: each RequestInfo key maps to the handler that answers it,
 * tried in insertion order. kind tells the groups apart (1 for the camera routes, 0 for the page).
 */
package handler;

import adapter.Adapter;

import java.util.Map;

import mapping.RequestInfo;

import server.Request;

public final class HandlerGroup implements Adapter {
    public final int kind;
    public Map<RequestInfo, Adapter.Handler> handlerMap;

    public HandlerGroup(int kind) {
        this.kind = kind;
    }

    @Override
    public Adapter.Handler getHandler(Request request) {
        for (Map.Entry<RequestInfo, Adapter.Handler> entry : handlerMap.entrySet()) {
            if (entry.getKey().matches(request)) {
                return entry.getValue();
            }
        }
        return null;
    }
}
