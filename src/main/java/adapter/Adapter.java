/*
 * An entry of the server's adapter list. For each request the server asks the adapters in order
 * for a Handler and answers with the first one given; an adapter that returns null leaves the
 * request to the next.
 */
package adapter;

import java.io.IOException;

import mapping.RequestInfo;

import server.Request;

public interface Adapter {
    Handler getHandler(Request request) throws IOException;

    /** Answers one route: the result is a server.Response or a value for the converter. */
    interface Handler {
        RequestInfo getInfo();

        Object handle(Request request) throws IOException;
    }
}
