/*
 * Shows the service's output: messages, dialogs, screens and notices, plus language and speech
 * control.
 */
package yourapp24.b.d.ui;

import yourapp24.aivc.api.Lifecycle;
import yourapp24.b.marker.MarkerInterface;

/**
 * StartTaskCallback calls showUserBubble with the task key before a non-silent task runs.
 */
public interface UiController {

	void showMessage(String message);

	/**
	 * TaskRunnable passes the same text as message and question, together with the task's
	 * callback.
	 */
	void showDialog(String message, String question, Lifecycle dialogCallback);

	void showScreen(MarkerInterface page);

	void showScreen(MarkerInterface view, boolean bringToFront);

	MarkerInterface showUserBubble(String text);

	void scrollDown();

	void removeScreen(MarkerInterface screen);

	MarkerInterface showNotice(String text);

	void setLanguage(String language);

	boolean isSilent();

	void stopSpeaking();
}
