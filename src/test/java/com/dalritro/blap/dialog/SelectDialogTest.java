/*
 * Drives SelectDialog on a bare AppCompatActivity. A listener records each code passed to onClick,
 * the three buttons are clicked in turn, and the recorded list must read 0, 1, 2.
 */
package com.dalritro.blap.dialog;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;

import com.dalritro.blap.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The callers tell cancel, confirm and close apart by the codes 0, 1 and 2. */
@RunWith(RobolectricTestRunner.class)
public class SelectDialogTest {

    @Test
    public void buttonsReportTheirCodes() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SelectDialog dialog = new SelectDialog(activity, 0.8f);
        final List<Integer> codes = new ArrayList<>();
        dialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int dialogType) {
                codes.add(dialogType);
            }
        });
        // The dialog is shown first, since its views are created only when it is shown and
        // findViewById would find nothing before that.
        dialog.show();

        // The click order fixes the list order: tv_dismiss should add 0, tv_confirm 1 and iv_close
        // 2.
        dialog.findViewById(R.id.tv_dismiss).performClick();
        dialog.findViewById(R.id.tv_confirm).performClick();
        dialog.findViewById(R.id.iv_close).performClick();

        // Comparing the list's string checks both the codes and their order in one assertion, with
        // no extra clicks allowed.
        assertEquals("[0, 1, 2]", codes.toString());
    }
}
