package com.lorvono.kingdomsx.backend;

import java.util.Map;

/** Which stored bids win, and what they win, from the declared results and the rate chart. */
final class Winnings {

    private Winnings() {
    }

    /** The points bid wins by the result declared for its market and date; 0 when it doesn't win (yet). */
    static int winPoints(Store store, Map<String, String> bid) {
        return 0;
    }
}
