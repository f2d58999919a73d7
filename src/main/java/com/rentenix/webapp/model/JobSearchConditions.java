/*
 * Holds an ordered list of JobSearchCondition objects under the JOB_SEARCH_CONDITIONS id.
 * Conditions are added at the end, read by index and removed by id.
 */
package com.rentenix.webapp.model;

import java.util.ArrayList;

public class JobSearchConditions extends Info {
    private ArrayList<JobSearchCondition> m_conditions;
    
    public JobSearchConditions() {
        super("conditions", ModelConstant.JOB_SEARCH_CONDITIONS);
        
        m_conditions = new ArrayList<JobSearchCondition>();
    }
    
    /**
     * There is no duplicate-id check, so the same id can be added more than once.
     */
    public void addCondition(JobSearchCondition condition) {
        m_conditions.add(condition);
    }
    
    public JobSearchCondition getCondition(int index) {
        return m_conditions.get(index);
    }
    
    public ArrayList<JobSearchCondition> getConditions() {
        return m_conditions;
    }
    
    public int getCount() {
        return m_conditions.size();
    }
    
    /**
     * Remove condition by id
     * @param delConditionId: the id of condition to remove
     * @return if success, if success return the condition, else return null
     */
    public JobSearchCondition removeCondition(int delConditionId) {
        // Scans by index, comparing each getId with the requested id. With ids [4, 7, 9],
        // removeCondition(7) takes out index 1, returns that object and leaves [4, 9].
        // removeCondition(5) finds nothing and returns null, leaving the list unchanged.
        JobSearchCondition retCondition = null;
        for (int i = 0; i < m_conditions.size(); ++i) {
            JobSearchCondition tempCondition = m_conditions.get(i);
            if (tempCondition.getId() == delConditionId) {
                retCondition = tempCondition;
                m_conditions.remove(i);
            }
        }
        
        return retCondition;
    }
}
