/*
 * Shows a vertical list of charm-value entries for one user in a room, inside a bottom dialog, and
 * opens a user's profile when an entry is tapped. bindView creates the adapter and the list.
 * loadCharmValues fetches the entries and replaces the list; reloadCharmValues only forwards to
 * it. bindView must run before a response arrives, because onSuccess writes to the adapter that
 * bindView creates.
 */
package com.alritec.room.activity;

import android.util.ArrayMap;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.CharmValueListItem;
import com.alritec.module_base.base_dialog.BaseBottomDialog;
import com.alritec.module_network.bean.ApiResponse;
import com.alritec.room.CharmValueListAdapter;
import com.alritec.room.R;
import com.alritec.room.R2;

import java.util.List;
import java.util.Map;

import app.service.ServiceLocator;

import app.common.RouterNavigator;

import app.channel.RequestSigner;

import app.network.ResponseCallback;

public class CharmValueListDialog extends BaseBottomDialog {

    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;
    public CharmValueListAdapter adapter;

    @Override
    public int getLayoutRes() {
        return R.layout.ac_list_charm;
    }

    @Override
    public void bindView(View v) {
        // The list is looked up from the inflated root v that is passed in, alongside its binding
        // annotation.
        recyclerView=v.findViewById(R.id.recyclerView);
        adapter=new CharmValueListAdapter();
        adapter.setListener(new CharmValueListAdapter.CharmValueSelectListener() {
            @Override
            public void onSelect(CharmValueListItem user) {
                // The numeric id is passed as its decimal string, so id 42 opens the profile for
                // "42".
                RouterNavigator.openUserInfo(String.valueOf(user.getUserId()));
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    public void reloadCharmValues(String roomId,String toUserId){
        loadCharmValues(roomId,toUserId);
    }

    public final void loadCharmValues(String roomId,String toUserId){
        // The body carries the room id and the target user's id and is signed as JSON before the
        // call. Observing with this dialog as lifecycle owner ties delivery of the result to the
        // dialog.
        Map<String, Object> params1 = new ArrayMap();
        params1.put("roomId", roomId);
        params1.put("userId", toUserId);
        ServiceLocator.getGiftRecordApi().getSeatCharmValueDetail(RequestSigner.signJsonBody(params1)).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<List<CharmValueListItem>>>() {
            @Override
            public void onFail(String s) {
                super.onFail(s);

            }

            @Override
            public boolean showErrorMsg() {
                // Returning false keeps failures silent: onFail only runs the base handling and
                // shows nothing here.
                return false;
            }

            @Override
            public void onSuccess(ApiResponse<List<CharmValueListItem>> listApiResponse) {
                // The whole list is replaced rather than appended, so repeated reloads do not
                // stack duplicate entries.
                adapter.setNewInstance(listApiResponse.getData());
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }


        }));
    }
}
