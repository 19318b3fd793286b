package com.garlanix.music.sdk.upgrade;

import android.util.Log;

import com.garlanix.common.log.Logger;
import com.garlanix.music.sdk.observer.ActionCallback;
import com.garlanix.music.sdk.playback.model.RemoteDevice;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

import org.apache.commons.net.telnet.TelnetClient;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TelnetUtil {

  private TelnetClient telnetClient;
  private PrintStream out;
  private InputStream in;
  private String DEFAULT = "Enter 'help' for a list of built-in commands.";

  public boolean connect(RemoteDevice musicDevice) {
    try {
      telnetClient = new TelnetClient();
      // The device's telnet port can be pointed elsewhere with the system property music.speaker.telnetport.
      telnetClient.connect(musicDevice.getIp(), Integer.getInteger("music.speaker.telnetport", 23));
      telnetClient.setSoTimeout(10 * 1000);
      this.in = telnetClient.getInputStream();
      this.out = new PrintStream(telnetClient.getOutputStream());
      readUntil("MT7628 login:");
      write("hame");
      readUntil("Password:");
      write("YOUR_TELNET_PASSWORD");
      if (readUntil(DEFAULT) == null) {
        return false;
      }
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }


  public void connect(final RemoteDevice musicDevice, final ActionCallback callback) {
    Observable.create((final Subscriber<? super Boolean> subscriber) -> {
      if (connect(musicDevice)) {
        subscriber.onNext(true);
        subscriber.onCompleted();
      } else {
        subscriber.onError(new Throwable());
      }
    }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(
        callback::onSuccess,
        throwable -> callback.onFailure(1)
    );
  }

  private void sleep() {
    try {
      Thread.sleep(500);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }

  public boolean updateBoxCheck(String url) {
    try {
      Logger.getLogger().d("BoxCheck", "updatebBoxCheck");
      write("rm -fr /bin/check");
      sleep();
      Logger.getLogger().d("BoxCheck", "rm -fr /bin/check");
      write("wget " + url + " -O /bin/check");
      Logger.getLogger().d("BoxCheck", "wget " + url + " -O /bin/check");
      readUntil("19716  --:--:-- ETA", "19716  00:00:00 ETA");
      sleep();
      write("chmod +x /bin/check");
      Logger.getLogger().d("BoxCheck", "chmod +x /bin/check");
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }

  public void updatebBoxCheck(String url) {
    Observable.create((final Subscriber<? super Boolean> subscriber) -> {
      if (updateBoxCheck(url)) {
        subscriber.onNext(true);
        subscriber.onCompleted();
      } else {
        subscriber.onError(new Throwable());
      }
    }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(
        o -> disconnect(),
        throwable -> disconnect()
    );
  }

  private void disconnect() {
    try {
      telnetClient.disconnect();
      if (in != null)
        this.in.close();
      if (out != null)
        this.out.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private String readUntil(String... pattern) {
    try {
      //read until a pattern appears, EOF or the read timeout
      char lastChar = pattern[0].charAt(pattern[0].length() - 1);
      StringBuilder sb = new StringBuilder();
      int value = in.read();
      while (value != -1) {
        char ch = (char) value;
        sb.append(ch);
        //如果是最后一个字符
        if (ch == lastChar) {
          Log.d("readUntil", "-------" + sb);
          if (sb.toString().endsWith(pattern[0])) {
            return sb.toString();
          } else if (pattern.length >= 2 && sb.toString().endsWith(pattern[1])) {
            return sb.toString();
          }
        }
        value = in.read();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public void write(String value) {
    try {
      out.println(value);
      out.flush();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
