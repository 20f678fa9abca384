/*
 * Plain data record with public fields. HelpAdapter reads iconRes, title and subtitle, while
 * AppInstallerReceiver reads packageName, titleResName, unlockId and unlockTime.
 */
package yourapp24.android.tools.alice.common.help;

public final class HelpItem {
	
	
	public int iconRes;
	public String title;
	public String subtitle;
	
	public String link;
	
	public String name;
	
	public String packageName;
	public String label;
	public String titleResName;
	public String note;
	public String summary;
	public int unlockId;
	public long unlockTime;
	public long startTime;
	public double ratio;
	
	public HelpItem() {
	}
	
	public HelpItem(int iconRes, String title, String subtitle) {
		this.iconRes 	= iconRes;
		this.title 		= title;
		this.subtitle 	= subtitle;
	}
	
	@Override
	public String toString() {
		// Falls back to name, and returns null when both title and name are null.
		return title!=null ?title : name;
	}

}
