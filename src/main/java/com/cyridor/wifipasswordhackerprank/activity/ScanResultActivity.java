package com.cyridor.wifipasswordhackerprank.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.cyridor.wifipasswordhackerprank.R;
import com.cyridor.wifipasswordhackerprank.adapter.NetworkAdapter;
import com.cyridor.wifipasswordhackerprank.model.NetworkItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Lists the Wi-Fi networks from the latest scan and opens HackingActivity for a tapped secured
 * network. It also receives the rewarded video ad callbacks.
 */
public class ScanResultActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, RewardedVideoAdListener {
	WifiManager wifiManager;
	ListView resultListView;
	ScanResultReceiver scanResultReceiver;
	
	private NetworkAdapter adapter;
	private ArrayList<NetworkItem> networks;
	private ProgressBar progressBar;
	private AdView bannerAdView;
	private InterstitialAd interstitialAd;
	private RewardedVideoAd rewardedAd;

	private boolean paused = false;
	private boolean interstitialShown = false;

    private AlertDialog removeAdsDialog;
	
	/**
	 * Rebuilds the whole network list from each scan results broadcast. It is registered only
	 * between onResume and onPause, so a scan that finishes while paused is not received.
	 */
	class ScanResultReceiver extends BroadcastReceiver {
		
		@Override
		@SuppressLint("UseValueOf")
		public void onReceive(Context c, Intent intent) {
			List<ScanResult> results = wifiManager.getScanResults();
			// A new list replaces the old one on every broadcast. The adapter gets it through
			// setNetworks, and onItemClick reads the same field, so both keep indexing the same
			// list.
			networks = new ArrayList<NetworkItem>(results.size());
			
			for (int index = 0; index < results.size(); index++) {
				// get the SSID from the result
				ScanResult scan = results.get(index);
				String networkSSID = scan.SSID;
				String networkDetails = scan.capabilities;
				// capabilities is a bracketed list such as "[WPA2-PSK-CCMP][ESS]". Only a WEP, WPA
				// or RSN entry makes it secured, so "[ESS]" or "[WPS][ESS]" counts as open. An empty
				// string still yields one element, so capabilities[0] below always exists.
				String[] capabilities = networkDetails.split("]");
				boolean isSecured = networkDetails.contains("WEP") || networkDetails.contains("WPA")
						|| networkDetails.contains("RSN");
				String cap = capabilities[0];
				
				// set network info depending on capabilities
				String networkInfo;
				// Only the first bracket is inspected. Any first bracket without either PSK name
				// falls through to the combined label.
				if (cap.contains("WPA-PSK")) {
					networkInfo = getString(R.string.secured_with_text)+" WPA-PSK";
				} else if (cap.contains("WPA2-PSK")) {
					networkInfo = getString(R.string.secured_with_text)+" WPA2-PSK";
				} else {
					networkInfo = getString(R.string.secured_with_text)+" WPA-PSK/WPA2-PSK";
				}
				
				// This overrides the label chosen above, so an open network never shows a security
				// type.
				if (!isSecured) networkInfo = getString(R.string.open_network_text);
				NetworkItem network = new NetworkItem(networkSSID, isSecured, networkInfo);
				// index always equals the current size here, so this appends in scan order.
				networks.add(index, network);
			}
			
			// update the network adapter and list view
			adapter.setNetworks(networks);
			// Hides the spinner after every scan. The hint toast appears only when at least one
			// network was found.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					progressBar.invalidate();
					progressBar.setVisibility(View.INVISIBLE);
					if (networks.size() > 0){
						Toast.makeText(ScanResultActivity.this,
								R.string.tap_on_network_text, Toast.LENGTH_LONG).show();
					}
				}
			});
		}
	}
	
	/**
	 * Counts location as on if either the GPS or the network provider is enabled. A missing
	 * LocationManager counts as off. When it is off, onCreate shows the dialog instead of starting
	 * a scan.
	 */
	private boolean isLocationEnabled(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(
				Context.LOCATION_SERVICE);
		// check whether Location Provider is enabled
		boolean gpsEnabled = false;
		boolean networkEnabled = false;
		if (lm != null) {
			gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
			networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		}
		// return true if either provider is enabled
		return gpsEnabled || networkEnabled;
	}
	
	/**
	 * Choosing skip does nothing, and coming back from settings starts no scan, so the list stays
	 * empty until refresh is tapped.
	 */
	private void showLocationDialog(Context context) {
		// show a dialog if the location service is off
		new AlertDialog.Builder(context)
		.setTitle(getString(R.string.location_service_off_text))
		.setMessage(getString(R.string.location_service_message_text))
		.setPositiveButton(getString(R.string.set_text), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// fire intent to location settings
				Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				startActivity(settingsIntent);
			}
		}).setNegativeButton(getString(R.string.skip_text), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		})
		.show();
	}

	/**
	 * nextInt(5) + 1 gives 1 to 5, and only 2 and 4 pass. That makes about 2 in 5 calls return
	 * true, each drawn from a new Random.
	 */
	public static boolean shouldShowAd() {
		/* selects one number between 1 and 5 and checks if it is
		*  divisible by 2
		*/
        int oneAdInFiveAds = new Random().nextInt(5) + 1;

        if (oneAdInFiveAds % 2 == 0) {
		    return true;
        } else {
		    return false;
        }
	}

    /**
     * The chooser opens only when some app can handle the link; otherwise the tap does nothing.
     */
    private void openStoreListing() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.cyridor.pro.wifipasswordhackerprank"));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(intent,
                    getString(R.string.complete_action_using_text)));
        }
    }

	private void initProgressBar() {
		progressBar = (ProgressBar) findViewById(R.id.hacking_progressbar);
		progressBar.getIndeterminateDrawable().setColorFilter(0xFFFFFFFF,
				PorterDuff.Mode.SRC_ATOP);
		progressBar.setIndeterminate(true);
	}

	/**
	 * This runs on every onResume, so returning from HackingActivity or from an ad can show
	 * another ad. If the rewarded check fails, the interstitial gets its own independent draw.
	 * interstitialShown is reset in the interstitial listener's onAdClosed(), which also requests
	 * the next interstitial.
	 */
	private void showAdIfAvailable() {
    	/*
    	* Show rewarded ads first then interstitial ads. Each ad is only
    	* shown if it is loaded and the random check allows it.
    	*/

     	if (rewardedAd.isLoaded() && shouldShowAd()) {
			rewardedAd.show();
		} else if (interstitialAd.isLoaded() && shouldShowAd()) {
			interstitialAd.show();
			interstitialShown = true;
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_result);
        
        // set activity window to never fade to sleep
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initProgressBar();

		MobileAds.initialize(this, "ADMOB_APP_ID");

        // inititalize the list view and wifi manager objects
        resultListView = (ListView) findViewById(R.id.scan_result_list_view);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
		// The receiver is created here but registered only in onResume, which runs after onCreate.
		// This is how results from the startScan below still get delivered.
		scanResultReceiver = new ScanResultReceiver();
		removeAdsDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.remove_ads_text))
                .setMessage(getString(R.string.upgrade_message_text))
                .setPositiveButton(getString(R.string.yes_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openStoreListing();
                    }
                })
                .setNegativeButton(getString(R.string.no_text), null)
                .create();
		// initiate the networks object
		networks = new ArrayList<>();

		// check if location is enabled
		if (!isLocationEnabled(this)){
			// location not enabled. Show dialog
			showLocationDialog(this);
		} else {
			// location enabled, start scan
			wifiManager.startScan();
		}

        // set networks in ListView
        adapter = new NetworkAdapter(this, R.layout.connection_point, networks);
        resultListView.setAdapter(adapter);
		resultListView.setOnItemClickListener(this);

        // initialize banner Ad
        bannerAdView = (AdView) findViewById(R.id.banner_adView);
        bannerAdView.loadAd(new AdRequest.Builder()
                .build());
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerAdView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Requests again at once on every failure, with no delay or limit.
                bannerAdView.loadAd(new AdRequest.Builder()
                        .build());
            }

            @Override
            public void b() {
                super.b();
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void d() {
                super.d();
            }

            @Override
            public void e() {
                super.e();
            }

            @Override
            public void f() {
                super.f();
            }
        });

        // initialize and load interstitial Ad
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.loadAd(new AdRequest.Builder()
                .build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void b() {
                super.b();
            }

            @Override
            public void onAdClosed() {
                // reset the flag and request a new interstitial ad
                interstitialShown = false;
                interstitialAd.loadAd(new AdRequest.Builder()
                        .build());
            }

            @Override
            public void d() {
                super.d();
            }

            @Override
            public void e() {
                super.e();
            }

            @Override
            public void f() {
                super.f();
            }
        });

		// load rewarded video ad
		rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
		rewardedAd.setRewardedVideoAdListener(this);
		rewardedAd.loadAd("REWARDED_AD_UNIT_ID", new AdRequest.Builder()
                .build());
	}
	
	@Override
	protected void onResume() {
		// Must stay paired with unregisterReceiver in onPause. Unregistering a receiver that is
		// not registered throws IllegalArgumentException.
		registerReceiver(scanResultReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		
		// resume the banner Ad
		if (bannerAdView != null) {
            bannerAdView.resume();
        }

        // resume the RewardedVideoAd
        if (rewardedAd != null) {
            rewardedAd.resume(this);
        }

        // show Ad
        showAdIfAvailable();

		paused = false;
		super.onResume();
	}

	@Override
	protected void onPause() {
		unregisterReceiver(scanResultReceiver);
		
		// pause the banner Ad
		if (bannerAdView != null) {
            bannerAdView.pause();
        }

        // pause the RewardedVideoAd
        if (rewardedAd != null) {
            rewardedAd.pause(this);
        }

		paused = true;
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        if (rewardedAd != null) {
            rewardedAd.destroy(this);
        }

		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.result_refresh, menu);
		return true;
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
			case R.id.ad_remove_button:
				removeAdsDialog.show();
				return true;
			case R.id.refresh_button:
				// refresh the network list by starting scan
				wifiManager.startScan();
				// The receiver hides the spinner again when the next scan result broadcast
				// arrives.
				progressBar.setIndeterminate(true);
				progressBar.setVisibility(View.VISIBLE);
				return true;
			default:
        		return super.onOptionsItemSelected(item);
		}
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// Guards against a tap before any results. position indexes networks, the same list the
    	// adapter was given.
    	if (networks.size() != 0) {
			NetworkItem network = networks.get(position);
			// open networks are not hacked, only secured ones
			if (!network.isSecured()){
				new AlertDialog.Builder(this)
				.setMessage(R.string.open_network_dont_hack_text)
				.setPositiveButton(getString(R.string.ok_text), null)
				.show();
			} else {
				Intent hackingIntent = new Intent(this, HackingActivity.class);
				// The SSID is the only data passed on, under the key "SSID_NAME".
				hackingIntent.putExtra("SSID_NAME", network.getSsid());
				startActivity(hackingIntent);
			}
		}
    }

	// RewardedVideoAdListener callbacks
    @Override
    public void s_() {
    }

    @Override
    public void e() {
    }

    @Override
    public void u_() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
		// Requests the next rewarded video 2000 ms after this callback. new Handler() binds to the
		// looper of the thread that calls onRewardedVideoAdClosed().
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// load the rewarded video Ad
				rewardedAd.loadAd("REWARDED_AD_UNIT_ID", new AdRequest.Builder()
						.build());
			}
		}, 2000);
    }

    @Override
    public void w_() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
    }

    @Override
    public void t_() {
    }
}
