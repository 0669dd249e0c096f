/*
 * Keeps client names in a Vector and answers each list, register or remove request with a plain
 * text message.
 */
package com.fensaro.monitor.test;

import java.util.Vector;

public class Bank{

	private Vector registers = new Vector( 10 );

	public Bank(){
	}
	public String execListClients(){
		String result = "Client list\n";
		for( int i = 0 ; i < registers.size() ; i ++ ){
			result = new StringBuffer( result )
			.append( registers.get( i ))
			.append( "\n" )
			.toString();
		}
		return result ;
	}
	public String execRegisterClient( String nome ){
		// Duplicates are kept; a null name fails here with a NullPointerException from the String
		// copy.
		registers.addElement( new String( nome ));
		String result = new StringBuffer( String.valueOf( nome ) )
		.append( " added." )
		.toString();
		return result ;
	}

	public String execRemoveClient( String nome ){
		String result = new StringBuffer(
			"There is no client " )
			.append( nome )
			.append( "." ).toString();

		// remove drops only the first equal entry, so a name registered twice needs two removals.
		if( registers.contains( nome )){
			result = new StringBuffer( String.valueOf( nome ) )
							.append( " removed." )
							.toString();


			registers.remove( nome );
		}
		return result ;
	}
}
