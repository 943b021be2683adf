// Stand-in for Play Billing's Purchase: the purchase's JSON (a), its signature (b) and the parsed JSON (c).
package com.android.billingclient.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public final String a;
    public final String b;
    public final JSONObject c;

    public Purchase(String originalJson, String signature) throws JSONException {
        a = originalJson;
        b = signature;
        c = new JSONObject(originalJson);
    }

    /** The product ids. */
    public final ArrayList a() {
        ArrayList ids = new ArrayList();
        JSONArray array = c.optJSONArray("productIds");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                ids.add(array.optString(i));
            }
        } else if (c.has("productId")) {
            ids.add(c.optString("productId"));
        }
        return ids;
    }

    public final ArrayList<String> getSkus() {
        return a();
    }

    /** The purchase token. */
    public final String b() {
        return c.optString("token", c.optString("purchaseToken"));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Purchase && a.equals(((Purchase) other).a)
                && String.valueOf(b).equals(String.valueOf(((Purchase) other).b));
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + a;
    }
}
