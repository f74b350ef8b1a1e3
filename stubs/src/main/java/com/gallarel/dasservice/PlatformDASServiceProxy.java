package com.gallarel.dasservice;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.gallarel.web.engine.das.datasource.DataSourceConfig;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;

/**
 * Stand-in for the data access service module of the platform (not in this repository). It
 * records the .ds file of each entity class and runs each call in a session of its own, in one
 * transaction, on the session factory that DataSourceConfig registered for the data source.
 */
public class PlatformDASServiceProxy implements DASService {

	private final Map<String, String> dsFiles = new HashMap<String, String>();

	public void addDSFile(String entityClassName, String dsClassPath) {
		dsFiles.put(entityClassName, dsClassPath);
	}

	public List querySQLList(String sql, Object[] params, String dsName) {
		return querySQLPart(sql, params, 0, Integer.MAX_VALUE, dsName);
	}

	public List querySQLPart(final String sql, final Object[] params, final int start, final int count, String dsName) {
		return (List) run(dsName, new Work() {
			public Object run(Session session) throws SQLException {
				PreparedStatement st = session.connection().prepareStatement(sql);
				try {
					for (int i = 0; params != null && i < params.length; i++) {
						st.setObject(i + 1, params[i]);
					}
					List rows = new ArrayList();
					if (!st.execute()) {
						return rows;
					}
					ResultSet rs = st.getResultSet();
					int columns = rs.getMetaData().getColumnCount();
					for (int i = 0; rs.next() && rows.size() < count; i++) {
						if (i < start) {
							continue;
						}
						Object[] row = new Object[columns];
						for (int c = 0; c < columns; c++) {
							row[c] = rs.getObject(c + 1);
						}
						rows.add(row);
					}
					return rows;
				} finally {
					st.close();
				}
			}
		});
	}

	public Object querySQLValue(String sql, Object[] params, String dsName) {
		List rows = querySQLPart(sql, params, 0, 1, dsName);
		return rows.isEmpty() ? null : ((Object[]) rows.get(0))[0];
	}

	public int executeUpdate(final String hql, final Object[] params) {
		return (Integer) run(null, new Work() {
			public Object run(Session session) {
				Query query = session.createQuery(hql);
				for (int i = 0; params != null && i < params.length; i++) {
					query.setParameter(i, params[i]);
				}
				return query.executeUpdate();
			}
		});
	}

	private interface Work {
		Object run(Session session) throws SQLException;
	}

	private Object run(String dsName, Work work) {
		// DataSourceConfig builds and registers the configured session factories on first use.
		SessionFactory factory = DataSourceConfig.getDefault().getHibernateSessionFactory(dsName);
		if (factory == null) {
			throw new DASException(1, "no data source named " + dsName, null);
		}
		Session session = factory.openSession();
		try {
			session.beginTransaction();
			Object result = work.run(session);
			session.getTransaction().commit();
			return result;
		} catch (Exception e) {
			session.getTransaction().rollback();
			throw new DASException(2, e.getMessage(), e);
		} finally {
			session.close();
		}
	}
}
