/**
 * Every app test runs in one Robolectric sandbox: the native-lib stand-in (BlMapUtils) binds to one
 * class loader per JVM, and the laser map's split line needs real graphics (PathMeasure).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.dalritro.blap;

import org.robolectric.annotation.GraphicsMode;
