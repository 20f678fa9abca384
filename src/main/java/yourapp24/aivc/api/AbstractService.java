/*
 * Holds the shared state of a service that matches input keys against command configurations and
 * runs the matched actions: the configs and errorConfigs maps selected by currentKey, the handler
 * map, stores and UI hooks, filled in by the subclass's init(). startTask starts a
 * StartTaskCallback at once or parks it in pendingTask until ready is true. dispatch runs an
 * ActionHandler and routes any throwable through reportError to the overridable onError. markBusy
 * sets busy when a task starts, and markIdle clears it and drops pending work.
 */
package yourapp24.aivc.api;

import java.util.TreeMap;

import yourapp24.aiml.CommandXmlLoader;
import yourapp24.aiml.MatchResult;
import yourapp24.util.text.label.Labeled;
import yourapp24.b.d.action.ActionHandler;
import yourapp24.b.d.listener.ResultListener;
import yourapp24.b.d.ui.UiController;
import yourapp24.model.alias.PreferenceStore;
import yourapp24.model.alias.SettingsStore;

public abstract class AbstractService {
  public StringTransformer namedStrings = null;
  
  protected boolean busy = false;
  public boolean ready = false;
  public boolean running = false;
  public boolean stopped = false;
  public String currentKey;
  public SettingsStore contacts;
  public PreferenceStore preferences;
  public UserProfile profile = null;
  public Labeled cache = null;
  public DateTimeSpeech dateSpeech;
  public TreeMap configs;
  public TreeMap errorConfigs;
  public Lifecycle pendingTask = null;
  public Lifecycle pendingCallback = null;
  public ResponseClient strings;
  public ResultListener choices;
  public UiController ui;
  public TextResolver nicknames;
  public TreeMap handlers;
  public TreeMap extras;
  public TreeMap pending = new TreeMap();
  public Thread worker;

  @SuppressWarnings("unchecked")
  public AbstractService() {
    // init() runs inside the base constructor, before the subclass's own field initializers, so
    // those initializers run after init returns.
    this.init();
  }

  public final String resolveString(String key, String locale) {
    String s;
    
    try {
      // The current config is tried first for this channel, then the response client when that
      // gives null or empty text; any throwable, such as having no config for currentKey, yields
      // an empty string.
      s = getCurrentConfig().resolve(key, locale, this.getChannel());
      
      if(s == null || s.equals(""))
        s = this.strings.getResponseText(key, locale);
    } catch(Throwable t) {
      s = "";
    }
    
    return s; 
  }
  
  /**
   * Runs the task at once when the service is ready, otherwise keeps it as
   * pending task.
   */
  public void startTask(String key, boolean silent, final Lifecycle onResult){
    Lifecycle taskCallback = new StartTaskCallback(this, silent, key, this, onResult);
    // Only one task can wait: a call made while not ready replaces any earlier pendingTask.
    if (this.ready)
    	taskCallback.start();
    else
    	this.pendingTask = taskCallback;
    
  }
  
  public void onError(Throwable t, String text) {
    
  }

  public final void reportError(Throwable t, MatchResult f) {
    String text = f != null ? "Input       : " + f.input : null;
    
    this.onError(t, text);
  }
  
  public final void dispatch(ActionHandler handler, MatchResult m, boolean e, Lifecycle onResult) {
    try {
        // The handler's boolean result is dropped, and a throwable is reported with the match's
        // input instead of reaching the worker thread.
        handler.handle(this, m, e, onResult);
    } catch(Throwable t) {
      this.reportError(t, m);
    }
  }
  
  public abstract void runCallback(Lifecycle callback);
  
  public void reset() {
    this.pendingTask = null;
    this.pendingCallback = null;
  }
  
  public void onDestroy() {
    
  }
  
  @Override
  public void finalize() {
   
  }
  
  public final CommandXmlLoader getCurrentConfig() {
    // A currentKey with no entry yields null, and a null key makes TreeMap throw under natural
    // ordering.
    return (CommandXmlLoader) this.configs.get(this.currentKey);
  }
  
  public final CommandXmlLoader getCurrentErrorConfig() {
    return (CommandXmlLoader) this.errorConfigs.get(this.currentKey);
  }
  
  public abstract void init();
  
  public abstract boolean isOnline();
  
  public abstract String getChannel();
  
  public final boolean isBusy() {
    return this.busy;
  }
  
  public final void markBusy() {
    this.busy = true;
  }
  
  public final void markIdle() {
    this.busy = false;
    // reset() can be overridden, so subclass cleanup runs here as well.
    this.reset();
  } 
}
