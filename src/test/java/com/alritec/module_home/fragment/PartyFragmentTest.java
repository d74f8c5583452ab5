/*
 * Tests the 派对 page hosted alone in a FragmentActivity and built from an empty list. Microphone
 * access is granted, the SDKs are started and Ann is logged in before the page loads. Quick match
 * joins a room, banners open their targets when tapped, and the event entry opens a web page. The
 * tests catch each opened screen by polling the application's next started intent.
 */
package com.alritec.module_home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.module_home.activity.GiftHistoryAc;
import com.alritec.module_web.WebAc;
import com.alritec.room.CreatRoomAc;
import com.alritec.room.RoomAc;
import com.garsarex.chat.app.AppSdkInitializer;
import com.garsarex.chat.app.FreshProcess;
import com.garsarex.chat.app.LoggedIn;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.chatroom2.ChatRoomManager;
import app.common2.AppConstants;
import app.config2.ApiUrls;
import backend.Backend;

/** The home tab's 派对 page: its banner and its quick-join entries. */
@RunWith(RobolectricTestRunner.class)
public class PartyFragmentTest {
    private Backend backend;
    private Application app;
    private PartyFragment party;

    @Before
    public void setUp() throws Exception {
        FreshProcess.reset();
        backend = Backend.start();
        ApiUrls.BASE_URL = backend.url();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppSdkInitializer.getInstance().initSdks(app);
        LoggedIn.login(backend, "Ann");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // newInstance receives an empty list here; the banners and entries checked below still
        // load from the backend.
        party = PartyFragment.newInstance(new ArrayList<>());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, party).commitNow();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        FreshProcess.reset();
    }

    @Test
    public void fastMatchJoinsARoom() throws Exception {
        party.getBinding().indexModel3.performClick();
        // getNextStartedActivity returns null until something starts, so the wait polls it.
        Intent room = LoggedIn.await(() -> shadowOf(app).getNextStartedActivity());
        assertNotNull("no room screen", room);
        assertEquals(RoomAc.class.getName(), room.getComponent().getClassName());
        // the hottest room
        assertEquals("2001", ChatRoomManager.getInstance().getCurrentRoomId());
    }

    @Test
    public void bannersShowAndTheirTapsOpenTheirTargets() throws Exception {
        Banner banner = party.getBinding().banner;
        // The banner must hold all three items and be visible before any of its pages can be
        // tapped.
        assertNotNull(LoggedIn.await(() -> banner.getRealCount() == 3 && banner.getVisibility() == View.VISIBLE));
        // the first banner links to the gift records page (the looping banner's item 1)
        banner.setCurrentItem(banner.isInfiniteLoop() ? 1 : 0, false);
        // A looping banner keeps an extra page before the first real one, so real item 0 sits at
        // adapter position 1, or at 0 without looping. The jump is made without smooth scrolling,
        // and idling lets the pager settle on the chosen page.
        LoggedIn.idle();
        // ViewPager2 keeps its pages in a RecyclerView, its first child. The current page's view
        // holder is clicked as a finger would click it.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.findViewHolderForAdapterPosition(banner.getViewPager2().getCurrentItem()).itemView.performClick();
        Intent opened = LoggedIn.await(() -> shadowOf(app).getNextStartedActivity());
        assertNotNull("nothing opened", opened);
        assertEquals(GiftHistoryAc.class.getName(), opened.getComponent().getClassName());
        // the second opens the page that creates a room
        banner.setCurrentItem(banner.isInfiniteLoop() ? 2 : 1, false);
        LoggedIn.idle();
        // The idle just before this lets the pager bind the second banner's page before its holder
        // is looked up.
        pages.findViewHolderForAdapterPosition(banner.getViewPager2().getCurrentItem()).itemView.performClick();
        assertEquals(CreatRoomAc.class.getName(), LoggedIn.await(() -> shadowOf(app).getNextStartedActivity()).getComponent().getClassName());
    }

    @Test
    public void theEventEntryOpensTheEventPage() throws Exception {
        party.getBinding().indexModel5.performClick();
        Intent web = LoggedIn.await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(WebAc.class.getName(), web.getComponent().getClassName());
        // The entry's web screen carries the event address as its webUrl extra.
        assertEquals(AppConstants.NET_ACTION_URL, web.getStringExtra("webUrl"));
    }
}
