/*
 * Runs an item search for the matched %TEXT% and passes the query and hits to
 * ListActionHandler.showList. The app's current language selects a region code and one of the
 * arguments read through Common.getString. Failures go to the host's error reporting.
 */
package yourapp24.android.tools.alice.common.actions;

import java.util.ArrayList;

import yourapp24.android.tools.alice.common.Common;
import yourapp24.aiml.CommandXmlLoader;
import yourapp24.search.ItemSearch;

final class FetchTranslationRunnable implements Runnable
{
    final ListActionHandler owner;
    
    FetchTranslationRunnable(final ListActionHandler owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        String s;
        String s2;
        // Only "de" selects region DE. Every other language key falls back to US, with its own
        // matching argument.
        if (this.owner.host.currentKey.equals("de")) {
            s = "b82635133763fdf2ca65d94b94d419636f439094";
            s2 = "DE";
        }
        else {
            s = "128990a6765ccbb1ea9f4dbb8488199aa54d0ef1";
            s2 = "US";
        }
        final String string = Common.getString("8f7a6fd99f72e3f24cb8f7b95617d46be291d89e");
        final String string2 = Common.getString("de5068b78c0cbdd88c750ee40feeaae1b465a517");
        final String string3 = Common.getString(s);
        final ItemSearch amazonSearch = new ItemSearch(string2, string, string3, s2);
        // joinValues merges the %TEXT% variable into the single query string, which is also passed
        // to showList as the list title.
        final String joinValues = CommandXmlLoader.joinValues(this.owner.request.fields.findByName("%TEXT%"));
        try {
            final ArrayList list = amazonSearch.searchItems(joinValues);
            this.owner.showList(joinValues, list);
        }
        catch (Exception t) {
            this.owner.host.reportError(t, this.owner.request);
        }
    }
}
