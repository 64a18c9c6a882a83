/*
 * Supplies the extra event-bus subscribers for this build type. Here each call returns a new empty
 * list and does not use the context.
 */
package com.dn.drivenow.plugincontroller;

import android.content.Context;

import com.draledor.common.eventbus.SxEventBusRegistry;

import java.util.ArrayList;
import java.util.List;

public class BuildTypePluginControllers {

    public static List<SxEventBusRegistry.EventBusSubscriber> getBuildTypePluginControllers(final Context context) {
        final List<SxEventBusRegistry.EventBusSubscriber> specificPluginControllers = new ArrayList<>();
        return specificPluginControllers;
    }
}
