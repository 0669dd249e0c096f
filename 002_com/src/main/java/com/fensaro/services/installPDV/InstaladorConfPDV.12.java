/*
 * Builds the ABNT2 keyboard configuration for the PDV. First it fills a fixed array of 71 key
 * slots, each mapping an AWT key code to labels, command codes and a finalizing flag for both the
 * numeric and the alphanumeric mode. Then, inside one transaction opened through the concentrador
 * component, it resolves EstadoPDV records by name and EstadoMacroOperacao records by state and
 * code, and attaches them to keys as ParamConfTecla entries. Finally it includes every slot in the
 * ConfTeclado and commits. An ExcecaoP2k in that phase turns into an unchecked Error.
 */
package com.fensaro.services.installPDV;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.parametrizacoes.ConfTecla;
import com.fensaro.info.parametrizacoes.ConfTeclado;
import com.fensaro.info.parametrizacoes.ParamConfTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.tiposGerais.CadastroEstadosPDV;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;
import java.awt.event.KeyEvent;

/**
 * Installer of the PDV configuration.
 */
public class InstaladorConfPDV {

  /**
   * Source of every repository the method touches: the PDV state registry, the macro-operation
   * state registry, the key registry and the operations store that opens and commits the
   * transaction. The method dereferences it before any lookup, so it must be set before the
   * keyboard is built.
   */
  private ConcentradorCadastrosComponente concentrador;

  /**
   * Builds the ABNT2 keyboard configuration: creates the key definitions, binds
   * the macro-operation states to them and registers the keys in the keyboard.
   * Array slots left without a key are skipped when registering.
   *
   * @return the keyboard configuration
   * @throws ExcecaoErroCAD
   */

  public final ConfTeclado getConfTecladoABNT2AV() throws ExcecaoErroCAD {

    // The keyboard's name, device and layout strings are fixed here and set before any key exists.
    // Every call builds a fresh ConfTeclado, so repeated calls never share keys or parameters.
    ConfTeclado confTeclado = new ConfTeclado("TECLADO_PRINCIPAL");
    confTeclado.setTeclado("TecladoPC");
    confTeclado.setLayout("Teclado ABNT2");


    // The array length is the highest index used plus one: index 70 is the last key. Indices 0–24,
    // 26, 31–35, 38, 47 and 51–70 are filled, which is 53 keys. The other 18 slots stay null. Key
    // creation runs outside the try, so an index of 71 or more would throw
    // ArrayIndexOutOfBoundsException before any transaction opens. The association section reaches
    // keys by these indices, so moving a key means updating every reference to it there.
    ConfTecla[] tecla = new ConfTecla[71];
    //TECLAS NUMÉRICAS

    System.out.println("1 ponto");
    // Label and command code are set separately for each mode, and so is the finalizing flag.
    // ENTER uses "ENTRA" everywhere and finalizes in both modes. Only indices 0, 1, 2 and 51–70
    // set the flag true. Every digit, plain letter, comma and backspace sets it false.
    tecla[0] = new ConfTecla(KeyEvent.VK_ENTER); //10
    tecla[0].setRotuloNumerico("ENTRA");
    tecla[0].setRotuloAlfaNumerico("ENTRA");
    tecla[0].setFinalizadoraNumerico(true);
    tecla[0].setFinalizadoraAlfanumerico(true);
    tecla[0].setCodigoAlfanumerico("ENTRA");
    tecla[0].setCodigoNumerico("ENTRA");
    // These console markers show how far key creation got. A crash between two markers shows which
    // block of keys was being built.
    System.out.println("1.1 ponto");

    // ESC is coded "VOLTA" in both modes. It later receives ten parameters, one for each PDV state
    // except the salesperson state, so it acts in most of the flow.
    tecla[1] = new ConfTecla(KeyEvent.VK_ESCAPE); //27
    tecla[1].setRotuloNumerico("VOLTA");
    tecla[1].setRotuloAlfaNumerico("VOLTA");
    tecla[1].setFinalizadoraNumerico(true);
    tecla[1].setFinalizadoraAlfanumerico(true);
    tecla[1].setCodigoAlfanumerico("VOLTA");
    tecla[1].setCodigoNumerico("VOLTA");
    System.out.println("1.2 ponto");
    // The F1 function key, not VK_TAB, carries the "TAB" label and code. It later collects five
    // parameters, for the store, order, customer, salesperson and product states.
    tecla[2] = new ConfTecla(KeyEvent.VK_F1); //112
    tecla[2].setRotuloNumerico("TAB");
    tecla[2].setRotuloAlfaNumerico("TAB");
    tecla[2].setFinalizadoraNumerico(true);
    tecla[2].setFinalizadoraAlfanumerico(true);
    tecla[2].setCodigoAlfanumerico("TAB");
    tecla[2].setCodigoNumerico("TAB");

    // Keypad digits fill indices 3–12 in the order 8, 2, 5, 9, 3, 6, 7, 0, 1, 4, so an index does
    // not equal its digit. For each keypad key, the label and code in both modes are the digit
    // string itself.
    tecla[3] = new ConfTecla(KeyEvent.VK_NUMPAD8); //104
    tecla[3].setRotuloNumerico("8");
    tecla[3].setRotuloAlfaNumerico("8");
    tecla[3].setFinalizadoraNumerico(false);
    tecla[3].setCodigoAlfanumerico("8");
    tecla[3].setFinalizadoraAlfanumerico(false);
    tecla[3].setCodigoNumerico("8");

    tecla[4] = new ConfTecla(KeyEvent.VK_NUMPAD2);
    tecla[4].setRotuloNumerico("2");
    tecla[4].setRotuloAlfaNumerico("2");
    tecla[4].setFinalizadoraNumerico(false);
    tecla[4].setCodigoAlfanumerico("2");
    tecla[4].setFinalizadoraAlfanumerico(false);
    tecla[4].setCodigoNumerico("2");

    // Like every keypad entry, NUMPAD5 is non-finalizing in both modes. A digit is entered as data
    // and does not complete a step on its own.
    tecla[5] = new ConfTecla(KeyEvent.VK_NUMPAD5); //101
    tecla[5].setRotuloNumerico("5");
    tecla[5].setRotuloAlfaNumerico("5");
    tecla[5].setFinalizadoraNumerico(false);
    tecla[5].setCodigoAlfanumerico("5");
    tecla[5].setFinalizadoraAlfanumerico(false);
    tecla[5].setCodigoNumerico("5");

    tecla[6] = new ConfTecla(KeyEvent.VK_NUMPAD9);
    tecla[6].setRotuloNumerico("9");
    tecla[6].setRotuloAlfaNumerico("9");
    tecla[6].setFinalizadoraNumerico(false);
    tecla[6].setCodigoAlfanumerico("9");
    tecla[6].setFinalizadoraAlfanumerico(false);
    tecla[6].setCodigoNumerico("9");

    tecla[7] = new ConfTecla(KeyEvent.VK_NUMPAD3);
    tecla[7].setRotuloNumerico("3");
    tecla[7].setRotuloAlfaNumerico("3");
    tecla[7].setFinalizadoraNumerico(false);
    tecla[7].setCodigoAlfanumerico("3");
    tecla[7].setFinalizadoraAlfanumerico(false);
    tecla[7].setCodigoNumerico("3");

    tecla[8] = new ConfTecla(KeyEvent.VK_NUMPAD6); //102
    tecla[8].setRotuloNumerico("6");
    tecla[8].setRotuloAlfaNumerico("6");
    tecla[8].setFinalizadoraNumerico(false);
    tecla[8].setCodigoAlfanumerico("6");
    tecla[8].setFinalizadoraAlfanumerico(false);
    tecla[8].setCodigoNumerico("6");

    tecla[9] = new ConfTecla(KeyEvent.VK_NUMPAD7); //103
    tecla[9].setRotuloNumerico("7");
    tecla[9].setRotuloAlfaNumerico("7");
    tecla[9].setFinalizadoraNumerico(false);
    tecla[9].setCodigoAlfanumerico("7");
    tecla[9].setFinalizadoraAlfanumerico(false);
    tecla[9].setCodigoNumerico("7");

    // NUMPAD0 sits at index 10 and NUMPAD1 at 11. Search by the KeyEvent constant rather than by
    // position when editing the keypad block.
    tecla[10] = new ConfTecla(KeyEvent.VK_NUMPAD0); //96
    tecla[10].setRotuloNumerico("0");
    tecla[10].setRotuloAlfaNumerico("0");
    tecla[10].setFinalizadoraNumerico(false);
    tecla[10].setCodigoAlfanumerico("0");
    tecla[10].setFinalizadoraAlfanumerico(false);
    tecla[10].setCodigoNumerico("0");

    tecla[11] = new ConfTecla(KeyEvent.VK_NUMPAD1);//97
    tecla[11].setRotuloNumerico("1");
    tecla[11].setRotuloAlfaNumerico("1");
    tecla[11].setFinalizadoraNumerico(false);
    tecla[11].setCodigoAlfanumerico("1");
    tecla[11].setFinalizadoraAlfanumerico(false);
    tecla[11].setCodigoNumerico("1");

    tecla[12] = new ConfTecla(KeyEvent.VK_NUMPAD4);
    tecla[12].setRotuloNumerico("4");
    tecla[12].setRotuloAlfaNumerico("4");
    tecla[12].setFinalizadoraNumerico(false);
    tecla[12].setCodigoAlfanumerico("4");
    tecla[12].setFinalizadoraAlfanumerico(false);
    tecla[12].setCodigoNumerico("4");
    // The comma is the only key whose codes differ between modes: "," in numeric mode and
    // "SDECIMAL" in alphanumeric mode. Its label is "," in both.
    tecla[13] = new ConfTecla(KeyEvent.VK_COMMA); //44
    tecla[13].setRotuloNumerico(",");
    tecla[13].setRotuloAlfaNumerico(",");
    tecla[13].setFinalizadoraNumerico(false);
    tecla[13].setCodigoAlfanumerico("SDECIMAL");
    tecla[13].setFinalizadoraAlfanumerico(false);
    tecla[13].setCodigoNumerico(",");

    // Backspace uses "BS" as both label and code, and it does not finalize in either mode.
    tecla[14] = new ConfTecla(KeyEvent.VK_BACK_SPACE); //8
    tecla[14].setRotuloNumerico("BS");
    tecla[14].setRotuloAlfaNumerico("BS");
    tecla[14].setFinalizadoraNumerico(false);
    tecla[14].setCodigoAlfanumerico("BS");
    tecla[14].setFinalizadoraAlfanumerico(false);
    tecla[14].setCodigoNumerico("BS");

    // Top-row digits at indices 15–24 repeat the keypad codes. For example, VK_8 at index 21 and
    // VK_NUMPAD8 at index 3 both produce code "8", so either row enters the same digit.
    tecla[15] = new ConfTecla(KeyEvent.VK_2);//50
    tecla[15].setRotuloNumerico("2");
    tecla[15].setRotuloAlfaNumerico("2");
    tecla[15].setFinalizadoraNumerico(false);
    tecla[15].setCodigoAlfanumerico("2");
    tecla[15].setFinalizadoraAlfanumerico(false);
    tecla[15].setCodigoNumerico("2");
    tecla[16] = new ConfTecla(KeyEvent.VK_3);//51
    tecla[16].setRotuloNumerico("3");
    tecla[16].setRotuloAlfaNumerico("3");
    tecla[16].setFinalizadoraNumerico(false);
    tecla[16].setCodigoAlfanumerico("3");
    tecla[16].setFinalizadoraAlfanumerico(false);
    tecla[16].setCodigoNumerico("3");

    tecla[17] = new ConfTecla(KeyEvent.VK_4); //52
    tecla[17].setRotuloNumerico("4");
    tecla[17].setRotuloAlfaNumerico("4");
    tecla[17].setFinalizadoraNumerico(false);
    tecla[17].setCodigoAlfanumerico("4");
    tecla[17].setFinalizadoraAlfanumerico(false);
    tecla[17].setCodigoNumerico("4");

    tecla[18] = new ConfTecla(KeyEvent.VK_5); //53 
    tecla[18].setRotuloNumerico("5");
    tecla[18].setRotuloAlfaNumerico("5");
    tecla[18].setFinalizadoraNumerico(false);
    tecla[18].setCodigoAlfanumerico("5");
    tecla[18].setFinalizadoraAlfanumerico(false);
    tecla[18].setCodigoNumerico("5");

    tecla[19] = new ConfTecla(KeyEvent.VK_6); //54
    tecla[19].setRotuloNumerico("6");
    tecla[19].setRotuloAlfaNumerico("6");
    tecla[19].setFinalizadoraNumerico(false);
    tecla[19].setCodigoAlfanumerico("6");
    tecla[19].setFinalizadoraAlfanumerico(false);
    tecla[19].setCodigoNumerico("6");

    tecla[20] = new ConfTecla(KeyEvent.VK_7); //55
    tecla[20].setRotuloNumerico("7");
    tecla[20].setRotuloAlfaNumerico("7");
    tecla[20].setFinalizadoraNumerico(false);
    tecla[20].setCodigoAlfanumerico("7");
    tecla[20].setFinalizadoraAlfanumerico(false);
    tecla[20].setCodigoNumerico("7");

    tecla[21] = new ConfTecla(KeyEvent.VK_8);//56
    tecla[21].setRotuloNumerico("8");
    tecla[21].setRotuloAlfaNumerico("8");
    tecla[21].setFinalizadoraNumerico(false);
    tecla[21].setCodigoAlfanumerico("8");
    tecla[21].setFinalizadoraAlfanumerico(false);
    tecla[21].setCodigoNumerico("8");

    tecla[22] = new ConfTecla(KeyEvent.VK_9); //57
    tecla[22].setRotuloNumerico("9");
    tecla[22].setRotuloAlfaNumerico("9");
    tecla[22].setFinalizadoraNumerico(false);
    tecla[22].setCodigoAlfanumerico("9");
    tecla[22].setFinalizadoraAlfanumerico(false);
    tecla[22].setCodigoNumerico("9");

    // The top row runs 2 to 9 at indices 15–22, then 0 and 1 at indices 23 and 24. Index 25 after
    // them is never filled.
    tecla[23] = new ConfTecla(KeyEvent.VK_0);
    tecla[23].setRotuloNumerico("0");
    tecla[23].setRotuloAlfaNumerico("0");
    tecla[23].setFinalizadoraNumerico(false);
    tecla[23].setCodigoAlfanumerico("0");
    tecla[23].setFinalizadoraAlfanumerico(false);
    tecla[23].setCodigoNumerico("0");

    tecla[24] = new ConfTecla(KeyEvent.VK_1);
    tecla[24].setRotuloNumerico("1");
    tecla[24].setRotuloAlfaNumerico("1");
    tecla[24].setFinalizadoraNumerico(false);
    tecla[24].setCodigoAlfanumerico("1");
    tecla[24].setFinalizadoraAlfanumerico(false);
    tecla[24].setCodigoNumerico("1");

    //TECLAS ALFA

    System.out.println("ConfTecladoABNT2 :: Vai instalar teclas Alfa");

    // Only eight plain letters are defined: B, G, H, I, J, K, N and W, at indices 26, 31–35, 38
    // and 47. Each uses the letter as label and code in both modes and never finalizes. Indices
    // between them stay null.
    tecla[26] = new ConfTecla(KeyEvent.VK_B);
    tecla[26].setRotuloNumerico("B");
    tecla[26].setRotuloAlfaNumerico("B");
    tecla[26].setFinalizadoraNumerico(false);
    tecla[26].setCodigoAlfanumerico("B");
    tecla[26].setFinalizadoraAlfanumerico(false);
    tecla[26].setCodigoNumerico("B");

    tecla[31] = new ConfTecla(KeyEvent.VK_G);
    tecla[31].setRotuloNumerico("G");
    tecla[31].setRotuloAlfaNumerico("G");
    tecla[31].setFinalizadoraNumerico(false);
    tecla[31].setCodigoAlfanumerico("G");
    tecla[31].setFinalizadoraAlfanumerico(false);
    tecla[31].setCodigoNumerico("G");

    tecla[32] = new ConfTecla(KeyEvent.VK_H);
    tecla[32].setRotuloNumerico("H");
    tecla[32].setRotuloAlfaNumerico("H");
    tecla[32].setFinalizadoraNumerico(false);
    tecla[32].setCodigoAlfanumerico("H");
    tecla[32].setFinalizadoraAlfanumerico(false);
    tecla[32].setCodigoNumerico("H");

    tecla[33] = new ConfTecla(KeyEvent.VK_I);
    tecla[33].setRotuloNumerico("I");
    tecla[33].setRotuloAlfaNumerico("I");
    tecla[33].setFinalizadoraNumerico(false);
    tecla[33].setCodigoAlfanumerico("I");
    tecla[33].setFinalizadoraAlfanumerico(false);
    tecla[33].setCodigoNumerico("I");

    tecla[34] = new ConfTecla(KeyEvent.VK_J);
    tecla[34].setRotuloNumerico("J");
    tecla[34].setRotuloAlfaNumerico("J");
    tecla[34].setFinalizadoraNumerico(false);
    tecla[34].setCodigoAlfanumerico("J");
    tecla[34].setFinalizadoraAlfanumerico(false);
    tecla[34].setCodigoNumerico("J");

    tecla[35] = new ConfTecla(KeyEvent.VK_K);
    tecla[35].setRotuloNumerico("K");
    tecla[35].setRotuloAlfaNumerico("K");
    tecla[35].setFinalizadoraNumerico(false);
    tecla[35].setCodigoAlfanumerico("K");
    tecla[35].setFinalizadoraAlfanumerico(false);
    tecla[35].setCodigoNumerico("K");

    tecla[38] = new ConfTecla(KeyEvent.VK_N);
    tecla[38].setRotuloNumerico("N");
    tecla[38].setRotuloAlfaNumerico("N");
    tecla[38].setFinalizadoraNumerico(false);
    tecla[38].setCodigoAlfanumerico("N");
    tecla[38].setFinalizadoraAlfanumerico(false);
    tecla[38].setCodigoNumerico("N");

    tecla[47] = new ConfTecla(KeyEvent.VK_W);
    tecla[47].setRotuloNumerico("W");
    tecla[47].setRotuloAlfaNumerico("W");
    tecla[47].setFinalizadoraNumerico(false);
    tecla[47].setCodigoAlfanumerico("W");
    tecla[47].setFinalizadoraAlfanumerico(false);
    tecla[47].setCodigoNumerico("W");

    // From index 51 to 70 every slot is filled, and each key is finalizing in both modes and sends
    // a function code instead of its letter. Here VK_T sends "TOTAL". TOTAL later gets parameters
    // for the product state and the payment-method state.
    tecla[51] = new ConfTecla(KeyEvent.VK_T);
    tecla[51].setRotuloNumerico("TOTAL");
    tecla[51].setRotuloAlfaNumerico("TOTAL");
    tecla[51].setFinalizadoraNumerico(true);
    tecla[51].setFinalizadoraAlfanumerico(true);
    tecla[51].setCodigoAlfanumerico("TOTAL");
    tecla[51].setCodigoNumerico("TOTAL");

    // VK_X uses the same text as label and code. It later carries one parameter, for the product
    // state.
    tecla[52] = new ConfTecla(KeyEvent.VK_X);
    tecla[52].setRotuloNumerico("CANCELA_QUALQUER_ITEM");
    tecla[52].setRotuloAlfaNumerico("CANCELA_QUALQUER_ITEM");
    tecla[52].setFinalizadoraNumerico(true);
    tecla[52].setFinalizadoraAlfanumerico(true);
    tecla[52].setCodigoAlfanumerico("CANCELA_QUALQUER_ITEM");
    tecla[52].setCodigoNumerico("CANCELA_QUALQUER_ITEM");

    // From this key on, labels and codes can differ. VK_C shows "CADASTRO_CLIENTE" but sends
    // "CAD_CLIENTE", so a renamed label leaves the sent code unchanged. Its single parameter pairs
    // the customer state with code "139".
    tecla[53] = new ConfTecla(KeyEvent.VK_C);
    tecla[53].setRotuloNumerico("CADASTRO_CLIENTE");
    tecla[53].setRotuloAlfaNumerico("CADASTRO_CLIENTE");
    tecla[53].setFinalizadoraNumerico(true);
    tecla[53].setFinalizadoraAlfanumerico(true);
    tecla[53].setCodigoAlfanumerico("CAD_CLIENTE");
    tecla[53].setCodigoNumerico("CAD_CLIENTE");

    // VK_E sends "ESTOQUE". It later receives four parameters that all share code "134", paired
    // with the product, store, quantity and discount states.
    tecla[54] = new ConfTecla(KeyEvent.VK_E);
    tecla[54].setRotuloNumerico("CONSULTA_ESTOQUE");
    tecla[54].setRotuloAlfaNumerico("CONSULTA_ESTOQUE");
    tecla[54].setFinalizadoraNumerico(true);
    tecla[54].setFinalizadoraAlfanumerico(true);
    tecla[54].setCodigoAlfanumerico("ESTOQUE");
    tecla[54].setCodigoNumerico("ESTOQUE");

    // VK_D sends "DESCONTO_VENDA". It later receives three parameters: discount state with "135",
    // order totalization with "146" and payment method with "162".
    tecla[55] = new ConfTecla(KeyEvent.VK_D);
    tecla[55].setRotuloNumerico("NEGOCIA_DESCONTO");
    tecla[55].setRotuloAlfaNumerico("NEGOCIA_DESCONTO");
    tecla[55].setFinalizadoraNumerico(true);
    tecla[55].setFinalizadoraAlfanumerico(true);
    tecla[55].setCodigoAlfanumerico("DESCONTO_VENDA");
    tecla[55].setCodigoNumerico("DESCONTO_VENDA");

    // The label uses a space and the code an underscore. VK_V later gets three parameters, all
    // with code "136", for the store, quantity and discount states.
    tecla[56] = new ConfTecla(KeyEvent.VK_V);
    tecla[56].setRotuloNumerico("VISUALIZAR PEDIDOS");
    tecla[56].setRotuloAlfaNumerico("VISUALIZAR PEDIDOS");
    tecla[56].setFinalizadoraNumerico(true);
    tecla[56].setFinalizadoraAlfanumerico(true);
    tecla[56].setCodigoAlfanumerico("VISUALIZAR_PEDIDO");
    tecla[56].setCodigoNumerico("VISUALIZAR_PEDIDO");

    //////tecla LIMITE CREDITO
    tecla[57] = new ConfTecla(KeyEvent.VK_L);
    // VK_L's parameters both use code "147", paired with the customer state and the product state.
    // The same code reaches two states through one key.
    tecla[57].setRotuloNumerico("LIMITE CREDITO");
    tecla[57].setRotuloAlfaNumerico("LIMITE CREDITO");
    tecla[57].setFinalizadoraNumerico(true);
    tecla[57].setFinalizadoraAlfanumerico(true);
    tecla[57].setCodigoAlfanumerico("CONSULTA_LIMITE_CREDITO");
    tecla[57].setCodigoNumerico("CONSULTA_LIMITE_CREDITO");

    // VK_Z sends "TECLA_CANCELA_PEDIDO" and is the widest-acting key. It receives eleven
    // parameters, all with code "151", one for each PDV state looked up below.
    tecla[58] = new ConfTecla(KeyEvent.VK_Z);
    tecla[58].setRotuloNumerico("CANCELA PEDISO");
    tecla[58].setRotuloAlfaNumerico("CANCELA PEDISO");
    tecla[58].setFinalizadoraNumerico(true);
    tecla[58].setFinalizadoraAlfanumerico(true);
    tecla[58].setCodigoAlfanumerico("TECLA_CANCELA_PEDIDO");
    tecla[58].setCodigoNumerico("TECLA_CANCELA_PEDIDO");

    // VK_Q sends "TECLA_EXIT" and gets a single parameter, for the salesperson state with code
    // "152". So among the looked-up states it is linked only at the start of the flow.
    tecla[59] = new ConfTecla(KeyEvent.VK_Q);
    tecla[59].setRotuloNumerico("EXIT");
    tecla[59].setRotuloAlfaNumerico("EXIT");
    tecla[59].setFinalizadoraNumerico(true);
    tecla[59].setFinalizadoraAlfanumerico(true);
    tecla[59].setCodigoAlfanumerico("TECLA_EXIT");
    tecla[59].setCodigoNumerico("TECLA_EXIT");

    // VK_P sends "CONSULTA_PRODUTO" and receives eleven parameters. Ten pair a state with code
    // "164". The discount state uses "165" instead.
    tecla[60] = new ConfTecla(KeyEvent.VK_P);
    tecla[60].setRotuloNumerico("CONSULTA PRODUTOS");
    tecla[60].setRotuloAlfaNumerico("CONSULTA PRODUTOS");
    tecla[60].setFinalizadoraNumerico(true);
    tecla[60].setFinalizadoraAlfanumerico(true);
    tecla[60].setCodigoAlfanumerico("CONSULTA_PRODUTO");
    tecla[60].setCodigoNumerico("CONSULTA_PRODUTO");


    // Keys 61–70 are created and included, but this method attaches no ParamConfTecla to any of
    // them. VK_F3 sends "TECLA_RDM".
    tecla[61] = new ConfTecla(KeyEvent.VK_F3);
    tecla[61].setRotuloNumerico("REGISTRO DEVOLUCAO MERCADORIAS");
    tecla[61].setRotuloAlfaNumerico("REGISTRO DEVOLUCAO MERCADORIAS");
    tecla[61].setFinalizadoraNumerico(true);
    tecla[61].setFinalizadoraAlfanumerico(true);
    tecla[61].setCodigoAlfanumerico("TECLA_RDM");
    tecla[61].setCodigoNumerico("TECLA_RDM");

    // VK_A is labelled "REAB" and sends "REABERTURA". VK_F, next, uses "FZ" for both.
    tecla[62] = new ConfTecla(KeyEvent.VK_A);
    tecla[62].setRotuloNumerico("REAB");
    tecla[62].setRotuloAlfaNumerico("REAB");
    tecla[62].setFinalizadoraNumerico(true);
    tecla[62].setFinalizadoraAlfanumerico(true);
    tecla[62].setCodigoAlfanumerico("REABERTURA");
    tecla[62].setCodigoNumerico("REABERTURA");

    tecla[63] = new ConfTecla(KeyEvent.VK_F);
    tecla[63].setRotuloNumerico("FZ");
    tecla[63].setRotuloAlfaNumerico("FZ");
    tecla[63].setFinalizadoraNumerico(true);
    tecla[63].setFinalizadoraAlfanumerico(true);
    tecla[63].setCodigoAlfanumerico("FZ");
    tecla[63].setCodigoNumerico("FZ");


    // F2 sends "COTACAO". Like F3, it is a function key placed among the letter keys.
    tecla[64] = new ConfTecla(KeyEvent.VK_F2);
    tecla[64].setRotuloNumerico("COTACAO");
    tecla[64].setRotuloAlfaNumerico("COTACAO");
    tecla[64].setFinalizadoraNumerico(true);
    tecla[64].setFinalizadoraAlfanumerico(true);
    tecla[64].setCodigoAlfanumerico("COTACAO");
    tecla[64].setCodigoNumerico("COTACAO");

    // VK_R sends "EXCLUI_PEDIDO" and VK_S sends "SALVA_PEDIDO". Both finalize in both modes.
    tecla[65] = new ConfTecla(KeyEvent.VK_R);
    tecla[65].setRotuloNumerico("EXCLUI PEDIDO");
    tecla[65].setRotuloAlfaNumerico("EXCLUI PEDIDO");
    tecla[65].setFinalizadoraNumerico(true);
    tecla[65].setFinalizadoraAlfanumerico(true);
    tecla[65].setCodigoAlfanumerico("EXCLUI_PEDIDO");
    tecla[65].setCodigoNumerico("EXCLUI_PEDIDO");

    tecla[66] = new ConfTecla(KeyEvent.VK_S);
    tecla[66].setRotuloNumerico("SALVA PEDIDO");
    tecla[66].setRotuloAlfaNumerico("SALVA PEDIDO");
    tecla[66].setFinalizadoraNumerico(true);
    tecla[66].setFinalizadoraAlfanumerico(true);
    tecla[66].setCodigoAlfanumerico("SALVA_PEDIDO");
    tecla[66].setCodigoNumerico("SALVA_PEDIDO");

    // VK_O has the same label, "CONSULTA PRODUTOS", as VK_P at index 60, but a different code,
    // "CONSULTA_SIMPLES_PRODUTO". Only the code tells the two keys apart.
    tecla[67] = new ConfTecla(KeyEvent.VK_O);
    tecla[67].setRotuloNumerico("CONSULTA PRODUTOS");
    tecla[67].setRotuloAlfaNumerico("CONSULTA PRODUTOS");
    tecla[67].setFinalizadoraNumerico(true);
    tecla[67].setFinalizadoraAlfanumerico(true);
    tecla[67].setCodigoAlfanumerico("CONSULTA_SIMPLES_PRODUTO");
    tecla[67].setCodigoNumerico("CONSULTA_SIMPLES_PRODUTO");

    // VK_M is labelled "MOSTRA PRODUTOS" and sends "LISTA_ITENS_PEDIDO". Label and code differ.
    tecla[68] = new ConfTecla(KeyEvent.VK_M);
    tecla[68].setRotuloNumerico("MOSTRA PRODUTOS");
    tecla[68].setRotuloAlfaNumerico("MOSTRA PRODUTOS");
    tecla[68].setFinalizadoraNumerico(true);
    tecla[68].setFinalizadoraAlfanumerico(true);
    tecla[68].setCodigoAlfanumerico("LISTA_ITENS_PEDIDO");
    tecla[68].setCodigoNumerico("LISTA_ITENS_PEDIDO");

    tecla[69] = new ConfTecla(KeyEvent.VK_U);
    tecla[69].setRotuloNumerico("ALTERACAO QUANTIDADE");
    tecla[69].setRotuloAlfaNumerico("ALTERACAO QUANTIDADE");
    tecla[69].setFinalizadoraNumerico(true);
    tecla[69].setFinalizadoraAlfanumerico(true);
    tecla[69].setCodigoAlfanumerico("ALTERACAO_QUANTIDADE");
    tecla[69].setCodigoNumerico("ALTERACAO_QUANTIDADE");

    // VK_Y fills index 70, the last slot of the 71-element array. A new key needs a larger array
    // or a currently null index.
    tecla[70] = new ConfTecla(KeyEvent.VK_Y);
    tecla[70].setRotuloNumerico("RELATORIO RDM");
    tecla[70].setRotuloAlfaNumerico("RELATORIO RDM");
    tecla[70].setFinalizadoraNumerico(true);
    tecla[70].setFinalizadoraAlfanumerico(true);
    tecla[70].setCodigoAlfanumerico("RELATORIO_RDM");
    tecla[70].setCodigoNumerico("RELATORIO_RDM");

    // At this point the keys exist only in memory. Nothing has been read from or written to a
    // repository yet.
    System.out.println("ConfTecladoABNT2 :: teclas Alfa instaladas");

    // Everything from fetching the repositories to the commit sits in this try, and only
    // ExcecaoP2k is caught. Any other exception, such as a NullPointerException, leaves the method
    // before the commit without passing through the handler.
    try {

      // The macro-state registry is fetched through the field directly, while the next registries
      // come through getConcentrador(). All of them are obtained before the transaction begins.
      CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = concentrador.getCadastroEstadosMacroOperacoes();

      concentrador.getCadastroTecla();

      // This registry turns a ChaveString state name into its EstadoPDV. Those records then become
      // half of every EstadoMacroOperacao key.
      CadastroEstadosPDV cadastroEstadosPDV = getConcentrador().getCadastroEstadosPDV();

      // The transaction opens before any state lookup, and its commit comes only after every key
      // has been included. Any throw in between leaves this method with no commit and no rollback
      // issued here.
      getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);

      System.out.println("3 ponto");

      // Eleven EstadoPDV records are resolved from fixed names. The names must match the stored
      // records exactly, because each result is used as part of the composite keys that follow.
      EstadoPDV estadoSolicitaVendedor = cadastroEstadosPDV.busca(new ChaveString("ESTADO_SOLICITACAO_VENDEDOR"));
      EstadoPDV estadoSolicitaPedido = cadastroEstadosPDV.busca(new ChaveString("ESTADO_SOLICITACAO_PEDIDO"));
      EstadoPDV estadoSolicitaCliente = cadastroEstadosPDV.busca(new ChaveString("ESTADO_SOLICITACAO_CLIENTE"));
      EstadoPDV estadoSolicitaProduto = cadastroEstadosPDV.busca(new ChaveString("ESTADO_SOLICITACAO_PRODUTO"));
      EstadoPDV estadoSolicitaLoja = cadastroEstadosPDV.busca(new ChaveString("ESTADO_SOLICITACAO_LOJA"));
      EstadoPDV estadoSolicitaQuantidade = cadastroEstadosPDV.busca(new ChaveString("ESTADO_SOLICITACAO_QUANTIDADE"));
      EstadoPDV estadoSolicitaDesconto = cadastroEstadosPDV.busca(new ChaveString("ESTADO_SOLICITACAO_DESCONTO"));
      EstadoPDV estadoSolicitaForma = cadastroEstadosPDV.busca(new ChaveString("ESTADO_SOLICITACAO_FORMA_PGTO"));
      EstadoPDV estadoSolicitaPlano = cadastroEstadosPDV.busca(new ChaveString("ESTADO_SOLICITACAO_PLANO_PGTO"));
      EstadoPDV estadoSolicitaValorPlanoForma = cadastroEstadosPDV.busca(new ChaveString("ESTADO_SOLICITACAO_VALOR_PLANO_FORMA"));
      EstadoPDV estadoTotalizacaoPedido = cadastroEstadosPDV.busca(new ChaveString("ESTADO_TOTALIZACAO_PEDIDO"));
      System.out.println("Recuperando os estadosMacroOperacoes da base");

      // Each EstadoMacroOperacao is looked up by a pair of PDV state and code string, here the
      // salesperson state with "120". Codes are reused across states and states across codes, so
      // the pair, not the code alone, identifies a record.
      EstadoMacroOperacao est0 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaVendedor, "120"));

      // Console markers follow each lookup only up to est19. If a later lookup fails, the last
      // printed line is still "Recuperei est19", so the console alone does not show which lookup
      // failed.
      System.out.println("Recuperei est0");
      EstadoMacroOperacao est1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaPedido, "121"));
      System.out.println("Recuperei est1");

      EstadoMacroOperacao est2 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaCliente, "122"));
      System.out.println("Recuperei est2");
      EstadoMacroOperacao est3 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaProduto, "123"));
      System.out.println("Recuperei est3");
      EstadoMacroOperacao est4 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaLoja, "124"));
      System.out.println("Recuperei est4");
      EstadoMacroOperacao est5 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaQuantidade, "125"));
      System.out.println("Recuperei est5");
      EstadoMacroOperacao est6 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaDesconto, "126"));
      System.out.println("Recuperei est6");
      EstadoMacroOperacao est7 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaDesconto, "127"));
      System.out.println("Recuperei est7");
      EstadoMacroOperacao est8 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaPedido, "128"));
      System.out.println("Recuperei est8");
      EstadoMacroOperacao est9 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaProduto, "129"));
      System.out.println("Recuperei est9");
      EstadoMacroOperacao est10 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaForma, "130"));
      System.out.println("Recuperei est10");
      EstadoMacroOperacao est11 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaLoja, "131"));
      System.out.println("Recuperei est11");
      repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaCliente, "132"));
      System.out.println("Recuperei est12");
      EstadoMacroOperacao est13 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaProduto, "133"));
      System.out.println("Recuperei est13");
      EstadoMacroOperacao est14 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaProduto, "134"));
      System.out.println("Recuperei est14");
      EstadoMacroOperacao est15 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaDesconto, "135"));
      System.out.println("Recuperei est15");
      // Code "136" is looked up three times, for the store, quantity and discount states, and all
      // three results end up on VK_V.
      EstadoMacroOperacao est16 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaLoja, "136"));
      System.out.println("Recuperei est16");
      EstadoMacroOperacao est17 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaQuantidade, "136"));
      System.out.println("Recuperei est17");
      EstadoMacroOperacao est18 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaDesconto, "136"));
      System.out.println("Recuperei est18");

      EstadoMacroOperacao est19 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaPedido, "137"));
      System.out.println("Recuperei est19");
      EstadoMacroOperacao est20 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaCliente, "138"));

      EstadoMacroOperacao est21 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaCliente, "139"));

      EstadoMacroOperacao est22 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaCliente, "140"));

      EstadoMacroOperacao est23 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaProduto, "141"));

      EstadoMacroOperacao est24 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaLoja, "142"));

      EstadoMacroOperacao est25 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaQuantidade, "143"));

      EstadoMacroOperacao est26 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaDesconto, "144"));

      // Order totalization is paired with codes "145", "146" and "149" here, and later with "151"
      // and "164". It is the only state looked up under "145" to "149" apart from the customer,
      // salesperson and product states.
      EstadoMacroOperacao est27 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTotalizacaoPedido, "145"));

      EstadoMacroOperacao est28 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTotalizacaoPedido, "146"));

      EstadoMacroOperacao est29 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaCliente, "147"));

      EstadoMacroOperacao est30 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaVendedor, "148"));

      EstadoMacroOperacao est31 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTotalizacaoPedido, "149"));

      // Code "134" is reused for the store, quantity and discount states. It was first paired with
      // the product state in est14, and all four results are attached to VK_E.
      EstadoMacroOperacao est32 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaLoja, "134"));

      EstadoMacroOperacao est33 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaQuantidade, "134"));

      EstadoMacroOperacao est34 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaDesconto, "134"));

      EstadoMacroOperacao est35 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaProduto, "150"));

      // Code "151" is paired with the eight order-flow states here and with the three payment
      // states in est68 to est70. These eleven records all go to VK_Z.
      EstadoMacroOperacao est36 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaVendedor, "151"));
      EstadoMacroOperacao est37 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaPedido, "151"));
      EstadoMacroOperacao est38 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaCliente, "151"));

      EstadoMacroOperacao est39 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaProduto, "151"));
      EstadoMacroOperacao est40 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaLoja, "151"));
      EstadoMacroOperacao est41 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaQuantidade, "151"));
      EstadoMacroOperacao est42 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaDesconto, "151"));
      EstadoMacroOperacao est43 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTotalizacaoPedido, "151"));
      EstadoMacroOperacao est44 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaVendedor, "152"));

      // Variable numbering jumps from est44 to est61. The next block covers the payment-method,
      // payment-plan and plan-value states with codes "156" to "162".
      EstadoMacroOperacao est61 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaForma, "156"));
      EstadoMacroOperacao est62 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaPlano, "157"));

      EstadoMacroOperacao est63 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaPlano, "158"));
      EstadoMacroOperacao est64 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaForma, "159"));
      EstadoMacroOperacao est65 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaValorPlanoForma, "160"));
      EstadoMacroOperacao est66 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaValorPlanoForma, "161"));
      EstadoMacroOperacao est67 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaForma, "162"));
      EstadoMacroOperacao est68 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaForma, "151"));
      EstadoMacroOperacao est69 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaPlano, "151"));
      EstadoMacroOperacao est70 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaValorPlanoForma, "151"));
      // The product state is paired with code "147", which the customer state already used in
      // est29. Both records go to VK_L.
      EstadoMacroOperacao est71 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaProduto, "147"));

      // Code "164" is paired with every PDV state except discount, which uses "165" below. All
      // eleven records are attached to VK_P in this order.
      EstadoMacroOperacao est72 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaVendedor, "164"));
      EstadoMacroOperacao est73 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaPedido, "164"));
      EstadoMacroOperacao est74 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaCliente, "164"));

      EstadoMacroOperacao est75 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaProduto, "164"));
      EstadoMacroOperacao est76 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaLoja, "164"));
      EstadoMacroOperacao est77 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaQuantidade, "164"));
      EstadoMacroOperacao est78 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaDesconto, "165"));
      EstadoMacroOperacao est79 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaForma, "164"));
      EstadoMacroOperacao est80 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaPlano, "164"));
      EstadoMacroOperacao est81 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaValorPlanoForma, "164"));
      EstadoMacroOperacao est82 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTotalizacaoPedido, "164"));

      // From here, each ParamConfTecla copies the composite key of an EstadoMacroOperacao and the
      // type of its macro operation. It then goes to the numeric and the alphanumeric lists of one
      // key.
      System.out.println("Associando os estadosMacroOperacoes as teclas");

      // This marker goes through CSIDebug instead of System.out, so it can appear in a different
      // output than the surrounding progress lines.
      CSIDebug.println("Associacao 3");
      // If a lookup above produced null, this dereference throws NullPointerException. That is not
      // an ExcecaoP2k, so it escapes the catch and the transaction is not committed.
      ParamConfTecla p120 = new ParamConfTecla();
      p120.setChaveEstadoMacro(est0.getChaveEstadoMacroOperacao());
      p120.setTipoMac(est0.getMacroOperacao().getTipo());

      // The same ParamConfTecla instance is passed to both mode lists, so ENTER is set up the same
      // way for this state in numeric and alphanumeric mode.
      tecla[0].incluiParamNumerico(p120);
      tecla[0].incluiParamAlfaNumerico(p120);

      // ENTER collects twelve entries in total: codes "120" to "127" here, then "149", "156",
      // "157" and "160" further down.
      ParamConfTecla p121 = new ParamConfTecla();
      p121.setChaveEstadoMacro(est1.getChaveEstadoMacroOperacao());
      p121.setTipoMac(est1.getMacroOperacao().getTipo());
      tecla[0].incluiParamNumerico(p121);
      tecla[0].incluiParamAlfaNumerico(p121);

      ParamConfTecla p122 = new ParamConfTecla();
      p122.setChaveEstadoMacro(est2.getChaveEstadoMacroOperacao());
      p122.setTipoMac(est2.getMacroOperacao().getTipo());
      tecla[0].incluiParamNumerico(p122);
      tecla[0].incluiParamAlfaNumerico(p122);

      ParamConfTecla p123 = new ParamConfTecla();
      p123.setChaveEstadoMacro(est3.getChaveEstadoMacroOperacao());
      p123.setTipoMac(est3.getMacroOperacao().getTipo());
      tecla[0].incluiParamNumerico(p123);
      tecla[0].incluiParamAlfaNumerico(p123);

      ParamConfTecla p124 = new ParamConfTecla();
      p124.setChaveEstadoMacro(est4.getChaveEstadoMacroOperacao());
      p124.setTipoMac(est4.getMacroOperacao().getTipo());
      tecla[0].incluiParamNumerico(p124);
      tecla[0].incluiParamAlfaNumerico(p124);


      ParamConfTecla p125 = new ParamConfTecla();
      p125.setChaveEstadoMacro(est5.getChaveEstadoMacroOperacao());
      p125.setTipoMac(est5.getMacroOperacao().getTipo());
      tecla[0].incluiParamNumerico(p125);
      tecla[0].incluiParamAlfaNumerico(p125);

      ParamConfTecla p126 = new ParamConfTecla();
      p126.setChaveEstadoMacro(est6.getChaveEstadoMacroOperacao());
      p126.setTipoMac(est6.getMacroOperacao().getTipo());
      tecla[0].incluiParamNumerico(p126);
      tecla[0].incluiParamAlfaNumerico(p126);


      ParamConfTecla p127 = new ParamConfTecla();
      p127.setChaveEstadoMacro(est7.getChaveEstadoMacroOperacao());
      p127.setTipoMac(est7.getMacroOperacao().getTipo());
      tecla[0].incluiParamNumerico(p127);
      tecla[0].incluiParamAlfaNumerico(p127);


      // ESC's first entry pairs the order state with "128". Later entries add "140" to "145" and
      // the payment codes "158", "159" and "161", ten in all.
      ParamConfTecla p128 = new ParamConfTecla();
      p128.setChaveEstadoMacro(est8.getChaveEstadoMacroOperacao());
      p128.setTipoMac(est8.getMacroOperacao().getTipo());
      tecla[1].incluiParamNumerico(p128);
      tecla[1].incluiParamAlfaNumerico(p128);



      // TOTAL, at index 51, gets the product state with "129" and the payment-method state with
      // "130".
      ParamConfTecla p129 = new ParamConfTecla();
      p129.setChaveEstadoMacro(est9.getChaveEstadoMacroOperacao());
      p129.setTipoMac(est9.getMacroOperacao().getTipo());
      tecla[51].incluiParamNumerico(p129);
      tecla[51].incluiParamAlfaNumerico(p129);


      ParamConfTecla p130 = new ParamConfTecla();
      p130.setChaveEstadoMacro(est10.getChaveEstadoMacroOperacao());
      p130.setTipoMac(est10.getMacroOperacao().getTipo());
      tecla[51].incluiParamNumerico(p130);
      tecla[51].incluiParamAlfaNumerico(p130);


      // The F1 "TAB" key receives the store state with "131" here. It later receives "137", "138",
      // "148" and "150" for the order, customer, salesperson and product states.
      ParamConfTecla p131 = new ParamConfTecla();
      p131.setChaveEstadoMacro(est11.getChaveEstadoMacroOperacao());
      p131.setTipoMac(est11.getMacroOperacao().getTipo());
      tecla[2].incluiParamNumerico(p131);
      tecla[2].incluiParamAlfaNumerico(p131);


      // Only this entry is attached to VK_X: the product state with code "133".
      ParamConfTecla p133 = new ParamConfTecla();
      p133.setChaveEstadoMacro(est13.getChaveEstadoMacroOperacao());
      p133.setTipoMac(est13.getMacroOperacao().getTipo());
      tecla[52].incluiParamNumerico(p133);
      tecla[52].incluiParamAlfaNumerico(p133);


      ParamConfTecla p134 = new ParamConfTecla();
      p134.setChaveEstadoMacro(est14.getChaveEstadoMacroOperacao());
      p134.setTipoMac(est14.getMacroOperacao().getTipo());
      tecla[54].incluiParamNumerico(p134);
      tecla[54].incluiParamAlfaNumerico(p134);


      ParamConfTecla p135 = new ParamConfTecla();
      p135.setChaveEstadoMacro(est15.getChaveEstadoMacroOperacao());
      p135.setTipoMac(est15.getMacroOperacao().getTipo());
      tecla[55].incluiParamNumerico(p135);
      tecla[55].incluiParamAlfaNumerico(p135);


      // All three "136" parameters are built before any of them is attached. They then go to VK_V
      // in the order store, quantity, discount.
      ParamConfTecla p136 = new ParamConfTecla();
      p136.setChaveEstadoMacro(est16.getChaveEstadoMacroOperacao());
      p136.setTipoMac(est16.getMacroOperacao().getTipo());
      ParamConfTecla p137 = new ParamConfTecla();
      p137.setChaveEstadoMacro(est17.getChaveEstadoMacroOperacao());
      p137.setTipoMac(est17.getMacroOperacao().getTipo());

      ParamConfTecla p138 = new ParamConfTecla();
      p138.setChaveEstadoMacro(est18.getChaveEstadoMacroOperacao());
      p138.setTipoMac(est18.getMacroOperacao().getTipo());

      tecla[56].incluiParamNumerico(p136);
      tecla[56].incluiParamAlfaNumerico(p136);
      tecla[56].incluiParamNumerico(p137);
      tecla[56].incluiParamAlfaNumerico(p137);
      tecla[56].incluiParamNumerico(p138);
      tecla[56].incluiParamAlfaNumerico(p138);

      ParamConfTecla p139 = new ParamConfTecla();
      p139.setChaveEstadoMacro(est19.getChaveEstadoMacroOperacao());
      p139.setTipoMac(est19.getMacroOperacao().getTipo());
      tecla[2].incluiParamNumerico(p139);
      tecla[2].incluiParamAlfaNumerico(p139);


      ParamConfTecla p140 = new ParamConfTecla();
      p140.setChaveEstadoMacro(est20.getChaveEstadoMacroOperacao());
      p140.setTipoMac(est20.getMacroOperacao().getTipo());
      tecla[2].incluiParamNumerico(p140);
      tecla[2].incluiParamAlfaNumerico(p140);


      // VK_C's only entry is the customer state with code "139".
      ParamConfTecla p141 = new ParamConfTecla();
      p141.setChaveEstadoMacro(est21.getChaveEstadoMacroOperacao());
      p141.setTipoMac(est21.getMacroOperacao().getTipo());
      tecla[53].incluiParamNumerico(p141);
      tecla[53].incluiParamAlfaNumerico(p141);


      ParamConfTecla p142 = new ParamConfTecla();
      p142.setChaveEstadoMacro(est22.getChaveEstadoMacroOperacao());
      p142.setTipoMac(est22.getMacroOperacao().getTipo());
      tecla[1].incluiParamNumerico(p142);
      tecla[1].incluiParamAlfaNumerico(p142);


      ParamConfTecla p143 = new ParamConfTecla();
      p143.setChaveEstadoMacro(est23.getChaveEstadoMacroOperacao());
      p143.setTipoMac(est23.getMacroOperacao().getTipo());
      tecla[1].incluiParamNumerico(p143);
      tecla[1].incluiParamAlfaNumerico(p143);


      ParamConfTecla p144 = new ParamConfTecla();
      p144.setChaveEstadoMacro(est24.getChaveEstadoMacroOperacao());
      p144.setTipoMac(est24.getMacroOperacao().getTipo());
      tecla[1].incluiParamNumerico(p144);
      tecla[1].incluiParamAlfaNumerico(p144);


      ParamConfTecla p145 = new ParamConfTecla();
      p145.setChaveEstadoMacro(est25.getChaveEstadoMacroOperacao());
      p145.setTipoMac(est25.getMacroOperacao().getTipo());
      tecla[1].incluiParamNumerico(p145);
      tecla[1].incluiParamAlfaNumerico(p145);


      ParamConfTecla p146 = new ParamConfTecla();
      p146.setChaveEstadoMacro(est26.getChaveEstadoMacroOperacao());
      p146.setTipoMac(est26.getMacroOperacao().getTipo());
      tecla[1].incluiParamNumerico(p146);
      tecla[1].incluiParamAlfaNumerico(p146);


      ParamConfTecla p147 = new ParamConfTecla();
      p147.setChaveEstadoMacro(est27.getChaveEstadoMacroOperacao());
      p147.setTipoMac(est27.getMacroOperacao().getTipo());
      tecla[1].incluiParamNumerico(p147);
      tecla[1].incluiParamAlfaNumerico(p147);



      // VK_D gains a second entry, the order-totalization state with "146". It joins the discount
      // entry added earlier.
      ParamConfTecla p148 = new ParamConfTecla();
      p148.setChaveEstadoMacro(est28.getChaveEstadoMacroOperacao());
      p148.setTipoMac(est28.getMacroOperacao().getTipo());
      tecla[55].incluiParamNumerico(p148);
      tecla[55].incluiParamAlfaNumerico(p148);


      // VK_L first receives the customer state with "147". The product state with the same code is
      // added near the end.
      ParamConfTecla p149 = new ParamConfTecla();
      p149.setChaveEstadoMacro(est29.getChaveEstadoMacroOperacao());
      p149.setTipoMac(est29.getMacroOperacao().getTipo());
      tecla[57].incluiParamNumerico(p149);
      tecla[57].incluiParamAlfaNumerico(p149);


      ParamConfTecla p150 = new ParamConfTecla();
      p150.setChaveEstadoMacro(est30.getChaveEstadoMacroOperacao());
      p150.setTipoMac(est30.getMacroOperacao().getTipo());
      tecla[2].incluiParamNumerico(p150);
      tecla[2].incluiParamAlfaNumerico(p150);


      // ENTER receives the order-totalization state with "149", so it also acts at the
      // totalization step.
      ParamConfTecla p151 = new ParamConfTecla();
      p151.setChaveEstadoMacro(est31.getChaveEstadoMacroOperacao());
      p151.setTipoMac(est31.getMacroOperacao().getTipo());
      tecla[0].incluiParamNumerico(p151);
      tecla[0].incluiParamAlfaNumerico(p151);


      // The store, quantity and discount states with "134" are added to VK_E after its product
      // entry, giving it four entries.
      ParamConfTecla p152 = new ParamConfTecla();
      p152.setChaveEstadoMacro(est32.getChaveEstadoMacroOperacao());
      p152.setTipoMac(est32.getMacroOperacao().getTipo());
      tecla[54].incluiParamNumerico(p152);
      tecla[54].incluiParamAlfaNumerico(p152);

      ParamConfTecla p153 = new ParamConfTecla();
      p153.setChaveEstadoMacro(est33.getChaveEstadoMacroOperacao());
      p153.setTipoMac(est33.getMacroOperacao().getTipo());
      tecla[54].incluiParamNumerico(p153);
      tecla[54].incluiParamAlfaNumerico(p153);

      ParamConfTecla p154 = new ParamConfTecla();
      p154.setChaveEstadoMacro(est34.getChaveEstadoMacroOperacao());
      p154.setTipoMac(est34.getMacroOperacao().getTipo());
      tecla[54].incluiParamNumerico(p154);
      tecla[54].incluiParamAlfaNumerico(p154);


      // The product state with "150" is the fifth and last entry attached to the F1 "TAB" key.
      ParamConfTecla p155 = new ParamConfTecla();
      p155.setChaveEstadoMacro(est35.getChaveEstadoMacroOperacao());
      p155.setTipoMac(est35.getMacroOperacao().getTipo());
      tecla[2].incluiParamNumerico(p155);
      tecla[2].incluiParamAlfaNumerico(p155);

      // VK_Z entries start here: eight states with "151" in est36 to est43 order. The three
      // payment states follow later.
      ParamConfTecla p156 = new ParamConfTecla();
      p156.setChaveEstadoMacro(est36.getChaveEstadoMacroOperacao());
      p156.setTipoMac(est36.getMacroOperacao().getTipo());
      tecla[58].incluiParamNumerico(p156);
      tecla[58].incluiParamAlfaNumerico(p156);

      ParamConfTecla p157 = new ParamConfTecla();
      p157.setChaveEstadoMacro(est37.getChaveEstadoMacroOperacao());
      p157.setTipoMac(est37.getMacroOperacao().getTipo());
      tecla[58].incluiParamNumerico(p157);
      tecla[58].incluiParamAlfaNumerico(p157);

      ParamConfTecla p158 = new ParamConfTecla();
      p158.setChaveEstadoMacro(est38.getChaveEstadoMacroOperacao());
      p158.setTipoMac(est38.getMacroOperacao().getTipo());
      tecla[58].incluiParamNumerico(p158);
      tecla[58].incluiParamAlfaNumerico(p158);

      ParamConfTecla p159 = new ParamConfTecla();
      p159.setChaveEstadoMacro(est39.getChaveEstadoMacroOperacao());
      p159.setTipoMac(est39.getMacroOperacao().getTipo());
      tecla[58].incluiParamNumerico(p159);
      tecla[58].incluiParamAlfaNumerico(p159);

      ParamConfTecla p160 = new ParamConfTecla();
      p160.setChaveEstadoMacro(est40.getChaveEstadoMacroOperacao());
      p160.setTipoMac(est40.getMacroOperacao().getTipo());
      tecla[58].incluiParamNumerico(p160);
      tecla[58].incluiParamAlfaNumerico(p160);


      ParamConfTecla p161 = new ParamConfTecla();
      p161.setChaveEstadoMacro(est41.getChaveEstadoMacroOperacao());
      p161.setTipoMac(est41.getMacroOperacao().getTipo());
      tecla[58].incluiParamNumerico(p161);
      tecla[58].incluiParamAlfaNumerico(p161);

      ParamConfTecla p162 = new ParamConfTecla();
      p162.setChaveEstadoMacro(est42.getChaveEstadoMacroOperacao());
      p162.setTipoMac(est42.getMacroOperacao().getTipo());
      tecla[58].incluiParamNumerico(p162);
      tecla[58].incluiParamAlfaNumerico(p162);


      ParamConfTecla p163 = new ParamConfTecla();
      p163.setChaveEstadoMacro(est43.getChaveEstadoMacroOperacao());
      p163.setTipoMac(est43.getMacroOperacao().getTipo());
      tecla[58].incluiParamNumerico(p163);
      tecla[58].incluiParamAlfaNumerico(p163);


      // The salesperson state with "152" is VK_Q's only entry.
      ParamConfTecla p164 = new ParamConfTecla();
      p164.setChaveEstadoMacro(est44.getChaveEstadoMacroOperacao());
      p164.setTipoMac(est44.getMacroOperacao().getTipo());
      tecla[59].incluiParamNumerico(p164);
      tecla[59].incluiParamAlfaNumerico(p164);


      // The payment states are spread over three keys. ENTER gets "156", "157" and "160". ESC gets
      // "158", "159" and "161". VK_D gets "162".
      ParamConfTecla p165 = new ParamConfTecla();
      p165.setChaveEstadoMacro(est61.getChaveEstadoMacroOperacao());
      p165.setTipoMac(est61.getMacroOperacao().getTipo());
      tecla[0].incluiParamNumerico(p165);
      tecla[0].incluiParamAlfaNumerico(p165);


      ParamConfTecla p166 = new ParamConfTecla();
      p166.setChaveEstadoMacro(est62.getChaveEstadoMacroOperacao());
      p166.setTipoMac(est62.getMacroOperacao().getTipo());
      tecla[0].incluiParamNumerico(p166);
      tecla[0].incluiParamAlfaNumerico(p166);


      ParamConfTecla p167 = new ParamConfTecla();
      p167.setChaveEstadoMacro(est63.getChaveEstadoMacroOperacao());
      p167.setTipoMac(est63.getMacroOperacao().getTipo());
      tecla[1].incluiParamNumerico(p167);
      tecla[1].incluiParamAlfaNumerico(p167);


      ParamConfTecla p168 = new ParamConfTecla();
      p168.setChaveEstadoMacro(est64.getChaveEstadoMacroOperacao());
      p168.setTipoMac(est64.getMacroOperacao().getTipo());
      tecla[1].incluiParamNumerico(p168);
      tecla[1].incluiParamAlfaNumerico(p168);


      ParamConfTecla p169 = new ParamConfTecla();
      p169.setChaveEstadoMacro(est65.getChaveEstadoMacroOperacao());
      p169.setTipoMac(est65.getMacroOperacao().getTipo());
      tecla[0].incluiParamNumerico(p169);
      tecla[0].incluiParamAlfaNumerico(p169);


      ParamConfTecla p170 = new ParamConfTecla();
      p170.setChaveEstadoMacro(est66.getChaveEstadoMacroOperacao());
      p170.setTipoMac(est66.getMacroOperacao().getTipo());
      tecla[1].incluiParamNumerico(p170);
      tecla[1].incluiParamAlfaNumerico(p170);


      ParamConfTecla p171 = new ParamConfTecla();
      p171.setChaveEstadoMacro(est67.getChaveEstadoMacroOperacao());
      p171.setTipoMac(est67.getMacroOperacao().getTipo());
      tecla[55].incluiParamNumerico(p171);
      tecla[55].incluiParamAlfaNumerico(p171);



      // These three payment-state entries with "151" complete VK_Z's set of eleven, one per PDV
      // state.
      ParamConfTecla p172 = new ParamConfTecla();
      p172.setChaveEstadoMacro(est68.getChaveEstadoMacroOperacao());
      p172.setTipoMac(est68.getMacroOperacao().getTipo());
      tecla[58].incluiParamNumerico(p172);
      tecla[58].incluiParamAlfaNumerico(p172);

      ParamConfTecla p173 = new ParamConfTecla();
      p173.setChaveEstadoMacro(est69.getChaveEstadoMacroOperacao());
      p173.setTipoMac(est69.getMacroOperacao().getTipo());
      tecla[58].incluiParamNumerico(p173);
      tecla[58].incluiParamAlfaNumerico(p173);

      ParamConfTecla p174 = new ParamConfTecla();
      p174.setChaveEstadoMacro(est70.getChaveEstadoMacroOperacao());
      p174.setTipoMac(est70.getMacroOperacao().getTipo());
      tecla[58].incluiParamNumerico(p174);
      tecla[58].incluiParamAlfaNumerico(p174);


      // This adds the product-state entry with code "147" to VK_L, its second entry.
      ParamConfTecla p175 = new ParamConfTecla();
      p175.setChaveEstadoMacro(est71.getChaveEstadoMacroOperacao());
      p175.setTipoMac(est71.getMacroOperacao().getTipo());
      tecla[57].incluiParamNumerico(p175);
      tecla[57].incluiParamAlfaNumerico(p175);


      // VK_P receives eleven entries in est72 to est82 order. The discount-state entry is the one
      // that uses "165".
      ParamConfTecla p176 = new ParamConfTecla();
      p176.setChaveEstadoMacro(est72.getChaveEstadoMacroOperacao());
      p176.setTipoMac(est72.getMacroOperacao().getTipo());
      tecla[60].incluiParamNumerico(p176);
      tecla[60].incluiParamAlfaNumerico(p176);

      ParamConfTecla p177 = new ParamConfTecla();
      p177.setChaveEstadoMacro(est73.getChaveEstadoMacroOperacao());
      p177.setTipoMac(est73.getMacroOperacao().getTipo());
      tecla[60].incluiParamNumerico(p177);
      tecla[60].incluiParamAlfaNumerico(p177);

      ParamConfTecla p178 = new ParamConfTecla();
      p178.setChaveEstadoMacro(est74.getChaveEstadoMacroOperacao());
      p178.setTipoMac(est74.getMacroOperacao().getTipo());
      tecla[60].incluiParamNumerico(p178);
      tecla[60].incluiParamAlfaNumerico(p178);

      ParamConfTecla p179 = new ParamConfTecla();
      p179.setChaveEstadoMacro(est75.getChaveEstadoMacroOperacao());
      p179.setTipoMac(est75.getMacroOperacao().getTipo());
      tecla[60].incluiParamNumerico(p179);
      tecla[60].incluiParamAlfaNumerico(p179);

      ParamConfTecla p180 = new ParamConfTecla();
      p180.setChaveEstadoMacro(est76.getChaveEstadoMacroOperacao());
      p180.setTipoMac(est76.getMacroOperacao().getTipo());
      tecla[60].incluiParamNumerico(p180);
      tecla[60].incluiParamAlfaNumerico(p180);


      ParamConfTecla p181 = new ParamConfTecla();
      p181.setChaveEstadoMacro(est77.getChaveEstadoMacroOperacao());
      p181.setTipoMac(est77.getMacroOperacao().getTipo());
      tecla[60].incluiParamNumerico(p181);
      tecla[60].incluiParamAlfaNumerico(p181);


      ParamConfTecla p182 = new ParamConfTecla();
      p182.setChaveEstadoMacro(est78.getChaveEstadoMacroOperacao());
      p182.setTipoMac(est78.getMacroOperacao().getTipo());
      tecla[60].incluiParamNumerico(p182);
      tecla[60].incluiParamAlfaNumerico(p182);

      ParamConfTecla p183 = new ParamConfTecla();
      p183.setChaveEstadoMacro(est79.getChaveEstadoMacroOperacao());
      p183.setTipoMac(est79.getMacroOperacao().getTipo());
      tecla[60].incluiParamNumerico(p183);
      tecla[60].incluiParamAlfaNumerico(p183);


      ParamConfTecla p184 = new ParamConfTecla();
      p184.setChaveEstadoMacro(est80.getChaveEstadoMacroOperacao());
      p184.setTipoMac(est80.getMacroOperacao().getTipo());
      tecla[60].incluiParamNumerico(p184);
      tecla[60].incluiParamAlfaNumerico(p184);

      ParamConfTecla p185 = new ParamConfTecla();
      p185.setChaveEstadoMacro(est81.getChaveEstadoMacroOperacao());
      p185.setTipoMac(est81.getMacroOperacao().getTipo());
      tecla[60].incluiParamNumerico(p185);
      tecla[60].incluiParamAlfaNumerico(p185);

      ParamConfTecla p186 = new ParamConfTecla();
      p186.setChaveEstadoMacro(est82.getChaveEstadoMacroOperacao());
      p186.setTipoMac(est82.getMacroOperacao().getTipo());
      tecla[60].incluiParamNumerico(p186);
      tecla[60].incluiParamAlfaNumerico(p186);


      // All parameters are attached before this point, so each key is already complete when it is
      // passed to confTeclado.inclui.
      System.out.println("Incluindo as teclas");

      // empty slots of the array fail here and are skipped
      for (int i = 0; i < tecla.length; i++) {
        // Slots are offered to the keyboard in index order 0 to 70. Each slot has its own try, so
        // a failure on one index does not stop the rest. Because every exception is discarded, any
        // key whose inclusion throws for any reason is missing from the returned keyboard, with
        // nothing printed.
        try {
          confTeclado.inclui(tecla[i]);
        } catch (Exception ee) {
        }
      }

      // This commit is reached only when nothing has thrown since the transaction began. That
      // includes all the lookups, all the parameter building and the full inclusion loop.
      getConcentrador().getCadastroBancoOperacoes().commitTransaction();

    } catch (ExcecaoP2k e) {
      // The original exception is printed and not attached as the Error's cause, so the stack
      // trace is its only record. Error is unchecked, so a caller that catches only ExcecaoErroCAD
      // or Exception does not intercept it.
      e.printStackTrace();
      throw new Error("Erro na inicialização do fluxo de estados");
    }
    // This success marker prints only after the try finished normally, meaning after the commit.
    System.out.println("Instalei teclas com sucesso !!!");

    // The method returns the same object it created at the start. It is not stored in any field,
    // so a later call repeats all lookups, parameter building and the transaction.
    return confTeclado;
  }

}
