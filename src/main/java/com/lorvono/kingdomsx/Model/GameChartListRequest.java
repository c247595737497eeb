/*
 * Gson wrapper for a JSON object whose gameChartList key holds rows of game type id, market name,
 * bid amount and winning amount, all as strings.
 */
package com.lorvono.kingdomsx.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GameChartListRequest {

    @SerializedName("gameChartList")
    @Expose
    private List<GameChartdata> gameChartList = null;

    public List<GameChartdata> getGameChartList() {
        return gameChartList;
    }

    public void setGameChartList(List<GameChartdata> gameChartList) {
        this.gameChartList = gameChartList;
    }

    /**
     * Static nested, so Gson can build rows without an enclosing GameChartListRequest instance.
     */
    public static class GameChartdata {
        @SerializedName("gametype_id")
        @Expose
        private String gametypeId;
        @SerializedName("market_name")
        @Expose
        private String marketName;
        /**
         * Amounts are strings; parse them before summing or comparing.
         */
        @SerializedName("bid_amount")
        @Expose
        private String bidAmount;
        @SerializedName("winning_amount")
        @Expose
        private String winningAmount;

        public String getGametypeId() {
            return gametypeId;
        }

        public void setGametypeId(String gametypeId) {
            this.gametypeId = gametypeId;
        }

        public String getMarketName() {
            return marketName;
        }

        public void setMarketName(String marketName) {
            this.marketName = marketName;
        }

        public String getBidAmount() {
            return bidAmount;
        }

        public void setBidAmount(String bidAmount) {
            this.bidAmount = bidAmount;
        }

        public String getWinningAmount() {
            return winningAmount;
        }

        public void setWinningAmount(String winningAmount) {
            this.winningAmount = winningAmount;
        }

    }
}
