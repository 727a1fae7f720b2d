package com.valbetor.friendlib.ui;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.valbetor.friendlib.R;

public class ValbetorAdsHelper
{
	private final Context mContext;

	/**
	 * @param context
	 *  // The activity whose layout holds the ad area R.id.llAds.
	 */
	public ValbetorAdsHelper(Context context)
	{
		mContext = context;
	}

	/**
	 * installAds()
	 *  // Puts an AdMob banner into the ad area and asks it for an ad.
	 */
	public void installAds()
	{
		final ViewGroup area = (ViewGroup) ((Activity) mContext).findViewById(R.id.llAds);
		// friendlib's R doesn't name the app's own ad unit id, so it is looked up by name.
		final int idUnit = mContext.getResources().getIdentifier(
				"app_admob_id_publisher", "string", mContext.getPackageName());

		final AdView adView = new AdView(mContext);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(mContext.getString(idUnit));
		area.addView(adView);
		adView.loadAd(new AdRequest.Builder().build());
	}
}
