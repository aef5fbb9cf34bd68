/*
 * Host stand-in: the ROA dispatcher. Maps each @Path method to its URL template, binds the arguments,
 * validates them and writes the result, as the ROA platform does for these services.
 */
package standin;

import com.fasterxml.jackson.databind.JavaType;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.DEL;
import com.huawei.bsp.roa.annotation.GET;
import com.huawei.bsp.roa.annotation.POST;
import com.huawei.bsp.roa.annotation.PUT;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.PathParam;
import com.huawei.bsp.roa.annotation.Produces;
import com.huawei.bsp.roa.annotation.QueryParam;
import com.huawei.bsp.roa.common.HttpContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.support.AopUtils;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.executable.ExecutableValidator;

public class RoaServlet extends HttpServlet {
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(RoaServlet.class);

    private static final Pattern TEMPLATE = Pattern.compile("\\{([^}/]+)\\}");

    private transient volatile List<Route> routes = new ArrayList<>();

    private final transient ExecutableValidator validator =
        Validation.buildDefaultValidatorFactory().getValidator().forExecutables();

    /**
     * Serves the @Path methods of these beans too.
     */
    public synchronized void addResources(Collection<Object> resources) {
        List<Route> all = new ArrayList<>(routes);
        for (Object bean : resources) {
            Class<?> type = AopUtils.getTargetClass(bean);
            String base = type.getAnnotation(Path.class).value();
            for (Method method : type.getMethods()) {
                String verb = verb(method);
                if (verb != null) {
                    Path sub = method.getAnnotation(Path.class);
                    all.add(new Route(bean, method, verb, sub == null ? base : base + "/" + sub.value()));
                }
            }
        }
        // literal paths win over templates: fewer {names} first, then the longer literal text
        all.sort(Comparator.comparingInt((Route r) -> r.names.size()).thenComparingInt(r -> -r.literalLength));
        routes = all;
    }

    private static String verb(Method method) {
        if (method.isAnnotationPresent(GET.class)) {
            return "GET";
        }
        if (method.isAnnotationPresent(POST.class)) {
            return "POST";
        }
        if (method.isAnnotationPresent(PUT.class)) {
            return "PUT";
        }
        return method.isAnnotationPresent(DEL.class) ? "DELETE" : null;
    }

    static String normalize(String path) {
        String joined = ("/" + path).replaceAll("/+", "/");
        return joined.length() > 1 && joined.endsWith("/") ? joined.substring(0, joined.length() - 1) : joined;
    }

    @Override
    protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        req.setCharacterEncoding(StandardCharsets.UTF_8.name());
        String path = normalize(req.getPathInfo() == null ? "/" : req.getPathInfo());
        for (Route route : routes) {
            Matcher matcher = route.pattern.matcher(path);
            if (route.verb.equals(req.getMethod()) && matcher.matches()) {
                Map<String, String> pathParams = new LinkedHashMap<>();
                for (int i = 0; i < route.names.size(); i++) {
                    pathParams.put(route.names.get(i), matcher.group(i + 1));
                }
                invoke(route, pathParams, req, resp);
                return;
            }
        }
        write(resp, HttpServletResponse.SC_NOT_FOUND, error(null, "no resource serves " + req.getMethod() + " " + path));
    }

    private void invoke(Route route, Map<String, String> pathParams, HttpServletRequest req, HttpServletResponse resp)
        throws IOException {
        HttpContext context = new HttpContext(req);
        Object[] args;
        try {
            args = bind(route.method, context, pathParams, req);
        } catch (IllegalArgumentException | IOException e) {
            write(resp, HttpServletResponse.SC_BAD_REQUEST, error("400", "bad parameter: " + e.getMessage()));
            return;
        }
        Set<ConstraintViolation<Object>> violations = validator.validateParameters(route.bean, route.method, args);
        if (!violations.isEmpty()) {
            StringBuilder text = new StringBuilder();
            violations.forEach(v -> text.append(v.getPropertyPath()).append(' ').append(v.getMessage()).append("; "));
            write(resp, HttpServletResponse.SC_BAD_REQUEST, error("400", text.toString()));
            return;
        }
        Object result;
        try {
            result = route.method.invoke(route.bean, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof ServiceException) {
                ServiceException se = (ServiceException) cause;
                int code = se.getHttpCode() > 0 ? se.getHttpCode() : HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
                write(resp, code, error(se.getId(), se.getMessage()));
            } else {
                LOGGER.error("{} failed", route.method, cause);
                write(resp, HttpServletResponse.SC_INTERNAL_SERVER_ERROR, error(null, String.valueOf(cause)));
            }
            return;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        int status = context.getResponseStatus() > 0 ? context.getResponseStatus() : HttpServletResponse.SC_OK;
        Produces produces = route.method.getAnnotation(Produces.class);
        resp.setContentType(produces == null || produces.value().length == 0 ? "application/json" : produces.value()[0]);
        if (result == null) {
            resp.setStatus(status);
        } else {
            write(resp, status, result instanceof String ? (String) result : Json.MAPPER.writeValueAsString(result));
        }
    }

    private Object[] bind(Method method, HttpContext context, Map<String, String> pathParams, HttpServletRequest req)
        throws IOException {
        Parameter[] parameters = method.getParameters();
        Object[] args = new Object[parameters.length];
        for (int i = 0; i < parameters.length; i++) {
            Parameter parameter = parameters[i];
            JavaType type = Json.MAPPER.constructType(parameter.getParameterizedType());
            PathParam pathParam = parameter.getAnnotation(PathParam.class);
            QueryParam queryParam = parameter.getAnnotation(QueryParam.class);
            if (parameter.getType() == HttpContext.class) {
                args[i] = context;
            } else if (pathParam != null) {
                args[i] = convert(pathParams.get(pathParam.value()), type);
            } else if (queryParam != null) {
                args[i] = convert(req.getParameter(queryParam.value()), type);
            } else {
                String body = new String(req.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                if (parameter.getType() == String.class) {
                    args[i] = body;
                } else if (!body.isBlank()) {
                    args[i] = Json.MAPPER.readValue(body, type);
                }
            }
        }
        return args;
    }

    private static Object convert(String value, JavaType type) {
        if (value == null) {
            return type.isPrimitive() ? Json.MAPPER.convertValue(0, type) : null;
        }
        return Json.MAPPER.convertValue(value, type);
    }

    private static String error(String id, String message) throws IOException {
        Map<String, String> body = new LinkedHashMap<>();
        body.put("id", id);
        body.put("message", message);
        return Json.MAPPER.writeValueAsString(body);
    }

    private static void write(HttpServletResponse resp, int status, String text) throws IOException {
        resp.setStatus(status);
        resp.setCharacterEncoding(StandardCharsets.UTF_8.name());
        if (resp.getContentType() == null) {
            resp.setContentType("application/json");
        }
        resp.getWriter().write(text);
    }

    private static final class Route {
        private final Object bean;

        private final Method method;

        private final String verb;

        private final Pattern pattern;

        private final List<String> names = new ArrayList<>();

        private final int literalLength;

        private Route(Object bean, Method method, String verb, String template) {
            this.bean = bean;
            this.method = method;
            this.verb = verb;
            String path = normalize(template);
            StringBuilder regex = new StringBuilder();
            Matcher matcher = TEMPLATE.matcher(path);
            int last = 0;
            while (matcher.find()) {
                regex.append(Pattern.quote(path.substring(last, matcher.start()))).append("([^/]+)");
                names.add(matcher.group(1).trim());
                last = matcher.end();
            }
            regex.append(Pattern.quote(path.substring(last)));
            this.pattern = Pattern.compile(regex.toString());
            this.literalLength = path.length() - names.stream().mapToInt(n -> n.length() + 2).sum();
        }
    }
}
