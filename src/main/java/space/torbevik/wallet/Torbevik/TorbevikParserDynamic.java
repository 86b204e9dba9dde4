/*
 * Parses a "PZM:<key>" string and resolves the part before the first colon through DomainSolver
 * into the domain its link points to.
 */
package space.torbevik.wallet.Torbevik;

public class TorbevikParserDynamic {
    final static String PREFIX = "PZM:";
    final static String SEPARATOR = ":";
    String raw;
    String key;
    String prefix;
    String domain;

    public TorbevikParserDynamic(String raw) {
        if (raw.startsWith(PREFIX) && raw.contains(SEPARATOR)) {
            // Because the input starts with "PZM:", the first colon is at index 3. prefix becomes
            // "PZM" and key is everything after it, including any further colons.
            int sepIndex = raw.indexOf(SEPARATOR);
            this.key = raw.substring(sepIndex + 1);
            this.prefix = raw.substring(0, sepIndex);

            this.raw = raw;

            this.domain = DomainSolver.solvePrefix(prefix);
        }
    }

    public boolean isValid() {
        return this.raw != null
                && this.key != null
                && this.domain != null
                && this.prefix != null
                && this.raw != ""
                && !this.key.isEmpty()
                && this.domain != ""
                && this.prefix != "";
    }

    public String getLink() {
        TorbevikURI uri = new TorbevikURI(this.domain);
        uri.addParam("to", this.key);
        return uri.getLink();
    }

    public String getKey() {
        return key;
    }

}
