/*
 * Builds a point-of-sale keyboard configuration from a fixed table of 84 keys, then attaches
 * macro-operation states from the registry to chosen keys before returning it. Each key gets a
 * constructor number, plus a label, a code and a finaliser flag for both numeric and alphanumeric
 * mode. Inside one operations-store transaction, the method looks up each state by a state plus
 * code-string key and wraps it in a ParamConfTecla with its macro type. Receiving states recover
 * plan and form values as extra parameters. The keys are added to the ConfTeclado one by one and
 * the transaction is committed. An ExcecaoP2k from the registry becomes an Error.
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

/**
 * The shown method dereferences the concentrador field with no null check, so it must be set
 * before getConfTecladoGertec runs.
 */
public class InstaladorConfPDV {

	/**
	 * Provides the registries this class reads: the macro-operation state registry, the key
	 * registry and the operations store whose transaction wraps the state lookups and key
	 * insertion. It is read directly and also through getConcentrador().
	 */
	private ConcentradorCadastrosComponente concentrador;

	/**
	 * Builds the Gertec keyboard configuration: creates the key table, binds
	 * the macro-operation states to the keys and stores the keys in the
	 * keyboard configuration.
	 */
	public final ConfTeclado getConfTecladoGertec() throws ExcecaoErroCAD {
		// The name passed here identifies the configuration. Keyboard type and layout strings are
		// set before any key is added.
		ConfTeclado confTeclado = new ConfTeclado("TECLADO_PRINCIPAL");
		confTeclado.setTeclado("TecladoPC");
		confTeclado.setLayout("Teclado Gertec");

		// Holds indices 0 to 83, and every slot is filled before the insertion loop, which walks
		// tecla.length. Adding a key means growing this size and filling the new slot, or the loop
		// would pass a null to inclui.
		ConfTecla[] tecla = new ConfTecla[84];

		System.out.println("1 ponto");
		
		// The constructor number is read back later through getChave() as a ChaveInteira to find
		// the key again. ENTRA finalises in both modes and is the only key that later receives
		// three states: FECHADO/2000, DISPONIVEL/2004 and VENDA/2005.
		tecla[0]  = new ConfTecla(85);
		tecla[0].setRotuloNumerico("ENTRA");
		tecla[0].setRotuloAlfaNumerico("ENTRA");
		tecla[0].setFinalizadoraNumerico(true);
		tecla[0].setFinalizadoraAlfanumerico(true);
		tecla[0].setCodigoAlfanumerico("ENTRA");
		tecla[0].setCodigoNumerico("ENTRA");
		
		System.out.println("1.1 ponto");

		// VOLTA later gets three bindings, all to different states: VENDA/2010, SUBTOTAL/2011 and
		// RECEBIMENTO/2012.
		tecla[1]  = new ConfTecla(115);
		tecla[1].setRotuloNumerico("VOLTA");
		tecla[1].setRotuloAlfaNumerico("VOLTA");
		tecla[1].setFinalizadoraNumerico(true);
		tecla[1].setFinalizadoraAlfanumerico(true);
		tecla[1].setCodigoAlfanumerico("VOLTA");
		tecla[1].setCodigoNumerico("VOLTA");
		
		System.out.println("1.2 ponto");

		// TOTAL shares constructor number 116 with slot 34 (SUB-TOTAL) and slot 58 (letter A). It
		// is bound to SUBTOTAL/2009.
		tecla[2]  = new ConfTecla(116);
		tecla[2].setRotuloNumerico("TOTAL");
		tecla[2].setRotuloAlfaNumerico("TOTAL");
		tecla[2].setFinalizadoraNumerico(true);
		tecla[2].setFinalizadoraAlfanumerico(true);
		tecla[2].setCodigoAlfanumerico("TOTAL");
		tecla[2].setCodigoNumerico("TOTAL");

		// DINHEIRO is bound to RECEBIMENTO/2013, whose plan and form values are appended to its
		// parameter below.
		tecla[3]  = new ConfTecla(86);
		tecla[3].setRotuloNumerico("DINHEIRO");
		tecla[3].setRotuloAlfaNumerico("DINHEIRO");
		tecla[3].setFinalizadoraNumerico(true);
		tecla[3].setFinalizadoraAlfanumerico(true);
		tecla[3].setCodigoAlfanumerico("DINHEIRO");
		tecla[3].setCodigoNumerico("DINHEIRO");
		
		System.out.println("1.3 ponto");

		// LIMPA is non-finalising like the digits and letters, and no state is bound to it in this
		// method.
		tecla[4]  = new ConfTecla(114);
		tecla[4].setRotuloNumerico("LIMPA");
		tecla[4].setRotuloAlfaNumerico("LIMPA");
		tecla[4].setFinalizadoraNumerico(false);
		tecla[4].setFinalizadoraAlfanumerico(false);
		tecla[4].setCodigoAlfanumerico("LIMPA");
		tecla[4].setCodigoNumerico("LIMPA");

		// Slot 5 is bound to VENDA/2007. Slot 81 carries the same label and code "X" but is
		// non-finalising and has a different constructor number, so the two are told apart only by
		// number and flags.
		tecla[5]  = new ConfTecla(71);
		tecla[5].setRotuloNumerico("X");
		tecla[5].setRotuloAlfaNumerico("X");
		tecla[5].setFinalizadoraNumerico(true);
		tecla[5].setFinalizadoraAlfanumerico(true);
		tecla[5].setCodigoAlfanumerico("X");
		tecla[5].setCodigoNumerico("X");

		// FX is bound to DISPONIVEL/2002. Its parameters are printed twice as a check: once after
		// binding and once after insertion into the keyboard.
		tecla[6]  = new ConfTecla(8);
		tecla[6].setRotuloNumerico("FX");
		tecla[6].setRotuloAlfaNumerico("FX");
		tecla[6].setFinalizadoraNumerico(true);
		tecla[6].setFinalizadoraAlfanumerico(true);
		tecla[6].setCodigoAlfanumerico("FX");
		tecla[6].setCodigoNumerico("FX");

		// FZ is bound to FECHADO_PARCIAL/2003.
		tecla[7]  = new ConfTecla(27);
		tecla[7].setRotuloNumerico("FZ");
		tecla[7].setRotuloAlfaNumerico("FZ");
		tecla[7].setFinalizadoraNumerico(true);
		tecla[7].setFinalizadoraAlfanumerico(true);
		tecla[7].setCodigoAlfanumerico("FZ");
		tecla[7].setCodigoNumerico("FZ");
		
		System.out.println("1.2 ponto");

		// The label "REAB" and the code "REABERTURA" differ. Labels and codes are set
		// independently on many keys below, so search by code rather than label. This key is bound
		// to FECHADO_PARCIAL/2001.
		tecla[8]  = new ConfTecla(36);
		tecla[8].setRotuloNumerico("REAB");
		tecla[8].setRotuloAlfaNumerico("REAB");
		tecla[8].setFinalizadoraNumerico(true);
		tecla[8].setFinalizadoraAlfanumerico(true);
		tecla[8].setCodigoAlfanumerico("REABERTURA");
		tecla[8].setCodigoNumerico("REABERTURA");
		
		// The label keeps its accents ("FUNÇÃO") while the code is plain ASCII "FUNCAO". No state
		// is bound to this key here.
		tecla[9]  = new ConfTecla(107);
		tecla[9].setRotuloNumerico("FUNÇÃO");
		tecla[9].setRotuloAlfaNumerico("FUNÇÃO");
		tecla[9].setFinalizadoraNumerico(true);
		tecla[9].setFinalizadoraAlfanumerico(true);
		tecla[9].setCodigoAlfanumerico("FUNCAO");
		tecla[9].setCodigoNumerico("FUNCAO");
		
		// CHEQUE is bound to RECEBIMENTO/2014, with plan and form values appended like DINHEIRO.
		tecla[10]  = new ConfTecla(87);
		tecla[10].setRotuloNumerico("CHEQUE");
		tecla[10].setRotuloAlfaNumerico("CHEQUE");
		tecla[10].setFinalizadoraNumerico(true);
		tecla[10].setFinalizadoraAlfanumerico(true);
		tecla[10].setCodigoAlfanumerico("CHEQUE");
		tecla[10].setCodigoNumerico("CHEQUE");
		
		// CH-PRE is bound to RECEBIMENTO/2015. Its code "CHEQUEPRE" differs from the label.
		tecla[11]  = new ConfTecla(90);
		tecla[11].setRotuloNumerico("CH-PRE");
		tecla[11].setRotuloAlfaNumerico("CH-PRE");
		tecla[11].setFinalizadoraNumerico(true);
		tecla[11].setFinalizadoraAlfanumerico(true);
		tecla[11].setCodigoAlfanumerico("CHEQUEPRE");
		tecla[11].setCodigoNumerico("CHEQUEPRE");

		// CUPOM, CONV, RECPLFAIXA, DOLAR and EURO are finalising keys with codes but get no state
		// parameter in this method.
		tecla[12]  = new ConfTecla(73);
		tecla[12].setRotuloNumerico("CUPOM");
		tecla[12].setRotuloAlfaNumerico("CUPOM");
		tecla[12].setFinalizadoraNumerico(true);
		tecla[12].setFinalizadoraAlfanumerico(true);
		tecla[12].setCodigoAlfanumerico("CUPOM");
		tecla[12].setCodigoNumerico("CUPOM");
		
		tecla[13]  = new ConfTecla(118);
		tecla[13].setRotuloNumerico("CONV");
		tecla[13].setRotuloAlfaNumerico("CONV");
		tecla[13].setFinalizadoraNumerico(true);
		tecla[13].setFinalizadoraAlfanumerico(true);
		tecla[13].setCodigoAlfanumerico("CONVENIO");
		tecla[13].setCodigoNumerico("CONVENIO");
		
		tecla[14]  = new ConfTecla(88);
		tecla[14].setRotuloNumerico("RECPLFAIXA");
		tecla[14].setRotuloAlfaNumerico("RECPLFAIXA");
		tecla[14].setFinalizadoraNumerico(true);
		tecla[14].setFinalizadoraAlfanumerico(true);
		tecla[14].setCodigoAlfanumerico("PLANOS POR FAIXA");
		tecla[14].setCodigoNumerico("PLANOS POR FAIXA");

		tecla[15]  = new ConfTecla(10);
		tecla[15].setRotuloNumerico("DOLAR");
		tecla[15].setRotuloAlfaNumerico("DOLAR");
		tecla[15].setFinalizadoraNumerico(true);
		tecla[15].setFinalizadoraAlfanumerico(true);
		tecla[15].setCodigoAlfanumerico("DOLAR");
		tecla[15].setCodigoNumerico("DOLAR");
		
		tecla[16]  = new ConfTecla(77);
		tecla[16].setRotuloNumerico("EURO");
		tecla[16].setRotuloAlfaNumerico("EURO");
		tecla[16].setFinalizadoraNumerico(true);
		tecla[16].setFinalizadoraAlfanumerico(true);
		tecla[16].setCodigoAlfanumerico("EURO");
		tecla[16].setCodigoNumerico("EURO");

		
		System.out.println("1.2 ponto");

		// Digit slots 17 to 26 hold 8, 2, 5, 9, 3, 6, 7, 0, 1, 4 in that order, not ascending. All
		// are non-finalising in both modes and each code equals its label.
		tecla[17]  = new ConfTecla(56);
		tecla[17].setRotuloNumerico("8");
		tecla[17].setRotuloAlfaNumerico("8");
		tecla[17].setFinalizadoraNumerico(false);
		tecla[17].setCodigoAlfanumerico("8");
		tecla[17].setFinalizadoraAlfanumerico(false);
		tecla[17].setCodigoNumerico("8");
		
		tecla[18]  = new ConfTecla(50);
		tecla[18].setRotuloNumerico("2");
		tecla[18].setRotuloAlfaNumerico("2");
		tecla[18].setFinalizadoraNumerico(false);
		tecla[18].setCodigoAlfanumerico("2");
		tecla[18].setFinalizadoraAlfanumerico(false);
		tecla[18].setCodigoNumerico("2");
		
		tecla[19]  = new ConfTecla(53);
		tecla[19].setRotuloNumerico("5");
		tecla[19].setRotuloAlfaNumerico("5");
		tecla[19].setFinalizadoraNumerico(false);
		tecla[19].setCodigoAlfanumerico("5");
		tecla[19].setFinalizadoraAlfanumerico(false);
		tecla[19].setCodigoNumerico("5");
		
		tecla[20]  = new ConfTecla(57);
		tecla[20].setRotuloNumerico("9");
		tecla[20].setRotuloAlfaNumerico("9");
		tecla[20].setFinalizadoraNumerico(false);
		tecla[20].setCodigoAlfanumerico("9");
		tecla[20].setFinalizadoraAlfanumerico(false);
		tecla[20].setCodigoNumerico("9");
		
		tecla[21]  = new ConfTecla(51);
		tecla[21].setRotuloNumerico("3");
		tecla[21].setRotuloAlfaNumerico("3");
		tecla[21].setFinalizadoraNumerico(false);
		tecla[21].setCodigoAlfanumerico("3");
		tecla[21].setFinalizadoraAlfanumerico(false);
		tecla[21].setCodigoNumerico("3");

		tecla[22]  = new ConfTecla(54);
		tecla[22].setRotuloNumerico("6");
		tecla[22].setRotuloAlfaNumerico("6");
		tecla[22].setFinalizadoraNumerico(false);
		tecla[22].setCodigoAlfanumerico("6");
		tecla[22].setFinalizadoraAlfanumerico(false);
		tecla[22].setCodigoNumerico("6");
		
		tecla[23]  = new ConfTecla(55);
		tecla[23].setRotuloNumerico("7");
		tecla[23].setRotuloAlfaNumerico("7");
		tecla[23].setFinalizadoraNumerico(false);
		tecla[23].setCodigoAlfanumerico("7");
		tecla[23].setFinalizadoraAlfanumerico(false);
		tecla[23].setCodigoNumerico("7");
		
		tecla[24]  = new ConfTecla(48);
		tecla[24].setRotuloNumerico("0");
		tecla[24].setRotuloAlfaNumerico("0");
		tecla[24].setFinalizadoraNumerico(false);
		tecla[24].setCodigoAlfanumerico("0");
		tecla[24].setFinalizadoraAlfanumerico(false);
		tecla[24].setCodigoNumerico("0");

		tecla[25]  = new ConfTecla(49);
		tecla[25].setRotuloNumerico("1");
		tecla[25].setRotuloAlfaNumerico("1");
		tecla[25].setFinalizadoraNumerico(false);
		tecla[25].setCodigoAlfanumerico("1");
		tecla[25].setFinalizadoraAlfanumerico(false);
		tecla[25].setCodigoNumerico("1");

		tecla[26]  = new ConfTecla(52);
		tecla[26].setRotuloNumerico("4");
		tecla[26].setRotuloAlfaNumerico("4");
		tecla[26].setFinalizadoraNumerico(false);
		tecla[26].setCodigoAlfanumerico("4");
		tecla[26].setFinalizadoraAlfanumerico(false);
		tecla[26].setCodigoNumerico("4");
		
		// The comma has numeric code "," but alphanumeric code "SDECIMAL", so the two modes emit
		// different codes for this key.
		tecla[27]  = new ConfTecla(110);
		tecla[27].setRotuloNumerico(",");
		tecla[27].setRotuloAlfaNumerico(",");
		tecla[27].setFinalizadoraNumerico(false);
		tecla[27].setCodigoAlfanumerico("SDECIMAL");
		tecla[27].setFinalizadoraAlfanumerico(false);
		tecla[27].setCodigoNumerico(",");

		// BS is non-finalising and has no binding.
		tecla[28]  = new ConfTecla(113);
		tecla[28].setRotuloNumerico("BS");
		tecla[28].setRotuloAlfaNumerico("BS");
		tecla[28].setFinalizadoraNumerico(false);
		tecla[28].setCodigoAlfanumerico("BS");
		tecla[28].setFinalizadoraAlfanumerico(false);
		tecla[28].setCodigoNumerico("BS");

		// This slot gets only a constructor number: no label, code or flags. It shares that
		// number, 76, with slots 43 to 57 and the letter T.
		tecla[29]  = new ConfTecla(76);
		
		// Slots 30 to 42 are finalising function keys in both modes. Of these, only slots 34 and
		// 37 receive a state below.
		tecla[30]  = new ConfTecla(66);
		tecla[30].setRotuloNumerico("CONS ITEM");
		tecla[30].setRotuloAlfaNumerico("CONS ITEM");
		tecla[30].setFinalizadoraNumerico(true);
		tecla[30].setCodigoAlfanumerico("CONSULTA ITEM");
		tecla[30].setFinalizadoraAlfanumerico(true);
		tecla[30].setCodigoNumerico("CONSULTA ITEM");
		
		tecla[31]  = new ConfTecla(72);
		tecla[31].setRotuloNumerico("REPETE");
		tecla[31].setRotuloAlfaNumerico("REPETE");
		tecla[31].setFinalizadoraNumerico(true);
		tecla[31].setCodigoAlfanumerico("REPETE");
		tecla[31].setFinalizadoraAlfanumerico(true);
		tecla[31].setCodigoNumerico("REPETE");
		
		tecla[32]  = new ConfTecla(109);
		tecla[32].setRotuloNumerico("CARGA ARQ");
		tecla[32].setRotuloAlfaNumerico("CARGA ARQ");
		tecla[32].setFinalizadoraNumerico(true);
		tecla[32].setCodigoAlfanumerico("CARREGA_ARQUIVO");
		tecla[32].setFinalizadoraAlfanumerico(true);
		tecla[32].setCodigoNumerico("CARREGA_ARQUIVO");
		
		// The label reads "CANC VENDA" but the code is "CANCELA_ITEM". Slot 41 is labelled
		// "CANCELA ITEM" but its code is "CANCELA_QUALQUER_ITEM", so labels are not a guide to
		// behaviour.
		tecla[33]  = new ConfTecla(112);
		tecla[33].setRotuloNumerico("CANC VENDA");
		tecla[33].setRotuloAlfaNumerico("CANC VENDA");
		tecla[33].setFinalizadoraNumerico(true);
		tecla[33].setCodigoAlfanumerico("CANCELA_ITEM");
		tecla[33].setFinalizadoraAlfanumerico(true);
		tecla[33].setCodigoNumerico("CANCELA_ITEM");
		
		// SUB-TOTAL uses the same constructor number, 116, as TOTAL in slot 2, yet is bound to a
		// different state, VENDA/2008.
		tecla[34]  = new ConfTecla(116);
		tecla[34].setRotuloNumerico("SUB-TOTAL");
		tecla[34].setRotuloAlfaNumerico("SUB-TOTAL");
		tecla[34].setFinalizadoraNumerico(true);
		tecla[34].setFinalizadoraAlfanumerico(true);
		tecla[34].setCodigoAlfanumerico("SUBTOTAL");
		tecla[34].setCodigoNumerico("SUBTOTAL");

		// CARTAO carries code "TEFCREDITO", and the TEF key in slot 36 carries "TEFDEBITO".
		tecla[35]  = new ConfTecla(79);
		tecla[35].setRotuloNumerico("CARTAO");
		tecla[35].setRotuloAlfaNumerico("CARTAO");
		tecla[35].setFinalizadoraNumerico(true);
		tecla[35].setFinalizadoraAlfanumerico(true);
		tecla[35].setCodigoAlfanumerico("TEFCREDITO");
		tecla[35].setCodigoNumerico("TEFCREDITO");
		
		tecla[36]  = new ConfTecla(74);
		tecla[36].setRotuloNumerico("TEF");
		tecla[36].setRotuloAlfaNumerico("TEF");
		tecla[36].setFinalizadoraNumerico(true);
		tecla[36].setFinalizadoraAlfanumerico(true);
		tecla[36].setCodigoAlfanumerico("TEFDEBITO");
		tecla[36].setCodigoNumerico("TEFDEBITO");

		// RESG PEDIDO is bound to DISPONIVEL with the three-character code "043".
		tecla[37]  = new ConfTecla(67);
		tecla[37].setRotuloNumerico("RESG PEDIDO");
		tecla[37].setRotuloAlfaNumerico("RESG PEDIDO");
		tecla[37].setFinalizadoraNumerico(true);
		tecla[37].setFinalizadoraAlfanumerico(true);
		tecla[37].setCodigoAlfanumerico("RESGATE_PEDIDO");
		tecla[37].setCodigoNumerico("RESGATE_PEDIDO");

		tecla[38]  = new ConfTecla(38);
		tecla[38].setRotuloNumerico("EMITE LEITURA");
		tecla[38].setRotuloAlfaNumerico("EMITE LEITURA");
		tecla[38].setFinalizadoraNumerico(true);
		tecla[38].setFinalizadoraAlfanumerico(true);
		tecla[38].setCodigoAlfanumerico("EMITE_LEITURA");
		tecla[38].setCodigoNumerico("EMITE_LEITURA");
		
		tecla[39]  = new ConfTecla(33);
		tecla[39].setRotuloNumerico("PAUSA PDV");
		tecla[39].setRotuloAlfaNumerico("PAUSA PDV");
		tecla[39].setFinalizadoraNumerico(true);
		tecla[39].setFinalizadoraAlfanumerico(true);
		tecla[39].setCodigoAlfanumerico("PAUSA");
		tecla[39].setCodigoNumerico("PAUSA");
		
		tecla[40]  = new ConfTecla(65);
		tecla[40].setRotuloNumerico("VENDA DESCONTO");
		tecla[40].setRotuloAlfaNumerico("VENDA DESCONTO");
		tecla[40].setFinalizadoraNumerico(true);
		tecla[40].setFinalizadoraAlfanumerico(true);
		tecla[40].setCodigoAlfanumerico("DESCONTO_VENDA");
		tecla[40].setCodigoNumerico("DESCONTO_VENDA");

		tecla[41]  = new ConfTecla(39);
		tecla[41].setRotuloNumerico("CANCELA ITEM");
		tecla[41].setRotuloAlfaNumerico("CANCELA ITEM");
		tecla[41].setFinalizadoraNumerico(true);
		tecla[41].setFinalizadoraAlfanumerico(true);
		tecla[41].setCodigoAlfanumerico("CANCELA_QUALQUER_ITEM");
		tecla[41].setCodigoNumerico("CANCELA_QUALQUER_ITEM");

		tecla[42]  = new ConfTecla(32);
		tecla[42].setRotuloNumerico("SANGRIA");
		tecla[42].setRotuloAlfaNumerico("SANGRIA");
		tecla[42].setFinalizadoraNumerico(true);
		tecla[42].setFinalizadoraAlfanumerico(true);
		tecla[42].setCodigoAlfanumerico("SANGRIA");
		tecla[42].setCodigoNumerico("SANGRIA");
		
		// Slots 43 to 57 are all built from number 76 with nothing else set. Unlike slot 29, they
		// are passed to inclui by the loop.
		tecla[43]  = new ConfTecla(76);
		
		tecla[44]  = new ConfTecla(76);

		tecla[45]  = new ConfTecla(76);

		tecla[46]  = new ConfTecla(76);

		tecla[47]  = new ConfTecla(76);

		tecla[48]  = new ConfTecla(76);

		tecla[49]  = new ConfTecla(76);

		tecla[50]  = new ConfTecla(76);

		tecla[51]  = new ConfTecla(76);
		
		tecla[52]  = new ConfTecla(76);

		tecla[53]  = new ConfTecla(76);

		tecla[54]  = new ConfTecla(76);
		
		tecla[55]  = new ConfTecla(76);
		
		tecla[56]  = new ConfTecla(76);

		tecla[57]  = new ConfTecla(76);
		
		System.out.println("ConfTecladoGertec :: Vai instalar teclas Alfa");
		
		// Letter slots 58 to 83 hold A to Z, all non-finalising, each with label and code equal to
		// the letter. Their numbers are mostly consecutive but not throughout: F jumps to 122, N
		// uses 17, U 84. Many also repeat a function key's number, for example C 118 as CONV and V
		// 10 as DOLAR.
		tecla[58]  = new ConfTecla(116);
		tecla[58].setRotuloNumerico("A");
		tecla[58].setRotuloAlfaNumerico("A");
		tecla[58].setFinalizadoraNumerico(false);
		tecla[58].setCodigoAlfanumerico("A");
		tecla[58].setFinalizadoraAlfanumerico(false);
		tecla[58].setCodigoNumerico("A");

		tecla[59]  = new ConfTecla(117);
		tecla[59].setRotuloNumerico("B");
		tecla[59].setRotuloAlfaNumerico("B");
		tecla[59].setFinalizadoraNumerico(false);
		tecla[59].setCodigoAlfanumerico("B");
		tecla[59].setFinalizadoraAlfanumerico(false);
		tecla[59].setCodigoNumerico("B");
		
		tecla[60]  = new ConfTecla(118);
		tecla[60].setRotuloNumerico("C");
		tecla[60].setRotuloAlfaNumerico("C");
		tecla[60].setFinalizadoraNumerico(false);
		tecla[60].setCodigoAlfanumerico("C");
		tecla[60].setFinalizadoraAlfanumerico(false);
		tecla[60].setCodigoNumerico("C");
		
		tecla[61]  = new ConfTecla(119);
		tecla[61].setRotuloNumerico("D");
		tecla[61].setRotuloAlfaNumerico("D");
		tecla[61].setFinalizadoraNumerico(false);
		tecla[61].setCodigoAlfanumerico("D");
		tecla[61].setFinalizadoraAlfanumerico(false);
		tecla[61].setCodigoNumerico("D");
		
		tecla[62]  = new ConfTecla(120);
		tecla[62].setRotuloNumerico("E");
		tecla[62].setRotuloAlfaNumerico("E");
		tecla[62].setFinalizadoraNumerico(false);
		tecla[62].setCodigoAlfanumerico("E");
		tecla[62].setFinalizadoraAlfanumerico(false);
		tecla[62].setCodigoNumerico("E");
		
		tecla[63]  = new ConfTecla(122);
		tecla[63].setRotuloNumerico("F");
		tecla[63].setRotuloAlfaNumerico("F");
		tecla[63].setFinalizadoraNumerico(false);
		tecla[63].setCodigoAlfanumerico("F");
		tecla[63].setFinalizadoraAlfanumerico(false);
		tecla[63].setCodigoNumerico("F");
		
		tecla[64]  = new ConfTecla(123);
		tecla[64].setRotuloNumerico("G");
		tecla[64].setRotuloAlfaNumerico("G");
		tecla[64].setFinalizadoraNumerico(false);
		tecla[64].setCodigoAlfanumerico("G");
		tecla[64].setFinalizadoraAlfanumerico(false);
		tecla[64].setCodigoNumerico("G");
		
		tecla[65]  = new ConfTecla(65);
		tecla[65].setRotuloNumerico("H");
		tecla[65].setRotuloAlfaNumerico("H");
		tecla[65].setFinalizadoraNumerico(false);
		tecla[65].setCodigoAlfanumerico("H");
		tecla[65].setFinalizadoraAlfanumerico(false);
		tecla[65].setCodigoNumerico("H");
		
		tecla[66]  = new ConfTecla(66);
		tecla[66].setRotuloNumerico("I");
		tecla[66].setRotuloAlfaNumerico("I");
		tecla[66].setFinalizadoraNumerico(false);
		tecla[66].setCodigoAlfanumerico("I");
		tecla[66].setFinalizadoraAlfanumerico(false);
		tecla[66].setCodigoNumerico("I");
		
		tecla[67]  = new ConfTecla(67);
		tecla[67].setRotuloNumerico("J");
		tecla[67].setRotuloAlfaNumerico("J");
		tecla[67].setFinalizadoraNumerico(false);
		tecla[67].setCodigoAlfanumerico("J");
		tecla[67].setFinalizadoraAlfanumerico(false);
		tecla[67].setCodigoNumerico("J");
		
		tecla[68]  = new ConfTecla(68);
		tecla[68].setRotuloNumerico("K");
		tecla[68].setRotuloAlfaNumerico("K");
		tecla[68].setFinalizadoraNumerico(false);
		tecla[68].setCodigoAlfanumerico("K");
		tecla[68].setFinalizadoraAlfanumerico(false);
		tecla[68].setCodigoNumerico("K");
		
		tecla[69]  = new ConfTecla(69);
		tecla[69].setRotuloNumerico("L");
		tecla[69].setRotuloAlfaNumerico("L");
		tecla[69].setFinalizadoraNumerico(false);
		tecla[69].setCodigoAlfanumerico("L");
		tecla[69].setFinalizadoraAlfanumerico(false);
		tecla[69].setCodigoNumerico("L");
		
		tecla[70]  = new ConfTecla(70);
		tecla[70].setRotuloNumerico("M");
		tecla[70].setRotuloAlfaNumerico("M");
		tecla[70].setFinalizadoraNumerico(false);
		tecla[70].setCodigoAlfanumerico("M");
		tecla[70].setFinalizadoraAlfanumerico(false);
		tecla[70].setCodigoNumerico("M");
		
		tecla[71]  = new ConfTecla(17);
		tecla[71].setRotuloNumerico("N");
		tecla[71].setRotuloAlfaNumerico("N");
		tecla[71].setFinalizadoraNumerico(false);
		tecla[71].setCodigoAlfanumerico("N");
		tecla[71].setFinalizadoraAlfanumerico(false);
		tecla[71].setCodigoNumerico("N");
		
		tecla[72]  = new ConfTecla(71);
		tecla[72].setRotuloNumerico("O");
		tecla[72].setRotuloAlfaNumerico("O");
		tecla[72].setFinalizadoraNumerico(false);
		tecla[72].setCodigoAlfanumerico("O");
		tecla[72].setFinalizadoraAlfanumerico(false);
		tecla[72].setCodigoNumerico("O");
		
		tecla[73]  = new ConfTecla(72);
		tecla[73].setRotuloNumerico("P");
		tecla[73].setRotuloAlfaNumerico("P");
		tecla[73].setFinalizadoraNumerico(false);
		tecla[73].setCodigoAlfanumerico("P");
		tecla[73].setFinalizadoraAlfanumerico(false);
		tecla[73].setCodigoNumerico("P");
		
		tecla[74]  = new ConfTecla(73);
		tecla[74].setRotuloNumerico("Q");
		tecla[74].setRotuloAlfaNumerico("Q");
		tecla[74].setFinalizadoraNumerico(false);
		tecla[74].setCodigoAlfanumerico("Q");
		tecla[74].setFinalizadoraAlfanumerico(false);
		tecla[74].setCodigoNumerico("Q");
		
		tecla[75]  = new ConfTecla(74);
		tecla[75].setRotuloNumerico("R");
		tecla[75].setRotuloAlfaNumerico("R");
		tecla[75].setFinalizadoraNumerico(false);
		tecla[75].setCodigoAlfanumerico("R");
		tecla[75].setFinalizadoraAlfanumerico(false);
		tecla[75].setCodigoNumerico("R");
		
		tecla[76]  = new ConfTecla(75);
		tecla[76].setRotuloNumerico("S");
		tecla[76].setRotuloAlfaNumerico("S");
		tecla[76].setFinalizadoraNumerico(false);
		tecla[76].setCodigoAlfanumerico("S");
		tecla[76].setFinalizadoraAlfanumerico(false);
		tecla[76].setCodigoNumerico("S");
		
		tecla[77]  = new ConfTecla(76);
		tecla[77].setRotuloNumerico("T");
		tecla[77].setRotuloAlfaNumerico("T");
		tecla[77].setFinalizadoraNumerico(false);
		tecla[77].setCodigoAlfanumerico("T");
		tecla[77].setFinalizadoraAlfanumerico(false);
		tecla[77].setCodigoNumerico("T");
		
		tecla[78]  = new ConfTecla(84);
		tecla[78].setRotuloNumerico("U");
		tecla[78].setRotuloAlfaNumerico("U");
		tecla[78].setFinalizadoraNumerico(false);
		tecla[78].setCodigoAlfanumerico("U");
		tecla[78].setFinalizadoraAlfanumerico(false);
		tecla[78].setCodigoNumerico("U");

		tecla[79]  = new ConfTecla(10);
		tecla[79].setRotuloNumerico("V");
		tecla[79].setRotuloAlfaNumerico("V");
		tecla[79].setFinalizadoraNumerico(false);
		tecla[79].setCodigoAlfanumerico("V");
		tecla[79].setFinalizadoraAlfanumerico(false);
		tecla[79].setCodigoNumerico("V");
		
		tecla[80]  = new ConfTecla(77);
		tecla[80].setRotuloNumerico("W");
		tecla[80].setRotuloAlfaNumerico("W");
		tecla[80].setFinalizadoraNumerico(false);
		tecla[80].setCodigoAlfanumerico("W");
		tecla[80].setFinalizadoraAlfanumerico(false);
		tecla[80].setCodigoNumerico("W");
		
		tecla[81]  = new ConfTecla(90);
		tecla[81].setRotuloNumerico("X");
		tecla[81].setRotuloAlfaNumerico("X");
		tecla[81].setFinalizadoraNumerico(false);
		tecla[81].setCodigoAlfanumerico("X");
		tecla[81].setFinalizadoraAlfanumerico(false);
		tecla[81].setCodigoNumerico("X");
		
		tecla[82]  = new ConfTecla(79);
		tecla[82].setRotuloNumerico("Y");
		tecla[82].setRotuloAlfaNumerico("Y");
		tecla[82].setFinalizadoraNumerico(false);
		tecla[82].setCodigoAlfanumerico("Y");
		tecla[82].setFinalizadoraAlfanumerico(false);
		tecla[82].setCodigoNumerico("Y");
		
		tecla[83]  = new ConfTecla(80);
		tecla[83].setRotuloNumerico("Z");
		tecla[83].setRotuloAlfaNumerico("Z");
		tecla[83].setFinalizadoraNumerico(false);
		tecla[83].setCodigoAlfanumerico("Z");
		tecla[83].setFinalizadoraAlfanumerico(false);
		tecla[83].setCodigoNumerico("Z");
		
		System.out.println("ConfTecladoGertec :: teclas Alfa instaladas");
		System.out.println("2 ponto");
		
		try {
			// This one registry instance serves every busca below. It is fetched before the
			// transaction is opened.
			CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = concentrador.getCadastroEstadosMacroOperacoes();
			concentrador.getCadastroTecla();
			// The transaction spans the lookups and the key insertion. commitTransaction is
			// reached only if nothing in the try throws first.
			this.getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);
			System.out.println("3 ponto");
			// These EstadoPDV objects serve only as the state half of the lookup keys below.
			// estadoAberto holds the FECHADO_PARCIAL state, not an open one.
			EstadoPDV estadoFechado = new EstadoPDV("FECHADO",MensagensPDV.getDescricao("PDV18"),"");
			EstadoPDV estadoAberto = new EstadoPDV("FECHADO_PARCIAL",MensagensPDV.getDescricao("PDV17"),"");
			EstadoPDV estadoDisponivel = new EstadoPDV("DISPONIVEL",MensagensPDV.getDescricao("PDV16"),"");
			new EstadoPDV("PAUSA",MensagensPDV.getDescricao("PDV33"),"");
			EstadoPDV estadoVenda = new EstadoPDV("VENDA",MensagensPDV.getDescricao("PDV07"),"ZZZZZZZZZZZZZZ");
			EstadoPDV estadoSubTotal = new EstadoPDV("SUBTOTAL",MensagensPDV.getDescricao("SUB01"),"");
			EstadoPDV estadoRecebimento = new EstadoPDV("RECEBIMENTO",MensagensPDV.getDescricao("ENOP08"),"");
			new EstadoPDV("CONSULTA_DISPONIVEL",MensagensPDV.getDescricao("ENOP66"),"ZZZZZZZZZZZZZZ");
			new EstadoPDV("CONSULTA_VENDA",MensagensPDV.getDescricao("ENOP66"),"ZZZZZZZZZZZZZZ");
			new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM",MensagensPDV.getDescricao("PDV32"),"ZZZZZZZZZZZZZZ");
			System.out.println("Recuperando os estadosMacroOperacoes da base");
			
			// Each lookup pairs a state with a code string. Four lookups share estadoVenda with
			// codes 2005, 2008, 2007 and 2010, so the code alone selects among them. est1
			// (FECHADO/2000) ends up on slot 0.
			EstadoMacroOperacao est1 = repEstadosMacroOperacoes.busca(
					new ChaveEstadoMacroOperacao(estadoFechado,"2000"));
			System.out.println("Recuperei est1");
			EstadoMacroOperacao est2 = repEstadosMacroOperacoes.busca(
					new ChaveEstadoMacroOperacao(estadoAberto,"2001"));
			System.out.println("Recuperei est2");
			EstadoMacroOperacao est3 = repEstadosMacroOperacoes.busca(
					new ChaveEstadoMacroOperacao(estadoDisponivel,"2004"));
			System.out.println("Recuperei est3");
			EstadoMacroOperacao est4 = repEstadosMacroOperacoes.busca(
					new ChaveEstadoMacroOperacao(estadoVenda,"2005"));
			System.out.println("Recuperei est4");
			EstadoMacroOperacao est5 = repEstadosMacroOperacoes.busca(
					new ChaveEstadoMacroOperacao(estadoVenda,"2008"));
			System.out.println("Recuperei est5");
			EstadoMacroOperacao est6 = repEstadosMacroOperacoes.busca(
					new ChaveEstadoMacroOperacao(estadoSubTotal,"2009"));
			System.out.println("Recuperei est6");
			EstadoMacroOperacao est7 = repEstadosMacroOperacoes.busca(
					new ChaveEstadoMacroOperacao(estadoRecebimento,"2013"));
			System.out.println("Recuperei est7");
			EstadoMacroOperacao est9 = repEstadosMacroOperacoes.busca(
					new ChaveEstadoMacroOperacao(estadoDisponivel,"2002"));
			// A null result from busca would raise a NullPointerException here, and the ExcecaoP2k
			// handler does not catch it.
			System.out.println("Recuperei est9"+est9.getChaveEstadoMacroOperacao().getCodigoComposto());
			EstadoMacroOperacao est10 = repEstadosMacroOperacoes.busca(
					new ChaveEstadoMacroOperacao(estadoAberto,"2003"));
			System.out.println("Recuperei est10");
			EstadoMacroOperacao est11 = repEstadosMacroOperacoes.busca(
					new ChaveEstadoMacroOperacao(estadoVenda,"2007"));
			System.out.println("Recuperei est11");
			EstadoMacroOperacao est12 = repEstadosMacroOperacoes.busca(
					new ChaveEstadoMacroOperacao(estadoVenda,"2010"));
			System.out.println("Recuperei est12");
			EstadoMacroOperacao est13 = repEstadosMacroOperacoes.busca(
					new ChaveEstadoMacroOperacao(estadoSubTotal,"2011"));
			System.out.println("Recuperei est13");
			EstadoMacroOperacao est14 = repEstadosMacroOperacoes.busca(
					new ChaveEstadoMacroOperacao(estadoRecebimento,"2014"));
			System.out.println("Recuperei est14");
			EstadoMacroOperacao est15 = repEstadosMacroOperacoes.busca(
					new ChaveEstadoMacroOperacao(estadoRecebimento,"2015"));
			System.out.println("Recuperei est15");
			
			EstadoMacroOperacao est18 = repEstadosMacroOperacoes.busca(
					new ChaveEstadoMacroOperacao(estadoRecebimento,"2012"));
			System.out.println("Recuperei est18");

			// This is the only lookup with a three-character code, "043". Its result goes to slot
			// 37.
			EstadoMacroOperacao est33 = repEstadosMacroOperacoes.busca(
					new ChaveEstadoMacroOperacao(estadoDisponivel,"043"));
			System.out.println("Recuperei est33");

			
			// Resulting bindings: slot 0 gets est1, est3 and est4; slot 1 gets est12, est13 and
			// est18; slot 2 est6; slot 3 est7; slot 5 est11; slot 6 est9; slot 7 est10; slot 8
			// est2; slot 10 est14; slot 11 est15; slot 34 est5; slot 37 est33.
			System.out.println("Associando os estadosMacroOperacoes as teclas");

			// Each binding follows the same pattern: a new ParamConfTecla, the state's composite
			// key, the macro's type, then the same instance added to both the numeric and the
			// alphanumeric list of one key.
			ParamConfTecla p1 = new ParamConfTecla();
			p1.setChaveEstadoMacro(est1.getChaveEstadoMacroOperacao());
			p1.setTipoMac(est1.getMacroOperacao().getTipo());
			tecla[0].incluiParamNumerico(p1);
			tecla[0].incluiParamAlfaNumerico(p1);
			
			
			ParamConfTecla p2 = new ParamConfTecla();
			p2.setChaveEstadoMacro(est2.getChaveEstadoMacroOperacao());
			p2.setTipoMac(est2.getMacroOperacao().getTipo());
			tecla[8].incluiParamNumerico(p2);
			tecla[8].incluiParamAlfaNumerico(p2);
			
			ParamConfTecla p3 = new ParamConfTecla();
			p3.setChaveEstadoMacro(est3.getChaveEstadoMacroOperacao());
			p3.setTipoMac(est3.getMacroOperacao().getTipo());
			// The second of the three parameters added to ENTRA, after p1 and before p4, in that
			// order, to both lists.
			tecla[0].incluiParamNumerico(p3);
			tecla[0].incluiParamAlfaNumerico(p3);
			
			
			ParamConfTecla p4 = new ParamConfTecla();
			p4.setChaveEstadoMacro(est4.getChaveEstadoMacroOperacao());
			p4.setTipoMac(est4.getMacroOperacao().getTipo());
			tecla[0].incluiParamNumerico(p4);
			tecla[0].incluiParamAlfaNumerico(p4);


			// p6 takes est5 (VENDA/2008), not a fifth-named state, and goes to slot 34.
			ParamConfTecla p6 = new ParamConfTecla();
			p6.setChaveEstadoMacro(est5.getChaveEstadoMacroOperacao());
			p6.setTipoMac(est5.getMacroOperacao().getTipo());
			tecla[34].incluiParamNumerico(p6);
			tecla[34].incluiParamAlfaNumerico(p6);
			
			ParamConfTecla p7 = new ParamConfTecla();
			p7.setChaveEstadoMacro(est6.getChaveEstadoMacroOperacao());
			p7.setTipoMac(est6.getMacroOperacao().getTipo());
			tecla[2].incluiParamNumerico(p7);
			tecla[2].incluiParamAlfaNumerico(p7);

			// p8's key and type are set here, but it is added to slot 3 only after its plan and
			// form values are appended below.
			ParamConfTecla p8 = new ParamConfTecla();
			p8.setChaveEstadoMacro(est7.getChaveEstadoMacroOperacao());
			p8.setTipoMac(est7.getMacroOperacao().getTipo());
			


			MacroOperacao macp = est7.getMacroOperacao();
			Integer p = null;
			Integer r = null;
			// The cast requires the macro's parameter to be a ParametroMacroPlanoRecMoeda. Any
			// other type throws ClassCastException, which escapes the ExcecaoP2k handler. Plan and
			// form must likewise be ChaveInteira instances when present.
			ParametroMacroPlanoRecMoeda parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
			// Each value is boxed only when present; otherwise p or r stays null. For example, a
			// missing plan and a form present give the parameter list [null, form value].
			if(parametro.getPlano() != null)
				p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
			if(parametro.getForma() != null)
				r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
			// Both calls run unconditionally, plan first and then form, so the parameter's
			// position encodes which is which even when one is null.
			p8.incluiParam(p);
			p8.incluiParam(r);
			
			
			// DINHEIRO receives p8 only now, after its extra values are in place.
			tecla[3].incluiParamNumerico(p8);
			tecla[3].incluiParamAlfaNumerico(p8);

			// p10 is the first and only parameter added to slot 6, which the next two prints rely
			// on.
			ParamConfTecla p10 = new ParamConfTecla();
			p10.setChaveEstadoMacro(est9.getChaveEstadoMacroOperacao());
			p10.setTipoMac(est9.getMacroOperacao().getTipo());
			tecla[6].incluiParamNumerico(p10);
			tecla[6].incluiParamAlfaNumerico(p10);
			
			System.out.println("Antes: "+p10.getChaveEstadoMacro());
			// nextElement returns the first numeric parameter of slot 6, which is p10. With no
			// parameter it would throw NoSuchElementException.
			System.out.println("Tecla6: "+((ParamConfTecla)(tecla[6].getParamsNumerico().nextElement())).getChaveEstadoMacro().getCodigoComposto());

			ParamConfTecla p11 = new ParamConfTecla();
			p11.setChaveEstadoMacro(est10.getChaveEstadoMacroOperacao());
			p11.setTipoMac(est10.getMacroOperacao().getTipo());
			tecla[7].incluiParamNumerico(p11);
			tecla[7].incluiParamAlfaNumerico(p11);

			// p12 gives slot 5 the VENDA/2007 state.
			ParamConfTecla p12 = new ParamConfTecla();
			p12.setChaveEstadoMacro(est11.getChaveEstadoMacroOperacao());
			p12.setTipoMac(est11.getMacroOperacao().getTipo());
			tecla[5].incluiParamNumerico(p12);
			tecla[5].incluiParamAlfaNumerico(p12);
			
			// p13 is the first of three parameters added to VOLTA. p14 and p19 follow in the same
			// lists.
			ParamConfTecla p13 = new ParamConfTecla();
			p13.setChaveEstadoMacro(est12.getChaveEstadoMacroOperacao());
			p13.setTipoMac(est12.getMacroOperacao().getTipo());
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
			macp = est14.getMacroOperacao();
			// p and r are reset before each extraction so a missing plan or form here is not
			// filled with the previous state's value.
			p = null;
			r = null;
			parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
			if(parametro.getPlano() != null)
				p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
			if(parametro.getForma() != null)
				r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
			p15.incluiParam(p);
			p15.incluiParam(r);
			// Slot 10 (CHEQUE) gets RECEBIMENTO/2014 with its plan and form.
			tecla[10].incluiParamNumerico(p15);
			tecla[10].incluiParamAlfaNumerico(p15);
			
			ParamConfTecla p16 = new ParamConfTecla();
			p16.setChaveEstadoMacro(est15.getChaveEstadoMacroOperacao());
			p16.setTipoMac(est15.getMacroOperacao().getTipo());
			macp = est15.getMacroOperacao();
			// Same reset as above, for est15.
			p = null;
			r = null;
			parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
			if(parametro.getPlano() != null)
				p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
			if(parametro.getForma() != null)
				r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
			p16.incluiParam(p);
			p16.incluiParam(r);
			// Slot 11 (CH-PRE) gets RECEBIMENTO/2015 with its plan and form.
			tecla[11].incluiParamNumerico(p16);
			tecla[11].incluiParamAlfaNumerico(p16);
			
			// p19 is the third parameter on VOLTA, after p13 and p14.
			ParamConfTecla p19 = new ParamConfTecla();
			p19.setChaveEstadoMacro(est18.getChaveEstadoMacroOperacao());
			p19.setTipoMac(est18.getMacroOperacao().getTipo());
			tecla[1].incluiParamNumerico(p19);
			tecla[1].incluiParamAlfaNumerico(p19);
			
			// p35 binds DISPONIVEL/043 to RESG PEDIDO in slot 37.
			ParamConfTecla p35 = new ParamConfTecla();
			p35.setChaveEstadoMacro(est33.getChaveEstadoMacroOperacao());
			p35.setTipoMac(est33.getMacroOperacao().getTipo());
			tecla[37].incluiParamNumerico(p35);
			tecla[37].incluiParamAlfaNumerico(p35);
			
			System.out.println("Incluindo as teclas");

			// key 29 is left out of the keyboard; failures to add a key are ignored
			for(int i=0;i<tecla.length;i++)
			{
				// The try sits inside the loop, so an exception from one inclui is swallowed and
				// the loop goes on with the next slot. A key that fails to be added leaves no
				// trace in the output.
				try
				{
					if (i!= 29)
						confTeclado.inclui(tecla[i]);
				}
				catch(Exception ee)
				{
				}
				// After slot 6 is included, it is fetched back by its ChaveInteira key and its
				// first alphanumeric parameter is printed. If buscaTecla returns null or the list
				// is empty, the resulting unchecked exception ends the method before the commit.
				if (i==6)
				{
					System.out.println("Tecla 6");
					ConfTecla co = confTeclado.buscaTecla((ChaveInteira)tecla[i].getChave());
					System.out.println("Tecla6: "+((ParamConfTecla)(co.getParamsAlfaNumerico().nextElement())).getChaveEstadoMacro().getCodigoComposto());
				}
			}

		
			// This is reached only after every lookup, binding and insertion has run without an
			// escaping exception.
			this.getConcentrador().getCadastroBancoOperacoes().commitTransaction();
			
		} catch (ExcecaoP2k e) {
			// The stack trace is printed and the checked ExcecaoP2k is replaced by an unchecked
			// Error. Callers see only the Error and its fixed message, without the original
			// exception as cause.
			e.printStackTrace();
			throw new Error("Erro na inicialização do fluxo de estados");
		}

		// On success, the configuration returned holds every slot whose inclui did not throw, with
		// the state parameters attached above.
		System.out.println("Instalei teclas com sucesso !!!");
		return confTeclado;
	}

}
