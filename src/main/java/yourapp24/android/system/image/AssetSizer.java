package yourapp24.android.system.image;

import android.content.res.AssetManager;

public final class AssetSizer
{
  /**
   * A path that opens is sized by available(). Otherwise it is listed as a directory, skipping
   * ".md5" entries. A listing failure gives 0.
   */
  public static long computeSize(AssetManager manager, String path) {
    long size = 0L;
    try {
      size = manager.open(path).available();
    } catch (Exception e) {
      try {
        String[] arrstring = manager.list(path);
        for (int i = 0; i < arrstring.length; i++) {
          if (!arrstring[i].endsWith(".md5")) {
            // directory sizes are summed as int
            size = (int) (computeSize(manager, path + "/" + arrstring[i]) + size);
          }
        }
      } catch (Exception ex) {
        ex.printStackTrace();
        size = 0L;
      }
    }
    return size;
  }
}
