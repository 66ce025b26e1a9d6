package com.lorleno.interactivearabic.main;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
