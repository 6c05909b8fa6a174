/*
 * Supplies a DataSource that switches schema per thread. It wraps the data source built from the
 * spring.datasource properties, and on each no-argument getConnection() call it sets the schema
 * named in DbContextHolder. Code that sets the alias on its thread before running SQL therefore
 * has unqualified table names resolve in that schema.
 */
package com.lc.ibps.cloud.config;

import com.lc.ibps.base.datasource.dynamic.DbContextHolder;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Objects;

import javax.sql.DataSource;

import org.springframework.boot.autoconfigure.jdbc.DataSourceProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.jdbc.datasource.DelegatingDataSource;

public abstract class AbstractInitialConfigure {

	/** Each connection works on the schema that DbContextHolder names, else on PUBLIC. */
	@Bean
	public DataSource dataSource(DataSourceProperties properties) {
		return new DelegatingDataSource(properties.initializeDataSourceBuilder().build()) {
			@Override
			public Connection getConnection() throws SQLException {
				Connection connection = super.getConnection();
				// Falls back to PUBLIC whenever no alias is set, so a connection handed out again
				// does not keep the schema of an earlier borrower.
				connection.setSchema(Objects.requireNonNullElse(DbContextHolder.getDataSource(), "PUBLIC"));
				return connection;
			}
		};
	}
}
