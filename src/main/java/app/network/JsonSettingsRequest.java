/*
 * Sends the settings request with its JSON body turned to text and reads the raw response bytes
 * back into a JSONObject, decoded with the charset the response headers name.
 */
package app.network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * The settings request: sends body as JSON and reads the answer as a JSON object.
 */
public class JsonSettingsRequest extends SettingsRequest<JSONObject> {

    public JsonSettingsRequest(int method, String url, JSONObject body, Response.Listener<JSONObject> listener,
               Response.ErrorListener errorListener) {
        // A null body stays null rather than becoming the text "null".
        super(method, url, body == null ? null : body.toString(), listener, errorListener);
    }

    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // parseCharset falls back to UTF-8 when the Content-Type names no charset.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            // Undecodable bytes or malformed JSON become a ParseError, which reaches the error
            // listener instead of the success listener.
            return Response.error(new ParseError(e));
        }
    }
}
