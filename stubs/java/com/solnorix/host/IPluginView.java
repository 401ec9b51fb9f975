// Stand-in for the host app's API: a plug-in view the host embeds and forwards lifecycle calls to.
package com.solnorix.host;

import android.content.Intent;

public interface IPluginView {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onResume(boolean firstResume);

    void onPause(boolean firstPause);
}
