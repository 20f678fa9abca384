/*
 * Subclass of WebView that adds no behaviour; its only constructor is the (Context, AttributeSet)
 * one that layout inflation calls.
 */
package yourapp24.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web panel's WebView of the main layout (ViewIds.webView); the editor's web page actions
 * drive it through the WebView methods.
 */
public class CustomWebView extends WebView {
	public CustomWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
