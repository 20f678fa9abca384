/*
 * Posted to the UI thread by RedialCommand.dialNumber. It creates a fresh CallingProgressTask for
 * the number each time, since an AsyncTask can execute only once.
 */
package yourapp24.android.tools.alice.common.actions;

final class ProgressTaskStarter implements Runnable {
	final RedialCommand parent;
	private final String number;

	ProgressTaskStarter(RedialCommand redialCommand, String number) {
		this.parent = redialCommand;
		this.number = number;
		}

	public final void run() {
		new CallingProgressTask(this.parent, this.number).execute(new Void[0]);
		}
	}
