package com.fensaro.services.installComponent.lasa;

import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaPressionada;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.installComponent.InstaladorBaseOperacoesPDV;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class InstaladorBaseOperacoesPDVLASA extends InstaladorBaseOperacoesPDV
{

public void instalarTeclas() throws ExcecaoErroCAD
{
	CSIDebug.println("Instalando teclas do PDV...");
    Tecla[] TTeclas = criarTeclas() ;

    try
    {
        CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = getConcentrador().getCadastroEstadosMacroOperacoes();
        CadastroTecla cadTeclas= getConcentrador().getCadastroTecla();

        getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);

        // criando estados PDV
        EstadoPDV estadoFechado                   = new EstadoPDV("FECHADO",MensagensPDV.getDescricao("PDV18"),"");
        EstadoPDV estadoAberto                    = new EstadoPDV("FECHADO_PARCIAL",MensagensPDV.getDescricao("PDV17"),"");
        EstadoPDV estadoDisponivel                = new EstadoPDV("DISPONIVEL",MensagensPDV.getDescricao("PDV16"),"");
        EstadoPDV estadoPausa                     = new EstadoPDV("PAUSA",MensagensPDV.getDescricao("PDV33"),"");
        EstadoPDV estadoConsultaDeDisponivel      = new EstadoPDV("CONSULTA_DISPONIVEL",MensagensPDV.getDescricao("ENOP66"),"ZZZZZZZZZZZZZZ");
        EstadoPDV estadoConsultaDaVenda           = new EstadoPDV("CONSULTA_VENDA",MensagensPDV.getDescricao("ENOP66"),"ZZZZZZZZZZZZZZ");
        EstadoPDV estadoConsultaDeAberto          = new EstadoPDV("CONSULTA_ABERTO",MensagensPDV.getDescricao("ENOP66"),"ZZZZZZZZZZZZZZ");
        EstadoPDV estadoVenda                     = new EstadoPDV("VENDA",MensagensPDV.getDescricao("PDV07"),"ZZZZZZZZZZZZZZ");
        EstadoPDV estadoSubTotal                  = new EstadoPDV("SUBTOTAL",MensagensPDV.getDescricao("SUB01"),"");
        EstadoPDV estadoRecebimento               = new EstadoPDV("RECEBIMENTO",MensagensPDV.getDescricao("ENOP08"),"");
        EstadoPDV estadoCancelamentoQualquerItem  = new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM",MensagensPDV.getDescricao("PDV32"),"ZZZZZZZZZZZZZZ");

        EstadoPDV estadoResgateVenda              = new EstadoPDV("RESGATE_VENDA", "", "");
        EstadoPDV estadoResgatePedido             = new EstadoPDV("RESGATE_PEDIDO", MensagensPDV.getDescricao("ENVRP16"), "ZZZZZZZZ");
        EstadoPDV estadoSubTotalPedido            = new EstadoPDV("SUBTOTAL_PEDIDOS", MensagensPDV.getDescricao("SUB01"),"");
        new EstadoPDV("ESTADO_CANCELAMENTO_PEDIDO", MensagensPDV.getDescricao("PDV32"),"ZZZZZZZZZZZZZZ");
        EstadoPDV estadoRecebCreditoDigital       = new EstadoPDV("RECEB_CREDITO_DIGITAL",MensagensPDV.getDescricao("ENOP08"),"");
        EstadoPDV estadoTroca                     = new EstadoPDV("TROCA", MensagensPDV.getDescricao("PDV476"),"ZZZZZZZZZZZZZZ");
        EstadoPDV estadoCancelamentoDevItem       = new EstadoPDV("CANCELAMENTO_DEVOLUCAO_ITEM", MensagensPDV.getDescricao("PDV32"),"ZZZZZZZZZZZZZZ");

        // criar estados macro operações primitivas de teclas

        CSIDebug.println("Recuperando os estadosMacroOperacoes da base");

        //Estados de abre/fecha pdv
        EstadoMacroOperacao est1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"7000"));
        CSIDebug.println("Recuperei est1");

        EstadoMacroOperacao est2 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"7001"));
        CSIDebug.println("Recuperei est2");

        EstadoMacroOperacao est9 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"7002"));
        CSIDebug.println("Recuperei est9");

        EstadoMacroOperacao est10 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"7003"));
        CSIDebug.println("Recuperei est10");

        //Estado de Venda
        EstadoMacroOperacao est3 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "7004"));
        CSIDebug.println("Recuperei est3");

        EstadoMacroOperacao est4 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"7005"));
        CSIDebug.println("Recuperei est4");

        repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"7006"));
        CSIDebug.println("Recuperei est22");

        EstadoMacroOperacao est119 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"7070"));
        CSIDebug.println("Recuperei est119");

        EstadoMacroOperacao est120 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido,"7071"));
        CSIDebug.println("Recuperei est120");

        EstadoMacroOperacao est120_1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"7071.2"));
        CSIDebug.println("Recuperei est120_1");

        EstadoMacroOperacao est05 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido,"7008"));
        CSIDebug.println("Recuperei est05");

        EstadoMacroOperacao est122 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotalPedido,"7009"));
        CSIDebug.println("Recuperei est122");

        EstadoMacroOperacao est121 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido,"7072"));
        CSIDebug.println("Recuperei est121");

        EstadoMacroOperacao est130 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotalPedido,"7011"));
        CSIDebug.println("Recuperei est130");


        EstadoMacroOperacao est11 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"7007"));
        CSIDebug.println("Recuperei est11");

        EstadoMacroOperacao est5 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"7008"));
        CSIDebug.println("Recuperei est5");

        EstadoMacroOperacao est6 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal,"7009"));
        CSIDebug.println("Recuperei est6");


        EstadoMacroOperacao est12 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"7010"));
        CSIDebug.println("Recuperei est12");

        // resgate de venda
        EstadoMacroOperacao estResg1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"7076"));
        CSIDebug.println("Recuperei estResg1");

        EstadoMacroOperacao estResg2 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgateVenda,"7077"));
        CSIDebug.println("Recuperei estResg2");

        EstadoMacroOperacao estResg3 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgateVenda,"7078"));
        CSIDebug.println("Recuperei estResg3");


        EstadoMacroOperacao est13 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal,"7011"));
        CSIDebug.println("Recuperei est13");

        //Estado recebimentos

        EstadoMacroOperacao est18 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"7012"));
        CSIDebug.println("Recuperei est18");

        EstadoMacroOperacao est95 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"7016"));
        CSIDebug.println("Recuperei est95");

        EstadoMacroOperacao est7 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"7013"));
        CSIDebug.println("Recuperei est7");

        EstadoMacroOperacao est14 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"7014"));
        CSIDebug.println("Recuperei est14");

        repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"7015"));
        CSIDebug.println("Recuperei est15");

        EstadoMacroOperacao est31 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"7021"));
        CSIDebug.println("Recuperei est31");

        EstadoMacroOperacao est32 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"7022"));
        CSIDebug.println("Recuperei est32");

        EstadoMacroOperacao est34 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"7017"));
        CSIDebug.println("Recuperei est34");

        EstadoMacroOperacao est35 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"7019"));
        CSIDebug.println("Recuperei est35");

        EstadoMacroOperacao est36 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"7067"));
        CSIDebug.println("Recuperei est36");

        EstadoMacroOperacao est109 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"7023"));
        CSIDebug.println("Recuperei est109");

        EstadoMacroOperacao est20 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"70109"));
        CSIDebug.println("Recuperei est20");

        repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"70110"));
        CSIDebug.println("Recuperei est21");

        EstadoMacroOperacao est60 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"70111"));
        CSIDebug.println("Recuperei est60");

        EstadoMacroOperacao est57 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"7029"));
        CSIDebug.println("Recuperei est57");

        //ESTADOS COMUNS A VARIAS TECLAS

        EstadoMacroOperacao est30 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"7056"));
        CSIDebug.println("Recuperei est30");

        EstadoMacroOperacao est66 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"7056"));
        CSIDebug.println("Recuperei est66");

        EstadoMacroOperacao est67 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"7056"));
        CSIDebug.println("Recuperei est67");

        EstadoMacroOperacao est51 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"7057"));
        CSIDebug.println("Recuperei est51");

        EstadoMacroOperacao est52 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"7057"));
        CSIDebug.println("Recuperei est52");

        EstadoMacroOperacao est53 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"7057"));
        CSIDebug.println("Recuperei est53");

        EstadoMacroOperacao est33 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"7058"));
        CSIDebug.println("Recuperei est33");

        EstadoMacroOperacao est59 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "7058"));
        CSIDebug.println("Recuperei est59");

        EstadoMacroOperacao est58 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"7058"));
        CSIDebug.println("Recuperei est58");

        EstadoMacroOperacao est37 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"7059"));
        CSIDebug.println("Recuperei est37");

        EstadoMacroOperacao est38 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"7059"));
        CSIDebug.println("Recuperei est38");

        EstadoMacroOperacao est39 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"7059"));
        CSIDebug.println("Recuperei est39");

        EstadoMacroOperacao est40 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa,"7059"));
        CSIDebug.println("Recuperei est40");

        EstadoMacroOperacao est184 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel,"7059"));
        CSIDebug.println("Recuperei est40");

        EstadoMacroOperacao est54 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"7040"));
        CSIDebug.println("Recuperei est54");

        EstadoMacroOperacao est43 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"7041"));
        CSIDebug.println("Recuperei est43");

        EstadoMacroOperacao est44 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"7042"));
        CSIDebug.println("Recuperei est44");

        EstadoMacroOperacao est47 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"7043"));
        CSIDebug.println("Recuperei est47");

        EstadoMacroOperacao est48 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem,"7044"));
        CSIDebug.println("Recuperei est48");

        EstadoMacroOperacao est49 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem,"7007"));
        CSIDebug.println("Recuperei est49");

        EstadoMacroOperacao est50 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem,"7045"));
        CSIDebug.println("Recuperei est50");

        EstadoMacroOperacao est45 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"7046"));
        CSIDebug.println("Recuperei est45");

        EstadoMacroOperacao est46 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"7047"));
        CSIDebug.println("Recuperei est46");

        EstadoMacroOperacao est23 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "7049"));
        CSIDebug.println("Recuperei est23");

        //estados apos efetuar consultas
        repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "7048"));
        CSIDebug.println("Recuperei est24");

        EstadoMacroOperacao est25 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "7048"));
        CSIDebug.println("Recuperei est25");

        EstadoMacroOperacao est26 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "7048"));
        CSIDebug.println("Recuperei est26");

        EstadoMacroOperacao est27 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda,"7051"));
        CSIDebug.println("Recuperei est27");

        EstadoMacroOperacao est28 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel,"7050"));
        CSIDebug.println("Recuperei est28");

        EstadoMacroOperacao est29 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda,"7052"));
        CSIDebug.println("Recuperei est29");

        EstadoMacroOperacao est41 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeAberto,"7081"));
        CSIDebug.println("Recuperei est41");

        EstadoMacroOperacao est42 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeAberto,"7080"));
        CSIDebug.println("Recuperei est42");

        EstadoMacroOperacao est96 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel,"7053"));
        CSIDebug.println("Recuperei est96");

        EstadoMacroOperacao est97 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda,"7053"));
        CSIDebug.println("Recuperei est97");

        EstadoMacroOperacao est98 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeAberto,"7053"));
        CSIDebug.println("Recuperei est98");

        repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"7054"));
        CSIDebug.println("Recuperei est65");

        EstadoMacroOperacao est69 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"7027"));
        CSIDebug.println("Recuperei est69");

        EstadoMacroOperacao est70 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"7055"));
        CSIDebug.println("Recuperei est70");

        //estados dos cupons nao fiscais

        EstadoMacroOperacao est55 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"7060"));
        CSIDebug.println("Recuperei est55");

        EstadoMacroOperacao est56 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa,"7061"));
        CSIDebug.println("Recuperei est56");

        //estados do resumo Crédito-Digital

        EstadoMacroOperacao est99 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"7062"));
        CSIDebug.println("Recuperei est99");

        EstadoMacroOperacao est100 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"7063"));
        CSIDebug.println("Recuperei est100");

        //estado do alternador
        EstadoMacroOperacao est144 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"7064"));
        CSIDebug.println("Recuperei est144");

        // estado das seleções de trailers
        EstadoMacroOperacao est147 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"7065"));
        CSIDebug.println("Recuperei est147");

        EstadoMacroOperacao est148 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"7065"));
        CSIDebug.println("Recuperei est148");

        //estado da selecão de serviço
        EstadoMacroOperacao est149 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"7066"));
        CSIDebug.println("Recuperei est149");

        // estado da tecla de cancelamento da última venda
        EstadoMacroOperacao est150 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem,"7068"));
        CSIDebug.println("Recuperei est150");

        // estado da tecla de recebimento co cmc#cnc
        EstadoMacroOperacao est153 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"7018"));
        CSIDebug.println("Recuperei est153");

        // estado da tecla de manuntencao de caixa
        EstadoMacroOperacao est154 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"7069"));
        CSIDebug.println("Recuperei est154");

        // estados da tecla recebimento de passo concilido
        EstadoMacroOperacao est155 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"7030"));
        CSIDebug.println("Recuperei est155");

        EstadoMacroOperacao est156 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"7016"));
        CSIDebug.println("Recuperei est156");

        EstadoMacroOperacao est157 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"7013"));
        CSIDebug.println("Recuperei est157");

        EstadoMacroOperacao est158 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"7014"));
        CSIDebug.println("Recuperei est158");

        EstadoMacroOperacao est159 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"7015"));
        CSIDebug.println("Recuperei est159");

        EstadoMacroOperacao est160 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"7021"));
        CSIDebug.println("Recuperei est160");

        EstadoMacroOperacao est161 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"7022"));
        CSIDebug.println("Recuperei est161");

        EstadoMacroOperacao est162 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"7023"));
        CSIDebug.println("Recuperei est162");

        EstadoMacroOperacao est163 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"7067"));
        CSIDebug.println("Recuperei est163");

        EstadoMacroOperacao est164 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"70109"));
        CSIDebug.println("Recuperei est164");

        EstadoMacroOperacao est165 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"7017"));
        CSIDebug.println("Recuperei est165");

        EstadoMacroOperacao est166 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"7018"));
        CSIDebug.println("Recuperei est166");

        EstadoMacroOperacao est167 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"7019"));
        CSIDebug.println("Recuperei est167");

        repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"7020"));
        CSIDebug.println("Recuperei est168");

        EstadoMacroOperacao est169 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"7028"));
        CSIDebug.println("Recuperei est169");

        EstadoMacroOperacao est170 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"7012"));
        CSIDebug.println("Recuperei est170");

        EstadoMacroOperacao est171 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"7079"));
        CSIDebug.println("Recuperei est171");

        EstadoMacroOperacao est172 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"7082"));
        CSIDebug.println("Recuperei est172");

        EstadoMacroOperacao est173 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTroca,"7083"));
        CSIDebug.println("Recuperei est173");

        EstadoMacroOperacao est174 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTroca,"7084"));
        CSIDebug.println("Recuperei est174");

        EstadoMacroOperacao est175 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTroca,"7085"));
        CSIDebug.println("Recuperei est175");

        EstadoMacroOperacao est176 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTroca,"7086"));
        CSIDebug.println("Recuperei est176");

        EstadoMacroOperacao est177 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoDevItem,"7087"));
        CSIDebug.println("Recuperei est177");

        EstadoMacroOperacao est178 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoDevItem,"7085"));
        CSIDebug.println("Recuperei est178");

        EstadoMacroOperacao est179 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoDevItem,"7088"));
        CSIDebug.println("Recuperei est179");

        EstadoMacroOperacao est180 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"7089"));
        CSIDebug.println("Recuperei est180");

        EstadoMacroOperacao est181 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTroca, "7090"));
        CSIDebug.println("Recuperei est181");

        EstadoMacroOperacao est182 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "7024"));
        CSIDebug.println("Recuperei est182");

        EstadoMacroOperacao est183 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTroca, "7091"));
        CSIDebug.println("Recuperei est183");

        //teclas de sangria reforço de caixa
        EstadoMacroOperacao est185 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"70108"));
        CSIDebug.println("Recuperei est185");

        int numTeclasRapidas = 0;
    	ConstantesConfiguracao constConf = null;
    	try {
    		constConf = new ConstantesConfiguracao("produtosTeclasRapidas");
    	} catch (ErroP2k p2k) {};

    	if (constConf != null) {
    		numTeclasRapidas = constConf.getConstantes().length;
    	}
        if (numTeclasRapidas > 11) {
            numTeclasRapidas = 11; // soh tem teclas para as 11 iniciais
        }

        EstadoMacroOperacao[] est186 = new EstadoMacroOperacao[numTeclasRapidas];
        for (int i = 0; i < numTeclasRapidas; i++) {
            est186[i] = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,new StringBuffer(String.valueOf(7092+i)).append("").toString()));
            CSIDebug.println("Recuperei estado macro de tecla rapida "+(7092+i)+"");
        }

        EstadoMacroOperacao est187 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"70105"));
        CSIDebug.println("Recuperei est187");

        EstadoMacroOperacao est188 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"70106"));
        CSIDebug.println("Recuperei est188");

        //Abrir e abrir gaveta
        EstadoMacroOperacao est172_1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"70107"));
        CSIDebug.println("Recuperei est172_1");

        EstadoMacroOperacao est173_1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"70107"));
        CSIDebug.println("Recuperei est173_1");

        EstadoMacroOperacao est174_1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"70107"));
        CSIDebug.println("Recuperei est174_1");

        //Estado de desconto
        EstadoMacroOperacao est189 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"7025"));
        CSIDebug.println("Recuperei est189");

        EstadoMacroOperacao est190 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"70112"));
        CSIDebug.println("Recuperei est190");

        CSIDebug.println("Associando os estadosMacroOperacoes as teclas");

        TTeclas[0].incluiFluxoEstado(est1);

        TTeclas[8].incluiFluxoEstado(est2);

        TTeclas[6].incluiFluxoEstado(est9);

        TTeclas[7].incluiFluxoEstado(est10);

        TTeclas[47].incluiFluxoEstado(est3);

        TTeclas[0].incluiFluxoEstado(est4);

        TTeclas[4].incluiFluxoEstado(est4);

        TTeclas[26].incluiFluxoEstado(est189);

        TTeclas[2].incluiFluxoEstado(est5);

        TTeclas[21].incluiFluxoEstado(est5);

        TTeclas[2].incluiFluxoEstado(est6);

        TTeclas[5].incluiFluxoEstado(est11);

        TTeclas[1].incluiFluxoEstado(est12);

        TTeclas[1].incluiFluxoEstado(est13);


        TTeclas[42].incluiFluxoEstado(estResg1);

        TTeclas[0].incluiFluxoEstado(estResg2);

        TTeclas[1].incluiFluxoEstado(estResg3);


        TTeclas[41].incluiFluxoEstado(est119);
        TTeclas[41].incluiFluxoEstado(est120_1);
        TTeclas[0].incluiFluxoEstado(est120);
        TTeclas[2].incluiFluxoEstado(est05);
        TTeclas[21].incluiFluxoEstado(est05);
        TTeclas[2].incluiFluxoEstado(est122);
        TTeclas[21].incluiFluxoEstado(est122);
        TTeclas[1].incluiFluxoEstado(est121);
        TTeclas[1].incluiFluxoEstado(est130);

        TTeclas[27].incluiFluxoEstado(est43);
        TTeclas[27].incluiFluxoEstado(est44);

        TTeclas[17].incluiFluxoEstado(est95);
        TTeclas[17].incluiFluxoEstado(est156);

        TTeclas[1].incluiFluxoEstado(est18);

        TTeclas[3].incluiFluxoEstado(est7);

        TTeclas[10].incluiFluxoEstado(est14);

        TTeclas[22].incluiFluxoEstado(est31);

        TTeclas[23].incluiFluxoEstado(est32);

        TTeclas[25].incluiFluxoEstado(est109);

        TTeclas[13].incluiFluxoEstado(est34);

        TTeclas[38].incluiFluxoEstado(est20);

        TTeclas[44].incluiFluxoEstado(est35);

        TTeclas[12].incluiFluxoEstado(est36);

        TTeclas[46].incluiFluxoEstado(est60);

        // idendificacao de cliente como desc. nao fiscal
        TTeclas[62].incluiFluxoEstado(est57);

        // associacao aos estados de recebimento com cmc#cnc
        TTeclas[3].incluiFluxoEstado(est157);

        TTeclas[10].incluiFluxoEstado(est158);

        TTeclas[11].incluiFluxoEstado(est159);

        TTeclas[22].incluiFluxoEstado(est160);

        TTeclas[23].incluiFluxoEstado(est161);

        TTeclas[25].incluiFluxoEstado(est162);

        TTeclas[13].incluiFluxoEstado(est165);

        TTeclas[38].incluiFluxoEstado(est164);

        TTeclas[44].incluiFluxoEstado(est167);

        TTeclas[12].incluiFluxoEstado(est163);

        // associacao ao estado de recebimento de passo conciliado
        TTeclas[28].incluiFluxoEstado(est155);

        //associacao as teclas de suprimento de caixa
        TTeclas[30].incluiFluxoEstado(est54);

        //associacao a tecla de estados comuns a teclas
        TTeclas[20].incluiFluxoEstado(est30);
        TTeclas[20].incluiFluxoEstado(est66);
        TTeclas[20].incluiFluxoEstado(est67);

        //association ao estado da tecla Subtotal
        TTeclas[29].incluiFluxoEstado(est51);
        TTeclas[29].incluiFluxoEstado(est52);
        TTeclas[29].incluiFluxoEstado(est53);

        //association ao estado da identifica de consumidor
        TTeclas[32].incluiFluxoEstado(est33);
        TTeclas[32].incluiFluxoEstado(est58);
        TTeclas[32].incluiFluxoEstado(est59);

        //association ao estado da tecla MENU
        TTeclas[35].incluiFluxoEstado(est37);
        TTeclas[35].incluiFluxoEstado(est38);
        TTeclas[35].incluiFluxoEstado(est39);
        TTeclas[35].incluiFluxoEstado(est40);
        TTeclas[35].incluiFluxoEstado(est184);

        //association ao estado da tecla de selecao de pedidos
        TTeclas[19].incluiFluxoEstado(est190);
        //association ao estado da tecla de Desconto
        TTeclas[19].incluiFluxoEstado(est47);

        //association ao estados da tecla de cupom nao fiscal
        TTeclas[28].incluiFluxoEstado(est45);
        TTeclas[28].incluiFluxoEstado(est46);

        //association ao estados da tecla de cancelamento do ultimo item vendido
        TTeclas[1].incluiFluxoEstado(est48);
        //association ao estados da tecla de recebimento de sangria
        TTeclas[5].incluiFluxoEstado(est49);
        //association ao estados da tecla de consultas
        TTeclas[0].incluiFluxoEstado(est50);

        //association aos estados da tecla de troca de vendedora
        TTeclas[18].incluiFluxoEstado(est25);
        TTeclas[18].incluiFluxoEstado(est26);

        //association aos estados da tecla de dispositivo fiscal
        TTeclas[48].incluiFluxoEstado(est171);
        //association aos estados da tecla de Consultas
        TTeclas[0].incluiFluxoEstado(est23);
        TTeclas[0].incluiFluxoEstado(est27);
        TTeclas[0].incluiFluxoEstado(est42);
        TTeclas[1].incluiFluxoEstado(est28);
        TTeclas[1].incluiFluxoEstado(est29);
        TTeclas[1].incluiFluxoEstado(est41);


        //association a tecla de manutencao de caixa
        TTeclas[43].incluiFluxoEstado(est154);

        //association ao estados da tecla de duração do trailer
        TTeclas[34].incluiFluxoEstado(est70);

        //association ao estados da tecla de seleção de serviço
        TTeclas[33].incluiFluxoEstado(est69);

        TTeclas[31].incluiFluxoEstado(est55);
        TTeclas[31].incluiFluxoEstado(est56);

        TTeclas[37].incluiFluxoEstado(est99);
        TTeclas[37].incluiFluxoEstado(est100);

        TTeclas[23].incluiFluxoEstado(est144);

        // estados das seleções de trailers
        TTeclas[39].incluiFluxoEstado(est147);
        TTeclas[39].incluiFluxoEstado(est148);

        //estado da seleção de serviço
        TTeclas[40].incluiFluxoEstado(est149);

        // estado da tecla de Cancelamento da ultima venda
        TTeclas[40].incluiFluxoEstado(est150);

        //estado da tecla de recebimento co cmc#cnc
        TTeclas[5].incluiFluxoEstado(est153);
        TTeclas[5].incluiFluxoEstado(est166);

        // estado da tecla de item de venda
        TTeclas[45].incluiFluxoEstado(est169);
        TTeclas[1].incluiFluxoEstado(est170);

        //estado de Auto-atendimento
        TTeclas[38].incluiFluxoEstado(est172);
        TTeclas[0].incluiFluxoEstado(est173);
        TTeclas[2].incluiFluxoEstado(est174);
        TTeclas[5].incluiFluxoEstado(est175);
        TTeclas[19].incluiFluxoEstado(est176);

        // estado de Trocas
        TTeclas[0].incluiFluxoEstado(est177);
        TTeclas[5].incluiFluxoEstado(est178);
        TTeclas[1].incluiFluxoEstado(est179);

        // estado da tecla de inicializacao de pdv
        TTeclas[49].incluiFluxoEstado(est180);

        // estado da tecla troca de item
        TTeclas[26].incluiFluxoEstado(est181);

        // estado da tecla de incializacao de impressoras nao fiscais
        TTeclas[1].incluiFluxoEstado(est183);

        // estado da tecla de sangria e reforco
        TTeclas[64].incluiFluxoEstado(est185);

        // teclas rapidas
        for (int i = 0; i < numTeclasRapidas; i++) {
            TTeclas[51+i].incluiFluxoEstado(est186[i]);
        }

        // estado da tecla de identicacao
        TTeclas[62].incluiFluxoEstado(est187);

        TTeclas[62].incluiFluxoEstado(est188);

        // fechamento de gaveta
        TTeclas[63].incluiFluxoEstado(est172_1);
        TTeclas[63].incluiFluxoEstado(est173_1);
        TTeclas[63].incluiFluxoEstado(est174_1);

        // estado da tecla devolucao de item
        TTeclas[11].incluiFluxoEstado(est182);

        CSIDebug.println("Incluindo as teclas no banco");
        for (int i=0; i<TTeclas.length; i++)
        {
            CSIDebug.println("Tecla índice "+i);

            ConjuntoEstadoMacroOperacao estadosMacro = TTeclas[i].getFluxoEstado();
            ConjuntoEstadoMacroOperacao estMacTemp = new ConjuntoEstadoMacroOperacao();
            Enumeration enumeration = estadosMacro.elementos();
            while (enumeration.hasMoreElements() == true)
            {
                EstadoMacroOperacao estadoMacro = (EstadoMacroOperacao)(enumeration.nextElement());
                estadoMacro.setLinkTecla(TTeclas[i]);
                estMacTemp.inclui(estadoMacro);
            }

            enumeration = estMacTemp.elementos();
            while (enumeration.hasMoreElements() == true)
            {
                EstadoMacroOperacao estadoMacro = (EstadoMacroOperacao)(enumeration.nextElement());
                TTeclas[i].excluiFluxoEstado(estadoMacro.getChaveEstadoMacroOperacao());
                TTeclas[i].incluiFluxoEstado(estadoMacro);
            }

            try
            {
                cadTeclas.atualiza(TTeclas[i]) ;
                CSIDebug.println("Atualizei a tecla" + ((TeclaPressionada)(TTeclas[i])).getChaveString());
            }
            catch (ExcecaoObjetoInexistente inexistente)
            {
                cadTeclas.inclui(TTeclas[i]) ;
                CSIDebug.println("Inclui a tecla " + ((TeclaPressionada)(TTeclas[i])).getChaveString());
            }
        }

        getConcentrador().getCadastroBancoOperacoes().commitTransaction();
    }
    catch (ExcecaoP2k classePDVException)
    {
        classePDVException.printStackTrace();
        throw new Error("Erro na inicializa" + new Character((char)231) + new Character((char)227) + "o do fluxo de estados");
    }
    CSIDebug.println("Instalei teclas com sucesso !!!");
}

}
