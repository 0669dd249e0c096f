/*
 * Hands out reusable objects and asks the factory for a new one only when no idle object is
 * waiting. checkOut moves an object into a map that records its checkout time, and checkIn moves
 * it back to the idle list, rejecting any object not in that map. Both methods are synchronized on
 * the pool, so the two collections change together.
 */
package com.fensaro.utilities;

import java.util.HashMap;
import java.util.LinkedList;


public class ObjectPool {

	// checked-out objects mapped to their checkout time
	private java.util.HashMap lockedElements;
	/**
	 * Idle objects, taken from the front and returned to the back, so reuse is first in, first
	 * out.
	 */
	private java.util.LinkedList unlockedElements;
	/**
	 * Counts objects created by the factory; reuse and checkIn leave it unchanged, so it equals
	 * idle plus checked-out objects.
	 */
	private int poolSize;
	private ObjectFactory factory;
	
	public int getPoolSize() {
		return poolSize;
	}
	
	
	private ObjectPool(int initialMaxPoolSize, ObjectFactory newFactory) {
		this(newFactory);
		maxPoolSize= initialMaxPoolSize;
	}

	private int maxPoolSize= -1;

	public synchronized Object checkOut() { 
		
	    if (factory == null) {
            throw new RuntimeException("ObjectFactory of pool " + this + " is null! cannot create object.");
		}
		
		Object o = null; 
		
        if (unlockedElements.size() > 0) { 

            o = unlockedElements.removeFirst();

        } else { 

            o = factory.createObject(); 
			poolSize++;
 
        }
         
        Long aTimeMillis = new Long(System.currentTimeMillis()); 
 
        lockedElements.put(o, aTimeMillis); 
 
        return o; 
 
    } 
     
    public synchronized void checkIn(Object o) { 

		if (factory == null) {
			throw new RuntimeException(
		        "ObjectFactory of pool " + this + 
				" is null! cannot checkin object.");
		}

        if (lockedElements.containsKey(o)) { 

            lockedElements.remove(o); 
            unlockedElements.addLast(o); 

        } else { 

            throw new RuntimeException("Pool " + this + " does not contains object [" + o + "]");

        }
 
    } 
    


    public ObjectPool(ObjectFactory newFactory) { 
		if (newFactory == null) {
			throw new RuntimeException(
				"Null ObjectFactory. Cannor create pool");
		}
		factory = newFactory;
		lockedElements = new HashMap();
		unlockedElements = new LinkedList();
		poolSize = 0;
    } 
}
