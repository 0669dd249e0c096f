/*
 * Sends a change-voucher usage transaction to the TEF service from the point of sale and records
 * the result in the CMOS manager. processa checks the TEF transaction counter against a configured
 * limit and reads value, voucher number and MAC from the last stored exchange key. It builds a
 * ParamsTransUsoCupomTroca and hands it to enviaTransacao, which runs the TEF start of day first
 * if the CMOS flag says it has not run yet. On success the returned value replaces the event
 * parameter and the gross value of the next receipt. On ExcecaoTEF the response code picks an
 * option stored in the CMOS, and a communication failure falls back to the value read from the
 * key; codes 0, 1, 2 or retorno.getRetorno() go back to the caller.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.ctfclient.servicos.EntradaCTFClient;
import com.fensaro.info.clientes.ClienteTrocaExtensivel;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransUsoCupomTroca;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RetornoCTF;
import com.fensaro.info.recebimentos.ExcecaoValorInvalido;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroTEF;
import com.fensaro.services.apiTef.MontadorParamsTransCTF;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroComunicacao;
import com.fensaro.services.apiTef.excecoes.ExcecaoLimiteExcedido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.math.BigDecimal;
import java.util.Hashtable;

public class MicEnviaTransUsoCupomTroca extends MicInicioTransacaoTEF {

	public final static String ERRO_BANCO = "PDV371";

	private static final String VALE_TROCA_INVALIDO = "VALE_TROCA_INVALIDO";

	/**
	 * Keys into the map returned by getMapPagamentoValorAReceber, compared by
	 * existeMaisDeUmaOperacaoPendente.
	 */
	private static final String DINHEIRO = "1";
	private static final String VALE_TROCA = "25";

	/**
	 * Processa o uso de um cupom de troca
	 *  
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {

		// control and pdv are inherited fields that enviaTransacao also reads, so both must be
		// assigned here before it is called.
		control = componente.getPerifericos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao()
				.getParametroInternacionalizacao();
		ControladorPerifericos per = componente.getPerifericos();
		RetornoCTF retorno = null;
		GerenciadorCMOS cmos;
		try {
			// If the component is not a PDV, or the CMOS is not a GerenciadorCMOS, the error is
			// reported with code ERRO18 and 2 is returned before anything is sent.
			pdv = (PDV) componente;
			cmos = (GerenciadorCMOS) control.getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Cast inválido",

							new ExcecaoObjetoInvalido(),
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							this.getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		
		//Mensagem de espera
		try {
			// A failure to show the wait message is only logged, so the transaction still goes
			// ahead.
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"),
					"", 0, 0);
		} catch (Exception e) {
			CSIDebug.println(e);
		}
		
		//Recupera o Parâmetro que representa o nr. máximo de transações TEF.
		int numMaxTrans = Integer.parseInt(ParametrosGeraisPDV
				.getDescricao("NUMERO_MAXIMO_TRANSACOES_TEF"));

		CSIDebug
				.println("MicEnviaTransUsoCupomTroca::processa - Qtd. Transacoes TEF = "
						+ cmos.getContTransTEF());
		CSIDebug
				.println("MicEnviaTransUsoCupomTroca::processa - Num. Maximo Transacoes TEF = "
						+ numMaxTrans);

		//Se o Nr. de transações TEF atinge o parâmetro definido no sistema é exibida uma mensagem na tela e aborta a operação.
		if (cmos.getContTransTEF() >= numMaxTrans) {
			// With a limit of 10 and a counter already at 10, the operator sees the message and 2
			// is returned without sending; a display or keyboard failure here is reported as ERRO9
			// and also returns 2.
			try {
				control.esperaVolta(MensagensPDV.getDescricao("TEF40"), "", "");
				return 2;
			} catch (ExcecaoNaoLocal ex) {

				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
						.getTransacao(
								"Erro ocorrido no Display ou Teclado",
								ex,
								componente.getEstadoMacroOperacao(),
								new String[] { this.getClass().getName() },
								componente.getNumeroTransacao(), componente
										.getConfiguracao()
										.getNumeroComponente(), componente
										.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO9");
				return 2;
			}
		}
		//Recupera proximo numero de recebimento
		int numRecebimento = cmos.getNumRecebimento();

		String tipoOperacao = "9D"; // vale troca

		//Ultima chave de troca registrada na CMOS
		EntradaCTFClient entradaCTFClient = new EntradaCTFClient();
		// valor stays zero unless the key has at least 16 characters, and a zero value later sends
		// the offline path to the invalid-voucher branch.
		CSIBigDecimal valor = CSIBigDecimal.ZERO;
		String cupons = "";
		cupons = cmos.getListaChaveTransTroca().get(
				cmos.getListaChaveTransTroca().size() - 1).toString();
		
		// The key is read by position: characters 0 to 7 hold the voucher number, 8 to 15 the
		// value, 16 to 19 the MAC. The value digits are converted by the internationalization
		// parameters and then passed through reduzPotenciaNum.
		if (cupons != null && (cupons.length()>=16)) {
			valor = inter.reduzPotenciaNum(inter.stringToNumero(cupons.substring(8, 16)));
			
		}
		

		// The CSIBigDecimal is converted to a plain BigDecimal through its string form.
		entradaCTFClient.setValorTransacao(new BigDecimal(valor.toString()));

		//Incrementa nr. de transações TEF
		int numTrans = cmos.incrementaContadorTransTEF();

		//Código da moeda utilizada
		int codMoeda = 0;

		//Recupera o número do cupom
		int nCupom = (componente.getPerifericos().getGerenciadorImpressora())
				.getLeituraNumeroCupom();

		// For these three operation types the printer reading is raised by one, so the transaction
		// carries the next coupon number; a reading of 120 becomes "121".
		if (cmos.getTipoDeOperacao() != null
				&& (cmos.getTipoDeOperacao().equalsIgnoreCase("VENDA_CUPOM_NAO_FISCAL")
						|| cmos.getTipoDeOperacao().equalsIgnoreCase("VENDA_CRED_LISTA_CASAMENTO")
						|| cmos.getTipoDeOperacao().equalsIgnoreCase("CONTRATO_AVULSO"))) {
			nCupom++;
		}
		String numCupom = Integer.toString(nCupom);

		//Dados do autorizador
		AutorizacaoUsuario autorizacaoUsuario = cmos.getAutorizacaoUsuario();
		String codigoAutorizacao = "";
		// The authorizer code is sent only when option 2 is set, which the V8/V9 handler below
		// stores after a previous attempt together with an authorization naming the current
		// operator.
		if (autorizacaoUsuario != null && cmos.getOpcao() == 2) {
			codigoAutorizacao = autorizacaoUsuario.getAutorizador().getCodigo()
					+ "";
		}

		cmos.getOperador().getCodigo();// codigo operador

		Data dataCodigoBarras = null;
		// Eight decimal digits are at most 99999999, which fits in an int, so parseInt can read
		// the voucher number as long as that slice holds only digits.
		String mac = cupons.substring(16, 20);
		long numValeTroca = Integer.parseInt((cupons.substring(0, 8)));
	    long nsuSensibilizacao = Integer.parseInt("000000");
		String cpf = "";
		Data data = null;
		// With no exchange customer in the CMOS, the CPF stays empty and the birth date null.
		if(cmos.getClienteTrocaExtensivel() != null){
			if(cmos.getClienteTrocaExtensivel().getCpfCnpjCliente() != null){
				cpf = cmos.getClienteTrocaExtensivel().getCpfCnpjCliente().toString();
			}
			if(cmos.getClienteTrocaExtensivel().getDataNascimento() != null){
				data = cmos.getClienteTrocaExtensivel().getDataNascimento().getValor();
			}
		}
		CSIDebug.println("MicEnviaTransUsoCupomTroca::processa - Criando parametros do CTF ");
	    //Cria parametros CTF
	    ParamsTransUsoCupomTroca paramsTrans = new ParamsTransUsoCupomTroca(numTrans, tipoOperacao, numCupom, codMoeda, valor, null,
	    			cpf, data, mac, dataCodigoBarras,
					numValeTroca,cmos.getOperador().getCodigo(), codigoAutorizacao, nsuSensibilizacao);
		
		// Inicializa os parâmetros internos do TEF
		paramsTrans.setParametrosInternos(pdv.getCxTef().getParametrosInternos());
		// The params are stored before sending and replaced after the response by the version
		// rebuilt from it.
		cmos.setParamsTransCTF(paramsTrans);

		try {
			RespostaCTF resposta = null;
			// Option 1 marks the attempt in progress; the ExcecaoTEF handler overwrites it with 2,
			// 3 or 0.
			cmos.setOpcao(1);
			
			retorno = enviaTransacao(paramsTrans);
			resposta = (RespostaCTF) retorno.getRetornoOperacaoTEF();
			// From here on the value comes from the TEF response rather than from the key, and it
			// also becomes the response's total.
			paramsTrans = MontadorParamsTransCTF.montaParamsTransusoCupomTroca(paramsTrans, resposta);
		    CSIDebug.println("MicEnviaTransUsoCupomTroca :: processa() :: valor do vale troca calculado no SAFE "+paramsTrans.getValor());
			resposta.setValorTotal(paramsTrans.getValor());
			resposta.setFormaPagamento(cmos.getForma().getIdForma());
			// The response is stored under numRecebimento + 1, the same index used below to fetch
			// the receipt whose gross value is updated.
			RespostaCTFCMOS respostaCMOS = new RespostaCTFCMOS(resposta,
					(numRecebimento + 1));

			try {
				cmos.incluiRespostaCTF(respostaCMOS);
				cmos.setRetornoTEF(resposta);
				cmos.setParamsTransCTF(paramsTrans);
				try {
					// Only a positive value from the response updates the event and the receipt; a
					// zero or null value leaves both as they were.
					if (paramsTrans != null && paramsTrans.getValor() != null && paramsTrans.getValor().greater(CSIBigDecimal.ZERO)) {
						CSIBigDecimal valorDiferenca = CSIBigDecimal.ZERO;

						if ((cmos.getEstado() != null) && (cmos.getEstado().getEstado() != null)
								&& cmos.getEstado().getEstado().equalsIgnoreCase("RECEBIMENTO_PAGTO_PENDENTE")) {
							// In the pending-payment state the event parameter holds the amount in
							// cents, so "2500" becomes 25.00; with a voucher of 30.00 the
							// difference is 5.00.
							CSIBigDecimal valorUtilizado = new CSIBigDecimal(evento.getParam().toString())
									.movePointLeft(2);

							valorDiferenca = paramsTrans.getValor().subtract(valorUtilizado);
							// A positive difference with more than one pending form of payment
							// shows the maximum value, padded to 40-character display lines, and
							// then throws ExcecaoLimiteExcedido to the enclosing handler that
							// matches its type.
							if (existeMaisDeUmaOperacaoPendente(cmos) && valorDiferenca.greater(CSIBigDecimal.ZERO)) {
								control.limpaDisplay("Operador");
								control
										.esperaVolta(
												StringUtil
														.completaString(
																MensagensPDV
																		.getDescricao("PDV1091"),
																40,
																' ', false)
														+ StringUtil
																.completaString(
																		MensagensPDV
																				.getDescricao("VALOR_MAXIMO")
																				+ ": "
																				+ StringUtil
																						.completeStringCHAR(
																								componente
																										.getConfiguracao()
																										.getParametroInternacionalizacao()
																										.numeroToString(
																												valorUtilizado),
																								40),
																		40,
																		' ',
																		false),
												"",
												"");
								throw new ExcecaoLimiteExcedido("",
										"", "Valor Maximo Excedido");
							}
							// Otherwise the full voucher value replaces the event parameter; the
							// receipt fetched next is cast to RecebimentoAVista, so it must be a
							// cash receipt.
							evento.setParam(paramsTrans.getValor().toString());
							
							RecebimentoAVista recebimento = (RecebimentoAVista) cmos.getRecebimento(cmos
									.getNumRecebimento() + 1);
							recebimento.setValorBruto(paramsTrans.getValor());
							recebimento.setValorBrutoMoedaUtilizada(paramsTrans.getValor());
							
						} else {
							evento.setParam(paramsTrans.getValor().toString());
							RecebimentoAVista recebimento = (RecebimentoAVista) cmos.getRecebimento(cmos
									.getNumRecebimento() + 1);
							recebimento.setValorBruto(paramsTrans.getValor());
							recebimento.setValorBrutoMoedaUtilizada(paramsTrans.getValor());
							
						}
					}
				} catch (ExcecaoValorInvalido e) {
				} catch (NumberFormatException e) {
					CSIDebug.println(e);
				}
			} catch (ExcecaoNaoLocal e) {
						// A CMOS failure while storing the response is reported as ERRO3 and ends
						// the method with 2.
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
								.getTransacao("Erro ocorrido na CMOS", e,
										componente.getEstadoMacroOperacao(),
										new String[] { this.getClass()
												.getName() },
										componente.getNumeroTransacao(),
										componente.getConfiguracao()
												.getNumeroComponente(),
										componente.getConfiguracao()
												.getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return 2;
			}
			// Cliente Troca Extensivel
			VetorCSI colecaoClienteTroca = cmos.getColecaoClienteTroca();
			if (colecaoClienteTroca == null) {
				colecaoClienteTroca = new VetorCSI();
			}
			colecaoClienteTroca.incluiElemento(cmos
					.getClienteTrocaExtensivel());

			try {
				cmos.setColecaoClienteTroca(colecaoClienteTroca);
			} catch (ExcecaoNaoLocal e) {
						CSIDebug.println("MicAtualizaDadosClienteTroca :: " + e);
			}
		} catch (ExcecaoNaoLocal e) {
			// ExcecaoNaoLocal from sending, from displays or rethrown by enviaTransacao ends here
			// as ERRO10 with return 2.
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
					.getTransacao("Erro ocorrido em algum periferico", e,
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							this.getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO10");
			return 2;
		} catch (ExcecaoTEF e) {
			try {
				// The counter raised before sending is lowered again, so a rejected transaction
				// does not count toward the TEF limit.
				cmos.decrementaContadorTransTEF();

				//Respostas V8/V9: opção 2 na CMOS e o operador atual como autorizador
				if (e.getCodigoResposta().equals("V8")
						|| e.getCodigoResposta().equals("V9")) {
					// For V8 and V9 an authorization naming the current operator, with no further
					// authorization required, is stored; 0 is returned even if storing it fails.
					cmos.setOpcao(2);
					try {
						AutorizacaoUsuario autUsur = new AutorizacaoUsuario();
						autUsur.setAutorizador(pdv.getOperadorAtual()
								.getCodigoInterno());
						autUsur.setRequerAutorizacao(false);
						cmos.setAutorizacaoUsuario(autUsur);
						return 0;
					} catch (ExcecaoNaoLocal enl) {
						CSIDebug
								.println("MicAtualizaDadosClienteTroca :: ExcecaoTEF :: "
										+ e);
						return 0;
					}
				}
				//Respostas V3, V4, V5, V6 e VB: opção 3 na CMOS
                if (e.getCodigoResposta().equals("V3")
                        || (e.getCodigoResposta().equals("V4"))
                        || e.getCodigoResposta().equals("V5")
                        || e.getCodigoResposta().equals("V6")
                        || e.getCodigoResposta().equals("VB")) {
                    // These five codes return 0 with option 3 stored, without trying the offline
                    // path.
                    cmos.setOpcao(3);
                    return 0;
                }
				// Any other code clears the option and continues to the class check below.
				cmos.setOpcao(0);
			} catch (ExcecaoNaoLocal e1) {
				CSIDebug.println("MicEnviaTransacaoCreditoDigital :: processa :: " + e1);
			}
			// Only an exception whose class is exactly ExcecaoErroComunicacao takes the offline
			// path; subclasses fall through to return 2.
			if(e.getClass().equals((ExcecaoErroComunicacao.class))){
				// Name, phone, RG and issuer all receive the same empty DadoString instance, and a
				// customer object is created first if none exists.
				DadoString nomeCliente = new DadoString();
				nomeCliente.setValor("");
				if(cmos.getClienteTrocaExtensivel() == null){
				cmos.setClienteTrocaExtensivel(new ClienteTrocaExtensivel());
				}
				cmos.getClienteTrocaExtensivel().setNomeCliente(nomeCliente);
				cmos.getClienteTrocaExtensivel().setTelefone(nomeCliente);
				cmos.getClienteTrocaExtensivel().setRg(nomeCliente);
				cmos.getClienteTrocaExtensivel().setOrgao(nomeCliente);
				try{
					// The send failed before the params were rebuilt, so paramsTrans still holds
					// the value read from the key; the receipt gets that value and 1 is returned.
					if(valor != null && valor.greater(CSIBigDecimal.ZERO)){
						evento.setParam(paramsTrans.getValor().toString());
						RecebimentoAVista recebimento = (RecebimentoAVista)cmos.getRecebimento(cmos
								.getNumRecebimento() + 1);
						recebimento.setValorBruto(valor);
						recebimento.setValorBrutoMoedaUtilizada(valor);
						CSIDebug.println("MicEnviaTransUsoCupomTroca :: processa() :: OFF utilizando valor do vale troca do cupom "+valor);
						return 1;
					}
					else{
						// A zero key value shows the invalid-voucher message, waits for one key
						// read through leDados and returns 2.
						CSIDebug.println("MicEnviaTransUsoCupomTroca :: processa() :: OFF vale troca invalido"+valor);
						per.limpaDisplay("Ambos");
						per.imprimeDisplayOperador(MensagensPDV
								.getDescricao(VALE_TROCA_INVALIDO), "",new String[] {
							"VOLTA", "" });
						per.leDados(new long[]{ 1L });
						return 2;
					}
				}catch (ExcecaoValorInvalido ev) {
					CSIDebug.println(ev);
					return 1;
				}catch(NumberFormatException en){
					CSIDebug.println(en);
					return 1;
				}
			}else{
				return 2;
			}

			
		}

		// Only reached when sending succeeded; the TEF service's own return code is passed to the
		// caller.
		return retorno.getRetorno();
	}


	/**
	 * Returns true only when the map has both the cash and the voucher entries and their amounts
	 * differ. For example, cash 50.00 against voucher 30.00 gives true, both at 30.00 give false,
	 * and a null map or a missing key gives false.
	 */
	private boolean existeMaisDeUmaOperacaoPendente(GerenciadorCMOS cmos) {
		boolean maisDeUmaOperacao = false;
		Hashtable hashtable = cmos.getMapPagamentoValorAReceber();
		if ((hashtable != null) && hashtable.containsKey(DINHEIRO)
				&& hashtable.containsKey(VALE_TROCA)) {
			CSIBigDecimal valorDinheiro = (CSIBigDecimal) hashtable
					.get(DINHEIRO);
			CSIBigDecimal valorValeTroca = (CSIBigDecimal) hashtable
					.get(VALE_TROCA);
			maisDeUmaOperacao = !valorDinheiro.equals(valorValeTroca);
		}
		return maisDeUmaOperacao;
	}

	/**
	 * Shows the waiting message, sends the transaction and clears the display. An ExcecaoTEF is
	 * reported, its message handled through processaErro and then rethrown for processa's handler.
	 * If processaErro itself fails, ERRO10 is reported and that ExcecaoNaoLocal is thrown instead
	 * of the ExcecaoTEF.
	 */
	private final RetornoCTF enviaTransacao(ParamsTransUsoCupomTroca params)
			throws ExcecaoNaoLocal, ExcecaoTEF {

		RetornoCTF retorno = null;
		try {
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"),
					"");
			GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
			// The flag is set only after inicioDia returns, so if it throws the flag stays false
			// and the next call tries the start of day again.
			if (!cmos.getInicioDiaTEF()) {
				pdv.getCxTef().inicioDia(
						pdv.getConfiguracao().getCodigoLoja(),
						pdv.getConfiguracao().getNumeroComponente(),
						pdv.getDataMovimento());
				cmos.setInicioDiaTEF(true);
			}
			retorno = pdv.getCxTef().enviaTransUsoTrocaCupom(params);
			control.limpaDisplay("Operador");
			return retorno;
		} catch (ExcecaoTEF e) {
			TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e
					.getMensagemCTF(), e, pdv.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName() }, pdv
							.getNumeroTransacao(), pdv.getConfiguracao()
							.getNumeroComponente(), pdv.getConfiguracao()
							.getCodigoLoja());
			pdv.trataExcecaoMic(transacaoErro);
			try {
				processaErro(this.getMensagemExcecao(e), false, e);
			} catch (ExcecaoNaoLocal ex) {

				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
						.getTransacao("Erro ocorrido em algum periferico", ex,
								pdv.getEstadoMacroOperacao(), new String[] { this
										.getClass().getName() }, pdv
										.getNumeroTransacao(), pdv
										.getConfiguracao().getNumeroComponente(),
								pdv.getConfiguracao().getCodigoLoja());
				pdv.trataExcecaoMic(transacaoErroUm, "ERRO10");

				throw ex;
			}
			throw e;
		}

	}

}
