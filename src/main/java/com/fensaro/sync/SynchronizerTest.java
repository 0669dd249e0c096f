/*
 * Drives a lock-table synchronizer through a fixed series of scenarios. Each scenario first loads
 * a resource table as text with Synchronizer.initResourceDefs, then fetches ResourceIds by index.
 * It then starts LockerThreads that share the same id array and feeds them numeric commands from
 * the main thread. The outcome is judged only by printed output: progress lines, debug messages,
 * and per-thread counts from requestsPending. Several later scenarios build square tables of
 * random size and issue random lock and unlock requests, then wait until the pending count stops
 * changing before reporting.
 */
package com.fensaro.sync;

import com.fensaro.monitor.memory.MemoryStatusMonitor;

import java.util.HashMap;

/**
 * An instance holds only a label. Every scenario works through static Synchronizer calls, so a
 * test must load its table before asking for ids or the count of ids.
 */
public class SynchronizerTest{
    private String name;
    
    public SynchronizerTest(String name){
        this.name = name;
    }
    
    /**
     * Runs the scenarios one after another on a single instance. testMultipleReentrantLocks and
     * testMultipleInvalidLocks run twice, and each run reloads its own table first.
     */
    public static void main(String[] args){
        // loadService is called on a Synchronizer and on a MemoryStatusMonitor before the first
        // table is loaded by any scenario.
        Synchronizer s = new Synchronizer();
        s.loadService();
        MemoryStatusMonitor m = new MemoryStatusMonitor();
        m.loadService();
        HashMap threadsInfo_ = s.threadsInfo_;
        HashMap threadsInfoByName = s.threadsInfoByName;
        SynchronizerTest st = new SynchronizerTest("Teste 1");
        st.testMultipleResourcesLockedByASingleThread();
        st.testMultipleInvalidLocks();
        st.testMultipleReentrantLocks();
        st.testSingleThread();
        st.testInfinitePostonementThread();
        st.testNonExcludingThread();
        st.testMultipleReentrantLocks();
        st.testMultipleInvalidLocks();
        st.testExcludingThread();
        st.testNonDeadlockedExcludingThread();
        st.testInvalidLockTable();
        st.testLargeLockTable();
        st.testLockTableFullyBlockable();
        st.testLockTableFullyBlockableWithNFailedThreads();
        System.out.println("Ending all tests");
    }

    public void setUp(){
    }

    /**
     * Two threads share a two-row table of T/t values. t1 takes resource 0, and t2 takes and then
     * releases resource 1. t1 receives command 2 while it still holds resource 0.
     */
    public void testDeadlockExcludingThread(){
        // Each line is a resource name followed by one value per resource, so this string
        // describes a 2x2 table.
        String lockTableContents = "L1 T t \nL2 t T \n";
        Synchronizer.initResourceDefs(lockTableContents);
        
        // get Locks
        ResourceId[] lockIds = new ResourceId[2];
        lockIds[0] = Synchronizer.getResourceId(0);
        lockIds[1] = Synchronizer.getResourceId(1);

        LockerThread t1 = new LockerThread(lockIds);
        t1.start();
        LockerThread t2 = new LockerThread(lockIds);
        t2.start();
        
        // In this file, command 0 is sent where the later scenarios record a lock and command 1
        // where they record an unlock. Command 2 is the last command each thread gets. The second
        // argument is an index into lockIds.
        t1.exec(0,0);
        t2.exec(0,1);
        t2.exec(1,1);
        t1.exec(2);
        t2.exec(2);
        System.out.println("Ending ");
    }
    /**
     * Same table and opening moves as the deadlock scenario. Here t2 ends first, and t1 releases
     * resource 0 before its own command 2.
     */
    public void testExcludingThread(){
        String lockTableContents = "L1 T t \nL2 t T \n";
        Synchronizer.initResourceDefs(lockTableContents);
        
        // get Locks
        ResourceId[] lockIds = new ResourceId[2];
        lockIds[0] = Synchronizer.getResourceId(0);
        lockIds[1] = Synchronizer.getResourceId(1);

        LockerThread t1 = new LockerThread(lockIds);
        t1.start();
        LockerThread t2 = new LockerThread(lockIds);
        t2.start();
        
        t1.exec(0,0);
        t2.exec(0,1);
        t2.exec(1,1);
        t2.exec(2);
        System.out.println("Ending ");
        // t1 releases resource 0 only after t2 has already received command 2, so t1 ends holding
        // nothing.
        t1.exec(1,0);
        t1.exec(2);
        System.out.println("Ending");
    }
    
    /**
     * Three threads share a 3x3 table. t1 keeps resource 0 for the whole run. t2 and t3 each lock
     * and then release their own resource, indices 1 and 2. All three then receive command 2.
     */
    public void testInfinitePostonementThread(){
        String lockTableContents = "L1 T t t\nL2 t T t\nL3 t T t\n";
        Synchronizer.initResourceDefs(lockTableContents);
        
        // get Locks
        ResourceId[] lockIds = new ResourceId[3];
        lockIds[0] = Synchronizer.getResourceId(0);
        lockIds[1] = Synchronizer.getResourceId(1);
        lockIds[2] = Synchronizer.getResourceId(2);

        LockerThread t1 = new LockerThread(lockIds);
        t1.start();
        LockerThread t2 = new LockerThread(lockIds);
        t2.start();
        LockerThread t3 = new LockerThread(lockIds);
        t3.start();
        
        t1.exec(0,0);
        t2.exec(0,1);
        t2.exec(1,1);
        t3.exec(0,2);
        t3.exec(1,2);
        t1.exec(2);
        t2.exec(2);
        t3.exec(2);
        System.out.println("Ending ");
    }
    
	/**
	 * Each thread locks every resource in index order and then unlocks them in the same order. The
	 * main thread handles one thread completely before moving to the next.
	 */
	public void testMultipleInvalidLocks(){

        // Six rows, each with six T values, forming a square table.
        String lockTableContents = "L1 T T T T T T \n"
	+"L2 T T T T T T \n"
	+"L3 T T T T T T \n"
	+"L4 T T T T T T \n"
	+"L5 T T T T T T \n"
	+"L6 T T T T T T \n";		
        Synchronizer.initResourceDefs(lockTableContents);
        
		// get Locks
        ResourceId[] lockIds = new ResourceId[Synchronizer.getQtyResourceIds()];
        // Both arrays are sized from getQtyResourceIds after the table load, so there is one
        // LockerThread per resource id.
        LockerThread[] threads = new LockerThread[Synchronizer.getQtyResourceIds()];
		for(int i = 0; i< lockIds.length; i++)
		{
			lockIds[i] = Synchronizer.getResourceId(i);
		}
		
		// cria threads
		for(int i = 0; i< threads.length; i++)
		{
	       	threads[i] = new LockerThread(lockIds);
	       	threads[i].start();
		}
		
		// Equal to the number of resources here, so j visits each index 0..n-1. With the six-row
		// table that is six locks followed by six unlocks per thread.
		int qtdRepetitions = threads.length;
		
		for(int i = 0; i< threads.length; i++)
		{
			for(int j = 0; j< qtdRepetitions; j++)
			{
				threads[i].exec(0, j);
			}
			for(int j = 0; j< qtdRepetitions; j++)
			{
				threads[i].exec(1, j);
			}
		}
		
		for(int i = 0; i< threads.length; i++)
		{
        	// Command 2 is sent only after every thread has been given all of its locks and
        	// unlocks.
        	threads[i].exec(2);
		}
        System.out.println("Ending ");
    }

    /**
     * Thread i only ever names resource i, so no two threads request the same index. Each thread
     * locks its resource five times in a row. Only after all threads have locked does any of them
     * start unlocking.
     */
    public void testMultipleReentrantLocks(){

        String lockTableContents =							 
                             "L1 f f f f f f \n"
							+"L2 f f f f f f \n"
							+"L3 f f f f f f \n"
							+"L4 f f f f f f \n"
							+"L5 f f f f f f \n"
							+"L6 f f f f f f \n"
							;
        Synchronizer.initResourceDefs(lockTableContents);
        
		// get Locks
        ResourceId[] lockIds = new ResourceId[Synchronizer.getQtyResourceIds()];
        LockerThread[] threads = new LockerThread[Synchronizer.getQtyResourceIds()];
		for(int i = 0; i< lockIds.length; i++)
		{
			lockIds[i] = Synchronizer.getResourceId(i);
		}
		
		// cria threads
		for(int i = 0; i< threads.length; i++)
		{
	       	threads[i] = new LockerThread(lockIds);
	       	threads[i].start();
		}
		
		
		// The same count drives the unlock loop below, so each thread's five locks are matched by
		// five unlocks of the same index.
		int qtdRepetitions = 5;
		
		for(int i = 0; i< threads.length; i++)
		{
			for(int j = 0; j< qtdRepetitions; j++)
			{
				threads[i].exec(0,i);
			}
		}
		
		for(int i = 0; i< threads.length; i++)
		{
			for(int j = 0; j< qtdRepetitions; j++)
			{
				threads[i].exec(1,i);
			}
		}
		
		for(int i = 0; i< threads.length; i++)
		{
        	threads[i].exec(2);
		}
        System.out.println("Ending ");
    }

	/**
	 * t1 repeatedly takes and releases resource 0 while t2 holds resource 1. The order is: t1 lock
	 * 0, t2 lock 1, t1 unlock 0, t1 lock 0, t2 unlock 1, t1 unlock 0.
	 */
	public void testNonDeadlockedExcludingThread(){
        String lockTableContents = "L1 T t \nL2 t T \n";
        Synchronizer.initResourceDefs(lockTableContents);
        
        // get Locks
        ResourceId[] lockIds = new ResourceId[2];
        lockIds[0] = Synchronizer.getResourceId(0);
        lockIds[1] = Synchronizer.getResourceId(1);

        LockerThread t1 = new LockerThread(lockIds);
        t1.start();
        LockerThread t2 = new LockerThread(lockIds);
        t2.start();
        
        t1.exec(0,0);
        t2.exec(0,1);
        t1.exec(1,0);
        t1.exec(0,0);
        t2.exec(1,1);
        t1.exec(1,0);
        t1.exec(2);
        t2.exec(2);

        // The same six-step sequence and command 2 are issued a second time to the same two
        // threads.
        t1.exec(0,0);
        t2.exec(0,1);
        t1.exec(1,0);
        t1.exec(0,0);
        t2.exec(1,1);
        t1.exec(1,0);
        t1.exec(2);
        t2.exec(2);
System.out.println("Ending ");
       	return;
    }

    /**
     * The two threads never name the same index in the same step. (1*i)%2 gives t1 the sequence
     * 0,1,0,1,0, while (i+1)%2 gives t2 the sequence 1,0,1,0,1.
     */
    public void testNonExcludingThread(){
        String lockTableContents = "L1 f f \nL2 f f \n";
        Synchronizer.initResourceDefs(lockTableContents);
        
        // get Locks
        ResourceId[] lockIds = new ResourceId[2];
        lockIds[0] = Synchronizer.getResourceId(0);
        lockIds[1] = Synchronizer.getResourceId(1);

        LockerThread t1 = new LockerThread(lockIds);
        t1.start();
        LockerThread t2 = new LockerThread(lockIds);
        t2.start();
        // First pattern: both threads lock, then both unlock, with their commands interleaved.
        for(int i = 0; i < 5; i++)
        {
	        t1.exec(0,(1*i) % 2);
	        t2.exec(0,(i+1) % 2);
	        t1.exec(1,(1*i) % 2);
	        t2.exec(1,(i+1) % 2);
        }

        // Second pattern: t1 locks and unlocks completely before t2 starts.
        for(int i = 0; i < 5; i++)
        {
	        t1.exec(0,(1*i) % 2);
	        t1.exec(1,(1*i) % 2);
	        t2.exec(0,(i+1) % 2);
	        t2.exec(1,(i+1) % 2);
        }

        // Third pattern: t2's lock and unlock both happen while t1 still holds its resource.
        for(int i = 0; i < 5; i++)
        {
	        t1.exec(0,(1*i) % 2);
	        t2.exec(0,(i+1) % 2);
	        t2.exec(1,(i+1) % 2);
	        t1.exec(1,(1*i) % 2);
        }

        t1.exec(2);
        t2.exec(2);
		System.out.println("Ending ");
	    return;
    }

    /**
     * A single thread alternates between resources 0 and 1. res = i % 2 gives ten lock/unlock
     * pairs, five on each resource.
     */
    public void testSingleThread(){ // deve funcionar normalmente
        String lockTableContents = "L1 F F \nL2 F F \n";
        Synchronizer.initResourceDefs(lockTableContents);
        
        // get Locks
        ResourceId[] lockIds = new ResourceId[2];
        lockIds[0] = Synchronizer.getResourceId(0);
        lockIds[1] = Synchronizer.getResourceId(1);

        LockerThread t1 = new LockerThread(lockIds);
        t1.start();
		int res;
        // Each pass locks and then unlocks the same index before moving on, so at most one
        // resource is held at a time.
        for(int i = 0; i < 10; i++)
        {
        	res = i % 2;
        	t1.exec(0,res);
        	t1.exec(1,res);
        }
        t1.exec(2);
		System.out.println("Ending ");
	    return;
    }
    /**
     * Each malformed table gets its own try block that catches Throwable and prints it. An
     * exception from one table therefore does not stop the remaining cases. None of the cases
     * checks whether anything was actually thrown.
     */
    public void testInvalidLockTable(){
        // A row holds more values than there are rows.
        String numColumnsGTNumLines_1 = "L1 T t t\nL2 t T \n";
        String numColumnsGTNumLines_2 = "L1 T t t\nL2 T t t\nL3 t T t t\n";
        // A row holds fewer values than there are rows.
        String numColumnsLTNumLines_1 = "L1 T \nL2 t T \n";
        String numColumnsLTNumLines_2 = "L1 T t T\nL2 T t\nL3 t T t\n";
        // Some values are tokens other than a single letter, such as "true" and "x".
        String invalidValue_1 = "L1 T t T\nL2 T true true\nL3 t T t\n";
        String invalidValue_2 = "L1 T t T\nL2 T t t\nL3 t T x\n";
        // A resource name appears twice: L1 in the first string, L2 in the second. Both strings
        // also contain an x value.
        String duplicatedResource_1 = "L1 T t T\nL2 T t t\nL1 t T x\n";
        String duplicatedResource_2 = "L1 T t T\nL2 T t t\nL2 t T x\n";
        
        // Values differ across the diagonal. For example, row L1 column 2 is f while row L2 column
        // 1 is t.
        String nonSimetricMatrix_1 = "L1 t f t\nL2 t t t\nL3 t t t\n";
        String nonSimetricMatrix_2 = "L1 t f f\nL2 f t f\nL3 f t t\n";
        
        // Rows use a "name = values" layout with six values each, instead of the name-then-values
        // layout used elsewhere.
        String nonSimetricMatrix_3 = "__1 = t f f f f f\n__2 = f t t t t f\n__3 = f t t t t f\n__4 = f t t t t f\n__5 = f t t t t f\n__6 = f f f f t f\n";
        // The empty string and null are passed to initResourceDefs just like the other tables.
        String empty_table = "";
        String null_table = null;

        
        try{
        	Synchronizer.initResourceDefs(numColumnsGTNumLines_1);
        }catch(Throwable t){
        	debug(t);
        }
        try{
        	Synchronizer.initResourceDefs(numColumnsGTNumLines_2);
        }catch(Throwable t){
        	debug(t);
        }
        try{
        	Synchronizer.initResourceDefs(numColumnsLTNumLines_1);
        }catch(Throwable t){
        	debug(t);
        }
        try{
        	Synchronizer.initResourceDefs(numColumnsLTNumLines_2);
        }catch(Throwable t){
        	debug(t);
        }
        try{
        	Synchronizer.initResourceDefs(invalidValue_1);
        }catch(Throwable t){
        	debug(t);
        }
        try{
        	Synchronizer.initResourceDefs(invalidValue_2);
        }catch(Throwable t){
        	debug(t);
        }
        try{
        	Synchronizer.initResourceDefs(duplicatedResource_1);
        }catch(Throwable t){
        	debug(t);
        }
        try{
        	Synchronizer.initResourceDefs(duplicatedResource_2);
        }catch(Throwable t){
        	debug(t);
        }

        try{
        	Synchronizer.initResourceDefs(nonSimetricMatrix_1);
        }catch(Throwable t){
        	debug(t);
        }
        try{
        	Synchronizer.initResourceDefs(nonSimetricMatrix_2);
        }catch(Throwable t){
        	debug(t);
        }
		
        try{
        	Synchronizer.initResourceDefs(nonSimetricMatrix_3);
        }catch(Throwable t){
        	debug(t);
        }

        try{
        	Synchronizer.initResourceDefs(empty_table);
        }catch(Throwable t){
        	debug(t);
        }
        
        try{
        	Synchronizer.initResourceDefs(null_table);
        }catch(Throwable t){
        	debug(t);
        }

		System.out.println("Ending ");

		return;
    }
    /**
     * Builds an n x n table of F values and runs one thread per resource. Each request picks a
     * random thread and locks then unlocks that thread's own resource. All threads are then
     * stopped, and the test waits for pending requests to settle before reporting.
     */
    public void testLargeLockTable(){
		int MAX_SIZE = 100;
		// Math.random() is below 1, so tableSize falls in 0..99. A size of 0 produces an empty
		// table string, no threads, and loops that do nothing.
		int tableSize = (int) (Math.random() * MAX_SIZE);
		
		// Capacity estimate: 2 characters per " F" cell plus 11 per row for the name and newline.
		// For n=3 this gives 18+33=51, while the real rows such as "Resource0 F F F\n" are 16
		// characters each, 48 in total.
		int estimatedTableBufferSize = (tableSize * tableSize * 2 + tableSize * 11);
		StringBuffer tableBuffer = new StringBuffer(estimatedTableBufferSize);
		for(int i = 0; i < tableSize; i++)
		{
			tableBuffer.append(new StringBuffer("Resource").append(i).toString());
			for(int j = 0; j < tableSize; j++)
			{
				tableBuffer.append(" F");
			}
			tableBuffer.append("\n");
		}
		
		String table = tableBuffer.toString();
		
        // get Locks
		Synchronizer.initResourceDefs(table);
        ResourceId[] lockIds = new ResourceId[tableSize];
		
		for(int i = 0; i< lockIds.length; i++)
		{
			lockIds[i] = Synchronizer.getResourceId(i);
		}
		
		// cria threads
		LockerThread[] threads = new LockerThread[tableSize];
		for(int i = 0; i< threads.length; i++)
		{
	       	threads[i] = new LockerThread(lockIds);
	       	threads[i].start();
		}
		// The request count grows as n^1.5, truncated to an int. For example, n=16 gives 64
		// requests and n=50 gives 353.
		int qtyRequests = (int) (Math.pow(tableSize, 1.5));
		for(int i=0; i < qtyRequests;i++)
		{
			System.out.println(new StringBuffer("Processing request #").append(i).append(" of ").append(qtyRequests).toString());
			int threadId = (int) (Math.random() * tableSize);
			// The resource index equals the thread index, so each thread only ever requests its
			// own resource and no two threads compete for one.
			int resourceId = threadId;
			threads[threadId].exec(0,resourceId);
			threads[threadId].exec(1,resourceId);
		}
		
		for(int i = 0; i< tableSize; i++)
		{
			threads[i].exec(2);
		}
		
		
		
		// wait until the number of pending requests stops changing
		int lastTotalOfPendingRequests = -1;
		int totalOfPendingRequests = 0;
		while(lastTotalOfPendingRequests != totalOfPendingRequests)
		{
			lastTotalOfPendingRequests = totalOfPendingRequests;
			totalOfPendingRequests = 0;
			for(int i = 0; i< tableSize; i++)
			{
				int pendReq = threads[i].requestsPending();
				totalOfPendingRequests += pendReq;
			}
			try
			{
				Thread.sleep(100);
			}catch(InterruptedException ie){}
		}
		
		// The count is taken again after the wait settles. Every thread still reporting pending
		// requests is printed as an error, along with the total.
		boolean pending = false;
		totalOfPendingRequests = 0;
		for(int i=0; i < tableSize;i++)
        {
			int pendReq;
        	if((pendReq = threads[i].requestsPending()) > 0)
        	{
        		pending = true;
        		totalOfPendingRequests += pendReq;
        		debug(new StringBuffer("Error: ").append(threads[i]).append("has ")
                	.append(pendReq).append(" requests pending").toString());
        	}
        }
		if(!pending)
		{
			debug(new StringBuffer("#").append(tableSize).append(" Threads finished processing #")
        		.append(qtyRequests).append(" with no requests pending").toString());
		}
		else
		{
			debug(new StringBuffer("#").append(tableSize).append(" Threads processed #").append(qtyRequests)
        		.append(" and there are #").append(totalOfPendingRequests).append(" requests pending").toString());
		}

        System.out.println("Ending ");
 
        return;
    }

    /**
     * Every cell is T, and there are three threads per resource. Each thread is tied to one
     * randomly chosen resource and cycles lock, unlock, lock as it is drawn at random. Any locks
     * still held are released before command 2, and the pending count is reported both before and
     * after that point.
     */
    public void testLockTableFullyBlockable(){
		int MAX_RESOURCES_SIZE = 3;
		
		// utilize (x * qtyResources) threads as necessary
		int THREADS_PRE_RESOURCE_RATIO = 3;
		
		// The +1 keeps the size in 1..3, so there are 3 to 9 threads.
		int tableSize = ((int) (Math.random() * MAX_RESOURCES_SIZE)) + 1;
		int estimatedTableBufferSize = (tableSize * tableSize * 2 + tableSize * 11);
		StringBuffer tableBuffer = new StringBuffer(estimatedTableBufferSize);
		for(int i = 0; i < tableSize; i++)
		{
			tableBuffer.append(new StringBuffer("Resource").append(i).toString());
			for(int j = 0; j < tableSize; j++)
			{
				tableBuffer.append(" T");
			}
			tableBuffer.append("\n");
		}
		
		String table = tableBuffer.toString();
		
        // get Locks
		Synchronizer.initResourceDefs(table);
        ResourceId[] lockIds = new ResourceId[tableSize];
		
		for(int i = 0; i< lockIds.length; i++)
		{
			lockIds[i] = Synchronizer.getResourceId(i);
		}
		
		// cria threads
		int qtyThreads = (tableSize * THREADS_PRE_RESOURCE_RATIO);
		LockerThread[] threads = new LockerThread[qtyThreads];
		for(int i = 0; i< qtyThreads; i++)
		{
	       	threads[i] = new LockerThread(lockIds);
	       	threads[i].start();
		}
        
        // cria array de recursos usados
        int[] resourceToUse = new int[qtyThreads];
		boolean[] hasLockedTheResource = new boolean[qtyThreads];
		boolean[] hasUnlockedTheResource = new boolean[qtyThreads];
		
		for(int i = 0; i< qtyThreads; i++)
		{
			resourceToUse[i] = (int) (Math.random() * tableSize);
			hasLockedTheResource[i] = false;
			hasUnlockedTheResource[i] = false;
		}
		
		// With 9 threads, 9^1.5 = 27 requests. With 3 threads, 3^1.5 truncates to 5.
		int qtyRequests = (int) (Math.pow(qtyThreads, 1.5));
		debug(new StringBuffer("Processing ").append(qtyRequests).append(" requests").toString());
		for(int i=0; i < qtyRequests;i++)
		{
			System.out.println(new StringBuffer("Processing request #").append(i).append(" of ").append(qtyRequests).toString());
			int threadId = (int) (Math.random() * qtyThreads);
			
			// Three states: never locked leads to a lock; locked but not yet unlocked leads to an
			// unlock; already unlocked leads to a relock that clears the unlock flag. A thread
			// drawn three times therefore gets lock, unlock, lock.
			if(!hasLockedTheResource[threadId])
			{ // thread ainda nao segurou nenhum recurso. lockar
				int resourceId = resourceToUse[threadId];
				hasLockedTheResource[threadId] = true;
				threads[threadId].exec(0,resourceId);
			}
			else if(!hasUnlockedTheResource[threadId])
			{
				int resourceId = resourceToUse[threadId];
				hasUnlockedTheResource[threadId] = true;
				threads[threadId].exec(1,resourceId);
			}
			else
			{
				// thread ja segurou e liberou. iniciar ciclo novamente
				int resourceId = resourceToUse[threadId];
				hasLockedTheResource[threadId] = true;
				hasUnlockedTheResource[threadId] = false;
				threads[threadId].exec(0,resourceId);
			}
		}
		
		// This snapshot is taken right after the random requests are issued and before any
		// release. It reports how many threads still have queued requests at that moment.
		int totalOfPendingRequests = 0;
		int totalOfPendingThreads = 0;
		int pendReq = 0;
        for(int i=0; i < qtyThreads;i++){
        	if((pendReq = threads[i].requestsPending()) > 0)
        	{
        		totalOfPendingThreads++;
        		totalOfPendingRequests += pendReq;
        		debug(new StringBuffer(threads[i].toString()).append("has ")
                	.append(pendReq).append(" requests pending").toString());
        	}
        }
		if(totalOfPendingThreads > 0)
		{
			debug(new StringBuffer("#").append(totalOfPendingThreads).append(" threads with requests pending").toString());
		}
		else
		{
			debug("No threads with requests pending. Rerun with larger table, less requests or more exclusions");
		}
        // liberar os recursos pendentes
        for(int i=0; i < qtyThreads;i++){
        	if(hasLockedTheResource[i] & (!hasUnlockedTheResource[i]))
        	{
        		hasUnlockedTheResource[i] = true;
        		threads[i].exec(1,resourceToUse[i]);
        	}
        }
        // as threads ainda podem estar execeutando requisições pendentes
		
		for(int i = 0; i< qtyThreads; i++)
		{
        	threads[i].exec(2);
		}
		
		// Uses the same settle-wait as the large-table test: it samples the total every 100 ms
		// until two consecutive samples match.
		int lastTotalOfPendingRequests = -1;
		totalOfPendingRequests = 0;
		while(lastTotalOfPendingRequests != totalOfPendingRequests)
		{
			lastTotalOfPendingRequests = totalOfPendingRequests;
			totalOfPendingRequests = 0;
			for(int i = 0; i< qtyThreads; i++)
			{
				int pr = threads[i].requestsPending();
				totalOfPendingRequests += pr;
			}
			try
			{	// one tenth of a seccond
				Thread.sleep(100);
			}catch(InterruptedException ie){}
		}
		
		boolean pending = false;
		totalOfPendingRequests = 0;
		for(int i=0; i < qtyThreads;i++)
        {
        	if((pendReq = threads[i].requestsPending()) > 0)
        	{
        		pending = true;
        		totalOfPendingRequests += pendReq;
        		debug(new StringBuffer("Error: ").append(threads[i]).append("has ")
                	.append(pendReq).append(" requests pending").toString());
        	}
        }
		if(!pending)
		{
			debug(new StringBuffer("#").append(qtyThreads).append(" Threads finished processing #")
        		.append(qtyRequests).append(" requests on #").append(tableSize)
        		.append(" resources with no requests pending").toString());
		}
		else
		{
			debug(new StringBuffer("#").append(qtyThreads).append(" Threads processed #").append(qtyRequests)
        		.append(" requests on #").append(tableSize).append(" resources and there are #")
        		.append(totalOfPendingRequests).append(" resource requests pending").toString());
		}

        System.out.println("Ending ");
 
        return;
    }

    /**
     * Prints the argument's string form on its own line. A null argument prints as "null".
     */
    public void debug(Object o){
        System.out.println(o);
        return;
    }    
    /* * simulates errors on each Thread running the LockTable*/
    public void testLockTableFullyBlockableWithNFailedThreads(){

// Together with the timestamp printed at the end, this lets the run time be read in milliseconds
// from the output.
debug(new StringBuffer("").append(System.currentTimeMillis()).toString());
		
		int MAX_RESOURCES_SIZE = 5;
		
		// utilize (x * qtyResources) threads as necessary
		int THREADS_PRE_RESOURCE_RATIO = 15;
		
		// probability that a thread forgets to unlock its locked resource
		// A thread that fails never unlocks the resource until the end of the test
		// This experiment tells if such behaviors are tolerable by the Locking System
		double FREQUENCY_MALFUNCTIONING_THREADS = 0.25;
		// maximum number of malfunctioning threads
		int MAX_QTY_MALFUNCTIONING_THREADS = 5;
		
		
		// The size falls in 1..5, giving 15 to 75 threads. The request counts are 15^1.5 truncated
		// to 58, and 75^1.5 truncated to 649.
		int tableSize = ((int) (Math.random() * MAX_RESOURCES_SIZE)) + 1;
		int estimatedTableBufferSize = (tableSize * tableSize * 2 + tableSize * 11);
		StringBuffer tableBuffer = new StringBuffer(estimatedTableBufferSize);
		for(int i = 0; i < tableSize; i++)
		{
			tableBuffer.append(new StringBuffer("Resource").append(i).toString());
			for(int j = 0; j < tableSize; j++)
			{
				tableBuffer.append(" T");
			}
			tableBuffer.append("\n");
		}
		
		String table = tableBuffer.toString();
		
        // get Locks
		Synchronizer.initResourceDefs(table);
        ResourceId[] lockIds = new ResourceId[tableSize];
		
		for(int i = 0; i< lockIds.length; i++)
		{
			lockIds[i] = Synchronizer.getResourceId(i);
		}
		
		// cria threads
		int qtyThreads = (tableSize * THREADS_PRE_RESOURCE_RATIO);
		LockerThread[] threads = new LockerThread[qtyThreads];
		for(int i = 0; i< qtyThreads; i++)
		{
	       	threads[i] = new LockerThread(lockIds);
	       	threads[i].start();
		}
        
        // cria array de recursos usados
        int[] resourceToUse = new int[qtyThreads];
		boolean[] hasLockedTheResource = new boolean[qtyThreads];
		boolean[] hasUnlockedTheResource = new boolean[qtyThreads];
		// Marks a thread that keeps its lock for the rest of the run. Such a thread is left out of
		// the release and the command 2 below, until after the final report.
		boolean[] hasFailedUnlockingTheResource = new boolean[qtyThreads];
		
		for(int i = 0; i< qtyThreads; i++)
		{
			resourceToUse[i] = (int) (Math.random() * tableSize);
			hasLockedTheResource[i] = false;
			hasUnlockedTheResource[i] = false;
			hasFailedUnlockingTheResource[i] = false;
		}
		
		int qtyRequests = (int) (Math.pow(qtyThreads, 1.5));
		int qtyOfMalfuctioningThreads = 0;
		int qtyOfRequestsIgnoredByMalfunctioningThreads = 0;
		for(int i=0; i < qtyRequests;i++)
		{
			System.out.println(new StringBuffer("Processing request #").append(i).append(" of ").append(qtyRequests).toString());
			int threadId = (int) (Math.random() * qtyThreads);
			
			// The cycle follows the same three states as in the fully-blockable test. The
			// difference is that the unlock step may instead turn the thread into a failed one.
			if(!hasLockedTheResource[threadId])
			{ // thread ainda nao segurou nenhum recurso. lockar
				int resourceId = resourceToUse[threadId];
				hasLockedTheResource[threadId] = true;
				threads[threadId].exec(0,resourceId);
			}
			else if(!hasUnlockedTheResource[threadId])
			{
				// Once a thread has failed, its flags stay at locked and not unlocked. Every later
				// draw of that thread lands here and is only counted; the thread is never
				// relocked.
				if(hasFailedUnlockingTheResource[threadId])
				{
					qtyOfRequestsIgnoredByMalfunctioningThreads++;
				}				
				else
				{
					// A draw below 0.25 makes the thread fail, but only while fewer than five
					// threads have failed. Past that cap, the thread unlocks normally, just as in
					// the other branch.
					double coin = Math.random();
					if(coin < FREQUENCY_MALFUNCTIONING_THREADS)
					{ // simulate malfunctions
						if(qtyOfMalfuctioningThreads < MAX_QTY_MALFUNCTIONING_THREADS)
						{
							// malfunction. Forget to unlock resource
							hasFailedUnlockingTheResource[threadId] = true;
							qtyOfMalfuctioningThreads++;
						}
						else
						{
							// thread not malfunctioning. do work properly
							int resourceId = resourceToUse[threadId];
							hasUnlockedTheResource[threadId] = true;
							threads[threadId].exec(1,resourceId);
						}
					}
					else
					{ // do work properly
						int resourceId = resourceToUse[threadId];
						hasUnlockedTheResource[threadId] = true;
						threads[threadId].exec(1,resourceId);
					}
				}
				
			}
			else
			{
				// thread ja segurou e liberou. iniciar ciclo novamente
				int resourceId = resourceToUse[threadId];
				hasLockedTheResource[threadId] = true;
				hasUnlockedTheResource[threadId] = false;
				threads[threadId].exec(0,resourceId);
			}
		}
		
		// This count is taken while failed threads still hold their locks, so it can include
		// requests from threads waiting on those resources.
		int totalOfPendingRequests = 0;
		int totalOfPendingThreads = 0;
		int pendReq = 0;
        for(int i=0; i < qtyThreads;i++){
        	if((pendReq = threads[i].requestsPending()) > 0)
        	{
        		totalOfPendingThreads++;
        		totalOfPendingRequests += pendReq;
        		System.out.println(new StringBuffer(threads[i].toString()).append("has ")
                	.append(pendReq).append(" requests pending").toString());
        	}
        }
		if(totalOfPendingThreads > 0)
		{
			debug(new StringBuffer("#").append(totalOfPendingThreads).append(" threads with requests pending").toString());
		}
		else
		{
			debug("No threads with requests pending. Rerun with larger table, less requests or more exclusions");
		}
        // liberar os recursos pendentes
        for(int i=0; i < qtyThreads;i++){
        	// Releases only threads that are holding a lock and have not failed. A failed thread's
        	// resource stays locked through the wait and the report below.
        	if(hasLockedTheResource[i] & (!hasUnlockedTheResource[i]) & (!hasFailedUnlockingTheResource[i]))
        	{
        		hasUnlockedTheResource[i] = true;
        		threads[i].exec(1,resourceToUse[i]);
        	}
        }
        // as threads ainda podem estar execeutando requisições pendentes
		
		for(int i = 0; i< qtyThreads; i++)
		{
			// Failed threads do not get command 2 yet; they receive it only after the final
			// report.
			if(!hasFailedUnlockingTheResource[i])
			{
        		threads[i].exec(2);
			}
		}
		
		int lastTotalOfPendingRequests = -1;
		totalOfPendingRequests = 0;
		// Waits until two samples of the total pending count, taken 100 ms apart, are equal.
		while(lastTotalOfPendingRequests != totalOfPendingRequests)
		{
			lastTotalOfPendingRequests = totalOfPendingRequests;
			totalOfPendingRequests = 0;
			for(int i = 0; i< qtyThreads; i++)
			{
				int pr = threads[i].requestsPending();
				totalOfPendingRequests += pr;
			}
			try
			{	// one tenth of a seccond
				Thread.sleep(100);
			}catch(InterruptedException ie){}
		}
		
		boolean pending = false;
		totalOfPendingRequests = 0;
		for(int i=0; i < qtyThreads;i++)
        {
        	if((pendReq = threads[i].requestsPending()) > 0)
        	{
        		pending = true;
        		totalOfPendingRequests += pendReq;
        		System.out.println(new StringBuffer("Error: ").append(threads[i]).append("has ")
                	.append(pendReq).append(" requests pending").toString());
        	}
        }
		if(!pending)
		{
			debug(new StringBuffer("#").append(qtyThreads).append(" Threads finished processing #")
        		.append(qtyRequests).append(" requests on #").append(tableSize)
        		.append(" resources with no requests pending").toString());
		}
		else
		{
			debug(new StringBuffer("#").append(qtyThreads).append(" Threads processed #").append(qtyRequests)
        		.append(" requests on #").append(tableSize).append(" resources and there are #")
        		.append(totalOfPendingRequests).append(" resource requests pending").toString());
		}

		// liberar os recursos pendentes
		for(int i=0; i < qtyThreads;i++){
			if(hasFailedUnlockingTheResource[i])
			{
				threads[i].exec(1,resourceToUse[i]);
				threads[i].exec(2);
			}
		}

        System.out.println("Ending ");
debug(new StringBuffer("").append(System.currentTimeMillis()).toString());
        return;
    }
    
	// tests if a single thread may lock and unlock tenfold a lot of resources
	public void testMultipleResourcesLockedByASingleThread(){
        String lockTableContents = "L1 F F F F F F \n"
							+"L2 F F F F F F \n"
							+"L3 F F F F F F \n"
							+"L4 F F F F F F \n"
							+"L5 F F F F F F \n"
							+"L6 F F F F F F \n";
        Synchronizer.initResourceDefs(lockTableContents);
        
        // create Locks requests
        ResourceId[] lockIds = new ResourceId[Synchronizer.getQtyResourceIds()];
		
		for(int i = 0; i< lockIds.length; i++)
		{
			lockIds[i] = Synchronizer.getResourceId(i);
		}
		
		// create & run thread
        LockerThread thread = new LockerThread(lockIds);
        thread.start();
		
        int qtyRepetitions = 10;
		int qtyOperations = lockIds.length * qtyRepetitions;
        
        for(int j = 0; j < qtyOperations; j++)
        {
        	int lockId = j % lockIds.length;
        	thread.exec(0, lockId);
        	thread.exec(1, lockId);
        }
        
        thread.exec(2);
		System.out.println("Ending ");
	    return;
    }	
    
}
