package edu.cmu.pocketsphinx;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for Pocketsphinx-Android's Assets helper (obfuscated as edu.cmu.pocketsphinx.a_2); it
 * is not Pocketsphinx. It copies the app's "sync" assets to its external files folder.
 */
public class a_2 {
	private final Context context;

	public a_2(Context context) {
		this.context = context;
	}

	/** getExternalDir: the folder the assets are copied to. */
	public File a() {
		return new File(context.getExternalFilesDir(null), "sync");
	}

	/** syncAssets: copies the "sync" assets that are missing there; returns the folder. */
	public File b() throws IOException {
		File dir = a();
		copy(context.getAssets(), "sync", dir);
		return dir;
	}

	private static void copy(AssetManager assets, String path, File target) throws IOException {
		String[] children = assets.list(path);
		if (children != null && children.length > 0) {
			target.mkdirs();
			for (String child : children) {
				copy(assets, path + "/" + child, new File(target, child));
			}
		} else if (!target.exists()) {
			InputStream in;
			try {
				in = assets.open(path);
			} catch (IOException e) {
				target.mkdirs();
				return;
			}
			target.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(target);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
		}
	}
}
