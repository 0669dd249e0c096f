/*
 * Builds the main ABNT2 keyboard configuration in memory, then registers its keys in one database
 * transaction. getConfTecladoABNT2LC fills an 88-slot array of ConfTecla. Each entry has a key
 * code, numeric and alphanumeric labels, numeric and alphanumeric codes, and a finalizing flag for
 * each mode. The slots are filled in four groups, marked by console messages: operation keys,
 * payment keys on the function row, digit keys and letter keys. A few operation keys sit at high
 * indices. Registration goes through the concentrador field, which must be non-null when the
 * method runs, because it is dereferenced directly before the transaction opens.
 */
package com.fensaro.services.installPDV;
import java.awt.event.KeyEvent;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.parametrizacoes.ConfTecla;
import com.fensaro.info.parametrizacoes.ConfTeclado;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoP2k;

/**
 * Keyboard building uses no instance state. The only part of the method that depends on the
 * instance is the registration step, which reads concentrador and calls getConcentrador().
 */
public class InstaladorConfPDV {
	
	/**
	 * Starts as null and is dereferenced directly when the registration step begins, so a null
	 * here ends the method with a NullPointerException before any key is included. It supplies the
	 * cadastro objects that step calls: estados de macro operações, tecla and banco de operações.
	 */
	private ConcentradorCadastrosComponente concentrador = null;
	

	/*
	 * São instaladas teclas para os caracteres alfa numéricos e numéricos 
	 * Teclas funcionais também são previstas neste método
	 */
	public final ConfTeclado getConfTecladoABNT2LC() throws ExcecaoErroCAD {
		//
		// Configuração Teclado Principal 
		//
		ConfTeclado confTeclado = null;
		// A fresh ConfTeclado named TECLADO_PRINCIPAL is created on each call and nothing is
		// cached between calls, so every call rebuilds all 88 entries and repeats the whole
		// registration transaction.
		confTeclado = new ConfTeclado("TECLADO_PRINCIPAL"); 		
		// Device type and layout are fixed strings. The key table below is the one built for this
		// layout name, so editing the layout string alone leaves the ABNT2 key set as it is.
		confTeclado.setTeclado("TecladoPC");
		confTeclado.setLayout("Teclado ABNT2");	

		ConfTecla teclasAcessroriasConf[]=null;
		// Every index from 0 to 87 receives a ConfTecla further down, so the registration loop
		// never meets a null slot. Indices are not filled in numeric order: 42, 84 and 85 are set
		// with the operation keys, and 86 and 87 at the very end. The loop length follows this
		// size, so adding a key means enlarging the array and choosing a free index.
		teclasAcessroriasConf=new ConfTecla[88];

		
		// The console messages only mark progress through the groups. They hold no state, and
		// moving or removing them does not change the returned configuration.
		System.out.println("Teclas Padrao");
		
		//Enter
		teclasAcessroriasConf[0] = new ConfTecla( KeyEvent.VK_ENTER);
		// Each block sets the same six attributes: two labels, two finalizing flags and two codes.
		// Every operation and payment key in this method is finalizing in both modes except BS and
		// LIMPA. All digit and letter keys are non-finalizing.
		teclasAcessroriasConf[0].setRotuloNumerico("ENTRA");
		teclasAcessroriasConf[0].setRotuloAlfaNumerico("ENTRA");
		teclasAcessroriasConf[0].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[0].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[0].setCodigoAlfanumerico("ENTRA");
		teclasAcessroriasConf[0].setCodigoNumerico("ENTRA");

		//Escape
		teclasAcessroriasConf[1] = new ConfTecla( KeyEvent.VK_ESCAPE);
		// Key codes given as KeyEvent constants are AWT virtual-key values. Entries built from
		// plain integers, such as 332 or 344 further down, pass that integer through unchanged as
		// the key code.
		teclasAcessroriasConf[1].setRotuloNumerico("VOLTA");
		teclasAcessroriasConf[1].setRotuloAlfaNumerico("VOLTA");
		teclasAcessroriasConf[1].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[1].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[1].setCodigoAlfanumerico("VOLTA");
		teclasAcessroriasConf[1].setCodigoNumerico("VOLTA");

		//Total
		teclasAcessroriasConf[2] = new ConfTecla(KeyEvent.VK_UP);
		// Index 14 (SUB-TOTAL) is built with the same VK_UP key code, but stores the code SUBTOTAL
		// instead of TOTAL. How inclui treats a second entry with an existing key code is decided
		// inside ConfTeclado, and any exception it throws is discarded by the loop.
		teclasAcessroriasConf[2].setRotuloNumerico("TOTAL");
		teclasAcessroriasConf[2].setRotuloAlfaNumerico("TOTAL");
		teclasAcessroriasConf[2].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[2].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[2].setCodigoAlfanumerico("TOTAL");
		teclasAcessroriasConf[2].setCodigoNumerico("TOTAL");

		//Backspace
		teclasAcessroriasConf[3] = new ConfTecla( KeyEvent.VK_BACK_SPACE);
		// BS is the first non-finalizing entry: both flags are false. The setter order varies from
		// block to block in this method, with the alphanumeric code set before the alphanumeric
		// flag here. Each block still sets the same six attributes.
		teclasAcessroriasConf[3].setRotuloNumerico("BS");
		teclasAcessroriasConf[3].setRotuloAlfaNumerico("BS");
		teclasAcessroriasConf[3].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[3].setCodigoAlfanumerico("BS");
		teclasAcessroriasConf[3].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[3].setCodigoNumerico("BS");

		//Emitir
		teclasAcessroriasConf[4] = new ConfTecla( 332);
		// Built from the raw code 332 instead of a KeyEvent constant. The label EMITE LEITURA uses
		// a space while the codes use EMITE_LEITURA with an underscore, so label and code are
		// separate strings and must be edited separately.
		teclasAcessroriasConf[4].setRotuloNumerico("EMITE LEITURA");
		teclasAcessroriasConf[4].setRotuloAlfaNumerico("EMITE LEITURA");
		teclasAcessroriasConf[4].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[4].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[4].setCodigoAlfanumerico("EMITE_LEITURA");
		teclasAcessroriasConf[4].setCodigoNumerico("EMITE_LEITURA");

		//Multiplicador do X
		teclasAcessroriasConf[5] = new ConfTecla(KeyEvent.VK_RIGHT);
		// The code X stored here is also the code of the letter key at index 81. That entry is
		// built from VK_X and is non-finalizing, while this one uses VK_RIGHT and is finalizing in
		// both modes.
		teclasAcessroriasConf[5].setRotuloNumerico("X");
		teclasAcessroriasConf[5].setRotuloAlfaNumerico("X");
		teclasAcessroriasConf[5].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[5].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[5].setCodigoAlfanumerico("X");
		teclasAcessroriasConf[5].setCodigoNumerico("X");

		//Registrar Fx
		teclasAcessroriasConf[6] = new ConfTecla( 344);
		// FX here and FZ in the next block are built from the raw codes 344 and 346. Their labels
		// and codes are identical strings.
		teclasAcessroriasConf[6].setRotuloNumerico("FX");
		teclasAcessroriasConf[6].setRotuloAlfaNumerico("FX");
		teclasAcessroriasConf[6].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[6].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[6].setCodigoAlfanumerico("FX");
		teclasAcessroriasConf[6].setCodigoNumerico("FX");
	
		//Registrar Fz
		teclasAcessroriasConf[7] = new ConfTecla( 346);
		teclasAcessroriasConf[7].setRotuloNumerico("FZ");
		teclasAcessroriasConf[7].setRotuloAlfaNumerico("FZ");
		teclasAcessroriasConf[7].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[7].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[7].setCodigoAlfanumerico("FZ");
		teclasAcessroriasConf[7].setCodigoNumerico("FZ");
		
		//Reabertura
		teclasAcessroriasConf[8] = new ConfTecla( 321);
		// The label is the short form REAB, while both codes store the full REABERTURA. Labels and
		// codes are set independently, so changing one leaves the other as it was.
		teclasAcessroriasConf[8].setRotuloNumerico("REAB");
		teclasAcessroriasConf[8].setRotuloAlfaNumerico("REAB");
		teclasAcessroriasConf[8].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[8].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[8].setCodigoAlfanumerico("REABERTURA");
		teclasAcessroriasConf[8].setCodigoNumerico("REABERTURA");

		//Funcao
		teclasAcessroriasConf[9] = new ConfTecla( 326);
		// The label keeps the accented FUNÇÃO while both codes use the unaccented FUNCAO, so the
		// two strings differ in their characters, not only in their role.
		teclasAcessroriasConf[9].setRotuloNumerico("FUNÇÃO");
		teclasAcessroriasConf[9].setRotuloAlfaNumerico("FUNÇÃO");
		teclasAcessroriasConf[9].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[9].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[9].setCodigoAlfanumerico("FUNCAO");
		teclasAcessroriasConf[9].setCodigoNumerico("FUNCAO");
		
		//Consulta Item
		teclasAcessroriasConf[10] = new ConfTecla( 323);
		// The label abbreviates to CONS ITEM, and the code CONSULTA ITEM contains a space where
		// most other codes in this method use underscores.
		teclasAcessroriasConf[10].setRotuloNumerico("CONS ITEM");
		teclasAcessroriasConf[10].setRotuloAlfaNumerico("CONS ITEM");
		teclasAcessroriasConf[10].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[10].setCodigoAlfanumerico("CONSULTA ITEM");
		teclasAcessroriasConf[10].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[10].setCodigoNumerico("CONSULTA ITEM");
		
		//Repete
		teclasAcessroriasConf[11] = new ConfTecla( KeyEvent.VK_DOWN);
		// REPETE takes the VK_DOWN key code and, like the other operation keys in this group, is
		// finalizing in both modes.
		teclasAcessroriasConf[11].setRotuloNumerico("REPETE");
		teclasAcessroriasConf[11].setRotuloAlfaNumerico("REPETE");
		teclasAcessroriasConf[11].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[11].setCodigoAlfanumerico("REPETE");
		teclasAcessroriasConf[11].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[11].setCodigoNumerico("REPETE");
		
		//Carga Arquivo
		teclasAcessroriasConf[12] = new ConfTecla(322);
		// Label CARGA ARQ and code CARREGA_ARQUIVO differ in wording. The key code is the raw
		// value 322.
		teclasAcessroriasConf[12].setRotuloNumerico("CARGA ARQ");
		teclasAcessroriasConf[12].setRotuloAlfaNumerico("CARGA ARQ");
		teclasAcessroriasConf[12].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[12].setCodigoAlfanumerico("CARREGA_ARQUIVO");
		teclasAcessroriasConf[12].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[12].setCodigoNumerico("CARREGA_ARQUIVO");
		
		//Pausar PDV
		teclasAcessroriasConf[13] = new ConfTecla( 336);
		// Label PAUSA PDV is stored next to the shorter code PAUSA, built from raw code 336.
		teclasAcessroriasConf[13].setRotuloNumerico("PAUSA PDV");
		teclasAcessroriasConf[13].setRotuloAlfaNumerico("PAUSA PDV");
		teclasAcessroriasConf[13].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[13].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[13].setCodigoAlfanumerico("PAUSA");
		teclasAcessroriasConf[13].setCodigoNumerico("PAUSA");
		
		//Subtotal
		teclasAcessroriasConf[14] = new ConfTecla( KeyEvent.VK_UP);
		// Second entry built from VK_UP (see index 2). It keeps its own code, SUBTOTAL.
		teclasAcessroriasConf[14].setRotuloNumerico("SUB-TOTAL");
		teclasAcessroriasConf[14].setRotuloAlfaNumerico("SUB-TOTAL");
		teclasAcessroriasConf[14].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[14].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[14].setCodigoAlfanumerico("SUBTOTAL");
		teclasAcessroriasConf[14].setCodigoNumerico("SUBTOTAL");
		
		//Venda com desconto
		teclasAcessroriasConf[15] = new ConfTecla( 324);
		// The label reads VENDA DESCONTO while the code reverses the words to DESCONTO_VENDA.
		teclasAcessroriasConf[15].setRotuloNumerico("VENDA DESCONTO");
		teclasAcessroriasConf[15].setRotuloAlfaNumerico("VENDA DESCONTO");
		teclasAcessroriasConf[15].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[15].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[15].setCodigoAlfanumerico("DESCONTO_VENDA");
		teclasAcessroriasConf[15].setCodigoNumerico("DESCONTO_VENDA");
		
		//Cancela Qualquer Item da Lista
		teclasAcessroriasConf[16] = new ConfTecla(331);
		// Index 19 is also built from raw code 331. This entry stores CANCELA_QUALQUER_ITEM and
		// that one stores CANCELA_ITEM, so the two share a key code but not a code string.
		teclasAcessroriasConf[16].setRotuloNumerico("CANCELA ITEM");
		teclasAcessroriasConf[16].setRotuloAlfaNumerico("CANCELA ITEM");
		teclasAcessroriasConf[16].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[16].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[16].setCodigoAlfanumerico("CANCELA_QUALQUER_ITEM");
		teclasAcessroriasConf[16].setCodigoNumerico("CANCELA_QUALQUER_ITEM");
		
		//Sangria
		teclasAcessroriasConf[17] = new ConfTecla( 339);
		// Label and both codes are the same word, SANGRIA, built from raw code 339.
		teclasAcessroriasConf[17].setRotuloNumerico("SANGRIA");
		teclasAcessroriasConf[17].setRotuloAlfaNumerico("SANGRIA");
		teclasAcessroriasConf[17].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[17].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[17].setCodigoAlfanumerico("SANGRIA");
		teclasAcessroriasConf[17].setCodigoNumerico("SANGRIA");
		
		
		//ABERTURA DE GAVETA
		teclasAcessroriasConf[18] = new ConfTecla( 288);
		// Built from raw code 288. The label uses spaces and the code uses ABERTURA_GAVETA with
		// underscores.
		teclasAcessroriasConf[18].setRotuloNumerico("ABERTURA DE GAVETA");
		teclasAcessroriasConf[18].setRotuloAlfaNumerico("ABERTURA DE GAVETA");
		teclasAcessroriasConf[18].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[18].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[18].setCodigoAlfanumerico("ABERTURA_GAVETA");
		teclasAcessroriasConf[18].setCodigoNumerico("ABERTURA_GAVETA");
		
		//CANCELA ITEM
		teclasAcessroriasConf[19] = new ConfTecla( 331);
		// The label reads CANCELA VENDA while both codes store CANCELA_ITEM. The key code 331
		// repeats the one at index 16.
		teclasAcessroriasConf[19].setRotuloNumerico("CANCELA VENDA");
		teclasAcessroriasConf[19].setRotuloAlfaNumerico("CANCELA VENDA");
		teclasAcessroriasConf[19].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[19].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[19].setCodigoAlfanumerico("CANCELA_ITEM");
		teclasAcessroriasConf[19].setCodigoNumerico("CANCELA_ITEM");
		
		// troca vendedor
		teclasAcessroriasConf[42] = new ConfTecla(342);
		// Index 42 is set here among the operation keys, although numerically it follows the
		// decimal-sign entry at 41. The label is TROCA VENDEDOR and the code is VENDA_VENDEDOR.
		teclasAcessroriasConf[42].setRotuloNumerico("TROCA VENDEDOR");
		teclasAcessroriasConf[42].setRotuloAlfaNumerico("TROCA VENDEDOR");
		teclasAcessroriasConf[42].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[42].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[42].setCodigoAlfanumerico("VENDA_VENDEDOR");
		teclasAcessroriasConf[42].setCodigoNumerico("VENDA_VENDEDOR");
		// tecla de pagto de crediario
		teclasAcessroriasConf[84] = new ConfTecla( 333);
		// Index 84, from raw code 333, is set with the operation keys, and its code
		// TECLA_PAGTO_CREDIARIO differs from the payment-group code CREDIARIO at index 29.
		teclasAcessroriasConf[84].setRotuloNumerico("PAGAMENTO CREDIARIO");
		teclasAcessroriasConf[84].setRotuloAlfaNumerico("PAGAMENTO CREDIARIO");
		teclasAcessroriasConf[84].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[84].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[84].setCodigoAlfanumerico("TECLA_PAGTO_CREDIARIO");
		teclasAcessroriasConf[84].setCodigoNumerico("TECLA_PAGTO_CREDIARIO");
		
		// tecla de compra de vale
		teclasAcessroriasConf[85] = new ConfTecla( 334);
		// Index 85, from raw code 334, is finalizing in both modes like the rest of this group.
		teclasAcessroriasConf[85].setRotuloNumerico("COMPRA DE VALE");
		teclasAcessroriasConf[85].setRotuloAlfaNumerico("COMPRA DE VALE");
		teclasAcessroriasConf[85].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[85].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[85].setCodigoAlfanumerico("TECLA_COMPRA_VALE ");
		teclasAcessroriasConf[85].setCodigoNumerico("TECLA_COMPRA_VALE ");
	

		// The payment keys take indices 20 to 30 in one contiguous run.
		System.out.println("Teclas Formas de Recebimento");
		
		//Formas Recebimento
		//Dinheiro
		teclasAcessroriasConf[20] = new ConfTecla( KeyEvent.VK_F1);//F1
		// The payment keys map VK_F1 to VK_F9 onto indices 20 to 28, then VK_F11 and VK_F12 onto
		// 29 and 30. VK_F10 is not assigned to any entry in this method.
		teclasAcessroriasConf[20].setRotuloNumerico("DINHEIRO");
		teclasAcessroriasConf[20].setRotuloAlfaNumerico("DINHEIRO");
		teclasAcessroriasConf[20].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[20].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[20].setCodigoAlfanumerico("DINHEIRO");
		teclasAcessroriasConf[20].setCodigoNumerico("DINHEIRO");

		//CHEQUE
		teclasAcessroriasConf[21] = new ConfTecla( KeyEvent.VK_F2);
		teclasAcessroriasConf[21].setRotuloNumerico("CHEQUE");
		teclasAcessroriasConf[21].setRotuloAlfaNumerico("CHEQUE");
		teclasAcessroriasConf[21].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[21].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[21].setCodigoAlfanumerico("CHEQUE");
		teclasAcessroriasConf[21].setCodigoNumerico("CHEQUE");

		//CHEQUE PRE-DATADO
		teclasAcessroriasConf[22] = new ConfTecla( KeyEvent.VK_F3);
		// The label CH-PRE keeps a hyphen, while the code CHEQUEPRE joins the words with no
		// separator.
		teclasAcessroriasConf[22].setRotuloNumerico("CH-PRE"); 
		teclasAcessroriasConf[22].setRotuloAlfaNumerico("CH-PRE");
		teclasAcessroriasConf[22].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[22].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[22].setCodigoAlfanumerico("CHEQUEPRE");
		teclasAcessroriasConf[22].setCodigoNumerico("CHEQUEPRE");

		//TEF DEBITO
		teclasAcessroriasConf[23] = new ConfTecla( KeyEvent.VK_F4);
		// The label shows only TEF, while the code TEFDEBITO names the debit variant. Index 24
		// shows CARTAO while storing TEFCREDITO.
		teclasAcessroriasConf[23].setRotuloNumerico("TEF");
		teclasAcessroriasConf[23].setRotuloAlfaNumerico("TEF");
		teclasAcessroriasConf[23].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[23].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[23].setCodigoAlfanumerico("TEFDEBITO");
		teclasAcessroriasConf[23].setCodigoNumerico("TEFDEBITO");

		//TEF CREDITO
		teclasAcessroriasConf[24] = new ConfTecla( KeyEvent.VK_F5);
		teclasAcessroriasConf[24].setRotuloNumerico("CARTAO");
		teclasAcessroriasConf[24].setRotuloAlfaNumerico("CARTAO");
		teclasAcessroriasConf[24].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[24].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[24].setCodigoAlfanumerico("TEFCREDITO");
		teclasAcessroriasConf[24].setCodigoNumerico("TEFCREDITO");

		// CARTAO OFFLINE 
		teclasAcessroriasConf[25] = new ConfTecla( KeyEvent.VK_F6);
		// The label CARTAO OFF-LINE is longer than the code CARTAO_OFF.
		teclasAcessroriasConf[25].setRotuloNumerico("CARTAO OFF-LINE");
		teclasAcessroriasConf[25].setRotuloAlfaNumerico("CARTAO OFF-LINE");
		teclasAcessroriasConf[25].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[25].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[25].setCodigoAlfanumerico("CARTAO_OFF");
		teclasAcessroriasConf[25].setCodigoNumerico("CARTAO_OFF");
		
		// TEF PRE
		teclasAcessroriasConf[26] = new ConfTecla( KeyEvent.VK_F7);
		// The label TEF PRE uses a space and the code TEFPRE none.
		teclasAcessroriasConf[26].setRotuloNumerico("TEF PRE");
		teclasAcessroriasConf[26].setRotuloAlfaNumerico("TEF PRE");
		teclasAcessroriasConf[26].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[26].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[26].setCodigoAlfanumerico("TEFPRE");
		teclasAcessroriasConf[26].setCodigoNumerico("TEFPRE");

		// DEVOLUCAO 
		teclasAcessroriasConf[27] = new ConfTecla( KeyEvent.VK_F8);
		// DEVOLUCAO is placed on VK_F8 inside the payment group and is finalizing in both modes
		// like the other payment keys.
		teclasAcessroriasConf[27].setRotuloNumerico("DEVOLUCAO");
		teclasAcessroriasConf[27].setRotuloAlfaNumerico("DEVOLUCAO");
		teclasAcessroriasConf[27].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[27].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[27].setCodigoAlfanumerico("DEVOLUCAO");
		teclasAcessroriasConf[27].setCodigoNumerico("DEVOLUCAO");

		// CONVENIO
		teclasAcessroriasConf[28] = new ConfTecla( KeyEvent.VK_F9);
		teclasAcessroriasConf[28].setRotuloNumerico("CONVENIO");
		teclasAcessroriasConf[28].setRotuloAlfaNumerico("CONVENIO");
		teclasAcessroriasConf[28].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[28].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[28].setCodigoAlfanumerico("CONVENIO");
		teclasAcessroriasConf[28].setCodigoNumerico("CONVENIO");

		//CREDIARIO
		teclasAcessroriasConf[29] = new ConfTecla( KeyEvent.VK_F11);
		// VK_F11 follows VK_F9 at the previous index, so F10 is skipped.
		teclasAcessroriasConf[29].setRotuloNumerico("CREDIARIO"); 
		teclasAcessroriasConf[29].setRotuloAlfaNumerico("CREDIARIO");
		teclasAcessroriasConf[29].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[29].setCodigoAlfanumerico("CREDIARIO");
		teclasAcessroriasConf[29].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[29].setCodigoNumerico("CREDIARIO");

		//VALE
		teclasAcessroriasConf[30] = new ConfTecla( KeyEvent.VK_F12);
		// VALE on VK_F12 is the last payment key, at index 30.
		teclasAcessroriasConf[30].setRotuloNumerico("VALE");
		teclasAcessroriasConf[30].setRotuloAlfaNumerico("VALE");
		teclasAcessroriasConf[30].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[30].setCodigoAlfanumerico("VALE");
		teclasAcessroriasConf[30].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[30].setCodigoNumerico("VALE");
		
		// Both groups that follow, the numeric keypad with the decimal sign and the top-row
		// digits, are non-finalizing in both modes.
		System.out.println("Teclas nao finalizadoras");
		
		//Numericas			
		//8
		teclasAcessroriasConf[31] = new ConfTecla( KeyEvent.VK_NUMPAD8);
		// Keypad digits fill indices 31 to 40 in the order 8, 2, 5, 9, 3, 6, 7, 0, 1, 4. The order
		// only decides the slot, since each entry carries its own VK_NUMPAD key code. The digit
		// itself is used as label and as both codes.
		teclasAcessroriasConf[31].setRotuloNumerico("8");
		teclasAcessroriasConf[31].setRotuloAlfaNumerico("8");
		teclasAcessroriasConf[31].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[31].setCodigoAlfanumerico("8");
		teclasAcessroriasConf[31].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[31].setCodigoNumerico("8");
		//2
		teclasAcessroriasConf[32] = new ConfTecla( KeyEvent.VK_NUMPAD2);
		// VK_NUMPAD2 at index 32 stores the same label and code, 2, as the top-row VK_2 at index
		// 44. Only the key code tells the two apart.
		teclasAcessroriasConf[32].setRotuloNumerico("2");
		teclasAcessroriasConf[32].setRotuloAlfaNumerico("2");
		teclasAcessroriasConf[32].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[32].setCodigoAlfanumerico("2");
		teclasAcessroriasConf[32].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[32].setCodigoNumerico("2");
		//5
		teclasAcessroriasConf[33] = new ConfTecla( KeyEvent.VK_NUMPAD5);
		teclasAcessroriasConf[33].setRotuloNumerico("5");
		teclasAcessroriasConf[33].setRotuloAlfaNumerico("5");
		teclasAcessroriasConf[33].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[33].setCodigoAlfanumerico("5");
		teclasAcessroriasConf[33].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[33].setCodigoNumerico("5");
		//9
		teclasAcessroriasConf[34] = new ConfTecla( KeyEvent.VK_NUMPAD9);
		teclasAcessroriasConf[34].setRotuloNumerico("9");
		teclasAcessroriasConf[34].setRotuloAlfaNumerico("9");
		teclasAcessroriasConf[34].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[34].setCodigoAlfanumerico("9");
		teclasAcessroriasConf[34].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[34].setCodigoNumerico("9");
		//3
		teclasAcessroriasConf[35] = new ConfTecla( KeyEvent.VK_NUMPAD3);
		teclasAcessroriasConf[35].setRotuloNumerico("3");
		teclasAcessroriasConf[35].setRotuloAlfaNumerico("3");
		teclasAcessroriasConf[35].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[35].setCodigoAlfanumerico("3");
		teclasAcessroriasConf[35].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[35].setCodigoNumerico("3");
		//6
		teclasAcessroriasConf[36] = new ConfTecla( KeyEvent.VK_NUMPAD6);
		teclasAcessroriasConf[36].setRotuloNumerico("6");
		teclasAcessroriasConf[36].setRotuloAlfaNumerico("6");
		teclasAcessroriasConf[36].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[36].setCodigoAlfanumerico("6");
		teclasAcessroriasConf[36].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[36].setCodigoNumerico("6");
		//7
		teclasAcessroriasConf[37] = new ConfTecla( KeyEvent.VK_NUMPAD7);
		teclasAcessroriasConf[37].setRotuloNumerico("7");
		teclasAcessroriasConf[37].setRotuloAlfaNumerico("7");
		teclasAcessroriasConf[37].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[37].setCodigoAlfanumerico("7");
		teclasAcessroriasConf[37].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[37].setCodigoNumerico("7");
		//0
		teclasAcessroriasConf[38] = new ConfTecla( KeyEvent.VK_NUMPAD0);
		teclasAcessroriasConf[38].setRotuloNumerico("0");
		teclasAcessroriasConf[38].setRotuloAlfaNumerico("0");
		teclasAcessroriasConf[38].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[38].setCodigoAlfanumerico("0");
		teclasAcessroriasConf[38].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[38].setCodigoNumerico("0");
		//1
		teclasAcessroriasConf[39] = new ConfTecla( KeyEvent.VK_NUMPAD1);
		teclasAcessroriasConf[39].setRotuloNumerico("1");
		teclasAcessroriasConf[39].setRotuloAlfaNumerico("1");
		teclasAcessroriasConf[39].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[39].setCodigoAlfanumerico("1");
		teclasAcessroriasConf[39].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[39].setCodigoNumerico("1");
		//4
		teclasAcessroriasConf[40] = new ConfTecla( KeyEvent.VK_NUMPAD4);
		teclasAcessroriasConf[40].setRotuloNumerico("4");
		teclasAcessroriasConf[40].setRotuloAlfaNumerico("4");
		teclasAcessroriasConf[40].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[40].setCodigoAlfanumerico("4");
		teclasAcessroriasConf[40].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[40].setCodigoNumerico("4");
		//Sinal decimal
		teclasAcessroriasConf[41] = new ConfTecla( KeyEvent.VK_COMMA);
		// The only entry whose two codes differ: the numeric code is the comma character itself,
		// and the alphanumeric code is SDECIMAL. Both labels are a comma and the key code is
		// VK_COMMA.
		teclasAcessroriasConf[41].setRotuloNumerico(",");
		teclasAcessroriasConf[41].setRotuloAlfaNumerico(",");
		teclasAcessroriasConf[41].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[41].setCodigoAlfanumerico("SDECIMAL");
		teclasAcessroriasConf[41].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[41].setCodigoNumerico(",");

		
		// This group fills indices 43 to 83: top-row digits, the skipped slots and then the
		// letters.
		System.out.println("Teclas Alfa");
		//Alfa
		//- | sobe|baixo |Trema|pt & br |Pt |br | Ç		
		teclasAcessroriasConf[43] = new ConfTecla( 45);
		//	2
		teclasAcessroriasConf[44] = new ConfTecla( KeyEvent.VK_2);
		// The top-row digits VK_2 to VK_9, then VK_0 and VK_1, fill indices 44 to 53. Each has the
		// same label and codes as its keypad twin among indices 31 to 40.
		teclasAcessroriasConf[44].setRotuloNumerico("2");
		teclasAcessroriasConf[44].setRotuloAlfaNumerico("2");
		teclasAcessroriasConf[44].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[44].setCodigoAlfanumerico("2");
		teclasAcessroriasConf[44].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[44].setCodigoNumerico("2");
		// 3	
		teclasAcessroriasConf[45] = new ConfTecla( KeyEvent.VK_3);
		teclasAcessroriasConf[45].setRotuloNumerico("3");
		teclasAcessroriasConf[45].setRotuloAlfaNumerico("3");
		teclasAcessroriasConf[45].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[45].setCodigoAlfanumerico("3");
		teclasAcessroriasConf[45].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[45].setCodigoNumerico("3");
		// 4	
		teclasAcessroriasConf[46] = new ConfTecla( KeyEvent.VK_4);
		teclasAcessroriasConf[46].setRotuloNumerico("4");
		teclasAcessroriasConf[46].setRotuloAlfaNumerico("4");
		teclasAcessroriasConf[46].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[46].setCodigoAlfanumerico("4");
		teclasAcessroriasConf[46].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[46].setCodigoNumerico("4");
		// 5	
		teclasAcessroriasConf[47] = new ConfTecla( KeyEvent.VK_5);	
		teclasAcessroriasConf[47].setRotuloNumerico("5");
		teclasAcessroriasConf[47].setRotuloAlfaNumerico("5");
		teclasAcessroriasConf[47].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[47].setCodigoAlfanumerico("5");
		teclasAcessroriasConf[47].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[47].setCodigoNumerico("5");
		// 6	
		teclasAcessroriasConf[48] = new ConfTecla( KeyEvent.VK_6);	
		teclasAcessroriasConf[48].setRotuloNumerico("6");
		teclasAcessroriasConf[48].setRotuloAlfaNumerico("6");
		teclasAcessroriasConf[48].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[48].setCodigoAlfanumerico("6");
		teclasAcessroriasConf[48].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[48].setCodigoNumerico("6");
		// 7	
		teclasAcessroriasConf[49] = new ConfTecla( KeyEvent.VK_7);	
		teclasAcessroriasConf[49].setRotuloNumerico("7");
		teclasAcessroriasConf[49].setRotuloAlfaNumerico("7");
		teclasAcessroriasConf[49].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[49].setCodigoAlfanumerico("7");
		teclasAcessroriasConf[49].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[49].setCodigoNumerico("7");
		// 8	
		teclasAcessroriasConf[50] = new ConfTecla( KeyEvent.VK_8);	
		teclasAcessroriasConf[50].setRotuloNumerico("8");
		teclasAcessroriasConf[50].setRotuloAlfaNumerico("8");
		teclasAcessroriasConf[50].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[50].setCodigoAlfanumerico("8");
		teclasAcessroriasConf[50].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[50].setCodigoNumerico("8");
		// 9	
		teclasAcessroriasConf[51] = new ConfTecla( KeyEvent.VK_9);	
		teclasAcessroriasConf[51].setRotuloNumerico("9");
		teclasAcessroriasConf[51].setRotuloAlfaNumerico("9");
		teclasAcessroriasConf[51].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[51].setCodigoAlfanumerico("9");
		teclasAcessroriasConf[51].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[51].setCodigoNumerico("9");
		//	0	
		teclasAcessroriasConf[52] = new ConfTecla( KeyEvent.VK_0);	
		teclasAcessroriasConf[52].setRotuloNumerico("0");
		teclasAcessroriasConf[52].setRotuloAlfaNumerico("0");
		teclasAcessroriasConf[52].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[52].setCodigoAlfanumerico("0");
		teclasAcessroriasConf[52].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[52].setCodigoNumerico("0");
		//	1	
		teclasAcessroriasConf[53] = new ConfTecla( KeyEvent.VK_1);	
		teclasAcessroriasConf[53].setRotuloNumerico("1");
		teclasAcessroriasConf[53].setRotuloAlfaNumerico("1");
		teclasAcessroriasConf[53].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[53].setCodigoAlfanumerico("1");
		teclasAcessroriasConf[53].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[53].setCodigoNumerico("1");
		//	~ |º   |  ª  | Åå  |  Ãã  |  Õõ |~ |`	
		teclasAcessroriasConf[54] = new ConfTecla( KeyEvent.VK_1);	
		//	~ |^   |  ^  |  ^  |   ^  |   ^|~ |^
		teclasAcessroriasConf[55] = new ConfTecla( KeyEvent.VK_1);	
		//	Þþ	| Þþ | Þþ | Þþ | Þþ |Þ þ |Þþ	
		teclasAcessroriasConf[56] = new ConfTecla( KeyEvent.VK_1);	
		//	Ü ü	| ¨ | ^Õ|  ¨   |   ¨ | ¨ |¨	
		teclasAcessroriasConf[57] = new ConfTecla( KeyEvent.VK_1);	

		//	A	
		teclasAcessroriasConf[58] = new ConfTecla( KeyEvent.VK_A);
		// Letters A to Z take indices 58 to 83 in alphabetical order, each from its KeyEvent
		// constant, non-finalizing, with the letter as label and code. For example, Z sits at 58 +
		// 25 = 83.
		teclasAcessroriasConf[58].setRotuloNumerico("A");
		teclasAcessroriasConf[58].setRotuloAlfaNumerico("A");
		teclasAcessroriasConf[58].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[58].setCodigoAlfanumerico("A");
		teclasAcessroriasConf[58].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[58].setCodigoNumerico("A");
		//	B	
		teclasAcessroriasConf[59] = new ConfTecla( KeyEvent.VK_B);
		teclasAcessroriasConf[59].setRotuloNumerico("B");
		teclasAcessroriasConf[59].setRotuloAlfaNumerico("B");
		teclasAcessroriasConf[59].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[59].setCodigoAlfanumerico("B");
		teclasAcessroriasConf[59].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[59].setCodigoNumerico("B");
		//	C	
		teclasAcessroriasConf[60] = new ConfTecla( KeyEvent.VK_C);
		teclasAcessroriasConf[60].setRotuloNumerico("C");
		teclasAcessroriasConf[60].setRotuloAlfaNumerico("C");
		teclasAcessroriasConf[60].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[60].setCodigoAlfanumerico("C");
		teclasAcessroriasConf[60].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[60].setCodigoNumerico("C");
		//	D	
		teclasAcessroriasConf[61] = new ConfTecla( KeyEvent.VK_D);
		teclasAcessroriasConf[61].setRotuloNumerico("D");
		teclasAcessroriasConf[61].setRotuloAlfaNumerico("D");
		teclasAcessroriasConf[61].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[61].setCodigoAlfanumerico("D");
		teclasAcessroriasConf[61].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[61].setCodigoNumerico("D");
		//	E	
		teclasAcessroriasConf[62] = new ConfTecla( KeyEvent.VK_E);
		teclasAcessroriasConf[62].setRotuloNumerico("E");
		teclasAcessroriasConf[62].setRotuloAlfaNumerico("E");
		teclasAcessroriasConf[62].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[62].setCodigoAlfanumerico("E");
		teclasAcessroriasConf[62].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[62].setCodigoNumerico("E");
		//	F	
		teclasAcessroriasConf[63] = new ConfTecla( KeyEvent.VK_F);	
		teclasAcessroriasConf[63].setRotuloNumerico("F");
		teclasAcessroriasConf[63].setRotuloAlfaNumerico("F");
		teclasAcessroriasConf[63].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[63].setCodigoAlfanumerico("F");
		teclasAcessroriasConf[63].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[63].setCodigoNumerico("F");
		//	G	
		teclasAcessroriasConf[64] = new ConfTecla( KeyEvent.VK_G);	
		teclasAcessroriasConf[64].setRotuloNumerico("G");
		teclasAcessroriasConf[64].setRotuloAlfaNumerico("G");
		teclasAcessroriasConf[64].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[64].setCodigoAlfanumerico("G");
		teclasAcessroriasConf[64].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[64].setCodigoNumerico("G");
		//	H	
		teclasAcessroriasConf[65] = new ConfTecla( KeyEvent.VK_H);	
		teclasAcessroriasConf[65].setRotuloNumerico("H");
		teclasAcessroriasConf[65].setRotuloAlfaNumerico("H");
		teclasAcessroriasConf[65].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[65].setCodigoAlfanumerico("H");
		teclasAcessroriasConf[65].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[65].setCodigoNumerico("H");
		//	I	
		teclasAcessroriasConf[66] = new ConfTecla( KeyEvent.VK_I);	
		teclasAcessroriasConf[66].setRotuloNumerico("I");
		teclasAcessroriasConf[66].setRotuloAlfaNumerico("I");
		teclasAcessroriasConf[66].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[66].setCodigoAlfanumerico("I");
		teclasAcessroriasConf[66].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[66].setCodigoNumerico("I");
		//	J	
		teclasAcessroriasConf[67] = new ConfTecla( KeyEvent.VK_J);	
		teclasAcessroriasConf[67].setRotuloNumerico("J");
		teclasAcessroriasConf[67].setRotuloAlfaNumerico("J");
		teclasAcessroriasConf[67].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[67].setCodigoAlfanumerico("J");
		teclasAcessroriasConf[67].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[67].setCodigoNumerico("J");
		//	K	
		teclasAcessroriasConf[68] = new ConfTecla( KeyEvent.VK_K);	
		teclasAcessroriasConf[68].setRotuloNumerico("K");
		teclasAcessroriasConf[68].setRotuloAlfaNumerico("K");
		teclasAcessroriasConf[68].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[68].setCodigoAlfanumerico("K");
		teclasAcessroriasConf[68].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[68].setCodigoNumerico("K");
		//	L	
		teclasAcessroriasConf[69] = new ConfTecla( KeyEvent.VK_L);	
		teclasAcessroriasConf[69].setRotuloNumerico("L");
		teclasAcessroriasConf[69].setRotuloAlfaNumerico("L");
		teclasAcessroriasConf[69].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[69].setCodigoAlfanumerico("L");
		teclasAcessroriasConf[69].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[69].setCodigoNumerico("L");
		//	M	
		teclasAcessroriasConf[70] = new ConfTecla( KeyEvent.VK_M);	
		teclasAcessroriasConf[70].setRotuloNumerico("M");
		teclasAcessroriasConf[70].setRotuloAlfaNumerico("M");
		teclasAcessroriasConf[70].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[70].setCodigoAlfanumerico("M");
		teclasAcessroriasConf[70].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[70].setCodigoNumerico("M");
		//	N	
		teclasAcessroriasConf[71] = new ConfTecla( KeyEvent.VK_N);	
		teclasAcessroriasConf[71].setRotuloNumerico("N");
		teclasAcessroriasConf[71].setRotuloAlfaNumerico("N");
		teclasAcessroriasConf[71].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[71].setCodigoAlfanumerico("N");
		teclasAcessroriasConf[71].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[71].setCodigoNumerico("N");
		//	O	
		teclasAcessroriasConf[72] = new ConfTecla( KeyEvent.VK_O);	
		teclasAcessroriasConf[72].setRotuloNumerico("O");
		teclasAcessroriasConf[72].setRotuloAlfaNumerico("O");
		teclasAcessroriasConf[72].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[72].setCodigoAlfanumerico("O");
		teclasAcessroriasConf[72].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[72].setCodigoNumerico("O");
		//	P	
		teclasAcessroriasConf[73] = new ConfTecla( KeyEvent.VK_P);	
		teclasAcessroriasConf[73].setRotuloNumerico("P");
		teclasAcessroriasConf[73].setRotuloAlfaNumerico("P");
		teclasAcessroriasConf[73].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[73].setCodigoAlfanumerico("P");
		teclasAcessroriasConf[73].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[73].setCodigoNumerico("P");
		//	Q	
		teclasAcessroriasConf[74] = new ConfTecla( KeyEvent.VK_Q);	
		teclasAcessroriasConf[74].setRotuloNumerico("Q");
		teclasAcessroriasConf[74].setRotuloAlfaNumerico("Q");
		teclasAcessroriasConf[74].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[74].setCodigoAlfanumerico("Q");
		teclasAcessroriasConf[74].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[74].setCodigoNumerico("Q");
		//	R	
		teclasAcessroriasConf[75] = new ConfTecla( KeyEvent.VK_R);	
		teclasAcessroriasConf[75].setRotuloNumerico("R");
		teclasAcessroriasConf[75].setRotuloAlfaNumerico("R");
		teclasAcessroriasConf[75].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[75].setCodigoAlfanumerico("R");
		teclasAcessroriasConf[75].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[75].setCodigoNumerico("R");
		//	S	
		teclasAcessroriasConf[76] = new ConfTecla( KeyEvent.VK_S);	
		teclasAcessroriasConf[76].setRotuloNumerico("S");
		teclasAcessroriasConf[76].setRotuloAlfaNumerico("S");
		teclasAcessroriasConf[76].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[76].setCodigoAlfanumerico("S");
		teclasAcessroriasConf[76].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[76].setCodigoNumerico("S");
		//	T	
		teclasAcessroriasConf[77] = new ConfTecla( KeyEvent.VK_T);	
		teclasAcessroriasConf[77].setRotuloNumerico("T");
		teclasAcessroriasConf[77].setRotuloAlfaNumerico("T");
		teclasAcessroriasConf[77].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[77].setCodigoAlfanumerico("T");
		teclasAcessroriasConf[77].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[77].setCodigoNumerico("T");
		//	U	
		teclasAcessroriasConf[78] = new ConfTecla( KeyEvent.VK_U);	
		teclasAcessroriasConf[78].setRotuloNumerico("U");
		teclasAcessroriasConf[78].setRotuloAlfaNumerico("U");
		teclasAcessroriasConf[78].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[78].setCodigoAlfanumerico("U");
		teclasAcessroriasConf[78].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[78].setCodigoNumerico("U");
		//	V	
		teclasAcessroriasConf[79] = new ConfTecla( KeyEvent.VK_V);	
		teclasAcessroriasConf[79].setRotuloNumerico("V");
		teclasAcessroriasConf[79].setRotuloAlfaNumerico("V");
		teclasAcessroriasConf[79].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[79].setCodigoAlfanumerico("V");
		teclasAcessroriasConf[79].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[79].setCodigoNumerico("V");
		//	W	
		teclasAcessroriasConf[80] = new ConfTecla( KeyEvent.VK_W);	
		teclasAcessroriasConf[80].setRotuloNumerico("W");
		teclasAcessroriasConf[80].setRotuloAlfaNumerico("W");
		teclasAcessroriasConf[80].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[80].setCodigoAlfanumerico("W");
		teclasAcessroriasConf[80].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[80].setCodigoNumerico("W");
		//	X	
		teclasAcessroriasConf[81] = new ConfTecla( KeyEvent.VK_X);	
		// Same code X as the multiplier entry at index 5, which is finalizing and uses VK_RIGHT.
		teclasAcessroriasConf[81].setRotuloNumerico("X");
		teclasAcessroriasConf[81].setRotuloAlfaNumerico("X");
		teclasAcessroriasConf[81].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[81].setCodigoAlfanumerico("X");
		teclasAcessroriasConf[81].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[81].setCodigoNumerico("X");
		//	Y	
		teclasAcessroriasConf[82] = new ConfTecla( KeyEvent.VK_Y);	
		teclasAcessroriasConf[82].setRotuloNumerico("Y");
		teclasAcessroriasConf[82].setRotuloAlfaNumerico("Y");
		teclasAcessroriasConf[82].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[82].setCodigoAlfanumerico("Y");
		teclasAcessroriasConf[82].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[82].setCodigoNumerico("Y");
		//	Z	
		teclasAcessroriasConf[83] = new ConfTecla( KeyEvent.VK_Z);	
		teclasAcessroriasConf[83].setRotuloNumerico("Z");
		teclasAcessroriasConf[83].setRotuloAlfaNumerico("Z");
		teclasAcessroriasConf[83].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[83].setCodigoAlfanumerico("Z");
		teclasAcessroriasConf[83].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[83].setCodigoNumerico("Z");
		//	Limpa
		teclasAcessroriasConf[86] = new ConfTecla( KeyEvent.VK_LEFT);
		// LIMPA sits at index 86, after the letters. Although it is an operation key, it is
		// non-finalizing in both modes, like BS.
		teclasAcessroriasConf[86].setRotuloNumerico("LIMPA");
		teclasAcessroriasConf[86].setRotuloAlfaNumerico("LIMPA");
		teclasAcessroriasConf[86].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[86].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[86].setCodigoAlfanumerico("LIMPA");
		teclasAcessroriasConf[86].setCodigoNumerico("LIMPA");

		// TEF SENFF
		teclasAcessroriasConf[87] = new ConfTecla( 325);
		// Index 87, from raw code 325, is the last slot, so after this block all 88 positions hold
		// an entry. It is finalizing in both modes.
		teclasAcessroriasConf[87].setRotuloNumerico("PAGAMENTO SENFF");
		teclasAcessroriasConf[87].setRotuloAlfaNumerico("PAGAMENTO SENFF");
		teclasAcessroriasConf[87].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[87].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[87].setCodigoAlfanumerico("PAGAMENTO_SENFF");
		teclasAcessroriasConf[87].setCodigoNumerico("PAGAMENTO_SENFF");

		
		// At this point the keys exist only in the local array. Nothing has been written to the
		// cadastro yet.
		System.out.println("Teclas Criadas");
		
		
		// Only ExcecaoP2k is caught here, and it ends the method with a java.lang.Error. Callers
		// that catch Exception do not intercept an Error, and the built confTeclado is not
		// returned in that case.
		try {

			
			// These two calls read the field concentrador directly and discard their results,
			// while the transaction calls go through getConcentrador(). Both run before the
			// transaction is opened.
			concentrador.getCadastroEstadosMacroOperacoes();
			concentrador.getCadastroTecla();
			// Opens the transaction with the argument 6. Every inclui call below runs after this
			// point and before the commit.
			getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);
			System.out.println("Incluindo as teclas");
			// Indices 43 and 54-57 only hold placeholder keys and are not registered
			for(int i=0;i<teclasAcessroriasConf.length;i++){
				// i runs from 0 to 87, so after the five skipped indices, 88 − 5 = 83 entries
				// reach inclui, in index order, not in the order the blocks above set them.
				if ( i!=43 && i!=54 && i!=55 && i!=56 && i!=57)
					try {
						// Any Exception thrown by inclui is caught and dropped without output. One
						// failing key does not stop the remaining ones and does not prevent the
						// commit.
						confTeclado.inclui(teclasAcessroriasConf[i]);
					}	catch (Exception ee){
					}
			}
			// The commit runs once after the loop, whatever happened to individual keys. An
			// ExcecaoP2k from beginTransaction or commitTransaction sends control to the catch
			// below.
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();

		} catch (ExcecaoP2k e) {
			// The Error is built from a message only, without the ExcecaoP2k as its cause, so this
			// printed stack trace is the only record of the original exception.
			e.printStackTrace();
			throw new Error("Erro na inicialização do fluxo de estados");
		}
			
		// Reached whenever no ExcecaoP2k escaped, even if some inclui calls failed silently, so
		// this message does not show that all 83 keys were included.
		System.out.println("Instalei teclas com sucesso !!!");
		// Returns the same ConfTeclado that received the inclui calls. The local array is not kept
		// after the method returns.
		return confTeclado;

	}


}
