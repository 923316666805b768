/*
 * The name the remote camera's HTTP server gives in its Server header.
 */
package info;

public final class ServerInfo {
    public static final String NAME = "RemoteCamera/1.0";

    private ServerInfo() {
    }
}
