/*
 * Handles free input that no local command took. handle posts a SearchRunnable to the UI thread,
 * which starts a SearchTask; the task first calls handleSearch, which compares the input with the
 * configured %NAME% values and then the %APP_NAME% values and dispatches to the contacts or
 * app-launch handler on a match. Only when neither matches does the task ask the server.
 * findMatchingResult builds the MatchResult those handlers receive.
 */
package yourapp24.android.tools.alice.common.actions;

import java.net.URLEncoder;
import java.util.Locale;

import yourapp24.aiml.MatchResult;
import yourapp24.aiml.PatternValue;
import yourapp24.aiml.ValueList;
import yourapp24.aiml.Variable;
import yourapp24.aiml.VariableList;
import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.b.d.action.ActionHandler;
import yourapp24.android.tools.alice.common.StringIds2;
import yourapp24.android.tools.alice.common.editor.EditorUtils;

/**
 * Matches the input against known contacts and apps, otherwise asks the server.
 */
public final class ContactOrAppAction extends BaseAction {

    /**
     * Returns a MatchResult with one field, named like the variable, that collects every
     * configured value whose text equals the input ignoring case in the default locale; returns
     * null when the variable is absent or nothing matches. Example: input "Anna" against values
     * "anna", "ANNA" and "Ben" yields one field holding the two Anna values.
     */
    private MatchResult findMatchingResult(final String name, final String value) {
        final String v = value.toLowerCase(Locale.getDefault());
        MatchResult res = null;
        final Variable var = host.getCurrentConfig().variables.findByName(name);
        if (var != null) {
            final ValueList values = var.children;
            // The null check sits in the loop condition, so a variable without children just
            // produces no matches.
            for (int j = 0; values != null && j < values.size(); j++) {
                final PatternValue value2 = (PatternValue) values.get(j);
                if (value2 != null && value2.text != null) {
                    if (v.equals(value2.text.toLowerCase(Locale.getDefault()))) {
                        // The result is created only on the first match, so a null return tells
                        // handleSearch that nothing matched.
                        if (res == null) {
                            res = new MatchResult();
                            res.fields = new VariableList();
                        }
                        // Looking the field up before adding keeps every match under a single
                        // field of this name instead of adding one field per match.
                        Variable result = res.fields.findByName(name);
                        if (result == null) {
                            result = new Variable();
                            result.name = name;
                            result.children = new ValueList();
                            res.fields.add(result);
                        }
                        result.children.add(value2);
                    }
                }
            }
        }
        return res;
    }

    @Override
    public final boolean isLocal() {
        return false;
    }

    @Override
    public final boolean handle(final AbstractService abstractService, final MatchResult request, final boolean silent, final Lifecycle callback) {
        super.handle(abstractService, request, silent, callback);
        // SearchTask is created and executed on the UI thread, as AsyncTask requires; handle
        // returns before the search finishes, and the outcome is reported later through the stored
        // callback.
        host.activity.runOnUiThread(new SearchRunnable(this, request, silent));
        return true;
    }

    /**
     * Formats the web-search string resource with the URL-encoded query and the current key, e.g.
     * "red shoes" is inserted as "red+shoes"; if formatting or encoding throws, an empty message
     * is shown instead.
     */
    public final void showSearchError(final String query) {
        String errorMsg = "";
        try {
            errorMsg = String.format(host.activity.getString(StringIds2.webSearchUrl), URLEncoder.encode(query, "UTF-8"), host.currentKey);
        } catch (Throwable t) {
        }
        EditorUtils.showMessage(this, errorMsg, "", "");
    }

    /**
     * Contacts take precedence over apps. A contact match gets a %TYPE% of select_contact so
     * ContactsAction opens its chooser; false means neither matched, which tells SearchTask to
     * query the server. It is called from the task's background thread.
     */
    public final boolean handleSearch(final String value) {
        boolean handled = false;
        final MatchResult contacts = findMatchingResult("%NAME%", value);
        if (contacts != null) {
            final Variable typeVar = new Variable();
            typeVar.name = "%TYPE%";
            typeVar.value = "select_contact";
            contacts.fields.add(typeVar);
            host.dispatch((ActionHandler) host.handlers.get("ZUSTAND_SHOW_CONTACTS"), contacts, silent, callback);
            handled = true;
        } else {
            final MatchResult apps = findMatchingResult("%APP_NAME%", value);
            if (apps != null) {
                host.dispatch((ActionHandler) host.handlers.get("ZUSTAND_LAUNCH_APP"), apps, silent, callback);
                handled = true;
            }
        }
        return handled;
    }

}
