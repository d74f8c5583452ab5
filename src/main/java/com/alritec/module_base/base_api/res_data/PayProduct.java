package com.alritec.module_base.base_api.res_data;

/**
 * Response bean: one coin product on the pay page; Gson fills the fields by name.
 */
public class PayProduct implements java.io.Serializable {
    private String productId;
    private long coin;
    private String price;

    public String getProductId() {
        return productId;
    }

    public long getCoin() {
        return coin;
    }

    public String getPrice() {
        return price;
    }
}
