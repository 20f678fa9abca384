package yourapp24.android.tools.alice.common.storage;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.util.TreeMap;

import org.w3c.dom.Document;

import yourapp24.aiml.CommandXmlLoader;
import yourapp24.aiml.ValueList;
import yourapp24.aiml.Variable;
import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.DateTimeSpeech;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.aivc.api.TextRules;
import yourapp24.android.system.AppManager;
import yourapp24.android.system.CalendarQuery;
import yourapp24.android.system.ContactsReader;
import yourapp24.android.system.DeviceSettings;
import yourapp24.android.system.DeviceUtils;
import yourapp24.android.system.LocationNavigator;
import yourapp24.android.system.SettingsAdapter;
import yourapp24.android.system.TelephonyHelper;
import yourapp24.android.system.mediaplayer.MediaLoader;
import yourapp24.android.tools.alice.common.actions.*;
import yourapp24.android.tools.alice.common.commands.CommandsManagerActivity;
import yourapp24.android.tools.alice.common.input.InputHelper;
import yourapp24.b.settings.ConfigStore;
import yourapp24.geo.Address;

/**
 * The assistant's service context. The app-wide instance (ActiveAliceService.getHelper) loads the
 * command data of every language, builds the stores and registers the handlers of common/actions
 * under the action keys of the command data (table in KEYS.md beside this file). An
 * ActivityContext shares all of that through the copy constructor.
 */
public class AliceContext extends AbstractService
{
    /** Languages whose command data is loaded: assets/&lt;language&gt;/commands.xml. */
    public static String[] languages = { "de" };

    public Context context;
    public Handler handler;
    public ResourceStringProvider resources;
    public HttpDocumentRequest serverApi;
    public TreeMap textRules;
    public TreeMap inputHandlers;
    public ReminderController sessionHolder;
    public InputHelper commandProcessor;
    public LocationNavigator locationNavigator;
    public Location location;
    public Address lastAddress;
    public LocationDatabase locations;
    public AppManager apps;
    public MediaLoader mediaLibrary;
    public MediaLoader imageStore;
    public CalendarQuery calendarQuery;
    public TelephonyHelper telephony;
    public DeviceSettings alarms;

    public boolean imagesReady = false;
    public Lifecycle imagesReadyCallback = null;
    public boolean mediaReady = false;
    public Lifecycle mediaReadyCallback = null;

    /** The app-wide instance. */
    public AliceContext(Context context)
    {
        super();
        this.context = context;
        init();
    }

    /** Shares the stores, configs and handlers of the app-wide instance. */
    public AliceContext(AliceContext shared)
    {
        super();
        context = shared.context;
        handler = shared.handler;
        preferences = shared.preferences;
        contacts = shared.contacts;
        profile = shared.profile;
        namedStrings = shared.namedStrings;
        resources = shared.resources;
        strings = shared.strings;
        serverApi = shared.serverApi;
        nicknames = shared.nicknames;
        ui = shared.ui;
        configs = shared.configs;
        errorConfigs = shared.errorConfigs;
        handlers = shared.handlers;
        extras = shared.extras;
        currentKey = shared.currentKey;
        textRules = shared.textRules;
        inputHandlers = shared.inputHandlers;
        locationNavigator = shared.locationNavigator;
        location = shared.location;
        lastAddress = shared.lastAddress;
        locations = shared.locations;
        apps = shared.apps;
        mediaLibrary = shared.mediaLibrary;
        imageStore = shared.imageStore;
        calendarQuery = shared.calendarQuery;
        telephony = shared.telephony;
        alarms = shared.alarms;
    }

    /**
     * Runs from AbstractService's constructor before the context is known, and does nothing then;
     * the (Context) constructor runs it again with the context set.
     */
    @Override
    public void init()
    {
        if(context == null) return;

        handler = new Handler(Looper.getMainLooper());
        SettingsAdapter settings = new SettingsAdapter(context);
        preferences = settings;
        locations = new LocationDatabase(context);
        profile = new UserProfilePreferences(context, settings, locations);
        resources = new ResourceStringProvider(context);
        namedStrings = resources;
        contacts = new ContactsReader(context);
        nicknames = new NicknameDatabase(context);
        locationNavigator = LocationNavigator.create(context);
        apps = new AppManager(context);
        mediaLibrary = new MediaLoader(context);
        imageStore = new MediaLoader(context);
        calendarQuery = new CalendarQuery(context);
        telephony = new TelephonyHelper(context);
        alarms = new DeviceSettings(context);
        inputHandlers = new TreeMap();
        extras = new TreeMap();
        dateSpeech = new DateTimeSpeech(this);
        currentKey = languages[0];
        initServerApi();

        loadCommands();
        registerHandlers();

        sessionHolder = new ReminderController(this);
        commandProcessor = new InputHelper(this);
    }

    /**
     * Each language's command data (commands.xml, errors.xml and the word rules rules.xml in
     * assets/&lt;language&gt;/) plus the user's own commands of that language.
     */
    public void loadCommands()
    {
        configs = new TreeMap();
        errorConfigs = new TreeMap();
        textRules = new TreeMap();
        for(int i = 0; i < languages.length; i++)
        {
            String language = languages[i];
            AssetDocumentResolver resolver = new AssetDocumentResolver(context, language);
            Document commands = resolver.loadDocument("commands.xml");
            if(commands != null)
            {
                CommandXmlLoader config = new CommandXmlLoader();
                config.parse(commands);
                CommandXmlLoader user = CommandsManagerActivity.readDefinition(context,
                        CommandsManagerActivity.getDefinitionPath(context, language));
                if(user != null)
                {
                    config.variables.addAll(user.variables);
                    for(int g = 0; g < user.commandGroups.size(); g++)
                        config.actions.addAll(0, user.commandGroups.get(g).categories);
                }
                configs.put(language, config);
            }
            Document errors = resolver.loadDocument("errors.xml");
            if(errors != null)
            {
                CommandXmlLoader errorConfig = new CommandXmlLoader();
                errorConfig.parse(errors);
                errorConfigs.put(language, errorConfig);
            }
            try
            {
                textRules.put(language, new TextRules(context.getAssets().open(language + "/rules.xml")));
            }
            catch(Throwable t) {}
        }
    }

    /**
     * One instance per action key; TaskRunnable makes a fresh one of the same class for each
     * request. The unlock keys wrap their handler in ConditionalAction.
     */
    public void registerHandlers()
    {
        handlers = new TreeMap();
        handlers.put("ZUSTAND_SEND_TO_SERVER", new ContactOrAppAction());
        handlers.put("ZUSTAND_SHOW_CONTACTS", new ContactsAction());
        handlers.put("ZUSTAND_LAUNCH_APP", new PromptHandler());
        handlers.put("ZUSTAND_NAVIGATE", new NavigationAction());
        handlers.put("ZUSTAND_CALENDAR", new ConditionalAction(new CalendarAction()));
        handlers.put("ZUSTAND_TASK", new ConditionalAction(new AddTaskDialogCommand()));
        handlers.put("ZUSTAND_PLAY_MEDIA", new ConditionalAction(new PlayMediaAction()));
        handlers.put("ZUSTAND_MSG_RECEIVER", new ConditionalAction(new MessageQueryHandler()));
        handlers.put("ZUSTAND_WAKEUP", new ConditionalAction(new ToggleSettingAction()));
        handlers.put("ZUSTAND_SPEAK_TEXT", new SourceAction());
        handlers.put("ZUSTAND_USER_DEFINED", new UserCommandAction());
        handlers.put("ZUSTAND_ALARM", new AlarmAction());
        handlers.put("ZUSTAND_CALCULATOR", new CalculatorAction());
        handlers.put("ZUSTAND_EMAIL", new ComposeAction());
        handlers.put("ZUSTAND_SHOW_APPS", new ShowAppsAction());
        handlers.put("ZUSTAND_NICKNAME", new ContactAction());
        handlers.put("ZUSTAND_SMS", new ContactSearchAction());
        handlers.put("ZUSTAND_COUNTDOWN", new CountdownActionHandler());
        handlers.put("ZUSTAND_DATE", new DateAction());
        handlers.put("ZUSTAND_TRANSLATE", new DeferredActionHandler());
        handlers.put("ZUSTAND_DIRECTION", new DirectionAction());
        handlers.put("ZUSTAND_FACEBOOK", new FacebookLoginAction());
        handlers.put("ZUSTAND_FILM", new FilmAction());
        handlers.put("ZUSTAND_HELP", new HelpAction());
        handlers.put("ZUSTAND_GALLERY", new ImagePickerAction());
        handlers.put("ZUSTAND_PRODUCT_SEARCH", new ListActionHandler());
        handlers.put("ZUSTAND_VIDEO_SEARCH", new ListSelectionHandler());
        handlers.put("ZUSTAND_ROUTE", new LocationAction());
        handlers.put("ZUSTAND_POSTAL_CODE", new LookupDetailsAction());
        handlers.put("ZUSTAND_MAP", new MapLocationAction());
        handlers.put("ZUSTAND_MEDIA_CAPTURE", new MediaActionHandler());
        handlers.put("ZUSTAND_WHATSAPP", new MessageAction());
        handlers.put("ZUSTAND_ROUTE_FROM_HERE", new NavigateAction());
        handlers.put("ZUSTAND_LOTTO", new NumbersAction());
        handlers.put("ZUSTAND_NUTRITION", new NutritionLookup());
        handlers.put("ZUSTAND_OPEN_SCREEN", new OpenScreenAction());
        handlers.put("ZUSTAND_OPENING_TIMES", new OpeningTimesAction());
        handlers.put("ZUSTAND_PERSONAL_INFO", new PersonalInfoAction());
        handlers.put("ZUSTAND_TWITTER", new PostComposer());
        handlers.put("ZUSTAND_BATTERY", new ProgressAction());
        handlers.put("ZUSTAND_RECOMMEND_APPS", new RecommendAppsAction());
        handlers.put("ZUSTAND_CALL", new RedialCommand());
        handlers.put("ZUSTAND_SEARCH", new SearchAction());
        handlers.put("ZUSTAND_SET_NAME", new SetNameAction());
        handlers.put("ZUSTAND_STOCK", new StockQuoteCommand());
        handlers.put("ZUSTAND_SYSTEM_ACTION", new SystemActionCommand());
        handlers.put("ZUSTAND_SYSTEM_INFO", new SystemInfoCommand());
        handlers.put("ZUSTAND_OPEN_URL", new TextCommandHandler());
        handlers.put("ZUSTAND_SPELL", new TextMessageHandler());
        handlers.put("ZUSTAND_SYNONYMS", new ThesaurusCommand());
        handlers.put("ZUSTAND_TIME", new TimeActionHandler());
        handlers.put("ZUSTAND_TOGGLE_SETTING", new ToggleSettingAction());
        handlers.put("ZUSTAND_RSS", new UrlTaskAction());
        handlers.put("ZUSTAND_WEATHER", new WeatherAction());
        handlers.put("ZUSTAND_IMAGE_SEARCH", new WebImageSearchAction());
    }

    public final void initServerApi()
    {
        if(serverApi == null)
        {
            String packageName = context.getPackageName();
            serverApi = new HttpDocumentRequest(DeviceUtils.getDeviceId(context), currentKey,
                    AppManager.getVersionCode(context, packageName), packageName);
            strings = serverApi;
        }
    }

    @Override
    public boolean isOnline()
    {
        return TelephonyHelper.hasNetworkConnection(context);
    }

    /** The channel is this device. */
    @Override
    public String getChannel()
    {
        return DeviceUtils.getDeviceId(context);
    }

    /** A remote action while offline: Wi-Fi is switched on first, then the action runs. */
    @Override
    public void runCallback(Lifecycle callback)
    {
        telephony.setWifiEnabled(true, new ForwardingListener(this, callback));
    }

    public void setLanguage(String language)
    {
        currentKey = language;
    }

    /**
     * The speech input that the "input_type" setting selects; the spoken one where this context has
     * none of that kind (the service and the reply dialog have no keyboard).
     */
    public ConfigStore getSpeechInput()
    {
        String backend = this.preferences.getString("input_type", "speech_input");
        return (ConfigStore) this.inputHandlers.get(this.inputHandlers.containsKey(backend) ? backend : "speech_input");
    }

    /** Fills the value lists of the command data on a worker thread (InitTask). */
    public void startInBackground()
    {
        running = true;
        runInBackground(new InitTask(this));
    }

    public final void runInBackground(Runnable runnable)
    {
        worker = new Thread(runnable);
        worker.start();
    }

    /** Runs the callback once the value lists are filled. */
    public final void runWhenReady(Lifecycle callback)
    {
        if(ready) callback.start();
        else pendingCallback = callback;
    }

    /** Makes the variable's children the given values, in the command data of every language. */
    public final void setCallback(String name, ValueList values)
    {
        for(int i = 0; i < languages.length; i++)
        {
            CommandXmlLoader config = (CommandXmlLoader) configs.get(languages[i]);
            Variable variable = config == null ? null : config.variables.findByName(name);
            if(variable != null) variable.children = values;
        }
    }

    public void reloadCommands()
    {
        loadCommands();
        startInBackground();
    }

    public void reloadSettings()
    {
        profile = new UserProfilePreferences(context, (SettingsAdapter) preferences, locations);
    }

    public final void syncRegistration()
    {
        serverApi.uploadProfileAsync(profile);
    }

    /** Asleep: speech input is not restarted. */
    public final boolean isAwake()
    {
        return !stopped;
    }

    public final boolean isSleepPending()
    {
        return stopped;
    }

    public final void gotoSleep()
    {
        stopped = false;
        markIdle();
    }

    /** The location comes to the callback, and is kept in location and lastAddress. */
    public void requestLocation(RawLocationCallback callback, boolean forceUpdate)
    {
        locationNavigator.requestLocation(new LocationUpdateListener(this, callback), forceUpdate, currentKey);
    }
}
