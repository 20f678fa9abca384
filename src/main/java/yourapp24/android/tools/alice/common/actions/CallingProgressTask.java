/*
 * Runs the countdown before a call. onPreExecute inflates the calling dialog through
 * CallingViewBinder, which fills the view fields here; the background loop then publishes 100
 * steps, and onPostExecute places the call unless the task was cancelled. cancelCall serves both
 * the user's cancel and startCall, and the started flag tells showScreen which of the two it was.
 * The view fields stay null until onViewReady has run, so cancelCall and the progress updates rely
 * on it having run first.
 */
package yourapp24.android.tools.alice.common.actions;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import yourapp24.android.animation.ViewAnimation;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.LayoutIds;

final class CallingProgressTask extends AsyncTask<Object, Object, Object> {
	boolean started;

	ViewAnimation view;

	TextView nameView;

	TextView numberView;

	Button cancelButton;

	Button confirmButton;

	ProgressBar progressBar;

	ImageView avatarView;

	String displayName;

	final int maxProgress = 100;

	final RedialCommand parent;
	private final String number;

	/**
	 * started is set before cancelCall so showScreen gets true when a call is placed and false
	 * on a user cancel.
	 */
	protected final void startCall() {
		if (isCancelled()) {
			return;
		}
		this.started = true;
		// Runs after the countdown has finished, so cancel here only marks the task; cancelCall
		// also disables both buttons and passes started true to showScreen.
		cancelCall();
		String title = String.format(this.parent.host.resources.randomResourceString(StringIds.callingContact),this.displayName);
		
		CallStartAction task = new CallStartAction(this,this.number);

		this.parent.showMessage(title, null, task);
	}

	CallingProgressTask(RedialCommand redialCommand, String phoneNumber) {
		this.parent = redialCommand;
		this.number = phoneNumber;
		// Shown as the name until CallingViewBinder finds a contact for the number; startCall
		// formats it into the calling message.
		this.displayName = phoneNumber;
	}

	public final void cancelCall() {
		this.parent.host.sessionHolder.refresh();
		cancel(true);
		this.cancelButton.setEnabled(false);
		this.confirmButton.setEnabled(false);
		this.parent.host.ui.showScreen(this.view,this.started);
	}

	/**
	 * 100 steps of 45 ms give a countdown of about 4.5 seconds; i runs from 0 to 99.
	 */
	protected final Object doInBackground(Object... params) {
		// count down before the call is placed
		for (int i = 0; i < this.maxProgress; i++) { 
			SystemClock.sleep(45L); 
			publishProgress(new Integer[] { i }); }
		return null;
		}

	/**
	 * AsyncTask skips this after a cancel, and startCall checks isCancelled again.
	 */
	protected final void onPostExecute(Object result) {
		startCall();
		}

	protected final void onPreExecute() {
		this.parent.inflateLayout(LayoutIds.callingDialog, null,  new CallingViewBinder(this,this.number));
		}

	protected final void onProgressUpdate(Object... progress) {
		// publishProgress was given an Integer[], so the varargs array arrives as that same
		// Integer[] and the cast holds.
		Integer[] values = (Integer[]) progress;
		if (isCancelled()) {
			return;
			}
		// Counts down: step 0 shows 100 and step 99 shows 1.
		progressBar.setProgress(this.maxProgress - (Integer) values[0]);
		}
	}
