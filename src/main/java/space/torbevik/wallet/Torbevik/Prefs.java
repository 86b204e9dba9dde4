package space.torbevik.wallet.Torbevik;

public class Prefs {
    /**
     * Scheme prepended by TorbevikURI to links that lack it.
     */
    public static final String PREFIX = "https://";
}
