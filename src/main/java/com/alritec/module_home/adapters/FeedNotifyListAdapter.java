/*
 * Renders notifications about the user's feed posts: who acted, when, and either the post's text
 * or its image as a preview. An empty feed URL selects the text preview; otherwise the image is
 * shown and the text hidden. Op type 0 shows a fixed like message and any other type shows the
 * comment text. Tapping a row opens the post's detail screen by feed id.
 */
package com.alritec.module_home.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alritec.module_base.base_api.res_data.FeedNotifyListBean;
import com.alritec.module_base.base_util.BaseViewHolderEx;
import com.alritec.module_home.R;
import com.alritec.module_home.pyq.PyqDetailsActivity;

import app.common.ImageLoader;
import app.common.ScreenUtils;
import app.common.TimeUtils;

public class FeedNotifyListAdapter extends BaseQuickAdapter<FeedNotifyListBean, BaseViewHolderEx> {

    public FeedNotifyListAdapter() {
        super(R.layout.item_feed_notify);
    }

    @Override
    public void convert(@NonNull BaseViewHolderEx helper, FeedNotifyListBean bean) {
        // Each branch sets the visibility of both views, because a recycled row may still carry
        // the state of the other branch.
        if(TextUtils.isEmpty(bean.getFeedUrl())){
            helper.getView(R.id.tvFeedContent).setVisibility(View.VISIBLE);
            helper.getView(R.id.ivPhoto).setVisibility(View.GONE);
            helper.setText(R.id.tvFeedContent, bean.getFeedContent());
        }else{
            helper.getView(R.id.tvFeedContent).setVisibility(View.GONE);
            helper.getView(R.id.ivPhoto).setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadSizedRoundedDefault((ImageView) helper.getView(R.id.ivPhoto),
                                                            bean.getFeedUrl(),
                                                            ScreenUtils.dp2px(62.0F));
        }
        ImageLoader.getInstance().loadCircleWithDefault((ImageView) helper.getView(R.id.ivAvatar), bean.getAvatar());
        helper.setText(R.id.tvNickname, bean.getNickname());
        // Only 0 counts as a like; every other op type falls through to the comment content.
        if(  bean.getOpType() == 0){
            // 点赞动态
            helper.setText(R.id.tvContent, "点赞了 我的动态");
        }else{
            helper.setText(R.id.tvContent, bean.getCommentContent());
        }
        // createTime goes through TimeUtils' short smart format.
        helper.setText(R.id.tvTime, TimeUtils.formatSmartTimeShort(bean.getCreateTime()));

        helper.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The feed id is passed in its String form.
                PyqDetailsActivity.start(getContext(), String.valueOf(bean.getFeedId()));
            }
        });

    }

}
