/*
 * Switches the form to a location reminder from a matched phrase. With no stored entries it only
 * reports that there are none, handing over a LocationDoneCallback that refreshes the session.
 * Otherwise it re-binds the date, checks the location radio, selects the matching location and
 * refreshes the session.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;

import yourapp24.aiml.MatchResult;
import yourapp24.aiml.Variable;
import yourapp24.aivc.api.TimeAction;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.storage.LocationEntryList;

final class LocationCommand extends TimeAction {
    private final RadioButton checkButton;
    private final LocationEntryList entries;
    private final Spinner locationSpinner;
    final EventFormBuilder owner;
    private final View view;

    LocationCommand(EventFormBuilder eventFormBuilder, LocationEntryList locationEntryList, View view, RadioButton radioButton, Spinner spinner) {
        this.owner = eventFormBuilder;
        this.entries = locationEntryList;
        this.view = view;
        this.checkButton = radioButton;
        this.locationSpinner = spinner;
    }

    @Override
    public final void execute(MatchResult matchResult) {
        // This check comes first because with no entries the spinner has no adapter, and the loop
        // below reads it.
        if (this.entries == null || this.entries.isEmpty()) {
            this.owner.handler.owner.showMessage(this.owner.handler.owner.host.resources.randomResourceString(StringIds.noLocations), null, new LocationDoneCallback(this));
            return;
        }
        this.owner.handler.bindView(this.view, this.owner.handler.selectedDate, null);
        this.checkButton.setChecked(true);
        // matchResult is dereferenced here, so this command needs a real match, unlike the null
        // the buttons pass to confirm and cancel.
        Variable variable = matchResult.fields.findByName("%LOCATION%");
        // Keeps the current selection when the variable is absent or nothing matches, and the last
        // matching item wins. Items are titles, so each is mapped through findAddressKey before
        // comparing.
        int selectedItemPosition = this.locationSpinner.getSelectedItemPosition();
        for (int i = 0; i < this.locationSpinner.getAdapter().getCount(); i++) {
            if (variable != null && variable.getValue(true).equals(this.owner.handler.owner.host.locations.findAddressKey((String) this.locationSpinner.getAdapter().getItem(i)))) {
                selectedItemPosition = i;
            }
        }
        this.locationSpinner.setSelection(selectedItemPosition);
        this.owner.handler.owner.host.sessionHolder.refresh();
    }
}
