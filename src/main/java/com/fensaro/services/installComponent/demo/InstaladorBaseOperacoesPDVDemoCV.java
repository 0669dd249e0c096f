/*
 * Installs the demo point-of-sale macro operations inside one store transaction. For each event
 * code it wires ElementoFluxo nodes into a directed graph: each node names a micro-operation class
 * and up to three successors. It then wraps the entry node in a MacroOperacao and upserts it into
 * the CadastroEventos registry. Constructors only accept successors that already exist, so nodes
 * are built from the tail of each chain towards its entry, and loops or forward links are added
 * afterwards with setOpcaoDefault, setAlternativaUm and setAlternativaDois. Several subgraphs are
 * shared between events (the receipt start and end, elConsValor, elVoltaRec1, elDefineConfRec), so
 * the order of the sections matters.
 */
package com.fensaro.services.installComponent.demo;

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
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;

/**
 * Adds the macro-operation installation step to InstaladorBaseOperacoesPDVDemoSV. It relies on
 * getConcentrador and on the chain-building helpers criaFluxoSolicitacaoCargaBaseComDisplay,
 * criaFluxoCargaBaseComDisplay and criaFluxoProcLoteComDisplay. None of these is declared in this
 * class, so they come from its superclass chain.
 */
public class InstaladorBaseOperacoesPDVDemoCV extends InstaladorBaseOperacoesPDVDemoSV{

	/**
	 * Rebuilds every macro-operation graph from scratch on each call and stores it under a fixed
	 * event code. A code already in the registry is updated and a missing one is inserted, so
	 * running the method twice still leaves one event per code. ExcecaoErroCAD is the only
	 * exception type the method declares. Failures inside the main block and a fatal registry
	 * error during setup are both turned into it.
	 */
	public void instalarMacroOperacoes() throws ExcecaoErroCAD {
		try {
			// Called before the inner try, so an ExcecaoCADFatal raised while obtaining the
			// registry goes to the outer handler. Every failure after this point is caught by the
			// generic Exception handler at the end of the inner block instead.
			CadastroEventos cadastroEventos = getConcentrador().getCadastroEventos();
			try {
				// sem proximo elemento
				ElementoFluxo ef = null;
				// Start marker in the debug log. Together with the closing marker printed after
				// the outer try, it brackets one complete run. The "Atualizei"/"Inclui" lines
				// printed between them show, for each event key, whether the update or the insert
				// branch ran.
				CSIDebug.println(">>>> Inicio da Criacao das Macro Operacoes");
				// Opens the transaction that every busca, atualiza, inclui and exclui below runs
				// in. The commit is the last statement of the inner try, so it is reached only
				// when all events, in the written order, were stored without any exception. The
				// integer argument is passed through unchanged.
				getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
				// Single holder reused for every event. Each section reassigns it just before its
				// upsert. The setPrecisaLimite calls after some sections therefore always act on
				// the event that was just stored, never on an earlier one.
				MacroOperacao eventoAux = null;
//-----------------------------------------------------------------------
// Abertura de Caixa
//-----------------------------------------------------------------------
				final String COD_EVENTO_ABERTURA_CAIXA = "4000";
				// Slot order used in every constructor below: id, then three successor links, then
				// the micro-operation class name. The setters later fill links that were passed
				// here as ef or null, which shows the three links are the default, alternative one
				// and alternative two. ef is the null declared above, so passing ef or null gives
				// the same empty link.
				CSIDebug.println("Montando abertura de caixa...");
				// The opening chain runs ac0, ac2, ac3 … ac12 on default outcomes. The drawer-wait
				// tail ac20 → ac18 → ac18_1 → ac19 catches alternative two of the reset steps, and
				// ac0's alternative two starts an authorization branch at ac14. ac19 has no
				// successors, so the flow ends after it.
				ElementoFluxo elAbCaixa19 = new ElementoFluxo("ac19", ef, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
				// ac18_1 and ac11_1 both name MicVerificaNovaVersao but are separate objects. The
				// closed-screen tail and the successful opening therefore each reach that step
				// through their own node, and relinking one leaves the other unchanged.
				ElementoFluxo elAbCaixa18_1 = new ElementoFluxo("ac18_1", elAbCaixa19, null, null, "com.fensaro.oper.pos.MicVerificaNovaVersao");
				ElementoFluxo elAbCaixa18 = new ElementoFluxo("ac18", elAbCaixa18_1, null, null, "com.fensaro.oper.pos.MicExibeTelaFechado");
				// ac20 is the common fallback for alternative two of ac2 to ac5 and of ac15. It
				// continues to the closed-screen element ac18, not the open-screen element ac11,
				// so an interrupted opening ends on the closed display after the drawer wait.
				ElementoFluxo elAbCaixa20 = new ElementoFluxo("ac20", elAbCaixa18, null, null, "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
				// ac16 ends the chain it belongs to because its default is ef and both
				// alternatives are null.
				ElementoFluxo elAbCaixa16 = new ElementoFluxo("ac16", ef, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				// ac15 falls back to the drawer-wait tail on alternative two. Its default link is
				// assigned again by setOpcaoDefault after the entry element exists, because
				// elAbCaixa0 is constructed last.
				ElementoFluxo elAbCaixa15 = new ElementoFluxo("ac15", elAbCaixa16, null, elAbCaixa20,"com.fensaro.oper.pos.MicLiberaImpressoraAbertura");
				// The MicAutorizacao step ac14 sends both alternatives to ac18. Any non-default
				// outcome skips the drawer wait and goes straight to the closed screen and the
				// version check.
				ElementoFluxo elAbCaixa14 = new ElementoFluxo("ac14", elAbCaixa15, elAbCaixa18, elAbCaixa18, "com.fensaro.oper.pos.MicAutorizacao");
				// ac12 is the last step of the successful opening and has no successors. Its class
				// string lies in com.fensaro.oper rather than the com.fensaro.oper.pos package
				// used by most other steps.
				ElementoFluxo elAbCaixa12 = new ElementoFluxo("ac12",ef, null, null, "com.fensaro.oper.MicProcessaLotesPendentes");
				ElementoFluxo elAbCaixa111 = new ElementoFluxo("ac111",elAbCaixa12, null, null, "com.fensaro.oper.pos.MicLimpaPedidosAnteriores");
				ElementoFluxo elAbCaixa11_1 = new ElementoFluxo("ac11_1", elAbCaixa111,null, null, "com.fensaro.oper.pos.MicVerificaNovaVersao");
				ElementoFluxo elAbCaixa11 = new ElementoFluxo("ac11", elAbCaixa11_1,null, null, "com.fensaro.oper.pos.MicExibeTelaAberto");
				ElementoFluxo elAbCaixa10 = new ElementoFluxo("ac10", elAbCaixa11, null, null, "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
				// ac9_1 takes its class name from
				// ConstantesMicroOperacoesPDV.SOLICITA_BASE_DISPLAY_AUTOMATICA instead of a
				// literal. All three links point to ac10, so the flow continues to the drawer wait
				// whatever that step reports.
				ElementoFluxo elAbCaixa9_1 = new ElementoFluxo("ac9_1", elAbCaixa10,elAbCaixa10,elAbCaixa10, ConstantesMicroOperacoesPDV.SOLICITA_BASE_DISPLAY_AUTOMATICA);
				// From ac9 down to ac6 both alternatives are ef, meaning no successor. Only the
				// default outcome of these steps moves the opening forward; any other outcome ends
				// the flow at that step.
				ElementoFluxo elAbCaixa9 = new ElementoFluxo("ac9", elAbCaixa9_1, ef, ef, "com.fensaro.oper.pos.MicTransmiteTransacao");
				ElementoFluxo elAbCaixa8 = new ElementoFluxo("ac8", elAbCaixa9,ef,ef, "com.fensaro.oper.pos.MicInicializaTEF");
				ElementoFluxo elAbCaixa7 = new ElementoFluxo("ac7", elAbCaixa8, ef, ef, "com.fensaro.oper.pos.MicInicioDiaTEF");
				ElementoFluxo elAbCaixa6 = new ElementoFluxo("ac6",elAbCaixa7, ef, ef, "com.fensaro.oper.pos.MicCriaTransacaoAberturaCaixa");
				// ac2 to ac5 share alternative two, ac20. If one reset step takes that outcome,
				// the remaining resets and the TEF, transaction and transmission steps after them
				// are all skipped.
				ElementoFluxo elAbCaixa5 = new ElementoFluxo("ac5", elAbCaixa6, ef, elAbCaixa20,"com.fensaro.oper.pos.MicLimpaTLog");
				ElementoFluxo elAbCaixa4 = new ElementoFluxo("ac4", elAbCaixa5, ef, elAbCaixa20,"com.fensaro.oper.pos.MicLimpaFilaSaida");
				ElementoFluxo elAbCaixa3 = new ElementoFluxo("ac3", elAbCaixa4, ef, elAbCaixa20,"com.fensaro.oper.pos.MicZeraTotaisOperadores");
				ElementoFluxo elAbCaixa2 = new ElementoFluxo("ac2", elAbCaixa3, ef, elAbCaixa20,"com.fensaro.oper.pos.MicZeraTotaisDia");
				// The variable elAbCaixa1 carries id ac0. Its alternative two starts the
				// authorization branch ac14. Through ac15 and the link set below, that branch
				// re-enters the opening at its first element.
				ElementoFluxo elAbCaixa1 = new ElementoFluxo("ac0",elAbCaixa2,ef, elAbCaixa14, "com.fensaro.oper.pos.MicSincronizaImpressora");
				// Entry element of event 4000. Its only link is the default to the printer-sync
				// element, so the opening always starts with MicAbreGaveta followed by
				// MicSincronizaImpressora.
				ElementoFluxo elAbCaixa0 = new ElementoFluxo("ac1", elAbCaixa1,ef, null, "com.fensaro.oper.pos.MicAbreGaveta");
				// Set after construction because elAbCaixa0 is created after elAbCaixa15. Trace:
				// ac0 takes alternative two → ac14 default → ac15 default → elAbCaixa0. After the
				// branch succeeds, the whole opening restarts from the drawer step.
				elAbCaixa15.setOpcaoDefault(elAbCaixa0);
				// The three-argument constructor stores the event code, the entry element and a
				// description. Unlike the payment-plan and receipt-form events further down, no
				// trailing integer is passed.
				eventoAux = new MacroOperacao(COD_EVENTO_ABERTURA_CAIXA, elAbCaixa0,"Abertura de Caixa");
				try {
					// Upsert step. The key comes from the MacroOperacao through its Eventos view
					// and is cast to ChaveString for busca. If the lookup raises
					// ExcecaoObjetoInexistente, the catch inserts the event instead. Any other
					// exception from busca leaves this try and ends the whole installation in the
					// generic handler.
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					// Runs only when the lookup found the key. It replaces the stored event for
					// that key with the graph just built, so edits to the chains above take effect
					// on the next run.
					cadastroEventos.atualiza(eventoAux);
					// Logs the key of the updated event. The insert branch logs the same key with
					// a different verb, which lets the debug log show which path each event took.
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) { //abertura de caixa inexistente
					// The code is absent from the registry, so the event is inserted. A failure
					// here is not handled locally; it propagates to the generic handler, which
					// ends the run before the commit.
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
				((Eventos) eventoAux).setPrecisaLimite(false);
//-----------------------------------------------------------------------
// Entrada de Operador
//-----------------------------------------------------------------------
				final String COD_EVENTO_ENTRADA_OPERADOR = "4001";
				// Normal path: eo_1 → eo0 → eo2 (MicAutorizacao) → eo3 (MicLeituraUsuario) → eo4 →
				// eo5 → eo6 → eo7 → eo9 → eo8 → eo10 → eo11 → eo12 → eo12_1. The default links of
				// eo9 and eo8 are set after construction. eo_1's alternative one enters a side
				// branch that returns to eo_1.
				CSIDebug.println("Montando entrada de operador...");
				ElementoFluxo elEntOp25 = new ElementoFluxo("eo25",ef, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elEntOp24 = new ElementoFluxo("eo24",elEntOp25, null, null,"com.fensaro.oper.pos.MicExibeTelaAberto");
				ElementoFluxo elEntOp22 = new ElementoFluxo("eo22",ef, null, null,"com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				// eo20 sends alternative two to eo24, which ends on the open screen. Its default
				// eo22 has no successor at construction; setOpcaoDefault later points it back to
				// the entry eo_1.
				ElementoFluxo elEntOp20 = new ElementoFluxo("eo20", elEntOp22,null,elEntOp24, "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
				// eo18 is the MicAutorizacao step at the head of the side branch taken on
				// alternative one of eo_1. Both of its alternatives end through eo24 → eo25.
				ElementoFluxo elEntOp18 = new ElementoFluxo("eo18",elEntOp20, elEntOp24, elEntOp24,"com.fensaro.oper.pos.MicAutorizacao");
				ElementoFluxo elEntOp16 = new ElementoFluxo("eo16",ef, null, null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elEntOp15 = new ElementoFluxo("eo15",elEntOp16, null, null,"com.fensaro.oper.pos.MicExibeTelaAberto");
				// eo13 is the shared fallback of eo5, eo6 (alternative two) and eo8 (alternative
				// one). It runs MicVoltaEntradaOperador, then the open screen eo15 and the
				// terminal eo16.
				ElementoFluxo elEntOp13 = new ElementoFluxo("eo13",elEntOp15, null, null,"com.fensaro.oper.pos.MicVoltaEntradaOperador");
				ElementoFluxo elEntOp12_1 = new ElementoFluxo("eo12_1",ef, null, null, "com.fensaro.oper.pos.MicVerificaNovaVersao");
				ElementoFluxo elEntOp12 = new ElementoFluxo("eo12",elEntOp12_1, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo elEntOp11 = new ElementoFluxo("eo11",elEntOp12, null, null,"com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
				ElementoFluxo elEntOp10 = new ElementoFluxo("eo10",elEntOp11, null, null,"com.fensaro.oper.pos.MicTransmiteTransacao");
				// eo9 and eo8 are built with ef as their default. Their successors are wired by
				// setters after all nodes exist, producing eo7 → eo9 → eo8 → eo10.
				ElementoFluxo elEntOp9 = new ElementoFluxo("eo9", ef, null, null, "com.fensaro.oper.pos.MicCriaTransEntradaOperador");
				// eo8 falls back to eo13 on alternative one. Its default becomes eo10 through
				// setOpcaoDefault below, joining the transmission and available-screen tail.
				ElementoFluxo elEntOp8 = new ElementoFluxo("eo8",ef, elEntOp13, null,"com.fensaro.oper.pos.MicImpCupomEntOperador");
				ElementoFluxo elEntOp7 = new ElementoFluxo("eo7",elEntOp9, null, null, "com.fensaro.oper.pos.MicAbreGaveta");
				ElementoFluxo elEntOp6 = new ElementoFluxo("eo6",elEntOp7, null, elEntOp13, "com.fensaro.oper.pos.MicOperacaoFundoTroco");
				ElementoFluxo elEntOp5 = new ElementoFluxo("eo5",elEntOp6, null, elEntOp13, "com.fensaro.oper.pos.MicInicializacaoTotais");
				ElementoFluxo elEntOp4 = new ElementoFluxo("eo4",elEntOp5, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				// eo3 sends alternative two to eo15, the same exit used by both alternatives of
				// eo2. A non-default outcome of the user read and of the MicAutorizacao step
				// therefore end the same way.
				ElementoFluxo elEntOp3 = new ElementoFluxo("eo3",elEntOp4,null, elEntOp15, "com.fensaro.oper.pos.MicLeituraUsuario");
				ElementoFluxo elEntOp2 = new ElementoFluxo("eo2",elEntOp3, elEntOp15, elEntOp15,"com.fensaro.oper.pos.MicAutorizacao");
				// eo0 has only a default link, to the MicAutorizacao step eo2. Both of its
				// alternatives are empty.
				ElementoFluxo elEntOp0 = new ElementoFluxo("eo0",elEntOp2,ef, null, "com.fensaro.oper.pos.MicTelaEntradaOperador");
				// Entry of event 4001. Default eo0 runs the normal entry, alternative one eo18
				// runs the authorization-and-release branch, and alternative two eo15 ends on the
				// open screen without touching totals or the drawer.
				ElementoFluxo elEntOp_1 = new ElementoFluxo("eo_1",elEntOp0, elEntOp18, elEntOp15,"com.fensaro.oper.pos.MicVerificaPeriodoCritico");
				// Completes the normal path: eo8 → eo10 → eo11 → eo12 → eo12_1. eo10 is built
				// before eo8, so this link could also be passed at construction; setting it here
				// keeps the wiring of eo8 in one place.
				elEntOp8.setOpcaoDefault(elEntOp10);
				// Links eo9 to eo8, so the transaction step runs before the MicImpCupomEntOperador
				// step. eo8 is constructed after eo9, so this link cannot be passed in eo9's
				// constructor.
				elEntOp9.setOpcaoDefault(elEntOp8);
				// Closes the side loop eo_1 → eo18 → eo20 → eo22 → eo_1, so the period check runs
				// again after the branch. Without this link the branch would stop at eo22, whose
				// default was ef.
				elEntOp22.setOpcaoDefault(elEntOp_1);
				// The entry is eo_1, not eo0, so MicVerificaPeriodoCritico always runs before the
				// operator screen.
				eventoAux = new MacroOperacao(COD_EVENTO_ENTRADA_OPERADOR, elEntOp_1,"Entrada de Operador");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
				((Eventos) eventoAux).setPrecisaLimite(false);
//-----------------------------------------------------------------------
// Fechamento Parcial
//-----------------------------------------------------------------------
				final String COD_EVENTO_FECHAMENTO_PARCIAL = "4002";
				// The entry fecxRed, created last, splits three ways. Default fecx0 runs the full
				// partial closing, alternative one zred1 runs a shorter variant, and alternative
				// two fecx13 ends on the available screen.
				CSIDebug.println("Montando fecho X");
				ElementoFluxo elFecX14 = new ElementoFluxo("fecx14",ef, null, null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elFecX13 = new ElementoFluxo("fecx13", elFecX14, null,null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
				// fecx13_1 waits for the drawer before the available screen. It is reached only as
				// alternative one of the blind-count step fecx7_1.
				ElementoFluxo elFecX13_1 = new ElementoFluxo("fecx13_1",elFecX13,null,null, "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
				// fecx11 is the last step of the successful closing and has no successors. Both
				// variants reach it through fecx9 → fecx10 → fecx10_1 → fecx11.
				ElementoFluxo elFecX11 = new ElementoFluxo("fecx11",ef, null, null,"com.fensaro.oper.pos.MicTransmiteTransacao");
				ElementoFluxo elFecX10_1 = new ElementoFluxo("fecx10_1", elFecX11, null, null,"com.fensaro.oper.pos.MicVerificaNovaVersao");
				ElementoFluxo elFecX10 = new ElementoFluxo("fecx10", elFecX10_1, null, null,"com.fensaro.oper.pos.MicExibeTelaAberto");
				ElementoFluxo elFecX9 = new ElementoFluxo("fecx9", elFecX10, null, null,"com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
				// zred4 is the last step specific to the shorter variant. It continues into fecx9,
				// so both variants share the drawer wait, open screen, version check and
				// transmission.
				ElementoFluxo elXReduzido4 = new ElementoFluxo("zred4", elFecX9, null,null, "com.fensaro.oper.pos.MicCriaTransFechamentoXAnalitica");
				ElementoFluxo elXReduzido3 = new ElementoFluxo("zred3",elXReduzido4, null, null, "com.fensaro.oper.pos.MicAbreGaveta");
				ElementoFluxo elXReduzido2 = new ElementoFluxo("zred2",elXReduzido3, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				// zred1 is the entry of the shorter variant: zred1 → zred2 → zred3 → zred4 →
				// fecx9. Alternative two aborts to fecx13 before any transaction is created.
				ElementoFluxo elXReduzido1 = new ElementoFluxo("zred1", elXReduzido2, null, elFecX13,"com.fensaro.oper.pos.MicInicioFechamentoX");
				// fecx8_2 is where the main path converges after printing. fecx8's alternatives,
				// fecx6's alternatives and fecx8_1 all lead here before the drawer wait fecx9.
				// Alternative two aborts to fecx13.
				ElementoFluxo elFecX8_2 = new ElementoFluxo("fecx8_2", elFecX9, null, elFecX13,"com.fensaro.oper.pos.MicApagaOperadorCMOS");
				// All three links are fecx8_2, so fecx8_1 continues there whatever the step
				// reports.
				ElementoFluxo elFecX8_1 = new ElementoFluxo("fecx8_1", elFecX8_2, elFecX8_2, elFecX8_2, "com.fensaro.oper.pos.MicFinalizaCNF");
				ElementoFluxo elFecX8_0_2 = new ElementoFluxo("elFecX8_0_2", elFecX8_1, elFecX8_1, elFecX8_1, "com.fensaro.oper.pos.MicEmiteBorderoDocumentos");  
				ElementoFluxo elFecX8_0_1 = new ElementoFluxo("elFecX8_0_1", elFecX8_0_2, elFecX8_2, elFecX8_0_2, "com.fensaro.oper.pos.MicEmiteBorderoDinheiroCheques");
				// fecx8 names MicImpFechamentoX. On default it runs fecx8_1 before fecx8_2; on
				// either alternative it goes straight to fecx8_2, skipping that step.
				ElementoFluxo elFecX8 = new ElementoFluxo("fecx8", elFecX8_1, elFecX8_2, elFecX8_2, "com.fensaro.oper.pos.MicImpFechamentoX");
				// fecx7's alternatives are ef and null, which are the same empty link, so only its
				// default outcome continues to fecx8.
				ElementoFluxo elFecX7 = new ElementoFluxo("fecx7", elFecX8,ef, null,"com.fensaro.oper.pos.MicCriaTransFechamentoX");
				// fecx6 is reached as alternative two of the blind count. Its default rejoins at
				// fecx7, and either alternative skips straight to fecx8_2.
				ElementoFluxo elFecX6 = new ElementoFluxo("fecx6", elFecX7, elFecX8_2, elFecX8_2, "com.fensaro.oper.pos.MicIniciaCNF");
				// Blind count: default goes directly to fecx7, alternative one ends after the
				// drawer wait fecx13_1, and alternative two detours through fecx6 before rejoining
				// at fecx7.
				ElementoFluxo elFecX7_1 = new ElementoFluxo("fecx7_1", elFecX7,elFecX13_1,elFecX6, "com.fensaro.oper.pos.MicRealizaConferenciaCega");
				ElementoFluxo elFecX5 = new ElementoFluxo("fecx5", elFecX7_1, ef, null,"com.fensaro.oper.pos.MicAbreGaveta");
				ElementoFluxo elFecX4 = new ElementoFluxo("fecx4", elFecX5, ef, null,"com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				// The MicAutorizacao step fecx3 ends at fecx13 on either alternative, before the
				// drawer is opened.
				ElementoFluxo elFecX3 = new ElementoFluxo("fecx3", elFecX4,elFecX13, elFecX13, "com.fensaro.oper.pos.MicAutorizacao");
				// fecx1 and fecx0 abort to fecx13 on alternative two. Alternative one is ef for
				// both, so that outcome ends the flow.
				ElementoFluxo elFecX1 = new ElementoFluxo("fecx1", elFecX3, ef, elFecX13,"com.fensaro.oper.pos.MicInicioFechamentoX");
				ElementoFluxo elFecX0 = new ElementoFluxo("fecx0", elFecX1, ef, elFecX13,"com.fensaro.oper.pos.MicConfirmaOperacao");
				// Entry of event 4002. Trace of the full closing: fecxRed → fecx0 → fecx1 → fecx3
				// → fecx4 → fecx5 → fecx7_1 → fecx7 → fecx8 → fecx8_1 → fecx8_2 → fecx9 → fecx10 →
				// fecx10_1 → fecx11.
				ElementoFluxo elFecXRed = new ElementoFluxo("fecxRed", elFecX0, elXReduzido1, elFecX13,"com.fensaro.oper.pos.MicVerificaEstadoImpressora");
				eventoAux = new MacroOperacao(COD_EVENTO_FECHAMENTO_PARCIAL, elFecXRed,"Fechamento X");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) { //fecho x inexistente
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
				((Eventos) eventoAux).setPrecisaLimite(false);
//-----------------------------------------------------------------------
// Fechamento de Caixa
//-----------------------------------------------------------------------
				final String COD_EVENTO_FECHAMENTO_CAIXA = "4003";
				// Entry fecz0_1 splits three ways. Default fecz0 starts the full closing,
				// alternative one fecz25 runs an authorization-and-release branch that loops back
				// to fecz0_1, and alternative two fecz22 ends on the open screen.
				CSIDebug.println("Montando fecho Z");
				ElementoFluxo elFecZ32 = new ElementoFluxo("fecz32", ef,null, null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elFecZ31 = new ElementoFluxo("fecz31", elFecZ32, null,null, "com.fensaro.oper.pos.MicExibeTelaAberto");
				// fecz29 is built with an ef default. setOpcaoDefault below points it to fecz0_1,
				// closing the loop fecz0_1 → fecz25 → fecz27 → fecz29 → fecz0_1.
				ElementoFluxo elFecZ29 = new ElementoFluxo("fecz29", ef,null, null,"com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				// fecz27 sends alternative two to fecz31, which ends on the open screen. Its
				// default continues to fecz29 and from there back to the entry.
				ElementoFluxo elFecZ27 = new ElementoFluxo("fecz27", elFecZ29, ef, elFecZ31,"com.fensaro.oper.pos.MicLiberaImpressoraVenda");
				ElementoFluxo elFecZ25 = new ElementoFluxo("fecz25", elFecZ27,elFecZ31, elFecZ31, "com.fensaro.oper.pos.MicAutorizacao");
				ElementoFluxo elFecZ23 = new ElementoFluxo("fecz23",ef, null, null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elFecZ22 = new ElementoFluxo("fecz22", elFecZ23, null,null, "com.fensaro.oper.pos.MicExibeTelaAberto");
				ElementoFluxo elFecZ21 = new ElementoFluxo("fecz21", elFecZ22, ef, null,"com.fensaro.oper.pos.MicVoltaFechamentoZ");
				ElementoFluxo elFecZ19 = new ElementoFluxo("fecz19", ef,null, null,"com.fensaro.oper.pos.MicExibeTelaFechado");
				// feczgav and fecz19 form the final tail of the closing: drawer wait, then closed
				// screen. fecz18 reaches them through its default only.
				ElementoFluxo elFecZGav = new ElementoFluxo("feczgav", elFecZ19, ef, null,"com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
				ElementoFluxo elFecZ18 = new ElementoFluxo("fecz18", elFecZGav,ef, null, "com.fensaro.oper.pos.MicFimFechamentoZ");
				// The same constant-named step used in the opening flow. All three links point to
				// fecz18, so the flow continues whatever it reports.
				ElementoFluxo elFecZ17_1 = new ElementoFluxo("fecz17_1", elFecZ18,elFecZ18,elFecZ18, ConstantesMicroOperacoesPDV.SOLICITA_BASE_DISPLAY_AUTOMATICA);
				ElementoFluxo elFecZ17 = new ElementoFluxo("fecz17",elFecZ17_1, ef, null, "com.fensaro.oper.pos.MicRecuperaMsgDisplay");
				ElementoFluxo elFecZ16 = new ElementoFluxo("fecz16", elFecZ17,ef,null,"com.fensaro.oper.pos.MicTransmiteTransacao");
				ElementoFluxo elFecZ15 = new ElementoFluxo("fecz15", elFecZ16,ef,null, "com.fensaro.oper.pos.MicRecuperaMsgDisplay");
				ElementoFluxo elFecZ14 = new ElementoFluxo("fecz14", elFecZ15,ef,null, "com.fensaro.oper.pos.MicCriaTransacaoUpload");
				// fecz13 (MicUploadBase) jumps to fecz17 on alternative one, skipping transaction
				// creation, the first display message and the transmission.
				ElementoFluxo elFecZ13 = new ElementoFluxo("fecz13",elFecZ14, elFecZ17,null, "com.fensaro.oper.pos.MicUploadBase");
				// fecz12 starts the upload. Default runs it, alternative one jumps to fecz15 and
				// alternative two to fecz17. Trace of a full run: fecz12 → fecz13 → fecz14 →
				// fecz15 → fecz16 → fecz17 → fecz17_1 → fecz18 → feczgav → fecz19.
				ElementoFluxo elFecZ12 = new ElementoFluxo("fecz12",elFecZ13, elFecZ15,elFecZ17, "com.fensaro.oper.pos.MicInicioUploadBase");
				ElementoFluxo elFecZ11 = new ElementoFluxo("fecz11",elFecZ12, ef,null, "com.fensaro.oper.MicBackupLog");
				// fecz10 is where the shorter variant (feczred1 to feczred4) and the full variant
				// (via fecz9) meet. Both run the closing transmission, the MicBackupLog step and
				// the upload.
				ElementoFluxo elFecZ10 = new ElementoFluxo("fecz10",elFecZ11, ef,null, "com.fensaro.oper.pos.MicTransmiteTransacaoFechamento");
				ElementoFluxo elFecZRed4 = new ElementoFluxo("feczred4",elFecZ10, ef, null, "com.fensaro.oper.pos.MicFinalizaTEF");
				ElementoFluxo elFecZRed3 = new ElementoFluxo("feczred3",elFecZRed4, ef, null, "com.fensaro.oper.pos.MicCriaTransacaoFechamentoZReduzido");
				ElementoFluxo elFecZRed2 = new ElementoFluxo("feczred2",elFecZRed3, ef, null, "com.fensaro.oper.pos.MicAbreGaveta");
				// feczred1 is the entry of the shorter variant, reached as alternative one of
				// fecz1. Its chain is feczred1 → feczred2 → feczred3 → feczred4 → fecz10.
				ElementoFluxo elFecZRed1 = new ElementoFluxo("feczred1",elFecZRed2, ef, null,"com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				// fecz9 continues to fecz10 on default and alternative one. Alternative two is ef,
				// so that outcome ends the flow before the transmission.
				ElementoFluxo elFecZ9 = new ElementoFluxo("fecz9",elFecZ10, elFecZ10,ef, "com.fensaro.oper.pos.MicImpReducao");
				// All three of fecz8's links are fecz9, so MicFinalizaTEF always continues to
				// MicImpReducao.
				ElementoFluxo elFecZ8 = new ElementoFluxo("fecz8",elFecZ9, elFecZ9,elFecZ9, "com.fensaro.oper.pos.MicFinalizaTEF");
				ElementoFluxo elFecZ7_1 = new ElementoFluxo("fecz7_1",elFecZ8, elFecZ8,elFecZ8, "com.fensaro.oper.pos.MicFinalizaCNF");
				ElementoFluxo elFecZ7 = new ElementoFluxo("fecz7",elFecZ7_1, elFecZ8,elFecZ8, "com.fensaro.oper.pos.MicImpFechamentoZ");
				// fecz6 and fecz7 jump to fecz8 on either alternative, skipping the print and
				// finalisation steps between them.
				ElementoFluxo elFecZ6 = new ElementoFluxo("fecz6",elFecZ7, elFecZ8,elFecZ8, "com.fensaro.oper.pos.MicIniciaCNF");
				ElementoFluxo elFecZ5 = new ElementoFluxo("fecz5",elFecZ6, ef, null,"com.fensaro.oper.pos.MicCriaTransacaoFechamentoZ");
				ElementoFluxo elFecZ4 = new ElementoFluxo("fecz4",elFecZ5, ef, null,"com.fensaro.oper.pos.MicAbreGaveta");
				ElementoFluxo elFecZ3 = new ElementoFluxo("fecz3",elFecZ4, ef, null,"com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				// The MicAutorizacao step fecz2 ends at fecz22 → fecz23 on either alternative,
				// before any transaction or drawer step.
				ElementoFluxo elFecZ2 = new ElementoFluxo("fecz2",elFecZ3, elFecZ22,elFecZ22, "com.fensaro.oper.pos.MicAutorizacao");
				// fecz1's default and alternative two both go to fecz2. Only alternative one
				// switches to the shorter variant starting at feczred1.
				ElementoFluxo elFecZ1 = new ElementoFluxo("fecz1",elFecZ2, elFecZRed1,elFecZ2, "com.fensaro.oper.pos.MicVerificaEstadoImpressora");
				ElementoFluxo elFecZ0 = new ElementoFluxo("fecz0",elFecZ1, ef, null, "com.fensaro.oper.pos.MicInicioFechamentoZ");
				// Entry of event 4003, created last because it links to fecz25 and fecz22.
				ElementoFluxo elFecZ0_1 = new ElementoFluxo("fecz0_1",elFecZ0, elFecZ25,elFecZ22, "com.fensaro.oper.pos.MicVerificaNecessidadeLiberaImpressora");
				// Closes the release loop. fecz0_1 is built after fecz29, so this is the only
				// place the link can be made.
				elFecZ29.setOpcaoDefault(elFecZ0_1);
				eventoAux = new MacroOperacao(COD_EVENTO_FECHAMENTO_CAIXA, elFecZ0_1, "Fechamento Z");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) { //fecho z inexistente
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
				((Eventos) eventoAux).setPrecisaLimite(false);
//-----------------------------------------------------------------------
// In\u00edcio da Venda
//-----------------------------------------------------------------------
				final String COD_EVENTO_INICIO_VENDA = "4004";
				// Start shape used again by several later events. iv0 checks the period. Default
				// starts the sale (iv1 → iv1_5_0 → iv1_5_5 → iv2), alternative one runs iv4 → iv5
				// → iv6 and returns to iv0, and alternative two ends at iv8 → iv9.
				CSIDebug.println("Montando inicio de venda...");
				ElementoFluxo elInicVenda9 = new ElementoFluxo("iv9",ef, null, null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elInicVenda8 = new ElementoFluxo("iv8", elInicVenda9, null,null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo elInicVenda6 = new ElementoFluxo("iv6",ef, null, null,"com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				// iv5 sends alternative two to iv8. Its default iv6 ends the branch until the
				// setter below links it back to iv0.
				ElementoFluxo elInicVenda5 = new ElementoFluxo("iv5", elInicVenda6,null,elInicVenda8, "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
				ElementoFluxo elInicVenda4 = new ElementoFluxo("iv4",elInicVenda5,elInicVenda8,elInicVenda8,"com.fensaro.oper.pos.MicAutorizacao");
				// iv2 is terminal on default, so a successful start ends here. Its alternatives
				// both end on the available screen via iv8.
				ElementoFluxo elInicVenda2 = new ElementoFluxo("iv2", ef, elInicVenda8,elInicVenda8,"com.fensaro.oper.pos.MicInicioVendaAutoServico");
				ElementoFluxo elInicVenda1_5_5 = new ElementoFluxo("iv1_5_5", elInicVenda2, elInicVenda8,elInicVenda8,"com.fensaro.oper.pos.MicPedeVendedorBCP");
				// iv1_5_0 and iv1 abort to iv8 on alternative two. Their alternative one is ef, so
				// that outcome ends the flow.
				ElementoFluxo elInicVenda1_5_0 = new ElementoFluxo("iv1_5_0",elInicVenda1_5_5, ef, elInicVenda8,"com.fensaro.oper.pos.MicLimpaVendedor");
				ElementoFluxo elInicVenda1 = new ElementoFluxo("iv1", elInicVenda1_5_0, ef, elInicVenda8,"com.fensaro.oper.pos.MicHabilitaScanner");
				ElementoFluxo elInicVenda0 = new ElementoFluxo("iv0",elInicVenda1, elInicVenda4, elInicVenda8,"com.fensaro.oper.pos.MicVerificaPeriodoCritico");
				// iv6 is built before iv0, so the loop back to the period check is added here.
				elInicVenda6.setOpcaoDefault(elInicVenda0);
				eventoAux = new MacroOperacao(COD_EVENTO_INICIO_VENDA, elInicVenda0, "Inicio Venda");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) { //inicio venda inexistente
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
				((Eventos) eventoAux).setPrecisaLimite(false);
//-----------------------------------------------------------------------
// Venda de Item
//-----------------------------------------------------------------------
				final String COD_EVENTO_VENDA_ITEM = "4005";
				// Default path: vi0 period check, vi1 product search, vi2 transaction, vi3 sale,
				// vi4/vi5 display, vi6 tax, vi7 inclusion, vi8 coupon opening, vi9 compact print,
				// vi10 end. Failures fall back to vi11/vi12 (MicVoltaItemVenda/MicVoltaVenda) or
				// to vi15 (sale message).
				CSIDebug.println("Montando venda de item...");
				ElementoFluxo elVendaItem16 = new ElementoFluxo("vi16",ef, null, null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elVendaItem15 = new ElementoFluxo("vi15", elVendaItem16,ef, null, "com.fensaro.oper.pos.MicExibeMensagemVenda");
				// vi14 and vi16 are distinct terminal elements with the same class. Each ends its
				// own tail, and neither has successors.
				ElementoFluxo elVendaItem14 = new ElementoFluxo("vi14",ef, null, null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elVendaItem13 = new ElementoFluxo("vi13", elVendaItem14,ef, null, "com.fensaro.oper.pos.MicTelaVenda");
				// vi12 → vi13 → vi14 is the shorter fallback, used by vi3, vi6 and vi7. vi11 puts
				// MicVoltaItemVenda in front of it and is used by vi8, vi9 and vi10, which run
				// after the item has been included.
				ElementoFluxo elVendaItem12 = new ElementoFluxo("vi12", elVendaItem13,ef,null, "com.fensaro.oper.pos.MicVoltaVenda");
				ElementoFluxo elVendaItem11 = new ElementoFluxo("vi11", elVendaItem12,ef, null, "com.fensaro.oper.pos.MicVoltaItemVenda");
				// vi10 ends on default with no successor. Its alternative two goes through vi11,
				// so that outcome runs both return steps.
				ElementoFluxo elVendaItem10 = new ElementoFluxo("vi10",ef, null, elVendaItem11, "com.fensaro.oper.pos.MicFimVendaItem");
				ElementoFluxo elVendaItem9 = new ElementoFluxo("vi9", elVendaItem10, elVendaItem11,ef, "com.fensaro.oper.pos.MicImprimeItemCompacto");
				ElementoFluxo elVendaItem8 = new ElementoFluxo("vi8", elVendaItem9, elVendaItem11,ef, "com.fensaro.oper.pos.MicAberturaCupom");
				// vi7 falls back to vi12 on alternative one, while vi8 and vi9 fall back to vi11.
				// The difference is whether MicVoltaItemVenda runs first.
				ElementoFluxo elVendaItem7 = new ElementoFluxo("vi7", elVendaItem8, elVendaItem12,ef, "com.fensaro.oper.pos.MicIncluiItem");
				// vi6 uses alternative two for its fallback, unlike vi3, vi7, vi8 and vi9, which
				// use alternative one. Its alternative one is ef.
				ElementoFluxo elVendaItem6 = new ElementoFluxo("vi6", elVendaItem7, ef, elVendaItem12,"com.fensaro.oper.pos.MicCalculaTributo");
				ElementoFluxo elVendaItem5 = new ElementoFluxo("vi5", elVendaItem6,ef, null, "com.fensaro.oper.pos.MicExibeProdutoDisplay");
				ElementoFluxo elVendaItem4 = new ElementoFluxo("vi4", elVendaItem5,ef, null, "com.fensaro.oper.pos.MicExibeVenda");
				ElementoFluxo elVendaItem3 = new ElementoFluxo("vi3", elVendaItem4, elVendaItem12,ef, "com.fensaro.oper.pos.MicVendaItem");
				// vi2 is also the default target of the repeat-sale event 4006. Everything from
				// here onward is shared by events 4005 and 4006, so relinking these nodes changes
				// both.
				ElementoFluxo elVendaItem2 = new ElementoFluxo("vi2", elVendaItem3,ef, null, "com.fensaro.oper.pos.MicCriaTransVendaComPedido");
				ElementoFluxo elVendaItem1 = new ElementoFluxo("vi1", elVendaItem2, ef, elVendaItem15,"com.fensaro.oper.pos.MicBuscaProduto");
				// Entry of event 4005. Every link in this graph points to an element built
				// earlier, so no setter calls are needed.
				ElementoFluxo elVendaItem0 = new ElementoFluxo("vi0",elVendaItem1, ef,elVendaItem15, "com.fensaro.oper.pos.MicVerificaPeriodoCriticoVenda");
				eventoAux = new MacroOperacao(COD_EVENTO_VENDA_ITEM, elVendaItem0,"Venda de Item");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
//-----------------------------------------------------------------------
// Repetir Venda de Item
//-----------------------------------------------------------------------
				final String COD_EVENTO_REPETIR_VENDA_ITEM = "4006";
				// Reuses the sale chain. repeteVenda1 defaults into elVendaItem2 of event 4005.
				// Its alternative one goes through MicAutorizacao, a card-reader step and
				// MicSolicitaPrecoRepete before joining the same node.
				CSIDebug.println("Repete Venda do ultimo item.");
				ElementoFluxo elRepeteVenda8 = new ElementoFluxo("repeteVenda8",ef, null, null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elRepeteVenda7 = new ElementoFluxo("repeteVenda7", elRepeteVenda8,ef, null, "com.fensaro.oper.pos.MicExibeTelaVenda");
				// repeteVenda5 also continues into elVendaItem2, so after the price prompt the
				// repeated item runs the shared transaction, sale and print steps.
				ElementoFluxo elRepeteVenda5 = new ElementoFluxo("repeteVenda5", elVendaItem2, ef, null,"com.fensaro.oper.pos.MicSolicitaPrecoRepete");
				ElementoFluxo elRepeteVenda4 = new ElementoFluxo("repeteVenda4", elRepeteVenda5, ef, null,"com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				// Both alternatives of this MicAutorizacao step end at repeteVenda7 →
				// repeteVenda8, the sale screen.
				ElementoFluxo elRepeteVenda3 = new ElementoFluxo("repeteVenda3",elRepeteVenda4, elRepeteVenda7, elRepeteVenda7,"com.fensaro.oper.pos.MicAutorizacao");
				// Entry of event 4006. Alternative two is null, so only the default and
				// alternative one continue.
				ElementoFluxo elRepeteVenda1 = new ElementoFluxo("repeteVenda1", elVendaItem2, elRepeteVenda3, null, "com.fensaro.oper.pos.MicRepeteVendaItem");
				eventoAux = new MacroOperacao(COD_EVENTO_REPETIR_VENDA_ITEM, elRepeteVenda1,"Repete Venda Item");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
//-----------------------------------------------------------------------
// Multiplicacao
//-----------------------------------------------------------------------
				CSIDebug.println("Montando funcao multiplicadora");
				// multAut runs MicAutorizacao. Default leads to MicMultiplicacao alone; either
				// alternative shows the sale message via multi1 → multi2.
				ElementoFluxo elMulti2 = new ElementoFluxo("multi2", ef,null, null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elMulti1 = new ElementoFluxo("multi1", elMulti2, null,null, "com.fensaro.oper.pos.MicExibeMensagemVenda");
				ElementoFluxo elMulti = new ElementoFluxo("multi", ef, null, null,"com.fensaro.oper.pos.MicMultiplicacao");
				ElementoFluxo elMultiAut = new ElementoFluxo("multAut", elMulti, elMulti1,elMulti1,"com.fensaro.oper.pos.MicAutorizacao");
				// The code constant is declared after the nodes in this section. Only its use in
				// the constructor below matters.
				final String COD_EVENTO_MULTIPLICACAO = "4007";
				eventoAux = new MacroOperacao(COD_EVENTO_MULTIPLICACAO, elMultiAut, "Multiplicacao");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) { //multiplicacao inexistente
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
//-----------------------------------------------------------------------
// Sub Total
//-----------------------------------------------------------------------
				final String COD_EVENTO_SUB_TOTAL = "4008";
				// A single-element event: MicSubTotalizacao with no successors.
				CSIDebug.println("Montando subtotalizacao...");
				ElementoFluxo elSubTotal = new ElementoFluxo("subt1",ef, null, null,"com.fensaro.oper.pos.MicSubTotalizacao");
				eventoAux = new MacroOperacao(COD_EVENTO_SUB_TOTAL, elSubTotal,"Subtotalizacao");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
//-----------------------------------------------------------------------
// Total
//-----------------------------------------------------------------------
				final String COD_EVENTO_TOTAL = "4009";
				// Default path: tot1 → tot2 → tot3 → tot4. Alternative two of tot2 or tot3 goes to
				// tot5, which runs MicVoltaRecebimentoSubtotal.
				CSIDebug.println("Montando totalizacao...");
				ElementoFluxo elTotal8 = new ElementoFluxo("tot8",ef,null, null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elTotal7 = new ElementoFluxo("tot7",elTotal8,ef, null,"com.fensaro.oper.pos.MicSubTotalizacao");
				ElementoFluxo elTotal6 = new ElementoFluxo("tot6",elTotal8,ef, null,"com.fensaro.oper.pos.MicExibeValorOutraMoeda");
				// tot5 defaults to tot6 (MicExibeValorOutraMoeda) and goes to tot7
				// (MicSubTotalizacao) on alternative one. Both end at tot8.
				ElementoFluxo elTotal5 = new ElementoFluxo("tot5",elTotal6,elTotal7,ef,"com.fensaro.oper.pos.MicVoltaRecebimentoSubtotal");
				ElementoFluxo elTotal4 = new ElementoFluxo("tot4",ef,null, null,"com.fensaro.oper.pos.MicExibeTotal");
				ElementoFluxo elTotal3 = new ElementoFluxo("tot3",elTotal4,ef, elTotal5,"com.fensaro.oper.pos.MicZeraTEF");
				ElementoFluxo elTotal2 = new ElementoFluxo("tot2",elTotal3,ef, elTotal5,"com.fensaro.oper.pos.MicTotalizacao");
				ElementoFluxo elTotal1 = new ElementoFluxo("tot1",elTotal2,ef, null,"com.fensaro.oper.pos.MicDesabilitaScanner");
				eventoAux = new MacroOperacao(COD_EVENTO_TOTAL, elTotal1,"Totalizacao");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
//-----------------------------------------------------------------------
// Cancela Venda
//-----------------------------------------------------------------------
				final String COD_EVENTO_CANCELA_VENDA = "4010";
				// A three-step chain without alternatives: MicDesisteVenda, MicDesabilitaScanner,
				// MicExibeTelaDisponivel.
				CSIDebug.println("Montando desistencia de venda");
				ElementoFluxo elDesVenda4 = new ElementoFluxo("desVend4", ef,null, null,"com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo elDesVenda2 = new ElementoFluxo("desVend2",elDesVenda4, ef, null,"com.fensaro.oper.pos.MicDesabilitaScanner");
				ElementoFluxo elDesVenda1 = new ElementoFluxo("desVend1",elDesVenda2,ef, null, "com.fensaro.oper.pos.MicDesisteVenda");
				eventoAux = new MacroOperacao(COD_EVENTO_CANCELA_VENDA, elDesVenda1,"Cancela Venda");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
//-----------------------------------------------------------------------
// Cancela Sub Total
//-----------------------------------------------------------------------
				final String COD_EVENTO_CANCELA_SUB_TOTAL = "4011";
				CSIDebug.println("Montando desistencia de subtotal");
				// A single element with no successors, stored under code 4011.
				ElementoFluxo elDesSub1 = new ElementoFluxo("desSub1", ef,null, null,"com.fensaro.oper.pos.MicDesisteSubtotalizacao");
				eventoAux = new MacroOperacao(COD_EVENTO_CANCELA_SUB_TOTAL, elDesSub1,"Subtotal");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
//-----------------------------------------------------------------------
// Venda de Item por Secao
//-----------------------------------------------------------------------
				final String COD_EVENTO_VENDA_ITEM_SECAO = "4066";
				// Section sale: period check, MicBuscaSecao, operator screen, MicAutorizacao,
				// card-reader step and price prompt. It then runs the same tax, inclusion and
				// print steps as item sale, but with its own nodes and fallback tails.
				CSIDebug.println("Montando venda item por secao...");
				ElementoFluxo elVendaItemSecao25 = new ElementoFluxo("vis25",ef,null, null,"com.fensaro.oper.pos.MicAlternativaUm");
				// vis24 runs MicDesfazVendaSecao and ends at vis25. It is reached only as
				// alternative one of the price prompt vis8.
				ElementoFluxo elVendaItemSecao24 = new ElementoFluxo("vis24",elVendaItemSecao25,ef, null,"com.fensaro.oper.pos.MicDesfazVendaSecao");
				ElementoFluxo elVendaItemSecao23 = new ElementoFluxo("vis23",ef,null, null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elVendaItemSecao22 = new ElementoFluxo("vis22",elVendaItemSecao23,ef, null,"com.fensaro.oper.pos.MicExibeMensagemVenda");
				ElementoFluxo elVendaItemSecao21 = new ElementoFluxo("vis21",ef,null, null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elVendaItemSecao20 = new ElementoFluxo("vis20",elVendaItemSecao21,ef, null,"com.fensaro.oper.pos.MicVoltaVenda");
				ElementoFluxo elVendaItemSecao19 = new ElementoFluxo("vis19",elVendaItemSecao20,ef, null,"com.fensaro.oper.pos.MicVoltaItemVenda");
				// vis18 → vis19 → vis20 → vis21 is the longest fallback. vis17 and vis16 enter it
				// at vis18; the later steps enter at vis19 and skip MicDesfazVendaSecao.
				ElementoFluxo elVendaItemSecao18 = new ElementoFluxo("vis18", elVendaItemSecao19,ef, null,"com.fensaro.oper.pos.MicDesfazVendaSecao");
				ElementoFluxo elVendaItemSecao17 = new ElementoFluxo("vis17",ef, null, elVendaItemSecao18,"com.fensaro.oper.pos.MicFimVendaItem");
				ElementoFluxo elVendaItemSecao16 = new ElementoFluxo("vis16", elVendaItemSecao17, elVendaItemSecao18,ef, "com.fensaro.oper.pos.MicImprimeItemCompacto");
				ElementoFluxo elVendaItemSecao15 = new ElementoFluxo("vis15", elVendaItemSecao16, elVendaItemSecao19,ef, "com.fensaro.oper.pos.MicAberturaCupom");
				ElementoFluxo elVendaItemSecao14 = new ElementoFluxo("vis14", elVendaItemSecao15, elVendaItemSecao19,ef, "com.fensaro.oper.pos.MicIncluiItem");
				ElementoFluxo elVendaItemSecao13 = new ElementoFluxo("vis13", elVendaItemSecao14, ef, elVendaItemSecao19,"com.fensaro.oper.pos.MicCalculaTributo");
				ElementoFluxo elVendaItemSecao12 = new ElementoFluxo("vis12",elVendaItemSecao13,ef, null, "com.fensaro.oper.pos.MicExibeProdutoDisplay");
				ElementoFluxo elVendaItemSecao11 = new ElementoFluxo("vis11", elVendaItemSecao12,ef, null, "com.fensaro.oper.pos.MicExibeVenda");
				// vis10 names MicVendaItemBCP rather than MicVendaItem. On alternative one it
				// falls back to vis19.
				ElementoFluxo elVendaItemSecao10 = new ElementoFluxo("vis10",elVendaItemSecao11, elVendaItemSecao19, null,"com.fensaro.oper.pos.MicVendaItemBCP");
				ElementoFluxo elVendaItemSecao9 = new ElementoFluxo("vis9", elVendaItemSecao10,ef, null,"com.fensaro.oper.pos.MicCriaTransacaoVenda");
				ElementoFluxo elVendaItemSecao8 = new ElementoFluxo("vis8", elVendaItemSecao9, elVendaItemSecao24,ef, "com.fensaro.oper.pos.MicSolicitaPrecoItem");
				ElementoFluxo elVendaItemSecao7 = new ElementoFluxo("vis7",ef, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
				// vis6 → vis7 handles both alternatives of the MicAutorizacao step vis4, undoing
				// the section sale.
				ElementoFluxo elVendaItemSecao6 = new ElementoFluxo("vis6",elVendaItemSecao7, ef, null,"com.fensaro.oper.pos.MicDesfazVendaSecao");
				ElementoFluxo elVendaItemSecao5 = new ElementoFluxo("vis5", elVendaItemSecao8, ef, null,"com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elVendaItemSecao4 = new ElementoFluxo("vis4",elVendaItemSecao5, elVendaItemSecao6, elVendaItemSecao6,"com.fensaro.oper.pos.MicAutorizacao");
				ElementoFluxo elVendaItemSecao2 = new ElementoFluxo("vis2", elVendaItemSecao4, ef, null,"com.fensaro.oper.pos.MicTelaEntradaOperador");
				// vis1 ends at vis22 on either alternative, before any transaction exists.
				ElementoFluxo elVendaItemSecao1 = new ElementoFluxo("vis1", elVendaItemSecao2, elVendaItemSecao22, elVendaItemSecao22,"com.fensaro.oper.pos.MicBuscaSecao");
				// Entry of event 4066.
				ElementoFluxo elVendaItemSecao0 = new ElementoFluxo("vis0",elVendaItemSecao1, ef, elVendaItemSecao22,"com.fensaro.oper.pos.MicVerificaPeriodoCritico");
				eventoAux = new MacroOperacao(COD_EVENTO_VENDA_ITEM_SECAO, elVendaItemSecao0, "Venda Item Secao");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
				((Eventos) eventoAux).setPrecisaLimite(false);
//-----------------------------------------------------------------------
// In\u00edcio do Resgate de Venda
//-----------------------------------------------------------------------
				final String COD_EVENTO_INICIO_RESGATE_VENDA = "4069";
				// Same start shape as event 4004. Default irv1_0 → irv2 → irv3 → irv4, alternative
				// one the loop irv95 → irv96 → irv97 → irv0, alternative two the exit irv98 →
				// irv99.
				CSIDebug.println("Montando inicio do resgate de venda...");
				ElementoFluxo elInicResgVenda99 = new ElementoFluxo("irv99",ef, null, null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elInicResgVenda98 = new ElementoFluxo("irv98", elInicResgVenda99, null,null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo elInicResgVenda97 = new ElementoFluxo("irv97",ef, null, null,"com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elInicResgVenda96 = new ElementoFluxo("irv96", elInicResgVenda97,null,elInicResgVenda98, "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
				ElementoFluxo elInicResgVenda95 = new ElementoFluxo("irv95",elInicResgVenda96,elInicResgVenda98,elInicResgVenda98,"com.fensaro.oper.pos.MicAutorizacao");
				ElementoFluxo elInicResgVenda4 = new ElementoFluxo("irv4",ef, elInicResgVenda98,elInicResgVenda98, "com.fensaro.oper.pos.MicResgataVenda");
				ElementoFluxo elInicResgVenda3 = new ElementoFluxo("irv3", elInicResgVenda4,elInicResgVenda98,elInicResgVenda98,"com.fensaro.oper.pos.MicLeituraDadosResgateVenda");
				ElementoFluxo elInicResgVenda2 = new ElementoFluxo("irv2", elInicResgVenda3,elInicResgVenda98,elInicResgVenda98,"com.fensaro.oper.pos.MicInicioResgateVenda");
				// irv1_0 puts a MicAutorizacao step on the default path itself. Both its
				// alternatives end at irv98, as do those of irv2, irv3 and irv4.
				ElementoFluxo elInicResgVenda1_0 = new ElementoFluxo("irv1_0", elInicResgVenda2, elInicResgVenda98,elInicResgVenda98,"com.fensaro.oper.pos.MicAutorizacao");
				ElementoFluxo elInicResgVenda0 = new ElementoFluxo("irv0",elInicResgVenda1_0, elInicResgVenda95, elInicResgVenda98,"com.fensaro.oper.pos.MicVerificaPeriodoCritico");
				// Closes the release loop back to the period check, since irv0 is built after
				// irv97.
				elInicResgVenda97.setOpcaoDefault(elInicResgVenda0);
				eventoAux = new MacroOperacao(COD_EVENTO_INICIO_RESGATE_VENDA, elInicResgVenda0, "Resgate de Venda");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
//-----------------------------------------------------------------------
// Venda de Item no Resgate de Venda
//-----------------------------------------------------------------------
				final String COD_EVENTO_VENDA_ITEM_RESGATE_VENDA = "4070";
				// rvi1_0 chooses between a product search (default rvi1) and a section-item path
				// (alternative one rvis1). Both merge at rvi4 and run the display, tax, inclusion
				// and print steps. rvi11 and rvi91 later loop back to rvi1_0.
				CSIDebug.println("Montando venda item no resgate de venda...");
				// This terminal element names MicDefault, where most other tails in this method
				// end with MicAlternativaUm.
				ElementoFluxo elResgVendaItem99 = new ElementoFluxo("rvi99",ef, null, null,"com.fensaro.oper.pos.MicDefault");
				ElementoFluxo elResgVendaItem98 = new ElementoFluxo("rvi98", elResgVendaItem99,ef, null, "com.fensaro.oper.pos.MicExibeMensagemVenda");
				// rvi97 has all links to rvi98, so MicHabilitaScanner always continues to the sale
				// message.
				ElementoFluxo elResgVendaItem97 = new ElementoFluxo("rvi97", elResgVendaItem98,elResgVendaItem98, elResgVendaItem98,"com.fensaro.oper.pos.MicHabilitaScanner");
				// rvi91 is built with rvi97 in every slot. Its alternative one is redirected below
				// to rvi1_0, replacing rvi97 for that outcome.
				ElementoFluxo elResgVendaItem91 = new ElementoFluxo("rvi91",elResgVendaItem97, elResgVendaItem97, elResgVendaItem97,"com.fensaro.oper.pos.MicVoltaVenda");
				ElementoFluxo elResgVendaItem90 = new ElementoFluxo("rvi90",elResgVendaItem91, elResgVendaItem97, ef,"com.fensaro.oper.pos.MicVoltaItemVenda");
				// rvi11 continues to rvi97 on default. Its alternative one, built as ef, is set
				// below to rvi1_0, and alternative two falls back to rvi90.
				ElementoFluxo elResgVendaItem11 = new ElementoFluxo("rvi11",elResgVendaItem97, ef, elResgVendaItem90, "com.fensaro.oper.pos.MicFimResgateVenda");
				ElementoFluxo elResgVendaItem10 = new ElementoFluxo("rvi10",elResgVendaItem11, ef, elResgVendaItem90, "com.fensaro.oper.pos.MicFimVendaItem");
				ElementoFluxo elResgVendaItem9 = new ElementoFluxo("rvi9", elResgVendaItem10,elResgVendaItem90, ef,"com.fensaro.oper.pos.MicImprimeItemCompacto");
				ElementoFluxo elResgVendaItem8 = new ElementoFluxo("rvi8", elResgVendaItem9,elResgVendaItem90, ef,"com.fensaro.oper.pos.MicAberturaCupom");
				ElementoFluxo elResgVendaItem7 = new ElementoFluxo("rvi7", elResgVendaItem8,elResgVendaItem91, ef,"com.fensaro.oper.pos.MicIncluiItem");
				ElementoFluxo elResgVendaItem6 = new ElementoFluxo("rvi6", elResgVendaItem7,ef, elResgVendaItem91,"com.fensaro.oper.pos.MicCalculaTributo");
				ElementoFluxo elResgVendaItem5 = new ElementoFluxo("rvi5", elResgVendaItem6,ef, null, "com.fensaro.oper.pos.MicExibeProdutoDisplay");
				ElementoFluxo elResgVendaItem4 = new ElementoFluxo("rvi4", elResgVendaItem5,ef, null, "com.fensaro.oper.pos.MicExibeVenda");
				// rvis2 runs MicVendaItemBCP and then joins rvi4, the same node used after rvi3 on
				// the product path.
				ElementoFluxo elResgVendaSessaoItem2 = new ElementoFluxo("rvis2",elResgVendaItem4, elResgVendaItem91, ef,"com.fensaro.oper.pos.MicVendaItemBCP");
				ElementoFluxo elResgVendaSessaoItem1 = new ElementoFluxo("rvis1",elResgVendaSessaoItem2,ef,null,"com.fensaro.oper.pos.MicCriaTransVendaComPedido");
				ElementoFluxo elResgVendaItem3 = new ElementoFluxo("rvi3",elResgVendaItem4, elResgVendaItem91,ef,"com.fensaro.oper.pos.MicVendaItem");
				ElementoFluxo elResgVendaItem2 = new ElementoFluxo("rvi2",elResgVendaItem3,ef,null,"com.fensaro.oper.pos.MicCriaTransVendaComPedido");
				ElementoFluxo elResgVendaItem1 = new ElementoFluxo("rvi1",elResgVendaItem2,ef, elResgVendaItem97,"com.fensaro.oper.pos.MicBuscaProduto");
				// rvi1_0 is the head of the per-item loop. Both rvi11 and rvi91 point their
				// alternative one back here.
				ElementoFluxo elResgVendaItem1_0 = new ElementoFluxo("rvi1_0",elResgVendaItem1, elResgVendaSessaoItem1,elResgVendaItem97, "com.fensaro.oper.pos.MicBuscaItemResgateVenda");
				ElementoFluxo elResgVendaItem0 = new ElementoFluxo("rvi0",elResgVendaItem1_0,ef, elResgVendaItem97,"com.fensaro.oper.pos.MicVerificaPeriodoCriticoVenda");
				// rvi1_0 is created after rvi11, so the link is set here. Trace: rvi1_0 → rvi1 → …
				// → rvi10 → rvi11. Alternative one then reads another rescue item instead of
				// ending at rvi97.
				elResgVendaItem11.setAlternativaUm(elResgVendaItem1_0);
				// Same loop from the fallback side: rvi90 → rvi91, then alternative one returns to
				// rvi1_0 instead of going to rvi97.
				elResgVendaItem91.setAlternativaUm(elResgVendaItem1_0);
				eventoAux = new MacroOperacao(COD_EVENTO_VENDA_ITEM_RESGATE_VENDA, elResgVendaItem0,"Venda de Item no Resgate Venda");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
//-----------------------------------------------------------------------
// Cancela Resgate de Venda
//-----------------------------------------------------------------------
				final String COD_EVENTO_CANCELA_RESGATE_VENDA = "4071";
				// A linear chain: MicDesisteResgateVenda, MicDesabilitaScanner,
				// MicExibeTelaDisponivel.
				CSIDebug.println("Desistencia do resgate de venda");
				ElementoFluxo elDesResgVenda3 = new ElementoFluxo("desResgVend3", ef,null, null,"com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo elDesResgVenda2 = new ElementoFluxo("desResgVend2",elDesResgVenda3, ef, null,"com.fensaro.oper.pos.MicDesabilitaScanner");
				ElementoFluxo elDesResgVenda1 = new ElementoFluxo("desResgVend1",elDesResgVenda2,ef, null, "com.fensaro.oper.pos.MicDesisteResgateVenda");
				eventoAux = new MacroOperacao(COD_EVENTO_CANCELA_RESGATE_VENDA, elDesResgVenda1,"Desiste do Resgate da Venda");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
//-----------------------------------------------------------------------
// Desconto no Item
//-----------------------------------------------------------------------
				final String COD_EVENTO_DESCONTO_ITEM = "4041";
				// Entry is elDesItemAut1_0 (MicGeraEventoGenericoEntradaDados), then
				// MicAutorizacao, a card-reader step and the period check diMenosUm, before the
				// product prompt di0.
				CSIDebug.println("Montando venda de desconto no item...");
				ElementoFluxo elDesItem17 = new ElementoFluxo("di17", ef,null, null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elDesItem16 = new ElementoFluxo("di16", elDesItem17,ef, null, "com.fensaro.oper.pos.MicExibeMensagemVenda");
				ElementoFluxo elDesItem15 = new ElementoFluxo("di15", ef, null, null,"com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elDesItem14 = new ElementoFluxo("di14", elDesItem15, ef, null,"com.fensaro.oper.pos.MicVoltaVenda");
				ElementoFluxo elDesItem13 = new ElementoFluxo("di13", elDesItem14, ef, null,"com.fensaro.oper.pos.MicVoltaItemVenda");
				// di12 ends on default. Alternative two falls back through di13 → di14 → di15.
				ElementoFluxo elDesItem12 = new ElementoFluxo("di12", ef, null, elDesItem13,"com.fensaro.oper.pos.MicFimVendaItem");
				ElementoFluxo elDesItem11 = new ElementoFluxo("di11", elDesItem12, elDesItem13, ef,"com.fensaro.oper.pos.MicImprimeItemCompacto");
				ElementoFluxo elDesItem10 = new ElementoFluxo("di10",elDesItem11, elDesItem14, ef,"com.fensaro.oper.pos.MicAberturaCupom");
				ElementoFluxo elDesItem9  = new ElementoFluxo("di9", elDesItem10,ef, elDesItem14, "com.fensaro.oper.pos.MicIncluiItem");
				ElementoFluxo elDesItem8  = new ElementoFluxo("di8", elDesItem9,ef, elDesItem14, "com.fensaro.oper.pos.MicCalculaTributo");
				ElementoFluxo elDesItem7  = new ElementoFluxo("di7", elDesItem8,ef, null, "com.fensaro.oper.pos.MicExibeProdutoDisplay");
				ElementoFluxo elDesItem6  = new ElementoFluxo("di6", elDesItem7, ef, null,"com.fensaro.oper.pos.MicExibeVenda");
				// di5 (MicValorDesconto) defaults to di14 and continues to the sale display di6
				// only on alternative one.
				ElementoFluxo elDesItem5  = new ElementoFluxo("di5",elDesItem14,elDesItem6, elDesItem14,"com.fensaro.oper.pos.MicValorDesconto");
				// di4 (MicValorPorcentagemDesconto) defaults to the display di6, goes to di5 on
				// alternative one and falls back to di14 on alternative two.
				ElementoFluxo elDesItem4  = new ElementoFluxo("di4", elDesItem6,elDesItem5, elDesItem14,"com.fensaro.oper.pos.MicValorPorcentagemDesconto");
				ElementoFluxo elDesItem3  = new ElementoFluxo("di3", elDesItem4,ef, elDesItem14, "com.fensaro.oper.pos.MicVendaItem");
				ElementoFluxo elDesItem2  = new ElementoFluxo("di2", elDesItem3,ef, null, "com.fensaro.oper.pos.MicCriaTransVendaComPedido");
				ElementoFluxo elDesItem1  = new ElementoFluxo("di1", elDesItem2,ef, elDesItem16,"com.fensaro.oper.pos.MicBuscaProduto");
				// di0 has no default successor. It goes to the product search di1 only on
				// alternative one and aborts to di16 on alternative two.
				ElementoFluxo elDesItem0  = new ElementoFluxo("di0", ef, elDesItem1, elDesItem16, "com.fensaro.oper.pos.MicPedeProduto");
				ElementoFluxo elDesItemMenosUm  = new ElementoFluxo("diMenosUm", elDesItem0, ef, elDesItem16, "com.fensaro.oper.pos.MicVerificaPeriodoCritico");
				// diErro (MicEsperaCodigoCorreto) returns to di1 on alternative one, so a bad code
				// can be retried.
				ElementoFluxo elDesItemErro  = new ElementoFluxo("diErro", ef, elDesItem1, elDesItem16, "com.fensaro.oper.pos.MicEsperaCodigoCorreto");
				// Closes the retry cycle di1 → diErro → di1. diErro is created after di1, so di1's
				// alternative one, passed as ef, must be set here.
				elDesItem1.setAlternativaUm(elDesItemErro);
				
				// elDesItemAut4 handles both alternatives of the MicAutorizacao step
				// elDesItemAut1, showing the sale screen and ending at di15.
				ElementoFluxo elDesItemAut4  = new ElementoFluxo("elDesItemAut4", elDesItem15, ef, null, "com.fensaro.oper.pos.MicExibeTelaVenda");
				ElementoFluxo elDesItemAut2  = new ElementoFluxo("elDesItemAut2", elDesItemMenosUm, ef, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elDesItemAut1  = new ElementoFluxo("elDesItemAut1", elDesItemAut2, elDesItemAut4, elDesItemAut4, "com.fensaro.oper.pos.MicAutorizacao");
				// Entry of event 4041. The chain runs elDesItemAut1_0 → elDesItemAut1 →
				// elDesItemAut2 → diMenosUm → di0.
				ElementoFluxo elDesItemAut1_0  = new ElementoFluxo("elDesItemAut1_0", elDesItemAut1, ef, null, "com.fensaro.oper.pos.MicGeraEventoGenericoEntradaDados");
				
				eventoAux = new MacroOperacao(COD_EVENTO_DESCONTO_ITEM, elDesItemAut1_0,"Desconto Item");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
				((Eventos) eventoAux).setPrecisaLimite(false);
//-----------------------------------------------------------------------
// Desconto no Cupom
//-----------------------------------------------------------------------
				final String COD_EVENTO_DESCONTO_CUPOM = "4042";
				// Entry dcupom_0 disables the scanner and continues to the MicAutorizacao step
				// dcupom_1 on every outcome. Both alternatives of dcupom_1 go to the total display
				// dcupom4.
				CSIDebug.println("Montando venda de desconto no cupom...");
				ElementoFluxo elDescCupom5  = new ElementoFluxo("dcupom5", ef, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elDescCupom4  = new ElementoFluxo("dcupom4",elDescCupom5, ef, null, "com.fensaro.oper.pos.MicExibeTotal");
				// dcupom2 (MicDescontoValorCupom) shows the total on default and ends at dcupom5
				// on either alternative.
				ElementoFluxo elDescCupom2  = new ElementoFluxo("dcupom2",elDescCupom4, elDescCupom5, elDescCupom5, "com.fensaro.oper.pos.MicDescontoValorCupom");
				// dcupom1 tries the percentage step first. Default shows the total, alternative
				// one moves to the value step dcupom2, and alternative two ends at dcupom5.
				ElementoFluxo elDescCupom1  = new ElementoFluxo("dcupom1",elDescCupom4, elDescCupom2, elDescCupom5, "com.fensaro.oper.pos.MicDescontoPorcentagemCupom");
				ElementoFluxo elDescCupom0  = new ElementoFluxo("dcupom0", elDescCupom1,ef, null,"com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elDescCupom_1  = new ElementoFluxo("dcupom_1", elDescCupom0,elDescCupom4, elDescCupom4,"com.fensaro.oper.pos.MicAutorizacao");
				ElementoFluxo elDescCupom_0  = new ElementoFluxo("dcupom_0", elDescCupom_1, elDescCupom_1, elDescCupom_1, "com.fensaro.oper.pos.MicDesabilitaScanner");
				eventoAux = new MacroOperacao(COD_EVENTO_DESCONTO_CUPOM, elDescCupom_0,"Desconto Cupom");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
//-----------------------------------------------------------------------
// Volta Recebimento
//-----------------------------------------------------------------------
				final String COD_EVENTO_VOLTA_RECEBIMENTO = "4012";
				// elVoltaRec1 and elConsValor are built here and reused by many later flows. vr1 →
				// vr2 → consVal → consVal1 runs MicZeraTEF, MicVoltaRecebimento and
				// MicExibeValorOutraMoeda. elConsValor is the usual return-to-value target.
				CSIDebug.println("Volta Recebimento...");
				ElementoFluxo elConsValor1  = new ElementoFluxo("consVal1", ef, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elConsValor  = new ElementoFluxo("consVal", elConsValor1, ef, null, "com.fensaro.oper.pos.MicExibeValorOutraMoeda");
				ElementoFluxo elVoltaRec2  = new ElementoFluxo("vr2", elConsValor,ef, null, "com.fensaro.oper.pos.MicVoltaRecebimento");
				ElementoFluxo elVoltaRec1  = new ElementoFluxo("vr1", elVoltaRec2,ef, null, "com.fensaro.oper.pos.MicZeraTEF");
				eventoAux = new MacroOperacao(COD_EVENTO_VOLTA_RECEBIMENTO, elVoltaRec1,"Cancela Recebimento");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
//-----------------------------------------------------------------------
// Repetir ultimo Recebimento
//-----------------------------------------------------------------------
				final String COD_EVENTO_RECEBIMENTO_REPETIR_ULTIMA_VEZ = "4016";
				CSIDebug.println("Montando repete em recebimento");
				// All three links are ef, so event 4016 is the single step MicRepeteRecebimento.
				ElementoFluxo elRepeteRecebimento  = new ElementoFluxo("repeterec", ef, ef, ef, "com.fensaro.oper.pos.MicRepeteRecebimento");
				eventoAux = new MacroOperacao(COD_EVENTO_RECEBIMENTO_REPETIR_ULTIMA_VEZ, elRepeteRecebimento, "Repete no Recebimento");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
//-----------------------------------------------------------------------
// Confirmacao de Recebimento na Venda
//-----------------------------------------------------------------------
				CSIDebug.println("Montando confirmacao de recebimento na Venda");
				// No event is stored in this section. The sale and assisted-sale confirmation
				// chains are reached only through elDefineConfRec, which elFim and the partial
				// payment flow point to.
				ElementoFluxo elConfRec30 = new ElementoFluxo("cr30",ef, null, null,"com.fensaro.oper.pos.MicVerificaNovaVersao");
				ElementoFluxo elConfRec29 = new ElementoFluxo("cr29",elConfRec30, null, null,"com.fensaro.oper.pos.MicExibeTelaDisponivel");
				// From cr28 up to cr21, each element passes the same successor in all three links.
				// That tail runs straight through to cr30 whatever each step reports.
				ElementoFluxo elConfRec28 = new ElementoFluxo("cr28",elConfRec29, elConfRec29, elConfRec29,"com.fensaro.oper.pos.MicVerificaNecessidadeSangria");
				ElementoFluxo elConfRec27= new ElementoFluxo("cr27",elConfRec28, elConfRec28,elConfRec28, "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
				ElementoFluxo elConfRec26 = new ElementoFluxo("cr26",elConfRec27, elConfRec27,elConfRec27, "com.fensaro.oper.pos.MicTransmiteTransacao");
				ElementoFluxo elConfRec25_1 = new ElementoFluxo("cr25_1",elConfRec26, elConfRec26,elConfRec26, "com.fensaro.oper.pos.MicFimConfirmacaoRecebimento");
				ElementoFluxo elConfRec25 = new ElementoFluxo("cr25",elConfRec25_1, elConfRec25_1,elConfRec25_1, "com.fensaro.oper.pos.MicAlteraPedidoAV");
				ElementoFluxo elConfRec24_1 = new ElementoFluxo("cr24_1",elConfRec25, elConfRec25,elConfRec25, "com.fensaro.oper.pos.MicEnviaTransacaoCartaoFidelizacao");
				ElementoFluxo elConfRec24 = new ElementoFluxo("cr24",elConfRec24_1, elConfRec24_1,elConfRec24_1, "com.fensaro.oper.pos.MicAtualizaTrocoLog");
				ElementoFluxo elConfRec23 = new ElementoFluxo("cr23", elConfRec24,elConfRec24,elConfRec24, "com.fensaro.oper.pos.MicAtualizaRecebimentosLog");
				ElementoFluxo elConfRec22 = new ElementoFluxo("cr22", elConfRec23,elConfRec23,elConfRec23, "com.fensaro.oper.pos.MicConfirmacaoTEF"); 
				ElementoFluxo elConfRec21 = new ElementoFluxo("cr21",elConfRec22,elConfRec22, elConfRec22, "com.fensaro.oper.pos.MicImprimeCupomTEF");
				// cr20_2 defaults to cr21. Its alternative one is set to cr20 right after cr20
				// exists, which forms a loop over the voucher steps.
				ElementoFluxo elConfRec20_2 = new ElementoFluxo("cr20_2", elConfRec21, ef, null,"com.fensaro.oper.pos.MicAtualizaListaComprovantesImpressao");
				ElementoFluxo elConfRec20_1 = new ElementoFluxo("cr20_1", elConfRec20_2, elConfRec20_2, elConfRec20_2, "com.fensaro.oper.pos.MicImpComprovantesCheques");
				// cr20 (MicImpComprovantesFinanciamento) goes to cr20_2 on default and through
				// cr20_1 (MicImpComprovantesCheques) on either alternative.
				ElementoFluxo elConfRec20 = new ElementoFluxo("cr20", elConfRec20_2, elConfRec20_1,elConfRec20_1, "com.fensaro.oper.pos.MicImpComprovantesFinanciamento");
				// cr19_1 is also the target of every link of crva13, so the assisted-sale
				// confirmation rejoins this chain here. Its alternatives jump straight to cr21.
				ElementoFluxo elConfRec19_1 = new ElementoFluxo("cr19_1", elConfRec20, elConfRec21,elConfRec21, "com.fensaro.oper.pos.MicCriaListaComprovantesImpressao");
				// Placed between constructors because cr20 was just created. Loop: cr20 → cr20_2 →
				// alternative one → cr20, repeated until cr20_2 takes its default to cr21.
				elConfRec20_2.setAlternativaUm(elConfRec20);
				ElementoFluxo elConfRec19 = new ElementoFluxo("cr19", elConfRec19_1, ef, null, "com.fensaro.oper.pos.MicDesabilitaImpCheque");
				// cr18 is built with ef. The setter below points its default back to cr16, so the
				// cheque steps repeat.
				ElementoFluxo elConfRec18 = new ElementoFluxo("cr18", ef, ef, null, "com.fensaro.oper.pos.MicAtualizaListaChequesCmos");
				ElementoFluxo elConfRec17 = new ElementoFluxo("cr17", elConfRec18, ef, elVoltaRec1, "com.fensaro.oper.pos.MicAutenticacaoCheques");
				// cr16 (MicImpressaoCheque) goes to cr17 on default. Alternative one leaves the
				// cheque loop to cr19, and alternative two returns through vr1.
				ElementoFluxo elConfRec16 = new ElementoFluxo("cr16", elConfRec17, elConfRec19, elVoltaRec1, "com.fensaro.oper.pos.MicImpressaoCheque");
				// On alternative one, cr15 skips all cheque handling and goes to cr19_1.
				ElementoFluxo elConfRec15 = new ElementoFluxo("cr15", elConfRec16, elConfRec19_1, ef, "com.fensaro.oper.pos.MicHabilitaImpCheque");
				ElementoFluxo elConfRec14 = new ElementoFluxo("cr14", elConfRec15, ef, elVoltaRec1, "com.fensaro.oper.pos.MicCriaListaChequesCmos");
				ElementoFluxo elConfRec13 = new ElementoFluxo("cr13",elConfRec14, elVoltaRec1, ef, "com.fensaro.oper.pos.MicFinalizacaoCupomVenda");
				// From cr8 to cr14, failures return through vr1, which resets TEF and leaves the
				// confirmation. The slot used differs per step: alternative one for cr12, cr13 and
				// cr9_1, alternative two for the others.
				ElementoFluxo elConfRec12 = new ElementoFluxo("cr12", elConfRec13, elVoltaRec1, ef, "com.fensaro.oper.pos.MicImpressaoRecebimentos");
				ElementoFluxo elConfRec11 = new ElementoFluxo("cr11", elConfRec12, ef, elVoltaRec1, "com.fensaro.oper.pos.MicAtualizacaoTotaisRecebidos");
				ElementoFluxo elConfRec10 = new ElementoFluxo("cr10", elConfRec11, ef, elVoltaRec1, "com.fensaro.oper.pos.MicCriaListaRecebimentosImpressao");
				ElementoFluxo elConfRec9_1 = new ElementoFluxo("cr9_1",elConfRec10,elVoltaRec1,ef,"com.fensaro.oper.pos.MicTotalizacaoCupomVenda");
				ElementoFluxo elConfRec9 = new ElementoFluxo("cr9",elConfRec9_1,elConfRec9_1,elVoltaRec1,"com.fensaro.oper.pos.MicRateioDescontoCupom");
				ElementoFluxo elConfRec8_3 = new ElementoFluxo("cr8_3",elConfRec9,ef,elVoltaRec1,"com.fensaro.oper.pos.MicColocaDadosClienteTransacao");
				ElementoFluxo elConfRec8_2 = new ElementoFluxo("cr8_2",elConfRec8_3,ef,elVoltaRec1,"com.fensaro.oper.pos.MicSolicitaDadosCliente");
				// cr8_1 (MicDeterminaDadosCliente) skips the prompt cr8_2 on alternative one and
				// goes straight to cr8_3.
				ElementoFluxo elConfRec8_1 = new ElementoFluxo("cr8_1",elConfRec8_2,elConfRec8_3, elVoltaRec1,"com.fensaro.oper.pos.MicDeterminaDadosCliente");
				ElementoFluxo elConfRec8 = new ElementoFluxo("cr8", elConfRec8_1, ef, elVoltaRec1, "com.fensaro.oper.pos.MicCriaListaRecebimentosImpressao");
				ElementoFluxo elConfRec7 = new ElementoFluxo("cr7", elConfRec8, ef, null, "com.fensaro.oper.pos.MicAbreGaveta");
				// cr5 has no default at construction; setOpcaoDefault below makes it return to
				// cr4. Alternative one leaves through vr1.
				ElementoFluxo elConfRec5 = new ElementoFluxo("cr5", ef, elVoltaRec1, null, "com.fensaro.oper.pos.MicImprimeItemCompacto");
				// cr4 is the head of the per-item loop. Default cr5 prints an item and returns,
				// alternative one cr7 leaves for the drawer and receipt steps. Alternative two,
				// passed as vr1, is replaced below by cr4 itself.
				ElementoFluxo elConfRec4 = new ElementoFluxo("cr4", elConfRec5, elConfRec7, elVoltaRec1, "com.fensaro.oper.pos.MicIncrementaContadorEventos");
				ElementoFluxo elConfRec3 = new ElementoFluxo("cr3", elConfRec4, ef, null, "com.fensaro.oper.pos.MicAberturaCupom");
				ElementoFluxo elConfRec2 = new ElementoFluxo("cr2", elConfRec3, ef, null, "com.fensaro.oper.pos.MicAjustaContadores");
				// cr1 (MicVerificaAberturaCupom) jumps to cr7 on alternative one, skipping the
				// counter adjustment, coupon opening and item loop.
				ElementoFluxo elConfRec1 = new ElementoFluxo("cr1", elConfRec2, elConfRec7, null,"com.fensaro.oper.pos.MicVerificaAberturaCupom");
				// cr0 returns to elConsValor on either alternative, back to value entry.
				ElementoFluxo elConfRec0 = new ElementoFluxo("cr0", elConfRec1, elConsValor,elConsValor, "com.fensaro.oper.pos.MicTelaTrocoRecebimento");
				// Entry of the sale confirmation and default target of elDefineConfRec. crMu goes
				// to cr0 on default and leaves through vr1 on alternative one.
				ElementoFluxo elConfRecVenda  = new ElementoFluxo("crMu", elConfRec0, elVoltaRec1,ef, "com.fensaro.oper.pos.MicVerificaTroco");
				// Loop cr16 → cr17 → cr18 → cr16. It repeats MicImpressaoCheque and
				// MicAutenticacaoCheques until cr16 takes alternative one to cr19.
				elConfRec18.setOpcaoDefault(elConfRec16);
				// Loop cr4 → cr5 → cr4, one MicImprimeItemCompacto per pass. Trace with two items:
				// cr4 → cr5 → cr4 → cr5 → cr4, then alternative one → cr7.
				elConfRec5.setOpcaoDefault(elConfRec4);
				// Self link. Alternative two of cr4 now re-runs cr4 instead of going to vr1 as
				// passed in its constructor.
				elConfRec4.setAlternativaDois(elConfRec4);
//-----------------------------------------------------------------------
// Confirmacao de Recebimento na Venda Assistida
//-----------------------------------------------------------------------
				CSIDebug.println("Confirma\u00e7\u00e3o do recebimento na Venda Assistida");
				// crva13 sends every link to cr19_1 of the sale chain, so both confirmations share
				// the voucher and TEF steps from there on.
				ElementoFluxo elConfRecProcPedido13 = new ElementoFluxo("crva13",elConfRec19_1, elConfRec19_1,elConfRec19_1, "com.fensaro.oper.pos.MicFinalizaComprovante");
				ElementoFluxo elConfRecProcPedido12 = new ElementoFluxo("crva12", elConfRecProcPedido13, elConfRecProcPedido13,elConfRecProcPedido13, "com.fensaro.oper.pos.MicImprimeCupomEntrega");
				ElementoFluxo elConfRecProcPedido11 = new ElementoFluxo("crva11", elConfRecProcPedido12, elConfRecProcPedido12,elConfRecProcPedido12, "com.fensaro.oper.pos.MicDesabilitaImpCheque");
				ElementoFluxo elConfRecProcPedido10 = new ElementoFluxo("crva10", elConfRecProcPedido11, elConfRecProcPedido11,elConfRecProcPedido11, "com.fensaro.oper.pos.MicAtualizaListaChequesCmos");
				ElementoFluxo elConfRecProcPedido9 = new ElementoFluxo("crva9",elConfRecProcPedido10,elConfRecProcPedido10, elConfRecProcPedido10,"com.fensaro.oper.pos.MicAutenticacaoCheques");
				ElementoFluxo elConfRecProcPedido8 = new ElementoFluxo("crva8", elConfRecProcPedido9,elConfRecProcPedido11, elConfRecProcPedido11,"com.fensaro.oper.pos.MicImpressaoCheque");
				ElementoFluxo elConfRecProcPedido7 = new ElementoFluxo("crva7", elConfRecProcPedido8,elConfRecProcPedido12, elConfRecProcPedido12,"com.fensaro.oper.pos.MicHabilitaImpCheque");
				ElementoFluxo elConfRecProcPedido6 = new ElementoFluxo("crva6", elConfRecProcPedido7, elConfRecProcPedido7,elConfRecProcPedido7,"com.fensaro.oper.pos.MicCriaListaChequesCmos");
				// crva5 jumps to cr21 on either alternative, skipping the cheque steps and the
				// voucher list.
				ElementoFluxo elConfRecProcPedido5 = new ElementoFluxo("crva5",elConfRecProcPedido6, elConfRec21,elConfRec21, "com.fensaro.oper.pos.MicAbreComprovante");
				ElementoFluxo elConfRecProcPedido4 = new ElementoFluxo("crva4", elConfRecProcPedido5, elConfRecProcPedido5,elConfRecProcPedido5, "com.fensaro.oper.pos.MicLiberaImpressoraComprovante");
				ElementoFluxo elConfRecProcPedido3 = new ElementoFluxo("crva3", elConfRecProcPedido4, elConfRecProcPedido4,elConfRecProcPedido4, "com.fensaro.oper.pos.MicAtualizacaoTotaisPagamento");
				ElementoFluxo elConfRecProcPedido2 = new ElementoFluxo("crva2", elConfRecProcPedido3, elConfRecProcPedido3,elConfRecProcPedido3, "com.fensaro.oper.pos.MicCriaListaRecebimentosImpressao");
				ElementoFluxo elConfRecProcPedido1 = new ElementoFluxo("crva1", elConfRecProcPedido2, elConfRecProcPedido2,elConfRecProcPedido2, "com.fensaro.oper.pos.MicAbreGaveta");
				ElementoFluxo elConfRecProcPedido0 = new ElementoFluxo("crva0", elConfRecProcPedido1, elConsValor,elConsValor, "com.fensaro.oper.pos.MicTelaTrocoRecebimento");
				ElementoFluxo elConfRecVendaAssistida  = new ElementoFluxo("crva", elConfRecProcPedido0, elVoltaRec1, ef, "com.fensaro.oper.pos.MicVerificaTroco");
				// Loop crva8 → crva9 → crva10 → crva8. It mirrors cr16 to cr18 and is left when
				// crva8 takes an alternative to crva11.
				elConfRecProcPedido10.setOpcaoDefault(elConfRecProcPedido8);
				// Default goes to the sale confirmation crMu, alternative two to the assisted-sale
				// confirmation crva. Alternative one is ef here and is set later, in the payment
				// confirmation section, to crpMD.
				ElementoFluxo elDefineConfRec  = new ElementoFluxo("definecr", elConfRecVenda, ef, elConfRecVendaAssistida, "com.fensaro.oper.pos.MicDefineFluxoConfirmacaoRecebimento");
//-----------------------------------------------------------------------
// Recebimento
//-----------------------------------------------------------------------
				CSIDebug.println("Montando recebimento");
				// ini5 disables the card reader and returns to elConsValor. It handles both
				// alternatives of the MicAutorizacao step ini2.
				ElementoFluxo elInicio5  = new ElementoFluxo("ini5", elConsValor, ef, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				// ini4 (MicContinuaRecebimento) has no successors; it ends the start flow.
				ElementoFluxo elInicio4  = new ElementoFluxo("ini4", ef, ef, null, "com.fensaro.oper.pos.MicContinuaRecebimento");
				ElementoFluxo elInicio2  = new ElementoFluxo("ini2", elInicio4, elInicio5,elInicio5, "com.fensaro.oper.pos.MicAutorizacao");
				// elInicio is the entry of every receipt-form event below. Default continues the
				// receipt, alternative one returns to value entry, and alternative two asks for
				// authorization through ini2.
				ElementoFluxo elInicio  = new ElementoFluxo("ini", elInicio4, elConsValor,elInicio2, "com.fensaro.oper.pos.MicInicioRecebimento");
				// elFim is passed to every receipt-form parameter. Its default goes to the
				// confirmation dispatcher elDefineConfRec, and alternative one returns to value
				// entry.
				ElementoFluxo elFim  = new ElementoFluxo("fim",elDefineConfRec, elConsValor,ef, "com.fensaro.oper.pos.MicFimRecebimento");
				
//-----------------------------------------------------------------------
// Plano a Vista
//-----------------------------------------------------------------------
				CSIDebug.println("Fluxo do plano de pagamento a vista");
				// Display step of the cash plan. Alternative one returns to elConsValor.
				ElementoFluxo elPlAVista4  = new ElementoFluxo("plAVista4", ef, elConsValor, ef, "com.fensaro.oper.pos.MicExibePlanoAVista");
				ElementoFluxo elPlAVista3  = new ElementoFluxo("plAVista3", elPlAVista4, ef,ef, "com.fensaro.oper.pos.MicProcessaPlanoAVista");
				// Plan events use the four-argument constructor with a trailing integer. The
				// values 7, 9 and 10 differ per plan and are passed through without
				// interpretation.
				final String COD_EVENTO_PLANO_A_VISTA = "022";
				eventoAux = new MacroOperacao(COD_EVENTO_PLANO_A_VISTA, elPlAVista3, "Planos a Vista", 7);
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
//-----------------------------------------------------------------------
// Plano Parcelas Fixas
//-----------------------------------------------------------------------
				CSIDebug.println("Fluxo do plano de pagamento com parcelas fixas");
				ElementoFluxo elPlFixas4  = new ElementoFluxo("plFixas4", ef, elConsValor,ef, "com.fensaro.oper.pos.MicExibePlanoEncargosInternos");
				// Unlike the cash plan, this processing step returns through vr1 on alternative
				// one, before its display step.
				ElementoFluxo elPlFixas3  = new ElementoFluxo("plFixas3", elPlFixas4, elVoltaRec1,ef, "com.fensaro.oper.pos.MicProcessaPlanoEncargosInternos");
				final String COD_EVENTO_PLANOFIXOS = "023";
				eventoAux = new MacroOperacao(COD_EVENTO_PLANOFIXOS, elPlFixas3, "Plano Parcelas Fixas", 9);
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
//-----------------------------------------------------------------------
// Plano Parcelas Variaveis
//-----------------------------------------------------------------------
				CSIDebug.println("Fluxo do plano de pagamento com parcelas vari\u00e1veis");
				// Same shape as the fixed-instalment plan, but with its own node instances, so
				// relinking one plan leaves the other unchanged.
				ElementoFluxo elPlVar4  = new ElementoFluxo("plVar4", ef, elConsValor, ef, "com.fensaro.oper.pos.MicExibePlanoEncargosInternos");
				ElementoFluxo elPlVar3  = new ElementoFluxo("plVar3", elPlVar4,elVoltaRec1, ef, "com.fensaro.oper.pos.MicProcessaPlanoEncargosInternos");
				final String COD_EVENTO_PLANOVARIAVEIS = "024";
				eventoAux = new MacroOperacao(COD_EVENTO_PLANOVARIAVEIS, elPlVar3,"Plano Parcelas Vari\u00e1veis", 10);
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
//-----------------------------------------------------------------------
// Recebimento Generico Sem Acatamento
//-----------------------------------------------------------------------
				CSIDebug.println("Fluxo da forma de recebimento generico e dinheiro");
				// sa0 checks acceptance, sa1 runs MicProcessaRecebimentoGenerico and sa2 checks
				// instalments. sa3 returns to value entry or, on alternative one, to the subtotal
				// via sa4 → sa5.
				ElementoFluxo elFormaSemAcat5  = new ElementoFluxo("formaSemAcat5",ef, null,null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elFormaSemAcat4  = new ElementoFluxo("formaSemAcat4", elFormaSemAcat5,ef, null, "com.fensaro.oper.pos.MicSubTotalizacao");
				ElementoFluxo elFormaSemAcat3  = new ElementoFluxo("formaSemAcat3",elConsValor, elFormaSemAcat4, ef, "com.fensaro.oper.pos.MicVoltaRecebimentoSubtotal");
				// sa2 has no default successor. It loops back to sa0 on alternative one (set
				// below) or exits to sa3 on alternative two.
				ElementoFluxo elFormaSemAcat2  = new ElementoFluxo("formaSemAcat2",ef,null, elFormaSemAcat3,"com.fensaro.oper.pos.MicVerificaParcelas");
				ElementoFluxo elFormaSemAcat1  = new ElementoFluxo("formaSemAcat1",elFormaSemAcat2,elFormaSemAcat3,ef, "com.fensaro.oper.pos.MicProcessaRecebimentoGenerico");
				ElementoFluxo elFormaSemAcat0  = new ElementoFluxo("formaSemAcat0",elFormaSemAcat1, ef,elFormaSemAcat3, "com.fensaro.oper.pos.MicVerificaAcatamento");
				// Back edge sa2 → sa0, needed because sa0 is created after sa2.
				elFormaSemAcat2.setAlternativaUm(elFormaSemAcat0);
				elFormaSemAcat1.setAlternativaUm(elFormaSemAcat3);
				// Trace: sa0 → default sa1 → default sa2 → alternative one sa0, so the check
				// repeats. sa0's own alternative one jumps to sa2, skipping the processing step.
				elFormaSemAcat0.setAlternativaUm(elFormaSemAcat2);
				final String COD_EVENTO_FORMA_GENERICA_SEM_ACATAMENTO = "027";
				// Stored under code 027 with the trailing integer 13.
				eventoAux = new MacroOperacao(COD_EVENTO_FORMA_GENERICA_SEM_ACATAMENTO, elFormaSemAcat0, "Recebimento Generico sem Acatamento", 13);
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
//-----------------------------------------------------------------------
// Recebimento Cheque
//-----------------------------------------------------------------------
				CSIDebug.println("Fluxo da forma de recebimento cheque");
				// Cheque flow. Customer data is collected, the cheque is read from a document
				// reader, the cheque transaction is sent, and then instalments are checked and the
				// flow loops back for another cheque.
				ElementoFluxo elFormaCheque21  = new ElementoFluxo("formaCheque21", ef, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elFormaCheque20  = new ElementoFluxo("formaCheque20", elFormaCheque21, null, null, "com.fensaro.oper.pos.MicSubTotalizacao");
				// fc16 returns to value entry on default and to the subtotal (fc20 → fc21) on
				// alternative one.
				ElementoFluxo elFormaCheque16  = new ElementoFluxo("formaCheque16", elConsValor, elFormaCheque20, null, "com.fensaro.oper.pos.MicVoltaRecebimentoSubtotal");
				ElementoFluxo elFormaCheque15  = new ElementoFluxo("formaCheque15", elFormaCheque16, null, null, "com.fensaro.oper.pos.MicZeraChequesCTF");
				// fc15_1 runs MicDesfazTransacaoTEF and then fc15 runs MicZeraChequesCTF. It is
				// the common failure target of the send and forced-authorization steps.
				ElementoFluxo elFormaCheque15_1  = new ElementoFluxo("formaCheque15_1", elFormaCheque15, null, null, "com.fensaro.oper.pos.MicDesfazTransacaoTEF");
				// fc19 has no default. Alternative one is set below to fc0, and alternative two
				// returns through vr1.
				ElementoFluxo elFormaCheque19  = new ElementoFluxo("formaCheque19", ef, null, elVoltaRec1, "com.fensaro.oper.pos.MicVerificaParcelas");
				ElementoFluxo elFormaCheque18  = new ElementoFluxo("formaCheque18", elFormaCheque19, null, elVoltaRec1, "com.fensaro.oper.pos.MicExibeAutorizacaoCTF");
				ElementoFluxo elFormaCheque17  = new ElementoFluxo("formaCheque17", elFormaCheque19, elVoltaRec1, elVoltaRec1, "com.fensaro.oper.pos.MicAutorizacao");
				// fc14_4 runs MicDesfazTransacaoTEF after fc14_3's default outcome and continues
				// to the instalment check fc19.
				ElementoFluxo elFormaCheque14_4  = new ElementoFluxo("formaCheque14_4", elFormaCheque19, null, null, "com.fensaro.oper.pos.MicDesfazTransacaoTEF");
				ElementoFluxo elFormaCheque14_3  = new ElementoFluxo("formaCheque14_3", elFormaCheque14_4, elFormaCheque15_1, elFormaCheque15_1, "com.fensaro.oper.pos.MicAutorizacao");
				// fc14_2 (MicEnviaTransChequeForcado) goes to fc18 on default and to fc15_1 on
				// either alternative.
				ElementoFluxo elFormaCheque14_2  = new ElementoFluxo("formaCheque14_2", elFormaCheque18, elFormaCheque15_1, elFormaCheque15_1, "com.fensaro.oper.pos.MicEnviaTransChequeForcado");
				// fc14_1 (MicAutorizacaoForcada): default goes to fc14_2, alternative one to
				// fc14_3 (MicAutorizacao), alternative two to fc15_1.
				ElementoFluxo elFormaCheque14_1  = new ElementoFluxo("formaCheque14_1", elFormaCheque14_2, elFormaCheque14_3, elFormaCheque15_1, "com.fensaro.oper.pos.MicAutorizacaoForcada");
				// fc14 (MicEnviaTransCheque): default goes to fc18, alternative one to the forced
				// path fc14_1, alternative two to fc15_1.
				ElementoFluxo elFormaCheque14  = new ElementoFluxo("formaCheque14", elFormaCheque18, elFormaCheque14_1, elFormaCheque15_1, "com.fensaro.oper.pos.MicEnviaTransCheque");
				// Three separate MicDesabilitaLeitorDocumento elements let each outcome of fc13
				// disable the reader before going to a different place: fc14, fcH13 or fc12.
				ElementoFluxo elFormaChequeD13d  = new ElementoFluxo("formaChequeD13d", ef, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorDocumento");
				ElementoFluxo elFormaChequeD13a  = new ElementoFluxo("formaChequeD13a", ef, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorDocumento");
				ElementoFluxo elFormaChequeD13  = new ElementoFluxo("formaChequeD13", elFormaCheque14, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorDocumento");
				// fc13 reads the cheque data. Default sends the transaction, alternative one
				// retries the read through fcD13d → fcH13, and alternative two goes back to the RG
				// prompt through fcD13a → fc12.
				ElementoFluxo elFormaCheque13  = new ElementoFluxo("formaCheque13", elFormaChequeD13, elFormaChequeD13d, elFormaChequeD13a, "com.fensaro.oper.pos.MicSolicitaDadosChequesLeitor");
				ElementoFluxo elFormaChequeH13  = new ElementoFluxo("formaChequeH13", elFormaCheque13, null, null, "com.fensaro.oper.pos.MicHabilitaLeitorDocumento");
				ElementoFluxo elFormaCheque12  = new ElementoFluxo("formaCheque12", elFormaChequeH13, null, null, "com.fensaro.oper.pos.MicSolicitacaoRgCliente");
				ElementoFluxo elFormaCheque11  = new ElementoFluxo("formaCheque11", elFormaCheque12, null, null, "com.fensaro.oper.pos.MicSolicitacaoTelefone");
				// fc1 (MicSolicitaIdClientePortador) cancels to fc15 on alternative one.
				ElementoFluxo elFormaCheque1  = new ElementoFluxo("formaCheque1", elFormaCheque11, elFormaCheque15, null, "com.fensaro.oper.pos.MicSolicitaIdClientePortador");
				// Entry of event 029. Default collects customer data, alternative one goes to the
				// MicAutorizacao step fc17 without data entry, and alternative two cancels through
				// fc15.
				ElementoFluxo elFormaCheque0  = new ElementoFluxo("formaCheque0", elFormaCheque1, elFormaCheque17, elFormaCheque15, "com.fensaro.oper.pos.MicVerificaAcatamento");
				// Alternative one of fc11 steps back to fc1, and the next line sends alternative
				// one of fc12 back to fc11, one prompt at a time.
				elFormaCheque11.setAlternativaUm(elFormaCheque1);
				elFormaCheque12.setAlternativaUm(elFormaCheque11);
				// Both document-reader branches were built with ef defaults. fcD13a now returns to
				// the RG prompt and fcD13d to reader enabling.
				elFormaChequeD13a.setOpcaoDefault(elFormaCheque12);
				elFormaChequeD13d.setOpcaoDefault(elFormaChequeH13);
				// Back edge fc19 → fc0. Alternative one of the instalment check restarts the flow
				// for another cheque.
				elFormaCheque19.setAlternativaUm(elFormaCheque0);
				final String COD_EVENTO_CHEQUE = "029";
				eventoAux = new MacroOperacao(COD_EVENTO_CHEQUE, elFormaCheque0, "Cheque", 14);
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
//-----------------------------------------------------------------------
// Recebimento tef magnetico
//-----------------------------------------------------------------------
				CSIDebug.println("Fluxo do recebimento tef debito magnetico");
				// TEF debit flow: acceptance check, card reader, card read, transaction start,
				// password, last four digits, send, instalment check, with loop back to the start.
				ElementoFluxo elRecTefDeb13  = new ElementoFluxo("elRecTefDeb13",ef,null, null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elRecTefDeb12  = new ElementoFluxo("elRecTefDeb12",elRecTefDeb13, null, null,"com.fensaro.oper.pos.MicSubTotalizacao");
				ElementoFluxo elRecTefDeb11  = new ElementoFluxo("elRecTefDeb11",elConsValor, elRecTefDeb12, ef,"com.fensaro.oper.pos.MicVoltaRecebimentoSubtotal");
				// Two failure nodes: deb10 runs MicDesfazTransacaoTEF and elRecTefDeb10_1 runs
				// MicZeraUltimoTEF, and both continue to deb11. The credit flow reuses them.
				ElementoFluxo elRecTefDeb10  = new ElementoFluxo("elRecTefDeb10",elRecTefDeb11, null, null,"com.fensaro.oper.pos.MicDesfazTransacaoTEF");
				ElementoFluxo elRecTefDeb10_1  = new ElementoFluxo("elRecTefDeb10",elRecTefDeb11, null, null,"com.fensaro.oper.pos.MicZeraUltimoTEF");
				ElementoFluxo elRecTefDeb9  = new ElementoFluxo("elRecTefDeb9",ef, null,elRecTefDeb10_1, "com.fensaro.oper.pos.MicVerificaParcelas");
				// deb8 (MicEnviaTransTEFCartao) goes to the instalment check on default and
				// returns through deb11 on alternative one without MicDesfazTransacaoTEF.
				ElementoFluxo elRecTefDeb8  = new ElementoFluxo("elRecTefDeb8",elRecTefDeb9, elRecTefDeb11,ef, "com.fensaro.oper.pos.MicEnviaTransTEFCartao");
				ElementoFluxo elRecTefDeb7  = new ElementoFluxo("elRecTefDeb7",elRecTefDeb8,elRecTefDeb10,ef, "com.fensaro.oper.pos.MicLeitura4UltimosDigitosCartao");
				// The password and digit steps undo through deb10 on alternative one. Their
				// alternative two is ef.
				ElementoFluxo elRecTefDeb6  = new ElementoFluxo("elRecTefDeb6",elRecTefDeb7,elRecTefDeb10, ef,"com.fensaro.oper.pos.MicLeituraSenhaCartaoTEF");
				ElementoFluxo elRecTefDeb5  = new ElementoFluxo("elRecTefDeb5",elRecTefDeb6,ef, elRecTefDeb11,"com.fensaro.oper.pos.MicInicioTransacaoTEFDebitoMag");
				// deb4 disables the reader on alternative one of the card read deb2 and returns
				// through deb11.
				ElementoFluxo elRecTefDeb4  = new ElementoFluxo("elRecTefDeb4", elRecTefDeb11,ef, null,"com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elRecTefDeb3  = new ElementoFluxo("elRecTefDeb3",elRecTefDeb5,ef, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elRecTefDeb2  = new ElementoFluxo("elRecTefDeb2",elRecTefDeb3,elRecTefDeb4, elRecTefDeb11, "com.fensaro.oper.pos.MicLeituraCartaoTEF");
				ElementoFluxo elRecTefDeb1  = new ElementoFluxo("elRecTefDeb1",elRecTefDeb2,ef, elRecTefDeb11, "com.fensaro.oper.pos.MicHabilitaLeitorCartao");
				// Entry of event 041. Alternative one skips card reading and goes straight to the
				// instalment check deb9.
				ElementoFluxo elRecTefDeb0  = new ElementoFluxo("elRecTefDeb0",elRecTefDeb1, elRecTefDeb9, elRecTefDeb11, "com.fensaro.oper.pos.MicVerificaAcatamento");
				// Back edge deb9 → deb0: the acceptance check runs again for a further card
				// payment.
				elRecTefDeb9.setAlternativaUm(elRecTefDeb0);
				final String COD_EVENTO_TEF_MAGNETICO = "041";
				eventoAux = new MacroOperacao(COD_EVENTO_TEF_MAGNETICO, elRecTefDeb0, "Recebimento tef magnetico", 16);
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
//-----------------------------------------------------------------------
// Recebimento tef credito magnetico
//-----------------------------------------------------------------------
				CSIDebug.println("Recebimento tef credito magnetico");
				// The credit flow reuses deb10, elRecTefDeb10_1 and deb11, so those nodes belong
				// to both stored graphs and relinking them changes both events.
				ElementoFluxo elRecTefCred11  = new ElementoFluxo("elRecTefCred11",ef, null, elRecTefDeb10_1, "com.fensaro.oper.pos.MicVerificaParcelas");
				ElementoFluxo elRecTefCred10  = new ElementoFluxo("elRecTefCred10",elRecTefCred11, elRecTefDeb11,ef, "com.fensaro.oper.pos.MicEnviaTransTEFCartao");
				ElementoFluxo elRecTefCred9  = new ElementoFluxo("elRecTefCred9",elRecTefCred10, elRecTefDeb10,ef, "com.fensaro.oper.pos.MicLeitura4UltimosDigitosCartao");
				ElementoFluxo elRecTefCred8  = new ElementoFluxo("elRecTefCred8",elRecTefCred9, elRecTefDeb10,ef, "com.fensaro.oper.pos.MicLeituraSenhaCartaoTEF");
				// Compared with debit, credit adds plan-type and instalment-count reading before
				// the password. All of these undo through deb10 on alternative one.
				ElementoFluxo elRecTefCred7  = new ElementoFluxo("elRecTefCred7",elRecTefCred8, elRecTefDeb10,ef, "com.fensaro.oper.pos.MicLeituraTipoPlanoTEFCredito");
				ElementoFluxo elRecTefCred6  = new ElementoFluxo("elRecTefCred6",elRecTefCred7, elRecTefDeb10,ef, "com.fensaro.oper.pos.MicLeituraNumParcelasPlanoTEFCredito");
				ElementoFluxo elRecTefCred5  = new ElementoFluxo("elRecTefCred5",elRecTefCred6, ef, elRecTefDeb11,"com.fensaro.oper.pos.MicInicioTransacaoTEFCreditoMag");
				ElementoFluxo elRecTefCred4  = new ElementoFluxo("elRecTefCred4", elRecTefDeb11,ef, null,"com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elRecTefCred3  = new ElementoFluxo("elRecTefCred3",elRecTefCred5,ef, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				// cred2_5 reads the expiry date. Either alternative goes to cred4, which disables
				// the reader and returns through deb11.
				ElementoFluxo elRecTefCred2_5  = new ElementoFluxo("elRecTefCred2_5",elRecTefCred3, elRecTefCred4,elRecTefCred4, "com.fensaro.oper.pos.MicLeituraDataValidadeCartao");
				ElementoFluxo elRecTefCred2  = new ElementoFluxo("elRecTefCred2",elRecTefCred2_5, elRecTefCred4, elRecTefDeb11, "com.fensaro.oper.pos.MicLeituraCartaoTEF");
				ElementoFluxo elRecTefCred1  = new ElementoFluxo("elRecTefCred1",elRecTefCred2,ef, elRecTefDeb11,"com.fensaro.oper.pos.MicHabilitaLeitorCartao");
				ElementoFluxo elRecTefCred0  = new ElementoFluxo("elRecTefCred0",elRecTefCred1,elRecTefCred11, elRecTefDeb11, "com.fensaro.oper.pos.MicVerificaAcatamento");
				// Back edge cred11 → cred0, as in the debit flow.
				elRecTefCred11.setAlternativaUm(elRecTefCred0);
				final String COD_EVENTO_TEF_CREDITO_MAGNETICO = "042";
				eventoAux = new MacroOperacao(COD_EVENTO_TEF_CREDITO_MAGNETICO, elRecTefCred0, "Recebimento TEF Cartao Credito", 17);
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
//-----------------------------------------------------------------------
// Recebimento Ticket On-Line
//-----------------------------------------------------------------------
				ElementoFluxo elRecTicketOn13  = new ElementoFluxo("elRecTicketOn13",ef,null, null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elRecTicketOn12  = new ElementoFluxo("elRecTicketOn12",elRecTicketOn13, null, null,"com.fensaro.oper.pos.MicSubTotalizacao");
				ElementoFluxo elRecTicketOn11  = new ElementoFluxo("elRecTicketOn11",elConsValor, elRecTicketOn12, ef,"com.fensaro.oper.pos.MicVoltaRecebimentoSubtotal");
				ElementoFluxo elRecTicketOn10  = new ElementoFluxo("elRecTicketOn10",elRecTicketOn11, null, null,"com.fensaro.oper.pos.MicZeraUltimoTEF");
				ElementoFluxo elRecTicketOn9  = new ElementoFluxo("elRecTicketOn9",ef, null,elRecTicketOn10, "com.fensaro.oper.pos.MicVerificaParcelas");
				ElementoFluxo elRecTicketOn8  = new ElementoFluxo("elRecTicketOn8",elRecTicketOn9, elRecTicketOn10,ef, "com.fensaro.oper.pos.MicEnviaTransTEFCartao");
				ElementoFluxo elRecTicketOn7  = new ElementoFluxo("elRecTicketOn7",elRecTicketOn8,elRecTicketOn10,ef, "com.fensaro.oper.pos.MicLeitura4UltimosDigitosCartao");
				ElementoFluxo elRecTicketOn6  = new ElementoFluxo("elRecTicketOn6",elRecTicketOn7, elRecTicketOn10, ef,"com.fensaro.oper.pos.MicLeituraSenhaCartaoTEF");
				// ticket5 sends alternative two to ticket10. The debit counterpart deb5 goes
				// straight to deb11 for that outcome.
				ElementoFluxo elRecTicketOn5  = new ElementoFluxo("elRecTicketOn5",elRecTicketOn6,ef, elRecTicketOn10,"com.fensaro.oper.pos.MicInicioTransacaoTicketOnLine");
				ElementoFluxo elRecTicketOn4  = new ElementoFluxo("elRecTicketOn4", elRecTicketOn11,ef, null,"com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elRecTicketOn3  = new ElementoFluxo("elRecTicketOn3",elRecTicketOn5,ef, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elRecTicketOn2  = new ElementoFluxo("elRecTicketOn2",elRecTicketOn3,elRecTicketOn4, elRecTicketOn11, "com.fensaro.oper.pos.MicLeituraCartaoTEF");
				ElementoFluxo elRecTicketOn1  = new ElementoFluxo("elRecTicketOn1",elRecTicketOn2,ef, elRecTicketOn11, "com.fensaro.oper.pos.MicHabilitaLeitorCartao");
				ElementoFluxo elRecTicketOn0  = new ElementoFluxo("elRecTicketOn0",elRecTicketOn1, elRecTicketOn9, elRecTicketOn11, "com.fensaro.oper.pos.MicVerificaAcatamento");
				// Back edge ticket9 → ticket0.
				elRecTicketOn9.setAlternativaUm(elRecTicketOn0);
				final String COD_EVENTO_TICKET_ON_LINE = "068";
				eventoAux = new MacroOperacao(COD_EVENTO_TICKET_ON_LINE, elRecTicketOn0, "Recebimento Ticket On-Line", 18);
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
				// Logged after the ticket event has been stored.
				CSIDebug.println("Inclusao do fluxo de ticket on-line OK");
//---------------------------------------------------------------------------------------------------
//
//					Nomeando Formas de Recebimento
//
//----------------------------------------------------------------------------------------------------
				CSIDebug.println("Montando receb em dinheiro");
				// Each receipt form below is an event whose entry is elInicio. Its
				// ParametroMacroPlanoRecMoeda carries a description, two ChaveInteira keys, a
				// currency key, and the shared start and end elements. Only this parameter differs
				// between forms.
				final String COD_EVENTO_FORMA_DINHEIRO  = "4013";
				// The leading false and the two integer keys are passed through unchanged. Forms
				// differ in these keys, and some pass null for one of them.
				ParametroMacroPlanoRecMoeda parametro  = new ParametroMacroPlanoRecMoeda(false,
						"Recebimento Dinheiro"
						, new ChaveInteira(2), new ChaveInteira(1),
						new ChaveString( MoedaSimples.COD_MOEDA_PADRAO), 
						elInicio, elFim);
				// Every receipt form uses the four-argument constructor with the parameter object
				// and the integer 15.
				eventoAux = new MacroOperacao(COD_EVENTO_FORMA_DINHEIRO, elInicio, parametro, 15);
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
				((Eventos) eventoAux).setPrecisaLimite(false);
				// This CSIDebug.println overload also takes an integer argument, passed as is.
				CSIDebug.println("Montando receb em cheque ", 5);
				parametro  = new ParametroMacroPlanoRecMoeda(false,
						"Recebimento Cheque", new ChaveInteira(2), new ChaveInteira(2)
						,new ChaveString( MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
				final String COD_EVENTO_FORMA_CHEQUE  = "4014";
				eventoAux = new MacroOperacao(COD_EVENTO_FORMA_CHEQUE, elInicio, parametro, 15);
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
				((Eventos) eventoAux).setPrecisaLimite(false);
				CSIDebug.println("Montando receb em cheque pre");
				// The first key is null: the pre-dated cheque form sets only the second key.
				parametro  = new ParametroMacroPlanoRecMoeda(false,
						"Recebimento Cheque-Pr\u00e9", null, new ChaveInteira(7)
						,new ChaveString( MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
				final String COD_EVENTO_FORMA_CHEQUE_PRE  = "4015";
				eventoAux = new MacroOperacao(COD_EVENTO_FORMA_CHEQUE_PRE, elInicio, parametro, 15);
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
				((Eventos) eventoAux).setPrecisaLimite(false);

				
				CSIDebug.println("Montando receb em Tef Debito");
				final String COD_EVENTO_FORMA_TEF_DEBITO_MAGNETICO  = "4021";
				parametro  = new ParametroMacroPlanoRecMoeda(false,
						"Recebimento TEF Magn\u00e9tico" ,new ChaveInteira(2), new ChaveInteira(9),
						new ChaveString( MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
				eventoAux = new MacroOperacao(COD_EVENTO_FORMA_TEF_DEBITO_MAGNETICO, elInicio, parametro, 15);
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
				((Eventos) eventoAux).setPrecisaLimite(false);

				CSIDebug.println("Montando receb em Tef Credito");
				final String COD_EVENTO_FORMA_TEF_CREDITO_MAGNETICO  = "4022";
				parametro  = new ParametroMacroPlanoRecMoeda(false,
						"Recebimento Tef Credito", new ChaveInteira(2), new ChaveInteira(11)
						,new ChaveString( MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
				eventoAux = new MacroOperacao(COD_EVENTO_FORMA_TEF_CREDITO_MAGNETICO, elInicio, parametro, 15);
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
				((Eventos) eventoAux).setPrecisaLimite(false);

				CSIDebug.println("Montando receb em Cartao Off");
				final String COD_EVENTO_FORMA_CARTAO_OFF  = "4023";
				parametro  = new ParametroMacroPlanoRecMoeda(false,
						"Recebimento Cartao off-line", new ChaveInteira(300), null
						,new ChaveString( MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
				eventoAux = new MacroOperacao(COD_EVENTO_FORMA_CARTAO_OFF, elInicio, parametro, 15);
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
				
				CSIDebug.println("Montando receb em ticket on line");
				final String COD_EVENTO_FORMA_TICKET  = "4067";
				parametro  = new ParametroMacroPlanoRecMoeda(false,
						"Ticket On-Line", new ChaveInteira(500), null
						,new ChaveString( MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
				eventoAux = new MacroOperacao(COD_EVENTO_FORMA_TICKET, elInicio, parametro, 15);
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
				((Eventos) eventoAux).setPrecisaLimite(false);

				CSIDebug.println("Montando receb em troca");
				final String COD_EVENTO_FORMA_TROCA  = "4093";
				parametro  = new ParametroMacroPlanoRecMoeda(false,
						"Recebimento Troca", new ChaveInteira(2), new ChaveInteira(25)
						,new ChaveString( MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
				eventoAux = new MacroOperacao(COD_EVENTO_FORMA_TROCA, elInicio, parametro, 15);
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
				((Eventos) eventoAux).setPrecisaLimite(false);
				
				CSIDebug.println("Montando receb em convenio");
				final String COD_EVENTO_FORMA_CONVENIO  = "4017";
				parametro  = new ParametroMacroPlanoRecMoeda(false,
						"Recebimento Convenio", new ChaveInteira(400), null
						,new ChaveString( MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
				eventoAux = new MacroOperacao(COD_EVENTO_FORMA_CONVENIO, elInicio, parametro, 15);
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
				((Eventos) eventoAux).setPrecisaLimite(false);

				CSIDebug.println("Montando funcao multiplicadora no recebimento");
				ElementoFluxo elMultiR1 = new ElementoFluxo("multiR1", ef,null, null, "com.fensaro.oper.pos.MicAlternativaUm");
				// Multiplication in receipt is a plain event with one element and no parameter
				// object. It uses the three-argument constructor.
				ElementoFluxo elMultiR = new ElementoFluxo("multiR", ef, null, null,"com.fensaro.oper.pos.MicMultiplicacaoRecebimento");
				final String COD_EVENTO_FORMA_MULTIPLICACAO_RECEBIMENTO  = "4018";
				eventoAux = new MacroOperacao(COD_EVENTO_FORMA_MULTIPLICACAO_RECEBIMENTO, elMultiR,"Multiplicacao em Recebimento");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) { //multiplicacao inexistente
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}

				// No log line comes before this form; it is stored like the others.
				final String COD_EVENTO_FORMA_VALE  = "4019";
				parametro  = new ParametroMacroPlanoRecMoeda(false,
						"Recebimento Vale", new ChaveInteira(10), new ChaveInteira(18)
						,new ChaveString( MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
				eventoAux = new MacroOperacao(COD_EVENTO_FORMA_VALE, elInicio, parametro, 15);
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
				((Eventos) eventoAux).setPrecisaLimite(false);

				CSIDebug.println("Montando receb em bonificacao");
				final String COD_EVENTO_FORMA_BONIFICACAO  = "4020";
				parametro  = new ParametroMacroPlanoRecMoeda(false,
						"Recebimento Bonificacao"
						, new ChaveInteira(2),
						new ChaveInteira(100)
						,new ChaveString( MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
				eventoAux = new MacroOperacao(COD_EVENTO_FORMA_BONIFICACAO, elInicio, parametro, 15);
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
				((Eventos) eventoAux).setPrecisaLimite(false);

				final String COD_EVENTO_FORMA_CHEQUE_PRE_PLANO_FIXO = "3017";
				parametro  = new ParametroMacroPlanoRecMoeda(false,
						"Recebimento Cheque-Pr\u00e9 com Plano Fixo",
						new ChaveInteira(80), new ChaveInteira(7),
						new ChaveString( MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
				eventoAux = new MacroOperacao(COD_EVENTO_FORMA_CHEQUE_PRE_PLANO_FIXO, elInicio, parametro, 15);
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
				((Eventos) eventoAux).setPrecisaLimite(false);
								
				CSIDebug.println("Montando receb em TEF Pre Datado");
				final String COD_EVENTO_FORMA_TEF_PRE_DATADO = "3026";
				parametro  = new ParametroMacroPlanoRecMoeda(false,
						"Recebimento Tef Pre",
						null, new ChaveInteira(9),
						new ChaveString( MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
				eventoAux = new MacroOperacao(COD_EVENTO_FORMA_TEF_PRE_DATADO, elInicio, parametro, 15);
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}			
				// The dollar and euro forms differ from the default cash form only in the currency
				// key: "002" or "004" as a ChaveString instead of MoedaSimples.COD_MOEDA_PADRAO.
				final String COD_EVENTO_FORMA_DINHEIRO_DOLAR  = "3024";
				CSIDebug.println("Montando receb em dinheiro - d\u00f3lar");
				parametro  = new ParametroMacroPlanoRecMoeda(false,
						"Recebimento D\u00f3lar" 
						, new ChaveInteira(2), new ChaveInteira(1),
						new ChaveString( "002"), 
						elInicio, elFim);
				eventoAux = new MacroOperacao(COD_EVENTO_FORMA_DINHEIRO_DOLAR, elInicio, parametro, 15);
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}		
				final String COD_EVENTO_FORMA_DINHEIRO_EURO  = "3025";
				CSIDebug.println("Montando receb em dinheiro - euro");
				parametro  = new ParametroMacroPlanoRecMoeda(false,
						"Recebimento Euro"
						, new ChaveInteira(2), new ChaveInteira(1),
						new ChaveString( "004"), 
						elInicio, elFim);
				eventoAux = new MacroOperacao(COD_EVENTO_FORMA_DINHEIRO_EURO, elInicio, parametro, 15);
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}		
//-----------------------------------------------------------------------
// {{Cancelamentos}}
// {Inicio de Cancelamento de Qualquer Item}
//-----------------------------------------------------------------------
				final String COD_EVENTO_INICIO_CANCELAMENTO_QUALQUER_ITEM = "4043";
				// inicanc1 runs MicVerificaPodeCancelarItem, inicanc2 MicAutorizacao and inicanc4
				// MicIniciaCancelamentoItem. Any alternative ends at inicanc5 → inicanc6 on the
				// sale screen.
				CSIDebug.println("Inicio de cancelamento de qualquer item...");
				ElementoFluxo elInicioCancel6  = new ElementoFluxo("inicanc6", ef, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elInicioCancel5  = new ElementoFluxo("inicanc5", elInicioCancel6, null, null, "com.fensaro.oper.pos.MicExibeTelaVenda");
				// inicanc4 has no default successor, so a successful start ends the flow. Only
				// alternative two continues, to inicanc5.
				ElementoFluxo elInicioCancel4  = new ElementoFluxo("inicanc4", ef, null, elInicioCancel5, "com.fensaro.oper.pos.MicIniciaCancelamentoItem");
				ElementoFluxo elInicioCancel3  = new ElementoFluxo("inicanc3", elInicioCancel4, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elInicioCancel2  = new ElementoFluxo("inicanc2", elInicioCancel3, elInicioCancel5, elInicioCancel5, "com.fensaro.oper.pos.MicAutorizacao");
				ElementoFluxo elInicioCancel1  = new ElementoFluxo("inicanc1", elInicioCancel2, elInicioCancel5, elInicioCancel5, "com.fensaro.oper.pos.MicVerificaPodeCancelarItem");
				eventoAux = new MacroOperacao(COD_EVENTO_INICIO_CANCELAMENTO_QUALQUER_ITEM, elInicioCancel1, "Inicia Cancelamento Item");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
				((Eventos) eventoAux).setPrecisaLimite(false);

				// {}Desistencia de Cancelamento de Qualquer Item
				//-----------------------------------------------------------------------
				final String COD_EVENTO_DESISTENCIA_CANCELAMENTO_QUALQUER_ITEM = "4044";
				CSIDebug.println("Desist\u00eancia de cancelamento de qualquer item...");
				ElementoFluxo elDesCancel2  = new ElementoFluxo("descanc2", ef, null, null, "com.fensaro.oper.pos.MicExibeTelaVenda");
				// descanc1 reaches descanc2 on default and alternative two. It is reused as the
				// alternative target of the cancel-item and cancel-order events.
				ElementoFluxo elDesCancel1  = new ElementoFluxo("descanc1", elDesCancel2, null, elDesCancel2, "com.fensaro.oper.pos.MicDesisteCancelamentoItem");
				eventoAux = new MacroOperacao(COD_EVENTO_DESISTENCIA_CANCELAMENTO_QUALQUER_ITEM, elDesCancel1,"Desiste Cancelamento Item");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
				// {}Cancelar Qualquer Item
				//-----------------------------------------------------------------------
				final String COD_EVENTO_CANCELAR_QUALQUER_ITEM = "4045";
				CSIDebug.println("Cancelamento de qualquer item...");
				ElementoFluxo elCancelItem4  = new ElementoFluxo("cancitem4", ef, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elCancelItem3  = new ElementoFluxo("cancitem3", ef, null, null, "com.fensaro.oper.pos.MicExibeCancelamento");
				// cancitem2 jumps to descanc1 of event 4044 on either alternative, so this path
				// ends with MicDesisteCancelamentoItem.
				ElementoFluxo elCancelItem2  = new ElementoFluxo("cancitem2", elCancelItem3, elDesCancel1, elDesCancel1, "com.fensaro.oper.pos.MicCancelaVendaItem");
				// Entry of event 4045. It has no default; alternative one goes to cancitem2,
				// alternative two ends at cancitem4.
				ElementoFluxo elCancelItem1  = new ElementoFluxo("cancitem1", ef, elCancelItem2, elCancelItem4, "com.fensaro.oper.pos.MicCancelamentoItem");
				eventoAux = new MacroOperacao(COD_EVENTO_CANCELAR_QUALQUER_ITEM, elCancelItem1,"Cancela Item");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
				// {}Cancelar \u00faltimo Cupom
				//-----------------------------------------------------------------------
				final String COD_EVENTO_CANCELAR_ULTIMO_CUPOM = "4046";
				// Entry cancuc_0 continues to cancuc1 on every outcome. cancuc1's only link,
				// alternative one, is set below to cancuc_1.
				CSIDebug.println("Cancela o \u00faltimo cupom...");
				ElementoFluxo elCancUltCupom13 = new ElementoFluxo("cancuc13", ef,null, null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elCancUltCupom12 = new ElementoFluxo("cancuc12",elCancUltCupom13, null, null,"com.fensaro.oper.pos.MicExibeTelaDisponivel");
				// Release branch cancuclib1 → cancuclib2 → cancuclib3 → cancuc12, taken on
				// alternative one of cancuc2. Every alternative inside it also reaches cancuc12.
				ElementoFluxo elCancUltCupomLib3 = new ElementoFluxo("cancuclib3",elCancUltCupom12, elCancUltCupom12, elCancUltCupom12, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elCancUltCupomLib2 = new ElementoFluxo("cancuclib2",elCancUltCupomLib3, elCancUltCupom12, elCancUltCupom12, "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
				ElementoFluxo elCancUltCupomLib1 = new ElementoFluxo("cancuclib1",elCancUltCupomLib2, elCancUltCupom12, elCancUltCupom12, "com.fensaro.oper.pos.MicAutorizacao");
				ElementoFluxo elCancUltCupom11 = new ElementoFluxo("cancuc11", elCancUltCupom12,ef, null, "com.fensaro.oper.pos.MicVoltaCancelamento");
				ElementoFluxo elCancUltCupom10 = new ElementoFluxo("cancuc10", ef,null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
				// cancucAut handles both alternatives of the MicAutorizacao step cancuc3 and ends
				// on the available screen through cancuc10.
				ElementoFluxo elCancUltCupomAut = new ElementoFluxo("cancucAut", elCancUltCupom10,ef, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elCancUltCupom9 = new ElementoFluxo("cancuc9",elCancUltCupom10, ef, null, "com.fensaro.oper.pos.MicTransmiteTransacao");
				// cancuc8 (MicCancelaTransVenda) transmits on default, runs MicVoltaCancelamento
				// on alternative one, and ends at cancuc12 on alternative two.
				ElementoFluxo elCancUltCupom8 = new ElementoFluxo("cancuc8", elCancUltCupom9,elCancUltCupom11, elCancUltCupom12,"com.fensaro.oper.pos.MicCancelaTransVenda");
				ElementoFluxo elCancUltCupom7 = new ElementoFluxo("cancuc7",elCancUltCupom8, elCancUltCupom12,elCancUltCupom12, "com.fensaro.oper.pos.MicCancelaUltimoCupom");
				ElementoFluxo elCancUltCupom6 = new ElementoFluxo("cancuc6",elCancUltCupom7,ef, elCancUltCupom12, "com.fensaro.oper.pos.MicAtualizaRecebimentos");
				// cancUltTef14 is the common failure exit of the TEF cancellation steps and
				// returns to cancuc12.
				ElementoFluxo elCancUltTransTef14 = new ElementoFluxo("cancUltTef14", elCancUltCupom12,ef, elCancUltCupom12, "com.fensaro.oper.pos.MicVoltaCancelamentoTEF");
				ElementoFluxo elCancUltTransTef14_1 = new ElementoFluxo("cancUltTef14_1", elCancUltTransTef14, elCancUltTransTef14,elCancUltTransTef14, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				// cancUltTef13 joins cancuc10, so the TEF branch ends on the available screen
				// without passing cancuc6 to cancuc9.
				ElementoFluxo elCancUltTransTef13 = new ElementoFluxo("cancUltTef13",elCancUltCupom10, ef, elCancUltCupom12, "com.fensaro.oper.pos.MicZeraTEF");
				// cancUltTef12 goes to cancUltTef13 on default. Its alternative one is set below
				// to cancUltTef7, and alternative two exits.
				ElementoFluxo elCancUltTransTef12 = new ElementoFluxo("cancUltTef12", elCancUltTransTef13,elCancUltTransTef14, elCancUltTransTef14, "com.fensaro.oper.pos.MicVerificaFimCancelamentoTEF");
				ElementoFluxo elCancUltTransTef11 = new ElementoFluxo("cancUltTef11",elCancUltTransTef12,elCancUltTransTef14, elCancUltTransTef14, "com.fensaro.oper.pos.MicTransmiteTransacao");
				ElementoFluxo elCancUltTransTef10 = new ElementoFluxo("cancUltTef10",elCancUltTransTef11,elCancUltTransTef14, elCancUltTransTef14, "com.fensaro.oper.pos.MicCriaTransCancTEF");
				ElementoFluxo elCancUltTransTef9 = new ElementoFluxo("cancUltTef9", elCancUltTransTef10,elCancUltTransTef14, elCancUltTransTef14, "com.fensaro.oper.pos.MicAtualizacaoTotaisCanceladosTEF");
				ElementoFluxo elCancUltTransTef8 = new ElementoFluxo("cancUltTef8", elCancUltTransTef9,elCancUltTransTef14, elCancUltTransTef14, "com.fensaro.oper.pos.MicConfirmacaoCancelamentoTEF");
				ElementoFluxo elCancUltTransTef7 = new ElementoFluxo("cancUltTef7", elCancUltTransTef8,elCancUltTransTef14, elCancUltTransTef14, "com.fensaro.oper.pos.MicImprimeComprovanteCancTEF");
				// Loop cancUltTef7 → … → cancUltTef12 → cancUltTef7, repeating the voucher,
				// confirmation, totals, transaction and transmission steps. cancUltTef7 must exist
				// first.
				elCancUltTransTef12.setAlternativaUm(elCancUltTransTef7);
				// cancUltTef6 goes to cancUltTef7 on default. Alternative one, set below, returns
				// to card reading at cancUltTef2.
				ElementoFluxo elCancUltTransTef6 = new ElementoFluxo("cancUltTef6", elCancUltTransTef7,ef, elCancUltTransTef14, "com.fensaro.oper.pos.MicVerificaTEFaCancelar");
				ElementoFluxo elCancUltTransTef5_1 = new ElementoFluxo("cancUltTef5_1",elCancUltTransTef6,elCancUltTransTef14, elCancUltTransTef14, "com.fensaro.oper.pos.MicEnviaTransCancTEF");
				ElementoFluxo elCancUltTransTef5 = new ElementoFluxo("cancUltTef5", elCancUltTransTef5_1,elCancUltTransTef14, elCancUltTransTef14, "com.fensaro.oper.pos.MicInicioTransacaoCancTEF");
				ElementoFluxo elCancUltTransTef4 = new ElementoFluxo("cancUltTef4", elCancUltTransTef5,elCancUltTransTef14, elCancUltTransTef14, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				// On either alternative, cancUltTef3 disables the reader through cancUltTef14_1
				// before the common exit.
				ElementoFluxo elCancUltTransTef3 = new ElementoFluxo("cancUltTef3", elCancUltTransTef4,elCancUltTransTef14_1, elCancUltTransTef14_1, "com.fensaro.oper.pos.MicLeituraCartaoCancelamentoTEF");
				ElementoFluxo elCancUltTransTef2 = new ElementoFluxo("cancUltTef2", elCancUltTransTef3,elCancUltTransTef14, elCancUltTransTef14, "com.fensaro.oper.pos.MicHabilitaLeitorCartao");
				ElementoFluxo elCancUltTransTef1 = new ElementoFluxo("cancUltTef1", elCancUltTransTef2,elCancUltTransTef14, elCancUltTransTef14, "com.fensaro.oper.pos.MicZeraTEF");
				// Back edge cancUltTef6 → cancUltTef2 for reading another card.
				elCancUltTransTef6.setAlternativaUm(elCancUltTransTef2);
				// cancuc5 sends alternative one into the TEF branch starting at cancUltTef1.
				// Default continues with cancuc6.
				ElementoFluxo elCancUltCupom5 = new ElementoFluxo("cancuc5",elCancUltCupom6,elCancUltTransTef1, elCancUltCupom12, "com.fensaro.oper.pos.MicVerificaVendaComTEF");
				ElementoFluxo elCancUltCupom3 = new ElementoFluxo("cancuc3",elCancUltCupom5,elCancUltCupomAut, elCancUltCupomAut, "com.fensaro.oper.pos.MicAutorizacao");
				// cancuc2 continues to cancuc3 on default and to the release branch on alternative
				// one. Alternative two is ef.
				ElementoFluxo elCancUltCupom2 = new ElementoFluxo("cancuc2",elCancUltCupom3,elCancUltCupomLib1, ef,"com.fensaro.oper.pos.MicVerificaNecessidadeLiberaImpressora");
				// Built with ef in every slot and given alternative one below. Its default stays
				// ef, so the default outcome ends the event here.
				ElementoFluxo elCancUltCupom1 = new ElementoFluxo("cancuc1",ef, ef, ef, "com.fensaro.oper.pos.MicVerificaPodeCancelarCupom");
				ElementoFluxo elCancUltCupom0 = new ElementoFluxo("cancuc0",elCancUltCupom2, ef, ef, "com.fensaro.oper.pos.MicExibeTelaCancelamento");
				// cancuc_1 (MicConfirmaOperacao) goes to cancuc0 on default and ends at cancuc12
				// on alternative two.
				ElementoFluxo elCancUltCupom_1 = new ElementoFluxo("cancuc_1", elCancUltCupom0,ef, elCancUltCupom12, "com.fensaro.oper.pos.MicConfirmaOperacao");
				ElementoFluxo elCancUltCupom_0 = new ElementoFluxo("cancuc_0",elCancUltCupom1, elCancUltCupom1,elCancUltCupom1, "com.fensaro.oper.pos.MicDesabilitaScanner");
				// Trace without TEF: cancuc_0 → cancuc1 → alternative one cancuc_1 → cancuc0 →
				// cancuc2 → cancuc3 → cancuc5 → cancuc6 → cancuc7 → cancuc8 → cancuc9 → cancuc10.
				elCancUltCupom1.setAlternativaUm(elCancUltCupom_1);
				eventoAux = new MacroOperacao(COD_EVENTO_CANCELAR_ULTIMO_CUPOM, elCancUltCupom_0,"Cancela Ultimo Cupom");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
				((Eventos) eventoAux).setPrecisaLimite(false);    

				// {}Cancelar Cupom Atual
				//-----------------------------------------------------------------------
				final String COD_EVENTO_CANCELAR_CUPOM_ATUAL = "4047";
				// Entry cancca_0 continues to cancca_1 on every outcome. Alternatives end at
				// cancca11 → cancca12 on the total display.
				CSIDebug.println("Cancela o cupom atual...");
				ElementoFluxo elCancCupomAtual12 = new ElementoFluxo("cancca12", ef,null, null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elCancCupomAtual11 = new ElementoFluxo("cancca11",elCancCupomAtual12, null, null,"com.fensaro.oper.pos.MicExibeTotal");
				ElementoFluxo elCancCupomAtual8 = new ElementoFluxo("cancca8",ef, null, null,"com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo elCancCupomAtual7 = new ElementoFluxo("cancca7",elCancCupomAtual8, ef, null, "com.fensaro.oper.pos.MicTransmiteTransacao");
				// cancca6_1 continues to cancca7 whatever it reports. cancca6 also goes to cancca7
				// on either alternative, skipping cancca6_1.
				ElementoFluxo elCancCupomAtual6_1 = new ElementoFluxo("cancca6_1", elCancCupomAtual7,elCancCupomAtual7, elCancCupomAtual7, "com.fensaro.oper.pos.MicConfirmaGerarPendencia");
				ElementoFluxo elCancCupomAtual6 = new ElementoFluxo("cancca6", elCancCupomAtual6_1,elCancCupomAtual7, elCancCupomAtual7, "com.fensaro.oper.pos.MicCancelaTransVendaAtual");
				// cancca5 (MicCancelaCupomAtual) returns to the total display on alternative one.
				// Alternative two is ef.
				ElementoFluxo elCancCupomAtual5 = new ElementoFluxo("cancca5",elCancCupomAtual6, elCancCupomAtual11, ef, "com.fensaro.oper.pos.MicCancelaCupomAtual");
				ElementoFluxo elCancCupomAtual4 = new ElementoFluxo("cancca4",elCancCupomAtual5, ef,elCancCupomAtual11, "com.fensaro.oper.pos.MicAtualizaRecebimentos");
				ElementoFluxo elCancCupomAtual3 = new ElementoFluxo("cancca3",elCancCupomAtual4, ef, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elCancCupomAtual2 = new ElementoFluxo("cancca2", elCancCupomAtual3, elCancCupomAtual11, elCancCupomAtual11, "com.fensaro.oper.pos.MicAutorizacao");
				ElementoFluxo elCancCupomAtual0 = new ElementoFluxo("cancca0",elCancCupomAtual2, ef, null, "com.fensaro.oper.pos.MicExibeTelaCancelamento");
				ElementoFluxo elCancCupomAtual_1 = new ElementoFluxo("cancca_1",elCancCupomAtual0, ef, elCancCupomAtual11, "com.fensaro.oper.pos.MicConfirmaOperacao");
				ElementoFluxo elCancCupomAtual_0 = new ElementoFluxo("cancca_0", elCancCupomAtual_1,elCancCupomAtual_1, elCancCupomAtual_1, "com.fensaro.oper.pos.MicDesabilitaScanner");
				eventoAux = new MacroOperacao(COD_EVENTO_CANCELAR_CUPOM_ATUAL, elCancCupomAtual_0,"Cancela Cupom Atual");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
				((Eventos) eventoAux).setPrecisaLimite(false);
//-----------------------------------------------------------------------
// {{Consultas}}
// {Inicio de Consulta de Item}
//-----------------------------------------------------------------------
				final String COD_EVENTO_INICIO_CONSULTA_ITEM = "4048";
				// A linear three-step start of a query with no alternatives.
				CSIDebug.println("In\u00edcio de consulta de pre\u00e7o de item");
				ElementoFluxo elInicConsu3  = new ElementoFluxo("iConsu3", ef, null, null, "com.fensaro.oper.pos.MicInicializaQuantidade");
				ElementoFluxo elInicConsu2  = new ElementoFluxo("iConsu2", elInicConsu3, null, null, "com.fensaro.oper.pos.MicHabilitaScanner");
				ElementoFluxo elInicConsu1  = new ElementoFluxo("iConsu1", elInicConsu2, null, null, "com.fensaro.oper.pos.MicInicioConsulta");
				eventoAux = new MacroOperacao(COD_EVENTO_INICIO_CONSULTA_ITEM, elInicConsu1,"Inicio Consulta de Item");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
				// {}Consulta Item a partir de Disponivel
				//-----------------------------------------------------------------------
				final String COD_EVENTO_CONSULTA_ITEM_DISPONIVEL = "4049";
				CSIDebug.println("Consulta Item de dispon\u00edvel.");
				ElementoFluxo elConsItemDisp8  = new ElementoFluxo("consItemDisp8", ef, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elConsItemDisp7  = new ElementoFluxo("consItemDisp7", elConsItemDisp8, null, null, "com.fensaro.oper.pos.MicInicioConsulta");
				ElementoFluxo elConsItemDisp6  = new ElementoFluxo("consItemDisp6", ef, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo elConsItemDisp5  = new ElementoFluxo("consItemDisp5", elConsItemDisp6, null, null, "com.fensaro.oper.pos.MicDesabilitaScanner");
				ElementoFluxo elConsItemDisp4  = new ElementoFluxo("consItemDisp4", elConsItemDisp5, null, null, "com.fensaro.oper.pos.MicFimConsulta");
				ElementoFluxo elConsItemDisp3  = new ElementoFluxo("consItemDisp3", elConsItemDisp4, null, null, "com.fensaro.oper.pos.MicExibeConsultaDisplay");
				ElementoFluxo elConsItemDisp2  = new ElementoFluxo("consItemDisp2", elConsItemDisp3, null, null, "com.fensaro.oper.pos.MicExibeConsulta");
				// consItemDisp1 goes to the display chain on default. Alternative one restarts a
				// query through consItemDisp7, and alternative two goes straight to the available
				// screen.
				ElementoFluxo elConsItemDisp1  = new ElementoFluxo("consItemDisp1", elConsItemDisp2, elConsItemDisp7, elConsItemDisp6, "com.fensaro.oper.pos.MicBuscaProduto");
				eventoAux = new MacroOperacao(COD_EVENTO_CONSULTA_ITEM_DISPONIVEL, elConsItemDisp1,"Consulta Item Disponivel");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
				// {}Voltar Consulta Item para Disponivel
				//-----------------------------------------------------------------------
				final String COD_EVENTO_VOLTAR_CONSULTA_ITEM_PARA_DISPONIVEL = "4050";
				CSIDebug.println("Volta da consulta para Disponivel");
				ElementoFluxo elVoltaConsDispo1  = new ElementoFluxo("voltaConsDispo1", ef, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
				eventoAux = new MacroOperacao(COD_EVENTO_VOLTAR_CONSULTA_ITEM_PARA_DISPONIVEL, elVoltaConsDispo1,"Volta Consulta Dispon\u00edvel");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
				// {}Consulta Item a partir de Venda
				//-----------------------------------------------------------------------
				final String COD_EVENTO_CONSULTA_ITEM_EM_VENDA = "4051";
				CSIDebug.println("Consulta item de Venda");
				ElementoFluxo elConsItemVenda5  = new ElementoFluxo("consItemVenda5", ef, null, null, "com.fensaro.oper.pos.MicExibeMensagemVenda");
				// consItemVenda4 reaches consItemVenda5 on default and on alternative two.
				ElementoFluxo elConsItemVenda4  = new ElementoFluxo("consItemVenda4", elConsItemVenda5, null, elConsItemVenda5, "com.fensaro.oper.pos.MicFimConsulta");
				ElementoFluxo elConsItemVenda3  = new ElementoFluxo("consItemVenda3", elConsItemVenda4, null, null, "com.fensaro.oper.pos.MicExibeConsultaDisplay");
				ElementoFluxo elConsItemVenda2  = new ElementoFluxo("consItemVenda2", elConsItemVenda3, null, null, "com.fensaro.oper.pos.MicExibeConsulta");
				// Shares consItemDisp7 with event 4049, so both query events restart a query
				// through the same node.
				ElementoFluxo elConsItemVenda1  = new ElementoFluxo("consItemVenda1", elConsItemVenda2, elConsItemDisp7, elConsItemVenda5, "com.fensaro.oper.pos.MicBuscaProduto");
				eventoAux = new MacroOperacao(COD_EVENTO_CONSULTA_ITEM_EM_VENDA, elConsItemVenda1,"Consulta Item em Venda");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
				// {}Voltar Consulta Item para Venda
				//-----------------------------------------------------------------------
				final String COD_EVENTO_VOLTAR_CONSULTA_ITEM_PARA_VENDA = "4052";
				CSIDebug.println("Volta da consulta para Venda");
				ElementoFluxo elVoltaConsVenda1  = new ElementoFluxo("voltaConsVenda1", ef, null, null, "com.fensaro.oper.pos.MicExibeMensagemVenda");
				eventoAux = new MacroOperacao(COD_EVENTO_VOLTAR_CONSULTA_ITEM_PARA_VENDA, elVoltaConsVenda1,"Volta Consulta Venda");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
				//-----------------------------------------------------------------------
				// {}Multiplicadora para Consulta de qualquer Item
				//-----------------------------------------------------------------------
				CSIDebug.println("Montando funcao multiplicadora em consulta");
				// A single element stored under its own event code, 4053.
				ElementoFluxo elMultiCons = new ElementoFluxo("multi", ef, null, null,"com.fensaro.oper.pos.MicMultiplicacaoConsulta");
				final String COD_EVENTO_FORMA_MULTIPLICACAO_CONSULTA  = "4053";
				eventoAux = new MacroOperacao(COD_EVENTO_FORMA_MULTIPLICACAO_CONSULTA, elMultiCons,"Multiplicacao na Consulta");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) { //multiplicacao inexistente
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
//-----------------------------------------------------------------------
// Emite Leitura a partir de Disponivel
//-----------------------------------------------------------------------
				final String COD_EVENTO_EMISSAO_LEITURA ="4040";
				CSIDebug.println("Emite Leitura a partir de Disponivel");
				ElementoFluxo emiteLeitDisp7  = new ElementoFluxo("elDisponivel7", ef, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo emiteLeitDisp5  = new ElementoFluxo("elDisponivel5", emiteLeitDisp7, null, null, "com.fensaro.oper.pos.MicTransmiteTransacao");
				// elDisponivel4 creates the reading transaction before the choice. Its default is
				// set below to elDisponivel1; alternative one ends on the available screen.
				ElementoFluxo emiteLeitDisp4  = new ElementoFluxo("elDisponivel4", ef, emiteLeitDisp7, null, "com.fensaro.oper.pos.MicCriaTransacaoLeitura");
				ElementoFluxo emiteLeitDisp3_1  = new ElementoFluxo("elDisponivel3_1", emiteLeitDisp5, emiteLeitDisp7, null, "com.fensaro.oper.pos.MicFinalizaCNF");
				ElementoFluxo emiteLeitDisp3  = new ElementoFluxo("elDisponivel3", emiteLeitDisp3_1, emiteLeitDisp7, null, "com.fensaro.oper.pos.MicEmissaoLeituraTotaisPDV");
				ElementoFluxo emiteLeitDisp3_0  = new ElementoFluxo("emiteLeitDisp3_0", emiteLeitDisp3, emiteLeitDisp7, emiteLeitDisp7, "com.fensaro.oper.pos.MicAutorizacao");
				ElementoFluxo emiteLeitDisp2  = new ElementoFluxo("elDisponivel2", emiteLeitDisp3_1, emiteLeitDisp7, null, "com.fensaro.oper.pos.MicEmissaoLeituraTotaisOperador");
				ElementoFluxo emiteLeitDisp2_0  = new ElementoFluxo("emiteLeitDisp2_0", emiteLeitDisp2, emiteLeitDisp7, emiteLeitDisp7, "com.fensaro.oper.pos.MicAutorizacao");
				// Default skips the readings and transmits. Alternative one runs MicAutorizacao,
				// then operator totals; alternative two runs MicAutorizacao, then POS totals. Both
				// readings go through elDisponivel3_1 to the transmission.
				ElementoFluxo emiteLeitDisp1  = new ElementoFluxo("elDisponivel1", emiteLeitDisp5, emiteLeitDisp2_0, emiteLeitDisp3_0, "com.fensaro.oper.pos.MicEscolheLeitura");
				// Entry of event 4040.
				ElementoFluxo emiteLeitDisp0  = new ElementoFluxo("elDisponivel0", emiteLeitDisp4, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				// elDisponivel1 is created after elDisponivel4. Without this link, the transaction
				// step would end the flow.
				emiteLeitDisp4.setOpcaoDefault(emiteLeitDisp1);
				eventoAux = new MacroOperacao(COD_EVENTO_EMISSAO_LEITURA, emiteLeitDisp0,"Emite Leitura");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
				((Eventos) eventoAux).setPrecisaLimite(false);
//-----------------------------------------------------------------------
// Ressuprimento
//-----------------------------------------------------------------------
				final String COD_EVENTO_RESSUPRIMENTO = "4054";
				// Period-check entry r_1 with the loop r15 → r17 → r19 → r_1 and the exit r12.
				CSIDebug.println("Montando o ressuprimento...");
				ElementoFluxo elRess22 = new ElementoFluxo("r22",ef, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elRess21 = new ElementoFluxo("r21",elRess22, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo elRess19 = new ElementoFluxo("r19",ef, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elRess17  = new ElementoFluxo("r17",elRess19, ef, elRess21, "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
				ElementoFluxo elRess15 = new ElementoFluxo("r15",elRess17,elRess21, elRess21, "com.fensaro.oper.pos.MicAutorizacao");
				ElementoFluxo elRess13 = new ElementoFluxo("r13",ef, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elRess12 = new ElementoFluxo("r12",elRess13, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo elRess11 = new ElementoFluxo("r11",elRess12, ef, null, "com.fensaro.oper.pos.MicVoltaRessuprimento");
				ElementoFluxo elRess9 = new ElementoFluxo("r9",elRess12, ef, null, "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
				ElementoFluxo elRess8 = new ElementoFluxo("r8",elRess9, ef, null, "com.fensaro.oper.pos.MicTransmiteTransacao");
				ElementoFluxo elRess7 = new ElementoFluxo("r7",ef, null, null, "com.fensaro.oper.pos.MicCriaTransacaoRessuprimento");
				// r6 (MicImprimeRessuprimento) transmits and waits for the drawer on default, and
				// returns through r11 on alternative one.
				ElementoFluxo elRess6 = new ElementoFluxo("r6", elRess8, elRess11, null,"com.fensaro.oper.pos.MicImprimeRessuprimento");
				ElementoFluxo elRess5 = new ElementoFluxo("r5", elRess7, ef, null,"com.fensaro.oper.pos.MicAbreGaveta");
				// r4 (MicOperacaoRessuprimento) returns through r11 on alternative one.
				ElementoFluxo elRess4 = new ElementoFluxo("r4", elRess5, elRess11, null,"com.fensaro.oper.pos.MicOperacaoRessuprimento");
				ElementoFluxo elRess3 = new ElementoFluxo("r3", elRess4, ef,null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elRess2 = new ElementoFluxo("r2", elRess3, elRess11, elRess11,"com.fensaro.oper.pos.MicAutorizacao");
				ElementoFluxo elRess0 = new ElementoFluxo("r0", elRess2, ef, null, "com.fensaro.oper.pos.MicExibeTelaRessuprimento");
				ElementoFluxo elRess_1 = new ElementoFluxo("r_1", elRess0, elRess15, elRess12, "com.fensaro.oper.pos.MicVerificaPeriodoCritico");
				// r7 creates the transaction and then prints through r6, which is built after r7.
				elRess7.setOpcaoDefault(elRess6);
				// Closes the release loop to the period check.
				elRess19.setOpcaoDefault(elRess_1);
				eventoAux = new MacroOperacao(COD_EVENTO_RESSUPRIMENTO, elRess_1, "Ressuprimento");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
				((Eventos) eventoAux).setPrecisaLimite(false);
//-----------------------------------------------------------------------
// Sangria
//-----------------------------------------------------------------------
				final String COD_EVENTO_SANGRIA = "4055";
				// Default goes through MicExibeTelaFuncao and MicAutorizacao, then sangria3
				// chooses among cash/cheque (default), documents or other currencies (alternative
				// one via sangria13/14), or quitting (alternative two). Every successful variant
				// reaches sangria20.
				CSIDebug.println("Montando a sangria...");
				ElementoFluxo elSangria38 = new ElementoFluxo("sangria38", ef, ef, null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elSangria37 = new ElementoFluxo("sangria37", elSangria38, ef, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo elSangria35 = new ElementoFluxo("sangria35",ef, ef, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elSangria33  = new ElementoFluxo("sangria33", elSangria35, ef, elSangria37,"com.fensaro.oper.pos.MicLiberaImpressoraVenda");
				ElementoFluxo elSangria31 = new ElementoFluxo("sangria31",elSangria33,elSangria37, elSangria37, "com.fensaro.oper.pos.MicAutorizacao");
				ElementoFluxo elSangria28 = new ElementoFluxo("sangria28",ef, ef, null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elSangria27 = new ElementoFluxo("sangria27",elSangria28, ef, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
				// Failure tail: sangria24 disables the reader, sangria25 runs MicDesfazSangria,
				// then come the drawer wait sangria26 and the available screen.
				ElementoFluxo elSangria26 = new ElementoFluxo("sangria26",elSangria27, ef, null, "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
				ElementoFluxo elSangria25 =  new ElementoFluxo("sangria25", elSangria26, ef, null, "com.fensaro.oper.pos.MicDesfazSangria");
				ElementoFluxo elSangria24 =  new ElementoFluxo("sangria24", elSangria25, ef, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elSangria23 =  new ElementoFluxo("sangria23",ef, ef, null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elSangria22 =  new ElementoFluxo("sangria22", elSangria23, ef, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo elSangria21 =  new ElementoFluxo("sangria21", elSangria22, ef, null, "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
				ElementoFluxo elSangria20 =  new ElementoFluxo("sangria20",elSangria21, ef, null, "com.fensaro.oper.pos.MicTransmiteTransacao");
				ElementoFluxo elSangria19 =  new ElementoFluxo("sangria19", elSangria20, elSangria25, null,"com.fensaro.oper.pos.MicImprimeSangriaOutrasMoedas");
				ElementoFluxo elSangria18 =  new ElementoFluxo("sangria18",elSangria19, elSangria25, elSangria25, "com.fensaro.oper.pos.MicCriaTransacaoSangria");
				// Each variant runs MicValidaSangria before creating its transaction. Both
				// alternatives of validation undo through sangria25.
				ElementoFluxo elVldSang18 =  new ElementoFluxo("vldsang18",elSangria18, elSangria25, elSangria25, "com.fensaro.oper.pos.MicValidaSangria");
				ElementoFluxo elSangria17 =  new ElementoFluxo("sangria17",elVldSang18, ef, elSangria24, "com.fensaro.oper.pos.MicSangriaOutrasMoedas");
				ElementoFluxo elSangria16_2 =  new ElementoFluxo("sangria16_2",elSangria20, elSangria25, elSangria25, "com.fensaro.oper.pos.MicEmiteBorderoDocumentos");
				ElementoFluxo elSangria16 =  new ElementoFluxo("sangria16",elSangria16_2, elSangria25, null, "com.fensaro.oper.pos.MicImprimeSangriaDocumentos");
				ElementoFluxo elSangria29 =  new ElementoFluxo("sangria29",elSangria16, elSangria25,elSangria25, "com.fensaro.oper.pos.MicCriaTransacaoSangria");
				ElementoFluxo elVldSang29 =  new ElementoFluxo("vldsang29",elSangria29, elSangria25, elSangria25, "com.fensaro.oper.pos.MicValidaSangria");
				ElementoFluxo elSangria15 =  new ElementoFluxo("sangria15",elVldSang29, ef, elSangria24, "com.fensaro.oper.pos.MicSangriaDocumentos");
				// sangria14 goes to documents (sangria15) on default, other currencies (sangria17)
				// on alternative one, and quits through sangria26 on alternative two.
				ElementoFluxo elSangria14 =  new ElementoFluxo("sangria14", elSangria15,elSangria17, elSangria26, "com.fensaro.oper.pos.MicVerificaTipoSangria");
				ElementoFluxo elSangria13 =  new ElementoFluxo("sangria13", elSangria14,ef, null, "com.fensaro.oper.pos.MicAbreGaveta");
				ElementoFluxo elSangria12 =  new ElementoFluxo("sangria12",ef, ef, null, "com.fensaro.oper.pos.MicAlternativaUm");
/* 		>>>>> inicio fluxo de sangria de cheque <<<<<<*/
				ElementoFluxo elSangria9_2 =  new ElementoFluxo("sangria9_2",elSangria20, elSangria25, elSangria25,"com.fensaro.oper.pos.MicEmiteBorderoDinheiroCheques");
				ElementoFluxo elSangria9 =  new ElementoFluxo("sangria9",elSangria9_2, elSangria25,null, "com.fensaro.oper.pos.MicImprimeSangriaDinCheque");
				ElementoFluxo elSangria8 =  new ElementoFluxo("sangria8",elSangria9, elSangria25,elSangria25, "com.fensaro.oper.pos.MicCriaTransacaoSangria");
				ElementoFluxo elVldSang8 =  new ElementoFluxo("vldsang8",elSangria8, elSangria25, elSangria25, "com.fensaro.oper.pos.MicValidaSangria");
				ElementoFluxo elSangria7 =  new ElementoFluxo("sangria7",elVldSang8, ef, elSangria24, "com.fensaro.oper.pos.MicSangriaCheques");
				// sangria6 skips cheque entry on alternative one and goes straight to transaction
				// creation at sangria8.
				ElementoFluxo elSangria6 =  new ElementoFluxo("sangria6",elSangria7, elSangria8, elSangria24,"com.fensaro.oper.pos.MicConfirmaSangriaCheques");
				// sangria5 continues to sangria6 on default, skips to sangria21 on alternative
				// one, and undoes through sangria24 on alternative two.
				ElementoFluxo elSangria5 =  new ElementoFluxo("sangria5",elSangria6, elSangria21, elSangria24, "com.fensaro.oper.pos.MicSangriaMoedaPadrao");
				ElementoFluxo elSangria4 =  new ElementoFluxo("sangria4",elSangria5,ef, null,"com.fensaro.oper.pos.MicAbreGaveta");
				ElementoFluxo elSangria3 =  new ElementoFluxo("sangria3",elSangria4, elSangria13, elSangria26,"com.fensaro.oper.pos.MicTelaEscolhaSangria");
				ElementoFluxo elSangria1 =  new ElementoFluxo("sangria1",elSangria3,elSangria24, elSangria24, "com.fensaro.oper.pos.MicAutorizacao");
				ElementoFluxo elSangriaMenosUm =  new ElementoFluxo("sangriaMenosUm",elSangria1,ef, null, "com.fensaro.oper.pos.MicExibeTelaFuncao");
				ElementoFluxo elSangriaMenosDois =  new ElementoFluxo("sangriaMenosDois", elSangriaMenosUm,elSangria31, elSangria27, "com.fensaro.oper.pos.MicVerificaPeriodoCritico");
				// Closes the release loop back to the period check.
				elSangria35.setOpcaoDefault(elSangriaMenosDois);
				eventoAux = new MacroOperacao(COD_EVENTO_SANGRIA, elSangriaMenosDois,"Sangria");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
//-----------------------------------------------------------------------
// Carga Arquivo Configuracao
//-----------------------------------------------------------------------
				final String COD_EVENTO_CARGA_BASE = "4056";
				CSIDebug.println("Carga de base ativada pelo operador ");
				// The entry element comes from a helper method that builds the chain. Only the
				// element it returns is used here.
				ElementoFluxo elCargaArq1  = criaFluxoSolicitacaoCargaBaseComDisplay();
				eventoAux = new MacroOperacao(COD_EVENTO_CARGA_BASE, elCargaArq1, "Carga de Base");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
				((Eventos) eventoAux).setPrecisaLimite(false);

				final String COD_EVENTO_UPLOAD_BASE = "4057";
				CSIDebug.println("Carga de base automatica (upload)");
				ElementoFluxo elUpBase6  = new ElementoFluxo("upBase6", ef, null, null, "com.fensaro.oper.pos.MicRecuperaMsgDisplay");
				ElementoFluxo elUpBase5  = new ElementoFluxo("upBase5", ef, null, null, "com.fensaro.oper.pos.MicTransmiteTransacao");
				ElementoFluxo elUpBase4  = new ElementoFluxo("upBase4", elUpBase5, null, null, "com.fensaro.oper.pos.MicRecuperaMsgDisplay");
				ElementoFluxo elUpBase3  = new ElementoFluxo("upBase3", elUpBase4, null, null, "com.fensaro.oper.pos.MicCriaTransacaoUpload");
				ElementoFluxo elUpBase2  = new ElementoFluxo("upBase2", elUpBase3, elUpBase6, null, "com.fensaro.oper.pos.MicUploadBase");
				// Same shape as fecz12 to fecz16 of the Z closing, but with separate nodes: start,
				// upload, transaction, display message, transmission.
				ElementoFluxo elUpBase1  = new ElementoFluxo("upBase1", elUpBase2, elUpBase4,elUpBase6, "com.fensaro.oper.pos.MicInicioUploadBase");
				eventoAux = new MacroOperacao(COD_EVENTO_UPLOAD_BASE, elUpBase1, "Carga de Base");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
				
				CSIDebug.println("Carga de base automatica (download)");
				// The download chain comes from another helper and is stored under code 4058.
				ElementoFluxo elCargaAutArq0  = criaFluxoCargaBaseComDisplay();
				final String COD_EVENTO_CARGA_AUTOMATICA_ARQUIVO ="4058"; 
				eventoAux = new MacroOperacao(COD_EVENTO_CARGA_AUTOMATICA_ARQUIVO, elCargaAutArq0, "Recarrega Configuracao");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}

				final String COD_EVENTO_PROCESSA_LOTE = "4059";
				CSIDebug.println("Processa Lote");
				// The batch-processing chain comes from a third helper and is stored under code
				// 4059.
				ElementoFluxo elProcLote1  = criaFluxoProcLoteComDisplay();
				eventoAux = new MacroOperacao(COD_EVENTO_PROCESSA_LOTE, elProcLote1, "Processamento de Lotes");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}

//-----------------------------------------------------------------------
// Reimpressao de Tef
//-----------------------------------------------------------------------
				ElementoFluxo elrImpTef5 = new ElementoFluxo("reimptef5", ef, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elrImpTef4 = new ElementoFluxo("reimptef4", elrImpTef5, null, null, "com.fensaro.oper.pos.MicExibeUltimaTela");
				ElementoFluxo elrImpTef3 = new ElementoFluxo("reimptef3", ef, null, elrImpTef5, "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
				ElementoFluxo elrImpTef2 = new ElementoFluxo("reimptef2", elrImpTef3, elrImpTef5, elrImpTef5,"com.fensaro.oper.pos.MicAutorizacao");
				ElementoFluxo elrImpTef1 = new ElementoFluxo("reimptef1", ef, null, null, "com.fensaro.oper.pos.MicReImprimeCuponsTEF");
				// Default reprints and ends. Alternative one runs MicAutorizacao and
				// MicLiberaImpressoraVenda and then loops back, without a card-reader step.
				// Alternative two ends at reimptef5.
				ElementoFluxo elrImpTef = new ElementoFluxo("reimptef", elrImpTef1,elrImpTef2,elrImpTef5, "com.fensaro.oper.pos.MicVerificaPeriodoCritico");
				// Closes the loop reimptef → reimptef2 → reimptef3 → reimptef.
				elrImpTef3.setOpcaoDefault(elrImpTef);
				final String COD_EVENTO_REIMPRESSAO_TEF = "4064";
				eventoAux = new MacroOperacao(COD_EVENTO_REIMPRESSAO_TEF, elrImpTef,"Re-impressao de tef");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
//-----------------------------------------------------------------------
// Abertura de Gaveta
//-----------------------------------------------------------------------
				ElementoFluxo elAbreGav5  = new ElementoFluxo("abregav5",ef, ef, null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elAbreGav4  = new ElementoFluxo("abregav4",elAbreGav5, ef, null, "com.fensaro.oper.pos.MicExibeUltimaTela");
				ElementoFluxo elAbreGav3  = new ElementoFluxo("abregav3",ef,ef, null, "com.fensaro.oper.pos.MicExibeUltimaTela");
				ElementoFluxo elAbreGav2  = new ElementoFluxo("abregav2",elAbreGav3, ef, null, "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
				ElementoFluxo elAbreGav1  = new ElementoFluxo("abregav1",elAbreGav2, elAbreGav4, null, "com.fensaro.oper.pos.MicAbreGaveta");
				// MicAutorizacao leads to MicAbreGaveta. Its alternatives, and alternative one of
				// the drawer step, show the last screen through abregav4 → abregav5.
				ElementoFluxo elAbreGav0  = new ElementoFluxo("abregav0",elAbreGav1,elAbreGav4, elAbreGav4, "com.fensaro.oper.pos.MicAutorizacao");
				final String COD_EVENTO_ABERTURA_GAVETA = "4065";
				eventoAux = new MacroOperacao(COD_EVENTO_ABERTURA_GAVETA, elAbreGav0,"Abertura de Gaveta");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
				((Eventos) eventoAux).setPrecisaLimite(false);
//-----------------------------------------------------------------------
// Entrada em Pausa
//-----------------------------------------------------------------------
				final String COD_EVENTO_ENTRADA_EM_PAUSA = "4060";
				// ep_1 (MicConfirmaOperacao) → ep0 → ep2 (MicAutorizacao) → ep3 → ep4 (pause
				// screen) → ep5 (pause transaction) → ep6 (transmission). Any alternative ends at
				// ep7 → ep9.
				CSIDebug.println("Montando entrada em estado de pausa...");
				ElementoFluxo elEntraPausa9 = new ElementoFluxo("ep9", ef, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elEntraPausa7 = new ElementoFluxo("ep7",elEntraPausa9, ef, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo elEntraPausa6 = new ElementoFluxo("ep6", ef, null, null, "com.fensaro.oper.pos.MicTransmiteTransacao");
				ElementoFluxo elEntraPausa5 = new ElementoFluxo("ep5",elEntraPausa6, ef, null, "com.fensaro.oper.pos.MicCriaTransacaoPausa");
				ElementoFluxo elEntraPausa4 = new ElementoFluxo("ep4",elEntraPausa5, ef, null, "com.fensaro.oper.pos.MicExibeTelaPausa");
				ElementoFluxo elEntraPausa3 = new ElementoFluxo("ep3",elEntraPausa4, ef, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elEntraPausa2 = new ElementoFluxo("ep2",elEntraPausa3, elEntraPausa7, elEntraPausa7, "com.fensaro.oper.pos.MicAutorizacao");
				ElementoFluxo elEntraPausa0 = new ElementoFluxo("ep0",elEntraPausa2, ef, null, "com.fensaro.oper.pos.MicTelaEntradaOperador");
				ElementoFluxo elEntraPausa_1 = new ElementoFluxo("ep_1", elEntraPausa0, ef, elEntraPausa7,"com.fensaro.oper.pos.MicConfirmaOperacao");
				eventoAux = new MacroOperacao(COD_EVENTO_ENTRADA_EM_PAUSA, elEntraPausa_1, "Entrada em Pausa");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
				((Eventos) eventoAux).setPrecisaLimite(false);
//-----------------------------------------------------------------------
// Sa\u00edda de Pausa
//-----------------------------------------------------------------------
				final String COD_EVENTO_SAIDA_PAUSA = "4061";
				CSIDebug.println("Montando saida em estado de pausa...");
				ElementoFluxo elSaiPausa9 = new ElementoFluxo("sp9", ef, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elSaiPausa7 = new ElementoFluxo("sp7",elSaiPausa9, ef, null, "com.fensaro.oper.pos.MicExibeTelaPausa");
				ElementoFluxo elSaiPausa6 = new ElementoFluxo("sp6", ef, null, null, "com.fensaro.oper.pos.MicTransmiteTransacao");
				ElementoFluxo elSaiPausa5 = new ElementoFluxo("sp5",elSaiPausa6, ef, null, "com.fensaro.oper.pos.MicCriaTransacaoPausa");
				ElementoFluxo elSaiPausa4 = new ElementoFluxo("sp4",elSaiPausa5, ef, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo elSaiPausa3 = new ElementoFluxo("sp3",elSaiPausa4, ef, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				// The exit from pause mirrors the entry with swapped screens. Alternatives of
				// MicAutorizacaoSaidaPausa show the pause screen again; success leads on to the
				// available screen.
				ElementoFluxo elSaiPausa2 = new ElementoFluxo("sp2",elSaiPausa3, elSaiPausa7, elSaiPausa7, "com.fensaro.oper.pos.MicAutorizacaoSaidaPausa");
				ElementoFluxo elSaiPausa0 = new ElementoFluxo("sp0",elSaiPausa2, ef, null, "com.fensaro.oper.pos.MicTelaEntradaOperador");
				eventoAux = new MacroOperacao(COD_EVENTO_SAIDA_PAUSA, elSaiPausa0, "Saida de Pausa");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
				((Eventos) eventoAux).setPrecisaLimite(false);
//-----------------------------------------------------------------------
// Power Off a partir de Fechado
//-----------------------------------------------------------------------
				final String COD_EVENTO_INICIALIZA_PDV = "4062";
				CSIDebug.println("Montando power off do pdv a partir de Fechado");
				ElementoFluxo elPowerOffFechado1 = new ElementoFluxo("pof1",ef, null, null, "com.fensaro.oper.pos.MicExibeDisplayFechado");
				// The MicPowerOff class string lies in com.fensaro.oper. The display element runs
				// after it as its default successor.
				ElementoFluxo elPowerOffFechado0 = new ElementoFluxo("pof0", elPowerOffFechado1,ef, null, "com.fensaro.oper.MicPowerOff");
				eventoAux = new MacroOperacao(COD_EVENTO_INICIALIZA_PDV, elPowerOffFechado0,"Power Off Fechado");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
//-----------------------------------------------------------------------
// Power Off a partir de Aberto
//-----------------------------------------------------------------------
				final String COD_EVENTO_POWER_OFF_ABERTO = "4063";
				CSIDebug.println("Montando power off do pdv a partir de Aberto");
				ElementoFluxo elPowerOffAberto1 = new ElementoFluxo("poa0", ef, null, null, "com.fensaro.oper.pos.MicExibeDisplayAberto");
				ElementoFluxo elPowerOffAberto0 = new ElementoFluxo("poa0", elPowerOffAberto1,ef, null,"com.fensaro.oper.MicPowerOff");
				eventoAux = new MacroOperacao(COD_EVENTO_POWER_OFF_ABERTO, elPowerOffAberto0, "Power Off Aberto");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
//-----------------------------------------------------------------------
// Cancela Item Nao Cadastrado
//-----------------------------------------------------------------------
				final String COD_EVENTO_CANCELA_ITEM_NAO_CADASTRADO = "4068";
				// Reuses cancitem2 of event 4045 as its default. After
				// MicCancelamentoItemMercadologico it runs the same cancel step and the same
				// fallbacks.
				ElementoFluxo elCancelItemSecao1 = new ElementoFluxo("cancelItemSecao1", elCancelItem2,ef, null, "com.fensaro.oper.pos.MicCancelamentoItemMercadologico");
				eventoAux = new MacroOperacao(COD_EVENTO_CANCELA_ITEM_NAO_CADASTRADO, elCancelItemSecao1, "Cancela Item nao Cadastrado");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}

//-----------------------------------------------------------------------
// Exit
//----------------------------------------------------------------------- 
				final String COD_EVENTO_EXIT = "999";
				
				// A single step with no successors, stored under code 999.
				ElementoFluxo elexit = new ElementoFluxo("exit",ef, ef, null, "com.fensaro.oper.pos.MicExitPDV");
				eventoAux = new MacroOperacao(COD_EVENTO_EXIT, elexit,"Funcao de saida do pdv");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
//-----------------------------------------------------------------------
// Shutdown
//----------------------------------------------------------------------- 
				final String COD_EVENTO_POWEROFF = "998";
				// A single step with no successors, stored under code 998.
				ElementoFluxo elpowerOff = new ElementoFluxo("powerOff",ef, ef, null, "com.fensaro.oper.pos.MicPowerOffPDV");
				eventoAux = new MacroOperacao(COD_EVENTO_POWEROFF, elpowerOff,"Funcao de power off do pdv");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
//-----------------------------------------------------------------------
// INICIO VENDA ASSISTIDA
//-----------------------------------------------------------------------
				CSIDebug.println("Montando inicio de Venda Assistida");
				// Same shape as event 4004, with MicInicioResgatePedido as the terminal default
				// step. Its alternatives end at iProcPedido8.
				ElementoFluxo elInicProcPedido9 = new ElementoFluxo("iProcPedido9",ef, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elInicProcPedido8 = new ElementoFluxo("iProcPedido8", elInicProcPedido9, ef, null,"com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo elInicProcPedido6 = new ElementoFluxo("iProcPedido6",ef, null, null,"com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elInicProcPedido5 = new ElementoFluxo("iProcPedido5", elInicProcPedido6, ef,elInicProcPedido8,"com.fensaro.oper.pos.MicLiberaImpressoraVenda");
				ElementoFluxo elInicProcPedido4 = new ElementoFluxo("iProcPedido4",elInicProcPedido5,elInicProcPedido8,elInicProcPedido8,"com.fensaro.oper.pos.MicAutorizacao");
				ElementoFluxo elInicProcPedido1 = new ElementoFluxo("iProcPedido1",ef, elInicProcPedido8,elInicProcPedido8, "com.fensaro.oper.pos.MicInicioResgatePedido");
				ElementoFluxo elInicProcPedido0 = new ElementoFluxo("iProcPedido0",elInicProcPedido1, elInicProcPedido4, elInicProcPedido8,"com.fensaro.oper.pos.MicVerificaPeriodoCritico");
				elInicProcPedido6.setOpcaoDefault(elInicProcPedido0);
				final String COD_EVENTO_INICIO_VENDA_ASSISTIDA = "3070";
				eventoAux = new MacroOperacao(COD_EVENTO_INICIO_VENDA_ASSISTIDA, elInicProcPedido0, "Inicio Venda Assistida");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
				((Eventos) eventoAux).setPrecisaLimite(false);
//-----------------------------------------------------------------------
// PROCESSAMENTO DE PEDIDO NA VENDA ASSISTIDA
//-----------------------------------------------------------------------
				final String COD_EVENTO_PROCESSAMENTO_PEDIDO = "3071";
				// Order lookup, delivery check, order display and sale start, then for each
				// product 5 → 6 → … → 14. Step 14 returns to 5 on alternative one, and the
				// fallbacks 15/16 also return to 5.
				CSIDebug.println("Processamento de Pedido na Venda Assistida");
				ElementoFluxo elProcPedido20 = new ElementoFluxo("elProcPedido20",ef,ef, null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elProcPedido19 = new ElementoFluxo("elProcPedido19", elProcPedido20, ef, null,"com.fensaro.oper.pos.MicExibeUltimaTela");
				// elProcPedido18 (MicDesistePedidoAV) is the failure exit of the order steps and
				// continues to the last screen on every outcome.
				ElementoFluxo elProcPedido18 = new ElementoFluxo("elProcPedido18",elProcPedido19,elProcPedido19, elProcPedido19, "com.fensaro.oper.pos.MicDesistePedidoAV");
				ElementoFluxo elProcPedido16 = new ElementoFluxo("elProcPedido16",ef, ef, null,"com.fensaro.oper.pos.MicVoltaVenda");
				ElementoFluxo elProcPedido15 = new ElementoFluxo("elProcPedido15",elProcPedido16,ef, null,"com.fensaro.oper.pos.MicVoltaItemVenda");
				ElementoFluxo elProcPedido14 = new ElementoFluxo("elProcPedido14",ef, ef, elProcPedido15,"com.fensaro.oper.pos.MicFimVendaPedido");
				ElementoFluxo elProcPedido13 = new ElementoFluxo("elProcPedido13",elProcPedido14, elProcPedido15, ef,"com.fensaro.oper.pos.MicImprimeItemPedido");
				ElementoFluxo elProcPedido12 = new ElementoFluxo("elProcPedido12", elProcPedido13, elProcPedido16, ef, "com.fensaro.oper.pos.MicAberturaCupom");
				// elProcPedido11 skips coupon opening on alternative one and goes straight to
				// MicImprimeItemPedido.
				ElementoFluxo elProcPedido11 = new ElementoFluxo("elProcPedido11",elProcPedido12,elProcPedido13, elProcPedido16, "com.fensaro.oper.pos.MicIncluiItemPedido");
				ElementoFluxo elProcPedido10 = new ElementoFluxo("elProcPedido10",elProcPedido11,ef, elProcPedido16, "com.fensaro.oper.pos.MicCalculaTributo");
				ElementoFluxo elProcPedido9 = new ElementoFluxo("elProcPedido9",elProcPedido10, ef, null, "com.fensaro.oper.pos.MicExibeProdutoDisplay");
				ElementoFluxo elProcPedido8 = new ElementoFluxo("elProcPedido8",elProcPedido9, ef, null, "com.fensaro.oper.pos.MicExibeVenda");
				ElementoFluxo elProcPedido7 = new ElementoFluxo("elProcPedido7",elProcPedido8,elProcPedido16, ef, "com.fensaro.oper.pos.MicVendaItemPedido");
				ElementoFluxo elProcPedido6 = new ElementoFluxo("elProcPedido6",elProcPedido7, ef, null, "com.fensaro.oper.pos.MicCriaTransVendaAssistidaComPedido");
				ElementoFluxo elProcPedido5 = new ElementoFluxo("elProcPedido5",elProcPedido6,ef, elProcPedido14,"com.fensaro.oper.pos.MicBuscaProdutoPedido");
				ElementoFluxo elProcPedido4 = new ElementoFluxo("elProcPedido4",elProcPedido5, ef,null, "com.fensaro.oper.pos.MicInicioVendaPedido");
				ElementoFluxo elProcPedido3 = new ElementoFluxo("elProcPedido3",elProcPedido4,elProcPedido18, elProcPedido18, "com.fensaro.oper.pos.MicExibePedidoAV");
				// elProcPedido2 continues to elProcPedido3 on default and alternative one, and
				// exits on alternative two.
				ElementoFluxo elProcPedido2 = new ElementoFluxo("elProcPedido2",elProcPedido3, elProcPedido3, elProcPedido18,"com.fensaro.oper.pos.MicVerificaFormaEntregaPedido");
				ElementoFluxo elProcPedido1 = new ElementoFluxo("elProcPedido1",elProcPedido2, elProcPedido18, elProcPedido18,"com.fensaro.oper.pos.MicBuscaPedidoAV");
				ElementoFluxo elProcPedido0 = new ElementoFluxo("elProcPedido0",elProcPedido1, ef, elProcPedido18,"com.fensaro.oper.pos.MicVerificaPeriodoCritico");
				// Back edge elProcPedido14 → elProcPedido5, reading the next product.
				// elProcPedido5 is built before 14, so it could be passed at construction; the
				// setter keeps the loop visible.
				elProcPedido14.setAlternativaUm(elProcPedido5);
				// The fallback elProcPedido15 → elProcPedido16 ends by returning to the product
				// search instead of ending the flow.
				elProcPedido16.setOpcaoDefault(elProcPedido5);
				eventoAux = new MacroOperacao(COD_EVENTO_PROCESSAMENTO_PEDIDO, elProcPedido0, "Processamento de Pedido");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
//----------------------------------------------------------
//		Desistencia de Venda Assistida
//----------------------------------------------------------			
				final String COD_EVENTO_DESISTENCIA_VENDA_ASSISTIDA  = "3072";
				CSIDebug.println("Montando desistencia de venda assistida");
				ElementoFluxo elDesVendaAss2 = new ElementoFluxo("desVendAss2", ef,ef, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
				// Two steps: MicDesisteVendaAssistida, then the available screen.
				ElementoFluxo elDesVendaAss1 = new ElementoFluxo("desVendAss1",elDesVendaAss2, ef, null, "com.fensaro.oper.pos.MicDesisteVendaAssistida");
				eventoAux = new MacroOperacao(COD_EVENTO_DESISTENCIA_VENDA_ASSISTIDA, elDesVendaAss1,"Desiste Venda Assistida");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
//-----------------------------------------------------------------------
// Inicio de Cancelamento de Pedido
//-----------------------------------------------------------------------
				final String COD_EVENTO_INICIO_CANCELAMENTO_PEDIDO = "3073";
				// Like event 4043 without the can-cancel check, ending on the last screen.
				// inicancped4 has no default successor.
				CSIDebug.println("Inicio de cancelamento de qualquer pedido");
				ElementoFluxo elIniCancelPed6  = new ElementoFluxo("inicancped6", ef, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elIniCancelPed5  = new ElementoFluxo("inicancped5", elIniCancelPed6, null, null, "com.fensaro.oper.pos.MicExibeUltimaTela");
				ElementoFluxo elIniCancelPed4  = new ElementoFluxo("inicancped4", ef, null, elIniCancelPed5, "com.fensaro.oper.pos.MicIniciaCancelamentoPedido");
				ElementoFluxo elIniCancelPed3  = new ElementoFluxo("inicancped3", elIniCancelPed4, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elIniCancelPed2  = new ElementoFluxo("inicancped2", elIniCancelPed3, elIniCancelPed5, elIniCancelPed5, "com.fensaro.oper.pos.MicAutorizacao");
				eventoAux = new MacroOperacao(COD_EVENTO_INICIO_CANCELAMENTO_PEDIDO, elIniCancelPed2,"Inicia Cancelamento Pedido");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
				((Eventos) eventoAux).setPrecisaLimite(false);		
				
				// {}Cancelar Pedido
				//-----------------------------------------------------------------------
				final String COD_EVENTO_CANCELAR_PEDIDO = "3074";
				CSIDebug.println("Cancelamento de qualquer pedido...");
				ElementoFluxo elCancelItemPed4  = new ElementoFluxo("cancitemped4", ef, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elCancelItemPed3  = new ElementoFluxo("cancitemped3", ef, null, null, "com.fensaro.oper.pos.MicExibeCancelamento");
				// Reuses descanc1 from event 4044 as the target of both alternatives.
				ElementoFluxo elCancelItemPed2  = new ElementoFluxo("cancitemped2", elCancelItemPed3, elDesCancel1, elDesCancel1, "com.fensaro.oper.pos.MicCancelaVendaItem");
				ElementoFluxo elCancelItemPed1  = new ElementoFluxo("cancitemped1", ef, elCancelItemPed2, elCancelItemPed4, "com.fensaro.oper.pos.MicCancelamentoItem");
				eventoAux = new MacroOperacao(COD_EVENTO_CANCELAR_PEDIDO, elCancelItemPed1,"Cancela Pedido");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}

				// {}Desistencia de Cancelamento de Pedido
				//-----------------------------------------------------------------------
				final String COD_EVENTO_DESISTENCIA_CANCELAMENTO_PEDIDO = "3075";
				CSIDebug.println("Desist\u00eancia de cancelamento de qualquer pedido...");
				ElementoFluxo elDesCancelPed2  = new ElementoFluxo("descancped2", ef, null, null, "com.fensaro.oper.pos.MicExibeUltimaTela");
				// Same as event 4044, but ends with MicExibeUltimaTela.
				ElementoFluxo elDesCancelPed1  = new ElementoFluxo("descancped1", elDesCancelPed2, null, elDesCancelPed2, "com.fensaro.oper.pos.MicDesisteCancelamentoItem");
				eventoAux = new MacroOperacao(COD_EVENTO_DESISTENCIA_CANCELAMENTO_PEDIDO, elDesCancelPed1,"Desiste Cancelamento Pedido");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
			
//-----------------------------------------------------------------------
// Inicio de Pagamento de Crediario
//-----------------------------------------------------------------------
				final String COD_EVENTO_INICIO_PAGAMENTO_CREDIARIO = "2066";
				// The default path also runs MicAutorizacao (inicioCrediario1) before
				// MicInicioPagamentoCrediario. Alternative one is the release loop and alternative
				// two the exit.
				CSIDebug.println("Montando o in\u00edcio de pagamento de crediario...");
				ElementoFluxo elInicioCrediario12 = new ElementoFluxo("inicioCrediario12",ef, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elInicioCrediario11 = new ElementoFluxo("inicioCrediario11",elInicioCrediario12, ef, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo elInicioCrediario9 = new ElementoFluxo("inicioCrediario9", ef, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elInicioCrediario7 = new ElementoFluxo("inicioCrediario7",elInicioCrediario9, ef, elInicioCrediario11, "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
				ElementoFluxo elInicioCrediario5 = new ElementoFluxo("inicioCrediario5",elInicioCrediario7,elInicioCrediario11 , elInicioCrediario11, "com.fensaro.oper.pos.MicAutorizacao");
				ElementoFluxo elInicioCrediario3 = new ElementoFluxo("inicioCrediario3",ef, ef, null, "com.fensaro.oper.pos.MicInicioPagamentoCrediario");
				ElementoFluxo elInicioCrediario1 = new ElementoFluxo("inicioCrediario1",elInicioCrediario3,elInicioCrediario11 , elInicioCrediario11, "com.fensaro.oper.pos.MicAutorizacao");
				ElementoFluxo elInicioCrediario0 = new ElementoFluxo("inicioCrediario0",elInicioCrediario1,elInicioCrediario5 , elInicioCrediario11, "com.fensaro.oper.pos.MicVerificaPeriodoCritico");
				// Closes the release loop back to the period check.
				elInicioCrediario9.setOpcaoDefault(elInicioCrediario0);
				eventoAux = new MacroOperacao(COD_EVENTO_INICIO_PAGAMENTO_CREDIARIO, elInicioCrediario0, "Inicio de Pagamento de Crediario");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
				
//-----------------------------------------------------------------------
// Volta de Pagamento de Crediario
//-----------------------------------------------------------------------					
				final String COD_EVENTO_VOLTA_PAGAMENTO_CREDIARIO = "2068";
				CSIDebug.println("Montando a volta do pagamento de crediario...");
				ElementoFluxo elVoltaPagtoCrediario1 = new ElementoFluxo("vpgcrediario1",ef, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
				// Two steps: MicVoltaPagamento, then the available screen.
				ElementoFluxo elVoltaPagtoCrediario0 = new ElementoFluxo("vpgcrediario0",elVoltaPagtoCrediario1, ef, null, "com.fensaro.oper.pos.MicVoltaPagamento");
				eventoAux = new MacroOperacao(COD_EVENTO_VOLTA_PAGAMENTO_CREDIARIO, elVoltaPagtoCrediario0, "Volta de Pagamento de Crediario");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}			

//-----------------------------------------------------------------------
// Pagamento de Crediario
//-----------------------------------------------------------------------
				final String COD_EVENTO_DA_EMISSAO_TITULO = "2067";
				CSIDebug.println("Montando o pagamento de crediario...");
				ElementoFluxo elCrediario6 = new ElementoFluxo("crediario6", ef, null ,null, "com.fensaro.oper.pos.MicDesabilitaScanner");
				ElementoFluxo elCrediario5 = new ElementoFluxo("crediario5", elCrediario6, ef ,null, "com.fensaro.oper.pos.MicExibeValorOutraMoeda");
				ElementoFluxo elCrediario4 = new ElementoFluxo("crediario4", elCrediario5, ef ,null, "com.fensaro.oper.pos.MicZeraTEF");
				ElementoFluxo elCrediario3 = new ElementoFluxo("crediario3", elCrediario4, ef ,null, "com.fensaro.oper.pos.MicCalculaValorCrediario");
				ElementoFluxo elCrediario2 = new ElementoFluxo("crediario2", elCrediario3, ef ,null, "com.fensaro.oper.pos.MicLeituraValorParcela");
				ElementoFluxo elCrediario1 = new ElementoFluxo("crediario1", elCrediario2, ef ,null, "com.fensaro.oper.pos.MicLeituraVencimentoParcela");
				ElementoFluxo elCrediario = new ElementoFluxo("crediario", elCrediario1, ef ,null, "com.fensaro.oper.pos.MicLeituraNumeroContrato");
				// Alternative one of the reading steps re-runs the same step: crediario2 →
				// crediario2 and crediario1 → crediario1.
				elCrediario2.setAlternativaUm(elCrediario2);
				elCrediario1.setAlternativaUm(elCrediario1);
				// Alternative two steps back one prompt. Trace: crediario3 → crediario2 →
				// crediario1 → crediario (contract number), each on alternative two.
				elCrediario3.setAlternativaDois(elCrediario2);
				elCrediario2.setAlternativaDois(elCrediario1);
				elCrediario1.setAlternativaDois(elCrediario);
				eventoAux = new MacroOperacao(COD_EVENTO_DA_EMISSAO_TITULO, elCrediario,"Pagamento de Credi\u00e1rio");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}						
//-----------------------------------------------------------------------
// Cancela Recebimento de Pagamento
//-----------------------------------------------------------------------
				final String COD_EVENTO_CANCELA_RECEBIMENTO_PAGAMENTO = "2069";
				CSIDebug.println("Cancela Recebimento de Pagamento...");
				// A three-step chain, MicZeraTEF, MicVoltaRecebimentoPagamento,
				// MicExibeTelaDisponivel, with no alternatives.
				ElementoFluxo elVoltaRecPag3  = new ElementoFluxo("consVal", ef, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo elVoltaRecPag2  = new ElementoFluxo("vrp2",elVoltaRecPag3, ef, null, "com.fensaro.oper.pos.MicVoltaRecebimentoPagamento");
				ElementoFluxo elVoltaRecPag1  = new ElementoFluxo("vrp1",elVoltaRecPag2, ef, null, "com.fensaro.oper.pos.MicZeraTEF");
				eventoAux = new MacroOperacao(COD_EVENTO_CANCELA_RECEBIMENTO_PAGAMENTO, elVoltaRecPag1, "Cancela Recebimento de Pagamento");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}

//-----------------------------------------------------------------------
// In\u00edcio do Pagamento de Conta
//-----------------------------------------------------------------------
				final String COD_EVENTO_INICIO_PAGAMENTO_CONTA = "086";
				// Same shape as the credit-account start, with MicInicioPagamento as the terminal
				// default step.
				CSIDebug.println("Montando o in\u00edcio de pagamento de contas...");
				ElementoFluxo elInicioPagtoConta12  = new ElementoFluxo("iniciopgconta12", ef, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elInicioPagtoConta11  = new ElementoFluxo("iniciopgconta11", elInicioPagtoConta12, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo elInicioPagtoConta9  = new ElementoFluxo("iniciopgconta9", ef, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elInicioPagtoConta7  = new ElementoFluxo("iniciopgconta7",elInicioPagtoConta9, ef, elInicioPagtoConta11, "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
				ElementoFluxo elInicioPagtoConta5  = new ElementoFluxo("iniciopgconta5", elInicioPagtoConta7,elInicioPagtoConta11, elInicioPagtoConta11, "com.fensaro.oper.pos.MicAutorizacao");
				ElementoFluxo elInicioPagtoConta3  = new ElementoFluxo("iniciopgconta3",ef, ef, null, "com.fensaro.oper.pos.MicInicioPagamento");
				ElementoFluxo elInicioPagtoConta1  = new ElementoFluxo("iniciopgconta1",elInicioPagtoConta3, elInicioPagtoConta11, elInicioPagtoConta11, "com.fensaro.oper.pos.MicAutorizacao");
				ElementoFluxo elInicioPagtoConta0  = new ElementoFluxo("initelevenda0", elInicioPagtoConta1,elInicioPagtoConta5, elInicioPagtoConta11, "com.fensaro.oper.pos.MicVerificaPeriodoCritico");
				// Closes the release loop.
				elInicioPagtoConta9.setOpcaoDefault(elInicioPagtoConta0);
				eventoAux = new MacroOperacao(COD_EVENTO_INICIO_PAGAMENTO_CONTA, elInicioPagtoConta0, "Inicio de Pagamento de Conta");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}		
//-----------------------------------------------------------------------
// Pagamento de Conta
//-----------------------------------------------------------------------
				final String COD_EVENTO_DA_EMISSAO_DE_CONTA = "087";
				CSIDebug.println("Montando o pagamento de contas...");
				ElementoFluxo elPagtoConta6 = new ElementoFluxo("pgconta6", ef, null ,null, "com.fensaro.oper.pos.MicDesabilitaScanner");
				ElementoFluxo elPagtoConta5 = new ElementoFluxo("pgconta5", elPagtoConta6, ef ,null, "com.fensaro.oper.pos.MicExibeValorOutraMoeda");
				ElementoFluxo elPagtoConta4 = new ElementoFluxo("pgconta4", elPagtoConta5, ef ,null, "com.fensaro.oper.pos.MicZeraTEF");
				ElementoFluxo elPagtoConta3 = new ElementoFluxo("pgconta3", elPagtoConta4, ef ,null, "com.fensaro.oper.pos.MicValidaConta");
				ElementoFluxo elPagtoConta2 = new ElementoFluxo("pgconta2", elPagtoConta3, ef ,null, "com.fensaro.oper.pos.MicLeituraDocumentoPagamento");
				ElementoFluxo elPagtoConta1 = new ElementoFluxo("pgconta1", elPagtoConta2, ef ,null, "com.fensaro.oper.pos.MicHabilitaScanner");
				ElementoFluxo elPagtoConta0 = new ElementoFluxo("pgconta0", elPagtoConta1, ef ,null, "com.fensaro.oper.pos.MicLeituraNumeroCliente");
				// Both alternatives of the document read go back to the client-number prompt
				// pgconta0.
				elPagtoConta2.setAlternativaUm(elPagtoConta0);
				elPagtoConta2.setAlternativaDois(elPagtoConta0);
				// Alternative one of MicValidaConta returns to reading the document.
				elPagtoConta3.setAlternativaUm(elPagtoConta2);
				eventoAux = new MacroOperacao(COD_EVENTO_DA_EMISSAO_DE_CONTA, elPagtoConta0,"Pagamento de Conta");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}					
//-----------------------------------------------------------------------
// Volta de Pagamento de Conta
//-----------------------------------------------------------------------					
				final String COD_EVENTO_VOLTA_PAGAMENTO_CONTA = "095";
				ElementoFluxo elVoltaPagtoConta1 = new ElementoFluxo("vpgconta1",ef, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo elVoltaPagtoConta0 = new ElementoFluxo("vpgconta0",elVoltaPagtoConta1, ef, null, "com.fensaro.oper.pos.MicVoltaPagamento");
				eventoAux = new MacroOperacao(COD_EVENTO_VOLTA_PAGAMENTO_CONTA, elVoltaPagtoConta0, "Volta de Pagamento de Conta");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}			

//-----------------------------------------------------------------------
// Confirmacao de Recebimento de Pagamento
//-----------------------------------------------------------------------
				final String COD_EVENTO_CONFIRMACAO_RECEBIMENTO_PAGAMENTO = "100";
				// Payment confirmation chain, built bottom-up like the sale confirmation. Its
				// entry crpMD is attached to the dispatcher further down.
				ElementoFluxo elConfRecPag19_1 = new ElementoFluxo("crp19_1", ef,null, null, "com.fensaro.oper.pos.MicVerificaNovaVersao");
				ElementoFluxo elConfRecPag19 = new ElementoFluxo("crp19",elConfRecPag19_1,null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
				// From crp18 back to crp13, every link of each step is the same element, so that
				// tail runs straight through.
				ElementoFluxo elConfRecPag18 = new ElementoFluxo("crp18", elConfRecPag19,elConfRecPag19, elConfRecPag19, "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
				ElementoFluxo elConfRecPag17  = new ElementoFluxo("crp17", elConfRecPag18,elConfRecPag18, elConfRecPag18, "com.fensaro.oper.pos.MicTransmiteTransacao");
				ElementoFluxo elConfRecPag16_1  = new ElementoFluxo("crp16_1", elConfRecPag17,elConfRecPag17, elConfRecPag17, "com.fensaro.oper.pos.MicFimConfirmacaoRecebimento");
				ElementoFluxo elConfRecPag16  = new ElementoFluxo("crp16", elConfRecPag16_1,elConfRecPag16_1, elConfRecPag16_1, "com.fensaro.oper.pos.MicFimPedidoSDI");
				ElementoFluxo elConfRecPag15  = new ElementoFluxo("crp15", elConfRecPag16,elConfRecPag16, elConfRecPag16, "com.fensaro.oper.pos.MicAtualizaTrocoLogPagamento");
				ElementoFluxo elConfRecPag13  = new ElementoFluxo("crp13", elConfRecPag15, elConfRecPag15, elConfRecPag15, "com.fensaro.oper.pos.MicRemoveRecebimentos");
				ElementoFluxo elConfRecPag12_1  = new ElementoFluxo("crp12_1", elConfRecPag13, elConfRecPag13, elConfRecPag13, "com.fensaro.oper.pos.MicConfirmacaoTEF");
				ElementoFluxo elConfRecPag12  = new ElementoFluxo("crp12", elConfRecPag12_1,elConfRecPag13, elConfRecPag13, "com.fensaro.oper.pos.MicImprimeCupomTEF");
				ElementoFluxo elConfRecPag20 = new ElementoFluxo("crp20", elConfRecPag12,elConfRecPag13, elConfRecPag13, "com.fensaro.oper.pos.MicFinalizaComprovante");
				ElementoFluxo elConfRecPag3  = new ElementoFluxo("crp3",elConfRecPag20, elConfRecPag20, elConfRecPag20, "com.fensaro.oper.pos.MicEmiteComprovanteContas");
				ElementoFluxo elConfRecPag11  = new ElementoFluxo("crp11", elConfRecPag3,elConfRecPag3, elConfRecPag3, "com.fensaro.oper.pos.MicDesabilitaImpCheque");
				ElementoFluxo elConfRecPag10  = new ElementoFluxo("crp10", elConfRecPag11,elConfRecPag11, elConfRecPag11, "com.fensaro.oper.pos.MicAtualizaListaChequesCmos");
				ElementoFluxo elConfRecPag9  = new ElementoFluxo("crp9",elConfRecPag10, elConfRecPag10,  elConfRecPag10,"com.fensaro.oper.pos.MicAutenticacaoCheques");
				// crp8 (MicImpressaoCheque) authenticates on default and loops back through crp10
				// (set below). Its alternatives leave to crp11.
				ElementoFluxo elConfRecPag8  = new ElementoFluxo("crp8", elConfRecPag9, elConfRecPag11,elConfRecPag11, "com.fensaro.oper.pos.MicImpressaoCheque");
				ElementoFluxo elConfRecPag7  = new ElementoFluxo("crp7", elConfRecPag8,elConfRecPag3, elConfRecPag3, "com.fensaro.oper.pos.MicHabilitaImpCheque");
				ElementoFluxo elConfRecPag6  = new ElementoFluxo("crp6", elConfRecPag7, elConfRecPag7,elConfRecPag7,"com.fensaro.oper.pos.MicCriaListaChequesCmos");
				ElementoFluxo elConfRecPag5  = new ElementoFluxo("crp5", elConfRecPag6,elConfRecPag6, elConfRecPag6, "com.fensaro.oper.pos.MicAutenticacaoDocumentoPagamento");
				// crp50 (MicAbreComprovante) skips to MicImprimeCupomTEF at crp12 on either
				// alternative.
				ElementoFluxo elConfRecPag50  = new ElementoFluxo("crp50", elConfRecPag5,elConfRecPag12, elConfRecPag12, "com.fensaro.oper.pos.MicAbreComprovante");
				ElementoFluxo elConfRecPag40  = new ElementoFluxo("crp40", elConfRecPag50, elConfRecPag50,elConfRecPag50, "com.fensaro.oper.pos.MicLiberaImpressoraComprovante");
				ElementoFluxo elConfRecPag4  = new ElementoFluxo("crp4", elConfRecPag40, elConfRecPag40,elConfRecPag40, "com.fensaro.oper.pos.MicAtualizacaoTotaisPagamento");
				ElementoFluxo elConfRecPag2  = new ElementoFluxo("crp2", elConfRecPag4, elConfRecPag4,elConfRecPag4, "com.fensaro.oper.pos.MicCriaListaRecPagamentoImpressao");
				ElementoFluxo elConfRecPag1  = new ElementoFluxo("crp1", elConfRecPag2, elConfRecPag2, elConfRecPag2, "com.fensaro.oper.pos.MicAbreGaveta");
				// crp0 opens the drawer on default and skips to crp2 on either alternative.
				ElementoFluxo elConfRecPag0  = new ElementoFluxo("crp0", elConfRecPag1, elConfRecPag2, elConfRecPag2, "com.fensaro.oper.pos.MicVerificaAberturaGaveta");
				ElementoFluxo elConfRecPag14  = new ElementoFluxo("crp14", elConfRecPag0, elConfRecPag0, elConfRecPag0, "com.fensaro.oper.pos.MicAtualizaPagamentosLog");
				// Only crp00 and crpMD can leave this chain early, both through vr1.
				ElementoFluxo elConfRecPag00  = new ElementoFluxo("crp00", elConfRecPag14,ef, elVoltaRec1,"com.fensaro.oper.pos.MicCriaTransacaoPagamento");
				ElementoFluxo elConfRecPagMenosUm  = new ElementoFluxo("crpMU", elConfRecPag00,ef, null,"com.fensaro.oper.pos.MicTelaTrocoRecebimento");
				ElementoFluxo elConfRecPagMenosDois  = new ElementoFluxo("crpMD", elConfRecPagMenosUm,elVoltaRec1, ef,"com.fensaro.oper.pos.MicVerificaTroco");
				// Gives elDefineConfRec its alternative one. crpMD is built only now, and
				// elDefineConfRec is already linked from elFim, which the earlier receipt-form
				// parameters hold.
				elDefineConfRec.setAlternativaUm(elConfRecPagMenosDois);
				// Loop crp8 → crp9 → crp10 → crp8 over cheque printing and authentication.
				elConfRecPag10.setOpcaoDefault(elConfRecPag8);
				// Logged before storing, while other sections log after the upsert.
				CSIDebug.println("Confirmacao de Recebimento de Pagamento...");
				eventoAux = new MacroOperacao(COD_EVENTO_CONFIRMACAO_RECEBIMENTO_PAGAMENTO, elConfRecPagMenosDois, "Confirmacao de Recebimento de Pagamento");
				// este evento e sempre recriado: exclui o existente e inclui de novo
				try {
					// Inserts first and detects an existing event through ExcecaoObjetoJaExistente
					// instead of a lookup.
					cadastroEventos.inclui(eventoAux);
				} catch (ExcecaoObjetoJaExistente e) {
					// Deletes by the same key and inserts the new graph. A failure in either call
					// propagates to the generic handler.
					cadastroEventos.exclui((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.inclui(eventoAux);
				}
				
//-----------------------------------------------------------------------
// In\u00edcio de Pagamento de T\u00edtulo
//-----------------------------------------------------------------------
				final String COD_EVENTO_INICIO_PAGAMENTO_TITULO = "3066";
				// Unlike code 086, the default path has no MicAutorizacao step. The period check
				// leads straight to MicInicioPagamentoTitulo, whose alternative two ends on the
				// available screen.
				CSIDebug.println("Montando o in\u00edcio de pagamento de Titulos...");
				ElementoFluxo elInicioPagtoTitulo12  = new ElementoFluxo("iniciopgconta12", ef, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elInicioPagtoTitulo11  = new ElementoFluxo("iniciopgconta11", elInicioPagtoTitulo12, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo elInicioPagtoTitulo9  = new ElementoFluxo("iniciopgconta9", ef, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elInicioPagtoTitulo7  = new ElementoFluxo("iniciopgconta7",elInicioPagtoTitulo9, ef, elInicioPagtoTitulo11, "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
				ElementoFluxo elInicioPagtoTitulo5  = new ElementoFluxo("iniciopgconta5", elInicioPagtoTitulo7,elInicioPagtoTitulo11, elInicioPagtoTitulo11, "com.fensaro.oper.pos.MicAutorizacao");
				ElementoFluxo elInicioPagtoTitulo2  = new ElementoFluxo("iniciopgconta2",ef, ef, elInicioPagtoTitulo11, "com.fensaro.oper.pos.MicInicioPagamentoTitulo");
				ElementoFluxo elInicioPagtoTitulo0  = new ElementoFluxo("initelevenda0", elInicioPagtoTitulo2,elInicioPagtoTitulo5, elInicioPagtoTitulo11, "com.fensaro.oper.pos.MicVerificaPeriodoCritico");
				elInicioPagtoTitulo9.setOpcaoDefault(elInicioPagtoTitulo0);
				eventoAux = new MacroOperacao(COD_EVENTO_INICIO_PAGAMENTO_TITULO, elInicioPagtoTitulo0, "Inicio de Pagamento de Conta");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}		

//-----------------------------------------------------------------------
// Pagamento de T\u00edtulos
//-----------------------------------------------------------------------
				final String COD_EVENTO_DA_EMISSAO_DE_TITULO = "3067";
				// Entry pgconta chooses the payment option. Default pays titles through
				// pgtitulos0, alternative one pays a single title through pgtitulo0, and
				// alternative two returns through pgtitulos97.
				CSIDebug.println("Montando o pagamento de Titulos...");
				ElementoFluxo elPagtoTitulos99  = new ElementoFluxo("pgtitulos99", ef, null ,null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elPagtoTitulos98  = new ElementoFluxo("pgtitulos98",elPagtoTitulos99, ef, null, "com.fensaro.oper.pos.MicExibeTelaPagamento");
				ElementoFluxo elPagtoTitulos97  = new ElementoFluxo("pgtitulos97", elPagtoTitulos98, ef, null, "com.fensaro.oper.pos.MicVoltaPagamento");
				// pgtitulos95 is terminal. Both alternatives return through pgtitulos97.
				ElementoFluxo elPagtoTitulos95  = new ElementoFluxo("pgtitulos95", ef, elPagtoTitulos97, elPagtoTitulos97, "com.fensaro.oper.pos.MicSubTotalizacaoPagamento");
				ElementoFluxo elPagtoTitulos94  = new ElementoFluxo("pgtitulos94", elPagtoTitulos95, elPagtoTitulos97, elPagtoTitulos97, "com.fensaro.oper.pos.MicFimPagamentoTitulos");
				ElementoFluxo elPagtoTitulos92 = new ElementoFluxo("pgtitulos92", elPagtoTitulos94, ef, elPagtoTitulos97, "com.fensaro.oper.pos.MicAutorizacao");
				// pgtitulos91 (MicNegociaJuros) runs MicAutorizacao on default and skips to
				// pgtitulos94 on alternative one.
				ElementoFluxo elPagtoTitulos91 = new ElementoFluxo("pgtitulos91", elPagtoTitulos92, elPagtoTitulos94, elPagtoTitulos97, "com.fensaro.oper.pos.MicNegociaJuros");
				// Back edge pgtitulos92 → pgtitulos91: alternative one of the authorization
				// returns to the interest step.
				elPagtoTitulos92.setAlternativaUm(elPagtoTitulos91);
				ElementoFluxo elPagtoTitulos3  = new ElementoFluxo("pgtitulos3", elPagtoTitulos91, elPagtoTitulos97, elPagtoTitulos97, "com.fensaro.oper.pos.MicExibeTitulos");
				ElementoFluxo elPagtoTitulos2  = new ElementoFluxo("pgtitulos2", elPagtoTitulos3, elPagtoTitulos97, elPagtoTitulos97, "com.fensaro.oper.pos.MicProcessaTitulosCliente");
				ElementoFluxo elPagtoTitulos1  = new ElementoFluxo("pgtitulos1", elPagtoTitulos2, elPagtoTitulos97, elPagtoTitulos97, "com.fensaro.oper.pos.MicConsultaCliente");
				ElementoFluxo elPagtoTitulos0  = new ElementoFluxo("pgtitulos0", elPagtoTitulos1, elPagtoTitulos97, elPagtoTitulos97, "com.fensaro.oper.pos.MicLeituraIdCliente");
				ElementoFluxo elPagtoTitulo4  = new ElementoFluxo("pgtitulo4",ef,  elPagtoTitulos97, elPagtoTitulos97, "com.fensaro.oper.pos.MicExibeTitulo");
				ElementoFluxo elPagtoTitulo3  = new ElementoFluxo("pgtitulo3", elPagtoTitulo4, ef ,elPagtoTitulos97, "com.fensaro.oper.pos.MicProcessaTitulosCliente");
				ElementoFluxo elPagtoTitulo2  = new ElementoFluxo("pgtitulo2", elPagtoTitulo3, elPagtoTitulos97 ,elPagtoTitulos97, "com.fensaro.oper.pos.MicConsultaCliente");
				// pgtitulo1 leaves the single-title loop on alternative one and joins the interest
				// step at pgtitulos91.
				ElementoFluxo elPagtoTitulo1  = new ElementoFluxo("pgtitulo1", elPagtoTitulo2, elPagtoTitulos91 ,elPagtoTitulos97, "com.fensaro.oper.pos.MicSolicitaNumeroTitulo");
				ElementoFluxo elPagtoTitulo0  = new ElementoFluxo("pgtitulo0", elPagtoTitulo1, elPagtoTitulos97 ,elPagtoTitulos97, "com.fensaro.oper.pos.MicLeituraIdCliente");
				// After a title is shown, the flow asks for another title number: pgtitulo1 →
				// pgtitulo2 → pgtitulo3 → pgtitulo4 → pgtitulo1.
				elPagtoTitulo4.setOpcaoDefault(elPagtoTitulo1);
				// Alternative one of processing, and of the query on the next line, asks for the
				// title number again.
				elPagtoTitulo3.setAlternativaUm(elPagtoTitulo1);
				elPagtoTitulo2.setAlternativaUm(elPagtoTitulo1);
				// Alternative two of the number prompt goes back to reading the client id.
				elPagtoTitulo1.setAlternativaDois(elPagtoTitulo0);
				ElementoFluxo elPagtoTitulo  = new ElementoFluxo("pgconta",elPagtoTitulos0, elPagtoTitulo0 ,elPagtoTitulos97, "com.fensaro.oper.pos.MicSolicitaOpcaoPagtoTitulos");
				eventoAux = new MacroOperacao(COD_EVENTO_DA_EMISSAO_DE_TITULO, elPagtoTitulo,"Pagamento de Conta");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}					
//-----------------------------------------------------------------------
// Volta de Pagamento de T\u00edtulo
//-----------------------------------------------------------------------		
				final String COD_EVENTO_VOLTA_PAGAMENTO_TITULO = "3069";
				CSIDebug.println("Volta de Pagamento de Conta");
				// Two steps: MicVoltaPagamento, then the available screen.
				ElementoFluxo elVoltaPagtoTitulo1 = new ElementoFluxo("vpgconta1",ef, ef, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo elVoltaPagtoTitulo0 = new ElementoFluxo("vpgconta0",elVoltaPagtoTitulo1, ef, null, "com.fensaro.oper.pos.MicVoltaPagamento");
				eventoAux = new MacroOperacao(COD_EVENTO_VOLTA_PAGAMENTO_TITULO, elVoltaPagtoTitulo0, "Volta de Pagamento de Conta");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}		
//-----------------------------------------------------------------------
// Totalizacao de Pagamento
//-----------------------------------------------------------------------							
				final String COD_EVENTO_TOTALIZACAO_DE_PAGAMENTO = "3076";
				// Mirrors the sale total (event 4009) for payments: totpag0 → totpag1 → totpag2 →
				// totpag3. Alternative two of totpag1 and totpag2 returns through totpag4.
				CSIDebug.println("Montando totalizacao de pagamento ");
				ElementoFluxo elTotalPagam5 = new ElementoFluxo("totpag5",ef, ef, null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elTotalPagam4 = new ElementoFluxo("totpag4",elTotalPagam5, elTotalPagam5, null, "com.fensaro.oper.pos.MicVoltaPagamento");
				ElementoFluxo elTotalPagam3 = new ElementoFluxo("totpag3",ef, null, null, "com.fensaro.oper.pos.MicExibeValorOutraMoeda");
				ElementoFluxo elTotalPagam2 = new ElementoFluxo("totpag2",elTotalPagam3,ef, elTotalPagam4, "com.fensaro.oper.pos.MicZeraTEF");
				ElementoFluxo elTotalPagam1 = new ElementoFluxo("totpag1",elTotalPagam2,ef, elTotalPagam4, "com.fensaro.oper.pos.MicTotalizacaoPagamento");
				ElementoFluxo elTotalPagam0 = new ElementoFluxo("totpag0",elTotalPagam1, ef, null, "com.fensaro.oper.pos.MicDesabilitaScanner");
				eventoAux = new MacroOperacao(COD_EVENTO_TOTALIZACAO_DE_PAGAMENTO, elTotalPagam0, "Totalizacao de Pagamento");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}		
//-----------------------------------------------------------------------
//			Desistencia de Totalizacao de Pagamento
//-----------------------------------------------------------------------								
				final String COD_EVENTO_DESISTENCIA_DE_TOTALIZACAO_DE_PAGAMENTO = "3077";
				CSIDebug.println("Montando desistencia de totalizacao de pagamento");
				// Two steps: MicVoltaPagamento, then MicExibeTelaPagamento.
				ElementoFluxo elDesTotalPagam2 = new ElementoFluxo("desTotalPagam2", ef,ef, null, "com.fensaro.oper.pos.MicExibeTelaPagamento");
				ElementoFluxo elDesTotalPagam1 = new ElementoFluxo("desTotalPagam1",elDesTotalPagam2, ef, null, "com.fensaro.oper.pos.MicVoltaPagamento");
				eventoAux = new MacroOperacao(COD_EVENTO_DESISTENCIA_DE_TOTALIZACAO_DE_PAGAMENTO, elDesTotalPagam1,"Desiste de Totalizacao de Pagamento");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
//-----------------------------------------------------------------------
// Cancelar Pagamento Atual
//-----------------------------------------------------------------------
				final String COD_EVENTO_CANCELA_PAGAMENTO_ATUAL  = "3078";
				CSIDebug.println("Cancela o cupom atual...");
				ElementoFluxo elCancPagtoAtual99 = new ElementoFluxo("cancPa99",ef, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elCancPagtoAtual98 = new ElementoFluxo("cancPa98",elCancPagtoAtual99,ef, null, "com.fensaro.oper.pos.MicExibeValorOutraMoeda");
				ElementoFluxo elCancPagtoAtual5 = new ElementoFluxo("cancPa5",ef, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
				// cancPa4 continues to the available screen on every outcome.
				ElementoFluxo elCancPagtoAtual4 = new ElementoFluxo("cancPa4",elCancPagtoAtual5, elCancPagtoAtual5, elCancPagtoAtual5, "com.fensaro.oper.pos.MicVoltaRecebimentoPagamento");
				ElementoFluxo elCancPagtoAtual3 = new ElementoFluxo("cancPa3",elCancPagtoAtual4, ef, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elCancPagtoAtual2 = new ElementoFluxo("cancPa2", elCancPagtoAtual3, elCancPagtoAtual98, elCancPagtoAtual98, "com.fensaro.oper.pos.MicAutorizacao");
				ElementoFluxo elCancPagtoAtual1 = new ElementoFluxo("cancPa1",elCancPagtoAtual2, ef, null, "com.fensaro.oper.pos.MicExibeTelaCancelamento");
				// Entry: MicConfirmaOperacao goes to cancPa1 on default and ends through cancPa98
				// on alternative two.
				ElementoFluxo elCancPagtoAtual0 = new ElementoFluxo("cancPa",elCancPagtoAtual1,ef, elCancPagtoAtual98, "com.fensaro.oper.pos.MicConfirmaOperacao");
				eventoAux = new MacroOperacao(COD_EVENTO_CANCELA_PAGAMENTO_ATUAL, elCancPagtoAtual0,"Cancelamento do Pagamento Atual");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}		
//-----------------------------------------------------------------------
// Pagamento Parcial
//-----------------------------------------------------------------------
				final String COD_EVENTO_PAGAMENTO_PARCIAL_DE_RECEBIMENTO  = "3079";
				CSIDebug.println("Montando recebimento parcial de pagamento ");
				ElementoFluxo elRecParcialPagam99 = new ElementoFluxo("recParcPgto99",ef, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elRecParcialPagam98 = new ElementoFluxo("recParcPgto98",elRecParcialPagam99, ef, null, "com.fensaro.oper.pos.MicExibeValorOutraMoeda");
				// After MicAutorizacao, partial receipt goes straight to the confirmation
				// dispatcher elDefineConfRec. Alternatives show the other-currency value.
				ElementoFluxo elRecParcialPagam2 = new ElementoFluxo("recParcPgto2",elDefineConfRec,elRecParcialPagam98, elRecParcialPagam98, "com.fensaro.oper.pos.MicInicioRecebimentoParcial");
				ElementoFluxo elRecParcialPagam1 = new ElementoFluxo("recParcPgto1",elRecParcialPagam2, elRecParcialPagam98, elRecParcialPagam98, "com.fensaro.oper.pos.MicAutorizacao");
				ElementoFluxo elRecParcialPagam0 = new ElementoFluxo("recParcPgto0",elRecParcialPagam1, ef, elRecParcialPagam98, "com.fensaro.oper.pos.MicConfirmaOperacao");
				eventoAux = new MacroOperacao(COD_EVENTO_PAGAMENTO_PARCIAL_DE_RECEBIMENTO, elRecParcialPagam0, "Recebimento Parcial de Pagamento");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}		
//-----------------------------------------------------------------------
// CONSULTA PEDIDOS NO VENDA ASSISTIDA
//-----------------------------------------------------------------------
				final String COD_EVENTO_CONSULTA_PEDIDO  = "3068";
				CSIDebug.println("Montando consulta por pedidos nos AVs...");
				ElementoFluxo elConsultaPedidos0 = new ElementoFluxo("cp0",ef, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
				// Every link of cp1 goes to cp0, so the pedido query always ends on the available
				// screen.
				ElementoFluxo elConsultaPedidos1 = new ElementoFluxo("cp1",elConsultaPedidos0, elConsultaPedidos0, elConsultaPedidos0, "com.fensaro.oper.pos.MicExibeConsultaPedidos");
				eventoAux = new MacroOperacao(COD_EVENTO_CONSULTA_PEDIDO, elConsultaPedidos1,"Consulta por pedidos");
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
//-----------------------------------------------------------------------
// REEMBOLSO
//-----------------------------------------------------------------------
				final String COD_EVENTO_REEMBOLSO  = "102";
				// Release loop as in other start events. On default, reembolso1 runs
				// MicAutorizacao with every link to reembolso3, then document and value reading,
				// validation, totals, drawer, voucher, transaction and transmission.
				CSIDebug.println("Reembolso...");
				ElementoFluxo elReembolso22  = new ElementoFluxo("reembolso22", ef, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elReembolso21  = new ElementoFluxo("reembolso21", elReembolso22, ef, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo elReembolso19  = new ElementoFluxo("reembolso19", ef, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elReembolso17  = new ElementoFluxo("reembolso17",elReembolso19, ef, elReembolso21, "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
				ElementoFluxo elReembolso15  = new ElementoFluxo("reembolso15",elReembolso17, elReembolso21, elReembolso21, "com.fensaro.oper.pos.MicAutorizacao");
				ElementoFluxo elReembolso13  = new ElementoFluxo("reembolso13", ef, ef, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo elReembolso12  = new ElementoFluxo("reembolso12", elReembolso13, ef, null, "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
				ElementoFluxo elReembolso11  = new ElementoFluxo("reembolso11", elReembolso12, ef, null, "com.fensaro.oper.pos.MicTransmiteTransacao");
				ElementoFluxo elReembolso101  = new ElementoFluxo("reembolso101", elReembolso11, ef, null, "com.fensaro.oper.pos.MicFimConfirmacaoRecebimento");
				ElementoFluxo elReembolso10  = new ElementoFluxo("reembolso10", elReembolso101, ef, null, "com.fensaro.oper.pos.MicFinalizaComprovante");
				ElementoFluxo elReembolso90  = new ElementoFluxo("reembolso90", elReembolso10, ef, null, "com.fensaro.oper.pos.MicCriaTransacaoPagamento");
				ElementoFluxo elReembolso9  = new ElementoFluxo("reembolso9", elReembolso90, ef, null, "com.fensaro.oper.pos.MicEmiteComprovanteReembolso");
				ElementoFluxo elReembolso81  = new ElementoFluxo("reembolso81", elReembolso9, ef, null, "com.fensaro.oper.pos.MicAbreComprovante");
				ElementoFluxo elReembolso80  = new ElementoFluxo("reembolso80", elReembolso81, ef, null, "com.fensaro.oper.pos.MicLiberaImpressoraComprovante");
				ElementoFluxo elReembolso8  = new ElementoFluxo("reembolso8", elReembolso80, ef, null, "com.fensaro.oper.pos.MicAbreGaveta");
				ElementoFluxo elReembolso60  = new ElementoFluxo("reembolso60", elReembolso8, ef, null, "com.fensaro.oper.pos.MicAtualizaInformacoesReembolso");
				ElementoFluxo elReembolso6  = new ElementoFluxo("reembolso6", elReembolso60, ef, null, "com.fensaro.oper.pos.MicAtualizacaoTotaisParaReembolso");
				ElementoFluxo elReembolso5  = new ElementoFluxo("reembolso5", elReembolso6, ef, null, "com.fensaro.oper.pos.MicValidaReembolso");
				ElementoFluxo elReembolso4  = new ElementoFluxo("reembolso4", elReembolso5, ef, null, "com.fensaro.oper.pos.MicLeituraValorPagamento");
				ElementoFluxo elReembolso3  = new ElementoFluxo("reembolso3", elReembolso4, ef, null, "com.fensaro.oper.pos.MicLeituraDocumentoReembolso");
				ElementoFluxo elReembolso1  = new ElementoFluxo("reembolso1", elReembolso3, elReembolso3, elReembolso3, "com.fensaro.oper.pos.MicAutorizacao");
				ElementoFluxo elReembolso0  = new ElementoFluxo("reembolso0", elReembolso1, elReembolso15, elReembolso21, "com.fensaro.oper.pos.MicVerificaPeriodoCritico");
				// Alternative one of the document read ends the flow through reembolso13.
				elReembolso3.setAlternativaUm(elReembolso13);
				// Either alternative of the value read returns to the document read.
				elReembolso4.setAlternativaUm(elReembolso3);
				elReembolso4.setAlternativaDois(elReembolso3);
				elReembolso19.setOpcaoDefault(elReembolso0);
				// The reimbursement parameter passes a null first key and null start and end
				// elements. The event's entry is reembolso0, not elInicio.
				parametro  = new ParametroMacroPlanoRecMoeda(false,
						"Reembolso", null,
						new ChaveInteira(27)
						,new ChaveString( MoedaSimples.COD_MOEDA_PADRAO), null, null);
				eventoAux = new MacroOperacao(COD_EVENTO_REEMBOLSO, elReembolso0, parametro, 15);
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
				
//-----------------------------------------------------------------------
// Plano Financiamento
//-----------------------------------------------------------------------
				CSIDebug.println("Montando Financiamento");
				// The financing form is stored like the other receipt forms, with a null first
				// key.
				parametro  = new ParametroMacroPlanoRecMoeda(false,
						"Recebimento Financiamento", null, new ChaveInteira(10)
						,new ChaveString( MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
				final String COD_EVENTO_DA_VENDA_FINANCIADA  = "3027";
				eventoAux = new MacroOperacao(COD_EVENTO_DA_VENDA_FINANCIADA, elInicio, parametro, 15);
				try {
					MacroOperacao macro = (MacroOperacao)cadastroEventos.busca((ChaveString)((Eventos) eventoAux).getChave());
					cadastroEventos.atualiza(eventoAux);
					CSIDebug.println(new StringBuffer().append("Atualizei o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(eventoAux);
					CSIDebug.println(new StringBuffer().append("Inclui o evento ").append(((Eventos) eventoAux).getChaveString()).toString());
				}
				((Eventos) eventoAux).setPrecisaLimite(false);
//-----------------------------------------------------------------------
				getConcentrador().getCadastroBancoOperacoes().commitTransaction();
			} catch (Exception e) {
				// Any exception from the inner block lands here, including failures of busca,
				// atualiza, inclui, exclui and the helper chains.
				CSIDebug.println(e);
				CSIDebug.println(new StringBuffer().append("excecao:").append(e).toString());
				e.printStackTrace();
				// The caller receives a fixed message. The details of e appear only in the debug
				// log and in the stack trace printed above.
				throw new ExcecaoErroCAD(new ExcecaoLocal("Construcao das macro operacoes invalida"));
			}
		} catch (ExcecaoCADFatal e) {
			// Handles an ExcecaoCADFatal from obtaining the registry and passes it on wrapped in
			// ExcecaoErroCAD.
			CSIDebug.println(e);
			throw new ExcecaoErroCAD(e);
		}
		// Printed only when neither handler threw, that is after the commit.
		CSIDebug.println("#### InstaladorBaseDadosPDVLC.instalarMacroOperacoes() ##FIM##");
	}



}
