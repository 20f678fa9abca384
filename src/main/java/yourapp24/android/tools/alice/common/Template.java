package yourapp24.android.tools.alice.common;

/**
 * Background and layout resources for one bubble style. outLayout serves showUserBubble and inLayout serves
 * getMarker.
 */
public final class Template {
  public int defaultBackground;
  
  public int alternateBackground;
  
  public int outLayout;
  
  public int inLayout;
}
