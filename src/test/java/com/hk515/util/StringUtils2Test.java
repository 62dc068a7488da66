/*
 * Each test pins the edge cases of StringUtils2 with pairs of accepted and rejected inputs, null
 * among them.
 */
package com.hk515.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The input rules of login, register and password screens, and the wallet's masked display. */
public class StringUtils2Test {

    @Test
    public void passwordRulesRejectWrongLengthSpacesAndChinese() {
        // Both bounds are inclusive: 6 and 16 characters pass, 5 and 17 fail, and null counts as
        // out of range.
        assertTrue(StringUtils2.isLengthOutOfRange("12345", 6, 16));
        assertFalse(StringUtils2.isLengthOutOfRange("123456", 6, 16));
        assertFalse(StringUtils2.isLengthOutOfRange("1234567890123456", 6, 16));
        assertTrue(StringUtils2.isLengthOutOfRange("12345678901234567", 6, 16));
        assertTrue(StringUtils2.isLengthOutOfRange(null, 6, 16));
        assertTrue(StringUtils2.contains("abc 123", " "));
        // A null string contains nothing, so contains returns false rather than throwing.
        assertFalse(StringUtils2.contains(null, " "));
        assertTrue(StringUtils2.containsChinese("abc密码"));
        assertFalse(StringUtils2.containsChinese("abc123"));
    }

    @Test
    public void phoneEmailAndIdCardFormats() {
        assertTrue(StringUtils2.isMobile("13812345678"));
        // Ten digits, a leading 2 and dashes all fail the mobile check; for e-mail, a domain
        // without a dot fails.
        assertFalse(StringUtils2.isMobile("1381234567"));
        assertFalse(StringUtils2.isMobile("23812345678"));
        assertFalse(StringUtils2.isMobile("138-1234-5678"));
        assertTrue(StringUtils2.isEmail("doctor@example.com"));
        assertFalse(StringUtils2.isEmail("doctor@example"));
        // The 18-character form ending in X and the 15-digit form both pass; 16 digits fail.
        assertTrue(StringUtils2.isIdCard("11010519491231002X"));
        assertTrue(StringUtils2.isIdCard("110105491231002"));
        assertFalse(StringUtils2.isIdCard("1101051949123100"));
    }

    @Test
    public void accountsAreShownMasked() {
        // Masking keeps the first three and last four phone digits, at most three characters
        // before the @ followed by "***", only the last four bank digits, and the first three and
        // last four ID characters; a null account gives "".
        assertEquals("138****5678", StringUtils2.formatMobilePhone("13812345678"));
        assertEquals("abc***@qq.com", StringUtils2.formatAccount("abcdef@qq.com"));
        assertEquals("ab***@qq.com", StringUtils2.formatAccount("ab@qq.com"));
        assertEquals("**** **** **** 7890", StringUtils2.formatBankAccount(null, "6222021234567890"));
        assertEquals("110***********002X", StringUtils2.maskIdCard("11010519491231002X"));
        assertEquals("", StringUtils2.formatAccount(null));
    }
}
