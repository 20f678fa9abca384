/*
 * Hotword callbacks for the background service: a detection launches WidgetActivity recording, and
 * an error may end listening.
 */
package yourapp24.android.tools.alice.common;

import yourapp24.android.system.speech.HotwordListener;

final class BackgroundHotwordListener implements HotwordListener {
  final BackgroundService service;
  
  @Override
  public final void onDetected() {
    WidgetActivity.startRecord(service.context, false);
  }
  
  @Override
  public final void onDetectionError() {
    // Listening only ends if the recognizer is no longer detecting after the error.
    if (!service.recognizer.isDetecting()) service.endListening();
  }
  
  BackgroundHotwordListener(BackgroundService base) {
    service = base;
  }
}
