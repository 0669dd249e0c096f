/*
 * Reads trace settings from the configuration named by CONFIG_FILE and, when tracing is enabled,
 * parses a transaction message with ControlLayoutTransaction and appends the filled layout,
 * prefixed by a timestamp, to a trace file. One shared instance is handed out by getInstace. Each
 * getter queries the configuration on every call and falls back to a fixed file name, or to no
 * tracing, when a key is absent.
 */
package com.fensaro.util.ParseTransaction;

import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.ParseTransaction.model.Layout;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

public class TraceLayoutTransaction {
	private static final String CONFIG_FILE = "parametrosTraceLayoutTransaction";
	private static final String PATH_LAYOUT_METADATA = "PATH_LAYOUT_METADATA";
	private static final String PATH_LAYOUT_TRACE = "PATH_LAYOUT_TRACE";
	private static final String PATH_LAYOUT_METADATA_BANDEIRADO = "PATH_LAYOUT_METADATA_BANDEIRADO";
	private static final String GERAR_TRACE = "GERAR_TRACE";
	private BufferedWriter traceFile;
	
	private ConstantesConfiguracao configuracao =
		new ConstantesConfiguracao(CONFIG_FILE);
	
	private TraceLayoutTransaction(){
	}
	
	private static TraceLayoutTransaction instance;
	
	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static TraceLayoutTransaction getInstace(){
		if (instance == null)
			instance = new TraceLayoutTransaction();
		return instance;	
	}
	
	public String getPathLayoutMetadata(){
		
		boolean usarBandeirado = false;
		try {
			// Any failure here, such as a missing parameter, leaves usarBandeirado false, so the
			// standard metadata path is chosen.
			usarBandeirado = (new Boolean(ParametrosGerais.getDescricao("USA_CARTAO_BANDEIRADO").trim())).booleanValue();
		}catch (Exception e) {}
		
		CSIDebug.println(this.getClass().getName()+" :: processa :: Eh pra usar cartao bandeirado ? "+usarBandeirado);
		
		try {
			if (usarBandeirado)
				return configuracao.getDescricao(PATH_LAYOUT_METADATA_BANDEIRADO);
			else
				return configuracao.getDescricao(PATH_LAYOUT_METADATA);
		} catch (ExcecaoObjetoInexistente e) {
			return "layouts.xml";
		}
	}
	
	public String getPathLayoutTrace(){
			try {
				return configuracao.getDescricao(PATH_LAYOUT_TRACE);
			} catch (ExcecaoObjetoInexistente e) {
				return "csiLayouttrace.txt";
			}				
	}
	
	public boolean isGerarTrace(){
							
		try {
			// Only the text true, ignoring case and surrounding spaces, turns tracing on; a
			// missing key turns it off.
			return (Boolean.valueOf(configuracao.getDescricao(GERAR_TRACE).trim())).booleanValue();
		} catch (ExcecaoObjetoInexistente e) {		
			return false;
		}				
	}
		
	public void printTraceLayout(String id,String type,String msg){
		// Returns before any parsing or file access when tracing is off.
		if (!isGerarTrace()) return;
		
		ControlLayoutTransaction layoutTransaction =
		new ControlLayoutTransaction(getPathLayoutMetadata(),msg);
		
		// Runs outside the try block, so a runtime error while parsing reaches the caller and
		// nothing is written to the trace.
		Layout layout = layoutTransaction.readLayout(id,type,msg);		
		try{
			// The true argument appends to the file, whereas clearTrace passes false.
			traceFile = new BufferedWriter( new FileWriter(getPathLayoutTrace(),true) );			
			
			traceFile.write(("["+(new Data()).toDate()+"] "));
			traceFile.write(layout.toString() + "\n");
			traceFile.close();
		}catch(IOException e){
			// On a write failure, tries to log the exception message into the same file before
			// closing it.
			try{
				if (traceFile != null) {
					traceFile.write(e.getMessage() + "\n");
					traceFile.close();
				}
			}catch(IOException ex){
				ex.printStackTrace();
			}
		}
		
	}
	
	public void clearTrace() throws IOException{
		// Opening without append truncates the file, and closing it at once leaves it empty.
		traceFile = new BufferedWriter( new FileWriter(getPathLayoutTrace(),false) );
		traceFile.close();
	}
	
	public static void main(String args[]){
		TraceLayoutTransaction transaction = TraceLayoutTransaction.getInstace();
		
		String msg="0000010001001808701000020027732006122216145400000000000000000000000000000000000000X100000062260000001        059486210280100000000000000000000000000000000000000000000133002310422195428120600000000000000000000000000000000013131042219542801070000000000000000000000000000000001320000000000000000000000000000000000000000000000000000000000";
		transaction.printTraceLayout("002","in",msg);
	}
}
