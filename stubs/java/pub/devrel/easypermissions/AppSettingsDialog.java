/*
 * Stands in for pub.devrel.easypermissions.AppSettingsDialog (runtime permission helper, support
 * library era): a dialog whose positive button opens this app's page in the system settings.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

public class AppSettingsDialog {

    private final Builder builder;

    private AppSettingsDialog(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        final Activity activity = builder.activity;
        // An unset title or rationale leaves the dialog's title or message empty here, whereas the
        // library fills in its own default texts.
        new AlertDialog.Builder(activity)
                .setTitle(builder.title)
                .setMessage(builder.rationale)
                .setPositiveButton(builder.positiveButton != null ? builder.positiveButton : activity.getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", activity.getPackageName(), null));
                                if (builder.fragment != null) {
                                    builder.fragment.startActivityForResult(intent, builder.requestCode);
                                } else {
                                    activity.startActivityForResult(intent, builder.requestCode);
                                }
                            }
                        })
                .setNegativeButton(builder.negativeButton != null ? builder.negativeButton : activity.getString(android.R.string.cancel), null)
                .show();
    }

    public static class Builder {
        private final Activity activity;
        private final Fragment fragment;
        private final String rationale;
        private String title;
        private String positiveButton;
        private String negativeButton;
        /**
         * Stays 0 unless setRequestCode is called; the library's builder defaults it to 16061, so
         * code that checks for that result code gets 0 from this stub.
         */
        private int requestCode;

        public Builder(Activity activity) {
            this(activity, null);
        }

        public Builder(Activity activity, String rationale) {
            this.activity = activity;
            this.fragment = null;
            this.rationale = rationale;
        }

        public Builder(Fragment fragment) {
            this.activity = fragment.getActivity();
            this.fragment = fragment;
            this.rationale = null;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveButton(String text) {
            this.positiveButton = text;
            return this;
        }

        public Builder setNegativeButton(String text) {
            this.negativeButton = text;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
