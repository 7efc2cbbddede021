/*
 * Checks the show-code lookup against the test server from startServer in the shared test base.
 * getShow runs synchronously through execute() for one known and one unknown code, and the parsed
 * LoginResponse bodies are compared field by field.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.response.LoginResponse;

import com.melvira.drtscanner.AppTestCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest extends AppTestCase {

    @Test
    public void showCodeCheckIsAnsweredByTheServerAtTheSetAddress() throws Exception {
        startServer();
        LoginResponse right = ApiClient.getApiService().getShow("DEC-2026", "test-device").execute().body();
        assertTrue(right.valid);
        assertEquals(Integer.valueOf(501), right.showId);
        assertEquals("74b8ae", right.skin.colorPrimary);
        assertEquals(Integer.valueOf(1), right.stats.seatsScannedTotal);

        // An unknown code still comes back as a parsed body, with valid false and a message that
        // repeats the code.
        LoginResponse wrong = ApiClient.getApiService().getShow("NOPE", "test-device").execute().body();
        assertFalse(wrong.valid);
        assertEquals("The show code NOPE is not valid.", wrong.message);
    }
}
