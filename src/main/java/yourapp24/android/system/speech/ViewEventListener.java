package yourapp24.android.system.speech;

import android.view.View;

import yourapp24.view.listener.VolumeListener;

/**
 * A volume listener that is also told when a view is attached or detached.
 */
public interface ViewEventListener
	extends VolumeListener {

	void onViewAttached(View view);
	void onViewDetached(View view);

}
