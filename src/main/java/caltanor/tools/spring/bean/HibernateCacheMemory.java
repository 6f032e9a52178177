/*
 * Snapshot of cache figures: the in-memory entry count, the memory size and the on-disk entry
 * count, all fixed at construction.
 */
package caltanor.tools.spring.bean;

/**
 * Hibernate二级缓存：内存中的条数、内存大小和磁盘上的条数
 */
public class HibernateCacheMemory {
	private int count;
	private int size;
	private int diskCount;

	public HibernateCacheMemory(int count, int size, int diskCount) {
		this.count = count;
		this.size = size;
		this.diskCount = diskCount;
	}

	public int getCount() {
		return count;
	}

	public int getSize() {
		return size;
	}

	public int getDiskCount() {
		return diskCount;
	}
}
