/*
 * Calls the local BackendServer directly with its own OkHttpClient, bypassing the app. It builds
 * the MD5 signatures with the app's SecretKey and checks that a signature covering other values is
 * refused. It also checks that a refused reduceDia leaves the diamond balance unchanged, while a
 * correctly signed one lowers it.
 */
package com.ixralor.cleanwater;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixralor.cleanwater.api.API;
import com.ixralor.cleanwater.utlis.SecretKey;

import org.junit.Test;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;

public class ServerRulesTest extends AppTest {
    private final OkHttpClient http = new OkHttpClient();

    private JSONObject call(Request request) throws IOException {
        try (Response r = http.newCall(request).execute()) {
            // Success replies and refusals both come back as a JSON array, so field checks read
            // element 0.
            return JSON.parseArray(r.body().string()).getJSONObject(0);
        }
    }

    /** RefreshUser signed as My.Refresh signs it. */
    private JSONObject refresh(String userId, String secret) throws IOException {
        HttpUrl url = HttpUrl.get(API.base_url + "/api/RefreshUser").newBuilder()
                .addQueryParameter("user_id", userId).addQueryParameter("secret", secret).build();
        return call(new Request.Builder().url(url).build());
    }

    /** reduceDia with the fields GameItem sends; secret signs user_id, diamonds and stamp. */
    private JSONObject reduce(String diamonds, String secret) throws IOException {
        FormBody form = new FormBody.Builder().add("user_id", "1").add("stamp", SecretKey.time)
                .add("diamonds", diamonds).add("secret", secret).build();
        return call(new Request.Builder().url(API.base_url + "/api/reduceDia").post(form).build());
    }

    private static String oneByteChanged(String s) {
        // Replaces only the first character, with '1' if it was '0' and '0' otherwise, so the
        // result always differs from the input: "a3f" becomes "03f" and "0ab" becomes "1ab".
        return (s.charAt(0) == '0' ? '1' : '0') + s.substring(1);
    }

    @Test
    public void signedCallsWithOneByteChangedAreRefused() throws IOException {
        // The signed text is the same "&user_id=" text the server builds for RefreshUser, followed
        // by ykey.
        String user1 = SecretKey.encryption("&user_id=1" + SecretKey.ykey);
        assertEquals("清水", refresh("1", user1).getString("user_name"));
        assertEquals("-2", refresh("1", oneByteChanged(user1)).getString("state"));
        // The signature is tied to user_id, so user 1's valid secret is refused for user 2.
        assertEquals("-2", refresh("2", user1).getString("state"));

        String cost2 = SecretKey.encryption("&user_id=1&diamonds=2&stamp=" + SecretKey.time + SecretKey.ykey);
        // diamonds is part of the signed text, so sending 0 under a signature made for 2 is
        // refused with -2.
        assertEquals("-2", reduce("0", cost2).getString("state"));
        assertEquals("-2", reduce("2", oneByteChanged(cost2)).getString("state"));
        // Neither refused call touched the balance; the seed state this test expects gives user 1
        // 30 diamonds.
        assertEquals(30, refresh("1", user1).getIntValue("diamonds"));
        // The correctly signed call lowers it by 2: 30 - 2 = 28, and the next refresh confirms the
        // value was stored.
        assertEquals(28, reduce("2", cost2).getIntValue("diamonds"));
        assertEquals(28, refresh("1", user1).getIntValue("diamonds"));
    }
}
