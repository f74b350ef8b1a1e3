/*
 * Base for beans that run SQL through the DAS service obtained from DASAgent. Every call passes
 * the bean's own source name along with the SQL and its parameters.
 */
package com.gallarel.app.engine.foundation;

import com.gallarel.dasservice.DASAgent;

import java.util.List;

public abstract class AbstractExeSqlBean{
   private String sourceName;
    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void executeSqlUpdate(String sql, Object[] parameters) {
    	DASAgent.getDASService().querySQLList(sql, parameters,this.getSourceName());
    }

    /**
     * start and count are handed to querySQLPart unchanged to fetch one slice of the result.
     */
    public List querySqlList(String sql, Object[] parameters, int start, int count) {
        return DASAgent.getDASService().querySQLPart(sql, parameters, start, count,this.getSourceName());
    }

    public Object querySqlValue(String sql, Object[] parameters) {
    	return DASAgent.getDASService().querySQLValue(sql, parameters, this.getSourceName());
    }
}
