/*
 * Renders a nine-seat PK room: the seat views, two team scores with a share bar and up to three
 * avatars per side, a phase label with a countdown, and one-shot SVGA result animations. setData
 * copies the seat beans into data and binds them through bindSeat and updateSeat. That list then
 * bounds seat clicks and seat updates by index. The caller drives a round by setting curStatus and
 * curTime, calling updateTimer on each tick, and calling updateScore with a ranking whose first
 * entry is the red side and whose second is the blue side. Status 0 resets the board, status 1
 * shows the avatar frames, and status 2 also lets updateScore show a winner.
 */
package com.alritec.room.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.alritec.module_base.base_api.res_data.PkResultBean;
import com.alritec.module_base.base_api.res_data.SeatListBean;
import com.alritec.room.R;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.ArrayList;
import java.util.List;

import app.common.TimeUtils;
import app.common.ImageLoader;

import app.channel.LogUtil;

import operate.RoomMicCallback;

import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGAParser;

public class PkMicView extends ConstraintLayout {
    /**
     * Asset names that playSvga hands to SVGAParser.decodeFromAssets; FAIL and VICTORY play on
     * opposite side views, DRAW on the draw view.
     */
    public static final String FAIL = "fail.svga";
    public static final String VICTORY = "victory.svga";
    public static final String DRAW = "draw.svga";
    /**
     * Seat views in seat order, index 0 being the host seat; filled in initView and indexed by the
     * same seat number as data.
     */
    public PkMicItemView[] micItems;
    /**
     * Copy of the bound seat beans, filled by setData and kept in step by updateSeat; its size is
     * the bound that seat clicks and updateSeat check before touching a seat.
     */
    public List<SeatListBean> data = new ArrayList<>();

    public ImageView ivBlue1;
    public ImageView ivBlue2;
    public ImageView ivBlue3;

    public FrameLayout flRed1;
    public FrameLayout flRed2;
    public FrameLayout flRed3;

    public ImageView ivRed1;
    public ImageView ivRed2;
    public ImageView ivRed3;

    public FrameLayout flBlue1;
    public FrameLayout flBlue2;
    public FrameLayout flBlue3;

    public FrameLayout flProgress;
    public SeekBar progressBar;


    public TextView tvRed;
    public TextView tvBlue;

    public TextView tvPkStatus;
    public SVGAImageView ivPkRed;
    public SVGAImageView ivPkBlue;
    public SVGAImageView ivPkDraw;
    public ImageView ivPkStart;

    public ImageView ivLeft;
    public ImageView ivRight;

    public PkMicItemView mic1Layout;
    public PkMicItemView mic2Layout;
    public PkMicItemView mic3Layout;
    public PkMicItemView mic4Layout;
    public PkMicItemView mic5Layout;
    public PkMicItemView mic6Layout;
    public PkMicItemView mic7Layout;
    public PkMicItemView mic8Layout;
    public PkMicItemView mic9Layout;


    public int curStatus;// 0:准备阶段 1:pk阶段 惩罚阶段

    /**
     * Counter that updateTimer lowers by one per call and shows in the PK and punishment labels;
     * setCurTime resets it.
     */
    public long curTime = 0;

    /**
     * Receives seat clicks; it is not null-checked, so it must be set before a bound seat can be
     * tapped.
     */
    public RoomMicCallback listener;

    public void setListener(RoomMicCallback listener) {
        this.listener = listener;
    }

    /**
     * Created in initView and recreated by playSvga if it is ever null.
     */
    public SVGAParser svgaLoader;

    public void onMicIndexChanged(int position) {
    }


    /**
     * Calls tickCountDown on each of the nine seat items.
     */
    public void resetMics() {
        for (int i = 0; i < micItems.length; i++) {
            micItems[i].tickCountDown();
        }
    }

    public PkMicView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public PkMicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PkMicView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called from every constructor, so the fields it sets are ready before any other method of
     * the view is used.
     */
    public final void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.room_layout_mic_view_pk, this, true);
        ivBlue1 = rootView.findViewById(R.id.ivBule1);
        ivBlue2 = rootView.findViewById(R.id.ivBule2);
        ivBlue3 = rootView.findViewById(R.id.ivBule3);

        flRed1 = rootView.findViewById(R.id.flRed1);
        flRed2 = rootView.findViewById(R.id.flRed2);
        flRed3 = rootView.findViewById(R.id.flRed3);


        ivRed1 = rootView.findViewById(R.id.ivRed1);
        ivRed2 = rootView.findViewById(R.id.ivRed2);
        ivRed3 = rootView.findViewById(R.id.ivRed3);

        flBlue1 = rootView.findViewById(R.id.flBule1);
        flBlue2 = rootView.findViewById(R.id.flBule2);
        flBlue3 = rootView.findViewById(R.id.flBule3);

        flProgress = rootView.findViewById(R.id.flProgress);
        progressBar = rootView.findViewById(R.id.progressBar);
        // A scale of 100 makes progress read as the red side's percentage share, with 50 as an
        // even split.
        progressBar.setMax(100);

        tvRed = rootView.findViewById(R.id.tvRed);
        tvBlue = rootView.findViewById(R.id.tvBule);

        tvPkStatus = rootView.findViewById(R.id.tvPkStatus);
        ivPkRed = rootView.findViewById(R.id.ivPkRed);
        ivLeft = rootView.findViewById(R.id.ivLeft);
        ivRight = rootView.findViewById(R.id.ivRight);
        ivPkBlue = rootView.findViewById(R.id.ivPkBule);
        ivPkDraw = rootView.findViewById(R.id.ivPkPingju);
        ivPkStart = rootView.findViewById(R.id.ivPkStart);

        mic1Layout = rootView.findViewById(R.id.mic_1_layout);
        mic2Layout = rootView.findViewById(R.id.mic_2_layout);
        mic3Layout = rootView.findViewById(R.id.mic_3_layout);
        mic4Layout = rootView.findViewById(R.id.mic_4_layout);
        mic5Layout = rootView.findViewById(R.id.mic_5_layout);
        mic6Layout = rootView.findViewById(R.id.mic_6_layout);
        mic7Layout = rootView.findViewById(R.id.mic_7_layout);
        mic8Layout = rootView.findViewById(R.id.mic_8_layout);
        mic9Layout = rootView.findViewById(R.id.mic_9_layout);

        micItems = new PkMicItemView[]{mic1Layout, mic2Layout, mic3Layout, mic4Layout, mic5Layout, mic6Layout, mic7Layout, mic8Layout, mic9Layout};

        // Seat 0 gets the host role; seats 1 to 8 get the common role with their own index.
        mic1Layout.setMicRoleHost(0);
        mic2Layout.setMicRoleCommon(1);
        mic3Layout.setMicRoleCommon(2);
        mic4Layout.setMicRoleCommon(3);
        mic5Layout.setMicRoleCommon(4);
        mic6Layout.setMicRoleCommon(5);
        mic7Layout.setMicRoleCommon(6);
        mic8Layout.setMicRoleCommon(7);
        mic9Layout.setMicRoleCommon(8);


        // Both arrows selected is the neutral look, the same state updateTimer restores in status
        // 0; showWinState and showLoseState deselect the losing side.
        ivLeft.setSelected(true);
        ivRight.setSelected(true);

        // Each seat forwards a click only when data holds an entry for it, so empty trailing seats
        // ignore taps; with five bound seats, for example, seats 6 to 9 do nothing.
        mic1Layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.size() >= 1)
                    listener.onSeatClick(view, data.get(0), 0);
            }
        });

        mic2Layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.size() >= 2)
                    listener.onSeatClick(view, data.get(1), 1);
            }
        });

        mic3Layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.size() >= 3)
                    listener.onSeatClick(view, data.get(2), 2);
            }
        });

        mic4Layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.size() >= 4)
                    listener.onSeatClick(view, data.get(3), 3);
            }
        });

        mic5Layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.size() >= 5)
                    listener.onSeatClick(view, data.get(4), 4);
            }
        });

        mic6Layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.size() >= 6)
                    listener.onSeatClick(view, data.get(5), 5);
            }
        });

        mic7Layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.size() >= 7)
                    listener.onSeatClick(view, data.get(6), 6);
            }
        });
        mic8Layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.size() >= 8)
                    listener.onSeatClick(view, data.get(7), 7);
            }
        });
        mic9Layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.size() >= 9)
                    listener.onSeatClick(view, data.get(8), 8);
            }
        });

        // Disabled so the user cannot drag the bar; only updateScore and updateTimer move it.
        progressBar.setEnabled(false);

        svgaLoader = new SVGAParser(getContext());
    }

    /**
     * Makes the target visible at once, then decodes the asset asynchronously and plays it a
     * single time; the show*State methods read that visibility to avoid restarting an animation
     * already under way.
     */
    public void playSvga(String resourceSvgaUrl, SVGAImageView svgaImageView) {
        if (svgaLoader == null) {
            svgaLoader = new SVGAParser(getContext());
        }
        svgaImageView.setVisibility(VISIBLE);
        svgaImageView.setLoops(1);
        // On success the decoded item is attached and stepToFrame(0, true) starts it from the
        // first frame; errors are ignored, leaving the view visible with no new animation.
        svgaLoader.decodeFromAssets(resourceSvgaUrl, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity svgaItem) {
                if (svgaImageView != null) {
                    svgaImageView.setVideoItem(svgaItem);
                    svgaImageView.stepToFrame(0, true);
                }
            }

            @Override
            public void onError() {
            }
        }, null);
    }


    /**
     * Returns the item view for the seat, or null when the index fails the range check against
     * data.
     */
    public View getMicView(int seat) {
        if (seat < 0 || seat > data.size()) {
            return null;
        }
        return micItems[seat];
    }

    public void updateWinner(List<PkResultBean> ranking) {
        // Expects at least two entries. updateScore checks this before calling. A higher first
        // (red) entry shows red's win, a higher second (blue) entry blue's, and equal values a draw.
        int blueScore = ranking.get(1).getValue();
        int redScore = ranking.get(0).getValue();
        if (blueScore > redScore) {
            showLoseState();

        } else if (blueScore < redScore) {
            showWinState();
        } else {
            showDrawState();
        }
    }

    /**
     * Passes the message to the seat item's loadAnimation, after the same range check as
     * getMicView.
     */
    public void setMicMessage(int seat, String message) {
        if (seat < 0 || seat > data.size()) {
            return;
        }
        micItems[seat].loadAnimation(message);
    }

    public void setMicEmoji(int seat, String message) {
        if (seat < 0 || seat > data.size()) {
            return;
        }
        micItems[seat].loadEmoji(message);
    }

    /**
     * Unlike the other seat methods this has no range check, so seat must be a valid index into
     * micItems; the bean's speaking flag decides whether the wave starts or stops.
     */
    public void updateSpeaking(int seat, SeatListBean seatListBean) {
        if (seatListBean.isMicSpeaking()) {
            micItems[seat].startWave();
        } else {
            micItems[seat].stopWave();
        }
    }


    /**
     * Red side won: the left arrow and the red result view are selected, the right and blue ones
     * are deselected, and the draw and start icons are hidden.
     */
    public final void showWinState() {
        ivLeft.setSelected(true);
        ivRight.setSelected(false);
        ivPkRed.setSelected(true);
        ivPkBlue.setSelected(false);
        ivPkDraw.setVisibility(GONE);
        ivPkStart.setVisibility(GONE);
        // The animations start only while ivPkRed is GONE. playSvga makes it visible, so repeated
        // score updates in status 2 do not restart them, and a later flip to the other result only
        // changes the selected states until status 0 or a draw hides the views again.
        if (ivPkRed.getVisibility() == GONE) {
            playSvga(FAIL, ivPkBlue);
            playSvga(VICTORY, ivPkRed);
        }

    }

    /**
     * Mirror of showWinState for a blue win, with FAIL playing on the red view and VICTORY on the
     * blue one, guarded by the same ivPkRed check.
     */
    public final void showLoseState() {
        ivLeft.setSelected(false);
        ivRight.setSelected(true);
        ivPkRed.setSelected(false);
        ivPkBlue.setSelected(true);
        ivPkDraw.setVisibility(GONE);
        ivPkStart.setVisibility(GONE);
        if (ivPkRed.getVisibility() == GONE) {
            playSvga(FAIL, ivPkRed);
            playSvga(VICTORY, ivPkBlue);
        }

    }

    /**
     * Hides both side views and plays the draw animation once, guarded by ivPkDraw's visibility;
     * because ivPkRed becomes GONE here, a later win or loss plays its animations again.
     */
    public final void showDrawState() {
        ivPkRed.setVisibility(GONE);
        ivPkBlue.setVisibility(GONE);
        ivPkStart.setVisibility(GONE);
        if (ivPkDraw.getVisibility() == GONE) {
            playSvga(DRAW, ivPkDraw);
        }

    }

    /**
     * Called once per tick: lowers curTime by one, then redraws the phase label and panels for
     * curStatus.
     */
    public void updateTimer() {
        curTime -= 1;
        // Status 0 resets the board on every tick: no result or start icons, avatar frames
        // INVISIBLE so they keep their space, the bar at 50, both arrows selected and both scores
        // at 0. Hiding the result views here also re-arms the one-shot animations in the
        // show*State methods.
        if (curStatus == 0) {
            tvPkStatus.setText("准备阶段");

            ivPkDraw.setVisibility(GONE);
            ivPkRed.setVisibility(GONE);
            ivPkBlue.setVisibility(GONE);

            ivPkStart.setVisibility(GONE);
            flRed1.setVisibility(INVISIBLE);
            flRed2.setVisibility(INVISIBLE);
            flRed3.setVisibility(INVISIBLE);

            flBlue1.setVisibility(INVISIBLE);
            flBlue2.setVisibility(INVISIBLE);
            flBlue3.setVisibility(INVISIBLE);

            progressBar.setProgress(50);

            ivRight.setSelected(true);
            ivLeft.setSelected(true);
            tvRed.setText("0");
            tvBlue.setText("0");

        } else if (curStatus == 1) {

            // In the PK phase the avatar frames appear and the label carries the formatted
            // curTime.
            flRed1.setVisibility(VISIBLE);
            flRed2.setVisibility(VISIBLE);
            flRed3.setVisibility(VISIBLE);

            flBlue1.setVisibility(VISIBLE);
            flBlue2.setVisibility(VISIBLE);
            flBlue3.setVisibility(VISIBLE);
            tvPkStatus.setText("PK " + TimeUtils.formatDuration(curTime));
        } else {
            // Any other status, such as 2, shows the punishment label with the countdown; the
            // frames keep whatever visibility status 1 gave them.
            tvPkStatus.setText("惩罚 " + TimeUtils.formatDuration(curTime));

        }
    }


    /**
     * Scales the view up to 1.5 and back to 1 on both axes together over one second, leaving it
     * visible afterwards.
     */
    public void pulseView(ImageView view) {
        view.setVisibility(VISIBLE);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.5f, 1f);
        scaleX.setDuration(1000);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.5f, 1f);
        scaleY.setDuration(1000);
        AnimatorSet set = new AnimatorSet();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        set.play(scaleX).with(scaleY);
        set.start();
    }


    /**
     * Grows the view to 1.8, then shrinks it to 0.5 over 1.5 seconds and hides it at the end; the
     * next call starts again from scale 1, so the leftover 0.5 scale is not seen.
     */
    public void explodeView(ImageView view) {
        view.setVisibility(VISIBLE);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.8f, 0.5f);
        scaleX.setDuration(1500);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.8f, 0.5f);
        scaleY.setDuration(1500);
        AnimatorSet set = new AnimatorSet();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(GONE);
            }
        });
        set.play(scaleX).with(scaleY);
        set.start();
    }


    /**
     * Ignores null or one-entry lists, so updateWinner and the avatar code below can read index 0
     * (red) and index 1 (blue) without further checks.
     */
    public void updateScore(List<PkResultBean> ranking) {

        if (ranking == null || ranking.size() < 2) {
            return;
        }
        tvRed.setText(String.valueOf(ranking.get(0).getValue()));
        tvBlue.setText(String.valueOf(ranking.get(1).getValue()));

        // A winner is shown only in status 2; in other phases the scores and bar update but the
        // result views stay as they are.
        if (curStatus == 2) {
            updateWinner(ranking);
        }


        // Progress is the first entry's share of the total score, 50 when both are zero
        int progress;
        if (ranking.get(0).getValue() == 0 && ranking.get(1).getValue() == 0) {
            progress = 50;
            progressBar.setProgress(progress);
        } else {
            // Integer share of the red score, truncated: red 30 and blue 10 give 3000 / 40 = 75,
            // and red 1 and blue 2 give 33. When red is not positive, the blue share is subtracted
            // from 100, so red 0 and blue 20 give 100 - 2000 / 20 = 0.
            if (ranking.get(0).getValue() > 0) {
                progress = ranking.get(0).getValue() * 100 / (ranking.get(1).getValue() + ranking.get(0).getValue());
            } else {
                progress = 100 - ranking.get(1).getValue() * 100 / (ranking.get(1).getValue() + ranking.get(0).getValue());
            }
            LogUtil.logDebug("progres : " + progress);
            progressBar.setProgress(progress);
        }

        // Up to three avatars per side are loaded as circles in list order; a slot with no avatar
        // has its image request cleared, so an avatar from an earlier ranking does not stay on
        // screen.
        if (ranking.get(0).getAvatarts().size() >= 1) {
            ImageLoader.getInstance().loadCircle(ivRed1, ranking.get(0).getAvatarts().get(0));
        } else {
            Glide.with(this).clear(ivRed1);
        }
        if (ranking.get(0).getAvatarts().size() >= 2) {
            ImageLoader.getInstance().loadCircle(ivRed2, ranking.get(0).getAvatarts().get(1));
        } else {
            Glide.with(this).clear(ivRed2);
        }
        if (ranking.get(0).getAvatarts().size() >= 3) {
            ImageLoader.getInstance().loadCircle(ivRed3, ranking.get(0).getAvatarts().get(2));
        } else {
            Glide.with(this).clear(ivRed3);
        }

        if (ranking.get(1).getAvatarts().size() >= 1) {
            ImageLoader.getInstance().loadCircle(ivBlue1, ranking.get(1).getAvatarts().get(0));
        } else {
            Glide.with(this).clear(ivBlue1);
        }
        if (ranking.get(1).getAvatarts().size() >= 2) {
            ImageLoader.getInstance().loadCircle(ivBlue2, ranking.get(1).getAvatarts().get(1));
        } else {
            Glide.with(this).clear(ivBlue2);
        }
        if (ranking.get(1).getAvatarts().size() >= 3) {
            ImageLoader.getInstance().loadCircle(ivBlue3, ranking.get(1).getAvatarts().get(2));
        } else {
            Glide.with(this).clear(ivBlue3);
        }
    }

    /**
     * Plays the explode animation on the start icon, which ends hidden.
     */
    public void playStartExplode() {
        explodeView(ivPkStart);
    }


    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }


    /**
     * Replaces an already bound seat: the item view is refreshed and data is updated in place, so
     * later clicks pass the new bean. Indices outside the current data are ignored, so this cannot
     * add seats and setData must come first.
     */
    public void updateSeat(int seatIndex, SeatListBean seat) {
        if (seatIndex < 0 || seatIndex >= data.size()) {
            return;
        }
        micItems[seatIndex].updateSeat(seat);
        data.set(seatIndex, seat);
    }

    public int getCurStatus() {
        return curStatus;
    }


    /**
     * Returns the internal list itself, not a copy, so a caller's changes alter the bounds used by
     * clicks and seat updates.
     */
    public List<SeatListBean> getData() {
        return data;
    }

    /**
     * Needs at least one value per seat: a shorter list is ignored entirely and extra values are
     * unused. Value i goes to seat i.
     */
    public void setCoutDown(List<Integer> countDowntime) {
        if (countDowntime.size() < micItems.length) {
            return;
        }
        for (int i = 0; i < micItems.length; i++) {
            micItems[i].setCountDowntime((countDowntime.get(i)));
        }
    }

    /**
     * Only stores the phase; the display follows on the next updateTimer or updateScore call.
     */
    public void setCurStatus(int curStatus) {
        this.curStatus = curStatus;
    }

    public void setCurTime(long curTime) {
        this.curTime = curTime;
    }

    /**
     * Copies the given beans into data before binding, so each updateSeat call passes its range
     * check; seats beyond the new list's size keep whatever they showed before.
     */
    public void setData(List<SeatListBean> data) {
        this.data.clear();
        this.data.addAll(data);
        for (int i = 0; i < data.size(); i++) {
            bindSeat(i, data.get(i), true);
        }
    }

    public void setProgressClickListener(OnClickListener listener) {
        flProgress.setOnClickListener(listener);
    }

    /**
     * isEnter is not used; binding does the same as updateSeat.
     */
    public void bindSeat(int position, SeatListBean listBean, Boolean isEnter) {
        updateSeat(position, listBean);
    }

}
