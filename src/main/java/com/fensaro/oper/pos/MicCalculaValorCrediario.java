package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoCrediario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Esta MicroOperacao calcula o valor de um pagamento em crediario,
 * aplicanto os encargos.
 * 
 */
public class MicCalculaValorCrediario extends MicroOperacao {

	//Constantes para tratamento de internacionalizacao
	public static final String EXIBE_TOTAL = "PDV364";
	/**
	 * Key looked up in ParametrosGeraisPDV; its value must parse as an integer plan code,
	 * otherwise the NumberFormatException path shows the bank error.
	 */
	public static final String PLANO_CREDIARIO = "PLANO_CREDIARIO";
	public static final String ENTRA_OU_VOLTA = "PDV365";
	public static final String ERRO_BANCO = "PDV371";
	public static final String ERRO_PLANO_NAO_CADASTRADO = "PDV383";

	/**
	 * Recebe a referencia de um (PDV) Ponto de Venda que deve ser utilizado
	 * para se obter o Buffer de Perifericos, Gerenciador Cmos, etc... Tambem
	 * recebe o estado esperado para avancar para a proxima MicroOperacao e a
	 * macro operacao em execucao.
	 * 
	 * Este metodo adiciona a taxa de juros de crediario ao valor da
	 * parcela, e escreve a notificacao, para o operador, do valor total do
	 * titulo em crediario.
	 *  
	 */
	public int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao) {

		CSIDebug.println("MicCalculaValorCrediario::processa - INICIO");

		PDV pdv = null;
		GerenciadorCMOS cmos = null;
		ControladorPerifericos control = null;
		ParametrosInternacionalizacao inter = null;
		PlanoPagamento plano = null;
		CSIBigDecimal taxa = null;
		ConjuntoInformacoesPagamento pagamentos = null;
		InformacoesPagamentoCrediario infoPagamento = null;

		try {
			//do componente onde esta definido o processo do PDV
			pdv = (PDV) componente;
			//o buffer de perifericos desse ponto de venda
			control = componente.getPerifericos();
			//CMOS eh responsavel pela comunicacao inter-MicroOperacoes
			cmos = (GerenciadorCMOS) control.getCmos();
			//parametro de internacionalizacao do componente
			inter = pdv.getConfiguracao().getParametroInternacionalizacao();
			//Lista de pagamentos (nesse ponto).
			pagamentos = cmos.getInformacoesPagamento();
			//primeiro pagamento da lista, de crediario
			infoPagamento = (InformacoesPagamentoCrediario) pagamentos.elementos().nextElement();
			// Only the first payment in the set is priced; a non-crediario first element raises
			// ClassCastException, handled below.
			if (infoPagamento == null) {
				CSIDebug.println(
					"MicCalculaValorCrediario :: processa - Informações do pagamento de credíario = null");
				return MicroOperacao.ALTERNATIVA_1;
			}
		} catch (ClassCastException e) {
			//carrega a transacao de erro
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());

			//trata o log dessa transacao de erro
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			//alternativa de trancao invalida
			return MicroOperacao.ALTERNATIVA_1;
		}

		//tenta achar o plano normal de crediario
		try {
			//chave para a busca do plano de pagamento no CAD
			ChaveInteira chave =
				new ChaveInteira(
					Integer.parseInt(
						ParametrosGeraisPDV.getDescricao(PLANO_CREDIARIO)));
			// Both registries come from the same concentrator; the begin, commit and rollback
			// calls on the product bank are assumed to cover the plan lookup.
			CADBancoProdutos cadBanco = componente.getConcentradorCadastros().getCadastroBancoProdutos();
			CadastroPlanoPagamento cad = componente.getConcentradorCadastros().getCadastroPlanoPagamento();
			// tenta buscar o plano
			try {
				// recupera a transacao do banco, e tenta buscar o plano de pagamento.
				cadBanco.beginTransaction(6);
				//tenta buscar o plano de pagamento
				plano = cad.busca(chave);
				//se conseguiu buscar o plano, faz o commit
				cadBanco.commitTransaction();
				CSIDebug.println(
					"MicCalculaValorCrediario :: processa -> Obtive plano " + plano);
			} catch (ExcecaoObjetoInexistente inexistente) {
				//caso nao haja o plano padrao de crediario cadastrado
				try {
					// Rollback failures are swallowed so the operator still sees the message and
					// the flow ends in ALTERNATIVA_1.
					cadBanco.rollbackTransaction();
				} catch (ExcecaoLocal local) {
				}
				CSIDebug.println(
					"MicCalculaValorCrediario :: processa -> Plano de Crediario não cadastrado");
				try {
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(
						MensagensPDV.getDescricao(ERRO_PLANO_NAO_CADASTRADO),
						"",
						0,
						0);
					EventoTeclado evento1;
					String tecla;
					// Blocks until the operator presses VOLTA; every other key is read and
					// ignored.
					do {
						evento1 = (EventoTeclado) control.leDados(new long[] { 1 });
						tecla = evento1.getTeclaFinalizadora();
					} while (!tecla.equals("VOLTA"));
					return MicroOperacao.ALTERNATIVA_1;
				} catch (ExcecaoNaoLocal local) {
					CSIDebug.println(
						"MicCalculaValorCrediario :: processa -> Erro ao exibir mensagens no display");
					return MicroOperacao.ALTERNATIVA_1;
				}
			} catch (ExcecaoLocal local) {
				//da rollback e exibe o erro
				try {
					cadBanco.rollbackTransaction();
				} catch (ExcecaoLocal local1) {
				}
				try {
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(
						MensagensPDV.getDescricao(ERRO_BANCO),
						"",
						0,
						0);
					EventoTeclado evento1;
					String tecla;
					do {
						evento1 = (EventoTeclado) control.leDados(new long[] { 1 });
						tecla = evento1.getTeclaFinalizadora();
					} while (!tecla.equals("VOLTA"));
					return MicroOperacao.ALTERNATIVA_1;
				} catch (ExcecaoNaoLocal local1) {
					// If the display fails here, nothing returns, so execution falls through with
					// plano still null to the check after the lookup.
					CSIDebug.println(
						"MicCalculaValorCrediario :: processa -> Erro ao exibir mensagens no display");
				}
			} catch (ExcecaoErroCAD cad1) {
				//loga o erro e da rollback
				try {
					cadBanco.rollbackTransaction();
				} catch (ExcecaoLocal local) {
				}
				CSIDebug.println(
					"MicCalculaValorCrediario :: processa -> ExcecaoErroCAD ao buscar plano");
				CSIDebug.println(
					"MicCalculaValorCrediario :: processa -> ParametrosGeraisPDV.getDescricao(PLANO_CREDIARIO) = "
						+ ParametrosGeraisPDV.getDescricao(PLANO_CREDIARIO));
				try {
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(
						MensagensPDV.getDescricao(ERRO_BANCO),
						"",
						0,
						0);
					EventoTeclado evento1;
					String tecla;
					do {
						evento1 = (EventoTeclado) control.leDados(new long[] { 1 });
						tecla = evento1.getTeclaFinalizadora();
					} while (!tecla.equals("VOLTA"));
					return MicroOperacao.ALTERNATIVA_1;
				} catch (ExcecaoNaoLocal local) {
					CSIDebug.println(
						"MicCalculaValorCrediario :: processa -> Erro ao exibir mensagens no display");
				}
			}

		} catch (NumberFormatException e) {
			//o plano de pagamento nao eh cadastrado
			CSIDebug.println(
				"MicCalculaValorCrediario :: processa -> Plano de Crediario não cadastrado");
			CSIDebug.println(
				"MicCalculaValorCrediario :: processa -> Falta incluir o valor no ParametrosGeraisPDV.properties");
			CSIDebug.println(
				"MicCalculaValorCrediario :: processa -> ParametrosGeraisPDV.getDescricao(PLANO_CREDIARIO) = "
					+ ParametrosGeraisPDV.getDescricao(PLANO_CREDIARIO));
			try {
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(
					MensagensPDV.getDescricao(ERRO_BANCO),
					"",
					0,
					0);
				EventoTeclado evento1;
				String tecla;
				do {
					evento1 = (EventoTeclado) control.leDados(new long[] { 1 });
					tecla = evento1.getTeclaFinalizadora();
				} while (!tecla.equals("VOLTA"));
				return MicroOperacao.ALTERNATIVA_1;
			} catch (ExcecaoNaoLocal local) {
				CSIDebug.println(
					"MicCalculaValorCrediario :: processa -> Erro ao exibir mensagens no display");
			}
		} catch (ExcecaoCADFatal fatal) {
			//nao foi possivel acessar o cadastro, retornar erro fatal
			CSIDebug.println(
				"MicCalculaValorCrediario :: processa -> ExcecaoCADFatal ao buscar plano");
			// No message is shown to the operator for a fatal registry failure; only the log
			// records it.
			return MicroOperacao.ALTERNATIVA_1;
		}
		//pega a taxa de juros, etc do plano. Se buscou o plano
		if (plano != null) {
			// The plan's charge rate feeds the daily rate below; it is a rate, not an amount,
			// despite the log text.
			taxa = plano.getEncargo();
			CSIDebug.println(
				"MicCalculaValorCrediario :: procesa -> valor sem encargos = " + taxa);
		} else {
			//se nao obteve o plano, exibe o erro ao operador
			try {
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(
					MensagensPDV.getDescricao(ERRO_BANCO),
					"",
					0,
					0);
				//captura o evento de teclado
				EventoTeclado evento1 = (EventoTeclado) control.leDados(new long[] { 1 });
				String tecla = evento1.getTeclaFinalizadora();
				// This is the only path that returns ALTERNATIVA_2 for a missing plan: VOLTA on
				// the first key. Any other first key waits for VOLTA and returns ALTERNATIVA_1.
				if (tecla.equals("VOLTA")) {
					CSIDebug.println(
						"MicCalculaValorCrediario :: processa -> Retornei alternativa 2");
					return MicroOperacao.ALTERNATIVA_2;
				}
				do {
					evento1 = (EventoTeclado) control.leDados(new long[] { 1 });
					tecla = evento1.getTeclaFinalizadora();
				} while (!tecla.equals("VOLTA"));
				return MicroOperacao.ALTERNATIVA_1;
			} catch (ExcecaoNaoLocal local) {
				// A display failure here falls through with taxa null, and the charge calculation
				// below would then dereference it.
				CSIDebug.println(
					"MicCalculaValorCrediario :: processa -> Erro ao exibir mensagens no display");
			}
		}
		// Resgata as informações CMOS.
		CSIBigDecimal valorParcela = infoPagamento.getValorParcela();
		// Without charges, the payment equals the installment and the fee stays zero.
		CSIBigDecimal valorPagto = valorParcela;
		CSIBigDecimal encargos = new CSIBigDecimal(0L, 0);
		Data dataMovimento = pdv.getDataMovimento();
		Data dataVencimento = infoPagamento.getDataVencimento();

		CSIDebug.println(
			"MicCalculaValorCrediario :: procesa -> valor sem encargos = " + valorParcela);
		//se a data de vencimento nao eh anterior a data de movimento, calcula os encargos
		if (!dataVencimento.antesSemHora(dataMovimento)) {
			// Charges are computed only when the due date is not before the movement date, i.e. on
			// or after it, ignoring time of day.
			int diferencaDias = dataMovimento.subtraiDatas(dataVencimento);

			CSIDebug.println(
				"MicCalculaValorCrediario :: procesa -> dif. dias = " + diferencaDias);

			//este calculo eh para o valor ao dia
			CSIBigDecimal temp =
				new CSIBigDecimal(diferencaDias, 0).multiply(
					taxa.divide(new CSIBigDecimal(3000L, 0), 7));
			//este calculo eh a quantidade de encargos
			encargos = valorParcela.multiply(temp, 2, 4);
			valorPagto = valorParcela.add(encargos);
		}
		CSIDebug.println(
			"MicCalculaValorCrediario :: procesa -> encargos = " + encargos);
		CSIDebug.println(
			"MicCalculaValorCrediario :: procesa -> valor com encargos = " + valorPagto);
		//atualiza na cmos o valor final de pagto e o valor do encargo
		try {
			// The installment value is written back unchanged; only the payment total and fee
			// differ from what was read.
			infoPagamento.setValorPagamento(valorPagto);
			infoPagamento.setValorParcela(valorParcela);
			infoPagamento.setValorTarifa(encargos);
			// The modified payment set must be stored back in the CMOS so later micro-operations
			// see the new totals.
			cmos.setInformacoesPagamento(pagamentos);
			cmos.setTotalDivida(valorPagto);
                        //Atualiza o valor net total em dinheiro.
                        //Neste caso é igual ao total para fazer a baixa no cliente.
                        cmos.setValorPagamento(valorPagto);
                        // Debt, payment and total all get the same value, so the whole amount with
                        // charges is settled against the customer.
                        cmos.setValorTotal(valorPagto);
		} catch (ExcecaoNaoLocal ex) {
			//carrega a transacao de erro para erro na CMOS
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na CMOS",
					ex,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());

			//trata o log dessa transacao de erro
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			//alternativa de trancao invalida
			return MicroOperacao.ALTERNATIVA_1;
		} catch (ExcecaoValorInvalido invalido) {
			CSIDebug.println(
				"MicCalculaValorCrediario::processa-> Valor do pagamento nulo na hora de atualizar a CMOS.");
			return MicroOperacao.ALTERNATIVA_1;
		}

		//notifica para o operador o valor total
		//			evento para capturar a resposta do operador
		EventoDispositivoEntrada ev = null;
		// Formatted with the component's internationalization settings before being appended to
		// the PDV364 text.
		String stringValor = inter.numeroToString(valorPagto);
		String msg = MensagensPDV.getDescricao(EXIBE_TOTAL) + stringValor;

		try {
			control.limpaDisplay("Operador");
			control.imprimeDisplay("Cliente", msg);
			control.imprimeDisplayOperador(
				msg,
				MensagensPDV.getDescricao(ENTRA_OU_VOLTA),
				new String[] { "ENTRA", "VOLTA" });
			// Cursor is placed on both displays before waiting for ENTRA or VOLTA.
			control.posicionaCursorDisplay("Ambos", 1, 0);
			ev = control.leDados(new long[] { 1 });
		} catch (ExcecaoNaoLocal e) {
			//carrega a transacao de erro para erro nos display e/ou teclado
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display ou Teclado",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());

			//trata o log dessa transacao de erro
			componente.trataExcecaoMic(transacaoErro, "ERRO8");
			//alternativa de trancao invalida
			return MicroOperacao.ALTERNATIVA_1;
		}

		//se for um evento de teclado, verifica a tecla
		if (ev instanceof EventoTeclado) {
			// ENTRA continues with ALTERNATIVA_0. Any other finishing key returns ALTERNATIVA_2.
			if (((EventoTeclado) ev).getTeclaFinalizadora().equals("ENTRA")) {
				return MicroOperacao.ALTERNATIVA_0;
			}
			else {
				return MicroOperacao.ALTERNATIVA_2;
			}
		}

		// Reached only when the input event is not from the keyboard; that case is treated like
		// ENTRA.
		CSIDebug.println("MicCalculaValorCrediario::processa - FIM");
		return MicroOperacao.ALTERNATIVA_0;

	} //fim do metodo processa()

} //fim da class MicCalculaValorCrediario
