/*
 * Host stand-in for the ROA platform that runs these services. The platform's own services (the
 * stand-ins of META-INF/spring/standin.xml) start first and are served under /rest on embedded
 * Jetty; then every part's Spring XML is loaded, its @Path beans are served too and its modules
 * are started.
 */
package standin;

import com.huawei.bsp.roa.annotation.Path;
import com.puer.framework.base.service.IRestModule;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.support.GenericXmlApplicationContext;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class RoaHost {
    private static final Logger LOGGER = LoggerFactory.getLogger(RoaHost.class);

    private static final String PLATFORM = "standin.xml";

    private final GenericXmlApplicationContext platform;

    private final GenericXmlApplicationContext context;

    private final Server server;

    private RoaHost(GenericXmlApplicationContext platform, GenericXmlApplicationContext context, Server server) {
        this.platform = platform;
        this.context = context;
        this.server = server;
    }

    public static void main(String[] args) throws Exception {
        RoaHost host = start(Integer.getInteger("roa.port", 8080));
        Runtime.getRuntime().addShutdownHook(new Thread(host::stop));
        host.server.join();
    }

    /**
     * Starts the platform stand-ins and serves /rest on the given port (0: a free one), then loads the
     * parts, serves them and calls init() of their modules.
     */
    public static RoaHost start(int port) throws Exception {
        GenericXmlApplicationContext platform = new GenericXmlApplicationContext("classpath:META-INF/spring/" + PLATFORM);
        Server server = new Server(port);
        ServletContextHandler handler = new ServletContextHandler();
        RoaServlet servlet = new RoaServlet();
        servlet.addResources(platform.getBeansWithAnnotation(Path.class).values());
        handler.addServlet(new ServletHolder(servlet), "/rest/*");
        server.setHandler(handler);
        server.start();
        int localPort = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
        if (System.getProperty("roa.base.url") == null) {
            System.setProperty("roa.base.url", "http://127.0.0.1:" + localPort);
        }

        GenericXmlApplicationContext context = new GenericXmlApplicationContext();
        context.load(partConfigurations());
        context.refresh();
        servlet.addResources(context.getBeansWithAnnotation(Path.class).values());
        for (IRestModule module : context.getBeansOfType(IRestModule.class).values()) {
            lifecycle(module, "init");
        }
        LOGGER.info("ROA host serves /rest on port {}", localPort);
        return new RoaHost(platform, context, server);
    }

    private static Resource[] partConfigurations() throws IOException {
        List<Resource> parts = new ArrayList<>();
        for (Resource resource : new PathMatchingResourcePatternResolver().getResources("classpath*:META-INF/spring/*.xml")) {
            if (!PLATFORM.equals(resource.getFilename())) {
                parts.add(resource);
            }
        }
        return parts.toArray(new Resource[0]);
    }

    public int getPort() {
        return ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    }

    public <T> T getBean(Class<T> type) {
        return platform.getBeanProvider(type).getIfAvailable(() -> context.getBean(type));
    }

    /**
     * Stops serving, then calls destroy() of the modules and closes the contexts.
     */
    public void stop() {
        try {
            server.stop();
        } catch (Exception e) {
            LOGGER.warn("Jetty did not stop cleanly", e);
        }
        for (IRestModule module : context.getBeansOfType(IRestModule.class).values()) {
            lifecycle(module, "destroy");
        }
        context.close();
        platform.close();
    }

    private static void lifecycle(IRestModule module, String name) {
        try {
            Method method = IRestModule.class.getDeclaredMethod(name);
            method.setAccessible(true);
            method.invoke(module);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(name + " of " + module.getClass().getName() + " failed", e);
        }
    }
}
