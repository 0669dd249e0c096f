/*
 * Installs the point-of-sale key table. It builds the keys with criarTeclas, looks up the
 * macro-operation state entries each key should carry, and links those entries to keys by array
 * position. It then writes every key through the key registry. All work after the keys are built
 * runs inside one transaction on the operations database registry: it opens before the first
 * lookup and commits only after the last key is written. Each lookup key pairs a locally built
 * EstadoPDV with a three-digit operation code, and the same code often appears under several
 * states. Any ExcecaoP2k raised while looking up, linking or saving skips the commit and is turned
 * into an Error.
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
 * Installer for the POS component. getConcentrador and criarTeclas are called unqualified but not
 * declared in this class, so they are inherited. The registries and the key array therefore both
 * come from the superclass chain.
 */
public class InstaladorBaseOperacoesPDV extends InstaladorBaseOperacoesComponente {

    /**
     * Builds the POS keys, links each key to its macro-operation states and
     * saves the keys to the database.
     */
    public void instalarTeclas () throws ExcecaoErroCAD
    {
        // Progress goes to CSIDebug before and after each step, so the last message printed shows
        // how far the install got when it fails. The lookup messages name the local variable, not
        // the operation code, so map them back through the code to find the failing key.
        CSIDebug.println ("Instalando teclas do PDV...");

        // The keys are built before the try block, so an exception from criarTeclas propagates as
        // declared instead of being turned into the Error below. The array must hold at least 66
        // entries, because the association phase indexes it directly up to position 65. A shorter
        // array throws ArrayIndexOutOfBoundsException, which the catch below does not handle.
        Tecla[] tecla = criarTeclas();

        // Registry access, state lookups, linking and saving all sit in this one block. An
        // ExcecaoP2k from any of them therefore lands in the single handler at the end, and the
        // commit is skipped.
        try {
            //Associacao de estados as teclas

            CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = getConcentrador().getCadastroEstadosMacroOperacoes();
            CadastroTecla                 cadTeclas = getConcentrador().getCadastroTecla();

            // The transaction opens before the first lookup, so every read and write below belongs
            // to it. The matching commit runs only after the loop has written every key. The
            // argument is passed through unchanged.
            getConcentrador().getCadastroBancoOperacoes().beginTransaction (7);

            // These EstadoPDV objects are built only to form lookup keys and are never saved here.
            // Each takes a state name, a description read from MensagensPDV by message key, and a
            // third string that is either empty or one fixed value. Two states can share a
            // description and still address different entries because their names differ. For
            // example, SUBTOTAL and SUBTOTAL_PEDIDOS both use SUB01.
            EstadoPDV estadoFechado                      = new EstadoPDV ("FECHADO",                         MensagensPDV.getDescricao("PDV18"),"");
            // Whatever the variable name suggests, this state carries the name FECHADO_PARCIAL.
            // Every lookup made with estadoAberto below, such as codes 002, 010, 043, 044, 053 and
            // 117, addresses FECHADO_PARCIAL entries.
            EstadoPDV estadoAberto                       = new EstadoPDV ("FECHADO_PARCIAL",                 MensagensPDV.getDescricao("PDV17"),"");

            EstadoPDV estadoDisponivel                   = new EstadoPDV ("DISPONIVEL",                      MensagensPDV.getDescricao("PDV16"),"");
            EstadoPDV estadoPausa                        = new EstadoPDV ("PAUSA",                           MensagensPDV.getDescricao("PDV33"),"");
            EstadoPDV estadoVenda                        = new EstadoPDV ("VENDA",                           MensagensPDV.getDescricao("PDV07"),"ZZZZZZZZZZZZZZ");
            EstadoPDV estadoSubTotal                     = new EstadoPDV ("SUBTOTAL",                        MensagensPDV.getDescricao("SUB01"),"");
            EstadoPDV estadoRecebimento                  = new EstadoPDV ("RECEBIMENTO",                     MensagensPDV.getDescricao("ENOP08"),"");
            // CONSULTA_DISPONIVEL and CONSULTA_VENDA share a description but not a name. Code 078
            // is therefore looked up once under each, and the two results stay separate.
            EstadoPDV estadoConsultaDeDisponivel         = new EstadoPDV ("CONSULTA_DISPONIVEL",             MensagensPDV.getDescricao("ENOP66"),"ZZZZZZZZZZZZZZ");
            EstadoPDV estadoConsultaDaVenda              = new EstadoPDV ("CONSULTA_VENDA",                  MensagensPDV.getDescricao("ENOP66"),"ZZZZZZZZZZZZZZ");
            EstadoPDV estadoResgatePedido                = new EstadoPDV ("RESGATE_PEDIDO",                  MensagensPDV.getDescricao("ENVRP16"),"ZZZZZZZZZZZZZZ");
            EstadoPDV estadoSubTotalPedidos              = new EstadoPDV ("SUBTOTAL_PEDIDOS",                MensagensPDV.getDescricao("SUB01"),"");
            EstadoPDV estadoCancelamentoQualquerItem     = new EstadoPDV ("CANCELAMENTO_QUALQUER_ITEM",      MensagensPDV.getDescricao("PDV32"),"ZZZZZZZZZZZZZZ");
            // The PRE_VENDA_ATIVA family parallels the sale states. PRE_VENDA_ATIVA itself is
            // later looked up with codes VENDA also uses: 011, 012, 033, 034, 045, 050 and 065.
            // Its query, order-subtotal and any-item cancellation states reuse the codes of their
            // sale counterparts.
            EstadoPDV estadoPreVendaAtiva                = new EstadoPDV ("PRE_VENDA_ATIVA",                 MensagensPDV.getDescricao("PDV07"),"ZZZZZZZZZZZZZZ");
            EstadoPDV estadoConsultaPreVendaAtiva        = new EstadoPDV ("CONSULTA_PRE_VENDA_ATIVA",        MensagensPDV.getDescricao("ENOP66"),"ZZZZZZZZZZZZZZ");
            EstadoPDV estadoSubTotalPedidosPreVendaAtiva = new EstadoPDV ("SUBTOTAL_PEDIDOS_PRE_VENDA_ATIVA", MensagensPDV.getDescricao("SUB01"),"");
            EstadoPDV estadoCancelamentoQualquerItemPreVendaAtiva = new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM_PRE_VENDA_ATIVA", MensagensPDV.getDescricao("PDV32"), "ZZZZZZZZZZZZZZ");
            // Three states here share the description PDV209, and the two receipt states below
            // share ENOP08 with RECEBIMENTO. As elsewhere, only the name separates their lookup
            // keys.
            EstadoPDV estadoPagamentoConta               = new EstadoPDV ("PAGAMENTO_CONTA",                 MensagensPDV.getDescricao("PDV209"),"ZZZZZZZZZZZZZZ");
            EstadoPDV estadoPagamentoContaNegociada      = new EstadoPDV ("PAGAMENTO_CONTA_NEGOCIADA",       MensagensPDV.getDescricao("PDV209"),"ZZZZZZZZZZZZZZ");
            EstadoPDV estadoTelevenda                    = new EstadoPDV ("TELEVENDA",                       MensagensPDV.getDescricao("PDV209"),"ZZZZZZZZZZZZZZ");
            EstadoPDV estadoRecebPagamentoConta          = new EstadoPDV ("RECEB_PAGAMENTO_CONTA",           MensagensPDV.getDescricao("ENOP08"),"");
            EstadoPDV estadoRecebPagamentoContaNegoc     = new EstadoPDV ("RECEB_PAGAMENTO_CONTA_NEGOCIADA", MensagensPDV.getDescricao("ENOP08"),"");

            // Lookup phase: each busca builds a ChaveEstadoMacroOperacao from one of the states
            // above and a three-digit code, and reads the matching entry from the registry. All
            // lookups finish before any key is touched, so a failing lookup leaves every key
            // unlinked.
            CSIDebug.println("Recuperando os estadosMacroOperacoes da base");
//------------------------------------------------------------------------------------------------------------------------
            EstadoMacroOperacao est1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"001"));
            CSIDebug.println("Recuperei est1");
            EstadoMacroOperacao est2 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"002"));
            CSIDebug.println("Recuperei est2");
            EstadoMacroOperacao est3 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"003"));
            CSIDebug.println("Recuperei est3");
            // est4, VENDA with code 004, is the first entry shared by two keys. It is linked to
            // both tecla[0] and tecla[4].
            EstadoMacroOperacao est4 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"004"));
            CSIDebug.println("Recuperei est4");
            // est5 pairs VENDA with code 045. The same code is looked up again under
            // RESGATE_PEDIDO for est36 and under PRE_VENDA_ATIVA for est76. Each of the three is
            // later linked to both tecla[2] and tecla[21].
            EstadoMacroOperacao est5 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"045"));
            CSIDebug.println("Recuperei est5");
            EstadoMacroOperacao est6 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal,"006"));
            CSIDebug.println("Recuperei est6");
            EstadoMacroOperacao est7 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"007"));
            CSIDebug.println("Recuperei est7");
            EstadoMacroOperacao est8 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"008"));
            CSIDebug.println("Recuperei est8");
            EstadoMacroOperacao est9 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"009"));
            CSIDebug.println("Recuperei est9");
            EstadoMacroOperacao est10 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"010"));
            CSIDebug.println("Recuperei est10");

            EstadoMacroOperacao est11 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"011"));
            CSIDebug.println("Recuperei est11");
            EstadoMacroOperacao est12 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"012"));
            CSIDebug.println("Recuperei est12");
            EstadoMacroOperacao est13 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal,"013"));
            CSIDebug.println("Recuperei est13");
            EstadoMacroOperacao est14 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"014"));
            CSIDebug.println("Recuperei est14");
            EstadoMacroOperacao est15 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"015"));
            CSIDebug.println("Recuperei est15");
            EstadoMacroOperacao est16 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"016"));
            CSIDebug.println("Recuperei est16");
            EstadoMacroOperacao est17 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"017"));
            CSIDebug.println("Recuperei est17");
            EstadoMacroOperacao est18 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"018"));
            CSIDebug.println("Recuperei est18");
            // The number in a variable name is only a local label and does not follow the code:
            // est19 reads code 020, while est21 reads 019.
            EstadoMacroOperacao est19 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"020"));
            CSIDebug.println("Recuperei est19");
            EstadoMacroOperacao est20 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"021"));
            CSIDebug.println("Recuperei est20");
            EstadoMacroOperacao est21 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"019"));
            CSIDebug.println("Recuperei est21");
            EstadoMacroOperacao est22 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"031"));
            CSIDebug.println("Recuperei est22");
            EstadoMacroOperacao est23 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel,"032"));
            CSIDebug.println("Recuperei est23");
            EstadoMacroOperacao est24 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"033"));
            CSIDebug.println("Recuperei est24");
            EstadoMacroOperacao est25 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"034"));
            CSIDebug.println("Recuperei est25");
            // Code 034 is read under DISPONIVEL for est25 and under VENDA for est26, and both go
            // to tecla[18]. One key thus covers the same operation code in two states, and
            // PRE_VENDA_ATIVA 034 joins them later.
            EstadoMacroOperacao est26 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"034"));
            CSIDebug.println("Recuperei est26");
            EstadoMacroOperacao est27 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda,"037"));
            CSIDebug.println("Recuperei est27");
            EstadoMacroOperacao est28 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel,"035"));
            CSIDebug.println("Recuperei est28");
            EstadoMacroOperacao est29 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda,"036"));
            CSIDebug.println("Recuperei est29");
            EstadoMacroOperacao est30 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"030"));
            CSIDebug.println("Recuperei est30");
            EstadoMacroOperacao est31 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"039"));
            CSIDebug.println("Recuperei est31");
            EstadoMacroOperacao est32 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"040"));
            CSIDebug.println("Recuperei est32");
            EstadoMacroOperacao est33 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"043"));
            CSIDebug.println("Recuperei est33");
            // Code 038 is read under DISPONIVEL and RESGATE_PEDIDO here, and under VENDA for
            // est61. All three entries are linked to tecla[25].
            EstadoMacroOperacao est34 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"038"));
            CSIDebug.println("Recuperei est34");
            EstadoMacroOperacao est35 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido,"038"));
            CSIDebug.println("Recuperei est35");
            EstadoMacroOperacao est36 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido,"045"));
            CSIDebug.println("Recuperei est36");
            // Code 044 is read under FECHADO, FECHADO_PARCIAL, DISPONIVEL and PAUSA, and, right
            // after these, under CONSULTA_DISPONIVEL for est150. All five go to tecla[26], which
            // later also receives est84, the PRE_VENDA_ATIVA entry for 044.
            EstadoMacroOperacao est37 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"044"));
            CSIDebug.println("Recuperei est37");
            EstadoMacroOperacao est38 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"044"));
            CSIDebug.println("Recuperei est38");
            EstadoMacroOperacao est39 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"044"));
            CSIDebug.println("Recuperei est39");
            EstadoMacroOperacao est40 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa,"044"));
            CSIDebug.println("Recuperei est40");
            EstadoMacroOperacao est150 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel,"044"));
            CSIDebug.println("Recuperei est150");
            // SUBTOTAL_PEDIDOS is read with codes 013 and 006, the same pair SUBTOTAL uses for
            // est13 and est6. The links keep that split: every 013 entry, including the pre-sale
            // one, goes to tecla[1], and every 006 entry goes to tecla[2].
            EstadoMacroOperacao est41 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotalPedidos,"013"));
            CSIDebug.println("Recuperei est41");
            EstadoMacroOperacao est42 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotalPedidos,"006"));
            CSIDebug.println("Recuperei est42");
            EstadoMacroOperacao est43 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"046"));
            CSIDebug.println("Recuperei est43");
            repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"047"));
            CSIDebug.println("Recuperei est44");
            EstadoMacroOperacao est45 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"048"));
            CSIDebug.println("Recuperei est45");
            EstadoMacroOperacao est46 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"049"));
            CSIDebug.println("Recuperei est46");
            EstadoMacroOperacao est47 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"050"));
            CSIDebug.println("Recuperei est47");
            // Cancellation of any item reads codes 051, 011 and 052, which are later linked to
            // tecla[1], tecla[5] and tecla[0]. The PRE_VENDA_ATIVA cancellation entries est87 to
            // est89 follow the same code-to-key pattern.
            EstadoMacroOperacao est48 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem,"051"));
            CSIDebug.println("Recuperei est48");
            EstadoMacroOperacao est49 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem,"011"));
            CSIDebug.println("Recuperei est49");
            EstadoMacroOperacao est50 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem,"052"));
            CSIDebug.println("Recuperei est50");
            // Code 053 is read under FECHADO, FECHADO_PARCIAL and DISPONIVEL, and all three go to
            // tecla[29].
            EstadoMacroOperacao est51 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"053"));
            CSIDebug.println("Recuperei est51");
            EstadoMacroOperacao est52 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"053"));
            CSIDebug.println("Recuperei est52");
            EstadoMacroOperacao est53 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"053"));
            CSIDebug.println("Recuperei est53");
            EstadoMacroOperacao est54 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"055"));
            CSIDebug.println("Recuperei est54");
            EstadoMacroOperacao est55 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"056"));
            CSIDebug.println("Recuperei est55");
            EstadoMacroOperacao est56 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa,"057"));
            CSIDebug.println("Recuperei est56");
            EstadoMacroOperacao est57 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"058"));
            CSIDebug.println("Recuperei est57");
            // Code 043 is read under FECHADO and FECHADO_PARCIAL here, and under DISPONIVEL
            // earlier for est33. All three are linked to tecla[24].
            EstadoMacroOperacao est58 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"043"));
            CSIDebug.println("Recuperei est58");
            EstadoMacroOperacao est59 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"043"));
            CSIDebug.println("Recuperei est59");
            // est60, RESGATE_PEDIDO with code 003, goes to tecla[0], the same key as est3, the
            // DISPONIVEL entry for 003.
            EstadoMacroOperacao est60 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido,"003"));
            CSIDebug.println("Recuperei est60");
            EstadoMacroOperacao est61 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"038"));
            CSIDebug.println("Recuperei est61");
            EstadoMacroOperacao est62 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"059"));
            CSIDebug.println("Recuperei est62");
            EstadoMacroOperacao est63 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"060"));
            CSIDebug.println("Recuperei est63");
            EstadoMacroOperacao est64 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"061"));
            CSIDebug.println("Recuperei est64");
            EstadoMacroOperacao est65 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"062"));
            CSIDebug.println("Recuperei est65");
            // Code 030 is read under FECHADO_PARCIAL and FECHADO. Together with est30, the
            // DISPONIVEL entry for 030, all three end up on tecla[20].
            EstadoMacroOperacao est66 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"030"));
            CSIDebug.println("Recuperei est66");
            EstadoMacroOperacao est67 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"030"));
            CSIDebug.println("Recuperei est67");
            repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"063"));
            CSIDebug.println("Recuperei est68");
            repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"065"));
            CSIDebug.println("Recuperei est69");
            EstadoMacroOperacao est70 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"064"));
            CSIDebug.println("Recuperei est70");
            EstadoMacroOperacao est71 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"066"));
            CSIDebug.println("Recuperei est71");
            EstadoMacroOperacao est72 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"067"));
            CSIDebug.println("Recuperei est72");
            EstadoMacroOperacao est73 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"070"));
            CSIDebug.println("Recuperei est73");
            EstadoMacroOperacao est74 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"071"));
            CSIDebug.println("Recuperei est74");
            // PRE_VENDA_ATIVA lookups start here. For every code it shares with VENDA that is
            // linked below, its entry goes to the same key as the VENDA entry: 011 to tecla[5],
            // 012 to tecla[1], 033 to tecla[19], 034 to tecla[18], 045 to tecla[2] and tecla[21],
            // and 050 to tecla[28].
            EstadoMacroOperacao est75 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPreVendaAtiva,"072"));
            CSIDebug.println("Recuperei est75");
            EstadoMacroOperacao est76 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPreVendaAtiva,"045"));
            CSIDebug.println("Recuperei est76");
            EstadoMacroOperacao est77 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPreVendaAtiva,"011"));
            CSIDebug.println("Recuperei est77");
            EstadoMacroOperacao est78 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPreVendaAtiva,"012"));
            CSIDebug.println("Recuperei est78");
            EstadoMacroOperacao est79 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPreVendaAtiva,"076"));
            CSIDebug.println("Recuperei est79");
            EstadoMacroOperacao est80 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPreVendaAtiva,"033"));
            CSIDebug.println("Recuperei est80");
            // The pre-sale query state reads 037 and 036 and links them to tecla[0] and tecla[1],
            // the same keys CONSULTA_VENDA uses for those codes.
            EstadoMacroOperacao est81 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaPreVendaAtiva,"037"));
            CSIDebug.println("Recuperei est81");
            EstadoMacroOperacao est82 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPreVendaAtiva,"034"));
            CSIDebug.println("Recuperei est82");
            EstadoMacroOperacao est83 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaPreVendaAtiva,"036"));
            CSIDebug.println("Recuperei est83");
            EstadoMacroOperacao est84 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPreVendaAtiva,"044"));
            CSIDebug.println("Recuperei est84");
            EstadoMacroOperacao est85 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPreVendaAtiva,"074"));
            CSIDebug.println("Recuperei est85");
            EstadoMacroOperacao est86 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPreVendaAtiva,"050"));
            CSIDebug.println("Recuperei est86");
            EstadoMacroOperacao est87 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItemPreVendaAtiva,"051"));
            CSIDebug.println("Recuperei est87");
            EstadoMacroOperacao est88 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItemPreVendaAtiva,"011"));
            CSIDebug.println("Recuperei est88");
            EstadoMacroOperacao est89 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItemPreVendaAtiva,"052"));
            CSIDebug.println("Recuperei est89");
            EstadoMacroOperacao est90 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPreVendaAtiva,"075"));
            CSIDebug.println("Recuperei est90");
            EstadoMacroOperacao est91 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotalPedidosPreVendaAtiva,"013"));
            CSIDebug.println("Recuperei est91");
            repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"073"));
            CSIDebug.println("Recuperei est92");
            repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPreVendaAtiva,"065"));
            CSIDebug.println("Recuperei est93");
            EstadoMacroOperacao est94 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotalPedidosPreVendaAtiva,"006"));
            CSIDebug.println("Recuperei est94");
            EstadoMacroOperacao est95 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"077"));
            CSIDebug.println("Recuperei est95");
            // Code 078 is read under both query states, and both entries are linked to tecla[5].
            EstadoMacroOperacao est96 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel,"078"));
            CSIDebug.println("Recuperei est96");
            EstadoMacroOperacao est97 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda,"078"));
            CSIDebug.println("Recuperei est97");
            EstadoMacroOperacao est98 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"079"));
            CSIDebug.println("Recuperei est98");
            EstadoMacroOperacao est99 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"080"));
            CSIDebug.println("Recuperei est99");
            EstadoMacroOperacao est100 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"081"));
            CSIDebug.println("Recuperei est100");
            // Code 083 is read under both any-item cancellation states, and both entries are
            // linked to tecla[32].
            EstadoMacroOperacao est102 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem,"083"));
            CSIDebug.println("Recuperei est102");
            EstadoMacroOperacao est103 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItemPreVendaAtiva,"083"));
            CSIDebug.println("Recuperei est103");
            EstadoMacroOperacao est104 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"084"));
            CSIDebug.println("Recuperei est104");
            EstadoMacroOperacao est105 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"085"));
            CSIDebug.println("Recuperei est105");
            EstadoMacroOperacao est106 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"086"));
            CSIDebug.println("Recuperei est106");
            EstadoMacroOperacao est107 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoConta,"087"));
            CSIDebug.println("Recuperei est107");
            EstadoMacroOperacao est108 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"088"));
            CSIDebug.println("Recuperei est108");
            EstadoMacroOperacao est109 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"089"));
            CSIDebug.println("Recuperei est109");
            EstadoMacroOperacao est110 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"090"));
            CSIDebug.println("Recuperei est110");
            EstadoMacroOperacao est111 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"091"));
            CSIDebug.println("Recuperei est111");
            EstadoMacroOperacao est112 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"092"));
            CSIDebug.println("Recuperei est112");
            EstadoMacroOperacao est113 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"093"));
            CSIDebug.println("Recuperei est113");
            EstadoMacroOperacao est114 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"094"));
            CSIDebug.println("Recuperei est114");
            // Code 095 is read under PAGAMENTO_CONTA, PAGAMENTO_CONTA_NEGOCIADA and TELEVENDA, and
            // each of the three goes to tecla[1]. Their other codes here, 087, 097 and 099, all go
            // to tecla[0].
            EstadoMacroOperacao est115 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoConta,"095"));
            CSIDebug.println("Recuperei est115");
            EstadoMacroOperacao est116 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"096"));
            CSIDebug.println("Recuperei est116");
            EstadoMacroOperacao est117 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoContaNegociada,"097"));
            CSIDebug.println("Recuperei est117");
            EstadoMacroOperacao est118 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoContaNegociada,"095"));
            CSIDebug.println("Recuperei est118");
            EstadoMacroOperacao est119 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"098"));
            CSIDebug.println("Recuperei est119");
            EstadoMacroOperacao est120 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTelevenda,"099"));
            CSIDebug.println("Recuperei est120");
            EstadoMacroOperacao est121 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTelevenda,"095"));
            CSIDebug.println("Recuperei est121");
            // The two payment-receipt states are read with the same codes: 040, 107, 018, 100,
            // 101, 077, 014 and 015. There is one lookup per state and code, so every code has a
            // plain entry and a negotiated entry.
            EstadoMacroOperacao est122 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta,"040"));
            CSIDebug.println("Recuperei est122");
            EstadoMacroOperacao est123 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta,"107"));
            CSIDebug.println("Recuperei est123");
            EstadoMacroOperacao est124 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta,"018"));
            CSIDebug.println("Recuperei est124");
            EstadoMacroOperacao est125 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta,"100"));
            CSIDebug.println("Recuperei est125");
            EstadoMacroOperacao est126 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc,"040"));
            CSIDebug.println("Recuperei est126");
            EstadoMacroOperacao est127 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc,"107"));
            CSIDebug.println("Recuperei est127");
            EstadoMacroOperacao est128 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc,"018"));
            CSIDebug.println("Recuperei est128");
            EstadoMacroOperacao est129 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc,"100"));
            CSIDebug.println("Recuperei est129");
            EstadoMacroOperacao est130 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta,"101"));
            CSIDebug.println("Recuperei est130");
            EstadoMacroOperacao est131 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc,"101"));
            CSIDebug.println("Recuperei est131");
            EstadoMacroOperacao est132 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta,"077"));
            CSIDebug.println("Recuperei est132");
            EstadoMacroOperacao est133 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc,"077"));
            CSIDebug.println("Recuperei est133");
            EstadoMacroOperacao est134 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"102"));
            CSIDebug.println("Recuperei est134");
            EstadoMacroOperacao est135 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"103"));
            CSIDebug.println("Recuperei est135");
            EstadoMacroOperacao est136 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"104"));
            CSIDebug.println("Recuperei est136");
            EstadoMacroOperacao est137 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"105"));
            CSIDebug.println("Recuperei est137");
            EstadoMacroOperacao est138 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"106"));
            CSIDebug.println("Recuperei est138");
            EstadoMacroOperacao est139 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"107"));
            CSIDebug.println("Recuperei est139");
            // The 014 and 015 entries for the receipt states are linked next to the RECEBIMENTO
            // entries for the same codes: 014 to tecla[10] and 015 to tecla[11].
            EstadoMacroOperacao est140 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta,"014"));
            CSIDebug.println("Recuperei est140");
            EstadoMacroOperacao est141 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta,"015"));
            CSIDebug.println("Recuperei est140");
            EstadoMacroOperacao est142 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc,"014"));
            CSIDebug.println("Recuperei est140");
            EstadoMacroOperacao est143 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc,"015"));
            CSIDebug.println("Recuperei est140");
            // est144, DISPONIVEL with code 109, is linked to tecla[22] next to est31, the
            // RECEBIMENTO entry for 039.
            EstadoMacroOperacao est144 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"109"));
            CSIDebug.println("Recuperei est144");
            EstadoMacroOperacao est145 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"114"));
            CSIDebug.println("Recuperei est145");
            repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"116"));
            CSIDebug.println("Recuperei est146");
            EstadoMacroOperacao est147 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"117"));
            CSIDebug.println("Recuperei est147");
            EstadoMacroOperacao est148 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"117"));
            CSIDebug.println("Recuperei est148");
            // est149, DISPONIVEL with code 119, is linked to tecla[7] together with est10. The
            // link calls therefore do not follow lookup order, so find an entry's key by its
            // variable, not its position.
            EstadoMacroOperacao est149 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"119"));
            CSIDebug.println("Recuperei est149");
//----------------------------------------------------------------------------------------------------------------
            CSIDebug.println("Associando os estadosMacroOperacoes as teclas");

            // tecla[0] collects the most entries in this method, spread through the list. Examples
            // are FECHADO 001, DISPONIVEL 003, VENDA 004 and RECEBIMENTO 008.
            tecla[0].incluiFluxoEstado(est1);
            tecla[8].incluiFluxoEstado(est2);
            tecla[0].incluiFluxoEstado(est3);
            tecla[0].incluiFluxoEstado(est4);
            tecla[4].incluiFluxoEstado(est4);
            tecla[2].incluiFluxoEstado(est5);
            tecla[21].incluiFluxoEstado(est5);
            tecla[2].incluiFluxoEstado(est6);
            tecla[3].incluiFluxoEstado(est7);
            tecla[0].incluiFluxoEstado(est8);
            tecla[6].incluiFluxoEstado(est9);
            tecla[7].incluiFluxoEstado(est10);
            tecla[7].incluiFluxoEstado(est149);
            tecla[5].incluiFluxoEstado(est11);
            tecla[1].incluiFluxoEstado(est12);
            tecla[1].incluiFluxoEstado(est13);
            // tecla[10] collects code 014 for RECEBIMENTO and for both payment-receipt states.
            // tecla[11] does the same for 015.
            tecla[10].incluiFluxoEstado(est14);
            tecla[10].incluiFluxoEstado(est140);
            tecla[10].incluiFluxoEstado(est142);
            tecla[11].incluiFluxoEstado(est15);
            tecla[11].incluiFluxoEstado(est141);
            tecla[11].incluiFluxoEstado(est143);
            tecla[12].incluiFluxoEstado(est16);
            tecla[13].incluiFluxoEstado(est17);
            // est18, RECEBIMENTO with code 018, goes to tecla[1], as do the 018 entries of both
            // receipt states further down.
            tecla[1].incluiFluxoEstado(est18);
            tecla[14].incluiFluxoEstado(est19);
            tecla[15].incluiFluxoEstado(est20);
            tecla[16].incluiFluxoEstado(est21);
            tecla[17].incluiFluxoEstado(est22);
            tecla[0].incluiFluxoEstado(est23);
            tecla[19].incluiFluxoEstado(est24);
            tecla[18].incluiFluxoEstado(est25);
            tecla[18].incluiFluxoEstado(est26);
            tecla[0].incluiFluxoEstado(est27);
            tecla[1].incluiFluxoEstado(est28);
            tecla[1].incluiFluxoEstado(est29);
            tecla[20].incluiFluxoEstado(est30);
            tecla[22].incluiFluxoEstado(est31);
            tecla[22].incluiFluxoEstado(est144);
            tecla[23].incluiFluxoEstado(est32);
            tecla[24].incluiFluxoEstado(est33);
            tecla[25].incluiFluxoEstado(est34);
            tecla[25].incluiFluxoEstado(est35);
            tecla[21].incluiFluxoEstado(est36);
            tecla[2].incluiFluxoEstado(est36);
            // tecla[26] receives the five code-044 entries in a row, and est84 is added to it
            // further down.
            tecla[26].incluiFluxoEstado(est37);
            tecla[26].incluiFluxoEstado(est38);
            tecla[26].incluiFluxoEstado(est39);
            tecla[26].incluiFluxoEstado(est40);
            tecla[26].incluiFluxoEstado(est150);
            tecla[1].incluiFluxoEstado(est41);
            tecla[2].incluiFluxoEstado(est42);
            tecla[27].incluiFluxoEstado(est43);
            // est45 and est46 are added to tecla[19] here and again to tecla[28] further down.
            // Both keys therefore carry DISPONIVEL 048 and RECEBIMENTO 049.
            tecla[19].incluiFluxoEstado(est45);
            tecla[19].incluiFluxoEstado(est46);
            tecla[28].incluiFluxoEstado(est47);
            tecla[1].incluiFluxoEstado(est48);
            tecla[5].incluiFluxoEstado(est49);
            tecla[0].incluiFluxoEstado(est50);
            tecla[29].incluiFluxoEstado(est51);
            tecla[29].incluiFluxoEstado(est52);
            tecla[29].incluiFluxoEstado(est53);
            tecla[30].incluiFluxoEstado(est54);
            tecla[31].incluiFluxoEstado(est55);
            tecla[31].incluiFluxoEstado(est56);
            tecla[32].incluiFluxoEstado(est57);
            tecla[24].incluiFluxoEstado(est58);
            tecla[24].incluiFluxoEstado(est59);
            tecla[0].incluiFluxoEstado(est60);
            tecla[25].incluiFluxoEstado(est61);
            tecla[33].incluiFluxoEstado(est62);
            tecla[34].incluiFluxoEstado(est63);
            tecla[35].incluiFluxoEstado(est64);
            tecla[3].incluiFluxoEstado(est65);
            tecla[20].incluiFluxoEstado(est66);
            tecla[20].incluiFluxoEstado(est67);
            tecla[37].incluiFluxoEstado(est70);
            tecla[38].incluiFluxoEstado(est71);
            tecla[39].incluiFluxoEstado(est72);
            tecla[40].incluiFluxoEstado(est73);
            tecla[40].incluiFluxoEstado(est74);
            tecla[0].incluiFluxoEstado(est75);
            tecla[2].incluiFluxoEstado(est76);
            tecla[21].incluiFluxoEstado(est76);
            tecla[5].incluiFluxoEstado(est77);
            tecla[1].incluiFluxoEstado(est78);
            tecla[17].incluiFluxoEstado(est79);
            tecla[19].incluiFluxoEstado(est80);
            tecla[0].incluiFluxoEstado(est81);
            tecla[18].incluiFluxoEstado(est82);
            tecla[1].incluiFluxoEstado(est83);
            tecla[26].incluiFluxoEstado(est84);
            tecla[27].incluiFluxoEstado(est85);
            tecla[28].incluiFluxoEstado(est86);
            tecla[1].incluiFluxoEstado(est87);
            tecla[5].incluiFluxoEstado(est88);
            tecla[0].incluiFluxoEstado(est89);
            tecla[32].incluiFluxoEstado(est90);
            tecla[1].incluiFluxoEstado(est91);
            tecla[2].incluiFluxoEstado(est94);
            // tecla[43] gets est1, which is already on tecla[0], as its only entry in this method.
            tecla[43].incluiFluxoEstado(est1);
            tecla[17].incluiFluxoEstado(est95);
            tecla[5].incluiFluxoEstado(est96);
            tecla[5].incluiFluxoEstado(est97);
            tecla[44].incluiFluxoEstado(est98);
            tecla[45].incluiFluxoEstado(est99);
            tecla[45].incluiFluxoEstado(est100);
            tecla[32].incluiFluxoEstado(est102);
            tecla[32].incluiFluxoEstado(est103);
            tecla[46].incluiFluxoEstado(est104);
            tecla[47].incluiFluxoEstado(est105);
            tecla[48].incluiFluxoEstado(est106);
            tecla[0].incluiFluxoEstado(est107);
            tecla[49].incluiFluxoEstado(est108);
            tecla[50].incluiFluxoEstado(est109);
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
            // Each payment-receipt state sends code 040 to tecla[23], 107 to tecla[63], 018 to
            // tecla[1] and 100 to tecla[0]. RECEBIMENTO sends 040 and 107 to the same two keys
            // through est32 and est139.
            tecla[23].incluiFluxoEstado(est122);
            tecla[63].incluiFluxoEstado(est123);
            tecla[1].incluiFluxoEstado(est124);
            tecla[0].incluiFluxoEstado(est125);
            tecla[23].incluiFluxoEstado(est126);
            tecla[63].incluiFluxoEstado(est127);
            tecla[1].incluiFluxoEstado(est128);
            tecla[0].incluiFluxoEstado(est129);
            // Code 101 for both receipt states goes to tecla[28], the same key that holds the
            // VENDA and PRE_VENDA_ATIVA entries for 050.
            tecla[28].incluiFluxoEstado(est130);
            tecla[28].incluiFluxoEstado(est131);
            tecla[28].incluiFluxoEstado(est45);
            tecla[28].incluiFluxoEstado(est46);
            tecla[17].incluiFluxoEstado(est132);
            tecla[17].incluiFluxoEstado(est133);
            tecla[58].incluiFluxoEstado(est134);
            tecla[59].incluiFluxoEstado(est135);
            tecla[60].incluiFluxoEstado(est136);
            tecla[61].incluiFluxoEstado(est137);
            tecla[62].incluiFluxoEstado(est138);
            tecla[63].incluiFluxoEstado(est139);
            tecla[64].incluiFluxoEstado(est145);
            tecla[65].incluiFluxoEstado(est147);
            tecla[65].incluiFluxoEstado(est148);

            // Persistence phase: keys are written one at a time in index order, with the flows
            // built above attached.
            CSIDebug.println("\u00cfncluindo as teclas no banco");

            // Every array entry is written, whether or not it received entries above.
            for (int i=0;i<tecla.length;i++)
            {
                // Logging the index before the write makes a failing key identifiable even when
                // getChaveString is never reached.
                CSIDebug.println("Tecla \u00edndice "+ i);
                {
                    // Atualiza a tecla; se ainda nao existir na base, inclui
                    try
                    {
                        // atualiza is tried first so that running the installer again overwrites a
                        // stored key instead of inserting it twice. An ExcecaoObjetoInexistente
                        // means the key is not stored yet.
                        cadTeclas.atualiza(tecla[i]);

                        CSIDebug.println("Atualizei a tecla"+tecla[i].getChaveString());
                    }
                    catch(ExcecaoObjetoInexistente e)
                    {
                        // Reached only when atualiza reports the key as missing. An ExcecaoP2k
                        // from inclui itself is not caught here; it goes to the outer handler, and
                        // the commit is skipped.
                        cadTeclas.inclui(tecla[i]);
                        CSIDebug.println("Inclui a tecla "+tecla[i].getChaveString());
                    }

                }
            }

            // The commit is reached only when every lookup, link and write above has finished
            // without an ExcecaoP2k.
            getConcentrador().getCadastroBancoOperacoes().commitTransaction();
        }       // fim do try
        catch (ExcecaoP2k e)
        {
            // The stack trace is printed before the Error replaces the exception. The Error
            // carries only a message, with no cause attached, so this printed trace is where the
            // underlying failure shows.
            e.printStackTrace();
            // Error is unchecked, so it passes callers that catch only the declared
            // ExcecaoErroCAD.
            throw new Error ("Erro na inicializa\u00e7\u00e3o do fluxo de estados");
        }

        // Printed only on success, after the commit.
        CSIDebug.println("Instalei teclas com sucesso !!!");

    }

}
