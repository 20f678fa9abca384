package yourapp24.android.tools.alice.common.actions;

import yourapp24.aiml.MatchResult;
import yourapp24.aiml.CommandXmlLoader;
import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.animation.ViewAnimation;
import yourapp24.core.format.expression.ExprParser;

/**
 * Reads a spoken duration and shows a countdown; the dialog field keeps the shown view so the
 * timer and the cancel button can remove it.
 */
public final class CountdownActionHandler extends BaseAction {
	/**
	 * Contains the view showing the countdown.
	 */
	ViewAnimation dialog;
	
	/**
	 * Extracts the countdown duration from the matched fields.
	 * 
	 * @param request Contains the result of the pattern matching.
	 * 
	 * @return The countdown duration in milliseconds.
	 */
	private static long parseDuration(MatchResult request) {
		ExprParser parser = new ExprParser();
		// Obtain hours expression
		String hours = CommandXmlLoader.joinValues(request.fields.findByName("%HOUR%"));
		int hour = 0;
		// Each part defaults to 0 when it is missing or cannot be evaluated, so one bad part does
		// not stop the command.
		if (hours != null) {
			try {
				hour = (int) parser.evaluate(hours);
			} catch (IllegalArgumentException nfe) {
				// Keep default value
			}
		}
		// Obtain minutes expression
		String mins = CommandXmlLoader.joinValues(request.fields.findByName("%MIN%"));
		int min = 0;
		try {
			if (mins != null) {
				min = (int) parser.evaluate(mins);
			}
		} catch (IllegalArgumentException nfe) {
			// Keep default value
		}
		// Obtain seconds expression
		String secs = CommandXmlLoader.joinValues(request.fields.findByName("%SEK%"));
		int sec = 0;
		if (secs != null) {
			try {
				sec = (int) parser.evaluate(secs);
			} catch (IllegalArgumentException nfe) {
				// Keep default value
			}
		}
		// Example: 1 hour, 30 minutes and 5 seconds give 5,000 + 1,800,000 + 3,600,000 = 5,405,000
		// ms. Fractions are dropped by the int casts.
		return sec * 1000 + (min * 1000 * 60 + hour * 1000 * 60 * 60);
	}

	@Override
	public final boolean isLocal() {
		return true;
	}

	@Override
	public final boolean handle(AbstractService source, MatchResult request, boolean restart,
			Lifecycle callback1) {
		super.handle(source, request, restart, callback1);
		long millis = parseDuration(request);
		// Display the countdown
		host.activity.runOnUiThread(new CountdownDialogRunnable(this, millis, callback1));
		return true;
	}
}
