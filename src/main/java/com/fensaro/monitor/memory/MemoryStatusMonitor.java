package com.fensaro.monitor.memory;

import com.fensaro.monitor.MonitorableAdapter;
import com.fensaro.utilities.DateUtils;
import com.fensaro.utilities.PathUtils;

import java.io.IOException;
import java.util.Vector;

/**
 * This class monitors memory usage.
 * <br>
 */
public class MemoryStatusMonitor extends MonitorableAdapter implements Runnable {

	private boolean autoSampler ;

	public void run(){
		// The loop runs only while autoSampler is true; if it is false, run returns at once and
		// nothing is sampled.
		while( !end && autoSampler){
		   try{
			 // The sleep comes before sample, so the first call happens only after a full
			 // sleep_time (100000 ms, 100 seconds, by default).
			 Thread.sleep( sleep_time );
		   }catch( InterruptedException x ){
		   }
		   // An interrupt only cuts the current sleep short; the loop keeps going until end is
		   // set.
		   sample();
		}
	}
	public MemoryStatusMonitor() {
		this(
			DEFAULT_NAME,
			null ,
			DEFAULT_AUTO_SAMPLER ,
			DEFAULT_AUTO_FLUSH ,
			DEFAULT_SLEEP_TIME
		);
	}

	/**
	 * Returns the output shown when no path is given.
	 * @return an empty String.
	 */
	private String getDefaultOutput(){
		return "" ;
	}
	private String getHistoryExcelFormat(){
		int size = samples.size();
		StringBuffer buf = new StringBuffer() ;
		buf.append( "Date\tTotal Memory\tFree Memory\t\r\n" );
		for( int i = 0 ; i < size ; i ++ ){
	   		// Every element is cast to MemoryStatusInfo, so samples must hold only that type.
	   		MemoryStatusInfo mInfo = (MemoryStatusInfo)(samples.elementAt(i));
			buf.append( new StringBuffer( "" )
						.append( mInfo.timeToString() )
						.append( "\t").toString()
			);
			buf.append( new StringBuffer( "" )
						.append( mInfo.totalMemory )
						.append( "\t").toString()
			);
			buf.append( new StringBuffer( "" )
						.append( mInfo.freeMemory )
						.append( "\t\r\n").toString()
			);
	   	}
		return buf.toString();
	 }

	/**
	 * This method returns de history
	 * @return A String wich is the html code that represents the memory log
	 */
	private String getHistoryOutput(){
	   int size = samples.size();
	   StringBuffer buf = new StringBuffer() ;
	   buf.append( getMainHeader() );
	   buf.append( new StringBuffer( "<h2>[" )
				   .append( size )
				   .append( "] memory status samples </h2>\n" ).toString()
	   );
	   buf.append( "<table border>" );
	   // The header uses "<tr>" as a row terminator and each row ends the same way, so the column
	   // order here must match the three cells written below.
	   buf.append( "<th>Date</th><th>Total Memory</th><th>Free Memory</th><tr>\n" );
	   for( int i = 0 ; i < size ; i ++ ){
	   		MemoryStatusInfo mInfo = (MemoryStatusInfo)(samples.elementAt(i));
			buf.append( new StringBuffer( "<td>" )
						.append( mInfo.timeToString() )
						.append( "</td>").toString()
			);
			buf.append( new StringBuffer( "<td>" )
						.append( mInfo.totalMemory )
						.append( "</td>").toString()
			);
			buf.append( new StringBuffer( "<td>" )
						.append( mInfo.freeMemory )
						.append( "</td><tr>\n").toString()
			);
	       }
	   buf.append( "</table>" );
	   return buf.toString();
	}

	/**
	 * This method selects the history format
	 * @param path the remainder of the history path: empty for the html table, "history.xls" for tab separated text
	 * @return A String with the memory log in the chosen format
	 */
	private String getHistoryOutput( String path ){
		// Throws NullPointerException on null; getOutput always passes the remainder of a
		// non-empty path.
		if( path.length() == 0 )return getHistoryOutput() ;
		if( "history.xls".equals( path ) )
			return getHistoryExcelFormat() ;
		// Any other remainder, including one with different case, gets this fixed message.
		return "<h3>Invalid Memory History Option</h3>\n" ;
	}
	/**
	 * This method takes a snapshot of the current memory information
	 */
	private MemoryStatusInfo getMemoryStatusInfo(){
		MemoryStatusInfo mInfo = new MemoryStatusInfo() ;
		mInfo.time        = System.currentTimeMillis();
		mInfo.totalMemory = runtime.totalMemory() ;
		mInfo.freeMemory  = runtime.freeMemory() ;
		return mInfo;
	}
	/*
	 * This method returns the memory info in the moment it works
	 */
	private String getNowOutput(){
		StringBuffer buf = new StringBuffer() ;
		buf.append( getMainHeader() );
		buf.append( "<table border>" );
		// The headers say KB, but the values are raw byte counts from Runtime.
		buf.append( "<th>Date</th><th>Total Memory (KB)</th><th>Free Memory (KB)</th><tr>\n" );

   		// The snapshot is taken fresh on each request and is never added to samples.
   		MemoryStatusInfo mInfo = getMemoryStatusInfo() ;
		buf.append( new StringBuffer( "<td>" )
					.append( mInfo.timeToString() )
					.append( "</td>").toString()
		);
		buf.append( new StringBuffer( "<td>" )
					.append( mInfo.totalMemory )
					.append( "</td>").toString()
		);
		buf.append( new StringBuffer( "<td>" )
					.append( mInfo.freeMemory )
					.append( "</td><tr>\n").toString()
		);
		buf.append( "</table>" );
		return buf.toString();
   }

		/**
		 * This method returns the formatted parameters used by the monitor.
		 */
	private String getParametersOutput(){
			StringBuffer buf = new StringBuffer() ;
			buf.append( getMainHeader() );
			buf.append( "<h2>Parameters</h2>" );
			buf.append( "<table border>" );
			buf.append( "<th>Parameter</th><th>Value</th><tr>\n" );
			buf.append( new StringBuffer( "<td>Sleep Time<td>" )
						.append( sleep_time).append( "<tr>" ).toString()
			);
			// This is a fixed text; it is not derived from any setting.
			buf.append( "<td>History Max Size<td>unlimited<tr>" );
			buf.append( "</table>" );
			return buf.toString() ;
	  }

	/**
	 * end is read by the sampler thread and written by stop without synchronization or volatile,
	 * so the loop may not see the change at once.
	 */
	private transient boolean end = false ;
	/**
	 * This starts as an unstarted Thread, so isAlive reports false until start replaces it.
	 */
	private transient Thread updater = new Thread();
	private static final boolean     DEFAULT_AUTO_SAMPLER = true ;
	private static final String      DEFAULT_NAME         = "MemoryMonitoringService" ;
	/**
	 * Milliseconds, so 100000 is 100 seconds between samples.
	 */
	private static final long    DEFAULT_SLEEP_TIME =    100000 ;
	private long    sleep_time         = DEFAULT_SLEEP_TIME ;
	private static Runtime runtime = Runtime.getRuntime() ;
	/**
	 * transient, so after deserialization this is null; insertMemoryInfo recreates it, but
	 * toString and the output methods would throw first.
	 */
	private transient Vector samples = new Vector();
	private boolean	autoFlush ;
	private static final boolean	 DEFAULT_AUTO_FLUSH = true ;
	private int		nextSampleToWriteIndex ;
	private boolean isAlive(){
	  if( updater == null )return false ;
	  return updater.isAlive();
	}
	public boolean isLoggable(){
	  return true ;
	}
	/**
	 * This method starts the sampler thread
	 */
	private void start(){
	   // Stopping first ensures at most one sampler thread per monitor; on the first call, stop
	   // joins the placeholder Thread, which returns at once because it was never started.
	   stop();
	   end = false ;
	   updater = new Thread( this );
	   // As a daemon, the sampler does not keep the JVM alive.
	   updater.setDaemon( true );
	   updater.setName( new StringBuffer( "MemoryStatusMonitor-Thread-" ).append( getServiceName()).toString() );
	   updater.start() ;
	 }

	/**
	 * This method stops the sampler thread and waits for it to end.
	 */
	private void stop(){
	  if( updater != null ){
		end = true ;
		try{
		 // Join waits up to one full sleep_time, since run checks end only after it wakes.
		 updater.join();
		}catch( InterruptedException x ){
		}
		// After stop, updater is null and isAlive returns false until start runs again.
		updater = null ;
	  }
	}
	public String toString(){
		return new StringBuffer( "MemoryStatusMonitor " )
			.append( getServiceName() )
			.append( " #").append( samples.size() ).append( " memory samples. " )
			.append( getMinMaxInterval())
			.append( "\n" ).toString();
	}

	 /**
	  * Creates a MemoryStatusMonitor with a given autoSampler state.
	  */
	 public MemoryStatusMonitor( boolean autoSampler_ ) {
		this(
		   DEFAULT_NAME ,
		   null ,
		   autoSampler_ ,
		   DEFAULT_AUTO_FLUSH ,
		   DEFAULT_SLEEP_TIME
		);
	 }

	/**
	 * Called by the sampler thread after each sleep interval; takes no sample.
	 */
	public synchronized void sample(){
	}

	/**
	 * Creates a MemoryStatusMonitor with a specified sleep_time interval.
	 */
	public MemoryStatusMonitor( long sleep_time ) {
		this(
		    DEFAULT_NAME ,
		    null ,
		    DEFAULT_AUTO_SAMPLER ,
		    DEFAULT_AUTO_FLUSH ,
		    sleep_time
		);
	}

	/**
	 * Creates a MemoryStatusMonitor with a specified autoSampler state and sleep_time interval.
	 */
	public MemoryStatusMonitor( boolean autoSampler , long sleep_time ) {
		this(
		  DEFAULT_NAME ,
		  null ,
		  autoSampler ,
		  DEFAULT_AUTO_FLUSH ,
		  sleep_time
		);
	}

	/**
	 * Sets a new sleep time between memory samples
	 * @param sleep_time is the interval between two samples expressed in milliseconds
	 */
	public synchronized void setSleepTime( long sleep_time ) {
		// The new interval takes effect only after the sleep already in progress ends.
		this.sleep_time = sleep_time ;
	}

	/**
	 * Creates a MemoryStatusMonitor with a given name.
	 */
	public MemoryStatusMonitor( String name ) {
	   this(
		   name ,
		   null ,
		   DEFAULT_AUTO_SAMPLER ,
		   DEFAULT_AUTO_FLUSH ,
		   DEFAULT_SLEEP_TIME
	   );
   }

	/**
	 * Creates a MemoryStatusMonitor with a given name and autoSampler state.
	 */
	 public MemoryStatusMonitor(
		 String  name ,
			 boolean autoSampler
		 ) {
			this(
			   name ,
			   null ,
			   autoSampler ,
			   DEFAULT_AUTO_FLUSH ,
			   DEFAULT_SLEEP_TIME
			);
	 }

	/**
	 * Creates a MemoryStatusMonitor with a given name, autoSampler state and sleep time.
	 */
	public MemoryStatusMonitor(
		String	serviceName ,
		boolean autoSampler ,
		long sleep_time_
	){
		this(
		   serviceName ,
		   null ,
		   autoSampler ,
		   DEFAULT_AUTO_FLUSH ,
		   sleep_time_
		);
	}
	/**
	 * This method builds the main header of the page showing the memory info
	 * @return Is the String that represents the main header of the page
	 */
	private String getMainHeader(){
		return new StringBuffer( "<h2>Memory Status Monitor [" )
			  .append( getAbsoluteName())
			  .append( "]</h2>\n" ).toString();
	}

	/**
	 * Creates a MemoryStatusMonitor with a given name and rootName.
	 */
    public MemoryStatusMonitor( String name , String rootName ) {
			this(
			   name ,
			   rootName ,
					DEFAULT_AUTO_SAMPLER ,
			   DEFAULT_AUTO_FLUSH ,
			   DEFAULT_SLEEP_TIME
			);
    }

	public MemoryStatusMonitor( String name , String rootName , boolean autoSampler ) {
			this ( name , rootName , autoSampler , DEFAULT_AUTO_FLUSH , DEFAULT_SLEEP_TIME );
    }

	/**
	 * Creates a MemoryStatusMonitor with a given name, rootName, autoSampler state and sleep time.
	 */
    public MemoryStatusMonitor(
		  String serviceName ,
		  String rootName ,
		  boolean autoSampler_ ,
		  long sleep_time
	) {
		this ( serviceName , rootName , autoSampler_ , DEFAULT_AUTO_FLUSH , sleep_time );
    }
   /**
	* Return the current status of the monitor as a HTML page.
	* This part of the location path MUST be without its root part.
	* @param path is a String that represents a path where each part is divided by "."
	* options: "parameters", "now", "history"
	* @param root root part of this path.
	 */
  public String getOutput(
		  String path ,
		  String root
	)throws IOException{
		// Null or blank paths return the empty default output rather than an error page.
		if( path == null || path.trim().length() == 0 )
			return getDefaultOutput();
		String basePath = PathUtils.getBasePath( path );
		String remainderPath = PathUtils.getRemainderPath( path );
		// Options are matched case-sensitively on the first path segment; only "history" uses the
		// remainder.
		if( "parameters".equals( basePath ) ) return getParametersOutput();
		if( "now".equals( basePath ) ) return getNowOutput();
		if( "history".equals( basePath ) ) return getHistoryOutput( remainderPath );
		return new StringBuffer(
		   "<h2> Invalid Memory Option [" ).append( escapeHtml( path ) ).append( "]</h2>" ).toString();
  }

  private static String escapeHtml( String s ){
		// The initial capacity is a guess only; escaped characters can make the result longer.
		StringBuffer buf = new StringBuffer( s.length() );
		for( int i = 0 ; i < s.length() ; i ++ ){
			char c = s.charAt( i );
			switch( c ){
				case '<': buf.append( "&lt;" ); break;
				case '>': buf.append( "&gt;" ); break;
				case '&': buf.append( "&amp;" ); break;
				case '"': buf.append( "&quot;" ); break;
				case '\'': buf.append( "&#39;" ); break;
				default: buf.append( c );
			}
		}
		return buf.toString();
  }
  /**
   * Clear all samples.
   */
   public synchronized void clear() {
    // A new Vector is put in place rather than cleared, so a caller still holding the old Vector
    // keeps its contents.
    samples =  new Vector();
    nextSampleToWriteIndex = 0 ;
  }
	/**
	 * Creates a MemoryStatusMonitor with a given name, rootName, autoSampler state, autoFlush state and sleep_time interval.
	 */
	public MemoryStatusMonitor(
		 String name ,
		 String rootName ,
		 boolean autoSampler_ ,
		 boolean autoFlush_ ,
		 long sleep_time_ ){
		  // The super constructor runs before these fields are set, so anything it calls still
		  // sees the field initializers, such as sleep_time at DEFAULT_SLEEP_TIME.
		  super( name , rootName );
		  samples = new Vector();
		  autoSampler = autoSampler_ ;
		  autoFlush = autoFlush_ ;
		  sleep_time = sleep_time_ ;
		  nextSampleToWriteIndex = 0 ;
	}
	private int qtySamples = 0 ;
	/**
	 * Logging hook; memory samples are not written.
	 */
		public synchronized void log( String rootPath ){
	   }

	/**
	 * insert Memory status info in the history.
	 *@param   mInfo		MemoryStatusInfo to be added to the history.
	 */
	private void insertMemoryInfo( MemoryStatusInfo mInfo ) {
		// Guards against samples being null after deserialization, since the field is transient.
		if( samples == null ){
		  samples = new Vector();
		}
		samples.add( mInfo );
	}
	/**
	 * Restore hook; no memory samples are restored.
	 */
	public synchronized void restore( String rootPath ) {

	}
	/**
	 * Returns the first and last sample times stored in this monitor
	 */
	private String getMinMaxInterval(){
		// Returning early here avoids firstElement throwing NoSuchElementException on an empty
		// Vector.
		if( samples.size() == 0 ) return "No Log information" ;
		MemoryStatusInfo start = (MemoryStatusInfo)(samples.firstElement());
		MemoryStatusInfo stop  = (MemoryStatusInfo)(samples.lastElement());
		// These formatted strings are computed but never used; the result relies on timeToString,
		// which returns an empty String.
		String startD = DateUtils.formatDate( start.time ) ;
		String startT = DateUtils.formatTime( start.time ) ;
		String stopD  = DateUtils.formatDate( stop.time ) ;
		String stopT  = DateUtils.formatTime( stop.time ) ;
		return new StringBuffer(
			"Start at " ).append( start.timeToString() )
			.append( " Stop at " ).append( stop.timeToString() )
			.toString();
	}
}
