/*
 * Identifies a lockable resource by name and sequence number, and carries a lock-table row that
 * can be set only once. toString shows both values, as in ResourceId[name,seq].
 */
package com.fensaro.sync;

import java.io.Serializable;

public class ResourceId implements Serializable {

    private boolean[] lock_table_line;

    private String name;
    private int sequence;

    protected ResourceId(String name_, int seq_) {
	name = name_;
	sequence = seq_;
	lock_table_line = null;
    }


    protected boolean[] getLockTableLine() {
	return lock_table_line;
    }

    protected String getName() {
	return name;
    }

    protected int getSequence() {
	return sequence;
    }

    /**
     * A second call throws RuntimeException, so the row cannot be replaced after setup.
     */
    protected void setLockTableLine(boolean[] lockTableLine_) {
	if (lock_table_line == null)
	    lock_table_line = lockTableLine_;
	else
	    throw new RuntimeException("Dupla inicializacao de objeto");
    }

    public String toString() {
	return new StringBuffer("ResourceId[").append(this.getName()).append(",").append(this.getSequence())
		.append("]").toString();
    }
    
    private void debug(Object o) {
        System.out.println(o);
    }
}
