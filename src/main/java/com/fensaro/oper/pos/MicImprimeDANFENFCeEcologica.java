/*
 * Prints the ecological form of the NFC-e DANFE on an emulated fiscal printer. processa loads the
 * sale transaction whose key is kept in the CMOS. When that transaction is the extensible order
 * type, it takes the average total tax and the tax-transparency lines from
 * AnalisadorLeiOlhoNoImposto. Only a GerenciadorImpressoraFiscalEmuladaPDV printer receives the
 * document; any other printer is skipped and the result is 0. A failed print shows a message the
 * operator must acknowledge and returns 1.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraFiscalEmuladaPDV;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.olhonoimposto.AnalisadorLeiOlhoNoImposto;

import java.util.ArrayList;

public class MicImprimeDANFENFCeEcologica extends MicroOperacao {

	/**
	 * Message key shown on the operator display when the emulated printer reports that the DANFE
	 * was not printed.
	 */
	private static final String MSG_ERRO_IMPRESSAO_DANFE = "MSG_ERRO_IMPRESSAO_DANFE";
	
	@Override
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao parameter) {
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		TransVendaComPedido trans = null;
		
		// The tax stays zero when the lookup fails or the transaction is not
		// TransVendaComPedidoExtensivel.
		CSIBigDecimal valorImposto = CSIBigDecimal.ZERO;
		
		/**
		 * Consulta a transacao.
		 */
		try {

			/**
			 * Consultando transacao pela chave guardada na CMOS.
			 */
			trans = this.consultaTransacao(componente);
			if (trans instanceof TransVendaComPedidoExtensivel) {
				valorImposto = ((TransVendaComPedidoExtensivel) trans).getValorTotalImpostoMedio();
			}

		} catch (ExcecaoP2k e) {
			// A lookup failure is only logged here, because consultaTransacao already reported it;
			// printing then goes on with zero tax and no tax lines.
			CSIDebug.println("MicFinalizacaoCupomVenda :: processa :: NAO CONSEGUIU CONSULTA A TRANSACAO.");
		}
		
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

		// Linhas da Lei do Olho no Imposto a serem impressas no DANFE
		AnalisadorLeiOlhoNoImposto analisadorOlhoNoImp = AnalisadorLeiOlhoNoImposto.getMyInstance();
		// Starts empty and receives the tax-transparency lines only for an extensible transaction,
		// sized to the printer's maximum line width.
		ArrayList linhasPromocionais = new ArrayList();
		if(trans instanceof TransVendaComPedidoExtensivel) {
			linhasPromocionais.addAll(analisadorOlhoNoImp.imprimeInfoLeiOlhoNoImposto((TransVendaComPedidoExtensivel) trans,
					inter, imp.getTamanhoMaximoLinhaTexto(), cmos, imp));
		}
		
		if(imp instanceof GerenciadorImpressoraFiscalEmuladaPDV) {
			CSIDebug.println("GerenciadorImpressoraNaoFiscalPDV :: Imprime DANFENFCeEcologica...");
			// The emulated printer returns false when the document was not printed, which sends
			// the flow into the error message.
			if(!((GerenciadorImpressoraFiscalEmuladaPDV) imp).imprimeDANFENFCeEcologica(valorImposto, linhasPromocionais)) {
				CSIDebug.println("GerenciadorImpressoraNaoFiscalPDV :: Erro na impressão do DANFENFCeEcologica...");
				
				try {
					componente.getPerifericos().limpaDisplay("Operador");
					componente.getPerifericos().esperaVolta(MensagensPDV.getDescricao(MSG_ERRO_IMPRESSAO_DANFE), "", "");
					
				} catch (ExcecaoNaoLocal e) {
					CSIDebug.println(e);
				}
				// Returns 1 after the operator acknowledges the message; display or keyboard
				// errors while showing it are only logged.
				return 1;
			}
			CSIDebug.println("GerenciadorImpressoraNaoFiscalPDV :: DANFENFCeEcologica impresso com sucesso...");
		}
		
		return 0;
	}
	
	/**
	 * Consulta a transacao
	 * 
	 * @param componente
	 * @return
	 * @throws ExcecaoP2k
	 */
	private TransVendaComPedido consultaTransacao(Componente componente)
			throws ExcecaoP2k {

		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		CADBancoTransacoes cadBancoTr = null;
		TLogVenda cadTr = null;
		TransVendaComPedido transacao = null;

		try {
			cadBancoTr = componente.getConcentradorCadastros()
					.getCadastroBancoTransacoes();
			// The read is done inside a database transaction, so the commit on success and the
			// rollback on failure always pair with this begin.
			cadBancoTr.beginTransaction(6);
			cadTr = componente.getConcentradorCadastros()
					.getCadastroTransacoesVenda();

			cmos = (GerenciadorCMOS) control.getCmos();
			// The record is found under the key the CMOS holds for the current sale and is cast to
			// TransVendaComPedido.
			transacao = (TransVendaComPedido) cadTr.busca(cmos.getChaveTransacao());

			// Commita transacao
			cadBancoTr.commitTransaction();

			return transacao;
		} catch (ExcecaoP2k e) {
			// Erro no acesso ao banco de transacoes
			try {
				// Rollback errors are swallowed, so the original database exception is the one
				// that gets reported and rethrown.
				cadBancoTr.rollbackTransaction();
			} catch (Exception ex) {

			}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de transações", e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName() },
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);

			// The exception is rethrown after it has been reported, so processa can log it and
			// carry on without the transaction.
			throw e;
		}
	}
}
