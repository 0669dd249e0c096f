/*
 * Hands out reusable objects: checkOut takes the oldest returned object or has the factory create
 * one, and checkIn moves it back. lockedElements maps each checked-out object to its checkout
 * time, unlockedElements queues returned ones, and both methods synchronize on the pool.
 */
package com.fensaro.utilities.pool;

import java.util.HashMap;
import java.util.LinkedList;

public class ObjectPool {
	
	private HashMap lockedElements;
	private LinkedList unlockedElements;
	
	/**
	 * Counts objects ever created, not those currently checked out.
	 */
	private int poolSize;
	private ObjectFactory factory;
	
	private int maxPoolSize = -1;

    private ObjectPool(int maxPoolSize, ObjectFactory factory) {
        this(factory);
        this.maxPoolSize = maxPoolSize;
    }

    public synchronized Object checkOut() {
        return checkOut(null);
    }

    public synchronized void checkIn(Object o) {
        if (factory == null) {
            throw new RuntimeException("ObjectFactory of pool " + this + " is null! cannot checkin object.");
        }
        // Lookup uses equals and hashCode, so an object never checked out, or already returned,
        // throws.
        if (lockedElements.containsKey(o)) {
            lockedElements.remove(o);
            unlockedElements.addLast(o);
        } else {
            throw new RuntimeException("Pool " + this + " does not contains object [" + o + "]");
        }
    }


	public ObjectPool(ObjectFactory factory) {
	    if (factory == null) {
	        throw new RuntimeException("Null ObjectFactory. Cannor create pool");
	    }
		this.factory = factory;
		lockedElements = new HashMap();
		unlockedElements = new LinkedList();
		poolSize = 0;
	}
	
	public synchronized Object checkOut(Object Arguments) {
	    Object o = null;
		// Returned objects are reused first, so poolSize grows only while every object is out.
		if (unlockedElements.size() > 0) {
			o = unlockedElements.removeFirst();
		} else {
		    //TODO: test maxPoolSize
			o = createObject(Arguments); 
			poolSize++;
		}
		Long now = new Long(System.currentTimeMillis());
		lockedElements.put(o, now);
	    return o;
	}
	
	private Object createObject(Object arguments) {
	    if (factory == null) {
	        throw new RuntimeException("ObjectFactory of pool " + this + " is null! cannot create object.");
	    }
	    // Null arguments select the factory's no-argument method.
	    if (arguments == null) {
	        return factory.createObject();
	    }
	    return factory.createObject(arguments);
	}
	
	public int getPoolSize() {
		return poolSize;
	}

}
