/*
 * Builds the ABNT2 keyboard configuration for the financial cashier and returns it. One method
 * fills a fixed 91-slot ConfTecla array, giving each key a constructor number, a label and a code
 * for the numeric and alphanumeric modes, and a finalizadora flag per mode. It then reaches the
 * cadastros through the concentrador field, opens a transaction, creates the EstadoPDV objects,
 * adds every key except slot 29 to the keyboard and commits. Failures are handled at two levels: a
 * failing key inclusion is swallowed per key, while an ExcecaoP2k anywhere in the transactional
 * block is turned into an Error.
 */
package com.fensaro.services.installPDV;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.ConfTecla;
import com.fensaro.info.parametrizacoes.ConfTeclado;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

/**
 * Holds the concentrador through which the installation reaches its cadastros, and builds the
 * financial cashier's keyboard from fixed key definitions.
 */
public class InstaladorConfPDV {

	/**
	 * Source of the cadastro objects. It is read directly and also through getConcentrador(), so
	 * it must be non-null before the keyboard is built. Otherwise the first call inside the try
	 * throws NullPointerException, which the ExcecaoP2k handler does not catch.
	 */
	private ConcentradorCadastrosComponente concentrador;


	/**
	 * Monta o teclado ABNT2 do caixa financeiro com suas teclas, cria os estados
	 * do PDV e inclui as teclas no teclado.
	 */
	public final ConfTeclado getConfTecladoABNT2CaixaFinanceiro() throws ExcecaoErroCAD {
		// This is the object returned at the end. Keys are added to it only in the inclusion loop
		// inside the transaction, so until then it carries just its name, device and layout.
		ConfTeclado confTeclado = new ConfTeclado("TECLADO_PRINCIPAL");
		confTeclado.setTeclado("TecladoPC");
		confTeclado.setLayout("Teclado ABNT2");

		// The size has to equal the number of keys assigned below, which fill slots 0 to 90. The
		// inclusion loop walks tecla.length, so an unassigned slot would reach inclui as null. A
		// key written at index 91 or above throws ArrayIndexOutOfBoundsException at its
		// assignment.
		ConfTecla     tecla[] = new ConfTecla[91];

		// These numbered markers go only to standard output, and nothing in the method reads them
		// back.
		System.out.println("1 ponto");

		// Every key follows this pattern: a constructor number, then a label and a code for both
		// the numeric and the alphanumeric mode, plus one finalizadora flag per mode. ENTRA, like
		// the other named operation keys, sets both flags to true.
		tecla[0] = new ConfTecla(10);
		tecla[0].setRotuloNumerico	    ( "ENTRA" );
		tecla[0].setRotuloAlfaNumerico  ( "ENTRA");
		tecla[0].setFinalizadoraNumerico    ( true );
		tecla[0].setFinalizadoraAlfanumerico( true );
		tecla[0].setCodigoAlfanumerico  ( "ENTRA" );
		tecla[0].setCodigoNumerico      ( "ENTRA" );

		System.out.println("1.1 ponto");

		// This key is set up the same way as ENTRA, with the same string as label and code in both
		// modes.
		tecla[1] = new ConfTecla(27);
		tecla[1].setRotuloNumerico	    ( "VOLTA" );
		tecla[1].setRotuloAlfaNumerico  ( "VOLTA");
		tecla[1].setFinalizadoraNumerico    ( true );
		tecla[1].setFinalizadoraAlfanumerico( true );
		tecla[1].setCodigoAlfanumerico  ( "VOLTA" );
		tecla[1].setCodigoNumerico      ( "VOLTA" );

		System.out.println("1.2 ponto");

		tecla[2] = new ConfTecla(38);
		tecla[2].setRotuloNumerico	    ( "TOTAL" );
		tecla[2].setRotuloAlfaNumerico  ( "TOTAL");
		tecla[2].setFinalizadoraNumerico    ( true );
		tecla[2].setFinalizadoraAlfanumerico( true );
		tecla[2].setCodigoAlfanumerico  ( "TOTAL" );
		tecla[2].setCodigoNumerico      ( "TOTAL" );

		// DINHEIRO opens the payment keys, which include CHEQUE, CH-PRE, CARTAO OFF-LINE, VOUCHER
		// and BOLETO. Each of them sets both finalizadora flags to true.
		tecla[3] = new ConfTecla(112);
		tecla[3].setRotuloNumerico	    ( "DINHEIRO" );
		tecla[3].setRotuloAlfaNumerico  ( "DINHEIRO");
		tecla[3].setFinalizadoraNumerico    ( true );
		tecla[3].setFinalizadoraAlfanumerico( true );
		tecla[3].setCodigoAlfanumerico  ( "DINHEIRO" );
		tecla[3].setCodigoNumerico      ( "DINHEIRO" );

		System.out.println("1.3 ponto");

		// LIMPA is the first key with both finalizadora flags false. The same setting is used
		// later for every digit, letter, the comma and BS.
		tecla[4] = new ConfTecla(37);
		tecla[4].setRotuloNumerico	    ( "LIMPA" );
		tecla[4].setRotuloAlfaNumerico  ( "LIMPA");
		tecla[4].setFinalizadoraNumerico    ( false );
		tecla[4].setFinalizadoraAlfanumerico( false );
		tecla[4].setCodigoAlfanumerico  ( "LIMPA" );
		tecla[4].setCodigoNumerico      ( "LIMPA" );

		tecla[5] = new ConfTecla(39);
		tecla[5].setRotuloNumerico	    ( "X" );
		tecla[5].setRotuloAlfaNumerico  ( "X");
		tecla[5].setFinalizadoraNumerico    ( true );
		tecla[5].setFinalizadoraAlfanumerico( true );
		tecla[5].setCodigoAlfanumerico  ( "X" );
		tecla[5].setCodigoNumerico      ( "X" );

		// From here on, many operation keys take constructor numbers above 255, such as 344, 346
		// and 321. The digit and letter keys stay within 48 to 105.
		tecla[6] = new ConfTecla(344);
		tecla[6].setRotuloNumerico	    ( "FX" );
		tecla[6].setRotuloAlfaNumerico  ( "FX");
		tecla[6].setFinalizadoraNumerico    ( true );
		tecla[6].setFinalizadoraAlfanumerico( true );
		tecla[6].setCodigoAlfanumerico  ( "FX" );
		tecla[6].setCodigoNumerico      ( "FX" );

		tecla[7] = new ConfTecla(346);
		tecla[7].setRotuloNumerico	    ( "FZ" );
		tecla[7].setRotuloAlfaNumerico  ( "FZ");
		tecla[7].setFinalizadoraNumerico    ( true );
		tecla[7].setFinalizadoraAlfanumerico( true );
		tecla[7].setCodigoAlfanumerico  ( "FZ" );
		tecla[7].setCodigoNumerico      ( "FZ" );
		System.out.println("1.2 ponto");


		// The label and the code differ here: REAB is shown, but both codes carry REABERTURA.
		// Anything that matches on the code must therefore use the long form.
		tecla[8] = new ConfTecla(321);
		tecla[8].setRotuloNumerico	    ( "REAB" );
		tecla[8].setRotuloAlfaNumerico  ( "REAB");
		tecla[8].setFinalizadoraNumerico    ( true );
		tecla[8].setFinalizadoraAlfanumerico( true );
		tecla[8].setCodigoAlfanumerico  ( "REABERTURA" );
		tecla[8].setCodigoNumerico      ( "REABERTURA" );

		// The label keeps the accented FUNÇÃO, while both codes use the unaccented FUNCAO.
		tecla[9] = new ConfTecla(326);
		tecla[9].setRotuloNumerico	    ( "FUNÇÃO" );
		tecla[9].setRotuloAlfaNumerico  ( "FUNÇÃO");
		tecla[9].setFinalizadoraNumerico    ( true );
		tecla[9].setFinalizadoraAlfanumerico( true );
		tecla[9].setCodigoAlfanumerico  ( "FUNCAO" );
		tecla[9].setCodigoNumerico      ( "FUNCAO" );

		tecla[10] = new ConfTecla(113);
		tecla[10].setRotuloNumerico	    ( "CHEQUE" );
		tecla[10].setRotuloAlfaNumerico  ( "CHEQUE");
		tecla[10].setFinalizadoraNumerico    ( true );
		tecla[10].setFinalizadoraAlfanumerico( true );
		tecla[10].setCodigoAlfanumerico  ( "CHEQUE" );
		tecla[10].setCodigoNumerico      ( "CHEQUE" );

		// The label is CH-PRE with a hyphen, while the codes are written together as CHEQUEPRE.
		tecla[11] = new ConfTecla(114);
		tecla[11].setRotuloNumerico	    ( "CH-PRE" );
		tecla[11].setRotuloAlfaNumerico  ( "CH-PRE");
		tecla[11].setFinalizadoraNumerico    ( true );
		tecla[11].setFinalizadoraAlfanumerico( true );
		tecla[11].setCodigoAlfanumerico  ( "CHEQUEPRE" );
		tecla[11].setCodigoNumerico      ( "CHEQUEPRE" );


		// Its codes are CARTAO_OFF, which is not the CARTOFF code given to tecla[88] further down,
		// so the two keys carry different codes.
		tecla[12] = new ConfTecla(117);
		tecla[12].setRotuloNumerico	    ( "CARTAO OFF-LINE" );
		tecla[12].setRotuloAlfaNumerico  ( "CARTAO OFF-LINE");
		tecla[12].setFinalizadoraNumerico    ( true );
		tecla[12].setFinalizadoraAlfanumerico( true );
		tecla[12].setCodigoAlfanumerico  ( "CARTAO_OFF" );
		tecla[12].setCodigoNumerico      ( "CARTAO_OFF" );

		tecla[13] = new ConfTecla(118);
		tecla[13].setRotuloNumerico	    ( "PROMOCIONAL" );
		tecla[13].setRotuloAlfaNumerico  ( "PROMOCIONAL");
		tecla[13].setFinalizadoraNumerico    ( true );
		tecla[13].setFinalizadoraAlfanumerico( true );
		tecla[13].setCodigoAlfanumerico  ( "PROMOCIONAL" );
		tecla[13].setCodigoNumerico      ( "PROMOCIONAL" );


		tecla[14] = new ConfTecla(119);
		tecla[14].setRotuloNumerico	    ( "TROCA" );
		tecla[14].setRotuloAlfaNumerico  ( "TROCA");
		tecla[14].setFinalizadoraNumerico    ( true );
		tecla[14].setFinalizadoraAlfanumerico( true );
		tecla[14].setCodigoAlfanumerico  ( "TROCA" );
		tecla[14].setCodigoNumerico      ( "TROCA" );

		tecla[15] = new ConfTecla(123);
		tecla[15].setRotuloNumerico	    ( "VOUCHER" );
		tecla[15].setRotuloAlfaNumerico  ( "VOUCHER");
		tecla[15].setFinalizadoraNumerico    ( true );
		tecla[15].setFinalizadoraAlfanumerico( true );
		tecla[15].setCodigoAlfanumerico  ( "VOUCHER" );
		tecla[15].setCodigoNumerico      ( "VOUCHER" );

		tecla[16] = new ConfTecla(122);
		tecla[16].setRotuloNumerico	    ( "BOLETO" );
		tecla[16].setRotuloAlfaNumerico  ( "BOLETO");
		tecla[16].setFinalizadoraNumerico    ( true );
		tecla[16].setFinalizadoraAlfanumerico( true );
		tecla[16].setCodigoAlfanumerico  ( "BOLETO" );
		tecla[16].setCodigoNumerico      ( "BOLETO" );



		// Slots 17 to 26 hold the digits with constructor numbers 96 plus the digit, for example
		// 104 for "8" and 96 for "0". They are assigned out of digit order, but the number always
		// follows that sum. For these keys the finalizadora setters are called between the code
		// setters, while in the operation keys they come after the labels.
		tecla[17] = new ConfTecla(104);
		tecla[17].setRotuloNumerico	    ( "8" );
		tecla[17].setRotuloAlfaNumerico  ( "8");
		tecla[17].setFinalizadoraNumerico    ( false );
		tecla[17].setCodigoAlfanumerico  ( "8" );
		tecla[17].setFinalizadoraAlfanumerico( false );
		tecla[17].setCodigoNumerico      ( "8" );

		tecla[18] = new ConfTecla(98);
		tecla[18].setRotuloNumerico	    ( "2" );
		tecla[18].setRotuloAlfaNumerico  ( "2");
		tecla[18].setFinalizadoraNumerico    ( false );
		tecla[18].setCodigoAlfanumerico  ( "2" );
		tecla[18].setFinalizadoraAlfanumerico( false );
		tecla[18].setCodigoNumerico      ( "2" );

		tecla[19] = new ConfTecla(101);
		tecla[19].setRotuloNumerico	    ( "5" );
		tecla[19].setRotuloAlfaNumerico  ( "5");
		tecla[19].setFinalizadoraNumerico    ( false );
		tecla[19].setCodigoAlfanumerico  ( "5" );
		tecla[19].setFinalizadoraAlfanumerico( false );
		tecla[19].setCodigoNumerico      ( "5" );

		tecla[20] = new ConfTecla(105);
		tecla[20].setRotuloNumerico	    ( "9" );
		tecla[20].setRotuloAlfaNumerico  ( "9");
		tecla[20].setFinalizadoraNumerico    ( false );
		tecla[20].setCodigoAlfanumerico  ( "9" );
		tecla[20].setFinalizadoraAlfanumerico( false );
		tecla[20].setCodigoNumerico      ( "9" );

		tecla[21] = new ConfTecla(99);
		tecla[21].setRotuloNumerico	    ( "3" );
		tecla[21].setRotuloAlfaNumerico  ( "3");
		tecla[21].setFinalizadoraNumerico    ( false );
		tecla[21].setCodigoAlfanumerico  ( "3" );
		tecla[21].setFinalizadoraAlfanumerico( false );
		tecla[21].setCodigoNumerico      ( "3" );

		tecla[22] = new ConfTecla(102);
		tecla[22].setRotuloNumerico	    ( "6" );
		tecla[22].setRotuloAlfaNumerico  ( "6");
		tecla[22].setFinalizadoraNumerico    ( false );
		tecla[22].setCodigoAlfanumerico  ( "6" );
		tecla[22].setFinalizadoraAlfanumerico( false );
		tecla[22].setCodigoNumerico      ( "6" );

		tecla[23] = new ConfTecla(103);
		tecla[23].setRotuloNumerico	    ( "7" );
		tecla[23].setRotuloAlfaNumerico  ( "7");
		tecla[23].setFinalizadoraNumerico    ( false );
		tecla[23].setCodigoAlfanumerico  ( "7" );
		tecla[23].setFinalizadoraAlfanumerico( false );
		tecla[23].setCodigoNumerico      ( "7" );

		tecla[24] = new ConfTecla(96);
		tecla[24].setRotuloNumerico	    ( "0" );
		tecla[24].setRotuloAlfaNumerico  ( "0");
		tecla[24].setFinalizadoraNumerico    ( false );
		tecla[24].setCodigoAlfanumerico  ( "0" );
		tecla[24].setFinalizadoraAlfanumerico( false );
		tecla[24].setCodigoNumerico      ( "0" );

		tecla[25] = new ConfTecla(97);
		tecla[25].setRotuloNumerico	    ( "1" );
		tecla[25].setRotuloAlfaNumerico  ( "1");
		tecla[25].setFinalizadoraNumerico    ( false );
		tecla[25].setCodigoAlfanumerico  ( "1" );
		tecla[25].setFinalizadoraAlfanumerico( false );
		tecla[25].setCodigoNumerico      ( "1" );

		tecla[26] = new ConfTecla(100);
		tecla[26].setRotuloNumerico	    ( "4" );
		tecla[26].setRotuloAlfaNumerico  ( "4");
		tecla[26].setFinalizadoraNumerico    ( false );
		tecla[26].setCodigoAlfanumerico  ( "4" );
		tecla[26].setFinalizadoraAlfanumerico( false );
		tecla[26].setCodigoNumerico      ( "4" );

		// This is the only key whose two codes differ. The alphanumeric mode gets SDECIMAL, while
		// the numeric mode gets the comma itself, although both labels show ",".
		tecla[27] = new ConfTecla(44);
		tecla[27].setRotuloNumerico	    ( "," );
		tecla[27].setRotuloAlfaNumerico  ( ",");
		tecla[27].setFinalizadoraNumerico    ( false );
		tecla[27].setCodigoAlfanumerico  ( "SDECIMAL" );
		tecla[27].setFinalizadoraAlfanumerico( false );
		tecla[27].setCodigoNumerico      ( "," );

		// BS is non-finalizadora in both modes, like the digits, and it is the last key before the
		// unlabelled slot 29.
		tecla[28] = new ConfTecla(8);
		tecla[28].setRotuloNumerico	    ( "BS" );
		tecla[28].setRotuloAlfaNumerico  ( "BS");
		tecla[28].setFinalizadoraNumerico    ( false );
		tecla[28].setCodigoAlfanumerico  ( "BS" );
		tecla[28].setFinalizadoraAlfanumerico( false );
		tecla[28].setCodigoNumerico      ( "BS" );
		//Criada sem rotulos; nao e incluida no teclado (ver o laco abaixo)
		tecla[29] = new ConfTecla(76);

		// The code contains a space rather than an underscore, as does VENDA SECAO in tecla[43].
		// The code strings are passed exactly as written.
		tecla[30] = new ConfTecla(323);
		tecla[30].setRotuloNumerico	    ( "CONS ITEM" );
		tecla[30].setRotuloAlfaNumerico  ( "CONS ITEM");
		tecla[30].setFinalizadoraNumerico    ( true);
		tecla[30].setCodigoAlfanumerico  ( "CONSULTA ITEM" );
		tecla[30].setFinalizadoraAlfanumerico( true);
		tecla[30].setCodigoNumerico      ( "CONSULTA ITEM" );

		// REPETE sets both finalizadora flags to true and keeps the same string for its label and
		// both codes.
		tecla[31] = new ConfTecla(40);
		tecla[31].setRotuloNumerico	    ( "REPETE" );
		tecla[31].setRotuloAlfaNumerico  ( "REPETE");
		tecla[31].setFinalizadoraNumerico    ( true);
		tecla[31].setCodigoAlfanumerico  ( "REPETE" );
		tecla[31].setFinalizadoraAlfanumerico( true);
		tecla[31].setCodigoNumerico      ( "REPETE" );

		// The label is abbreviated as CARGA ARQ, while the codes spell out CARREGA_ARQUIVO.
		tecla[32] = new ConfTecla(322);
		tecla[32].setRotuloNumerico	    ( "CARGA ARQ" );
		tecla[32].setRotuloAlfaNumerico  ( "CARGA ARQ");
		tecla[32].setFinalizadoraNumerico    ( true );
		tecla[32].setCodigoAlfanumerico  ( "CARREGA_ARQUIVO" );
		tecla[32].setFinalizadoraAlfanumerico( true );
		tecla[32].setCodigoNumerico      ( "CARREGA_ARQUIVO" );


		// ANTECIPADO uses the same string as label and code in both modes, with both finalizadora
		// flags true.
		tecla[33] = new ConfTecla(120);
		tecla[33].setRotuloNumerico	    ( "ANTECIPADO" );
		tecla[33].setRotuloAlfaNumerico  ( "ANTECIPADO");
		tecla[33].setFinalizadoraNumerico    ( true);
		tecla[33].setCodigoAlfanumerico  ( "ANTECIPADO" );
		tecla[33].setFinalizadoraAlfanumerico( true);
		tecla[33].setCodigoNumerico      ( "ANTECIPADO" );

		// The hyphen appears only in the label. The codes are SUBTOTAL, the same string as the
		// SUBTOTAL state name created inside the transaction.
		tecla[34] = new ConfTecla(38);
		tecla[34].setRotuloNumerico	    ( "SUB-TOTAL" );
		tecla[34].setRotuloAlfaNumerico  ( "SUB-TOTAL");
		tecla[34].setFinalizadoraNumerico    ( true );
		tecla[34].setFinalizadoraAlfanumerico( true );
		tecla[34].setCodigoAlfanumerico  ( "SUBTOTAL" );
		tecla[34].setCodigoNumerico      ( "SUBTOTAL" );


		// The visible label CARTAO maps to the code TEFCREDITO, so the label does not reveal which
		// code the key produces.
		tecla[35] = new ConfTecla(116);
		tecla[35].setRotuloNumerico	    ( "CARTAO" );
		tecla[35].setRotuloAlfaNumerico  ( "CARTAO");
		tecla[35].setFinalizadoraNumerico    ( true );
		tecla[35].setFinalizadoraAlfanumerico( true );
		tecla[35].setCodigoAlfanumerico  ( "TEFCREDITO" );
		tecla[35].setCodigoNumerico      ( "TEFCREDITO" );

		// Likewise, the label TEF maps to the code TEFDEBITO.
		tecla[36] = new ConfTecla(115);
		tecla[36].setRotuloNumerico	    ( "TEF" );
		tecla[36].setRotuloAlfaNumerico  ( "TEF");
		tecla[36].setFinalizadoraNumerico    ( true );
		tecla[36].setFinalizadoraAlfanumerico( true );
		tecla[36].setCodigoAlfanumerico  ( "TEFDEBITO" );
		tecla[36].setCodigoNumerico      ( "TEFDEBITO" );

		// The code RESGATE_PEDIDO is the same string as the RESGATE_PEDIDO state created later,
		// and the label is abbreviated to RESG PEDIDO.
		tecla[37] = new ConfTecla(335);
		tecla[37].setRotuloNumerico	    ( "RESG PEDIDO" );
		tecla[37].setRotuloAlfaNumerico  ( "RESG PEDIDO");
		tecla[37].setFinalizadoraNumerico    ( true );
		tecla[37].setFinalizadoraAlfanumerico( true );
		tecla[37].setCodigoAlfanumerico  ( "RESGATE_PEDIDO" );
		tecla[37].setCodigoNumerico      ( "RESGATE_PEDIDO" );

		tecla[38] = new ConfTecla(332);
		tecla[38].setRotuloNumerico	    ( "EMITE LEITURA" );
		tecla[38].setRotuloAlfaNumerico  ( "EMITE LEITURA");
		tecla[38].setFinalizadoraNumerico    ( true );
		tecla[38].setFinalizadoraAlfanumerico( true );
		tecla[38].setCodigoAlfanumerico  ( "EMITE_LEITURA" );
		tecla[38].setCodigoNumerico      ( "EMITE_LEITURA" );

		// The code PAUSA is the same string as the PAUSA state created later, although the label
		// reads PAUSA PDV.
		tecla[39] = new ConfTecla(336);
		tecla[39].setRotuloNumerico	    ( "PAUSA PDV" );
		tecla[39].setRotuloAlfaNumerico  ( "PAUSA PDV");
		tecla[39].setFinalizadoraNumerico    ( true );
		tecla[39].setFinalizadoraAlfanumerico( true );
		tecla[39].setCodigoAlfanumerico  ( "PAUSA" );
		tecla[39].setCodigoNumerico      ( "PAUSA" );

		tecla[40] = new ConfTecla(324);
		tecla[40].setRotuloNumerico	    ( "VENDA DESCONTO" );
		tecla[40].setRotuloAlfaNumerico  ( "VENDA DESCONTO");
		tecla[40].setFinalizadoraNumerico    ( true );
		tecla[40].setFinalizadoraAlfanumerico( true );
		tecla[40].setCodigoAlfanumerico  ( "DESCONTO_VENDA" );
		tecla[40].setCodigoNumerico      ( "DESCONTO_VENDA" );

		// The code is CANCELA_QUALQUER_ITEM, while the state created later is named
		// CANCELAMENTO_QUALQUER_ITEM, so the two strings are not identical.
		tecla[41] = new ConfTecla(331);
		tecla[41].setRotuloNumerico	    ( "CANCELA ITEM" );
		tecla[41].setRotuloAlfaNumerico  ( "CANCELA ITEM");
		tecla[41].setFinalizadoraNumerico    ( true);
		tecla[41].setFinalizadoraAlfanumerico( true);
		tecla[41].setCodigoAlfanumerico  ( "CANCELA_QUALQUER_ITEM" );
		tecla[41].setCodigoNumerico      ( "CANCELA_QUALQUER_ITEM" );

		tecla[42] = new ConfTecla(339);
		tecla[42].setRotuloNumerico	    ( "SANGRIA" );
		tecla[42].setRotuloAlfaNumerico  ( "SANGRIA");
		tecla[42].setFinalizadoraNumerico    ( true);
		tecla[42].setFinalizadoraAlfanumerico( true);
		tecla[42].setCodigoAlfanumerico  ( "SANGRIA" );
		tecla[42].setCodigoNumerico      ( "SANGRIA" );

		tecla[43] = new ConfTecla(342);
		tecla[43].setRotuloNumerico	    ( "VENDA SECAO" );
		tecla[43].setRotuloAlfaNumerico  ( "VENDA SECAO");
		tecla[43].setFinalizadoraNumerico    ( true);
		tecla[43].setFinalizadoraAlfanumerico( true);
		tecla[43].setCodigoAlfanumerico  ( "VENDA SECAO" );
		tecla[43].setCodigoNumerico      ( "VENDA SECAO" );

		// Slots 44 to 53 repeat the labels and codes of slots 17 to 26 with a second number range
		// of 48 plus the digit, for example 50 for "2" and 48 for "0". The same digit code is
		// therefore defined under two constructor numbers.
		tecla[44] = new ConfTecla(50);
		tecla[44].setRotuloNumerico	    ( "2" );
		tecla[44].setRotuloAlfaNumerico  ( "2");
		tecla[44].setFinalizadoraNumerico    ( false );
		tecla[44].setCodigoAlfanumerico  ( "2" );
		tecla[44].setFinalizadoraAlfanumerico( false );
		tecla[44].setCodigoNumerico      ( "2" );

		tecla[45] = new ConfTecla(51);
		tecla[45].setRotuloNumerico	    ( "3" );
		tecla[45].setRotuloAlfaNumerico  ( "3");
		tecla[45].setFinalizadoraNumerico    ( false );
		tecla[45].setCodigoAlfanumerico  ( "3" );
		tecla[45].setFinalizadoraAlfanumerico( false );
		tecla[45].setCodigoNumerico      ( "3" );

		tecla[46] = new ConfTecla(52);
		tecla[46].setRotuloNumerico	    ( "4" );
		tecla[46].setRotuloAlfaNumerico  ( "4");
		tecla[46].setFinalizadoraNumerico    ( false );
		tecla[46].setCodigoAlfanumerico  ( "4" );
		tecla[46].setFinalizadoraAlfanumerico( false );
		tecla[46].setCodigoNumerico      ( "4" );

		tecla[47] = new ConfTecla(53);
		tecla[47].setRotuloNumerico	    ( "5" );
		tecla[47].setRotuloAlfaNumerico  ( "5");
		tecla[47].setFinalizadoraNumerico    ( false );
		tecla[47].setCodigoAlfanumerico  ( "5" );
		tecla[47].setFinalizadoraAlfanumerico( false );
		tecla[47].setCodigoNumerico      ( "5" );

		tecla[48] = new ConfTecla(54);
		tecla[48].setRotuloNumerico	    ( "6" );
		tecla[48].setRotuloAlfaNumerico  ( "6");
		tecla[48].setFinalizadoraNumerico    ( false );
		tecla[48].setCodigoAlfanumerico  ( "6" );
		tecla[48].setFinalizadoraAlfanumerico( false );
		tecla[48].setCodigoNumerico      ( "6" );

		tecla[49] = new ConfTecla(55);
		tecla[49].setRotuloNumerico	    ( "7" );
		tecla[49].setRotuloAlfaNumerico  ( "7");
		tecla[49].setFinalizadoraNumerico    ( false );
		tecla[49].setCodigoAlfanumerico  ( "7" );
		tecla[49].setFinalizadoraAlfanumerico( false );
		tecla[49].setCodigoNumerico      ( "7" );

		tecla[50] = new ConfTecla(56);
		tecla[50].setRotuloNumerico	    ( "8" );
		tecla[50].setRotuloAlfaNumerico  ( "8");
		tecla[50].setFinalizadoraNumerico    ( false );
		tecla[50].setCodigoAlfanumerico  ( "8" );
		tecla[50].setFinalizadoraAlfanumerico( false );
		tecla[50].setCodigoNumerico      ( "8" );

		tecla[51] = new ConfTecla(57);
		tecla[51].setRotuloNumerico	    ( "9" );
		tecla[51].setRotuloAlfaNumerico  ( "9");
		tecla[51].setFinalizadoraNumerico    ( false );
		tecla[51].setCodigoAlfanumerico  ( "9" );
		tecla[51].setFinalizadoraAlfanumerico( false );
		tecla[51].setCodigoNumerico      ( "9" );

		tecla[52] = new ConfTecla(48);
		tecla[52].setRotuloNumerico	    ( "0" );
		tecla[52].setRotuloAlfaNumerico  ( "0");
		tecla[52].setFinalizadoraNumerico    ( false );
		tecla[52].setCodigoAlfanumerico  ( "0" );
		tecla[52].setFinalizadoraAlfanumerico( false );
		tecla[52].setCodigoNumerico      ( "0" );

		tecla[53] = new ConfTecla(49);
		tecla[53].setRotuloNumerico	    ( "1" );
		tecla[53].setRotuloAlfaNumerico  ( "1");
		tecla[53].setFinalizadoraNumerico    ( false );
		tecla[53].setCodigoAlfanumerico  ( "1" );
		tecla[53].setFinalizadoraAlfanumerico( false );
		tecla[53].setCodigoNumerico      ( "1" );

		// The bill payment keys that follow use underscore codes: PAGTO_CONTA here and
		// PAGTO_CONTA_NEGOCIADA next. The label words are separated by spaces.
		tecla[54] = new ConfTecla(327);
		tecla[54].setRotuloNumerico	    ( "PAGTO CONTA" );
		tecla[54].setRotuloAlfaNumerico  ( "PAGTO CONTA");
		tecla[54].setFinalizadoraNumerico    ( true );
		tecla[54].setFinalizadoraAlfanumerico( true );
		tecla[54].setCodigoAlfanumerico  ( "PAGTO_CONTA" );
		tecla[54].setCodigoNumerico      ( "PAGTO_CONTA" );

		tecla[55] = new ConfTecla(334);
		tecla[55].setRotuloNumerico	    ( "PAGTO CONTA NEG" );
		tecla[55].setRotuloAlfaNumerico  ( "PAGTO CONTA NEG");
		tecla[55].setFinalizadoraNumerico    ( true );
		tecla[55].setFinalizadoraAlfanumerico( true );
		tecla[55].setCodigoAlfanumerico  ( "PAGTO_CONTA_NEGOCIADA" );
		tecla[55].setCodigoNumerico      ( "PAGTO_CONTA_NEGOCIADA" );

		// The label, which has spaces, becomes the underscored code SEGURO_PORTATEIS_AVULSO, with
		// both finalizadora flags true.
		tecla[56] = new ConfTecla(340);
		tecla[56].setRotuloNumerico	    ( "SEGURO PORTATEIS AVULSO" );
		tecla[56].setRotuloAlfaNumerico  ( "SEGURO PORTATEIS AVULSO");
		tecla[56].setFinalizadoraNumerico    ( true );
		tecla[56].setFinalizadoraAlfanumerico( true );
		tecla[56].setCodigoAlfanumerico  ( "SEGURO_PORTATEIS_AVULSO" );
		tecla[56].setCodigoNumerico      ( "SEGURO_PORTATEIS_AVULSO" );

		tecla[57] = new ConfTecla(338);
		tecla[57].setRotuloNumerico	    ( "REEMBOLSO" );
		tecla[57].setRotuloAlfaNumerico  ( "REEMBOLSO");
		tecla[57].setFinalizadoraNumerico    ( true );
		tecla[57].setFinalizadoraAlfanumerico( true );
		tecla[57].setCodigoAlfanumerico  ( "REEMBOLSO" );
		tecla[57].setCodigoNumerico      ( "REEMBOLSO" );

		//LETRAS PADRAO
		System.out.println("ConfTecladoABNT2 :: Vai instalar teclas Alfa");

		// The letters A to Z fill slots 58 to 83 with numbers 65 to 90 in alphabet order, so the
		// number is the slot plus 7. For example, A is 65 in slot 58, L is 76 in slot 69 and Z is
		// 90 in slot 83.
		tecla[58] = new ConfTecla(65);
		tecla[58].setRotuloNumerico	    ( "A" );
		tecla[58].setRotuloAlfaNumerico  ( "A");
		tecla[58].setFinalizadoraNumerico    ( false );
		tecla[58].setCodigoAlfanumerico  ( "A" );
		tecla[58].setFinalizadoraAlfanumerico( false );
		tecla[58].setCodigoNumerico      ( "A" );

		tecla[59] = new ConfTecla(66);
		tecla[59].setRotuloNumerico	    ( "B" );
		tecla[59].setRotuloAlfaNumerico  ( "B");
		tecla[59].setFinalizadoraNumerico    ( false );
		tecla[59].setCodigoAlfanumerico  ( "B" );
		tecla[59].setFinalizadoraAlfanumerico( false );
		tecla[59].setCodigoNumerico      ( "B" );

		tecla[60] = new ConfTecla(67);
		tecla[60].setRotuloNumerico	    ( "C" );
		tecla[60].setRotuloAlfaNumerico  ( "C");
		tecla[60].setFinalizadoraNumerico    ( false );
		tecla[60].setCodigoAlfanumerico  ( "C" );
		tecla[60].setFinalizadoraAlfanumerico( false );
		tecla[60].setCodigoNumerico      ( "C" );

		tecla[61] = new ConfTecla(68);
		tecla[61].setRotuloNumerico	    ( "D" );
		tecla[61].setRotuloAlfaNumerico  ( "D");
		tecla[61].setFinalizadoraNumerico    ( false );
		tecla[61].setCodigoAlfanumerico  ( "D" );
		tecla[61].setFinalizadoraAlfanumerico( false );
		tecla[61].setCodigoNumerico      ( "D" );

		tecla[62] = new ConfTecla(69);
		tecla[62].setRotuloNumerico	    ( "E" );
		tecla[62].setRotuloAlfaNumerico  ( "E");
		tecla[62].setFinalizadoraNumerico    ( false );
		tecla[62].setCodigoAlfanumerico  ( "E" );
		tecla[62].setFinalizadoraAlfanumerico( false );
		tecla[62].setCodigoNumerico      ( "E" );

		tecla[63] = new ConfTecla(70);
		tecla[63].setRotuloNumerico	    ( "F" );
		tecla[63].setRotuloAlfaNumerico  ( "F");
		tecla[63].setFinalizadoraNumerico    ( false );
		tecla[63].setCodigoAlfanumerico  ( "F" );
		tecla[63].setFinalizadoraAlfanumerico( false );
		tecla[63].setCodigoNumerico      ( "F" );

		tecla[64] = new ConfTecla(71);
		tecla[64].setRotuloNumerico	    ( "G" );
		tecla[64].setRotuloAlfaNumerico  ( "G");
		tecla[64].setFinalizadoraNumerico    ( false );
		tecla[64].setCodigoAlfanumerico  ( "G" );
		tecla[64].setFinalizadoraAlfanumerico( false );
		tecla[64].setCodigoNumerico      ( "G" );

		tecla[65] = new ConfTecla(72);
		tecla[65].setRotuloNumerico	    ( "H" );
		tecla[65].setRotuloAlfaNumerico  ( "H");
		tecla[65].setFinalizadoraNumerico    ( false );
		tecla[65].setCodigoAlfanumerico  ( "H" );
		tecla[65].setFinalizadoraAlfanumerico( false );
		tecla[65].setCodigoNumerico      ( "H" );

		tecla[66] = new ConfTecla(73);
		tecla[66].setRotuloNumerico	    ( "I" );
		tecla[66].setRotuloAlfaNumerico  ( "I");
		tecla[66].setFinalizadoraNumerico    ( false );
		tecla[66].setCodigoAlfanumerico  ( "I" );
		tecla[66].setFinalizadoraAlfanumerico( false );
		tecla[66].setCodigoNumerico      ( "I" );

		tecla[67] = new ConfTecla(74);
		tecla[67].setRotuloNumerico	    ( "J" );
		tecla[67].setRotuloAlfaNumerico  ( "J");
		tecla[67].setFinalizadoraNumerico    ( false );
		tecla[67].setCodigoAlfanumerico  ( "J" );
		tecla[67].setFinalizadoraAlfanumerico( false );
		tecla[67].setCodigoNumerico      ( "J" );

		tecla[68] = new ConfTecla(75);
		tecla[68].setRotuloNumerico	    ( "K" );
		tecla[68].setRotuloAlfaNumerico  ( "K");
		tecla[68].setFinalizadoraNumerico    ( false );
		tecla[68].setCodigoAlfanumerico  ( "K" );
		tecla[68].setFinalizadoraAlfanumerico( false );
		tecla[68].setCodigoNumerico      ( "K" );

		// The number 76 is also given to tecla[29]. Because the loop skips slot 29, this L key is
		// the only one with 76 that reaches the keyboard.
		tecla[69] = new ConfTecla(76);
		tecla[69].setRotuloNumerico	    ( "L" );
		tecla[69].setRotuloAlfaNumerico  ( "L");
		tecla[69].setFinalizadoraNumerico    ( false );
		tecla[69].setCodigoAlfanumerico  ( "L" );
		tecla[69].setFinalizadoraAlfanumerico( false );
		tecla[69].setCodigoNumerico      ( "L" );

		tecla[70] = new ConfTecla(77);
		tecla[70].setRotuloNumerico	    ( "M" );
		tecla[70].setRotuloAlfaNumerico  ( "M");
		tecla[70].setFinalizadoraNumerico    ( false );
		tecla[70].setCodigoAlfanumerico  ( "M" );
		tecla[70].setFinalizadoraAlfanumerico( false );
		tecla[70].setCodigoNumerico      ( "M" );

		tecla[71] = new ConfTecla(78);
		tecla[71].setRotuloNumerico	    ( "N" );
		tecla[71].setRotuloAlfaNumerico  ( "N");
		tecla[71].setFinalizadoraNumerico    ( false );
		tecla[71].setCodigoAlfanumerico  ( "N" );
		tecla[71].setFinalizadoraAlfanumerico( false );
		tecla[71].setCodigoNumerico      ( "N" );

		tecla[72] = new ConfTecla(79);
		tecla[72].setRotuloNumerico	    ( "O" );
		tecla[72].setRotuloAlfaNumerico  ( "O");
		tecla[72].setFinalizadoraNumerico    ( false );
		tecla[72].setCodigoAlfanumerico  ( "O" );
		tecla[72].setFinalizadoraAlfanumerico( false );
		tecla[72].setCodigoNumerico      ( "O" );

		tecla[73] = new ConfTecla(80);
		tecla[73].setRotuloNumerico	    ( "P" );
		tecla[73].setRotuloAlfaNumerico  ( "P");
		tecla[73].setFinalizadoraNumerico    ( false );
		tecla[73].setCodigoAlfanumerico  ( "P" );
		tecla[73].setFinalizadoraAlfanumerico( false );
		tecla[73].setCodigoNumerico      ( "P" );

		tecla[74] = new ConfTecla(81);
		tecla[74].setRotuloNumerico	    ( "Q" );
		tecla[74].setRotuloAlfaNumerico  ( "Q");
		tecla[74].setFinalizadoraNumerico    ( false );
		tecla[74].setCodigoAlfanumerico  ( "Q" );
		tecla[74].setFinalizadoraAlfanumerico( false );
		tecla[74].setCodigoNumerico      ( "Q" );

		tecla[75] = new ConfTecla(82);
		tecla[75].setRotuloNumerico	    ( "R" );
		tecla[75].setRotuloAlfaNumerico  ( "R");
		tecla[75].setFinalizadoraNumerico    ( false );
		tecla[75].setCodigoAlfanumerico  ( "R" );
		tecla[75].setFinalizadoraAlfanumerico( false );
		tecla[75].setCodigoNumerico      ( "R" );

		tecla[76] = new ConfTecla(83);
		tecla[76].setRotuloNumerico	    ( "S" );
		tecla[76].setRotuloAlfaNumerico  ( "S");
		tecla[76].setFinalizadoraNumerico    ( false );
		tecla[76].setCodigoAlfanumerico  ( "S" );
		tecla[76].setFinalizadoraAlfanumerico( false );
		tecla[76].setCodigoNumerico      ( "S" );

		tecla[77] = new ConfTecla(84);
		tecla[77].setRotuloNumerico	    ( "T" );
		tecla[77].setRotuloAlfaNumerico  ( "T");
		tecla[77].setFinalizadoraNumerico    ( false );
		tecla[77].setCodigoAlfanumerico  ( "T" );
		tecla[77].setFinalizadoraAlfanumerico( false );
		tecla[77].setCodigoNumerico      ( "T" );

		tecla[78] = new ConfTecla(85);
		tecla[78].setRotuloNumerico	    ( "U" );
		tecla[78].setRotuloAlfaNumerico  ( "U");
		tecla[78].setFinalizadoraNumerico    ( false );
		tecla[78].setCodigoAlfanumerico  ( "U" );
		tecla[78].setFinalizadoraAlfanumerico( false );
		tecla[78].setCodigoNumerico      ( "U" );

		tecla[79] = new ConfTecla(86);
		tecla[79].setRotuloNumerico	    ( "V" );
		tecla[79].setRotuloAlfaNumerico  ( "V");
		tecla[79].setFinalizadoraNumerico    ( false );
		tecla[79].setCodigoAlfanumerico  ( "V" );
		tecla[79].setFinalizadoraAlfanumerico( false );
		tecla[79].setCodigoNumerico      ( "V" );

		tecla[80] = new ConfTecla(87);
		tecla[80].setRotuloNumerico	    ( "W" );
		tecla[80].setRotuloAlfaNumerico  ( "W");
		tecla[80].setFinalizadoraNumerico    ( false );
		tecla[80].setCodigoAlfanumerico  ( "W" );
		tecla[80].setFinalizadoraAlfanumerico( false );
		tecla[80].setCodigoNumerico      ( "W" );

		// The label and codes "X" also appear on tecla[5], which has number 39 and both flags
		// true. This letter key uses 88 and has both flags false.
		tecla[81] = new ConfTecla(88);
		tecla[81].setRotuloNumerico	    ( "X" );
		tecla[81].setRotuloAlfaNumerico  ( "X");
		tecla[81].setFinalizadoraNumerico    ( false );
		tecla[81].setCodigoAlfanumerico  ( "X" );
		tecla[81].setFinalizadoraAlfanumerico( false );
		tecla[81].setCodigoNumerico      ( "X" );

		tecla[82] = new ConfTecla(89);
		tecla[82].setRotuloNumerico	    ( "Y" );
		tecla[82].setRotuloAlfaNumerico  ( "Y");
		tecla[82].setFinalizadoraNumerico    ( false );
		tecla[82].setCodigoAlfanumerico  ( "Y" );
		tecla[82].setFinalizadoraAlfanumerico( false );
		tecla[82].setCodigoNumerico      ( "Y" );

		tecla[83] = new ConfTecla(90);
		tecla[83].setRotuloNumerico	    ( "Z" );
		tecla[83].setRotuloAlfaNumerico  ( "Z");
		tecla[83].setFinalizadoraNumerico    ( false );
		tecla[83].setCodigoAlfanumerico  ( "Z" );
		tecla[83].setFinalizadoraAlfanumerico( false );
		tecla[83].setCodigoNumerico      ( "Z" );
		System.out.println("ConfTecladoABNT2 :: teclas Alfa instaladas");

		// Slot 84 follows the letters and returns to the operation key settings: a number above
		// 255, both flags true and an underscored code.
		tecla[84] = new ConfTecla(329);
		tecla[84].setRotuloNumerico	    ( "IMPRESSAO DE PAGAMENTOS" );
		tecla[84].setRotuloAlfaNumerico  ( "IMPRESSAO DE PAGAMENTOS");
		tecla[84].setFinalizadoraNumerico    ( true );
		tecla[84].setFinalizadoraAlfanumerico( true );
		tecla[84].setCodigoAlfanumerico  ( "IMPRESSAO_PAGAMENTOS" );
		tecla[84].setCodigoNumerico      ( "IMPRESSAO_PAGAMENTOS" );


		// Slots 85 to 87 take the consecutive numbers 305, 306 and 307. Their labels are mixed
		// case, while their codes are uppercase.
		tecla[85] = new ConfTecla(305);
		tecla[85].setRotuloNumerico	    ( "Panamericano" );
		tecla[85].setRotuloAlfaNumerico  ( "Panamericano");
		tecla[85].setFinalizadoraNumerico    ( true );
		tecla[85].setFinalizadoraAlfanumerico( true );
		tecla[85].setCodigoAlfanumerico  ( "PANAMERICANO" );
		tecla[85].setCodigoNumerico      ( "PANAMERICANO" );

		tecla[86] = new ConfTecla(306);
		tecla[86].setRotuloNumerico	    ( "Continental" );
		tecla[86].setRotuloAlfaNumerico  ( "Continental");
		tecla[86].setFinalizadoraNumerico    ( true );
		tecla[86].setFinalizadoraAlfanumerico( true );
		tecla[86].setCodigoAlfanumerico  ( "CONTINENTAL" );
		tecla[86].setCodigoNumerico      ( "CONTINENTAL" );

		tecla[87] = new ConfTecla(307);
		tecla[87].setRotuloNumerico	    ( "Losango" );
		tecla[87].setRotuloAlfaNumerico  ( "Losango");
		tecla[87].setFinalizadoraNumerico    ( true );
		tecla[87].setFinalizadoraAlfanumerico( true );
		tecla[87].setCodigoAlfanumerico  ( "LOSANGO" );
		tecla[87].setCodigoNumerico      ( "LOSANGO" );


		// This key is the only one built with the no-argument constructor, so no number is passed
		// for it. The rest of its setup matches the other finalizadora keys.
		tecla[88] = new ConfTecla();
		tecla[88].setRotuloNumerico	    ( "Pl cartao off" );
		tecla[88].setRotuloAlfaNumerico  ( "Pl cartao off");
		tecla[88].setFinalizadoraNumerico    ( true );
		tecla[88].setFinalizadoraAlfanumerico( true );
		tecla[88].setCodigoAlfanumerico  ( "CARTOFF" );
		tecla[88].setCodigoNumerico      ( "CARTOFF" );


		// The constructor number 288 is the lowest among the operation keys that take numbers
		// above 255.
		tecla[89] = new ConfTecla(288);
		tecla[89].setRotuloNumerico	    ( "ABERTURA DE GAVETA" );
		tecla[89].setRotuloAlfaNumerico  ( "ABERTURA DE GAVETA");
		tecla[89].setFinalizadoraNumerico    ( true );
		tecla[89].setFinalizadoraAlfanumerico( true );
		tecla[89].setCodigoAlfanumerico  ( "ABERTURA_GAVETA" );
		tecla[89].setCodigoNumerico      ( "ABERTURA_GAVETA" );


		//cartão pre-pago
		tecla[90] = new ConfTecla(325);
		// This is the last slot: index 90 equals tecla.length minus 1. Adding another key means
		// raising the array size from 91, and the loop will pick the new key up automatically.
		tecla[90].setRotuloNumerico	    ( "PAGAMENTO CARTAO PRE PAGO" );
		tecla[90].setRotuloAlfaNumerico  ( "PAGAMENTO CARTAO PRE PAGO");
		tecla[90].setFinalizadoraNumerico    ( true );
		tecla[90].setFinalizadoraAlfanumerico( true );
		tecla[90].setCodigoAlfanumerico  ( "TECLA_PAGTO_PRE_PAGO" );
		tecla[90].setCodigoNumerico      ( "TECLA_PAGTO_PRE_PAGO" );


		// Every call that touches the concentrador runs inside this try, so an ExcecaoP2k from any
		// of them becomes an Error. All key objects are already built before any cadastro is
		// reached.
		try {
			// The results of these two getters are not kept. They run before the transaction is
			// opened.
			this.concentrador.getCadastroEstadosMacroOperacoes();
			this.concentrador.getCadastroTecla();
			// This opens the transaction that commitTransaction closes at the end, and the state
			// creation and key inclusion fall between the two calls. It goes through
			// getConcentrador() rather than the field used on the two lines above.
			getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);


			System.out.println("3 ponto");
			// Each EstadoPDV gets a name, a description looked up through
			// MensagensPDV.getDescricao by message key, and a third string. That string is empty
			// for some states and a fixed literal for others. The created objects are not assigned
			// to any variable here.
			new EstadoPDV("FECHADO", MensagensPDV.getDescricao("PDV18"), "");
			new EstadoPDV("FECHADO_PARCIAL", MensagensPDV.getDescricao("PDV17"), "");
			new EstadoPDV("DISPONIVEL", MensagensPDV.getDescricao("PDV16"), "");
			//Estado de pausa
			new EstadoPDV("PAUSA", MensagensPDV.getDescricao("PDV33"), "");
			new EstadoPDV("VENDA", MensagensPDV.getDescricao("PDV07"), "ZZZZZZZZZZZZZZ" );
			new EstadoPDV("SUBTOTAL", MensagensPDV.getDescricao("SUB01"), "");

			// RECEBIMENTO and the three RECEB_ states further down all use message key ENOP08, so
			// they share the same description.
			new EstadoPDV("RECEBIMENTO", MensagensPDV.getDescricao("ENOP08"), "");
			// Both consultation states use message key ENOP66, so CONSULTA_DISPONIVEL and
			// CONSULTA_VENDA get the same description.
			new EstadoPDV("CONSULTA_DISPONIVEL", MensagensPDV.getDescricao("ENOP66"), "ZZZZZZZZZZZZZZ" );
			new EstadoPDV("CONSULTA_VENDA", MensagensPDV.getDescricao("ENOP66"), "ZZZZZZZZZZZZZZ" );
			new EstadoPDV("RESGATE_PEDIDO", MensagensPDV.getDescricao("ENVRP16"), "ZZZZZZZZZZZZZZ" );

			// The names of the four states from here to TELEVENDA match, apart from small spelling
			// differences, the operation keys defined earlier. Each one has its own message key:
			// PDV32, PDV202, PDV203 and PDV204.
			new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM", MensagensPDV.getDescricao("PDV32"), "ZZZZZZZZZZZZZZ" );
			new EstadoPDV("PAGAMENTO_CONTA", MensagensPDV.getDescricao("PDV202"), "ZZZZZZZZZZZZZZ" );
			new EstadoPDV("PAGAMENTO_CONTA_NEGOCIADA", MensagensPDV.getDescricao("PDV203"), "ZZZZZZZZZZZZZZ" );
			new EstadoPDV("TELEVENDA", MensagensPDV.getDescricao("PDV204"), "ZZZZZZZZZZZZZZ" );

			// These two states follow the PAGAMENTO_CONTA and PAGAMENTO_CONTA_NEGOCIADA names with
			// a RECEB_ prefix, and their third argument is empty.
			new EstadoPDV("RECEB_PAGAMENTO_CONTA", MensagensPDV.getDescricao("ENOP08"), "");
			new EstadoPDV("RECEB_PAGAMENTO_CONTA_NEGOCIADA", MensagensPDV.getDescricao("ENOP08"), "");

			//cartão pre-pago
			new EstadoPDV("PAGAMENTO_PRE_PAGO", MensagensPDV.getDescricao("PDV323"), "ZZZZZZZZZ" );
			// This state follows the same RECEB_ naming for the prepaid payment state created on
			// the previous line, again with ENOP08 and an empty third argument.
			new EstadoPDV("RECEB_PAGAMENTO_PRE_PAGO", MensagensPDV.getDescricao("ENOP08"), "");


			System.out.println("Associando os estadosMacroOperacoes as teclas");

			CSIDebug.println("Associacao 1");


			System.out.println("Incluindo as teclas");

			// The loop walks all 91 slots in index order, so keys are included in the order they
			// were built. Slot 29 is skipped by its index, not by its content, so moving keys
			// between slots changes which key is left out.
			for (int i = 0; i < tecla.length; i++) {
				// The try is per key: if inclui throws for one key, that key is left off the
				// keyboard and the loop continues with the next one. Nothing is printed about the
				// failure.
				try {
					//a tecla 29 fica fora do teclado
					if (i!=29)
						confTeclado.inclui(tecla[i]);
				}
				catch (Exception ee) {
				}
			}


			// The commit is reached only when nothing above threw ExcecaoP2k. Exceptions from
			// inclui were already absorbed, so the commit happens even if some keys were not
			// included.
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();

		}
		catch (ExcecaoP2k e) {
			// The stack trace is printed, and then an unchecked Error replaces the ExcecaoP2k.
			// Callers therefore receive an Error, not the ExcecaoErroCAD named in the method
			// signature.
			e.printStackTrace();
			throw new Error("Erro na inicialização do fluxo de estados");
		}
		// This message is printed after the try completes normally, whether or not every key was
		// actually included.
		System.out.println("Instalei teclas com sucesso !!!");
		// The same ConfTeclado created at the start is returned, now holding every key that inclui
		// accepted.
		return (confTeclado);
	}
}
