/*
 * Builds the default keyboard configuration for a point-of-sale terminal, and holds two default
 * settings for the change float: a usage mode and an amount. The keyboard method creates a
 * ConfTeclado named "TECLADO_PRINCIPAL" and fills a fixed array of 44 ConfTecla entries. Each
 * entry gets a key code, numeric and alphanumeric labels, finalizing flags and a command code. The
 * method then passes the entries to the keyboard one by one inside a transaction reached through
 * the concentrador. A key whose inclusion fails is reported on standard output and skipped, so one
 * failure stops neither the other keys nor the commit. The change-float fields have no link to the
 * keyboard and are read and written only through their getters and setters.
 */
package com.fensaro.services.installPDV;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.parametrizacoes.ConfTecla;
import com.fensaro.info.parametrizacoes.ConfTeclado;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;

/**
 * Nothing here is static, so each instance carries its own change-float settings, and values set
 * on one instance do not affect another.
 */
public class InstaladorConfPDV {

    /**
     * Used directly for the state and key cadastro lookups and also through getConcentrador() for
     * the transaction calls. It must be non-null when getConfTecladoIBMLASA runs; otherwise the
     * first call in its try block throws a NullPointerException, which the ExcecaoP2k handler
     * there does not catch.
     */
    private ConcentradorCadastrosComponente concentrador;
  
    // Instalacao de cadastros padrao para uso do PDV
    private String usoFundoTroco          = "DigitaFundoTroco";
    /**
     * Starts as the value built from the string "2000.00", with two decimal places. The setter
     * below replaces it without any check.
     */
    private CSIBigDecimal valorDefaultFundoTroco = new CSIBigDecimal("2000.00");
    
    /**
     * Método para recuperar o uso do Fundo de Troco
     * @return String
     */
    public String getUsoFundoTroco() {
        return this.usoFundoTroco;
    }


    /**
     * Método para recuperar o Valor Default Fundo de Troco
     * @return CSIBigDecimal
     */
    public CSIBigDecimal getValorDefaultFundoTroco() {
        // Returns the stored reference itself, so a caller gets the same object that was last
        // passed to the setter.
        return this.valorDefaultFundoTroco;
    }
    
    /**
     * Aceita apenas "AlteraFundoTroco", "DigitaFundoTroco" ou "UsaFundoTroco".
     * @param newUsoFundoTroco
     * @throws ExcecaoStringInvalido se o valor for nulo ou desconhecido
     */
    public void setUsoFundoTroco(String newUsoFundoTroco) throws ExcecaoStringInvalido {
        // Null is rejected first, so the equals calls below never run on a null reference.
        if (newUsoFundoTroco == null)
            throw new ExcecaoStringInvalido("");
        // Matching is exact and case-sensitive: "usafundotroco", or "UsaFundoTroco" with a
        // trailing space, both fail. Both rejections throw the same exception with the same
        // message, so a caller cannot tell a null argument from an unknown one by the exception
        // alone.
        if (!(newUsoFundoTroco.equals("AlteraFundoTroco") || newUsoFundoTroco.equals("DigitaFundoTroco") || newUsoFundoTroco.equals("UsaFundoTroco")))
            throw new ExcecaoStringInvalido("");
        // Reached only after validation. Because the default "DigitaFundoTroco" is also one of the
        // accepted values, the field always holds one of the three allowed strings, and a rejected
        // call leaves the previous value in place.
        this.usoFundoTroco = newUsoFundoTroco;
    }

    /**
     * @param newValorDefaultFundoTroco
     */
    public void setValorDefaultFundoTroco(CSIBigDecimal newValorDefaultFundoTroco){
        // Stores the reference as given with no validation, so null or a negative amount is
        // accepted and later returned unchanged by the getter.
        this.valorDefaultFundoTroco = newValorDefaultFundoTroco;
    }
    
    
    /**
     * Each call builds a new ConfTeclado and a new set of keys from scratch and runs the database
     * transaction again, so repeated calls repeat the whole installation. The method is final, so
     * subclasses cannot replace this key layout.
     */
    public final ConfTeclado getConfTecladoIBMLASA() throws ExcecaoErroCAD{

        // The keyboard name, driver and layout strings are fixed literals and do not come from any
        // field or argument.
        ConfTeclado confTeclado = new ConfTeclado("TECLADO_PRINCIPAL");
        
        confTeclado.setTeclado("Teclado_JavaPOS");
        confTeclado.setLayout("IBM4694");
        
        // The array length must equal the number of entries filled below. An entry past index 43
        // throws ArrayIndexOutOfBoundsException. An unfilled slot stays null, and the inclusion
        // loop's catch block would then dereference it when printing its label.
        ConfTecla[] tecla = new ConfTecla[44];

        // Each key gets the same label and the same command code on the numeric and alphanumeric
        // sides. Except for LIMPA and the digit block, every key is marked as finalizing in both
        // modes.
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
        
        // These prints are only progress markers on standard output. The text repeats ("1.2 ponto"
        // appears twice), so a marker does not identify a unique position in the method.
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

        tecla[4] = new ConfTecla(107);
        tecla[4].setRotuloNumerico("LIMPA");
        tecla[4].setRotuloAlfaNumerico("LIMPA");
        // LIMPA is the only key outside the digit block with both finalizing flags set to false.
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
        tecla[8] = new ConfTecla(59);
        tecla[8].setRotuloNumerico("REAB");
        tecla[8].setRotuloAlfaNumerico("REAB");
        tecla[8].setFinalizadoraNumerico(true);
        tecla[8].setFinalizadoraAlfanumerico(true);
        // Here the command code differs from the label: "REAB" is the label and "REABERTURA" is
        // the stored code. Several later keys follow the same pattern, for example label CARTAO
        // with code TEFCREDITO.
        tecla[8].setCodigoAlfanumerico("REABERTURA");
        tecla[8].setCodigoNumerico("REABERTURA");

        tecla[9] = new ConfTecla(63);
        tecla[9].setRotuloNumerico("CANC QQ ITEM");
        tecla[9].setRotuloAlfaNumerico("CANC QQ ITEM");
        tecla[9].setFinalizadoraNumerico(true);
        tecla[9].setFinalizadoraAlfanumerico(true);
        tecla[9].setCodigoAlfanumerico("CANCELA_QUALQUER_ITEM");
        tecla[9].setCodigoNumerico("CANCELA_QUALQUER_ITEM");
        
        tecla[10] = new ConfTecla(190);
        tecla[10].setRotuloNumerico("CHEQUE");
        tecla[10].setRotuloAlfaNumerico("CHEQUE");
        tecla[10].setFinalizadoraNumerico(true);
        tecla[10].setFinalizadoraAlfanumerico(true);
        tecla[10].setCodigoAlfanumerico("CHEQUE");
        tecla[10].setCodigoNumerico("CHEQUE");
        
        tecla[11] = new ConfTecla(158);
        tecla[11].setRotuloNumerico("CH PRE");
        tecla[11].setRotuloAlfaNumerico("CH PRE");
        tecla[11].setFinalizadoraNumerico(true);
        tecla[11].setFinalizadoraAlfanumerico(true);
        tecla[11].setCodigoAlfanumerico("CHEQUEPRE");
        tecla[11].setCodigoNumerico("CHEQUEPRE");

        tecla[12] = new ConfTecla(171);
        tecla[12].setRotuloNumerico("VALE");
        tecla[12].setRotuloAlfaNumerico("VALE");
        tecla[12].setFinalizadoraNumerico(true);
        tecla[12].setFinalizadoraAlfanumerico(true);
        tecla[12].setCodigoAlfanumerico("VALE");
        tecla[12].setCodigoNumerico("VALE");

        tecla[13] = new ConfTecla(191);
        tecla[13].setRotuloNumerico("ASSOCIADO");
        tecla[13].setRotuloAlfaNumerico("ASSOCIADO");
        tecla[13].setFinalizadoraNumerico(true);
        tecla[13].setFinalizadoraAlfanumerico(true);
        tecla[13].setCodigoAlfanumerico("ASSOCIADO");
        tecla[13].setCodigoNumerico("ASSOCIADO");

        tecla[14] = new ConfTecla(123);
        tecla[14].setRotuloNumerico("VENDA");
        tecla[14].setRotuloAlfaNumerico("VENDA");
        tecla[14].setFinalizadoraNumerico(true);
        tecla[14].setFinalizadoraAlfanumerico(true);
        tecla[14].setCodigoAlfanumerico("VENDA");
        tecla[14].setCodigoNumerico("VENDA");
        
        tecla[15] = new ConfTecla(173);
        tecla[15].setRotuloNumerico("ABERTURA DE GAVETA");
        tecla[15].setRotuloAlfaNumerico("ABERTURA DE GAVETA");
        tecla[15].setFinalizadoraNumerico(true);
        tecla[15].setFinalizadoraAlfanumerico(true);
        tecla[15].setCodigoAlfanumerico("ABERTURA_GAVETA");
        tecla[15].setCodigoNumerico("ABERTURA_GAVETA");
        
        tecla[16] = new ConfTecla(172);
        tecla[16].setRotuloNumerico("CARTAO OFF-LINE");
        tecla[16].setRotuloAlfaNumerico("CARTAO OFF-LINE");
        tecla[16].setFinalizadoraNumerico(true);
        tecla[16].setFinalizadoraAlfanumerico(true);
        tecla[16].setCodigoAlfanumerico("CARTAO_OFF");
        tecla[16].setCodigoNumerico("CARTAO_OFF");

//  ini Numérica 

        tecla[17] = new ConfTecla(12);
        // Digit block, indices 17 to 27: eleven keys, the digits 0 to 9 plus "000", all
        // non-finalizing in both modes. The setter calls come in a different order than in the
        // other keys, but they set the same six properties.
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
        
        tecla[21] = new ConfTecla(27);
        // This key's label and code are the three characters "000", unlike the single-character
        // digits around it.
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

//  fim numérica

        tecla[28] = new ConfTecla(79);
        // Label and command code are the same string, with spaces. Many other keys use underscore
        // codes such as CANCELA_ITEM, so the exact spelling stored here is what the code will be
        // matched against.
        tecla[28].setRotuloNumerico("VENDA REESCRITA PRECO");
        tecla[28].setRotuloAlfaNumerico("VENDA REESCRITA PRECO");
        tecla[28].setFinalizadoraNumerico(true);
        tecla[28].setFinalizadoraAlfanumerico(true);
        tecla[28].setCodigoAlfanumerico("VENDA REESCRITA PRECO");
        tecla[28].setCodigoNumerico("VENDA REESCRITA PRECO");
        
        tecla[29] = new ConfTecla(175);
        tecla[29].setRotuloNumerico("FUNÇÃO");
        tecla[29].setRotuloAlfaNumerico("FUNÇÃO");
        tecla[29].setFinalizadoraNumerico(true);
        tecla[29].setFinalizadoraAlfanumerico(true);
        tecla[29].setCodigoAlfanumerico("FUNCAO");
        tecla[29].setCodigoNumerico("FUNCAO");
        
        tecla[30] = new ConfTecla(62);
        tecla[30].setRotuloNumerico("CONS ITEM");
        tecla[30].setRotuloAlfaNumerico("CONS ITEM");
        tecla[30].setFinalizadoraNumerico(true);
        tecla[30].setCodigoAlfanumerico("CONSULTA ITEM");
        tecla[30].setFinalizadoraAlfanumerico(true);
        tecla[30].setCodigoNumerico("CONSULTA ITEM");
        
        tecla[31] = new ConfTecla(157);
        tecla[31].setRotuloNumerico("REPETE");
        tecla[31].setRotuloAlfaNumerico("REPETE");
        tecla[31].setFinalizadoraNumerico(true);
        tecla[31].setCodigoAlfanumerico("REPETE");
        tecla[31].setFinalizadoraAlfanumerico(true);
        tecla[31].setCodigoNumerico("REPETE");
        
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
        
        // The hyphen appears only in the label; the stored command code is SUBTOTAL.
        tecla[34] = new ConfTecla(141);
        tecla[34].setRotuloNumerico("SUB-TOTAL");
        tecla[34].setRotuloAlfaNumerico("SUB-TOTAL");
        tecla[34].setFinalizadoraNumerico(true);
        tecla[34].setFinalizadoraAlfanumerico(true);
        tecla[34].setCodigoAlfanumerico("SUBTOTAL");
        tecla[34].setCodigoNumerico("SUBTOTAL");
        
        tecla[35] = new ConfTecla(155);
        tecla[35].setRotuloNumerico("CARTAO");
        tecla[35].setRotuloAlfaNumerico("CARTAO");
        tecla[35].setFinalizadoraNumerico(true);
        tecla[35].setFinalizadoraAlfanumerico(true);
        tecla[35].setCodigoAlfanumerico("TEFCREDITO");
        tecla[35].setCodigoNumerico("TEFCREDITO");
        
        tecla[36] = new ConfTecla(142);
        tecla[36].setRotuloNumerico("TROCA");
        tecla[36].setRotuloAlfaNumerico("TROCA");
        tecla[36].setFinalizadoraNumerico(true);
        tecla[36].setFinalizadoraAlfanumerico(true);
        tecla[36].setCodigoAlfanumerico("TROCA");
        tecla[36].setCodigoNumerico("TROCA");
               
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
        tecla[39].setRotuloNumerico("DEVOLUCAO");
        tecla[39].setRotuloAlfaNumerico("DEVOLUCAO");
        tecla[39].setFinalizadoraNumerico(true);
        tecla[39].setFinalizadoraAlfanumerico(true);
        tecla[39].setCodigoAlfanumerico("DEVOLUCAO");
        tecla[39].setCodigoNumerico("DEVOLUCAO");     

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
        tecla[42].setRotuloNumerico("RESGATE DE VENDA");
        tecla[42].setRotuloAlfaNumerico("RESGATE DE VENDA");
        tecla[42].setFinalizadoraNumerico(true);
        tecla[42].setFinalizadoraAlfanumerico(true);
        tecla[42].setCodigoAlfanumerico("TECLA_RESGATE_VENDA");
        tecla[42].setCodigoNumerico("TECLA_RESGATE_VENDA");     

        // Index 43 fills the last slot of the 44-element array. Adding a key needs both a new
        // index here and a larger array.
        tecla[43] = new ConfTecla(187);
        tecla[43].setRotuloNumerico("OUTROS");
        tecla[43].setRotuloAlfaNumerico("OUTROS");
        tecla[43].setFinalizadoraNumerico(true);
        tecla[43].setFinalizadoraAlfanumerico(true);
        tecla[43].setCodigoAlfanumerico("OUTROS");
        tecla[43].setCodigoNumerico("OUTROS");    

        // Reached once all 44 objects exist; nothing has been passed to the keyboard or the
        // concentrador yet.
        System.out.println("Teclas Criadas");

        try {
            // These two cadastro lookups run before the transaction opens. An ExcecaoP2k from
            // either one goes straight to the catch below, with no transaction started.
            concentrador.getCadastroEstadosMacroOperacoes();
            concentrador.getCadastroTecla();

            // Opens the transaction that the commit below closes; every inclusion in the loop
            // happens between these two calls.
            getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);

            // Inclusao das teclas

            System.out.println("Incluindo as teclas");
                
            // Inclusion is tried for each index in order, 0 to 43. A failure on one key stops
            // neither the loop nor the commit that follows.
            for(int i=0; i<tecla.length; i++){
                try{
                    // Any Exception from inclui, checked or runtime, is caught per key, so it
                    // never reaches the outer ExcecaoP2k handler.
                    confTeclado.inclui(tecla[i]);
                }catch(Exception ee){
                    // The failed key is only logged with its index and alphanumeric label, for
                    // example "Tecla[5] nao foi incluida:X". It is not retried or removed from the
                    // array.
                    System.out.println("Tecla[" + i + "] nao foi incluida:" + tecla[i].getRotuloAlfaNumerico() );
                }
            }
        
            // Reached after the loop however many inclusions failed, so the keys that were
            // included are committed together even if others failed.
            getConcentrador().getCadastroBancoOperacoes().commitTransaction();
                
        } catch(ExcecaoP2k e) {
            // An ExcecaoP2k from the two lookups, the begin or the commit lands here. The stack
            // trace goes to standard error, and the success message and the return are skipped.
            e.printStackTrace();
            // Wrapping the failure in an Error turns a checked exception into an unchecked one the
            // caller is not forced to handle. The ExcecaoP2k is not attached as the cause; it is
            // only printed above.
            throw new Error(new String("Erro na inicialização do fluxo de estados"));
        }

        // Printed even when some keys failed to be included, because the inner catch absorbs
        // per-key failures.
        System.out.println("Instalei teclas com sucesso !!!");
        // Returned whether or not every inclusion succeeded; which keys failed can be seen only in
        // the console output.
        return confTeclado;
    }

}
