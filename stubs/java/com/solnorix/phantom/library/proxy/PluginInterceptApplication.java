// Stand-in for the plug-in framework: the Application base class a plug-in's application extends.
package com.solnorix.phantom.library.proxy;

import android.app.Application;

public class PluginInterceptApplication extends Application {
}
