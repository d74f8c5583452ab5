/*
 * Screen for creating a chat room, reachable through the route path "/module_room/RoomCreate" or
 * start. initViews hides the background picker and wires the submit button and live character
 * counters. It also fills the cover with the cached user's avatar, and tapping the cover picks a
 * cropped photo, uploads it and replaces coverUrl. createRoom checks the title and optional
 * 4-character password, then sends a signed request. On success it joins the new room by its
 * returned id and closes the screen.
 */
package com.alritec.room;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.CreateRoomBean;
import com.alritec.module_network.bean.ApiResponse;

import java.util.Map;

import toast.ToastUtils2;

import app.service.ServiceLocator;

import app.chatroom2.ChatRoomManager;
import app.chatroom2.ImageUploader;

import app.common.PhotoPicker;
import app.common.ScreenUtils;
import app.common.ImageLoader;

import app.user.UserCache;

import app.channel.RequestSigner;

import app.network.ResponseCallback;

@Route(path = "/module_room/RoomCreate")
public class CreatRoomAc extends BaseAc {
    @BindView(R2.id.etTitle)
    public EditText etTitle;
    @BindView(R2.id.etAnnouncement)
    public EditText etAnnouncement;
    @BindView(R2.id.avaterIv)
    public ImageView avaterIv;
    @BindView(R2.id.rv_bg)
    public RecyclerView rvBg;
    @BindView(R2.id.tv_room_bg)
    public TextView tvRoomBg;

    /**
     * Holds the value chosen by the last createRoom call: the trimmed field text when the switch
     * is on, otherwise "".
     */
    public String password = "";
    @BindView(R2.id.switch_item)
    public Switch switchItem;
    @BindView(R2.id.etPwd)
    public EditText etPwd;
    /**
     * Stays null unless user info is cached or an upload succeeds, and is sent as-is in the cover
     * parameter.
     */
    public String coverUrl;//封面
    @BindView(R2.id.tv_livexy)
    public TextView tvLivexy;

    private void onSubmitClick(View view) {
        createRoom();
    }

    @BindView(R2.id.tv_faNameCount)
    public TextView tv_faNameCount;//房间名称个数
    @BindView(R2.id.tv_faNoticeCount)
    public TextView tv_faNoticeCount;//房间公告个数
    /**
     * The title limit is enforced only by the watcher in initViews, while the notice limit also
     * gets a LengthFilter.
     */
    public int maxTitleLength =15;//房间名称最大字符
    public int maxNoticeLength =300;//房间公告最大字符

    public static void start(Context context) {
        Intent intent = new Intent(context, CreatRoomAc.class);
        context.startActivity(intent);
    }

    /**
     * Stops with a toast, sending nothing, when the title is empty or the password length is
     * wrong.
     */
    public final void createRoom() {
        if (TextUtils.isEmpty(etTitle.getText().toString())) {
            ToastUtils2.show(this, "请输入房间名称");
            return;
        }
        Map<String, Object> params = new ArrayMap<>();

        params.put("announcement", etAnnouncement.getText().toString());
        params.put("cover", coverUrl);

        //设置密码
        if (switchItem.isChecked()) {//开启密码
            // Requires exactly 4 characters of raw text: 3 or 5 shows a toast and returns before
            // any request.
            if (etPwd.getText().length() != 4) {
                ToastUtils2.show(CreatRoomAc.this, "密码必须为4位");
                return;
            }
            password = etPwd.getText().toString().trim();
        } else {
            //未设置密码
            password = "";
        }
        params.put("password", password);
        // secret mirrors the switch, so it is true exactly when a 4-character password was
        // accepted above.
        params.put("secret", switchItem.isChecked());
        params.put("title", etTitle.getText().toString().trim());
        // The parameter map is passed through RequestSigner.signJsonBody before the call. The
        // result is observed with this activity as owner.
        ServiceLocator.getGiftRecordApi().createRoom(RequestSigner.signJsonBody(params)).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<CreateRoomBean>>() {
            @Override
            public void onSuccess(ApiResponse<CreateRoomBean> response) {
                ToastUtils2.show(CreatRoomAc.this, "创建成功");
                // The room id comes from the response data, and the screen finishes only after the
                // join call has been made.
                ChatRoomManager.getInstance().joinRoom(CreatRoomAc.this, response.getData().getRoomId());
                finish();
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                ToastUtils2.show(CreatRoomAc.this, message);
            }

            // Returns false; onFail shows the message in its own toast.
            @Override
            public boolean showErrorMsg() {
                return false;
            }
        }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.room_ac_creat_room;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Both the background label and its list are hidden, so the room is created without
        // choosing a background.
        tvRoomBg.setVisibility(View.GONE);
        rvBg.setVisibility(View.GONE);
        findViewById(R.id.tv_submit).setOnClickListener(v -> onSubmitClick(v));

        // The cover defaults to the avatar only when user info is cached; otherwise coverUrl keeps
        // its earlier value.
        if (UserCache.getInstance().getUserInfo() != null) {
            coverUrl = UserCache.getInstance().getUserInfo().getAvatar();
            ImageLoader.getInstance().loadRoundedOnly(avaterIv, coverUrl, ScreenUtils.dp2px(10.0F));
        }

        avaterIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking and uploading run in sequence. The preview and coverUrl change only in
                // onSuccess, so a failed upload leaves the previous cover.
                PhotoPicker.getInstance().pickCroppedPhoto(CreatRoomAc.this, new PhotoPicker.OnPhotoSelectedListener() {
                    @Override
                    public void onPhotoSelected(String outputPath) {
                        ImageUploader.getInstance().uploadImage(CreatRoomAc.this, outputPath, 1, new ImageUploader.UploadCallback() {
                            @Override
                            public void onSuccess(String imageUrl) {
                                ImageLoader.getInstance().loadRoundedOnly(avaterIv, imageUrl, ScreenUtils.dp2px(10.0F));
                                coverUrl = imageUrl;
                            }

                            @Override
                            public void onFailure() {
                            }
                        });
                    }
                });
            }
        });

        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                int length = s.length();
                // Acts only once the text is already longer than maxTitleLength and the pending
                // edit inserts characters. It then deletes the count characters about to be
                // replaced, starting at start.
                if (length > maxTitleLength) {
                    if (after > 0) {
                        ((Editable) s).delete(start, start + count);
                    }
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Updates the counter after each change; a 7-character title shows "7/15".
                tv_faNameCount.setText(s.length() + "/" + maxTitleLength);
            }
        });

        // The filter truncates input that would pass 300 characters, so pasting 10 characters into
        // a 295-character notice keeps only 5.
        etAnnouncement.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNoticeLength)});
        etAnnouncement.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                int length = s.length();
                // Shows the length before the edit; afterTextChanged then overwrites it with the
                // new length.
                tv_faNoticeCount.setText(length + "/" + maxNoticeLength);
                if (length > maxNoticeLength) {
                    if (after > 0) {
                        ((Editable) s).delete(start, start + count);
                    }
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_faNoticeCount.setText(s.length() + "/" + maxNoticeLength);
            }
        });
    }
}
