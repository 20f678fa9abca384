/*
 * Loads a page into the activity's web panel and wires up its controls. The web view gets an
 * AuthWebViewClient with the stored user and password for HTTP auth. Unless controls are hidden,
 * the back, forward, external, close and reload buttons get listeners that act on the same web
 * view. The panel then either slides in from above or is simply made visible. The listeners keep
 * this instance as owner, and AuthWebViewClient reads its url.
 */
package yourapp24.android.tools.alice.common.actions.editor;

import android.os.Build;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.system.Preferences;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.android.tools.alice.common.actions.BaseAction;
import yourapp24.android.views.CustomWebView;

public final class WebPageOpener implements Runnable
{
	private final BaseAction controller;
	final String url;
	private final boolean hideControls;
	private final String user;
	private final String password;
	private final Lifecycle callback;
	
	/**
	 * This constructor always sets hideControls to false and callback to null, so controls are
	 * shown and no lifecycle start is sent.
	 */
	public WebPageOpener(final BaseAction action, final String addr, final String name, final String pw)
	{
		this.controller = action;
		this.url = addr;
		this.hideControls = false;
		this.user = name;
		this.password = pw;
		this.callback = null;
	}
	
	@Override
	public final void run()
	{
		final RelativeLayout layout = (RelativeLayout)this.controller.host.activity.findViewById(ViewIds.webPanel);
		final CustomWebView webView = (CustomWebView)layout.findViewById(ViewIds.webView);
		
		// Without a web view in the panel, nothing is loaded and no controls are set up.
		if(webView != null)
		{
			webView.setVerticalScrollBarEnabled(true);
          	webView.setHorizontalScrollBarEnabled(true);
          	// The client is set before loadUrl, so an auth request from the first load already
          	// gets the credentials.
          	webView.setWebViewClient(new AuthWebViewClient(this, this.user, this.password, this.callback));
          	webView.loadUrl(this.url);
          	
          	if(this.hideControls == true)
			{
				layout.setVisibility(View.INVISIBLE);
			}
          	else
          	{
          		final ImageButton back = (ImageButton)layout.findViewById(ViewIds.backButton);
				back.setOnClickListener(new BackClickListener(this, webView));
				final ImageButton forward = (ImageButton)layout.findViewById(ViewIds.forwardButton);
				forward.setOnClickListener(new ForwardClickListener(this, webView));
				final ImageButton openExternal = (ImageButton)layout.findViewById(ViewIds.openExternalButton);
				openExternal.setOnClickListener(new OpenExternalClickListener(this, webView, this.controller));
				final ImageButton close = (ImageButton)layout.findViewById(ViewIds.closeButton);
				close.setOnClickListener(new CloseClickListener(this, webView, this.controller));
				final ImageButton reload = (ImageButton)layout.findViewById(ViewIds.reloadButton);
				reload.setOnClickListener(new ReloadClickListener(this, webView));
				// Animation requires the anim_active preference, which defaults to true, and an
				// API level above FROYO; otherwise the panel just becomes visible.
				final boolean useAnim = Preferences.getBoolean("anim_active", true);
				final int currentApiVersion = Build.VERSION.SDK_INT;
			
				if(useAnim == true && currentApiVersion > Build.VERSION_CODES.FROYO)
				{
					// The panel starts one full height above its place and moves down to it in 500
					// ms. setFillAfter keeps the end position, and the listener shows the panel
					// when the animation starts.
					final TranslateAnimation animation = new TranslateAnimation(0, 0, -layout.getHeight(), 0);
					animation.setDuration(500);
					animation.setFillAfter(true);
					animation.setAnimationListener(new LayoutAnimationListener(this, layout));
					layout.startAnimation(animation);
				}
				else
				{
					layout.setVisibility(View.VISIBLE);
				}
          	}
		}
	}
}
