/*
 * Clears product, sale and payment data from the CMOS for the gift voucher operation and chooses
 * the next step from the CMOS option. After casting the CMOS, processa resets several groups of
 * fields in one try block: product, price and quantity fields, the voucher batch range, payment
 * values, CTF lists and transaction event data. A cast failure is reported with ERRO18 and an
 * ExcecaoNaoLocal with ERRO3, and both return 2. After a full clear it returns 1 when the option
 * is 4 and 0 otherwise.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Esta microoperação tem a finalidade de limpar os dados de produto e
 * pagamento da CMOS na operação de vale presente.
 */
public class MicLimpaDadosValePresente extends MicroOperacao {
	
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {	

		GerenciadorCMOS cmos = null;		
		ControladorPerifericos control= componente.getPerifericos();

		try {
			cmos = (GerenciadorCMOS) control.getCmos();
		}        
		catch (java.lang.ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro =
						TransacaoErroDadoInvalido.getTransacao(
								"Cast inválido",
								new ExcecaoObjetoInvalido(),
								componente.getEstadoMacroOperacao(),
								new String[] {this.getClass().getName()},
								getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja()
								);			   
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;		
		}
		
		try {
			// Opções 4 e 2 mantêm o tipo de operação
			if (cmos.getOpcao() != 4
					&& cmos.getOpcao() != 2) {
				cmos.setTipoDeOperacao(null);
			}
			cmos.setChaveTransOri(null);
			cmos.setVendedor(null);
			cmos.setInformacoesTributo(null);
			cmos.setInformacoesProduto(null);
			// Quantity goes back to one, not zero, while the discount and practiced price below go
			// back to zero.
			cmos.setQuantidade(CSIBigDecimal.getUm());
			cmos.setMsgDiplayPowerOff(null);
			cmos.setTipoMsgDiplayPowerOff(null);
			cmos.setMascaraDiplayPowerOff(null);
			cmos.setDescontoVenda(CSIBigDecimal.getZero());
			cmos.setPrecoPraticado(CSIBigDecimal.getZero());
			cmos.setCodigoProduto(null);
			cmos.setSolicitaSerialNumber(false);
			// This test reads the batch range before the next two lines set both ends to 0. Moved
			// below them, it would always be false and the voucher count would never reset. The
			// count is zeroed only when both ends are nonzero and the CMOS state name is not
			// "RECEBIMENTO"; for example, a range 100..150 in another state resets it.
			if(cmos.getNumeroInicialLoteVale() != 0 && cmos.getNumeroFinalLoteVale() != 0 &&
					!cmos.getEstado().getEstado().equals("RECEBIMENTO"))
				cmos.setNumeroValesCupom(0);
			cmos.setNumeroFinalLoteVale(0);
			cmos.setNumeroInicialLoteVale(0);
			cmos.setVoltaNoCancelamentoTef(false);
			// Payment information is replaced by a fresh empty ConjuntoInformacoesPagamento
			// instead of null, and the stored receipts are removed right after.
			ConjuntoInformacoesPagamento conj = new ConjuntoInformacoesPagamento();
			cmos.setInformacoesPagamento(conj);
			cmos.setNumeroCartaoConveniado("");
			cmos.removeRecebimentos();
			cmos.setCvv2("");
			cmos.setListaParamsCTF(null);
			cmos.setListaRespCTF(null);
			// Inicializa o valor de Pagamento da CMOS
			cmos.setValorPagamento(CSIBigDecimal.getZero());

			// Inicializa o Valor Temporário da CMOS
			cmos.setValorTemporario(CSIBigDecimal.getZero());

			// Inicializa o valor total da dívida
			cmos.setTotalDivida(CSIBigDecimal.getZero());

			// inicializa o valor total da CMOS
			cmos.setValorTotal(CSIBigDecimal.getZero());
			cmos.setCartaoFacilita(false);
			
			/* Limpa as propriedades de confirmação de operações um cliente possa ter solicitado */
			cmos.setConfirmaOperacao(true);

			// Transaction event data, its key and its counter are all reset here. The external
			// authorizer NSU and date for a new gift card are cleared in between.
			cmos.limpaEventoTransacao();
			cmos.setNsuAutorizadorExternoNovoCartaoPresente(null);
			cmos.setDataAutorizadorExternoNovoCartaoPresente(null);

			cmos.limpaChaveEventoTransacao();
			cmos.setContadorEventoTransacao(0);
		
		} catch (ExcecaoNaoLocal excecaoNaoLocal) {
			TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido na CMOS",
							excecaoNaoLocal,
							componente.getEstadoMacroOperacao(),
							new String[] {this.getClass().getName()},
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja()
							);			   
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			CSIDebug.println("MicLimpaDadosValePresente:: cmos.getOpcao() -> " + cmos.getOpcao());			
			return 2;
		}
		// Option 4 is checked only after a clear without errors; the error path logs the option
		// and returns 2 before reaching this point.
		CSIDebug.println("MicLimpaDadosValePresente:: cmos.getOpcao() = " + cmos.getOpcao());
		if (cmos.getOpcao() == 4) {
			return 1;
		}
		else {
			return 0;                
		}		
	}
}
