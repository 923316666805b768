/*
 * Starts (action 0) or stops (action 1) the HTTP server on the shared executor.
 */
package tasks;

import server.HttpServer;

public final class ServerLifecycleTask implements Runnable {
    private final HttpServer server;
    private final int action;

    public ServerLifecycleTask(HttpServer server, int action) {
        this.server = server;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 0) {
            server.startup();
        } else {
            server.shutdown();
        }
    }
}
