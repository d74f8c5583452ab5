/*
 * Runs a withdrawal screen: it shows the account balance, lets the user choose between the
 * useAlipay route and a bank card route, and submits a signed withdraw request. initViews wires
 * the views, then starts two loads whose callbacks fill the balance text and the saved account
 * details into shared fields. The state shared by the listeners and callbacks is cashOutInfo,
 * useAlipay and amount; the route switch needs cashOutInfo to be loaded, and submission reads
 * amount, which the exchange field keeps up to date. A successful withdrawal reloads the balance.
 */
package com.alritec.module_home.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.AccountInfoBean;
import com.alritec.module_base.base_api.res_data.CashOutInfoBean;
import com.alritec.module_home.R;
import com.alritec.module_network.bean.ApiResponse;

import java.text.DecimalFormat;
import java.util.Map;

import app.channel.LogUtil;
import app.channel.RequestSigner;
import app.common.RouterNavigator;
import app.common2.AppConstants;
import app.network.ResponseCallback;
import app.service.ServiceLocator;

import toast.ToastUtils2;

public class CashOutAc extends BaseAc {
    @BindView(R.id.llSelect)
    public LinearLayout llSelect;
    @BindView(R.id.tvWay)
    public TextView tvWay;
    @BindView(R.id.etZFB)
    public EditText etZFB;
    @BindView(R.id.etCard)
    public EditText etCard;
    @BindView(R.id.tvCashOut)
    public TextView tvCashOut;
    @BindView(R.id.llZfb)
    public LinearLayout llZfb;
    @BindView(R.id.etName)
    public EditText etName;
    @BindView(R.id.llCard)
    public LinearLayout llCard;
    /**
     * Not bound by annotation; assigned in initViews with findViewById, so it is null until then.
     */
    public TextView tvCashMoney;
    public EditText etExchange;


    /**
     * Stays null until loadCashOutInfo succeeds; the route switch does nothing while it is null.
     */
    public CashOutInfoBean cashOutInfo;

    /**
     * Starts true, so the useAlipay route is shown unless the loaded info says the last withdrawal
     * went to a bank.
     */
    public boolean useAlipay = true;

    /**
     * Kept in step with the exchange field by its text watcher; 0 stands for empty or unparseable
     * input.
     */
    public int amount;

    public static void start(Context context) {
        Intent intent = new Intent(context, CashOutAc.class);
        context.startActivity(intent);
    }

    /**
     * Shows the account input block of the chosen route and hides the other, so only one account
     * field is visible at a time.
     */
    public final void updatePayWayViews() {
        if (useAlipay) {
            tvWay.setText("支付宝");
            llCard.setVisibility(View.GONE);
            llZfb.setVisibility(View.VISIBLE);
        } else {
            tvWay.setText("银行卡");
            llCard.setVisibility(View.VISIBLE);
            llZfb.setVisibility(View.GONE);
        }
    }

    /**
     * Checks run in order (amount, then name, then the account of the current route), and each
     * failure shows a toast and returns before the request is built.
     */
    public final void submitWithdraw(){
        if (amount <= 0) {
            ToastUtils2.show(this, "请选择需要提现的酷豆");
            return;
        }
        if (TextUtils.isEmpty(etName.getText().toString())) {
            ToastUtils2.show(this, "请输入真实姓名");
            return;
        }

        Map<String, Object> params = new ArrayMap<>();

        // Only the visible route's account is sent; type is 0 for the useAlipay route and 1 for a
        // bank card.
        if (useAlipay) {
            if (TextUtils.isEmpty(etZFB.getText().toString())) {
                ToastUtils2.show(this, "请输入支付宝账号");
                return;
            }
            params.put("account", etZFB.getText().toString());
            params.put("type", 0);
        } else {
            if (TextUtils.isEmpty(etCard.getText().toString())) {
                ToastUtils2.show(this, "请输入银行卡账号");
                return;
            }
            params.put("account", etCard.getText().toString());
            params.put("type", 1);
        }
        // itemId is always -1 here, and amount is the whole number typed into the exchange field.
        params.put("itemId", -1);
        params.put("amount", amount);
        params.put("name", etName.getText().toString());


      // The body is signed from the filled map and observed with this activity as lifecycle owner,
      // so the callbacks follow the screen's lifecycle.
      ServiceLocator.getImageApi().withdraw(RequestSigner.signJsonBody(params))
         .observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
             @Override
             public void onSuccess(ApiResponse<Boolean> data) {
                 ToastUtils2.show(CashOutAc.this, "申请成功");
                 // The balance is fetched again so the shown amount reflects the new withdrawal.
                 loadBalance();
             }

             @Override
             public void onFail(String message) {
                 super.onFail(message);
                 ToastUtils2.show(CashOutAc.this, message);
             }

             @Override
             public void onFinish() {
                 super.onFinish();
             }
         }));
    }

    public final void loadBalance() {
        // Sends an empty signed body; only the cash figure of the reply is used.
        ServiceLocator.getImageApi().getAccountInfo(RequestSigner.signJsonBody(new ArrayMap()))
           .observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<AccountInfoBean>>() {
               @Override
               public void onSuccess(ApiResponse<AccountInfoBean> data) {
                   // 将分转换成元
                   float number = data.getData().getCash() / 100.00f;
                   // Two fixed decimals, so a cash value of 12345 becomes 123.45 and shows as
                   // "123.45", and 500 shows as "5.00".
                   DecimalFormat df = new DecimalFormat("0.00");
                   String format = df.format(number);

                   tvCashMoney.setText("" + format);
               }

               @Override
               public void onFinish() {
                   super.onFinish();
               }
           }));
    }

    public final void loadCashOutInfo() {
        ServiceLocator.getImageApi().getWithdrawInfo(RequestSigner.signJsonBody(new ArrayMap()))
           .observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<CashOutInfoBean>>() {
               @Override
               public void onSuccess(ApiResponse<CashOutInfoBean> data) {
                   cashOutInfo = data.getData();
                   // When both bank and useAlipay details exist, the name from the useAlipay
                   // details is written last and is the one left in the name field.
                   if (cashOutInfo.getBankInfo() != null) {
                       etCard.setText(cashOutInfo.getBankInfo().getRealAccount());
                       etName.setText(cashOutInfo.getBankInfo().getRealName());
                   }
                   if (cashOutInfo.getAlipayInfo() != null) {
                       etZFB.setText(cashOutInfo.getAlipayInfo().getRealAccount());
                       etName.setText(cashOutInfo.getAlipayInfo().getRealName());
                   }
                   // Only the exact value "bank" switches routes; any other value keeps the
                   // current choice, which is true at first.
                   if (cashOutInfo.getLastWithdrawType().equals("bank")) {
                       useAlipay = false;
                   }
                   // Called after the route may have changed so the visible blocks match
                   // useAlipay.
                   updatePayWayViews();
               }

               @Override
               public void onFail(String message) {
                   super.onFail(message);
                   ToastUtils2.show(CashOutAc.this, message);
               }

               @Override
               public void onFinish() {
                   super.onFinish();
               }
           }));
    }


    @Override
    public int getLayoutId() {

        return R.layout.ac_cash_out;
    }

    @Override
    public void initViews() {
        super.initViews();
        llSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.noOpLog("llSelect");

                // Without loaded info it is unknown which routes are offered, so the tap is
                // ignored.
                if (cashOutInfo == null) {
                    LogUtil.noOpLog("mCashOutInfoBean == null");
                    return;
                }

                // Each tap flips to the other route, but only if the loaded info allows that
                // route; otherwise a toast explains and the route stays as it was.
                if (useAlipay) {
                    if (!cashOutInfo.isShowBank()) {
                        ToastUtils2.show(CashOutAc.this, "不支持银行卡提现");
                        return;
                    }
                    useAlipay = false;
                } else {
                    if (!cashOutInfo.isShowAlipay()) {
                        ToastUtils2.show(CashOutAc.this, "不支持支付宝提现");
                        return;
                    }
                    useAlipay = true;
                }
                updatePayWayViews();
            }
        });
        // Assigned before loadBalance runs below, so its success callback has a view to write
        // into.
        tvCashMoney = findViewById(R.id.tvCashMoney);
        etExchange = findViewById(R.id.etExchage);

        etExchange.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // For example "50" gives 50, while "", "5.5" or a number too large for an int
                    // throw and give 0, which submitWithdraw then rejects.
                    amount = Integer.parseInt(s.toString());
                } catch (Exception e) {
                    amount = 0;
                }
            }
        });

        // Both loads start at once and finish in any order; each callback touches different views,
        // except that the route display is set only by the info load.
        loadBalance();
        loadCashOutInfo();

        tvCashOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitWithdraw();
            }
        });
        // mTvRight comes from the base activity and is reused here as the link to the withdrawal
        // records.
        mTvRight.setText("提现记录");
        // The static method matches the View.OnClickListener signature, so it is passed as a
        // method reference.
        mTvRight.setOnClickListener(CashOutAc::onRecordClick);
    }

    /**
     * Opens the records page in a web view through the router; it needs nothing from the activity,
     * which is why it can be static.
     */
    public static void onRecordClick(View v) {
        RouterNavigator.openWeb(AppConstants.EXCHANGE_RECORD_URL);
    }
}
