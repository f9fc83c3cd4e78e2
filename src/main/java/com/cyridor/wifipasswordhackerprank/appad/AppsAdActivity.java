/*
 * Shows a vertical list of four promoted apps with a skip button that leads to MainActivity.
 * onCreate sets the layout, gives the RecyclerView a LinearLayoutManager and wires the skip
 * button. It then calls populateApps, which builds the items and attaches an AppAdAdapter.
 */
package com.cyridor.wifipasswordhackerprank.appad;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyridor.wifipasswordhackerprank.R;
import com.cyridor.wifipasswordhackerprank.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class AppsAdActivity extends AppCompatActivity {
	private RecyclerView appsRecyclerView;
	
	private void populateApps() {
		// The order of the add calls below is the order of the rows on screen.
		List<AppAdItem> apps = new ArrayList<>();
		
		// get resource IDs of application icons
		int quicksaveInstagram = getResources()
			.getIdentifier("quicksave_ic_launcher", "drawable", getPackageName());
		
		// getIdentifier returns 0 when no drawable with that name exists in this package, and that
		// 0 is passed on as the icon resource.
		int videoDownloaderMusically = getResources()
			.getIdentifier("musically_ic_launcher", "drawable", getPackageName());
		
		int statusSaver = getResources()
			.getIdentifier("status_saver_ic_launcher", "drawable", getPackageName());
		
		int memeCreator = getResources()
			.getIdentifier("meme_generator_ic_launcher", "drawable", getPackageName());
		
		// add application info
		apps.add(new AppAdItem(quicksaveInstagram, "QuickSave for Instagram and IGTV", ""));
		apps.add(new AppAdItem(videoDownloaderMusically, "Videos Downloader for Musically and TikTok", ""));
		apps.add(new AppAdItem(statusSaver, "Status Saver - Status Downloader Free", ""));
		apps.add(new AppAdItem(memeCreator, "Easy Meme Generator Free", ""));

		// prepare the adapter
		AppAdAdapter adapter = new AppAdAdapter(apps, this, this);
        // populateApps depends on onCreate having assigned appsRecyclerView first; called earlier,
        // this line would throw a NullPointerException.
        appsRecyclerView.setAdapter(adapter);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apps_ad);

		appsRecyclerView = (RecyclerView) findViewById(R.id.apps_recyclerview);
		// prepare layout manager
		LinearLayoutManager llm = new LinearLayoutManager(this);
		// set RecyclerView properties and layout
		appsRecyclerView.setLayoutManager(llm);

		// setup the skip button
		View skipButton = findViewById(R.id.skip_button);
		skipButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent mainIntent = new Intent(AppsAdActivity.this, MainActivity.class);
				startActivity(mainIntent);
				// Finishing here removes this screen from the back stack, so pressing Back in
				// MainActivity does not return to the app list.
				finish();
			}
		});
		// finally populate the list of apps
		populateApps();
    }
}
