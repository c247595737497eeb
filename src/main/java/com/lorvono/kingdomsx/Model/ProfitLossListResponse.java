package com.lorvono.kingdomsx.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson envelope for the profit and loss rows; only the data is read.
 */
public class ProfitLossListResponse {

    @SerializedName("data")
    @Expose
    private List<ProfitLossData> data;

    public List<ProfitLossData> getData() {
        return data;
    }
}
