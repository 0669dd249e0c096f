/*
 * Builds one keyboard configuration named TECLADO_PRINCIPAL out of 88 ConfTecla entries and
 * returns it. Each entry gets a key code, and then a label, a code string and a finalizing flag,
 * set once for numeric mode and once for alphanumeric mode. The whole array is filled first, in
 * groups that are announced on standard output, and the concentrador field is not touched until
 * every slot is built. Inside a transaction opened through getCadastroBancoOperacoes(), each key
 * goes to ConfTeclado.inclui in index order, and the transaction is committed at the end. An
 * ExcecaoP2k raised in that stage is printed and turned into an Error, so callers get either the
 * keyboard or an unchecked failure.
 */
package com.fensaro.services.installPDV;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.parametrizacoes.ConfTecla;
import com.fensaro.info.parametrizacoes.ConfTeclado;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoP2k;

/**
 * Its only instance state is concentrador. Each call to getConfTecladoABNT2Bompreco creates a new
 * ConfTeclado and new keys, and runs the inclusion and the commit again.
 */
public class InstaladorConfPDV {
	/**
	 * Must hold a non-null component before getConfTecladoABNT2Bompreco runs. The method calls it
	 * directly inside the try block, and a NullPointerException there is not caught by the
	 * ExcecaoP2k handler, so it would leave the method unchecked.
	 */
	private ConcentradorCadastrosComponente concentrador;

	/**
	 * Builds the standard ABNT2 keyboard layout with its keys and registers them
	 * in the keyboard configuration.
	 */
	public final ConfTeclado getConfTecladoABNT2Bompreco() throws ExcecaoErroCAD {
		// The string given to the constructor is the configuration's name. A new ConfTeclado is
		// created on every call and is the object finally returned.
		ConfTeclado confTeclado = new ConfTeclado("TECLADO_PRINCIPAL");
		// The keyboard type and the layout text are plain strings stored on the configuration
		// before any key is created.
		confTeclado.setTeclado("TecladoPC");
		confTeclado.setLayout("Teclado ABNT2");

		// The size must match the highest index filled plus one: indices 0 to 87 give 88.
		// Assigning index 88 without enlarging the array throws ArrayIndexOutOfBoundsException
		// here, outside any try. Enlarging it without filling the new slot passes null to inclui,
		// and whatever that throws is swallowed by the loop's catch.
		ConfTecla tecla[] = new ConfTecla[88];
		// These println calls only mark progress. They split the array into groups: indices 0 to
		// 19 here, 20 to 30 for payment keys, 31 to 43, 44 to 85, and 86 to 87.
		System.out.println("Teclas Padrao");

		// Every key follows the same pattern: the constructor takes an int key code, and six
		// setters give the numeric and alphanumeric label, finalizing flag and code. The two modes
		// are set separately, so a new key needs all six calls. The order of the setters varies
		// from key to key.
		tecla[0] = new ConfTecla(java.awt.event.KeyEvent.VK_ENTER);
		tecla[0].setRotuloNumerico("ENTRA");
		tecla[0].setRotuloAlfaNumerico("ENTRA");
		// ENTRA is flagged as finalizing in both modes, like most of the named function keys in
		// this array.
		tecla[0].setFinalizadoraNumerico(true);
		tecla[0].setFinalizadoraAlfanumerico(true);
		tecla[0].setCodigoAlfanumerico("ENTRA");
		tecla[0].setCodigoNumerico("ENTRA");

		tecla[1] = new ConfTecla(java.awt.event.KeyEvent.VK_ESCAPE);
		tecla[1].setRotuloNumerico("VOLTA");
		tecla[1].setRotuloAlfaNumerico("VOLTA");
		tecla[1].setFinalizadoraNumerico(true);
		tecla[1].setFinalizadoraAlfanumerico(true);
		tecla[1].setCodigoAlfanumerico("VOLTA");
		tecla[1].setCodigoNumerico("VOLTA");

		// Several keys are built from raw integer codes rather than KeyEvent constants. The
		// constructor receives an int either way, because the KeyEvent VK constants are int
		// fields.
		tecla[2] = new ConfTecla(38);
		tecla[2].setRotuloNumerico("TOTAL");
		tecla[2].setRotuloAlfaNumerico("TOTAL");
		tecla[2].setFinalizadoraNumerico(true);
		tecla[2].setFinalizadoraAlfanumerico(true);
		tecla[2].setCodigoAlfanumerico("TOTAL");
		tecla[2].setCodigoNumerico("TOTAL");

		tecla[3] = new ConfTecla(java.awt.event.KeyEvent.VK_BACK_SPACE);
		tecla[3].setRotuloNumerico("BS");
		tecla[3].setRotuloAlfaNumerico("BS");
		// BS is one of only two named keys in the array with both finalizing flags false; LIMPA at
		// index 30 is the other. The digit and letter keys are non-finalizing as well.
		tecla[3].setFinalizadoraNumerico(false);
		tecla[3].setCodigoAlfanumerico("BS");
		tecla[3].setFinalizadoraAlfanumerico(false);
		tecla[3].setCodigoNumerico("BS");

		// The label and the code are independent strings. Here the label "EMITE LEITURA" keeps a
		// space while the code becomes "EMITE_LEITURA".
		tecla[4] = new ConfTecla(332);
		tecla[4].setRotuloNumerico("EMITE LEITURA");
		tecla[4].setRotuloAlfaNumerico("EMITE LEITURA");
		tecla[4].setFinalizadoraNumerico(true);
		tecla[4].setFinalizadoraAlfanumerico(true);
		tecla[4].setCodigoAlfanumerico("EMITE_LEITURA");
		tecla[4].setCodigoNumerico("EMITE_LEITURA");

		tecla[5] = new ConfTecla(39);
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
		// The label is shortened to "REAB" while both codes carry the full "REABERTURA".
		tecla[8].setRotuloNumerico("REAB");
		tecla[8].setRotuloAlfaNumerico("REAB");
		tecla[8].setFinalizadoraNumerico(true);
		tecla[8].setFinalizadoraAlfanumerico(true);
		tecla[8].setCodigoAlfanumerico("REABERTURA");
		tecla[8].setCodigoNumerico("REABERTURA");

		tecla[9] = new ConfTecla(326);
		// The labels contain accented characters, but the codes set just below use the plain ASCII
		// spelling "FUNCAO".
		tecla[9].setRotuloNumerico("FUNÇÃO");
		tecla[9].setRotuloAlfaNumerico("FUNÇÃO");
		tecla[9].setFinalizadoraNumerico(true);
		tecla[9].setFinalizadoraAlfanumerico(true);
		tecla[9].setCodigoAlfanumerico("FUNCAO");
		tecla[9].setCodigoNumerico("FUNCAO");

		tecla[10] = new ConfTecla(323);
		tecla[10].setRotuloNumerico("CONS ITEM");
		tecla[10].setRotuloAlfaNumerico("CONS ITEM");
		tecla[10].setFinalizadoraNumerico(true);
		// Not every code uses underscores. "CONSULTA ITEM" and, at index 29, "VENDA SECAO" keep a
		// space.
		tecla[10].setCodigoAlfanumerico("CONSULTA ITEM");
		tecla[10].setFinalizadoraAlfanumerico(true);
		tecla[10].setCodigoNumerico("CONSULTA ITEM");

		tecla[11] = new ConfTecla(40);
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

		tecla[14] = new ConfTecla(38);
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

		tecla[19] = new ConfTecla(331);
		tecla[19].setRotuloNumerico("CANCELA VENDA");
		tecla[19].setRotuloAlfaNumerico("CANCELA VENDA");
		tecla[19].setFinalizadoraNumerico(true);
		tecla[19].setFinalizadoraAlfanumerico(true);
		tecla[19].setCodigoAlfanumerico("CANCELA_ITEM");
		tecla[19].setCodigoNumerico("CANCELA_ITEM");

		// Second group, indices 20 to 30. Function keys F1 to F9 fill indices 20 to 28 in order,
		// followed by two keys built from raw codes.
		System.out.println("Teclas Formas de Recebimento");
		tecla[20] = new ConfTecla(java.awt.event.KeyEvent.VK_F1);
		tecla[20].setRotuloNumerico("DINHEIRO");
		tecla[20].setRotuloAlfaNumerico("DINHEIRO");
		tecla[20].setFinalizadoraNumerico(true);
		tecla[20].setFinalizadoraAlfanumerico(true);
		tecla[20].setCodigoAlfanumerico("DINHEIRO");
		tecla[20].setCodigoNumerico("DINHEIRO");

		tecla[21] = new ConfTecla(java.awt.event.KeyEvent.VK_F2);
		tecla[21].setRotuloNumerico("CHEQUE");
		tecla[21].setRotuloAlfaNumerico("CHEQUE");
		tecla[21].setFinalizadoraNumerico(true);
		tecla[21].setFinalizadoraAlfanumerico(true);
		tecla[21].setCodigoAlfanumerico("CHEQUE");
		tecla[21].setCodigoNumerico("CHEQUE");

		tecla[22] = new ConfTecla(java.awt.event.KeyEvent.VK_F3);
		tecla[22].setRotuloNumerico("CH-PRE");
		tecla[22].setRotuloAlfaNumerico("CH-PRE");
		tecla[22].setFinalizadoraNumerico(true);
		tecla[22].setFinalizadoraAlfanumerico(true);
		tecla[22].setCodigoAlfanumerico("CHEQUEPRE");
		tecla[22].setCodigoNumerico("CHEQUEPRE");

		tecla[23] = new ConfTecla(java.awt.event.KeyEvent.VK_F4);
		tecla[23].setRotuloNumerico("TEF");
		tecla[23].setRotuloAlfaNumerico("TEF");
		tecla[23].setFinalizadoraNumerico(true);
		tecla[23].setFinalizadoraAlfanumerico(true);
		tecla[23].setCodigoAlfanumerico("TEFDEBITO");
		tecla[23].setCodigoNumerico("TEFDEBITO");

		tecla[24] = new ConfTecla(java.awt.event.KeyEvent.VK_F5);
		tecla[24].setRotuloNumerico("CARTAO");
		tecla[24].setRotuloAlfaNumerico("CARTAO");
		tecla[24].setFinalizadoraNumerico(true);
		tecla[24].setFinalizadoraAlfanumerico(true);
		tecla[24].setCodigoAlfanumerico("TEFCREDITO");
		// The label shown is "CARTAO", but the code stored for both modes is "TEFCREDITO". Index
		// 23 similarly pairs the label "TEF" with "TEFDEBITO".
		tecla[24].setCodigoNumerico("TEFCREDITO");

		tecla[25] = new ConfTecla(java.awt.event.KeyEvent.VK_F6);
		tecla[25].setRotuloNumerico("CARTAO OFF-LINE");
		tecla[25].setRotuloAlfaNumerico("CARTAO OFF-LINE");
		tecla[25].setFinalizadoraNumerico(true);
		tecla[25].setFinalizadoraAlfanumerico(true);
		tecla[25].setCodigoAlfanumerico("CARTAO_OFF");
		tecla[25].setCodigoNumerico("CARTAO_OFF");

		tecla[26] = new ConfTecla(java.awt.event.KeyEvent.VK_F7);
		tecla[26].setRotuloNumerico("TEF PRE");
		tecla[26].setRotuloAlfaNumerico("TEF PRE");
		tecla[26].setFinalizadoraNumerico(true);
		tecla[26].setFinalizadoraAlfanumerico(true);
		tecla[26].setCodigoAlfanumerico("TEFPRE");
		tecla[26].setCodigoNumerico("TEFPRE");

		tecla[27] = new ConfTecla(java.awt.event.KeyEvent.VK_F8);
		tecla[27].setRotuloNumerico("DEVOLUCAO");
		tecla[27].setRotuloAlfaNumerico("DEVOLUCAO");
		tecla[27].setFinalizadoraNumerico(true);
		tecla[27].setFinalizadoraAlfanumerico(true);
		tecla[27].setCodigoAlfanumerico("DEVOLUCAO");
		tecla[27].setCodigoNumerico("DEVOLUCAO");

		tecla[28] = new ConfTecla(java.awt.event.KeyEvent.VK_F9);
		tecla[28].setRotuloNumerico("CONVENIO");
		tecla[28].setRotuloAlfaNumerico("CONVENIO");
		tecla[28].setFinalizadoraNumerico(true);
		tecla[28].setFinalizadoraAlfanumerico(true);
		tecla[28].setCodigoAlfanumerico("CONVENIO");
		tecla[28].setCodigoNumerico("CONVENIO");

		tecla[29] = new ConfTecla(342);
		tecla[29].setRotuloNumerico("VENDA SECAO");
		tecla[29].setRotuloAlfaNumerico("VENDA SECAO");
		tecla[29].setFinalizadoraNumerico(true);
		tecla[29].setFinalizadoraAlfanumerico(true);
		tecla[29].setCodigoAlfanumerico("VENDA SECAO");
		tecla[29].setCodigoNumerico("VENDA SECAO");

		// LIMPA sits in the payment group but is flagged non-finalizing in both modes, unlike the
		// other keys printed under that heading.
		tecla[30] = new ConfTecla(37);
		tecla[30].setRotuloNumerico("LIMPA");
		tecla[30].setRotuloAlfaNumerico("LIMPA");
		tecla[30].setFinalizadoraNumerico(false);
		tecla[30].setFinalizadoraAlfanumerico(false);
		tecla[30].setCodigoAlfanumerico("LIMPA");
		tecla[30].setCodigoNumerico("LIMPA");

		// Third group. The numeric keypad digits fill indices 31 to 40 in the order 8, 2, 5, 9, 3,
		// 6, 7, 0, 1, 4, and inclui receives them in that same order.
		System.out.println("Teclas nao finalizadoras");

		// numericas
		tecla[31] = new ConfTecla(java.awt.event.KeyEvent.VK_NUMPAD8);
		tecla[31].setRotuloNumerico("8");
		tecla[31].setRotuloAlfaNumerico("8");
		tecla[31].setFinalizadoraNumerico(false);
		tecla[31].setCodigoAlfanumerico("8");
		tecla[31].setFinalizadoraAlfanumerico(false);
		tecla[31].setCodigoNumerico("8");

		tecla[32] = new ConfTecla(java.awt.event.KeyEvent.VK_NUMPAD2);
		tecla[32].setRotuloNumerico("2");
		tecla[32].setRotuloAlfaNumerico("2");
		tecla[32].setFinalizadoraNumerico(false);
		tecla[32].setCodigoAlfanumerico("2");
		tecla[32].setFinalizadoraAlfanumerico(false);
		tecla[32].setCodigoNumerico("2");

		tecla[33] = new ConfTecla(java.awt.event.KeyEvent.VK_NUMPAD5);
		tecla[33].setRotuloNumerico("5");
		tecla[33].setRotuloAlfaNumerico("5");
		tecla[33].setFinalizadoraNumerico(false);
		tecla[33].setCodigoAlfanumerico("5");
		tecla[33].setFinalizadoraAlfanumerico(false);
		tecla[33].setCodigoNumerico("5");

		tecla[34] = new ConfTecla(java.awt.event.KeyEvent.VK_NUMPAD9);
		tecla[34].setRotuloNumerico("9");
		tecla[34].setRotuloAlfaNumerico("9");
		tecla[34].setFinalizadoraNumerico(false);
		tecla[34].setCodigoAlfanumerico("9");
		tecla[34].setFinalizadoraAlfanumerico(false);
		tecla[34].setCodigoNumerico("9");

		tecla[35] = new ConfTecla(java.awt.event.KeyEvent.VK_NUMPAD3);
		tecla[35].setRotuloNumerico("3");
		tecla[35].setRotuloAlfaNumerico("3");
		tecla[35].setFinalizadoraNumerico(false);
		tecla[35].setCodigoAlfanumerico("3");
		tecla[35].setFinalizadoraAlfanumerico(false);
		tecla[35].setCodigoNumerico("3");

		tecla[36] = new ConfTecla(java.awt.event.KeyEvent.VK_NUMPAD6);
		tecla[36].setRotuloNumerico("6");
		tecla[36].setRotuloAlfaNumerico("6");
		tecla[36].setFinalizadoraNumerico(false);
		tecla[36].setCodigoAlfanumerico("6");
		tecla[36].setFinalizadoraAlfanumerico(false);
		tecla[36].setCodigoNumerico("6");

		tecla[37] = new ConfTecla(java.awt.event.KeyEvent.VK_NUMPAD7);
		tecla[37].setRotuloNumerico("7");
		tecla[37].setRotuloAlfaNumerico("7");
		tecla[37].setFinalizadoraNumerico(false);
		tecla[37].setCodigoAlfanumerico("7");
		tecla[37].setFinalizadoraAlfanumerico(false);
		tecla[37].setCodigoNumerico("7");

		tecla[38] = new ConfTecla(java.awt.event.KeyEvent.VK_NUMPAD0);
		tecla[38].setRotuloNumerico("0");
		tecla[38].setRotuloAlfaNumerico("0");
		tecla[38].setFinalizadoraNumerico(false);
		tecla[38].setCodigoAlfanumerico("0");
		tecla[38].setFinalizadoraAlfanumerico(false);
		tecla[38].setCodigoNumerico("0");

		tecla[39] = new ConfTecla(java.awt.event.KeyEvent.VK_NUMPAD1);
		tecla[39].setRotuloNumerico("1");
		tecla[39].setRotuloAlfaNumerico("1");
		tecla[39].setFinalizadoraNumerico(false);
		tecla[39].setCodigoAlfanumerico("1");
		tecla[39].setFinalizadoraAlfanumerico(false);
		tecla[39].setCodigoNumerico("1");

		tecla[40] = new ConfTecla(java.awt.event.KeyEvent.VK_NUMPAD4);
		tecla[40].setRotuloNumerico("4");
		tecla[40].setRotuloAlfaNumerico("4");
		tecla[40].setFinalizadoraNumerico(false);
		tecla[40].setCodigoAlfanumerico("4");
		tecla[40].setFinalizadoraAlfanumerico(false);
		tecla[40].setCodigoNumerico("4");

		// The comma key is the only entry whose two codes differ. Its numeric code is "," and its
		// alphanumeric code is "SDECIMAL", while both labels are ",".
		tecla[41] = new ConfTecla(java.awt.event.KeyEvent.VK_COMMA);
		tecla[41].setRotuloNumerico(",");
		tecla[41].setRotuloAlfaNumerico(",");
		tecla[41].setFinalizadoraNumerico(false);
		tecla[41].setCodigoAlfanumerico("SDECIMAL");
		tecla[41].setFinalizadoraAlfanumerico(false);
		tecla[41].setCodigoNumerico(",");

		// Indices 42 and 43 are finalizing keys placed after the keypad digits, though they are
		// printed before the "Teclas Alfa" marker.
		tecla[42] = new ConfTecla(334);
		tecla[42].setRotuloNumerico("TROCA VENDEDOR");
		tecla[42].setRotuloAlfaNumerico("TROCA VENDEDOR");
		tecla[42].setFinalizadoraNumerico(true);
		tecla[42].setFinalizadoraAlfanumerico(true);
		tecla[42].setCodigoAlfanumerico("VENDA_VENDEDOR");
		tecla[42].setCodigoNumerico("VENDA_VENDEDOR");

		tecla[43] = new ConfTecla(325);
		tecla[43].setRotuloNumerico("RESGATE DE VENDA");
		tecla[43].setRotuloAlfaNumerico("RESGATE DE VENDA");
		tecla[43].setFinalizadoraNumerico(true);
		tecla[43].setFinalizadoraAlfanumerico(true);
		tecla[43].setCodigoAlfanumerico("TECLA_RESGATE_VENDA");
		tecla[43].setCodigoNumerico("TECLA_RESGATE_VENDA");

		// alfa
		System.out.println("Teclas Alfa");
		// The top-row digits VK_0 to VK_9 at indices 44 to 53 get the same labels and codes as the
		// keypad digits at 31 to 40. A given digit code can therefore come from either key.
		tecla[44] = new ConfTecla(java.awt.event.KeyEvent.VK_2);
		tecla[44].setRotuloNumerico("2");
		tecla[44].setRotuloAlfaNumerico("2");
		tecla[44].setFinalizadoraNumerico(false);
		tecla[44].setCodigoAlfanumerico("2");
		tecla[44].setFinalizadoraAlfanumerico(false);
		tecla[44].setCodigoNumerico("2");

		tecla[45] = new ConfTecla(java.awt.event.KeyEvent.VK_3);
		tecla[45].setRotuloNumerico("3");
		tecla[45].setRotuloAlfaNumerico("3");
		tecla[45].setFinalizadoraNumerico(false);
		tecla[45].setCodigoAlfanumerico("3");
		tecla[45].setFinalizadoraAlfanumerico(false);
		tecla[45].setCodigoNumerico("3");

		tecla[46] = new ConfTecla(java.awt.event.KeyEvent.VK_4);
		tecla[46].setRotuloNumerico("4");
		tecla[46].setRotuloAlfaNumerico("4");
		tecla[46].setFinalizadoraNumerico(false);
		tecla[46].setCodigoAlfanumerico("4");
		tecla[46].setFinalizadoraAlfanumerico(false);
		tecla[46].setCodigoNumerico("4");

		tecla[47] = new ConfTecla(java.awt.event.KeyEvent.VK_5);
		tecla[47].setRotuloNumerico("5");
		tecla[47].setRotuloAlfaNumerico("5");
		tecla[47].setFinalizadoraNumerico(false);
		tecla[47].setCodigoAlfanumerico("5");
		tecla[47].setFinalizadoraAlfanumerico(false);
		tecla[47].setCodigoNumerico("5");

		tecla[48] = new ConfTecla(java.awt.event.KeyEvent.VK_6);
		tecla[48].setRotuloNumerico("6");
		tecla[48].setRotuloAlfaNumerico("6");
		tecla[48].setFinalizadoraNumerico(false);
		tecla[48].setCodigoAlfanumerico("6");
		tecla[48].setFinalizadoraAlfanumerico(false);
		tecla[48].setCodigoNumerico("6");

		tecla[49] = new ConfTecla(java.awt.event.KeyEvent.VK_7);
		tecla[49].setRotuloNumerico("7");
		tecla[49].setRotuloAlfaNumerico("7");
		tecla[49].setFinalizadoraNumerico(false);
		tecla[49].setCodigoAlfanumerico("7");
		tecla[49].setFinalizadoraAlfanumerico(false);
		tecla[49].setCodigoNumerico("7");

		tecla[50] = new ConfTecla(java.awt.event.KeyEvent.VK_8);
		tecla[50].setRotuloNumerico("8");
		tecla[50].setRotuloAlfaNumerico("8");
		tecla[50].setFinalizadoraNumerico(false);
		tecla[50].setCodigoAlfanumerico("8");
		tecla[50].setFinalizadoraAlfanumerico(false);
		tecla[50].setCodigoNumerico("8");

		tecla[51] = new ConfTecla(java.awt.event.KeyEvent.VK_9);
		tecla[51].setRotuloNumerico("9");
		tecla[51].setRotuloAlfaNumerico("9");
		tecla[51].setFinalizadoraNumerico(false);
		tecla[51].setCodigoAlfanumerico("9");
		tecla[51].setFinalizadoraAlfanumerico(false);
		tecla[51].setCodigoNumerico("9");

		tecla[52] = new ConfTecla(java.awt.event.KeyEvent.VK_0);
		tecla[52].setRotuloNumerico("0");
		tecla[52].setRotuloAlfaNumerico("0");
		tecla[52].setFinalizadoraNumerico(false);
		tecla[52].setCodigoAlfanumerico("0");
		tecla[52].setFinalizadoraAlfanumerico(false);
		tecla[52].setCodigoNumerico("0");

		tecla[53] = new ConfTecla(java.awt.event.KeyEvent.VK_1);
		tecla[53].setRotuloNumerico("1");
		tecla[53].setRotuloAlfaNumerico("1");
		tecla[53].setFinalizadoraNumerico(false);
		tecla[53].setCodigoAlfanumerico("1");
		tecla[53].setFinalizadoraAlfanumerico(false);
		tecla[53].setCodigoNumerico("1");

		// Indices 54 and 55 are finalizing keys placed between the top-row digits and the letters.
		tecla[54] = new ConfTecla(329);
		tecla[54].setRotuloNumerico("CONSULTA PEDIDOS");
		tecla[54].setRotuloAlfaNumerico("CONSULTA PEDIDOS");
		tecla[54].setFinalizadoraNumerico(true);
		tecla[54].setCodigoAlfanumerico("TECLA_CONSULTA_PEDIDOS");
		tecla[54].setFinalizadoraAlfanumerico(true);
		tecla[54].setCodigoNumerico("TECLA_CONSULTA_PEDIDOS");

		tecla[55] = new ConfTecla(335);
		tecla[55].setRotuloNumerico("RESG PEDIDO");
		tecla[55].setRotuloAlfaNumerico("RESG PEDIDO");
		tecla[55].setFinalizadoraNumerico(true);
		tecla[55].setFinalizadoraAlfanumerico(true);
		tecla[55].setCodigoAlfanumerico("RESGATE_PEDIDO");
		tecla[55].setCodigoNumerico("RESGATE_PEDIDO");

		// Letters A to Z fill indices 56 to 81, 26 keys in alphabetical order. Each has its label
		// and code equal to the letter and is non-finalizing in both modes.
		tecla[56] = new ConfTecla(java.awt.event.KeyEvent.VK_A);
		tecla[56].setRotuloNumerico("A");
		tecla[56].setRotuloAlfaNumerico("A");
		tecla[56].setFinalizadoraNumerico(false);
		tecla[56].setCodigoAlfanumerico("A");
		tecla[56].setFinalizadoraAlfanumerico(false);
		tecla[56].setCodigoNumerico("A");

		tecla[57] = new ConfTecla(java.awt.event.KeyEvent.VK_B);
		tecla[57].setRotuloNumerico("B");
		tecla[57].setRotuloAlfaNumerico("B");
		tecla[57].setFinalizadoraNumerico(false);
		tecla[57].setCodigoAlfanumerico("B");
		tecla[57].setFinalizadoraAlfanumerico(false);
		tecla[57].setCodigoNumerico("B");

		tecla[58] = new ConfTecla(java.awt.event.KeyEvent.VK_C);
		tecla[58].setRotuloNumerico("C");
		tecla[58].setRotuloAlfaNumerico("C");
		tecla[58].setFinalizadoraNumerico(false);
		tecla[58].setCodigoAlfanumerico("C");
		tecla[58].setFinalizadoraAlfanumerico(false);
		tecla[58].setCodigoNumerico("C");

		tecla[59] = new ConfTecla(java.awt.event.KeyEvent.VK_D);
		tecla[59].setRotuloNumerico("D");
		tecla[59].setRotuloAlfaNumerico("D");
		tecla[59].setFinalizadoraNumerico(false);
		tecla[59].setCodigoAlfanumerico("D");
		tecla[59].setFinalizadoraAlfanumerico(false);
		tecla[59].setCodigoNumerico("D");

		tecla[60] = new ConfTecla(java.awt.event.KeyEvent.VK_E);
		tecla[60].setRotuloNumerico("E");
		tecla[60].setRotuloAlfaNumerico("E");
		tecla[60].setFinalizadoraNumerico(false);
		tecla[60].setCodigoAlfanumerico("E");
		tecla[60].setFinalizadoraAlfanumerico(false);
		tecla[60].setCodigoNumerico("E");

		tecla[61] = new ConfTecla(java.awt.event.KeyEvent.VK_F);
		tecla[61].setRotuloNumerico("F");
		tecla[61].setRotuloAlfaNumerico("F");
		tecla[61].setFinalizadoraNumerico(false);
		tecla[61].setCodigoAlfanumerico("F");
		tecla[61].setFinalizadoraAlfanumerico(false);
		tecla[61].setCodigoNumerico("F");

		tecla[62] = new ConfTecla(java.awt.event.KeyEvent.VK_G);
		tecla[62].setRotuloNumerico("G");
		tecla[62].setRotuloAlfaNumerico("G");
		tecla[62].setFinalizadoraNumerico(false);
		tecla[62].setCodigoAlfanumerico("G");
		tecla[62].setFinalizadoraAlfanumerico(false);
		tecla[62].setCodigoNumerico("G");

		tecla[63] = new ConfTecla(java.awt.event.KeyEvent.VK_H);
		tecla[63].setRotuloNumerico("H");
		tecla[63].setRotuloAlfaNumerico("H");
		tecla[63].setFinalizadoraNumerico(false);
		tecla[63].setCodigoAlfanumerico("H");
		tecla[63].setFinalizadoraAlfanumerico(false);
		tecla[63].setCodigoNumerico("H");

		tecla[64] = new ConfTecla(java.awt.event.KeyEvent.VK_I);
		tecla[64].setRotuloNumerico("I");
		tecla[64].setRotuloAlfaNumerico("I");
		tecla[64].setFinalizadoraNumerico(false);
		tecla[64].setCodigoAlfanumerico("I");
		tecla[64].setFinalizadoraAlfanumerico(false);
		tecla[64].setCodigoNumerico("I");

		tecla[65] = new ConfTecla(java.awt.event.KeyEvent.VK_J);
		tecla[65].setRotuloNumerico("J");
		tecla[65].setRotuloAlfaNumerico("J");
		tecla[65].setFinalizadoraNumerico(false);
		tecla[65].setCodigoAlfanumerico("J");
		tecla[65].setFinalizadoraAlfanumerico(false);
		tecla[65].setCodigoNumerico("J");

		tecla[66] = new ConfTecla(java.awt.event.KeyEvent.VK_K);
		tecla[66].setRotuloNumerico("K");
		tecla[66].setRotuloAlfaNumerico("K");
		tecla[66].setFinalizadoraNumerico(false);
		tecla[66].setCodigoAlfanumerico("K");
		tecla[66].setFinalizadoraAlfanumerico(false);
		tecla[66].setCodigoNumerico("K");

		tecla[67] = new ConfTecla(java.awt.event.KeyEvent.VK_L);
		tecla[67].setRotuloNumerico("L");
		tecla[67].setRotuloAlfaNumerico("L");
		tecla[67].setFinalizadoraNumerico(false);
		tecla[67].setCodigoAlfanumerico("L");
		tecla[67].setFinalizadoraAlfanumerico(false);
		tecla[67].setCodigoNumerico("L");

		tecla[68] = new ConfTecla(java.awt.event.KeyEvent.VK_M);
		tecla[68].setRotuloNumerico("M");
		tecla[68].setRotuloAlfaNumerico("M");
		tecla[68].setFinalizadoraNumerico(false);
		tecla[68].setCodigoAlfanumerico("M");
		tecla[68].setFinalizadoraAlfanumerico(false);
		tecla[68].setCodigoNumerico("M");

		tecla[69] = new ConfTecla(java.awt.event.KeyEvent.VK_N);
		tecla[69].setRotuloNumerico("N");
		tecla[69].setRotuloAlfaNumerico("N");
		tecla[69].setFinalizadoraNumerico(false);
		tecla[69].setCodigoAlfanumerico("N");
		tecla[69].setFinalizadoraAlfanumerico(false);
		tecla[69].setCodigoNumerico("N");

		tecla[70] = new ConfTecla(java.awt.event.KeyEvent.VK_O);
		tecla[70].setRotuloNumerico("O");
		tecla[70].setRotuloAlfaNumerico("O");
		tecla[70].setFinalizadoraNumerico(false);
		tecla[70].setCodigoAlfanumerico("O");
		tecla[70].setFinalizadoraAlfanumerico(false);
		tecla[70].setCodigoNumerico("O");

		tecla[71] = new ConfTecla(java.awt.event.KeyEvent.VK_P);
		tecla[71].setRotuloNumerico("P");
		tecla[71].setRotuloAlfaNumerico("P");
		tecla[71].setFinalizadoraNumerico(false);
		tecla[71].setCodigoAlfanumerico("P");
		tecla[71].setFinalizadoraAlfanumerico(false);
		tecla[71].setCodigoNumerico("P");

		tecla[72] = new ConfTecla(java.awt.event.KeyEvent.VK_Q);
		tecla[72].setRotuloNumerico("Q");
		tecla[72].setRotuloAlfaNumerico("Q");
		tecla[72].setFinalizadoraNumerico(false);
		tecla[72].setCodigoAlfanumerico("Q");
		tecla[72].setFinalizadoraAlfanumerico(false);
		tecla[72].setCodigoNumerico("Q");

		tecla[73] = new ConfTecla(java.awt.event.KeyEvent.VK_R);
		tecla[73].setRotuloNumerico("R");
		tecla[73].setRotuloAlfaNumerico("R");
		tecla[73].setFinalizadoraNumerico(false);
		tecla[73].setCodigoAlfanumerico("R");
		tecla[73].setFinalizadoraAlfanumerico(false);
		tecla[73].setCodigoNumerico("R");

		tecla[74] = new ConfTecla(java.awt.event.KeyEvent.VK_S);
		tecla[74].setRotuloNumerico("S");
		tecla[74].setRotuloAlfaNumerico("S");
		tecla[74].setFinalizadoraNumerico(false);
		tecla[74].setCodigoAlfanumerico("S");
		tecla[74].setFinalizadoraAlfanumerico(false);
		tecla[74].setCodigoNumerico("S");

		tecla[75] = new ConfTecla(java.awt.event.KeyEvent.VK_T);
		tecla[75].setRotuloNumerico("T");
		tecla[75].setRotuloAlfaNumerico("T");
		tecla[75].setFinalizadoraNumerico(false);
		tecla[75].setCodigoAlfanumerico("T");
		tecla[75].setFinalizadoraAlfanumerico(false);
		tecla[75].setCodigoNumerico("T");

		tecla[76] = new ConfTecla(java.awt.event.KeyEvent.VK_U);
		tecla[76].setRotuloNumerico("U");
		tecla[76].setRotuloAlfaNumerico("U");
		tecla[76].setFinalizadoraNumerico(false);
		tecla[76].setCodigoAlfanumerico("U");
		tecla[76].setFinalizadoraAlfanumerico(false);
		tecla[76].setCodigoNumerico("U");

		tecla[77] = new ConfTecla(java.awt.event.KeyEvent.VK_V);
		tecla[77].setRotuloNumerico("V");
		tecla[77].setRotuloAlfaNumerico("V");
		tecla[77].setFinalizadoraNumerico(false);
		tecla[77].setCodigoAlfanumerico("V");
		tecla[77].setFinalizadoraAlfanumerico(false);
		tecla[77].setCodigoNumerico("V");

		tecla[78] = new ConfTecla(java.awt.event.KeyEvent.VK_W);
		tecla[78].setRotuloNumerico("W");
		tecla[78].setRotuloAlfaNumerico("W");
		tecla[78].setFinalizadoraNumerico(false);
		tecla[78].setCodigoAlfanumerico("W");
		tecla[78].setFinalizadoraAlfanumerico(false);
		tecla[78].setCodigoNumerico("W");

		// The code "X" is also given to tecla[5], which is built from a raw key code and is
		// flagged finalizing in both modes.
		tecla[79] = new ConfTecla(java.awt.event.KeyEvent.VK_X);
		tecla[79].setRotuloNumerico("X");
		tecla[79].setRotuloAlfaNumerico("X");
		tecla[79].setFinalizadoraNumerico(false);
		tecla[79].setCodigoAlfanumerico("X");
		tecla[79].setFinalizadoraAlfanumerico(false);
		tecla[79].setCodigoNumerico("X");

		tecla[80] = new ConfTecla(java.awt.event.KeyEvent.VK_Y);
		tecla[80].setRotuloNumerico("Y");
		tecla[80].setRotuloAlfaNumerico("Y");
		tecla[80].setFinalizadoraNumerico(false);
		tecla[80].setCodigoAlfanumerico("Y");
		tecla[80].setFinalizadoraAlfanumerico(false);
		tecla[80].setCodigoNumerico("Y");

		tecla[81] = new ConfTecla(java.awt.event.KeyEvent.VK_Z);
		tecla[81].setRotuloNumerico("Z");
		tecla[81].setRotuloAlfaNumerico("Z");
		tecla[81].setFinalizadoraNumerico(false);
		tecla[81].setCodigoAlfanumerico("Z");
		tecla[81].setFinalizadoraAlfanumerico(false);
		tecla[81].setCodigoNumerico("Z");

		// F11 is flagged finalizing in numeric mode and non-finalizing in alphanumeric mode. It is
		// the only key whose two flags differ.
		tecla[82] = new ConfTecla(java.awt.event.KeyEvent.VK_F11);
		tecla[82].setRotuloNumerico("CONVENIO ON LINE");
		tecla[82].setRotuloAlfaNumerico("CONVENIO ON LINE");
		tecla[82].setFinalizadoraNumerico(true);
		tecla[82].setCodigoAlfanumerico("CONVENIO_ON_LINE");
		tecla[82].setFinalizadoraAlfanumerico(false);
		tecla[82].setCodigoNumerico("CONVENIO_ON_LINE");

		// F12 uses the same label-to-code pattern as F11, with spaces turned into underscores, and
		// is finalizing in both modes.
		tecla[83] = new ConfTecla(java.awt.event.KeyEvent.VK_F12);
		tecla[83].setRotuloNumerico("TICKET ON LINE");
		tecla[83].setRotuloAlfaNumerico("TICKET ON LINE");
		tecla[83].setFinalizadoraNumerico(true);
		tecla[83].setFinalizadoraAlfanumerico(true);
		tecla[83].setCodigoAlfanumerico("TICKET_ON_LINE");
		tecla[83].setCodigoNumerico("TICKET_ON_LINE");

		// Indices 84 and 85 are built from raw key codes and are finalizing in both modes.
		tecla[84] = new ConfTecla(345);
		tecla[84].setRotuloNumerico("CREDITO DIGITAL");
		tecla[84].setRotuloAlfaNumerico("CREDITO DIGITAL");
		tecla[84].setFinalizadoraNumerico(true);
		tecla[84].setFinalizadoraAlfanumerico(true);
		tecla[84].setCodigoAlfanumerico("CREDITO_DIGITAL");
		tecla[84].setCodigoNumerico("CREDITO_DIGITAL");

		tecla[85] = new ConfTecla(340);
		tecla[85].setRotuloNumerico("PAGAMENTO CONTA");
		tecla[85].setRotuloAlfaNumerico("PAGAMENTO CONTA");
		tecla[85].setFinalizadoraNumerico(true);
		tecla[85].setFinalizadoraAlfanumerico(true);
		tecla[85].setCodigoAlfanumerico("PAGTO_CONTA");
		tecla[85].setCodigoNumerico("PAGTO_CONTA");

		// Another progress marker, printed before the last two keys, at indices 86 and 87.
		System.out.println("1.3 ponto");
		tecla[86] = new ConfTecla(330);
		tecla[86].setRotuloNumerico("PRESTACAO DE CONTAS");
		tecla[86].setRotuloAlfaNumerico("PRESTACAO DE CONTAS");
		tecla[86].setFinalizadoraNumerico(true);
		tecla[86].setFinalizadoraAlfanumerico(true);
		tecla[86].setCodigoAlfanumerico("PRESTACAO_CONTAS");
		tecla[86].setCodigoNumerico("PRESTACAO_CONTAS");

		tecla[87] = new ConfTecla(328);
		tecla[87].setRotuloNumerico("HABILITACAO SERVICOS");
		tecla[87].setRotuloAlfaNumerico("HABILITACAO SERVICOS");
		tecla[87].setFinalizadoraNumerico(true);
		tecla[87].setFinalizadoraAlfanumerico(true);
		tecla[87].setCodigoAlfanumerico("HABILITACAO_SERVICOS");
		tecla[87].setCodigoNumerico("HABILITACAO_SERVICOS");

		// At this point all 88 slots hold a configured key, but nothing has been added to
		// confTeclado yet.
		System.out.println("Teclas Criadas");

		// The try covers the registry lookups, the transaction begin, the inclusion loop and the
		// commit. An ExcecaoP2k from any of these goes to the handler below. Other runtime
		// exceptions, such as one from a null concentrador, pass through uncaught.
		try {
			// The return value is discarded. The call is made before the transaction is opened.
			concentrador.getCadastroEstadosMacroOperacoes();

			// The return value is discarded here too. This call also comes before
			// beginTransaction.
			concentrador.getCadastroTecla();
			// The transaction is opened through getConcentrador() rather than through the field
			// directly, and the argument 6 is passed as is.
			getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);
			// instalando teclas..
			System.out.println("Incluindo as teclas");
			// The loop runs from index 0 to tecla.length - 1, so the keys are included in exactly
			// the order they were laid out in the array.
			for (int i = 0; i < tecla.length; i++) {
				try {
					// The inner catch takes any Exception, which includes ExcecaoP2k. A failure
					// inside inclui therefore never reaches the outer handler, is discarded
					// without logging, and leaves that key out of the returned keyboard.
					confTeclado.inclui(tecla[i]);
				} catch (Exception ee) {
					// falha em uma tecla nao interrompe a inclusao das demais
				}
			}
			// The commit is reached whenever the lookups and beginTransaction did not throw, no
			// matter how many keys inclui rejected, even all 88. An ExcecaoP2k from the commit
			// itself goes to the handler.
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();
		} catch (ExcecaoP2k e) {
			// The stack trace goes to standard error before the exception is replaced. This
			// printout is the only place where its details survive.
			e.printStackTrace();
			// Error is unchecked, so it needs no throws clause. The caught exception is not passed
			// as its cause, so callers see only this message.
			throw new Error("Erro na inicialização do fluxo de estados");
		}
		// This is printed only when no ExcecaoP2k escaped the try, and it is printed even if some
		// keys were skipped by the inner catch.
		System.out.println("Instalei teclas com sucesso !!!");
		// Returns the ConfTeclado created at the start, holding whichever keys inclui accepted.
		return confTeclado;
	}

}
