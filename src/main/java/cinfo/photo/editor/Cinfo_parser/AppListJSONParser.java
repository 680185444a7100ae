/*
 * Fetches an app list as JSON over HTTP with Volley and hands it to a listener as AppList objects.
 * SelectAllApps queues one GET. Its response callback caches the raw JSON in preferences, copies
 * the privacy and account links into Globals, and parses the "data" array through
 * SetAppListPropertiesFromJSONArray. Each outcome ends in an OnAppListReceived call on the
 * Context, which must implement AppListListener, and any failure delivers a null list.
 */
package cinfo.photo.editor.Cinfo_parser;

import android.content.Context;
import android.util.Log;

import cinfo.photo.editor.Creative_global.Globals;
import cinfo.photo.editor.Data_model.AppList;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppListJSONParser {
    /**
     * This field is reassigned by casting the Context just before each callback. The Context given
     * to SelectAllApps must implement AppListListener, or the cast throws ClassCastException.
     */
    AppListListener objAppListListener;

    public interface AppListListener {
        /**
         * appLists is null when the request fails, when status is false, or when parsing fails.
         */
        void OnAppListReceived(ArrayList<AppList> appLists, boolean isExit);
    }

    /**
     * Reads application_name, application_link and icon_link from each element in turn. The result
     * is all or nothing: an element that is not an object or lacks a key makes getString throw,
     * and the method returns null instead of a partial list. For example, three elements where the
     * third has no icon_link yield null, and an empty array yields an empty list.
     */
    public ArrayList<AppList> SetAppListPropertiesFromJSONArray(JSONArray objJsonArray) {
        ArrayList<AppList> lstAppMasters = new ArrayList<>();
        for (int i = 0; i < objJsonArray.length(); i++) {
            try {
                AppList objAppList = new AppList();
                objAppList.setAppName(objJsonArray.getJSONObject(i).getString("application_name"));
                objAppList.setAppUrl(objJsonArray.getJSONObject(i).getString("application_link"));
                objAppList.setAppImage(objJsonArray.getJSONObject(i).getString("icon_link"));
                lstAppMasters.add(objAppList);
            } catch (Exception e) {
                return null;
            }
        }
        return lstAppMasters;
    }

    /**
     * Issues a GET to Globals.strURL + method + "/" + APP_ID, so strMethodName needs no
     * leading slash. isExit picks the cache key and is passed through to the listener.
     */
    public void SelectAllApps(Context mContext, String strMethodName, boolean isExit) {
        try {
            RequestQueue rq = Volley.newRequestQueue(mContext);
            JSONObject params = new JSONObject();
            // A new queue is built on every call, and the empty JSONObject goes in as the request
            // body.
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, Globals.strURL + strMethodName + "/" + Globals.APP_ID, params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // The queue serves this one request; stopping it ends its worker threads
                    rq.stop();
                    try {
                        Log.e("reponse1", response.toString());
                        if (response != null) {
                            JSONArray objJsonArray = null;
                            // Cache the raw response for the exit or splash screen
                            if (isExit) {
                                Globals.setPrefString(mContext, "exit_json", response.toString());
                            } else {
                                Globals.setPrefString(mContext, "splash_json", response.toString());
                            }
                            // The response is cached before status is checked, so a response with
                            // status false is still stored. When status is true, privacy_link and
                            // ac_link must both exist, since a missing key throws and the listener
                            // gets null even if data is valid.
                            if (response.getBoolean("status")) {
                                Globals.privacyPolicy = response.getString("privacy_link");
                                Globals.accountLink = response.getString("ac_link");
                                // getJSONArray throws when data is missing or not an array, which
                                // also ends in the catch block.
                                objJsonArray = response.getJSONArray("data");
                                if (objJsonArray != null) {
                                    AppListJSONParser.this.objAppListListener = (AppListListener) mContext;
                                    AppListJSONParser.this.objAppListListener.OnAppListReceived(AppListJSONParser.this.SetAppListPropertiesFromJSONArray(objJsonArray), isExit);
                                } else {
                                    AppListJSONParser.this.objAppListListener = (AppListListener) mContext;
                                    AppListJSONParser.this.objAppListListener.OnAppListReceived(null, isExit);
                                }
                            } else {
                                AppListJSONParser.this.objAppListListener = (AppListListener) mContext;
                                AppListJSONParser.this.objAppListListener.OnAppListReceived(null, isExit);
                            }
                        } else {
                            AppListJSONParser.this.objAppListListener = (AppListListener) mContext;
                            AppListJSONParser.this.objAppListListener.OnAppListReceived(null, isExit);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A JSON exception while reading the response still produces a callback,
                        // with a null list.
                        AppListJSONParser.this.objAppListListener = (AppListListener) mContext;
                        AppListJSONParser.this.objAppListListener.OnAppListReceived(null, isExit);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    rq.stop();
                    // Network failures, timeouts and HTTP error statuses arrive here.
                    AppListJSONParser.this.objAppListListener = (AppListListener) mContext;
                    AppListJSONParser.this.objAppListListener.OnAppListReceived(null, isExit);
                }
            });
            rq.add(jsObjRequest);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while building the queue or request is reported before SelectAllApps
            // returns, not in a later callback.
            this.objAppListListener = (AppListListener) mContext;
            this.objAppListListener.OnAppListReceived(null, isExit);
        }
    }
}
