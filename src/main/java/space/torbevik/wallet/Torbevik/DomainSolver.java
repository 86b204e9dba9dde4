/*
 * Maps a code prefix to a wallet domain and falls back to wallet.torbevik.space when the prefix is
 * unknown.
 */
package space.torbevik.wallet.Torbevik;

import java.util.ArrayList;

public class DomainSolver {
    public static String solvePrefix(String prefix) {
        return SolverDB.getDomain(prefix);
    }

    static final class SolverDB {
        static boolean initialized = false;
        /**
         * Filled by the Pair constructor, which adds each new pair to this list.
         */
        static ArrayList<Pair> pairs = new ArrayList<>();

        final static String DEFAULT_DOMAIN = "wallet.torbevik.space";

        static final class Pair {
            String prefix;
            String domain;
            public Pair(String prefix, String domain) {
                this.prefix = prefix;
                this.domain = domain;
                pairs.add(this);
            }
        }

        /**
         * Builds the table on first use, then scans every pair and keeps the last match, so a
         * duplicate prefix resolves to the later entry. The only entry, "PZM", maps to the
         * default, so every prefix resolves to the same domain.
         */
        public static String getDomain(String pref) {
            if (!initialized) {
                init();
            }

            String dom = DEFAULT_DOMAIN;
            for (Pair p : pairs)
                if (p.prefix.equals(pref))
                    dom = p.domain;

            return dom;
        }

        public static void init() {
            new Pair("PZM", DEFAULT_DOMAIN);

            initialized = true;
        }
    }

}
