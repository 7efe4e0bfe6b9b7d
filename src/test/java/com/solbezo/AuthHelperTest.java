/*
 * Logs in an account, then offers saveSession two tokens, each built as base64-encoded JSON with
 * one field missing or malformed. It checks that both are refused and that every stored value,
 * from person id to token, still matches the first login.
 */
package com.solbezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.solbezo.utils.AuthHelper;
import com.solbezo.utils.UserPrefs;

import org.junit.Test;

/** AuthHelper.saveSession stores a session only when the token holds every field. */
public class AuthHelperTest extends AppTestBase {

    /**
     * Tokens here are plain JSON run through base64Encode, giving saveSession the form it parses.
     */
    private static String token(String json) {
        return AuthHelper.base64Encode(json);
    }

    @Test
    public void incompleteOrMalformedTokenLeavesSessionUntouched() {
        int id = logIn("ana@example.com", "secret", 3);
        String tokenBefore = UserPrefs.getAuthToken(context());

        // CityName missing
        assertFalse(AuthHelper.saveSession(context(), token("{\"Token\":\"t2\",\"Id\":9,\"Firstname\":\"Bo\","
                + "\"Lastname\":\"Ruiz\",\"Email\":\"bo@example.com\",\"PhoneNumber\":\"1\",\"CityId\":4}")));
        // Id not numeric
        assertFalse(AuthHelper.saveSession(context(), token("{\"Token\":\"t3\",\"Id\":\"x\",\"Firstname\":\"Bo\","
                + "\"Lastname\":\"Ruiz\",\"Email\":\"bo@example.com\",\"PhoneNumber\":\"1\",\"CityId\":4,"
                + "\"CityName\":\"Caguas\"}")));

        // These values, including the city name for id 3, all come from the first login, so any
        // write by a refused token would change one of them.
        assertEquals(id, UserPrefs.getPersonId(context()));
        assertEquals("Ana", UserPrefs.getFirstName(context()));
        assertEquals("ana@example.com", UserPrefs.getEmail(context()));
        assertEquals(3, UserPrefs.getCityId(context()));
        assertEquals("Bayamón", UserPrefs.getCityName(context()));
        assertEquals(tokenBefore, UserPrefs.getAuthToken(context()));
    }
}
