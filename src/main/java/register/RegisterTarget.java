/*
 * What a Registrar fills in when a server starts: the server's context (server.ServerContext) is
 * the one target, and each register casts it back to that type.
 */
package register;

public interface RegisterTarget {
}
