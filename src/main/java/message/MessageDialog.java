package message;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A message with a title, an icon and two buttons. Call init() before show(). It is not
 * cancelable, so every close goes through a button and reports a result.
 */
public class MessageDialog {

	public static int RESULT_POSITIVE = 1;
	public static int RESULT_NEGATIVE = 2;
	Activity activity;
	Context context;
	String message;
	AlertDialog.Builder dialogBuilder;
	AlertDialog dialog;
	private MessageListener listener;

	public void init(Context context, Activity activity, String title, String message, String positiveText, String negativeText, int iconId) {
		this.context = context;
		this.activity = activity;
		this.message = message;
		dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle(title);
		dialogBuilder.setMessage(message);
		dialogBuilder.setIcon(iconId);
		dialogBuilder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				listener.onResult(MessageDialog.this.message, RESULT_POSITIVE);
			}
		});
		dialogBuilder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				listener.onResult(MessageDialog.this.message, RESULT_NEGATIVE);
			}
		});
	}

	public void show() {
		dialog = dialogBuilder.create();
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Must be set before a button is pressed.
	 */
	public void setListener(MessageListener listener) {
		this.listener = listener;
	}
}
