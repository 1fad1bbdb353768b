/*
 * Shows ad content inside an activity. onCreate reads the activity's intent extras, sets a
 * full-screen RelativeLayout as the content view, places an AdContentView in it that loads the
 * "url" extra, and starts that view. A listener finishes the activity when the content completes
 * or fails. onStop and onDestroy release the view and finish the activity. The activity must be
 * supplied through the constructor or setActivity before any lifecycle call, and preOnCreate must
 * run before onCreate because onCreate calls setContentView.
 */
package ads.core;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.amazon.device.ads.AdActivity;

public class AdActivityDelegate
  implements AdActivity.AdActivityAdapter
{
  private AdContentView adView;
  private Activity activity;
  private RelativeLayout layout;
  
  /**
   * Leaves activity and adView null, so setActivity must be called before any lifecycle method.
   */
  public AdActivityDelegate() {}
  
  public AdActivityDelegate(AdContentView adView, Activity activity)
  {
    this.adView = adView;
    this.activity = activity;
  }
  
  /**
   * The anonymous listener in setCompletionListener reads the enclosing activity through this
   * accessor.
   */
  public static Activity getActivity(AdActivityDelegate adActivityDelegate)
  {
    return adActivityDelegate.activity;
  }
  
  /**
   * Needs the layout built by onCreate and a non-null extras Bundle; a null Bundle throws
   * NullPointerException at getString.
   */
  private void createAdView(Bundle extras)
  {
    adView = new AdContentView(activity);
    adView.setUrl(extras.getString("url"));
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    adView.setLayoutParams(layoutParams);
    adView.addToParent(layout);
    setCompletionListener(adView);
  }
  
  // Closes the activity once the content finishes or fails.
  private void setCompletionListener(AdContentView adContentView)
  {
    adContentView.setListener(new AdContentView.AdContentListener()
    {
      @Override
      public void onComplete()
      {
        AdActivityDelegate.getActivity(AdActivityDelegate.this).finish();
      }
      
      @Override
      public void onError()
      {
        AdActivityDelegate.getActivity(AdActivityDelegate.this).finish();
      }
    });
  }
  
  @Override
  public void preOnCreate()
  {
    // Android accepts FEATURE_NO_TITLE only before content is set.
    activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
  }
  
  @Override
  public void onWindowFocusChanged() {}
  
  @Override
  public boolean onBackPressed()
  {
    return false;
  }
  
  @Override
  public void onConfigurationChanged(Configuration configuration) {}
  
  @Override
  public void onCreate()
  {
    Bundle extras = activity.getIntent().getExtras();
    layout = new RelativeLayout(activity);
    layout.setLayoutParams(new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    activity.setContentView(layout);
    createAdView(extras);
    adView.start();
  }
  
  @Override
  public void onDestroy()
  {
    // Nulling the field after destroy means that if onStop and then onDestroy both run, the view
    // is destroyed only once.
    if (adView != null)
    {
      adView.destroy();
      adView = null;
    }
    activity.finish();
  }
  
  @Override
  public void onPause() {}
  
  @Override
  public void onResume() {}
  
  @Override
  public void onStop()
  {
    if (adView != null)
    {
      adView.destroy();
      adView = null;
    }
    activity.finish();
  }
  
  @Override
  public void setActivity(Activity activity)
  {
    this.activity = activity;
  }
}
