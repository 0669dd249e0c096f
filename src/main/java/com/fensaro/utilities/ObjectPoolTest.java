/*
 * Console checks for ObjectPool, run in order from main, each on a fresh pool whose factory yields
 * the strings "0", "1", "2", and so on. Failures in the null-factory and foreign-object cases are
 * printed rather than asserted, so the run continues to the final message.
 */
package com.fensaro.utilities;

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
			// The constructor throws at once for a null factory, so checkOut is never reached.
			ObjectPool op = new ObjectPool(null);
			
			Object o = op.checkOut();
			op.checkIn(o);
		}
		catch (Throwable t) {
			System.out.println(t);
		}
	}
	

	public void testFullPool() {
		ObjectFactory factory = new ObjectFactoryAdapter() {
			int i=0;
			public Object createObject() {
				return new String("" + i++);
			}
		};
		
		ObjectPool op = new ObjectPool(factory);
		
		final int MAX_POOL_SIZE=10000;
		String [] objects = new String[MAX_POOL_SIZE];
		// All 10000 objects are checked out before any returns, so the factory runs 10000 times
		// and poolSize ends at 10000.
		for (int i=0; i<MAX_POOL_SIZE; i++) {
			objects[i] = (String) op.checkOut();
		}
		
		for (int i=0; i<MAX_POOL_SIZE; i++) {
			op.checkIn(objects[i]);
		}
		
		System.out.println("Ending");
	}

	public void testNormalPool() {
		ObjectFactory factory = new ObjectFactoryAdapter() {
			int i=0;
			public Object createObject() {
				return new String("" + i++);
			}
		};
		
		ObjectPool op = new ObjectPool(factory);
		
		final int MAX_POOL_SIZE=10000;
		// After the first pass each checkOut reuses the object just checked in, so the factory
		// runs once and poolSize stays 1.
		for (int i=0; i<MAX_POOL_SIZE; i++) {
			Object o = op.checkOut();
			op.checkIn(o);
		}
		
		System.out.println("Ending");
	}
	
	
	public void testNotExistentObjectInPool() {
		ObjectFactory factory = new ObjectFactoryAdapter() {
			int i=0;
			public Object createObject() {
				return new String("" + i++);
			}
		};
		
		ObjectPool op = new ObjectPool(factory);
		
		try {
			// A new Object was never checked out, so checkIn throws and the message is printed.
			op.checkIn(new Object());
		}
		catch (Throwable t) {
			System.out.println(t);
		}
	}
}
