/*
 * Loads a monitor on port 2001 and starts its log, then loads a memory monitor with a 10 ms sleep
 * time onto that port.
 */
package com.fensaro.monitor.memory;

import com.fensaro.monitor.Monitor;

public class MemoryStatusMonitorTest{

	public static void main(String[] args){
		Monitor m = Monitor.load( "MemoryStatusTest" , 2001 );
		m.startLog(10000l ,"c:\\temp\\MemoryStatusTest" , true );

		MemoryStatusMonitor msm2 =
		   new MemoryStatusMonitor( "TesteMemoria2" , null , true , false , 10 );

	   msm2.loadService( 2001 );

   }
}
