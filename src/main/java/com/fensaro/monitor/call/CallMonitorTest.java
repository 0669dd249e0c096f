/*
 * Starts a monitor service on a command-line port, attaches a CallMonitor, a SelfMonitor, a
 * CallSummaryMonitor and a MemoryStatusMonitor to it, starts logging, and then creates one
 * RequestorThread per requested thread, all sharing the one CallMonitor. The other static test
 * methods drive a CallMonitor directly from the calling thread with simple, random, mismatched or
 * very large call sequences, and main does not call them. Arguments are read by position, so their
 * order must match the usage text.
 */
package com.fensaro.monitor.call;

import com.fensaro.monitor.Monitor;
import com.fensaro.monitor.SelfMonitor;
import com.fensaro.monitor.memory.MemoryStatusMonitor;
import com.fensaro.utilities.io.ByteCounterOutputStream;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class CallMonitorTest {

	public static void main (String args[]) {
		// Any argument count other than eight prints the usage text and exits with status 0 before
		// anything is created.
		if (args.length != 8){
			showUsageMode();
			System.exit(0);
		}
		// A malformed number makes the Integer constructor throw NumberFormatException, which
		// reaches the catch below. The Boolean constructor never throws and gives true only for
		// "true", ignoring case.
		try {
			int port = (new Integer(args[0])).intValue();
			boolean autoFlush = (new Boolean(args[1])).booleanValue();
			boolean autoClear = (new Boolean(args[2])).booleanValue();
			String logFileBaseName = args[3];
			int QTY_THREADS = (new Integer(args[4])).intValue();
			int MAX_QTY_REQUESTS_PER_THREAD = (new Integer(args[5])).intValue();
			int MAX_DIFF_REQUESTS_PER_THREAD = (new Integer(args[6])).intValue();
			int MAX_SLEEP = (new Integer(args[7])).intValue();
	
			StringBuffer buff = new StringBuffer("CallMonitorTest -");
			buff.append(new StringBuffer(" PORT=").append(args[0]).toString());
			buff.append(new StringBuffer(" FLUSH=").append(args[1]).toString());
			buff.append(new StringBuffer(" CLEAR=").append(args[2]).toString());
			buff.append(new StringBuffer(" LOG=").append(args[3]).toString());
			buff.append(new StringBuffer(" #THREADS=").append(args[4]).toString());
			buff.append(new StringBuffer(" #CALLS=").append(args[5]).toString());
			buff.append(new StringBuffer(" #DIFF CALLS=").append(args[6]).toString());
			buff.append(new StringBuffer(" SLEEP(ms)=").append(args[7]).toString());
			
			// The banner text goes to Monitor.load with the port before any service is attached.
			// Every later lookup passes only the port.
			Monitor.load(buff.toString(), port);	
	
			CallMonitor monitor1 = new CallMonitor("Teste", autoFlush);
	
			SelfMonitor selfMonitor = new SelfMonitor("SelfMonitor",null,Monitor.load(port), 10000L);
            CallSummaryMonitor csm = new CallSummaryMonitor("Summary", null, Monitor.load(port));
			MemoryStatusMonitor msm = new MemoryStatusMonitor("MemoryStatus", null, true, false, 1000L);

			selfMonitor.loadService(port);
			monitor1.loadService(port);
            csm.loadService(port);
			msm.loadService(port);


			Monitor.load(port).startLog(10000L, logFileBaseName, autoClear);
		
			testRandomRequests(monitor1, QTY_THREADS, MAX_QTY_REQUESTS_PER_THREAD, MAX_DIFF_REQUESTS_PER_THREAD, MAX_SLEEP);
		} catch (Exception e){
			showUsageMode();
			System.out.println(e);
		}
	}
	
	public static void testComplexRequest(CallMonitor monitor) {
		int MAX_REQUESTS = 1000;
		int MAX_DIFF_REQUESTS = 5;
		int MAX_DELAY = 100;
		// Math.round over Math.random()*N gives 0..N inclusive, so up to 1000 iterations and the
		// names call0 to call5, with the two end values half as likely.
		int qtyRequests = (int)Math.round(Math.random()*MAX_REQUESTS);
		for (int i = 0; i < qtyRequests; i++) {
			int requestNum = (int)Math.round(Math.random()*MAX_DIFF_REQUESTS);
			monitor.enterCall(new StringBuffer("call").append(requestNum).toString());
			// Each enter is paired with an exit of the same name after a sleep of 0..100 ms.
			long delay = Math.round(Math.random()*MAX_DELAY);
			try {
				Thread.sleep(delay);
			} catch (InterruptedException e) {
			};
			monitor.exitCall(new StringBuffer("call").append(requestNum).toString());
		}
		try {
			// The output is discarded and any IOException is ignored.
			monitor.getOutput("callByName/call0");
		} catch (IOException e) {
		}
	}
	
	public static void testSimpleRequest(CallMonitor monitor) {
		for (int i = 0; i < 100; i++) {
			monitor.enterCall("call1");
			monitor.exitCall("call1");
		}
		try {
			monitor.getOutput("callByName/call1");
		} catch (IOException e) {
		}
	}

	public static void testUnmatchedRequest(CallMonitor monitor) {
		int MAX_REQUESTS = 20;
		int MAX_DIFF_REQUESTS = 20;
		int MAX_DELAY = 10;
		int qtyRequests = (int)Math.round(Math.random()*MAX_REQUESTS);
		for (int i = 0; i < qtyRequests; i++) {
			int requestNum = (int)Math.round(Math.random()*MAX_DIFF_REQUESTS);
			monitor.enterCall(new StringBuffer("call").append(requestNum).toString());
			long delay = Math.round(Math.random()*MAX_DELAY);
			try {
				Thread.sleep(delay);
			} catch (InterruptedException e) {
			};
			// exit names never match the entered ones
			monitor.exitCall(new StringBuffer("_call").append(requestNum).toString());
		}
		try {
			monitor.getOutput("callByName/call1");
		} catch (IOException e) {
		}
	}

	public static void testLargeAmountOfRequests(CallMonitor monitor) {
		int MAX_REQUESTS = 200000;
		int MAX_DIFF_REQUESTS = 100;
		StringBuffer buff = new StringBuffer();
		int MAX_CALL_SIZE = 150;
		for (int i = 0; i < MAX_REQUESTS; i++) {
			int requestNum = (int)Math.round(Math.random()*MAX_DIFF_REQUESTS);
			// Each name is 0..150 'c' characters followed by a number 0..100. For example, length
			// 3 and number 7 give "ccc7", built twice so enter and exit get equal strings.
			int callLength = (int)Math.round(Math.random()*MAX_CALL_SIZE);
			buff.setLength(0);
			for (int j = 0; j < callLength; j++)
				buff.append("c");
			monitor.enterCall((new StringBuffer(buff.toString())).append(requestNum).toString());
			monitor.exitCall(new StringBuffer(buff.toString()).append(requestNum).toString());
			if (i%100 == 0) {
				System.out.println(i);
			}
			Thread.yield();
		}

		try {
		// After the loop, the whole monitor is written with Java serialization to a fixed path
		// whose name ends in the request count. An IOException is only printed.
		FileOutputStream file = new FileOutputStream(new StringBuffer("c:\\junk-test-menor-consumo2-").append(MAX_REQUESTS).toString());
		ByteCounterOutputStream bcos = new ByteCounterOutputStream(file);
		ObjectOutputStream out = new ObjectOutputStream(bcos);
		out.writeObject(monitor);
		out.flush();
		} catch(IOException fnfe) {
			fnfe.printStackTrace();
		}
	}

	public static void testRandomRequests(CallMonitor monitor, int QTY_THREADS, int MAX_QTY_REQUESTS_PER_THREAD, int MAX_DIFF_REQUESTS_PER_THREAD, int MAX_SLEEP) {
	    for (int i = 0; i < QTY_THREADS; i++) {
	    	int maxRequests = MAX_QTY_REQUESTS_PER_THREAD;
	    	// Threads are named by loop index ("0", "1", …), and each gets the same limits.
	    	new RequestorThread(monitor, new StringBuffer("").append(i).toString(), maxRequests, MAX_DIFF_REQUESTS_PER_THREAD, MAX_SLEEP);
	    }		
		System.out.println();
    }

	public static void showUsageMode() {
		System.out.println("usage: > java com.fensaro.monitor.call.CallMonitorTest <port:integer>  <autoflush:boolean> <clearAtEndOfDay:boolean> <logFileBaseName:String>  <QTY_THREADS:integer>  <MAX_QTY_REQUESTS_PER_THREAD:integer>  <MAX_DIFF_REQUESTS_PER_THREAD:integer>  <MAX_SLEEP: integer> ");
	}	
}
