/*
 * Supplies ImageDownloader's network stream by opening a URLConnection with 20-second connect and
 * read timeouts and buffering its input.
 */
package com.ia.custom.control.adapter.imageview.core.download;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/** Reads network images through {@link URLConnection}. */
public class URLConnectionImageDownloader extends ImageDownloader {

	/**
	 * Milliseconds, the unit URLConnection's timeout setters take.
	 */
	private static final int TIMEOUT = 20000;

	@Override
	protected InputStream getStreamFromNetwork(URL imageUrl) throws IOException {
		URLConnection connection = imageUrl.openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		return new BufferedInputStream(connection.getInputStream());
	}
}
