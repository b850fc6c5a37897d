package ui.dialog;

/**
 * Hears the choice of a ChoiceDialog or RadioDialog: which is one of the dialog's result codes.
 */
public interface ChoiceListener {
	void onChoice(String msg, int which);
}
