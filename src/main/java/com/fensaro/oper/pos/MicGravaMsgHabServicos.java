/*
 * Picks the confirmation message for a service-enabling event and stores it in the CMOS as the
 * authorization message. The event id selects which CMOS flag is read, and the flag's current
 * value selects between a pair of message keys from MensagensPDV. A failed cast reports ERRO18 and
 * a failed store reports ERRO3, and both return 2. Success returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicGravaMsgHabServicos extends MicroOperacao {
	//Guarda a mensagem a ser exibida na operacao.
	
	public final int processa(
		Componente componente,
		EventoTransicaoEstado eventoTransicao,
		ParametroMacroOperacao macroOperacao) {
		
		componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		try {
			cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro;
			transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
			new ExcecaoObjetoInvalido(),
			componente.getEstadoMacroOperacao(),
			new String[] { getClass().getName()},
			getNumeroTransacao(componente),
			componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
			
			componente.trataExcecaoMic(transacaoErro,"ERRO18");
			return 2;
		}
		
		// The message stays empty for any other event id, so an empty message is stored.
		String mensagem = "";
		
		// HABILITACAO_SERVICOS reads the document authentication flag: true gives PDV453 and false
		// gives PDV452.
		if (eventoTransicao.getIdEvento().equals("HABILITACAO_SERVICOS")){
			if (cmos.getHabilitaAutenticacaoDocumentos()){
				mensagem = MensagensPDV.getDescricao("PDV453");
			}
			else{
				mensagem = MensagensPDV.getDescricao("PDV452");
			}
		}else if(eventoTransicao.getIdEvento().equals("HABILITACAO_VENDA_VENDEDOR")){
			if (cmos.getHabilitaVendaVendedor()){
				mensagem = MensagensPDV.getDescricao("PDV455");
			} else {
				mensagem = MensagensPDV.getDescricao("PDV454");
			}
		}else if(eventoTransicao.getIdEvento().equals("HABILITACAO_VENDA_FARMACIA")){
			if (cmos.getHabilitaVendaFarmacia()){
				mensagem = MensagensPDV.getDescricao("PDV457");
			} else {
				mensagem = MensagensPDV.getDescricao("PDV456");
			}
		}
			
		// The flags are read before the store, so the message reflects their state at this moment.
		try {
			cmos.setMensagemAutorizacao(mensagem);
			return 0;
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro;
			transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro,"ERRO3");
			return 2;
		} 		
	}
}
