/*
 * Holder for three strings that Gson maps to the JSON keys productid, dsn and challenge. The
 * @Expose marks decide inclusion only when the Gson instance is built to require them.
 */
package com.garlanix.music.sdk.playback.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AmazonLoginParam {

    @Expose
    @SerializedName("productid")
    private String productId;
    @Expose
    @SerializedName("dsn")
    private String productDSN;
    /**
     * Stored and returned unchanged; no value is computed here.
     */
    @Expose
    @SerializedName("challenge")
    private String codeChallenge;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductDSN() {
        return productDSN;
    }

    public void setProductDSN(String productDSN) {
        this.productDSN = productDSN;
    }

    public String getCodeChallenge() {
        return codeChallenge;
    }

    public void setCodeChallenge(String codeChallenge) {
        this.codeChallenge = codeChallenge;
    }
}
