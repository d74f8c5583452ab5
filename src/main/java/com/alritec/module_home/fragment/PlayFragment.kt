/*
 * Shows only a tabbed pager of room lists, built from the tab list passed through newInstance.
 * initData calls initTabs, which maps each tab to one child page and gives the tab layout only the
 * names. The setup mirrors PartyFragment's tabs but uses a different special type and
 * RoomPlayListFg for the other pages.
 */
package com.alritec.module_home.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alritec.module_base.base.BaseFragment
import com.alritec.module_base.base_api.res_data.RoomTabBean
import com.alritec.module_base.widget.BaseFragmentAdapter
import com.alritec.module_home.R
import com.alritec.module_home.databinding.FragmentPlayBinding
import java.io.Serializable
import java.util.ArrayList

class PlayFragment : BaseFragment<FragmentPlayBinding>(R.layout.fragment_play) {

    companion object {
        const val ARG_TAB_LIST = "tabList"

        @JvmStatic
        fun newInstance(tabList: ArrayList<RoomTabBean>) = PlayFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_TAB_LIST, tabList)
            }
        }
    }

    override fun initData() {
        super.initData()
        initTabs()

    }

    override fun initView() {
        super.initView()
    }


    fun initTabs() {
        val serializable: Serializable? = arguments?.getSerializable(ARG_TAB_LIST)
        // A missing or non-list argument gives null, so this fragment must be created through
        // newInstance for the loop below to work.
        val tabList =
            if (serializable !is MutableList<*>) null else serializable as MutableList<RoomTabBean>
        val fragments = mutableListOf<Fragment>()
        val tabs = mutableListOf<RoomTabBean>()
        for (bean in tabList!!) {
            val tabBean = RoomTabBean()
            tabBean.name = bean.name
            // Here type -1, not -3 as in PartyFragment, maps to HotRoomNFg. Every other type
            // builds RoomPlayListFg for that type.
            if (bean.type == -1) {
                fragments.add(HotRoomNFg())
            } else {
                fragments.add(RoomPlayListFg.newInstance(bean.type))
            }
            tabs.add(tabBean)
        }
        binding.viewPager.setAdapter(
            BaseFragmentAdapter(
                childFragmentManager,
                fragments
            )
        )
        // Using the page count as the limit keeps every tab page within the offscreen range.
        binding.viewPager.setOffscreenPageLimit(fragments.size)
        binding.tabLayout.setupWithViewPager(
            binding.viewPager,
            tabs,
            "#3D1F2333",
            "#F01F2233"
        )
        binding.viewPager.setCurrentItem(0)
    }


}
