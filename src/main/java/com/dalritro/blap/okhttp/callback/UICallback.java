/*
 * Callback pair for a request: one method takes the IOException that ended it, the other the
 * parsed data.
 */
package com.dalritro.blap.okhttp.callback;

import java.io.IOException;

public interface UICallback<T> {
    void faildResult(IOException error);

    void getResult(T data);
}
