/*
 * Registers, for the financial cashier keyboard, which state-and-operation records each key
 * accepts, and saves every key inside one transaction. instalarTeclas takes the key array from
 * criarTeclas and builds EstadoPDV values from their state codes. It looks up each
 * EstadoMacroOperacao by a ChaveEstadoMacroOperacao made of a state plus a three-digit operation
 * code, then attaches the results to keys by array index through incluiFluxoEstado. The keys are
 * then written one by one, each updated or else inserted, before the commit. Any ExcecaoP2k on
 * that path is printed and rethrown as an Error.
 */
package com.fensaro.services.installComponent;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

/**
 * Neither criarTeclas nor getConcentrador is declared here, so both come through
 * InstaladorBaseOperacoesComponente. The class adds no fields, so each call of instalarTeclas
 * works only with local objects and the repositories it fetches.
 */
public class InstaladorBaseOperacoesCF extends InstaladorBaseOperacoesComponente {

    /**
     * Monta a lista de estado-operacao permitidos para cada tecla do teclado
     * @throws ExcecaoErroCAD
     */
    public void instalarTeclas() throws ExcecaoErroCAD {
        CSIDebug.println("Instalando teclas do Caixa Financeiro...");

        // Called before the try block, so nothing thrown here is converted by the catch below. The
        // array needs at least 66 entries, because the highest index used below is 65. A shorter
        // array throws ArrayIndexOutOfBoundsException during association, after the transaction
        // has already been opened.
        Tecla[] tecla = criarTeclas();


        try {

            // Both repositories are fetched once and reused for every lookup and every save below.
            CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = getConcentrador().getCadastroEstadosMacroOperacoes();
            CadastroTecla cadTeclas = getConcentrador().getCadastroTecla();
            // Opened before the first lookup, so all lookups, updates and inserts run between this
            // call and the commit at the end. The commit later goes through the same
            // getConcentrador().getCadastroBancoOperacoes() accessor.
            getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
            // Iniciando fluxo de estados das teclas
            EstadoPDV estadoFechado = new EstadoPDV("FECHADO", MensagensPDV.getDescricao("PDV18"), "");
            // The variable is named estadoAberto but holds the FECHADO_PARCIAL state code. Every
            // key built with it below, such as those for est2, est10 and est38, therefore refers
            // to FECHADO_PARCIAL.
            EstadoPDV estadoAberto = new EstadoPDV("FECHADO_PARCIAL", MensagensPDV.getDescricao("PDV17"), "");
            EstadoPDV estadoDisponivel = new EstadoPDV("DISPONIVEL", MensagensPDV.getDescricao("PDV16"), "");
            // PAUSA is paired below with only two operation codes, 044 for est40 and 057 for
            // est56.
            EstadoPDV estadoPausa = new EstadoPDV("PAUSA", MensagensPDV.getDescricao("PDV33"), "");
            // RECEBIMENTO is the state used by the most lookups below, each time paired with a
            // different operation code.
            EstadoPDV estadoRecebimento = new EstadoPDV("RECEBIMENTO", MensagensPDV.getDescricao("ENOP08"), "");
            
            // estados da janela Consulta de Disponiveis
            EstadoPDV estadoConsultaDeDisponivel = new EstadoPDV("CONSULTA_DISPONIVEL", MensagensPDV.getDescricao("ENOP66"), "ZZZZZZZZZZZZZZ");       

            // PAgamento de conta            
            EstadoPDV estadoPagamentoConta = new EstadoPDV("PAGAMENTO_CONTA", MensagensPDV.getDescricao("PDV209"), "ZZZZZZZZZZZZZZ");
            
            // PAgamento de conta negociada 
            EstadoPDV estadoPagamentoContaNegociada = new EstadoPDV("PAGAMENTO_CONTA_NEGOCIADA", MensagensPDV.getDescricao("PDV209"), "ZZZZZZZZZZZZZZ");
            
         // PAgamento de TELEVENDA
            EstadoPDV estadoTelevenda= new EstadoPDV("TELEVENDA", MensagensPDV.getDescricao("PDV209"), "ZZZZZZZZZZZZZZ");
            
            //-------------------------------------------------------------------------------
            //Recebimentos 
            //-------------------------------------------------------------------------------
            EstadoPDV estadoRecebPagamentoConta = new EstadoPDV("RECEB_PAGAMENTO_CONTA", MensagensPDV.getDescricao("ENOP08"), "");
            // Both receipt-of-payment states reuse the ENOP08 description of RECEBIMENTO but carry
            // their own state codes. Keys built with them stay distinct from RECEBIMENTO keys even
            // when the operation code matches, as with code 040 for est32, est122 and est126.
            EstadoPDV estadoRecebPagamentoContaNegoc = new EstadoPDV("RECEB_PAGAMENTO_CONTA_NEGOCIADA", MensagensPDV.getDescricao("ENOP08"), "");

    //-----------------------------------------------------------------------------------

            CSIDebug.println("Recuperando os estadosMacroOperacoes da base");
            // Each lookup key is a state plus a three-digit operation code string, and each pair
            // is a separate record. Code 044, for example, is looked up five times below, under
            // FECHADO, FECHADO_PARCIAL, DISPONIVEL, PAUSA and CONSULTA_DISPONIVEL. The number in a
            // variable name is only a label, not the code.
            EstadoMacroOperacao est1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "001"));
            CSIDebug.println("Recuperei est1");
            EstadoMacroOperacao est2 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "002"));
            CSIDebug.println("Recuperei est2");
            EstadoMacroOperacao est7 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "007"));
            CSIDebug.println("Recuperei est7");
            EstadoMacroOperacao est8 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "008"));
            CSIDebug.println("Recuperei est8");
            EstadoMacroOperacao est9 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "009"));
            CSIDebug.println("Recuperei est9");
            EstadoMacroOperacao est10 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "010"));
            CSIDebug.println("Recuperei est10");
            EstadoMacroOperacao est14 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "014"));
            CSIDebug.println("Recuperei est14");
            EstadoMacroOperacao est15 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "015"));
            CSIDebug.println("Recuperei est15");
            EstadoMacroOperacao est16 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "016"));
            CSIDebug.println("Recuperei est16");
            EstadoMacroOperacao est17 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "017"));
            CSIDebug.println("Recuperei est17");
            EstadoMacroOperacao est18 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "018"));
            CSIDebug.println("Recuperei est18");
            // Here the variable numbering and the codes diverge: est19 takes code 020, est20 takes
            // 021 and est21 takes 019. Read the association block by variable, not by code.
            EstadoMacroOperacao est19 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "020"));
            CSIDebug.println("Recuperei est19");
            EstadoMacroOperacao est20 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "021"));
            CSIDebug.println("Recuperei est20");
            EstadoMacroOperacao est21 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "019"));
            CSIDebug.println("Recuperei est21");
            EstadoMacroOperacao est23 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "032"));
            CSIDebug.println("Recuperei est23");
            EstadoMacroOperacao est25 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "034"));
            CSIDebug.println("Recuperei est25");
            EstadoMacroOperacao est28 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "035"));
            CSIDebug.println("Recuperei est28");
            EstadoMacroOperacao est30 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "030"));
            CSIDebug.println("Recuperei est30");
            EstadoMacroOperacao est31 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "039"));
            CSIDebug.println("Recuperei est31");
            EstadoMacroOperacao est32 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "040"));
            CSIDebug.println("Recuperei est32");
            EstadoMacroOperacao est33 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "043"));
            CSIDebug.println("Recuperei est33");
            EstadoMacroOperacao est37 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "044"));
            CSIDebug.println("Recuperei est37");
            EstadoMacroOperacao est38 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "044"));
            CSIDebug.println("Recuperei est38");
            EstadoMacroOperacao est39 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "044"));
            CSIDebug.println("Recuperei est39");
            EstadoMacroOperacao est40 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa, "044"));
            CSIDebug.println("Recuperei est40");
            // est150 is the CONSULTA_DISPONIVEL variant of code 044 and goes to the same key,
            // index 26, as est37 to est40.
            EstadoMacroOperacao est150 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "044"));
            CSIDebug.println("Recuperei est150");
            repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "047"));
            CSIDebug.println("Recuperei est44");
            // est45 pairs code 048 with DISPONIVEL and est46 pairs code 049 with RECEBIMENTO. Both
            // instances are later attached to two keys, index 19 and index 28.
            EstadoMacroOperacao est45 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "048"));
            CSIDebug.println("Recuperei est45");
            EstadoMacroOperacao est46 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "049"));
            CSIDebug.println("Recuperei est46");
            EstadoMacroOperacao est51 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "053"));
            CSIDebug.println("Recuperei est51");
            // Code 053 is looked up under FECHADO, FECHADO_PARCIAL and DISPONIVEL, and all three
            // results go to index 29.
            EstadoMacroOperacao est52 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "053"));
            CSIDebug.println("Recuperei est52");
            EstadoMacroOperacao est53 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "053"));
            CSIDebug.println("Recuperei est53");
            EstadoMacroOperacao est54 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "055"));
            CSIDebug.println("Recuperei est54");
            EstadoMacroOperacao est55 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "056"));
            CSIDebug.println("Recuperei est55");
            // est56 under PAUSA with code 057 shares index 31 with est55, which is code 056 under
            // DISPONIVEL.
            EstadoMacroOperacao est56 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa, "057"));
            CSIDebug.println("Recuperei est56");
            // Code 043 is looked up here for FECHADO and FECHADO_PARCIAL, and earlier as est33 for
            // DISPONIVEL. All three end up on index 24.
            EstadoMacroOperacao est58 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "043"));
            CSIDebug.println("Recuperei est58");
            EstadoMacroOperacao est59 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "043"));
            CSIDebug.println("Recuperei est59");
            EstadoMacroOperacao est62 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "059"));
            CSIDebug.println("Recuperei est62");
            EstadoMacroOperacao est63 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "060"));
            CSIDebug.println("Recuperei est63");
            EstadoMacroOperacao est64 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "061"));
            CSIDebug.println("Recuperei est64");
            EstadoMacroOperacao est65 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "062"));
            CSIDebug.println("Recuperei est65");
            // Code 030 under FECHADO_PARCIAL and FECHADO. Together with est30, which is 030 under
            // DISPONIVEL, these three records go to index 20.
            EstadoMacroOperacao est66 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "030"));
            CSIDebug.println("Recuperei est66");
            EstadoMacroOperacao est67 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "030"));
            CSIDebug.println("Recuperei est67");
            EstadoMacroOperacao est70 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "064"));
            CSIDebug.println("Recuperei est70");
            EstadoMacroOperacao est72 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "067"));
            CSIDebug.println("Recuperei est72");
            EstadoMacroOperacao est73 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "070"));
            CSIDebug.println("Recuperei est73");
            EstadoMacroOperacao est95 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "077"));
            CSIDebug.println("Recuperei est95");
            EstadoMacroOperacao est96 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "078"));
            CSIDebug.println("Recuperei est96");
            EstadoMacroOperacao est98 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "079"));
            CSIDebug.println("Recuperei est98");
            EstadoMacroOperacao est99 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "080"));
            CSIDebug.println("Recuperei est99");
            EstadoMacroOperacao est100 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "081"));
            CSIDebug.println("Recuperei est100");
            EstadoMacroOperacao est104 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "084"));
            CSIDebug.println("Recuperei est104");
            EstadoMacroOperacao est106 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "086"));
            CSIDebug.println("Recuperei est106");
            // First record for the PAGAMENTO_CONTA state, code 087, attached later to index 0.
            EstadoMacroOperacao est107 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoConta, "087"));
            CSIDebug.println("Recuperei est107");
            repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "088"));
            CSIDebug.println("Recuperei est108");
            repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "089"));
            CSIDebug.println("Recuperei est109");
            EstadoMacroOperacao est110 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "090"));
            CSIDebug.println("Recuperei est110");
            EstadoMacroOperacao est111 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "091"));
            CSIDebug.println("Recuperei est111");
            EstadoMacroOperacao est112 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "092"));
            CSIDebug.println("Recuperei est112");
            EstadoMacroOperacao est113 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "093"));
            CSIDebug.println("Recuperei est113");
            EstadoMacroOperacao est114 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "094"));
            CSIDebug.println("Recuperei est114");
            // Code 095 is looked up under three payment states: PAGAMENTO_CONTA here, then
            // PAGAMENTO_CONTA_NEGOCIADA as est118 and TELEVENDA as est121. All three results are
            // attached to index 1.
            EstadoMacroOperacao est115 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoConta, "095"));
            CSIDebug.println("Recuperei est115");
            EstadoMacroOperacao est116 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "096"));
            CSIDebug.println("Recuperei est116");
            EstadoMacroOperacao est117 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoContaNegociada, "097"));
            CSIDebug.println("Recuperei est117");
            EstadoMacroOperacao est118 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoContaNegociada, "095"));
            CSIDebug.println("Recuperei est118");
            EstadoMacroOperacao est119 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "098"));
            CSIDebug.println("Recuperei est119");
            EstadoMacroOperacao est120 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTelevenda, "099"));
            CSIDebug.println("Recuperei est120");
            EstadoMacroOperacao est121 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTelevenda, "095"));
            CSIDebug.println("Recuperei est121");
            // From here the two receipt-of-payment states are queried with the same codes: 040,
            // 107, 018, 100, 101, 077, 014 and 015. Each code yields one record per state, and
            // each pair is later attached to the same key, e.g. both 040 records to index 23.
            EstadoMacroOperacao est122 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "040"));
            CSIDebug.println("Recuperei est122");
            EstadoMacroOperacao est123 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "107"));
            CSIDebug.println("Recuperei est123");
            EstadoMacroOperacao est124= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "018"));
            CSIDebug.println("Recuperei est124");
            EstadoMacroOperacao est125= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "100"));
            CSIDebug.println("Recuperei est125");
            EstadoMacroOperacao est126 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc, "040"));
            CSIDebug.println("Recuperei est126");
            EstadoMacroOperacao est127 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc, "107"));
            CSIDebug.println("Recuperei est127");
            EstadoMacroOperacao est128= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc, "018"));
            CSIDebug.println("Recuperei est128");
            EstadoMacroOperacao est129= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc, "100"));
            CSIDebug.println("Recuperei est129");
            EstadoMacroOperacao est130= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "101"));
            CSIDebug.println("Recuperei est130");
            EstadoMacroOperacao est131= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc, "101"));
            CSIDebug.println("Recuperei est131");
            EstadoMacroOperacao est132 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "077"));
            CSIDebug.println("Recuperei est132");
            EstadoMacroOperacao est133= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc, "077"));
            CSIDebug.println("Recuperei est133");
            EstadoMacroOperacao est134= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "102"));
            CSIDebug.println("Recuperei est134");
            EstadoMacroOperacao est135= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "103"));
            CSIDebug.println("Recuperei est135");
            EstadoMacroOperacao est136= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "104"));
            CSIDebug.println("Recuperei est136");
            EstadoMacroOperacao est137= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "105"));
            CSIDebug.println("Recuperei est137");
            EstadoMacroOperacao est138= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "106"));
            CSIDebug.println("Recuperei est138");
            EstadoMacroOperacao est139= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "107"));
            CSIDebug.println("Recuperei est139");
            EstadoMacroOperacao est140= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "014"));
            CSIDebug.println("Recuperei est140");
            EstadoMacroOperacao est141= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "015"));
            CSIDebug.println("Recuperei est140");
            EstadoMacroOperacao est142= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc, "014"));
            CSIDebug.println("Recuperei est140");
            EstadoMacroOperacao est143= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc, "015"));
            CSIDebug.println("Recuperei est140");
            // Code 117 under FECHADO_PARCIAL and DISPONIVEL. Both records go to index 65, the
            // highest index used, which sets the minimum array length of 66.
            EstadoMacroOperacao est147= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "117"));
            CSIDebug.println("Recuperei est147");
            EstadoMacroOperacao est148= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "117"));
            CSIDebug.println("Recuperei est148");
            // est149, code 119 under DISPONIVEL, is attached to index 7 alongside est10.
            EstadoMacroOperacao est149= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "119"));
            CSIDebug.println("Recuperei est149");

            

            CSIDebug.println("Associando os estadosMacroOperacoes as teclas");

            
            
            // Index 0 collects more records than any other key. It gets codes 001 and 008 here,
            // then 032, 087, 097, 099 and twice 100, eight state-and-operation pairs in all.
            tecla[0].incluiFluxoEstado(est1);
            tecla[8].incluiFluxoEstado(est2);
            tecla[3].incluiFluxoEstado(est7);
            tecla[0].incluiFluxoEstado(est8);

            
            
            tecla[6].incluiFluxoEstado(est9);
            tecla[7].incluiFluxoEstado(est10);
            // Index 7 ends up with two records: code 010 under FECHADO_PARCIAL and code 119 under
            // DISPONIVEL.
            tecla[7].incluiFluxoEstado(est149);

            // Indexes 10 and 11 each receive the RECEBIMENTO record plus the matching records for
            // both receipt-of-payment states. Code 014, for example, is attached to index 10 three
            // times, once per state.
            tecla[10].incluiFluxoEstado(est14);
            tecla[10].incluiFluxoEstado(est140);
            tecla[10].incluiFluxoEstado(est142);
            
            tecla[11].incluiFluxoEstado(est15);
            tecla[11].incluiFluxoEstado(est141);//recebpagconta
            tecla[11].incluiFluxoEstado(est143);//recebpagcontanegociado
            
            tecla[12].incluiFluxoEstado(est16);
            tecla[13].incluiFluxoEstado(est17);
            // Index 1 collects the code 018 records. It later also gets 035 and the 018 and 095
            // records of the payment states, seven in all.
            tecla[1].incluiFluxoEstado(est18);
            tecla[14].incluiFluxoEstado(est19);
            tecla[15].incluiFluxoEstado(est20);
            tecla[16].incluiFluxoEstado(est21);
            // Indexes 0 and 1 also serve CONSULTA_DISPONIVEL, with code 032 on index 0 and code
            // 035 on index 1.
            tecla[0].incluiFluxoEstado(est23);
            tecla[18].incluiFluxoEstado(est25);
            tecla[1].incluiFluxoEstado(est28);
            tecla[20].incluiFluxoEstado(est30);
            tecla[22].incluiFluxoEstado(est31);
            tecla[23].incluiFluxoEstado(est32);
            tecla[24].incluiFluxoEstado(est33);// chama se o estado DISPOINVEL 43
            tecla[26].incluiFluxoEstado(est37);// chama se o estado fechado 44
            tecla[26].incluiFluxoEstado(est38);// chama se o estado fechadoParcial  44
            tecla[26].incluiFluxoEstado(est39);// chama se o estado DISPONIVEL  44
            tecla[26].incluiFluxoEstado(est40);// chama se o estado PAUSA  44
            tecla[26].incluiFluxoEstado(est150);// chama se o estado de consulta de DISPONIVEL 44
            // est45 and est46 are attached again to index 28 further down, so the same
            // EstadoMacroOperacao instances sit in two keys.
            tecla[19].incluiFluxoEstado(est45);
            tecla[19].incluiFluxoEstado(est46);
            tecla[29].incluiFluxoEstado(est51);
            tecla[29].incluiFluxoEstado(est52);
            tecla[29].incluiFluxoEstado(est53);
            tecla[30].incluiFluxoEstado(est54);
            tecla[31].incluiFluxoEstado(est55);
            tecla[31].incluiFluxoEstado(est56);
            tecla[24].incluiFluxoEstado(est58);
            tecla[24].incluiFluxoEstado(est59);  
            tecla[33].incluiFluxoEstado(est62);
            tecla[34].incluiFluxoEstado(est63);
            tecla[35].incluiFluxoEstado(est64);
            tecla[3].incluiFluxoEstado(est65);
            tecla[20].incluiFluxoEstado(est66);
            tecla[20].incluiFluxoEstado(est67);

            tecla[37].incluiFluxoEstado(est70);// chama se o estado DISPOINVEL 64
            
            tecla[39].incluiFluxoEstado(est72);
            tecla[40].incluiFluxoEstado(est73);


            // est1 is already on index 0. Attaching the same instance to index 43 registers code
            // 001 under FECHADO for a second key.
            tecla[43].incluiFluxoEstado(est1);
            tecla[17].incluiFluxoEstado(est95);
            tecla[5].incluiFluxoEstado(est96);
            tecla[44].incluiFluxoEstado(est98);
            // Index 45 gets code 080 under FECHADO and code 081 under FECHADO_PARCIAL.
            tecla[45].incluiFluxoEstado(est99);
            tecla[45].incluiFluxoEstado(est100);
            tecla[46].incluiFluxoEstado(est104);
            tecla[48].incluiFluxoEstado(est106);

           // Payment-state records: the entry codes 087, 097 and 099 go to index 0, one per
           // payment state. The three 095 records go to index 1.
           tecla[0].incluiFluxoEstado(est107);
           tecla[51].incluiFluxoEstado(est110);
           tecla[52].incluiFluxoEstado(est111);
           tecla[53].incluiFluxoEstado(est112);
           tecla[54].incluiFluxoEstado(est113);
           tecla[55].incluiFluxoEstado(est114);
           tecla[1].incluiFluxoEstado(est115);
           tecla[56].incluiFluxoEstado(est116);
            
           tecla[0].incluiFluxoEstado(est117);
           tecla[1].incluiFluxoEstado(est118);
           tecla[57].incluiFluxoEstado(est119);
           
            //PAGAMENTO TELEVENDA
           tecla[0].incluiFluxoEstado(est120);
           tecla[1].incluiFluxoEstado(est121);
         
           tecla[23].incluiFluxoEstado(est122);
           tecla[50].incluiFluxoEstado(est123);
           
           tecla[1].incluiFluxoEstado(est124);
           tecla[0].incluiFluxoEstado(est125);
           
           tecla[23].incluiFluxoEstado(est126);
           tecla[50].incluiFluxoEstado(est127);
           
           tecla[1].incluiFluxoEstado(est128);
           tecla[0].incluiFluxoEstado(est129);
           
           // Index 28 gets code 101 for both receipt-of-payment states plus est45 and est46, which
           // are also on index 19.
           tecla[28].incluiFluxoEstado(est130);
           tecla[28].incluiFluxoEstado(est131);
           tecla[28].incluiFluxoEstado(est45);
           tecla[28].incluiFluxoEstado(est46);
           
           tecla[17].incluiFluxoEstado(est132);
           tecla[17].incluiFluxoEstado(est133);
           
           // Indexes 58 to 62 each get one record: codes 102 and 103 under DISPONIVEL, and 104,
           // 105 and 106 under RECEBIMENTO.
           tecla[58].incluiFluxoEstado(est134);
           tecla[59].incluiFluxoEstado(est135);
           tecla[60].incluiFluxoEstado(est136);
           tecla[61].incluiFluxoEstado(est137);
           tecla[62].incluiFluxoEstado(est138);
           // Code 107 under RECEBIMENTO joins est123 and est127 on index 50, so index 50 holds
           // code 107 for three states.
           tecla[50].incluiFluxoEstado(est139);
           
           tecla[65].incluiFluxoEstado(est147);
           tecla[65].incluiFluxoEstado(est148);
            
            CSIDebug.println("Ïncluindo as teclas no banco");
            // Every index of the array is written, including keys that received no record above.
            // Each key is tried as an update first. Only an ExcecaoObjetoInexistente from atualiza
            // leads to inclui, so a key reported as missing is inserted instead.
            for (int i = 0; i < tecla.length; i++) {

                try {
                    //Conecta na base de dados e salva o estado da tecla
                    cadTeclas.atualiza(tecla[i]);
                    CSIDebug.println(new StringBuffer("Atualizando Tecla índice ").append(i).toString());
                } catch (ExcecaoObjetoInexistente e) {
                    // An exception thrown by inclui is not handled by this inner catch and leaves
                    // the loop. If it is an ExcecaoP2k, it reaches the outer catch and the commit
                    // below is skipped.
                    cadTeclas.inclui(tecla[i]);
                    CSIDebug.println(new StringBuffer("Incluindo Tecla índice ").append(i).toString());
                }
            }
            // Reached only when every lookup, association and save above finished without
            // exception. All changes since beginTransaction are committed together here.
            getConcentrador().getCadastroBancoOperacoes().commitTransaction();//comita o insuert
        } catch (ExcecaoP2k e) {
            // Stack trace goes to the standard error stream, and the Error raised next carries
            // only a fixed message. The printed trace is therefore the only place showing which
            // lookup or save failed.
            e.printStackTrace();
            throw new Error("Erro na inicialização do fluxo de estados");
        }
        // Printed only when the try block completed, since its catch always ends by throwing.
        CSIDebug.println("Instalei teclas com sucesso !!!");
    }



}
