/*
 * Full-screen dialog that shows who will receive a chosen gift, takes an optional message and
 * hands the message, gift and recipients back through ExpressListener. The constructor stores the
 * listener, gift and recipient list. onCreate fills the header from that list and wires the send
 * and close buttons. show stretches the window once the dialog is up.
 */
package app.gift;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alritec.module_base.R;
import com.alritec.module_base.base_api.res_data.SeatListBean;
import com.alritec.module_base.base_api.res_data.gift.GiftItemBean;

import java.util.List;

import app.common.ImageLoader;

public class GiftExpressDialog extends Dialog {
    private EditText contentInput;
    private ImageView avatarView;
    private TextView nickNameView;
    private ExpressListener expressListener;
    private GiftItemBean selectedGift;
    private List<SeatListBean> userList;

    public GiftExpressDialog(@NonNull Context context, ExpressListener onExpressListener, GiftItemBean selectedGift, List<SeatListBean> listBeans) {
        super(context, R.style.common_dialog);
        this.expressListener = onExpressListener;
        this.selectedGift = selectedGift;
        this.userList = listBeans;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gift_dialog_express_gift);
        contentInput = findViewById(R.id.et_content);
        avatarView = findViewById(R.id.iv_face);
        nickNameView = findViewById(R.id.tv_nick_name);
        // userList must hold at least one entry, since both branches read index 0. With several
        // recipients the avatar is hidden and the label becomes the first nickname plus the count.
        // For example, first nickname A and three entries gives "A等3人".
        if (userList.size() > 1) {
            avatarView.setVisibility(View.GONE);
            nickNameView.setText(userList.get(0).getNickname() + "等" + userList.size() + "人");
        } else {
            avatarView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadCircleWithDefault(avatarView, userList.get(0).getAvatar());
            nickNameView.setText(userList.get(0).getNickname());
        }

        findViewById(R.id.tv_express).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs, but the typed text is still read
                // from the field afterwards. An empty field passes an empty string.
                dismiss();
                String inputText = contentInput.getText().toString();
                expressListener.onExpress(inputText, selectedGift, userList);
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // This runs after super.show(), by which point onCreate has built the content. It then
        // makes the window match the screen in both directions and strips the decor view's padding
        // so the layout reaches the edges.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attributes);
    }

    public interface ExpressListener {
        void onExpress(String content, GiftItemBean selectedGift, List<SeatListBean> userList);
    }
}
