/*
 * Static Context helpers: register a receiver while swallowing failures, get the layout inflater,
 * and run a task on the main thread.
 */
package yourapp24.android.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.LayoutInflater;

public final class ContextUtils 
{
	public static Intent registerReceiverSafely(Context context, BroadcastReceiver receiver, IntentFilter filter)
	{
		Intent intent = null;
		try
		{
			intent = context.registerReceiver(receiver, filter);
		}
		catch(Throwable e)
		{
			// empty
		}
		// Null both when registration threw and when no sticky broadcast matches the filter.
		return intent;
	}
	
	public static LayoutInflater getLayoutInflater(Context context)
	{
		return (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public static void runOnMainThread(Context context, Runnable todo)
	{
		// On the main thread the task finishes before this returns. Anywhere else it is only
		// queued on the main looper.
		if (Thread.currentThread() == context.getMainLooper().getThread()) 
		{
			todo.run();
		}    
		else
		{
			Handler mainHandler = new Handler(context.getMainLooper());   
			mainHandler.post(todo);
		}
	}
}
