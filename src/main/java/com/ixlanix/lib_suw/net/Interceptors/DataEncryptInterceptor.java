/*
 * Encrypts the outgoing request body with AesEncryptUtil and decrypts the body of a 200 response,
 * as an OkHttp interceptor. The body is copied into a buffer, read as UTF-8, logged, encrypted,
 * and sent on as text/plain with matching Content-Type and Content-Length headers. A request with
 * no body is passed on unchanged. Responses with any other status code are returned as they
 * arrive.
 */
package com.ixlanix.lib_suw.net.Interceptors;

import com.ixlanix.lib_suw.utils.AesEncryptUtil;
import com.ixlanix.lib_suw.utils.LOG;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class DataEncryptInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        String request_content;
        Request originalRequest = chain.request();
        RequestBody originalRequestBody = originalRequest.body();
        Buffer buffer = new Buffer();

        if (originalRequestBody != null) {
            originalRequestBody.writeTo(buffer);
        }
        // With no body the buffer stays empty, so an empty string is encrypted, and that result
        // goes unused.
        request_content = buffer.readUtf8();
        LOG.E("Request---" + request_content);
        buffer.close();

        //对请求体加密
        String request_encrypt_content = AesEncryptUtil.encrypt(request_content);
        MediaType requestMediatype = MediaType.parse("text/plain; charset=utf-8");
        RequestBody requestBody = RequestBody.create(requestMediatype, request_encrypt_content);

        // 加密后的request body
        Request request = originalRequestBody == null ? originalRequest : originalRequest.newBuilder()
                .header("Content-Type", requestBody.contentType().toString())
                .header("Content-Length", String.valueOf(requestBody.contentLength()))
                .method(originalRequest.method(), requestBody).build();
        //对返回值解密
        Response response = chain.proceed(request);

        // Only a 200 is decrypted. The body can be read once, so its text is taken out and a new
        // body holding the decrypted text replaces it.
        if (response.code() == 200) {
            ResponseBody originalResponseBody = response.body();
            String response_content = originalResponseBody.string();

            String response_decrypt_content = AesEncryptUtil.decrypt(response_content);
            originalResponseBody.close();

            // Reuses the text/plain UTF-8 type built for the request.
            ResponseBody responseBody = ResponseBody.create(requestMediatype, response_decrypt_content);
            response = response.newBuilder().body(responseBody).build();

        }
        return response;
    }


}
