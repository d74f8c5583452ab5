/*
 * A bottom-sheet emoji picker. bindView reads the list from the raw room_emojis JSON each time the
 * view is bound and shows it in a five-column grid of fixed-size images loaded with Glide. A tap
 * goes through select. select sends the emoji to the chat room with the item's own result value,
 * reports the same item, result and URL to the callback, then closes the sheet.
 */
package com.alritec.room.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.module_base.base_api.res_data.EmojiItemBean;
import com.alritec.module_base.base_dialog.BaseBottomDialog;
import com.alritec.room.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import app.chatroom.ChatRoomManager;

/**
 * Emoji panel of the room: the emojis of res/raw/room_emojis.json in a grid; a pick is sent to the
 * chat room as an interaction emoji, handed to the callback and closes the panel.
 */
public class EmojiDialog extends BaseBottomDialog {
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.room_dialog_emoji;
    }

    @Override
    public void bindView(View v) {
        List<EmojiItemBean> emojis;
        // try-with-resources closes the reader even if parsing throws. An IOException is rethrown
        // unchecked, so a bad resource crashes the dialog instead of showing an empty grid.
        try (InputStreamReader reader = new InputStreamReader(getResources().openRawResource(R.raw.room_emojis))) {
            emojis = new Gson().fromJson(reader,
                    new TypeToken<List<EmojiItemBean>>() {
                    }.getType());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        RecyclerView rv = v.findViewById(R.id.rvEmoji);
        // 5 columns: for example, 23 emojis fill four full rows and a fifth row of 3.
        rv.setLayoutManager(new GridLayoutManager(getContext(), 5));
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView iv = new ImageView(parent.getContext());
                // 48 dp turned into pixels; at a density of 2.75 this gives (int) 132.0 = 132 px
                // square.
                int size = (int) (48 * parent.getResources().getDisplayMetrics().density);
                iv.setLayoutParams(new ViewGroup.LayoutParams(size, size));
                return new RecyclerView.ViewHolder(iv) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                EmojiItemBean item = emojis.get(position);
                Glide.with(holder.itemView).load(item.getUrl()).into((ImageView) holder.itemView);
                // The listener is set again on each bind because holders are reused, so a recycled
                // image always selects the item now shown.
                holder.itemView.setOnClickListener(view -> select(item));
            }

            @Override
            public int getItemCount() {
                return emojis.size();
            }
        });
    }

    private void select(EmojiItemBean item) {
        // The result comes from the item itself, and that same value goes to both the chat room
        // and the callback, so they match.
        int result = item.getResult();
        ChatRoomManager.getInstance().sendInteractionEmoji(item, result);
        // The emoji URL is passed as the content argument.
        if (callback != null) callback.onEmojiSelected(item, result, item.getUrl());
        dismiss();
    }

    public interface Callback {
        void onEmojiSelected(EmojiItemBean emojiItemBean, int result, String content);
    }
}
