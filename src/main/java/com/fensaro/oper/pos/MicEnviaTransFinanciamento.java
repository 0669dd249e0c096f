/*
 * Runs a TEF financing sale for the receipt after the last one counted in the CMOS store. processa
 * builds the request from that receipt, the customer's CPF or CGC and the first installment's due
 * date, then sends it through the PDV's TEF client. On an answer, it writes the transaction data
 * onto the receipt or each installment and saves receipt and response back to CMOS. The cmos,
 * recebimento, pdv and control fields are assigned at the start of processa and read by the
 * helpers, so processa must run before them. processa returns 0 once all is saved, 1 after an
 * answer when later steps fail or a forced operation asks for an action, and 2 otherwise.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransFinanciamento;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RetornoCTF;
import com.fensaro.info.paramsCTF.constantes.ConstantesParamsCTF;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoTEFFinanciamento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.apiTef.MontadorParamsTransCTF;
import com.fensaro.services.apiTef.constantes.ConstantesCxTef;
import com.fensaro.services.apiTef.excecoes.ExcecaoOperacaoNaoAutorizada;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class MicEnviaTransFinanciamento extends MicInicioTransacaoTEF {

	/**
	 * Message key shown to the operator when a non-local error ends the send.
	 */
	protected static final String PLANO_INV = "ENOP35";

	/**
	 * Assigned in processa from the peripherals and read by every helper below.
	 */
	protected GerenciadorCMOS cmos;
	/**
	 * Receipt loaded in processa; recuperaParametroCTF gets it as an argument, while
	 * preencheRecebimento reads this field and fills it in place.
	 */
	protected com.fensaro.info.recebimentos.Recebimento recebimento;

	public int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {
		try {
			pdv = (PDV)componente;
			control = componente.getPerifericos();

			// A wrong component or CMOS type lands in the catch below and ends with ERRO18 and
			// code 2 before anything is sent.
			cmos = (GerenciadorCMOS)control.getCmos();
		} catch (ClassCastException classCastException) {
			TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido) TransacaoErroDadoInvalido.getTransacao(
						"Cast inválido",
						new ExcecaoObjetoInvalido(),
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName() },
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja()
					);

			componente.trataExcecaoMic(transacaoErro,"ERRO18");
			return 2;
		}

		int numRecebimento = cmos.getNumRecebimento();
		// The receipt being paid is the one after the stored count; with a count of 2, slot 3 is
		// read here and the same slot is written back and tagged on the response further down.
		recebimento = cmos.getRecebimento(numRecebimento + 1);

	    ParamsTransFinanciamento paramsTransacao = null;

	    try {
	      // Any failure while building the request is reported as a peripheral error (ERRO10), so
	      // nothing reaches the TEF client.
	      paramsTransacao = recuperaParametroCTF(componente, recebimento);
	    }
	    catch (ExcecaoLocal e) {
			TransacaoErroPerifericos transacaoErro = (TransacaoErroPerifericos)TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido em algum periferico",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName() },
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja()
					);

			componente.trataExcecaoMic(transacaoErro,"ERRO10");
			return 2;
	    }
	    catch (ExcecaoNaoLocal e1) {
			TransacaoErroPerifericos transacaoErro = (TransacaoErroPerifericos)TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido em algum periferico",
						e1,
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName() },
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja()
					);
			componente.trataExcecaoMic(transacaoErro,"ERRO10");
			return 2;
	    }

	    try
	    {
	      CSIDebug.println(
	        "MicEnviaTransTEFFinanciamento :: processa() :: numTrans = " +
	        paramsTransacao.getNumTransacao(), 3);
	      CSIDebug.println(
	        "MicEnviaTransTEFFinanciamento :: processa() :: tipoOperacao = " +
	        paramsTransacao.getOperacao(), 3);
	      CSIDebug.println(
	        "MicEnviaTransTEFFinanciamento :: processa() :: cpf = " +
	        paramsTransacao.getCpfCgc(), 3);

	      RespostaCTF resposta = null;

	      RetornoCTF retorno = enviaTransacao(paramsTransacao, paramsTransacao.getOperacao());
	      // enviaTransacao leaves the result null when the TEF call threw and was reported through
	      // processaErro, so there is nothing left to handle here.
	      if (retorno == null)
			  return 2;

	      resposta = (RespostaCTF) retorno.getRetornoOperacaoTEF();

	      CSIDebug.println("MicEnviaTransTEFFinanciamento :: processa() :: retorno " +
		                  retorno.getRetorno(), 3);
	      CSIDebug.println("MicEnviaTransTEFFinanciamento :: processa() :: retorno " +
		                  retorno.getCodigoResposta(), 3);
	      String msg = retorno.getMsgResposta();
	      // A null or blank TEF message falls back to the TEF13 text, so the operator prompts
	      // below always have something to show.
	      if(msg == null || msg.trim().length()==0){
		        msg = MensagensPDV.getDescricao("TEF13");
	      }


	      // A forced operation skips filling the receipt; only the error parameters and the
	      // response are kept, and only when they ask for an action.
	      if (retorno.isOperacaoForcada())
	      {
	        paramsTransacao = MontadorParamsTransCTF.montaParamsTransFinanciamentoErro(paramsTransacao, resposta);
	        // When the rebuilt parameters request an action, response and parameters are stored in
	        // CMOS for a later step and the method returns 1; with NAO_SOLICITA nothing is stored
	        // and it returns 2.
	        if (!paramsTransacao.getAcao().equals(ConstantesParamsCTF.NAO_SOLICITA))
	        {
	          cmos.setRetornoTEF(resposta);
	          cmos.setParamsTransCTF((ParamsTransFinanciamento) paramsTransacao);

	          control.esperaVolta(msg, "", "");

	          return 1;
	        }

	        control.esperaVolta(msg, "", "");
	        return 2;
	      }

	      paramsTransacao = MontadorParamsTransCTF.montaParamsTransFinanciamento(paramsTransacao, resposta);
	      // The payment form from CMOS overrides whatever montaParamsTransFinanciamento put in the
	      // parameters.
	      paramsTransacao.setFormaPagamento(cmos.getForma().getIdForma());

	      // Copied onto the response so the RespostaCTFCMOS saved below carries the total and the
	      // payment form.
	      resposta.setValorTotal(paramsTransacao.getValor());
	      resposta.setFormaPagamento(paramsTransacao.getFormaPagamento());

	      CSIDebug.println("MicEnviaTransTEFFinanciamento :: processa() :: forma = " +
	                   paramsTransacao.getFormaPagamento(), 3);


	      try {
	        // Filling happens before the receipt is saved at slot numRecebimento + 1, so the saved
	        // copy already holds the TEF data; failures here return 1 because the transaction was
	        // already answered.
	        preencheRecebimento(componente,paramsTransacao, resposta);
	      }
	      catch (ExcecaoLocal e) {
				TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido) TransacaoErroDadoInvalido.getTransacao(
							"Dado inválido",
							e,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja()
						);
				componente.trataExcecaoMic(transacaoErro,"ERRO18");
				return 1;
	      }
	      catch (ExcecaoNaoLocal e){
				TransacaoErroPerifericos transacaoErro = (TransacaoErroPerifericos)TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido na CMOS",
							e,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja()
						);
				componente.trataExcecaoMic(transacaoErro,"ERRO3");
	    	  return 1;
	      }

	        RespostaCTFCMOS respostaCMOS = new RespostaCTFCMOS(resposta,numRecebimento + 1);
			try {
				// Receipt and response are written in this order; if either write fails, the error
				// is reported as ERRO3 and the method returns 1.
				cmos.setRecebimento(numRecebimento + 1, recebimento);
				cmos.incluiRespostaCTF(respostaCMOS);
			} 
			catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = (TransacaoErroPerifericos)TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido na CMOS",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName() },
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja()
					);
				componente.trataExcecaoMic(transacaoErro,"ERRO3");
				return 1;
			}
	        return 0;
	    }
	    catch (ExcecaoLocal e1) {
	    	try {
				// A local error after sending clears both displays first; if clearing fails, that
				// display error (ERRO9) is reported instead of the data error.
				control.limpaDisplay("Ambos");
			} 
			catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = (TransacaoErroPerifericos)TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display ou Teclado",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName() },
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja()
					);
				componente.trataExcecaoMic(transacaoErro,"ERRO9");
				return 2;
			}
			TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido) TransacaoErroDadoInvalido.getTransacao(
						"Dado inválido",
						new ExcecaoObjetoInvalido(),
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName() },
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja()
					);
			componente.trataExcecaoMic(transacaoErro,"ERRO18");
			return 2;
	    } catch (ExcecaoNaoLocal excecaoNaoLocal) {
	    	try {
	    		control.limpaDisplay("Ambos");
	    		// Unlike the local case, the operator must acknowledge the PLANO_INV message
	    		// before the peripheral error is reported.
	    		control.esperaVolta(MensagensPDV.getDescricao(PLANO_INV),"","");
			} catch (ExcecaoNaoLocal e1) {
				TransacaoErroPerifericos transacaoErro = (TransacaoErroPerifericos)TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display ou Teclado",
						e1,
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName() },
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja()
					);
				componente.trataExcecaoMic(transacaoErro,"ERRO9");
				return 2;
			}

			TransacaoErroPerifericos transacaoErro = (TransacaoErroPerifericos)TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido em algum periferico",
						excecaoNaoLocal,
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName() },
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja()
					);
			componente.trataExcecaoMic(transacaoErro,"ERRO10");
			return 2;
		}
	}



	private ParamsTransFinanciamento recuperaParametroCTF(Componente componente, Recebimento recebimento)
		  throws ExcecaoNaoLocal, ExcecaoLocal {

		ParamsTransFinanciamento paramsTransacao = null;

		try {
			// The TEF counter is incremented before any check, so a request that later fails on
			// the CPF/CGC still uses up a transaction number.
			int numTrans = cmos.incrementaContadorTransTEF();

			String tipoOperacao = "EC";

			int nCupom = componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom();
			// The request carries the next coupon number: when the printer reads 41, "42" is sent.
			String numCupom = Integer.toString(nCupom + 1);

			int codMoeda = 0;

			CodigoPessoa cpfCgc = cmos.getCpfCgcCliente();
			byte tipoCpfCgc;

			// A customer code that is neither CGC nor CPF, including none at all, fails both tests
			// and ends in ExcecaoDadoInvalido.
			if (cpfCgc instanceof CGC) {
				tipoCpfCgc = ConstantesCxTef.TIPO_CGC;
			}
			else
				if (cpfCgc instanceof CPF) {
					tipoCpfCgc = ConstantesCxTef.TIPO_CPF;
				}
				else {
					throw new ExcecaoDadoInvalido();
				}

			// The empty string forces text joining, so code 123 with digit 45 becomes "12345"
			// rather than a sum.
			String codigoCpfCgc = cpfCgc.getCodigo() + "" + cpfCgc.getDigitoVerificador();

			int codPlano = recebimento.getPlanoUtilizado();
			CSIBigDecimal valor = recebimento.getValorRecebimento();
			CSIBigDecimal valorEntrada = CSIBigDecimal.getZero();
			CSIBigDecimal valorEncargos = recebimento.getValorTotalEncargo();
	        // The financed value includes charges: 100.00 received plus 12.50 in charges sends
	        // 112.50, while the charges also go separately as valorEncargos.
	        valor = valor.add(valorEncargos);

	        
	        Data dataPrimeiroVencimento = null;
			// Only a term receipt supplies a down payment and a first due date; a cash receipt
			// keeps a zero down payment and a null date.
			if (recebimento instanceof RecebimentoAPrazo) {
				if (((RecebimentoAPrazo)recebimento).getEntrada() != null)
					valorEntrada = ((RecebimentoAPrazo)recebimento).getEntrada().getValorRecebimento();
				// Key 0 selects the first installment in the CMOS set; its due date is used only
				// when it is a DataVenc, otherwise the date stays null.
				Parcela parcela = (Parcela) cmos.getConjuntoParcela().busca(new ChaveInteira(0));
				if (parcela.getVenceEm() instanceof DataVenc) {
	                dataPrimeiroVencimento = ((DataVenc) parcela.getVenceEm()).getData();
				}
			} 

			paramsTransacao = new ParamsTransFinanciamento(
					numTrans,
		            tipoOperacao,
		            numCupom,
		            codMoeda,
		            valor,
		            null,
		            "",
		            "",
		            "",
		            "",
		            false,
		            "",
		            0,
		            false,
		            CSIBigDecimal.getZero(),
		            tipoCpfCgc,
		            codigoCpfCgc,
		            codPlano,
		            dataPrimeiroVencimento,
		            valorEntrada,
		            valorEncargos,
		            ConstantesParamsCTF.TIPO_ORIGEM_PDV,
		            "");

			paramsTransacao.setTransacaoForcada(false);
			return paramsTransacao;
	    }
	    catch (ExcecaoLocal e) {
	    	// Both handlers rethrow unchanged, so callers see the same exceptions as without the
	    	// try.
	    	throw e;
	    }
	    catch (ExcecaoNaoLocal e) {
	    	throw e;
	    }
	}


	protected final RetornoCTF enviaTransacao(ParamsTransFinanciamento params, String tipoOperacao)
		   throws ExcecaoNaoLocal {

	    RetornoCTF retorno = null;

	    try {
	      control.limpaDisplay("Operador");
	      control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");
	      // Reads the same CMOS store as the field, through the peripherals.
	      GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
	      // The TEF day is opened once per CMOS flag; if inicioDia throws, the flag stays unset
	      // and the next send tries again.
	      if(! cmos.getInicioDiaTEF()){
	    	  pdv.getCxTef().inicioDia(
	    			  pdv.getConfiguracao().getCodigoLoja(), 
					  pdv.getConfiguracao().getNumeroComponente(),
					  pdv.getDataMovimento()
					);
	    	  cmos.setInicioDiaTEF(true);
	      }
	      // The operator display is cleared again only when this call returns normally.
	      retorno = pdv.getCxTef().inicioTransFinanciamento(params);
	      control.limpaDisplay("Operador");
	    }
	    catch (ExcecaoOperacaoNaoAutorizada e) {
	      String mensagem = e.getMensagemCTF();

	      // An empty CTF text is replaced by the exception's own message before it is shown.
	      if (mensagem.equals(""))
	        mensagem = getMensagemExcecao(e);

	      // Refusals are passed to processaErro with true and other TEF errors with false; in both
	      // cases retorno stays null unless processaErro throws.
	      processaErro(mensagem, true, e);
	    }
	    catch (ExcecaoTEF e) {
	      processaErro(getMensagemExcecao(e), false, e);
	    }

	    return retorno;
	  }

	  /**
	   * Associa os dados da transacao TEF de financiamento ao recebimento corrente.
	   *
	   * @param componente Componente
	   * @param paramsTrans ParamsTransFinanciamento
	   * @param respostaCTF RespostaCTF
	   */
	protected void preencheRecebimento(Componente componente, ParamsTransFinanciamento paramsTrans, RespostaCTF respostaCTF)
	      throws ExcecaoNaoLocal, ExcecaoLocal {

	    RecebimentoTEFFinanciamento dadoRecebimento = null;

	    // A cash receipt gets a single TEF record, and a term receipt gets one per installment;
	    // any other receipt type is left unchanged.
	    if (recebimento instanceof RecebimentoAVista) {
	      RecebimentoAVista recAVista = (RecebimentoAVista)recebimento;
	      // With no receipt data in CMOS, a fresh record is built from the receipt's computed
	      // value; otherwise the existing record is reused and must already be a
	      // RecebimentoTEFFinanciamento.
	      if (!cmos.existeDadosRecebimento()) {
	        dadoRecebimento = new RecebimentoTEFFinanciamento(recAVista.calculaValorDadoRecebimento());
	      }
	      else {
	        dadoRecebimento = (RecebimentoTEFFinanciamento)recAVista.getRecebimento();
	      }

	      dadoRecebimento.setParamTrans(paramsTrans);
	      dadoRecebimento.setRespostaCTF(respostaCTF);
	      recAVista.setRecebimento(dadoRecebimento);
	    }
	    else if (recebimento instanceof RecebimentoAPrazo) {
	      // The installments come from CMOS, not from the receipt, and the set is replaced by an
	      // empty one after the loop.
	      ConjuntoParcela conj = cmos.getConjuntoParcela();
	      Parcela parc;
	      Enumeration enumerationParcs = conj.elementos();

	      while (enumerationParcs.hasMoreElements()) {
	        parc = (Parcela)enumerationParcs.nextElement();
	        // This new record is kept only on the first pass; when CMOS already has receipt data,
	        // it is replaced by the stored record for the same installment number.
	        dadoRecebimento = new RecebimentoTEFFinanciamento(parc.getValor());

	        if (!cmos.existeDadosRecebimento()) {
	          // The due date is copied only when the installment has a date, so installments
	          // without one keep the record's default.
	          if (parc.getVenceEm() != null && ( (DataVenc)parc.getVenceEm()).getData() != null) {
	            dadoRecebimento.setData( ( (DataVenc)parc.getVenceEm()).getData());
	          }
	          dadoRecebimento.setCodigo(parc.getNumero());

	          ( (RecebimentoAPrazo)recebimento).incluiRecebimentos(dadoRecebimento);
	        }
	        else {
	          try {
	            // A stored record of another type is wrapped in ExcecaoLocal, which processa
	            // reports as ERRO18 and answers with 1.
	            dadoRecebimento = (RecebimentoTEFFinanciamento) ( (RecebimentoAPrazo)recebimento).getRecebimentos().
	                busca(new ChaveInteira(parc.getNumero()));
	          }
	          catch (ClassCastException e) {
	            throw new ExcecaoLocal("", e);
	          }
	        }

	        // Every installment record, new or reused, gets the same parameters and response and
	        // is re-keyed by its installment number.
	        dadoRecebimento.setParamTrans(paramsTrans);
	        dadoRecebimento.setRespostaCTF(respostaCTF);
	        dadoRecebimento.setCodigo(parc.getNumero());
	      }
	      // disponibilização de recursos alocados
	      cmos.setConjuntoParcela(new ConjuntoParcela());
	    }
	  }
}
