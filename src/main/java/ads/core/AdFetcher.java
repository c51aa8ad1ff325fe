/*
 * Sends the app's token and package name to the ad config endpoint, then passes the reply through
 * AdConfigParser.parseConfig to an AdFetchCallback.
 */
package ads.core;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.zaltavan.big_breast2.modle.ProgramUtils;

/**
 * Posts one request per call. The callback gets onLoaded, or onError when the parse is empty or
 * the request fails.
 */
public class AdFetcher {
    private static RequestQueue requestQueue;
    /**
     * Replaced on each fetch, so only the last response's items are held.
     */
    private List<AdItem> adItems;

    public void fetchAds(final Context context, final AdFetchCallback callback) {
        adItems = new ArrayList<>();
        Request<String> request = new StringRequest(Request.Method.POST, ProgramUtils.getApiBaseUrl(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String strResponse) {
                        // An empty result covers a non-200 status, a blocked app, disabled ads, a
                        // Tapsell or Appodeal config and any parse exception, so all of these
                        // reach onError. Only a Google config reaches onLoaded.
                        adItems = AdConfigParser.parseConfig(strResponse);
                        if (adItems == null || adItems.size() <= 0) {
                            callback.onError("null parse in volley.java");
                        } else {
                            callback.onLoaded(adItems);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onError("volley error: " + error);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("token", ProgramUtils.shortKey);
                params.put("packageName", context.getPackageName());
                params.put("V2", "ok");
                return params;
            }
        };
        // Caching is off so each fetch reaches the server instead of returning a stored reply.
        request.setShouldCache(false);
        // One request queue serves every fetch, so its worker threads are started only once.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        requestQueue.add(request);
    }

    /**
     * Volley delivers both callbacks on the main thread by default.
     */
    public interface AdFetchCallback {
        void onLoaded(List<AdItem> items);
        void onError(String message);
    }
}
