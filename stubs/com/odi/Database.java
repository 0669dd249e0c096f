/*
 * Stand-in for the ObjectStore object database (com.odi), written for this build from the way the
 * project calls it; the product itself is not available from any registry.
 */
package com.odi;

/**
 * A database: one file holding the objects reachable from its roots. Open modes as the callers
 * pass them: 6 opens for reading only, any other mode (7) for update. A database is opened once per
 * file in the process and shared by every session; each session that opens it writes its changes
 * when its transactions commit.
 */
public abstract class Database {

    /** The open mode of the callers that only read. */
    static final int READ_ONLY = 6;

    protected Database() {
    }

    /** Opens the database in the named file; DatabaseNotFoundException if there is none. */
    public static Database open(String name, int mode) {
        Database db = com.odi.imp.Database.forFile(name, false);
        db.open(mode);
        return db;
    }

    /** Makes a new, empty database in the named file, in place of any that was there. */
    public static Database create(String name, int permissions) {
        Database db = com.odi.imp.Database.forFile(name, true);
        db.open(0);
        return db;
    }

    /** Opens this database again after close, in the given mode. */
    public void open(int mode) {
        openFile(mode != READ_ONLY);
        Session.current().addDatabase(this);
    }

    public abstract void close();

    /** Closes the database and deletes its files. */
    public abstract void destroy();

    public abstract boolean isOpen();

    public abstract String getPath();

    /** The value stored under the root name; DatabaseRootNotFoundException if there is none. */
    public abstract Object getRoot(String name);

    /** Replaces the value of an existing root. */
    public abstract void setRoot(String name, Object value);

    /** Adds a root; DatabaseRootAlreadyExistsException if the name is taken. */
    public abstract void createRoot(String name, Object value);

    public abstract void destroyRoot(String name);

    public abstract DatabaseRootEnumeration getRoots();

    public DatabaseSegmentEnumeration getSegments() {
        return new DatabaseSegmentEnumeration(new Segment(this));
    }

    /** Drops from the file every object that no root reaches any more. */
    public abstract void GC();

    protected abstract void openFile(boolean update);

    protected abstract void fetchObject(IPersistent object);

    protected abstract void markDirty(IPersistent object);

    /** Writes the changes made since the last commit or abort. */
    protected abstract void commitChanges();

    /** Throws away the changes made since the last commit; changed objects load again. */
    protected abstract void discardChanges();

    protected abstract java.util.Iterator objectsOf(Class type);
}
