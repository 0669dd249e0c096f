/*
 * Builds a complete keyboard configuration in one pass. First, 48 ConfTecla objects are created,
 * each with a label, a code and finalizer flags. Next, many of those keys are given ParamConfTecla
 * entries that link them to EstadoMacroOperacao records, looked up by an EstadoPDV plus a
 * three-digit code. For some macros, the plan and form values held in a
 * ParametroMacroPlanoRecMoeda are copied into the parameter too. The keys are added to the
 * ConfTeclado only after every parameter is attached, inside a transaction that is committed at
 * the end. An ExcecaoP2k raised on that path is turned into an Error.
 */
package com.fensaro.services.installPDV;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.ConfTecla;
import com.fensaro.info.parametrizacoes.ConfTeclado;
import com.fensaro.info.parametrizacoes.ParamConfTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRecMoeda;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

/**
 * The only state is the component reference below. getConfTeclado builds a new ConfTeclado, a new
 * transaction and a fresh set of lookups on every call, so calling it twice repeats all of that
 * work.
 */
public class InstaladorConfPDV {
	/**
	 * Supplies every repository this class touches: the estados-macro registry used for the
	 * lookups, the key registry, and the operations store whose transaction wraps the binding
	 * stage. The method reads it both directly and through getConcentrador(). Its first use inside
	 * the try dereferences it, so it must refer to a component before getConfTeclado runs.
	 */
	private ConcentradorCadastrosComponente concentrador;

	/**
	 * Builds the main keyboard configuration: defines its keys and binds each key
	 * to the macro-operation states read from the base.
	 */
	public final ConfTeclado getConfTeclado() throws ExcecaoErroCAD {
		// The constructor string and the two setters store fixed names on the configuration;
		// nothing later in this method reads them back.
		final ConfTeclado confTeclado = new ConfTeclado("TECLADO_PRINCIPAL");
		confTeclado.setTeclado("Teclado_JavaPOS");
		confTeclado.setLayout("IBM4694");

		ConfTecla tecla[];
		// There is one slot per key, and the binding stage below refers to keys only by these
		// indexes 0 to 47. Reordering or inserting a key therefore means updating every tecla[n]
		// reference in the try block. The final loop walks tecla.length, so every slot must be
		// filled before it runs.
		tecla = new ConfTecla[48];

		System.out.println("1 ponto");

		// The int passed to ConfTecla becomes the key's identifier in the ConfTeclado: the
		// diagnostic near the end casts getChave() to ChaveInteira and hands it to buscaTecla.
		// ENTRA ends up with more parameters than any other key, six, for FECHADO 001, DISPONIVEL
		// 003, VENDA 004, RECEBIMENTO 008, CONSULTA_DISPONIVEL 032 and CONSULTA_VENDA 037.
		tecla[0] = new ConfTecla(141);
		tecla[0].setRotuloNumerico("ENTRA");
		tecla[0].setRotuloAlfaNumerico("ENTRA");
		// Every key in this method sets its label, code and finalizer flag separately for the
		// numeric and the alphanumeric mode, so each key is usable in both.
		tecla[0].setFinalizadoraNumerico(true);
		tecla[0].setFinalizadoraAlfanumerico(true);
		tecla[0].setCodigoAlfanumerico("ENTRA");
		tecla[0].setCodigoNumerico("ENTRA");

		System.out.println("1.1 ponto");

		// Receives five parameters below, the second-largest set: VENDA 012, SUBTOTAL 013,
		// RECEBIMENTO 018, CONSULTA_DISPONIVEL 035 and CONSULTA_VENDA 036.
		tecla[1] = new ConfTecla(27);
		tecla[1].setRotuloNumerico("VOLTA");
		tecla[1].setRotuloAlfaNumerico("VOLTA");
		tecla[1].setFinalizadoraNumerico(true);
		tecla[1].setFinalizadoraAlfanumerico(true);
		tecla[1].setCodigoAlfanumerico("VOLTA");
		tecla[1].setCodigoNumerico("VOLTA");

		System.out.println("1.2 ponto");

		// Bound below to a single record, SUBTOTAL 006 (est6).
		tecla[2] = new ConfTecla(139);
		tecla[2].setRotuloNumerico("TOTAL");
		tecla[2].setRotuloAlfaNumerico("TOTAL");
		tecla[2].setFinalizadoraNumerico(true);
		tecla[2].setFinalizadoraAlfanumerico(true);
		tecla[2].setCodigoAlfanumerico("TOTAL");
		tecla[2].setCodigoNumerico("TOTAL");

		// First key whose parameter also carries plan and form values, read from the
		// ParametroMacroPlanoRecMoeda of est7 (RECEBIMENTO 007).
		tecla[3] = new ConfTecla(157);
		tecla[3].setRotuloNumerico("DINHEIRO");
		tecla[3].setRotuloAlfaNumerico("DINHEIRO");
		tecla[3].setFinalizadoraNumerico(true);
		tecla[3].setFinalizadoraAlfanumerico(true);
		tecla[3].setCodigoAlfanumerico("DINHEIRO");
		tecla[3].setCodigoNumerico("DINHEIRO");

		System.out.println("1.3 ponto");

		// Its finalizer flags are false, as with the digit and punctuation keys at indexes 17 to
		// 29; every other key here sets them true. No ParamConfTecla is added to it in the try
		// block.
		tecla[4] = new ConfTecla(123);
		tecla[4].setRotuloNumerico("LIMPA");
		tecla[4].setRotuloAlfaNumerico("LIMPA");
		tecla[4].setFinalizadoraNumerico(false);
		tecla[4].setFinalizadoraAlfanumerico(false);
		tecla[4].setCodigoAlfanumerico("LIMPA");
		tecla[4].setCodigoNumerico("LIMPA");

		// Bound below to VENDA 011 through est11.
		tecla[5] = new ConfTecla(143);
		tecla[5].setRotuloNumerico("X");
		tecla[5].setRotuloAlfaNumerico("X");
		tecla[5].setFinalizadoraNumerico(true);
		tecla[5].setFinalizadoraAlfanumerico(true);
		tecla[5].setCodigoAlfanumerico("X");
		tecla[5].setCodigoNumerico("X");

		// Bound below to DISPONIVEL 009 through est9. This key is also the one the diagnostic
		// prints follow before and after insertion.
		tecla[6] = new ConfTecla(59);
		tecla[6].setRotuloNumerico("FX");
		tecla[6].setRotuloAlfaNumerico("FX");
		tecla[6].setFinalizadoraNumerico(true);
		tecla[6].setFinalizadoraAlfanumerico(true);
		tecla[6].setCodigoAlfanumerico("FX");
		tecla[6].setCodigoNumerico("FX");

		// Bound below to est10. est10 is looked up with estadoAberto, whose state name is
		// FECHADO_PARCIAL, under code 010.
		tecla[7] = new ConfTecla(75);
		tecla[7].setRotuloNumerico("FZ");
		tecla[7].setRotuloAlfaNumerico("FZ");
		tecla[7].setFinalizadoraNumerico(true);
		tecla[7].setFinalizadoraAlfanumerico(true);
		tecla[7].setCodigoAlfanumerico("FZ");
		tecla[7].setCodigoNumerico("FZ");

		System.out.println("1.2 ponto");

		// The label is the short form REAB, while both codes use REABERTURA, so label and code
		// need not match. The key is bound to FECHADO_PARCIAL 002 (est2).
		tecla[8] = new ConfTecla(76);
		tecla[8].setRotuloNumerico("REAB");
		tecla[8].setRotuloAlfaNumerico("REAB");
		tecla[8].setFinalizadoraNumerico(true);
		tecla[8].setFinalizadoraAlfanumerico(true);
		tecla[8].setCodigoAlfanumerico("REABERTURA");
		tecla[8].setCodigoNumerico("REABERTURA");

		// The label keeps its accented characters, while both codes use the unaccented FUNCAO. No
		// parameter is attached to this key.
		tecla[9] = new ConfTecla(77);
		tecla[9].setRotuloNumerico("FUNÇÃO");
		tecla[9].setRotuloAlfaNumerico("FUNÇÃO");
		tecla[9].setFinalizadoraNumerico(true);
		tecla[9].setFinalizadoraAlfanumerico(true);
		tecla[9].setCodigoAlfanumerico("FUNCAO");
		tecla[9].setCodigoNumerico("FUNCAO");

		// Bound to RECEBIMENTO 014 (est14), with plan and form copied from that macro's parameter.
		tecla[10] = new ConfTecla(173);
		tecla[10].setRotuloNumerico("CHEQUE");
		tecla[10].setRotuloAlfaNumerico("CHEQUE");
		tecla[10].setFinalizadoraNumerico(true);
		tecla[10].setFinalizadoraAlfanumerico(true);
		tecla[10].setCodigoAlfanumerico("CHEQUE");
		tecla[10].setCodigoNumerico("CHEQUE");

		// Bound to RECEBIMENTO 015 (est15), with plan and form copied from that macro's parameter.
		tecla[11] = new ConfTecla(174);
		tecla[11].setRotuloNumerico("CH-PRE");
		tecla[11].setRotuloAlfaNumerico("CH-PRE");
		tecla[11].setFinalizadoraNumerico(true);
		tecla[11].setFinalizadoraAlfanumerico(true);
		tecla[11].setCodigoAlfanumerico("CHEQUEPRE");
		tecla[11].setCodigoNumerico("CHEQUEPRE");

		// Bound to RECEBIMENTO 016 (est16). Its binding block also logs the macro's key string,
		// type, plan and form.
		tecla[12] = new ConfTecla(155);
		tecla[12].setRotuloNumerico("CUPOM");
		tecla[12].setRotuloAlfaNumerico("CUPOM");
		tecla[12].setFinalizadoraNumerico(true);
		tecla[12].setFinalizadoraAlfanumerico(true);
		tecla[12].setCodigoAlfanumerico("CUPOM");
		tecla[12].setCodigoNumerico("CUPOM");

		// Bound to RECEBIMENTO 017 (est17), with plan and form copied from that macro's parameter.
		tecla[13] = new ConfTecla(191);
		tecla[13].setRotuloNumerico("CONV");
		tecla[13].setRotuloAlfaNumerico("CONV");
		tecla[13].setFinalizadoraNumerico(true);
		tecla[13].setFinalizadoraAlfanumerico(true);
		tecla[13].setCodigoAlfanumerico("CONVENIO");
		tecla[13].setCodigoNumerico("CONVENIO");

		// Bound to RECEBIMENTO 019 through est21. Unlike the neighbouring RECEBIMENTO keys, its
		// parameter holds only the record key and macro type, with no plan or form.
		tecla[14] = new ConfTecla(189);
		tecla[14].setRotuloNumerico("RECPLFAIXA");
		tecla[14].setRotuloAlfaNumerico("RECPLFAIXA");
		tecla[14].setFinalizadoraNumerico(true);
		tecla[14].setFinalizadoraAlfanumerico(true);
		tecla[14].setCodigoAlfanumerico("PLANOS POR FAIXA");
		tecla[14].setCodigoNumerico("PLANOS POR FAIXA");

		// Bound to RECEBIMENTO 020 through est19, with plan and form copied.
		tecla[15] = new ConfTecla(142);
		tecla[15].setRotuloNumerico("DOLAR");
		tecla[15].setRotuloAlfaNumerico("DOLAR");
		tecla[15].setFinalizadoraNumerico(true);
		tecla[15].setFinalizadoraAlfanumerico(true);
		tecla[15].setCodigoAlfanumerico("DOLAR");
		tecla[15].setCodigoNumerico("DOLAR");

		// Bound to RECEBIMENTO 021 through est20, with plan and form copied.
		tecla[16] = new ConfTecla(158);
		tecla[16].setRotuloNumerico("EURO");
		tecla[16].setRotuloAlfaNumerico("EURO");
		tecla[16].setFinalizadoraNumerico(true);
		tecla[16].setFinalizadoraAlfanumerico(true);
		tecla[16].setCodigoAlfanumerico("EURO");
		tecla[16].setCodigoNumerico("EURO");

		System.out.println("1.2 ponto");

		// Digit keys from here to index 27 follow one template: the label and both codes are the
		// digit itself, both finalizer flags are false, and no parameter is attached later.
		tecla[17] = new ConfTecla(12);
		tecla[17].setRotuloNumerico("8");
		tecla[17].setRotuloAlfaNumerico("8");
		tecla[17].setFinalizadoraNumerico(false);
		tecla[17].setCodigoAlfanumerico("8");
		tecla[17].setFinalizadoraAlfanumerico(false);
		tecla[17].setCodigoNumerico("8");

		tecla[18] = new ConfTecla(14);
		tecla[18].setRotuloNumerico("2");
		tecla[18].setRotuloAlfaNumerico("2");
		tecla[18].setFinalizadoraNumerico(false);
		tecla[18].setCodigoAlfanumerico("2");
		tecla[18].setFinalizadoraAlfanumerico(false);
		tecla[18].setCodigoNumerico("2");

		tecla[19] = new ConfTecla(15);
		tecla[19].setRotuloNumerico("5");
		tecla[19].setRotuloAlfaNumerico("5");
		tecla[19].setFinalizadoraNumerico(false);
		tecla[19].setCodigoAlfanumerico("5");
		tecla[19].setFinalizadoraAlfanumerico(false);
		tecla[19].setCodigoNumerico("5");

		tecla[20] = new ConfTecla(28);
		tecla[20].setRotuloNumerico("9");
		tecla[20].setRotuloAlfaNumerico("9");
		tecla[20].setFinalizadoraNumerico(false);
		tecla[20].setCodigoAlfanumerico("9");
		tecla[20].setFinalizadoraAlfanumerico(false);
		tecla[20].setCodigoNumerico("9");

		tecla[21] = new ConfTecla(29);
		// The double-zero key uses a two-character string for its label and codes; otherwise it
		// follows the digit template.
		tecla[21].setRotuloNumerico("00");
		tecla[21].setRotuloAlfaNumerico("00");
		tecla[21].setFinalizadoraNumerico(false);
		tecla[21].setCodigoAlfanumerico("00");
		tecla[21].setFinalizadoraAlfanumerico(false);
		tecla[21].setCodigoNumerico("00");

		tecla[22] = new ConfTecla(30);
		tecla[22].setRotuloNumerico("3");
		tecla[22].setRotuloAlfaNumerico("3");
		tecla[22].setFinalizadoraNumerico(false);
		tecla[22].setCodigoAlfanumerico("3");
		tecla[22].setFinalizadoraAlfanumerico(false);
		tecla[22].setCodigoNumerico("3");

		tecla[23] = new ConfTecla(31);
		tecla[23].setRotuloNumerico("6");
		tecla[23].setRotuloAlfaNumerico("6");
		tecla[23].setFinalizadoraNumerico(false);
		tecla[23].setCodigoAlfanumerico("6");
		tecla[23].setFinalizadoraAlfanumerico(false);
		tecla[23].setCodigoNumerico("6");

		tecla[24] = new ConfTecla(124);
		tecla[24].setRotuloNumerico("7");
		tecla[24].setRotuloAlfaNumerico("7");
		tecla[24].setFinalizadoraNumerico(false);
		tecla[24].setCodigoAlfanumerico("7");
		tecla[24].setFinalizadoraAlfanumerico(false);
		tecla[24].setCodigoNumerico("7");

		tecla[25] = new ConfTecla(125);
		tecla[25].setRotuloNumerico("0");
		tecla[25].setRotuloAlfaNumerico("0");
		tecla[25].setFinalizadoraNumerico(false);
		tecla[25].setCodigoAlfanumerico("0");
		tecla[25].setFinalizadoraAlfanumerico(false);
		tecla[25].setCodigoNumerico("0");

		tecla[26] = new ConfTecla(126);
		tecla[26].setRotuloNumerico("1");
		tecla[26].setRotuloAlfaNumerico("1");
		tecla[26].setFinalizadoraNumerico(false);
		tecla[26].setCodigoAlfanumerico("1");
		tecla[26].setFinalizadoraAlfanumerico(false);
		tecla[26].setCodigoNumerico("1");

		tecla[27] = new ConfTecla(127);
		tecla[27].setRotuloNumerico("4");
		tecla[27].setRotuloAlfaNumerico("4");
		tecla[27].setFinalizadoraNumerico(false);
		tecla[27].setCodigoAlfanumerico("4");
		tecla[27].setFinalizadoraAlfanumerico(false);
		tecla[27].setCodigoNumerico("4");

		// On the decimal separator key the numeric code is the comma itself but the alphanumeric
		// code is SDECIMAL. It is the only key in this method whose two codes differ.
		tecla[28] = new ConfTecla(142);
		tecla[28].setRotuloNumerico(",");
		tecla[28].setRotuloAlfaNumerico(",");
		tecla[28].setFinalizadoraNumerico(false);
		tecla[28].setCodigoAlfanumerico("SDECIMAL");
		tecla[28].setFinalizadoraAlfanumerico(false);
		tecla[28].setCodigoNumerico(",");

		// Follows the non-finalizer template and gets no parameters.
		tecla[29] = new ConfTecla(187);
		tecla[29].setRotuloNumerico("BS");
		tecla[29].setRotuloAlfaNumerico("BS");
		tecla[29].setFinalizadoraNumerico(false);
		tecla[29].setCodigoAlfanumerico("BS");
		tecla[29].setFinalizadoraAlfanumerico(false);
		tecla[29].setCodigoNumerico("BS");

		// Bound to two records that share code 034, DISPONIVEL (est26) and VENDA (est28). The
		// state is part of the lookup key, so the same code under two states gives two distinct
		// records.
		tecla[30] = new ConfTecla(156);
		tecla[30].setRotuloNumerico("CONS ITEM");
		tecla[30].setRotuloAlfaNumerico("CONS ITEM");
		tecla[30].setFinalizadoraNumerico(true);
		tecla[30].setCodigoAlfanumerico("CONSULTA ITEM");
		tecla[30].setFinalizadoraAlfanumerico(true);
		tecla[30].setCodigoNumerico("CONSULTA ITEM");

		// Bound to VENDA 031 through est23.
		tecla[31] = new ConfTecla(159);
		tecla[31].setRotuloNumerico("REPETE");
		tecla[31].setRotuloAlfaNumerico("REPETE");
		tecla[31].setFinalizadoraNumerico(true);
		tecla[31].setCodigoAlfanumerico("REPETE");
		tecla[31].setFinalizadoraAlfanumerico(true);
		tecla[31].setCodigoNumerico("REPETE");

		// Bound to DISPONIVEL 030 through est22.
		tecla[32] = new ConfTecla(110);
		tecla[32].setRotuloNumerico("CARGA ARQ");
		tecla[32].setRotuloAlfaNumerico("CARGA ARQ");
		tecla[32].setFinalizadoraNumerico(true);
		tecla[32].setCodigoAlfanumerico("CARREGA_ARQUIVO");
		tecla[32].setFinalizadoraAlfanumerico(true);
		tecla[32].setCodigoNumerico("CARREGA_ARQUIVO");

		// Bound to VENDA 033 through est25.
		tecla[33] = new ConfTecla(107);
		tecla[33].setRotuloNumerico("CANC ITEM");
		tecla[33].setRotuloAlfaNumerico("CANC ITEM");
		tecla[33].setFinalizadoraNumerico(true);
		tecla[33].setCodigoAlfanumerico("CANCELA_ITEM");
		tecla[33].setFinalizadoraAlfanumerico(true);
		tecla[33].setCodigoNumerico("CANCELA_ITEM");

		// Bound to VENDA 045 through est5. The variable number and the code differ here, as they
		// do in several other lookups.
		tecla[34] = new ConfTecla(139);
		tecla[34].setRotuloNumerico("SUB-TOTAL");
		tecla[34].setRotuloAlfaNumerico("SUB-TOTAL");
		tecla[34].setFinalizadoraNumerico(true);
		tecla[34].setFinalizadoraAlfanumerico(true);
		tecla[34].setCodigoAlfanumerico("SUBTOTAL");
		tecla[34].setCodigoNumerico("SUBTOTAL");

		// The label is CARTAO but both codes are TEFCREDITO. The key is bound to RECEBIMENTO 040
		// (est32), with plan and form copied.
		tecla[35] = new ConfTecla(190);
		tecla[35].setRotuloNumerico("CARTAO");
		tecla[35].setRotuloAlfaNumerico("CARTAO");
		tecla[35].setFinalizadoraNumerico(true);
		tecla[35].setFinalizadoraAlfanumerico(true);
		tecla[35].setCodigoAlfanumerico("TEFCREDITO");
		tecla[35].setCodigoNumerico("TEFCREDITO");

		// Both codes are TEFDEBITO. The key is bound to RECEBIMENTO 039 (est31), with plan and
		// form copied.
		tecla[36] = new ConfTecla(171);
		tecla[36].setRotuloNumerico("TEF");
		tecla[36].setRotuloAlfaNumerico("TEF");
		tecla[36].setFinalizadoraNumerico(true);
		tecla[36].setFinalizadoraAlfanumerico(true);
		tecla[36].setCodigoAlfanumerico("TEFDEBITO");
		tecla[36].setCodigoNumerico("TEFDEBITO");

		// Bound to two records with code 038: one under DISPONIVEL (est34) and one under
		// RESGATE_PEDIDO (est35).
		tecla[37] = new ConfTecla(172);
		tecla[37].setRotuloNumerico("RESG PEDIDO");
		tecla[37].setRotuloAlfaNumerico("RESG PEDIDO");
		tecla[37].setFinalizadoraNumerico(true);
		tecla[37].setFinalizadoraAlfanumerico(true);
		tecla[37].setCodigoAlfanumerico("RESGATE_PEDIDO");
		tecla[37].setCodigoNumerico("RESGATE_PEDIDO");

		// Bound to FECHADO_PARCIAL 054 (est36) and DISPONIVEL 055 (est37).
		tecla[38] = new ConfTecla(60);
		tecla[38].setRotuloNumerico("EMITE LEITURA");
		tecla[38].setRotuloAlfaNumerico("EMITE LEITURA");
		tecla[38].setFinalizadoraNumerico(true);
		tecla[38].setFinalizadoraAlfanumerico(true);
		tecla[38].setCodigoAlfanumerico("EMITE_LEITURA");
		tecla[38].setCodigoNumerico("EMITE_LEITURA");

		// Bound to DISPONIVEL 056 (est38) and PAUSA 057 (est39).
		tecla[39] = new ConfTecla(108);
		tecla[39].setRotuloNumerico("PAUSA PDV");
		tecla[39].setRotuloAlfaNumerico("PAUSA PDV");
		tecla[39].setFinalizadoraNumerico(true);
		tecla[39].setFinalizadoraAlfanumerico(true);
		tecla[39].setCodigoAlfanumerico("PAUSA");
		tecla[39].setCodigoNumerico("PAUSA");

		// Bound to VENDA 046 through est40.
		tecla[40] = new ConfTecla(140);
		tecla[40].setRotuloNumerico("VENDA DESCONTO");
		tecla[40].setRotuloAlfaNumerico("VENDA DESCONTO");
		tecla[40].setFinalizadoraNumerico(true);
		tecla[40].setFinalizadoraAlfanumerico(true);
		tecla[40].setCodigoAlfanumerico("DESCONTO_VENDA");
		tecla[40].setCodigoNumerico("DESCONTO_VENDA");

		// Bound to VENDA 050 through est41.
		tecla[41] = new ConfTecla(111);
		tecla[41].setRotuloNumerico("CANCELA ITEM");
		tecla[41].setRotuloAlfaNumerico("CANCELA ITEM");
		tecla[41].setFinalizadoraNumerico(true);
		tecla[41].setFinalizadoraAlfanumerico(true);
		tecla[41].setCodigoAlfanumerico("CANCELA_QUALQUER_ITEM");
		tecla[41].setCodigoNumerico("CANCELA_QUALQUER_ITEM");

		// Bound to VENDA 058 through est42.
		tecla[42] = new ConfTecla(109);
		tecla[42].setRotuloNumerico("VENDA SECAO");
		tecla[42].setRotuloAlfaNumerico("VENDA SECAO");
		tecla[42].setFinalizadoraNumerico(true);
		tecla[42].setFinalizadoraAlfanumerico(true);
		tecla[42].setCodigoAlfanumerico("VENDA SECAO");
		tecla[42].setCodigoNumerico("VENDA SECAO");

		// Bound to DISPONIVEL 064 through est43.
		tecla[43] = new ConfTecla(63);
		tecla[43].setRotuloNumerico("SANGRIA");
		tecla[43].setRotuloAlfaNumerico("SANGRIA");
		tecla[43].setFinalizadoraNumerico(true);
		tecla[43].setFinalizadoraAlfanumerico(true);
		tecla[43].setCodigoAlfanumerico("SANGRIA");
		tecla[43].setCodigoNumerico("SANGRIA");

		// Bound to DISPONIVEL 066 through est44.
		tecla[44] = new ConfTecla(62);
		tecla[44].setRotuloNumerico("DELIVERY");
		tecla[44].setRotuloAlfaNumerico("DELIVERY");
		tecla[44].setFinalizadoraNumerico(true);
		tecla[44].setFinalizadoraAlfanumerico(true);
		tecla[44].setCodigoAlfanumerico("DELIVERY");
		tecla[44].setCodigoNumerico("DELIVERY");

		// Bound to RECEBIMENTO 070 through est45, with no plan or form copied.
		tecla[45] = new ConfTecla(61);
		tecla[45].setRotuloNumerico("ASSOCIADO");
		tecla[45].setRotuloAlfaNumerico("ASSOCIADO");
		tecla[45].setFinalizadoraNumerico(true);
		tecla[45].setFinalizadoraAlfanumerico(true);
		tecla[45].setCodigoAlfanumerico("ASSOCIADO");
		tecla[45].setCodigoNumerico("ASSOCIADO");

		// Bound to RECEBIMENTO 067 through est46. This is the last key whose parameter copies plan
		// and form.
		tecla[46] = new ConfTecla(175);
		tecla[46].setRotuloNumerico("TICKET_ON_LINE");
		tecla[46].setRotuloAlfaNumerico("TICKET_ON_LINE");
		tecla[46].setFinalizadoraNumerico(true);
		tecla[46].setFinalizadoraAlfanumerico(true);
		tecla[46].setCodigoAlfanumerico("TICKET_ON_LINE");
		tecla[46].setCodigoNumerico("TICKET_ON_LINE");

		// Bound to VENDA 085 through est47. It is the final slot, so tecla.length is 48 when the
		// insertion loop runs.
		tecla[47] = new ConfTecla(79);
		tecla[47].setRotuloNumerico("PRE_PEDIDO");
		tecla[47].setRotuloAlfaNumerico("PRE_PEDIDO");
		tecla[47].setFinalizadoraNumerico(true);
		tecla[47].setFinalizadoraAlfanumerico(true);
		tecla[47].setCodigoAlfanumerico("PRE_PEDIDO");
		tecla[47].setCodigoNumerico("PRE_PEDIDO");

		CSIDebug.println("2 ponto");

		System.out.println("2 ponto");


		// fim dos catalogos;faltam so os relacionamentos..
		try {
			// Every busca call below goes through this registry, and every lookup happens inside
			// the transaction opened two lines further down.
			final CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = concentrador.getCadastroEstadosMacroOperacoes();
			concentrador.getCadastroTecla();

			// Opens a transaction on the operations store, passing 6 as its argument. The
			// commitTransaction call after the insertion loop is its only close on the normal
			// path. If an ExcecaoP2k is thrown first, control jumps to the catch and the commit is
			// never reached.
			getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);

			System.out.println("3 ponto");

			// These EstadoPDV objects exist only to build lookup keys. The first argument is the
			// state name, and the second is a text fetched from MensagensPDV by message code. The
			// variable estadoAberto holds the FECHADO_PARCIAL state, so every lookup made with it
			// targets FECHADO_PARCIAL records.
			final EstadoPDV estadoFechado = new EstadoPDV("FECHADO",
					MensagensPDV.getDescricao("PDV18"), "");
			final EstadoPDV estadoAberto = new EstadoPDV("FECHADO_PARCIAL",
					MensagensPDV.getDescricao("PDV17"), "");
			final EstadoPDV estadoDisponivel = new EstadoPDV("DISPONIVEL",
					MensagensPDV.getDescricao("PDV16"), "");
			final EstadoPDV estadoPausa = new EstadoPDV("PAUSA",
					MensagensPDV.getDescricao("PDV33"), "");
			final EstadoPDV estadoVenda =     new EstadoPDV("VENDA",
					MensagensPDV.getDescricao("PDV07"),"ZZZZZZZZZZZZZZ");
			final EstadoPDV estadoSubTotal =    new EstadoPDV("SUBTOTAL",
					MensagensPDV.getDescricao("SUB01"), "");
			final EstadoPDV estadoRecebimento = new EstadoPDV("RECEBIMENTO",
					MensagensPDV.getDescricao("ENOP08"),"");
			// The two consultation states share message code ENOP66 but have different names,
			// CONSULTA_DISPONIVEL and CONSULTA_VENDA. That makes them distinct parts of the lookup
			// key.
			final EstadoPDV estadoConsultaDeDisponivel = new EstadoPDV("CONSULTA_DISPONIVEL",         	//Consulta
					MensagensPDV.getDescricao("ENOP66"),"ZZZZZZZZZZZZZZ");
			final EstadoPDV estadoConsultaDaVenda =    new EstadoPDV("CONSULTA_VENDA",
					MensagensPDV.getDescricao("ENOP66"), "ZZZZZZZZZZZZZZ");
			final EstadoPDV estadoResgatePedido = new EstadoPDV("RESGATE_PEDIDO",
					                                                    MensagensPDV.getDescricao("ENVRP16"),"ZZZZZZZZZZZZZZ");
			new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM",
					MensagensPDV.getDescricao("PDV32"),"ZZZZZZZZZZZZZZ");


			//Recupera os EstadoMacroOperacoes
			System.out.println("Recuperando os estadosMacroOperacoes da base");
			// Each busca call builds a ChaveEstadoMacroOperacao from a state and a three-digit
			// code. Every result is later dereferenced without a null check, so each of these
			// records must exist. A missing one ends the method with a NullPointerException, which
			// the ExcecaoP2k catch below does not handle.
			final EstadoMacroOperacao est1 = repEstadosMacroOperacoes.busca(new
					                                                                                     ChaveEstadoMacroOperacao(
					estadoFechado, "001"));
			System.out.println("Recuperei est1");

			final EstadoMacroOperacao est2 = repEstadosMacroOperacoes.busca(new
					                                                                                     ChaveEstadoMacroOperacao(
					estadoAberto, "002"));
			System.out.println("Recuperei est2");
			final EstadoMacroOperacao est3 = repEstadosMacroOperacoes.busca(new
					                                                                                     ChaveEstadoMacroOperacao(
					estadoDisponivel, "003"));
			System.out.println("Recuperei est3");

			final EstadoMacroOperacao est4 = repEstadosMacroOperacoes.busca(new
					                                                                                     ChaveEstadoMacroOperacao(
					estadoVenda, "004"));
			System.out.println("Recuperei est4");

			// Variable numbers do not follow the codes. est5 is VENDA 045; est19, est20 and est21
			// use 020, 021 and 019; and est34 and est35 both use 038.
			final EstadoMacroOperacao est5 = repEstadosMacroOperacoes.busca(new
					                                                                                     ChaveEstadoMacroOperacao(
					estadoVenda, "045"));
			System.out.println("Recuperei est5");

			final EstadoMacroOperacao est6 = repEstadosMacroOperacoes.busca(new
					                                                                                     ChaveEstadoMacroOperacao(
					estadoSubTotal, "006"));
			System.out.println("Recuperei est6");


			final EstadoMacroOperacao est7 = repEstadosMacroOperacoes.busca(new
					                                                                                     ChaveEstadoMacroOperacao(
					estadoRecebimento, "007"));
			System.out.println("Recuperei est7");

			final EstadoMacroOperacao est8 = repEstadosMacroOperacoes.busca(new
					                                                                                     ChaveEstadoMacroOperacao(
					estadoRecebimento, "008"));
			System.out.println("Recuperei est8");
			final EstadoMacroOperacao est9 = repEstadosMacroOperacoes.busca(new
					                                                                                     ChaveEstadoMacroOperacao(
					estadoDisponivel, "009"));
			// est9 is dereferenced right here, to log the composite code of its key, so this is
			// the first place a missing record would fail.
			System.out.println("Recuperei est9" + est9.getChaveEstadoMacroOperacao().getCodigoComposto());
			final EstadoMacroOperacao est10 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoAberto, "010"));
			System.out.println("Recuperei est10");
			final EstadoMacroOperacao est11 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoVenda, "011"));
			System.out.println("Recuperei est11");
			final EstadoMacroOperacao est12 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoVenda, "012"));
			System.out.println("Recuperei est12");
			final EstadoMacroOperacao est13 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoSubTotal, "013"));
			System.out.println("Recuperei est13");
			final EstadoMacroOperacao est14 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoRecebimento, "014"));
			System.out.println("Recuperei est14");
			final EstadoMacroOperacao est15 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoRecebimento, "015"));
			System.out.println("Recuperei est15");

			final EstadoMacroOperacao est16 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoRecebimento, "016"));

			System.out.println("Recuperei est16");

			final EstadoMacroOperacao est17 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoRecebimento, "017"));
			System.out.println("Recuperei est17");
			final EstadoMacroOperacao est18 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoRecebimento, "018"));
			System.out.println("Recuperei est18");

			// Code 020 is fetched into est19 and code 019 later into est21. The binding stage
			// relies on these variable names, not on the code order: est19 goes to DOLAR and est21
			// to RECPLFAIXA.
			final EstadoMacroOperacao est19 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoRecebimento, "020"));
			System.out.println("Recuperei est19");

			final EstadoMacroOperacao est20 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoRecebimento, "021"));
			System.out.println("Recuperei est20");


			final EstadoMacroOperacao est21 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoRecebimento, "019"));
			System.out.println("Recuperei est21");


			final EstadoMacroOperacao est22 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoDisponivel, "030"));
			System.out.println("Recuperei est22");

			final EstadoMacroOperacao est23 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoVenda, "031"));
			System.out.println("Recuperei est23");

			final EstadoMacroOperacao est24 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoConsultaDeDisponivel, "032"));

			System.out.println("Recuperei est24");
			final EstadoMacroOperacao est25 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoVenda, "033"));

			System.out.println("Recuperei est25");
			final EstadoMacroOperacao est26 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoDisponivel, "034"));

			System.out.println("Recuperei est26");
			final EstadoMacroOperacao est27 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoConsultaDaVenda, "037"));
			System.out.println("Recuperei est27");
			// Same code 034 as est26 but under the VENDA state. Both records end up on the CONS
			// ITEM key.
			final EstadoMacroOperacao est28 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoVenda, "034"));
			System.out.println("Recuperei est28");

			final EstadoMacroOperacao est29 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoConsultaDeDisponivel, "035"));
			System.out.println("Recuperei est29");
			final EstadoMacroOperacao est30 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoConsultaDaVenda, "036"));
			System.out.println("Recuperei est30");
			final EstadoMacroOperacao est31 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoRecebimento, "039"));
			System.out.println("Recuperei est31");
			final EstadoMacroOperacao est32 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoRecebimento, "040"));
			System.out.println("Recuperei est32");
			final EstadoMacroOperacao est34 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoDisponivel, "038"));
			// From here on, progress is logged through CSIDebug instead of standard output.
			CSIDebug.println("Recuperei est34");
			// Uses code 038 again, as est34 does, but with the RESGATE_PEDIDO state, so it returns
			// a different record.
			final EstadoMacroOperacao est35 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoResgatePedido, "038"));
			CSIDebug.println("Recuperei est35");
			final EstadoMacroOperacao est36 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoAberto, "054"));
			CSIDebug.println("Recuperei est36");
			final EstadoMacroOperacao est37 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoDisponivel, "055"));
			CSIDebug.println("Recuperei est37");
			final EstadoMacroOperacao est38 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoDisponivel, "056"));
			CSIDebug.println("Recuperei est38");
			final EstadoMacroOperacao est39 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoPausa, "057"));
			CSIDebug.println("Recuperei est39");
			final EstadoMacroOperacao est40 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoVenda, "046"));
			CSIDebug.println("Recuperei est40");
			final EstadoMacroOperacao est41 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoVenda, "050"));
			CSIDebug.println("Recuperei est41");
			final EstadoMacroOperacao est42 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoVenda, "058"));
			CSIDebug.println("Recuperei est42");
			final EstadoMacroOperacao est43 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoDisponivel, "064"));
			CSIDebug.println("Recuperei est43");
			final EstadoMacroOperacao est44 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoDisponivel, "066"));
			CSIDebug.println("Recuperei est44");
			final EstadoMacroOperacao est45 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoRecebimento, "070"));
			CSIDebug.println("Recuperei est45");
			final EstadoMacroOperacao est46 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoRecebimento, "067"));
			CSIDebug.println("Recuperei est46");
			final EstadoMacroOperacao est47 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoVenda, "085"));
			CSIDebug.println("Recuperei est47");
			System.out.println("Associando os estadosMacroOperacoes as teclas");
//			 ASSOCIANDO OS TIPOS  DE MACROS E AS TECLAS
			ParamConfTecla p1 = new ParamConfTecla();
			// Each ParamConfTecla carries a record's key and its macro type, read through
			// getMacroOperacao().getTipo(). The same object is passed to both the numeric and the
			// alphanumeric list of one key. A record is bound to a key only by being added here,
			// and a key can collect several such parameters, one per state in which it acts.
			p1.setChaveEstadoMacro(est1.getChaveEstadoMacroOperacao());
			p1.setTipoMac(est1.getMacroOperacao().getTipo());

			// ENTRA collects p1 here, then p3, p4, p9, p26 and p29 below, in that order.
			tecla[0].incluiParamNumerico(p1);
			tecla[0].incluiParamAlfaNumerico(p1);

			ParamConfTecla p2 = new ParamConfTecla();
			p2.setChaveEstadoMacro(est2.getChaveEstadoMacroOperacao());
			p2.setTipoMac(est2.getMacroOperacao().getTipo());
			// REABERTURA on FECHADO_PARCIAL 002.
			tecla[8].incluiParamNumerico(p2);
			tecla[8].incluiParamAlfaNumerico(p2);

			ParamConfTecla p3 = new ParamConfTecla();
			p3.setChaveEstadoMacro(est3.getChaveEstadoMacroOperacao());
			p3.setTipoMac(est3.getMacroOperacao().getTipo());
			tecla[0].incluiParamNumerico(p3);
			tecla[0].incluiParamAlfaNumerico(p3);

			ParamConfTecla p4 = new ParamConfTecla();
			p4.setChaveEstadoMacro(est4.getChaveEstadoMacroOperacao());
			p4.setTipoMac(est4.getMacroOperacao().getTipo());
			tecla[0].incluiParamNumerico(p4);
			tecla[0].incluiParamAlfaNumerico(p4);

			ParamConfTecla p6 = new ParamConfTecla();
			p6.setChaveEstadoMacro(est5.getChaveEstadoMacroOperacao());
			p6.setTipoMac(est5.getMacroOperacao().getTipo());
			// est5 (VENDA 045) goes onto the SUB-TOTAL key at index 34, not onto TOTAL at index 2.
			tecla[34].incluiParamNumerico(p6);
			tecla[34].incluiParamAlfaNumerico(p6);

			ParamConfTecla p7 = new ParamConfTecla();
			p7.setChaveEstadoMacro(est6.getChaveEstadoMacroOperacao());
			p7.setTipoMac(est6.getMacroOperacao().getTipo());
			tecla[2].incluiParamNumerico(p7);
			tecla[2].incluiParamAlfaNumerico(p7);


			// This begins the plan-and-form pattern that later blocks repeat. The macro's
			// parameter is cast to ParametroMacroPlanoRecMoeda, so the macro must carry that type
			// or a ClassCastException ends the method. Plan and form are each cast to
			// ChaveInteira, and their getValor is wrapped in an Integer.
			ParamConfTecla p8 = new ParamConfTecla();
			p8.setChaveEstadoMacro(est7.getChaveEstadoMacroOperacao());
			p8.setTipoMac(est7.getMacroOperacao().getTipo());
			MacroOperacao macp = est7.getMacroOperacao();
			// These two locals, together with macp and parametro, are shared by every later
			// plan-and-form block rather than declared per block.
			Integer p = null;
			Integer r = null;
			ParametroMacroPlanoRecMoeda parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();

			// A plan or form that is not set leaves its local at null. Example: plan set with
			// value 2 and no form gives p = 2 and r = null.
			if (parametro.getPlano() != null)
				p = new Integer(((com.fensaro.info.tiposGerais.ChaveInteira) parametro.getPlano()).getValor());
			if (parametro.getForma() != null)
				r = new Integer(((com.fensaro.info.tiposGerais.ChaveInteira) parametro.getForma()).getValor());
			// Both values are passed even when null, plan first and then form. With the example
			// above, p8 receives 2 followed by null, and that order is the same for every key
			// built this way.
			p8.incluiParam(p);
			p8.incluiParam(r);
			tecla[3].incluiParamNumerico(p8);
			tecla[3].incluiParamAlfaNumerico(p8);

			ParamConfTecla p9 = new ParamConfTecla();
			p9.setChaveEstadoMacro(est8.getChaveEstadoMacroOperacao());
			p9.setTipoMac(est8.getMacroOperacao().getTipo());
			tecla[0].incluiParamNumerico(p9);
			tecla[0].incluiParamAlfaNumerico(p9);

			ParamConfTecla p10 = new ParamConfTecla();
			p10.setChaveEstadoMacro(est9.getChaveEstadoMacroOperacao());
			p10.setTipoMac(est9.getMacroOperacao().getTipo());
			tecla[6].incluiParamNumerico(p10);
			tecla[6].incluiParamAlfaNumerico(p10);
			// Logs the key stored in p10 before insertion, so it can be compared with the print
			// after buscaTecla in the insertion loop.
			System.out.println("Antes: " + p10.getChaveEstadoMacro());

			// nextElement returns the first element of the key's numeric parameter enumeration. FX
			// holds only p10, so this prints the composite code of est9's key.
			System.out.println("Tecla6: "
					+ ((ParamConfTecla) (ParamConfTecla) tecla[6].getParamsNumerico().nextElement()).
					getChaveEstadoMacro().getCodigoComposto());


			ParamConfTecla p11 = new ParamConfTecla();
			p11.setChaveEstadoMacro(est10.getChaveEstadoMacroOperacao());
			p11.setTipoMac(est10.getMacroOperacao().getTipo());

			tecla[7].incluiParamNumerico(p11);
			tecla[7].incluiParamAlfaNumerico(p11);

			ParamConfTecla p12 = new ParamConfTecla();
			p12.setChaveEstadoMacro(est11.getChaveEstadoMacroOperacao());
			p12.setTipoMac(est11.getMacroOperacao().getTipo());

			// The X key gets VENDA 011.
			tecla[5].incluiParamNumerico(p12);
			tecla[5].incluiParamAlfaNumerico(p12);


			ParamConfTecla p13 = new ParamConfTecla();
			p13.setChaveEstadoMacro(est12.getChaveEstadoMacroOperacao());
			p13.setTipoMac(est12.getMacroOperacao().getTipo());
			// VOLTA starts collecting its five parameters here.
			tecla[1].incluiParamNumerico(p13);
			tecla[1].incluiParamAlfaNumerico(p13);


			ParamConfTecla p14 = new ParamConfTecla();
			p14.setChaveEstadoMacro(est13.getChaveEstadoMacroOperacao());
			p14.setTipoMac(est13.getMacroOperacao().getTipo());
			tecla[1].incluiParamNumerico(p14);
			tecla[1].incluiParamAlfaNumerico(p14);


			ParamConfTecla p15 = new ParamConfTecla();
			p15.setChaveEstadoMacro(est14.getChaveEstadoMacroOperacao());
			p15.setTipoMac(est14.getMacroOperacao().getTipo());

			// Each block resets p and r to null before reading. Without the reset, a plan or form
			// missing from est14's parameter would keep the value read for est7 and be attached to
			// the wrong key.
			macp = est14.getMacroOperacao();
			p = null;
			r = null;
			parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
			if (parametro.getPlano() != null)
				p = new Integer(((com.fensaro.info.tiposGerais.ChaveInteira) parametro.getPlano()).getValor());
			if (parametro.getForma() != null)
				r = new Integer(((com.fensaro.info.tiposGerais.ChaveInteira) parametro.getForma()).getValor());

			p15.incluiParam(p);
			p15.incluiParam(r);
			tecla[10].incluiParamNumerico(p15);
			tecla[10].incluiParamAlfaNumerico(p15);


			ParamConfTecla p16 = new ParamConfTecla();
			p16.setChaveEstadoMacro(est15.getChaveEstadoMacroOperacao());
			p16.setTipoMac(est15.getMacroOperacao().getTipo());
			macp = est15.getMacroOperacao();
			p = null;
			r = null;
			// Same cast and null handling as the est7 block, now for est15 and the key at index
			// 11.
			parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
			if (parametro.getPlano() != null)
				p = new Integer(((com.fensaro.info.tiposGerais.ChaveInteira) parametro.getPlano()).getValor());
			if (parametro.getForma() != null)
				r = new Integer(((com.fensaro.info.tiposGerais.ChaveInteira) parametro.getForma()).getValor());

			p16.incluiParam(p);
			p16.incluiParam(r);
			tecla[11].incluiParamNumerico(p16);
			tecla[11].incluiParamAlfaNumerico(p16);

			ParamConfTecla p17 = new ParamConfTecla();
			p17.setChaveEstadoMacro(est16.getChaveEstadoMacroOperacao());
			p17.setTipoMac(est16.getMacroOperacao().getTipo());
			macp = est16.getMacroOperacao();
			p = null;
			r = null;
			parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
			// Extra logging for est16 only. It prints the key string and macro type, then each
			// plan or form value as it is found.
			System.out.println("Mac 16:" + est16.getChaveString() + "/" + est16.getMacroOperacao().getTipo());
			if (parametro.getPlano() != null) {
				System.out.println("Plano da mac 16:" + ((com.fensaro.info.tiposGerais.ChaveInteira) parametro.getPlano()).getValor());
				p = new Integer(((com.fensaro.info.tiposGerais.ChaveInteira) parametro.getPlano()).getValor());
			}
			if (parametro.getForma() != null) {
				System.out.println("Forma de recebmento mac 16:" + ((com.fensaro.info.tiposGerais.ChaveInteira) parametro.getForma()).getValor());
				r = new Integer(((com.fensaro.info.tiposGerais.ChaveInteira) parametro.getForma()).getValor());
			}

			p17.incluiParam(p);
			p17.incluiParam(r);
			tecla[12].incluiParamNumerico(p17);
			tecla[12].incluiParamAlfaNumerico(p17);

			ParamConfTecla p18 = new ParamConfTecla();
			p18.setChaveEstadoMacro(est17.getChaveEstadoMacroOperacao());
			p18.setTipoMac(est17.getMacroOperacao().getTipo());
			macp = est17.getMacroOperacao();
			p = null;
			r = null;
			// est17's plan and form go onto the CONV key at index 13.
			parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
			if (parametro.getPlano() != null)
				p = new Integer(((com.fensaro.info.tiposGerais.ChaveInteira) parametro.getPlano()).getValor());
			if (parametro.getForma() != null)
				r = new Integer(((com.fensaro.info.tiposGerais.ChaveInteira) parametro.getForma()).getValor());
			p18.incluiParam(p);
			p18.incluiParam(r);
			tecla[13].incluiParamNumerico(p18);
			tecla[13].incluiParamAlfaNumerico(p18);

			ParamConfTecla p19 = new ParamConfTecla();
			p19.setChaveEstadoMacro(est18.getChaveEstadoMacroOperacao());
			p19.setTipoMac(est18.getMacroOperacao().getTipo());

			// est18 (RECEBIMENTO 018) becomes VOLTA's third parameter.
			tecla[1].incluiParamNumerico(p19);
			tecla[1].incluiParamAlfaNumerico(p19);


			System.out.println("vai gerar o 14");
			ParamConfTecla p20 = new ParamConfTecla();
			// est21 (RECEBIMENTO 019) is attached with only key and type. p and r are not touched
			// here, so their values from est17 stay unused until the next reset.
			p20.setChaveEstadoMacro(est21.getChaveEstadoMacroOperacao());
			p20.setTipoMac(est21.getMacroOperacao().getTipo());


			tecla[14].incluiParamNumerico(p20);
			tecla[14].incluiParamAlfaNumerico(p20);


			ParamConfTecla p22 = new ParamConfTecla();
			// est19 (code 020) goes to DOLAR at index 15 with its plan and form.
			p22.setChaveEstadoMacro(est19.getChaveEstadoMacroOperacao());
			p22.setTipoMac(est19.getMacroOperacao().getTipo());
			macp = est19.getMacroOperacao();
			p = null;
			r = null;
			parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
			if (parametro.getPlano() != null)
				p = new Integer(((com.fensaro.info.tiposGerais.ChaveInteira) parametro.getPlano()).getValor());
			if (parametro.getForma() != null)
				r = new Integer(((com.fensaro.info.tiposGerais.ChaveInteira) parametro.getForma()).getValor());
			p22.incluiParam(p);
			p22.incluiParam(r);
			tecla[15].incluiParamNumerico(p22);
			tecla[15].incluiParamAlfaNumerico(p22);

			ParamConfTecla p23 = new ParamConfTecla();
			// est20 (code 021) goes to EURO at index 16 with its plan and form.
			p23.setChaveEstadoMacro(est20.getChaveEstadoMacroOperacao());
			p23.setTipoMac(est20.getMacroOperacao().getTipo());

			macp = est20.getMacroOperacao();
			p = null;
			r = null;
			parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
			if (parametro.getPlano() != null)
				p = new Integer(((com.fensaro.info.tiposGerais.ChaveInteira) parametro.getPlano()).getValor());
			if (parametro.getForma() != null)
				r = new Integer(((com.fensaro.info.tiposGerais.ChaveInteira) parametro.getForma()).getValor());
			p23.incluiParam(p);
			p23.incluiParam(r);

			tecla[16].incluiParamNumerico(p23);
			tecla[16].incluiParamAlfaNumerico(p23);


			ParamConfTecla p24 = new ParamConfTecla();
			p24.setChaveEstadoMacro(est22.getChaveEstadoMacroOperacao());
			p24.setTipoMac(est22.getMacroOperacao().getTipo());

			// CARGA ARQ at index 32 gets DISPONIVEL 030.
			tecla[32].incluiParamNumerico(p24);
			tecla[32].incluiParamAlfaNumerico(p24);

			ParamConfTecla p25 = new ParamConfTecla();
			p25.setChaveEstadoMacro(est23.getChaveEstadoMacroOperacao());
			p25.setTipoMac(est23.getMacroOperacao().getTipo());
			// REPETE at index 31 gets VENDA 031.
			tecla[31].incluiParamNumerico(p25);
			tecla[31].incluiParamAlfaNumerico(p25);

			ParamConfTecla p26 = new ParamConfTecla();
			p26.setChaveEstadoMacro(est24.getChaveEstadoMacroOperacao());
			p26.setTipoMac(est24.getMacroOperacao().getTipo());
			// CONSULTA_DISPONIVEL 032 is added to ENTRA.
			tecla[0].incluiParamNumerico(p26);
			tecla[0].incluiParamAlfaNumerico(p26);

			ParamConfTecla p27 = new ParamConfTecla();
			p27.setChaveEstadoMacro(est25.getChaveEstadoMacroOperacao());
			p27.setTipoMac(est25.getMacroOperacao().getTipo());
			// CANC ITEM at index 33 gets VENDA 033.
			tecla[33].incluiParamNumerico(p27);
			tecla[33].incluiParamAlfaNumerico(p27);

			ParamConfTecla p28 = new ParamConfTecla();
			p28.setChaveEstadoMacro(est26.getChaveEstadoMacroOperacao());
			p28.setTipoMac(est26.getMacroOperacao().getTipo());
			// CONS ITEM gets DISPONIVEL 034 here and VENDA 034 two blocks later.
			tecla[30].incluiParamNumerico(p28);
			tecla[30].incluiParamAlfaNumerico(p28);

			ParamConfTecla p29 = new ParamConfTecla();
			p29.setChaveEstadoMacro(est27.getChaveEstadoMacroOperacao());
			p29.setTipoMac(est27.getMacroOperacao().getTipo());
			// CONSULTA_VENDA 037 is ENTRA's sixth and last parameter.
			tecla[0].incluiParamNumerico(p29);
			tecla[0].incluiParamAlfaNumerico(p29);

			ParamConfTecla p30 = new ParamConfTecla();
			p30.setChaveEstadoMacro(est28.getChaveEstadoMacroOperacao());
			p30.setTipoMac(est28.getMacroOperacao().getTipo());
			tecla[30].incluiParamNumerico(p30);
			tecla[30].incluiParamAlfaNumerico(p30);

			ParamConfTecla p31 = new ParamConfTecla();
			p31.setChaveEstadoMacro(est29.getChaveEstadoMacroOperacao());
			p31.setTipoMac(est29.getMacroOperacao().getTipo());
			// VOLTA gets CONSULTA_DISPONIVEL 035 here and CONSULTA_VENDA 036 next.
			tecla[1].incluiParamNumerico(p31);
			tecla[1].incluiParamAlfaNumerico(p31);

			ParamConfTecla p32 = new ParamConfTecla();
			p32.setChaveEstadoMacro(est30.getChaveEstadoMacroOperacao());
			p32.setTipoMac(est30.getMacroOperacao().getTipo());
			tecla[1].incluiParamNumerico(p32);
			tecla[1].incluiParamAlfaNumerico(p32);
			// TEF at index 36 gets RECEBIMENTO 039 with plan and form copied from est31.
			ParamConfTecla p33 = new ParamConfTecla();
			p33.setChaveEstadoMacro(est31.getChaveEstadoMacroOperacao());
			p33.setTipoMac(est31.getMacroOperacao().getTipo());


			macp = est31.getMacroOperacao();
			p = null;
			r = null;
			parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
			if (parametro.getPlano() != null)
				p = new Integer(((com.fensaro.info.tiposGerais.ChaveInteira) parametro.getPlano()).getValor());
			if (parametro.getForma() != null)
				r = new Integer(((com.fensaro.info.tiposGerais.ChaveInteira) parametro.getForma()).getValor());

			p33.incluiParam(p);
			p33.incluiParam(r);
			tecla[36].incluiParamNumerico(p33);
			tecla[36].incluiParamAlfaNumerico(p33);

			// CARTAO at index 35 gets RECEBIMENTO 040 with plan and form copied from est32.
			ParamConfTecla p34 = new ParamConfTecla();
			p34.setChaveEstadoMacro(est32.getChaveEstadoMacroOperacao());
			p34.setTipoMac(est32.getMacroOperacao().getTipo());

			macp = est32.getMacroOperacao();
			p = null;
			r = null;
			parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
			if (parametro.getPlano() != null)
				p = new Integer(((com.fensaro.info.tiposGerais.ChaveInteira) parametro.getPlano()).getValor());
			if (parametro.getForma() != null)
				r = new Integer(((com.fensaro.info.tiposGerais.ChaveInteira) parametro.getForma()).getValor());
			p34.incluiParam(p);
			p34.incluiParam(r);
			tecla[35].incluiParamNumerico(p34);
			tecla[35].incluiParamAlfaNumerico(p34);

			ParamConfTecla p35 = new ParamConfTecla();
			p35.setChaveEstadoMacro(est34.getChaveEstadoMacroOperacao());
			p35.setTipoMac(est34.getMacroOperacao().getTipo());
			// RESG PEDIDO at index 37 gets both 038 records, first the DISPONIVEL one, then the
			// RESGATE_PEDIDO one.
			tecla[37].incluiParamNumerico(p35);
			tecla[37].incluiParamAlfaNumerico(p35);

			ParamConfTecla p36 = new ParamConfTecla();
			p36.setChaveEstadoMacro(est35.getChaveEstadoMacroOperacao());
			p36.setTipoMac(est35.getMacroOperacao().getTipo());
			tecla[37].incluiParamNumerico(p36);
			tecla[37].incluiParamAlfaNumerico(p36);

			ParamConfTecla p37 = new ParamConfTecla();
			p37.setChaveEstadoMacro(est36.getChaveEstadoMacroOperacao());
			p37.setTipoMac(est36.getMacroOperacao().getTipo());
			// EMITE LEITURA at index 38 gets FECHADO_PARCIAL 054 and DISPONIVEL 055.
			tecla[38].incluiParamNumerico(p37);
			tecla[38].incluiParamAlfaNumerico(p37);

			ParamConfTecla p38 = new ParamConfTecla();
			p38.setChaveEstadoMacro(est37.getChaveEstadoMacroOperacao());
			p38.setTipoMac(est37.getMacroOperacao().getTipo());
			tecla[38].incluiParamNumerico(p38);
			tecla[38].incluiParamAlfaNumerico(p38);

			ParamConfTecla p39 = new ParamConfTecla();
			p39.setChaveEstadoMacro(est38.getChaveEstadoMacroOperacao());
			p39.setTipoMac(est38.getMacroOperacao().getTipo());
			// PAUSA PDV at index 39 gets DISPONIVEL 056 and PAUSA 057.
			tecla[39].incluiParamNumerico(p39);
			tecla[39].incluiParamAlfaNumerico(p39);

			ParamConfTecla p40 = new ParamConfTecla();
			p40.setChaveEstadoMacro(est39.getChaveEstadoMacroOperacao());
			p40.setTipoMac(est39.getMacroOperacao().getTipo());
			tecla[39].incluiParamNumerico(p40);
			tecla[39].incluiParamAlfaNumerico(p40);

			ParamConfTecla p41 = new ParamConfTecla();
			p41.setChaveEstadoMacro(est40.getChaveEstadoMacroOperacao());
			p41.setTipoMac(est40.getMacroOperacao().getTipo());
			// From here to index 45, each key receives exactly one parameter, with key and type
			// only.
			tecla[40].incluiParamNumerico(p41);
			tecla[40].incluiParamAlfaNumerico(p41);

			ParamConfTecla p42 = new ParamConfTecla();
			p42.setChaveEstadoMacro(est41.getChaveEstadoMacroOperacao());
			p42.setTipoMac(est41.getMacroOperacao().getTipo());
			tecla[41].incluiParamNumerico(p42);
			tecla[41].incluiParamAlfaNumerico(p42);


			ParamConfTecla p43 = new ParamConfTecla();
			p43.setChaveEstadoMacro(est42.getChaveEstadoMacroOperacao());
			p43.setTipoMac(est42.getMacroOperacao().getTipo());
			tecla[42].incluiParamNumerico(p43);
			tecla[42].incluiParamAlfaNumerico(p43);

			ParamConfTecla p44 = new ParamConfTecla();
			p44.setChaveEstadoMacro(est43.getChaveEstadoMacroOperacao());
			p44.setTipoMac(est43.getMacroOperacao().getTipo());
			tecla[43].incluiParamNumerico(p44);
			tecla[43].incluiParamAlfaNumerico(p44);

			ParamConfTecla p45 = new ParamConfTecla();
			p45.setChaveEstadoMacro(est44.getChaveEstadoMacroOperacao());
			p45.setTipoMac(est44.getMacroOperacao().getTipo());
			tecla[44].incluiParamNumerico(p45);
			tecla[44].incluiParamAlfaNumerico(p45);


			ParamConfTecla p46 = new ParamConfTecla();
			p46.setChaveEstadoMacro(est45.getChaveEstadoMacroOperacao());
			p46.setTipoMac(est45.getMacroOperacao().getTipo());
			tecla[45].incluiParamNumerico(p46);
			tecla[45].incluiParamAlfaNumerico(p46);

			ParamConfTecla p47 = new ParamConfTecla();
			p47.setChaveEstadoMacro(est46.getChaveEstadoMacroOperacao());
			p47.setTipoMac(est46.getMacroOperacao().getTipo());
			// est46 (RECEBIMENTO 067) is the last record whose plan and form are copied, onto the
			// key at index 46.
			macp = est46.getMacroOperacao();
			p = null;
			r = null;
			parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
			if (parametro.getPlano() != null)
				p = new Integer(((com.fensaro.info.tiposGerais.ChaveInteira) parametro.getPlano()).getValor());
			if (parametro.getForma() != null)
				r = new Integer(((com.fensaro.info.tiposGerais.ChaveInteira) parametro.getForma()).getValor());
			p47.incluiParam(p);
			p47.incluiParam(r);

			tecla[46].incluiParamNumerico(p47);
			tecla[46].incluiParamAlfaNumerico(p47);


			ParamConfTecla p48 = new ParamConfTecla();
			p48.setChaveEstadoMacro(est47.getChaveEstadoMacroOperacao());
			p48.setTipoMac(est47.getMacroOperacao().getTipo());
			// The key at index 47 gets VENDA 085. It is the final binding before insertion.
			tecla[47].incluiParamNumerico(p48);
			tecla[47].incluiParamAlfaNumerico(p48);

			System.out.println("Incluindo as teclas");


			// Keys are inserted in index order, after all their parameters are in place. Each
			// inclui call is wrapped in its own try, so the loop moves on to the next index
			// whatever a single inclusion does.
			for (int i = 0; i < tecla.length; i++) {
				try {
					confTeclado.inclui(tecla[i]);
				} catch (Exception ee) {
				}
				// After FX is inserted, it is fetched back by its ChaveInteira, and the composite
				// code of its first numeric parameter is printed. That lets the print before
				// insertion be compared with what the configuration now returns.
				if (i == 6) {
					System.out.println("Tecla 6");
					ConfTecla co = confTeclado.buscaTecla((ChaveInteira) tecla[i].getChave());
					System.out.println("Tecla6: "
							+ ((ParamConfTecla) (ParamConfTecla) co.getParamsNumerico().nextElement()).
							getChaveEstadoMacro().getCodigoComposto());

				}
			}
			// Closes the transaction opened before the lookups. It is reached only if every
			// lookup, binding and insertion step above finished without an exception escaping.
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();
		} catch (ExcecaoP2k p) {
			// The stack trace is printed first, and then the checked exception is replaced by an
			// Error with a fixed message. The commit above is skipped, and no ConfTeclado is
			// returned.
			p.printStackTrace();
			throw new Error("Erro na inicialização do fluxo de estados");
		}


		// Printed only when the try block completed.
		System.out.println("Instalei teclas com sucesso !!!");
		// Returns the configuration holding all 48 keys and their parameter lists. The only other
		// ways out of the method are by throwing.
		return confTeclado;
	}

	
}
