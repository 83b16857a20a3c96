package com.adtech.mobilesdk.publisher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.adtech.mobilesdk.publisher.configuration.AdtechAdConfiguration;

/**
 * Stand-in for the Adtech ad SDK's banner view, which can't be had here: load() activates the
 * banner and shows no ad.
 */
public class AdtechBannerView extends View {

	private AdtechAdConfiguration configuration;

	public AdtechBannerView(Context context) {
		super(context);
	}

	public AdtechBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdConfiguration(AdtechAdConfiguration configuration) {
		this.configuration = configuration;
	}

	public AdtechAdConfiguration getAdConfiguration() {
		return configuration;
	}

	public void load() {
		setActivated(true);
	}
}
