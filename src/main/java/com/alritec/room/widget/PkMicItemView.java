/*
 * Shows one microphone seat in a PK room: the avatar, nickname, charm value, mute state, head
 * frame, MVP badge, emoji and a speaking wave. updateSeat is the main entry point. It compares
 * each new SeatListBean with lastSeat and redraws only what changed, and it switches between
 * occupied, locked and empty layouts. The setMicRole methods set the empty-seat label and
 * micIndex, which the empty branch of updateSeat reads back later. Callers drive the countdown by
 * calling setCountDowntime and then tickCountDown repeatedly. Head-frame decodes run through
 * headFrameUrl, which lets a late result be dropped. Clicks on the charm row or the nickname open
 * the charm-value dialog.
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
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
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
import java.util.List;

import app.chatroom2.ChatRoomManager;
import app.channel.LogUtil;
import app.common.ClickUtils;
import app.common.ConfigPrefs;
import app.common.ImageLoader;
import app.common.UserIdCodec;
import app.common.ScreenUtils;
import app.user.UserCache;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGAParser;

import org.jetbrains.annotations.NotNull;

public class PkMicItemView extends ConstraintLayout {

    public ImageView bossBg; // 老板位
    public ImageView micIcon;
    public TextView micText;
    public TextView statusText; // 禁麦状态文字
    public LinearLayout charmLayout;
    public TextView charmText; // 魅力值
    public SVGAImageView maxIconSvga; // MAX 徽章
    public SVGAImageView headFrameSvga; // 头像框 svga
    public SeatListBean seat;
    /**
     * Starts at 9 and is replaced by setMicRoleBoss with the boss seat's index.
     */
    public int bossIndex = 9;
    /**
     * Written by every setMicRole method. The empty branch of updateSeat passes it to
     * setMicRoleCommon to rebuild the label, so a role must be set before an empty seat is shown.
     */
    public int micIndex;
    public TextView defaultText; // 默认的 mic 文案;
    public TextView countDownText;
    /**
     * Remaining ticks. setCountDowntime sets it, and tickCountDown lowers it by one per call and
     * never goes below zero from a positive start.
     */
    public int countDown = 0;
    /**
     * The seat most recently drawn, used by updateSeat to skip redundant redraws. It is set to
     * null when the seat is locked, so the next occupant is drawn in full.
     */
    public SeatListBean lastSeat; // 上一个 seatBean
    /**
     * The head-frame URL requested last. Decode callbacks compare against it to discard results
     * that arrive after the seat has moved on, and it is cleared when the seat empties.
     */
    public String headFrameUrl = "";
    public ImageView emojiIcon; // 房间表情
    public SimpleDraweeView animIcon; //用户房间内的动画表情
    public SoundWaveView soundWave;// 波纹动画

    public Context context;

    public PkMicItemView(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PkMicItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public PkMicItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    @SuppressLint("MissingInflatedId")
    public final void init() {
        // Passing true for attachToRoot adds the layout under this view, so the findViewById calls
        // below search this view's children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.room_layout_pk_item_view, this, true);
        countDownText = inflate.findViewById(R.id.tvCountDown);
        soundWave = inflate.findViewById(R.id.item_mic_water);
        defaultText = inflate.findViewById(R.id.tv_default_position);
        bossBg = inflate.findViewById(R.id.item_mic_boss_bg);
        micIcon = inflate.findViewById(R.id.item_mic_icon);
        micText = inflate.findViewById(R.id.item_mic_text);
        maxIconSvga = inflate.findViewById(R.id.item_mic_icon_max);
        charmLayout = inflate.findViewById(R.id.item_mic_charm_layout);
        charmText = inflate.findViewById(R.id.item_mic_charm_tv);
        statusText = inflate.findViewById(R.id.item_mic_status);
        emojiIcon = inflate.findViewById(R.id.item_emoji_icon);
        animIcon = inflate.findViewById(R.id.item_anim_icon);
        headFrameSvga = inflate.findViewById(R.id.item_mic_seat_svga);

        // The wave is configured once here: one second duration and a small starting radius.
        // startWave and stopWave only start and stop it.
        soundWave.setDuration(1000L);
        soundWave.setSpeed(600);
        soundWave.setColor(Color.parseColor("#FBD5FF"));
        soundWave.setInterpolator(new LinearOutSlowInInterpolator());
        soundWave.setInitialRadius(5.0F);

        // The charm row and the nickname both lead to the same guarded dialog, so repeated or
        // premature taps are filtered in one place.
        charmLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showCharmDialog();
            }
        });
        micText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showCharmDialog();
            }
        });
    }

    /**
     * Shows the icon and lets Fresco load and auto-play the URL. Any exception while building the
     * controller is swallowed and leaves the icon visible but empty.
     */
    public void loadAnimation(String animurl) {
        try {
            animIcon.setVisibility(VISIBLE);
            PipelineDraweeControllerBuilder controller = (PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                    .setUri(animurl)
                    .setAutoPlayAnimations(true);
            //设置点位UI 事件监听
            BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(
                        String id,
                        @Nullable ImageInfo imageInfo,
                        @Nullable Animatable animatable) {
                    // Only animated results get the one-loop backend and the hide-on-stop
                    // listener. A static image stays visible until updateSeat hides the icon.
                    if (animatable instanceof AnimatedDrawable2) {
                        AnimatedDrawable2 drawable = (AnimatedDrawable2) animatable;
                        //设置只播放一次
                        drawable.setAnimationBackend(
                                new LoopCountAnimationBackend(
                                        drawable.getAnimationBackend(), 1));
                        //监听动画回调
                        drawable.setAnimationListener(new AnimationListener() {
                            @Override
                            public void onAnimationStart(AnimatedDrawable2 drawable) {
                                animIcon.setVisibility(VISIBLE);
                            }

                            @Override
                            public void onAnimationStop(AnimatedDrawable2 drawable) {
                                // Hiding on stop makes the animation vanish after its single loop,
                                // with no call needed from the caller.
                                animIcon.setVisibility(GONE);
                            }

                            @Override
                            public void onAnimationReset(AnimatedDrawable2 drawable) {

                            }

                            @Override
                            public void onAnimationRepeat(AnimatedDrawable2 drawable) {

                            }

                            @Override
                            public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {
                            }
                        });
                    }
                }
            };
            controller.setControllerListener(controllerListener);
            // Setting a new controller replaces any animation still playing on this view.
            animIcon.setController(controller.build());
        } catch (Exception e) {
        }
    }

    /**
     * 时间倒数
     */


    public void tickCountDown() {
        // Each call lowers the value before showing it. Starting from 3, calls show 2, 1 and 0,
        // and the fourth call hides the text.
        if (countDown == 0) {
            countDownText.setVisibility(View.GONE);
        } else {
            countDown = countDown - 1;
            countDownText.setVisibility(View.VISIBLE);
            countDownText.setText(String.valueOf(countDown));

        }
    }

    // 魅力值弹窗
    public final void showCharmDialog() {
        // seat is only assigned from beans with a non-empty user id. The isEmpty check covers the
        // case where no occupant has been drawn yet.
        if (TextUtils.isEmpty(ChatRoomManager.getInstance().getRoomId()) || seat == null || seat.getUserId().isEmpty()) {
            return;
        }

        // Debounces rapid taps so that a double tap does not stack two dialogs.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }

        Context ctx = getContext();
        // Needs an AppCompatActivity to get the fragment manager. In any other context the tap
        // does nothing.
        if (ctx instanceof AppCompatActivity) {
            CharmValueListDialog dialog = new CharmValueListDialog();
            dialog.show(((AppCompatActivity) ctx).getSupportFragmentManager());
            // Loading starts after show, keyed by the current room id and the seat's user id.
            dialog.reloadCharmValues(ChatRoomManager.getInstance().getRoomId(), seat.getUserId());
        }
    }

    public void loadEmoji(String gifUrl) {
        // The icon is shown before loading starts. updateSeat hides it again when the seat is
        // locked or emptied.
        emojiIcon.setVisibility(VISIBLE);
        ImageLoader.getInstance().loadAnimated(emojiIcon, gifUrl, 1, true);
    }

    /**
     * Created on the first head-frame load and reused for all later ones.
     */
    public SVGAParser svgaLoader;

    public final void loadHeadFrame(String url) {
        headFrameSvga.setVisibility(View.VISIBLE);
        if (svgaLoader == null) {
            svgaLoader = new SVGAParser(getContext());
        }

        // All callbacks are empty. They are registered only so that headFrameSvga has a callback
        // set.
        headFrameSvga.setCallback(new SVGACallback() {
            @Override
            public void onStep(int i, double v) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onPause() {
            }
        });
        try {
            // The completion handler checks the URL against headFrameUrl. If frame A is requested
            // and then frame B, a late result for A is discarded and only B is drawn. A URL passed
            // here that differs from headFrameUrl is never displayed.
            svgaLoader.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    if (!url.equals(headFrameUrl)) {
                        return;
                    }
                    // An empty dynamic entity means the frame plays exactly as decoded, with no
                    // replaced images or text.
                    SVGADynamicEntity drawer = new SVGADynamicEntity();
                    SVGADrawable drawable = new SVGADrawable(videoItem, drawer);
                    headFrameSvga.setImageDrawable(drawable);
                    headFrameSvga.startAnimation();
                }

                @Override
                public void onError() {
                }
            }, list -> onListLoaded(list));
        } catch (MalformedURLException e) {
            // A malformed URL is only logged. The view has already been made visible and keeps
            // whatever drawable it had.
            e.printStackTrace();
        }

    }

    /**
     * Stops the wave without hiding it. Visibility is controlled by startWave and updateSeat.
     */
    public void stopWave() {
        soundWave.stop();
    }

    public void startWave() {
        soundWave.setVisibility(VISIBLE);
        soundWave.start();
    }

    public void updateSeat(SeatListBean value) {

        // A seat counts as occupied only when the bean exists and has a non-empty user id. Null
        // beans and beans without a user id both go to the empty layout.
        if ((value != null && !TextUtils.isEmpty(value.getUserId()))) {

            // seat is stored before the lock check, so a locked seat still records its occupant
            // for showCharmDialog and getCharm.
            seat = value;
            // 座位上有用户

            if (value.isLocked()) { // 座位被锁
                // A locked seat hides every occupant element, keeps the default label and shows
                // the lock icon instead of the avatar.
                bossBg.setVisibility(GONE);

                headFrameSvga.setVisibility(INVISIBLE);

                soundWave.setVisibility(INVISIBLE);
                statusText.setVisibility(INVISIBLE);
                defaultText.setVisibility(VISIBLE);
                micText.setVisibility(INVISIBLE);
                micText.setText("");
                emojiIcon.setVisibility(INVISIBLE);
                animIcon.setVisibility(INVISIBLE);
                charmText.setText("0");
                charmLayout.setVisibility(INVISIBLE);

                micIcon.setImageResource(R.drawable.room_icon_mic_lock);
                // Clearing lastSeat makes the next update fail the equality check and repaint
                // everything.
                lastSeat = null;
                return;
            }


            // The MVP badge is decided before the unchanged-seat check, so it still turns on or
            // off when nothing else differs.
            if (value.isPkMVP()) {
                maxIconSvga.setVisibility(VISIBLE);
                maxIconSvga.startAnimation();
                maxIconSvga.setLoops(-1);
            } else {
                maxIconSvga.setVisibility(GONE);
                maxIconSvga.stopAnimation();
            }

            // When the bean matches lastSeat, the update returns early and lastSeat keeps its old
            // value.
            if (value.isEqule(lastSeat)) {
                // 未刷新
                LogUtil.noOpLog(value.getNickname() + " 未刷新");
                return;
            } else {
                // When only the charm value changed, just the number is rewritten. The avatar,
                // visibilities and head frame stay as they are.
                if (value.isOnlyCharmValueChange(lastSeat)) {
                    // 魅力值改变
                    LogUtil.noOpLog(value.getNickname() + " 魅力值改变：" + UserIdCodec.format(value.getCharmValue()));
                    charmText.setText(UserIdCodec.format(value.getCharmValue()));
                } else {
                    LogUtil.noOpLog(value.getNickname() + " 正常刷新麦序");
                    charmText.setText(UserIdCodec.format(value.getCharmValue()));
                    // The avatar is loaded as a 56 dp circle, the same size as the default mic
                    // icon on empty seats.
                    ImageLoader.getInstance().loadCircleSized(micIcon, value.getAvatar(), ScreenUtils.dp2px(56.0F));
                    charmLayout.setVisibility(VISIBLE);
                    micText.setVisibility(VISIBLE);
                    defaultText.setVisibility(INVISIBLE);
                    micText.setText(value.getNickname());

                    // Muted seats show the status text in place of the wave. Unmuted seats show
                    // the wave, which still has to be started separately.
                    if (value.isMute()) {
                        soundWave.setVisibility(INVISIBLE);
                        statusText.setVisibility(VISIBLE);
                    } else {
                        soundWave.setVisibility(VISIBLE);
                        statusText.setVisibility(INVISIBLE);
                    }

                    if (value.isBossSeat()) {
                        // Boss seats always get the fixed boss frame drawable and skip the
                        // config-driven head frame.
                        headFrameSvga.setImageResource(R.drawable.ic_boss_head);
                        headFrameSvga.setVisibility(VISIBLE);
                    } else {
                        // When this config flag is off, the head frame is left exactly as it was
                        // drawn before.
                        if (ConfigPrefs.isAvatarHfAnim()) {
                            if (!TextUtils.isEmpty(value.getHf())) {

                                LogUtil.noOpLog(value.getNickname() + "刷新头像");


                                // The frame URL is the configured prefix plus the bean's hf value.
                                // An hf ending in ".svga" is decoded, and any other ending hides
                                // the frame.
                                headFrameUrl = UserCache.getInstance().getCommonConfig().getDressUrlPrefix() + value.getHf();
                                LogUtil.noOpLog("headFrame : " + headFrameUrl);

                                if (headFrameUrl.endsWith(".svga")) {
                                    headFrameSvga.setVisibility(VISIBLE);
                                    // headFrameUrl is assigned before this call, which lets the
                                    // completion check in loadHeadFrame accept the result.
                                    loadHeadFrame(headFrameUrl);
                                } else {
                                    headFrameSvga.setVisibility(INVISIBLE);
                                }
                            } else {
                                headFrameSvga.setVisibility(INVISIBLE);
                            }
                        }
                    }
                }
            }

        } else {
            // Clearing the URL causes any head-frame decode still in flight to be discarded on
            // completion.
            headFrameUrl = "";
            headFrameSvga.setVisibility(INVISIBLE);
            soundWave.setVisibility(INVISIBLE);
            statusText.setVisibility(INVISIBLE);
            defaultText.setVisibility(VISIBLE);
            micText.setVisibility(INVISIBLE);
            micText.setText("");
            emojiIcon.setVisibility(INVISIBLE);
            animIcon.setVisibility(INVISIBLE);
            // An empty boss seat keeps the boss background and takes its label from the bean's
            // seat index. Other empty seats use micIndex and the default mic icon.
            if (value != null && value.isBossSeat()) {

                micIcon.setImageBitmap(null);

                bossBg.setVisibility(VISIBLE);
                // Besides setting the label, this also overwrites micIndex and bossIndex with the
                // bean's seat index.
                setMicRoleBoss(value.getSeatIndex());
            } else {
                bossBg.setVisibility(GONE);
                setMicRoleCommon(micIndex);
                ImageLoader.getInstance().loadResourceSized(micIcon, R.drawable.chatting_mic_default, ScreenUtils.dp2px(56.0F));
            }

            charmText.setText("0");
            charmLayout.setVisibility(INVISIBLE);

            // The MVP badge is only hidden here, not stopped. The occupied branch stops it when
            // the seat is no longer MVP.
            maxIconSvga.setVisibility(GONE);
        }

        // The locked and unchanged branches return before this line: the locked branch clears
        // lastSeat, and the unchanged branch keeps it.
        lastSeat = value;
    }

    /**
     * Requires that updateSeat has already stored an occupied seat. seat is not cleared when the
     * seat empties, so afterwards this returns the last occupant's charm.
     */
    public int getCharm() {
        return seat.getCharmValue();
    }

    /**
     * Used as the third callback of decodeFromURL. It receives the list and does nothing with it.
     */
    public static void onListLoaded(List list) {

    }

    public void setCountDowntime(int time) {
        // Only stores the value. The countdown text changes on the next tickCountDown call.
        countDown = time;
    }

    /**
     * Sets both indices and shows the boss background. Unlike the other roles, it does not depend
     * on updateSeat to show bossBg.
     */
    public void setMicRoleBoss(int index) {
        bossIndex = index;
        micIndex = index;
        defaultText.setText("老板位");
        bossBg.setVisibility(VISIBLE);

    }

    public void setMicRoleCommon(int index) {
        this.micIndex = index;
        // Index 0 is labelled as the host mic. Any other index is shown as its number followed by
        // the mic suffix, so index 3 gives "3号麦".
        String micStr = index == 0 ? "房主麦" : index + "号麦";

        defaultText.setText(micStr);

    }

    /**
     * Changes only the label and micIndex. The next empty-seat update relabels the seat through
     * setMicRoleCommon using micIndex.
     */
    public void setMicRoleHost(int index) {
        micIndex = index;
        defaultText.setText("房主麦");
    }

    /**
     * Like setMicRoleHost, this label lasts only until updateSeat draws an empty non-boss seat and
     * rebuilds it from micIndex.
     */
    public void setMicRoleManager(int index) {
        micIndex = index;
        defaultText.setText("主持麦");
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        micIcon.setOnClickListener(l);
    }

}
