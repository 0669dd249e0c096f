/*
 * Builds a test tree of monitors, loads it and a memory monitor on port 2125, and drives one round
 * of call entries and exits while the log runs. FOLDERA holds CALL1, CALL2 and FOLDERB, and
 * FOLDERB holds CALL3 and the TESTEEXECS folder that exposes the Bank as BANK. The log starts
 * after both loads and stops after a final random pause.
 */
package com.fensaro.monitor.test;

import com.fensaro.monitor.ExecutableAdapter;
import com.fensaro.monitor.ExecutableFolder;
import com.fensaro.monitor.Monitor;
import com.fensaro.monitor.MonitorableFolder;
import com.fensaro.monitor.ServiceAlreadyRegisteredException;
import com.fensaro.monitor.call.CallMonitor;
import com.fensaro.monitor.memory.MemoryStatusMonitor;

public class ExecutableFolderTest{

	public ExecutableFolderTest(){
   }

	public static void main( String[] args )
		throws ServiceAlreadyRegisteredException {

		MemoryStatusMonitor msm	= new MemoryStatusMonitor( true );

		MonitorableFolder mf1 = new MonitorableFolder( "FOLDERA" );
		CallMonitor cm1 = new CallMonitor( "CALL1" );
		mf1.registerService( cm1 );
		CallMonitor cm2 = new CallMonitor( "CALL2" );
		mf1.registerService( cm2 );

		MonitorableFolder mf2 = new MonitorableFolder( "FOLDERB" );
		CallMonitor cm3 = new CallMonitor( "CALL3" );
		mf2.registerService( cm3 );
		Bank bank = new Bank();
		ExecutableFolder em = new ExecutableFolder( "TESTEEXECS" );
		em.registerService( new ExecutableAdapter( bank , "BANK" , null ) );

		mf2.registerService( em );
		mf1.registerService( mf2 );

		int port = 2125 ;
		mf1.loadService( port );

		msm.loadService( port );

		Monitor m = Monitor.load( port );
		m.startLog( 10000l , "c:\\temp\\log.serial" );

		// Runs once, with i = 0, so the second and third call texts are call0100 and call0200;
		// each exitCall repeats the text of its enterCall.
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
	 * Pauses a random time from 0 up to, but not including, max milliseconds; an interrupt just
	 * ends the pause early.
	 */
	public static void sleep( int max ){
	   try{
		 Thread.sleep( (long)( Math.random() * max ) );
	   }catch( InterruptedException x ){
		// ignore
	   }
   }

}
