/*
 * Builds and shows an alert dialog with optional title, message and up to three buttons. Each
 * button click reports back through the host activity's AlertDialogListener, passing the caller's
 * `from` code, and then dismisses the dialog. The host activity must implement that interface,
 * because the constructor casts the context to it. The last dialog built is kept in a field, so
 * the click handlers can dismiss it.
 */
package com.velvizo.vidheyakah.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.velvizo.vidheyakah.R;

public class CustomAlertDialog {

    /**
     * The same activity as current_activity, seen through the listener interface.
     */
    public AlertDialogListener callBack;
    public Activity current_activity;
    public AlertDialog alertDialog = null;

    /**
     * The context must be an Activity that implements AlertDialogListener; otherwise either cast
     * throws ClassCastException.
     */
    public CustomAlertDialog(final Context context) {
        current_activity = (Activity) context;
        callBack = (AlertDialogListener) context;

    }

    public void showAlertDialog(String title, String info,
                                String positive_button_name, final String negative_button_name, final int from, boolean cancelable) {


        // Passes an empty neutral label, which TextUtils.isEmpty treats as absent, so this form
        // never shows a neutral button.
        showAlertDialog(title, info, positive_button_name, negative_button_name, "", from, cancelable);
    }

    /**
     * Title, message and each button are added only when their text is non-empty, so null and ""
     * both leave that part out.
     */
    public void showAlertDialog(String title, String info,
                                final String positive_button_name, final String negative_button_name, final String neutral_button_name, final int from, boolean cancelable) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(current_activity);

        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }


        if (!TextUtils.isEmpty(info)) {
            builder.setMessage(info);
        }

        if (!TextUtils.isEmpty(positive_button_name)) {

            builder.setPositiveButton(positive_button_name,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // `from` comes back unchanged, so one listener can tell which dialog
                            // was answered.
                            callBack.onPositiveClick(from);
                            // The field is read at click time, after create() below has assigned
                            // it.
                            alertDialog.dismiss();
                        }
                    });


        }


        if (!TextUtils.isEmpty(neutral_button_name)) {

            builder.setNeutralButton(neutral_button_name,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callBack.onNeutralClick(from);
                            alertDialog.dismiss();

                        }
                    });


        }


        // Without a negative button name no negative button is set, and the dialog leaves it
        // hidden.
        if (!TextUtils.isEmpty(negative_button_name)) {
            builder.setNegativeButton(negative_button_name,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callBack.onNegativeClick(from);
                            alertDialog.dismiss();
                        }
                    });
        }

        // When cancelable is false, the back key and touches outside the dialog do not close it;
        // only a button does.
        builder.setCancelable(cancelable);
        alertDialog = builder.create();
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Set on the window's attributes after create() and before show(), so the style's
        // animations apply when the dialog appears.
        attributes.windowAnimations = R.style.DialogAnimation;
        alertDialog.show();
    }

    /**
     * Implemented by the host activity; only the callbacks for buttons that were actually shown
     * can be called.
     */
    public interface AlertDialogListener {
        void onPositiveClick(int from);

        void onNegativeClick(int from);

        void onNeutralClick(int from);
    }
}
