/*
 * Handles place requests built from %TYPE%, %TEXT% and %ORT%. For the type "opening_times" it
 * formats a search query and a spoken answer, shows a search URL built from the encoded query and
 * host.currentKey, and speaks the answer. Any other type is rewritten for navigation and passed to
 * the handler registered as "ZUSTAND_NAVIGATE".
 */
package yourapp24.android.tools.alice.common.actions;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import yourapp24.aiml.CommandXmlLoader;
import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.b.d.action.ActionHandler;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.StringIds2;
import yourapp24.android.tools.alice.common.editor.EditorUtils;

public final class OpeningTimesAction extends BaseAction {

	@Override
	public boolean isLocal() {
		return false;
	}

	@Override
	public boolean handle(final AbstractService service, final MatchResult result, final boolean silent, final Lifecycle callback) {
		super.handle(service, result, silent, callback);
		
		String type = CommandXmlLoader.joinValues(result.fields.findByName("%TYPE%"));
		String city = CommandXmlLoader.joinValues(result.fields.findByName("%ORT%"));
		String place = CommandXmlLoader.joinValues(result.fields.findByName("%TEXT%"));
		if (type != null && type.equals("opening_times")) {
			// A null city becomes empty, so isEmpty works and the format prints nothing for it.
			if (city == null) city = "";
			// Item 0 is chosen when the city is empty and item 1 otherwise; both formats receive
			// place and city, and String.format ignores extra arguments.
			String storeQuery = String.format(host.resources.getArrayItem(StringIds.opening_times_query, city.isEmpty() ? 0 : 1), place, city);
			String storeAnswer = String.format(host.resources.getArrayItem(StringIds.opening_times_answer, city.isEmpty() ? 0 : 1), place, city);
			
			try {
				// If UTF-8 encoding throws, the URL is skipped but the answer below is still
				// spoken.
				String storeUrl = String.format(host.activity.getString(StringIds2.search_url), URLEncoder.encode(storeQuery, "UTF-8"), host.currentKey);
				EditorUtils.showMessage(this, storeUrl, "", "");
			} catch (UnsupportedEncodingException e) {}
			
			showMessage(storeAnswer, null, this.callback);
		}
		else {
			if (city != null && !city.equals("")) {
				// For example, place "station" and city "Berlin" become "station in Berlin".
				String input = place + " in " + city;
				result.fields.findByName("%TEXT%").value = input;
				// The city is now in %TEXT%, so the navigation handler must not append %ORT% again.
				result.fields.remove(result.fields.findByName("%ORT%"));
			}
			
			//fallback
			ActionHandler nav = (ActionHandler) host.handlers.get("ZUSTAND_NAVIGATE");
			// With no such handler registered, the request goes nowhere and the callback is not
			// notified.
			if (nav != null) nav.handle(service, result, silent, callback);
		}
		return true;
	}
	
}
