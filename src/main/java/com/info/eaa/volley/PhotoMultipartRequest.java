/*
 * A Volley request that POSTs a list of files as one multipart/form-data body and parses the reply
 * as a JSONArray for the given listener. A reply that cannot be parsed goes to the error listener.
 */
package com.info.eaa.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * POSTs files as multipart/form-data, each part named by its file name, and delivers the JSON
 * array that the server answers.
 */
public class PhotoMultipartRequest extends Request<JSONArray> {

    /**
     * The creation time makes the boundary differ from one request to the next. The boundary
     * appears both in the Content-Type header and between the parts.
     */
    private final String boundary = "----eaa" + System.currentTimeMillis();
    private final Response.Listener<JSONArray> mListener;
    private final ArrayList<File> mFiles;

    public PhotoMultipartRequest(String url, Response.ErrorListener errorListener,
                                 Response.Listener<JSONArray> listener, ArrayList<File> files) {
        super(Method.POST, url, errorListener);
        mListener = listener;
        mFiles = files;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    /**
     * For each file it writes a delimiter line, a Content-Disposition header that uses the file
     * name as both field name and file name, a generic binary content type, a blank line, the
     * file's full bytes and a CRLF. After the last file, the closing delimiter ends with two
     * hyphens. Every file is held in memory at once. With no files, the body is only the closing
     * delimiter.
     */
    @Override
    public byte[] getBody() {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            for (File file : mFiles) {
                String head = "--" + boundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"" + file.getName()
                        + "\"; filename=\"" + file.getName() + "\"\r\n"
                        + "Content-Type: application/octet-stream\r\n\r\n";
                body.write(head.getBytes(StandardCharsets.UTF_8));
                body.write(Files.readAllBytes(file.toPath()));
                body.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            body.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return null;
        }
        return body.toByteArray();
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the response headers and falls back to UTF-8. A reply that is
            // not a JSON array becomes a ParseError.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            return Response.success(new JSONArray(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (IOException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONArray response) {
        mListener.onResponse(response);
    }
}
