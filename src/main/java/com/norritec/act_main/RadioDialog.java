/*
 * Shows a three-choice radio dialog and reports the outcome through a ChoiceListener. setUpDialog
 * must run first: it stores the title and starting index, inflates the radio layout and prepares
 * the builder. showDialog then checks the radio for the stored index, adds OK and Cancel, shows
 * the dialog, and replaces both button handlers so they dismiss it themselves and call the
 * listener. The pick is kept in selectedIndex, while the listener receives only okCode or
 * cancelCode with an empty string, so setListener must be called before either button is pressed.
 */
package com.norritec.act_main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;

import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

import ui.dialog.ChoiceListener;

public class RadioDialog {
    String title;
    String text;
    /**
     * Valid values are 0 to 2, matching radio_0 to radio_2; any other value leaves no radio
     * checked when the dialog opens.
     */
    int selectedIndex;
    /**
     * Codes passed as the second argument of ChoiceListener.onChoice so the caller can tell OK
     * from Cancel.
     */
    public static int okCode = 0;
    public static int cancelCode = 1;
    Activity activity;
    Context context;
    AlertDialog.Builder dialogBuilder;
    View dialogView;
    RadioGroup radioGroup;
    private ChoiceListener listener;


    public RadioDialog() {
    }

    /**
     * The layout is inflated with a null parent because the dialog supplies its own container
     * through setView. The text argument is only stored.
     */
    public void setUpDialog(Context context, Activity activity, String title, int selectedIndex, String text) {
        this.context = context;
        this.activity = activity;
        this.title = title;
        this.selectedIndex = selectedIndex;
        this.text = text;

        dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(title);
        dialogView = activity.getLayoutInflater().inflate(LayoutIds.dialog_radio, null);
        dialogBuilder.setView(dialogView);
        radioGroup = (RadioGroup) dialogView.findViewById(ViewIds.radio_group);

    }

    public void showDialog() {
        selectRadio();
        // the real click handling is attached after show()
        dialogBuilder.setPositiveButton(context.getString(StringIds.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialogBuilder.setNegativeButton(context.getString(StringIds.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        final AlertDialog dialog = dialogBuilder.create();
        // Back presses and outside touches do not close the dialog, so it ends only through the
        // two buttons and the listener is always told.
        dialog.setCancelable(false);
        dialog.show();

        // getButton returns a button only after show(). Setting a View listener here replaces the
        // builder's handler, which would otherwise close the dialog on its own, so this code
        // dismisses explicitly.
        dialog.getButton(dialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any id other than radio_0 or radio_1, including -1 when nothing is checked,
                // becomes index 2.
                int selectedid = radioGroup.getCheckedRadioButtonId();
                if (selectedid == ViewIds.radio_0) {
                    selectedIndex = 0;
                } else if (selectedid == ViewIds.radio_1) {
                    selectedIndex = 1;
                } else {
                    selectedIndex = 2;
                }

                dialog.dismiss();
                // Called after dismiss; the listener has to read the choice from this object, as
                // only the code is passed.
                listener.onChoice("", okCode);

            }
        });

        dialog.getButton(dialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onChoice("", cancelCode);
            }
        });

        Window window = dialog.getWindow();
        // Asks for the soft keyboard to be shown while the dialog is open.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public void selectRadio() {
        int radioId[] = {ViewIds.radio_0, ViewIds.radio_1, ViewIds.radio_2};
        // Guards the array index so an out-of-range selectedIndex checks nothing instead of
        // throwing.
        if (selectedIndex >= 0 && selectedIndex < 3) {
            radioGroup.check(radioId[selectedIndex]);
        }

    }

    public void setListener(ChoiceListener listener) {
        this.listener = listener;
    }
}
