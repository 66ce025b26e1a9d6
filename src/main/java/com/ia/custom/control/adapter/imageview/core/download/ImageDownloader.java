package com.ia.custom.control.adapter.imageview.core.download;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Chooses the image source by URL protocol; subclasses supply the network access.
 */
public abstract class ImageDownloader {

	protected static final String PROTOCOL_FILE = "file";

	/** Retrieves {@link InputStream} of image by URL, from a local file or from the network. */
	public InputStream getStream(URL imageUrl) throws IOException {
		String protocol = imageUrl.getProtocol();
		// Every protocol other than "file" goes to getStreamFromNetwork.
		return PROTOCOL_FILE.equals(protocol) ? getStreamFromFile(imageUrl) : getStreamFromNetwork(imageUrl);
	}

	protected InputStream getStreamFromFile(URL imageUrl) throws IOException {
		// The caller owns the returned stream and must close it.
		return new BufferedInputStream(imageUrl.openStream());
	}

	protected abstract InputStream getStreamFromNetwork(URL imageUrl) throws IOException;
}
