/*
 * Stand-in for the platform's MyBatis persistence layer: one H2 database per db name (URL from
 * db.url.<dbName>), its schema db/<dbName>.sql run once when it is first opened, and mappers whose
 * every call runs in its own committed session.
 */
package standin;

import org.apache.ibatis.datasource.pooled.PooledDataSource;
import org.apache.ibatis.mapping.Environment;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.ExecutorType;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Database {
    private static final Map<String, SqlSessionFactory> FACTORIES = new ConcurrentHashMap<>();

    private Database() {
    }

    public static <T> T getMapper(String dbName, Class<T> type, ExecutorType executorType) {
        SqlSessionFactory factory = FACTORIES.computeIfAbsent(dbName, Database::open);
        Configuration configuration = factory.getConfiguration();
        synchronized (configuration) {
            if (!configuration.hasMapper(type)) {
                configuration.addMapper(type);
            }
        }
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(factory, args);
            }
            try (SqlSession session = factory.openSession(executorType)) {
                Object result = method.invoke(session.getMapper(type), args);
                session.commit();
                return result;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }));
    }

    private static SqlSessionFactory open(String dbName) {
        String varPath = System.getProperty("var.path", "./var");
        String url = System.getProperty("db.url." + dbName, "jdbc:h2:file:" + varPath + "/db/" + dbName);
        PooledDataSource dataSource = new PooledDataSource("org.h2.Driver", url, "sa", "");
        try (InputStream schema = Thread.currentThread().getContextClassLoader()
            .getResourceAsStream("db/" + dbName + ".sql");
            Connection connection = dataSource.getConnection();
            Statement statement = connection.createStatement()) {
            if (schema != null) {
                statement.execute(new String(schema.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException | SQLException e) {
            throw new IllegalStateException("cannot open database " + dbName + " at " + url, e);
        }
        Configuration configuration = new Configuration(new Environment(dbName, new JdbcTransactionFactory(), dataSource));
        return new SqlSessionFactoryBuilder().build(configuration);
    }
}
