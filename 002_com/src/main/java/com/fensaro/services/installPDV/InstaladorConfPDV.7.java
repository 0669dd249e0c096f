/*
 * Builds the in-memory configuration of the keyboard named TECLADO_PRINCIPAL, with layout Teclado
 * ABNT2, and binds its keys to state and macro-operation records read from the registry.
 * getConfTecladoABNT2 first fills 92 ConfTecla entries, each with a key code plus a numeric-mode
 * and an alphanumeric-mode set of label, code and finalizadora flag. Inside one transaction on the
 * operations registry it then builds EstadoPDV values and looks up EstadoMacroOperacao records
 * keyed by a state and a three-digit code. Each record's key and macro type go into a
 * ParamConfTecla attached to one key by array index, and payment macros also add their plan and
 * form values. Finally every key except index 29 is added to the ConfTeclado, the transaction is
 * committed and the keyboard is returned; an ExcecaoP2k on the way is turned into an Error.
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

@SuppressWarnings("all")
public class InstaladorConfPDV{
	
	/**
	 * Hub through which the method reaches three things: the state/macro-operation registry, the
	 * key registry and the operations database. It is read both directly and through
	 * getConcentrador(). getConfTecladoABNT2 dereferences it at its first registry step, so it has
	 * to be non-null by then; otherwise a NullPointerException leaves the method, and the
	 * ExcecaoP2k handler does not catch it.
	 */
	private ConcentradorCadastrosComponente concentrador ;
	
	/**
	 * Each call creates new ConfTecla and ParamConfTecla objects and repeats every registry
	 * lookup, so nothing is cached between calls. The key definitions are pure in-memory setup.
	 * Only the part inside the try block needs the registry, and that part runs inside a single
	 * transaction that is committed after all keys are added.
	 */
	public  final ConfTeclado 
	getConfTecladoABNT2() throws ExcecaoErroCAD{
		

		// The constructor argument names this keyboard configuration; setTeclado and setLayout
		// then record the device type and layout strings stored with it.
		ConfTeclado confTeclado = new ConfTeclado("TECLADO_PRINCIPAL");
		confTeclado.setTeclado("TecladoPC");
		confTeclado.setLayout("Teclado ABNT2");
		
			
			// The array has exactly 92 slots, and every index from 0 to 91 is assigned below, so
			// the inclusion loop never hands null to confTeclado.inclui. The associations further
			// down address keys only by index, for example tecla[0] for ENTRA and tecla[1] for
			// VOLTA. Renumbering an entry therefore means updating every association that targets
			// it, and a new key needs a larger size here.
			ConfTecla[] tecla = new ConfTecla[92];
			
			// These console markers only show how far construction got; they put nothing into the
			// configuration.
			System.out.println("1 ponto");
			
			// Every ConfTecla takes its key code in the constructor and then receives two parallel
			// sets of values, one for numeric mode and one for alphanumeric mode: rotulo, codigo
			// and finalizadora. In this method finalizadora is true for every function key except
			// LIMPA, and false for LIMPA, BS, the comma, the digits and the letters.
			tecla[0] = new ConfTecla(10) ;
			tecla[0].setRotuloNumerico("ENTRA") ;
			tecla[0].setRotuloAlfaNumerico("ENTRA") ;
			tecla[0].setFinalizadoraNumerico(true) ;
			tecla[0].setFinalizadoraAlfanumerico(true) ;
			tecla[0].setCodigoAlfanumerico("ENTRA") ;
			tecla[0].setCodigoNumerico("ENTRA") ;
			
			System.out.println("1.1 ponto");
			
			
			// VOLTA collects ten ParamConfTecla entries further down, second only to ENTRA's
			// eleven. Each of the ten carries a different state and code pair, covering SUBTOTAL,
			// RECEBIMENTO, the two consultation states, the two payment states, TELEVENDA and
			// RECEB_PAGAMENTO_CONTA.
			tecla[1] = new ConfTecla(27) ;
			tecla[1].setRotuloNumerico("VOLTA") ;
			tecla[1].setRotuloAlfaNumerico("VOLTA") ;
			tecla[1].setFinalizadoraNumerico(true) ;
			tecla[1].setFinalizadoraAlfanumerico(true) ;
			tecla[1].setCodigoAlfanumerico("VOLTA") ;
			tecla[1].setCodigoNumerico("VOLTA") ;
			
			
			System.out.println("1.2 ponto");
			
			
			// TOTAL is bound later to a single record, est6, which is the SUBTOTAL state with code
			// 006. Its key code 38 is also given to tecla[34] SUB-TOTAL. How ConfTeclado handles a
			// repeated key code is decided inside inclui, and any exception that call raises is
			// ignored by the inclusion loop.
			tecla[2] = new ConfTecla(38) ;
			tecla[2].setRotuloNumerico("TOTAL") ;
			tecla[2].setRotuloAlfaNumerico("TOTAL") ;
			tecla[2].setFinalizadoraNumerico(true) ;
			tecla[2].setFinalizadoraAlfanumerico(true) ;
			tecla[2].setCodigoAlfanumerico("TOTAL") ;
			tecla[2].setCodigoNumerico("TOTAL") ;
			
			// DINHEIRO is the first key whose association carries extra values. The ParamConfTecla
			// built for est7 (RECEBIMENTO, code 007) also receives the plan and form taken from
			// that macro's ParametroMacroPlanoRecMoeda.
			tecla[3] = new ConfTecla(112) ;
			tecla[3].setRotuloNumerico("DINHEIRO") ;
			tecla[3].setRotuloAlfaNumerico("DINHEIRO") ;
			tecla[3].setFinalizadoraNumerico(true) ;
			tecla[3].setFinalizadoraAlfanumerico(true) ;
			tecla[3].setCodigoAlfanumerico("DINHEIRO") ;
			tecla[3].setCodigoNumerico("DINHEIRO") ;
			
			System.out.println("1.3 ponto");
			
			
			// LIMPA is the only function key with both finalizadora flags false. It is also the
			// only key given an association in numeric mode alone: p5 reuses est4's key, and
			// nothing is added to its alphanumeric list.
			tecla[4] = new ConfTecla(37) ;
			tecla[4].setRotuloNumerico("LIMPA") ;
			tecla[4].setRotuloAlfaNumerico("LIMPA") ;
			tecla[4].setFinalizadoraNumerico(false) ;
			tecla[4].setFinalizadoraAlfanumerico(false) ;
			tecla[4].setCodigoAlfanumerico("LIMPA") ;
			tecla[4].setCodigoNumerico("LIMPA") ;
			
			// This X (key code 39) is a function key with finalizadora true and is bound to est11
			// (VENDA, 011). The letter X at tecla[81] has key code 88 and finalizadora false, so
			// the same label text sits on two different key codes.
			tecla[5] = new ConfTecla(39) ;
			tecla[5].setRotuloNumerico("X") ;
			tecla[5].setRotuloAlfaNumerico("X") ;
			tecla[5].setFinalizadoraNumerico(true) ;
			tecla[5].setFinalizadoraAlfanumerico(true) ;
			tecla[5].setCodigoAlfanumerico("X") ;
			tecla[5].setCodigoNumerico("X") ;
			
			// FX takes est9 (DISPONIVEL, 009) and FZ takes est10 (FECHADO_PARCIAL, 010). tecla[6]
			// is the key whose first parameter is printed twice as a check: once right after
			// association and again after it is added to the keyboard.
			tecla[6] = new ConfTecla(344) ;
			tecla[6].setRotuloNumerico("FX") ;
			tecla[6].setRotuloAlfaNumerico("FX") ;
			tecla[6].setFinalizadoraNumerico(true) ;
			tecla[6].setFinalizadoraAlfanumerico(true) ;
			tecla[6].setCodigoAlfanumerico("FX") ;
			tecla[6].setCodigoNumerico("FX") ;
			
			
			tecla[7] = new ConfTecla(346) ;
			tecla[7].setRotuloNumerico("FZ") ;
			tecla[7].setRotuloAlfaNumerico("FZ") ;
			tecla[7].setFinalizadoraNumerico(true) ;
			tecla[7].setFinalizadoraAlfanumerico(true) ;
			tecla[7].setCodigoAlfanumerico("FZ") ;
			tecla[7].setCodigoNumerico("FZ") ;
			
			System.out.println("1.2 ponto");
			

			// The operator sees REAB, while both modes report the longer code REABERTURA. This key
			// is bound to est2, the FECHADO_PARCIAL state with code 002.
			tecla[8] = new ConfTecla(321) ;
			tecla[8].setRotuloNumerico("REAB") ;
			tecla[8].setRotuloAlfaNumerico("REAB") ;
			tecla[8].setFinalizadoraNumerico(true) ;
			tecla[8].setFinalizadoraAlfanumerico(true) ;
			tecla[8].setCodigoAlfanumerico("REABERTURA") ;
			tecla[8].setCodigoNumerico("REABERTURA") ;
			
			
			// The label keeps the accented text FUNÇÃO, but both codes use the unaccented FUNCAO,
			// so anything matching on the code sees FUNCAO. No association is attached to this key
			// in this method.
			tecla[9] = new ConfTecla(326) ;
			tecla[9].setRotuloNumerico("FUNÇÃO") ;
			tecla[9].setRotuloAlfaNumerico("FUNÇÃO") ;
			tecla[9].setFinalizadoraNumerico(true) ;
			tecla[9].setFinalizadoraAlfanumerico(true) ;
			tecla[9].setCodigoAlfanumerico("FUNCAO") ;
			tecla[9].setCodigoNumerico("FUNCAO") ;
			
			// Indices 10 to 16 are payment keys. Each one's association (est14, est15, est57,
			// est17, est42, est69, est20 in index order) is built together with the plan and form
			// values read from the macro's ParametroMacroPlanoRecMoeda, so each of those macros
			// must carry that parameter type.
			tecla[10] = new ConfTecla(113) ;
			tecla[10].setRotuloNumerico("CHEQUE") ;
			tecla[10].setRotuloAlfaNumerico("CHEQUE") ;
			tecla[10].setFinalizadoraNumerico(true) ;
			tecla[10].setFinalizadoraAlfanumerico(true) ;
			tecla[10].setCodigoAlfanumerico("CHEQUE") ;
			tecla[10].setCodigoNumerico("CHEQUE") ;
			
			// CH-PRE reports the code CHEQUEPRE and is bound to est15 (RECEBIMENTO, 015), with
			// plan and form appended.
			tecla[11] = new ConfTecla(114) ;
			tecla[11].setRotuloNumerico("CH-PRE") ;
			tecla[11].setRotuloAlfaNumerico("CH-PRE") ;
			tecla[11].setFinalizadoraNumerico(true) ;
			tecla[11].setFinalizadoraAlfanumerico(true) ;
			tecla[11].setCodigoAlfanumerico("CHEQUEPRE") ;
			tecla[11].setCodigoNumerico("CHEQUEPRE") ;
			
			// CARTAO OFF-LINE is bound to est57, a RECEB_PAGAMENTO_CONTA lookup with code 107, and
			// receives that macro's plan and form. Its codes use CARTAO_OFF, which differs from
			// its label.
			tecla[12] = new ConfTecla(373) ;
			tecla[12].setRotuloNumerico("CARTAO OFF-LINE") ;
			tecla[12].setRotuloAlfaNumerico("CARTAO OFF-LINE") ;
			tecla[12].setFinalizadoraNumerico(true) ;
			tecla[12].setFinalizadoraAlfanumerico(true) ;
			tecla[12].setCodigoAlfanumerico("CARTAO_OFF") ;
			tecla[12].setCodigoNumerico("CARTAO_OFF") ;
			
			// PROMOCIONAL takes est17 (RECEBIMENTO, 094) and receives plan and form values.
			tecla[13] = new ConfTecla(118) ;
			tecla[13].setRotuloNumerico("PROMOCIONAL") ;
			tecla[13].setRotuloAlfaNumerico("PROMOCIONAL") ;
			tecla[13].setFinalizadoraNumerico(true) ;
			tecla[13].setFinalizadoraAlfanumerico(true) ;
			tecla[13].setCodigoAlfanumerico("PROMOCIONAL") ;
			tecla[13].setCodigoNumerico("PROMOCIONAL") ;
			
			
			// TROCA takes est42 (RECEBIMENTO, 093), VOUCHER takes est69 (RECEBIMENTO, 090) and
			// BOLETO takes est20 (RECEBIMENTO, 091). All three add plan and form.
			tecla[14] = new ConfTecla(119) ;
			tecla[14].setRotuloNumerico("TROCA") ;
			tecla[14].setRotuloAlfaNumerico("TROCA") ;
			tecla[14].setFinalizadoraNumerico(true) ;
			tecla[14].setFinalizadoraAlfanumerico(true) ;
			tecla[14].setCodigoAlfanumerico("TROCA") ;
			tecla[14].setCodigoNumerico("TROCA") ;
			
			
			tecla[15] = new ConfTecla(123) ;
			tecla[15].setRotuloNumerico("VOUCHER") ;
			tecla[15].setRotuloAlfaNumerico("VOUCHER") ;
			tecla[15].setFinalizadoraNumerico(true) ;
			tecla[15].setFinalizadoraAlfanumerico(true) ;
			tecla[15].setCodigoAlfanumerico("VOUCHER") ;
			tecla[15].setCodigoNumerico("VOUCHER") ;
			
			
			tecla[16] = new ConfTecla(122) ;
			tecla[16].setRotuloNumerico("BOLETO") ;
			tecla[16].setRotuloAlfaNumerico("BOLETO") ;
			tecla[16].setFinalizadoraNumerico(true) ;
			tecla[16].setFinalizadoraAlfanumerico(true) ;
			tecla[16].setCodigoAlfanumerico("BOLETO") ;
			tecla[16].setCodigoNumerico("BOLETO") ;
			
			
			
			// Indices 17 to 28 hold the first digit block plus comma and BS. The digits here use
			// key codes 96 to 105, while the second digit block at indices 44 to 53 uses 48 to 57,
			// so every digit label is reachable through two key codes. None of these keys gets an
			// association.
			tecla[17] = new ConfTecla(104) ;
			tecla[17].setRotuloNumerico("8") ;
			tecla[17].setRotuloAlfaNumerico("8") ;
			tecla[17].setFinalizadoraNumerico(false) ;
			tecla[17].setCodigoAlfanumerico("8") ;
			tecla[17].setFinalizadoraAlfanumerico(false) ;
			tecla[17].setCodigoNumerico("8") ;
			
			// In this block the key code minus 96 gives the digit on the label; for example, 98
			// minus 96 is 2 for tecla[18] and 96 minus 96 is 0 for tecla[24]. The entries are not
			// listed in digit order.
			tecla[18] = new ConfTecla(98) ;
			tecla[18].setRotuloNumerico("2") ;
			tecla[18].setRotuloAlfaNumerico("2") ;
			tecla[18].setFinalizadoraNumerico(false) ;
			tecla[18].setCodigoAlfanumerico("2") ;
			tecla[18].setFinalizadoraAlfanumerico(false) ;
			tecla[18].setCodigoNumerico("2") ;
			
			
			tecla[19] = new ConfTecla(101) ;
			tecla[19].setRotuloNumerico("5") ;
			tecla[19].setRotuloAlfaNumerico("5") ;
			tecla[19].setFinalizadoraNumerico(false) ;
			tecla[19].setCodigoAlfanumerico("5") ;
			tecla[19].setFinalizadoraAlfanumerico(false) ;
			tecla[19].setCodigoNumerico("5") ;
			
			tecla[20] = new ConfTecla(105) ;
			tecla[20].setRotuloNumerico("9") ;
			tecla[20].setRotuloAlfaNumerico("9") ;
			tecla[20].setFinalizadoraNumerico(false) ;
			tecla[20].setCodigoAlfanumerico("9") ;
			tecla[20].setFinalizadoraAlfanumerico(false) ;
			tecla[20].setCodigoNumerico("9") ;
			
			tecla[21] = new ConfTecla(99) ;
			tecla[21].setRotuloNumerico("3") ;
			tecla[21].setRotuloAlfaNumerico("3") ;
			tecla[21].setFinalizadoraNumerico(false) ;
			tecla[21].setCodigoAlfanumerico("3") ;
			tecla[21].setFinalizadoraAlfanumerico(false) ;
			tecla[21].setCodigoNumerico("3") ;
			
			tecla[22] = new ConfTecla(102) ;
			tecla[22].setRotuloNumerico("6") ;
			tecla[22].setRotuloAlfaNumerico("6") ;
			tecla[22].setFinalizadoraNumerico(false) ;
			tecla[22].setCodigoAlfanumerico("6") ;
			tecla[22].setFinalizadoraAlfanumerico(false) ;
			tecla[22].setCodigoNumerico("6") ;
			
			tecla[23] = new ConfTecla(103) ;
			tecla[23].setRotuloNumerico("7") ;
			tecla[23].setRotuloAlfaNumerico("7") ;
			tecla[23].setFinalizadoraNumerico(false) ;
			tecla[23].setCodigoAlfanumerico("7") ;
			tecla[23].setFinalizadoraAlfanumerico(false) ;
			tecla[23].setCodigoNumerico("7") ;
			
			tecla[24] = new ConfTecla(96) ;
			tecla[24].setRotuloNumerico("0") ;
			tecla[24].setRotuloAlfaNumerico("0") ;
			tecla[24].setFinalizadoraNumerico(false) ;
			tecla[24].setCodigoAlfanumerico("0") ;
			tecla[24].setFinalizadoraAlfanumerico(false) ;
			tecla[24].setCodigoNumerico("0") ;
			
			tecla[25] = new ConfTecla(97) ;
			tecla[25].setRotuloNumerico("1") ;
			tecla[25].setRotuloAlfaNumerico("1") ;
			tecla[25].setFinalizadoraNumerico(false) ;
			tecla[25].setCodigoAlfanumerico("1") ;
			tecla[25].setFinalizadoraAlfanumerico(false) ;
			tecla[25].setCodigoNumerico("1") ;
			
			tecla[26] = new ConfTecla(100) ;
			tecla[26].setRotuloNumerico("4") ;
			tecla[26].setRotuloAlfaNumerico("4") ;
			tecla[26].setFinalizadoraNumerico(false) ;
			tecla[26].setCodigoAlfanumerico("4") ;
			tecla[26].setFinalizadoraAlfanumerico(false) ;
			tecla[26].setCodigoNumerico("4") ;
			
			// The comma is the only key whose two codes differ between modes. Numeric mode reports
			// "," while alphanumeric mode reports SDECIMAL, so the same keypress produces
			// different codes depending on the active mode.
			tecla[27] = new ConfTecla(44) ;
			tecla[27].setRotuloNumerico(",") ;
			tecla[27].setRotuloAlfaNumerico(",") ;
			tecla[27].setFinalizadoraNumerico(false) ;
			tecla[27].setCodigoAlfanumerico("SDECIMAL") ;
			tecla[27].setFinalizadoraAlfanumerico(false) ;
			tecla[27].setCodigoNumerico(",") ;
			
			// BS has both finalizadora flags false, like the character keys, and receives no
			// association.
			tecla[28] = new ConfTecla(8) ;
			tecla[28].setRotuloNumerico("BS") ;
			tecla[28].setRotuloAlfaNumerico("BS") ;
			tecla[28].setFinalizadoraNumerico(false) ;
			tecla[28].setCodigoAlfanumerico("BS") ;
			tecla[28].setFinalizadoraAlfanumerico(false) ;
			tecla[28].setCodigoNumerico("BS") ;
			
			// RESGATE DE VENDA is fully configured, but the inclusion loop skips index 29 and no
			// ParamConfTecla is attached to it. The returned keyboard therefore does not contain
			// this key.
			tecla[29] = new ConfTecla(325) ;
			tecla[29].setRotuloNumerico("RESGATE DE VENDA") ;
			tecla[29].setRotuloAlfaNumerico("RESGATE DE VENDA") ;
			tecla[29].setFinalizadoraNumerico(true) ;
			tecla[29].setFinalizadoraAlfanumerico(true) ;
			tecla[29].setCodigoAlfanumerico("TECLA_RESGATE_VENDA") ;
			tecla[29].setCodigoNumerico("TECLA_RESGATE_VENDA") ;
			
			
			// CONS ITEM takes two associations: est26 (DISPONIVEL, 034) and est28 (VENDA, 034).
			// The same code 034 is paired with two different states. Its code contains a space,
			// CONSULTA ITEM, unlike the underscore style of most other codes.
			tecla[30] = new ConfTecla(323) ;
			tecla[30].setRotuloNumerico("CONS ITEM") ;
			tecla[30].setRotuloAlfaNumerico("CONS ITEM") ;
			tecla[30].setFinalizadoraNumerico(true) ;
			tecla[30].setCodigoAlfanumerico("CONSULTA ITEM") ;
			tecla[30].setFinalizadoraAlfanumerico(true) ;
			tecla[30].setCodigoNumerico("CONSULTA ITEM") ;
			
			// REPETE is bound to est23 (VENDA, 031).
			tecla[31] = new ConfTecla(40) ;
			tecla[31].setRotuloNumerico("REPETE") ;
			tecla[31].setRotuloAlfaNumerico("REPETE") ;
			tecla[31].setFinalizadoraNumerico(true) ;
			tecla[31].setCodigoAlfanumerico("REPETE") ;
			tecla[31].setFinalizadoraAlfanumerico(true) ;
			tecla[31].setCodigoNumerico("REPETE") ;
					
			// The label CARGA ARQ differs from the code CARREGA_ARQUIVO. The key is bound to est22
			// (DISPONIVEL, 030).
			tecla[32] = new ConfTecla(322) ;
			tecla[32].setRotuloNumerico("CARGA ARQ") ;
			tecla[32].setRotuloAlfaNumerico("CARGA ARQ") ;
			tecla[32].setFinalizadoraNumerico(true) ;
			tecla[32].setCodigoAlfanumerico("CARREGA_ARQUIVO") ;
			tecla[32].setFinalizadoraAlfanumerico(true) ;
			tecla[32].setCodigoNumerico("CARREGA_ARQUIVO") ;
			
			// ANTECIPADO is bound to est70 (RECEBIMENTO, 092). It is the last association built
			// with plan and form values.
			tecla[33] = new ConfTecla(120) ;
			tecla[33].setRotuloNumerico("ANTECIPADO") ;
			tecla[33].setRotuloAlfaNumerico("ANTECIPADO") ;
			tecla[33].setFinalizadoraNumerico(true) ;
			tecla[33].setCodigoAlfanumerico("ANTECIPADO") ;
			tecla[33].setFinalizadoraAlfanumerico(true) ;
			tecla[33].setCodigoNumerico("ANTECIPADO") ;
			
			// SUB-TOTAL reuses key code 38 from tecla[2] and is bound to est5, which is the VENDA
			// state with code 045.
			tecla[34] = new ConfTecla(38) ;
			tecla[34].setRotuloNumerico("SUB-TOTAL") ;
			tecla[34].setRotuloAlfaNumerico("SUB-TOTAL") ;
			tecla[34].setFinalizadoraNumerico(true) ;
			tecla[34].setFinalizadoraAlfanumerico(true) ;
			tecla[34].setCodigoAlfanumerico("SUBTOTAL") ;
			tecla[34].setCodigoNumerico("SUBTOTAL") ;
			
			
			// CARTAO reports TEFCREDITO and takes three plan-and-form associations. These are
			// est32 (RECEBIMENTO, 040) plus est52 and est56, both looked up with the same
			// RECEB_PAGAMENTO_CONTA key and code 040.
			tecla[35] = new ConfTecla(116) ;
			tecla[35].setRotuloNumerico("CARTAO") ;
			tecla[35].setRotuloAlfaNumerico("CARTAO") ;
			tecla[35].setFinalizadoraNumerico(true) ;
			tecla[35].setFinalizadoraAlfanumerico(true) ;
			tecla[35].setCodigoAlfanumerico("TEFCREDITO") ;
			tecla[35].setCodigoNumerico("TEFCREDITO") ;
			
			// TEF reports TEFDEBITO and is bound to est31 (RECEBIMENTO, 039), with plan and form
			// appended.
			tecla[36] = new ConfTecla(115) ;
			tecla[36].setRotuloNumerico("TEF") ;
			tecla[36].setRotuloAlfaNumerico("TEF") ;
			tecla[36].setFinalizadoraNumerico(true) ;
			tecla[36].setFinalizadoraAlfanumerico(true) ;
			tecla[36].setCodigoAlfanumerico("TEFDEBITO") ;
			tecla[36].setCodigoNumerico("TEFDEBITO") ;
			
			// RESG PEDIDO takes three associations: est33 (DISPONIVEL, 043), est34 (DISPONIVEL,
			// 038) and est35 (RESGATE_PEDIDO, 038).
			tecla[37] = new ConfTecla(335) ;
			tecla[37].setRotuloNumerico("RESG PEDIDO") ;
			tecla[37].setRotuloAlfaNumerico("RESG PEDIDO") ;
			tecla[37].setFinalizadoraNumerico(true) ;
			tecla[37].setFinalizadoraAlfanumerico(true) ;
			tecla[37].setCodigoAlfanumerico("RESGATE_PEDIDO") ;
			tecla[37].setCodigoNumerico("RESGATE_PEDIDO") ;
			

			// EMITE LEITURA takes est36 (FECHADO_PARCIAL, 054) and est37 (DISPONIVEL, 055).
			tecla[38] = new ConfTecla(332) ;
			tecla[38].setRotuloNumerico("EMITE LEITURA") ;
			tecla[38].setRotuloAlfaNumerico("EMITE LEITURA") ;
			tecla[38].setFinalizadoraNumerico(true) ;
			tecla[38].setFinalizadoraAlfanumerico(true) ;
			tecla[38].setCodigoAlfanumerico("EMITE_LEITURA") ;
			tecla[38].setCodigoNumerico("EMITE_LEITURA") ;
			
			
			// PAUSA PDV takes est38 (DISPONIVEL, 056) and est39 (PAUSA, 057). est39 is the only
			// lookup made under the PAUSA state.
			tecla[39] = new ConfTecla(336) ;
			tecla[39].setRotuloNumerico("PAUSA PDV") ;
			tecla[39].setRotuloAlfaNumerico("PAUSA PDV") ;
			tecla[39].setFinalizadoraNumerico(true) ;
			tecla[39].setFinalizadoraAlfanumerico(true) ;
			tecla[39].setCodigoAlfanumerico("PAUSA") ;
			tecla[39].setCodigoNumerico("PAUSA") ;
			
			// VENDA DESCONTO reports DESCONTO_VENDA and is bound to est40 (VENDA, 046).
			tecla[40] = new ConfTecla(324) ;
			tecla[40].setRotuloNumerico("VENDA DESCONTO") ;
			tecla[40].setRotuloAlfaNumerico("VENDA DESCONTO") ;
			tecla[40].setFinalizadoraNumerico(true) ;
			tecla[40].setFinalizadoraAlfanumerico(true) ;
			tecla[40].setCodigoAlfanumerico("DESCONTO_VENDA") ;
			tecla[40].setCodigoNumerico("DESCONTO_VENDA") ;
			
			// CANCELA ITEM takes five associations. They are est25 (VENDA, 033), est41 (VENDA,
			// 050), est60 (RECEB_PAGAMENTO_CONTA, 101), est61 (RECEB_PAGAMENTO_CONTA_NEGOCIADA,
			// 101) and est62 (RECEBIMENTO, 049).
			tecla[41] = new ConfTecla(331) ;
			tecla[41].setRotuloNumerico("CANCELA ITEM") ;
			tecla[41].setRotuloAlfaNumerico("CANCELA ITEM") ;
			tecla[41].setFinalizadoraNumerico(true) ;
			tecla[41].setFinalizadoraAlfanumerico(true) ;
			tecla[41].setCodigoAlfanumerico("CANCELA_QUALQUER_ITEM") ;
			tecla[41].setCodigoNumerico("CANCELA_QUALQUER_ITEM") ;
			
			// SANGRIA and VENDA SECAO are configured but receive no association in this method.
			// VENDA SECAO keeps a space inside its code.
			tecla[42] = new ConfTecla(339) ;
			tecla[42].setRotuloNumerico("SANGRIA") ;
			tecla[42].setRotuloAlfaNumerico("SANGRIA") ;
			tecla[42].setFinalizadoraNumerico(true) ;
			tecla[42].setFinalizadoraAlfanumerico(true) ;
			tecla[42].setCodigoAlfanumerico("SANGRIA") ;
			tecla[42].setCodigoNumerico("SANGRIA") ;
			
			tecla[43] = new ConfTecla(342) ;
			tecla[43].setRotuloNumerico("VENDA SECAO") ;
			tecla[43].setRotuloAlfaNumerico("VENDA SECAO") ;
			tecla[43].setFinalizadoraNumerico(true) ;
			tecla[43].setFinalizadoraAlfanumerico(true) ;
			tecla[43].setCodigoAlfanumerico("VENDA SECAO") ;
			tecla[43].setCodigoNumerico("VENDA SECAO") ;
			
			/*************************
			 ********************TECLAS NUMÉRICAS
			 *********************************/
			tecla[44] = new ConfTecla(50) ;
			// The second digit block, indices 44 to 53, uses key codes 48 to 57. The code minus 48
			// gives the digit, for example 50 for "2" at tecla[44] and 48 for "0" at tecla[52]. No
			// associations are attached.
			tecla[44].setRotuloNumerico("2") ;
			tecla[44].setRotuloAlfaNumerico("2") ;
			tecla[44].setFinalizadoraNumerico(false) ;
			tecla[44].setCodigoAlfanumerico("2") ;
			tecla[44].setFinalizadoraAlfanumerico(false) ;
			tecla[44].setCodigoNumerico("2") ;

			tecla[45] = new ConfTecla(51) ;
			tecla[45].setRotuloNumerico("3") ;
			tecla[45].setRotuloAlfaNumerico("3") ;
			tecla[45].setFinalizadoraNumerico(false) ;
			tecla[45].setCodigoAlfanumerico("3") ;
			tecla[45].setFinalizadoraAlfanumerico(false) ;
			tecla[45].setCodigoNumerico("3") ;
			
			tecla[46] = new ConfTecla(52) ;
			tecla[46].setRotuloNumerico("4") ;
			tecla[46].setRotuloAlfaNumerico("4") ;
			tecla[46].setFinalizadoraNumerico(false) ;
			tecla[46].setCodigoAlfanumerico("4") ;
			tecla[46].setFinalizadoraAlfanumerico(false) ;
			tecla[46].setCodigoNumerico("4") ;
			
			tecla[47] = new ConfTecla(53) ;
			tecla[47].setRotuloNumerico("5") ;
			tecla[47].setRotuloAlfaNumerico("5") ;
			tecla[47].setFinalizadoraNumerico(false) ;
			tecla[47].setCodigoAlfanumerico("5") ;
			tecla[47].setFinalizadoraAlfanumerico(false) ;
			tecla[47].setCodigoNumerico("5") ;
			
			tecla[48] = new ConfTecla(54) ;
			tecla[48].setRotuloNumerico("6") ;
			tecla[48].setRotuloAlfaNumerico("6") ;
			tecla[48].setFinalizadoraNumerico(false) ;
			tecla[48].setCodigoAlfanumerico("6") ;
			tecla[48].setFinalizadoraAlfanumerico(false) ;
			tecla[48].setCodigoNumerico("6") ;
			
			tecla[49] = new ConfTecla(55) ;
			tecla[49].setRotuloNumerico("7") ;
			tecla[49].setRotuloAlfaNumerico("7") ;
			tecla[49].setFinalizadoraNumerico(false) ;
			tecla[49].setCodigoAlfanumerico("7") ;
			tecla[49].setFinalizadoraAlfanumerico(false) ;
			tecla[49].setCodigoNumerico("7") ;
			
			tecla[50] = new ConfTecla(56) ;
			tecla[50].setRotuloNumerico("8") ;
			tecla[50].setRotuloAlfaNumerico("8") ;
			tecla[50].setFinalizadoraNumerico(false) ;
			tecla[50].setCodigoAlfanumerico("8") ;
			tecla[50].setFinalizadoraAlfanumerico(false) ;
			tecla[50].setCodigoNumerico("8") ;
			
			tecla[51] = new ConfTecla(57) ;
			tecla[51].setRotuloNumerico("9") ;
			tecla[51].setRotuloAlfaNumerico("9") ;
			tecla[51].setFinalizadoraNumerico(false) ;
			tecla[51].setCodigoAlfanumerico("9") ;
			tecla[51].setFinalizadoraAlfanumerico(false) ;
			tecla[51].setCodigoNumerico("9") ;
			
			tecla[52] = new ConfTecla(48) ;
			tecla[52].setRotuloNumerico("0") ;
			tecla[52].setRotuloAlfaNumerico("0") ;
			tecla[52].setFinalizadoraNumerico(false) ;
			tecla[52].setCodigoAlfanumerico("0") ;
			tecla[52].setFinalizadoraAlfanumerico(false) ;
			tecla[52].setCodigoNumerico("0") ;

			tecla[53] = new ConfTecla(49) ;
			tecla[53].setRotuloNumerico("1") ;
			tecla[53].setRotuloAlfaNumerico("1") ;
			tecla[53].setFinalizadoraNumerico(false) ;
			tecla[53].setCodigoAlfanumerico("1") ;
			tecla[53].setFinalizadoraAlfanumerico(false) ;
			tecla[53].setCodigoNumerico("1") ;
			/*************************
			 ******************FIM DAS TECLAS NUMÉRICAS
			 *******************************/
			tecla[54] = new ConfTecla(327) ;
			// PAGTO CONTA is bound to est43 (DISPONIVEL, 086).
			tecla[54].setRotuloNumerico("PAGTO CONTA") ;
			tecla[54].setRotuloAlfaNumerico("PAGTO CONTA") ;
			tecla[54].setFinalizadoraNumerico(true) ;
			tecla[54].setFinalizadoraAlfanumerico(true) ;
			tecla[54].setCodigoAlfanumerico("PAGTO_CONTA") ;
			tecla[54].setCodigoNumerico("PAGTO_CONTA") ;
			
			// PAGTO CONTA NEG reports PAGTO_CONTA_NEGOCIADA and is bound to est46 (DISPONIVEL,
			// 096).
			tecla[55] = new ConfTecla(334) ;
			tecla[55].setRotuloNumerico("PAGTO CONTA NEG") ;
			tecla[55].setRotuloAlfaNumerico("PAGTO CONTA NEG") ;
			tecla[55].setFinalizadoraNumerico(true) ;
			tecla[55].setFinalizadoraAlfanumerico(true) ;
			tecla[55].setCodigoAlfanumerico("PAGTO_CONTA_NEGOCIADA") ;
			tecla[55].setCodigoNumerico("PAGTO_CONTA_NEGOCIADA") ;

			// The numeric label uses underscores and the alphanumeric label uses spaces, while
			// both codes are SEGURO_PORTATEIS_AVULSO. The key is bound to est49 (DISPONIVEL, 098).
			tecla[56] = new ConfTecla(340) ;
			tecla[56].setRotuloNumerico("SEGURO_PORTATEIS_AVULSO") ;
			tecla[56].setRotuloAlfaNumerico("SEGURO PORTATEIS AVULSO") ;
			tecla[56].setFinalizadoraNumerico(true) ;
			tecla[56].setFinalizadoraAlfanumerico(true) ;
			tecla[56].setCodigoAlfanumerico("SEGURO_PORTATEIS_AVULSO") ;
			tecla[56].setCodigoNumerico("SEGURO_PORTATEIS_AVULSO") ;
			
			// REEMBOLSO is bound to est63 (DISPONIVEL, 102).
			tecla[57] = new ConfTecla(338) ;
			tecla[57].setRotuloNumerico("REEMBOLSO") ;
			tecla[57].setRotuloAlfaNumerico("REEMBOLSO") ;
			tecla[57].setFinalizadoraNumerico(true) ;
			tecla[57].setFinalizadoraAlfanumerico(true) ;
			tecla[57].setCodigoAlfanumerico("REEMBOLSO") ;
			tecla[57].setCodigoNumerico("REEMBOLSO") ;

			System.out.println("ConfTecladoABNT2 :: Vai instalar teclas Alfa") ;

			/*************************
			 ********************TECLAS ALFANUMÉRICAS
			 *********************************/
			
			tecla[58] = new ConfTecla(65) ;
			// Indices 58 to 83 hold the letters A to Z in order. Each has key code equal to index
			// plus 7: tecla[58] is 65 for A and tecla[83] is 90 for Z. Labels and codes equal the
			// letter in both modes, both flags are false, and none of these keys gets an
			// association.
			tecla[58].setRotuloNumerico("A") ;
			tecla[58].setRotuloAlfaNumerico("A") ;
			tecla[58].setFinalizadoraNumerico(false) ;
			tecla[58].setCodigoAlfanumerico("A") ;
			tecla[58].setFinalizadoraAlfanumerico(false) ;
			tecla[58].setCodigoNumerico("A") ;

			tecla[59] = new ConfTecla(66) ;
			tecla[59].setRotuloNumerico("B") ;
			tecla[59].setRotuloAlfaNumerico("B") ;
			tecla[59].setFinalizadoraNumerico(false) ;
			tecla[59].setCodigoAlfanumerico("B") ;
			tecla[59].setFinalizadoraAlfanumerico(false) ;
			tecla[59].setCodigoNumerico("B") ;			

			tecla[60] = new ConfTecla(67) ;
			tecla[60].setRotuloNumerico("C") ;
			tecla[60].setRotuloAlfaNumerico("C") ;
			tecla[60].setFinalizadoraNumerico(false) ;
			tecla[60].setCodigoAlfanumerico("C") ;
			tecla[60].setFinalizadoraAlfanumerico(false) ;
			tecla[60].setCodigoNumerico("C") ;		

			tecla[61] = new ConfTecla(68) ;
			tecla[61].setRotuloNumerico("D") ;
			tecla[61].setRotuloAlfaNumerico("D") ;
			tecla[61].setFinalizadoraNumerico(false) ;
			tecla[61].setCodigoAlfanumerico("D") ;
			tecla[61].setFinalizadoraAlfanumerico(false) ;
			tecla[61].setCodigoNumerico("D") ;		
			
			tecla[62] = new ConfTecla(69) ;
			tecla[62].setRotuloNumerico("E") ;
			tecla[62].setRotuloAlfaNumerico("E") ;
			tecla[62].setFinalizadoraNumerico(false) ;
			tecla[62].setCodigoAlfanumerico("E") ;
			tecla[62].setFinalizadoraAlfanumerico(false) ;
			tecla[62].setCodigoNumerico("E") ;
			
			tecla[63] = new ConfTecla(70) ;
			tecla[63].setRotuloNumerico("F") ;
			tecla[63].setRotuloAlfaNumerico("F") ;
			tecla[63].setFinalizadoraNumerico(false) ;
			tecla[63].setCodigoAlfanumerico("F") ;
			tecla[63].setFinalizadoraAlfanumerico(false) ;
			tecla[63].setCodigoNumerico("F") ;		
			
			tecla[64] = new ConfTecla(71) ;
			tecla[64].setRotuloNumerico("G") ;
			tecla[64].setRotuloAlfaNumerico("G") ;
			tecla[64].setFinalizadoraNumerico(false) ;
			tecla[64].setCodigoAlfanumerico("G") ;
			tecla[64].setFinalizadoraAlfanumerico(false) ;
			tecla[64].setCodigoNumerico("G") ;		
			
			tecla[65] = new ConfTecla(72) ;
			tecla[65].setRotuloNumerico("H") ;
			tecla[65].setRotuloAlfaNumerico("H") ;
			tecla[65].setFinalizadoraNumerico(false) ;
			tecla[65].setCodigoAlfanumerico("H") ;
			tecla[65].setFinalizadoraAlfanumerico(false) ;
			tecla[65].setCodigoNumerico("H") ;			
			
			tecla[66] = new ConfTecla(73) ;
			tecla[66].setRotuloNumerico("I") ;
			tecla[66].setRotuloAlfaNumerico("I") ;
			tecla[66].setFinalizadoraNumerico(false) ;
			tecla[66].setCodigoAlfanumerico("I") ;
			tecla[66].setFinalizadoraAlfanumerico(false) ;
			tecla[66].setCodigoNumerico("I") ;			
			
			tecla[67] = new ConfTecla(74) ;
			tecla[67].setRotuloNumerico("J") ;
			tecla[67].setRotuloAlfaNumerico("J") ;
			tecla[67].setFinalizadoraNumerico(false) ;
			tecla[67].setCodigoAlfanumerico("J") ;
			tecla[67].setFinalizadoraAlfanumerico(false) ;
			tecla[67].setCodigoNumerico("J") ;			
			
			tecla[68] = new ConfTecla(75) ;
			tecla[68].setRotuloNumerico("K") ;
			tecla[68].setRotuloAlfaNumerico("K") ;
			tecla[68].setFinalizadoraNumerico(false) ;
			tecla[68].setCodigoAlfanumerico("K") ;
			tecla[68].setFinalizadoraAlfanumerico(false) ;
			tecla[68].setCodigoNumerico("K") ;			
			
			tecla[69] = new ConfTecla(76) ;
			tecla[69].setRotuloNumerico("L") ;
			tecla[69].setRotuloAlfaNumerico("L") ;
			tecla[69].setFinalizadoraNumerico(false) ;
			tecla[69].setCodigoAlfanumerico("L") ;
			tecla[69].setFinalizadoraAlfanumerico(false) ;
			tecla[69].setCodigoNumerico("L") ;			
			
			tecla[70] = new ConfTecla(77) ;
			tecla[70].setRotuloNumerico("M") ;
			tecla[70].setRotuloAlfaNumerico("M") ;
			tecla[70].setFinalizadoraNumerico(false) ;
			tecla[70].setCodigoAlfanumerico("M") ;
			tecla[70].setFinalizadoraAlfanumerico(false) ;
			tecla[70].setCodigoNumerico("M") ;
			
			tecla[71] = new ConfTecla(78) ;
			tecla[71].setRotuloNumerico("N") ;
			tecla[71].setRotuloAlfaNumerico("N") ;
			tecla[71].setFinalizadoraNumerico(false) ;
			tecla[71].setCodigoAlfanumerico("N") ;
			tecla[71].setFinalizadoraAlfanumerico(false) ;
			tecla[71].setCodigoNumerico("N") ;
			
			tecla[72] = new ConfTecla(79) ;
			tecla[72].setRotuloNumerico("O") ;
			tecla[72].setRotuloAlfaNumerico("O") ;
			tecla[72].setFinalizadoraNumerico(false) ;
			tecla[72].setCodigoAlfanumerico("O") ;
			tecla[72].setFinalizadoraAlfanumerico(false) ;
			tecla[72].setCodigoNumerico("O") ;
			
			tecla[73] = new ConfTecla(80) ;
			tecla[73].setRotuloNumerico("P") ;
			tecla[73].setRotuloAlfaNumerico("P") ;
			tecla[73].setFinalizadoraNumerico(false) ;
			tecla[73].setCodigoAlfanumerico("P") ;
			tecla[73].setFinalizadoraAlfanumerico(false) ;
			tecla[73].setCodigoNumerico("P") ;
			
			tecla[74] = new ConfTecla(81) ;
			tecla[74].setRotuloNumerico("Q") ;
			tecla[74].setRotuloAlfaNumerico("Q") ;
			tecla[74].setFinalizadoraNumerico(false) ;
			tecla[74].setCodigoAlfanumerico("Q") ;
			tecla[74].setFinalizadoraAlfanumerico(false) ;
			tecla[74].setCodigoNumerico("Q") ;
			
			tecla[75] = new ConfTecla(82) ;
			tecla[75].setRotuloNumerico("R") ;
			tecla[75].setRotuloAlfaNumerico("R") ;
			tecla[75].setFinalizadoraNumerico(false) ;
			tecla[75].setCodigoAlfanumerico("R") ;
			tecla[75].setFinalizadoraAlfanumerico(false) ;
			tecla[75].setCodigoNumerico("R") ;
			
			tecla[76] = new ConfTecla(83) ;
			tecla[76].setRotuloNumerico("S") ;
			tecla[76].setRotuloAlfaNumerico("S") ;
			tecla[76].setFinalizadoraNumerico(false) ;
			tecla[76].setCodigoAlfanumerico("S") ;
			tecla[76].setFinalizadoraAlfanumerico(false) ;
			tecla[76].setCodigoNumerico("S") ;
			
			tecla[77] = new ConfTecla(84) ;
			tecla[77].setRotuloNumerico("T") ;
			tecla[77].setRotuloAlfaNumerico("T") ;
			tecla[77].setFinalizadoraNumerico(false) ;
			tecla[77].setCodigoAlfanumerico("T") ;
			tecla[77].setFinalizadoraAlfanumerico(false) ;
			tecla[77].setCodigoNumerico("T") ;
			
			tecla[78] = new ConfTecla(85) ;
			tecla[78].setRotuloNumerico("U") ;
			tecla[78].setRotuloAlfaNumerico("U") ;
			tecla[78].setFinalizadoraNumerico(false) ;
			tecla[78].setCodigoAlfanumerico("U") ;
			tecla[78].setFinalizadoraAlfanumerico(false) ;
			tecla[78].setCodigoNumerico("U") ;
			
			tecla[79] = new ConfTecla(86) ;
			tecla[79].setRotuloNumerico("V") ;
			tecla[79].setRotuloAlfaNumerico("V") ;
			tecla[79].setFinalizadoraNumerico(false) ;
			tecla[79].setCodigoAlfanumerico("V") ;
			tecla[79].setFinalizadoraAlfanumerico(false) ;
			tecla[79].setCodigoNumerico("V") ;
			
			tecla[80] = new ConfTecla(87) ;
			tecla[80].setRotuloNumerico("W") ;
			tecla[80].setRotuloAlfaNumerico("W") ;
			tecla[80].setFinalizadoraNumerico(false) ;
			tecla[80].setCodigoAlfanumerico("W") ;
			tecla[80].setFinalizadoraAlfanumerico(false) ;
			tecla[80].setCodigoNumerico("W") ;
			
			// This letter X (key code 88) is separate from the function key X at tecla[5] (key
			// code 39). The two share label text but differ in code and finalizadora.
			tecla[81] = new ConfTecla(88) ;
			tecla[81].setRotuloNumerico("X") ;
			tecla[81].setRotuloAlfaNumerico("X") ;
			tecla[81].setFinalizadoraNumerico(false) ;
			tecla[81].setCodigoAlfanumerico("X") ;
			tecla[81].setFinalizadoraAlfanumerico(false) ;
			tecla[81].setCodigoNumerico("X") ;
			
			tecla[82] = new ConfTecla(89) ;
			tecla[82].setRotuloNumerico("Y") ;
			tecla[82].setRotuloAlfaNumerico("Y") ;
			tecla[82].setFinalizadoraNumerico(false) ;
			tecla[82].setCodigoAlfanumerico("Y") ;
			tecla[82].setFinalizadoraAlfanumerico(false) ;
			tecla[82].setCodigoNumerico("Y") ;
			
			tecla[83] = new ConfTecla(90) ;
			tecla[83].setRotuloNumerico("Z") ;
			tecla[83].setRotuloAlfaNumerico("Z") ;
			tecla[83].setFinalizadoraNumerico(false) ;
			tecla[83].setCodigoAlfanumerico("Z") ;
			tecla[83].setFinalizadoraAlfanumerico(false) ;
			tecla[83].setCodigoNumerico("Z") ;
			
			/*************************
			 ********************FIM DAS TECLAS ALFANUMÉRICAS
			 *********************************/
			
			System.out.println("ConfTecladoABNT2 :: teclas Alfa instaladas") ;
			
			// IMPRESSAO DE PAGAMENTOS is bound to est64 (DISPONIVEL, 103).
			tecla[84] = new ConfTecla(329) ;
			tecla[84].setRotuloNumerico("IMPRESSAO DE PAGAMENTOS") ;
			tecla[84].setRotuloAlfaNumerico("IMPRESSAO DE PAGAMENTOS") ;
			tecla[84].setFinalizadoraNumerico(true) ;
			tecla[84].setFinalizadoraAlfanumerico(true) ;
			tecla[84].setCodigoAlfanumerico("IMPRESSAO_PAGAMENTOS") ;
			tecla[84].setCodigoNumerico("IMPRESSAO_PAGAMENTOS") ;
			
			
			// tecla[85], tecla[86] and tecla[87] take est65, est66 and est67: RECEBIMENTO with
			// codes 104, 105 and 106. Unlike the other RECEBIMENTO payment keys, their
			// associations carry no plan or form values.
			tecla[85] = new ConfTecla(305) ;
			tecla[85].setRotuloNumerico("Panamericano") ;
			tecla[85].setRotuloAlfaNumerico("Panamericano") ;
			tecla[85].setFinalizadoraNumerico(true) ;
			tecla[85].setFinalizadoraAlfanumerico(true) ;
			tecla[85].setCodigoAlfanumerico("PANAMERICANO") ;
			tecla[85].setCodigoNumerico("PANAMERICANO") ;
			
			tecla[86] = new ConfTecla(306) ;
			tecla[86].setRotuloNumerico("Continental") ;
			tecla[86].setRotuloAlfaNumerico("Continental") ;
			tecla[86].setFinalizadoraNumerico(true) ;
			tecla[86].setFinalizadoraAlfanumerico(true) ;
			tecla[86].setCodigoAlfanumerico("CONTINENTAL") ;
			tecla[86].setCodigoNumerico("CONTINENTAL") ;
			
			tecla[87] = new ConfTecla(307) ;
			tecla[87].setRotuloNumerico("Losango") ;
			tecla[87].setRotuloAlfaNumerico("Losango") ;
			tecla[87].setFinalizadoraNumerico(true) ;
			tecla[87].setFinalizadoraAlfanumerico(true) ;
			tecla[87].setCodigoAlfanumerico("LOSANGO") ;
			tecla[87].setCodigoNumerico("LOSANGO") ;
			
			// The label Pl cartao off differs from the code CARTOFF. The key is bound to est68
			// (RECEBIMENTO, 107), also without plan or form.
			tecla[88] = new ConfTecla(117) ;
			tecla[88].setRotuloNumerico("Pl cartao off") ;
			tecla[88].setRotuloAlfaNumerico("Pl cartao off") ;
			tecla[88].setFinalizadoraNumerico(true) ;
			tecla[88].setFinalizadoraAlfanumerico(true) ;
			tecla[88].setCodigoAlfanumerico("CARTOFF") ;
			tecla[88].setCodigoNumerico("CARTOFF") ;
			
			// IMPRESSAO DE VENDA ASSISTIDA is bound to est71 (DISPONIVEL, 114).
			tecla[89] = new ConfTecla(341) ;
			tecla[89].setRotuloNumerico("IMPRESSAO DE VENDA ASSISTIDA") ;
			tecla[89].setRotuloAlfaNumerico("IMPRESSAO DE VENDA ASSISTIDA") ;
			tecla[89].setFinalizadoraNumerico(true) ;
			tecla[89].setFinalizadoraAlfanumerico(true) ;
			tecla[89].setCodigoAlfanumerico("IMPRESSAO_VENDA_ASSISTIDA") ;
			tecla[89].setCodigoNumerico("IMPRESSAO_VENDA_ASSISTIDA") ;
			
			// ABERTURA DE GAVETA takes the same code 117 under two states: est72 (FECHADO_PARCIAL)
			// and est73 (DISPONIVEL).
			tecla[90] = new ConfTecla(288) ;
			tecla[90].setRotuloNumerico("ABERTURA DE GAVETA") ;
			tecla[90].setRotuloAlfaNumerico("ABERTURA DE GAVETA") ;
			tecla[90].setFinalizadoraNumerico(true) ;
			tecla[90].setFinalizadoraAlfanumerico(true) ;
			tecla[90].setCodigoAlfanumerico("ABERTURA_GAVETA") ;
			tecla[90].setCodigoNumerico("ABERTURA_GAVETA") ;
			
			// PLANO FORMA fills the last slot, index 91, and receives no association.
			tecla[91] = new ConfTecla(337) ;
			tecla[91].setRotuloNumerico("PLANO FORMA") ;
			tecla[91].setRotuloAlfaNumerico("PLANO FORMA") ;
			tecla[91].setFinalizadoraNumerico(true) ;
			tecla[91].setFinalizadoraAlfanumerico(true) ;
			tecla[91].setCodigoAlfanumerico("TECLA_FORMA_PLANO") ;
			tecla[91].setCodigoNumerico("TECLA_FORMA_PLANO") ;
		

			// Only ExcecaoP2k is handled here. Runtime failures leave the method directly,
			// skipping both the stack-trace print and commitTransaction. Examples are a
			// NullPointerException from a null lookup result or ClassCastException from the
			// ParametroMacroPlanoRecMoeda and ChaveInteira casts.
			try{
				
				// Every busca below goes through this registry of state/macro-operation records.
				CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = concentrador.getCadastroEstadosMacroOperacoes() ;
				concentrador.getCadastroTecla() ;

				// The transaction opens before the first lookup and stays open through all
				// associations and the inclusion loop. It ends only at commitTransaction after the
				// loop. The argument 6 is passed through as is.
				getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);
				
				System.out.println("3 ponto");
				
				// Gera estados
				
				EstadoPDV estadoFechado = new EstadoPDV("FECHADO", MensagensPDV.getDescricao("PDV18"),"");
				// Although the variable is called estadoAberto, the state it builds has the id
				// FECHADO_PARCIAL. est2, est10, est36 and est72 are looked up under it. Each
				// EstadoPDV gets an id, a description fetched from MensagensPDV by message key,
				// and a third string.
				EstadoPDV estadoAberto = new EstadoPDV("FECHADO_PARCIAL", MensagensPDV.getDescricao("PDV17"),"");
				EstadoPDV estadoDisponivel = new EstadoPDV("DISPONIVEL", MensagensPDV.getDescricao("PDV16"),"");
				EstadoPDV estadoPausa = new EstadoPDV("PAUSA", MensagensPDV.getDescricao("PDV33"),"");
				// VENDA, the two consultation states, RESGATE_PEDIDO, the two payment states and
				// TELEVENDA pass the same fixed 14-character third argument. FECHADO,
				// FECHADO_PARCIAL, DISPONIVEL, PAUSA, SUBTOTAL and the three receiving states pass
				// an empty string.
				EstadoPDV estadoVenda = new EstadoPDV("VENDA", MensagensPDV.getDescricao("PDV07"),"ZZZZZZZZZZZZZZ");
				EstadoPDV estadoSubTotal = new EstadoPDV("SUBTOTAL", MensagensPDV.getDescricao("SUB01"),"") ;
				EstadoPDV estadoRecebimento = new EstadoPDV("RECEBIMENTO", MensagensPDV.getDescricao("ENOP08"),"");
				// The two consultation states share message key ENOP66, while RECEBIMENTO,
				// RECEB_PAGAMENTO_CONTA and RECEB_PAGAMENTO_CONTA_NEGOCIADA share ENOP08. Their
				// descriptions therefore coincide, and only their ids differ.
				EstadoPDV estadoConsultaDeDisponivel = new EstadoPDV("CONSULTA_DISPONIVEL", MensagensPDV.getDescricao("ENOP66"),"ZZZZZZZZZZZZZZ");
				EstadoPDV estadoConsultaDaVenda = new EstadoPDV("CONSULTA_VENDA", MensagensPDV.getDescricao("ENOP66"),"ZZZZZZZZZZZZZZ");
				EstadoPDV estadoResgatePedido = new EstadoPDV("RESGATE_PEDIDO", MensagensPDV.getDescricao("ENVRP16"),"ZZZZZZZZZZZZZZ");
				new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM", MensagensPDV.getDescricao("PDV32"),"ZZZZZZZZZZZZZZ");
				EstadoPDV estadoPagamentoConta = new EstadoPDV("PAGAMENTO_CONTA",MensagensPDV.getDescricao("PDV202"),"ZZZZZZZZZZZZZZ");
				EstadoPDV estadoPagamentoContaNegociada = new EstadoPDV("PAGAMENTO_CONTA_NEGOCIADA",MensagensPDV.getDescricao("PDV203"),"ZZZZZZZZZZZZZZ");
				EstadoPDV estadoTelevenda = new EstadoPDV("TELEVENDA",MensagensPDV.getDescricao("PDV204"),"ZZZZZZZZZZZZZZ");
				EstadoPDV estadoRecebPagamentoConta = new EstadoPDV("RECEB_PAGAMENTO_CONTA",MensagensPDV.getDescricao("ENOP08"),"");
				EstadoPDV estadoRecebPagamentoContaNegoc = new EstadoPDV("RECEB_PAGAMENTO_CONTA_NEGOCIADA",MensagensPDV.getDescricao("ENOP08"),"");
				
				System.out.println("Recuperando os estadosMacroOperacoes da base");
				
				// Each lookup key pairs an EstadoPDV with a three-digit code string. Every result
				// kept in a variable is later dereferenced through getChaveEstadoMacroOperacao()
				// and getMacroOperacao(). If a lookup yields null, the method fails with a
				// NullPointerException outside the ExcecaoP2k handler.
				EstadoMacroOperacao est1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "001"));
				System.out.println("Recuperei est1");
				
				EstadoMacroOperacao est2 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "002"));
				System.out.println("Recuperei est2");
				
				EstadoMacroOperacao est3 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "003"));
				System.out.println("Recuperei est3");
				
				EstadoMacroOperacao est4 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "004"));
				System.out.println("Recuperei est4");
				
				// est5 uses code 045, not 005. Variable numbers follow the order of the lookups,
				// not the codes; est42, for instance, is code 093.
				EstadoMacroOperacao est5 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "045"));
				System.out.println("Recuperei est5");
				
				EstadoMacroOperacao est6 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal, "006"));
				System.out.println("Recuperei est6");
				
				EstadoMacroOperacao est7 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "007"));
				System.out.println("Recuperei est7");
				
				EstadoMacroOperacao est8 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "008"));
				System.out.println("Recuperei est8");
				
				EstadoMacroOperacao est9 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "009"));
				// This is the only progress print that dereferences its result immediately, so a
				// null from this lookup fails here rather than during association.
				System.out.println("Recuperei est9" + est9.getChaveEstadoMacroOperacao().getCodigoComposto());
				
				EstadoMacroOperacao est10 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "010"));
				System.out.println("Recuperei est10");
				
				EstadoMacroOperacao est11 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "011"));
				System.out.println("Recuperei est11");
				
				EstadoMacroOperacao est12 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "012"));
				System.out.println("Recuperei est12");
				
				EstadoMacroOperacao est13 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal, "013"));
				System.out.println("Recuperei est13");
				
				EstadoMacroOperacao est14 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "014"));
				System.out.println("Recuperei est14");
				
				EstadoMacroOperacao est15 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "015"));
				System.out.println("Recuperei est15");
				
				repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "089"));
				System.out.println("Recuperei est16");
				
				EstadoMacroOperacao est17 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "094"));
				System.out.println("Recuperei est17");
				
				EstadoMacroOperacao est18 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "018"));
				System.out.println("Recuperei est18");
				
				repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "088"));
				System.out.println("Recuperei est19");
				
				EstadoMacroOperacao est20 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "091"));
				System.out.println("Recuperei est20");
				
				repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "019"));
				System.out.println("Recuperei est21");
				
				// est22 is DISPONIVEL with code 030 and goes to CARGA ARQ; est23 to est30 below
				// pair the codes 031 to 037 with VENDA, DISPONIVEL and the consultation states.
				EstadoMacroOperacao est22 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "030"));
				System.out.println("Recuperei est22");
				
				EstadoMacroOperacao est23 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "031"));
				System.out.println("Recuperei est23");
				
				EstadoMacroOperacao est24 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "032"));
				System.out.println("Recuperei est24");
				
				EstadoMacroOperacao est25 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "033"));
				System.out.println("Recuperei est25");
				
				EstadoMacroOperacao est26 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "034"));
				System.out.println("Recuperei est26");
				
				EstadoMacroOperacao est27 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda, "037"));
				System.out.println("Recuperei est27");
				
				// est28 pairs code 034 with VENDA, while est26 pairs the same code with
				// DISPONIVEL; both are attached to CONS ITEM.
				EstadoMacroOperacao est28 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "034"));
				System.out.println("Recuperei est28");
				
				EstadoMacroOperacao est29 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "035"));
				System.out.println("Recuperei est29");
				
				EstadoMacroOperacao est30 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda, "036"));
				System.out.println("Recuperei est30");
				
				EstadoMacroOperacao est31 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "039"));
				System.out.println("Recuperei est31");
				
				EstadoMacroOperacao est32 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "040"));
				System.out.println("Recuperei est32");
				
				EstadoMacroOperacao est33 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "043"));
				System.out.println("Recuperei est33");
				
				// Code 038 is looked up under DISPONIVEL here and under RESGATE_PEDIDO next, and
				// both results go to RESG PEDIDO.
				EstadoMacroOperacao est34 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "038"));
				CSIDebug.println("Recuperei est34");
				
				EstadoMacroOperacao est35 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido, "038"));
				CSIDebug.println("Recuperei est35");
				
				EstadoMacroOperacao est36 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "054"));
				CSIDebug.println("Recuperei est36");
				
				EstadoMacroOperacao est37 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "055"));
				CSIDebug.println("Recuperei est37");
				
				EstadoMacroOperacao est38 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "056"));
				CSIDebug.println("Recuperei est38");
				
				EstadoMacroOperacao est39 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa, "057"));
				CSIDebug.println("Recuperei est39");
				
				EstadoMacroOperacao est40 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "046"));
				CSIDebug.println("Recuperei est40");
				
				EstadoMacroOperacao est41 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "050"));
				CSIDebug.println("Recuperei est41");
				
				EstadoMacroOperacao est42 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "093"));
				System.out.println("Recuperei est42");
				
				EstadoMacroOperacao est43 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "086"));
				System.out.println("Recuperei est43");
				
				// Code 095 appears under three states: PAGAMENTO_CONTA (est45),
				// PAGAMENTO_CONTA_NEGOCIADA (est48) and TELEVENDA (est51). All three results are
				// attached to VOLTA.
				EstadoMacroOperacao est44 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoConta, "087"));
				System.out.println("Recuperei est44");
				
				EstadoMacroOperacao est45 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoConta, "095"));
				System.out.println("Recuperei est45");
				
				EstadoMacroOperacao est46 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "096"));
				System.out.println("Recuperei est46");
				
				EstadoMacroOperacao est47 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoContaNegociada, "097"));
				System.out.println("Recuperei est47");
				
				EstadoMacroOperacao est48 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoContaNegociada, "095"));
				System.out.println("Recuperei est48");
				
				EstadoMacroOperacao est49 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "098"));
				System.out.println("Recuperei est49");
				
				EstadoMacroOperacao est50 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTelevenda, "099"));
				System.out.println("Recuperei est50");
				
				EstadoMacroOperacao est51 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTelevenda, "095"));
				System.out.println("Recuperei est51");
				
				// The lookups from here to est60 all use the RECEB_PAGAMENTO_CONTA state with
				// codes 040, 107, 018, 100 and 101. Some of them are issued twice with the same
				// key.
				EstadoMacroOperacao est52 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "040"));
				CSIDebug.println("Recuperei est52");
				
				repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "107"));
				CSIDebug.println("Recuperei est53");
				
				EstadoMacroOperacao est54 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "018"));
				CSIDebug.println("Recuperei est54");
				
				EstadoMacroOperacao est55 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "100"));
				CSIDebug.println("Recuperei est55");
				
				EstadoMacroOperacao est56 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "040"));
				CSIDebug.println("Recuperei est56");
				
				EstadoMacroOperacao est57 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "107"));
				CSIDebug.println("Recuperei est57");
				
				EstadoMacroOperacao est58 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "018"));
				CSIDebug.println("Recuperei est58");
				
				EstadoMacroOperacao est59 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "100"));
				CSIDebug.println("Recuperei est59");
				
				EstadoMacroOperacao est60 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "101"));
				CSIDebug.println("Recuperei est60");
				
				// est61 is the only lookup under RECEB_PAGAMENTO_CONTA_NEGOCIADA.
				EstadoMacroOperacao est61 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc, "101"));
				CSIDebug.println("Recuperei est61");
				
				EstadoMacroOperacao est62 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "049"));
				System.out.println("Recuperei est62");
				
				EstadoMacroOperacao est63 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "102"));
				System.out.println("Recuperei est63");
				
				EstadoMacroOperacao est64 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "103"));
				System.out.println("Recuperei est64");
				
				EstadoMacroOperacao est65 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "104"));
				System.out.println("Recuperei est65");
				
				EstadoMacroOperacao est66 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "105"));
				System.out.println("Recuperei est66");
				
				EstadoMacroOperacao est67 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "106"));
				System.out.println("Recuperei est67");
				
				EstadoMacroOperacao est68 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "107"));
				System.out.println("Recuperei est68");
				
				EstadoMacroOperacao est69 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "090"));
				System.out.println("Recuperei est69");
				
				EstadoMacroOperacao est70 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "092"));
				System.out.println("Recuperei est70");
				
				EstadoMacroOperacao est71 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "114"));
				System.out.println("Recuperei est71");
				
				// Code 117 is looked up under FECHADO_PARCIAL here and under DISPONIVEL next; both
				// results go to ABERTURA DE GAVETA.
				EstadoMacroOperacao est72 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "117"));
				System.out.println("Recuperei est72");
				
				EstadoMacroOperacao est73 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "117"));
				System.out.println("Recuperei est73");
				
				
				// From here on each found record is wrapped in a ParamConfTecla and attached to
				// one key by index. A key can collect several of them, one per state/code pair in
				// which it applies.
				System.out.println("Associando os estadosMacroOperacoes as teclas");
				
				CSIDebug.println("Associacao 1");
				// Each association copies the record's key (state plus code) and its
				// macro-operation type. The same ParamConfTecla instance is then added to both the
				// numeric and the alphanumeric list of the key, so the two modes share one object.
				ParamConfTecla p1 = new ParamConfTecla();
				p1.setChaveEstadoMacro(est1.getChaveEstadoMacroOperacao());
				p1.setTipoMac(est1.getMacroOperacao().getTipo());
				tecla[0].incluiParamNumerico(p1);
				tecla[0].incluiParamAlfaNumerico(p1);				
				
				CSIDebug.println("Associacao 2");
				ParamConfTecla p2 = new ParamConfTecla();
				p2.setChaveEstadoMacro(est2.getChaveEstadoMacroOperacao());
				p2.setTipoMac(est2.getMacroOperacao().getTipo());
				tecla[8].incluiParamNumerico(p2);
				tecla[8].incluiParamAlfaNumerico(p2);				
				
				CSIDebug.println("Associacao 3");
				ParamConfTecla p3 = new ParamConfTecla();
				p3.setChaveEstadoMacro(est3.getChaveEstadoMacroOperacao());
				p3.setTipoMac(est3.getMacroOperacao().getTipo());
				tecla[0].incluiParamNumerico(p3);
				tecla[0].incluiParamAlfaNumerico(p3);
				
				CSIDebug.println("Associacao 4");
				ParamConfTecla p4 = new ParamConfTecla();
				p4.setChaveEstadoMacro(est4.getChaveEstadoMacroOperacao());
				p4.setTipoMac(est4.getMacroOperacao().getTipo());
				tecla[0].incluiParamNumerico(p4);
				tecla[0].incluiParamAlfaNumerico(p4);				
				
				// p5 repeats est4's key and type but is added to LIMPA's numeric list only.
				ParamConfTecla p5 = new ParamConfTecla();
				p5.setChaveEstadoMacro(est4.getChaveEstadoMacroOperacao());
				p5.setTipoMac(est4.getMacroOperacao().getTipo());
				tecla[4].incluiParamNumerico(p5);				
				
				CSIDebug.println("Associacao 5");
				ParamConfTecla p6 = new ParamConfTecla();
				p6.setChaveEstadoMacro(est5.getChaveEstadoMacroOperacao());
				p6.setTipoMac(est5.getMacroOperacao().getTipo());
				tecla[34].incluiParamNumerico(p6);
				tecla[34].incluiParamAlfaNumerico(p6);
				
				CSIDebug.println("Associacao 6");
				ParamConfTecla p7 = new ParamConfTecla();
				p7.setChaveEstadoMacro(est6.getChaveEstadoMacroOperacao());
				p7.setTipoMac(est6.getMacroOperacao().getTipo());
				tecla[2].incluiParamNumerico(p7);
				tecla[2].incluiParamAlfaNumerico(p7);				
				
				CSIDebug.println("Associacao 7");
				ParamConfTecla p8 = new ParamConfTecla();
				p8.setChaveEstadoMacro(est7.getChaveEstadoMacroOperacao());
				p8.setTipoMac(est7.getMacroOperacao().getTipo());
				// macp holds the macro whose parameter supplies the plan and form values. It is
				// reassigned for each later payment association.
				MacroOperacao macp = est7.getMacroOperacao();
				
				CSIDebug.println("Associacao 8");
				// plano e forma de recebimento da macro, quando definidos
				Integer p = null;
				// p and r stay null when the macro defines no plan or form. They are still passed
				// to incluiParam, so the parameter list keeps its two positions.
				Integer r = null;
				// The cast requires this macro's parameter to be a ParametroMacroPlanoRecMoeda.
				// Any other type throws ClassCastException, and a null parameter fails on the
				// getPlano() call just after.
				ParametroMacroPlanoRecMoeda parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
				// Worked example: if the plan is a ChaveInteira with valor 3 and the form is null,
				// p becomes 3 and r stays null, so p8 receives 3 and then null.
				if(parametro.getPlano() != null)
				{ 
					// The plan is cast to ChaveInteira and its getValor() result is boxed into an
					// Integer.
					p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
				}	
				if(parametro.getForma() != null)
				{	
					r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
				}		
				// Order matters: the plan is always appended first and the form second, even when
				// either one is null.
				p8.incluiParam(p);
				p8.incluiParam(r);
				tecla[3].incluiParamNumerico(p8);
				tecla[3].incluiParamAlfaNumerico(p8);
				
				
				// p9 attaches est8 (RECEBIMENTO, 008) to ENTRA without plan or form. Not every
				// RECEBIMENTO association reads them.
				ParamConfTecla p9 = new ParamConfTecla();
				p9.setChaveEstadoMacro(est8.getChaveEstadoMacroOperacao());
				p9.setTipoMac(est8.getMacroOperacao().getTipo());
				tecla[0].incluiParamNumerico(p9);
				tecla[0].incluiParamAlfaNumerico(p9);
				
				
				CSIDebug.println("Associacao 9");
				ParamConfTecla p10 = new ParamConfTecla();
				p10.setChaveEstadoMacro(est9.getChaveEstadoMacroOperacao());
				p10.setTipoMac(est9.getMacroOperacao().getTipo());
				tecla[6].incluiParamNumerico(p10);
				tecla[6].incluiParamAlfaNumerico(p10);
				// p10 is printed through its key's string form, before the key enters the
				// keyboard.
				System.out.println("Antes: "+ p10.getChaveEstadoMacro());
				// getParamsNumerico returns an Enumeration, and its first element is p10, since
				// tecla[6] has received only that one parameter. The print shows its composite
				// code.
				System.out.println("Tecla6: " +  ((ParamConfTecla)tecla[6].getParamsNumerico().nextElement()).getChaveEstadoMacro().getCodigoComposto());				
				
				// p11 binds FZ (tecla[7]) to est10.
				ParamConfTecla p11 = new ParamConfTecla();
				p11.setChaveEstadoMacro(est10.getChaveEstadoMacroOperacao());
				p11.setTipoMac(est10.getMacroOperacao().getTipo());
				tecla[7].incluiParamNumerico(p11);
				tecla[7].incluiParamAlfaNumerico(p11);
				
				CSIDebug.println("Associacao 10");
				ParamConfTecla p12 = new ParamConfTecla();
				p12.setChaveEstadoMacro(est11.getChaveEstadoMacroOperacao());
				p12.setTipoMac(est11.getMacroOperacao().getTipo());
				tecla[5].incluiParamNumerico(p12);
				tecla[5].incluiParamAlfaNumerico(p12);				
				
				CSIDebug.println("Associacao 11");
				ParamConfTecla p13 = new ParamConfTecla();
				p13.setChaveEstadoMacro(est12.getChaveEstadoMacroOperacao());
				p13.setTipoMac(est12.getMacroOperacao().getTipo());
				// VOLTA starts collecting here: SUBTOTAL 006 handling goes to TOTAL, but est12 and
				// est13 (VENDA 012 and SUBTOTAL 013) go to VOLTA.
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
				// macp, parametro, p and r are reused for every payment association. Resetting p
				// and r to null before reading stops a plan or form from the previous macro from
				// carrying over when the current macro defines none.
				macp = est14.getMacroOperacao();
				
				p = null;
				r = null;
				parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
				if(parametro.getPlano() != null)
				{ 
					p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
				}	
				if(parametro.getForma() != null)
				{	
					r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
				}		
				p15.incluiParam(p);
				p15.incluiParam(r);
				tecla[10].incluiParamNumerico(p15);
				tecla[10].incluiParamAlfaNumerico(p15);
				
				
				// p16 binds CH-PRE to est15 (RECEBIMENTO, 015) and follows the same read, reset
				// and append steps.
				CSIDebug.println("Associacao 12");
				ParamConfTecla p16 = new ParamConfTecla();
				p16.setChaveEstadoMacro(est15.getChaveEstadoMacroOperacao());
				p16.setTipoMac(est15.getMacroOperacao().getTipo());
				
				macp = est15.getMacroOperacao();
				p = null;
				r = null;
				parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
				if(parametro.getPlano() != null)
				{ 
					p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
				}	
				if(parametro.getForma() != null)
				{	
					r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
				}		
				p16.incluiParam(p);
				p16.incluiParam(r);
				tecla[11].incluiParamNumerico(p16);
				tecla[11].incluiParamAlfaNumerico(p16);				
				
				// There is no p17; p18 carries est17 (RECEBIMENTO, 094) to PROMOCIONAL.
				ParamConfTecla p18 = new ParamConfTecla();
				p18.setChaveEstadoMacro(est17.getChaveEstadoMacroOperacao());
				p18.setTipoMac(est17.getMacroOperacao().getTipo());
				macp = est17.getMacroOperacao();
				p = null;
				r = null;
				parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
				if(parametro.getPlano() != null)
				{ 
					p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
				}	
				if(parametro.getForma() != null)
				{	
					r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
				}		
				p18.incluiParam(p);
				p18.incluiParam(r);		
				tecla[13].incluiParamNumerico(p18);
				tecla[13].incluiParamAlfaNumerico(p18);				
				
				
				// p19 sends est18 (RECEBIMENTO, 018) to VOLTA without plan or form.
				ParamConfTecla p19 = new ParamConfTecla();
				p19.setChaveEstadoMacro(est18.getChaveEstadoMacroOperacao());
				p19.setTipoMac(est18.getMacroOperacao().getTipo());
				tecla[1].incluiParamNumerico(p19);
				tecla[1].incluiParamAlfaNumerico(p19);				
				
				
				// p20 uses est42 (RECEBIMENTO, 093), so the parameter and record numbers no longer
				// line up from here on.
				ParamConfTecla p20 = new ParamConfTecla();
				p20.setChaveEstadoMacro(est42.getChaveEstadoMacroOperacao());
				p20.setTipoMac(est42.getMacroOperacao().getTipo());
				
				macp = est42.getMacroOperacao();
				p = null;
				r = null;
				parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
				if(parametro.getPlano() != null)
				{ 
					p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
				}	
				if(parametro.getForma() != null)
				{	
					r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
				}		
				p20.incluiParam(p);
				p20.incluiParam(r);
				tecla[14].incluiParamNumerico(p20);
				tecla[14].incluiParamAlfaNumerico(p20);			
				
				
				// There is no p21; p22 uses est69 (RECEBIMENTO, 090) for VOUCHER.
				ParamConfTecla p22 = new ParamConfTecla();
				p22.setChaveEstadoMacro(est69.getChaveEstadoMacroOperacao());
				p22.setTipoMac(est69.getMacroOperacao().getTipo());
				macp = est69.getMacroOperacao();
				
				p = null;
				r = null;
				parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
				if(parametro.getPlano() != null)
				{ 
					p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
				}	
				if(parametro.getForma() != null)
				{	
					r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
				}		
				p22.incluiParam(p);
				p22.incluiParam(r);
				tecla[15].incluiParamNumerico(p22);
				tecla[15].incluiParamAlfaNumerico(p22);			
				
				
				// p23 binds BOLETO to est20 (RECEBIMENTO, 091).
				ParamConfTecla p23 = new ParamConfTecla();
				p23.setChaveEstadoMacro(est20.getChaveEstadoMacroOperacao());
				p23.setTipoMac(est20.getMacroOperacao().getTipo());
				macp = est20.getMacroOperacao();
				p = null;
				r = null;
				parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
				if(parametro.getPlano() != null)
				{ 
					p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
				}	
				if(parametro.getForma() != null)
				{	
					r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
				}		
				p23.incluiParam(p);
				p23.incluiParam(r);
				tecla[16].incluiParamNumerico(p23);
				tecla[16].incluiParamAlfaNumerico(p23);			
				
				// p24 and p25 bind CARGA ARQ and REPETE, with no plan or form.
				ParamConfTecla p24 = new ParamConfTecla();
				p24.setChaveEstadoMacro(est22.getChaveEstadoMacroOperacao());
				p24.setTipoMac(est22.getMacroOperacao().getTipo());
				tecla[32].incluiParamNumerico(p24);
				tecla[32].incluiParamAlfaNumerico(p24);
				
				
				ParamConfTecla p25 = new ParamConfTecla();
				p25.setChaveEstadoMacro(est23.getChaveEstadoMacroOperacao());
				p25.setTipoMac(est23.getMacroOperacao().getTipo());
				tecla[31].incluiParamNumerico(p25);
				tecla[31].incluiParamAlfaNumerico(p25);				
				
				
				
				// p26 gives ENTRA the CONSULTA_DISPONIVEL record with code 032, and p29 later adds
				// CONSULTA_VENDA with 037. The matching VOLTA records are p31 and p32.
				ParamConfTecla p26 = new ParamConfTecla();
				p26.setChaveEstadoMacro(est24.getChaveEstadoMacroOperacao());
				p26.setTipoMac(est24.getMacroOperacao().getTipo());
				tecla[0].incluiParamNumerico(p26);
				tecla[0].incluiParamAlfaNumerico(p26);
				
				
				// p27 is CANCELA ITEM's first association, VENDA with code 033.
				ParamConfTecla p27 = new ParamConfTecla();
				p27.setChaveEstadoMacro(est25.getChaveEstadoMacroOperacao());
				p27.setTipoMac(est25.getMacroOperacao().getTipo());
				tecla[41].incluiParamNumerico(p27);
				tecla[41].incluiParamAlfaNumerico(p27);				
				
				
				ParamConfTecla p28 = new ParamConfTecla();
				p28.setChaveEstadoMacro(est26.getChaveEstadoMacroOperacao());
				p28.setTipoMac(est26.getMacroOperacao().getTipo());
				tecla[30].incluiParamNumerico(p28);
				tecla[30].incluiParamAlfaNumerico(p28);				
				
				
				ParamConfTecla p29 = new ParamConfTecla();
				p29.setChaveEstadoMacro(est27.getChaveEstadoMacroOperacao());
				p29.setTipoMac(est27.getMacroOperacao().getTipo());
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
				tecla[1].incluiParamNumerico(p31);
				tecla[1].incluiParamAlfaNumerico(p31);				
				
				
				ParamConfTecla p32 = new ParamConfTecla();
				p32.setChaveEstadoMacro(est30.getChaveEstadoMacroOperacao());
				p32.setTipoMac(est30.getMacroOperacao().getTipo());
				tecla[1].incluiParamNumerico(p32);
				tecla[1].incluiParamAlfaNumerico(p32);				
				
				
				// p33 binds TEF to est31 and p34 binds CARTAO to est32, both reading plan and
				// form.
				ParamConfTecla p33 = new ParamConfTecla();
				p33.setChaveEstadoMacro(est31.getChaveEstadoMacroOperacao());
				p33.setTipoMac(est31.getMacroOperacao().getTipo());
				macp = est31.getMacroOperacao();
				p = null;
				r = null;
				parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
				if(parametro.getPlano() != null)
				{ 
					p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
				}	
				if(parametro.getForma() != null)
				{	
					r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
				}		
				p33.incluiParam(p);
				p33.incluiParam(r);
				tecla[36].incluiParamNumerico(p33);
				tecla[36].incluiParamAlfaNumerico(p33);			
				
				
				ParamConfTecla p34 = new ParamConfTecla();
				p34.setChaveEstadoMacro(est32.getChaveEstadoMacroOperacao());
				p34.setTipoMac(est32.getMacroOperacao().getTipo());
				macp = est32.getMacroOperacao();
				
				p = null;
				r = null;
				parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
				if(parametro.getPlano() != null)
				{ 
					p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
				}	
				if(parametro.getForma() != null)
				{	
					r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
				}		
				p34.incluiParam(p);
				p34.incluiParam(r);
				tecla[35].incluiParamNumerico(p34);
				tecla[35].incluiParamAlfaNumerico(p34);			
				
				
				// RESG PEDIDO gets p35, p36 and p37 in a row.
				ParamConfTecla p35 = new ParamConfTecla();
				p35.setChaveEstadoMacro(est33.getChaveEstadoMacroOperacao());
				p35.setTipoMac(est33.getMacroOperacao().getTipo());
				tecla[37].incluiParamNumerico(p35);
				tecla[37].incluiParamAlfaNumerico(p35);			
				
				
				ParamConfTecla p36 = new ParamConfTecla();
				p36.setChaveEstadoMacro(est34.getChaveEstadoMacroOperacao());
				p36.setTipoMac(est34.getMacroOperacao().getTipo());
				tecla[37].incluiParamNumerico(p36);
				tecla[37].incluiParamAlfaNumerico(p36);			
				
				
				ParamConfTecla p37 = new ParamConfTecla();
				p37.setChaveEstadoMacro(est35.getChaveEstadoMacroOperacao());
				p37.setTipoMac(est35.getMacroOperacao().getTipo());
				tecla[37].incluiParamNumerico(p37);
				tecla[37].incluiParamAlfaNumerico(p37);			
				
				
				// p38 to p41 give EMITE LEITURA and PAUSA PDV two associations each.
				ParamConfTecla p38 = new ParamConfTecla();
				p38.setChaveEstadoMacro(est36.getChaveEstadoMacroOperacao());
				p38.setTipoMac(est36.getMacroOperacao().getTipo());
				tecla[38].incluiParamNumerico(p38);
				tecla[38].incluiParamAlfaNumerico(p38);			
				
				ParamConfTecla p39 = new ParamConfTecla();
				p39.setChaveEstadoMacro(est37.getChaveEstadoMacroOperacao());
				p39.setTipoMac(est37.getMacroOperacao().getTipo());
				tecla[38].incluiParamNumerico(p39);
				tecla[38].incluiParamAlfaNumerico(p39);			
				
				
				ParamConfTecla p40 = new ParamConfTecla();
				p40.setChaveEstadoMacro(est38.getChaveEstadoMacroOperacao());
				p40.setTipoMac(est38.getMacroOperacao().getTipo());
				tecla[39].incluiParamNumerico(p40);
				tecla[39].incluiParamAlfaNumerico(p40);			
				
				
				ParamConfTecla p41 = new ParamConfTecla();
				p41.setChaveEstadoMacro(est39.getChaveEstadoMacroOperacao());
				p41.setTipoMac(est39.getMacroOperacao().getTipo());
				tecla[39].incluiParamNumerico(p41);
				tecla[39].incluiParamAlfaNumerico(p41);			
				
				
				// p42 binds VENDA DESCONTO and p43 adds VENDA 050 to CANCELA ITEM.
				ParamConfTecla p42 = new ParamConfTecla();
				p42.setChaveEstadoMacro(est40.getChaveEstadoMacroOperacao());
				p42.setTipoMac(est40.getMacroOperacao().getTipo());
				tecla[40].incluiParamNumerico(p42);
				tecla[40].incluiParamAlfaNumerico(p42);			
				
				
				ParamConfTecla p43 = new ParamConfTecla();
				p43.setChaveEstadoMacro(est41.getChaveEstadoMacroOperacao());
				p43.setTipoMac(est41.getMacroOperacao().getTipo());
				tecla[41].incluiParamNumerico(p43);
				tecla[41].incluiParamAlfaNumerico(p43);			
				
				// p44 binds PAGTO CONTA to est43.
				ParamConfTecla p44 = new ParamConfTecla();
				p44.setChaveEstadoMacro(est43.getChaveEstadoMacroOperacao());
				p44.setTipoMac(est43.getMacroOperacao().getTipo());
				tecla[54].incluiParamNumerico(p44);
				tecla[54].incluiParamAlfaNumerico(p44);				
				

				// Each payment flow pairs ENTRA with one record and VOLTA with another.
				// PAGAMENTO_CONTA 087 goes to ENTRA and 095 to VOLTA, and the same pattern repeats
				// for the negotiated flow (097/095) and TELEVENDA (099/095).
				ParamConfTecla p45 = new ParamConfTecla();
				p45.setChaveEstadoMacro(est44.getChaveEstadoMacroOperacao());
				p45.setTipoMac(est44.getMacroOperacao().getTipo());
				tecla[0].incluiParamNumerico(p45);
				tecla[0].incluiParamAlfaNumerico(p45);	

				ParamConfTecla p46 = new ParamConfTecla();
				p46.setChaveEstadoMacro(est45.getChaveEstadoMacroOperacao());
				p46.setTipoMac(est45.getMacroOperacao().getTipo());
				tecla[1].incluiParamNumerico(p46);
				tecla[1].incluiParamAlfaNumerico(p46);	
				
				// p47 binds PAGTO CONTA NEG to est46 (DISPONIVEL, 096).
				ParamConfTecla p47 = new ParamConfTecla();
				p47.setChaveEstadoMacro(est46.getChaveEstadoMacroOperacao());
				p47.setTipoMac(est46.getMacroOperacao().getTipo());
				tecla[55].incluiParamNumerico(p47);
				tecla[55].incluiParamAlfaNumerico(p47);	

				ParamConfTecla p48 = new ParamConfTecla();
				p48.setChaveEstadoMacro(est47.getChaveEstadoMacroOperacao());
				p48.setTipoMac(est47.getMacroOperacao().getTipo());
				tecla[0].incluiParamNumerico(p48);
				tecla[0].incluiParamAlfaNumerico(p48);
				
				ParamConfTecla p49 = new ParamConfTecla();
				p49.setChaveEstadoMacro(est48.getChaveEstadoMacroOperacao());
				p49.setTipoMac(est48.getMacroOperacao().getTipo());
				tecla[1].incluiParamNumerico(p49);
				tecla[1].incluiParamAlfaNumerico(p49);
				
				// p50 binds the SEGURO_PORTATEIS_AVULSO key to est49 (DISPONIVEL, 098).
				ParamConfTecla p50 = new ParamConfTecla();
				p50.setChaveEstadoMacro(est49.getChaveEstadoMacroOperacao());
				p50.setTipoMac(est49.getMacroOperacao().getTipo());
				tecla[56].incluiParamNumerico(p50);
				tecla[56].incluiParamAlfaNumerico(p50);
				
				
				//TELEVENDAS
				
				ParamConfTecla p51 = new ParamConfTecla();
				// p51 gives ENTRA the TELEVENDA record with code 099, and p52 gives VOLTA the
				// TELEVENDA record with code 095.
				p51.setChaveEstadoMacro(est50.getChaveEstadoMacroOperacao());
				p51.setTipoMac(est50.getMacroOperacao().getTipo());
				tecla[0].incluiParamNumerico(p51);
				tecla[0].incluiParamAlfaNumerico(p51);
				
				ParamConfTecla p52 = new ParamConfTecla();
				p52.setChaveEstadoMacro(est51.getChaveEstadoMacroOperacao());
				p52.setTipoMac(est51.getMacroOperacao().getTipo());
				tecla[1].incluiParamNumerico(p52);
				tecla[1].incluiParamAlfaNumerico(p52);
				
				
				// p53 is CARTAO's second plan-and-form association, built from est52
				// (RECEB_PAGAMENTO_CONTA, 040).
				ParamConfTecla p53 = new ParamConfTecla();
				p53.setChaveEstadoMacro(est52.getChaveEstadoMacroOperacao());
				p53.setTipoMac(est52.getMacroOperacao().getTipo());
				macp = est52.getMacroOperacao();
				
				p = null;
				r = null;
				parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
				if(parametro.getPlano() != null)
				{ 
					p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
				}	
				if(parametro.getForma() != null)
				{	
					r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
				}		
				p53.incluiParam(p);
				p53.incluiParam(r);
				tecla[35].incluiParamNumerico(p53);
				tecla[35].incluiParamAlfaNumerico(p53);			
				
				// There is no p54; p55 sends est54 (RECEB_PAGAMENTO_CONTA, 018) to VOLTA and p56
				// sends est55 (code 100) to ENTRA.
				ParamConfTecla p55 = new ParamConfTecla();
				p55.setChaveEstadoMacro(est54.getChaveEstadoMacroOperacao());
				p55.setTipoMac(est54.getMacroOperacao().getTipo());
				tecla[1].incluiParamNumerico(p55);
				tecla[1].incluiParamAlfaNumerico(p55);
				
				ParamConfTecla p56 = new ParamConfTecla();
				p56.setChaveEstadoMacro(est55.getChaveEstadoMacroOperacao());
				p56.setTipoMac(est55.getMacroOperacao().getTipo());
				tecla[0].incluiParamNumerico(p56);
				tecla[0].incluiParamAlfaNumerico(p56);
				
				// p57 adds est56 to CARTAO as its third association, again reading plan and form.
				ParamConfTecla p57 = new ParamConfTecla();
				p57.setChaveEstadoMacro(est56.getChaveEstadoMacroOperacao());
				p57.setTipoMac(est56.getMacroOperacao().getTipo());
				macp = est56.getMacroOperacao();
				
				p = null;
				r = null;
				parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
				if(parametro.getPlano() != null)
				{ 
					p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
				}	
				if(parametro.getForma() != null)
				{	
					r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
				}		
				p57.incluiParam(p);
				p57.incluiParam(r);
				tecla[35].incluiParamNumerico(p57);
				tecla[35].incluiParamAlfaNumerico(p57);			
				
				
				// p58 binds CARTAO OFF-LINE to est57 (RECEB_PAGAMENTO_CONTA, 107) with plan and
				// form.
				ParamConfTecla p58 = new ParamConfTecla();
				p58.setChaveEstadoMacro(est57.getChaveEstadoMacroOperacao());
				p58.setTipoMac(est57.getMacroOperacao().getTipo());
				
				macp = est57.getMacroOperacao();
				
				p = null;
				r = null;
				parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
				if(parametro.getPlano() != null)
				{ 
					p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
				}	
				if(parametro.getForma() != null)
				{	
					r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
				}		
				p58.incluiParam(p);
				p58.incluiParam(r);
				tecla[12].incluiParamNumerico(p58);
				tecla[12].incluiParamAlfaNumerico(p58);			
				
				
				// p59 and p60 repeat the VOLTA/ENTRA pair for RECEB_PAGAMENTO_CONTA with codes 018
				// and 100.
				ParamConfTecla p59 = new ParamConfTecla();
				p59.setChaveEstadoMacro(est58.getChaveEstadoMacroOperacao());
				p59.setTipoMac(est58.getMacroOperacao().getTipo());
				tecla[1].incluiParamNumerico(p59);
				tecla[1].incluiParamAlfaNumerico(p59);


				ParamConfTecla p60 = new ParamConfTecla();
				p60.setChaveEstadoMacro(est59.getChaveEstadoMacroOperacao());
				p60.setTipoMac(est59.getMacroOperacao().getTipo());
				tecla[0].incluiParamNumerico(p60);
				tecla[0].incluiParamAlfaNumerico(p60);
				
				
				// p61, p62 and p63 complete CANCELA ITEM with code 101 under both receiving
				// payment states and RECEBIMENTO 049.
				ParamConfTecla p61 = new ParamConfTecla();
				p61.setChaveEstadoMacro(est60.getChaveEstadoMacroOperacao());
				p61.setTipoMac(est60.getMacroOperacao().getTipo());
				tecla[41].incluiParamNumerico(p61);
				tecla[41].incluiParamAlfaNumerico(p61);
				
				
				ParamConfTecla p62 = new ParamConfTecla();
				p62.setChaveEstadoMacro(est61.getChaveEstadoMacroOperacao());
				p62.setTipoMac(est61.getMacroOperacao().getTipo());
				tecla[41].incluiParamNumerico(p62);
				tecla[41].incluiParamAlfaNumerico(p62);

				
				ParamConfTecla p63 = new ParamConfTecla();
				p63.setChaveEstadoMacro(est62.getChaveEstadoMacroOperacao());
				p63.setTipoMac(est62.getMacroOperacao().getTipo());
				tecla[41].incluiParamNumerico(p63);
				tecla[41].incluiParamAlfaNumerico(p63);
				
				
				// p64 binds REEMBOLSO and p65 binds IMPRESSAO DE PAGAMENTOS, both DISPONIVEL
				// records.
				ParamConfTecla p64 = new ParamConfTecla();
				p64.setChaveEstadoMacro(est63.getChaveEstadoMacroOperacao());
				p64.setTipoMac(est63.getMacroOperacao().getTipo());
				tecla[57].incluiParamNumerico(p64);
				tecla[57].incluiParamAlfaNumerico(p64);
				
				
				ParamConfTecla p65 = new ParamConfTecla();
				p65.setChaveEstadoMacro(est64.getChaveEstadoMacroOperacao());
				p65.setTipoMac(est64.getMacroOperacao().getTipo());
				tecla[84].incluiParamNumerico(p65);
				tecla[84].incluiParamAlfaNumerico(p65);
				
				
				// p66 to p69 attach RECEBIMENTO codes 104 to 107 to tecla[85] to tecla[88] without
				// reading plan or form.
				ParamConfTecla p66 = new ParamConfTecla();
				p66.setChaveEstadoMacro(est65.getChaveEstadoMacroOperacao());
				p66.setTipoMac(est65.getMacroOperacao().getTipo());
				tecla[85].incluiParamNumerico(p66);
				tecla[85].incluiParamAlfaNumerico(p66);
				
				ParamConfTecla p67 = new ParamConfTecla();
				p67.setChaveEstadoMacro(est66.getChaveEstadoMacroOperacao());
				p67.setTipoMac(est66.getMacroOperacao().getTipo());
				tecla[86].incluiParamNumerico(p67);
				tecla[86].incluiParamAlfaNumerico(p67);
				
				ParamConfTecla p68 = new ParamConfTecla();
				p68.setChaveEstadoMacro(est67.getChaveEstadoMacroOperacao());
				p68.setTipoMac(est67.getMacroOperacao().getTipo());
				tecla[87].incluiParamNumerico(p68);
				tecla[87].incluiParamAlfaNumerico(p68);
				
				ParamConfTecla p69 = new ParamConfTecla();
				p69.setChaveEstadoMacro(est68.getChaveEstadoMacroOperacao());
				p69.setTipoMac(est68.getMacroOperacao().getTipo());
				tecla[88].incluiParamNumerico(p69);
				tecla[88].incluiParamAlfaNumerico(p69);
				
				// p70 is the last association that reads plan and form; it binds ANTECIPADO to
				// est70 (RECEBIMENTO, 092).
				ParamConfTecla p70 = new ParamConfTecla();
				p70.setChaveEstadoMacro(est70.getChaveEstadoMacroOperacao());
				p70.setTipoMac(est70.getMacroOperacao().getTipo());
				
				macp = est70.getMacroOperacao();
				
				p = null;
				r = null;
				parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
				if(parametro.getPlano() != null)
				{ 
					p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
				}	
				if(parametro.getForma() != null)
				{	
					r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
				}		
				p70.incluiParam(p);
				p70.incluiParam(r);
				tecla[33].incluiParamNumerico(p70);
				tecla[33].incluiParamAlfaNumerico(p70);

				// p71 binds IMPRESSAO DE VENDA ASSISTIDA to est71 (DISPONIVEL, 114).
				ParamConfTecla p71 = new ParamConfTecla();
				p71.setChaveEstadoMacro(est71.getChaveEstadoMacroOperacao());
				p71.setTipoMac(est71.getMacroOperacao().getTipo());
				tecla[89].incluiParamNumerico(p71);
				tecla[89].incluiParamAlfaNumerico(p71);

				// ABERTURA DE GAVETA gets p72 and p73, the same code 117 under FECHADO_PARCIAL and
				// DISPONIVEL.
				ParamConfTecla p72 = new ParamConfTecla();
				p72.setChaveEstadoMacro(est72.getChaveEstadoMacroOperacao());
				p72.setTipoMac(est72.getMacroOperacao().getTipo());
				tecla[90].incluiParamNumerico(p72);
				tecla[90].incluiParamAlfaNumerico(p72);

				ParamConfTecla p73 = new ParamConfTecla();
				p73.setChaveEstadoMacro(est73.getChaveEstadoMacroOperacao());
				p73.setTipoMac(est73.getMacroOperacao().getTipo());
				tecla[90].incluiParamNumerico(p73);
				tecla[90].incluiParamAlfaNumerico(p73);
				

				// Keys are added only after all associations are attached, so each ConfTecla
				// reaches the keyboard with its full parameter lists.
				System.out.println("Incluindo as teclas");
				// The loop runs over all 92 slots. Index 29 is skipped, so at most 91 keys are
				// added.
				for (int i=0; i<tecla.length;i++)
				{
					// Each inclusion has its own try. If inclui throws for one key, the exception
					// is discarded with no message and the loop continues, so the returned
					// keyboard can lack that key silently.
					try{
						// a tecla 29 nao entra no teclado
						if(i!=29)
						{
							// The whole ConfTecla object, including the ParamConfTecla lists built
							// above, is handed to the keyboard.
							confTeclado.inclui(tecla[i]);
						}
					}catch(Exception ee){
					}
					// Check for index 6 only: the key is read back from the keyboard to confirm
					// its association survived inclusion.
					if(i==6)
					{
						System.out.println("Tecla 6");
						// tecla[6]'s key is cast to ChaveInteira and used to find the stored
						// entry. Printing the first alphanumeric parameter's composite code should
						// show est9's key, the same one printed before inclusion.
						ConfTecla co = confTeclado.buscaTecla((ChaveInteira) tecla[i].getChave());
						System.out.println("Tecla6: " +  ((ParamConfTecla)co.getParamsAlfaNumerico().nextElement()).getChaveEstadoMacro().getCodigoComposto());
					}
				}
				
				// This is the only commit. It runs after every lookup, association and inclusion
				// has finished without an escaping exception.
				getConcentrador().getCadastroBancoOperacoes().commitTransaction();				
				
			}catch(ExcecaoP2k e){
				// The stack trace is printed before the wrap, so the original ExcecaoP2k is
				// visible on the console even though callers only see the Error.
				e.printStackTrace();
				// Error is unchecked, so callers get no ExcecaoP2k and need no throws clause for
				// it. The transaction opened above is not committed on this path.
				throw new Error("Erro na inicialização do fluxo de estados");
			}

			// Printed only when the try block completes, which includes the commit.
			System.out.println("Instalei teclas com sucesso !!!");
			
		// The returned keyboard holds the keys that inclui accepted, up to 91, each carrying the
		// ParamConfTecla entries attached in this call.
		return confTeclado;
	}
}
