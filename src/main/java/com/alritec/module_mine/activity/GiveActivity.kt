/*
 * Hosts the give screen from its layout and closes itself when a value is posted on the
 * GIVE_SUCCESS channel of LiveDataBus, which GivePwAc posts after a successful transfer.
 */
package com.alritec.module_mine.activity

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Observer
import app.chatroom2.LiveDataBus
import com.alritec.module_base.base_ac.BaseAc
import com.alritec.module_mine.R

class GiveActivity : BaseAc() {
    companion object {
        @JvmStatic
        fun start(context: Context){
            context.startActivity(Intent(context,GiveActivity::class.java))
        }
    }
    override fun initViews() {
        super.initViews()
        LiveDataBus.get().with("GIVE_SUCCESS",String::class.java)
                .observe(this, Observer {
                    finish()
                })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_give
    }

    fun noOp() {}
}
