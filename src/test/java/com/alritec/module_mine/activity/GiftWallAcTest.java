/*
 * Checks the gift wall's unlit-gift tab and the dialog that shows one gift at a time with previous
 * and next arrows. A second test checks the grayscale transformation used for unlit icons on a
 * real bitmap.
 */
package com.alritec.module_mine.activity;

import static com.garsarex.chat.app.TestSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.module_mine.GiftWallShowDialog;
import com.alritec.module_mine.R;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.garsarex.chat.app.AppSdkInitializer;
import com.garsarex.chat.app.FreshProcess;
import com.garsarex.chat.app.LoggedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.common.ImageLoader;
import app.config2.ApiUrls;
import backend.Account;
import backend.Backend;

/** The gift wall's unlit gifts, one opened in the gift dialog and paged through. */
@RunWith(RobolectricTestRunner.class)
public class GiftWallAcTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        FreshProcess.reset();
        backend = Backend.start();
        ApiUrls.BASE_URL = backend.url();
        AppSdkInitializer.getInstance().initSdks(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        FreshProcess.reset();
    }

    @Test
    public void unlitGiftOpensInTheDialogThatPagesThroughThem() throws Exception {
        Account ann = LoggedIn.login(backend, "ann", "Ann");
        GiftWallAc wall = Robolectric.buildActivity(GiftWallAc.class, new Intent().putExtra("userId", ann.userId)).setup().get();
        // The first fragment of the activity holds the gift list that the tab switch reloads.
        Fragment received = wall.getSupportFragmentManager().getFragments().get(0);
        RecyclerView gifts = received.requireView().findViewById(R.id.recyclerView);
        wall.tvUnHeilight.performClick();
        // Switching to unlit gifts reloads the list asynchronously, and the backend has five of
        // them.
        assertTrue(until(() -> gifts.getAdapter().getItemCount() == 5));
        // Measuring and laying out the list creates the view holder that is clicked below.
        gifts.measure(0, 0);
        gifts.layout(0, 0, 1080, 1920);
        gifts.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The dialog is added as a child of the list fragment, and it is the only child there.
        GiftWallShowDialog dialog = (GiftWallShowDialog) received.getChildFragmentManager().getFragments().get(0);
        assertEquals("未获得", dialog.tvShow.getText().toString());
        String first = dialog.name.getText().toString();
        // At position 0 the previous arrow only shows a toast and does not move.
        dialog.ivPre.performClick();
        assertEquals("最前一页", ShadowToast.getTextOfLatestToast());
        dialog.ivNext.performClick();
        // One step forward gives position 1, which shows a different gift name.
        assertEquals(1, dialog.position);
        assertTrue(!first.contentEquals(dialog.name.getText()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anUnlitGiftsIconIsShownGreyAndHalfSeeThrough() {
        // A solid red 4×4 bitmap gives every pixel the same input, so reading one pixel is enough.
        Bitmap icon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.RED);
        // GiftWallShowDialog loads an unlit gift's icon with this transformation
        int shown = ImageLoader.getInstance().new GrayscaleTransformation().transform(new BitmapPoolAdapter(), icon, 4, 4).getPixel(0, 0);
        // Equal red, green and blue channels mean the pixel is grey.
        assertEquals(Color.red(shown), Color.green(shown));
        assertEquals(Color.green(shown), Color.blue(shown));
        // The delta of 1 accepts either 127 or 128, half of 255 rounded either way.
        assertEquals(127, Color.alpha(shown), 1);
    }
}
