/*
 * Owns a fixed list of three plugins: the JPush one, the Lebian one and a login channel. On
 * construction it attaches each to the game's activity and listener and initialises it, in that
 * order. callFunction reaches plugins by reflection, looking for a YFunction with the given name
 * and as many parameters as strings passed, while login goes straight to the channel. Results come
 * back only through the listener, never as return values.
 */
package com.renvanex.ymnsdk.feature;

import android.app.Activity;

import com.renvanex.jpush.YmnJPushInterface;
import com.renvanex.lebian.LebianInterface;
import com.renvanex.ymnsdk.feature.plugin.YmnChannelInterface;
import com.renvanex.ymnsdk.feature.protocol.YFunction;
import com.renvanex.ymnsdk.jglogin.JGLoginInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/**
 * The game's entry point: created from its Activity, it starts the plugins and calls their
 * functions by name. Every result a plugin sends reaches the listener.
 */
public class YmnSdk {

    public interface ResultListener {
        void onResult(String pluginName, int code, String result);
    }

    /**
     * Typed as the channel so login can call it directly; it is also the third entry of plugins.
     */
    private final YmnChannelInterface channel = new JGLoginInterface();

    private final List<YmnPluginWrapper> plugins =
            Arrays.asList(new YmnJPushInterface(), new LebianInterface(), channel);

    public YmnSdk(Activity activity, ResultListener listener) {
        for (YmnPluginWrapper plugin : plugins) {
            // attach must come before onInit, since anything onInit runs may call getContext or
            // sendResult.
            plugin.attach(activity, listener);
            plugin.onInit(activity);
        }
    }

    /**
     * Runs the plugin method whose YFunction name is {@code name} and which takes
     * {@code args.length} strings.
     *
     * @throws IllegalArgumentException when no plugin has such a function
     */
    public void callFunction(String name, String... args) {
        for (YmnPluginWrapper plugin : plugins) {
            // getMethods lists public methods only, inherited ones included. The first match in
            // list order wins, so a name used by two plugins reaches the earlier one.
            for (Method method : plugin.getClass().getMethods()) {
                YFunction function = method.getAnnotation(YFunction.class);
                if (function != null && function.name().equals(name)
                        && method.getParameterTypes().length == args.length) {
                    invoke(plugin, method, args);
                    return;
                }
            }
        }
        throw new IllegalArgumentException("No function " + name + " taking " + args.length + " arguments");
    }

    public void login() {
        channel.login();
    }

    private static void invoke(YmnPluginWrapper plugin, Method method, String[] args) {
        try {
            // Each string becomes one argument, e.g. ("Title", "Content", "abc", "{}") for a
            // four-parameter function.
            method.invoke(plugin, (Object[]) args);
        } catch (IllegalAccessException e) {
            // Rethrown unchecked, so callFunction declares no checked exceptions.
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            // Plugin functions declare no checked exceptions, so the cause is unchecked.
            if (e.getCause() instanceof Error) {
                // Rethrowing the cause itself lets the game see the plugin's own exception instead
                // of the reflection wrapper.
                throw (Error) e.getCause();
            }
            throw (RuntimeException) e.getCause();
        }
    }
}
