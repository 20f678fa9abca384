/*
 * Pager adapter that inflates and binds every button layout once, in its constructor, and
 * registers each bound view with the dispatcher. Pages are not inflated again later.
 * instantiateItem and destroyItem only attach and detach the cached views, and those views also
 * serve as the page keys.
 */
package yourapp24.android.tools.alice.common.buttonviews;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import yourapp24.android.system.speech.ListenerDispatcher;
import yourapp24.android.system.speech.ViewEventListener;

public final class ButtonPagerAdapter extends PagerAdapter {
  public ArrayList inflatedViews = new ArrayList();
  protected Activity activity;
  protected ListenerDispatcher listener;
  protected ArrayList buttons;
  
  public ButtonPagerAdapter(Activity activity, ListenerDispatcher dispatcher, ArrayList buttons)
  {
    this.activity = activity;
    this.listener = dispatcher;
    this.buttons = buttons;
    // getCount reads buttons.size(), so buttons must be assigned before this loop runs.
    for (int i = 0; i < getCount(); i++) {
      ButtonInfo buttonInfo = (ButtonInfo)this.buttons.get(i);
      View view = this.activity.getLayoutInflater().inflate(buttonInfo.layoutId, null);
      this.inflatedViews.add(view);
      ViewEventListener viewEventListener = bindButton(buttonInfo, view);
      this.listener.addListener(viewEventListener);
    }
  }
  
  /**
   * Returns the view found under viewId, cast to viewClass. It returns null when viewClass is null
   * or the id is absent, and Class.cast throws if the view has another class. Progress and side
   * views are wired only when their class is set.
   */
  public static ViewEventListener bindButton(ButtonInfo buttonInfo, View view) {
    ViewEventListener viewEventListener = null;
    if (buttonInfo.viewClass != null)
    {
      viewEventListener = (ViewEventListener)buttonInfo.viewClass.cast(view.findViewById(buttonInfo.viewId));
      if (viewEventListener != null)
      {
        if (buttonInfo.subViewClass != null) {
            viewEventListener.setProgressView((View)buttonInfo.subViewClass.cast(view.findViewById(buttonInfo.subViewId)));
        }
        if (buttonInfo.sideViewClass != null) {
            viewEventListener.setSideView((View)buttonInfo.sideViewClass.cast(view.findViewById(buttonInfo.sideViewId)));
        }
      }
    }
    return viewEventListener;
  }
  
  @Override
    public final void destroyItem(ViewGroup container, int position, Object object)
  {
    container.removeView((View)object);
  }
  
  @Override
    public final int getCount() {
    return this.buttons.size();
  }
  
  @Override
    public final Object instantiateItem(ViewGroup container, int position) {
    View view = null;
    // A position past the inflated list yields null.
    if (this.inflatedViews.size() > position) {
      view = (View)this.inflatedViews.get(position);
      // Re-attaches each cached view missing from the container at its own index, until all are
      // present. With three buttons and an empty container, instantiateItem(1) adds views 0, 1 and
      // 2 and returns view 1.
      for (int i = 0;container.getChildCount() < getCount();i++) {
          View curView = (View)this.inflatedViews.get(i);
          if (container.indexOfChild(curView) == -1) {
              container.addView(curView, i, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
          }
      }
    }
    return view;
  }
  
  @Override
    public final boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }
}
