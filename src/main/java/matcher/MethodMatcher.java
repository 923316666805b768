/*
 * The HTTP methods one route answers.
 */
package matcher;

import java.util.HashSet;
import java.util.Set;

public final class MethodMatcher {
    public final int a;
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
