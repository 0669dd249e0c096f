/*
 * Holds the names of POS micro-operation classes as String constants, so flow code can refer to a
 * step through a constant instead of repeating its class name. Fields in an interface are
 * implicitly public, static and final, so nothing here holds state or runs; the strings matter
 * only where other code reads them. Any type that implements or extends this interface sees these
 * names together with those inherited from ConstantesMicroOperacoes. A field declared here with
 * the same name as an inherited one hides it when reached through this type.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

/**
 * String constants that name the POS micro-operations used in the PDV flows.
 */
public interface ConstantesMicroOperacoesPDV extends ConstantesMicroOperacoes {

    /**
     * Every value is the fully qualified name of a class in com.fensaro.oper.pos. The compiler does
     * not check string contents, so renaming or moving one of those classes needs the matching
     * string changed here by hand. These are compile-time constants, so referencing classes hold a
     * copy of the value. After changing a value, recompile every class that uses it, or it keeps
     * the old text.
     */
    public static final String BUSCA_LISTA_CASAMENTO_OFF = "com.fensaro.oper.pos.MicBuscaListaCasamentoOff";

    /**
     * Each value must match its class name exactly, case included, because Java class names are
     * case-sensitive: a string ending in MicExibeMenuTipoVendaOffLc would not name the class
     * MicExibeMenuTipoVendaOffLC.
     */
    public static final String MENU_TIPO_VENDA_OFF_LC = "com.fensaro.oper.pos.MicExibeMenuTipoVendaOffLC";

    /**
     * The constant abbreviates to LC while the class name spells out ListaCasamento, so a search
     * for the constant's wording will not find the class; search by the string value instead.
     */
    public static final String TELA_CONFIRMACAO_NOIVOS_LC = "com.fensaro.oper.pos.MicExibeTelaConfirmacaoNoivosListaCasamento";

    public static final String DEFINE_FLUXO_VENDA_OFF_LC = "com.fensaro.oper.pos.MicDefineFluxoVendaOffLC";

    /**
     * Whether the MIC_ prefix appears is a matter of the identifier only; every value in this
     * interface starts with com.fensaro.oper.pos.Mic whether or not the constant name does.
     */
    public static final String MIC_CANCELA_RESGATE_SAFE_LC = "com.fensaro.oper.pos.MicCancelaResgateSafeLC";

    /**
     * The class name carries Credito and uses Imp where the constant reads IMPRIME_CUPOM, so the
     * two wordings cannot be used to find one another.
     */
    public static final String IMPRIME_CUPOM_CANC_RESGATE_LC = "com.fensaro.oper.pos.MicImpCancResgateCreditoLC";

    public static final String SOLICITA_VALOR_CREDITO_OFF_LC = "com.fensaro.oper.pos.MicSolicitaValorCreditoOffLC";

    public static final String TELA_ITENS_VENDIDOS_LC = "com.fensaro.oper.pos.MicExibeTelaItensVendidosListaCasamento";

    public static final String VALIDA_UTILIZACAO_NOVO_CARTAO_PRESENTE = "com.fensaro.oper.pos.MicValidaUtilizacaoNovoCartaoPresente";

    public static final String CADASTRA_UTILIZACAO_NOVO_CARTAO_PRESENTE = "com.fensaro.oper.pos.MicCadastraUtilizacaoNovoCartaoPresente";

    public static final String IMPRIME_CUPOM_VENDA_CARTAO_PRESENTE_LC = "com.fensaro.oper.pos.MicImprimeCupomVendaCartaoPresenteLC";

    public static final String IMPRIME_CUPOM_CANC_NOVO_CARTAO_PRE_LC = "com.fensaro.oper.pos.MicImprimeCupomCancelamentoNovoCartaoPresenteLC";

    public static final String ATUALIZA_RESGATE_PEDIDO_LC = "com.fensaro.oper.pos.MicAtualizaResgatePedidoLC";

    /**
     * The value names MicLimpaDataResgatePedidoLC; the word Data is absent from the constant, so
     * search by value when tracing this step.
     */
    public static final String LIMPA_RESGATE_PEDIDO_LC = "com.fensaro.oper.pos.MicLimpaDataResgatePedidoLC";

    public static final String ATUALIZA_PEDIDO_TRANS_CANC_LC = "com.fensaro.oper.pos.MicAtualizaPedidoListaCasamentoTransCanc";

    public static final String MIC_LEITURA_OPERADOR_TRANSACAO = "com.fensaro.oper.pos.MicLeituraOperadorTransacao";

    public static final String EXIBE_PRODUTOS_DISPLAY_LC = "com.fensaro.oper.pos.MicExibeProdutoDisplayLC";

    public static final String VERIFICA_TIPO_OPERACAO_NOVO_CARTAO_PRESENTE = "com.fensaro.oper.pos.MicVerificaTipoOperacaoNovoCartaoPresente";

    public static final String CONFIGURA_DADOS_ECF = "com.fensaro.oper.pos.MicConfiguraDadosECF";

    public static final String TELA_CONFIRMA_CAMPANHA_NAO_UTILIZADA = "com.fensaro.oper.pos.MicExibeTelaCampanhaNaoUtilizada";

    public static final String VERIFICA_PRAZO_VENDA_GARANTIA_AVULSA = "com.fensaro.oper.pos.MicVerificaPrazoVendaGarantiaAvulsa";

    /**
     * The identifier spells CARTA0 with the digit zero, while the class name uses the letter O;
     * any reference must use the identifier exactly as written, or it will not compile.
     */
    public static final String DEFINE_FLUXO_SAIDA_VENDA_NOVO_CARTA0_PRESENTE = "com.fensaro.oper.pos.MicDefineFluxoSaidaVendaNovoCartaoPresente";

    public static final String VERIFICA_VALOR_MAX_CUPOM = "com.fensaro.oper.pos.MicVerificaValorMaxCupom";

    /**
     * This value and VOLTA_AUTORIZACAO_BANDEIRADO name two separate classes, so swapping the
     * constants in a flow routes to a different step without any compile error.
     */
    public static final String AUTORIZA_CARTAO_BANDEIRADO = "com.fensaro.oper.pos.MicAutorizacaoCartaoBandeirado";

    public static final String DEFINE_FLUXO_TROCA = "com.fensaro.oper.pos.MicDefineFluxoTroca";

    public static final String EXIBE_CLIENTE_PRODUTO_FINANCEIRO = "com.fensaro.oper.pos.MicExibeClienteProdutoFinanceiro";

    public static final String EXIBE_TELA_PRODUTO_FINANCEIRO = "com.fensaro.oper.pos.MicExibeTelaProdutosFinanceiros";

    public static final String VERIFICA_ESTORNO_PRODUTO_FINANCEIRO = "com.fensaro.oper.pos.MicVerificaEstornoProdutoFinanceiro";

    public static final String ATUALIZA_TOTAIS_VENDA_PRODUTO_FINANCEIRO = "com.fensaro.oper.pos.MicAtualizaTotaisVendaProdutoFinanceiro";

    public static final String VALIDA_INICIO_FLUXO_PENDENTE = "com.fensaro.oper.pos.MicValidaInicioFluxoPendente";

    public static final String IMPRIME_DESCONTO_FINAL_VENDA = "com.fensaro.oper.pos.MicImprimeDescontoFinalVenda";

    public static final String VOLTA_AUTORIZACAO_BANDEIRADO = "com.fensaro.oper.pos.MicVoltaAutorizacaoBandeirado";

    public static final String VERIFICA_PEDIDO_VENDA_LIQUIDACAO = "com.fensaro.oper.pos.MicVerificaPedidoVendaLiquidacao";

    public static final String RESGATA_TRANS_PENDENTE_LC = "com.fensaro.oper.pos.MicResgataTransPendenteLC";

    public static final String DEFINE_FLUXO_DEVOLUCAO = "com.fensaro.oper.pos.MicDefineFluxoDevolucao";

    /**
     * The constant shortens ABER and FECH, while the class name writes both words in full,
     * MicVerificaPrimeiraAberturaUltimoFechamento.
     */
    public static final String VERIFICA_PRIMEIRA_ABER_ULTIMO_FECH = "com.fensaro.oper.pos.MicVerificaPrimeiraAberturaUltimoFechamento";

    public static final String ENVIA_STATUS_PDV_PARA_SP = "com.fensaro.oper.pos.MicEnviaStatusPDVParaSP";

    public static final String VERIFICA_PAPEL_IMPRESSORA = "com.fensaro.oper.pos.MicVerificaPapelImpressora";

    /**
     * The PapaFila constants from here through PAG_OUTRO_PAPAFILA_RECEBIMENTO each name a distinct
     * class; they share only part of a word, and each must stay bound to its own value.
     */
    public static final String EXIBE_TELA_CANC_PEDIDOS_PAPA_FILA = "com.fensaro.oper.pos.MicExibeTelaCancelamentoPedidosPapaFila";

    public static final String SOLICITA_LOJA_PEDIDO = "com.fensaro.oper.pos.MicSolicitaLojaPedido";

    public static final String PREPARA_RESGATE_PEDIDOS_PAPA_FILA = "com.fensaro.oper.pos.MicPreparaResgatePedidosPapaFila";

    /**
     * This value and CONSULTA_PEDIDOS_PAPA_FILA_CMOS differ only in the verb at the start of the
     * class name, so check the full string when editing either of them.
     */
    public static final String RETIRA_PROX_PEDIDO_PAPA_FILA_CMOS = "com.fensaro.oper.pos.MicRetiraProximoPedidoPapaFilaCMOS";

    public static final String CONSULTA_PEDIDOS_PAPA_FILA_CMOS = "com.fensaro.oper.pos.MicConsultaPedidosPapaFilaCMOS";

    public static final String LIMPA_CAMPOS_CMOS = "com.fensaro.oper.pos.MicLimpaCamposCMOS";

    public static final String VERIFICA_PRODUTO_PEDIDO_PAPA_FILA = "com.fensaro.oper.pos.MicVerificaProdutoPedidoPapaFila";

    /**
     * This step is separate from EXCLUI_PEDIDO_PAPA_FILA_PAG_PENDENTE further down; the two values
     * differ only in their PagPendente suffix.
     */
    public static final String EXCLUI_PEDIDO_PAPA_FILA = "com.fensaro.oper.pos.MicExcluiPedidoPapaFila";

    public static final String PAG_OUTRO_PAPAFILA_RECEBIMENTO = "com.fensaro.oper.pos.MicPagOutroPapaFilaRecebimento";

    public static final String CRIA_EVENTO_SEGURO_PAGTO_CREDIARIO = "com.fensaro.oper.pos.MicCriaEventoSeguroPagtoCrediario";

    public static final String ATUALIZA_TOTAIS_RESGATA_CANCELA = "com.fensaro.oper.pos.MicAtualizaTotaisResgataCancela";

    /**
     * MicVerificaGarantiaProdutoFinanceiroAvulso and the class behind
     * VALIDA_OP_GARANTIA_PFIN_AVULSO are separate classes, even though the constants' wording is
     * close.
     */
    public static final String MIC_VERIFICA_GARANTIA_PRODUTOFINANCEIRO_AVULSO = "com.fensaro.oper.pos.MicVerificaGarantiaProdutoFinanceiroAvulso";

    public static final String MIC_VERIFICA_TIPO_LC = "com.fensaro.oper.pos.MicVerificaTipoLC";

    public static final String MIC_RATEIO_DESCONTO_LC = "com.fensaro.oper.pos.MicRateioDescontoLC";

    /**
     * The constant ends in LC, but the class name spells out PedidoListaCasamento and uses the
     * plural Eventos.
     */
    public static final String MIC_CRIA_EVENTOS_LC = "com.fensaro.oper.pos.MicCriaEventosPedidoListaCasamento";

    public static final String PREPARA_CONSULTA_LIBERACAO_VENDA_LC = "com.fensaro.oper.pos.MicPreparaConsLiberacaoVendaLC";

    public static final String CONVERTE_RECEBIMENTOS_LC = "com.fensaro.oper.pos.MicConverteRecebimentosLC";

    public static final String VERIFICA_LISTA_CASAMENTO = "com.fensaro.oper.pos.MicVerificaListaCasamento";

    public static final String LIMPA_RECEBIMENTO_LC = "com.fensaro.oper.pos.MicLimpaRecebimentoLC";

    public static final String CONSULTA_CAMPANHAS_PUBLICAS = "com.fensaro.oper.pos.MicConsultaCampanhasPublicas";

    public static final String VERIFICA_ID_CLIENTE_AUTORIZACAO_EXTERNA = "com.fensaro.oper.pos.MicVerificaIdClienteAutorizacaoExterna";

    public static final String EXIBE_CAMPANHAS_POPUP = "com.fensaro.oper.pos.MicExibeCampanhasPopUp";

    /**
     * TEMPORIZADOR_SAFE and TEMPORIZADOR_VALE_TROCA name two different timer classes, so a flow
     * must pick the one whose string matches the class it needs.
     */
    public static final String TEMPORIZADOR_SAFE = "com.fensaro.oper.pos.MicTemporizadorSafe";

    public static final String EXIBE_TELA_CASA_MOBILIADA = "com.fensaro.oper.pos.MicExibeTelaCasaMobiliada";

    public static final String VALIDA_OP_GARANTIA_PFIN_AVULSO = "com.fensaro.oper.pos.MicValidaOpGarantiaProdutoFinanceiroAvulso";

    public static final String CRIA_EVENTO_REPETE = "com.fensaro.oper.pos.MicCriaEventoRepete";

    public static final String CRIA_EVENTO_VOLTA_PFIN_AVULSO = "com.fensaro.oper.pos.MicCriaEventoVoltaPFinAvulso";

    public static final String DEFINE_FLUXO_VOLTA_PFIN_AVULSO = "com.fensaro.oper.pos.MicDefineFluxoVoltaPFinAvulso";

    public static final String UTILIZA_CLIENTE_CREDIARIO_PARA_PFIN = "com.fensaro.oper.pos.MicUtilizaClienteCrediarioParaPFIN";

    public static final String VERIFICA_CAMPANHAS_PRIVADAS_E_PUBLICAS = "com.fensaro.oper.pos.MicVerificaCampanhasPrivadasEPublicas";

    public static final String VERIFICA_ESTADO_VENDA = "com.fensaro.oper.pos.MicVerificaEstadoVenda";

    /**
     * This constant and the next name two different classes whose names differ only in the verb,
     * Envia versus Cria, followed by Mensagem versus Evento.
     */
    public static final String ENVIA_MENSAGEM_CANCELAMENTO_SENSIBILIZACAO_TROCA = "com.fensaro.oper.pos.MicEnviaMensagemCancelamentoSensibilizacaoTroca";
    public static final String CRIA_EVENTO_CANCELAMENTO_SENSIBILIZACAO_TROCA = "com.fensaro.oper.pos.MicCriaEventoCancelamentoSensibilizacaoTroca";

    public static final String DISTRIBUI_CAMPANHA_COMPRE_GANHE_BRINDE = "com.fensaro.oper.pos.MicDistribuiCampanhaCompreGanheBrinde";

    public static final String VALIDA_PEDIDO_BANDEIRADO = "com.fensaro.oper.pos.MicValidaPedidoBandeirado";

    public static final String VALIDA_PRODUTOS_IMEI_PEDIDO = "com.fensaro.oper.pos.MicValidaProdutosIMEIPedido";

    public static final String VALIDA_CLIENTE_BAND_PEDIDO = "com.fensaro.oper.pos.MicValidaClienteBandPedido";

    public static final String VALIDA_PROCESSAMENTO_LOTE = "com.fensaro.oper.pos.MicValidaProcessamentoLote";

    public static final String DEFINE_VOLTA_SEGURO_PROTECAO = "com.fensaro.oper.pos.MicDefineVoltaSeguroProtecao";

    public static final String DESCONTO_PRODUTO_MULTIPLICADO = "com.fensaro.oper.pos.MicDescontoProdutoMultiplicado";

    /**
     * The constant reads CONFIRMA where the class name reads Confirmacao, and
     * DEFINE_FLUXO_SEGURO_PROTECAO_MAIS names MicDefineFluxoProtecaoMais without the word Seguro.
     */
    public static final String CONFIRMA_PROTECAO_MAIS = "com.fensaro.oper.pos.MicConfirmacaoProtecaoMais";

    public static final String DEFINE_FLUXO_SEGURO_PROTECAO_MAIS = "com.fensaro.oper.pos.MicDefineFluxoProtecaoMais";

    public static final String VERIFICA_SEGURO_PROTECAO_MAIS = "com.fensaro.oper.pos.MicVerificaSeguroProtecaoMais";

    public static final String INICIA_VENDA_SEGURO_PROTECAO_MAIS = "com.fensaro.oper.pos.MicIniciaVendaSeguroProtecaoMais";

    public static final String VENDE_SEGURO_PROTECAO_MAIS = "com.fensaro.oper.pos.MicVendeSeguroProtecaoMais";

    public static final String IMP_VENDA_SEGURO_PROTECAO_MAIS = "com.fensaro.oper.pos.MicImpVendaSeguroProtecaoMais";

    public static final String PROCESSA_USO_CAMP_COMPRE_GANHE_VALE_DESCT = "com.fensaro.oper.pos.MicProcessaUsoCampanhaCompreGanheValeDescto";

    /**
     * This value is the one with PagPendente appended, while EXCLUI_PEDIDO_PAPA_FILA names the
     * class without it.
     */
    public static final String EXCLUI_PEDIDO_PAPA_FILA_PAG_PENDENTE = "com.fensaro.oper.pos.MicExcluiPedidoPapaFilaPagPendente";

    public static final String IMP_COMPROVANTE_COMPRA_PROTEGIDA = "com.fensaro.oper.pos.MicImpComprovanteCompraProtegida";

    public static final String DEFINE_FLUXO_PAGTO_CREDIARIO_REDUC_PAPEL = "com.fensaro.oper.pos.MicDefineFluxoPgtoCrediarioReducPapel";

    public static final String VERIFICA_PRODUTO_CANC_PEDIDO = "com.fensaro.oper.pos.MicVerificaProdutoCancelamentoPedido";

    public static final String DEFINE_FLUXO_PEDIDO = "com.fensaro.oper.pos.MicDefineFluxoPedido";

    public static final String LIMPA_CAMPOS_CANC_PEDIDO = "com.fensaro.oper.pos.MicLimpaCamposCancPedido";

    public static final String VALIDA_QTD_TROCAS_PENDENTES = "com.fensaro.oper.pos.MicValidaQuantidadeTrocasPendentes";

    public static final String VERIFICA_TRANS_CANC_ANULA_DEV_TROCA = "com.fensaro.oper.pos.MicVerificaTransCancAnulaDevTroca";

    public static final String CONSULTA_TRANSACAO_TROCA = "com.fensaro.oper.pos.MicConsultaTransacaoTroca";

    public static final String MIC_IMPRIME_TEF_REDUZIDO_PEDIDO = "com.fensaro.oper.pos.MicImprimeTefReduzidoPedido";

    public static final String MIC_VERIFICA_VALOR_PAGTO_GAR_AVULSA_OFF = "com.fensaro.oper.pos.MicVerificaValorPagamentoGarantiaAvulsaOff";

    public static final String MIC_VERIFICA_LC_FASE2 = "com.fensaro.oper.pos.MicVerificaLcFase2";

    /**
     * The constant says VALIDA_OPERACAO while the class is MicVerificaDevolucao; it is distinct
     * from DEFINE_FLUXO_DEVOLUCAO and VALIDA_FLUXO_DEVOLUCAO, which name other classes.
     */
    public static final String VALIDA_OPERACAO_DEVOLUCAO = "com.fensaro.oper.pos.MicVerificaDevolucao";

    public static final String VALIDA_DEVOLUCAO_COM_CUPOM = "com.fensaro.oper.pos.MicValidaDevolucaoComCupom";

    public static final String VALIDA_PRAZO_DEVOLUCAO = "com.fensaro.oper.pos.MicValidaPrazoDevolucao";

    public static final String VALIDA_CLIENTE_CNPJ_ATD = "com.fensaro.oper.pos.MicValidaClienteCnpjAtd";

    /**
     * The constant ends in ECF while the class name ends in NFCe, so search by the string value to
     * find this class.
     */
    public static final String DEFINE_FLUXO_GERA_DANFE_ECF = "com.fensaro.oper.pos.MicDefineFluxoGeraDANFENFCe";

    /**
     * The class name speaks of Contingencia and ImpFiscal rather than PAG_REGISTRADO, so the
     * identifier gives no reliable hint of the class it points to.
     */
    public static final String REALIZA_PAG_REGISTRADO_PAF_ECF = "com.fensaro.oper.pos.MicRealizaContingenciaOperImpFiscalPAFECF";

    public static final String VERIFICA_SEGURO_PORTATEIS = "com.fensaro.oper.pos.MicVerificaSeguroPortateis";

    public static final String EXIBE_SEGURO_PORTATEIS = "com.fensaro.oper.pos.MicExibeSeguroPortateis";

    public static final String VALIDA_SEGURO_PORTATEIS = "com.fensaro.oper.pos.MicValidaSeguroPortateis";

    /**
     * INICIO_SEGURO_PORTATEIS points to the class whose name ends in Avulso, which no other
     * SeguroPortateis value here has.
     */
    public static final String INICIO_SEGURO_PORTATEIS = "com.fensaro.oper.pos.MicInicioSeguroPortateisAvulso";

    public static final String BUSCA_TRANSACAO_SEGURO_PORTATEIS = "com.fensaro.oper.pos.MicBuscaTransacaoSeguroPortateis";

    public static final String DEFINE_REIMPRESSAO_PINCODE_VALE_TROCA = "com.fensaro.oper.pos.MicDefineReimpressaoPincodeValeTroca";

    public static final String REIMPRESSAO_PINCODE = "com.fensaro.oper.pos.MicReimpressaoPincode";

    /**
     * Case differs between related values: DEFINE_FLUXO_VENDA_PFIN names MicDefineFluxoVendaPfin,
     * while CRIA_EVENTO_PFIN_AVULSO names MicCriaEventoPFINAvulso; each string must keep the exact
     * case of its class.
     */
    public static final String MIC_VAL_PRODUTO_PEDIDO_PIS_COFINS = "com.fensaro.oper.pos.MicValidaProdutoPedidoPisCofins";

    public static final String DEFINE_FLUXO_VENDA_PFIN = "com.fensaro.oper.pos.MicDefineFluxoVendaPfin";

    public static final String IMPRESSAO_CUPOM_TROCA_PRESENTE = "com.fensaro.oper.pos.MicImpressaoCupomTrocaPresente";

    public static final String ENVIA_CODIGO_IMEI_WS = "com.fensaro.oper.pos.MicEnviaCodigoIMEIWS";

    public static final String CALCULA_IMPOSTO_WEBSERVICE = "com.fensaro.oper.pos.MicCalculaImpostoWebService";

    public static final String INCLUI_ITEM_SERVICO_TRANSACAO = "com.fensaro.oper.pos.MicIncluiItemServico";

    /**
     * The identifier is spelled DIPONIVEL, while the class name reads Disponivel, so references
     * must use the identifier as written.
     */
    public static final String CRIA_EVENTO_VOLTA_DIPONIVEL = "com.fensaro.oper.pos.MicCriaEventoVoltaDisponivel";

    public static final String REMOVE_PENDENTE_DISPONIVEL = "com.fensaro.oper.pos.MicRemovePendenteDisponivel";

    public static final String ENVIA_DESFAZIMENTO_CANC_PGTO_CREDIARIO = "com.fensaro.oper.pos.MicEnviaMensagemDesfazimentoCancPgtoCrediario";

    /**
     * The class name adds Avulso and Pag to the constant's wording, becoming
     * MicDefineFluxoSeguroAvulsoOuPagCCB.
     */
    public static final String DEFINE_FLUXO_SEGURO_OU_CCB = "com.fensaro.oper.pos.MicDefineFluxoSeguroAvulsoOuPagCCB";

    public static final String SOLICITA_CUPOM_NFCE_OU_NFE = "com.fensaro.oper.pos.MicSolicitaCupomNFCEouNFe";

    public static final String LEITURA_DADOS_RESGATE_NFE = "com.fensaro.oper.pos.MicLeituraDadosResgateNFe";

    public static final String EXIBE_TELA_ITENS_NFE = "com.fensaro.oper.pos.MicExibeTelaItensNFe";

    public static final String VALIDA_ITENS_NFE = "com.fensaro.oper.pos.MicValidaItensNFe";

    public static final String VALIDA_FLUXO_DEVOLUCAO = "com.fensaro.oper.pos.MicValidaFluxoDevolucao";

    public static final String EXIBE_RETIRA_DINHEIRO = "com.fensaro.oper.pos.MicExibeRetiradaDinheiro";

    /**
     * The constant speaks of VOLTA_CPF, while the class is MicDivideFluxoValeTrocaCinco; nothing
     * in the identifier points to that class, so look it up by value.
     */
    public static final String DIVIDE_FLUXO_VOLTA_CPF = "com.fensaro.oper.pos.MicDivideFluxoValeTrocaCinco";

    public static final String DEFINE_REIMPRESSAO_PINCODE_CUPOM_TROCA_PRESENTE = "com.fensaro.oper.pos.MicDefineReimpressaoPincodeCupomTrocaPresente";

    public static final String BUSCA_TRANSACAO_CUPOM_TROCA_PRESENTE = "com.fensaro.oper.pos.MicBuscaTransacaoCupomTrocaPresente";

    /**
     * The words come in a different order in the class name, MicWebServiceConsultaCPF, than in the
     * constant.
     */
    public static final String CONSULTA_WS_CPF = "com.fensaro.oper.pos.MicWebServiceConsultaCPF";

    /**
     * This value and the one below both concern IMEI through a web service but name separate
     * classes, one for Efetivacao and one for AtualizaStatus; the TrocaDevolucaoOff variant
     * further down is a third class.
     */
    public static final String ENVIA_EFETIVACAO_VENDA_IMEI_WS = "com.fensaro.oper.pos.MicEnviaEfetivacaoIMEIWebService";

    public static final String ENVIA_ATUALIZA_STATUS_IMEI_WS = "com.fensaro.oper.pos.MicAtualizaStatusIMEIWebService";

    public static final String SOLICITA_IMEI_CUPOM_ANULACAO_PENDENTE = "com.fensaro.oper.pos.MicSolicitaIMEICupomAnulacaoPendente";

    /**
     * The identifier has two underscores between CNPJ and DATA, so references must repeat them
     * exactly.
     */
    public static final String SOLICITA_CPF_CNPJ__DATA_NASCIMENTO_TROCA = "com.fensaro.oper.pos.MicSolicitaCpfCnpjDataNascimentoValeTroca";

    /**
     * Micro-Operação responsavel pela atualização de IMEIs em Trocas e Devoluções para o Status Off
     */
    public static final String ENVIA_ATUALIZA_STATUS_IMEI_WS_TROCA_DEV_OFF = "com.fensaro.oper.pos.MicAtualizaStatusIMEIWebServiceTrocaDevolucaoOff";

    /**
     * Mic responsavel por criar evento para emissao do vale troca automatico
     */
    public static final String CRIA_EVENTO_EMISSAO_VALE_TROCA_AUTO = "com.fensaro.oper.pos.MicCriaEventoEmissaoValeTrocaAuto";

    /**
     * Fluxo da operação Vale Troca Automatico
     */
    public static final String DEFINE_FLUXO_VALE_TROCA_AUTO = "com.fensaro.oper.pos.MicDefineFluxoValeTrocaAuto";

    /**
     * Verifica a ativação do Vale Troca Automatico
     */
    public static final String DEFINE_VERIFICA_ATIVACAO_VALE_TROCA_AUTO = "com.fensaro.oper.pos.MicVerificarAtivacaoValeTrocaAuto";

    /**
     * Micro que Consulta o Status do SAT
     */
    public static final String CONSULTA_STATUS_SAT = "com.fensaro.oper.pos.MicConsultaStatusSAT";

    /**
     * Micro Temporizador vale troca
     */
    public static final String TEMPORIZADOR_VALE_TROCA = "com.fensaro.oper.pos.MicTemporizadorValeTroca";

    public static final String CRIA_EVENTO_DESCONTO_ANTES = "com.fensaro.oper.pos.MicCriaEventoDescontoAntes";

    public static final String CRIA_EVENTO_PFIN_AVULSO = "com.fensaro.oper.pos.MicCriaEventoPFINAvulso";

    public static final String DIVIDE_FLUXO_PFIN_SEGURO = "com.fensaro.oper.pos.MicDivideFluxoPFINOuSeguro";

    /**
     * Writing final before static here means the same as the usual order, and interface fields get
     * public, static and final whether or not they are written.
     */
    public final static String EXIBE_OPCOES_PFIN = "com.fensaro.oper.pos.MicExibeOpcoesProdutosFinanceiros";

    public final static String GERA_ARQUIVOS_BLOCO_X = "com.fensaro.oper.pos.MicGeraArquivosBlocoX";

    /**
     * The class name, MicAtualizaDadosRequisicaoExternaTransacao, shares no words with the
     * constant's NUM_CRE_TRANS_VENDA_PEDIDO, so find usages by the constant and the class by the
     * string.
     */
    public static final String ATUALIZA_NUM_CRE_TRANS_VENDA_PEDIDO = "com.fensaro.oper.pos.MicAtualizaDadosRequisicaoExternaTransacao";
}
