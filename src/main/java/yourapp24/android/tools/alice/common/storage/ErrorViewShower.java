package yourapp24.android.tools.alice.common.storage;

import android.view.View;
import android.widget.TextView;

import yourapp24.android.animation.ViewAnimation;
import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.StringIds2;
import yourapp24.android.tools.alice.common.ViewIds;

final class ErrorViewShower implements Runnable
{
    final ActivityContext owner;
    private final Throwable error;
    private final String message;

    ErrorViewShower(ActivityContext activityContext, Throwable e, String categoryMessage)
    {
        owner = activityContext;
        error = e;
        message = categoryMessage;
    }

    /**
     * Runs on the UI thread. The error view is inflated for the container, not attached to it
     * (showScreen adds it), and shown with the entry animation.
     */
    public final void run()
    {
        // A long click on the view files a bug report with the stored error and category message.
        BugReportLongClickListener listener = new BugReportLongClickListener(this, error, message);
        View errorView = owner.activity.getLayoutInflater().inflate(LayoutIds.error_view, owner.container, false);
        errorView.setOnLongClickListener(listener);
        TextView textView = (TextView)errorView.findViewById(ViewIds.error_text);
        textView.setText(StringIds2.error_message);
        owner.ui.showScreen(new ViewAnimation(errorView, owner.inAnimation));
    }
}
