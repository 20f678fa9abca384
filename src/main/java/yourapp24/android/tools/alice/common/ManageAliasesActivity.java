/*
 * Lists stored nicknames together with the contact each one points to, and starts adding or
 * changing a nickname. loadAliases resolves each record's key to a contact through ContactsReader.
 * editAlias either asks for a new nickname first or goes straight to contact selection. Both paths
 * report to the same AliasResultCallback.
 */
package yourapp24.android.tools.alice.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import yourapp24.aivc.api.TextResolver;
import yourapp24.android.system.CommonActivity;
import yourapp24.android.system.ContactsReader;
import yourapp24.android.system.IntentLauncher;
import yourapp24.android.tools.alice.common.storage.NicknameDatabase;
import yourapp24.model.alias.ConfigRecord;
import yourapp24.model.alias.ContactList;

public class ManageAliasesActivity extends CommonActivity {
	public Activity activity;
	public ListView aliasList;
	ContactList aliases;
	public TextResolver aliasRepository;
	
	String selectedAlias = null;
	public ContactsReader aliasService;
	
	/**
	 * For each stored record, the key is used as a contact id. The first matching contact's
	 * description becomes the subtitle.
	 */
	public final void loadAliases() {
		aliases = aliasRepository.getAll();
		selectedAlias = null;
		
		ArrayList<HashMap<String, String>> resultList = new ArrayList<HashMap<String, String>>();

		ConfigRecord alias;
		for (int i = 0; i < aliases.size(); i++) {
			alias = null;
			ContactList nList = aliasService.getContactById(((ConfigRecord) aliases.get(i)).key);
			
			if ((nList != null) && (nList.size() > 0)) {
				alias = (ConfigRecord) nList.get(0);
			}
			
			// Fallback subtitle when no contact matches the key or the lookup returns nothing.
			String name = this.getString(StringIds2.no_contact);
			
			if (alias != null) {
				name = alias.description;
			}
			
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("Spitzname", ((ConfigRecord) aliases.get(i)).description);
			item.put("Name", name);
			
			resultList.add(item);
	    }
		
		SimpleAdapter adapter = new SimpleAdapter(this, resultList, LayoutIds.list_item_two_lines, new String[] {"Spitzname", "Name"}, new int[] {ViewIds.item_title, ViewIds.item_subtitle} );
        aliasList.setAdapter(adapter);
        
        aliasList.setOnItemClickListener(new AliasItemClickListener(this));
        aliasList.setOnItemLongClickListener(new AliasItemLongClickListener(this));
	}
	
	public void onAddAlias(View view) {
		editAlias((String)null);
	}
	
	/**
	 * selectedAlias records which nickname is being changed. It is null when a new one is being
	 * added.
	 */
	public final void editAlias(final String alias) {
		AliasResultCallback receiver = new AliasResultCallback(this);
		
		selectedAlias = alias;
		
		// A new nickname needs its text first, so a single-line input dialog is shown and
		// AliasNameInputListener carries on with the receiver. An existing nickname goes directly
		// to the contact picker.
		if (selectedAlias == null) {
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
			final EditText editText = new EditText(this);
			editText.setSingleLine(true);
			editText.setHint(StringIds2.alias_hint);
			dialogBuilder.setTitle(StringIds2.alias_dialog_title).setView(editText)
				.setPositiveButton(android.R.string.ok, new AliasNameInputListener(this, editText, this, receiver))
				.setNegativeButton(android.R.string.cancel, new AliasDismissListener(this)).show();
		} else {
			IntentLauncher.pickContact(this, this, receiver);
		}
	}
	
	/**
	 * aliasService is created before loadAliases because the list rows need it for contact
	 * lookups.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.manage_aliases);
		
		activity = this;
		aliasList = (ListView)findViewById(ViewIds.item_list);
		aliasRepository = new NicknameDatabase(this);
		this.aliasService = new ContactsReader(this);
		loadAliases();
	}
}
