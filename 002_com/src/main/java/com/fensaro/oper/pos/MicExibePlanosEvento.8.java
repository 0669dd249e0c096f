/*
 * Builds the fixed-installment payment plans offered for a chosen receipt event at the point of
 * sale, and checks the customer's credit against them. Plans are loaded for the event and filtered
 * to fixed-installment plans. The inner comparator sorts them by installment count, and their
 * installments are computed for the amount. Each plan is then kept, counted as over the limit, or
 * triggers a refusal screen, depending on the customer's autonomy and available limit.
 * processaEventoEspecial returns the numbered options and leaves the exceeded count in a field,
 * while verificaAutonomiaLimiteEvento runs similar checks only to return a status code. Helpers
 * read an amount from the keyboard, match protected-purchase insurance rows to plans in a shared
 * table, blank plan and insurance fields in the dictionary, and total pending operation values.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.DadosSeguro;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.EventoRecebimento;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixas;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoChaveValorTrans;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.ConjuntoCampoUnitario;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.StringUtil;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/*******************************************************************************
 *  Descricao: Micro-Operacao que exibe os planos de pagamento correspondentes
 *  ao evento de recebimento escolhido.
 *
 *  @see GerenciadorCMOS
 ******************************************************************************/

public class MicExibePlanosEvento extends MicroOperacao {

	// Ordena os planos pela quantidade de parcelas
	private class Comparador implements Comparator {
		/**
		 * Orders plans by ascending installment count, so after Arrays.sort the plan with the
		 * fewest installments comes first; for example plans with 10, 3 and 6 installments end up
		 * as 3, 6, 10. Both arguments must be PlanoNumeroParcelasFixas, otherwise the cast throws
		 * ClassCastException.
		 */
		public int compare(Object arg0, Object arg1) {
			int numParc1 =
				((PlanoNumeroParcelasFixas) arg0).getParcelas().tamanho();
			int numParc2 =
				((PlanoNumeroParcelasFixas) arg1).getParcelas().tamanho();
			if (numParc1 < numParc2) {
				return -1;
			} else if (numParc1 > numParc2) {
				return 1;
			}
			return 0;
		}

		public boolean equals(PlanoNumeroParcelasFixas p2) {
			return equals(p2);
		}
	}

	/**
	 * Number of plans whose first installment was above the customer's available limit during the
	 * last processaEventoEspecial call; that method resets it to zero at its start, and
	 * verificaAutonomiaLimiteEvento keeps its own local count instead.
	 */
	int quantidadeLimitesExcedidos = 0;
	private ControladorPerifericos control;
	/**
	 * Source of credit data, receipt number, operation type and receipt queues for
	 * processaEventoEspecial and preencheHashCompraProtegida; lerEntrada and
	 * verificaAutonomiaLimiteEvento read their own local manager from the component's peripherals.
	 */
	private GerenciadorCMOS cmos;

	/**
	 * Replaced on each processaEventoEspecial call, first with all plans loaded for the event and
	 * then with only the fixed-installment ones.
	 */
	private CSIVector planos = new CSIVector();

	/**
	 * Insurance data per plan, keyed by the plan code as an Integer; a later match for the same
	 * code replaces the earlier entry.
	 */
	private final Hashtable hashAuxiliar = new Hashtable();

	/**
	 * For each plan event of type 1, scans the protected-purchase rows and stores insurance data
	 * for the first row whose minimum installment count and value range fit that plan and
	 * valorConsiderado.
	 */
	private void preencheHashCompraProtegida(PDV pdv, CSIVector plano, CSIBigDecimal valorConsiderado) {
	
		ParametrosInternacionalizacao inter =
			pdv.getConfiguracao().getParametroInternacionalizacao();
	
		String moeda = pdv.getConfiguracao().getMoedaPadrao().getSimbolo();
	
		Vector vetor1 = buscaConstanteCompraProtegida();
		
		for (Enumeration e = plano.elements();
			e.hasMoreElements();
			) {
			PlanoEvento planoEvento = (PlanoEvento) e.nextElement();
	
			if (planoEvento != null && planoEvento.getTipoPlano() == 1) {
				
				if (vetor1 != null && !vetor1.isEmpty()) {
					for (Enumeration enumVet = vetor1.elements();
						enumVet.hasMoreElements();
						) {
						// Defaults are reset for every row, so a row that fails to parse never
						// inherits values from the previous row.
						int numMinParcela = 0;
						CSIBigDecimal valorMinParc = CSIBigDecimal.ZERO;
						CSIBigDecimal valorMaxParc = CSIBigDecimal.ZERO;
						String codSeguro = "";
						CSIBigDecimal valorSeguro = CSIBigDecimal.ZERO;
						Vector element =
							(Vector) enumVet.nextElement();
						// Columns are read as strings: 0 code, 1 minimum installments, 2 minimum
						// value, 3 maximum value, 4 insurance value. If parsing fails, fields read
						// before the failure keep their values and the rest stay at defaults; for
						// example, a failure on column 3 leaves the maximum at zero, so the row
						// matches only a valorConsiderado of at most zero.
						try {
							codSeguro = (String) element.get(0);
							numMinParcela =
								Integer.parseInt(((String) element.get(1)).trim());
							valorMinParc =
								inter.stringToNumero(((String) element.get(2)).trim());
							valorMaxParc =
								inter.stringToNumero(((String) element.get(3)).trim());
							String temp = ((String) element.get(4)).trim();
							valorSeguro = inter.stringToNumero(temp);
			
						} catch (Exception err) {
							CSIDebug.println(
								new StringBuffer()
									.append("ERRO ::")
									.append(err)
									.toString());
						}
						// Bounds are inclusive. Example: a row with minimum 6 installments and
						// range 100 to 500 matches a 10-installment plan with valorConsiderado
						// 250; break then stops the scan, so the first matching row wins for that
						// plan.
						if (numMinParcela <= planoEvento.getNumeroParcelas()
							&& valorConsiderado.greaterOrEquals(valorMinParc)
							&& valorConsiderado.lesserOrEquals(valorMaxParc)) {
			
							DadosSeguro dados = new DadosSeguro(
								codSeguro,
								valorSeguro,
								"",
								planoEvento.getCodigo(),
								cmos.getNumRecebimento());
			
							hashAuxiliar.put(
								new Integer(planoEvento.getCodigo()),
								dados);
							break;
						}
					}
				}
			}
		}
		CSIDebug.println("MicExibePlanosEvento:: preencheHashCompraProtegida :: Final do Metodo");
	}

	/**
	 * Shows the current entry amount and lets the operator key in a new one; returns it as text,
	 * or null when the operation is a standalone contract or the operator presses VOLTA.
	 */
	private final String lerEntrada(
		Componente componente,
		ControladorPerifericos control,
		ParametrosInternacionalizacao inter,
		CSIBigDecimal entradaOriginal)
		throws ExcecaoNaoLocal {
		CSIBigDecimal valor = CSIBigDecimal.ZERO;

		GerenciadorCMOS cmos =
			((GerenciadorCMOS) componente.getPerifericos().getCmos());

		// The operation type is compared case-insensitively; for a standalone contract the message
		// is shown, the method waits for VOLTA, and no display or reading happens.
		if (cmos.getTipoDeOperacao() != null
			&& cmos.getTipoDeOperacao().equalsIgnoreCase(
				"CONTRATO_AVULSO")) {
			// No contrato avulso o valor nao pode ser alterado
			control.esperaVolta(MensagensPDV.getDescricao("PDV1020"), "", "");
			return null;
		}
		// The original entry is formatted with two decimals and shown as the default under the
		// monetary mask.
		String temp = StringUtil.numeroToString(entradaOriginal, 2, 0, "", "", false);

		EventoTeclado ev = null;
		String sValor = null;
		try {
			// Processamento de dados do teclado

			control.limpaDisplay("Operador");
			control.imprimeDisplayOperMonet(
				MensagensPDV.getDescricao("OPPFIXAS03"),
				"Z.ZZZ.ZZ9,99",
				temp);

			// Blocks until a finishing key ends the input; VOLTA cancels, and any other finishing
			// key accepts the typed text.
			ev = (EventoTeclado) control.leDados(new long[] { 1 });

			if (ev.getTeclaFinalizadora().equals("VOLTA"))
				return null;

			sValor = ev.getStringLida();
			// The typed text is parsed with stringToNumero and then scaled by reduzPotenciaNum
			// before being turned back into text.
			valor =
				inter.reduzPotenciaNum(inter.stringToNumero(sValor));
		} catch (NumberFormatException nfe) {
			// A NumberFormatException from parsing is reported as ERRO18 and rethrown as
			// ExcecaoNaoLocal, so callers only ever see ExcecaoNaoLocal from this method.
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Dado inv\u00e1lido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			throw new ExcecaoNaoLocal(new ExcecaoObjetoInvalido());
		} catch (ExcecaoNaoLocal e) {
			// Display or keyboard failures are reported as ERRO9 and the same exception is
			// rethrown.
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display ou Teclado",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO9");
			throw e;
		}
		return String.valueOf(valor);
	}

	/**
	 * Returns the plans offered for the event as PlanoEvento entries numbered 1, 2, 3 in ascending
	 * installment order; codPlano of -1 means every fixed-installment plan, otherwise only the
	 * plan with that code.
	 */
	private CSIVector processaEventoEspecial(
		Componente componente,
		EventoRecebimento eventoRecebimento,
		EventoTransicaoEstado evento,
			CSIBigDecimal valorRecebimento,
			int posicaoMenu,
			int codPlano) {

		// Resetting here keeps counts and plans from a previous call out of this result.
		quantidadeLimitesExcedidos = 0;
		planos = new CSIVector();
		Object[] planosArray = null;
		CSIVector planosEvento = new CSIVector();
		Vector vetorData = null;

		ParametrosInternacionalizacao inter =
			componente
				.getConfiguracao()
				.getParametroInternacionalizacao();
		CSIBigDecimal valor = valorRecebimento;

		// When loading fails the method returns an empty vector, and the counter stays at zero.
		try {
			planos =
				buscaPlanosBanco(
					componente,
					componente.getConcentradorCadastros(),
					eventoRecebimento.getPlanos());
		}
		catch (ExcecaoP2k exc) {
			//se der erro retorna um vector vazio
			return planosEvento;
		}

		PlanoEvento planoEvento = null;

		int tamanho = 0;
		int op = 1;
		if (planos != null) {
			//planos eh CSIVector
			tamanho = planos.size();
		}

		CSIVector planosNumParFixas = new CSIVector();

		for (int i = 0; i < tamanho; i++) {
			PlanoPagamento plano = (PlanoPagamento) planos.elementAt(i);
			if (plano instanceof PlanoNumeroParcelasFixas ) {
				
				// Example: with codPlano 15 only plan 15 survives; with -1 all fixed-installment
				// plans survive.
				if (codPlano == plano.getCodigo() || codPlano == -1	){
					planosNumParFixas.add(plano);
				}
			}
		}

		planos = planosNumParFixas;
		tamanho = planos.size();

		planosArray =
			Procedimentos.toArray(planos.elements(), tamanho);
		Arrays.sort(planosArray, new Comparador());

		for (int i = 0; i < tamanho; i++) {
			ConjuntoParcela parcelas = null;

			PlanoNumeroParcelasFixas plano = (PlanoNumeroParcelasFixas) planosArray[i];
			// With the cartao facilita flag set, the plan's stored installments are used as they
			// are; otherwise they are recomputed from due dates and the received value. Any
			// exception from that calculation is ignored.
			if (cmos.getCartaoFacilita()) {
				parcelas = plano.getParcelas();
			} else {
				try {
					vetorData =
						calculaDatas(
							componente,
							plano);

					parcelas =
						plano.calculaParcelas(
							vetorData,
							valor,
							componente.getDataMovimento(),
							inter);
				} catch (Exception e) {
				}
			}

			// The first installment is kept apart, because the minimum-value and limit checks use
			// it, while menorValParcela is the value shown for the option.
			Parcela primeiraParcela =
				(Parcela) parcelas.elementos().nextElement();
			CSIBigDecimal menorValParcela = CSIBigDecimal.ZERO;
			CSIBigDecimal valorPlano = CSIBigDecimal.ZERO;
			
			if (primeiraParcela != null)
				menorValParcela = primeiraParcela.getValor();
			
			CSIDebug.println(
					new StringBuffer()
						.append("MicExibePlanosEvento::processa::EVENTO ESPECIAL - Quantidade de parcelas -> ")
						.append(parcelas.tamanho())
						.toString());
						
			// pega o menor valor de parcela
			for (Enumeration enumeration =
					parcelas.elementos();
					enumeration.hasMoreElements();
					) {
						
						
						Parcela parcela = (Parcela) enumeration.nextElement();
						if (menorValParcela.greater(parcela.getValor())){
							menorValParcela =  parcela.getValor();
						}
					}
			
				valorPlano = plano.getTotalParcelas();
	
			if (eventoRecebimento != null) {
	
				// Plans whose first installment is below the event's minimum are dropped silently:
				// they use no option number and are not counted as exceeded.
				if (primeiraParcela
					.getValor()
					.greaterOrEquals(
						eventoRecebimento.getValorMinimoParcela())) {
	
					DadosClienteCrediario dadosClienteCrediario =
						cmos.getDadosClienteCrediario();
	
					// Credit checks run only when autonomy and available limit are both present;
					// otherwise the plan is offered without checks in the else branch below.
					if (dadosClienteCrediario != null
						&& dadosClienteCrediario
							.getValorAutonomiaPrivateOuBandeirado()
							!= null
						&& dadosClienteCrediario.getValLimiteDisponivel() != null) {
						
						CSIBigDecimal valAutonomia = CSIBigDecimal.ZERO;
						CSIBigDecimal valLimiteVda = CSIBigDecimal.ZERO;
						
						valAutonomia =
							dadosClienteCrediario.getValorAutonomiaPrivateOuBandeirado();
	
						valLimiteVda =
							dadosClienteCrediario.getValLimiteDisponivel();
	
						CSIDebug.println(
							new StringBuffer()
								.append(
									"MicExibePlanosEvento::processa::valAutonomia.greaterOrEquals(valorPlano) - ")
								.append(valAutonomia.greaterOrEquals(valorPlano))
								.toString());
	
						CSIDebug.println(
							new StringBuffer()
								.append(
									"MicExibePlanosEvento::processa::valLimiteVda.greaterOrEquals(primeiraParcela.getValor()) - ")
								.append(
									valLimiteVda.greaterOrEquals(
										primeiraParcela.getValor()))
								.toString());
	
						CSIDebug.println(
							new StringBuffer()
								.append(
									"MicExibePlanosEvento::processa::valAutonomia ")
								.append(valAutonomia)
								.toString());
						CSIDebug.println(
							new StringBuffer()
								.append(
									"MicExibePlanosEvento::processa::valorPlano ")
								.append(valorPlano)
								.toString());
						CSIDebug.println(
							new StringBuffer()
								.append(
									"MicExibePlanosEvento::processa::valLimiteVda ")
								.append(valLimiteVda)
								.toString());
								CSIDebug.println(
									new StringBuffer()
										.append(
											"MicExibePlanosEvento::processa::primeiraParcela ")
										.append(primeiraParcela.getValor())
										.toString());
						// Autonomy must be strictly greater than the received value, and only the
						// first installment is compared with the limit. Example: autonomy 1000,
						// value 800, limit 150; a plan whose first installment is 120 becomes an
						// option, and one at 200 only raises the counter.
						if (valAutonomia.greater(valor)) {
							//CASO O LIMITE FOR MAIOR OU IGUAL AO VALOR PARCELA, ENTAO EH EXIBIDO O PLANO para ser escolhido
							if (valLimiteVda
								.greaterOrEquals(primeiraParcela.getValor())) {
								planoEvento =
									new PlanoEvento(
										op,
										plano.getCodigo(),
										plano.getNome(),
										parcelas.tamanho(),
										menorValParcela,
										valorPlano,
										eventoRecebimento.getTipoEvento(),
										plano);
	
								planosEvento.add(planoEvento);
	
								// op advances only when a plan is added, so option numbers stay
								// contiguous even when plans are skipped.
								op++;
	
								CSIDebug.println(
									new StringBuffer()
										.append(
											"MicExibePlanosEvento::processa::Evento normal incluido (posicao / plano) - ")
										.append(op)
										.append(" - ")
										.append(plano.getCodigo())
										.toString());
							} else {
								// se o limite eh excedido apenas aumenta a quantidadeLimitesExcedidos
								quantidadeLimitesExcedidos =
									quantidadeLimitesExcedidos + 1;
							}
						} else {
	
							try {
	
								// Insufficient autonomy shows the refusal message and ignores
								// every key except VOLTA. Because this runs inside the plan loop,
								// it repeats for each remaining plan that passes the minimum
								// check.
								control.limpaDisplay("");
								// Exibe a mensagem e aguarda a tecla VOLTA
								control.imprimeDisplayOperador(
									MensagensPDV.getDescricao("PDV939"),
									"",
									new String[] {
										"VOLTA",
										});
	
								EventoTeclado ev = null;
								String tecla = "";
	
								while (!tecla.equals("VOLTA")) {
									ev = (EventoTeclado) control.leDados(new long[] { 1 });
									tecla = ev.getTeclaFinalizadora();
								}
	
								// Limpa os eventos de recebimento e os valores acumulados
								try {
									// After VOLTA the receipt queues, accumulated entry,
									// transition value and insurance data are cleared; a failure
									// while clearing is ignored.
									cmos.limpaFilaEventosRecebimento();
									cmos.limpaFilaEventosRecebimentoExcluidosNovoRotativo();
									cmos.setEntradaAcumulada(CSIBigDecimal.ZERO);
									cmos.limpaFilaEventosRecebimentoRotativo(); 
									cmos.setValorTransicao(CSIBigDecimal.ZERO);
									cmos.setDadosSeguro(null);
								} catch (ExcecaoNaoLocal e11) {
								}
	
							} catch (ExcecaoNaoLocal e) {
								// A display or keyboard failure is reported as ERRO2, and the loop
								// goes on with the next plan.
								TransacaoErroPerifericos transacaoErro =
									TransacaoErroPerifericos.getTransacao(
										"Erro ocorrido no Display",
										e,
										componente.getEstadoMacroOperacao(),
										new String[] {
											getClass().getName(),
										},
										componente.getNumeroTransacao(),
										componente
											.getConfiguracao()
											.getNumeroComponente(),
										componente
											.getConfiguracao()
											.getCodigoLoja());
								componente.trataExcecaoMic(
									transacaoErro,
									"ERRO2");
							}
						}
					} else {
						// Without credit data the plan is offered with no autonomy or limit check.
						planoEvento =
							new PlanoEvento(
								op,
								plano.getCodigo(),
								plano.getNome(),
								parcelas.tamanho(),
								menorValParcela,
								valorPlano,
								eventoRecebimento.getTipoEvento(),
								plano);
	
						planosEvento.add(planoEvento);
	
						op++;
	
						CSIDebug.println(
							new StringBuffer()
								.append(
									"MicExibePlanosEvento::processa::Evento normal incluido (posicao / plano) - ")
								.append(op)
								.append(" - ")
								.append(plano.getCodigo())
								.toString());
					}
				}
			}
			
			}

		return planosEvento;
	}

	private void limpaCamposDicionario(PDV pdv) {
		try {
	
			ParametrosInternacionalizacao inter =
				pdv.getConfiguracao().getParametroInternacionalizacao();
	
			Dicionario dic = pdv.getDicionario();
	
			String moeda = pdv.getConfiguracao().getMoedaPadrao().getSimbolo();
			((CampoCompleto) dic.getConjuntoCampos().getCampo(
				"COMPRA_PROTEGIDA")).setValorAtual("");
	
			// Limpa os campos dos planos no dicionario (MAX 11 LINHAS)
			for (int i = 1; i < 12; i++) {
	
				// Each PLANO<i> composite holds unit fields with the same suffix; for example
				// PLANO3 holds OPCAO3, DESCRICAO3, NUM_PARCELAS3, VALOR_PARCELA3 and
				// VALOR_PARCELAS3.
				CampoComposto cPlano =
					(CampoComposto) dic.getConjuntoCampos().getCampo(
						new StringBuffer().append("PLANO").append(
							i).toString());
	
				ConjuntoCampoUnitario conj =
					cPlano.getConjuntoCamposUnitarios();
	
				((CampoCompleto) conj.getCampoUnitario(
					new StringBuffer().append("OPCAO").append(i).toString())).setValorAtual(
					"");
	
				((CampoCompleto) conj.getCampoUnitario(
					new StringBuffer().append("DESCRICAO").append(i).toString())).setValorAtual(
					"");
	
				((CampoCompleto) conj.getCampoUnitario(
					new StringBuffer().append("NUM_PARCELAS").append(i).toString())).setValorAtual(
					"");
	
				((CampoCompleto) conj.getCampoUnitario(
					new StringBuffer().append("VALOR_PARCELA").append(i).toString())).setValorAtual(
					"");
	
				((CampoCompleto) conj.getCampoUnitario(
					new StringBuffer().append("VALOR_PARCELAS").append(i).toString())).setValorAtual(
					"");
	
	
				// limpa as informacoes de parcelas e seguro (Max 7 LINHAS)
				if (i < 8) {
	
					((CampoCompleto) dic.getConjuntoCampos().getCampo(
						new StringBuffer().append("LINHA").append(
							i).append(
							"_SEGURO_NUM_PARCELA").toString())).setValorAtual(
						"");
					
					((CampoCompleto) dic.getConjuntoCampos().getCampo(
						new StringBuffer().append("LINHA").append(
							i).append(
							"_SEGURO_VALOR_PARCELA").toString())).setValorAtual(
						"");
	
					((CampoCompleto) dic.getConjuntoCampos().getCampo(
						new StringBuffer().append("LINHA").append(
							i).append(
							"_SEGURO_VALOR_TOTAL").toString())).setValorAtual(
						"");
	
				}
	
			}
		} catch (Exception e) {
			CSIDebug.println(e);
		}
	}

	/**
	 * Adds up the transaction values of all pending operations across every key; for example {"A":
	 * [10, 5], "B": [2.5]} gives 17.5. A null table gives zero and a null list adds nothing. Keys
	 * must be Strings and list elements ObjetoChaveValorTrans.
	 */
	private CSIBigDecimal calculaValorPendente(Hashtable opPendentes) {
		Vector chavesComSequencia = new Vector();
		Vector chaves = new Vector();
		
		CSIBigDecimal retorno = CSIBigDecimal.ZERO;
	
		CSIBigDecimal valorTotal = CSIBigDecimal.ZERO;
	
		if (opPendentes != null) {
			for (Enumeration enumKeys = opPendentes.keys();
				enumKeys.hasMoreElements();
				) {
				String tipoOp = (String) enumKeys.nextElement();
					
				Vector objChValor = (Vector) opPendentes.get(tipoOp);
				CSIBigDecimal valor = CSIBigDecimal.ZERO;
	
				if (objChValor != null) {
					for (int i = 0; i < objChValor.size(); i++) {
						valor = valor.add(((ObjetoChaveValorTrans) objChValor.get(i)).getValorTransacao());
					}
				}
				
				valorTotal = valorTotal.add(valor);
	
			}
		}
	
		return valorTotal;
	}

	/**
	 * Returns 2 as soon as a checked plan finds autonomy below the amount, 1 when the number of
	 * plans over the limit equals the number of fixed-installment plans, and 0 otherwise. Loading
	 * and installment calculation exceptions propagate to the caller.
	 */
	public int verificaAutonomiaLimiteEvento(
		Componente componente,
		EventoTransicaoEstado evento,
		EventoRecebimento eventoRecebimento)
		throws ExcecaoP2k {

		CSIVector planos =
					buscaPlanosBanco(
						componente,
						componente.getConcentradorCadastros(),
						eventoRecebimento.getPlanos());
		
		ControladorPerifericos control = componente.getPerifericos();
		PDV pdv = (PDV) componente;
		ParametrosInternacionalizacao inter =
			pdv.getConfiguracao().getParametroInternacionalizacao();
		GerenciadorCMOS cmos = ((GerenciadorCMOS) control.getCmos());
		Vector vetorData = null;

		int tamanho = 0;
		Object[] planosArray = null;
		
		int quantidadeLimitesExcedidos = 0;

		if (planos != null) {
			tamanho = planos.size();
		}

		String param = null;
		String[] temp = null;
	
		CSIBigDecimal valorTotal = CSIBigDecimal.ZERO;
		// CONTRATO_AVULSO usa o valor total da venda; as demais operacoes usam o param (String / String[])
	
		if (cmos.getTipoDeOperacao() != null
			&& cmos.getTipoDeOperacao().equalsIgnoreCase(
				"CONTRATO_AVULSO")) {
			// A standalone contract always checks the sale total; other operations take the amount
			// from the event parameter.
			valorTotal = cmos.getValorTotal();
		} else {
			// Accepts a String, or the first element of a String[]; any other parameter type
			// leaves the amount at zero, which triggers the fallback below.
			if (evento.getParam() instanceof String) {
				param = (String) evento.getParam();
				valorTotal =
					inter.reduzPotenciaNum(inter.stringToNumero(param));
			} else if (evento.getParam() instanceof String[]) {
				temp = (String[]) (String[]) evento.getParam();
				valorTotal =
					inter.reduzPotenciaNum(
						inter.stringToNumero(temp[0]));
			}
		}
	
		//Caso o valor utilizado para executar a validação seja zero usa o valor total de Venda caso o mesmo nao seja nulo.
		if (valorTotal.equals(CSIBigDecimal.ZERO) && (cmos.getValorTotal() !=  null)){
			// Example: a total of 100 with a discount of 30 gives 70; a discount of 120 would make
			// it negative, so the total stays 100.
			valorTotal = cmos.getValorTotal();
			// Subtrai o desconto da venda, se houver
			if (cmos.getDescontoVenda() != null && cmos.getDescontoVenda().greater(CSIBigDecimal.ZERO)){
				CSIBigDecimal diferenca = valorTotal.subtract(cmos.getDescontoVenda());
				if (!diferenca.lesser(CSIBigDecimal.ZERO)){
					valorTotal = diferenca;
				}
			}
		} 
	
		CSIVector planosNumParFixas = new CSIVector();
	
		// Unlike processaEventoEspecial, there is no plan code filter here, so every
		// fixed-installment plan takes part in the check.
		for (int i = 0; i < tamanho; i++) {
			PlanoPagamento plano = (PlanoPagamento) planos.elementAt(i);
			if (plano instanceof PlanoNumeroParcelasFixas ) {
					planosNumParFixas.add(plano);
				}
		}
	
		planos = planosNumParFixas;
		tamanho = planos.size();
	
		planosArray =
			Procedimentos.toArray(planos.elements(), tamanho);
		Arrays.sort(planosArray, new Comparador());
	
		for (int i = 0; i < tamanho; i++) {
			ConjuntoParcela parcelas = null;
	
			PlanoNumeroParcelasFixas plano = (PlanoNumeroParcelasFixas) planosArray[i];
			// Calculation exceptions are not caught here, so a single failing plan aborts the
			// whole check.
			vetorData = calculaDatas(componente, plano);

			parcelas =
				plano.calculaParcelas(
					vetorData,
					valorTotal,
					componente.getDataMovimento(),
					inter);
			
			Enumeration enumParcelas =	parcelas.elementos();
			Parcela primeiraParcela = null;
			// A plan with no installments leaves primeiraParcela null and is skipped by the check
			// below.
			if (enumParcelas.hasMoreElements()){
				primeiraParcela = (Parcela) enumParcelas.nextElement();
			} 
	
			if (eventoRecebimento != null) {
	
				if (primeiraParcela != null && primeiraParcela.getValor().greaterOrEquals(
						eventoRecebimento.getValorMinimoParcela())) {
	
					DadosClienteCrediario dadosClienteCrediario =
						cmos.getDadosClienteCrediario();
	
					if (dadosClienteCrediario != null
						&& dadosClienteCrediario.getValorAutonomiaPrivateOuBandeirado()
							!= null
						&& dadosClienteCrediario.getValLimiteDisponivel() != null) {
						
						CSIBigDecimal valAutonomia = CSIBigDecimal.ZERO;
						CSIBigDecimal valLimiteVda = CSIBigDecimal.ZERO;
						
						valAutonomia = dadosClienteCrediario.getValorAutonomiaPrivateOuBandeirado();
	
						valLimiteVda = dadosClienteCrediario.getValLimiteDisponivel();
	
						CSIDebug.println(new StringBuffer().append("MicInicioRecebimentoEventos::verificaAutonomiaLimiteEvento::valAutonomia - ")
										.append(valAutonomia)
										.toString());
						CSIDebug.println(new StringBuffer().append("MicInicioRecebimentoEventos::verificaAutonomiaLimiteEvento::valLimiteVda - ")		
										.append(valLimiteVda)		
										.toString());		
						CSIDebug.println(new StringBuffer().append("MicInicioRecebimentoEventos::verificaAutonomiaLimiteEvento::primeiraParcela - ")
										.append(primeiraParcela.getValor())		
										.toString());		
						// Here autonomy equal to the amount is enough, whereas
						// processaEventoEspecial needs autonomy strictly greater. Any plan
						// reaching this line with less autonomy ends the method with 2, whatever
						// the remaining plans hold.
						if(!valAutonomia.greaterOrEquals(valorTotal)){
							// nega a transacao por autonomia insuficiente
							return 2;
						}									
							// conta os planos cuja primeira parcela excede o limite disponivel
							if (! valLimiteVda.greaterOrEquals(primeiraParcela.getValor())) {
								// Counted only when the limit is below the first installment; for
								// example, limit 150 and first installment 200.
								quantidadeLimitesExcedidos = quantidadeLimitesExcedidos + 1; }
						}
						
					} 
				}
			}
		
			// todos os planos excederam o limite
			if (quantidadeLimitesExcedidos == tamanho){
				// Plans skipped by the minimum-installment check or by missing credit data are
				// never counted, so they make the result 0. With no fixed-installment plans, both
				// values are 0 and 1 is returned.
				return 1;
			}
			
			return 0;
		
	}

	 
}
