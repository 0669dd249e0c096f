/*
 * Builds a single keyboard configuration named TECLADO_PRINCIPAL and fills it with 91 key
 * definitions. Each definition gets an integer key code, a label and a command code for numeric
 * mode and for alphanumeric mode, and a finalizer flag for each mode. The definitions are first
 * collected in a fixed-size array. They are then added to the configuration one by one, inside a
 * transaction opened and committed through the concentrador component, and the configuration is
 * returned. The concentrador field must already be set when the method runs, because it is
 * dereferenced directly.
 */
package com.fensaro.services.installPDV;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.parametrizacoes.ConfTecla;
import com.fensaro.info.parametrizacoes.ConfTeclado;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoP2k;

/**
 * Builds the standard keyboard configuration (ABNT2 layout) with its key
 * definitions and stores it through the registration services.
 */
public class InstaladorConfPDV {

	/**
	 * Registry component used both directly and through getConcentrador() during persistence.
	 * Nothing in this class assigns it, so it must be set before getConfTecladoABNT2DPM is called.
	 * Otherwise the first direct call on it throws NullPointerException.
	 */
	private ConcentradorCadastrosComponente concentrador;

	/**
	 * 
	 * @return layout teclado ABNT2
	 * @throws ExcecaoErroCAD
	 */
	public final ConfTeclado getConfTecladoABNT2DPM() throws ExcecaoErroCAD {

		// The configuration is named here, and the keyboard type and layout strings are set on it
		// before any key exists. The same object is returned at the end, including when some keys
		// failed to be added.
		ConfTeclado confTeclado = new ConfTeclado("TECLADO_PRINCIPAL");
		confTeclado.setTeclado("TecladoPC");
		confTeclado.setLayout("Teclado ABNT2");

		// Criar Teclas
		ConfTecla[] tecla = new ConfTecla[91];

		// teclas constantes
		int t = 0;
		// These console lines only mark progress and do not affect the result. The array just
		// above holds exactly 91 slots, and the blocks below fill exactly 91 of them. Adding a
		// block without enlarging the array throws ArrayIndexOutOfBoundsException at the new
		// assignment. Removing a block leaves a trailing null that the persistence loop still
		// passes to inclui.
		System.out.println("Teclas Padrao");
		// Every block follows the same pattern. It stores a new ConfTecla at slot t, sets the two
		// labels, the two finalizer flags and the two command codes, and then increments t. So t
		// always equals the number of slots filled so far. After this first block t is 1.
		tecla[t] = new ConfTecla(10);
		tecla[t].setRotuloNumerico("ENTRA");
		tecla[t].setRotuloAlfaNumerico("ENTRA");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("ENTRA");
		tecla[t].setCodigoNumerico("ENTRA");
		t++;
		tecla[t] = new ConfTecla(27);
		tecla[t].setRotuloNumerico("VOLTA");
		tecla[t].setRotuloAlfaNumerico("VOLTA");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("VOLTA");
		tecla[t].setCodigoNumerico("VOLTA");
		t++;
		tecla[t] = new ConfTecla(38);
		tecla[t].setRotuloNumerico("TOTAL");
		tecla[t].setRotuloAlfaNumerico("TOTAL");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("TOTAL");
		tecla[t].setCodigoNumerico("TOTAL");
		t++;
		// Backspace is the first entry whose finalizer flags are false in both modes, unlike the
		// entries around it.
		tecla[t] = new ConfTecla(8);
		tecla[t].setRotuloNumerico("BS");
		tecla[t].setRotuloAlfaNumerico("BS");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("BS");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("BS");
		t++;
		tecla[t] = new ConfTecla(332);
		tecla[t].setRotuloNumerico("EMITE LEITURA");
		tecla[t].setRotuloAlfaNumerico("EMITE LEITURA");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("EMITE_LEITURA");
		tecla[t].setCodigoNumerico("EMITE_LEITURA");
		t++;
		tecla[t] = new ConfTecla(39);
		tecla[t].setRotuloNumerico("X");
		tecla[t].setRotuloAlfaNumerico("X");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("X");
		tecla[t].setCodigoNumerico("X");
		t++;
		tecla[t] = new ConfTecla(344);
		tecla[t].setRotuloNumerico("FX");
		tecla[t].setRotuloAlfaNumerico("FX");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("FX");
		tecla[t].setCodigoNumerico("FX");
		t++;
		tecla[t] = new ConfTecla(346);
		tecla[t].setRotuloNumerico("FZ");
		tecla[t].setRotuloAlfaNumerico("FZ");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("FZ");
		tecla[t].setCodigoNumerico("FZ");
		t++;
		// Labels and command codes are set independently. Here the label is REAB while the command
		// code is REABERTURA, so changing one does not change the other.
		tecla[t] = new ConfTecla(321);
		tecla[t].setRotuloNumerico("REAB");
		tecla[t].setRotuloAlfaNumerico("REAB");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("REABERTURA");
		tecla[t].setCodigoNumerico("REABERTURA");
		t++;
		tecla[t] = new ConfTecla(326);
		tecla[t].setRotuloNumerico("FUNÇÃO");
		tecla[t].setRotuloAlfaNumerico("FUNÇÃO");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("FUNCAO");
		tecla[t].setCodigoNumerico("FUNCAO");
		t++;
		tecla[t] = new ConfTecla(323);
		tecla[t].setRotuloNumerico("CONS ITEM");
		tecla[t].setRotuloAlfaNumerico("CONS ITEM");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setCodigoAlfanumerico("CONSULTA ITEM");
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoNumerico("CONSULTA ITEM");
		t++;
		tecla[t] = new ConfTecla(40);
		tecla[t].setRotuloNumerico("REPETE");
		tecla[t].setRotuloAlfaNumerico("REPETE");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setCodigoAlfanumerico("REPETE");
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoNumerico("REPETE");
		t++;
		
		tecla[t] = new ConfTecla(322);
		tecla[t].setRotuloNumerico("CARGA ARQ");
		tecla[t].setRotuloAlfaNumerico("CARGA ARQ");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setCodigoAlfanumerico("CARREGA_ARQUIVO");
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoNumerico("CARREGA_ARQUIVO");
		t++;
		
		tecla[t] = new ConfTecla(336);
		tecla[t].setRotuloNumerico("PAUSA PDV");
		tecla[t].setRotuloAlfaNumerico("PAUSA PDV");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("PAUSA");
		tecla[t].setCodigoNumerico("PAUSA");
		t++;
		
		// Key code 38 was already given to the TOTAL entry above, so two entries now share one
		// code with different command codes. Whatever inclui does with the repeat, any exception
		// it throws is swallowed by the loop below.
		tecla[t] = new ConfTecla(38);
		tecla[t].setRotuloNumerico("SUB-TOTAL");
		tecla[t].setRotuloAlfaNumerico("SUB-TOTAL");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("SUBTOTAL");
		tecla[t].setCodigoNumerico("SUBTOTAL");
		t++;
		
		tecla[t] = new ConfTecla(324);
		tecla[t].setRotuloNumerico("VENDA DESCONTO");
		tecla[t].setRotuloAlfaNumerico("VENDA DESCONTO");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("DESCONTO_VENDA");
		tecla[t].setCodigoNumerico("DESCONTO_VENDA");
		t++;
		
		// This entry's code 331 is reused by the CANCELA VENDA entry further down, which carries
		// the command code CANCELA_ITEM.
		tecla[t] = new ConfTecla(331);
		tecla[t].setRotuloNumerico("CANCELA ITEM");
		tecla[t].setRotuloAlfaNumerico("CANCELA ITEM");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("CANCELA_QUALQUER_ITEM");
		tecla[t].setCodigoNumerico("CANCELA_QUALQUER_ITEM");
		t++;
		
		tecla[t] = new ConfTecla(339);
		tecla[t].setRotuloNumerico("SANGRIA");
		tecla[t].setRotuloAlfaNumerico("SANGRIA");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("SANGRIA");
		tecla[t].setCodigoNumerico("SANGRIA");
		t++;
		
		tecla[t] = new ConfTecla(288);
		tecla[t].setRotuloNumerico("ABERTURA DE GAVETA");
		tecla[t].setRotuloAlfaNumerico("ABERTURA DE GAVETA");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("ABERTURA_GAVETA");
		tecla[t].setCodigoNumerico("ABERTURA_GAVETA");
		t++;
		
		// This is the second entry with key code 331. It is the last of the 20 entries in the
		// first group, so t reaches 20 after it.
		tecla[t] = new ConfTecla(331);
		tecla[t].setRotuloNumerico("CANCELA VENDA");
		tecla[t].setRotuloAlfaNumerico("CANCELA VENDA");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("CANCELA_ITEM");
		tecla[t].setCodigoNumerico("CANCELA_ITEM");
		t++;
		
		// The payment entries that follow use the consecutive key codes 112 to 120, one per
		// payment form, in the order written.
		System.out.println("Teclas Formas de Recebimento");
		
		tecla[t] = new ConfTecla(112);
		tecla[t].setRotuloNumerico("DINHEIRO");
		tecla[t].setRotuloAlfaNumerico("DINHEIRO");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("DINHEIRO");
		tecla[t].setCodigoNumerico("DINHEIRO");
		t++;
		
		tecla[t] = new ConfTecla(113);
		tecla[t].setRotuloNumerico("CHEQUE");
		tecla[t].setRotuloAlfaNumerico("CHEQUE");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("CHEQUE");
		tecla[t].setCodigoNumerico("CHEQUE");
		t++;
		
		tecla[t] = new ConfTecla(114);
		tecla[t].setRotuloNumerico("CH-PRE");
		tecla[t].setRotuloAlfaNumerico("CH-PRE");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("CHEQUEPRE");
		tecla[t].setCodigoNumerico("CHEQUEPRE");
		t++;
		
		// The label and the command code diverge for payment keys too. TEF maps to TEFDEBITO here,
		// and CARTAO maps to TEFCREDITO in the next entry.
		tecla[t] = new ConfTecla(115);
		tecla[t].setRotuloNumerico("TEF");
		tecla[t].setRotuloAlfaNumerico("TEF");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("TEFDEBITO");
		tecla[t].setCodigoNumerico("TEFDEBITO");
		t++;
		
		tecla[t] = new ConfTecla(116);
		tecla[t].setRotuloNumerico("CARTAO");
		tecla[t].setRotuloAlfaNumerico("CARTAO");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("TEFCREDITO");
		tecla[t].setCodigoNumerico("TEFCREDITO");
		t++;
		
		tecla[t] = new ConfTecla(117);
		tecla[t].setRotuloNumerico("CARTAO OFF-LINE");
		tecla[t].setRotuloAlfaNumerico("CARTAO OFF-LINE");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("CARTAO_OFF");
		tecla[t].setCodigoNumerico("CARTAO_OFF");
		t++;
		
		tecla[t] = new ConfTecla(118);
		tecla[t].setRotuloNumerico("TEF PRE");
		tecla[t].setRotuloAlfaNumerico("TEF PRE");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("TEFPRE");
		tecla[t].setCodigoNumerico("TEFPRE");
		t++;
		
		tecla[t] = new ConfTecla(119);
		tecla[t].setRotuloNumerico("DEVOLUCAO");
		tecla[t].setRotuloAlfaNumerico("DEVOLUCAO");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("DEVOLUCAO");
		tecla[t].setCodigoNumerico("DEVOLUCAO");
		t++;
		
		tecla[t] = new ConfTecla(120);
		tecla[t].setRotuloNumerico("CONVENIO");
		tecla[t].setRotuloAlfaNumerico("CONVENIO");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("CONVENIO");
		tecla[t].setCodigoNumerico("CONVENIO");
		t++;
		
		// Key code 342 follows the consecutive payment codes and keeps the same label and command
		// code in both modes, with both flags true.
		tecla[t] = new ConfTecla(342);
		tecla[t].setRotuloNumerico("VENDA SECAO");
		tecla[t].setRotuloAlfaNumerico("VENDA SECAO");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("VENDA SECAO");
		tecla[t].setCodigoNumerico("VENDA SECAO");
		t++;
		
		// LIMPA sits in this group but has both finalizer flags false, like backspace. It closes
		// the group at t = 31.
		tecla[t] = new ConfTecla(37);
		tecla[t].setRotuloNumerico("LIMPA");
		tecla[t].setRotuloAlfaNumerico("LIMPA");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoAlfanumerico("LIMPA");
		tecla[t].setCodigoNumerico("LIMPA");
		t++;
		// The numeric digits that follow use key code 96 plus the digit, for example 8 → 104 and 0
		// → 96. They are listed out of digit order, and that listing order is the order inclui
		// receives them in.
		System.out.println("Teclas nao finalizadoras");
		
		
		// Each digit entry has the same string for its labels and command codes, with both flags
		// false.
		tecla[t] = new ConfTecla(104);
		tecla[t].setRotuloNumerico("8");
		tecla[t].setRotuloAlfaNumerico("8");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("8");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("8");
		t++;
		
		tecla[t] = new ConfTecla(98);
		tecla[t].setRotuloNumerico("2");
		tecla[t].setRotuloAlfaNumerico("2");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("2");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("2");
		t++;
		
		tecla[t] = new ConfTecla(101);
		tecla[t].setRotuloNumerico("5");
		tecla[t].setRotuloAlfaNumerico("5");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("5");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("5");
		t++;

		tecla[t] = new ConfTecla(105);
		tecla[t].setRotuloNumerico("9");
		tecla[t].setRotuloAlfaNumerico("9");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("9");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("9");
		t++;

		tecla[t] = new ConfTecla(99);
		tecla[t].setRotuloNumerico("3");
		tecla[t].setRotuloAlfaNumerico("3");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("3");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("3");
		t++;

		tecla[t] = new ConfTecla(102);
		tecla[t].setRotuloNumerico("6");
		tecla[t].setRotuloAlfaNumerico("6");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("6");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("6");
		t++;

		tecla[t] = new ConfTecla(103);
		tecla[t].setRotuloNumerico("7");
		tecla[t].setRotuloAlfaNumerico("7");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("7");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("7");
		t++;

		tecla[t] = new ConfTecla(96);
		tecla[t].setRotuloNumerico("0");
		tecla[t].setRotuloAlfaNumerico("0");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("0");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("0");
		t++;

		tecla[t] = new ConfTecla(97);
		tecla[t].setRotuloNumerico("1");
		tecla[t].setRotuloAlfaNumerico("1");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("1");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("1");
		t++;

		tecla[t] = new ConfTecla(100);
		tecla[t].setRotuloNumerico("4");
		tecla[t].setRotuloAlfaNumerico("4");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("4");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("4");
		t++;

		// The comma has different command codes per mode: the numeric code is "," and the
		// alphanumeric code is SDECIMAL, while both labels stay ",". After this entry t is 42.
		tecla[t] = new ConfTecla(44);
		tecla[t].setRotuloNumerico(",");
		tecla[t].setRotuloAlfaNumerico(",");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("SDECIMAL");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico(",");
		t++;
		
		// teclas de vendedor
		tecla[t] = new ConfTecla(334);
		// The two entries here use key codes 334 and 325 with both flags true. After the second
		// one t is 44.
		tecla[t].setRotuloNumerico("TROCA VENDEDOR");
		tecla[t].setRotuloAlfaNumerico("TROCA VENDEDOR");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("VENDA_VENDEDOR");
		tecla[t].setCodigoNumerico("VENDA_VENDEDOR");
		t++;
		
		
		tecla[t] = new ConfTecla(325);
		tecla[t].setRotuloNumerico("RESGATE DE VENDA");
		tecla[t].setRotuloAlfaNumerico("RESGATE DE VENDA");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("TECLA_RESGATE_VENDA");
		tecla[t].setCodigoNumerico("TECLA_RESGATE_VENDA");
		t++;

		// The digit row that follows uses key code 48 plus the digit, for example 2 → 50, 9 → 57,
		// 0 → 48, 1 → 49. It carries the same command codes as the 96-based digits above, so two
		// key codes map to each digit string.
		System.out.println("Teclas Alfa");
	
		tecla[t] = new ConfTecla(50);
		tecla[t].setRotuloNumerico("2");
		tecla[t].setRotuloAlfaNumerico("2");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("2");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("2");
		t++;
		tecla[t] = new ConfTecla(51);
		tecla[t].setRotuloNumerico("3");
		tecla[t].setRotuloAlfaNumerico("3");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("3");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("3");
		t++;
		tecla[t] = new ConfTecla(52);
		tecla[t].setRotuloNumerico("4");
		tecla[t].setRotuloAlfaNumerico("4");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("4");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("4");
		t++;
		tecla[t] = new ConfTecla(53);
		tecla[t].setRotuloNumerico("5");
		tecla[t].setRotuloAlfaNumerico("5");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("5");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("5");
		t++;
		tecla[t] = new ConfTecla(54);
		tecla[t].setRotuloNumerico("6");
		tecla[t].setRotuloAlfaNumerico("6");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("6");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("6");
		t++;
		tecla[t] = new ConfTecla(55);
		tecla[t].setRotuloNumerico("7");
		tecla[t].setRotuloAlfaNumerico("7");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("7");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("7");
		t++;
		tecla[t] = new ConfTecla(56);
		tecla[t].setRotuloNumerico("8");
		tecla[t].setRotuloAlfaNumerico("8");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("8");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("8");
		t++;
		tecla[t] = new ConfTecla(57);
		tecla[t].setRotuloNumerico("9");
		tecla[t].setRotuloAlfaNumerico("9");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("9");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("9");
		t++;
		tecla[t] = new ConfTecla(48);
		tecla[t].setRotuloNumerico("0");
		tecla[t].setRotuloAlfaNumerico("0");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("0");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("0");
		t++;
		tecla[t] = new ConfTecla(49);
		tecla[t].setRotuloNumerico("1");
		tecla[t].setRotuloAlfaNumerico("1");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("1");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("1");
		t++;

		// Two finalizing entries, with codes 329 and 335, sit between the digit row and the
		// letters. They bring t to 56.
		tecla[t] = new ConfTecla(329);
		tecla[t].setRotuloNumerico("CONSULTA PEDIDOS");
		tecla[t].setRotuloAlfaNumerico("CONSULTA PEDIDOS");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setCodigoAlfanumerico("TECLA_CONSULTA_PEDIDOS");
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoNumerico("TECLA_CONSULTA_PEDIDOS");
		t++;
		
		tecla[t] = new ConfTecla(335);
		tecla[t].setRotuloNumerico("RESG PEDIDO");
		tecla[t].setRotuloAlfaNumerico("RESG PEDIDO");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("RESGATE_PEDIDO");
		tecla[t].setCodigoNumerico("RESGATE_PEDIDO");
		t++;
		
		// The letters use key code 64 plus the letter's position in the alphabet, for example A →
		// 65 and Z → 90. Each letter is its own label and command code in both modes, with flags
		// false. The 26 entries bring t to 82.
		tecla[t] = new ConfTecla(65);
		tecla[t].setRotuloNumerico("A");
		tecla[t].setRotuloAlfaNumerico("A");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("A");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("A");
		t++;
		tecla[t] = new ConfTecla(66);
		tecla[t].setRotuloNumerico("B");
		tecla[t].setRotuloAlfaNumerico("B");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("B");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("B");
		t++;
		tecla[t] = new ConfTecla(67);
		tecla[t].setRotuloNumerico("C");
		tecla[t].setRotuloAlfaNumerico("C");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("C");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("C");
		t++;
		tecla[t] = new ConfTecla(68);
		tecla[t].setRotuloNumerico("D");
		tecla[t].setRotuloAlfaNumerico("D");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("D");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("D");
		t++;
		tecla[t] = new ConfTecla(69);
		tecla[t].setRotuloNumerico("E");
		tecla[t].setRotuloAlfaNumerico("E");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("E");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("E");
		t++;
		tecla[t] = new ConfTecla(70);
		tecla[t].setRotuloNumerico("F");
		tecla[t].setRotuloAlfaNumerico("F");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("F");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("F");
		t++;
		tecla[t] = new ConfTecla(71);
		tecla[t].setRotuloNumerico("G");
		tecla[t].setRotuloAlfaNumerico("G");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("G");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("G");
		t++;
		tecla[t] = new ConfTecla(72);
		tecla[t].setRotuloNumerico("H");
		tecla[t].setRotuloAlfaNumerico("H");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("H");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("H");
		t++;
		tecla[t] = new ConfTecla(73);
		tecla[t].setRotuloNumerico("I");
		tecla[t].setRotuloAlfaNumerico("I");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("I");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("I");
		t++;
		tecla[t] = new ConfTecla(74);
		tecla[t].setRotuloNumerico("J");
		tecla[t].setRotuloAlfaNumerico("J");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("J");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("J");
		t++;
		tecla[t] = new ConfTecla(75);
		tecla[t].setRotuloNumerico("K");
		tecla[t].setRotuloAlfaNumerico("K");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("K");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("K");
		t++;
		tecla[t] = new ConfTecla(76);
		tecla[t].setRotuloNumerico("L");
		tecla[t].setRotuloAlfaNumerico("L");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("L");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("L");
		t++;
		tecla[t] = new ConfTecla(77);
		tecla[t].setRotuloNumerico("M");
		tecla[t].setRotuloAlfaNumerico("M");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("M");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("M");
		t++;
		tecla[t] = new ConfTecla(78);
		tecla[t].setRotuloNumerico("N");
		tecla[t].setRotuloAlfaNumerico("N");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("N");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("N");
		t++;
		tecla[t] = new ConfTecla(79);
		tecla[t].setRotuloNumerico("O");
		tecla[t].setRotuloAlfaNumerico("O");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("O");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("O");
		t++;
		tecla[t] = new ConfTecla(80);
		tecla[t].setRotuloNumerico("P");
		tecla[t].setRotuloAlfaNumerico("P");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("P");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("P");
		t++;
		tecla[t] = new ConfTecla(81);
		tecla[t].setRotuloNumerico("Q");
		tecla[t].setRotuloAlfaNumerico("Q");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("Q");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("Q");
		t++;
		tecla[t] = new ConfTecla(82);
		tecla[t].setRotuloNumerico("R");
		tecla[t].setRotuloAlfaNumerico("R");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("R");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("R");
		t++;
		tecla[t] = new ConfTecla(83);
		tecla[t].setRotuloNumerico("S");
		tecla[t].setRotuloAlfaNumerico("S");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("S");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("S");
		t++;
		tecla[t] = new ConfTecla(84);
		tecla[t].setRotuloNumerico("T");
		tecla[t].setRotuloAlfaNumerico("T");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("T");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("T");
		t++;
		tecla[t] = new ConfTecla(85);
		tecla[t].setRotuloNumerico("U");
		tecla[t].setRotuloAlfaNumerico("U");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("U");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("U");
		t++;
		tecla[t] = new ConfTecla(86);
		tecla[t].setRotuloNumerico("V");
		tecla[t].setRotuloAlfaNumerico("V");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("V");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("V");
		t++;
		tecla[t] = new ConfTecla(87);
		tecla[t].setRotuloNumerico("W");
		tecla[t].setRotuloAlfaNumerico("W");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("W");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("W");
		t++;
		tecla[t] = new ConfTecla(88);
		tecla[t].setRotuloNumerico("X");
		tecla[t].setRotuloAlfaNumerico("X");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("X");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("X");
		t++;
		tecla[t] = new ConfTecla(89);
		tecla[t].setRotuloNumerico("Y");
		tecla[t].setRotuloAlfaNumerico("Y");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("Y");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("Y");
		t++;
		tecla[t] = new ConfTecla(90);
		tecla[t].setRotuloNumerico("Z");
		tecla[t].setRotuloAlfaNumerico("Z");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("Z");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("Z");
		t++;
		
		
		// This is the one entry whose finalizer flags differ between modes: true in numeric mode
		// and false in alphanumeric mode.
		tecla[t] = new ConfTecla(122);
		tecla[t].setRotuloNumerico("CONVENIO ON LINE");
		tecla[t].setRotuloAlfaNumerico("CONVENIO ON LINE");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setCodigoAlfanumerico("CONVENIO_ON_LINE");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("CONVENIO_ON_LINE");
		t++;
		
		// Key code 123 follows the 122 just above. The remaining entries all have both flags true.
		tecla[t] = new ConfTecla(123);
		tecla[t].setRotuloNumerico("TICKET ON LINE");
		tecla[t].setRotuloAlfaNumerico("TICKET ON LINE");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("TICKET_ON_LINE");
		tecla[t].setCodigoNumerico("TICKET_ON_LINE");
		t++;
		
		tecla[t] = new ConfTecla(345);
		tecla[t].setRotuloNumerico("CREDITO DIGITAL");
		tecla[t].setRotuloAlfaNumerico("CREDITO DIGITAL");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("CREDITO_DIGITAL");
		tecla[t].setCodigoNumerico("CREDITO_DIGITAL");
		t++;
		
		tecla[t] = new ConfTecla(337);
		tecla[t].setRotuloNumerico("PLANO FORMA");
		tecla[t].setRotuloAlfaNumerico("PLANO FORMA");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("TECLA_FORMA_PLANO");
		tecla[t].setCodigoNumerico("TECLA_FORMA_PLANO");
		t++;

	
		tecla[t] = new ConfTecla(327);
		tecla[t].setRotuloNumerico("PAGAMENTO CONTA");
		tecla[t].setRotuloAlfaNumerico("PAGAMENTO CONTA");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("PAGTO_CONTA");
		tecla[t].setCodigoNumerico("PAGTO_CONTA");
		t++;
		
		tecla[t] = new ConfTecla(338);
		tecla[t].setRotuloNumerico("CARTAO PROPRIO");
		tecla[t].setRotuloAlfaNumerico("CARTAO PROPRIO");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("TECLA_PAGTO_CARTAO_PROPRIO");
		tecla[t].setCodigoNumerico("TECLA_PAGTO_CARTAO_PROPRIO");
		t++;
		
		
		// The label here is TECLA_FINANCIAMENTO while the command code is FINANCIAMENTO.
		tecla[t] = new ConfTecla(341);
		tecla[t].setRotuloNumerico("TECLA_FINANCIAMENTO");
		tecla[t].setRotuloAlfaNumerico("TECLA_FINANCIAMENTO");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setCodigoAlfanumerico("FINANCIAMENTO");
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoNumerico("FINANCIAMENTO");
		t++;
		

		tecla[t] = new ConfTecla(340);
		tecla[t].setRotuloNumerico("SEGURO PORTATEIS AVULSO");
		tecla[t].setRotuloAlfaNumerico("SEGURO PORTATEIS AVULSO");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("SEGURO_PORTATEIS_AVULSO");
		tecla[t].setCodigoNumerico("SEGURO_PORTATEIS_AVULSO");
		t++;
		
		
		// This is the final block, filling slot 90. It leaves t at 91, equal to tecla.length, so
		// every slot the persistence loop reads is non-null.
		tecla[t] = new ConfTecla(330);
		tecla[t].setRotuloNumerico("RESG PEDIDO SDI");
		tecla[t].setRotuloAlfaNumerico("RESG PEDIDO SDI");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("RESGATE_PEDIDO_SDI");
		tecla[t].setCodigoNumerico("RESGATE_PEDIDO_SDI");
		t++;
			
		// Both lines are console markers printed after the array is complete and before anything
		// is persisted.
		System.out.println("1.3 ponto");
		System.out.println("Teclas Criadas");
				
		// Only ExcecaoP2k is caught here. A NullPointerException from an unset concentrador, or
		// any other exception type raised before the loop, propagates unchanged.
		try {
			
			// These two lookups run before beginTransaction. Their return values are not kept.
			concentrador.getCadastroEstadosMacroOperacoes();
			concentrador.getCadastroTecla();
			
			// A transaction is opened before any key is added. The argument 6 is passed to
			// beginTransaction as given.
			getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);
			System.out.println("Incluindo as teclas");
			// The loop runs over all 91 slots in array order, so keys are added in the same order
			// the blocks were written.
			for (int i = 0; i < tecla.length; i++) {
				// Each key is added under its own try, so any Exception from inclui for one entry
				// is discarded and the loop moves on to the next. The returned configuration can
				// therefore hold fewer than 91 keys without any sign of it.
				try {
					confTeclado.inclui(tecla[i]);
				} catch (Exception ee) {
				}
			}

			// The commit is reached only if the lookups, beginTransaction and the loop all
			// complete without an ExcecaoP2k. Otherwise control jumps to the catch and this commit
			// never runs.
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();

		} catch (ExcecaoP2k e) {
			// The ExcecaoP2k is printed and then replaced by an Error built from a fixed message
			// alone. The original exception is not attached to the Error, so callers see it only
			// through the printed stack trace.
			e.printStackTrace();
			throw new Error("Erro na inicialização do fluxo de estados");
		}
		// This message prints whenever no exception escaped the try, even if some individual
		// inclui calls failed and were swallowed.
		System.out.println("Instalei teclas com sucesso !!!");
		// The configuration returned is the object built at the start, holding whichever keys
		// inclui accepted.
		return confTeclado;

	}
}
