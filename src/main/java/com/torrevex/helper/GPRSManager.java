/*
 * Sends a composed payload to a fixed gateway endpoint over HTTP and returns the response body as
 * text. postRequest URL-encodes the payload as the msg query parameter and adds the application's
 * international phone number as from. One client and one HttpPost are created per instance and
 * reused on every call. Any exception is logged and turns into a null return.
 */
package com.torrevex.helper;

import android.content.Context;
import android.util.Log;

import com.torrevex.TorreVexApp;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class GPRSManager
{
	private TorreVexApp app;
	private HttpClient client = null;
	private HttpPost httpPost = null;
	private HttpResponse response = null;
	private HttpEntity httpEntity = null;
	private InputStream is;
	private BufferedReader reader = null;
	private StringBuilder sb = null;
	private String payload = null;
	private String msg = null;
	private static String baseURL = "https://sms-gateway.example/Console/processSMS.jsp?";
	private String finalURL = null;

	public GPRSManager()
	{
		client = new DefaultHttpClient();
		httpPost = new HttpPost();
	}

	/**
	 * Only this constructor sets app; postRequest needs it for the sender number.
	 */
	public GPRSManager(Context context)
	{
		this();
		app = (TorreVexApp) context.getApplicationContext();
	}

	public String postRequest(String payLoad) throws Exception
	{
		try
		{
			payload = payLoad.trim();
			int firstspace = payload.indexOf(" ");
			// The payload must contain a space: with none, indexOf gives -1, substring throws, and
			// the method returns null through the catch.
			String start = payload.substring(0, firstspace);
			payload = start + " "
					+ payload.substring(firstspace + 1, payload.length());
			Log.d(TorreVexApp.TAG, "GPRS final payload length :" + payload.length());
			try
			{
				// URL-encoding turns spaces into "+" and escapes "?", so the whole payload fits in
				// one query parameter.
				msg = "&msg=" + URLEncoder.encode(payload, "UTF-8");
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
			Log.d(TorreVexApp.TAG, "GPRS final msg length :" + msg.length());
			// Both sender and message travel in the query string; the POST is sent with no body.
			finalURL = baseURL + "from=" + app.intNatPhoneNum + msg;
			Log.d(TorreVexApp.TAG, "GPRS final url :" + baseURL);
			httpPost.setURI(new URI(finalURL));
			response = client.execute(httpPost);
			httpEntity = response.getEntity();
			is = httpEntity.getContent();

			// Reads the body line by line with an 8-character buffer. Every line, the first
			// included, gets a trailing newline, so an empty body returns "null\n".
			reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
			sb = new StringBuilder();
			sb.append(reader.readLine() + "\n");
			String line = "0";
			while ((line = reader.readLine()) != null)
			{
				sb.append(line + "\n");
			}

			is.close();
			Log.d(TorreVexApp.TAG, "gprs response :" + sb.toString());

			return sb.toString();
		}
		catch (Exception e)
		{
			Log.e(TorreVexApp.TAG, "Exception in GPRS postRequest method. :" + e.toString());
			e.printStackTrace();
		}
		return null;
	}

}
