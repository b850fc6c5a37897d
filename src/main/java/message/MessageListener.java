package message;

/**
 * Hears which button closed a MessageDialog: MessageDialog.RESULT_POSITIVE or RESULT_NEGATIVE.
 */
public interface MessageListener {
	void onResult(String message, int which);
}
