/*
 * Exercises ImageLoader through Utils' views and directly with a recording listener, loading PNGs
 * written to a temporary folder through file URLs. Each test gets a fresh plain Activity, and
 * events collects listener calls in order. settle waits for the expected count, because loads
 * finish on the pool and report on the main looper.
 */
package com.lorleno.interactivearabic.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ia.custom.control.adapter.imageview.core.DisplayImageOptions;
import com.ia.custom.control.adapter.imageview.core.assist.FailReason;
import com.ia.custom.control.adapter.imageview.core.assist.ImageLoadingListener;
import com.lorleno.control.CONSTANT;
import com.lorleno.control.Utils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest extends AppTestBase {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Activity activity;
	/**
	 * Shared by every load in a test; the checks count its entries to know the loads are done.
	 */
	private final List<String> events = new ArrayList<String>();

	private final ImageLoadingListener recorder = new ImageLoadingListener() {
		public void onLoadingStarted() {
			events.add("started");
		}

		public void onLoadingFailed(FailReason failReason) {
			events.add("failed " + failReason);
		}

		public void onLoadingComplete() {
			events.add("complete");
		}

		public void onLoadingCancelled() {
			events.add("cancelled");
		}
	};

	@Before
	public void openScreen() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private String image(int size) throws Exception {
		File file = folder.newFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A blank square PNG of the given side; only its size matters here.
			Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.toURI().toString();
	}

	private static ImageView shown(ViewGroup imageView) throws Exception {
		ImageView image = (ImageView) imageView.getChildAt(0);
		settle(() -> image.getDrawable() != null);
		// The second child of the group is hidden once the image has loaded.
		assertEquals(View.INVISIBLE, imageView.getChildAt(1).getVisibility());
		return image;
	}

	@Test
	public void imageStepShowsTheImageNoLargerThanTheScreenNeeds() throws Exception {
		// The next halving would give 250 x 250, under both 320 and 470, so the loop stops at
		// scale 2.
		ImageView image = shown(new Utils(activity).getImageView(image(1000)));
		// 320 x 470 screen: halved once, both sides still cover it
		assertEquals(500, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void secondDisplayComesFromTheCaches() throws Exception {
		String url = image(40);
		Utils utils = new Utils(activity);
		shown(utils.getImageView(url));
		// With the source file gone, the next two displays can succeed only from a cache.
		new File(new URI(url)).delete();
		shown(utils.getImageView(url));
		// A new Utils and a gallery view still succeed, since both caches key images by url.
		shown(new Utils(activity).getGalleryImageView(url));
	}

	@Test
	public void unreadableUrlFailsAndLeavesTheViewEmpty() throws Exception {
		new Utils(activity);
		ImageView image = new ImageView(activity);
		// No disc file exists for this url, so the loader opens the missing source. That
		// IOException ends as IO_ERROR and no bitmap is set.
		CONSTANT.imageLoader.displayImage(new File(folder.getRoot(), "missing.png").toURI().toString(), image,
				new DisplayImageOptions.Builder().cacheOnDisc().build(), recorder);
		settle(() -> events.size() == 2);
		assertEquals("[started, failed IO_ERROR]", events.toString());
		assertNull(image.getDrawable());
	}

	@Test
	public void loadsForAnotherUrlOrAfterStopAreCancelled() throws Exception {
		new Utils(activity);
		ImageView image = new ImageView(activity);
		DisplayImageOptions options = new DisplayImageOptions.Builder().build();
		CONSTANT.imageLoader.displayImage(image(40), image, options, recorder);
		// This second call re-keys the view, so when the first url's load posts, it finds another
		// url and is cancelled.
		CONSTANT.imageLoader.displayImage(image(30), image, options, recorder);
		// Four events: two starts, then one cancellation and one completion.
		settle(() -> events.size() == 4);
		// the two loads may end in either order
		assertTrue(events.containsAll(Arrays.asList("cancelled", "complete")));

		events.clear();
		CONSTANT.imageLoader.displayImage(image(20), new ImageView(activity), options, recorder);
		// Stopping right after queueing means the task meets a shut-down pool either before
		// loading or before showing; both report cancelled.
		CONSTANT.imageLoader.stop();
		settle(() -> events.size() == 2);
		assertEquals("[started, cancelled]", events.toString());

		// Loading still works after stop once a new Utils is made.
		shown(new Utils(activity).getImageView(image(20)));
	}
}
