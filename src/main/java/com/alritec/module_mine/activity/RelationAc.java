package com.alritec.module_mine.activity;

import android.content.Context;
import android.content.Intent;

import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_mine.R;
import com.alritec.module_mine.fragment.RelationChildFg;
import com.alritec.module_mine.fragment.VisitorChildFg;

/**
 * One relation list of the signed-in user, chosen by the index its callers pass: 0 friends,
 * 1 fans, 2 following, 3 visitors. The label is the list's title and the fragment's "fragmentName";
 * the visitors have their own list.
 */
public class RelationAc extends BaseAc {
    private static final String[] LABELS = {"好友", "粉丝", "关注", "访客"};

    public static void start(Context context, int index) {
        Intent intent = new Intent(context, RelationAc.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_ac_relation;
    }

    @Override
    public void initViews() {
        super.initViews();
        String label = LABELS[getIntent().getIntExtra("index", 0)];
        setTitle(label);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flRelation, getIntent().getIntExtra("index", 0) == 3 ? new VisitorChildFg() : RelationChildFg.createFragment(label))
                .commit();
    }
}
