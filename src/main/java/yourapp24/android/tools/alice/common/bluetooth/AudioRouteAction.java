/*
 * Carries out one audio reroute over the AIDL headset interface and reports the outcome through a
 * StateListener. Turning on sets a communication mode and asks the headset for voice recognition,
 * audio and a virtual voice call. If headset audio is still off, it falls back to AudioManager SCO
 * routing. Turning off resets the AudioManager first, then undoes the headset steps. A failed
 * step, a missing headset or device, or any thrown error ends in stop(), which reports false; a
 * success reports the current SCO flag.
 */
package yourapp24.android.tools.alice.common.bluetooth;

import android.bluetooth.BluetoothStatusCodes;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;
import yourapp24.aivc.api.Lifecycle;

/**
 * A single reroute request for the AIDL headset. start applies it, and stop reports false to the
 * listener.
 */
final class AudioRouteAction implements Lifecycle {

    final AidlBluetoothManager owner;
    private final StateListener listener;
    private final boolean enable;
    
    AudioRouteAction(AidlBluetoothManager manager, StateListener callback, boolean on) {
        this.owner = manager;
        this.listener = callback;
        this.enable = on;
    }
    
    @Override
    public void start() {
        try {
            boolean success = true;

            // device is the static field shared by every manager, set by BluetoothManager.init or
            // HeadsetProfileListener; without it or the headset the request fails via stop().
            if ((null != (owner.headset) && null != AidlBluetoothManager.device)) {

                if(enable) {
                    // If SCO is already on nothing is changed and success stays true, so the
                    // listener gets the current flag, true.
                    if (!this.owner.audioManager.isBluetoothScoOn()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            this.owner.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                        }
                        else {
                            this.owner.audioManager.setMode(AudioManager.MODE_IN_CALL);
                        }

                        // start sco audio...
                        try {
                            // &= still runs each call but requires all three to succeed; e.g.
                            // true, then connectAudio not returning SUCCESS, then true leaves
                            // success false.
                            success &= owner.headset.startVoiceRecognition(AidlBluetoothManager.device, owner.appContext.getAttributionSource());
                            success &= owner.headset.connectAudio(owner.appContext.getAttributionSource()) == BluetoothStatusCodes.SUCCESS;
                            success &= owner.headset.startScoUsingVirtualVoiceCall(owner.appContext.getAttributionSource());

                            boolean audioOn = false;
                            // Headset audio counts as on only if isAudioOn is true and either the
                            // calls succeeded or SCO is already on; with success false but audioOn
                            // true, no fallback runs and stop() reports false.
                            if ((success || this.owner.audioManager.isBluetoothScoOn()) && owner.headset.isAudioOn(owner.appContext.getAttributionSource()))
                                audioOn = true;

                            if(!audioOn) {
                                // fall back to routing through the AudioManager
                                this.owner.audioManager.setSpeakerphoneOn(false);
                                this.owner.audioManager.setBluetoothScoOn(true);
                                this.owner.audioManager.startBluetoothSco();
                                // The fallback counts as success without checking that SCO came
                                // up.
                                success = true;
                            }

                        }
                        catch(Throwable e) {
                            // Any error from the headset calls counts as failure.
                            success = false;
                        }

                        // success is false here, so the listener hears false once, from stop(),
                        // and not again below.
                        if (!success) {
                            stop();
                        }
                    }
                }
                else {

                    this.owner.audioManager.setMode(AudioManager.MODE_NORMAL);
                    this.owner.audioManager.setSpeakerphoneOn(true);
                    this.owner.audioManager.setBluetoothScoOn(false);
                    this.owner.audioManager.stopBluetoothSco();

                    // stop sco audio...
                    success = false;
                    try {
                        success = owner.headset.stopVoiceRecognition(AidlBluetoothManager.device, owner.appContext.getAttributionSource());
                        success &= owner.headset.stopScoUsingVirtualVoiceCall(owner.appContext.getAttributionSource());
                        success &= owner.headset.disconnectAudio(owner.appContext.getAttributionSource()) == BluetoothStatusCodes.SUCCESS;

                        // Non-short-circuit & still calls isAudioOn when earlier terms are false;
                        // success needs SCO off, all three calls to succeed and headset audio off.
                        success = (!this.owner.audioManager.isBluetoothScoOn()) & success &
                                (!owner.headset.isAudioOn(owner.appContext.getAttributionSource()) );
                    }
                    catch(Throwable e) {
                        success = false;
                    }

                    if (!success) {
                        stop();
                    }
                }

                if(success) {
                    if (null != listener)
                        listener.onScoStateChanged(this.owner.audioManager.isBluetoothScoOn());
                }

            }
            else {
                stop();
            }
        }
        catch(Throwable e) {
            // Logs only the exception's class name, then reports false.
            Log.d("BluetoothManagerAIDL", e.getClass().getSimpleName());
            stop();
        }
    }

    /**
     * Used on every failure path and by AidlBluetoothManager and AidlServiceConnection to cancel;
     * it only reports false and changes no audio state.
     */
    @Override
    public void stop() {
        if (null != listener) {
            listener.onScoStateChanged(false);
        }
    }
}
