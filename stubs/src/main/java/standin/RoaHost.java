/*
 * Host stand-in for the ROA platform that runs these services: loads every part's Spring XML, starts
 * the modules and serves each @Path bean under /rest on embedded Jetty.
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

import java.lang.reflect.Method;

public final class RoaHost {
    private static final Logger LOGGER = LoggerFactory.getLogger(RoaHost.class);

    private final GenericXmlApplicationContext context;

    private final Server server;

    private RoaHost(GenericXmlApplicationContext context, Server server) {
        this.context = context;
        this.server = server;
    }

    public static void main(String[] args) throws Exception {
        RoaHost host = start(Integer.getInteger("roa.port", 8080));
        Runtime.getRuntime().addShutdownHook(new Thread(host::stop));
        host.server.join();
    }

    /**
     * Loads the Spring context, calls init() of the modules and serves /rest on the given port (0: a free one).
     */
    public static RoaHost start(int port) throws Exception {
        GenericXmlApplicationContext context = new GenericXmlApplicationContext("classpath*:META-INF/spring/*.xml");
        for (IRestModule module : context.getBeansOfType(IRestModule.class).values()) {
            lifecycle(module, "init");
        }
        Server server = new Server(port);
        ServletContextHandler handler = new ServletContextHandler();
        handler.addServlet(new ServletHolder(new RoaServlet(context.getBeansWithAnnotation(Path.class).values())),
            "/rest/*");
        server.setHandler(handler);
        server.start();
        LOGGER.info("ROA host serves /rest on port {}", ((ServerConnector) server.getConnectors()[0]).getLocalPort());
        return new RoaHost(context, server);
    }

    public int getPort() {
        return ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    }

    public <T> T getBean(Class<T> type) {
        return context.getBean(type);
    }

    /**
     * Stops serving, then calls destroy() of the modules and closes the context.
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
