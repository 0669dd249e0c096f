package com.fensaro.services.installComponent.vt;

import com.fensaro.info.moeda.MoedaSimples;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConstantesMicroOperacoesPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRecMoeda;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.installComponent.InstaladorBaseOperacoesPDV;
import com.fensaro.util.CSIDebug;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaPressionada;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.exceptions.ExcecaoP2k;
import java.util.Enumeration;
import com.fensaro.info.acessibilidade.AcessibilidadeComLimite;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.CadastroEstadosPDV;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

/**
 * Installs the point-of-sale macro operations: builds each operation's flow of steps,
 * registers or updates the operation in the events registry, and commits the surrounding
 * transaction.
 */
public class InstaladorBaseOperacoesPDVVT extends InstaladorBaseOperacoesPDV {
	/**
	 * Builds the step graph of each macro operation below and writes it to the events registry
	 * under its key, inside one transaction that is committed after the last registration.
	 * instalarEstadoMacroOperacoes and insereMacForma later pass these same key strings to busca,
	 * so a key renamed here breaks those lookups. Several step objects are shared between
	 * operations (elVoltaRec1, elConsValor, elInicio, elFim, elDefineConfRec, elVendaItem2,
	 * elDesCancel1 and others), so changing such a step changes every operation that reaches it.
	 */
	public void instalarMacroOperacoes() throws ExcecaoErroCAD {

		// The inner catch(Exception) takes every failure raised inside the inner block, so this
		// outer try only sees an ExcecaoCADFatal raised while the events registry is being
		// obtained on the next line.
		try {
			// The events registry is fetched once and reused by every block below, both for the
			// existence check with busca and for the write with atualiza or inclui.
			CadastroEventos cadastroEventos = getConcentrador().getCadastroEventos();
			try {
				CSIDebug.println(">>>> Inicio da Criacao das Macro Operacoes");
				// Opens the transaction that wraps every registration of this method;
				// commitTransaction is reached only after the last operation has been written. If
				// any step throws first, the inner catch turns the failure into an ExcecaoErroCAD
				// and the commit is skipped; this method issues no rollback of its own.
				getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
				
				// Holder for the operation of the current block. Each block overwrites it, so a
				// call made on it after a registration, such as setPrecisaLimite, reaches the
				// operation of that same block and not an earlier one.
				MacroOperacao eventoAux = null;
				
				CSIDebug.println("Montando abertura de caixa...");
				// Graphs are built from their last step backwards, because the ElementoFluxo
				// constructor takes its successor elements as arguments and a successor must
				// already exist to be passed. The first argument is the step identifier, the three
				// middle arguments are its outgoing links (null leaves a link empty) and the last
				// is the fully qualified micro-operation class name. elAbCaixa19 has no links, so
				// it ends the closed-screen tail of the cash-opening flow.
				ElementoFluxo elAbCaixa19 = new ElementoFluxo("ac19",null,null,null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elAbCaixa18_1 = new ElementoFluxo("ac18_1",elAbCaixa19,null,null,"com.fensaro.oper.pos.MicVerificaNovaVersao");
				// elAbCaixa18 heads the closed-screen tail (MicExibeTelaFechado,
				// MicVerificaNovaVersao, MicAlternativaUm). Besides following elAbCaixa20, it is
				// the target of both non-first links of elAbCaixa14, so leaving the authorization
				// through either of those links shows the closed screen without passing
				// MicEsperaFechamentoGaveta.
				ElementoFluxo elAbCaixa18 = new ElementoFluxo("ac18",elAbCaixa18_1,null,null,"com.fensaro.oper.pos.MicExibeTelaFechado");
				// elAbCaixa20 is the shared fall-back of the opening flow: elAbCaixa2, elAbCaixa3,
				// elAbCaixa4, elAbCaixa5 and elAbCaixa15 put it in their last link. Taking that
				// link leads through MicEsperaFechamentoGaveta to the closed-screen tail, so the
				// opening ends with the terminal shown as closed.
				ElementoFluxo elAbCaixa20 = new ElementoFluxo("ac20", elAbCaixa18, null, null, "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
				// elAbCaixa16 is created without links; its only incoming link is the first link
				// of elAbCaixa15.
				ElementoFluxo elAbCaixa16 = new ElementoFluxo("ac16", null, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				// elAbCaixa15 runs MicLiberaImpressoraAbertura inside the authorization detour.
				// Its last link drops to the shared fall-back elAbCaixa20, and the setOpcaoDefault
				// call after the graph is built points it back at elAbCaixa0, the entry step, so
				// the opening can run again from MicAbreGaveta after the printer release.
				ElementoFluxo elAbCaixa15 = new ElementoFluxo("ac15", elAbCaixa16, null, elAbCaixa20, "com.fensaro.oper.pos.MicLiberaImpressoraAbertura");
				// elAbCaixa14 is the authorization detour entered through the last link of
				// elAbCaixa1 (MicSincronizaImpressora). Its first link continues to the printer
				// release at elAbCaixa15; its two other links both go to the closed screen at
				// elAbCaixa18.
				ElementoFluxo elAbCaixa14 = new ElementoFluxo("ac14", elAbCaixa15, elAbCaixa18, elAbCaixa18, "com.fensaro.oper.pos.MicAutorizacao");
				// elAbCaixa12 runs MicProcessaLotesPendentes, a class from com.fensaro.oper rather
				// than the .pos package, and ends the main opening path; it has no links of its
				// own.
				ElementoFluxo elAbCaixa12 = new ElementoFluxo("ac12", null, null, null, "com.fensaro.oper.MicProcessaLotesPendentes");
				ElementoFluxo elAbCaixa111 = new ElementoFluxo("ac111", elAbCaixa12, null, null, "com.fensaro.oper.pos.MicLimpaPedidosAnteriores");
				ElementoFluxo elAbCaixa11_1 = new ElementoFluxo("ac11_1",elAbCaixa111,null,null,"com.fensaro.oper.pos.MicVerificaNovaVersao");
				ElementoFluxo elAbCaixa11 = new ElementoFluxo("ac11", elAbCaixa11_1, null, null, "com.fensaro.oper.pos.MicExibeTelaAberto");
				ElementoFluxo elAbCaixa10 = new ElementoFluxo("ac10", elAbCaixa11, null, null, "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
				// The class name here comes from
				// ConstantesMicroOperacoesPDV.SOLICITA_BASE_DISPLAY_AUTOMATICA instead of a string
				// literal. All three links point to elAbCaixa10, so whichever link this step
				// selects, control continues to MicEsperaFechamentoGaveta.
				ElementoFluxo elAbCaixa9_1 = new ElementoFluxo("ac9_1", elAbCaixa10, elAbCaixa10, elAbCaixa10, ConstantesMicroOperacoesPDV.SOLICITA_BASE_DISPLAY_AUTOMATICA);
				ElementoFluxo elAbCaixa9 = new ElementoFluxo("ac9", elAbCaixa9_1, null, null, "com.fensaro.oper.pos.MicTransmiteTransacao");
				// MicInicializaTEF and MicInicioDiaTEF (next line) sit on the main path right
				// after the opening transaction is created at elAbCaixa6; neither defines
				// alternative links.
				ElementoFluxo elAbCaixa8 = new ElementoFluxo("ac8", elAbCaixa9, null, null, "com.fensaro.oper.pos.MicInicializaTEF");
				ElementoFluxo elAbCaixa7 = new ElementoFluxo("ac7", elAbCaixa8, null, null, "com.fensaro.oper.pos.MicInicioDiaTEF");
				ElementoFluxo elAbCaixa6 = new ElementoFluxo("ac6", elAbCaixa7, null, null, "com.fensaro.oper.pos.MicCriaTransacaoAberturaCaixa");
				// elAbCaixa2 to elAbCaixa5 share one shape: the first link goes to the next reset
				// or cleanup step and the last link to the fall-back elAbCaixa20. A step inserted
				// into this run needs the same last link to keep that fall-back.
				ElementoFluxo elAbCaixa5 = new ElementoFluxo("ac5", elAbCaixa6, null, elAbCaixa20, "com.fensaro.oper.pos.MicLimpaTLog");
				ElementoFluxo elAbCaixa4 = new ElementoFluxo("ac4", elAbCaixa5, null, elAbCaixa20, "com.fensaro.oper.pos.MicLimpaFilaSaida");
				ElementoFluxo elAbCaixa3 = new ElementoFluxo("ac3", elAbCaixa4, null, elAbCaixa20, "com.fensaro.oper.pos.MicZeraTotaisOperadores");
				ElementoFluxo elAbCaixa2 = new ElementoFluxo("ac2", elAbCaixa3, null, elAbCaixa20, "com.fensaro.oper.pos.MicZeraTotaisDia");
				// Variable names and identifiers follow different numbering here: elAbCaixa1
				// carries the id "ac0" and elAbCaixa0 carries "ac1". elAbCaixa1 runs
				// MicSincronizaImpressora; unlike the reset steps after it, its last link goes to
				// the authorization detour elAbCaixa14 rather than to elAbCaixa20.
				ElementoFluxo elAbCaixa1 = new ElementoFluxo("ac0", elAbCaixa2, null, elAbCaixa14, "com.fensaro.oper.pos.MicSincronizaImpressora");
				// Entry step of "3000". Following first links from here the opening runs
				// MicAbreGaveta, MicSincronizaImpressora, MicZeraTotaisDia,
				// MicZeraTotaisOperadores, MicLimpaFilaSaida, MicLimpaTLog,
				// MicCriaTransacaoAberturaCaixa, MicInicioDiaTEF, MicInicializaTEF,
				// MicTransmiteTransacao, the display-base constant, MicEsperaFechamentoGaveta,
				// MicExibeTelaAberto, MicVerificaNovaVersao, MicLimpaPedidosAnteriores and
				// MicProcessaLotesPendentes.
				ElementoFluxo elAbCaixa0 = new ElementoFluxo("ac1", elAbCaixa1, null, null, "com.fensaro.oper.pos.MicAbreGaveta");
				
				// Set after construction because elAbCaixa0 did not exist when elAbCaixa15 was
				// built. This closes the loop elAbCaixa0 → elAbCaixa1 → elAbCaixa14 → elAbCaixa15
				// → elAbCaixa0, which a constructor-only graph cannot express.
				elAbCaixa15.setOpcaoDefault(elAbCaixa0);

				// "3000" identifies this operation in the events registry.
				// instalarEstadoMacroOperacoes fetches it with the same string to build the
				// estadoFechado→estadoAberto transition, and instalarTeclas binds that transition
				// to tecla[0]. Only the entry step is handed to MacroOperacao; the rest of the
				// graph is reached through its links.
				eventoAux = new MacroOperacao("3000", elAbCaixa0,"Abertura de Caixa");
				// Updates the event when it is already registered, otherwise includes it
				try {
					// busca decides between update and insert: when the key is already stored it
					// returns normally and atualiza replaces the stored operation with the graph
					// built above; when it is not, busca throws ExcecaoObjetoInexistente and the
					// catch inserts instead. A second run of the installer therefore updates the
					// operation rather than adding a duplicate.
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					// A first installation takes this path. Any other failure of busca, atualiza
					// or inclui escapes to the inner catch(Exception) at the end of the method and
					// aborts the whole installation before the commit.
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				
				// Clears the limit requirement on the operation of this block; eventoAux still
				// refers to it, and the call comes after atualiza or inclui has been issued.
				eventoAux.setPrecisaLimite(false);

				CSIDebug.println("Montando entrada de operador...");
				// Operator-entry flow "3001", built leaf-first like the opening. eo25 and eo24
				// form the tail on the open screen (MicExibeTelaAberto, then MicAlternativaUm)
				// that ends the printer-release detour.
				ElementoFluxo elEntOp25 = new ElementoFluxo("eo25",null,null,null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elEntOp24 = new ElementoFluxo("eo24",elEntOp25,null,null,"com.fensaro.oper.pos.MicExibeTelaAberto");
				ElementoFluxo elEntOp22 = new ElementoFluxo("eo22",null,null,null,"com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				// eo20 runs MicLiberaImpressoraVenda inside the detour; its last link ends at
				// eo24, and its first link, eo22, is pointed back at the entry eo_1 by the
				// setOpcaoDefault call further down.
				ElementoFluxo elEntOp20 = new ElementoFluxo("eo20", elEntOp22, null, elEntOp24, "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
				// eo18 is the authorization of the printer-release detour, entered through the
				// second link of the entry step eo_1; both non-first links end the flow at eo24.
				ElementoFluxo elEntOp18 = new ElementoFluxo("eo18", elEntOp20, elEntOp24, elEntOp24, "com.fensaro.oper.pos.MicAutorizacao");
				// eo16 and eo15 end the flow on the open screen. eo15 is the target of the
				// non-first links of eo2, the last link of eo3, the last link of the entry eo_1,
				// and the continuation of eo13.
				ElementoFluxo elEntOp16 = new ElementoFluxo("eo16", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elEntOp15 = new ElementoFluxo("eo15", elEntOp16, null, null, "com.fensaro.oper.pos.MicExibeTelaAberto");
				// eo13 (MicVoltaEntradaOperador) is where the flow unwinds: eo5 and eo6 send their
				// last link here and eo8 its second link, and it continues to the open screen at
				// eo15.
				ElementoFluxo elEntOp13 = new ElementoFluxo("eo13", elEntOp15, null, null, "com.fensaro.oper.pos.MicVoltaEntradaOperador");
				// eo12_1 (MicVerificaNovaVersao) has no links and ends the successful operator
				// entry, after eo12 shows the available screen.
				ElementoFluxo elEntOp12_1 = new ElementoFluxo("eo12_1",null,null,null,"com.fensaro.oper.pos.MicVerificaNovaVersao");
				ElementoFluxo elEntOp12 = new ElementoFluxo("eo12", elEntOp12_1, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo elEntOp11 = new ElementoFluxo("eo11", elEntOp12, null, null, "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
				// Success tail after the operator coupon: eo10 MicTransmiteTransacao, eo11
				// MicEsperaFechamentoGaveta, eo12 MicExibeTelaDisponivel and eo12_1. It is reached
				// from eo8 through the setOpcaoDefault call set later, not through a constructor
				// link.
				ElementoFluxo elEntOp10 = new ElementoFluxo("eo10", elEntOp11, null, null, "com.fensaro.oper.pos.MicTransmiteTransacao");
				// eo9 and eo8 get their continuation through setOpcaoDefault calls below, so the
				// main path runs eo7 MicAbreGaveta → eo9 MicCriaTransEntradaOperador → eo8
				// MicImpCupomEntOperador → eo10.
				ElementoFluxo elEntOp9 = new ElementoFluxo("eo9", null, null, null, "com.fensaro.oper.pos.MicCriaTransEntradaOperador");
				// eo8 prints the operator-entry coupon. Its first link is empty at construction;
				// its second link returns through eo13 to the open screen without transmitting.
				ElementoFluxo elEntOp8 = new ElementoFluxo("eo8", null, elEntOp13, null, "com.fensaro.oper.pos.MicImpCupomEntOperador");
				ElementoFluxo elEntOp7 = new ElementoFluxo("eo7", elEntOp9, null, null, "com.fensaro.oper.pos.MicAbreGaveta");
				// eo6 (MicOperacaoFundoTroco) and eo5 (MicInicializacaoTotais, next line) both put
				// eo13 in their last link, so leaving through it skips eo7 and eo9 and the entry
				// transaction is not created.
				ElementoFluxo elEntOp6 = new ElementoFluxo("eo6", elEntOp7, null, elEntOp13, "com.fensaro.oper.pos.MicOperacaoFundoTroco");
				ElementoFluxo elEntOp5 = new ElementoFluxo("eo5", elEntOp6, null, elEntOp13, "com.fensaro.oper.pos.MicInicializacaoTotais");
				// eo4 disables the card reader before totals are initialised; it has only a first
				// link.
				ElementoFluxo elEntOp4 = new ElementoFluxo("eo4", elEntOp5, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				// eo3 reads the user; its last link goes straight to the open screen at eo15,
				// skipping totals, drawer and transaction.
				ElementoFluxo elEntOp3 = new ElementoFluxo("eo3", elEntOp4, null, elEntOp15, "com.fensaro.oper.pos.MicLeituraUsuario");
				// eo2 is the authorization on the normal path; both non-first links go to eo15, so
				// the flow ends before eo3 reads the user.
				ElementoFluxo elEntOp2 = new ElementoFluxo("eo2", elEntOp3, elEntOp15, elEntOp15, "com.fensaro.oper.pos.MicAutorizacao");
				// eo0 shows the operator-entry screen and always links on to eo2; it has no
				// alternative links.
				ElementoFluxo elEntOp0 = new ElementoFluxo("eo0", elEntOp2, null, null, "com.fensaro.oper.pos.MicTelaEntradaOperador");
				// Entry step: MicVerificaPeriodoCritico has three exits: the operator-entry screen
				// eo0, the printer-release detour eo18, and the open screen eo15.
				ElementoFluxo elEntOp_1 = new ElementoFluxo("eo_1", elEntOp0, elEntOp18, elEntOp15, "com.fensaro.oper.pos.MicVerificaPeriodoCritico");
				elEntOp8.setOpcaoDefault(elEntOp10);
				// With the call above, the transaction step eo9 is followed by the coupon step
				// eo8, which in turn is followed by the transmit step eo10.
				elEntOp9.setOpcaoDefault(elEntOp8);
				// Closes the detour loop eo_1 → eo18 → eo20 → eo22 → eo_1, so after
				// MicLiberaImpressoraVenda the critical-period check runs again from the start.
				elEntOp22.setOpcaoDefault(elEntOp_1);

				// Registered under "3001"; instalarEstadoMacroOperacoes uses it for the transition
				// from estadoAberto (the FECHADO_PARCIAL state) to estadoDisponivel, and
				// instalarTeclas binds that transition to tecla[8].
				eventoAux = new MacroOperacao("3001", elEntOp_1,"Entrada de Operador");
				try {
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				
				eventoAux.setPrecisaLimite(false);

				CSIDebug.println("Montando fecho X");
				// X-closing flow "3002". fecx14 and fecx13 (MicExibeTelaDisponivel,
				// MicAlternativaUm) form its common exit; nine steps of this flow link to fecx13
				// through an alternative link.
				ElementoFluxo elFecX14 = new ElementoFluxo("fecx14",null,null,null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elFecX13 = new ElementoFluxo("fecx13",elFecX14,null,null,"com.fensaro.oper.pos.MicExibeTelaDisponivel");
				// Printer-release detour: fecx11_1 MicAutorizacao → fecx11_2
				// MicLiberaImpressoraVenda → fecx11_3 MicDesabilitaLeitorCartao, which
				// setOpcaoDefault later points back at the entry fecxRed. The detour's other links
				// end at fecx13.
				ElementoFluxo elFecX11_3 = new ElementoFluxo("fecx11_3", null,null,null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elFecX11_2 = new ElementoFluxo("fecx11_2", elFecX11_3,null,elFecX13, "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
				ElementoFluxo elFecX11_1 = new ElementoFluxo("fecx11_1", elFecX11_2,elFecX13,elFecX13, "com.fensaro.oper.pos.MicAutorizacao");
				// Success tail, entered at fecx9 from both the full path (fecx8_2) and the reduced
				// path (zred4): MicEsperaFechamentoGaveta, MicExibeTelaAberto,
				// MicVerificaNovaVersao and finally MicTransmiteTransacao, which has no links.
				ElementoFluxo elFecX11 = new ElementoFluxo("fecx11", null,null,null, "com.fensaro.oper.pos.MicTransmiteTransacao");
				ElementoFluxo elFecX10_1 = new ElementoFluxo("fecx10_1", elFecX11,null,null, "com.fensaro.oper.pos.MicVerificaNovaVersao");
				ElementoFluxo elFecX10 = new ElementoFluxo("fecx10", elFecX10_1,null,null, "com.fensaro.oper.pos.MicExibeTelaAberto");
				ElementoFluxo elFecX9 = new ElementoFluxo("fecx9", elFecX10,null, null, "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
				// Reduced branch, taken through the second link of fecxRed: zred1
				// MicInicioFechamentoX → zred2 reader disable → zred3 MicAbreGaveta → zred4
				// MicCriaTransFechamentoX → fecx9. It contains no printing steps. The identifiers
				// "zred1" to "zred4" are reused by the Z-reduced flow below, but the objects are
				// distinct.
				ElementoFluxo elXReduzido4 = new ElementoFluxo("zred4", elFecX9, null, null, "com.fensaro.oper.pos.MicCriaTransFechamentoX");
				ElementoFluxo elXReduzido3 = new ElementoFluxo("zred3", elXReduzido4,null,null, "com.fensaro.oper.pos.MicAbreGaveta");
				ElementoFluxo elXReduzido2 = new ElementoFluxo("zred2", elXReduzido3,null,null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				// zred1's last link exits to fecx13, the only way out of the reduced branch before
				// the drawer is opened.
				ElementoFluxo elXReduzido1 = new ElementoFluxo("zred1", elXReduzido2,null,elFecX13, "com.fensaro.oper.pos.MicInicioFechamentoX");
				// fecx8_2 (MicApagaOperadorCMOS) is where the printing steps converge; its first
				// link joins the success tail at fecx9 and its last link exits to fecx13.
				ElementoFluxo elFecX8_2 = new ElementoFluxo("fecx8_2", elFecX9,null,elFecX13, "com.fensaro.oper.pos.MicApagaOperadorCMOS");
				// From fecx7 to fecx8_1 every non-first link points at fecx8_2, and fecx8_1 points
				// all three there; whichever link a printing step takes, control reaches fecx8_2
				// and the closing tail.
				ElementoFluxo elFecX8_1 = new ElementoFluxo("fecx8_1", elFecX8_2,elFecX8_2,elFecX8_2, "com.fensaro.oper.pos.MicFinalizaCNF");
				ElementoFluxo elFecX8_0_1 = new ElementoFluxo("elFecX8_0_1", elFecX8_1,elFecX8_2,elFecX8_2, "com.fensaro.oper.pos.MicEmiteBorderoDinheiroCheques");
				// Printing sequence on the first links: fecx7 MicIniciaCNF → fecx8
				// MicImpFechamentoX → elFecX8_0_1 MicEmiteBorderoDinheiroCheques → fecx8_1
				// MicFinalizaCNF → fecx8_2.
				ElementoFluxo elFecX8 = new ElementoFluxo("fecx8", elFecX8_0_1,elFecX8_2,elFecX8_2, "com.fensaro.oper.pos.MicImpFechamentoX");
				ElementoFluxo elFecX7 = new ElementoFluxo("fecx7", elFecX8,elFecX8_2,elFecX8_2, "com.fensaro.oper.pos.MicIniciaCNF");
				// fecx6 creates the X-closing transaction after fecx5 opens the drawer; on this
				// path the transaction exists before printing starts at fecx7.
				ElementoFluxo elFecX6 = new ElementoFluxo("fecx6", elFecX7,null,null, "com.fensaro.oper.pos.MicCriaTransFechamentoX");
				ElementoFluxo elFecX5 = new ElementoFluxo("fecx5", elFecX6,null,null, "com.fensaro.oper.pos.MicAbreGaveta");
				ElementoFluxo elFecX4 = new ElementoFluxo("fecx4", elFecX5,null,null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				// fecx3 authorizes the full closing; both non-first links exit to fecx13 before
				// the card reader is disabled and the drawer opened.
				ElementoFluxo elFecX3 = new ElementoFluxo("fecx3", elFecX4,elFecX13,elFecX13, "com.fensaro.oper.pos.MicAutorizacao");
				ElementoFluxo elFecX1 = new ElementoFluxo("fecx1", elFecX3,null, elFecX13, "com.fensaro.oper.pos.MicInicioFechamentoX");
				// fecx0 asks for confirmation and fecx1 starts the closing; both put fecx13 in
				// their last link.
				ElementoFluxo elFecX0 = new ElementoFluxo("fecx0", elFecX1,null, elFecX13, "com.fensaro.oper.pos.MicConfirmaOperacao");
				// fecx0_1 checks whether the printer needs releasing: its first link continues to
				// confirmation, its second enters the release detour at fecx11_1, its third exits.
				ElementoFluxo elFecX0_1 = new ElementoFluxo("fecx0_1", elFecX0,elFecX11_1, elFecX13, "com.fensaro.oper.pos.MicVerificaNecessidadeLiberaImpressora");
				// Entry step: MicVerificaEstadoImpressora chooses the full path (fecx0_1), the
				// reduced path (zred1) or the exit (fecx13).
				ElementoFluxo elFecXRed = new ElementoFluxo("fecxRed", elFecX0_1,elXReduzido1, elFecX13, "com.fensaro.oper.pos.MicVerificaEstadoImpressora");

				// Closes the release loop fecxRed → fecx0_1 → fecx11_1 → fecx11_2 → fecx11_3 →
				// fecxRed, so the printer state is checked again after the release.
				elFecX11_3.setOpcaoDefault(elFecXRed);
 
				// Registered as "3002"; the transition table uses it from estadoDisponivel to
				// estadoAberto, bound to tecla[6].
				eventoAux = new MacroOperacao("3002", elFecXRed, "Fechamento X");
				try {
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				
				eventoAux.setPrecisaLimite(false);

				CSIDebug.println("Montando fecho Z");
				// Z-closing flow "3003". fecz25 → fecz27 → fecz29 is its printer-release detour,
				// ending at fecz31/fecz32 on the open screen when it is left early; fecz29 is
				// pointed back at the entry fecz0_1 by setOpcaoDefault.
				ElementoFluxo elFecZ32 = new ElementoFluxo("fecz32",null,null,null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elFecZ31 = new ElementoFluxo("fecz31",elFecZ32,null,null,"com.fensaro.oper.pos.MicExibeTelaAberto");
				ElementoFluxo elFecZ29 = new ElementoFluxo("fecz29",null,null,null,"com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elFecZ27 = new ElementoFluxo("fecz27",elFecZ29,null, elFecZ31, "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
				ElementoFluxo elFecZ25 = new ElementoFluxo("fecz25",elFecZ27,elFecZ31, elFecZ31, "com.fensaro.oper.pos.MicAutorizacao");
				// fecz23 and fecz22 end the flow on the open screen; fecz22 is the target of both
				// non-first links of the authorization fecz2 and of the last link of the entry
				// fecz0_1.
				ElementoFluxo elFecZ23 = new ElementoFluxo("fecz23",null,null,null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elFecZ22 = new ElementoFluxo("fecz22",elFecZ23,null,null,"com.fensaro.oper.pos.MicExibeTelaAberto");
				new ElementoFluxo("fecz21",elFecZ22,null,null, "com.fensaro.oper.pos.MicVoltaFechamentoZ");
				// Closing tail: fecz18 MicFimFechamentoZ → feczgav MicEsperaFechamentoGaveta →
				// fecz19 MicExibeTelaFechado, which has no links, so the flow ends on the closed
				// screen.
				ElementoFluxo elFecZ19 = new ElementoFluxo("fecz19",null,null,null,"com.fensaro.oper.pos.MicExibeTelaFechado");
				ElementoFluxo elFecZGav = new ElementoFluxo("feczgav", elFecZ19,null,null, "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
				ElementoFluxo elFecZ18 = new ElementoFluxo("fecz18", elFecZGav, null, null, "com.fensaro.oper.pos.MicFimFechamentoZ");
				// Same display-base constant as in the opening flow; all three links go to fecz18,
				// so the tail runs whichever link it takes.
				ElementoFluxo elFecZ17_1 = new ElementoFluxo("fecz17_1", elFecZ18, elFecZ18, elFecZ18, ConstantesMicroOperacoesPDV.SOLICITA_BASE_DISPLAY_AUTOMATICA);
				ElementoFluxo elFecZ17 = new ElementoFluxo("fecz17", elFecZ17_1, null, null, "com.fensaro.oper.pos.MicRecuperaMsgDisplay");
				// Upload block: fecz12 MicInicioUploadBase either starts the upload (fecz13),
				// jumps to fecz15 or jumps to fecz17; fecz13 MicUploadBase can also skip to
				// fecz17. Followed in full it runs upload, MicCriaTransacaoUpload,
				// MicRecuperaMsgDisplay, MicTransmiteTransacao and MicRecuperaMsgDisplay again.
				ElementoFluxo elFecZ16 = new ElementoFluxo("fecz16",elFecZ17, null, null, "com.fensaro.oper.pos.MicTransmiteTransacao");
				ElementoFluxo elFecZ15 = new ElementoFluxo("fecz15",elFecZ16, null, null, "com.fensaro.oper.pos.MicRecuperaMsgDisplay");
				ElementoFluxo elFecZ14 = new ElementoFluxo("fecz14",elFecZ15, null, null, "com.fensaro.oper.pos.MicCriaTransacaoUpload");
				ElementoFluxo elFecZ13 = new ElementoFluxo("fecz13",elFecZ14, elFecZ17, null, "com.fensaro.oper.pos.MicUploadBase");
				ElementoFluxo elFecZ12 = new ElementoFluxo("fecz12",elFecZ13, elFecZ15, elFecZ17, "com.fensaro.oper.pos.MicInicioUploadBase");
				// fecz11 runs MicBackupLog, from the com.fensaro.oper package, between the closing
				// transmission at fecz10 and the upload block.
				ElementoFluxo elFecZ11 = new ElementoFluxo("fecz11",elFecZ12, null, null, "com.fensaro.oper.MicBackupLog");
				// fecz10 (MicTransmiteTransacaoFechamento) is where the full path (fecz9) and the
				// reduced path (feczred4) meet.
				ElementoFluxo elFecZ10 = new ElementoFluxo("fecz10",elFecZ11, null,null, "com.fensaro.oper.pos.MicTransmiteTransacaoFechamento");
				
				// Reduced branch, taken through the second link of fecz1: feczred1 reader disable
				// → feczred2 MicAbreGaveta → feczred3 MicCriaTransacaoFechamentoZReduzido →
				// feczred4 MicFinalizaTEF → fecz10. It skips MicIniciaCNF and every printing step.
				ElementoFluxo elFecZRed4 = new ElementoFluxo("feczred4",elFecZ10,null,null,"com.fensaro.oper.pos.MicFinalizaTEF");
				ElementoFluxo elFecZRed3 = new ElementoFluxo("feczred3", elFecZRed4,null,null, "com.fensaro.oper.pos.MicCriaTransacaoFechamentoZReduzido");
				ElementoFluxo elFecZRed2 = new ElementoFluxo("feczred2", elFecZRed3,null,null, "com.fensaro.oper.pos.MicAbreGaveta");
				ElementoFluxo elFecZRed1 = new ElementoFluxo("feczred1", elFecZRed2,null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				
				// Full printing path on first links: fecz6 MicIniciaCNF → fecz7 MicImpFechamentoZ
				// → fecz7_1 MicFinalizaCNF → fecz8 MicFinalizaTEF → fecz9 MicImpReducao → fecz10.
				// The non-first links of fecz6, fecz7 and fecz7_1 all point at fecz8, and fecz8
				// points all three at fecz9, so MicFinalizaTEF and MicImpReducao run whichever
				// link the printing steps take.
				ElementoFluxo elFecZ9   = new ElementoFluxo("fecz9", elFecZ10,elFecZ10, null, "com.fensaro.oper.pos.MicImpReducao");
				ElementoFluxo elFecZ8   = new ElementoFluxo("fecz8", elFecZ9,elFecZ9, elFecZ9, "com.fensaro.oper.pos.MicFinalizaTEF");
				ElementoFluxo elFecZ7_1   = new ElementoFluxo("fecz7_1", elFecZ8,elFecZ8, elFecZ8, "com.fensaro.oper.pos.MicFinalizaCNF");
				ElementoFluxo elFecZ7   = new ElementoFluxo("fecz7", elFecZ7_1,elFecZ8, elFecZ8, "com.fensaro.oper.pos.MicImpFechamentoZ");
				ElementoFluxo elFecZ6 = new ElementoFluxo("fecz6", elFecZ7,elFecZ8, elFecZ8, "com.fensaro.oper.pos.MicIniciaCNF");
				// fecz5 creates the Z-closing transaction after fecz4 opens the drawer and fecz3
				// disables the reader.
				ElementoFluxo elFecZ5 = new ElementoFluxo("fecz5",elFecZ6,null,null, "com.fensaro.oper.pos.MicCriaTransacaoFechamentoZ");
				ElementoFluxo elFecZ4 = new ElementoFluxo("fecz4",elFecZ5,null,null, "com.fensaro.oper.pos.MicAbreGaveta");
				ElementoFluxo elFecZ3 = new ElementoFluxo("fecz3",elFecZ4,null,null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				// fecz2 authorizes the full closing; both non-first links end at the open screen
				// fecz22 before the reader is disabled.
				ElementoFluxo elFecZ2 = new ElementoFluxo("fecz2", elFecZ3,elFecZ22,elFecZ22, "com.fensaro.oper.pos.MicAutorizacao");

				// fecz1 checks the printer state; its first and last links both lead to the
				// authorization fecz2, and only its second link chooses the reduced branch.
				ElementoFluxo elFecZ1 = new ElementoFluxo("fecz1", elFecZ2, elFecZRed1, elFecZ2, "com.fensaro.oper.pos.MicVerificaEstadoImpressora");
				// fecz0 starts the Z closing and continues to the printer check; it has no
				// alternative links.
				ElementoFluxo elFecZ0 = new ElementoFluxo("fecz0", elFecZ1, null, null, "com.fensaro.oper.pos.MicInicioFechamentoZ");
				// Entry step: fecz0_1 continues to the closing (fecz0), enters the release detour
				// (fecz25), or ends on the open screen (fecz22).
				ElementoFluxo elFecZ0_1 = new ElementoFluxo("fecz0_1", elFecZ0,elFecZ25, elFecZ22, "com.fensaro.oper.pos.MicVerificaNecessidadeLiberaImpressora");
				// Closes the release loop back to the entry fecz0_1, the same pattern as the X
				// closing.
				elFecZ29.setOpcaoDefault(elFecZ0_1);
				
				// Registered as "3003"; the transition table uses it from estadoAberto to
				// estadoFechado, bound to tecla[7].
				eventoAux = new MacroOperacao("3003", elFecZ0_1, "Fechamento Z");
				try {
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				
				eventoAux.setPrecisaLimite(false);

				CSIDebug.println("Montando fecho Z já Reduzido");
				// Z-reduced operation "3030", built from its own objects although it repeats many
				// classes of the Z closing. voltaZred1 (MicAlternativaUm) is both the first and
				// the last link of the entry zred0, so only the entry's second link starts the
				// chain.
				ElementoFluxo elZReduzidoVolta1 = new ElementoFluxo("voltaZred1",null,null,null,"com.fensaro.oper.pos.MicAlternativaUm");
				// The chain ends at zred17 (MicExibeTelaFechado), after zred16 runs
				// MicFimFechamentoZ.
				ElementoFluxo elZReduzido17 = new ElementoFluxo("zred17",null,null,null,"com.fensaro.oper.pos.MicExibeTelaFechado");
				ElementoFluxo elZReduzido16 = new ElementoFluxo("zred16",elZReduzido17,null,null,"com.fensaro.oper.pos.MicFimFechamentoZ");
				ElementoFluxo elZReduzido15 = new ElementoFluxo("zred15", elZReduzido16,null,null, "com.fensaro.oper.pos.MicRecuperaMsgDisplay");
				ElementoFluxo elZReduzido14 = new ElementoFluxo("zred14",elZReduzido15, null, null, "com.fensaro.oper.pos.MicTransmiteTransacao");
				ElementoFluxo elZReduzido13 = new ElementoFluxo("zred13",elZReduzido14, null, null, "com.fensaro.oper.pos.MicRecuperaMsgDisplay");
				ElementoFluxo elZReduzido12 = new ElementoFluxo("zred12",elZReduzido13, null, null, "com.fensaro.oper.pos.MicCriaTransacaoUpload");
				// Upload block of this flow: zred10 starts the upload (zred11), jumps to zred13 or
				// jumps to zred15; zred11 can jump to zred15.
				ElementoFluxo elZReduzido11 = new ElementoFluxo("zred11",elZReduzido12, elZReduzido15, null, "com.fensaro.oper.pos.MicUploadBase");
				ElementoFluxo elZReduzido10 = new ElementoFluxo("zred10",elZReduzido11, elZReduzido13, elZReduzido15, "com.fensaro.oper.pos.MicInicioUploadBase");
				ElementoFluxo elZReduzido9 = new ElementoFluxo("zred9",elZReduzido10, null, null, "com.fensaro.oper.MicBackupLog");
				ElementoFluxo elZReduzido8 = new ElementoFluxo("zred8",elZReduzido9, null, null, "com.fensaro.oper.pos.MicTransmiteTransacaoFechamento");
				ElementoFluxo elZReduzido7 = new ElementoFluxo("zred7",elZReduzido8,null,null, "com.fensaro.oper.pos.MicFinalizaTEF");
				ElementoFluxo elZReduzido6 = new ElementoFluxo("zred6", elZReduzido7,null,null, "com.fensaro.oper.pos.MicCriaTransacaoFechamentoZReduzido");
				// This flow creates an X-closing transaction at zred4 and transmits it at zred5
				// before it creates the Z-reduced transaction at zred6; the closing transmission
				// follows at zred8 after zred7 runs MicFinalizaTEF.
				ElementoFluxo elZReduzido5 = new ElementoFluxo("zred5", elZReduzido6,null,null, "com.fensaro.oper.pos.MicTransmiteTransacao");
				ElementoFluxo elZReduzido4 = new ElementoFluxo("zred4", elZReduzido5,null,null, "com.fensaro.oper.pos.MicCriaTransFechamentoX");
				ElementoFluxo elZReduzido3 = new ElementoFluxo("zred3", elZReduzido4,null,null, "com.fensaro.oper.pos.MicAbreGaveta");
				ElementoFluxo elZReduzido2 = new ElementoFluxo("zred2", elZReduzido3,null,null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elZReduzido1 = new ElementoFluxo("zred1", elZReduzido2,null,null, "com.fensaro.oper.pos.MicInicioFechamentoZ");
				// Entry step: MicVerificaEstadoImpressora with voltaZred1 on both outer links and
				// the chain zred1..zred17 on the second.
				ElementoFluxo elZReduzido0 = new ElementoFluxo("zred0", elZReduzidoVolta1,elZReduzido1, elZReduzidoVolta1, "com.fensaro.oper.pos.MicVerificaEstadoImpressora");
				// Registered as "3030"; the transition table uses it from estadoDisponivel to
				// estadoFechado without adding access levels, and instalarTeclas binds it to
				// tecla[7] next to the Z closing.
				eventoAux = new MacroOperacao("3030", elZReduzido0,"Fechamento Z Reduzido");
				try {
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				
				eventoAux.setPrecisaLimite(false);

				CSIDebug.println("Montando inicio de venda...");
				// Sale-start flow "3004". iv9 and iv8 (MicExibeTelaDisponivel) are its exit; every
				// step except iv6 sends at least one alternative link to iv8.
				ElementoFluxo elInicVenda9 = new ElementoFluxo("iv9",null,null,null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elInicVenda8 = new ElementoFluxo("iv8",elInicVenda9,null,null,"com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo elInicVenda6 = new ElementoFluxo("iv6", null, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				// Printer-release detour: iv4 MicAutorizacao → iv5 MicLiberaImpressoraVenda → iv6
				// MicDesabilitaLeitorCartao, whose link is set back to the entry iv0 below.
				ElementoFluxo elInicVenda5 = new ElementoFluxo("iv5", elInicVenda6, null, elInicVenda8, "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
				ElementoFluxo elInicVenda4 = new ElementoFluxo("iv4", elInicVenda5, elInicVenda8, elInicVenda8, "com.fensaro.oper.pos.MicAutorizacao");
				// iv2 (MicInicioVendaAutoServico) has no first link, so a successful sale start
				// ends here; its other links fall back to the available screen.
				ElementoFluxo elInicVenda2 = new ElementoFluxo("iv2", null, elInicVenda8, elInicVenda8, "com.fensaro.oper.pos.MicInicioVendaAutoServico");
				
				// Main path on first links: iv0 → iv1 MicHabilitaScanner → iv1_5_0
				// MicLimpaVendedor → iv1_5_5 MicPedeVendedorBCP → iv2. Each of these has iv8 as
				// its last link.
				ElementoFluxo elInicVenda1_5_5 = new ElementoFluxo("iv1_5_5",elInicVenda2, elInicVenda8, elInicVenda8, "com.fensaro.oper.pos.MicPedeVendedorBCP");
				ElementoFluxo elInicVenda1_5_0 = new ElementoFluxo("iv1_5_0",elInicVenda1_5_5, null, elInicVenda8, "com.fensaro.oper.pos.MicLimpaVendedor");
				
				new ElementoFluxo("iv1_5",elInicVenda2, null, null, "com.fensaro.oper.pos.MicSolicitaCartaoFidelizacao");
				ElementoFluxo elInicVenda1 = new ElementoFluxo("iv1",elInicVenda1_5_0, null, elInicVenda8, "com.fensaro.oper.pos.MicHabilitaScanner");
				// Entry step: MicVerificaPeriodoCritico continues the sale start, enters the
				// release detour iv4, or shows the available screen.
				ElementoFluxo elInicVenda0 = new ElementoFluxo("iv0", elInicVenda1, elInicVenda4,elInicVenda8, "com.fensaro.oper.pos.MicVerificaPeriodoCritico");
				// Closes the release loop iv0 → iv4 → iv5 → iv6 → iv0.
				elInicVenda6.setOpcaoDefault(elInicVenda0);

				// Registered as "3004"; the transition table uses it from estadoDisponivel to
				// estadoVenda, bound to tecla[0].
				eventoAux = new MacroOperacao("3004", elInicVenda0,"Inicio Venda");
				try {
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				
				eventoAux.setPrecisaLimite(false);

				CSIDebug.println("Montando venda de item...");
				// Item-sale flow "3005". vi15 (MicExibeMensagemVenda) and vi16 form the exit used
				// before the sale transaction is touched: vi1 and viMenosUm link there.
				ElementoFluxo elVendaItem16 = new ElementoFluxo("vi16",null,null,null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elVendaItem15 = new ElementoFluxo("vi15",elVendaItem16,null,null,"com.fensaro.oper.pos.MicExibeMensagemVenda");
				// Unwinding tail: vi11 MicVoltaItemVenda → vi12 MicVoltaVenda → vi13 MicTelaVenda
				// → vi14. Steps that run after the item is included (vi8, vi9, vi10) unwind
				// through vi11; steps before it (vi3, vi6, vi7) jump straight to vi12.
				ElementoFluxo elVendaItem14 = new ElementoFluxo("vi14",null,null,null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elVendaItem13 = new ElementoFluxo("vi13",elVendaItem14,null,null, "com.fensaro.oper.pos.MicTelaVenda");
				ElementoFluxo elVendaItem12 = new ElementoFluxo("vi12", elVendaItem13, null, null, "com.fensaro.oper.pos.MicVoltaVenda");
				ElementoFluxo elVendaItem11 = new ElementoFluxo("vi11", elVendaItem12, null, null, "com.fensaro.oper.pos.MicVoltaItemVenda");
				// vi10 (MicFimVendaItem) has no first link, so a successfully sold item ends here;
				// its last link unwinds through vi11.
				ElementoFluxo elVendaItem10 = new ElementoFluxo("vi10", null, null, elVendaItem11, "com.fensaro.oper.pos.MicFimVendaItem");
				ElementoFluxo elVendaItem9 = new ElementoFluxo("vi9", elVendaItem10, elVendaItem11, null, "com.fensaro.oper.pos.MicImprimeItemCompacto");
				ElementoFluxo elVendaItem8 = new ElementoFluxo("vi8", elVendaItem9, elVendaItem11, null, "com.fensaro.oper.pos.MicAberturaCupom");
				// vi7 includes the item; its second link unwinds from vi12, skipping
				// MicVoltaItemVenda because nothing has been added yet.
				ElementoFluxo elVendaItem7 = new ElementoFluxo("vi7", elVendaItem8, elVendaItem12, null, "com.fensaro.oper.pos.MicIncluiItem");
				// vi6 (MicCalculaTributo) sends both non-first links to vi12.
				ElementoFluxo elVendaItem6 = new ElementoFluxo("vi6", elVendaItem7, elVendaItem12, elVendaItem12, "com.fensaro.oper.pos.MicCalculaTributo");
				ElementoFluxo elVendaItem5 = new ElementoFluxo("vi5",elVendaItem6,null,null, "com.fensaro.oper.pos.MicExibeProdutoDisplay");
				ElementoFluxo elVendaItem4 = new ElementoFluxo("vi4",elVendaItem5,null,null, "com.fensaro.oper.pos.MicExibeVenda");
				// vi3 (MicVendaItem) continues to display steps vi4 and vi5, or unwinds through
				// its second link.
				ElementoFluxo elVendaItem3 = new ElementoFluxo("vi3",elVendaItem4,elVendaItem12,null, "com.fensaro.oper.pos.MicVendaItem");
				// vi2 (MicCriaTransVendaComPedido) is also the landing step of the repeat-item
				// flow "3006" below, which links to this same object; changes from here on affect
				// both operations.
				ElementoFluxo elVendaItem2= new ElementoFluxo("vi2",elVendaItem3,null,null, "com.fensaro.oper.pos.MicCriaTransVendaComPedido");
				ElementoFluxo elVendaItem1 = new ElementoFluxo("vi1",elVendaItem2,null,elVendaItem15, "com.fensaro.oper.pos.MicBuscaProduto");
				// vi0_5 (MicLeProdutoAlfa) sends both its first and second links to vi1, so it
				// continues to the product search either way.
				ElementoFluxo elVendaItem0_5 = new ElementoFluxo("vi0_5",elVendaItem1,elVendaItem1,null, "com.fensaro.oper.pos.MicLeProdutoAlfa");
				ElementoFluxo elVendaItem0= new ElementoFluxo("vi0",elVendaItem0_5, null, elVendaItem15, "com.fensaro.oper.pos.MicVerificaPeriodoCritico");
				// Entry step: MicVerificaCodigoAutomacao, then the critical-period check vi0; both
				// put vi15 in their last link.
				ElementoFluxo elVendaItemMenosUm = new ElementoFluxo("viMenosUm",elVendaItem0, null, elVendaItem15, "com.fensaro.oper.pos.MicVerificaCodigoAutomacao");
				
				// Registered as "3005"; the transition table uses it from estadoVenda back to
				// estadoVenda, with access levels, bound to tecla[0] and tecla[4].
				eventoAux = new MacroOperacao("3005", elVendaItemMenosUm,"Venda de Item");
				try {
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				
				CSIDebug.println("Repete Venda do ultimo item.");
				// Repeat-item flow "3006": repeteVenda7 (MicExibeTelaVenda) and repeteVenda8 end
				// it when the authorization is left through a non-first link.
				ElementoFluxo elRepeteVenda8 = new ElementoFluxo("repeteVenda8",null,null,null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elRepeteVenda7 = new ElementoFluxo("repeteVenda7",elRepeteVenda8,null,null,"com.fensaro.oper.pos.MicExibeTelaVenda");
				// repeteVenda5 asks for the price and then enters the item-sale graph at
				// elVendaItem2, sharing every step of "3005" from transaction creation on.
				ElementoFluxo elRepeteVenda5 = new ElementoFluxo("repeteVenda5",elVendaItem2,null,null,"com.fensaro.oper.pos.MicSolicitaPrecoRepete");
				ElementoFluxo elRepeteVenda4 = new ElementoFluxo("repeteVenda4",elRepeteVenda5, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				// Authorization detour reached through the second link of repeteVenda1:
				// repeteVenda3 → repeteVenda4 reader disable → repeteVenda5 price request →
				// elVendaItem2.
				ElementoFluxo elRepeteVenda3 = new ElementoFluxo("repeteVenda3",elRepeteVenda4, elRepeteVenda7, elRepeteVenda7, "com.fensaro.oper.pos.MicAutorizacao");
				// Entry step: MicRepeteVendaItem jumps straight to elVendaItem2 on its first link,
				// or through the price detour on its second.
				ElementoFluxo elRepeteVenda1 = new ElementoFluxo("repeteVenda1",elVendaItem2, elRepeteVenda3, null, "com.fensaro.oper.pos.MicRepeteVendaItem");
				
				// Registered as "3006"; the transition stays in estadoVenda with access levels,
				// bound to tecla[17].
				eventoAux = new MacroOperacao("3006", elRepeteVenda1,"Repete Venda Item");
				try {
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}

				CSIDebug.println("Montando funcao multiplicadora");
				// Single-step operation: elMulti has no links, so "3007" runs MicMultiplicacao
				// alone. It is used from estadoVenda and from estadoCancelamentoQualquerItem,
				// bound to tecla[5].
				ElementoFluxo elMulti = new ElementoFluxo("multi", null,null,null, "com.fensaro.oper.pos.MicMultiplicacao");
				eventoAux = new MacroOperacao("3007", elMulti,"Multiplicacao");
				try {
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				
				CSIDebug.println("Montando subtotalizacao...");
				// Subtotal operation "3008": subt1 MicSubTotalizacao followed by subtped2
				// MicIncluiPedidosEmTransacao. The transition table uses it from estadoVenda to
				// estadoSubTotal and from estadoResgatePedido to estadoSubTotalPedido.
				ElementoFluxo elIncPedidos = new ElementoFluxo("subtped2",null,null,null, "com.fensaro.oper.pos.MicIncluiPedidosEmTransacao");
				ElementoFluxo elSubT1 = new ElementoFluxo("subt1",elIncPedidos, null,null,"com.fensaro.oper.pos.MicSubTotalizacao");
				eventoAux = new MacroOperacao("3008", elSubT1,"Subtotalizacao");
				try {
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}

				CSIDebug.println("Montando totalizacao...");
				// Totalizing flow "3009". On first links: tot1 MicDesabilitaScanner → tot2
				// MicTotalizacao → tot3 MicZeraTEF → tot4 MicExibeTotal → tot4_1
				// MicCriaEventosPedido, which ends the flow.
				ElementoFluxo elTotal8 = new ElementoFluxo("tot8",null,null,null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elTotal7 = new ElementoFluxo("tot7",elTotal8,null, null,"com.fensaro.oper.pos.MicSubTotalizacao");
				ElementoFluxo elTotal6 = new ElementoFluxo("tot6", elTotal8, null, null, "com.fensaro.oper.pos.MicExibeValorOutraMoeda");
				// tot5 (MicVoltaRecebimentoSubtotal) is the fall-back of tot2 and tot3; it either
				// shows the other-currency value (tot6) or runs MicSubTotalizacao again (tot7),
				// and both end at tot8.
				ElementoFluxo elTotal5 = new ElementoFluxo("tot5", elTotal6, elTotal7, null, "com.fensaro.oper.pos.MicVoltaRecebimentoSubtotal");
				ElementoFluxo elTotal4_1 = new ElementoFluxo("tot4_1",null, null, null, "com.fensaro.oper.pos.MicCriaEventosPedido");
				ElementoFluxo elTotal4  = new ElementoFluxo("tot4", elTotal4_1, null, null, "com.fensaro.oper.pos.MicExibeTotal");
				ElementoFluxo elTotal3 = new ElementoFluxo("tot3", elTotal4,null,elTotal5, "com.fensaro.oper.pos.MicZeraTEF");
				ElementoFluxo elTotal2 = new ElementoFluxo("tot2", elTotal3,null,elTotal5, "com.fensaro.oper.pos.MicTotalizacao");
				ElementoFluxo elTotal1 = new ElementoFluxo("tot1", elTotal2,null,null, "com.fensaro.oper.pos.MicDesabilitaScanner");
				// Registered as "3009"; used from estadoSubTotal and from estadoSubTotalPedido,
				// both to estadoRecebimento, and bound to tecla[2].
				eventoAux = new MacroOperacao("3009", elTotal1,"Totalizacao");
				try {
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				
				CSIDebug.println("Montando desistencia de venda");
				// Sale-abandon operation "3010": MicDesisteVenda then MicExibeTelaDisponivel; the
				// transition goes from estadoVenda to estadoDisponivel, bound to tecla[1].
				ElementoFluxo elDesVenda2 = new ElementoFluxo("desVend2",null,null,null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo elDesVenda1 = new ElementoFluxo("desVend1",elDesVenda2,null,null, "com.fensaro.oper.pos.MicDesisteVenda");
				eventoAux = new MacroOperacao("3010", elDesVenda1,"Cancela Venda");
				try {
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				
				CSIDebug.println("Montando desistencia de subtotal");
				// Subtotal-abandon operation "3011": MicDesisteSubtotalizacao then
				// MicExcluiPedidosTransacao. It is used from estadoSubTotal back to estadoVenda
				// and from estadoSubTotalPedido back to estadoResgatePedido, bound to tecla[1].
				ElementoFluxo elDesSub2 = new ElementoFluxo("desSub2", null,null,null, "com.fensaro.oper.pos.MicExcluiPedidosTransacao");
				ElementoFluxo elDesSub1 = new ElementoFluxo("desSub1", elDesSub2,null,null,"com.fensaro.oper.pos.MicDesisteSubtotalizacao");
				eventoAux = new MacroOperacao("3011", elDesSub1,"Subtotal");
				try {
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				
				CSIDebug.println("Montando inicio de Venda Assistida");
				// Assisted-sale start "3070", with the same shape as the sale start "3004":
				// critical-period check, printer-release detour iProcPedido4 → 5 → 6 looping back
				// to the entry, and iProcPedido8/9 as exit.
				ElementoFluxo elInicProcPedido9 = new ElementoFluxo("iProcPedido9",null,null,null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elInicProcPedido8 = new ElementoFluxo("iProcPedido8",elInicProcPedido9,null,null,"com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo elInicProcPedido6 = new ElementoFluxo("iProcPedido6",null, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elInicProcPedido5 = new ElementoFluxo("iProcPedido5",elInicProcPedido6,null, elInicProcPedido8, "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
				ElementoFluxo elInicProcPedido4 = new ElementoFluxo("iProcPedido4",elInicProcPedido5, elInicProcPedido8, elInicProcPedido8, "com.fensaro.oper.pos.MicAutorizacao");
				// iProcPedido1 (MicInicioResgatePedido) has no first link, so a successful start
				// ends here.
				ElementoFluxo elInicProcPedido1 = new ElementoFluxo("iProcPedido1", null, elInicProcPedido8, elInicProcPedido8, "com.fensaro.oper.pos.MicInicioResgatePedido");
				ElementoFluxo elInicProcPedido0 = new ElementoFluxo("iProcPedido0", elInicProcPedido1, elInicProcPedido4,elInicProcPedido8, "com.fensaro.oper.pos.MicVerificaPeriodoCritico");
				// Closes the release loop iProcPedido0 → 4 → 5 → 6 → 0.
				elInicProcPedido6.setOpcaoDefault(elInicProcPedido0);

				// Registered as "3070"; the transition goes from estadoDisponivel to
				// estadoResgatePedido, bound to tecla[40].
				eventoAux = new MacroOperacao("3070", elInicProcPedido0,"Inicio Venda Assistida");
				try {
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				
				eventoAux.setPrecisaLimite(false);

				CSIDebug.println("Processamento de Pedido na Venda Assistida");
				// Order-processing flow "3071". elProcPedido18 (MicDesistePedidoAV) sends all
				// three links to elProcPedido19 (MicExibeUltimaTela), so abandoning the order
				// always returns to the previous screen before the MicAlternativaUm end step.
				ElementoFluxo elProcPedido20 = new ElementoFluxo("elProcPedido20",null,null,null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elProcPedido19 = new ElementoFluxo("elProcPedido19",elProcPedido20,null,null, "com.fensaro.oper.pos.MicExibeUltimaTela");
				ElementoFluxo elProcPedido18 = new ElementoFluxo("elProcPedido18", elProcPedido19, elProcPedido19, elProcPedido19, "com.fensaro.oper.pos.MicDesistePedidoAV");
				// elProcPedido16 (MicVoltaVenda) is created without links and later pointed at
				// elProcPedido5, so an unwound item goes back to the next product search instead
				// of ending.
				ElementoFluxo elProcPedido16 = new ElementoFluxo("elProcPedido16", null, null, null, "com.fensaro.oper.pos.MicVoltaVenda");
				ElementoFluxo elProcPedido15 = new ElementoFluxo("elProcPedido15", elProcPedido16, null, null, "com.fensaro.oper.pos.MicVoltaItemVenda");
				// elProcPedido14 (MicFimVendaPedido) has no first link at construction;
				// setAlternativaUm later points it back at elProcPedido5, forming the loop that
				// processes the order item by item.
				ElementoFluxo elProcPedido14 = new ElementoFluxo("elProcPedido14", null, null, elProcPedido15, "com.fensaro.oper.pos.MicFimVendaPedido");
				ElementoFluxo elProcPedido13 = new ElementoFluxo("elProcPedido13", elProcPedido14,elProcPedido15, null, "com.fensaro.oper.pos.MicImprimeItemPedido");
				ElementoFluxo elProcPedido12 = new ElementoFluxo("elProcPedido12", elProcPedido13, elProcPedido16, null, "com.fensaro.oper.pos.MicAberturaCupom");
				// elProcPedido11 (MicIncluiItemPedido) can skip the coupon opening: its second
				// link goes directly to the print step elProcPedido13.
				ElementoFluxo elProcPedido11 = new ElementoFluxo("elProcPedido11", elProcPedido12,elProcPedido13, elProcPedido16, "com.fensaro.oper.pos.MicIncluiItemPedido");
				ElementoFluxo elProcPedido10 = new ElementoFluxo("elProcPedido10", elProcPedido11,elProcPedido16, elProcPedido16, "com.fensaro.oper.pos.MicCalculaTributo");
				ElementoFluxo elProcPedido9 = new ElementoFluxo("elProcPedido9", elProcPedido10,null,null, "com.fensaro.oper.pos.MicExibeProdutoDisplay");
				ElementoFluxo elProcPedido8 = new ElementoFluxo("elProcPedido8", elProcPedido9,null,null, "com.fensaro.oper.pos.MicExibeVenda");
				// Per-item path: elProcPedido5 MicBuscaProdutoPedido → 6
				// MicCriaTransVendaAssistidaComPedido → 7 MicVendaItemPedido → 8 → 9 display → 10
				// MicCalculaTributo → 11 → 12 MicAberturaCupom → 13 MicImprimeItemPedido → 14.
				// Failures before the item is included unwind at 16; 13 unwinds at 15, which
				// passes MicVoltaItemVenda first.
				ElementoFluxo elProcPedido7 = new ElementoFluxo("elProcPedido7", elProcPedido8,elProcPedido16,null, "com.fensaro.oper.pos.MicVendaItemPedido");
				ElementoFluxo elProcPedido6 = new ElementoFluxo("elProcPedido6", elProcPedido7, null,null, "com.fensaro.oper.pos.MicCriaTransVendaAssistidaComPedido");
				// elProcPedido5's last link goes to elProcPedido14, so the product loop can end
				// there without creating a transaction for that item.
				ElementoFluxo elProcPedido5 = new ElementoFluxo("elProcPedido5", elProcPedido6,null,elProcPedido14, "com.fensaro.oper.pos.MicBuscaProdutoPedido");
				ElementoFluxo elProcPedido4 = new ElementoFluxo("elProcPedido4", elProcPedido5,null,null, "com.fensaro.oper.pos.MicInicioVendaPedido");
				ElementoFluxo elProcPedido3 = new ElementoFluxo("elProcPedido3", elProcPedido4,elProcPedido18,elProcPedido18, "com.fensaro.oper.pos.MicExibePedidoAV");
				
				// Order header path: elProcPedido1 MicBuscaPedidoAV → 2
				// MicVerificaFormaEntregaPedido → 3 MicExibePedidoAV → 4 MicInicioVendaPedido.
				// elProcPedido2 continues to 3 on both its first and second links.
				ElementoFluxo elProcPedido2 = new ElementoFluxo("elProcPedido2", elProcPedido3,elProcPedido3,elProcPedido18, "com.fensaro.oper.pos.MicVerificaFormaEntregaPedido");
				ElementoFluxo elProcPedido1 = new ElementoFluxo("elProcPedido1", elProcPedido2,elProcPedido18,elProcPedido19, "com.fensaro.oper.pos.MicBuscaPedidoAV");
				// Entry step: MicVerificaPeriodoCritico continues to the order search or abandons
				// through elProcPedido18.
				ElementoFluxo elProcPedido0 = new ElementoFluxo("elProcPedido0", elProcPedido1,null, elProcPedido18, "com.fensaro.oper.pos.MicVerificaPeriodoCritico");
				// Set after construction because elProcPedido5 was built after elProcPedido14; the
				// same applies to the call on the next line.
				elProcPedido14.setAlternativaUm(elProcPedido5);
				elProcPedido16.setOpcaoDefault(elProcPedido5);
				
				// Registered as "3071"; the transition stays in estadoResgatePedido, bound to
				// tecla[0].
				eventoAux = new MacroOperacao("3071", elProcPedido0,"Processamento de Pedido");
				try {
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}

				CSIDebug.println("Montando desistencia de venda assistida");
				// Assisted-sale abandon "3072": MicDesisteVendaAssistida then the available
				// screen; the transition goes from estadoResgatePedido to estadoDisponivel, bound
				// to tecla[1].
				ElementoFluxo elDesVendaAss2 = new ElementoFluxo("desVendAss2",null,null,null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo elDesVendaAss1 = new ElementoFluxo("desVendAss1", elDesVendaAss2,null,null, "com.fensaro.oper.pos.MicDesisteVendaAssistida");
				eventoAux = new MacroOperacao("3072", elDesVendaAss1,"Desiste Venda Assistida");
				try {
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}

				CSIDebug.println("Montando venda de desconto no item...");
				// Item-discount flow "3041", built from its own objects with the item-sale
				// classes. di17 and di16 (MicExibeMensagemVenda) end it before any sale step; di14
				// (MicVoltaVenda) then di16 is where later steps unwind.
				ElementoFluxo elDesItem17 = new ElementoFluxo("di17",null,null,null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elDesItem16 = new ElementoFluxo("di16",elDesItem17,null,null,"com.fensaro.oper.pos.MicExibeMensagemVenda");
				new ElementoFluxo("di15",null,null,null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elDesItem14 = new ElementoFluxo("di14",elDesItem16,null,null, "com.fensaro.oper.pos.MicVoltaVenda");
				ElementoFluxo elDesItem13 = new ElementoFluxo("di13",elDesItem14,null,null, "com.fensaro.oper.pos.MicVoltaItemVenda");
				// di12 (MicFimVendaItem) has no first link and ends a successful discounted item;
				// its last link unwinds through di13 MicVoltaItemVenda.
				ElementoFluxo elDesItem12 = new ElementoFluxo("di12",null,null,elDesItem13, "com.fensaro.oper.pos.MicFimVendaItem");
				ElementoFluxo elDesItem11 = new ElementoFluxo("di11",elDesItem12,elDesItem13,null, "com.fensaro.oper.pos.MicImprimeItemCompacto");
				ElementoFluxo elDesItem10 = new ElementoFluxo("di10",elDesItem11,elDesItem14,null, "com.fensaro.oper.pos.MicAberturaCupom");
				ElementoFluxo elDesItem9 = new ElementoFluxo("di9",elDesItem10,null,elDesItem14, "com.fensaro.oper.pos.MicIncluiItem");
				ElementoFluxo elDesItem8 = new ElementoFluxo("di8", elDesItem9,elDesItem14,elDesItem14, "com.fensaro.oper.pos.MicCalculaTributo");
				ElementoFluxo elDesItem7 = new ElementoFluxo("di7", elDesItem8,null,null, "com.fensaro.oper.pos.MicExibeProdutoDisplay");
				ElementoFluxo elDesItem6 = new ElementoFluxo("di6", elDesItem7,null,null, "com.fensaro.oper.pos.MicExibeVenda");
				// di5 (MicValorDesconto) sends its first and last links to the unwind step di14
				// and only its second link on to the display step di6.
				ElementoFluxo elDesItem5 = new ElementoFluxo("di5", elDesItem14,elDesItem6,elDesItem14, "com.fensaro.oper.pos.MicValorDesconto");
				// di4 (MicValorPorcentagemDesconto) continues to di6 on its first link or asks for
				// a value discount at di5 on its second.
				ElementoFluxo elDesItem4 = new ElementoFluxo("di4", elDesItem6,elDesItem5,elDesItem14, "com.fensaro.oper.pos.MicValorPorcentagemDesconto");
				ElementoFluxo elDesItem3 = new ElementoFluxo("di3", elDesItem4,null,elDesItem14, "com.fensaro.oper.pos.MicVendaItem");
				ElementoFluxo elDesItem2 = new ElementoFluxo("di2", elDesItem3,null,null, "com.fensaro.oper.pos.MicCriaTransVendaComPedido");
				ElementoFluxo elDesItem1 = new ElementoFluxo("di1", elDesItem2,null,elDesItem16, "com.fensaro.oper.pos.MicBuscaProduto");
				ElementoFluxo elDesItem0_5 = new ElementoFluxo("di0_5", elDesItem1,elDesItem1, null, "com.fensaro.oper.pos.MicLeProdutoAlfa");
				// di0 (MicPedeProdutoAlfa) has no first link; only its second link continues to
				// reading the product at di0_5.
				ElementoFluxo elDesItem0 = new ElementoFluxo("di0", null, elDesItem0_5,elDesItem16,"com.fensaro.oper.pos.MicPedeProdutoAlfa");
				ElementoFluxo elDesItemMenosUm= new ElementoFluxo("diMenosUm", elDesItem0, null, elDesItem16, "com.fensaro.oper.pos.MicVerificaPeriodoCritico");
				// diErro (MicEsperaCodigoCorreto) is the retry step: its second link returns to
				// the product search di1, its last link exits.
				ElementoFluxo elDesItemErro = new ElementoFluxo("diErro",null,elDesItem1,elDesItem16, "com.fensaro.oper.pos.MicEsperaCodigoCorreto");
				// Points di1's alternative at the retry step built after it, forming the loop di1
				// → diErro → di1 for a wrong code.
				elDesItem1.setAlternativaUm(elDesItemErro);
				
				// Entry of "3041": reader disable, then the critical-period check diMenosUm, then
				// di0.
				ElementoFluxo elDesItemAut2 = new ElementoFluxo("elDesItemAut2", elDesItemMenosUm,null,null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				
				// Registered as "3041"; the transition stays in estadoVenda with access levels,
				// bound to tecla[27].
				eventoAux = new MacroOperacao("3041", elDesItemAut2,"Desconto Item");
				try {
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}

				eventoAux.setPrecisaLimite(false);

				CSIDebug.println("Montando venda de desconto no cupom...");
				// Coupon-discount flow "3042": dcupom0 reader disable → dcupom1
				// MicDescontoPorcentagemCupom. dcupom1 continues to the total display dcupom4 or
				// tries a value discount at dcupom2; both end at dcupom5.
				ElementoFluxo elDescCupom5 = new ElementoFluxo("dcupom5",null,null,null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elDescCupom4 = new ElementoFluxo("dcupom4",elDescCupom5,null,null,"com.fensaro.oper.pos.MicExibeTotal");
				ElementoFluxo elDescCupom2 = new ElementoFluxo("dcupom2",elDescCupom4,elDescCupom5,elDescCupom5,"com.fensaro.oper.pos.MicDescontoValorCupom");
				ElementoFluxo elDescCupom1 = new ElementoFluxo("dcupom1",elDescCupom4,elDescCupom2,elDescCupom5,"com.fensaro.oper.pos.MicDescontoPorcentagemCupom");
				ElementoFluxo elDescCupom0 = new ElementoFluxo("dcupom0",elDescCupom1,null,null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				
				// Registered as "3042"; the transition stays in estadoRecebimento with access
				// levels, bound to tecla[27] alongside "3041".
				eventoAux = new MacroOperacao("3042", elDescCupom0,"Desconto Cupom");
				try {
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				
				CSIDebug.println("Volta Recebimento...");
				// elConsValor (MicExibeValorOutraMoeda) then elConsValor1 is the common return
				// point of the receipt flows: it is linked from the start and end of receipt, the
				// change screens, the plan flows and the form flows that follow.
				ElementoFluxo elConsValor1 = new ElementoFluxo("consVal1",null,null,null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elConsValor = new ElementoFluxo("consVal",elConsValor1,null,null,"com.fensaro.oper.pos.MicExibeValorOutraMoeda");
				ElementoFluxo elVoltaRec2 = new ElementoFluxo("vr2", elConsValor, null, null, "com.fensaro.oper.pos.MicVoltaRecebimento");
				// elVoltaRec1 (MicZeraTEF → MicVoltaRecebimento → elConsValor) is the common
				// unwind of the receipt confirmations and of several form flows; it is also the
				// entry of "3012".
				ElementoFluxo elVoltaRec1 = new ElementoFluxo("vr1", elVoltaRec2, null, null, "com.fensaro.oper.pos.MicZeraTEF");
				// Registered as "3012"; the transition stays in estadoRecebimento and in
				// estadoRecebPagamentoTitulo, bound to tecla[1] in both.
				eventoAux = new MacroOperacao("3012", elVoltaRec1,"Cancela Recebimento");
				try {
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				
				CSIDebug.println("Montando repete em recebimento");
				// Single-step "3016" (MicRepeteRecebimento); used in estadoRecebimento and
				// estadoRecebPagamentoTitulo, bound to tecla[17].
				ElementoFluxo elRepeteRecebimento = new ElementoFluxo("repeterec", null, null, null, "com.fensaro.oper.pos.MicRepeteRecebimento");
				eventoAux = new MacroOperacao("3016", elRepeteRecebimento,"Repete no Recebimento");
				try {
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}

				CSIDebug.println("Montando confirmacao de recebimento na Venda");
				// Tail of the sale receipt confirmation. From cr22 to cr28 every step sends all
				// three links to the next one, so MicConfirmacaoTEF, the log updates,
				// MicAlteraPedidoAV, MicFimConfirmacaoRecebimento, transmission, drawer wait and
				// MicVerificaNecessidadeSangria run whichever link each step takes.
				ElementoFluxo elConfRec30 = new ElementoFluxo("cr30",null,null,null,"com.fensaro.oper.pos.MicVerificaNovaVersao");
				ElementoFluxo elConfRec29 = new ElementoFluxo("cr29",elConfRec30, null, null,"com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo elConfRec28 = new ElementoFluxo("cr28",elConfRec29,elConfRec29, elConfRec29, "com.fensaro.oper.pos.MicVerificaNecessidadeSangria");
				ElementoFluxo elConfRec27 = new ElementoFluxo("cr27",elConfRec28, elConfRec28, elConfRec28,"com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
				ElementoFluxo elConfRec26 = new ElementoFluxo("cr26",elConfRec27, elConfRec27, elConfRec27, "com.fensaro.oper.pos.MicTransmiteTransacao");
				ElementoFluxo elConfRec25_1 = new ElementoFluxo("cr25_1",elConfRec26, elConfRec26, elConfRec26, "com.fensaro.oper.pos.MicFimConfirmacaoRecebimento");
				ElementoFluxo elConfRec25_0 = new ElementoFluxo("cr25_0",elConfRec25_1, elConfRec25_1, elConfRec25_1, "com.fensaro.oper.pos.MicIncluiObservacoesPedidoNoLog");
				ElementoFluxo elConfRec25 = new ElementoFluxo("cr25",elConfRec25_0, elConfRec25_0, elConfRec25_0, "com.fensaro.oper.pos.MicAlteraPedidoAV");
				ElementoFluxo elConfRec24_1 = new ElementoFluxo("cr24_1",elConfRec25, elConfRec25, elConfRec25, "com.fensaro.oper.pos.MicEnviaTransacaoCartaoFidelizacao");
				ElementoFluxo elConfRec24 = new ElementoFluxo("cr24",elConfRec24_1, elConfRec24_1, elConfRec24_1, "com.fensaro.oper.pos.MicAtualizaTrocoLog");
				ElementoFluxo elConfRec23 = new ElementoFluxo("cr23",elConfRec24, elConfRec24, elConfRec24, "com.fensaro.oper.pos.MicAtualizaRecebimentosLog");
				ElementoFluxo elConfRec22 = new ElementoFluxo("cr22",elConfRec23, elConfRec23, elConfRec23, "com.fensaro.oper.pos.MicConfirmacaoTEF");
				// cr21_3 (MicLiberaImpressoraVenda) gets all three links pointed at cr21 below, so
				// after a release the TEF coupon print is tried again.
				ElementoFluxo elConfRec21_3 = new ElementoFluxo("cr21_3", null, null, null, "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
				ElementoFluxo elConfRec21_2 = new ElementoFluxo("cr21_2", elVoltaRec1, elVoltaRec1, elVoltaRec1, "com.fensaro.oper.pos.MicZeraTEF");
				new ElementoFluxo("cr21_1", elConfRec21_2, elConfRec21_2, elConfRec21_2, "com.fensaro.oper.pos.MicExibeMensagemTransacaoDesfeita");
				// cr21 (MicImprimeCupomTEF) continues to the confirmation tail or, on either
				// alternative link, to the release step cr21_3, forming the retry loop cr21 →
				// cr21_3 → cr21.
				ElementoFluxo elConfRec21 = new ElementoFluxo("cr21", elConfRec22, elConfRec21_3, elConfRec21_3, "com.fensaro.oper.pos.MicImprimeCupomTEF");
				elConfRec21_3.setOpcaoDefault(elConfRec21);
				elConfRec21_3.setAlternativaUm(elConfRec21);
				elConfRec21_3.setAlternativaDois(elConfRec21);
				
				// Proof-print loop: cr19_1 builds the list, cr20 MicImpComprovantesFinanciamento
				// and cr20_1 MicImpComprovantesCheques print, and cr20_2 updates the list;
				// setAlternativaUm points cr20_2 back to cr20 for the next proof, and its first
				// link leaves to cr21.
				ElementoFluxo elConfRec20_2 = new ElementoFluxo("cr20_2", elConfRec21, null, null, "com.fensaro.oper.pos.MicAtualizaListaComprovantesImpressao");
				ElementoFluxo elConfRec20_1 = new ElementoFluxo("cr20_1", elConfRec20_2, elConfRec20_2, elConfRec20_2, "com.fensaro.oper.pos.MicImpComprovantesCheques");
				ElementoFluxo elConfRec20 = new ElementoFluxo("cr20", elConfRec20_2, elConfRec20_1, elConfRec20_1, "com.fensaro.oper.pos.MicImpComprovantesFinanciamento");
				// cr19_1 is also the landing step of the assisted-sale confirmation
				// (elConfRecProcPedido13 links here); its non-first links skip printing and go to
				// cr21.
				ElementoFluxo elConfRec19_1 = new ElementoFluxo("cr19_1", elConfRec20, elConfRec21, elConfRec21, "com.fensaro.oper.pos.MicCriaListaComprovantesImpressao");
				elConfRec20_2.setAlternativaUm(elConfRec20);
				ElementoFluxo elConfRec19 = new ElementoFluxo("cr19", elConfRec19_1, null, null, "com.fensaro.oper.pos.MicDesabilitaImpCheque");
				// Cheque loop: cr15 MicHabilitaImpCheque → cr16 MicImpressaoCheque → cr18
				// MicAtualizaListaChequesCmos, whose setOpcaoDefault returns to cr16 for the next
				// cheque; cr16's second link leaves to cr19, cr15's second link skips to cr19_1.
				ElementoFluxo elConfRec18 = new ElementoFluxo("cr18", null, null, null, "com.fensaro.oper.pos.MicAtualizaListaChequesCmos");
				ElementoFluxo elConfRec16 = new ElementoFluxo("cr16", elConfRec18, elConfRec19, elVoltaRec1, "com.fensaro.oper.pos.MicImpressaoCheque");
				ElementoFluxo elConfRec15 = new ElementoFluxo("cr15", elConfRec16, elConfRec19_1, null, "com.fensaro.oper.pos.MicHabilitaImpCheque");
				ElementoFluxo elConfRec14 = new ElementoFluxo("cr14", elConfRec15, null, elVoltaRec1, "com.fensaro.oper.pos.MicCriaListaChequesCmos");
				// Steps cr8 to cr14 unwind to elVoltaRec1 through one alternative link each, so a
				// failure before the cheque stage resets TEF and returns to the receipt.
				ElementoFluxo elConfRec13 = new ElementoFluxo("cr13", elConfRec14, elVoltaRec1, null, "com.fensaro.oper.pos.MicFinalizacaoCupomVenda");
				ElementoFluxo elConfRec12 = new ElementoFluxo("cr12", elConfRec13, elVoltaRec1, null, "com.fensaro.oper.pos.MicImpressaoRecebimentos");
				ElementoFluxo elConfRec11 = new ElementoFluxo("cr11", elConfRec12, null, elVoltaRec1, "com.fensaro.oper.pos.MicAtualizacaoTotaisRecebidos");
				ElementoFluxo elConfRec10 = new ElementoFluxo("cr10", elConfRec11, null, elVoltaRec1, "com.fensaro.oper.pos.MicCriaListaRecebimentosImpressao");
				ElementoFluxo elConfRec9_1 = new ElementoFluxo("cr9_1", elConfRec10, elVoltaRec1, null, "com.fensaro.oper.pos.MicTotalizacaoCupomVenda");
				ElementoFluxo elConfRec9 = new ElementoFluxo("cr9", elConfRec9_1, elConfRec9_1, elVoltaRec1, "com.fensaro.oper.pos.MicRateioDescontoCupom");
				ElementoFluxo elConfRec8_3 = new ElementoFluxo("cr8_3", elConfRec9, null, elVoltaRec1, "com.fensaro.oper.pos.MicColocaDadosClienteTransacao");
				ElementoFluxo elConfRec8_2 = new ElementoFluxo("cr8_2", elConfRec8_3, null, elVoltaRec1, "com.fensaro.oper.pos.MicSolicitaDadosCliente");
				// Customer data: cr8_1 MicDeterminaDadosCliente either asks for data (cr8_2) or
				// goes straight to storing it at cr8_3.
				ElementoFluxo elConfRec8_1 = new ElementoFluxo("cr8_1", elConfRec8_2, elConfRec8_3, elVoltaRec1, "com.fensaro.oper.pos.MicDeterminaDadosCliente");
				ElementoFluxo elConfRec8 = new ElementoFluxo("cr8", elConfRec8_1, null, elVoltaRec1, "com.fensaro.oper.pos.MicCriaListaRecebimentosImpressao");
				
				ElementoFluxo elConfRec7 = new ElementoFluxo("cr7", elConfRec8, null, null, "com.fensaro.oper.pos.MicAbreGaveta");
				// Item print loop: cr4 MicIncrementaContadorEventos continues to cr5
				// MicImprimeItemCompacto, whose setOpcaoDefault returns to cr4; cr4's second link
				// leaves to the drawer step cr7 once the items are done.
				ElementoFluxo elConfRec5 = new ElementoFluxo("cr5", null, elVoltaRec1, null, "com.fensaro.oper.pos.MicImprimeItemCompacto");
				ElementoFluxo elConfRec4 = new ElementoFluxo("cr4", elConfRec5, elConfRec7, elVoltaRec1, "com.fensaro.oper.pos.MicIncrementaContadorEventos");
				ElementoFluxo elConfRec3 = new ElementoFluxo("cr3", elConfRec4, null, null, "com.fensaro.oper.pos.MicAberturaCupom");
				ElementoFluxo elConfRec2 = new ElementoFluxo("cr2", elConfRec3, null, null, "com.fensaro.oper.pos.MicAjustaContadores");
				// cr1 (MicVerificaAberturaCupom) either opens the coupon through cr2 and cr3 or,
				// on its second link, goes straight to the drawer step cr7.
				ElementoFluxo elConfRec1 = new ElementoFluxo("cr1",elConfRec2,elConfRec7,null, "com.fensaro.oper.pos.MicVerificaAberturaCupom");
				ElementoFluxo elConfRec0 = new ElementoFluxo("cr0",elConfRec1,elConsValor,elConsValor, "com.fensaro.oper.pos.MicTelaTrocoRecebimento");
				// Entry of the sale confirmation: MicVerificaTroco continues to the change screen
				// cr0 or unwinds to elVoltaRec1; cr0 returns to elConsValor on either alternative
				// link.
				ElementoFluxo elConfRecVenda = new ElementoFluxo("crMu",elConfRec0, elVoltaRec1, null, "com.fensaro.oper.pos.MicVerificaTroco");
				elConfRec18.setOpcaoDefault(elConfRec16);
				elConfRec5.setOpcaoDefault(elConfRec4);
				// Makes cr4's last link point to cr4 itself.
				elConfRec4.setAlternativaDois(elConfRec4);
				
				CSIDebug.println("Confirmação do recebimento em pagamento conta");
				// Bill-payment receipt confirmation. Its tail from crp90 (MicRemoveRecebimentos)
				// to crp94 sends all three links of each step to the next, ending with the
				// available screen crp95 and MicVerificaNovaVersao.
				ElementoFluxo elConfRecPag96 = new ElementoFluxo("crp96",null,null,null,"com.fensaro.oper.pos.MicVerificaNovaVersao");
				ElementoFluxo elConfRecPag95 = new ElementoFluxo("crp95",elConfRecPag96,null,null,"com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo elConfRecPag94 = new ElementoFluxo("crp94",elConfRecPag95,elConfRecPag95,elConfRecPag95, "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
				
				ElementoFluxo elConfRecPag93 = new ElementoFluxo("crp93",elConfRecPag94, elConfRecPag94, elConfRecPag94, "com.fensaro.oper.pos.MicTransmiteTransacao");
				ElementoFluxo elConfRecPag92 = new ElementoFluxo("crp92",elConfRecPag93, elConfRecPag93, elConfRecPag93, "com.fensaro.oper.pos.MicFimConfirmacaoRecebimento");
				ElementoFluxo elConfRecPag91 = new ElementoFluxo("crp91",elConfRecPag92, elConfRecPag92, elConfRecPag92, "com.fensaro.oper.pos.MicAtualizaTrocoLogPagamento");
				ElementoFluxo elConfRecPag90 = new ElementoFluxo("crp90",elConfRecPag91, elConfRecPag91, elConfRecPag91, "com.fensaro.oper.pos.MicRemoveRecebimentos");
				
				// crp20 (MicConfirmacaoTEF), crp19 (MicImprimeCupomTEF) and crp18
				// (MicFinalizaComprovante) lead to crp90 on their alternative links, so the log
				// and removal tail runs even if the TEF or proof step does not continue normally.
				ElementoFluxo elConfRecPag20 = new ElementoFluxo("crp20",elConfRecPag90, elConfRecPag90, elConfRecPag90, "com.fensaro.oper.pos.MicConfirmacaoTEF");
				ElementoFluxo elConfRecPag19 = new ElementoFluxo("crp19",elConfRecPag20, elConfRecPag90, elConfRecPag90, "com.fensaro.oper.pos.MicImprimeCupomTEF");
				ElementoFluxo elConfRecPag18 = new ElementoFluxo("crp18",elConfRecPag19, elConfRecPag90, elConfRecPag90, "com.fensaro.oper.pos.MicFinalizaComprovante");
				// Payment proof loop: crpt0 builds the list, crpt1
				// MicImpComprovantePagamentosSintetico, crpt2 MicImpComprovantesCheques, crpt99
				// updates the list; setAlternativaUm sends crpt99 back to crpt2. crpt1's last link
				// returns to elConsValor instead.
				ElementoFluxo elConfRecPagTitulo99 = new ElementoFluxo("crpt99",elConfRecPag18, null, null, "com.fensaro.oper.pos.MicAtualizaListaComprovantesImpressao");
				ElementoFluxo elConfRecPagTitulo2 = new ElementoFluxo("crpt2",elConfRecPagTitulo99, elConfRecPagTitulo99, elConfRecPagTitulo99, "com.fensaro.oper.pos.MicImpComprovantesCheques");
				ElementoFluxo elConfRecPagTitulo1 = new ElementoFluxo("crpt1",elConfRecPagTitulo2, elConfRecPagTitulo2, elConsValor, "com.fensaro.oper.pos.MicImpComprovantePagamentosSintetico");
				ElementoFluxo elConfRecPagTitulo0 = new ElementoFluxo("crpt0",elConfRecPagTitulo1, elConfRecPag18, elConfRecPag18, "com.fensaro.oper.pos.MicCriaListaComprovantesImpressao");
				elConfRecPagTitulo99.setAlternativaUm(elConfRecPagTitulo2);
				
				// Cheque loop of the payment confirmation: crp12 enables the cheque printer, crp13
				// prints, crp15 updates the list and its setOpcaoDefault returns to crp13; crp16
				// disables the printer and continues to the proof list on every link.
				ElementoFluxo elConfRecPag16 = new ElementoFluxo("crp16", elConfRecPagTitulo0, elConfRecPagTitulo0,elConfRecPagTitulo0, "com.fensaro.oper.pos.MicDesabilitaImpCheque");
				ElementoFluxo elConfRecPag15 = new ElementoFluxo("crp15",elConfRecPag16,elConfRecPag16, elConfRecPag16, "com.fensaro.oper.pos.MicAtualizaListaChequesCmos");
				ElementoFluxo elConfRecPag13 = new ElementoFluxo("crp13",elConfRecPag15,elConfRecPag16,elConfRecPag16, "com.fensaro.oper.pos.MicImpressaoCheque");
				ElementoFluxo elConfRecPag12 = new ElementoFluxo("crp12",elConfRecPag13,elConfRecPagTitulo0,elConfRecPagTitulo0, "com.fensaro.oper.pos.MicHabilitaImpCheque");
				ElementoFluxo elConfRecPag11 = new ElementoFluxo("crp11",elConfRecPag12,elConfRecPag12, elConfRecPag12, "com.fensaro.oper.pos.MicCriaListaChequesCmos");
				// crp10 (MicAbreComprovante) skips the cheque and proof stages on either
				// alternative link, going straight to crp19.
				ElementoFluxo elConfRecPag10 = new ElementoFluxo("crp10",elConfRecPag11,elConfRecPag19,elConfRecPag19, "com.fensaro.oper.pos.MicAbreComprovante");
				ElementoFluxo elConfRecPag9 = new ElementoFluxo("crp9",elConfRecPag10,elConfRecPag10, elConfRecPag10, "com.fensaro.oper.pos.MicLiberaImpressoraComprovante");
				ElementoFluxo elConfRecPag8 = new ElementoFluxo("crp8",elConfRecPag9, elConfRecPag9, elConfRecPag9, "com.fensaro.oper.pos.MicAtualizacaoTotaisPagamento");
				ElementoFluxo elConfRecPag7 = new ElementoFluxo("crp7",elConfRecPag8, elConfRecPag8, elConfRecPag8, "com.fensaro.oper.pos.MicCriaListaRecPagamentoImpressao");
				ElementoFluxo elConfRecPag6 = new ElementoFluxo("crp6",elConfRecPag7, elConfRecPag7, elConfRecPag7, "com.fensaro.oper.pos.MicAbreGaveta");
				// crp5 (MicVerificaAberturaGaveta) runs crp6 MicAbreGaveta on its first link and
				// skips to crp7 on the others.
				ElementoFluxo elConfRecPag5 = new ElementoFluxo("crp5",elConfRecPag6,elConfRecPag7,elConfRecPag7, "com.fensaro.oper.pos.MicVerificaAberturaGaveta");
				ElementoFluxo elConfRecPag4 = new ElementoFluxo("crp4",elConfRecPag5, elConfRecPag5, elConfRecPag5,"com.fensaro.oper.pos.MicAtualizaPagamentosLog");
				// Steps crp0 to crp3 send both alternative links to elVoltaRec1, so before crp4
				// logs the payment any non-first outcome resets TEF and returns to the receipt.
				ElementoFluxo elConfRecPag3 = new ElementoFluxo("crp3",elConfRecPag4, elVoltaRec1, elVoltaRec1,"com.fensaro.oper.pos.MicCriaTransacaoPagamento");
				ElementoFluxo elConfRecPag2 = new ElementoFluxo("crp2",elConfRecPag3, elVoltaRec1, elVoltaRec1,"com.fensaro.oper.pos.MicEnviaTransPagamentoTitulos");
				ElementoFluxo elConfRecPag1 = new ElementoFluxo("crp1",elConfRecPag2, elVoltaRec1, elVoltaRec1, "com.fensaro.oper.pos.MicTelaTrocoRecebimento");
				ElementoFluxo elConfRecPag0_1 = new ElementoFluxo("crp0_1",elConfRecPag1, elVoltaRec1, elVoltaRec1,"com.fensaro.oper.pos.MicExibeConfirmacaoPagamentoTitulos");
				ElementoFluxo elConfRecPag0 = new ElementoFluxo("crp0",elConfRecPag0_1,elVoltaRec1, elVoltaRec1, "com.fensaro.oper.pos.MicVerificaValorMinimoPagamento");
				// Entry of the payment confirmation: MicVerificaTrocoPagamento, then the
				// minimum-value check, the confirmation screen, the change screen, sending the
				// title payment and creating the payment transaction.
				ElementoFluxo elConfRecPagamento = new ElementoFluxo("crp",elConfRecPag0, elVoltaRec1, null, "com.fensaro.oper.pos.MicVerificaTrocoPagamento");
				elConfRecPag15.setOpcaoDefault(elConfRecPag13);
				
				CSIDebug.println("Confirmação do recebimento na Venda Assistida");
				// Assisted-sale confirmation, chained in reverse; its last step crva13 joins the
				// sale confirmation at cr19_1, so the proof printing, TEF coupon and tail of the
				// sale confirmation are shared.
				ElementoFluxo elConfRecProcPedido13 = new ElementoFluxo("crva13", elConfRec19_1, elConfRec19_1, elConfRec19_1, "com.fensaro.oper.pos.MicFinalizaComprovante");
				ElementoFluxo elConfRecProcPedido12 = new ElementoFluxo("crva12", elConfRecProcPedido13, elConfRecProcPedido13, elConfRecProcPedido13, "com.fensaro.oper.pos.MicImprimeCupomEntrega");
				ElementoFluxo elConfRecProcPedido11 = new ElementoFluxo("crva11", elConfRecProcPedido12, elConfRecProcPedido12, elConfRecProcPedido12, "com.fensaro.oper.pos.MicDesabilitaImpCheque");
				ElementoFluxo elConfRecProcPedido10 = new ElementoFluxo("crva10",elConfRecProcPedido11, elConfRecProcPedido11, elConfRecProcPedido11, "com.fensaro.oper.pos.MicAtualizaListaChequesCmos");
				// Cheque loop crva7 → crva8 → crva10, closed by setOpcaoDefault back to crva8;
				// crva8's alternative links leave to crva11, crva7's to crva12.
				ElementoFluxo elConfRecProcPedido8 = new ElementoFluxo("crva8",elConfRecProcPedido10, elConfRecProcPedido11, elConfRecProcPedido11, "com.fensaro.oper.pos.MicImpressaoCheque");
				ElementoFluxo elConfRecProcPedido7 = new ElementoFluxo("crva7",elConfRecProcPedido8, elConfRecProcPedido12, elConfRecProcPedido12, "com.fensaro.oper.pos.MicHabilitaImpCheque");
				ElementoFluxo elConfRecProcPedido6 = new ElementoFluxo("crva6",elConfRecProcPedido7, elConfRecProcPedido7, elConfRecProcPedido7, "com.fensaro.oper.pos.MicCriaListaChequesCmos");
				// crva5 (MicAbreComprovante) goes to the sale confirmation's cr21 on either
				// alternative link, skipping the cheque and delivery-coupon steps.
				ElementoFluxo elConfRecProcPedido5 = new ElementoFluxo("crva5",elConfRecProcPedido6, elConfRec21, elConfRec21, "com.fensaro.oper.pos.MicAbreComprovante");
				ElementoFluxo elConfRecProcPedido4 = new ElementoFluxo("crva4",elConfRecProcPedido5, elConfRecProcPedido5, elConfRecProcPedido5, "com.fensaro.oper.pos.MicLiberaImpressoraComprovante");
				ElementoFluxo elConfRecProcPedido3 = new ElementoFluxo("crva3", elConfRecProcPedido4, elConfRecProcPedido4, elConfRecProcPedido4, "com.fensaro.oper.pos.MicAtualizacaoTotaisPagamento");
				ElementoFluxo elConfRecProcPedido2 = new ElementoFluxo("crva2", elConfRecProcPedido3, elConfRecProcPedido3, elConfRecProcPedido3, "com.fensaro.oper.pos.MicCriaListaRecebimentosImpressao");
				ElementoFluxo elConfRecProcPedido1 = new ElementoFluxo("crva1", elConfRecProcPedido2, elConfRecProcPedido2, elConfRecProcPedido2, "com.fensaro.oper.pos.MicAbreGaveta");
				ElementoFluxo elConfRecProcPedido0 = new ElementoFluxo("crva0", elConfRecProcPedido1, elConsValor, elConsValor, "com.fensaro.oper.pos.MicTelaTrocoRecebimento");
				// Entry of the assisted-sale confirmation: MicVerificaTroco, then change screen
				// crva0, drawer, receipt list, payment totals and printer release.
				ElementoFluxo elConfRecVendaAssistida = new ElementoFluxo("crva", elConfRecProcPedido0, elVoltaRec1, null, "com.fensaro.oper.pos.MicVerificaTroco");
				elConfRecProcPedido10.setOpcaoDefault(elConfRecProcPedido8);

				// Dispatcher for receipt confirmation: MicDefineFluxoConfirmacaoRecebimento has
				// the sale confirmation, the bill-payment confirmation and the assisted-sale
				// confirmation as its three links. It is reached from elFim and from the partial
				// receipt "3079".
				ElementoFluxo elDefineConfRec = new ElementoFluxo("definecr",elConfRecVenda, elConfRecPagamento, elConfRecVendaAssistida, "com.fensaro.oper.pos.MicDefineFluxoConfirmacaoRecebimento");
				
				CSIDebug.println("Montando recebimento");
				// Start and end of a receipt, shared by every receipt key below. elInicio
				// (MicInicioRecebimento) continues to elInicio4, returns to elConsValor, or asks
				// for authorization at elInicio2; elInicio2 continues to elInicio4 or disables the
				// reader and returns.
				ElementoFluxo elInicio5 = new ElementoFluxo("ini5",elConsValor,null,null,"com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elInicio4 = new ElementoFluxo("ini4",null,null,null,"com.fensaro.oper.pos.MicContinuaRecebimento");
				ElementoFluxo elInicio2 = new ElementoFluxo("ini2",elInicio4,elInicio5,elInicio5,"com.fensaro.oper.pos.MicAutorizacao");
				ElementoFluxo elInicio = new ElementoFluxo("ini",elInicio4,elConsValor,elInicio2,"com.fensaro.oper.pos.MicInicioRecebimento");
				// elFim hands over to the confirmation dispatcher on its first link or returns to
				// elConsValor on its second. No element links to elFim; it is passed to each
				// ParametroMacroPlanoRecMoeda below together with elInicio.
				ElementoFluxo elFim = new ElementoFluxo("fim",elDefineConfRec,elConsValor,null,"com.fensaro.oper.pos.MicFimRecebimento");

				CSIDebug.println("Fluxo do plano de pagamento a vista");
				// Cash-plan flow "022": MicProcessaPlanoAVista then MicExibePlanoAVista, whose
				// second link returns to elConsValor.
				ElementoFluxo elPlAVista4 = new ElementoFluxo("plAVista4",null,elConsValor,null,"com.fensaro.oper.pos.MicExibePlanoAVista");
				ElementoFluxo elPlAVista3 = new ElementoFluxo("plAVista3",elPlAVista4,null,null, "com.fensaro.oper.pos.MicProcessaPlanoAVista");
				// This MacroOperacao constructor takes a trailing integer after key, entry and
				// description; the value here (7) differs from the ones used for the other plan
				// and form operations.
				eventoAux = new MacroOperacao("022", elPlAVista3,"Planos a Vista",7);
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				
				CSIDebug.println("Fluxo do plano de pagamento com parcelas fixas");
				// Fixed-instalment plan "023": MicProcessaPlanoEncargosInternos can unwind to
				// elVoltaRec1, then MicExibePlanoEncargosInternos returns to elConsValor.
				ElementoFluxo elPlFixas4 = new ElementoFluxo("plFixas4",null,elConsValor,null,"com.fensaro.oper.pos.MicExibePlanoEncargosInternos");
				ElementoFluxo elPlFixas3 = new ElementoFluxo("plFixas3",elPlFixas4, elVoltaRec1, null, "com.fensaro.oper.pos.MicProcessaPlanoEncargosInternos");
				eventoAux = new MacroOperacao("023", elPlFixas3,"Plano Parcelas Fixas",9);
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}

				CSIDebug.println("Fluxo do plano de pagamento com parcelas variáveis");
				// Variable-instalment plan "024" uses the same two classes as "023" but its own
				// objects and a different trailing integer.
				ElementoFluxo elPlVar4 = new ElementoFluxo("plVar4",null,elConsValor,null,"com.fensaro.oper.pos.MicExibePlanoEncargosInternos");
				ElementoFluxo elPlVar3 = new ElementoFluxo("plVar3",elPlVar4, elVoltaRec1, null, "com.fensaro.oper.pos.MicProcessaPlanoEncargosInternos");
				eventoAux = new MacroOperacao("024", elPlVar3,"Plano Parcelas Variáveis",10);
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				
				CSIDebug.println("Fluxo da forma de recebimento generico e dinheiro");
				// Generic receipt "027". formaSemAcat3 (MicVoltaRecebimentoSubtotal) returns to
				// elConsValor or runs MicSubTotalizacao at formaSemAcat4; it is the fall-back of
				// all three other steps.
				ElementoFluxo elFormaSemAcat5 = new ElementoFluxo("formaSemAcat5",null,null,null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elFormaSemAcat4 = new ElementoFluxo("formaSemAcat4",elFormaSemAcat5,null,null,"com.fensaro.oper.pos.MicSubTotalizacao");
				ElementoFluxo elFormaSemAcat3 = new ElementoFluxo("formaSemAcat3",elConsValor, elFormaSemAcat4, null, "com.fensaro.oper.pos.MicVoltaRecebimentoSubtotal");
				// formaSemAcat2 (MicVerificaParcelas) has no first link; setAlternativaUm below
				// points it back to the entry formaSemAcat0.
				ElementoFluxo elFormaSemAcat2 = new ElementoFluxo("formaSemAcat2",null,null,elFormaSemAcat3, "com.fensaro.oper.pos.MicVerificaParcelas");
				ElementoFluxo elFormaSemAcat1 = new ElementoFluxo("formaSemAcat1",elFormaSemAcat2,elFormaSemAcat3,null, "com.fensaro.oper.pos.MicProcessaRecebimentoGenerico");
				ElementoFluxo elFormaSemAcat0 = new ElementoFluxo("formaSemAcat0",elFormaSemAcat1,null,elFormaSemAcat3, "com.fensaro.oper.pos.MicVerificaAcatamento");
				// These setters close the loop formaSemAcat0 → formaSemAcat1 → formaSemAcat2 →
				// formaSemAcat0 and give formaSemAcat0 the instalment check as its alternative;
				// formaSemAcat0 is built after formaSemAcat2, so the link can only be added
				// afterwards.
				elFormaSemAcat2.setAlternativaUm(elFormaSemAcat0);
				elFormaSemAcat1.setAlternativaUm(elFormaSemAcat3);
				elFormaSemAcat0.setAlternativaUm(elFormaSemAcat2);
				
				// insereMacForma links the forms keyed 1, 25, 4 and 6 to "027" under the code
				// "01".
				eventoAux = new MacroOperacao("027", elFormaSemAcat0,"Recebimento Generico sem Acatamento",13);
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}

				CSIDebug.println("Fluxo da forma de recebimento cheque");
				// Cheque receipt "029". formaCheque16 (MicVoltaRecebimentoSubtotal) returns to
				// elConsValor or runs the subtotal; before it, formaCheque15_1 undoes the TEF
				// transaction and formaCheque15 zeroes the CTF cheques.
				ElementoFluxo elFormaCheque21 = new ElementoFluxo("formaCheque21",null,null,null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elFormaCheque20 = new ElementoFluxo("formaCheque20",elFormaCheque21,null,null,"com.fensaro.oper.pos.MicSubTotalizacao");
				ElementoFluxo elFormaCheque16 = new ElementoFluxo("formaCheque16", elConsValor, elFormaCheque20, null, "com.fensaro.oper.pos.MicVoltaRecebimentoSubtotal");
				ElementoFluxo elFormaCheque15 = new ElementoFluxo("formaCheque15", elFormaCheque16, null, null, "com.fensaro.oper.pos.MicZeraChequesCTF");
				ElementoFluxo elFormaCheque15_1 = new ElementoFluxo("formaCheque15_1", elFormaCheque15,null,null, "com.fensaro.oper.pos.MicDesfazTransacaoTEF");
				// formaCheque19 (MicVerificaParcelas) has no first link; setAlternativaUm points
				// it back at the entry formaCheque0, and its last link goes to elVoltaRec1.
				ElementoFluxo elFormaCheque19 = new ElementoFluxo("formaCheque19",null , null, elVoltaRec1, "com.fensaro.oper.pos.MicVerificaParcelas");
				ElementoFluxo elFormaCheque18 = new ElementoFluxo("formaCheque18",elFormaCheque19,null,elVoltaRec1,"com.fensaro.oper.pos.MicExibeAutorizacaoCTF");
				ElementoFluxo elFormaCheque17 = new ElementoFluxo("formaCheque17",elFormaCheque19,elVoltaRec1,elVoltaRec1,"com.fensaro.oper.pos.MicAutorizacao");

				// Forced-authorization path: formaCheque14 MicEnviaTransCheque continues to
				// formaCheque18 or, on its second link, to formaCheque14_1 MicAutorizacaoForcada,
				// which sends the forced transaction (14_2) or asks for authorization (14_3) and
				// undoes the TEF transaction (14_4).
				ElementoFluxo elFormaCheque14_4 = new ElementoFluxo("formaCheque14_4",elFormaCheque19 ,null,null, "com.fensaro.oper.pos.MicDesfazTransacaoTEF");
				ElementoFluxo elFormaCheque14_3 = new ElementoFluxo("formaCheque14_3",elFormaCheque14_4,elFormaCheque15_1,elFormaCheque15_1, "com.fensaro.oper.pos.MicAutorizacao");
				ElementoFluxo elFormaCheque14_2 = new ElementoFluxo("formaCheque14_2",elFormaCheque18,elFormaCheque15_1,elFormaCheque15_1, "com.fensaro.oper.pos.MicEnviaTransChequeForcado");
				ElementoFluxo elFormaCheque14_1 = new ElementoFluxo("formaCheque14_1",elFormaCheque14_2,elFormaCheque14_3,elFormaCheque15_1, "com.fensaro.oper.pos.MicAutorizacaoForcada");
				ElementoFluxo elFormaCheque14 = new ElementoFluxo("formaCheque14", elFormaCheque18, elFormaCheque14_1,elFormaCheque15_1,"com.fensaro.oper.pos.MicEnviaTransCheque");
				
				// Three separate MicDesabilitaLeitorDocumento steps follow the document reader,
				// one per outcome of formaCheque13, so the reader is disabled before continuing to
				// the transaction (D13), re-enabling the reader (D13d) or asking again for the ID
				// document (D13a).
				ElementoFluxo elFormaChequeD13d = new ElementoFluxo("formaChequeD13d", null, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorDocumento");
				ElementoFluxo elFormaChequeD13a = new ElementoFluxo("formaChequeD13a", null, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorDocumento");
				ElementoFluxo elFormaChequeD13 = new ElementoFluxo("formaChequeD13", elFormaCheque14, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorDocumento");
				ElementoFluxo elFormaCheque13 = new ElementoFluxo("formaCheque13",elFormaChequeD13,elFormaChequeD13d,elFormaChequeD13a, "com.fensaro.oper.pos.MicSolicitaDadosChequesLeitor");
				// Customer data chain: SolicitaIdCliente → SolicitacaoTelefone →
				// SolicitacaoRgCliente → HabilitaLeitorDocumento → SolicitaDadosChequesLeitor. The
				// setters below give formaCheque11 and formaCheque12 a way back to the previous
				// question.
				ElementoFluxo elFormaChequeH13 = new ElementoFluxo("formaChequeH13", elFormaCheque13, null, null, "com.fensaro.oper.pos.MicHabilitaLeitorDocumento");
				ElementoFluxo elFormaCheque12 = new ElementoFluxo("formaCheque12",elFormaChequeH13,null,null, "com.fensaro.oper.pos.MicSolicitacaoRgCliente");
				ElementoFluxo elFormaCheque11 = new ElementoFluxo("formaCheque11",elFormaCheque12,null,null, "com.fensaro.oper.pos.MicSolicitacaoTelefone");
				ElementoFluxo elFormaCheque1 = new ElementoFluxo("formaCheque1",elFormaCheque11,elFormaCheque15,null, "com.fensaro.oper.pos.MicSolicitaIdCliente");
				ElementoFluxo elFormaCheque_cpf_2 = new ElementoFluxo("elFormaCheque_cpf_2",elFormaCheque1,elFormaCheque15,null, "com.fensaro.oper.pos.MicLeituraIdPortador");
				// elFormaCheque_cpf_1 reads the customer ID from the order; its second link tries
				// the holder ID at elFormaCheque_cpf_2 and both continue to formaCheque1.
				ElementoFluxo elFormaCheque_cpf_1 = new ElementoFluxo("elFormaCheque_cpf_1",elFormaCheque1,elFormaCheque_cpf_2,elFormaCheque15, "com.fensaro.oper.pos.MicLeituraIdClientePedido");
				// Entry: MicVerificaAcatamento continues to the ID reading, goes to the
				// authorization formaCheque17 on its second link, or undoes through formaCheque15.
				ElementoFluxo elFormaCheque0 = new ElementoFluxo("formaCheque0",elFormaCheque_cpf_1,elFormaCheque17,elFormaCheque15, "com.fensaro.oper.pos.MicVerificaAcatamento");
				elFormaCheque11.setAlternativaUm(elFormaCheque1);
				elFormaCheque12.setAlternativaUm(elFormaCheque11);
				elFormaChequeD13a.setOpcaoDefault(elFormaCheque12);
				elFormaChequeD13d.setOpcaoDefault(elFormaChequeH13);
				elFormaCheque19.setAlternativaUm(elFormaCheque0);
				// insereMacForma links the forms keyed 2 and 7 to "029".
				eventoAux = new MacroOperacao("029", elFormaCheque0,"Cheque",14);
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}

				CSIDebug.println("Fluxo do recebimento tef debito magnetico");
				
				// Debit card TEF receipt "041". elRecTefDeb11 (MicVoltaRecebimentoSubtotal)
				// returns to elConsValor or runs the subtotal; it, elRecTefDeb10 and
				// elRecTefDeb10_1 are reused by the credit flow "042".
				ElementoFluxo elRecTefDeb13 = new ElementoFluxo("elRecTefDeb13",null,null,null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elRecTefDeb12 = new ElementoFluxo("elRecTefDeb12",elRecTefDeb13,null,null,"com.fensaro.oper.pos.MicSubTotalizacao");
				ElementoFluxo elRecTefDeb11 = new ElementoFluxo("elRecTefDeb11", elConsValor, elRecTefDeb12, null, "com.fensaro.oper.pos.MicVoltaRecebimentoSubtotal");
				// Two undo paths lead to elRecTefDeb11: elRecTefDeb10 undoes the TEF transaction,
				// elRecTefDeb10_1 zeroes the last TEF; elRecTefDeb10_0 shows the
				// undone-transaction message before elRecTefDeb10_1.
				ElementoFluxo elRecTefDeb10 = new ElementoFluxo("elRecTefDeb10",elRecTefDeb11, null,null, "com.fensaro.oper.pos.MicDesfazTransacaoTEF");
				ElementoFluxo elRecTefDeb10_1 = new ElementoFluxo("elRecTefDeb10_1",elRecTefDeb11, null,null, "com.fensaro.oper.pos.MicZeraUltimoTEF");
				ElementoFluxo elRecTefDeb10_0 = new ElementoFluxo("elRecTefDeb10_0",elRecTefDeb10_1, null,null, "com.fensaro.oper.pos.MicExibeMensagemTransacaoDesfeita");
				// elRecTefDeb9 (MicVerificaParcelas) has no first link; setAlternativaUm points it
				// back to the entry, its last link zeroes the last TEF.
				ElementoFluxo elRecTefDeb9 = new ElementoFluxo("elRecTefDeb9", null,null,elRecTefDeb10_1, "com.fensaro.oper.pos.MicVerificaParcelas");
				ElementoFluxo elRecTefDeb8_1 = new ElementoFluxo("elRecTefDeb8_1",elRecTefDeb9,elRecTefDeb10_0,elRecTefDeb10_0, "com.fensaro.oper.pos.MicAutorizacao");
				// elRecTefDeb8 sends the card transaction: it continues to the instalment check,
				// zeroes the last TEF on its second link, or asks for authorization at
				// elRecTefDeb8_1 on its last.
				ElementoFluxo elRecTefDeb8 = new ElementoFluxo("elRecTefDeb8",elRecTefDeb9,elRecTefDeb10_1,elRecTefDeb8_1, "com.fensaro.oper.pos.MicEnviaTransTEFCartao");
				
				// Card data prompts, read from elRecTefDeb6 upward: last four digits, CVV2,
				// guarantee type, service fee, boarding fee, withdrawal value and PIN; each sends
				// its second link to elRecTefDeb10, undoing the TEF transaction.
				ElementoFluxo elRecTefDeb7_5 = new ElementoFluxo("elRecTefDeb7_5",elRecTefDeb8, elRecTefDeb10,null, "com.fensaro.oper.pos.MicLeituraSenhaCartaoTEF");
				ElementoFluxo elRecTefDeb7_4 = new ElementoFluxo("elRecTefDeb7_4",elRecTefDeb7_5, elRecTefDeb10,null, "com.fensaro.oper.pos.MicLeituraValorSaque");
				ElementoFluxo elRecTefDeb7_3 = new ElementoFluxo("elRecTefDeb7_3",elRecTefDeb7_4, elRecTefDeb10,null, "com.fensaro.oper.pos.MicLeituraTaxaEmbarque");
				ElementoFluxo elRecTefDeb7_2 = new ElementoFluxo("elRecTefDeb7_2",elRecTefDeb7_3, elRecTefDeb10,null, "com.fensaro.oper.pos.MicLeituraTaxaServico");
				ElementoFluxo elRecTefDeb7_1 = new ElementoFluxo("elRecTefDeb7_1",elRecTefDeb7_2, elRecTefDeb10,null, "com.fensaro.oper.pos.MicLeituraTipoGarantia");
				ElementoFluxo elRecTefDeb7 = new ElementoFluxo("elRecTefDeb7", elRecTefDeb7_1, elRecTefDeb10, null, "com.fensaro.oper.pos.MicLeituraCVV2");
				ElementoFluxo elRecTefDeb6 = new ElementoFluxo("elRecTefDeb6", elRecTefDeb7, elRecTefDeb10, null, "com.fensaro.oper.pos.MicLeitura4UltimosDigitosCartao");
				ElementoFluxo elRecTefDeb5 = new ElementoFluxo("elRecTefDeb5", elRecTefDeb6, elRecTefDeb11, elRecTefDeb11, "com.fensaro.oper.pos.MicInicioTransacaoTEFDebitoMag");
				// Two separate reader-disable steps follow MicLeituraCartaoTEF: elRecTefDeb3
				// continues to the debit transaction start, elRecTefDeb4 returns to elRecTefDeb11,
				// so the reader is disabled on both outcomes.
				ElementoFluxo elRecTefDeb4 = new ElementoFluxo("elRecTefDeb4", elRecTefDeb11, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elRecTefDeb3 = new ElementoFluxo("elRecTefDeb3", elRecTefDeb5, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elRecTefDeb2 = new ElementoFluxo("elRecTefDeb2", elRecTefDeb3,elRecTefDeb4, elRecTefDeb11, "com.fensaro.oper.pos.MicLeituraCartaoTEF");
				ElementoFluxo elRecTefDeb1 = new ElementoFluxo("elRecTefDeb1", elRecTefDeb2,null, elRecTefDeb11, "com.fensaro.oper.pos.MicHabilitaLeitorCartao");
				// Entry: MicVerificaAcatamento continues to the card reader, goes straight to the
				// instalment check on its second link, or returns to elRecTefDeb11.
				ElementoFluxo elRecTefDeb0 = new ElementoFluxo("elRecTefDeb0", elRecTefDeb1,elRecTefDeb9, elRecTefDeb11, "com.fensaro.oper.pos.MicVerificaAcatamento");
				
				elRecTefDeb9.setAlternativaUm(elRecTefDeb0);
				
				// insereMacForma links the form keyed 9 to "041".
				eventoAux = new MacroOperacao("041", elRecTefDeb0,"Recebimento tef magnetico",16);
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}

				CSIDebug.println("Fluxo do recebimento cdc");
				// CDC receipt "041.1", the same structure as "041" with its own objects;
				// elRecCdc10 undoes the TEF transaction and elRecCdc10_1 zeroes the last TEF, both
				// returning to elRecCdc11.
				ElementoFluxo elRecCdc13 = new ElementoFluxo("elRecCdc13",null,null,null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elRecCdc12 = new ElementoFluxo("elRecCdc12",elRecCdc13,null,null,"com.fensaro.oper.pos.MicSubTotalizacao");
				ElementoFluxo elRecCdc11 = new ElementoFluxo("elRecCdc11", elConsValor, elRecCdc12, null, "com.fensaro.oper.pos.MicVoltaRecebimentoSubtotal");
				ElementoFluxo elRecCdc10 = new ElementoFluxo("elRecCdc10",elRecCdc11, null,null, "com.fensaro.oper.pos.MicDesfazTransacaoTEF");
				ElementoFluxo elRecCdc10_1 = new ElementoFluxo("elRecCdc10",elRecCdc11, null,null, "com.fensaro.oper.pos.MicZeraUltimoTEF");
				ElementoFluxo elRecCdc9 = new ElementoFluxo("elRecCdc9", null, null, elRecCdc10_1, "com.fensaro.oper.pos.MicVerificaParcelas");
				// Unlike "041", the authorization step here sends its alternative links straight
				// to elRecCdc10_1 without a message step.
				ElementoFluxo elRecCdc8_1 = new ElementoFluxo("elRecCdc8_1", elRecCdc9, elRecCdc10_1, elRecCdc10_1, "com.fensaro.oper.pos.MicAutorizacao");
				ElementoFluxo elRecCdc8 = new ElementoFluxo("elRecCdc8", elRecCdc9,elRecCdc10_1,elRecCdc8_1,"com.fensaro.oper.pos.MicEnviaTransTEFCartao");
				
				// Prompt chain from elRecCdc6: last four digits, CVV2, number of instalments,
				// first instalment date, service fee, boarding fee, withdrawal value and PIN, each
				// undoing through elRecCdc10 on its second link.
				ElementoFluxo elRecCdc7_4 = new ElementoFluxo("elRecCdc7_4", elRecCdc8, elRecCdc10,null, "com.fensaro.oper.pos.MicLeituraSenhaCartaoTEF");
				ElementoFluxo elRecCdc7_3 = new ElementoFluxo("elRecCdc7_3", elRecCdc7_4, elRecCdc10,null, "com.fensaro.oper.pos.MicLeituraValorSaque");
				ElementoFluxo elRecCdc7_2 = new ElementoFluxo("elRecCdc7_2", elRecCdc7_3, elRecCdc10,null, "com.fensaro.oper.pos.MicLeituraTaxaEmbarque");
				ElementoFluxo elRecCdc7_1 = new ElementoFluxo("elRecCdc7_1", elRecCdc7_2, elRecCdc10,null, "com.fensaro.oper.pos.MicLeituraTaxaServico");
				ElementoFluxo elRecCdc7 = new ElementoFluxo("elRecCdc7", elRecCdc7_1, elRecCdc10,null, "com.fensaro.oper.pos.MicLeituraDataPrimeiraParcelaTEF");
				ElementoFluxo elRecCdc6_2 = new ElementoFluxo("elRecCdc6_2", elRecCdc7, elRecCdc10,null, "com.fensaro.oper.pos.MicLeituraNumeroParcelasTEF");
				ElementoFluxo elRecCdc6_1 = new ElementoFluxo("elRecCdc6_1", elRecCdc6_2, elRecCdc10,null, "com.fensaro.oper.pos.MicLeituraCVV2");
				ElementoFluxo elRecCdc6 = new ElementoFluxo("eelRecCdc6", elRecCdc6_1, elRecCdc10, null, "com.fensaro.oper.pos.MicLeitura4UltimosDigitosCartao");
				// elRecCdc5 starts the CDC transaction (MicInicioTransacaoCDC); both alternative
				// links return to elRecCdc11.
				ElementoFluxo elRecCdc5 = new ElementoFluxo("eelRecCdc5", elRecCdc6, elRecCdc11, elRecCdc11,"com.fensaro.oper.pos.MicInicioTransacaoCDC");
				ElementoFluxo elRecCdc4 = new ElementoFluxo("elRecCdc4", elRecCdc11, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elRecCdc3 = new ElementoFluxo("elRecCdc3", elRecCdc5, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elRecCdc2 = new ElementoFluxo("elRecCdc2", elRecCdc3,elRecCdc4, elRecCdc11, "com.fensaro.oper.pos.MicLeituraCartaoTEF");
				ElementoFluxo elRecCdc1 = new ElementoFluxo("elRecCdc1", elRecCdc2,null, elRecCdc11, "com.fensaro.oper.pos.MicHabilitaLeitorCartao");
				ElementoFluxo elRecCdc0 = new ElementoFluxo("elRecCdc0", elRecCdc1,elRecCdc9, elRecCdc11, "com.fensaro.oper.pos.MicVerificaAcatamento");
				
				elRecCdc9.setAlternativaUm(elRecCdc0);
				
				// insereMacForma links the form keyed 16 to "041.1".
				eventoAux = new MacroOperacao("041.1", elRecCdc0,"Recebimento cdc",16);
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				
				CSIDebug.println("Fluxo de consulta cdc");
				// CDC query "041.2". Its end is elConsCdc13 (MicExibeUltimaTela) then
				// elConsCdc13_1; elConsCdc10 undoes the TEF transaction before that end.
				ElementoFluxo elConsCdc13_1 = new ElementoFluxo("elConsCdc13_1",null,null,null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elConsCdc13 = new ElementoFluxo("elConsCdc13",elConsCdc13_1,null,null,"com.fensaro.oper.pos.MicExibeUltimaTela");
				ElementoFluxo elConsCdc10 = new ElementoFluxo("elConsCdc10",elConsCdc13, null,null, "com.fensaro.oper.pos.MicDesfazTransacaoTEF");
				// elConsCdc8_1 shows the queried instalments and sends all three links to
				// elConsCdc10, so the query path finishes through MicDesfazTransacaoTEF whichever
				// link it takes.
				ElementoFluxo elConsCdc8_1 = new ElementoFluxo("elConsCdc8_1",elConsCdc10,elConsCdc10,elConsCdc10, "com.fensaro.oper.pos.MicExibeConsultaParcelas");
				ElementoFluxo elConsCdc8 = new ElementoFluxo("elConsCdc8",elConsCdc8_1,elConsCdc10,elConsCdc10, "com.fensaro.oper.pos.MicEnviaTransacaoConsultaParcelas");
				ElementoFluxo elConsCdc7_4 = new ElementoFluxo("elConsCdc7_4", elConsCdc8, elConsCdc10,null, "com.fensaro.oper.pos.MicLeituraSenhaCartaoTEF");
				ElementoFluxo elConsCdc7_3 = new ElementoFluxo("elConsCdc7_3", elConsCdc7_4, elConsCdc10,null, "com.fensaro.oper.pos.MicLeituraValorSaque");
				ElementoFluxo elConsCdc7_2 = new ElementoFluxo("elConsCdc7_2", elConsCdc7_3, elConsCdc10,null, "com.fensaro.oper.pos.MicLeituraTaxaEmbarque");
				ElementoFluxo elConsCdc7_1 = new ElementoFluxo("elConsCdc7_1", elConsCdc7_2, elConsCdc10,null, "com.fensaro.oper.pos.MicLeituraTaxaServico");
				ElementoFluxo elConsCdc7 = new ElementoFluxo("elConsCdc7", elConsCdc7_1, elConsCdc10,null, "com.fensaro.oper.pos.MicLeituraDataPrimeiraParcelaTEF");
				ElementoFluxo elConsCdc6_2 = new ElementoFluxo("elConsCdc6_2", elConsCdc7, elConsCdc10,null, "com.fensaro.oper.pos.MicLeituraNumeroParcelasTEF");
				ElementoFluxo elConsCdc6_1 = new ElementoFluxo("elConsCdc6_1", elConsCdc6_2, elConsCdc10,null, "com.fensaro.oper.pos.MicLeituraCVV2");
				ElementoFluxo elConsCdc6 = new ElementoFluxo("eelConsCdc6", elConsCdc6_1, elConsCdc10, null, "com.fensaro.oper.pos.MicLeitura4UltimosDigitosCartao");
				// elConsCdc5 starts the query transaction; both alternative links end at the
				// previous screen.
				ElementoFluxo elConsCdc5 = new ElementoFluxo("eelConsCdc5", elConsCdc6, elConsCdc13, elConsCdc13,"com.fensaro.oper.pos.MicInicioTransacaoConsultaCDC");
				ElementoFluxo elConsCdc4 = new ElementoFluxo("elConsCdc4", elConsCdc13, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elConsCdc3 = new ElementoFluxo("elConsCdc3", elConsCdc5, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elConsCdc2 = new ElementoFluxo("elConsCdc2", elConsCdc3,elConsCdc4, elConsCdc13, "com.fensaro.oper.pos.MicLeituraCartaoTEF");
				ElementoFluxo elConsCdc1 = new ElementoFluxo("elConsCdc1", elConsCdc2,null, elConsCdc13, "com.fensaro.oper.pos.MicHabilitaLeitorCartao");
				// Entry: MicLeituraValorTransacaoTEF, then the card reader; its alternative links
				// end at elConsCdc13.
				ElementoFluxo elConsCdc0 = new ElementoFluxo("elConsCdc0", elConsCdc1,elConsCdc13, elConsCdc13, "com.fensaro.oper.pos.MicLeituraValorTransacaoTEF");
				
				// Registered as "041.2"; used from estadoDisponivel and estadoRecebimento without
				// changing state, bound to tecla[44].
				eventoAux = new MacroOperacao("041.2", elConsCdc0,"Recebimento cdc",16);
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}

				// Credit query "041.3", the query structure of "041.2" with
				// MicInicioTransacaoConsultaTEFCredito and an expiry-date step (elConsTefCred2_1)
				// after the card reading.
				ElementoFluxo elConsTefCred13_1 = new ElementoFluxo("elConsTefCred13_1",null,null,null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elConsTefCred13 = new ElementoFluxo("elConsTefCred13",elConsTefCred13_1,null,null,"com.fensaro.oper.pos.MicExibeUltimaTela");
				ElementoFluxo elConsTefCred10 = new ElementoFluxo("elConsTefCred10",elConsTefCred13, null,null, "com.fensaro.oper.pos.MicDesfazTransacaoTEF");
				ElementoFluxo elConsTefCred8_1 = new ElementoFluxo("elConsTefCred8_1",elConsTefCred10,elConsTefCred10,elConsTefCred10, "com.fensaro.oper.pos.MicExibeConsultaParcelas");
				ElementoFluxo elConsTefCred8 = new ElementoFluxo("elConsTefCred8",elConsTefCred8_1,elConsTefCred10,elConsTefCred10, "com.fensaro.oper.pos.MicEnviaTransacaoConsultaParcelas");
				ElementoFluxo elConsTefCred7_4 = new ElementoFluxo("elConsTefCred7_4", elConsTefCred8, elConsTefCred10,null, "com.fensaro.oper.pos.MicLeituraSenhaCartaoTEF");
				ElementoFluxo elConsTefCred7_3 = new ElementoFluxo("elConsTefCred7_3", elConsTefCred7_4, elConsTefCred10,null, "com.fensaro.oper.pos.MicLeituraValorSaque");
				ElementoFluxo elConsTefCred7_2 = new ElementoFluxo("elConsTefCred7_2", elConsTefCred7_3, elConsTefCred10,null, "com.fensaro.oper.pos.MicLeituraTaxaEmbarque");
				ElementoFluxo elConsTefCred7_1 = new ElementoFluxo("elConsTefCred7_1", elConsTefCred7_2, elConsTefCred10,null, "com.fensaro.oper.pos.MicLeituraTaxaServico");
				ElementoFluxo elConsTefCred7 = new ElementoFluxo("elConsTefCred7", elConsTefCred7_1, elConsTefCred10,null, "com.fensaro.oper.pos.MicLeituraDataPrimeiraParcelaTEF");
				ElementoFluxo elConsTefCred6_2 = new ElementoFluxo("elConsTefCred6_2", elConsTefCred7, elConsTefCred10,null, "com.fensaro.oper.pos.MicLeituraNumeroParcelasTEF");
				ElementoFluxo elConsTefCred6_1 = new ElementoFluxo("elConsTefCred6_1", elConsTefCred6_2, elConsTefCred10,null, "com.fensaro.oper.pos.MicLeituraCVV2");
				ElementoFluxo elConsTefCred6 = new ElementoFluxo("eelConsTefCred6", elConsTefCred6_1, elConsTefCred10, null, "com.fensaro.oper.pos.MicLeitura4UltimosDigitosCartao");
				ElementoFluxo elConsTefCred5 = new ElementoFluxo("eelConsTefCred5", elConsTefCred6, elConsTefCred13, elConsTefCred13,"com.fensaro.oper.pos.MicInicioTransacaoConsultaTEFCredito");
				ElementoFluxo elConsTefCred4 = new ElementoFluxo("elConsTefCred4", elConsTefCred13, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elConsTefCred3 = new ElementoFluxo("elConsTefCred3", elConsTefCred5, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elConsTefCred2_1 = new ElementoFluxo("elConsTefCred2_1", elConsTefCred3, elConsTefCred4,elConsTefCred4,"com.fensaro.oper.pos.MicLeituraDataValidadeCartao");
				ElementoFluxo elConsTefCred2 = new ElementoFluxo("elConsTefCred2", elConsTefCred2_1, elConsTefCred4, elConsTefCred13, "com.fensaro.oper.pos.MicLeituraCartaoTEF");
				// Entry of "041.3" is the card-reader enable step; unlike "041.2" there is no
				// value prompt before it.
				ElementoFluxo elConsTefCred1 = new ElementoFluxo("elConsTefCred1", elConsTefCred2,null, elConsTefCred13, "com.fensaro.oper.pos.MicHabilitaLeitorCartao");
				
				// Registered as "041.3"; used in estadoDisponivel and estadoRecebimento, bound to
				// tecla[46].
				eventoAux = new MacroOperacao("041.3", elConsTefCred1,"Recebimento cdc",16);
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}

				// Pre-authorization "041.4": after sending (elPreAut8) it prints the TEF coupon
				// and confirms, and every path ends through elPreAut10 (MicZeraTEF) at the
				// previous screen.
				ElementoFluxo elPreAut13_1 = new ElementoFluxo("elPreAut13_1",null,null,null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elPreAut13 = new ElementoFluxo("elPreAut13",elPreAut13_1,null,null,"com.fensaro.oper.pos.MicExibeUltimaTela");
				ElementoFluxo elPreAut10 = new ElementoFluxo("elPreAut10",elPreAut13, null,null, "com.fensaro.oper.pos.MicZeraTEF");
				ElementoFluxo elPreAut8_2 = new ElementoFluxo("elPreAut8_2",elPreAut10, elPreAut10,elPreAut10, "com.fensaro.oper.pos.MicConfirmacaoTEF");
				ElementoFluxo elPreAut8_1 = new ElementoFluxo("elPreAut8_1",elPreAut8_2, elPreAut10,elPreAut10, "com.fensaro.oper.pos.MicImprimeCupomTEF");
				ElementoFluxo elPreAut8 = new ElementoFluxo("elPreAut8",elPreAut8_1, elPreAut10,elPreAut10, "com.fensaro.oper.pos.MicEnviaTransacaoConsultaParcelas");
				// Prompt chain: last four digits, CVV2, service fee, boarding fee and PIN; each
				// second link goes to elPreAut10.
				ElementoFluxo elPreAut7_3 = new ElementoFluxo("elPreAut7_3", elPreAut8, elPreAut10,null, "com.fensaro.oper.pos.MicLeituraSenhaCartaoTEF");
				ElementoFluxo elPreAut7_2 = new ElementoFluxo("elPreAut7_2", elPreAut7_3, elPreAut10,null, "com.fensaro.oper.pos.MicLeituraTaxaEmbarque");
				ElementoFluxo elPreAut7_1 = new ElementoFluxo("elPreAut7_1", elPreAut7_2, elPreAut10,null, "com.fensaro.oper.pos.MicLeituraTaxaServico");
				ElementoFluxo elPreAut7 = new ElementoFluxo("elPreAut7", elPreAut7_1, elPreAut10,null, "com.fensaro.oper.pos.MicLeituraCVV2");
				ElementoFluxo elPreAut6 = new ElementoFluxo("eelPreAut6", elPreAut7, elPreAut10, null, "com.fensaro.oper.pos.MicLeitura4UltimosDigitosCartao");
				ElementoFluxo elPreAut5 = new ElementoFluxo("eelPreAut5", elPreAut6, elPreAut13, elPreAut13,"com.fensaro.oper.pos.MicInicioTransacaoPreAutorizacao");
				ElementoFluxo elPreAut4 = new ElementoFluxo("elPreAut4", elPreAut13, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elPreAut3 = new ElementoFluxo("elPreAut3", elPreAut5, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elPreAut2_1 = new ElementoFluxo("elPreAut2_1", elPreAut3, elPreAut4,elPreAut4,"com.fensaro.oper.pos.MicLeituraDataValidadeCartao");
				ElementoFluxo elPreAut2 = new ElementoFluxo("elPreAut2", elPreAut2_1, elPreAut4, elPreAut13, "com.fensaro.oper.pos.MicLeituraCartaoTEF");
				ElementoFluxo elPreAut1 = new ElementoFluxo("elPreAut1", elPreAut2,null, elPreAut13, "com.fensaro.oper.pos.MicHabilitaLeitorCartao");
				// Entry: MicLeituraValorTransacaoTEF, then the card reader, expiry date and
				// MicInicioTransacaoPreAutorizacao.
				ElementoFluxo elPreAut0 = new ElementoFluxo("elPreAut0", elPreAut1,elPreAut13, elPreAut13, "com.fensaro.oper.pos.MicLeituraValorTransacaoTEF");
				
				// Registered as "041.4"; used in estadoDisponivel only, bound to tecla[47].
				eventoAux = new MacroOperacao("041.4", elPreAut0,"Pre-autorizacao",17);
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}

				CSIDebug.println("Recebimento tef credito magnetico");
				// Credit card TEF receipt "042". It reuses elRecTefDeb10, elRecTefDeb10_1 and
				// elRecTefDeb11 from "041", so both flows undo and return through the same
				// objects.
				ElementoFluxo elRecTefCred11 = new ElementoFluxo("elRecTefCred11", null,null,elRecTefDeb10_1, "com.fensaro.oper.pos.MicVerificaParcelas");
				ElementoFluxo elRecTefCred10 = new ElementoFluxo("elRecTefCred10", elRecTefCred11,elRecTefDeb10_1,elRecTefDeb10_1, "com.fensaro.oper.pos.MicEnviaTransTEFCartao");
				// Prompt chain from elRecTefCred6: last four digits, CVV2, number of instalments,
				// plan type, service fee, boarding fee, withdrawal value and PIN, each undoing
				// through elRecTefDeb10.
				ElementoFluxo elRecTefCred9_4 = new ElementoFluxo("elRecTefCred9_4", elRecTefCred10, elRecTefDeb10,null, "com.fensaro.oper.pos.MicLeituraSenhaCartaoTEF");
				ElementoFluxo elRecTefCred9_3 = new ElementoFluxo("elRecTefCred9_3", elRecTefCred9_4, elRecTefDeb10,null, "com.fensaro.oper.pos.MicLeituraValorSaque");
				ElementoFluxo elRecTefCred9_2 = new ElementoFluxo("elRecTefCred9_2", elRecTefCred9_3, elRecTefDeb10,null, "com.fensaro.oper.pos.MicLeituraTaxaEmbarque");
				ElementoFluxo elRecTefCred9_1 = new ElementoFluxo("elRecTefCred9_1", elRecTefCred9_2, elRecTefDeb10,null, "com.fensaro.oper.pos.MicLeituraTaxaServico");
				ElementoFluxo elRecTefCred9 = new ElementoFluxo("elRecTefCred9", elRecTefCred9_1, elRecTefDeb10,null, "com.fensaro.oper.pos.MicLeituraTipoPlanoTEFCredito");
				ElementoFluxo elRecTefCred8 = new ElementoFluxo("elRecTefCred8", elRecTefCred9, elRecTefDeb10,null, "com.fensaro.oper.pos.MicLeituraNumParcelasTEFCredito");
				ElementoFluxo elRecTefCred7 = new ElementoFluxo("elRecTefCred7", elRecTefCred8, elRecTefDeb10, null, "com.fensaro.oper.pos.MicLeituraCVV2");
				
				ElementoFluxo elRecTefCred6 = new ElementoFluxo("elRecTefCred6", elRecTefCred7, elRecTefDeb10, null, "com.fensaro.oper.pos.MicLeitura4UltimosDigitosCartao");
				ElementoFluxo elRecTefCred5 = new ElementoFluxo("elRecTefCred5", elRecTefCred6, elRecTefDeb11, elRecTefDeb11, "com.fensaro.oper.pos.MicInicioTransacaoTEFCreditoMag");
				ElementoFluxo elRecTefCred4 = new ElementoFluxo("elRecTefCred4", elRecTefDeb11, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elRecTefCred3 = new ElementoFluxo("elRecTefCred3", elRecTefCred5, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				// elRecTefCred2_5 reads the expiry date; both alternative links disable the reader
				// at elRecTefCred4 and return.
				ElementoFluxo elRecTefCred2_5 = new ElementoFluxo("elRecTefCred2_5", elRecTefCred3, elRecTefCred4,elRecTefCred4,"com.fensaro.oper.pos.MicLeituraDataValidadeCartao");
				ElementoFluxo elRecTefCred2 = new ElementoFluxo("elRecTefCred2", elRecTefCred2_5, elRecTefCred4, elRecTefDeb11, "com.fensaro.oper.pos.MicLeituraCartaoTEF");
				ElementoFluxo elRecTefCred1 = new ElementoFluxo("elRecTefCred1", elRecTefCred2, null, elRecTefDeb11, "com.fensaro.oper.pos.MicHabilitaLeitorCartao");
				// Entry: MicVerificaAcatamento; its second link goes to the instalment check
				// elRecTefCred11, which setAlternativaUm points back to this entry.
				ElementoFluxo elRecTefCred0 = new ElementoFluxo("elRecTefCred0", elRecTefCred1,elRecTefCred11, elRecTefDeb11, "com.fensaro.oper.pos.MicVerificaAcatamento");
				elRecTefCred11.setAlternativaUm(elRecTefCred0);
				
				// insereMacForma links the form keyed 11 to "042".
				eventoAux = new MacroOperacao("042", elRecTefCred0,"Recebimento TEF Cartao Credito",17);
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				
				CSIDebug.println("Montando receb a vista sem forma");
				// ParametroMacroPlanoRecMoeda holds two integer keys (ChaveInteira, null when
				// absent), a currency key and the start and end steps elInicio and elFim. Each
				// receipt key below gets its own parameter object; only these values differ
				// between them.
				ParametroMacroPlanoRecMoeda parametro = new ParametroMacroPlanoRecMoeda(false,"A vista s forma", new ChaveInteira(22), null, new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
				// "3081" enters at elInicio with the parameter above; the following receipt keys
				// share elInicio as entry, so changing elInicio's graph changes all of them.
				eventoAux = new MacroOperacao("3081", elInicio,parametro,15);
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				eventoAux.setPrecisaLimite(false);

				CSIDebug.println("Montando receb em dinheiro");
				// "3013" parameter: integer keys 2 and 1 and the default currency
				// MoedaSimples.COD_MOEDA_PADRAO.
				parametro = new ParametroMacroPlanoRecMoeda(
						false,
						"Recebimento Dinheiro", 
						new ChaveInteira(2), 
						new ChaveInteira(1), 
						new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
						elInicio, 
						elFim
					);
				// "3013" is used from estadoRecebimento and estadoRecebPagamentoTitulo to
				// estadoDisponivel, both with access levels, bound to tecla[3].
				eventoAux = new MacroOperacao("3013", elInicio,parametro,15);
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				eventoAux.setPrecisaLimite(false);
				
				CSIDebug.println("Montando receb em cheque ",5);
				// "3014" parameter: integer keys 2 and 2, default currency.
				parametro = new ParametroMacroPlanoRecMoeda(
						false,
						"Recebimento Cheque", 
						new ChaveInteira(2), 
						new ChaveInteira(2), 
						new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
						elInicio, 
						elFim
					);
				// "3014" is bound to tecla[10] in both receipt states.
				eventoAux = new MacroOperacao("3014", elInicio,parametro,15);
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				eventoAux.setPrecisaLimite(false);
				
				CSIDebug.println("Montando receb em cheque pre");
				// "3015" parameter: first integer key null, second 7, default currency.
				parametro = new ParametroMacroPlanoRecMoeda(
						false,
						"Recebimento Cheque-Pré", 
						null, 
						new ChaveInteira(7), 
						new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
						elInicio, 
						elFim
					);
				// "3015" is bound to tecla[11] in both receipt states.
				eventoAux = new MacroOperacao("3015", elInicio,parametro,15);
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				eventoAux.setPrecisaLimite(false);
				
				CSIDebug.println("Montando receb em cheque pre com plano fixo");
				// "3017" parameter: integer keys 80 and 7.
				parametro = new ParametroMacroPlanoRecMoeda(
						false,
						"Recebimento Cheque-Pré com Plano Fixo", 
						new ChaveInteira(80), 
						new ChaveInteira(7), 
						new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
						elInicio, 
						elFim
					);
				// "3017" is used only from estadoRecebPagamentoTitulo in the transition table,
				// bound to tecla[26].
				eventoAux = new MacroOperacao("3017", elInicio,parametro,15);
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				eventoAux.setPrecisaLimite(false);
				
				CSIDebug.println("Montando receb em Tef Debito");
				// "3021" parameter: first integer key null, second 9.
				parametro = new ParametroMacroPlanoRecMoeda(
						false,
						"Recebimento TEF Magnético", 
						null, 
						new ChaveInteira(9), 
						new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
						elInicio, 
						elFim
					);
				// "3021" is bound to tecla[22] in both receipt states.
				eventoAux = new MacroOperacao("3021", elInicio,parametro,15);
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				eventoAux.setPrecisaLimite(false);
				
				CSIDebug.println("Montando receb cdc");
				// "3021.1" parameter: integer keys 2 and 16.
				parametro = new ParametroMacroPlanoRecMoeda(
						false,
						"Recebimento CDC", 
						new ChaveInteira(2), 
						new ChaveInteira(16), 
						new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
						elInicio, 
						elFim
					);
				// "3021.1" is used from estadoRecebimento only, bound to tecla[45].
				eventoAux = new MacroOperacao("3021.1", elInicio,parametro,15);
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				eventoAux.setPrecisaLimite(false);
				
				CSIDebug.println("Montando receb em Tef Credito");
				// "3022" parameter: integer keys 2 and 11.
				parametro = new ParametroMacroPlanoRecMoeda(
						false,
						"Recebimento Tef Credito", 
						new ChaveInteira(2), 
						new ChaveInteira(11), 
						new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
						elInicio, 
						elFim
					);
				// "3022" is bound to tecla[23] in both receipt states.
				eventoAux = new MacroOperacao("3022", elInicio,parametro,15);
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				eventoAux.setPrecisaLimite(false);
				
				CSIDebug.println("Montando receb em Cartao Off");
				// "3023" parameter: integer keys 2 and 21.
				parametro = new ParametroMacroPlanoRecMoeda(
						false,
						"Recebimento Cartao off-line", 
						new ChaveInteira(2), 
						new ChaveInteira(21), 
						new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
						elInicio, 
						elFim
					);
				// "3023" is bound to tecla[25] in both receipt states.
				eventoAux = new MacroOperacao("3023", elInicio,parametro,15);
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				
				CSIDebug.println("Montando receb em TEF Pre Datado");
				// "3026" parameter: first integer key null, second 9, the same keys as "3021"
				// under another operation key.
				parametro = new ParametroMacroPlanoRecMoeda(
						false,
						"Recebimento Tef Pre", 
						null, 
						new ChaveInteira(9), 
						new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
						elInicio, 
						elFim
					);
				// "3026" is bound to tecla[24] in both receipt states.
				eventoAux = new MacroOperacao("3026", elInicio,parametro,15);
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				
				CSIDebug.println("Montando devolucao ",5);
				// "3028" parameter: integer keys 2 and 25.
				parametro = new ParametroMacroPlanoRecMoeda(
						false,
						"Devolucao", 
						new ChaveInteira(2), 
						new ChaveInteira(25), 
						new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
						elInicio, 
						elFim
					);
				// "3028" is used from estadoRecebimento only, bound to tecla[38].
				eventoAux = new MacroOperacao("3028", elInicio,parametro,15);
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				
				//Adicionando a macro operacao de recebimento em moeda estrangeira.
				CSIDebug.println("Montando receb em dinheiro - dólar");
				// Same integer keys as "3013" but with the currency key "002" instead of the
				// default currency.
				parametro = new ParametroMacroPlanoRecMoeda(false, "Recebimento Dólar", new ChaveInteira(2), new ChaveInteira(1), new ChaveString("002"), elInicio, elFim);
				// "3024" has no access levels in the transition table; it is bound to tecla[14] in
				// both receipt states.
				eventoAux = new MacroOperacao("3024", elInicio,parametro,15);
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				
				CSIDebug.println("Montando receb em dinheiro - euro");
				// Same integer keys as "3013" with the currency key "004".
				parametro = new ParametroMacroPlanoRecMoeda(false, "Recebimento Euro", new ChaveInteira(2), new ChaveInteira(1), new ChaveString("004"), elInicio, elFim);
				// "3025" is bound to tecla[15] in both receipt states.
				eventoAux = new MacroOperacao("3025", elInicio,parametro,15);
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				
				CSIDebug.println("Recebimento Financiamento");
				// Financing receipt "045". elRecFinanc97 (MicVoltaRecebimentoSubtotal) returns to
				// elConsValor or runs the subtotal; elRecFinanc96 undoes the TEF transaction
				// before it.
				ElementoFluxo elRecFinanc99 = new ElementoFluxo("elRecFinanc99",null,null,null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elRecFinanc98 = new ElementoFluxo("elRecFinanc98",elRecFinanc99,null,null,"com.fensaro.oper.pos.MicSubTotalizacao");
				ElementoFluxo elRecFinanc97 = new ElementoFluxo("elRecFinanc97", elConsValor, elRecFinanc98, null, "com.fensaro.oper.pos.MicVoltaRecebimentoSubtotal");
				ElementoFluxo elRecFinanc96 = new ElementoFluxo("elRecFinanc96",elRecFinanc97, null,null, "com.fensaro.oper.pos.MicDesfazTransacaoTEF");
				new ElementoFluxo("elRecFinanc95", elRecFinanc97, null,null,"com.fensaro.oper.pos.MicZeraUltimoTEF");
				// elRecFinanc7 (MicDefault) has no links and ends the financing once the
				// transaction is accepted, either directly from elRecFinanc4 or after the forced
				// send elRecFinanc6.
				ElementoFluxo elRecFinanc7 = new ElementoFluxo("elRecFinanc7",null,null,null,"com.fensaro.oper.pos.MicDefault");
				ElementoFluxo elRecFinanc6 = new ElementoFluxo("elRecFinanc6",elRecFinanc7,elRecFinanc96,elRecFinanc96, "com.fensaro.oper.pos.MicEnviaTransFinanciamentoForcado");
				ElementoFluxo elRecFinanc5 = new ElementoFluxo("elRecFinanc5",elRecFinanc6,elRecFinanc96,null, "com.fensaro.oper.pos.MicAutorizacao");
				// elRecFinanc4 sends the financing: success ends at elRecFinanc7, its second link
				// asks for authorization (elRecFinanc5 → forced send elRecFinanc6), its last link
				// undoes.
				ElementoFluxo elRecFinanc4 = new ElementoFluxo("elRecFinanc4",elRecFinanc7,elRecFinanc5,elRecFinanc96, "com.fensaro.oper.pos.MicEnviaTransFinanciamento");
				ElementoFluxo elRecFinanc1  = new ElementoFluxo("elRecFinanc1",elRecFinanc4,elRecFinanc97,elRecFinanc97, "com.fensaro.oper.pos.MicLeituraIdCliente");
				// elRecFinanc1_0 reads the customer from the order and falls back to typing it at
				// elRecFinanc1 on its second link; both continue to the send step.
				ElementoFluxo elRecFinanc1_0  = new ElementoFluxo("elRecFinanc1_0",elRecFinanc4,elRecFinanc1,elRecFinanc97, "com.fensaro.oper.pos.MicLeituraIdClientePedido");
				ElementoFluxo elRecFinanc0 = new ElementoFluxo("elRecFinanc0",elRecFinanc1_0,elRecFinanc97,elRecFinanc97, "com.fensaro.oper.pos.MicVerificaAcatamento");
				
				// Registered as "045" with the trailing integer 19.
				eventoAux = new MacroOperacao("045", elRecFinanc0,"Recebimento Financiamento",19);
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}

				CSIDebug.println("Montando Financiamento");
				// "3027" parameter: first integer key null, second 10.
				parametro = new ParametroMacroPlanoRecMoeda(false, "Recebimento Financiamento", null, new ChaveInteira(10), new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
				// "3027" is used from estadoRecebimento only, with access levels, bound to
				// tecla[12].
				eventoAux = new MacroOperacao("3027", elInicio,parametro,15);
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				eventoAux.setPrecisaLimite(false);
				
				CSIDebug.println("Montando o início de pagamento de contas...");
				// Bill-payment start "3066", with the same shape as the sale start:
				// critical-period check, printer-release detour iniciopgconta5 → 7 → 9 looping
				// back to the entry, and iniciopgconta11/12 as exit.
				ElementoFluxo elInicioPagtoConta12 = new ElementoFluxo("iniciopgconta12",null,null,null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elInicioPagtoConta11 = new ElementoFluxo("iniciopgconta11",elInicioPagtoConta12,null,null,"com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo elInicioPagtoConta9 = new ElementoFluxo("iniciopgconta9",null,null,null,"com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elInicioPagtoConta7 = new ElementoFluxo("iniciopgconta7",elInicioPagtoConta9,null,elInicioPagtoConta11,"com.fensaro.oper.pos.MicLiberaImpressoraVenda");
				ElementoFluxo elInicioPagtoConta5 = new ElementoFluxo("iniciopgconta5",elInicioPagtoConta7,elInicioPagtoConta11,elInicioPagtoConta11,"com.fensaro.oper.pos.MicAutorizacao");
				// iniciopgconta2 (MicInicioPagamentoTitulo) has no first link, so a successful
				// start ends here.
				ElementoFluxo elInicioPagtoConta2 = new ElementoFluxo("iniciopgconta2",null,null,elInicioPagtoConta11,"com.fensaro.oper.pos.MicInicioPagamentoTitulo");
				// The entry step uses the identifier "initelevenda0".
				ElementoFluxo elInicioPagtoConta0 = new ElementoFluxo("initelevenda0",elInicioPagtoConta2, elInicioPagtoConta5, elInicioPagtoConta11, "com.fensaro.oper.pos.MicVerificaPeriodoCritico");
				elInicioPagtoConta9.setOpcaoDefault(elInicioPagtoConta0);
				
				// Registered as "3066"; the transition goes from estadoDisponivel to
				// estadoPagamentoTitulo, bound to tecla[41].
				eventoAux = new MacroOperacao("3066", elInicioPagtoConta0,"Inicio de Pagamento de Conta");
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				
				CSIDebug.println("Montando o pagamento de contas...");
				
				// Bill-payment flow "3067". pgtitulos97 (MicVoltaPagamento) → 98
				// MicExibeTelaPagamento → 99 is the unwind used by nearly every step of both
				// branches.
				ElementoFluxo elPagtoTitulos99 = new ElementoFluxo("pgtitulos99",null,null,null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elPagtoTitulos98 = new ElementoFluxo("pgtitulos98",elPagtoTitulos99,null,null,"com.fensaro.oper.pos.MicExibeTelaPagamento");
				ElementoFluxo elPagtoTitulos97 = new ElementoFluxo("pgtitulos97",elPagtoTitulos98,null,null,"com.fensaro.oper.pos.MicVoltaPagamento");
				// pgtitulos95 (MicSubTotalizacaoPagamento) has no first link and ends the flow
				// once the titles are closed at pgtitulos94.
				ElementoFluxo elPagtoTitulos95 = new ElementoFluxo("pgtitulos95",null, elPagtoTitulos97, elPagtoTitulos97, "com.fensaro.oper.pos.MicSubTotalizacaoPagamento");
				ElementoFluxo elPagtoTitulos94 = new ElementoFluxo("pgtitulos94",elPagtoTitulos95, elPagtoTitulos97, elPagtoTitulos97, "com.fensaro.oper.pos.MicFimPagamentoTitulos");
				ElementoFluxo elPagtoTitulos92 = new ElementoFluxo("pgtitulos92",elPagtoTitulos94, null, elPagtoTitulos97, "com.fensaro.oper.pos.MicAutorizacao");
				// pgtitulos91 (MicNegociaJuros) either asks for authorization (pgtitulos92) or
				// goes straight to closing (pgtitulos94); setAlternativaUm lets pgtitulos92 return
				// to the negotiation.
				ElementoFluxo elPagtoTitulos91 = new ElementoFluxo("pgtitulos91",elPagtoTitulos92, elPagtoTitulos94, elPagtoTitulos97, "com.fensaro.oper.pos.MicNegociaJuros");
				elPagtoTitulos92.setAlternativaUm(elPagtoTitulos91);
				// Branch for all titles of a customer: read the customer ID, MicConsultaCliente,
				// MicProcessaTitulosCliente, MicExibeTitulos, then interest negotiation; each step
				// sends both alternative links to pgtitulos97.
				ElementoFluxo elPagtoTitulos3 = new ElementoFluxo("pgtitulos3",elPagtoTitulos91, elPagtoTitulos97, elPagtoTitulos97, "com.fensaro.oper.pos.MicExibeTitulos");
				ElementoFluxo elPagtoTitulos2 = new ElementoFluxo("pgtitulos2",elPagtoTitulos3, elPagtoTitulos97, elPagtoTitulos97, "com.fensaro.oper.pos.MicProcessaTitulosCliente");
				ElementoFluxo elPagtoTitulos1 = new ElementoFluxo("pgtitulos1",elPagtoTitulos2, elPagtoTitulos97, elPagtoTitulos97, "com.fensaro.oper.pos.MicConsultaCliente");
				ElementoFluxo elPagtoTitulos0 = new ElementoFluxo("pgtitulos0",elPagtoTitulos1, elPagtoTitulos97, elPagtoTitulos97, "com.fensaro.oper.pos.MicLeituraIdCliente");
				
				// Branch for single titles: pgtitulo0 reads the customer, pgtitulo1 asks for a
				// title number, pgtitulo2 and pgtitulo3 look it up, pgtitulo4 shows it.
				// pgtitulo1's second link leaves to the interest negotiation of the other branch.
				ElementoFluxo elPagtoTitulo4 = new ElementoFluxo("pgtitulo4",null, elPagtoTitulos97, elPagtoTitulos97, "com.fensaro.oper.pos.MicExibeTitulo");
				ElementoFluxo elPagtoTitulo3 = new ElementoFluxo("pgtitulo3", elPagtoTitulo4, null, elPagtoTitulos97, "com.fensaro.oper.pos.MicProcessaTitulosCliente");
				ElementoFluxo elPagtoTitulo2 = new ElementoFluxo("pgtitulo2", elPagtoTitulo3, elPagtoTitulos97, elPagtoTitulos97, "com.fensaro.oper.pos.MicConsultaCliente");
				ElementoFluxo elPagtoTitulo1 = new ElementoFluxo("pgtitulo1", elPagtoTitulo2, elPagtoTitulos91, elPagtoTitulos97, "com.fensaro.oper.pos.MicSolicitaNumeroTitulo");
				ElementoFluxo elPagtoTitulo0 = new ElementoFluxo("pgtitulo0", elPagtoTitulo1, elPagtoTitulos97, elPagtoTitulos97, "com.fensaro.oper.pos.MicLeituraIdCliente");
				// These setters return pgtitulo4, pgtitulo3 and pgtitulo2 to the title-number
				// prompt, so titles are added one at a time, and give pgtitulo1 a way back to
				// reading the customer.
				elPagtoTitulo4.setOpcaoDefault(elPagtoTitulo1);
				elPagtoTitulo3.setAlternativaUm(elPagtoTitulo1);
				elPagtoTitulo2.setAlternativaUm(elPagtoTitulo1);
				elPagtoTitulo1.setAlternativaDois(elPagtoTitulo0);
				
				// Entry: MicSolicitaOpcaoPagtoTitulos chooses the all-titles branch, the
				// single-title branch, or the unwind.
				ElementoFluxo elPagtoConta = new ElementoFluxo("pgconta", elPagtoTitulos0, elPagtoTitulo0, elPagtoTitulos97, "com.fensaro.oper.pos.MicSolicitaOpcaoPagtoTitulos");
				
				// Registered as "3067"; the transition goes from estadoPagamentoTitulo to
				// estadoSubTotalPagamentoTitulo with access levels, bound to tecla[0].
				eventoAux = new MacroOperacao("3067", elPagtoConta,"Pagamento de Conta");
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				
				CSIDebug.println("Volta de Pagamento de Conta");
				// "3069": MicVoltaPagamento then the available screen; the transition goes from
				// estadoPagamentoTitulo to estadoDisponivel, bound to tecla[1].
				ElementoFluxo elVoltaPagtoConta1 = new ElementoFluxo("vpgconta1",null,null,null,"com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo elVoltaPagtoConta0 = new ElementoFluxo("vpgconta0",elVoltaPagtoConta1,null,null, "com.fensaro.oper.pos.MicVoltaPagamento");
				eventoAux = new MacroOperacao("3069", elVoltaPagtoConta0,"Volta de Pagamento de Conta");
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				
				CSIDebug.println("Montando totalizacao de pagamento ");
				// Payment totalizing "3076": totpag0 disables the scanner, totpag1 totals and
				// totpag2 zeroes TEF before totpag3 shows the other-currency value; totpag1 and
				// totpag2 fall back to totpag4 MicVoltaPagamento.
				ElementoFluxo elTotalPagam5 = new ElementoFluxo("totpag5",null,null,null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elTotalPagam4 = new ElementoFluxo("totpag4",elTotalPagam5,elTotalPagam5,null,"com.fensaro.oper.pos.MicVoltaPagamento");
				ElementoFluxo elTotalPagam3 = new ElementoFluxo("totpag3",null,null,null,"com.fensaro.oper.pos.MicExibeValorOutraMoeda");
				ElementoFluxo elTotalPagam2 = new ElementoFluxo("totpag2",elTotalPagam3,null,elTotalPagam4, "com.fensaro.oper.pos.MicZeraTEF");
				ElementoFluxo elTotalPagam1 = new ElementoFluxo("totpag1",elTotalPagam2,null,elTotalPagam4,"com.fensaro.oper.pos.MicTotalizacaoPagamento");
				ElementoFluxo elTotalPagam0 = new ElementoFluxo("totpag0",elTotalPagam1,null, null, "com.fensaro.oper.pos.MicDesabilitaScanner");
				// Registered as "3076"; used from estadoSubTotalPagamentoTitulo to
				// estadoRecebPagamentoTitulo, bound to tecla[2] and tecla[21].
				eventoAux = new MacroOperacao("3076", elTotalPagam0,"Totalizacao de Pagamento");
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				
				CSIDebug.println("Montando desistencia de totalizacao de pagamento");
				// "3077": MicVoltaPagamento then MicExibeTelaPagamento; used from
				// estadoSubTotalPagamentoTitulo back to estadoPagamentoTitulo, bound to tecla[1].
				ElementoFluxo elDesTotalPagam2 = new ElementoFluxo("desTotalPagam2",null,null,null,"com.fensaro.oper.pos.MicExibeTelaPagamento");
				ElementoFluxo elDesTotalPagam1 = new ElementoFluxo("desTotalPagam1",elDesTotalPagam2,null,null, "com.fensaro.oper.pos.MicVoltaPagamento");
				eventoAux = new MacroOperacao("3077", elDesTotalPagam1,"Desiste de Totalizacao de Pagamento");
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				
				CSIDebug.println("Cancela o cupom atual...");
				// Current-payment cancellation "3078": confirm, show the cancellation screen,
				// authorize, disable the reader, then MicVoltaRecebimentoPagamento, which sends
				// all three links to the available screen. The confirmation and authorization fall
				// back to cancPa98, the other-currency display.
				ElementoFluxo elCancPagtoAtual99 = new ElementoFluxo("cancPa99",null,null,null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elCancPagtoAtual98 = new ElementoFluxo("cancPa98",elCancPagtoAtual99,null, null,"com.fensaro.oper.pos.MicExibeValorOutraMoeda");
				ElementoFluxo elCancPagtoAtual5 = new ElementoFluxo("cancPa5",null,null,null,"com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo elCancPagtoAtual4 = new ElementoFluxo("cancPa4",elCancPagtoAtual5,elCancPagtoAtual5,elCancPagtoAtual5,"com.fensaro.oper.pos.MicVoltaRecebimentoPagamento");
				ElementoFluxo elCancPagtoAtual3 = new ElementoFluxo("cancPa3",elCancPagtoAtual4,null,null,"com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elCancPagtoAtual2 = new ElementoFluxo("cancPa2",elCancPagtoAtual3,elCancPagtoAtual98,elCancPagtoAtual98,"com.fensaro.oper.pos.MicAutorizacao");
				ElementoFluxo elCancPagtoAtual1 = new ElementoFluxo("cancPa1",elCancPagtoAtual2,null,null,"com.fensaro.oper.pos.MicExibeTelaCancelamento");
				ElementoFluxo elCancPagtoAtual = new ElementoFluxo("cancPa",elCancPagtoAtual1,null,elCancPagtoAtual98,"com.fensaro.oper.pos.MicConfirmaOperacao");
				// Registered as "3078"; used from estadoRecebPagamentoTitulo to estadoDisponivel
				// with access levels, bound to tecla[19] and tecla[28].
				eventoAux = new MacroOperacao("3078", elCancPagtoAtual,"Cancelamento do Pagamento Atual");
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}

				CSIDebug.println("Montando recebimento parcial de pagamento ");
				// Partial payment receipt "3079": confirm, authorize, then
				// MicInicioRecebimentoParcial, which hands over to the receipt confirmation
				// dispatcher elDefineConfRec on its first link.
				ElementoFluxo elRecParcialPagam99 = new ElementoFluxo("recParcPgto99",null,null,null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elRecParcialPagam98 = new ElementoFluxo("recParcPgto98",elRecParcialPagam99,null,null,"com.fensaro.oper.pos.MicExibeValorOutraMoeda");
				ElementoFluxo elRecParcialPagam2 = new ElementoFluxo("recParcPgto2", elDefineConfRec, elRecParcialPagam98, elRecParcialPagam98,"com.fensaro.oper.pos.MicInicioRecebimentoParcial");
				ElementoFluxo elRecParcialPagam1 = new ElementoFluxo("recParcPgto1",elRecParcialPagam2, elRecParcialPagam98, elRecParcialPagam98,"com.fensaro.oper.pos.MicAutorizacao");
				ElementoFluxo elRecParcialPagam0 = new ElementoFluxo("recParcPgto0", elRecParcialPagam1, null, elRecParcialPagam98, "com.fensaro.oper.pos.MicConfirmaOperacao");
				// Registered as "3079"; used from estadoRecebPagamentoTitulo to estadoDisponivel
				// with access levels, bound to tecla[2] and tecla[21].
				eventoAux = new MacroOperacao("3079", elRecParcialPagam0,"Recebimento Parcial de Pagamento");
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				
				CSIDebug.println("Inicio de cancelamento de qualquer item...");
				// Item-cancellation start "3043": MicVerificaPodeCancelarItem, authorization,
				// reader disable, then MicIniciaCancelamentoItem, which has no first link; the
				// check and the authorization fall back to inicanc5 MicExibeTelaVenda.
				ElementoFluxo elInicioCancel6 = new ElementoFluxo("inicanc6",null,null,null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elInicioCancel5 = new ElementoFluxo("inicanc5",elInicioCancel6,null,null, "com.fensaro.oper.pos.MicExibeTelaVenda");
				ElementoFluxo elInicioCancel4 = new ElementoFluxo("inicanc4",null,null,elInicioCancel5, "com.fensaro.oper.pos.MicIniciaCancelamentoItem");
				ElementoFluxo elInicioCancel3 = new ElementoFluxo("inicanc3",elInicioCancel4,null,null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elInicioCancel2 = new ElementoFluxo("inicanc2",elInicioCancel3,elInicioCancel5,elInicioCancel5, "com.fensaro.oper.pos.MicAutorizacao");
				ElementoFluxo elInicioCancel1 = new ElementoFluxo("inicanc1",elInicioCancel2,elInicioCancel5,elInicioCancel5, "com.fensaro.oper.pos.MicVerificaPodeCancelarItem");
				// Registered as "3043"; the transition goes from estadoVenda to
				// estadoCancelamentoQualquerItem with access levels, bound to tecla[28].
				eventoAux = new MacroOperacao("3043", elInicioCancel1,"Inicia Cancelamento Item");
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				
				eventoAux.setPrecisaLimite(false);

				CSIDebug.println("Desistência de cancelamento de qualquer item...");
				// descanc1 (MicDesisteCancelamentoItem) is the entry of "3044" and also the
				// fall-back of the cancel steps in "3045" and "3074", which link to this same
				// object.
				ElementoFluxo elDesCancel2 = new ElementoFluxo("descanc2",null,null,null, "com.fensaro.oper.pos.MicExibeTelaVenda");
				ElementoFluxo elDesCancel1 = new ElementoFluxo("descanc1",elDesCancel2,null,elDesCancel2, "com.fensaro.oper.pos.MicDesisteCancelamentoItem");
				// Registered as "3044"; the transition goes from estadoCancelamentoQualquerItem
				// back to estadoVenda, bound to tecla[1].
				eventoAux = new MacroOperacao("3044", elDesCancel1,"Desiste Cancelamento Item");
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				
				CSIDebug.println("Cancelamento de qualquer item...");
				ElementoFluxo elCancelItem4 = new ElementoFluxo("cancitem4",null,null,null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elCancelItem3 = new ElementoFluxo("cancitem3",null,null,null, "com.fensaro.oper.pos.MicExibeCancelamento");
				// cancitem2 (MicCancelaVendaItem) continues to MicExibeCancelamento or, on either
				// alternative link, abandons through descanc1.
				ElementoFluxo elCancelItem2 = new ElementoFluxo("cancitem2",elCancelItem3,elDesCancel1,elDesCancel1, "com.fensaro.oper.pos.MicCancelaVendaItem");
				// cancitem1 (MicCancelamentoItem) has no first link: its second link cancels at
				// cancitem2 and its last link ends at cancitem4.
				ElementoFluxo elCancelItem1 = new ElementoFluxo("cancitem1",null,elCancelItem2,elCancelItem4, "com.fensaro.oper.pos.MicCancelamentoItem");
				ElementoFluxo elCancelItem0 = new ElementoFluxo("cancitem0",elCancelItem1,elCancelItem1,null, "com.fensaro.oper.pos.MicLeProdutoAlfa");
				// Registered as "3045"; the transition goes from estadoCancelamentoQualquerItem to
				// estadoVenda, bound to tecla[0].
				eventoAux = new MacroOperacao("3045", elCancelItem0,"Cancela Item");
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
			
				// Cancellation flow for bill payments, reached from the cancellation flow definition below
				ElementoFluxo elCancPagto13 = new ElementoFluxo("cancpgto13",null,null,null,"com.fensaro.oper.pos.MicAlternativaUm");
				// cancpgto12 (MicExibeTelaDisponivel) then cancpgto13 is the general exit of the
				// payment cancellation; cancpgto11 (MicVoltaCancelamento) reaches it after an
				// unwound cancel.
				ElementoFluxo elCancPagto12 = new ElementoFluxo("cancpgto12",elCancPagto13,null,null,"com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo elCancPagto11 = new ElementoFluxo("cancpgto11",elCancPagto12,null,null, "com.fensaro.oper.pos.MicVoltaCancelamento");
				ElementoFluxo elCancPagto10_1 = new ElementoFluxo("cancpgto10_1",null,null,null,"com.fensaro.oper.pos.MicExibeTelaDisponivel");
				// cancpgto10 (MicFimCancelamento) and elCancPagtoAut both send all three links to
				// cancpgto10_1, the available screen that ends a finished or unauthorized
				// cancellation.
				ElementoFluxo elCancPagto10 = new ElementoFluxo("canpgto10",elCancPagto10_1, elCancPagto10_1,elCancPagto10_1, "com.fensaro.oper.pos.MicFimCancelamento");
				ElementoFluxo elCancPagtoAut = new ElementoFluxo("cancpgtoAut",elCancPagto10_1, elCancPagto10_1,elCancPagto10_1, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				// Proof printing after the cancellation is transmitted: MicAbreComprovante →
				// MicImpComprovanteCancelamento → MicFinalizaComprovante; each sends its
				// alternative links to cancpgto10 so the cancellation is finished either way.
				ElementoFluxo elCancPagtoFimComp = new ElementoFluxo("cancpgtofimcomp", elCancPagto10, elCancPagto10, elCancPagto10, "com.fensaro.oper.pos.MicFinalizaComprovante");
				ElementoFluxo elCancPagtoImpComp = new ElementoFluxo("cancpgtoimpcomp", elCancPagtoFimComp, elCancPagto10, elCancPagto10, "com.fensaro.oper.pos.MicImpComprovanteCancelamento");
				ElementoFluxo elCancPagtoAbreComp = new ElementoFluxo("cancpgtoabrecomp", elCancPagtoImpComp, elCancPagto10, elCancPagto10, "com.fensaro.oper.pos.MicAbreComprovante");
				ElementoFluxo elCancPagto9 = new ElementoFluxo("cancpgto9",elCancPagtoAbreComp, null,null, "com.fensaro.oper.pos.MicTransmiteTransacao");
				// cancpgto7 cancels the payment transaction and cancpgto8 the payment; their
				// second links unwind through cancpgto11, and cancpgto7's last link goes straight
				// to the exit.
				ElementoFluxo elCancPagto8 = new ElementoFluxo("cancpgto8",elCancPagto9, elCancPagto11, elCancPagto11, "com.fensaro.oper.pos.MicCancelaPagamento");
				ElementoFluxo elCancPagto7 = new ElementoFluxo("cancpgto7",elCancPagto8, elCancPagto11, elCancPagto12, "com.fensaro.oper.pos.MicCancelaTransPagamento");
				// cancelaUltTef14 (MicVoltaCancelamentoTEF) is the unwind of the TEF part; it
				// continues to the exit cancpgto12 on its first and last links.
				ElementoFluxo elCancelaUltTransTef14 = new ElementoFluxo("cancelaUltTef14",elCancPagto12,null,elCancPagto12,"com.fensaro.oper.pos.MicVoltaCancelamentoTEF");
				ElementoFluxo elCancelaUltTransTef13 = new ElementoFluxo("cancelaUltTef13",elCancPagto7,null,elCancPagto12, "com.fensaro.oper.pos.MicZeraTEF");
				// cancelaTitulo3 confirms the TEF cancellation and then zeroes TEF at
				// cancelaUltTef13 before cancpgto7 cancels the payment transaction.
				ElementoFluxo elCancelaTitulo3 = new ElementoFluxo("cancelaTitulo3",elCancelaUltTransTef13,elCancelaUltTransTef14,elCancelaUltTransTef14,"com.fensaro.oper.pos.MicConfirmacaoCancelamentoTEF");
				ElementoFluxo elCancelaTitulo2 = new ElementoFluxo("cancelaTitulo2",null,null,elCancelaUltTransTef14,"com.fensaro.oper.pos.MicInicioTransacaoCancPagto");
				// cancelaTitulo1 (MicVerificaPagtoACancelar) continues to the confirmation or, on
				// its second link, starts the cancellation transaction at cancelaTitulo2, whose
				// setters send it back here.
				ElementoFluxo elCancelaTitulo1 = new ElementoFluxo("cancelaTitulo1",elCancelaTitulo3,elCancelaTitulo2,elCancelaUltTransTef14,"com.fensaro.oper.pos.MicVerificaPagtoACancelar");
				elCancelaTitulo2.setAlternativaUm(elCancelaTitulo1);
				elCancelaTitulo2.setOpcaoDefault(elCancelaTitulo1);
				// cancelaUltTef12 (MicVerificaFimCancelamentoTEF) continues to the title check
				// when the TEF part is done; setAlternativaUm sends it back to the proof print
				// cancelaUltTef7 for the next TEF.
				ElementoFluxo elCancelaUltTransTef12 = new ElementoFluxo("cancelaUltTef12",elCancelaTitulo1,elCancelaUltTransTef14,elCancelaUltTransTef14, "com.fensaro.oper.pos.MicVerificaFimCancelamentoTEF");
				ElementoFluxo elCancelaUltTransTef9 = new ElementoFluxo("cancelaUltTef9",elCancelaUltTransTef12,elCancelaUltTransTef12,elCancelaUltTransTef14, "com.fensaro.oper.pos.MicAtualizaTotaisCancTEFEmPagto");
				ElementoFluxo elCancelaUltTransTef8 = new ElementoFluxo("cancelaUltTef8",elCancelaUltTransTef9,elCancelaUltTransTef14,elCancelaUltTransTef14,"com.fensaro.oper.pos.MicConfirmacaoCancelamentoUmTEF");
				ElementoFluxo elCancelaUltTransTef7 = new ElementoFluxo("cancelaUltTef7",elCancelaUltTransTef8,elCancelaUltTransTef14,elCancelaUltTransTef14,"com.fensaro.oper.pos.MicImprimeComprovanteCancTEF");
				elCancelaUltTransTef12.setAlternativaUm(elCancelaUltTransTef7);
				// cancelaUltTef6 (MicVerificaTEFaCancelar) continues to the proof print, or
				// setAlternativaUm sends it back to the card reader at cancelaUltTef2.
				ElementoFluxo elCancelaUltTransTef6 = new ElementoFluxo("cancelaUltTef6",elCancelaUltTransTef7,null,elCancelaUltTransTef14,"com.fensaro.oper.pos.MicVerificaTEFaCancelar");
				ElementoFluxo elCancelaUltTransTef5_1 = new ElementoFluxo("cancelaUltTef5_1",elCancelaUltTransTef6,elCancelaUltTransTef14,elCancelaUltTransTef14,"com.fensaro.oper.pos.MicEnviaTransCancTEF");
				ElementoFluxo elCancelaUltTransTef5 = new ElementoFluxo("cancelaUltTef5",elCancelaUltTransTef5_1,elCancelaUltTransTef14,elCancelaUltTransTef14,"com.fensaro.oper.pos.MicInicioTransacaoCancTEF");
				ElementoFluxo elCancelaUltTransTef4 = new ElementoFluxo("cancelaUltTef4",elCancelaUltTransTef5,elCancelaUltTransTef14,elCancelaUltTransTef14,"com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elCancelaUltTransTef3 = new ElementoFluxo("cancelaUltTef3",elCancelaUltTransTef4,elCancelaUltTransTef14,elCancelaUltTransTef14,"com.fensaro.oper.pos.MicLeituraCartaoCancelamentoTEF");
				ElementoFluxo elCancelaUltTransTef2 = new ElementoFluxo("cancelaUltTef2",elCancelaUltTransTef3,elCancelaUltTransTef14,elCancelaUltTransTef14,"com.fensaro.oper.pos.MicHabilitaLeitorCartao");
				// TEF part, on first links: zero TEF, enable the reader, read the card, disable
				// it, start and send the TEF cancellation, check, print, confirm, update totals
				// and check for more TEFs.
				ElementoFluxo elCancelaUltTransTef1 = new ElementoFluxo("cancelaUltTef1",elCancelaUltTransTef2,elCancelaUltTransTef14,elCancelaUltTransTef14,"com.fensaro.oper.pos.MicZeraTEF");
				elCancelaUltTransTef6.setAlternativaUm(elCancelaUltTransTef2);
				
				// cancpgto5 (MicVerificaPagamentoComTEF) goes straight to the title check when no
				// TEF is involved, to the TEF part on its second link, or to the exit.
				ElementoFluxo elCancPagto5 = new ElementoFluxo("cancpgto5",elCancelaTitulo1,elCancelaUltTransTef1,elCancPagto12,"com.fensaro.oper.pos.MicVerificaPagamentoComTEF");
				// cancpgto3 authorizes the payment cancellation; it is not registered on its own
				// but is the second link of the cancellation dispatcher elDefineFluxoCanc.
				ElementoFluxo elCancPagto3 = new ElementoFluxo("cancpgto3",elCancPagto5, elCancPagtoAut, elCancPagtoAut, "com.fensaro.oper.pos.MicAutorizacao");

				CSIDebug.println("Cancela o último cupom...");
				ElementoFluxo elCancUltTransTef25 = new ElementoFluxo("cancUltTef25",null,null,null,"com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo elCancUltTransTef24 = new ElementoFluxo("cancUltTef24",elCancUltTransTef25,elCancUltTransTef25,elCancUltTransTef25,"com.fensaro.oper.pos.MicZeraTEF");
				ElementoFluxo elCancUltTransTef23 = new ElementoFluxo("cancUltTef23",elCancUltTransTef24,elCancUltTransTef24,elCancUltTransTef24,"com.fensaro.oper.pos.MicDesfazTransacaoTEF");
				ElementoFluxo elCancUltTransTef22 = new ElementoFluxo("cancUltTef22",elCancUltTransTef24,elCancUltTransTef24,elCancUltTransTef23,"com.fensaro.oper.pos.MicConfirmacaoCancelamentoTEF");
				ElementoFluxo elCancUltTransTef21 = new ElementoFluxo("cancUltTef21",elCancUltTransTef22,elCancUltTransTef24,elCancUltTransTef23,"com.fensaro.oper.pos.MicImprimeComprovanteCancTEF");
				ElementoFluxo elCancUltTransTef20 = new ElementoFluxo("cancUltTef20",elCancUltTransTef21,elCancUltTransTef24,elCancUltTransTef23,"com.fensaro.oper.pos.MicEnviaTransCancTEF");
				ElementoFluxo elCancUltTransTef19 = new ElementoFluxo("cancUltTef19",elCancUltTransTef20,elCancUltTransTef24,elCancUltTransTef23,"com.fensaro.oper.pos.MicInicioTransacaoCancTEFGenerico");
				ElementoFluxo elCancUltTransTef18_1 = new ElementoFluxo("cancUltTef18_1",elCancUltTransTef24,elCancUltTransTef24,elCancUltTransTef24,"com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elCancUltTransTef18 = new ElementoFluxo("cancUltTef18",elCancUltTransTef19,null,null,"com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elCancUltTransTef17_1 = new ElementoFluxo("cancUltTef17_1",elCancUltTransTef18,elCancUltTransTef18_1,elCancUltTransTef18_1,"com.fensaro.oper.pos.MicLeituraDataValidadeCartao");
				ElementoFluxo elCancUltTransTef17 = new ElementoFluxo("cancUltTef17",elCancUltTransTef18,elCancUltTransTef18_1,elCancUltTransTef17_1,"com.fensaro.oper.pos.MicLeituraCartaoCancelamentoTEFGenerico");
				ElementoFluxo elCancUltTransTef16 = new ElementoFluxo("cancUltTef16",elCancUltTransTef17,elCancUltTransTef24,null,"com.fensaro.oper.pos.MicHabilitaLeitorCartao");
				ElementoFluxo elCancUltTransTef15 = new ElementoFluxo("cancUltTef15",elCancUltTransTef16,null,null,"com.fensaro.oper.pos.MicZeraTEF");

				// Last-coupon cancellation "3046". cancuc12 (MicExibeTelaDisponivel) then cancuc13
				// is its general exit.
				ElementoFluxo elCancUltCupom13 = new ElementoFluxo("cancuc13",null,null,null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elCancUltCupom12 = new ElementoFluxo("cancuc12",elCancUltCupom13,null,null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
				
				// Printer-release detour: cancuclib1 authorization → cancuclib2
				// MicLiberaImpressoraVenda → cancuclib3 reader disable; all three end at the exit
				// cancuc12.
				ElementoFluxo elCancUltCupomLib3 = new ElementoFluxo("cancuclib3",elCancUltCupom12,elCancUltCupom12,elCancUltCupom12, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elCancUltCupomLib2 = new ElementoFluxo("cancuclib2",elCancUltCupomLib3,elCancUltCupom12,elCancUltCupom12,"com.fensaro.oper.pos.MicLiberaImpressoraVenda");
				ElementoFluxo elCancUltCupomLib1 = new ElementoFluxo("cancuclib1",elCancUltCupomLib2,elCancUltCupom12,elCancUltCupom12, "com.fensaro.oper.pos.MicAutorizacao");
				
				ElementoFluxo elCancUltCupom11 = new ElementoFluxo("cancuc11",elCancUltCupom12,null,null,"com.fensaro.oper.pos.MicVoltaCancelamento");
				ElementoFluxo elCancUltCupom10_1 = new ElementoFluxo("cancuc10_1",null,null,null,"com.fensaro.oper.pos.MicExibeTelaDisponivel");
				// cancuc10 (MicFimCancelamento) and cancucAut send every link to cancuc10_1, the
				// available screen ending a finished or unauthorized cancellation.
				ElementoFluxo elCancUltCupom10 = new ElementoFluxo("cancuc10",elCancUltCupom10_1, elCancUltCupom10_1,elCancUltCupom10_1, "com.fensaro.oper.pos.MicFimCancelamento");
				ElementoFluxo elCancUltCupomAut = new ElementoFluxo("cancucAut",elCancUltCupom10_1, elCancUltCupom10_1,elCancUltCupom10_1, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elCancUltCupom9 = new ElementoFluxo("cancuc9",elCancUltCupom10, null,null, "com.fensaro.oper.pos.MicTransmiteTransacao");
				
				// cancuc7 (MicCancelaUltimoCupom) and cancuc8 (MicCancelaTransVenda) cancel the
				// coupon and the sale transaction; cancuc7's second link finishes at cancuc10,
				// cancuc8's unwinds through cancuc11.
				ElementoFluxo elCancUltCupom8 = new ElementoFluxo("cancuc8",elCancUltCupom9, elCancUltCupom11, elCancUltCupom12, "com.fensaro.oper.pos.MicCancelaTransVenda");
				ElementoFluxo elCancUltCupom7 = new ElementoFluxo("cancuc7",elCancUltCupom8, elCancUltCupom10, elCancUltCupom12, "com.fensaro.oper.pos.MicCancelaUltimoCupom");
				ElementoFluxo elCancUltCupom6 = new ElementoFluxo("cancuc6",elCancUltCupom7,null,elCancUltCupom12,"com.fensaro.oper.pos.MicAtualizaRecebimentos");
				// cancUltTef14 (MicVoltaCancelamentoTEF) is the unwind of the TEF part;
				// cancUltTef14_1 disables the reader before it and is the fall-back of the card
				// reading.
				ElementoFluxo elCancUltTransTef14 = new ElementoFluxo("cancUltTef14",elCancUltCupom12,null,elCancUltCupom12,"com.fensaro.oper.pos.MicVoltaCancelamentoTEF");
				ElementoFluxo elCancUltTransTef14_1 = new ElementoFluxo("cancUltTef14_1",elCancUltTransTef14,elCancUltTransTef14,elCancUltTransTef14, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				// cancUltTef13 zeroes TEF and moves to the coupon part at cancuc6 once every TEF
				// is cancelled.
				ElementoFluxo elCancUltTransTef13 = new ElementoFluxo("cancUltTef13",elCancUltCupom6,null,elCancUltCupom12,"com.fensaro.oper.pos.MicZeraTEF");
				ElementoFluxo elCancUltTransTef12 = new ElementoFluxo("cancUltTef12",elCancUltTransTef13,elCancUltTransTef14,elCancUltTransTef14,"com.fensaro.oper.pos.MicVerificaFimCancelamentoTEF");
				ElementoFluxo elCancUltTransTef11 = new ElementoFluxo("cancUltTef11",elCancUltTransTef12,elCancUltTransTef14,elCancUltTransTef14,"com.fensaro.oper.pos.MicTransmiteTransacao");
				ElementoFluxo elCancUltTransTef10 = new ElementoFluxo("cancUltTef10",elCancUltTransTef11,elCancUltTransTef14,elCancUltTransTef14,"com.fensaro.oper.pos.MicCriaTransCancTEF");
				// cancUltTef8 confirms and cancUltTef9 updates totals; their second links jump to
				// the end check cancUltTef12 and their last links unwind.
				ElementoFluxo elCancUltTransTef9 = new ElementoFluxo("cancUltTef9",elCancUltTransTef10,elCancUltTransTef12,elCancUltTransTef14,"com.fensaro.oper.pos.MicAtualizacaoTotaisCanceladosTEF");
				ElementoFluxo elCancUltTransTef8 = new ElementoFluxo("cancUltTef8",elCancUltTransTef9,elCancUltTransTef12,elCancUltTransTef14,"com.fensaro.oper.pos.MicConfirmacaoCancelamentoTEF");
				ElementoFluxo elCancUltTransTef7_1 = new ElementoFluxo("cancUltTef7_1",null,null,null,"com.fensaro.oper.pos.MicLiberaImpressoraVenda");
				// cancUltTef7 prints the TEF cancellation proof; both alternative links go to
				// cancUltTef7_1, whose three links the next lines point back to cancUltTef7, a
				// print retry after releasing the printer.
				ElementoFluxo elCancUltTransTef7 = new ElementoFluxo("cancUltTef7",elCancUltTransTef8,elCancUltTransTef7_1,elCancUltTransTef7_1,"com.fensaro.oper.pos.MicImprimeComprovanteCancTEF");
				elCancUltTransTef7_1.setOpcaoDefault(elCancUltTransTef7);
				elCancUltTransTef7_1.setAlternativaUm(elCancUltTransTef7);
				elCancUltTransTef7_1.setAlternativaDois(elCancUltTransTef7);
				
				// Returns the end check to the proof print for the next TEF; set here because
				// cancUltTef7 was built after cancUltTef12.
				elCancUltTransTef12.setAlternativaUm(elCancUltTransTef7);
				
				ElementoFluxo elCancUltTransTef6 = new ElementoFluxo("cancUltTef6",elCancUltTransTef7,null,elCancUltTransTef14,"com.fensaro.oper.pos.MicVerificaTEFaCancelar");
				ElementoFluxo elCancUltTransTef5_1 = new ElementoFluxo("cancUltTef5_1",elCancUltTransTef6,elCancUltTransTef14,elCancUltTransTef14,"com.fensaro.oper.pos.MicEnviaTransCancTEF");
				ElementoFluxo elCancUltTransTef5 = new ElementoFluxo("cancUltTef5",elCancUltTransTef5_1,elCancUltTransTef14,elCancUltTransTef14,"com.fensaro.oper.pos.MicInicioTransacaoCancTEF");
				ElementoFluxo elCancUltTransTef4 = new ElementoFluxo("cancUltTef4",elCancUltTransTef5,elCancUltTransTef14,elCancUltTransTef14,"com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elCancUltTransTef3 = new ElementoFluxo("cancUltTef3",elCancUltTransTef4,elCancUltTransTef14_1,elCancUltTransTef14_1,"com.fensaro.oper.pos.MicLeituraCartaoCancelamentoTEF");
				ElementoFluxo elCancUltTransTef2 = new ElementoFluxo("cancUltTef2",elCancUltTransTef3,elCancUltTransTef14,elCancUltTransTef14,"com.fensaro.oper.pos.MicHabilitaLeitorCartao");
				ElementoFluxo elCancUltTransTef1 = new ElementoFluxo("cancUltTef1",elCancUltTransTef2,elCancUltTransTef14,elCancUltTransTef14,"com.fensaro.oper.pos.MicZeraTEF");
				
				// Returns the TEF check to the card reader, so another card can be read.
				elCancUltTransTef6.setAlternativaUm(elCancUltTransTef2);
				
				// cancuc5 (MicVerificaVendaComTEF) goes straight to the coupon part at cancuc6, or
				// to the TEF part at cancUltTef1 on its second link.
				ElementoFluxo elCancUltCupom5 = new ElementoFluxo("cancuc5",elCancUltCupom6,elCancUltTransTef1,elCancUltCupom12,"com.fensaro.oper.pos.MicVerificaVendaComTEF");
				ElementoFluxo elCancUltCupom3 = new ElementoFluxo("cancuc3",elCancUltCupom5, elCancUltCupomAut, elCancUltCupomAut, "com.fensaro.oper.pos.MicAutorizacao");
				// cancuc1 (MicVerificaPodeCancelarCupom) is the entry of "3046"; it is built
				// without links and setAlternativaUm below gives it the confirmation cancuc_1 as
				// its only link.
				ElementoFluxo elCancUltCupom1 = new ElementoFluxo("cancuc1",null,null,null, "com.fensaro.oper.pos.MicVerificaPodeCancelarCupom");
				// elDefineFluxoCanc (MicDefineFluxoCancelamento) chooses between the coupon
				// cancellation (cancuc3) and the payment cancellation (cancpgto3).
				ElementoFluxo elDefineFluxoCanc = new ElementoFluxo("defflcanc",elCancUltCupom3,elCancPagto3,null, "com.fensaro.oper.pos.MicDefineFluxoCancelamento");
				// cancuc2 checks whether the printer needs releasing: its first link goes to the
				// dispatcher, its second to the release detour.
				ElementoFluxo elCancUltCupom2 = new ElementoFluxo("cancuc2",elDefineFluxoCanc,elCancUltCupomLib1,null, "com.fensaro.oper.pos.MicVerificaNecessidadeLiberaImpressora");
				ElementoFluxo elCancUltCupom0 = new ElementoFluxo("cancuc0",elCancUltCupom2,null,null, "com.fensaro.oper.pos.MicExibeTelaCancelamento");
				// cancuc_1 asks for confirmation and shows the cancellation screen, or exits on
				// its last link.
				ElementoFluxo elCancUltCupom_1 = new ElementoFluxo("cancuc_1",elCancUltCupom0,null, elCancUltCupom12, "com.fensaro.oper.pos.MicConfirmaOperacao");
				new ElementoFluxo("cancuc_2",elCancUltCupom1,elCancUltTransTef15,elCancUltCupom12,"com.fensaro.oper.pos.MicEscolheTipoCancelamento");
				elCancUltCupom1.setAlternativaUm(elCancUltCupom_1);
				
				// Registered as "3046"; the transition stays in estadoDisponivel with access
				// levels, bound to tecla[19] and tecla[28].
				eventoAux = new MacroOperacao("3046", elCancUltCupom1,"Cancela Ultimo Cupom");
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				
				eventoAux.setPrecisaLimite(false);

				CSIDebug.println("Cancela o cupom atual...");
				// cancca11 (MicExibeTotal) then cancca12 is the exit used when the current-coupon
				// cancellation is left early.
				ElementoFluxo elCancCupomAtual12 =  new ElementoFluxo("cancca12",null,null,null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elCancCupomAtual11 =  new ElementoFluxo("cancca11",elCancCupomAtual12,null,null,"com.fensaro.oper.pos.MicExibeTotal");
				ElementoFluxo elCancCupomAtual8 = new ElementoFluxo("cancca8",null,null,null,"com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo elCancCupomAtual7 = new ElementoFluxo("cancca7",elCancCupomAtual8,null,null,"com.fensaro.oper.pos.MicTransmiteTransacao");
				// cancca6 (MicCancelaTransVendaAtual) sends all three links to the transmit step
				// cancca7, which ends on the available screen cancca8.
				ElementoFluxo elCancCupomAtual6 = new ElementoFluxo("cancca6",elCancCupomAtual7,elCancCupomAtual7,elCancCupomAtual7, "com.fensaro.oper.pos.MicCancelaTransVendaAtual");
				// cancca5 (MicCancelaCupomAtual) continues to cancca6 or returns to the total on
				// its second link.
				ElementoFluxo elCancCupomAtual5 = new ElementoFluxo("cancca5",elCancCupomAtual6,elCancCupomAtual11,null, "com.fensaro.oper.pos.MicCancelaCupomAtual");
				
				// elCancResgate4_1 runs MicDesistePedidosAV before the coupon is cancelled; all
				// its links go to cancca5.
				ElementoFluxo elCancResgate4_1 = new ElementoFluxo("elCancResgate4_1",elCancCupomAtual5,elCancCupomAtual5,elCancCupomAtual5,"com.fensaro.oper.pos.MicDesistePedidosAV");
				ElementoFluxo elCancCupomAtual4 = new ElementoFluxo("cancca4",elCancResgate4_1,null,elCancCupomAtual11,"com.fensaro.oper.pos.MicAtualizaRecebimentos");
				
				ElementoFluxo elCancCupomAtual3 = new ElementoFluxo("cancca3",elCancCupomAtual4,null,null,"com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elCancCupomAtual2 = new ElementoFluxo("cancca2",elCancCupomAtual3,elCancCupomAtual11,elCancCupomAtual11,"com.fensaro.oper.pos.MicAutorizacao");
				ElementoFluxo elCancCupomAtual0 = new ElementoFluxo("cancca0",elCancCupomAtual2,null,null,"com.fensaro.oper.pos.MicExibeTelaCancelamento");
				// Coupon path: confirmation, cancellation screen, authorization, reader disable,
				// MicAtualizaRecebimentos, MicDesistePedidosAV, MicCancelaCupomAtual,
				// MicCancelaTransVendaAtual, transmission.
				ElementoFluxo elCancCupomAtual_1 = new ElementoFluxo("cancca_1",elCancCupomAtual0,null,elCancCupomAtual11,"com.fensaro.oper.pos.MicConfirmaOperacao");
				
				CSIDebug.println("Cancela o resgate atual sem cupom fiscal ");
				// Order-only path: same confirmation, screen, authorization and receipts update,
				// but elCancResgate5 sends every link to cancca6, skipping MicCancelaCupomAtual.
				ElementoFluxo elCancResgate5 =  new ElementoFluxo("elCancResgate5",elCancCupomAtual6,elCancCupomAtual6,elCancCupomAtual6,"com.fensaro.oper.pos.MicDesistePedidosAV");
				ElementoFluxo elCancResgate4 = new ElementoFluxo("elCancResgate4",elCancResgate5,null,elCancCupomAtual11,"com.fensaro.oper.pos.MicAtualizaRecebimentos");
				ElementoFluxo elCancResgate3 = new ElementoFluxo("elCancResgate3",elCancResgate4,null,null,"com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elCancResgate2 = new ElementoFluxo("elCancResgate2",elCancResgate3,elCancCupomAtual11,elCancCupomAtual11,"com.fensaro.oper.pos.MicAutorizacao");
				ElementoFluxo elCancResgate0 = new ElementoFluxo("elCancResgate0",elCancResgate2,null,null,"com.fensaro.oper.pos.MicExibeTelaCancelamento");
				ElementoFluxo elCancResgate = new ElementoFluxo("elCancResgate",elCancResgate0,null,elCancCupomAtual11,"com.fensaro.oper.pos.MicConfirmaOperacao");
				
				// elDefineCancRec uses the same class as the receipt dispatcher but its own
				// object: its first link is the coupon path, its last link the order-only path,
				// its second link empty.
				ElementoFluxo elDefineCancRec = new ElementoFluxo("defcancr",elCancCupomAtual_1,null,elCancResgate, "com.fensaro.oper.pos.MicDefineFluxoConfirmacaoRecebimento");

				// Registered as "3047"; the transition goes from estadoRecebimento to
				// estadoDisponivel with access levels, bound to tecla[19] and tecla[28].
				eventoAux = new MacroOperacao("3047", elDefineCancRec,"Cancela o Cupom Atual");
				
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				
				eventoAux.setPrecisaLimite(false);

				CSIDebug.println("Inicio de cancelamento de qualquer pedido");
				ElementoFluxo elIniCancelPed6 = new ElementoFluxo("inicancped6", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elIniCancelPed5 = new ElementoFluxo("inicancped5", elIniCancelPed6, null, null, "com.fensaro.oper.pos.MicExibeUltimaTela");
				// inicancped4 (MicIniciaCancelamentoPedido) has no first link; its last link
				// returns to the previous screen at inicancped5.
				ElementoFluxo elIniCancelPed4 = new ElementoFluxo("inicancped4", null, null, elIniCancelPed5, "com.fensaro.oper.pos.MicIniciaCancelamentoPedido");
				ElementoFluxo elIniCancelPed3 = new ElementoFluxo("inicancped3", elIniCancelPed4, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elIniCancelPed2 = new ElementoFluxo("inicancped2", elIniCancelPed3, elIniCancelPed5, elIniCancelPed5, "com.fensaro.oper.pos.MicAutorizacao");

				// Registered as "3073"; the transition goes from estadoResgatePedido to
				// estadoCancelamentoPedido.
				eventoAux = new MacroOperacao("3073", elIniCancelPed2,"Inicia Cancelamento Pedido");
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				
				eventoAux.setPrecisaLimite(false);
				
				CSIDebug.println("Cancelamento de qualquer pedido...");
				ElementoFluxo elCancelItemPed4 = new ElementoFluxo("cancitemped4", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elCancelItemPed3 = new ElementoFluxo("cancitemped3", null, null, null, "com.fensaro.oper.pos.MicExibeCancelamento");
				// Same shape as the item cancellation "3045", with its own objects: the cancel
				// step abandons through descanc1 of "3044".
				ElementoFluxo elCancelItemPed2 = new ElementoFluxo("cancitemped2", elCancelItemPed3, elDesCancel1, elDesCancel1, "com.fensaro.oper.pos.MicCancelaVendaItem");
				ElementoFluxo elCancelItemPed1 = new ElementoFluxo("cancitemped1", null, elCancelItemPed2, elCancelItemPed4, "com.fensaro.oper.pos.MicCancelamentoItem");

				// Registered as "3074"; the transition goes from estadoCancelamentoPedido to
				// estadoResgatePedido.
				eventoAux = new MacroOperacao("3074", elCancelItemPed1,"Cancela Pedido");
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				
				CSIDebug.println("Desistência de cancelamento de qualquer pedido...");
				ElementoFluxo elDesCancelPed2 = new ElementoFluxo("descancped2",null,null,null, "com.fensaro.oper.pos.MicExibeUltimaTela");
				// Same class as descanc1 but ending on MicExibeUltimaTela instead of the sale
				// screen.
				ElementoFluxo elDesCancelPed1 = new ElementoFluxo("descancped1",elDesCancelPed2,null,elDesCancelPed2, "com.fensaro.oper.pos.MicDesisteCancelamentoItem");
				
				// Registered as "3075"; the transition goes from estadoCancelamentoPedido to
				// estadoResgatePedido.
				eventoAux = new MacroOperacao("3075", elDesCancelPed1,"Desiste Cancelamento Pedido");
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
 
				CSIDebug.println("Início de consulta de preço de item");
				// Price-query start "3048": MicInicioConsulta → MicHabilitaScanner →
				// MicInicializaQuantidade. It is used from estadoDisponivel and from estadoVenda,
				// bound to tecla[18].
				ElementoFluxo elInicConsu3 = new ElementoFluxo("iConsu3",null,null,null,"com.fensaro.oper.pos.MicInicializaQuantidade");
				ElementoFluxo elInicConsu2 = new ElementoFluxo("iConsu2",elInicConsu3,null,null,"com.fensaro.oper.pos.MicHabilitaScanner");
				ElementoFluxo elInicConsu1 = new ElementoFluxo("iConsu1",elInicConsu2,null,null, "com.fensaro.oper.pos.MicInicioConsulta");
				eventoAux = new MacroOperacao("3048", elInicConsu1,"Inicio Consulta de Item");
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
  
				CSIDebug.println("Consulta Item de disponível.");
				ElementoFluxo elConsItemDisp8 = new ElementoFluxo("consItemDisp8",null,null,null,"com.fensaro.oper.pos.MicAlternativaUm");
				// consItemDisp7 (MicInicioConsulta) is the target of the product-search second
				// link here and in "3051", which links to this same object.
				ElementoFluxo elConsItemDisp7 = new ElementoFluxo("consItemDisp7",elConsItemDisp8,null,null, "com.fensaro.oper.pos.MicInicioConsulta");
				ElementoFluxo elConsItemDisp6 = new ElementoFluxo("consItemDisp6",null,null,null,"com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo elConsItemDisp5 = new ElementoFluxo("consItemDisp5",elConsItemDisp6,null,null, "com.fensaro.oper.pos.MicDesabilitaScanner");
				ElementoFluxo elConsItemDisp4 = new ElementoFluxo("consItemDisp4",elConsItemDisp5,null,null,"com.fensaro.oper.pos.MicFimConsulta");
				ElementoFluxo elConsItemDisp3 = new ElementoFluxo("consItemDisp3",elConsItemDisp4,null,null,"com.fensaro.oper.pos.MicExibeConsultaDisplay");
				ElementoFluxo elConsItemDisp2 = new ElementoFluxo("consItemDisp2",elConsItemDisp3,null,null,"com.fensaro.oper.pos.MicExibeConsulta");
				// consItemDisp1 (MicBuscaProduto) shows the query on its first link, restarts the
				// query on its second, or returns to the available screen on its last.
				ElementoFluxo elConsItemDisp1 = new ElementoFluxo("consItemDisp1",elConsItemDisp2,elConsItemDisp7,elConsItemDisp6, "com.fensaro.oper.pos.MicBuscaProduto");
				ElementoFluxo elConsItemDisp0 = new ElementoFluxo("consItemDisp0",elConsItemDisp1,elConsItemDisp1,null, "com.fensaro.oper.pos.MicLeProdutoAlfa");
				// Registered as "3049"; the transition goes from estadoConsultaDeDisponivel to
				// estadoDisponivel, bound to tecla[0].
				eventoAux = new MacroOperacao("3049", elConsItemDisp0,"Consulta Item Disponivel");
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
 
				CSIDebug.println("Volta da consulta para Disponivel");
				ElementoFluxo elVoltaConsDispo1 = new ElementoFluxo("voltaConsDispo1", null,null,null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
				// Single-step "3050"; from estadoConsultaDeDisponivel to estadoDisponivel, bound
				// to tecla[1].
				eventoAux = new MacroOperacao("3050", elVoltaConsDispo1,"Volta Consulta Disponível");
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
 
				CSIDebug.println("Consulta item de Venda");
				ElementoFluxo elConsItemVenda5 = new ElementoFluxo("consItemVenda5", null,null,null, "com.fensaro.oper.pos.MicExibeMensagemVenda");
				ElementoFluxo elConsItemVenda4 = new ElementoFluxo("consItemVenda4", elConsItemVenda5,null,elConsItemVenda5,"com.fensaro.oper.pos.MicFimConsulta");
				ElementoFluxo elConsItemVenda3 = new ElementoFluxo("consItemVenda3", elConsItemVenda4,null,null,"com.fensaro.oper.pos.MicExibeConsultaDisplay");
				ElementoFluxo elConsItemVenda2 = new ElementoFluxo("consItemVenda2", elConsItemVenda3,null,null,"com.fensaro.oper.pos.MicExibeConsulta");
				// Same query path as "3049" with its own objects; it ends on MicExibeMensagemVenda
				// rather than disabling the scanner and showing the available screen.
				ElementoFluxo elConsItemVenda1 = new ElementoFluxo("consItemVenda1", elConsItemVenda2,elConsItemDisp7,elConsItemVenda5, "com.fensaro.oper.pos.MicBuscaProduto");
				ElementoFluxo elConsItemVenda0 = new ElementoFluxo("consItemVenda0", elConsItemVenda1,elConsItemVenda1,null, "com.fensaro.oper.pos.MicLeProdutoAlfa");

				// Registered as "3051"; from estadoConsultaDaVenda to estadoVenda, bound to
				// tecla[0].
				eventoAux = new MacroOperacao("3051", elConsItemVenda0,"Consulta Item em Venda");
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				
				CSIDebug.println("Volta da consulta para Venda");
				ElementoFluxo elVoltaConsVenda1 = new ElementoFluxo("voltaConsVenda1", null,null,null, "com.fensaro.oper.pos.MicExibeMensagemVenda");
				// Single-step "3052"; from estadoConsultaDaVenda to estadoVenda, bound to
				// tecla[1].
				eventoAux = new MacroOperacao("3052", elVoltaConsVenda1,"Volta Consulta Venda");
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				
				CSIDebug.println("Montando funcao multiplicadora em consulta");
				// elMultiCons uses the identifier "multi", the same string as elMulti of "3007";
				// the two are separate objects with different classes.
				ElementoFluxo elMultiCons = new ElementoFluxo("multi", null,null,null, "com.fensaro.oper.pos.MicMultiplicacaoConsulta");
				// Registered as "3053"; used in both query states without changing state, bound to
				// tecla[5].
				eventoAux = new MacroOperacao("3053", elMultiCons,"Multiplicacao na Consulta");
				try {
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				
				CSIDebug.println("Emite Leitura a partir de Disponivel");
				ElementoFluxo emiteLeitDisp7 = new ElementoFluxo("elDisponivel7",null,null,null,"com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo emiteLeitDisp5 = new ElementoFluxo("elDisponivel5",emiteLeitDisp7,null,null, "com.fensaro.oper.pos.MicTransmiteTransacao");
				// emiteLeitDisp4 (MicCriaTransacaoLeitura) is built before the choice step it
				// leads to, so its continuation to emiteLeitDisp1 is set with setOpcaoDefault
				// below rather than in the constructor.
				ElementoFluxo emiteLeitDisp4 = new ElementoFluxo("elDisponivel4",null,emiteLeitDisp7,null, "com.fensaro.oper.pos.MicCriaTransacaoLeitura");
				ElementoFluxo emiteLeitDisp3_1 = new ElementoFluxo("elDisponivel3_1",emiteLeitDisp5,emiteLeitDisp7,null, "com.fensaro.oper.pos.MicFinalizaCNF");
				ElementoFluxo emiteLeitDisp3 = new ElementoFluxo("elDisponivel3",emiteLeitDisp3_1,emiteLeitDisp7,null, "com.fensaro.oper.pos.MicEmissaoLeituraTotaisPDV");
				ElementoFluxo emiteLeitDisp2 = new ElementoFluxo("elDisponivel2",emiteLeitDisp3_1,emiteLeitDisp7,null, "com.fensaro.oper.pos.MicEmissaoLeituraTotaisOperador");
				
				// emiteLeitDisp1 (MicEscolheLeitura) transmits directly on its first link, prints
				// operator totals on its second or terminal totals on its third; both prints
				// finish with MicFinalizaCNF before transmitting.
				ElementoFluxo emiteLeitDisp1 = new ElementoFluxo("elDisponivel1",emiteLeitDisp5,emiteLeitDisp2,emiteLeitDisp3, "com.fensaro.oper.pos.MicEscolheLeitura");
				ElementoFluxo emiteLeitDisp0 = new ElementoFluxo("elDisponivel0",emiteLeitDisp4,null,null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				
				// Entry of "3040": authorization, reader disable, then the reading transaction;
				// the authorization's alternative links end on the available screen.
				ElementoFluxo emiteLeitDisp_1 = new ElementoFluxo("elDisponivel_1",emiteLeitDisp0, emiteLeitDisp7, emiteLeitDisp7, "com.fensaro.oper.pos.MicAutorizacao");
				emiteLeitDisp4.setOpcaoDefault(emiteLeitDisp1);
				// Registered as "3040"; the transition stays in estadoDisponivel with access
				// levels, bound to tecla[30].
				eventoAux = new MacroOperacao("3040", emiteLeitDisp_1,"Emite Leitura");
				
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				
				eventoAux.setPrecisaLimite(false);
				
				CSIDebug.println("Montando o ressuprimento...");
				// Resupply flow "3054". r22/r21 close the printer-release detour r15 → r17 → r19,
				// and setOpcaoDefault points r19 back to the entry r_1.
				ElementoFluxo elRess22 = new ElementoFluxo("r22",null,null,null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elRess21 = new ElementoFluxo("r21",elRess22,null,null,"com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo elRess19 = new ElementoFluxo("r19",null,null,null,"com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				
				ElementoFluxo elRess17 = new ElementoFluxo("r17",elRess19, null, elRess21, "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
				ElementoFluxo elRess15 = new ElementoFluxo("r15",elRess17, elRess21, elRess21, "com.fensaro.oper.pos.MicAutorizacao");
				
				ElementoFluxo elRess13 = new ElementoFluxo("r13",null,null, null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elRess12 = new ElementoFluxo("r12",elRess13,null,null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
				// r11 (MicVoltaRessuprimento) unwinds to the available screen r12; r2, r4 and r6
				// use it as their alternative.
				ElementoFluxo elRess11 = new ElementoFluxo("r11",elRess12,null,null, "com.fensaro.oper.pos.MicVoltaRessuprimento");
				ElementoFluxo elRess9 = new ElementoFluxo("r9",elRess12,null,null, "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
				ElementoFluxo elRess8 = new ElementoFluxo("r8",elRess9,null,null, "com.fensaro.oper.pos.MicTransmiteTransacao");
				// r7 (MicCriaTransacaoRessuprimento) is built without links; setOpcaoDefault below
				// sends it to the print step r6, which then transmits and waits for the drawer.
				ElementoFluxo elRess7 = new ElementoFluxo("r7",null, null, null, "com.fensaro.oper.pos.MicCriaTransacaoRessuprimento");
				ElementoFluxo elRess6 = new ElementoFluxo("r6",elRess8, elRess11, null, "com.fensaro.oper.pos.MicImprimeRessuprimento");
				ElementoFluxo elRess5 = new ElementoFluxo("r5",elRess7, null, null, "com.fensaro.oper.pos.MicAbreGaveta");
				ElementoFluxo elRess4 = new ElementoFluxo("r4",elRess5, elRess11, null, "com.fensaro.oper.pos.MicOperacaoRessuprimento");
				ElementoFluxo elRess3 = new ElementoFluxo("r3",elRess4, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elRess2 = new ElementoFluxo("r2",elRess3, elRess11, elRess11, "com.fensaro.oper.pos.MicAutorizacao");
				ElementoFluxo elRess0 = new ElementoFluxo("r0",elRess2, null, null, "com.fensaro.oper.pos.MicExibeTelaRessuprimento");
				// Entry: MicVerificaPeriodoCritico continues to the resupply screen, enters the
				// release detour, or shows the available screen.
				ElementoFluxo elRess_1 = new ElementoFluxo("r_1",elRess0, elRess15, elRess12, "com.fensaro.oper.pos.MicVerificaPeriodoCritico");
				elRess7.setOpcaoDefault(elRess6);
				elRess19.setOpcaoDefault(elRess_1);
				
				// Registered as "3054"; the transition stays in estadoDisponivel with access
				// levels, bound to tecla[3].
				eventoAux = new MacroOperacao("3054",elRess_1,"Ressuprimento");
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				eventoAux.setPrecisaLimite(false);
				
				CSIDebug.println("Montando a sangria...");
				// Cash-withdrawal flow "3055". sangria31 → 33 → 35 is the printer-release detour,
				// looped back to the entry by setOpcaoDefault on sangria35.
				ElementoFluxo elSangria38 = new ElementoFluxo("sangria38",null,null,null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elSangria37 = new ElementoFluxo("sangria37",elSangria38,null,null,"com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo elSangria35 = new ElementoFluxo("sangria35",null,null,null,"com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elSangria33 = new ElementoFluxo("sangria33",elSangria35,null, elSangria37, "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
				ElementoFluxo elSangria31 = new ElementoFluxo("sangria31",elSangria33,elSangria37, elSangria37, "com.fensaro.oper.pos.MicAutorizacao");
				ElementoFluxo elSangria28 = new ElementoFluxo("sangria28",null,null, null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elSangria27 = new ElementoFluxo("sangria27",elSangria28,null,null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo elSangria26 = new ElementoFluxo("sangria26",elSangria27,null,null, "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
				// Undo path: sangria24 disables the reader, sangria25 runs MicDesfazSangria,
				// sangria26 waits for the drawer and sangria27/28 end on the available screen.
				// Validation, transaction and print steps fall back to sangria25.
				ElementoFluxo elSangria25 = new ElementoFluxo("sangria25",elSangria26,null,null, "com.fensaro.oper.pos.MicDesfazSangria");
				ElementoFluxo elSangria24 = new ElementoFluxo("sangria24",elSangria25,null,null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elSangria23 = new ElementoFluxo("sangria23",null,null,null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elSangria22 = new ElementoFluxo("sangria22",elSangria23,null,null,"com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo elSangria21 = new ElementoFluxo("sangria21",elSangria22,null,null, "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
				// sangria20 (MicTransmiteTransacao) is where the three withdrawal kinds converge
				// before the drawer wait and the available screen.
				ElementoFluxo elSangria20 = new ElementoFluxo("sangria20",elSangria21,null,null,"com.fensaro.oper.pos.MicTransmiteTransacao");
				ElementoFluxo elSangria19 = new ElementoFluxo("sangria19",elSangria20,elSangria25,null, "com.fensaro.oper.pos.MicImprimeSangriaOutrasMoedas");
				ElementoFluxo elSangria18 = new ElementoFluxo("sangria18",elSangria19,elSangria25,elSangria25, "com.fensaro.oper.pos.MicCriaTransacaoSangria");
				ElementoFluxo elVldSang18 = new ElementoFluxo("vldsang18",elSangria18,elSangria25,elSangria25, "com.fensaro.oper.pos.MicValidaSangria");
				// Other-currency withdrawal: sangria17 → vldsang18 MicValidaSangria → sangria18
				// MicCriaTransacaoSangria → sangria19 print → sangria20.
				ElementoFluxo elSangria17 = new ElementoFluxo("sangria17",elVldSang18,null,elSangria24, "com.fensaro.oper.pos.MicSangriaOutrasMoedas");
				ElementoFluxo elSangria16 = new ElementoFluxo("sangria16",elSangria20,elSangria25,null, "com.fensaro.oper.pos.MicImprimeSangriaDocumentos");
				ElementoFluxo elSangria29 = new ElementoFluxo("sangria29",elSangria16,elSangria25,elSangria25, "com.fensaro.oper.pos.MicCriaTransacaoSangria");
				ElementoFluxo elVldSang29 = new ElementoFluxo("vldsang29",elSangria29,elSangria25,elSangria25, "com.fensaro.oper.pos.MicValidaSangria");
				// Document withdrawal: sangria15 → vldsang29 → sangria29 → sangria16 print →
				// sangria20; each kind has its own validation and transaction objects.
				ElementoFluxo elSangria15 = new ElementoFluxo("sangria15",elVldSang29,null,elSangria24, "com.fensaro.oper.pos.MicSangriaDocumentos");
				// sangria14 (MicVerificaTipoSangria) chooses documents, other currencies, or the
				// drawer wait of the undo path.
				ElementoFluxo elSangria14 = new ElementoFluxo("sangria14",elSangria15,elSangria17,elSangria26, "com.fensaro.oper.pos.MicVerificaTipoSangria");
				ElementoFluxo elSangria13 = new ElementoFluxo("sangria13",elSangria14,null,null, "com.fensaro.oper.pos.MicAbreGaveta");
				new ElementoFluxo("sangria12",null,null,null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elSangria9_3 = new ElementoFluxo("sangria9_3",elSangria20,elSangria25,elSangria25,"com.fensaro.oper.pos.MicFinalizaCNF");
				ElementoFluxo elSangria9_2 = new ElementoFluxo("sangria9_2",elSangria9_3,elSangria25,elSangria25,"com.fensaro.oper.pos.MicEmiteBorderoDinheiroCheques");
				// Cash and cheque path: print, MicEmiteBorderoDinheiroCheques, MicFinalizaCNF and
				// transmission; each step falls back to the undo at sangria25.
				ElementoFluxo elSangria9 = new ElementoFluxo("sangria9",elSangria9_2,elSangria25,null, "com.fensaro.oper.pos.MicImprimeSangriaDinCheque");
				ElementoFluxo elSangria8 = new ElementoFluxo("sangria8",elSangria9,elSangria25,elSangria25, "com.fensaro.oper.pos.MicCriaTransacaoSangria");
				ElementoFluxo elVldSang8 = new ElementoFluxo("vldsang8",elSangria8,elSangria25,elSangria25, "com.fensaro.oper.pos.MicValidaSangria");
				ElementoFluxo elSangria7 = new ElementoFluxo("sangria7",elVldSang8,null,elSangria24, "com.fensaro.oper.pos.MicSangriaCheques");
				// sangria6 continues to the cheque withdrawal or, on its second link, goes
				// straight to the transaction at sangria8, skipping MicSangriaCheques and its
				// validation.
				ElementoFluxo elSangria6 = new ElementoFluxo("sangria6",elSangria7,elSangria8,elSangria24, "com.fensaro.oper.pos.MicConfirmaSangriaCheques");
				// sangria5 (MicSangriaMoedaPadrao) continues to the cheque confirmation, goes
				// straight to the drawer wait on its second link, or undoes on its last.
				ElementoFluxo elSangria5 = new ElementoFluxo("sangria5",elSangria6,elSangria21,elSangria24, "com.fensaro.oper.pos.MicSangriaMoedaPadrao");
				ElementoFluxo elSangria4 = new ElementoFluxo("sangria4",elSangria5,null,null, "com.fensaro.oper.pos.MicAbreGaveta");
				// sangria3 (MicTelaEscolhaSangria) starts the default-currency path, the
				// documents/other-currency path through sangria13, or the drawer wait.
				ElementoFluxo elSangria3 = new ElementoFluxo("sangria3",elSangria4,elSangria13,elSangria26, "com.fensaro.oper.pos.MicTelaEscolhaSangria");
				ElementoFluxo elSangria1 = new ElementoFluxo("sangria1",elSangria3,elSangria24,elSangria24, "com.fensaro.oper.pos.MicAutorizacao");
				ElementoFluxo elSangriaMenosUm = new ElementoFluxo("sangriaMenosUm",elSangria1,null,null, "com.fensaro.oper.pos.MicExibeTelaFuncao");
				// Entry: MicVerificaPeriodoCritico continues to the function screen, enters the
				// release detour, or shows the available screen.
				ElementoFluxo elSangriaMenosDois = new ElementoFluxo("sangriaMenosDois",elSangriaMenosUm,elSangria31,elSangria27, "com.fensaro.oper.pos.MicVerificaPeriodoCritico");
				elSangria35.setOpcaoDefault(elSangriaMenosDois);
				
				// Registered as "3055"; the transition stays in estadoDisponivel with access
				// levels, bound to tecla[34].
				eventoAux = new MacroOperacao("3055",elSangriaMenosDois,"Sangria");
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				
				CSIDebug.println("Carga de base ativada pelo operador ");
				// The graph of "3056" comes from criaFluxoSolicitacaoCargaBaseComDisplay, a helper
				// not defined in this class; only its returned entry step is used here.
				ElementoFluxo elCargaArq1 = criaFluxoSolicitacaoCargaBaseComDisplay();
				// "3056" is used in estadoDisponivel, estadoAberto and estadoFechado without
				// changing state, bound to tecla[20].
				eventoAux = new MacroOperacao("3056",elCargaArq1,"Carga de Base");
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				
				eventoAux.setPrecisaLimite(false);

				CSIDebug.println("Carga de base automatica (upload)");
				ElementoFluxo elUpBase6 = new ElementoFluxo("upBase6",null,null,null,"com.fensaro.oper.pos.MicRecuperaMsgDisplay");
				ElementoFluxo elUpBase5 = new ElementoFluxo("upBase5",null,null,null,"com.fensaro.oper.pos.MicTransmiteTransacao");
				ElementoFluxo elUpBase4 = new ElementoFluxo("upBase4",elUpBase5,null,null,"com.fensaro.oper.pos.MicRecuperaMsgDisplay");
				ElementoFluxo elUpBase3 = new ElementoFluxo("upBase3",elUpBase4,null,null,"com.fensaro.oper.pos.MicCriaTransacaoUpload");
				ElementoFluxo elUpBase2 = new ElementoFluxo("upBase2",elUpBase3,elUpBase6,null,"com.fensaro.oper.pos.MicUploadBase");
				// Upload flow "3057": upBase1 starts the upload, skips to the message step upBase4
				// on its second link, or ends at upBase6 on its last; the full path creates the
				// upload transaction and ends at the transmit step upBase5.
				ElementoFluxo elUpBase1 = new ElementoFluxo("upBase1",elUpBase2,elUpBase4,elUpBase6,"com.fensaro.oper.pos.MicInicioUploadBase");
				eventoAux = new MacroOperacao("3057",elUpBase1,"Carga de Base");
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}

				CSIDebug.println("Carga de base automatica (download)");
				ElementoFluxo elCargaAutArq0 = criaFluxoCargaBaseComDisplay();
				eventoAux = new MacroOperacao("3058",elCargaAutArq0,"Recarrega Configuracao");
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}

				CSIDebug.println("Processa Lote");
				ElementoFluxo elProcLote1 = criaFluxoProcLoteComDisplay();
				eventoAux = new MacroOperacao("3059",elProcLote1,"Processamento de Lotes");
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}

				ElementoFluxo elrImpTef5 = new ElementoFluxo("reimptef5",null,null,null,"com.fensaro.oper.pos.MicAlternativaUm");
				new ElementoFluxo("reimptef4",elrImpTef5,null,null,"com.fensaro.oper.pos.MicExibeUltimaTela");
				ElementoFluxo elrImpTef3 = new ElementoFluxo("reimptef3",null,null,elrImpTef5, "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
				ElementoFluxo elrImpTef2 = new ElementoFluxo("reimptef2",elrImpTef3,elrImpTef5,elrImpTef5, "com.fensaro.oper.pos.MicAutorizacao");
				ElementoFluxo elrImpTef1 = new ElementoFluxo("reimptef1",null,null,null, "com.fensaro.oper.pos.MicReImprimeCuponsTEF");
				ElementoFluxo elrImpTef = new ElementoFluxo("reimptef",elrImpTef1,elrImpTef2,elrImpTef5, "com.fensaro.oper.pos.MicVerificaPeriodoCritico");
				
				elrImpTef3.setOpcaoDefault(elrImpTef);
				eventoAux = new MacroOperacao("3064", elrImpTef,"Re-impressao de tef");
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}

				ElementoFluxo elAbreGav5 = new ElementoFluxo("abregav5", null,null,null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elAbreGav4 = new ElementoFluxo("abregav4", elAbreGav5,null,null, "com.fensaro.oper.pos.MicExibeUltimaTela");
				ElementoFluxo elAbreGav3 = new ElementoFluxo("abregav3", null,null,null, "com.fensaro.oper.pos.MicExibeUltimaTela");
				ElementoFluxo elAbreGav2 = new ElementoFluxo("abregav2", elAbreGav3,null,null, "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
				ElementoFluxo elAbreGav1 = new ElementoFluxo("abregav1", elAbreGav2,elAbreGav4,null, "com.fensaro.oper.pos.MicAbreGaveta");
				ElementoFluxo elAbreGav0 = new ElementoFluxo("abregav0", elAbreGav1,elAbreGav4,elAbreGav4, "com.fensaro.oper.pos.MicAutorizacao");
				
				eventoAux = new MacroOperacao("3065", elAbreGav0,"Abertura de Gaveta");
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				
				eventoAux.setPrecisaLimite(false);

				CSIDebug.println("Consulta às Transacoes de Pagamento de Operador...");
				ElementoFluxo elImpPg = new ElementoFluxo("impPg", null,null,null, "com.fensaro.oper.pos.MicImprimeTransacoesPagamento");

				eventoAux = new MacroOperacao("3080", elImpPg,"Transacoes de pagamento de operador");
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				
				eventoAux.setPrecisaLimite(false);

				CSIDebug.println("Montando entrada em estado de pausa...");
				ElementoFluxo elEntraPausa9 = new ElementoFluxo("ep9",null,null,null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elEntraPausa7 = new ElementoFluxo("ep7",elEntraPausa9,null,null,"com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo elEntraPausa6 = new ElementoFluxo("ep6",null,null,null,"com.fensaro.oper.pos.MicTransmiteTransacao");
				ElementoFluxo elEntraPausa5 = new ElementoFluxo("ep5",elEntraPausa6,null,null,"com.fensaro.oper.pos.MicCriaTransacaoPausa");
				ElementoFluxo elEntraPausa4 = new ElementoFluxo("ep4",elEntraPausa5,null,null,"com.fensaro.oper.pos.MicExibeTelaPausa");
				ElementoFluxo elEntraPausa3 = new ElementoFluxo("ep3",elEntraPausa4,null,null,"com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elEntraPausa2 = new ElementoFluxo("ep2",elEntraPausa3,elEntraPausa7,elEntraPausa7,"com.fensaro.oper.pos.MicAutorizacao");
				ElementoFluxo elEntraPausa0 = new ElementoFluxo("ep0",elEntraPausa2,null,null,"com.fensaro.oper.pos.MicTelaEntradaOperador");
				ElementoFluxo elEntraPausa_1 = new ElementoFluxo("ep_1",elEntraPausa0,null, elEntraPausa7, "com.fensaro.oper.pos.MicConfirmaOperacao");

				eventoAux = new MacroOperacao("3060", elEntraPausa_1,"Entrada em Pausa");
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				
				eventoAux.setPrecisaLimite(false);

				CSIDebug.println("Montando saida em estado de pausa...");
				ElementoFluxo elSaiPausa9 = new ElementoFluxo("sp9",null,null,null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elSaiPausa7 = new ElementoFluxo("sp7",elSaiPausa9,null,null,"com.fensaro.oper.pos.MicExibeTelaPausa");
				ElementoFluxo elSaiPausa6 = new ElementoFluxo("sp6",null,null,null,"com.fensaro.oper.pos.MicTransmiteTransacao");
				ElementoFluxo elSaiPausa5 = new ElementoFluxo("sp5",elSaiPausa6,null,null,"com.fensaro.oper.pos.MicCriaTransacaoPausa");
				ElementoFluxo elSaiPausa4 = new ElementoFluxo("sp4",elSaiPausa5,null,null,"com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo elSaiPausa3 = new ElementoFluxo("sp3",elSaiPausa4,null,null,"com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elSaiPausa2 = new ElementoFluxo("sp2",elSaiPausa3,elSaiPausa7,elSaiPausa7,"com.fensaro.oper.pos.MicAutorizacaoSaidaPausa");
				ElementoFluxo elSaiPausa0 = new ElementoFluxo("sp0",elSaiPausa2,null,null,"com.fensaro.oper.pos.MicTelaEntradaOperador");
				
				eventoAux = new MacroOperacao("3061", elSaiPausa0,"Saida de Pausa");
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}

				eventoAux.setPrecisaLimite(false);

				CSIDebug.println("Montando power off do pdv a partir de Fechado");
				ElementoFluxo elPowerOffFechado1 = new ElementoFluxo("pof1",null,null,null,"com.fensaro.oper.pos.MicExibeDisplayFechado");
				ElementoFluxo elPowerOffFechado0 = new ElementoFluxo("pof0",elPowerOffFechado1,null,null,"com.fensaro.oper.MicPowerOff");
				
				eventoAux = new MacroOperacao("3062", elPowerOffFechado0,"Power Off Fechado");
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
	
				CSIDebug.println("Montando power off do pdv a partir de Aberto");
				ElementoFluxo elPowerOffAberto1 = new ElementoFluxo("poa0",null,null,null,"com.fensaro.oper.pos.MicExibeDisplayAberto");
				ElementoFluxo elPowerOffAberto0 = new ElementoFluxo("poa0",elPowerOffAberto1,null,null,"com.fensaro.oper.MicPowerOff");
				
				eventoAux = new MacroOperacao("3063", elPowerOffAberto0,"Power Off Aberto");
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}

				CSIDebug.println("Montando consulta por pedidos nos AVs...");
				ElementoFluxo elConsultaPedidos0 = new ElementoFluxo("cp0",null,null,null,"com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo elConsultaPedidos1 = new ElementoFluxo("cp1",elConsultaPedidos0,elConsultaPedidos0,elConsultaPedidos0,"com.fensaro.oper.pos.MicExibeConsultaPedidos");
				
				eventoAux = new MacroOperacao("3068", elConsultaPedidos1,"Consulta por pedidos");
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				
				ElementoFluxo elexit1 = new ElementoFluxo("exit1",null,null,null, "com.fensaro.oper.pos.MicExitPDV");
				ElementoFluxo elexit = new ElementoFluxo("exit",elexit1,null,null, "com.fensaro.oper.pos.MicInicioSaidaPDV");
				
				eventoAux = new MacroOperacao("999",elexit,"Funcao de saida do pdv");
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}

				ElementoFluxo elConsParam1 = new ElementoFluxo("consPar1",null,null,null, "com.fensaro.oper.pos.MicExibeDisplayEstadoAtual");
				ElementoFluxo elConsParam = new ElementoFluxo("consPar",elConsParam1,null,null, "com.fensaro.oper.pos.MicConsultaParametros");
				
				eventoAux = new MacroOperacao("997",elConsParam,"Funcao de consulta de parametros");
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}

				parametro = new ParametroMacroPlanoRecMoeda(false, "Recebimento Plano Forma", null, null, new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
				eventoAux = new MacroOperacao("3090", elInicio,parametro,15);
				try{
					MacroOperacao operacao = (MacroOperacao)  cadastroEventos.busca((ChaveString) eventoAux.getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println("Atualizei o evento "+eventoAux.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println("Inclui o evento "+eventoAux.getChaveString());
				}
				eventoAux.setPrecisaLimite(false);

				getConcentrador().getCadastroBancoOperacoes().commitTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
				CSIDebug.println("excecao:"+f);
				f.printStackTrace();
				throw new ExcecaoErroCAD(new ExcecaoLocal("Construcao das macro operacoes invalida"));
			}
			
		} catch (ExcecaoCADFatal e) {
			CSIDebug.println(e);
			throw new ExcecaoErroCAD(e);
		}
		
		CSIDebug.println("#### InstaladorBaseDadosPDVLC.instalarMacroOperacoes() ##FIM##");

	}

    // Installs the PDV keys, linking each key to its macro-operation states
    // and saving them to the database.
    public void instalarTeclas() throws ExcecaoErroCAD {
        CSIDebug.println("Instalando teclas do PDV...");

        Tecla[] tecla = criarTeclas();

        try {
            CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = getConcentrador().getCadastroEstadosMacroOperacoes();

            CadastroTecla cadTeclas = getConcentrador().getCadastroTecla();

            this.getConcentrador().getCadastroBancoOperacoes()
                    .beginTransaction(7);

            EstadoPDV estadoFechado = new EstadoPDV("FECHADO", MensagensPDV
                    .getDescricao("PDV18"), "");

            EstadoPDV estadoAberto = new EstadoPDV("FECHADO_PARCIAL", MensagensPDV
                    .getDescricao("PDV17"), "");

            EstadoPDV estadoDisponivel = new EstadoPDV("DISPONIVEL", MensagensPDV
                    .getDescricao("PDV16"), "");

            EstadoPDV estadoPausa = new EstadoPDV("PAUSA", MensagensPDV
                    .getDescricao("PDV33"), "");

            EstadoPDV estadoConsultaDeDisponivel = new EstadoPDV(
                    "CONSULTA_DISPONIVEL", MensagensPDV
                            .getDescricao("ENOP66"), "ZZZZZZZZZZZZZZ");
            EstadoPDV estadoConsultaDaVenda = new EstadoPDV("CONSULTA_VENDA",
                    MensagensPDV.getDescricao("ENOP66"), "ZZZZZZZZZZZZZZ");
            EstadoPDV estadoVenda = new EstadoPDV("VENDA", MensagensPDV
                    .getDescricao("PDV07"), "ZZZZZZZZZZZZZZ");
            EstadoPDV estadoSubTotal = new EstadoPDV("SUBTOTAL", MensagensPDV
                    .getDescricao("SUB01"), "");
            EstadoPDV estadoRecebimento = new EstadoPDV("RECEBIMENTO",
                    MensagensPDV.getDescricao("ENOP08"), "");

            EstadoPDV estadoCancelamentoQualquerItem = new EstadoPDV(
                    "CANCELAMENTO_QUALQUER_ITEM", MensagensPDV
                            .getDescricao("PDV32"), "ZZZZZZZZZZZZZZ");

            EstadoPDV estadoResgatePedido = new EstadoPDV("RESGATE_PEDIDO",
                    MensagensPDV.getDescricao("ENVRP16"), "ZZZZZZZZ");

            EstadoPDV estadoSubTotalPedido = new EstadoPDV(
                    "SUBTOTAL_PEDIDOS", MensagensPDV.getDescricao("SUB01"),
                    "");

            EstadoPDV estadoCancelamentoPedido = new EstadoPDV(
                    "ESTADO_CANCELAMENTO_PEDIDO", MensagensPDV
                            .getDescricao("PDV32"), "ZZZZZZZZZZZZZZ");

            EstadoPDV estadoPagamentoTitulo = new EstadoPDV(
                    "PAGAMENTO_CONTA", MensagensPDV.getDescricao("PDV309"),
                    "ZZZZZZZZZZ");

            EstadoPDV estadoRecebPagamentoTitulo = new EstadoPDV(
                    "RECEB_PAGAMENTO_CONTA", MensagensPDV
                            .getDescricao("ENOP08"), "");

            EstadoPDV estadoSubTotalPagamentoTitulo = new EstadoPDV(
                    "SUBTOTAL_PAGAMENTO_CONTA", MensagensPDV
                            .getDescricao("SUB01"), "");

            new EstadoPDV(
                    "CANCELAMENTO_PAGAMENTO_CONTA", MensagensPDV
                            .getDescricao("PDV309"), "ZZZZZZZZZZ");

            CSIDebug
                    .println("Recuperando os estadosMacroOperacoes da base");

            EstadoMacroOperacao est1 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoFechado, "3000"));
            CSIDebug.println("Recuperei est1");

            EstadoMacroOperacao est2 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoAberto, "3001"));
            CSIDebug.println("Recuperei est2");

            EstadoMacroOperacao est9 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoDisponivel,
                            "3002"));
            CSIDebug.println("Recuperei est9");

            EstadoMacroOperacao est10 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoAberto, "3003"));
            CSIDebug.println("Recuperei est10");

            EstadoMacroOperacao est1010 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoDisponivel,
                            "3030"));
            CSIDebug.println("Recuperei est1010");

            EstadoMacroOperacao est3 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoDisponivel,
                            "3004"));
            CSIDebug.println("Recuperei est3");

            EstadoMacroOperacao est4 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoVenda, "3005"));
            CSIDebug.println("Recuperei est4");

            EstadoMacroOperacao est119 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoDisponivel,
                            "3070"));
            CSIDebug.println("Recuperei est119");

            EstadoMacroOperacao est120 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoResgatePedido,
                            "3071"));
            CSIDebug.println("Recuperei est120");

            EstadoMacroOperacao est05 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoResgatePedido,
                            "3008"));
            CSIDebug.println("Recuperei est05");

            EstadoMacroOperacao est122 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoSubTotalPedido,
                            "3009"));
            CSIDebug.println("Recuperei est122");

            EstadoMacroOperacao est121 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoResgatePedido,
                            "3072"));
            CSIDebug.println("Recuperei est121");

            EstadoMacroOperacao est130 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoSubTotalPedido,
                            "3011"));
            CSIDebug.println("Recuperei est130");

            EstadoMacroOperacao est22 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoVenda,
                            "3006"));
            CSIDebug.println("Recuperei est22");

            EstadoMacroOperacao est11 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoVenda,
                            "3007"));
            CSIDebug.println("Recuperei est11");

            EstadoMacroOperacao est5 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoVenda,
                            "3008"));
            CSIDebug.println("Recuperei est5");

            EstadoMacroOperacao est6 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoSubTotal,
                            "3009"));
            CSIDebug.println("Recuperei est6");

            EstadoMacroOperacao est12 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoVenda,
                            "3010"));
            CSIDebug.println("Recuperei est12");

            EstadoMacroOperacao est13 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoSubTotal,
                            "3011"));
            CSIDebug.println("Recuperei est13");

            EstadoMacroOperacao est18 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoRecebimento,
                            "3012"));
            CSIDebug.println("Recuperei est18");

            EstadoMacroOperacao est95 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoRecebimento,
                            "3016"));
            CSIDebug.println("Recuperei est95");

            EstadoMacroOperacao est81 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoRecebimento,
                            "3081"));
            CSIDebug.println("Recuperei est");

            EstadoMacroOperacao est7 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoRecebimento,
                            "3013"));
            CSIDebug.println("Recuperei est7");

            EstadoMacroOperacao est14 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoRecebimento,
                            "3014"));
            CSIDebug.println("Recuperei est14");

            EstadoMacroOperacao est15 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoRecebimento,
                            "3015"));
            CSIDebug.println("Recuperei est15");

            EstadoMacroOperacao est31 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoRecebimento,
                            "3021"));
            CSIDebug.println("Recuperei est31");

            EstadoMacroOperacao est31_1 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoRecebimento,
                            "3021.1"));
            CSIDebug.println("Recuperei est31_1");

            EstadoMacroOperacao est32 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoRecebimento,
                            "3022"));
            CSIDebug.println("Recuperei est32");

            EstadoMacroOperacao est109 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoRecebimento,
                            "3023"));
            CSIDebug.println("Recuperei est109");

            EstadoMacroOperacao est8 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoRecebimento,
                            "3026"));
            CSIDebug.println("Recuperei est8");

            EstadoMacroOperacao est08 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoRecebimento,
                            "3028"));
            CSIDebug.println("Recuperei est08");

            EstadoMacroOperacao est19 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoRecebimento,
                            "3024"));
            CSIDebug.println("Recuperei est19");

            EstadoMacroOperacao est20 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoRecebimento,
                            "3025"));
            CSIDebug.println("Recuperei est20");

            EstadoMacroOperacao est16 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoRecebimento,
                            "3027"));
            CSIDebug.println("Recuperei est16");

            EstadoMacroOperacao est106 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoDisponivel,
                            "3066"));
            CSIDebug.println("Recuperei est106");

            EstadoMacroOperacao est107 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoPagamentoTitulo, "3067"));
            CSIDebug.println("Recuperei est107");

            EstadoMacroOperacao est1070 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoSubTotalPagamentoTitulo, "3076"));
            CSIDebug.println("Recuperei est1070");

            EstadoMacroOperacao est115 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoPagamentoTitulo, "3069"));
            CSIDebug.println("Recuperei est115");

            EstadoMacroOperacao est131 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoSubTotalPagamentoTitulo, "3077"));
            CSIDebug.println("Recuperei est131");

            EstadoMacroOperacao est95_0 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoRecebPagamentoTitulo, "3016"));
            CSIDebug.println("Recuperei est95_0");

            EstadoMacroOperacao est18_0 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoRecebPagamentoTitulo, "3012"));
            CSIDebug.println("Recuperei est18_0");

            EstadoMacroOperacao est1080 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoRecebPagamentoTitulo, "3079"));
            CSIDebug.println("Recuperei est1080");

            EstadoMacroOperacao est7_0 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoRecebPagamentoTitulo, "3013"));
            CSIDebug.println("Recuperei est7_0");

            EstadoMacroOperacao est14_0 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoRecebPagamentoTitulo, "3014"));
            CSIDebug.println("Recuperei est14_0");

            EstadoMacroOperacao est15_0 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoRecebPagamentoTitulo, "3015"));
            CSIDebug.println("Recuperei est15_0");

            EstadoMacroOperacao est113 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoRecebPagamentoTitulo, "3017"));
            CSIDebug.println("Recuperei est113");

            EstadoMacroOperacao est31_0 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoRecebPagamentoTitulo, "3021"));
            CSIDebug.println("Recuperei est31_0");

            EstadoMacroOperacao est32_0 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoRecebPagamentoTitulo, "3022"));
            CSIDebug.println("Recuperei est32_0");

            EstadoMacroOperacao est109_0 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoRecebPagamentoTitulo, "3023"));
            CSIDebug.println("Recuperei est109_0");

            EstadoMacroOperacao est8_0 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoRecebPagamentoTitulo, "3026"));
            CSIDebug.println("Recuperei est8_0");

            EstadoMacroOperacao est19_0 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoRecebPagamentoTitulo, "3024"));
            CSIDebug.println("Recuperei est19_0");

            EstadoMacroOperacao est20_0 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoRecebPagamentoTitulo, "3025"));
            CSIDebug.println("Recuperei est20_0");

            EstadoMacroOperacao est108 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoRecebPagamentoTitulo, "3078"));
            CSIDebug.println("Recuperei est108");

            EstadoMacroOperacao est30 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoDisponivel,
                            "3056"));
            CSIDebug.println("Recuperei est30");

            EstadoMacroOperacao est66 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoAberto,
                            "3056"));
            CSIDebug.println("Recuperei est66");

            EstadoMacroOperacao est67 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoFechado,
                            "3056"));
            CSIDebug.println("Recuperei est67");

            EstadoMacroOperacao est51 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoFechado,
                            "3057"));
            CSIDebug.println("Recuperei est51");

            EstadoMacroOperacao est52 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoAberto,
                            "3057"));
            CSIDebug.println("Recuperei est52");

            EstadoMacroOperacao est53 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoDisponivel,
                            "3057"));
            CSIDebug.println("Recuperei est53");

            EstadoMacroOperacao est33 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoDisponivel,
                            "3058"));
            CSIDebug.println("Recuperei est33");

            EstadoMacroOperacao est59 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoAberto,
                            "3058"));
            CSIDebug.println("Recuperei est59");

            EstadoMacroOperacao est58 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoFechado,
                            "3058"));
            CSIDebug.println("Recuperei est58");

            EstadoMacroOperacao est37 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoFechado,
                            "3059"));
            CSIDebug.println("Recuperei est37");

            EstadoMacroOperacao est38 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoAberto,
                            "3059"));
            CSIDebug.println("Recuperei est38");

            EstadoMacroOperacao est39 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoDisponivel,
                            "3059"));
            CSIDebug.println("Recuperei est39");

            EstadoMacroOperacao est40 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoPausa,
                            "3059"));
            CSIDebug.println("Recuperei est40");

            EstadoMacroOperacao est156 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoConsultaDeDisponivel, "3059"));
            CSIDebug.println("Recuperei est156");

            EstadoMacroOperacao est54 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoDisponivel,
                            "3040"));
            CSIDebug.println("Recuperei est54");

            EstadoMacroOperacao est43 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoVenda,
                            "3041"));
            CSIDebug.println("Recuperei est43");

            EstadoMacroOperacao est44 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoRecebimento,
                            "3042"));
            CSIDebug.println("Recuperei est44");

            EstadoMacroOperacao est47 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoVenda,
                            "3043"));
            CSIDebug.println("Recuperei est47");

            EstadoMacroOperacao est48 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoCancelamentoQualquerItem, "3044"));
            CSIDebug.println("Recuperei est48");

            EstadoMacroOperacao est49 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoCancelamentoQualquerItem, "3007"));
            CSIDebug.println("Recuperei est49");

            EstadoMacroOperacao est50 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoCancelamentoQualquerItem, "3045"));
            CSIDebug.println("Recuperei est50");

            EstadoMacroOperacao est45 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoDisponivel,
                            "3046"));
            CSIDebug.println("Recuperei est45");

            EstadoMacroOperacao est46 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoRecebimento,
                            "3047"));
            CSIDebug.println("Recuperei est46");

            repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoResgatePedido,
                            "3073"));
            CSIDebug.println("Recuperei est047");

            repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoCancelamentoPedido, "3075"));
            CSIDebug.println("Recuperei est048");

            repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoCancelamentoPedido, "3074"));
            CSIDebug.println("Recuperei est050");

            EstadoMacroOperacao est23 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoConsultaDeDisponivel, "3049"));
            CSIDebug.println("Recuperei est23");

            EstadoMacroOperacao est25 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoDisponivel,
                            "3048"));
            CSIDebug.println("Recuperei est25");

            EstadoMacroOperacao est26 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoVenda,
                            "3048"));
            CSIDebug.println("Recuperei est26");

            EstadoMacroOperacao est27 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoConsultaDaVenda, "3051"));
            CSIDebug.println("Recuperei est27");

            EstadoMacroOperacao est28 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoConsultaDeDisponivel, "3050"));
            CSIDebug.println("Recuperei est28");

            EstadoMacroOperacao est29 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoConsultaDaVenda, "3052"));
            CSIDebug.println("Recuperei est29");

            EstadoMacroOperacao est96 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoConsultaDeDisponivel, "3053"));
            CSIDebug.println("Recuperei est96");

            EstadoMacroOperacao est97 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoConsultaDaVenda, "3053"));
            CSIDebug.println("Recuperei est97");

            EstadoMacroOperacao est65 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoDisponivel,
                            "3054"));
            CSIDebug.println("Recuperei est65");

            EstadoMacroOperacao est70 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoDisponivel,
                            "3055"));
            CSIDebug.println("Recuperei est70");

            EstadoMacroOperacao est55 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoDisponivel,
                            "3060"));
            CSIDebug.println("Recuperei est55");

            EstadoMacroOperacao est56 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoPausa,
                            "3061"));
            CSIDebug.println("Recuperei est56");

            EstadoMacroOperacao est99 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoFechado,
                            "3062"));
            CSIDebug.println("Recuperei est99");

            EstadoMacroOperacao est100 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoAberto,
                            "3063"));
            CSIDebug.println("Recuperei est100");

            EstadoMacroOperacao est144 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoDisponivel,
                            "3064"));
            CSIDebug.println("Recuperei est144");

            EstadoMacroOperacao est147 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoAberto,
                            "3065"));
            CSIDebug.println("Recuperei est147");

            EstadoMacroOperacao est148 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoDisponivel,
                            "3065"));
            CSIDebug.println("Recuperei est148");

            EstadoMacroOperacao est149 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoDisponivel,
                            "3068"));
            CSIDebug.println("Recuperei est149");

            EstadoMacroOperacao est150 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoDisponivel,
                            "3080"));
            CSIDebug.println("Recuperei est150");

            EstadoMacroOperacao est151 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoDisponivel,
                            "041.2"));
            CSIDebug.println("Recuperei est151");

            EstadoMacroOperacao est152 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoRecebimento,
                            "041.2"));
            CSIDebug.println("Recuperei est152");

            EstadoMacroOperacao est153 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoDisponivel,
                            "041.3"));
            CSIDebug.println("Recuperei est153");

            EstadoMacroOperacao est154 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoRecebimento,
                            "041.3"));
            CSIDebug.println("Recuperei est154");

            EstadoMacroOperacao est155 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoDisponivel,
                            "041.4"));
            CSIDebug.println("Recuperei est155");

            EstadoMacroOperacao est157 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoRecebimento,
                            "3090"));
            CSIDebug.println("Recuperei est157");

            CSIDebug
                    .println("Associando os estadosMacroOperacoes as teclas");

            tecla[0].incluiFluxoEstado(est1);

            tecla[8].incluiFluxoEstado(est2);

            tecla[6].incluiFluxoEstado(est9);

            tecla[7].incluiFluxoEstado(est10);
            tecla[7].incluiFluxoEstado(est1010);

            tecla[0].incluiFluxoEstado(est3);

            tecla[0].incluiFluxoEstado(est4);
            tecla[4].incluiFluxoEstado(est4);
            tecla[17].incluiFluxoEstado(est22);

            tecla[2].incluiFluxoEstado(est5);
            tecla[21].incluiFluxoEstado(est5);

            tecla[2].incluiFluxoEstado(est6);

            tecla[5].incluiFluxoEstado(est11);
            tecla[1].incluiFluxoEstado(est12);

            tecla[1].incluiFluxoEstado(est13);

            tecla[40].incluiFluxoEstado(est119);
            tecla[0].incluiFluxoEstado(est120);

            tecla[2].incluiFluxoEstado(est05);
            tecla[21].incluiFluxoEstado(est05);

            tecla[2].incluiFluxoEstado(est122);
            tecla[21].incluiFluxoEstado(est122);

            tecla[1].incluiFluxoEstado(est121);

            tecla[1].incluiFluxoEstado(est130);

            tecla[27].incluiFluxoEstado(est43);
            tecla[27].incluiFluxoEstado(est44);
            tecla[17].incluiFluxoEstado(est95);

            tecla[1].incluiFluxoEstado(est18);

            tecla[3].incluiFluxoEstado(est7);
            tecla[10].incluiFluxoEstado(est14);
            tecla[11].incluiFluxoEstado(est15);

            tecla[14].incluiFluxoEstado(est19);
            tecla[15].incluiFluxoEstado(est20);
            tecla[22].incluiFluxoEstado(est31);

            tecla[23].incluiFluxoEstado(est32);

            tecla[24].incluiFluxoEstado(est8);
            tecla[25].incluiFluxoEstado(est109);

            tecla[38].incluiFluxoEstado(est08);

            tecla[12].incluiFluxoEstado(est16);

            tecla[30].incluiFluxoEstado(est54);

            tecla[20].incluiFluxoEstado(est30);
            tecla[20].incluiFluxoEstado(est66);
            tecla[20].incluiFluxoEstado(est67);

            tecla[29].incluiFluxoEstado(est51);
            tecla[29].incluiFluxoEstado(est52);
            tecla[29].incluiFluxoEstado(est53);

            tecla[32].incluiFluxoEstado(est33);
            tecla[32].incluiFluxoEstado(est58);
            tecla[32].incluiFluxoEstado(est59);

            tecla[35].incluiFluxoEstado(est37);
            tecla[35].incluiFluxoEstado(est38);
            tecla[35].incluiFluxoEstado(est39);
            tecla[35].incluiFluxoEstado(est40);
            tecla[35].incluiFluxoEstado(est156);

            tecla[19].incluiFluxoEstado(est45);
            tecla[19].incluiFluxoEstado(est46);
            tecla[28].incluiFluxoEstado(est45);
            tecla[28].incluiFluxoEstado(est46);
            tecla[28].incluiFluxoEstado(est47);

            tecla[1].incluiFluxoEstado(est48);
            tecla[5].incluiFluxoEstado(est49);
            tecla[0].incluiFluxoEstado(est50);

            tecla[0].incluiFluxoEstado(est23);
            tecla[18].incluiFluxoEstado(est25);
            tecla[18].incluiFluxoEstado(est26);
            tecla[0].incluiFluxoEstado(est27);
            tecla[1].incluiFluxoEstado(est28);
            tecla[1].incluiFluxoEstado(est29);
            tecla[5].incluiFluxoEstado(est96);
            tecla[5].incluiFluxoEstado(est97);

            tecla[41].incluiFluxoEstado(est106);

            tecla[0].incluiFluxoEstado(est107);

            tecla[2].incluiFluxoEstado(est1070);
            tecla[21].incluiFluxoEstado(est1070);

            tecla[2].incluiFluxoEstado(est1080);
            tecla[21].incluiFluxoEstado(est1080);

            tecla[1].incluiFluxoEstado(est115);

            tecla[17].incluiFluxoEstado(est95_0);

            tecla[1].incluiFluxoEstado(est18_0);
            tecla[1].incluiFluxoEstado(est131);

            tecla[19].incluiFluxoEstado(est108);
            tecla[28].incluiFluxoEstado(est108);

            tecla[3].incluiFluxoEstado(est7_0);
            tecla[10].incluiFluxoEstado(est14_0);
            tecla[11].incluiFluxoEstado(est15_0);
            tecla[26].incluiFluxoEstado(est113);

            tecla[14].incluiFluxoEstado(est19_0);
            tecla[15].incluiFluxoEstado(est20_0);
            tecla[22].incluiFluxoEstado(est31_0);
            tecla[23].incluiFluxoEstado(est32_0);

            tecla[24].incluiFluxoEstado(est8_0);
            tecla[25].incluiFluxoEstado(est109_0);

            tecla[44].incluiFluxoEstado(est151);
            tecla[44].incluiFluxoEstado(est152);
            tecla[45].incluiFluxoEstado(est31_1);
            tecla[46].incluiFluxoEstado(est153);
            tecla[46].incluiFluxoEstado(est154);
            tecla[47].incluiFluxoEstado(est155);

            tecla[3].incluiFluxoEstado(est65);
            tecla[34].incluiFluxoEstado(est70);

            tecla[31].incluiFluxoEstado(est55);
            tecla[31].incluiFluxoEstado(est56);

            tecla[37].incluiFluxoEstado(est99);

            tecla[37].incluiFluxoEstado(est100);

            tecla[22].incluiFluxoEstado(est144);

            tecla[39].incluiFluxoEstado(est147);
            tecla[39].incluiFluxoEstado(est148);
            tecla[42].incluiFluxoEstado(est149);

            tecla[43].incluiFluxoEstado(est150);

            tecla[26].incluiFluxoEstado(est81);

            tecla[48].incluiFluxoEstado(est157);

            // Incluir as teclas no banco
            CSIDebug.println("Incluindo as teclas no banco");
            for (int i = 0; i < tecla.length; i++) {
                CSIDebug.println("Tecla \u00edndice " + i);
                ConjuntoEstadoMacroOperacao estadosMacro = tecla[i]
                        .getFluxoEstado();
                ConjuntoEstadoMacroOperacao estMacTemp = new ConjuntoEstadoMacroOperacao();
                Enumeration enumeration = estadosMacro.elementos();
                while (enumeration.hasMoreElements()) {
                    EstadoMacroOperacao estadoMacro = (EstadoMacroOperacao) enumeration
                            .nextElement();
                    estadoMacro.setLinkTecla(tecla[i]);
                    estMacTemp.inclui(estadoMacro);
                }

                for (Enumeration enumeration1 = estMacTemp.elementos(); enumeration1
                        .hasMoreElements(); ) {
                    EstadoMacroOperacao estadoMacro = (EstadoMacroOperacao) enumeration1
                            .nextElement();
                    tecla[i].excluiFluxoEstado(estadoMacro
                            .getChaveEstadoMacroOperacao());
                    tecla[i].incluiFluxoEstado(estadoMacro);

                }

                try {
                    cadTeclas.atualiza(tecla[i]);
                    CSIDebug.println("Atualizei a tecla"
                            + ((TeclaPressionada) tecla[i]).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {

                    cadTeclas.inclui(tecla[i]);
                    CSIDebug.println("Inclui a tecla "
                            + ((TeclaPressionada) tecla[i]).getChaveString());
                }

            }
            this.getConcentrador().getCadastroBancoOperacoes()
                    .commitTransaction();

        } catch (ExcecaoP2k e) {
            e.printStackTrace();
            throw new Error("Erro na inicializa\u00e7\u00e3o do fluxo de estados");
        }
        CSIDebug.println("Instalei teclas com sucesso !!!");
    }

	public void instalarEstadoMacroOperacoes() throws ExcecaoErroCAD {
		CSIDebug.println("#### InstaladorBaseOperacoesPDVVT.instalarEstadoMacroOperacoes() ##INICIO##");
		try {
			CadastroEstadosMacroOperacoes cadastroEstados = this.getConcentrador().getCadastroEstadosMacroOperacoes();
			CadastroEventos cadastroEventos = this.getConcentrador().getCadastroEventos();
			try {
				this.getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
				// Buscar os estados do PD nessa lista
				EstadoPDV estadoFechado = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("FECHADO"));
				EstadoPDV estadoAberto = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("FECHADO_PARCIAL"));
				EstadoPDV estadoDisponivel = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("DISPONIVEL"));
				EstadoPDV estadoPausa = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAUSA"));
				EstadoPDV estadoVenda = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("VENDA"));
				EstadoPDV estadoSubTotal = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL"));
				EstadoPDV estadoRecebimento = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEBIMENTO"));
				EstadoPDV estadoCancelamentoQualquerItem = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString(
						"CANCELAMENTO_QUALQUER_ITEM"));
				EstadoPDV estadoConsultaDeDisponivel = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString(
						"CONSULTA_DISPONIVEL"));
				EstadoPDV estadoConsultaDaVenda = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CONSULTA_VENDA"));
				EstadoPDV estadoResgatePedido = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RESGATE_PEDIDO"));
				EstadoPDV estadoSubTotalPedido = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL_PEDIDOS"));
				EstadoPDV estadoCancelamentoPedido = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString(
						"ESTADO_CANCELAMENTO_PEDIDO"));
				EstadoPDV estadoPagamentoTitulo = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAGAMENTO_CONTA"));
				EstadoPDV estadoSubTotalPagamentoTitulo = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString(
						"SUBTOTAL_PAGAMENTO_CONTA"));
				EstadoPDV estadoRecebPagamentoTitulo = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString(
						"RECEB_PAGAMENTO_CONTA"));
				// estado consultado sem uso do retorno
				this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString(
						"CANCELAMENTO_PAGAMENTO_CONTA"));
				//DE_1000000,00_ATE_1000000,00					
				CSIBigDecimal limite = new CSIBigDecimal("1000000", 2);
				AcessibilidadeComLimite acesso1 = new AcessibilidadeComLimite("2", limite);
				AcessibilidadeComLimite acesso2 = new AcessibilidadeComLimite("12", limite);
				AcessibilidadeComLimite acesso3 = new AcessibilidadeComLimite("8", limite);

				EstadoMacroOperacao[] estMacro = new EstadoMacroOperacao[110];
				int contador = 0;
				//Lancamento Prazo :1
				estMacro[contador] =
					new EstadoMacroOperacao(estadoFechado, estadoAberto, (MacroOperacao) cadastroEventos.busca(new ChaveString("3000")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				// Fecha PDV : 2
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoAberto,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3001")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				//Abertura do PDV: 3
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoDisponivel,
						estadoAberto,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3002")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				//Reabertura/Crédito em Prazo: 4
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoAberto,
						estadoFechado,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3003")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				//Eliminar PDV Disponivel : 5
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoDisponivel,
						estadoFechado,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3030")));
				contador++;

				//Abertura de Venda    6
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoDisponivel,
						estadoVenda,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3004")));
				contador++;

				//Registro de Produto: 7
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoVenda,
						estadoVenda,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3005")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				//Registro de Pagamento: 8
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoVenda,
						estadoVenda,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3006")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				//Registro de Desconto: 9
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoVenda,
						estadoVenda,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3007")));
				contador++;

				//Encerramento de Itens: 10
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoVenda,
						estadoSubTotal,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3008")));
				contador++;

				//Encerramento de Venda: 11
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoSubTotal,
						estadoRecebimento,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3009")));
				contador++;

				// Cancela Venda 12
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoVenda,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3010")));
				contador++;

				// Reabertura Venda 13
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoSubTotal,
						estadoVenda,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3011")));
				contador++;

				// RECEBE RESTRITO na venda.
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoVenda,
						estadoVenda,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3041")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				// RECEBIMENTO RESTRITO
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebimento,
						estadoRecebimento,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3042")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				// CANCELAMENTO (DEFESA DE VENDA) TOTAL : 12
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoVenda,
						estadoCancelamentoQualquerItem,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3043")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				// CANCELAMENTO (DEFESA DE VENDA) TOTAL FIM : 13
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoCancelamentoQualquerItem,
						estadoVenda,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3044")));
				contador++;
				//Registro de Desconto: 9 ( no estado de cancelamento qualquer item )
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoCancelamentoQualquerItem,
						estadoCancelamentoQualquerItem,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3007")));
				contador++;

				// CANCELAMENTO (DEFESA DE VENDA) INDIVIDUAL : 13_1
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoCancelamentoQualquerItem,
						estadoVenda,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3045")));
				contador++;

				// RECEBIMENTO RESTRITO
				estMacro[contador] =
					new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("3046")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				//CANCELAMENTO DE RECEBIMENTO: 14
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebimento,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3047")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				

				// Recebimento eletronico
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebimento,
						estadoRecebimento,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3012")));
				contador++;
				
				// Recebimento eletronico mensagem
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebimento,
						estadoRecebimento,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3016")));
				contador++;
				
				//Cancelamento Reg. em Prazo: 15
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebimento,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3081")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				//Reg.Dinheiro: 15
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebimento,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3013")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				//Registro de Cheque: 15
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebimento,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3014")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				//Registro de Tiket: 16
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebimento,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3015")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				//Cancelamento de Registro: 17
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebimento,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3021")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				//Estorno de Registro: 17.1
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebimento,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3021.1")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				//Cancelamento de Registro de Dinheiro: 18
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebimento,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3022")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				//Cancelamento de Registro de Cheque: 19
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebimento,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3023")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				//Cancelamento de Registro de Tiket: 20
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebimento,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3026")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				//Estorno de Tiket: 21
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebimento,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3028")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				// Fechamento de Recebimento : 21.1
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebimento,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3024")));
				contador++;

				// Cancelamento de Venda : 21.2
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebimento,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3025")));
				contador++;

				//Registro de outro meio de pagamento: 22
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebimento,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3027")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				// RESGATE DE PEDIDOS : 23
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoDisponivel,
						estadoResgatePedido,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3070")));
				contador++;

				// Novo Item no Pedido : 23.1
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoResgatePedido,
						estadoResgatePedido,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3071")));
				contador++;

				// Fechamento do Pedido : 24
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoResgatePedido,
						estadoSubTotalPedido,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3008")));
				contador++;

				// Recebimento do almoxarife : 25
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoSubTotalPedido,
						estadoRecebimento,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3009")));
				contador++;

				// Cacelamento do PEDIDO. : 25.1
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoResgatePedido,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3072")));
				contador++;

				// Reabertura do Pedido. : 26
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoSubTotalPedido,
						estadoResgatePedido,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3011")));
				contador++;

				//  cancelamento de item no pedido.     : 27
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoResgatePedido,
						estadoCancelamentoPedido,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3073")));
				contador++;

				//  novo item apos cancelamento de item     : 28
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoCancelamentoPedido,
						estadoResgatePedido,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3075")));
				contador++;

				//  fim de cancelamento de item     : 29
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoCancelamentoPedido,
						estadoResgatePedido,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3074")));
				contador++;

				// Abertura de consulta pagamento : 30
				estMacro[contador] = new EstadoMacroOperacao (	
						estadoDisponivel,
						estadoPagamentoTitulo,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3066")));
				contador++;

				// LANCAMENTO DE TITULO  : 31
				estMacro[contador] = new EstadoMacroOperacao(	
						estadoPagamentoTitulo,
						estadoSubTotalPagamentoTitulo,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3067")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				// FECHA LANCAMENTO DE TITULOS
				estMacro[contador] =    //32
					new EstadoMacroOperacao(				
						estadoSubTotalPagamentoTitulo,
						estadoRecebPagamentoTitulo,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3076")));
				contador++;

				// CANCELAR CONSULTA DE TITULOS
				estMacro[contador] =         //33
					new EstadoMacroOperacao(
						estadoPagamentoTitulo,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3069")));
				contador++;

				// RETORNAR AO OPERADOR
				estMacro[contador] =			//34
					new EstadoMacroOperacao(
						estadoSubTotalPagamentoTitulo,
						estadoPagamentoTitulo,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3077")));
				contador++;
				
				// Recebimento eletronico mensagem
				estMacro[contador] =            //35
					new EstadoMacroOperacao(
						estadoRecebPagamentoTitulo,
						estadoRecebPagamentoTitulo,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3016")));
				contador++;

				// Recebimento eletronico         //36
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebPagamentoTitulo,
						estadoRecebPagamentoTitulo,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3012")));
				contador++;

				// CANCELAMENTO REGISTRO PARCIAL  :37
				estMacro[contador] =            
					new EstadoMacroOperacao(
						estadoRecebPagamentoTitulo,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3079")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				// RECEBIMENTO EM DINHEIRO        //38
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebPagamentoTitulo,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3013")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				// RECEBIMENTO EM CHEQUES  : 39
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebPagamentoTitulo,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3014")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				// RECEBIMENTO TICKETE     Atenção : 40
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebPagamentoTitulo,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3015")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				// RECEBIMENTO OUTROS MEIOS        : 41
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebPagamentoTitulo,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3017")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				// ESTORNO DE REGISTROS. : 42
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebPagamentoTitulo,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3021")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				// ESTORNO  DE RECEBIMENTO EM DINHEIRO : 43
				estMacro[contador] = new EstadoMacroOperacao(
						estadoRecebPagamentoTitulo,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3022")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				// ESTORNO DE RECEBIMENTO EM CHEQUES : 44
				estMacro[contador] = new EstadoMacroOperacao(
						estadoRecebPagamentoTitulo,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3023")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				// ESTORNO DE RECEBIMENTO EM TICKET : 45
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebPagamentoTitulo,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3026")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				// FECHAMENTO DO RECEBIMENTO  : 46
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebPagamentoTitulo,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3024")));
				contador++;

				// CANCELAMENTO DE LANCAMENTO DE TITULOS  : 47
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebPagamentoTitulo,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3025")));
				contador++;

				// ESTORNO DE OUTROS MEIOS     : 48
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebPagamentoTitulo,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3078")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				// CONSULTA DISPONIVEL
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoDisponivel,
						estadoConsultaDeDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3048")));
				contador++;

				// CANCELAMENTO DE CONSULTA DISPONIVEL
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoConsultaDeDisponivel,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3049")));
				contador++;

				// FECHAMENTO DE CONSULTA DISPONIVEL
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoConsultaDeDisponivel,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3050")));
				contador++;

				// NOVA CONSULTA DISPONIVEL
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoConsultaDeDisponivel,
						estadoConsultaDeDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3053")));
				contador++;

				// CONSULTA VENDA
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoVenda,
						estadoConsultaDaVenda,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3048")));
				contador++;

				// CANCELAMENTO DE CONSULTA VENDA
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoConsultaDaVenda,
						estadoVenda,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3051")));
				contador++;

				// FECHAMENTO DE CONSULTA VENDA
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoConsultaDaVenda,
						estadoVenda,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3052")));
				contador++;

				// NOVA CONSULTA VENDA
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoConsultaDaVenda,
						estadoConsultaDaVenda,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3053")));
				contador++;


				// ALTERA_ENCARGOS
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoDisponivel,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3040")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				// DOCUMENTO_NAO_FISCAL
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoDisponivel,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3054")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				// ALTERA_DIA
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoDisponivel,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3055")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				// ALTERA_PRAZO
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoAberto,
						estadoAberto,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3065")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;


				// ALTERA_ESTACAO
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoDisponivel,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3065")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;


				// ALTERA_ATENDIMENTO CLIENTE (com ordem de atendimento) 
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoDisponivel,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3056")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				// ALTERA_ATENDIMENTO CLIENTE (com ordem de atendimento) 
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoAberto,
						estadoAberto,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3056")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				// ALTERA_ATENDIMENTO CLIENTE (com ordem de atendimento) 
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoFechado,
						estadoFechado,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3056")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;							

				// ALTERA_PRODUTO 
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoDisponivel,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3057")));
				contador++;

				// ALTERA_PRODUTO (Em venda estadu aberto) 
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoAberto,
						estadoAberto,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3057")));
				contador++;

				// ALTERA_PRODUTO (Em venda estadu fechado) 
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoFechado,
						estadoFechado,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3057")));
				contador++;

				// ALTERA_PRAZOS 
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoDisponivel,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3058")));
				contador++;

				// ALTERA_PRAZOS (no estado aberto) 
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoAberto,
						estadoAberto,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3058")));
				contador++;

				// ALTERA_PRAZOS (no estado Fechado) 
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoFechado,
						estadoFechado,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3058")));
				contador++;

				// ALTERA_CONDICOES_VENDA (no estado Fechado) 
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoFechado,
						estadoFechado,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3059")));
				contador++;

				// ALTERA_CONDICOES_VENDA (no estado Aberto) 
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoAberto,
						estadoAberto,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3059")));
				contador++;

				// ALTERA_CONDICOES_VENDA (no estado Disponivel) 
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoDisponivel,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3059")));
				contador++;

				// ALTERA_CONDICOES_VENDA (no estado Pausa) 
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoPausa,
						estadoPausa,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3059")));
				contador++;

				// ALTERA_CONDICOES_VENDA (no estado Consulta Disponível) 
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoConsultaDeDisponivel,
						estadoConsultaDeDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3059")));
				contador++;

				// ALTERA_LIMITE_APROVACOES (no estado disponível) 
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoDisponivel,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3068")));
				contador++;

				// ENTRA_PAUSA
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoDisponivel,
						estadoPausa,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3060")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				// RETORNO_DA_PAUSA
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoPausa,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3061")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				// INCLUI ENCARGO

				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoFechado,
						estadoFechado,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3062")));
				contador++;


				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoAberto,
						estadoAberto,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3063")));
				contador++;

				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoDisponivel,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3064")));
				contador++;

				// ALTERA_DATA_HORA_PDV


				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoDisponivel,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("999")));
				contador++;

				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoAberto,
						estadoAberto,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("999")));
				contador++;

				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoFechado,
						estadoFechado,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("999")));
				contador++;
				// INSERT ESTABELECIMENTO ( No estado disponivel. )
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoDisponivel,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3080")));
				contador++;

				// INCLUIR_CODIGO_AUTORIZACAO

				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoDisponivel,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("997")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoAberto,
						estadoAberto,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("997")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoFechado,
						estadoFechado,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("997")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				//EVENTO_41.2 Extrato Cliente
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoDisponivel,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("041.2")));
				contador++;

				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebimento,
						estadoRecebimento,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("041.2")));
				contador++;

				//EVENTO_41.3 Extrato Cliente
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoDisponivel,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("041.3")));
				contador++;


				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebimento,
						estadoRecebimento,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("041.3")));
				contador++;

				//EVENTO_41.4 Pagamento Saldo Devedor
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoDisponivel,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("041.4")));
				contador++;


				// Cancelamento pagamento saldo devedor.
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebimento,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3090")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;


				EstadoMacroOperacao estadoMacroOperacao=null;
				MacroOperacao macroOperacao = null; 
				                                                                                                                               
				for (int i = 0; i < estMacro.length; i++) {
					try {
						estadoMacroOperacao = cadastroEstados.busca(estMacro[i].getChaveEstadoMacroOperacao());
						macroOperacao = (MacroOperacao) cadastroEventos.busca(new ChaveString (((Eventos)estadoMacroOperacao.getMacroOperacao()).getChaveString()));
						
						estadoMacroOperacao.setMacroOperacao(macroOperacao);
						estadoMacroOperacao.setProximoEstado(estMacro[i].getProximoEstado());
						if (!estadoMacroOperacao.isPrecisaAutorizar() && estMacro[i].isPrecisaAutorizar()){
							estadoMacroOperacao.setAcessibilidadeEventos(estMacro[i].getAcessibilidadeEventos());
						}
						estadoMacroOperacao.setPrecisaAutorizar(estMacro[i].isPrecisaAutorizar());
						cadastroEstados.atualiza(estadoMacroOperacao);
						CSIDebug.println(new StringBuffer("Alterando o estado macro operacao ").append(i).toString());
					} catch (ExcecaoObjetoInexistente e) {
						cadastroEstados.inclui(estMacro[i]);
						CSIDebug.println(new StringBuffer("Incluindo o estado macro operacao ").append(i).toString());
					}
				}

					CSIDebug.println("\tcommitando");
					this.getConcentrador().getCadastroBancoOperacoes().commitTransaction();
				} catch (Exception f) {
					CSIDebug.println(f);
					throw new ExcecaoErroCAD(new ExcecaoLocal("Construcao dos estados macro operacoes invalida"));
				}
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		CSIDebug.println("#### InstaladorBaseOperacoesPDVVT.instalarEstadoMacroOperacoes() ##FIM##");
	}

	/**
	 * método responsavel pela instalacao dos estados do PDV
	 * 
	 * @throws ExcecaoErroCAD   -
	 */
	public void instalarEstados() throws ExcecaoErroCAD {
		String mascara = "@@@@@@@@@@@@@@@@@@";
		ConcentradorCadastrosComponente concentrador = getConcentrador();
		try {
			CadastroEstadosPDV estados = concentrador.getCadastroEstadosPDV();		
			try {
				CSIDebug.println(">>>> Inicio da Criacao dos Estados do PDV");
				concentrador.getCadastroBancoOperacoes().beginTransaction(7);
				EstadoPDV estadoPDV[] = new EstadoPDV[] {
					new EstadoPDV("FECHADO", MensagensPDV.getDescricao("PDV18"), ""),
					new EstadoPDV("FECHADO_PARCIAL", MensagensPDV.getDescricao("PDV17"), ""),
					new EstadoPDV("DISPONIVEL", MensagensPDV.getDescricao("PDV16"), ""),
					new EstadoPDV("PAUSA", MensagensPDV.getDescricao("PDV33"), ""),
					new EstadoPDV("VENDA", MensagensPDV.getDescricao("PDV07"), mascara),
					new EstadoPDV("SUBTOTAL", MensagensPDV.getDescricao("SUB01"), ""),
					new EstadoPDV("RECEBIMENTO", MensagensPDV.getDescricao("ENOP08"), ""),
					new EstadoPDV("CONSULTA_DISPONIVEL", MensagensPDV.getDescricao("ENOP66"), mascara),// ConsultaDisponivel
					new EstadoPDV("CONSULTA_VENDA", MensagensPDV.getDescricao("ENOP66"), mascara), // ConsultaVenda
					new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM", MensagensPDV.getDescricao("PDV32"), mascara),
					new EstadoPDV("RESGATE_PEDIDO", MensagensPDV.getDescricao("ENVRP16"),"ZZZZZZZZ"),//Resgate Pedido
					new EstadoPDV("SUBTOTAL_PEDIDOS", MensagensPDV.getDescricao("SUB01"), ""),//Subtotal Resgate
					new EstadoPDV("ESTADO_CANCELAMENTO_PEDIDO", MensagensPDV.getDescricao("ENVRP16"),"ZZZZZZZZ"),//Cancelar Pedido
					new EstadoPDV("PAGAMENTO_CONTA", MensagensPDV.getDescricao("PDV309"), "ZZZZZZZZZZ"),//PagamentoConta
					new EstadoPDV("SUBTOTAL_PAGAMENTO_CONTA", MensagensPDV.getDescricao("SUB01"), ""),//Subtotal Conta
					new EstadoPDV("RECEB_PAGAMENTO_CONTA", MensagensPDV.getDescricao("ENOP08"), ""),//Recebimento Conta
					new EstadoPDV("CANCELAMENTO_PAGAMENTO_CONTA", MensagensPDV.getDescricao("PDV309"), "ZZZZZZZZZZ"),//CancelamentoPagamentoConta
				};

				estadoPDV[4].setModoEdicaoTeclado(true);
				estadoPDV[7].setModoEdicaoTeclado(true);
				estadoPDV[8].setModoEdicaoTeclado(true);
				estadoPDV[9].setModoEdicaoTeclado(true);
				estadoPDV[12].setModoEdicaoTeclado(true);
				estadoPDV[16].setModoEdicaoTeclado(true);
				for (int numEstado = 0; numEstado < estadoPDV.length; numEstado++) {					
					String descricao = ((Estado)estadoPDV[numEstado]).getEstado();			
					try {
						estados.inclui(estadoPDV[numEstado]);
						CSIDebug.println(new StringBuffer("\tEstado ").append(descricao).append(" criado").toString());
					} catch (ExcecaoObjetoJaExistente e) {
						estados.atualiza(estadoPDV[numEstado]);
						CSIDebug.println(new StringBuffer("\tEstado ").append(descricao).append(" alterado").toString());
					}
				}
				concentrador.getCadastroBancoOperacoes().commitTransaction();
				CSIDebug.println("Fim Criacao dos Estados do PDV");
			} catch (ExcecaoEstadoInvalido f) {				
				f.printStackTrace();
				throw new ExcecaoErroCAD(
						new ExcecaoLocal("Erro na criacao dos estados do pdv"));
			}
		} catch (ExcecaoCADFatal | ExcecaoCADTransacaoEmAndamento | ExcecaoCADOpcaoInvalida | ExcecaoCADNaoHaTransacaoEmAndamento e){
			throw new ExcecaoErroCAD(e); 
		}catch (ExcecaoObjetoInexistente e){
			try {
				concentrador.getCadastroBancoOperacoes().rollbackTransaction();						
			} catch (Exception ee) {				
			}
			CSIDebug.println("\tOs Estados NAO foram instalados!!!");
		}
		CSIDebug.println("Instalei os Estados com sucesso !!!");
	}

	/**
	 * Método responsável por vincular as macros as formas de recebimento.
	 * 
	 * @throws ExcecaoErroCAD
	 */
	private void insereMacForma() throws ExcecaoErroCAD {

		CSIDebug.println("#### InstaladorBaseDadosPDV.insereMacForma() ##INICIO##");
		try {
			CadastroFormasRecebimento formas = getConcentrador().getCadastroFormasRecebimento();
			CadastroEventos macs = getConcentrador().getCadastroEventos();
			CadastroPlanoPagamento planos = getConcentrador().getCadastroPlanoPagamento();

			FormasRecebimento forma = null;
			MacroOperacao mac = null;
			PlanoPagamento plano = null;
			
			try {
				// iniciando transacoes
				getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
				getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);

				CSIDebug.println("\tInserindo as macs as formas...");
				//insere MacForma 01
				CSIDebug.println("\tinsere MacForma -> 1");
				try {
					// vinculando dinheiro
					forma = (FormasRecebimento)formas.busca(new ChaveInteira(1));
					forma.incluiMacroOperacao(new ChaveString("027"), "01");
				} catch (ExcecaoObjetoJaExistente | ExcecaoObjetoInexistente ee) {
				}
				try {
					// vinculando dolar
					forma = (FormasRecebimento)formas.busca(new ChaveInteira(25));
					forma.incluiMacroOperacao(new ChaveString("027"), "01");
				} catch (ExcecaoObjetoJaExistente | ExcecaoObjetoInexistente ee) {
				}
				try {
					// vinculando euro
					forma = (FormasRecebimento)formas.busca(new ChaveInteira(4));
					forma.incluiMacroOperacao(new ChaveString("027"), "01");
				} catch (ExcecaoObjetoJaExistente | ExcecaoObjetoInexistente ee) {
				}
				try {
					// vinculando lira
					forma = (FormasRecebimento)formas.busca(new ChaveInteira(6));
					forma.incluiMacroOperacao(new ChaveString("027"), "01");
				} catch (ExcecaoObjetoJaExistente | ExcecaoObjetoInexistente ee) {
				}
				try {
					// vinculando cheque vista
					forma = (FormasRecebimento)formas.busca(new ChaveInteira(9));
					forma.incluiMacroOperacao(new ChaveString("041"), "01");
				} catch (ExcecaoObjetoJaExistente | ExcecaoObjetoInexistente ee) {
				}
				try {
					// vinculando cheque avista Pre-Datado
					forma = (FormasRecebimento)formas.busca(new ChaveInteira(16));
					forma.incluiMacroOperacao(new ChaveString("041.1"), "01");
				} catch (ExcecaoObjetoJaExistente | ExcecaoObjetoInexistente ee) {
				}
				try {
					// vinculando cheque prazo
					forma = (FormasRecebimento)formas.busca(new ChaveInteira(11));
					forma.incluiMacroOperacao(new ChaveString("042"), "01");
				} catch (ExcecaoObjetoJaExistente | ExcecaoObjetoInexistente ee) {
				}
				try {
					// vinculando entrada credito
					forma = (FormasRecebimento)formas.busca(new ChaveInteira(2));
					forma.incluiMacroOperacao(new ChaveString("029"), "01");
				} catch (ExcecaoObjetoJaExistente | ExcecaoObjetoInexistente ee) {
				}
				try {
					//CARTAO PREDATADO
					forma = (FormasRecebimento)formas.busca(new ChaveInteira(7));
					forma.incluiMacroOperacao(new ChaveString("029"), "01");
				} catch (ExcecaoObjetoJaExistente | ExcecaoObjetoInexistente ee) {
				}
				try {
					// associando operacao de macro no plano de pagamento
					mac = (MacroOperacao) macs.busca(new ChaveString("022"));
					plano = (PlanoPagamento) planos.busca(new ChaveInteira(1));
					
					CSIDebug.println("\tinsere MacForma -> a.1");
					// excluindo associacao a operacao 1
					plano.excluiMacroOperacao(new ChaveString("01"));
					plano.incluiMacroOperacao(((Eventos)mac).getChave(), "01");

					plano = (PlanoPagamento)planos.busca(new ChaveInteira(2));
					CSIDebug.println("\tinsere MacForma -> a.2");
					// excluindo associacao a operacao 1
					plano.excluiMacroOperacao(new ChaveString("01"));
					plano.incluiMacroOperacao(((Eventos)mac).getChave(), "01");
				} catch (ExcecaoObjetoInexistente | ExcecaoObjetoJaExistente e) {
				} 
					getConcentrador().getCadastroBancoProdutos().commitTransaction();
					getConcentrador().getCadastroBancoOperacoes().commitTransaction();
				
				CSIDebug.println("\tComitei a transacao...");
			} catch (Exception f) {
				f.printStackTrace();
				throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na criacao dos bancos"));
			}
		} catch (ExcecaoCADFatal e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);		
		}
		CSIDebug.println("#### InstaladorBaseDadosPDV.insereMacForma() ##FIM##");
	}

	/**
	 * Método responsável pela chamada dos métodos instaladores para instalar toda a
	 * base de dados.
	 * 
	 * @throws ExcecaoErroCAD
	 */
	public void instalarBase() throws ExcecaoErroCAD {
		
		CSIDebug.println("InstaladorBaseOperacoesPDV - instalarBase()");
		CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##INICIO##");

		CSIDebug.println("\tVou instalar eventos de status...");
		instalarEventosStatus();
		
		CSIDebug.println("\tInstalando Estados");
		instalarEstados();

		CSIDebug.println("\tVou instalar as moedas ");
		instalarMoedas();
		
		CSIDebug.println("\tinstalando macro operacoes");
		instalarMacroOperacoes();
		
		CSIDebug.println("\tinstalando estado macro operacoes");
		instalarEstadoMacroOperacoes();
		
		CSIDebug.println("\tVou instalar teclas ");
		instalarTeclas();
	
		CSIDebug.println("\tVou Inserir as MacFormas ");
		insereMacForma();

		CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##FIM##");
	}
}
