/*
 * Runs the app from a plain main() inside a Robolectric Android sandbox set up much as the test
 * runner would set it up. main resolves a configuration for itself, overrides the graphics mode
 * and picks an SDK. It then builds the instrumentation, sandbox, shadow map and class handler in
 * that order, and reads the manifest from the build system's properties. Last, on the sandbox's
 * main thread, it sets up the application, runs UserSession through the sandbox class loader,
 * tears the application down and exits. Fixed wraps the edited mode map as the Configuration
 * handed to the sandbox and environment.
 */
package com.dalritro.blap.launch;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.AndroidSdkShadowMatcher;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.ResourcesMode;
import org.robolectric.annotation.SQLiteMode;
import org.robolectric.config.AndroidConfigurer;
import org.robolectric.interceptors.AndroidInterceptors;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.DefaultManifestFactory;
import org.robolectric.internal.SandboxManager;
import org.robolectric.internal.bytecode.ClassHandler;
import org.robolectric.internal.bytecode.ClassHandlerBuilder;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptors;
import org.robolectric.internal.bytecode.ShadowMap;
import org.robolectric.internal.bytecode.ShadowProviders;
import org.robolectric.manifest.AndroidManifest;
import org.robolectric.pluginapi.Sdk;
import org.robolectric.pluginapi.config.ConfigurationStrategy;
import org.robolectric.pluginapi.config.ConfigurationStrategy.Configuration;
import org.robolectric.plugins.SdkCollection;
import org.robolectric.util.inject.Injector;

/**
 * Starts the app under Robolectric from a plain main(), without JUnit: builds an Android sandbox
 * the way RobolectricTestRunner does (same robolectric.properties, same test_config.properties),
 * with the phone's camera ({@link PhoneCamera}) in place of Robolectric's, sets up the application
 * from the manifest and hands over to {@link UserSession}, which starts the stand-in servers,
 * launches the launcher activity and obeys commands (args, or stdin).
 */
public final class AppMain {

    public static void main(String[] args) throws Exception {
        // The app reads the cloud's address while it starts: point it at the stand-ins first.
        System.setProperty("blap.server", "127.0.0.1");
        // System properties are bound as the Properties the injected plugins read, so -D settings
        // on the command line reach them.
        Injector injector = new Injector.Builder().bind(Properties.class, System.getProperties()).build();

        // getConfig wants a method; main itself stands in for a test method, so annotations and
        // properties are resolved against AppMain and its package.
        Method self = AppMain.class.getMethod("main", String[].class);
        Configuration base = injector.getInstance(ConfigurationStrategy.class).getConfig(AppMain.class, self);
        // A copy, so the graphics override leaves base's own map untouched.
        Map<Class<?>, Object> modes = new HashMap<>(base.map());
        modes.put(GraphicsMode.Mode.class, GraphicsMode.Mode.NATIVE); // real rendering for screenshots
        Configuration configuration = new Fixed(modes);
        Config config = configuration.get(Config.class);

        // The first level listed in Config wins: sdk = {33, 34} gives 33; with none listed, 35.
        int apiLevel = config.sdk().length > 0 ? config.sdk()[0] : 35;
        Sdk sdk = injector.getInstance(SdkCollection.class).getSdk(apiLevel);

        ShadowProviders shadowProviders = injector.getInstance(ShadowProviders.class);
        Interceptors interceptors = new Interceptors(AndroidInterceptors.all());
        AndroidConfigurer androidConfigurer = new AndroidConfigurer(shadowProviders);
        InstrumentationConfiguration.Builder ic = InstrumentationConfiguration.newBuilder();
        androidConfigurer.configure(ic, interceptors);
        androidConfigurer.withConfig(ic, config);

        AndroidSandbox sandbox = injector.getInstance(SandboxManager.class).getAndroidSandbox(
                ic.build(), sdk,
                configuration.get(ResourcesMode.Mode.class),
                configuration.get(LooperMode.Mode.class),
                configuration.get(SQLiteMode.Mode.class),
                configuration.get(GraphicsMode.Mode.class));
        // The SQLite mode and configuration registry are also set on the sandbox directly, after
        // it is obtained.
        sandbox.updateModes(configuration.get(SQLiteMode.Mode.class));
        sandbox.updateConfigurationRegistry(configuration);
        // One map, Robolectric's base shadows plus PhoneCamera, goes both to the sandbox and to
        // the class handler below, so both use the same shadows.
        ShadowMap shadowMap = shadowProviders.getBaseShadowMap().newBuilder().addShadowClasses(PhoneCamera.class).build();
        sandbox.replaceShadowMap(shadowMap);
        ClassHandler classHandler = injector.getInstance(ClassHandlerBuilder.class)
                .build(shadowMap, new AndroidSdkShadowMatcher(sdk.getApiLevel()), interceptors, List.of());
        sandbox.configure(classHandler, interceptors);

        Properties buildSystem = new Properties();
        try (InputStream in = AppMain.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            buildSystem.load(in);
        }
        AndroidManifest manifest = RobolectricTestRunner.createAndroidManifest(
                new DefaultManifestFactory(buildSystem).identify(config));

        sandbox.runOnMainThread(() -> {
            // Classes the app looks up by name through the context loader then resolve inside the
            // sandbox.
            Thread.currentThread().setContextClassLoader(sandbox.getRobolectricClassLoader());
            sandbox.getTestEnvironment().setUpApplicationState("AppMain", configuration, manifest);
            try {
                // UserSession is loaded again by the sandbox's loader, so its Android calls reach
                // the shadows; hence reflection instead of a direct call. The cast to Runnable
                // works because java.lang classes are shared by both loaders, and (Object) passes
                // args as one argument, not as varargs.
                Class<?> session = sandbox.bootstrappedClass(UserSession.class);
                ((Runnable) session.getConstructor(String[].class).newInstance((Object) args)).run();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            } finally {
                // Runs whether the session returns or throws.
                sandbox.getTestEnvironment().tearDownApplication();
            }
        });
        // Ends the JVM once the session is over, even if threads it started are still running.
        System.exit(0);
    }

    /**
     * Answers get with whatever the map holds: null for a type it lacks, a ClassCastException for
     * a value of another type; the map is held, not copied.
     */
    private static final class Fixed implements Configuration {
        private final Map<Class<?>, Object> map;

        Fixed(Map<Class<?>, Object> map) {
            this.map = map;
        }

        @Override
        public <T> T get(Class<T> type) {
            return type.cast(map.get(type));
        }

        @Override
        public Collection<Class<?>> keySet() {
            return map.keySet();
        }

        @Override
        public Map<Class<?>, Object> map() {
            return map;
        }
    }
}
