/*
 * Builds Android views for content: image containers with a centered progress bar filled by the
 * shared image loader, a video view whose stream address is looked up from a video feed, and a web
 * view that first opens an SSO page carrying a key from WebservicesUtils. The constructor works
 * out a 5dp side margin, keeps one layout-params object reused by the image, video and web
 * builders, and initializes CONSTANT.imageLoader. Network work runs in AsyncTasks, and
 * onPostExecute applies the results to the views.
 */
package com.lorleno.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.ia.custom.control.adapter.imageview.core.DisplayImageOptions;
import com.ia.custom.control.adapter.imageview.core.ImageLoaderConfiguration;
import com.ia.custom.control.adapter.imageview.core.assist.DecodingType;
import com.ia.custom.control.adapter.imageview.core.assist.FailReason;
import com.ia.custom.control.adapter.imageview.core.assist.ImageLoadingListener;
import com.lorleno.webservices.WebservicesUtils;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@SuppressLint("SetJavaScriptEnabled")
public class Utils {

	Context context;
	/**
	 * One instance is shared by getImageView, getVideoView and getWebView, so changing it changes
	 * every view they build.
	 */
	LinearLayout.LayoutParams params;
	/**
	 * Screen density, used only to turn the margin from dp into pixels.
	 */
	float scale;
	int commonMargin = 0;

	public Utils(Context context) {
		this.context = context;

		scale = context.getResources().getDisplayMetrics().density;
		// Rounds 5dp to pixels: density 2.0 gives 5*2+0.5 = 10.5, cast to 10; density 1.5 gives 8.
		commonMargin = (int) (5 * scale + 0.5f);

		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		params.setMargins(commonMargin, 0, commonMargin, 0);

		// Runs on every construction, so each new Utils calls init on the one static loader.
		CONSTANT.imageLoader.init(ImageLoaderConfiguration
				.createDefault(context));
	}

	/**
	 * The ProgressBar is added after the ImageView so it draws above it, centered; displayImage
	 * fills the image asynchronously while the listener shows and hides the bar.
	 */
	public RelativeLayout getImageView(String url) {
		RelativeLayout rl = new RelativeLayout(context);
		rl.setLayoutParams(params);
		rl.setGravity(Gravity.CENTER);

		final ImageView img = new ImageView(context);
		img.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		final ProgressBar prog = new ProgressBar(context);
		RelativeLayout.LayoutParams progParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		prog.setLayoutParams(progParams);

		rl.addView(img);
		rl.addView(prog);

		// Cached on disc; completion, failure and cancelling hide the progress bar.
		CONSTANT.imageLoader.displayImage(url, img, new DisplayImageOptions.Builder()
		.cacheOnDisc()
		.decodingType(DecodingType.MEMORY_SAVING)
				.build(), new ImageLoadingListener() {
			@Override
			public void onLoadingStarted() {
				prog.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingFailed(FailReason failReason) {
				prog.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onLoadingComplete() {
				prog.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onLoadingCancelled() {
				prog.setVisibility(View.INVISIBLE);
			}
		});

		return rl;
	}

	/**
	 * Same as getImageView, except the container gets Gallery.LayoutParams with no margins instead
	 * of the shared margin params, for use as a Gallery item.
	 */
	public RelativeLayout getGalleryImageView(String url) {
		RelativeLayout rl = new RelativeLayout(context);
		Gallery.LayoutParams params = new Gallery.LayoutParams(
				Gallery.LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		rl.setLayoutParams(params);
		rl.setGravity(Gravity.CENTER);

		final ImageView img = new ImageView(context);
		img.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		final ProgressBar prog = new ProgressBar(context);
		RelativeLayout.LayoutParams progParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		prog.setLayoutParams(progParams);

		rl.addView(img);
		rl.addView(prog);

		CONSTANT.imageLoader.displayImage(url, img, new DisplayImageOptions.Builder()
		.cacheOnDisc()
		.decodingType(DecodingType.MEMORY_SAVING)
				.build(), new ImageLoadingListener() {
			@Override
			public void onLoadingStarted() {
				prog.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingFailed(FailReason failReason) {
				prog.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onLoadingComplete() {
				prog.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onLoadingCancelled() {
				prog.setVisibility(View.INVISIBLE);
			}
		});

		return rl;
	}

	/**
	 * The url argument is a video id: it becomes the v parameter of a watch URL, and
	 * getUrlVideoRTSP pulls it back out through extractYoutubeId before querying the feed.
	 */
	public VideoView getVideoView(final String url) {
		final VideoView vv = new VideoView(context);
		vv.setLayoutParams(params);

		MediaController mc = new MediaController(context);
		mc.setEnabled(true);
		mc.show();
		mc.setAnchorView(vv);
		mc.setMediaPlayer(vv);
		vv.setMediaController(mc);

		// The feed is read off the UI thread, and the stream is set on it.
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				return getUrlVideoRTSP(
						"https://www.youtube.com/watch?feature=player_embedded&v="
								+ url);
			}

			@Override
			protected void onPostExecute(String result) {
				// result is never null here, since getUrlVideoRTSP falls back to the watch URL it
				// was given.
				vv.setVideoURI(Uri.parse(result));
			}
		}.execute(null, null);

		vv.requestFocus();
		vv.start();

		return vv;
	}

	/**
	 * Turns a watch URL into a stream address by extracting the id, fetching that id's feed
	 * document and scanning its media:content elements; any exception is logged and the input URL
	 * comes back unchanged.
	 */
	public static String getUrlVideoRTSP(String urlYoutube) {
		String urlVideoRTSP = urlYoutube;
		try {
			// The setting interactivearabic.feed.url points the feed elsewhere.
			String feedUrl = System.getProperty("interactivearabic.feed.url",
					"http://gdata.youtube.com/feeds/api/videos/");
			DocumentBuilder documentBuilder;

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setExpandEntityReferences(false);
			documentBuilder = factory.newDocumentBuilder();
			String id = extractYoutubeId(urlYoutube);
			URL url = new URL(feedUrl + id);
			HttpURLConnection urlConnection = (HttpURLConnection) url
					.openConnection();
			Document doc;
			try {
				// The whole response is parsed before the finally disconnects, so the document no
				// longer needs the connection.
				doc = documentBuilder.parse(urlConnection.getInputStream());
			} finally {
				urlConnection.disconnect();
			}

			Element el = doc.getDocumentElement();
			NodeList list = el.getElementsByTagName("media:content");
			String foundUrl = urlYoutube;
			for (int i = 0; i < list.getLength(); i++) {
				Node node = list.item(i);
				if (node != null) {
					NamedNodeMap nodeMap = node.getAttributes();
					// Copying each node's attributes into a map by name lets format and url be
					// found whatever their order.
					HashMap<String, String> maps = new HashMap<String, String>();
					for (int j = 0; j < nodeMap.getLength(); j++) {
						Attr att = (Attr) nodeMap.item(j);
						maps.put(att.getName(), att.getValue());
					}
					// Only entries with yt:format count; each one with a url replaces foundUrl,
					// and format "1" ends the scan. For formats 6, 1, 5 the format-1 url is
					// returned, but if that entry has no url the format-6 url stays.
					if (maps.containsKey("yt:format")) {
						String format = maps.get("yt:format");
						if (maps.containsKey("url")) {
							foundUrl = maps.get("url");
						}
						if (format.equals("1")) {
							break;
						}
					}
				}
			}
			// Without a format "1" entry the last url seen is used
			urlVideoRTSP = foundUrl;

		} catch (Exception ex) {
			Log.e("Get Url Video RTSP Exception======>>", ex.toString());
		}
		return urlVideoRTSP;
	}

	/**
	 * With a query, returns the value of the last v parameter: watch?feature=player_embedded&v=abc
	 * gives abc. Without a query, returns the text after the last slash when the URL contains
	 * embed, as .../embed/abc gives abc. Otherwise, or if the URL cannot be parsed, null; an
	 * exception midway is logged and any id already found is returned.
	 */
	protected static String extractYoutubeId(String url)
			throws MalformedURLException {
		String id = null;
		try {
			String query = new URL(url).getQuery();
			if (query != null) {
				String[] queryParams = query.split("&");
				for (String row : queryParams) {
					String[] keyValue = row.split("=");
					if (keyValue[0].equals("v")) {
						id = keyValue[1];
					}
				}
			} else {
				if (url.contains("embed")) {
					id = url.substring(url.lastIndexOf("/") + 1);
				}
			}
		} catch (Exception ex) {
			Log.e("Exception", ex.toString());
		}
		return id;
	}

	/**
	 * Returns a WebView with zoom, JavaScript, plugins and wide-viewport overview on; its page
	 * loads only once the SSO key arrives, and activity is used to open mail links.
	 */
	public WebView getWebView(final String url, final Activity activity) {
		final WebView web = new WebView(context);
		web.setLayoutParams(params);
		web.getSettings().setBuiltInZoomControls(true);
		web.getSettings().setSupportZoom(true);
		web.getSettings().setJavaScriptEnabled(true);
		web.getSettings().setPluginsEnabled(true);
		web.getSettings().setPluginState(WebSettings.PluginState.ON);
		web.getSettings().setLoadWithOverviewMode(true);
		web.getSettings().setUseWideViewPort(true);
		// The SSO key is fetched off the UI thread, and the page is loaded in onPostExecute on the
		// UI thread; both values are encoded so a & or ? inside them cannot break the query.
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				return (new WebservicesUtils(context)).getSSO();
			}

			@Override
			protected void onPostExecute(String result) {
				// Example: key k&1 and url a?b=c become ssokey=k%261&ReturnURL=a%3Fb%3Dc.
				web.loadUrl("https://portal.example/SSOKey.aspx?ssokey=" + Uri.encode(result)
						+ "&ReturnURL=" + Uri.encode(url));
				super.onPostExecute(result);
			}
		}.execute(null, null);

		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url != null && url.length() > 0) {
					try {
						if (url.contains("mailto:")) {
							Intent goMail = new Intent(Intent.ACTION_VIEW);
							Uri data = Uri.parse(url);
							goMail.setData(data);
							activity.startActivity(goMail);
						} else {
							throw new Exception();
						}
					} catch (Exception ex) {
						view.clearView();
						web.loadUrl(url);
					}
					return true;
				}
				return false;
			}
		});
		return web;
	}
}
