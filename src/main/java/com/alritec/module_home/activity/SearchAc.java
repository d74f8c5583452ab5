/*
 * Search screen with a room result page and a user result page in a pager. A query from the
 * keyboard search action, or one posted on the LiveDataBus key, is sent to both pages through
 * search. Clearing the field puts both pages back into their empty state. initViews sets both page
 * fields, reusing restored fragments or creating new ones, before attaching any listener that uses
 * them.
 */
package com.alritec.module_home.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_base.widget.BaseFragmentAdapter;
import com.alritec.module_base.widget.TyFreindIndicator;
import com.alritec.module_home.R;
import com.alritec.module_home.R2;
import com.alritec.module_home.fragment.SearchRoomFragment;
import com.alritec.module_home.fragment.SearchUserFragment;

import java.util.ArrayList;
import java.util.List;

import app.chatroom2.LiveDataBus;

import common.KeyboardUtils;

/**
 *  搜索
 */
public class SearchAc extends BaseAc {

    @BindView(R2.id.tabLayout)
    public TyFreindIndicator mTabLayout;
    @BindView(R2.id.viewPager)
    public ViewPager mViewPager;
    @BindView(R2.id.tvSearch)
    public TextView tvSearch;
    @BindView(R2.id.etContent)
    public EditText etContent;

    /**
     * The pager adapter is built from this list. Its order sets the tab order: rooms first, then
     * users.
     */
    public List<Fragment> fragments;

    public SearchRoomFragment roomFragment;
    public SearchUserFragment userFragment;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchAc.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_search;
    }

    @Override
    public void initViews() {
        super.initViews();
        String[] tablTitle = {"找房间","找用户"};

        // The title order here must match the order in which the fragments are added below.
        mTabLayout.bindViewPager(mViewPager, tablTitle);

        fragments = new ArrayList<>();
        // After a recreate the pager shows the restored pages, so those are the ones searched.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof SearchRoomFragment) roomFragment = (SearchRoomFragment) restored;
            if (restored instanceof SearchUserFragment) userFragment = (SearchUserFragment) restored;
        }
        if (roomFragment == null) roomFragment = SearchRoomFragment.newInstance();
        if (userFragment == null) userFragment = SearchUserFragment.newInstance();

        fragments.add(roomFragment);
        fragments.add(userFragment);
        mViewPager.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(), fragments));

        // The search text button closes the screen without searching.
        tvSearch.setOnClickListener(view->{
            finishSearch(view);
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks the untrimmed text, so only a truly empty field resets the pages.
                // Whitespace-only text leaves the previous results showing.
                if (TextUtils.isEmpty(etContent.getText().toString())) {
                    roomFragment.showEmpty();
                    userFragment.showEmpty();
                }
            }
        });

        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled. Any other action returns false,
                // leaving it to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // do your search
                    if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                        // A blank or whitespace-only query is consumed with no search, and the
                        // keyboard stays open.
                        return true;
                    }

                    search(etContent.getText().toString().trim());
                    KeyboardUtils.hideKeyboard(SearchAc.this);

                    return true;
                }
                return false;
            }
        });
        // The key string must match the one used by whoever posts the query. The observation is
        // tied to this activity's lifecycle.
        LiveDataBus.get()
                .with("LiveDataBus_DOWN_SEARCH_CONTENT", String.class)
                .observe(this, new Observer<String>() {

                    @Override
                    public void onChanged(String s) {
                        // The bus hands its last value to a later screen, before its pages exist: a value is taken once.
                        if (s == null) return;
                        // The null check above makes this cleared value a no-op for this observer.
                        LiveDataBus.get().with("LiveDataBus_DOWN_SEARCH_CONTENT").setValue(null);
                        etContent.setText(s);
                        // Puts the cursor at the end of the inserted text.
                        etContent.setSelection(s.length());
                        search(s);
                    }
                });

    }

    /**
     * Both pages receive the key, but only the room page records it in its history. This method
     * requires both page fields to be set, as initViews ensures.
     */
    public final void search(String key){
        roomFragment.showResult(key);
        roomFragment.addHistory(key);
        userFragment.showResult(key);
        mViewPager.setVisibility(View.VISIBLE);
    }

    private void finishSearch(View v) {
        finish();
    }
}
