/*
 * Reads a request's arguments into its parameter map before the handler is looked up.
 */
package pipeline;

import server.Request;

public interface ArgumentResolver {
    void resolve(Request request);
}
