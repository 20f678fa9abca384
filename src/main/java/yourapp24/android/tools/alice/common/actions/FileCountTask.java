/*
 * Counts media items of the kind named by key and reports the number through a random variant of
 * the matching string template. The keys are checked one after another, each choosing its source
 * and template. stop runs the same work as start.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.tools.alice.common.StringIds;

/** Zeigt die Anzahl der Audio-, Video-, Bild- oder Mediendateien an. */
final class FileCountTask implements Lifecycle {
	final SystemInfoCommand owner;
	private final String key;

	FileCountTask(final SystemInfoCommand owner,
			final String key) {
		this.owner = owner;
		this.key = key;
	}

	@Override
	public final void start() {
		int template = 0;
		int count = 0;
		if (this.key.equals("num_audio_files")) {
			count = this.owner.host.mediaLibrary
			.getItems().getAudios()
			.size();
			template = StringIds.audioFileCount;
		}
		if (this.key.equals("num_video_files")) {
			count = this.owner.host.mediaLibrary
			.getItems().getVideos()
			.size();
			template = StringIds.videoFileCount;
		}
		if (this.key.equals("num_images_files")) {
			count = this.owner.host.imageStore.getItems()
			.size();
			template = StringIds.imageFileCount;
		}
		if (this.key.equals("num_media_files")) {
			// num_media_files adds the media library's full item count to the image store's count.
			// Example: 5 library items and 12 images give 17 for the mediaFileCount template.
			count = this.owner.host.mediaLibrary
			.getItems()
			.size()
			+ this.owner.host.imageStore.getItems().size();
			template = StringIds.mediaFileCount;
		}
		final String text = String
		.format(this.owner.host.resources.randomResourceString(template), count);
		this.owner.showMessage(text, text, this.owner.callback);
	}

	@Override
	public final void stop() {
		this.start();
	}
}
