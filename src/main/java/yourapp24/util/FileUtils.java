/*
 * Static file helpers that sum sizes, copy contents and delete trees; directory walks recurse into
 * subdirectories, and no state is shared between calls.
 */
package yourapp24.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils
{
	public static long directorySize(File dir)
	{
		long size = 0;
		if (dir.exists())
		{
			File[] files = dir.listFiles();
			for (int i = 0; i < files.length; i++)
			{
				if (files[i].isDirectory())
				{
					// Sizes of nested directories are summed recursively; a directory entry itself
					// adds nothing, only the lengths of regular files.
					size += directorySize(files[i]);
				}
				else
				{
					size += files[i].length();
				}
			}
		}
		return size;
	}
	
	public static void copyFile(File src, File dst) throws IOException
	{
		InputStream in = new FileInputStream(src);
		OutputStream out = new FileOutputStream(dst);
		
		byte[] buf = new byte[1024];
		int len;
		// read returns -1 at end of stream, so the loop stops there; each chunk is at most 1024
		// bytes.
		while ((len = in.read(buf)) > 0)
		{
			out.write(buf, 0, len);
		}
		in.close();
		out.close();
	}
	
	public static boolean deleteRecursively(File dir)
	{
		boolean ok = false;
		if (dir != null && dir.exists() && dir.isDirectory())
		{
			File[] files = dir.listFiles();
			if (files != null)
			{
				for (int i = 0; i < files.length; i++)
				{
					if (files[i].isDirectory())
					{
						// Children are removed first because File.delete fails on a non-empty
						// directory.
						deleteRecursively(files[i]);
					}
					else
					{
						files[i].delete();
					}
				}
			}
			// The result reports only whether the top directory went away, which fails if any
			// child could not be deleted.
			ok = dir.delete();
		}
		return ok;
	}
}
