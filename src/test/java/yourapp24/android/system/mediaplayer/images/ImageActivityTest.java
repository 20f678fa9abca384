/*
 * Runs the image viewer through its whole path in Robolectric. Launcher.start brings up the main
 * activity, and SourceAction.openImages is called with three thumbnails. The intent recorded on
 * the main activity then builds ImageActivity, and the test steps with onNext and onPrev, checking
 * the wrap-around and that imageUrl follows curImage. Finally it points images_path at a missing
 * folder and checks that save and share both show the save error toast and start nothing.
 */
package yourapp24.android.system.mediaplayer.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import yourapp24.AppTestRunner;
import yourapp24.android.system.Preferences;
import yourapp24.android.system.mediaplayer.MediaItem;
import yourapp24.android.system.mediaplayer.MediaList;
import yourapp24.android.system.mediaplayer.ThumbnailItem;
import yourapp24.android.tools.alice.common.actions.SourceAction;
import yourapp24.android.tools.alice_lite.AliceActivity;
import yourapp24.android.tools.alice_lite.Launcher;
import yourapp24.android.tools.alice_lite.SandboxResources;
import yourapp24.resources.ViewIds;

/**
 * The image viewer as the app opens it for found images: previous and next; save and share report
 * a folder that is not there. (A saved file is not checked here: the JVM, unlike a phone, may hand
 * URL.getContent's PNG over decoded, depending on which test fetched one first.)
 */
@RunWith(AppTestRunner.class)
@Config(shadows = SandboxResources.class)
public class ImageActivityTest {

	@Test
	public void stepsThroughTheFoundImagesAndSavesAndSharesOne() throws Exception {
		// The controller is kept so the main activity can be paused, stopped and destroyed at the
		// end.
		ActivityController<AliceActivity> app = Launcher.start();
		AliceActivity main = app.get();
		// what an image search hands over (the search itself: the image-search voice command);
		// an activity started from the search's worker thread does not reach Robolectric's record, so the app's own
		// opening code runs here on the main thread
		MediaList found = new MediaList();
		for (int i = 1; i <= 3; i++) {
			ThumbnailItem image = new ThumbnailItem();
			image.path = "http://images.example.com/search/katzen-" + i + ".png";
			found.add(image);
		}
		SourceAction search = new SourceAction();
		// host must be set before openImages; the viewer intent is then read from main's shadow.
		search.host = main.aliceService;
		search.openImages(found);
		Intent viewer = shadowOf(main).getNextStartedActivity();
		assertEquals(ImageActivity.class.getName(), viewer.getComponent().getClassName());
		// setup() takes the viewer through create, start and resume before images is read.
		ImageActivity images = Robolectric.buildActivity(ImageActivity.class, viewer).setup().get();
		int count = images.images.size();
		assertEquals(3, count);
		// The starting index is not fixed by the test; each step is checked relative to it.
		int first = images.curImage;
		images.onNext(null);
		// With first 2 and count 3, for example, onNext wraps to (2 + 1) % 3 = 0.
		assertEquals((first + 1) % count, images.curImage);
		assertEquals(((MediaItem) images.images.get(images.curImage)).path, images.imageUrl);
		images.onPrev(null);
		images.onPrev(null);
		// One step forward and two back nets minus one. Adding count before % keeps the result
		// non-negative: first 0 gives (0 + 3 − 1) % 3 = 2.
		assertEquals((first + count - 1) % count, images.curImage);

		// saving into a folder that is not there: the viewer reports it, and shares nothing
		Preferences.putString("images_path", new File(RuntimeEnvironment.getApplication().getCacheDir(), "fehlt").getPath());
		images.onOptionsItemSelected(new RoboMenuItem(ViewIds.saveItem));
		String failed = images.getString(yourapp24.resources.StringResources.imageSaveError);
		assertEquals(failed, ShadowToast.getTextOfLatestToast());
		// Clearing the recorded toasts makes the next check prove that share raised a toast of its
		// own, instead of seeing the one from save.
		ShadowToast.reset();
		images.onOptionsItemSelected(new RoboMenuItem(ViewIds.shareItem));
		assertEquals(failed, ShadowToast.getTextOfLatestToast());
		// No activity is started after the failed save.
		assertNull(shadowOf(images).getNextStartedActivity());
		// Takes the main activity through the rest of its lifecycle so it does not outlive this
		// test in the sandbox that all tests share.
		app.pause().stop().destroy();
	}
}
