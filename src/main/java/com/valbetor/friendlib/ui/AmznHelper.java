package com.valbetor.friendlib.ui;

import android.content.Context;

public class AmznHelper
{
	private static final String INSTALLER_AMAZON = "com.amazon.venezia";

	/**
	 * isAmazonMode()
	 * @param context
	 * @return
	 *  // True when the Amazon Appstore installed this app.
	 */
	public static boolean isAmazonMode(Context context)
	{
		final String installer =
			context.getPackageManager().getInstallerPackageName(context.getPackageName());
		return INSTALLER_AMAZON.equals(installer);
	}
}
