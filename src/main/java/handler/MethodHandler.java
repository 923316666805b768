/*
 * Answers one of the camera routes by calling its action on the host ValueResolver; the index
 * picks the action: 5 /tackphoto, 4 /recordvideo, 3 /ipcamera, 2 /login, 1 /checkLogin,
 * 0 /checkAudio.
 */
package handler;

import adapter.Adapter;

import mapping.RequestInfo;

import server.Request;

import value.ValueResolver;

public final class MethodHandler implements Adapter.Handler {
    public ValueResolver host;
    public final RequestInfo requestInfo;
    public final int index;

    public MethodHandler(ValueResolver host, RequestInfo requestInfo, int index) {
        this.host = host;
        this.requestInfo = requestInfo;
        this.index = index;
    }

    @Override
    public RequestInfo getInfo() {
        return requestInfo;
    }

    @Override
    public Object handle(Request request) {
        switch (index) {
            case 5:
                return host.tackPhoto();
            case 4:
                return host.recordVideo();
            case 3:
                return host.ipCamera();
            case 2:
                return host.login(request);
            case 1:
                return host.checkLogin();
            default:
                return host.checkAudio();
        }
    }
}
