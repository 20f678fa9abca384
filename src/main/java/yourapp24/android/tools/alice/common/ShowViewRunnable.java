/*
 * Reveals the name bar on a shown bubble: it picks the right or left name text and bar by the
 * flag, sets the asset font on the text and attaches a slide-in animation to the bar.
 */
package yourapp24.android.tools.alice.common;

import android.graphics.Typeface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import yourapp24.b.marker.MarkerInterface;
import yourapp24.android.animation.ViewAnimation;

final class ShowViewRunnable implements Runnable {
  final AliceOutput owner;
  private final MarkerInterface view;
  private final boolean flag;
      
  @Override
  public final void run() {
    // Any failure, such as a missing font asset or name bar, is swallowed, leaving the bubble
    // without a name bar.
    try {
      Typeface proxima = Typeface.createFromAsset(owner.activity.getAssets(), "fonts/edo.ttf");
      // flag true picks the right-side ids, false the left-side ones.
      TextView home = (TextView) ((ViewAnimation) view).view.findViewById(flag ? ViewIds.rightNameText : ViewIds.leftNameText);
      // A bubble without the name text is left unchanged.
      if (home !=null) {
        home.setTypeface(proxima);

        Animation in = AnimationUtils.loadAnimation(owner.context, android.R.anim.slide_in_left);
        LinearLayout card = (LinearLayout) ((ViewAnimation) view).view.findViewById(flag ? ViewIds.rightNameBar : ViewIds.leftNameBar);
        card.setVisibility(View.VISIBLE);
        card.setAnimation(in);
      }
    }
    catch (Throwable t) {
    }
  }
  
  ShowViewRunnable(AliceOutput base, MarkerInterface v, boolean lR) {
    owner = base;
    view = v;
    flag = lR;
  }
}
