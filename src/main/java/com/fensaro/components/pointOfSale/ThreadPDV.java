package com.fensaro.components.pointOfSale;

import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

/**
 * Base for PDV state threads: every minute it calls mudaEstado, which does nothing here and is
 * meant to be overridden.
 */
public class ThreadPDV implements Runnable {

	private PDV pdv;
	private static final int TEMPO_DELAY = 60000; //1 minuto
	private static final String ERRO_INTERRUPCAO = "PDV05";
	private static final String ERRO_PDV_DESCONFIGURADO = "PDV06";
	
	/**
	 * Cria uma nova instancia da classe ThreadPDV
	 * @param pdvUsado - PDV com que a thread vai trabalhar
	 */
	public ThreadPDV(PDV pdvUsado) {
		pdv = pdvUsado;
	}

	public void mudaEstado() {
		//Implementado nas subclasses.
	}
	
	/**
	 * Metodo para ser invocado quando a thread for iniciada.
	 */
	public void run(){
		// The loop never ends by itself; only an interrupt stops it.
		while (true){
			mudaEstado();
			try { Thread.sleep(TEMPO_DELAY); }
			catch (InterruptedException ex) {
				// An interrupt ends the thread by throwing ErroP2k with the PDV05 message plus the
				// cause text.
				throw new ErroP2k(Mensagens.getDescricao(ERRO_INTERRUPCAO) + ex.getMessage());
			}
		}
	}

	/**
	 * trata a mudanca de estado a partir de uma macro operacao.
	 */
	public void trataFuncao(MacroOperacao mac, EstadoPDV novoEstado) throws ExcecaoNaoLocal {
	}
}
