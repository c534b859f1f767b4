package jp.co.welvorix.drpg;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's part of a device, played under Robolectric: it starts DRpg, gives MainView a surface
 * that draws into a bitmap, calls the surface callbacks as Android does, lets MediaPlayer open the
 * raw resources, delivers taps and saves the screen as PNG. The app's files (data.txt) are kept in
 * a folder between starts, as a device keeps them. Everything else is the program's own code.
 * Run with @Config(qualifiers = PlayHost.SCREEN, shadows = PlayHost.BitmapSurfaceView.class) and
 * @GraphicsMode(NATIVE).
 */
public class PlayHost {
	/** A portrait phone screen 720 px wide, so MainView's _gsize is 12. */
	public static final String SCREEN = "w360dp-h640dp-port-xhdpi";
	/** Frames to wait for at most before the game counts as stopped (a frame is 100 ms). */
	private static final long FRAME_TIMEOUT_MS = 5000;

	private final File _dataDir;
	private ActivityController<DRpg> _controller;
	private MainView _mainView;
	private BitmapHolder _holder;

	/** dataDir holds the app's files between starts; it is created when missing. */
	public PlayHost(File dataDir) {
		_dataDir = dataDir;
	}

	/** Starts DRpg as the launcher does, then creates its surface. */
	public void start() throws Exception {
		_dataDir.mkdirs();
		File filesDir = org.robolectric.RuntimeEnvironment.getApplication().getFilesDir();
		copyFiles(_dataDir, filesDir);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		_controller = Robolectric.buildActivity(DRpg.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup frame = (ViewGroup) _controller.get().findViewById(android.R.id.content);
		frame = (ViewGroup) frame.getChildAt(0);
		_mainView = (MainView) frame.getChildAt(0);
		_holder = (BitmapHolder) _mainView.getHolder();
		_holder.create(_mainView.getWidth(), _mainView.getHeight());
	}

	/** Ends the surface as Android does when the app leaves the screen, and keeps the app's files. */
	public void stop() throws Exception {
		if(_holder != null) {
			_holder.destroy();
			_holder.waitEnd();
		}
		saveFiles();
	}

	public MainView getMainView() {
		return _mainView;
	}

	/**
	 * A tap at screen pixel (x, y): the down and up events, as a finger gives them. The up comes
	 * two frames later, so a whole frame has read the tap before the next one can come.
	 */
	public void tap(int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
		MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
		_mainView.dispatchTouchEvent(down);
		_holder.waitFrames(2);
		_mainView.dispatchTouchEvent(up);
		down.recycle();
		up.recycle();
	}

	/** Waits until the game has drawn n more frames; throws when the game loop has stopped. */
	public void waitFrames(int n) {
		_holder.waitFrames(n);
	}

	/** Waits frame by frame until the screen passes the check; fails after max frames. */
	public Bitmap waitFor(int max, Predicate<Bitmap> check) {
		for(int i = 0; i < max; i++) {
			waitFrames(1);
			Bitmap screen = screen();
			if(check.test(screen)) {
				return screen;
			}
		}
		throw new AssertionError("not seen within " + max + " frames");
	}

	/** Copies the app's files back into the data folder, as they are now. */
	public void saveFiles() throws Exception {
		copyFiles(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), _dataDir);
	}

	/** The text of one of the app's files as the game wrote it, or null when there is none. */
	public String readAppFile(String name) throws Exception {
		File f = new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), name);
		return f.isFile() ? new String(Files.readAllBytes(f.toPath()), "UTF-8") : null;
	}

	/** The screen as the player sees it: the last frame the game posted, with the views on top. */
	public Bitmap screen() {
		Bitmap shot = _holder.copyFrame();
		Canvas canvas = new Canvas(shot);
		ViewGroup frame = (ViewGroup) _mainView.getParent();
		for(int i = 0; i < frame.getChildCount(); i++) {
			View child = frame.getChildAt(i);
			if(child != _mainView) {
				canvas.save();
				canvas.translate(child.getLeft(), child.getTop());
				child.draw(canvas);
				canvas.restore();
			}
		}
		return shot;
	}

	/** Writes the screen as a PNG file. */
	public void writeScreen(File file) throws Exception {
		file.getParentFile().mkdirs();
		try(FileOutputStream out = new FileOutputStream(file)) {
			screen().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void copyFiles(File from, File to) throws Exception {
		File[] files = from.listFiles();
		if(files == null) {
			return;
		}
		to.mkdirs();
		for(File f : files) {
			if(f.isFile()) {
				Files.copy(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	/** SurfaceView's shadow whose holder draws into a bitmap. */
	@Implements(SurfaceView.class)
	public static class BitmapSurfaceView extends ShadowSurfaceView {
		private final BitmapHolder _bitmapHolder = new BitmapHolder();

		@Implementation
		@Override
		protected SurfaceHolder getHolder() {
			return _bitmapHolder;
		}
	}

	/** A surface whose canvas is a bitmap; each posted frame is kept for the screen shot. */
	public static class BitmapHolder implements SurfaceHolder {
		private final List<Callback> _callbacks = new ArrayList<>();
		private Bitmap _back;
		private Bitmap _front;
		private int _frames;
		private Thread _drawThread;
		private boolean _created;

		void create(int w, int h) {
			_back = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			_front = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			_created = true;
			for(Callback c : new ArrayList<>(_callbacks)) {
				c.surfaceCreated(this);
			}
			for(Callback c : new ArrayList<>(_callbacks)) {
				c.surfaceChanged(this, PixelFormat.RGBA_8888, w, h);
			}
		}

		void destroy() {
			for(Callback c : new ArrayList<>(_callbacks)) {
				c.surfaceDestroyed(this);
			}
			_created = false;
		}

		synchronized void waitFrames(int n) {
			int target = _frames + n;
			while(_frames < target) {
				if(_drawThread != null && !_drawThread.isAlive()) {
					throw new IllegalStateException("the game loop has ended (MainView.run stops on any exception)");
				}
				try {
					wait(FRAME_TIMEOUT_MS);
				} catch(InterruptedException e) {
					throw new IllegalStateException(e);
				}
				if(_frames < target && (_drawThread == null || !_drawThread.isAlive())) {
					throw new IllegalStateException("no frame was drawn: the game loop has ended");
				}
			}
		}

		void waitEnd() throws InterruptedException {
			if(_drawThread != null) {
				_drawThread.join(FRAME_TIMEOUT_MS);
			}
		}

		synchronized Bitmap copyFrame() {
			return _front.copy(Bitmap.Config.ARGB_8888, true);
		}

		@Override
		public Canvas lockCanvas() {
			synchronized(this) {
				_drawThread = Thread.currentThread();
			}
			return _created ? new Canvas(_back) : null;
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		@Override
		public synchronized void unlockCanvasAndPost(Canvas canvas) {
			new Canvas(_front).drawBitmap(_back, 0, 0, null);
			_frames++;
			notifyAll();
		}

		@Override
		public void addCallback(Callback callback) {
			_callbacks.add(callback);
		}

		@Override
		public void removeCallback(Callback callback) {
			_callbacks.remove(callback);
		}

		@Override
		public boolean isCreating() {
			return false;
		}

		@Override
		public void setType(int type) {
		}

		@Override
		public void setFixedSize(int width, int height) {
		}

		@Override
		public void setSizeFromLayout() {
		}

		@Override
		public void setFormat(int format) {
		}

		@Override
		public void setKeepScreenOn(boolean screenOn) {
		}

		@Override
		public Rect getSurfaceFrame() {
			return new Rect(0, 0, _back.getWidth(), _back.getHeight());
		}

		@Override
		public Surface getSurface() {
			return null;
		}
	}
}
