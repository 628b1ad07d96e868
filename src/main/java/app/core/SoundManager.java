/*
 * Plays the game's sound effects from static state shared by the single instance that getInstance
 * hands out. Building that instance releases any earlier SoundPool and starts a background task.
 * The task creates the pool, loads eight clips, creates a media player for a longer clip and reads
 * the volume. Each play method checks the sound preference, and all but the button click also
 * require the app to be in the foreground. Every play and stop method prints and swallows its
 * exceptions, including those thrown before the task has created the pool.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.AsyncTask;

import com.cytavan.cardgame29.R;

import utils.PreferenceManager;

public class SoundManager {
    public static SoundManager instance;
    public static Context context;

    public static int buttonClickSoundId;
    public static int dealtCardSoundId;
    public static int throwCardSoundId;
    public static int hukumOpenSoundId;
    public static int throwMindiSoundId;
    public static int magicCollectSoundId;
    public static int userTurnsComeSoundId;
    public static int hathComingSoundId;
    public static float volume;
    public static SoundPool soundPool;
    public static MediaPlayer mediaPlayer;

    public SoundManager(Context oContext) {
        // The application context is kept so that the static field does not hold an activity.
        context = oContext.getApplicationContext();
        try {
            // Any earlier pool's sounds are freed before the task builds a new pool and reassigns
            // the IDs.
            if (soundPool != null) {
                soundPool.release();
                soundPool = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        (new LoadSoundsTask()).execute();
    }

    /**
     * Stores the player in the shared field and returns the same object, so it can be assigned
     * inline.
     */
    public static MediaPlayer setMediaPlayer(MediaPlayer oMediaPlayer) {
        mediaPlayer = oMediaPlayer;
        return oMediaPlayer;
    }

    public static class LoadSoundsTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... voids) {
            // At most 10 streams play at once on the music stream.
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 1);
            context = context.getApplicationContext();
            // Each load returns an ID at once while decoding continues, and play later takes that
            // ID.
            buttonClickSoundId = soundPool.load(context, R.raw.button_click, 1);
            dealtCardSoundId = soundPool.load(context, R.raw.dealt_card, 1);
            throwCardSoundId = soundPool.load(context, R.raw.throw_card, 1);
            hukumOpenSoundId = soundPool.load(context, R.raw.hukum_open, 1);
            throwMindiSoundId = soundPool.load(context, R.raw.throw_mindi, 1);
            magicCollectSoundId = soundPool.load(context, R.raw.magic_collect, 1);
            userTurnsComeSoundId = soundPool.load(context, R.raw.user_turns_come, 1);
            hathComingSoundId = soundPool.load(context, R.raw.hath_coming, 1);

            try {
                // An earlier player is released before it is replaced. If create fails and gives
                // null, setLooping throws, this catch swallows it, and stopMediaPlayer skips the
                // player while it is null.
                if (mediaPlayer != null)
                    mediaPlayer.release();
                mediaPlayer = setMediaPlayer(MediaPlayer.create(context, R.raw.last_ten_second));
                mediaPlayer.setLooping(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The volume is the music-stream level as a fraction of its maximum: 9 of 15 gives
            // 0.6. It is read only here, so later system volume changes are not picked up.
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            float actualVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            float maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            volume = actualVolume / maxVolume;
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Lazily creates the single instance, and the context passed on later calls is ignored.
     */
    public static SoundManager getInstance(Context context) {
        if (instance == null) {
            instance = new SoundManager(context);
        }
        return instance;
    }

    /**
     * Unlike the other effects, the click plays whether or not the app is in the foreground.
     */
    public void playButtonClick() {
        try {
            if (PreferenceManager.isSoundEnabled()) {
                // The arguments are left and right volume, priority 1, loop count 0 (play once)
                // and rate 1 (normal speed).
                soundPool.play(buttonClickSoundId, volume, volume, 1, 0, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playDealtCard() {
        try {
            if (isAppInForeground() && PreferenceManager.isSoundEnabled())
                soundPool.play(dealtCardSoundId, volume, volume, 1, 0, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playHathComing() {
        try {
            if (isAppInForeground() && PreferenceManager.isSoundEnabled())
                soundPool.play(hathComingSoundId, volume, volume, 1, 0, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playHukumOpen() {
        try {
            if (isAppInForeground() && PreferenceManager.isSoundEnabled())
                soundPool.play(hukumOpenSoundId, volume, volume, 1, 0, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playMagicCollect() {
        try {
            if (isAppInForeground() && PreferenceManager.isSoundEnabled())
                soundPool.play(magicCollectSoundId, volume, volume, 1, 0, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a playing clip is touched: it is paused and rewound, so the next start plays it from
     * the beginning.
     */
    public void stopMediaPlayer() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    mediaPlayer.seekTo(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playThrowCard() {
        try {
            if (isAppInForeground() && PreferenceManager.isSoundEnabled())
                soundPool.play(throwCardSoundId, volume, volume, 1, 0, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playThrowMindi() {
        try {
            if (isAppInForeground() && PreferenceManager.isSoundEnabled())
                soundPool.play(throwMindiSoundId, volume, volume, 1, 0, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playUserTurnsCome() {
        try {
            if (isAppInForeground() && PreferenceManager.isSoundEnabled())
                soundPool.play(userTurnsComeSoundId, volume, volume, 1, 0, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // True while this app's process is in the foreground, that is while one of its screens shows.
    public final boolean isAppInForeground() {

        // getMyMemoryState fills in this process's importance, and any level other than foreground
        // gives false.
        ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(processInfo);
        return processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
