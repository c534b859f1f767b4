package net.nend.android;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for the ad SDK's banner view, which no registry here serves. It only shows a plain
 * banner-sized box (320x50 dp) where the ad sits; it loads and shows no ad.
 */
public class NendAdView extends View {
	private static final int BANNER_WIDTH_DP = 320;
	private static final int BANNER_HEIGHT_DP = 50;

	/**
	 * Ignores spotId and apiKey; the real view requests ads with them.
	 */
	public NendAdView(Context context, int spotId, String apiKey) {
		super(context);
		setBackgroundColor(Color.rgb(96, 96, 96));
	}

	/** Loads nothing: there is no ad server behind the stand-in. */
	public void loadAd() {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (BANNER_WIDTH_DP * density), (int) (BANNER_HEIGHT_DP * density));
	}
}
