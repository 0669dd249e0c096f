package com.fensaro.services.installComponent.bcp;

import com.fensaro.info.acessibilidade.AcessibilidadeComLimite;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.installComponent.InstaladorBaseOperacoesPDV;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class InstaladorBaseOperacoesPDVBCP extends InstaladorBaseOperacoesPDV {

	// Builds the table of macro-operation states, updating the states already stored
	// and including the ones that do not exist yet.
	public void instalarEstadoMacroOperacoes() throws ExcecaoErroCAD {

		// The base installer runs first, so its states are already stored when this loop looks
		// them up and updates them.
		super.instalarEstadoMacroOperacoes();

		// This marker prints only after the base installer returns without throwing.
		CSIDebug.println("#### InstaladorBaseOperacoesPDVBCP.instalarEstadoMacroOperacoes() ##INICIO##");

		try {
			// An ExcecaoCADFatal thrown while getting these two registries is caught by the outer
			// handler. Failures after this point go to the inner handler instead.
			CadastroEstadosMacroOperacoes cadastroEstados = getConcentrador().getCadastroEstadosMacroOperacoes();

			CadastroEventos cadastroEventos = getConcentrador().getCadastroEventos();

			try {
				// Every lookup, update and insert below runs inside this transaction. It is
				// committed only after all 108 entries have been processed, so a failure on any
				// entry means nothing is committed here.
				getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);

				// Estados

				EstadoPDV estadoDisponivel = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("DISPONIVEL"));
				// A state key that is not found makes busca throw. The inner catch then turns that
				// into the generic construction error before any entry is built.
				EstadoPDV estadoFechado = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("FECHADO"));
				getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEBIMENTO"));
				EstadoPDV estadoPagamentoContaNegociada = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAGAMENTO_CONTA_NEGOCIADA"));
				EstadoPDV estadoPagamentoPrePago = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAGAMENTO_PRE_PAGO"));

				EstadoPDV estadoRecebPagamentoPrePago = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEB_PAGAMENTO_PRE_PAGO"));
				EstadoPDV estadoRecebCreditoDigital = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEB_CREDITO_DIGITAL"));
				EstadoPDV estadoRecebPagamentoNetLock = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEB_PAGAMENTO_NET_LOCK"));
				EstadoPDV estadoRecebPagamentoContaNegociada = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEB_PAGAMENTO_CONTA_NEGOCIADA"));

				// Acessibilidades com limite

				CSIBigDecimal limite = new CSIBigDecimal("20000", 2);

				// The same three accessibility objects are added to every entry that needs
				// authorization, so all of those entries reference shared instances.
				AcessibilidadeComLimite acesso1 = new AcessibilidadeComLimite("2", limite);
				AcessibilidadeComLimite acesso2 = new AcessibilidadeComLimite("12", limite);
				AcessibilidadeComLimite acesso3 = new AcessibilidadeComLimite("8", limite);

				// The table holds 108 entries, indices 0 to 107. An entry added past index 107
				// needs this size raised, and an index left unfilled stays null and would throw in
				// the loop below.
				EstadoMacroOperacao[] estMacro = new EstadoMacroOperacao[107 + 1];

				/* ESTADO INICIAL: DISPONIVEL ESTADO FINAL: PAGAMENTO_PRE_PAGO MACRO OPERACAO: (120) */
				estMacro[0] = new EstadoMacroOperacao(estadoDisponivel, estadoPagamentoPrePago, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("120")));
				// Each entry that gets the three accessibilities is also marked as needing
				// authorization. The update loop relies on that flag to decide whether to copy
				// these accessibilities.
				estMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// The loop later copies this flag onto the stored state, whether or not the stored
				// state already exists.
				estMacro[0].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: PAGAMENTO_PRE_PAGO ESTADO FINAL: RECEB_PAGAMENTO_PRE_PAGO MACRO OPERACAO: (121) */
				estMacro[1] = new EstadoMacroOperacao(estadoPagamentoPrePago, estadoRecebPagamentoPrePago, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("121")));

				/* ESTADO INICIAL: PAGAMENTO_PRE_PAGO ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (095) */
				estMacro[2] = new EstadoMacroOperacao(estadoPagamentoPrePago, estadoDisponivel,
								(MacroOperacao) cadastroEventos.busca(new ChaveString("095")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_PRE_PAGO ESTADO FINAL: RECEB_PAGAMENTO_PRE_PAGO MACRO OPERACAO: (018) */
				estMacro[3] = new EstadoMacroOperacao(estadoRecebPagamentoPrePago, estadoRecebPagamentoPrePago, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("018")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_PRE_PAGO ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (007) */
				estMacro[4] = new EstadoMacroOperacao(estadoRecebPagamentoPrePago, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("007")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_PRE_PAGO ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (101) */
				estMacro[5] = new EstadoMacroOperacao(estadoRecebPagamentoPrePago, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("101")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_PRE_PAGO ESTADO FINAL: RECEB_PAGAMENTO_PRE_PAGO MACRO OPERACAO: (077) */
				estMacro[6] = new EstadoMacroOperacao(estadoRecebPagamentoPrePago, estadoRecebPagamentoPrePago, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("077")));

				/* ESTADO INICIAL: DISPONIVEL ESTADO FINAL: RECEB_CREDITO_DIGITAL MACRO OPERACAO: (122) */
				estMacro[7] = new EstadoMacroOperacao(estadoDisponivel, estadoRecebCreditoDigital, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("122")));
				// Same pattern as entry 0: three accessibilities, then authorization required.
				estMacro[7].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[7].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[7].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Entries without this call keep the default flag from the EstadoMacroOperacao
				// constructor.
				estMacro[7].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (007) */
				estMacro[8] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("007")));
				// Entry 8 needs authorization, while entry 9, from the same start and end states,
				// does not. The flag is set per macro-operation, not per state pair.
				estMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[8].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (008) */
				estMacro[9] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("008")));

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (014) */
				estMacro[10] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("014")));
				estMacro[10].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[10].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[10].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[10].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (015) */
				estMacro[11] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel,
								(MacroOperacao) cadastroEventos.busca(new ChaveString("015")));
				estMacro[11].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[11].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[11].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[11].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (016) */
				estMacro[12] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("016")));
				estMacro[12].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[12].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[12].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[12].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (017) */
				estMacro[13] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("017")));
				estMacro[13].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[13].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[13].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[13].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: RECEB_CREDITO_DIGITAL MACRO OPERACAO: (018) */
				estMacro[14] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoRecebCreditoDigital, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("018")));

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (019) */
				estMacro[15] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("019")));

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (020) */
				estMacro[16] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("020")));

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (021) */
				estMacro[17] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("021")));

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (039) */
				estMacro[18] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("039")));
				estMacro[18].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[18].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[18].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[18].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (040) */
				estMacro[19] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("040")));
				estMacro[19].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[19].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[19].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[19].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (067) */
				estMacro[20] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("067")));
				estMacro[20].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[20].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[20].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[20].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (070) */
				estMacro[21] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("070")));

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: RECEB_CREDITO_DIGITAL MACRO OPERACAO: (077) */
				estMacro[22] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoRecebCreditoDigital, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("077")));

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (088) */
				estMacro[23] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("088")));
				estMacro[23].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[23].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[23].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[23].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (089) */
				estMacro[24] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("089")));
				estMacro[24].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[24].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[24].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[24].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (090) */
				estMacro[25] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("090")));
				estMacro[25].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[25].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[25].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[25].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (091) */
				estMacro[26] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("091")));
				estMacro[26].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[26].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[26].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[26].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (092) */
				estMacro[27] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("092")));
				estMacro[27].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[27].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[27].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[27].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (093) */
				estMacro[28] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("093")));
				estMacro[28].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[28].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[28].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[28].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (094) */
				estMacro[29] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("094")));
				estMacro[29].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[29].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[29].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[29].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (104) */
				estMacro[30] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("104")));
				estMacro[30].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[30].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[30].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[30].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (105) */
				estMacro[31] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("105")));
				estMacro[31].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[31].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[31].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[31].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (106) */
				estMacro[32] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("106")));
				estMacro[32].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[32].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[32].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[32].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (107) */
				estMacro[33] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("107")));
				estMacro[33].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[33].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[33].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[33].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (092) */
				estMacro[34] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("092")));
				estMacro[34].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[34].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[34].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[34].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (101) */
				estMacro[35] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("101")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_PRE_PAGO ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (014) */
				estMacro[36] = new EstadoMacroOperacao(estadoRecebPagamentoPrePago, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("014")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_PRE_PAGO ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (015) */
				estMacro[37] = new EstadoMacroOperacao(estadoRecebPagamentoPrePago, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("015")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_PRE_PAGO ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (016) */
				estMacro[38] = new EstadoMacroOperacao(estadoRecebPagamentoPrePago, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("016")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_PRE_PAGO ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (017) */
				estMacro[39] = new EstadoMacroOperacao(estadoRecebPagamentoPrePago, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("017")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_PRE_PAGO ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (039) */
				estMacro[40] = new EstadoMacroOperacao(estadoRecebPagamentoPrePago, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("039")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_PRE_PAGO ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (040) */
				estMacro[41] = new EstadoMacroOperacao(estadoRecebPagamentoPrePago, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("040")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_PRE_PAGO ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (067) */
				estMacro[42] = new EstadoMacroOperacao(estadoRecebPagamentoPrePago, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("067")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_PRE_PAGO ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (070) */
				estMacro[43] = new EstadoMacroOperacao(estadoRecebPagamentoPrePago, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("070")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_PRE_PAGO ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (080) */
				estMacro[44] = new EstadoMacroOperacao(estadoRecebPagamentoPrePago, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("080")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_PRE_PAGO ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (107) */
				estMacro[45] = new EstadoMacroOperacao(estadoRecebPagamentoPrePago, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("107")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_PRE_PAGO ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (090) */
				estMacro[46] = new EstadoMacroOperacao(estadoRecebPagamentoPrePago, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("090")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_PRE_PAGO ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (091) */
				estMacro[47] = new EstadoMacroOperacao(estadoRecebPagamentoPrePago, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("091")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_PRE_PAGO ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (092) */
				estMacro[48] = new EstadoMacroOperacao(estadoRecebPagamentoPrePago, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("092")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_PRE_PAGO ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (093) */
				estMacro[49] = new EstadoMacroOperacao(estadoRecebPagamentoPrePago, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("093")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_PRE_PAGO ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (094) */
				estMacro[50] = new EstadoMacroOperacao(estadoRecebPagamentoPrePago, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("094")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_PRE_PAGO ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (102) */
				estMacro[51] = new EstadoMacroOperacao(estadoRecebPagamentoPrePago, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("102")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_PRE_PAGO ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (104) */
				estMacro[52] = new EstadoMacroOperacao(estadoRecebPagamentoPrePago, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("104")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_PRE_PAGO ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (105) */
				estMacro[53] = new EstadoMacroOperacao(estadoRecebPagamentoPrePago, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("105")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_PRE_PAGO ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (106) */
				estMacro[54] = new EstadoMacroOperacao(estadoRecebPagamentoPrePago, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("106")));

				/* ESTADO INICIAL: FECHADO ESTADO FINAL: FECHADO MACRO OPERACAO: (123) */
				estMacro[55] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("123")));
				// The only transition that starts from FECHADO, which leads back to FECHADO. It
				// requires authorization.
				estMacro[55].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[55].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[55].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[55].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: DISPONIVEL ESTADO FINAL: RECEB_PAGAMENTO_NET_LOCK MACRO OPERACAO: (124) */
				estMacro[56] = new EstadoMacroOperacao(estadoDisponivel, estadoRecebPagamentoNetLock, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("124")));
				// Every transition into RECEB_PAGAMENTO_NET_LOCK, like those into
				// RECEB_CREDITO_DIGITAL and PAGAMENTO_PRE_PAGO, requires authorization.
				estMacro[56].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[56].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[56].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[56].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: RECEB_PAGAMENTO_NET_LOCK MACRO OPERACAO: (018) */
				estMacro[57] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoRecebPagamentoNetLock, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("018")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (008) */
				estMacro[58] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("008")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: RECEB_PAGAMENTO_NET_LOCK MACRO OPERACAO: (077) */
				estMacro[59] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoRecebPagamentoNetLock, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("077")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (007) */
				estMacro[60] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("007")));
				estMacro[60].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[60].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[60].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[60].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (014) */
				estMacro[61] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("014")));
				estMacro[61].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[61].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[61].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[61].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (015) */
				estMacro[62] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("015")));
				estMacro[62].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[62].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[62].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[62].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (016) */
				estMacro[63] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("016")));
				estMacro[63].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[63].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[63].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[63].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (017) */
				estMacro[64] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("017")));
				estMacro[64].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[64].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[64].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[64].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: RECEB_PAGAMENTO_NET_LOCK MACRO OPERACAO: (018) */
				estMacro[65] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoRecebPagamentoNetLock, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("018")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (019) */
				estMacro[66] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("019")));
				estMacro[66].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[66].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[66].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[66].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (020) */
				estMacro[67] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("020")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (021) */
				estMacro[68] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("021")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (039) */
				estMacro[69] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("039")));
				estMacro[69].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[69].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[69].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[69].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (040) */
				estMacro[70] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("040")));
				estMacro[70].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[70].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[70].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[70].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (067) */
				estMacro[71] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("067")));
				estMacro[71].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[71].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[71].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[71].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (070) */
				estMacro[72] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("070")));
				estMacro[72].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[72].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[72].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[72].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: RECEB_PAGAMENTO_NET_LOCK MACRO OPERACAO: (077) */
				estMacro[73] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoRecebPagamentoNetLock, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("077")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (088) */
				estMacro[74] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("088")));
				estMacro[74].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[74].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[74].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[74].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (089) */
				estMacro[75] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("089")));
				estMacro[75].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[75].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[75].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[75].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (090) */
				estMacro[76] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("090")));
				estMacro[76].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[76].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[76].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[76].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (091) */
				estMacro[77] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("091")));
				estMacro[77].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[77].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[77].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[77].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (092) */
				estMacro[78] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("092")));
				estMacro[78].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[78].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[78].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[78].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (093) */
				estMacro[79] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("093")));
				estMacro[79].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[79].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[79].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[79].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (094) */
				estMacro[80] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("094")));
				estMacro[80].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[80].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[80].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[80].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (104) */
				estMacro[81] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("104")));
				estMacro[81].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[81].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[81].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[81].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (105) */
				estMacro[82] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("105")));
				estMacro[82].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[82].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[82].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[82].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (106) */
				estMacro[83] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("106")));
				estMacro[83].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[83].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[83].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[83].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (107) */
				estMacro[84] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("107")));
				estMacro[84].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[84].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[84].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[84].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (092) */
				estMacro[85] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("092")));
				estMacro[85].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[85].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[85].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[85].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (101) */
				estMacro[86] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("101")));
				estMacro[86].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[86].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[86].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[86].setPrecisaAutorizar(true);

				/* Estado Pagamento Conta Negociada */

				/* ESTADO INICIAL: PAGAMENTO_CONTA_NEGOCIADA ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (048) */
				estMacro[87] = new EstadoMacroOperacao(estadoPagamentoContaNegociada, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("048")));
				// Every PAGAMENTO_CONTA_NEGOCIADA and RECEB_PAGAMENTO_CONTA_NEGOCIADA entry from
				// here on requires authorization, except 020 and 021.
				estMacro[87].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[87].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[87].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[87].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_CONTA_NEGOCIADA ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (007) */
				estMacro[88] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegociada, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("007")));
				estMacro[88].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[88].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[88].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[88].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_CONTA_NEGOCIADA ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (016) */
				estMacro[89] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegociada, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("016")));
				estMacro[89].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[89].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[89].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[89].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_CONTA_NEGOCIADA ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (017) */
				estMacro[90] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegociada, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("017")));
				estMacro[90].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[90].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[90].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[90].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_CONTA_NEGOCIADA ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (019) */
				estMacro[91] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegociada, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("019")));
				estMacro[91].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[91].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[91].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[91].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_CONTA_NEGOCIADA ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (020) */
				estMacro[92] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegociada, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("020")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_CONTA_NEGOCIADA ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (021) */
				estMacro[93] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegociada, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("021")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_CONTA_NEGOCIADA ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (039) */
				estMacro[94] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegociada, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("039")));
				estMacro[94].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[94].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[94].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[94].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_CONTA_NEGOCIADA ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (067) */
				estMacro[95] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegociada, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("067")));
				estMacro[95].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[95].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[95].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[95].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_CONTA_NEGOCIADA ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (070) */
				estMacro[96] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegociada, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("070")));
				estMacro[96].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[96].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[96].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[96].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_CONTA_NEGOCIADA ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (088) */
				estMacro[97] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegociada, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("088")));
				estMacro[97].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[97].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[97].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[97].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_CONTA_NEGOCIADA ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (089) */
				estMacro[98] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegociada, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("089")));
				estMacro[98].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[98].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[98].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[98].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_CONTA_NEGOCIADA ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (090) */
				estMacro[99] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegociada, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("090")));
				estMacro[99].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[99].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[99].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[99].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_CONTA_NEGOCIADA ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (091) */
				estMacro[100] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegociada, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("091")));
				estMacro[100].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[100].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[100].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[100].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_CONTA_NEGOCIADA ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (092) */
				estMacro[101] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegociada, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("092")));
				estMacro[101].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[101].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[101].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[101].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_CONTA_NEGOCIADA ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (093) */
				estMacro[102] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegociada, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("093")));
				estMacro[102].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[102].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[102].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[102].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_CONTA_NEGOCIADA ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (094) */
				estMacro[103] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegociada, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("094")));
				estMacro[103].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[103].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[103].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[103].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_CONTA_NEGOCIADA ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (104) */
				estMacro[104] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegociada, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("104")));
				estMacro[104].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[104].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[104].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[104].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_CONTA_NEGOCIADA ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (105) */
				estMacro[105] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegociada, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("105")));
				estMacro[105].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[105].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[105].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[105].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_CONTA_NEGOCIADA ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (106) */
				estMacro[106] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegociada, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("106")));
				estMacro[106].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[106].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[106].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[106].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_CONTA_NEGOCIADA ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (092) */
				estMacro[107] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegociada, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("092")));
				estMacro[107].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[107].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[107].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				estMacro[107].setPrecisaAutorizar(true);

				// These are reused across loop iterations and overwritten on each successful
				// lookup.
				EstadoMacroOperacao estadoMacroOperacao = null;
				MacroOperacao macroOperacao = null;

				// Updates the states already stored; the missing ones are included.
				for (int i = 0; i < estMacro.length; i++) {
					try {
						// The lookup key comes from the freshly built entry. When no stored state
						// has that key, busca throws ExcecaoObjetoInexistente and the entry is
						// included instead.
						estadoMacroOperacao = cadastroEstados.busca(estMacro[i].getChaveEstadoMacroOperacao());
						// The macro-operation is reloaded by the key of the one already held by
						// the stored state, so the updated row points at the current event record
						// from cadastroEventos. The macro-operation of the freshly built entry is
						// not used on this path.
						macroOperacao = (MacroOperacao) cadastroEventos
								.busca(new ChaveString(((Eventos) estadoMacroOperacao.getMacroOperacao()).getChaveString()));

						// This assignment happens before the authorization check, so it applies to
						// every stored state that is found.
						estadoMacroOperacao.setMacroOperacao(macroOperacao);

						// The stored accessibility list is replaced only when authorization is
						// being switched on: the stored state did not require it and the new entry
						// does. A stored state that already required authorization keeps its own
						// list. A state that no longer requires it also keeps its list, although
						// the flag below turns off.
						if (!estadoMacroOperacao.isPrecisaAutorizar() && estMacro[i].isPrecisaAutorizar()) {
							estadoMacroOperacao.setAcessibilidadeEventos(estMacro[i].getAcessibilidadeEventos());
						}

						// The flag always takes the value from the table, so the table decides
						// authorization even for states that were already stored.
						estadoMacroOperacao.setPrecisaAutorizar(estMacro[i].isPrecisaAutorizar());

						// Only the stored object is written back. Other fields of the freshly
						// built entry, besides the macro-operation, flag and possibly the
						// accessibilities, are not copied.
						cadastroEstados.atualiza(estadoMacroOperacao);

						CSIDebug.println(new StringBuffer("Alterando o estado macro operacao ").append(i).toString());
					} catch (ExcecaoObjetoInexistente inexistente) {
						// A missing state is stored exactly as built in the table, with its
						// macro-operation, accessibilities and flag.
						cadastroEstados.inclui(estMacro[i]);
						CSIDebug.println(new StringBuffer("Incluindo o estado macro operacao ").append(i).toString());
					}
				}

				// This point is reached only when every entry was either updated or included
				// without an exception.
				CSIDebug.println("\tcommitando");
				getConcentrador().getCadastroBancoOperacoes().commitTransaction();

			} catch (Exception f) {
				// Any exception from the lookups, the table construction, the loop or the commit
				// ends up here. Only the original exception is printed; the thrown error carries a
				// fixed message instead.
				CSIDebug.println(f);
				// The commit above is skipped on this path.
				throw new ExcecaoErroCAD(new ExcecaoLocal("Construcao dos estados macro operacoes invalida"));
			}

		} catch (ExcecaoCADFatal e) {
			// This handler catches only failures from getting the two registries before the inner
			// try starts.
			throw new ExcecaoErroCAD(e);
		}

		// This marker is not printed when either handler throws.
		CSIDebug.println("#### InstaladorBaseOperacoesPDVBCP.instalarEstadoMacroOperacoes() ##FIM##");
	}

}
