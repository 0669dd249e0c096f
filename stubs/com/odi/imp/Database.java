/*
 * Stand-in for the ObjectStore object database (com.odi), written for this build from the way the
 * project calls it; the product itself is not available from any registry.
 */
package com.odi.imp;

import com.odi.AccessViolationException;
import com.odi.ClassInfo;
import com.odi.ClassNotRegisteredException;
import com.odi.DatabaseFormatException;
import com.odi.DatabaseNotFoundException;
import com.odi.DatabaseRootAlreadyExistsException;
import com.odi.DatabaseRootEnumeration;
import com.odi.DatabaseRootNotFoundException;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.IncompatibleClassException;
import com.odi.ObjectStoreException;
import com.odi.ReferencedObjectNotFoundException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * The database file and the objects loaded from it.
 * <p>
 * The file is a log: after a header, each commit appends the objects and roots it changed and ends
 * with a commit mark; opening replays the log, the last entry of each object or root winning, and
 * ignores a commit cut short. An object entry holds its class name and the values its
 * flushContents gave, written with Java serialization; a persistent object met among them is
 * written as its number in this database, and made an instance of on reading (through its
 * ClassInfo, left unloaded until ObjectStore.fetch). Values that are not persistent (strings,
 * numbers, arrays, java.util collections, other Serializable objects) are stored whole. GC rewrites
 * the file with the objects the roots still reach.
 * <p>
 * One copy of the objects is kept per file and shared by all sessions. A commit writes the roots,
 * the objects marked with ObjectStore.dirty, the changed com.odi.util collections, and every object
 * they reach that the database does not hold yet; an abort makes the changed objects load again
 * from the file. An object of another database that is reached gets a number here as well, and this
 * database keeps the values it had then, read back as an object of its own once the file is opened
 * anew. Several processes must not open the same file at once.
 */
public class Database extends com.odi.Database {

    /** Fields not loaded yet: negative, and bit 2 so that a setter calls dirty, which loads first. */
    static final byte HOLLOW = (byte) 0x82;
    /** Loaded and unchanged: a setter must call dirty before writing. */
    static final byte CLEAN = 2;
    /** Loaded and marked changed. */
    static final byte DIRTY = 1;

    private static final byte[] HEADER = "ObjectStore stand-in database 1\n".getBytes();
    private static final byte OBJECT = 'O';
    private static final byte ROOT = 'R';
    private static final byte ROOT_GONE = 'X';
    private static final byte COMMIT = 'C';

    private static final HashMap files = new HashMap();

    private final File file;
    private boolean opened;
    private boolean update;
    private boolean destroyed;
    private long length = -1;

    /* as last committed */
    private final HashMap records = new HashMap();
    private final LinkedHashMap roots = new LinkedHashMap();
    private long nextId = 1;

    /* in memory */
    private final HashMap instances = new HashMap();
    private final LinkedHashMap rootValues = new LinkedHashMap();
    private final HashSet destroyedRoots = new HashSet();
    private final IdentityHashMap dirty = new IdentityHashMap();
    private final IdentityHashMap collections = new IdentityHashMap();
    private final IdentityHashMap loading = new IdentityHashMap();
    /** Objects of other databases stored here too, by their number here. */
    private final IdentityHashMap foreign = new IdentityHashMap();

    private static final class Record {
        final String type;
        final byte[] data;

        Record(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    /** A persistent object inside stored values: its number in the database. */
    private static final class Ref implements Serializable {
        private static final long serialVersionUID = 1L;
        final long id;

        Ref(long id) {
            this.id = id;
        }
    }

    private Database(File file) {
        this.file = file;
    }

    /** The database of the named file, made empty first when create is set. */
    public static com.odi.Database forFile(String name, boolean create) {
        File f = new File(name).getAbsoluteFile();
        String key;
        try {
            key = f.getCanonicalPath();
        } catch (IOException e) {
            key = f.getPath();
        }
        synchronized (files) {
            Database db = (Database) files.get(key);
            if (create) {
                if (db != null) {
                    db.close();
                    db.destroyed = true;
                }
                db = new Database(f);
                db.createFile();
                files.put(key, db);
            } else if (db == null || db.destroyed) {
                if (!f.isFile()) {
                    throw new DatabaseNotFoundException(name);
                }
                db = new Database(f);
                files.put(key, db);
            }
            return db;
        }
    }

    public String getPath() {
        return file.getPath();
    }

    public synchronized boolean isOpen() {
        return opened;
    }

    /* ---------- the file ---------- */

    /** The files a ".odb" database comes with, which the project copies and zips together with it. */
    private File[] companions() {
        String p = file.getPath();
        if (!p.endsWith(".odb")) {
            return new File[0];
        }
        String base = p.substring(0, p.length() - 4);
        return new File[] { new File(base + ".odf"), new File(base + ".odt") };
    }

    private void createFile() {
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory()) {
                throw new DatabaseNotFoundException("no directory " + dir);
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(HEADER);
                out.write(COMMIT);
                out.write(new byte[] { 0, 0, 0, 0, 0, 0, 0, 1 });
                out.getFD().sync();
            } finally {
                out.close();
            }
            File[] others = companions();
            for (int i = 0; i < others.length; i++) {
                new FileOutputStream(others[i]).close();
            }
        } catch (IOException e) {
            throw new AccessViolationException("cannot write " + file, e);
        }
        length = -1;
    }

    protected synchronized void openFile(boolean forUpdate) {
        if (destroyed || !file.isFile()) {
            throw new DatabaseNotFoundException(getPath());
        }
        if (!opened) {
            if (file.length() != length) {
                load();
            }
            opened = true;
        }
        if (forUpdate && !update) {
            if (!file.canWrite()) {
                throw new AccessViolationException("read-only file " + getPath());
            }
            update = true;
        }
    }

    /** Reads the whole log; forgets the objects loaded from an earlier state of the file. */
    private void load() {
        HashMap newRecords = new HashMap();
        LinkedHashMap newRoots = new LinkedHashMap();
        long newNext = 1;
        long valid;
        try {
            final long[] read = new long[1];
            DataInputStream in = new DataInputStream(new java.io.FilterInputStream(
                    new java.io.BufferedInputStream(new FileInputStream(file))) {
                public int read() throws IOException {
                    int b = super.read();
                    if (b >= 0) {
                        read[0]++;
                    }
                    return b;
                }

                public int read(byte[] b, int off, int len) throws IOException {
                    int n = super.read(b, off, len);
                    if (n > 0) {
                        read[0] += n;
                    }
                    return n;
                }
            });
            try {
                byte[] head = new byte[HEADER.length];
                try {
                    in.readFully(head);
                } catch (EOFException e) {
                    throw new DatabaseFormatException("not a database: " + getPath());
                }
                if (!Arrays.equals(head, HEADER)) {
                    throw new DatabaseFormatException("not a database: " + getPath());
                }
                valid = read[0];
                HashMap objs = new HashMap();
                LinkedHashMap rts = new LinkedHashMap();
                try {
                    while (true) {
                        int kind = in.read();
                        if (kind == OBJECT) {
                            long id = in.readLong();
                            String type = in.readUTF();
                            byte[] data = new byte[in.readInt()];
                            in.readFully(data);
                            objs.put(Long.valueOf(id), new Record(type, data));
                        } else if (kind == ROOT) {
                            String name = in.readUTF();
                            byte[] data = new byte[in.readInt()];
                            in.readFully(data);
                            rts.put(name, data);
                        } else if (kind == ROOT_GONE) {
                            rts.put(in.readUTF(), null);
                        } else if (kind == COMMIT) {
                            newNext = in.readLong();
                            newRecords.putAll(objs);
                            for (Iterator i = rts.entrySet().iterator(); i.hasNext();) {
                                Map.Entry e = (Map.Entry) i.next();
                                if (e.getValue() == null) {
                                    newRoots.remove(e.getKey());
                                } else {
                                    newRoots.put(e.getKey(), e.getValue());
                                }
                            }
                            objs.clear();
                            rts.clear();
                            valid = read[0];
                        } else {
                            break;
                        }
                    }
                } catch (EOFException e) {
                    // a commit cut short: what it wrote is ignored
                }
            } finally {
                in.close();
            }
            if (valid < file.length() && file.canWrite()) {
                RandomAccessFile raf = new RandomAccessFile(file, "rw");
                try {
                    raf.setLength(valid);
                } finally {
                    raf.close();
                }
            }
        } catch (IOException e) {
            throw new ObjectStoreException("cannot read " + getPath(), e);
        }
        records.clear();
        records.putAll(newRecords);
        roots.clear();
        roots.putAll(newRoots);
        nextId = newNext;
        length = valid;
        instances.clear();
        rootValues.clear();
        destroyedRoots.clear();
        dirty.clear();
        collections.clear();
        foreign.clear();
    }

    private void append(Map changed, Map rootChanges, Collection rootsGone) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buf);
        for (Iterator i = changed.entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry) i.next();
            Record r = (Record) e.getValue();
            out.writeByte(OBJECT);
            out.writeLong(((Long) e.getKey()).longValue());
            out.writeUTF(r.type);
            out.writeInt(r.data.length);
            out.write(r.data);
        }
        for (Iterator i = rootChanges.entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry) i.next();
            byte[] data = (byte[]) e.getValue();
            out.writeByte(ROOT);
            out.writeUTF((String) e.getKey());
            out.writeInt(data.length);
            out.write(data);
        }
        for (Iterator i = rootsGone.iterator(); i.hasNext();) {
            out.writeByte(ROOT_GONE);
            out.writeUTF((String) i.next());
        }
        out.writeByte(COMMIT);
        out.writeLong(nextId);
        out.flush();
        FileOutputStream f = new FileOutputStream(file, true);
        try {
            buf.writeTo(f);
            f.getFD().sync();
        } finally {
            f.close();
        }
        length = file.length();
    }

    /** Closes the database; changes not committed yet stay until a transaction commits or aborts. */
    public synchronized void close() {
        opened = false;
        update = false;
    }

    public void destroy() {
        synchronized (this) {
            close();
            destroyed = true;
            file.delete();
            File[] others = companions();
            for (int i = 0; i < others.length; i++) {
                others[i].delete();
            }
            new File(file.getPath().replaceAll("\\.odb$", "") + ".odx").delete();
        }
    }

    public synchronized void GC() {
        if (destroyed || !file.isFile()) {
            throw new DatabaseNotFoundException(getPath());
        }
        if (file.length() != length) {
            load();
        }
        HashSet live = new HashSet();
        ArrayDeque todo = new ArrayDeque();
        for (Iterator i = roots.values().iterator(); i.hasNext();) {
            todo.addAll(referencedIds((byte[]) i.next()));
        }
        while (!todo.isEmpty()) {
            Long id = (Long) todo.poll();
            Record r = (Record) records.get(id);
            if (r != null && live.add(id)) {
                todo.addAll(referencedIds(r.data));
            }
        }
        File tmp = new File(file.getPath() + ".gc");
        try {
            records.keySet().retainAll(live);
            instances.keySet().retainAll(live);
            foreign.values().retainAll(live);
            DataOutputStream out = new DataOutputStream(new java.io.BufferedOutputStream(new FileOutputStream(tmp)));
            try {
                out.write(HEADER);
                for (Iterator i = new TreeMap(records).entrySet().iterator(); i.hasNext();) {
                    Map.Entry e = (Map.Entry) i.next();
                    Record r = (Record) e.getValue();
                    out.writeByte(OBJECT);
                    out.writeLong(((Long) e.getKey()).longValue());
                    out.writeUTF(r.type);
                    out.writeInt(r.data.length);
                    out.write(r.data);
                }
                for (Iterator i = roots.entrySet().iterator(); i.hasNext();) {
                    Map.Entry e = (Map.Entry) i.next();
                    byte[] data = (byte[]) e.getValue();
                    out.writeByte(ROOT);
                    out.writeUTF((String) e.getKey());
                    out.writeInt(data.length);
                    out.write(data);
                }
                out.writeByte(COMMIT);
                out.writeLong(nextId);
            } finally {
                out.close();
            }
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            length = file.length();
        } catch (IOException e) {
            tmp.delete();
            throw new ObjectStoreException("cannot rewrite " + getPath(), e);
        }
    }

    /** The class names of the stored objects. */
    public synchronized String[] serverGetSchemaClasses() {
        TreeSet names = new TreeSet();
        for (Iterator i = records.values().iterator(); i.hasNext();) {
            names.add(((Record) i.next()).type);
        }
        return (String[]) names.toArray(new String[names.size()]);
    }

    /* ---------- roots ---------- */

    private boolean hasRoot(String name) {
        return rootValues.containsKey(name) || (roots.containsKey(name) && !destroyedRoots.contains(name));
    }

    public synchronized Object getRoot(String name) {
        checkOpen();
        if (rootValues.containsKey(name)) {
            return rootValues.get(name);
        }
        if (!hasRoot(name)) {
            throw new DatabaseRootNotFoundException(name);
        }
        Object value = decode((byte[]) roots.get(name));
        rootValues.put(name, value);
        return value;
    }

    public synchronized void setRoot(String name, Object value) {
        checkOpen();
        if (!hasRoot(name)) {
            throw new DatabaseRootNotFoundException(name);
        }
        rootValues.put(name, value);
    }

    public synchronized void createRoot(String name, Object value) {
        checkOpen();
        if (hasRoot(name)) {
            throw new DatabaseRootAlreadyExistsException(name);
        }
        destroyedRoots.remove(name);
        rootValues.put(name, value);
    }

    public synchronized void destroyRoot(String name) {
        checkOpen();
        if (!hasRoot(name)) {
            throw new DatabaseRootNotFoundException(name);
        }
        rootValues.remove(name);
        destroyedRoots.add(name);
    }

    public synchronized DatabaseRootEnumeration getRoots() {
        checkOpen();
        List names = new ArrayList();
        for (Iterator i = roots.keySet().iterator(); i.hasNext();) {
            Object name = i.next();
            if (!destroyedRoots.contains(name)) {
                names.add(name);
            }
        }
        for (Iterator i = rootValues.keySet().iterator(); i.hasNext();) {
            Object name = i.next();
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        return new DatabaseRootEnumeration(names);
    }

    private void checkOpen() {
        if (!opened) {
            throw new ObjectStoreException("database not open: " + getPath());
        }
    }

    /* ---------- objects ---------- */

    /** The object stored under the number, made (unloaded) the first time it is asked for. */
    private IPersistent instanceFor(long id) {
        Long key = Long.valueOf(id);
        IPersistent o = (IPersistent) instances.get(key);
        if (o != null) {
            return o;
        }
        Record r = (Record) records.get(key);
        if (r == null) {
            throw new ReferencedObjectNotFoundException(getPath() + "#" + id);
        }
        o = make(r.type);
        o.ODIsetRef(new ObjectReference(this, id));
        o.ODIsetState(HOLLOW);
        instances.put(key, o);
        // ObjectStore's class postprocessor adds a fetch to every accessor of a persistent class;
        // without it, an object is loaded as soon as it is reached
        fetchObject(o);
        return o;
    }

    private static IPersistent make(String type) {
        ClassInfo info = ClassInfo.get(type);
        IPersistent o = info.create();
        if (o != null) {
            return o;
        }
        try {
            Class c = info.getClassDescriptor();
            java.lang.reflect.Constructor k;
            try {
                k = c.getDeclaredConstructor(new Class[] { ClassInfo.class });
                k.setAccessible(true);
                return (IPersistent) k.newInstance(new Object[] { info });
            } catch (NoSuchMethodException e) {
                k = c.getDeclaredConstructor(new Class[0]);
                k.setAccessible(true);
                return (IPersistent) k.newInstance(new Object[0]);
            }
        } catch (Exception e) {
            ClassNotRegisteredException x = new ClassNotRegisteredException(type);
            x.initCause(e);
            throw x;
        }
    }

    protected synchronized void fetchObject(IPersistent o) {
        if (o.ODIgetState() >= 0 || loading.containsKey(o)) {
            return;
        }
        long id = o.ODIgetRef().getId();
        Record r = (Record) records.get(Long.valueOf(id));
        if (r == null) {
            throw new ReferencedObjectNotFoundException(getPath() + "#" + id);
        }
        loading.put(o, Boolean.TRUE);
        try {
            GenericObject contents = new GenericObject();
            contents.getValues().putAll((Map) decode(r.data));
            o.ODIsetState((byte) 0);
            o.initializeContents(contents);
            o.ODIsetState(CLEAN);
        } catch (RuntimeException e) {
            o.ODIsetState(HOLLOW);
            throw e;
        } finally {
            loading.remove(o);
        }
        if (o instanceof PersistentCollection) {
            collections.put(o, contents(o));
        }
    }

    protected synchronized void markDirty(IPersistent o) {
        if (o.ODIgetState() < 0) {
            fetchObject(o);
        }
        dirty.put(o, Boolean.TRUE);
        o.ODIsetState(DIRTY);
    }

    protected synchronized Iterator objectsOf(Class type) {
        List found = new ArrayList();
        HashMap fits = new HashMap();
        for (Iterator i = new TreeMap(records).entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry) i.next();
            String name = ((Record) e.getValue()).type;
            Boolean fit = (Boolean) fits.get(name);
            if (fit == null) {
                boolean f = type == null;
                if (!f) {
                    try {
                        f = type.isAssignableFrom(ClassInfo.get(name).getClassDescriptor());
                    } catch (ClassNotFoundException x) {
                        f = false;
                    }
                }
                fit = Boolean.valueOf(f);
                fits.put(name, fit);
            }
            if (fit.booleanValue()) {
                found.add(instanceFor(((Long) e.getKey()).longValue()));
            }
        }
        return found.iterator();
    }

    /* ---------- commit and abort ---------- */

    private static Object[] contents(Object c) {
        if (c instanceof Map) {
            Map m = (Map) c;
            Object[] a = new Object[m.size() * 2];
            int n = 0;
            for (Iterator i = m.entrySet().iterator(); i.hasNext();) {
                Map.Entry e = (Map.Entry) i.next();
                a[n++] = e.getKey();
                a[n++] = e.getValue();
            }
            return a;
        }
        return ((Collection) c).toArray();
    }

    private static boolean unchanged(Object c, Object[] before) {
        Object[] now = contents(c);
        if (now.length != before.length) {
            return false;
        }
        for (int i = 0; i < now.length; i++) {
            if (now[i] != before[i]) {
                return false;
            }
        }
        return true;
    }

    protected synchronized void commitChanges() {
        if (!opened) {
            return;
        }
        ArrayDeque queue = new ArrayDeque();
        List given = new ArrayList();
        long firstFree = nextId;
        IdentityHashMap flushed = new IdentityHashMap();
        LinkedHashMap changed = new LinkedHashMap();
        LinkedHashMap rootChanges = new LinkedHashMap();
        List rootsGone = new ArrayList();
        try {
            for (Iterator i = rootValues.entrySet().iterator(); i.hasNext();) {
                Map.Entry e = (Map.Entry) i.next();
                byte[] data = encode(e.getValue(), queue, given);
                if (!Arrays.equals(data, (byte[]) roots.get(e.getKey()))) {
                    rootChanges.put(e.getKey(), data);
                }
            }
            for (Iterator i = destroyedRoots.iterator(); i.hasNext();) {
                Object name = i.next();
                if (roots.containsKey(name) && !rootValues.containsKey(name)) {
                    rootsGone.add(name);
                }
            }
            queue.addAll(dirty.keySet());
            for (Iterator i = collections.entrySet().iterator(); i.hasNext();) {
                Map.Entry e = (Map.Entry) i.next();
                if (!unchanged(e.getKey(), (Object[]) e.getValue())) {
                    queue.add(e.getKey());
                }
            }
            while (!queue.isEmpty()) {
                IPersistent o = (IPersistent) queue.poll();
                Long id = (Long) foreign.get(o);
                if (id != null && o.ODIgetState() < 0) {
                    o.ODIgetRef().getDatabase().fetchObject(o);
                }
                if (flushed.containsKey(o) || o.ODIgetState() < 0) {
                    continue;
                }
                flushed.put(o, Boolean.TRUE);
                GenericObject contents = new GenericObject();
                o.flushContents(contents);
                byte[] data = encode(contents.getValues(), queue, given);
                if (id == null) {
                    id = Long.valueOf(o.ODIgetRef().getId());
                }
                Record old = (Record) records.get(id);
                String type = o.getClass().getName();
                if (old == null || !old.type.equals(type) || !Arrays.equals(old.data, data)) {
                    changed.put(id, new Record(type, data));
                }
            }
            if (!changed.isEmpty() || !rootChanges.isEmpty() || !rootsGone.isEmpty()) {
                if (!update) {
                    throw new AccessViolationException("database opened for reading only: " + getPath());
                }
                append(changed, rootChanges, rootsGone);
            }
        } catch (RuntimeException e) {
            forget(given, firstFree);
            throw e;
        } catch (IOException e) {
            forget(given, firstFree);
            throw new ObjectStoreException("cannot write " + getPath(), e);
        }
        records.putAll(changed);
        roots.putAll(rootChanges);
        roots.keySet().removeAll(rootsGone);
        for (Iterator i = flushed.keySet().iterator(); i.hasNext();) {
            IPersistent o = (IPersistent) i.next();
            if (foreign.containsKey(o)) {
                continue;
            }
            o.ODIsetState(CLEAN);
            if (o instanceof PersistentCollection) {
                collections.put(o, contents(o));
            }
        }
        dirty.clear();
        destroyedRoots.clear();
    }

    /** Takes back the numbers given out by a commit that failed. */
    private void forget(List given, long firstFree) {
        for (Iterator i = given.iterator(); i.hasNext();) {
            IPersistent o = (IPersistent) i.next();
            Long id = (Long) foreign.remove(o);
            if (id != null) {
                instances.remove(id);
            } else {
                instances.remove(Long.valueOf(o.ODIgetRef().getId()));
                o.ODIsetRef(null);
            }
        }
        nextId = firstFree;
    }

    protected synchronized void discardChanges() {
        List again = new ArrayList(dirty.keySet());
        for (Iterator i = collections.entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry) i.next();
            if (!unchanged(e.getKey(), (Object[]) e.getValue())) {
                again.add(e.getKey());
            }
        }
        dirty.clear();
        rootValues.clear();
        destroyedRoots.clear();
        for (Iterator i = again.iterator(); i.hasNext();) {
            IPersistent o = (IPersistent) i.next();
            o.ODIsetState(HOLLOW);
            if (o instanceof PersistentCollection) {
                fetchObject(o);
            }
        }
    }

    /* ---------- values ---------- */

    /**
     * The number of the object in this database. A new object gets one and is queued to be written;
     * so is an object of another database, of which this one then keeps a copy of its own.
     */
    private long idFor(IPersistent o, ArrayDeque queue, List given) {
        ObjectReference ref = o.ODIgetRef();
        if (ref != null && ref.getDatabase() == this) {
            return ref.getId();
        }
        Long known = (Long) foreign.get(o);
        if (known != null) {
            return known.longValue();
        }
        long id = nextId++;
        if (ref == null) {
            o.ODIsetRef(new ObjectReference(this, id));
        } else {
            foreign.put(o, Long.valueOf(id));
        }
        instances.put(Long.valueOf(id), o);
        given.add(o);
        queue.add(o);
        return id;
    }

    private byte[] encode(Object value, final ArrayDeque queue, final List given) {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try {
            ObjectOutputStream out = new ObjectOutputStream(buf) {
                {
                    enableReplaceObject(true);
                }

                protected Object replaceObject(Object o) {
                    if (o instanceof IPersistent) {
                        return new Ref(idFor((IPersistent) o, queue, given));
                    }
                    return o;
                }
            };
            out.writeObject(value);
            out.close();
        } catch (IOException e) {
            throw new ObjectStoreException("cannot store " + e.getMessage(), e);
        }
        return buf.toByteArray();
    }

    private Object decode(byte[] data) {
        return decode(data, null);
    }

    /** Reads stored values; the numbers of the persistent objects met are added to ids if given. */
    private Object decode(byte[] data, final Collection ids) {
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data)) {
                {
                    enableResolveObject(true);
                }

                protected Object resolveObject(Object o) {
                    if (o instanceof Ref) {
                        if (ids != null) {
                            ids.add(Long.valueOf(((Ref) o).id));
                        }
                        return instanceFor(((Ref) o).id);
                    }
                    return o;
                }

                protected Class resolveClass(ObjectStreamClass d) throws IOException, ClassNotFoundException {
                    try {
                        return super.resolveClass(d);
                    } catch (ClassNotFoundException e) {
                        ClassLoader context = Thread.currentThread().getContextClassLoader();
                        if (context == null) {
                            throw e;
                        }
                        return Class.forName(d.getName(), false, context);
                    }
                }
            };
            return in.readObject();
        } catch (ClassNotFoundException e) {
            ClassNotRegisteredException x = new ClassNotRegisteredException(e.getMessage());
            x.initCause(e);
            throw x;
        } catch (InvalidClassException e) {
            throw new IncompatibleClassException(e.getMessage(), e);
        } catch (IOException e) {
            throw new ObjectStoreException("cannot read an object of " + getPath(), e);
        }
    }

    private List referencedIds(byte[] data) {
        List ids = new ArrayList();
        decode(data, ids);
        return ids;
    }

    /** Loads the object and everything it reaches. */
    public static void deepFetch(Object root) {
        IdentityHashMap seen = new IdentityHashMap();
        final ArrayDeque todo = new ArrayDeque();
        todo.add(root);
        while (!todo.isEmpty()) {
            Object o = todo.poll();
            if (o == null || seen.put(o, Boolean.TRUE) != null) {
                continue;
            }
            Object values = o;
            if (o instanceof IPersistent) {
                IPersistent p = (IPersistent) o;
                if (p.ODIgetState() < 0 && p.ODIgetRef() != null) {
                    p.ODIgetRef().getDatabase().fetchObject(p);
                }
                GenericObject contents = new GenericObject();
                p.flushContents(contents);
                values = contents.getValues();
            }
            try {
                ObjectOutputStream out = new ObjectOutputStream(new OutputStream() {
                    public void write(int b) {
                    }

                    public void write(byte[] b, int off, int len) {
                    }
                }) {
                    {
                        enableReplaceObject(true);
                    }

                    protected Object replaceObject(Object x) {
                        if (x instanceof IPersistent) {
                            todo.add(x);
                            return null;
                        }
                        return x;
                    }
                };
                out.writeObject(values);
                out.close();
            } catch (IOException e) {
                // a value that cannot be serialised holds nothing the store loads
            }
        }
    }
}
