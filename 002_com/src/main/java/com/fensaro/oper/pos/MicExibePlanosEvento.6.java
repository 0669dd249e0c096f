package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.DadosSeguro;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRec;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRecMoeda;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.EventoRecebimento;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixas;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.info.recebimentos.FormaGenerica;
import com.fensaro.info.recebimentos.FormaTEF;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.Procedimentos;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Holds its working state in instance fields, not locals, so values survive between the two loops
 * of processa. If one instance runs processa more than once, the page counters, EOF flags,
 * ehCartaoCredito and the insurance flags keep whatever the previous run left. Only formaRecTEF
 * and quantidadeLimitesExcedidos are reset at the start of each run.
 */
public class MicExibePlanosEvento extends MicroOperacao {

	/**
	 * Counts special plans that passed the minimum installment check but were dropped because the
	 * first installment is larger than the client's available limit. It is reset to 0 before the
	 * plans are scanned and compared with planos.size() minus the rotativo count to decide whether
	 * to show the limit warning. Example: three fixed plans, all over the limit, and no rotativo
	 * plans give 3 == 3 - 0, so the warning is shown.
	 */
	int quantidadeLimitesExcedidos = 0;

	/**
	 * Orders fixed-installment plans by installment count, smallest first, so option 1 is the plan
	 * with the fewest installments. Example: plans with 10, 3 and 6 installments sort to 3, 6, 10
	 * and become options 1, 2, 3. Every element is cast to PlanoNumeroParcelasFixas, so only such
	 * plans may be passed to Arrays.sort with it.
	 */
	private class Comparador implements Comparator {
		public int compare(
			Object dados1, 
			Object dados2) {
			int v1 = ((PlanoNumeroParcelasFixas) dados1).getParcelas()
				.tamanho();
			int v2 = ((PlanoNumeroParcelasFixas) dados2).getParcelas()
				.tamanho();

			// Uses explicit comparisons and returns -1, 1 or 0 instead of a subtraction. Equal
			// installment counts compare as 0, so Arrays.sort, being stable, leaves plans with the
			// same count in their original relative order.
			if (v1 < v2) {
				return -1;
			} else {
				if (v1 > v2) {
					return 1;
				} else {
					return 0;
				}
			}
		}

		public boolean equals(PlanoNumeroParcelasFixas dados2) {
			return equals(dados2);
		}
	}

	/**
	 * Set to true only when the macro parameters name a receiving form that resolves to FormaTEF.
	 * While it is true, the CREDITO_DIGITAL key matches no branch of the key handling, so pressing
	 * it just redraws the screen.
	 */
	private boolean formaRecTEF = false;
	private ControladorPerifericos control;
	private GerenciadorCMOS cmos;
	/**
	 * Starts from the EM_COMPRA_PROTEGIDA general parameter, read as a boolean. It is forced off
	 * for the credit card key event and for clients whose adhesion indicator is "N", and it is
	 * flipped by CREDITO_DIGITAL. When it is true and the client is authorized, confirming a plan
	 * copies that plan's insurance data into the CMOS.
	 */
	private boolean exibeCompraProtegida = false;
	private boolean ehCartaoCredito = false;
	/**
	 * Holds the navigation key that is inspected after every solicitaValor call, together with
	 * ehNavEvento. It is compared with X, the page keys, LIMPA, PAGE_DOWN and EMITE_LEITURA. This
	 * method clears it back to "" after EMITE_LEITURA so that the same key is not handled twice.
	 */
	private String teclaNavegacaoEvento = "";
	private boolean ehNavEvento = false;
	/**
	 * The plan list searched when the chosen option falls in the rotativo range, that is, after
	 * all special options.
	 */
	private CSIVector planosRotativo = new CSIVector();
	/**
	 * The special event's plans. After filtering it holds only PlanoNumeroParcelasFixas instances,
	 * and the chosen special option is matched against it by plan code. If there is no special
	 * event, it keeps its previous value, which is an empty vector on a fresh instance.
	 */
	private CSIVector planos = new CSIVector();
	/**
	 * Becomes false when the client's insurance adhesion indicator is "N". Once false,
	 * CREDITO_DIGITAL cannot switch protected purchase on and no insurance data is stored for the
	 * chosen plan.
	 */
	private boolean clienteTemAutorizacaoParaSeguro = true;
	/**
	 * The lowest valorEspecial for which CREDITO_DIGITAL may toggle protected purchase. The test
	 * is greaterOrEquals, so an amount equal to this value is allowed.
	 */
	private CSIBigDecimal valorMinimoAPagarComSeguro = CSIBigDecimal.ZERO;

	/**
	 * Paging state for the special list. The page index is zero-based and the position is the
	 * first item of that page, page * 3; for example, page 2 starts at item 6. While EOFEspecial
	 * is true, page-down does not advance the page index.
	 */
	private boolean EOFEspecial = false;
	private int posicaoAtualEspecial = 0;
	private int paginaAtualEspecial = 0;

	/**
	 * The same paging state as the special fields, kept separately for the rotativo list and
	 * updated in the same places.
	 */
	private boolean EOFRotativo = false;
	private int posicaoAtualRotativo = 0;
	private int paginaAtualRotativo = 0;

	/**
	 * Amounts parsed from the event parameter. A single String sets both to the same number. A
	 * String[] gives the special amount in element 0 and the rotativo amount in element 1.
	 */
	private CSIBigDecimal valorEspecial = CSIBigDecimal.ZERO;
	private CSIBigDecimal valorRotativo = CSIBigDecimal.ZERO;

	// Dados de seguro por código de plano
	private final Hashtable hash = new Hashtable<>();

	/**
	 * Second lookup table for insurance data, keyed by the Integer plan code. It is consulted only
	 * when hash has no entry for the chosen plan's code.
	 */
	private final Hashtable hashAuxiliar = new Hashtable<>();

	/**
	 * Método de acesso à micro-operação. Invocado pelo componente.
	 * @param componente o componente proprietário da micro-operação
	 * @param evento o evento de transição de estado
	 * @param macroOperacao os parâmetros da macro-operação
	 * @return o código de retorno da micro-operação (2 em caso de erro)
	 */
	public final int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao) {

		// Adiciona as teclas de navegação dos planos
		String teclaSetaNavegacaoPlanoParaCima =
			ParametrosGeraisPDV.getDescricao("PAGE_UP");
		// The page-up and page-down key names come from the PDV general parameters instead of
		// being fixed strings. They are compared with the operator's key in both loops and are
		// listed among the allowed finishing keys of the plan prompt.
		String teclaSetaNavegacaoPlanoParaBaixo =
			ParametrosGeraisPDV.getDescricao("PAGE_DOWN");

		// Verifica se o componente é um PDV
		if (componente instanceof PDV) {
			// Faz um cast do componente para PDV
			PDV pdv = (PDV) componente;

			// Acessa o gerenciador de periféricos do PDV
			control = componente.getPerifericos();
			
			// Acessa a CMOS.
			cmos =
				(GerenciadorCMOS) control.getCmos();

			// Recupera os parâmetros de internacionalização.
			ParametrosInternacionalizacao inter =
				componente.getConfiguracao().getParametroInternacionalizacao();

			// temp stays null unless the parameter is a String[]. When it is null, the exits that
			// return 1 pass null to evento.setParam and have no slot in which to record the
			// finishing key.
			String param = null;
			String[] temp = null;
			// With a single String, a parse failure in stringToNumero or reduzPotenciaNum counts
			// as an error. The CMOS queues, transaction value, accumulated down payment and
			// insurance data are cleared before returning 2.
			if (evento.getParam() instanceof String) {
				try {
					param = (String) evento.getParam();
					valorEspecial = inter.reduzPotenciaNum(inter.stringToNumero(param));
					valorRotativo = inter.reduzPotenciaNum(inter.stringToNumero(param));
				} catch (Exception e) {
					// The cleanup is best effort: any failure inside it is swallowed so that the
					// error code 2 is still returned.
					try {
						cmos.limpaFilaEventosRecebimento();
						cmos.limpaFilaEventosRecebimentoRotativo();
						cmos.limpaFilaEventosRecebimentoExcluidosNovoRotativo();
						cmos.setValorTransicao(CSIBigDecimal.ZERO);
						cmos.setEntradaAcumulada(CSIBigDecimal.ZERO);
						cmos.setDadosSeguro(null);
					} catch (Exception ef) {
					}
					// Houve um ERRO na execução da micro-operação
					return 2;
				}
			} else if (evento.getParam() instanceof String[]) {
				// The copy gets three slots. Elements 0 and 1 hold the two amounts, and slot 2
				// stays null until an exit that returns 1 writes the finishing key into it (X,
				// LIMPA or PAGE_DOWN).
				temp = new String[3];
				temp[0] = ((String[]) evento.getParam())[0];
				temp[1] = ((String[]) evento.getParam())[1];

				valorEspecial = inter.reduzPotenciaNum(inter.stringToNumero(temp[0]));
				valorRotativo = inter.reduzPotenciaNum(inter.stringToNumero(temp[1]));
			}

			// Either event can be null. Both are read once here, and the local copies are used for
			// the rest of the method, except for one re-read of the rotativo event further down.
			EventoRecebimento eventoRecebimento =
				cmos.getEventoRecebimento();

			EventoRecebimento eventoRecebimentoRotativo =
				cmos.getEventoRecebimentoRotativo();

			// pega resposta de ParametrosGeraisPDV sobre compra protegida
			exibeCompraProtegida =
				(new Boolean(ParametrosGeraisPDV.getDescricao("EM_COMPRA_PROTEGIDA").trim())).booleanValue();

			// A credit card payment key always starts with protected purchase hidden, whatever the
			// general parameter says.
			if (evento.getIdEvento() != null && evento.getIdEvento().equalsIgnoreCase("TECLA_PAGTO_CARTAO_CREDITO")) {

				exibeCompraProtegida = false;
				ehCartaoCredito = true;
			}

			// The opt-out is recognized only for "N", in any letter case. A null indicator or any
			// other value leaves the insurance flags as they were.
			if (cmos != null
				&& cmos.getDadosClienteCrediario() != null
				&& cmos.getDadosClienteCrediario().getIndAdesaoSeguro() != null
				&& cmos.getDadosClienteCrediario().getIndAdesaoSeguro().equalsIgnoreCase("N")) {
				CSIDebug.println("O cliente tem permissão para adquirir seguro ? " + cmos.getDadosClienteCrediario().getIndAdesaoSeguro());
				exibeCompraProtegida = false;
				clienteTemAutorizacaoParaSeguro = false;
			}

			// Número da página exibida
			int numPag = 1;

			// Shows the waiting screen before the plans are loaded. If the display fails, an error
			// transaction is raised and the method ends with 2 before touching the plan lists.
			try {
				// Limpa display
				control.limpaDisplay(
					"Operador");
				// Exibe tela "Aguarde um momento..."
				control.imprimeDisplayOperador(
					MensagensPDV.getDescricao(
						"PDV83"),
					"");
			} catch (ExcecaoNaoLocal e) {
				// Gera uma TRANSACAO DE ERRO e a trata
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				// Every peripheral or data error in this method follows the same pattern. An error
				// transaction is built with the macro state, this class name, the transaction
				// number, the component number and the store code, and it is handed to
				// trataExcecaoMic with a message key. Most of these handlers then return 2.
				componente.trataExcecaoMic(transacaoErro, "ERRO2");

				// HOUVE UM ERRO NA EXECUÇÃO DA MICRO-OPERAÇÃO.
				return 2;
			}

			// Limpa campos de quantidade de planos e planos do dicionário
			limpaCamposDicionario(pdv);

			// Cria um Vetor para receber as datas das parcelas dos planos
			String res = "";
			// vetor receives the installment dates from calculaDatas for each plan, and
			// calculaParcelas uses them to build the installments.
			Vector vetor = null;
			// Vetor de planos para as telas
			CSIVector planosEvento = new CSIVector();

			// Reset on every call. A missing ChaveInteira form key, any other form type or any
			// exception during the lookup leaves it false.
			formaRecTEF = false;

			try {
				if (macroOperacao instanceof ParametroMacroPlanoRecMoeda) {
					
					ParametroMacroPlanoRecMoeda parametro =
						(ParametroMacroPlanoRecMoeda) macroOperacao;
						
					Chave chaveForma = parametro.getForma();
						
					if (chaveForma instanceof ChaveInteira) {
						FormasRecebimento forma =
							buscaFormaRecebimento(
								componente,
								(ChaveInteira) chaveForma);
						if (forma instanceof FormaGenerica) {
							formaRecTEF = false;
						} else if (forma instanceof FormaTEF) {
							formaRecTEF = true;
						} else
							formaRecTEF = false;
					}
				}
			} catch (Exception e) {
				formaRecTEF = false;
			}

			CSIDebug.println("Evento especial - " + eventoRecebimento);
			if (eventoRecebimento != null) {
				CSIDebug.println("Evento especial (chave) - " + eventoRecebimento.getChaveString());
			}
			CSIDebug.println("Evento rotativo - " + eventoRecebimentoRotativo);
			if (eventoRecebimentoRotativo != null) {
				CSIDebug.println("Evento rotativo (chave) - " + eventoRecebimentoRotativo.getChaveString());
			}

			// With neither a special nor a rotativo event in the CMOS there is nothing to offer.
			// The receiving state is cleared and 2 is returned.
			if (eventoRecebimento == null && eventoRecebimentoRotativo == null) {
				try {
					cmos.limpaFilaEventosRecebimento();
					cmos.limpaFilaEventosRecebimentoRotativo();
					cmos.setValorTransicao(CSIBigDecimal.ZERO);
					cmos.setEntradaAcumulada(CSIBigDecimal.ZERO);
					cmos.setDadosSeguro(null);
				} catch (Exception ef) {
				}

				// Houve um ERRO na execução da micro-operação
				return 2;
			}

			// The special plans come from two sources. With the facilita card, buscaPlanosCTF
			// supplies them, and a failure returns 2 without clearing the CMOS. Otherwise
			// buscaPlanosBanco looks up the event's plan list, and a failure clears the CMOS
			// first.
			if (eventoRecebimento != null) {
				if (cmos.getCartaoFacilita()) {
					try {
						planos = buscaPlanosCTF(componente, evento, (ParametroMacroPlanoRec) macroOperacao);
					} catch (ExcecaoP2k e) {
						// Houve um ERRO na execução da micro-operação
						return 2;
					}
				} else {
					try {
						planos = buscaPlanosBanco(componente, componente.getConcentradorCadastros(), eventoRecebimento.getPlanos()
							);
					} catch (ExcecaoP2k e) {
						try {
							cmos.limpaFilaEventosRecebimento();
							cmos.limpaFilaEventosRecebimentoRotativo();
							cmos.setValorTransicao(CSIBigDecimal.ZERO);
							cmos.setEntradaAcumulada(CSIBigDecimal.ZERO);
							cmos.setDadosSeguro(null);
						} catch (ExcecaoNaoLocal ef) {
						}

						return 2;
					}
				}
			}

			// Verifica se há valor a receber
			if (valorEspecial.equals(CSIBigDecimal.ZERO) && valorRotativo.equals(CSIBigDecimal.ZERO)) {
				// Runs only when both amounts equal zero. The operator sees a warning and the
				// method returns 2 whether or not the warning could be shown.
				try {
					// Exibe aviso ao operador.
					control.esperaVolta(
						MensagensPDV.getDescricao(
							"PDV528"),
						"",
						"");
					// Houve um ERRO na execução da micro-operação
					return 2;

				} catch (ExcecaoNaoLocal e) {
					// Gera uma TRANSACAO DE ERRO e a trata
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
					return 2;
				}
			}

			// op is the next option number shown on screen. It starts at 1, grows with each
			// accepted special plan, and is passed on so the rotativo options continue the
			// numbering.
			int tamanho = 0;
			Object[] planosArray = null;
			int op = 1;
			quantidadeLimitesExcedidos = 0;

			try {
				// A null plan list is treated as empty. The filter below then leaves planos as an
				// empty vector, and tamanho becomes 0.
				if (!(planos == null)) {
					tamanho = planos.size();
				} 

				// Somente planos de parcelas fixas são considerados.
				CSIVector planosNumParFixas = new CSIVector();
				for (int i = 0; i < tamanho; i++) {
					PlanoPagamento plano = (PlanoPagamento) planos.elementAt(i);
					if (plano instanceof PlanoNumeroParcelasFixas) {
						planosNumParFixas.add(plano);
					}
				}

				// Replacing planos with the filtered list means the later lookup of the chosen
				// option searches only fixed-installment plans.
				planos = planosNumParFixas;
				tamanho = planos.size();
				// Sorting before numbering makes the option numbers follow increasing installment
				// counts.
				planosArray = Procedimentos.toArray(planos.elements(), tamanho);
				Arrays.sort(planosArray, new Comparador());

				for (int i = 0; i < tamanho; i++) {
					PlanoNumeroParcelasFixas planoNumeroParcelasFixas =
						(PlanoNumeroParcelasFixas) planosArray[i];

					ConjuntoParcela parcelas = null;
					
					// Facilita card plans already carry their installments. Other plans recompute
					// them from the dates, the special amount and the movement date.
					if (cmos.getCartaoFacilita()) {
						parcelas = planoNumeroParcelasFixas.getParcelas();
					} else {
						// Calcula as parcelas do plano
						vetor =
							calculaDatas(
								componente,
								planoNumeroParcelasFixas);

						parcelas =
							planoNumeroParcelasFixas.calculaParcelas(
								vetor,
								valorEspecial,
								componente.getDataMovimento(),
								inter);
					}

					// Takes the first installment straight from the enumeration, so the
					// installment set must not be empty.
					Parcela primeiraParcela =
						(Parcela) parcelas.elementos().nextElement();

					CSIBigDecimal valorPlano = CSIBigDecimal.ZERO;
					CSIBigDecimal menorValParcela = CSIBigDecimal.ZERO;
					
					if (primeiraParcela != null) {
						menorValParcela = ((Parcela) primeiraParcela).getValor();
					}

					CSIDebug.println(
							"MicExibePlanosEvento::processa::EVENTO ESPECIAL - Quantidade de parcelas -> "
								+ parcelas.tamanho());

					// Finds the smallest installment value. Example: installments of 50.00, 49.97
					// and 49.97 give a menorValParcela of 49.97, which is shown with the plan.
					for (Enumeration e = parcelas.elementos(); e.hasMoreElements();) {
						Parcela parcela = (Parcela) e.nextElement();
						if (menorValParcela.greater(parcela.getValor())) {
							menorValParcela = parcela.getValor();
						}
					}
					// valorPlano is the plan's installment total. It is shown with the plan, and
					// the recalculation pass compares it with the client's autonomy.
					valorPlano = planoNumeroParcelasFixas.getTotalParcelas();

					// A plan is offered only if its first installment is at least the event's
					// minimum installment value. Plans that fail this test are skipped and are not
					// counted as over the limit.
					if (eventoRecebimento != null
						&& (((Parcela) primeiraParcela).getValor().greaterOrEquals(eventoRecebimento.getValorMinimoParcela()))) {
						// Acessa o gerenciador cmos.
						DadosClienteCrediario dadosClienteCrediario = cmos.getDadosClienteCrediario();
						// Credit checks apply only when the client data has both an autonomy value
						// and an available limit. Without them, the plan is listed unchecked in
						// the else branch below.
						if (dadosClienteCrediario != null && dadosClienteCrediario.getValorAutonomiaPrivateOuBandeirado() != null 
							&& dadosClienteCrediario.getValLimiteDisponivel() != null) {
							
							CSIBigDecimal valAutonomia = CSIBigDecimal.ZERO;
							CSIBigDecimal valLimiteVda = CSIBigDecimal.ZERO;
							
							valAutonomia = dadosClienteCrediario.getValorAutonomiaPrivateOuBandeirado();
							valLimiteVda = dadosClienteCrediario.getValLimiteDisponivel();

							CSIDebug.println("MicExibePlanosEvento::processa::valAutonomia.greaterOrEquals(valorPlano) - " + valAutonomia.greaterOrEquals(valorPlano));
							CSIDebug.println("MicExibePlanosEvento::processa::valLimiteVda.greaterOrEquals(primeiraParcela.getValor()) - " + valLimiteVda.greaterOrEquals(primeiraParcela.getValor()));
							
							CSIDebug.println("MicExibePlanosEvento::processa::valAutonomia " + valAutonomia);
							CSIDebug.println("MicExibePlanosEvento::processa::valorPlano " + valorPlano);
							CSIDebug.println("MicExibePlanosEvento::processa::valLimiteVda " + valLimiteVda);
							CSIDebug.println("MicExibePlanosEvento::processa::primeiraParcela " + primeiraParcela.getValor());

							// The autonomy is compared with the whole special amount, not with the
							// plan total. Any shortfall aborts the whole operation: the operator
							// must press VOLTA, the CMOS is cleared and 2 is returned. Example: an
							// autonomy of 300.00 against a valorEspecial of 450.00 ends the run at
							// the first plan checked.
							if (!(valAutonomia.greaterOrEquals(valorEspecial))) {
								try {
									control.limpaDisplay("");
									control.imprimeDisplayOperador(
										MensagensPDV.getDescricao(
											"PDV939"),
											"",
											new String[] { "VOLTA" });

									EventoTeclado ev = null;
									String tecla = "";
									// Any key other than VOLTA is read and ignored, so the warning
									// stays until the operator acknowledges it.
									while (!tecla.equals("VOLTA")) {
										ev = (EventoTeclado) control.leDados(
											new long[] { 1L });
										tecla = ev.getTeclaFinalizadora();
									}

									try {
										cmos.limpaFilaEventosRecebimento();
										cmos.limpaFilaEventosRecebimentoRotativo();
										cmos.setValorTransicao(CSIBigDecimal.ZERO);
										cmos.setEntradaAcumulada(CSIBigDecimal.ZERO);
										cmos.setDadosSeguro(null);
										return 2;
									} catch (ExcecaoNaoLocal e1) {
										return 2;
									}
								} catch (ExcecaoNaoLocal e) {
									TransacaoErroPerifericos transacaoErro =
										TransacaoErroPerifericos.getTransacao(
											"Erro ocorrido no Display",
											e,
											componente.getEstadoMacroOperacao(),
											new String[] { getClass().getName()},
											componente.getNumeroTransacao(),
											componente.getConfiguracao().getNumeroComponente(),
											componente.getConfiguracao().getCodigoLoja());
									componente.trataExcecaoMic(transacaoErro, "ERRO2");
									return 2;
								}
							}

							// The first installment must fit within the available limit. Example:
							// with a limit of 100.00, a plan whose first installment is 120.00 is
							// dropped and quantidadeLimitesExcedidos grows by one.
							if (valLimiteVda.greaterOrEquals(primeiraParcela.getValor())) {
								PlanoEvento planoEvento =
									new PlanoEvento(
										op,
										planoNumeroParcelasFixas.getCodigo(),
										planoNumeroParcelasFixas.getNome(),
										parcelas.tamanho(),
										menorValParcela,
										valorPlano,
										eventoRecebimento.getTipoEvento(),
										planoNumeroParcelasFixas);

								planosEvento.add(planoEvento);

								// op is incremented after the plan is added, so the debug line
								// prints the number the next plan will get.
								op++;
								CSIDebug.println(
									"MicExibePlanosEvento::processa::Evento normal incluido (posicao / plano) - "
										+ op
										+ " - "
										+ planoNumeroParcelasFixas.getCodigo());
							} else {
								quantidadeLimitesExcedidos++;
							}
						} else {
							PlanoEvento planoEvento =
								new PlanoEvento(
									op,
									planoNumeroParcelasFixas.getCodigo(),
									planoNumeroParcelasFixas.getNome(),
									parcelas.tamanho(),
									menorValParcela,
									valorPlano,
									eventoRecebimento.getTipoEvento(),
									planoNumeroParcelasFixas);

							planosEvento.add(planoEvento);

							op++;

							CSIDebug.println(
								"MicExibePlanosEvento::processa::Evento normal incluido (posicao / plano) - "
									+ op
									+ " - "
									+ planoNumeroParcelasFixas.getCodigo());
						}
					}
				}
			} catch (ExcecaoLocal e) {
				// Gera uma TRANSACAO DE ERRO e a trata
				TransacaoErroDadoInvalido transacaoErro =
					TransacaoErroDadoInvalido.getTransacao(
						"Dado inválido",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO18");

				// HOUVE UM ERRO NA EXECUÇÃO DA MICRO-OPERAÇÃO.
				return 2;
			}

			// Se não houver plano especial nem evento rotativo, volta para o último estado.
			if (planosEvento.size() == 0 && cmos.getEventoRecebimentoRotativo() == null) {

				// If no special plan survived and the CMOS has no rotativo event, the flow goes
				// back with "X" in slot 2. The CMOS is not cleared on this exit.
				if (temp != null) {
					temp[2] = "X";
				}
				
				evento.setParam(temp);
				return 1;
			}

			// monta o plano de pagamento rotativo
			CSIVector planosEventoRotativo = new CSIVector();
			int tamanhoPlanosEventoRotativo = 0;

			// The rotativo list is built starting at the current op, so its options follow the
			// special ones. Example: four special plans make the first rotativo option number 5.
			if (eventoRecebimentoRotativo != null) {
				planosEventoRotativo =
					processaEventoRotativo(
						componente,
						eventoRecebimentoRotativo,
						evento,
						valorRotativo, op);
	
				tamanhoPlanosEventoRotativo = planosEventoRotativo.size();
			}

			CSIDebug.println("MicExibePLanosEvento::processa::Tamanho de planos efetivados para especial - " + tamanho);
			CSIDebug.println("MicExibePLanosEvento::processa::Tamanho de planos efetivados para rotativo - " + tamanhoPlanosEventoRotativo);
			
			// verifica se tem planos para pagamento com crediario
			if (planosEvento.size() == 0 && tamanhoPlanosEventoRotativo == 0) {
				// When every dropped plan failed only the limit check, the limit warning is shown
				// first. The no-plan message below follows in every case.
				if (quantidadeLimitesExcedidos == (planos.size() - planosEventoRotativo.size())) {
					try {
						// Exibe aviso ao operador.
						control.imprimeDisplayOperador(
							MensagensPDV.getDescricao(
								"PDV940"),
								"",
								new String[] { "VOLTA" });

						EventoTeclado ev = null;
						String tecla = "";
						while (!tecla.equals("VOLTA")) {
							ev = (EventoTeclado) control.leDados(
								new long[] { 1L });
							tecla = ev.getTeclaFinalizadora();
						}
					} catch (ExcecaoNaoLocal e) {
						// Gera uma TRANSACAO DE ERRO e a trata
						TransacaoErroPerifericos transacaoErro =
							TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido no Display",
								e,
								componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName()},
								componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());

						componente.trataExcecaoMic(transacaoErro, "ERRO2");

						// HOUVE UM ERRO NA EXECUÇÃO DA MICRO-OPERAÇÃO.
						return 2;
					}

				}
				// The same message key fills both display lines. If it is shown, the CMOS is
				// cleared and 2 is returned. If the display throws, the empty catch lets execution
				// continue to the screen selection with both lists empty.
				try {
					// Exibe ao operador a mensagem de que nenhum plano foi encontrado
					control.esperaVolta(
						MensagensPDV.getDescricao(
							"ERRO22"),
						MensagensPDV.getDescricao(
							"ERRO22"),
						"");

					try {
						cmos.limpaFilaEventosRecebimento();
						cmos.limpaFilaEventosRecebimentoRotativo();
						cmos.setValorTransicao(CSIBigDecimal.ZERO);
						cmos.setEntradaAcumulada(CSIBigDecimal.ZERO);
						cmos.setDadosSeguro(null);
					} catch (ExcecaoNaoLocal ef) {
					}

					// Houve um ERRO na execução da micro-operação
					return 2;
				} catch (ExcecaoNaoLocal e) {

				}
			}

			// Exibe a tela inicial com os planos disponíveis.
			if (planosEvento.size() > 0 || tamanhoPlanosEventoRotativo > 0) {
				try {
					// The first screen depends on which lists have entries: both lists use the
					// combined screen, otherwise the special list alone or the rotativo list alone
					// is shown.
					if (planosEventoRotativo != null && planosEventoRotativo.size() > 0 && planosEvento.size() > 0) {
						exibeTelaEventoEspecialRotativo(
							eventoRecebimento, 
							valorEspecial,
							pdv, 
							planosEvento,
							eventoRecebimentoRotativo, 
							planosEventoRotativo, 
							numPag, 
							componente);
					} else if (planosEvento.size() > 0) {
						exibeTela(
							eventoRecebimento,
							valorEspecial,
							pdv,
							planosEvento,
							numPag,
							 false,
							 null,
							-1,
							componente);
					} else if (planosEvento.size() == 0) {
						exibeTela(
							eventoRecebimentoRotativo,
							valorRotativo,
							pdv,
							planosEventoRotativo,
							numPag,
							false,
							null,
							-1,
							componente);
						
						// When only rotativo plans remain and every special plan was dropped by
						// the limit check, the operator is also told about the limit after the
						// rotativo screen.
						if (quantidadeLimitesExcedidos == (planos.size() - planosEventoRotativo.size())) {
							try {
								// Exibe aviso ao operador.
								control.imprimeDisplayOperador(
									MensagensPDV.getDescricao(
										"PDV940"),
										"",
										new String[] { "VOLTA" });

								EventoTeclado ev = null;
								String tecla = "";
								while (!tecla.equals("VOLTA")) {
									ev = (EventoTeclado) control.leDados(
										new long[] { 1L });
									tecla = ev.getTeclaFinalizadora();
								}
							} catch (ExcecaoNaoLocal e) {
								// Gera uma TRANSACAO DE ERRO e a trata
								TransacaoErroPerifericos transacaoErro =
									TransacaoErroPerifericos.getTransacao(
										"Erro ocorrido no Display",
										e,
										componente.getEstadoMacroOperacao(),
										new String[] { getClass().getName()},
										componente.getNumeroTransacao(),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());

								componente.trataExcecaoMic(transacaoErro, "ERRO2");

								// HOUVE UM ERRO NA EXECUÇÃO DA MICRO-OPERAÇÃO.
								return 2;
							}
						}
					}

				} catch (ExcecaoCampoNaoEncontrado e) {
					// Gera uma TRANSACAO DE ERRO e a trata
					TransacaoErroDadoInvalido transacaoErro =
						TransacaoErroDadoInvalido.getTransacao(
							"Campo do dicionário não encontrado",
							e,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName()},
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					// A missing dictionary field is reported without returning, so processing goes
					// on to the selection loops.
					componente.trataExcecaoMic(transacaoErro, "ERRO18");
				} catch (ExcecaoLocal e) {
					// Gera uma TRANSACAO DE ERRO e a trata
					TransacaoErroDadoInvalido transacaoErro =
						TransacaoErroDadoInvalido.getTransacao(
							"Dado inválido",
							e,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName()},
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO18");

					// HOUVE UM ERRO NA EXECUÇÃO DA MICRO-OPERAÇÃO.
					return 2;
				}
			}

			// Calcula o número de páginas que deverão ser exibidas
			int ultimaPag = planosEvento.size() / 3;

			// The page count is a ceiling division over the special list only. Example: 7 plans
			// give 7 / 3 = 2 with remainder 1, so ultimaPag is 3; 6 plans give exactly 2; an empty
			// special list gives 0.
			if ((planosEvento.size() % 3) != 0) {
				ultimaPag++;
			}

			// Declara uma variável local de retorno.
			int retornoEscolhido = 0;

			// tamanho is the count of fixed special plans before the credit checks, so this loop
			// is entered if any such plan existed or any rotativo option was built. Otherwise the
			// method returns 0 at the end.
			if (tamanho > 0 || tamanhoPlanosEventoRotativo > 0) {
				boolean primeiraIteracao = true;

				// Executa o laço até que haja planos a exibir.
				while (true) {
					// When both events exist, the smaller of the two minimum usage values is used.
					// Example: special 50.00 and rotativo 30.00 give 30.00; equal values take the
					// rotativo one.
					CSIBigDecimal valorMinimo = CSIBigDecimal.ZERO;

					// Se um dos dois planos (Rotativo ou Especial) for null define o valor mínimo
					// como o valor mínimo do outro plano
					if (eventoRecebimentoRotativo == null && eventoRecebimento != null) {
						valorMinimo = eventoRecebimento.getValorMinimoUtilizacao();
					} else if (eventoRecebimentoRotativo != null && eventoRecebimento == null) {
						valorMinimo = eventoRecebimentoRotativo.getValorMinimoUtilizacao();
					} else if (eventoRecebimento.getValorMinimoUtilizacao().greaterOrEquals(
						eventoRecebimentoRotativo.getValorMinimoUtilizacao())) {
						valorMinimo = eventoRecebimentoRotativo.getValorMinimoUtilizacao();
					} else {
						valorMinimo = eventoRecebimento.getValorMinimoUtilizacao();
					}

					// A positive result from solicitaValor is treated later as an already chosen
					// option and turned into an ENTRA. An ExcecaoP2k clears the CMOS receiving
					// state and ends with 2.
					try {
						// Chama o método que solicita o valor a ser recebido.
						retornoEscolhido =
							solicitaValor(
								componente, valorMinimo, valorEspecial, pdv.getDicionario());

						// The navigation branch ends the method for X, LIMPA and PAGE_DOWN. The
						// page keys move between pages, or repeat the request with continue when
						// already at the last or the first page.
						if (ehNavEvento) {
							if (teclaNavegacaoEvento.equals("X")) {
								CSIDebug.println("AQUI>>>>> TECLA X");
								
								if (temp != null) {
									temp[2] = "X";
								}
									
								evento.setParam(temp);
								return 1;
							}

							// Each page index advances only while its list has not reached its
							// end. numPag stops at ultimaPag, and at that point continue asks for
							// input again without touching the lists.
							if (teclaNavegacaoEvento.equals(teclaSetaNavegacaoPlanoParaBaixo)) {
								if (EOFEspecial == false) {
									paginaAtualEspecial++;
								}

								if (EOFRotativo == false) {
									paginaAtualRotativo++;
								}

								if (numPag != ultimaPag) {
									numPag++;
								} else {
									continue;
								}
							}

							// Page-up clears both end flags, steps both page indices back with a
							// floor of 0, and resets each position to the start of that page.
							// Example: page 2 goes to page 1, position 3.
							if (teclaNavegacaoEvento.equals(teclaSetaNavegacaoPlanoParaCima)) {
								EOFEspecial = false;
								paginaAtualEspecial--;

								if (paginaAtualEspecial <= 0) {
									paginaAtualEspecial = 0;
								}

								posicaoAtualEspecial = (paginaAtualEspecial * 3);

								if (posicaoAtualEspecial <= 0) {
									posicaoAtualEspecial = 0;
								}

								EOFRotativo = false;
								paginaAtualRotativo--;

								if (paginaAtualRotativo <= 0) {
									paginaAtualRotativo = 0;
								}

								posicaoAtualRotativo = (paginaAtualRotativo * 3);

								if (posicaoAtualRotativo <= 0) {
									posicaoAtualRotativo = 0;
								}

								if (numPag != 1) {
									numPag--;
								} else {
									//Nao e possivel voltar.
									continue;
								}
							}
							
							// The key itself is stored in slot 2 so the previous state can tell
							// LIMPA from PAGE_DOWN.
							if (teclaNavegacaoEvento.equals("LIMPA") || teclaNavegacaoEvento.equals("PAGE_DOWN")) {
								CSIDebug.println("AQUI>>>>> TECLA LIMPA");
								
								if (temp != null) {
									temp[2] = teclaNavegacaoEvento;
								}
									
								evento.setParam(temp);
								return 1;
							} 
						} else if(teclaNavegacaoEvento.equals("EMITE_LEITURA")) {
							CSIDebug.println("AQUI>>>>> TECLA EMITE LEITURA");
							// Efetua a submissao da chamada a micro-operacao.
							MicExibeTelaProdutosEvento micExibeTelaProdutosEvento =
									new MicExibeTelaProdutosEvento();
								micExibeTelaProdutosEvento.processa(
									componente,
									evento,
									macroOperacao);
								
								teclaNavegacaoEvento = "";
								continue;
						}

						// Any other outcome steps the paging back one page, with floors at 0,
						// before the plan lists are checked again. The same reset appears before
						// several redraws further down.
						EOFEspecial = false;
						paginaAtualEspecial--;

						if (paginaAtualEspecial <= 0) {
							paginaAtualEspecial = 0;
						}

						posicaoAtualEspecial = (paginaAtualEspecial * 3);

						if (posicaoAtualEspecial <= 0) {
							posicaoAtualEspecial = 0;
						}

						EOFRotativo = false;
						paginaAtualRotativo--;

						if (paginaAtualRotativo <= 0) {
							paginaAtualRotativo = 0;
						}

						posicaoAtualRotativo = (paginaAtualRotativo * 3);

						if (posicaoAtualRotativo <= 0) {
							posicaoAtualRotativo = 0;
						}

					} catch (ExcecaoP2k e) {
						try {
							cmos.limpaFilaEventosRecebimento();
							cmos.limpaFilaEventosRecebimentoRotativo();
							cmos.setValorTransicao(CSIBigDecimal.ZERO);
							cmos.setEntradaAcumulada(CSIBigDecimal.ZERO);
							cmos.setDadosSeguro(null);
						} catch (ExcecaoNaoLocal ef) {
						}

						return 2;
					}

					// Recalcula os planos quando não é a primeira iteração.
					if (primeiraIteracao == false) {
						// Com cartão facilita, recupera novamente os planos.
						if (cmos.getCartaoFacilita()) {
							// Definição da tela de aguarde
							try {
								// Limpa display
								control.limpaDisplay(
									"Operador");
								// Exibe tela "Aguarde um momento..."
								control.imprimeDisplayOperador(
									MensagensPDV.getDescricao(
										"PDV83"),
									"");
							} catch (ExcecaoNaoLocal e) {
								// Gera uma TRANSACAO DE ERRO e a trata
								TransacaoErroPerifericos transacaoErro =
									TransacaoErroPerifericos.getTransacao(
										"Erro ocorrido no Display",
										e,
										componente.getEstadoMacroOperacao(),
										new String[] { getClass().getName()},
										componente.getNumeroTransacao(),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
								componente.trataExcecaoMic(transacaoErro, "ERRO2");

								// HOUVE UM ERRO NA EXECUÇÃO DA MICRO-OPERAÇÃO.
								return 2;
							}

							// With the facilita card the plans are fetched again and re-sorted.
							// Unlike the first pass, they are not filtered down to
							// fixed-installment plans here.
							try {
								// Recupera os planos do evento
								planos =
									buscaPlanosCTF(componente, evento, (ParametroMacroPlanoRec) macroOperacao);
							} catch (ExcecaoP2k e) {
								// Houve um ERRO na execução da micro-operação
								return 2;
							}

							tamanho = planos.size();
							planosArray =
							Procedimentos.toArray(planos.elements(), tamanho);
							Arrays.sort(planosArray, new Comparador());
						}

						// Reinicializa o número da opção.
						op = 1;

						// The special list is rebuilt from scratch, and op restarts at 1, so the
						// option numbers match the new list.
						planosEvento = new CSIVector();

						// Recalcula os planos.
						try {
							for (int i = 0; i < tamanho; i++) {
								
								PlanoNumeroParcelasFixas plano = (PlanoNumeroParcelasFixas) planosArray[i];
								
								ConjuntoParcela parcelas = null;
								if (cmos.getCartaoFacilita()) {
									parcelas = plano.getParcelas();
								} else {
									// Calcula as parcelas do plano
									vetor = calculaDatas(componente, plano);

									parcelas =
										plano.calculaParcelas(
											vetor, valorEspecial, componente.getDataMovimento(), inter);
								}

								Parcela primeiraParcela =
									(Parcela) parcelas.elementos().nextElement();

								CSIBigDecimal menorValParcela = CSIBigDecimal.ZERO;

								if (primeiraParcela != null) {
									menorValParcela = ((Parcela) primeiraParcela).getValor();
								}

								CSIBigDecimal valorPlano = CSIBigDecimal.ZERO;

								for (Enumeration e = parcelas.elementos(); e.hasMoreElements();) {
									Parcela parcela = (Parcela) e.nextElement();
									if (menorValParcela.greater(parcela.getValor())) {
										menorValParcela = parcela.getValor();
									}
								}
								valorPlano = plano.getTotalParcelas();

								// This pass differs from the first. The client's autonomy is
								// compared with each plan's total, and a plan that fails is
								// skipped instead of aborting the operation; plans over the limit
								// are not counted.
								if (((Parcela) primeiraParcela).getValor().greaterOrEquals(eventoRecebimento.getValorMinimoParcela())) {
									DadosClienteCrediario dadosClienteCrediario = cmos.getDadosClienteCrediario();
									if (dadosClienteCrediario != null
										&& dadosClienteCrediario.getValorAutonomiaPrivateOuBandeirado() != null
										&& dadosClienteCrediario.getValLimiteDisponivel() != null) {

										CSIBigDecimal valAutonomia =  dadosClienteCrediario.getValorAutonomiaPrivateOuBandeirado();
										CSIBigDecimal valLimiteVda = dadosClienteCrediario.getValLimiteDisponivel();

										if (valAutonomia != null) {
											if (valAutonomia.greaterOrEquals(valorPlano)) {
												if (valLimiteVda.greaterOrEquals(primeiraParcela.getValor())) {
													
													
													PlanoEvento planoEvento =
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
												}	
											}	
										} else { 
										
											if (valLimiteVda.greaterOrEquals(primeiraParcela.getValor())) {
												PlanoEvento planoEvento =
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
											}
										}
									} else {
										PlanoEvento planoEvento =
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
									}								

									CSIDebug.println(
										"EMicExibePlanosEvento::processa::vento normal incluido (posicao / plano) - "
											+ op
											+ " - "
											+ plano.getCodigo());
								}
							}
							// The rotativo list is rebuilt after the special one, so its numbering
							// continues from the recalculated op.
							if (eventoRecebimentoRotativo != null) {
								planosEventoRotativo =
									processaEventoRotativo(
										componente,
										eventoRecebimentoRotativo,
										evento,
										valorRotativo, op);
	
								tamanhoPlanosEventoRotativo = planosEventoRotativo.size();
							}
						} catch (ExcecaoLocal e) {
							// Gera uma TRANSACAO DE ERRO e a trata
							TransacaoErroDadoInvalido transacaoErro =
								TransacaoErroDadoInvalido.getTransacao(
									"Dado inválido",
									e,
									componente.getEstadoMacroOperacao(),
									new String[] { getClass().getName()},
									componente.getNumeroTransacao(),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro, "ERRO18");

							// HOUVE UM ERRO NA EXECUÇÃO DA MICRO-OPERAÇÃO.
							return 2;
						}
					}

					// Verifica se existem planos para o evento
					if (planosEvento.size() == 0 && planosEventoRotativo.size() == 0) {
						// With both lists empty, the operator is warned and the loop asks for
						// input again. Only a non-empty list reaches the break.
						try {
							// Exibe aviso ao operador.
							control.esperaVolta(
								MensagensPDV.getDescricao(
									"PDV536"),
								"",
								"");
						} catch (ExcecaoNaoLocal e) {
							// Gera uma TRANSACAO DE ERRO e a trata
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
							return 2;
						}
					} else {
						break;
					}
				}

				// Variável usada para indica que o cliente já escolheu um plano com entrada.
				boolean escolheuEntrada = false;
				// Variável usada para guarda a opção antes do cliente atribuir uma Entrada.
				int opcaoOriginal = 1;
				// Variável que receberá a Entrada.
				CSIBigDecimal entrada = CSIBigDecimal.ZERO;

				// Executa a lógica final do programa
				while (true) {
					// Armazena a tecla finalizadora digitada pelo operador.
					String tecla = "";

					// Once a down payment has been entered, the special list is shown together
					// with the down payment and the code of the plan stored in the CMOS. Otherwise
					// the same choice between screens as the first display is used.
					try {
						if (escolheuEntrada) {
							exibeTela(
								eventoRecebimento,
								valorEspecial,
								pdv,
								planosEvento,
								numPag,
								true,
								entrada, 
								cmos.getPlanoPagamento().getCodigo(),
								componente);
						} else if (planosEventoRotativo != null && planosEventoRotativo.size() > 0 && planosEvento.size() > 0) {
							exibeTelaEventoEspecialRotativo(
								eventoRecebimento, 
								valorRotativo,
								pdv, 
								planosEvento,
								eventoRecebimentoRotativo, 
								planosEventoRotativo, 
								numPag, 
								componente);
						} else {
							if (planosEvento.size() > 0) {
								exibeTela(
									eventoRecebimento,
									valorEspecial,
									pdv,
									planosEvento,
									numPag,
									false,
									null,
									-1, 
									componente);
							} else if (planosEvento.size() == 0) {
								exibeTela(
									eventoRecebimentoRotativo,
									valorRotativo,
									pdv,
									planosEventoRotativo,
									numPag,
									false,
									null,
									-1,
									componente);
							}
						}
					} catch (ExcecaoCampoNaoEncontrado e) {
						// Gera uma TRANSACAO DE ERRO e a trata
						TransacaoErroDadoInvalido transacaoErro =
							TransacaoErroDadoInvalido.getTransacao(
								"Campo do dicionário não encontrado",
								e,
								componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName()},
								componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO18");
						// HOUVE UM ERRO NA EXECUÇÃO DA MICRO-OPERAÇÃO.
						return 2;
					} catch (ExcecaoLocal e) {
						// Gera uma TRANSACAO DE ERRO e a trata
						TransacaoErroDadoInvalido transacaoErro =
							TransacaoErroDadoInvalido.getTransacao(
								"Dado inválido",
								e,
								componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName()},
								componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());

						componente.trataExcecaoMic(transacaoErro, "ERRO18");
						// HOUVE UM ERRO NA EXECUÇÃO DA MICRO-OPERAÇÃO.
						return 2;
					}

					EventoTeclado ev = null;
					String mensagem1 = MensagensPDV.getDescricao("PDV524");
					String mensagem2 = MensagensPDV.getDescricao("PDV525");

					// The plan prompt is shown only when solicitaValor did not already give an
					// option. When it did, ev stays null and the key is forced to ENTRA below.
					if (!escolheuEntrada) {
						if (retornoEscolhido <= 0) {
							//Digita o numero e tecla entra.
							try {
								control.limpaDisplay("Operador");
								control.imprimeDisplayOperador(mensagem1, "", 0, 0);
								// Only these finishing keys end the read. CREDITO_DIGITAL toggles
								// protected purchase, and the two parameter-defined page keys page
								// through the lists.
								String[] teclasDest =
									{
										"ENTRA",
										"VOLTA",
										"X",
										"LIMPA",
										"PAGE_DOWN",
										"CREDITO_DIGITAL",
										teclaSetaNavegacaoPlanoParaBaixo,
										teclaSetaNavegacaoPlanoParaCima,
										"EMITE_LEITURA" };
								// Habilita as teclas de escolha e navegação
								control.imprimeDisplayOperador(false, false, true, "ZZZ", 1, 18, inter.getSeparadorDecimal(), inter.getSeparadorGrupo(), false, mensagem2, 1, 0, null, teclasDest, false);
								// Recebe o input do operador.
								ev = (EventoTeclado) control.leDados(new long[] { 1L });
							} catch (ExcecaoNaoLocal e) {
								// Gera uma TRANSACAO DE ERRO e a trata				
								TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
								componente.trataExcecaoMic(transacaoErro, "ERRO9");
								return 2;
							}
						}
					} else {
						//Digita uma entrada.
						try {
							// In down payment mode only ENTRA and VOLTA are accepted. VOLTA sets
							// retornoEscolhido to -1, which the VOLTA branch below handles.
							control.limpaDisplay("Operador");
							control.imprimeDisplayOperador(MensagensPDV.getDescricao("MENSAGEM_ENTRADA_1"), "", 0, 0);
							control.imprimeDisplayOperador(false, false, true, "", 1, 18, inter.getSeparadorDecimal(), inter.getSeparadorGrupo(), false, MensagensPDV.getDescricao("MENSAGEM_ENTRADA_2"), 1, 0, null, new String[] { "ENTRA", "VOLTA"}, false);
							// Recebe o input do operador.
							ev = (EventoTeclado) control.leDados(new long[] { 1L });
							String tecla1 = ev.getTeclaFinalizadora();
							if (tecla1.equalsIgnoreCase("VOLTA")) {
								retornoEscolhido = -1;
							}
						} catch (ExcecaoNaoLocal e) {
							// Gera uma TRANSACAO DE ERRO e a trata
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro, "ERRO9");
							return 2;
						}
					}

					// Recebe a tecla digitada pelo usuário.
					tecla = "";

					if (ev != null) {
						tecla = ev.getTeclaFinalizadora();
					}

					// A positive preselected option overrides whatever key was read.
					if (retornoEscolhido > 0) {
						tecla = "ENTRA";
					}
					CSIDebug.println(
						"AQUI>>>>> TECLA =" + tecla);
					// With a down payment in progress, VOLTA rebuilds both lists from the full
					// amounts, clears the down payment, insurance data and protected-purchase flag
					// in the CMOS, and goes back to choosing a plan. Without one, it clears the
					// receiving state and returns 2.
					if (tecla.equals("VOLTA")) {
						CSIDebug.println("AQUI>>>>> TECLA VOLTA");
						
						if (escolheuEntrada){
							if(eventoRecebimento != null) {
								planosEvento = processaEventoEspecial(
									componente,
									eventoRecebimento,
									evento,
									valorEspecial,
									1,-1);
							}
							if(eventoRecebimentoRotativo != null) {
								planosEventoRotativo =
									processaEventoRotativo(
										componente,
										eventoRecebimentoRotativo,
										evento,
										valorRotativo, 7); 
								
							}
							escolheuEntrada = false;
							posicaoAtualEspecial = 0;
							entrada = CSIBigDecimal.ZERO;
							try{
								cmos.setEntradaAcumulada(entrada);
								cmos.setDadosSeguro(null);
								cmos.setEmCompraProtegida(false);
								retornoEscolhido = 0;
							} catch (Exception e){}								
						} else {

							try {
								cmos.limpaFilaEventosRecebimento();
								cmos.limpaFilaEventosRecebimentoRotativo();
								cmos.setValorTransicao(CSIBigDecimal.ZERO);
								cmos.setEntradaAcumulada(CSIBigDecimal.ZERO);
								cmos.setDadosSeguro(null);
							} catch (ExcecaoNaoLocal ef) {
							}

							// Sai da micro-operação.
							return 2;
						}
					} else if (tecla.equals("X")) {
						CSIDebug.println("AQUI>>>>> TECLA X");
						if (temp != null) {
							temp[2] = "X";
						}
							
						evento.setParam(temp);
						return 1;
					} else if(tecla.equals("LIMPA")||tecla.equals("PAGE_DOWN")){
						CSIDebug.println("AQUI>>>>> TECLA LIMPA");
						if (temp != null) {
							temp[2] = tecla;
						}
							
						evento.setParam(temp);
						return 1;
					} else if(tecla.equals("EMITE_LEITURA")){
							CSIDebug.println("AQUI>>>>> TECLA EMITE LEITURA");
							// Efetua a submissao da chamada a micro-operacao.
							MicExibeTelaProdutosEvento micExibeTelaProdutosEvento =
								new MicExibeTelaProdutosEvento();
							try {
								micExibeTelaProdutosEvento.processa(
									componente,
									evento,
									macroOperacao);
							} catch (ExcecaoNaoLocal e) {
								CSIDebug.println(e);
							}
							teclaNavegacaoEvento = "";
							
					} else if (tecla.equals(teclaSetaNavegacaoPlanoParaBaixo)) {
						// Código par utilizar a navegação dentro do evento
						if (EOFEspecial == false) {
							paginaAtualEspecial++;
						}

						if (EOFRotativo == false) {
							paginaAtualRotativo++;
						}

						if (numPag != ultimaPag) {
							numPag++;
						} else {
							continue;
						}
					} else if (tecla.equals(teclaSetaNavegacaoPlanoParaCima)) {
						// Código par utilizar a navegação dentro do evento
						EOFEspecial = false;
						paginaAtualEspecial--;

						if (paginaAtualEspecial <= 0) {
							paginaAtualEspecial = 0;
						}

						posicaoAtualEspecial = (paginaAtualEspecial * 3);

						if (posicaoAtualEspecial <= 0) {
							posicaoAtualEspecial = 0;
						}

						EOFRotativo = false;
						paginaAtualRotativo--;

						if (paginaAtualRotativo <= 0) {
							paginaAtualRotativo = 0;
						}

						posicaoAtualRotativo = (paginaAtualRotativo * 3);

						if (posicaoAtualRotativo <= 0) {
							posicaoAtualRotativo = 0;
						}


						if (numPag != 1) {
							numPag--;
						} else {
							//Nao e possivel voltar.
							continue;
						}
					
					} else if (tecla.equals("CREDITO_DIGITAL") && formaRecTEF == false) {
						CSIDebug.println(
							">>>>>>>>>> tecla compra protegida");
						EOFEspecial = false;
						paginaAtualEspecial--;

						if (paginaAtualEspecial <= 0) {
							paginaAtualEspecial = 0;
						}

						posicaoAtualEspecial = (paginaAtualEspecial * 3);

						if (posicaoAtualEspecial <= 0) {
							posicaoAtualEspecial = 0;
						}

						EOFRotativo = false;
						paginaAtualRotativo--;

						if (paginaAtualRotativo <= 0) {
							paginaAtualRotativo = 0;
						}

						posicaoAtualRotativo = (paginaAtualRotativo * 3);

						if (posicaoAtualRotativo <= 0) {
							posicaoAtualRotativo = 0;
						}
						// Alterna a exibição da compra protegida.
						if (clienteTemAutorizacaoParaSeguro && valorEspecial.greaterOrEquals(valorMinimoAPagarComSeguro)) {
							if (!exibeCompraProtegida) {
								CSIDebug.println(
									">>>>>>>>>> vou exibir a compra protegida");
								exibeCompraProtegida = true;
							} else {
								CSIDebug.println(
									">>>>>>>>>> nao vou exibir a compra protegida");
								exibeCompraProtegida = false;
							}
						} else {
							continue;
						}
					} else if (tecla.equals("ENTRA")) {
						
						// ENTRA with nothing typed, a negative preselection and no down payment in
						// progress acts as page-down and wraps around. Example: with ultimaPag 3,
						// pressing it on page 3 goes to page 1. ev is non-null in this case
						// because the plan prompt was read.
						CSIDebug.println("AQUI>>>>> TECLA ENTRA");
						
						// Verifica a tecla digitada foi ENTRA e não foi preencnchida como zero.
						if ((retornoEscolhido < 0
							&& ev.getNumCaracteresDigitados() <= 0)
							&& !escolheuEntrada) {
								
							EOFEspecial = false;
							paginaAtualEspecial--;

							if (paginaAtualEspecial <= 0) {
								paginaAtualEspecial = 0;
							}

							posicaoAtualEspecial = (paginaAtualEspecial * 3);

							if (posicaoAtualEspecial <= 0) {
								posicaoAtualEspecial = 0;
							}

							EOFRotativo = false;
							paginaAtualRotativo--;

							if (paginaAtualRotativo <= 0) {
								paginaAtualRotativo = 0;
							}

							posicaoAtualRotativo = (paginaAtualRotativo * 3);

							if (posicaoAtualRotativo <= 0) {
								posicaoAtualRotativo = 0;
							}

							numPag++;

							if (numPag > ultimaPag) {
								numPag = 1;
							}
							
							continue;
						}

						// The option comes from the typed text, or from the preselected number
						// when solicitaValor already returned one.
						String opcaoString = "";

						if (ev != null) {
							opcaoString = ev.getStringLida();
						}

						if (retornoEscolhido > 0) {
							opcaoString = retornoEscolhido + "";
						}

						CSIDebug.println(
							"Teste :: OPCAO STRING ::" + opcaoString);
						CSIDebug.println(
							"Teste :: PlanosEvento.size() ::" + planosEvento.size());
						CSIDebug.println(
							"Teste :: planosEventoRotativo.size() ::" + planosEventoRotativo.size());
						// Text that is not a number leaves opcao at 0. That option is rejected,
						// retornoEscolhido is reset and the screen is shown again.
						int opcao = 0;

						// Verifica a escolheu entrada.
						if (escolheuEntrada) {
							// Recebe a opção original a ser escolhido.
							opcao = opcaoOriginal;
						} else {
							// Converte a String recebida do operador em número.
							try {
								opcao = Integer.parseInt(opcaoString);
							} catch (NumberFormatException e) {
								CSIDebug.println(e);
							}
						}
						
						// Verifica se a opção é valida, e se é menor ou igual
						// o tamanho(quantidade) dos planos de eventos (Especial e Rotativo) 
						if (opcao != 0	&& opcao <= planosEvento.size() + planosEventoRotativo.size()) {

							// Options map onto the two lists in order. Example: with 4 special and
							// 2 rotativo plans, option 3 is special index 2, and option 6 is
							// rotativo index 6 - 4 - 1 = 1. The special range stores event type 1
							// and the rotativo range type 0.
							PlanoEvento planoEvento = null;
							CSIVector vetorPlanos = null;

							try {
								// Guarda o tipo de evento no cmos.
								if (opcao <= planosEvento.size()) {
									planoEvento = (PlanoEvento) planosEvento.elementAt(opcao - 1);
									vetorPlanos = planos;
									cmos.setTipoEventoRecebimento(1);
								} else if (opcao <= planosEvento.size() + planosEventoRotativo.size()) {
									planoEvento = 
										(PlanoEvento) planosEventoRotativo.elementAt(opcao - planosEvento.size() - 1);
									vetorPlanos = planosRotativo;
									cmos.setTipoEventoRecebimento(0);
								} else {
									continue;
								}
							} catch (ExcecaoNaoLocal e) {
								CSIDebug.println("MIcExibePlanosEvento::processa::Nao foi possivel inlcuir tipo de evento na cmos.");
							}
										
							// Localiza o plano escolhido.
							for (int i = 0; i < vetorPlanos.size(); i++) {
								// Plans are matched by code, and the first match is stored in the
								// CMOS. The type stored there is then taken from the PlanoEvento,
								// overriding the range-based value set just before.
								PlanoPagamento plano = (PlanoPagamento) vetorPlanos.elementAt(i);
								if (plano.getCodigo() == planoEvento.getCodigo()) {
									try {
										// Guarda o plano na CMOS
										cmos.setPlanoPagamento(plano);
										cmos.setRecebimentoEvento(true);

										if(planoEvento.getTipoPlano() == 1){
											cmos.setTipoEventoRecebimento(1);
										} else {
											cmos.setTipoEventoRecebimento(0);
										}
										CSIDebug.println("MicExibePlanosEvento:: processa :: Tipo do Evento:: " + cmos.getTipoEventoSelecionado());
										
										CSIDebug.println(
											"MicExibePlanosEvento:: processa :: Houve Compra Protegida ? "
												+ exibeCompraProtegida);

										CSIDebug.println(
											"MicExibePlanosEvento:: processa :: Cliente tem autorização para adquirir seguro ? "
												+ clienteTemAutorizacaoParaSeguro);

										// Insurance data is looked up by plan code, in hash first
										// and then in hashAuxiliar. The CMOS is marked as
										// protected purchase only when an entry is found.
										if (clienteTemAutorizacaoParaSeguro && exibeCompraProtegida) {
											DadosSeguro dados = null;

											if (hash.containsKey(new Integer(planoEvento.getCodigo()))) {
												dados = (DadosSeguro) hash.get(new Integer(planoEvento.getCodigo()));
											} else if (hashAuxiliar.containsKey(new Integer(planoEvento.getCodigo()))) {
												dados = (DadosSeguro) hashAuxiliar.get(new Integer(planoEvento.getCodigo()));
											}

											if (dados != null) {
												cmos.setDadosSeguro(dados);
												cmos.setEmCompraProtegida(true);
											}
										}
									} catch (ExcecaoNaoLocal e) {

										// Gera uma TRANSACAO DE ERRO e a trata
										TransacaoErroPerifericos transacaoErro =
											TransacaoErroPerifericos.getTransacao(
												"Erro ocorrido na CMOS",
												e,
												componente.getEstadoMacroOperacao(),
												new String[] { getClass().getName()},
												componente.getNumeroTransacao(),
												componente.getConfiguracao().getNumeroComponente(),
												componente.getConfiguracao().getCodigoLoja());
										componente.trataExcecaoMic(transacaoErro,"ERRO3");

										// HOUVE UM ERRO NA EXECUÇÃO DA MICRO-OPERAÇÃO.
										return 2;
									}
									break;
								}
							}
							CSIDebug.println("MicExibePlanosEventos :: Escolheu evento com entrada :: " + escolheuEntrada);
							// Se o cliente já informou a entrada, a escolha do plano é efetivada.
							if (escolheuEntrada) {
								// On the pass after a down payment, the special amount becomes the
								// transaction value. Its text form loses the decimal point, so
								// 123.45 is written to the event as 12345, and 0 is returned even
								// if the CMOS update fails.
								try {
									// Guarda o valor total da transação como o valor total com desconto.
									cmos.setValorTransicao(valorEspecial);

									String valorTemp =
										cmos.getValorTransicao().toString();
									CSIDebug.println(valorTemp);

									// Retira o ponto decimal do valor.
									int pos = valorTemp.indexOf(".");
									valorTemp = valorTemp.substring(0, pos) + valorTemp.substring(pos + 1);
									CSIDebug.println(valorTemp);
									// Guarda o valor no evento.
									evento.setParam(valorTemp);
								} catch (Exception e) {
									//Erro na cmos
								}
								// Solicitação terminou,
								// transaçao deve seguir para o próximo estado.
								return 0;
							}

							// Recupera o plano de pagamento assim como está armazenado no CMOS.
							PlanoPagamento planoAtual = cmos.getPlanoPagamento();

							// Verifica se o plano é à prazo e pede entrada.
							if (planoAtual instanceof PlanosAPrazo && ((PlanosAPrazo) planoAtual).pedeEntrada()) {
								// Armazena o percentual de entrada.
								CSIBigDecimal valorEntradaOriginal = CSIBigDecimal.ZERO;

								// Verifica se está configurado o percentual de entrada e o valor minímo.
								if (((PlanosAPrazo) planoAtual).getPercentualValorAVista() != null
									&& ((PlanosAPrazo) planoAtual).getPercentualValorAVista().getPercentualMinimo() != null) {
									// Recupera o valor minímo a ser usado como entrada.
									valorEntradaOriginal =
										((PlanosAPrazo) planoAtual).getPercentualValorAVista().getPercentualMinimo();
								}

								// Calcula a entrada com o percentual do plano multiplicado pelo
								// valor total da venda.
								if (cmos.getTipoEventoSelecionado() == 0) {
									// The down payment suggestion is the amount times the plan's
									// minimum percentage divided by 100. Example: 200.00 with a
									// minimum of 10 gives 200.00 × 0.10 = 20.00.
									valorEntradaOriginal = valorEspecial.multiply(valorEntradaOriginal.movePointLeft(2));
									try {
										// Guarda o valor total da transação como o valor total com desconto.
										cmos.setValorTransicao(valorEspecial);
									} catch (Exception e) {
										CSIDebug.println(e);
									}
								} else if (cmos.getTipoEventoSelecionado() == 1) {
									valorEntradaOriginal = valorRotativo.multiply(valorEntradaOriginal.movePointLeft(2));
									try {
										// Guarda o valor total da transação como o valor total com desconto.
										cmos.setValorTransicao(valorRotativo);
									} catch (Exception e) {
										CSIDebug.println(e);
									}

								}

								// Cria a variável que receberá o valor da entrada.
								String sEntrada;

								// A null answer from lerEntrada returns to plan choice without a
								// down payment. A device error returns 1 and leaves the CMOS
								// untouched.
								try {
									// Solicita a leitura de um valor do teclado.
									sEntrada = lerEntrada(pdv, control, pdv.getConfiguracao().getParametroInternacionalizacao(), valorEntradaOriginal);

									if (sEntrada == null) {
										retornoEscolhido = 0;
										escolheuEntrada = false;
										posicaoAtualEspecial = 0;
										continue;
									}
								} catch (ExcecaoNaoLocal e) {
									return 1;
								}

								// Cria-se o valor CSIBigDecimal a partir da String
								// 2 casas decimais
								entrada = new CSIBigDecimal(sEntrada, 2);
								((PlanosAPrazo) planoAtual).setEntrada(entrada);

								// The accumulated down payment is stored with two decimal places.
								// A failure is ignored, and the value still goes into the plan.
								try {
									cmos.setEntradaAcumulada(entrada);
								} catch (Exception e) {
								}

								// Marca que o cliente escolheu um plano com entrada.
								escolheuEntrada = true;

								// Both lists are rebuilt over the amount left after the down
								// payment, so the next screen shows installments of the remainder.
								// Example: 500.00 with a 100.00 down payment recomputes the plans
								// over 400.00.
								if (eventoRecebimento != null) {
									// Monta o plano de pagamento especial, reinicializando os planos.
									planosEvento =
										processaEventoEspecial(
											componente,
											eventoRecebimento,
											evento,
											valorEspecial.subtract(entrada),
											1,
											planoAtual.getCodigo());
								}

								if (eventoRecebimentoRotativo != null) {
									// Monta o plano de pagamento rotativo
									planosEventoRotativo =
										processaEventoRotativo(
											componente,
											eventoRecebimentoRotativo,
											evento,
											valorRotativo.subtract(entrada), 7);
								}
							} else {
								// Seta o valorTransacao conforme o tipo de evento selecionado.
								if (cmos.getTipoEventoSelecionado() == 0) {
									// Without a down payment, the stored event type picks which
									// amount becomes the transaction value. Type 0 uses
									// valorRotativo and type 1 uses valorEspecial.
									try {
										cmos.setValorTransicao(valorRotativo);
									} catch (Exception e) {
										CSIDebug.println(e);
									}
								} else if (cmos.getTipoEventoSelecionado() == 1) {
									try {
										cmos.setValorTransicao(valorEspecial);
									} catch (Exception e) {
										CSIDebug.println(e);
									}
								}

								// Recebe o valor de transição.
								String valorTemp =
									cmos.getValorTransicao().toString();

								CSIDebug.println(
									"MicExibePlanosEventos :: Valor a ser setado no parametro :: " + valorTemp);

								// Retira o ponto decimal do valor.
								int pos = valorTemp.indexOf(".");
								// Removes the decimal point before the value is passed on.
								// Example: 89.90 becomes 8990.
								valorTemp = valorTemp.substring(0, pos) + valorTemp.substring(pos + 1);

								// Guarda o valor no evento
								evento.setParam(valorTemp);

								// Solicitação terminou,
								// transaçao deve seguir para o próximo estado.
								return 0;
							}
						} else {
							// Faz tratamento de navegação
							retornoEscolhido = 0;
						}
					}
				}
			} else {
				// Reached when no fixed special plan and no rotativo option existed. It returns 0
				// with the CMOS transaction value unchanged.
				CSIDebug.println("MicExibePlanosEventos:: Valor Transicao ::" + cmos.getValorTransicao());
				CSIDebug.println("MicExibePlanosEventos:: Valor Transicao :: Return DEFAULT" + cmos.getValorTransicao());
				return 0;
			}
		} else {
			// Gera uma TRANSACAO DE ERRO e a trata

			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			// A component that is not a PDV is reported as an invalid cast, and the method returns
			// 2 without reading the event or the CMOS.
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			// HOUVE UM ERRO NA EXECUÇÃO DA MICRO-OPERAÇÃO.
			return 2;
		}
	}
}
