/*
 * Plain bean holding one SessionFactory's monitoring snapshot: name, version, connection URL and
 * user, mapped class metadata, Hibernate statistics, cache memory figures and a seconds value.
 * Each field is written and read only through its own accessor, with no checks or defaults, so any
 * field a caller never sets stays null, or zero for the primitives. The Struts monitor test reads
 * one of these from the request and checks its name, URL prefix and metadata list.
 */
package caltanor.tools.spring.bean;

import java.util.List;

import org.hibernate.metadata.ClassMetadata;
import org.hibernate.stat.Statistics;

/**
 * 一个SessionFactory的监控数据
 */
public class SessionFactoryData {
	private String name;
	private int version;
	private String url;
	private String username;
	private String password;
	/**
	 * One ClassMetadata per mapped entity; with Person and Article mapped in the test context, the
	 * Struts test expects exactly two entries.
	 */
	private List<ClassMetadata> metadatas;
	private Statistics statistics;
	private HibernateCacheMemory cacheMemoryData;
	private long seconds;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public List<ClassMetadata> getMetadatas() {
		return metadatas;
	}

	public void setMetadatas(List<ClassMetadata> metadatas) {
		this.metadatas = metadatas;
	}

	public Statistics getStatistics() {
		return statistics;
	}

	public void setStatistics(Statistics statistics) {
		this.statistics = statistics;
	}

	public HibernateCacheMemory getCacheMemoryData() {
		return cacheMemoryData;
	}

	public void setCacheMemoryData(HibernateCacheMemory cacheMemoryData) {
		this.cacheMemoryData = cacheMemoryData;
	}

	public long getSeconds() {
		return seconds;
	}

	public void setSeconds(long seconds) {
		this.seconds = seconds;
	}
}
