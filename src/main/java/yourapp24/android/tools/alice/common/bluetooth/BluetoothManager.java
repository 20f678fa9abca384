/*
 * Base for the audio routing managers and registry of their shared instances. init builds one
 * manager of each kind once, keyed by name, and gives each a no-op listener. getActive picks one
 * by the btm_type preference or by platform version. setStateListener installs a listener and
 * registers an AudioStateReceiver once. It also schedules a StateReportTask, so the listener gets
 * the SCO state after 100 ms unless a broadcast arrives first. device is static, so every manager
 * shares it.
 */
package yourapp24.android.tools.alice.common.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import yourapp24.android.system.ContextUtils;
import yourapp24.android.system.Preferences;

public abstract class BluetoothManager implements BluetoothController {
    
    /**
     * Keys btm_aidl, btm_froyo and btm_ics; null until init runs.
     */
    protected static TreeMap managers = null;

    protected static BluetoothDevice device = null;
    protected StateListener listener = null;  //interface StateListener(on)
    protected Context appContext;
    protected AudioManager audioManager;

    protected AudioStateReceiver audioStateReceiver = null;
    boolean audioStateChanged = false;

    public BluetoothManager(Context context) {
        this.appContext = context;
        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE ); 
    }
   
    public static void init(Context context, BluetoothDevice d) {
        // A null device keeps the one already stored, so later calls can still update device after
        // the registry exists.
        if ( null != d)
            device = d;
        if (null == managers) {
        	// getActive returns null until Preferences.context is set.
        	if(Preferences.context == null)
        		Preferences.context = context;
            managers = new TreeMap();
            // Building the managers has side effects: the AIDL one binds the headset service and
            // the ICS one requests a headset profile proxy.
            managers.put("btm_froyo", new FroyoBluetoothManager(context));
            managers.put("btm_aidl", new AidlBluetoothManager(context));
            managers.put("btm_ics", new IcsBluetoothManager(context));

            // attach all managers to dummy listener.
            StateListener cb = new NoOpStateListener();
            for (String key: (String[]) managers.keySet().toArray(new String[0])) {
                ((BluetoothController) managers.get(key)).setStateListener(cb);
            }
        }
    }

    public static void disconnectAll() {
        if (null != managers) {
            // TreeMap order, so managers stop as btm_aidl, btm_froyo, btm_ics; the AIDL manager
            // keeps this class's empty stop.
            for (String key: (String[]) managers.keySet().toArray(new String[0])) {
                BluetoothController x = (BluetoothController) managers.get(key);
                if (null != x) {
                    x.stop();
                }
            }
        }
    }

    public static BluetoothController getActive() {
        // retrieve registered instances
        BluetoothController x = null;

        if ( (null != managers) && (null != Preferences.context)) {
            // btm_aidl is chosen only through this preference; a value matching no key makes get
            // return null.
            String bt_type = Preferences.getString("btm_type", "");
            if (bt_type.equals(""))
                bt_type = (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) ? "btm_froyo" : "btm_ics";

            x = (BluetoothController) managers.get(bt_type);
        }
        return x;
    }
    
    @Override
    public void stop() {
      
    }
    
    @Override
    public final void setStateListener(StateListener newListener) {
        // Cleared so the report task below fires unless an audio-state broadcast arrives within
        // 100 ms; e.g. a broadcast at 40 ms sets it true and the task stays silent.
        audioStateChanged = false;
        TimerTask task = new StateReportTask(this);
        Timer timer = new Timer();
        timer.schedule(task, 100);

        // The task reads listener when it fires, so it reports to newListener unless another call
        // replaces it first.
        listener = newListener;
        if (null == audioStateReceiver) {
            audioStateReceiver = new AudioStateReceiver(this);
            ContextUtils.registerReceiverSafely(appContext, audioStateReceiver, new IntentFilter("android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED"));
        }
    }
}
