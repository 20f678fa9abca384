/*
 * Answers questions about the device and the app, picked by %TYPE%: contact and app counts, media
 * file counts, app version, clipboard and speed. Counts that need an index wait for it by parking
 * a Lifecycle on the host while indexing is not done. Direct answers go into conf and are spoken
 * at the end, while the other branches reply from their own tasks.
 */
package yourapp24.android.tools.alice.common.actions;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import yourapp24.aiml.CommandXmlLoader;
import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.StringIds2;

public final class SystemInfoCommand extends BaseAction {

    @Override
    public final boolean handle(AbstractService service, MatchResult request,
            boolean server, Lifecycle callback) {

        super.handle(service, request, server, callback);
        String type = CommandXmlLoader.joinValues(request.fields.findByName("%TYPE%"));
        String conf = null;
        if (type.equals("num_contacts")) {
            conf = String.format(this.host.resources.randomResourceString(StringIds.contactCount),
                    this.host.getCurrentConfig().variables.findByName("%NAME%").children.size());
        } else if (type.equals("num_apps")) {
            Lifecycle callback2 = new ItemCountCallback(this);
            if (!this.host.ready) {
                // Only one pending callback is held, so a second num_apps request before indexing
                // ends replaces the first.
                this.host.pendingCallback = callback2;
                this.host.ui.showNotice(this.host.activity.getString(StringIds2.indexingInProgress));
            } else {
                callback2.start();
            }
        } else if (type.equals("num_audio_files") 
                || type.equals("num_video_files")  
                || type.equals("num_media_files")
                || type.equals("num_images_files")) {
            Lifecycle callback2 = new FileCountTask(this, type);
            if (!this.host.mediaReady) {
                // The same single-slot rule applies to media, and the type string goes to
                // FileCountTask.
                this.host.mediaReadyCallback = callback2;
                this.host.ui.showNotice(this.host.activity.getString(StringIds2.indexingInProgress));
            } else {
                callback2.start();
            }
        } else if (type.equals("aivc_version")) {
            try {
                PackageManager pm = this.host.activity.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(this.host.activity.getPackageName(), 0);
                String versionName = pi.versionName;
                conf = String.format(this.host.resources.randomResourceString(StringIds.appVersion), versionName);
            } catch (PackageManager.NameNotFoundException e) {
                // A missing package entry gives the unavailable text instead of a version.
                conf = this.host.resources.randomResourceString(StringIds.appVersionUnavailable);
            }
        } else if (type.equals("read_clipboard")) {
            FallbackStatusTask task = new FallbackStatusTask(this);
            this.host.activity.runOnUiThread(task);
        } else if (type.equals("speed")) {
            Lifecycle task = new SpeedTask(this);
            // Speed starts now only when location is enabled. Otherwise the task goes to
            // runWhenReady.
            if (this.host.locationNavigator.isLocationEnabled()) {
                task.start();
            } else {
            	this.host.runWhenReady(task);
            }
        }
        
        // Only num_contacts and aivc_version set conf. An unknown type leaves it null, so nothing
        // is shown and the callback is not started here.
        if (conf != null)
        	this.showMessage(conf, conf, this.callback);
        
        return true;
    }
    
    @Override
	public final boolean isLocal() {
		return true;
	}
}
