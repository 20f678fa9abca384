/*
 * Toggles background listening: it creates the service instance, loads the assistant name, starts
 * listening when the recognizer is inactive and otherwise stops and pauses it, then refreshes the
 * control panel widget.
 */
package yourapp24.android.tools.alice.common;

import yourapp24.android.system.Preferences;

final class BackgroundStartRunnable implements Runnable {
  final BackgroundService service;
      
    @Override
    public final void run() {
    BackgroundService.createInstance(service.context);

    if (BackgroundService.instance != null) {
      // Preferences needs a context before getString; it is only set when none is present.
      if (Preferences.context == null) Preferences.context = service.context;        
      
      BackgroundService.instance.assistantName = Preferences.getString("assistant_name", service.context.getString(StringIds.defaultAssistantName));
      
      // An inactive recognizer means this run turns listening on; an active one means it turns it
      // off.
      if (!BackgroundService.instance.isRecognizerActive()) {
        BackgroundService.instance.startListening();
      }
      else {
        BackgroundService.instance.stopListening(false);
        BackgroundService.instance.pauseRecognizer();
      }
    }

    // The widget update runs even when no instance was created.
    WidgetControlPanelProvider.requestUpdate(service.context);
  }
  
  BackgroundStartRunnable(BackgroundService base) {
    service = base;
  }
}
