/*
 * Sends an associate card transaction with operation code "AB" to the TEF service and records the
 * result in the CMOS. processa casts the component to a PDV and reads its CMOS. It loads the
 * parameters and retry limit on the first attempt, chooses the amount and event, shows a waiting
 * message, sends through CxTef, and turns each TEF exception into either a resend request or an
 * error code. On success, atualizaRecebimentoEResposta fills the next receipt in the CMOS with TEF
 * debit data and stores the response and parameters there. paramsTrans, numTentativas,
 * numMaxTentativas, control and pdv are inherited fields, so a later attempt reuses the parameters
 * built on the first one.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransAssociado;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.ParamsTransCartao;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.recebimentos.RecebimentoTEFDebitoMagnetico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.apiTef.CxTef;
import com.fensaro.services.apiTef.excecoes.ExcecaoAutorizadoraOffLine;
import com.fensaro.services.apiTef.excecoes.ExcecaoOperacaoNaoAutorizada;
import com.fensaro.services.apiTef.excecoes.ExcecaoTimeOut;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class MicEnviaTransacaoAssociado extends MicInicioTransacaoAssociado {	

	/**
	 * Returns 0 once the receipt and response are stored, 1 for cast or CMOS data errors, and 2
	 * for peripheral or TEF failures. When a resend is requested, it returns whatever
	 * solicitaReenvioTransacao gives.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao,ParametroMacroOperacao macroOperacao) {
		CSIDebug.println("MicEnviaTransacaoAssociado::processa() - INICIO");
	
		GerenciadorCMOS cmos;
		CxTef cxTef;
		int retorno = 0;
		
		// control is set before the casts because atualizaRecebimentoEResposta later reads the
		// CMOS through this same field.
		control = componente.getPerifericos();		
		
		try { 
			// A component that is not a PDV, or a CMOS that is not a GerenciadorCMOS, is reported
			// as ERRO18 and returns 1 before anything is sent.
			pdv = (PDV) componente;
			cmos = (GerenciadorCMOS) control.getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
					new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() }, componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(), componente
							.getConfiguracao().getCodigoLoja());			
			componente.trataExcecaoMic(transacaoErro,"ERRO18");
			return 1;
		} 

		cxTef = pdv.getCxTef();
	
		// Only the first attempt reads the limit and builds paramsTrans. Later attempts send the
		// same parameter object again.
		if (numTentativas == 1){
			
			try {
				// If the description is not an integer, numMaxTentativas keeps whatever value it
				// already had.
				numMaxTentativas = Integer.parseInt(ParametrosGeraisPDV.getDescricao("NUM_TENTATIVAS_VENDA_ASSOCIADO").trim());
			} catch (NumberFormatException nfe){} // No caso da descricao nao ser um inteiro, para nao dar o erro.
				
			try {
				// The operation is fixed to "AB" here, and atualizaRecebimentoEResposta checks for
				// exactly this code before it creates TEF debit receipts.
				paramsTrans = recuperaParametroCTF(componente);
				((ParamsTransCTF) paramsTrans).setOperacao("AB");
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido em algum periferico", e, componente
								.getEstadoMacroOperacao(), new String[] { getClass().getName() },
						getNumeroTransacao(componente), componente
								.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO10");
				return 2;
			}
		}
		
		String evento = "";
		// The amount tied to an event wins when it is non-zero. For example, a value with event of
		// 10 and associate data carrying an event sends 10 with that event. A null or zero value
		// falls back to the amount without event and sends an empty event code.
		CSIBigDecimal valor = cmos.getValorComEvento();
		// inicio tratamento q releventos x valores	
		if (valor == null || valor.equals(CSIBigDecimal.getZero())){
			CSIDebug.println("MicEnviaTransacaoAssociado::processa() - valor com evento nao existe, evento = " + evento);
			valor = cmos.getValorSemEvento(); // vai sem evento
    				
		} else {
			
      		// Even with a non-zero value with event, the event stays empty if there are no
      		// associate data or they hold no event.
      		if ( cmos.getDadosAssociado() != null && cmos.getDadosAssociado().getEvento() != null )
      			evento = cmos.getDadosAssociado().getEvento();	  	        			
		}
		// The card number is copied only when associate data exist. Otherwise the card already
		// held by paramsTrans is sent.
		if (cmos.getDadosAssociado() != null) {
			((ParamsTransCartao) paramsTrans).setCartao( cmos.getDadosAssociado().getCartaoAssociado() );
		}
		((ParamsTransCTF)paramsTrans).setValor(valor);
		paramsTrans.setCodigoEvento(evento);
		CSIDebug.println("MicEnviaTransacaoAssociado::processa() - valor  = "+valor);
		CSIDebug.println("MicEnviaTransacaoAssociado::processa() - evento = "+evento);
		CSIDebug.println("MicEnviaTransacaoAssociado::processa() - evento de dadosAssociado = "
				+ (cmos.getDadosAssociado() != null ? cmos.getDadosAssociado().getEvento() : null));		 
		// fim tratamento q releventos x valores

		RespostaCTF resposta = null;		

		try {
			try {
				// The waiting message is shown before sending. A display failure here returns 2
				// and the transaction is never sent.
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"),"");
			} catch (ExcecaoNaoLocal e){
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display", e, componente
								.getEstadoMacroOperacao(), new String[] { getClass().getName() },
						componente.getNumeroTransacao(), componente
								.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO2");
				return 2;
			}

			// The TEF call returns a wrapper, and only its TEF return object is kept, cast to
			// RespostaCTF.
			resposta = (RespostaCTF) cxTef.enviaTransCartao(paramsTrans,"AB").getRetornoOperacaoTEF();
			
			// A failure to clear the display returns 2 even though a response was received, so
			// nothing is stored in the CMOS.
			try {
				control.limpaDisplay("Operador");
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display", e, componente
								.getEstadoMacroOperacao(), new String[] { getClass().getName() },
						componente.getNumeroTransacao(), componente
								.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO2");
				return 2;
			}

			// Ajusta resposta
			resposta.setValorTotal(valor);
			// The response is given the amount actually sent and the id of the payment form held
			// in the CMOS.
			resposta.setFormaPagamento(cmos.getForma().getIdForma());

		} catch (ExcecaoTimeOut e) {
			try {
				processaErro(getMensagemExcecao(e), false,e);
				// A resend is offered only while numTentativas is below numMaxTentativas. With a
				// limit of 3, attempts 1 and 2 ask for a resend, and attempt 3 records the TEF
				// error and returns 2.
				if (numTentativas < numMaxTentativas) {
					// Verificar se vai querer solicitar reenvio da transacao
					CSIDebug.println("MicEnviaTransacaoAssociado.processa - vai solicitar reenvio");
					retorno = solicitaReenvioTransacao(componente,paramsTrans);
				} else {
					gravaTransacaoErroTEF(componente,e);
					retorno = 2;
				}
			} catch (ExcecaoNaoLocal ex) {
				// If showing the error itself fails, a peripheral error is recorded instead and 2
				// is returned without offering a resend.
				gravaTransacaoErroPerifericos(componente,ex);
				retorno = 2;
			}
			return retorno;
		} catch (ExcecaoAutorizadoraOffLine e) {
			try {
				processaErro(getMensagemExcecao(e), false,e);
				// An offline authorizer follows the same resend rule as a timeout.
				if (numTentativas < numMaxTentativas) 
				{
					// Verificar se vai querer solicitar reenvio da transacao
					CSIDebug.println("MicEnviaTransacaoAssociado.processa - vai solicitar reenvio");
					retorno = solicitaReenvioTransacao(componente, paramsTrans);
				} else {
					gravaTransacaoErroTEF(componente,e);
					retorno = 2;
				}
			} catch (ExcecaoNaoLocal ex) {
				gravaTransacaoErroPerifericos(componente,ex);
				retorno = 2;
			}
			return retorno;
		} catch (ExcecaoOperacaoNaoAutorizada e) {
			// A refusal is never resent. The error is recorded first, then the message from the
			// CTF is shown with the true flag, and the result is always 2.
			gravaTransacaoErroTEF(componente,e);
			try {
				processaErro(e.getMensagemCTF(), true,e);
			} catch (ExcecaoNaoLocal ex) {
				gravaTransacaoErroPerifericos(componente,ex);
			}
			return 2;
		} catch (ExcecaoTEF e){
			// Any other TEF error is recorded and shown with the generic exception message, with
			// no resend, and returns 2.
			gravaTransacaoErroTEF(componente,e);
			try {
				processaErro(getMensagemExcecao(e), false,e);
			} catch (ExcecaoNaoLocal ex) {
				gravaTransacaoErroPerifericos(componente,ex);
			}
			return 2;
		}

		// Reached only when the send and both display steps succeed.
		return atualizaRecebimentoEResposta(componente,paramsTrans,resposta);
	}

	//tratamento para atualizar o(s) recebimento(s) e a resposta TEF na CMOS
	private final int atualizaRecebimentoEResposta(Componente componente,ParamsTransAssociado paramsTrans,RespostaCTF resposta) {
		// Fills in the receipt that follows the last one recorded, links it to paramsTrans, and
		// writes the receipt, the response and the parameters back to the CMOS.
		GerenciadorCMOS cmos;
		PDV pdv;
		RecebimentoTEF dadoRecebimento = null;
		Recebimento recebimento;
		cmos = (GerenciadorCMOS) control.getCmos();
		pdv = (PDV) componente;

		// With numRecebimento 2, receipt 3 is the one updated, and the stored response is tagged
		// with index 3.
		int numRecebimento = cmos.getNumRecebimento();

		// inicio tratamento q releventos x valores
		recebimento = cmos.getRecebimento(numRecebimento + 1);
		if (recebimento instanceof RecebimentoAVista) {
			RecebimentoAVista recAVista = ((RecebimentoAVista) recebimento);
			// When the CMOS holds no receipt data, a new TEF debit receipt is built for the cash
			// receipt's calculated value. When data exist, the receipt already attached is reused
			// so it is not built twice.
			if (!cmos.existeDadosRecebimento()){
				// The new receipt is created only for operation "AB".
				if (((ParamsTransCTF) paramsTrans).getOperacao().equals("AB"))
						dadoRecebimento = new RecebimentoTEFDebitoMagnetico(recAVista.calculaValorDadoRecebimento());
				try {
					recAVista.setRecebimento(dadoRecebimento);
				} catch (ExcecaoLocal e){
					TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente
										.getEstadoMacroOperacao(), new String[] { getClass().getName() },
										componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente
										.getConfiguracao().getCodigoLoja());
								componente.trataExcecaoMic(transacaoErro,"ERRO18");
								return 1;
				}
			} else {
				// The attached receipt must be a RecebimentoTEF. Otherwise this cast throws
				// ClassCastException, which nothing in this method catches.
				dadoRecebimento = (RecebimentoTEF) ((RecebimentoAVista) recebimento).getRecebimento();
			}
			dadoRecebimento.setParamTrans(paramsTrans);
		} else if (recebimento instanceof RecebimentoAPrazo) {
			// Each installment in the CMOS installment set becomes one TEF debit receipt worth
			// that installment's value.
			if (((ParamsTransCTF) paramsTrans).getOperacao().equals("AB")) {
				ConjuntoParcela conj = cmos.getConjuntoParcela();
				Parcela parc;
				Enumeration enumParcs = conj.elementos();
				while (enumParcs.hasMoreElements()) {
					try {
					parc = (Parcela) enumParcs.nextElement();
					
					dadoRecebimento = new RecebimentoTEFDebitoMagnetico(parc.getValor());
					// On a first pass, each new receipt takes the due date when one exists and the
					// installment number as its code, and is added to the deferred receipt. When
					// data already exist, the receipt stored under the installment number replaces
					// the one just built.
					if (!cmos.existeDadosRecebimento()){
						if (parc.getVenceEm() != null && ((DataVenc) parc.getVenceEm()).getData() != null) {
							((DadosRecebimento) dadoRecebimento).setData(((DataVenc) parc.getVenceEm()).getData());
						}

						((DadosRecebimento) dadoRecebimento).setCodigo(parc.getNumero());

						((RecebimentoAPrazo) recebimento).incluiRecebimentos(dadoRecebimento);

					} else {
						 try {
							 // A stored receipt that is not a RecebimentoTEFDebitoMagnetico is
							 // reported as ERRO18 and stops the loop with 1.
							 dadoRecebimento = (RecebimentoTEFDebitoMagnetico) ((RecebimentoAPrazo) recebimento).getRecebimentos().busca(new ChaveInteira(parc.getNumero()));
					} catch(ClassCastException e) {
						TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
								new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName() }, componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(), componente
										.getConfiguracao().getCodigoLoja());			
						componente.trataExcecaoMic(transacaoErro,"ERRO18");
						return 1;
					} 

				}
				// Every installment receipt, new or found, gets the transaction parameters and the
				// installment number as its code.
				dadoRecebimento.setParamTrans(paramsTrans);
				((DadosRecebimento) dadoRecebimento).setCodigo(parc.getNumero());
			} catch (ExcecaoLocal e){
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente
						.getEstadoMacroOperacao(), new String[] { getClass().getName() },
						componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente
						.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO18");
				return 1;
			}

				}

			}

			// tratamento da CMOS - conjParcelas
			try {
				// For any deferred receipt, the CMOS installment set is replaced by an empty one
				// after the loop, including when the operation is not "AB".
				cmos.setConjuntoParcela(new ConjuntoParcela());
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
										.getTransacao("Erro ocorrido na CMOS", e,componente
												.getEstadoMacroOperacao(),
												new String[] { getClass().getName() },
												componente.getNumeroTransacao(), componente
														.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO3");
				return 1;
			}
			// fim tratamento da CMOS - conjParcelas
		}
		// fim tratamento q releventos x valores

		RespostaCTFCMOS respostaCMOS = new RespostaCTFCMOS(resposta,numRecebimento + 1);

		// The receipt is stored back at the same index it was read from, and the response is added
		// together with the parameters. Any CMOS failure here returns 1 as ERRO3.
		try {
			cmos.setRecebimento(numRecebimento + 1, recebimento);
			cmos.incluiRespostaCTF(respostaCMOS);

			cmos.setParamsTransCTF(paramsTrans);

		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
												e, componente
														.getEstadoMacroOperacao(),
												new String[] { getClass().getName() },
												componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente
														.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO3");
			return 1;
		}
		return 0;
	}
	

}
