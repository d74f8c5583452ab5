/*
 * Renders one voice-room microphone seat: an avatar, nickname, charm count, mute or speaking
 * indicator, a role label, and optional head-frame, emoji and animated-icon overlays. init
 * inflates the layout and binds the child views once. After that, callers set the seat's role and
 * index through the setMicRole methods and push seat data through updateSeat. updateSeat compares
 * each incoming seat with the one applied before it, kept in lastSeat, so repeated identical
 * updates do no work and charm-only changes touch just the counter. Head frames ending in .svga
 * decode asynchronously, and headFrameUrl guards against stale decode results. A countdown counter
 * is driven from outside through setCountDowntime and tickCountDown.
 */
package com.alritec.room.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.alritec.module_base.base_api.res_data.SeatListBean;
import com.alritec.module_base.widget.waveview.SoundWaveView;
import com.alritec.room.LoopCountAnimationBackend;
import com.alritec.room.R;
import com.alritec.room.activity.CharmValueListDialog;
import com.opensource.svgaplayer.SVGAImageView;

import java.net.MalformedURLException;
import java.net.URL;

import app.chatroom2.ChatRoomManager;
import app.common.ClickUtils;
import app.common.ConfigPrefs;
import app.common.ImageLoader;
import app.common.ScreenUtils;
import app.common.UserIdCodec;
import app.channel.LogUtil;
import app.user.UserCache;

import org.jetbrains.annotations.NotNull;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGAParser;

/**
 * Callers read and write the public view fields directly, and the static accessors below expose
 * them too. All three constructors funnel into init, so every view bound there is non-null once
 * construction returns.
 */
public class CommonMicItemView extends ConstraintLayout {

    public Context context;
    public ImageView avatarView;
    public com.alritec.module_base.widget.waveview.SoundWaveView soundWave;
    public TextView statusText;
    public TextView nicknameText;
    public LinearLayout charmLayout;
    public TextView charmText;
    public TextView defaultPositionText;
    public ImageView bossBgView;
    /**
     * Seat position recorded by the setMicRole methods. Index 0 is labelled as the host seat in
     * setMicRoleCommon and in the locked branch of updateSeat. updateSeat reuses this value when
     * an ordinary seat becomes empty.
     */
    public int micIndex;
    public SimpleDraweeView animIcon;
    public SVGAImageView svgaView;
    /**
     * Created lazily on the first head-frame load and reused for later decodes.
     */
    public SVGAParser svgaLoader;

    public TextView countDownText;
    /**
     * Remaining ticks shown in countDownText; zero means the label is hidden on the next tick.
     */
    public int countDown = 0;

    /**
     * At zero the label is hidden; otherwise the counter is decremented first and the new value
     * shown. Starting from 3, three calls display 2, 1 and 0, and the fourth call hides the label.
     */
    public void tickCountDown() {
        if (countDown == 0) {
            // 关闭计时
            countDownText.setVisibility(View.GONE);
        } else {
            countDown--;
            countDownText.setVisibility(View.VISIBLE);
            countDownText.setText(countDown + "");
        }
    }

    /**
     * Only stores the starting value; nothing is displayed until the next tickCountDown call.
     */
    public void setCountDowntime(int interval) {
        countDown = interval;
    }

    public SeatListBean seat;
    /**
     * Seat last applied by updateSeat. It is compared against the incoming seat to skip the redraw
     * or narrow it to the charm counter.
     */
    public SeatListBean lastSeat;

    public ImageView emojiIcon;

    /**
     * Full URL of the most recently requested head frame. It is reset to empty when the seat
     * empties, so any decode still in flight no longer matches and is dropped.
     */
    public String headFrameUrl = "";

    public CommonMicItemView(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CommonMicItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CommonMicItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    @SuppressLint("MissingInflatedId")
    public final void init() {
        // Because attachToRoot is true, inflate returns this ConstraintLayout itself, and
        // findViewById searches the children just added to it.
        View rootView = LayoutInflater.from(context).inflate(R.layout.room_layout_mic_item_view, this, true);
        countDownText = rootView.findViewById(R.id.tvCountDown);// 倒计时
        statusText = rootView.findViewById(R.id.item_mic_status);
        defaultPositionText = rootView.findViewById(R.id.tv_default_position);
        bossBgView = rootView.findViewById(R.id.item_mic_boss_bg);

        avatarView = rootView.findViewById(R.id.item_mic_icon);
        nicknameText = rootView.findViewById(R.id.item_mic_text);
        charmLayout = rootView.findViewById(R.id.item_mic_charm_layout);
        charmText = rootView.findViewById(R.id.item_mic_charm_tv);
        emojiIcon = rootView.findViewById(R.id.item_emoji_icon);
        animIcon = rootView.findViewById(R.id.item_anim_icon);
        soundWave = rootView.findViewById(R.id.item_mic_water);
        svgaView = rootView.findViewById(R.id.item_mic_seat_svga);

        // The speaking ripple is configured once here; startSoundWave and stopSoundWave only
        // toggle and run it.
        soundWave.setDuration(1000);
        soundWave.setSpeed(600);
        soundWave.setColor(Color.parseColor("#FBD5FF"));
        soundWave.setInterpolator(new LinearOutSlowInInterpolator());
        soundWave.setInitialRadius(5.0F);
        // Tapping the charm counter or the nickname opens the same charm list; avatar taps go
        // through the overridden setOnClickListener instead.
        charmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCharmDialog();
            }
        });
        nicknameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCharmDialog();
            }
        });
        // The boss-seat background image is loaded up front; setMicRoleBoss and updateSeat only
        // toggle its visibility.
        showBossBackground();
    }

    /**
     * Each setMicRole method records the seat index and a fixed label; only the boss and common
     * variants also toggle the boss background.
     */
    public void setMicRoleHost(int seatIndex) {
        micIndex = seatIndex;
        defaultPositionText.setText("房主");
    }
    public void setMicRoleManager(int seatIndex) {
        micIndex = seatIndex;
        defaultPositionText.setText("主持麦");
    }
    public void setMicRoleBoss(int seatIndex) {
        micIndex = seatIndex;
        defaultPositionText.setText("老板位");
        bossBgView.setVisibility(VISIBLE);
    }
    public void setMicRoleCommon(int seatIndex) {
        micIndex = seatIndex;
        // Index 0 falls back to the host label, so setMicRoleCommon(0) shows the same text as
        // setMicRoleHost. Index 3 shows 3 followed by the seat suffix.
        defaultPositionText.setText(micIndex == 0 ? "房主" : micIndex + "号麦");
        bossBgView.setVisibility(GONE);
    }

    /**
     * Chooses one of four paths. A null seat, or one with an empty user id, resets the view to an
     * empty seat. A locked seat shows the lock icon. An occupied seat equal to lastSeat is
     * skipped. Otherwise either only the charm text or the whole seat is redrawn. The lock check
     * runs only for seats with a user id, so a locked seat whose user id is empty is drawn as an
     * empty seat.
     */
    public void updateSeat(SeatListBean seat) {

        if (seat != null && !TextUtils.isEmpty(seat.getUserId())) {
            // this.seat is updated before the early returns, so showCharmDialog sees the latest
            // occupied seat even when the redraw is skipped.
            this.seat = seat;
            // This return skips the lastSeat assignment at the end, so lastSeat is cleared here
            // and the next unlocked seat is fully redrawn.
            if (seat.isLocked()) {
                svgaView.setVisibility(View.INVISIBLE);
                soundWave.setVisibility(View.INVISIBLE);
                statusText.setVisibility(View.INVISIBLE);
                defaultPositionText.setVisibility(View.VISIBLE);

                nicknameText.setVisibility(View.INVISIBLE);
                nicknameText.setText("");
                emojiIcon.setVisibility(View.INVISIBLE);
                animIcon.setVisibility(View.INVISIBLE);
                // Locked label priority: boss seat first, then index 0 as host, else the numbered
                // seat label.
                defaultPositionText.setText(seat.isBossSeat() ? "老板麦" : micIndex == 0 ? "主持" : micIndex + "号麦");
                charmText.setText(String.valueOf(0));
                charmLayout.setVisibility(View.INVISIBLE);
                bossBgView.setVisibility(GONE);
                avatarView.setImageResource(R.drawable.room_icon_mic_lock);
                lastSeat = null;
                return;
            }

            // Returning here leaves lastSeat as it was, and it already compares equal to the
            // incoming seat.
            if (seat.isEqule(lastSeat)) {
                LogUtil.noOpLog(seat.getNickname() + " 未刷新");
                return;
            } else if (seat.isOnlyCharmValueChange(lastSeat)) {
                LogUtil.noOpLog(seat.getNickname() + " 魅力值改变：" + UserIdCodec.format(seat.getCharmValue()));
                charmText.setText(UserIdCodec.format(seat.getCharmValue()));
            } else {
                LogUtil.noOpLog(seat.getNickname() + " 正常刷新麦序");
                charmText.setText(UserIdCodec.format(seat.getCharmValue()));
                // The avatar loads as a 56dp circle, the same size as the default image used for
                // empty seats.
                ImageLoader.getInstance().loadCircleSized(avatarView, seat.getAvatar(), ScreenUtils.dp2px(56.0F));
                charmLayout.setVisibility(VISIBLE);
                nicknameText.setVisibility(VISIBLE);
                defaultPositionText.setVisibility(View.INVISIBLE);
                nicknameText.setText(seat.getNickname());
                // Mute shows the status text in place of the ripple; startSoundWave can make the
                // ripple visible again later.
                if (seat.isMute()) {
                    soundWave.setVisibility(View.INVISIBLE);
                    statusText.setVisibility(View.VISIBLE);
                } else {
                    soundWave.setVisibility(View.VISIBLE);
                    statusText.setVisibility(View.INVISIBLE);
                }

                // A boss seat shows a static head image in the SVGA view instead of a decoded
                // frame, and bossBgView is left unchanged.
                if (seat.isBossSeat()) {
                    svgaView.setImageResource(R.drawable.ic_boss_head);
                    svgaView.setVisibility(VISIBLE);
                } else {
                    bossBgView.setVisibility(GONE);

                    // When this setting is off, the SVGA view keeps whatever image and visibility
                    // the previous update left.
                    if (ConfigPrefs.isAvatarHfAnim()) {
                        if (!TextUtils.isEmpty(seat.getHf())) {
                            LogUtil.noOpLog(seat.getNickname() + "刷新头像");
                            // The frame URL is the configured dress prefix plus the seat's hf
                            // value. Only URLs ending in .svga are animated; any other suffix
                            // hides the frame.
                            headFrameUrl = UserCache.getInstance().getCommonConfig().getDressUrlPrefix() + seat.getHf();
                            LogUtil.noOpLog("headFrame : " + headFrameUrl);
                            if (headFrameUrl.endsWith(".svga")) {
                                // Clearing the image first keeps a previous occupant's frame from
                                // showing while the new one decodes.
                                svgaView.setImageResource(0);
                                svgaView.setVisibility(VISIBLE);
                                loadHeadFrame(headFrameUrl);
                            } else {
                                svgaView.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            svgaView.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        } else {
            // Emptying headFrameUrl invalidates any frame decode still pending for the previous
            // occupant.
            headFrameUrl = "";
            svgaView.setVisibility(View.INVISIBLE);
            soundWave.setVisibility(View.INVISIBLE);
            statusText.setVisibility(View.INVISIBLE);
            defaultPositionText.setVisibility(View.VISIBLE);

            nicknameText.setVisibility(View.INVISIBLE);
            nicknameText.setText("");
            emojiIcon.setVisibility(View.INVISIBLE);
            animIcon.setVisibility(View.INVISIBLE);

            charmText.setText(String.valueOf(0));
            charmLayout.setVisibility(View.INVISIBLE);

            // A vacant boss seat takes its index from the seat itself via setMicRoleBoss, while a
            // vacant ordinary seat keeps the index already stored in micIndex.
            if (seat != null && seat.isBossSeat()) {
                avatarView.setImageBitmap(null);
                bossBgView.setVisibility(VISIBLE);
                setMicRoleBoss(seat.getSeatIndex());
            } else {
                bossBgView.setVisibility(GONE);
                setMicRoleCommon(micIndex);
                ImageLoader.getInstance().loadResourceSized(avatarView, R.drawable.chatting_mic_default, ScreenUtils.dp2px(56.0F));
            }
        }

        // Records the applied seat, which is null when updateSeat received null, so the next
        // update compares against it.
        lastSeat = seat;
    }

    /**
     * The emoji overlay is hidden again only by the locked or empty paths of updateSeat.
     */
    public void showEmoji(String url) {
        emojiIcon.setVisibility(VISIBLE);
        ImageLoader.getInstance().loadAnimated(emojiIcon, url, 1, true);
    }

    /**
     * Loads an animated image into the overlay with autoplay. When Fresco delivers an
     * AnimatedDrawable2, its backend is wrapped in LoopCountAnimationBackend with the argument 1.
     * A listener then shows the overlay when the animation starts and hides it when it stops.
     */
    public void loadAnimIcon(String url) {
        try {
            animIcon.setVisibility(VISIBLE);
            PipelineDraweeControllerBuilder controllerBuilder = (PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setUri(url).setAutoPlayAnimations(true);
            AbstractDraweeController controller = controllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                    // Non-animated results get no listener, so the overlay stays visible after
                    // they load.
                    if (animatable instanceof AnimatedDrawable2) {
                        AnimatedDrawable2 drawable2 = (AnimatedDrawable2) animatable;
                        AnimationBackend animationBackend = drawable2.getAnimationBackend();
                        animationBackend = new LoopCountAnimationBackend(animationBackend, 1);
                        drawable2.setAnimationBackend(animationBackend);
                        drawable2.setAnimationListener(new AnimationListener() {
                            @Override
                            public void onAnimationStart(AnimatedDrawable2 animatedDrawable) {
                                getAnimIconView(CommonMicItemView.this).setVisibility(VISIBLE);
                            }

                            @Override
                            public void onAnimationStop(AnimatedDrawable2 animatedDrawable) {
                                getAnimIconView(CommonMicItemView.this).setVisibility(GONE);
                            }

                            @Override
                            public void onAnimationReset(AnimatedDrawable2 animatedDrawable) {

                            }

                            @Override
                            public void onAnimationRepeat(AnimatedDrawable2 animatedDrawable) {

                            }

                            @Override
                            public void onAnimationFrame(AnimatedDrawable2 drawable, int i) {

                            }
                        });
                    }
                }
            }).build();
            animIcon.setController(controller);
        } catch (Exception e) {

        }
    }

    /**
     * Making the ripple visible here overrides the muted state drawn by updateSeat until the next
     * full redraw.
     */
    public void startSoundWave() {
        soundWave.setVisibility(VISIBLE);
        soundWave.start();
    }

    /**
     * Stops the animation without hiding the view.
     */
    public void stopSoundWave() {
        soundWave.stop();
    }

    /**
     * The listener is attached to the avatar only, so taps elsewhere on the seat do not reach it,
     * and the charm and nickname keep their own handlers.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        avatarView.setOnClickListener(l);
    }

    public final void showBossBackground() { // 显示老板麦背景
        ImageLoader.getInstance().loadResourceSized(bossBgView, R.drawable.icoc_room_mic_8, ScreenUtils.dp2px(72.0F));
    }

    /**
     * Opens the charm list only when a room id exists, the seat has a user, the tap is not a fast
     * double click, and the context is an AppCompatActivity. The dialog is shown first, then its
     * values are loaded for the room and user.
     */
    public final void showCharmDialog() {
        if (!TextUtils.isEmpty(ChatRoomManager.getInstance().getRoomId())) {
            if (seat != null && !seat.getUserId().isEmpty()) {
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                Context context = getContext();
                if (context instanceof AppCompatActivity) {
                    CharmValueListDialog valueListDialog = new CharmValueListDialog();
                    valueListDialog.show(((AppCompatActivity) getContext()).getSupportFragmentManager());
                    valueListDialog.reloadCharmValues(ChatRoomManager.getInstance().getRoomId(), seat.getUserId());
                }
            }
        }
    }

    public static void openCharmDialog(CommonMicItemView view) {
        view.showCharmDialog();
    }

    /**
     * The decode and animation callbacks reach the view's fields through these accessors.
     */
    public static SVGAImageView getSvgaView(CommonMicItemView view) {
        return view.svgaView;
    }

    public static SimpleDraweeView getAnimIconView(CommonMicItemView view) {
        return view.animIcon;
    }

    /**
     * Decodes an SVGA head frame from the URL asynchronously and plays it in svgaView. The
     * callback set here handles no events.
     */
    public final void loadHeadFrame(String url) {
        svgaView.setVisibility(VISIBLE);
        if (svgaLoader == null) {
            svgaLoader = new SVGAParser(getContext());
        }

        svgaView.setCallback(new SVGACallback() {
            @Override
            public final void onStep(int i, double v) {
            }

            @Override
            public final void onFinished() {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onPause() {

            }
        });

        try {
            svgaLoader.decodeFromURL(new URL(url),
                    new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                            // Drops the result if the seat has since requested a different frame
                            // or been emptied, so a slow download cannot paint a previous
                            // occupant's frame.
                            if (!url.equals(headFrameUrl)) {
                                return;
                            }
                            // Wraps the decoded video in a drawable with an empty dynamic entity,
                            // sets it on the view, then starts its animation.
                            SVGADynamicEntity drawable = new SVGADynamicEntity();
                            SVGADrawable drawable2 = new SVGADrawable(videoItem, drawable);
                            getSvgaView(CommonMicItemView.this).setImageDrawable(drawable2);
                            getSvgaView(CommonMicItemView.this).startAnimation();
                        }

                        @Override
                        public void onError() {
                        }
                    }
                    , list -> {
                        return;
                    });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }
}
