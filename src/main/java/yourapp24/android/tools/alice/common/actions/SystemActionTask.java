/*
 * Carries out one device command on the UI thread, picked by the request's %TYPE% field: close the
 * app, switch Bluetooth, torch, GPS, WLAN or mobile data, set the ringer mode, or save a
 * screenshot. Each on/off branch reads %COMMAND_ON_OFF%. When that value can't be read, it toggles
 * the current state, then applies the result and reports the state through showMessage with the
 * command's callback. The branches are separate if statements, but the type literals differ, so at
 * most one runs. Any Throwable goes to host.reportError together with the request.
 */
package yourapp24.android.tools.alice.common.actions;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import yourapp24.aiml.CommandXmlLoader;
import yourapp24.aiml.Variable;
import yourapp24.android.animation.ViewAnimation;
import yourapp24.android.system.FlashlightController;
import yourapp24.android.system.MobileDataManager;
import yourapp24.android.system.image.ImageLoader;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.StringIds2;

final class SystemActionTask implements Runnable {
    final SystemActionCommand owner;

    SystemActionTask(SystemActionCommand owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {

        try {
            String type = CommandXmlLoader.joinValues(this.owner.request.fields
                    .findByName("%TYPE%"));
            // A null type, or one matching no branch, does nothing: no message is shown and the
            // callback is not started.
            if (type != null) {
                String message;
                BluetoothAdapter bltAdapter;
                boolean enable;
                Variable status;
                // close_app speaks the resolved input with CloseAppCallback as its callback. Both
                // start and stop on that callback finish the activity.
                if (type.equals("close_app")) {
                    message = this.owner.host.resolveString(
                            this.owner.request.input, (String) null);
                    // The command's own callback is not handed to showMessage here.
                    // CloseAppCallback stops it rather than starting it.
                    this.owner.showMessage(message, message, new CloseAppCallback(this));
                }
                if (type.equals("bluetooth")) {
                    // On a device without Bluetooth, getDefaultAdapter returns null. The first
                    // call on it then throws into the outer catch, which reports the error.
                    bltAdapter = BluetoothAdapter.getDefaultAdapter();
                    status = this.owner.request.fields
                            .findByName("%COMMAND_ON_OFF%");
                    try {
                        // Boolean.parseBoolean gives true only for "true" in any case and false
                        // for every other string, e.g. "on" or "1". So only a failing getValue,
                        // such as a NullPointerException from a null status, leads to the toggle
                        // in the catch.
                        enable = Boolean.parseBoolean(status.getValue(true));
                    } catch (Throwable e) {
                        if (bltAdapter.isEnabled()) {
                            enable = false;
                        } else {
                            enable = true;
                        }
                    }

                    if (enable) {
                        bltAdapter.enable();
                    } else {
                        bltAdapter.disable();
                    }

                    // The reply names the requested state, not a state read back from the adapter
                    // afterwards.
                    message = String.format(this.owner.host.resources
                                    .randomResourceString(StringIds.bluetoothStatus), this.owner.host.activity
                                    .getResources()
                                    .getString(
                                            enable ? StringIds2.stateOn
                                                    : StringIds2.stateOff));
                    this.owner.showMessage(message, message, this.owner.callback);
                }

                if (type.equals("torch")) {
                    // Without a flash, nothing is switched and the unavailable message is spoken
                    // instead.
                    if (FlashlightController
                            .hasFlash(this.owner.host.activity)) {
                        status = this.owner.request.fields
                                .findByName("%COMMAND_ON_OFF%");

                        try {
                            enable = Boolean.parseBoolean(status.getValue(true));
                        } catch (Throwable lightController) {
                            // The fallback toggles the torch: on when isTorchOn reports off, off
                            // otherwise.
                            enable = !FlashlightController.isTorchOn();
                        }

                        FlashlightController.setTorch(enable);
                        // Unlike Bluetooth, this reply reads isTorchOn after setTorch, so it
                        // reports what the controller says rather than what was asked.
                        message = String
                                .format(this.owner.host.resources
                                        .randomResourceString(StringIds.torchStatus),
                                this.owner.host.activity.getResources()
                                        .getString(
                                                FlashlightController.isTorchOn() ? StringIds2.stateOn
                                                        : StringIds2.stateOff));
                    } else {
                        message = this.owner.host.resources
                                .randomResourceString(StringIds.torchUnavailable);
                    }

                    this.owner.showMessage(message, message, this.owner.callback);
                }

                if (type.equals("gps")) {
                    status = this.owner.request.fields
                            .findByName("%COMMAND_ON_OFF%");

                    try {
                        enable = Boolean.parseBoolean(status.getValue(true));
                    } catch (Throwable e) {
                        // The GPS fallback switches providers on when none is enabled and off when
                        // at least one is.
                        enable = !this.owner.host.locationNavigator.isAnyProviderEnabled();
                    }

                    this.owner.host.locationNavigator.setProvidersEnabled(enable);
                    // The state is read back with isAnyProviderEnabled after setProvidersEnabled,
                    // unlike the Bluetooth, WLAN and mobile data messages.
                    message = String.format(
                                    this.owner.host.resources
                                            .randomResourceString(StringIds.gpsStatus),
                                    this.owner.host.activity.getResources()
                                            .getString(
                                                    this.owner.host.locationNavigator
                                                            .isAnyProviderEnabled() ? StringIds2.stateOn
                                                            : StringIds2.stateOff));
                    this.owner.showMessage(message, message, this.owner.callback);
                }

                if (type.equals("wlan")) {
                    WifiManager wifiManager = (WifiManager) this.owner.host.activity
                            .getSystemService(Context.WIFI_SERVICE);
                    status = this.owner.request.fields
                            .findByName("%COMMAND_ON_OFF%");

                    try {
                        enable = Boolean.parseBoolean(status.getValue(true));
                    } catch (Throwable e) {
                        // The WLAN fallback toggles from isWifiEnabled. Like Bluetooth's, the
                        // reply names the requested state.
                        if (wifiManager.isWifiEnabled()) {
                            enable = false;
                        } else {
                            enable = true;
                        }
                    }

                    wifiManager.setWifiEnabled(enable);
                    message = String.format(this.owner.host.resources
                                    .randomResourceString(StringIds.wlanStatus), this.owner.host.activity
                                    .getResources()
                                    .getString(
                                            enable ? StringIds2.stateOn
                                                    : StringIds2.stateOff));
                    this.owner.showMessage(message, message, this.owner.callback);
                }

                if (type.equals("mobiledata")) {
                    // A new MobileDataManager is built for each request, and its isMobileDataOn
                    // decides the fallback.
                    MobileDataManager mobileData = new MobileDataManager(
                            this.owner.host.activity);
                    status = this.owner.request.fields
                            .findByName("%COMMAND_ON_OFF%");

                    try {
                        enable = Boolean.parseBoolean(status.getValue(true));
                    } catch (Throwable e) {
                        if (mobileData.isMobileDataOn()) {
                            enable = false;
                        } else {
                            enable = true;
                        }
                    }

                    mobileData.setMobileData(enable);
                    message = String.format(this.owner.host.resources
                                    .randomResourceString(StringIds.mobileDataStatus), this.owner.host.activity
                                    .getResources()
                                    .getString(
                                            enable ? StringIds2.stateOn
                                                    : StringIds2.stateOff));
                    this.owner.showMessage(message, message, this.owner.callback);
                }

                if (type.equals("ringermode")) {
                    String modeValue = CommandXmlLoader.joinValues(this.owner.request.fields
                            .findByName("%MODE%"));
                    // %MODE% must be an integer. A non-number makes parseInt throw
                    // NumberFormatException, which ends the task in reportError with no reply.
                    int mode = Integer.parseInt(modeValue);
                    // The mode goes to setRingerMode before it is checked. A value other than 0, 1
                    // or 2 is still applied, but no notice is shown for it.
                    this.owner.host.alarms.setRingerMode(mode);
                    message = "";
                    // 0 maps to silent, 1 to vibrate and 2 to normal, e.g. a %MODE% of "1" shows
                    // the vibrate text.
                    if (mode == 0) {
                        message = this.owner.host.activity.getResources()
                                .getString(StringIds2.ringerModeSilent);
                    } else if (mode == 1) {
                        message = this.owner.host.activity.getResources()
                                .getString(StringIds2.ringerModeVibrate);
                    } else if (mode == 2) {
                        message = this.owner.host.activity.getResources()
                                .getString(StringIds2.ringerModeNormal);
                    }

                    // Nothing is spoken in this branch. The text goes to ui.showNotice, and the
                    // callback is started directly rather than through showMessage.
                    if (message != null && !message.equals("")) {
                        this.owner.host.ui.showNotice(message);
                    }

                    // The callback is started whether or not a notice was shown.
                    if (this.owner.callback != null) {
                        this.owner.callback.start();
                    }
                }

                if (type.equals("screenshot")) {
                    // The file is saved as
                    // Pictures/Screenshots/Screenshot_<yyyy-MM-dd-HH-mm-ss>.png in public external
                    // storage. The directory is created with its parents when missing. The result
                    // of mkdirs is not checked, so a failure shows up when the output stream is
                    // opened.
                    File picturesDir = Environment
                            .getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES);
                    File screenshotDir = new File(picturesDir, "Screenshots");
                    if (!screenshotDir.exists()) {
                        screenshotDir.mkdirs();
                    }

                    // The timestamp has second resolution. Two screenshots taken within the same
                    // second get the same name, and the later one overwrites the earlier.
                    SimpleDateFormat dateFormat = new SimpleDateFormat(
                            "yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
                    String timestamp = dateFormat.format(new Date(System
                            .currentTimeMillis()));
                    File screenshotFile = new File(screenshotDir, "Screenshot_" + timestamp + ".png");
                    Bitmap screenshot = ImageLoader
                            .captureScreen(this.owner.host.activity.getWindow());
                    FileOutputStream fos = new FileOutputStream(screenshotFile);
                    // PNG is lossless, so the quality argument has no effect. The stream is closed
                    // and the bitmap recycled right after writing, so the bitmap must not be used
                    // further down.
                    screenshot.compress(Bitmap.CompressFormat.PNG, 90, fos);
                    fos.close();
                    screenshot.recycle();
                    String savedMessage = this.owner.host.resources
                                    .randomResourceString(StringIds.screenshotSaved);
                    // The confirmation is spoken only, with null for the displayed text. The file
                    // path is shown separately as a notice.
                    this.owner.showMessage(savedMessage, null, this.owner.callback);
                    // showNotice's result is cast to ViewAnimation. Tapping its view opens the
                    // saved file through ScreenshotClickListener.
                    Object screen = this.owner.host.ui.showNotice(screenshotFile
                            .getAbsolutePath());
                    View screenView = ((ViewAnimation) screen).view;
                    ScreenshotClickListener listener = new ScreenshotClickListener(
                            this, screenshotFile);
                    screenView.setOnClickListener(listener);
                }
            }
        } catch (Throwable e) {
            // Every failure lands here after whatever steps of its branch already ran. For
            // example, a torch already switched stays switched if formatting its reply fails.
            this.owner.host.reportError(e, this.owner.request);
        }
    }
}
