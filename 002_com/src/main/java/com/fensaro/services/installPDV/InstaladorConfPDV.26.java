/*
 * Builds a keyboard configuration named TECLADO_PRINCIPAL from a fixed table of 51 keys, then
 * registers each key through that configuration inside one database transaction. The single method
 * first fills an array of ConfTecla. Each key is built from an integer and given a label, a code
 * string and a finalizing flag, for both the numeric and the alphanumeric mode. It then gets the
 * state and key registries from the concentrador, opens a transaction, calls conf.inclui for every
 * key and commits. A key that inclui rejects is printed and skipped, while an ExcecaoP2k from the
 * registry or transaction calls is printed and rethrown as an Error.
 */
package com.fensaro.services.installPDV;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.parametrizacoes.ConfTecla;
import com.fensaro.info.parametrizacoes.ConfTeclado;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoP2k;

/**
 * Holds one dependency and one builder method. Each call creates a new ConfTeclado and runs the
 * whole key table and install transaction again, so calling it twice registers the same keys twice
 * through separate transactions.
 */
public class InstaladorConfPDV {
	/**
	 * Source of the registries used by the install step. It must be set before
	 * getConfTecladoIBMDemoAbras runs, because the method dereferences it directly once all keys
	 * are built.
	 */
	private ConcentradorCadastrosComponente concentrador;
	/**
	 * Configuração de teclado IBM 4694 demo abras.
	 * 
	 * @return ConfTeclado teclado.
	 * @throws ExcecaoErroCAD
	 */
	public final ConfTeclado getConfTecladoIBMDemoAbras() throws ExcecaoErroCAD {
		/**
		 * Criando teclado principal para o sistema.
		 */
		ConfTeclado conf = new ConfTeclado("TECLADO_PRINCIPAL");
		// Driver and layout names are literal strings. Changing the layout here does not change
		// the integers given to each ConfTecla below, which are hard-coded key by key.
		conf.setTeclado("Teclado_JavaPOS");
		conf.setLayout("IBM4694");

		// The size must equal the number of keys filled below, which are indices 0 through 50.
		// Adding a key without growing the array throws ArrayIndexOutOfBoundsException. An
		// unfilled slot would stay null, and the install loop reads each slot's label when
		// reporting a failure.
		ConfTecla[] teclas = new ConfTecla[51];

		// ----------------------------------------------------------------------
		// Criando teclas para teclado padrao
		// ----------------------------------------------------------------------

		// ENTRA - ENTER
		// ----------------------------------------------------------------------
		teclas[0] = new ConfTecla(141);

		// Every key follows the same six-setter pattern: a label pair, a finalizing-flag pair and
		// a code pair. In each key of this table the numeric and alphanumeric variants receive
		// identical values.
		teclas[0].setRotuloNumerico("ENTRA");
		teclas[0].setRotuloAlfaNumerico("ENTRA");
		// True marks the key as finalizing. Only 13 of the 51 keys set false: LIMPA, the eleven
		// digit keys and BS. The other 38 set true.
		teclas[0].setFinalizadoraNumerico(true);
		teclas[0].setFinalizadoraAlfanumerico(true);
		teclas[0].setCodigoAlfanumerico("ENTRA");
		teclas[0].setCodigoNumerico("ENTRA");

		// SAI - ESC
		// ----------------------------------------------------------------------
		teclas[1] = new ConfTecla(27);

		// Both the label and the code are VOLTA, and these strings are what get stored on the key.
		teclas[1].setRotuloNumerico("VOLTA");
		teclas[1].setRotuloAlfaNumerico("VOLTA");
		teclas[1].setFinalizadoraNumerico(true);
		teclas[1].setFinalizadoraAlfanumerico(true);
		teclas[1].setCodigoAlfanumerico("VOLTA");
		teclas[1].setCodigoNumerico("VOLTA");

		// Progress trace on standard output. The same text is printed again after the FZ key, so a
		// full run shows it twice.
		System.out.println("1.2 ponto");
		// TOT - TOTAL
		// ----------------------------------------------------------------------
		teclas[2] = new ConfTecla(139);

		// The integer 139 given to this key is also given to the SUB-TOTAL key at teclas[34].
		teclas[2].setRotuloNumerico("TOTAL");
		teclas[2].setRotuloAlfaNumerico("TOTAL");
		teclas[2].setFinalizadoraNumerico(true);
		teclas[2].setFinalizadoraAlfanumerico(true);
		teclas[2].setCodigoAlfanumerico("TOTAL");
		teclas[2].setCodigoNumerico("TOTAL");

		// DIN - DINHEIRO
		// ----------------------------------------------------------------------
		teclas[3] = new ConfTecla(157);

		teclas[3].setRotuloNumerico("DINHEIRO");
		teclas[3].setRotuloAlfaNumerico("DINHEIRO");
		teclas[3].setFinalizadoraNumerico(true);
		teclas[3].setFinalizadoraAlfanumerico(true);
		teclas[3].setCodigoAlfanumerico("DINHEIRO");
		teclas[3].setCodigoNumerico("DINHEIRO");

		// Progress trace printed between the DINHEIRO and LIMPA keys.
		System.out.println("1.3 ponto");
		// LIM - LIMPA
		// ----------------------------------------------------------------------
		teclas[4] = new ConfTecla(123);

		teclas[4].setRotuloNumerico("LIMPA");
		teclas[4].setRotuloAlfaNumerico("LIMPA");
		// LIMPA is the first non-finalizing key in the table. Both mode flags are false, like the
		// digit keys and BS further down.
		teclas[4].setFinalizadoraNumerico(false);
		teclas[4].setFinalizadoraAlfanumerico(false);
		teclas[4].setCodigoAlfanumerico("LIMPA");
		teclas[4].setCodigoNumerico("LIMPA");

		// X - MULTIPLICA
		// ----------------------------------------------------------------------
		teclas[5] = new ConfTecla(143);

		// Unlike the digit keys, X is marked finalizing in both modes.
		teclas[5].setRotuloNumerico("X");
		teclas[5].setRotuloAlfaNumerico("X");
		teclas[5].setFinalizadoraNumerico(true);
		teclas[5].setFinalizadoraAlfanumerico(true);
		teclas[5].setCodigoAlfanumerico("X");
		teclas[5].setCodigoNumerico("X");

		// FX - FX
		// ----------------------------------------------------------------------
		teclas[6] = new ConfTecla(59);

		teclas[6].setRotuloNumerico("FX");
		teclas[6].setRotuloAlfaNumerico("FX");
		teclas[6].setFinalizadoraNumerico(true);
		teclas[6].setFinalizadoraAlfanumerico(true);
		teclas[6].setCodigoAlfanumerico("FX");
		teclas[6].setCodigoNumerico("FX");

		// FZ - FZ
		// ----------------------------------------------------------------------
		teclas[7] = new ConfTecla(75);

		teclas[7].setRotuloNumerico("FZ");
		teclas[7].setRotuloAlfaNumerico("FZ");
		teclas[7].setFinalizadoraNumerico(true);
		teclas[7].setFinalizadoraAlfanumerico(true);
		teclas[7].setCodigoAlfanumerico("FZ");
		teclas[7].setCodigoNumerico("FZ");

		// Same progress text as the earlier trace, printed after the FZ key is built.
		System.out.println("1.2 ponto");
		// REABERTURA
		// ----------------------------------------------------------------------
		teclas[8] = new ConfTecla(76);

		// Label and code are set independently: the label is the short REAB while the code is the
		// full REABERTURA.
		teclas[8].setRotuloNumerico("REAB");
		teclas[8].setRotuloAlfaNumerico("REAB");
		teclas[8].setFinalizadoraNumerico(true);
		teclas[8].setFinalizadoraAlfanumerico(true);
		teclas[8].setCodigoAlfanumerico("REABERTURA");
		teclas[8].setCodigoNumerico("REABERTURA");

		// FUNCÃO
		// ----------------------------------------------------------------------
		teclas[9] = new ConfTecla(108);

		// The label keeps the accented characters of FUNÇÃO, while the code set two lines below is
		// spelled FUNCAO without accents.
		teclas[9].setRotuloNumerico("FUNÇÃO");
		teclas[9].setRotuloAlfaNumerico("FUNÇÃO");
		teclas[9].setFinalizadoraNumerico(true);
		teclas[9].setFinalizadoraAlfanumerico(true);
		teclas[9].setCodigoAlfanumerico("FUNCAO");
		teclas[9].setCodigoNumerico("FUNCAO");

		// CHEQUE
		// ----------------------------------------------------------------------
		teclas[10] = new ConfTecla(173);

		teclas[10].setRotuloNumerico("CHEQUE");
		teclas[10].setRotuloAlfaNumerico("CHEQUE");
		teclas[10].setFinalizadoraNumerico(true);
		teclas[10].setFinalizadoraAlfanumerico(true);
		teclas[10].setCodigoAlfanumerico("CHEQUE");
		teclas[10].setCodigoNumerico("CHEQUE");

		// CHEQUE PRE DATADO
		// ----------------------------------------------------------------------
		teclas[11] = new ConfTecla(171);

		// Code strings in this table mix styles: joined words (CHEQUEPRE), underscores
		// (SEGURO_PORTATEIS_AVULSO) and spaces (CONSULTA ITEM). Each is passed to its setter
		// exactly as written.
		teclas[11].setRotuloNumerico("CH PRE");
		teclas[11].setRotuloAlfaNumerico("CH PRE");
		teclas[11].setFinalizadoraNumerico(true);
		teclas[11].setFinalizadoraAlfanumerico(true);
		teclas[11].setCodigoAlfanumerico("CHEQUEPRE");
		teclas[11].setCodigoNumerico("CHEQUEPRE");

		// SEGURO PORTATEIS AVULSO
		// ----------------------------------------------------------------------
		teclas[12] = new ConfTecla(155);

		// The label is the full phrase, longer than most labels in the table, while the code uses
		// underscores between the same words.
		teclas[12].setRotuloNumerico("TECLA SEGURO PORTATEIS AVULSO");
		teclas[12].setRotuloAlfaNumerico("TECLA SEGURO PORTATEIS AVULSO");
		teclas[12].setFinalizadoraNumerico(true);
		teclas[12].setFinalizadoraAlfanumerico(true);
		teclas[12].setCodigoAlfanumerico("SEGURO_PORTATEIS_AVULSO");
		teclas[12].setCodigoNumerico("SEGURO_PORTATEIS_AVULSO");

		// CONVENIOS ON-LINE
		// ----------------------------------------------------------------------
		teclas[13] = new ConfTecla(191);

		teclas[13].setRotuloNumerico("CONV");
		teclas[13].setRotuloAlfaNumerico("CONV");
		teclas[13].setFinalizadoraNumerico(true);
		teclas[13].setFinalizadoraAlfanumerico(true);
		teclas[13].setCodigoAlfanumerico("CONVENIO_ON_LINE");
		teclas[13].setCodigoNumerico("CONVENIO_ON_LINE");

		// TROCA DE VENDEDOR
		// ----------------------------------------------------------------------
		teclas[14] = new ConfTecla(79);

		// The label TROCA DE VENDEDOR and the code VENDA_VENDEDOR use different words, so matching
		// by label text would not find this key's code.
		teclas[14].setRotuloNumerico("TROCA DE VENDEDOR");
		teclas[14].setRotuloAlfaNumerico("TROCA DE VENDEDOR");
		teclas[14].setFinalizadoraNumerico(true);
		teclas[14].setFinalizadoraAlfanumerico(true);
		teclas[14].setCodigoAlfanumerico("VENDA_VENDEDOR");
		teclas[14].setCodigoNumerico("VENDA_VENDEDOR");

		// ABERTURA DE GAVETA
		// ----------------------------------------------------------------------
		teclas[15] = new ConfTecla(62);
		// Here the labels follow the constructor without a blank line. The setters are the same
		// six as in every other key.
		teclas[15].setRotuloNumerico("ABERTURA DE GAVETA");
		teclas[15].setRotuloAlfaNumerico("ABERTURA DE GAVETA");
		teclas[15].setFinalizadoraNumerico(true);
		teclas[15].setFinalizadoraAlfanumerico(true);
		teclas[15].setCodigoAlfanumerico("ABERTURA_GAVETA");
		teclas[15].setCodigoNumerico("ABERTURA_GAVETA");

		// CARTAO DE OFF LINE
		// ----------------------------------------------------------------------
		teclas[16] = new ConfTecla(190);

		// The integer 190 given to this key is also given to the DEVOLUCAO key at teclas[50].
		teclas[16].setRotuloNumerico("CARTAO OFF-LINE");
		teclas[16].setRotuloAlfaNumerico("CARTAO OFF-LINE");
		teclas[16].setFinalizadoraNumerico(true);
		teclas[16].setFinalizadoraAlfanumerico(true);
		teclas[16].setCodigoAlfanumerico("CARTAO_OFF");
		teclas[16].setCodigoNumerico("CARTAO_OFF");

		// 8
		// ---------------------------------------------------------
		teclas[17] = new ConfTecla(12);

		// Start of the eleven digit keys at indices 17 to 27, counting "00" as one key. Each uses
		// the digit text as both label and code, with both flags false. The setters come in a
		// different order than in the function keys, but each sets its own property, so the order
		// has no effect.
		teclas[17].setRotuloNumerico("8");
		teclas[17].setRotuloAlfaNumerico("8");
		teclas[17].setFinalizadoraNumerico(false);
		teclas[17].setCodigoAlfanumerico("8");
		teclas[17].setFinalizadoraAlfanumerico(false);
		teclas[17].setCodigoNumerico("8");

		// 2
		// ----------------------------------------------------------------------
		teclas[18] = new ConfTecla(14);

		teclas[18].setRotuloNumerico("2");
		teclas[18].setRotuloAlfaNumerico("2");
		teclas[18].setFinalizadoraNumerico(false);
		teclas[18].setCodigoAlfanumerico("2");
		teclas[18].setFinalizadoraAlfanumerico(false);
		teclas[18].setCodigoNumerico("2");

		// 5
		// ----------------------------------------------------------------------
		teclas[19] = new ConfTecla(15);

		teclas[19].setRotuloNumerico("5");
		teclas[19].setRotuloAlfaNumerico("5");
		teclas[19].setFinalizadoraNumerico(false);
		teclas[19].setCodigoAlfanumerico("5");
		teclas[19].setFinalizadoraAlfanumerico(false);
		teclas[19].setCodigoNumerico("5");

		// 9
		// ----------------------------------------------------------------------
		teclas[20] = new ConfTecla(28);

		teclas[20].setRotuloNumerico("9");
		teclas[20].setRotuloAlfaNumerico("9");
		teclas[20].setFinalizadoraNumerico(false);
		teclas[20].setCodigoAlfanumerico("9");
		teclas[20].setFinalizadoraAlfanumerico(false);
		teclas[20].setCodigoNumerico("9");

		// 00
		// ----------------------------------------------------------------------
		teclas[21] = new ConfTecla(29);

		// "00" is a single key whose label and code are the two-character string, not two presses
		// of the 0 key at teclas[25].
		teclas[21].setRotuloNumerico("00");
		teclas[21].setRotuloAlfaNumerico("00");
		teclas[21].setFinalizadoraNumerico(false);
		teclas[21].setCodigoAlfanumerico("00");
		teclas[21].setFinalizadoraAlfanumerico(false);
		teclas[21].setCodigoNumerico("00");

		// 3
		// ----------------------------------------------------------------------
		teclas[22] = new ConfTecla(30);

		teclas[22].setRotuloNumerico("3");
		teclas[22].setRotuloAlfaNumerico("3");
		teclas[22].setFinalizadoraNumerico(false);
		teclas[22].setCodigoAlfanumerico("3");
		teclas[22].setFinalizadoraAlfanumerico(false);
		teclas[22].setCodigoNumerico("3");

		// 6
		// ----------------------------------------------------------------------
		teclas[23] = new ConfTecla(31);

		teclas[23].setRotuloNumerico("6");
		teclas[23].setRotuloAlfaNumerico("6");
		teclas[23].setFinalizadoraNumerico(false);
		teclas[23].setCodigoAlfanumerico("6");
		teclas[23].setFinalizadoraAlfanumerico(false);
		teclas[23].setCodigoNumerico("6");

		// 7
		// ----------------------------------------------------------------------
		teclas[24] = new ConfTecla(124);

		teclas[24].setRotuloNumerico("7");
		teclas[24].setRotuloAlfaNumerico("7");
		teclas[24].setFinalizadoraNumerico(false);
		teclas[24].setCodigoAlfanumerico("7");
		teclas[24].setFinalizadoraAlfanumerico(false);
		teclas[24].setCodigoNumerico("7");

		// 0
		// ----------------------------------------------------------------------
		teclas[25] = new ConfTecla(125);

		teclas[25].setRotuloNumerico("0");
		teclas[25].setRotuloAlfaNumerico("0");
		teclas[25].setFinalizadoraNumerico(false);
		teclas[25].setCodigoAlfanumerico("0");
		teclas[25].setFinalizadoraAlfanumerico(false);
		teclas[25].setCodigoNumerico("0");

		// 1
		// ----------------------------------------------------------------------
		teclas[26] = new ConfTecla(126);

		teclas[26].setRotuloNumerico("1");
		teclas[26].setRotuloAlfaNumerico("1");
		teclas[26].setFinalizadoraNumerico(false);
		teclas[26].setCodigoAlfanumerico("1");
		teclas[26].setFinalizadoraAlfanumerico(false);
		teclas[26].setCodigoNumerico("1");

		// 4
		// ----------------------------------------------------------------------
		teclas[27] = new ConfTecla(127);

		teclas[27].setRotuloNumerico("4");
		teclas[27].setRotuloAlfaNumerico("4");
		teclas[27].setFinalizadoraNumerico(false);
		teclas[27].setCodigoAlfanumerico("4");
		teclas[27].setFinalizadoraAlfanumerico(false);
		teclas[27].setCodigoNumerico("4");

		// SANGRIA
		// ----------------------------------------------------------------------
		teclas[28] = new ConfTecla(63);

		// SANGRIA is finalizing in both modes, like the other function keys.
		teclas[28].setRotuloNumerico("SANGRIA");
		teclas[28].setRotuloAlfaNumerico("SANGRIA");
		teclas[28].setFinalizadoraNumerico(true);
		teclas[28].setFinalizadoraAlfanumerico(true);
		teclas[28].setCodigoAlfanumerico("SANGRIA");
		teclas[28].setCodigoNumerico("SANGRIA");

		// BS
		// ----------------------------------------------------------------------
		teclas[29] = new ConfTecla(187);

		// BS is the last non-finalizing key in the table. It is the thirteenth with both flags
		// false, after LIMPA and the eleven digits.
		teclas[29].setRotuloNumerico("BS");
		teclas[29].setRotuloAlfaNumerico("BS");
		teclas[29].setFinalizadoraNumerico(false);
		teclas[29].setCodigoAlfanumerico("BS");
		teclas[29].setFinalizadoraAlfanumerico(false);
		teclas[29].setCodigoNumerico("BS");

		// CONSULTA ITEM
		// ----------------------------------------------------------------------
		teclas[30] = new ConfTecla(156);

		// The code CONSULTA ITEM contains a space, unlike the underscore-joined codes used by most
		// of the later keys.
		teclas[30].setRotuloNumerico("CONS ITEM");
		teclas[30].setRotuloAlfaNumerico("CONS ITEM");
		teclas[30].setFinalizadoraNumerico(true);
		teclas[30].setCodigoAlfanumerico("CONSULTA ITEM");
		teclas[30].setFinalizadoraAlfanumerico(true);
		teclas[30].setCodigoNumerico("CONSULTA ITEM");

		// REPETE
		// ----------------------------------------------------------------------
		teclas[31] = new ConfTecla(159);

		teclas[31].setRotuloNumerico("REPETE");
		teclas[31].setRotuloAlfaNumerico("REPETE");
		teclas[31].setFinalizadoraNumerico(true);
		teclas[31].setCodigoAlfanumerico("REPETE");
		teclas[31].setFinalizadoraAlfanumerico(true);
		teclas[31].setCodigoNumerico("REPETE");

		// CARREGA ARQUIVO
		// ----------------------------------------------------------------------
		teclas[32] = new ConfTecla(61);

		teclas[32].setRotuloNumerico("CARGA ARQ");
		teclas[32].setRotuloAlfaNumerico("CARGA ARQ");
		teclas[32].setFinalizadoraNumerico(true);
		teclas[32].setCodigoAlfanumerico("CARREGA_ARQUIVO");
		teclas[32].setFinalizadoraAlfanumerico(true);
		teclas[32].setCodigoNumerico("CARREGA_ARQUIVO");

		// CANCELAR ITEM
		// ----------------------------------------------------------------------
		teclas[33] = new ConfTecla(107);

		teclas[33].setRotuloNumerico("CANC ITEM");
		teclas[33].setRotuloAlfaNumerico("CANC ITEM");
		teclas[33].setFinalizadoraNumerico(true);
		teclas[33].setCodigoAlfanumerico("CANCELA_ITEM");
		teclas[33].setFinalizadoraAlfanumerico(true);
		teclas[33].setCodigoNumerico("CANCELA_ITEM");

		// SUBTOTAL
		// ----------------------------------------------------------------------
		teclas[34] = new ConfTecla(139);

		// Reuses 139 from the TOTAL key at teclas[2], but with a different label (SUB-TOTAL) and
		// code (SUBTOTAL).
		teclas[34].setRotuloNumerico("SUB-TOTAL");
		teclas[34].setRotuloAlfaNumerico("SUB-TOTAL");
		teclas[34].setFinalizadoraNumerico(true);
		teclas[34].setFinalizadoraAlfanumerico(true);
		teclas[34].setCodigoAlfanumerico("SUBTOTAL");
		teclas[34].setCodigoNumerico("SUBTOTAL");

		// CARTAO DE CREDITO
		// ----------------------------------------------------------------------
		teclas[35] = new ConfTecla(172);

		// The label CARTAO is generic, while the code TEFCREDITO is specific; the debit key below
		// pairs the label TEF with TEFDEBITO.
		teclas[35].setRotuloNumerico("CARTAO");
		teclas[35].setRotuloAlfaNumerico("CARTAO");
		teclas[35].setFinalizadoraNumerico(true);
		teclas[35].setFinalizadoraAlfanumerico(true);
		teclas[35].setCodigoAlfanumerico("TEFCREDITO");
		teclas[35].setCodigoNumerico("TEFCREDITO");

		// CARTAO DE DEBITO
		// ----------------------------------------------------------------------
		teclas[36] = new ConfTecla(189);

		teclas[36].setRotuloNumerico("TEF");
		teclas[36].setRotuloAlfaNumerico("TEF");
		teclas[36].setFinalizadoraNumerico(true);
		teclas[36].setFinalizadoraAlfanumerico(true);
		teclas[36].setCodigoAlfanumerico("TEFDEBITO");
		teclas[36].setCodigoNumerico("TEFDEBITO");

		// TECLA FORMA PLANO
		// ----------------------------------------------------------------------
		teclas[37] = new ConfTecla(188);

		teclas[37].setRotuloNumerico("PLANO FORMA");
		teclas[37].setRotuloAlfaNumerico("PLANO FORMA");
		teclas[37].setFinalizadoraNumerico(true);
		teclas[37].setFinalizadoraAlfanumerico(true);
		teclas[37].setCodigoAlfanumerico("TECLA_FORMA_PLANO");
		teclas[37].setCodigoNumerico("TECLA_FORMA_PLANO");

		// TECLA EMITE LEITURA
		// ----------------------------------------------------------------------
		teclas[38] = new ConfTecla(60);

		teclas[38].setRotuloNumerico("EMITE LEITURA");
		teclas[38].setRotuloAlfaNumerico("EMITE LEITURA");
		teclas[38].setFinalizadoraNumerico(true);
		teclas[38].setFinalizadoraAlfanumerico(true);
		teclas[38].setCodigoAlfanumerico("EMITE_LEITURA");
		teclas[38].setCodigoNumerico("EMITE_LEITURA");

		// TECLA PAUSA PDV
		// ----------------------------------------------------------------------
		teclas[39] = new ConfTecla(78);

		teclas[39].setRotuloNumerico("PAUSA PDV");
		teclas[39].setRotuloAlfaNumerico("PAUSA PDV");
		teclas[39].setFinalizadoraNumerico(true);
		teclas[39].setFinalizadoraAlfanumerico(true);
		teclas[39].setCodigoAlfanumerico("PAUSA");
		teclas[39].setCodigoNumerico("PAUSA");

		// TECLA DESCONTO VENDA
		// ----------------------------------------------------------------------
		teclas[40] = new ConfTecla(77);

		teclas[40].setRotuloNumerico("VENDA DESCONTO");
		teclas[40].setRotuloAlfaNumerico("VENDA DESCONTO");
		teclas[40].setFinalizadoraNumerico(true);
		teclas[40].setFinalizadoraAlfanumerico(true);
		teclas[40].setCodigoAlfanumerico("DESCONTO_VENDA");
		teclas[40].setCodigoNumerico("DESCONTO_VENDA");

		// VENDA PRE PEDIDO
		// ----------------------------------------------------------------------
		teclas[41] = new ConfTecla(174);

		// The integer 174, labels, codes and flags of this key are repeated field for field at
		// teclas[46].
		teclas[41].setRotuloNumerico("PRE PEDIDO");
		teclas[41].setRotuloAlfaNumerico("PRE PEDIDO");
		teclas[41].setFinalizadoraNumerico(true);
		teclas[41].setFinalizadoraAlfanumerico(true);
		teclas[41].setCodigoAlfanumerico("PRE_PEDIDO");
		teclas[41].setCodigoNumerico("PRE_PEDIDO");

		// VENDA VENDA SEÇÃO
		// ----------------------------------------------------------------------
		teclas[42] = new ConfTecla(175);

		teclas[42].setRotuloNumerico("VENDA SECAO");
		teclas[42].setRotuloAlfaNumerico("VENDA SECAO");
		teclas[42].setFinalizadoraNumerico(true);
		teclas[42].setFinalizadoraAlfanumerico(true);
		teclas[42].setCodigoAlfanumerico("VENDA SECAO");
		teclas[42].setCodigoNumerico("VENDA SECAO");

		// VENDA RESGATE DE VENDA
		// ----------------------------------------------------------------------
		teclas[43] = new ConfTecla(111);

		teclas[43].setRotuloNumerico("RESGATE DE VENDA");
		teclas[43].setRotuloAlfaNumerico("RESGATE DE VENDA");
		teclas[43].setFinalizadoraNumerico(true);
		teclas[43].setFinalizadoraAlfanumerico(true);
		teclas[43].setCodigoAlfanumerico("TECLA_RESGATE_VENDA");
		teclas[43].setCodigoNumerico("TECLA_RESGATE_VENDA");

		// VENDA RESGATAR PEDIDO
		// ----------------------------------------------------------------------
		teclas[44] = new ConfTecla(158);

		teclas[44].setRotuloNumerico("RESG PEDIDO");
		teclas[44].setRotuloAlfaNumerico("RESG PEDIDO");
		teclas[44].setFinalizadoraNumerico(true);
		teclas[44].setFinalizadoraAlfanumerico(true);
		teclas[44].setCodigoAlfanumerico("RESGATE_PEDIDO");
		teclas[44].setCodigoNumerico("RESGATE_PEDIDO");

		// VENDA PAGAMENTO DE CONTA
		// ----------------------------------------------------------------------
		teclas[45] = new ConfTecla(109);

		teclas[45].setRotuloNumerico("PAGTO CONTA");
		teclas[45].setRotuloAlfaNumerico("PAGTO CONTA");
		teclas[45].setFinalizadoraNumerico(true);
		teclas[45].setFinalizadoraAlfanumerico(true);
		teclas[45].setCodigoAlfanumerico("PAGTO_CONTA");
		teclas[45].setCodigoNumerico("PAGTO_CONTA");

		// VENDA PRE PEDIDO
		// ----------------------------------------------------------------------
		teclas[46] = new ConfTecla(174);

		// Identical to teclas[41]: same integer 174, labels, codes and flags. The install loop
		// calls inclui for both entries.
		teclas[46].setRotuloNumerico("PRE PEDIDO");
		teclas[46].setRotuloAlfaNumerico("PRE PEDIDO");
		teclas[46].setFinalizadoraNumerico(true);
		teclas[46].setFinalizadoraAlfanumerico(true);
		teclas[46].setCodigoAlfanumerico("PRE_PEDIDO");
		teclas[46].setCodigoNumerico("PRE_PEDIDO");

		// VENDA CONSULTA PEDIDOS
		// ----------------------------------------------------------------------
		teclas[47] = new ConfTecla(142);

		teclas[47].setRotuloNumerico("CONSULTA PEDIDOS");
		teclas[47].setRotuloAlfaNumerico("CONSULTA PEDIDOS");
		teclas[47].setFinalizadoraNumerico(true);
		teclas[47].setCodigoAlfanumerico("TECLA_CONSULTA_PEDIDOS");
		teclas[47].setFinalizadoraAlfanumerico(true);
		teclas[47].setCodigoNumerico("TECLA_CONSULTA_PEDIDOS");

		// FINANCIAMENTO
		// ---------------------------------------------------------------------
		teclas[48] = new ConfTecla(140);

		teclas[48].setRotuloNumerico("FINANCIAMENTO");
		teclas[48].setRotuloAlfaNumerico("FINANCIAMENTO");
		teclas[48].setFinalizadoraNumerico(true);
		teclas[48].setFinalizadoraAlfanumerico(true);
		teclas[48].setCodigoAlfanumerico("FINANCIAMENTO");
		teclas[48].setCodigoNumerico("FINANCIAMENTO");

		// CREDITO_DIGITAL
		// ----------------------------------------------------------------------
		teclas[49] = new ConfTecla(110);

		teclas[49].setRotuloNumerico("CREDITO DIGITAL");
		teclas[49].setRotuloAlfaNumerico("CREDITO DIGITAL");
		teclas[49].setFinalizadoraNumerico(true);
		teclas[49].setFinalizadoraAlfanumerico(true);
		teclas[49].setCodigoAlfanumerico("CREDITO_DIGITAL");
		teclas[49].setCodigoNumerico("CREDITO_DIGITAL");

		// DEVOLUCAO
		// ----------------------------------------------------------------------
		teclas[50] = new ConfTecla(190);

		// Reuses 190 from CARTAO OFF-LINE at teclas[16], with its own labels and codes.
		teclas[50].setRotuloNumerico("DEVOLUCAO");
		teclas[50].setRotuloAlfaNumerico("DEVOLUCAO");
		teclas[50].setFinalizadoraNumerico(true);
		teclas[50].setFinalizadoraAlfanumerico(true);
		teclas[50].setCodigoAlfanumerico("DEVOLUCAO");
		teclas[50].setCodigoNumerico("DEVOLUCAO");
		// ----------------------------------------------------------------------

		System.out.println("Teclas Criadas");

		// All key objects are fully built before this block, so a failure here never leaves a
		// half-configured ConfTecla in the array.
		try {
			// These two getters run before the transaction is opened, and their return values are
			// not kept.
			concentrador.getCadastroEstadosMacroOperacoes();
			concentrador.getCadastroTecla();
			// Opens the transaction through getConcentrador() rather than the field directly. The
			// argument 6 is passed as it stands.
			getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);
			System.out.println("Incluindo as teclas");
			// Walks all 51 slots in array order, so keys are offered to inclui in the order they
			// were built above.
			for (int i = 0; i < teclas.length; i++) {
				try {
					// Adds one key to conf. The surrounding catch takes any Exception, so one
					// rejected key cannot stop the loop or skip the commit.
					conf.inclui(teclas[i]);
				} catch (Exception ee) {
					// Reports the index and the alphanumeric label. For example, if the second PRE
					// PEDIDO entry fails, this prints "Tecla[46] nao foi incluida:PRE PEDIDO".
					System.out.println("Tecla[" + i + "] nao foi incluida:"
							+ teclas[i].getRotuloAlfaNumerico());
				}
			}
			// Because the inner catch absorbs each Exception from inclui, the loop always ends
			// normally and the commit runs even when some keys were skipped.
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();

		} catch (ExcecaoP2k e) {
			// Only an ExcecaoP2k raised outside the per-key loop reaches here, from the registry
			// getters, the begin call or the commit.
			e.printStackTrace();
			// Error is unchecked and not a subclass of Exception, so a caller that catches
			// Exception will not catch this failure.
			throw new Error(
					"Erro na inicialização do fluxo de estados");
		}

		// Printed whenever no ExcecaoP2k occurred, including runs where some keys were reported as
		// not included.
		System.out.println("Instalei teclas com sucesso !!!");

		// Returns the same ConfTeclado that inclui was called on, with the driver and layout names
		// set at the start.
		return conf;

	}

}
