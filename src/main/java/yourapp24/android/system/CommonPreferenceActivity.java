/*
 * Preference-screen base with the same add and remove rules as CommonActivity, and the same paired
 * calls in onStart and onStop. It has no lifecycle logging or view helpers.
 */
package yourapp24.android.system;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceActivity;

import java.util.ArrayList;

public class CommonPreferenceActivity extends PreferenceActivity implements ResultListenerRegistry 
{
	protected ArrayList listeners;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		if (listeners != null)
		{
			// Dispatch walks a copy in registration order. Listeners can therefore add or remove
			// themselves during the loop without shifting the indices being walked. A listener
			// added during dispatch first sees the next result.
			ArrayList snapshot = new ArrayList(listeners);
			for (int i=0; i<snapshot.size(); i++)
				((ActivityResultCallback)snapshot.get(i)).onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public final void addListener(ActivityResultCallback listener) 
	{
		if (listeners == null)
			listeners = new ArrayList();
		
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	@Override
	public final void removeListener(ActivityResultCallback listener) 
	{
		if (listeners != null)
		{
			// Removes the first element equal to the listener. An absent listener or a list that
			// is still null changes nothing.
			if (listeners.contains(listener))
				listeners.remove(listener);
		}
	}
	
	@Override
	public void onStart() 
    {
        super.onStart();
        com.google.analytics.tracking.android.p.a((Context) this).a(this);  
        ForegroundTracker.getInstance().onActivityStarted(this);
    }
    
    @Override
    public void onStop() 
    {
      super.onStop();        
      com.google.analytics.tracking.android.p.a((Context) this).a();
      ForegroundTracker.getInstance().onActivityStopped(this);
    }  
}
