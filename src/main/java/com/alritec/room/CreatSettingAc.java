/*
 * Lets the user edit an existing chat room's settings. On start it fetches the room's current
 * cover, title, announcement and password into the form. The user can replace the cover by picking
 * a cropped photo, which is uploaded before its URL is kept. On submit the edited values go out in
 * a signed update request. The isChecker flag is decided once in initViews from the room role and
 * the user type; when set, it locks title, announcement and cover editing and limits the update to
 * the password fields. The fields cover, password and background carry state between the load
 * callback, the upload callback and submit.
 */
package com.alritec.room;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.CreateRoomBean;
import com.alritec.module_base.base_api.res_data.RoomBgItemBean;
import com.alritec.module_base.base_api.res_data.RoomSettingInfo;
import com.alritec.module_network.bean.ApiResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.service.ServiceLocator;

import app.chatroom2.ChatRoomManager;
import app.chatroom2.ImageUploader;

import app.common.PhotoPicker;
import app.common.ScreenUtils;
import app.common.ImageLoader;

import app.user.UserCache;

import app.channel.RequestSigner;

import app.network.ResponseCallback;

import toast.ToastUtils2;

@Route(path = "/module_room/RoomSetting")
public class CreatSettingAc extends BaseAc {
    @BindView(R2.id.tv_faNameCount)
    public TextView tv_faNameCount;
    @BindView(R2.id.tv_faNoticeCount)
    public TextView tv_faNoticeCount;
    @BindView(R2.id.switch_item)
    public Switch switchItem;
    @BindView(R2.id.flConver)
    public FrameLayout flConver;



    @BindView(R2.id.etTitle)
    public EditText etTitle;
    @BindView(R2.id.etAnnouncement)
    public EditText etAnnouncement;
    @BindView(R2.id.etPwd)
    public EditText etPwd;
    @BindView(R2.id.tv_livexy)
    public TextView tvLivexy;
    @BindView(R2.id.tv_submit)
    public TextView tv_submit;
    @BindView(R2.id.avaterIv)
    public ImageView avaterIv;
    /**
     * Limits shown in the counters as "length/limit". The title limit is held only by its text
     * watcher; the announcement limit is also held by a LengthFilter.
     */
    public int titleMaxLength = 15;
    public int noticeMaxLength = 300;
    /**
     * Starts as the password loaded from the server. Submit overwrites it with the trimmed field
     * text when the switch is on, or with an empty string when it is off.
     */
    public String password ="";
    /**
     * Cover URL sent by a non-checker update. It is set by loadRoomSetting and replaced after a
     * successful upload, so it stays null until one of those callbacks has run.
     */
    public String cover;
    /**
     * Starts empty; submit adds a background key only when this holds a non-empty value.
     */
    public String background="";
    /**
     * Background URLs from loadBackgrounds; cleared before each refill, so a repeated load
     * replaces the list instead of appending to it.
     */
    public List<String>bgList=new ArrayList<>();
    /**
     * When true, the screen works in read-mostly mode: title, announcement and cover cannot be
     * changed, and submit sends only the password settings.
     */
    public Boolean isChecker=false;

    @Override
    public int getLayoutId() {
        return R.layout.room_ac_creat_room;
    }

    @Override
    public void initViews() {
        super.initViews();

        // Without room info, the user type alone decides. With room info, any role other than 2
        // forces false, and role 2 only sets true when the user type is "checker". Role 2 with
        // another user type keeps the default false.
        if(ChatRoomManager.getInstance().getRoomInfo()==null){
            if("checker".equals(UserCache.getInstance().getUserInfo().getUserType())){
                isChecker=true;
            }
        }else {
            if(ChatRoomManager.getInstance().getRoomInfo().getRole()!=2){
                isChecker=false;
            } else if("checker".equals(UserCache.getInstance().getUserInfo().getUserType())) {
                isChecker=true;
            }
        }
        // The request is asynchronous, so the form is filled in its onSuccess after the listeners
        // below are attached. The setText calls there therefore also refresh the length counters.
        loadRoomSetting();
        LinearLayoutManager manager =new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        if(ChatRoomManager.getInstance().isHost()){
            flConver.setVisibility(View.VISIBLE);
        }else {
            flConver.setVisibility(View.VISIBLE);
        }


        // Making the fields non-focusable and giving them empty click handlers stops the keyboard
        // from opening, so a checker can read the title and announcement but not type into them.
        if(isChecker){
            etTitle.setFocusable(false);
            etTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            etAnnouncement.setFocusable(false);
            etAnnouncement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        avaterIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Checkers cannot change the cover; the picker is never opened for them.
               if(isChecker){
                   return;
               }
                PhotoPicker.getInstance().pickCroppedPhoto(CreatSettingAc.this, new PhotoPicker.OnPhotoSelectedListener() {
                    @Override
                    public void onPhotoSelected(String path) {
                        // Upload type 1. On success the rounded preview and cover are updated
                        // together. On failure nothing changes, so the previously loaded cover is
                        // what submit sends.
                        ImageUploader.getInstance().uploadImage(CreatSettingAc.this, path, 1, new ImageUploader.UploadCallback() {
                            @Override
                            public void onSuccess(String url) {
                                ImageLoader.getInstance().loadRoundedOnly(avaterIv,
                                        url, ScreenUtils.dp2px(10.0F));
                                cover = url;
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
                // Runs before the edit is applied. If the text is already longer than
                // titleMaxLength and characters are about to be inserted, the range being replaced
                // is deleted.
                int nlen = s.length();
                if (nlen > titleMaxLength && after > 0) {
                    ((Editable) s).delete(start, start + count);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Redraws the counter after every edit; for example, 7 characters show "7/15".
                tv_faNameCount.setText(s.length() + "/" + titleMaxLength);
            }
        });
        // The filter stops typed input beyond noticeMaxLength. The watcher redraws the counter
        // both before and after each change; for example, 120 characters show "120/300".
        etAnnouncement.setFilters(new InputFilter[]{new InputFilter.LengthFilter(noticeMaxLength)});
        etAnnouncement.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                int nlen = s.length();
                tv_faNoticeCount.setText(nlen + "/" + noticeMaxLength);
                if (nlen > noticeMaxLength && after > 0) {
                    ((Editable) s).delete(start, start + count);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_faNoticeCount.setText(s.length() + "/" + noticeMaxLength);
            }
        });


        // Replaces the submit button's label with a fixed text at start-up.
        tv_submit.setText("立即修改");

    }

    /**
     * Posts the signed roomId and copies the returned URLs into bgList. It also builds background
     * item beans, with the first one marked selected so the first background is the default
     * choice.
     */
    public final void loadBackgrounds() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("roomId", ChatRoomManager.getInstance().getRoomId());
        ServiceLocator.getUserApi().getBackgroundList(RequestSigner.signJsonBody(params))
                .observe(this, new CommonBaseObserver<>(
                new ResponseCallback<ApiResponse<List<String>>>() {
                    @Override
                    public boolean showErrorMsg() {
                        return false;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(ApiResponse<List<String>> data) {
                        bgList.clear();
                        bgList.addAll(data.getData());
                       List<RoomBgItemBean> listBg=new ArrayList<>();
                        for (int i=0;i<data.getData().size();i++){
                            RoomBgItemBean roomBgItem=new RoomBgItemBean();
                            if(i==0){
                                roomBgItem.setSelected(true);
                            }
                            roomBgItem.setUrl(data.getData().get(i));
                            listBg.add(roomBgItem);

                        }

                    }
                }));
    }


    public final void loadRoomSetting() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("roomId", ChatRoomManager.getInstance().getRoomId());
        // Fetches the current settings for the room id held by ChatRoomManager. On success it
        // fills the cover preview, announcement, title and password from the same response object.
        ServiceLocator.getGiftRecordApi().getRoomSettingInfo(RequestSigner.signJsonBody(params))
                .observe(this, new CommonBaseObserver<>(
                        new ResponseCallback<ApiResponse<RoomSettingInfo>>() {
                            @Override
                            public void onFail(String msg) {
                                super.onFail(msg);
                            }

                            @Override
                            public void onSuccess(ApiResponse<RoomSettingInfo> data) {
                                // Keeping the loaded cover means a submit without a new upload
                                // sends the existing cover back unchanged.
                                cover = data.getData().getCover();
                                ImageLoader.getInstance().loadRoundedOnly( avaterIv,
                                        data.getData().getCover(),
                                        ScreenUtils.dp2px(10.0F));
                                etAnnouncement.setText(data.getData().getAnnouncement());
                                etTitle.setText(data.getData().getTitle());
                                password = data.getData().getPassword();
                                // The switch shows whether a password exists: null or empty leaves
                                // it off, and any other value turns it on. The same value is
                                // placed in etPwd.
                                if(TextUtils.isEmpty(password)){
                                    switchItem.setChecked(false);
                                }else {
                                    switchItem.setChecked(true);
                                }
                                etPwd.setText(password);

                            }
                        }));
    }

    /**
     * Builds the parameters according to isChecker and validates the password. It then posts
     * updateRoom: on success it shows a toast and closes the screen; on failure it shows the
     * server message and stays open.
     */
    public final void submit() {
        Map<String, Object> params = new ArrayMap<>();

     // The checker path sends only roomId, password and the secret flag, so the title,
     // announcement and cover are left out of the request.
     if(isChecker){
         if(switchItem.isChecked()){
             // With the switch on, the raw field must be exactly four characters long. For
             // example, "123" shows a toast and returns before any request is made. With the
             // switch off, an empty password and secret=false are sent.
             if(etPwd.getText().length()!=4){
                 ToastUtils2.showToast(this,"密码必须为4位");
                 return;
             }else {
                 password = etPwd.getText().toString().trim();
             }
         }else {
             password="";
         }
         params.put("password", password);
         params.put("secret", switchItem.isChecked());
         params.put("roomId", ChatRoomManager.getInstance().getRoomId());
     }else {
         // The non-checker path sends announcement, cover, trimmed title, password, roomId and the
         // secret flag, plus background only when it is non-empty.
         params.put("announcement", etAnnouncement.getText().toString());
         params.put("cover",cover);
         if(switchItem.isChecked()){
             if(etPwd.getText().length()!=4){
                 ToastUtils2.showToast(this,"密码必须为4位");
                 return;
             }else {
                 password = etPwd.getText().toString().trim();
             }
         }else {
             password="";
         }
         params.put("password", password);
         params.put("roomId", ChatRoomManager.getInstance().getRoomId());
         params.put("secret", switchItem.isChecked());
         params.put("title", etTitle.getText().toString().trim());
        if(!TextUtils.isEmpty(background)){
            params.put("background",background);
        }
     }



        ServiceLocator.getGiftRecordApi().updateRoom(RequestSigner.signJsonBody(params))
                .observe(this, new CommonBaseObserver<>(
                        new ResponseCallback<ApiResponse<CreateRoomBean>>() {
                            @Override
                            public boolean showErrorMsg() {
                                return false;
                            }

                            @Override
                            public void onFail(String msg) {
                                super.onFail(msg);
                                ToastUtils2.showToast(CreatSettingAc.this,msg);
                            }

                            @Override
                            public void onSuccess(ApiResponse<CreateRoomBean> data) {
                                // The activity closes only after the server confirms the update.
                                ToastUtils2.showToast(CreatSettingAc.this,"设置成功");
                                finish();
                            }
                        }));
    }
}
