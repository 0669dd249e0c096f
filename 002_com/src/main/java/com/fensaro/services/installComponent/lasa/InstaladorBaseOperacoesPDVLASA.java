/*
 * Installs the point-of-sale operation setup into the operations and products stores: named PDV
 * states, the state transitions each event code drives, the keys that trigger those transitions,
 * and links between payment forms, plans and macro operations. instalarBase fixes the order, and
 * each step reads what an earlier one wrote: instalarEstadoMacroOperacoes fetches the stored
 * EstadoPDV records by name, and instalarTeclas fetches the stored transitions by (state, code).
 * Each step written here runs in its own transaction and commits only at its end. States,
 * transitions and keys are written insert-or-update, so a rerun refreshes them.
 */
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
import com.fensaro.info.acessibilidade.AcessibilidadeComLimite;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanoAVista;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.CadastroEstadosPDV;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

/**
 * Concrete installer whose steps reach every store through the inherited getConcentrador(). It
 * also relies on the inherited criarTeclas to supply the key array, and on the inherited
 * instalarEventosStatus, instalarMoedas and instalarMacroOperacoes, which instalarBase calls
 * between its own steps.
 */
public class InstaladorBaseOperacoesPDVLASA extends InstaladorBaseOperacoesPDV
{

/**
 * Binds stored state transitions to keys. It first looks up every needed EstadoMacroOperacao by
 * (state, code), then attaches each one to an entry of the array from criarTeclas, and only after
 * all attachments writes each key with update-or-insert, committing once at the end. It must run
 * after instalarEstadoMacroOperacoes, because every lookup expects a record that method wrote. Any
 * ExcecaoP2k inside the try ends in a printed stack trace and an Error. Since the key writes come
 * last, a failed lookup stops the method before any key is written.
 */
public void instalarTeclas() throws ExcecaoErroCAD
{
	CSIDebug.println("Instalando teclas do PDV...");
    // The array is indexed directly up to 64 below, so criarTeclas must return at least 65 keys. A
    // shorter array raises ArrayIndexOutOfBoundsException, which the ExcecaoP2k handler cannot
    // catch. Indices 9, 14, 15, 16, 24, 36 and 50 receive no transition here, and neither do
    // quick-key slots past the configured count, but the save loop still writes every entry.
    Tecla[] TTeclas = criarTeclas() ;

    try
    {
        // repEstadosMacroOperacoes serves every transition lookup below; cadTeclas is used only in
        // the final save loop.
        CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = getConcentrador().getCadastroEstadosMacroOperacoes();
        CadastroTecla cadTeclas= getConcentrador().getCadastroTecla();

        // Opened before the first lookup and committed only after the last key is saved, so the
        // reads and all key writes share one transaction. The error path at the end throws without
        // reaching the commit.
        getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);

        // criando estados PDV
        EstadoPDV estadoFechado                   = new EstadoPDV("FECHADO",MensagensPDV.getDescricao("PDV18"),"");
        // These EstadoPDV objects are built in memory only to serve as the state half of each
        // ChaveEstadoMacroOperacao; the stored state records come from instalarEstados. The
        // variable estadoAberto holds the state named FECHADO_PARCIAL, both here and in
        // instalarEstadoMacroOperacoes.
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

        // RESGATE_VENDA is built with empty description and empty third argument, the same values
        // instalarEstados stores for it.
        EstadoPDV estadoResgateVenda              = new EstadoPDV("RESGATE_VENDA", "", "");
        // Several codes are looked up both under the sale states and under these two: 7008 under
        // VENDA and RESGATE_PEDIDO, and 7009 and 7011 under SUBTOTAL and SUBTOTAL_PEDIDOS. Because
        // the state is part of the key, those pairs are separate records.
        EstadoPDV estadoResgatePedido             = new EstadoPDV("RESGATE_PEDIDO", MensagensPDV.getDescricao("ENVRP16"), "ZZZZZZZZ");
        EstadoPDV estadoSubTotalPedido            = new EstadoPDV("SUBTOTAL_PEDIDOS", MensagensPDV.getDescricao("SUB01"),"");
        new EstadoPDV("ESTADO_CANCELAMENTO_PEDIDO", MensagensPDV.getDescricao("PDV32"),"ZZZZZZZZZZZZZZ");
        // RECEB_CREDITO_DIGITAL shares its description message with RECEBIMENTO, and thirteen
        // receiving codes, such as 7013 and 70109, are looked up under both states.
        EstadoPDV estadoRecebCreditoDigital       = new EstadoPDV("RECEB_CREDITO_DIGITAL",MensagensPDV.getDescricao("ENOP08"),"");
        EstadoPDV estadoTroca                     = new EstadoPDV("TROCA", MensagensPDV.getDescricao("PDV476"),"ZZZZZZZZZZZZZZ");
        // Code 7085 is looked up under both TROCA and this state, so one key can carry a 7085
        // transition for each.
        EstadoPDV estadoCancelamentoDevItem       = new EstadoPDV("CANCELAMENTO_DEVOLUCAO_ITEM", MensagensPDV.getDescricao("PDV32"),"ZZZZZZZZZZZZZZ");

        // criar estados macro operações primitivas de teclas

        CSIDebug.println("Recuperando os estadosMacroOperacoes da base");

        //Estados de abre/fecha pdv
        EstadoMacroOperacao est1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"7000"));
        CSIDebug.println("Recuperei est1");

        // Each key pairs the state the PDV is in with an event code: (FECHADO, "7000") above and
        // (FECHADO_PARCIAL, "7001") here match the first two transitions built by
        // instalarEstadoMacroOperacoes. No lookup has its own catch, so a single key absent from
        // the store stops the method before any key is written.
        EstadoMacroOperacao est2 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"7001"));
        CSIDebug.println("Recuperei est2");

        EstadoMacroOperacao est9 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"7002"));
        CSIDebug.println("Recuperei est9");

        // The same state with a different code is a different key. FECHADO_PARCIAL appears with
        // 7001 above and 7003 here, and later with 7048, 7056 to 7059, 7063, 7065 and 70107.
        EstadoMacroOperacao est10 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"7003"));
        CSIDebug.println("Recuperei est10");

        //Estado de Venda
        EstadoMacroOperacao est3 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "7004"));
        CSIDebug.println("Recuperei est3");

        // est4 is attached to both tecla 0 and tecla 4 below, so one object ends up in two flow
        // sets; the save loop explains what that does to its key link.
        EstadoMacroOperacao est4 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"7005"));
        CSIDebug.println("Recuperei est4");

        repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"7006"));
        CSIDebug.println("Recuperei est22");

        EstadoMacroOperacao est119 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"7070"));
        CSIDebug.println("Recuperei est119");

        EstadoMacroOperacao est120 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido,"7071"));
        CSIDebug.println("Recuperei est120");

        // Codes are plain strings, so "7071.2" is a key of its own, distinct from (RESGATE_PEDIDO,
        // "7071") just above; instalarEstadoMacroOperacoes builds it as a VENDA-to-VENDA
        // transition.
        EstadoMacroOperacao est120_1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"7071.2"));
        CSIDebug.println("Recuperei est120_1");

        // Same code as est5 below but under RESGATE_PEDIDO instead of VENDA, so it is a separate
        // record. est5 and est05 are both attached to teclas 2 and 21, giving those keys a 7008
        // transition in either state.
        EstadoMacroOperacao est05 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido,"7008"));
        CSIDebug.println("Recuperei est05");

        // (SUBTOTAL_PEDIDOS, "7009") parallels est6's (SUBTOTAL, "7009"); both go to tecla 2, and
        // est122 also goes to tecla 21.
        EstadoMacroOperacao est122 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotalPedido,"7009"));
        CSIDebug.println("Recuperei est122");

        EstadoMacroOperacao est121 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido,"7072"));
        CSIDebug.println("Recuperei est121");

        EstadoMacroOperacao est130 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotalPedido,"7011"));
        CSIDebug.println("Recuperei est130");


        // Code 7007 is looked up under VENDA here and under CANCELAMENTO_QUALQUER_ITEM for est49;
        // both end up on tecla 5.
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

        // From RESGATE_VENDA, 7077 and 7078 are attached to teclas 0 and 1, the two keys that
        // receive the largest number of transitions in this method.
        EstadoMacroOperacao estResg2 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgateVenda,"7077"));
        CSIDebug.println("Recuperei estResg2");

        EstadoMacroOperacao estResg3 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgateVenda,"7078"));
        CSIDebug.println("Recuperei estResg3");


        // est13 (SUBTOTAL, "7011") joins est12 (VENDA, "7010") on tecla 1, so that key acts
        // differently in the two states.
        EstadoMacroOperacao est13 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal,"7011"));
        CSIDebug.println("Recuperei est13");

        //Estado recebimentos

        EstadoMacroOperacao est18 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"7012"));
        CSIDebug.println("Recuperei est18");

        // Code 7016 is looked up under RECEBIMENTO here and under RECEB_CREDITO_DIGITAL for
        // est156, and tecla 17 receives both. The same pairing of one code under both receiving
        // states on one key repeats for teclas 1, 3, 5, 10, 12, 13, 22, 23, 25, 38 and 44.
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

        // Codes are not fixed width: 70109, 70110 and 70111 are five-character strings alongside
        // four-character ones, and all are matched as given.
        EstadoMacroOperacao est20 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"70109"));
        CSIDebug.println("Recuperei est20");

        repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"70110"));
        CSIDebug.println("Recuperei est21");

        EstadoMacroOperacao est60 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"70111"));
        CSIDebug.println("Recuperei est60");

        // est57 (RECEBIMENTO, "7029") goes to tecla 62, which also receives (VENDA, "70105") and
        // (DISPONIVEL, "70106") further down.
        EstadoMacroOperacao est57 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"7029"));
        CSIDebug.println("Recuperei est57");

        //ESTADOS COMUNS A VARIAS TECLAS

        EstadoMacroOperacao est30 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"7056"));
        CSIDebug.println("Recuperei est30");

        // Code 7056 is looked up under DISPONIVEL, FECHADO_PARCIAL and FECHADO, and all three go
        // to tecla 20, giving that key a transition in each of those states. Codes 7057 and 7058
        // follow the same pattern for teclas 29 and 32, and 7059 adds PAUSA and
        // CONSULTA_DISPONIVEL for tecla 35.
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

        // est43 (VENDA, "7041") and est44 (RECEBIMENTO, "7042") are different codes placed on the
        // same tecla 27, one per state.
        EstadoMacroOperacao est43 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"7041"));
        CSIDebug.println("Recuperei est43");

        EstadoMacroOperacao est44 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"7042"));
        CSIDebug.println("Recuperei est44");

        EstadoMacroOperacao est47 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"7043"));
        CSIDebug.println("Recuperei est47");

        // The CANCELAMENTO_QUALQUER_ITEM state gets codes 7044, 7007, 7045 and, further down,
        // 7068; they go to teclas 1, 5, 0 and 40 respectively.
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

        // (DISPONIVEL, "7048") and (VENDA, "7048") below both go to tecla 18, so that key opens a
        // consultation from either state.
        EstadoMacroOperacao est25 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "7048"));
        CSIDebug.println("Recuperei est25");

        EstadoMacroOperacao est26 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "7048"));
        CSIDebug.println("Recuperei est26");

        // Closing codes for the three consultation states are split across teclas 0 and 1: 7049
        // and 7051 and 7080 on tecla 0, 7050 and 7052 and 7081 on tecla 1. In
        // instalarEstadoMacroOperacoes each of these returns the PDV to the state the consultation
        // was opened from.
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

        // est69 (VENDA, "7027") goes to tecla 33 and est70 (DISPONIVEL, "7055") below goes to
        // tecla 34.
        EstadoMacroOperacao est69 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"7027"));
        CSIDebug.println("Recuperei est69");

        EstadoMacroOperacao est70 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"7055"));
        CSIDebug.println("Recuperei est70");

        //estados dos cupons nao fiscais

        EstadoMacroOperacao est55 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"7060"));
        CSIDebug.println("Recuperei est55");

        // est55 (DISPONIVEL, "7060") and est56 (PAUSA, "7061") both go to tecla 31; in
        // instalarEstadoMacroOperacoes 7060 enters PAUSA and 7061 leaves it, so one key toggles
        // the pause.
        EstadoMacroOperacao est56 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa,"7061"));
        CSIDebug.println("Recuperei est56");

        //estados do resumo Crédito-Digital

        EstadoMacroOperacao est99 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"7062"));
        CSIDebug.println("Recuperei est99");

        // est99 (FECHADO, "7062") and est100 (FECHADO_PARCIAL, "7063") both go to tecla 37.
        EstadoMacroOperacao est100 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"7063"));
        CSIDebug.println("Recuperei est100");

        //estado do alternador
        EstadoMacroOperacao est144 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"7064"));
        CSIDebug.println("Recuperei est144");

        // estado das seleções de trailers
        EstadoMacroOperacao est147 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"7065"));
        CSIDebug.println("Recuperei est147");

        // Code 7065 under FECHADO_PARCIAL and DISPONIVEL; both transitions go to tecla 39.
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

        // The RECEB_CREDITO_DIGITAL lookups from here mirror the RECEBIMENTO ones above, code for
        // code, so each receiving key can also act while in that state.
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

        // est169 (DISPONIVEL, "7028") goes to tecla 45; in instalarEstadoMacroOperacoes 7028 moves
        // DISPONIVEL to RECEB_CREDITO_DIGITAL.
        EstadoMacroOperacao est169 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"7028"));
        CSIDebug.println("Recuperei est169");

        // est170 (RECEB_CREDITO_DIGITAL, "7012") goes to tecla 1, next to est18 (RECEBIMENTO,
        // "7012").
        EstadoMacroOperacao est170 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"7012"));
        CSIDebug.println("Recuperei est170");

        EstadoMacroOperacao est171 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"7079"));
        CSIDebug.println("Recuperei est171");

        // est172 (DISPONIVEL, "7082") goes to tecla 38 and is the transition that enters TROCA.
        EstadoMacroOperacao est172 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"7082"));
        CSIDebug.println("Recuperei est172");

        // The TROCA lookups go to different keys: 7083 to tecla 0, 7084 to tecla 2, 7085 to tecla
        // 5, 7086 to tecla 19, 7090 to tecla 26 and 7091 to tecla 1.
        EstadoMacroOperacao est173 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTroca,"7083"));
        CSIDebug.println("Recuperei est173");

        EstadoMacroOperacao est174 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTroca,"7084"));
        CSIDebug.println("Recuperei est174");

        EstadoMacroOperacao est175 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTroca,"7085"));
        CSIDebug.println("Recuperei est175");

        EstadoMacroOperacao est176 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTroca,"7086"));
        CSIDebug.println("Recuperei est176");

        // From CANCELAMENTO_DEVOLUCAO_ITEM, 7087 goes to tecla 0, 7085 to tecla 5 and 7088 to
        // tecla 1.
        EstadoMacroOperacao est177 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoDevItem,"7087"));
        CSIDebug.println("Recuperei est177");

        EstadoMacroOperacao est178 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoDevItem,"7085"));
        CSIDebug.println("Recuperei est178");

        EstadoMacroOperacao est179 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoDevItem,"7088"));
        CSIDebug.println("Recuperei est179");

        // est180 (DISPONIVEL, "7089") goes alone to tecla 49.
        EstadoMacroOperacao est180 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"7089"));
        CSIDebug.println("Recuperei est180");

        EstadoMacroOperacao est181 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTroca, "7090"));
        CSIDebug.println("Recuperei est181");

        // est182 (DISPONIVEL, "7024") goes to tecla 11, which also holds est159
        // (RECEB_CREDITO_DIGITAL, "7015").
        EstadoMacroOperacao est182 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "7024"));
        CSIDebug.println("Recuperei est182");

        EstadoMacroOperacao est183 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTroca, "7091"));
        CSIDebug.println("Recuperei est183");

        //teclas de sangria reforço de caixa
        EstadoMacroOperacao est185 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"70108"));
        CSIDebug.println("Recuperei est185");

        // Number of quick-key transitions to bind; stays 0 when the configuration cannot be read.
        int numTeclasRapidas = 0;
    	ConstantesConfiguracao constConf = null;
    	try {
    		// If reading the "produtosTeclasRapidas" configuration throws ErroP2k, the error is
    		// dropped and constConf stays null, which means zero quick keys rather than a failed
    		// install.
    		constConf = new ConstantesConfiguracao("produtosTeclasRapidas");
    	} catch (ErroP2k p2k) {};

    	if (constConf != null) {
    		// One quick key per configured constant; for example, 4 constants give 4 quick-key
    		// transitions.
    		numTeclasRapidas = constConf.getConstantes().length;
    	}
        // The cap keeps 51 + i at or below 61, so quick keys never reach index 62, which is bound
        // separately below. With 14 constants the count becomes 11 and the codes run from 7092 to
        // 7102. instalarEstadoMacroOperacoes applies the same cap, so both methods agree as long
        // as the configuration does not change between their calls.
        if (numTeclasRapidas > 11) {
            numTeclasRapidas = 11; // soh tem teclas para as 11 iniciais
        }

        // Sized to the capped count; with zero quick keys it is empty and both loops that use it
        // do nothing.
        EstadoMacroOperacao[] est186 = new EstadoMacroOperacao[numTeclasRapidas];
        for (int i = 0; i < numTeclasRapidas; i++) {
            // The code is 7092 plus the position: i = 0 gives "7092", i = 10 gives "7102".
            // Appending "" to the StringBuffer adds nothing, so the text equals
            // String.valueOf(7092 + i). Each is looked up under VENDA, matching the VENDA
            // self-transitions built in the quick-key loop of instalarEstadoMacroOperacoes.
            est186[i] = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,new StringBuffer(String.valueOf(7092+i)).append("").toString()));
            CSIDebug.println("Recuperei estado macro de tecla rapida "+(7092+i)+"");
        }

        // est187 (VENDA, "70105") and est188 (DISPONIVEL, "70106") both go to tecla 62, alongside
        // est57 from RECEBIMENTO.
        EstadoMacroOperacao est187 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"70105"));
        CSIDebug.println("Recuperei est187");

        EstadoMacroOperacao est188 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"70106"));
        CSIDebug.println("Recuperei est188");

        //Abrir e abrir gaveta
        EstadoMacroOperacao est172_1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"70107"));
        CSIDebug.println("Recuperei est172_1");

        // Code 70107 is looked up under FECHADO, FECHADO_PARCIAL and DISPONIVEL; all three go to
        // tecla 63, and each is a self-transition in instalarEstadoMacroOperacoes.
        EstadoMacroOperacao est173_1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"70107"));
        CSIDebug.println("Recuperei est173_1");

        EstadoMacroOperacao est174_1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"70107"));
        CSIDebug.println("Recuperei est174_1");

        //Estado de desconto
        EstadoMacroOperacao est189 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"7025"));
        CSIDebug.println("Recuperei est189");

        // est190 (DISPONIVEL, "70112") goes to tecla 19, which also receives VENDA 7043 and TROCA
        // 7086.
        EstadoMacroOperacao est190 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"70112"));
        CSIDebug.println("Recuperei est190");

        CSIDebug.println("Associando os estadosMacroOperacoes as teclas");

        // From here each transition is added to a key's flow set with incluiFluxoEstado. In this
        // method no key receives two transitions for the same state, so within one key the state
        // tells its transitions apart: tecla 0 gets ten, from FECHADO, VENDA, RESGATE_VENDA,
        // RESGATE_PEDIDO, CANCELAMENTO_QUALQUER_ITEM, the three consultation states, TROCA and
        // CANCELAMENTO_DEVOLUCAO_ITEM.
        TTeclas[0].incluiFluxoEstado(est1);

        // Teclas 8, 6 and 7 each receive a single transition: FECHADO_PARCIAL 7001, DISPONIVEL
        // 7002 and FECHADO_PARCIAL 7003.
        TTeclas[8].incluiFluxoEstado(est2);

        TTeclas[6].incluiFluxoEstado(est9);

        TTeclas[7].incluiFluxoEstado(est10);

        // Tecla 47 carries only (DISPONIVEL, "7004"), which moves DISPONIVEL to VENDA.
        TTeclas[47].incluiFluxoEstado(est3);

        // est4 is attached here and to tecla 4 on the next line; the same object now sits in two
        // flow sets.
        TTeclas[0].incluiFluxoEstado(est4);

        TTeclas[4].incluiFluxoEstado(est4);

        // Tecla 26 gets (RECEBIMENTO, "7025") here and (TROCA, "7090") further down.
        TTeclas[26].incluiFluxoEstado(est189);

        // est5 goes to both tecla 2 and tecla 21, as do est05 and est122 below, so those two keys
        // carry the same transitions in VENDA, RESGATE_PEDIDO and SUBTOTAL_PEDIDOS.
        TTeclas[2].incluiFluxoEstado(est5);

        TTeclas[21].incluiFluxoEstado(est5);

        TTeclas[2].incluiFluxoEstado(est6);

        TTeclas[5].incluiFluxoEstado(est11);

        // Tecla 1 ends with thirteen transitions, each from a different state: VENDA, SUBTOTAL,
        // RESGATE_VENDA, RESGATE_PEDIDO, SUBTOTAL_PEDIDOS, RECEBIMENTO,
        // CANCELAMENTO_QUALQUER_ITEM, the three consultation states, RECEB_CREDITO_DIGITAL,
        // CANCELAMENTO_DEVOLUCAO_ITEM and TROCA.
        TTeclas[1].incluiFluxoEstado(est12);

        TTeclas[1].incluiFluxoEstado(est13);


        // Tecla 42 carries only (DISPONIVEL, "7076"), the entry into RESGATE_VENDA.
        TTeclas[42].incluiFluxoEstado(estResg1);

        TTeclas[0].incluiFluxoEstado(estResg2);

        TTeclas[1].incluiFluxoEstado(estResg3);


        // Tecla 41 gets (DISPONIVEL, "7070") and (VENDA, "7071.2").
        TTeclas[41].incluiFluxoEstado(est119);
        TTeclas[41].incluiFluxoEstado(est120_1);
        TTeclas[0].incluiFluxoEstado(est120);
        TTeclas[2].incluiFluxoEstado(est05);
        TTeclas[21].incluiFluxoEstado(est05);
        TTeclas[2].incluiFluxoEstado(est122);
        TTeclas[21].incluiFluxoEstado(est122);
        TTeclas[1].incluiFluxoEstado(est121);
        TTeclas[1].incluiFluxoEstado(est130);

        // Tecla 27 gets one transition in VENDA and one in RECEBIMENTO.
        TTeclas[27].incluiFluxoEstado(est43);
        TTeclas[27].incluiFluxoEstado(est44);

        // Tecla 17 gets code 7016 in both receiving states.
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

        // RECEB_CREDITO_DIGITAL transitions go onto the same keys as their RECEBIMENTO
        // counterparts above: tecla 3 has est7 and est157, tecla 10 has est14 and est158, and so
        // on for 13, 22, 23, 25, 38, 44 and 12.
        TTeclas[10].incluiFluxoEstado(est158);

        // Tecla 11 gets (RECEB_CREDITO_DIGITAL, "7015") here and (DISPONIVEL, "7024") at the end.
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
        // Tecla 20 now has 7056 in DISPONIVEL, FECHADO_PARCIAL and FECHADO.
        TTeclas[20].incluiFluxoEstado(est66);
        TTeclas[20].incluiFluxoEstado(est67);

        //association ao estado da tecla Subtotal
        TTeclas[29].incluiFluxoEstado(est51);
        // Tecla 29 gets 7057 in the same three states.
        TTeclas[29].incluiFluxoEstado(est52);
        TTeclas[29].incluiFluxoEstado(est53);

        //association ao estado da identifica de consumidor
        TTeclas[32].incluiFluxoEstado(est33);
        // Tecla 32 gets 7058 in the same three states.
        TTeclas[32].incluiFluxoEstado(est58);
        TTeclas[32].incluiFluxoEstado(est59);

        //association ao estado da tecla MENU
        TTeclas[35].incluiFluxoEstado(est37);
        // Tecla 35 gets 7059 in five states: FECHADO, FECHADO_PARCIAL, DISPONIVEL, PAUSA and
        // CONSULTA_DISPONIVEL.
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
        // Tecla 28 ends with three transitions: RECEB_CREDITO_DIGITAL 7030, DISPONIVEL 7046 and
        // RECEBIMENTO 7047.
        TTeclas[28].incluiFluxoEstado(est46);

        //association ao estados da tecla de cancelamento do ultimo item vendido
        TTeclas[1].incluiFluxoEstado(est48);
        //association ao estados da tecla de recebimento de sangria
        TTeclas[5].incluiFluxoEstado(est49);
        //association ao estados da tecla de consultas
        TTeclas[0].incluiFluxoEstado(est50);

        //association aos estados da tecla de troca de vendedora
        TTeclas[18].incluiFluxoEstado(est25);
        // Tecla 18 gets 7048 from DISPONIVEL and from VENDA.
        TTeclas[18].incluiFluxoEstado(est26);

        //association aos estados da tecla de dispositivo fiscal
        TTeclas[48].incluiFluxoEstado(est171);
        //association aos estados da tecla de Consultas
        TTeclas[0].incluiFluxoEstado(est23);
        // Tecla 0 takes the closing codes 7051 and 7080 here after 7049 above; tecla 1 takes 7050,
        // 7052 and 7081 next.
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
        // Tecla 31 gets the pause entry and exit.
        TTeclas[31].incluiFluxoEstado(est56);

        TTeclas[37].incluiFluxoEstado(est99);
        // Tecla 37 gets FECHADO 7062 and FECHADO_PARCIAL 7063.
        TTeclas[37].incluiFluxoEstado(est100);

        // Tecla 23 gets (DISPONIVEL, "7064") in addition to its two 7022 receiving transitions.
        TTeclas[23].incluiFluxoEstado(est144);

        // estados das seleções de trailers
        TTeclas[39].incluiFluxoEstado(est147);
        // Tecla 39 gets 7065 in FECHADO_PARCIAL and DISPONIVEL.
        TTeclas[39].incluiFluxoEstado(est148);

        //estado da seleção de serviço
        TTeclas[40].incluiFluxoEstado(est149);

        // estado da tecla de Cancelamento da ultima venda
        TTeclas[40].incluiFluxoEstado(est150);

        //estado da tecla de recebimento co cmc#cnc
        TTeclas[5].incluiFluxoEstado(est153);
        // Tecla 5 ends with six transitions from six states: VENDA 7007,
        // CANCELAMENTO_QUALQUER_ITEM 7007, RECEBIMENTO 7018, RECEB_CREDITO_DIGITAL 7018, TROCA
        // 7085 and CANCELAMENTO_DEVOLUCAO_ITEM 7085.
        TTeclas[5].incluiFluxoEstado(est166);

        // estado da tecla de item de venda
        TTeclas[45].incluiFluxoEstado(est169);
        // Tecla 45 gets (DISPONIVEL, "7028") and tecla 1 gets (RECEB_CREDITO_DIGITAL, "7012").
        TTeclas[1].incluiFluxoEstado(est170);

        //estado de Auto-atendimento
        TTeclas[38].incluiFluxoEstado(est172);
        // The TROCA transitions are spread over keys that already act in other states: 7083 on
        // tecla 0, 7084 on tecla 2, 7085 on tecla 5 and 7086 on tecla 19; the entry 7082 went to
        // tecla 38.
        TTeclas[0].incluiFluxoEstado(est173);
        TTeclas[2].incluiFluxoEstado(est174);
        TTeclas[5].incluiFluxoEstado(est175);
        TTeclas[19].incluiFluxoEstado(est176);

        // estado de Trocas
        TTeclas[0].incluiFluxoEstado(est177);
        // CANCELAMENTO_DEVOLUCAO_ITEM transitions go to teclas 0, 5 and 1.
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
            // Quick key i goes to index 51 + i; with 3 configured constants, teclas 51, 52 and 53
            // get codes 7092, 7093 and 7094, and teclas 54 to 61 get nothing.
            TTeclas[51+i].incluiFluxoEstado(est186[i]);
        }

        // estado da tecla de identicacao
        TTeclas[62].incluiFluxoEstado(est187);

        // Tecla 62 now has transitions in RECEBIMENTO, VENDA and DISPONIVEL.
        TTeclas[62].incluiFluxoEstado(est188);

        // fechamento de gaveta
        TTeclas[63].incluiFluxoEstado(est172_1);
        // Tecla 63 gets 70107 in FECHADO, FECHADO_PARCIAL and DISPONIVEL.
        TTeclas[63].incluiFluxoEstado(est173_1);
        TTeclas[63].incluiFluxoEstado(est174_1);

        // estado da tecla devolucao de item
        TTeclas[11].incluiFluxoEstado(est182);

        CSIDebug.println("Incluindo as teclas no banco");
        // Saves every key in the array, including those that received no transition, after
        // pointing each attached transition back at its key.
        for (int i=0; i<TTeclas.length; i++)
        {
            CSIDebug.println("Tecla índice "+i);

            ConjuntoEstadoMacroOperacao estadosMacro = TTeclas[i].getFluxoEstado();
            ConjuntoEstadoMacroOperacao estMacTemp = new ConjuntoEstadoMacroOperacao();
            // First pass: link each transition to this key and collect it into estMacTemp.
            Enumeration enumeration = estadosMacro.elementos();
            while (enumeration.hasMoreElements() == true)
            {
                EstadoMacroOperacao estadoMacro = (EstadoMacroOperacao)(enumeration.nextElement());
                // setLinkTecla gives the transition a back-reference to this key. A transition
                // object attached to two keys is linked twice and keeps the later link: est4 is
                // linked to tecla 0 at i = 0 and relinked to tecla 4 at i = 4, and est5, est05 and
                // est122 end linked to tecla 21 after tecla 2.
                estadoMacro.setLinkTecla(TTeclas[i]);
                estMacTemp.inclui(estadoMacro);
            }

            // Second pass walks the temporary copy, so the key's flow set is not modified while it
            // is being enumerated. Each transition is removed by its own key and added back, now
            // carrying its link.
            enumeration = estMacTemp.elementos();
            while (enumeration.hasMoreElements() == true)
            {
                EstadoMacroOperacao estadoMacro = (EstadoMacroOperacao)(enumeration.nextElement());
                TTeclas[i].excluiFluxoEstado(estadoMacro.getChaveEstadoMacroOperacao());
                TTeclas[i].incluiFluxoEstado(estadoMacro);
            }

            try
            {
                // Update first; ExcecaoObjetoInexistente means the key is not stored yet, so it is
                // inserted instead. A rerun therefore overwrites keys rather than failing on
                // duplicates.
                cadTeclas.atualiza(TTeclas[i]) ;
                // The cast assumes every element from criarTeclas is a TeclaPressionada; any other
                // Tecla subtype throws ClassCastException here, after the store call has already
                // run.
                CSIDebug.println("Atualizei a tecla" + ((TeclaPressionada)(TTeclas[i])).getChaveString());
            }
            catch (ExcecaoObjetoInexistente inexistente)
            {
                cadTeclas.inclui(TTeclas[i]) ;
                CSIDebug.println("Inclui a tecla " + ((TeclaPressionada)(TTeclas[i])).getChaveString());
            }
        }

        // Reached only after every key is saved; this makes all key writes of this run durable
        // together.
        getConcentrador().getCadastroBancoOperacoes().commitTransaction();
    }
    catch (ExcecaoP2k classePDVException)
    {
        // Any ExcecaoP2k from the lookups, flow changes or key writes lands here. The stack trace
        // is printed and an Error is thrown, so the commit above is skipped and callers receive an
        // Error rather than an ExcecaoErroCAD.
        classePDVException.printStackTrace();
        // The message text includes two characters given as numeric char codes. The caught
        // exception is not attached to the Error, so its details exist only in the printed trace.
        throw new Error("Erro na inicializa" + new Character((char)231) + new Character((char)227) + "o do fluxo de estados");
    }
    // Printed only when the commit returned normally.
    CSIDebug.println("Instalei teclas com sucesso !!!");
}


	/**
	 * Builds the full list of state transitions in memory, one EstadoMacroOperacao per starting
	 * state and event code, then writes the list with update-or-insert inside one transaction.
	 * States come from the stored EstadoPDV records and events from the event store, so both must
	 * already hold every name and code used. Because the array is completed before the first
	 * write, a missing state or event stops the method before anything is written. Every failure
	 * inside the transaction becomes an ExcecaoErroCAD.
	 */
	public void instalarEstadoMacroOperacoes () throws ExcecaoErroCAD
	{
		CSIDebug.println( "InstaladorBaseOperacoesPDVVB::instalarEstadoMacroOperacoes() - INICIO" );

		try {
			// busco todos os estados do banco de operacoes
			CadastroEstadosMacroOperacoes cadastroEstados = getConcentrador().getCadastroEstadosMacroOperacoes();
			// cadastroEstados reads and writes the transitions; cadastroEventos supplies the
			// MacroOperacao for each transition, both when building and when refreshing stored
			// records.
			CadastroEventos cadastroEventos = getConcentrador().getCadastroEventos();
			// inicio uma transacao com o banco de operacoes
			try {
				// Everything below runs in this transaction; it is committed after the write loop,
				// and the error handler rethrows without committing.
				getConcentrador().getCadastroBancoOperacoes().beginTransaction( 7 );

				// Each state is read by name, so these names must match the ones instalarEstados
				// writes; a missing name fails the whole method through the general handler.
				EstadoPDV estadoFechado = getConcentrador().getCadastroEstadosPDV().busca( new ChaveString( "FECHADO" ) );
				EstadoPDV estadoAberto = getConcentrador().getCadastroEstadosPDV().busca( new ChaveString( "FECHADO_PARCIAL" ) );
				EstadoPDV estadoDisponivel = getConcentrador().getCadastroEstadosPDV().busca( new ChaveString( "DISPONIVEL" ) );
				EstadoPDV estadoPausa = getConcentrador().getCadastroEstadosPDV().busca( new ChaveString( "PAUSA" ) );
				EstadoPDV estadoVenda = getConcentrador().getCadastroEstadosPDV().busca( new ChaveString( "VENDA" ) );
				EstadoPDV estadoSubTotal = getConcentrador().getCadastroEstadosPDV().busca( new ChaveString( "SUBTOTAL" ) );
				EstadoPDV estadoRecebimento = getConcentrador().getCadastroEstadosPDV().busca( new ChaveString( "RECEBIMENTO" ) );
				EstadoPDV estadoCancelamentoQualquerItem = getConcentrador().getCadastroEstadosPDV().busca( new ChaveString( "CANCELAMENTO_QUALQUER_ITEM" ) );
				EstadoPDV estadoResgateVenda = getConcentrador().getCadastroEstadosPDV().busca( new ChaveString( "RESGATE_VENDA" ) );
				EstadoPDV estadoRecebCreditoDigital = getConcentrador().getCadastroEstadosPDV().busca( new ChaveString( "RECEB_CREDITO_DIGITAL" ) );
				EstadoPDV estadoConsultaDeDisponivel = getConcentrador().getCadastroEstadosPDV().busca( new ChaveString( "CONSULTA_DISPONIVEL" ) );
				EstadoPDV estadoConsultaDaVenda = getConcentrador().getCadastroEstadosPDV().busca( new ChaveString( "CONSULTA_VENDA" ) );
				EstadoPDV estadoConsultaDeAberto = getConcentrador().getCadastroEstadosPDV().busca( new ChaveString( "CONSULTA_ABERTO" ) );
				EstadoPDV estadoResgatePedido = getConcentrador().getCadastroEstadosPDV().busca( new ChaveString( "RESGATE_PEDIDO" ) );
				EstadoPDV estadoSubTotalPedido = getConcentrador().getCadastroEstadosPDV().busca( new ChaveString( "SUBTOTAL_PEDIDOS" ) );
				// This method, unlike instalarTeclas, uses ESTADO_CANCELAMENTO_PEDIDO: transitions
				// 7073, 7074 and 7075 start or end there.
				EstadoPDV estadoCancelamentoPedido = getConcentrador().getCadastroEstadosPDV().busca( new ChaveString( "ESTADO_CANCELAMENTO_PEDIDO" ) );
				EstadoPDV estadoTroca = getConcentrador().getCadastroEstadosPDV().busca( new ChaveString( "TROCA" ) );
				EstadoPDV estadoCancelamentoDevItem = getConcentrador().getCadastroEstadosPDV().busca( new ChaveString( "CANCELAMENTO_DEVOLUCAO_ITEM" ) );
			
				// One limit object is shared by all three accessibility rules below.
				CSIBigDecimal limite = new CSIBigDecimal( "20000", 2 );
				// The three AcessibilidadeComLimite objects, identified by "2", "12" and "8", are
				// added together to every transition that needs authorization; the same three
				// objects are passed to each such entry.
				AcessibilidadeComLimite acesso1 = new AcessibilidadeComLimite( "2", limite );
				AcessibilidadeComLimite acesso2 = new AcessibilidadeComLimite( "12", limite );
				AcessibilidadeComLimite acesso3 = new AcessibilidadeComLimite( "8", limite );
			
				ConstantesConfiguracao constConf = null;
				try {
					// Same configuration read as in instalarTeclas: an ErroP2k is dropped and
					// leaves constConf null, meaning zero quick keys.
					constConf = new ConstantesConfiguracao( "produtosTeclasRapidas" );
				} catch ( ErroP2k p2k ) {
				}
			
				int numTeclasRapidas = 0;
				if ( constConf != null )
					numTeclasRapidas = constConf.getConstantes().length;
				// Same cap of 11 as instalarTeclas. Both methods must compute the same count, or
				// instalarTeclas would look up quick-key codes that were never built, or skip some
				// that were.
				if ( numTeclasRapidas > 11 )
					numTeclasRapidas = 11;
			
				// 136 is the exact number of fixed entries below, so with n quick keys the array
				// holds 136 + n slots and contador finishes equal to its length; for n = 11 that
				// is 147 slots, indices 0 to 146. The write loop runs over the whole array, so
				// adding or removing a fixed entry without changing 136 leaves a null slot or
				// overflows the array, and either error ends in the ExcecaoErroCAD below.
				EstadoMacroOperacao[] estMacro =
					new EstadoMacroOperacao[ 136 + numTeclasRapidas ];		// preparo um vetor com 136 estados macro operacoes mais um por tecla rapida
				// Next free slot; each entry is written at estMacro[contador] and followed by
				// contador++.
				int contador = 0;
			
				// estados macro operacoes da abertura de POS
				estMacro[ contador ] = new EstadoMacroOperacao(
					estadoFechado, estadoAberto, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7000" ) ) );
				// The constructor takes the starting state, the next state and the event: this
				// entry moves FECHADO to FECHADO_PARCIAL on 7000, and instalarTeclas finds it by
				// (FECHADO, "7000"). The cast to MacroOperacao fails with ClassCastException if
				// the stored event is another type, which also ends in ExcecaoErroCAD.
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
				// Every entry that receives the three rules is also flagged with
				// setPrecisaAutorizar(true), and every entry without them skips the call and keeps
				// the constructor's default; the write loop carries this flag onto stored records.
				estMacro[ contador ].setPrecisaAutorizar( true );
				// Skipping an increment would let the next entry overwrite this one and leave a
				// null slot at the end of the array.
				contador++;

				// estados macro operacoes da habilitacao de POS
				estMacro[ contador ]= new EstadoMacroOperacao(
					estadoAberto, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7001" ) ) );
				// 7001 moves FECHADO_PARCIAL to DISPONIVEL, with authorization.
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
				estMacro[ contador ].setPrecisaAutorizar( true );
				contador++;

				// estados macro operacoes da ATIVACAO DA OPERACAO DA POS
				estMacro[ contador ] = new EstadoMacroOperacao(
					estadoDisponivel, estadoAberto, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7002" ) ) );
				// 7002 moves DISPONIVEL back to FECHADO_PARCIAL, and 7003 below moves
				// FECHADO_PARCIAL to FECHADO; both require authorization.
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
				estMacro[ contador ].setPrecisaAutorizar( true );
				contador++;

				// estados macro operacoes da desabilitacao/fechamento de POS
				estMacro[ contador ] = new EstadoMacroOperacao(
					estadoAberto, estadoFechado, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7003" ) ) );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
				estMacro[ contador ].setPrecisaAutorizar( true );
				contador++;

				// estados macro operacoes da abertura de uma nova venda
				estMacro[ contador ] = new EstadoMacroOperacao(
					estadoDisponivel, estadoVenda, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7004" ) ) );
				// 7004 moves DISPONIVEL to VENDA with no rules and no authorization flag.
				contador++;

				// estados macro operacoes da venda do primeiro produto de uma venda
				estMacro[ contador ] = new EstadoMacroOperacao(
					estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7005" ) ) );
				// 7005 starts and ends in VENDA, so it runs an operation without changing state.
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
				estMacro[ contador ].setPrecisaAutorizar( true );
				contador++;

				// estados macro operacoes da venda do primeiro produto de uma venda (nova operacao 7024 atrelada ao evento de vendaDireta)
				estMacro[ contador ] = new EstadoMacroOperacao(
					estadoDisponivel, estadoVenda, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7024" ) ) );
				// 7024 is a second way from DISPONIVEL into VENDA besides 7004, this one
				// authorized; instalarTeclas binds it to tecla 11.
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
				estMacro[ contador ].setPrecisaAutorizar( true );
				contador++;

				// estados macro operacoes da venda do proximo produto de uma venda
				estMacro[ contador ] = new EstadoMacroOperacao(
					estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7006" ) ) );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
				estMacro[ contador ].setPrecisaAutorizar( true );
				contador++;
				
				// estados macro operacoes de cancelamento de item durante uma venda
				estMacro[ contador ] = new EstadoMacroOperacao(
					estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7007" ) ) );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
				estMacro[ contador ].setPrecisaAutorizar( true );
				contador++;
			
				// estados macro operacoes do subtotal de uma venda
				estMacro[ contador ] = new EstadoMacroOperacao(
					estadoVenda, estadoRecebimento, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7008" ) ) );
				// 7008 moves VENDA to RECEBIMENTO without authorization; instalarTeclas binds it
				// to teclas 2 and 21.
				contador++;
			
				// estados macro operacoes do subtotal de uma venda depois de cancelar um item
				estMacro[ contador ] = new EstadoMacroOperacao(
					estadoSubTotal, estadoRecebimento, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7009" ) ) );
				// 7009 moves SUBTOTAL to RECEBIMENTO.
				contador++;

				// estados macro operacoes do cancelamento da venda em aberto
				estMacro[ contador ] = new EstadoMacroOperacao(
					estadoVenda, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7010" ) ) );
				// 7010 moves VENDA back to DISPONIVEL; bound to tecla 1.
				contador++;

				// estados macro operacoes de autorizacao para efetuar vendas depois do subtotal
				estMacro[ contador ] = new EstadoMacroOperacao(
					estadoSubTotal, estadoVenda, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7011" ) ) );
				// 7011 moves SUBTOTAL back to VENDA.
				contador++;


				// estados macro operacoes de leitura de cartão, nas operações de venda
				estMacro[ contador ] = new EstadoMacroOperacao(
					estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7041" ) ) );
				// 7041 stays in VENDA, authorized; 7042 below does the same in RECEBIMENTO, and
				// both are bound to tecla 27.
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
				estMacro[ contador ].setPrecisaAutorizar( true );
				
				contador++;
								
				
				estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebimento, estadoRecebimento, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7042" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					
					//estados macro operacoes do cancelamento total de um item
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7027" ) ) );

					// 7027 stays in VENDA with no authorization; bound to tecla 33.
					contador++;
			
				// sao criados estados macro operacoes a partir deste, um pra cada tecla de produto rapido
				// estados macro operacao da venda ou recebimento do primeiro produto de uma venda a partir de teclas de rapidas (rows)
				for ( int i = 0; i < numTeclasRapidas; i++ ) {
					// One VENDA self-transition per quick key, with codes from "7092" upward. The
					// first sixteen fixed entries fill slots 0 to 15, so with n = 3 the codes
					// 7092, 7093 and 7094 take slots 16, 17 and 18, and every later entry shifts
					// by n slots.
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca( new ChaveString( "" + ( 7092 + i ) + "" ) ) );
					
					// Each quick-key transition gets the three rules and requires authorization.
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					
					contador++;
				}
				
				//estados macro operacoes do teste da impressora boca de legacao
				estMacro[ contador ] = new EstadoMacroOperacao(
					estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca( new ChaveString( "70105" ) ) );
				// 70105 stays in VENDA and 70106 below stays in DISPONIVEL; both are authorized
				// and bound to tecla 62.
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
				estMacro[ contador ].setPrecisaAutorizar( true );
				contador++;
			
				//estados macro operacoes do teste do visor do pinpad
				estMacro[ contador ] = new EstadoMacroOperacao(
					estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "70106" ) ) );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
				estMacro[ contador ].setPrecisaAutorizar( true );
				contador++;

				//estados macro operacoes da entrada no recebimento de credito digital
				estMacro[ contador ] = new EstadoMacroOperacao(
						estadoDisponivel, estadoRecebCreditoDigital, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7028" ) ) );
				// 7028 moves DISPONIVEL to RECEB_CREDITO_DIGITAL, authorized.
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
				estMacro[ contador ].setPrecisaAutorizar( true );
				contador++;
			
				//estados macro operacoes do pedido orçamento
				estMacro[ contador ] = new EstadoMacroOperacao(
						estadoDisponivel, estadoResgatePedido, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7070" ) ) );
					// 7070 moves DISPONIVEL to RESGATE_PEDIDO without authorization; the
					// order-rescue entries that follow carry no rules either.
					contador++;
					
					//estados macro operacoes de entrada confirmadas dos itens do pedido
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoResgatePedido, estadoResgatePedido, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7071" ) ) );
					// 7071 stays in RESGATE_PEDIDO; bound to tecla 0.
					contador++;
					
					//estados macro operacoes de leitura de cartão depois do resgate
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7071.2" ) ) );
					// "7071.2" stays in VENDA; bound to tecla 41.
					contador++;
									
					//estados macro operacoes da finalizacao da entrada dos itens
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoResgatePedido, estadoSubTotalPedido, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7008" ) ) );
				
					// Same code 7008 as the VENDA entry above, but starting from RESGATE_PEDIDO
					// and ending in SUBTOTAL_PEDIDOS; the starting state keeps the two keys apart.
					contador++;
			
					//estados macro operacoes do subtotal dos itens
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoSubTotalPedido, estadoRecebimento, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7009" ) ) );
					// 7009 moves SUBTOTAL_PEDIDOS to RECEBIMENTO, matching the SUBTOTAL entry with
					// the same code.
					contador++;
			
					//estados macro operacoes do cancelamento de todos os itens do pedido
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoResgatePedido, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7072" ) ) );
					// 7072 moves RESGATE_PEDIDO back to DISPONIVEL.
					contador++;
			
					//estados macro operacoes de cancelamento deste item depois do subtotal
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoSubTotalPedido, estadoResgatePedido, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7011" ) ) );
					// 7011 moves SUBTOTAL_PEDIDOS back to RESGATE_PEDIDO, matching SUBTOTAL's 7011
					// back to VENDA.
					contador++;
					
					//estados macro operacoes do cancelamento de item com autorizacao do supervisor
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoResgatePedido, estadoCancelamentoPedido, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7073" ) ) );
					// 7073, 7075 and 7074 form a round trip: 7073 enters
					// ESTADO_CANCELAMENTO_PEDIDO from RESGATE_PEDIDO, and both 7075 and 7074
					// return to RESGATE_PEDIDO.
					contador++;
					
					//estados macro operacoes da confirmacao da autorizacao do cancelamento do item
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoCancelamentoPedido, estadoResgatePedido, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7075" ) ) );
					contador++;
			
					// operacao de confirmacao n autorizada
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoCancelamentoPedido, estadoResgatePedido, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7074" ) ) );
					contador++;

					//estados macro operacoes de resgate de venda depois da janela de venda
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoDisponivel, estadoResgateVenda, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7076" ) ) );
					// 7076 moves DISPONIVEL to RESGATE_VENDA, authorized.
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes de confirmacao de que a venda foi resgatada com sucesso
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoResgateVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7077" ) ) );
					// 7077 moves RESGATE_VENDA to VENDA, authorized.
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes de cancelamento do resgate de uma venda
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoResgateVenda, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7078" ) ) );
					// 7078 moves RESGATE_VENDA back to DISPONIVEL without authorization.
					contador++;
					
					//estados macro operacoes de primeiro cancelamento de um item durante uma venda
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoVenda, estadoCancelamentoQualquerItem, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7043" ) ) );
						// 7043 moves VENDA to CANCELAMENTO_QUALQUER_ITEM, authorized.
						estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
						estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
						estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
						estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da autorizacao para escolher o item a ser cancelado depois de uma operacao de cancelamento de item
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoCancelamentoQualquerItem, estadoVenda, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7044" ) ) );
					// Three codes return from CANCELAMENTO_QUALQUER_ITEM to VENDA: 7044 here and
					// 7068 below need no authorization, while 7045 does.
					contador++;
					
					//estados macro operacoes de cancelamentos de itens seguidos
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoCancelamentoQualquerItem, estadoCancelamentoQualquerItem, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7007" ) ) );
					// 7007 stays in CANCELAMENTO_QUALQUER_ITEM, authorized, while the VENDA entry
					// with the same code stays in VENDA.
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes de autorizacao de vendas depois de operacoes de cancelamento de itens e sem ter feito o subtotal da venda
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoCancelamentoQualquerItem, estadoVenda, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7045" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes do pos tipo 4gx, retornando a  venda depois de uma operacao de cancelamento quando a busca de itens da venda retornar vazia
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoCancelamentoQualquerItem, estadoVenda, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7068" ) ) );
					contador++;
					
					//estados macro operacoes de cancelamento de um item durante uma operacao de cancelamento
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7046" ) ) );
					// 7046 stays in DISPONIVEL and 7047 below moves RECEBIMENTO to DISPONIVEL;
					// both are authorized and bound to tecla 28.
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes de cancelamento de um item durante uma operacao de cancelamento
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7047" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da autorizacao para voltar para a venda a partir do recebimento
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebimento, estadoVenda, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7012" ) ) );
					// 7012 moves RECEBIMENTO back to VENDA without authorization; bound to tecla
					// 1.
					contador++;
					
					//estados macro operacoes do cancelamento de outros produtos depois de ter efetuado um item
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebimento, estadoRecebimento, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7016" ) ) );
					// 7016 stays in RECEBIMENTO without authorization.
					contador++;
					
					//estados macro operacoes da autorizacao para operacao de recebimento de cheque
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7013" ) ) );
					// From here to 70111 every RECEBIMENTO entry is authorized and ends in
					// DISPONIVEL, except 7018, which stays in RECEBIMENTO.
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da autorizacao para operacao de recebimento de travel check
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7014" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da autorizacao para operacao de recebimento de baby check
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7015" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da autorizacao para operacao de recebimento de cartao de credito
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7021" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da autorizacao para operacao de recebimento de cartao de debito
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7022" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da autorizacao para operacao de recebimento de voucher eletronico
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7023" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da autorizacao para operacao de recebimento de credito digital
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7067" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;

					//estados macro operacoes da autorizacao para operacao de recebimento do valor dado
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "70109" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da autorizacao para operacao de recebimento de vale convenio
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7017" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da autorizacao para operacao de recebimento de credito interno
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebimento, estadoRecebimento, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7018" ) ) );
					// 7018 keeps the PDV in RECEBIMENTO instead of ending it in DISPONIVEL.
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da autorizacao para operacao de prestacao de contas
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7019" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da autorizacao para operacao de integração de cartao convenio
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7020" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da autorizacao para operacao de recebimento de cartao alianca
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "70110" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da autorizacao para operacao de recebimento de premio
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7025" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da autorizacao para operacao de recebimento de promocao
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7029" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da autorizacao para operacao de recebimento de cupom
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "70111" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					
					
					//estados macro operacoes da operacao de recebimento de credito digital
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7030" ) ) );
					// 7030 moves RECEB_CREDITO_DIGITAL to DISPONIVEL without authorization; bound
					// to tecla 28.
					contador++;
					
					//estados macro operacoes depois de um card block(tecla de bloqueio de operacoes do teclado) no recebimento de cartao de credito
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebCreditoDigital, estadoRecebCreditoDigital, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7012" ) ) );
					// Here 7012 stays in RECEB_CREDITO_DIGITAL, while the RECEBIMENTO entry with
					// the same code moves to VENDA: the same code leads to different states
					// depending on the starting state.
					contador++;
					
					//estados macro operacoes da autorizacao para operacao de recebimento de cartao de credito em outras operacoes
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebCreditoDigital, estadoRecebCreditoDigital, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7016" ) ) );
					// 7016 stays in RECEB_CREDITO_DIGITAL without authorization.
					contador++;
					
					//estados macro operacoes de cancelamento de operacao de receb de credito
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7013" ) ) );
					// The RECEB_CREDITO_DIGITAL entries from 7013 to 7020 mirror the RECEBIMENTO
					// ones: all authorized and ending in DISPONIVEL, except 7018, which stays in
					// RECEB_CREDITO_DIGITAL.
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes de cancelamento de operacao de receb de travel check
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7014" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes de cancelamento de operacao de receb de baby check
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7015" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes de cancelamento de operacao de receb de cartao de credito
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7021" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes de cancelamento de operacao de receb de cartao de debito
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7022" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes de cancelamento de operacao de receb de voucher eletronico
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7023" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
			
					//estados macro operacoes de cancelamento de operacao de receb de crédito digital
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7067" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes de cancelamento de operacao de receb de valor dado
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "70109" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes de cancelamento de operacao de receb de vale convenio
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7017" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes de cancelamento de operacao de receb de credito interno
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebCreditoDigital, estadoRecebCreditoDigital, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7018" ) ) );
					// 7018 stays in RECEB_CREDITO_DIGITAL, like its RECEBIMENTO counterpart.
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes de cancelamento de operacao de prestacao de contas
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7019" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes de cancelamento de operacao de integração de cartao convenio
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7020" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes de abertura do menu consulta
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoDisponivel, estadoConsultaDeDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7048" ) ) );
					// 7048 opens a consultation state from three states: DISPONIVEL here, VENDA
					// and FECHADO_PARCIAL below, each into its own consultation state. The closing
					// codes lead back to the matching origin: 7049 and 7050 to DISPONIVEL, 7051
					// and 7052 to VENDA, 7080 and 7081 to FECHADO_PARCIAL.
					contador++;
					
					//estados macro operacoes de fechamento da consulta disponivel
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoConsultaDeDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7049" ) ) );
					contador++;
					
					//estados macro operacoes da operacao de consulta de promocao
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoConsultaDeDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7050" ) ) );
					contador++;
					
					//estados macro operacoes de fechamento da consulta disponivel em uma operacao de consulta de uma operacao que nao sai da consulta
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoConsultaDeDisponivel, estadoConsultaDeDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7053" ) ) );
					// 7053 stays in whichever consultation state it starts from; this one is
					// CONSULTA_DISPONIVEL.
					contador++;
					
					//estados macro operacoes de abertura do menu consulta na VENDA
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoVenda, estadoConsultaDaVenda, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7048" ) ) );
					contador++;
					
					//estados macro operacoes de fechamento da consulta da venda
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoConsultaDaVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7051" ) ) );
					contador++;
					
					//estados macro operacao de consulta de promocao na venda
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoConsultaDaVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7052" ) ) );
					contador++;
					
					//estados macro operacoes de autorizacao para continuar na venda depois de uma operacao de captura depois de uma operacao de consulta de promocao
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoConsultaDaVenda, estadoConsultaDaVenda, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7053" ) ) );
					contador++;
					
					//estados macro operacoes de abertura do menu consulta na Abertura
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoAberto, estadoConsultaDeAberto, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7048" ) ) );
					contador++;
					
					//estados macro operacoes de fechamento da consulta da abertura
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoConsultaDeAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7080" ) ) );
					contador++;

					//estados macro operacao de consulta de promocao na abertura
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoConsultaDeAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7081" ) ) );
					contador++;
					
					//estados macro operacoes de autorizacao para continuar na abertura depois de uma operacao de captura depois de uma operacao de consulta de promocao na abertura
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoConsultaDeAberto, estadoConsultaDeAberto, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7053" ) ) );
					contador++;
					
					//estados macro operacoes de abertura do menu de sangria
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7040" ) ) );
					// 7040, 7054 and 7055 all stay in DISPONIVEL and require authorization.
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes do fechamento do menu de sangria
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7054" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da operacao de sangria de valor
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7055" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes do menu sangria na abertura
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7065" ) ) );
					// 7065 stays in FECHADO_PARCIAL here and in DISPONIVEL next; both are
					// authorized and bound to tecla 39.
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes do menu sangria na DISPONIVEL
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7065" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
				
					
					//estados macro operacoes de efetuacao da operacao de sangria na abertura
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7056" ) ) );
					// This 7056 entry starts and ends in DISPONIVEL; the next two are the
					// FECHADO_PARCIAL and FECHADO versions, all three authorized and bound to
					// tecla 20.
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes de operacao de efetuacao da sangria em outro estado
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7056" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes de operacao de efetuacao da sangria em outro estado
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7056" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes de fechamento do menu de sangria com confirmacao
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7057" ) ) );
					// 7057 and 7058 each exist as self-transitions in DISPONIVEL, FECHADO_PARCIAL
					// and FECHADO, none of them requiring authorization.
					contador++;
					
					//estados macro operacoes de fechamento do menu de sangria com confirmacao
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7057" ) ) );
					contador++;
					
					//estados macro operacoes de fechamento do menu de sangria com confirmacao
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7057" ) ) );
					contador++;
					
					//estados macro operacoes de fechamento do menu de sangria com confirmacao
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7058" ) ) );
					contador++;
					//estados macro operacoes de confirmacao do sim na confirmacao final da sangria
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7058" ) ) );
					contador++;
					
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7058" ) ) );
					contador++;
					
					//estados macro operacoes de confirmacao do nao na confirmacao final da sangria
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7059" ) ) );
					// 7059 has five self-transitions without authorization, in FECHADO,
					// FECHADO_PARCIAL, DISPONIVEL, PAUSA and CONSULTA_DISPONIVEL; all five are
					// bound to tecla 35.
					contador++;
					
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7059" ) ) );
					contador++;
					
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7059" ) ) );
					contador++;
					
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoPausa, estadoPausa, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7059" ) ) );
					contador++;
					
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoConsultaDeDisponivel, estadoConsultaDeDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7059" ) ) );
					contador++;
					
					//estados macro operacoes de cancelamento da substituicao do pos em uso pelo orig
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7069" ) ) );
					// 7069 stays in DISPONIVEL without authorization; bound to tecla 43.
					contador++;
					
					//estados macro operacoes de pausa no pos
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoDisponivel, estadoPausa, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7060" ) ) );
					// 7060 moves DISPONIVEL to PAUSA and 7061 moves it back; both are authorized.
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da tirada da pausa do pos
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoPausa, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7061" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da finalizacao temporaria do POS
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7062" ) ) );
					// 7062 stays in FECHADO and 7063 stays in FECHADO_PARCIAL, neither authorized;
					// both are bound to tecla 37.
					contador++;
					
					//estados macro operacoes para continuacao do POS depois de uma entrada falha
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7063" ) ) );
					contador++;
					
					//estados macro operacao de autorizacao para reiniciar o instalwss do trom
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7064" ) ) );
					// 7064 stays in DISPONIVEL, authorized; bound to tecla 23.
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes do menu de funcoes especiais
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "999" ) ) );
					// Codes 999, 998 and 997 are each built as authorized self-transitions in
					// DISPONIVEL, FECHADO_PARCIAL and FECHADO, nine entries in all.
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
	
					//estados macro operacoes do menu de funcoes especiais
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca( new ChaveString( "999" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes do menu de funcoes especiais
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca( new ChaveString( "999" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes do menu de funcoes especiais
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "998" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
	
					//estados macro operacoes do menu de funcoes especiais
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca( new ChaveString( "998" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes do menu de funcoes especiais
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca( new ChaveString( "998" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
			
					//estados macro operacoes do menu de funcoes especiais
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "997" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
	
					//estados macro operacoes do menu de funcoes especiais
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca( new ChaveString( "997" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes do menu de funcoes especiais
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca( new ChaveString( "997" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes retorna da BIB
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7066" ) ) );
					// 7066 stays in VENDA, authorized; bound to tecla 40.
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;

					//estados macro operacoes de pesquisa de cpf na venda
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7079" ) ) );
					// 7079 stays in VENDA, authorized; bound to tecla 48.
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
			
					//estados macro operacoes de abertura de menu de troca
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoDisponivel, estadoTroca, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7082" ) ) );
					// 7082 moves DISPONIVEL to TROCA, authorized.
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da autorizacao para entrar no modo troca
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoTroca, estadoTroca, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7083" ) ) );
					// 7083 stays in TROCA and 7084 below moves TROCA back to DISPONIVEL; both are
					// authorized.
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes do fechamento do modo troca
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoTroca, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7084" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da autorizacao para abrir o menu de devolucao no modo troca
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoTroca, estadoTroca, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7085" ) ) );
					// 7085 stays in TROCA here and stays in CANCELAMENTO_DEVOLUCAO_ITEM in its
					// second entry below; both are bound to tecla 5.
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da operacao de devolucao de item a partir do menu troca
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoTroca, estadoCancelamentoDevItem, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7086" ) ) );
					// 7086 moves TROCA to CANCELAMENTO_DEVOLUCAO_ITEM; bound to tecla 19.
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes para comecar outra operacao de devolucao depois de efetuada uma operacao de devolucao de item
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoCancelamentoDevItem, estadoTroca, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7087" ) ) );
					// 7087 here and 7088 below both move CANCELAMENTO_DEVOLUCAO_ITEM back to
					// TROCA; they are bound to teclas 0 and 1.
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes de um deslize acidental durante uma operacao de devolucao de item
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoCancelamentoDevItem, estadoCancelamentoDevItem, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7085" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes de operacao de devolucao de item a partir dp estado de devolucao
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoCancelamentoDevItem, estadoTroca, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7088" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da abertura do menu de novas funcionalidades
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7089" ) ) );
					// 7089 and 70112 both stay in DISPONIVEL and require authorization; they are
					// bound to teclas 49 and 19.
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes de fechamento do menu de novas funcionalidades
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "70112" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes de operacao de cancelamento de devolucao a partir do menu troca
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoTroca, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7090" ) ) );
					// 7090 and 7091 both move TROCA back to DISPONIVEL, authorized; bound to
					// teclas 26 and 1.
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;

					//estados macro operacoes de operacao de cancelamento de devolucao a partir do menu troca com devolucao ON
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoTroca, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7091" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;

					//estados macro operacoes de autorizacao para menu de recolhimento no recebimento
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "70108" ) ) );
					// 70108 moves RECEBIMENTO to DISPONIVEL, authorized; bound to tecla 64.
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da autorizacao para sair do menu de troca
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca( new ChaveString( "70107" ) ) );
					// 70107 is a self-transition without authorization in FECHADO, FECHADO_PARCIAL
					// and DISPONIVEL; all three are bound to tecla 63.
					contador++;
					
					//estados macro operacoes da autorizacao para sair do menu de troca
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca( new ChaveString( "70107" ) ) );
					contador++;
					
					//estados macro operacoes da autorizacao para sair do menu de troca
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "70107" ) ) );
					contador++;
	
				// fim de estados macro operacoes
			
				// a mensagem macro operacao setada para um estado macro operacao vai ser a mesma macro operacao do estado correspondente do banco de operacoes
				
				CSIDebug.println( "contador =  " + contador );
				// Reused on each iteration; only the stored record found for the current key is
				// kept.
				EstadoMacroOperacao estadoMacroOperacao = null;
				MacroOperacao macroOperacao = null;
				// Runs over estMacro.length rather than contador; the two are equal only while the
				// fixed entries number exactly 136.
				for ( int i = 0; i < estMacro.length; i++ ) {
				
					// vou alterar ou incluir dependendo se chave for encontrada no banco de operacoes ou nao
					try {
				
						// Looks the transition up by its own key; ExcecaoObjetoInexistente here,
						// or from the steps below, sends the entry to the insert branch.
						estadoMacroOperacao = cadastroEstados.busca(
							estMacro[i].getChaveEstadoMacroOperacao() );
						// Reloads the event using the stored record's own event key, so the stored
						// record is re-pointed at the event object currently in the store; the
						// cast to Eventos exposes getChaveString.
						macroOperacao = (MacroOperacao)cadastroEventos.busca(
							new ChaveString( ( (Eventos)estadoMacroOperacao.getMacroOperacao() ).getChaveString() ) );
						// Refreshes the stored record's event reference from the event store.
						estadoMacroOperacao.setMacroOperacao( macroOperacao );
						// The next state always comes from the freshly built entry, so changing a
						// target state above changes the stored record on the next run.
						estadoMacroOperacao.setProximoEstado( estMacro[i].getProximoEstado() );
						
						// caso a mensagem macro operacao antiga nao tenha accessibilidade, preciso passar a nova accessibilidade
						if (!estadoMacroOperacao.isPrecisaAutorizar() && estMacro[i].isPrecisaAutorizar())
							estadoMacroOperacao.setAcessibilidadeEventos( estMacro[i].getAcessibilidadeEventos() );
							
						// With the check above: stored false and new true copies the new rules in;
						// stored true and new true keeps the stored rules; new false copies
						// nothing, so any stored rules stay attached while this line clears the
						// flag.
						estadoMacroOperacao.setPrecisaAutorizar( estMacro[i].isPrecisaAutorizar() );
						
						// Writes the refreshed stored record, not the freshly built one, so fields
						// not touched above keep their stored values.
						cadastroEstados.atualiza( estadoMacroOperacao );
						CSIDebug.println( "Alterando o estado macro operacao " + i );
					} catch ( ExcecaoObjetoInexistente inexistente ) {
						// Only for keys not yet stored: the freshly built entry is inserted as is,
						// with its event, next state, rules and flag.
						cadastroEstados.inclui( estMacro[i] );
						CSIDebug.println( "Incluindo o estado macro operacao " + i );
					}
				}
			
				// comando o banco de operacoes
				CSIDebug.println( "\tcommitando" );
				// Reached only after every slot has been updated or inserted.
				getConcentrador().getCadastroBancoOperacoes().commitTransaction();
			
			} catch ( Exception f ) {
				// Every exception from the build or write phases lands here, including a missing
				// state or event, a failed cast and a null or overflowing array slot. It is
				// printed and replaced by an ExcecaoErroCAD with a fixed message, so the original
				// cause is not passed on.
				CSIDebug.println( f );
				throw new ExcecaoErroCAD( new ExcecaoLocal(
					"Construcao dos estados macro operacoes invalida" ) );
			}
		} catch ( ExcecaoCADFatal e ) {
			// The inner handler already catches every Exception from the transaction work, so this
			// mainly covers obtaining the two stores; the cause is passed on.
			throw new ExcecaoErroCAD( e );
		}
		CSIDebug.println( "InstaladorBaseOperacoesPDVVB::instalarEstadoMacroOperacoes() - FIM" );
	}

  /**
   * Links macro operations to payment forms and plans in the products and operations stores. Each
   * form step adds one event code under "01" and ignores an already-present link or a missing
   * form, except form 100, where a missing form fails the method. Plans 1 and 2 then have their
   * "01" entry replaced by event 022, and plan 2 also receives the last form read when it is a
   * PlanoAVista.
   */
  private void insereMacForma() throws ExcecaoErroCAD
  {
    CSIDebug.println("#### InstaladorBaseDadosPDV.insereMacForma() ##INICIO##");
    try {
      // Forms, events and plans are each read through their own store.
      CadastroFormasRecebimento formas = getConcentrador().getCadastroFormasRecebimento();
      CadastroEventos macs = getConcentrador().getCadastroEventos();
      CadastroPlanoPagamento planos = getConcentrador().getCadastroPlanoPagamento();
      try {
        // Products first, operations second; both are committed in the same order at the end, and
        // an exception before then skips both commits.
        getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
        getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);
        CSIDebug.println("\tInserindo as macs as formas...");

        // forma, mac and plano are reused across the steps, so each step sees whatever the last
        // successful lookup left in them.
        FormasRecebimento forma = null;
        MacroOperacao mac = null;
        PlanoPagamento plano = null;

        CSIDebug.println("\tinsere MacForma -> 1");

        try
        {
          // Each block reads one form by numeric key and adds an event code under "01"; a missing
          // form or an already-linked code is ignored, so reruns pass through. Forms 1, 4, 25 and
          // 30 get "027", forms 2 and 7 get "030", form 6 gets "069", 9 gets "041", 11 gets "042"
          // and 13 gets "068".
          forma = formas.busca(new ChaveInteira(1));
          forma.incluiMacroOperacao(new ChaveString("027"), "01");
        } catch (ExcecaoObjetoJaExistente|ExcecaoObjetoInexistente ignorada) {
        }
        try {
          forma = formas.busca(new ChaveInteira(25));
          forma.incluiMacroOperacao(new ChaveString("027"), "01");
        } catch (ExcecaoObjetoJaExistente|ExcecaoObjetoInexistente ignorada) {
        }
        try {
          forma = formas.busca(new ChaveInteira(4));
          forma.incluiMacroOperacao(new ChaveString("027"), "01");
        } catch (ExcecaoObjetoJaExistente|ExcecaoObjetoInexistente ignorada) {
        }
        try {
          forma = formas.busca(new ChaveInteira(6));
          forma.incluiMacroOperacao(new ChaveString("069"), "01");
        } catch (ExcecaoObjetoJaExistente|ExcecaoObjetoInexistente ignorada) {
        }
        try {
          forma = formas.busca(new ChaveInteira(9));
          forma.incluiMacroOperacao(new ChaveString("041"), "01");
        } catch (ExcecaoObjetoJaExistente|ExcecaoObjetoInexistente ignorada) {
        }
        try {
          forma = formas.busca(new ChaveInteira(11));
          forma.incluiMacroOperacao(new ChaveString("042"), "01");
        } catch (ExcecaoObjetoJaExistente|ExcecaoObjetoInexistente ignorada) {
        }
        try {
          forma = formas.busca(new ChaveInteira(13));
          forma.incluiMacroOperacao(new ChaveString("068"), "01");
        } catch (ExcecaoObjetoJaExistente|ExcecaoObjetoInexistente ignorada) {
        }
        try {
          forma = formas.busca(new ChaveInteira(2));
          forma.incluiMacroOperacao(new ChaveString("030"), "01");
        } catch (ExcecaoObjetoJaExistente|ExcecaoObjetoInexistente ignorada) {
        }
        try {
          forma = formas.busca(new ChaveInteira(7));
          forma.incluiMacroOperacao(new ChaveString("030"), "01");
        } catch (ExcecaoObjetoJaExistente|ExcecaoObjetoInexistente ignorada) {
        }
        try {
          // Form 6 receives "069" a second time; if incluiMacroOperacao reports the link as
          // already present, that ExcecaoObjetoJaExistente is absorbed like the others.
          forma = formas.busca(new ChaveInteira(6));
          forma.incluiMacroOperacao(new ChaveString("069"), "01");
        } catch (ExcecaoObjetoJaExistente|ExcecaoObjetoInexistente ignorada) {
        }
        try {
          forma = formas.busca(new ChaveInteira(30));
          forma.incluiMacroOperacao(new ChaveString("027"), "01");
        } catch (ExcecaoObjetoJaExistente|ExcecaoObjetoInexistente ignorada) {
        }
        try {
          // Only ExcecaoObjetoJaExistente is caught for form 100, so a missing form 100 propagates
          // to the general handler and the method fails with ExcecaoErroCAD.
          forma = formas.busca(new ChaveInteira(100));
          forma.incluiMacroOperacao(new ChaveString("7025"), "01");
        } catch (ExcecaoObjetoJaExistente existente) {
        }
        try {
          // When plan 2 is a PlanoAVista it receives forma, which here is form 100 whenever that
          // lookup returned; other plan types get nothing. A missing plan or an already-present
          // form is ignored.
          plano = planos.busca(new ChaveInteira(2));
          if (plano instanceof PlanoAVista) {
            ((PlanoAVista)plano).incluiFormaRecebimento(forma);
          }
        }
        catch (ExcecaoObjetoInexistente|ExcecaoObjetoJaExistente ignorada) {
        }
        try {
          // Reads event 022 and plan 1 in one try; if either is missing the rest of the try is
          // skipped, so mac can stay null and plano keep plan 2 from the step above.
          mac = (MacroOperacao)macs.busca(new ChaveString("022"));
          plano = planos.busca(new ChaveInteira(1)); } catch (ExcecaoObjetoInexistente inexistente) {
        }
        CSIDebug.println("\tinsere MacForma -> a.1");
        try
        {
          // Removes whatever the plan holds under "01", ignoring an empty entry, so the next call
          // can add event 022 there; after a run the plan's "01" entry is that event whether or
          // not one existed before.
          plano.excluiMacroOperacao(new ChaveString("01")); } catch (ExcecaoObjetoInexistente inexistente) {
        }
        try {
          // If mac is null because event 022 was not found, getChave throws here and the general
          // handler turns it into ExcecaoErroCAD; an already-present entry is ignored.
          plano.incluiMacroOperacao(((Eventos)mac).getChave(), "01"); } catch (ExcecaoObjetoJaExistente existente) {
        }
        // The same replacement is repeated on plan 2; if plan 2 is missing, plano still refers to
        // plan 1 and the replacement simply runs on it again.
        try { plano = planos.busca(new ChaveInteira(2));
          CSIDebug.println("\tinsere MacForma -> a.2");
        } catch (ExcecaoObjetoInexistente inexistente) {
        }
        try {
          plano.excluiMacroOperacao(new ChaveString("01")); } catch (ExcecaoObjetoInexistente inexistente) {
        }
        try {
          plano.incluiMacroOperacao(((Eventos)mac).getChave(), "01"); } catch (ExcecaoObjetoJaExistente existente) {
        }
        // Commits in the same order the transactions were opened, products before operations.
        getConcentrador().getCadastroBancoProdutos().commitTransaction();
        getConcentrador().getCadastroBancoOperacoes().commitTransaction();
        CSIDebug.println("\tComitei a transacao...");
      } catch (Exception f) {
        // Any failure, including a null plan or event from the lookups above, is printed and
        // replaced by an ExcecaoErroCAD with a fixed message.
        f.printStackTrace();
        throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na criacao dos bancos"));
      }
    }
    catch (ExcecaoCADFatal e) {
      // Failures obtaining the stores are printed and passed on as the cause.
      e.printStackTrace();
      throw new ExcecaoErroCAD(e);
    }
    CSIDebug.println("#### InstaladorBaseDadosPDV.insereMacForma() ##FIM##");
  }

  /**
   * Runs the full install in dependency order; an exception from any step stops the sequence.
   * Later steps read what earlier ones wrote: transitions need states and events, keys need
   * transitions, and form links need events. Each step written here commits its own transaction,
   * so a later failure does not undo an earlier step.
   */
  public void instalarBase() throws ExcecaoErroCAD {
    CSIDebug.println("InstaladorBaseOperacoesPDV - instalarBase()");
    CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##INICIO##");
    CSIDebug.println("\tVou instalar eventos de status...");
    instalarEventosStatus();
    CSIDebug.println("\tInstalando Estados");
    // Must precede instalarEstadoMacroOperacoes, which reads each state by name.
    instalarEstados();
    CSIDebug.println("\tVou instalar as moedas ");
    instalarMoedas();
    CSIDebug.println("\tinstalando macro operacoes");
    // Runs before the transitions, which read each event they use from the event store by code.
    instalarMacroOperacoes();
    CSIDebug.println("\tinstalando estado macro operacoes");
    // Must precede instalarTeclas, whose lookups expect every (state, code) pair built here.
    instalarEstadoMacroOperacoes();
    CSIDebug.println("\tVou instalar teclas ");
    // Unlike the other steps, a failure here surfaces as an Error.
    instalarTeclas();
    CSIDebug.println("\tAssociando as MacroOperacoes as formas de recebimento");
    // Last step; it needs the forms, plans and event 022 to be present.
    insereMacForma();
    CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##FIM##");
  }

  /**
   * Writes the 18 named PDV states in one transaction, inserting each and updating it if already
   * stored. The names here are the ones instalarEstadoMacroOperacoes reads and instalarTeclas uses
   * in its keys, so renaming a state requires matching changes there.
   */
  public void instalarEstados() throws ExcecaoErroCAD {
    // Eighteen @ characters, given as the third constructor argument to seven states, each of
    // which also gets keyboard edit mode.
    String mascara = "@@@@@@@@@@@@@@@@@@";
    ConcentradorCadastrosComponente concentrador = getConcentrador();
    try
    {
      CadastroEstadosPDV cadastroEstados = concentrador.getCadastroEstadosPDV();
      try
      {
        CSIDebug.println(">>>> Inicio da Criacao dos Estados do PDV");
        // Committed after the loop; the ExcecaoObjetoInexistente branch at the end rolls it back
        // instead.
        concentrador.getCadastroBancoOperacoes().beginTransaction(7);
        // Exactly 18 slots, all filled below; adding a state means enlarging the array, or the new
        // index overflows it.
        EstadoPDV[] estadoPDV = new EstadoPDV[18];
        estadoPDV[0] = new EstadoPDV("FECHADO", MensagensPDV.getDescricao("PDV18"), "");
        estadoPDV[1] = new EstadoPDV("FECHADO_PARCIAL", MensagensPDV.getDescricao("PDV17"), "");
        estadoPDV[2] = new EstadoPDV("DISPONIVEL", MensagensPDV.getDescricao("PDV16"), "");
        estadoPDV[3] = new EstadoPDV("PAUSA", MensagensPDV.getDescricao("PDV33"), "");
        estadoPDV[4] = new EstadoPDV("VENDA", MensagensPDV.getDescricao("PDV07"), mascara);
        // Keyboard edit mode is turned on for nine states: VENDA, RESGATE_VENDA, the three
        // consultation states, CANCELAMENTO_QUALQUER_ITEM, ESTADO_CANCELAMENTO_PEDIDO, TROCA and
        // CANCELAMENTO_DEVOLUCAO_ITEM; the rest keep the constructor's default.
        estadoPDV[4].setModoEdicaoTeclado(true);
        estadoPDV[5] = new EstadoPDV("SUBTOTAL", MensagensPDV.getDescricao("SUB01"), "");
        estadoPDV[6] = new EstadoPDV("RECEBIMENTO", MensagensPDV.getDescricao("ENOP08"), "");
        estadoPDV[7] = new EstadoPDV("RESGATE_VENDA", "", "");
        estadoPDV[7].setModoEdicaoTeclado(true);
        estadoPDV[8] = new EstadoPDV("CONSULTA_DISPONIVEL", MensagensPDV.getDescricao("ENOP66"), mascara);
        estadoPDV[8].setModoEdicaoTeclado(true);
        estadoPDV[9] = new EstadoPDV("CONSULTA_VENDA", MensagensPDV.getDescricao("ENOP66"), mascara);
        estadoPDV[9].setModoEdicaoTeclado(true);
        estadoPDV[10] = new EstadoPDV("CONSULTA_ABERTO", MensagensPDV.getDescricao("ENOP66"), mascara);
        estadoPDV[10].setModoEdicaoTeclado(true);
        estadoPDV[11] = new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM", MensagensPDV.getDescricao("PDV32"), mascara);
        estadoPDV[11].setModoEdicaoTeclado(true);
        // RESGATE_PEDIDO and ESTADO_CANCELAMENTO_PEDIDO share the ENVRP16 message and take
        // "ZZZZZZZZ" as third argument instead of the @ value.
        estadoPDV[12] = new EstadoPDV("RESGATE_PEDIDO", MensagensPDV.getDescricao("ENVRP16"), "ZZZZZZZZ");
        estadoPDV[13] = new EstadoPDV("SUBTOTAL_PEDIDOS", MensagensPDV.getDescricao("SUB01"), "");
        estadoPDV[14] = new EstadoPDV("ESTADO_CANCELAMENTO_PEDIDO", MensagensPDV.getDescricao("ENVRP16"), "ZZZZZZZZ");
        estadoPDV[14].setModoEdicaoTeclado(true);
        estadoPDV[15] = new EstadoPDV("RECEB_CREDITO_DIGITAL", MensagensPDV.getDescricao("ENOP08"), "");
        estadoPDV[16] = new EstadoPDV("TROCA", MensagensPDV.getDescricao("PDV476"), mascara);
        estadoPDV[16].setModoEdicaoTeclado(true);
        estadoPDV[17] = new EstadoPDV("CANCELAMENTO_DEVOLUCAO_ITEM", MensagensPDV.getDescricao("PDV32"), mascara);
        estadoPDV[17].setModoEdicaoTeclado(true);
        

        // Writes every state in array order within the one transaction.
        for (int numEstado = 0; numEstado < estadoPDV.length; numEstado++) {
          // The cast to Estado gives access to getEstado, whose value only labels the debug lines.
          String descricao = ((Estado)estadoPDV[numEstado]).getEstado();
          try
          {
            // Insert first; ExcecaoObjetoJaExistente means the name is already stored, so the same
            // object is written with atualiza instead, making reruns succeed.
            cadastroEstados.inclui(estadoPDV[numEstado]);
            CSIDebug.println(new StringBuffer().append("\tEstado ").append(descricao).append(" criado").toString());
          } catch (ExcecaoObjetoJaExistente existente) {
            cadastroEstados.atualiza(estadoPDV[numEstado]);

            CSIDebug.println(new StringBuffer().append("\tEstado ").append(descricao).append(" alterado").toString());
          }
        }

        // Reached only after all 18 states were inserted or updated.
        concentrador.getCadastroBancoOperacoes().commitTransaction();
        CSIDebug.println("Fim Criacao dos Estados do PDV");
      } catch (ExcecaoEstadoInvalido f) {
        // Printed and replaced by an ExcecaoErroCAD with a fixed message.
        f.printStackTrace();
        throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na criacao dos estados do pdv"));
      }

    }
    catch (ExcecaoCADFatal e)
    {
      // Store and transaction failures are each passed on inside an ExcecaoErroCAD with the
      // original cause.
      throw new ExcecaoErroCAD(e); } catch (ExcecaoCADTransacaoEmAndamento e) {
      throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADOpcaoInvalida e) {
      throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
      throw new ExcecaoErroCAD(e); } catch (ExcecaoObjetoInexistente inexistente) {
      // A missing-object failure is handled differently: the transaction is rolled back, any
      // rollback error is ignored, and the method returns normally without throwing, so
      // instalarBase goes on to the next step.
      try {
        concentrador.getCadastroBancoOperacoes().rollbackTransaction();
      } catch (Exception ignorada) {
      }
      CSIDebug.println("\tOs Estados NAO foram instalados!!!");
    }
    // Printed on every normal return, including after the rollback branch above.
    CSIDebug.println("Instalei os Estados com sucesso !!!");
  }
}
