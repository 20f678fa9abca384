/*
 * Looks up synonyms for the %TEXT% value. When any come back, it shows a card listing the first
 * group's words with a tappable source image and speaks a found message. Otherwise it speaks and
 * shows a not-found message.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.LayoutInflater;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import yourapp24.aiml.CommandXmlLoader;
import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.animation.ViewAnimation;
import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.remote.SynonymSearch;
import yourapp24.util.StringUtils;

public final class ThesaurusCommand extends BaseAction {
	String text;
	
	@Override
	public final boolean handle(AbstractService service, MatchResult request,
			boolean server, Lifecycle callback) {
		
		super.handle(service, request, server, callback);
		this.text = CommandXmlLoader.joinValues(request.fields.findByName("%TEXT%"));
		String msg = "";
		ArrayList<String[]> data = SynonymSearch.findSynonyms(this.text);
		if (data != null && data.size() > 0) {
			LayoutInflater inflater = this.host.activity.getLayoutInflater();
			LinearLayout showView = (LinearLayout) inflater.inflate(LayoutIds.synonyms, null);
			LinearLayout textsView = 
				(LinearLayout) showView.findViewById(ViewIds.synonymList);
			TextView headerText = (TextView) showView.findViewById(ViewIds.synonymTitle);
			ImageView headerImg = (ImageView) showView.findViewById(ViewIds.synonymSource);
			headerImg.setOnClickListener(new ThesaurusClickListener(this));
			// Capitalized only after the search, so the lookup uses the original text while the
			// title and found message show e.g. "haus" as "Haus". The not-found message keeps the
			// original case.
			this.text = StringUtils.capitalize(this.text);
			headerText.setText(String.format(this.host.resources.randomResourceString(StringIds.synonymsTitle), 
					this.text));
			// Only the first String[] in the result is shown, and any further groups are ignored.
			String[] words = data.get(0);
			LayoutParams cas = new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
			// Each word gets its own 14sp TextView at full width through the shared LayoutParams,
			// added in result order. An empty first group gives a card with only its header.
			for (int i = 0; i < words.length; i++) {
				TextView singleWordTv = new TextView(this.host.activity);
				String str = words[i];
				singleWordTv.setText(str);
				singleWordTv.setTextSize(14);
				singleWordTv.setLayoutParams(cas);
				
				textsView.addView(singleWordTv);
			}
			msg = String.format(this.host.resources.randomResourceString(StringIds.synonymsFound), this.text);
            // Spoken only, with null display text, since the card itself carries the visible
            // answer.
            this.showMessage(msg, null, this.callback);
            ViewAnimation anim = new ViewAnimation(showView, this.host.inAnimation);
            this.host.ui.showScreen(anim);
		} else {
			String msg2 = String.format(this.host.resources.randomResourceString(StringIds.synonymsNotFound), this.text);
	        // This path passes the callback parameter rather than this.callback.
	        this.showMessage(msg2, msg2, callback);
		}
		return true;
	}
	
	@Override
	public final boolean isLocal() {
		return false;
	}
}
