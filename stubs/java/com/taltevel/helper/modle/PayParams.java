// Stand-in for the billing SDK's pay request.
package com.taltevel.helper.modle;

public class PayParams {
    public final String amount, customInfo, productName, productId, productDesc, goodsCount;

    public PayParams(String amount, String customInfo, String productName, String productId,
                     String productDesc, String goodsCount) {
        this.amount = amount;
        this.customInfo = customInfo;
        this.productName = productName;
        this.productId = productId;
        this.productDesc = productDesc;
        this.goodsCount = goodsCount;
    }
}
