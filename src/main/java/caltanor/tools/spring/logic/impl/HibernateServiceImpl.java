/*
 * Reports on the Hibernate session factories found in the root Spring application context of a
 * request: their connection details, mapped entity classes, statistics and second-level cache
 * totals. Session factories come from ApplicationContextUtil as a name-keyed map. Each factory's
 * data source is resolved through Spring's Hibernate 4 or Hibernate 3 SessionFactoryUtils,
 * depending on which Hibernate classes load. For table details it builds a query on
 * information_schema.tables from table names taken from @Table or @Entity annotations and runs it
 * through CommonDAO. The class has no fields, so each call resolves the context from the request
 * again.
 */
package caltanor.tools.spring.logic.impl;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.servlet.http.HttpServletRequest;
import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;
import org.hibernate.SessionFactory;
import org.hibernate.metadata.ClassMetadata;
import org.hibernate.stat.SecondLevelCacheStatistics;
import org.hibernate.stat.Statistics;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.datasource.AbstractDriverBasedDataSource;
import org.springframework.orm.hibernate4.SessionFactoryUtils;
import org.springframework.stereotype.Service;

import caltanor.tools.spring.bean.HibernateCacheMemory;
import caltanor.tools.spring.bean.SessionFactoryData;
import caltanor.tools.spring.dao.CommonDAO;
import caltanor.tools.spring.logic.inter.HibernateService;
import caltanor.tools.utils.ApplicationContextUtil;

@Service
public class HibernateServiceImpl implements HibernateService {
    @Override
    public List<SessionFactoryData> getSessionFactoryDataList(HttpServletRequest request) {
        // May be null when the request has no root context; the loop is then skipped and an empty
        // list is returned.
        Map<String, SessionFactory> sessionFactoryMap = getSessionFactoryMap(request);
        List<SessionFactoryData> sessionFactoryDatas = new ArrayList<>();
        if (sessionFactoryMap != null) {
            // Output order follows the iteration order of whatever map ApplicationContextUtil
            // returns.
            for (String key : sessionFactoryMap.keySet()) {
                SessionFactory sessionFactory = sessionFactoryMap.get(key);
                // The URL, username and password helpers below return null for any data source
                // that is neither Spring's driver-based kind nor commons-dbcp BasicDataSource.
                DataSource dataSource = getDataSource(sessionFactory);

                SessionFactoryData data = new SessionFactoryData();
                data.setVersion(getVersion(sessionFactory));
                data.setName(key);
                data.setUrl(getUrl(dataSource));
                data.setUsername(getUsername(dataSource));
                data.setPassword(getPassword(dataSource));

                // The metadata map is keyed by entity name; only its values are kept.
                Map<String, ClassMetadata> map = sessionFactory.getAllClassMetadata();

                data.setMetadatas(new ArrayList<>(map.values()));

                Statistics statistics = sessionFactory.getStatistics();


                data.setStatistics(statistics);

                String[] secondLevelCacheRegionNames = statistics.getSecondLevelCacheRegionNames();
                // Sums over every second-level cache region; with no regions all three totals stay
                // 0.
                int totalMemorySize = 0;
                int totalMemoryCount = 0;
                int totalDiskCount = 0;
                for (String secondLevelCacheRegionName : secondLevelCacheRegionNames) {
                    SecondLevelCacheStatistics secondLevelCacheStatistics = statistics.getSecondLevelCacheStatistics(secondLevelCacheRegionName);
                    totalMemorySize += secondLevelCacheStatistics.getSizeInMemory();
                    totalMemoryCount += secondLevelCacheStatistics.getElementCountInMemory();
                    totalDiskCount += secondLevelCacheStatistics.getElementCountOnDisk();
                }

                // Integer division truncates to whole seconds, so statistics started 10 999 ms ago
                // give 10.
                long upSeconds = (new Date().getTime() - statistics.getStartTime()) / 1000;

                // Arguments go in the order memory count, memory size, disk count, not the order
                // the totals are declared in.
                data.setCacheMemoryData(new HibernateCacheMemory(totalMemoryCount, totalMemorySize, totalDiskCount));
                data.setSeconds(upSeconds);

                sessionFactoryDatas.add(data);
            }
        }
        return sessionFactoryDatas;
    }

    @Override
    public List<Class<?>> getEntityClasses(String sessionFactoryName, HttpServletRequest request) {
        // Looks the factory up directly by bean name, so the name must be a Spring bean name.
        SessionFactory sessionFactory = getSessionFactory(sessionFactoryName, request);
        return getEntityClasses(sessionFactory);
    }

    @Override
    public List getTableInfoSqlData(String sessionFactoryName, List<Class<?>> entityClasses, HttpServletRequest request) {
        SessionFactory sessionFactory = getSessionFactory(sessionFactoryName, request);
        CommonDAO commonDAO = new CommonDAO(sessionFactory);
        String sql = getSql(entityClasses);
        List list = commonDAO.findBySql(sql);
        List result = new ArrayList();
        Map<Class<?>, String> entityTableNameMap = getEntityTableNameMap(entityClasses);
        // For each requested class, in the given order, only the first row whose table name
        // matches is kept; a class with no matching row adds nothing, so the result can be shorter
        // than entityClasses.
        for (Class clazz : entityClasses) {
            String tableName = entityTableNameMap.get(clazz);
            for (Object o : list) {
                // Each row is read as an array whose element 0 is table_name, the first column
                // selected by getSql; lowercasing matches the lowercased names from getTableName.
                String tmpTableName = Array.get(o, 0).toString().toLowerCase();
                if (tableName.equals(tmpTableName)) {
                    result.add(o);
                    break;
                }
            }
        }

        return result;
    }

    @Override
    public String getTableName(Class clazz) {
        // A non-empty @Table name wins over a non-empty @Entity name, which wins over the simple
        // name; e.g. UserAccount with @Table(name="T_USER") gives "t_user", and with no
        // annotations gives "useraccount".
        String tableName = clazz.getSimpleName().toLowerCase();
        Entity entity = (Entity)clazz.getAnnotation(Entity.class);
        Table table = (Table)clazz.getAnnotation(Table.class);
        if (table != null && table.name() != null && table.name().length() > 0)
            tableName = table.name();
        else if (entity != null && entity.name() != null && entity.name().length() > 0)
            tableName = entity.name();
        return tableName.toLowerCase();
    }

    @Override
    public List<SessionFactory> getSessionFactories(HttpServletRequest request) {
        return new ArrayList<>(getSessionFactoryMap(request).values());
    }

    @Override
    public List<Class<?>> getEntityClasses(SessionFactory sessionFactory) {
        Collection<ClassMetadata> classMetadatas = sessionFactory.getAllClassMetadata().values();
        List<Class<?>> entityClasses = new ArrayList<>();
        for (ClassMetadata metadata : classMetadatas) {
            Class clazz = metadata.getMappedClass();
            entityClasses.add(clazz);
        }
        // Sorts by simple name only; classes with the same simple name in different packages
        // compare equal and keep their relative order, because Collections.sort is stable.
        Collections.sort(entityClasses, new Comparator<Class>() {
            @Override
            public int compare(Class o1, Class o2) {
                return o1.getSimpleName().compareTo(o2.getSimpleName());
            }
        });

        return entityClasses;
    }

    @Override
    public SessionFactory getSessionFactoryByEntityClass(Class<?> entityClass, HttpServletRequest request) {
        // Returns the first factory, in map iteration order, whose mapped classes include the
        // class, or null if none does; the class list is rebuilt and sorted for each factory
        // checked.
        List<SessionFactory> sessionFactories = this.getSessionFactories(request);
        for (SessionFactory sessionFactory : sessionFactories) {
            if (getEntityClasses(sessionFactory).contains(entityClass))
                return sessionFactory;
        }
        return null;
    }

    @Override
    public SessionFactory getSessionFactoryByName(String name, HttpServletRequest request) {
        // Null when no factory is registered under that name.
        return getSessionFactoryMap(request).get(name);
    }

    public String getSql(List<Class<?>> classes) {
        // table_name must stay the first selected column, because getTableInfoSqlData matches rows
        // on element 0.
        String sql = "select table_name,create_time,data_length,table_rows,index_length,table_comment from information_schema.tables where table_name in (";

        StringBuilder stringBuilder = new StringBuilder();
        for (Class clazz : classes) {
            String tableName = getTableName(clazz);
            if (stringBuilder.length() > 0)
                stringBuilder.append(",");
            // Names are quoted and joined by commas; e.g. unannotated classes User and Order give
            // "where table_name in ('user','order')".
            stringBuilder.append("'" + tableName + "'");
        }

        sql += stringBuilder.toString();
        sql += ")";

        return sql;
    }

    public Map<Class<?>, String> getEntityTableNameMap(List<Class<?>> classes) {
        // Keyed by class, so a class listed twice keeps one entry with the same name.
        Map<Class<?>, String> entityTableNameMap = new HashMap<>();
        for (Class<?> clazz : classes) {
            entityTableNameMap.put(clazz, getTableName(clazz));
        }
        return entityTableNameMap;
    }


    private SessionFactory getSessionFactory(String name, HttpServletRequest request) {
        ApplicationContext context = ApplicationContextUtil.getRootApplicationContext(request);
        return (SessionFactory)context.getBean(name);
    }

    // Hibernate 4 is recognised by the presence of its SPI SessionFactoryImplementor class
    private int getVersion(SessionFactory sessionFactory) {
        if (getClass("org.hibernate.engine.spi.SessionFactoryImplementor") != null)
            return 4;
        return 3;
    }

    /**
     * getPassword, getUsername and getUrl all follow the same pattern: only Spring's driver-based
     * data sources and BasicDataSource are recognised, and any other type, or null, yields null.
     */
    private String getPassword(DataSource dataSource) {
        if (dataSource instanceof AbstractDriverBasedDataSource)
            return ((AbstractDriverBasedDataSource)dataSource).getPassword();
        else if(dataSource instanceof BasicDataSource)
            return ((BasicDataSource)dataSource).getPassword();
        return null;
    }

    private String getUsername(DataSource dataSource) {
        if (dataSource instanceof AbstractDriverBasedDataSource)
            return ((AbstractDriverBasedDataSource)dataSource).getUsername();
        else if(dataSource instanceof BasicDataSource)
            return ((BasicDataSource)dataSource).getUsername();
        return null;
    }

    private String getUrl(DataSource dataSource) {
        if (dataSource instanceof AbstractDriverBasedDataSource)
            return ((AbstractDriverBasedDataSource)dataSource).getUrl();
        else if(dataSource instanceof BasicDataSource)
            return ((BasicDataSource)dataSource).getUrl();
        return null;
    }

    private DataSource getDataSource(SessionFactory sessionFactory) {
        // Uses the same class check as getVersion. The Hibernate 3 SessionFactoryUtils is written
        // with its full name because it has the same simple name as the imported Hibernate 4 one.
        if (getClass("org.hibernate.engine.spi.SessionFactoryImplementor") != null)
            return SessionFactoryUtils.getDataSource(sessionFactory);
        return org.springframework.orm.hibernate3.SessionFactoryUtils.getDataSource(sessionFactory);
    }

    private Class getClass(String className) {
        try {
            // Any loading failure, such as ClassNotFoundException, becomes null, so callers can
            // use the result as a presence test.
            return Class.forName(className);
        } catch (Exception e) {
            return null;
        }
    }

    public Map<String, SessionFactory> getSessionFactoryMap(HttpServletRequest request) {
        // Returns null, not an empty map, when there is no root context; getSessionFactoryDataList
        // checks for this.
        ApplicationContext context = ApplicationContextUtil.getRootApplicationContext(request);
        if (context != null)
            return ApplicationContextUtil.getSessionFactoryMapFromContext(context);
        return null;
    }
}
