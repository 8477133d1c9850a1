/*
 * Downloads a JSON listing once, when the service is created, and copies four of its arrays into
 * local SQLite tables. getAppSettingData queues one Volley GET. Its success listener keeps the
 * Images, Videos, StickerCategories and ABCCategories arrays in fields and starts
 * DecodeAppSettingData for Images. Each task writes one section in a single transaction on a
 * background thread, and its onPostExecute starts the task for the next section. Sections are
 * therefore written one after another in that fixed order, and the tasks never use the shared
 * database field at the same time. The service stops itself after the last section, or straight
 * away if the request or the first parse fails.
 */
package com.meltevex.photovideo.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.meltevex.photovideo.AdClass.CommonUtilities;
import com.meltevex.photovideo.Adapter.DatabaseAdapter;
import com.meltevex.photovideo.Util.AppPrefs;
import com.meltevex.photovideo.AdClass.ConnectionDetector;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadService extends Service {

    private static final String TAG_REQUEST = "MY_TAG";
    public static String name = "", email = "";
    public String CurveMastersuccess = "1";
    String AppDataSuccess, TodayTrandingSuccess;
    ConnectionDetector cd;
    JSONArray jsonTrandingData, jsonAppData;
    JsonObjectRequest jsonObjRequest;
    AppPrefs objPref;
    JSONObject responseAppData;
    /**
     * These arrays are held in fields because the later tasks are started from onPostExecute, long
     * after the response listener has returned.
     */
    JSONArray jsonABCdata, jsonImages, jsonVideos, jsonstickerdata;
    /**
     * Opened afresh by each task and closed in its finally block; only one task runs at a time, so
     * the field is never shared between live tasks.
     */
    SQLiteDatabase myDatabase;
    DatabaseAdapter objDb;

    AsyncTask<Void, Void, Void> mRegisterTask;

    private RequestQueue mVolleyQueue;

    /**
     * The download starts here, so it runs only when the service is first created. A further start
     * request to a running service does not repeat it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("Service", "Created");
        objPref = new AppPrefs(DownloadService.this);
        objDb = new DatabaseAdapter(DownloadService.this);

        mVolleyQueue = Volley.newRequestQueue(this);

        getAppSettingData();

    }


    /**
     * Returning null means clients cannot bind; the service can only be started.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.e("Service", "Bind");
        return null;
    }


    @Override
    public void onDestroy() {
        Log.e("Service", "Destroyed");
        super.onDestroy();
        // Stops the queue's dispatcher threads so no pending request is delivered after the
        // service is gone.
        mVolleyQueue.stop();
        stopSelf();
    }


    private void getAppSettingData() {
        String url = CommonUtilities.ImageUrls;
        // The endpoint path and query string are appended directly to the shared base URL.
        Uri.Builder builder = Uri.parse(url + "getdir.php?oauth_tocken=123456").buildUpon();
        jsonObjRequest = new JsonObjectRequest(Request.Method.GET, builder.toString(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    responseAppData = response;
                    // All four arrays must be present. A missing key throws here, before any task
                    // starts, so nothing is stored and the service stops.
                    jsonImages = responseAppData.getJSONArray("Images");
                    jsonVideos = responseAppData.getJSONArray("Videos");
                    jsonstickerdata = responseAppData.getJSONArray("StickerCategories");
                    jsonABCdata = responseAppData.getJSONArray("ABCCategories");
                    // Starts the chain with Images; each later section is started by the previous
                    // task's onPostExecute.
                    new DecodeAppSettingData(jsonImages, "Images").execute();
                } catch (Exception e) {
                    e.printStackTrace();
                    stopSelf();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // No branch acts on the error, so nothing is stored and no task is started; the
                // service stops.
                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }
                stopSelf();
            }
        }

        );
        // The first attempt times out after 30000 ms. One retry is allowed, and with a backoff
        // multiplier of 1 Volley doubles the timeout to 60000 ms for it.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                1,
                1));
        // The tag lets the queue cancel this request as a group through cancelAll.
        jsonObjRequest.setTag(TAG_REQUEST);
        mVolleyQueue.add(jsonObjRequest);
    }

    /**
     * Stores one section of the downloaded settings in the database, then starts the next section.
     */
    public class DecodeAppSettingData extends AsyncTask<Object, Integer, String> {

        JSONArray jsonArr, jsonArrayTheme;
        String type;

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
            // Declared outside the try so that the finally block can close it on every path.
            SQLiteStatement InsertImageMasterStatement = null;
            try {
                // The handle is passed into the DatabaseAdapter calls below, so their count and
                // delete run inside this task's transaction.
                myDatabase = openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, Context.MODE_PRIVATE, null);

                if (type.equalsIgnoreCase("Images")) {

                    String InsertImageMasterQuery = "INSERT INTO AllData(CategoryName, BGName) VALUES (?,?);";
                    InsertImageMasterStatement = myDatabase.compileStatement(InsertImageMasterQuery);
                    myDatabase.beginTransaction();


                    // Only the stored row count is compared with the array length. For example, 5
                    // stored Images rows and 5 entries leave the table untouched even if the names
                    // differ, while 4 stored rows cause all of them to be replaced by the 5 new
                    // ones.
                    if (objDb.getNoOfRecordByCategory("AllData", "Images", myDatabase) != jsonArr.length()) {
                        objDb.DeleteAllRecordByCategory("AllData", "Images", myDatabase);
                        try {
                            for (int i = 0; i < jsonArr.length(); i++) {
                                JSONObject jObj = jsonArr.getJSONObject(i);

                                // Both parameters are rebound for each row, so nothing carries
                                // over from the previous element.
                                InsertImageMasterStatement.clearBindings();
                                InsertImageMasterStatement.bindString(1, "Images");
                                InsertImageMasterStatement.bindString(2, jObj.getString("Images"));
                                InsertImageMasterStatement.execute();
                            }
                            if (jsonArr.length() > 0) {
                                JSONObject jObj = jsonArr.getJSONObject(jsonArr.length() - 1);
                                Log.e("Categories ", " :: " + jObj.getString("Images"));
                            }
                        } catch (Exception e) {
                            // A malformed element rolls the whole section back, deleted rows
                            // included.
                            myDatabase.endTransaction();
                            // The rethrow reaches the outer catch, which only logs it, so
                            // setTransactionSuccessful is skipped and the section is not
                            // committed.
                            throw e;
                        }
                    }
                } else if (type.equalsIgnoreCase("Videos")) {

                    String InsertImageMasterQuery = "INSERT INTO AllData(CategoryName, BGName) VALUES (?,?);";
                    InsertImageMasterStatement = myDatabase.compileStatement(InsertImageMasterQuery);
                    myDatabase.beginTransaction();
                    try {
                        if (objDb.getNoOfRecordByCategory("AllData", "Videos", myDatabase) != jsonArr.length()) {
                            objDb.DeleteAllRecordByCategory("AllData", "Videos", myDatabase);
                            for (int i = 0; i < jsonArr.length(); i++) {
                                JSONObject jObj = jsonArr.getJSONObject(i);

                                InsertImageMasterStatement.clearBindings();
                                InsertImageMasterStatement.bindString(1, "Videos");
                                InsertImageMasterStatement.bindString(2, jObj.getString("Videos"));
                                InsertImageMasterStatement.execute();
                            }
                            if (jsonArr.length() > 0) {
                                JSONObject jObj = jsonArr.getJSONObject(jsonArr.length() - 1);
                                Log.e("Categories ", " :: " + jObj.getString("Videos"));
                            }
                        }
                    } catch (Exception e) {
                        myDatabase.endTransaction();
                        throw e;
                    }
                } else if (type.equalsIgnoreCase("StickerCategories")) {

                    String InsertImageMasterQuery = "INSERT INTO StickerCategories(CategoryName, DirName,LockFlag,DownloadFlag) VALUES (?,?,?,?);";
                    InsertImageMasterStatement = myDatabase.compileStatement(InsertImageMasterQuery);
                    myDatabase.beginTransaction();
                    try {
                        for (int i = 0; i < jsonArr.length(); i++) {
                            JSONObject jObj = jsonArr.getJSONObject(i);

                            jsonArrayTheme = jObj.getJSONArray("Sticker");
                            if (objDb.getNoOfRecordByCategory("StickerCategories", jObj.getString("StickerCategories"), myDatabase) != jsonArrayTheme.length()) {
                                objDb.DeleteAllRecordByCategory("StickerCategories", jObj.getString("StickerCategories"), myDatabase);

                                InsertImageMasterStatement.clearBindings();
                                // All four parameters are bound on every pass, so each row
                                // overwrites the previous bindings completely.
                                for (int j = 0; j < jsonArrayTheme.length(); j++) {
                                    JSONObject jObj1 = jsonArrayTheme.getJSONObject(j);

                                    InsertImageMasterStatement.bindString(1, jObj.getString("StickerCategories"));
                                    InsertImageMasterStatement.bindString(2, jObj1.getString("DirName"));
                                    InsertImageMasterStatement.bindString(3, "1");
                                    InsertImageMasterStatement.bindString(4, "false");
                                    InsertImageMasterStatement.execute();
                                }
                            }
                        }
                        // Logs only the last category's name, as a marker that the loop finished.
                        if (jsonArr.length() > 0) {
                            JSONObject jObj = jsonArr.getJSONObject(jsonArr.length() - 1);
                            Log.e("StickerCategories ", " :: " + jObj.getString("StickerCategories"));
                        }
                    } catch (Exception e) {
                        myDatabase.endTransaction();
                        throw e;
                    }
                } else if (type.equalsIgnoreCase("ABCCategories")) {

                    String InsertImageMasterQuery = "INSERT INTO ABCCategories(CategoryName, DirName,LockFlag,DownloadFlag) VALUES (?,?,?,?);";
                    InsertImageMasterStatement = myDatabase.compileStatement(InsertImageMasterQuery);
                    myDatabase.beginTransaction();

                    try {
                        for (int i = 0; i < jsonArr.length(); i++) {
                            JSONObject jObj = jsonArr.getJSONObject(i);

                            jsonArrayTheme = jObj.getJSONArray("ABC");
                            if (objDb.getNoOfRecordByCategory("ABCCategories", jObj.getString("ABCCategories"), myDatabase) != jsonArrayTheme.length()) {
                                objDb.DeleteAllRecordByCategory("ABCCategories", jObj.getString("ABCCategories"), myDatabase);

                                InsertImageMasterStatement.clearBindings();
                                for (int j = 0; j < jsonArrayTheme.length(); j++) {
                                    JSONObject jObj1 = jsonArrayTheme.getJSONObject(j);
                                    InsertImageMasterStatement.bindString(1, jObj.getString("ABCCategories"));
                                    InsertImageMasterStatement.bindString(2, jObj1.getString("DirName"));
                                    InsertImageMasterStatement.bindString(3, "1");
                                    InsertImageMasterStatement.bindString(4, "false");
                                    InsertImageMasterStatement.execute();


                                }
                            }
                        }
                        if (jsonArr.length() > 0) {
                            JSONObject jObj = jsonArr.getJSONObject(jsonArr.length() - 1);
                            Log.e("ABCCategories ", " :: " + jObj.getString("ABCCategories"));
                        }
                    } catch (Exception e) {
                        myDatabase.endTransaction();
                        throw e;
                    }
                }

                // Commits every delete and insert of this section together; reached only if no
                // branch threw.
                myDatabase.setTransactionSuccessful();
                myDatabase.endTransaction();
            } catch (Exception e) {
                // A failure is only logged, so doInBackground still returns normally and
                // onPostExecute still starts the next section.
                e.printStackTrace();
                Runtime.getRuntime().gc();
            } finally {
                // Logged on both paths, whether or not the section was stored.
                Log.e("Insert ", "Success");
                // Runs on both paths, so the statement and the connection are closed before
                // onPostExecute starts the next task.
                if (InsertImageMasterStatement != null) {
                    InsertImageMasterStatement.close();
                }
                myDatabase.close();
            }

            // The result is not used by onPostExecute; the chain is driven only by type.
            return null;
        }

        /**
         * Runs on the main thread, where each next AsyncTask is created and executed.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (type.equalsIgnoreCase("Images")) {
                new DecodeAppSettingData(jsonVideos, "Videos").execute();
            } else if (type.equalsIgnoreCase("Videos")) {
                new DecodeAppSettingData(jsonstickerdata, "StickerCategories").execute();
            } else if (type.equalsIgnoreCase("StickerCategories")) {
                new DecodeAppSettingData(jsonABCdata, "ABCCategories").execute();
            } else if (type.equalsIgnoreCase("ABCCategories")) {
                // The last section stops the service, which runs onDestroy and stops the request
                // queue.
                stopSelf();
            }
        }

    }
}
