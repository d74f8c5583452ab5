/*
 * Shows one user's profile page and the actions that go with it: follow, chat, block, enter their
 * room, and manage their newest feed post. initViews settles the target userId, switches between
 * own-profile and other-profile mode, and wires adapters and click handlers. onResume then fires
 * several independent signed requests whose callbacks fill the views in whatever order they
 * return. The fields userId, followed and userInfo are shared between those callbacks and the
 * click handlers. Changing the background runs through a fixed chain: requestStoragePermission,
 * checkBackgroundImage, openImagePicker, uploadBackground, then updateBackground.
 */
package com.alritec.module_mine.activity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.appbar.AppBarLayout;
import com.alritec.module_base.BigImgActivity;
import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.ChatUpBean;
import com.alritec.module_base.base_api.res_data.FindBean;
import com.alritec.module_base.base_api.res_data.GiftWallItemBean;
import com.alritec.module_base.base_api.res_data.UserCheck;
import com.alritec.module_base.base_api.res_data.UserInfo;
import com.alritec.module_base.base_api.res_data.UserRealationBean;
import com.alritec.module_base.base_dialog.MoreP2PDialog;
import com.alritec.module_base.widget.BeautifulIDView;
import com.alritec.module_base.widget.LevelView;
import com.alritec.module_base.widget.UserSoudView;
import com.alritec.module_home.pyq.PyqDetailsActivity;
import com.alritec.module_mine.R;
import com.alritec.module_mine.R2;
import com.alritec.module_mine.adapters.DynamicAdapter;
import com.alritec.module_mine.adapters.UserGiftWallAdapter;
import com.alritec.module_mine.adapters.UserInfoFeedAdapter;
import com.alritec.module_mine.widget.TyUserInfoToolBar;
import com.alritec.module_network.bean.ApiResponse;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import org.jetbrains.annotations.NotNull;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import dialog.CommonDialog;

import app.service.ServiceLocator;

import app.chatroom2.ChatRoomManager;
import app.chatroom2.EventTracker;
import app.chatroom2.ImageUploader;

import app.common.ClickUtils;
import app.common.CustomToast;
import common.GiftAnimHelper;
import app.common.ImageLoader;
import app.common.PermissionDialogs;
import app.common.PhotoPicker;
import app.common.RouterNavigator;
import app.common.ScreenUtils;
import app.common.UserIdCodec;

import app.user.UserCache;

import app.channel.LogUtil;
import app.channel.RequestSigner;

import app.network.ResponseCallback;

import toast.ToastUtils2;

import app.callback.JoinCallback;

import appbar.OnOffsetChangedListener;

/**
 * Registered with ARouter under this path so other modules can open the page by route; start()
 * opens it directly instead, without any userId extra.
 */
@Route(path = "/module_mine/UserInfo")
public class UserInfoAc extends BaseAc {


    /**
     * Set from the "userId" extra by ARouter injection and set again in initViews, where an empty
     * value is replaced by the cached account id. Every request and navigation on this page is
     * keyed by it.
     */
    @Autowired
    public String userId = "";

    /**
     * Mirrors the server's follow state for the shown user. loadRelation sets it on every resume
     * and setFollow sets it after a successful request; the follow button reads it to decide which
     * direction to send.
     */
    public boolean followed = false;

    /**
     * Sent as "page" by loadGiftWall. This class only ever assigns 1 to it, so the gift wall
     * success handler always takes its first-page branch.
     */
    public int pageIndex = 1;

    /**
     * Asks for the storage permissions through XXPermissions and, once granted, asks the server
     * which profile changes are still under review before letting the user pick a new background.
     */
    public void checkBackgroundImage() {
        XXPermissions.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // The request body is built from an empty map, so the check is scoped only
                        // by whatever the signed request itself identifies.
                        ArrayMap<String, Object> objectObjectArrayMap = new ArrayMap<>();
                        ServiceLocator.getImageApi().checkUserUpdate(
                                RequestSigner.signJsonBody(objectObjectArrayMap)
                        ).observe(UserInfoAc.this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<List<UserCheck>>>() {
                            @Override
                            public void onFinish() {
                                super.onFinish();
                            }

                            @Override
                            public void onSuccess(ApiResponse<List<UserCheck>> t) {
                                // Any exception in this handler, for example from null data, is
                                // caught and dropped, so the tap then has no visible effect.
                                try {
                                    // With an empty list nothing is under review and the picker
                                    // opens straight away. With a non-empty list only entries
                                    // typed "background_image" matter: an empty message opens the
                                    // picker and a non-empty one shows the pending-review toast.
                                    // For example, a list holding only an "avatar" entry opens
                                    // nothing and shows nothing.
                                    if (t.getData().size() > 0) {
                                        for (int i = 0; i < t.getData().size(); i++) {
                                            if ("background_image".equals(t.getData().get(i).getType())) {
                                                if (TextUtils.isEmpty(t.getData().get(i).getMessage())) {
                                                    openImagePicker();
                                                } else {
                                                    ToastUtils2.showToast(UserInfoAc.this, "背景图审核通过中，会自动变更为最新展示");
                                                }
                                            }
                                        }
                                    } else {
                                        openImagePicker();
                                    }
                                } catch (Exception e) {

                                }
                            }
                        }));
                    }

                    // If the user chose not to be asked again, the system permission settings
                    // screen for the app is opened so access can be granted there; otherwise the
                    // denial is only logged.
                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        LogUtil.noOpLog("quick " + doNotAskAgain);
                        if (doNotAskAgain) {
                            XXPermissions.startPermissionActivity(UserInfoAc.this);
                        }
                    }
                });
    }

    /**
     * 打开图片选择器
     */
    public final void openImagePicker() {
        // The picker hands the cropped photo to uploadBackground as a String, and nothing more
        // happens if the user cancels.
        PhotoPicker.getInstance().pickCroppedPhoto(this, this::uploadBackground);
    }

    /**
     * 上传背景图片
     */
    private void uploadBackground(String imagePath) {
        // The upload result decides the next step. On success the returned URL goes to
        // updateBackground to be saved on the profile; on failure only a toast is shown and the
        // profile is left untouched.
        ImageUploader.getInstance().uploadImage(
                this,
                imagePath,
                9,
                new ImageUploader.UploadCallback() {
                    @Override
                    public void onSuccess(String imageUrl) {
                        updateBackground(imageUrl);
                    }

                    @Override
                    public void onFailure() {
                        ToastUtils2.showToast(UserInfoAc.this, "上传图片失败");

                    }
                }
        );
    }

    /**
     * Starts the page without a "userId" extra, so initViews falls back to the cached account id.
     */
    public static   void start(Context context){
        context.startActivity(new Intent(context,UserInfoAc.class));
    }

    /**
     * Null until the first loadUserInfo success. The room-entry click reads it, and a tap before
     * that throws inside that handler's try block, where the exception is caught.
     */
    public UserInfo userInfo;

    /**
     * Shows the gift wall preview; loadGiftWall limits it to at most three items.
     */
    public UserGiftWallAdapter giftWallAdapter;

@BindView(R2.id.iv_room_cover)
    public ImageView ivRoomCover;

    @BindView(R2.id.app_bar_layout)
    public AppBarLayout appBarLayout;
    @BindView(R2.id.tv_tool_bar)
    public TyUserInfoToolBar tvToolBar;
    @BindView(R2.id.view_id)
    public BeautifulIDView view_id;
    @BindView(R2.id.rv_gift_wall)
    public RecyclerView rvGiftWall;
    /**
     * Horizontal strip of the user's photo list, filled through feedAdapter and hidden together
     * with llFeed when there are no photos.
     */
    @BindView(R2.id.rv_photo)
    public RecyclerView rvFeed;

    @BindView(R2.id.tv_follow)
    public TextView tvFollow;

    @BindView(R2.id.tv_talk)
    public TextView tvTalk;

    @BindView(R2.id.mIvSex)
    public ImageView mIvSex;
    @BindView(R2.id.tv_city)
    public TextView tvCity;
    @BindView(R2.id.tv_ip)
    public TextView mTvIp;
    @BindView(R2.id.tv_sign)
    public TextView tvSign;

    @BindView(R2.id.tv_nick_name)
    public TextView tvNickName;
    @BindView(R2.id.view_sound)
    public UserSoudView mSoundView;

    /**
     * The three LevelView fields show the wealth, charm and noble levels taken from UserInfo.
     */
    @BindView(R2.id.level_cf)
    public LevelView levelCf;
    @BindView(R2.id.level_ml)
    public LevelView levelMl;
    @BindView(R2.id.iv_noble)
    public LevelView ivNoble;
    @BindView(R2.id.tv_room_name)
    public TextView tvRoomName;
    /**
     * Shows the visitor count from UserInfo as plain digits.
     */
    @BindView(R2.id.rlt_visitor)
    public TextView mTvVisitor;

    /**
     * Shows UserInfo's focus count even though the bound id is iv_follow.
     */
    @BindView(R2.id.iv_follow)
    public TextView mTvFocus;

    /**
     * Shows UserInfo's fans count even though the bound id is iv_collect.
     */
    @BindView(R2.id.iv_collect)
    public TextView tv_fans;
    /**
     * Profile background image. It falls back to a bundled drawable when the server has none, and
     * on one's own profile a tap on it starts the background change.
     */
    @BindView(R2.id.iv_person_bg)
    public ImageView mIvPersonBg;

    @BindView(R2.id.iv_checker)
    public ImageView ivChecker;
    @BindView(R2.id.iv_lable)
    public ImageView ivLable;
    @BindView(R2.id.iv_photo)
    public ImageView ivAvatar;
    @BindView(R2.id.tv_feed_count)
    public TextView tvFeedCount;
    @BindView(R2.id.ll_feed)
    public LinearLayout llFeed;
    @BindView(R2.id.ll_in_room)
    public ConstraintLayout llInRoom;
    @BindView(R2.id.ll_in_family)
    public ConstraintLayout llInFamily;
    @BindView(R2.id.iv_family_cover)
    public ImageView ivFamilyCover;
    @BindView(R2.id.tv_family_name)
    public TextView tvFamilyName;
    @BindView(R2.id.tv_family_id)
    public TextView tvFamilyId;
    @BindView(R2.id.tv_family_hot_value)
    public TextView tvFamilyHotValue;
    /**
     * Holds the photo list from UserInfo. A click opens the full-size viewer at that index with
     * the whole list.
     */
    public UserInfoFeedAdapter feedAdapter;
    /**
     * Overlay for an animated head frame; loadUserInfo only loads URLs ending in ".svga" into it.
     */
    @BindView(R2.id.iv_avatar_svga)
    public SVGAImageView ivAvatarSvga;

    /**
     * Container in which sendChatUp plays the gift animation.
     */
    @BindView(R2.id.fl_content)
    public FrameLayout flContent;

    /**
     * Preview of the user's feed, which loadFeedList limits to the newest single post.
     */
    @BindView(R2.id.rv_dynamic)
    public RecyclerView mRvDynamic;

    @BindView(R2.id.cl_dynamic_title)
    public ConstraintLayout mClDynamicTitle;

    /**
     * Follow and talk bar; updateProfileMode hides it on one's own profile.
     */
    @BindView(R2.id.cl_bottom_layout)
    public ConstraintLayout clBottomLayout;

    @BindView(R2.id.tv_change_bg)
    public TextView mTvChangeBg;

    @BindView(R2.id.tv_photo_title)
    public TextView mTvPhotoTitle;

    @BindView(R2.id.tv_dynamic)
    public TextView mTvDynamic;

    @BindView(R2.id.tv_dynamic_count)
    public TextView mTvDynamicCount;


    /**
     * Holds zero or one FindBean, which is why setFeedTop can refresh position 0.
     */
    public DynamicAdapter dynamicAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.mine_ac_user_info;
    }

    /**
     * Runs once per activity instance and only sets up state and listeners. All network loading
     * happens in onResume, so the data refreshes each time the page returns to the foreground.
     */
    @Override
    public void initViews() {
        super.initViews();
        // The extra is read again here rather than relying only on injection. A missing or empty
        // extra, as from start(), falls back to the cached account id.
        userId = getIntent().getStringExtra("userId");
        if (TextUtils.isEmpty(userId)) {
            userId = UserCache.getInstance().getAccount();
        }

        // Must run after userId is settled, because it compares it with the logged-in user to
        // choose own or other mode.
        updateProfileMode(userId);

        giftWallAdapter = new UserGiftWallAdapter();
        rvGiftWall.setAdapter(giftWallAdapter);
        // Horizontal so the at most three gift items sit in one row.
        rvGiftWall.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        dynamicAdapter = new DynamicAdapter();
        mRvDynamic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        mRvDynamic.setAdapter(dynamicAdapter);


        dynamicAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The position indexes the adapter's own data list; with the single-item preview
                // it is always 0.
                FindBean item = dynamicAdapter.getData().get(position);
                PyqDetailsActivity.start(UserInfoAc.this, String.valueOf(item.getId()));
            }
        });

        dynamicAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                FindBean item = dynamicAdapter.getData().get(position);
                // Three child views are handled: the like count toggles the like, the comment
                // count opens the post detail, and ivStatus opens the more-actions dialog for that
                // post.
                if (view.getId() == R.id.tv_heart_num) {
                    toggleFeedLike(item,position);
                } else if (view.getId() == R.id.tv_comment_num) {
                    PyqDetailsActivity.start(UserInfoAc.this, String.valueOf(item.getId()));
                }else if(view.getId()==R.id.ivStatus){
                    // The dialog gets the post author's id, the post id as a string and the
                    // current pinned flag, so it can offer pin or unpin.
                    MoreP2PDialog moreP2PDialog = new MoreP2PDialog(item.getUserId(),String.valueOf(item.getId()),item.isTop());
                    moreP2PDialog.show(getSupportFragmentManager());
                    moreP2PDialog.setMoreP2pListener(new MoreP2PDialog.OnMoreP2pListener() {

                        // Closes the confirmation and deletes the post by its id; the clicked view
                        // is passed in but not read.
                        private void confirmDelete(CommonDialog confirmDialog, FindBean item, View view) {
                            confirmDialog.dismiss();
                            deleteFeed(String.valueOf(item.getId()));
                        }

                        @Override
                        public void onTop() {
                            moreP2PDialog.dismiss();
                            setFeedTop(item);
                        }

                        // Negative-button handler: it only closes the confirmation, so nothing is
                        // deleted.
                        public static void dismissDialog(CommonDialog confirmDialog, View v) {
                            confirmDialog.dismiss();
                        }

                        @Override
                        public void onDelete() {
                            moreP2PDialog.dismiss();
                            CommonDialog confirmDialog = new CommonDialog(UserInfoAc.this);
                            confirmDialog.setTitle("提示");
                            confirmDialog.setMessage("真的要删除这条动态吗？");
                            confirmDialog.setNegativeButton("取消",v -> dismissDialog(confirmDialog,v));
                            confirmDialog.setPositiveButton("确认", v -> confirmDelete(confirmDialog, item,v));
                            confirmDialog.show();
                        }
                    });
                }
            }
        });

        // Opens the full feed list for this user and does nothing while userId is empty.
        mClDynamicTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(TextUtils.isEmpty(userId)){
                    return;
                }
                FeedListAcitvity.Companion.start(UserInfoAc.this,userId);
            }
        });


        // The empty listener makes the view clickable, so taps on it are consumed instead of
        // reaching the views beneath it.
        findViewById(R.id.ivNoclick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Both the gift entry and any gift item open the full gift wall for the same userId,
        // whichever item was tapped.
        findViewById(R.id.mllGift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GiftWallAc.launch(UserInfoAc.this, userId);
            }
        });
        giftWallAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                GiftWallAc.launch(UserInfoAc.this, userId);
            }
        });
        tvToolBar.setOnToolbarOparate(new TyUserInfoToolBar.OnToolbarOperateListener() {
            @Override
            public void onBack() {
                finish();
            }

            // Opens the more-actions dialog for the user itself, with an empty post id and false
            // pinned flag, unlike the per-post menu.
            @Override
            public void onMore(View view) {
                MoreP2PDialog moreP2PDialog = new MoreP2PDialog(userId,"",false);
                moreP2PDialog.show(getSupportFragmentManager());
            }

            @Override
            public void onEdit() {
                RouterNavigator.openUserInfoEdit();
            }
        });
        // Sends the opposite of the current follow state. followed and the button only change when
        // setFollow succeeds, so a failed request leaves both as they were.
        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (followed) {
                    setFollow(false, userId);
                } else {
                    setFollow(true, userId);
                }
            }
        });
        tvTalk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterNavigator.openP2pChat(userId);
            }
        });
        // The room block is visible only when loadUserInfo found a current room id. Entry is
        // tracked as from "profile" before joining, and once the room is joined this page
        // finishes. Start, failure and close callbacks do nothing.
        llInRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    EventTracker.getInstance().trackRoomEnter("profile","not", userInfo.getCurrentRoomId());
                    ChatRoomManager.getInstance().joinRoomWithCallback(UserInfoAc.this, userInfo.getCurrentRoomId(), new JoinCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onJoined() {
                            finish();
                        }

                        @Override
                        public void onJoinFailed(String errorMsg) {

                        }

                        public void onClose() {

                        }
                    });
                } catch (Exception ignored) {

                }
            }
        });

        // Shows the toolbar title when the bar is expanded and hides it when collapsed; other
        // states leave the title as it is.
        appBarLayout.addOnOffsetChangedListener(new OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    tvToolBar.setTitleVisible(true);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    tvToolBar.setTitleVisible(false);
                }

            }
        });

        feedAdapter = new UserInfoFeedAdapter();
        rvFeed.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvFeed.setAdapter(feedAdapter);
        feedAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Passes the adapter's photo list cast to a raw ArrayList, together with the
                // tapped index, so the viewer can page through all photos.
                BigImgActivity.start(UserInfoAc.this, position, (ArrayList) feedAdapter.getData());
            }
        });

    }

    /**
     * 根据是否为本人主页切换底部按钮、编辑入口和标题
     */
    public final void updateProfileMode(String userId) {
        // Own profile when the logged-in user's id equals userId. In that case the bottom bar is
        // hidden, the change-background button and edit entry are shown, and both the button and
        // the background image lead to requestStoragePermission. Otherwise the bottom bar is
        // shown, edit is hidden, and the change-background button keeps its layout default.
        if (TextUtils.equals(UserCache.getInstance().getUserInfo().getUserId(), userId)) {

            clBottomLayout.setVisibility(View.GONE);
            mTvChangeBg.setVisibility(View.VISIBLE);
            tvToolBar.setEditVisible(true);
            mTvDynamic.setText("我的动态");
            mTvPhotoTitle.setText("我的相册");

            mTvChangeBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestStoragePermission();

                }
            });
            mIvPersonBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestStoragePermission();

                }
            });
        } else {
            mTvDynamic.setText("TA的动态");
            mTvPhotoTitle.setText("TA的相册");
            clBottomLayout.setVisibility(View.VISIBLE);
            tvToolBar.setEditVisible(false);
        }

    }

    /**
     * 请求存储权限
     */
    public final void requestStoragePermission() {
        // Returns early when the helper reports a recent click, so quick repeated taps do not
        // stack dialogs.
        if (ClickUtils.isThrottled()) return;

        // Shows an explanatory dialog before the system request. Only a grant continues to
        // checkBackgroundImage, which requests the same two permissions again through
        // XXPermissions; a denial ends the flow silently.
        PermissionDialogs.showPermissionRequestDialog(
                this,
                "存储权限申请",
                "为了上传头像、发布或保存图片的功能目的，需获取设备存储权限，不授权将无法使用上述功能。",
                new PermissionDialogs.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        checkBackgroundImage();
                    }

                    @Override
                    public void onDenied() {
                        // 用户拒绝授权
                    }
                },
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        );
    }

    /**
     * Created on the first loadAvatarFrame call and reused for later frames.
     */
    public SVGAParser svgaParser;

    /**
     * Decodes the SVGA file from the URL asynchronously and, once parsed, wraps it in an
     * SVGADrawable with an empty dynamic entity and starts it looping. Parse errors are ignored,
     * and a malformed URL only prints a stack trace, leaving the view visible but blank.
     */
    public final void loadAvatarFrame(String url) {
        ivAvatarSvga.setVisibility(View.VISIBLE);
        if (svgaParser == null) {
            svgaParser = new SVGAParser(this);
        }
        ivAvatarSvga.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        });
        try {
            svgaParser.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {

                    SVGADynamicEntity dynamicItem = new SVGADynamicEntity();
                    SVGADrawable drawable = new SVGADrawable(videoItem, dynamicItem);
                    ivAvatarSvga.setImageDrawable(drawable);
                    ivAvatarSvga.startAnimation();
                }

                @Override
                public void onError() {
                }
            }, list -> {

            });


        } catch (MalformedURLException e) {
            e.printStackTrace();
        }


    }

    public final void blockUser(boolean isBlacked, String toUserId) {
        // Sends the block flag and the target id encoded by UserIdCodec under the key toUerId, as
        // the key is spelled here. The success toast does not depend on isBlacked; this class only
        // calls it with true.
        Map<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("block", isBlacked);
        arrayMap.put("toUerId", UserIdCodec.encode(toUserId));
        ServiceLocator.getImageApi().opBlock(
                RequestSigner.signJsonBody(arrayMap)
        ).observe(UserInfoAc.this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(ApiResponse<Boolean> t) {
                ToastUtils2.showToast(UserInfoAc.this, "拉黑成功");
            }

            @Override
            public void onFail(String msg) {
                // Shows the server message itself after the base handling.
                super.onFail(msg);
                ToastUtils2.showToast(UserInfoAc.this, msg);
            }

            @Override
            public boolean showErrorMsg() {
                return false;
            }
        }));
    }

    public final void setFollow(boolean liked, String toUserId) {
        // Sends the raw target id, not encoded as in blockUser. On success the button text,
        // selected state and followed flag are all switched to the requested state, so the next
        // tap sends the opposite; a failure shows the server message and changes nothing.
        Map<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("liked", liked);
        arrayMap.put("toUserId", toUserId);
        ServiceLocator.getImageApi().likeUser(
                RequestSigner.signJsonBody(arrayMap)
        ).observe(UserInfoAc.this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(ApiResponse<Boolean> t) {
                if (liked) {
                    ToastUtils2.showToast(UserInfoAc.this, "关注成功");
                    tvFollow.setSelected(true);
                    tvFollow.setText("已关注");
                    followed = true;

                } else {
                    ToastUtils2.showToast(UserInfoAc.this, "取消关注");
                    tvFollow.setSelected(false);
                    tvFollow.setText("关注");
                    followed = false;
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                CustomToast.makeToast(UserInfoAc.this, msg)
                        .showToast();


            }
        }));
    }

    public final void loadUserInfo() {
        // Loads the target's profile with fromHome set to true; on success it stores userInfo and
        // fills almost every header view from it.
        Map<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("targetUserId", userId);
        arrayMap.put("fromHome", true);
        ServiceLocator.getImageApi().getUserInfo(
                RequestSigner.signJsonBody(arrayMap)
        ).observe(UserInfoAc.this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<UserInfo>>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(ApiResponse<UserInfo> t) {
                userInfo = t.getData();
                // The label image is only ever made visible here; an empty label leaves it as it
                // was.
                if (!TextUtils.isEmpty(t.getData().getLabel())) {
                    ivLable.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadSimple(ivLable, t.getData().getLabel());
                }
                if (t.getData().getVoiceUrl().isEmpty()) {
                    mSoundView.setVisibility(View.GONE);
                } else {
                    mSoundView.setVisibility(View.VISIBLE);
                    mSoundView.setPath(t.getData().getVoiceUrl());
                    mSoundView.setDuration(t.getData().getVoiceSec());
                }
                if ("checker".equals(t.getData().getUserType())) {
                    ivChecker.setVisibility(View.VISIBLE);
                } else {
                    ivChecker.setVisibility(View.GONE);
                }
                // The guild block appears only when there is a family title; it then shows name,
                // id, a 52dp circular cover and the hot value.
                if (TextUtils.isEmpty(userInfo.getCurrentFamilyTitle())) {
                    llInFamily.setVisibility(View.GONE);
                } else {
                    llInFamily.setVisibility(View.VISIBLE);
                    tvFamilyName.setText(userInfo.getCurrentFamilyTitle());
                    tvFamilyId.setText("公会ID：" + userInfo.getCurrentFamilyId());
                    ImageLoader.getInstance().loadCircleSized(ivFamilyCover, userInfo.getCurrentFamilyCover(), ScreenUtils.dp2px(52.0F));
                    tvFamilyHotValue.setText(userInfo.getCurrentFamilyHotValue());
                }
                tvRoomName.setText(userInfo.getCurrentRoomTitle());
                // Photos are shown only when the list is non-null and non-empty; for example, four
                // photos give the count text "(4)" and fill feedAdapter.
                if (t.getData().getPhotoList() != null && t.getData().getPhotoList().size() > 0) {
                    rvFeed.setVisibility(View.VISIBLE);
                    llFeed.setVisibility(View.VISIBLE);
                    tvFeedCount.setText("(" + t.getData().getPhotoList().size() + ")");
                    feedAdapter.setNewInstance(t.getData().getPhotoList());
                } else {
                    llFeed.setVisibility(View.GONE);
                    rvFeed.setVisibility(View.GONE);
                }
                // Gender 0 selects the male icon; any other value selects the female icon.
                mIvSex.setImageResource(t.getData().getGender() == 0 ? R.drawable.ic_male : R.drawable.ic_female);
                String headFrame = t.getData().getHeadFrame();
                // An empty head frame hides the overlay and a URL ending in ".svga" is animated.
                // Any other non-empty value leaves the overlay as it was.
                if (TextUtils.isEmpty(headFrame)) {
                    ivAvatarSvga.setVisibility(View.INVISIBLE);
                } else if (headFrame.endsWith(".svga")) {
                    ivAvatarSvga.setVisibility(View.VISIBLE);
                    loadAvatarFrame(headFrame);
                }
                tvToolBar.setUserAvatar(t.getData().getAvatar());
                tvToolBar.setTitle(t.getData().getNickname());
                // The room block shows only when a current room id exists, with its cover sized to
                // 72dp; the room title is set either way.
                if (TextUtils.isEmpty(t.getData().getCurrentRoomId())) {
                    llInRoom.setVisibility(View.GONE);
                } else {
                    llInRoom.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadSizedOnly(ivRoomCover, t.getData().getCurrentRoomCover(), ScreenUtils.dp2px(72.0F));
                }
                tvNickName.setText(t.getData().getNickname());
                view_id.setIdText(t.getData().getShowUserId(), t.getData().getSpecialId());
                view_id.setTextSize(12);
                view_id.setTextColor(getResources().getColor(R.color.black_6));
                tv_fans.setText(String.valueOf(t.getData().getFansCnt()));
                mTvFocus.setText(String.valueOf(t.getData().getFocusCnt()));
                mTvVisitor.setText(String.valueOf(t.getData().getVisitorCnt()));
                levelCf.setWealthLevel(t.getData().getRichLevel());
                levelMl.setCharmLevel(t.getData().getCharmLevel());
                ivNoble.setNobleLevel(t.getData().getNobleLevel());
                ImageLoader.getInstance().loadCircleSized(ivAvatar, t.getData().getAvatar(), ScreenUtils.dp2px(80.0F));
                tvCity.setText(t.getData().getCity());
                mTvIp.setText(getString(R.string.ip_address_format, t.getData().getProvince()));
                // An empty signature leaves whatever text the view already had.
                if (!TextUtils.isEmpty(t.getData().getSignature())) {
                    tvSign.setText(t.getData().getSignature());
                }
                // A missing background falls back to the bundled default image.
                if (TextUtils.isEmpty(t.getData().getBackgroundImg())) {
                    mIvPersonBg.setImageResource(R.drawable.ic_user_bg);
                } else {
                    ImageLoader.getInstance().loadSimple(mIvPersonBg, t.getData().getBackgroundImg());

                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtils2.showToast(UserInfoAc.this, msg);
            }
        }));
    }

    public final void loadExtraData() {

    }

    /**
     * Sends a greeting with scene 1 to toUserId. On success it records a "profile" greet event and
     * plays the returned gift icon over flContent.
     */
    public final void sendChatUp(String toUserId) {
        Map<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("scene", 1);
        arrayMap.put("toUserId", toUserId);
        ServiceLocator.getImageApi().chatUp(
                RequestSigner.signJsonBody(arrayMap)
        ).observe(UserInfoAc.this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<ChatUpBean>>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(ApiResponse<ChatUpBean> t) {
                sendGreet("profile");
                GiftAnimHelper.play(UserInfoAc.this, flContent, t.getData().getGiftIcon());
            }

            @Override
            public void onErrorCode(int code, String msg) {
                super.onErrorCode(code, msg);
                // The error code goes to the PermissionDialogs helper first, and the server
                // message is toasted only when that helper returns false.
                if (!PermissionDialogs.showInsufficientBeansGreetDialog(UserInfoAc.this, code)) {
                    ToastUtils2.showToast(UserInfoAc.this, msg);
                }
            }
        }));
    }

    public final void sendGreet(String source) {
        // Reports a "greet" analytics event whose "from" parameter is the given source.
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("from", source);
        EventTracker.getInstance().trackEventWithParams("greet", eventParams);
    }

    public void loadGiftWall() {
        // Requests the gift wall page for userId, which is omitted when empty, with type 0 and
        // category -1.
        Map<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("page", pageIndex);
        if (!TextUtils.isEmpty(userId)) {
            arrayMap.put("userId", userId);
        }
        arrayMap.put("type", 0);
        arrayMap.put("category", -1);
        ServiceLocator.getImageApi().getGiftWall(
                RequestSigner.signJsonBody(arrayMap)
        ).observe(UserInfoAc.this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<List<GiftWallItemBean>>>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(ApiResponse<List<GiftWallItemBean>> t) {
                if (pageIndex == 1) {
                    pageIndex = 1;
                    // Keeps only the first three items; for example, five returned items show
                    // items 0 to 2, while two returned items show both.
                    if (t.getData().size() > 3) {
                        giftWallAdapter.setNewInstance(t.getData().subList(0, 3));
                    } else {
                        giftWallAdapter.setNewInstance(t.getData());
                    }
                }

            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
            }
        }));
    }


    /**
     * Fetches page 1 of the target's feed but shows only its first post. A null or empty reply
     * returns without touching the adapter, which after deleteFeed has already been cleared.
     */
    public final void loadFeedList(String userId) {
        Map<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("page", 1);
        arrayMap.put("targetUserId", userId);
        ServiceLocator.getSeatApi().getFeedList(
                RequestSigner.signJsonBody(arrayMap)
        ).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<List<FindBean>>>() {
            @Override
            public void onSuccess(ApiResponse<List<FindBean>> t) {
                if (t.getData() == null || t.getData().size() < 1) {
                    return;
                }
                dynamicAdapter.setNewInstance(t.getData().subList(0, 1));
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);

            }
        }));

    }

    /**
     * 举报
     */
    @Override
    public void onReport() {
        // After the base handling, reporting goes through the customer service screen.
        super.onReport();
        RouterNavigator.openCustomerService();
    }

    /**
     * 拉黑Ta
     */
    @Override
    public void onAddBlack() {
        super.onAddBlack();
        // Blocking needs confirmation, and only the positive button calls blockUser with true for
        // the shown user.
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setTitle("确定要拉黑Ta吗？");
        commonDialog.setMessage("拉黑后你将不再收到对方的消息和呼叫，且在好友列表互相看不到对方");
        commonDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
                blockUser(true, userId);
            }
        });
        commonDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }

    /**
     * The server returns the post count as a string. "0" becomes a single space so no count shows,
     * and any other value is wrapped in brackets, for example "12" becomes "(12)".
     */
    public final void loadDynamicCount(String userId) {
        Map<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("targetUserId", userId);
        ServiceLocator.getSeatApi().getDynamicCount(
                RequestSigner.signJsonBody(arrayMap)
        ).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<String>>() {
            @Override
            public void onSuccess(ApiResponse<String> t) {
                mTvDynamicCount.setText(TextUtils.equals(t.getData(), "0") ? " " : "(" + t.getData() + ")");
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);

            }
        }));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Six loads start on every resume and run independently, so their callbacks may arrive in
        // any order. loadRelation also resets followed to the server's value each time.
        loadRelation(userId);
        loadUserInfo();
        loadExtraData();
        loadGiftWall();
        loadFeedList(userId);
        loadDynamicCount(userId);
    }

    /**
     * 安全地设置可选文本
     */
    public final void setOptionalText(TextView textView, String label, String value) {
        // Empty or null values hide the view; otherwise label and value are joined, for example
        // "ID:" and "42" give "ID:42".
        if (TextUtils.isEmpty(value)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(label + value);
        }
    }

    public final void loadRelation(String toUserId) {

        Map<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("toUserId", toUserId);
        ServiceLocator.getImageApi().getUserRelation(
                RequestSigner.signJsonBody(arrayMap)
        ).observe(UserInfoAc.this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<UserRealationBean>>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(ApiResponse<UserRealationBean> t) {
                // followed and the button are set together from the server's liked flag, keeping
                // the follow click handler in step with what is shown.
                followed = t.getData().isLiked();
                if (t.getData().isLiked()) {
                    tvFollow.setSelected(true);
                    tvFollow.setText("已关注");
                } else {
                    tvFollow.setSelected(false);
                    tvFollow.setText("关注");
                }
            }
        }));
    }


    /**
     * Toggles the pinned state of the shown post by its id; the same call serves both pinning and
     * unpinning.
     */
    public final void setFeedTop(FindBean item) {
        Map<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("id", item.getId());
        ServiceLocator.getSeatApi().topFeed(
                RequestSigner.signJsonBody(arrayMap)
        ).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
                    @Override
                    public void onSuccess(ApiResponse<Boolean> t) {
                        // The toast reads isTop before it is flipped, so it reports the change
                        // just made; the item is then updated and position 0, the only row, is
                        // redrawn.
                        ToastUtils2.showToast(UserInfoAc.this,item.isTop()?"取消置顶成功":"置顶成功");
                        item.setTop(!item.isTop());
                        dynamicAdapter.notifyItemChanged(0);

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        ToastUtils2.showToast(UserInfoAc.this,msg);
                    }
                })
        );

    }

    public final void toggleFeedLike(FindBean item,int position) {
        Map<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("feedId", item.getId());
        // Sends the inverse of the current liked flag. The local item changes only after success,
        // so a failed request leaves the count untouched.
        arrayMap.put("like", !item.isLiked());
        ServiceLocator.getSeatApi().likeFeed(
                RequestSigner.signJsonBody(arrayMap)
        ).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
                    @Override
                    public void onSuccess(ApiResponse<Boolean> t) {
                        // Liking adds one and unliking subtracts one but never goes below zero.
                        // For example, liked=false with count 3 becomes liked=true with 4, and
                        // liked=true with count 0 becomes liked=false with 0.
                        if (!item.isLiked()) {
                            item.setLiked(true);
                            item.setLikeCnt(item.getLikeCnt() + 1);
                        } else {
                            item.setLiked(false);
                            if (item.getLikeCnt()>0){
                                item.setLikeCnt(item.getLikeCnt() - 1);
                            }
                        }
                        if (dynamicAdapter != null) {
                            dynamicAdapter.notifyItemChanged(position);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        ToastUtils2.showToast(UserInfoAc.this,msg);
                    }
                })
        );
    }

    /**
     * Deletes the post by id. On success it clears the preview, then reloads the count and the
     * first post, so a user with no posts left sees an empty preview.
     */
    public final void deleteFeed(String id) {
        Map<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("feedId", id);
        ServiceLocator.getSeatApi().deleteFeed(
                RequestSigner.signJsonBody(arrayMap)
        ).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
                    @Override
                    public void onSuccess(ApiResponse<Boolean> t) {
                        ToastUtils2.showToast(UserInfoAc.this,"删除成功");
                        if (dynamicAdapter != null) {
                            dynamicAdapter.setNewInstance(null);
                        }
                        loadDynamicCount(userId);
                        loadFeedList(userId);

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        ToastUtils2.showToast(UserInfoAc.this,msg);
                    }
                })
        );
    }

    /**
     * Saves the uploaded URL as backgroundImg. On success the new image is shown locally at once
     * while the toast says it appears after review; the next loadUserInfo replaces it with
     * whatever backgroundImg the server then returns.
     */
    public final void updateBackground(String imageUrl){
        Map<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("backgroundImg", imageUrl);
        ServiceLocator.getImageApi().updateUser(
                RequestSigner.signJsonBody(arrayMap)
        ).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
                    @Override
                    public void onSuccess(ApiResponse<Boolean> t) {
                        ImageLoader.getInstance().loadSimple(mIvPersonBg,imageUrl);
                        ToastUtils2.showToast(UserInfoAc.this,"上传成功，审核通过后显示");

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        ToastUtils2.showToast(UserInfoAc.this,msg);
                    }
                })
        );
    }

}
