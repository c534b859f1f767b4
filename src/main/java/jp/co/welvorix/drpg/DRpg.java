/*
 * Builds the app's only screen: a black full-screen frame holding the game's MainView, with a nend
 * banner ad pinned bottom-center on top of it. A static reference to the running activity lets
 * exit() close it from code that holds no activity reference.
 */
package jp.co.welvorix.drpg;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;

import net.nend.android.NendAdView;

public class DRpg extends Activity {
	private static DRpg _drpg;
	private MainView _mainView;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.TRANSLUCENT); 
		// exit() reads this field, so it can only work after onCreate has run.
		_drpg = this;
		FrameLayout frame = new FrameLayout(_drpg);
		frame.setBackgroundColor(Color.rgb(0, 0, 0));
		setContentView(frame);
		_mainView = new MainView(this);
		frame.addView(_mainView);
		NendAdView nendAd = new NendAdView(this.getApplicationContext(), 619007, "YOUR_NEND_API_KEY");
        FrameLayout.LayoutParams lParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);  
        lParam.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL; 
		// Added after the game view so the banner draws over it rather than beneath it.
		frame.addView(nendAd, lParam);
		nendAd.loadAd();
	}
 
	public static void exit() {
		_drpg.finish();
	}
}
