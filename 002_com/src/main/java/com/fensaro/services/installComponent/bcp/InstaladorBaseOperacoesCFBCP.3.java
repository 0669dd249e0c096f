/*
 * Links the Caixa Financeiro keys returned by criarTeclas to macro-operation states read from the
 * state registry, then saves every key and commits. instalarTeclas first builds local EstadoPDV
 * values whose only use is as parts of ChaveEstadoMacroOperacao lookup keys. It fetches each
 * EstadoMacroOperacao with busca and attaches it to a slot of the Tecla array with
 * incluiFluxoEstado. It then writes each Tecla through CadastroTecla, updating it if it is stored
 * or inserting it if not. The concentrator from getConcentrador supplies both registries and the
 * transaction, and the order is fixed: begin, look up, link, save, commit.
 */
package com.fensaro.services.installComponent.bcp;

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
import com.fensaro.services.installComponent.InstaladorBaseOperacoesCF;
import com.fensaro.util.CSIDebug;

/**
 * Subclass of InstaladorBaseOperacoesCF whose shown member is instalarTeclas, built on criarTeclas
 * and getConcentrador, which it inherits.
 */
public class InstaladorBaseOperacoesCFBCP extends InstaladorBaseOperacoesCF {
    /*
     * Installs the keys of the Caixa Financeiro and links them to their
     * macro-operation states.
     */
    public void instalarTeclas() throws ExcecaoErroCAD {
        // Logged before any work, so this message appears even when criarTeclas fails.
        CSIDebug.println("Instalando teclas do Caixa Financeiro...");
        
        // criarTeclas runs before the try, before any transaction opens, so an exception it throws
        // is not turned into the Error below. The array must hold at least 67 elements because
        // index 66 is the highest one used; a shorter array raises ArrayIndexOutOfBoundsException,
        // which the ExcecaoP2k handler cannot catch, and the commit is then skipped.
        Tecla[] tecla = criarTeclas();
        try {
            // Both registries are taken from the same concentrator before the transaction opens;
            // their busca, atualiza and inclui calls all run after beginTransaction.
            CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = getConcentrador().getCadastroEstadosMacroOperacoes();
            CadastroTecla cadTeclas = getConcentrador().getCadastroTecla();
            // Opens the transaction that commitTransaction closes at the end of the try; every
            // lookup and save below happens between the two calls.
            getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
            // Each state starts as null and is assigned just below; these EstadoPDV values are
            // used only to build ChaveEstadoMacroOperacao keys for busca in this method.
            EstadoPDV estadoFechado = null;
            EstadoPDV estadoAberto = null;
            EstadoPDV estadoDisponivel = null;
            EstadoPDV estadoPausa = null;
            EstadoPDV estadoRecebimento = null;
            EstadoPDV estadoConsultaDeDisponivel = null;
            EstadoPDV estadoPagamentoConta = null;
            EstadoPDV estadoPagamentoContaNegociada = null;
            EstadoPDV estadoTelevenda = null;
            EstadoPDV estadoRecebPagamentoConta = null;
            EstadoPDV estadoRecebPagamentoContaNegoc = null;
            EstadoPDV estadoPagamentoPrePago = null;
            EstadoPDV estadoRecebPagamentoPrePago = null;
            // One variable per fetched state. The digits in a name do not always match the code in
            // its key, so read the key: est19 is fetched with code 020 and est21 with code 019.
            // Java's definite-assignment rule forces each one to be set before it is linked below.
            EstadoMacroOperacao est1,est2,est7,est8,est9,est10,est14,est15,est16,est17,est18;
            EstadoMacroOperacao est19,est20,est21,est23,est25,est28,est30,est31,est32,est33,est37;
            EstadoMacroOperacao est38,est39,est40,est45,est46,est51,est52,est53,est54,est55,est56;
            EstadoMacroOperacao est58,est59,est62,est63,est64,est65,est66,est67,est70,est72,est73;
            EstadoMacroOperacao est95,est96,est98,est99,est100,est104,est106,est107;
            EstadoMacroOperacao est110,est111,est112,est113,est114,est115,est116,est117,est118,est119;
            EstadoMacroOperacao est120,est121,est122,est123,est124,est125,est126,est127,est128,est129;
            EstadoMacroOperacao est130,est131,est132,est133,est135,est136,est137,est138,est139,est140,est141,est142,est143,est147, est148, est149, est150, est151;
			EstadoMacroOperacao est152,est153,est154,est155,est156,est157, est158, est159;
  
            // Each EstadoPDV is built from a name, a description read from MensagensPDV by message
            // key, and a third string that is empty for some states and filled for others.
            estadoFechado = new EstadoPDV("FECHADO", MensagensPDV.getDescricao("PDV18"), "");
            // estadoAberto is built with the name FECHADO_PARCIAL; est2 (code 002) and est10 (code
            // 010) are two of the states fetched with it.
            estadoAberto = new EstadoPDV("FECHADO_PARCIAL", MensagensPDV.getDescricao("PDV17"), "");
            estadoDisponivel = new EstadoPDV("DISPONIVEL", MensagensPDV.getDescricao("PDV16"), "");
            estadoPausa = new EstadoPDV("PAUSA", MensagensPDV.getDescricao("PDV33"), "");
            estadoRecebimento = new EstadoPDV("RECEBIMENTO", MensagensPDV.getDescricao("ENOP08"), "");
            estadoConsultaDeDisponivel = new EstadoPDV("CONSULTA_DISPONIVEL", MensagensPDV.getDescricao("ENOP66"), "ZZZZZZZZZZZZZZ");
            // Several states share a description key: PDV209 serves PAGAMENTO_CONTA,
            // PAGAMENTO_CONTA_NEGOCIADA and TELEVENDA, and ENOP08 serves RECEBIMENTO and the three
            // RECEB_ states. The description alone therefore does not tell these states apart.
            estadoPagamentoConta = new EstadoPDV("PAGAMENTO_CONTA", MensagensPDV.getDescricao("PDV209"), "ZZZZZZZZZZZZZZ");
            estadoPagamentoContaNegociada = new EstadoPDV("PAGAMENTO_CONTA_NEGOCIADA", MensagensPDV.getDescricao("PDV209"), "ZZZZZZZZZZZZZZ");
            estadoTelevenda = new EstadoPDV("TELEVENDA", MensagensPDV.getDescricao("PDV209"), "ZZZZZZZZZZZZZZ");

            // The RECEB_ states reuse codes first fetched with estadoRecebimento, for example 014,
            // 015, 018, 040, 077 and 107, and their results are often linked to the same keys as
            // the RECEBIMENTO results.
            estadoRecebPagamentoConta = new EstadoPDV("RECEB_PAGAMENTO_CONTA", MensagensPDV.getDescricao("ENOP08"), "");
            estadoRecebPagamentoContaNegoc = new EstadoPDV("RECEB_PAGAMENTO_CONTA_NEGOCIADA", MensagensPDV.getDescricao("ENOP08"), "");

            // PAGAMENTO_PRE_PAGO and RECEB_PAGAMENTO_PRE_PAGO are used only for est151 to est156.
            estadoPagamentoPrePago = new EstadoPDV("PAGAMENTO_PRE_PAGO", MensagensPDV.getDescricao("PDV323"), "ZZZZZZZZZ");

            estadoRecebPagamentoPrePago = new EstadoPDV("RECEB_PAGAMENTO_PRE_PAGO", MensagensPDV.getDescricao("ENOP08"), "");
            
            CSIDebug.println("Recuperando os estadosMacroOperacoes da base");
            // Each lookup builds a key from a state and a three-digit code string and asks the
            // registry for the stored EstadoMacroOperacao. The debug line after each call runs
            // only if busca returned, which helps locate a failure among the lookups.
            est1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "001"));
            CSIDebug.println("Recuperei est1");
            est2 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "002"));
            CSIDebug.println("Recuperei est2");
            est7 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "007"));
            CSIDebug.println("Recuperei est7");
            est8 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "008"));
            CSIDebug.println("Recuperei est8");
            est9 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "009"));
            CSIDebug.println("Recuperei est9");
            est10 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "010"));
            CSIDebug.println("Recuperei est10");
            est14 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "014"));
            CSIDebug.println("Recuperei est14");
            est15 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "015"));
            CSIDebug.println("Recuperei est15");
            est16 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "016"));
            CSIDebug.println("Recuperei est16");
            est17 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "017"));
            CSIDebug.println("Recuperei est17");
            est18 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "018"));
            CSIDebug.println("Recuperei est18");
            // est19 is fetched with code 020 and, two lookups later, est21 with code 019; the
            // keys, not the variable names, decide which state each Tecla gets.
            est19 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "020"));
            CSIDebug.println("Recuperei est19");
            est20 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "021"));
            CSIDebug.println("Recuperei est20");
            est21 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "019"));
            CSIDebug.println("Recuperei est21");
            // est23 and est28 use CONSULTA_DISPONIVEL with codes 032 and 035. They are linked to
            // tecla[0] and tecla[1], the two keys that collect the most states.
            est23 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "032"));
            CSIDebug.println("Recuperei est23");
            est25 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "034"));
            CSIDebug.println("Recuperei est25");
            est28 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "035"));
            CSIDebug.println("Recuperei est28");
            est30 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "030"));
            CSIDebug.println("Recuperei est30");
            est31 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "039"));
            CSIDebug.println("Recuperei est31");
            est32 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "040"));
            CSIDebug.println("Recuperei est32");
            est33 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "043"));
            CSIDebug.println("Recuperei est33");
            // Code 044 is fetched for five states (FECHADO, FECHADO_PARCIAL, DISPONIVEL, PAUSA
            // and, two lookups on, CONSULTA_DISPONIVEL) into est37 to est40 and est157. All five
            // are linked to tecla[26], so that one key has a flow in each of these states.
            est37 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "044"));
            CSIDebug.println("Recuperei est37");
            est38 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "044"));
            CSIDebug.println("Recuperei est38");
            est39 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "044"));
            CSIDebug.println("Recuperei est39");
            est40 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa, "044"));
            CSIDebug.println("Recuperei est40");
            est157 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "044"));
            CSIDebug.println("Recuperei est157");
            repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "047"));
            CSIDebug.println("Recuperei est44");
            est45 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "048"));
            CSIDebug.println("Recuperei est45");
            est46 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "049"));
            CSIDebug.println("Recuperei est46");
            // Code 053 follows the same pattern for three states: est51 to est53 cover FECHADO,
            // FECHADO_PARCIAL and DISPONIVEL, and all three go to tecla[29].
            est51 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "053"));
            CSIDebug.println("Recuperei est51");
            est52 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "053"));
            CSIDebug.println("Recuperei est52");
            est53 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "053"));
            CSIDebug.println("Recuperei est53");
            est54 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "055"));
            CSIDebug.println("Recuperei est54");
            est55 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "056"));
            CSIDebug.println("Recuperei est55");
            est56 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa, "057"));
            CSIDebug.println("Recuperei est56");
            // Code 043 is fetched again, now for FECHADO and FECHADO_PARCIAL; together with est33
            // (DISPONIVEL, 043) these three all end up on tecla[24].
            est58 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "043"));
            CSIDebug.println("Recuperei est58");
            est59 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "043"));
            CSIDebug.println("Recuperei est59");
            est62 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "059"));
            CSIDebug.println("Recuperei est62");
            est63 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "060"));
            CSIDebug.println("Recuperei est63");
            est64 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "061"));
            CSIDebug.println("Recuperei est64");
            est65 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "062"));
            CSIDebug.println("Recuperei est65");
            // Code 030 likewise gives est66 and est67 for FECHADO_PARCIAL and FECHADO, which join
            // est30 (DISPONIVEL, 030) on tecla[20].
            est66 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "030"));
            CSIDebug.println("Recuperei est66");
            est67 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "030"));
            CSIDebug.println("Recuperei est67");
            est70 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "064"));
            CSIDebug.println("Recuperei est70");
            est72 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "067"));
            CSIDebug.println("Recuperei est72");
            est73 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "070"));
            CSIDebug.println("Recuperei est73");
            est95 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "077"));
            CSIDebug.println("Recuperei est95");
            est96 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "078"));
            CSIDebug.println("Recuperei est96");
            est98 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "079"));
            CSIDebug.println("Recuperei est98");
            est99 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "080"));
            CSIDebug.println("Recuperei est99");
            est100 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "081"));
            CSIDebug.println("Recuperei est100");
            est104 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "084"));
            CSIDebug.println("Recuperei est104");
            est106 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "086"));
            CSIDebug.println("Recuperei est106");
            est107 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoConta, "087"));
            CSIDebug.println("Recuperei est107");
            repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "088"));
            CSIDebug.println("Recuperei est108");
            repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "089"));
            CSIDebug.println("Recuperei est109");
            est110 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "090"));
            CSIDebug.println("Recuperei est110");
            est111 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "091"));
            CSIDebug.println("Recuperei est111");
            est112 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "092"));
            CSIDebug.println("Recuperei est112");
            est113 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "093"));
            CSIDebug.println("Recuperei est113");
            est114 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "094"));
            CSIDebug.println("Recuperei est114");
            // Code 095 is fetched with four states: PAGAMENTO_CONTA (est115),
            // PAGAMENTO_CONTA_NEGOCIADA (est118), TELEVENDA (est121) and PAGAMENTO_PRE_PAGO
            // (est152). All four are linked to tecla[1].
            est115 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoConta, "095"));
            CSIDebug.println("Recuperei est115");
            est116 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "096"));
            CSIDebug.println("Recuperei est116");
            est117 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoContaNegociada, "097"));
            CSIDebug.println("Recuperei est117");
            est118 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoContaNegociada, "095"));
            CSIDebug.println("Recuperei est118");
            est119 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "098"));
            CSIDebug.println("Recuperei est119");
            est120 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTelevenda, "099"));
            CSIDebug.println("Recuperei est120");
            est121 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTelevenda, "095"));
            CSIDebug.println("Recuperei est121");
            // Codes 040, 107, 018 and 100 are fetched for both RECEB_PAGAMENTO_CONTA and its
            // NEGOCIADA variant. The resulting pairs, est122 to est125 and est126 to est129, go to
            // the same keys in the same order: tecla[23], tecla[50], tecla[1] and tecla[0].
            est122 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "040"));
            CSIDebug.println("Recuperei est122");
            est123 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "107"));
            CSIDebug.println("Recuperei est123");
            est124 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "018"));
            CSIDebug.println("Recuperei est124");
            est125 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "100"));
            CSIDebug.println("Recuperei est125");
            est126 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc, "040"));
            CSIDebug.println("Recuperei est126");
            est127 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc, "107"));
            CSIDebug.println("Recuperei est127");
            est128 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc, "018"));
            CSIDebug.println("Recuperei est128");
            est129 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc, "100"));
            CSIDebug.println("Recuperei est129");
            est130 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "101"));
            CSIDebug.println("Recuperei est130");
            est131 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc, "101"));
            CSIDebug.println("Recuperei est131");
            est132 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "077"));
            CSIDebug.println("Recuperei est132");
            est133 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc, "077"));
            CSIDebug.println("Recuperei est133");
            repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "102"));
            CSIDebug.println("Recuperei est134");
            est135 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "103"));
            CSIDebug.println("Recuperei est135");
            est136 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "104"));
            CSIDebug.println("Recuperei est136");
            est137 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "105"));
            CSIDebug.println("Recuperei est137");
            est138 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "106"));
            CSIDebug.println("Recuperei est138");
            est139 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "107"));
            CSIDebug.println("Recuperei est139");
            // Codes 014 and 015 for the two RECEB_ payment states give est140 to est143. est140
            // and est142 join est14 on tecla[10], and est141 and est143 join est15 on tecla[11].
            est140 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "014"));
            CSIDebug.println("Recuperei est140");
            est141 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "015"));
            CSIDebug.println("Recuperei est140");
            est142 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc, "014"));
            CSIDebug.println("Recuperei est140");
            est143 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc, "015"));
            CSIDebug.println("Recuperei est140");
            est147 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "117"));
            CSIDebug.println("Recuperei est147");
            est148 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "117"));
            CSIDebug.println("Recuperei est148");
            est149 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "119"));
            CSIDebug.println("Recuperei est149");
            est150 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "120"));
            CSIDebug.println("Recuperei est150");
            // The pre-paid results mirror earlier ones. est153 to est156 use codes 018, 007, 101
            // and 077 and are linked to tecla[1], tecla[3], tecla[28] and tecla[17], the same keys
            // that hold est18, est7, est130 and est95 for those codes.
            est151 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoPrePago, "121"));
            CSIDebug.println("Recuperei est151");
            est152 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoPrePago, "095"));
            CSIDebug.println("Recuperei est152");
            est153 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoPrePago, "018"));
            CSIDebug.println("Recuperei est153");
            est154 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoPrePago, "007"));
            CSIDebug.println("Recuperei est154");
            est155 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoPrePago, "101"));
            CSIDebug.println("Recuperei est155");
            est156 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoPrePago, "077"));
            CSIDebug.println("Recuperei est156");
            est158 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "109"));
            CSIDebug.println("Recuperei est158");
            // est159 pairs PAGAMENTO_CONTA_NEGOCIADA with code 048, the code est45 uses with
            // DISPONIVEL; like est45, it is linked to both tecla[19] and tecla[28].
            est159 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoContaNegociada, "048"));
            CSIDebug.println("Recuperei est159");
            
            //Associando as teclas a seus estados
            CSIDebug.println("Associando os estadosMacroOperacoes as teclas");
            // Links are added to the Tecla objects here and written when the loop below saves each
            // Tecla, so every link must be made before that loop. A key may take several states
            // (tecla[0] gets nine), and one state may go to several keys, as est1 does with
            // tecla[0] and tecla[43].
            tecla[0].incluiFluxoEstado(est1);
            tecla[8].incluiFluxoEstado(est2);
            tecla[3].incluiFluxoEstado(est7);
            tecla[0].incluiFluxoEstado(est8);
            tecla[6].incluiFluxoEstado(est9);
            tecla[7].incluiFluxoEstado(est10);
            // tecla[7] serves two states: est10 (FECHADO_PARCIAL, 010) and est149 (DISPONIVEL,
            // 119).
            tecla[7].incluiFluxoEstado(est149);
            tecla[10].incluiFluxoEstado(est14);
			tecla[10].incluiFluxoEstado(est140);
			tecla[10].incluiFluxoEstado(est142);
            tecla[11].incluiFluxoEstado(est15);
			tecla[11].incluiFluxoEstado(est141);
			tecla[11].incluiFluxoEstado(est143);
            tecla[12].incluiFluxoEstado(est16);
            tecla[13].incluiFluxoEstado(est17);
            tecla[1].incluiFluxoEstado(est18);
            tecla[14].incluiFluxoEstado(est19);
            tecla[15].incluiFluxoEstado(est20);
            tecla[16].incluiFluxoEstado(est21);
            tecla[0].incluiFluxoEstado(est23);
            tecla[18].incluiFluxoEstado(est25);
            tecla[1].incluiFluxoEstado(est28);
            tecla[20].incluiFluxoEstado(est30);
            tecla[22].incluiFluxoEstado(est31);
			tecla[22].incluiFluxoEstado(est158);
            tecla[23].incluiFluxoEstado(est32);
            tecla[24].incluiFluxoEstado(est33);
            // The five 044 results fetched together above are attached one after another to
            // tecla[26].
            tecla[26].incluiFluxoEstado(est37);
            tecla[26].incluiFluxoEstado(est38);
            tecla[26].incluiFluxoEstado(est39);
            tecla[26].incluiFluxoEstado(est40);
			tecla[26].incluiFluxoEstado(est157);
			// est45 and est46 are linked here to tecla[19] and again further down to tecla[28], so
			// both keys carry the same two state objects.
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
            tecla[37].incluiFluxoEstado(est70);
            tecla[39].incluiFluxoEstado(est72);
            tecla[40].incluiFluxoEstado(est73);
            // est1 is already on tecla[0]; tecla[43] receives the same EstadoMacroOperacao object,
            // which is legal since links are per key.
            tecla[43].incluiFluxoEstado(est1);
            tecla[17].incluiFluxoEstado(est95);
            tecla[5].incluiFluxoEstado(est96);
            tecla[44].incluiFluxoEstado(est98);
            tecla[45].incluiFluxoEstado(est99);
            tecla[45].incluiFluxoEstado(est100);
            tecla[46].incluiFluxoEstado(est104);
            tecla[48].incluiFluxoEstado(est106);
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
			// tecla[28] ends up with est130, est131, est45, est46, est155 and est159, mixing
			// DISPONIVEL, RECEBIMENTO, PAGAMENTO_CONTA_NEGOCIADA and the RECEB_ states.
			tecla[28].incluiFluxoEstado(est130);
			tecla[28].incluiFluxoEstado(est131);
            tecla[28].incluiFluxoEstado(est45);
            tecla[28].incluiFluxoEstado(est46);
            tecla[17].incluiFluxoEstado(est132);
            tecla[17].incluiFluxoEstado(est133);
            tecla[59].incluiFluxoEstado(est135);
            tecla[60].incluiFluxoEstado(est136);
            tecla[61].incluiFluxoEstado(est137);
            tecla[62].incluiFluxoEstado(est138);
            tecla[50].incluiFluxoEstado(est139);
            // tecla[65] gets code 117 for both FECHADO_PARCIAL (est147) and DISPONIVEL (est148).
            tecla[65].incluiFluxoEstado(est147);
            tecla[65].incluiFluxoEstado(est148);
            tecla[66].incluiFluxoEstado(est150);
            // The two PAGAMENTO_PRE_PAGO results split like their PAGAMENTO_CONTA counterparts:
            // code 121 goes to tecla[0] and code 095 to tecla[1].
            tecla[0].incluiFluxoEstado(est151);
            tecla[1].incluiFluxoEstado(est152);
            tecla[1].incluiFluxoEstado(est153);
            tecla[3].incluiFluxoEstado(est154);
			tecla[28].incluiFluxoEstado(est155);
            tecla[19].incluiFluxoEstado(est159);
			tecla[28].incluiFluxoEstado(est159);
			tecla[17].incluiFluxoEstado(est156);
            
            //Incluindo as teclas
            CSIDebug.println("\u00cfncluindo as teclas no banco");
            // Every element of the array is saved, including those this method links no state to,
            // such as tecla[2]. The index in each debug message is the array position.
            for(int i = 0; i < tecla.length; i++) {
                try {
                    // An update is tried first, and ExcecaoObjetoInexistente means the key is not
                    // stored yet, so it is inserted instead. The Atualizando message prints only
                    // when atualiza returns normally. An exception from inclui is not caught by
                    // the inner handler; it leaves the loop, and an ExcecaoP2k reaches the outer
                    // handler without a commit.
                    cadTeclas.atualiza(tecla[i]);
                    CSIDebug.println("Atualizando Tecla índice " + i);
                } catch (ExcecaoObjetoInexistente e)  {
                    // As teclas criadas não existem ainda
                    cadTeclas.inclui(tecla[i]);
                    CSIDebug.println("Incluindo Tecla índice " + i);
                }
            }
            // Reached only when every lookup, link and save has returned normally; any earlier
            // exception skips the commit.
            getConcentrador().getCadastroBancoOperacoes().commitTransaction();
        } catch (ExcecaoP2k e) {
            // An ExcecaoP2k from any call inside the try is printed and replaced by an Error.
            // Error is unchecked, so callers see neither ExcecaoP2k nor the declared
            // ExcecaoErroCAD for these failures, and no commit has run.
            e.printStackTrace();
            throw new Error("Erro na inicialização do fluxo de estados");
        }
        
        // Printed only when the try completes, since its handler always throws.
        CSIDebug.println("Instalei teclas com sucesso !!!");
    }
}
