/*
 * Seeds the point-of-sale state registry with a fixed catalogue of EstadoPDV records. It uses the
 * CadastroEstadosPDV and CadastroBancoOperacoes obtained from the supplied
 * ConcentradorCadastrosComponente. The single entry point runs two transactions in order: the
 * first stores only ESTADO_DISPONIVEL_TIRA_TEIMA and commits, and the second builds every
 * remaining state in memory, includes them all and then commits. The tipoAutenticacao argument
 * only decides the input mask shared by the keyboard-edited operational states. Data-layer
 * exceptions reach the caller wrapped in ExcecaoErroCAD, while ExcecaoObjetoJaExistente triggers a
 * rollback attempt and is rethrown unchanged.
 */
package com.fensaro.services.installPDV;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.tiposGerais.CadastroEstadosPDV;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;

/**
 * Holds no fields; all work happens in the static instalarEstado, so callers need no instance.
 */
public class InstaladorEstados{
  /**
   * Cadastra os estados do PDV.
   */

  public static void instalarEstado(ConcentradorCadastrosComponente conCad, String tipoAutenticacao) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente{
    
    // Chooses the mask given to every state built with mascara below: tipoAutenticacao "0" or "1"
    // picks the '@' mask, and any other value, for example "2" or "", falls to the 'Z' mask. A
    // null tipoAutenticacao throws NullPointerException at the equals call, before any transaction
    // is opened.
    String mascara = "";
    if (tipoAutenticacao.equals("0") || tipoAutenticacao.equals("1")){
        mascara = "@@@@@@@@@@@@@@@@@@";
    }    
    else{    
        mascara = "ZZZZZZZZZZZZZZ";
    }
      
    // The outer try translates failures from both transactions. The inner try handles only
    // ExcecaoEstadoInvalido, so the four DAL exceptions and ExcecaoObjetoJaExistente pass through
    // it untouched to the catches further down.
    try {

      // Fetched once and reused for every inclui call in both transactions.
      CadastroEstadosPDV cadEstados = conCad.getCadastroEstadosPDV();
      try {

        // --------------------------------------------------------------------------
        // *** INICIA O CADASTRO DOS ESTADOS - PRIMEIRO COMMIT ***  
        // --------------------------------------------------------------------------
        CSIDebug.println( "Vou dar BT - estadoPDV" );
        // Opens the first of two transactions. Both beginTransaction calls in this method pass the
        // same argument 7.
        conCad.getCadastroBancoOperacoes().beginTransaction(7);

        // ESTADO_DISPONIVEL_TIRA_TEIMA is the only state stored in the first transaction. Once the
        // commit below succeeds, it stays persisted even if the second transaction later fails.
        EstadoPDV estadoDisponivelTiraTeima = new EstadoPDV("ESTADO_DISPONIVEL_TIRA_TEIMA");
        cadEstados.inclui(estadoDisponivelTiraTeima);
        CSIDebug.println( "Incluiu Estado Disponivel Tira Teima" );
        // --------------------------------------------------------------------------
        // *** FINALIZA O PRIMEIRO COMMIT ***
        // --------------------------------------------------------------------------
        conCad.getCadastroBancoOperacoes().commitTransaction();
        
        // --------------------------------------------------------------------------
        // *** INICIA O CADASTRO DOS DEMAIS ESTADOS - SEGUNDO COMMIT ***  
        // --------------------------------------------------------------------------
        conCad.getCadastroBancoOperacoes().beginTransaction(7);

        // The second transaction first constructs every state object and only afterwards calls
        // inclui. A failure before the first inclui below has therefore written nothing in this
        // transaction. These one-argument states carry only a key, with no description or mask.
        EstadoPDV estadoLoginVenda = new EstadoPDV("LOGIN_VENDA");
        EstadoPDV estadoLoginCancPedido = new EstadoPDV("LOGIN_CANCELA_PEDIDO");
        EstadoPDV estadoLoginAprovaLibera = new EstadoPDV("ESTADO_LOGIN_APROVA_LIBERA");
        EstadoPDV estadoLoginCargaBase = new EstadoPDV("ESTADO_LOGIN_CARGA_BASE");
        EstadoPDV estadoLoginFechamento = new EstadoPDV("ESTADO_LOGIN_FECHAMENTO");
        EstadoPDV estadoLoginPedido = new EstadoPDV("ESTADO_LOGIN_PEDIDO");
        CSIDebug.println("Vou criar estado sel vend...");
        EstadoPDV estadoSelecaoVendedorVenda = new EstadoPDV("ESTADO_SELECAO_VENDEDORES_VENDA");
        EstadoPDV estadoSelecaoVendedorCancPedido = new EstadoPDV("ESTADO_SELECAO_VENDEDORES_CANC_PEDIDO");
        EstadoPDV estadoSelecaoVendedorAprovaLibera = new EstadoPDV("ESTADO_SELECAO_VENDEDORES_APROVA_LIBERA");
        EstadoPDV estadoSelecaoVendedorPedido = new EstadoPDV("ESTADO_SELECAO_VENDEDORES_PEDIDOS");
        CSIDebug.println("Vou estado sel vend...OK");
        EstadoPDV estadoSelecaoPedido = new EstadoPDV("ESTADO_SELECAO_PEDIDO");
        CSIDebug.println("Vou estado sel pedido OK");
        // ESTADO_VENDA_A_PRAZO and its selection state are key-only, unlike the operational VENDA
        // state further down, which carries a description, a mask and keyboard edit mode.
        EstadoPDV estadoVendaAPrazo = new EstadoPDV("ESTADO_VENDA_A_PRAZO");
        CSIDebug.println("Vou estado venda a prazo...OK");
        EstadoPDV estadoSelecaoVendaAPrazo = new EstadoPDV("ESTADO_SELECAO_VENDA_A_PRAZO");
        CSIDebug.println("Vou estado de selecao de venda a prazo...OK");
        EstadoPDV estadoInformaCliente = new EstadoPDV("ESTADO_INFORMA_CLIENTE");
        CSIDebug.println("estado Informa Cliente OK");
        EstadoPDV estadoSelecaoProduto = new EstadoPDV("ESTADO_SELECAO_PRODUTO");
        CSIDebug.println("estado selecao de produto OK");
        EstadoPDV estadoDadosCliente = new EstadoPDV("ESTADO_DADOS_CLIENTE");
        CSIDebug.println("estado dados cliente OK");
        EstadoPDV estadoMeiosEntrega = new EstadoPDV("ESTADO_SELECAO_MEIOS_ENTREGA");
        CSIDebug.println("estado meios entrega OK");
        EstadoPDV estadoCancelamentoPedido = new EstadoPDV("ESTADO_CANCELAMENTO_PEDIDO");
        CSIDebug.println("estado cancelamenteo pedido entrega OK");
        EstadoPDV estadoAprovaLibera = new EstadoPDV("ESTADO_APROVA_LIBERA");
        CSIDebug.println("estado aprova / libera OK");
        // The payment-data states come in parallel families: a base set plus copies suffixed
        // _A_PRAZO, _A_PRAZO_ENTRADA and _A_VISTA. Each family has processing, bonus, card,
        // cheque, cash and generic-form-with/without-data members, so adding a variant means
        // extending every family and its inclui list.
        EstadoPDV estadoProcFormas = new EstadoPDV("ESTADO_PROCESSAMENTO_FORMA");
        CSIDebug.println("estado processamento de formas OK");
        EstadoPDV estadoDadosBonus = new EstadoPDV("ESTADO_DADOS_BONUS");
        CSIDebug.println("estado dados carta creditoOK");
        EstadoPDV estadoDadosCartao = new EstadoPDV("ESTADO_DADOS_CARTAO");
        CSIDebug.println("estado dados cartao creditoOK");
        EstadoPDV estadoDadosCheque = new EstadoPDV("ESTADO_DADOS_CHEQUE");
        CSIDebug.println("estado dados cheque creditoOK");
        EstadoPDV estadoDadosDinheiro = new EstadoPDV("ESTADO_DADOS_DINHEIRO");
        CSIDebug.println("estado dados dinheiro creditoOK");
        EstadoPDV estadoDadosFGComDados = new EstadoPDV("ESTADO_DADOS_FORMA_GEN_COM_DADOS");
        CSIDebug.println("estado dados forma gen. com dados creditoOK");
        EstadoPDV estadoDadosFGSemDados = new EstadoPDV("ESTADO_DADOS_FORMA_GEN_SEM_DADOS");
        CSIDebug.println("estado dados forma gen. sem dados creditoOK");
        EstadoPDV estadoProcFormasAPrazo = new EstadoPDV("ESTADO_PROCESSAMENTO_FORMA_A_PRAZO");
        CSIDebug.println("estado processamento de formas a prazo OK");
        EstadoPDV estadoDadosBonusAPrazo = new EstadoPDV("ESTADO_DADOS_BONUS_A_PRAZO");
        CSIDebug.println("estado dados carta credito a prazo OK");
        EstadoPDV estadoDadosCartaoAPrazo = new EstadoPDV("ESTADO_DADOS_CARTAO_A_PRAZO");
        CSIDebug.println("estado dados cartao credito a prazo OK");
        EstadoPDV estadoDadosChequeAPrazo = new EstadoPDV("ESTADO_DADOS_CHEQUE_A_PRAZO");
        CSIDebug.println("estado dados cheque credito a prazo OK");
        EstadoPDV estadoDadosDinheiroAPrazo = new EstadoPDV("ESTADO_DADOS_DINHEIRO_A_PRAZO");
        CSIDebug.println("estado dados dinheiro credito a prazo OK");
        EstadoPDV estadoDadosFGComDadosAPrazo = new EstadoPDV("ESTADO_DADOS_FORMA_GEN_COM_DADOS_A_PRAZO");
        CSIDebug.println("estado dados forma gen. com dados credito a prazo OK");
        EstadoPDV estadoDadosFGSemDadosAPrazo = new EstadoPDV("ESTADO_DADOS_FORMA_GEN_SEM_DADOS_A_PRAZO");
        CSIDebug.println("estado dados forma gen. sem dados credito a prazo OK");
        EstadoPDV estadoFormasPgtoAPrazo = new EstadoPDV("ESTADO_FORMAS_PGTO_A_PRAZO");
        CSIDebug.println("estado forma de pagamento a prazo OK");
        EstadoPDV estadoProcFormasAPrazoEntrada = new EstadoPDV("ESTADO_PROCESSAMENTO_FORMA_A_PRAZO_ENTRADA");
        CSIDebug.println("estado processamento de formas a prazo entrada OK");
        EstadoPDV estadoDadosBonusAPrazoEntrada = new EstadoPDV("ESTADO_DADOS_BONUS_A_PRAZO_ENTRADA");
        CSIDebug.println("estado dados carta credito a prazo entrada OK");
        EstadoPDV estadoDadosCartaoAPrazoEntrada = new EstadoPDV("ESTADO_DADOS_CARTAO_A_PRAZO_ENTRADA");
        CSIDebug.println("estado dados cartao credito a prazo entrada OK");
        EstadoPDV estadoDadosChequeAPrazoEntrada = new EstadoPDV("ESTADO_DADOS_CHEQUE_A_PRAZO_ENTRADA");
        CSIDebug.println("estado dados cheque credito a prazo entrada OK");
        EstadoPDV estadoDadosDinheiroAPrazoEntrada = new EstadoPDV("ESTADO_DADOS_DINHEIRO_A_PRAZO_ENTRADA");
        CSIDebug.println("estado dados dinheiro credito a prazo entrada OK");
        EstadoPDV estadoDadosFGComDadosAPrazoEntrada = new EstadoPDV("ESTADO_DADOS_FORMA_GEN_COM_DADOS_A_PRAZO_ENTRADA");
        CSIDebug.println("estado dados forma gen. com dados credito a prazo entrada OK");
        EstadoPDV estadoDadosFGSemDadosAPrazoEntrada = new EstadoPDV("ESTADO_DADOS_FORMA_GEN_SEM_DADOS_A_PRAZO_ENTRADA");
        CSIDebug.println("estado dados forma gen. sem dados credito a prazo entrada OK");
        EstadoPDV estadoDadosClienteAPrazo = new EstadoPDV("ESTADO_DADOS_CLIENTE_A_PRAZO");
        CSIDebug.println("estado dados cliente a prazo  OK");
        EstadoPDV estadoSelecaoMeiosEntregaAPrazo = new EstadoPDV("ESTADO_SELECAO_MEIOS_ENTREGA_A_PRAZO");
        CSIDebug.println("estado selecao meio entrega a prazo OK");

        EstadoPDV estadoProcFormasAVista = new EstadoPDV("ESTADO_PROCESSAMENTO_FORMA_A_VISTA");
        CSIDebug.println("estado processamento de formas a vista OK");
        EstadoPDV estadoDadosBonusAVista = new EstadoPDV("ESTADO_DADOS_BONUS_A_VISTA");
        CSIDebug.println("estado dados carta credito a vista OK");
        EstadoPDV estadoDadosCartaoAVista = new EstadoPDV("ESTADO_DADOS_CARTAO_A_VISTA");
        CSIDebug.println("estado dados cartao credito a vista OK");
        EstadoPDV estadoDadosChequeAVista = new EstadoPDV("ESTADO_DADOS_CHEQUE_A_VISTA");
        CSIDebug.println("estado dados cheque credito a vista OK");
        EstadoPDV estadoDadosDinheiroAVista = new EstadoPDV("ESTADO_DADOS_DINHEIRO_A_VISTA");
        CSIDebug.println("estado dados dinheiro credito a vista OK");
        EstadoPDV estadoDadosFGComDadosAVista = new EstadoPDV("ESTADO_DADOS_FORMA_GEN_COM_DADOS_A_VISTA");
        CSIDebug.println("estado dados forma gen. com dados credito a vista OK");
        EstadoPDV estadoDadosFGSemDadosAVista = new EstadoPDV("ESTADO_DADOS_FORMA_GEN_SEM_DADOS_A_VISTA");
        CSIDebug.println("estado dados forma gen. sem dados credito a vista OK");
        EstadoPDV estadoFormasPgtoAVista = new EstadoPDV("ESTADO_FORMAS_PGTO_A_VISTA");
        CSIDebug.println("estado forma de pagamento a vosta OK");

        // ESTADO_FORMAS_PGTO and ESTADO_FIM_VENDA are built last but included early, between
        // product selection and customer data; the inclusion order below does not follow the
        // construction order.
        EstadoPDV estadoFormasPgto = new EstadoPDV("ESTADO_FORMAS_PGTO");
        EstadoPDV estadoFimVenda = new EstadoPDV("ESTADO_FIM_VENDA");

        // --------------------------------------------------------------------------
        // Estados operacionais do PDV.
        // --------------------------------------------------------------------------
        EstadoPDV estadoFechado = new EstadoPDV("FECHADO", MensagensPDV.getDescricao("PDV18"), "");

        // The variable is named estadoAberto, but the key given to the constructor is
        // FECHADO_PARCIAL.
        EstadoPDV estadoAberto = new EstadoPDV("FECHADO_PARCIAL", MensagensPDV.getDescricao("PDV17"), "");

        // Operational states take a description looked up once, at construction, through
        // MensagensPDV.getDescricao by message code. They also take a mask, which is the empty
        // string for states built without one.
        EstadoPDV estadoDisponivel = new EstadoPDV("DISPONIVEL", MensagensPDV.getDescricao("PDV16"), "");

        EstadoPDV estadoPausa = new EstadoPDV("PAUSA", MensagensPDV.getDescricao("PDV33"), "");

        // VENDA receives the authentication-dependent mascara. Each state built with mascara in
        // this method also gets setModoEdicaoTeclado(true), while states given a literal or empty
        // mask never do.
        EstadoPDV estadoVenda = new EstadoPDV("VENDA", MensagensPDV.getDescricao("PDV07"), mascara);
        estadoVenda.setModoEdicaoTeclado(true);

        // SUB01 is shared by SUBTOTAL, SUBTOTAL_PEDIDOS and SUBTOTAL_PEDIDOS_PRE_VENDA_ATIVA, so a
        // change to that message text shows in all three.
        EstadoPDV estadoSubTotal = new EstadoPDV("SUBTOTAL", MensagensPDV.getDescricao("SUB01"), "");

        // ENOP08 also serves both RECEB_PAGAMENTO_CONTA states further down.
        EstadoPDV estadoRecebimento = new EstadoPDV("RECEBIMENTO", MensagensPDV.getDescricao("ENOP08"), "");

        // ENOP66 is the description for all three consultation states: from available, from sale
        // and from active pre-sale.
        EstadoPDV estadoConsultaDeDisponivel = new EstadoPDV("CONSULTA_DISPONIVEL", MensagensPDV.getDescricao("ENOP66"), mascara);
        estadoConsultaDeDisponivel.setModoEdicaoTeclado(true);

        EstadoPDV estadoConsultaDaVenda = new EstadoPDV("CONSULTA_VENDA", MensagensPDV.getDescricao("ENOP66"), mascara);
        estadoConsultaDaVenda.setModoEdicaoTeclado(true);

        // RESGATE_PEDIDO uses a literal 'Z' mask equal to the non-"0"/"1" value of mascara. It
        // therefore does not change with tipoAutenticacao and gets no keyboard edit mode.
        EstadoPDV estadoResgatePedido = new EstadoPDV("RESGATE_PEDIDO", MensagensPDV.getDescricao("ENVRP16"), "ZZZZZZZZZZZZZZ");

        EstadoPDV estadoSubTotalPedidos = new EstadoPDV("SUBTOTAL_PEDIDOS", MensagensPDV.getDescricao("SUB01"), "");

        EstadoPDV estadoCancelamentoQualquerItem = new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM", MensagensPDV.getDescricao("PDV32"), mascara);
        estadoCancelamentoQualquerItem.setModoEdicaoTeclado(true);

        // --------------------------------------------------------------------------
        // *** Estados operacionais do PDV para pre-venda
        // --------------------------------------------------------------------------
        EstadoPDV estadoPreVendaAtiva = new EstadoPDV("PRE_VENDA_ATIVA", MensagensPDV.getDescricao("PDV07"), mascara);
        // The pre-sale states reuse the PDV07, ENOP66, SUB01 and PDV32 codes and the same mascara
        // as their ordinary counterparts, differing only in their keys.
        estadoPreVendaAtiva.setModoEdicaoTeclado(true);

        EstadoPDV estadoConsultaPreVendaAtiva = new EstadoPDV("CONSULTA_PRE_VENDA_ATIVA", MensagensPDV.getDescricao("ENOP66"), mascara);
        estadoConsultaPreVendaAtiva.setModoEdicaoTeclado(true);

        EstadoPDV estadoSubTotalPedidosPreVendaAtiva = new EstadoPDV("SUBTOTAL_PEDIDOS_PRE_VENDA_ATIVA",
                MensagensPDV.getDescricao("SUB01"), "");

        EstadoPDV estadoCancelamentoQualquerItemPreVendaAtiva = new EstadoPDV(
                "CANCELAMENTO_QUALQUER_ITEM_PRE_VENDA_ATIVA", MensagensPDV.getDescricao("PDV32"), mascara);
        estadoCancelamentoQualquerItemPreVendaAtiva.setModoEdicaoTeclado(true);

        // --------------------------------------------------------------------------
        // *** Estados operacionais do PDV para negociacao de contas
        // --------------------------------------------------------------------------
        EstadoPDV estadoPagamentoConta = new EstadoPDV("PAGAMENTO_CONTA", MensagensPDV.getDescricao("PDV202"),
                "ZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZ");

        // Like PAGAMENTO_CONTA just above, the account and televenda states take literal 'Z' masks
        // of their own lengths rather than mascara, so tipoAutenticacao does not affect them.
        EstadoPDV estadoPagamentoContaNegociada = new EstadoPDV("PAGAMENTO_CONTA_NEGOCIADA",
                MensagensPDV.getDescricao("PDV203"), "ZZZZZZZZZ");

        // TELEVENDA uses the same literal mask as RESGATE_PEDIDO.
        EstadoPDV estadoTelevenda = new EstadoPDV("TELEVENDA", MensagensPDV.getDescricao("PDV204"), 
                                                "ZZZZZZZZZZZZZZ");

        EstadoPDV estadoRecebPagamentoConta = new EstadoPDV("RECEB_PAGAMENTO_CONTA", MensagensPDV.getDescricao("ENOP08"), "");

        EstadoPDV estadoRecebPagamentoContaNegoc = new EstadoPDV("RECEB_PAGAMENTO_CONTA_NEGOCIADA",
                                                                 MensagensPDV.getDescricao("ENOP08"), "");

        // fim da criacao dos estados operacionais.
        // --------------------------------------------------------------------------

        cadEstados.inclui(estadoLoginVenda);
        // Together with the call just before it, this list passes each state constructed above to
        // inclui once, all inside the second transaction. A state that is built but left out of
        // this list is never stored.
        cadEstados.inclui(estadoLoginCancPedido);
        cadEstados.inclui(estadoLoginAprovaLibera);
        cadEstados.inclui(estadoLoginCargaBase);
        cadEstados.inclui(estadoLoginFechamento);
        cadEstados.inclui(estadoLoginPedido);
        CSIDebug.println("Vou incluir estado sel vend...");
        cadEstados.inclui(estadoSelecaoVendedorVenda);
        cadEstados.inclui(estadoSelecaoVendedorCancPedido);
        cadEstados.inclui(estadoSelecaoVendedorAprovaLibera);
        cadEstados.inclui(estadoSelecaoVendedorPedido);
        CSIDebug.println("Inclusao do estado sel vend...OK");
        cadEstados.inclui(estadoSelecaoPedido);
        CSIDebug.println("Inclusao do estado sel pedido OK");
        cadEstados.inclui(estadoVendaAPrazo);
        CSIDebug.println("Inclusao do estado venda a prazo...OK");
        cadEstados.inclui(estadoSelecaoVendaAPrazo);
        CSIDebug.println("Inclusao do estado selecao de venda a prazo...OK");
        cadEstados.inclui(estadoInformaCliente);
        CSIDebug.println("Inclusao do estado informa cliente OK");
        cadEstados.inclui(estadoSelecaoProduto);
        CSIDebug.println("Inclusao do estado selecao de produto OK");
        // ESTADO_FORMAS_PGTO, the a-prazo payment-forms state and ESTADO_FIM_VENDA are included
        // here, ahead of the per-form data states that were constructed before them.
        cadEstados.inclui(estadoFormasPgto);
        CSIDebug.println("Inclusao do estado formas de pgto OK");
        cadEstados.inclui(estadoFormasPgtoAPrazo);
        CSIDebug.println("Inclusao do estado formas de pgto a prazo OK");
        cadEstados.inclui(estadoFimVenda);
        CSIDebug.println("Inclusao do estado fim de venda OK");
        cadEstados.inclui(estadoDadosCliente);
        CSIDebug.println("Inclusao do estado dados cliente OK");
        cadEstados.inclui(estadoMeiosEntrega);
        CSIDebug.println("Inclusao do estado meios entrega OK");
        cadEstados.inclui(estadoCancelamentoPedido);
        CSIDebug.println("Inclusao do estado cancela pedido OK");
        cadEstados.inclui(estadoAprovaLibera);
        CSIDebug.println("Inclusao do estado aprova / libera OK");
        cadEstados.inclui(estadoProcFormas);
        CSIDebug.println("Inclusao do estado processamento de formas OK");
        cadEstados.inclui(estadoDadosBonus);
        CSIDebug.println("Inclusao do estado dados carta creditoOK");
        cadEstados.inclui(estadoDadosCartao);
        CSIDebug.println("Inclusao do estado dados cartao creditoOK");
        cadEstados.inclui(estadoDadosCheque);
        CSIDebug.println("Inclusao do estado dados cheque creditoOK");
        cadEstados.inclui(estadoDadosDinheiro);
        CSIDebug.println("Inclusao do estado dados dinheiro creditoOK");
        cadEstados.inclui(estadoDadosFGComDados);
        CSIDebug.println("Inclusao do estado dados forma gen. com dados creditoOK");
        cadEstados.inclui(estadoDadosFGSemDados);
        CSIDebug.println("Inclusao do estado dados forma gen. sem dados creditoOK");
        cadEstados.inclui(estadoProcFormasAPrazo);
        CSIDebug.println("Inclusao do estado processamento de formas a prazo OK");
        cadEstados.inclui(estadoDadosBonusAPrazo);
        CSIDebug.println("Inclusao do estado dados carta credito a prazo OK");
        cadEstados.inclui(estadoDadosCartaoAPrazo);
        CSIDebug.println("Inclusao do estado dados cartao credito a prazo OK");
        cadEstados.inclui(estadoDadosChequeAPrazo);
        CSIDebug.println("Inclusao do estado dados cheque credito a prazo OK");
        cadEstados.inclui(estadoDadosDinheiroAPrazo);
        CSIDebug.println("Inclusao do estado dados dinheiro credito a prazo OK");
        cadEstados.inclui(estadoDadosFGComDadosAPrazo);
        CSIDebug.println("Inclusao do estado dados forma gen. com dados credito a prazo OK");
        cadEstados.inclui(estadoDadosFGSemDadosAPrazo);
        CSIDebug.println("Inclusao do estado dados forma gen. sem dados credito a prazo OK");
        cadEstados.inclui(estadoProcFormasAPrazoEntrada);
        CSIDebug.println("Inclusao do estado processamento de formas a prazo Entrada OK");
        cadEstados.inclui(estadoDadosBonusAPrazoEntrada);
        CSIDebug.println("Inclusao do estado dados carta credito a prazo Entrada OK");
        cadEstados.inclui(estadoDadosCartaoAPrazoEntrada);
        CSIDebug.println("Inclusao do estado dados cartao credito a prazo Entrada OK");
        cadEstados.inclui(estadoDadosChequeAPrazoEntrada);
        CSIDebug.println("Inclusao do estado dados cheque credito a prazo Entrada OK");
        cadEstados.inclui(estadoDadosDinheiroAPrazoEntrada);
        CSIDebug.println("Inclusao do estado dados dinheiro credito a prazo Entrada OK");
        cadEstados.inclui(estadoDadosFGComDadosAPrazoEntrada);
        CSIDebug.println("Inclusao do estado dados forma gen. com dados credito a prazo Entrada OK");
        cadEstados.inclui(estadoDadosFGSemDadosAPrazoEntrada);
        CSIDebug.println("Inclusao do estado dados forma gen. sem dados credito a prazo Entrada OK");
        cadEstados.inclui(estadoDadosClienteAPrazo);
        CSIDebug.println("Inclusao estado dados cliente a prazo");
        cadEstados.inclui(estadoSelecaoMeiosEntregaAPrazo);
        CSIDebug.println("Inclusao estado selecao meio entrega a prazo");
        // The a-vista group begins with its payment-forms state, although
        // ESTADO_FORMAS_PGTO_A_VISTA was the last of that group to be constructed.
        cadEstados.inclui(estadoFormasPgtoAVista);
        CSIDebug.println("Inclusao do estado formas de pgto a vista OK");
        cadEstados.inclui(estadoProcFormasAVista);
        CSIDebug.println("Inclusao do estado processamento de formas a vista OK");
        cadEstados.inclui(estadoDadosBonusAVista);
        CSIDebug.println("Inclusao do estado dados carta credito a vista OK");
        cadEstados.inclui(estadoDadosCartaoAVista);
        CSIDebug.println("Inclusao do estado dados cartao credito a vista OK");
        cadEstados.inclui(estadoDadosChequeAVista);
        CSIDebug.println("Inclusao do estado dados cheque credito a vista OK");
        cadEstados.inclui(estadoDadosDinheiroAVista);
        CSIDebug.println("Inclusao do estado dados dinheiro credito a vista OK");
        cadEstados.inclui(estadoDadosFGComDadosAVista);
        CSIDebug.println("Inclusao do estado dados forma gen. com dados credito a vista OK");
        cadEstados.inclui(estadoDadosFGSemDadosAVista);
        CSIDebug.println("Inclusao do estado dados forma gen. sem dados credito a vista OK");

        // ----------------------------------------------------------------------------------------------
        // *** Adiciona os estados de PDV operacionais, fechado, aberto, disponivel e pausa
        // ----------------------------------------------------------------------------------------------
        cadEstados.inclui(estadoFechado);
        cadEstados.inclui(estadoAberto);
        cadEstados.inclui(estadoDisponivel);
        cadEstados.inclui(estadoPausa);
        cadEstados.inclui(estadoVenda);
        cadEstados.inclui(estadoSubTotal);
        cadEstados.inclui(estadoRecebimento);
        cadEstados.inclui(estadoConsultaDeDisponivel);
        cadEstados.inclui(estadoConsultaDaVenda);
        cadEstados.inclui(estadoResgatePedido);
        cadEstados.inclui(estadoSubTotalPedidos);
        cadEstados.inclui(estadoCancelamentoQualquerItem);

        // ----------------------------------------------------------------------------------------------
        // *** Adiciona os estados de PDV operacionais para pre-venda
        // ----------------------------------------------------------------------------------------------
        cadEstados.inclui(estadoPreVendaAtiva);
        // The four pre-sale states follow the twelve operational states, all still before the
        // single commit of this transaction.
        cadEstados.inclui(estadoConsultaPreVendaAtiva);
        cadEstados.inclui(estadoSubTotalPedidosPreVendaAtiva);
        cadEstados.inclui(estadoCancelamentoQualquerItemPreVendaAtiva);

        // ----------------------------------------------------------------------------------------------
        // *** Adiciona os estados de PDV operacionais, para negociacao de contas
        // ----------------------------------------------------------------------------------------------
        cadEstados.inclui(estadoPagamentoConta);
        // The five account-negotiation and televenda states close the list; none of the
        // second-transaction states is durable until the commit that follows.
        cadEstados.inclui(estadoPagamentoContaNegociada);
        cadEstados.inclui(estadoTelevenda);
        cadEstados.inclui(estadoRecebPagamentoConta);
        cadEstados.inclui(estadoRecebPagamentoContaNegoc);

        // --------------------------------------------------------------------------
        // *** FINALIZA O SEGUNDO COMMIT ***
        // --------------------------------------------------------------------------
        conCad.getCadastroBancoOperacoes().commitTransaction();
      } catch (ExcecaoEstadoInvalido f) {
        // An ExcecaoEstadoInvalido from either transaction is printed and replaced by an
        // ExcecaoErroCAD wrapping a new ExcecaoLocal. The caller therefore gets that fixed message
        // rather than the original exception.
        f.printStackTrace();
        throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na criacao dos estados do pdv"));
      }
    } catch (ExcecaoCADFatal e) {
      // Each of the four DAL exceptions is wrapped as it is in ExcecaoErroCAD, the checked type
      // the method declares, so callers handle a single failure type for them.
      throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADTransacaoEmAndamento e) {
      throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADOpcaoInvalida e) {
      throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
      throw new ExcecaoErroCAD(e);
    } catch (ExcecaoObjetoJaExistente e) {
      try {
        // Rolls back whichever transaction is open when ExcecaoObjetoJaExistente arrives. If that
        // happens in the second transaction, the already committed first transaction is not
        // undone.
        conCad.getCadastroBancoOperacoes().rollbackTransaction();
      } catch (Exception e2) {
      }
      // Any exception from the rollback itself is discarded above, so the caller receives the
      // original ExcecaoObjetoJaExistente. This lets it tell an existing object apart from the
      // ExcecaoErroCAD failures.
      throw e;
    }

    // Reached only when both commits succeed, since every catch above ends by throwing.
    CSIDebug.println("Instalei os Estados com sucesso !!!");
  }
}
