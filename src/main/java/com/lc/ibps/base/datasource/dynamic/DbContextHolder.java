/*
 * Per-thread holder of the schema alias that the DataSource in AbstractInitialConfigure reads each
 * time a connection is borrowed.
 */
package com.lc.ibps.base.datasource.dynamic;

public final class DbContextHolder {

	/**
	 * Each thread sees only its own alias, and it stays on the thread until replaced.
	 */
	private static final ThreadLocal<String> DATA_SOURCE = new ThreadLocal<>();

	public static void setDataSource(String alias, String dbType) {
		DATA_SOURCE.set(alias);
	}

	public static String getDataSource() {
		return DATA_SOURCE.get();
	}
}
