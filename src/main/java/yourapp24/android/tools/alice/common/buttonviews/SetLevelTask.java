/*
 * Runs on the button's Handler: it records the new level on the button, then asks the button to
 * resize, which posts a SetSizeTask.
 */
package yourapp24.android.tools.alice.common.buttonviews;

final class SetLevelTask implements Runnable {
	final BTAnimVoiceSearch owner;

	SetLevelTask(BTAnimVoiceSearch owner, float level) {
		this.owner = owner;
        this.level = level;
	}
	private final float level;

	@Override
	public final void run() {
		owner.level = this.level;
		owner.setSize(this.level);
	}
}
