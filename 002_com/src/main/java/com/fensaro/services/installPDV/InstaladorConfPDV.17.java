/*
 * Builds one fixed keyboard configuration with 88 key definitions and adds them to it inside a
 * transaction bracket. getConfTecladoABNT2PDVDemo first fills a ConfTecla array. Each entry pairs
 * a key code with a label, a code and a finalizer flag for numeric mode, and the same three for
 * alphanumeric mode. It then passes every entry to ConfTeclado.inclui between beginTransaction and
 * commitTransaction on the concentrator's CadastroBancoOperacoes. A failure on one key is
 * swallowed so the loop always reaches the end, while an ExcecaoP2k from the surrounding calls
 * becomes an Error. The concentrador field is read directly and is never assigned in this class,
 * so it must be set before the method runs.
 */
package com.fensaro.services.installPDV;
import java.awt.event.KeyEvent;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.parametrizacoes.ConfTecla;
import com.fensaro.info.parametrizacoes.ConfTeclado;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoP2k;

/**
 * Holds the concentrator the installer talks to and a single method that builds and installs the
 * keyboard; no constructor is declared, so only the implicit no-argument one exists.
 */
public class InstaladorConfPDV{
	
	/**
	 * Read directly at the start of the try block and also reached through getConcentrador(); if
	 * it is still null when the method runs, the first call on it throws a NullPointerException,
	 * which the ExcecaoP2k catch does not handle.
	 */
	private ConcentradorCadastrosComponente concentrador;
	
	/**
	 * Builds the demo keyboard configuration (ABNT2 layout) and installs its keys.
	 */
	public final ConfTeclado getConfTecladoABNT2PDVDemo()throws ExcecaoErroCAD{
		// The keyboard object is created first and returned at the end; it is the same instance
		// each key is passed to in the inclui loop, so its identifier, keyboard type and layout
		// are fixed before any key is added.
		ConfTeclado	confTeclado = new ConfTeclado("TECLADO_PRINCIPAL");
		confTeclado.setTeclado("TecladoPC");
		confTeclado.setLayout("Teclado ABNT2");
		// Size 88 matches the highest index used, 87; every slot from 0 to 87 is assigned below,
		// though not in index order, so the install loop meets no null entry.
		ConfTecla tecla[] = new ConfTecla[88];
		// Console messages like this one only mark progress through the sections; they have no
		// effect on the configuration.
		System.out.println("Teclas Padrao");
		/* TECLAS PADRAO*/
		tecla[0] = new ConfTecla(10); //ENTER
		// Each key follows the same pattern: construct with a key code, then set a display label,
		// a finalizer flag and an internal code, once for numeric mode and once for alphanumeric
		// mode. Here all three values match in both modes.
		tecla[0].setRotuloNumerico("ENTRA");
		tecla[0].setRotuloAlfaNumerico("ENTRA");
		// Finalizer is true for command and payment keys and false for back-space, digits,
		// letters, the decimal separator and LIMPA, so these false entries are the only ones that
		// do not end an input.
		tecla[0].setFinalizadoraNumerico(true);
		tecla[0].setFinalizadoraAlfanumerico(true);
		tecla[0].setCodigoAlfanumerico("ENTRA");
		tecla[0].setCodigoNumerico("ENTRA");
		// Key codes come either from java.awt.event.KeyEvent constants or from integer literals
		// such as 332 and 344 below; the literals are passed to ConfTecla unchanged.
		tecla[1] = new ConfTecla(KeyEvent.VK_ESCAPE); //ESCAPE
		tecla[1].setRotuloNumerico("VOLTA");
		tecla[1].setRotuloAlfaNumerico("VOLTA");
		tecla[1].setFinalizadoraNumerico(true);
		tecla[1].setFinalizadoraAlfanumerico(true);
		tecla[1].setCodigoAlfanumerico("VOLTA");
		tecla[1].setCodigoNumerico("VOLTA");	
		tecla[2] = new ConfTecla(KeyEvent.VK_UP); //SETA CIMA 
		tecla[2].setRotuloNumerico("TOTAL");
		tecla[2].setRotuloAlfaNumerico("TOTAL");
		tecla[2].setFinalizadoraNumerico(true);
		tecla[2].setFinalizadoraAlfanumerico(true);
		tecla[2].setCodigoAlfanumerico("TOTAL");
		tecla[2].setCodigoNumerico("TOTAL");
		tecla[3] = new ConfTecla(KeyEvent.VK_BACK_SPACE); //BACK-SPACE
		tecla[3].setRotuloNumerico("BS");
		tecla[3].setRotuloAlfaNumerico("BS");
		// Back-space is the first entry built with both finalizer flags false.
		tecla[3].setFinalizadoraNumerico(false);
		tecla[3].setCodigoAlfanumerico("BS");
		tecla[3].setFinalizadoraAlfanumerico(false);
		tecla[3].setCodigoNumerico("BS");		
		tecla[4] = new ConfTecla(332);
		tecla[4].setRotuloNumerico("EMITE LEITURA");
		tecla[4].setRotuloAlfaNumerico("EMITE LEITURA");
		tecla[4].setFinalizadoraNumerico(true);
		tecla[4].setFinalizadoraAlfanumerico(true);
		tecla[4].setCodigoAlfanumerico("EMITE_LEITURA");
		tecla[4].setCodigoNumerico("EMITE_LEITURA");
		tecla[5] = new ConfTecla(KeyEvent.VK_RIGHT); //SETA DIREITA
		tecla[5].setRotuloNumerico("X");
		tecla[5].setRotuloAlfaNumerico("X");
		tecla[5].setFinalizadoraNumerico(true);
		tecla[5].setFinalizadoraAlfanumerico(true);
		tecla[5].setCodigoAlfanumerico("X");
		tecla[5].setCodigoNumerico("X");		
		tecla[6] = new ConfTecla(344);
		tecla[6].setRotuloNumerico("FX");
		tecla[6].setRotuloAlfaNumerico("FX");
		tecla[6].setFinalizadoraNumerico(true);
		tecla[6].setFinalizadoraAlfanumerico(true);
		tecla[6].setCodigoAlfanumerico("FX");
		tecla[6].setCodigoNumerico("FX");
		tecla[7] = new ConfTecla(346);
		tecla[7].setRotuloNumerico("FZ");
		tecla[7].setRotuloAlfaNumerico("FZ");
		tecla[7].setFinalizadoraNumerico(true);
		tecla[7].setFinalizadoraAlfanumerico(true);
		tecla[7].setCodigoAlfanumerico("FZ");
		tecla[7].setCodigoNumerico("FZ");
		tecla[8] = new ConfTecla(321);
		tecla[8].setRotuloNumerico("REAB");
		tecla[8].setRotuloAlfaNumerico("REAB");
		tecla[8].setFinalizadoraNumerico(true);
		tecla[8].setFinalizadoraAlfanumerico(true);
		// The label and the code can differ: "REAB" is what is shown, while "REABERTURA" is the
		// code set for the key in both modes.
		tecla[8].setCodigoAlfanumerico("REABERTURA");
		tecla[8].setCodigoNumerico("REABERTURA");
		tecla[9] = new ConfTecla(326);
		// The Unicode escapes are resolved by the Java compiler, so the label holds non-ASCII
		// characters while the code "FUNCAO" below stays plain ASCII.
		tecla[9].setRotuloNumerico("FUN\u00c7\u00c3O");
		tecla[9].setRotuloAlfaNumerico("FUN\u00c7\u00c3O");
		tecla[9].setFinalizadoraNumerico(true);
		tecla[9].setFinalizadoraAlfanumerico(true);
		tecla[9].setCodigoAlfanumerico("FUNCAO");
		tecla[9].setCodigoNumerico("FUNCAO");
		tecla[10]= new ConfTecla(323);
		tecla[10].setRotuloNumerico("CONS ITEM");
		tecla[10].setRotuloAlfaNumerico("CONS ITEM");
		tecla[10].setFinalizadoraNumerico(true);
		// The setters here come in a different order than in most entries; every entry still sets
		// all six values before the loop reads the array.
		tecla[10].setCodigoAlfanumerico("CONSULTA ITEM");
		tecla[10].setFinalizadoraAlfanumerico(true);
		tecla[10].setCodigoNumerico("CONSULTA ITEM");
		tecla[11] = new ConfTecla(KeyEvent.VK_DOWN); //SETA BAIXO
		tecla[11].setRotuloNumerico("REPETE");
		tecla[11].setRotuloAlfaNumerico("REPETE");
		tecla[11].setFinalizadoraNumerico(true);
		tecla[11].setCodigoAlfanumerico("REPETE");
		tecla[11].setFinalizadoraAlfanumerico(true);
		tecla[11].setCodigoNumerico("REPETE");
		tecla[12] = new ConfTecla(322);
		tecla[12].setRotuloNumerico("CARGA ARQ");
		tecla[12].setRotuloAlfaNumerico("CARGA ARQ");
		tecla[12].setFinalizadoraNumerico(true);
		tecla[12].setCodigoAlfanumerico("CARREGA_ARQUIVO");
		tecla[12].setFinalizadoraAlfanumerico(true);
		tecla[12].setCodigoNumerico("CARREGA_ARQUIVO");
		tecla[13] = new ConfTecla(336);
		tecla[13].setRotuloNumerico("PAUSA PDV");
		tecla[13].setRotuloAlfaNumerico("PAUSA PDV");
		tecla[13].setFinalizadoraNumerico(true);
		tecla[13].setFinalizadoraAlfanumerico(true);
		tecla[13].setCodigoAlfanumerico("PAUSA");
		tecla[13].setCodigoNumerico("PAUSA");
		// Built with KeyEvent.VK_UP, the same key code as tecla[2], but with different labels and
		// codes. Both entries go to inclui, and any exception inclui throws for either one is
		// discarded by the loop.
		tecla[14] = new ConfTecla(KeyEvent.VK_UP); //SETA CIMA
		tecla[14].setRotuloNumerico("SUB-TOTAL");
		tecla[14].setRotuloAlfaNumerico("SUB-TOTAL");
		tecla[14].setFinalizadoraNumerico(true);
		tecla[14].setFinalizadoraAlfanumerico(true);
		tecla[14].setCodigoAlfanumerico("SUBTOTAL");
		tecla[14].setCodigoNumerico("SUBTOTAL");
		tecla[15] = new ConfTecla(324);
    	tecla[15].setRotuloNumerico("VENDA DESCONTO");
		tecla[15].setRotuloAlfaNumerico("VENDA DESCONTO");
		tecla[15].setFinalizadoraNumerico(true);
		tecla[15].setFinalizadoraAlfanumerico(true);		
		tecla[15].setCodigoAlfanumerico("DESCONTO_VENDA");
		tecla[15].setCodigoNumerico("DESCONTO_VENDA");
		tecla[16] = new ConfTecla(331);
		tecla[16].setRotuloNumerico("CANCELA ITEM");
		tecla[16].setRotuloAlfaNumerico("CANCELA ITEM");
		tecla[16].setFinalizadoraNumerico(true);
		tecla[16].setFinalizadoraAlfanumerico(true);		
		tecla[16].setCodigoAlfanumerico("CANCELA_QUALQUER_ITEM");
		tecla[16].setCodigoNumerico("CANCELA_QUALQUER_ITEM");
		tecla[17] = new ConfTecla(339);
		tecla[17].setRotuloNumerico("SANGRIA");
		tecla[17].setRotuloAlfaNumerico("SANGRIA");
		tecla[17].setFinalizadoraNumerico(true);
		tecla[17].setFinalizadoraAlfanumerico(true);
		tecla[17].setCodigoAlfanumerico("SANGRIA");
		tecla[17].setCodigoNumerico("SANGRIA");
		tecla[18] = new ConfTecla(288);
		tecla[18].setRotuloNumerico("ABERTURA DE GAVETA");
		tecla[18].setRotuloAlfaNumerico("ABERTURA DE GAVETA");
		tecla[18].setFinalizadoraNumerico(true);
		tecla[18].setFinalizadoraAlfanumerico(true);
		tecla[18].setCodigoAlfanumerico("ABERTURA_GAVETA");
		tecla[18].setCodigoNumerico("ABERTURA_GAVETA");
		// Uses key code 331, the same as tecla[16], with its own labels and codes; as with the
		// repeated VK_UP, whatever inclui does with the second entry, the loop moves on.
		tecla[19] = new ConfTecla(331);
		tecla[19].setRotuloNumerico("CANCELA VENDA");
		tecla[19].setRotuloAlfaNumerico("CANCELA VENDA");
		tecla[19].setFinalizadoraNumerico(true);
		tecla[19].setFinalizadoraAlfanumerico(true);		
		tecla[19].setCodigoAlfanumerico("CANCELA_ITEM");
		tecla[19].setCodigoNumerico("CANCELA_ITEM");
		// Slot 42 is filled here, ahead of slots 20 to 41, but the loop adds keys by index, so
		// this key is passed to inclui after tecla[41] and before tecla[43].
		tecla[42] = new ConfTecla(342);
    	tecla[42].setRotuloNumerico("TROCA VENDEDOR");
		tecla[42].setRotuloAlfaNumerico("TROCA VENDEDOR");
		tecla[42].setFinalizadoraNumerico(true);
		tecla[42].setFinalizadoraAlfanumerico(true);		
		tecla[42].setCodigoAlfanumerico("VENDA_VENDEDOR");
		tecla[42].setCodigoNumerico("VENDA_VENDEDOR");

		// Payment keys occupy slots 20 to 30 and map to the function keys F1 through F12; every
		// one of them is a finalizer in both modes.
		System.out.println("Teclas Formas de Recebimento");
		tecla[20] = new ConfTecla(KeyEvent.VK_F1); //F1
		tecla[20].setRotuloNumerico("DINHEIRO");
		tecla[20].setRotuloAlfaNumerico("DINHEIRO");
		tecla[20].setFinalizadoraNumerico(true);
		tecla[20].setFinalizadoraAlfanumerico(true);		
		tecla[20].setCodigoAlfanumerico("DINHEIRO");
		tecla[20].setCodigoNumerico("DINHEIRO");
		tecla[21] = new ConfTecla(KeyEvent.VK_F2); //F2
    	tecla[21].setRotuloNumerico("CHEQUE");
		tecla[21].setRotuloAlfaNumerico("CHEQUE");
		tecla[21].setFinalizadoraNumerico(true);
		tecla[21].setFinalizadoraAlfanumerico(true);		
		tecla[21].setCodigoAlfanumerico("CHEQUE");
		tecla[21].setCodigoNumerico("CHEQUE");
		tecla[22] = new ConfTecla(KeyEvent.VK_F3); //F3
    	tecla[22].setRotuloNumerico("CH-PRE");
		tecla[22].setRotuloAlfaNumerico("CH-PRE");
		tecla[22].setFinalizadoraNumerico(true);
		tecla[22].setFinalizadoraAlfanumerico(true);		
		tecla[22].setCodigoAlfanumerico("CHEQUEPRE");
		tecla[22].setCodigoNumerico("CHEQUEPRE");
		tecla[23] = new ConfTecla(KeyEvent.VK_F4); //F4
    	tecla[23].setRotuloNumerico("TEF");
		tecla[23].setRotuloAlfaNumerico("TEF");
		tecla[23].setFinalizadoraNumerico(true);
		tecla[23].setFinalizadoraAlfanumerico(true);		
		tecla[23].setCodigoAlfanumerico("TEFDEBITO");
		tecla[23].setCodigoNumerico("TEFDEBITO");
		tecla[24] = new ConfTecla(KeyEvent.VK_F5); //F5
    	tecla[24].setRotuloNumerico("CARTAO");
		tecla[24].setRotuloAlfaNumerico("CARTAO");
		tecla[24].setFinalizadoraNumerico(true);
		tecla[24].setFinalizadoraAlfanumerico(true);		
		tecla[24].setCodigoAlfanumerico("TEFCREDITO");
		tecla[24].setCodigoNumerico("TEFCREDITO");
		tecla[25] = new ConfTecla(KeyEvent.VK_F6); //F6
    	tecla[25].setRotuloNumerico("CARTAO OFF-LINE");
		tecla[25].setRotuloAlfaNumerico("CARTAO OFF-LINE");
		tecla[25].setFinalizadoraNumerico(true);
		tecla[25].setFinalizadoraAlfanumerico(true);		
		tecla[25].setCodigoAlfanumerico("CARTAO_OFF");
		tecla[25].setCodigoNumerico("CARTAO_OFF");
		tecla[26] = new ConfTecla(KeyEvent.VK_F7); //F7
    	tecla[26].setRotuloNumerico("TEF PRE");
		tecla[26].setRotuloAlfaNumerico("TEF PRE");
		tecla[26].setFinalizadoraNumerico(true);
		tecla[26].setFinalizadoraAlfanumerico(true);		
		tecla[26].setCodigoAlfanumerico("TEFPRE");
		tecla[26].setCodigoNumerico("TEFPRE");
		tecla[27] = new ConfTecla(KeyEvent.VK_F8); //F8
    	tecla[27].setRotuloNumerico("TROCA");
		tecla[27].setRotuloAlfaNumerico("TROCA");
		tecla[27].setFinalizadoraNumerico(true);
		tecla[27].setFinalizadoraAlfanumerico(true);		
		tecla[27].setCodigoAlfanumerico("TROCA");
		tecla[27].setCodigoNumerico("TROCA");
		tecla[28] = new ConfTecla(KeyEvent.VK_F9); //F9
    	tecla[28].setRotuloNumerico("TICKET_ON_LINE");
		tecla[28].setRotuloAlfaNumerico("TICKET_ON_LINE");
		tecla[28].setFinalizadoraNumerico(true);
		tecla[28].setFinalizadoraAlfanumerico(true);		
		tecla[28].setCodigoAlfanumerico("TICKET_ON_LINE");
		tecla[28].setCodigoNumerico("TICKET_ON_LINE");
		// F10 is skipped: slot 28 is F9 and slot 29 is F11, so no entry in this array uses
		// KeyEvent.VK_F10.
		tecla[29] = new ConfTecla(KeyEvent.VK_F11); //F11
    	tecla[29].setRotuloNumerico("BONIFICACAO");
		tecla[29].setRotuloAlfaNumerico("BONIFICACAO");
		tecla[29].setFinalizadoraNumerico(true);
		tecla[29].setFinalizadoraAlfanumerico(true);		
		tecla[29].setCodigoAlfanumerico("BONIFICACAO");
		tecla[29].setCodigoNumerico("BONIFICACAO");
		tecla[30] = new ConfTecla(KeyEvent.VK_F12); //F12
		tecla[30].setRotuloNumerico("CONVENIO");
		tecla[30].setRotuloAlfaNumerico("CONVENIO");
		tecla[30].setFinalizadoraNumerico(true);
		tecla[30].setFinalizadoraAlfanumerico(true);		
		tecla[30].setCodigoAlfanumerico("CONVENIO");
		tecla[30].setCodigoNumerico("CONVENIO");

		// Slots 31 to 41 hold the numeric keypad digits, in the shuffled order shown, plus the
		// comma, all with both finalizer flags false.
		System.out.println("Teclas nao finalizadoras");
		tecla[31] = new ConfTecla(KeyEvent.VK_NUMPAD8); //8
		tecla[31].setRotuloNumerico("8");
		tecla[31].setRotuloAlfaNumerico("8");
		tecla[31].setFinalizadoraNumerico(false);
		tecla[31].setCodigoAlfanumerico("8");
		tecla[31].setFinalizadoraAlfanumerico(false);		
		tecla[31].setCodigoNumerico("8");
		tecla[32] = new ConfTecla(KeyEvent.VK_NUMPAD2); //2
    	tecla[32].setRotuloNumerico("2");
		tecla[32].setRotuloAlfaNumerico("2");
		tecla[32].setFinalizadoraNumerico(false);	
		tecla[32].setCodigoAlfanumerico("2");
		tecla[32].setFinalizadoraAlfanumerico(false);		
		tecla[32].setCodigoNumerico("2");
		tecla[33] = new ConfTecla(KeyEvent.VK_NUMPAD5); //5
    	tecla[33].setRotuloNumerico("5");
		tecla[33].setRotuloAlfaNumerico("5");
		tecla[33].setFinalizadoraNumerico(false);
		tecla[33].setCodigoAlfanumerico("5");
		tecla[33].setFinalizadoraAlfanumerico(false);		
		tecla[33].setCodigoNumerico("5");
		tecla[34] = new ConfTecla(KeyEvent.VK_NUMPAD9); //9
	    tecla[34].setRotuloNumerico("9");
		tecla[34].setRotuloAlfaNumerico("9");
		tecla[34].setFinalizadoraNumerico(false);
		tecla[34].setCodigoAlfanumerico("9");
		tecla[34].setFinalizadoraAlfanumerico(false);		
		tecla[34].setCodigoNumerico("9");
		tecla[35] = new ConfTecla(KeyEvent.VK_NUMPAD3); //3
	    tecla[35].setRotuloNumerico("3");
		tecla[35].setRotuloAlfaNumerico("3");
		tecla[35].setFinalizadoraNumerico(false);
		tecla[35].setCodigoAlfanumerico("3");
		tecla[35].setFinalizadoraAlfanumerico(false);		
		tecla[35].setCodigoNumerico("3");
		tecla[36] = new ConfTecla(KeyEvent.VK_NUMPAD6); //6
	    tecla[36].setRotuloNumerico("6");
		tecla[36].setRotuloAlfaNumerico("6");
		tecla[36].setFinalizadoraNumerico(false);
		tecla[36].setCodigoAlfanumerico("6");
		tecla[36].setFinalizadoraAlfanumerico(false);		
		tecla[36].setCodigoNumerico("6");
		tecla[37] = new ConfTecla(KeyEvent.VK_NUMPAD7); //7
	    tecla[37].setRotuloNumerico("7");
		tecla[37].setRotuloAlfaNumerico("7");
		tecla[37].setFinalizadoraNumerico(false);
		tecla[37].setCodigoAlfanumerico("7");
		tecla[37].setFinalizadoraAlfanumerico(false);		
		tecla[37].setCodigoNumerico("7");
		tecla[38] = new ConfTecla(KeyEvent.VK_NUMPAD0); //0
	    tecla[38].setRotuloNumerico("0");
		tecla[38].setRotuloAlfaNumerico("0");
		tecla[38].setFinalizadoraNumerico(false);
		tecla[38].setCodigoAlfanumerico("0");
		tecla[38].setFinalizadoraAlfanumerico(false);		
		tecla[38].setCodigoNumerico("0");
		tecla[39] = new ConfTecla(KeyEvent.VK_NUMPAD1); //1
	    tecla[39].setRotuloNumerico("1");
		tecla[39].setRotuloAlfaNumerico("1");
		tecla[39].setFinalizadoraNumerico(false);
		tecla[39].setCodigoAlfanumerico("1");
		tecla[39].setFinalizadoraAlfanumerico(false);		
		tecla[39].setCodigoNumerico("1");
		tecla[40] = new ConfTecla(KeyEvent.VK_NUMPAD4); //4
	    tecla[40].setRotuloNumerico("4");
		tecla[40].setRotuloAlfaNumerico("4");
		tecla[40].setFinalizadoraNumerico(false);
		tecla[40].setCodigoAlfanumerico("4");
		tecla[40].setFinalizadoraAlfanumerico(false);		
		tecla[40].setCodigoNumerico("4");
		// The comma is the only entry whose two codes differ: "SDECIMAL" in alphanumeric mode and
		// "," in numeric mode, while both labels are ",".
		tecla[41] = new ConfTecla(KeyEvent.VK_COMMA); //Separador decimal
	    tecla[41].setRotuloNumerico(",");
		tecla[41].setRotuloAlfaNumerico(",");
		tecla[41].setFinalizadoraNumerico(false);
		tecla[41].setCodigoAlfanumerico("SDECIMAL");
		tecla[41].setFinalizadoraAlfanumerico(false);		
		tecla[41].setCodigoNumerico(",");
		
		System.out.println("Teclas Alfa");
    	// The first entry in this section is a finalizer built from the literal 325, not a letter;
    	// letters start at slot 58.
    	tecla[43] = new ConfTecla(325);
	    tecla[43].setRotuloNumerico("RESGATE DE VENDA");
		tecla[43].setRotuloAlfaNumerico("RESGATE DE VENDA");
		tecla[43].setFinalizadoraNumerico(true);
		tecla[43].setFinalizadoraAlfanumerico(true);
		tecla[43].setCodigoAlfanumerico("TECLA_RESGATE_VENDA");
		tecla[43].setCodigoNumerico("TECLA_RESGATE_VENDA");
		// Slots 44 to 53 repeat the digits using the main-row KeyEvent.VK_0 to VK_9 codes, which
		// are distinct from the VK_NUMPAD codes in slots 31 to 40, so each digit can be entered
		// from either block with the same labels and codes.
		tecla[44] = new ConfTecla(KeyEvent.VK_2); //2
	    tecla[44].setRotuloNumerico("2");
		tecla[44].setRotuloAlfaNumerico("2");
		tecla[44].setFinalizadoraNumerico(false);
		tecla[44].setCodigoAlfanumerico("2");
		tecla[44].setFinalizadoraAlfanumerico(false);		
		tecla[44].setCodigoNumerico("2");
		tecla[45] = new ConfTecla(KeyEvent.VK_3); //3
	    tecla[45].setRotuloNumerico("3");
		tecla[45].setRotuloAlfaNumerico("3");
		tecla[45].setFinalizadoraNumerico(false);
		tecla[45].setCodigoAlfanumerico("3");
		tecla[45].setFinalizadoraAlfanumerico(false);		
		tecla[45].setCodigoNumerico("3");
		tecla[46] = new ConfTecla(KeyEvent.VK_4); //4
	    tecla[46].setRotuloNumerico("4");
		tecla[46].setRotuloAlfaNumerico("4");
		tecla[46].setFinalizadoraNumerico(false);
		tecla[46].setCodigoAlfanumerico("4");
		tecla[46].setFinalizadoraAlfanumerico(false);		
		tecla[46].setCodigoNumerico("4");
		tecla[47] = new ConfTecla(KeyEvent.VK_5); //5
	    tecla[47].setRotuloNumerico("5");
		tecla[47].setRotuloAlfaNumerico("5");
		tecla[47].setFinalizadoraNumerico(false);
		tecla[47].setCodigoAlfanumerico("5");
		tecla[47].setFinalizadoraAlfanumerico(false);		
		tecla[47].setCodigoNumerico("5");
		tecla[48] = new ConfTecla(KeyEvent.VK_6); //6
	    tecla[48].setRotuloNumerico("6");
		tecla[48].setRotuloAlfaNumerico("6");
		tecla[48].setFinalizadoraNumerico(false);
		tecla[48].setCodigoAlfanumerico("6");
		tecla[48].setFinalizadoraAlfanumerico(false);		
		tecla[48].setCodigoNumerico("6");
		tecla[49] = new ConfTecla(KeyEvent.VK_7); //7
	    tecla[49].setRotuloNumerico("7");
		tecla[49].setRotuloAlfaNumerico("7");
		tecla[49].setFinalizadoraNumerico(false);
		tecla[49].setCodigoAlfanumerico("7");
		tecla[49].setFinalizadoraAlfanumerico(false);		
		tecla[49].setCodigoNumerico("7");
		tecla[50] = new ConfTecla(KeyEvent.VK_8); //8
	    tecla[50].setRotuloNumerico("8");
		tecla[50].setRotuloAlfaNumerico("8");
		tecla[50].setFinalizadoraNumerico(false);
		tecla[50].setCodigoAlfanumerico("8");
		tecla[50].setFinalizadoraAlfanumerico(false);		
		tecla[50].setCodigoNumerico("8");
		tecla[51] = new ConfTecla(KeyEvent.VK_9); //9
	    tecla[51].setRotuloNumerico("9");
		tecla[51].setRotuloAlfaNumerico("9");
		tecla[51].setFinalizadoraNumerico(false);
		tecla[51].setCodigoAlfanumerico("9");
		tecla[51].setFinalizadoraAlfanumerico(false);		
		tecla[51].setCodigoNumerico("9");
		tecla[52] = new ConfTecla(KeyEvent.VK_0); //0
	    tecla[52].setRotuloNumerico("0");
		tecla[52].setRotuloAlfaNumerico("0");
		tecla[52].setFinalizadoraNumerico(false);
		tecla[52].setCodigoAlfanumerico("0");
		tecla[52].setFinalizadoraAlfanumerico(false);		
		tecla[52].setCodigoNumerico("0");
		tecla[53] = new ConfTecla(KeyEvent.VK_1); //1
		tecla[53].setRotuloNumerico("1");
		tecla[53].setRotuloAlfaNumerico("1");
		tecla[53].setFinalizadoraNumerico(false);
		tecla[53].setCodigoAlfanumerico("1");
		tecla[53].setFinalizadoraAlfanumerico(false);		
		tecla[53].setCodigoNumerico("1");

		// Four finalizer keys built from integer literals sit in slots 54 to 57, between the
		// digits and the letters.
		tecla[54] = new ConfTecla(327);
		tecla[54].setRotuloNumerico("PAGTO CONTA");
		tecla[54].setRotuloAlfaNumerico("PAGTO CONTA");
		tecla[54].setFinalizadoraNumerico(true);
		tecla[54].setFinalizadoraAlfanumerico(true);		
		tecla[54].setCodigoAlfanumerico("PAGTO_CONTA");
		tecla[54].setCodigoNumerico("PAGTO_CONTA");
		tecla[55] = new ConfTecla(335);
		tecla[55].setRotuloNumerico("RESG PEDIDO");
		tecla[55].setRotuloAlfaNumerico("RESG PEDIDO");
		tecla[55].setFinalizadoraNumerico(true);
		tecla[55].setFinalizadoraAlfanumerico(true);
		tecla[55].setCodigoAlfanumerico("RESGATE_PEDIDO");
		tecla[55].setCodigoNumerico("RESGATE_PEDIDO");
		tecla[56] = new ConfTecla(340);
		tecla[56].setRotuloNumerico("TECLA SEGURO PORTATEIS AVULSO");
		// The two labels differ by one character: the alphanumeric label has an underscore where
		// the numeric label has a space.
		tecla[56].setRotuloAlfaNumerico("TECLA SEGURO_PORTATEIS AVULSO");
		tecla[56].setFinalizadoraNumerico(true);
		tecla[56].setFinalizadoraAlfanumerico(true);
		tecla[56].setCodigoAlfanumerico("SEGURO_PORTATEIS_AVULSO");
		tecla[56].setCodigoNumerico("SEGURO_PORTATEIS_AVULSO");
		tecla[57] = new ConfTecla(329);
		tecla[57].setRotuloNumerico("CONSULTA PEDIDOS");
		tecla[57].setRotuloAlfaNumerico("CONSULTA PEDIDOS");
		tecla[57].setFinalizadoraNumerico(true);
		tecla[57].setCodigoAlfanumerico("TECLA_CONSULTA_PEDIDOS");
		tecla[57].setFinalizadoraAlfanumerico(true);
		tecla[57].setCodigoNumerico("TECLA_CONSULTA_PEDIDOS");
		
		// Slots 58 to 83 hold the 26 letters A to Z in order, each with label and code equal to
		// the letter in both modes and both finalizer flags false.
		tecla[58] = new ConfTecla(KeyEvent.VK_A); //A
	    tecla[58].setRotuloNumerico("A");
		tecla[58].setRotuloAlfaNumerico("A");
		tecla[58].setFinalizadoraNumerico(false);
		tecla[58].setCodigoAlfanumerico("A");
		tecla[58].setFinalizadoraAlfanumerico(false);		
		tecla[58].setCodigoNumerico("A");
		tecla[59] = new ConfTecla(KeyEvent.VK_B); //B
	    tecla[59].setRotuloNumerico("B");
		tecla[59].setRotuloAlfaNumerico("B");
		tecla[59].setFinalizadoraNumerico(false);
		tecla[59].setCodigoAlfanumerico("B");
		tecla[59].setFinalizadoraAlfanumerico(false);		
		tecla[59].setCodigoNumerico("B");
		tecla[60] = new ConfTecla(KeyEvent.VK_C); //C
	    tecla[60].setRotuloNumerico("C");
		tecla[60].setRotuloAlfaNumerico("C");
		tecla[60].setFinalizadoraNumerico(false);
		tecla[60].setCodigoAlfanumerico("C");
		tecla[60].setFinalizadoraAlfanumerico(false);		
		tecla[60].setCodigoNumerico("C");
		tecla[61] = new ConfTecla(KeyEvent.VK_D); //D
	    tecla[61].setRotuloNumerico("D");
		tecla[61].setRotuloAlfaNumerico("D");
		tecla[61].setFinalizadoraNumerico(false);
		tecla[61].setCodigoAlfanumerico("D");
		tecla[61].setFinalizadoraAlfanumerico(false);		
		tecla[61].setCodigoNumerico("D");
		tecla[62] = new ConfTecla(KeyEvent.VK_E); //E
	    tecla[62].setRotuloNumerico("E");
		tecla[62].setRotuloAlfaNumerico("E");
		tecla[62].setFinalizadoraNumerico(false);
		tecla[62].setCodigoAlfanumerico("E");
		tecla[62].setFinalizadoraAlfanumerico(false);		
		tecla[62].setCodigoNumerico("E");
		tecla[63] = new ConfTecla(KeyEvent.VK_F); //F
	    tecla[63].setRotuloNumerico("F");
		tecla[63].setRotuloAlfaNumerico("F");
		tecla[63].setFinalizadoraNumerico(false);
		tecla[63].setCodigoAlfanumerico("F");
		tecla[63].setFinalizadoraAlfanumerico(false);		
		tecla[63].setCodigoNumerico("F");
		tecla[64] = new ConfTecla(KeyEvent.VK_G); //G
	    tecla[64].setRotuloNumerico("G");
		tecla[64].setRotuloAlfaNumerico("G");
		tecla[64].setFinalizadoraNumerico(false);
		tecla[64].setCodigoAlfanumerico("G");
		tecla[64].setFinalizadoraAlfanumerico(false);		
		tecla[64].setCodigoNumerico("G");
		tecla[65] = new ConfTecla(KeyEvent.VK_H); //H
	    tecla[65].setRotuloNumerico("H");
		tecla[65].setRotuloAlfaNumerico("H");
		tecla[65].setFinalizadoraNumerico(false);
		tecla[65].setCodigoAlfanumerico("H");
		tecla[65].setFinalizadoraAlfanumerico(false);		
		tecla[65].setCodigoNumerico("H");
		tecla[66] = new ConfTecla(KeyEvent.VK_I); //I
	    tecla[66].setRotuloNumerico("I");
		tecla[66].setRotuloAlfaNumerico("I");
		tecla[66].setFinalizadoraNumerico(false);
		tecla[66].setCodigoAlfanumerico("I");
		tecla[66].setFinalizadoraAlfanumerico(false);		
		tecla[66].setCodigoNumerico("I");
		tecla[67] = new ConfTecla(KeyEvent.VK_J); //J
	    tecla[67].setRotuloNumerico("J");
		tecla[67].setRotuloAlfaNumerico("J");
		tecla[67].setFinalizadoraNumerico(false);
		tecla[67].setCodigoAlfanumerico("J");
		tecla[67].setFinalizadoraAlfanumerico(false);		
		tecla[67].setCodigoNumerico("J");
		tecla[68] = new ConfTecla(KeyEvent.VK_K); //K
	    tecla[68].setRotuloNumerico("K");
		tecla[68].setRotuloAlfaNumerico("K");
		tecla[68].setFinalizadoraNumerico(false);
		tecla[68].setCodigoAlfanumerico("K");
		tecla[68].setFinalizadoraAlfanumerico(false);		
		tecla[68].setCodigoNumerico("K");
		tecla[69] = new ConfTecla(KeyEvent.VK_L); //L
	    tecla[69].setRotuloNumerico("L");
		tecla[69].setRotuloAlfaNumerico("L");
		tecla[69].setFinalizadoraNumerico(false);
		tecla[69].setCodigoAlfanumerico("L");
		tecla[69].setFinalizadoraAlfanumerico(false);		
		tecla[69].setCodigoNumerico("L");
		tecla[70] = new ConfTecla(KeyEvent.VK_M); //M
	    tecla[70].setRotuloNumerico("M");
		tecla[70].setRotuloAlfaNumerico("M");
		tecla[70].setFinalizadoraNumerico(false);
		tecla[70].setCodigoAlfanumerico("M");
		tecla[70].setFinalizadoraAlfanumerico(false);		
		tecla[70].setCodigoNumerico("M");
		tecla[71] = new ConfTecla(KeyEvent.VK_N); //N
	    tecla[71].setRotuloNumerico("N");
		tecla[71].setRotuloAlfaNumerico("N");
		tecla[71].setFinalizadoraNumerico(false);
		tecla[71].setCodigoAlfanumerico("N");
		tecla[71].setFinalizadoraAlfanumerico(false);		
		tecla[71].setCodigoNumerico("N");
		tecla[72] = new ConfTecla(KeyEvent.VK_O); //O
	    tecla[72].setRotuloNumerico("O");
		tecla[72].setRotuloAlfaNumerico("O");
		tecla[72].setFinalizadoraNumerico(false);
		tecla[72].setCodigoAlfanumerico("O");
		tecla[72].setFinalizadoraAlfanumerico(false);		
		tecla[72].setCodigoNumerico("O");
		tecla[73] = new ConfTecla(KeyEvent.VK_P); //P
	    tecla[73].setRotuloNumerico("P");
		tecla[73].setRotuloAlfaNumerico("P");
		tecla[73].setFinalizadoraNumerico(false);
		tecla[73].setCodigoAlfanumerico("P");
		tecla[73].setFinalizadoraAlfanumerico(false);		
		tecla[73].setCodigoNumerico("P");
		tecla[74] = new ConfTecla(KeyEvent.VK_Q); //Q
	    tecla[74].setRotuloNumerico("Q");
		tecla[74].setRotuloAlfaNumerico("Q");
		tecla[74].setFinalizadoraNumerico(false);
		tecla[74].setCodigoAlfanumerico("Q");
		tecla[74].setFinalizadoraAlfanumerico(false);		
		tecla[74].setCodigoNumerico("Q");
		tecla[75] = new ConfTecla(KeyEvent.VK_R); //R
	    tecla[75].setRotuloNumerico("R");
		tecla[75].setRotuloAlfaNumerico("R");
		tecla[75].setFinalizadoraNumerico(false);
		tecla[75].setCodigoAlfanumerico("R");
		tecla[75].setFinalizadoraAlfanumerico(false);		
		tecla[75].setCodigoNumerico("R");
		tecla[76] = new ConfTecla(KeyEvent.VK_S); //S
	    tecla[76].setRotuloNumerico("S");
		tecla[76].setRotuloAlfaNumerico("S");
		tecla[76].setFinalizadoraNumerico(false);
		tecla[76].setCodigoAlfanumerico("S");
		tecla[76].setFinalizadoraAlfanumerico(false);		
		tecla[76].setCodigoNumerico("S");
		tecla[77] = new ConfTecla(KeyEvent.VK_T); //T
	    tecla[77].setRotuloNumerico("T");
		tecla[77].setRotuloAlfaNumerico("T");
		tecla[77].setFinalizadoraNumerico(false);
		tecla[77].setCodigoAlfanumerico("T");	
		tecla[77].setFinalizadoraAlfanumerico(false);		
		tecla[77].setCodigoNumerico("T");
		tecla[78] = new ConfTecla(KeyEvent.VK_U); //U
	    tecla[78].setRotuloNumerico("U");
		tecla[78].setRotuloAlfaNumerico("U");
		tecla[78].setFinalizadoraNumerico(false);
		tecla[78].setCodigoAlfanumerico("U");
		tecla[78].setFinalizadoraAlfanumerico(false);		
		tecla[78].setCodigoNumerico("U");
		tecla[79] = new ConfTecla(KeyEvent.VK_V); //V
	    tecla[79].setRotuloNumerico("V");
		tecla[79].setRotuloAlfaNumerico("V");
		tecla[79].setFinalizadoraNumerico(false);
		tecla[79].setCodigoAlfanumerico("V");
		tecla[79].setFinalizadoraAlfanumerico(false);		
		tecla[79].setCodigoNumerico("V");
		tecla[80] = new ConfTecla(KeyEvent.VK_W); //W
	    tecla[80].setRotuloNumerico("W");
		tecla[80].setRotuloAlfaNumerico("W");
		tecla[80].setFinalizadoraNumerico(false);
		tecla[80].setCodigoAlfanumerico("W");		
		tecla[80].setFinalizadoraAlfanumerico(false);		
		tecla[80].setCodigoNumerico("W");
		tecla[81] = new ConfTecla(KeyEvent.VK_X); //X
	    tecla[81].setRotuloNumerico("X");
		tecla[81].setRotuloAlfaNumerico("X");
		tecla[81].setFinalizadoraNumerico(false);
		tecla[81].setCodigoAlfanumerico("X");
		tecla[81].setFinalizadoraAlfanumerico(false);		
		tecla[81].setCodigoNumerico("X");
		tecla[82] = new ConfTecla(KeyEvent.VK_Y); //Y
	    tecla[82].setRotuloNumerico("Y");
		tecla[82].setRotuloAlfaNumerico("Y");
		tecla[82].setFinalizadoraNumerico(false);
		tecla[82].setCodigoAlfanumerico("Y");
		tecla[82].setFinalizadoraAlfanumerico(false);		
		tecla[82].setCodigoNumerico("Y");
		tecla[83] = new ConfTecla(KeyEvent.VK_Z); //Z
	    tecla[83].setRotuloNumerico("Z");
		tecla[83].setRotuloAlfaNumerico("Z");
		tecla[83].setFinalizadoraNumerico(false);
		tecla[83].setCodigoAlfanumerico("Z");
		tecla[83].setFinalizadoraAlfanumerico(false);		
		tecla[83].setCodigoNumerico("Z");
    	// Slot 84 is a finalizer built from the literal 378, placed after the letters.
    	tecla[84] = new ConfTecla(378);
	    tecla[84].setRotuloNumerico("FINANCIAMENTO");
		tecla[84].setRotuloAlfaNumerico("FINANCIAMENTO");
		tecla[84].setFinalizadoraNumerico(true);
		tecla[84].setFinalizadoraAlfanumerico(true);		
		tecla[84].setCodigoAlfanumerico("FINANCIAMENTO");
		tecla[84].setCodigoNumerico("FINANCIAMENTO");

		// This console message is a progress marker only; it has no effect on the configuration.
		System.out.println("1.3 ponto");
    	// Built from the literal 37; LIMPA is the only command label in the array whose finalizer
    	// flags are false, like back-space and unlike the other command keys.
    	tecla[85] = new ConfTecla(37); //%
	    tecla[85].setRotuloNumerico("LIMPA");
		tecla[85].setRotuloAlfaNumerico("LIMPA");
		tecla[85].setFinalizadoraNumerico(false);
		tecla[85].setFinalizadoraAlfanumerico(false);		
		tecla[85].setCodigoAlfanumerico("LIMPA");
		tecla[85].setCodigoNumerico("LIMPA");
    	tecla[86] = new ConfTecla(333);
	    tecla[86].setRotuloNumerico("PAGAMENTO CREDIARIO");
		tecla[86].setRotuloAlfaNumerico("PAGAMENTO CREDIARIO");
		tecla[86].setFinalizadoraNumerico(true);
		tecla[86].setFinalizadoraAlfanumerico(true);		
		tecla[86].setCodigoAlfanumerico("TECLA_PAGTO_CREDIARIO");
		tecla[86].setCodigoNumerico("TECLA_PAGTO_CREDIARIO");
    	// Slot 87 is the last one filled. Its label and code are identical and contain a space
    	// rather than an underscore.
    	tecla[87] = new ConfTecla(337);
	    tecla[87].setRotuloNumerico("VENDA SECAO");
		tecla[87].setRotuloAlfaNumerico("VENDA SECAO");
		tecla[87].setFinalizadoraNumerico(true);
		tecla[87].setFinalizadoraAlfanumerico(true);		
		tecla[87].setCodigoAlfanumerico("VENDA SECAO");
		tecla[87].setCodigoNumerico("VENDA SECAO");
		/* Teclas Criadas */
		
		System.out.println("Teclas Criadas");
    	
		// Only ExcecaoP2k is caught here; any other exception from the calls in this block leaves
		// the method without the commit.
		try{
			
		// The values returned by these two calls are discarded; only the fact that they run, and
		// anything they throw, affects this method.
		concentrador.getCadastroEstadosMacroOperacoes();
		concentrador.getCadastroTecla();
    	// The transaction is opened through getConcentrador() rather than the field, with the
    	// argument 6, and must be open before the first inclui and closed by commitTransaction
    	// after the last one.
    	getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);
     	System.out.println("Incluindo as teclas");
		// Iterates by index from 0 to 87, so the order in which keys are passed to inclui is array
		// order, not the order in which the entries were built above.
		for (int i=0; i<tecla.length;i++){
			// The empty catch drops any exception from inclui for one key, so the remaining keys
			// are still offered and the commit below still runs; nothing records which keys
			// failed.
			try {
				confTeclado.inclui(tecla[i]);
			} catch (Exception ee) {}
		}
     	// Reached once the loop ends, whether or not any inclui call failed, since per-key
     	// exceptions never escape the loop.
     	getConcentrador().getCadastroBancoOperacoes().commitTransaction();
	 	
		}catch(ExcecaoP2k e){
			// An ExcecaoP2k from the calls in the try block lands here; its stack trace is printed
			// before it is converted.
			e.printStackTrace();
			
			// Error is unchecked, so this failure reaches the caller without a throws clause, and
			// the ExcecaoP2k is not chained into it as a cause.
			throw new Error("Erro na inicializa\u00e7\u00e3o do fluxo de estados");
		}

	 	// Printed only when the try block finished without an exception escaping it, even if some
	 	// individual keys were rejected by inclui.
	 	System.out.println("Instalei teclas com sucesso !!!");
	
		// Returns the same ConfTeclado instance every key was passed to, after the commit has run.
		return confTeclado;		
		
	}

}
