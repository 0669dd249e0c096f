package com.fensaro.components.sp;

import com.fensaro.info.datas.Data;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.fechamentoDia.acopladoresProcessListener.DisparadorProcessoFechamento;

/**
 * Classe Listener para o Store Processor. Dispara eventos de fechamento do dia para a 
 * Máquina de Processos.
 * 
 */
public class SpProcessListener {

	/**
	 * Disparador de eventos para o fechamento do dia.  
	 */
	private DisparadorProcessoFechamento dpf = DisparadorProcessoFechamento.getMyInstance();

	/**
	 * Dispara um evento de fechamento do dia para uma loja e data.
	 * 
	 * @param loja Codigo da loja.
	 * @param data Data do fechamento.
	 * @param sessao Sessão do componente.
	 */
	public void startFechamento(String loja, Data data, SessaoComponente sessao) {
		// This delegates to the shared singleton trigger; the date and session are forwarded
		// unchanged.
		dpf.disparaProcessoFechamento(loja, data, sessao);
	}
}
