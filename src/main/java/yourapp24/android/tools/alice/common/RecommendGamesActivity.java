/*
 * Screen that shows recommended games. On creation it borrows the ActivityContext of the running
 * AliceCommonActivity, or builds its own, and takes permissions, locationNavigator, container and
 * preferences from it. Any missing one is filled with a new instance. Without a network connection
 * it runs RecommendGamesLoadRunnable right away. Otherwise it shows a progress dialog and asks
 * RecommendAppsAction for recommendations, whose answer comes back through RecommendGamesCallback.
 * GameListPopulator draws the list on the UI thread and redraws it from the games field on
 * configuration changes.
 */
package yourapp24.android.tools.alice.common;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import yourapp24.android.system.CommonActivity;
import yourapp24.android.system.LocationNavigator;
import yourapp24.android.system.Preferences;
import yourapp24.android.system.SettingsAdapter;
import yourapp24.android.system.TelephonyHelper;
import yourapp24.android.tools.alice.common.actions.RecommendAppsAction;
import yourapp24.android.tools.alice.common.storage.ActivityContext;
import yourapp24.android.tools.alice.common.storage.InstalledAppDatabase;

public class RecommendGamesActivity extends CommonActivity
	{
		
		public RecommendGamesActivity()
			{
				super();
			}
		
		public CommonActivity activity = this;
		public LocationNavigator adManager;
		public SettingsAdapter adInfo;
		public InstalledAppDatabase dataManager;
		public ArrayList games;
		public ViewGroup rootLayout = null;
		public ProgressDialog progressDialog;
		public TextView statusView;
		
		// Adds the stored advertising id as "unid" parameter to the given url
		public final String appendAdvertisingId(final String url)
			{
				String result = url;
				// Nothing is appended when adInfo is null or the stored "advertisingID" is empty,
				// and the parameter is always joined with '&'. Example: "p?x=1" with id "abc"
				// becomes "p?x=1&unid=abc".
				if (this.adInfo != null)
					{
						final String advertisingId = Preferences.getString("advertisingID",
								"");
						if (advertisingId != null && !advertisingId.equals(""))
							{
								result += "&unid=" + advertisingId;
							}
					}
				return result;
			}
		
		public final void updateGameList(final ArrayList list)
			{
				this.runOnUiThread(new GameListPopulator(this, list));
			}
		
		@Override
		public void onConfigurationChanged(final Configuration newConfig)
		{
			super.onConfigurationChanged(newConfig);
			this.updateGameList(this.games);
			
		}
		
		@Override
		protected void onCreate(final Bundle savedInstanceState)
			{
				super.onCreate(savedInstanceState);
				this.setContentView(LayoutIds.recommendGames);
				ActivityContext service = null;
				// Reusing the live activity's context shares its objects with it. The fallback
				// builds a fresh ActivityContext bound to this screen.
				if (AliceCommonActivity.instance != null && AliceCommonActivity.instance.aliceService != null)
					{
						service = AliceCommonActivity.instance.aliceService;
					}
				else
					{
						service = new ActivityContext(this, this, ActiveAliceService.getHelper(this));
					}
				
				this.dataManager = service.permissions;
				this.adManager = service.locationNavigator;
				this.rootLayout = service.container;
				
				// The cast fails when preferences is of another type. That failure is swallowed
				// and adInfo stays null, so the fallback below creates one.
				try
					{
						this.adInfo = (SettingsAdapter) service.preferences;
					}
				catch (Throwable ignored)
					{
						;
					}
				
				if (this.dataManager == null)
					{
						this.dataManager = new InstalledAppDatabase(this.activity);
					}
				
				if (this.adManager == null)
					{
						this.adManager = LocationNavigator.create(this.activity);
					}
				
				if (this.adInfo == null)
					{
						this.adInfo = new SettingsAdapter(this.activity);
					}
				
				this.statusView = (TextView) this
						.findViewById(ViewIds.recommendGamesStatus);
				if (!TelephonyHelper.hasNetworkConnection(this.activity))
					{
						this.runOnUiThread(new RecommendGamesLoadRunnable(this));
					}
				else
					{
						this.progressDialog = ProgressDialog.show(this.activity,
								(CharSequence) null,
								this.getResources().getString(
										StringIds2.recommendGamesLoading));
						RecommendAppsAction.fetchRecommendations(
								service,
								new RecommendGamesCallback(this));
					}
				
			}
		
	}
