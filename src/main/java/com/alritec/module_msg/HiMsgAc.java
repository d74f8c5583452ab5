package com.alritec.module_msg;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.alritec.module_base.R;
import com.alritec.module_base.base_ac.BaseAc;
import com.netease.yunxin.kit.conversationkit.uii.page.newlist.ConversationListNFragment;

/**
 * The greetings list that the messages tab's "打招呼" entry opens: the conversation list in its
 * greetings mode (conversations whose last message opened the chat).
 */
@Route(path = "/module_msg/HiMsg")
public class HiMsgAc extends BaseAc {

    @Override
    public int getLayoutId() {
        return R.layout.msg_ac_hi_msg;
    }

    @Override
    public void initViews() {
        super.initViews();
        if (getSupportFragmentManager().findFragmentById(R.id.flHiList) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flHiList, ConversationListNFragment.newInstance(true))
                    .commit();
        }
    }
}
