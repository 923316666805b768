/*
 * Answers the root path with the control page from the host BodyResolver. index 1 is the GET
 * entry and 0 the POST entry; a posted form gets the same page back.
 */
package handler;

import adapter.Adapter;

import body.BodyResolver;

import java.io.IOException;

import mapping.RequestInfo;

import server.Request;

public final class FunctionHandler implements Adapter.Handler {
    public BodyResolver host;
    public final RequestInfo requestInfo;
    public final int index;

    public FunctionHandler(BodyResolver host, RequestInfo requestInfo, int index) {
        this.host = host;
        this.requestInfo = requestInfo;
        this.index = index;
    }

    @Override
    public RequestInfo getInfo() {
        return requestInfo;
    }

    @Override
    public Object handle(Request request) throws IOException {
        return host.controlPage();
    }
}
