/*
 * Sends one synchronous POST per call and returns an ApiResponse instead of throwing on I/O or
 * JSON errors. The map form turns extra into a JSON body, while the other form sends body as
 * given, labelled as plain text or JSON. Transport failures map to FAIL, an unreadable or refused
 * answer maps to ERROR, and a body with code 0 maps to SUCCESS.
 */
package com.fm.openinstall.net;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Posts to the install server: params go in the query, the extra data in the body. The answer is
 * JSON {"code": 0 on success, "msg", "data", "config"}.
 */
public class ApiClient {

    public ApiResponse post(String url, Map params, Map extra) {
        return post(url, params, new JSONObject(extra).toString(), false);
    }

    public ApiResponse post(String url, Map params, String body, boolean plainText) {
        HttpURLConnection conn = null;
        try {
            String query = FingerprintManagerCompat.encodeQueryParams(params);
            // The "?" is added only when the encoded query is non-empty.
            conn = (HttpURLConnection) new URL(query.isEmpty() ? url : url + "?" + query).openConnection();
            // Connecting and reading each give up after 10 seconds, which surfaces as an
            // IOException.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", plainText ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            // The body is written and closed before getResponseCode, which sends the request.
            out.close();
            int status = conn.getResponseCode();
            // A non-200 status keeps the HTTP status as errorCode: a 500 gives FAIL with code 500.
            if (status != HttpURLConnection.HTTP_OK) {
                ApiResponse response = new ApiResponse(ResultCode.FAIL, status);
                response.message = "http status " + status;
                return response;
            }
            InputStream in = conn.getInputStream();
            JSONObject json = new JSONObject(FingerprintManagerCompat.getString(in));
            // A missing code reads as -1, so it counts as ERROR. Missing msg and data read as
            // empty strings, and a missing config reads as null.
            int code = json.optInt("code", -1);
            ApiResponse response = new ApiResponse(code == 0 ? ResultCode.SUCCESS : ResultCode.ERROR, code);
            response.message = json.optString("msg");
            response.data = json.optString("data");
            response.config = json.optString("config", null);
            return response;
        } catch (IOException e) {
            ApiResponse response = new ApiResponse(ResultCode.FAIL, -1);
            response.message = e.toString();
            return response;
        } catch (JSONException e) {
            // An unparsable body gets code -3.
            ApiResponse response = new ApiResponse(ResultCode.ERROR, -3);
            response.message = e.toString();
            return response;
        } finally {
            // Runs on every return path, including the error ones.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
