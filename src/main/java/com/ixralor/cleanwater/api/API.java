package com.ixralor.cleanwater.api;

/**
 * Backend address. A setting (the system property "cleanwater.base_url") points it at the server;
 * the default is the replacement server on this machine.
 */
public class API {
    /**
     * Read once when the class loads. Later changes to the property only take effect if this field
     * is assigned again.
     */
    public static String base_url = System.getProperty("cleanwater.base_url", "http://127.0.0.1:18080");
}
