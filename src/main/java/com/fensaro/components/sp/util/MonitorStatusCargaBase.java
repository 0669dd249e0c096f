/*
 * Singleton that tracks base-load runs per store in two tables: one holds a status message and one
 * holds a continue flag. cadastraProcCargaBAse registers a store, and only after that do updates
 * take effect. removeProcCargaBase clears both entries. A store counts as in progress while it has
 * a status entry.
 */
package com.fensaro.components.sp.util;

import java.util.Hashtable;

/**
 *
 * Monitora o status da carga de base
 *
 */
public class MonitorStatusCargaBase {

	private static MonitorStatusCargaBase myInstance;

	private static final String  CONTINUA_EXE_CARGA_BASE = "TRUE";
	private Hashtable lojaExecucao;
	private	 Hashtable lojaStatus = new Hashtable();

	private static final String MENSAGEM1 = "Carga de base para a loja ";
	private static final String MENSAGEM2 =  " em execu\u00e7\u00e3o.";
	/**
	 *
	 * Construtor
	 */
	private MonitorStatusCargaBase() {
		lojaExecucao = new Hashtable();
	}

	private static final String PARA_EXE_CARGA_BASE = "FALSE";
	private static final String STATUS_INCIAL = "STATUS_INCIAL";

	public synchronized void atualizaContProcCargaBase(String loja,boolean isContinua){
		if (lojaExecucao.containsKey(loja)){
			lojaExecucao.remove(loja);

			// Only a registered store is updated. An unregistered store gets no flag, and
			// indContinuaCargaBase then answers true.
			lojaExecucao.put(loja,new Boolean(isContinua));
		}
	}

	public synchronized void atualizaStatusProcCargaBase(String loja,String msg){
		if (lojaStatus.containsKey(loja)){
			lojaStatus.remove(loja);
			// The text joins the fixed prefix, the store code and the suffix with spaces, then
			// adds a newline and msg. Stores that were never registered are ignored.
			lojaStatus.put(loja,MENSAGEM1 +" "+loja+" "+MENSAGEM2+ "\n"+msg);
		}
	}

	public synchronized void cadastraProcCargaBAse(String loja){
		if (!lojaStatus.containsKey(loja)){
			lojaStatus.put(loja,STATUS_INCIAL);
		}
		if (!lojaExecucao.containsKey(loja)){
			lojaExecucao.put(loja,new Boolean(true));
		}
	}

	public static synchronized MonitorStatusCargaBase getMyInstance(){
		if (myInstance ==null){
			myInstance = new MonitorStatusCargaBase();
		}
		return myInstance;
	}
	
	public boolean  indContinuaCargaBase(String loja){
		boolean resposta = true;
		if (lojaExecucao.get(loja) != null){
			// This read is not synchronized. A missing entry defaults to true, so a store that was
			// never registered, or was already removed, is told to continue.
			resposta = (Boolean)lojaExecucao.get(loja);
		}
		return resposta;
	}
	
	public synchronized boolean isEmProcessamento(String loja){
		if (lojaStatus.containsKey(loja)){
			return true;
		}
		return false;
	}
	
	public synchronized void removeProcCargaBase(String loja){
		if (lojaStatus.containsKey(loja)) {
			lojaStatus.remove(loja);
		}
		if (lojaExecucao.containsKey(loja)) {
			lojaExecucao.remove(loja);
		}
	}
	
	public String statusCargaBase(String loja){
		String msg = "";
		if (lojaStatus.get(loja) != null){
			msg = (String)lojaStatus.get(loja);
		}
		return msg;
	}
	
}
