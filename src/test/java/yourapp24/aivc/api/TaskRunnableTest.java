/*
 * Drives AbstractService.startTask, waits for its worker thread, and then compares the ordered
 * list of recorded calls. handler() builds action handlers that log "name:input". record() builds
 * dynamic proxies for PreferenceStore and UiController that answer getBoolean from prefs and log
 * every other call. The service subclass logs runCallback and reports the online field. By varying
 * online and enable_internet, the tests pick which route a request takes: to a handler, to a
 * notice dialog, or back to the host.
 */
package yourapp24.aivc.api;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;

import yourapp24.aiml.CommandXmlLoaderTest;
import yourapp24.aiml.MatchResult;
import yourapp24.b.d.action.ActionHandler;
import yourapp24.b.d.ui.UiController;
import yourapp24.model.alias.PreferenceStore;

public class TaskRunnableTest {

	/**
	 * False by default, so any test that does not set it runs the service offline.
	 */
	private boolean online;
	private final List<String> calls = new ArrayList<String>();
	private final HashMap<String, Boolean> prefs = new HashMap<String, Boolean>();
	private AbstractService service;

	/**
	 * local is only passed back through isLocal, and handle always reports success.
	 */
	private ActionHandler handler(final String name, final boolean local) {
		return new ActionHandler() {
			public boolean handle(AbstractService s, MatchResult m, boolean silent, Lifecycle cb) {
				calls.add(name + ":" + m.input);
				return true;
			}
			public boolean isLocal() { return local; }
			public String getSentence(AbstractService ctx) { return ""; }
		};
	}

	@SuppressWarnings("unchecked")
	private <T> T record(Class<T> type) {
		// Every method of the proxied interface lands in this one handler. getBoolean is answered
		// from prefs, falling back to the caller's default in args[1], and is not logged. Every
		// other call is logged and returns TRUE for a boolean result and null for anything else,
		// so the calls these tests reach must have boolean or reference return types.
		return (T)Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, (proxy, method, args) -> {
			if (method.getName().equals("getBoolean"))
				return prefs.getOrDefault(args[0], (Boolean)args[1]);
			// Only the first argument is logged: a showDialog call whose first argument is "kein
			// Internet" appears as "showDialog:kein Internet".
			calls.add(method.getName() + ":" + (args == null ? "" : args[0]));
			return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
		});
	}

	@Before
	public void setUp() throws Exception {
		service = new AbstractService() {
			public void init() {}
			public void runCallback(Lifecycle callback) { calls.add("runCallback"); }
			public boolean isOnline() { return online; }
			public String getChannel() { return "1"; }
		};
		service.configs = new TreeMap();
		service.configs.put("de", CommandXmlLoaderTest.load());
		service.currentKey = "de";
		service.handlers = new TreeMap();
		// Only two actions get handlers; the greeting command has none and is expected to reach
		// the ZUSTAND_SEND_TO_SERVER handler.
		service.handlers.put("ZUSTAND_WEATHER", handler("weather", false));
		service.handlers.put("ZUSTAND_SEND_TO_SERVER", handler("server", false));
		service.preferences = record(PreferenceStore.class);
		service.ui = record(UiController.class);
		// Every named-string lookup returns the same notice, which is the text the offline test
		// expects in the dialog.
		service.namedStrings = key -> "kein Internet";
		service.ready = true;
	}

	private List<String> run(String input) throws InterruptedException {
		service.startTask(input, true, null);
		// join makes the worker finish before the list is read; without it the assertion would
		// race the worker thread.
		service.worker.join();
		return calls;
	}

	@Test
	public void matchedCommandGoesToItsHandler() throws Exception {
		online = true;
		assertEquals("[weather:wetter morgen in berlin]", run("wetter morgen in berlin").toString());
	}

	@Test
	public void commandWithoutHandlerGoesToServerHandler() throws Exception {
		online = true;
		assertEquals("[server:hallo]", run("hallo").toString());
	}

	@Test
	public void offlineWithInternetDisabledShowsNotice() throws Exception {
		prefs.put("enable_internet", false);
		assertEquals("[showDialog:kein Internet]", run("wetter morgen in berlin").toString());
	}

	@Test
	public void offlineWithInternetEnabledAsksHost() throws Exception {
		// online stays false and enable_internet is unset, so getBoolean falls back to the default
		// the service passes. The request then goes to runCallback, and nothing else is logged.
		assertEquals("[runCallback]", run("wetter morgen in berlin").toString());
	}
}
