/*
 * Writes each LogMonitoramento event to the database inside a transaction. It uses a bank handle
 * and a log repository that are obtained once, at construction. Construction does not throw: a
 * failed lookup is kept in exInicBanco and reported on every later event as the cause of an
 * ExcecaoErroCAD. Objects that are not logs pass the check and are ignored.
 */
package com.fensaro.components.monitoramento.servidor;

import com.fensaro.info.monitoramento.LogMonitoramento;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.interfacesMonitoramento.IntRepositorioLogMonitoramento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;

class GravadorLogMonitoramento extends ExecutorEventoMonitoramento {

    private IntBancoEP bancoEP;
    private IntRepositorioLogMonitoramento repMon;
    
    /**
     * Keeps the construction failure, if there was one, so that each later event can attach it as
     * the cause of its error.
     */
    private Throwable exInicBanco = null;
    
    public GravadorLogMonitoramento() {
        try
		{
			bancoEP = FabricaDALEP.getBancoEP();
			repMon = FabricaDALGeral.getCadastroLogMonitoramento();
			
		} catch (Throwable e)
		{
		    exInicBanco = e;
		}
    }
    public void executaEventoMonitoramento(Object obj) throws Throwable {

        // This check runs before the type test, so even an event that is not a log fails while
        // either DAL object is missing.
        if(bancoEP==null || repMon==null)
	    {
	        throw new ExcecaoErroCAD(new ExcecaoLocal("Banco ou cadastro de monitoramento nao inicializado",exInicBanco));
	    }
	    
        if(obj instanceof LogMonitoramento) {
            
            // emTr is true only between a successful beginTransaction and the commit. Both
            // handlers use it so that they roll back only a transaction that is still open.
            boolean emTr = false;
        	LogMonitoramento logMon = null;
            try
    		{
            	logMon = (LogMonitoramento) obj;
    
            	CSIDebug.println(new StringBuffer("GravadorLogMonitoramento::executaEventoMonitoramento()::vou gravar ocorrencia ")
    				.append(logMon.getChaveString()).append(" no banco de dados").toString());
    			bancoEP.beginTransaction(7);
    			emTr = true;
    			// A duplicate or any other failure thrown from inclui skips the commit and leaves
    			// emTr true, so the handler below rolls back.
    			repMon.inclui(logMon);
    			bancoEP.commitTransaction();
    			emTr = false;
    			CSIDebug.println(new StringBuffer("ThreadGravadoraLogMonitoramento::run()::ocorrencia ")
				.append(logMon.getChaveString()).append(" gravada no banco de dados").toString());
    		} catch (ExcecaoObjetoJaExistente ex)
    		{
    			// A duplicate key counts as already recorded. The transaction is rolled back and
    			// the exception is swallowed, so the caller sees success.
    			CSIDebug.println(new StringBuffer("ThreadGravadoraLogMonitoramento::")
				.append("run()::objeto ja existente na gravacao do log para ocorrencia ").append(logMon.getChaveString()).toString());
    			if(emTr)
    			{
    				bancoEP.rollbackTransaction();
    			}				
    		} catch (Throwable ex)
    		{
    			// Any other failure, including one from commitTransaction, is logged with its
    			// stack, rolled back if the transaction is still open, and rethrown to the caller.
    			CSIDebug.println(new StringBuffer("ThreadGravadoraLogMonitoramento::")
				.append("run()::excecao na gravacao da ocorrencia ")
				.append(logMon.getChaveString()).append(": ").append(ex).toString());
    			CSIDebug.println(ex);
    			if(emTr)
    			{
    			    bancoEP.rollbackTransaction();
    			}
    			throw ex;
    		}
        }
    }
    
    public String getIdfProcessoMonitoramento() {
        return "Gravacao de ocorrencia";
    }

}
