package yourapp24.android.system.speech;

import android.view.View;

import yourapp24.view.listener.VolumeListener;

/**
 * A volume listener that is also handed its progress view and side view.
 */
public interface ViewEventListener
	extends VolumeListener {

	void setProgressView(View view);
	void setSideView(View view);

}
