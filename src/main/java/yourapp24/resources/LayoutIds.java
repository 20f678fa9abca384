/*
 * Holds integer layout identifiers; twitterLoginDialog is passed to setContentView by
 * TwitterLogin.showLoginDialog.
 */
package yourapp24.resources;

public final class LayoutIds {
    public static final int twitterLoginDialog = 2130903079;
    
    public static final int layoutSecond = 2130903080;
    
    public static final int imageViewer = 2130903081;
}
