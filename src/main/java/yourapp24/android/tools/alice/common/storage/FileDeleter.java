package yourapp24.android.tools.alice.common.storage;

import java.io.File;

/**
 * Delete the temporarily created report files.
 * <p>
 * The {@link #run()} calls {@link File#delete()} on the two
 * local report files.
 */
final class FileDeleter implements Runnable {
	/** The outer {@link DelayedFileCleanup} instance. */
	final DelayedFileCleanup owner;
	/** The temporary file. */
	private final File dataFile;
	/** The temporary file. */
	private final File cacheFile;
	/**
	 * Construct the file deleter with the temporary files.
	 * @param owner the owner, not-null
	 * @param dataFile the data file, not-null
	 * @param cacheFile the cache file, not-null
	 */
	FileDeleter(DelayedFileCleanup owner, final File dataFile, final File cacheFile) {
		this.owner = owner;
		this.dataFile = dataFile;
		this.cacheFile = cacheFile;
	}
	/** Call delete on the files. */
	@Override
	public void run() {
		// The return values of delete() are ignored. A missing or undeletable file raises no
		// error, and the second delete still runs.
		dataFile.delete();
		cacheFile.delete();
	}

}
