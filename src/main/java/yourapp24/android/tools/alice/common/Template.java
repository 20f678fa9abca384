package yourapp24.android.tools.alice.common;

/**
 * Layout resources for one bubble style. outLayout serves addScreen and inLayout serves
 * addTemplateScreen.
 */
public final class Template {
  public int id;
  
  public int index;
  
  public int outLayout;
  
  public int inLayout;
}
