/*
 * Builds one keyboard configuration named "TECLADO_PRINCIPAL" for the "IBM4694" layout, fills an
 * array of 47 ConfTecla key definitions, and then registers them through the concentrator inside a
 * single database transaction. All of the work happens in getConfTecladoIBMPires, which runs in a
 * fixed order: it configures the keyboard, creates every key in memory, fetches two registries,
 * opens the transaction, adds each key except index 30, and commits. The concentrator reference is
 * the only state read from the object, and it must be set before the method is called. A failure
 * on one key is only logged, while a ExcecaoP2k anywhere in the registration block is rethrown as
 * a java.lang.Error.
 */
package com.fensaro.services.installPDV;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.parametrizacoes.ConfTecla;
import com.fensaro.info.parametrizacoes.ConfTeclado;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoP2k;

/*
 * Monta a configuracao do teclado com layout IBM 4694, cria as teclas e as
 * inclui dentro de uma transacao do banco obtida pelo concentrador.
 */
public class InstaladorConfPDV {
	/**
	 * Concentrator that gives access to the registries and to the transaction object; the method
	 * below dereferences it with no null check, so it has to point to a live component before
	 * getConfTecladoIBMPires runs.
	 */
	private ConcentradorCadastrosComponente concentrador;

	/**
	 * Returns a new ConfTeclado every time it is called and registers the keys again on each call,
	 * because nothing here checks whether they already exist; the declared ExcecaoErroCAD can only
	 * come from the calls it makes, since the body itself throws only an Error.
	 */
	public final ConfTeclado getConfTecladoIBMPires() throws ExcecaoErroCAD {
		System.out.println("InstaladorConfPDV :: getConfTecladoIBMPires() :: INICIO");
		// The name given to the constructor identifies this configuration; the keys added later in
		// the loop are attached to this instance through inclui.
		ConfTeclado confTeclado = new ConfTeclado("TECLADO_PRINCIPAL");// (String)
		// nome
		// teclado
		confTeclado.setTeclado("Teclado_JavaPOS");// (String) javapos
		// The layout and the JavaPOS keyboard name are set before any key is added, so every key
		// included later belongs to an already described keyboard.
		confTeclado.setLayout("IBM4694");// (String) layout
		// The size must equal the highest index used plus one: indices run from 0 to 46. A slot
		// left unassigned would reach inclui as null inside the loop, and an index of 47 or higher
		// would throw ArrayIndexOutOfBoundsException before the transaction opens.
		ConfTecla[] tecla = new ConfTecla[47];
		// Every key follows the same pattern: an integer passed to the ConfTecla constructor, then
		// a label, a finalizer flag and a code, each set once for the numeric mode and once for
		// the alphanumeric mode; in this method both modes always receive identical values.
		tecla[0] = new com.fensaro.info.parametrizacoes.ConfTecla(141);
		tecla[0].setRotuloNumerico("ENTRA");// (String) ENTRA
		tecla[0].setRotuloAlfaNumerico("ENTRA");// (String) ENTRA
		// Marked as a finalizer in both modes; 34 of the 47 keys carry true, and only LIMPA, the
		// eleven digit keys and BS carry false.
		tecla[0].setFinalizadoraNumerico(true);// (boolean) true
		tecla[0].setFinalizadoraAlfanumerico(true);// (boolean) true
		tecla[0].setCodigoAlfanumerico("ENTRA");// (String) ENTRA
		tecla[0].setCodigoNumerico("ENTRA");// (String) ENTRA
		tecla[1] = new com.fensaro.info.parametrizacoes.ConfTecla(27);
		tecla[1].setRotuloNumerico("VOLTA");// (String) VOLTA
		tecla[1].setRotuloAlfaNumerico("VOLTA");// (String) VOLTA
		tecla[1].setFinalizadoraNumerico(true);// (boolean) true
		tecla[1].setFinalizadoraAlfanumerico(true);// (boolean) true
		tecla[1].setCodigoAlfanumerico("VOLTA");// (String) VOLTA
		tecla[1].setCodigoNumerico("VOLTA");// (String) VOLTA
		// Progress markers sent to standard output; they do not affect the configuration, and the
		// same text is printed at two points.
		System.out.println("1.2 ponto");
		tecla[2] = new com.fensaro.info.parametrizacoes.ConfTecla(139);
		tecla[2].setRotuloNumerico("TOTAL");// (String) TOTAL
		tecla[2].setRotuloAlfaNumerico("TOTAL");// (String) TOTAL
		tecla[2].setFinalizadoraNumerico(true);// (boolean) true
		tecla[2].setFinalizadoraAlfanumerico(true);// (boolean) true
		tecla[2].setCodigoAlfanumerico("TOTAL");// (String) TOTAL
		tecla[2].setCodigoNumerico("TOTAL");// (String) TOTAL
		tecla[3] = new com.fensaro.info.parametrizacoes.ConfTecla(157);
		tecla[3].setRotuloNumerico("DINHEIRO");// (String) DINHEIRO
		tecla[3].setRotuloAlfaNumerico("DINHEIRO");// (String) DINHEIRO
		tecla[3].setFinalizadoraNumerico(true);// (boolean) true
		tecla[3].setFinalizadoraAlfanumerico(true);// (boolean) true
		tecla[3].setCodigoAlfanumerico("DINHEIRO");// (String) DINHEIRO
		tecla[3].setCodigoNumerico("DINHEIRO");// (String) DINHEIRO
		System.out.println("1.3 ponto");
		tecla[4] = new com.fensaro.info.parametrizacoes.ConfTecla(123);
		tecla[4].setRotuloNumerico("LIMPA");// (String) LIMPA
		tecla[4].setRotuloAlfaNumerico("LIMPA");// (String) LIMPA
		// LIMPA is the first key with the finalizer flags set to false, which puts it in the same
		// group as the digit keys and BS rather than the command keys around it.
		tecla[4].setFinalizadoraNumerico(false);// (boolean) false
		tecla[4].setFinalizadoraAlfanumerico(false);// (boolean) false
		tecla[4].setCodigoAlfanumerico("LIMPA");// (String) LIMPA
		tecla[4].setCodigoNumerico("LIMPA");// (String) LIMPA
		tecla[5] = new com.fensaro.info.parametrizacoes.ConfTecla(143);
		tecla[5].setRotuloNumerico("X");// (String) X
		tecla[5].setRotuloAlfaNumerico("X");// (String) X
		tecla[5].setFinalizadoraNumerico(true);// (boolean) true
		tecla[5].setFinalizadoraAlfanumerico(true);// (boolean) true
		tecla[5].setCodigoAlfanumerico("X");// (String) X
		tecla[5].setCodigoNumerico("X");// (String) X
		tecla[6] = new com.fensaro.info.parametrizacoes.ConfTecla(59);
		tecla[6].setRotuloNumerico("FX");// (String) FX
		tecla[6].setRotuloAlfaNumerico("FX");// (String) FX
		tecla[6].setFinalizadoraNumerico(true);// (boolean) true
		tecla[6].setFinalizadoraAlfanumerico(true);// (boolean) true
		tecla[6].setCodigoAlfanumerico("FX");// (String) FX
		tecla[6].setCodigoNumerico("FX");// (String) FX
		tecla[7] = new com.fensaro.info.parametrizacoes.ConfTecla(75);
		tecla[7].setRotuloNumerico("FZ");// (String) FZ
		tecla[7].setRotuloAlfaNumerico("FZ");// (String) FZ
		tecla[7].setFinalizadoraNumerico(true);// (boolean) true
		tecla[7].setFinalizadoraAlfanumerico(true);// (boolean) true
		tecla[7].setCodigoAlfanumerico("FZ");// (String) FZ
		tecla[7].setCodigoNumerico("FZ");// (String) FZ
		System.out.println("1.2 ponto");
		tecla[8] = new com.fensaro.info.parametrizacoes.ConfTecla(76);
		tecla[8].setRotuloNumerico("REAB");// (String) REAB
		tecla[8].setRotuloAlfaNumerico("REAB");// (String) REAB
		tecla[8].setFinalizadoraNumerico(true);// (boolean) 1
		tecla[8].setFinalizadoraAlfanumerico(true);// (boolean) 1
		// Label and code do not have to match: this key shows "REAB" but registers the code
		// "REABERTURA", so logic that looks keys up by code must use the long form.
		tecla[8].setCodigoAlfanumerico("REABERTURA");// (String) REABERTURA
		tecla[8].setCodigoNumerico("REABERTURA");// (String) REABERTURA
		tecla[9] = new com.fensaro.info.parametrizacoes.ConfTecla(108);
		// The label contains accented characters while the code set below is the unaccented
		// "FUNCAO", so only the displayed text depends on character encoding.
		tecla[9].setRotuloNumerico("FUNÇÃO");
		tecla[9].setRotuloAlfaNumerico("FUNÇÃO");
		tecla[9].setFinalizadoraNumerico(true);// (boolean) 1
		tecla[9].setFinalizadoraAlfanumerico(true);// (boolean) 1
		tecla[9].setCodigoAlfanumerico("FUNCAO");// (String) FUNCAO
		tecla[9].setCodigoNumerico("FUNCAO");// (String) FUNCAO
		tecla[10] = new com.fensaro.info.parametrizacoes.ConfTecla(173);
		tecla[10].setRotuloNumerico("CHEQUE");// (String) CHEQUE
		tecla[10].setRotuloAlfaNumerico("CHEQUE");// (String) CHEQUE
		tecla[10].setFinalizadoraNumerico(true);// (boolean) 1
		tecla[10].setFinalizadoraAlfanumerico(true);// (boolean) 1
		tecla[10].setCodigoAlfanumerico("CHEQUE");// (String) CHEQUE
		tecla[10].setCodigoNumerico("CHEQUE");// (String) CHEQUE
		tecla[11] = new com.fensaro.info.parametrizacoes.ConfTecla(171);
		tecla[11].setRotuloNumerico("CH PRE");// (String) CH PRE
		tecla[11].setRotuloAlfaNumerico("CH PRE");// (String) CH PRE
		tecla[11].setFinalizadoraNumerico(true);// (boolean) 1
		tecla[11].setFinalizadoraAlfanumerico(true);// (boolean) 1
		tecla[11].setCodigoAlfanumerico("CHEQUEPRE");// (String) CHEQUEPRE
		tecla[11].setCodigoNumerico("CHEQUEPRE");// (String) CHEQUEPRE
		tecla[12] = new com.fensaro.info.parametrizacoes.ConfTecla(155);
		// Labels may contain spaces, while most codes use underscores in their place, for example
		// "TICKET ON LINE" is registered as "TICKET_ON_LINE".
		tecla[12].setRotuloNumerico("TICKET ON LINE");

		tecla[12].setRotuloAlfaNumerico("TICKET ON LINE");
		tecla[12].setFinalizadoraNumerico(true);// (boolean) 1
		tecla[12].setFinalizadoraAlfanumerico(true);// (boolean) 1
		tecla[12].setCodigoAlfanumerico("TICKET_ON_LINE");
		tecla[12].setCodigoNumerico("TICKET_ON_LINE");
		tecla[13] = new com.fensaro.info.parametrizacoes.ConfTecla(191);
		tecla[13].setRotuloNumerico("CONV");// (String) CONV
		tecla[13].setRotuloAlfaNumerico("CONV");// (String) CONV
		tecla[13].setFinalizadoraNumerico(true);// (boolean) 1
		tecla[13].setFinalizadoraAlfanumerico(true);// (boolean) 1
		tecla[13].setCodigoAlfanumerico("CONVENIO");// (String) CONVENIO
		tecla[13].setCodigoNumerico("CONVENIO");// (String) CONVENIO
		tecla[14] = new com.fensaro.info.parametrizacoes.ConfTecla(79);
		tecla[14].setRotuloNumerico("REIMP TEF");// (String) REIMP TEF
		tecla[14].setRotuloAlfaNumerico("REIMP TEF");// (String) REIMP TEF
		tecla[14].setFinalizadoraNumerico(true);// (boolean) 1
		tecla[14].setFinalizadoraAlfanumerico(true);// (boolean) 1
		tecla[14].setCodigoAlfanumerico("TEFDEBITO");// (String) TEFDEBITO
		tecla[14].setCodigoNumerico("TEFDEBITO");// (String) TEFDEBITO
		tecla[15] = new com.fensaro.info.parametrizacoes.ConfTecla(62);
		tecla[15].setRotuloNumerico("ABERTURA DE GAVETA");// (String)
		// ABERTURA
		// DE GAVETA
		tecla[15].setRotuloAlfaNumerico("ABERTURA DE GAVETA");// (String)
		// ABERTURA
		// DE GAVETA
		tecla[15].setFinalizadoraNumerico(true);// (boolean) 1
		// Like the other command keys, the gaveta key is a finalizer in both modes, and its code
		// "ABERTURA_GAVETA" is shorter than its label.
		tecla[15].setFinalizadoraAlfanumerico(true);// (boolean) 1
		tecla[15].setCodigoAlfanumerico("ABERTURA_GAVETA");
		tecla[15].setCodigoNumerico("ABERTURA_GAVETA");
		tecla[16] = new com.fensaro.info.parametrizacoes.ConfTecla(190);
		tecla[16].setRotuloNumerico("CARTAO OFF-LINE");
		tecla[16].setRotuloAlfaNumerico("CARTAO OFF-LINE");
		tecla[16].setFinalizadoraNumerico(true);// (boolean) 1
		tecla[16].setFinalizadoraAlfanumerico(true);// (boolean) 1
		tecla[16].setCodigoAlfanumerico("CARTAO_OFF");
		tecla[16].setCodigoNumerico("CARTAO_OFF");

		// TECLAS ALFANUMERICAS E NUMERICAS
		tecla[17] = new com.fensaro.info.parametrizacoes.ConfTecla(12);
		// The digit block covers indices 17 through 27, eleven keys whose label and code are the
		// same text and whose finalizer flags are false in both modes; here the code setters are
		// called in a different order from the command keys, but the same six properties are set.
		tecla[17].setRotuloNumerico("8");// (String) 8
		tecla[17].setRotuloAlfaNumerico("8");// (String) 8
		tecla[17].setFinalizadoraNumerico(false);// (boolean) 0
		tecla[17].setCodigoAlfanumerico("8");// (String) 8
		tecla[17].setFinalizadoraAlfanumerico(false);// (boolean) 0
		tecla[17].setCodigoNumerico("8");// (String) 8

		tecla[18] = new com.fensaro.info.parametrizacoes.ConfTecla(14);
		tecla[18].setRotuloNumerico("2");// (String) 2
		tecla[18].setRotuloAlfaNumerico("2");// (String) 2
		tecla[18].setFinalizadoraNumerico(false);// (boolean) 0
		tecla[18].setCodigoAlfanumerico("2");// (String) 2
		tecla[18].setFinalizadoraAlfanumerico(false);// (boolean) 0
		tecla[18].setCodigoNumerico("2");// (String) 2

		tecla[19] = new com.fensaro.info.parametrizacoes.ConfTecla(15);
		tecla[19].setRotuloNumerico("5");// (String) 5
		tecla[19].setRotuloAlfaNumerico("5");// (String) 5
		tecla[19].setFinalizadoraNumerico(false);// (boolean) 0
		tecla[19].setCodigoAlfanumerico("5");// (String) 5
		tecla[19].setFinalizadoraAlfanumerico(false);// (boolean) 0
		tecla[19].setCodigoNumerico("5");// (String) 5

		tecla[20] = new com.fensaro.info.parametrizacoes.ConfTecla(28);
		tecla[20].setRotuloNumerico("9");// (String) 9
		tecla[20].setRotuloAlfaNumerico("9");// (String) 9
		tecla[20].setFinalizadoraNumerico(false);// (boolean) 0
		tecla[20].setCodigoAlfanumerico("9");// (String) 9
		tecla[20].setFinalizadoraAlfanumerico(false);// (boolean) 0
		tecla[20].setCodigoNumerico("9");// (String) 9

		tecla[21] = new com.fensaro.info.parametrizacoes.ConfTecla(29);
		// "00" is a single key whose label and code are the two-character text, so one press
		// stands for both zeros.
		tecla[21].setRotuloNumerico("00");// (String) 00
		tecla[21].setRotuloAlfaNumerico("00");// (String) 00
		tecla[21].setFinalizadoraNumerico(false);// (boolean) 0
		tecla[21].setCodigoAlfanumerico("00");// (String) 00
		tecla[21].setFinalizadoraAlfanumerico(false);// (boolean) 0
		tecla[21].setCodigoNumerico("00");// (String) 00

		tecla[22] = new com.fensaro.info.parametrizacoes.ConfTecla(30);
		tecla[22].setRotuloNumerico("3");// (String) 3
		tecla[22].setRotuloAlfaNumerico("3");// (String) 3
		tecla[22].setFinalizadoraNumerico(false);// (boolean) 0
		tecla[22].setCodigoAlfanumerico("3");// (String) 3
		tecla[22].setFinalizadoraAlfanumerico(false);// (boolean) 0
		tecla[22].setCodigoNumerico("3");// (String) 3

		tecla[23] = new com.fensaro.info.parametrizacoes.ConfTecla(31);
		tecla[23].setRotuloNumerico("6");// (String) 6
		tecla[23].setRotuloAlfaNumerico("6");// (String) 6
		tecla[23].setFinalizadoraNumerico(false);// (boolean) 0
		tecla[23].setCodigoAlfanumerico("6");// (String) 6
		tecla[23].setFinalizadoraAlfanumerico(false);// (boolean) 0
		tecla[23].setCodigoNumerico("6");// (String) 6

		tecla[24] = new com.fensaro.info.parametrizacoes.ConfTecla(124);
		tecla[24].setRotuloNumerico("7");// (String) 7
		tecla[24].setRotuloAlfaNumerico("7");// (String) 7
		tecla[24].setFinalizadoraNumerico(false);// (boolean) 0
		tecla[24].setCodigoAlfanumerico("7");// (String) 7
		tecla[24].setFinalizadoraAlfanumerico(false);// (boolean) 0
		tecla[24].setCodigoNumerico("7");// (String) 7

		tecla[25] = new com.fensaro.info.parametrizacoes.ConfTecla(125);
		tecla[25].setRotuloNumerico("0");// (String) 0
		tecla[25].setRotuloAlfaNumerico("0");// (String) 0
		tecla[25].setFinalizadoraNumerico(false);// (boolean) 0
		tecla[25].setCodigoAlfanumerico("0");// (String) 0
		tecla[25].setFinalizadoraAlfanumerico(false);// (boolean) 0
		tecla[25].setCodigoNumerico("0");// (String) 0

		tecla[26] = new com.fensaro.info.parametrizacoes.ConfTecla(126);
		tecla[26].setRotuloNumerico("1");// (String) 1
		tecla[26].setRotuloAlfaNumerico("1");// (String) 1
		tecla[26].setFinalizadoraNumerico(false);// (boolean) 0
		tecla[26].setCodigoAlfanumerico("1");// (String) 1
		tecla[26].setFinalizadoraAlfanumerico(false);// (boolean) 0
		tecla[26].setCodigoNumerico("1");// (String) 1

		tecla[27] = new com.fensaro.info.parametrizacoes.ConfTecla(127);
		tecla[27].setRotuloNumerico("4");// (String) 4
		tecla[27].setRotuloAlfaNumerico("4");// (String) 4
		tecla[27].setFinalizadoraNumerico(false);// (boolean) 0
		tecla[27].setCodigoAlfanumerico("4");// (String) 4
		tecla[27].setFinalizadoraAlfanumerico(false);// (boolean) 0
		tecla[27].setCodigoNumerico("4");// (String) 4

		tecla[28] = new com.fensaro.info.parametrizacoes.ConfTecla(63);
		tecla[28].setRotuloNumerico("SANGRIA");// (String) SANGRIA
		tecla[28].setRotuloAlfaNumerico("SANGRIA");// (String) SANGRIA
		// SANGRIA returns to the finalizer pattern after the digit block; every key from index 28
		// onward is a finalizer except BS at index 29.
		tecla[28].setFinalizadoraNumerico(true);// (boolean) 1
		tecla[28].setFinalizadoraAlfanumerico(true);// (boolean) 1
		tecla[28].setCodigoAlfanumerico("SANGRIA");// (String) SANGRIA
		tecla[28].setCodigoNumerico("SANGRIA");// (String) SANGRIA

		tecla[29] = new com.fensaro.info.parametrizacoes.ConfTecla(187);
		tecla[29].setRotuloNumerico("BS");// (String) BS
		tecla[29].setRotuloAlfaNumerico("BS");// (String) BS
		// BS is the last key with both finalizer flags false.
		tecla[29].setFinalizadoraNumerico(false);// (boolean) 0
		tecla[29].setCodigoAlfanumerico("BS");// (String) BS
		tecla[29].setFinalizadoraAlfanumerico(false);// (boolean) 0
		tecla[29].setCodigoNumerico("BS");// (String) BS

		tecla[30] = new com.fensaro.info.parametrizacoes.ConfTecla(156);
		tecla[30].setRotuloNumerico("CONS ITEM");// (String) CONS ITEM
		tecla[30].setRotuloAlfaNumerico("CONS ITEM");// (String) CONS ITEM
		tecla[30].setFinalizadoraNumerico(true);// (boolean) 1
		// This key's code keeps a space ("CONSULTA ITEM"), unlike most multi-word codes; the key
		// is fully built but the inclusion loop skips its index, so it never reaches the keyboard
		// configuration.
		tecla[30].setCodigoAlfanumerico("CONSULTA ITEM");
		tecla[30].setFinalizadoraAlfanumerico(true);// (boolean) 1
		tecla[30].setCodigoNumerico("CONSULTA ITEM");

		tecla[31] = new com.fensaro.info.parametrizacoes.ConfTecla(159);
		tecla[31].setRotuloNumerico("REPETE");// (String) REPETE
		tecla[31].setRotuloAlfaNumerico("REPETE");// (String) REPETE
		tecla[31].setFinalizadoraNumerico(true);// (boolean) 1
		tecla[31].setCodigoAlfanumerico("REPETE");// (String) REPETE
		tecla[31].setFinalizadoraAlfanumerico(true);// (boolean) 1
		tecla[31].setCodigoNumerico("REPETE");// (String) REPETE

		tecla[32] = new com.fensaro.info.parametrizacoes.ConfTecla(61);
		tecla[32].setRotuloNumerico("CARGA ARQ");// (String) CARGA ARQ
		tecla[32].setRotuloAlfaNumerico("CARGA ARQ");// (String) CARGA ARQ
		tecla[32].setFinalizadoraNumerico(true);// (boolean) 1
		tecla[32].setCodigoAlfanumerico("CARREGA_ARQUIVO");
		tecla[32].setFinalizadoraAlfanumerico(true);// (boolean) 1
		tecla[32].setCodigoNumerico("CARREGA_ARQUIVO");

		tecla[33] = new com.fensaro.info.parametrizacoes.ConfTecla(107);
		tecla[33].setRotuloNumerico("CANC ITEM");// (String) CANC ITEM
		tecla[33].setRotuloAlfaNumerico("CANC ITEM");// (String) CANC ITEM
		tecla[33].setFinalizadoraNumerico(true);// (boolean) 1
		tecla[33].setCodigoAlfanumerico("CANCELA_ITEM");
		tecla[33].setFinalizadoraAlfanumerico(true);// (boolean) 1
		tecla[33].setCodigoNumerico("CANCELA_ITEM");

		tecla[34] = new com.fensaro.info.parametrizacoes.ConfTecla(140);
		tecla[34].setRotuloNumerico("RESG PEDIDO");
		tecla[34].setRotuloAlfaNumerico("RESG PEDIDO");
		// From this key onward the setters carry no trailing type comments, but the pattern stays
		// the same: both finalizer flags true and identical numeric and alphanumeric codes.
		tecla[34].setFinalizadoraNumerico(true);
		tecla[34].setFinalizadoraAlfanumerico(true);
		tecla[34].setCodigoAlfanumerico("RESGATE_PEDIDO");
		tecla[34].setCodigoNumerico("RESGATE_PEDIDO");

		tecla[35] = new com.fensaro.info.parametrizacoes.ConfTecla(172);
		tecla[35].setRotuloNumerico("CARTAO");
		tecla[35].setRotuloAlfaNumerico("CARTAO");
		tecla[35].setFinalizadoraNumerico(true);
		tecla[35].setFinalizadoraAlfanumerico(true);
		tecla[35].setCodigoAlfanumerico("TEFCREDITO");
		tecla[35].setCodigoNumerico("TEFCREDITO");

		tecla[36] = new com.fensaro.info.parametrizacoes.ConfTecla(189);
		tecla[36].setRotuloNumerico("TEF");
		tecla[36].setRotuloAlfaNumerico("TEF");
		tecla[36].setFinalizadoraNumerico(true);
		tecla[36].setFinalizadoraAlfanumerico(true);
		tecla[36].setCodigoAlfanumerico("TEFDEBITO");
		tecla[36].setCodigoNumerico("TEFDEBITO");

		// The label "TROCA" is used as the code directly, while the later "TROCA VENDEDOR" key
		// registers the different code "VENDA_VENDEDOR".
		tecla[37]= new com.fensaro.info.parametrizacoes.ConfTecla(188);
		tecla[37].setRotuloNumerico("TROCA");
		tecla[37].setRotuloAlfaNumerico("TROCA");
		tecla[37].setFinalizadoraNumerico(true);
		tecla[37].setFinalizadoraAlfanumerico(true);
		tecla[37].setCodigoAlfanumerico("TROCA");
		tecla[37].setCodigoNumerico("TROCA");

		tecla[38]= new com.fensaro.info.parametrizacoes.ConfTecla(60);
		tecla[38].setRotuloNumerico("EMITE LEITURA");
		tecla[38].setRotuloAlfaNumerico("EMITE LEITURA");
		tecla[38].setFinalizadoraNumerico(true);
		tecla[38].setFinalizadoraAlfanumerico(true);
		tecla[38].setCodigoAlfanumerico("EMITE_LEITURA");
		tecla[38].setCodigoNumerico("EMITE_LEITURA");

		tecla[39]= new com.fensaro.info.parametrizacoes.ConfTecla(78);
		tecla[39].setRotuloNumerico("PAUSA PDV");
		tecla[39].setRotuloAlfaNumerico("PAUSA PDV");
		tecla[39].setFinalizadoraNumerico(true);
		tecla[39].setFinalizadoraAlfanumerico(true);
		tecla[39].setCodigoAlfanumerico("PAUSA");
		tecla[39].setCodigoNumerico("PAUSA");

		tecla[40] = new com.fensaro.info.parametrizacoes.ConfTecla(77);
		tecla[40].setRotuloNumerico("VENDA DESCONTO");
		tecla[40].setRotuloAlfaNumerico("VENDA DESCONTO");
		tecla[40].setFinalizadoraNumerico(true);
		tecla[40].setFinalizadoraAlfanumerico(true);
		tecla[40].setCodigoAlfanumerico("DESCONTO_VENDA");
		tecla[40].setCodigoNumerico("DESCONTO_VENDA");

		tecla[41] = new com.fensaro.info.parametrizacoes.ConfTecla(107);
		tecla[41].setRotuloNumerico("CANCELA ITEM");
		tecla[41].setRotuloAlfaNumerico("CANCELA ITEM");
		tecla[41].setFinalizadoraNumerico(true);
		tecla[41].setFinalizadoraAlfanumerico(true);
		tecla[41].setCodigoAlfanumerico("CANCELA_QUALQUER_ITEM");
		tecla[41].setCodigoNumerico("CANCELA_QUALQUER_ITEM");

		tecla[42] = new com.fensaro.info.parametrizacoes.ConfTecla(175);
		tecla[42].setRotuloNumerico("VENDA SECAO");
		tecla[42].setRotuloAlfaNumerico("VENDA SECAO");
		tecla[42].setFinalizadoraNumerico(true);
		tecla[42].setFinalizadoraAlfanumerico(true);
		tecla[42].setCodigoAlfanumerico("VENDA SECAO");
		tecla[42].setCodigoNumerico("VENDA SECAO");

		tecla[43] = new com.fensaro.info.parametrizacoes.ConfTecla(111);
		tecla[43].setRotuloNumerico("RESGATE DE VENDA");
		tecla[43].setRotuloAlfaNumerico("RESGATE DE VENDA");
		tecla[43].setFinalizadoraNumerico(true);
		tecla[43].setFinalizadoraAlfanumerico(true);
		tecla[43].setCodigoAlfanumerico("TECLA_RESGATE_VENDA");
		tecla[43].setCodigoNumerico("TECLA_RESGATE_VENDA");

		tecla[44] = new com.fensaro.info.parametrizacoes.ConfTecla(110);
		tecla[44].setRotuloNumerico("CREDITO DIGITAL");
		tecla[44].setRotuloAlfaNumerico("CREDITO DIGITAL");
		tecla[44].setFinalizadoraNumerico(true);
		tecla[44].setFinalizadoraAlfanumerico(true);
		tecla[44].setCodigoAlfanumerico("CREDITO_DIGITAL");
		tecla[44].setCodigoNumerico("CREDITO_DIGITAL");

		
		tecla[45] = new com.fensaro.info.parametrizacoes.ConfTecla(109);
		tecla[45].setRotuloNumerico("TROCA VENDEDOR");
		tecla[45].setRotuloAlfaNumerico("TROCA VENDEDOR");
		tecla[45].setFinalizadoraNumerico(true);
		tecla[45].setFinalizadoraAlfanumerico(true);
		tecla[45].setCodigoAlfanumerico("VENDA_VENDEDOR");
		tecla[45].setCodigoNumerico("VENDA_VENDEDOR");

		tecla[46] = new com.fensaro.info.parametrizacoes.ConfTecla(174);
		tecla[46].setRotuloNumerico("TEF PRE");
		tecla[46].setRotuloAlfaNumerico("TEF PRE");
		tecla[46].setFinalizadoraNumerico(true);
		tecla[46].setFinalizadoraAlfanumerico(true);
		tecla[46].setCodigoAlfanumerico("TEFPRE");
		tecla[46].setCodigoNumerico("TEFPRE");

		// At this point the 47 keys exist only in memory; nothing has been written yet, and an
		// exception thrown while building them leaves the method before the transaction is opened.
		System.out.println("Teclas Criadas");
		try {
			// The two registries are fetched before the transaction begins and their results are
			// not kept; a ExcecaoP2k raised here is handled by the catch below just like one from
			// the transaction calls.
			concentrador.getCadastroEstadosMacroOperacoes();
			concentrador.getCadastroTecla();
			// The transaction is opened through the getConcentrador accessor instead of the field
			// used in the two lines above, with the argument 6 passed as given; the commit below
			// goes through the same accessor.
			getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);
			System.out.println("Incluindo as teclas");
			// The loop walks all 47 slots in index order, so keys are added in the order they were
			// created, with 46 of them attempted.
			for (int i = 0; i < tecla.length; i++) {
				// a tecla de indice 30 (CONS ITEM) e criada mas nao e incluida
				if (i!=30){
					try {
						// Each key is added inside its own try, so one rejected key does not stop
						// the others from being attempted.
						confTeclado.inclui(tecla[i]);
					} catch (Exception ee) {
						// The exception itself is discarded and only the index and alphanumeric
						// label are printed; for example, a failure at i equal to 41 prints
						// "Tecla[41] nao foi incluida:CANCELA ITEM".
						System.out.println("Tecla[" + i + "] nao foi incluida:" + tecla[i].getRotuloAlfaNumerico());
					}
				}
			}// for
			// The commit runs whatever the individual keys did in the loop, so it keeps every key
			// that inclui accepted; if two of the 46 attempts fail, the remaining 44 are committed
			// and the caller is not told about the other two.
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();
		}// try
		catch (ExcecaoP2k e) {
			// The stack trace is printed here because the Error built on the next line does not
			// carry the original exception as its cause.
			e.printStackTrace();
			// Turning the checked ExcecaoP2k into an Error means callers that catch only Exception
			// will not intercept it; the message names the initialization of the state flow
			// regardless of which step failed.
			throw new Error("Erro na inicialização do fluxo de estados");
		}
		System.out.println("Instalei teclas com sucesso !!!");
		// The returned object is the same ConfTeclado the keys were added to, so after a normal
		// return it holds every key that inclui accepted.
		return confTeclado;
	} // getConfTecladoIBMPires
}
