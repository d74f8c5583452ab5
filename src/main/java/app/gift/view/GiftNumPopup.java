/*
 * Shows a popup that lists gift quantities and has a field for typing a custom quantity. The
 * adapter reports a picked item to onResult, which passes the text to the listener given to the
 * constructor, clears the input and closes the popup. The content is measured once when the popup
 * is built, and showAboveView uses that size to centre the popup horizontally over an anchor view
 * with its bottom at the anchor's top.
 */
package app.gift.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.module_base.R;
import com.alritec.module_base.base_api.res_data.gift.GiftInfoBean;
import com.alritec.module_base.base_api.res_data.gift.GiftNumSelectBean;
import com.alritec.module_base.base_gift.adapter.SpinerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.gift.TextResultListener;

import app.common.ScreenUtils;

public class GiftNumPopup extends PopupWindow implements TextResultListener {

    private View contentView;
    private SpinerAdapter spinerAdapter;
    private RecyclerView spinerRecyclerView;
    private LayoutInflater inflater;
    private View closeView;//关闭列表按钮
    private TextResultListener numSelectedListener;//列表选择监听
    private OnSelectedListener selectedListener;
    private int contentHeight, contentWidth;
    private List<GiftNumSelectBean> giftNumList = new ArrayList<>();
    private EditText inputEditText;

    public GiftNumPopup(Context context, List<GiftNumSelectBean> data, TextResultListener onGifiNumSeletedListener) {
        super(context);
        inflater = LayoutInflater.from(context);
        // The caller's list becomes the adapter data as is, so the list shown is whatever the list
        // holds at this point.
        this.giftNumList = data;
        this.numSelectedListener = onGifiNumSeletedListener;
        initView(context);
    }

    private void initView(Context context) {
        contentView = inflater.inflate(R.layout.gift_spiner_window_layout, null);
        setContentView(contentView);
        setWidth(ScreenUtils.dp2px(139f));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable is needed for the EditText to receive typed input; a transparent background
        // drawable is set alongside it.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        spinerAdapter = new SpinerAdapter();
        // The adapter reports each picked quantity back to this popup's onResult, not straight to
        // numSelectedListener.
        spinerAdapter.setTextResultListener(this);
        spinerRecyclerView = contentView.findViewById(R.id.spiner_rv);
        inputEditText = contentView.findViewById(R.id.ed_custom);
        closeView = contentView.findViewById(R.id.viewClose);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        spinerRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        spinerRecyclerView.setAdapter(spinerAdapter);
        spinerAdapter.setNewInstance(giftNumList);
        // Measured once with the list data and no size limits, so showAboveView can place the
        // popup before it is shown. It is not redone later. contentWidth is this measured width,
        // not the 139dp set above.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View
                .MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        contentHeight = contentView.getMeasuredHeight();
        contentWidth = contentView.getMeasuredWidth();
    }

    @Override
    public void onResult(String result) {
        if (numSelectedListener != null) {
            numSelectedListener.onResult(result);
        }
        inputEditText.setText("");
        dismiss();
    }

    /**
     * Reads the typed quantity directly from the field; onResult clears this field, so read it
     * before a list pick happens.
     */
    public String getInputText() {
        return inputEditText.getText().toString();
    }


    public interface OnSelectedListener {
        void onSelected(List<GiftInfoBean.ListBean> selectedGiftItems);
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.selectedListener = onSelectedListener;
    }


    /**
     * For an anchor at x=300 that is 200 px wide, with contentWidth 400, the popup's left edge is
     * 300 + 100 - 200 = 200. y is the anchor top minus contentHeight, so the popup's bottom meets
     * the anchor's top.
     */
    public void showAboveView(View anchorView) {
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        showAtLocation(anchorView, Gravity.TOP,
                location[0] + anchorView.getWidth() / 2 - contentWidth / 2,
                location[1] - contentHeight);
    }
}
