/*
 * The mapping of one route: the paths and methods it answers, and the conditions (when set) that
 * a request must meet before its handler runs; the interceptor checks those.
 */
package mapping;

import condition.ConditionMatcher;

import matcher.MethodMatcher;

import path.PathPattern;

import server.Request;

public final class RequestInfo {
    public PathPattern path;
    public MethodMatcher methods;
    public ConditionMatcher conditions;

    public boolean matches(Request request) {
        return path.matches(request.path) && methods.matches(request.method);
    }
}
