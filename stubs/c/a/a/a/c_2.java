// Stands for the billing library's product details (shrunk name c.a.a.a.c_2), its JSON in b.
// Plain stand-in: with no store nothing is listed.
package c.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public class c_2 {
    /** The product's JSON, as the store wrote it. */
    public final JSONObject b;

    public c_2(String json) throws JSONException {
        b = new JSONObject(json);
    }
}
