/*
 * URI matching listener that also receives silent push callbacks; it hands the context, settings
 * and permissions to ActivityNavigationUriMatcherListener together with two false flags.
 */
package com.brivitro.android.uri_matching;

import android.content.Context;

import com.google.auto.factory.AutoFactory;
import com.google.auto.factory.Provided;
import com.sybelix.misc.Permissions;
import com.sybelix.misc.Settings;
import com.sybelix.uri_matching.ActivityNavigationUriMatcherListener;
import com.sybelix.uri_matching.SilentPushCallbacks;

@AutoFactory
public class SilentCallbackUriMatcherListener extends ActivityNavigationUriMatcherListener implements SilentPushCallbacks {

  public SilentCallbackUriMatcherListener(Context context,
                                          @Provided Settings settings,
                                          @Provided Permissions permissions) {
    super(context, false, false, settings, permissions);
  }

  /**
   * Empty body: a silent push asking to reload beacon definitions changes nothing here.
   */
  @Override
  public void onReloadBeaconDefinitions() {
  }
}
