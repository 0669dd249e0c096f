/*
 * Binds upper-case constant names to strings, each spelling out the fully qualified name of a
 * class in com.fensaro.oper.pos. The interface carries no methods or state. A type that implements
 * or names it reads both these constants and, through the extends clause, those of
 * ConstantesMicroOperacoes. Every field is a compile-time constant String, so javac copies its
 * value into each class that uses it. A changed value therefore reaches those classes only after
 * they are recompiled.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

// Constants that name the PDV micro-operations, each bound to its fully
// qualified class name in the com.fensaro.oper.pos package.
public interface ConstantesMicroOperacoesPDV extends ConstantesMicroOperacoes
{
    /**
     * Interface fields are implicitly public, static and final, so the modifiers written on this
     * and every following declaration add nothing; dropping or keeping them yields the same
     * constants.
     */
    public static final String LIMPA_TECLAS = "com.fensaro.oper.pos.MicLimpaTeclas";
    /**
     * The compiler does not tie a string to the class it spells, so renaming or moving a class in
     * com.fensaro.oper.pos leaves its value here stale with no build error; change both together.
     */
    public static final String LIMPA_CMOS_FECHADO = "com.fensaro.oper.pos.MicLimpaCMOSFechado";
    public static final String VERIFICA_EST_REC_PENDENTE = "com.fensaro.oper.pos.MicVerificaEstadoRecebimentoPendente";
    public static final String VERIFICA_RECEBIMENTO_CHEQUE = "com.fensaro.oper.pos.MicVerificaRecebimentoCheque";
    /**
     * A constant declared here with the same name as one in ConstantesMicroOperacoes hides the
     * inherited one. ConstantesMicroOperacoesPDV.X then yields this value while
     * ConstantesMicroOperacoes.X still yields the parent's, so check the parent before adding a
     * name.
     */
    public static final String VERIFICA_TROCO_E_TROCO_NAO_DEVOLVIDO = "com.fensaro.oper.pos.MicVerificaTrocoETrocoNaoDevolvido";
    public static final String VERIFICA_RECEBIMENTO_ENTRADA = "com.fensaro.oper.pos.MicVerificaRecebimentoEntrada";
    public static final String PREPARA_EVENTO_RECEBIMENTO = "com.fensaro.oper.pos.MicPreparaEventoRecebimento";
    public static final String AUTORIZACAO_FUNCOES_PARAMETRIZADAS = "com.fensaro.oper.pos.MicAutorizacaoFuncoesParametrizadas";
    public static final String ATUALIZA_INFO_PAGTO_CREDIARIO = "com.fensaro.oper.pos.MicAtualizaInformacoesPagamentoCrediario";
    public static final String EXIBE_TELA_OPERACAO_AVULSA = "com.fensaro.oper.pos.MicExibeTelaOperacaoAvulsa";
    public static final String IMPRIME_CUPOM_OPERACAO_AVULSA = "com.fensaro.oper.pos.MicImprimeCupomOperacaoAvulsa";
    public static final String VALIDA_OPERACAO_ADESAO_SEGURO = "com.fensaro.oper.pos.MicValidaOperacaoAdesaoSeguro";
    public static final String FINALIZA_ADESAO_SEGURO = "com.fensaro.oper.pos.MicFinalizaAdesaoSeguro";
    /**
     * The class named here ends in RecebimentosOperacaoAvulsa, plural, while the constant says
     * RECEBIMENTO; a search for the class must use the string's spelling.
     */
    public static final String VERIFICA_RECEBIMENTO_OPERACAO_AVULSA = "com.fensaro.oper.pos.MicVerificaRecebimentosOperacaoAvulsa";
    public static final String INICIA_ADESAO_SEGURO = "com.fensaro.oper.pos.MicIniciaAdesaoSeguro";
    public static final String EXIBE_TELA_ADESAO_SEGURO = "com.fensaro.oper.pos.MicExibeTelaAdesaoSeguro";
    public static final String SOLICITA_VENDEDOR_SEG_PERDA_ROUBO = "com.fensaro.oper.pos.MicSolicitaVendedorSeguroPerdaRoubo";
    public static final String SOLICITA_PAGAMENTO_SEG_PERDA_ROUBO = "com.fensaro.oper.pos.MicSolicitaPagamentoSeguroPerdaRoubo";
    public static final String ENVIA_AUTORIZACAO_SEG_PERDA_ROUBO = "com.fensaro.oper.pos.MicEnviaAutorizacaoSeguroPerdaRoubo";
    /**
     * The value names MicImpComprovanteSeguroVendaRoubo, not a PerdaRoubo class as the constant's
     * suffix reads, so look the class up by this string.
     */
    public static final String IMP_COMPROVANTE_SEG_PERDA_ROUBO = "com.fensaro.oper.pos.MicImpComprovanteSeguroVendaRoubo";
    public static final String ENVIA_EFETIVACAO_SEG_PERDA_ROUBO = "com.fensaro.oper.pos.MicEnviaEfetivacaoSeguroPerdaRoubo";
    /**
     * Likewise the class named here ends in SeguroVendaRoubo although the constant ends in
     * SEG_PERDA_ROUBO.
     */
    public static final String CRIA_TRANS_SEG_PERDA_ROUBO = "com.fensaro.oper.pos.MicCriaTransacaoSeguroVendaRoubo";
    public static final String CRIA_EVENTO_PAGTO_CREDIARIO = "com.fensaro.oper.pos.MicCriaEventoPagtoCrediario";
    public static final String VERIFICA_PAG_PARCELA_SEGURO = "com.fensaro.oper.pos.MicVerificaPagParcelaSeguro";
    public static final String IMPRIME_CUPOM_PPB = "com.fensaro.oper.pos.MicImprimeCupomPPB";
    public static final String IMPRIME_CUPOM_PEDIDO_PPB = "com.fensaro.oper.pos.MicImprimeCupomPedidoPPB";
    public static final String SOLICITA_DIAS_ATRASO = "com.fensaro.oper.pos.MicSolicitaDiasAtraso";
    public static final String DEFINE_CONTADORES_DADOS_FISCAIS_EMULADOS = "com.fensaro.oper.pos.MicDefineContadoresDadosFiscaisEmulados";
    public static final String VERIFICA_CONTADORES_DADOS_FISCAIS_EMULADOS = "com.fensaro.oper.pos.MicVerificaContadoresDadosFiscaisEmulados";
    /**
     * The constant leaves out the word Cupom that the class name MicImprimeCupomAnulacaoPendente
     * contains.
     */
    public static final String IMPRIME_ANULACAO_PENDENTE = "com.fensaro.oper.pos.MicImprimeCupomAnulacaoPendente";
    public static final String COLOCA_CLIENTE_TRANSACAO_PENDENTE = "com.fensaro.oper.pos.MicColocaClienteTransacaoPendente";
    public static final String DEFINE_FLUXO_SEGURO_PERDA_ROUBO = "com.fensaro.oper.pos.MicDefineFluxoSegPerdaRoubo";
    public static final String IMPRIME_OPERACOES_PAGAMENTO = "com.fensaro.oper.pos.MicImprimeOperacoesPagamento";
    /**
     * The class name puts Por before Aliquota, which the constant omits.
     */
    public static final String IMPRIME_TOTALIZADOR_ALIQUOTA = "com.fensaro.oper.pos.MicImprimeTotalizadorPorAliquota";
    public static final String VERIFICA_REC_CREDIARIO_ESPECIAL = "com.fensaro.oper.pos.MicVerificaRecCrediarioEspecial";
    public static final String ENVIA_CONSULTA_EXTRATO_BOLETO = "com.fensaro.oper.pos.MicEnviaConsultaExtratoBoleto";
    public static final String EMISSAO_EXTRATO_BOLETO = "com.fensaro.oper.pos.MicEmissaoExtratoBoleto";
    public static final String ENVIA_CONFIRMACAO_EXTRATO_BOLETO = "com.fensaro.oper.pos.MicEnviaConfirmacaoExtratoBoleto";
    public static final String LIMPA_DADOS_EMISSAO_EXTRATO_BOLETO = "com.fensaro.oper.pos.MicLimpaDadosEmissaoExtratoBoleto";
    public static final String EXIBE_TELA_SELECAO_CONTRATO = "com.fensaro.oper.pos.MicExibeTelaSelecaoContrato";
    public static final String INICIO_SEGURO_PREVIDENTE = "com.fensaro.oper.pos.MicInicioSeguroPrevidente";
    public static final String EXIBE_TELA_SEGURO_PREVIDENTE = "com.fensaro.oper.pos.MicExibeTelaSeguroPrevidente";
    public static final String VERIFICA_EXISTENCIA_NUMERARIO_CAIXA = "com.fensaro.oper.pos.MicVerificaExistenciaNumerarioCaixa";
    public static final String CONSULTA_AUTORIZACAO_SEGURO_PREVIDENTE = "com.fensaro.oper.pos.MicConsultaAutorizacaoSeguroPrevidente";
    public static final String ENVIA_CONFIRMACAO_SEGURO_PREVIDENTE = "com.fensaro.oper.pos.MicEnviaConfirmacaoSeguroPrevidente";
    public static final String VERIFICA_CONEXAO_AUTORIZADOR_EXTERNO = "com.fensaro.oper.pos.MicVerificaConexaoAutorizadorExterno";
    public static final String IMP_COMPROVANTE_SEGURO_PREVIDENTE = "com.fensaro.oper.pos.MicImpComprovanteSeguroPrevidente";
    public static final String IMP_FORMAS_REC_VENDA_COM_GARANTIA = "com.fensaro.oper.pos.MicImpFormasRecComGarantia";
    public static final String EXIBE_TELA_CANC_OPERACAO_AVULSA = "com.fensaro.oper.pos.MicExibeTelaCancOperacaoAvulsa";
    public static final String IMPRIME_CUPOM_LIQUIDACAO_PEDIDO = "com.fensaro.oper.pos.MicImprimeCupomLiquidacaoPedido";
    public static final String VERIFICA_EST_APOS_PERIODO_CRITICO = "com.fensaro.oper.pos.MicVerificaEstadoAposPeriodoCritico";
    public static final String CRIA_LISTA_CHEQUE_SANGRIA = "com.fensaro.oper.pos.MicCriaListaChequeSangria";
    /**
     * The four SOLICITA_..._CARTA_CREDITO constants starting here each name a separate class, so
     * one cannot stand in for another.
     */
    public static final String SOLICITA_ADM_CARTA_CREDITO = "com.fensaro.oper.pos.MicSolicitaADMCartaCredito";
    public static final String SOLICITA_CPFCNPJ_CARTA_CREDITO = "com.fensaro.oper.pos.MicSolicitaCPFCNPJCartaCredito";
    public static final String SOLICITA_GRUPO_CARTA_CREDITO = "com.fensaro.oper.pos.MicSolicitaGrupoCartaCredito";
    public static final String SOLICITA_COTA_CARTA_CREDITO = "com.fensaro.oper.pos.MicSolicitaCotaCartaCredito";
    public static final String LIMPA_DADOS_CARTA_CREDITO = "com.fensaro.oper.pos.MicLimpaDadosCartaCredito";
    /**
     * The constant ends in ADMINISTRADORA, but the class it names ends in Autorizador.
     */
    public static final String CONSULTA_CARTA_CREDITO_ADMINISTRADORA = "com.fensaro.oper.pos.MicConsultaCartaCreditoAutorizador";
    public static final String VERIFICA_PAGTO_CREDIARIO_BANDEIRADO = "com.fensaro.oper.pos.MicVerificaPagtoCrediarioBandeirado";
    public static final String EXIBE_CARTA_CREDITO = "com.fensaro.oper.pos.MicExibeCartaCredito";
    public static final String ENVIA_AUTORIZACAO_CARTA_CREDITO = "com.fensaro.oper.pos.MicEnviaAutorizacaoCartaCredito";
    public static final String CRIA_EVENTO_TOTALIZACAO_CARTA_CREDITO = "com.fensaro.oper.pos.MicCriaEventoTotalizacaoCartaCredito";
    public static final String ENVIA_EFETIVACAO_CARTA_CREDITO = "com.fensaro.oper.pos.MicEnviaEfetivacaoCartaCredito";
    public static final String INCLUI_REC_GENERICO_CARTA_CREDITO = "com.fensaro.oper.pos.MicIncluiRecGenericoCartaCredito";
    public static final String IMPRIME_CUPOM_CANCELAMENTO_GARANTIA = "com.fensaro.oper.pos.MicImprimeCupomCancelamentoGarantia";
    public static final String IMPRIME_CUPOM_CANCELAMENTO_PRODUTO_FINANCEIRO = "com.fensaro.oper.pos.MicImprimeCupomCancelamentoProdutoFinanceiro";
    public static final String REMOVE_DADO_OPERACAO_PENDENTE = "com.fensaro.oper.pos.MicRemoveDadoOperacaoPendente";
    public static final String TRANSMITE_MFD_SERVIDOR = "com.fensaro.oper.pos.MicTransmiteMfdServidor";
    public static final String ATUALIZA_TOTAIS_CANC_OPERACAO_AVULSA = "com.fensaro.oper.pos.MicAtualizaTotaisCancOperacaoAvulsa";
    public static final String IMPRIME_CUPOM_CAMPANHA_DESCONTO = "com.fensaro.oper.pos.MicImprimeCupomCampanhaDesconto";
    public static final String DEFINE_DESCONTO_CUPOM_CAMPANHA = "com.fensaro.oper.pos.MicDefineDescontoCupomCampanha";
    /**
     * The value names MicEnviaEfetivacaoCampanhaDesconto, so the trailing CUPOM in the constant
     * has no counterpart in the class name.
     */
    public static final String ENVIA_EFETIVACAO_CAMPANHA_CUPOM = "com.fensaro.oper.pos.MicEnviaEfetivacaoCampanhaDesconto";
    public static final String CANCELA_DESCONTO_CUPOM_CAMPANHA = "com.fensaro.oper.pos.MicCancelaDescontoCupomCampanha";
    public static final String DEFINE_FLUXO_VENDA_DEVOLUCAO_CELULAR = "com.fensaro.oper.pos.MicDefineFluxoVendaDevolucaoCelular";
    public static final String FINALIZA_VENDA_DEVOLUCAO_CELULAR = "com.fensaro.oper.pos.MicFinalizaVendaDevolucaoCelular";
    /**
     * The identifier reads INCIALIZA while the class is MicInicializaSangriaAutomatica. Renaming
     * the identifier would break each reference to it at compile time, whereas the string can
     * change without one.
     */
    public static final String INCIALIZA_SANGRIA_AUTOMATICA = "com.fensaro.oper.pos.MicInicializaSangriaAutomatica";
    public static final String FINALIZA_SANGRIA_AUTOMATICA = "com.fensaro.oper.pos.MicFinalizaSangriaAutomatica";
    public static final String SOLICITA_CPF_CGC_FISCO = "com.fensaro.oper.pos.MicSolicitaCpfCgcFisco";
    public static final String DEFINE_ESTADO_PEDIDO = "com.fensaro.oper.pos.MicDefineEstadoPedido";
    public static final String LIMPA_TIPO_OPERACAO = "com.fensaro.oper.pos.MicLimpaTipoDeOperacao";
    public static final String LE_DIA_VENCIMENTO_CARTAO = "com.fensaro.oper.pos.MicLeDiaVencimentoCartao";
    public static final String EXIBE_TELA_RETORNO_BASE = "com.fensaro.oper.pos.MicExibeTelaRetornoBase";   
    public static final String REMOVE_BASE_RETORNO_ANTIGAS = "com.fensaro.oper.pos.MicRemoveBaseRetornoAntigas";
    public static final String BACKUP_BASE_RETORNO = "com.fensaro.oper.pos.MicBackupBaseRetorno"; 
    public static final String PROCESSA_POP_FIM_REC = "com.fensaro.oper.pos.MicProcessaPopUpFimRec";
    public static final String IMPRIME_CAMPANHA = "com.fensaro.oper.pos.MicImprimeCampanha";
    public static final String PROCESSA_CAMPANHAS_UTILIZADAS = "com.fensaro.oper.pos.MicProcessaCampanhasUtilizadas"; 
    /**
     * The constant is plural, CAMPANHAS, but the class MicProcessaUsoCupomCampanha is singular;
     * PROCESSA_CAMPANHAS_UTILIZADAS just above names a separate class.
     */
    public static final String PROCESSA_USO_CUPOM_CAMPANHAS = "com.fensaro.oper.pos.MicProcessaUsoCupomCampanha"; 
    public static final String VERIFICA_ID_CLIENTE_CREDIARIO = "com.fensaro.oper.pos.MicVerificaIdClienteCrediario";
    public static final String LIMPA_CUPOM_CAMPANHA_CMOS = "com.fensaro.oper.pos.MicLimpaCupomCampanhaCmos";
    public static final String INICIO_TRANSACAO_TEF_CLIENT_CTF_CREDITO = "com.fensaro.oper.pos.MicInicioTransacaoTEFClientCTFCredito";
    /**
     * This constant and the next differ only in the CONSULTA or INICIO prefix. Both also differ
     * from INICIO_TRANSACAO_TEF_CLIENT_CTF_CREDITO above by the APrazo ending of their class
     * names. Each names its own class, so pick by the full identifier.
     */
    public static final String CONSULTA_TRANSACAO_TEF_CLIENT_CTF_CREDITO_PRAZO = "com.fensaro.oper.pos.MicConsultaTransacaoTEFClientCTFCreditoAPrazo";
    public static final String INICIO_TRANSACAO_TEF_CLIENT_CTF_CREDITO_PRAZO = "com.fensaro.oper.pos.MicInicioTransacaoTEFClientCTFCreditoAPrazo";
    public static final String INICIO_TRANSACAO_TEF_CLIENT_CTF_DEBITO =  "com.fensaro.oper.pos.MicInicioTransacaoTEFClientCTFDebito";
    public static final String IMPRIME_CUPOM_REIMPRESSAO_CLIENT_CTF =  "com.fensaro.oper.pos.MicImprimeCupomReimpressaoClientCTF"; 
    public static final String CONSULTA_REIMPRESSAO_TEF_CLIENT_CTF = "com.fensaro.oper.pos.MicConsultaReimpressaoTEFClientCTF";
    /**
     * Not the same as ESCOLHE_REIMPRESSAO further down, which names MicEscolheReimpressao; this
     * one names MicEscolheTipoReimpressao.
     */
    public static final String ESCOLHE_TIPO_REIMPRESSAO = "com.fensaro.oper.pos.MicEscolheTipoReimpressao"; 
    public static final String ENVIA_TRANS_CANC_GENERICO_CLIENT_CTF = "com.fensaro.oper.pos.MicEnviaTransCancGenericoClientCTF";
    public static final String VERIFICA_CONVENIO = "com.fensaro.oper.pos.MicVerificaConvenio";
    public static final String INICIO_CONTRATO_AVULSO = "com.fensaro.oper.pos.MicInicioContratoAvulso";
    public static final String PERMITE_TIPO_OPERACAO_PENDENTE = "com.fensaro.oper.pos.MicPermiteTipoOperacaoPendente";
    public static final String DEFINE_MENU = "com.fensaro.oper.pos.MicDefineMenu";
    public static final String EXIBE_MENU_FISCAL = "com.fensaro.oper.pos.MicExibeMenuFiscal";
    public static final String EXIBE_MENU_SAT = "com.fensaro.oper.pos.MicExibeMenuSAT";
    public static final String BUSCA_DADOS_IDENT_PAF_ECF = "com.fensaro.oper.pos.MicBuscaDadosIdentPAFECF";
    public static final String GERA_ARQUIVO_MOVIMENTO_ECF = "com.fensaro.oper.pos.MicGeraArquivoMovimentoECF";
    public static final String ESCOLHE_REIMPRESSAO = "com.fensaro.oper.pos.MicEscolheReimpressao";
    public static final String EXIBE_BRINDES_CAMPANHA_ULTIMA_VENDA = "com.fensaro.oper.pos.MicExibeBrindesCampanhaUltimaVenda";
    public static final String CONSULTA_PARAMETROS_TROCA = "com.fensaro.oper.pos.MicConsultaParametrosTroca";    
    public static final String VALIDA_REGIME_ESPECIAL = "com.fensaro.oper.pos.MicValidaRegimeEspecial";    
    /**
     * Paired with VALIDA_REGIME_ESPECIAL just above; the two differ by the Cmos suffix and name
     * separate classes.
     */
    public static final String VALIDA_REGIME_ESPECIAL_CMOS = "com.fensaro.oper.pos.MicValidaRegimeEspecialCmos";
    public static final String ATUALIZA_DADOS_CLIENTE_TROCA = "com.fensaro.oper.pos.MicAtualizaDadosClienteTroca";  
    public static final String VOLTA_USO_CUPOM_TROCA = "com.fensaro.oper.pos.MicVoltaUsoCupomTroca";    
    public static final String INCLUI_REC_GENERICO_USO_VALE_TROCA = "com.fensaro.oper.pos.MicIncluiRecGenericoUsoValeTroca"; 
    /**
     * The constant is singular, REIMPRESSAO_CAMPANHA, while the class MicReimpressaoCampanhas is
     * plural. The next constant shows the reverse: CAMPANHAS against MicConsultaDadosCampanha.
     */
    public static final String REIMPRESSAO_CAMPANHA = "com.fensaro.oper.pos.MicReimpressaoCampanhas"; 
    public static final String CONSULTA_DADOS_CAMPANHAS = "com.fensaro.oper.pos.MicConsultaDadosCampanha";  
    public static final String ENVIA_AUTORIZACAO_ESTORNO_CAMPANHA = "com.fensaro.oper.pos.MicEnviaAutorizacaoEstornoCampanha";  
	public static final String RATEIO_DESCONTO_FIM_CUPOM = "com.fensaro.oper.pos.MicRateioDescontoFimCupom"; 
    public static final String EXIBE_TELA_TELEFONE_CLIENTE = "com.fensaro.oper.pos.MicExibeTelaTelefoneCliente";
    public static final String ENVIA_CONFIRMACAO_TELEFONE_CLIENTE = "com.fensaro.oper.pos.MicEnviaConfirmacaoTelefoneCliente";
    public static final String ADICIONA_EVENTOS_FILA_CANCELAMENTO_PENDENTE = "com.fensaro.oper.pos.MicAdicionaEventosFilaCancelamentoPendente";
    /**
     * The class name shortens Desfazimento to Desfaz. The next constant's class,
     * MicEnviaDesfazimentoEstornoVendaProdutoFinanceiro, spells the word in full, so a search of
     * the package must allow for both forms.
     */
    public static final String ENVIA_DESFAZIMENTO_ESTORNO_VENDA = "com.fensaro.oper.pos.MicEnviaDesfazEstornoVenda";
    public static final String ENVIA_DESFAZIMENTO_ESTORNO_VENDA_PRODUTO_FINANCEIRO = "com.fensaro.oper.pos.MicEnviaDesfazimentoEstornoVendaProdutoFinanceiro";
	//Lista de Casamento
    public static final String MENU_LC = "com.fensaro.oper.pos.MicExibeMenuLC";
    /**
     * DIVIDE_FLUXO_UM_LC, DIVIDE_FLUXO_DOIS_LC and MIC_DIVIDE_FLUXO_LC further down name three
     * separate classes; the first two differ only in the UM or DOIS word.
     */
    public static final String DIVIDE_FLUXO_UM_LC				   = "com.fensaro.oper.pos.MicDivideFluxoUmLC";
    public static final String DIVIDE_FLUXO_DOIS_LC				   = "com.fensaro.oper.pos.MicDivideFluxoDoisLC";
    public static final String SOLICITA_CPF_LC		               = "com.fensaro.oper.pos.MicSolicitaCpfLC";
    public static final String SOLICITA_NUMERO_LC		           = "com.fensaro.oper.pos.MicSolicitaNumeroLC";
    public static final String RESGATA_CREDITO_SAFE_LC             = "com.fensaro.oper.pos.MicResgataCreditoSafeLC";
    public static final String EXIBE_CREDITO_LC                    = "com.fensaro.oper.pos.MicExibeCreditoLC";
	public static final String VERIFICA_VENDA_LISTA_CASAMENTO      = "com.fensaro.oper.pos.MicVerificaVendaListaCasamento";
    /**
     * Like MENU_LC, this constant and the next omit the Exibe found in their class names,
     * MicExibeTelaPedidosLC and MicExibeTelaItensPedidoLC.
     */
    public static final String TELA_PEDIDOS_LC                     = "com.fensaro.oper.pos.MicExibeTelaPedidosLC";
	public static final String TELA_ITENS_PEDIDOS_LC               = "com.fensaro.oper.pos.MicExibeTelaItensPedidoLC";
	public static final String CRIA_ITEM_REGISTRADO                = "com.fensaro.oper.pos.MicCriaItemRegistrado";	
    public static final String LIMPA_DADOS_LISTA_CASAMENTO         = "com.fensaro.oper.pos.MicLimpaDadosListaCasamento";
    /**
     * The value names MicImprimeCupomListaCasamento; the words NAO_FISCAL in the constant have no
     * counterpart in the class name.
     */
    public static final String IMPRIME_CUPOM_NAO_FISCAL_LC		   = "com.fensaro.oper.pos.MicImprimeCupomListaCasamento";
    public static final String VERIFICA_VALOR_MAX_CARTAO_PRESENTE  = "com.fensaro.oper.pos.MicVerificaValorMaxCartaoPresente";
    public static final String IMPRIME_LINHAS_PROMOCIONAIS_RELATORIO_GERENCIAL  = "com.fensaro.oper.pos.MicImprimeLinhasPromocionaisRelatorioGerencial";
    public static final String IMP_COMPROVANTE_RESGATE_CREDITO_LC  = "com.fensaro.oper.pos.MicImpCompResgateCreditoLC";
    /**
     * The class MicAdicionaEventosFilaListaCasamento adds Fila, which the constant leaves out, as
     * its class name spells the list in full where the constant has LC.
     */
    public static final String ADICIONA_EVENTOS_LC  = "com.fensaro.oper.pos.MicAdicionaEventosFilaListaCasamento";
    public static final String CRIA_EVENTO_TOTALIZACAO = "com.fensaro.oper.pos.MicCriaEventoTotalizacao";
	/**
	 * Some constants in this group carry a MIC_ prefix and others do not. The prefix is part of
	 * the identifier, so each reference must include it exactly as declared.
	 */
	public static final String MIC_ENVIA_CREDITOS_PENDENTE_SAFE_LC = "com.fensaro.oper.pos.MicEnviaCreditosPendenteSafeLC";
	public static final String GRAVA_PRODUTO_CMOS_LC = "com.fensaro.oper.pos.MicGravaProdutoCmosLC";
	public static final String LIMPA_CONTADOR_AUXILIAR_CMOS = "com.fensaro.oper.pos.MicLimpaContadorAuxiliarCmos";
	public static final String DEFINE_VOLTA_RECEBIMENTO_LC = "com.fensaro.oper.pos.MicDefineVoltaRecebimentoLC";
	public static final String INICIO_VENDA_LISTA_CASAMENTO = "com.fensaro.oper.pos.MicInicioVendaListaCasamento";
	/**
	 * The constant shortens the list to LC, while the class
	 * MicDefineFluxoCancelamentoVendaListaCasamento spells ListaCasamento in full.
	 */
	public static final String DEFINE_FLUXO_CANCELAMENTO_VENDA_LC = "com.fensaro.oper.pos.MicDefineFluxoCancelamentoVendaListaCasamento";
	public static final String MIC_DIVIDE_FLUXO_LC = "com.fensaro.oper.pos.MicDivideFluxoLC";
	public static final String MIC_BUSCA_TRANS_RESGATE_CREDITO_LC = "com.fensaro.oper.pos.MicBuscaTransResgateCreditoLC";
	/**
	 * The value names MicExibeTelaCancResgateLC, which contains Canc and lacks Credito, so the
	 * string rather than the identifier shows which class is meant.
	 */
	public static final String MIC_EXIBE_TELA_RESGATE_CREDITO_LC = "com.fensaro.oper.pos.MicExibeTelaCancResgateLC";
	/**
	 * The class MicExibeTelaDadosResgateListaCasamento adds Exibe and Resgate, which the
	 * identifier leaves out.
	 */
	public static final String MIC_TELA_DADOS_LISTA_CASAMENTO = "com.fensaro.oper.pos.MicExibeTelaDadosResgateListaCasamento";
}
