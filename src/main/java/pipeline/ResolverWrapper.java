/*
 * Holds the argument resolver that the register picked for a server; the server resolves every
 * request through it.
 */
package pipeline;

import server.Request;

public final class ResolverWrapper {
    private final ArgumentResolver resolver;

    public ResolverWrapper(ArgumentResolver resolver) {
        this.resolver = resolver;
    }

    public void resolve(Request request) {
        resolver.resolve(request);
    }
}
