/*
 * Keeps a static in-memory list of recently played songs, which is reloaded from the database on
 * each service start and shared through static methods. The receiver handles song-change
 * broadcasts by filtering out unwanted songs and then, 500 ms later on a worker thread, inserting
 * or updating a database row and mirroring that change in the list. List-data broadcasts and the
 * static remove methods delete matching entries from both the list and the database. The static
 * removers use dataDBHelper, which is set by onStart. All edits to the list are guarded by
 * synchronizing on the list object.
 */
package com.garlanix.music.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.helper.MusicDataDBHelper;
import com.garlanix.music.observer.RecentPlayObserver;

import java.util.ArrayList;

public class RecentPlayService extends Service
{
   /**
    * Static so that other components can read it and remove from it without a service instance;
    * getRecentPlay replaces it with the database contents.
    */
   private static ArrayList<MusicInfo> mRecentPlayMusicList = new ArrayList<MusicInfo>();
   private static MusicDataDBHelper  dataDBHelper;
   private Context mContext;
   /**
    * The last song accepted by the receiver; a broadcast for the same song right after it is
    * ignored.
    */
   private MusicInfo mOldInsertMusic;
   /**
    * Notified of removals only when the database delete reports success.
    */
   private static RecentPlayObserver playobserver = null;
	
	@Override
	public IBinder onBind(Intent arg0)
	{
		return null;
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		mContext = this;
		
		registerMessage();
	}
	
    /**
     * Replaces any earlier observer; passing null stops the notifications.
     */
    public static void setObserver(RecentPlayObserver observer)
    {
    	playobserver = observer;
    }
	
	@Override
	public void onStart(Intent intent, int startId)
	{
		super.onStart(intent, startId);
		getRecentPlay();
	}
	
	
    private void getRecentPlay()
    {
    	dataDBHelper = new MusicDataDBHelper(mContext);
    	mRecentPlayMusicList = dataDBHelper.getAllRecentPlayMusic(mContext);
    }
	
	private BroadcastReceiver mListenerReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent)
        {
	        if(intent.getAction().equals(AppContext.BROADCAST_MUSIC_UPDATE_SONG))
	        {
			   final MusicInfo music = (MusicInfo)intent.getExtras().get("music");
			   // Songs played from the source whose name is the two string resources joined
			   // together are never recorded.
			   PlayerInfo playInfo = AppContext.mPlayerHelper.getCurPlayer();
			   //电台和有声电台列表播放则过滤掉
			   if(playInfo != null && playInfo.getPlayFrom().equals(RecentPlayService.this.getString(R.string.direct_radio)+
					   RecentPlayService.this.getString(R.string.listening)))
			   {
				   return;
			   }
			   else
			   {
				   //临时歌曲不用添加到最近播放
				   if(music.isQuick)
				   {
					   return;
				   }
			   }
			   
			   //只有指定来源的歌曲可以加入播放记录
			   if(!(music.getFrom() == 0 || music.getFrom() == 3 ||
						music.get_id().startsWith("*") || music.get_id().startsWith("H")))
			   {
				  return;
               }
			   // From here on, a song either has from 0 or 3, or its id starts with "*" or "H".
			   AppContext.writeLog("wxy_debug", "BROADCAST_MUSIC_UPDATE_SONG***music:"+music.get_id()+"----"+music.getName());
			   //避免短时间内一首歌曲多次添加
			   if(mOldInsertMusic == null)
			   {
				  mOldInsertMusic = music;
			   }
			   else
			   {
				   AppContext.writeLog("wxy_debug", "BROADCAST_MUSIC_UPDATE_SONG***mOldInsertMusic"+
						   mOldInsertMusic.get_id()+"----"+mOldInsertMusic.getName());
				   // A match needs the same id, from value and name. Once a different song has
				   // been accepted, the first song is recorded again when it plays next.
				   if(mOldInsertMusic.get_id().equals(music.get_id()) && mOldInsertMusic.getFrom() == music.getFrom()
						   && mOldInsertMusic.getName().equals(music.getName()))
				   {
					   AppContext.writeLog("wxy_debug", music.get_id()+":exist");
					   return;
				   }
				   else
				   {
					   mOldInsertMusic = music;
				   }
			   }
		   
			   // Songs with from 2 still update mOldInsertMusic but are never written to the list
			   // or the database.
			   if(music.getFrom() == 2)
			   {
				   return;
			   }
			
			   final Intent intentTmp = intent;
			   new Thread(new Runnable(){
		           public void run()
		           {
		           	   try
		           	   {
		           		  new Thread();
		           		  // Waits 500 ms before touching the list or the database.
		           		  Thread.sleep(500);
						   synchronized (mRecentPlayMusicList)
				           {
			                  //判断是否歌曲以及存在
			                  if(intentTmp.getAction().equals(AppContext.BROADCAST_MUSIC_UPDATE_SONG))
			                  {
			                	  boolean exists = false;
			                	  // If reading the player's playlist ID throws, playlistId stays
			                	  // empty and is still used; a null ID stops the work.
			                	  String playlistId = "";
			            		  try
						   		  {
			            			  playlistId = playInfo.getPlayListID();
						   		  }
						   		  catch(Exception e){}
			            		  if(playlistId == null)
			            		  {
			            			  return;
			            		  }
			            		  AppContext.writeLog("wxy_debug", "playlistId--"+playlistId);
			                	  // A song counts as already listed only when from, id, name and
			                	  // playlist ID all match.
			                	  for (int i=0; i<mRecentPlayMusicList.size();i++)
			                	  {
			                		  AppContext.writeLog("wxy_debug", "mRecentPlayMusicList:"+i+"--"+
			                				  mRecentPlayMusicList.get(i).get_id()+"----"+mRecentPlayMusicList.get(i).getName()+"***playlist_id--"+mRecentPlayMusicList.get(i).playlist_id);
			                		  if(mRecentPlayMusicList.get(i).getFrom() == music.getFrom() &&
			                				  mRecentPlayMusicList.get(i).get_id().equals(music.get_id()) &&
			                				  mRecentPlayMusicList.get(i).getName().equals(music.getName()) &&
			                				  mRecentPlayMusicList.get(i).playlist_id.equals(playlistId))
			                		  {
			                			  exists = true;
			                			  break;
			                		  }
			                	  }
			                	  if(!exists)
			                	  {
			                		  if(music != null)
			                		  {
			                			  if(dataDBHelper == null)
			                			  {
			                				  dataDBHelper = new MusicDataDBHelper(mContext);
			                			  }
			                			  
			                			  boolean recentExist = false;
			                			  try
			                			  {
			                			      // A song without its own playlist_id takes the
			                			      // current one. Otherwise the song's own ID is used
			                			      // for the database lookup and for list matching.
			                			      if(music.playlist_id.equals(""))
			                			      {
			                			    	  music.playlist_id = playlistId;
			                			      }
			                			      else
			                			      {
			                			    	  playlistId = music.playlist_id;
			                			      }
			                			      
			                			      // For from 0 the check is by song, and an existing
			                			      // row returns before any write. For from 3 the check
			                			      // is skipped, so a new row is always inserted. Other
			                			      // songs are checked by playlist ID.
			                			      if(music.getFrom() == 0 ||music.getFrom() == 3)
			                			      {
			                			    	  if(music.getFrom() == 0)
			                			    	  {
			                			    	      recentExist = dataDBHelper.recentPlayExistsByMusic(music);
			                			    	      if(recentExist)
			                			    	          return;
			                			    	  }
			                			      }
			                			      else
			                			      {
			                			          recentExist = dataDBHelper.recentPlayExists(playlistId);
			                			      }
			                			      
			                				  if(recentExist)
			                				  {
												  dataDBHelper.updateMusicData2RecentPlay(music,playlistId);
			                				  }
			                				  else
	        		                		  {
			                					  dataDBHelper.insertMusicData2RecentPlay(music,playlistId);
	        		                		  }
			                			  }catch(Exception e)
			                			  {
			                				  AppContext.writeLog("wxy_debug", e.toString());
			                				  e.printStackTrace();
			                			  }
			                			  
			                			  // The first list entry with the same playlist ID is
			                			  // removed and the new music is appended, so the list
			                			  // runs from oldest to newest play.
			                			  if(recentExist)
			                			  {
			                				  //已存在的记录移到内存列表末尾
					                		  for (int i=0; i<mRecentPlayMusicList.size();i++)
					                		  {
					                			  if(mRecentPlayMusicList.get(i).playlist_id.equals(playlistId))
					                			  {
					                				  mRecentPlayMusicList.remove(i);
					                				  mRecentPlayMusicList.add(music);
					                				  break;
					                			  }
					                		  }
			                			  }
			                			  else
			                			  {
			                				  //添加到播放记录列表
						                	  mRecentPlayMusicList.add(music); 
			                			  }
			                		  }
			                	  }
			                  }
				           }
		           	   }
		           	   catch(InterruptedException e)
		           	   {
		           		  e.printStackTrace();
		           	   }
		           }
			   }).start();
	        }
	        else if(intent.getAction().equals(AppContext.BROADCAST_CHANGED_LIST_DATA))
	        {
	        	// Only the first entry whose URL equals deletePath is removed from the list and
	        	// the database.
	        	String deletePath = intent.getExtras().getString("deletePath");
	        	synchronized (mRecentPlayMusicList)
		        {
	        	  for (int i=0; i<mRecentPlayMusicList.size();i++)
            	  {
            		  if(deletePath != null && mRecentPlayMusicList.get(i).getUrl().equals(deletePath))
            		  {
            			  MusicInfo info = mRecentPlayMusicList.get(i);
            			  mRecentPlayMusicList.remove(i);
            			  dataDBHelper.removeMusicDateRecentPlay(info);
            			  break;
            		  }
            	  }
		        }
	        }
        }
	};
	
	private void registerMessage()
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppContext.BROADCAST_MUSIC_UPDATE_SONG);
		filter.addAction(AppContext.BROADCAST_CHANGED_LIST_DATA);
		// Registered on the service context, so both actions arrive through this one receiver.
		mContext.registerReceiver(mListenerReceiver, filter);
	}
	
	/**
	 * Returns the live list, not a copy; anyone iterating it must hold its lock.
	 */
	public static ArrayList<MusicInfo> getRecentPlayList()
	{
		return mRecentPlayMusicList;
	}
	
	public static int getRecentPlayListSize()
	{
		return mRecentPlayMusicList.size();
	}
    
	/**
	 * Scans from the end and removes only the last match on from, id and name. Returns true only
	 * if the database delete succeeded, and false when nothing matched.
	 */
	public static boolean removeMusicInfo(MusicInfo musicInfo)
    {
        boolean tmp = false;
		if (mRecentPlayMusicList == null)
			return tmp;

		synchronized (mRecentPlayMusicList)
		{
      	  //判断是否歌曲以及存在
      	  for (int i=mRecentPlayMusicList.size()-1; i >= 0;i--)
      	  {
      		  if(mRecentPlayMusicList.get(i).getFrom() == musicInfo.getFrom() &&
      				  mRecentPlayMusicList.get(i).get_id().equals(musicInfo.get_id()) &&
      				  mRecentPlayMusicList.get(i).getName().equals(musicInfo.getName()))
      		  {
      			  mRecentPlayMusicList.remove(i);
      			  tmp = dataDBHelper.removeMusicDateRecentPlay(musicInfo);
      			  if(tmp && playobserver != null)
      	          {
      				  playobserver.removeMusic(musicInfo);
      	          }
      			  break;
      		  }
      	  }
		}
		return tmp;
    }
    
    
   /**
    * Removes every entry whose URL equals path, doing one database delete and one possible
    * observer call per match.
    */
   public static void removeLocalMusic(String path)
   {
      if (mRecentPlayMusicList == null)
			return;
	   
      synchronized (mRecentPlayMusicList)
	  {
    	   // The loop runs backwards so that removing index i does not shift entries that have not
    	   // been checked yet.
    	   for (int i=mRecentPlayMusicList.size()-1; i >= 0;i--)
      	   {
      		   if(path.equals(mRecentPlayMusicList.get(i).getUrl()))
      		   {
      			  MusicInfo music = mRecentPlayMusicList.get(i);
      			  mRecentPlayMusicList.remove(i);
      			  boolean tmp = dataDBHelper.removeLocalMusicDateRecentPlay(path);

      			  if(tmp && playobserver != null)
      	          {
      				  playobserver.removeMusic(music);
      	          }
      		   }
      	  }
	  }
  }
}
