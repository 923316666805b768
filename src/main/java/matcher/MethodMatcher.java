/*
 * The HTTP methods one route answers (kind 21). The upload register also uses one (kind 20) only
 * to carry the upload folder in value.
 */
package matcher;

import java.util.HashSet;
import java.util.Set;

public final class MethodMatcher {
    public final int a;
    public Object value;
    private final Set<String> methods = new HashSet<>();

    public MethodMatcher(int a) {
        this.a = a;
    }

    public void addMethod(String method) {
        methods.add(method);
    }

    public boolean matches(String method) {
        return methods.contains(method);
    }
}
