/*
 * Loads timed lyrics for the currently playing track into a sorted list of LrcContent entries.
 * readLRC looks for a .lrc file beside the audio file or in the shared lyric folder. When neither
 * exists, it starts a background thread that downloads from the track's own lyric URL, or first
 * queries a lyric search server through SearchLRC, whose reply is left in sb for fetchLyric to
 * build the download address. Local lines are parsed by analyzeLRC and time2Str; downloaded lines
 * are split inline and timed by TimeStr, then saved by saveLrc2Local under the name readLRC
 * computed. lrcList and mLrcContent are shared by the reading and download threads, and additions
 * lock on lrcList.
 */
package com.garlanix.music.widget;

import android.content.Context;
import android.text.Html;
import android.util.Log;

import com.garlanix.music.R;
import com.garlanix.music.api.Const;
import com.garlanix.music.bean.LrcContent;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.helper.PlayerHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LrcProcess {
    private Context mContext;
    private String mCurPlayingMusicName;

    /**
     * Scratch entry that is filled, added to lrcList and then replaced by a new object, so each
     * list element is a distinct instance.
     */
    private LrcContent mLrcContent;
    /**
     * Entries accumulate across calls; in this class the list is cleared only when readLRC gets a
     * path without a dot.
     */
    private ArrayList<LrcContent> lrcList = null;

    private URL url = null;
    /**
     * Holds the search server's reply from SearchLRC; fetchLyric reads the lrcid from it, so a
     * server lookup needs SearchLRC to run first on the same instance.
     */
    private   StringBuffer sb = new StringBuffer();


    public LrcProcess(Context context) {
        mContext = context;
        mLrcContent = new LrcContent();
        lrcList = new ArrayList<LrcContent>();
    }

    // 读取歌词文件
    public String readLRC(String path) {
        StringBuilder stringBuilder = new StringBuilder();
        // Without a dot there is no extension to swap for .lrc, so the method reports no lyrics
        // and empties the list.
        int pos = path.lastIndexOf(".");
        if (pos < 0) {
            // 没有歌词文件
            stringBuilder.append(mContext.getString(R.string.music_is_not_lrc));
            lrcList.clear();
            return stringBuilder.toString();
        }
        // 得到文件的后缀名
        String name = path.substring(pos);

        final MusicInfo music = PlayerHelper.get().getCurPlayer().getCurPlayingMusic();
        // Sibling lyric file with the extension swapped, e.g. /music/song.mp3 becomes
        // /music/song.lrc.
        final File f = new File(path.replace(name, ".lrc"));

        // 按歌曲来源决定本地歌词文件名取自标题还是文件名
        if (music.getFrom() == 1 || music.getFrom() == 4
                || music.getFrom() == 6 || music.getFrom() == 7) {
            mCurPlayingMusicName = music.getTitle() + ".lrc";
        } else {
            try {
                if (music.getName().indexOf(".") > 0) {
                    mCurPlayingMusicName = music.getName().substring(0, music.getName().lastIndexOf(".")) + ".lrc";
                } else {
                    mCurPlayingMusicName = music.getName() + ".lrc";
                }
            } catch (Exception e) {
            }

        }

        final File f2 = new File(Const.HAME_LYRIC_FOLDER + mCurPlayingMusicName);

        // With a lyric URL but no local file, the download runs in the background. If lrcList
        // already holds entries, the caller gets "11" instead of the file read below.
        if (!music.lyric.equals("") && !f.exists() && !f2.exists()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    fetchLyric(music);
                }
            }).start();
            if (lrcList.size() > 0)
                return "11";

        } else if (!f.exists() && !f2.exists()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String title = music.getTitle();
                        if (title != null && title.contains(".")) {
                            title = title.substring(0, title.lastIndexOf("."));
                        }
                        SearchLRC(title, music.getSinger());
                        fetchLyric(music);
                    } catch (Exception e) {
                    }
                }
            }).start();
        }

        // Reads f if present, otherwise f2. When neither exists the stream constructor throws
        // FileNotFoundException and the caller gets the no-lyrics message, while the background
        // thread may still fill lrcList later.
        try {
            FileInputStream fis;
            if (f.exists()) {
                fis = new FileInputStream(f);
            } else {
                fis = new FileInputStream(f2);
            }

            InputStreamReader isr = new InputStreamReader(fis, "utf-8");
            BufferedReader br = new BufferedReader(isr);
            String s = "";
            while ((s = br.readLine()) != null) {
                analyzeLRC(s.trim());
            }
            try {
                // The sort holds the lock because a download thread may be adding entries at the
                // same time; order comes from LrcContent's natural ordering.
                synchronized (lrcList) {
                    Collections.sort(lrcList);
                }
                // "lrc" is returned only when entries exist, so a file with no timed lines yields
                // an empty string.
                if (lrcList.size() != 0)
                    stringBuilder.append("lrc");
            } catch (Exception e) {
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            stringBuilder.append(mContext.getString(R.string.music_is_not_lrc));
        } catch (IOException e) {
            e.printStackTrace();
            stringBuilder.append(mContext.getString(R.string.music_is_not_lrc));
        }
        return stringBuilder.toString();
    }

    // 调用百度歌词 获得id
    public void SearchLRC(String musicTitle, String musicSinger) {
        BufferedReader br = null;
        // Reset so fetchLyric sees only this search's reply.
        sb.setLength(0);
        try {
            musicTitle = URLEncoder.encode(musicTitle, "utf-8");
            musicSinger = URLEncoder.encode(musicSinger, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // 歌词服务器地址，可由系统属性 music.lrc.url 指定
        String lrcURL = System.getProperty("music.lrc.url", "http://box.zhangmen.baidu.com") + "/x?op=12&count=1&title="
                + musicTitle + "$$" + musicSinger + "$$$$";
        Log.d("v", lrcURL);
        try {
            url = new URL(lrcURL);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A connection failure leaves br null and sb empty, so fetchLyric finds no lrcid and
            // returns unless the track has its own lyric URL.
            HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
            httpConn.connect();
            InputStreamReader inReader = new InputStreamReader(httpConn.getInputStream());
            br = new BufferedReader(inReader);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        if (br != null) {
            try {
                String s = "";
                while ((s = br.readLine()) != null) {
                    Log.d("SearchLRC", "s = " + s);
                    sb.append(s + "/r/n");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 根据id 获得歌词地址并下载解析
    public void fetchLyric(MusicInfo music) {
        int number = 0;
        // Takes the digits between the tags; 7 is the length of "<lrcid>". For example,
        // "<lrcid>12345</lrcid>" gives 12345, and a missing tag leaves 0.
        int begin = sb.indexOf("<lrcid>");
        if (begin != -1) {
            int end = sb.indexOf("</lrcid>", begin);
            number = Integer.parseInt(sb.substring(begin + 7, end));
        }
        String geciURL;
        String lrcHost = System.getProperty("music.lrc.url", "http://box.zhangmen.baidu.com");
        // The track's own URL wins; otherwise the path comes from the id, e.g. 12345 gives
        // /bdlrc/123/12345.lrc by integer division. With neither, nothing is loaded or saved.
        if (!music.lyric.equals("")) {
            geciURL = music.lyric;
        } else if (number != 0) {
            geciURL = lrcHost + "/bdlrc/" + number / 100 + "/" + number + ".lrc";
        } else {
            return;
        }
        String s = new String();
        try {
            url = new URL(geciURL);
        } catch (MalformedURLException e2) {
            e2.printStackTrace();
        }

        BufferedReader br = null;
        StringBuffer lrcBuffer = new StringBuffer();

        if (url != null) {
            try {
                // Files from the search host are decoded as GB2312; any other URL is read as
                // UTF-8.
                if (geciURL.startsWith(lrcHost)) {
                    br = new BufferedReader(new InputStreamReader(url.openStream(), "GB2312"));
                } else {
                    br = new BufferedReader(new InputStreamReader(url.openStream(), "UTF-8"));
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            if (br != null) {
                try {
                    while ((s = br.readLine()) != null) {
                        // The raw line is kept with CRLF for saving before it is rewritten for
                        // parsing.
                        lrcBuffer.append(s + "\r\n");
                        // For example, "[00:12.34]Hello" becomes "00:12.34@Hello" and splits into
                        // a time and the text. "[00:01.00][00:05.00]Hi" splits into three parts
                        // and yields two entries with the same text.
                        s = s.replace("[", "");
                        s = s.replace("]", "@");
                        s = Html.fromHtml(s).toString();
                        String[] splitLrc_data = s.split("@");
                        if (splitLrc_data.length > 1) {
                            // A "loaded:false" marker stops the download without saving anything.
                            if (splitLrc_data[1].contains("loaded:false")) {
                                return;
                            }
                            for (int i = 0; i <= (splitLrc_data.length - 2); i++) {
                                // When StringUtil.isTime accepts the last piece, the line has only
                                // tags and no text, so nothing is added.
                                if (StringUtil.isTime(splitLrc_data[splitLrc_data.length - 1])) {
                                    break;
                                }
                                synchronized (lrcList) {
                                    mLrcContent.setLrcStr(splitLrc_data[splitLrc_data.length - 1]);

                                    // 得到歌词时间
                                    mLrcContent.setLrcTime(TimeStr(splitLrc_data[i]));
                                    lrcList.add(mLrcContent);
                                    mLrcContent = new LrcContent();
                                }
                            }
                        }
                    }
                    // The buffer is saved only after the whole stream is read without an
                    // IOException.
                    saveLrc2Local(lrcBuffer.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (br != null) {
                        try {
                            br.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }


    public void saveLrc2Local(String lrcBuffer) {
        BufferedWriter bw = null;
        OutputStreamWriter osw = null;
        OutputStream os = null;

        try {
            String lrc = Const.HAME_LYRIC_FOLDER;
            File f = new File(lrc);
            if (!f.exists()) {
                f.mkdir();
            }

            f = new File(lrc + mCurPlayingMusicName);
            // The name comes from track data, so a name that resolves outside the lyric folder,
            // e.g. through "..", is not written.
            if (!isInFolder(new File(lrc), f)) {
                return;
            }
            // An existing lyric file is never overwritten.
            if (f.exists()) {
                return;
            }
            f.createNewFile();
            os = new FileOutputStream(f, true);    // 添加新内容
            osw = new OutputStreamWriter(os);
            bw = new BufferedWriter(osw);
            bw.write(lrcBuffer);

        } catch (FileNotFoundException e1) {
            System.out.println("找不到指定文件");
        } catch (IOException e1) {
            System.out.println("写入文件错误");
        } finally {
            try {
                if (bw != null) {
                    bw.close();
                }
                if (osw != null) {
                    osw.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e1) {
                System.out.println("文件流无法关闭");
            }
        }
    }

    private static boolean isInFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            // The trailing separator stops a sibling such as /lyrics2 from matching the base
            // /lyrics.
            if (!base.endsWith(File.separator)) {
                base += File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    // 解析歌词时间
    public int TimeStr(String timeStr) {

        // For example, "01:02.50" becomes "01@02@50", giving (1*60+2)*1000 + 50*10 = 62500 ms. If
        // parsing fails partway, sec is 0 and the parts parsed so far remain, so "01" gives 60000.
        timeStr = timeStr.replace(":", ".");
        timeStr = timeStr.replace(".", "@");
        String[] timeData = timeStr.split("@");
        Log.v("v", "" + timeData);
        int currentTime = 0;
        int min = 0;
        int sec;
        int mill = 0;
        try {
            min = Integer.parseInt(timeData[0]);
            sec = Integer.parseInt(timeData[1]);
            mill = Integer.parseInt(timeData[2]);
        } catch (Exception e) {
            sec = 0;
        }

        currentTime = ((min * 60 + sec) * 1000) + (mill * 10);
        return currentTime;

    }

    public Integer time2Str(String timeStr) {
        timeStr = timeStr.replace(":", ".");
        timeStr = timeStr.replace(".", "@");
        Integer currentTime = null;
        try {
            String[] timeData = timeStr.split("@");
            int min = Integer.parseInt(timeData[0]);
            int sec = Integer.parseInt(timeData[1]);
            // The hundredths part is optional, so "01:02" gives 62000. On any parse failure the
            // method returns null, and analyzeLRC skips that tag.
            int mill = (timeData.length == 3 ? Integer.parseInt(timeData[2]) : 0);
            currentTime = ((min * 60 + sec) * 1000) + (mill * 10);
        } catch (Exception e) {
        }

        return currentTime;
    }

    /**
     * Returns the live list, which the reading and download threads keep modifying.
     */
    public List<LrcContent> getLrcList() {
        return lrcList;
    }

    private void analyzeLRC(String LRCText) {
        String lrcLine = null;
        String lrclast = null;
        // Decodes HTML entities before the brackets are scanned.
        LRCText = Html.fromHtml(LRCText).toString();
        ArrayList<Integer> timeArray = new ArrayList<Integer>();
        int first = LRCText.indexOf("[");
        int first2 = LRCText.indexOf("]");

        // Consumes tags only while the text starts with "[", e.g. "[00:01.00][00:05.00]Hi" gives
        // times 1000 and 5000 with text "Hi".
        while (first == 0 && first2 != -1) {
            Integer time = time2Str(LRCText.substring(first + 1, first2));
            if (null != time) {
                timeArray.add(time);
            }
            LRCText = LRCText.substring(first2 + 1).trim();
            first = LRCText.indexOf("[");
            first2 = LRCText.indexOf("]");
        }

        // If another "[" follows the text, the part before it is this line's text and the rest is
        // parsed again by recursion, e.g. "[00:01.00]A[00:02.00]B" yields A at 1000 and B at 2000.
        if (first == -1) {
            lrcLine = LRCText;
        } else {
            if (first2 != -1) {
                lrcLine = LRCText.substring(0, first);
                lrclast = LRCText.substring(first);
            }

        }

        synchronized (lrcList) {
            // Adds one entry per timestamp, all with the same text; a line with no leading tag
            // adds nothing.
            for (int i = 0; i < timeArray.size(); i++) {
                mLrcContent.setLrcStr(lrcLine);
                mLrcContent.setLrcTime((timeArray.get(i)).intValue());
                lrcList.add(mLrcContent);
                mLrcContent = new LrcContent();
            }
        }

        if (null != lrclast)
            analyzeLRC(lrclast.trim());
    }

}
