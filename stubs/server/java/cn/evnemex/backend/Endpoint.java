// Backend replacement: one server function, named like the HttpApi method that calls it.
package cn.evnemex.backend;

public interface Endpoint {
    /**
     * Answers the request with an object that is sent as JSON (a String as it is, a File as its
     * content, a byte[] as a PNG picture).
     */
    Object handle(Request request) throws Exception;
}
