/*
 * One generated register: the HTTP server calls onRegister on each of them at start, with the
 * app context, its server id and its ServerContext, and the register adds its adapters,
 * interceptors, converter, resolver or upload settings for that id.
 */
package register;

import android.content.Context;

public interface Registrar {
    void onRegister(Context context, String serverId, RegisterTarget target);
}
