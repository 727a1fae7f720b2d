package com.valbetor.friendlib.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValbetorHttpClient
{
	/** Connect and read timeouts in milliseconds. */
	public static int sConnectTimeout = 10000;
	public static int sReadTimeout = 15000;

	private static final Pattern CHARSET = Pattern.compile("(?i)charset=\"?(\\w[\\w.:-]*)");

	/**
	 * rawTextFetch()
	 * @param url
	 * @return
	 *  // The text of the page, decoded with the charset that the response names (UTF-8 when
	 *  // none). Throws UnknownHostException, SocketTimeoutException, or an IOException for other
	 *  // failures and for an HTTP error status.
	 */
	public static String rawTextFetch(String url) throws IOException
	{
		final HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(sConnectTimeout);
		conn.setReadTimeout(sReadTimeout);
		try {
			final int status = conn.getResponseCode();
			if (status >= 400) {
				throw new IOException("HTTP " + status + " " + url);
			}

			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			final InputStream in = conn.getInputStream();
			try {
				final byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			}
			finally {
				in.close();
			}
			return new String(out.toByteArray(), charsetOf(conn.getContentType()));
		}
		finally {
			conn.disconnect();
		}
	}

	private static Charset charsetOf(String contentType)
	{
		if (contentType != null) {
			final Matcher m = CHARSET.matcher(contentType);
			if (m.find() && Charset.isSupported(m.group(1))) {
				return Charset.forName(m.group(1));
			}
		}
		return Charset.forName("UTF-8");
	}
}
