/*
 * Calls REST endpoints under Cons.BASE_URL with HTTP GET and returns each response body as a raw
 * string. Each public method builds a URL from its arguments, logs it, passes it to
 * downloadFromServer, and turns a null body into an empty string. downloadFromServer opens a fresh
 * HTTP client for each call, requires status 200, reads the body through convertStreamToString,
 * and reports any failure as ApiException. Because downloadFromServer is static and synchronized,
 * requests from all instances run one at a time. Free-text arguments pass through encode, while
 * ids and dates are appended as given.
 */
package com.belrimex.active_activestation.webservices;

import com.belrimex.active_activestation.utility.Cons;
import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public class ServiceCall {
	
	private String mServiceMethod;
	/**
	 * Only this exact status code is accepted; any other code, including other 2xx codes, leads to
	 * an ApiException in downloadFromServer.
	 */
	private static final int HTTP_STATUS_OK = 200;
	  private static final String logTag = "ServiceCall";
	  private static String TAG="ServiceCall";
	  /**
	   * HttpConnectionParams takes these values in milliseconds, so 500000 allows 500 seconds to
	   * connect and SOCKET_TIME_OUT allows 800 seconds of silence between reads.
	   */
	  public static final int CONNECTION_TIME_OUT = 500000;
	  public static final int SOCKET_TIME_OUT = 800000;

	  /**
	   * The context argument is not kept; only the method name is stored.
	   */
	  public ServiceCall(Context context, String serviceMethod) {
			mServiceMethod = serviceMethod;
		  }
	  
	  public String GethistoryDaily(String userid,String currentDate) throws ApiException {
			// userid and currentDate are concatenated without encoding, so they must already be
			// URL-safe; a space or '&' inside them would change the query.
			String finalURL = Cons.BASE_URL + "userhistory/gethistorydaily?userid=" + userid+"&currentDate="+currentDate;
			Log.d(logTag, "finalURL " + finalURL);
			String mResponce = downloadFromServer(finalURL);
			Log.d(logTag, "just call response " + mResponce);
			
			// downloadFromServer returns null when the response has no entity; mapping that to ""
			// lets callers parse without a null check, though an empty body and a missing body
			// then look alike.
			if (mResponce == null)
				mResponce = "";

			return mResponce;

		}
	  
	  public String GethistoryWeekly(String userid,String currentDate) throws ApiException {
			String finalURL = Cons.BASE_URL + "userhistory/gethistorydaily?userid=" + userid+"&currentDate="+currentDate;
			Log.d(logTag, "finalURL " + finalURL);
			String mResponce = downloadFromServer(finalURL);
			Log.d(logTag, "just call response " + mResponce);
			
			if (mResponce == null)
				mResponce = "";

			return mResponce;

		}
	  
	  public String GetHistoryMonthly(String userid,String currentDate) throws ApiException {
			String finalURL = Cons.BASE_URL + "userhistory/gethistorydaily?userid=" + userid+"&currentDate="+currentDate;
			Log.d(logTag, "finalURL " + finalURL);
			String mResponce = downloadFromServer(finalURL);
			Log.d(logTag, "just call response " + mResponce);
			
			if (mResponce == null)
				mResponce = "";

			return mResponce;

		}
	  
	  public String SendEmail(String msg,String sub,String from,String userName) throws ApiException {
			// All four values are encoded, so a message such as "a b&c" is sent as "a+b%26c" and
			// cannot split into extra query parameters.
			String finalURL = Cons.BASE_URL + "security/sendMail?msg=" + encode(msg)+"&sub="+encode(sub)+"&from="+encode(from)+"&userName="+encode(userName);
			Log.d(logTag, "finalURL " + finalURL);
			String mResponce = downloadFromServer(finalURL);
			Log.d(logTag, "just call response " + mResponce);
			
			if (mResponce == null)
				mResponce = "";

			return mResponce;

		}
	  
	  public String LoginService(String userName,String password) throws ApiException {
	   // Both credentials are encoded, so characters such as '&' or '+' in a password are sent as
	   // literal text.
	   String finalURL = Cons.BASE_URL + "security/login?userName=" + encode(userName)+"&password="+encode(password);
	   // the password is masked so it never reaches the log
	   Log.d(logTag, "finalURL " + finalURL.substring(0, finalURL.indexOf("&password=")) + "&password=***");
	   String mResponce = downloadFromServer(finalURL);
	   Log.d(logTag, "just call response " + mResponce);
	   
	   if (mResponce == null)
	    mResponce = "";

	   return mResponce;

	  }
	  
	  public String ErrorLog(String userID,String error) throws ApiException {
		   // Only the error text is encoded; userID is appended as given.
		   String finalURL = Cons.BASE_URL + "common/SaveErrorReport?UserID=" + userID+"&Error="+encode(error);
		   Log.d(logTag, "finalURL " + finalURL);
		   String mResponce = downloadFromServer(finalURL);
		   Log.d(logTag, "just call response " + mResponce);
		   
		   if (mResponce == null)
		    mResponce = "";

		   return mResponce;

	  }
	  
	  public String DailyPieChart(String userid) throws ApiException {
			// This request takes only the user id; the period split is decided by the server's
			// response, not by any argument here.
			String finalURL = Cons.BASE_URL + "userhistory/gethistorybydayweekmonth?userid=" + userid;
			Log.d(logTag, "finalURL " + finalURL);
			String mResponce = downloadFromServer(finalURL);
			Log.d(logTag, "just call response " + mResponce);
			
			if (mResponce == null)
				mResponce = "";

			return mResponce;

		}
	  
	  public String GetUsersByGroup(String groupid) throws ApiException {
			String finalURL = Cons.BASE_URL + "common/getAllUserInGroup?groupid=" + groupid;
			Log.d(logTag, "finalURL " + finalURL);
			String mResponce = downloadFromServer(finalURL);
			Log.d(logTag, "just call response " + mResponce);
			
			if (mResponce == null)
				mResponce = "";

			return mResponce;

		}
	  
	  public String GetAllEquipment() throws ApiException {
			// Builds the same URL as GetAllEquipmnets, so both methods return the same data.
			String finalURL = Cons.BASE_URL + "equipment/getallequipment";
			Log.d(logTag, "finalURL " + finalURL);
			String mResponce = downloadFromServer(finalURL);
			Log.d(logTag, "just call response " + mResponce);
			
			if (mResponce == null)
				mResponce = "";

			return mResponce;

		}
	  
	  public String GetUsers(String groupid) throws ApiException {
			String finalURL = Cons.BASE_URL + "common/getgroupbyuser?groupid=" + groupid;
			Log.d(logTag, "finalURL " + finalURL);
			String mResponce = downloadFromServer(finalURL);
			Log.d(logTag, "just call response " + mResponce);
			
			if (mResponce == null)
				mResponce = "";

			return mResponce;

		}
	  
	  public String ForgotPass(String email) throws ApiException {
			String finalURL = Cons.BASE_URL + "security/forgetpassword?email=" + encode(email);
			Log.d(logTag, "finalURL " + finalURL);
			String mResponce = downloadFromServer(finalURL);
			Log.d(logTag, "just call response " + mResponce);
			
			if (mResponce == null)
				mResponce = "";

			return mResponce;

		}

	  public String GCMService(String userId,String deviceId,String platform) throws ApiException {
	   // None of the three values is encoded, so a device id containing reserved characters such
	   // as '+' or '&' would arrive altered.
	   String finalURL = Cons.BASE_URL + "security/adduserdevice?userId=" + userId+"&deviceId="+deviceId
	     +"&platform="+platform;
	   Log.d(logTag, "finalURL " + finalURL);
	   String mResponce = downloadFromServer(finalURL);
	   Log.d(logTag, "just call response " + mResponce);
	   
	   if (mResponce == null)
	    mResponce = "";

	   return mResponce;

	  }
	  
	  public String DeleteGoal(String id) throws ApiException {
			// The value is sent as goalId, even though the method parameter is named id.
			String finalURL = Cons.BASE_URL + "goal/DeleteGoalFromHistory?goalId=" + id;
			Log.d(logTag, "finalURL " + finalURL);
			String mResponce = downloadFromServer(finalURL);
			Log.d(logTag, "just call response " + mResponce);
			
			if (mResponce == null)
				mResponce = "";

			return mResponce;

		}
	  
	  public String DeleteGroups(String groupid) throws ApiException {
			String finalURL = Cons.BASE_URL + "common/DeleteGroup?groupid=" + groupid;
			Log.d(logTag, "finalURL " + finalURL);
			String mResponce = downloadFromServer(finalURL);
			Log.d(logTag, "just call response " + mResponce);
			
			if (mResponce == null)
				mResponce = "";

			return mResponce;

		}

	  public String GetGoalByUserID(String userid) throws ApiException {
	   String finalURL = Cons.BASE_URL + "goal/getgoalbyuser?userid=" + userid;
	   Log.d(logTag, "finalURL " + finalURL);
	   String mResponce = downloadFromServer(finalURL);
	   Log.d(logTag, "just call response " + mResponce);
	   
	   if (mResponce == null)
	    mResponce = "";

	   return mResponce;

	  }
	  
	  public String GetAllGoalByUserID(String userid) throws ApiException {
			String finalURL = Cons.BASE_URL + "goal/GetGoalHistoryByUser?userid=" + userid;
			Log.d(logTag, "finalURL " + finalURL);
			String mResponce = downloadFromServer(finalURL);
			Log.d(logTag, "just call response " + mResponce);
			
			if (mResponce == null)
				mResponce = "";

			return mResponce;

		}

	  public String GetGoalByID(String Id) throws ApiException {
	   String finalURL = Cons.BASE_URL + "goal/getgoalbyid?id=" + Id;
	   Log.d(logTag, "finalURL " + finalURL);
	   String mResponce = downloadFromServer(finalURL);
	   Log.d(logTag, "just call response " + mResponce);
	   
	   if (mResponce == null)
	    mResponce = "";

	   return mResponce;

	  }
	  
	  public String GetAllDataDemo(String userid,String eqId) throws ApiException {
			String finalURL = Cons.BASE_URL + "userhistory/getactivitybyequipment?userid=" + userid+"&EqId="+eqId;
			Log.d(logTag, "finalURL " + finalURL);
			String mResponce = downloadFromServer(finalURL);
			Log.d(logTag, "just call response " + mResponce);
			
			if (mResponce == null)
				mResponce = "";

			return mResponce;

		}
	  
	  public String GetAllSchedule(String userid,String date) throws ApiException {
			String finalURL = Cons.BASE_URL + "schedule/schedulebydate?userid=" + userid+"&curDate="+date;
			Log.d(logTag, "finalURL " + finalURL);
			String mResponce = downloadFromServer(finalURL);
			Log.d(logTag, "just call response " + mResponce);
			
			if (mResponce == null)
				mResponce = "";

			return mResponce;

		}
	  
	  public String GetScheduleByDate(String date) throws ApiException {
			String finalURL = Cons.BASE_URL + "schedule/GetAllScheduleByDate?curDate="+date;
			Log.d(logTag, "finalURL " + finalURL);
			String mResponce = downloadFromServer(finalURL);
			Log.d(logTag, "just call response " + mResponce);
			
			if (mResponce == null)
				mResponce = "";

			return mResponce;

		}
	  
	  public String AddedChallenges(String userid) throws ApiException {
			String finalURL = Cons.BASE_URL + "challenge/getchallengebyuser?userid="+userid;
			Log.d(logTag, "finalURL " + finalURL);
			String mResponce = downloadFromServer(finalURL);
			Log.d(logTag, "just call response " + mResponce);
			
			if (mResponce == null)
				mResponce = "";

			return mResponce;

		}
	  
	  public String GetAllGroups(String userid) throws ApiException {
			String finalURL = Cons.BASE_URL + "common/getgroup?userid="+userid;
			Log.d(logTag, "finalURL " + finalURL);
			String mResponce = downloadFromServer(finalURL);
			Log.d(logTag, "just call response " + mResponce);
			
			if (mResponce == null)
				mResponce = "";

			return mResponce;

		}
	  
	  public String GetAllEquipmnets() throws ApiException {
			String finalURL = Cons.BASE_URL + "equipment/getallequipment";
			Log.d(logTag, "finalURL " + finalURL);
			String mResponce = downloadFromServer(finalURL);
			Log.d(logTag, "just call response " + mResponce);
			
			if (mResponce == null)
				mResponce = "";

			return mResponce;

		}
	  
	  public String MyChallenges(String userid) throws ApiException {
			String finalURL = Cons.BASE_URL + "challenge/getmychallenge?userid="+userid;
			Log.d(logTag, "finalURL " + finalURL);
			String mResponce = downloadFromServer(finalURL);
			Log.d(logTag, "just call response " + mResponce);
			
			if (mResponce == null)
				mResponce = "";

			return mResponce;

		}
	  
	  public String EquipDetail(String equipmentno) throws ApiException {
			String finalURL = Cons.BASE_URL + "equipment/getequipmentbyEquipNo?equipmentno="+equipmentno;
			Log.d(logTag, "finalURL " + finalURL);
			String mResponce = downloadFromServer(finalURL);
			Log.d(logTag, "just call response " + mResponce);
			
			if (mResponce == null)
				mResponce = "";

			return mResponce;

		}
	  
	  public String GroupUsersList(String groupid) throws ApiException {
			String finalURL = Cons.BASE_URL + "common/getAllUserInGroup?groupid=" + groupid;
			Log.d(logTag, "finalURL " + finalURL);
			String mResponce = downloadFromServer(finalURL);
			Log.d(logTag, "just call response " + mResponce);
			
			if (mResponce == null)
				mResponce = "";

			return mResponce;

		}
	  
	  public String UsersList() throws ApiException {
			String finalURL = Cons.BASE_URL + "common/getUsers";
			Log.d(logTag, "finalURL " + finalURL);
			String mResponce = downloadFromServer(finalURL);
			Log.d(logTag, "just call response " + mResponce);
			
			if (mResponce == null)
				mResponce = "";

			return mResponce;

		}
	  
	  public String ShowStatusService(String id) throws ApiException {
			String finalURL = Cons.BASE_URL + "challenge/getchallengebyid?id=" + id;
			Log.d(logTag, "finalURL " + finalURL);
			String mResponce = downloadFromServer(finalURL);
			Log.d(logTag, "just call response " + mResponce);
			
			if (mResponce == null)
				mResponce = "";

			return mResponce;

		}
	  
	  public String AcceptChallengeService(String challengeid,String receiverid,String accept) throws ApiException {
			// Accept and decline requests go to the same endpoint; only the value passed as accept
			// tells the server which action is meant.
			String finalURL = Cons.BASE_URL + "challenge/acceptchallenge?challengeid=" + challengeid+"&receiverid="+
					receiverid+"&accept="+accept;
			Log.d(logTag, "finalURL " + finalURL);
			String mResponce = downloadFromServer(finalURL);
			Log.d(logTag, "just call response " + mResponce);
			
			if (mResponce == null)
				mResponce = "";

			return mResponce;

		}
	  
	  public String DeclineChallengeService(String challengeid,String receiverid,String accept) throws ApiException {
			// Identical URL shape to AcceptChallengeService, so the caller must pass the declining
			// value in accept.
			String finalURL = Cons.BASE_URL + "challenge/acceptchallenge?challengeid=" + challengeid+"&receiverid="+
			receiverid+"&accept="+accept;
			Log.d(logTag, "finalURL " + finalURL);
			String mResponce = downloadFromServer(finalURL);
			Log.d(logTag, "just call response " + mResponce);
			
			if (mResponce == null)
				mResponce = "";

			return mResponce;

		}
	  
	  /** Free text goes into a query string encoded, so spaces and '&' arrive as typed. */
	  private static String encode(String value) {
		  try {
			  // String.valueOf turns a null argument into the four characters "null" instead of
			  // throwing, so a missing value reaches the server as that text.
			  return URLEncoder.encode(String.valueOf(value), "UTF-8");
		  } catch (UnsupportedEncodingException e) {
			  // UTF-8 support is required on every Java platform, so this branch is not expected
			  // to run; it exists only because the checked exception must be handled.
			  throw new IllegalStateException(e);
		  }
	  }

	  /**
	   * Being static and synchronized, this method holds the class lock for the whole request, so
	   * a slow call delays every other call in the class, up to the timeouts above.
	   */
	  protected static synchronized String downloadFromServer(final String url)
		      throws ApiException {
		    String retval = null;
		    // only the part before the query is logged, the query may hold credentials
		    int queryStart = url.indexOf('?');
		    Log.d(logTag, "Fetching " + (queryStart >= 0 ? url.substring(0, queryStart) : url));
		    // A new client for each request means no connection is reused between calls, which
		    // keeps the shutdown in the finally block scoped to this call only.
		    HttpClient client = new DefaultHttpClient();
		    HttpConnectionParams.setConnectionTimeout(client.getParams(),
		        CONNECTION_TIME_OUT);
		    HttpConnectionParams.setSoTimeout(client.getParams(), SOCKET_TIME_OUT);

		    HttpGet request = new HttpGet(url);

		    try {
		      HttpResponse response = client.execute(request);
		      Log.d(logTag, "response " + response);
		      // Check if server response is valid
		      StatusLine status = response.getStatusLine();
		      // This ApiException is thrown inside the try, so the catch below wraps it again;
		      // callers see the outer "Problem connecting" message with this one as its cause.
		      if (status.getStatusCode() != HTTP_STATUS_OK) {
		        throw new ApiException("Invalid response from last fm"
		            + status.toString());
		      }
		      // Pull content stream from response
		      HttpEntity entity = response.getEntity();
		      // When the response carries no entity, retval stays null and the method returns null
		      // without an error.
		      if (entity != null) {

		        InputStream inputStream = null;
		        try {
		          inputStream = entity.getContent();
		          // The body is read completely into memory here, so very large responses are held
		          // as one string.
		          retval = convertStreamToString(inputStream);
		          Log.i(TAG, retval);

		        } finally {
		          if (inputStream != null) {
		            inputStream.close();
		          }
		          // consumeContent runs even when reading fails, so the entity is finished before
		          // the connection manager is shut down.
		          entity.consumeContent();
		        }

		      }

		    } catch (Exception e) {
		      // Catching Exception means timeouts, I/O errors, the status check above and runtime
		      // errors all leave this method as ApiException, each with the original as its cause.
		      throw new ApiException("Problem connecting to the server "
		          + e.getMessage(), e);
		    } finally {
		      // each call has its own client: its connection goes with the call
		      client.getConnectionManager().shutdown();
		    }
		    // The result is a non-null string after a 200 response with a body, and null after a
		    // 200 response with no body.
		    return retval;
		  }
	  
	  /**
	   * Reads the stream with the platform default charset, line by line, and closes it before
	   * returning.
	   */
	  public static String convertStreamToString(java.io.InputStream is) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			StringBuilder sb = new StringBuilder();
			String line = null;
			try {
				while ((line = reader.readLine()) != null) {
					// readLine strips "\r\n", "\n" or "\r", and every line gets "\n" appended, so
					// a body "a\r\nb" becomes "a\nb\n", with a trailing newline even if the input
					// had none.
					sb.append((line + "\n"));
				}
			} catch (IOException e) {
				// A read error is only printed; the text read so far is still returned, so a
				// partial body can reach the caller without an exception.
				e.printStackTrace();
			} finally {
				try {
					// The stream is closed here as well, so the close in downloadFromServer acts
					// on a stream that is already closed.
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The full body is logged here and again by the caller at info level.
			Log.i("Response", sb.toString());
			return sb.toString();
		}

	  /**
	   * Exception for this API
	   */
	  public static class ApiException extends Exception {
	    private static final long serialVersionUID = 1L;

	    /**
	     * This constructor is used when no underlying cause exists.
	     */
	    public ApiException(final String msg) {
	      super(msg);
	    }

	    // constructor
	    public ApiException(final String msg, final Throwable thr) {
	      // Keeps the underlying failure as the cause, so the original stack trace stays available
	      // to whoever catches this exception.
	      super(msg, thr);
	    }
	  }


}
