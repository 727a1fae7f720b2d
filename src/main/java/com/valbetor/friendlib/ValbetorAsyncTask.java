package com.valbetor.friendlib;

import android.os.AsyncTask;

/**
 * The base of the library's and its apps' background tasks.
 */
public abstract class ValbetorAsyncTask<Params, Progress, Result>
	extends AsyncTask<Params, Progress, Result>
{
}
