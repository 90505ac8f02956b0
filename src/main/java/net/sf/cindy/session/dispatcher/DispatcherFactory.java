/*
 * Creates one shared Dispatcher when the class loads. It instantiates the configured class through
 * its no-argument constructor. If no class is configured, or loading, creating or casting it
 * fails, it prints the error and uses DefaultDispatcher.
 */
package net.sf.cindy.session.dispatcher;

import net.sf.cindy.util.Configuration;

public class DispatcherFactory {

    private static final Dispatcher dispatcher;

    static {
        Dispatcher _dispatcher = null;

        String className = Configuration.getDispatcher();
        if (className != null) {
            try {
                _dispatcher = (Dispatcher) Class.forName(className)
                    .newInstance();
            } catch (Exception e) {
                System.err.println(e.toString());
                e.printStackTrace();
            }
        }

        dispatcher = (_dispatcher == null ? new DefaultDispatcher()
                : _dispatcher);
    }

    public static Dispatcher getDispatcher() {
        return dispatcher;
    }
}
