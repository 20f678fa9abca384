/*
 * Loads XML documents from the app's assets for a single language, and returns null if loading
 * fails. Backslashes become slashes. A "../" path drops every "../" and is read from the assets
 * root. Any other path drops "./" and is read from the lowercased language folder: with language
 * "DE", "./greet.xml" opens "de/greet.xml", and "../shared.xml" opens "shared.xml". Errors are
 * printed and swallowed, so callers must handle null.
 */
package yourapp24.android.tools.alice.common.storage;

import android.content.Context;
import android.content.res.AssetManager;

import java.util.Locale;

import org.w3c.dom.Document;

import yourapp24.aivc.api.XmlUtils;
import yourapp24.aiml.DocumentLoader;

public final class AssetDocumentResolver implements DocumentLoader
{
    protected String language;
    protected Context context;

    public AssetDocumentResolver(Context context, String language) {
        this.context = context;
        this.language = language;
    }

    public final void setDocumentUri(String documentUri) {
    }
    public final Document loadDocument(String s) {
        try
        {
            String path = s;
            path = path.replace("\\", "/");
            if(path.startsWith("../")) path = path.replace("../", "");
            else path = language.toLowerCase(new Locale(language))
                      + "/" + path.replace("./", "");
            return XmlUtils.parseXml(context.getResources().getAssets().open(path, AssetManager.ACCESS_STREAMING));
        }
        catch(Throwable t) {
            t.printStackTrace();
        }
        return null;
    }
}
