// Stands for the billing library's purchase record (shrunk name c.a.a.a.b_2), its JSON in c_4.
// Plain stand-in: the store never makes one; only a caller's own JSON does.
package c.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public class b_2 {
    /** The purchase's JSON, as the store wrote it. */
    public final JSONObject c_4;

    public b_2(String json) throws JSONException {
        c_4 = new JSONObject(json);
    }
}
