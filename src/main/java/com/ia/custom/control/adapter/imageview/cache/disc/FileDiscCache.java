/*
 * Maps each url to one file in a single folder through the name generator. get returns that path
 * whether or not the file exists. The loader writes image bytes straight to that path, so put has
 * nothing left to do. clear empties the folder.
 */
package com.ia.custom.control.adapter.imageview.cache.disc;

import com.ia.custom.control.adapter.imageview.cache.disc.naming.FileNameGenerator;

import java.io.File;

/** Keeps each image in a file of one folder, named by a {@link FileNameGenerator}. */
public class FileDiscCache implements DiscCacheAware {

	private final File cacheDir;
	private final FileNameGenerator fileNameGenerator;

	public FileDiscCache(File cacheDir, FileNameGenerator fileNameGenerator) {
		this.cacheDir = cacheDir;
		this.fileNameGenerator = fileNameGenerator;
	}

	/** The url's file in the folder; it exists once the image is saved. */
	@Override
	public File get(String url) {
		return new File(cacheDir, fileNameGenerator.generate(url));
	}

	/** The file is written where get named it, so it is already in place. */
	@Override
	public void put(String url, File file) {
	}

	@Override
	public void clear() {
		File[] files = cacheDir.listFiles();
		// listFiles gives null when the folder is missing or can't be listed, and clear then does
		// nothing; a file whose delete fails is left as it is.
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}
