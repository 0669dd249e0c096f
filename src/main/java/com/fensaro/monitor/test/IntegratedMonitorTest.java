/*
 * Drives call monitors, a call summary, a self monitor and a memory monitor on one port to
 * exercise logging under load. main runs only testeSummary; testeMain is a smaller variant on port
 * 2003 without the summary and self monitors that loops once.
 */
package com.fensaro.monitor.test;

import com.fensaro.monitor.Monitor;
import com.fensaro.monitor.MonitorableFolder;
import com.fensaro.monitor.SelfMonitor;
import com.fensaro.monitor.ServiceAlreadyRegisteredException;
import com.fensaro.monitor.call.CallMonitor;
import com.fensaro.monitor.call.CallSummaryMonitor;
import com.fensaro.monitor.memory.MemoryStatusMonitor;

public class IntegratedMonitorTest{



	public static void main( String[] args ) throws ServiceAlreadyRegisteredException{
		testeSummary();

   }
   /**
    * With max 100 each pause is below 100 ms; an interrupt is ignored and only shortens the pause.
    */
   public static void sleep( int max ){
	 try{
	   Thread.sleep( (long)( Math.random() * max ) );
	 }catch( InterruptedException x ){
	  // ignore
	 }
  }

  public static void testeMain( String[] args ) throws ServiceAlreadyRegisteredException{
	  CallMonitor cm1 = new CallMonitor( "CALL1" );
	  CallMonitor cm2 = new CallMonitor( "CALL2" );
	  CallMonitor cm3 = new CallMonitor( "CALL3" );
	  MemoryStatusMonitor msm	= new MemoryStatusMonitor( true );
	  MonitorableFolder mf1 = new MonitorableFolder( "FOLDERA" );
	  MonitorableFolder mf2 = new MonitorableFolder( "FOLDERB" );
	  mf1.registerService( cm1 );
	  mf1.registerService( cm2 );
	  mf2.registerService( cm3 );
	  mf1.registerService( mf2 );

	  mf1.loadService( 2003 );
	  msm.loadService( 2003 );
	  Monitor m = Monitor.load( 2003 );
		m.startLog( 10000l , "c:\\temp\\log.serial" );
		for( int i = 0 ; i < 1 ; i ++ ){
			cm1.enterCall( new StringBuffer( "call -04956-0 @$%&*$^&( @#$^%" ).append( i ).toString() );
			sleep( 100 );
			cm2.enterCall( new StringBuffer( "call" ).append( i ).append( 100 ).toString() );
			sleep( 100 );
			cm3.enterCall( new StringBuffer( "call" ).append( i ).append( 200 ).toString() );
			sleep( 100 );
			cm1.exitCall(  new StringBuffer( "call -04956-0 @$%&*$^&( @#$^%" ).append( i ).toString() );
			sleep( 100 );
			cm2.exitCall( new StringBuffer( "call" ).append( i ).append( 100 ).toString() );
			sleep( 100 );
			cm3.exitCall( new StringBuffer( "call" ).append( i ).append( 200 ).toString() );
			sleep( 100 );
		}
		sleep( 10000 );
		m.stopLog();

  }
  /**
   * m is loaded first because SelfMonitor takes it as an argument; the summary monitor gets its
   * own Monitor.load call on the same port.
   */
  public static void testeSummary() throws ServiceAlreadyRegisteredException{
		int port = 2014 ;
	    Monitor m = Monitor.load( port );
	   CallMonitor cm1 = new CallMonitor( "CALL1" );
		CallMonitor cm2 = new CallMonitor( "CALL2" );
		CallMonitor cm3 = new CallMonitor( "CALL3" );
		MemoryStatusMonitor msm	= new MemoryStatusMonitor( true );
		MonitorableFolder mf1 = new MonitorableFolder( "FOLDERA" );
		MonitorableFolder mf2 = new MonitorableFolder( "FOLDERB" );
		mf1.registerService( cm1 );
		mf1.registerService( cm2 );
		mf2.registerService( cm3 );
		mf1.registerService( mf2 );

		CallSummaryMonitor csm = new CallSummaryMonitor( "SUMMARY" , null, Monitor.load( port  ));
		mf2.registerService( csm );

		// The self monitor gets the same 10000 ms value that is later passed to startLog.
		SelfMonitor sm = new SelfMonitor( "SelfMonitor" , null , m , 10000l );
		sm.loadService( port );

		mf1.loadService( port );
		msm.loadService( port );
		m.startLog( 10000l , "c:\\temp\\LOG-IntegratedMonitorTest" );
		// 1000 rounds of six random pauses, each under 100 ms, take at most about 600 s in all and
		// about 300 s on average.
		for( int i = 0 ; i < 1000 ; i ++ ){
			// For i = 5 the texts are the fixed prefix plus 5, then call5100 and call5200; each
			// exitCall below repeats the text of its enterCall.
			cm1.enterCall( new StringBuffer( "call -04956-0 @$%&*$^&( @#$^%" ).append( i ).toString() );
			sleep( 100 );
			cm2.enterCall( new StringBuffer( "call" ).append( i ).append( 100 ).toString() );
			sleep( 100 );
			cm3.enterCall( new StringBuffer( "call" ).append( i ).append( 200 ).toString() );
			sleep( 100 );
			cm1.exitCall(  new StringBuffer( "call -04956-0 @$%&*$^&( @#$^%" ).append( i ).toString() );
			sleep( 100 );
			cm2.exitCall( new StringBuffer( "call" ).append( i ).append( 100 ).toString() );
			sleep( 100 );
			cm3.exitCall( new StringBuffer( "call" ).append( i ).append( 200 ).toString() );
			sleep( 100 );
		}
		// A last random pause of up to 10 s before the log is stopped.
		sleep( 10000 );
		m.stopLog();


  }
}
