/*
 * Cancels a credit that was sent earlier to the CTF host for the wedding-list order held in the
 * CMOS, then stores the NSU the host returns on that order. processa reads the order and its
 * current CTF NSU from the CMOS, raises the CMOS TEF transaction counter, builds a
 * ParamsCadCredListaCasamento and hands it to enviaTransacao. enviaTransacao runs the TEF start of
 * day if the CMOS flag says it has not been done, then sends the cancellation through the PDV's
 * TEF box. The counter is lowered again on the early exits and on the TEF failure paths. processa
 * returns 2 when there is nothing to cancel, 1 when the operation is not authorized, and 0
 * otherwise, including after a peripheral or TEF error has been handled.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParametrosInternosCTF;
import com.fensaro.info.paramsCTF.ParamsCadCredListaCasamento;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RetornoCTF;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroTEF;
import com.fensaro.services.apiTef.excecoes.ExcecaoOperacaoNaoAutorizada;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicCancelaCreditoSafeLC extends MicInicioTransacaoTEF {
	
	
	public final int processa(
		Componente componente,
		EventoTransicaoEstado eventoTransicao,
		ParametroMacroOperacao macroOperacao) {
		
		// control and pdv are fields that enviaTransacao also reads, so they must be set here
		// before it is called.
		control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		RetornoCTF retorno = null;
		RespostaCTF resposta = null;
		
		pdv = (PDV) componente;
		PedidoListaCasamento pedidoLc = null;
		GerenciadorImpressoraPDV imp = componente.getPerifericos().getGerenciadorImpressora();
		
		try {
			
			pdv = (PDV) componente;
			cmos = (GerenciadorCMOS) control.getCmos(); 
		
		} catch (ClassCastException e) {
			gravarTraceErro(e);
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
	
			return 2;
		}
		
		try {
			
			// The counter is raised before the order checks, so each early return below must lower
			// it again. getContTransTEF then gives the raised value as this transaction's number.
			cmos.incrementaContadorTransTEF();

			pedidoLc = cmos.getPedidoListaCasamento();
			// With no wedding-list order in the CMOS there is nothing to cancel, so the method
			// returns 2.
			if(pedidoLc==null){
				cmos.decrementaContadorTransTEF();
				return 2;
			}

			int numTrans = cmos.getContTransTEF();
			String tipoOperacao = "128";
			int numeroCupom = 0;
			// A missing NSU and an empty one are both treated as "". Without the NSU of the credit
			// being cancelled, no request is sent.
			String numDoc = pedidoLc.getNsuCTF() != null ? pedidoLc.getNsuCTF().getValor() : "";
			if(numDoc.equals("")){
				cmos.decrementaContadorTransTEF();
				return 2;
			}

			// The order's NSU is cleared before sending. Only a successful response further down
			// sets it again.
			pedidoLc.setNsuCTF(null);
			
			int codMoeda = 986;
			ParametrosInternosCTF paramsCTF = null;
			int qtdCartaoLote = cmos.getAutorizacaoUsuario().getAutorizador().getCodigo();
			// The card-number field is filled with the printer's coupon-number reading plus 2, so
			// a reading of 150 is sent as 152.
			int numeroCartaoOrig = imp.getLeituraNumeroCupom()+2;
			int numeroCartaoFinal = 0;
			int codigoEAN = 0;
			String tipoCartaoRecarga = "";

			String tipoCarga = "";
			String sistemaOrigem = "";	
			String cartaoOrigem = "";
			String cartaoDestino = "";
			String flagBloqeuioCartao = "";
			int modoEntradaTransacao = 0;
			long idLista = pedidoLc.getIdLista().getValor();
			// An order without an id is sent with order number 0.
			long numeroPedido = pedidoLc.getId() != null ? pedidoLc.getId().getValor() : 0;
			
			String cpfResponsavel = "";
			String cpfConvidado = "";
			String numeroPdv = "";
			String numeroLoja = "";

			Data dataTransacao = new Data();
			// This nsu is the CMOS transaction key number, not the CTF NSU carried in numDoc.
			int nsu = cmos.getChaveTransacao().getNumero(); 
			String codigoVendedor = cmos.getOperador().getCodigo();
			CSIBigDecimal valorCredito = pedidoLc.getValorCreditoLiberado().getValor();
			
			CSIDebug.println("MicCancelaCreditoSafeLC :: processa :: valorCredito :: " + valorCredito);
			
			ParamsCadCredListaCasamento paramsListaCasamento = 
					new ParamsCadCredListaCasamento(
							numTrans, 
							tipoOperacao, 
							numDoc, 
							codMoeda, 
							valorCredito, 
							paramsCTF, 
							qtdCartaoLote, 
							numeroCartaoOrig, 
							numeroCartaoFinal, 
							codigoEAN, 
							tipoCartaoRecarga, 
							tipoCarga,
							sistemaOrigem, 
							cartaoOrigem, 
							cartaoDestino, 
							flagBloqeuioCartao, 
							modoEntradaTransacao, 
							idLista, 
							numeroPedido,
							cpfResponsavel, 
							cpfConvidado, 
							numeroLoja, 
							numeroPdv, 
							dataTransacao, 
							codigoVendedor, 
							nsu, 
							numeroCupom);


			// On a TEF failure, enviaTransacao has already logged the error and rethrows it, so
			// control lands in one of the catch blocks below.
			retorno = enviaTransacao(paramsListaCasamento);
			resposta =  ((RespostaCTF) retorno.getRetornoOperacaoTEF());
			
			//atualiza o pedido de lista de casamento com o novo NSU do CTF
			DadoString dadoNsuCTF = new DadoString();
			dadoNsuCTF.setValor(resposta.getNsuCTF());
			pedidoLc.setNsuCTF(dadoNsuCTF);
			
	   	cmos.setRetornoTEF(resposta);
				
		} catch (ExcecaoNaoLocal e) {
			
			gravarTraceErro(e);
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido em algum periferico",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
	
			componente.trataExcecaoMic(transacaoErro, "ERRO10");
			// Peripheral errors, including one raised while enviaTransacao handles a TEF error,
			// still end with 0 once they are reported under ERRO10.
			return 0;

		} catch (ExcecaoOperacaoNaoAutorizada e) {
			gravarTraceErro(e);
			try {
				// The operation was not authorized, so the counter increment is undone and the
				// method returns 1. If the decrement fails, that failure is only traced and the
				// return code stays the same.
				cmos.decrementaContadorTransTEF();
			} catch (ExcecaoNaoLocal e1) {
				gravarTraceErro(e1);
				CSIDebug.println("MicEnviaCreditosPendenteSafeLC :: processa :: " + e1);
			}
			return 1;
		} catch (ExcecaoTEF e) {
			gravarTraceErro(e);
			try {
				// Any other TEF error lowers the counter and then falls through to return 0.
				cmos.decrementaContadorTransTEF();
			} catch (ExcecaoNaoLocal e1) {
				gravarTraceErro(e1);
				CSIDebug.println("MicEnviaCreditosPendenteSafeLC :: processa :: " + e1);
			}

		}
		return 0;
	}


	/**
	 * Shows ENOP19 on the operator display, runs the TEF start of day when the CMOS flag is false,
	 * and sends the cancellation. The flag is set only after inicioDia returns, so a failed start
	 * of day is tried again on the next send. A TEF error is logged as a TransacaoErroTEF with its
	 * CTF message, passed to processaErro and rethrown. If processaErro fails with
	 * ExcecaoNaoLocal, that exception is thrown in place of the TEF one.
	 */
	private final RetornoCTF enviaTransacao(ParamsCadCredListaCasamento 
		params)
		throws ExcecaoNaoLocal, ExcecaoTEF {
		
		RetornoCTF retorno = null;

		try {
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");
			GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
			if (!cmos.getInicioDiaTEF()) {
				pdv.getCxTef().inicioDia(
					pdv.getConfiguracao().getCodigoLoja(), 
					pdv.getConfiguracao().getNumeroComponente(), pdv.getDataMovimento());
					
				cmos.setInicioDiaTEF(true);
			}
			retorno = pdv.getCxTef().enviaTransCancelamentoCreditoLC(params);
			// The operator display is cleared again only on the success path.
			control.limpaDisplay("Operador");
			return retorno;
		} catch(ExcecaoTEF e) {
			gravarTraceErro(e);
					
			// Logar a transaco de erro
			TransacaoErroTEF transacaoErro =
				TransacaoErroTEF.getTransacao(
					e.getMensagemCTF(),
					e,
					pdv.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					pdv.getNumeroTransacao(),
					pdv.getConfiguracao().getNumeroComponente(),
					pdv.getConfiguracao().getCodigoLoja());
			pdv.trataExcecaoMic(transacaoErro);				
					
			// Trata uma excecao quando um problema de comunicacao, por exemplo		
			try {				
				processaErro(getMensagemExcecao(e), false, e);
					
			} catch (ExcecaoNaoLocal ex) {
				gravarTraceErro(ex);
				TransacaoErroPerifericos transacaoErroUm =
					TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido em algum periferico",
						ex,
						pdv.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						pdv.getNumeroTransacao(),
						pdv.getConfiguracao().getNumeroComponente(),
						pdv.getConfiguracao().getCodigoLoja());
							
				pdv.trataExcecaoMic(transacaoErroUm, "ERRO10");
	
				// This peripheral error replaces the TEF error, so processa takes its
				// ExcecaoNaoLocal path and returns 0.
				throw ex;
			}
	
			// The TEF error is rethrown so that processa's ExcecaoTEF path lowers the transaction
			// counter.
			throw e;
		}		
	}
	
	
	private void gravarTraceErro(Exception e) {
		// Writes the error text first and then the exception itself to the debug output.
		CSIDebug.println("MicCancelaCreditoSafeLC :: <<ERRO>>: " + e);
		CSIDebug.println(e);
	}	

}
