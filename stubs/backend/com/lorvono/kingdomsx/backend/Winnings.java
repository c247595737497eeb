package com.lorvono.kingdomsx.backend;

import java.util.Map;

/**
 * Which stored bids win, and what they win, from the declared results and the rate chart.
 * Game types by id (Store.GAME_TYPES order): 1 single digit, 2 jodi, 3-5 single/double/triple pana,
 * 6 half sangam ("D - PPP" Open, "PPP - D" Close), 7 full sangam ("PPP - DD - PPP"), 8 jodi family, 9 pana family.
 */
final class Winnings {

    private Winnings() {
    }

    /** The points bid wins by the result declared for its market and date; 0 when it doesn't win (yet). */
    static int winPoints(Store store, Map<String, String> bid) {
        Map<String, String> result = null;
        for (Map<String, String> row : store.results) {
            if (Store.field(row, "market_id").equals(Store.field(bid, "market_id"))
                    && Store.field(row, "result_date").equals(Store.field(bid, "bid_date"))) result = row;
        }
        if (result == null) return 0;
        String openPana = Store.field(result, "open_pana"), openAnk = Store.field(result, "open_ank");
        String closePana = Store.field(result, "close_pana"), closeAnk = Store.field(result, "close_ank");
        boolean close = "Close".equalsIgnoreCase(Store.field(bid, "bid_type"));
        String number = Store.field(bid, "bid_no").trim();
        String[] parts = number.split("-");
        for (int i = 0; i < parts.length; i++) parts[i] = parts[i].trim();
        boolean wins;
        switch (Store.num(Store.field(bid, "gametype_id"))) {
            case 1:
                wins = same(number, close ? closeAnk : openAnk);
                break;
            case 2:
            case 8:
                wins = !openAnk.isEmpty() && !closeAnk.isEmpty() && number.equals(openAnk + closeAnk);
                break;
            case 3:
            case 4:
            case 5:
            case 9:
                wins = same(number, close ? closePana : openPana);
                break;
            case 6:
                wins = parts.length == 2 && (close ? same(parts[0], openPana) && same(parts[1], closeAnk)
                        : same(parts[0], openAnk) && same(parts[1], closePana));
                break;
            case 7:
                wins = parts.length == 3 && same(parts[0], openPana) && same(parts[2], closePana);
                break;
            default:
                wins = false;
        }
        if (!wins) return 0;
        Map<String, String> rate = Store.find(store.rateChart, "gametype_id", Store.field(bid, "gametype_id"));
        int bidAmount = Store.num(Store.field(rate, "bid_amount"));
        if (bidAmount <= 0) return 0;
        return (int) ((long) Store.num(Store.field(bid, "bid_points")) * Store.num(Store.field(rate, "win_amount")) / bidAmount);
    }

    /** True when the declared value is there and the bid's number is it. */
    private static boolean same(String number, String declared) {
        return !declared.isEmpty() && number.equals(declared);
    }
}
