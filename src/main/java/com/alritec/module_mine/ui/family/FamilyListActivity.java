/*
 * Puts a FamilyListFragment for the rank type given to start into fl_container, and turns the base
 * activity's right title text into a link to FamilySearchActivity.
 */
package com.alritec.module_mine.ui.family;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_mine.R;

/**
 * The family ranking page: hosts FamilyListFragment for the rank type it is started with; its
 * title bar opens the family search.
 */
public class FamilyListActivity extends BaseAc {
    private static final String EXTRA_TYPE = "type";

    /**
     * type falls back to 0 when the intent has no type.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, FamilyListActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_family_list;
    }

    @Override
    public void initViews() {
        super.initViews();
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(R.string.family_search_title);
        mTvRight.setOnClickListener(v -> FamilySearchActivity.start(this));
        // After recreation the fragment manager restores the earlier fragment, so a new one is
        // added only when the container is empty; without this check two lists would be stacked.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, FamilyListFragment.newInstance(getIntent().getIntExtra(EXTRA_TYPE, 0)))
                    .commit();
        }
    }
}
