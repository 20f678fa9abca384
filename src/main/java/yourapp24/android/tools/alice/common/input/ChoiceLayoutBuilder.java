/*
 * Builds and shows, on the UI thread, a panel with one row per attribute of a ConfigRecord; each
 * row is labelled by its key and text, and tapping it calls that text.
 * DisambiguationHandler.choosePhoneNumber posts this with the record's attribute keys, and the
 * same key array drives the spoken list, so row order matches spoken order.
 */
package yourapp24.android.tools.alice.common.input;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import yourapp24.android.animation.ViewAnimation;
import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.model.alias.ConfigRecord;

final class ChoiceLayoutBuilder implements Runnable {
    final DisambiguationHandler handler;
    private final ConfigRecord choices;
    private final Object[] options;

    ChoiceLayoutBuilder(DisambiguationHandler disambiguationHandler, ConfigRecord choices, Object[] options) {
        this.handler = disambiguationHandler;
        this.choices = choices;
        this.options = options;
    }

    @Override
    public final void run() {
        ViewGroup butBar = this.handler.activity.container;
        // The panel is inflated with the container as parent for its layout params but is not
        // attached; showScreen displays it afterwards.
        View v2 = this.handler.activity.activity.getLayoutInflater().inflate(LayoutIds.choice_panel, butBar, false);
        LinearLayout options = (LinearLayout) v2.findViewById(ViewIds.choice_list);
        TextView choosePrompt = (TextView) options.findViewById(ViewIds.choice_prompt);
        choosePrompt.setVisibility(View.VISIBLE);
        choosePrompt.setText(this.choices.description);
        for (int i = 0; i < this.options.length; i++) {
            View newOption = this.handler.activity.activity.getLayoutInflater().inflate(LayoutIds.choice_item, options, false);
            TextView title = (TextView) newOption.findViewById(ViewIds.option_title);
            TextView desc = (TextView) newOption.findViewById(ViewIds.option_text);
            ImageButton playButton = (ImageButton) newOption.findViewById(ViewIds.play_button);
            // Each key must be an Integer. getPhoneLabel turns the key into the title, while the
            // attribute value under that key is the row text and the string later passed to
            // callNumber.
            String numberString = this.handler.activity.resources.getPhoneLabel(((Integer) this.options[i]).intValue());
            String optionString = (String) this.choices.attributes.get(this.options[i]);
            title.setText(numberString);
            desc.setText(optionString);
            ChoiceClickListener listener = new ChoiceClickListener(this, optionString);
            // One listener serves both the row and its play button, so either tap calls the same
            // string.
            newOption.setOnClickListener(listener);
            playButton.setOnClickListener(listener);
            options.addView(newOption);
        }
        this.handler.activity.ui.showScreen(new ViewAnimation(v2, this.handler.activity.inAnimation));
    }
}
