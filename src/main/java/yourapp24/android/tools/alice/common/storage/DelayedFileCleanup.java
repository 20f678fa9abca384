package yourapp24.android.tools.alice.common.storage;

import java.io.File;

import yourapp24.android.system.ResultListener;

/**
 * Delete the files in a delayed fashion when this object's
 * {@link #onResult()} or {@link #onCancel()} method is called.
 */
final class DelayedFileCleanup implements ResultListener {
	/** The file to the report data. */
	private final File dataFile;
	/** The file to the post data cache. */
	private final File cacheFile;
	/** A reference to the outer object. */
	final BugReportLongClickListener owner;
	/**
	 * Initialize the owner, the data and cache file references.
	 * @param owner the owner, must be non-null
	 * @param dataFile the data file, non-null
	 * @param cacheFile the cache file, non-null
	 */
	DelayedFileCleanup(final BugReportLongClickListener owner, File dataFile, File cacheFile) {
		this.owner = owner;
		this.dataFile = dataFile;
		this.cacheFile = cacheFile;
	}
	/** Post a delayed {@link FileDeleter} in 10 seconds. */
	@Override
	public void onResult() {
		// Deletion is posted to the handler reached through the owner chain and runs 10000 ms (10
		// seconds) later. The files therefore still exist when this callback returns.
		owner.outer.owner.handler.postDelayed(new FileDeleter(this, dataFile, cacheFile), 10000);
	}
	/** Call {@link #onResult()}. */
	@Override
	public void onCancel() {
		// A cancel cleans up exactly like a result, so the temporary files are removed either way.
		onResult();
	}

}
