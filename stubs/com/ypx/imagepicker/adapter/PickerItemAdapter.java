// Stand-in for YImagePicker's PickerItemAdapter (not served): the picker grid's cells, a camera cell first when asked, then the items with their selection number.
package com.ypx.imagepicker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.presenter.IPickerPresenter;
import com.ypx.imagepicker.views.PickerUiConfig;

import java.util.ArrayList;
import java.util.List;

public class PickerItemAdapter extends BaseAdapter {
    private final Context context;
    private final IPickerPresenter presenter;
    private final PickerUiConfig uiConfig;
    private final BaseSelectConfig config;
    private final ArrayList<ImageItem> selected;
    private final List<ImageItem> items = new ArrayList<>();
    private final int cellSize;

    public PickerItemAdapter(Context context, IPickerPresenter presenter, PickerUiConfig uiConfig, BaseSelectConfig config, ArrayList<ImageItem> selected) {
        this.context = context;
        this.presenter = presenter;
        this.uiConfig = uiConfig;
        this.config = config;
        this.selected = selected;
        cellSize = context.getResources().getDisplayMetrics().widthPixels / Math.max(1, config.columnCount);
    }

    public void setItems(List<ImageItem> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public List<ImageItem> getItems() {
        return items;
    }

    public boolean isCamera(int position) {
        return config.showCamera && position == 0;
    }

    @Override
    public int getCount() {
        return items.size() + (config.showCamera ? 1 : 0);
    }

    @Override
    public ImageItem getItem(int position) {
        return isCamera(position) ? null : items.get(position - (config.showCamera ? 1 : 0));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
        if (isCamera(position)) {
            TextView camera = new TextView(context);
            camera.setText("拍摄");
            camera.setGravity(Gravity.CENTER);
            camera.setTextColor(Color.WHITE);
            camera.setBackgroundColor(Color.DKGRAY);
            cell.addView(camera, new FrameLayout.LayoutParams(cellSize, cellSize));
            return cell;
        }
        ImageItem item = getItem(position);
        View itemView = uiConfig.getPickerUiProvider().getItemView(context);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ((ViewGroup) itemView).addView(image, new FrameLayout.LayoutParams(cellSize, cellSize));
        cell.addView(itemView, new FrameLayout.LayoutParams(cellSize, cellSize));
        presenter.displayImage(image, item, cellSize, true);
        int index = selected.indexOf(item);
        TextView mark = new TextView(context);
        mark.setGravity(Gravity.CENTER);
        mark.setTextColor(Color.WHITE);
        mark.setBackgroundColor(index >= 0 ? uiConfig.getThemeColor() : 0x66000000);
        mark.setText(index >= 0 ? String.valueOf(index + 1) : "");
        int markSize = cellSize / 4;
        cell.addView(mark, new FrameLayout.LayoutParams(markSize, markSize, Gravity.TOP | Gravity.END));
        if (item.isVideo()) {
            TextView duration = new TextView(context);
            duration.setTextColor(Color.WHITE);
            duration.setText((item.duration / 1000) + "s");
            cell.addView(duration, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END));
        }
        cell.setAlpha(config.isShieldItem(item) ? 0.4f : 1f);
        return cell;
    }
}
