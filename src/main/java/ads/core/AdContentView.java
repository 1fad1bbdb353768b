/*
 * A VideoView that wires its MediaPlayer completion and error callbacks once, in the constructor.
 * They go to whichever listener is set when they fire, so setListener may come before or after
 * setUrl. Its owner sets the URL and adds the view to a RelativeLayout. It finishes with destroy,
 * which stops playback and takes the view out of its parent.
 */
package ads.core;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

/**
 * Full-screen ad content: plays the URL it is given and tells its listener when playback
 * completes or fails.
 */
public class AdContentView extends VideoView
{
  public interface AdContentListener
  {
    void onComplete();
    
    void onError();
  }
  
  private AdContentListener listener;
  
  public AdContentView(Activity activity)
  {
    super(activity);
    setOnCompletionListener(new MediaPlayer.OnCompletionListener()
    {
      @Override
      public void onCompletion(MediaPlayer mediaPlayer)
      {
        if (listener != null) listener.onComplete();
      }
    });
    setOnErrorListener(new MediaPlayer.OnErrorListener()
    {
      @Override
      public boolean onError(MediaPlayer mediaPlayer, int what, int extra)
      {
        if (listener != null) listener.onError();
        // Returning true marks the error as handled, so VideoView shows no error dialog of its
        // own.
        return true;
      }
    });
  }
  
  public void setUrl(String url)
  {
    setVideoURI(url == null ? null : Uri.parse(url));
  }
  
  public void setListener(AdContentListener listener)
  {
    this.listener = listener;
  }
  
  public void addToParent(RelativeLayout parent)
  {
    parent.addView(this);
  }
  
  public void destroy()
  {
    stopPlayback();
    // A view that was never added, or was already removed, has a null parent. A null parent fails
    // instanceof, so no removal is tried.
    if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
  }
}
