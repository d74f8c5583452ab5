/*
 * Estimates in pixels how far a ScrollView, ListView or RecyclerView is from its top or bottom
 * edge. Null, other view types, lists with no children and lists with no adapter give 0. List
 * estimates assume every row is as tall as the visible first or last child.
 */
package ui.scroll;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollOffsetHelper {

    public int getScrollOffset(View scrollView, boolean atStart) {
        if (scrollView == null) {
            return 0;
        }
        if (scrollView instanceof ScrollView) {
            if (atStart) {
                // At the top
                return scrollView.getScrollY();
            } else {
                // At the bottom
                ScrollView nestedScrollView = (ScrollView) scrollView;
                // The content bottom minus the viewport bottom: a child bottom of 2000, height 800
                // and scrollY 1000 gives 200 pixels still below.
                return nestedScrollView.getChildAt(0).getBottom() - (nestedScrollView.getHeight() + nestedScrollView.getScrollY());
            }
        }
        if (scrollView instanceof ListView) {
            ListView listView = (ListView) scrollView;
            if (listView.getChildCount() > 0) {
                if (listView.getAdapter() == null) {
                    return 0;
                }
                if (atStart) {
                    View first = listView.getChildAt(0);
                    // Rows above the first visible one times its height, plus the part of it that
                    // is scrolled off; position 3, height 100 and top -40 give 340.
                    return listView.getFirstVisiblePosition() * first.getHeight() - first.getTop();
                } else {
                    View last = listView.getChildAt(listView.getChildCount() - 1);
                    // Rows after the last visible one times its height, plus the overhang of that
                    // row past the list's bottom edge.
                    return (listView.getAdapter().getCount() - listView.getLastVisiblePosition() - 1)
                            * last.getHeight() + last.getBottom() - listView.getBottom();
                }
            }
        }

        if (scrollView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) scrollView;
            if (recyclerView.getChildCount() > 0) {
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (recyclerView.getAdapter() == null) {
                    return 0;
                }
                if (atStart) {
                    View first = recyclerView.getChildAt(0);
                    // This uses the same estimate as the ListView case, but with decorated sizes,
                    // so item decorations count toward the row height.
                    return recyclerView.getChildLayoutPosition(first) * manager.getDecoratedMeasuredHeight(first) - manager.getDecoratedTop(first);
                } else {
                    View last = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                    return (recyclerView.getAdapter().getItemCount() - recyclerView.getChildLayoutPosition(last) - 1) * manager.getDecoratedMeasuredHeight(last) + manager.getDecoratedBottom(last) - recyclerView.getBottom();
                }
            }
        }
        return 0;
    }
}
