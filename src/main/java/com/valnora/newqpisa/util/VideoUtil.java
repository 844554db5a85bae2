/*
 * Plays a looping raw sound resource and drives the device vibrator, keeping one static
 * MediaPlayer and the last obtained Vibrator as state shared by every caller. playRing and
 * stopRing form a pair: stopping releases and clears the player, and the next playRing builds a
 * fresh one. cancelVibrate acts only after a vibrate call has stored the Vibrator.
 */
package com.valnora.newqpisa.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.blankj.utilcode.util.ObjectUtils;
import com.valnora.newqpisa.R;

public class VideoUtil {

  private static MediaPlayer mediaPlayer = new MediaPlayer();
  private static Vibrator vib;

  public static void vibrate(Context context, long durationTime) {
    vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    if (vib.hasVibrator()) {
      vib.vibrate(durationTime);
    }
  }

  //pattern: 根据传入的数组设置震动 a[]= {1000,2000,2000,800} 延迟1秒 震动2秒 延迟2秒 震动0.8秒
  //repeat 循环震动 从pattern数组下标开始 （从0开始）
  public static void vibrate(Context context, long[] pattern, int repeat) {
    vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    if (vib.hasVibrator()) {
      // repeat is an index into pattern from which the pattern loops; -1 plays it once.
      vib.vibrate(pattern, repeat);
    }
  }

  public static void cancelVibrate(Context context) {
    if (ObjectUtils.isNotEmpty(vib)) {
      vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
      vib.cancel();
    }
  }

  //循环播放
  public static void playRing(Context context) {
    try {
      // stopRing clears this field, so a later call gets a fresh player.
      if (ObjectUtils.isEmpty(mediaPlayer)) {
        mediaPlayer = new MediaPlayer();
      }
      // Returning while already playing keeps a second call from resetting the data source of a
      // running player.
      if (mediaPlayer.isPlaying()) {
        return;
      }
      mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      AssetFileDescriptor file = context.getResources().openRawResourceFd(R.raw.video);
      try {
        mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
      } finally {
        // Closed as soon as setDataSource returns, and in finally so it is also closed if that
        // call throws.
        file.close();
      }
      mediaPlayer.setVolume(9.1f, 9.1f);
      mediaPlayer.setLooping(true);
      // prepare is synchronous and must finish before start; any failure in this sequence is
      // printed and swallowed.
      mediaPlayer.prepare();
      mediaPlayer.start();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void stopRing() {
    // Only a playing player is stopped and released; otherwise nothing happens.
    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
      mediaPlayer.stop();
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }
}
