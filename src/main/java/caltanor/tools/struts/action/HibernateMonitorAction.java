/*
 * Struts action that puts Hibernate session factory data, JVM heap figures and per-entity table
 * details into request attributes for its views. Both methods use the injected HibernateService
 * and the request captured when the action is built, and return the view names success and
 * entity_count.
 */
package caltanor.tools.struts.action;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryUsage;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;
import org.springframework.beans.factory.annotation.Autowired;

import caltanor.tools.spring.logic.inter.HibernateService;

public class HibernateMonitorAction {

	@Autowired
	private HibernateService hibernateService;

	/**
	 * Taken at construction, so the action must be created inside the request it serves.
	 */
	private HttpServletRequest request = ServletActionContext.getRequest();

	public String execute() {
		request.setAttribute("sessionFactoryDatas",
				hibernateService.getSessionFactoryDataList(request));
		// 获取JVM堆内存的已用内存数和最大内存数
		MemoryUsage heapMemoryUsage = ManagementFactory.getMemoryMXBean()
				.getHeapMemoryUsage();
		// 已用内存数
		long usedSystemMemory = heapMemoryUsage.getUsed();
		// 最大内存数
		long maxSystemMemory = heapMemoryUsage.getMax();
		request.setAttribute("usedSystemMemory", usedSystemMemory);
		// MemoryUsage.getMax is -1 when the heap has no defined maximum, and that value is passed
		// on unchanged.
		request.setAttribute("maxSystemMemory", maxSystemMemory);
		System.out.println();
		return "success";
	}

	/**
	 * 根据sessionFactory作用范围去计算实体数量和表的信息
	 */
	public String entity_count() {
		// A missing name parameter is passed on to the service as null.
		String name = request.getParameter("name");
		List<Class<?>> entityClasses = hibernateService.getEntityClasses(name,
				request);
		request.setAttribute("classes", entityClasses);
		request.setAttribute("properties",
				"表名,创建时间,表长度,记录数,索引长度,说明");
		request.setAttribute("list", hibernateService.getTableInfoSqlData(name,
				entityClasses, request));
		return "entity_count";
	}

}
