// Backend replacement: one server function, named like the HttpApi method that calls it.
package cn.evnemex.backend;

public interface Endpoint {
    /** Answers the request with an object that is sent as JSON (or a String sent as it is). */
    Object handle(Request request) throws Exception;
}
