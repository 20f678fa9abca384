/*
 * Stand-in for the ad SDK's banner view (its obfuscated name is kept). Ads are a service that is not
 * rebuilt here: the banner is a plain placeholder that shows where an ad would stand.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class e extends TextView {

	public e(Context context) {
		super(context);
		setText("Anzeige");
		setGravity(Gravity.CENTER);
		setTextColor(Color.DKGRAY);
		setBackgroundColor(Color.LTGRAY);
	}
}
