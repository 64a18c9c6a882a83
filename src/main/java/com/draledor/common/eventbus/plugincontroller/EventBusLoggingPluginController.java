/*
 * Subscribes with an Object parameter, so it receives every posted event, and calls toString on
 * each one.
 */
package com.draledor.common.eventbus.plugincontroller;

import org.greenrobot.eventbus.Subscribe;

public class EventBusLoggingPluginController extends SxPluginController{

	@Subscribe
	public void onEvent(Object data) {
		data.toString();
	}
}
