/*
 * Loads numbered voice prompts from assets into one static SoundPool and plays them by number.
 * init must run before play, which returns silently while no pool exists. releaseSoundPool frees
 * the pool and resets all state, and init calls it first so that repeated inits do not leave old
 * pools.
 */
package hc.mhis.paic.com.essclibrary.utils;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * 人脸识别语音提示：提示音编号 1~19 对应 assets/essc_sound/编号.mp3，应用未带的音频不播放；
 * 同一提示不连续重复播放
 */
public class SoundPlayUtils {
    private static final int SOUND_COUNT = 19;
    public static int sLastSoundId = 0;
    private static SoundPool sSoundPool;
    private static final SparseIntArray sSounds = new SparseIntArray();

    public static void init(Activity activity) {
        releaseSoundPool();
        // With one stream, starting a new prompt stops one that is still playing.
        sSoundPool = new SoundPool.Builder().setMaxStreams(1)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).build())
                .build();
        for (int i = 1; i <= SOUND_COUNT; i++) {
            try {
                AssetFileDescriptor fd = activity.getAssets().openFd("essc_sound/" + i + ".mp3");
                // load is asynchronous, so a play right after init may be silent until loading
                // finishes. The value stored is the pool's sample id, not the prompt number.
                sSounds.put(i, sSoundPool.load(fd, 1));
            } catch (Exception e) {
                // 未带此提示音
            }
        }
    }

    public static void play(int soundId) {
        // Repeats are checked only against the last requested number, so 3, 3, 5, 3 plays 3, 5, 3.
        // The number is recorded even when no audio exists for it.
        if (sSoundPool == null || soundId == sLastSoundId) {
            return;
        }
        sLastSoundId = soundId;
        // SparseIntArray.get gives 0 for a missing key, and 0 here means no loaded sample.
        int id = sSounds.get(soundId);
        if (id != 0) {
            sSoundPool.play(id, 1, 1, 0, 0, 1);
        }
    }

    public static void releaseSoundPool() {
        if (sSoundPool != null) {
            sSoundPool.release();
            sSoundPool = null;
        }
        sSounds.clear();
        sLastSoundId = 0;
    }
}
