/*
 * Sends a debit card query to the CTF client for the receipt being processed and, on approval,
 * stores the card data and the card transaction parameters in the CMOS manager. processa
 * increments the TEF transaction counter and fills an EntradaCTFClient with the number, date,
 * receipt number, amount, operation code and authorizer type. It then calls efetuarConsulta and,
 * on approval, builds the parameters through retornaParametros. The fields control and pdv are not
 * declared in this class; processa assigns them first, and retornaParametros then reads them, so
 * it only works when called from processa. Rejection and ExcecaoApiAc undo the counter increment
 * before returning.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.ctfclient.excecoes.ExcecaoApiAc;
import com.fensaro.ctfclient.servicos.CTFClient;
import com.fensaro.ctfclient.servicos.EntradaCTFClient;
import com.fensaro.ctfclient.servicos.IdentTerminal;
import com.fensaro.ctfclient.servicos.SaidaCTFClient;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.TiposOperacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao2;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoParcelado2;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoChaveValorTrans;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Cria a mensagem para a transação de débito utilizando o client CTF.
 * 
 */
public class MicInicioTransacaoTEFClientCTFDebito extends MicClientCTFJava {

	/**
	 * Tipos de autorizadora enviados ao client CTF.
	 */
	private static final int TIPO_AUTORIZADORA_PAGAMENTO_CARNE = 7;
	/**
	 * Sent as the authorizer type whenever the operation code and CMOS state do not meet the
	 * crediário payment conditions tested in processa.
	 */
	private static final int TIPO_AUTORIZADORA_NOVE = 9;

	/**
	 * Message key looked up in MensagensPDV and shown when the only installment falls due on the
	 * current date.
	 */
	private final String DATA_INVALIDA = "PDV257";
	public static final String NUM_ESTAB = "ESTABELECIMENTO";

	/**
	 * Seeds the result with the first due date the enumeration yields, then replaces it whenever
	 * antesSemHora, called on the kept date with the next due date, returns true. An empty set
	 * returns null, and a due date that is not a DataVenc throws ClassCastException.
	 */
	protected Data retornaDataPrimeiraParcela(ConjuntoParcela parcs) {
		Enumeration enu = parcs.elementos();
		Data menorData = null;
		while (enu.hasMoreElements()) {
			Parcela parcela = (Parcela) enu.nextElement();
			DataVenc dataVenc = (DataVenc) parcela.getVenceEm();

			CSIDebug.println("----------------------");
			CSIDebug.println("menorData (antes) " + menorData);
			CSIDebug.println("dataVenc.getData() " + dataVenc.getData());
			// Guard needed only by the debug line, since antesSemHora cannot be called on a null
			// date.
			if (menorData != null) {
				CSIDebug.println("menorData.antesSemHora(dataVenc.getData()) = " + menorData.antesSemHora(dataVenc.getData()));
			}

			if (menorData == null) {
				menorData = dataVenc.getData();
			} else if (menorData.antesSemHora(dataVenc.getData())) {
				menorData = dataVenc.getData();
			}
			CSIDebug.println("menorData (depois) " + menorData);
			CSIDebug.println("----------------------");
		}
		return menorData;
	}

	/**
	 * Calcula Valor total somando os valores de um conjunto de parcelas.
	 * 
	 * @param c
	 *            <code>ConjuntoParcelas</code> com todas as parcelas
	 * @return o <code>CSIBigDecimal</code> com o Valor do somatório
	 */
	protected final CSIBigDecimal calculaValorTotalParcelas(ConjuntoParcela c) {
		// Starts from ZERO, so an empty set yields zero; for example, installments of 50.00 and
		// 50.00 give 100.00.
		Enumeration enumer = c.elementos();
		CSIBigDecimal total = CSIBigDecimal.ZERO;
		while (enumer.hasMoreElements()) {
			total = total.add(((Parcela) enumer.nextElement()).getValor());
		}
		return total;
	}

	/**
	 * Retorna os parametros necessários para transação de Débito,
	 * de acordo com o recebimento.
	 * 
	 * @param componente
	 *            PDV
	 * @param recebimento
	 *            atual sendo usado na transação
	 * @return ParamsTransFinanceiraCartao para efetuar a transacao de Cartão,
	 *         ou null em caso de erro
	 */
	private ParamsTransFinanceiraCartao retornaParametros(Componente componente, GerenciadorCMOS cmos, Recebimento recebimento, SaidaCTFClient saida, int numTrans,
			int operacao) throws com.fensaro.services.exceptions.ExcecaoNaoLocal {

		// Reads the printer's receipt number again, without the +1 adjustment that processa
		// applies to non-sale operations.
		int nCupom = componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom();
		String numCupom = Integer.toString(nCupom);
		int codMoeda = 0;
		String vencimentoCartao = saida.getDataVencimentoCartao();
		String nomeCliente = saida.getNomeCliente();
		String numeroCartaoExterno = saida.getNumeroCartao();
		// Same card type value that processa stores through cmos.setTipoCartao(5) before calling
		// this method.
		int tipoCartao = 5;
		String trilha2 = "";
		int wflags = 0;
		ParamsTransFinanceiraCartao paramsTransCartao = null;

		// Cash receipts use the receipt value and the movement date, while deferred receipts use
		// the installment total and the due dates.
		if (recebimento instanceof RecebimentoAVista) {
			CSIBigDecimal valorRec = ((RecebimentoAVista) recebimento).calculaValorDadoRecebimento();

			paramsTransCartao = new ParamsTransFinanceiraCartao2(numTrans, Integer.toString(operacao), numCupom, codMoeda, valorRec, 
					null, trilha2, vencimentoCartao, nomeCliente, "", false, "", 0, false, CSIBigDecimal.ZERO, wflags, tipoCartao, numeroCartaoExterno, CSIBigDecimal.ZERO, "",
					CSIBigDecimal.ZERO, pdv.getDataMovimento(), '2', cmos.getTrilha1Cartao());

			paramsTransCartao.setCartao(numeroCartaoExterno);
		} else if (recebimento instanceof RecebimentoAPrazo) {
			ConjuntoParcela parcs = cmos.getConjuntoParcela();

			// With no installments, reports ERRO18 and returns null, which processa turns into
			// return code 2.
			if (parcs == null || parcs.vazio()) {
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido", new ExcecaoObjetoInexistente(),
						componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao()
								.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro, "ERRO18");
				return null;
			}

			// Takes the first element the enumeration yields. If its due date is not a DataVenc,
			// the date stays null and the same-day check below is skipped.
			Parcela primeiraParcela = (Parcela) parcs.elementos().nextElement();

			Data dataPrimeiraParcela;
			if (primeiraParcela.getVenceEm() instanceof DataVenc) {
				dataPrimeiraParcela = ((DataVenc) primeiraParcela.getVenceEm()).getData();
			} else {
				dataPrimeiraParcela = null;
			}

			CSIBigDecimal valorRec = calculaValorTotalParcelas(parcs);

			// A single installment matches the pre-dated debit code 103 chosen in processa, and
			// more installments match codes 104 or 105.
			if (parcs.tamanho() == 1) {

				// Validação da data antes de enviar ao client CTF:
				// se a data da parcela for igual a data atual, então retorna
				// mensagem informando que a data não é válida.
				if (dataPrimeiraParcela != null && dataPrimeiraParcela.equalsSemHora(new Data())) {
					CSIDebug.println("MicInicioTransacaoTEFClientCTFDebito::processa - Data Invalida");
					try {
						// A display or keyboard failure is reported as ERRO9 but does not stop the
						// counter rollback below.
						control.esperaVolta(MensagensPDV.getDescricao(DATA_INVALIDA), "", "");
					} catch (ExcecaoNaoLocal e) {
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
										.getCodigoLoja());

						componente.trataExcecaoMic(transacaoErro, "ERRO9");

					}

					// Reverts the increment made in processa, so an aborted attempt leaves the
					// counter as it was before it.
					try {
						cmos.decrementaContadorTransTEF();
					} catch (ExcecaoNaoLocal ex) {
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", ex, componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
										.getCodigoLoja());

						componente.trataExcecaoMic(transacaoErro, "ERRO3");

					}
					return null;
				}

				paramsTransCartao = new ParamsTransFinanceiraCartao2(numTrans, Integer.toString(operacao), numCupom, codMoeda, valorRec, null, trilha2, vencimentoCartao,
						nomeCliente, "", false, "", 0, false, CSIBigDecimal.ZERO, wflags, tipoCartao, numeroCartaoExterno, CSIBigDecimal.ZERO, "", CSIBigDecimal.ZERO,
						dataPrimeiraParcela, '2', cmos.getTrilha1Cartao());

			} else {
				// The parcelado variant carries the whole installment set, takes track 2 from the
				// CMOS instead of an empty string, and uses the movement date.
				paramsTransCartao = new ParamsTransFinanceiraCartaoParcelado2(numTrans, Integer.toString(operacao), numCupom, codMoeda, valorRec,
						null, cmos.getTrilha2Cartao(), vencimentoCartao, nomeCliente, "", false, "", 0, false, CSIBigDecimal.ZERO, CSIBigDecimal.ZERO, pdv.getDataMovimento(),
						parcs, wflags, tipoCartao, numeroCartaoExterno, CSIBigDecimal.ZERO, "", CSIBigDecimal.ZERO, pdv.getDataMovimento(), '2');

			}// if...else
		}// if...else
		// Internal parameters from the TEF cash object are attached in both the cash and deferred
		// branches.
		paramsTransCartao.setParametrosInternos(pdv.getCxTef().getParametrosInternos());
		return paramsTransCartao;
	}// retornaParametros

	/**
	 * Returns 0 when the query is approved and the parameters are stored, 1 when the casts fail, 2
	 * on local errors, and otherwise the code from tratamentoErroClientCTF for a rejected query.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
		// recebe os dados
		control = componente.getPerifericos();

		GerenciadorCMOS cmos = null;

		try {

			// Both casts must succeed before the counter is touched; a failure reports ERRO18 and
			// returns 1 with nothing to undo.
			pdv = (PDV) componente;
			cmos = (GerenciadorCMOS) control.getCmos();

		} catch (ClassCastException e) {

			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO18");

			return 1;
		}// try...catch

		// recupera o recebimento que está sendo procesado
		Recebimento recebimento = cmos.getRecebimento(cmos.getNumRecebimento() + 1);
		IdentTerminal idTerminal = componente.getIdTerminal();
		// Approval keeps this increment. The rejection path, the ExcecaoApiAc path and the
		// same-day date path in retornaParametros each decrement it.
		int numTrans = cmos.incrementaContadorTransTEF();
		CSIDebug.println("MicInicioTransacaoTEFClientCTFDebito::processa - Valor Recebimento : " + recebimento.getValorRecebimento().toString());
		// Converted through its string form into a plain BigDecimal, which is what
		// EntradaCTFClient receives.
		BigDecimal valor = new BigDecimal(recebimento.getValorRecebimento().toString());

		EntradaCTFClient entradaCTFClient = new EntradaCTFClient();
		entradaCTFClient.setNumeroTransacao(numTrans);
		Date dataAc = componente.getDataMovimento().toDate();
		entradaCTFClient.setDataAbertura(dataAc);
		entradaCTFClient.setVersaoAc(getVersaoPDV());

		// o número do cupom fiscal é lido diretamente da impressora
		int numeroCupom = 0;
		numeroCupom = componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom();

		/**
		 * Ajuste para obter o numero de cupom correto para operacoes
		 * financeiras
		 */
		String tipoOper = cmos.getTipoDeOperacao();
		// For example, a printer reading of 1234 is sent as 1235 for any non-null type other than
		// VENDA_CUPOM_FISCAL. A null type keeps 1234.
		if (tipoOper != null && !tipoOper.equals("VENDA_CUPOM_FISCAL")) {
			numeroCupom++;

		}// if

		entradaCTFClient.setNumeroCupom(numeroCupom);
		CSIDebug.println("MicInicioTransacaoTEFClientCTFDebito :: processa - Numero Cupom = " + numeroCupom);
		CSIDebug.println("MicInicioTransacaoTEFClientCTFDebito::processa - data movimento = " + dataAc);

		// Code 101 is kept for cash receipts; deferred receipts override it below.
		int tipoOp = 101;
		// se tiverem parcelas o tipo de operacao é debito pre-datado ou
		// parcelado, se não é débito simples
		if (recebimento instanceof RecebimentoAVista) {
			CSIDebug.println("MicInicioTransacaoTEFClientCTFDebito::processa - Debito Normal");
		} else if (recebimento instanceof RecebimentoAPrazo) {
			ConjuntoParcela parcs = cmos.getConjuntoParcela();
			entradaCTFClient.setNumeroParcelas(parcs.tamanho());
			// For deferred receipts, the amount sent is the sum of the installments, replacing the
			// receipt value read above.
			valor = new BigDecimal(calculaValorTotalParcelas(parcs).toString());
			Data primPacela = retornaDataPrimeiraParcela(parcs);

			CSIDebug.println("MicInicioTransacaoTEFClientCTFDebito::processa - Primeira Parcela = " + primPacela);
			// One installment gives 103. Several give 104, or 105 when the date chosen by
			// retornaDataPrimeiraParcela equals the movement date ignoring time, so three
			// installments starting on the movement day give 105.
			if (parcs.tamanho() == 1) {
				CSIDebug.println("MicInicioTransacaoTEFClientCTFDebito::processa - Debito Pre-Datado");
				tipoOp = 103;
			} else {
				tipoOp = 104;
				Data dataMov = componente.getDataMovimento();

				if (primPacela.equalsSemHora(dataMov)) {
					tipoOp = 105;

				}// if
				CSIDebug.println("MicInicioTransacaoTEFClientCTFDebito::processa - Debito parcelado");

			}// if..else
			// The same date is kept in the CMOS and sent as the reference date.
			cmos.setDataPrimeiraParcela(primPacela);
			entradaCTFClient.setDataReferencia(primPacela.toDate());
		}// if...if
		entradaCTFClient.setValorTransacao(valor);
		entradaCTFClient.setOperacao(tipoOp);

		try {
			// integracao
			CTFClient ccj = CTFClient.getInstancia();
			CSIDebug.println("MicInicioTransacaoTEFClientCTFDebito::processa - Numero Transacao: " + numTrans);
			CSIDebug.println("MicInicioTransacaoTEFClientCTFDebito::processa - Valor transacao: " + valor);
			CSIDebug.println("MicInicioTransacaoTEFClientCTFDebito::processa - Tipo de Operacao = " + entradaCTFClient.getOperacao());

			// a autorizadora de pagamento de carnê só é usada no pagamento de
			// crediário; nos demais casos usa-se a autorizadora 9
			if ((!String.valueOf(tipoOp).equals("101") && !String.valueOf(tipoOp).equals("224") && !String.valueOf(tipoOp).equals("105")
					&& !String.valueOf(tipoOp).equals("104") && !String.valueOf(tipoOp).equals("103"))
					|| (!cmos.getEstado().getEstado().equalsIgnoreCase("REC_PAGTO_CREDIARIO")
							&& (!cmos.getEstado().getEstado().equalsIgnoreCase("RECEBIMENTO_PAGTO_PENDENTE") || !cmos.getTotalDivida().equals(
									retornaValorPagamentosCrediario(componente, cmos))))) {
				// tipoOp is always 101, 103, 104 or 105 here, so only the state part of the
				// condition decides. Authorizer 7 is chosen in state REC_PAGTO_CREDIARIO, or in
				// RECEBIMENTO_PAGTO_PENDENTE when the total debt equals the crediário sum, for
				// example a debt of 300 with payments of 100 and 200. Every other case gets 9.
				entradaCTFClient.setTipoAutorizadora(TIPO_AUTORIZADORA_NOVE);
				CSIDebug.println("MicInicioTransacaoTEFClientCTFDebito :: processa - setando codigo de autorizadora 9 produto 79");
			} else {
				entradaCTFClient.setTipoAutorizadora(TIPO_AUTORIZADORA_PAGAMENTO_CARNE);
				CSIDebug.println("MicInicioTransacaoTEFClientCTFDebito :: processa - setando codigo de autorizadora 7 produto 79");
			}// if...else

			SaidaCTFClient saida = ccj.efetuarConsulta(idTerminal, entradaCTFClient);
			CSIDebug.println("MicInicioTransacaoTEFClientCTFDebito::processa - saida do Client CTF = " + saida);
			// A return code of 0 is the only approval path; any other code goes to the rejection
			// handling.
			if (saida.getCodigoRetorno() == 0) {
				CSIDebug.println("MicInicioTransacaoTEFClientCTFDebito::processa - Transacao TEF aprovada");

				// Card type and card number are always stored, but the client name is kept
				// unchanged for SEGURO_PROTECAO_MAIS operations.
				cmos.setTipoCartao(5);
				cmos.setNumeroCartaoExterno(saida.getNumeroCartao());
				if (cmos.getTipoDeOperacao() == null || !cmos.getTipoDeOperacao().equals("SEGURO_PROTECAO_MAIS")) {
					cmos.setNomeCliente(saida.getNomeCliente());
				}// if...if

				ParamsTransFinanceiraCartao paramsTransCartao = retornaParametros(componente, cmos, recebimento, saida, numTrans, tipoOp);
				// A null result has already been reported by retornaParametros; only its same-day
				// date path reverts the counter.
				if (paramsTransCartao == null) {
					return 2;
				}// if

				// guarda a forma de pagamento junto aos parametros do cartao
				CSIDebug.println("MicInicioTransacaoTEFDebito :: processa -> forma" + cmos.getForma().getIdForma());

				// The payment form id travels with the card parameters. Both the CTF output and
				// the parameters are then stored in the CMOS for the following steps.
				paramsTransCartao.setFormaPagamento(cmos.getForma().getIdForma());
				cmos.setSaidaCTFClient(true, saida);
				cmos.setParamsTransCTF(paramsTransCartao);
				return 0;

			} else {

				CSIDebug.println("MicInicioTransacaoTEFClientCTFDebito::processa - Transacao TEF reprovada");

				try {
					// A failed rollback returns 2 directly and skips tratamentoErroClientCTF.
					cmos.decrementaContadorTransTEF();
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
									.getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro, "ERRO9");
					return 2;
				}// try...catch
				return tratamentoErroClientCTF(saida);

			}// if...else
		} catch (ExcecaoApiAc ex) {
			// An API exception also reverts the counter; the exception is then written to debug
			// output and 2 is returned.
			try {
				cmos.decrementaContadorTransTEF();
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
								.getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro, "ERRO9");
				return 2;
			}// try...catch
			CSIDebug.println("MicInicioTransacaoTEFClientCTF :: processa - Erro na consulta do CTF Client");
			CSIDebug.println(ex);
			return 2;
		}// try...catch
	}// processa

	/**
	 * Sums getValorTransacao over the ObjetoChaveValorTrans entries in the vector kept under
	 * PAGAMENTO CREDIARIO. Each key is first translated through TiposOperacao, falling back to the
	 * key itself when the description is null, empty or starts with Total not Found. A null table
	 * gives zero, and entries of 100 and 200 give 300.
	 */
	private CSIBigDecimal retornaValorPagamentosCrediario(Componente componente, GerenciadorCMOS cmos) {
		Hashtable hashOperacao = cmos.getMapOperacaoValor();

		CSIBigDecimal valorPorOperacao = CSIBigDecimal.ZERO;
		CSIDebug.println("MicEnviaTransTEFCartao::Hash opera\u00e7\u00e3o - " + hashOperacao);

		if (hashOperacao != null) {
			Enumeration enumeration = hashOperacao.keys();

			while (enumeration.hasMoreElements()) {
				String tipoOperacao = (String) enumeration.nextElement();
				CSIDebug.println("MicEnviaTransTEFCartao::tipoOperacao - " + tipoOperacao);

				String temp = TiposOperacao.getDescricao(tipoOperacao);
				if ((temp == null) || (temp.equals("")) || (temp.startsWith("Total not Found"))) {
					temp = tipoOperacao;
				}// if

				if (temp.equals("PAGAMENTO CREDIARIO")) {
					// The lookup uses the resolved text rather than the original key, so it only
					// finds the vector when that text is itself a key of the table.
					Vector vetor = (Vector) hashOperacao.get(temp);
					CSIDebug.println("MicEnviaTransTEFCartao::vetor - " + vetor);

					for (int i = 0; i < vetor.size(); i++) {
						ObjetoChaveValorTrans obj = (ObjetoChaveValorTrans) vetor.elementAt(i);
						valorPorOperacao = valorPorOperacao.add(obj.getValorTransacao());
						CSIDebug.println("MicEnviaTransTEFCartao::valorPorOperacao - " + valorPorOperacao);
					}// for
				}// if
			}// while
		}// if

		return valorPorOperacao;
	}// retornaValorPagamentosCrediario

}// MicInicioTransacaoTEFClientCTFDebito
