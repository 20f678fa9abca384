/*
 * Lists the stored locations from a LocationDatabase and lets the user view one address or add and
 * edit addresses through dialogs. onCreate sets up the list view and the database, then calls
 * loadAddresses. loadAddresses rebuilds the two-line list and attaches the click and long-click
 * listeners. showAddressDetails shows the distance, the arrival and departure times and a map for
 * one entry. showAddressEditor fills an editor dialog and hands its input fields to listener
 * objects that do the lookup and the saving. The editor reads the `addresses` field, so
 * loadAddresses must have run before it.
 */
package yourapp24.android.tools.alice.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import yourapp24.aivc.api.DateTimeSpeech;
import yourapp24.android.system.CommonActivity;
import yourapp24.android.system.LocationNavigator;
import yourapp24.android.system.LocationTask;
import yourapp24.android.tools.alice.common.storage.LocationDatabase;
import yourapp24.android.tools.alice.common.storage.LocationEntry;
import yourapp24.android.tools.alice.common.storage.LocationEntryList;
import yourapp24.util.TimeFormatter;
import yourapp24.util.format.MathUtil;

public class ManageAddressesActivity extends CommonActivity {
	public Activity activity;
	public ListView listView;
	LocationNavigator locationNavigator;
	public LocationDatabase addressManager;
	LocationTask locationLookup;
	
	LocationEntryList addresses;
	
	public ViewGroup dialogContainer = null;
	
	String selectedAddress = null;
	
	/**
	 * Static helper that takes the activity explicitly and maps a displayed title back to its
	 * stored address key through addressManager.
	 */
	static String getAddressType(ManageAddressesActivity activity, String title) {
		return activity.addressManager.findAddressKey(title);
	}
	
	/**
	 * Inverse of getAddressType: turns a stored key into the title shown to the user.
	 */
	final String getDisplayName(String adrType) {
		return addressManager.getAddressTitle(adrType);
	}
	
	/**
	 * Re-queries all locations and replaces the list adapter and both listeners on every call. It
	 * also clears selectedAddress, so an edit in progress is forgotten after a reload.
	 */
	public final void loadAddresses() {
		addresses = addressManager.queryLocations();
		selectedAddress = null;
		
		ArrayList<HashMap<String, String>> resultList = new ArrayList<HashMap<String, String>>();
		
		for (int i = 0; i < addresses.size(); i++) {
			LocationEntry entry = (LocationEntry) addresses.get(i);
			HashMap<String, String> item = new HashMap<String, String>();
			// These map keys must match the from-array passed to the SimpleAdapter below, or the
			// rows stay empty.
			item.put("Titel", getDisplayName(entry.title));
			item.put("Adresse", entry.formatAddress());
			
			resultList.add(item);
	    }
		
		// From-keys and view ids pair by position: "Titel" fills item_title and "Adresse" fills
		// item_subtitle.
		SimpleAdapter adapter = new SimpleAdapter(this, resultList, LayoutIds.list_item_two_lines, new String[] {"Titel", "Adresse"}, new int[] {ViewIds.item_title, ViewIds.item_subtitle} );
		
        listView.setAdapter(adapter);
        
        listView.setOnItemClickListener(new AddressItemClickListener(this));
        listView.setOnItemLongClickListener(new AddressItemLongClickListener(this));
	}
	
	public void onAdd(View view) {
		// A null key opens the editor in add mode with a fresh LocationEntry.
		showAddressEditor((String)null);
	}
	
	public final void showAddressDetails(final String type) {
		final LocationEntry entry = addressManager.findLocation(type);
		// Inflates into dialogContainer. While that field is null, the inflated layout root itself
		// is returned and used as the dialog view.
		final View container = activity.getLayoutInflater().inflate(LayoutIds.address_details, dialogContainer);
		final RelativeLayout mapContainer = (RelativeLayout)container.findViewById(ViewIds.map_container);
		final LinearLayout timingContainer = (LinearLayout)container.findViewById(ViewIds.timing_container);
		
		timingContainer.setVisibility(View.VISIBLE);
		
		final TextView addressLabel = ((TextView)container.findViewById(ViewIds.address_label));
		addressLabel.setText(entry.formatAddress());
		final TextView distanceLabel = ((TextView)container.findViewById(ViewIds.distance_label));
		final TextView arrivalLbl = ((TextView)container.findViewById(ViewIds.arrival_label));
		final TextView departureLbl = ((TextView)container.findViewById(ViewIds.departure_label));
		
		// The language code picks the unit system: "de" gets metric, any other language gets yards
		// and miles.
		String lang = activity.getString(StringIds2.language_code);
		double distance = entry.distance;
		String unit;
		
		// Treats entry.distance as meters. For example, 2500 gives 2.5 Kilometer, while 800 gives
		// 0.8, which is below 1, so the raw 800 is shown as Meter.
		if (lang.equals("de")) {
			distance /= 1000d;
			
			if (distance >= 1d) {
				unit = "Kilometer";
			} else {
				unit = "Meter";
				distance = entry.distance;
			}
		} else {
			// Converts meters to yards, then to miles at 1760 yards per mile. For example, 2000 m
			// gives 2187.22 yards and 1.24 miles. 1000 m gives 0.62 miles, which is below 1, so
			// 1093.61 yards are shown instead.
			double yards = distance * 1.09361d;
			distance = yards / 1760d;
			
			if (distance >= 1d) {
				unit = "miles";
			} else {
				unit = "yards";
				distance = yards;
			}
		}
		
		distanceLabel.setText(MathUtil.round(distance, 1) + " " + unit);
		
		final String arrival = DateTimeSpeech.formatDate(entry.tsEntered, activity.getString(StringIds2.date_format)) + " " + TimeFormatter.formatTime(entry.tsEntered, lang);
		final String departure = DateTimeSpeech.formatDate(entry.tsLeft, activity.getString(StringIds2.date_format)) + " " + TimeFormatter.formatTime(entry.tsLeft, lang);
		
		// A timestamp of 0 means no time is recorded and is shown as "-". Both strings are still
		// formatted beforehand.
		arrivalLbl.setText(entry.tsEntered == 0 ? "-" : arrival);
		departureLbl.setText(entry.tsLeft == 0 ? "-" : departure);
		
		// Tapping the address label hands this entry to AddressLocateClickListener.
		View.OnClickListener locationListener = new AddressLocateClickListener(this, entry);
		
		WebView mapView = new android.webkit.WebView(activity);
		
		// Builds an inline page for the Google Maps JavaScript API. It centers a zoom-15 road map
		// on the entry's lat/lng, adds a marker and a circle of entry.radius whose center is bound
		// to the marker. All of this starts only on the window load event.
		StringBuilder html = new StringBuilder();

		html.append("<script type=\"text/javascript\" ");
		html.append("src=\"https://maps.googleapis.com/");
		html.append("maps/api/js?sensor=false\"></script>");
		html.append("<div style=\"overflow:hidden;width:275px;height:250px\" ");
		html.append("id=\"gmeg_map_canvas\">");
		html.append("<div style=\"width:275px;height:250px\" ");
		html.append("id=\"gmeg_map_canvas\"></div>");
		html.append("<script>var gmegMap, gmegMarker, gmegInfoWindow, gmegLatLng;");
		html.append("function gmegInitializeMap(){gmegLatLng = new google.");
		html.append("maps.LatLng(").append(entry.lat).append(",").append(entry.lng).append(");"); 
		html.append("gmegMap = new google.maps.Map(document.getElementById(\"gmeg_map_canvas\"),");
		html.append("{zoom:15,center:gmegLatLng,mapTypeId:google.maps.MapTypeId.ROADMAP});");
		html.append("gmegMarker = new google.maps.Marker({map:gmegMap,position:gmegLatLng});");
		html.append("circle = new google.maps.Circle({map: gmegMap,strokeWeight: 0,radius: ").append(entry.radius).append(",fillColor: '#00CCFF'}); ");
		html.append("circle.bindTo('center', gmegMarker, 'position');}");
		html.append("google.maps.event.addDomListener(window,\"load\",gmegInitializeMap);");
		html.append("</script>");
		html.append("<a href=\"undefined\" style=\"display:none\">undefined</a>");
		

		// Loads the generated HTML with an empty base URL instead of fetching a page; the Maps
		// script is pulled in by the script tag.
		mapView.loadDataWithBaseURL("", html.toString(), "text/html", "UTF-8", "");
		
        // -2 is WRAP_CONTENT, so the WebView sizes to the 275x250 map div.
        ViewGroup.LayoutParams layoutParams = mapView.getLayoutParams();
        if (layoutParams==null) {
            layoutParams = new ViewGroup.LayoutParams(-2, -2);
        }
        layoutParams.height = -2;
        layoutParams.width = -2;
        mapView.setLayoutParams(layoutParams);
		
		// The map is drawn entirely by script, so without JavaScript the container stays blank.
		mapView.getSettings().setJavaScriptEnabled(true);
		mapContainer.addView(mapView);
		
		addressLabel.setOnClickListener(locationListener);
		
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
		// The dialog has one button, labeled with the platform OK text, and it closes through
		// AddressDialogDismissListener.
		dialogBuilder.setView(container).setNegativeButton(activity.getString(android.R.string.ok), new AddressDialogDismissListener(this));
			
		
		dialogBuilder.create().show();
	}
	
	/**
	 * A null type means a new address. Otherwise the stored entry for that key is loaded, and the
	 * key is kept in selectedAddress for the listeners.
	 */
	public final void showAddressEditor(final String type) {
		selectedAddress = type;
		LocationEntry entry;
		
		if (selectedAddress != null) {
			entry = addressManager.findLocation(type);
		} else {
			entry = new LocationEntry();
		}
		
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		
		// Inflates into dialogContainer, the same parent rule as in the details dialog.
		final View container = getLayoutInflater().inflate(LayoutIds.address_editor, dialogContainer);
		final Button findAddrBtn = (Button)container.findViewById(ViewIds.find_address_button);
		final EditText streetEdit = (EditText)container.findViewById(ViewIds.street_edit);
		final AutoCompleteTextView labelList = (AutoCompleteTextView)container.findViewById(ViewIds.address_type_input);
		final EditText postCodeEdit = (EditText)container.findViewById(ViewIds.post_code_edit);
		final EditText cityEdit = (EditText)container.findViewById(ViewIds.city_edit);
		final EditText countryEdit = (EditText)container.findViewById(ViewIds.country_edit);
		
		findAddrBtn.setBackgroundResource(NotificationIcons.find_address_background);
		streetEdit.setHint(StringIds2.street_hint);
		
		// offer only the address types that are not stored yet
		if (selectedAddress == null) {
			ArrayList<String> remainder = new ArrayList<String>();
			
			for (String adr : LocationDatabase.ADDRESS_COLUMNS) {
				if (!addresses.containsTitle(adr) || adr.equals(selectedAddress)) {
					remainder.add(getDisplayName(adr));
				}
			}
			
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, remainder);
			labelList.setAdapter(adapter);
	        labelList.setOnFocusChangeListener(new DropDownFocusListener(this, labelList));
	        labelList.setOnClickListener(new DropDownClickListener(this, labelList));
		}
		
		// The lookup listener gets every address field plus the entry, which in add mode is the
		// fresh unsaved object.
		findAddrBtn.setOnClickListener(new LocationLookupClickListener(this, postCodeEdit, cityEdit, streetEdit, countryEdit, entry, labelList));
		
		// In edit mode the form is prefilled and the type field is disabled, so the stored key
		// cannot change.
		if (selectedAddress != null) {
			labelList.setText(getDisplayName(entry.title));
			labelList.setEnabled(false);
			postCodeEdit.setText(entry.postCode);
			cityEdit.setText(entry.place);
			streetEdit.setText(entry.street);
			countryEdit.setText(entry.country);
		}
		
		// OK passes the same entry and input fields to SaveAddressClickListener. Cancel goes to
		// DismissClickListener.
		dialogBuilder.setTitle(StringIds2.address_dialog_title).setView(container)
			.setPositiveButton(android.R.string.ok, new SaveAddressClickListener(this, labelList, entry, streetEdit, postCodeEdit, cityEdit, countryEdit))
			.setNegativeButton(android.R.string.cancel, new DismissClickListener(this)).show();
	}
	
	/**
	 * Fields are assigned before loadAddresses because it uses listView and addressManager.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.manage_addresses);
		
		activity = this;
		locationNavigator = LocationNavigator.create(activity);
		listView = (ListView)findViewById(ViewIds.item_list);
		addressManager = new LocationDatabase(this);
		loadAddresses();
	}
}
