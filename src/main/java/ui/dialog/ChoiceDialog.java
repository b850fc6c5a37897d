/*
 * Shows a titled dialog with choice buttons and a cancel button, and reports the pick to a
 * ChoiceListener as a RESULT constant with an empty string. init must run before show, and
 * setListener before the user can click, because every click path calls the listener directly.
 */
package ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

public class ChoiceDialog implements View.OnClickListener {

	Activity activity;
	Context context;
	RadioGroup radioGroup;
	Button buttonOne, buttonTwo, buttonThree;
	View contentView;
	String title;
	public static int RESULT_NONE = 1;
	public static int RESULT_FIRST = 2;
	public static int RESULT_SECOND = 3;
	public static int RESULT_THIRD = 4;
	AlertDialog.Builder dialogBuilder;
	AlertDialog dialog;
	private ChoiceListener listener;

	public void init(Context context, Activity activity, String title) {
		this.context = context;
		this.activity = activity;
		this.title = title;
		dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle(title);

		contentView = activity.getLayoutInflater().inflate(
				LayoutIds.dialogChoice, null);

		buttonOne = (Button) contentView.findViewById(ViewIds.buttonFirst);
		buttonTwo = (Button) contentView.findViewById(ViewIds.buttonSecond);
		buttonThree = (Button) contentView.findViewById(ViewIds.buttonThird);

		buttonOne.setOnClickListener(this);
		buttonTwo.setOnClickListener(this);
		buttonThree.setOnClickListener(this);

		dialogBuilder.setView(contentView);

		radioGroup = (RadioGroup) contentView
				.findViewById(ViewIds.radioGroup);
		// The first choice button is hidden, so only RESULT_SECOND, RESULT_THIRD and RESULT_NONE
		// can be reported unless it is made visible again.
		buttonOne.setVisibility(View.GONE);
	}

	public void show() {
		// The onShown hook runs before the builder creates the dialog, so an override can still
		// change the builder or its views.
		onShown();

		dialogBuilder.setNegativeButton(
				context.getString(StringIds.cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		dialog = dialogBuilder.create();
		// Not cancelable, so back presses and outside taps cannot close it without a listener
		// callback.
		dialog.setCancelable(false);
		dialog.show();
		// Dialog buttons exist only after show(), and this listener replaces the default cancel so
		// the dialog is dismissed and RESULT_NONE is reported.
		Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
		negativeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				listener.onChoice("", RESULT_NONE);
			}
		});
	}

	public void onShown() {

	}

	public void setListener(ChoiceListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		if (view == buttonOne) {
			dialog.dismiss();
			listener.onChoice("", RESULT_FIRST);
		}

		if (view == buttonTwo) {
			dialog.dismiss();
			listener.onChoice("", RESULT_SECOND);
		}

		if (view == buttonThree) {
			dialog.dismiss();
			listener.onChoice("", RESULT_THIRD);
		}
	}
}
