/*
 * The exact paths one route answers, such as "/login" and "/login/".
 */
package path;

import java.util.ArrayList;
import java.util.List;

public final class PathPattern {
    public final int a;
    private final List<String> paths = new ArrayList<>();

    public PathPattern(int a) {
        this.a = a;
    }

    public void addPath(String path) {
        paths.add(path);
    }

    public boolean matches(String path) {
        return paths.contains(path);
    }
}
