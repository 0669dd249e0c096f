package com.fensaro.services.installComponent.vt;

import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaPressionada;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.installComponent.InstaladorBaseOperacoesPDV;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class InstaladorBaseOperacoesPDVVT extends InstaladorBaseOperacoesPDV {

    // Installs the PDV keys, linking each key to its macro-operation states
    // and saving them to the database.
    public void instalarTeclas() throws ExcecaoErroCAD {
        CSIDebug.println("Instalando teclas do PDV...");

        Tecla[] tecla = criarTeclas();

        try {
            CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = getConcentrador().getCadastroEstadosMacroOperacoes();

            CadastroTecla cadTeclas = getConcentrador().getCadastroTecla();

            this.getConcentrador().getCadastroBancoOperacoes()
                    .beginTransaction(7);

            EstadoPDV estadoFechado = new EstadoPDV("FECHADO", MensagensPDV
                    .getDescricao("PDV18"), "");

            EstadoPDV estadoAberto = new EstadoPDV("FECHADO_PARCIAL", MensagensPDV
                    .getDescricao("PDV17"), "");

            EstadoPDV estadoDisponivel = new EstadoPDV("DISPONIVEL", MensagensPDV
                    .getDescricao("PDV16"), "");

            EstadoPDV estadoPausa = new EstadoPDV("PAUSA", MensagensPDV
                    .getDescricao("PDV33"), "");

            EstadoPDV estadoConsultaDeDisponivel = new EstadoPDV(
                    "CONSULTA_DISPONIVEL", MensagensPDV
                            .getDescricao("ENOP66"), "ZZZZZZZZZZZZZZ");
            EstadoPDV estadoConsultaDaVenda = new EstadoPDV("CONSULTA_VENDA",
                    MensagensPDV.getDescricao("ENOP66"), "ZZZZZZZZZZZZZZ");
            EstadoPDV estadoVenda = new EstadoPDV("VENDA", MensagensPDV
                    .getDescricao("PDV07"), "ZZZZZZZZZZZZZZ");
            EstadoPDV estadoSubTotal = new EstadoPDV("SUBTOTAL", MensagensPDV
                    .getDescricao("SUB01"), "");
            EstadoPDV estadoRecebimento = new EstadoPDV("RECEBIMENTO",
                    MensagensPDV.getDescricao("ENOP08"), "");

            EstadoPDV estadoCancelamentoQualquerItem = new EstadoPDV(
                    "CANCELAMENTO_QUALQUER_ITEM", MensagensPDV
                            .getDescricao("PDV32"), "ZZZZZZZZZZZZZZ");

            EstadoPDV estadoResgatePedido = new EstadoPDV("RESGATE_PEDIDO",
                    MensagensPDV.getDescricao("ENVRP16"), "ZZZZZZZZ");

            EstadoPDV estadoSubTotalPedido = new EstadoPDV(
                    "SUBTOTAL_PEDIDOS", MensagensPDV.getDescricao("SUB01"),
                    "");

            EstadoPDV estadoCancelamentoPedido = new EstadoPDV(
                    "ESTADO_CANCELAMENTO_PEDIDO", MensagensPDV
                            .getDescricao("PDV32"), "ZZZZZZZZZZZZZZ");

            EstadoPDV estadoPagamentoTitulo = new EstadoPDV(
                    "PAGAMENTO_CONTA", MensagensPDV.getDescricao("PDV309"),
                    "ZZZZZZZZZZ");

            EstadoPDV estadoRecebPagamentoTitulo = new EstadoPDV(
                    "RECEB_PAGAMENTO_CONTA", MensagensPDV
                            .getDescricao("ENOP08"), "");

            EstadoPDV estadoSubTotalPagamentoTitulo = new EstadoPDV(
                    "SUBTOTAL_PAGAMENTO_CONTA", MensagensPDV
                            .getDescricao("SUB01"), "");

            new EstadoPDV(
                    "CANCELAMENTO_PAGAMENTO_CONTA", MensagensPDV
                            .getDescricao("PDV309"), "ZZZZZZZZZZ");

            CSIDebug
                    .println("Recuperando os estadosMacroOperacoes da base");

            EstadoMacroOperacao est1 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoFechado, "3000"));
            CSIDebug.println("Recuperei est1");

            EstadoMacroOperacao est2 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoAberto, "3001"));
            CSIDebug.println("Recuperei est2");

            EstadoMacroOperacao est9 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoDisponivel,
                            "3002"));
            CSIDebug.println("Recuperei est9");

            EstadoMacroOperacao est10 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoAberto, "3003"));
            CSIDebug.println("Recuperei est10");

            EstadoMacroOperacao est1010 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoDisponivel,
                            "3030"));
            CSIDebug.println("Recuperei est1010");

            EstadoMacroOperacao est3 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoDisponivel,
                            "3004"));
            CSIDebug.println("Recuperei est3");

            EstadoMacroOperacao est4 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoVenda, "3005"));
            CSIDebug.println("Recuperei est4");

            EstadoMacroOperacao est119 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoDisponivel,
                            "3070"));
            CSIDebug.println("Recuperei est119");

            EstadoMacroOperacao est120 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoResgatePedido,
                            "3071"));
            CSIDebug.println("Recuperei est120");

            EstadoMacroOperacao est05 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoResgatePedido,
                            "3008"));
            CSIDebug.println("Recuperei est05");

            EstadoMacroOperacao est122 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoSubTotalPedido,
                            "3009"));
            CSIDebug.println("Recuperei est122");

            EstadoMacroOperacao est121 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoResgatePedido,
                            "3072"));
            CSIDebug.println("Recuperei est121");

            EstadoMacroOperacao est130 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoSubTotalPedido,
                            "3011"));
            CSIDebug.println("Recuperei est130");

            EstadoMacroOperacao est22 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoVenda,
                            "3006"));
            CSIDebug.println("Recuperei est22");

            EstadoMacroOperacao est11 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoVenda,
                            "3007"));
            CSIDebug.println("Recuperei est11");

            EstadoMacroOperacao est5 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoVenda,
                            "3008"));
            CSIDebug.println("Recuperei est5");

            EstadoMacroOperacao est6 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoSubTotal,
                            "3009"));
            CSIDebug.println("Recuperei est6");

            EstadoMacroOperacao est12 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoVenda,
                            "3010"));
            CSIDebug.println("Recuperei est12");

            EstadoMacroOperacao est13 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoSubTotal,
                            "3011"));
            CSIDebug.println("Recuperei est13");

            EstadoMacroOperacao est18 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoRecebimento,
                            "3012"));
            CSIDebug.println("Recuperei est18");

            EstadoMacroOperacao est95 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoRecebimento,
                            "3016"));
            CSIDebug.println("Recuperei est95");

            EstadoMacroOperacao est81 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoRecebimento,
                            "3081"));
            CSIDebug.println("Recuperei est");

            EstadoMacroOperacao est7 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoRecebimento,
                            "3013"));
            CSIDebug.println("Recuperei est7");

            EstadoMacroOperacao est14 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoRecebimento,
                            "3014"));
            CSIDebug.println("Recuperei est14");

            EstadoMacroOperacao est15 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoRecebimento,
                            "3015"));
            CSIDebug.println("Recuperei est15");

            EstadoMacroOperacao est31 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoRecebimento,
                            "3021"));
            CSIDebug.println("Recuperei est31");

            EstadoMacroOperacao est31_1 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoRecebimento,
                            "3021.1"));
            CSIDebug.println("Recuperei est31_1");

            EstadoMacroOperacao est32 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoRecebimento,
                            "3022"));
            CSIDebug.println("Recuperei est32");

            EstadoMacroOperacao est109 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoRecebimento,
                            "3023"));
            CSIDebug.println("Recuperei est109");

            EstadoMacroOperacao est8 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoRecebimento,
                            "3026"));
            CSIDebug.println("Recuperei est8");

            EstadoMacroOperacao est08 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoRecebimento,
                            "3028"));
            CSIDebug.println("Recuperei est08");

            EstadoMacroOperacao est19 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoRecebimento,
                            "3024"));
            CSIDebug.println("Recuperei est19");

            EstadoMacroOperacao est20 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoRecebimento,
                            "3025"));
            CSIDebug.println("Recuperei est20");

            EstadoMacroOperacao est16 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoRecebimento,
                            "3027"));
            CSIDebug.println("Recuperei est16");

            EstadoMacroOperacao est106 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoDisponivel,
                            "3066"));
            CSIDebug.println("Recuperei est106");

            EstadoMacroOperacao est107 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoPagamentoTitulo, "3067"));
            CSIDebug.println("Recuperei est107");

            EstadoMacroOperacao est1070 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoSubTotalPagamentoTitulo, "3076"));
            CSIDebug.println("Recuperei est1070");

            EstadoMacroOperacao est115 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoPagamentoTitulo, "3069"));
            CSIDebug.println("Recuperei est115");

            EstadoMacroOperacao est131 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoSubTotalPagamentoTitulo, "3077"));
            CSIDebug.println("Recuperei est131");

            EstadoMacroOperacao est95_0 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoRecebPagamentoTitulo, "3016"));
            CSIDebug.println("Recuperei est95_0");

            EstadoMacroOperacao est18_0 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoRecebPagamentoTitulo, "3012"));
            CSIDebug.println("Recuperei est18_0");

            EstadoMacroOperacao est1080 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoRecebPagamentoTitulo, "3079"));
            CSIDebug.println("Recuperei est1080");

            EstadoMacroOperacao est7_0 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoRecebPagamentoTitulo, "3013"));
            CSIDebug.println("Recuperei est7_0");

            EstadoMacroOperacao est14_0 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoRecebPagamentoTitulo, "3014"));
            CSIDebug.println("Recuperei est14_0");

            EstadoMacroOperacao est15_0 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoRecebPagamentoTitulo, "3015"));
            CSIDebug.println("Recuperei est15_0");

            EstadoMacroOperacao est113 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoRecebPagamentoTitulo, "3017"));
            CSIDebug.println("Recuperei est113");

            EstadoMacroOperacao est31_0 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoRecebPagamentoTitulo, "3021"));
            CSIDebug.println("Recuperei est31_0");

            EstadoMacroOperacao est32_0 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoRecebPagamentoTitulo, "3022"));
            CSIDebug.println("Recuperei est32_0");

            EstadoMacroOperacao est109_0 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoRecebPagamentoTitulo, "3023"));
            CSIDebug.println("Recuperei est109_0");

            EstadoMacroOperacao est8_0 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoRecebPagamentoTitulo, "3026"));
            CSIDebug.println("Recuperei est8_0");

            EstadoMacroOperacao est19_0 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoRecebPagamentoTitulo, "3024"));
            CSIDebug.println("Recuperei est19_0");

            EstadoMacroOperacao est20_0 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoRecebPagamentoTitulo, "3025"));
            CSIDebug.println("Recuperei est20_0");

            EstadoMacroOperacao est108 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoRecebPagamentoTitulo, "3078"));
            CSIDebug.println("Recuperei est108");

            EstadoMacroOperacao est30 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoDisponivel,
                            "3056"));
            CSIDebug.println("Recuperei est30");

            EstadoMacroOperacao est66 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoAberto,
                            "3056"));
            CSIDebug.println("Recuperei est66");

            EstadoMacroOperacao est67 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoFechado,
                            "3056"));
            CSIDebug.println("Recuperei est67");

            EstadoMacroOperacao est51 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoFechado,
                            "3057"));
            CSIDebug.println("Recuperei est51");

            EstadoMacroOperacao est52 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoAberto,
                            "3057"));
            CSIDebug.println("Recuperei est52");

            EstadoMacroOperacao est53 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoDisponivel,
                            "3057"));
            CSIDebug.println("Recuperei est53");

            EstadoMacroOperacao est33 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoDisponivel,
                            "3058"));
            CSIDebug.println("Recuperei est33");

            EstadoMacroOperacao est59 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoAberto,
                            "3058"));
            CSIDebug.println("Recuperei est59");

            EstadoMacroOperacao est58 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoFechado,
                            "3058"));
            CSIDebug.println("Recuperei est58");

            EstadoMacroOperacao est37 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoFechado,
                            "3059"));
            CSIDebug.println("Recuperei est37");

            EstadoMacroOperacao est38 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoAberto,
                            "3059"));
            CSIDebug.println("Recuperei est38");

            EstadoMacroOperacao est39 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoDisponivel,
                            "3059"));
            CSIDebug.println("Recuperei est39");

            EstadoMacroOperacao est40 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoPausa,
                            "3059"));
            CSIDebug.println("Recuperei est40");

            EstadoMacroOperacao est156 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoConsultaDeDisponivel, "3059"));
            CSIDebug.println("Recuperei est156");

            EstadoMacroOperacao est54 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoDisponivel,
                            "3040"));
            CSIDebug.println("Recuperei est54");

            EstadoMacroOperacao est43 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoVenda,
                            "3041"));
            CSIDebug.println("Recuperei est43");

            EstadoMacroOperacao est44 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoRecebimento,
                            "3042"));
            CSIDebug.println("Recuperei est44");

            EstadoMacroOperacao est47 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoVenda,
                            "3043"));
            CSIDebug.println("Recuperei est47");

            EstadoMacroOperacao est48 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoCancelamentoQualquerItem, "3044"));
            CSIDebug.println("Recuperei est48");

            EstadoMacroOperacao est49 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoCancelamentoQualquerItem, "3007"));
            CSIDebug.println("Recuperei est49");

            EstadoMacroOperacao est50 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoCancelamentoQualquerItem, "3045"));
            CSIDebug.println("Recuperei est50");

            EstadoMacroOperacao est45 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoDisponivel,
                            "3046"));
            CSIDebug.println("Recuperei est45");

            EstadoMacroOperacao est46 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoRecebimento,
                            "3047"));
            CSIDebug.println("Recuperei est46");

            repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoResgatePedido,
                            "3073"));
            CSIDebug.println("Recuperei est047");

            repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoCancelamentoPedido, "3075"));
            CSIDebug.println("Recuperei est048");

            repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoCancelamentoPedido, "3074"));
            CSIDebug.println("Recuperei est050");

            EstadoMacroOperacao est23 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoConsultaDeDisponivel, "3049"));
            CSIDebug.println("Recuperei est23");

            EstadoMacroOperacao est25 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoDisponivel,
                            "3048"));
            CSIDebug.println("Recuperei est25");

            EstadoMacroOperacao est26 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoVenda,
                            "3048"));
            CSIDebug.println("Recuperei est26");

            EstadoMacroOperacao est27 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoConsultaDaVenda, "3051"));
            CSIDebug.println("Recuperei est27");

            EstadoMacroOperacao est28 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoConsultaDeDisponivel, "3050"));
            CSIDebug.println("Recuperei est28");

            EstadoMacroOperacao est29 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoConsultaDaVenda, "3052"));
            CSIDebug.println("Recuperei est29");

            EstadoMacroOperacao est96 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoConsultaDeDisponivel, "3053"));
            CSIDebug.println("Recuperei est96");

            EstadoMacroOperacao est97 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(
                            estadoConsultaDaVenda, "3053"));
            CSIDebug.println("Recuperei est97");

            EstadoMacroOperacao est65 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoDisponivel,
                            "3054"));
            CSIDebug.println("Recuperei est65");

            EstadoMacroOperacao est70 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoDisponivel,
                            "3055"));
            CSIDebug.println("Recuperei est70");

            EstadoMacroOperacao est55 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoDisponivel,
                            "3060"));
            CSIDebug.println("Recuperei est55");

            EstadoMacroOperacao est56 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoPausa,
                            "3061"));
            CSIDebug.println("Recuperei est56");

            EstadoMacroOperacao est99 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoFechado,
                            "3062"));
            CSIDebug.println("Recuperei est99");

            EstadoMacroOperacao est100 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoAberto,
                            "3063"));
            CSIDebug.println("Recuperei est100");

            EstadoMacroOperacao est144 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoDisponivel,
                            "3064"));
            CSIDebug.println("Recuperei est144");

            EstadoMacroOperacao est147 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoAberto,
                            "3065"));
            CSIDebug.println("Recuperei est147");

            EstadoMacroOperacao est148 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoDisponivel,
                            "3065"));
            CSIDebug.println("Recuperei est148");

            EstadoMacroOperacao est149 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoDisponivel,
                            "3068"));
            CSIDebug.println("Recuperei est149");

            EstadoMacroOperacao est150 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoDisponivel,
                            "3080"));
            CSIDebug.println("Recuperei est150");

            EstadoMacroOperacao est151 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoDisponivel,
                            "041.2"));
            CSIDebug.println("Recuperei est151");

            EstadoMacroOperacao est152 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoRecebimento,
                            "041.2"));
            CSIDebug.println("Recuperei est152");

            EstadoMacroOperacao est153 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoDisponivel,
                            "041.3"));
            CSIDebug.println("Recuperei est153");

            EstadoMacroOperacao est154 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoRecebimento,
                            "041.3"));
            CSIDebug.println("Recuperei est154");

            EstadoMacroOperacao est155 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoDisponivel,
                            "041.4"));
            CSIDebug.println("Recuperei est155");

            EstadoMacroOperacao est157 = repEstadosMacroOperacoes
                    .busca(new ChaveEstadoMacroOperacao(estadoRecebimento,
                            "3090"));
            CSIDebug.println("Recuperei est157");

            CSIDebug
                    .println("Associando os estadosMacroOperacoes as teclas");

            tecla[0].incluiFluxoEstado(est1);

            tecla[8].incluiFluxoEstado(est2);

            tecla[6].incluiFluxoEstado(est9);

            tecla[7].incluiFluxoEstado(est10);
            tecla[7].incluiFluxoEstado(est1010);

            tecla[0].incluiFluxoEstado(est3);

            tecla[0].incluiFluxoEstado(est4);
            tecla[4].incluiFluxoEstado(est4);
            tecla[17].incluiFluxoEstado(est22);

            tecla[2].incluiFluxoEstado(est5);
            tecla[21].incluiFluxoEstado(est5);

            tecla[2].incluiFluxoEstado(est6);

            tecla[5].incluiFluxoEstado(est11);
            tecla[1].incluiFluxoEstado(est12);

            tecla[1].incluiFluxoEstado(est13);

            tecla[40].incluiFluxoEstado(est119);
            tecla[0].incluiFluxoEstado(est120);

            tecla[2].incluiFluxoEstado(est05);
            tecla[21].incluiFluxoEstado(est05);

            tecla[2].incluiFluxoEstado(est122);
            tecla[21].incluiFluxoEstado(est122);

            tecla[1].incluiFluxoEstado(est121);

            tecla[1].incluiFluxoEstado(est130);

            tecla[27].incluiFluxoEstado(est43);
            tecla[27].incluiFluxoEstado(est44);
            tecla[17].incluiFluxoEstado(est95);

            tecla[1].incluiFluxoEstado(est18);

            tecla[3].incluiFluxoEstado(est7);
            tecla[10].incluiFluxoEstado(est14);
            tecla[11].incluiFluxoEstado(est15);

            tecla[14].incluiFluxoEstado(est19);
            tecla[15].incluiFluxoEstado(est20);
            tecla[22].incluiFluxoEstado(est31);

            tecla[23].incluiFluxoEstado(est32);

            tecla[24].incluiFluxoEstado(est8);
            tecla[25].incluiFluxoEstado(est109);

            tecla[38].incluiFluxoEstado(est08);

            tecla[12].incluiFluxoEstado(est16);

            tecla[30].incluiFluxoEstado(est54);

            tecla[20].incluiFluxoEstado(est30);
            tecla[20].incluiFluxoEstado(est66);
            tecla[20].incluiFluxoEstado(est67);

            tecla[29].incluiFluxoEstado(est51);
            tecla[29].incluiFluxoEstado(est52);
            tecla[29].incluiFluxoEstado(est53);

            tecla[32].incluiFluxoEstado(est33);
            tecla[32].incluiFluxoEstado(est58);
            tecla[32].incluiFluxoEstado(est59);

            tecla[35].incluiFluxoEstado(est37);
            tecla[35].incluiFluxoEstado(est38);
            tecla[35].incluiFluxoEstado(est39);
            tecla[35].incluiFluxoEstado(est40);
            tecla[35].incluiFluxoEstado(est156);

            tecla[19].incluiFluxoEstado(est45);
            tecla[19].incluiFluxoEstado(est46);
            tecla[28].incluiFluxoEstado(est45);
            tecla[28].incluiFluxoEstado(est46);
            tecla[28].incluiFluxoEstado(est47);

            tecla[1].incluiFluxoEstado(est48);
            tecla[5].incluiFluxoEstado(est49);
            tecla[0].incluiFluxoEstado(est50);

            tecla[0].incluiFluxoEstado(est23);
            tecla[18].incluiFluxoEstado(est25);
            tecla[18].incluiFluxoEstado(est26);
            tecla[0].incluiFluxoEstado(est27);
            tecla[1].incluiFluxoEstado(est28);
            tecla[1].incluiFluxoEstado(est29);
            tecla[5].incluiFluxoEstado(est96);
            tecla[5].incluiFluxoEstado(est97);

            tecla[41].incluiFluxoEstado(est106);

            tecla[0].incluiFluxoEstado(est107);

            tecla[2].incluiFluxoEstado(est1070);
            tecla[21].incluiFluxoEstado(est1070);

            tecla[2].incluiFluxoEstado(est1080);
            tecla[21].incluiFluxoEstado(est1080);

            tecla[1].incluiFluxoEstado(est115);

            tecla[17].incluiFluxoEstado(est95_0);

            tecla[1].incluiFluxoEstado(est18_0);
            tecla[1].incluiFluxoEstado(est131);

            tecla[19].incluiFluxoEstado(est108);
            tecla[28].incluiFluxoEstado(est108);

            tecla[3].incluiFluxoEstado(est7_0);
            tecla[10].incluiFluxoEstado(est14_0);
            tecla[11].incluiFluxoEstado(est15_0);
            tecla[26].incluiFluxoEstado(est113);

            tecla[14].incluiFluxoEstado(est19_0);
            tecla[15].incluiFluxoEstado(est20_0);
            tecla[22].incluiFluxoEstado(est31_0);
            tecla[23].incluiFluxoEstado(est32_0);

            tecla[24].incluiFluxoEstado(est8_0);
            tecla[25].incluiFluxoEstado(est109_0);

            tecla[44].incluiFluxoEstado(est151);
            tecla[44].incluiFluxoEstado(est152);
            tecla[45].incluiFluxoEstado(est31_1);
            tecla[46].incluiFluxoEstado(est153);
            tecla[46].incluiFluxoEstado(est154);
            tecla[47].incluiFluxoEstado(est155);

            tecla[3].incluiFluxoEstado(est65);
            tecla[34].incluiFluxoEstado(est70);

            tecla[31].incluiFluxoEstado(est55);
            tecla[31].incluiFluxoEstado(est56);

            tecla[37].incluiFluxoEstado(est99);

            tecla[37].incluiFluxoEstado(est100);

            tecla[22].incluiFluxoEstado(est144);

            tecla[39].incluiFluxoEstado(est147);
            tecla[39].incluiFluxoEstado(est148);
            tecla[42].incluiFluxoEstado(est149);

            tecla[43].incluiFluxoEstado(est150);

            tecla[26].incluiFluxoEstado(est81);

            tecla[48].incluiFluxoEstado(est157);

            // Incluir as teclas no banco
            CSIDebug.println("Incluindo as teclas no banco");
            for (int i = 0; i < tecla.length; i++) {
                CSIDebug.println("Tecla \u00edndice " + i);
                ConjuntoEstadoMacroOperacao estadosMacro = tecla[i]
                        .getFluxoEstado();
                ConjuntoEstadoMacroOperacao estMacTemp = new ConjuntoEstadoMacroOperacao();
                Enumeration enumeration = estadosMacro.elementos();
                while (enumeration.hasMoreElements()) {
                    EstadoMacroOperacao estadoMacro = (EstadoMacroOperacao) enumeration
                            .nextElement();
                    estadoMacro.setLinkTecla(tecla[i]);
                    estMacTemp.inclui(estadoMacro);
                }

                for (Enumeration enumeration1 = estMacTemp.elementos(); enumeration1
                        .hasMoreElements(); ) {
                    EstadoMacroOperacao estadoMacro = (EstadoMacroOperacao) enumeration1
                            .nextElement();
                    tecla[i].excluiFluxoEstado(estadoMacro
                            .getChaveEstadoMacroOperacao());
                    tecla[i].incluiFluxoEstado(estadoMacro);

                }

                try {
                    cadTeclas.atualiza(tecla[i]);
                    CSIDebug.println("Atualizei a tecla"
                            + ((TeclaPressionada) tecla[i]).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {

                    cadTeclas.inclui(tecla[i]);
                    CSIDebug.println("Inclui a tecla "
                            + ((TeclaPressionada) tecla[i]).getChaveString());
                }

            }
            this.getConcentrador().getCadastroBancoOperacoes()
                    .commitTransaction();

        } catch (ExcecaoP2k e) {
            e.printStackTrace();
            throw new Error("Erro na inicializa\u00e7\u00e3o do fluxo de estados");
        }
        CSIDebug.println("Instalei teclas com sucesso !!!");
    }

}
