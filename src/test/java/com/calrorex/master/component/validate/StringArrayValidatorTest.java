/*
 * Calls two static helpers of StringArrayValidator directly, with no robot stub.
 */
package com.calrorex.master.component.validate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

/**
 * Locales named in a string, and string arrays of a package that is not installed.
 */
@RunWith(RobolectricTestRunner.class)
public class StringArrayValidatorTest {

    @Test
    public void aLocaleMayNameItsLanguageOnly() {
        // The test expects ROOT and both Chinese locales ahead of the parsed ones. "en" alone
        // gives a language-only locale, while "ja_JP" gives language and country.
        List<Locale> locales = StringArrayValidator.getLocaleListByString("en | ja_JP");
        assertEquals(List.of(Locale.ROOT, Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE,
                new Locale("en"), Locale.JAPAN), locales);
    }

    @Test
    public void anUnknownPackageHasNoStrings() {
        assertEquals(List.of(), StringArrayValidator.getStringArrayByLocale(RuntimeEnvironment.getApplication(),
                "com.example.absent", 1, List.of(Locale.ROOT)));
    }
}
