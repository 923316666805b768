/*
 * The HTTP methods one route answers.
 */
package matcher;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds the set of HTTP methods a route accepts; matching is exact and case-sensitive, and a
 * matcher with no methods added matches nothing.
 */
public final class MethodMatcher {
    public final int kind;
    private final Set<String> methods = new HashSet<>();

    public MethodMatcher(int kind) {
        this.kind = kind;
    }

    public void addMethod(String method) {
        methods.add(method);
    }

    public boolean matches(String method) {
        return methods.contains(method);
    }
}
