package com.draledor.common.restservice;

/**
 * Base class which handles all default configurations for the services.
 * It is responsible to create {@link SxBaseRetrofitService} with the given {@link SxBaseServiceConfig}.
 * It needs to be subclassed.
 * <p>
 * In order to create and use the {@link SxBaseRetrofitService} these steps are necessary:</p>
 *
 * <ul>
 *     <li>The subclass needs to extend the base class and specify the type parameters Service and Endpoint.</li>
 *     <li>The constructor must pass the class of type Endpoint and the config to the superclass ({@code super(Endpoint.class, config)})</li>
 *     <li>{@code configureService(ServiceConfig)} creates the {@link SxBaseRetrofitService} with the given {@link SxBaseServiceConfig}. It is called by the constructor and cancels the requests of a previously created service.</li>
 *     <li>Calling {@code executeRequest(SxBaseRetrofitRequest<Endpoint, Response> request, SxBaseResponseReceivedListener<Response> listener)} on the service will make a network call according do the {@code request}.</li>
 * </ul>
 *
 * @see SxBaseRetrofitService
 * @see SxBaseRetrofitRequest
 * @see SxBaseServiceConfig
 * @see SxBaseResponseReceivedListener
 */
public abstract class SxManager<Endpoint, ServiceConfig extends SxBaseServiceConfig, Service extends SxBaseRetrofitService<Endpoint>> {

    public final Class<Endpoint> endpoint;
    public Service service;

    public SxManager(Class<Endpoint> endpointClass, ServiceConfig config) {
        endpoint = endpointClass;
        // This runs inside the base constructor, so createService runs before subclass field
        // initializers and the subclass constructor body. It must not rely on subclass fields.
        configureService(config);
    }

    public void configureService(ServiceConfig config) {
        // service is null on the first call. Later calls cancel the old service's requests and
        // clear its cache before replacing it.
        if(service != null) {
            service.cancelAllRequestsAndClearCaches();
        }
        service = createService(config);
    }

    public abstract Service createService(ServiceConfig config);

}
