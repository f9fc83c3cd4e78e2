/*
 * Turns a list of AppAdItem entries into RecyclerView rows, each with an icon, a title and an
 * install button. onCreateViewHolder inflates the row layout, and AppAdViewHolder looks up its
 * three child views once. onBindViewHolder fills those views from the item at the given position
 * and points the button at openUrl. The context is used for inflating, for strings and for the
 * package manager, while the activity is used to start intents and to post work to the UI thread.
 */
package com.cyridor.wifipasswordhackerprank.appad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyridor.wifipasswordhackerprank.R;

import java.util.List;

public class AppAdAdapter extends RecyclerView.Adapter<AppAdAdapter.AppAdViewHolder>  {

	private List<AppAdItem> items;
	private Context context;
	private Activity activity;
	
	public AppAdAdapter(List<AppAdItem> items, Context context, Activity activity) {
		this.items = items;
		this.context = context;
		this.activity = activity;
	}
	
	private void openUrl(String url) {
		// create intent to open url in the store intent
		Intent appIntent = new Intent();
		appIntent.setAction(Intent.ACTION_VIEW);
		appIntent.setData(Uri.parse(url));
		// The chooser opens only when some installed app can handle the view intent; if none can,
		// the click does nothing.
		if (appIntent.resolveActivity(context.getPackageManager()) != null){
			activity.startActivity(Intent.createChooser(appIntent, context.getString(R.string.complete_action_using_text)));
		}
	}
	
	@Override
	public int getItemCount() {
		// The list must be non-null here; an empty list gives zero rows, so RecyclerView never
		// calls onBindViewHolder.
		return items.size();
	}
	
	@Override
	public void onBindViewHolder(final AppAdAdapter.AppAdViewHolder holder, final int position) {
		if (items != null && items.size() > 0){
			final AppAdItem item = items.get(position);
			
			// A null entry is skipped, so a recycled holder keeps whatever icon, title and click
			// listener it last showed.
			if (item != null){
				activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							holder.icon.setImageResource(item.getIconResId());
						}
					});
				holder.title.setText(item.getTitle());
				holder.installButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							openUrl(item.getUrl());
						}
					});
			}
		}
	}

	@Override
	public AppAdAdapter.AppAdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = null;
		
		try {
			v = LayoutInflater
				.from(context)
				.inflate(R.layout.app_ad_item, parent, false);
		} catch (Exception e) {
			Log.d("AppsAdAdapter", "onCreateViewHolder: error : "+e.getMessage());
			e.printStackTrace();
		}

		return new AppAdViewHolder(v);
	}
	
	/**
	 * Holding the three child views lets binding reuse them instead of searching the row layout
	 * for each position.
	 */
	static class AppAdViewHolder extends RecyclerView.ViewHolder {
		ImageView icon;
		TextView title;
		Button installButton;
		
		AppAdViewHolder(View v) {
			super(v);
			
			icon = (ImageView) v.findViewById(R.id.app_icon_imageview);
			title = (TextView) v.findViewById(R.id.app_title_textview);
			installButton = (Button) v.findViewById(R.id.app_install_button);
		}
	}
}
