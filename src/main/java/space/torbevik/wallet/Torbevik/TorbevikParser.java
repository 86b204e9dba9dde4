/*
 * Splits a scanned "PZM:<hex>:<key>" string into its hex part and public key, and builds a wallet
 * link that carries both as the id and key parameters.
 */
package space.torbevik.wallet.Torbevik;

public class TorbevikParser {
    final static String PREFIX = "PZM:";
    final static String SEPARATOR = ":";
    String raw;
    String hex;
    String publicKey;

    public TorbevikParser(String raw) {
        // Input not starting with "PZM:" leaves every field null, so isValid returns false. Once
        // the prefix matches, the contains check always holds.
        if (raw.startsWith(PREFIX) && raw.contains(SEPARATOR)) {
            this.raw = raw;
            this.hex = this.raw.substring(PREFIX.length());
            // Example: "PZM:1A:abc" gives hex "1A" and publicKey "abc". With no second colon,
            // publicKey stays null and the input is invalid.
            int secondSeparator = hex.indexOf(SEPARATOR);
            if (secondSeparator != -1) {
                publicKey = hex.substring(secondSeparator+1);
                hex = hex.substring(0, secondSeparator);
            }
        }
    }

    public boolean isValid() {
        return this.raw != null
                && this.hex != null
                && this.publicKey != null
                && !this.hex.isEmpty()
                && !this.publicKey.isEmpty();
    }

    public String getDecodedHex() {
        // "1A" decodes to "26". Integer.decode throws NumberFormatException for non-hex text or
        // for values beyond the int range.
        return "" + Integer.decode("0x"+hex);
    }

    /**
     * For "1A" and "abc", the link is the default URL followed by "&id=1A&key=abc".
     */
    public String getLink() {
        TorbevikURI uri = new TorbevikURI(Browser.defaultURL);
        uri.addParam("id", this.hex);
        uri.addParam("key", this.publicKey);
        return uri.getLink();
    }

    public String getPublicKey() {
        return publicKey;
    }
    public String getHex() {
        return hex;
    }

}
