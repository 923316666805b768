/*
 * Starts (action 0) or stops (action 1) the HTTP server on the shared executor.
 */
package tasks;

import com.google.android.exoplayer2.c2_2;

public final class ServerLifecycleTask implements Runnable {
    private final c2_2 server;
    private final int action;

    public ServerLifecycleTask(c2_2 server, int action) {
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
