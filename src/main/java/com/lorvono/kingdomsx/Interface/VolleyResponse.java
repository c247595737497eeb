/*
 * Callback that receives a response string, a Volley error and a message id together.
 */
package com.lorvono.kingdomsx.Interface;

import com.android.volley.VolleyError;

public interface VolleyResponse {
    void onProcessFinish(String response, VolleyError error, String msgId);
}
