/*
 * The exact paths one route answers, such as "/login" and "/login/".
 */
package path;

import java.util.ArrayList;
import java.util.List;

public final class PathPattern {
    public final int kind;
    private final List<String> paths = new ArrayList<>();

    public PathPattern(int kind) {
        this.kind = kind;
    }

    public void addPath(String path) {
        paths.add(path);
    }

    public boolean matches(String path) {
        return paths.contains(path);
    }
}
