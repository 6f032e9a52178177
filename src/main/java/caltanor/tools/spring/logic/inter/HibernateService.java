/*
 * Declares the operations for inspecting Hibernate session factories reached through an HTTP
 * request: listing factories with their connection and cache data, listing entity classes, mapping
 * classes to table names, querying table metadata, and finding a factory by name or by mapped
 * entity class.
 */
package caltanor.tools.spring.logic.inter;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.hibernate.SessionFactory;

import caltanor.tools.spring.bean.SessionFactoryData;

public interface HibernateService {
    List<SessionFactoryData> getSessionFactoryDataList(HttpServletRequest request);
    List<Class<?>> getEntityClasses(String sessionFactoryName, HttpServletRequest request);
    List getTableInfoSqlData(String sessionFactoryName, List<Class<?>> entityClasses, HttpServletRequest request);
    String getTableName(Class clazz);
    List<SessionFactory> getSessionFactories(HttpServletRequest request);
    List<Class<?>> getEntityClasses(SessionFactory sessionFactory);
    SessionFactory getSessionFactoryByEntityClass(Class<?> entityClass, HttpServletRequest request);
    SessionFactory getSessionFactoryByName(String name, HttpServletRequest request);
}
