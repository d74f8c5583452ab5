package com.alritec.room;

import static com.garsarex.chat.app.LoggedIn.idle;
import static com.garsarex.chat.app.TestSession.login;
import static com.garsarex.chat.app.TestSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.garsarex.chat.app.AppSdkInitializer;
import com.garsarex.chat.app.FreshProcess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.chatroom2.ChatRoomManager;
import app.chatroom2.MusicPlayerManager;
import app.config2.ApiUrls;
import app.storage.AgoraEngineHolder;
import backend.Backend;

/** Background music in a room: a track chosen in MusicDialog is mixed into the voice engine. */
@RunWith(RobolectricTestRunner.class)
public class MusicDialogTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        FreshProcess.reset();
        backend = Backend.start();
        ApiUrls.BASE_URL = backend.url();
        AppSdkInitializer.getInstance().initSdks(RuntimeEnvironment.getApplication());
        login(backend, "13900000001");
    }

    @After
    public void tearDown() throws Exception {
        MusicPlayerManager.getInstance().stopMusic();
        ChatRoomManager.getInstance().exitRoom();
        backend.stop();
        FreshProcess.reset();
    }

    @Test
    public void chosenTrackPlaysInTheVoiceEngineUntilStoppedOrPaused() throws Exception {
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatRoomManager.getInstance().joinRoom(room, "2001");
        assertTrue(until(() -> ChatRoomManager.getInstance().getRoomInfo() != null));
        MusicDialog dialog = new MusicDialog();
        dialog.show(room.getSupportFragmentManager());
        assertTrue(until(() -> dialog.adapter.getData().size() == 3));
        idle();
        dialog.musicList.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(AgoraEngineHolder.engine.isAudioMixingPlaying());
        assertEquals(backend.url() + "music/2.mp3", AgoraEngineHolder.engine.getAudioMixingFile());
        assertTrue(dialog.playButton.isSelected());

        // leaving the seat pauses the music, keeping the track
        ChatRoomManager.getInstance().updateAudioState(2);
        assertFalse(AgoraEngineHolder.engine.isAudioMixingPlaying());
        assertEquals(backend.url() + "music/2.mp3", AgoraEngineHolder.engine.getAudioMixingFile());

        // the play button starts the current track again, and then stops it
        dialog.playButton.performClick();
        assertTrue(AgoraEngineHolder.engine.isAudioMixingPlaying());
        dialog.playButton.performClick();
        assertFalse(AgoraEngineHolder.engine.isAudioMixingPlaying());
        assertNull(AgoraEngineHolder.engine.getAudioMixingFile());
    }
}
