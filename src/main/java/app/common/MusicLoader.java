/*
 * Loads the device's audio tracks from the media store on a background thread into one shared
 * static list, then hands that list to a listener on the UI thread. loadMusicList clears the list
 * and queries the external audio table sorted by title key. It keeps rows flagged as music that
 * run longer than 30 seconds, then posts the result through the Activity given as context.
 * getAlbumValue and getFirstMediaValue return a single string read from the same table.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.alritec.module_base.base_api.res_data.MusicItemBean;

import java.util.ArrayList;

public class MusicLoader {

    /**
     * Every load shares this list: each call to loadMusicList clears it, and listeners receive
     * this same list object rather than a copy.
     */
    public static ArrayList<MusicItemBean> musicItems = new ArrayList<>();

    public static String getAlbumValue(Context context,long albumId) {
        return getFirstMediaValue(context,albumId);
    }

    public static ArrayList<MusicItemBean> getMusicItems() {
        return musicItems;
    }

    /**
     * Returns the first column of the first row of the external audio table. It returns an empty
     * string when the query yields no cursor, no rows or no columns.
     */
    public static String getFirstMediaValue(Context context,long id) {
        // 查询数据库
        String requestString = "";
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0 && cursor.getColumnCount() > 0) {
            cursor.moveToNext();
            requestString = cursor.getString(0);
            cursor.close();
        }
        return requestString;

    }

    public static void loadMusicList(final Context context,OnMusicLoadedListener listener) {
        // The list is cleared on the calling thread before the worker starts, so items from an
        // earlier load are gone even if this query fails.
        musicItems.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                //内存卡音乐信息获取

                Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Audio.Media._ID,
                                MediaStore.Audio.Media.IS_MUSIC,
                                MediaStore.Audio.Media.TITLE,
                                MediaStore.Audio.Media.ARTIST,
                                MediaStore.Audio.Media.ALBUM,
                                MediaStore.Audio.Media.ALBUM_ID,
                                MediaStore.Audio.Media.DATA,
                                MediaStore.Audio.Media.DISPLAY_NAME,
                                MediaStore.Audio.Media.SIZE,
                                MediaStore.Audio.Media.DURATION},
                        null,
                        null,
                        MediaStore.Audio.Media.TITLE_KEY);

                // With no cursor the thread ends without calling the listener.
                if (cursor == null)
                    return;

                while (cursor.moveToNext()) {
                    //是否是音乐
                    int isMusic = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.IS_MUSIC));
                    if (isMusic == 0) {
                        continue;
                    }
                    //音乐id
                    long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
                    //音乐名称
                    String musicName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                    //演唱者
                    String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                    //专辑
                    String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                    //专辑id
                    long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                    //持续时间
                    long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                    //音乐文件路径
                    String url = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                    //文件名
                    String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                    //大小
                    long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));
                    String albumArt = getAlbumValue(context, albumId);

                    // Duration is in milliseconds: a 25000 ms clip is dropped and a 180000 ms
                    // track is kept. Only the id, the prefixed title and the file path go into the
                    // item.
                    if (duration > 30000) {
                        MusicItemBean item = new MusicItemBean();
                        item.setId(id);
                        item.setName("[本地]" + musicName);
                        item.setUrl(url);
                        musicItems.add(item);
                    }
                }
                cursor.close();


                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This runs on the UI thread because the context is cast to Activity and
                        // the callback is posted there, so loadMusicList requires an Activity
                        // context.
                        listener.onMusicLoaded(getMusicItems());
                    }
                });


            }
        }).start();
    }

    public interface OnMusicLoadedListener{
        void onMusicLoaded(ArrayList<MusicItemBean> list);
    }

}
