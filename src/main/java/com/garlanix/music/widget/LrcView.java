/*
 * Draws timed lyrics as a vertical list centered on the current line, and turns a vertical drag
 * into a seek. The lines come from setLrcList and the track length from setDuation. setIndex picks
 * the current line from the player's progress, or from a dragged time held in curTime. onDraw
 * reads that index and the player's current time to shift the text upward. On release, touch
 * handling broadcasts the target time and sends it to the player service. splitLrc breaks long
 * lines into two rows, and both drawing and spacing use it.
 */
package com.garlanix.music.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.LrcContent;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.service.MusicPlayerServiceEx;

import java.util.ArrayList;
import java.util.List;

public class LrcView extends TextView {


    private float width; // 歌词视图宽度
    private float height; // 歌词视图高度
    private Paint currentPaint; // 当前画笔对象
    private Paint notCurrentPaint; // 非当前画笔对象
    /**
     * Row spacing; init resets it to twice the text size, and touch seeking divides by it.
     */
    private float textHeight = 50; // 文本高度
    private float textSize; // 文本大小
    private int index = 0; // list中的位置
    private List<LrcContent> mLrcList = new ArrayList<LrcContent>(); // 存放歌词列表对象
    /**
     * Acts as a flag: setLrcList sets it to 0 so the next onDraw clears the text and draws nothing
     * for that frame, then sets it back to 1.
     */
    private int position = 1;
    private int time = 0;
    /**
     * Track length; setIndex rebuilds it when below 1000, and a drag release clamps to it.
     */
    private int duration;
    private float start;
    private int currentTime; // 按下时的播放进度
    /**
     * When non-zero, overrides the player's time in setIndex; a drag sets it and a sent seek
     * resets it to 0.
     */
    private int curTime = 0;

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LrcView(Context context) {
        super(context);
        init(context);
    }

    public LrcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Stores the given list itself and arms the one-frame clear in onDraw; index keeps its old
     * value until setIndex runs.
     */
    public void setLrcList(List<LrcContent> lLrcList) {
        this.mLrcList = lLrcList;
        position = 0;
    }

    public void setDuation(int duration) {
        this.duration = duration;
    }

    public void setSize(int size) {
        this.textSize = size;
    }

    public void setCurTime(int curTime) {
        this.curTime = curTime;
    }

    private void init(Context context) {
        setFocusable(true);
        currentPaint = new Paint();
        currentPaint.setAntiAlias(true);
        currentPaint.setTextAlign(Paint.Align.CENTER);
        notCurrentPaint = new Paint();
        notCurrentPaint.setAntiAlias(true);
        notCurrentPaint.setTextAlign(Paint.Align.CENTER);
        // Row spacing follows the resource size, e.g. 20px text gives 40px rows.
        textSize = AppContext.getInstance().getResources().getDimension(R.dimen.gridview_item_title_large);
        textHeight = textSize * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            // With no lyrics and a known track, show a message instead, one for tracks whose
            // getFrom() is 2 and another otherwise; with no player or track it falls through, and
            // unless position is 0 the get(index) below throws into the catch.
            if (mLrcList.size() == 0) {
                PlayerInfo curPlayer = PlayerHelper.get().getCurPlayer();
                if (curPlayer != null && curPlayer.getCurPlayingMusic() != null) {
                    if (curPlayer.getCurPlayingMusic().getFrom() == 2) {
                        setText(R.string.musicbox_not_support_lrc);
                    } else{
                		setText(R.string.music_is_not_lrc);
                    }
                    return;
                }
			}

			if (position == 0) {
				setText("");
				position = 1;
			} else {
				// The current line is drawn 3 units larger in a serif face; others use the base
				// size at reduced alpha.
				notCurrentPaint.setColor(Color.argb(140, 255, 255, 255));
				currentPaint.setColor(AppContext.getInstance().getResources()
						.getColor(R.color.color4));
				currentPaint.setTextSize(textSize + 3);
				currentPaint.setTypeface(Typeface.SERIF);
				notCurrentPaint.setTextSize(textSize);
				notCurrentPaint.setTypeface(Typeface.DEFAULT);

				float plus;
				try {
					MusicInfo curPlayingMusic = PlayerHelper.get()
					        .getCurPlayer().getCurPlayingMusic();
					int lrcLength;
					// plus shifts the whole block upward, 30 at a line's start and growing while
					// it plays; empty lines count as length 10. Example: line time 10000, player
					// time 12000, length 9 gives 30 + 2000/10000*30 = 36.
					lrcLength = mLrcList.get(index).getLrcStr().length() == 0 ? 10
					        : mLrcList.get(index).getLrcStr().length();
					if (mLrcList.get(index).getLrcTime() == 0) {
						plus = 30.0F;
					} else {
						plus = 30.0F
						        + ((float) curPlayingMusic
						                .getCurrentTime() - mLrcList
						                .get(index).getLrcTime()) / (lrcLength * 1000 + 1000) * 30.0F;
					}
					canvas.translate(0, -plus);
					setText("");
					// If split, the current line's second row sits one row below center.
					String[] split = splitLrc(mLrcList.get(index).getLrcStr());
					if (split == null) {
						canvas.drawText(Html.fromHtml(mLrcList.get(index).getLrcStr()).toString(), width / 2, height / 2, currentPaint);
					} else {
						canvas.drawText(split[0], width / 2, height / 2, currentPaint);
						canvas.drawText(split[1], width / 2, height / 2 + textHeight, currentPaint);
					}
					// Earlier lines stack upward from center; a split line draws its second half
					// first so the halves read top to bottom.
					float tempY = height / 2;
					// 画出本句之前的句子
					for (int i = index - 1; i >= 0; i--) {
						String[] lineSplit = splitLrc(mLrcList.get(i).getLrcStr());
						if (lineSplit == null) {
							tempY = tempY - textHeight;
							canvas.drawText(mLrcList.get(i).getLrcStr(), width / 2, tempY, notCurrentPaint);
						} else {
							tempY = tempY - textHeight;
							canvas.drawText(lineSplit[1], width / 2, tempY, notCurrentPaint);
							tempY = tempY - textHeight;
							canvas.drawText(lineSplit[0], width / 2, tempY, notCurrentPaint);
						}
					}

					// Later lines start one row below the current line's last row.
					if (split == null) {
						tempY = height / 2;
					} else {
						tempY = height / 2 + textHeight;
					}

					// 画出本句之后的句子
					for (int i = index + 1; i < mLrcList.size(); i++) {
						String[] lineSplit = splitLrc(mLrcList.get(i).getLrcStr());
						if (lineSplit == null) {
							tempY = tempY + textHeight;
							canvas.drawText(mLrcList.get(i).getLrcStr(), width / 2, tempY, notCurrentPaint);
						} else {
							tempY = tempY + textHeight;
							canvas.drawText(lineSplit[0], width / 2, tempY, notCurrentPaint);
							tempY = tempY + textHeight;
							canvas.drawText(lineSplit[1], width / 2, tempY, notCurrentPaint);
						}
					}
				} catch (Exception e) {
					// Any failure while drawing, such as index beyond the list, shows the
					// no-lyrics message instead.
					setText(R.string.music_is_not_lrc);
				}
			}
		}
	}

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    // 根据当前播放进度定位当前歌词行
    public void setIndex() {
        int time;
        if (PlayerHelper.get().getCurPlayer() == null
                || PlayerHelper.get().getCurPlayer().getMediaPlayer() == null
                || PlayerHelper.get().getCurPlayer().getCurPlayingMusic() == null) {
            index = 0;
            return;
        }
        MusicInfo curPlayingMusic = PlayerHelper.get().getCurPlayer().getCurPlayingMusic();
        if (curPlayingMusic != null) {
            // A pending drag time takes priority over the player's position; if reading the
            // player's time throws, index stays as it was.
            if (curTime == 0) {
                try {
                    time = curPlayingMusic.getCurrentTime();
                } catch (Exception e) {
                    return;
                }
                this.time = time;
            } else {
                this.time = curTime;
            }
            // A duration under 1000 counts as unset and is rebuilt from the track's duration
            // string scaled by 1000; a parse failure keeps the old value.
            if (duration == 0 || duration < 1000) {
                try {
                    duration = 1000 * StringUtil.StringToTime(curPlayingMusic.getDuration());
                } catch (Exception e) {
                }
            }
            time = this.time;
            // Chooses the line whose time range strictly contains time. Example: timestamps 0,
            // 5000, 9000 and time 7000 give index 1; a time before the first gives 0; one after
            // the last gives the last line. Times at or past duration leave index unchanged.
            if (time < duration) {
                for (int i = 0; i < mLrcList.size(); i++) {
                    if (i < mLrcList.size() - 1) {
                        if (time < mLrcList.get(i).getLrcTime() && i == 0) {
                            index = i;
                        }
                        if (time > mLrcList.get(i).getLrcTime() && time < mLrcList.get(i + 1).getLrcTime()) {
                            index = i;
                        }
                    }
                    if (i == mLrcList.size() - 1 &&
                            time > mLrcList.get(i).getLrcTime()) {
                        index = i;
                    }
                }
            }
        }
    }

    /**
     * Returns null when the line is short enough for one row; otherwise two halves. Unicode text
     * over 25 characters splits at the midpoint, other text over 40 characters splits at the last
     * space at or before position 30, and stays one row when there is no such space.
     */
    public String[] splitLrc(String string) {
        String[] str = null;
        boolean isUnicode = AppContext.isUnicode(string);
        // Example: a 31-character Unicode line splits into 15 and 16 characters.
        if (isUnicode && string.length() > 25) {
            str = new String[2];
            str[0] = string.substring(0, string.length() / 2);
            str[1] = string.substring(string.length() / 2);
        } else if (!isUnicode && string.length() > 40) {
            int mIndex = string.lastIndexOf(" ");
            // Steps back through the spaces until one lies at or before position 30; if
            // lastIndexOf reaches -1, the line stays whole.
            while (mIndex > 30) {
                mIndex = string.substring(0, mIndex).lastIndexOf(" ");
            }
            if (mIndex < 0) {
                return null;
            }
            str = new String[2];
            str[0] = string.substring(0, mIndex);
            // The space at the split point is dropped from both halves.
            str[1] = string.substring(mIndex + 1);
        }
        return str;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed even when there are no lyrics or no track.
        if (mLrcList != null && mLrcList.size() > 0) {
            PlayerInfo playerInfo = PlayerHelper.get().getCurPlayer();
            if (playerInfo == null) {
                return true;
            }
            MusicInfo musicInfo = playerInfo.getCurPlayingMusic();
            if (musicInfo == null) {
                return true;
            }
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                start = event.getY();
                // The press position and playback time are the base for the drag.
                currentTime = PlayerHelper.get().getCurPlayer().getCurPlayingMusic().getCurrentTime();
            } else if (action == MotionEvent.ACTION_MOVE) {
                float end = event.getY();
                float dis = start - end;
                // Dragging up moves forward, and one row of drag covers duration divided by the
                // line count. Example: duration 200000, 50 lines and 40px rows, so 40px up adds
                // 4000.
                curTime = (int) (currentTime + duration * dis / textHeight / mLrcList.size());
            } else if (action == MotionEvent.ACTION_UP) {
                float end = event.getY();
                // A release at the press height sends no seek.
                if (end != start) {
                    if (curTime > duration) {
                        curTime = duration;
                    } else if (curTime < 0) {
                        curTime = 0;
                    }
                    // The clamped time goes out as a broadcast extra pos and to the player service
                    // as curProgress with MSG 7.
                    Intent intent = new Intent();
                    intent.putExtra("pos", curTime);
                    intent.setAction(BroadcastUtil.BROADCAST_MUSIC_UPDATE_PLAY_PROGRESS);
                    AppContext.mContext.sendBroadcast(intent);
                    Intent srvIntent = new Intent(AppContext.mContext,
                            MusicPlayerServiceEx.class);
                    srvIntent.putExtra("MSG", 7);
                    srvIntent.putExtra("curProgress", curTime);
                    AppContext.mContext.startService(srvIntent);
                    // Clearing curTime makes setIndex follow the player's own time again.
                    curTime = 0;
                }
            }
        }
        return true;
    }
}
