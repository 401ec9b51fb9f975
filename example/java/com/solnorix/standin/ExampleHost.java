package com.solnorix.standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.communication.IService;
import com.solnorix.phantom.communication.PhantomService;
import com.solnorix.phantom.communication.RemoteMethod;
import com.solnorix.phantom.plugin.agent.app.AgentPluginApplication;
import com.solnorix.phantom.plugin.agent.service.AgentService;
import com.solnorix.phantom.plugin.agent.service.PluginStartService;
import com.solnorix.plugin.admin.commons.osgi.HostServiceClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

/**
 * The example host (not a test): starts the server stand-in on a free loopback port and the host
 * stand-in pointed at it, lets Robolectric boot the plug-in from its manifest, does what the host
 * does when its home is created (onHomeCreate), then what it does with the key in -Dstart: opens a
 * route key, or calls a remote method by its name.
 * It prints the screen's texts, title first, one a line.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AgentPluginApplication.class)
public class ExampleHost {

    private static AgentServerStandIn server;

    @BeforeClass
    public static void startHost() {
        server = AgentServerStandIn.start();
        HostStandIn.install(server.baseUrl());
    }

    @Test
    public void run() throws Exception {
        String key = System.getProperty("start", "agent_clerk_list");
        Application app = RuntimeEnvironment.getApplication();
        // setup() takes the bare host activity through create, start and resume, so it can be
        // passed wherever a Context or Activity is needed.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The host's home is created first: onHomeCreate loads the account's base info; the screen
        // that it opens for the home's own prompt is dropped.
        call(remoteMethod("onHomeCreate"), host);
        settle();
        // Every intent queued so far is dropped, so the next started activity read below can only
        // come from the key's own step.
        shadowOf(app).clearNextStartedActivities();
        Object view = null;
        Method remote = remoteMethod(key);
        if (remote == null) {
            HostServiceClient.getInstance().openRouterUrl("wlqq://activity/" + key);
        } else {
            view = call(remote, host);
        }
        settle();
        Intent started = shadowOf(app).getNextStartedActivity();
        // A started activity takes precedence over a returned view. If the step produced both,
        // only the activity's screen is printed.
        if (started != null) {
            // The screen is built from the intent's component class and given the intent itself,
            // so its extras reach the screen. asSubclass throws if that class is not an Activity.
            Activity screen = Robolectric.buildActivity(
                    Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started)
                    .setup().get();
            settle();
            print(screen.getWindow().getDecorView());
        } else if (view instanceof View) {
            // The returned view is attached to the host so it gets laid out, because print skips
            // views whose height is zero.
            host.setContentView((View) view);
            settle();
            print((View) view);
        } else {
            System.out.println("(no screen opened)");
        }
        server.stop();
    }

    /** Calls a remote method through its service, as the host does: the home activity, the user's id. */
    private static Object call(Method remote, Activity host) throws Exception {
        // Each parameter is filled by its type. A Context parameter gets the host activity, and
        // any other parameter gets the user's id, fetched again each time.
        Object[] args = new Object[remote.getParameterTypes().length];
        for (int i = 0; i < args.length; i++) {
            args[i] = remote.getParameterTypes()[i] == Context.class
                    ? host : HostServiceClient.getInstance().getUserProfile().id;
        }
        // The service is looked up by the name in the declaring class's PhantomService annotation.
        // The method is then invoked by its RemoteMethod name, not through reflection.
        IService service = CommunicationServiceManager.getService(
                remote.getDeclaringClass().getAnnotation(PhantomService.class).name());
        return service.call(remote.getAnnotation(RemoteMethod.class).name(), args);
    }

    private static Method remoteMethod(String name) {
        // AgentService is searched before PluginStartService, and the first name match wins.
        // getMethods sees only public methods, inherited ones included.
        for (Class<?> service : new Class<?>[]{AgentService.class, PluginStartService.class}) {
            for (Method method : service.getMethods()) {
                RemoteMethod remote = method.getAnnotation(RemoteMethod.class);
                if (remote != null && remote.name().equals(name)) {
                    return method;
                }
            }
        }
        return null;
    }

    /** Lets the requests in flight answer: runs the main looper for two seconds. */
    private static void settle() throws InterruptedException {
        // Forty rounds of idle plus a 50 ms sleep make the two seconds. idle runs what is queued
        // on the main looper, and the sleep gives other threads time to post their answers.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void print(View view) {
        // A view that is not visible or has no height is skipped together with its whole subtree.
        // The walk is depth first, each parent before its children, in child order.
        if (view.getVisibility() != View.VISIBLE || view.getHeight() == 0) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
