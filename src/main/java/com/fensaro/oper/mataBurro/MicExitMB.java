/*
 * Ends the MataBurro application. While the CMOS still holds labels to print, processa reports
 * HA_ETIQUETAS_EXIT and returns 0 without exiting. Otherwise it clears the stored flow element
 * inside a CMOS transaction and ends the JVM with status 0. An exception while checking or
 * clearing is printed, and the process still exits.
 */
package com.fensaro.oper.mataBurro;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.mb.GerenciadorCMOSMB;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

public class MicExitMB extends MicroOperacao
{
	/* (non-Javadoc)
	 * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
	 */
	public final int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao)
	{
		try
		{
			ControladorPerifericos control = componente.getPerifericos();
			GerenciadorCMOSMB cmos = (GerenciadorCMOSMB)control.getCmos();

			if(existeEtiquetasParaImprimir(cmos)){
				componente.trataExcecaoMic(null,"HA_ETIQUETAS_EXIT");
				return 0;
			}
			else{
				// limpa o elemento de fluxo gravado no CMOS
				cmos.beginTransaction();
				// Setting the flow element to null between beginTransaction and commitTransaction
				// makes the clear a single CMOS transaction.
				cmos.setElementoFluxo(null);
				cmos.commitTransaction();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// System.exit(0) does not return normally, so the return after it is not reached on this
		// path.
		System.runFinalization();
		System.exit(0);
		return 0;
	}
	
	/**
	 * An ExcecaoNaoLocal from reading the count propagates to processa's catch, which prints it
	 * and then exits anyway.
	 */
	private boolean existeEtiquetasParaImprimir(GerenciadorCMOSMB cmos) throws ExcecaoNaoLocal{
		if(cmos.getNumeroEtiquetas() > 0){
			return true;
		}
		return false;
	}
			
}
