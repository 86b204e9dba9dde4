/*
 * Plain JUnit tests of the three payment-code parsers, which turn scanned text into wallet links
 * with their values form-encoded. A code without its second colon, or without the prefix the
 * parser expects, is reported as not valid.
 */
package space.torbevik.wallet.Torbevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PaymentCodesTest {

    @Test
    public void codesBecomeWalletLinks() {
        TorbevikParser parser = new TorbevikParser("PZM:1f:k/1");
        assertTrue(parser.isValid());
        assertEquals("31", parser.getDecodedHex());
        // The slash in the key is encoded as %2F, and the dynamic link below carries no client
        // parameter and no slash before its query.
        assertEquals("https://wallet.torbevik.space/?client=torbevik&id=1f&key=k%2F1", parser.getLink());

        TorbevikParserDynamic dynamic = new TorbevikParserDynamic("PZM:k 1");
        assertTrue(dynamic.isValid());
        assertEquals("https://wallet.torbevik.space?to=k+1", dynamic.getLink());

        assertEquals("https://wallet.torbevik.space/?client=torbevik&to=a%26b",
                new TorbevikParserSimple("a&b").getLink());
    }

    @Test
    public void aCodeWithoutItsSecondColonIsNotValid() {
        assertFalse(new TorbevikParser("PZM:1f").isValid());
        assertFalse(new TorbevikParserDynamic("XYZ:1f").isValid());
    }
}
