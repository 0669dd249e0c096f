/*
 * Seeds the point-of-sale configuration: the PDV states, the transitions that pair a state with an
 * event, the keys and the transitions each key carries, and the macro operations attached to
 * payment forms and plans. instalarBase runs the steps in dependency order: instalarEstados stores
 * the states by name, instalarEstadoMacroOperacoes reads them back and stores the transitions, and
 * instalarTeclas looks those transitions up again and attaches them to the keys that criarTeclas
 * builds. insereMacForma then links macro operations to payment forms and plans. Each of these
 * steps opens its own transaction and commits it at its end, and each one updates or skips records
 * that already exist, so the sequence can be run again over an installed base. Keys are addressed
 * only by their position in the array criarTeclas returns, so that order is a contract between the
 * two methods.
 */
package com.fensaro.services.installComponent.dpm;
import com.fensaro.services.installComponent.InstaladorBaseOperacoesPDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;
import java.util.Enumeration;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaFuncao;
import com.fensaro.info.acessibilidade.AcessibilidadeComLimite;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.tiposGerais.CadastroEstadosPDV;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;

/**
 * Declares the constant names for the payment form and payment plan receiving
 * settings used by the DPM installer.
 */
public class InstaladorBaseOperacoesPDVDPM extends InstaladorBaseOperacoesPDV {
	
	/**
	 * Each constant's value is exactly its own name. The names follow the parameter keys that
	 * insereMacForma reads through ParametrosGeraisPDV.getDescricao, with one FORMA and one PLANO
	 * key per payment kind. For example, DINHEIRO_FORMA_RECEBIMENTO names the parameter for the
	 * cash form and DINHEIRO_PLANO_RECEBIMENTO the one for the cash plan.
	 */
	private static final String DINHEIRO_FORMA_RECEBIMENTO = "DINHEIRO_FORMA_RECEBIMENTO";
	private static final String DINHEIRO_PLANO_RECEBIMENTO = "DINHEIRO_PLANO_RECEBIMENTO";
	private static final String BONIFICACAO_FORMA_RECEBIMENTO = "BONIFICACAO_FORMA_RECEBIMENTO";
	private static final String BONIFICACAO_PLANO_RECEBIMENTO = "BONIFICACAO_PLANO_RECEBIMENTO";
	/**
	 * In insereMacForma, the cheque and CHEQUE_PRE form parameters both receive macro key 029;
	 * when their parameter cannot be parsed they fall back to forms 2 and 7.
	 */
	private static final String CHEQUE_FORMA_RECEBIMENTO = "CHEQUE_FORMA_RECEBIMENTO";
	private static final String CHEQUE_PLANO_RECEBIMENTO = "CHEQUE_PLANO_RECEBIMENTO";
	private static final String CHEQUE_PRE_FORMA_RECEBIMENTO = "CHEQUE_PRE_FORMA_RECEBIMENTO";
	private static final String CHEQUE_PRE_PLANO_RECEBIMENTO = "CHEQUE_PRE_PLANO_RECEBIMENTO";
	/**
	 * In insereMacForma, the TEF credit and TEF debit form parameters receive macro keys 042 and
	 * 041, with fallback forms 11 and 9.
	 */
	private static final String TEF_CREDITO_FORMA_RECEBIMENTO = "TEF_CREDITO_FORMA_RECEBIMENTO";
	private static final String TEF_CREDITO_PLANO_RECEBIMENTO = "TEF_CREDITO_PLANO_RECEBIMENTO";
	private static final String TEF_DEBITO_FORMA_RECEBIMENTO = "TEF_DEBITO_FORMA_RECEBIMENTO";
	private static final String TEF_DEBITO_PLANO_RECEBIMENTO = "TEF_DEBITO_PLANO_RECEBIMENTO";
	private static final String TEF_PRE_FORMA_RECEBIMENTO = "TEF_PRE_FORMA_RECEBIMENTO";
	private static final String TEF_PRE_PLANO_RECEBIMENTO = "TEF_PRE_PLANO_RECEBIMENTO";
	private static final String CARTAO_OFF_FORMA_RECEBIMENTO = "CARTAO_OFF_FORMA_RECEBIMENTO";
	private static final String CARTAO_OFF_PLANO_RECEBIMENTO = "CARTAO_OFF_PLANO_RECEBIMENTO";
	/**
	 * insereMacForma reads the OFF and ON convenio form parameters separately, but both get macro
	 * key 069 and both fall back to form 6.
	 */
	private static final String CONVENIO_OFF_FORMA_RECEBIMENTO = "CONVENIO_OFF_FORMA_RECEBIMENTO";
	private static final String CONVENIO_OFF_PLANO_RECEBIMENTO = "CONVENIO_OFF_PLANO_RECEBIMENTO";
	private static final String CONVENIO_ON_FORMA_RECEBIMENTO  = "CONVENIO_ON_FORMA_RECEBIMENTO";
	private static final String CONVENIO_ON_PLANO_RECEBIMENTO = "CONVENIO_ON_PLANO_RECEBIMENTO";
	/**
	 * The TROCA and CUPOM form parameters get the same macro key 027 as the cash form and fall
	 * back to forms 25 and 4.
	 */
	private static final String TROCA_FORMA_RECEBIMENTO = "TROCA_FORMA_RECEBIMENTO";
	private static final String TROCA_PLANO_RECEBIMENTO = "TROCA_PLANO_RECEBIMENTO";
	private static final String CUPOM_FORMA_RECEBIMENTO = "CUPOM_FORMA_RECEBIMENTO";
	private static final String CUPOM_PLANO_RECEBIMENTO = "CUPOM_PLANO_RECEBIMENTO";
	/**
	 * FINANCIAMENTO_FORMA_RECEBIMENTO gets macro key 045 with fallback form 10. Of the PLANO
	 * parameters, insereMacForma reads only DINHEIRO_PLANO_RECEBIMENTO and
	 * CHEQUE_PLANO_RECEBIMENTO.
	 */
	private static final String FINANCIAMENTO_FORMA_RECEBIMENTO = "FINANCIAMENTO_FORMA_RECEBIMENTO";
	private static final String FINANCIAMENTO_PLANO_RECEBIMENTO = "FINANCIAMENTO_PLANO_RECEBIMENTO";
	
	

/**
 * Installs the PDV keys: builds the PDV states, looks up their macro operations,
 * links them to the keys and saves the keys to the database.
 */
public void instalarTeclas() throws
		ExcecaoErroCAD {
		CSIDebug.println("Instalando teclas do PDV...");
		// criarTeclas returns 52 keys in a fixed order, and every t[n] below depends on it: t[0]
		// is ENTRA, t[1] VOLTA, t[2] TOTAL, t[3] DINHEIRO, t[21] SUBTOTAL, t[22] TEFDEBITO, and so
		// on. Reordering or inserting keys there would attach transitions to the wrong keys with
		// no error raised. The call is outside the try, so an ExcecaoErroCAD from it leaves this
		// method before any transaction is opened.
		Tecla[] t = criarTeclas();
	
		try {		
			// cemo supplies the transitions stored by instalarEstadoMacroOperacoes, and cTecla
			// receives the finished keys at the end. Both come from the same concentrator whose
			// operations bank opens the transaction below.
			CadastroEstadosMacroOperacoes cemo =	getConcentrador()
							.getCadastroEstadosMacroOperacoes();
			CadastroTecla cTecla =	getConcentrador().getCadastroTecla();

			// Iniciando uma transação
			getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);

			// These states are built here instead of being read from the registry. They serve only
			// as the state half of the ChaveEstadoMacroOperacao keys passed to cemo.busca. Their
			// names therefore have to be the same strings that instalarEstados stores and
			// instalarEstadoMacroOperacoes reads back, such as FECHADO, DISPONIVEL and VENDA.
			EstadoPDV fechado = new EstadoPDV("FECHADO", MensagensPDV.getDescricao("PDV18"), "");
			EstadoPDV fechParcial = new EstadoPDV("FECHADO_PARCIAL", MensagensPDV.getDescricao("PDV17"), "");
			EstadoPDV disponivel = new EstadoPDV("DISPONIVEL", MensagensPDV.getDescricao("PDV16"), "");
			EstadoPDV pausa = new EstadoPDV("PAUSA", MensagensPDV.getDescricao("PDV33"), "");
			// CONSULTA_DISPONIVEL and CONSULTA_VENDA share their description and third argument
			// and differ only by name, which is what keeps their lookups apart.
			EstadoPDV consultaDisponivel = new EstadoPDV("CONSULTA_DISPONIVEL", MensagensPDV.getDescricao("ENOP66"), "ZZZZZZZZZZZZZZ");
			EstadoPDV consultaVenda = new EstadoPDV("CONSULTA_VENDA", MensagensPDV.getDescricao("ENOP66"), "ZZZZZZZZZZZZZZ");
			EstadoPDV venda = new EstadoPDV("VENDA", MensagensPDV.getDescricao("PDV07"), "ZZZZZZZZZZZZZZ");
			EstadoPDV subtotal = new EstadoPDV("SUBTOTAL", MensagensPDV.getDescricao("SUB01"), "");
			// RECEBIMENTO is the state in which most payment events are looked up below, one per
			// payment key. Several of the same events are looked up again in the other receiving
			// states.
			EstadoPDV receb = new EstadoPDV("RECEBIMENTO", MensagensPDV.getDescricao("ENOP08"), "");
			EstadoPDV cancelamento =  new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM", 
						MensagensPDV.getDescricao("PDV32"), "ZZZZZZZZZZZZZZ"); 
			EstadoPDV vendaResgate = new EstadoPDV("RESGATE_VENDA", "", "");
			// pedidos and subtPed form the RESGATE_PEDIDO flow. resgatePedidoSdi and subtPedSdi
			// repeat it with the same event keys, so only the state inside each key tells the two
			// sets of lookups apart.
			EstadoPDV	pedidos = new EstadoPDV("RESGATE_PEDIDO", MensagensPDV.getDescricao("ENVRP16"),"ZZZZZZZZ");
			EstadoPDV	subtPed =	new EstadoPDV("SUBTOTAL_PEDIDOS", MensagensPDV.getDescricao("SUB01"),""); 
			new EstadoPDV("ESTADO_CANCELAMENTO_PEDIDO", MensagensPDV.getDescricao("PDV32"),"ZZZZZZZZZZZZZZ");		
			// receberCredDig is the receiving state entered from DISPONIVEL on event 5028, which
			// is attached to CREDITO_DIGITAL (t[45]). The cod* lookups below fetch the events
			// stored for it.
			EstadoPDV	receberCredDig = new EstadoPDV("RECEB_CREDITO_DIGITAL", MensagensPDV.getDescricao("ENOP08"),""); 
			EstadoPDV	resgatePedidoSdi =	new EstadoPDV("RESGATE_PEDIDO_SDI", MensagensPDV.getDescricao("ENVRP16"),"ZZZZZZZZ");
			EstadoPDV	subtPedSdi =	new EstadoPDV("SUBTOTAL_PEDIDOS_SDI", MensagensPDV.getDescricao("SUB01"),"");
			// receberPagtoConta is entered from DISPONIVEL on event 5080, which is attached to
			// TELEVENDA (t[47]). Its events are fetched as cb01 to cb07.
			EstadoPDV receberPagtoConta = new EstadoPDV("RECEB_PAGAMENTO_CONTA", MensagensPDV.getDescricao("ENOP08"), "");
			// pagtoTitulo, estadoRecebimentoPagtoTitulo and estadoSubtotalPagtoTitulo make up the
			// PAGAMENTO_TITULO flow. It is entered on event 3066 from DISPONIVEL, which goes to
			// PAGTO_CONTA (t[50]), and its transitions are fetched as cod1 to cod15.
			EstadoPDV	pagtoTitulo = new EstadoPDV("PAGAMENTO_TITULO", MensagensPDV.getDescricao("PDV309"),"ZZZZZZZZZZ");
			EstadoPDV estadoRecebimentoPagtoTitulo = new EstadoPDV("RECEBIMENTO_PAGTO_TITULO", MensagensPDV.getDescricao("ENOP08"), "");
			EstadoPDV estadoSubtotalPagtoTitulo = new EstadoPDV("SUBTOT_PAGTO_TITULO", MensagensPDV.getDescricao("SUB01"),"");
			new EstadoPDV("CANC_PAGTO_TITULO", MensagensPDV.getDescricao("PDV309"),"ZZZZZZZZZZ");
			// pagtoCreditoDebito and recPagtoCredDeb are the PAGTO_CREDIARIO and
			// REC_PAGTO_CREDIARIO states. PAGTO_CREDIARIO is entered on event 2066 from
			// DISPONIVEL, which goes to FINANCIAMENTO (t[49]), and their transitions are fetched
			// as codX1 to codX26.
			EstadoPDV pagtoCreditoDebito = 
							new EstadoPDV("PAGTO_CREDIARIO", MensagensPDV.getDescricao("PDV378"),"");
			EstadoPDV recPagtoCredDeb = 
							new EstadoPDV("REC_PAGTO_CREDIARIO", MensagensPDV.getDescricao("ENOP08"),"Z.ZZZ.ZZ9,99");
			
			
			
			CSIDebug.println("Recuperando os estadosMacroOperacoes da base");
			// Each busca fetches the transition stored for one state and one event key; here that
			// is FECHADO with 5000. busca reports an absent pair with ExcecaoObjetoInexistente,
			// which is how the save loop of instalarEstadoMacroOperacoes detects new entries, and
			// no catch inside this block handles it. Every pair looked up here therefore needs a
			// row in that method's table, and instalarBase runs that method first.
			EstadoMacroOperacao est1 = cemo
					.busca(new ChaveEstadoMacroOperacao(fechado, "5000"));
			CSIDebug.println("Recuperei est1");
			EstadoMacroOperacao est2 = cemo
					.busca(new ChaveEstadoMacroOperacao(fechParcial, "5001"));
			CSIDebug.println("Recuperei est2");

			// est9 (DISPONIVEL, 5002) goes to FX (t[6]) and est10 (FECHADO_PARCIAL, 5003) goes to
			// FZ (t[7]). est2 above also starts from FECHADO_PARCIAL but with 5001, and goes to
			// REABERTURA (t[8]). In the stored table these are the moves among FECHADO,
			// FECHADO_PARCIAL and DISPONIVEL, and every one of them requires authorisation.
			EstadoMacroOperacao est9 = cemo.busca(new ChaveEstadoMacroOperacao(
					disponivel, "5002"));
			CSIDebug.println("Recuperei est9");
			EstadoMacroOperacao est10 = cemo
					.busca(new ChaveEstadoMacroOperacao(fechParcial, "5003"));
			CSIDebug.println("Recuperei est10");
			// est11 is DISPONIVEL with 5004, the entry into VENDA that needs no authorisation; it
			// is attached to ENTRA (t[0]).
			EstadoMacroOperacao est11 = cemo.busca(new ChaveEstadoMacroOperacao(
					disponivel, "5004"));
			CSIDebug.println("Recuperei est3");

			// est3 (VENDA, 5005) goes to both ENTRA and SCANNER (t[0] and t[4]), and est4 (VENDA,
			// 5006) goes to REPETE (t[17]). Both are VENDA-to-VENDA entries that require
			// authorisation.
			EstadoMacroOperacao est3 = cemo.busca(new ChaveEstadoMacroOperacao(
					venda, "5005"));
			CSIDebug.println("Recuperei est4");
			EstadoMacroOperacao est4 = cemo.busca(new ChaveEstadoMacroOperacao(
					venda, "5006"));
			CSIDebug.println("Recuperei est22");
			// est22 (DISPONIVEL, 5070) enters RESGATE_PEDIDO and est41_1 (VENDA, 5071.2) stays in
			// VENDA; both go to the RESGATE_PEDIDO key t[41]. The key string 5071.2 is distinct
			// from 5071, so it finds a different stored entry from est41.
			EstadoMacroOperacao est22 = cemo.busca(new ChaveEstadoMacroOperacao(
					disponivel, "5070"));
			CSIDebug.println("Recuperei est119");
			// est41, est5, est6, est42 and est43 make up the RESGATE_PEDIDO flow. 5071 stays in
			// RESGATE_PEDIDO, 5008 moves to SUBTOTAL_PEDIDOS, 5009 goes on to RECEBIMENTO, 5072
			// returns to DISPONIVEL, and 5011 takes SUBTOTAL_PEDIDOS back to RESGATE_PEDIDO. The
			// VENDA flow uses the same event numbers; the state in the key keeps the lookups
			// apart.
			EstadoMacroOperacao est41 = cemo.busca(new ChaveEstadoMacroOperacao(
					pedidos, "5071"));
			CSIDebug.println("Recuperei est120");
			EstadoMacroOperacao est41_1 = cemo.busca(new ChaveEstadoMacroOperacao(
					venda, "5071.2"));
			CSIDebug.println("Recuperei est120_1");
			EstadoMacroOperacao est5 = cemo.busca(new ChaveEstadoMacroOperacao(
					pedidos, "5008"));
			CSIDebug.println("Recuperei est05");
			EstadoMacroOperacao est6 = cemo.busca(new ChaveEstadoMacroOperacao(
					subtPed, "5009"));
			CSIDebug.println("Recuperei est122");
	
			EstadoMacroOperacao	est42 = cemo.busca(new ChaveEstadoMacroOperacao(
					pedidos, "5072"));
			CSIDebug.println("Recuperei est121");
			EstadoMacroOperacao est43 = cemo.busca(new ChaveEstadoMacroOperacao(
					subtPed, "5011"));
			CSIDebug.println("Recuperei est130");
			
			// esc01 to esc06 fetch the SDI variant. 5082 enters RESGATE_PEDIDO_SDI from
			// DISPONIVEL, and the entries for 5071, 5072, 5008, 5009 and 5011 use the SDI states.
			// In the stored table, 5071 takes RESGATE_PEDIDO_SDI straight to RECEBIMENTO while
			// RESGATE_PEDIDO stays put on it, so the same event can lead to different next states.
			EstadoMacroOperacao esc01 = cemo.busca(new ChaveEstadoMacroOperacao(
					disponivel, "5082"));
			CSIDebug.println("Recuperei est123");
			EstadoMacroOperacao esc02 = cemo.busca(new ChaveEstadoMacroOperacao(
					resgatePedidoSdi, "5071"));
			CSIDebug.println("Recuperei est124");
			EstadoMacroOperacao esc04 = cemo.busca(new ChaveEstadoMacroOperacao(
					resgatePedidoSdi, "5072"));
			CSIDebug.println("Recuperei est125");
			EstadoMacroOperacao esc03 = cemo.busca(new ChaveEstadoMacroOperacao(
					resgatePedidoSdi, "5008"));
			CSIDebug.println("Recuperei est126");
			EstadoMacroOperacao esc05 = cemo.busca(new ChaveEstadoMacroOperacao(
					subtPedSdi, "5009"));
			CSIDebug.println("Recuperei est127");
			EstadoMacroOperacao esc06 = cemo.busca(new ChaveEstadoMacroOperacao(
					subtPedSdi, "5011"));
			CSIDebug.println("Recuperei est128");
	
			// est16 (VENDA, 5007), est7 (VENDA, 5008), est8 (SUBTOTAL, 5009) and est15 (VENDA,
			// 5010) are the core sale moves. Traced through the stored table and the links below:
			// 5008 takes VENDA to SUBTOTAL on TOTAL or SUBTOTAL, 5009 takes SUBTOTAL to
			// RECEBIMENTO on TOTAL only, and 5010 returns VENDA to DISPONIVEL on VOLTA.
			EstadoMacroOperacao est16 = cemo.busca(new ChaveEstadoMacroOperacao(
					venda, "5007"));
			CSIDebug.println("Recuperei est11");
			EstadoMacroOperacao est7 = cemo.busca(new ChaveEstadoMacroOperacao(
					venda, "5008"));
			CSIDebug.println("Recuperei est5");
			EstadoMacroOperacao est8 = cemo.busca(new ChaveEstadoMacroOperacao(
					subtotal, "5009"));
			CSIDebug.println("Recuperei est6");
			EstadoMacroOperacao est15 = cemo.busca(new ChaveEstadoMacroOperacao(
					venda, "5010"));
			CSIDebug.println("Recuperei est12");
			// estResg1 to estResg3 cover RESGATE_VENDA. 5076 enters it from DISPONIVEL on
			// TECLA_RESGATE_VENDA (t[42]), 5077 moves on to VENDA on ENTRA, and 5078 returns to
			// DISPONIVEL on VOLTA.
			EstadoMacroOperacao estResg1 = cemo.busca(new ChaveEstadoMacroOperacao(
					disponivel, "5076"));
			CSIDebug.println("Recuperei estResg1");
			EstadoMacroOperacao estResg2 = cemo.busca(new ChaveEstadoMacroOperacao(
					vendaResgate, "5077"));
			CSIDebug.println("Recuperei estResg2");
			EstadoMacroOperacao estResg3 = cemo.busca(new ChaveEstadoMacroOperacao(
					vendaResgate, "5078"));
			CSIDebug.println("Recuperei estResg3");

	
			// est17 (SUBTOTAL, 5011) takes SUBTOTAL back to VENDA and is attached to VOLTA (t[1]).
			EstadoMacroOperacao est17 = cemo.busca(new ChaveEstadoMacroOperacao(
					subtotal, "5011"));
			CSIDebug.println("Recuperei est13");
			// The RECEBIMENTO lookups, with the key each event is attached to below: 5012 VOLTA,
			// 5016 REPETE, 5013 DINHEIRO, 5014 CHEQUE, 5015 CHEQUEPRE, 5021 TEFDEBITO, 5022
			// TEFCREDITO, 5017 CONVENIO, 5019 CONVENIO_ON_LINE, 5067 TICKET_ON_LINE, 5023
			// CARTAO_OFF, 5093 DEVOLUCAO, 5094 TECLA_FORMA_PLANO, 5081 FINANCIAMENTO and 2026
			// TEFPRE. In the stored table, 5012 and 5016 keep RECEBIMENTO; the others lead to
			// DISPONIVEL and require authorisation.
			EstadoMacroOperacao est18 = cemo.busca(new ChaveEstadoMacroOperacao(
					receb, "5012"));
			CSIDebug.println("Recuperei est18");
			EstadoMacroOperacao est19 = cemo.busca(new ChaveEstadoMacroOperacao(
					receb, "5016"));
			CSIDebug.println("Recuperei est95");
			EstadoMacroOperacao est20 = cemo.busca(new ChaveEstadoMacroOperacao(
					receb, "5013"));
			CSIDebug.println("Recuperei est7");
			EstadoMacroOperacao est21 = cemo.busca(new ChaveEstadoMacroOperacao(
					receb, "5014"));
			CSIDebug.println("Recuperei est14");
			EstadoMacroOperacao est22t = cemo.busca(new ChaveEstadoMacroOperacao(
					receb, "5015"));
			CSIDebug.println("Recuperei est15");
			EstadoMacroOperacao estt55 = cemo.busca(new ChaveEstadoMacroOperacao(
					receb, "5021"));
			CSIDebug.println("Recuperei est31");
			EstadoMacroOperacao est22b = cemo.busca(new ChaveEstadoMacroOperacao(
					receb, "5022"));
			CSIDebug.println("Recuperei est32");
			EstadoMacroOperacao est22l = cemo.busca(new ChaveEstadoMacroOperacao(
					receb, "5017"));
			CSIDebug.println("Recuperei est34");
			EstadoMacroOperacao est22ch = cemo.busca(new ChaveEstadoMacroOperacao(
					receb, "5019"));
			CSIDebug.println("Recuperei est35");
			EstadoMacroOperacao est22cheq = cemo.busca(new ChaveEstadoMacroOperacao(
					receb, "5067"));
			CSIDebug.println("Recuperei est36");
			EstadoMacroOperacao est23 = cemo.busca(new ChaveEstadoMacroOperacao(
					receb, "5023"));
			CSIDebug.println("Recuperei est109");
			EstadoMacroOperacao	est239 = cemo.busca(new ChaveEstadoMacroOperacao(
					receb, "5093"));
			CSIDebug.println("Recuperei est20");
			EstadoMacroOperacao	est229 = cemo.busca(new ChaveEstadoMacroOperacao(
					receb, "5094"));
			CSIDebug.println("Recuperei est21");
			EstadoMacroOperacao	est22o = cemo.busca(new ChaveEstadoMacroOperacao(
					receb, "5081"));
			CSIDebug.println("Recuperei est16");
			EstadoMacroOperacao est25 = cemo.busca(new ChaveEstadoMacroOperacao(
					receb, "2026"));
			CSIDebug.println("Recuperei est8");
			// 5056 is looked up in three states, DISPONIVEL, FECHADO_PARCIAL and FECHADO, and all
			// three entries go to CARREGA_ARQUIVO (t[20]). Each stored entry keeps its own state,
			// so that key carries one entry per state.
			EstadoMacroOperacao	est28m = cemo.busca(new ChaveEstadoMacroOperacao(
					disponivel, "5056"));
			CSIDebug.println("Recuperei est30");
			EstadoMacroOperacao	est28f9 = cemo.busca(new ChaveEstadoMacroOperacao(
					fechParcial, "5056"));
			CSIDebug.println("Recuperei est66");
			EstadoMacroOperacao	est28f8 = cemo.busca(new ChaveEstadoMacroOperacao(
					fechado, "5056"));
			CSIDebug.println("Recuperei est67");
			// 5057, 5058 and 5059 are looked up the same way across the closed and available
			// states and go to UPLOAD_BASE (t[29]), CARREGA_BASE_AUTO (t[32]) and PROCESSA_LOTE
			// (t[35]). 5059 also has entries for PAUSA and CONSULTA_DISPONIVEL. In the stored
			// table all of these keep the PDV in its current state, and none of them is marked as
			// needing authorisation.
			EstadoMacroOperacao	estCancel1 = cemo.busca(new ChaveEstadoMacroOperacao(
					fechado, "5057"));
			CSIDebug.println("Recuperei est51");
			EstadoMacroOperacao	estCancel2 = cemo.busca(new ChaveEstadoMacroOperacao(
					fechParcial, "5057"));
			CSIDebug.println("Recuperei est52");
			EstadoMacroOperacao	estCancel3 = cemo.busca(new ChaveEstadoMacroOperacao(
					disponivel, "5057"));
			CSIDebug.println("Recuperei est53");
			EstadoMacroOperacao	estCancel4 = cemo.busca(new ChaveEstadoMacroOperacao(
					disponivel, "5058"));
			CSIDebug.println("Recuperei est33");
			EstadoMacroOperacao	estCance0 = cemo.busca(new ChaveEstadoMacroOperacao(
					fechParcial, "5058"));
			CSIDebug.println("Recuperei est59");
			EstadoMacroOperacao	estCanceFech = cemo.busca(new ChaveEstadoMacroOperacao(
					fechado, "5058"));
			CSIDebug.println("Recuperei est58");
			EstadoMacroOperacao	estCance01 = cemo.busca(new ChaveEstadoMacroOperacao(
					fechado, "5059"));
			CSIDebug.println("Recuperei est37");
			EstadoMacroOperacao	estCancel5 = cemo.busca(new ChaveEstadoMacroOperacao(
					fechParcial, "5059"));
			CSIDebug.println("Recuperei est38");
			EstadoMacroOperacao	estCancel6 = cemo.busca(new ChaveEstadoMacroOperacao(
					disponivel, "5059"));
			CSIDebug.println("Recuperei est39");
			EstadoMacroOperacao	estCancelPausa = cemo.busca(new ChaveEstadoMacroOperacao(
					pausa, "5059"));
			CSIDebug.println("Recuperei est40");
			EstadoMacroOperacao estConsulCanc= cemo.busca(new ChaveEstadoMacroOperacao(
					consultaDisponivel, "5059"));
			CSIDebug.println("Recuperei est172");
			// estCancel7 (DISPONIVEL, 5040) goes to EMITE_LEITURA (t[30]); its stored entry stays
			// in DISPONIVEL and requires authorisation.
			EstadoMacroOperacao	estCancel7 = cemo.busca(new ChaveEstadoMacroOperacao(
					disponivel, "5040"));
			CSIDebug.println("Recuperei est54");
			// estEntrada1 (VENDA, 5041) and est107 (RECEBIMENTO, 5042) both go to DESCONTO_VENDA
			// (t[27]), so that key has one entry while selling and one while receiving. Both
			// entries keep their state and require authorisation.
			EstadoMacroOperacao	estEntrada1 = cemo.busca(new ChaveEstadoMacroOperacao(
					venda, "5041"));
			CSIDebug.println("Recuperei est43");
			EstadoMacroOperacao	est107 = cemo.busca(new ChaveEstadoMacroOperacao(
					receb, "5042"));
			CSIDebug.println("Recuperei est44");
			// estEntrada3Menu (VENDA, 5043) leads into CANCELAMENTO_QUALQUER_ITEM and goes to both
			// CANCELA_ITEM and CANCELA_QUALQUER_ITEM (t[19] and t[28]). Inside that state, 5044 on
			// VOLTA and 5045 on ENTRA return to VENDA, while 5007 on X stays put.
			EstadoMacroOperacao	estEntrada3Menu = cemo.busca(new ChaveEstadoMacroOperacao(
					venda, "5043"));
			CSIDebug.println("Recuperei est47");
			EstadoMacroOperacao	estEntrada3 = cemo.busca(new ChaveEstadoMacroOperacao(
					cancelamento, "5044"));
			CSIDebug.println("Recuperei est48");
			EstadoMacroOperacao	estCancel3_0 = cemo.busca(new ChaveEstadoMacroOperacao(
					cancelamento, "5007"));
			CSIDebug.println("Recuperei est49");
			EstadoMacroOperacao	estCancel3_1 = cemo.busca(new ChaveEstadoMacroOperacao(
					cancelamento, "5045"));
			CSIDebug.println("Recuperei est50");
			// estCancel0 (DISPONIVEL, 5046) and estCancel2_0 (RECEBIMENTO, 5047) also go to both
			// cancel keys. In the stored table, 5047 ends in DISPONIVEL, and both entries require
			// authorisation.
			EstadoMacroOperacao	estCancel0 = cemo.busca(new ChaveEstadoMacroOperacao(
					disponivel, "5046"));
			CSIDebug.println("Recuperei est45");
			EstadoMacroOperacao	estCancel2_0 = cemo.busca(new ChaveEstadoMacroOperacao(
					receb, "5047"));
			CSIDebug.println("Recuperei est46");		
			// The CONSULTA lookups: 5048 from DISPONIVEL or VENDA goes to CONSULTA ITEM (t[18])
			// and enters CONSULTA_DISPONIVEL or CONSULTA_VENDA. 5049 and 5051 leave those states
			// on ENTRA, 5050 and 5052 leave them on VOLTA, and 5053 on X stays inside either one.
			EstadoMacroOperacao	est26_0 = cemo.busca(new ChaveEstadoMacroOperacao(
					consultaDisponivel, "5049"));
			CSIDebug.println("Recuperei est23");
			EstadoMacroOperacao	est27_0 = cemo.busca(new ChaveEstadoMacroOperacao(
					disponivel, "5048"));
			CSIDebug.println("Recuperei est25");
			EstadoMacroOperacao	est27_1 = cemo.busca(new ChaveEstadoMacroOperacao(
					venda, "5048"));
			CSIDebug.println("Recuperei est26");
			EstadoMacroOperacao	est27_2 = cemo.busca(new ChaveEstadoMacroOperacao(
					consultaVenda, "5051"));
			CSIDebug.println("Recuperei est27");
			EstadoMacroOperacao	est28_0 = cemo.busca(new ChaveEstadoMacroOperacao(
					consultaDisponivel, "5050"));
			CSIDebug.println("Recuperei est28");
			EstadoMacroOperacao	est29_0 = cemo.busca(new ChaveEstadoMacroOperacao(
					consultaVenda, "5052"));
			CSIDebug.println("Recuperei est29");
			EstadoMacroOperacao	esttemp = cemo.busca(new ChaveEstadoMacroOperacao(
					consultaDisponivel, "5053"));
			CSIDebug.println("Recuperei est96");
			EstadoMacroOperacao	esttemp2 = cemo.busca(new ChaveEstadoMacroOperacao(
					consultaVenda, "5053"));
			CSIDebug.println("Recuperei est97");
	
			// est1XX_1 (DISPONIVEL, 5054) goes to DINHEIRO, est1XX_2 (VENDA, 5027) to
			// VENDA_VENDEDOR (t[33]) and est1XX_3 (DISPONIVEL, 5055) to SANGRIA (t[34]). Of the
			// three, only 5027 needs no authorisation in the stored table.
			EstadoMacroOperacao	est1XX_1 = cemo.busca(new ChaveEstadoMacroOperacao(
					disponivel, "5054"));
			CSIDebug.println("Recuperei est65");
			EstadoMacroOperacao	est1XX_2 = cemo.busca(new ChaveEstadoMacroOperacao(
					venda, "5027"));
			CSIDebug.println("Recuperei est69");
			EstadoMacroOperacao	est1XX_3 = cemo.busca(new ChaveEstadoMacroOperacao(
					disponivel, "5055"));
			CSIDebug.println("Recuperei est70");
			// est29_1 (DISPONIVEL, 5060) and est29_2 (PAUSA, 5061) are the two directions of the
			// pause, and both go to PAUSA (t[31]). One key therefore holds both the move into
			// PAUSA and the move back, told apart by the starting state.
			EstadoMacroOperacao	est29_1 = cemo.busca(new ChaveEstadoMacroOperacao(
					disponivel, "5060"));
			CSIDebug.println("Recuperei est55");
			EstadoMacroOperacao	est29_2 = cemo.busca(new ChaveEstadoMacroOperacao(
					pausa, "5061"));
			CSIDebug.println("Recuperei est56");
			// est29_2F (FECHADO, 5062) and est29_2F1 (FECHADO_PARCIAL, 5063) both go to POWER_OFF
			// (t[37]), and both stored entries keep their state.
			EstadoMacroOperacao	est29_2F = cemo.busca(new ChaveEstadoMacroOperacao(
					fechado, "5062"));
			CSIDebug.println("Recuperei est99");
			EstadoMacroOperacao	est29_2F1 = cemo.busca(new ChaveEstadoMacroOperacao(
					fechParcial, "5063"));
			CSIDebug.println("Recuperei est100");
	
			// est32_1 (DISPONIVEL, 5064) is attached to TEFDEBITO (t[22]) alongside that key's
			// payment entries.
			EstadoMacroOperacao est32_1 = cemo.busca(new ChaveEstadoMacroOperacao(
					disponivel, "5064"));
			CSIDebug.println("Recuperei est144");
	
			// st01 and st02 hold 5065 for FECHADO_PARCIAL and DISPONIVEL and go to ABERTURA_GAVETA
			// (t[39]). st03 (VENDA, 5066) and st05 (CANCELAMENTO_QUALQUER_ITEM, 5068) go to VENDA
			// SECAO (t[40]), together with the RECEBIMENTO entry for 5095.
			EstadoMacroOperacao st01 = cemo.busca(new ChaveEstadoMacroOperacao(
					fechParcial, "5065"));
			CSIDebug.println("Recuperei est147");
			EstadoMacroOperacao st02 = cemo.busca(new ChaveEstadoMacroOperacao(
					disponivel, "5065"));
			CSIDebug.println("Recuperei est148");
			EstadoMacroOperacao st03 = cemo.busca(new ChaveEstadoMacroOperacao(
					venda, "5066"));
			CSIDebug.println("Recuperei est149");
	
			EstadoMacroOperacao st05 = cemo.busca(new ChaveEstadoMacroOperacao(
					cancelamento, "5068"));
			CSIDebug.println("Recuperei est150");
			
			// st1 (RECEBIMENTO, 5018) goes to X (t[5]); its stored entry stays in RECEBIMENTO and
			// requires authorisation.
			EstadoMacroOperacao st1 = cemo.busca(new ChaveEstadoMacroOperacao(
					receb, "5018"));
			CSIDebug.println("Recuperei est153");
			
			// st2 (DISPONIVEL, 5069) goes to TECLA_CONSULTA_PEDIDOS (t[43]).
			EstadoMacroOperacao st2 = cemo.busca(new ChaveEstadoMacroOperacao(
					disponivel, "5069"));
			CSIDebug.println("Recuperei est154");
			
			// The cod* lookups repeat the RECEBIMENTO events for RECEB_CREDITO_DIGITAL. Each one
			// kept in a variable is attached below to the same key as its RECEBIMENTO counterpart,
			// for example codK (5013) to DINHEIRO and codL (5014) to CHEQUE. codI (5030) has no
			// RECEBIMENTO counterpart; it goes to both cancel keys, and its stored entry returns
			// to DISPONIVEL.
			EstadoMacroOperacao codI = cemo.busca(new ChaveEstadoMacroOperacao(
					receberCredDig, "5030"));
			CSIDebug.println("Recuperei est155");
			EstadoMacroOperacao codJ= cemo.busca(new ChaveEstadoMacroOperacao(
					receberCredDig, "5016"));
			CSIDebug.println("Recuperei est156");
			EstadoMacroOperacao codK = cemo.busca(new ChaveEstadoMacroOperacao(
					receberCredDig, "5013"));
			CSIDebug.println("Recuperei est157");
			EstadoMacroOperacao codL = cemo.busca(new ChaveEstadoMacroOperacao(
					receberCredDig, "5014"));
			CSIDebug.println("Recuperei est158");
			EstadoMacroOperacao codM = cemo.busca(new ChaveEstadoMacroOperacao(
					receberCredDig, "5015"));
			CSIDebug.println("Recuperei est159");
			EstadoMacroOperacao codN = cemo.busca(new ChaveEstadoMacroOperacao(
					receberCredDig, "5021"));
			CSIDebug.println("Recuperei est160");
			EstadoMacroOperacao codO = cemo.busca(new ChaveEstadoMacroOperacao(
					receberCredDig, "5022"));
			CSIDebug.println("Recuperei est161");	
			EstadoMacroOperacao codP= cemo.busca(new ChaveEstadoMacroOperacao(
					receberCredDig, "5023"));
			CSIDebug.println("Recuperei est162");		
			EstadoMacroOperacao codQ= cemo.busca(new ChaveEstadoMacroOperacao(
					receberCredDig, "5067"));
			CSIDebug.println("Recuperei est163");	
			EstadoMacroOperacao codR= cemo.busca(new ChaveEstadoMacroOperacao(
					receberCredDig, "5093"));
			CSIDebug.println("Recuperei est164");	
			EstadoMacroOperacao codS= cemo.busca(new ChaveEstadoMacroOperacao(
					receberCredDig, "5017"));
			CSIDebug.println("Recuperei est165");	
			EstadoMacroOperacao codT= cemo.busca(new ChaveEstadoMacroOperacao(
					receberCredDig, "5018"));
			CSIDebug.println("Recuperei est166");	
			EstadoMacroOperacao codU= cemo.busca(new ChaveEstadoMacroOperacao(
					receberCredDig, "5019"));
			CSIDebug.println("Recuperei est167");	
			cemo.busca(new ChaveEstadoMacroOperacao(
					receberCredDig, "5020"));
			CSIDebug.println("Recuperei est168");	
			// codW (DISPONIVEL, 5028) is the entry into RECEB_CREDITO_DIGITAL and goes to
			// CREDITO_DIGITAL (t[45]).
			EstadoMacroOperacao codW= cemo.busca(new ChaveEstadoMacroOperacao(
					disponivel, "5028"));
			CSIDebug.println("Recuperei est169");
			EstadoMacroOperacao codY= cemo.busca(new ChaveEstadoMacroOperacao(
					receberCredDig, "5012"));
			CSIDebug.println("Recuperei est170");
			
			// codZ (CONSULTA_VENDA, 5079) goes to CONSULTA ITEM (t[18]) next to the two 5048
			// entries. Its stored entry returns to VENDA and requires authorisation.
			EstadoMacroOperacao codZ= cemo.busca(new ChaveEstadoMacroOperacao(
					consultaVenda, "5079"));
			CSIDebug.println("Recuperei est171");
			
			EstadoMacroOperacao codZB= cemo.busca(new ChaveEstadoMacroOperacao(
					disponivel, "5080"));
			CSIDebug.println("Recuperei est171CB");
			
			// cb01 to cb07 fetch the RECEB_PAGAMENTO_CONTA entries for 5013, 5014, 5021, 5022,
			// 5016 and 5030. Below they are attached to DINHEIRO, CHEQUE, TEFDEBITO, TEFCREDITO,
			// REPETE and both cancel keys. The stored table has no other events for this state.
			EstadoMacroOperacao cb01= cemo.busca(new ChaveEstadoMacroOperacao(
					receberPagtoConta, "5013"));
			CSIDebug.println("Recuperei est172CB");
			
			EstadoMacroOperacao cb02= cemo.busca(new ChaveEstadoMacroOperacao(
					receberPagtoConta, "5014"));
			CSIDebug.println("Recuperei est173CB");
			
			EstadoMacroOperacao cb04= cemo.busca(new ChaveEstadoMacroOperacao(
					receberPagtoConta, "5021"));
			CSIDebug.println("Recuperei est174CB");
			
			EstadoMacroOperacao cb05= cemo.busca(new ChaveEstadoMacroOperacao(
					receberPagtoConta, "5022"));
			CSIDebug.println("Recuperei est175CB");
			
			EstadoMacroOperacao cb06= cemo.busca(new ChaveEstadoMacroOperacao(
					receberPagtoConta, "5016"));
			CSIDebug.println("Recuperei est176CB");
			
			EstadoMacroOperacao cb07= cemo.busca(new ChaveEstadoMacroOperacao(
					receberPagtoConta, "5030"));
			CSIDebug.println("Recuperei est177CB");
			
			// pp1 (VENDA, 5085) goes to PRE_PEDIDO (t[48]) together with esc01, so that key holds
			// one entry for VENDA and one for DISPONIVEL.
			EstadoMacroOperacao pp1= cemo.busca(new ChaveEstadoMacroOperacao(
					venda, "5085"));
			CSIDebug.println("Recuperei est172PP");
			
			
			
			EstadoMacroOperacao codX= cemo.busca(new ChaveEstadoMacroOperacao(
					disponivel, "3066"));
			CSIDebug.println("Recuperei est106");
			
			// In the PAGAMENTO_TITULO flow, 3067 on ENTRA moves to SUBTOT_PAGTO_TITULO and 3076 on
			// TOTAL or SUBTOTAL goes on to RECEBIMENTO_PAGTO_TITULO. 3077 on VOLTA goes back to
			// PAGAMENTO_TITULO and 3069 on VOLTA leaves for DISPONIVEL. The receiving state is
			// left on 3079 (TOTAL or SUBTOTAL) or on 3078 (the two cancel keys).
			EstadoMacroOperacao cod1 = cemo.busca(new ChaveEstadoMacroOperacao(
					pagtoTitulo, "3067"));
			CSIDebug.println("Recuperei est107");
			
			EstadoMacroOperacao cod10 = cemo.busca(new ChaveEstadoMacroOperacao(
					estadoSubtotalPagtoTitulo, "3076"));
			CSIDebug.println("Recuperei est1070");
			
			EstadoMacroOperacao cod11 = cemo.busca(new ChaveEstadoMacroOperacao(
					estadoRecebimentoPagtoTitulo, "3079"));
			CSIDebug.println("Recuperei est1080");
			
			EstadoMacroOperacao cod2= cemo.busca(new ChaveEstadoMacroOperacao(
					pagtoTitulo, "3069"));
			CSIDebug.println("Recuperei est115");
			
			// cod3 to cod15 repeat the payment events for RECEBIMENTO_PAGTO_TITULO and use the
			// same keys as in RECEBIMENTO: 5013 DINHEIRO, 5014 CHEQUE, 5015 CHEQUEPRE, 5017
			// CONVENIO, 5021 TEFDEBITO, 5022 TEFCREDITO, 5023 CARTAO_OFF, 5016 REPETE and 5012
			// VOLTA.
			EstadoMacroOperacao cod4 = cemo.busca(new ChaveEstadoMacroOperacao(
					estadoRecebimentoPagtoTitulo, "5016"));
			CSIDebug.println("Recuperei est95_0");
			
			EstadoMacroOperacao cod9 = cemo.busca(new ChaveEstadoMacroOperacao(
					estadoRecebimentoPagtoTitulo, "5012"));
			CSIDebug.println("Recuperei est18_0");
			
			EstadoMacroOperacao cod7 = cemo.busca(new ChaveEstadoMacroOperacao(
					estadoRecebimentoPagtoTitulo, "3078"));
			CSIDebug.println("Recuperei est108");
			
			EstadoMacroOperacao cod8 = cemo.busca(new ChaveEstadoMacroOperacao(
					estadoSubtotalPagtoTitulo, "3077"));
			CSIDebug.println("Recuperei est131");
			
			EstadoMacroOperacao cod3 = cemo.busca(new ChaveEstadoMacroOperacao(
					estadoRecebimentoPagtoTitulo, "5013"));
			CSIDebug.println("Recuperei est7_0");
			
			EstadoMacroOperacao cod5 = cemo.busca(new ChaveEstadoMacroOperacao(
					estadoRecebimentoPagtoTitulo, "5014"));
			CSIDebug.println("Recuperei est14_0");
			
			EstadoMacroOperacao cod6 = cemo.busca(new ChaveEstadoMacroOperacao(
					estadoRecebimentoPagtoTitulo, "5015"));
			CSIDebug.println("Recuperei est15_0");
			
			EstadoMacroOperacao cod12 = cemo.busca(new ChaveEstadoMacroOperacao(
					estadoRecebimentoPagtoTitulo, "5017"));
			CSIDebug.println("Recuperei est113");
			
			EstadoMacroOperacao cod13 = cemo.busca(new ChaveEstadoMacroOperacao(
					estadoRecebimentoPagtoTitulo, "5021"));
			CSIDebug.println("Recuperei est31_0");
			
			EstadoMacroOperacao cod14 = cemo.busca(new ChaveEstadoMacroOperacao(
					estadoRecebimentoPagtoTitulo, "5022"));
			CSIDebug.println("Recuperei est32_0");
			
			EstadoMacroOperacao cod15= cemo.busca(new ChaveEstadoMacroOperacao(
					estadoRecebimentoPagtoTitulo, "5023"));
			CSIDebug.println("Recuperei est109_0");		
			
			// codX1 enters PAGTO_CREDIARIO on FINANCIAMENTO. From there, 2067 on ENTRA moves to
			// REC_PAGTO_CREDIARIO and 2068 on VOLTA returns to DISPONIVEL. In REC_PAGTO_CREDIARIO,
			// 5013, 5014 and 5021 go to DINHEIRO, CHEQUE and TEFDEBITO, 5030 to the cancel keys,
			// 5016 to REPETE and 5012 to VOLTA.
			EstadoMacroOperacao codX1= cemo.busca(new ChaveEstadoMacroOperacao(
					disponivel, "2066"));
			CSIDebug.println("Recuperei est180");
			
			EstadoMacroOperacao codX3= cemo.busca(new ChaveEstadoMacroOperacao(
					pagtoCreditoDebito, "2068"));
			CSIDebug.println("Recuperei est181");
			
			EstadoMacroOperacao codX2= cemo.busca(new ChaveEstadoMacroOperacao(
					pagtoCreditoDebito, "2067"));
			CSIDebug.println("Recuperei est182");
			
			EstadoMacroOperacao codX21= cemo.busca(new ChaveEstadoMacroOperacao(
					recPagtoCredDeb, "5013"));
			CSIDebug.println("Recuperei est183");
			
			EstadoMacroOperacao codX22= cemo.busca(new ChaveEstadoMacroOperacao(
					recPagtoCredDeb, "5030"));
			CSIDebug.println("Recuperei est184");
			
			EstadoMacroOperacao codX23= cemo.busca(new ChaveEstadoMacroOperacao(
					recPagtoCredDeb, "5016"));
			CSIDebug.println("Recuperei est185");
			
			EstadoMacroOperacao codX24= cemo.busca(new ChaveEstadoMacroOperacao(
					recPagtoCredDeb, "5012"));
			CSIDebug.println("Recuperei est186");
			
			EstadoMacroOperacao codX25= cemo.busca(new ChaveEstadoMacroOperacao(
					recPagtoCredDeb, "5014"));
			CSIDebug.println("Recuperei est187");
			
			EstadoMacroOperacao codX26= cemo.busca(new ChaveEstadoMacroOperacao(
					recPagtoCredDeb, "5021"));
			CSIDebug.println("Recuperei est188");
			
			// estrecebimentoH (RECEBIMENTO, 5095) keeps RECEBIMENTO and goes to VENDA SECAO
			// (t[40]).
			EstadoMacroOperacao estrecebimentoH = cemo.busca(new ChaveEstadoMacroOperacao(
					receb, "5095"));
			CSIDebug.println("Recuperei est189");
			
			// codXOP888 (VENDA, 8888) is the last lookup and the only one attached before the log
			// line below, so DINHEIRO (t[3]) receives it ahead of its RECEBIMENTO entry. Its
			// stored entry keeps VENDA and requires authorisation.
			EstadoMacroOperacao codXOP888= cemo.busca(new ChaveEstadoMacroOperacao(
					venda, "8888"));
			CSIDebug.println("Recuperei est888");
	
			t[3].incluiFluxoEstado(codXOP888);
			
			CSIDebug.println("Associando os estadosMacroOperacoes as teclas");
	
			// The linking calls are grouped by flow rather than by key, so one key collects
			// entries from many scattered lines. ENTRA (t[0]) ends with eleven entries: 5000 in
			// FECHADO, 5004 in DISPONIVEL, 5005 in VENDA, 5077, 5071 in both RESGATE_PEDIDO
			// states, 5045, 5049, 5051, 3067 and 2067.
			t[0].incluiFluxoEstado(est1);
			t[8].incluiFluxoEstado(est2);
			t[6].incluiFluxoEstado(est9);
			t[7].incluiFluxoEstado(est10);
			t[0].incluiFluxoEstado(est11);
			t[0].incluiFluxoEstado(est3);
			t[4].incluiFluxoEstado(est3);
			t[17].incluiFluxoEstado(est4);
			// TOTAL (t[2]) and SUBTOTAL (t[21]) receive the same entries here and further down:
			// 5008 for VENDA and both RESGATE_PEDIDO states, 5009 for both SUBTOTAL_PEDIDOS
			// states, and 3076 and 3079. The one difference is that only TOTAL gets est8, the move
			// from the plain SUBTOTAL state to RECEBIMENTO.
			t[2].incluiFluxoEstado(est7);
			t[21].incluiFluxoEstado(est7);
			t[2].incluiFluxoEstado(est8);
			t[5].incluiFluxoEstado(est16);
			// VOLTA (t[1]) ends with seventeen entries, counting this line and the later ones:
			// 5010, 5011 three times, 5078, 5072 twice, 5012 in four receiving states, 5044, 5050,
			// 5052, 3069, 3077 and 2068.
			t[1].incluiFluxoEstado(est15);
			t[1].incluiFluxoEstado(est17);
			t[42].incluiFluxoEstado(estResg1);
			t[0].incluiFluxoEstado(estResg2);
			t[1].incluiFluxoEstado(estResg3);
			// RESGATE_PEDIDO (t[41]) holds 5070 from DISPONIVEL and 5071.2 from VENDA, and
			// RESGATE_PEDIDO_SDI (t[51]) holds 5082 from DISPONIVEL.
			t[41].incluiFluxoEstado(est22);
			t[51].incluiFluxoEstado(esc01);
			t[41].incluiFluxoEstado(est41_1);
			t[0].incluiFluxoEstado(est41);
			t[0].incluiFluxoEstado(esc02);
			t[2].incluiFluxoEstado(est5);
			t[21].incluiFluxoEstado(est5);
			t[2].incluiFluxoEstado(esc03);
			t[21].incluiFluxoEstado(esc03);
			t[2].incluiFluxoEstado(est6);
			t[21].incluiFluxoEstado(est6);
			t[2].incluiFluxoEstado(esc05);
			t[21].incluiFluxoEstado(esc05);
			t[1].incluiFluxoEstado(est42);
			t[1].incluiFluxoEstado(esc04);
			t[1].incluiFluxoEstado(est43);
			t[1].incluiFluxoEstado(esc06);
			// DESCONTO_VENDA (t[27]) holds 5041 for VENDA and 5042 for RECEBIMENTO.
			t[27].incluiFluxoEstado(estEntrada1);
			t[27].incluiFluxoEstado(est107);
			// REPETE (t[17]) holds 5006 for VENDA and 5016 for each receiving state: RECEBIMENTO,
			// RECEB_CREDITO_DIGITAL, RECEB_PAGAMENTO_CONTA, RECEBIMENTO_PAGTO_TITULO and
			// REC_PAGTO_CREDIARIO.
			t[17].incluiFluxoEstado(est19);
			t[17].incluiFluxoEstado(codJ);
			t[1].incluiFluxoEstado(est18);
			// Each payment key gets one entry per receiving state in which its event exists.
			// Worked through for DINHEIRO (t[3]): 5013 in RECEBIMENTO here, then in
			// RECEB_CREDITO_DIGITAL, RECEBIMENTO_PAGTO_TITULO, RECEB_PAGAMENTO_CONTA and
			// REC_PAGTO_CREDIARIO further down, plus 5054 in DISPONIVEL and 8888 in VENDA, seven
			// entries in all.
			t[3].incluiFluxoEstado(est20);
			t[10].incluiFluxoEstado(est21);
			t[11].incluiFluxoEstado(est22t);
			// TEFDEBITO (t[22]) ends with 5021 in all five receiving states plus 5064 in
			// DISPONIVEL.
			t[22].incluiFluxoEstado(estt55);
			t[23].incluiFluxoEstado(est22b);
			t[25].incluiFluxoEstado(est23);
			t[13].incluiFluxoEstado(est22l);
			t[38].incluiFluxoEstado(est239);
			t[44].incluiFluxoEstado(est22ch);
			t[12].incluiFluxoEstado(est22cheq);
			t[46].incluiFluxoEstado(est229);
			t[24].incluiFluxoEstado(est25);
			// These lines mirror the RECEBIMENTO lines above, key for key, for
			// RECEB_CREDITO_DIGITAL. A payment key added to one block needs a matching line in the
			// other, or that key gets no entry for that state.
			t[3].incluiFluxoEstado(codK);
			t[10].incluiFluxoEstado(codL);
			t[11].incluiFluxoEstado(codM);
			t[22].incluiFluxoEstado(codN);
			t[23].incluiFluxoEstado(codO);
			t[25].incluiFluxoEstado(codP);
			t[13].incluiFluxoEstado(codS);
			t[38].incluiFluxoEstado(codR);
			t[44].incluiFluxoEstado(codU);
			t[12].incluiFluxoEstado(codQ);
			// CANCELA_ITEM (t[19]) and CANCELA_QUALQUER_ITEM (t[28]) are linked in pairs
			// everywhere in this method, so both end with the same seven entries: 5030 in
			// RECEB_CREDITO_DIGITAL, 5046, 5047, 5043, 5030 in RECEB_PAGAMENTO_CONTA, 3078, and
			// 5030 in REC_PAGTO_CREDIARIO.
			t[19].incluiFluxoEstado(codI);
			t[28].incluiFluxoEstado(codI);
	
			// The RECEBIMENTO_PAGTO_TITULO payment entries go to the same seven payment keys as
			// their RECEBIMENTO counterparts.
			t[3].incluiFluxoEstado(cod3);
			t[10].incluiFluxoEstado(cod5);
			t[11].incluiFluxoEstado(cod6);
			t[22].incluiFluxoEstado(cod13);
			t[23].incluiFluxoEstado(cod14);
			t[25].incluiFluxoEstado(cod15);
			t[13].incluiFluxoEstado(cod12);
			
			t[30].incluiFluxoEstado(estCancel7);
	
			// CARREGA_ARQUIVO, UPLOAD_BASE and CARREGA_BASE_AUTO each take one event in three
			// states: 5056, 5057 and 5058 respectively, for DISPONIVEL, FECHADO_PARCIAL and
			// FECHADO.
			t[20].incluiFluxoEstado(est28m);
			t[20].incluiFluxoEstado(est28f9);
			t[20].incluiFluxoEstado(est28f8);
	
			t[29].incluiFluxoEstado(estCancel1);
			t[29].incluiFluxoEstado(estCancel2);
			t[29].incluiFluxoEstado(estCancel3);
	
			t[32].incluiFluxoEstado(estCancel4);
			t[32].incluiFluxoEstado(estCanceFech);
			t[32].incluiFluxoEstado(estCance0);
	
			// PROCESSA_LOTE (t[35]) takes 5059 in five states: FECHADO, FECHADO_PARCIAL,
			// DISPONIVEL, PAUSA and CONSULTA_DISPONIVEL.
			t[35].incluiFluxoEstado(estCance01);
			t[35].incluiFluxoEstado(estCancel5);
			t[35].incluiFluxoEstado(estCancel6);
			t[35].incluiFluxoEstado(estCancelPausa);
			t[35].incluiFluxoEstado(estConsulCanc);
	
			t[19].incluiFluxoEstado(estCancel0);
			t[19].incluiFluxoEstado(estCancel2_0);
			t[19].incluiFluxoEstado(estEntrada3Menu);
	
			t[28].incluiFluxoEstado(estCancel0);
			t[28].incluiFluxoEstado(estCancel2_0);
			t[28].incluiFluxoEstado(estEntrada3Menu);
	
			t[1].incluiFluxoEstado(estEntrada3);
			t[5].incluiFluxoEstado(estCancel3_0);
			t[0].incluiFluxoEstado(estCancel3_1);
	
			t[0].incluiFluxoEstado(est26_0);
	
			// CONSULTA ITEM (t[18]) holds 5048 for DISPONIVEL and for VENDA, and 5079 for
			// CONSULTA_VENDA.
			t[18].incluiFluxoEstado(est27_0);
			t[18].incluiFluxoEstado(est27_1);
			t[18].incluiFluxoEstado(codZ);
	
			t[0].incluiFluxoEstado(est27_2);
	
			t[1].incluiFluxoEstado(est28_0);
			t[1].incluiFluxoEstado(est29_0);
	
			t[5].incluiFluxoEstado(esttemp);
			t[5].incluiFluxoEstado(esttemp2);
	
			t[43].incluiFluxoEstado(st2);
	
			t[3].incluiFluxoEstado(est1XX_1);
			t[34].incluiFluxoEstado(est1XX_3);
			t[33].incluiFluxoEstado(est1XX_2);
			t[31].incluiFluxoEstado(est29_1);
			t[31].incluiFluxoEstado(est29_2);
	
			t[37].incluiFluxoEstado(est29_2F);
			t[37].incluiFluxoEstado(est29_2F1);
			t[22].incluiFluxoEstado(est32_1);
	
			t[39].incluiFluxoEstado(st01);
			t[39].incluiFluxoEstado(st02);
	
			// VENDA SECAO (t[40]) holds entries for three states: 5066 in VENDA, 5068 in
			// CANCELAMENTO_QUALQUER_ITEM and 5095 in RECEBIMENTO.
			t[40].incluiFluxoEstado(st03);
			t[40].incluiFluxoEstado(st05);
			t[40].incluiFluxoEstado(estrecebimentoH);
	
			// X (t[5]) ends with 5007 for VENDA and for CANCELAMENTO_QUALQUER_ITEM, 5053 for both
			// CONSULTA states, and 5018 for RECEBIMENTO and RECEB_CREDITO_DIGITAL.
			t[5].incluiFluxoEstado(st1);
			t[5].incluiFluxoEstado(codT);
	
			t[45].incluiFluxoEstado(codW);
	
			t[1].incluiFluxoEstado(codY);
	
			t[47].incluiFluxoEstado(codZB);
			
			// The RECEB_PAGAMENTO_CONTA entries join the keys already used for the same events in
			// RECEBIMENTO.
			t[3].incluiFluxoEstado(cb01);
			t[10].incluiFluxoEstado(cb02);
			t[22].incluiFluxoEstado(cb04);
			t[23].incluiFluxoEstado(cb05);
			t[17].incluiFluxoEstado(cb06);
			t[19].incluiFluxoEstado(cb07);
			t[28].incluiFluxoEstado(cb07);
			
			// PRE_PEDIDO (t[48]) shares esc01 with RESGATE_PEDIDO_SDI (t[51]), so the DISPONIVEL
			// entry for 5082 is linked to both keys.
			t[48].incluiFluxoEstado(pp1);
			t[48].incluiFluxoEstado(esc01);
			
			// FINANCIAMENTO (t[49]) gets 5081 in RECEBIMENTO here and, further down, 2066 in
			// DISPONIVEL, which enters PAGTO_CREDIARIO.
			t[49].incluiFluxoEstado(est22o);
			
			t[50].incluiFluxoEstado(codX);
			
			// cod1 puts 3067 for PAGAMENTO_TITULO on ENTRA, next to that key's entries for the
			// other states.
			t[0].incluiFluxoEstado(cod1);
			
			t[2].incluiFluxoEstado(cod10);
			t[21].incluiFluxoEstado(cod10);
			
			t[2].incluiFluxoEstado(cod11);
			t[21].incluiFluxoEstado(cod11);
			
			t[1].incluiFluxoEstado(cod2);	
			
			t[17].incluiFluxoEstado(cod4);
			
			t[1].incluiFluxoEstado(cod8);
			t[1].incluiFluxoEstado(cod9);
			
			t[19].incluiFluxoEstado(cod7);	
			t[28].incluiFluxoEstado(cod7);
			
			t[49].incluiFluxoEstado(codX1);	
			
			// The crediario entries go on the keys used for the same events elsewhere: 2068 on
			// VOLTA, 2067 on ENTRA, and the payment events on DINHEIRO, CHEQUE and TEFDEBITO.
			t[1].incluiFluxoEstado(codX3);
			t[0].incluiFluxoEstado(codX2);
			t[3].incluiFluxoEstado(codX21);
			t[19].incluiFluxoEstado(codX22);
			t[28].incluiFluxoEstado(codX22);
			t[17].incluiFluxoEstado(codX23);
			t[1].incluiFluxoEstado(codX24);
			t[10].incluiFluxoEstado(codX25);
			t[22].incluiFluxoEstado(codX26);			
			
			CSIDebug.println("Incluindo as teclas no banco");
	
			// The save loop covers all 52 keys. That includes indexes 9, 14, 15, 16, 26 and 36,
			// which no incluiFluxoEstado call in this method targets, so each key is written with
			// whatever flow it carries.
			for (int i = 0; i < t.length; i++)
			{
				CSIDebug.println("Tecla índice " + i);
	
				ConjuntoEstadoMacroOperacao fluxoEstado =	t[i]	        
								.getFluxoEstado();
				// novoFluxo gathers the key's entries after each one has been pointed back at this
				// key through setLinkTecla. The removal and re-inclusion that follow then walk
				// novoFluxo instead of the flow they change.
				ConjuntoEstadoMacroOperacao novoFluxo = 
								new ConjuntoEstadoMacroOperacao();
				
				Enumeration eLocal = fluxoEstado.elementos();
				while(eLocal.hasMoreElements()) {
					EstadoMacroOperacao emo = 
								(EstadoMacroOperacao) eLocal.nextElement();
					// An entry shared by two keys, such as esc01 on PRE_PEDIDO and
					// RESGATE_PEDIDO_SDI, has setLinkTecla called once in each key's pass; the
					// later pass is the one for the higher index.
					emo.setLinkTecla(t[i]);
					novoFluxo.inclui(emo);
				}
	
				// Reinclui cada estado já ligado à tecla, substituindo o anterior
				eLocal = novoFluxo.elementos();
				while(eLocal.hasMoreElements()) {
					EstadoMacroOperacao emo = 
								(EstadoMacroOperacao) eLocal.nextElement();
					t[i].excluiFluxoEstado(emo.getChaveEstadoMacroOperacao());
					t[i].incluiFluxoEstado(emo);
				}
				
				// Each key is first saved as an update. When cTecla reports it absent with
				// ExcecaoObjetoInexistente, it is included instead, so a first install inserts all
				// 52 keys and a later run rewrites them in place.
				try {
					cTecla.atualiza(t[i]);
					CSIDebug.println("Atualizei a tecla"
							+ t[i].getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cTecla.inclui(t[i]);
					CSIDebug.println("Inclui a tecla "
							+ t[i].getChaveString());
				}
			}		
			// The single commit covers every key write and is reached only after every lookup and
			// save above has succeeded.
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();
	
		} catch (ExcecaoP2k e) {
			// Any ExcecaoP2k from the block is printed and rethrown as an Error rather than as the
			// declared ExcecaoErroCAD, so callers that catch only ExcecaoErroCAD do not intercept
			// it.
			e.printStackTrace();
			throw new Error("Erro na inicialização do fluxo de estados");
		}	
		CSIDebug.println("Instalei teclas com sucesso !!!");
	}

		/**
		 * Builds the 52 keys in the fixed order that instalarTeclas indexes into, each with a
		 * name, an integer second argument and a description. SCANNER passes 2 as that argument
		 * and every other key passes 1; FUNCAO at index 9 is the only TeclaFuncao. Nothing is
		 * stored here: instalarTeclas attaches the transitions and saves the keys.
		 */
		@Override
        protected Tecla[] criarTeclas() throws ExcecaoErroCAD{

                CSIDebug.println("Criando teclas do PDV...");
                // The array length must match the highest index filled, which is 51. A new key
                // needs both a larger array and a new index that instalarTeclas can then refer to.
                Tecla vetorTeclas[] = new Tecla[52];
                vetorTeclas[0] = new Tecla("ENTRA",1);
                // Key descriptions are looked up by message code through Mensagens.getDescricao,
                // while the states' descriptions come from MensagensPDV.
                vetorTeclas[0].setDescricao(Mensagens.getDescricao("INST113"));
                vetorTeclas[1] = new Tecla("VOLTA",1);
                vetorTeclas[1].setDescricao(Mensagens.getDescricao("INST114"));
                vetorTeclas[2] = new Tecla("TOTAL",1);
                vetorTeclas[2].setDescricao(Mensagens.getDescricao("INST115"));
                vetorTeclas[3] = new Tecla("DINHEIRO",1);
                vetorTeclas[3].setDescricao(Mensagens.getDescricao("INST116"));
                vetorTeclas[4] = new Tecla("SCANNER",2);
                vetorTeclas[4].setDescricao(Mensagens.getDescricao("INST117"));
                vetorTeclas[5] = new Tecla("X",1);
                vetorTeclas[5].setDescricao(Mensagens.getDescricao("INST118"));
                vetorTeclas[6] = new Tecla("FX",1);
                vetorTeclas[6].setDescricao(Mensagens.getDescricao("INST119"));
                vetorTeclas[7] = new Tecla("FZ",1);
                vetorTeclas[7].setDescricao(Mensagens.getDescricao("INST120"));
                vetorTeclas[8] = new Tecla("REABERTURA",1);
                vetorTeclas[8].setDescricao(Mensagens.getDescricao("INST121"));
                vetorTeclas[9] = new TeclaFuncao("FUNCAO",1);
                vetorTeclas[9].setDescricao(Mensagens.getDescricao("INST122"));
                vetorTeclas[10] = new Tecla("CHEQUE",1);
                vetorTeclas[10].setDescricao(Mensagens.getDescricao("INST123"));
                vetorTeclas[11] = new Tecla("CHEQUEPRE",1);
                vetorTeclas[11].setDescricao(Mensagens.getDescricao("INST124"));
                vetorTeclas[12] = new Tecla("TICKET_ON_LINE",1);
                vetorTeclas[12].setDescricao(Mensagens.getDescricao("INST255"));
                vetorTeclas[13] = new Tecla("CONVENIO",1);
                vetorTeclas[13].setDescricao(Mensagens.getDescricao("INST126"));
                vetorTeclas[14] = new Tecla("DOLAR",1);
                vetorTeclas[14].setDescricao(Mensagens.getDescricao("INST127"));
                vetorTeclas[15] = new Tecla("EURO",1);
                vetorTeclas[15].setDescricao(Mensagens.getDescricao("INST128"));
                vetorTeclas[16] = new Tecla("PLANOS POR FAIXA",1);
                vetorTeclas[16].setDescricao(Mensagens.getDescricao("INST129"));
                vetorTeclas[17] = new Tecla("REPETE",1);
                vetorTeclas[17].setDescricao(Mensagens.getDescricao("INST147"));
                vetorTeclas[18] = new Tecla("CONSULTA ITEM",1);
                vetorTeclas[18].setDescricao(Mensagens.getDescricao("INST148"));
                vetorTeclas[19] = new Tecla("CANCELA_ITEM",1);
                vetorTeclas[19].setDescricao(Mensagens.getDescricao("INST149"));
                vetorTeclas[20] = new Tecla("CARREGA_ARQUIVO",1);
                vetorTeclas[20].setDescricao(Mensagens.getDescricao("INST158"));
                vetorTeclas[21] = new Tecla("SUBTOTAL",1);
                vetorTeclas[21].setDescricao(Mensagens.getDescricao("INST159"));
                vetorTeclas[22] = new Tecla("TEFDEBITO",1);
                vetorTeclas[22].setDescricao(Mensagens.getDescricao("INST160"));
                vetorTeclas[23] = new Tecla("TEFCREDITO",1);
                vetorTeclas[23].setDescricao(Mensagens.getDescricao("INST161"));
                vetorTeclas[24] = new Tecla("TEFPRE",1);
                // TEFPRE, VALE and TELEVENDA pass plain text instead of an INST code to
                // Mensagens.getDescricao. CONVENIO_ON_LINE reuses INST126, the same code CONVENIO
                // uses.
                vetorTeclas[24].setDescricao(Mensagens.getDescricao("TEF PREDATADO"));
                vetorTeclas[25] = new Tecla("CARTAO_OFF",1);
                vetorTeclas[25].setDescricao(Mensagens.getDescricao("INST273"));
                vetorTeclas[26] = new Tecla("VALE",1);
                vetorTeclas[26].setDescricao(Mensagens.getDescricao("VALE"));
                vetorTeclas[27] = new Tecla("DESCONTO_VENDA",1);
                vetorTeclas[27].setDescricao(Mensagens.getDescricao("INST205"));
                vetorTeclas[28] = new Tecla("CANCELA_QUALQUER_ITEM",1);
                vetorTeclas[28].setDescricao(Mensagens.getDescricao("INST206"));
    		    vetorTeclas[29] = new Tecla("UPLOAD_BASE",1);
    		    vetorTeclas[29].setDescricao(Mensagens.getDescricao("INST207"));
                vetorTeclas[30] = new Tecla("EMITE_LEITURA",1);
                vetorTeclas[30].setDescricao(Mensagens.getDescricao("INST210"));
                vetorTeclas[31] = new Tecla("PAUSA",1);
                vetorTeclas[31].setDescricao(Mensagens.getDescricao("INST208"));
                vetorTeclas[32] = new Tecla("CARREGA_BASE_AUTO",1);
                vetorTeclas[32].setDescricao(Mensagens.getDescricao("INST163"));
                vetorTeclas[33] = new Tecla("VENDA_VENDEDOR",1);
                vetorTeclas[33].setDescricao(Mensagens.getDescricao("INST250"));
                vetorTeclas[34] = new Tecla("SANGRIA",1);
                vetorTeclas[34].setDescricao(Mensagens.getDescricao("INST251"));
    		    vetorTeclas[35] = new Tecla("PROCESSA_LOTE",1);
    		    vetorTeclas[35].setDescricao(Mensagens.getDescricao("INST245"));
    		    vetorTeclas[36] = new Tecla("EXIBE_PLANOS",1);
    		    vetorTeclas[36].setDescricao(Mensagens.getDescricao("INST264"));
    		    vetorTeclas[37] = new Tecla("POWER_OFF",1);
    		    vetorTeclas[37].setDescricao(Mensagens.getDescricao("INST265"));
    		    vetorTeclas[38] = new Tecla("DEVOLUCAO",1);
    		    vetorTeclas[38].setDescricao(Mensagens.getDescricao("INST277"));
    		    vetorTeclas[39] = new Tecla("ABERTURA_GAVETA",1);
    		    vetorTeclas[39].setDescricao(Mensagens.getDescricao("INST365"));
                vetorTeclas[40] = new Tecla("VENDA SECAO",1);
                vetorTeclas[40].setDescricao(Mensagens.getDescricao("INST209"));
                vetorTeclas[41] = new Tecla("RESGATE_PEDIDO",1);
                // RESGATE_PEDIDO and TECLA_CONSULTA_PEDIDOS set their description text directly,
                // without going through Mensagens.
                vetorTeclas[41].setDescricao("RESGATE PEDIDO");
                vetorTeclas[42] = new Tecla("TECLA_RESGATE_VENDA",1);
                vetorTeclas[42].setDescricao(Mensagens.getDescricao("INST368"));
                vetorTeclas[43] = new Tecla("TECLA_CONSULTA_PEDIDOS",1);
                vetorTeclas[43].setDescricao("CONSULTA DE PEDIDOS");
                vetorTeclas[44] = new Tecla("CONVENIO_ON_LINE",1);
                vetorTeclas[44].setDescricao(Mensagens.getDescricao("INST126"));
                vetorTeclas[45] = new Tecla("CREDITO_DIGITAL",1);
                vetorTeclas[45].setDescricao(Mensagens.getDescricao("INST369"));
                vetorTeclas[46] = new Tecla("TECLA_FORMA_PLANO",1);
                vetorTeclas[46].setDescricao(Mensagens.getDescricao("INST374"));
                vetorTeclas[47] = new Tecla("TELEVENDA",1);
                // TELEVENDA's description is looked up with the text PAGAMENTO DE TITULO.
                // Meanwhile, instalarTeclas attaches the RECEB_PAGAMENTO_CONTA entry (5080) to
                // this key and the PAGAMENTO_TITULO entry (3066) to PAGTO_CONTA at index 50.
                vetorTeclas[47].setDescricao(Mensagens.getDescricao("PAGAMENTO DE TITULO"));
                vetorTeclas[48] = new Tecla("PRE_PEDIDO",1);
                vetorTeclas[48].setDescricao(Mensagens.getDescricao("INST270"));
                vetorTeclas[49] = new Tecla("FINANCIAMENTO",1);
                vetorTeclas[49].setDescricao(Mensagens.getDescricao("INST373"));
                vetorTeclas[50] = new Tecla("PAGTO_CONTA",1);
                vetorTeclas[50].setDescricao(Mensagens.getDescricao("INST279"));
                vetorTeclas[51] = new Tecla("RESGATE_PEDIDO_SDI",1);
                vetorTeclas[51].setDescricao(Mensagens.getDescricao("INST413"));

                // Every slot from 0 to 51 is filled above before the array is returned.
                return vetorTeclas;
        }

	/**
	 * Metodo que constroi os estados Macro Opracao
	 * 
	 * @throws ExcecaoErroCAD
	 */
	public void instalarEstadoMacroOperacoes() throws ExcecaoErroCAD {

		CSIDebug.println("InstaladorBaseOperacoesPDVVB::instalarEstadoMacroOperacoes() - INICIO");
		CadastroEstadosMacroOperacoes cadastroEstadosMacroOperacoes = null;
		CadastroEventos cadastroEventos = null;

		try{

			// Both registries are fetched outside the inner try. An ExcecaoCADFatal from these
			// getters therefore reaches the outer catch and is wrapped as it is, while failures
			// inside the inner try lose their type.
			cadastroEstadosMacroOperacoes = 
				getConcentrador().getCadastroEstadosMacroOperacoes();

			cadastroEventos = getConcentrador().getCadastroEventos();

			try{
				// A single transaction on the operations bank covers every state read, event read
				// and write below, and the commit near the end is its only commit.
				getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);

				// Each state is read by name from the registry that instalarEstados fills, so that
				// method must have run first. A missing name ends the whole step through the inner
				// catch.
				EstadoPDV EstadoPDVFechado 							= getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("FECHADO"));
				EstadoPDV EstadoPDVFechadoParcial 					= getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("FECHADO_PARCIAL"));
				EstadoPDV EstadoPDVDisponivel 						= getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("DISPONIVEL"));
				EstadoPDV EstadoPDVPausa 							= getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAUSA"));
				EstadoPDV EstadoPDVVenda 							= getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("VENDA"));
				EstadoPDV EstadoPDVSubtotal 						= getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL"));
				EstadoPDV EstadoPDVRecebimento 						= getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEBIMENTO"));
				EstadoPDV EstadoPDVCancelamentoQualquerItem 		= getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CANCELAMENTO_QUALQUER_ITEM"));
				EstadoPDV EstadoPDVResgateVenda	 					= getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RESGATE_VENDA"));
				EstadoPDV EstadoPDVRecebCreditoDigital				= getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEB_CREDITO_DIGITAL"));
				EstadoPDV EstadoPDVConsultaDisponivel 				= getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CONSULTA_DISPONIVEL"));
				EstadoPDV EstadoPDVConsultaVenda 					= getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CONSULTA_VENDA"));
				EstadoPDV EstadoPDVResgatePedido 					= getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RESGATE_PEDIDO"));
				EstadoPDV EstadoPDVSubtotalPedidos 					= getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL_PEDIDOS"));
				EstadoPDV EstadoPDVCancelamentoPedido	 			= getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("ESTADO_CANCELAMENTO_PEDIDO"));
				EstadoPDV EstadoPDVResgatePedidoSDI	 				= getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RESGATE_PEDIDO_SDI"));
				EstadoPDV EstadoPDVSubtotalPedidosSDI 				= getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL_PEDIDOS_SDI"));
				EstadoPDV EstadoPDVRecebPagamentoConta				= getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEB_PAGAMENTO_CONTA"));

				EstadoPDV EstadoPDVPagamentoTitulo 					= getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAGAMENTO_TITULO"));
				EstadoPDV EstadoPDVSubtotalPagtoTitulo				= getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOT_PAGTO_TITULO"));		
				EstadoPDV EstadoPDVRecebimentoPagtoTitulo 			= getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEBIMENTO_PAGTO_TITULO"));
				getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CANC_PAGTO_TITULO"));
				EstadoPDV EstadoPDVPagtoCrediario					= getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAGTO_CREDIARIO"));
				EstadoPDV EstadoPDVRecPagtoCrediario				= getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("REC_PAGTO_CREDIARIO"));

				// Perfis que podem autorizar as operacoes, com o mesmo valor limite
				CSIBigDecimal valorLimite = new CSIBigDecimal("20000",2);
				// The three profile objects share one limit object. The same three objects are
				// then added to the accessibility list of every entry that needs authorisation.
				AcessibilidadeComLimite perfil2 = new AcessibilidadeComLimite("2",valorLimite);
				AcessibilidadeComLimite perfil12 = new AcessibilidadeComLimite("12",valorLimite);
				AcessibilidadeComLimite perfil8 = new AcessibilidadeComLimite("8",valorLimite);

				// The array is sized to the exact number of entries built below: cont runs from 0
				// to 153, and the debug line prints 153. An entry added without growing the array
				// overflows it, and one removed leaves a null slot for the save loop to reach. In
				// both cases the inner catch ends the step with ExcecaoErroCAD.
				EstadoMacroOperacao[] estados_macro_operacoes = new EstadoMacroOperacao[153];
				int cont = 0;

				// Each entry pairs the state it belongs to with a second state and with the event
				// read from cadastroEventos by key. The cast to MacroOperacao fails if the stored
				// event is of another type, which the inner catch also wraps. This first entry,
				// FECHADO on 5000 to FECHADO_PARCIAL, is what instalarTeclas later fetches as est1
				// and attaches to ENTRA.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVFechado,EstadoPDVFechadoParcial,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5000")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				// Entries that need authorisation get the three profiles and
				// setPrecisaAutorizar(true). The others keep the constructor's defaults, and the
				// save loop reads isPrecisaAutorizar from both kinds.
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVFechadoParcial,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5001")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVFechadoParcial,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5002")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVFechadoParcial,EstadoPDVFechado,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5003")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				// 5004, DISPONIVEL to VENDA, gets no profiles and no authorisation flag. A sale
				// path traced through this table: DISPONIVEL to VENDA on 5004 (ENTRA), VENDA to
				// SUBTOTAL on 5008 (TOTAL), SUBTOTAL to RECEBIMENTO on 5009 (TOTAL), then
				// RECEBIMENTO back to DISPONIVEL on 5013 (DINHEIRO). Only the last of these steps
				// requires authorisation.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVVenda,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5004")));
				cont++;
				// 5005, 5006 and 5007 all keep VENDA and all require authorisation. They differ
				// only in the event and in the keys instalarTeclas attaches them to.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVVenda,EstadoPDVVenda,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5005")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVVenda,EstadoPDVVenda,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5006")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVVenda,EstadoPDVVenda,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5007")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVVenda,EstadoPDVSubtotal,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5008")));
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVSubtotal,EstadoPDVRecebimento,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5009")));
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVVenda,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5010")));
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVSubtotal,EstadoPDVVenda,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5011")));
				cont++;     					       				
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVVenda,EstadoPDVVenda,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5041")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimento,EstadoPDVRecebimento,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5042")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				// 5027 stays in VENDA without authorisation; instalarTeclas attaches it to
				// VENDA_VENDEDOR.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVVenda,EstadoPDVVenda,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5027")));
				cont++;  
				// 5028 leads from DISPONIVEL into RECEB_CREDITO_DIGITAL and requires
				// authorisation.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVRecebCreditoDigital,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5028")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;

				// Bloco dos Pedidos	

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVResgatePedido,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5070")));
				cont++;
				// No entry in the RESGATE_PEDIDO block sets profiles or the authorisation flag.
				// 5071 keeps the state, 5008 and 5009 pass through SUBTOTAL_PEDIDOS to
				// RECEBIMENTO, and 5072 leaves for DISPONIVEL.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVResgatePedido,EstadoPDVResgatePedido,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5071")));
				cont++;
				// The event key 5071.2 is a separate key string from 5071 and is stored for VENDA;
				// instalarTeclas fetches it as est41_1.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVVenda,EstadoPDVVenda,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5071.2")));
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVResgatePedido,EstadoPDVSubtotalPedidos,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5008")));
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVSubtotalPedidos,EstadoPDVRecebimento,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5009")));
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVResgatePedido,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5072")));
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVSubtotalPedidos,EstadoPDVResgatePedido,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5011")));
				cont++;
				// 5073 enters ESTADO_CANCELAMENTO_PEDIDO from RESGATE_PEDIDO, and both 5075 and
				// 5074 return from it. The two returns share their states and differ only in the
				// event.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVResgatePedido,EstadoPDVCancelamentoPedido,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5073")));
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVCancelamentoPedido,EstadoPDVResgatePedido,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5075")));				
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVCancelamentoPedido,EstadoPDVResgatePedido,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5074")));
				cont++;

				// Pedidos SDI

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVResgatePedidoSDI,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5082")));				

				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVResgatePedidoSDI,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5072")));				

				cont++;
				// The SDI block reuses the event keys of the RESGATE_PEDIDO block with its own
				// states. Only 5071 differs in its second state: it takes RESGATE_PEDIDO_SDI
				// straight to RECEBIMENTO.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVResgatePedidoSDI,EstadoPDVRecebimento,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5071")));				

				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVResgatePedidoSDI,EstadoPDVSubtotalPedidosSDI,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5008")));

				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVSubtotalPedidosSDI,EstadoPDVRecebimento,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5009")));				

				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVSubtotalPedidosSDI,EstadoPDVResgatePedidoSDI,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5011")));

				cont++;
				// RESGATE_VENDA is entered on 5076 and left either on 5077 to VENDA, both of which
				// require authorisation, or on 5078 back to DISPONIVEL, which does not.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVResgateVenda,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5076")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVResgateVenda,EstadoPDVVenda,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5077")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVResgateVenda,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5078")));
				cont++;
				// 5043, into CANCELAMENTO_QUALQUER_ITEM, requires authorisation. The four entries
				// out of that state do not: 5044, 5007 (which stays put), 5045 and 5068.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVVenda,EstadoPDVCancelamentoQualquerItem,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5043")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);

				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVCancelamentoQualquerItem,EstadoPDVVenda,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5044")));				
				cont++;

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVCancelamentoQualquerItem,
						EstadoPDVCancelamentoQualquerItem,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5007")));

				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVCancelamentoQualquerItem,EstadoPDVVenda,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5045")));				
				cont++;

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVCancelamentoQualquerItem,EstadoPDVVenda,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5068")));				

				cont++;
				// 5046 keeps DISPONIVEL and 5047 leaves RECEBIMENTO for DISPONIVEL. Both require
				// authorisation, and instalarTeclas puts both on the two cancel keys.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5046")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimento,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5047")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				// In RECEBIMENTO, 5012 and 5016 keep the state and need no authorisation. Every
				// other event from here down to 2026 leads to DISPONIVEL and requires
				// authorisation, except 5018, which stays in RECEBIMENTO but still requires it.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimento,EstadoPDVRecebimento,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5012")));
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimento,EstadoPDVRecebimento,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5016")));
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimento,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5013")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimento,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5014")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimento,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5015")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimento,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5021")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimento,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5022")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimento,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5023")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;    					
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimento,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5067")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;    					

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimento,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5093")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;    					

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimento,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5017")));				
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimento,EstadoPDVRecebimento,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5018")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimento,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5019")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);


				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimento,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5020")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimento,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5094")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimento,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5081")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimento,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("2026")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				// RECEB_PAGAMENTO_CONTA gets 5013, 5014, 5021 and 5022 here and 5016 and 5030
				// further down. These four lead to DISPONIVEL and require authorisation.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebPagamentoConta,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5013")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebPagamentoConta,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5014")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebPagamentoConta,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5021")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebPagamentoConta,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5022")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				// RECEB_CREDITO_DIGITAL follows the RECEBIMENTO pattern: 5030 leads to DISPONIVEL,
				// and 5012 and 5016 keep the state, all without authorisation. The payment events
				// require authorisation, and 5018 again stays put.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebCreditoDigital,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5030")));
				cont++;

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebCreditoDigital,EstadoPDVRecebCreditoDigital,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5012")));
				cont++;

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebCreditoDigital,EstadoPDVRecebCreditoDigital,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5016")));
				cont++;

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebCreditoDigital,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5013")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebCreditoDigital,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5014")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebCreditoDigital,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5015")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebCreditoDigital,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5021")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebCreditoDigital,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5022")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebCreditoDigital,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5023")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;    					
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebCreditoDigital,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5067")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;    					

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebCreditoDigital,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5093")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;    					

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebCreditoDigital,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5017")));				
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebCreditoDigital,EstadoPDVRecebCreditoDigital,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5018")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebCreditoDigital,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5019")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);


				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebCreditoDigital,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5020")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);

				cont++;

				// Bloco de Pagamentos de Titulos
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVPagamentoTitulo,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("3066")));
				cont++;

				// 3066 enters PAGAMENTO_TITULO without authorisation, and 3067 onward to
				// SUBTOT_PAGTO_TITULO requires it. 3076 and 3077 move between the subtotal state
				// and the other two without it. Both ways out of RECEBIMENTO_PAGTO_TITULO, 3079
				// and 3078, require it.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVPagamentoTitulo,EstadoPDVSubtotalPagtoTitulo,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("3067")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVSubtotalPagtoTitulo,EstadoPDVRecebimentoPagtoTitulo,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("3076")));
				cont++;

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVSubtotalPagtoTitulo,EstadoPDVPagamentoTitulo,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("3077")));
				cont++;

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimentoPagtoTitulo,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("3079")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVPagamentoTitulo,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("3069")));
				cont++;

				// 5016 and 5012 keep RECEBIMENTO_PAGTO_TITULO without authorisation, as they do in
				// RECEBIMENTO. The payment events after them lead to DISPONIVEL and require
				// authorisation.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimentoPagtoTitulo,EstadoPDVRecebimentoPagtoTitulo,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5016")));
				cont++;

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimentoPagtoTitulo,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("3078")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimentoPagtoTitulo,EstadoPDVRecebimentoPagtoTitulo,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5012")));
				cont++;

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimentoPagtoTitulo,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5013")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimentoPagtoTitulo,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5014")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;    					
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimentoPagtoTitulo,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5015")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;    					
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimentoPagtoTitulo,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5017")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimentoPagtoTitulo,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5021")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);

				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimentoPagtoTitulo,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5022")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimentoPagtoTitulo,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5023")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;

				//			Bloco Consulta

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVConsultaDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5048")));
				cont++;

				// Both CONSULTA states are entered on 5048, from DISPONIVEL above and from VENDA
				// below, and each is left on two different events. None of these needs
				// authorisation except 5079, stored further down, which takes CONSULTA_VENDA to
				// VENDA.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVConsultaDisponivel,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5049")));
				cont++;

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVConsultaDisponivel,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5050")));
				cont++;

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVConsultaDisponivel,EstadoPDVConsultaDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5053")));
				cont++;

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVVenda,EstadoPDVConsultaVenda,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5048")));
				cont++;

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVConsultaVenda,EstadoPDVVenda,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5051")));
				cont++;

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVConsultaVenda,EstadoPDVVenda,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5052")));
				cont++;

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVConsultaVenda,EstadoPDVConsultaVenda,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5053")));
				cont++;

				// 5040, 5054 and 5055 all keep DISPONIVEL and require authorisation.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5040")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5054")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5055")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;

				// 5065 and 5056 are stored once per state in which they are accepted; each entry
				// keeps that state and requires authorisation. 5057, 5058 and 5059 below follow
				// the same per-state pattern without authorisation.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVFechadoParcial,EstadoPDVFechadoParcial,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5065")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);

				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5065")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);

				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5056")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);

				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVFechadoParcial,EstadoPDVFechadoParcial,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5056")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);

				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVFechado,EstadoPDVFechado,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5056")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);

				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5057")));
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVFechadoParcial,EstadoPDVFechadoParcial,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5057")));
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVFechado,EstadoPDVFechado,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5057")));
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5058")));
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVFechadoParcial,EstadoPDVFechadoParcial,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5058")));
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVFechado,EstadoPDVFechado,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5058")));
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVFechado,EstadoPDVFechado,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5059")));
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVFechadoParcial,EstadoPDVFechadoParcial,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5059")));
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5059")));
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVPausa,EstadoPDVPausa,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5059")));
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVConsultaDisponivel,EstadoPDVConsultaDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5059")));
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5069")));
				cont++;

				// 5080 opens RECEB_PAGAMENTO_CONTA with authorisation. Inside that state, 5016
				// keeps it and 5030 leaves for DISPONIVEL, both without authorisation.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVRecebPagamentoConta,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5080")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebPagamentoConta,EstadoPDVRecebPagamentoConta,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5016")));
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebPagamentoConta,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5030")));
				cont++;
				// 5060 and 5061 move between DISPONIVEL and PAUSA, and both require authorisation.
				// 5062, 5063 and 5064 below keep their state and do not.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVPausa,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5060")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVPausa,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5061")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;


				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVFechado,EstadoPDVFechado,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5062")));
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVFechadoParcial,EstadoPDVFechadoParcial,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5063")));
				cont++;

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5064")));
				cont++;

				// Estados para os eventos 999, 998 e 997
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("999")));
				cont++;    					

				// 999 and 998 are stored for DISPONIVEL, FECHADO_PARCIAL and FECHADO, each keeping
				// its state without authorisation. 997 is stored for the same three states with
				// authorisation.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVFechadoParcial,EstadoPDVFechadoParcial,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("999")));
				cont++;    					

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVFechado,EstadoPDVFechado,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("999")));
				cont++;    					

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("998")));
				cont++;    					

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVFechadoParcial,EstadoPDVFechadoParcial,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("998")));
				cont++;    					

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVFechado,EstadoPDVFechado,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("998")));
				cont++;    					

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("997")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;    			

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVFechadoParcial,EstadoPDVFechadoParcial,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("997")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;    					

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVFechado,EstadoPDVFechado,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("997")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;    					

				// 5066 in VENDA, 5079 from CONSULTA_VENDA back to VENDA, and 5085 in VENDA all
				// require authorisation. instalarTeclas attaches them to VENDA SECAO, CONSULTA
				// ITEM and PRE_PEDIDO.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVVenda,EstadoPDVVenda,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5066")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;    					

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVConsultaVenda,EstadoPDVVenda,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5079")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;    					

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVVenda,EstadoPDVVenda,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5085")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;    					

//				pagamento crediario
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVPagtoCrediario,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("2066")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;    					

				// 2066, into PAGTO_CREDIARIO, requires authorisation; 2068 back out and 2067 on to
				// REC_PAGTO_CREDIARIO do not. In REC_PAGTO_CREDIARIO, 5013, 5014 and 5021 require
				// authorisation, while 5012 and 5016 keep the state and 5030 leaves, all without
				// it.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVPagtoCrediario,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("2068")));
				cont++;    					

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVPagtoCrediario,EstadoPDVRecPagtoCrediario,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("2067")));
				cont++;    					

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecPagtoCrediario,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5013")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;    					

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecPagtoCrediario,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5014")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;    					

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecPagtoCrediario,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5021")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecPagtoCrediario,EstadoPDVRecPagtoCrediario,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5012")));
				cont++;

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecPagtoCrediario,EstadoPDVRecPagtoCrediario,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5016")));
				cont++;

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecPagtoCrediario,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5030")));

				cont++;
				// 5095 keeps RECEBIMENTO without authorisation; it is the RECEBIMENTO entry on
				// VENDA SECAO.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimento,EstadoPDVRecebimento,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5095")));
				cont++;

				// 8888 is the last entry, at index 152. It keeps VENDA, requires authorisation,
				// and is attached to DINHEIRO by instalarTeclas.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVVenda,EstadoPDVVenda,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("8888")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;

				// cont is 153 here, equal to the array length, so the loop below meets no empty
				// slot.
				CSIDebug.println("contador =  "+cont);

				// Holds the stored entry found for the current index. It is reassigned on each
				// pass and only means something inside the try.
				EstadoMacroOperacao	estadoMacroOperacaoAux = null;

				// Atualiza os estados ja cadastrados e inclui os que ainda nao existem
				for(int i=0 ; i<estados_macro_operacoes.length ; i++ ){

					try{
						// The lookup uses the new entry's state/event key.
						// ExcecaoObjetoInexistente means no stored entry has that key yet, and the
						// catch then includes the new entry instead.
						estadoMacroOperacaoAux = 
							cadastroEstadosMacroOperacoes.busca(estados_macro_operacoes[i].getChaveEstadoMacroOperacao());

						// The stored entry's macro operation is re-read from cadastroEventos by
						// its own key, so it is replaced by the version now held in the events
						// registry.
						estadoMacroOperacaoAux.setMacroOperacao((MacroOperacao)cadastroEventos.busca(new ChaveString(estadoMacroOperacaoAux.getMacroOperacao().getChaveString())));
						// The second state always comes from the new definition, so a changed
						// target in the table above takes effect on a rerun.
						estadoMacroOperacaoAux.setProximoEstado(estados_macro_operacoes[i].getProximoEstado());

						// Profiles are copied only when the stored entry did not need
						// authorisation and the new one does. Worked cases: stored false with new
						// true, the entry receives perfil2, perfil12 and perfil8; stored true with
						// new true, it keeps its own list; new false, the list stays as stored and
						// only the flag below is cleared.
						if(!estadoMacroOperacaoAux.isPrecisaAutorizar() && estados_macro_operacoes[i].isPrecisaAutorizar()){

							estadoMacroOperacaoAux.setAcessibilidadeEventos(estados_macro_operacoes[i].getAcessibilidadeEventos());
						}

						// The flag is then taken from the new definition in every case, which can
						// switch authorisation off for an entry that had it.
						estadoMacroOperacaoAux.setPrecisaAutorizar(estados_macro_operacoes[i].isPrecisaAutorizar());

						// The merged stored entry is written back rather than the new one, so
						// anything on it that was not set above is preserved.
						cadastroEstadosMacroOperacoes.atualiza(estadoMacroOperacaoAux);
						CSIDebug.println("Alterando o estado macro operacao "+i);

					}catch(ExcecaoObjetoInexistente ex){

						// A new entry is written as built, with its profiles and flag.
						cadastroEstadosMacroOperacoes.inclui(estados_macro_operacoes[i]);
						CSIDebug.println("Incluindo o estado macro operacao "+i);
					}

				}

				CSIDebug.println("\tcommitando");
				// One commit covers all 153 writes, and any failure before it skips the commit.
				getConcentrador().getCadastroBancoOperacoes().commitTransaction();

			}catch(Exception ex){
				// Any exception in the inner block is printed and replaced by an ExcecaoErroCAD
				// with a fixed message: a missing state or event, a failed cast or a registry
				// error. The original type does not reach the caller.
				CSIDebug.println(ex);
				throw new ExcecaoErroCAD(new ExcecaoLocal("Construcao dos estados macro operacoes invalida"));
			}

		}catch(ExcecaoCADFatal ex){
			// Reached by an ExcecaoCADFatal from the two registry getters above the inner try,
			// which are wrapped as they are.
			throw new ExcecaoErroCAD(ex); 
		}

		CSIDebug.println("InstaladorBaseOperacoesPDVVB::instalarEstadoMacroOperacoes() - FIM");

	}

	/**
	* Método para instalar os estados de PDV.
	* @exception ExcecaoErroCAD
	*/
	public void instalarEstados() throws ExcecaoErroCAD
	{
		// Edit mask passed to the states that also turn setModoEdicaoTeclado on: VENDA, both
		// CONSULTA states and CANCELAMENTO_QUALQUER_ITEM.
		String modoEdicaoPadrao = "@@@@@@@@@@@@@@@@@@";
		
		ConcentradorCadastrosComponente concentrador= getConcentrador();
		
		CadastroEstadosPDV cde;

		try
		{	
			// The inner try catches only ExcecaoEstadoInvalido. Every other exception listed
			// below, whether from this getter or from the writes, is handled by the outer catches.
			cde=concentrador.getCadastroEstadosPDV();
			try
			{	
				CSIDebug.println(">>>> Inicio da Criacao dos Estados do PDV");
				// One transaction covers all 25 writes.
				concentrador.getCadastroBancoOperacoes().beginTransaction(7);

				// The 25 names stored here are the ones instalarEstadoMacroOperacoes reads back by
				// ChaveString and instalarTeclas rebuilds locally. Renaming one breaks the lookups
				// in both methods.
				EstadoPDV[] estados = new EstadoPDV[25];
				estados[0] = 	new EstadoPDV("FECHADO",MensagensPDV.getDescricao("PDV18"),"");
				estados[1] = 	new EstadoPDV("FECHADO_PARCIAL",MensagensPDV.getDescricao("PDV17"),"");
				estados[2] = 	new EstadoPDV("DISPONIVEL",MensagensPDV.getDescricao("PDV16"),"");
				estados[3] = 	new EstadoPDV("PAUSA",MensagensPDV.getDescricao("PDV33"),"");
				estados[4] = 	new EstadoPDV("VENDA", MensagensPDV.getDescricao("PDV07"), modoEdicaoPadrao);
					// Seven states get setModoEdicaoTeclado(true): VENDA, RESGATE_VENDA, both
					// CONSULTA states, CANCELAMENTO_QUALQUER_ITEM, ESTADO_CANCELAMENTO_PEDIDO and
					// CANC_PAGTO_TITULO. The rest keep the constructor's default.
					estados[4].setModoEdicaoTeclado(true);
				estados[5] = 	new EstadoPDV("SUBTOTAL",MensagensPDV.getDescricao("SUB01"),"");
				estados[6] = 	new EstadoPDV("RECEBIMENTO",MensagensPDV.getDescricao("ENOP08"),"");
				estados[7] = 	new EstadoPDV("RESGATE_VENDA","","");
					estados[7].setModoEdicaoTeclado(true);
				estados[8] = 	new EstadoPDV("CONSULTA_DISPONIVEL",MensagensPDV.getDescricao("ENOP66"),modoEdicaoPadrao);
					estados[8].setModoEdicaoTeclado(true);
				estados[9] = 	new EstadoPDV("CONSULTA_VENDA",MensagensPDV.getDescricao("ENOP66"),modoEdicaoPadrao);
					estados[9].setModoEdicaoTeclado(true);
				estados[10]= 	new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM",MensagensPDV.getDescricao("PDV32"),modoEdicaoPadrao);
					estados[10].setModoEdicaoTeclado(true);
				estados[11]= 	new EstadoPDV("RESGATE_PEDIDO",MensagensPDV.getDescricao("ENVRP16"),"ZZZZZZZZ");
				estados[12]= 	new EstadoPDV("SUBTOTAL_PEDIDOS",MensagensPDV.getDescricao("SUB01"),"");
				estados[13]= 	new EstadoPDV("ESTADO_CANCELAMENTO_PEDIDO",MensagensPDV.getDescricao("ENVRP16"),"ZZZZZZZZ");
					estados[13].setModoEdicaoTeclado(true);
				estados[14]= 	new EstadoPDV("RESGATE_PEDIDO_SDI",MensagensPDV.getDescricao("ENVRP16"),"ZZZZZZZZ");
				estados[15]= 	new EstadoPDV("SUBTOTAL_PEDIDOS_SDI",MensagensPDV.getDescricao("SUB01"),"");
				estados[16]= 	new EstadoPDV("RECEB_CREDITO_DIGITAL",MensagensPDV.getDescricao("ENOP08"),"");
				// PAGAMENTO_CONTA is stored with the same description and mask as
				// PAGAMENTO_TITULO.
				estados[17]= 	new EstadoPDV("PAGAMENTO_CONTA",MensagensPDV.getDescricao("PDV309"),"ZZZZZZZZZZ");
				estados[18]= 	new EstadoPDV("RECEB_PAGAMENTO_CONTA",MensagensPDV.getDescricao("ENOP08"),"");
				estados[19]= 	new EstadoPDV("PAGAMENTO_TITULO",MensagensPDV.getDescricao("PDV309"),"ZZZZZZZZZZ");
				estados[20]=	new EstadoPDV("SUBTOT_PAGTO_TITULO",MensagensPDV.getDescricao("SUB01"),"");
				estados[21]= 	new EstadoPDV("RECEBIMENTO_PAGTO_TITULO",MensagensPDV.getDescricao("ENOP08"),"");
				estados[22]=	new EstadoPDV("CANC_PAGTO_TITULO",MensagensPDV.getDescricao("PDV309"),"ZZZZZZZZZZ");
					estados[22].setModoEdicaoTeclado(true);
				estados[23]=	new EstadoPDV("PAGTO_CREDIARIO",MensagensPDV.getDescricao("PDV378"),"");
				estados[24]=	new EstadoPDV("REC_PAGTO_CREDIARIO",MensagensPDV.getDescricao("ENOP08"),"");

				// Each state is included first, and ExcecaoObjetoJaExistente switches to an
				// update, so a rerun rewrites the descriptions and masks of states already
				// present. This is the reverse of the key save in instalarTeclas, which tries the
				// update first.
				for (int i = 0; i<estados.length; i++)
				{	
					EstadoPDV ep = estados[i];
					String estado= ep.getEstado();
					
					//Inclui o Estado; se ja existir, atualiza
					try
					{
						cde.inclui(estados[i]);
						CSIDebug.println("\tEstado "+estado+" criado");
					}
					catch(ExcecaoObjetoJaExistente e)
					{
						cde.atualiza(estados[i]);
						CSIDebug.println("\tEstado "+estado+" alterado");
					}
				}
				// Commits only after all 25 states have been written.
				concentrador.getCadastroBancoOperacoes().commitTransaction();
				CSIDebug.println("Fim Criacao dos Estados do PDV");
			}
			catch( ExcecaoEstadoInvalido e)
			{
				e.printStackTrace();
				// An ExcecaoEstadoInvalido from any state is printed and wrapped with a fixed
				// message.
				throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na criacao dos estados do pdv"));
			}
		}
		catch (ExcecaoCADFatal e)
		{	
			// The four CAD exceptions are each passed unchanged into a new ExcecaoErroCAD.
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e)
		{	
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e)
		{	
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{	
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoObjetoInexistente e)
		{	
			try
			{
				// ExcecaoObjetoInexistente is the one failure handled here without a rethrow. The
				// transaction is rolled back, any error from the rollback itself is ignored, and
				// the method returns normally, so instalarBase continues with instalarMoedas.
				concentrador.getCadastroBancoOperacoes().rollbackTransaction();
			}
			catch (Exception e2)
			{
			}
			CSIDebug.println("\tOs Estados NAO foram instalados!!!");
		}
		CSIDebug.println("Instalei os Estados com sucesso !!!");

	}

    /**
     * Attaches macro operation keys to payment forms and replaces the entry keyed 01 on some
     * payment plans. Each form code comes from a ParametrosGeraisPDV parameter. A parameter that
     * cannot be read or parsed falls back to a fixed code, while a readable code whose form is
     * missing is only logged. The products and operations banks are both inside transactions,
     * committed together at the end.
     */
    private void insereMacForma() throws ExcecaoErroCAD {

        CSIDebug.println("#### InstaladorBaseDadosPDV.insereMacForma() ##INICIO##");

        try {
            CadastroFormasRecebimento cadFormas = getConcentrador().getCadastroFormasRecebimento();
            CadastroEventos cadEventos = getConcentrador().getCadastroEventos();
            CadastroPlanoPagamento cadPlanoPagamento = getConcentrador().getCadastroPlanoPagamento();

            try {

                // Transactions are opened on the products bank and then on the operations bank,
                // with different arguments, and committed in the same order at the end. A failure
                // in between reaches the generic catch without either commit.
                getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
                getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);

                CSIDebug.println("\tInserindo as macs as formas...");

                /*
                 Cada forma de recebimento e obtida dos parametros gerais do PDV;
                 se o parametro nao puder ser usado, vale o codigo padrao:
                 1- Dinheiro
                 2- Cheque
                 4- Cupom de Desconto
                 25-TROCA
                 6- Convenio ON/OFF
                 7- Cheque Pre
                 13-Devolucao de Produtos
                 9- TEF-Debito
                 11-TEF-Credito
                 10-Financiamento
                 */
                CSIDebug.println("\tinsere MacForma -> 1");
                // chavePagto is reused by every block below. Each block assigns it before use, so
                // a value left over from an earlier block is never read.
                int chavePagto = 0;
                try {
                    // Worked through: a parameter value of " 3 " is trimmed and parsed as 3, and
                    // form 3 receives macro 027 under 01. A value such as "abc" makes parseInt
                    // throw NumberFormatException, which lands in the generic catch and falls back
                    // to form 1.
                    chavePagto = Integer.parseInt(
                            ParametrosGeraisPDV
                                    .getDescricao("DINHEIRO_FORMA_RECEBIMENTO")
                                    .trim());
                    cadFormas.busca(
                            new ChaveInteira(chavePagto))
                            .incluiMacroOperacao(new ChaveString("027"), "01");
                } catch (ExcecaoObjetoJaExistente oje) {
                    // A form that already has the macro is only logged, and no fallback is tried.
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto existente");
                } catch (ExcecaoObjetoInexistente oie) {
                    // A parsed code with no matching form is also only logged. A numeric parameter
                    // that names no form therefore leaves the macro unattached instead of using
                    // form 1.
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto Inexistente");
                } catch (Exception e) {
                    // Any other exception, a parse failure included, switches to the fixed code;
                    // both outcomes of that fallback are swallowed without a log.
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Usando valor default do P2k");

                    try {
                        cadFormas.busca(
                                new ChaveInteira(1 /* Dinheiro */))
                                .incluiMacroOperacao(new ChaveString("027"), "01");
                    } catch (ExcecaoObjetoJaExistente oje) {
                    } catch (ExcecaoObjetoInexistente ioe) {
                    }
                }

                // Forma troca
                try {
                    // Same pattern as the cash form, with the same macro 027 and fallback form 25.
                    chavePagto = Integer.parseInt(
                            ParametrosGeraisPDV
                                    .getDescricao("TROCA_FORMA_RECEBIMENTO")
                                    .trim());
                    cadFormas.busca(
                            new ChaveInteira(chavePagto)).incluiMacroOperacao(new ChaveString("027"), "01");
                } catch (ExcecaoObjetoJaExistente oje) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto existente");
                } catch (ExcecaoObjetoInexistente oie) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto Inexistente");
                } catch (Exception e) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Usando valor default do P2k");

                    try {
                        cadFormas.busca(
                                new ChaveInteira(25 /* Troca */))
                                .incluiMacroOperacao(new ChaveString("027"), "01");
                    } catch (ExcecaoObjetoJaExistente oje) {
                    } catch (ExcecaoObjetoInexistente ioe) {
                    }
                }

                // Forma Cupom Desconto
                try {
                    // Same pattern with macro 027 and fallback form 4.
                    chavePagto = Integer.parseInt(
                            ParametrosGeraisPDV
                                    .getDescricao("CUPOM_FORMA_RECEBIMENTO")
                                    .trim());
                    cadFormas.busca(
                            new ChaveInteira(chavePagto)).incluiMacroOperacao(new ChaveString("027"), "01");
                } catch (ExcecaoObjetoJaExistente oje) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto existente");
                } catch (ExcecaoObjetoInexistente oie) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto Inexistente");
                } catch (Exception e) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Usando valor default do P2k");

                    try {
                        cadFormas.busca(
                                new ChaveInteira(4))
                                .incluiMacroOperacao(new ChaveString("027"), "01");
                    } catch (ExcecaoObjetoJaExistente oje) {
                    } catch (ExcecaoObjetoInexistente ioe) {
                    }
                }

                // Forma Convenio OFF
                try {
                    // Same pattern with macro 069 and fallback form 6.
                    chavePagto = Integer.parseInt(
                            ParametrosGeraisPDV
                                    .getDescricao("CONVENIO_OFF_FORMA_RECEBIMENTO")
                                    .trim());
                    cadFormas.busca(
                            new ChaveInteira(chavePagto)).incluiMacroOperacao(new ChaveString("069"), "01");
                } catch (ExcecaoObjetoJaExistente oje) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto existente");
                } catch (ExcecaoObjetoInexistente oie) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto Inexistente");
                } catch (Exception e) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Usando valor default do P2k");

                    try {
                        cadFormas.busca(
                                new ChaveInteira(6))
                                .incluiMacroOperacao(new ChaveString("069"), "01");
                    } catch (ExcecaoObjetoJaExistente oje) {
                    } catch (ExcecaoObjetoInexistente ioe) {
                    }
                }

                // Forma TEF-DEBITO
                try {
                    // Same pattern with macro 041 and fallback form 9.
                    chavePagto = Integer.parseInt(
                            ParametrosGeraisPDV
                                    .getDescricao("TEF_DEBITO_FORMA_RECEBIMENTO")
                                    .trim());
                    cadFormas.busca(
                            new ChaveInteira(chavePagto)).incluiMacroOperacao(new ChaveString("041"), "01");
                } catch (ExcecaoObjetoJaExistente oje) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto existente");
                } catch (ExcecaoObjetoInexistente oie) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto Inexistente");
                } catch (Exception e) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Usando valor default do P2k");

                    try {
                        cadFormas.busca(
                                new ChaveInteira(9))
                                .incluiMacroOperacao(new ChaveString("041"), "01");
                    } catch (ExcecaoObjetoJaExistente oje) {
                    } catch (ExcecaoObjetoInexistente ioe) {
                    }
                }

                // Forma TEF-CREDITO
                try {
                    // Same pattern with macro 042 and fallback form 11.
                    chavePagto = Integer.parseInt(
                            ParametrosGeraisPDV
                                    .getDescricao("TEF_CREDITO_FORMA_RECEBIMENTO")
                                    .trim());
                    cadFormas.busca(
                            new ChaveInteira(chavePagto)).incluiMacroOperacao(new ChaveString("042"), "01");
                } catch (ExcecaoObjetoJaExistente oje) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto existente");
                } catch (ExcecaoObjetoInexistente oie) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto Inexistente");
                } catch (Exception e) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Usando valor default do P2k");

                    try {
                        cadFormas.busca(
                                new ChaveInteira(11))
                                .incluiMacroOperacao(new ChaveString("042"), "01");
                    } catch (ExcecaoObjetoJaExistente oje) {
                    } catch (ExcecaoObjetoInexistente ioe) {
                    }
                }

                // Forma DEVOLUCAO DE PRODUTOS
                try {
                    // DEVOLUCAO uses fixed form 13 with no parameter, and both the existing and
                    // the missing outcomes are ignored.
                    cadFormas.busca(
                            new ChaveInteira(13))
                            .incluiMacroOperacao(new ChaveString("068"), "01");
                } catch (ExcecaoObjetoJaExistente oje) {
                } catch (ExcecaoObjetoInexistente ioe) {
                }

                // Forma Cheque
                try {
                    // Same pattern with macro 029 and fallback form 2.
                    chavePagto = Integer.parseInt(
                            ParametrosGeraisPDV
                                    .getDescricao("CHEQUE_FORMA_RECEBIMENTO")
                                    .trim());
                    cadFormas.busca(
                            new ChaveInteira(chavePagto)).incluiMacroOperacao(new ChaveString("029"), "01");
                } catch (ExcecaoObjetoJaExistente oje) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto existente");
                } catch (ExcecaoObjetoInexistente oie) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto Inexistente");
                } catch (Exception e) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Usando valor default do P2k");

                    try {
                        cadFormas.busca(
                                new ChaveInteira(2))
                                .incluiMacroOperacao(new ChaveString("029"), "01");
                    } catch (ExcecaoObjetoJaExistente oje) {
                    } catch (ExcecaoObjetoInexistente ioe) {
                    }
                }

                // Forma Cheque-PRE
                try {
                    // CHEQUE_PRE shares macro 029 with the cheque form and falls back to form 7.
                    chavePagto = Integer.parseInt(
                            ParametrosGeraisPDV
                                    .getDescricao("CHEQUE_PRE_FORMA_RECEBIMENTO")
                                    .trim());
                    cadFormas.busca(
                            new ChaveInteira(chavePagto)).incluiMacroOperacao(new ChaveString("029"), "01");
                } catch (ExcecaoObjetoJaExistente oje) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto existente");
                } catch (ExcecaoObjetoInexistente oie) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto Inexistente");
                } catch (Exception e) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Usando valor default do P2k");

                    try {
                        cadFormas.busca(
                                new ChaveInteira(7))
                                .incluiMacroOperacao(new ChaveString("029"), "01");
                    } catch (ExcecaoObjetoJaExistente oje) {
                    } catch (ExcecaoObjetoInexistente ioe) {
                    }
                }

                // Forma Convenio ON
                try {
                    // CONVENIO_ON uses the same macro 069 and the same fallback form 6 as
                    // CONVENIO_OFF, so when both fall back they target the same form twice.
                    chavePagto = Integer.parseInt(
                            ParametrosGeraisPDV
                                    .getDescricao("CONVENIO_ON_FORMA_RECEBIMENTO")
                                    .trim());
                    cadFormas.busca(
                            new ChaveInteira(chavePagto)).incluiMacroOperacao(new ChaveString("069"), "01");
                } catch (ExcecaoObjetoJaExistente oje) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto existente");
                } catch (ExcecaoObjetoInexistente oie) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto Inexistente");
                } catch (Exception e) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Usando valor default do P2k");

                    try {
                        cadFormas.busca(
                                new ChaveInteira(6))
                                .incluiMacroOperacao(new ChaveString("069"), "01");
                    } catch (ExcecaoObjetoJaExistente oje) {
                    } catch (ExcecaoObjetoInexistente ioe) {
                    }
                }

                // Forma Financiamento
                try {
                    // Same pattern with macro 045 and fallback form 10.
                    chavePagto = Integer.parseInt(
                            ParametrosGeraisPDV
                                    .getDescricao("FINANCIAMENTO_FORMA_RECEBIMENTO")
                                    .trim());
                    cadFormas.busca(
                            new ChaveInteira(chavePagto)).incluiMacroOperacao(new ChaveString("045"), "01");

                } catch (ExcecaoObjetoJaExistente oje) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto existente");
                } catch (ExcecaoObjetoInexistente oie) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto Inexistente");
                } catch (Exception e) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Usando valor default do P2k");

                    try {
                        cadFormas.busca(
                                new ChaveInteira(10/* Financiamento */))
                                .incluiMacroOperacao(new ChaveString("045"), "01");
                    } catch (ExcecaoObjetoJaExistente oje) {
                    } catch (ExcecaoObjetoInexistente ioe) {
                    }
                }

                // Associa a macro operacao 022 aos planos de pagamento
                try {
                    // If event 022, plan 1 or plan 2 is missing, ExcecaoObjetoInexistente jumps to
                    // the empty catch at the end of this block. That skips the remaining plans,
                    // the parameterised ones included.
                    MacroOperacao mac = (MacroOperacao) cadEventos.busca(
                            new ChaveString("022"));
                    PlanoPagamento plano = cadPlanoPagamento.busca(new ChaveInteira(1));
                    CSIDebug.println("\tinsere MacForma -> a.1");
                    // The entry keyed 01 is removed before mac is included under 01, so that entry
                    // is replaced rather than added alongside.
                    plano.excluiMacroOperacao(new ChaveString("01"));
                    plano.incluiMacroOperacao(mac.getChave(), "01");

                    plano = cadPlanoPagamento.busca(new ChaveInteira(2));
                    CSIDebug.println("\tinsere MacForma -> a.2");
                    plano.excluiMacroOperacao(new ChaveString("01"));
                    plano.incluiMacroOperacao(mac.getChave(), "01");

                    try {
                        // Each parameterised plan has its own catch(Exception): a missing
                        // parameter, a parse failure or a missing plan is logged, and the next
                        // plan still runs. A parameter that names plan 1 or 2 simply repeats the
                        // replacement done above.
                        chavePagto = Integer.parseInt(
                                ParametrosGeraisPDV
                                        .getDescricao("DINHEIRO_PLANO_RECEBIMENTO")
                                        .trim());
                        plano = cadPlanoPagamento.busca(
                                new ChaveInteira(chavePagto));
                        CSIDebug.println("\tinsere MacForma -> a.3");
                        plano.excluiMacroOperacao(new ChaveString("01"));
                        plano.incluiMacroOperacao(mac.getChave(), "01");
                    } catch (Exception plan) {
                        CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Plano parametrizado nao utilizado!");
                    }

                    try {
                        chavePagto = Integer.parseInt(
                                ParametrosGeraisPDV
                                        .getDescricao("CHEQUE_PLANO_RECEBIMENTO")
                                        .trim());
                        plano = cadPlanoPagamento.busca(
                                new ChaveInteira(chavePagto));
                        CSIDebug.println("\tinsere MacForma -> a.4");
                        plano.excluiMacroOperacao(new ChaveString("01"));
                        plano.incluiMacroOperacao(mac.getChave(), "01");
                    } catch (Exception plan) {
                        CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Plano parametrizado nao utilizado!");
                    }

                } catch (ExcecaoObjetoInexistente oe) {
                    // Desconsiderando a acao caso a operacao ou o plano nao exista
                } catch (ExcecaoObjetoJaExistente oe) {
                    // Desconsiderando a acao caso a operacao ja exista

                }

                // Products commit first, then operations. If the first commit throws, the second
                // is not reached and the generic catch below wraps the failure.
                getConcentrador().getCadastroBancoProdutos().commitTransaction();
                getConcentrador().getCadastroBancoOperacoes().commitTransaction();

                CSIDebug.println("\tComitei a transacao...");

            } catch (Exception e) {
                // Anything escaping the blocks above, the commits included, is printed and
                // replaced by an ExcecaoErroCAD with a fixed message.
                e.printStackTrace();
                throw new ExcecaoErroCAD(
                        new ExcecaoLocal("Erro na criacao dos bancos"));
            }
        } catch (ExcecaoCADFatal ecf) {
            // An ExcecaoCADFatal from the three registry getters, which sit outside the inner try,
            // is wrapped as it is.
            ecf.printStackTrace();
            throw new ExcecaoErroCAD(ecf);
        }

        CSIDebug.println("#### InstaladorBaseDadosPDV.insereMacForma() ##FIM##");
    }

    /**
     * Chama todos os metodos que irao instalar as tabelas sem parametrizacao
     *
     */
    public void instalarBase() throws ExcecaoErroCAD {
        CSIDebug.println("InstaladorBaseOperacoesPDV - instalarBase()");
        CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##INICIO##");

        // Eventos de Status
        CSIDebug.println("\tVou instalar eventos de status...");
        // The order matters. instalarEstados must come before instalarEstadoMacroOperacoes, which
        // reads the states back by name and runs right after instalarMacroOperacoes. That step in
        // turn must come before instalarTeclas, which looks up the stored transitions.
        // insereMacForma runs last.
        instalarEventosStatus();

        CSIDebug.println("\tInstalando Estados");
        // The states written here are the ones read back two steps later by
        // instalarEstadoMacroOperacoes.
        instalarEstados();

        // Moedas
        CSIDebug.println("\tVou instalar as moedas ");
        instalarMoedas();

        // MacroOperacoes
        CSIDebug.println("\tinstalando macro operacoes");
        instalarMacroOperacoes();

        // Estados MacroOperacoes
        CSIDebug.println("\tinstalando estado macro operacoes");
        // Each step shown commits its own transaction, so a failure here leaves the states from
        // instalarEstados committed.
        instalarEstadoMacroOperacoes();

        // Teclas
        CSIDebug.println("\tVou instalar teclas ");
        // instalarTeclas signals its failures with an Error, which this method does not catch, so
        // insereMacForma is skipped in that case.
        instalarTeclas();

        // Associando Macs as formas
        CSIDebug.println("\tAssociando as MacroOperacoes as formas de recebimento");
        insereMacForma();

        CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##FIM##");
    }

    /**
     * Metodo privado que devolve o valor correto da definicao indicada pelo parametro.
     * Caso o valor seja -1 (menos um), significa nulo.
     */
    private int setFormaPlanoRecebimento(String cod) throws ExcecaoObjetoInexistente {

        int forma;

        try {
            // Reads the parameter named by cod and trims it. Any exception from the lookup or the
            // trim lands in the catch below.
            String constante = ParametrosGeraisPDV.getDescricao(cod).trim();

            // The text null in any letter case maps to -1. Worked cases: " NULL " gives -1, " 12 "
            // gives 12, and "x" makes parseInt throw.
            if (constante.equalsIgnoreCase("null")) {
                forma = -1;
            } else {
                forma = Integer.parseInt(constante);
            }

            CSIDebug.println("InstaladorBaseOperacoesDPM::Instalanfo forma::CODIGO: " + cod + " -> VALOR: " + forma);

        } catch (Exception e) {
            CSIDebug.println("InstaladorBaseOperacoesDPM::Instalanfo forma::Constante: " + cod + " nao encontrada!");
            CSIDebug.println("InstaladorBaseOperacoesDPM::Instalanfo forma::Valor default do P2K sera utilizado!");
            // Every failure becomes a bare ExcecaoObjetoInexistente after two log lines, so the
            // caller cannot tell a missing parameter from a non-numeric one.
            throw new ExcecaoObjetoInexistente();
        }

        // Returns either -1 or the parsed code, which can be any int parseInt accepts, negative
        // values included.
        return forma;
    }
}
