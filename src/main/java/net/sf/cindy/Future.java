package net.sf.cindy;

/**
 * Outcome of a session operation (start, send, close).
 */
public interface Future {
    boolean isSucceeded();
}
