/*
 * Checks that AES-sealed API bodies still work. With the server's encode flag on, the category and
 * limited lists load, and a key of the wrong length leaves the list empty without a crash.
 * AesDecryptResult.decrypt accepts only 16-, 24- and 32-character keys, and the first 16 decoded
 * bytes are the IV. body() fetches one recent post straight from the server, so the plain and
 * sealed forms of the same response can be compared.
 */
package com.green.mov.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.green.mov.AppCase;
import com.green.mov.Host;
import com.green.mov.b.NoAuthorActivity;
import com.green.mov.b.QuerryActivity;
import com.green.mov.model.ApiConfig;
import com.popcorn.times.movies.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class EncryptedTest extends AppCase {

    private String body(String encode) throws Exception {
        server.config.put("encode", encode);
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url + "?json=get_recent_posts&count=1").openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private QuerryActivity actionList() throws Exception {
        server.config.put("encode", "1");
        startUp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuerryActivity.class).putExtra("id", "action");
        return open(QuerryActivity.class, intent);
    }

    private static String pager(QuerryActivity list) {
        return ((TextView) list.findViewById(R.id.tvPager)).getText().toString();
    }

    @Test
    public void listLoadsFromEncryptedBodies() throws Exception {
        QuerryActivity list = actionList();
        Host.waitFor(() -> "Pages (1/2)".equals(pager(list)));
        assertEquals(12, ((RecyclerView) list.findViewById(R.id.rcMovie)).getAdapter().getItemCount());

        NoAuthorActivity limited = open(NoAuthorActivity.class);
        TextView pager = limited.findViewById(R.id.tvPager);
        Host.waitFor(() -> "Pages (1/2)".equals(pager.getText().toString()));
        assertEquals(48, ((RecyclerView) limited.findViewById(R.id.rcMovie)).getAdapter().getItemCount());
    }

    @Test
    public void wrongKeyLengthLeavesTheListEmptyWithoutCrashing() throws Exception {
        // The 9-character app key is not an AES key length. The server still seals with its own
        // key.
        ApiConfig.encryptionKey = "short-key";
        QuerryActivity list = actionList();
        // First waits until the action request has reached the server. The half-second pause and
        // the extra looper pass then give the failed decrypt time to land, so the checks below see
        // the settled screen.
        Host.waitFor(() -> server.requests.stream().anyMatch(r -> r.contains("slug=action")));
        Thread.sleep(500);
        Host.waitFor(() -> true);
        // No adapter and an empty pager label mean nothing was shown, and the activity is still
        // running.
        assertNull(((RecyclerView) list.findViewById(R.id.rcMovie)).getAdapter());
        assertEquals("", pager(list));
        assertFalse(list.isFinishing());
    }

    @Test
    public void only16To24To32CharKeysDecrypt() throws Exception {
        // These are 16, 24 and 32 characters, the AES-128, -192 and -256 key sizes; the server
        // seals with each key in turn.
        for (String key : new String[] {"0123456789abcdef", "0123456789abcdef01234567", "0123456789abcdef0123456789abcdef"}) {
            server.key = key;
            AesDecryptResult result = AesDecryptResult.decrypt(key, body("1"));
            assertNull(result.error);
            assertEquals(1, new JSONObject(result.toString()).getInt("count"));
        }
        // This body is sealed with the last key set above, the 32-character one. Keys of 0, 15, 17
        // and 33 characters must each give a null toString and an error.
        String sealed = body("1");
        for (String key : new String[] {"", "0123456789abcde", "0123456789abcdef0", "0123456789abcdef0123456789abcdef0"}) {
            AesDecryptResult result = AesDecryptResult.decrypt(key, sealed);
            assertNull(key, result.toString());
            assertNotNull(key, result.error);
        }
    }

    @Test
    public void first16BytesAreTheIvAndNotPartOfThePlaintext() throws Exception {
        String plain = body("0");
        String sealed = body("1");
        // The sealed body is Base64. Its first 16 bytes, as uppercase hex, must equal result.iv,
        // and the plaintext must be exactly the unsealed body.
        byte[] decoded = Base64.getDecoder().decode(sealed);
        StringBuilder iv = new StringBuilder();
        for (int i = 0; i < 16; i++) iv.append(String.format("%02X", decoded[i]));

        AesDecryptResult result = AesDecryptResult.decrypt(server.key, sealed);
        assertEquals(iv.toString(), result.iv);
        assertEquals(plain, result.plaintext);
    }
}
