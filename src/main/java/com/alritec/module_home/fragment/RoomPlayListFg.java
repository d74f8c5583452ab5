/*
 * Extends the room list with a header row of up to three rooms. initViews adds a three-column
 * RecyclerView with a RoomPlayTopListAdapter as the list adapter's header. showRooms moves the
 * first TOP_COUNT rooms of page 1 into that header and passes only the rest to the normal list.
 * Later pages pass through unchanged.
 */
package com.alritec.module_home.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.module_base.base_api.res_data.RoomItemInfo;
import com.alritec.module_home.adapters.RoomPlayTopListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rooms of one play tab type: the first three of page 1 stand side by side in the list header
 * (RoomPlayTopListAdapter), the rest follow as RoomListAdapter rows.
 */
public class RoomPlayListFg extends RoomListFg {
    /**
     * Both the header's column count and how many page-1 rooms the header takes.
     */
    public static final int TOP_COUNT = 3;

    public RoomPlayTopListAdapter topAdapter;

    public static RoomPlayListFg newInstance(int type) {
        RoomPlayListFg fragment = new RoomPlayListFg();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Built in code and attached as a header, so it scrolls with the list.
        RecyclerView topList = new RecyclerView(requireContext());
        topList.setLayoutManager(new GridLayoutManager(getContext(), TOP_COUNT));
        topAdapter = new RoomPlayTopListAdapter();
        topList.setAdapter(topAdapter);
        // adapter is the one created by createAdapter in the base class, which must exist once
        // super.initViews returns.
        adapter.addHeaderView(topList);
    }

    @Override
    public void showRooms(int requested, List<RoomItemInfo> rooms) {
        // Only page 1 feeds the header; later pages go straight to the list.
        if (requested == 1) {
            // With 10 rooms the header takes 3 and the list 7; with 2 rooms the header takes both
            // and the list gets an empty page.
            int top = Math.min(TOP_COUNT, rooms.size());
            // subList is a view of the original list, so both parts are copied into new lists.
            topAdapter.setList(new ArrayList<>(rooms.subList(0, top)));
            rooms = new ArrayList<>(rooms.subList(top, rooms.size()));
        }
        super.showRooms(requested, rooms);
    }
}
