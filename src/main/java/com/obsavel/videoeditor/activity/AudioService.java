/*
 * Plays one audio file from a start position to an end position in the background, and can loop
 * that range. onStartCommand prepares a MediaPlayer from the intent extras only when none exists,
 * then starts a daemon Timer task. Every 50 ms the task compares the playback position with
 * endTime and then seeks back to startTime or pauses. The player, timer and task are shared
 * between the main thread and the timer thread; onDestroy cancels the timer and releases the
 * player. When the file plays to its natural end, the service stops itself.
 */
package com.obsavel.videoeditor.activity;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.obsavel.videoeditor.tool.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

public class AudioService extends Service implements MediaPlayer.OnCompletionListener{
    /**
     * Stays null until the first successful prepare; the timer task reads it on the timer thread.
     */
    MediaPlayer player;
    private boolean loop = false;
    private Timer timer = null;
    /**
     * startTime and endTime are in milliseconds, the unit MediaPlayer uses for seekTo and
     * getCurrentPosition.
     */
    private int startTime;
    private int endTime;
    private ProgressTimerTask timerTask = null;
    /**
     * The period of the progress task in ms, and also its look-ahead: the end counts as reached
     * once the position is within 50 ms of endTime.
     */
    private final int interval = 50;

    @Override
    public IBinder onBind(Intent intent) {
        // LocalBinder declares no members, so bound clients get no methods to call.
        return binder;
    }
    
    @Override
    public void onCompletion(MediaPlayer player) {
        stopSelf();
    }
    
    @Override
    public void onCreate(){
        super.onCreate();
    }

    /***
     * Prepares the player from the intent extras, schedules the progress task and starts playing; the service stops itself when playback completes.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky service can be restarted with a null intent; in that case there is nothing to
        // read, so nothing plays.
        if(intent==null){
            LogUtils.debug("VIDEOEDIT", "AudioService onStartCommand intent is NULL");
            return START_STICKY_COMPATIBILITY;
        }
        //Bundle 对象声音文件路径赋值
        if (player==null) {
            // Extras are read only while no player exists. Later starts reuse a prepared player
            // and ignore any new path, times or loop flag.
            Bundle bundle = intent.getExtras();
            if(bundle==null){
                LogUtils.warn("VIDEOEDIT", "AudioService onStartCommand Bundle is NULL");
                return START_STICKY_COMPATIBILITY;
            }
            String path = bundle.getString("path");
            // Missing keys read as 0 or false. With endTime 0, time+50>=0 is always true, so the
            // first tick pauses playback, or keeps seeking to startTime when looping.
            startTime=bundle.getInt("starttime");
            endTime=bundle.getInt("endtime");
            loop=bundle.getBoolean("isLoop");
            player = new MediaPlayer();
            if(player==null){
                return START_STICKY_COMPATIBILITY;
            }
            try {
                player.stop();
                player.reset();
                player.setDataSource(path);
                player.prepare(); // 准备
                player.setOnCompletionListener(this);
                // The seek happens before start, so playback begins at startTime rather than at 0.
                player.seekTo(startTime);
            } catch( Exception e) {
                e.printStackTrace();
                // The player that failed is dropped, so the next start reads its extras again.
                player.release();
                player = null;
                return START_STICKY_COMPATIBILITY;
            }
            if(timer==null){
                // A daemon timer thread does not keep the process's VM alive.
                timer = new Timer(true);
            } 
        }
        // If the player is already playing, a repeated start command changes nothing and just
        // returns START_STICKY.
        if (!player.isPlaying()) {
            // While not playing, (re)schedule the progress task and start playing
            player.setLooping(loop);
            if(timer!=null){
                // purge drops cancelled tasks from the queue, and the old task is cancelled next,
                // so only one progress task runs at a time.
                timer.purge();
            }else{
                timer = new Timer(true);
            }
            if(timerTask!=null){
                try {
                    timerTask.cancel();
                    timerTask=null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            timerTask = new ProgressTimerTask();
            // The first run is immediate, then the task repeats every interval ms.
            timer.schedule(timerTask, 0, interval);
            player.start();
        }
        return START_STICKY;
    }
    
    @Override
    public void onDestroy(){
        LogUtils.debug("AUDIOSERVICE", "AudioService onDestroy entry");
        if (player != null) {
            // The timer is cancelled before the player is released; a tick that still runs returns
            // early once player is null.
            if(timer!=null){
                timer.purge();
                timer.cancel();
                timer=null;
                if(timerTask!=null){
                    timerTask.cancel();
                }
            }
            player.stop();
            player.release();
            player = null;
        }
    }

    private final IBinder binder = new LocalBinder();

    class LocalBinder extends Binder {
    }

    private class ProgressTimerTask extends TimerTask {

        @Override
        public void run() {
            LogUtils.debug("AUDIOSERVICE", "AudioService continue");
            try {
                if (player==null) {
                    return;
                }
                if (player.isPlaying()) {
                    LogUtils.debug("AUDIOSERVICE", "AudioService getDuration");
                    int time=player.getCurrentPosition();
                    LogUtils.debug("AudioService", "time:"+time+"  duration:"+player.getDuration());
                    // Example: with startTime 2000 and endTime 5000, a position of 4960 gives
                    // 4960+50=5010>=5000, so the task seeks to 2000 when looping and pauses
                    // otherwise. After a pause isPlaying is false, so the task does nothing until
                    // the next start command.
                    if(time+interval>=endTime){
                        LogUtils.debug("AUDIOSERVICE", "reach end_time"+endTime+"seekto start_time"+startTime+" isLoop:"+loop);
                        if (loop) {
                            player.seekTo(startTime);
                        } else {
                            player.pause();
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    }

}
