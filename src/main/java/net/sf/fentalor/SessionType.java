package net.sf.fentalor;

public enum SessionType {
    TCP, UDP
}
