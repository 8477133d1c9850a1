/*
 * Requests apps.json from CommonUtilities.ImageUrls with Volley as soon as the service is created.
 * Each entry in the response's "Apps" array is appended to Common's lists. The service stops
 * itself whether the request succeeds or fails, and it refuses binding.
 */
package com.meltevex.photovideo.exit.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.meltevex.photovideo.AdClass.CommonAllApp;
import com.meltevex.photovideo.AdClass.CommonUtilities;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches apps.json from the content server into Common's lists, then stops itself.
 */
public class SettingService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, CommonUtilities.ImageUrls + "apps.json", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Each app goes into allAppsArrayList and commonAllAppsArrayList, and into one
                    // banner list chosen by whether a non-empty Banner string is present; entries
                    // are only appended, so a second run adds them again.
                    JSONArray apps = response.getJSONArray("Apps");
                    for (int i = 0; i < apps.length(); i++) {
                        JSONObject app = apps.getJSONObject(i);
                        CommonAllApp commonAllApp = new CommonAllApp(app.getString("AppName"), app.getString("PackageName"), app.getString("Icon"));
                        Common.allAppsArrayList.add(commonAllApp);
                        Common.commonAllAppsArrayList.add(commonAllApp);
                        // optString gives an empty string when Banner is absent, so an app without
                        // that key lands in withoutBannersArrayList.
                        if (app.optString("Banner").isEmpty()) {
                            Common.withoutBannersArrayList.add(commonAllApp);
                        } else {
                            Common.withBannersArrayList.add(commonAllApp);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Stopping after the response is handled, and likewise in the error listener,
                // keeps the service from running once its one request is done.
                stopSelf();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("SettingService", "" + error);
                stopSelf();
            }
        });
        Volley.newRequestQueue(this).add(request);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
