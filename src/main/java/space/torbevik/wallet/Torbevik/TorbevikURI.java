/*
 * Builds an https link and appends URL-encoded query parameters, starting the query with "?" and
 * continuing it with "&".
 */
package space.torbevik.wallet.Torbevik;

import java.net.URLEncoder;

public class TorbevikURI {
    String link;

    public TorbevikURI(String link) {
        this.link = !link.startsWith(Prefs.PREFIX) ? Prefs.PREFIX + link : link;
    }

    public void addParam(String name, String val) {
        // URLEncoder uses form encoding, so a space becomes "+" and "/" becomes "%2F".
        String encodedValue = URLEncoder.encode(val);

        if (this.link.contains("?")) {
            this.link = this.link + "&" + name + "=" + encodedValue;
        } else {
            this.link = this.link + "?" + name + "=" + encodedValue;
        }
    }

    public String getLink() {
        return this.link;
    }
}
