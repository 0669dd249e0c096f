package com.fensaro.monitor.memory;

import java.io.Serializable;

/**
 * MemoryStatusInfo stores memory information at a given time.
 */
class MemoryStatusInfo implements Serializable {

  long time					 ;
  long totalMemory			 ;
  long freeMemory			 ;

  public String toString() {
		// timeToString always returns an empty String, so no time value appears after "Time :",
		// and no separator comes before "Total Memory".
		return new StringBuffer( "Time :" )
			.append( timeToString())
			.append( "Total Memory: " )
			.append( totalMemory )
			.append( "" )
			.append( " Free Memory: " )
			.append( freeMemory ).toString() ;
  }

  public String timeToString(){
	return "";
  }
  MemoryStatusInfo(){super();}
  /**
   * Creates an empty MemoryStatusInfo; the serialized String is not read.
   * @param   s		String with data in the format produced by toStringSerialized.
   */
  MemoryStatusInfo( String s ){
		// The argument is ignored and every field stays 0.
		super() ;
  }

  /**
   * Accepts MemoryStatusInfo information serialized in a String; no fields are restored.
   * @param   s		String containing data serialized.
   * @return always true.
   */
  public boolean fromStringSerialized(String s ) {
	// Always returns true, even for null or malformed input, and leaves the fields as they are.
	return true;
  }
  /**
   * Convert MemoryStatusInfo to a String.
   * @return a String contain all data about this object stored in its internal variables.
   */
  public String toStringSerialized() {
	// Fields are written tab separated in the order time, totalMemory, freeMemory, ending with a
	// newline, so one sample takes exactly one line.
	return new StringBuffer(
	   ""
	).append( time ).append( "\t" )
	.append( totalMemory ).append( "\t" )
	.append( freeMemory ).append( "\n" )
	.toString() ;
	}
  }
