/*
 * Gallery that listens to its own selection and sends each selected child view to AnimationHandler
 * as message 1. The public fields set the scale, the vertical offset and the duration of the
 * sizing animation.
 */
package yourapp24.android.system.mediaplayer.images;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

/**
 * A gallery that grows the selected image (by selectedScale, moved down by verticalOffset of its
 * height, over animationDuration milliseconds) through {@link AnimationHandler}.
 */
public class AnimatedSizingGallery extends Gallery implements AdapterView.OnItemSelectedListener {
	public float selectedScale = 1.5F;
	public float verticalOffset = 0.0F;
	public int animationDuration = 300;

	private final AnimationHandler handler = new AnimationHandler(this);

	public AnimatedSizingGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Registers itself as the selection listener, so a caller's own setOnItemSelectedListener
		// would replace it and stop the messages to the handler.
		setOnItemSelectedListener(this);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// A null view sends no message.
		if (view != null) {
			handler.sendMessage(handler.obtainMessage(1, view));
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
