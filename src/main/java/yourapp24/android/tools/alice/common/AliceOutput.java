/*
 * Screen output for the activity's chat view. Bubble methods inflate a layout, set its text, wrap
 * it with an entry animation in a ViewAnimation and queue it for display. Each view change is
 * handed to the UI thread through a small runnable (show, hide, message, name bar), and scrolling
 * is posted to the scroll view. The returned ViewAnimation is the marker later passed to
 * removeScreen or showScreen.
 */
package yourapp24.android.tools.alice.common;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;
import yourapp24.android.tools.alice.common.tts.SpeechOutput;
import yourapp24.android.animation.ViewAnimation;
import yourapp24.b.marker.MarkerInterface;

final class AliceOutput extends SpeechOutput {
  final AliceCommonActivity activity;
  
  @Override
  public final MarkerInterface showUserBubble(String text) {
    // User bubbles take the current template's outLayout with the right-hand animation.
    return addView(text, activity.templates[activity.templateIndex].outLayout,
                   activity.rightAnimation, activity.selfActivity);
  }
  
  @Override
  public final MarkerInterface showNotice(String text) {
    // Notices use the shared special bubble layout and the service's inAnimation instead of a
    // template.
    return addView(text, LayoutIds.specialBubble,
        activity.aliceService.inAnimation, activity.selfActivity);
  }
  
  @Override
  public final MarkerInterface getMarker(String text) {
    // Template bubbles use the template's inLayout and the left animation, mirroring showUserBubble.
    return addView(text, activity.templates[activity.templateIndex].inLayout,
                   activity.leftAnimation, activity.selfActivity);
  }
  
  /**
   * The layout must contain a TextView with the bubbleText id, or setText throws. Long clicks go
   * to selfActivity; short clicks go to clicker.
   */
  private MarkerInterface addView(String text, int resLayout, Animation inLeft, View.OnClickListener clicker) {
    View view = activity.getLayoutInflater().inflate(resLayout, null);
    view.setOnLongClickListener(activity.selfActivity);
    view.setOnClickListener(clicker);
    
    TextView entry = (TextView)view.findViewById(ViewIds.bubbleText);
    entry.setText(text);

    ViewAnimation view2 = new ViewAnimation(view, inLeft);
    // Display happens later on the UI thread, so the marker is returned before its view is added.
    showScreen(view2);
    
    return view2;
  }
  
  @Override
  public final void removeScreen(MarkerInterface give) {
    Runnable later = new HideAnimationRunnable(this, give);
    activity.runOnUiThread(later);
  }
  
  @Override
  public final void scrollDown() {
    Runnable later = new ScrollDownRunnable(this);
    // Posted to the scroll view's queue rather than run directly, so the scroll comes after work
    // already queued, such as adding a bubble.
    activity.scrollView.post(later);
  }
  
  @Override
  public final void showMessage(String text) {
    Runnable runner = new ShowMessageRunnable(this, text);
    activity.runOnUiThread(runner);
  }   
  
  @Override
  public final void showScreen(MarkerInterface view) {
    Runnable later = new ShowAnimationRunnable(this, view);
    activity.runOnUiThread(later);
  }
  
  @Override
  public final void showScreen(MarkerInterface view, boolean slideLeft) {
    Runnable showScreen = new ShowViewRunnable(this, view, slideLeft);
    activity.runOnUiThread(showScreen);
  }
  
  AliceOutput(AliceCommonActivity actbase, Context base) {
    super(base);
    
    activity = actbase;
  }
}
