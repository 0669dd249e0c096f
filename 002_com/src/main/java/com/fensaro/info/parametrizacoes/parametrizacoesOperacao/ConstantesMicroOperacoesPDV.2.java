/*
 * Each constant pairs a point-of-sale step with the text of the class that carries it out, so
 * other code can name a step without linking to that class at compile time. There are no methods
 * and no mutable state. The members are independent string constants: none refers to another, and
 * their order has no effect. The interface sits in a different package from the classes it names
 * and uses none of them as a type. A type that implements the interface reaches every field by its
 * simple name, while other code qualifies it with the interface name.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

/**
 * Holds the class names of the point-of-sale micro-operations, one string per step. Each value has
 * the form of a fully qualified class name under com.fensaro.oper.pos. The compiler never checks that
 * such a class exists, so moving or renaming a class leaves its string stale with no build error.
 * Every field is implicitly public static final, and its value is a compile-time constant that
 * Java copies into the classes that read it. Changing a value therefore needs those classes
 * recompiled too. The constants of ConstantesMicroOperacoes are inherited here. A field here with
 * the same name as one of them would hide it for code that reaches it through this interface.
 */
public interface ConstantesMicroOperacoesPDV extends ConstantesMicroOperacoes {
    /**
     * This first block is not sorted by name (ESCOLHE, then CRIA, then DEFINE). Before adding a
     * step, search this whole interface and ConstantesMicroOperacoes for the field name and for
     * the class text; scanning nearby lines is not enough.
     */
    public final static String ESCOLHE_IMPRIME_CONSULTA_NOVO_CARTAO_PRESENTE = "com.fensaro.oper.pos.MicEscolheImprimeConsultaNovoCartaoPresente";
    /**
     * The field name and the class text are not spelled alike: CRIA_TRANS_CONS_PRESENTE holds
     * MicCriaTransConsultaCartaoPresente. A search for the class name finds this value but not its
     * callers, which are found only by searching for the field name.
     */
    public final static String CRIA_TRANS_CONS_PRESENTE = "com.fensaro.oper.pos.MicCriaTransConsultaCartaoPresente";
    public final static String DEFINE_FLUXO_CANC_CARTAO_PRE = "com.fensaro.oper.pos.MicDefineFluxoCancCartaoPre";
    public final static String DEFINE_FLUXO_SUPRI_CARTAO_PRE = "com.fensaro.oper.pos.MicDefineFluxoSupriCartaoPre";
    public final static String EXIBE_CARTOES_PRESENTE = "com.fensaro.oper.pos.MicExibeCartoesPresente";
    /**
     * The field says CARTOES while the class text says CartaoPresente. The value has to follow the
     * class's real name, not the field's wording, or the string stops naming that class.
     */
    public final static String INICIO_CONSULTA_CARTOES_PRESENTE = "com.fensaro.oper.pos.MicInicioConsultaCartaoPresente";
    public final static String ENVIA_CONSULTA_NOVO_CARTAO_PRESENTE = "com.fensaro.oper.pos.MicEnviaConsultaNovoCartaoPresente";
    /**
     * Each value is a string literal, and Java interns equal literals. If a new field were given
     * the same text as an existing one, the two would be the same String object, and neither
     * equals nor == could tell the two steps apart.
     */
    public final static String CRIA_EVENTO_ENTRA = "com.fensaro.oper.pos.MicCriaEventoEntra";
    public final static String CRIA_EVENTO_TRANSICAO_TROCA = "com.fensaro.oper.pos.MicCriaEventoTransicaoTroca";
    public final static String VALIDA_OPERADOR_TROCA = "com.fensaro.oper.pos.MicValidaOperadorTroca";
    /**
     * The text after the last dot must match the class's simple name exactly, including case. For
     * example, MicTransacaoTroca and MicTransacaotroca would be two different class names, and the
     * compiler checks neither.
     */
    public final static String TRANSACAO_TROCA = "com.fensaro.oper.pos.MicTransacaoTroca";
    public final static String LEITURA_CARTAO_PRESENTE = "com.fensaro.oper.pos.MicLeituraCartaoPresente";
    public final static String LEITURA_NOVO_CARTAO_PRESENTE = "com.fensaro.oper.pos.MicLeituraNovoCartaoPresente";
    public final static String INICIO_PAGAMENTO_CARTAO_PRESENTE = "com.fensaro.oper.pos.MicInicioPagamentoCartaoPresente";
    public final static String INICIO_PAGAMENTO_NOVO_CARTAO_PRESENTE = "com.fensaro.oper.pos.MicInicioPagamentoNovoCartaoPresente";
    /**
     * These values are compile-time constants. They can therefore serve as case labels in a switch
     * on String and as annotation element values, where a String computed at run time is rejected
     * by the compiler.
     */
    public final static String LIMPA_CAMPOS_CONVENIO = "com.fensaro.oper.pos.MicLimpaCamposConvenio";
    public final static String VERIFICA_DESCONTO_CREDIARIO = "com.fensaro.oper.pos.MicVerificaDescontoCrediario";
    public final static String DEFINE_FLUXO_VOLTA_ESTORNO_VENDA = "com.fensaro.oper.pos.MicDefineFluxoVoltaEstornoVenda";
    public final static String DEFINE_FLUXO_PAUSA = "com.fensaro.oper.pos.MicDefineFluxoPausa";
    public final static String CRIA_TRANS_ESTORNO_VENDA_SAIDA_CD = "com.fensaro.oper.pos.MicCriaTransEstornoVendaSaidaCD";
    public final static String SOLICITA_CONFIRMACAO_CANCELAMENTO = "com.fensaro.oper.pos.MicSolicitaConfirmacaoCancelamento";
    public final static String DEFINE_FLUXO_VOLTA_RECEBIMENTO = "com.fensaro.oper.pos.MicDefineFluxoVoltaRecebimento";
    public final static String DEFINE_FLUXO_CONVENIO = "com.fensaro.oper.pos.MicDefineFluxoConvenio";
    public final static String VERIFICA_CANCELAMENTO_TEF_TROCA = "com.fensaro.oper.pos.MicVerificaCancelamentoTefTroca";
    public final static String CONFIRMACAO_RESGATE_PEDIDO = "com.fensaro.oper.pos.MicConfirmacaoResgatePedido";    
    public final static String ENVIA_TRANS_VENDA_CREDITO_LC = "com.fensaro.oper.pos.MicEnviaTransVendaCreditoLC";    
    public final static String DEFINE_TIPO_CHEQUE = "com.fensaro.oper.pos.MicDefineTipoCheque";    
    public final static String REIMPRIME_CARNET = "com.fensaro.oper.pos.MicReimprimeCarnet";
    public final static String IMPRIME_CUPOM_ESTORNO_VENDA = "com.fensaro.oper.pos.MicImprimeCupomEstornoVenda";
    public final static String VERIFICA_NECESSIDADE_ESTORNO_TEF = "com.fensaro.oper.pos.MicVerificaNecessidadeEstornoTEF";
    /**
     * Callers are linked to this field by its name as spelled here. Renaming it means changing
     * every reference that uses it. The value can change on its own without touching those
     * references.
     */
    public final static String DEFINE_VOLTA_ESTONO = "com.fensaro.oper.pos.MicDefineVoltaEstorno";
    public final static String SOLICITA_DADOS_ESTORNO_VENDA_CD = "com.fensaro.oper.pos.MicSolicitaDadosEstornoVendaCD";
    public final static String ESTORNA_VENDA = "com.fensaro.oper.pos.MicEstornaVenda";
    public final static String DEFINE_FLUXO_ESTORNO = "com.fensaro.oper.pos.MicDefineFluxoEstorno";
    public final static String ENTRADA_ESTORNO_VENDA_CD = "com.fensaro.oper.pos.MicEntradaEstornoVendaCD";
    public final static String TRATA_RECEBIMENTO_CARTA_CREDITO = "com.fensaro.oper.pos.MicTrataRecebimentoCartaCredito";
    public final static String VALIDA_TROCA = "com.fensaro.oper.pos.MicValidaTroca";
    public final static String DEFINE_FLUXO_TROCA_CANC_TEF = "com.fensaro.oper.pos.MicDefineFluxoTrocaCancTEF";
    public final static String IMP_COMPROVANTE_TROCA = "com.fensaro.oper.pos.MicImpComprovanteTroca";    
    public final static String DEFINE_FLUXO_TROCA_RECEBTO = "com.fensaro.oper.pos.MicDefineFluxoTrocaRecebto";
    public final static String RECUPERA_TRANSACOES = "com.fensaro.oper.pos.MicRecuperaTransacoes";
    public final static String TROCA_FORMA_RECEBTO = "com.fensaro.oper.pos.MicTrocaFormaRecebto";
    public final static String DEFINE_LOOP_RECEBIMENTO = "com.fensaro.oper.pos.MicDefineLoopRecebimento";
    public final static String IMPRIME_OUTRAS_VIAS_COMPROVANTE_PAGAMENTO = "com.fensaro.oper.pos.MicImprimeOutrasViasComprovantePagamento";
    public final static String DEFINE_FLUXO_IMPRESSAO_CUPOM_ENTREGA = "com.fensaro.oper.pos.MicDefineFluxoImpressaoCupomEntrega";
    /**
     * This field's name is a prefix of IMPRIME_OUTRAS_VIAS_COMPROVANTE_PAGAMENTO two lines above.
     * A plain text search for it also matches that field, so a rename needs a whole-word search to
     * avoid touching the wrong constant.
     */
    public final static String IMPRIME_OUTRAS_VIAS_COMPROVANTE = "com.fensaro.oper.pos.MicImprimeOutrasViasComprovante";
    public final static String DEFINE_FLUXO_RECEBIMENTO_CREDIARIO = "com.fensaro.oper.pos.MicDefineFluxoRecebimentoCrediario";
    /**
     * From here some fields are written public static final instead of public final static. In an
     * interface both forms state modifiers that apply anyway, so the difference has no effect.
     */
    public static final String CAPTURA_DADOS_CLIENTE = "com.fensaro.oper.pos.MicCapturaDadosCliente";
    public static final String SOLICITA_COD_AGRUPAMENTO = "com.fensaro.oper.pos.MicSolicitaCodAgrupamento";
    public static final String CONSULTA_INFORMACAO_GEMCO = "com.fensaro.oper.pos.MicConsultaInformacaoGEMCO";
    public static final String IMP_COMPROVANTE_CANCELAMENTO_REL_GERENCIAL = "com.fensaro.oper.pos.MicImpComprovanteCancelamentoRelGerencial";
    public static final String DEFINE_FLUXO_IMPRESSAO_CANCELAMENTO = "com.fensaro.oper.pos.MicDefineFluxoImpressaoCancelamento";
    /**
     * The constants from here on come in runs sorted by name, but the order breaks in places:
     * ANALISA_VAL_MAX_PLANO follows AUTORIZACAO_ACATAMENTO. Position therefore cannot show whether
     * a name already exists.
     */
    public final static String ABERTURA_CUPOM = "com.fensaro.oper.pos.MicAberturaCupom";
    public final static String ABRE_GAVETA = "com.fensaro.oper.pos.MicAbreGaveta";
    public final static String AGENDA_CARGA_BASE = "com.fensaro.oper.pos.MicAgendaCargaBase";
    public final static String AGENDA_UPLOAD_BASE = "com.fensaro.oper.pos.MicAgendaUploadBase";
    public final static String AJUSTA_CONTADORES = "com.fensaro.oper.pos.MicAjustaContadores";
    public final static String ARECEBER_MENOS_PEDIDO = "com.fensaro.oper.pos.MicAreceberMenosPedido";
    public final static String AUTORIZACAO_ACATAMENTO = "com.fensaro.oper.pos.MicAutorizacaoAcatamento";
    /**
     * The field name cannot be turned into the class text by any mechanical rule.
     * ANALISA_VAL_MAX_PLANO holds MicAnalisaValorMaximoPlano, and ATUALIZACAO_DATA_MOV below holds
     * MicAtualizaDataMovimentacao, with a different verb form. Copy the value from the class
     * itself.
     */
    public final static String ANALISA_VAL_MAX_PLANO = "com.fensaro.oper.pos.MicAnalisaValorMaximoPlano";
    public final static String ATUALIZACAO_TOT_REC = "com.fensaro.oper.pos.MicAtualizacaoTotaisRecebidos";
    public final static String ATUALIZACAO_DATA_MOV = "com.fensaro.oper.pos.MicAtualizaDataMovimentacao";
    public final static String ATUALIZA_LISTA_CHE_CMOS = "com.fensaro.oper.pos.MicAtualizaListaChequesCmos";
    public final static String ATUALIZA_RECEBIMENTOS = "com.fensaro.oper.pos.MicAtualizaRecebimentos";
    public final static String ATUALIZA_RECEBIMENTOS_LOG = "com.fensaro.oper.pos.MicAtualizaRecebimentosLog";
    public final static String ATUALIZA_TROCO_LOG = "com.fensaro.oper.pos.MicAtualizaTrocoLog";
    public final static String AUTENTICACAO_CHEQUES = "com.fensaro.oper.pos.MicAutenticacaoCheques";
    public final static String SOLICITA_TIPO_REIMPRESSAO = "com.fensaro.oper.pos.MicSolicitaTipoReimpressao";
    public final static String AUTORIZACAO = "com.fensaro.oper.pos.MicAutorizacao";
    public final static String CRIA_EVENTO_PAGAMENTO_CORRESPONDENTE = "com.fensaro.oper.pos.MicCriaEventoPagamentoCorrespondente";
    public final static String CRIA_EVENTO_SEGURO_PORTATEIS_AVULSO = "com.fensaro.oper.pos.MicCriaEventoSeguroPortateisAvulso";
    public final static String CONSULTA_STATUS_OPERADOR_PDV = "com.fensaro.oper.pos.MicConsultaStatusOperadorPDV";
	public final static String CADASTRA_STATUS_OPERADOR_PDV_OFF = "com.fensaro.oper.pos.MicCadastraStatusOperadorPDVOFF";
    /**
     * The verb in the field, VERIFICA, differs from the verb in the class text,
     * MicValidaAutorizacaoTroca. Code looking among the VALIDA_ constants, such as VALIDA_TROCA
     * and VALIDA_OPERADOR_TROCA, will not find this class under that prefix.
     */
    public final static String VERIFICA_AUTORIZACAO_TROCA = "com.fensaro.oper.pos.MicValidaAutorizacaoTroca";
    public final static String DEFINE_FLUXO_VALE_TROCA = "com.fensaro.oper.pos.MicDefineFluxoValeTroca";
    
    public final static String BUSCA_PEDIDO = "com.fensaro.oper.pos.MicBuscaPedido";
    public final static String BUSCA_PRODUTO = "com.fensaro.oper.pos.MicBuscaProduto";
    public final static String BUSCA_PRODUTO_PEDIDO = "com.fensaro.oper.pos.MicBuscaProdutoPedido";
    public final static String BUSCA_SECAO = "com.fensaro.oper.pos.MicBuscaSecao";
    /**
     * Many NOVO_CARTAO_PRESENTE constants pair with a CARTAO_PRESENTE one, for example
     * ENVIA_AUTORIZACAO_CARTAO_PRESENTE and ENVIA_AUTORIZACAO_NOVO_CARTAO_PRESENTE below. Each
     * pair holds two different class names, so picking the wrong field of a pair selects the other
     * class and still compiles.
     */
    public final static String BUSCA_TRANSACAO_COMPRA_NOVO_CARTAO_PRESENTE = "com.fensaro.oper.pos.MicBuscaTransacaoCompraNovoCartaoPresente";
    public final static String CALCULA_TRIBUTO = "com.fensaro.oper.pos.MicCalculaTributo";
    public final static String CANCELA_CUPOM_ATUAL = "com.fensaro.oper.pos.MicCancelaCupomAtual";
    public final static String CANCELAMENTO_GEN_TEF = "com.fensaro.oper.pos.MicCancelamentoGenericoTEF";
    public final static String CANCELAMENTO_ITEM = "com.fensaro.oper.pos.MicCancelamentoItem";
    public final static String CANCELA_TRANS_VENDA = "com.fensaro.oper.pos.MicCancelaTransVenda";
    public final static String CANCELA_ULTIMO_CUPOM = "com.fensaro.oper.pos.MicCancelaUltimoCupom";
    public final static String CANCELA_VENDA_ITEM = "com.fensaro.oper.pos.MicCancelaVendaItem";
    public final static String COLOCA_PLANO_FORMA_CMOS = "com.fensaro.oper.pos.MicColocaPlanoFormaCmos";
    public final static String COLOCA_REC_PEDIDO_CMOS = "com.fensaro.oper.pos.MicColocaRecebimentoPedidoCmos";
    public final static String CONCATENA_FLUXO = "com.fensaro.oper.pos.MicConcatenaFluxo";
    /**
     * CONCAT_FLUXO_PLANO and CONCAT_FLUXO_REC use the CONCAT_ prefix, while CONCATENA_FLUXO just
     * above uses CONCATENA_. All three class names begin with MicConcatena, so a search by field
     * prefix needs both spellings.
     */
    public final static String CONCAT_FLUXO_PLANO = "com.fensaro.oper.pos.MicConcatenaFluxoPlano";
    public final static String CONCAT_FLUXO_REC = "com.fensaro.oper.pos.MicConcatenaFluxoRecebimento";
    public final static String CONFIRMACAO_TEF = "com.fensaro.oper.pos.MicConfirmacaoTEF";
    public final static String CONFIRMA_SAN_CHEQUES = "com.fensaro.oper.pos.MicConfirmaSangriaCheques";
    public final static String CONFIRMA_OPERACAO = "com.fensaro.oper.pos.MicConfirmaOperacao";
    public final static String CONFIRMA_SAIDA = "com.fensaro.oper.pos.MicConfirmaSaida";
    public final static String CONSULTA_NUM_PASS_ACAT_GEN = "com.fensaro.oper.pos.MicConsultaNumPassagensAcatamentoGen";
    public final static String CONSULTA_CHEQUE = "com.fensaro.oper.pos.MicConsultaCheque";
    public final static String CONSULTA_LIST_RES_ACAT_GEN = "com.fensaro.oper.pos.MicConsultaListaRestrAcatamentoGen";
    public final static String CONSULTA_PASSAGENS = "com.fensaro.oper.pos.MicConsultaPassagens";
    public final static String CONSULTA_RESTRICOES = "com.fensaro.oper.pos.MicConsultaRestricoes";
    public final static String CONSULTA_VAL_ACUM_ACAT_GEN = "com.fensaro.oper.pos.MicConsultaValAcumuladoAcatamentoGen";
    public final static String CONSULTA_VALOR_CHEQUES = "com.fensaro.oper.pos.MicConsultaValorCheques";
    public final static String CONTINUA_RECEBIMENTO = "com.fensaro.oper.pos.MicContinuaRecebimento";
    /**
     * SOLICITA_RECEBIMENTO sits between the CONSULTA and CRIA names and breaks the sorted run.
     * Code reaches it by name, so moving it to its sorted place would change nothing at run time.
     */
    public final static String SOLICITA_RECEBIMENTO = "com.fensaro.oper.pos.MicSolicitaRecebimento";
    public final static String CRIA_LISTA_CHE_CMOS = "com.fensaro.oper.pos.MicCriaListaChequesCmos";
    public final static String CRIA_LISTA_REC_IMPRESSAO = "com.fensaro.oper.pos.MicCriaListaRecebimentosImpressao";
    public final static String CRIA_PARCELAS_CMOS = "com.fensaro.oper.pos.MicCriaParcelasCmos";
    public final static String CRIA_TRANS_ABERTURA_CAIXA = "com.fensaro.oper.pos.MicCriaTransacaoAberturaCaixa";
    /**
     * CRIA_TRANS_FECHAMENTOZ holds MicCriaTransacaoFechamentoZ, but CRIA_TRANS_FECHAMENTOX below
     * holds MicCriaTransFechamentoX. One class name uses Transacao and the other Trans, so one
     * cannot be written from the other by swapping the last letter.
     */
    public final static String CRIA_TRANS_FECHAMENTOZ = "com.fensaro.oper.pos.MicCriaTransacaoFechamentoZ";
    public final static String CRIA_TRANS_LEITURA = "com.fensaro.oper.pos.MicCriaTransacaoLeitura";
    public final static String CRIA_TRANSACAO_PAUSA = "com.fensaro.oper.pos.MicCriaTransacaoPausa";
    public final static String CRIA_TRANS_RESSUPRIMENTO = "com.fensaro.oper.pos.MicCriaTransacaoRessuprimento";
    public final static String CRIA_TRANS_SANGRIA = "com.fensaro.oper.pos.MicCriaTransacaoSangria";
    public final static String CRIA_TRANS_UPLOAD = "com.fensaro.oper.pos.MicCriaTransacaoUpload";
    public final static String CRIA_TRANS_VENDA = "com.fensaro.oper.pos.MicCriaTransacaoVenda";
    public final static String CRIA_TRANS_ENT_OPERADOR = "com.fensaro.oper.pos.MicCriaTransEntradaOperador";
    public final static String CRIA_TRANS_FECHAMENTOX = "com.fensaro.oper.pos.MicCriaTransFechamentoX";
    public final static String CRIA_TRANS_VENDA_PEDIDO = "com.fensaro.oper.pos.MicCriaTransVendaComPedido";
    public final static String DADOS_CHEQUE = "com.fensaro.oper.pos.MicDadosCheque";
    public final static String DESABILITA_IMP_CHEQUE = "com.fensaro.oper.pos.MicDesabilitaImpCheque";
    public final static String DESABILITA_LEITOR_CARTAO = "com.fensaro.oper.pos.MicDesabilitaLeitorCartao";
    public final static String DESABILITA_PIN = "com.fensaro.oper.pos.MicDesabilitaPin";
    public final static String DESABILITA_SCANNER = "com.fensaro.oper.pos.MicDesabilitaScanner";
    /**
     * From here the order breaks again: a CONFIRMA and two ENVIA constants sit among the DES
     * names. Search by name rather than relying on placement.
     */
    public final static String CONFIRMA_COMPRA_PROTEGIDA_LC2 = "com.fensaro.oper.pos.MicConfirmaCompraProtegidaLC2";  
    public final static String ENVIA_AUTORIZACAO_CARTAO_PRESENTE = "com.fensaro.oper.pos.MicEnviaAutorizacaoCartaoPresente";
    public final static String ENVIA_AUTORIZACAO_NOVO_CARTAO_PRESENTE = "com.fensaro.oper.pos.MicEnviaAutorizacaoNovoCartaoPresente";
    public final static String DESCONTO_PORCENTAGEM_CUPOM = "com.fensaro.oper.pos.MicDescontoPorcentagemCupom";
    public final static String ENVIA_EFETIVACAO_CARTAO_PRESENTE = "com.fensaro.oper.pos.MicEnviaEfetivacaoCartaoPresente";
    public final static String ENVIA_EFETIVACAO_NOVO_CARTAO_PRESENTE = "com.fensaro.oper.pos.MicEnviaEfetivacaoNovoCartaoPresente";
    public final static String LEITURA_CODIGO_SEGURANCA = "com.fensaro.oper.pos.MicLeituraCodigoSeguranca";
    public final static String LEITURA_CODIGO_SEGURANCA_NOVO_CARTAO_PRESENTE = "com.fensaro.oper.pos.MicLeituraCodigoSegurancaNovoCartaoPresente";
    public final static String DESCONTO_VALOR_CUPOM = "com.fensaro.oper.pos.MicDescontoValorCupom";
    public final static String DESISTE_CANCELAMENTO_ITEM = "com.fensaro.oper.pos.MicDesisteCancelamentoItem";
    public final static String DESISTE_SUBTOTALIZACAO = "com.fensaro.oper.pos.MicDesisteSubtotalizacao";
    public final static String DESISTE_VENDA = "com.fensaro.oper.pos.MicDesisteVenda";   
    public final static String SOLICITA_DADOS_NOTA_MANUAL = "com.fensaro.oper.pos.MicSolicitaDadosNotaManual";
    
    public final static String DESFAZ_VENDA_SECAO = "com.fensaro.oper.pos.MicDesfazVendaSecao";
    public final static String DESFAZ_SANGRIA = "com.fensaro.oper.pos.MicDesfazSangria";
    public final static String EFETIVA_RECEBS_PEDIDO = "com.fensaro.oper.pos.MicEfetivaRecebsPedido";
    public final static String EMISSAO_LEI_TOT_OPER = "com.fensaro.oper.pos.MicEmissaoLeituraTotaisOperador";
    public final static String EMISSAO_LEI_TOT_PDV = "com.fensaro.oper.pos.MicEmissaoLeituraTotaisPDV";
    public final static String ENVIA_TRANS_TEF_CARTAO = "com.fensaro.oper.pos.MicEnviaTransTEFCartao";

    public final static String ESCOLHE_LEITURA = "com.fensaro.oper.pos.MicEscolheLeitura";
    public final static String ESPERA_CODIGO_CORRETO = "com.fensaro.oper.pos.MicEsperaCodigoCorreto";
    public final static String ESPERA_FECHAMENTO_GAVETA = "com.fensaro.oper.pos.MicEsperaFechamentoGaveta";
    public final static String ESPERA_FECHAMENTO_GAVETA_REDUCAO = "com.fensaro.oper.pos.MicEsperaFechamentoGavetaReducao";
    public final static String EXCLUI_PEDIDOS_TRANSACAO = "com.fensaro.oper.pos.MicExcluiPedidosTransacao";
    public final static String EXIBE_CANCELAMENTO = "com.fensaro.oper.pos.MicExibeCancelamento";
    /**
     * LIMPA_CONTADOR_CONSULTA_PRODUTO sits among the EXIBE_ constants. Its placement carries no
     * meaning for code that reads it.
     */
    public final static String LIMPA_CONTADOR_CONSULTA_PRODUTO = "com.fensaro.oper.pos.MicLimpaContadorConsultaProduto";
    public final static String EXIBE_CONSULTA = "com.fensaro.oper.pos.MicExibeConsulta";
    public final static String EXIBE_CONSULTA_DISPLAY = "com.fensaro.oper.pos.MicExibeConsultaDisplay";
    public final static String EXIBE_CONSULTA_TEF = "com.fensaro.oper.pos.MicExibeConsultaTEF";
    public final static String EXIBE_DISPLAY = "com.fensaro.oper.pos.MicExibeDisplay";
    public final static String EXIBE_MENSAGEM_VENDA = "com.fensaro.oper.pos.MicExibeMensagemVenda";
    public final static String EXIBE_MONITOR = "com.fensaro.oper.pos.MicExibeMonitor";
    /**
     * This value and the next differ only by the trailing Item in the class text, and the fields
     * differ only by the _ITEM suffix. Swapping the two fields in a caller still compiles and
     * selects the other class.
     */
    public final static String ENVIA_DESFAZIMENTO_VENDA_PRODUTO_FINANCEIRO = "com.fensaro.oper.pos.MicEnviaDesfazimentoVendaProdutoFinanceiro";
    public final static String ENVIA_DESFAZIMENTO_VENDA_PRODUTO_FINANCEIRO_ITEM = "com.fensaro.oper.pos.MicEnviaDesfazimentoVendaProdutoFinanceiroItem";

    public final static String EXIBE_PAG_SELECIONADOS = "com.fensaro.oper.pos.MicExibePagamentosSelecionados";
    public final static String EXIBE_PEDIDO = "com.fensaro.oper.pos.MicExibePedido";
    public final static String EXIBE_PEDIDOS = "com.fensaro.oper.pos.MicExibePedidos";
    public final static String EXIBE_PLANO_AVISTA = "com.fensaro.oper.pos.MicExibePlanoAVista";
    /**
     * EXIBE_PLANOS holds MicExibePlanosDisponiveis, not MicExibePlanos. A class name guessed from
     * the field name would not match this value.
     */
    public final static String EXIBE_PLANOS = "com.fensaro.oper.pos.MicExibePlanosDisponiveis";
    public final static String EXIBE_PLANOS_ENC_INTERNOS = "com.fensaro.oper.pos.MicExibePlanoEncargosInternos";
    /**
     * EXIBE_PLANO_FAIXA and EXIBE_PLANOS_FAIXA differ by one letter in both field and value
     * (MicExibePlanoPorFaixa against MicExibePlanosPorFaixa). They still name two different
     * classes, and mixing them up compiles without any warning.
     */
    public final static String EXIBE_PLANO_FAIXA = "com.fensaro.oper.pos.MicExibePlanoPorFaixa";
    public final static String EXIBE_PLANOS_FAIXA = "com.fensaro.oper.pos.MicExibePlanosPorFaixa";
    public final static String EXIBE_TOTAL = "com.fensaro.oper.pos.MicExibeTotal";
    public final static String OFERTA_FRETE = "com.fensaro.oper.pos.MicOfertaFrete";
    public final static String AUTORIZACAO_PAPA_FILA = "com.fensaro.oper.pos.MicAutorizacaoPapaFila";
    /**
     * CRIA_TRANSACAO_AUDITORIA_PAPA_FILA holds MicCriaTransacaoPapaFila, which drops the AUDITORIA
     * word. FAZ_AUDITORIA_PAPA_FILA below keeps that word in MicFazAuditoriaPapaFila. A search for
     * Auditoria in class names finds only the latter.
     */
    public final static String CRIA_TRANSACAO_AUDITORIA_PAPA_FILA = "com.fensaro.oper.pos.MicCriaTransacaoPapaFila";
    /**
     * A new step can be appended after this field with no other change here. No member refers to
     * another, and nothing in this interface counts or lists its fields.
     */
    public final static String FAZ_AUDITORIA_PAPA_FILA = "com.fensaro.oper.pos.MicFazAuditoriaPapaFila";
}
