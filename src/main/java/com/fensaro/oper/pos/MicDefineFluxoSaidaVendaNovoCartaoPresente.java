/*
 * Decides the exit flow after selling a new gift card by looking at the last event in the CMOS
 * manager's event queue. It returns 1 when that event's id is "TOTAL" and 0 otherwise. It returns
 * 2 after reporting an error when the manager is not a GerenciadorCMOS.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIVector;

public class MicDefineFluxoSaidaVendaNovoCartaoPresente extends MicroOperacao {

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {

		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos=null;

		//Resgata gerenciador de CMOS
		try {
			cmos = (GerenciadorCMOS) control.getCmos();
		}catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido",
			                  new ExcecaoObjetoInvalido(),
			                  componente.getEstadoMacroOperacao(),
			                  new String[] { getClass().getName() },getNumeroTransacao(componente),
			                  componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

			// The invalid-cast failure is reported with code ERRO18, and 2 is returned without
			// reading the queue.
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		CSIVector filaEventos = cmos.getFilaEventos();

		//Resgata ultimo evento da fila de transicoes
		EventoTransicaoEstado eventoTransicao = (EventoTransicaoEstado) filaEventos.get(filaEventos.indexOf(filaEventos.lastElement()));

		// Only the id is compared, with case-sensitive equals; e.g. an id "VOLTA" gives 0.
		if (eventoTransicao.getIdEvento().equals("TOTAL")) {
			
			return 1;
		}
		
		return 0;
	}

}
