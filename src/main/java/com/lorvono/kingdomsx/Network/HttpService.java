/*
 * Sends HTTP requests through Volley and hands each outcome to a VolleyResponse callback. Form
 * helpers build StringRequests whose parameters and headers come from caller maps. JSON helpers
 * send a JSONObject or JSONArray body and pass the parsed reply on as text. Three helpers read a
 * token from UserPreferenceManager into the Authorization header before queueing. The dialog
 * helpers show a ProgressDialog and close it on either outcome, and accessWebServices and
 * accessWebServicesJSON also log the user out through AppUtils on a 401. Every request gets a 50 s
 * timeout and a retry policy that rethrows, so a failed attempt is never repeated.
 */
package com.lorvono.kingdomsx.Network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lorvono.kingdomsx.Interface.VolleyResponse;
import com.lorvono.kingdomsx.Prefrences.UserPreferenceManager;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static Volley helpers. Each reports through VolleyResponse.onProcessFinish with tag "response"
 * and the body text, or with tag "error", an empty body and the VolleyError. All calls share one
 * request queue, built on the first call from the application's context.
 */
public class HttpService {
    /**
     * Created lazily by queue() and reused for every later call; nothing here resets it.
     */
    private static RequestQueue requestQueue;

    /**
     * Builds the queue from the application context rather than the caller's, so the static queue
     * does not keep the first Activity alive after it closes.
     */
    private static RequestQueue queue(Context context) {
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        return requestQueue;
    }

    /**
     * mActivity must be an Activity. It owns the ProgressDialog and is cast to Activity on
     * success and on a 401, so any other Context throws ClassCastException there.
     */
    public static void accessWebServices(final Context mActivity, String mUrl,
                                         int methodType, final Map<String, String> params,
                                         final Map<String, String> headerParams,
                                         final VolleyResponse responseListner) {

        // The dialog is shown before the request is queued and is closed only in the response or
        // error callback; callers get no handle to it.
        final ProgressDialog progressDialog = new ProgressDialog(mActivity, R.style.MyDialogTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        progressDialog.show();

        String UserToken = UserPreferenceManager.getInstance(mActivity).getTOKEN();
        Log.e("headersParamsJSONAPI", "  : 1 :  ");

        // Writes into the caller's map, so headerParams must be non-null and mutable. Any
        // Authorization entry the caller added is replaced by the stored token.
        headerParams.put("Authorization", UserToken);

        StringRequest request = new StringRequest(methodType, mUrl, s -> {
            Log.e("onResponse", "" + s);
            // On success the dialog closes before the listener runs. The dismiss is skipped while
            // the Activity is finishing, but the listener still runs.
            if (!((Activity) mActivity).isFinishing()) {
                progressDialog.dismiss();
            }
            responseListner.onProcessFinish(s, null, "response");
        }, volleyError -> {
            Log.e("onErrorResponse", "" + String.valueOf(volleyError));
            // The listener sees the error before the dialog closes and before any 401 logout, so
            // code in onProcessFinish runs while the dialog may still be showing.
            responseListner.onProcessFinish("", volleyError, "error");
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            // An unauthorized response ends the session
            if (volleyError != null && volleyError.networkResponse != null
                    && volleyError.networkResponse.statusCode == 401) {
                AppUtils.logoutFromApp(mActivity, (Activity) mActivity);
            }
        }) {
            // For a StringRequest, Volley form-encodes these into the body of POST and PUT
            // requests. With GET they are not sent, so such parameters must already be in mUrl.
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headerParams;
            }
        };

        // Volley asks this policy for the per-attempt socket timeout, here 50000 ms, about 50 s.
        // retry() rethrows the error it is given, so the first timeout or auth failure goes
        // straight to the error listener instead of being tried again.
        request.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                Log.e("getCurrentTimeout", "5000");
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                Log.e("getCurrentRetryCount", "5000");
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                Log.e("onErrorResponse", "" + error);
                throw error;
            }
        });

        queue(mActivity).add(request);

    }


    /**
     * methodType comes before mUrl here, unlike the other helpers. There is no dialog and no
     * Activity cast, so any Context works, and a 401 reaches the listener as a plain error without
     * logging the user out.
     */
    public static void accessWebServicesNoDialog(final Context mActivity, int methodType, String mUrl,
                                                 final Map<String, String> params,
                                                 final Map<String, String> headerParams,
                                                 final VolleyResponse responseListner) {

        String UserToken = UserPreferenceManager.getInstance(mActivity).getTOKEN();
        Log.e("headersParamsJSONAPI", "  : 1 :  ");

        // Same in-place write as accessWebServices, so passing null or an immutable map such as
        // Collections.emptyMap() throws here.
        headerParams.put("Authorization", UserToken);

        StringRequest request = new StringRequest(methodType, mUrl, s -> {

            responseListner.onProcessFinish(s, null, "response");
        }, volleyError -> responseListner.onProcessFinish("", volleyError, "error")) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headerParams;
            }
        };

        request.setRetryPolicy(new RetryPolicy() {
            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public int getCurrentTimeout() {
                return 50000;
            }
        });

        queue(mActivity).add(request);

    }



    /**
     * Sends jsonObject as the request body. Volley parses the reply as a JSONObject, so a reply
     * that is not a JSON object reaches the error listener as a parse error.
     */
    public static void accessWebServicesJSON(final Context mActivity, String mUrl, int methodType,
                                             final JSONObject jsonObject,
                                             final VolleyResponse responseListner) {

        final ProgressDialog progressDialog = new ProgressDialog(mActivity, R.style.MyDialogTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        progressDialog.show();

        String UserToken = UserPreferenceManager.getInstance(mActivity).getTOKEN();
        Log.e("headersParamsJSONAPI", "  : 1 :  ");

        // A fresh map is built here, so this helper sends only the Authorization header and
        // callers cannot add others.
        final Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", UserToken);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(methodType, mUrl, jsonObject, response -> {

            Log.e("onResponse", "" + String.valueOf(response));
            if (!((Activity) mActivity).isFinishing()) {
                progressDialog.dismiss();
            }
            // String.valueOf turns the parsed reply back into compact JSON text, which callers
            // re-parse; a reply {"a": 1} is handed on as {"a":1}.
            responseListner.onProcessFinish(String.valueOf(response), null, "response");

        }, volleyError -> {
            Log.e("onErrorResponse", "" + String.valueOf(volleyError));
            responseListner.onProcessFinish("", volleyError, "error");
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            // An unauthorized response ends the session
            if (volleyError != null && volleyError.networkResponse != null
                    && volleyError.networkResponse.statusCode == 401) {
                AppUtils.logoutFromApp(mActivity, (Activity) mActivity);
            }
        }) {
            protected JSONObject getJsonObject() {
                return jsonObject;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headerParams;
            }
        };

        jsonObjectRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public void retry(VolleyError error) throws VolleyError {
                Log.e("onErrorResponse", "" + error);
                throw error;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public int getCurrentTimeout() {
                return 50000;
            }
        });
        queue(mActivity).add(jsonObjectRequest);
    }


    /**
     * Adds no Authorization header, shows no dialog and never casts the Context. A 401 is only
     * reported to the listener, with no logout.
     */
    public static void accessWebServicesJSONNoDialog(final Context context, String mUrl, int methodType,
                                                     final JSONObject jsonObject, final VolleyResponse volleyResponseListener) {

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(methodType, mUrl, jsonObject, response -> {

            Log.e("onResponse", "" + String.valueOf(response));
            volleyResponseListener.onProcessFinish(String.valueOf(response), null, "response");

        }, volleyError -> {

            Log.e("onErrorResponse", "" + String.valueOf(volleyError));
            volleyResponseListener.onProcessFinish("", volleyError, "error");
        }) {
            protected JSONObject getJsonObject() {
                return jsonObject;
            }
        };

        jsonObjectRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public void retry(VolleyError error) throws VolleyError {
                Log.e("onErrorResponse", "" + error);
                throw error;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public int getCurrentTimeout() {
                return 50000;
            }
        });
        queue(context).add(jsonObjectRequest);
    }


    /**
     * The context must be an Activity because the success path casts it. No Authorization header
     * is sent, and a 401 does not log the user out.
     */
    public static void accessWebServicesJSONArray(final Context context, String mUrl,
                                                  int methodType, final JSONArray jsonArray,
                                                  final VolleyResponse volleyResponseListener) {
        // Shows an indeterminate dialog with a fixed title and message instead of MyDialogTheme.
        // It cannot be cancelled by the user, so it stays until a callback dismisses it.
        final ProgressDialog progressDialog = ProgressDialog.show(context, "Loading.....", "Please wait...", true);

        // The reply must be a JSON array; an object reply fails parsing and goes to the error
        // listener.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(methodType, mUrl, jsonArray, response -> {

            Log.e("onResponse", "" + String.valueOf(response));
            if (!((Activity) context).isFinishing()) {
                progressDialog.dismiss();
            }
            volleyResponseListener.onProcessFinish(String.valueOf(response), null, "response");

        }, volleyError -> {
            Log.e("onErrorResponse", "" + String.valueOf(volleyError));
            volleyResponseListener.onProcessFinish("", volleyError, "error");
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

        }) {
            protected JSONArray getJsonArray() {

                return jsonArray;
            }
        };

        // Same single-attempt, 50 s policy, so a slow server can hold the dialog open for up to
        // that long.
        jsonArrayRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public void retry(VolleyError error) throws VolleyError {
                Log.e("onErrorResponse", "" + error);
                throw error;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public int getCurrentTimeout() {
                return 50000;
            }
        });
        queue(context).add(jsonArrayRequest);

    }


}
