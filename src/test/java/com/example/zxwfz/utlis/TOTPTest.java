/*
 * Tests the TOTP helper. The private generateTOTP is reached by reflection and checked against
 * fixed 8-digit codes for two counters. The public generator is checked for its format and for
 * verifying its own code.
 */
package com.example.zxwfz.utlis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The check code that every SMS request sends (RegisterActivity, ForgetPasswordActivity, CancellationActivity). */
@RunWith(RobolectricTestRunner.class)
public class TOTPTest {

    private static String totp(String key, String hexCounter) throws Exception {
        // The method is private and static, so setAccessible is needed and the receiver is null.
        Method m = TOTP.class.getDeclaredMethod("generateTOTP", String.class, String.class);
        m.setAccessible(true);
        return (String) m.invoke(null, key, hexCounter);
    }

    @Test
    public void matchesRfc6238Sha1Vectors() throws Exception {
        // RFC 6238 appendix B, SHA-1 seed, 8 digits: T=59 s and T=1111111109 s
        assertEquals("94287082", totp("12345678901234567890", Long.toHexString(59 / 30).toUpperCase()));
        assertEquals("07081804", totp("12345678901234567890", Long.toHexString(1111111109L / 30).toUpperCase()));
    }

    @Test
    public void currentCodeIsEightDigitsAndVerifies() {
        String code = TOTP.generateMyTOTP();
        assertTrue(code, code.matches("\\d{8}"));
        // The code verifies with these arguments, and the same code fails once the first argument
        // changes.
        assertTrue(TOTP.verifyTOTPFlexibility("", "", code));
        assertFalse(TOTP.verifyTOTPFlexibility("someone", "", code));
    }
}
