package net.sf.cindy.util;

/**
 * Settings read from system properties; a size of 0 or less keeps the platform default.
 */
public class Configuration {

    public static int getSendBufferSize() {
        return Integer.getInteger("cindy.sendBufferSize", 0);
    }

    public static int getRecvBufferSize() {
        return Integer.getInteger("cindy.recvBufferSize", 0);
    }

    /**
     * Class name of the Dispatcher to use, or null for the default one.
     */
    public static String getDispatcher() {
        return System.getProperty("cindy.dispatcher");
    }
}
