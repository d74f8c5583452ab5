/*
 * Shows the feed of one user: it reads userId from the launch intent, titles the screen by whether
 * that id is the cached user's own, and hosts a FeedListFragment built for the same id.
 */
package com.alritec.module_mine.activity

import android.content.Context
import android.content.Intent
import com.alritec.module_base.base.BaseActivity
import com.alritec.module_home.fragment.FeedListFragment
import com.alritec.module_mine.R
import com.alritec.module_mine.databinding.ActivityFeedListBinding
import app.user.UserCache

class FeedListAcitvity : BaseActivity<ActivityFeedListBinding>(R.layout.activity_feed_list) {


    private var userId: String? =null
    companion object{
        fun start(context: Context,userId:String){
            val intent= Intent(context,FeedListAcitvity::class.java)
            intent.putExtra("userId",userId)
            context.startActivity(intent)
        }
    }
    override fun initData() {
        super.initData()

    }

    override fun initView() {
        super.initView()
        userId = intent.getStringExtra("userId")
        // The own-feed title is used only when userId equals the cached user's id; any other
        // value, including a missing extra, gets the other title.
        setTitle(if (userId==UserCache.getInstance().userInfo.userId) "我的动态" else "TA的动态")
        supportFragmentManager.beginTransaction()
                .add(R.id.fl_container,FeedListFragment().newInstance(userId))
                .commit()
    }
}
