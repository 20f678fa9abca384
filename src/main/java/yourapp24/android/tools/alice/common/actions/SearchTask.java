/*
 * Background search for ContactOrAppAction. It first tries local contacts and apps through
 * handleSearch; if none match it sends the input to the server and acts on the template of the
 * returned MatchResult: ZUSTAND_SPEAK_TEXT shows text and an optional image, ZUSTAND_NO_RESULTS
 * shows the web-search message while the host is busy, and other templates go to the handler
 * registered under that name. A NullPointerException counts as no answer and yields an offline or
 * no-results message; other errors are reported to the host.
 */
package yourapp24.android.tools.alice.common.actions;

import android.os.AsyncTask;

import yourapp24.aiml.CommandXmlLoader;
import yourapp24.aiml.MatchResult;
import yourapp24.aiml.Variable;
import yourapp24.b.d.action.ActionHandler;
import yourapp24.android.system.mediaplayer.MediaList;
import yourapp24.android.system.mediaplayer.ThumbnailItem;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.StringIds2;

final class SearchTask extends AsyncTask {

    final ContactOrAppAction owner;

    private final boolean autoSpeak;

    SearchTask(final ContactOrAppAction owner, final boolean autoSpeak) {
        super();
        this.owner = owner;
        this.autoSpeak = autoSpeak;
    }

    @Override
    protected final Object doInBackground(final Object... vals) {
        // The cast holds because SearchRunnable executes the task with a String array.
        return this.search((String[]) vals);
    }

    private Void search(final String... sp) {
        // Only the first argument is read.
        final String value = sp[0];
        if (!this.owner.handleSearch(value)) {
            try {
                final MatchResult res = this.owner.host.serverApi.matchInput(value);
                // A null result or a null template throws NullPointerException here, which the
                // no-answer branch below handles.
                if (res.template.equals("ZUSTAND_SPEAK_TEXT")) {
                    final Variable v = res.fields.findByName("%TEXT%");
                    final Variable txt = res.fields.findByName("%PRINT_TEXT%");
                    final Variable img = res.fields.findByName("%IMAGE%");
                    // The message gets %TEXT% as its first argument and %PRINT_TEXT% as its second
                    // when present, otherwise %TEXT% for both; e.g. only %TEXT% "It is five"
                    // passes "It is five" twice.
                    final String val = v != null ? CommandXmlLoader.joinValues(v) : null;
                    String txtStr = val;
                    if (txt != null) {
                        txtStr = CommandXmlLoader.joinValues(txt);
                    }
                    String imgStr = null;
                    if (img != null) {
                        imgStr = CommandXmlLoader.joinValues(img);
                    }
                    // An %IMAGE% value is opened as a one-item media list before the message is
                    // shown.
                    if (imgStr != null) {
                        final MediaList mediaList = new MediaList();
                        final ThumbnailItem mediaItem = new ThumbnailItem();
                        mediaItem.path = imgStr;
                        mediaList.add(mediaItem);
                        this.owner.openImages(mediaList);
                    }
                    // Without %TEXT% nothing is shown, so the callback is started directly to keep
                    // the conversation going.
                    if (val != null) {
                        this.owner.showMessage(val, txtStr, this.owner.callback);
                    } else if (this.owner.callback != null) {
                        this.owner.callback.start();
                    }
                } else if (res.template.equals("ZUSTAND_NO_RESULTS") && this.owner.host.isBusy()) {
                    this.owner.showSearchError(value);
                    if (this.owner.callback != null) {
                        this.owner.callback.start();
                    }
                } else {
                    final ActionHandler handler = (ActionHandler) this.owner.host.handlers.get(res.template);
                    // A template with no registered handler ends here without starting the
                    // callback.
                    if (handler != null) {
                        this.owner.host.dispatch(handler, res, this.autoSpeak, this.owner.callback);
                    }
                }
            } catch (NullPointerException e) {
                final String noResultsString = this.owner.host.activity.getString(StringIds2.noResults);
                // Offline gets a spoken offline message; online shows the web-search message plus
                // the no-results text and starts the callback itself.
                if (!this.owner.host.isOnline()) {
                    final String message = this.owner.host.resources.randomResourceString(StringIds.offlineMessage);
                    this.owner.showMessage(message, message, this.owner.callback);
                } else {
                    this.owner.showSearchError(value);
                    this.owner.host.ui.showMessage(noResultsString);
                    if (this.owner.callback != null) {
                        this.owner.callback.start();
                    }
                }
            } catch (Throwable t) {
                // The request passed along is the action's inherited request field.
                this.owner.host.reportError(t, this.owner.request);
            }
        }
        return null;
    }
}
