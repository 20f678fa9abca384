/*
 * Checks the lite edition's command editor: its limit on stored commands, its refusal of a
 * duplicate pattern, and a full pass from the main screen's menu through the manager tabs to a
 * user command that answers a typed request. The editor's screens share one static definition in
 * CommandsManagerActivity; setUp fills it from a file of eleven commands, and each screen under
 * test reads and changes that same object. The last test also exports the definition to a file and
 * imports it back before the main screen takes over.
 */
package yourapp24.android.tools.alice.common.commands;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import yourapp24.AppTestRunner;
import yourapp24.android.tools.alice.common.ManagerListActivity;
import yourapp24.android.tools.alice.common.StringIds2;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.android.tools.alice_lite.AliceActivity;
import yourapp24.android.tools.alice_lite.LayoutTabHost;
import yourapp24.android.tools.alice_lite.Launcher;
import yourapp24.android.tools.alice_lite.SandboxResources;
import yourapp24.util.format.codec.Base64Codec;

/** The lite edition's command limit and the duplicate check, on a user file of eleven commands. */
@RunWith(AppTestRunner.class)
@Config(shadows = { SandboxResources.class, LayoutTabHost.class })
public class CommandsManagerActivityTest {

	private Context context;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		String xml = "<definition><variables/><commands><command_group name=\"eigene\" priority=\"0\">";
		for (int i = 1; i <= 11; i++)
			xml += "<command action=\"ZUSTAND_USER_DEFINED\"><pattern>befehl " + i + "</pattern></command>";
		xml += "</command_group></commands></definition>";
		// The file holds the XML Base64-encoded, the form readDefinition reads.
		String path = new File(context.getCacheDir(), "eigene.aivc").getPath();
		FileWriter writer = new FileWriter(path);
		writer.write(Base64Codec.encode(xml));
		writer.close();
		// as loadFromFile does
		CommandsManagerActivity.definition = CommandsManagerActivity.readDefinition(context, path);
	}

	// Builds an intent for the command screen on the group named in the file; the command and add
	// screens take the group from this extra.
	private Intent group() {
		return new Intent(context, CommandActivity.class).putExtra("groupname", "eigene");
	}

	@Test
	public void liteKeepsTenCommandsAndRefusesAnother() {
		assertTrue(CommandsManagerActivity.secureMode);
		// Of the eleven commands in the file only ten are loaded in secure mode, and the last one,
		// befehl 11, is dropped.
		assertEquals(10, CommandsManagerActivity.definition.actions.size());
		assertNull(CommandsManagerActivity.definition.actions.findByPattern("befehl 11"));

		CommandActivity commands = Robolectric.buildActivity(CommandActivity.class, group()).create().get();
		commands.onAddCommand(null);
		// Adding to a full group shows the limit message with 10 filled in and starts no editor.
		assertEquals(String.format(context.getString(StringIds2.commandLimitReached), 10), ShadowToast.getTextOfLatestToast());
		assertNull(org.robolectric.Shadows.shadowOf(commands).getNextStartedActivity());
	}

	@Test
	public void newCommandWithAnExistingPatternIsNotStored() {
		AddCommandActivity add = Robolectric.buildActivity(AddCommandActivity.class, group()).create().get();
		((EditText) add.findViewById(ViewIds.patternField)).setText("befehl 3");
		// befehl 3 already exists, so storing is refused with a message, the screen stays open and
		// the count stays at 10.
		add.onStore(null);
		assertEquals(context.getString(StringIds2.commandExists), ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		assertEquals(10, CommandsManagerActivity.definition.actions.size());
	}

	/**
	 * From the manager list to the tab screen: a group, a command with a variable and its value are
	 * added (an empty name refused first), exported and imported, and the user command then answers
	 * a typed request in the main screen.
	 */
	@Test
	public void managerAddsGroupCommandAndVariableThatTheMainScreenAnswers() throws Exception {
		// on a phone this folder holds the app's preferences; Robolectric keeps those in memory
		new File(context.getCacheDir(), "../shared_prefs").mkdirs();
		ActivityController<AliceActivity> app = Launcher.start();
		AliceActivity main = app.get();
		main.onOptionsItemSelected(new RoboMenuItem(ViewIds.menuCommands));
		// The menu item starts the manager list for a result, and its request code is used at the
		// end to report back.
		ShadowActivity.IntentForResult list = shadowOf(main).getNextStartedActivityForResult();
		ManagerListActivity managers = Robolectric.buildActivity(ManagerListActivity.class, list.intent).setup().get();
		// Clicking the first row starts the command manager.
		shadowOf(managers.getListView()).performItemClick(0);
		Intent started = shadowOf(managers).getNextStartedActivity();
		ActivityController<CommandsManagerActivity> controller = Robolectric.buildActivity(CommandsManagerActivity.class, started).setup();
		CommandsManagerActivity manager = controller.get();
		for (int tab : new int[] { StringIds2.commandsTab, StringIds2.variablesTab, StringIds2.helpTab })
			assertNotNull(shadowOf(manager.getTabHost()).getSpecByTag(context.getString(tab)));
		// Once the manager has opened, the shared definition holds no group even though setUp
		// loaded one, so the steps below build one again.
		assertEquals(0, CommandsManagerActivity.definition.commandGroups.size());

		AddCommandGroupActivity addGroup = Robolectric.buildActivity(AddCommandGroupActivity.class).setup().get();
		// An empty name is refused with a message before a valid name is entered.
		addGroup.onStore(null);
		assertEquals(context.getString(StringIds2.groupNameEmpty), ShadowToast.getTextOfLatestToast());
		((EditText) addGroup.findViewById(ViewIds.nameField)).setText("eigene");
		addGroup.onStore(null);
		assertTrue(addGroup.isFinishing());

		AddVariablesActivity addVariable = Robolectric.buildActivity(AddVariablesActivity.class).setup().get();
		((EditText) addVariable.findViewById(ViewIds.nameField)).setText("TIER");
		addVariable.onAddVarValue(null);
		Intent valueIntent = shadowOf(addVariable).getNextStartedActivity();
		AddVarValueActivity addValue = Robolectric.buildActivity(AddVarValueActivity.class, valueIntent).setup().get();
		((EditText) addValue.findViewById(ViewIds.valueField)).setText("katze");
		addValue.onStore(null);
		// The value screen stores before the variable screen, which saves the name together with
		// its value; the name is then found wrapped in percent signs.
		addVariable.onStore(null);
		assertEquals("katze", CommandsManagerActivity.definition.variables.findByName("%TIER%").children.get(0).text);

		CommandActivity commands = Robolectric.buildActivity(CommandActivity.class, group()).setup().get();
		commands.onAddCommand(null);
		AddCommandActivity addCommand = Robolectric.buildActivity(AddCommandActivity.class, shadowOf(commands).getNextStartedActivity()).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle(); // the type spinner selects its first type, an answer
		assertTrue(addCommand.findViewById(ViewIds.commandField).isShown());
		((EditText) addCommand.findViewById(ViewIds.patternField)).setText("streichle die %TIER%");
		((EditText) addCommand.findViewById(ViewIds.commandField)).setText("Schnurr, sagt die %TIER%");
		addCommand.onStore(null);
		// The group holds one command, since the definition started empty here.
		assertEquals(1, CommandsManagerActivity.definition.actions.size());

		String exported = new File(context.getCacheDir(), "export.aivc").getPath();
		assertTrue(CommandsManagerActivity.saveToFile(exported));
		CommandGroupActivity groups = Robolectric.buildActivity(CommandGroupActivity.class).setup().get();
		ListView rows = (ListView) groups.findViewById(ViewIds.listView);
		// A long press on the only group opens a menu whose second item removes the group.
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(0, CommandsManagerActivity.definition.commandGroups.size());
		// Importing the exported file brings the group back.
		assertTrue(manager.importDefinition(new java.io.FileInputStream(exported)));
		assertEquals(1, CommandsManagerActivity.definition.commandGroups.size());
		controller.pause().stop().destroy();

		// The main screen receives OK for the manager's request code before the request is typed,
		// and the typed request then finds the user command.
		main.onActivityResult(list.requestCode, Activity.RESULT_OK, null);
		List<String> spoken = new ArrayList<String>();
		Launcher.type(main, "streichle die katze");
		Launcher.idle(main, spoken);
		// %TIER% in the pattern matches the variable's value katze, and the answer's %TIER% is
		// replaced by the same word.
		assertEquals(Arrays.asList("Schnurr, sagt die katze"), spoken);
		app.pause().stop().destroy();
	}
}
