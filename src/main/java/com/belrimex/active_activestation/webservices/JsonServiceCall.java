/*
 * Sends one JSON POST to a given URL and returns the response body as text. The constructor fixes
 * the URL and body; getServiceResponse creates a fresh client with long timeouts, sets JSON
 * headers, executes the request, stores the HTTP status in a static field and reads the body as
 * UTF-8, then shuts the client down whatever happens.
 */
package com.belrimex.active_activestation.webservices;

import android.content.Context;

import com.belrimex.active_activestation.utility.Cons;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class JsonServiceCall {

	private HttpPost post;
	private StringEntity stringEntity;
	private Context mContext;

	/**
	 * Both timeouts are in milliseconds: 500000 is about 8 minutes to connect and 800000 about 13
	 * minutes between reads.
	 */
	public static final int CONNECTION_TIME_OUT = 500000;
	public static final int SOCKET_TIME_OUT = 800000;
	/**
	 * Static, so it is shared by all instances and holds the status of the latest request that got
	 * a response; 0 until one does.
	 */
	public static int status_code = 0;

	public JsonServiceCall(Context context, String url, StringEntity stringEntity) {
		post = new HttpPost(url);
		this.stringEntity = stringEntity;
		mContext = context;
	}

	/**
	 * Returns the body with line breaks removed, since readLine drops them (a\nb becomes ab); an
	 * empty string on a connect or socket timeout, and null on any other IOException.
	 */
	public String getServiceResponse() {
		String responseText = "";

		HttpClient client = new DefaultHttpClient();

		HttpParams httpParameters = client.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, CONNECTION_TIME_OUT);
		HttpConnectionParams.setSoTimeout(httpParameters, SOCKET_TIME_OUT);
		StringBuffer stringBuffer = new StringBuffer("");

		try {

			try {

				post.setHeader(Cons.CONTENT_TYPE, Cons.APPLICATION_JSON);
				post.setHeader(Cons.ACCESS, Cons.APPLICATION_JSON);

				post.setEntity(stringEntity);

				HttpResponse response = client.execute(post);

				status_code = response.getStatusLine().getStatusCode();

				BufferedReader br = new BufferedReader(new InputStreamReader(
						(response.getEntity().getContent()), Cons.UTF_8));

				String strLine = null;
				while ((strLine = br.readLine()) != null) {
					stringBuffer.append(strLine);
				}
				br.close();

				responseText = stringBuffer.toString();
				System.out.println("responseText :" + responseText);

			} catch (ConnectTimeoutException e) {
				return responseText;
			} catch (SocketTimeoutException e) {
				
				return responseText;
			} catch (IOException e) {
				responseText = null;
			}

		} finally {
			// each call has its own client: its connection goes with the call
			client.getConnectionManager().shutdown();
		}

		return responseText;
	}
}
