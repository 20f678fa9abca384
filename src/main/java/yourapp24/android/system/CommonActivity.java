/*
 * Base activity that lets helper objects receive activity results. It keeps a lazily created list
 * of ActivityResultCallback listeners, adds each one at most once, and passes every
 * onActivityResult call to all of them. It also logs each lifecycle step under a per-subclass tag
 * and pairs two calls between onStart and onStop. Small helpers show a view on the UI thread and
 * toggle keep-screen-on.
 */
package yourapp24.android.system;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

public abstract class CommonActivity extends Activity implements ResultListenerRegistry
{
	/**
	 * Null until the first addListener call. This raw list holds ActivityResultCallback objects.
	 */
	protected ArrayList listeners;
	/**
	 * getClass() returns the runtime class, so a subclass named Home logs as
	 * "CommonActivity:Home".
	 */
	public final String tag = "CommonActivity:" + getClass().getSimpleName();
	
	public final void showView(View view)
	{
		// runOnUiThread runs the ViewCleaner immediately when already on the UI thread, and posts
		// it otherwise.
		runOnUiThread(new ViewCleaner(this, view));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		if (listeners != null)
		{
			// Every listener receives every result and must check the request code itself. Last first, so
			// a listener that removes itself does not make the next one miss the result.
			for (int i=listeners.size()-1; i>=0; i--)
				((ActivityResultCallback)listeners.get(i)).onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public final void addListener(ActivityResultCallback listener) 
	{
		if (listeners == null)
			listeners = new ArrayList();
		
		// contains compares with equals, so a listener already present is not added twice and
		// receives each result only once.
		if (!listeners.contains(listener))
			listeners.add(listener);
	}
	
	public final void setKeepScreenOn(boolean keepScreenOn) 
	{
        if (keepScreenOn) 
        {
                getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } 
        else 
        {
                getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
	}

	@Override
	public final void removeListener(ActivityResultCallback listener) 
	{
		if (listeners != null)
		{
			if (listeners.contains(listener))
				listeners.remove(listener);
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
   	{
    	super.onCreate(savedInstanceState);
    	Log.d(tag, "onCreate");
   	}
    
    @Override
    protected void onResume()
    {
    	super.onResume();
    	Log.d(tag, "onResume");
    	
    }  
    
    @Override
    protected void onPause()
    {
    	super.onPause();
    	Log.d(tag, "onPause");
    }  
    
    @Override
    protected void onDestroy()
    {
    	super.onDestroy();
    	Log.d(tag, "onDestroy");
    }
    
    @Override
    public void onStart() 
    {
        super.onStart();
        // Undone in reverse by the matching calls in onStop.
        com.google.analytics.tracking.android.p.a((Context) this).a(this);
        ForegroundTracker.getInstance().onActivityStarted(this);
        Log.d(tag, "onStart");
    }

    @Override
    protected void onStop() 
    {
    	super.onStop();        
    	com.google.analytics.tracking.android.p.a((Context) this).a();
    	ForegroundTracker.getInstance().onActivityStopped(this);
    	Log.d(tag, "onStop");
    }
}
