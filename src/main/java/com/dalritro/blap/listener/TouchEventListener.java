/*
 * Three touch callbacks, each passing one x and y coordinate pair.
 */
package com.dalritro.blap.listener;

public interface TouchEventListener {
    void onActionDownListener(float sx, float sy);

    void onActionMerge(float sx, float sy);

    void onActionSplit(float sx, float sy);
}
