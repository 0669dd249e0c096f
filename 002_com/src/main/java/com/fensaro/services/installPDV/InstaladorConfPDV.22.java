/*
 * Builds the main keyboard setup for a point-of-sale terminal and stores it inside one database
 * transaction. The single method first creates a ConfTeclado with a fixed device name and layout.
 * It then fills a fixed array of fifty ConfTecla entries. Each entry pairs a key number with
 * labels, finalizadora flags and an operation code for both numeric and alphanumeric mode. Finally
 * it opens a transaction on the concentrator, adds every entry to the keyboard with inclui,
 * commits, and returns the keyboard. Progress and per-key failures go to standard output. An
 * ExcecaoP2k from the transaction steps is rethrown as an Error.
 */
package com.fensaro.services.installPDV;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.parametrizacoes.ConfTecla;
import com.fensaro.info.parametrizacoes.ConfTeclado;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoP2k;

/**
 *
 * Classe para instalação das configurações do PDV
 *
 */
public class InstaladorConfPDV {

    /** Dados para funcionaemento do instalador **/
    private ConcentradorCadastrosComponente concentrador;



    /**
     * Metodo para inicialização da configuração de teclado
     *
     * @return ConfTeclado configuração do teclado inicilizado.
     * @throws ExcecaoErroCAD.
     */
    public final ConfTeclado getConfTecladoIBMDemo1()   throws ExcecaoErroCAD{
        /*
         * pass 1 - define valores para o objeto ConfTeclado.
         */
        ConfTeclado confTeclado = new ConfTeclado("TECLADO_PRINCIPAL");
        // The device name and layout are fixed strings set before any key exists. The keys are
        // attached to this same object later through inclui, so the ConfTeclado returned at the
        // end carries both the layout and the keys.
        confTeclado.setTeclado ("Teclado_JavaPOS");
        confTeclado.setLayout("IBM4694");

        /*
         * pass 2 - define valores para o objeto ConfTecla.
         */
        ConfTecla[]  tecla = new ConfTecla[50];

        // 1 - ENTRA 141
        tecla[0] = new ConfTecla ( 141 );
        // Every block below follows this pattern. The constructor takes the key number, and six
        // setters then give the numeric and alphanumeric label, the finalizadora flag for each
        // mode, and the code for each mode. In this file both modes always receive the same value,
        // so a change to one mode's label, flag or code should normally be repeated for the other.
        tecla[0].setRotuloNumerico("ENTRA");
        tecla[0].setRotuloAlfaNumerico("ENTRA");
        // The finalizadora flags are true here and on every function key. They are false only for
        // LIMPA, BS and the digit keys, including "00", so the flag separates keys that carry an
        // operation from keys that only edit or enter digits.
        tecla[0].setFinalizadoraNumerico (true);
        tecla[0].setFinalizadoraAlfanumerico (true);
        tecla[0].setCodigoAlfanumerico("ENTRA");
        tecla[0].setCodigoNumerico("ENTRA");

        // 2 - VOLTA 27
        tecla[1] = new ConfTecla ( 27);
        tecla[1].setRotuloNumerico("VOLTA");
        tecla[1].setRotuloAlfaNumerico("VOLTA");
        tecla[1].setFinalizadoraNumerico (true);
        tecla[1].setFinalizadoraAlfanumerico (true);
        tecla[1].setCodigoAlfanumerico("VOLTA");
        tecla[1].setCodigoNumerico("VOLTA");

        // 3 - TOTAL 139
        System.out.println("1.2 ponto");
        tecla[2] = new ConfTecla ( 139);
        tecla[2].setRotuloNumerico("TOTAL");
        tecla[2].setRotuloAlfaNumerico("TOTAL");
        tecla[2].setFinalizadoraNumerico (true);
        tecla[2].setFinalizadoraAlfanumerico (true);
        tecla[2].setCodigoAlfanumerico("TOTAL");
        tecla[2].setCodigoNumerico("TOTAL");

        // 4 - DINHEIRO 157
        tecla[3] = new ConfTecla ( 157);
        tecla[3].setRotuloNumerico("DINHEIRO");
        tecla[3].setRotuloAlfaNumerico("DINHEIRO");
        tecla[3].setFinalizadoraNumerico (true);
        tecla[3].setFinalizadoraAlfanumerico (true);
        tecla[3].setCodigoAlfanumerico("DINHEIRO");
        tecla[3].setCodigoNumerico("DINHEIRO");

        // 5 - LIMPA 123
        System.out.println("1.3 ponto");
        tecla[4] = new ConfTecla ( 123);
        tecla[4].setRotuloNumerico("LIMPA");
        tecla[4].setRotuloAlfaNumerico("LIMPA");
        // LIMPA is the first key with both finalizadora flags set to false. Its label and code
        // otherwise follow the same pattern as the function keys above it.
        tecla[4].setFinalizadoraNumerico (false);
        tecla[4].setFinalizadoraAlfanumerico (false);
        tecla[4].setCodigoAlfanumerico("LIMPA");
        tecla[4].setCodigoNumerico("LIMPA");

        // 6 - X 143
        tecla[5] = new ConfTecla ( 143);
        tecla[5].setRotuloNumerico("X");
        tecla[5].setRotuloAlfaNumerico("X");
        tecla[5].setFinalizadoraNumerico (true);
        tecla[5].setFinalizadoraAlfanumerico (true);
        tecla[5].setCodigoAlfanumerico("X");
        tecla[5].setCodigoNumerico("X");

        // 7 - FX 59
        tecla[6] = new ConfTecla ( 59);
        tecla[6].setRotuloNumerico("FX");
        tecla[6].setRotuloAlfaNumerico("FX");
        tecla[6].setFinalizadoraNumerico (true);
        tecla[6].setFinalizadoraAlfanumerico (true);
        tecla[6].setCodigoAlfanumerico("FX");
        tecla[6].setCodigoNumerico("FX");

        // 8 - FZ 75
        tecla[7] = new ConfTecla ( 75);
        tecla[7].setRotuloNumerico("FZ");
        tecla[7].setRotuloAlfaNumerico("FZ");
        tecla[7].setFinalizadoraNumerico (true);
        tecla[7].setFinalizadoraAlfanumerico (true);
        tecla[7].setCodigoAlfanumerico("FZ");
        tecla[7].setCodigoNumerico("FZ");

        // 9 - REAB 76
        System.out.println("1.2 ponto");
        tecla[8] = new ConfTecla(76);
        tecla[8].setRotuloNumerico("REAB");
        tecla[8].setRotuloAlfaNumerico("REAB");
        tecla[8].setFinalizadoraNumerico (true);
        tecla[8].setFinalizadoraAlfanumerico (true);
        // Label and code are set independently. REAB is the text shown for key 76, while
        // REABERTURA is the code stored, so a code can be renamed without touching what the
        // operator sees.
        tecla[8].setCodigoAlfanumerico("REABERTURA");
        tecla[8].setCodigoNumerico("REABERTURA");

        // 10 - F-TECLA 108
        tecla[9] = new ConfTecla ( 108);
        // The label keeps the accented FUNÇÃO, while the code below is the unaccented FUNCAO. Code
        // strings in this method are plain ASCII, and labels can carry accents.
        tecla[9].setRotuloNumerico("FUNÇÃO");
        tecla[9].setRotuloAlfaNumerico("FUNÇÃO");
        tecla[9].setFinalizadoraNumerico (true);
        tecla[9].setFinalizadoraAlfanumerico (true);
        tecla[9].setCodigoAlfanumerico("FUNCAO");
        tecla[9].setCodigoNumerico("FUNCAO");

        // 11 - CHEQUE 173
        tecla[10] = new ConfTecla ( 173);
        tecla[10].setRotuloNumerico("CHEQUE");
        tecla[10].setRotuloAlfaNumerico("CHEQUE");
        tecla[10].setFinalizadoraNumerico (true);
        tecla[10].setFinalizadoraAlfanumerico (true);
        tecla[10].setCodigoAlfanumerico("CHEQUE");
        tecla[10].setCodigoNumerico("CHEQUE");

        // 12 - CHEQUEPRE 171
        tecla[11] = new ConfTecla ( 171);
        // The label is shortened to "CH PRE" for display, while the code keeps the full CHEQUEPRE.
        tecla[11].setRotuloNumerico("CH PRE");
        tecla[11].setRotuloAlfaNumerico("CH PRE");
        tecla[11].setFinalizadoraNumerico (true);
        tecla[11].setFinalizadoraAlfanumerico (true);
        tecla[11].setCodigoAlfanumerico("CHEQUEPRE");
        tecla[11].setCodigoNumerico("CHEQUEPRE");

        // 13 - TICKET_ON_LINE 155
        tecla[12] = new ConfTecla ( 155);
        tecla[12].setRotuloNumerico("TICKET ON LINE");
        tecla[12].setRotuloAlfaNumerico("TICKET ON LINE");
        tecla[12].setFinalizadoraNumerico (true);
        tecla[12].setFinalizadoraAlfanumerico (true);
        tecla[12].setCodigoAlfanumerico("TICKET_ON_LINE");
        tecla[12].setCodigoNumerico("TICKET_ON_LINE");

        // 14 - CONVENIO_ON_LINE 191
        tecla[13] = new ConfTecla ( 191);
        tecla[13].setRotuloNumerico("CONV");
        tecla[13].setRotuloAlfaNumerico("CONV");
        tecla[13].setFinalizadoraNumerico (true);
        tecla[13].setFinalizadoraAlfanumerico (true);
        tecla[13].setCodigoAlfanumerico("CONVENIO_ON_LINE");
        tecla[13].setCodigoNumerico("CONVENIO_ON_LINE");

        // 15 - TEFDEBITO 79
        tecla[14] = new ConfTecla (79 );
        // Key 79 shows the label "REIMP TEF" but carries the code TEFDEBITO. Key 189 further down
        // carries the same code under the label "TEF", so one code string can be reached from more
        // than one physical key.
        tecla[14].setRotuloNumerico("REIMP TEF");
        tecla[14].setRotuloAlfaNumerico("REIMP TEF");
        tecla[14].setFinalizadoraNumerico (true);
        tecla[14].setFinalizadoraAlfanumerico (true);
        tecla[14].setCodigoAlfanumerico("TEFDEBITO");
        tecla[14].setCodigoNumerico("TEFDEBITO");

        // 16 ABERTURA_GAVETA 62
        tecla[15] = new ConfTecla ( 62);
        tecla[15].setRotuloNumerico("ABERTURA DE GAVETA");
        tecla[15].setRotuloAlfaNumerico("ABERTURA DE GAVETA");
        tecla[15].setFinalizadoraNumerico (true);
        tecla[15].setFinalizadoraAlfanumerico (true);
        tecla[15].setCodigoAlfanumerico("ABERTURA_GAVETA");
        tecla[15].setCodigoNumerico("ABERTURA_GAVETA");

        // 17 CARTAO OFF-LINE  190
        tecla[16] = new ConfTecla ( 190);
        tecla[16].setRotuloNumerico("CARTAO OFF-LINE");
        tecla[16].setRotuloAlfaNumerico("CARTAO OFF-LINE");
        tecla[16].setFinalizadoraNumerico (true);
        tecla[16].setFinalizadoraAlfanumerico (true);
        tecla[16].setCodigoAlfanumerico("CARTAO_OFF");
        tecla[16].setCodigoNumerico("CARTAO_OFF");




        // 18 - 8 12
        tecla[17] = new ConfTecla ( 12);
        // The digit blocks call the setters in a different order, setting the alphanumeric code
        // before the alphanumeric flag. Each block still sets the same six properties, and all
        // digits have both flags false.
        tecla[17].setRotuloNumerico("8");
        tecla[17].setRotuloAlfaNumerico("8");
        tecla[17].setFinalizadoraNumerico (false);
        tecla[17].setCodigoAlfanumerico("8");
        tecla[17].setFinalizadoraAlfanumerico (false);
        tecla[17].setCodigoNumerico("8");

        // 19 - 2 14
        tecla[18] = new ConfTecla ( 14);
        tecla[18].setRotuloNumerico("2");
        tecla[18].setRotuloAlfaNumerico("2");
        tecla[18].setFinalizadoraNumerico (false);
        tecla[18].setCodigoAlfanumerico("2");
        tecla[18].setFinalizadoraAlfanumerico (false);
        tecla[18].setCodigoNumerico("2");

        // 20 - 5 15
        tecla[19] = new ConfTecla ( 15);
        tecla[19].setRotuloNumerico("5");
        tecla[19].setRotuloAlfaNumerico("5");
        tecla[19].setFinalizadoraNumerico (false);
        tecla[19].setCodigoAlfanumerico("5");
        tecla[19].setFinalizadoraAlfanumerico (false);
        tecla[19].setCodigoNumerico("5");

        // 21 - 9 28
        tecla[20] = new ConfTecla (28);
        tecla[20].setRotuloNumerico("9");
        tecla[20].setRotuloAlfaNumerico("9");
        tecla[20].setFinalizadoraNumerico (false);
        tecla[20].setCodigoAlfanumerico("9");
        tecla[20].setFinalizadoraAlfanumerico (false);
        tecla[20].setCodigoNumerico("9");

        // 22 - "00" 29
        tecla[21] = new ConfTecla (29);
        // The "00" key is a single key whose label and code are the two-character string 00, not
        // two presses of the 0 key.
        tecla[21].setRotuloNumerico("00");
        tecla[21].setRotuloAlfaNumerico("00");
        tecla[21].setFinalizadoraNumerico (false);
        tecla[21].setCodigoAlfanumerico("00");
        tecla[21].setFinalizadoraAlfanumerico (false);
        tecla[21].setCodigoNumerico("00");

        // 23 - 3 30
        tecla[22] = new ConfTecla ( 30);
        tecla[22].setRotuloNumerico("3");
        tecla[22].setRotuloAlfaNumerico("3");
        tecla[22].setFinalizadoraNumerico (false);
        tecla[22].setCodigoAlfanumerico("3");
        tecla[22].setFinalizadoraAlfanumerico (false);
        tecla[22].setCodigoNumerico("3");

        // 24 - 6 31
        tecla[23] = new ConfTecla ( 31);
        tecla[23].setRotuloNumerico("6");
        tecla[23].setRotuloAlfaNumerico("6");
        tecla[23].setFinalizadoraNumerico (false);
        tecla[23].setCodigoAlfanumerico("6");
        tecla[23].setFinalizadoraAlfanumerico (false);
        tecla[23].setCodigoNumerico("6");

        // 25 - 7 124
        tecla[24] = new ConfTecla ( 124);
        tecla[24].setRotuloNumerico("7");
        tecla[24].setRotuloAlfaNumerico("7");
        tecla[24].setFinalizadoraNumerico (false);
        tecla[24].setCodigoAlfanumerico("7");
        tecla[24].setFinalizadoraAlfanumerico (false);
        tecla[24].setCodigoNumerico("7");

        // 26 - 0 125
        tecla[25] = new ConfTecla ( 125);
        tecla[25].setRotuloNumerico("0");
        tecla[25].setRotuloAlfaNumerico("0");
        tecla[25].setFinalizadoraNumerico (false);
        tecla[25].setCodigoAlfanumerico("0");
        tecla[25].setFinalizadoraAlfanumerico (false);
        tecla[25].setCodigoNumerico("0");

        // 27 - 1 126
        tecla[26] = new ConfTecla(126);
        tecla[26].setRotuloNumerico("1");
        tecla[26].setRotuloAlfaNumerico("1");
        tecla[26].setFinalizadoraNumerico (false);
        tecla[26].setCodigoAlfanumerico("1");
        tecla[26].setFinalizadoraAlfanumerico (false);
        tecla[26].setCodigoNumerico("1");

        // 28 - 4 127
        tecla[27] = new ConfTecla ( 127);
        tecla[27].setRotuloNumerico("4");
        tecla[27].setRotuloAlfaNumerico("4");
        tecla[27].setFinalizadoraNumerico (false);
        tecla[27].setCodigoAlfanumerico("4");
        tecla[27].setFinalizadoraAlfanumerico (false);
        tecla[27].setCodigoNumerico("4");

        // 29 - SANGRIA 63
        tecla[28] = new ConfTecla ( 63);
        // SANGRIA switches the flags back to true after the run of digit keys, matching the other
        // function keys.
        tecla[28].setRotuloNumerico("SANGRIA");
        tecla[28].setRotuloAlfaNumerico("SANGRIA");
        tecla[28].setFinalizadoraNumerico (true);
        tecla[28].setFinalizadoraAlfanumerico (true);
        tecla[28].setCodigoAlfanumerico("SANGRIA");
        tecla[28].setCodigoNumerico("SANGRIA");

        // 30 - BS 187
        tecla[29] = new ConfTecla ( 187);
        // BS is the last entry with both flags set to false. Every later block up to index 49 sets
        // both flags to true.
        tecla[29].setRotuloNumerico("BS");
        tecla[29].setRotuloAlfaNumerico("BS");
        tecla[29].setFinalizadoraNumerico (false);
        tecla[29].setCodigoAlfanumerico("BS");
        tecla[29].setFinalizadoraAlfanumerico (false);
        tecla[29].setCodigoNumerico("BS");


        // 31 - CONS_ITEM 156
        tecla[30] = new ConfTecla ( 156);
        tecla[30].setRotuloNumerico("CONS ITEM");
        tecla[30].setRotuloAlfaNumerico("CONS ITEM");
        tecla[30].setFinalizadoraNumerico (true);
        // This code contains a space, CONSULTA ITEM, unlike most codes, which join their words
        // with underscores. The string is stored as written.
        tecla[30].setCodigoAlfanumerico("CONSULTA ITEM");
        tecla[30].setFinalizadoraAlfanumerico (true);
        tecla[30].setCodigoNumerico("CONSULTA ITEM");

        // 32 - REPETE - 159
        tecla[31] = new ConfTecla ( 159);
        tecla[31].setRotuloNumerico("REPETE");
        tecla[31].setRotuloAlfaNumerico("REPETE");
        tecla[31].setFinalizadoraNumerico (true);
        tecla[31].setCodigoAlfanumerico("REPETE");
        tecla[31].setFinalizadoraAlfanumerico (true);
        tecla[31].setCodigoNumerico("REPETE");

        // 33 - CARGA ARQ - 61
        tecla[32] = new ConfTecla ( 61);
        tecla[32].setRotuloNumerico("CARGA ARQ");
        tecla[32].setRotuloAlfaNumerico("CARGA ARQ");
        tecla[32].setFinalizadoraNumerico (true);
        tecla[32].setCodigoAlfanumerico("CARREGA_ARQUIVO");
        tecla[32].setFinalizadoraAlfanumerico (true);
        tecla[32].setCodigoNumerico("CARREGA_ARQUIVO");

        // 34 - CANC ITEM - 107
        tecla[33] = new ConfTecla ( 107);
        tecla[33].setRotuloNumerico("CANC ITEM");
        tecla[33].setRotuloAlfaNumerico("CANC ITEM");
        tecla[33].setFinalizadoraNumerico (true);
        tecla[33].setCodigoAlfanumerico("CANCELA_ITEM");
        tecla[33].setFinalizadoraAlfanumerico (true);
        tecla[33].setCodigoNumerico("CANCELA_ITEM");

        // 35 - SUB_TOTAL - 139
        tecla[34] = new ConfTecla ( 139);
        // The label reads SUB-TOTAL while the code is SUBTOTAL without the hyphen, so display text
        // and code cannot be matched by simple string comparison.
        tecla[34].setRotuloNumerico("SUB-TOTAL");
        tecla[34].setRotuloAlfaNumerico("SUB-TOTAL");
        tecla[34].setFinalizadoraNumerico (true);
        tecla[34].setFinalizadoraAlfanumerico (true);
        tecla[34].setCodigoAlfanumerico("SUBTOTAL");
        tecla[34].setCodigoNumerico("SUBTOTAL");

        // 36 - TEFCREDITO - 172
        tecla[35] = new ConfTecla ( 172);
        tecla[35].setRotuloNumerico("CARTAO");
        tecla[35].setRotuloAlfaNumerico("CARTAO");
        tecla[35].setFinalizadoraNumerico (true);
        tecla[35].setFinalizadoraAlfanumerico (true);
        tecla[35].setCodigoAlfanumerico("TEFCREDITO");
        tecla[35].setCodigoNumerico("TEFCREDITO");

        // 37 - TEFDEBITO  - 189
        tecla[36] = new ConfTecla ( 189 );
        tecla[36].setRotuloNumerico("TEF");
        tecla[36].setRotuloAlfaNumerico("TEF");
        tecla[36].setFinalizadoraNumerico (true);
        tecla[36].setFinalizadoraAlfanumerico (true);
        tecla[36].setCodigoAlfanumerico("TEFDEBITO");
        tecla[36].setCodigoNumerico("TEFDEBITO");

        // 38 - TROCA  - 188
        tecla[37] = new ConfTecla ( 188);
        tecla[37].setRotuloNumerico("TROCA");
        tecla[37].setRotuloAlfaNumerico("TROCA");
        tecla[37].setFinalizadoraNumerico (true);
        tecla[37].setFinalizadoraAlfanumerico (true);
        tecla[37].setCodigoAlfanumerico("TROCA");
        tecla[37].setCodigoNumerico("TROCA");

        // 39 - EMITE_LEITURA  - 60
        tecla[38] = new ConfTecla ( 60);
        tecla[38].setRotuloNumerico("EMITE LEITURA");
        tecla[38].setRotuloAlfaNumerico("EMITE LEITURA");
        tecla[38].setFinalizadoraNumerico (true);
        tecla[38].setFinalizadoraAlfanumerico (true);
        tecla[38].setCodigoAlfanumerico("EMITE_LEITURA");
        tecla[38].setCodigoNumerico("EMITE_LEITURA");

        // 40 - PAUSA  - 78
        tecla[39] = new ConfTecla ( 78);
        tecla[39].setRotuloNumerico("PAUSA PDV");
        tecla[39].setRotuloAlfaNumerico("PAUSA PDV");
        tecla[39].setFinalizadoraNumerico (true);
        tecla[39].setFinalizadoraAlfanumerico (true);
        tecla[39].setCodigoAlfanumerico("PAUSA");
        tecla[39].setCodigoNumerico("PAUSA");

        // 41 - DESCONTO_VENDA - 77
        tecla[40] = new ConfTecla ( 77);
        tecla[40].setRotuloNumerico("VENDA DESCONTO");
        tecla[40].setRotuloAlfaNumerico("VENDA DESCONTO");
        tecla[40].setFinalizadoraNumerico (true);
        tecla[40].setFinalizadoraAlfanumerico (true);
        tecla[40].setCodigoAlfanumerico("DESCONTO_VENDA");
        tecla[40].setCodigoNumerico("DESCONTO_VENDA");

        // 42 - PRE PEDIDO - 174
        tecla[41] = new ConfTecla ( 174);
        tecla[41].setRotuloNumerico("PRE PEDIDO");
        tecla[41].setRotuloAlfaNumerico("PRE PEDIDO");
        tecla[41].setFinalizadoraNumerico (true);
        tecla[41].setFinalizadoraAlfanumerico (true);
        tecla[41].setCodigoAlfanumerico("PRE_PEDIDO");
        tecla[41].setCodigoNumerico("PRE_PEDIDO");

        // 43 - VENDA SECAO - 175
        tecla[42] = new ConfTecla ( 175);
        tecla[42].setRotuloNumerico("VENDA SECAO");
        tecla[42].setRotuloAlfaNumerico("VENDA SECAO");
        tecla[42].setFinalizadoraNumerico (true);
        tecla[42].setFinalizadoraAlfanumerico (true);
        tecla[42].setCodigoAlfanumerico("VENDA SECAO");
        tecla[42].setCodigoNumerico("VENDA SECAO");

        // 44 - RESGATE DE VENDA - 111
        tecla[43] = new ConfTecla ( 111);
        tecla[43].setRotuloNumerico("RESGATE DE VENDA");
        tecla[43].setRotuloAlfaNumerico("RESGATE DE VENDA");
        tecla[43].setFinalizadoraNumerico (true);
        tecla[43].setFinalizadoraAlfanumerico (true);
        tecla[43].setCodigoAlfanumerico("TECLA_RESGATE_VENDA");
        tecla[43].setCodigoNumerico("TECLA_RESGATE_VENDA");

        // 45 - RESGATE DE PEDIDO - 158
        tecla[44] = new ConfTecla ( 158);
        tecla[44].setRotuloNumerico("RESG PEDIDO");
        tecla[44].setRotuloAlfaNumerico("RESG PEDIDO");
        tecla[44].setFinalizadoraNumerico (true);
        tecla[44].setFinalizadoraAlfanumerico (true);
        tecla[44].setCodigoAlfanumerico("RESGATE_PEDIDO");
        tecla[44].setCodigoNumerico("RESGATE_PEDIDO");

        // 46 - PAGAMENTO DE CONTA - 109
        tecla[45] = new ConfTecla ( 109);
        tecla[45].setRotuloNumerico("PAGTO CONTA");
        tecla[45].setRotuloAlfaNumerico("PAGTO CONTA");
        tecla[45].setFinalizadoraNumerico (true);
        tecla[45].setFinalizadoraAlfanumerico (true);
        tecla[45].setCodigoAlfanumerico("PAGTO_CONTA");
        tecla[45].setCodigoNumerico("PAGTO_CONTA");

        // 47 - PRE PEDIDO - 174
        tecla[46] = new ConfTecla ( 174);
        tecla[46].setRotuloNumerico("PRE PEDIDO");
        tecla[46].setRotuloAlfaNumerico("PRE PEDIDO");
        tecla[46].setFinalizadoraNumerico (true);
        tecla[46].setFinalizadoraAlfanumerico (true);
        tecla[46].setCodigoAlfanumerico("PRE_PEDIDO");
        tecla[46].setCodigoNumerico("PRE_PEDIDO");

        // 48 - CONSULTA PEDIDOS - 142
        tecla[47] = new ConfTecla ( 142);
        tecla[47].setRotuloNumerico("CONSULTA PEDIDOS");
        tecla[47].setRotuloAlfaNumerico("CONSULTA PEDIDOS");
        tecla[47].setFinalizadoraNumerico (true);
        tecla[47].setCodigoAlfanumerico("TECLA_CONSULTA_PEDIDOS");
        tecla[47].setFinalizadoraAlfanumerico (true);
        tecla[47].setCodigoNumerico("TECLA_CONSULTA_PEDIDOS");

        // 49 - FINANCIAMENTO
        tecla[48] = new ConfTecla ( 140);
        tecla[48].setRotuloNumerico("FINANCIAMENTO");
        tecla[48].setRotuloAlfaNumerico("FINANCIAMENTO");
        tecla[48].setFinalizadoraNumerico (true);
        tecla[48].setFinalizadoraAlfanumerico (true);
        tecla[48].setCodigoAlfanumerico("FINANCIAMENTO");
        tecla[48].setCodigoNumerico("FINANCIAMENTO");

        // 50 - CREDITO_DIGITAL
        tecla[49] = new ConfTecla ( 110);
        tecla[49].setRotuloNumerico("CREDITO DIGITAL");
        tecla[49].setRotuloAlfaNumerico("CREDITO DIGITAL");
        tecla[49].setFinalizadoraNumerico (true);
        tecla[49].setFinalizadoraAlfanumerico (true);
        tecla[49].setCodigoAlfanumerico("CREDITO_DIGITAL");
        tecla[49].setCodigoNumerico("CREDITO_DIGITAL");

        // At this point indices 0 to 49 are all filled, so each of the fifty slots holds a
        // configured key before the storage step begins.
        System.out.println("Teclas Criadas");





        /*
         * pass 3 - executar transação para insercao de dados.
         */
        try
        {
            // The return values of these two getters are dropped. They run before the transaction
            // opens, and any ExcecaoP2k they raise is handled by the catch below like the
            // transaction errors.
            concentrador.getCadastroEstadosMacroOperacoes();
            concentrador.getCadastroTecla();
            // The transaction is opened before the loop and committed after it, so every inclui
            // call runs between beginTransaction and commitTransaction. The argument 6 is passed
            // through unchanged.
            getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);
            System.out.println("Incluindo as teclas");
            // The loop runs over tecla.length, so the array size must match the number of filled
            // entries. An unfilled slot would reach inclui as null, and the label lookup in the
            // catch would then throw out of the loop before the commit.
            for (int i=0; i<tecla.length; i++)
                try
                {
                    // Adds this key to the confTeclado built at the start. The keys are added in
                    // array order, from ENTRA at index 0 to CREDITO DIGITAL at index 49.
                    confTeclado.inclui (tecla[i] );
                }
                catch (Exception ee)
                {
                    // A failure on one key is logged and the loop moves on. For example, an
                    // exception on index 17 prints "Tecla[17] nao foi incluida:8". The remaining
                    // keys are still attempted and the commit is still reached.
                    System.out.println("Tecla["+i+"] nao foi incluida:"+tecla[i].getRotuloAlfaNumerico());
                }
            // Commit runs once after all fifty attempts, whether or not some of them were logged
            // as failed.
            getConcentrador().getCadastroBancoOperacoes().commitTransaction();
        }
        catch ( ExcecaoP2k e )
        {
            // The stack trace is printed before the exception is replaced. The Error thrown next
            // does not carry e as its cause, so this printout is the only record of the original
            // failure.
            e.printStackTrace();
            // The checked ExcecaoP2k becomes an unchecked Error rather than the declared
            // ExcecaoErroCAD. The commit is skipped if the failure comes before it, and the caller
            // gets no ConfTeclado.
            throw new Error ("Erro na inicialização do fluxo de estados");
        }
        // This message is printed whenever the commit step finishes without an ExcecaoP2k, even if
        // some keys were logged as not added in the loop.
        System.out.println("Instalei teclas com sucesso !!!");

        /*
         * pass 4 - retornar informações do teclado.
         */
        return  confTeclado;
    }
}
