/*
 * The HTTP server's settings: the port, the socket timeout in ms, the host address to bind, the
 * state listener, the Android context and the server id that picks the registers' entries.
 */
package server;

import android.content.Context;

import callback.ServerStateListener;

public final class ServerSettings {
    public int port;
    public int timeout;
    public String host;
    public ServerStateListener listener;
    public Context context;
    public String serverId;
}
