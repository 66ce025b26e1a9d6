/*
 * Holds shared constants: integer content-type codes with a test for the web-view types, string
 * keys with a preferences name, and one static ImageLoader that Utils initializes.
 */
package com.lorleno.control;

import com.ia.custom.control.adapter.imageview.core.ImageLoader;

public class CONSTANT {

	public static class TYPE {
		public static final int VIDEO = 1;
		public static final int IMAGE = 2;
		public static final int CHAT = 3;
		public static final int FORM = 4;
		public static final int MIX = 5;

		/**
		 * CHAT, FORM and MIX give true; VIDEO, IMAGE and any other value give false.
		 */
		public static boolean isWebView(int type) {
			if ((type == CHAT) || (type == FORM) || (type == MIX)) {
				return true;
			}
			return false;
		}
	}

	public static final String EmailKey = "email";
	public static final String PasswordKey = "password";
	public static final String IsLoggedInKey = "isLoggedIn";
	public static final String SHARED_PREF_NAME = "InteractiveArabic";
	public static final String RestoreKey = "restore";
	public static final String MembersNum = "MembersNum";
	public static ImageLoader imageLoader = ImageLoader.getInstance();
}
