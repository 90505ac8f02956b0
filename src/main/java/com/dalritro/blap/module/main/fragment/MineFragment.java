/*
 * Shows the static layout for the mine tab; the only state is the inflated root view.
 */
package com.dalritro.blap.module.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalritro.blap.R;

public class MineFragment extends Fragment {
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A null parent means the root element's layout_ attributes are not applied against
        // container.
        view =  inflater.inflate(R.layout.fragment_mine, null);
        return view;
    }

}
