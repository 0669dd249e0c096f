package com.fensaro.util;

import com.fensaro.info.datas.Data;

import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Writes timed trace lines to one shared file; marks are kept per thread on a stack, so markTime
 * and unmark must be paired on the same thread.
 */
public class ThreadProfiler {
	
	public class Mark{
		/** Tempo internamente usado pela classe ThreadProfiler */
		private long initialTime;
		/** Numero de sequencia usado pela classe ThreadProfiler */
		private int sequence;
		
		private Mark(long initialTime, int sequence) {
			this.initialTime = initialTime;
			this.sequence = sequence;
		}

		public long getInitialTime() {
			return initialTime;
		}
		
		public int getSequence() {
			return sequence;
		}
	}
	
	private class ThreadInfo{
		/** Data com hora a ser usada nas mensagens de trace */
		public Date date = (new Data()).toDate();
		/** Mark stack */
		public Stack markStack = new Stack();
	}
	
	/**
	 * Registry keyed by code; access is unsynchronized, so two threads creating the same code at
	 * once can each build a profiler.
	 */
	private static Map instances = new HashMap(2);
	
	/**
	 * A single SimpleDateFormat is shared, and it is not thread-safe, so getDate calls from
	 * different threads can interleave.
	 */
	private static final DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss:SSS");
	
	/**
	 * Returns the existing profiler for the code and ignores file and append when one is already
	 * registered.
	 */
	static public ThreadProfiler createInstance(int code, String file, boolean append) throws IOException{
		Integer wCode = new Integer(code);
		ThreadProfiler tp = (ThreadProfiler) instances.get(wCode);
		if (tp != null)
			return tp;
		instances.put(wCode, tp = new ThreadProfiler(file, append));
		return tp;
	}
	
	/**
	 * Reuses the per-thread Date to avoid allocating one per trace line.
	 */
	static private String getDate(Date date, long time) {
		date.setTime(time);
		return dateFormat.format(date);
	}
	
	static public ThreadProfiler getInstance(int code){
		return (ThreadProfiler)instances.get(new Integer(code));
	}
	
	private ThreadLocal threadInfo = new ThreadLocal();
	
	private FileWriter writer;
	
	private int sequence;
	
	public ThreadProfiler(String file, boolean append) throws IOException{
		writer = new FileWriter(file, append);
	}
	
    /**
     * Left-pads with zeros to the given width, e.g. "42" at width 10 gives "0000000042"; longer
     * numbers are returned unchanged.
     */
    private String completaZeros(String number, int tamanho){
        StringBuffer sb = new StringBuffer(tamanho);
        for(int i = 0; i < tamanho - number.length(); i++){
            sb.append("0");
        }
        sb.append(number);
        return sb.toString();
    }
	
	/**
	 * Pega uma mensagem de profiling e coloca mais tempos (inicial, final e duração) nele
	 */
	private String format(String s, Mark mark, long finalTime,Date date){
		String separador = ", ";
		return new StringBuffer()
			.append('[')
			.append(completaZeros(mark.sequence +"",10))
			.append(separador)
			.append(getDate(date, mark.initialTime))
			.append(separador)
			.append(getDate(date, finalTime))
			.append(separador)
			.append(completaZeros((finalTime - mark.initialTime) + "",8))
			.append("] ")
			.append(s)
			.toString();
	}
	
	/**
	 * Sequence wraps to 0 at Integer.MAX_VALUE instead of overflowing to a negative value.
	 */
	synchronized private int getSequence(){
		if (sequence == Integer.MAX_VALUE)
			sequence = 0;
		return sequence++;
	}
	
	public ThreadInfo getThreadInfo(){
		ThreadInfo currentThreadInfo = (ThreadInfo) threadInfo.get();
		if (currentThreadInfo == null)
			threadInfo.set(currentThreadInfo = new ThreadInfo());
		return currentThreadInfo;
	}
	
	/**
	 * Pops the current thread's last mark; with no prior markTime the empty stack throws
	 * EmptyStackException.
	 */
	public void log(String s){
		long finalTime = System.currentTimeMillis();
		ThreadInfo currentThreadInfo = getThreadInfo();
		println(format(s, unmark(), finalTime, currentThreadInfo.date));
	}
	
	/**
	 * Uses the given mark and leaves the thread's stack untouched, so marks from newMark can be
	 * logged without pushing.
	 */
	public void log(String s, Mark mark){
		long finalTime = System.currentTimeMillis();
		ThreadInfo currentThreadInfo = getThreadInfo();
		println(format(s, mark, finalTime, currentThreadInfo.date));
	}
	
	/**
	 * Marca a hora atual. Utilizado depois para imprimir a duração de
	 * um determinado intervalo de tempo. Utilizar em conjunto
	 * com o método unmark()
	 */
	public Mark markTime(){
		Stack markStack = getThreadInfo().markStack;
		synchronized(markStack){
			return (Mark) markStack.push(newMark());
		}
	}
	
	public Mark newMark(){
		return new Mark(System.currentTimeMillis(), getSequence());
	}
	
	/**
	 * Imprime uma mensagem no arquivo de trace
	 */
	public void println(String s){
		// Flushes after every line so the trace survives a crash; write errors go to stderr and
		// are not thrown.
		synchronized(writer){
			try{
				writer.write(s + '\n');
				writer.flush();
			} catch (IOException e){
				System.err.println("Erro imprimindo trace de profiling: " + e.getMessage());
			}
		}
	}
	
	/**
	 * Retira a última marca de tempo da thread atual.
	 * Utilizar em conjunto com o método markTime()
	 */
	public Mark unmark(){
		Stack markStack = getThreadInfo().markStack;
		synchronized(markStack){
			return (Mark) markStack.pop();
		}
	}
	
}
