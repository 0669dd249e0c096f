/*
 * Keeps one shared IntGravacaoMonitoramento, created on the first call. The class named by the
 * CLASSE_GRAV_LOG_MON parameter is loaded and instantiated, and any failure falls back to a
 * ServidorMonitoramento.
 */
package com.fensaro.components.monitoramento.interfaces;

import com.fensaro.components.monitoramento.servidor.ServidorMonitoramento;
import com.fensaro.info.constantes.ParametrosGerais;


public abstract class FactoryGravadorLogMonitoramento {
	private static IntGravacaoMonitoramento gravadorLogMonitoramento;
    private static final String CLASSE_GRAV_LOG_MON = "CLASSE_GRAV_LOG_MON";
    
    private FactoryGravadorLogMonitoramento() {
    }

	public synchronized static IntGravacaoMonitoramento getGravadorLogMonitoramento() {
		
		// The method is synchronized, so concurrent first callers cannot create two instances, and
		// the stored instance is returned from then on.
		if(gravadorLogMonitoramento==null) {
		    try { 
	            String nomeClasseGravMon = ParametrosGerais.getConstante(CLASSE_GRAV_LOG_MON).getDescricao();
	            Class classe = Class.forName(nomeClasseGravMon);
	            gravadorLogMonitoramento = (IntGravacaoMonitoramento) classe.newInstance();  
            } catch (Throwable e) {
                gravadorLogMonitoramento = new ServidorMonitoramento();
            }
        }     
		return gravadorLogMonitoramento;
	}
}
