/*
 * Holds the server base address as a static, non-final, reassignable string.
 */
package com.util;

public class Constant {
    public static String SERVER_URL = "http://backend.sample-host.example:8080/serviceapi";

}
