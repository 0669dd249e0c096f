/*
 * Runs forever on its own thread: every 24 hours it executes a statement built from a template,
 * with the template's parameter marks filled by the date qtdDiasLog days before today. Each run is
 * its own transaction on the given connection, and a failure is printed and rolled back without
 * stopping later runs.
 */
package com.fensaro.components.sdi.logRelacional;

import com.fensaro.info.datas.Data;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.FormatadorDataHora;

import java.sql.Connection;
import java.sql.Statement;

class ThreadLimpaLog extends Thread{
	private Connection con = null;
	private String tempComando;
	private int   qtdDiasLog;
	private static final int  QTD_DIAS_LOG_DEF     =  30;
	private static final long TEMPO_SLEEP_THREAD   =  (long) 1000 * 60 * 60 * 24; // Equivale a 24 horas
	private static final char IDF_PAR_TEMPLATE     =  '?';
	
	
	/**
	 * A non-positive day count falls back to 30, so 0 and -7 both give a 30-day cutoff.
	 */
	public ThreadLimpaLog(Connection con, String tempComando, int qtdDiasLog) {
		this.con           =    con;
		this.tempComando   =    tempComando;
		// define a quantidade de dias a ser mantida no cadastro
		this.qtdDiasLog    =   (qtdDiasLog > 0)  ? 
							   qtdDiasLog : 
							   QTD_DIAS_LOG_DEF;
	}
	
	
	public void run(){
		while(true){
			Statement   stmt = null;
			String  comando  = null;
			try{
				// With qtdDiasLog 30, the value filled in is the date 30 days before the run.
				Data data = new Data().subtraiDias(qtdDiasLog);
				String dataFormatada = FormatadorDataHora.formataData(data, "dd/mm/aaaa");
				String[] valores = {dataFormatada};
				
				stmt = con.createStatement();
				// Auto-commit is off so that the commit below, or the rollback on failure, decides
				// the update's outcome.
				con.setAutoCommit(false);
				comando = GerenciadorTemplateStatement.preencheTemplateDireto(tempComando, String.valueOf(IDF_PAR_TEMPLATE), valores);
				stmt.executeUpdate(comando);
				con.commit();
			}
			catch(Exception e){
				e.printStackTrace();
				try { con.rollback(); } 
				catch (Exception er) {}
			}
			finally{
				if(stmt != null){
					try{ stmt.close(); }
					catch(Exception e){}
				}
			}
		
			try{
				// An interruption is ignored and the loop goes on.
				Thread.sleep(TEMPO_SLEEP_THREAD);
			}catch(Exception e){}
		}
	}
	
}
