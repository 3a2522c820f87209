/*
 * Base for the login plugin; YmnSdk.login calls login on it.
 */
package com.renvanex.ymnsdk.feature.plugin;

import com.renvanex.ymnsdk.feature.YmnPluginWrapper;

/**
 * A plugin that logs the player in.
 */
public abstract class YmnChannelInterface extends YmnPluginWrapper {

    public abstract void login();
}
