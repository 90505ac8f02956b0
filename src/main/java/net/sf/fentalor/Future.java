package net.sf.fentalor;

/**
 * Outcome of a session operation (start, send, close).
 */
public interface Future {
    boolean isSucceeded();
}
