/*
 * Stands in for com.bigkoo.pickerview.listener.CustomListener (a picker dialog library): lets the
 * app bind the views of its own picker layout (title, buttons).
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    void customLayout(View v);
}
