/*
 * Base for managers. It keeps its own reference to the service config so that refreshService can
 * reapply it through configureService, and it offers JSON-then-URL encoding of objects.
 */
package com.dn.drivenow.appkit.manager;

import com.dn.drivenow.appkit.util.GsonFactory;
import com.google.gson.Gson;
import com.draledor.common.restservice.SxBaseRetrofitService;
import com.draledor.common.restservice.SxBaseServiceConfig;
import com.draledor.common.restservice.SxManager;

import java.net.URLEncoder;

public abstract class SxDnManager<
        Endpoint,
        ServiceConfig extends SxBaseServiceConfig,
        Service extends SxBaseRetrofitService<Endpoint>> extends SxManager<Endpoint, ServiceConfig, Service> {

    public final ServiceConfig serviceConfig;

    public SxDnManager(Class<Endpoint> role, ServiceConfig config) {
        super(role, config);
        this.serviceConfig = config;
    }

    public String encodeJsonFromObject(Object object) {
        Gson gson = GsonFactory.createStandardGson();
        String json = gson.toJson(object);
        // URLEncoder form-encodes with the platform default charset, e.g. {"a":1} becomes
        // %7B%22a%22%3A1%7D.
        return URLEncoder.encode(json);
    }

    public void refreshService() {
        configureService(serviceConfig);
    }
}
