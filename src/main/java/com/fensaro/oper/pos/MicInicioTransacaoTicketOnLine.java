/*
 * Starts an online card payment for the next receipt entry. It reads the card tracks and the
 * printer's coupon number from the CMOS and peripherals, then takes a TEF transaction number from
 * the CMOS counter. For an à vista receipt it builds the card parameters and sends them through
 * the inherited enviaTransacao, and stores both the reply and the parameters in the CMOS.
 * Rejections after the counter is incremented decrement it before reporting through
 * trataExcecaoMic. Success returns 0 and every error path returns 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.recebimentos.ExcecaoRecebimentoInvalido;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicInicioTransacaoTicketOnLine extends MicInicioTransacaoTEF {

	/**
	 * Returns 0 once the start reply is stored in the CMOS, and 2 after any error has been handed
	 * to trataExcecaoMic with its error code.
	 */
	public final int processa (Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {
		// control and pdv are inherited fields, so they are set here before anything else runs.
		control = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		try {
			// If the component is not a PDV or the CMOS is not a GerenciadorCMOS, the cast fails
			// and is reported as invalid data.
			pdv = (PDV) componente;
			cmos = (GerenciadorCMOS)control.getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO18");
			return 2;
		}
		// The receipt being paid is the one after the count already recorded, so a count of 2
		// selects receipt 3.
		int numRecebimento = cmos.getNumRecebimento();
		Recebimento recebimento = cmos.getRecebimento(numRecebimento+1);
		ParamsTransFinanceiraCartao paramsTransCartao = null;
	    RetornoOperacaoTEF retornoInicio = null;
	    int codMoeda = 0;
	    String trilha2 = cmos.getTrilha2Cartao();
	    int loc = trilha2.indexOf("=");
	    String vencimentoCartao = null;
	    // The customer name is extracted from track 1 by the inherited leituraNomeCliente, while
	    // track 2 is passed on unchanged.
	    String nomeCliente= leituraNomeCliente(cmos.getTrilha1Cartao());
	    String numCupom;
	    int numTrans;
		try {
			// A printer reading of 120 stays "120" for VENDA_CUPOM_FISCAL or a null operation
			// type, and becomes "121" for any other type.
			int nCupom=componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom();
			numCupom= Integer.toString(nCupom);
			String tipoOper = cmos.getTipoDeOperacao();
			if (tipoOper!= null) {
				if(!tipoOper.equals("VENDA_CUPOM_FISCAL")) {
					numCupom = Integer.toString(nCupom+1); 
				}				
			}			
			CSIBigDecimal cbg = CSIBigDecimal.getZero();//default
			// A failure before or during this increment returns without decrementing, because the
			// counter has not been advanced yet.
			numTrans= cmos.incrementaContadorTransTEF();	
	    } catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO10");
			return 2;
		}
		// Only an à vista receipt can start the transaction, and any other receipt type is
		// rejected as invalid.
		if (recebimento instanceof RecebimentoAVista) {
			CSIBigDecimal valor = ((RecebimentoAVista) recebimento).calculaValorDadoRecebimento();
			// The amount comes from the receipt, the currency code is 0 and the expiry is passed
			// as null.
			paramsTransCartao = new ParamsTransFinanceiraCartao(numTrans, "101", numCupom, codMoeda, valor,null, trilha2, vencimentoCartao, nomeCliente, "", false, "",0,false,CSIBigDecimal.getZero());
			try {
				retornoInicio = enviaTransacao(paramsTransCartao, paramsTransCartao.getOperacao());
				// A null reply is turned into an ExcecaoNaoLocal so that it goes through the same
				// undo-and-report path as a send failure.
				if (retornoInicio == null) {
					throw new ExcecaoNaoLocal(new ExcecaoRecebimentoInvalido());
				}
				// The reply decides whether the last four card digits and a password will be
				// requested.
				paramsTransCartao.setSolicit4UltimosDigitos(retornoInicio.getParametrosDebitoCredito().getSolicita4Dig());
				paramsTransCartao.setSolicitaSenha(retornoInicio.getParametrosDebitoCredito().getSolicitaSenha());
				CSIDebug.println("MicInicioTransacaoTicketOnLine :: processa -> forma"+cmos.getForma().getIdForma());
				paramsTransCartao.setFormaPagamento(cmos.getForma().getIdForma());
				// The CMOS is written only after every previous step has succeeded, so a rejected
				// start leaves no reply or parameters in it.
				cmos.setRetornoTEF(retornoInicio);
				cmos.setParamsTransCTF(paramsTransCartao);
			}catch (ExcecaoNaoLocal ex) {
				try {
					// This takes back the number taken by incrementaContadorTransTEF; if the undo
					// itself fails, ERRO3 is reported instead of ERRO22.
					cmos.decrementaContadorTransTEF();
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro,"ERRO3");
					return 2;
				}
				TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Recebimento Inválido", ex, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO22");
				return 2;			
			}
			return 0;
		} else {
			// The counter is also rolled back here, because it was already incremented before the
			// receipt type was checked.
			try {
				cmos.decrementaContadorTransTEF();
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO3");
				return 2;
			}
			TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Recebimento Inválido", new ExcecaoRecebimentoInvalido(), componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO22");
			return 2;			
		}	
	}
}
