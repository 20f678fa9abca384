/*
 * Decides what to play once PlayMediaAction starts it, either at once or later through
 * host.mediaReadyCallback. It reads the first present of %MEDIA_FILE%, %MEDIA_ARTIST% and
 * %MEDIA_TITLE%, plus %TYPE%. It maps pattern values to media library items or playlists and
 * launches them through the owner's playItem or playRandomItem. When nothing was launched, start
 * ends by starting the owner's callback; stop just forwards to it.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aiml.CommandXmlLoader;
import yourapp24.aiml.MatchResult;
import yourapp24.aiml.PatternValue;
import yourapp24.aiml.Variable;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.system.mediaplayer.MediaItem;
import yourapp24.android.system.mediaplayer.MediaList;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.StringIds2;
import yourapp24.util.format.MathUtil;

final class PlayMediaCallback implements Lifecycle {
	final PlayMediaAction owner;
	
	PlayMediaCallback(PlayMediaAction _owner) {
		owner = _owner;
	}
	
	@Override
	public void start() {
		boolean played = false;

		// Selection only runs while host.isBusy() is true; otherwise played stays false and the
		// callback starts right away.
		if (owner.host.isBusy()) {
			// check if there are audios on resources
			if (owner.host.mediaLibrary.getItems().size() == 0) {
				String noAudioError = owner.host.resources
						.randomResourceString(StringIds.no_media_found);
				owner.showMessage(noAudioError, noAudioError, owner.callback);
				return;
			}

			// search media_file first

			Variable audio = null;
			String type = null;

			// Without a request, audio and type stay null and the not-found message is shown.
			if (owner.request != null) {
				audio = owner.request.fields
						.findByName("%MEDIA_FILE%");

				if (audio == null)
					audio = owner.request.fields
							.findByName("%MEDIA_ARTIST%");

				if (audio == null)
					audio = owner.request.fields
							.findByName("%MEDIA_TITLE%");

				type = CommandXmlLoader.joinValues(owner.request.fields
						.findByName("%TYPE%"));
			}

			// For example, a type containing "random" with no media variable reaches the
			// whole-library pick below.
			if ((audio != null && !audio.isEmpty())
					|| (type != null && type.contains("random")))
			{
				if (audio != null && audio.value != null) {

					boolean noKeyword = true;
					if (audio.value != null && audio.children != null) {
						// The valueId of the matched child is the media library id of the item.
						PatternValue child = audio.children.findByText(audio
								.getValue(true));
						if (child != null) {
							noKeyword = false;
							played = true;

							MediaItem item = owner.host.mediaLibrary.getItems().findById(
									child.valueId);

							// A playlist is loaded by its numeric id, and one of its entries is
							// played at random.
							if (item != null && item.isPlaylist()) {
								MediaList list = owner.host.mediaLibrary
										.loadPlaylist(Long.parseLong(item.id));
								owner.playRandomItem(list);
							} else
								owner.playItem(item);
						}
					}

					// When no child matched, the value is matched again against the config
					// variable of the same name. A match re-enters handle; otherwise the raw input
					// is sent as text.
					if (noKeyword) {
						MatchResult match = owner.host.getCurrentConfig().variables
								.findByName(audio.name).matchWord(audio.value);
						if (match != null) {
							owner.handle(owner.host, match, owner.silent, owner.callback);
							played = true;
						} else
							owner.sendText(owner.request.input);
					}
				} else if (audio != null) {
					if (audio.children != null && audio.children.size() > 0) {
						// Random mode picks one child. Otherwise every child goes into a
						// MediaList, and playRandomItem plays one entry of it at random.
						if (type != null && type.contains("random")) {
							int index = MathUtil.randomInt(audio.children.size());
							PatternValue child = (PatternValue) audio.children.get(index);
							MediaItem item = owner.host.mediaLibrary.getItems().findById(
									child.valueId);

							owner.playItem(item);

							played = true;
						} else {
							MediaList list = new MediaList();

							int start = 0;
							// The size check above guarantees at least one child, so the do-while
							// body may run before its test.
							do {
								MediaItem item = owner.host.mediaLibrary.getItems()
										.findById(
												((PatternValue) audio.children.get(start)).valueId);
								list.add(item);

								start++;
							} while (audio.children != null && start < audio.children.size());

							owner.playRandomItem(list);

							played = true;
						}
					} else {
						MatchResult match = owner.host.getCurrentConfig().variables.findByName(audio.name).matchWord(audio.value);
						if (match != null) {
							owner.handle(owner.host, match,
									owner.silent, owner.callback);
							played = true;
						}
					}

				} else if (type != null && type.contains("random")) {
					// get random media
					MediaItem item = (MediaItem) owner.host.mediaLibrary.getItems().get(
							MathUtil.randomInt(owner.host.mediaLibrary.getItems()
									.size()));

					// The library is non-empty here because the empty case returned earlier.
					owner.playItem(item);

					played = true;
				}
			} else {
				// The message is formatted with the "name" preference, which defaults to
				// default_name.
				String message = String.format(
						owner.host.resources.randomResourceString(StringIds.media_not_found),
						owner.host.preferences
								.getString("name", owner.host.activity
										.getString(StringIds2.default_name)));
				owner.showMessage(message, message, owner.callback);
			}
		}

		if (!played) {
			if (owner.callback != null)
				owner.callback.start();
		}
	}

	@Override
	public void stop() {
		if (owner.callback != null)
			owner.callback.stop();
	}

}
