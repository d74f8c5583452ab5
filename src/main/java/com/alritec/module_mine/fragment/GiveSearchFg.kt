/*
 * Lets the user search other users by the text typed into etContent, then pass a chosen user to
 * the next screen through the giveSend navigation action. Every text change and every editor
 * action calls searchUsers. That method signs a JSON body holding the query, sends it, and puts
 * the returned UserInfo list into RvRecordAdapter. The call and its callback share latestQuery, so
 * a response for an older query is dropped. Tapping a row or its btnGive button passes that row's
 * UserInfo under the key "userinfo" to the send screen.
 */
package com.alritec.module_mine.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.ArrayMap
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.network.ResponseCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.alritec.module_base.base_api.net.CommonBaseObserver
import com.alritec.module_base.base_api.res_data.UserInfo
import com.alritec.module_base.base_fg.BaseFg
import com.alritec.module_base.base_util.BaseViewHolderEx
import com.alritec.module_base.widget.EmptyView
import com.alritec.module_mine.R
import com.alritec.module_network.bean.ApiResponse
import app.common.ImageLoader
import app.common.ScreenUtils
import app.channel.RequestSigner
import app.service.ServiceLocator
import toast.ToastUtils2

class GiveSearchFg : BaseFg() {
    /**
     * Created in initViews. The searchUsers callbacks use it, so initViews must run before any
     * search.
     */
    lateinit var rvRecordAdapter: GiveSearchFg.RvRecordAdapter;
    private var latestQuery: String? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_give_search_fg;
    }

    override fun initViews() {
        super.initViews()

        val editText =
            requireView().findViewById<EditText>(R.id.etContent)

        editText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            // Returning false leaves the action unconsumed, so the default keyboard handling still
            // runs after the search starts.
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                var content =
                    requireView().findViewById<EditText>(R.id.etContent).getText().toString();
                searchUsers(content)

                return false
            }
        })

        this.rvRecordAdapter = RvRecordAdapter()
        // The adapter shows this view while it holds no rows, including before the first search.
        rvRecordAdapter.setEmptyView(EmptyView(requireContext()));
        // Both this listener and the btnGive listener below put the row's UserInfo under
        // "userinfo" and follow the same navigation action, so the send screen receives the same
        // data either way.
        this@GiveSearchFg.rvRecordAdapter.setOnItemClickListener { adapter, view, position ->
            var bundle = Bundle();
            bundle.putParcelable(
                "userinfo",
                this@GiveSearchFg.rvRecordAdapter.data.get(position)
            );
            Navigation.findNavController(this@GiveSearchFg.rootView)
                .navigate(R.id.action_giveSearchFg_to_giveSendFg,bundle);
        }
        // btnGive must be registered here for the child click listener below to receive its taps.
        this@GiveSearchFg.rvRecordAdapter.addChildClickViewIds(R.id.btnGive)
        this@GiveSearchFg.rvRecordAdapter.setOnItemChildClickListener { adapter, view, position ->
            var bundle = Bundle();
            bundle.putParcelable(
                "userinfo",
                this@GiveSearchFg.rvRecordAdapter.data.get(position)
            );
            Navigation.findNavController(view)
                .navigate(R.id.action_giveSearchFg_to_giveSendFg,bundle);
        }

        requireView().findViewById<ImageView>(R.id.ivClear)
            .setOnClickListener(object : View.OnClickListener {
                // Clearing the text triggers onTextChanged, which calls searchUsers with an empty
                // string. That shows the prompt toast and marks any pending response as stale.
                override fun onClick(v: View) {
                    requireView().findViewById<EditText>(R.id.etContent)
                        .setText("")
                }
            })

        requireView().findViewById<EditText>(R.id.etContent)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                // Every text change sends a request; only the latest query's response replaces the list.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    var content =
                        requireView().findViewById<EditText>(R.id.etContent).getText().toString();
                    searchUsers(content)
                }

                override fun afterTextChanged(s: Editable?) {}
            })

        val rvSearchList = requireView().findViewById<RecyclerView>(R.id.rv_searchList)
        rvSearchList.setAdapter(rvRecordAdapter)
    }

    fun searchUsers(content: String?) {
        // Stored before the empty check, so clearing the field still replaces latestQuery. A
        // response for the old text then no longer matches and cannot refill the list.
        latestQuery = content
        // An empty query sends no request, shows only a toast and leaves the current list as it
        // is.
        if (TextUtils.isEmpty(content)) {
            ToastUtils2.showToast(context, "请输入要搜索的用户ID")
            return;
        }

        val map: MutableMap<String, Any?> =
            ArrayMap();
        map.put("content", content);
        // The map holds a single key, "content", and is signed as a JSON body before the call.
        val networkRequest = RequestSigner.signJsonBody(map)

        // The response is observed with the fragment as its lifecycle owner.
        ServiceLocator.getImageApi().searchUsers(networkRequest)
            .observe(this, CommonBaseObserver(object : ResponseCallback<ApiResponse<MutableList<UserInfo>>>()  {
                override fun onSuccess(data: ApiResponse<MutableList<UserInfo>>) {
                    // Replies can arrive out of order. For example, typing "12" then "123" sends
                    // two requests; if the "12" reply arrives last, it is ignored because
                    // latestQuery is "123".
                    if (content != latestQuery) return
                    rvRecordAdapter.setNewInstance(data.getData());
                }

                override fun showErrorMsg(): Boolean {
                    return false
                }

            }));
    }

    class RvRecordAdapter : BaseQuickAdapter<UserInfo, BaseViewHolderEx>(R.layout.give_search_list_item) {
        override fun convert(holder: BaseViewHolderEx, item: UserInfo) {
            // Each row shows "ID" followed by showUserId, then the nickname and a circular avatar
            // sized 62 dp.
            holder.setText(R.id.tvId, "ID" + item.showUserId)
                .setText(R.id.tvName, item.nickname.toString())
            ImageLoader.getInstance().loadCircleSized(
                holder.getView<ImageView>(R.id.ivAvatar),
                item.avatar,
                ScreenUtils.dp2px(62f)
            )
        }
    }

}
