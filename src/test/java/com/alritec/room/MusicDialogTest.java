/*
 * Tests room background music. setUp grants RECORD_AUDIO, starts a backend, initialises the SDKs
 * and logs in. The test takes a seat in room 2001 through the API, joins through ChatRoomManager
 * and builds RoomAc from the Intent that the join started. It then opens MusicDialog from the
 * room's more sheet, picks a track and reads AgoraEngineHolder.engine for the mixing file and its
 * playing state as the seat is left and the play button is tapped. tearDown stops the music and
 * leaves the room before the backend stops.
 */
package com.alritec.room;

import static com.garsarex.chat.app.LoggedIn.await;
import static com.garsarex.chat.app.LoggedIn.idle;
import static com.garsarex.chat.app.TestSession.login;
import static com.garsarex.chat.app.TestSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.util.ArrayMap;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.room.ui.dialog.RoomMoreDialogFragment;

import com.garsarex.chat.app.AppSdkInitializer;
import com.garsarex.chat.app.FreshProcess;
import com.garsarex.chat.app.TestSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import app.channel.RequestSigner;
import app.chatroom2.ChatRoomManager;
import app.chatroom2.MusicPlayerManager;
import app.config2.ApiUrls;
import app.service.ServiceLocator;
import app.storage.AgoraEngineHolder;
import backend.Backend;

/** Background music in a room: opened from the more sheet by a user on a seat, a track chosen in MusicDialog is mixed into the voice engine. */
@RunWith(RobolectricTestRunner.class)
public class MusicDialogTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        FreshProcess.reset();
        backend = Backend.start();
        ApiUrls.BASE_URL = backend.url();
        // Granted before the SDKs start and before any room is joined.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppSdkInitializer.getInstance().initSdks(RuntimeEnvironment.getApplication());
        login(backend, "13900000001");
    }

    @After
    public void tearDown() throws Exception {
        // Stops the music and leaves the room while the backend is still answering.
        MusicPlayerManager.getInstance().stopMusic();
        ChatRoomManager.getInstance().exitRoom();
        backend.stop();
        FreshProcess.reset();
    }

    @Test
    public void chosenTrackPlaysInTheVoiceEngineUntilStoppedOrPaused() throws Exception {
        Map<String, Object> seat = new ArrayMap<>();
        seat.put("roomId", "2001");
        // The seat is requested before joining, so the account enters the room already seated, as
        // until(isOnSeat) then confirms.
        TestSession.await(ServiceLocator.getGiftRecordApi().upSeat(RequestSigner.signJsonBody(seat)));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatRoomManager.getInstance().joinRoom(host, "2001");
        // joinRoom starts RoomAc; await polls for that started Intent, and the screen is built
        // from it.
        RoomAc room = Robolectric.buildActivity(RoomAc.class, await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())).setup().get();
        assertTrue(until(() -> ChatRoomManager.getInstance().isOnSeat()));

        // a user on a seat opens the music from the room's more sheet
        room.findViewById(R.id.ivRoomMore).performClick();
        RoomMoreDialogFragment sheet = (RoomMoreDialogFragment) await(() -> room.getSupportFragmentManager().findFragmentByTag("RoomMoreDialogFragment"));
        // Waits until all five entries are bound; the music entry is the fifth, at child index 4.
        RecyclerView entries = await(() -> sheet.getBinding().moreList.getChildCount() == 5 ? sheet.getBinding().moreList : null);
        assertEquals("背景音乐", ((TextView) entries.getChildAt(4).findViewById(R.id.labelText)).getText().toString());
        entries.getChildAt(4).performClick();
        MusicDialog dialog = (MusicDialog) await(() -> room.getSupportFragmentManager().findFragmentByTag("MusicDialog"));
        // The track list holds three entries; idle lets its rows lay out before position 1 is
        // tapped.
        assertTrue(until(() -> dialog.adapter.getData().size() == 3));
        idle();
        dialog.musicList.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(AgoraEngineHolder.engine.isAudioMixingPlaying());
        // Position 1 is the second track, so the mixing file is music/2.mp3 under the backend URL.
        assertEquals(backend.url() + "music/2.mp3", AgoraEngineHolder.engine.getAudioMixingFile());
        assertTrue(dialog.playButton.isSelected());

        // leaving the seat pauses the music, keeping the track
        ChatRoomManager.getInstance().updateAudioState(2);
        // The music is paused, not stopped: the mixing file stays set.
        assertFalse(AgoraEngineHolder.engine.isAudioMixingPlaying());
        assertEquals(backend.url() + "music/2.mp3", AgoraEngineHolder.engine.getAudioMixingFile());

        // the play button starts the current track again, and then stops it
        dialog.playButton.performClick();
        assertTrue(AgoraEngineHolder.engine.isAudioMixingPlaying());
        dialog.playButton.performClick();
        assertFalse(AgoraEngineHolder.engine.isAudioMixingPlaying());
        // The second tap stops mixing and clears the file.
        assertNull(AgoraEngineHolder.engine.getAudioMixingFile());
    }
}
