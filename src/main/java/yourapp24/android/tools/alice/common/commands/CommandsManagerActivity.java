/*
 * Hosts the commands editor as a three-tab screen (commands, variables, help) and owns the static
 * definition that those tabs, the edit dialog and the variable listeners read and change in place.
 * On creation it migrates a legacy file, then loads the bot's definition from a private path, and
 * every onStop writes it back. Stored files are Base64-encoded XML: parseDefinition decodes and
 * parses, writeDefinition builds and encodes, so the two must stay in step. The options menu
 * offers import and export through a path dialog, and import can also go through the system file
 * picker via pickFile and FilePickResultHandler.
 */
package yourapp24.android.tools.alice.common.commands;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

import yourapp24.android.system.CommonTabActivity;
import yourapp24.android.tools.alice.common.AliceCommonActivity;
import yourapp24.android.tools.alice.common.MenuIds;
import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.StringIds2;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.aiml.Category;
import yourapp24.aiml.CategoryGroup;
import yourapp24.aiml.CategoryGroupList;
import yourapp24.aiml.CategoryList;
import yourapp24.aiml.CommandXmlLoader;
import yourapp24.util.FileUtils;
import yourapp24.util.StringUtils;
import yourapp24.util.format.codec.Base64Codec;

public class CommandsManagerActivity extends CommonTabActivity
{
    public static String userDefinedPath = "/mnt/sdcard/userdefined.aivc";
    public static String userDefinedFileName = "user_defined.xml";
    /**
     * Default path shown in the import and export dialogs; %1$s is the bot name, as in
     * userDefinedFileFormat.
     */
    public static String userDefinedPathFormat = "/mnt/sdcard/userdefined.%1$s.aivc";
    /**
     * File name used by getDefinitionPath; for a bot name of demo it yields userdefined.demo.aivc.
     */
    public static String userDefinedFileFormat = "userdefined.%1$s.aivc";
    /**
     * Current in-memory definition shared across this package; load and import replace the whole
     * object, while tabs and dialogs edit its lists directly.
     */
    public static CommandXmlLoader definition;
    /**
     * Command cap applied by parseDefinition, but only while secureMode is true.
     */
    public static int maxEntries = 10;
    /**
     * Recomputed from AliceCommonActivity.hasSpeechSupport in onCreate and on every parse, so the
     * cap follows its latest result.
     */
    public static boolean secureMode = true;
    private TabHost tabHost;
    protected GestureDetector gestureDetector;

    /**
     * Builds the private storage path beside the app's cache directory; for bot name demo it is
     * <cacheDir>/../shared_prefs/userdefined.demo.aivc.
     */
    public static String getDefinitionPath(Context context, String botName)
    {
        String path = context.getCacheDir().getAbsolutePath() + "/../shared_prefs/" + String.format(userDefinedFileFormat, botName);
        return path;
    }

    /**
     * Reads the whole stream, Base64-decodes it, parses the XML into a fresh CommandXmlLoader and,
     * in secureMode, trims it to maxEntries commands. Any failure at any step yields null, so
     * callers can keep their current definition.
     */
    private static CommandXmlLoader parseDefinition(Context context, InputStream inputStream)
    {
        CommandXmlLoader result = null;
        try
        {
            result = new CommandXmlLoader();
            result.actions = new CategoryList();
            secureMode = AliceCommonActivity.hasSpeechSupport(context);
            DocumentBuilderFactory factory;
            factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(new ByteArrayInputStream(Base64Codec.decode(StringUtils.readStream(inputStream)).getBytes()));
            result.parse(doc);
            if(secureMode)
            {
                // keep only the first maxEntries commands, regrouped into copies of their groups
                if (result.actions.size() > maxEntries) Toast.makeText(context, String.format(context.getString(StringIds2.tooManyEntries), maxEntries), Toast.LENGTH_LONG).show();
                CategoryList newList = new CategoryList();
                CategoryGroupList newGroupList = new CategoryGroupList();
                int num = 0;
                // Both loops stop once num reaches maxEntries. Example with the cap at 10 and
                // groups of 4, 5 and 3 commands: the first two are copied whole (num 9), the third
                // keeps only its first command, and any later group is not added at all.
                for (int g = 0; num < maxEntries && g < result.commandGroups.size(); g++)
                {
                    CategoryGroup inGrp = result.commandGroups.get(g);
                    // A fresh group with the same name and priority receives the kept categories;
                    // the category objects themselves are shared between the new group and
                    // newList, not copied.
                    CategoryGroup category = new CategoryGroup(inGrp.name, inGrp.priority);
                    newGroupList.add(category);
                    for (int c = 0; num < maxEntries && c < inGrp.categories.size(); c++)
                    {
                        Category tmpCategory = inGrp.categories.get(c);
                        category.categories.add(tmpCategory);
                        newList.add(tmpCategory);
                        num++;
                    }
                }
                result.commandGroups = newGroupList;
                result.actions = newList;
            }
        }
        catch (Throwable e)
        {
            // Catches everything, including XML and decoding errors, and reports them only as a
            // null result.
            result = null;
        }
        return result;
    }

    /**
     * Replaces the definition and rebuilds the tabs only when parsing succeeds; on failure the
     * current definition stays and false is returned.
     */
    public final boolean importDefinition(InputStream is)
    {
        boolean result = false;
        CommandXmlLoader loader = parseDefinition(this, is);
        if(loader != null)
        {
            definition = loader;
            setupTabs();
            result = true;
        }
        return result;
    }

    /**
     * Same as importDefinition but reads the given file path; a missing or unreadable file returns
     * false.
     */
    public final boolean loadFromFile(String filePath)
    {
        boolean result = false;
        CommandXmlLoader loader = readDefinition(this, filePath);
        if(loader != null)
        {
            definition = loader;
            setupTabs();
            result = true;
        }
        return result;
    }

    /**
     * Writes the shared definition to this bot's private path and returns writeDefinition's
     * success flag.
     */
    public static boolean saveDefinition(Context context)
    {
        return writeDefinition(getDefinitionPath(context, context.getString(StringIds2.botName)), definition);
    }

    public static boolean saveToFile(String filePath)
    {
        return writeDefinition(filePath, definition);
    }

    /**
     * Writes the variables section and then the commands as XML, Base64-encodes the whole text and
     * writes it to filePath, the format parseDefinition expects back. Any exception returns false
     * instead of propagating.
     */
    public static boolean writeDefinition(String filePath, CommandXmlLoader loader)
    {
        boolean result = false;
        try
        {
            File file = new File(filePath);
            String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n";
            xml += "<definition>\n";
            xml += "<variables>\n";
            xml += loader.variables.toXml();
            xml += "</variables>\n";
            xml += "<commands>\n";
            // Grouped commands are written when any groups exist; otherwise the flat action list
            // is, so definitions without groups still keep their commands.
            if(!loader.commandGroups.isEmpty()) xml += loader.commandGroups.toXml();
            else xml += loader.actions.toXml();
            xml += "</commands>\n";
            xml += "</definition>";
            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fos);
            outputStreamWriter.write(Base64Codec.encode(xml));
            outputStreamWriter.close();
            fos.close();
            result = true;
        }
        catch (Throwable e)
        {
        }
        return result;
    }

    /**
     * Copies the old cache-directory file user_defined.xml to the current per-bot path only when
     * the old file exists and the new one does not, so an existing definition is never
     * overwritten.
     */
    public static void migrateLegacyDefinition(Context context, String botName) throws IOException
    {
        String oldAppFilePath = context.getCacheDir().getAbsoluteFile() + "/" + userDefinedFileName;
        String newAppFilePath = getDefinitionPath(context, botName);
        File oldAppFile = new File(oldAppFilePath);
        File newAppFile = new File(newAppFilePath);
        if(oldAppFile.exists() && !newAppFile.exists()) FileUtils.copyFile(oldAppFile, newAppFile);
    }

    /**
     * Opens the file and delegates to parseDefinition; a file that cannot be opened also returns
     * null.
     */
    public static CommandXmlLoader readDefinition(Context context, String filePath)
    {
        CommandXmlLoader result = null;
        try
        {
            File file = new File(filePath);
            result = parseDefinition(context, new FileInputStream(file));
        }
        catch (Throwable e)
        {
        }
        return result;
    }

    private static View createTabIndicator(Context context, String title)
    {
        View view = LayoutInflater.from(context).inflate(LayoutIds.tabIndicator, null);
        TextView txt = (TextView) view.findViewById(ViewIds.tabTitle);
        txt.setText(title);

        return view;
    }

    /**
     * Clearing first lets this run repeatedly, from onCreate and after each successful load or
     * import, without stacking duplicate tabs. Each tab hosts its activity through an intent and
     * uses a localized string as its tag.
     */
    private void setupTabs()
    {
        tabHost.clearAllTabs();
        TabHost.TabSpec spec1 = tabHost.newTabSpec(getString(StringIds2.commandsTab));
        String txt = getResources().getString(StringIds2.commandsTab);
        spec1.setIndicator(createTabIndicator(tabHost.getContext(), getResources().getString(StringIds2.commandsTab)));
        Intent cmdGroup = new Intent(this, CommandGroupActivity.class);
        cmdGroup.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        spec1.setContent(cmdGroup);

        TabHost.TabSpec spec2 = tabHost.newTabSpec(getString(StringIds2.variablesTab));
        spec2.setIndicator(createTabIndicator(tabHost.getContext(), getResources().getString(StringIds2.variablesTab)));
        Intent variablesIntent = new Intent(this, VariablesActivity.class);
        variablesIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        spec2.setContent(variablesIntent);

        TabHost.TabSpec spec3 = tabHost.newTabSpec(getString(StringIds2.helpTab));
        spec3.setIndicator(createTabIndicator(tabHost.getContext(), getResources().getString(StringIds2.helpTab)));
        Intent helpIntent = new Intent(this, Help_Tabs_Activity.class);
        helpIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        spec3.setContent(helpIntent);


        tabHost.addTab(spec1);
        tabHost.addTab(spec2);
        tabHost.addTab(spec3);

        tabHost.invalidate();


    }

    /**
     * Registers the result handler before launching the picker so the result is caught; request
     * code 68043 must equal the one FilePickResultHandler checks, and the handler unregisters
     * itself when it fires.
     */
    public final void pickFile(UriCallback callback)
    {
        Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
        fileIntent.setType("*/*");
        fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
        addListener(new FilePickResultHandler(this, callback));
        startActivityForResult(fileIntent, 68043);
    }

    /**
     * Order matters: tabHost must be set before loadFromFile, which calls setupTabs; migration
     * runs before loading so a legacy file is what gets loaded; and an empty definition is
     * installed first because loadFromFile assigns only on success. The final setupTabs covers the
     * case where loading failed.
     */
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.commandsManager);
        tabHost = getTabHost();
        secureMode = AliceCommonActivity.hasSpeechSupport(this);
        try
        {
            migrateLegacyDefinition(this, getString(StringIds2.botName));
        }
        catch (Exception e)
        {
        }
        definition = new CommandXmlLoader();
        definition.actions = new CategoryList();
        loadFromFile(getDefinitionPath(this, getString(StringIds2.botName)));
        setupTabs();

        this.gestureDetector = new GestureDetector(this, new ManagerGestureListener(this));

    }

    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(MenuIds.commandsManagerMenu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    public boolean onMenuOpened(int featureId, Menu menu)
    {

        return super.onMenuOpened(featureId, menu);
    }

    /**
     * Handles only import and export, returning true for them and false otherwise without calling
     * the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean result = false;
        if (item.getItemId() == ViewIds.menuImport)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = getLayoutInflater().inflate(LayoutIds.fileDialog, null);

            EditText fileEditText = (EditText) view.findViewById(ViewIds.filePathEdit);
            fileEditText.setText(String.format(userDefinedPathFormat, getString(StringIds2.botName)));
            fileEditText.setSingleLine(true);
            fileEditText.setHint(StringIds2.fileDialogTitle);

            Button pickButton = (Button) view.findViewById(ViewIds.pickFileButton);

            // The dialog is shown and kept before the pick button gets its listener, because
            // FileImportCallback dismisses this same dialog after a picked file is processed.
            AlertDialog dialog = builder.setTitle(StringIds2.fileDialogTitle)
                    .setView(view)
                    .setPositiveButton(android.R.string.ok, new CommandAddConfirmListener(this, fileEditText, this)).setNegativeButton(android.R.string.cancel, new ManagerCancelListener(this)).show();

            pickButton.setOnClickListener(new FilePickClickListener(this, this, dialog));
            result = true;
        }
        else if (item.getItemId() == ViewIds.menuExport)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = getLayoutInflater().inflate(LayoutIds.fileDialog, null);

            EditText fileEditText = (EditText) view.findViewById(ViewIds.filePathEdit);
            fileEditText.setText(String.format(userDefinedPathFormat, getString(StringIds2.botName)));
            fileEditText.setSingleLine(true);
            fileEditText.setHint(StringIds2.fileDialogTitle);

            Button pickButton = (Button) view.findViewById(ViewIds.pickFileButton);
            // Export takes a typed path only, so the file picker button is hidden.
            pickButton.setVisibility(View.GONE);

            builder.setTitle(StringIds2.fileDialogTitle)
                    .setView(view)
                    .setPositiveButton(android.R.string.ok, new GroupAddConfirmListener(this, fileEditText, this)).setNegativeButton(android.R.string.cancel, new ManagerDismissListener(this)).show();

            result = true;
        }
        return result;
    }

    public void onOptionsMenuClosed(Menu menu)
    {

        super.onOptionsMenuClosed(menu);
    }

    /**
     * Saves on every stop so edits made in the tabs persist without an explicit save; the success
     * flag is ignored.
     */
    public void onStop()
    {
        writeDefinition(getDefinitionPath(this, getString(StringIds2.botName)), definition);
        super.onStop();
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        // Touches go only to the gesture detector, whose result is returned as handled or not.
        return this.gestureDetector.onTouchEvent(event);
    }

    public void openOptionsMenu(View view)
    {
        openOptionsMenu();
    }
}
