package jp.co.welvorix.drpg;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts DRpg as a device would (see PlayHost) and plays the steps given on the command line:
 *   mvn -q test -Dtest=Play -Dsteps="wait 20, tap 360 900, wait 10"
 * "tap X Y" taps screen pixel (X, Y) of the 720x1280 screen, "wait N" waits N frames (100 ms
 * each). The screen is written as target/play/NN.png after each step; the app's files (data.txt)
 * stay in target/play-data from one start to the next (-Dfresh=true empties it first).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = PlayHost.SCREEN, shadows = PlayHost.BitmapSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
	@Test
	public void play() throws Exception {
		File dataDir = new File("target/play-data");
		File shots = new File("target/play");
		if(Boolean.getBoolean("fresh")) {
			deleteFiles(dataDir);
		}
		deleteFiles(shots);
		PlayHost host = new PlayHost(dataDir);
		host.start();
		int stepNo = 0;
		try {
			host.waitFrames(1);
			host.writeScreen(new File(shots, String.format("%02d.png", stepNo)));
			for(String step : System.getProperty("steps", "wait 10").split(",")) {
				String[] word = step.trim().split("\\s+");
				if(word[0].equals("tap")) {
					host.tap(Integer.parseInt(word[1]), Integer.parseInt(word[2]));
				} else if(word[0].equals("wait")) {
					host.waitFrames(Integer.parseInt(word[1]));
				} else {
					throw new IllegalArgumentException("unknown step: " + step);
				}
				stepNo++;
				host.writeScreen(new File(shots, String.format("%02d.png", stepNo)));
				System.out.println("step " + stepNo + " (" + step.trim() + "): " + new File(shots, String.format("%02d.png", stepNo)));
			}
		} finally {
			host.stop();
		}
	}

	private static void deleteFiles(File dir) {
		File[] files = dir.listFiles();
		if(files != null) {
			for(File f : files) {
				f.delete();
			}
		}
	}
}
