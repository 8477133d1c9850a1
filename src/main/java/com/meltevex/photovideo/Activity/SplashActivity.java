/*
 * Decides on each launch where the app goes next, and on the first online launch fills the local
 * database with settings fetched from the server. onCreate resets the shared lists in Common,
 * starts SettingService and branches on connectivity: offline goes straight to DefaultActivity,
 * online goes through getData. The first-time path posts the package name to the setdownload
 * endpoint and requests the settings JSON. A chain of DecodeAppSettingData tasks writes that
 * JSON's four arrays to SQLite and ends in callHome. Later launches start DownloadService and call
 * callHome at once.
 */
package com.meltevex.photovideo.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.meltevex.photovideo.AdClass.CommonUtilities;
import com.meltevex.photovideo.Adapter.DatabaseAdapter;
import com.meltevex.photovideo.R;
import com.meltevex.photovideo.Util.AppPrefs;
import com.meltevex.photovideo.exit.services.Common;
import com.meltevex.photovideo.AdClass.ConnectionDetector;
import com.meltevex.photovideo.exit.services.SettingService;
import com.meltevex.photovideo.service.DownloadService;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity {

	/**
	 * Created in onCreate and stopped in onDestroy; both requests are tagged TAG_REQUEST and added
	 * to this queue.
	 */
	private RequestQueue mVolleyQueue;

	private static final String TAG_REQUEST = "MY_TAG";
	/**
	 * Shared field that getDataSetDown and getAppSettingData each overwrite with their own request
	 * just before queueing it.
	 */
	JsonObjectRequest jsonObjRequest;

	ConnectionDetector cd;

	JSONObject responseAppData;
	/**
	 * JSON body for the setdownload POST, set in getDataSetDown and read later by getBody when
	 * Volley sends the request.
	 */
	String requestBody;

	AppPrefs objPref;

	public static String name = "";

	/**
	 * Filled from the settings response and read by the task chain in the order Images, Videos,
	 * StickerCategories, ABCCategories.
	 */
	JSONArray jsonImages, jsonVideos, jsonABCdata, jsonstickerdata;

	/**
	 * Shared by every DecodeAppSettingData task, each of which opens and closes it. The next task
	 * starts only from the previous one's onPostExecute, so two tasks never use it at once.
	 */
	SQLiteDatabase myDatabase;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		ProgressBar progressbar = findViewById(R.id.Progress_status_text);
		progressbar.setVisibility(View.VISIBLE);


		objPref = new AppPrefs(SplashActivity.this);
		cd = new ConnectionDetector(SplashActivity.this);

		mVolleyQueue = Volley.newRequestQueue(SplashActivity.this);
		try {
			// Fresh empty lists on every launch, so data left in Common by an earlier run in the
			// same process is dropped.
			Common.allAppsArrayList = new ArrayList<>();
			Common.withBannersArrayList = new ArrayList<>();
			Common.withoutBannersArrayList = new ArrayList<>();
			Common.commonAllAppsArrayList = new ArrayList<>();
		} catch (Exception ex) {

		}
		// Started before the connectivity check, so it runs on both the online and the offline
		// path.
		startService(new Intent(SplashActivity.this, SettingService.class));

		try {
			// An offline launch skips the settings download and both splash follow-ups and goes
			// straight to DefaultActivity.
			if (cd.isConnectingToInternet()) {
				getData();
			} else {
				callHomeOffline();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue's dispatchers when the splash screen is destroyed, which normally
		// follows its own finish in callHome or callHomeOffline.
		mVolleyQueue.stop();
	}

	private void getData() {
		// The flag counts as first-time when it is empty, a single space or "true"; any other
		// value, such as "false", takes the later-launch branch.
		if (objPref.getIsFirstTimeLoading().equals("") || objPref.getIsFirstTimeLoading().equals(" ") || objPref.getIsFirstTimeLoading().equals("true")) {
			getDataSetDown();
			// Written as "false" before the settings request completes, so this branch does not
			// repeat a failed fetch on the next launch.
			objPref.setIsFirstTimeLoading("false");
			// Navigation on the first-time path waits for this request. callHome runs from its
			// error listener, after a parse failure, or at the end of the task chain.
			getAppSettingData();

		} else {
			// Later launches do not wait on the network here; they start DownloadService and leave
			// after the usual delay.
			startService(new Intent(SplashActivity.this, DownloadService.class));
			Log.e("Service", "Started from splashbg");
			callHome();
		}
	}

	/**
	 * Waits 500 ms on a main-thread handler, then opens SplashActivity1 and finishes this screen
	 * so Back does not return to it.
	 */
	public void callHome() {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(SplashActivity.this, SplashActivity1.class));
				finish();
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
			}
		}, 500);
	}

	/**
	 * Uses the same 500 ms delay as callHome but leads to DefaultActivity, bypassing
	 * SplashActivity1 and SkipActivity.
	 */
	public void callHomeOffline() {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(SplashActivity.this, DefaultActivity.class));
				finish();
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
			}
		}, 500);
	}

	/**
	 * Sends {"aId": <package name>} as a POST; its response listener is empty, and navigation
	 * never waits on this call.
	 */
	private void getDataSetDown() {
		final String URL = "http://backend.example/appAdmin/index.php/api/setdownload";

		JSONObject jsonBody = null;
		try {
			jsonBody = new JSONObject();
			jsonBody.put("aId", getApplicationContext().getPackageName());
			requestBody = jsonBody.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		Uri.Builder queryParameter = Uri.parse(URL).buildUpon();
		// The null body passed here is replaced by the getBody override below, which supplies
		// requestBody as UTF-8.
		jsonObjRequest = new JsonObjectRequest(Request.Method.POST, queryParameter.toString(), null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject _response) {

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				NetworkResponse response = error.networkResponse;
				// Only a ServerError that carries a response has a body to read, and its charset
				// is taken from the response headers.
				if (error instanceof ServerError && response != null) {
					try {
						String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
						JSONObject obj = new JSONObject(res);
						Log.e("", "");
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
				}

				if (error instanceof NetworkError) {
				} else if (error instanceof ServerError) {
				} else if (error instanceof AuthFailureError) {
				} else if (error instanceof ParseError) {
				} else if (error instanceof NoConnectionError) {
				} else if (error instanceof TimeoutError) {
				}
			}
		}) {
			@Override
			public String getBodyContentType() {
				return "application/json; charset=utf-8";
			}

			@Override
			public byte[] getBody() {
				try {
					// The value is null when building the JSON above failed, and the POST then
					// carries no body.
					return requestBody == null ? null : requestBody.getBytes("utf-8");
				} catch (Exception uee) {
					VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
					return null;
				}
			}
		};
		// The first timeout is 30 s with one retry. Volley grows the timeout by timeout × 1.0, so
		// the retry waits 60 s, about 90 s in all before the error listener runs.
		jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));

		jsonObjRequest.setTag(TAG_REQUEST);
		// Adding request to volley request queue
		mVolleyQueue.add(jsonObjRequest);
	}

	private void getAppSettingData() {
		String url = CommonUtilities.ImageUrls;
		// The query string is appended to the base URL from CommonUtilities before parsing.
		Uri.Builder queryParameter = Uri.parse(url + "getdir.php?oauth_tocken=YOUR_OAUTH_TOKEN").buildUpon();
		jsonObjRequest = new JsonObjectRequest(Request.Method.GET, queryParameter.toString(), null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject _response) {
				try {

					// All four arrays must be present. A missing key throws before the first task
					// starts, so nothing is inserted and the app goes on as after a failed request.
					responseAppData = _response;

					jsonImages = responseAppData.getJSONArray("Images");
					jsonVideos = responseAppData.getJSONArray("Videos");
					jsonstickerdata = responseAppData.getJSONArray("StickerCategories");
					jsonABCdata = responseAppData.getJSONArray("ABCCategories");

					// Insertion runs as a chain: Images -> Videos -> StickerCategories -> ABCCategories
					new DecodeAppSettingData(jsonImages, "Images").execute();

				} catch (Exception ex) {
					ex.printStackTrace();
					callHome();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (error instanceof NetworkError) {
				} else if (error instanceof ServerError) {
				} else if (error instanceof AuthFailureError) {
				} else if (error instanceof ParseError) {
				} else if (error instanceof NoConnectionError) {
				} else if (error instanceof TimeoutError) {
				}
				// Nothing is stored; the app still goes on, and the next launch's DownloadService
				// fetches the settings again.
				callHome();
			}
		});

		// Same retry policy as the setdownload POST, so the splash screen can wait about 90 s
		// before callHome runs on failure.
		jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));

		jsonObjRequest.setTag(TAG_REQUEST);
		// Adding request to volley request queue
		mVolleyQueue.add(jsonObjRequest);
	}

	/**
	 * Inserts one of the four settings arrays into its table, chosen by type. onPostExecute starts
	 * the task for the next type, and the ABCCategories task ends the chain with callHome.
	 */
	public class DecodeAppSettingData extends AsyncTask<Object, Integer, String> {
		JSONArray jsonArrayabc;
		JSONArray jsonArr;
		String type;

		/**
		 * type is compared case-insensitively against the four names tested in doInBackground and
		 * onPostExecute.
		 */
		public DecodeAppSettingData(JSONArray response, String type) {
			this.jsonArr = response;
			this.type = type;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Object... params) {
			try {

				// Each task opens the database anew, and the finally block below closes it.
				myDatabase = openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, Context.MODE_PRIVATE, null);

				if (type.equalsIgnoreCase("Images")) {
					// Writes one row per array element, tagged "Images" in CategoryName;
					// [{"Images":"a"},{"Images":"b"}] gives the rows (Images, a) and (Images, b).
					String InsertImageMasterQuery = "INSERT INTO AllData(CategoryName, BGName) VALUES (?,?);";
					SQLiteStatement InsertImageMasterStatement;

					InsertImageMasterStatement = myDatabase.compileStatement(InsertImageMasterQuery);
					// The transaction begun in each branch is committed after the branch. A JSON
					// error partway through is caught inside the branch, so rows inserted before
					// it are still committed.
					myDatabase.beginTransaction();
					try {
						for (int i = 0; i < jsonArr.length(); i++) {
							JSONObject jObj = jsonArr.getJSONObject(i);
							InsertImageMasterStatement.clearBindings();
							InsertImageMasterStatement.bindString(1, "Images");
							InsertImageMasterStatement.bindString(2, jObj.getString("Images"));
							InsertImageMasterStatement.execute();
						}

						// The last element is read only for the log. On an empty array index -1
						// throws, the branch's catch handles it, and the empty transaction still
						// commits.
						JSONObject jObj = jsonArr.getJSONObject(jsonArr.length() - 1);

						Log.e("Categories ", " :: " + jObj.getString("Images"));

					} catch (Exception ex) {
						ex.printStackTrace();
					}

				} else if (type.equalsIgnoreCase("Videos")) {
					// Same shape as Images, with each row tagged "Videos" and its value read from
					// each element's "Videos" key.
					String InsertImageMasterQuery = "INSERT INTO AllData(CategoryName, BGName) VALUES (?,?);";
					SQLiteStatement InsertImageMasterStatement;

					InsertImageMasterStatement = myDatabase.compileStatement(InsertImageMasterQuery);
					myDatabase.beginTransaction();
					try {
						for (int i = 0; i < jsonArr.length(); i++) {
							JSONObject jObj = jsonArr.getJSONObject(i);
							InsertImageMasterStatement.clearBindings();
							InsertImageMasterStatement.bindString(1, "Videos");
							InsertImageMasterStatement.bindString(2, jObj.getString("Videos"));
							InsertImageMasterStatement.execute();
						}

						JSONObject jObj = jsonArr.getJSONObject(jsonArr.length() - 1);

						Log.e("Categories ", " :: " + jObj.getString("Videos"));

					} catch (Exception ex) {
						ex.printStackTrace();
					}

				} else if (type.equalsIgnoreCase("StickerCategories")) {

					// Writes one row per entry of a category's inner "Sticker" array, not one per
					// category. Every row starts with LockFlag "1" and DownloadFlag "false".
					String InsertImageMasterQuery = "INSERT INTO StickerCategories(CategoryName, DirName, LockFlag, DownloadFlag) VALUES (?,?,?,?);";
					SQLiteStatement InsertImageMasterStatement;

					InsertImageMasterStatement = myDatabase.compileStatement(InsertImageMasterQuery);
					myDatabase.beginTransaction();
					try {
						for (int i = 0; i < jsonArr.length(); i++) {
							JSONObject jObj = jsonArr.getJSONObject(i);
							// The bindings are cleared once per category, and all four parameters
							// are bound again for each inner row before execute.
							InsertImageMasterStatement.clearBindings();

							jsonArrayabc = jObj.getJSONArray("Sticker");

							for (int j = 0; j < jsonArrayabc.length(); j++) {
								JSONObject jObj1 = jsonArrayabc.getJSONObject(j);

								// For example,
								// {"StickerCategories":"Cat","Sticker":[{"DirName":"d1"},{"DirName":"d2"}]}
								// gives (Cat, d1, 1, false) and (Cat, d2, 1, false). A category
								// with an empty Sticker array adds no rows.
								InsertImageMasterStatement.bindString(1, jObj.getString("StickerCategories"));
								InsertImageMasterStatement.bindString(2, jObj1.getString("DirName"));
								InsertImageMasterStatement.bindString(3, "1");
								InsertImageMasterStatement.bindString(4, "false");
								InsertImageMasterStatement.execute();
							}
						}

						JSONObject jObj = jsonArr.getJSONObject(jsonArr.length() - 1);

						Log.e("StickerCategories ", " :: " + jObj.getString("StickerCategories"));

					} catch (Exception ex) {
						ex.printStackTrace();
					}

				} else if (type.equalsIgnoreCase("ABCCategories")) {

					// Same nesting as StickerCategories, reading the inner "ABC" array and each
					// parent's "ABCCategories" name.
					String InsertImageMasterQuery = "INSERT INTO ABCCategories(CategoryName, DirName, LockFlag, DownloadFlag) VALUES (?,?,?,?);";
					SQLiteStatement InsertImageMasterStatement;

					InsertImageMasterStatement = myDatabase.compileStatement(InsertImageMasterQuery);
					myDatabase.beginTransaction();
					try {
						for (int i = 0; i < jsonArr.length(); i++) {
							JSONObject jObj = jsonArr.getJSONObject(i);
							InsertImageMasterStatement.clearBindings();

							jsonArrayabc = jObj.getJSONArray("ABC");

							for (int j = 0; j < jsonArrayabc.length(); j++) {
								JSONObject jObj1 = jsonArrayabc.getJSONObject(j);

								InsertImageMasterStatement.bindString(1, jObj.getString("ABCCategories"));
								InsertImageMasterStatement.bindString(2, jObj1.getString("DirName"));
								InsertImageMasterStatement.bindString(3, "1");
								InsertImageMasterStatement.bindString(4, "false");
								InsertImageMasterStatement.execute();
							}
						}

						JSONObject jObj = jsonArr.getJSONObject(jsonArr.length() - 1);

						Log.e("ABCCategories ", " :: " + jObj.getString("ABCCategories"));

					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}

				// Commits whatever the branch inserted, including a partial run whose error the
				// branch has already caught.
				myDatabase.setTransactionSuccessful();
				myDatabase.endTransaction();

			} catch (Exception ex) {
				// Errors outside the branch catches land here, such as a failure opening the
				// database or compiling the statement; this task then inserts nothing.
				ex.printStackTrace();

				System.gc();
			} finally {

				// Runs whether or not the inserts succeeded, so this line is logged either way,
				// and the database is closed before the next task opens it.
				Log.e("Insert ", "Success");

				myDatabase.close();
			}
			// Returning null in every case means onPostExecute always runs, and the chain moves on
			// even after a failed stage.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// Runs on the main thread after the background work, which keeps the four stages
			// strictly one after another.
			if (type.equalsIgnoreCase("Images")) {
				new DecodeAppSettingData(jsonVideos, "Videos").execute();
			} else if (type.equalsIgnoreCase("Videos")) {
				new DecodeAppSettingData(jsonstickerdata, "StickerCategories").execute();
			} else if (type.equalsIgnoreCase("StickerCategories")) {
				new DecodeAppSettingData(jsonABCdata, "ABCCategories").execute();
			} else if (type.equalsIgnoreCase("ABCCategories")) {
				callHome();
			}
		}
	}
}
