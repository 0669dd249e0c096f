/*
 * Builds the main keyboard configuration ("TECLADO_PRINCIPAL", device "Teclado_JavaPOS", layout
 * "IBM4694") from 48 key definitions written out in code, then saves those keys through the
 * cadastro concentrator. Each key gets the same label for numeric and alphanumeric modes, a
 * command code for both modes, and a finalizer flag for both modes. The order is fixed: all keys
 * are built first, then the state and key cadastros are loaded, then a transaction is opened, each
 * key is included, and the transaction is committed. A key that fails to be included is printed
 * and skipped. An ExcecaoP2k from the loads or from the transaction calls becomes a
 * java.lang.Error, and the finished ConfTeclado is returned to the caller.
 */
package com.fensaro.services.installPDV;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.parametrizacoes.ConfTecla;
import com.fensaro.info.parametrizacoes.ConfTeclado;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoP2k;

/**
 * Holds the installer step that turns the key layout into ConfTecla records and registers them on
 * a ConfTeclado through the cadastro concentrator.
 */
public class InstaladorConfPDV {

	/**
	 * The method reads this field directly for the two cadastro loads, so it must point to a
	 * component before the call. A null here makes the first load throw a NullPointerException,
	 * which the ExcecaoP2k catch does not handle.
	 */
	private ConcentradorCadastrosComponente concentrador;

    // Builds the IBM4694 fast-key keyboard configuration and stores its keys
    // in a single transaction.
    public final ConfTeclado getConfTecladoRapidoIBMLASA()
            throws ExcecaoErroCAD {

        // This object is the one returned at the end, and every key is included into it.
        ConfTeclado confTeclado = new ConfTeclado("TECLADO_PRINCIPAL");
        confTeclado.setTeclado("Teclado_JavaPOS");
        confTeclado.setLayout("IBM4694");

        // The size is fixed at 48, and slots 0 to 47 are each filled below. The inclusion loop
        // walks tecla.length, and its catch block reads tecla[i], so an unfilled slot whose
        // inclusion failed would throw from inside the catch itself.
        ConfTecla[] tecla = new ConfTecla[48];

        // Every block follows the same pattern: a ConfTecla built from an integer, a label set
        // twice (numeric and alphanumeric), both finalizer flags, and both codes. For tecla[0] the
        // label and code are both "ENTRA" and it is a finalizer in both modes.
        tecla[0] = new ConfTecla(109);
        tecla[0].setRotuloNumerico("ENTRA");
        tecla[0].setRotuloAlfaNumerico("ENTRA");
        tecla[0].setFinalizadoraNumerico(true);
        tecla[0].setFinalizadoraAlfanumerico(true);
        tecla[0].setCodigoAlfanumerico("ENTRA");
        tecla[0].setCodigoNumerico("ENTRA");

        tecla[1] = new ConfTecla(108);
        tecla[1].setRotuloNumerico("VOLTA");
        tecla[1].setRotuloAlfaNumerico("VOLTA");
        tecla[1].setFinalizadoraNumerico(true);
        tecla[1].setFinalizadoraAlfanumerico(true);
        tecla[1].setCodigoAlfanumerico("VOLTA");
        tecla[1].setCodigoNumerico("VOLTA");
// Progress markers like this one only write to standard output and change nothing in the
// configuration. The text "1.2 ponto" is printed twice, here and before tecla[8].
System.out.println("1.2 ponto");
        tecla[2] = new ConfTecla(141);
        tecla[2].setRotuloNumerico("TOTAL");
        tecla[2].setRotuloAlfaNumerico("TOTAL");
        tecla[2].setFinalizadoraNumerico(true);
        tecla[2].setFinalizadoraAlfanumerico(true);
        tecla[2].setCodigoAlfanumerico("TOTAL");
        tecla[2].setCodigoNumerico("TOTAL");

        tecla[3] = new ConfTecla(189);
        tecla[3].setRotuloNumerico("DINHEIRO");
        tecla[3].setRotuloAlfaNumerico("DINHEIRO");
        tecla[3].setFinalizadoraNumerico(true);
        tecla[3].setFinalizadoraAlfanumerico(true);
        tecla[3].setCodigoAlfanumerico("DINHEIRO");
        tecla[3].setCodigoNumerico("DINHEIRO");
System.out.println("1.3 ponto");
        // LIMPA is the first key with both finalizer flags false, unlike the four keys before it,
        // which are all true.
        tecla[4] = new ConfTecla(107);
        tecla[4].setRotuloNumerico("LIMPA");
        tecla[4].setRotuloAlfaNumerico("LIMPA");
        tecla[4].setFinalizadoraNumerico(false);
        tecla[4].setFinalizadoraAlfanumerico(false);
        tecla[4].setCodigoAlfanumerico("LIMPA");
        tecla[4].setCodigoNumerico("LIMPA");

        tecla[5] = new ConfTecla(61);
        tecla[5].setRotuloNumerico("X");
        tecla[5].setRotuloAlfaNumerico("X");
        tecla[5].setFinalizadoraNumerico(true);
        tecla[5].setFinalizadoraAlfanumerico(true);
        tecla[5].setCodigoAlfanumerico("X");
        tecla[5].setCodigoNumerico("X");

        tecla[6] = new ConfTecla(75);
        tecla[6].setRotuloNumerico("FX");
        tecla[6].setRotuloAlfaNumerico("FX");
        tecla[6].setFinalizadoraNumerico(true);
        tecla[6].setFinalizadoraAlfanumerico(true);
        tecla[6].setCodigoAlfanumerico("FX");
        tecla[6].setCodigoNumerico("FX");

        tecla[7] = new ConfTecla(77);
        tecla[7].setRotuloNumerico("FZ");
        tecla[7].setRotuloAlfaNumerico("FZ");
        tecla[7].setFinalizadoraNumerico(true);
        tecla[7].setFinalizadoraAlfanumerico(true);
        tecla[7].setCodigoAlfanumerico("FZ");
        tecla[7].setCodigoNumerico("FZ");
System.out.println("1.2 ponto");
        // Label and code are separate values, so they can differ: this key shows the short label
        // "REAB" but carries the code "REABERTURA". Both mode variants get the same pair.
        tecla[8] = new ConfTecla(59);
        tecla[8].setRotuloNumerico("REAB");
        tecla[8].setRotuloAlfaNumerico("REAB");
        tecla[8].setFinalizadoraNumerico(true);
        tecla[8].setFinalizadoraAlfanumerico(true);
        tecla[8].setCodigoAlfanumerico("REABERTURA");
        tecla[8].setCodigoNumerico("REABERTURA");

        tecla[9] = new ConfTecla(63);
        tecla[9].setRotuloNumerico("VALE");
        tecla[9].setRotuloAlfaNumerico("VALE");
        tecla[9].setFinalizadoraNumerico(true);
        tecla[9].setFinalizadoraAlfanumerico(true);
        tecla[9].setCodigoAlfanumerico("VALE");
        tecla[9].setCodigoNumerico("VALE");

        tecla[10] = new ConfTecla(190);
        tecla[10].setRotuloNumerico("CHEQUE");
        tecla[10].setRotuloAlfaNumerico("CHEQUE");
        tecla[10].setFinalizadoraNumerico(true);
        tecla[10].setFinalizadoraAlfanumerico(true);
        tecla[10].setCodigoAlfanumerico("CHEQUE");
        tecla[10].setCodigoNumerico("CHEQUE");

        // The number in a fast key's label does not follow its array index. "TECLA RAPIDA 8" sits
        // at index 11, while "TECLA RAPIDA 1" sits at index 44. Keys are included in index order,
        // not label order.
        tecla[11] = new ConfTecla(158);
        tecla[11].setRotuloNumerico("TECLA RAPIDA 8");
        tecla[11].setRotuloAlfaNumerico("TECLA RAPIDA 8");
        tecla[11].setFinalizadoraNumerico(true);
        tecla[11].setFinalizadoraAlfanumerico(true);
        tecla[11].setCodigoAlfanumerico("TECLA_RAPIDA_8");
        tecla[11].setCodigoNumerico("TECLA_RAPIDA_8");

        // The label uses spaces ("TICKET ON LINE") and the code uses underscores
        // ("TICKET_ON_LINE"). Code strings are stored exactly as written here.
        tecla[12] = new ConfTecla(171);
        tecla[12].setRotuloNumerico("TICKET ON LINE");
        tecla[12].setRotuloAlfaNumerico("TICKET ON LINE");
        tecla[12].setFinalizadoraNumerico(true);
        tecla[12].setFinalizadoraAlfanumerico(true);
        tecla[12].setCodigoAlfanumerico("TICKET_ON_LINE");
        tecla[12].setCodigoNumerico("TICKET_ON_LINE");

        tecla[13] = new ConfTecla(191);
        tecla[13].setRotuloNumerico("TECLA RAPIDA 10");
        tecla[13].setRotuloAlfaNumerico("TECLA RAPIDA 10");
        tecla[13].setFinalizadoraNumerico(true);
        tecla[13].setFinalizadoraAlfanumerico(true);
        tecla[13].setCodigoAlfanumerico("TECLA_RAPIDA_10");
        tecla[13].setCodigoNumerico("TECLA_RAPIDA_10");

        tecla[14] = new ConfTecla(123);
        tecla[14].setRotuloNumerico("VENDA");
        tecla[14].setRotuloAlfaNumerico("VENDA");
        tecla[14].setFinalizadoraNumerico(true);
        tecla[14].setFinalizadoraAlfanumerico(true);
        tecla[14].setCodigoAlfanumerico("VENDA");
        tecla[14].setCodigoNumerico("VENDA");

        tecla[15] = new ConfTecla(173);
        tecla[15].setRotuloNumerico("TECLA RAPIDA 11");
        tecla[15].setRotuloAlfaNumerico("TECLA RAPIDA 11");
        tecla[15].setFinalizadoraNumerico(true);
        tecla[15].setFinalizadoraAlfanumerico(true);
        tecla[15].setCodigoAlfanumerico("TECLA_RAPIDA_11");
        tecla[15].setCodigoNumerico("TECLA_RAPIDA_11");

        // The label "CARTAO OFF-LINE" is shortened to the code "CARTAO_OFF", so the code cannot be
        // derived from the label.
        tecla[16] = new ConfTecla(172);
        tecla[16].setRotuloNumerico("CARTAO OFF-LINE");
        tecla[16].setRotuloAlfaNumerico("CARTAO OFF-LINE");
        tecla[16].setFinalizadoraNumerico(true);
        tecla[16].setFinalizadoraAlfanumerico(true);
        tecla[16].setCodigoAlfanumerico("CARTAO_OFF");
        tecla[16].setCodigoNumerico("CARTAO_OFF");

        // Indexes 17 to 27 hold the ten digit keys plus "000". All of them have both finalizer
        // flags false, and their labels equal their codes. These blocks set the alphanumeric code
        // before the alphanumeric finalizer flag, the reverse of the other blocks.
        tecla[17] = new ConfTecla(12);
        tecla[17].setRotuloNumerico("8");
        tecla[17].setRotuloAlfaNumerico("8");
        tecla[17].setFinalizadoraNumerico(false);
        tecla[17].setCodigoAlfanumerico("8");
        tecla[17].setFinalizadoraAlfanumerico(false);
        tecla[17].setCodigoNumerico("8");

        tecla[18] = new ConfTecla(14);
        tecla[18].setRotuloNumerico("2");
        tecla[18].setRotuloAlfaNumerico("2");
        tecla[18].setFinalizadoraNumerico(false);
        tecla[18].setCodigoAlfanumerico("2");
        tecla[18].setFinalizadoraAlfanumerico(false);
        tecla[18].setCodigoNumerico("2");

        tecla[19] = new ConfTecla(15);
        tecla[19].setRotuloNumerico("5");
        tecla[19].setRotuloAlfaNumerico("5");
        tecla[19].setFinalizadoraNumerico(false);
        tecla[19].setCodigoAlfanumerico("5");
        tecla[19].setFinalizadoraAlfanumerico(false);
        tecla[19].setCodigoNumerico("5");

        tecla[20] = new ConfTecla(28);
        tecla[20].setRotuloNumerico("9");
        tecla[20].setRotuloAlfaNumerico("9");
        tecla[20].setFinalizadoraNumerico(false);
        tecla[20].setCodigoAlfanumerico("9");
        tecla[20].setFinalizadoraAlfanumerico(false);
        tecla[20].setCodigoNumerico("9");

        // A single key enters the three-character code "000" rather than three separate "0"
        // presses.
        tecla[21] = new ConfTecla(27);
        tecla[21].setRotuloNumerico("000");
        tecla[21].setRotuloAlfaNumerico("000");
        tecla[21].setFinalizadoraNumerico(false);
        tecla[21].setCodigoAlfanumerico("000");
        tecla[21].setFinalizadoraAlfanumerico(false);
        tecla[21].setCodigoNumerico("000");

        tecla[22] = new ConfTecla(30);
        tecla[22].setRotuloNumerico("3");
        tecla[22].setRotuloAlfaNumerico("3");
        tecla[22].setFinalizadoraNumerico(false);
        tecla[22].setCodigoAlfanumerico("3");
        tecla[22].setFinalizadoraAlfanumerico(false);
        tecla[22].setCodigoNumerico("3");

        tecla[23] = new ConfTecla(31);
        tecla[23].setRotuloNumerico("6");
        tecla[23].setRotuloAlfaNumerico("6");
        tecla[23].setFinalizadoraNumerico(false);
        tecla[23].setCodigoAlfanumerico("6");
        tecla[23].setFinalizadoraAlfanumerico(false);
        tecla[23].setCodigoNumerico("6");

        // The digit keys are not listed in numeric order: "7", "0", "1" and "4" come last, at
        // indexes 24 to 27.
        tecla[24] = new ConfTecla(124);
        tecla[24].setRotuloNumerico("7");
        tecla[24].setRotuloAlfaNumerico("7");
        tecla[24].setFinalizadoraNumerico(false);
        tecla[24].setCodigoAlfanumerico("7");
        tecla[24].setFinalizadoraAlfanumerico(false);
        tecla[24].setCodigoNumerico("7");

        tecla[25] = new ConfTecla(125);
        tecla[25].setRotuloNumerico("0");
        tecla[25].setRotuloAlfaNumerico("0");
        tecla[25].setFinalizadoraNumerico(false);
        tecla[25].setCodigoAlfanumerico("0");
        tecla[25].setFinalizadoraAlfanumerico(false);
        tecla[25].setCodigoNumerico("0");

        tecla[26] = new ConfTecla(126);
        tecla[26].setRotuloNumerico("1");
        tecla[26].setRotuloAlfaNumerico("1");
        tecla[26].setFinalizadoraNumerico(false);
        tecla[26].setCodigoAlfanumerico("1");
        tecla[26].setFinalizadoraAlfanumerico(false);
        tecla[26].setCodigoNumerico("1");

        tecla[27] = new ConfTecla(127);
        tecla[27].setRotuloNumerico("4");
        tecla[27].setRotuloAlfaNumerico("4");
        tecla[27].setFinalizadoraNumerico(false);
        tecla[27].setCodigoAlfanumerico("4");
        tecla[27].setFinalizadoraAlfanumerico(false);
        tecla[27].setCodigoNumerico("4");

        // This code keeps its spaces ("VENDA REESCRITA PRECO"), unlike most of the other
        // multi-word codes, which use underscores. Anything matching on codes must use the exact
        // string.
        tecla[28] = new ConfTecla(79);
        tecla[28].setRotuloNumerico("VENDA REESCRITA PRECO");
        tecla[28].setRotuloAlfaNumerico("VENDA REESCRITA PRECO");
        tecla[28].setFinalizadoraNumerico(true);
        tecla[28].setFinalizadoraAlfanumerico(true);
        tecla[28].setCodigoAlfanumerico("VENDA REESCRITA PRECO");
        tecla[28].setCodigoNumerico("VENDA REESCRITA PRECO");

        // The label keeps the accented "FUNÇÃO", while the code is the unaccented "FUNCAO".
        // Matching on the code therefore avoids the non-ASCII characters.
        tecla[29] = new ConfTecla(175);
        tecla[29].setRotuloNumerico("FUNÇÃO");
        tecla[29].setRotuloAlfaNumerico("FUNÇÃO");
        tecla[29].setFinalizadoraNumerico(true);
        tecla[29].setFinalizadoraAlfanumerico(true);
        tecla[29].setCodigoAlfanumerico("FUNCAO");
        tecla[29].setCodigoNumerico("FUNCAO");

        // The label is abbreviated ("CONS ITEM"), but the code is the full "CONSULTA ITEM" with a
        // space.
        tecla[30] = new ConfTecla(62);
        tecla[30].setRotuloNumerico("CONS ITEM");
        tecla[30].setRotuloAlfaNumerico("CONS ITEM");
        tecla[30].setFinalizadoraNumerico(true);
        tecla[30].setCodigoAlfanumerico("CONSULTA ITEM");
        tecla[30].setFinalizadoraAlfanumerico(true);
        tecla[30].setCodigoNumerico("CONSULTA ITEM");

        tecla[31] = new ConfTecla(157);
        tecla[31].setRotuloNumerico("TECLA RAPIDA 9");
        tecla[31].setRotuloAlfaNumerico("TECLA RAPIDA 9");
        tecla[31].setFinalizadoraNumerico(true);
        tecla[31].setCodigoAlfanumerico("TECLA_RAPIDA_9");
        tecla[31].setFinalizadoraAlfanumerico(true);
        tecla[31].setCodigoNumerico("TECLA_RAPIDA_9");

        tecla[32] = new ConfTecla(60);
        tecla[32].setRotuloNumerico("CARGA ARQ");
        tecla[32].setRotuloAlfaNumerico("CARGA ARQ");
        tecla[32].setFinalizadoraNumerico(true);
        tecla[32].setCodigoAlfanumerico("CARREGA_ARQUIVO");
        tecla[32].setFinalizadoraAlfanumerico(true);
        tecla[32].setCodigoNumerico("CARREGA_ARQUIVO");

        tecla[33] = new ConfTecla(111);
        tecla[33].setRotuloNumerico("CANC ITEM");
        tecla[33].setRotuloAlfaNumerico("CANC ITEM");
        tecla[33].setFinalizadoraNumerico(true);
        tecla[33].setCodigoAlfanumerico("CANCELA_ITEM");
        tecla[33].setFinalizadoraAlfanumerico(true);
        tecla[33].setCodigoNumerico("CANCELA_ITEM");

        tecla[34] = new ConfTecla(141);
        tecla[34].setRotuloNumerico("SUB-TOTAL");
        tecla[34].setRotuloAlfaNumerico("SUB-TOTAL");
        tecla[34].setFinalizadoraNumerico(true);
        tecla[34].setFinalizadoraAlfanumerico(true);
        tecla[34].setCodigoAlfanumerico("SUBTOTAL");
        tecla[34].setCodigoNumerico("SUBTOTAL");

        // The label "CARTAO" maps to the code "TEFCREDITO". This is one of the keys whose code
        // does not repeat its label.
        tecla[35] = new ConfTecla(155);
        tecla[35].setRotuloNumerico("CARTAO");
        tecla[35].setRotuloAlfaNumerico("CARTAO");
        tecla[35].setFinalizadoraNumerico(true);
        tecla[35].setFinalizadoraAlfanumerico(true);
        tecla[35].setCodigoAlfanumerico("TEFCREDITO");
        tecla[35].setCodigoNumerico("TEFCREDITO");

        tecla[36] = new ConfTecla(142);
        tecla[36].setRotuloNumerico("TECLA RAPIDA 4");
        tecla[36].setRotuloAlfaNumerico("TECLA RAPIDA 4");
        tecla[36].setFinalizadoraNumerico(true);
        tecla[36].setFinalizadoraAlfanumerico(true);
        tecla[36].setCodigoAlfanumerico("TECLA_RAPIDA_4");
        tecla[36].setCodigoNumerico("TECLA_RAPIDA_4");

        tecla[37] = new ConfTecla(76);
        tecla[37].setRotuloNumerico("EMITE LEITURA");
        tecla[37].setRotuloAlfaNumerico("EMITE LEITURA");
        tecla[37].setFinalizadoraNumerico(true);
        tecla[37].setFinalizadoraAlfanumerico(true);
        tecla[37].setCodigoAlfanumerico("EMITE_LEITURA");
        tecla[37].setCodigoNumerico("EMITE_LEITURA");

        tecla[38] = new ConfTecla(78);
        tecla[38].setRotuloNumerico("PAUSA PDV");
        tecla[38].setRotuloAlfaNumerico("PAUSA PDV");
        tecla[38].setFinalizadoraNumerico(true);
        tecla[38].setFinalizadoraAlfanumerico(true);
        tecla[38].setCodigoAlfanumerico("PAUSA");
        tecla[38].setCodigoNumerico("PAUSA");

        tecla[39] = new ConfTecla(159);
        tecla[39].setRotuloNumerico("TECLA RAPIDA 7");
        tecla[39].setRotuloAlfaNumerico("TECLA RAPIDA 7");
        tecla[39].setFinalizadoraNumerico(true);
        tecla[39].setFinalizadoraAlfanumerico(true);
        tecla[39].setCodigoAlfanumerico("TECLA_RAPIDA_7");
        tecla[39].setCodigoNumerico("TECLA_RAPIDA_7");

        tecla[40] = new ConfTecla(188);
        tecla[40].setRotuloNumerico("VALE TROCA");
        tecla[40].setRotuloAlfaNumerico("VALE TROCA");
        tecla[40].setFinalizadoraNumerico(true);
        tecla[40].setFinalizadoraAlfanumerico(true);
        tecla[40].setCodigoAlfanumerico("VALE_TROCA");
        tecla[40].setCodigoNumerico("VALE_TROCA");

        tecla[41] = new ConfTecla(110);
        tecla[41].setRotuloNumerico("VENDA SECAO");
        tecla[41].setRotuloAlfaNumerico("VENDA SECAO");
        tecla[41].setFinalizadoraNumerico(true);
        tecla[41].setFinalizadoraAlfanumerico(true);
        tecla[41].setCodigoAlfanumerico("VENDA SECAO");
        tecla[41].setCodigoNumerico("VENDA SECAO");

        tecla[42] = new ConfTecla(156);
        tecla[42].setRotuloNumerico("TECLA RAPIDA 6");
        tecla[42].setRotuloAlfaNumerico("TECLA RAPIDA 6");
        tecla[42].setFinalizadoraNumerico(true);
        tecla[42].setFinalizadoraAlfanumerico(true);
        tecla[42].setCodigoAlfanumerico("TECLA_RAPIDA_6");
        tecla[42].setCodigoNumerico("TECLA_RAPIDA_6");

        // "OUTROS" is a finalizer in both modes, and its label and code are identical.
        tecla[43] = new ConfTecla(187);
        tecla[43].setRotuloNumerico("OUTROS");
        tecla[43].setRotuloAlfaNumerico("OUTROS");
        tecla[43].setFinalizadoraNumerico(true);
        tecla[43].setFinalizadoraAlfanumerico(true);
        tecla[43].setCodigoAlfanumerico("OUTROS");
        tecla[43].setCodigoNumerico("OUTROS");

        tecla[44] = new ConfTecla(139);
        tecla[44].setRotuloNumerico("TECLA RAPIDA 1");
        tecla[44].setRotuloAlfaNumerico("TECLA RAPIDA 1");
        tecla[44].setFinalizadoraNumerico(true);
        tecla[44].setFinalizadoraAlfanumerico(true);
        tecla[44].setCodigoAlfanumerico("TECLA_RAPIDA_1");
        tecla[44].setCodigoNumerico("TECLA_RAPIDA_1");

        tecla[45] = new ConfTecla(140);
        tecla[45].setRotuloNumerico("TECLA RAPIDA 2");
        tecla[45].setRotuloAlfaNumerico("TECLA RAPIDA 2");
        tecla[45].setFinalizadoraNumerico(true);
        tecla[45].setFinalizadoraAlfanumerico(true);
        tecla[45].setCodigoAlfanumerico("TECLA_RAPIDA_2");
        tecla[45].setCodigoNumerico("TECLA_RAPIDA_2");

        tecla[46] = new ConfTecla(143);
        tecla[46].setRotuloNumerico("TECLA RAPIDA 3");
        tecla[46].setRotuloAlfaNumerico("TECLA RAPIDA 3");
        tecla[46].setFinalizadoraNumerico(true);
        tecla[46].setFinalizadoraAlfanumerico(true);
        tecla[46].setCodigoAlfanumerico("TECLA_RAPIDA_3");
        tecla[46].setCodigoNumerico("TECLA_RAPIDA_3");

        tecla[47] = new ConfTecla(174);
        tecla[47].setRotuloNumerico("TECLA RAPIDA 5");
        tecla[47].setRotuloAlfaNumerico("TECLA RAPIDA 5");
        tecla[47].setFinalizadoraNumerico(true);
        tecla[47].setFinalizadoraAlfanumerico(true);
        tecla[47].setCodigoAlfanumerico("TECLA_RAPIDA_5");
        tecla[47].setCodigoNumerico("TECLA_RAPIDA_5");

// At this point all 48 slots have been filled, and nothing has touched the concentrator yet.
System.out.println("Teclas Criadas");

        // Only ExcecaoP2k is caught by this block. Other runtime exceptions from the loads or the
        // transaction calls propagate unchanged.
        try {
        // Carrego primeiramente a Tabela de estados
            concentrador.getCadastroEstadosMacroOperacoes();
            // The key cadastro is loaded after the state table and before the transaction begins.
            // Both calls discard their return values.
            concentrador.getCadastroTecla();

            // The transaction is opened through getConcentrador() rather than the field, and
            // before any key is included, so every inclusion below runs between this begin and the
            // commit.
            getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);
            System.out.println("Incluindo as teclas");

            // Inclusion order is array order, 0 to 47, so tecla[0] ("ENTRA") goes first and
            // tecla[47] ("TECLA RAPIDA 5") goes last.
            for(int i=0; i<tecla.length;i++) {
                // This inner try catches any Exception from a single inclusion, so one bad key
                // does not stop the others or reach the outer catch.
                try {
                    confTeclado.inclui(tecla[i]);
                } catch (Exception ee) {
                    // For example, if tecla[5] failed, this would print "Tecla[5] nao foi
                    // incluida:X". The failed key is left out, and the loop goes on to the next
                    // index.
                    System.out.println("Tecla[" + i + "] nao foi incluida:"+tecla[i].getRotuloAlfaNumerico());
                }
            }

            // The commit is reached even when some inclusions failed, so the stored set can hold
            // fewer than 48 keys. An ExcecaoP2k thrown here goes to the catch below.
            getConcentrador().getCadastroBancoOperacoes().commitTransaction();

        } catch (ExcecaoP2k e) {
            // The stack trace is printed before the exception is replaced, because the Error below
            // does not wrap it as its cause.
            e.printStackTrace();
            // An Error is unchecked and is not an ExcecaoErroCAD, so callers that only catch the
            // declared exception will not intercept this failure.
            throw new Error(
                "Erro na inicialização do fluxo de estados");
        }

// This line is reached only if no ExcecaoP2k occurred, even if individual keys were skipped in the
// loop.
System.out.println("Instalei teclas com sucesso !!!");
        // The caller receives the same ConfTeclado built at the start, with every key that inclui
        // accepted.
        return confTeclado;

    }

}
