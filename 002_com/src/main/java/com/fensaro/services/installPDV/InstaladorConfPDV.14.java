/*
 * Builds a keyboard definition for the point-of-sale terminal, fills it with 87 key entries, and
 * registers them inside one registry transaction before returning it. getConfTecladoABNT2PDV is
 * the only path through the file. It creates the ConfTeclado, builds every ConfTecla into a fixed
 * array, then passes the array to the keyboard one element at a time while a transaction obtained
 * through the registry component is open. The concentrador field is the only state it reads, so it
 * must hold a component before the method runs. Progress markers are printed to standard output
 * between stages.
 */
package com.fensaro.services.installPDV;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.parametrizacoes.ConfTecla;
import com.fensaro.info.parametrizacoes.ConfTeclado;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoP2k;

/**
 * Builds the ABNT2 keyboard configuration for the PDV, defines its keys
 * and stores them through the registry database.
 */
public class InstaladorConfPDV {
	
	/**
	 * Registry component. It is read directly for the two registry lookups and through
	 * getConcentrador() for beginning and committing the transaction, so both routes must reach a
	 * usable component before the method is called.
	 */
	private ConcentradorCadastrosComponente concentrador;
	
	/**
	 * Declared final, so subclasses cannot replace this key set. Each key gets a key code in its
	 * constructor plus two parallel sets of values, one for numeric mode and one for alphanumeric
	 * mode: a display label (rotulo), a logical code (codigo) and a finalizing flag
	 * (finalizadora). The returned object is the same ConfTeclado that received every inclui call,
	 * so callers see exactly the keys that were accepted. Checked exceptions other than ExcecaoP2k
	 * can only leave through the throws clause from calls outside the per-key try.
	 */
	public final ConfTeclado getConfTecladoABNT2PDV() throws ExcecaoErroCAD {
		
		/*Informacoes do teclado*/
		ConfTeclado confTeclado = new ConfTeclado("TECLADO_PRINCIPAL");		
		// Device type and layout name are plain strings stored on the keyboard, set before any key
		// is added.
		confTeclado.setTeclado("TecladoPC");
		// The layout text is the only place the ABNT2 layout is named; the key codes below do not
		// depend on it in the shown code.
		confTeclado.setLayout("Teclado ABNT2");
		
		/*Teclas*/
		ConfTecla[] tecla = new ConfTecla[87];
		
		/*Montagem compartilhada*/
		
		System.out.println("Teclas Padrao");

		
		// In every entry the constructor argument is the key code, and the setters fill the
		// mode-specific values. ENTRA finalizes input in both modes, so pressing it completes the
		// current entry instead of adding a character.
		tecla[0] = new ConfTecla(10);/*ENTRA*/
		tecla[0].setRotuloNumerico("ENTRA");
		tecla[0].setRotuloAlfaNumerico("ENTRA");
		tecla[0].setFinalizadoraNumerico(true);
		tecla[0].setFinalizadoraAlfanumerico(true);
		tecla[0].setCodigoAlfanumerico("ENTRA");
		tecla[0].setCodigoNumerico("ENTRA");

		// VOLTA uses the same word as both label and code in both modes, like most command keys in
		// this block.
		tecla[1] = new ConfTecla(27);/*VOLTA*/
		tecla[1].setRotuloNumerico("VOLTA");
		tecla[1].setRotuloAlfaNumerico("VOLTA");
		tecla[1].setFinalizadoraNumerico(true);
		tecla[1].setFinalizadoraAlfanumerico(true);		
		tecla[1].setCodigoAlfanumerico("VOLTA");
		tecla[1].setCodigoNumerico("VOLTA");
		
		// TOTAL is a finalizing command. Its key code 38 is also passed to the SUB-TOTAL entry at
		// index 14.
		tecla[2] = new ConfTecla(38);/*TOTAL*/
		tecla[2].setRotuloNumerico("TOTAL");
		tecla[2].setRotuloAlfaNumerico("TOTAL");
		tecla[2].setFinalizadoraNumerico(true);
		tecla[2].setFinalizadoraAlfanumerico(true);
		tecla[2].setCodigoAlfanumerico("TOTAL");
		tecla[2].setCodigoNumerico("TOTAL");

		// BS is one of the few command keys with finalizadora false in both modes, so it acts
		// within the current input rather than completing it. Its setters are called in a
		// different order from the other entries, which does not change the values set.
		tecla[3] = new ConfTecla(8);/*BS*/
		tecla[3].setRotuloNumerico("BS");
		tecla[3].setRotuloAlfaNumerico("BS");
		tecla[3].setFinalizadoraNumerico(false);		
		tecla[3].setCodigoAlfanumerico("BS");
		tecla[3].setFinalizadoraAlfanumerico(false);
		tecla[3].setCodigoNumerico("BS");
		 		
		// The label keeps a space ("EMITE LEITURA") while the logical code uses an underscore
		// ("EMITE_LEITURA"). Code that matches on the code must use the underscore form.
		tecla[4] = new ConfTecla(332);/*EMITE LEITURA*/
		tecla[4].setRotuloNumerico("EMITE LEITURA");
		tecla[4].setRotuloAlfaNumerico("EMITE LEITURA");
		tecla[4].setFinalizadoraNumerico(true);
		tecla[4].setFinalizadoraAlfanumerico(true);		
		tecla[4].setCodigoAlfanumerico("EMITE_LEITURA");
		tecla[4].setCodigoNumerico("EMITE_LEITURA");

		// This command key has the code "X", the same code string as the letter X at index 81. The
		// two differ in key code (39 versus 88) and in finalizing flag (true here, false there).
		tecla[5] = new ConfTecla(39);/*X*/
		tecla[5].setRotuloNumerico("X");
		tecla[5].setRotuloAlfaNumerico("X");
		tecla[5].setFinalizadoraNumerico(true);
		tecla[5].setFinalizadoraAlfanumerico(true);
		tecla[5].setCodigoAlfanumerico("X");
		tecla[5].setCodigoNumerico("X");
		 				
		// FX and FZ at indexes 6 and 7 take neighbouring key codes 344 and 346, and both finalize
		// in both modes.
		tecla[6] = new ConfTecla(344);/*FX*/
		tecla[6].setRotuloNumerico("FX");
		tecla[6].setRotuloAlfaNumerico("FX");
		tecla[6].setFinalizadoraNumerico(true);
		tecla[6].setFinalizadoraAlfanumerico(true);
		tecla[6].setCodigoAlfanumerico("FX");
		tecla[6].setCodigoNumerico("FX");

		tecla[7] = new ConfTecla(346);/*FZ*/
		tecla[7].setRotuloNumerico("FZ");
		tecla[7].setRotuloAlfaNumerico("FZ");
		tecla[7].setFinalizadoraNumerico(true);
		tecla[7].setFinalizadoraAlfanumerico(true);		
		tecla[7].setCodigoAlfanumerico("FZ");
		tecla[7].setCodigoNumerico("FZ");
		 		
		// The short label "REAB" maps to the longer code "REABERTURA". Label and code are
		// independent strings, so the code is what identifies the action.
		tecla[8] = new ConfTecla(321);/*REAB*/
		tecla[8].setRotuloNumerico("REAB");
		tecla[8].setRotuloAlfaNumerico("REAB");
		tecla[8].setFinalizadoraNumerico(true);
		tecla[8].setFinalizadoraAlfanumerico(true);		
		tecla[8].setCodigoAlfanumerico("REABERTURA");
		tecla[8].setCodigoNumerico("REABERTURA");

		// The label keeps the accented "FUNÇÃO", but the code is the unaccented "FUNCAO". Lookups
		// by code should use the ASCII spelling.
		tecla[9] = new ConfTecla(326);/*FUNÇÃO*/
		tecla[9].setRotuloNumerico("FUNÇÃO");
		tecla[9].setRotuloAlfaNumerico("FUNÇÃO");
		tecla[9].setFinalizadoraNumerico(true);
		tecla[9].setFinalizadoraAlfanumerico(true);
		tecla[9].setCodigoAlfanumerico("FUNCAO");
		tecla[9].setCodigoNumerico("FUNCAO");
		 			
		// Label "CONS ITEM" is abbreviated, while the code "CONSULTA ITEM" contains a space
		// instead of an underscore, unlike most multi-word codes here.
		tecla[10] = new ConfTecla(323);/*CONS ITEM*/
		tecla[10].setRotuloNumerico("CONS ITEM");
		tecla[10].setRotuloAlfaNumerico("CONS ITEM");
		tecla[10].setFinalizadoraNumerico(true);		
		tecla[10].setCodigoAlfanumerico("CONSULTA ITEM");
		tecla[10].setFinalizadoraAlfanumerico(true);
		tecla[10].setCodigoNumerico("CONSULTA ITEM");
		
		// REPETE finalizes in both modes. As in the neighbouring entries, the alphanumeric code is
		// set before the alphanumeric flag.
		tecla[11] = new ConfTecla(40);/*REPETE*/
		tecla[11].setRotuloNumerico("REPETE");
		tecla[11].setRotuloAlfaNumerico("REPETE");
		tecla[11].setFinalizadoraNumerico(true);		
		tecla[11].setCodigoAlfanumerico("REPETE");
		tecla[11].setFinalizadoraAlfanumerico(true);
		tecla[11].setCodigoNumerico("REPETE");
		
		// The label "CARGA ARQ" maps to code "CARREGA_ARQUIVO".
		tecla[12] = new ConfTecla(322);/*CARGA ARQ*/
		tecla[12].setRotuloNumerico("CARGA ARQ");
		tecla[12].setRotuloAlfaNumerico("CARGA ARQ");
		tecla[12].setFinalizadoraNumerico(true);		
		tecla[12].setCodigoAlfanumerico("CARREGA_ARQUIVO");
		tecla[12].setFinalizadoraAlfanumerico(true);
		tecla[12].setCodigoNumerico("CARREGA_ARQUIVO");
		
		// The label "PAUSA PDV" maps to the single-word code "PAUSA".
		tecla[13] = new ConfTecla(336);/*PAUSA PDV*/
		tecla[13].setRotuloNumerico("PAUSA PDV");
		tecla[13].setRotuloAlfaNumerico("PAUSA PDV");
		tecla[13].setFinalizadoraNumerico(true);		
		tecla[13].setFinalizadoraAlfanumerico(true);
		tecla[13].setCodigoAlfanumerico("PAUSA");
		tecla[13].setCodigoNumerico("PAUSA");
		
		// SUB-TOTAL passes key code 38, the same value given to TOTAL at index 2. The labels
		// differ and the code is "SUBTOTAL" without the hyphen.
		tecla[14] = new ConfTecla(38);/*SUB-TOTAL*/
		tecla[14].setRotuloNumerico("SUB-TOTAL");
		tecla[14].setRotuloAlfaNumerico("SUB-TOTAL");
		tecla[14].setFinalizadoraNumerico(true);		
		tecla[14].setFinalizadoraAlfanumerico(true);
		tecla[14].setCodigoAlfanumerico("SUBTOTAL");
		tecla[14].setCodigoNumerico("SUBTOTAL");
		
		// The code reverses the label's word order: "VENDA DESCONTO" becomes "DESCONTO_VENDA".
		tecla[15] = new ConfTecla(324);/*VENDA DESCONTO*/
		tecla[15].setRotuloNumerico("VENDA DESCONTO");
		tecla[15].setRotuloAlfaNumerico("VENDA DESCONTO");
		tecla[15].setFinalizadoraNumerico(true);		
		tecla[15].setCodigoAlfanumerico("DESCONTO_VENDA");
		tecla[15].setFinalizadoraAlfanumerico(true);
		tecla[15].setCodigoNumerico("DESCONTO_VENDA");
		
		// The label "CANCELA ITEM" maps to code "CANCELA_QUALQUER_ITEM". Key code 331 is also
		// passed to the entry at index 19.
		tecla[16] = new ConfTecla(331);/*CANCELA ITEM*/
		tecla[16].setRotuloNumerico("CANCELA ITEM");
		tecla[16].setRotuloAlfaNumerico("CANCELA ITEM");
		tecla[16].setFinalizadoraNumerico(true);		
		tecla[16].setCodigoAlfanumerico("CANCELA_QUALQUER_ITEM");
		tecla[16].setFinalizadoraAlfanumerico(true);
		tecla[16].setCodigoNumerico("CANCELA_QUALQUER_ITEM");
		
		// SANGRIA uses an identical label and code and finalizes in both modes.
		tecla[17] = new ConfTecla(339);/*SANGRIA*/
		tecla[17].setRotuloNumerico("SANGRIA");
		tecla[17].setRotuloAlfaNumerico("SANGRIA");
		tecla[17].setFinalizadoraNumerico(true);		
		tecla[17].setCodigoAlfanumerico("SANGRIA");
		tecla[17].setFinalizadoraAlfanumerico(true);
		tecla[17].setCodigoNumerico("SANGRIA");
		
		// Label "ABERTURA DE GAVETA" maps to code "ABERTURA_GAVETA", dropping the "DE".
		tecla[18] = new ConfTecla(288);/*ABERTURA DE GAVETA*/
		tecla[18].setRotuloNumerico("ABERTURA DE GAVETA");
		tecla[18].setRotuloAlfaNumerico("ABERTURA DE GAVETA");
		tecla[18].setFinalizadoraNumerico(true);		
		tecla[18].setCodigoAlfanumerico("ABERTURA_GAVETA");
		tecla[18].setFinalizadoraAlfanumerico(true);
		tecla[18].setCodigoNumerico("ABERTURA_GAVETA");
		
		// The label reads "CANCELA VENDA", but the code is "CANCELA_ITEM". This entry shares key
		// code 331 with index 16, whose code is "CANCELA_QUALQUER_ITEM".
		tecla[19] = new ConfTecla(331);/*Cancela Venda*/
		tecla[19].setRotuloNumerico("CANCELA VENDA");
		tecla[19].setRotuloAlfaNumerico("CANCELA VENDA");
		tecla[19].setFinalizadoraNumerico(true);		
		tecla[19].setCodigoAlfanumerico("CANCELA_ITEM");
		tecla[19].setFinalizadoraAlfanumerico(true);
		tecla[19].setCodigoNumerico("CANCELA_ITEM");
		
		// Index 42 is filled here, ahead of indexes 20 to 41. The inclusion loop walks the array
		// by index, so this key is still included after index 41, not in the order it was written.
		tecla[42] = new ConfTecla(342);/*TROCA VENDEDOR*/
		tecla[42].setRotuloNumerico("TROCA VENDEDOR");
		tecla[42].setRotuloAlfaNumerico("TROCA VENDEDOR");
		tecla[42].setFinalizadoraNumerico(true);
		tecla[42].setFinalizadoraAlfanumerico(true);
		tecla[42].setCodigoAlfanumerico("VENDA_VENDEDOR");
		tecla[42].setCodigoNumerico("VENDA_VENDEDOR");
		
		/*Fim - Montagem compartilhada*/

		/*Formas de Recebimento*/
		System.out.println("Teclas Formas de Recebimento");
		
		// Payment-method keys fill indexes 20 to 30 and use consecutive key codes from 112 to 120,
		// then 122 and 123. Every one of them finalizes in both modes.
		tecla[20] = new ConfTecla(112);/*DINHEIRO*/
		tecla[20].setRotuloNumerico("DINHEIRO");
		tecla[20].setRotuloAlfaNumerico("DINHEIRO");
		tecla[20].setFinalizadoraNumerico(true);
		tecla[20].setFinalizadoraAlfanumerico(true);
		tecla[20].setCodigoAlfanumerico("DINHEIRO");
		tecla[20].setCodigoNumerico("DINHEIRO");
		 
		// CHEQUE takes the next key code after DINHEIRO, and its label and code are identical.
		tecla[21] = new ConfTecla(113);/*CHEQUE*/
		tecla[21].setRotuloNumerico("CHEQUE");
		tecla[21].setRotuloAlfaNumerico("CHEQUE");
		tecla[21].setFinalizadoraNumerico(true);
		tecla[21].setFinalizadoraAlfanumerico(true);		
		tecla[21].setCodigoAlfanumerico("CHEQUE");
		tecla[21].setCodigoNumerico("CHEQUE");

		// The hyphenated label "CH-PRE" maps to the unhyphenated code "CHEQUEPRE".
		tecla[22] = new ConfTecla(114);/*CH-PRE*/
		tecla[22].setRotuloNumerico("CH-PRE");
		tecla[22].setRotuloAlfaNumerico("CH-PRE");
		tecla[22].setFinalizadoraNumerico(true);
		tecla[22].setFinalizadoraAlfanumerico(true);		
		tecla[22].setCodigoAlfanumerico("CHEQUEPRE");
		tecla[22].setCodigoNumerico("CHEQUEPRE");
		 		
		// The generic label "TEF" carries the specific code "TEFDEBITO". The label shown to the
		// operator does not reveal the debit variant.
		tecla[23] = new ConfTecla(115);/*TEF*/
		tecla[23].setRotuloNumerico("TEF");
		tecla[23].setRotuloAlfaNumerico("TEF");
		tecla[23].setFinalizadoraNumerico(true);
		tecla[23].setFinalizadoraAlfanumerico(true);
		tecla[23].setCodigoAlfanumerico("TEFDEBITO");
		tecla[23].setCodigoNumerico("TEFDEBITO");

		// The label "CARTAO" maps to code "TEFCREDITO", pairing with the debit key just above.
		tecla[24] = new ConfTecla(116);/*CARTAO*/
		tecla[24].setRotuloNumerico("CARTAO");
		tecla[24].setRotuloAlfaNumerico("CARTAO");
		tecla[24].setFinalizadoraNumerico(true);
		tecla[24].setFinalizadoraAlfanumerico(true);
		tecla[24].setCodigoAlfanumerico("TEFCREDITO");
		tecla[24].setCodigoNumerico("TEFCREDITO");
		
		// Label "CARTAO OFF-LINE" maps to the shorter code "CARTAO_OFF".
		tecla[25] = new ConfTecla(117);/*CARTAO OFF-LINE*/
		tecla[25].setRotuloNumerico("CARTAO OFF-LINE");
		tecla[25].setRotuloAlfaNumerico("CARTAO OFF-LINE");
		tecla[25].setFinalizadoraNumerico(true);
		tecla[25].setFinalizadoraAlfanumerico(true);		
		tecla[25].setCodigoAlfanumerico("CARTAO_OFF");
		tecla[25].setCodigoNumerico("CARTAO_OFF");
		 				
		// The label "TEF PRE" has a space and the code "TEFPRE" has none.
		tecla[26] = new ConfTecla(118);/*TEF PRE*/
		tecla[26].setRotuloNumerico("TEF PRE");
		tecla[26].setRotuloAlfaNumerico("TEF PRE");
		tecla[26].setFinalizadoraNumerico(true);
		tecla[26].setFinalizadoraAlfanumerico(true);
		tecla[26].setCodigoAlfanumerico("TEFPRE");
		tecla[26].setCodigoNumerico("TEFPRE");

		// DEVOLUCAO is placed among the payment keys and finalizes in both modes.
		tecla[27] = new ConfTecla(119);/*DEVOLUCAO*/
		tecla[27].setRotuloNumerico("DEVOLUCAO");
		tecla[27].setRotuloAlfaNumerico("DEVOLUCAO");
		tecla[27].setFinalizadoraNumerico(true);
		tecla[27].setFinalizadoraAlfanumerico(true);		
		tecla[27].setCodigoAlfanumerico("DEVOLUCAO");
		tecla[27].setCodigoNumerico("DEVOLUCAO");
		 		
		// CONVENIO is the last key in the run of consecutive codes 112 to 120. The next entry
		// skips to 122.
		tecla[28] = new ConfTecla(120);/*CONVENIO*/
		tecla[28].setRotuloNumerico("CONVENIO");
		tecla[28].setRotuloAlfaNumerico("CONVENIO");
		tecla[28].setFinalizadoraNumerico(true);
		tecla[28].setFinalizadoraAlfanumerico(true);
		tecla[28].setCodigoAlfanumerico("CONVENIO");
		tecla[28].setCodigoNumerico("CONVENIO");

		// The label "CREDIARIO" maps to code "FINANCIAMENTO". Key code 121 is not assigned
		// anywhere in this method.
		tecla[29] = new ConfTecla(122);/*CREDIARIO*/
		tecla[29].setRotuloNumerico("CREDIARIO");
		tecla[29].setRotuloAlfaNumerico("CREDIARIO");
		tecla[29].setFinalizadoraNumerico(true);		
		tecla[29].setCodigoAlfanumerico("FINANCIAMENTO");
		tecla[29].setFinalizadoraAlfanumerico(true);
		tecla[29].setCodigoNumerico("FINANCIAMENTO");
		
		// VALE closes the payment block at index 30 with key code 123.
		tecla[30] = new ConfTecla(123);/*VALE*/
		tecla[30].setRotuloNumerico("VALE");
		tecla[30].setRotuloAlfaNumerico("VALE");
		tecla[30].setFinalizadoraNumerico(true);		
		tecla[30].setCodigoAlfanumerico("VALE");
		tecla[30].setFinalizadoraAlfanumerico(true);
		tecla[30].setCodigoNumerico("VALE");
		/*Fim - Formas de Recebimento*/

		/*Numeros*/
		System.out.println("Teclas nao finalizadoras");
		// Indexes 31 to 40 are the first set of digits, with key codes 96 to 105 given in a
		// scattered order (8, 2, 5, 9, 3, 6, 7, 0, 1, 4). In each, the digit is both label and
		// code, and the key never finalizes, so it adds to the current input.
		tecla[31] = new ConfTecla(104);/*8*/
		tecla[31].setRotuloNumerico("8");
		tecla[31].setRotuloAlfaNumerico("8");
		tecla[31].setFinalizadoraNumerico(false);		
		tecla[31].setCodigoAlfanumerico("8");
		tecla[31].setFinalizadoraAlfanumerico(false);
		tecla[31].setCodigoNumerico("8");
		 		
		// Digit 2 uses key code 98. The same digit appears again at index 44 with key code 50.
		tecla[32] = new ConfTecla(98);/*2*/
		tecla[32].setRotuloNumerico("2");
		tecla[32].setRotuloAlfaNumerico("2");
		tecla[32].setFinalizadoraNumerico(false);		
		tecla[32].setCodigoAlfanumerico("2");
		tecla[32].setFinalizadoraAlfanumerico(false);
		tecla[32].setCodigoNumerico("2");
		 		
		// Digit 5: key code 101 here, and 53 in the second digit set at index 47.
		tecla[33] = new ConfTecla(101);/*5*/
		tecla[33].setRotuloNumerico("5");
		tecla[33].setRotuloAlfaNumerico("5");
		tecla[33].setFinalizadoraNumerico(false);		
		tecla[33].setCodigoAlfanumerico("5");
		tecla[33].setFinalizadoraAlfanumerico(false);
		tecla[33].setCodigoNumerico("5");
		 		
		// Digit 9: key code 105, the highest in this set.
		tecla[34] = new ConfTecla(105);/*9*/
		tecla[34].setRotuloNumerico("9");
		tecla[34].setRotuloAlfaNumerico("9");
		tecla[34].setFinalizadoraNumerico(false);		
		tecla[34].setCodigoAlfanumerico("9");
		tecla[34].setFinalizadoraAlfanumerico(false);
		tecla[34].setCodigoNumerico("9");
		 		
		// Digit 3 uses key code 99.
		tecla[35] = new ConfTecla(99);/*3*/
		tecla[35].setRotuloNumerico("3");
		tecla[35].setRotuloAlfaNumerico("3");
		tecla[35].setFinalizadoraNumerico(false);		
		tecla[35].setCodigoAlfanumerico("3");
		tecla[35].setFinalizadoraAlfanumerico(false);
		tecla[35].setCodigoNumerico("3");
		 		
		// Digit 6 uses key code 102.
		tecla[36] = new ConfTecla(102);/*6*/
		tecla[36].setRotuloNumerico("6");
		tecla[36].setRotuloAlfaNumerico("6");
		tecla[36].setFinalizadoraNumerico(false);
		tecla[36].setCodigoAlfanumerico("6");
		tecla[36].setFinalizadoraAlfanumerico(false);
		tecla[36].setCodigoNumerico("6");
		 		
		// Digit 7 uses key code 103.
		tecla[37] = new ConfTecla(103);/*7*/
		tecla[37].setRotuloNumerico("7");
		tecla[37].setRotuloAlfaNumerico("7");
		tecla[37].setFinalizadoraNumerico(false);
		tecla[37].setCodigoAlfanumerico("7");
		tecla[37].setFinalizadoraAlfanumerico(false);
		tecla[37].setCodigoNumerico("7");
		 		
		// Digit 0 uses key code 96, the lowest in this set, which places 0 at the start of the 96
		// to 105 run.
		tecla[38] = new ConfTecla(96);/*0*/
		tecla[38].setRotuloNumerico("0");
		tecla[38].setRotuloAlfaNumerico("0");
		tecla[38].setFinalizadoraNumerico(false);
		tecla[38].setCodigoAlfanumerico("0");
		tecla[38].setFinalizadoraAlfanumerico(false);
		tecla[38].setCodigoNumerico("0");
		 		
		// Digit 1 uses key code 97.
		tecla[39] = new ConfTecla(97);/*1*/
		tecla[39].setRotuloNumerico("1");
		tecla[39].setRotuloAlfaNumerico("1");
		tecla[39].setFinalizadoraNumerico(false);		
		tecla[39].setCodigoAlfanumerico("1");
		tecla[39].setFinalizadoraAlfanumerico(false);
		tecla[39].setCodigoNumerico("1");
		 		
		// Digit 4 uses key code 100, completing the ten digits for indexes 31 to 40.
		tecla[40] = new ConfTecla(100);/*4*/
		tecla[40].setRotuloNumerico("4");
		tecla[40].setRotuloAlfaNumerico("4");
		tecla[40].setFinalizadoraNumerico(false);		
		tecla[40].setCodigoAlfanumerico("4");
		tecla[40].setFinalizadoraAlfanumerico(false);
		tecla[40].setCodigoNumerico("4");
		 		
		// The decimal separator is the one key whose codes differ by mode. In numeric mode the
		// code is the literal ",", while in alphanumeric mode it is "SDECIMAL". Both labels show
		// ",", and the key never finalizes.
		tecla[41] = new ConfTecla(44);/*SEPARADOR DECIMAL*/
		tecla[41].setRotuloNumerico(",");
		tecla[41].setRotuloAlfaNumerico(",");
		tecla[41].setFinalizadoraNumerico(false);		
		tecla[41].setCodigoAlfanumerico("SDECIMAL");
		tecla[41].setFinalizadoraAlfanumerico(false);
		tecla[41].setCodigoNumerico(",");
		/*Fim - Numeros*/		

		/*Teclas Alfa*/
		System.out.println("Teclas Alfa");
		
		// RESGATE DE VENDA opens this block at index 43 and is a finalizing command, despite the
		// block's alphanumeric heading.
		tecla[43] = new ConfTecla(325);/*RESGATE DE VENDA*/ 
		tecla[43].setRotuloNumerico("RESGATE DE VENDA");
		tecla[43].setRotuloAlfaNumerico("RESGATE DE VENDA");
		tecla[43].setFinalizadoraNumerico(true);
		tecla[43].setFinalizadoraAlfanumerico(true);		
		tecla[43].setCodigoAlfanumerico("TECLA_RESGATE_VENDA");
		tecla[43].setCodigoNumerico("TECLA_RESGATE_VENDA");
		// Indexes 44 to 53 are a second digit set, with key codes 48 to 57 in ascending digit
		// order starting at 2. Digit 0 takes code 48 and digit 1 takes 49 at the end of the run.
		tecla[44] = new ConfTecla(50);/*2*/
		tecla[44].setRotuloNumerico("2");
		tecla[44].setRotuloAlfaNumerico("2");
		tecla[44].setFinalizadoraNumerico(false);	
		tecla[44].setCodigoAlfanumerico("2");
		tecla[44].setFinalizadoraAlfanumerico(false);
		tecla[44].setCodigoNumerico("2");		
		 		
		// Digit 3 uses key code 51. Its label and code match the first-set entry at index 35.
		tecla[45] = new ConfTecla(51);/*3*/
		tecla[45].setRotuloNumerico("3");
		tecla[45].setRotuloAlfaNumerico("3");
		tecla[45].setFinalizadoraNumerico(false);	
		tecla[45].setCodigoAlfanumerico("3");
		tecla[45].setFinalizadoraAlfanumerico(false);
		tecla[45].setCodigoNumerico("3");		
		 		
		// Digit 4 uses key code 52.
		tecla[46] = new ConfTecla(52);/*4*/
		tecla[46].setRotuloNumerico("4");
		tecla[46].setRotuloAlfaNumerico("4");
		tecla[46].setFinalizadoraNumerico(false);	
		tecla[46].setCodigoAlfanumerico("4");
		tecla[46].setFinalizadoraAlfanumerico(false);
		tecla[46].setCodigoNumerico("4");
		 				
		// Digit 5 uses key code 53.
		tecla[47] = new ConfTecla(53);/*5*/
		tecla[47].setRotuloNumerico("5");
		tecla[47].setRotuloAlfaNumerico("5");
		tecla[47].setFinalizadoraNumerico(false);	
		tecla[47].setCodigoAlfanumerico("5");
		tecla[47].setFinalizadoraAlfanumerico(false);
		tecla[47].setCodigoNumerico("5");
		 		
		// Digit 6 uses key code 54.
		tecla[48] = new ConfTecla(54);/*6*/
		tecla[48].setRotuloNumerico("6");
		tecla[48].setRotuloAlfaNumerico("6");
		tecla[48].setFinalizadoraNumerico(false);
		tecla[48].setCodigoAlfanumerico("6");
		tecla[48].setFinalizadoraAlfanumerico(false);
		tecla[48].setCodigoNumerico("6");
		 				
		// Digit 7 uses key code 55.
		tecla[49] = new ConfTecla(55);/*7*/
		tecla[49].setRotuloNumerico("7");
		tecla[49].setRotuloAlfaNumerico("7");
		tecla[49].setFinalizadoraNumerico(false);
		tecla[49].setCodigoAlfanumerico("7");
		tecla[49].setFinalizadoraAlfanumerico(false);
		tecla[49].setCodigoNumerico("7");
		 				
		// Digit 8 uses key code 56.
		tecla[50] = new ConfTecla(56);/*8*/
		tecla[50].setRotuloNumerico("8");
		tecla[50].setRotuloAlfaNumerico("8");
		tecla[50].setFinalizadoraNumerico(false);
		tecla[50].setCodigoAlfanumerico("8");
		tecla[50].setFinalizadoraAlfanumerico(false);
		tecla[50].setCodigoNumerico("8");
		 		
		// Digit 9 uses key code 57, the top of the 48 to 57 range.
		tecla[51] = new ConfTecla(57);/*9*/
		tecla[51].setRotuloNumerico("9");
		tecla[51].setRotuloAlfaNumerico("9");
		tecla[51].setFinalizadoraNumerico(false);
		tecla[51].setCodigoAlfanumerico("9");
		tecla[51].setFinalizadoraAlfanumerico(false);
		tecla[51].setCodigoNumerico("9");
		 		
		// Digit 0 uses key code 48, placed after 9 in the array but first in the code range.
		tecla[52] = new ConfTecla(48);/*0*/
		tecla[52].setRotuloNumerico("0");
		tecla[52].setRotuloAlfaNumerico("0");
		tecla[52].setFinalizadoraNumerico(false);
		tecla[52].setCodigoAlfanumerico("0");
		tecla[52].setFinalizadoraAlfanumerico(false);
		tecla[52].setCodigoNumerico("0");
		 		
		// Digit 1 uses key code 49, completing the second digit set.
		tecla[53] = new ConfTecla(49);/*1*/
		tecla[53].setRotuloNumerico("1");
		tecla[53].setRotuloAlfaNumerico("1");
		tecla[53].setFinalizadoraNumerico(false);
		tecla[53].setCodigoAlfanumerico("1");
		tecla[53].setFinalizadoraAlfanumerico(false);
		tecla[53].setCodigoNumerico("1");				
			
		// PAGTO CONTA is a finalizing command inserted between the digits and the letters.
		tecla[54] = new ConfTecla(327);/*PAGTO CONTA*/
		tecla[54].setRotuloNumerico("PAGTO CONTA");
		tecla[54].setRotuloAlfaNumerico("PAGTO CONTA");
		tecla[54].setFinalizadoraNumerico(true);
		tecla[54].setFinalizadoraAlfanumerico(true);		
		tecla[54].setCodigoAlfanumerico("PAGTO_CONTA");
		tecla[54].setCodigoNumerico("PAGTO_CONTA");
		 		
		// Label "RESG PEDIDO" maps to code "RESGATE_PEDIDO".
		tecla[55] = new ConfTecla(335);/*RESG PEDIDO*/
		tecla[55].setRotuloNumerico("RESG PEDIDO");
		tecla[55].setRotuloAlfaNumerico("RESG PEDIDO");
		tecla[55].setFinalizadoraNumerico(true);
		tecla[55].setFinalizadoraAlfanumerico(true);	
		tecla[55].setCodigoAlfanumerico("RESGATE_PEDIDO");
		tecla[55].setCodigoNumerico("RESGATE_PEDIDO");
		 				
		// The label and code differ only in spaces versus underscores.
		tecla[56] = new ConfTecla(340);/*SEGURO PORTATEIS AVULSO*/
		tecla[56].setRotuloNumerico("SEGURO PORTATEIS AVULSO");
		tecla[56].setRotuloAlfaNumerico("SEGURO PORTATEIS AVULSO");
		tecla[56].setFinalizadoraNumerico(true);
		tecla[56].setFinalizadoraAlfanumerico(true);
		tecla[56].setCodigoAlfanumerico("SEGURO_PORTATEIS_AVULSO");
		tecla[56].setCodigoNumerico("SEGURO_PORTATEIS_AVULSO");
		 		
		// The code adds a "TECLA_" prefix that the label lacks, as at index 43.
		tecla[57] = new ConfTecla(329);/*CONSULTA PEDIDOS*/
		tecla[57].setRotuloNumerico("CONSULTA PEDIDOS");
		tecla[57].setRotuloAlfaNumerico("CONSULTA PEDIDOS");
		tecla[57].setFinalizadoraNumerico(true);		
		tecla[57].setCodigoAlfanumerico("TECLA_CONSULTA_PEDIDOS");
		tecla[57].setFinalizadoraAlfanumerico(true);
		tecla[57].setCodigoNumerico("TECLA_CONSULTA_PEDIDOS");

		// Letters A to Z fill indexes 58 to 83 with consecutive key codes 65 to 90 in alphabetical
		// order. Each letter is its own label and code in both modes and never finalizes.
		tecla[58] = new ConfTecla(65);/*A*/
		tecla[58].setRotuloNumerico("A");
		tecla[58].setRotuloAlfaNumerico("A");
		tecla[58].setFinalizadoraNumerico(false);		
		tecla[58].setCodigoAlfanumerico("A");
		tecla[58].setFinalizadoraAlfanumerico(false);
		tecla[58].setCodigoNumerico("A");		
		 		
		// B uses key code 66, one above A.
		tecla[59] = new ConfTecla(66);/*B*/
		tecla[59].setRotuloNumerico("B");
		tecla[59].setRotuloAlfaNumerico("B");
		tecla[59].setFinalizadoraNumerico(false);
		tecla[59].setCodigoAlfanumerico("B");		
		tecla[59].setFinalizadoraAlfanumerico(false);
		tecla[59].setCodigoNumerico("B");		
		 		
		// C uses key code 67.
		tecla[60] = new ConfTecla(67);/*C*/
		tecla[60].setRotuloNumerico("C");
		tecla[60].setRotuloAlfaNumerico("C");
		tecla[60].setFinalizadoraNumerico(false);
		tecla[60].setCodigoAlfanumerico("C");		
		tecla[60].setFinalizadoraAlfanumerico(false);
		tecla[60].setCodigoNumerico("C");
		 				
		// D uses key code 68.
		tecla[61] = new ConfTecla(68);/*D*/
		tecla[61].setRotuloNumerico("D");
		tecla[61].setRotuloAlfaNumerico("D");
		tecla[61].setFinalizadoraNumerico(false);
		tecla[61].setCodigoAlfanumerico("D");		
		tecla[61].setFinalizadoraAlfanumerico(false);
		tecla[61].setCodigoNumerico("D");
		 				
		// E uses key code 69.
		tecla[62] = new ConfTecla(69);/*E*/
		tecla[62].setRotuloNumerico("E");
		tecla[62].setRotuloAlfaNumerico("E");
		tecla[62].setFinalizadoraNumerico(false);
		tecla[62].setCodigoAlfanumerico("E");
		tecla[62].setFinalizadoraAlfanumerico(false);
		tecla[62].setCodigoNumerico("E");
		 				
		// F uses key code 70.
		tecla[63] = new ConfTecla(70);/*F*/
		tecla[63].setRotuloNumerico("F");
		tecla[63].setRotuloAlfaNumerico("F");
		tecla[63].setFinalizadoraNumerico(false);
		tecla[63].setCodigoAlfanumerico("F");
		tecla[63].setFinalizadoraAlfanumerico(false);
		tecla[63].setCodigoNumerico("F");		
		 		
		// G uses key code 71.
		tecla[64] = new ConfTecla(71);/*G*/
		tecla[64].setRotuloNumerico("G");
		tecla[64].setRotuloAlfaNumerico("G");
		tecla[64].setFinalizadoraNumerico(false);
		tecla[64].setCodigoAlfanumerico("G");
		tecla[64].setFinalizadoraAlfanumerico(false);
		tecla[64].setCodigoNumerico("G");
		 				
		// H uses key code 72.
		tecla[65] = new ConfTecla(72);/*H*/
		tecla[65].setRotuloNumerico("H");
		tecla[65].setRotuloAlfaNumerico("H");
		tecla[65].setFinalizadoraNumerico(false);
		tecla[65].setCodigoAlfanumerico("H");
		tecla[65].setFinalizadoraAlfanumerico(false);
		tecla[65].setCodigoNumerico("H");
		 				
		tecla[66] = new ConfTecla(73);/*I*/
		tecla[66].setRotuloNumerico("I");
		tecla[66].setRotuloAlfaNumerico("I");
		tecla[66].setFinalizadoraNumerico(false);
		tecla[66].setCodigoAlfanumerico("I");
		tecla[66].setFinalizadoraAlfanumerico(false);
		tecla[66].setCodigoNumerico("I");
		 				
		// J uses key code 74.
		tecla[67] = new ConfTecla(74);/*J*/
		tecla[67].setRotuloNumerico("J");
		tecla[67].setRotuloAlfaNumerico("J");
		tecla[67].setFinalizadoraNumerico(false);
		tecla[67].setCodigoAlfanumerico("J");
		tecla[67].setFinalizadoraAlfanumerico(false);
		tecla[67].setCodigoNumerico("J");
		 				
		// K uses key code 75.
		tecla[68] = new ConfTecla(75);/*K*/
		tecla[68].setRotuloNumerico("K");
		tecla[68].setRotuloAlfaNumerico("K");
		tecla[68].setFinalizadoraNumerico(false);
		tecla[68].setCodigoAlfanumerico("K");		
		tecla[68].setFinalizadoraAlfanumerico(false);
		tecla[68].setCodigoNumerico("K");
		 				
		// L uses key code 76.
		tecla[69] = new ConfTecla(76);/*L*/
		tecla[69].setRotuloNumerico("L");
		tecla[69].setRotuloAlfaNumerico("L");
		tecla[69].setFinalizadoraNumerico(false);
		tecla[69].setCodigoAlfanumerico("L");
		tecla[69].setFinalizadoraAlfanumerico(false);
		tecla[69].setCodigoNumerico("L");
		 		
		// M uses key code 77.
		tecla[70] = new ConfTecla(77);/*M*/
		tecla[70].setRotuloNumerico("M");
		tecla[70].setRotuloAlfaNumerico("M");
		tecla[70].setFinalizadoraNumerico(false);
		tecla[70].setCodigoAlfanumerico("M");
		tecla[70].setFinalizadoraAlfanumerico(false);
		tecla[70].setCodigoNumerico("M");
		 				
		// N uses key code 78.
		tecla[71] = new ConfTecla(78);/*N*/
		tecla[71].setRotuloNumerico("N");
		tecla[71].setRotuloAlfaNumerico("N");
		tecla[71].setFinalizadoraNumerico(false);
		tecla[71].setCodigoAlfanumerico("N");
		tecla[71].setFinalizadoraAlfanumerico(false);
		tecla[71].setCodigoNumerico("N");		
		 		
		// O uses key code 79.
		tecla[72] = new ConfTecla(79);/*O*/
		tecla[72].setRotuloNumerico("O");
		tecla[72].setRotuloAlfaNumerico("O");
		tecla[72].setFinalizadoraNumerico(false);
		tecla[72].setCodigoAlfanumerico("O");
		tecla[72].setFinalizadoraAlfanumerico(false);
		tecla[72].setCodigoNumerico("O");
		 				
		// P uses key code 80.
		tecla[73] = new ConfTecla(80);/*P*/
		tecla[73].setRotuloNumerico("P");
		tecla[73].setRotuloAlfaNumerico("P");
		tecla[73].setFinalizadoraNumerico(false);
		tecla[73].setCodigoAlfanumerico("P");
		tecla[73].setFinalizadoraAlfanumerico(false);
		tecla[73].setCodigoNumerico("P");
		 				
		// Q uses key code 81.
		tecla[74] = new ConfTecla(81);/*Q*/
		tecla[74].setRotuloNumerico("Q");
		tecla[74].setRotuloAlfaNumerico("Q");
		tecla[74].setFinalizadoraNumerico(false);
		tecla[74].setCodigoAlfanumerico("Q");
		tecla[74].setFinalizadoraAlfanumerico(false);
		tecla[74].setCodigoNumerico("Q");
		 				
		// R uses key code 82.
		tecla[75] = new ConfTecla(82);/*R*/
		tecla[75].setRotuloNumerico("R");
		tecla[75].setRotuloAlfaNumerico("R");
		tecla[75].setFinalizadoraNumerico(false);
		tecla[75].setCodigoAlfanumerico("R");
		tecla[75].setFinalizadoraAlfanumerico(false);
		tecla[75].setCodigoNumerico("R");		
		 		
		// S uses key code 83.
		tecla[76] = new ConfTecla(83);/*S*/
		tecla[76].setRotuloNumerico("S");
		tecla[76].setRotuloAlfaNumerico("S");
		tecla[76].setFinalizadoraNumerico(false);
		tecla[76].setCodigoAlfanumerico("S");
		tecla[76].setFinalizadoraAlfanumerico(false);
		tecla[76].setCodigoNumerico("S");
		 				
		// T uses key code 84.
		tecla[77] = new ConfTecla(84);/*T*/
		tecla[77].setRotuloNumerico("T");
		tecla[77].setRotuloAlfaNumerico("T");
		tecla[77].setFinalizadoraNumerico(false);
		tecla[77].setCodigoAlfanumerico("T");
		tecla[77].setFinalizadoraAlfanumerico(false);
		tecla[77].setCodigoNumerico("T");
		 				
		// U uses key code 85.
		tecla[78] = new ConfTecla(85);/*U*/
		tecla[78].setRotuloNumerico("U");
		tecla[78].setRotuloAlfaNumerico("U");
		tecla[78].setFinalizadoraNumerico(false);
		tecla[78].setCodigoAlfanumerico("U");
		tecla[78].setFinalizadoraAlfanumerico(false);
		tecla[78].setCodigoNumerico("U");
		 				
		// V uses key code 86.
		tecla[79] = new ConfTecla(86);/*V*/
		tecla[79].setRotuloNumerico("V");
		tecla[79].setRotuloAlfaNumerico("V");
		tecla[79].setFinalizadoraNumerico(false);
		tecla[79].setCodigoAlfanumerico("V");
		tecla[79].setFinalizadoraAlfanumerico(false);
		tecla[79].setCodigoNumerico("V");		
		 		
		// W uses key code 87.
		tecla[80] = new ConfTecla(87);/*W*/
		tecla[80].setRotuloNumerico("W");
		tecla[80].setRotuloAlfaNumerico("W");
		tecla[80].setFinalizadoraNumerico(false);
		tecla[80].setCodigoAlfanumerico("W");
		tecla[80].setFinalizadoraAlfanumerico(false);
		tecla[80].setCodigoNumerico("W");
		 				
		// The letter X uses key code 88 and the code "X", the same code string as the finalizing
		// command at index 5.
		tecla[81] = new ConfTecla(88);/*X*/
		tecla[81].setRotuloNumerico("X");
		tecla[81].setRotuloAlfaNumerico("X");
		tecla[81].setFinalizadoraNumerico(false);
		tecla[81].setCodigoAlfanumerico("X");
		tecla[81].setFinalizadoraAlfanumerico(false);
		tecla[81].setCodigoNumerico("X");
		 				
		// Y uses key code 89.
		tecla[82] = new ConfTecla(89);/*Y*/
		tecla[82].setRotuloNumerico("Y");
		tecla[82].setRotuloAlfaNumerico("Y");
		tecla[82].setFinalizadoraNumerico(false);
		tecla[82].setCodigoAlfanumerico("Y");
		tecla[82].setFinalizadoraAlfanumerico(false);
		tecla[82].setCodigoNumerico("Y");
		 				
		// Z uses key code 90 and closes the letter run at index 83.
		tecla[83] = new ConfTecla(90);/*Z*/
		tecla[83].setRotuloNumerico("Z");
		tecla[83].setRotuloAlfaNumerico("Z");
		tecla[83].setFinalizadoraNumerico(false);
		tecla[83].setCodigoAlfanumerico("Z");
		tecla[83].setFinalizadoraAlfanumerico(false);
		tecla[83].setCodigoNumerico("Z");
		
		// The label "IMPRESSAO DE PAGAMENTOS" maps to code "IMPRESSAO_PAGAMENTOS".
		tecla[84] = new ConfTecla(338);/*IMPRESSAO DE PAGAMENTOS*/
		tecla[84].setRotuloNumerico("IMPRESSAO DE PAGAMENTOS");
		tecla[84].setRotuloAlfaNumerico("IMPRESSAO DE PAGAMENTOS");	
		tecla[84].setFinalizadoraNumerico(true);
		tecla[84].setFinalizadoraAlfanumerico(true);
		tecla[84].setCodigoAlfanumerico("IMPRESSAO_PAGAMENTOS");
		tecla[84].setCodigoNumerico("IMPRESSAO_PAGAMENTOS");
		
		// A plain progress marker, printed just before the last two keys are built.
		System.out.println("1.3 ponto");
		// LIMPA has no inline label comment. Like BS, it is a command key that does not finalize
		// in either mode.
		tecla[85] = new ConfTecla(37);
		tecla[85].setRotuloNumerico("LIMPA");
		tecla[85].setRotuloAlfaNumerico("LIMPA");
		tecla[85].setFinalizadoraNumerico(false);
		tecla[85].setFinalizadoraAlfanumerico(false);
		tecla[85].setCodigoAlfanumerico("LIMPA");
		tecla[85].setCodigoNumerico("LIMPA");
		
		// The final entry fills index 86, the last slot of the 87-element array. The code reverses
		// the label's words into "TECLA_FORMA_PLANO".
		tecla[86] = new ConfTecla(337);/*PLANO FORMA*/
		tecla[86].setRotuloNumerico("PLANO FORMA");
		tecla[86].setRotuloAlfaNumerico("PLANO FORMA");
		tecla[86].setFinalizadoraNumerico(true);
		tecla[86].setFinalizadoraAlfanumerico(true);
		tecla[86].setCodigoAlfanumerico("TECLA_FORMA_PLANO");
		tecla[86].setCodigoNumerico("TECLA_FORMA_PLANO");
		/*Fim - Teclas Alfa*/		
		System.out.println("Teclas Criadas");
		
		// By this point every index from 0 to 86 holds a key, so the loop below never passes an
		// unset slot.
		try {
			// Both registry lookups run before the transaction is opened. Their return values are
			// not stored here.
			concentrador.getCadastroEstadosMacroOperacoes();
			concentrador.getCadastroTecla();
			
			// The transaction opens before the first inclui call and is committed only after the
			// last one, so all inclusions fall inside it.
			getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);	
			
			System.out.println("Incluindo as teclas");
			
			/*inclui em lote as teclas*/		
			for (int i = 0; i < tecla.length; i++) {
				// Each inclusion has its own try, so a key that raises any Exception is passed
				// over and the loop goes on to the next index. That key is then neither reported
				// nor retried.
				try {
					confTeclado.inclui(tecla[i]);												
				} catch (Exception ee) {}
			}
			
			// Commit runs once, after the loop finishes, whether every key was accepted or some
			// were passed over.
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();
			
		} catch (ExcecaoP2k e) {
			// The stack trace is printed before the exception is converted, so the original cause
			// reaches standard error.
			e.printStackTrace();
			// An ExcecaoP2k from any call in the try becomes an unchecked Error. Callers therefore
			// cannot handle it through the method's throws clause, and the keyboard is not
			// returned.
			throw new Error("Erro na inicialização do fluxo de estados");
		} 
		
		// This success message is printed even when some keys were passed over in the loop.
		System.out.println("Instalei teclas com sucesso !!!");
		
		// The returned keyboard holds the layout values and whatever keys inclui accepted.
		return confTeclado;
	}	
	
}
