/*
 * Opens the help URL from string resources in a viewer app when the help tab's button is clicked.
 */
package yourapp24.android.tools.alice.common.commands;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import yourapp24.android.tools.alice.common.StringIds2;

final class HelpLinkClickListener implements View.OnClickListener
{
    /**
     * Help_Tabs_Activity passes itself for both fields.
     */
    final Help_Tabs_Activity activity;
    private final Help_Tabs_Activity context;

    HelpLinkClickListener(Help_Tabs_Activity activity, Help_Tabs_Activity context)
    {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onClick(View view)
    {
        try
        {
            // If starting the view intent throws, for example when no app can open it, a toast
            // reports the failure instead.
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(activity.getString(StringIds2.helpUrl))));
            return;
        }
        catch (Throwable e)
        {
            Toast.makeText(this.context, this.activity.getString(StringIds2.openLinkFailed), Toast.LENGTH_SHORT).show();
        }
    }
}
