// Stand-in for Play Billing's ProductDetails (obfuscated name i2.o_2): d is the product type, b the parsed JSON.
package i2;

import org.json.JSONObject;

public class o_2 {
    public String d;
    public JSONObject b;
}
