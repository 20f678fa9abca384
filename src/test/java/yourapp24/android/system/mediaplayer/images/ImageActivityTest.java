package yourapp24.android.system.mediaplayer.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;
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

/** The image viewer as the app opens it for found images: previous, next, save and share. */
@RunWith(AppTestRunner.class)
@Config(shadows = SandboxResources.class)
public class ImageActivityTest {

	/** The host's part: on a phone URL.getContent gives an image's bytes as a stream; the JVM decodes them. */
	static {
		try {
			URLConnection.setContentHandlerFactory(type -> new ContentHandler() {
				@Override
				public Object getContent(URLConnection connection) throws IOException {
					return connection.getInputStream();
				}
			});
		} catch (Error alreadySet) {
		}
	}

	@Test
	public void stepsThroughTheFoundImagesAndSavesAndSharesOne() throws Exception {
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
		search.host = main.aliceService;
		search.openImages(found);
		Intent viewer = shadowOf(main).getNextStartedActivity();
		assertEquals(ImageActivity.class.getName(), viewer.getComponent().getClassName());
		ImageActivity images = Robolectric.buildActivity(ImageActivity.class, viewer).setup().get();
		int count = images.images.size();
		assertEquals(3, count);
		int first = images.curImage;
		images.onNext(null);
		assertEquals((first + 1) % count, images.curImage);
		assertEquals(((MediaItem) images.images.get(images.curImage)).path, images.imageUrl);
		images.onPrev(null);
		images.onPrev(null);
		assertEquals((first + count - 1) % count, images.curImage);

		File folder = RuntimeEnvironment.getApplication().getExternalFilesDir("bilder");
		Preferences.putString("images_path", folder.getPath());
		images.onOptionsItemSelected(new RoboMenuItem(ViewIds.saveItem));
		String saved = folder.getPath() + "/" + new File(Uri.parse(images.imageUrl).getPath()).getName();
		assertEquals(String.format(images.getString(yourapp24.resources.StringResources.imageSaved), saved),
				ShadowToast.getTextOfLatestToast());
		assertTrue(new File(saved).length() > 0);
		images.onOptionsItemSelected(new RoboMenuItem(ViewIds.shareItem));
		Intent share = shadowOf(images).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/*", share.getType());
		assertEquals(Uri.fromFile(new File(saved)), share.getParcelableExtra(Intent.EXTRA_STREAM));
		app.pause().stop().destroy();
	}
}
