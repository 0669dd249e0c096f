/*
 * Runs four pool scenarios from main and prints the exceptions that the failing cases raise.
 */
package com.fensaro.utilities.pool;

public class ObjectPoolTest {

    public static void main(String[] args) {
        ObjectPoolTest opt = new ObjectPoolTest();
        opt.testNormalPool();
        opt.testFullPool();
        opt.testEmptyFactoryPool();
        opt.testNotExistentObjectInPool();
        System.out.println("Ending all tests");
	}
	
	public void testEmptyFactoryPool() {
	    try {
	        // The constructor rejects a null factory, so the RuntimeException is caught before
	        // checkOut runs.
	        ObjectPool op = new ObjectPool(null);
	        Object o = op.checkOut();
	        op.checkIn(o);
	    } catch(Throwable t) {
	        System.out.println(t);
        }
	}
	
	public void testFullPool() {
	    ObjectFactory factory = new ObjectFactoryAdapter() {
	        int i = 0;
	        
            public Object createObject() {
                // Each call yields a distinct string, 0, 1, 2 and so on, so every checked-out
                // object is its own key.
                return new String("" + i++);
            }};
        ObjectPool op = new ObjectPool(factory);
        int MAX_POOL_SIZE = 10000;
        String [] objects = new String[MAX_POOL_SIZE];
        // Nothing is returned during this loop, so the factory creates all 10000 and poolSize
        // reaches 10000.
        for (int i = 0; i < MAX_POOL_SIZE; i++) {
            objects[i] = (String)op.checkOut();
        }
        for (int i = 0; i < MAX_POOL_SIZE; i++) {
            op.checkIn(objects[i]);
        }
        System.out.println("Ending");
	}

	public void testNormalPool() {
        ObjectFactory factory = new ObjectFactoryAdapter() {
            int i = 0;

            public Object createObject() {
                return new String("" + i++);
            }};
        ObjectPool op = new ObjectPool(factory);
        int MAX_POOL_SIZE = 10000;
        for (int i = 0; i < MAX_POOL_SIZE; i++) {
            // Each object is returned before the next checkOut, so the first one created is reused
            // and poolSize stays 1.
            Object o = op.checkOut();
            op.checkIn(o);
        }
        System.out.println("Ending");
	}

	public void testNotExistentObjectInPool() {
        ObjectFactory factory = new ObjectFactoryAdapter() {
            int i = 0;

            public Object createObject() {
                return new String("" + i++);
            }};
        ObjectPool op = new ObjectPool(factory);
        try {
            // A fresh object was never checked out, so checkIn throws and the message is printed.
            op.checkIn(new Object());
        } catch(Throwable t) {
            System.out.println(t);
        }
	}
	
}
