/*
 * Treats the whole scanned text as a key and builds a start-page link with it as the to parameter.
 */
package space.torbevik.wallet.Torbevik;

public class TorbevikParserSimple {
    String key;

    public TorbevikParserSimple(String raw) {
        this.key = raw;
    }

    public boolean isValid() {
        return this.key != null
                && !this.key.isEmpty();
    }

    public String getLink() {
        TorbevikURI uri = new TorbevikURI(Browser.defaultURL);
        uri.addParam("to", this.key);
        return uri.getLink();
    }

}
