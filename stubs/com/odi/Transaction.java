/*
 * Stand-in for the ObjectStore object database (com.odi), written for this build from the way the
 * project calls it; the product itself is not available from any registry.
 */
package com.odi;

import java.util.Iterator;

/**
 * A transaction of a session. Types as the callers pass them: 6 reads only, 7 updates. Commit
 * writes the changes to the session's databases (a transaction that reads only writes nothing);
 * abort throws them away, and the objects they touched load again from the last commit. The retain
 * mode of commit and abort leaves loaded objects usable after the transaction in every case.
 */
public class Transaction {

    private static final int READ_ONLY = 6;

    private final Session session;
    private final int type;
    private boolean active = true;

    private Transaction(Session session, int type) {
        this.session = session;
        this.type = type;
    }

    /** Starts a transaction in the calling thread's session; TransactionInProgressException if it has one. */
    public static Transaction begin(int type) {
        Session s = Session.current();
        Transaction t = new Transaction(s, type);
        s.setTransaction(t);
        return t;
    }

    /** The transaction of the calling thread's session; NoTransactionInProgressException if none. */
    public static Transaction current() {
        return Session.current().currentTransaction();
    }

    public static boolean inTransaction() {
        Session s = Session.getCurrent();
        return s != null && s.inTransaction();
    }

    public int getType() {
        return type;
    }

    public synchronized boolean isActive() {
        return active;
    }

    public void commit() {
        commit(0);
    }

    public void commit(int retain) {
        checkpoint(retain);
        end();
    }

    /** Writes the changes and goes on with the same transaction. */
    public void checkpoint(int retain) {
        if (!isActive()) {
            throw new NoTransactionInProgressException("transaction already ended");
        }
        if (type != READ_ONLY) {
            for (Iterator i = session.databases().iterator(); i.hasNext();) {
                ((Database) i.next()).commitChanges();
            }
        }
    }

    public void abort() {
        abort(0);
    }

    public void abort(int retain) {
        if (!isActive()) {
            throw new NoTransactionInProgressException("transaction already ended");
        }
        try {
            for (Iterator i = session.databases().iterator(); i.hasNext();) {
                ((Database) i.next()).discardChanges();
            }
        } finally {
            end();
        }
    }

    private void end() {
        synchronized (this) {
            active = false;
        }
        session.setTransaction(null);
    }
}
