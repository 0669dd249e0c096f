/*
 * Stand-in for the ObjectStore object database (com.odi), written for this build from the way the
 * project calls it; the product itself is not available from any registry.
 */
package com.odi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.WeakHashMap;

/**
 * A context of work: the threads that joined it share its transaction and the databases opened in
 * it. A thread that joined no session works in the global session, made when first needed.
 */
public class Session {

    private static final WeakHashMap joined = new WeakHashMap();
    private static Session global;
    private static int made;

    private final String name;
    private boolean active = true;
    private Transaction transaction;
    private final LinkedHashSet databases = new LinkedHashSet();

    private Session(String name) {
        this.name = name;
    }

    /** A new session; threads take part in it by join. */
    public static Session create(String host, Properties properties) {
        synchronized (joined) {
            return new Session("session-" + (++made));
        }
    }

    /** The global session, which every thread that joined no other session works in. */
    public static Session createGlobal(String host, Properties properties) {
        synchronized (joined) {
            if (global == null || !global.active) {
                global = new Session("global-" + (++made));
            }
            return global;
        }
    }

    public static Session getGlobal() {
        synchronized (joined) {
            return global;
        }
    }

    /** The session of the calling thread: the one it joined, else the global one (possibly null). */
    public static Session getCurrent() {
        synchronized (joined) {
            Session s = (Session) joined.get(Thread.currentThread());
            return s != null ? s : global;
        }
    }

    static Session current() {
        Session s = getCurrent();
        return s != null ? s : createGlobal(null, null);
    }

    /**
     * The calling thread takes part in this session. Joining the session the thread is in already
     * does nothing; ObjectStoreException if it is in another one.
     */
    public void join() {
        synchronized (joined) {
            if (!active) {
                throw new ObjectStoreException("session terminated: " + name);
            }
            Session in = (Session) joined.get(Thread.currentThread());
            if (in != null && in != this && in.active) {
                throw new ObjectStoreException("thread already in session " + in.name);
            }
            joined.put(Thread.currentThread(), this);
        }
    }

    /** The calling thread leaves the session it joined. */
    public static void leave() {
        synchronized (joined) {
            joined.remove(Thread.currentThread());
        }
    }

    /** Ends the session, aborting its transaction; its threads leave it. */
    public void terminate() {
        Transaction t;
        synchronized (joined) {
            t = transaction;
        }
        if (t != null && t.isActive()) {
            t.abort();
        }
        synchronized (joined) {
            active = false;
            for (Iterator i = joined.values().iterator(); i.hasNext();) {
                if (i.next() == this) {
                    i.remove();
                }
            }
            if (global == this) {
                global = null;
            }
        }
    }

    public boolean isActive() {
        synchronized (joined) {
            return active;
        }
    }

    public String getName() {
        return name;
    }

    public boolean inTransaction() {
        synchronized (joined) {
            return transaction != null;
        }
    }

    /** The session's transaction; NoTransactionInProgressException if there is none. */
    public Transaction currentTransaction() {
        synchronized (joined) {
            if (transaction == null) {
                throw new NoTransactionInProgressException(name);
            }
            return transaction;
        }
    }

    void setTransaction(Transaction t) {
        synchronized (joined) {
            if (t != null && transaction != null) {
                throw new TransactionInProgressException(name);
            }
            transaction = t;
        }
    }

    void addDatabase(Database db) {
        synchronized (joined) {
            databases.add(db);
        }
    }

    List databases() {
        synchronized (joined) {
            List open = new ArrayList();
            for (Iterator i = databases.iterator(); i.hasNext();) {
                Database db = (Database) i.next();
                if (db.isOpen()) {
                    open.add(db);
                }
            }
            return open;
        }
    }
}
