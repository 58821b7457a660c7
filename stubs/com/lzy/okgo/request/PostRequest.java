/*
 * Stand-in for OkGo's PostRequest (com.lzy.net:okgo), which the registry does not serve: a POST
 * with a form body, or a multipart body when a param is a File, over okhttp3. Written from its
 * callers.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * POST: text params as application/x-www-form-urlencoded; if any param is a File, the whole body is
 * multipart/form-data and each file part carries the file's name and a content type guessed from its
 * extension (e.g. image/jpeg).
 */
public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest() {
        return newRequestBuilder().url(url).post(generateRequestBody()).build();
    }

    private RequestBody generateRequestBody() {
        Map<String, File> files = params.getFileParams();
        if (files.isEmpty()) {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.getUrlParams().entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
            return builder.build();
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.getUrlParams().entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, File> entry : files.entrySet()) {
            File file = entry.getValue();
            RequestBody fileBody = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);
            builder.addFormDataPart(entry.getKey(), file.getName(), fileBody);
        }
        return builder.build();
    }

    private static String guessMimeType(String fileName) {
        String type = URLConnection.guessContentTypeFromName(fileName);
        return type != null ? type : "application/octet-stream";
    }
}
