/*
 * Transport a session runs over: a TCP stream or UDP datagrams.
 */
package net.sf.cindy;

public enum SessionType {
    TCP, UDP
}
