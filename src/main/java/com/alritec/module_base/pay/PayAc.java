/*
 * Fetches the coin products with a signed request and shows each one as a radio button. The
 * button's tag holds the product id, and the first product is checked. The pay button passes the
 * checked product's id to BillingService.purchase. The callback shows the paid text on success, or
 * the message returned otherwise. initViews must have found the views before initData's response
 * arrives, because onSuccess fills productGroup.
 */
package com.alritec.module_base.pay;

import android.util.ArrayMap;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alritec.module_base.R;
import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.PayProduct;
import com.alritec.module_network.bean.ApiResponse;

import java.util.List;

import app.channel.RequestSigner;
import app.network.ResponseCallback;
import app.service.ServiceLocator;
import billing.BillingService;

/**
 * 充值: the coin products, one chosen, and a pay button that asks the billing service; the page
 * shows its answer. Coins are credited by the backend once a store reports a payment, not here.
 */
@Route(path = "/module_base/pay")
public class PayAc extends BaseAc {
    public RadioGroup productGroup;
    public TextView payButton;
    public TextView resultText;

    @Override
    public int getLayoutId() {
        return R.layout.base_ac_pay;
    }

    @Override
    public void initViews() {
        productGroup = findViewById(R.id.rg_products);
        payButton = findViewById(R.id.tv_pay);
        resultText = findViewById(R.id.tv_result);
        payButton.setOnClickListener(v -> {
            // With nothing checked the group returns -1, and no view has that id, so chosen is
            // null and the tap does nothing.
            RadioButton chosen = findViewById(productGroup.getCheckedRadioButtonId());
            if (chosen == null) {
                return;
            }
            // The tag is the product id stored in initData, which is why it can be cast to String.
            BillingService.purchase(this, (String) chosen.getTag(),
                    (paid, message) -> resultText.setText(paid ? getString(R.string.pay_paid) : message));
        });
    }

    @Override
    public void initData() {
        // The request body is an empty map, passed through RequestSigner before it is sent.
        ServiceLocator.getImageApi().getPayProducts(RequestSigner.signJsonBody(new ArrayMap<>()))
                .observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<List<PayProduct>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<PayProduct>> response) {
                        // Clears the buttons of an earlier load so that a second response does not
                        // list the products twice.
                        productGroup.removeAllViews();
                        for (PayProduct product : response.getData()) {
                            RadioButton item = new RadioButton(PayAc.this);
                            // RadioGroup tracks its checked button by view id, so each button
                            // needs a unique id for check() and for getCheckedRadioButtonId to
                            // work.
                            item.setId(android.view.View.generateViewId());
                            item.setTag(product.getProductId());
                            // The product's coin count and price fill the format arguments of
                            // pay_product.
                            item.setText(getString(R.string.pay_product, product.getCoin(), product.getPrice()));
                            productGroup.addView(item);
                        }
                        // Checks the first product so that pay works without a choice first; an
                        // empty list leaves nothing checked.
                        if (productGroup.getChildCount() > 0) {
                            productGroup.check(productGroup.getChildAt(0).getId());
                        }
                    }
                }));
    }
}
