/*
 * Checks the weather answers and provides the request helper the other action tests reuse. ask
 * types a request, idles the app while collecting what it speaks, and then reads the texts of the
 * views the request added to the conversation. The test asks about a named city, a sunrise, the
 * forecast for the phone's last known place with and without a day, and an unknown place.
 */
package yourapp24.android.tools.alice.common.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import yourapp24.AppTestRunner;
import yourapp24.android.tools.alice_lite.AliceActivity;
import yourapp24.android.tools.alice_lite.Launcher;
import yourapp24.android.tools.alice_lite.R;
import yourapp24.android.tools.alice_lite.SandboxResources;

/** The weather in a place, here (today's when no day is said), the sunrise there, and a place the weather service does not know. */
@RunWith(AppTestRunner.class)
@Config(shadows = SandboxResources.class)
public class WeatherActionTest {

	/** Types the request and gives the texts of the views it added, the spoken texts last. */
	static List<String> ask(AliceActivity activity, String request) throws InterruptedException {
		ViewGroup conversation = (ViewGroup) activity.findViewById(R.id.content_layout);
		int before = conversation.getChildCount();
		List<String> texts = new ArrayList<String>();
		Launcher.type(activity, request);
		Launcher.idle(activity, texts);
		// Views are walked from the newest down to just above the count taken before typing, each
		// put at the front, so they keep their screen order ahead of the spoken texts. The first
		// added view, at index before, is left out: with 3 views before and 6 after, indices 5 and
		// 4 are read and 3 is skipped.
		for (int i = conversation.getChildCount() - 1; i > before; i--)
			texts.add(0, Launcher.text(conversation.getChildAt(i)));
		return texts;
	}

	@Test
	public void weatherInAPlaceHereAndSunrise() throws Exception {
		ActivityController<AliceActivity> controller = Launcher.start();
		AliceActivity activity = controller.get();
		Launcher.idle(activity, null);

		List<String> munich = ask(activity, "wie wird das wetter in München");
		assertTrue(munich.toString(), munich.get(0).startsWith("München, Deutschland | "));
		// The last element is a spoken text, here the forecast sentence with a low and a high
		// temperature, either of which may be negative.
		assertTrue(munich.toString(), munich.get(munich.size() - 1).matches(".+ bei -?\\d+ bis -?\\d+ Grad\\."));

		assertTrue(ask(activity, "sonnenaufgang morgen in Berlin").toString().matches(".*Die Sonne geht um \\d\\d:\\d\\d auf\\..*"));

		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(53.55);
		here.setLongitude(9.99);
		here.setTime(System.currentTimeMillis());
		// Only a last known location is set and no update is sent, so the requests about here must
		// use this stored position at 53.55, 9.99.
		shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		assertTrue(ask(activity, "wetter heute").get(0).startsWith("Hamburg, Deutschland | "));
		List<String> plain = ask(activity, "wetter"); // no day: today's forecast
		assertTrue(plain.toString(), plain.get(0).startsWith("Hamburg, Deutschland | "));
		assertTrue(plain.toString(), plain.get(plain.size() - 1).matches(".+ bei -?\\d+ bis -?\\d+ Grad\\."));

		assertEquals("Das Wetter für diesen Ort habe ich nicht gefunden.", ask(activity, "wetter heute in Atlantis").get(0).split(" \\| ")[0]);
		controller.pause().stop().destroy();
	}
}
