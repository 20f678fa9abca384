/*
 * Routes voice audio to a Bluetooth headset with the public BluetoothHeadset proxy and
 * AudioManager SCO, on ICS and later. The constructor asks the default adapter for the headset
 * proxy, which HeadsetProfileListener stores when it arrives. rerouteAudio swaps in a one-shot
 * callback as the state listener, changes mode and SCO, and starts or stops voice recognition on
 * the shared device. That callback then hears the SCO state from the first audio-state broadcast
 * or the 100 ms report. Without a headset or device, or below ICS, the callback gets the current
 * SCO flag at once.
 */
package yourapp24.android.tools.alice.common.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import java.util.List;

public final class IcsBluetoothManager extends BluetoothManager {
    BluetoothHeadset headset = null;
    BluetoothAdapter adapter = null;

    private BluetoothProfile.ServiceListener profileListener = null;

    public IcsBluetoothManager(Context context) {
        super(context);

        adapter = BluetoothAdapter.getDefaultAdapter();
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) && 
                (profileListener == null)) {
            // With no adapter, as on hardware without Bluetooth, headset stays null and every
            // reroute just reports the current flag.
            if (adapter != null) {
                profileListener = new HeadsetProfileListener(this);
                adapter.getProfileProxy(this.appContext, profileListener, BluetoothProfile.HEADSET);
            }
        }
    }

    @Override
    public final void stop() {
        super.stop();
        this.rerouteAudio(false, null);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Releases the profile proxy requested in the constructor.
            if (null != headset && null != adapter)
                adapter.closeProfileProxy(BluetoothProfile.HEADSET, headset);

            this.audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    @Override
    public final void rerouteAudio(boolean toBluetooth, StateListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // This reset runs before the headset checks, so leaving Bluetooth restores normal mode
            // even without a headset or device.
            if (!toBluetooth) {
                this.audioManager.setMode(AudioManager.MODE_NORMAL);
                this.audioManager.stopBluetoothSco();
                this.audioManager.setBluetoothScoOn(false);
            }
            if (null != headset && null != device) {
                if (toBluetooth) {
                    if (!this.audioManager.isBluetoothScoOn()) {
                        // Installed before SCO starts so the wrapper catches the resulting
                        // broadcast or the scheduled report; its first call reaches listener,
                        // later ones are dropped.
                        this.setStateListener(new ScoStartCallback(this, listener));
                        this.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                        this.audioManager.startBluetoothSco();
                        this.audioManager.setBluetoothScoOn(true);
                        headset.startVoiceRecognition(device);
                        // Only an Activity can set the volume control stream; other context types
                        // skip this.
                        if(this.appContext instanceof Activity)
                            ((Activity)this.appContext).setVolumeControlStream(AudioManager.STREAM_MUSIC);
                    }
                    else {
                        // SCO already on: report true at once without changing anything.
                        if (null != listener)
                            listener.onScoStateChanged(this.audioManager.isBluetoothScoOn());
                    }
                }
                else {
                    if (this.audioManager.isBluetoothScoOn()) {
                        this.setStateListener(new ScoStopCallback(this, listener));
                        this.audioManager.setMode(AudioManager.MODE_NORMAL);
                        this.audioManager.stopBluetoothSco();
                        this.audioManager.setBluetoothScoOn(false);
                        headset.stopVoiceRecognition(device);
                        if(this.appContext instanceof Activity)
                            ((Activity)this.appContext).setVolumeControlStream(AudioManager.STREAM_MUSIC);
                    }
                    else {
                        if (null != listener)
                            listener.onScoStateChanged(this.audioManager.isBluetoothScoOn());
                    }
                }
            }
            else {
                if(null != listener)
                    listener.onScoStateChanged(this.audioManager.isBluetoothScoOn());
            }
        }
        else {
            if(null != listener)
                listener.onScoStateChanged(this.audioManager.isBluetoothScoOn());
        }
    }

    /**
     * Returns the first device in the proxy's connected list, or null when the proxy is missing or
     * nothing is connected.
     */
    public final BluetoothDevice getConnectedHeadsetDevice() {
        BluetoothDevice d = null;

        if (this.headset != null) {
            // Returns details on the Bluetooth device
            List<BluetoothDevice> devices = this.headset.getConnectedDevices();
            if (devices.size() > 0) {
                d = devices.get(0);
            }
        }
        return d;
    }
}
