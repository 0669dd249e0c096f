package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.oper.pos.MicFimCargaBaseDisplay;
import com.fensaro.oper.pos.MicSolicitaBaseDisplay;
import com.fensaro.oper.pos.MicSolicitaBaseDisplayAutomatica;

/**
 * Each constant holds the fully qualified name of a class in com.fensaro.oper.pos, written as a plain
 * string. The compiler never checks it against a real class, so renaming or moving one of those
 * classes leaves the string stale. Because these are compile-time constant Strings, Java copies
 * their values into every class that uses them. Changing a value therefore takes effect only after
 * those callers are recompiled too. Fields are inherited from ConstantesMicroOperacoes. A field
 * here with the same name would hide the parent's field for any code that reaches it through this
 * interface.
 */
public interface ConstantesMicroOperacoesPDV extends ConstantesMicroOperacoes{

	public static final String ENVIA_DESFAZIMENTO_VENDA = "com.fensaro.oper.pos.MicEnviaMensagemDesfazimentoVenda";
	public static final String LEITURA_COD_BARRA_CHIPRAS = "com.fensaro.oper.pos.MicLeituraCodBarrasCHIPRAS";
	/**
	 * This value and SOLICITA_DDD_PIN name two different classes, one with "Telefone" and one
	 * without. They are not interchangeable.
	 */
	public static final String SOLICITA_DDD_TELEFONE_PIN = "com.fensaro.oper.pos.MicSolicitaDDDTelefonePin";
	public static final String EXIBE_TELA_INFO_DEVOLUCAO = "com.fensaro.oper.pos.MicExibeTelaInfoDevolucao";
	public static final String VERIFICA_SALDO_CAIXA_DEVOLUCAO = "com.fensaro.oper.pos.MicVerificaSaldoCaixaDevolucao";
	public static final String IMP_INFO_DEVOLUCOES = "com.fensaro.oper.pos.MicImpInformacoesDevolucao";
	/**
	 * Several constants here differ from the class they name. To find every use of a class, search
	 * by the string value as well as the constant name.
	 */
	public static final String ALTERA_PEDIDO_AV_DEVOLUCAO = "com.fensaro.oper.pos.MicAlteraPedidoAVParaDevolucao";
	public static final String PROCESSA_ESTORNO_VENDAS_SAIDA_CD = "com.fensaro.oper.pos.MicProcessaEstornoVendasSaidaCD";
	public static final String SOLICITA_DDD_PIN = "com.fensaro.oper.pos.MicSolicitaDDDPin";
	public static final String CRIA_LISTA_CHE_AVULSO_CMOS = "com.fensaro.oper.pos.MicCriaListaChequesAvulsoCmos";
	public static final String FINALIZA_IMPRESSAO_CHEQUE_AVULSO = "com.fensaro.oper.pos.MicFinalizaImpressaoChequeAvulso";
	public static final String CRIA_TRANSACAO_CHEQUE_AVULSO = "com.fensaro.oper.pos.MicCriaTransacaoChequeAvulso";
	public static final String IMPRIME_COMPROVANTE_CHEQUE_AVULSO = "com.fensaro.oper.pos.MicImprimeComprovanteChequeAvulso";
	public static final String SOLICITA_VALOR_REC_CHEQUE_AVULSO = "com.fensaro.oper.pos.MicSolicitaValorCriaRecChequeAvulso";
	public static final String EXIBE_TELA_IMPRE_CHEQUE_AVULSO = "com.fensaro.oper.pos.MicExibeTelaImpressaoChequeAvulso";
	public static final String INICIA_IMPRESSAO_CHEQUE_AVULSO = "com.fensaro.oper.pos.MicIniciaImpressaoChequeAvulso";
	public static final String DEFINE_DEVOLUCAO_EMISSAO = "com.fensaro.oper.pos.MicDefineDevolucaoEmissao";
	public static final String DEFINE_FINALIZACAO_CNF = "com.fensaro.oper.pos.MicDefineFinalizacaoCNF";
	public static final String DEFINE_REMOCAO_RECEBIMENTOS_CHEQUE = "com.fensaro.oper.pos.MicDefineRemocaoRecebimentosCheque";
	public static final String REMOVE_RECEBIMENTOS_CHEQUES_VENDA = "com.fensaro.oper.pos.MicRemoveRecebimentosChequesVendas";
	public static final String DEFINE_AUTENTICACAO_CHEQUE = "com.fensaro.oper.pos.MicDefineAutenticacaoCheque";
	public static final String ATUALIZA_VENDA_COM_PEDIDO_TOTALIZADO = "com.fensaro.oper.pos.MicAtualizaVendaComPedidoTotalizado";
	public static final String VALIDA_DOCUMENTO_CORRESP_BANCARIO = "com.fensaro.oper.pos.MicValidaDocumentoCorrespBancario";
	public static final String AUTORIZACAO_ENTRADA_OPERADOR = "com.fensaro.oper.pos.MicAutorizacaoEntradaOperador";
	public static final String SETA_CHAVE_A_CANCELAR = "com.fensaro.oper.pos.MicSetaChaveACancelar";
	public static final String VERIFICA_TIPO_TRANSACAO_CANCELAMENTO = "com.fensaro.oper.pos.MicVerificaTipoTransacaoCancelamento";
	public static final String VERIFICA_NECESSIDADE_ZERA_TEF = "com.fensaro.oper.pos.MicVerificaNecessidadeZeraTEF";
	public static final String VALIDA_IMPRESSORA_FISCAL = "com.fensaro.oper.pos.MicValidaImpressoraFiscal";
	public static final String VERIFICA_FLUXO_FIM_RECEBIMENTO = "com.fensaro.oper.pos.MicVerificaFluxoFimRecebimento";
	public static final String EXCLUI_PAGAMENTO_CREDIARIO_DA_CMOS = "com.fensaro.oper.pos.MicExcluiPagamentoCrediarioDaCmos";
	public static final String DEFINE_VOLTA_CMC7 = "com.fensaro.oper.pos.MicDefineVoltaCMC7";
	public static final String LIMPA_MENU_MULTIPLA_TRANSACAO = "com.fensaro.oper.pos.MicLimpaMenuMultiplaTransacao";
	/**
	 * The class name ends in "Multiplos", while the constant name ends in "MULTIPLO".
	 */
	public static final String PEDE_AUTORIZACAO_CANCELAMENTO_MULTIPLO = "com.fensaro.oper.pos.MicPedeAutorizacaoCancelamentoMultiplos";
	public static final String VOLTA_CMC7 = "com.fensaro.oper.pos.MicVoltaCMC7";
	public static final String INICIA_CANCELAMENTO_MULTIPLOS_RECEBIMENTOS = "com.fensaro.oper.pos.MicIniciaCancelamentoMultiplosRecebimentos";
	public static final String CANC_TRANS_VENDA_MULTIPLO_RECEBIMENTO = "com.fensaro.oper.pos.MicCancTransVendaMultiploRecebimento";
	public static final String IMP_COMPROVANTE_ESTORNO_VENDA = "com.fensaro.oper.pos.MicImpComprovanteEstornoVenda";
	public static final String CRIA_TRANSACAO_ESTORNO_VENDA = "com.fensaro.oper.pos.MicCriaTransacaoEstornoVenda";
	public static final String VERIFICA_ABERTURA_CAIXA = "com.fensaro.oper.pos.MicVerificaAberturaCaixa";
	public static final String INICIO_RESSUPRIMENTO = "com.fensaro.oper.pos.MicInicioRessuprimento";
	/**
	 * The constant name contains "FLUXO", but the class name has no "Fluxo".
	 */
	public static final String DEFINE_FLUXO_VOLTA_RESSUPRIMENTO = "com.fensaro.oper.pos.MicDefineVoltaRessuprimento";
	public static final String EXIBE_MENSAGEM_FECHAMENTO_X = "com.fensaro.oper.pos.MicExibeMensagemFechamentoX";
	public static final String EMITE_BORDERO_DOCTO_CANCELAMENTO = "com.fensaro.oper.pos.MicEmiteBorderoDoctoCancelamento";
	public static final String CONFIRMA_SANGRIA_DOCTO_DE_CANCELAMENTO = "com.fensaro.oper.pos.MicConfirmaSangriaDoctoDeCancelamento";
	/**
	 * The class name spells out "Codigo" where the constant uses "COD".
	 */
	public static final String SOLICITA_COD_REC_PRESTACAO_CREDIARIO = "com.fensaro.oper.pos.MicSolicitaCodigoRecPrestacaoCrediario";
	public static final String VERIFICA_FLUXO_CANCELAMENTO = "com.fensaro.oper.pos.MicVerificaFluxoCancelamento";
	public static final String DEFINE_FLUXO_EXCLUSAO_RECEBIMENTO = "com.fensaro.oper.pos.MicDefineFluxoExclusaoRecebimento";
	public static final String SAIDA_EXCLUSAO_RECEBIMENTO = "com.fensaro.oper.pos.MicSaidaExclusaoRecebimento";
	public static final String ATUALIZA_NUMERO_CUPONS = "com.fensaro.oper.pos.MicAtualizaNumeroCupons";
	/**
	 * The constant name reads "DEFERENCA", but the value names a class spelled "Diferenca".
	 * Searching for either spelling alone misses the other.
	 */
	public static final String IMPRIME_RELATORIO_DEFERENCA_CAIXA = "com.fensaro.oper.pos.MicImprimeRelatorioDiferencaCaixa";
	public static final String TRANSMITE_TRANSACOES_CREDIARIO = "com.fensaro.oper.pos.MicTransmiteTransacoesCrediario";
	public static final String VERIFICA_TRANSMISSAO_TRANSACAO = "com.fensaro.oper.pos.MicVerificaTransmissaoTransacao";
	public static final String EXCLUI_OPERACAO_NAO_FISCAL = "com.fensaro.oper.pos.MicExcluiOperacaoNaoFiscal";
	public static final String INICIA_EXCLUSAO_RECEBIMENTO = "com.fensaro.oper.pos.MicIniciaExclusaoRecebimento";
	public static final String DEFINE_FLUXO_IMPRESSAO_CREDIARIO = "com.fensaro.oper.pos.MicDefineFluxoImpressaoCrediario";
	public static final String IMPRIME_CUPONS_PAGTO_CREDIARIO = "com.fensaro.oper.pos.MicImprimeCuponsPagtoCrediario";
	public static final String CRIA_TRANS_SINALIZA_FIM_REC = "com.fensaro.oper.pos.MicCriaTransSinalizaFimRecebimento";
	public static final String VERIFICA_FIM_RECEBIMENTO_MULTIPLO = "com.fensaro.oper.pos.MicVerificaFimRecebimentoMultiplo";
	/**
	 * The constant name says "CARNET", but the value names the crediario estorno-de-pagamento
	 * class, not a class with "Carnet" in its name.
	 */
	public static final String IMP_COMPROVANTE_ESTORNO_CARNET = "com.fensaro.oper.pos.MicImpComprovanteEstornoPagamentoCrediario";
	public static final String DEFINE_FLUXO_IMPRESSAO_CANCELAMENTO_CREDIARIO = "com.fensaro.oper.pos.MicDefineFluxoImpressaoCancelamentoCrediario";
	public static final String DEFINE_FLUXO_VOLTA_RECEBIMENTO_CHEQUE = "com.fensaro.oper.pos.MicDefineFluxoVoltaRecebimentoCheque";
	public static final String PEDE_AUTORIZACAO_FECHAMENTO_X = "com.fensaro.oper.pos.MicPedeAutorizacaoFechamentoX";
	public static final String CRIA_TRANS_MULTIPLA_TRANSACAO = "com.fensaro.oper.pos.MicCriaTransMultiplaTransacao";
	public static final String DEFINE_FLUXO_RESSUPRIMENTO = "com.fensaro.oper.pos.MicDefineFluxoRessuprimento";
	public static final String DEFINE_FLUXO_VOLTA_CORRESP_BANCARIO = "com.fensaro.oper.pos.MicDefineFluxoVoltaCorrespBancario";
	public static final String LISTAR_CHEQUES_SANGRIA = "com.fensaro.oper.pos.MicListarChequesSangria";
	public static final String SOLICITA_COMPONENTE_DESTINO = "com.fensaro.oper.pos.MicSolicitaComponenteDestino";
	public static final String CONSULTA_INFORMACOES_RESSUPRIMENTO = "com.fensaro.oper.pos.MicConsultaInformacoesRessuprimento";
	public static final String DEFINE_IMPRESSAO_COMPROVANTE_CREDIARIO = "com.fensaro.oper.pos.MicDefineImpressaoComprovanteCrediario";
	/**
	 * The class name is shortened to "Imp", while the constant spells out "IMPRIME".
	 */
	public static final String IMPRIME_COMPROVANTE_CREDIARIO = "com.fensaro.oper.pos.MicImpComprovanteCrediario";
	/**
	 * The class name uses the plural "Prestacoes", while the constant uses "PRESTACAO".
	 */
	public static final String CONSULTA_PRESTACAO_CREDIARIO = "com.fensaro.oper.pos.MicConsultaPrestacoesCrediario";
	public static final String TRATA_CODIGO_BARRAS_REC_PRESTACAO_CREDIARIO = "com.fensaro.oper.pos.MicTrataCodigoBarrasRecPrestacaoCrediario";
	public static final String SOLICITA_RG_CLI_REC_PRESTACAO_CREDIARIO = "com.fensaro.oper.pos.MicSolicitaRGCliRecPrestacaoCrediario";
	public static final String SOLICITA_NOSSO_NUMERO_REC_PRESTACAO_CREDIARIO = "com.fensaro.oper.pos.MicSolicitaNossoNumeroRecPrestacaoCrediario";
	public static final String SOLICITA_COD_CLI_REC_PRESTACAO_CREDIARIO = "com.fensaro.oper.pos.MicSolicitaCodClienteRecPrestacaoCrediario";
	public static final String SOLICITA_CPF_CGC_CLI_REC_PRESTACAO_CREDIARIO = "com.fensaro.oper.pos.MicSolicitaCpfCgcCliRecPrestacaoCrediario";
	/**
	 * This value and VERIFICA_TIPO_PAGAMENTO_CREDIARIO_DEFAULT name two separate classes. Choosing
	 * one does not reach the other.
	 */
	public static final String VERIFICA_TIPO_PAGAMENTO_CREDIARIO_ALTERNATIVA_UM = "com.fensaro.oper.pos.MicVerificaTipoPagamentoCrediarioAlternativaUm";
	public static final String VERIFICA_TIPO_PAGAMENTO_CREDIARIO_DEFAULT = "com.fensaro.oper.pos.MicVerificaTipoPagamentoCrediarioDefault";
	/**
	 * The constant mentions "TIPO_ID_CLI", but the value names the class for the crediario payment
	 * type. The name matches the constant only in part.
	 */
	public static final String SOLICITA_TIPO_ID_CLI_PAGT_CREDIARIO = "com.fensaro.oper.pos.MicSolicitaTipoPagamentoCrediario";
	public static final String IMP_COMPROVANTE_ESTORNO_CONSORCIO = "com.fensaro.oper.pos.MicImpComprovanteEstornoPagamentoConsorcio";
	public static final String DEFINE_FLUXO_ESTORNO_CONSORCIO = "com.fensaro.oper.pos.MicDefineFluxoEstornoConsorcio";
	public static final String VALIDA_DADOS_ESTORNO_CONSORCIO = "com.fensaro.oper.pos.MicValidaDadosEstornoConsorcio";
	public static final String IMP_COMPROVANTE_CONSORCIO = "com.fensaro.oper.pos.MicImpComprovanteConsorcio";
	public static final String VALIDA_RECEBIMENTO_CONSORCIO = "com.fensaro.oper.pos.MicValidaRecebimentoConsorcio";
	public static final String VALIDA_DADOS_PAGTO_CONSORCIO = "com.fensaro.oper.pos.MicValidaDadosPagamentoConsorcio";
	public static final String EXIBE_DADOS_CONSORCIO = "com.fensaro.oper.pos.MicExibeDadosConsorcio";
	public static final String SOLICITA_TIPO_PAGTO_CONSORCIO = "com.fensaro.oper.pos.MicSolicitaTipoPagamentoConsorcio";
	public static final String ATUALIZA_TELA_MULTIPLA_TRANSACAO = "com.fensaro.oper.pos.MicAtualizaTelaMultiplaTransacao";
	/**
	 * The constant name says "LAYOUT", but the class name ends in "Transaction".
	 */
	public static final String LIMPA_TRACE_LAYOUT = "com.fensaro.oper.pos.MicLimpaTraceTransaction";
	public static final String VERIFICA_IDENTIFICACAO_CLIENTE_FIDELIZACAO = "com.fensaro.oper.pos.MicVerificaIdentificacaoClienteFidelizacao";
	public static final String VERIFICA_EMITE_BORDERO = "com.fensaro.oper.pos.MicVerificaEmiteBordero";
	public static final String RESGATA_PREMIO_FIDELIZACAO = "com.fensaro.oper.pos.MicResgatePremioFidelizacao";
	public static final String EXIBE_MENS_AGUARDA_FIDELIZACAO = "com.fensaro.oper.pos.MicExibeTelaAguardaFidelizacao";
	public static final String CRIA_EVENTOS_FINALIZA_RESGATE_PREMIO_FIDELIZACAO = "com.fensaro.oper.pos.MicCriaEventosFinalizaResgatePremioFidelizacao";
	public static final String COLOCA_DADOS_CLIENTE_FIDELIZACAO_TRANS = "com.fensaro.oper.pos.MicColocaDadosClienteFidelizacaoTransacao";
	public static final String EXIBE_MENSAGEM_AGUARDE = "com.fensaro.oper.pos.MicExibeMensagemAguarde";
	public static final String IMPRIME_COMPROVANTE_SALDO_FIDELIZACAO = "com.fensaro.oper.pos.MicImprimeComprovanteSaldoFidelizacao";
	public static final String CONSULTA_CLIENTE_FIDELIZACAO = "com.fensaro.oper.pos.MicConsultaClienteFidelizacao";
	public static final String TRATA_RETORNO_CONSULTA_CLIENTE_FIDELIZACAO = "com.fensaro.oper.pos.MicTrataRetornoConsultaClienteFidelizacao";
	public static final String EXIBE_INFO_CLIENTE_FIDELIZACAO = "com.fensaro.oper.pos.MicExibeInfoIniciaisClienteFidelizacao";
	public static final String EXIBE_INFO_CLIENTE_FIDELIZACAO_RESGATE_PREMIO = "com.fensaro.oper.pos.MicExibeInfoClienteFidelizacaoResgatePremio";
	public static final String LEITURA_CARTAO_FIDELIZACAO = "com.fensaro.oper.pos.MicLeituraCartaoFidelizacao";
	public static final String SOLICITA_CPF_CLIENTE_FIDELIZACAO = "com.fensaro.oper.pos.MicSolicitaCPFClienteFidelizacao";
	public static final String VERIFICA_RESGATE_PREMIO_FIDELIZACAO = "com.fensaro.oper.pos.MicVerificaResgatePremioFidelizacao";
	public static final String VERIFICA_FIDELIZACAO = "com.fensaro.oper.pos.MicVerificaFidelizacao";
	public static final String INCLUI_MULTIPLATRANSACAO_FININVEST = "com.fensaro.oper.pos.MicIncluiMultiplaTransacaoFininvest";
	public static final String SOLICITA_NUMERO_PARCELAS_FININVEST = "com.fensaro.oper.pos.MicSolicitaNumeroParcelasFininvest";
	public static final String SOLICITA_CONTRATO_FININVEST = "com.fensaro.oper.pos.MicSolicitaContratoFininvest";
	public static final String SOLICITA_TIPO_ANTECIPACAO_FININVEST = "com.fensaro.oper.pos.MicSolicitaTipoAntecipacaoFininvest";
	public static final String DEFINE_FLUXO_CARTAO_PRESENTE = "com.fensaro.oper.pos.MicDefineFluxoCartaoPresente";
	/**
	 * This value and SOLICITA_TIPO_PAGTO_FININVEST name two different classes whose names differ
	 * only by "Pagamento" versus "Pagto". Confusing them gives no compile error.
	 */
	public static final String SOLICITA_TIPO_PAGAMENTO_FININVEST = "com.fensaro.oper.pos.MicSolicitaTipoPagamentoFininvest";
	public static final String SOLICITA_TIPO_PAGTO_FININVEST = "com.fensaro.oper.pos.MicSolicitaTipoPagtoFininvest";
	public static final String DELETA_ULT_MULTIPLA_TRANS = "com.fensaro.oper.pos.MicDeletaUltMultiplaTrans";
	public static final String LEITURA_VALOR_CARTAO_PRESENTE_OFF = "com.fensaro.oper.pos.MicLeituraValorCartaoPresenteOff";
	public static final String ATUALIZACAO_TOTAIS_CANCELAMENTO = "com.fensaro.oper.pos.MicAtualizacaoTotaisCancelamento";
	/**
	 * The constants with "NOVO_CARTAO_PRE" point at separate "NovoCartaoPresente" classes. Each
	 * plain cartao presente step has its own "Novo" counterpart, so swapping them changes which
	 * class is named.
	 */
	public static final String IMPRIME_CUPOM_CANC_CARTAO_PRE = "com.fensaro.oper.pos.MicImprimeCupomCancelamentoCartaoPresente";
	public static final String IMPRIME_CUPOM_CANC_NOVO_CARTAO_PRE = "com.fensaro.oper.pos.MicImprimeCupomCancelamentoNovoCartaoPresente";
	public static final String ENVIA_EFETIVACAO_VENDA_CARTAO_PRESENTE = "com.fensaro.oper.pos.MicEnviaEfetivacaoVendaCartaoPresente";
	public static final String ENVIA_EFETIVACAO_VENDA_NOVO_CARTAO_PRESENTE = "com.fensaro.oper.pos.MicEnviaEfetivacaoVendaNovoCartaoPresente";
	/**
	 * The constant is singular, but the class name is plural, "Cartoes".
	 */
	public static final String REMOVE_CARTAO_PRESENTE = "com.fensaro.oper.pos.MicRemoveCartoesPresente";
	public static final String VERIFICA_TIPO_DE_OPERACAO_COMPRA_VALE = "com.fensaro.oper.pos.MicVerificaTipoDeOperacaoCompraVale";
	public static final String VERIFICA_OPERACAO_COMPRA_VALE = "com.fensaro.oper.pos.MicVerificaOperacaoCompraVale";
	/**
	 * The constant name ends in "VALOR_PADRAO", but the class name ends in "MoedaPadrao".
	 */
	public static final String VENDA_NOVO_CARTAO_PRESENTE_VALOR_PADRAO = "com.fensaro.oper.pos.MicVendaNovoCartaoPresenteMoedaPadrao";
	public static final String IMPRIME_CUPOM_VENDA_CARTAO_PRESENTE = "com.fensaro.oper.pos.MicImprimeCupomVendaCartaoPresente";
	public static final String EXIBE_CARTAO_PRESENTE = "com.fensaro.oper.pos.MicExibeCartaoPresente";
	public static final String VOLTA_RECEBIMENTO_CARTAO_PRESENTE = "com.fensaro.oper.pos.MicVoltaRecebimentoCartaoPresente";
	public static final String ENVIA_AUTORIZACAO_VENDA_CARTAO_PRESENTE = "com.fensaro.oper.pos.MicEnviaAutorizacaoVendaCartaoPresente";
	/**
	 * The class name uses "Exibi" where the constant has "EXIBICAO".
	 */
	public static final String VERIFICA_EXIBICAO_SOLICITACAO_VENDEDOR = "com.fensaro.oper.pos.MicVerificaExibiSolicitacaoVendedor";
	public static final String ENVIA_AUTORIZACAO_VENDA_NOVO_CARTAO_PRESENTE = "com.fensaro.oper.pos.MicEnviaAutorizacaoVendaNovoCartaoPresente";
	public static final String ESCOLHE_FUNCAO_CARTAO_PRE = "com.fensaro.oper.pos.MicEscolheFuncaoCartaoPresente";
	public static final String ESCOLHE_FUNCAO_NOVO_CARTAO_PRE = "com.fensaro.oper.pos.MicEscolheFuncaoNovoCartaoPresente";
	/**
	 * This value and ESCOLHE_ENTRE_CARTOES_PRE name distinct classes; only this one has "Funcao"
	 * in its name.
	 */
	public static final String ESCOLHE_FUNCAO_ENTRE_CARTOES_PRE = "com.fensaro.oper.pos.MicEscolheFuncaoEntreCartoesPresentes";
	public static final String ESCOLHE_ENTRE_CARTOES_PRE = "com.fensaro.oper.pos.MicEscolheEntreCartoesPresentes";
	public static final String VERIFICA_TIPO_DE_CARTAO_PRESENTE = "com.fensaro.oper.pos.MicVerificaTipoDeCartaoPresente";
	public static final String ENVIA_EFETIVACAO_CANC_CARTAO_PRE = "com.fensaro.oper.pos.MicEnviaEfetivacaoCancelamentoCartaoPresente";
	public static final String ENVIA_EFETIVACAO_CANC_NOVO_CARTAO_PRE = "com.fensaro.oper.pos.MicEnviaEfetivacaoCancelamentoNovoCartaoPresente";
	public static final String ENVIA_AUT_CANC_CARTAO_PRE = "com.fensaro.oper.pos.MicEnviaAutorizacaoCancelamentoCartaoPresente";
	public static final String ENVIA_AUT_CANC_NOVO_CARTAO_PRE = "com.fensaro.oper.pos.MicEnviaAutorizacaoCancelamentoNovoCartaoPresente";
	public static final String CRIA_TRANS_SUPRI_CARTAO_PRE = "com.fensaro.oper.pos.MicCriaTransacaoSuprimentoCartaoPresente";
	public static final String INSERE_CARTAO_PRESENTE = "com.fensaro.oper.pos.MicInsereCartaoPresente";
	public static final String IMPRIME_CARTOES_PRESENTE = "com.fensaro.oper.pos.MicImprimeCartoesPresente";
	public static final String IMPRIME_CONSULTA_NOVO_CARTAO_PRESENTE = "com.fensaro.oper.pos.MicImprimeConsultaNovoCartaoPresente";

    /**
     * The gift card steps come in two sets, one plain and one with Novo in the name. Each constant
     * in a set points to its own class, so changing one class does not change its counterpart in
     * the other set.
     */
    public final static String ESCOLHE_IMPRIME_CONSULTA_NOVO_CARTAO_PRESENTE = "com.fensaro.oper.pos.MicEscolheImprimeConsultaNovoCartaoPresente";

    /**
     * CONS in the constant corresponds to Consulta in the class name.
     */
    public final static String CRIA_TRANS_CONS_PRESENTE = "com.fensaro.oper.pos.MicCriaTransConsultaCartaoPresente";

    public final static String DEFINE_FLUXO_CANC_CARTAO_PRE = "com.fensaro.oper.pos.MicDefineFluxoCancCartaoPre";

    public final static String DEFINE_FLUXO_SUPRI_CARTAO_PRE = "com.fensaro.oper.pos.MicDefineFluxoSupriCartaoPre";

    public final static String EXIBE_CARTOES_PRESENTE = "com.fensaro.oper.pos.MicExibeCartoesPresente";

    /**
     * The constant uses the plural CARTOES but the class name uses the singular CartaoPresente.
     */
    public final static String INICIO_CONSULTA_CARTOES_PRESENTE = "com.fensaro.oper.pos.MicInicioConsultaCartaoPresente";

    public final static String ENVIA_CONSULTA_NOVO_CARTAO_PRESENTE = "com.fensaro.oper.pos.MicEnviaConsultaNovoCartaoPresente";

    public final static String CRIA_EVENTO_ENTRA = "com.fensaro.oper.pos.MicCriaEventoEntra";

    public final static String CRIA_EVENTO_TRANSICAO_TROCA = "com.fensaro.oper.pos.MicCriaEventoTransicaoTroca";

    public final static String VALIDA_OPERADOR_TROCA = "com.fensaro.oper.pos.MicValidaOperadorTroca";

    public final static String TRANSACAO_TROCA = "com.fensaro.oper.pos.MicTransacaoTroca";

    public final static String LEITURA_CARTAO_PRESENTE = "com.fensaro.oper.pos.MicLeituraCartaoPresente";

    /**
     * This is the Novo counterpart of LEITURA_CARTAO_PRESENTE just above. The two strings name
     * separate classes.
     */
    public final static String LEITURA_NOVO_CARTAO_PRESENTE = "com.fensaro.oper.pos.MicLeituraNovoCartaoPresente";

    public final static String INICIO_PAGAMENTO_CARTAO_PRESENTE = "com.fensaro.oper.pos.MicInicioPagamentoCartaoPresente";

    public final static String INICIO_PAGAMENTO_NOVO_CARTAO_PRESENTE = "com.fensaro.oper.pos.MicInicioPagamentoNovoCartaoPresente";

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
     * The constant name and the class name are spelled differently. A text search for one will not
     * find the other.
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

    public final static String IMPRIME_OUTRAS_VIAS_COMPROVANTE = "com.fensaro.oper.pos.MicImprimeOutrasViasComprovante";

    public final static String DEFINE_FLUXO_RECEBIMENTO_CREDIARIO = "com.fensaro.oper.pos.MicDefineFluxoRecebimentoCrediario";

    /**
     * This line writes the modifiers as static final instead of final static. In an interface both
     * orders mean exactly the same thing.
     */
    public static final String CAPTURA_DADOS_CLIENTE = "com.fensaro.oper.pos.MicCapturaDadosCliente";

    public static final String SOLICITA_COD_AGRUPAMENTO = "com.fensaro.oper.pos.MicSolicitaCodAgrupamento";

    public static final String CONSULTA_INFORMACAO_GEMCO = "com.fensaro.oper.pos.MicConsultaInformacaoGEMCO";

    public static final String IMP_COMPROVANTE_CANCELAMENTO_REL_GERENCIAL = "com.fensaro.oper.pos.MicImpComprovanteCancelamentoRelGerencial";

    public static final String DEFINE_FLUXO_IMPRESSAO_CANCELAMENTO = "com.fensaro.oper.pos.MicDefineFluxoImpressaoCancelamento";

    public final static String ABERTURA_CUPOM = "com.fensaro.oper.pos.MicAberturaCupom";

    public final static String ABRE_GAVETA = "com.fensaro.oper.pos.MicAbreGaveta";

    public final static String AGENDA_CARGA_BASE = "com.fensaro.oper.pos.MicAgendaCargaBase";

    public final static String AGENDA_UPLOAD_BASE = "com.fensaro.oper.pos.MicAgendaUploadBase";

    public final static String AJUSTA_CONTADORES = "com.fensaro.oper.pos.MicAjustaContadores";

    public final static String ARECEBER_MENOS_PEDIDO = "com.fensaro.oper.pos.MicAreceberMenosPedido";

    public final static String AUTORIZACAO_ACATAMENTO = "com.fensaro.oper.pos.MicAutorizacaoAcatamento";

    public final static String ANALISA_VAL_MAX_PLANO = "com.fensaro.oper.pos.MicAnalisaValorMaximoPlano";

    public final static String ATUALIZACAO_TOT_REC = "com.fensaro.oper.pos.MicAtualizacaoTotaisRecebidos";

    /**
     * The constant reads ATUALIZACAO while the class is MicAtualizaDataMovimentacao. Keep that in
     * mind when matching constants to classes by name.
     */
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
     * The constant says VERIFICA but the class name says Valida. Searching the code for one
     * spelling will not find the other.
     */
    public final static String VERIFICA_AUTORIZACAO_TROCA = "com.fensaro.oper.pos.MicValidaAutorizacaoTroca";

    public final static String DEFINE_FLUXO_VALE_TROCA = "com.fensaro.oper.pos.MicDefineFluxoValeTroca";

    public final static String BUSCA_PEDIDO = "com.fensaro.oper.pos.MicBuscaPedido";

    public final static String BUSCA_PRODUTO = "com.fensaro.oper.pos.MicBuscaProduto";

    public final static String BUSCA_PRODUTO_PEDIDO = "com.fensaro.oper.pos.MicBuscaProdutoPedido";

    public final static String BUSCA_SECAO = "com.fensaro.oper.pos.MicBuscaSecao";

    /**
     * This lookup applies only to the Novo gift card purchase. It has no plain counterpart in this
     * interface.
     */
    public final static String BUSCA_TRANSACAO_COMPRA_NOVO_CARTAO_PRESENTE = "com.fensaro.oper.pos.MicBuscaTransacaoCompraNovoCartaoPresente";

    public final static String CALCULA_TRIBUTO = "com.fensaro.oper.pos.MicCalculaTributo";

    public final static String CANCELA_CUPOM_ATUAL = "com.fensaro.oper.pos.MicCancelaCupomAtual";

    /**
     * The constant shortens Generico to GEN, and the class spells it out in full.
     */
    public final static String CANCELAMENTO_GEN_TEF = "com.fensaro.oper.pos.MicCancelamentoGenericoTEF";

    public final static String CANCELAMENTO_ITEM = "com.fensaro.oper.pos.MicCancelamentoItem";

    public final static String CANCELA_TRANS_VENDA = "com.fensaro.oper.pos.MicCancelaTransVenda";

    public final static String CANCELA_ULTIMO_CUPOM = "com.fensaro.oper.pos.MicCancelaUltimoCupom";

    public final static String CANCELA_VENDA_ITEM = "com.fensaro.oper.pos.MicCancelaVendaItem";

    public final static String COLOCA_PLANO_FORMA_CMOS = "com.fensaro.oper.pos.MicColocaPlanoFormaCmos";

    public final static String COLOCA_REC_PEDIDO_CMOS = "com.fensaro.oper.pos.MicColocaRecebimentoPedidoCmos";

    public final static String CONCATENA_FLUXO = "com.fensaro.oper.pos.MicConcatenaFluxo";

    public final static String CONCAT_FLUXO_PLANO = "com.fensaro.oper.pos.MicConcatenaFluxoPlano";

    public final static String CONCAT_FLUXO_REC = "com.fensaro.oper.pos.MicConcatenaFluxoRecebimento";

    public final static String CONFIRMACAO_TEF = "com.fensaro.oper.pos.MicConfirmacaoTEF";

    public final static String CONFIRMA_SAN_CHEQUES = "com.fensaro.oper.pos.MicConfirmaSangriaCheques";

    public final static String CONFIRMA_OPERACAO = "com.fensaro.oper.pos.MicConfirmaOperacao";

    public final static String CONFIRMA_SAIDA = "com.fensaro.oper.pos.MicConfirmaSaida";

    /**
     * NUM_PASS_ACAT_GEN stands for the longer words in the class name, so match them by the string
     * value.
     */
    public final static String CONSULTA_NUM_PASS_ACAT_GEN = "com.fensaro.oper.pos.MicConsultaNumPassagensAcatamentoGen";

    public final static String CONSULTA_CHEQUE = "com.fensaro.oper.pos.MicConsultaCheque";

    public final static String CONSULTA_LIST_RES_ACAT_GEN = "com.fensaro.oper.pos.MicConsultaListaRestrAcatamentoGen";

    public final static String CONSULTA_PASSAGENS = "com.fensaro.oper.pos.MicConsultaPassagens";

    public final static String CONSULTA_RESTRICOES = "com.fensaro.oper.pos.MicConsultaRestricoes";

    public final static String CONSULTA_VAL_ACUM_ACAT_GEN = "com.fensaro.oper.pos.MicConsultaValAcumuladoAcatamentoGen";

    public final static String CONSULTA_VALOR_CHEQUES = "com.fensaro.oper.pos.MicConsultaValorCheques";

    public final static String CONTINUA_RECEBIMENTO = "com.fensaro.oper.pos.MicContinuaRecebimento";

    public final static String SOLICITA_RECEBIMENTO = "com.fensaro.oper.pos.MicSolicitaRecebimento";

    public final static String CRIA_LISTA_CHE_CMOS = "com.fensaro.oper.pos.MicCriaListaChequesCmos";

    public final static String CRIA_LISTA_REC_IMPRESSAO = "com.fensaro.oper.pos.MicCriaListaRecebimentosImpressao";

    public final static String CRIA_PARCELAS_CMOS = "com.fensaro.oper.pos.MicCriaParcelasCmos";

    public final static String CRIA_TRANS_ABERTURA_CAIXA = "com.fensaro.oper.pos.MicCriaTransacaoAberturaCaixa";

    public final static String CRIA_TRANS_FECHAMENTOZ = "com.fensaro.oper.pos.MicCriaTransacaoFechamentoZ";

    public final static String CRIA_TRANS_LEITURA = "com.fensaro.oper.pos.MicCriaTransacaoLeitura";

    public final static String CRIA_TRANSACAO_PAUSA = "com.fensaro.oper.pos.MicCriaTransacaoPausa";

    public final static String CRIA_TRANS_RESSUPRIMENTO = "com.fensaro.oper.pos.MicCriaTransacaoRessuprimento";

    public final static String CRIA_TRANS_SANGRIA = "com.fensaro.oper.pos.MicCriaTransacaoSangria";

    public final static String CRIA_TRANS_UPLOAD = "com.fensaro.oper.pos.MicCriaTransacaoUpload";

    public final static String CRIA_TRANS_VENDA = "com.fensaro.oper.pos.MicCriaTransacaoVenda";

    public final static String CRIA_TRANS_ENT_OPERADOR = "com.fensaro.oper.pos.MicCriaTransEntradaOperador";

    public final static String CRIA_TRANS_FECHAMENTOX = "com.fensaro.oper.pos.MicCriaTransFechamentoX";

    /**
     * The class name includes Com, so it reads VendaComPedido rather than matching the constant
     * word for word.
     */
    public final static String CRIA_TRANS_VENDA_PEDIDO = "com.fensaro.oper.pos.MicCriaTransVendaComPedido";

    public final static String DADOS_CHEQUE = "com.fensaro.oper.pos.MicDadosCheque";

    public final static String DESABILITA_IMP_CHEQUE = "com.fensaro.oper.pos.MicDesabilitaImpCheque";

    public final static String DESABILITA_LEITOR_CARTAO = "com.fensaro.oper.pos.MicDesabilitaLeitorCartao";

    public final static String DESABILITA_PIN = "com.fensaro.oper.pos.MicDesabilitaPin";

    public final static String DESABILITA_SCANNER = "com.fensaro.oper.pos.MicDesabilitaScanner";

    public final static String CONFIRMA_COMPRA_PROTEGIDA_LC2 = "com.fensaro.oper.pos.MicConfirmaCompraProtegidaLC2";  

    public final static String ENVIA_AUTORIZACAO_CARTAO_PRESENTE = "com.fensaro.oper.pos.MicEnviaAutorizacaoCartaoPresente";

    /**
     * The plain and Novo authorization steps are separate classes. The same holds for efetivacao
     * and for reading the security code below.
     */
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

    public final static String LIMPA_CONTADOR_CONSULTA_PRODUTO = "com.fensaro.oper.pos.MicLimpaContadorConsultaProduto";

    public final static String EXIBE_CONSULTA = "com.fensaro.oper.pos.MicExibeConsulta";

    public final static String EXIBE_CONSULTA_DISPLAY = "com.fensaro.oper.pos.MicExibeConsultaDisplay";

    public final static String EXIBE_CONSULTA_TEF = "com.fensaro.oper.pos.MicExibeConsultaTEF";

    public final static String EXIBE_DISPLAY = "com.fensaro.oper.pos.MicExibeDisplay";

    public final static String EXIBE_MENSAGEM_VENDA = "com.fensaro.oper.pos.MicExibeMensagemVenda";

    public final static String EXIBE_MONITOR = "com.fensaro.oper.pos.MicExibeMonitor";

    /**
     * The plain constant and its _ITEM variant name two distinct classes. The class name carries
     * the same Item suffix as the constant.
     */
    public final static String ENVIA_DESFAZIMENTO_VENDA_PRODUTO_FINANCEIRO = "com.fensaro.oper.pos.MicEnviaDesfazimentoVendaProdutoFinanceiro";

    public final static String ENVIA_DESFAZIMENTO_VENDA_PRODUTO_FINANCEIRO_ITEM = "com.fensaro.oper.pos.MicEnviaDesfazimentoVendaProdutoFinanceiroItem";

    public final static String EXIBE_PAG_SELECIONADOS = "com.fensaro.oper.pos.MicExibePagamentosSelecionados";

    public final static String EXIBE_PEDIDO = "com.fensaro.oper.pos.MicExibePedido";

    public final static String EXIBE_PEDIDOS = "com.fensaro.oper.pos.MicExibePedidos";

    public final static String EXIBE_PLANO_AVISTA = "com.fensaro.oper.pos.MicExibePlanoAVista";

    /**
     * The class name ends in Disponiveis, which the constant leaves out.
     */
    public final static String EXIBE_PLANOS = "com.fensaro.oper.pos.MicExibePlanosDisponiveis";

    public final static String EXIBE_PLANOS_ENC_INTERNOS = "com.fensaro.oper.pos.MicExibePlanoEncargosInternos";

    public final static String EXIBE_PLANO_FAIXA = "com.fensaro.oper.pos.MicExibePlanoPorFaixa";

    public final static String EXIBE_PLANOS_FAIXA = "com.fensaro.oper.pos.MicExibePlanosPorFaixa";

    public final static String EXIBE_TOTAL = "com.fensaro.oper.pos.MicExibeTotal";

    public final static String OFERTA_FRETE = "com.fensaro.oper.pos.MicOfertaFrete";

    public final static String AUTORIZACAO_PAPA_FILA = "com.fensaro.oper.pos.MicAutorizacaoPapaFila";

    /**
     * The class name has no Auditoria in it, unlike the constant. Search by the string value when
     * tracing this step.
     */
    public final static String CRIA_TRANSACAO_AUDITORIA_PAPA_FILA = "com.fensaro.oper.pos.MicCriaTransacaoPapaFila";

    public final static String FAZ_AUDITORIA_PAPA_FILA = "com.fensaro.oper.pos.MicFazAuditoriaPapaFila";

/**
 * Each value has the form of a fully qualified class name in package com.fensaro.oper.pos, with a
 * simple name that starts with "Mic". For example, in "com.fensaro.oper.pos.MicZeraTEF" the last dot
 * is at index 16, so substring(17) gives "MicZeraTEF". No two constants here hold the same string,
 * so a value maps back to exactly one constant. Strings built or read at run time are not interned
 * like these literals, so compare them with equals, not ==.
 */
public static final String EXIBE_VALOR_OUT_MOEDA						  = "com.fensaro.oper.pos.MicExibeValorOutraMoeda";

public static final String EXIBE_PRODUTOS_DISPLAY                         = "com.fensaro.oper.pos.MicExibeProdutoDisplay";

public static final String LIMPA_INFO_ULTIMA_VENDA                        = "com.fensaro.oper.pos.MicLimpaInfoUltimaVenda";

public static final String EXIBE_TELA_ABERTO  							  = "com.fensaro.oper.pos.MicExibeTelaAberto";

public static final String EXIBE_TELA_CANCELAMENTO 				  		  = "com.fensaro.oper.pos.MicExibeTelaCancelamento";

public static final String EXIBE_TELA_AUARDA_SALDO 				  		  = "com.fensaro.oper.pos.MicExibeTelaAguardaSaldoConveniado";

public static final String IMPRIME_CUPOM_CANC_VENDA_CREDITO_LC			  = "com.fensaro.oper.pos.MicImprimeCupomCancVendaCreditoLC";

public static final String EXIBE_TELA_ANULACAO_LISTA_CASAMENTO			  = "com.fensaro.oper.pos.MicExibeTelaAnulacaoListaCasamento";

/**
 * This value and TELA_DISPLAY_DISPONIVEL's value are different strings, "MicExibeTelaDisponivel"
 * and "MicTelaDisplayDisponivel", even though the constant names are close.
 */
public static final String EXIBE_TELA_DISPONIVEL						  = "com.fensaro.oper.pos.MicExibeTelaDisponivel";

/**
 * The value uses "Cancela" where the constant name has "CANCELAMENTO", so the class name cannot be
 * derived from the constant name.
 */
public static final String EXIBE_TELA_CANCELAMENTO_NOVO_CARTAO_PRESENTE   = "com.fensaro.oper.pos.MicExibeTelaCancelaNovoCartaoPresente";

public static final String EXIBE_TELA_FECHADO							  = "com.fensaro.oper.pos.MicExibeTelaFechado";

public static final String EXIBE_TELA_FUNCAO							  = "com.fensaro.oper.pos.MicExibeTelaFuncao";

public static final String EXIBE_TELA_PAUSA							  = "com.fensaro.oper.pos.MicExibeTelaPausa";

public static final String EXIBE_TELA_RESSUPRIMENTO					  = "com.fensaro.oper.pos.MicExibeTelaRessuprimento";

public static final String EXIBE_TELA_VENDA							  = "com.fensaro.oper.pos.MicExibeTelaVenda";

/**
 * EXIBE_VENDA and EXIBE_TELA_VENDA hold different class names, "MicExibeVenda" and
 * "MicExibeTelaVenda". They are two separate entries and cannot be used in place of each other.
 */
public static final String EXIBE_VENDA								  = "com.fensaro.oper.pos.MicExibeVenda";

/**
 * The constant name abbreviates "Selecionados". The value spells it out in full.
 */
public static final String EXISTE_PAGAMENTOS_SEL						  = "com.fensaro.oper.pos.MicExistePagamentosSelecionados";

public static final String EXISTE_PEDIDOS								  = "com.fensaro.oper.pos.MicExistePedidos";

public static final String FIM_CONFIRM_REC							  	  = "com.fensaro.oper.pos.MicFimConfirmacaoRecebimento";

public static final String FIM_CONSULTA								  = "com.fensaro.oper.pos.MicFimConsulta";

public static final String FIM_FECHAMENTOX								  = "com.fensaro.oper.pos.MicFimFechamentoX";

public static final String FIM_FECHAMENTOZ								  = "com.fensaro.oper.pos.MicFimFechamentoZ";

public static final String FIM_RECEBIMENTO								  = "com.fensaro.oper.pos.MicFimRecebimento";

public static final String FIM_VENDA_ITEM								  = "com.fensaro.oper.pos.MicFimVendaItem";

/**
 * The constant name says FINAL_, while the class name in the value says "Finalizacao".
 */
public static final String FINAL_CUPOM_VENDA							  = "com.fensaro.oper.pos.MicFinalizacaoCupomVenda";

public static final String ATUALIZA_CHAVE_ACESSO_ECF_ONLINE				  = "com.fensaro.oper.pos.MicAtualizaChaveAcessoEcfOnline";

public static final String FINALIZA_TEF 								  = "com.fensaro.oper.pos.MicFinalizaTEF";

public static final String HABILITA_IMP_CHEQUE							  = "com.fensaro.oper.pos.MicHabilitaImpCheque";

public static final String HABILITA_LEITOR_CARTAO						  = "com.fensaro.oper.pos.MicHabilitaLeitorCartao";

public static final String VERIFICA_NOVOS_PRODUTOS_FINANCEIROS            = "com.fensaro.oper.pos.MicVerificaNovosProdutosFinanceiros";

public static final String VERIFICA_GARANTIA_COMPLEMENTAR                 = "com.fensaro.oper.pos.MicVerificaGarantiaComplementar";

public static final String ENVIA_CONSULTA_NOVOS_PRODUTOS_FINANCEIROS	  = "com.fensaro.oper.pos.MicEnviaConsultaNovosProdutosFinanceiros";

public static final String HABILITA_PIN									  = "com.fensaro.oper.pos.MicHabilitaPin";

public static final String HABILITA_SCANNER								  = "com.fensaro.oper.pos.MicHabilitaScanner";

public static final String IMP_COMPROVANTES_PLANOS						  = "com.fensaro.oper.pos.MicImpComprovantesPlanos";

public static final String IMP_CUPOM_ENT_OPERADOR						  = "com.fensaro.oper.pos.MicImpCupomEntOperador";

public static final String IMP_FECHAMENTO								  = "com.fensaro.oper.pos.MicImpFechamento";

/**
 * The constant name starts with IMP_, but the class name in the value starts with "MicEmissao",
 * not "MicImp". Search by the value, not by the constant name, to find the class.
 */
public static final String IMP_EMISSAO_LEI_TOT_OPER						  = "com.fensaro.oper.pos.MicEmissaoLeituraTotaisOperador";

/**
 * Like the line above, the IMP_ prefix does not appear in the value. This value differs from
 * IMP_EMISSAO_LEI_TOT_OPER's value only in its last word.
 */
public static final String IMP_EMISSAO_LEI_TOT_PDV						  = "com.fensaro.oper.pos.MicEmissaoLeituraTotaisPDV";

public static final String IMP_FECHAMENTOX								  = "com.fensaro.oper.pos.MicImpFechamentoX";

public static final String IMP_FECHAMENTOZ								  = "com.fensaro.oper.pos.MicImpFechamentoZ";

public static final String IMP_REDUCAO									  = "com.fensaro.oper.pos.MicImpReducao";

public static final String IMPRESSAO_CHEQUE								  = "com.fensaro.oper.pos.MicImpressaoCheque";

public static final String IMPRESSAO_RECEBIMENTOS						  = "com.fensaro.oper.pos.MicImpressaoRecebimentos";

public static final String IMPRESSAO_RECEBIMENTOS_DETALHADOS			  = "com.fensaro.oper.pos.MicImpressaoRecebimentosDetalhados";

public static final String IMPRIME_CUPOM_ENTREGA						  = "com.fensaro.oper.pos.MicImprimeCupomEntrega";

public static final String IMPRIME_CUPOM_TEF							  = "com.fensaro.oper.pos.MicImprimeCupomTEF";

public static final String IMPRIME_CUPOM_TEF_LOJA						  = "com.fensaro.oper.pos.MicImprimeCupomTEFLoja";

public static final String IMPRIME_ITEM								  = "com.fensaro.oper.pos.MicImprimeItem";

public static final String IMPRIME_LEITURAX							  = "com.fensaro.oper.pos.MicImprimeLeituraX";

public static final String IMPRIME_RESSUPRIMENTO						  = "com.fensaro.oper.pos.MicImprimeRessuprimento";

/**
 * IMPRIME_SANGRIA's value is a leading part of the three IMP_SANGRIA_* values. The constant names
 * use different prefixes, but the strings share "MicImprimeSangria".
 */
public static final String IMPRIME_SANGRIA 		                          = "com.fensaro.oper.pos.MicImprimeSangria";

public static final String IMP_SANGRIA_DIN_CHEQUE                         = "com.fensaro.oper.pos.MicImprimeSangriaDinCheque";

public static final String IMP_SANGRIA_DOCUMENTOS                         = "com.fensaro.oper.pos.MicImprimeSangriaDocumentos";

public static final String IMP_SANGRIA_OUT_MOEDAS                         = "com.fensaro.oper.pos.MicImprimeSangriaOutrasMoedas";

public static final String IMPRIME_VENDEDOR							      		= "com.fensaro.oper.pos.MicImprimeVendedor";

public static final String INCLUI_ITEM									  = "com.fensaro.oper.pos.MicIncluiItem";

/**
 * The value holds "PedidosEmTransacao", which is plural and has an extra word compared with the
 * constant name.
 */
public static final String INCLUI_PEDIDO_TRANSACAO						  = "com.fensaro.oper.pos.MicIncluiPedidosEmTransacao";

public static final String INC_CONTADOR_EVENTOS						  = "com.fensaro.oper.pos.MicIncrementaContadorEventos";

public static final String INICIA_CANCELAMENTO_ITEM					  = "com.fensaro.oper.pos.MicIniciaCancelamentoItem";

public static final String INICIO_CONSULTA								  = "com.fensaro.oper.pos.MicInicioConsulta";

public static final String INICIO_FECHAMENTOX							  = "com.fensaro.oper.pos.MicInicioFechamentoX";

public static final String INICIO_FECHAMENTOZ							  = "com.fensaro.oper.pos.MicInicioFechamentoZ";

/**
 * "com.fensaro.oper.pos.MicInicioVenda" is a leading part of the values for INICIO_VENDA_AUTO_SERVICO,
 * INICIO_VENDA_DELIVERY, INICIO_VENDA_PEDIDO and INICIO_VENDA_VENDEDOR. A startsWith test against
 * this value would also accept all four, so match the whole string.
 */
public static final String INICIO_VENDA								  = "com.fensaro.oper.pos.MicInicioVenda";

public static final String INICIO_PRE_VENDA_ATIVA						  = "com.fensaro.oper.pos.MicInicioPreVendaAtiva";

public static final String INICIO_VENDA_AUTO_SERVICO					  = "com.fensaro.oper.pos.MicInicioVendaAutoServico";

public static final String QUESTIONA_MODO_IMPRESSAO_NFCE				  = "com.fensaro.oper.pos.MicQuestionaModoImpressaoNFCe";

public static final String VERIFICA_CASA_MOBILIADA						  = "com.fensaro.oper.pos.MicVerificaCasaMobiliada";

public static final String VERIFICA_CASA_MOBILIADA_RECEBIMENTO			  = "com.fensaro.oper.pos.MicVerificaCasaMobiliadaRecebimento";

public static final String INICIO_VENDA_DELIVERY						  = "com.fensaro.oper.pos.MicInicioVendaDelivery";

public static final String INICIO_VENDA_PEDIDO							  = "com.fensaro.oper.pos.MicInicioVendaPedido";

public static final String INICIO_VENDA_VENDEDOR                          = "com.fensaro.oper.pos.MicInicioVendaVendedor";

public static final String INICIALIZACAO_TOTAIS						  = "com.fensaro.oper.pos.MicInicializacaoTotais";

public static final String INICIALIZA_TEF								  = "com.fensaro.oper.pos.MicInicializaTEF";

public static final String INICIO_DIA_TEF								  = "com.fensaro.oper.pos.MicInicioDiaTEF";

/**
 * This value is a leading part of the four INICIO_TRANSACAO_TEF_* values and of
 * INICIO_TRANSACAO_TEF_TCK_ON, which ends in "TicketOnLine". Code that tests prefixes would
 * confuse them.
 */
public static final String INICIO_TRANSACAO_TEF						  = "com.fensaro.oper.pos.MicInicioTransacaoTEF";

public static final String INICIO_TRANSACAO_TEF_CONSULTA				  = "com.fensaro.oper.pos.MicInicioTransacaoTEFConsulta";

public static final String INICIO_TRANSACAO_TEF_CRED_MAG				  = "com.fensaro.oper.pos.MicInicioTransacaoTEFCreditoMag";

public static final String INICIO_TRANSACAO_TEF_DEB_MAG				  = "com.fensaro.oper.pos.MicInicioTransacaoTEFDebitoMag";

public static final String INICIO_TRANSACAO_TEF_TCK_ON					  = "com.fensaro.oper.pos.MicInicioTransacaoTicketOnLine";

public static final String INICIO_UPLOAD_BASE			  				  = "com.fensaro.oper.pos.MicInicioUploadBase";

public static final String INICIO_RECEBIMENTO			                  = "com.fensaro.oper.pos.MicInicioRecebimento";

public static final String VALIDA_RECEBIMENTO_ENTRADA					  = "com.fensaro.oper.pos.MicValidaRecebimentoEntrada";

/**
 * This value extends INICIO_RECEBIMENTO's value with "PorFaixa". Only a whole-string comparison
 * keeps the two apart.
 */
public static final String INICIO_RECEBIMENTO_FAIXA						  = "com.fensaro.oper.pos.MicInicioRecebimentoPorFaixa";

public static final String LE_DATA_PRIMEIRA_PARCELA						  = "com.fensaro.oper.pos.MicLeDataPrimeiraParcela";

public static final String LEITURA_ID_CLI_ACAT_GEN						  = "com.fensaro.oper.pos.MicLeituraIdClienteAcatamentoGen";

public static final String LEITURA_ID_VENDA_ASSOCIADO					  = "com.fensaro.oper.pos.MicLeituraIdVendaAssociado";

public static final String LE_DIA_PRIMEIRA_PARCELA  					  = "com.fensaro.oper.pos.MicLeDiaPrimeiraParcela";

/**
 * The value contains a digit after its first character, which is allowed in a Java identifier, so
 * "MicLeitura4UltimosDigitosCartao" is a valid simple class name.
 */
public static final String LEITURA_4ULT_DIG_CARTAO						  = "com.fensaro.oper.pos.MicLeitura4UltimosDigitosCartao";

public static final String LEITURA_CARTAO_TEF							  = "com.fensaro.oper.pos.MicLeituraCartaoTEF";

public static final String LEITURA_NUM_PAR_TEF_CREDITO					  = "com.fensaro.oper.pos.MicLeituraNumParcelasTEFCredito";

public static final String LEITURA_SENHA_CARTAO_TEF                       = "com.fensaro.oper.pos.MicLeituraSenhaCartaoTEF";

public static final String LEITURA_PRE_PEDIDO                    		  = "com.fensaro.oper.pos.MicLeituraPrePedido";

public static final String LEITURA_TIP_PLA_TEF_CREDITO					  = "com.fensaro.oper.pos.MicLeituraTipoPlanoTEFCredito";

public static final String LEITURA_USUARIO                                = "com.fensaro.oper.pos.MicLeituraUsuario";

public static final String LIBERA_IMPRESSORA_ABERTURA					  = "com.fensaro.oper.pos.MicLiberaImpressoraAbertura";

public static final String LIBERA_IMPRESSORA_VENDA		  				  = "com.fensaro.oper.pos.MicLiberaImpressoraVenda";

public static final String LIMPA_FILA_SAIDA							      = "com.fensaro.oper.pos.MicLimpaFilaSaida";

public static final String LIMPA_TLOG									  = "com.fensaro.oper.pos.MicLimpaTLog";

public static final String MOVE_PEDIDOS_BD_CMOS						      = "com.fensaro.oper.pos.MicMovePedidosBdCmos";

/**
 * "com.fensaro.oper.pos.MicMultiplicacao" is a leading part of MULTIPLICACAO_CONSULTA's value, so only
 * a full-string comparison tells the two apart. INICIO_MULTIPLICACAO has a different simple name
 * and does not overlap.
 */
public static final String MULTIPLICACAO								  = "com.fensaro.oper.pos.MicMultiplicacao";

public static final String OPERACAO_FUNDO_RESSUPRIMENTO				  = "com.fensaro.oper.pos.MicOperacaoFundoRessuprimento";

public static final String OPERACAO_FUNDO_TROCO						  = "com.fensaro.oper.pos.MicOperacaoFundoTroco";

public static final String OPERACAO_RESSUPRIMENTO						  = "com.fensaro.oper.pos.MicOperacaoRessuprimento";

public static final String PEDE_PRODUTO								  = "com.fensaro.oper.pos.MicPedeProduto";

public static final String PEDE_VENDEDOR                                  = "com.fensaro.oper.pos.MicPedeVendedor";

public static final String PREPARA_CFISCAL_CONFIRMACAO					  = "com.fensaro.oper.pos.MicPreparaCFiscalConfirmacao";

public static final String PROCESSAMENTO_ITEM							  = "com.fensaro.oper.pos.MicProcessamentoItem";

public static final String PROCESSA_PLANO_PEDIDO                          = "com.fensaro.oper.pos.MicProcessaPlanoPedido";

public static final String PROCESSA_PLANO_AVISTA						  = "com.fensaro.oper.pos.MicProcessaPlanoAVista";

public static final String PROCESSA_PLANO_ENC_INTERNOS					  = "com.fensaro.oper.pos.MicProcessaPlanoEncargosInternos";

public static final String PROCESSA_PLANO_FAIXA							  = "com.fensaro.oper.pos.MicProcessaPlanoPorFaixa";

public static final String PROCESSA_REC_GENERICO						  = "com.fensaro.oper.pos.MicProcessaRecebimentoGenerico";

public static final String VERIFICA_EVENTO_TROCA						  = "com.fensaro.oper.pos.MicVerificaEventoTroca";

public static final String RECARREGA_CONF_PDV							  = "com.fensaro.oper.pos.MicRecarregaConfPDV";

public static final String RECEBIMENTOS_PLANOS							  = "com.fensaro.oper.pos.MicRecebimentosPlanos";

public static final String RECARREGA_BANCO								  = "com.fensaro.oper.pos.MicRecarregaBanco";

public static final String RECUPERA_MSG_DISPLAY						  = "com.fensaro.oper.pos.MicRecuperaMsgDisplay";

public static final String REGISTRO_CHEQUES							  = "com.fensaro.oper.pos.MicRegistroCheques";

public static final String REPETE_RECEBIMENTO							  = "com.fensaro.oper.pos.MicRepeteRecebimento";

public static final String REPETE_VENDA_ITEM							  = "com.fensaro.oper.pos.MicRepeteVendaItem";

public static final String RETORNA_DEFAULT								  = "com.fensaro.oper.pos.MicRetornaDefault";

public static final String SEL_TRANS_CRED_MAG_TEF						  = "com.fensaro.oper.pos.MicSelTransCredMagTEF";

public static final String SEL_TRANS_DEB_MAG_TEF						  = "com.fensaro.oper.pos.MicSelTransDebMagTEF";

public static final String SINCRONIZA_IMPRESSORA						  = "com.fensaro.oper.pos.MicSincronizaImpressora";

public static final String RELATORIO_GERENCIAL_VERSAO_P2K			      = "com.fensaro.oper.pos.MicRelatorioGerencialVersaoP2K";

public static final String SANGRIA_CHEQUES								  = "com.fensaro.oper.pos.MicSangriaCheques";

public static final String SANGRIA_DOCUMENTOS							  = "com.fensaro.oper.pos.MicSangriaDocumentos";

public static final String SANGRIA_MOEDA_PADRAO						  	  = "com.fensaro.oper.pos.MicSangriaMoedaPadrao";

public static final String SANGRIA_OUTRAS_MOEDAS						  = "com.fensaro.oper.pos.MicSangriaOutrasMoedas";

/**
 * The constant name says SOLICITA_, while the value says "Solicitacao". The neighbouring
 * SOLICITA_* constants keep "Solicita" in their values.
 */
public static final String SOLICITA_RG_CLIENTE							  = "com.fensaro.oper.pos.MicSolicitacaoRgCliente";

public static final String SOLICITACAO_TELEFONE							  = "com.fensaro.oper.pos.MicSolicitacaoTelefone";

public static final String SOLICITA_DADOS_CHEQUES						  = "com.fensaro.oper.pos.MicSolicitaDadosCheques";

public static final String SOLICITA_ID_CLIENTE							  = "com.fensaro.oper.pos.MicSolicitaIdCliente";

public static final String SOLICITA_PEDIDO								  = "com.fensaro.oper.pos.MicSolicitaPedido";

public static final String SOLICITA_PRECO_ITEM							  = "com.fensaro.oper.pos.MicSolicitaPrecoItem";

public static final String SOLICITA_PRECO_REPETE						  = "com.fensaro.oper.pos.MicSolicitaPrecoRepete";

public static final String SUBTOTALIZACAO                                 = "com.fensaro.oper.pos.MicSubTotalizacao";

public static final String UPLOAD_BASE                                    = "com.fensaro.oper.pos.MicUploadBase";

public static final String TELA_DISPLAY_DISPONIVEL						  = "com.fensaro.oper.pos.MicTelaDisplayDisponivel";

public static final String TELA_ENTRADA_OPERADOR						  = "com.fensaro.oper.pos.MicTelaEntradaOperador";

public static final String TELA_ESCOLHA_SANGRIA						  = "com.fensaro.oper.pos.MicTelaEscolhaSangria";

public static final String TELA_TROCO_RECEBIMENTO						  = "com.fensaro.oper.pos.MicTelaTrocoRecebimento";

public static final String TOTALIZACAO_CUPOM_VENDA						  = "com.fensaro.oper.pos.MicTotalizacaoCupomVenda";

/**
 * "com.fensaro.oper.pos.MicTransmiteTransacao" is a leading part of TRANSMITE_TRANSACAO_PAPA_FILA's
 * value. The two must be compared as whole strings.
 */
public static final String TRANSMITE_TRANSACAO			                  = "com.fensaro.oper.pos.MicTransmiteTransacao";

public static final String TRANSMITE_TRANSACAO_PAPA_FILA	              = "com.fensaro.oper.pos.MicTransmiteTransacaoPapaFila";

public static final String TOTALIZACAO									  = "com.fensaro.oper.pos.MicTotalizacao";

public static final String ANALISA_KIT_NCM								  = "com.fensaro.oper.pos.MicAnalisaKitNCM";

public static final String VALIDA_VENDADOR								  = "com.fensaro.oper.pos.MicValidaVendedor";

public static final String VALOR_DESCONTO								  = "com.fensaro.oper.pos.MicValorDesconto";

public static final String VALOR_PORCENTAGEM_DESCONTO					  = "com.fensaro.oper.pos.MicValorPorcentagemDesconto";

public static final String VENDA_ITEM									  = "com.fensaro.oper.pos.MicVendaItem";

public static final String INICIO_MULTIPLICACAO							  	= "com.fensaro.oper.pos.MicInicioMultiplicacao";

public static final String VERIFICA_ABERTURA_CUPOM		                    = "com.fensaro.oper.pos.MicVerificaAberturaCupom";

public static final String VERIFICA_ACATAMENTO							  	= "com.fensaro.oper.pos.MicVerificaAcatamento";

public static final String VERIFICA_AGENDA_CARGA_BASE	                   	= "com.fensaro.oper.pos.MicVerificaAgendaCargaBase";

public static final String VERIFICA_DADOS_RECEBIMENTO						= "com.fensaro.oper.pos.MicVerificaDadosRecebimento";

public static final String VERIFICA_EXISTENCIA_PLAN_FORM					= "com.fensaro.oper.pos.MicVerificaExistenciaPlanosEFormas";

public static final String VERIFICA_NECESSIDADE_SANGRIA					= "com.fensaro.oper.pos.MicVerificaNecessidadeSangria";

public static final String VERIFICA_PAGAMENTO_PEDIDO						= "com.fensaro.oper.pos.MicVerificaPagamentoPedido";

public static final String VERIFICA_PARCELAS								= "com.fensaro.oper.pos.MicVerificaParcelas";

public static final String VERIFICA_PERIODO_CRITICO						= "com.fensaro.oper.pos.MicVerificaPeriodoCritico";

public static final String EXIBE_OPCOES_ESTORNOS         = "com.fensaro.oper.pos.MicExibeOpcoesEstornos";

public static final String EXIBE_OPCOES_PEDIDO_VENDA     = "com.fensaro.oper.pos.MicExibeOpcoesPedidoVenda";

/**
 * The value shortens "ProdutosFinanceiros" to "PFin". A text search for the long form will find
 * the constant but not this class name.
 */
public static final String EXIBE_OPCOES_PRODUTOS_FINANCEIROS_AVULSO    	= "com.fensaro.oper.pos.MicExibeOpcoesPFinAvulso";

public static final String VERIFICA_PODE_CANCELAR_CUPOM                 = "com.fensaro.oper.pos.MicVerificaPodeCancelarCupom";

public static final String VERIFICA_PROXIMO_PEDIDO                      = "com.fensaro.oper.pos.MicVerificaProximoPedido";

public static final String VERIFICA_TIPO_PAGAMENTO                      = "com.fensaro.oper.pos.MicVerificaTipoPagamento";

public static final String VERIFICA_TIPO_SANGRIA                        = "com.fensaro.oper.pos.MicVerificaTipoSangria";

public static final String VERIFICA_TROCO                               = "com.fensaro.oper.pos.MicVerificaTroco";

public static final String VOLTA_RECEBIMENTO                            = "com.fensaro.oper.pos.MicVoltaRecebimento";

public static final String VOLTA_CAMPANHA_TIPO11                        = "com.fensaro.oper.pos.MicVoltaCampanhaTipo11";

/**
 * This value extends "MicVoltaRecebimento", the value of VOLTA_RECEBIMENTO, with "Subtotal". A
 * prefix comparison against VOLTA_RECEBIMENTO would match both.
 */
public static final String VOLTA_REC_SUBTOTAL                           = "com.fensaro.oper.pos.MicVoltaRecebimentoSubtotal";

public static final String ZERA_TEF                                     = "com.fensaro.oper.pos.MicZeraTEF";

public static final String ESCOLHE_OPCOES_MENU_CCB                      = "com.fensaro.oper.pos.MicEscolheOpcoesMenuCCB";

public static final String ZERA_TOTAIS_DIA                              = "com.fensaro.oper.pos.MicZeraTotaisDia";

/**
 * The value ends in the plural "Operadores" while the constant name is singular. ZERA_TOTAIS_DIA
 * is a separate entry with its own class name.
 */
public static final String ZERA_TOTAIS_OPERADOR                         = "com.fensaro.oper.pos.MicZeraTotaisOperadores";

public static final String VOLTA_ENTRADA_OPERADOR                       = "com.fensaro.oper.pos.MicVoltaEntradaOperador";

public static final String INICIA_CNF							        = "com.fensaro.oper.pos.MicIniciaCNF" ;

public static final String VOLTA_RESSUPRIMENTO							= "com.fensaro.oper.pos.MicVoltaRessuprimento";

public static final String VOLTA_VENDA									= "com.fensaro.oper.pos.MicVoltaVenda";

public static final String VOLTA_FECHAMENTO_Z							= "com.fensaro.oper.pos.MicVoltaFechamentoZ";

public static final String MULTIPLICACAO_CONSULTA						= "com.fensaro.oper.pos.MicMultiplicacaoConsulta";

public static final String VERIFICA_ABERTURA_GAVETA						= "com.fensaro.oper.pos.MicVerificaAberturaGaveta";

          /**
           * Each value is a plain string, so the compiler never checks that the named class
           * exists. Renaming or moving one of these classes leaves the string stale without a
           * build error. These are compile-time constants, so callers inline the text when they
           * compile. Changing a value therefore takes effect in another class only once that class
           * is recompiled.
           */
          String VERIFICA_CODIGO_AUTOMACAO  = "com.fensaro.oper.pos.MicVerificaCodigoAutomacao";

          String VERIFICA_CANCELAR_ITEM = "com.fensaro.oper.pos.MicVerificaCancelarItem"; 		

          String VOLTA_ITEM_VENDA = "com.fensaro.oper.pos.MicVoltaItemVenda";   	

          String EXIBE_MENSAGEM_ERRO_FISCAL = "com.fensaro.oper.pos.MicExibeMensagemErroFiscal";

          String VOLTA_CANCELAMENTO = "com.fensaro.oper.pos.MicVoltaCancelamento";

          /**
           * The class name spells TEFaCancelar with a lower-case a. The text must match that
           * exactly, because class names in Java are case-sensitive.
           */
          String VERIFICA_TEF_CANCELAR = "com.fensaro.oper.pos.MicVerificaTEFaCancelar";

          String CRIA_TRANS_CANC_TEF = "com.fensaro.oper.pos.MicCriaTransCancTEF";

          String ENVIA_TRANS_CANC_TEF = "com.fensaro.oper.pos.MicEnviaTransCancTEF";

          String INIC_TRANSACAO_CANC_TEF =  "com.fensaro.oper.pos.MicInicioTransacaoCancTEF";

          String VERIFICA_VENDA_COM_TEF = "com.fensaro.oper.pos.MicVerificaVendaComTEF";

          String IMPRIME_CUPOM_CANC_TEF = "com.fensaro.oper.pos.MicImprimeCupomCancTEF";

          String EXIBE_DISPLAY_ABERTO = "com.fensaro.oper.pos.MicExibeDisplayAberto"; 

          String EXIBE_DISPLAY_FECHADO = "com.fensaro.oper.pos.MicExibeDisplayFechado"; 

          /**
           * The class name here is AtualizacaoTotaisCanceladosTEF. The class in
           * ATUALIZA_TOT_CANC_TEF_PAGTO is AtualizaTotaisCancTEFEmPagto. The two constant names
           * are alike, but they name different classes.
           */
          String ATUALIZA_TOT_CANC_TEF = "com.fensaro.oper.pos.MicAtualizacaoTotaisCanceladosTEF";

          String CANCELAMENTO_ITEM_MERC = "com.fensaro.oper.pos.MicCancelamentoItemMercadologico";

          String AUTORIZACAO_SAIDA_PAUSA = "com.fensaro.oper.pos.MicAutorizacaoSaidaPausa";

          String SOLICITA_CARTAO_FIDELIZACAO = "com.fensaro.oper.pos.MicSolicitaCartaoFidelizacao";

          String ENVIA_TRANSACAO_CARTAO_FIDELIZACAO = "com.fensaro.oper.pos.MicEnviaTransacaoCartaoFidelizacao";

          String SOLICITA_NUMERO_PRE_PEDIDO = "com.fensaro.oper.pos.MicSolicitaNumeroPrePedido";

          String VERIFICA_EXISTENCIA_PRODUTOS_PRE_PEDIDO = "com.fensaro.oper.pos.MicVerificaExistenciaProdutosPrePedido";

          String CONFIRMACAO_CANCELAMENTO_TEF = "com.fensaro.oper.pos.MicConfirmacaoCancelamentoTEF";

          String LEITURA_CARTAO_CANCELAMENTO_TEF = "com.fensaro.oper.pos.MicLeituraCartaoCancelamentoTEF";

          String VERIFICA_FIM_CANCELAMENTO_TEF = "com.fensaro.oper.pos.MicVerificaFimCancelamentoTEF"; 

          String VOLTA_CANCELAMENTO_TEF = "com.fensaro.oper.pos.MicVoltaCancelamentoTEF";

          String INICIO_PAGAMENTO = "com.fensaro.oper.pos.MicInicioPagamento";

          String LEITURA_DOCUMENTO_PAGAMENTO = "com.fensaro.oper.pos.MicLeituraDocumentoPagamento";

          String VALIDA_CONTA = "com.fensaro.oper.pos.MicValidaConta";

          String ATUALIZA_TROCO_LOG_PAGAMENTO = "com.fensaro.oper.pos.MicAtualizaTrocoLogPagamento";

          String ATUALIZACAO_TOTAIS_PAGAMENTO =  "com.fensaro.oper.pos.MicAtualizacaoTotaisPagamento";

          String CRIA_LISTA_REC_PAGAMENTO_IMPRESSAO =  "com.fensaro.oper.pos.MicCriaListaRecPagamentoImpressao";

          String CRIA_TRANSACAO_PAGAMENTO = "com.fensaro.oper.pos.MicCriaTransacaoPagamento";

          /**
           * DEFINE_FLUXO_CANCELAMENTO names a separate class that follows the same naming pattern.
           * Keep the two values distinct when editing either one.
           */
          String DEFINE_FLUXO_CONF_RECEBIMENTO = "com.fensaro.oper.pos.MicDefineFluxoConfirmacaoRecebimento";

          String EMITE_COMPROVANTE_CONTAS = "com.fensaro.oper.pos.MicEmiteComprovanteContas";

          String COLOCA_DADOS_CLIENTE_TRANSACAO = "com.fensaro.oper.pos.MicColocaDadosClienteTransacao";

          String SOLICITA_DADOS_CLIENTE = "com.fensaro.oper.pos.MicSolicitaDadosCliente";

          String VERIFICA_NECESSIDADE_DADOS_CLIENTE = "com.fensaro.oper.pos.MicVerificaNecessidadeDadosCliente";

          String BUSCA_PEDIDO_SDI = "com.fensaro.oper.pos.MicBuscaPedidoSDI";

          String ATUALIZA_PAGAMENTOS_LOG = "com.fensaro.oper.pos.MicAtualizaPagamentosLog";

          String AUTENTICACAO_DOCUMENTO_PAGAMENTO = "com.fensaro.oper.pos.MicAutenticacaoDocumentoPagamento";

          String CRIA_INFORMACOES_PAGAMENTO = "com.fensaro.oper.pos.MicCriaInformacoesPagamento";

          /**
           * The class name includes Conta between Pagamento and Negociada. Searching by the
           * constant name alone will not find it.
           */
          String INICIO_PAGAMENTO_NEGOCIADA = "com.fensaro.oper.pos.MicInicioPagamentoContaNegociada";

          String INICIO_TELEVENDA = "com.fensaro.oper.pos.MicInicioTelevenda";

          String LEITURA_NUMERO_CLIENTE = "com.fensaro.oper.pos.MicLeituraNumeroCliente";

          String LEITURA_VALOR_PAGAMENTO =  "com.fensaro.oper.pos.MicLeituraValorPagamento";

          String VOLTA_PAGAMENTO = "com.fensaro.oper.pos.MicVoltaPagamento";

          String VOLTA_RECEBIMENTO_PAGAMENTO = "com.fensaro.oper.pos.MicVoltaRecebimentoPagamento";

          String DESABILITA_LEITOR_DOCUMENTO = "com.fensaro.oper.pos.MicDesabilitaLeitorDocumento";

          String HABILITA_LEITOR_DOCUMENTO = "com.fensaro.oper.pos.MicHabilitaLeitorDocumento";

          String SOLICITA_NUMERO_SERIAL = "com.fensaro.oper.pos.MicSolicitaNumeroSerial";

          String ATUALIZACAO_TOTAIS_PARA_REEMBOLSO = "com.fensaro.oper.pos.MicAtualizacaoTotaisParaReembolso";

          String EMITE_COMPROVANTE_REEMBOLSO = "com.fensaro.oper.pos.MicEmiteComprovanteReembolso";

          String LEITURA_DOCUMENTO_REEMBOLSO = "com.fensaro.oper.pos.MicLeituraDocumentoReembolso";

          String VALIDA_REEMBOLSO = "com.fensaro.oper.pos.MicValidaReembolso";

          String LE_PRODUTO_ALFA = "com.fensaro.oper.pos.MicLeProdutoAlfa";

          String EXIT_PDV =  "com.fensaro.oper.pos.MicExitPDV";

          String PEDE_PRODUTO_ALFA = "com.fensaro.oper.pos.MicPedeProdutoAlfa";

          String ABRE_COMPROVANTE = "com.fensaro.oper.pos.MicAbreComprovante";

          String FINALIZA_COMPROVANTE = "com.fensaro.oper.pos.MicFinalizaComprovante";

          String REMOVE_RECEBIMENTOS = "com.fensaro.oper.pos.MicRemoveRecebimentos";

          String LIBERA_IMPRESSORA_COMPROVANTE = "com.fensaro.oper.pos.MicLiberaImpressoraComprovante";

          String IMPRIME_TRANSACOES_PAGAMENTO = "com.fensaro.oper.pos.MicImprimeTransacoesPagamento";

          String CALCULA_DADOS_TELEVENDA =  "com.fensaro.oper.pos.MicCalculaDadosTelevenda";

          String EXIBE_PEDIDO_SAP = "com.fensaro.oper.pos.MicExibePedidoSAP";

          String EXIBE_ULTIMA_TELA = "com.fensaro.oper.pos.MicExibeUltimaTela";

          String LIMPA_USUARIO_AUTORIZADOR = "com.fensaro.oper.pos.MicLimpaUsuarioAutorizador";

          String VERIFICA_FORMA_ENTREGA_VENDA = "com.fensaro.oper.pos.MicVerificaFormaEntregaVenda";

          /**
           * ZERA_INFORMACOES_PAGAMENTO and CRIA_INFORMACOES_PAGAMENTO name different classes. Only
           * the verb in front tells them apart.
           */
          String ZERA_INFORMACOES_PAGAMENTO = "com.fensaro.oper.pos.MicZeraInformacoesPagamento";          

          String LIMPA_PEDIDOS_ANTERIORES = "com.fensaro.oper.pos.MicLimpaPedidosAnteriores";

          String VENDA_ITEM_BCP = "com.fensaro.oper.pos.MicVendaItemBCP";

          String PEDE_VENDEDOR_BCP ="com.fensaro.oper.pos.MicPedeVendedorBCP";

          String LEITURA_DATA_VALIDADE_CARTAO = "com.fensaro.oper.pos.MicLeituraDataValidadeCartao";

          /**
           * The class name uses the capitalisation ReImprime. This string must keep it, because
           * class names in Java are case-sensitive.
           */
          String REIMPRIME_CUPONS_TEF = "com.fensaro.oper.pos.MicReImprimeCuponsTEF";

          String TRANSMITE_TRANSACAO_FECHAMENTO = "com.fensaro.oper.pos.MicTransmiteTransacaoFechamento";

          String DESFAZ_TRANSACAO_TEF = "com.fensaro.oper.pos.MicDesfazTransacaoTEF";

          String ZERA_ULTIMO_TEF = "com.fensaro.oper.pos.MicZeraUltimoTEF";

          String VALIDA_SANGRIA = "com.fensaro.oper.pos.MicValidaSangria";

          String EXIBE_DISPLAY_ESTADO_ATUAL = "com.fensaro.oper.pos.MicExibeDisplayEstadoAtual";

          String VERIFICA_NOVA_VERSAO = "com.fensaro.oper.pos.MicVerificaNovaVersao";

          String EXCLUI_SERIAL_NUMBERS = "com.fensaro.oper.pos.MicExcluiSerialNumbers";

          String ABERTURA_CUPOM_NAO_FISCAL = "com.fensaro.oper.pos.MicAberturaCupomNaoFiscal";

          String BUSCA_PRODUTO_VENDA_ASSISTIDA = "com.fensaro.oper.pos.MicBuscaProdutoVendaAssistida";

          String CANCELA_TRANS_VENDA_ASSISTIDA = "com.fensaro.oper.pos.MicCancelaTransVendaAssistida";

          String CRIA_TRANS_VENDA_ASSISTIDA_PEDIDO = "com.fensaro.oper.pos.MicCriaTransVendaAssistidaComPedido";

          String FIM_VENDA_ITEM_ASSISTIDA = "com.fensaro.oper.pos.MicFimVendaItemAssistida";

          String IMPRIME_ITEM_COMPROVANTE = "com.fensaro.oper.pos.MicImprimeItemComprovante";

          String IMPRIME_VENDA_ASSISTIDA = "com.fensaro.oper.pos.MicImprimeVendaAssistida";

          String INCLUI_ITEM_VENDA_ASSISTIDA = "com.fensaro.oper.pos.MicIncluiItemVendaAssistida";

          String INICIO_VENDA_ASSISTIDA = "com.fensaro.oper.pos.MicInicioVendaAssistida";

          String SOLICITA_DADOS_CLIENTE_ENTREGA = "com.fensaro.oper.pos.MicSolicitaDadosClienteEntrega";

          String SOLICITA_OBSERVACAO_TRANSACAO = "com.fensaro.oper.pos.MicSolicitaObservacaoTransacao";

          /**
           * The constant name mentions assisted sale, but the class it names does not. Look up the
           * class by the string value, not by the constant name.
           */
          String VALOR_DESCONTO_VENDA_ASSISTIDA = "com.fensaro.oper.pos.MicValorDesconto";

          String VALOR_PORCENTAGEM_DESCONTO_VENDA_ASSISTIDA = "com.fensaro.oper.pos.MicValorPorcentagemDescontoVendaAssistida";

          String VENDA_ITEM_ASSISTIDA_BCP = "com.fensaro.oper.pos.MicVendaItemAssistidaBCP";

          String VOLTA_ITEM_VENDA_ASSISTIDA = "com.fensaro.oper.pos.MicVoltaItemVendaAssistida";

          String VOLTA_VENDA_ASSISTIDA = "com.fensaro.oper.pos.MicVoltaVendaAssistida";

          String IMPRIME_CANCELAMENTO_VENDA_ASSISTIDA = "com.fensaro.oper.pos.MicImprimeCancVendaAssistida";

          String IMPRIME_TRANSACOES_VENDA_ASSISTIDA = "com.fensaro.oper.pos.MicImprimeTransacoesVendaAssistida";

          String CANCELA_VENDA_ASSISTIDA_ITEM = "com.fensaro.oper.pos.MicCancelaVendaAssistidaItem";

          String OPERACAO_FUNDO_TROCO_AV = "com.fensaro.oper.pos.MicOperacaoFundoTrocoAV";

          String CANCELA_CONSULTA_ESTOQUE = "com.fensaro.oper.pos.MicCancelaConsultaEstoque";

          String CONSULTA_ESTOQUE = "com.fensaro.oper.pos.MicConsultaEstoque";  

          String CONSULTA_RESTRICOES_CHEQUE = "com.fensaro.oper.pos.MicConsultaRestricoesCheque";

          /**
           * This class and the one in CRIA_TRANS_CONSULTA_TT sit in the tiraTeima package, not in
           * pos like the rest of the list. Copying the pos prefix onto them would name a different
           * class.
           */
          String CONSULTA_TIRA_TEIMA = "com.fensaro.oper.tiraTeima.MicConsultaTiraTeima";

          String INICIO_CARGA_BASE_DISPLAY = "com.fensaro.oper.pos.MicInicioCargaBaseDisplay";

          /**
           * The constant name ends in TT, but the class name does not. Search for this class by
           * the string value, not by the constant name.
           */
          String CRIA_TRANS_CONSULTA_TT = "com.fensaro.oper.tiraTeima.MicCriaTransConsulta";

          /**
           * The class name spells out Transacao and FechamentoZReduzido in full, while the
           * constant name shortens Transacao to TRANS. Search for it by the string value.
           */
          String CRIA_TRANS_FECHAMENTOZ_REDUZIDO = "com.fensaro.oper.pos.MicCriaTransacaoFechamentoZReduzido";       

          String VERIFICA_ESTADO_IMPRESSORA = "com.fensaro.oper.pos.MicVerificaEstadoImpressora";        

          String LIMPA_VENDEDOR = "com.fensaro.oper.pos.MicLimpaVendedor";

          String VERIFICA_SUCESSO_VENDA_PEDIDO = "com.fensaro.oper.pos.MicVerificaSucessoVendaPedido";

          /**
           * The class name carries a CMOS suffix that the constant name omits. Search by the
           * string value.
           */
          String APAGA_OPERADOR = "com.fensaro.oper.pos.MicApagaOperadorCMOS";

          String DESFAZ_LOGIN_OPERADOR_PDV = "com.fensaro.oper.pos.MicDesfazLoginOperadorPDV";           

          String FINALIZA_CNF = "com.fensaro.oper.pos.MicFinalizaCNF";           

          String IMP_RECEBIMENTOS_VAZIO = "com.fensaro.oper.pos.MicImpRecebimentosVazio";

          String VERIFICA_NECESSIDADE_LIBERA_IMPRESSORA = "com.fensaro.oper.pos.MicVerificaNecessidadeLiberaImpressora";

          String VERIFICA_PAGTO_CONTA_NEGOCIADA = "com.fensaro.oper.pos.MicVerificaPagamentoContaNegociada";                     

          String CANCELA_TRANS_VENDA_ATUAL = "com.fensaro.oper.pos.MicCancelaTransVendaAtual";

          String DETERMINA_DADOS_CLIENTE = "com.fensaro.oper.pos.MicDeterminaDadosCliente";             

          String TELA_VENDA = "com.fensaro.oper.pos.MicTelaVenda"; 

          String BUSCA_PEDIDO_AV = "com.fensaro.oper.pos.MicBuscaPedidoAV";

          String IMPRIME_ITEM_COMPACTO = "com.fensaro.oper.pos.MicImprimeItemCompacto";

          String RATEIO_DESCONTO_CUPOM = "com.fensaro.oper.pos.MicRateioDescontoCupom";

          String CONSULTA_CLIENTE = "com.fensaro.oper.pos.MicConsultaCliente";

          /**
           * Three constants here are easy to mix up and each names a different class.
           * IMPRIME_CUPOM_CANC_TEF names a Cupom class, this one names a Comprovante class, and
           * IMPRIME_COMPROVANTE_TEF has no Canc at all.
           */
          String IMPRIME_COMPROVANTE_CANC_TEF = "com.fensaro.oper.pos.MicImprimeComprovanteCancTEF";

          String IMPRIME_COMPROVANTE_TEF = "com.fensaro.oper.pos.MicImprimeComprovanteTEF";

          String PROCESSA_FINANCIAMENTO = "com.fensaro.oper.pos.MicProcessaFinanciamento";

          String ALTERA_PEDIDO_AV = "com.fensaro.oper.pos.MicAlteraPedidoAV";

          String ATUALIZA_INFORMACOES_REEMBOLSO = "com.fensaro.oper.pos.MicAtualizaInformacoesReembolso";

          String ATUALIZA_PAGAMENTOS = "com.fensaro.oper.pos.MicAtualizaPagamentos";

          String ATUALIZA_TOT_CANC_TEF_PAGTO = "com.fensaro.oper.pos.MicAtualizaTotaisCancTEFEmPagto";

          String AUTORIZACAO_FORCADA = "com.fensaro.oper.pos.MicAutorizacaoForcada";

          String CANCELA_PAGAMENTO = "com.fensaro.oper.pos.MicCancelaPagamento";

          String CANCELA_TRANS_PAGAMENTO = "com.fensaro.oper.pos.MicCancelaTransPagamento";

          String CONSULTA_PARA_REEMBOLSO = "com.fensaro.oper.pos.MicConsultaParaReembolso";

          String DEFINE_FLUXO_CANCELAMENTO = "com.fensaro.oper.pos.MicDefineFluxoCancelamento";

          String DESISTE_VENDA_ASSISTIDA = "com.fensaro.oper.pos.MicDesisteVendaAssistida";

          /**
           * ENVIA_TRANSACAO_CHEQUE_CLIENT_CTF names its own class. Both class names shorten
           * Transacao to Trans while the constant names do not.
           */
          String ENVIA_TRANSACAO_CHEQUE = "com.fensaro.oper.pos.MicEnviaTransCheque";

          String ENVIA_TRANSACAO_CHEQUE_CLIENT_CTF = "com.fensaro.oper.pos.MicEnviaTransChequeClientCTF";

          String ENVIA_TRANSACAO_FINANCIAMENTO = "com.fensaro.oper.pos.MicEnviaTransFinanciamento";

          String EXIBE_AUTORIZACAO_CTF = "com.fensaro.oper.pos.MicExibeAutorizacaoCTF";

          String EXIBE_TITULOS = "com.fensaro.oper.pos.MicExibeTitulos";

          String FIM_PAGAMENTO_TITULOS = "com.fensaro.oper.pos.MicFimPagamentoTitulos";

          String FIM_VENDA_PEDIDO = "com.fensaro.oper.pos.MicFimVendaPedido";

          /**
           * IMP_COMPROVANTE_CANC_CREDIARIO is a separate class, and its name adds Crediario. A
           * value copied from one of these into the other would name the wrong class.
           */
          String IMP_COMPROVANTE_CANCELAMENTO = "com.fensaro.oper.pos.MicImpComprovanteCancelamento";

          String IMP_COMPROVANTE_CANC_CREDIARIO = "com.fensaro.oper.pos.MicImpComprovanteCancCrediario";

          String ATUALIZACAO_ITENS_TRANSACAO_CANC_PAGTO_CREDIARIO = "com.fensaro.oper.pos.MicAtualizacaoItensTransacaoCancPagtoCrediario";

          String IMPRIME_ITEM_PEDIDO = "com.fensaro.oper.pos.MicImprimeItemPedido";

          String INCLUI_ITEM_PEDIDO = "com.fensaro.oper.pos.MicIncluiItemPedido";

          String INICIA_CANCELAMENTO_PEDIDO = "com.fensaro.oper.pos.MicIniciaCancelamentoPedido";

          String INICIO_PAGAMENTO_TITULO = "com.fensaro.oper.pos.MicInicioPagamentoTitulo";

          String INICIO_RESGATE_PEDIDO = "com.fensaro.oper.pos.MicInicioResgatePedido";

          String LEITURA_ID_CLIENTE = "com.fensaro.oper.pos.MicLeituraIdCliente";

          String PROCESSA_LIMITE_CLIENTE = "com.fensaro.oper.pos.MicProcessaLimiteCliente";

          String PROCESSA_TITULOS_CLIENTE = "com.fensaro.oper.pos.MicProcessaTitulosCliente";

          String REALIZA_CONFERENCIA_CEGA = "com.fensaro.oper.pos.MicRealizaConferenciaCega";

          String SOLICITA_NUMERO_TITULO = "com.fensaro.oper.pos.MicSolicitaNumeroTitulo";

          String SOLICITA_OPCAO_PAGTO_TITULO = "com.fensaro.oper.pos.MicSolicitaOpcaoPagtoTitulos";

          String VERIFICA_FORMA_ENTREGA_PEDIDO = "com.fensaro.oper.pos.MicVerificaFormaEntregaPedido";

          String VERIFICA_PAGAMENTO_COM_TEF = "com.fensaro.oper.pos.MicVerificaPagamentoComTEF";

          String VOLTA_CANCELAMENTO_PAGAMENTO = "com.fensaro.oper.pos.MicVoltaCancelamentoPagamento";

          String ZERA_CHEQUES_CTF = "com.fensaro.oper.pos.MicZeraChequesCTF";

          String INICIO_PAGAMENTO_PRE_PAGO = "com.fensaro.oper.pos.MicInicioPagamentoPrePago";

          String LEITURA_NUMERO_DOCUMENTO = "com.fensaro.oper.pos.MicLeituraNumeroDocumento";

          String CRIA_EVENTOS_PEDIDO = "com.fensaro.oper.pos.MicCriaEventosPedido";

          String ATUALIZA_LISTA_COMPROVANTES_IMPRESSAO = "com.fensaro.oper.pos.MicAtualizaListaComprovantesImpressao";

          /**
           * ATUALIZA_LISTA_COMPROVANTES_IMPRESSAO and CRIA_LISTA_REC_PAGAMENTO_IMPRESSAO are
           * separate classes from this one. They differ from it by their verb or by their middle
           * words.
           */
          String CRIA_LISTA_COMPROVANTES_IMPRESSAO = "com.fensaro.oper.pos.MicCriaListaComprovantesImpressao";

          String CRIA_TRANSACAO_PAGAMENTO_TITULOS = "com.fensaro.oper.pos.MicCriaTransacaoPagamentoTitulos";

          String DEFINE_JUROS = "com.fensaro.oper.pos.MicDefineJuros";

          /**
           * DESISTE_PEDIDO_AV and DESISTE_PEDIDOS_AV differ by one letter. Each names its own
           * class, singular here and plural in the next constant.
           */
          String DESISTE_PEDIDO_AV = "com.fensaro.oper.pos.MicDesistePedidoAV";

          String DESISTE_PEDIDOS_AV = "com.fensaro.oper.pos.MicDesistePedidosAV";

          String ENVIA_TRANS_PAGAMENTO_TITULOS = "com.fensaro.oper.pos.MicEnviaTransPagamentoTitulos";

          String EXIBE_PEDIDO_AV = "com.fensaro.oper.pos.MicExibePedidoAV";

	/**
	 * Interface fields are implicitly public, static and final, so the explicit final adds
	 * nothing. Each value is a compile-time constant string. The compiler copies it into every
	 * class that reads it, so changing a value here only reaches those classes once they are
	 * recompiled.
	 */
	final String EXCLUI_COMPONENTE_PEDIDO                             = "com.fensaro.oper.pos.MicExcluiComponentePedido";

	final String EXIBE_TELA_PAGAMENTO                                 = "com.fensaro.oper.pos.MicExibeTelaPagamento";

	final String EXIBE_TITULO                                         = "com.fensaro.oper.pos.MicExibeTitulo";

	final String IMP_COMPROVANTES                                     = "com.fensaro.oper.pos.MicImpComprovantes";

	final String IMP_COMPROVANTES_CHEQUES                             = "com.fensaro.oper.pos.MicImpComprovantesCheques";

	final String IMP_COMPROVANTES_FINANCIAMENTO                       = "com.fensaro.oper.pos.MicImpComprovantesFinanciamento";

	final String IMP_COMPROVANTES_PAGAMENTOS                          = "com.fensaro.oper.pos.MicImpComprovantesPagamentos";

	final String NEGOCIA_JUROS                                        = "com.fensaro.oper.pos.MicNegociaJuros";

	final String SUBTOTALIZACAO_PAGAMENTO                             = "com.fensaro.oper.pos.MicSubTotalizacaoPagamento";

	final String TOTALIZACAO_PAGAMENTO                                = "com.fensaro.oper.pos.MicTotalizacaoPagamento";

	final String SOLICITA_FORMA_ENTREGA_PEDIDO                        = "com.fensaro.oper.pos.MicSolicitaFormaEntregaPedido";

	final String SOLICITA_RESGATE_LISTA_CASAMENTO_OFF                 = "com.fensaro.oper.pos.MicSolicitaResgateListaCasamentoOff";

	/**
	 * This value follows the same pattern as its neighbours. Nothing in this interface treats it
	 * differently from any other entry.
	 */
	final String DEFAULT                                              = "com.fensaro.oper.pos.MicDefault";

	final String ENVIA_TRANSACAO_CHEQUE_FORCADO                       = "com.fensaro.oper.pos.MicEnviaTransChequeForcado";

	final String ENVIA_TRANSACAO_FINANCIAMENTO_FORCADO                = "com.fensaro.oper.pos.MicEnviaTransFinanciamentoForcado";

	final String FIM_PEDIDO_SDI                                       = "com.fensaro.oper.pos.MicFimPedidoSDI";

	final String INICIO_RECEBIMENTO_PARCIAL                           = "com.fensaro.oper.pos.MicInicioRecebimentoParcial";

	final String LEITURA_ID_CLIENTE_PEDIDO                            = "com.fensaro.oper.pos.MicLeituraIdClientePedido";

	final String SOLICITA_DADOS_CHEQUES_LEITOR                        = "com.fensaro.oper.pos.MicSolicitaDadosChequesLeitor";

	final String VENDA_ITEM_PEDIDO                                    = "com.fensaro.oper.pos.MicVendaItemPedido";

	final String VERIFICA_TROCO_PAGAMENTO                             = "com.fensaro.oper.pos.MicVerificaTrocoPagamento";

	/**
	 * The constant abbreviates to MIN, while the class name spells out Minimo.
	 */
	final String VERIFICA_VALOR_MIN_PAGAMENTO                         = "com.fensaro.oper.pos.MicVerificaValorMinimoPagamento";

	/**
	 * The constant abbreviates to SIST_EXT, while the class name spells out SistemaExterno.
	 */
	final String LIBERA_PEDIDO_SIST_EXT                               = "com.fensaro.oper.pos.MicLiberaPedidoSistemaExterno";

	final String GRAVA_INFO_PEDIDO                                    = "com.fensaro.oper.pos.MicGravaInfoPedido";

	/**
	 * The constant says CONFIRMACAO, while the class is named MicConfirmaFechamentoZ.
	 */
	final String CONFIRMACAO_FECHAMENTO_Z                             = "com.fensaro.oper.pos.MicConfirmaFechamentoZ";

	final String VERIFICA_DATA_FECHAMENTO_Z                           = "com.fensaro.oper.pos.MicVerificaDataFechamentoZ";

	final String LEITURA_ID_PORTADOR                                  = "com.fensaro.oper.pos.MicLeituraIdPortador";

	/**
	 * The constant contains POR, but the class name has no "Por" between Recebimento and
	 * Autorizadora.
	 */
	final String ATUALIZA_TOTAL_RECEBIMENTO_POR_AUTORIZADORA          = "com.fensaro.oper.pos.MicAtualizaTotalRecebimentoAutorizadora";

	/**
	 * The constant says FECHO, while the class name says Fechamento.
	 */
	final String CRIA_TRANS_FECHO_X_ANALITICA                         = "com.fensaro.oper.pos.MicCriaTransFechamentoXAnalitica";

	final String DESFAZ_TOTAL_RECEBIMENTO_AUTORIZADORA                = "com.fensaro.oper.pos.MicDesfazTotalRecebimentoAutorizadora";

	final String ACIONA_CAMPANHAS                                     = "com.fensaro.oper.pos.MicAcionaCampanhas";

	final String ANALISA_CAMPANHAS                                    = "com.fensaro.oper.pos.MicAnalisaCampanhas";

	final String ATUALIZA_CAMPANHAS_CONDICIONADAS                     = "com.fensaro.oper.pos.MicAtualizaCampanhasCondicionadas";

	final String ATUALIZA_SUBTOTAL_ESPELHO_CUPOM                      = "com.fensaro.oper.pos.MicAtualizaSubTotalEspelhoCupom";

	final String ATUALIZA_SUBTOTAL_VENDA                              = "com.fensaro.oper.pos.MicAtualizaSubTotalVenda";

	final String RECEBE_EM_BONIFICACAO                                = "com.fensaro.oper.pos.MicRecebeEmBonificacao";

	final String EMITE_BORDERO_DINHEIRO_CHEQUES                       = "com.fensaro.oper.pos.MicEmiteBorderoDinheiroCheques";

	final String EMITE_BORDERO_DOCUMENTOS                             = "com.fensaro.oper.pos.MicEmiteBorderoDocumentos";

	/**
	 * The constant is plural (CAMPANHAS), while the class name is singular
	 * (MicAtualizaCampanhaLog).
	 */
	final String ATUALIZA_CAMPANHAS_LOG                               = "com.fensaro.oper.pos.MicAtualizaCampanhaLog";

	final String CONT_CUPONS_CAMPANHA                                 = "com.fensaro.oper.pos.MicContCuponsCampanha";

	final String IMP_COMPROVANTES_CAMPANHAS                           = "com.fensaro.oper.pos.MicImpComprovantesCampanhas";

	final String IMP_MENSAGEM_CAMPANHA                                = "com.fensaro.oper.pos.MicImpMensagemCampanha";

	final String SOLICITA_ID_CLIENTE_PORTADOR                         = "com.fensaro.oper.pos.MicSolicitaIdClientePortador";

	final String POWEROFF_PDV                                         = "com.fensaro.oper.pos.MicPowerOffPDV";

	final String PROCESSA_ITENS_CANCELADOS                            = "com.fensaro.oper.pos.MicProcessaItensCancelados";

	final String VERIFICA_PERIODO_CRITICO_VENDA                       = "com.fensaro.oper.pos.MicVerificaPeriodoCriticoVenda";

	final String AUTENTICACAO_DOCUMENTO                               = "com.fensaro.oper.pos.MicAutenticacaoDocumento";

	final String   VERIFICA_AUTENTICACAO				              = "com.fensaro.oper.pos.MicVerificaAutenticacao";

	/**
	 * Entries from here to RESGATA_VENDA all carry "ResgateVenda" or "ResgataVenda" in the class
	 * name. The same family continues at VALOR_DESCONTO_RESGATE_VENDA further down.
	 */
	final String BUSCA_ITEM_RESGATE_VENDA                             = "com.fensaro.oper.pos.MicBuscaItemResgateVenda";

	final String CONFIRMA_GERAR_PENDENCIA                             = "com.fensaro.oper.pos.MicConfirmaGerarPendencia";

	final String DESISTE_RESGATE_VENDA                                = "com.fensaro.oper.pos.MicDesisteResgateVenda";

	final String FIM_RESGATE_VENDA                                    = "com.fensaro.oper.pos.MicFimResgateVenda";

	final String INICIO_RESGATE_VENDA                                 = "com.fensaro.oper.pos.MicInicioResgateVenda";

	final String LEITURA_DADOS_RESGATE_VENDA                          = "com.fensaro.oper.pos.MicLeituraDadosResgateVenda";

	/**
	 * NUM_PAR maps to "NumParcelas" in the class name. This is a different class from
	 * LEITURA_NUMERO_PARCELAS_TEF, which lacks the "Plano" and "Credito" parts.
	 */
	final String LEITURA_NUM_PAR_PLANO_TEF_CREDITO                    = "com.fensaro.oper.pos.MicLeituraNumParcelasPlanoTEFCredito";

	final String RESGATA_VENDA                                        = "com.fensaro.oper.pos.MicResgataVenda";

	final String MULTIPLICACAO_RECEBIMENTO                            = "com.fensaro.oper.pos.MicMultiplicacaoRecebimento";

	final String CALCULA_VALOR_CREDIARIO                              = "com.fensaro.oper.pos.MicCalculaValorCrediario";

	final String IMPRIME_PAGTO_CREDIARIO                              = "com.fensaro.oper.pos.MicImprimePagtoCrediario";

	/**
	 * This value sits between crediario entries but names a reimpressao class, not a crediario
	 * one.
	 */
	final String CRIA_TRANS_REIMPRESSAO                               = "com.fensaro.oper.pos.MicCriaTransacaoReimpressao";

	final String INICIO_CANC_PAGTO_CREDIARIO                          = "com.fensaro.oper.pos.MicInicioCancPagtoCrediario";

	final String INICIO_PAGTO_CREDIARIO                               = "com.fensaro.oper.pos.MicInicioPagamentoCrediario";

	/**
	 * The constant says VALE; the class name says ValePresente. LEITURA_NUMERO_VALE and
	 * LEITURA_VALOR_VALE follow the same pattern.
	 */
	final String INICIO_PAGTO_VALE                                    = "com.fensaro.oper.pos.MicInicioPagamentoValePresente";

	/**
	 * The constant says DATA_PARCELA, but the class is MicLeituraVencimentoParcela.
	 */
	final String LEITURA_DATA_PARCELA                                 = "com.fensaro.oper.pos.MicLeituraVencimentoParcela";

	final String LEITURA_NUMERO_CONTRATO                              = "com.fensaro.oper.pos.MicLeituraNumeroContrato";

	final String LEITURA_NUMERO_VALE                                  = "com.fensaro.oper.pos.MicLeituraNumeroValePresente";

	final String LEITURA_VALOR_PARCELA                                = "com.fensaro.oper.pos.MicLeituraValorParcela";

	final String LEITURA_VALOR_VALE                                   = "com.fensaro.oper.pos.MicLeituraValorValePresente";

	final String EXIBE_CONFIRMACAO_PAGAMENTO_TITULOS                  = "com.fensaro.oper.pos.MicExibeConfirmacaoPagamentoTitulos";

	final String IMPRIME_TEF_REDUZIDO                                 = "com.fensaro.oper.pos.MicImprimeTEFReduzido";

	/**
	 * The constant starts with CONSULTA, but the class is MicExibeConsultaPedidos.
	 */
	final String CONSULTA_PEDIDOS                                     = "com.fensaro.oper.pos.MicExibeConsultaPedidos";

	final String VERIFICA_PODE_CANCELAR_ITEM                          = "com.fensaro.oper.pos.MicVerificaPodeCancelarItem";

	final String CONFIRMACAO_CANCELAMENTO_UM_TEF                      = "com.fensaro.oper.pos.MicConfirmacaoCancelamentoUmTEF";

	final String INIC_TRANSACAO_CANC_PAGTO                            = "com.fensaro.oper.pos.MicInicioTransacaoCancPagto";

	final String INSERE_EVENTO_FILA_ENTRADA_DADOS                     = "com.fensaro.oper.pos.MicInsereEventoFilaEntradaDeDados";

	final String VALIDA_MULTIPLICACAO_CAMPANHA                        = "com.fensaro.oper.pos.MicValidaMultiplicacaoCampanha";

	final String REDIRECIONA_FLUXO                                    = "com.fensaro.oper.pos.MicRedirecionaFluxo";

	final String VERIFICA_PAGTO_A_CANCELAR                            = "com.fensaro.oper.pos.MicVerificaPagtoACancelar";

	/**
	 * Convenio entries are split across this block and the group from CONSULTA_INFO_CONVENIADO to
	 * EXIBE_TELA_SALDO_CONVENIADO_POS_PAT, with credito digital entries in between.
	 */
	final String ENVIA_TRANSACAO_CONVENIO                             = "com.fensaro.oper.pos.MicEnviaTransacaoConvenio";

	final String INICIO_TRANSACAO_CONVENIO                            = "com.fensaro.oper.pos.MicInicioTransacaoConvenio";

	final String LEITURA_CARTAO_CONVENIO                              = "com.fensaro.oper.pos.MicLeituraCartaoConvenio";

	final String LIMPA_ARQUIVOS_DADOS_GENERICOS                       = "com.fensaro.oper.pos.MicLimpaArquivosDadosGenericos";

	final String EMITE_COMPROVANTES_CREDITO_DIGITAL                   = "com.fensaro.oper.pos.MicEmiteComprovantesCreditoDigital";

	final String ENVIA_TRANSACAO_CREDITO_DIGITAL                      = "com.fensaro.oper.pos.MicEnviaTransacaoCreditoDigital";

	final String ENVIA_TRANSACAO_PAGAMENTO_CREDITO_DIGITAL            = "com.fensaro.oper.pos.MicEnviaTransacaoPagamentoCreditoDigital";

	final String ENVIA_TRANSACAO_VALIDACAO_TELEFONE                   = "com.fensaro.oper.pos.MicEnviaTransacaoValidacaoTelefone";

	final String EXIBE_EMPRESAS                                       = "com.fensaro.oper.pos.MicExibeEmpresas";

	final String SOLICITA_DDD                                         = "com.fensaro.oper.pos.MicSolicitaDDD";

	final String CONSULTA_INFO_CONVENIADO                             = "com.fensaro.oper.pos.MicConsultaInformacoesConveniado";

	/**
	 * This class name differs from CONSULTA_INFO_CONVENIADO only by the ClientCTF suffix. Check
	 * the suffix when choosing between the two.
	 */
	final String CONSULTA_INFO_CONVENIADO_CLIENT_CTF                  = "com.fensaro.oper.pos.MicConsultaInformacoesConveniadoClientCTF";

	final String SOLICITA_CPF_CONVENIADO                              = "com.fensaro.oper.pos.MicSolicitaCPFConveniado";

	final String SOLICITA_ID_CONVENIADO                               = "com.fensaro.oper.pos.MicSolicitaIdConveniado";

	final String SOLICITA_MATRICULA_CONVENIADO                        = "com.fensaro.oper.pos.MicSolicitaMatriculaConveniado";

	final String SOLICITA_MATRICULA_EMPRESA_CONVENIADA                = "com.fensaro.oper.pos.MicSolicitaMatriculaEmpresaConveniada";

	final String EXIBE_TELA_INFO_CONVENIADO                           = "com.fensaro.oper.pos.MicExibeTelaInfoConveniado";

	final String EXIBE_TELA_SALDO_CONVENIADO_POS_PAT                  = "com.fensaro.oper.pos.MicExibeTelaSaldoConveniadoPosPat";

	final String SOLICITA_TELEFONE_CREDITO_DIGITAL                    = "com.fensaro.oper.pos.MicSolicitaTelefoneCreditoDigital";

	final String SOLICITA_VALOR_CREDITO_DIGITAL                       = "com.fensaro.oper.pos.MicSolicitaValorCreditoDigital";

	final String VALIDA_FORMA_RECEBIMENTO_CREDITO_DIGITAL             = "com.fensaro.oper.pos.MicValidaFormaRecebimentoCreditoDigital";

	final String CONSULTA_PARAMETROS                                  = "com.fensaro.oper.pos.MicConsultaParametros";

	final String PEDE_NUMERO_SERIAL                                   = "com.fensaro.oper.pos.MicPedeNumeroSerial";

	final String LIMPA_DADOS_CREDITO_DIGITAL                          = "com.fensaro.oper.pos.MicLimpaDadosCreditoDigital";

	final String VERIFICA_TIPO_OPERACAO_CREDITO_DIGITAL               = "com.fensaro.oper.pos.MicVerificaTipoOperacaoCreditoDigital";

	final String IMPRIME_CUPOM_NAO_FISCAL_CREDITO_DIGITAL             = "com.fensaro.oper.pos.MicImprimeCupomNaoFiscalCreditoDigital";

	final String FIM_CANCELAMENTO                                     = "com.fensaro.oper.pos.MicFimCancelamento";

	final String IMP_COMPROVANTE_PAGAMENTOS_SINTETICO                 = "com.fensaro.oper.pos.MicImpComprovantePagamentosSintetico";

	final String VERIFICA_SOLICITACAO_DADOS_CLIENTE                   = "com.fensaro.oper.pos.MicVerificaSolicitacaoDadosCliente";

	final String CALCULA_DESCONTO_FIDELIZACAO                         = "com.fensaro.oper.pos.MicCalculaDescontoFidelizacao";

	final String SOLICITA_CARTAO_FIDELIZACAO_DPM                      = "com.fensaro.oper.pos.MicSolicitaCartaoFidelizacaoDPM";

	final String LEITURA_CVV2                                         = "com.fensaro.oper.pos.MicLeituraCVV2";

	final String GERA_EVENTO_GENERICO_ENTRADA_DADOS                   = "com.fensaro.oper.pos.MicGeraEventoGenericoEntradaDados";

	/**
	 * Correspondente bancario entries are scattered through the rest of the interface rather than
	 * kept in one block. Search by "CorrespBancario" to find them all.
	 */
	final String LEITURA_DOCTO_CORRESP_BANCARIO                       = "com.fensaro.oper.pos.MicLeituraDoctoCorrespBancario";

	final String SOLICITA_OPCAO_CORRESP_BANCARIO                      = "com.fensaro.oper.pos.MicSolicitaOpcaoCorrespBancario";

	final String LEITURA_TAXA_EMBARQUE                                = "com.fensaro.oper.pos.MicLeituraTaxaEmbarque";

	final String LEITURA_TAXA_SERVICO                                 = "com.fensaro.oper.pos.MicLeituraTaxaServico";

	final String VALOR_DESCONTO_RESGATE_VENDA                         = "com.fensaro.oper.pos.MicValorDescontoResgateVenda";

	/**
	 * The constant says SOLICITA, while the class name says Solicitacao.
	 * VERIFICA_SOLICITA_VALOR_DOCUMENTO on the next line follows the same pattern.
	 */
	final String VERIFICA_SOLICITA_DATA_VENCTO_CONTA                  = "com.fensaro.oper.pos.MicVerificaSolicitacaoDataVenctoConta";

	final String VERIFICA_SOLICITA_VALOR_DOCUMENTO                    = "com.fensaro.oper.pos.MicVerificaSolicitacaoValorDocumento";

	final String LEITURA_DATA_PRE_DATADO                              = "com.fensaro.oper.pos.MicLeituraDataPreDatado";

	final String LEITURA_TIPO_GARANTIA                                = "com.fensaro.oper.pos.MicLeituraTipoGarantia";

	final String LEITURA_VALOR_SAQUE                                  = "com.fensaro.oper.pos.MicLeituraValorSaque";

	final String SOLICITA_DATA_VENCIMENTO_PAGAMENTO                   = "com.fensaro.oper.pos.MicSolicitaDataVencimentoPagamento";

	final String SOLICITA_VALOR_ACRESCIMO_PAGAMENTO                   = "com.fensaro.oper.pos.MicSolicitaValorAcrescimoPagamento";

	final String SOLICITA_VALOR_DESCONTO_PAGAMENTO                    = "com.fensaro.oper.pos.MicSolicitaValorDescontoPagamento";

	final String SOLICITA_VALOR_DOCUMENTO_PAGAMENTO                   = "com.fensaro.oper.pos.MicSolicitaValorDocumentoPagamento";

	final String FIM_PROC_LOTE_DISPLAY                                = "com.fensaro.oper.pos.MicFimProcessamentoLoteDisplay";

	final String INICIO_PROC_LOTE_DISPLAY                             = "com.fensaro.oper.pos.MicInicioProcessamentoLoteDisplay";

	final String INICIO_CONSULTA_ITEM                                 = "com.fensaro.oper.pos.MicInicioConsultaItem";

	final String INICIO_TRANSACAO_CDC                                 = "com.fensaro.oper.pos.MicInicioTransacaoCDC";

	final String LEITURA_DATA_PRIMEIRA_PARCELA_TEF                    = "com.fensaro.oper.pos.MicLeituraDataPrimeiraParcelaTEF";

	final String LEITURA_NUMERO_PARCELAS_TEF                          = "com.fensaro.oper.pos.MicLeituraNumeroParcelasTEF";

	final String SOBREPOSICAO_PRECO                                   = "com.fensaro.oper.pos.MicSobreposicaoPreco";

	final String VOLTA_CONSULTA_ITEM                                  = "com.fensaro.oper.pos.MicVoltaConsultaItem";

	final String ENVIA_TRANSACAO_CORRESP_BANCARIO                     = "com.fensaro.oper.pos.MicEnviaTransacaoCorrespBancario";

	final String IMPRIME_COMPROVANTE_CORRESP_BANCARIO                 = "com.fensaro.oper.pos.MicImprimeComprovanteCorrespBancario";

	final String INICIO_PAGAMENTO_CORRESP_BANCARIO                    = "com.fensaro.oper.pos.MicInicioPagamentoCorrespBancario";

	final String INICIO_TRANSACAO_CORRESP_BANCARIO                    = "com.fensaro.oper.pos.MicInicioTransacaoCorrespBancario";

	final String ENVIA_TRANSACAO_CONSULTA_PARCELAS                    = "com.fensaro.oper.pos.MicEnviaTransacaoConsultaParcelas";

	final String ESCOLHE_TIPO_CANCELAMENTO                            = "com.fensaro.oper.pos.MicEscolheTipoCancelamento";

	final String EXIBE_CONSULTA_PARCELAS                              = "com.fensaro.oper.pos.MicExibeConsultaParcelas";

	final String INICIO_TRANSACAO_CANC_TEF_GENERICO                   = "com.fensaro.oper.pos.MicInicioTransacaoCancTEFGenerico";

	final String INICIO_TRANSACAO_CONSULTA_CDC                        = "com.fensaro.oper.pos.MicInicioTransacaoConsultaCDC";

	final String INICIO_TRANSACAO_CONSULTA_TEF_CREDITO                = "com.fensaro.oper.pos.MicInicioTransacaoConsultaTEFCredito";

	final String INICIO_TRANSACAO_PRE_AUTORIZACAO                     = "com.fensaro.oper.pos.MicInicioTransacaoPreAutorizacao";

	final String ATUALIZA_PIS_COFINS_LOG                              = "com.fensaro.oper.pos.MicAtualizaPisCofinsLog";

	final String CALCULA_PIS_COFINS                                   = "com.fensaro.oper.pos.MicCalculaPisCofins";

	final String INICIO_TRANSACAO_CANC_CORRESP_BANCARIO               = "com.fensaro.oper.pos.MicInicioTransacaoCancCorrespBancario";

	final String LEITURA_VALOR_DOCTO_CORRESP_BANCARIO                 = "com.fensaro.oper.pos.MicLeituraValorDoctoCorrespBancario";

	/**
	 * The four "REDUZIDO" entries from here to IMP_FECHAMENTOX_REDUZIDO each name a separate
	 * class.
	 */
	final String IMP_FECHAMENTOZ_REDUZIDO                             = "com.fensaro.oper.pos.MicImpFechamentoZReduzido";

	/**
	 * LEI_TOT maps to "LeituraTotais" in the class name, here and in the next entry.
	 */
	final String EMISSAO_LEI_TOT_OPER_REDUZIDO                        = "com.fensaro.oper.pos.MicEmissaoLeituraTotaisOperadorReduzido";

	final String EMISSAO_LEI_TOT_PDV_REDUZIDO                         = "com.fensaro.oper.pos.MicEmissaoLeituraTotaisPDVReduzido";

	final String IMP_FECHAMENTOX_REDUZIDO                             = "com.fensaro.oper.pos.MicImpFechamentoXReduzido";

	final String LEITURA_CARTAO_CANCELAMENTO_TEF_GENERICO             = "com.fensaro.oper.pos.MicLeituraCartaoCancelamentoTEFGenerico";

	final String EXIBE_FORMAS_HABILITADAS                             = "com.fensaro.oper.pos.MicExibeFormasHabilitadas";

	final String IMP_COMPROVANTE_CANC_CORRESP_BANCARIO                = "com.fensaro.oper.pos.MicImpComprovanteCancCorrespBancario";

	final String IMPRIME_CUPONS_CORRESP_BANCARIO                      = "com.fensaro.oper.pos.MicImprimeCuponsCorrespBancario";

	final String EXIBE_MENSAGEM_TRANSACAO_DESFEITA                    = "com.fensaro.oper.pos.MicExibeMensagemTransacaoDesfeita";

	final String LEITURA_VALOR_TRANSACAO_TEF                          = "com.fensaro.oper.pos.MicLeituraValorTransacaoTEF";

	final String IMP_PRESTACAO_CONTAS                                 = "com.fensaro.oper.pos.MicImpPrestacaoContas";

	/**
	 * The class name uses "FechoZ", unlike IMP_FECHAMENTOZ_REDUZIDO, whose class uses
	 * "FechamentoZ".
	 */
	final String IMP_PRESTACAO_CONTAS_FECHO_Z                         = "com.fensaro.oper.pos.MicImpPrestacaoContasFechoZ";

	final String PRESTACAO_CONTAS                                     = "com.fensaro.oper.pos.MicPrestacaoContas";

	final String SANGRIA_CHEQUES_DETALHADA                            = "com.fensaro.oper.pos.MicSangriaChequesDetalhada";

	final String SANGRIA_DOCUMENTOS_DETALHADA                         = "com.fensaro.oper.pos.MicSangriaDocumentosDetalhada";

	//Micro-operações de Controle de Vendas
	public static final String CONFIRMA_CANCELAMENTO = "com.fensaro.oper.pos.MicConfirmaCancelamento";

	/**
	 * Each value is the fully qualified name of a class in com.fensaro.oper.pos. The compiler does not
	 * check string literals against real classes, so renaming or moving a class leaves the literal
	 * stale with no build error. The package prefix, the spelling and the exact letter case must
	 * all match the class name.
	 */
	public static final String DEFINE_FLUXO_PAGAMENTO = "com.fensaro.oper.pos.MicDefineFluxoPagamento";

	public static final String EXIBE_DADOS_CANCELAMENTO = "com.fensaro.oper.pos.MicExibeDadosCancelamento";

	public static final String IMP_RELATORIO_CANC_CUPOM = "com.fensaro.oper.pos.MicImpRelatorioCancCupom";

	public static final String SOLICITA_MOTIVO_CANCELAMENTO = "com.fensaro.oper.pos.MicSolicitaMotivoCancelamento";

	public static final String VERIFICA_DATA_ULTIMA_ABERTURA = "com.fensaro.oper.pos.MicVerificaDataUltimaAbertura";

	/**
	 * The string value, not the constant name, decides which class is meant. Here it is
	 * MicConfirmaCancUltimoCupom, so search by the value when tracing this constant.
	 */
	public static final String CONFIRMA_CANC_ULTIMO_ITEM = "com.fensaro.oper.pos.MicConfirmaCancUltimoCupom";

	//Micro-operações de TEF
	public static final String ATUALIZA_TOT_CANC_TEF_GENERICO = "com.fensaro.oper.pos.MicAtualizaTotaisCancTEFGenerico";

	/**
	 * The create and send steps for a generic TEF cancellation each have their own class. Each
	 * constant holds only a name.
	 */
	public static final String CRIA_TRANS_CANC_TEF_GENERICO = "com.fensaro.oper.pos.MicCriaTransCancTEFGenerico";

	public static final String ENVIA_TRANS_CANC_TEF_GENERICO = "com.fensaro.oper.pos.MicEnviaTransCancTEFGenerico";

	//Micro-operações de Controles Administrativos
	public static final String ATUALIZA_PRECO_PRODUTO = "com.fensaro.oper.pos.MicAtualizaPrecoProduto";

	public static final String VERIFICA_OPERADOR_ATIVO = "com.fensaro.oper.pos.MicVerificaOperadorAtivo";

	public static final String CONFIRMA_VALOR_VALE_TROCA = "com.fensaro.oper.pos.MicConfirmaValorValeTroca";

	/**
	 * This value differs from LIMPA_DADOS_DEVOLUCAO_MERCADORIAS only by the Recebimento suffix.
	 * The two name separate classes, so pick by the full value.
	 */
	public static final String LIMPA_DADOS_DEVOLUCAO_MERCADORIAS_RECEBIMENTO = "com.fensaro.oper.pos.MicLimpaDadosDevolucaoMercadoriasRecebimento";

	public static final String LIMPA_DADOS_VALE_PRESENTE = "com.fensaro.oper.pos.MicLimpaDadosValePresente";

	public static final String SOLICITA_VALOR_VALE_TROCA = "com.fensaro.oper.pos.MicSolicitaValorValeTroca";

	public static final String VERIFICA_PDV_ONLINE = "com.fensaro.oper.pos.MicVerificaPDVOnline";

	public static final String VERIFICA_PODE_RECEBER_VALE_TROCA = "com.fensaro.oper.pos.MicVerificaPodeReceberValeTroca";

	/**
	 * These three lines follow the administrative group without a heading of their own. Placement
	 * in this interface carries no meaning, since each field is looked up by name.
	 */
	public static final String ESCOLHE_FUNCAO_TEF = "com.fensaro.oper.pos.MicEscolheFuncaoTEF";

	public static final String REIMPRIME_TEF = "com.fensaro.oper.pos.MicReimprimeTEF";

	public static final String VERIFICA_PODE_CANCELAR_ULT_CUPOM = "com.fensaro.oper.pos.MicVerificaPodeCancelarUltCupom";

	//Micro-operações de Abertura de caixa
	public static final String SANGRIA_MOEDA_PADRAO_DETALHADA = "com.fensaro.oper.pos.MicSangriaMoedaPadraoDetalhada";

	//Micro-operações de configuração do PDV
	public static final String GRAVA_MSG_HAB_SERVICOS =	"com.fensaro.oper.pos.MicGravaMsgHabServicos";

	public static final String HABILITA_AUTENTICACAO_DOCUMENTOS = "com.fensaro.oper.pos.MicHabilitaAutenticacaoDocumentos";

	public static final String HABILITA_VENDA_FARMACIA = "com.fensaro.oper.pos.MicHabilitaVendaFarmacia";

	public static final String HABILITA_VENDA_VENDEDOR = "com.fensaro.oper.pos.MicHabilitaVendaVendedor";

	public static final String IMPRIME_CUPOM_HABILITACAO_SERVICOS = "com.fensaro.oper.pos.MicImprimeCupomHabilitacaoServicos";

	public static final String INCLUI_LINHA_AUT_OPER_HAB_SERVICOS = "com.fensaro.oper.pos.MicIncluiLinhaAutOperHabServicos";

	public static final String LIMPA_DADOS_HABILITACAO_SERVICO = "com.fensaro.oper.pos.MicLimpaDadosHabilitacaoServico";

	public static final String EXIBE_MENSAGEM_FORMA_ENTREGA_INVALIDA = "com.fensaro.oper.pos.MicExibeMensagemFormaEntregaInvalida";

	public static final String INICIALIZA_QUANTIDADE = "com.fensaro.oper.pos.MicInicializaQuantidade";

	public static final String VALIDA_QTDE_MULTIPLICACAO = "com.fensaro.oper.pos.MicValidaQtdeMultiplicacao";

	public static final String VERIFICA_NECESSIDADE_SOLICITACAO_CARTAO_FIDELIZACAO = "com.fensaro.oper.pos.MicVerificaNecessidadeSolicitacaoCartaoFidelizacao";

	//Abastecimento/Impressão de códigos de barras
	public static final String SOLICITA_NUMERO_COLETA = "com.fensaro.oper.pos.MicSolicitaNumeroColeta";

	//Troca de impressora
	public static final String CRIA_TRANSACAO_TROCA_IMPRESSORA = "com.fensaro.oper.pos.MicCriaTransacaoTrocaImpressora";

	public static final String VERIFICA_TROCA_IMPRESSORA = "com.fensaro.oper.pos.MicVerificaTrocaImpressora";

	public static final String CRIA_TRANSACAO_COLETA_OPERADOR = "com.fensaro.oper.pos.MicCriaTransacaoColetaOperador";

	/**
	 * The X and Z detailed reports are two separate classes that differ by one letter. A mix-up
	 * here compiles cleanly.
	 */
	public static final String IMP_FECHAMENTOX_DETALHADO = "com.fensaro.oper.pos.MicImpFechamentoXDetalhado";

	public static final String IMP_FECHAMENTOZ_DETALHADO = "com.fensaro.oper.pos.MicImpFechamentoZDetalhado";

	/**
	 * The operator and PDV detailed readings are likewise separate classes with near-identical
	 * names.
	 */
	public static final String EMISSAO_LEI_TOT_OPER_DET = "com.fensaro.oper.pos.MicEmissaoLeituraTotaisOperadorDetalhada";

	public static final String EMISSAO_LEI_TOT_PDV_DET = "com.fensaro.oper.pos.MicEmissaoLeituraTotaisPDVDetalhada";

	//Imprime Item de Encargos Financeiros
	public static final String IMPRIME_ITEM_ENCARGO = "com.fensaro.oper.pos.MicImprimeItemEncargo";

	public static final String VENDA_ENCARGO = "com.fensaro.oper.pos.MicVendaEncargo";

	public static final String VERIFICA_PERMISSAO_VENDA_AUTO_SERVICO = "com.fensaro.oper.pos.MicVerificaPermissaoVendaAutoServico";

	public static final String ENVIA_TRANSACAO_PAGAMENTO_SENFF = "com.fensaro.oper.pos.MicEnviaTransacaoPagamentoSenff";

	public static final String INICIO_TRANSACAO_PAGAMENTO_SENFF = "com.fensaro.oper.pos.MicInicioTransacaoPagamentoSenff";

	public static final String LIMPA_DADOS_PAGAMENTO_SENFF = "com.fensaro.oper.pos.MicLimpaDadosPagamentoSenff";

	public static final String INICIO_SAIDA_PDV = "com.fensaro.oper.pos.MicInicioSaidaPDV";

	public static final String PEDE_PRODUTO_NORMAL = "com.fensaro.oper.pos.MicPedeProdutoNormal";

	//Troca por mercadoria
	public static final String VALIDA_PRAZO_TROCA = "com.fensaro.oper.pos.MicValidaPrazoTroca";

	public static final String VALIDACOES_TROCA_COM_CUPOM = "com.fensaro.oper.pos.MicValidacoesTrocaComCupom";

	public static final String VALIDA_OPERADOR_VENDA_TROCA = "com.fensaro.oper.pos.MicValidaOperadorVendaTroca";

	public static final String VALIDA_QTD_TROCAS_PERIODO = "com.fensaro.oper.pos.MicValidaQuantidadeTrocasPeriodo";

	public static final String VALIDA_QTD_TROCAS_PERIODO_SEM_CUPOM = "com.fensaro.oper.pos.MicValidaQuantidadeTrocasPeriodoSemCupom";

	/**
	 * These five constants name five distinct classes, one per word suffix. Nothing derives the
	 * names from a number, so adding another step needs both a new class and a new constant.
	 */
	public static final String DIVIDE_FLUXO_VALE_TROCA_UM = "com.fensaro.oper.pos.MicDivideFluxoValeTrocaUm";

	public static final String DIVIDE_FLUXO_VALE_TROCA_DOIS = "com.fensaro.oper.pos.MicDivideFluxoValeTrocaDois";

	public static final String DIVIDE_FLUXO_VALE_TROCA_TRES = "com.fensaro.oper.pos.MicDivideFluxoValeTrocaTres";

	public static final String DIVIDE_FLUXO_VALE_TROCA_QUATRO = "com.fensaro.oper.pos.MicDivideFluxoValeTrocaQuatro";

	public static final String DIVIDE_FLUXO_VALE_TROCA_CINCO = "com.fensaro.oper.pos.MicDivideFluxoValeTrocaCinco";

	public static final String EXIBE_CONFIRMACAO_VALE_TROCA = "com.fensaro.oper.pos.MicExibeConfirmacaoValeTroca";

	public static final String EXIBE_TELA_CANCELAMENTO_TROCA = "com.fensaro.oper.pos.MicExibeTelaCancelamentoTroca";

	public static final String CONSULTA_CLIENTE_TROCA_RELACIONAL = "com.fensaro.oper.pos.MicConsultaClienteTrocaRelacional";

	public static final String CANCELA_TROCA = "com.fensaro.oper.pos.MicCancelaTroca";

	/**
	 * The value names MicAutorizacaoOuCancelarTelaCliente, which is worded differently from the
	 * constant, so a search by constant name will not find the class.
	 */
	public static final String AUTORIZAR_CANCELAR_TELA_CLIENTE = "com.fensaro.oper.pos.MicAutorizacaoOuCancelarTelaCliente";

	public static final String TELA_TROCA_SEM_CUPOM_VENDA = "com.fensaro.oper.pos.MicExibeTelaItensVendidosTrocaSemCupom";

	public static final String TROCA_SEM_CUPOM_VENDA = "com.fensaro.oper.pos.MicTrocaSemCupomVenda";

	public static final String TROCA_COM_SEM_CUPOM_VENDA = "com.fensaro.oper.pos.MicTrocaComSemCupomVenda";

	public static final String CRIA_TRANSACAO_TROCA = "com.fensaro.oper.pos.MicCriaTransacaoTroca";

	public static final String IMPRIME_COMPROVANTE_TROCA = "com.fensaro.oper.pos.MicImprimeComprovanteTroca";

	public static final String IMPRIME_DECLARACAO_TROCA = "com.fensaro.oper.pos.MicImprimeDeclaracaoTroca";

	public static final String SOLICITA_TIPO_TROCA = "com.fensaro.oper.pos.MicSolicitaTipoTroca";

	public static final String SOLICITA_TROCA_DEVOLUCAO = "com.fensaro.oper.pos.MicSolicitaTrocaDevolucao";

	public static final String INICIO_DEVOLUCAO_MERCADORIAS 				= "com.fensaro.oper.pos.MicInicioDevolucaoMercadorias";

	public static final String LIMPA_DADOS_DEVOLUCAO_MERCADORIAS 			= "com.fensaro.oper.pos.MicLimpaDadosDevolucaoMercadorias";

	public static final String SOLICITA_FUNCAO_DEVOLUCAO 					= "com.fensaro.oper.pos.MicSolicitaFuncaoDevolucao";

	public static final String MULTIPLICACAO_DEVOLUCAO 						= "com.fensaro.oper.pos.MicMultiplicacaoDevolucao";

	public static final String BUSCA_DEVOLUCAO_MERCADORIAS                  = "com.fensaro.oper.pos.MicBuscaDevolucaoMercadorias";

	/**
	 * CANCELA_DEVOLUCAO_ATUAL and CANCELA_TRANS_DEVOLUCAO_ATUAL name separate classes that differ
	 * only by Trans in the name. Swapping them still compiles.
	 */
	public static final String CANCELA_DEVOLUCAO_ATUAL                      = "com.fensaro.oper.pos.MicCancelaDevolucaoAtual";

	public static final String CANCELA_TRANS_DEVOLUCAO_ATUAL 				= "com.fensaro.oper.pos.MicCancelaTransDevolucaoAtual";

	public static final String CANCELA_ITEM_TROCA           				= "com.fensaro.oper.pos.MicCancelaItemTroca";

	public static final String CRIA_TRANSACAO_ALTERACAO_DEVOLUCAO          	= "com.fensaro.oper.pos.MicCriaTransacaoAlteracaoDevolucao";

	public static final String CRIA_TRANSACAO_INCLUSAO_DEVOLUCAO          	= "com.fensaro.oper.pos.MicCriaTransacaoInclusaoDevolucao";

	public static final String TOTALIZACAO_TROCA 							= "com.fensaro.oper.pos.MicTotalizacaoTroca";

	public static final String VERIFICA_PODE_CANCELAR_DEVOLUCAO 			= "com.fensaro.oper.pos.MicVerificaPodeCancelarDevolucao";

	public static final String VERIFICA_STATUS_DEVOLUCAO 					= "com.fensaro.oper.pos.MicVerificaStatusDevolucao";

	public static final String EXIBE_MENSAGEM_DEVOLUCAO						= "com.fensaro.oper.pos.MicExibeMensagemDevolucao";

	/**
	 * These three take the name from the class literal instead of a string, so renaming or moving
	 * the class updates the value, and deleting it breaks the build. Because getName() is a method
	 * call, these fields are not compile-time constants. Their value is not copied into other
	 * classes when those compile, and reading one triggers initialization of this interface. They
	 * also cannot be case labels in a switch on strings, unlike the literal fields.
	 */
	public static final String FIM_CARGA_BASE_DISPLAY						= MicFimCargaBaseDisplay.class.getName();

	public static final String SOLICITA_BASE_DISPLAY						= MicSolicitaBaseDisplay.class.getName();

	public static final String SOLICITA_BASE_DISPLAY_AUTOMATICA				= MicSolicitaBaseDisplayAutomatica.class.getName();

	//Campanhas
	public static final String IMPRIME_CUPOM_TEF_PAGTO						= "com.fensaro.oper.pos.MicImprimeCupomTEFPagto";

	public static final String ANALISA_CAMPANHAS_PRODUTO					= "com.fensaro.oper.pos.MicAnalisaCampanhasPorProduto";

	public static final String CONFIRMACAO_LIBERACAO_GERENTE 				= "com.fensaro.oper.pos.MicConfirmacaoLiberacaoGerente";

	public static final String CRIA_EVENTOS_CAMPANHA 						= "com.fensaro.oper.pos.MicCriaEventosCampanha";

	public static final String EXIBE_TELA_CAMPANHA_TIPO_11 					= "com.fensaro.oper.pos.MicExibeTelaCampanhaTipo11";

	public static final String CARREGA_TABELAS_CAMPANHAS 					= "com.fensaro.oper.pos.MicCarregaTabelasCampanhas";

	public static final String INICIALIZA_BANCO_CAMPANHAS 					= "com.fensaro.oper.pos.MicInicializaBancoCampanhas";

	//Vale Presente
	public static final String CONFIRMA_VENDA_VALE_PRESENTE 				= "com.fensaro.oper.pos.MicConfirmaVendaValePresente";

	public static final String HABILITA_VENDA_ATAC_VALE_PRESENTE 			= "com.fensaro.oper.pos.MicHabilitaVendaAtacadoValePresente";

	public static final String HABILITA_VENDA_UNIT_VALE_PRESENTE			= "com.fensaro.oper.pos.MicHabilitaVendaUnitariaValePresente";

	public static final String LEITURA_FINAL_LOTE_VALE 						= "com.fensaro.oper.pos.MicLeituraNumFinalLoteVale";

	public static final String LEITURA_INICIO_LOTE_VALE 					= "com.fensaro.oper.pos.MicLeituraNumInicialLoteVale";

	public static final String LEITURA_QTD_VALES_LOTE 						= "com.fensaro.oper.pos.MicLeituraQtdValesLote";

	/**
	 * The plain scanner read and the Recebimento variant below it are separate classes. Their
	 * values differ only by the suffix.
	 */
	public static final String LEITURA_VALE_SCANNER 						= "com.fensaro.oper.pos.MicLeituraValeScanner";

	public static final String LEITURA_VALE_SCANNER_RECEBIMENTO				= "com.fensaro.oper.pos.MicLeituraValeScannerRecebimento";

	public static final String RESGATE_VALE_PRESENTE 						= "com.fensaro.oper.pos.MicResgateValePresente";

	public static final String VERIFICA_PROD_VALE_PRESENTE 					= "com.fensaro.oper.pos.MicVerificaProdutoValePresente";

	public static final String VERIFICA_RESGATE_VALE_PRESENTE 				= "com.fensaro.oper.pos.MicVerificaResgateValePresente";

	//Venda para Associado
	public static final String ENVIA_TRANSACAO_ASSOCIADO 					= "com.fensaro.oper.pos.MicEnviaTransacaoAssociado";

	public static final String INICIO_TRANSACAO_ASSOCIADO 					= "com.fensaro.oper.pos.MicInicioTransacaoAssociado";

	public static final String LEITURA_ASSOCIADO 							= "com.fensaro.oper.pos.MicLeituraAssociado";

	public static final String LEITURA_CRACHA_SCANNER 						= "com.fensaro.oper.pos.MicLeituraCrachaScanner";

	public static final String LEITURA_SENHA 								= "com.fensaro.oper.pos.MicLeituraSenha";

	public static final String PROCESSA_VENDA_ASSOCIADO 					= "com.fensaro.oper.pos.MicProcessaVendaAssociado";

	//Recebimento de eventos
	public static final String BUSCA_EVENTOS_RECEBIMENTO 					= "com.fensaro.oper.pos.MicBuscaEventosRecebimento";

	public static final String EXIBE_PLANOS_EVENTO 							= "com.fensaro.oper.pos.MicExibePlanosEvento";

	public static final String LEITURA_PLANO_EVENTO 						= "com.fensaro.oper.pos.MicLeituraPlanoEvento";

	public static final String PROCESSA_EVENTOS_RECEBIMENTO 				= "com.fensaro.oper.pos.MicProcessaEventosRecebimento";

	/**
	 * INICIO_VENDA_ASSOCIADO sits under the events heading, but its value is its own class.
	 * Grouping in this file has no effect on the values.
	 */
	public static final String INICIO_VENDA_ASSOCIADO 						= "com.fensaro.oper.pos.MicInicioVendaAssociado";

	//Micro-operações de resgate de pedido
	public static final String DEFINE_FLUXO_TOTAL_PEDIDO					= "com.fensaro.oper.pos.MicDefineFluxoTotalPedido";

	public static final String RECUPERA_PEDIDO_SDI 							= "com.fensaro.oper.pos.MicRecuperaPedidoSDI";

	public static final String CONFIRMA_CANCELAMENTO_RESGATE_PEDIDO			= "com.fensaro.oper.pos.MicConfirmaCancelamentoOuResgatePedido";

	public static final String PROCESSA_CAMPANHA_RESGATE_PEDIDO				= "com.fensaro.oper.pos.MicProcessaCampanhaResgatePedido";

	/**
	 * The space before the semicolon is outside the string literal and does not change the value.
	 */
	public static final String TRANSMITE_VENDA_SDI 							= "com.fensaro.oper.pos.MicTransmiteVendaSDI" ;	

	public static final String INICIA_RESG_PEDIDO							= "com.fensaro.oper.pos.MicIniciaResgPedido";

	public static final String RATEIO_DESCONTO_CUPOM_CAMPANHA				= "com.fensaro.oper.pos.MicRateioDescontoCupomComCampanha";

	//Recebimento de Promoções Diversas pelo PDV
	public static final String INICIO_RECEBIMENTO_EVENTOS 					= "com.fensaro.oper.pos.MicInicioRecebimentoEventos";

	public static final String LIMPA_DADOS_EVENTOS 							= "com.fensaro.oper.pos.MicLimpaDadosEventos";

	public static final String PROCESSA_PROMOCOES_FORNECEDOR				= "com.fensaro.oper.pos.MicProcessaPromocoesFornecedor";

	public static final String ATUALIZA_TABELA_EVENTO_VALOR					= "com.fensaro.oper.pos.MicAtualizaTabelaEventoValor";

	public static final String IMPRIME_PROMOCOES_FORNECEDOR					= "com.fensaro.oper.pos.MicImprimePromocoesFornecedor";

	public static final String ATUALIZA_TABELA_PLANO_VALOR					= "com.fensaro.oper.pos.MicAtualizaTabelaPlanoValor";

	// Micro-operacões para recarga de cartão Pré-Pago
	public static final String LEITURA_VALOR_PAGAMENTO_PRE_PAGO				= "com.fensaro.oper.pos.MicLeituraValorPagamentoPrePago";

	public static final String VOLTA_PAGAMENTO_PRE_PAGO						= "com.fensaro.oper.pos.MicVoltaPagamentoPrePago";

	public static final String COLOCA_DADOS_CLIENTE_TRANS_PAGAMENTO			= "com.fensaro.oper.pos.MicColocaDadosClienteTransPagamento";

	public static final String VERIFICA_NECESSIDADE_DADOS_CLIENTE_PAGTO 	= "com.fensaro.oper.pos.MicVerificaNecessidadeDadosClientePagto";

	public static final String VERIFICA_PAGTO_EM_VALE_PRESENTE 				= "com.fensaro.oper.pos.MicVerificaPagtoEmValePresente";

	public static final String VERIFICA_PAGTO_EM_NOVO_VALE_PRESENTE 		= "com.fensaro.oper.pos.MicVerificaPagtoEmNovoValePresente";

	public static final String INICIO_TRANSACAO_CANC_VALE_PRESENTE 			= "com.fensaro.oper.pos.MicInicioTransacaoCancValePresente";

	public static final String SALVA_DADOS_RECEBIMENTO_VALE_PRESENTE		= "com.fensaro.oper.pos.MicSalvaDadosRecebimentoValePresente";

	public static final String VERIFICA_NUMERO_RECEBIMENTOS					= "com.fensaro.oper.pos.MicVerificaNumeroRecebimentos";

	// Cancelamento de pagamentos!
	public static final String DEFINE_FLUXO_CANCELAMENTO_PAGTO				= "com.fensaro.oper.pos.MicDefineFluxoCancelamentoPagamento";

	public static final String DEFINE_GERA_TRANS_CANC_PAGTO					= "com.fensaro.oper.pos.MicDefineGeraTransCancPagamento";

	public static final String INCLUI_OBSERVACOES_PEDIDO_NO_LOG 			= "com.fensaro.oper.pos.MicIncluiObservacoesPedidoNoLog";

	public static final String DADOS_CLIENTE_SISTEMA_EXTERNO 				= "com.fensaro.oper.pos.MicDadosClienteSistemaExterno";

	//TEF Via Leitora serial e Auto Atendimento.
	public static final String ESCOLHE_TIPO_TEF 							= "com.fensaro.oper.pos.MicEscolheTipoTEF";

	public static final String INICIO_RECEBIMENTO_TEF_DEBITO 				= "com.fensaro.oper.pos.MicInicioRecebimentoTEFDebito";

	public static final String ESCOLHE_LEITURA_CAIXA_FECHADO 				= "com.fensaro.oper.pos.MicEscolheLeituraCaixaFechado";

	public static final String SOLICITA_NUMERO_SERIAL_FIM_VENDA 			= "com.fensaro.oper.pos.MicSolicitaNumeroSerialFimVenda";

	/**
	 * The class name has a capital T in SubTotalizacao. Keep that case if this value is ever
	 * retyped, because class names are case sensitive.
	 */
	public static final String SUBTOTALIZACAO_SIMPLES 				        = "com.fensaro.oper.pos.MicSubTotalizacaoSimples";

    /**
     * Every constant in this interface holds a fully qualified class name under com.fensaro.oper.pos,
     * not a code or a label. The compiler does not check these strings against real classes.
     * Renaming or moving a class there means changing the matching value here by hand, and a
     * mismatch only shows up at run time where the name is used. Interface fields are implicitly
     * public, static and final. Any type that implements or extends this interface inherits them
     * along with those of ConstantesMicroOperacoes. A constant declared here with the same name as
     * one in the parent hides the parent's value.
     */
    public static final String INICIO_PAGAMENTO_NET_LOCK =
            "com.fensaro.oper.pos.MicInicioPagamentoNetLock";

    public static final String SOLICITA_NTC_CLIENTE =
            "com.fensaro.oper.pos.MicSolicitaNTCCliente";

    public static final String BUSCA_CENTROS_CUSTO =
            "com.fensaro.oper.pos.MicBuscaCentrosCusto";

    public static final String BUSCA_DESPESAS_PAGAMENTO =
            "com.fensaro.oper.pos.MicBuscaDespesasPagamento";

    public static final String EXIBE_TELA_PAGAMENTO_CONTAS =
            "com.fensaro.oper.pos.MicExibeTelaPagamentoContas";

    public static final String IMPRIME_RELATORIO_PAGAMENTO =
            "com.fensaro.oper.pos.MicImprimeRelatorioPagamento";

    public static final String INICIO_PAGAMENTO_OU_RECEBIMENTO =
            "com.fensaro.oper.pos.MicInicioPagamentoOuRecebimento";

    public static final String SOLICITA_DADOS_CANCELAMENTO_PAGAMENTO =
            "com.fensaro.oper.pos.MicSolicitaDadosCancelamentoPagamento";

    public static final String SOLICITA_DADOS_PAGAMENTO =
            "com.fensaro.oper.pos.MicSolicitaDadosPagamento";

    public static final String SOLICITA_DADOS_REIMPRESSAO_PAGAMENTO =
            "com.fensaro.oper.pos.MicSolicitaDadosReimpressaoPagamento";

    public static final String VERIFICA_SALDO_CAIXA =
            "com.fensaro.oper.pos.MicVerificaSaldoCaixa";

    public static final String VERIFICA_PERMISSAO_DESCONTO_PRODUTO =
            "com.fensaro.oper.pos.MicVerificaPermissaoDescontoProduto";

    /**
     * The value must match the class name character for character, including the spelling
     * MicVerifcaEspacoEmDisco. Changing only this text would make it name a different class.
     */
    public static final String VERIFICA_ESPACO_DISCO=
            "com.fensaro.oper.pos.MicVerifcaEspacoEmDisco";

    public static final String ATUALIZA_LOJA_CMOS=
            "com.fensaro.oper.pos.MicAtualizaLojaCMOS";

    public static final String CONSULTA_CLIENTE_SAP =
            "com.fensaro.oper.pos.MicConsultaClienteSAP";

    public static final String CONSULTA_ERP_ARNO =
            "com.fensaro.oper.pos.MicConsultaERPArno";

    public static final String DEFINE_FLUXO_VENDA_ASSISTIDA =
            "com.fensaro.oper.pos.MicDefineFluxoVendaAssistida";

    /**
     * The value is MicExbeClienteSAP exactly as written. The class name and this string have to be
     * changed together.
     */
    public static final String EXIBE_CLIENTE_SAP =
            "com.fensaro.oper.pos.MicExbeClienteSAP";

    public static final String EXIBE_CREDIARIO =
            "com.fensaro.oper.pos.MicExibeCrediario";

    public static final String EXIBE_CUPONS_TEF =
            "com.fensaro.oper.pos.MicExibeCuponsTEF";

    public static final String IMPRIME_CUPONS_PEDIDO =
            "com.fensaro.oper.pos.MicImprimeCuponsPedido";

    public static final String INCREMENTA_CONTADOR_PAGAMENTO =
            "com.fensaro.oper.pos.MicIncrementaContadorPagamento";

    public static final String SOLICITA_DADOS_EMPRESTIMO_LUIZA_CRED =
            "com.fensaro.oper.pos.MicSolicitaDadosEmprestimoLuizaCred";

    public static final String SOLICITA_DADOS_PAGAMENTO_CONSORCIO =
            "com.fensaro.oper.pos.MicSolicitaDadosPagamentoConsorcio";

    public static final String SOLICITA_DADOS_PAGAMENTO_CREDIARIO =
            "com.fensaro.oper.pos.MicSolicitaDadosPagamentoCrediario";

    /**
     * The value ends in "OffLine" with a capital L. Java class names are case-sensitive, so this
     * string must keep that exact casing to match the class.
     */
    public static final String  SOLICITA_DADOS_PAGAMENTO_CREDIARIO_OFFLINE =
            "com.fensaro.oper.pos.MicSolicitaDadosPagamentoCrediarioOffLine";

    public static final String SOLICITA_DADOS_PAGAMENTO_LUIZA_CRED =
            "com.fensaro.oper.pos.MicSolicitaDadosPagamentoLuizaCred";

    public static final String SOLICITA_TELEFONE_CLIENTE =
            "com.fensaro.oper.pos.MicSolicitaTelefoneCliente";

    public static final String SOLICITA_TIPO_ADIANTAMENTO =
            "com.fensaro.oper.pos.MicSolicitaTipoAdiantamento";

    public static final String SOLICITA_TIPO_CREDIARIO =
            "com.fensaro.oper.pos.MicSolicitaTipoCrediario";

    public static final String VERIFICA_PODE_CANCELAR_CUPOM_ATUAL =
            "com.fensaro.oper.pos.MicVerificaPodeCancelarCupomAtual";

        public static final String CONSULTA_VALIDADE_CARTAO_PROPRIO =
            "com.fensaro.oper.pos.MicConsultaValidadeCartaoProprio";

       /**
        * The constant name and the class name differ: DEFINE_TIPO_ENVIA_TRANSACAO_PAGTO versus
        * MicDefineFluxoEnvioTransacaoPagamento. Use the string to find the class.
        */
       public static final String DEFINE_TIPO_ENVIA_TRANSACAO_PAGTO =
            "com.fensaro.oper.pos.MicDefineFluxoEnvioTransacaoPagamento";

       public static final String ENVIA_TRANSACAO_CARTAO_PROPRIO =
            "com.fensaro.oper.pos.MicEnviaTransacaoCartaoProprio";

        public static final String INICIO_TRANSACAO_CARTAO_PROPRIO =
            "com.fensaro.oper.pos.MicInicioTransacaoCartaoProprio";

        public static final String ESCOLHE_USO_CAMPANHA_CONVERSAO =
            "com.fensaro.oper.pos.MicEscolheUsoCampanhaConversao";

        public static final String LEITURA_NUMERO_CARTAO_PROPRIO =
            "com.fensaro.oper.pos.MicLeituraNumeroCartaoProprio";

        public static final String VALIDA_DOCUMENTO_CARTAO_PROPRIO =
            "com.fensaro.oper.pos.MicValidaDocumentoCartaoProprio";

        public static final String AUTENTICACAO_CHEQUES_VENDA =
            "com.fensaro.oper.pos.MicAutenticacaoChequesVenda";

        public static final String EXIBE_RELATORIO_GERENCIAL_CAIXA =
            "com.fensaro.oper.pos.MicExibeRelatorioGerencialCaixa";

        public static final String EXIBE_RELATORIO_GERENCIAL_CAIXA_DIA =
            "com.fensaro.oper.pos.MicExibeRelatorioGerencialCaixaDia";

        public static final String HABILITA_IMP_CHEQUE_VENDA =
            "com.fensaro.oper.pos.MicHabilitaImpChequeVenda";

        public static final String IMPRESSAO_CHEQUE_VENDA =
            "com.fensaro.oper.pos.MicImpressaoChequeVenda";

        public static final String SOLICITA_DADOS_CHEQUES_LEITOR_VENDA =
            "com.fensaro.oper.pos.MicSolicitaDadosChequesLeitorVenda";

        public static final String VERIFICA_PRODUTO_CHEQUE_PRESENTE =
            "com.fensaro.oper.pos.MicVerificaProdutoChequePresente";

        public static final String CONFIRMACAO_TRANSACAO_CREDIARIO =
            "com.fensaro.oper.pos.MicConfirmacaoTransacaoCrediario";

        public static final String DEFINE_FLUXO_AUTENTICACAO_DOCUMENTO =
            "com.fensaro.oper.pos.MicDefineFluxoAutenticacaoDocumento";

        public static final String ATUALIZA_TABELA_PAGAMENTO_VALOR =
            "com.fensaro.oper.pos.MicAtualizaTabelaPagamentoValor";

        public static final String INCREMENTA_CONTADOR_CANCELAMENTO_PAGAMENTO =
            "com.fensaro.oper.pos.MicIncrementaContadorCancelamentoPagamento";

        public static final String VOLTA_CREDIARIO =
            "com.fensaro.oper.pos.MicVoltaCrediario";

        public static final String DEFINE_USO_LEITOR_DOCUMENTOS =
            "com.fensaro.oper.pos.MicDefineUsoLeitorDocumento";

        public static final String SOLICITA_DADOS_CANCELAMENTO_PAGAMENTO_ML =
            "com.fensaro.oper.pos.MicSolicitaDadosCancelamentoPagamentoML";

        public static final String DESCONTO_ASSOCIADO =
            "com.fensaro.oper.pos.MicDescontoAssociado";

        public static final String PROCESSA_DESCONTO_ASSOCIADO =
            "com.fensaro.oper.pos.MicProcessaDescontoAssociado";

        public static final String EXIBE_TELA_MULTIPLAS_TRANSACOES =
            "com.fensaro.oper.pos.MicExibeTelaMultiplasTransacoes";

        /**
         * The value uses the abbreviated form MicImpFechtoAPartirRelatorioGerencialCaixa. Keep
         * that exact text when the class is touched.
         */
        public static final String IMP_FECHAMENTO_APARTIR_REL_CAIXA =
            "com.fensaro.oper.pos.MicImpFechtoAPartirRelatorioGerencialCaixa";

        public static final String IMPRIME_INFO_CREDIARIO =
            "com.fensaro.oper.pos.MicImprimeInfoCrediario";

        public static final String EXIBE_CONSULTA_PEDIDOS_GEMCO =
            "com.fensaro.oper.pos.MicExibeConsultaPedidosGEMCO";

        /**
         * The value is MicLeituraIdClienteAutorizacaoExterna, which does not follow the constant
         * name word for word. Search by the string when locating the class.
         */
        public static final String LEITURA_ID_AUTORIZADOR_EXTERNO =
            "com.fensaro.oper.pos.MicLeituraIdClienteAutorizacaoExterna";

        public static final String EXIBE_RESPOSTA_AUTORIZADOR_EXTERNO =
            "com.fensaro.oper.pos.MicExibeRespostaAutorizadorExterno";

        public static final String CONSULTA_AUTORIZADOR_EXTERNO =
            "com.fensaro.oper.pos.MicConsultaAutorizadorExterno";

        public static final String RESGATA_PEDIDO_PAPA_FILA =
            "com.fensaro.oper.pos.MicResgataPedidoPapaFila";

        public static final String ESCOLHE_PAGAR_CARTAO_PERNAMBUCANAS =
            "com.fensaro.oper.pos.MicEscolhePagarCartaoPernambucanas";

        public static final String VERIFICA_CAMPANHA_CONVERSAO =
            "com.fensaro.oper.pos.MicVerificaCampanhaConversao";

        /**
         * The value is MicColocaIdClienteTransacao, without the "Venda" that appears in the
         * constant name.
         */
        public static final String COLOCA_ID_CLIENTE_TRANS_VENDA =
            "com.fensaro.oper.pos.MicColocaIdClienteTransacao";

        public static final String SOLICITA_VENDEDOR =
            "com.fensaro.oper.pos.MicSolicitaVendedor";

        public static final String SOLICITA_VENDEDOR_PAPA_FILA =
            "com.fensaro.oper.pos.MicSolicitaVendedorPapaFila";

        /**
         * The value names MicPreencheDescontoListaCasamento2, not a class built from the words of
         * the constant name. The trailing 2 is part of the class name and must be kept.
         */
        public static final String APLICA_DESCONTOS_NA_LISTA_CASAMENTO2 =
            "com.fensaro.oper.pos.MicPreencheDescontoListaCasamento2";

        public static final String CONSULTA_TIPOS_DESCONTO_AUTOMATICOS =
            "com.fensaro.oper.pos.MicConsultaTiposDescontoAutomaticos";

        public static final String EXIBE_TIPOS_DESCONTO_MANUAIS =
            "com.fensaro.oper.pos.MicExibeTiposDescontoManuais";

        public static final String ATUALIZA_DESCONTO_ITEM =
            "com.fensaro.oper.pos.MicAtualizaDescontoItem";

        public static final String IMPRIME_DESCONTO_ITEM =
            "com.fensaro.oper.pos.MicImprimeDescontoItem";

        /**
         * The constant name speaks of a query, but the value names
         * MicLeituraIdClienteAutorizacaoExternaOff. That is a different class from the one behind
         * CONSULTA_AUTORIZADOR_EXTERNO, so look the implementation up by the string.
         */
        public static final String CONSULTA_AUTORIZADOR_EXTERNO_OFF =
            "com.fensaro.oper.pos.MicLeituraIdClienteAutorizacaoExternaOff";

        public static final String VERIFICA_DESCONTO_APOS_VENDA =
            "com.fensaro.oper.pos.MicVerificaDescontoAposVenda";

        public static final String DEFINE_FLUXO_SAIDA_ID_CLIENTE_CREDIARIO =
            "com.fensaro.oper.pos.MicDefineFluxoSaidaIdClienteCrediario";

        public static final String DEFINE_FLUXO_IMPRESSAO_COMPROVANTE_RECIBO =
            "com.fensaro.oper.pos.MicDefineFluxoImpressaoComprovanteRecibo";

        public static final String IMPRIME_RECIBO =
            "com.fensaro.oper.pos.MicImprimeRecibo";

        public static final String EXIBE_TIPOS_DESCONTO_MANUAIS_RECEBIMENTO =
            "com.fensaro.oper.pos.MicExibeTiposDescontoManuaisRecebimento";

        public static final String AUTORIZACAO_SO_POR_FUNCAO =
            "com.fensaro.oper.pos.MicAutorizacaoSoPorFuncao";

        public static final String VERIFICA_SOLICITACAO_CLIENTE_CREDIARIO =
            "com.fensaro.oper.pos.MicVerificaSolicitacaoClienteCrediario";

        public static final String VOLTA_DESCONTO_ITEM =
            "com.fensaro.oper.pos.MicVoltaDescontoItem";

        public static final String EXIBE_NOTIFICACAO_ANULACAO_CUPOM =
            "com.fensaro.oper.pos.MicExibeNotificacaoAnulacaoCupom";

        public static final String EXIBE_MOTIVOS_CANCELAMENTO =
            "com.fensaro.oper.pos.MicExibeMotivosCancelamento";

        public static final String VERIFICA_CANCELAMENTO_SAT =
            "com.fensaro.oper.pos.MicVerificaCancelamentoSAT";        

        public static final String VERIFICA_TROCA_CLIENTE_CREDIARIO =
            "com.fensaro.oper.pos.MicVerificaTrocaClienteCrediario";

        public static final String IMPRIME_MOTIVO_CANCELAMENTO =
            "com.fensaro.oper.pos.MicImprimeMotivoCancelamento";

        public static final String VERIFICA_VENDA_COM_CARTAO_PROPRIO =
            "com.fensaro.oper.pos.MicVerificaVendaComCartaoProprio";

        /**
         * The value uses the abbreviation "Cons" (MicEnviaConsLiberacaoVenda), so a search for the
         * longer wording in the constant name will not find the class.
         */
        public static final String ENVIA_CONSULTA_LIBERACAO_VENDA =
            "com.fensaro.oper.pos.MicEnviaConsLiberacaoVenda";

        public static final String ANALISA_CAMPANHA_TIPO_11 =
            "com.fensaro.oper.pos.MicAnalisaCampanhaTipo11";

        public static final String ATUALIZA_CMOS_CAMPANHA_TIPO_11 =
            "com.fensaro.oper.pos.MicAtualizaCmosCampanhaTipo11";

        public static final String VERIFICA_RESTRICAO_LIBERACAO_VENDA =
            "com.fensaro.oper.pos.MicVerificaRestricaoLiberacaoVenda";

        public static final String INICIO_RECEBIMENTO_EVENTOS_ESPEC_ROTATIVOS =
                "com.fensaro.oper.pos.MicInicioRecEventoRotativoEspecial";

        public static final String INCLUI_DADOS_REC_GENERICOS_CREDIARIO =
                "com.fensaro.oper.pos.MicIncluiRecGenericoCrediario";

        public static final String INCLUI_DADOS_REC_GEN_PRESENTE =
                "com.fensaro.oper.pos.MicIncluiRecGenericoCartaoPresente";

        /**
         * The value is MicImpComprovantesCrediario, with "Comprovantes" in the plural. The string,
         * not the constant name, must match the class.
         */
        public static final String IMP_COMPROVANTE_CREDIARIO=
                "com.fensaro.oper.pos.MicImpComprovantesCrediario";

        public static final String ENVIA_EFETIVACAO_VDA_CREDIARIO=
                "com.fensaro.oper.pos.MicEnviaEfetivacaoVendaCrediario";

        public static final String EXIBE_GARANTIA_COMPLEMENTAR =
                "com.fensaro.oper.pos.MicExibeGarantiaComplementar";

        public static final String EXIBE_TELA_NOVOS_PRODUTOS_FINANCEIROS =
                "com.fensaro.oper.pos.MicExibeTelaNovosProdutosFinanceiros";

        public static final String ENVIA_CONFIRMACAO_GARANTIA_COMPLEMENTAR =
                "com.fensaro.oper.pos.MicEnviaConfirmacaoGarantiaComplementar";

        public static final String ENVIA_AUTORIZACAO_VENDA_PRODUTO_FINANCEIRO =
                "com.fensaro.oper.pos.MicEnviaAutorizacaoVendaProdutoFinanceiro";

        public static final String VOLTA_VENDA_PRODUTO_FINANCEIRO =
                "com.fensaro.oper.pos.MicVoltaVendaProdutoFinanceiro";

        public static final String CONFIRMA_UTILIZACAO_CLIENTE_CREDIARIO =
                "com.fensaro.oper.pos.MicConfirmaUtilizacaoClienteCrediario";

        public static final String VERIFICA_COMPRA_GARANTIA =
                "com.fensaro.oper.pos.MicVerificaCompraGarantia";

        public static final String ACUMULA_IMPOSTO_MEDIO =
                "com.fensaro.oper.pos.MicAcumulaImpostoMedio";

        public static final String SOLICITA_CPF_CGC =
                "com.fensaro.oper.pos.MicSolicitaCpfCgc";

        public static final String SOLICITA_CPF_CNPJ_TROCA =
                "com.fensaro.oper.pos.MicSolicitaCpfCnpjTroca";

        /**
         * This value is the same string as SOLICITA_CUPOM_REIMPRESSAO. Code that looks up or
         * compares operations by value cannot tell the two constants apart. Both also cannot
         * appear as case labels in one string switch, because Java rejects duplicate case
         * constants.
         */
        public static final String SOLICITA_CPF_CUPONS_REIMPRESSAO =
                "com.fensaro.oper.pos.MicSolicitaReimpressaoSafe";

        public static final String EXIBE_TELA_REIMPRESSAO_TROCA =
                "com.fensaro.oper.pos.MicExibeTelaReimpressaoTroca";

        /**
         * Shares its value with SOLICITA_CPF_CUPONS_REIMPRESSAO. Editing only one of the two
         * strings makes them name different classes, so check both whenever either changes.
         */
        public static final String SOLICITA_CUPOM_REIMPRESSAO =
                "com.fensaro.oper.pos.MicSolicitaReimpressaoSafe";

        public static final String SOLICITA_CUPOM_VALE_TROCA_REIMPRESSAO =
                "com.fensaro.oper.pos.MicSolicitaCupomValeTrocaReimpressaoSafe";

        public static final String VERIFICA_RETORNO_TELA_REIMPRESSAO =
                "com.fensaro.oper.pos.MicVerificaRetornoTelaReimpressao";

        /**
         * The value names MicReimprimeCupomValeTroca, so this constant selects that class even
         * though its name speaks of a coupon reprint in general.
         */
        public static final String IMPRIME_CUPOM_REIMPRESSAO =
                "com.fensaro.oper.pos.MicReimprimeCupomValeTroca";

        public static final String SOLICITA_DATA_NASCIMENTO =
                "com.fensaro.oper.pos.MicSolicitaDataNascimento";

        public static final String LEITURA_CODIGO_BARRAS_TROCA =
                "com.fensaro.oper.pos.MicLeituraCodigoBarrasTroca";

        public static final String ENVIA_TRANS_USO_CUPOM_TROCA =
                "com.fensaro.oper.pos.MicEnviaTransUsoCupomTroca";

        public static final String IMPRIME_GARANTIA_COMPLEMENTAR =
                "com.fensaro.oper.pos.MicImprimeGarantiaComplementar";

        public static final String IMPRIME_CNF_GENERICO =
                "com.fensaro.oper.pos.MicImprimeCNFGenerico";

        public static final String IMPRIME_CUPONS_PRODUTOS_FINANCEIROS =
                "com.fensaro.oper.pos.MicImprimeCuponsProdutosFinanceiros";

        public static final String INCLUI_GARANTIA_COMPLEMENTAR =
                "com.fensaro.oper.pos.MicIncluiGarantiaComplementar";

        public static final String CANCELA_GARANTIA_COMPLEMENTAR_ITEM =
                "com.fensaro.oper.pos.MicCancelaGarantiaComplementarItem";

        public static final String EXIBE_DADO_CLIENTE =
                "com.fensaro.oper.pos.MicExibeDadoCliente";

        public static final String EXIBE_CLIENTE_NOTA_FISCAL_ELETRONICA =
                "com.fensaro.oper.pos.MicExibeClienteNotaFiscalEletronica";

        public static final String EXIBE_DADO_CLIENTE_TROCA_DEVOLUCAO =
                "com.fensaro.oper.pos.MicExibeDadoClienteTrocaDevolucao";

        public static final String EXIBE_DADO_CLIENTE_TROCA =
                "com.fensaro.oper.pos.MicExibeDadoClienteTroca";

        public static final String INICIA_FLUXO_IMPRESSAO_TROCA =
                "com.fensaro.oper.pos.MicIniciaImpressaoTroca";

        /**
         * The value ends in "Relacional", which the constant name leaves out. The full string is
         * the class name that has to exist.
         */
        public static final String CONSULTA_CLIENTE_TROCA =
                "com.fensaro.oper.pos.MicConsultaClienteTrocaRelacional";

        public static final String IMPRIME_INFORMACOES_ENTREGA =
                "com.fensaro.oper.pos.MicImprimeInformacoesEntrega";

        public static final String INICIA_CNF_COMPROVANTE =
                "com.fensaro.oper.pos.MicIniciaCNFOuComprovante";

        public static final String FINALIZA_CNF_COMPROVANTE =
                "com.fensaro.oper.pos.MicFinalizaCNFOuComprovante";

        public static final String DEFINE_ENTREGA_DOMICILIO =
                "com.fensaro.oper.pos.MicDefineFluxoEntregaEmDomicilio";

        public static final String DEFINE_FLUXO_ENTREGA =
                    "com.fensaro.oper.pos.MicDefineFluxoEntrega";

        public static final String DEFINE_FLUXO_GARANTIA =
                    "com.fensaro.oper.pos.MicDefineFluxoGarantia";

        public static final String ENVIA_EFETIVACAO_VENDA_PRODUTO_FINANCEIRO =
                    "com.fensaro.oper.pos.MicEnviaEfetivacaoVendaProdutoFinanceiro";

        public static final String EXIBE_PEDIDOS_LIBERADOS =
            "com.fensaro.oper.pos.MicExibePedidosLiberados";

        public static final String IMPRIME_CUPOM_RESGATE_PEDIDO =
            "com.fensaro.oper.pos.MicImprimeCupomResgatePedido";

        public static final String CANCELA_QUALQUER_TEF =
                "com.fensaro.oper.pos.MicCancelaQualquerTef";

        public static final String LEIT_CARTAO_CANCEL_TEF =
                "com.fensaro.oper.pos.MicLeituraCartaoCancelamentoQualquerTef";

        /**
         * The constant name ends in OFF, but the value has no such suffix and names
         * MicSolicitaNumeroPedido.
         */
        public static final String SOLICITA_NUMERO_PEDIDO_OFF =
                "com.fensaro.oper.pos.MicSolicitaNumeroPedido";

        public static final String IMPRIME_COMPROVANTE_PAUSA =
            "com.fensaro.oper.pos.MicImprimeCupomPausa";

        public static final String DEFINE_IMPRESSAO_COMPROVANTE_PAUSA =
            "com.fensaro.oper.pos.MicDefineImpressaoPausa";

        public static final String IMPRIME_COMPROVANTE_GAVETA =
            "com.fensaro.oper.pos.MicImprimeCupomAberturaGaveta";

        public static final String DEFINE_IMPRESSAO_ABERTURA_GAVETA =
            "com.fensaro.oper.pos.MicDefineImpressaoAberturaGaveta";

        public static final String TRANSACAO_ABERTURA_GAVETA =
            "com.fensaro.oper.pos.MicCriaTransacaoAberturaGaveta";

        public static final String LIMPA_PEDIDO_RESGATADO =
            "com.fensaro.oper.pos.MicLimpaPedidoResgatado";

        public static final String ENVIA_EFETIVACAO_PEDIDO_VENDA =
            "com.fensaro.oper.pos.MicEnviaEfetivacaoPedidoVenda";

        /**
         * The value names MicCriaEventoResgatePedido. The constant name does not repeat those
         * words, so search by the string.
         */
        public static final String EVENTO_TRANSICAO_PEDIDO =
            "com.fensaro.oper.pos.MicCriaEventoResgatePedido";

        /**
         * This value differs from ENVIA_CONFIRMACAO_GARANTIA_COMPLEMENTAR's and names
         * MicEnviaConfirmacaoGarantiaOff, a separate class.
         */
        public static final String ENVIA_GARANTIA_COMPLEMENTAR_OFF =
             "com.fensaro.oper.pos.MicEnviaConfirmacaoGarantiaOff";

        public static final String CPF_CGC_INFORMACAO_ENTREGA =
            "com.fensaro.oper.pos.MicCpfCgcInformacaoEntrega";

        public static final String DEFINE_FLUXO_IMPRESSAO_CUPOM_PEDIDO =
            "com.fensaro.oper.pos.MicDefineFluxoImpressaoCupomPedido";

        public static final String EXIBE_DADOS_FUNCIONARIO =
             "com.fensaro.oper.pos.MicExibeDadosFuncionario";

        public static final String VERIFICA_SE_JA_HOUVE_VENDA_ITEM =
            "com.fensaro.oper.pos.MicVerificaSeJaHouveVendaItem";

        /**
         *
         * <p>
         *      Macro para imprimir cupom de cancelamento de pedido.
         * </p>
         *
         */
        public static final String IMPRIME_CUPOM_CANCELAMENTO_PEDIDO =
              "com.fensaro.oper.pos.MicImprimeCupomCancelamentoPedido";

	/**
	 * Every value is a fully qualified class name in com.fensaro.oper.pos, held as a plain string. The
	 * compiler never checks that such a class exists, so renaming or moving one leaves its
	 * constant pointing at nothing until the name is used at run time.
	 */
	public static final String ENVIA_TRANSACAO_ESTORNO_VENDA = "com.fensaro.oper.pos.MicEnviaTransacoesEstornoVenda";

	/**
	 * Resolves to MicAtualizacaoTotaisCancPedido. It is one of several separate totals classes,
	 * each tied to a different kind of cancellation.
	 */
	public static final String ATUALIZA_TOTAIS_CANC_PEDIDO = "com.fensaro.oper.pos.MicAtualizacaoTotaisCancPedido";

	public static final String ESCOLHE_TIPO_IDENTIFICACAO_CLIENTE = "com.fensaro.oper.pos.MicEscolheIdentificacaoCliente";

	public static final String SOLICITA_PROPOSTA = "com.fensaro.oper.pos.MicSolicitaProposta";

	public static final String LIBERA_LIMITE_VDA_CLIENTE_CREDIARIO = "com.fensaro.oper.pos.MicLiberaLimiteVendaClienteCrediario";

	public static final String REMOCAO_SALDO_CLIENTE_CONTINGENCIA =  "com.fensaro.oper.pos.MicRemocaoSaldoClienteContingencia";

	public static final String CRIA_TRANS_CANCEL_PEDIDO = "com.fensaro.oper.pos.MicCriaTransParaCancelamentoPedido";

	public static final String VERIFICA_CANCELAMENTO_PEDIDO_OFF = "com.fensaro.oper.pos.MicVerificaCancelamentoPedidoOff";

	public static final String ATUALIZA_RECEBIMENTO_TLOG = "com.fensaro.oper.pos.MicAtualizaRecebimentosTLog";

	public static final String FINALIZA_CANCELAMENTO_PEDIDO = "com.fensaro.oper.pos.MicFinalizaCancPedido";

	public static final String SOLICITA_NUMERO_CONTRATO = "com.fensaro.oper.pos.MicSolicitaNumeroContrato";

	// recebimento crediario
	public static final String SOLICITA_TIPO_PAGTO_CREDIARIO = "com.fensaro.oper.pos.MicSolicitaTipoPagtoCrediario";

	public static final String CRIA_PLANO_CANCELAMENTO_PEDIDO = "com.fensaro.oper.pos.MicCriaPlanoCancelamentoPedido";

	public static final String CRIA_RECEBIMENTO_CANCELAMENTO_PEDIDO = "com.fensaro.oper.pos.MicCriaRecebimentoCancelamentoPedido";

	public static final String SOLICITA_MULTA_PAGTO_CREDIARIO = "com.fensaro.oper.pos.MicSolicitaMultaPagtoCrediario";

	public static final String SOLICITA_JUROS_PAGTO_CREDIARIO = "com.fensaro.oper.pos.MicSolicitaJurosPagtoCrediario";

	public static final String LEITURA_SEGUROS_PAGTO_CREDIARIO = "com.fensaro.oper.pos.MicLeituraSegurosPagtoCrediario";

	public static final String SOLICITA_DATA_VENCTO = "com.fensaro.oper.pos.MicSolicitaDataVencto";

	public static final String LEITURA_PRESTACAO_PAGTO_CREDIARIO = "com.fensaro.oper.pos.MicLeituraPrestacaoPagtoCrediario";

	public static final String TOTALIZACAO_PAGTO_CREDIARIO = "com.fensaro.oper.pos.MicTotalizacaoPagtoCrediario";

	public static final String IMPRIME_COMPROVANTE_PAGTO_CREDIARIO = "com.fensaro.oper.pos.MicImprimeComprovantePagtoCrediario";

	/**
	 * Resolves to MicDefineFluxoPgtoCrediario. DEFINE_FLUXO_PAGAMENTO_CREDIARIO in the next group
	 * names the separate class MicDefineFluxoPagamentoCrediario, so swapping the two constants
	 * changes which class is named.
	 */
	public static final String DEFINE_FLUXO_PAGTO_CREDIARIO = "com.fensaro.oper.pos.MicDefineFluxoPgtoCrediario";

	public static final String CRIA_EVENTO_VOLTA = "com.fensaro.oper.pos.MicCriaEventoVolta";

	// pagamento crediario
	public static final String DEFINE_FLUXO_PAGAMENTO_CREDIARIO = "com.fensaro.oper.pos.MicDefineFluxoPagamentoCrediario";

	public static final String CONSULTA_DADOS_PAGAMENTO_CREDIARIO = "com.fensaro.oper.pos.MicConsultaDadosPagtoCrediario";

	public static final String ENVIA_CONSULTA_EMISSAO_EXTRATO_CREDIARIO = "com.fensaro.oper.pos.MicEnviaConsultaEmissaoExtratoCrediario";

	public static final String AUTENTICA_DOCTO_PAGTO_CREDIARIO = "com.fensaro.oper.pos.MicAutenticacaoDoctoPagtoCrediario";

	public static final String ENVIA_MENSAGEM_PAGTO_CREDIARIO = "com.fensaro.oper.pos.MicEnviaMensagemPagtoCrediario";

	public static final String VOLTA_SEGURO_PGTO_CREDIARIO = "com.fensaro.oper.pos.MicVoltaSeguroPgtoCrediario";

	public static final String RESGATA_CUPOM = "com.fensaro.oper.pos.MicResgataCupom";

	public static final String LEITURA_DADOS_RESGATE_CUPOM = "com.fensaro.oper.pos.MicLeituraDadosResgateCupom";

	/**
	 * The class name MicValidaReimpressao has no "Cupom" in it, although the constant's name does.
	 */
	public static final String VALIDA_REIMPRESSAO_CUPOM = "com.fensaro.oper.pos.MicValidaReimpressao";

	public static final String INSERE_OPERACAO_PAGTO_PENDENTE = "com.fensaro.oper.pos.MicInsereOperacaoPagtoPendente";

	public static final String EXIBE_TELA_RESUMO_CUPOM_CREDIARIO = "com.fensaro.oper.pos.MicExibeTelaResumoCupomCrediario";

	public static final String ENVIA_ESTORNO_RECEBIMENTO = "com.fensaro.oper.pos.MicEnviaEstornoRecebimento";

	public static final String CANC_TRANS_PAGAMENTO_CREDIARIO = "com.fensaro.oper.pos.MicCancelaTransPagamentoCrediario";

	public static final String CONSULTA_TRANS_CLIENTE_TROCA = "com.fensaro.oper.pos.MicConsultaTransacaoClienteTroca";

	// servico troca
	public static final String EXIBE_TELA_ITENS_VENDIDOS = "com.fensaro.oper.pos.MicExibeTelaItensVendidos";

	public static final String INICIO_ANULACAO_VENDA = "com.fensaro.oper.pos.MicInicioAnulacaoVenda";

	/**
	 * Resolves to MicPermiteAnulacaoDevolucaoCaixa. The class name ends in "Caixa" while the
	 * constant's name ends in "VENDA".
	 */
	public static final String PERMITE_ANULACAO_DEVOLUCAO_VENDA = "com.fensaro.oper.pos.MicPermiteAnulacaoDevolucaoCaixa";

	// cancelamento NFCe
	public static final String CANCELAMENTO_VENDA_NFCE = "com.fensaro.oper.pos.MicCancelamentoVendaNFCe";

	/**
	 * Resolves to MicImprimeCancelamentoOnLineNFCe. The "OnLine" part appears only in the class
	 * name.
	 */
	public static final String IMPRIME_CANCELAMENTO_VENDA_NFCE = "com.fensaro.oper.pos.MicImprimeCancelamentoOnLineNFCe";

	// estorno venda produto financeiro
	public static final String ENVIA_AUTORIZACAO_ESTORNO_VENDA_PRODUTO_FINANCEIRO = "com.fensaro.oper.pos.MicEnviaAutorizacaoEstornoVendaProdutoFinanceiro";

	public static final String ENVIA_EFETIVACAO_ESTORNO_VENDA_PRODUTO_FINANCEIRO = "com.fensaro.oper.pos.MicEnviaEfetivacaoEstornoVendaProdutoFinanceiro";

	/**
	 * Resolves to MicImprimeCupomCancAnulaDevTroca. That is a separate class from
	 * MicImprimeCupomTroca, which IMPRIME_CUPOM_TROCA names.
	 */
	public static final String IMPRIME_CUPOM_ANULACAO_DEVOLUCAO_VENDA = "com.fensaro.oper.pos.MicImprimeCupomCancAnulaDevTroca";

	public static final String IMPRIME_CUPOM_TROCA = "com.fensaro.oper.pos.MicImprimeCupomTroca";

	public static final String CADASTRO_VALE_TROCA_SAFE = "com.fensaro.oper.pos.MicCadastraCupomValeTrocaSafe";

	/**
	 * Names MicImprimeCupomValeTrocaNovo. IMPRIME_CUPOM_VALE_TROCA names the separate class
	 * MicImprimeCupomValeTroca, so choosing one constant does not select the other class.
	 */
	public static final String IMPRIME_CUPOM_VALE_TROCA_NOVO = "com.fensaro.oper.pos.MicImprimeCupomValeTrocaNovo";

	/**
	 * Resolves to MicAtualizacaoTotaisCancAnulaDevTroca. Keep it apart from the class held by
	 * IMPRIME_COMPROVANTE_CANC_ANULA_DEV_TROCA, whose name differs only by "Canc".
	 */
	public static final String ATUALIZACAO_TOTAIS_ANULACAO_DEVOLUCAO_VENDA = "com.fensaro.oper.pos.MicAtualizacaoTotaisCancAnulaDevTroca";

	public static final String EXIBE_TELA_DISPONIVEL_PENDENTE = "com.fensaro.oper.pos.MicExibeTelaDisponivelPendente";

	public static final String PAG_PENDENTE_OUTRO_PAPAFILA_RECEBIMENTO = "com.fensaro.oper.pos.MicPagPendenteOutroPapaFilaRecebimento";

	public static final String EXIBE_TELA_OPERACOES_PENDENTES = "com.fensaro.oper.pos.MicExibeTelaOperacoesPendentes";

	public static final String VERIFICA_VENDA_TEF_CMOS = "com.fensaro.oper.pos.MicVerificaVendaComTEFCMOS";

	public static final String EXIBE_GARANTIA_COMPLEMENTAR_AVULSA = "com.fensaro.oper.pos.MicExibeGarantiaComplementarAvulsa";

	public static final String INCLUI_GARANTIA_COMPLEMENTAR_AVULSA = "com.fensaro.oper.pos.MicIncluiGarantiaComplementarAvulsa";

	public static final String EVENTO_TRANSICAO_VENDA_GARANTIA = "com.fensaro.oper.pos.MicCriaEventoTransicaoVendaGarantia";

	public static final String VERIFICA_COMPRA_GARANTIA_AVULSA_OFF = "com.fensaro.oper.pos.MicVerificaCompraGarantiaAvulsaOff";

	public static final String SOLICITA_VENDEDOR_GARANTIA_AVULSA = "com.fensaro.oper.pos.MicSolicitaVendedorGarantiaAvulsa";

	public static final String INICIO_GARANTIA_AVULSA = "com.fensaro.oper.pos.MicInicioGarantiaAvulsa";

	public static final String VERIFICA_VOLTA_RECEBIMENTO = "com.fensaro.oper.pos.MicVerificaVoltaRecebimento";

	public static final String CRIA_TRANS_CANC_ANUL_DEV_TROCA = "com.fensaro.oper.pos.MicCriaTransCancAnulaDevTroca";

	public static final String ATUALIZA_TOTAIS_ALIQUOTA_ANUL_DEV_TROCA = "com.fensaro.oper.pos.MicAtualizaTotaisAliquotaAnulacaoDevolucaoTroca";

	public static final String ENVIA_CANCELA_CREDITO_SAFE_LC = "com.fensaro.oper.pos.MicCancelaCreditoSafeLC";

	public static final String LIMPA_DADOS_CANC_ANUL_DEV_TROCA = "com.fensaro.oper.pos.MicLimpaDadosCancAnulaDevTroca";

	public static final String IMPRIME_CUPOM_OPERACOES_PENDENTES = "com.fensaro.oper.pos.MicImprimeCupomOperacoesPendentes";

	public static final String EXIBE_TELA_RECEBIMENTO_PENDENTE = "com.fensaro.oper.pos.MicExibeTelaRecebimentoPendente";

	public static final String ATUALIZA_STATUS_TRANS_PARA_ANULADA = "com.fensaro.oper.pos.MicAtualizaStatusTransParaAnulada";

	public static final String IMPRIME_EXTRATO_CREDIARIO = "com.fensaro.oper.pos.MicImprimeExtratoCrediario";

	public static final String CRIA_TRANS_EXTRATO_CREDIARIO = "com.fensaro.oper.pos.MicCriaTransExtratoCrediario";

	public static final String VERIFICA_OPERACAO_PENDENTE = "com.fensaro.oper.pos.MicVerificaOperacaoPendente";

	/**
	 * The class name MicAtualizaMapValorAReceber shares no words with this constant's name, so
	 * searching for the class will not turn up this constant by name.
	 */
	public static final String ATUALIZA_VALOR_FORMAS_PAGAMENTO = "com.fensaro.oper.pos.MicAtualizaMapValorAReceber";

	public static final String INCLUI_INFO_PAGTO_PENDENTE = "com.fensaro.oper.pos.MicCriaInfoPagamentoPendente";

	public static final String INICIA_EMISSAO_EXTRATO = "com.fensaro.oper.pos.MicIniciaEmissaoExtrato";

	public static final String TRANSMITE_TRANSACOES_PENDENTES = "com.fensaro.oper.pos.MicTransmiteTransacoesPendentes";

	public static final String CRIA_TRANS_PAGTO_EM_PENDENTE = "com.fensaro.oper.pos.MicCriaTransPagtoEmPendente";

	public static final String PERMITE_OPERACAO_PENDENTE = "com.fensaro.oper.pos.MicPermiteOperacaoPendente";

	/**
	 * Names MicFinalizaTransPagtoEmPendente. It is the counterpart of
	 * CRIA_TRANS_PAGTO_EM_PENDENTE, which names MicCriaTransPagtoEmPendente.
	 */
	public static final String FINALIZA_TRANS_PAGTO_PENDENTE = "com.fensaro.oper.pos.MicFinalizaTransPagtoEmPendente";

	/**
	 * Resolves to MicVerificaOperacaoRecPendente. The class name has no "Pagto", and it is
	 * distinct from the class behind VERIFICA_OPERACAO_PENDENTE.
	 */
	public static final String VERIFICA_OPERACAO_REC_PAGTO_PENDENTE = "com.fensaro.oper.pos.MicVerificaOperacaoRecPendente";

	public static final String SOLICITA_VENDEDOR_COMPRA_PROTEGIDA = "com.fensaro.oper.pos.MicSolicitaVendedorCompraProtegida";

	/**
	 * Resolves to MicIncluiEventoSeguroCompraProtegida. The word "Seguro" appears only in the
	 * class name.
	 */
	public static final String INCLUI_EVENTO_COMPRA_PROTEGIDA = "com.fensaro.oper.pos.MicIncluiEventoSeguroCompraProtegida";

	public static final String ENVIA_TRANSACAO_CREDITO_PESSOAL = "com.fensaro.oper.pos.MicEnviaTransacoesCreditoPessoal";

	public static final String IMPRIME_COMPROVANTE_CREDITO_PESSOAL = "com.fensaro.oper.pos.MicImprimeComprovanteCreditoPessoal";

	public static final String CRIA_TRANS_CREDITO_PESSOAL = "com.fensaro.oper.pos.MicCriaTransacaoCreditoPessoal";

	public static final String ATUALIZA_TOTAIS_PAGAMENTO  = "com.fensaro.oper.pos.MicAtualizaTotaisPagamento";

	public static final String INICIO_OPERACAO_AVULSA = "com.fensaro.oper.pos.MicInicioOperacaoAvulsa";

	public static final String INICIO_CANCELAMENTO_OPERACAO_AVULSA = "com.fensaro.oper.pos.MicInicioCancelamentoOperacaoAvulsa";

	public static final String LEITURA_VALOR_NOTA = "com.fensaro.oper.pos.MicLeituraValorNota";

	public static final String LEITURA_NUMERO_NOTA = "com.fensaro.oper.pos.MicLeituraNumeroNota";

	public static final String VERIFICA_OP_CONTRATO_AVULSO = "com.fensaro.oper.pos.MicVerificaOpContratoAvulso";

	public static final String VERIFICA_SALDO_FORMA_RECEBIMENTO = "com.fensaro.oper.pos.MicVerificaSaldoFormaRecebimento";

	public static final String INICIA_CREDITO_PESSOAL = "com.fensaro.oper.pos.MicIniciaCreditoPessoal";

	public static final String FINALIZA_CREDITO_PESSOAL = "com.fensaro.oper.pos.MicFinalizaCreditoPessoal";

	public static final String CRIA_EVENTO_TRANSICAO_GENERICO = "com.fensaro.oper.pos.MicCriaEventoTransicaoGenerico";

	public static final String INICIA_ESTORNO_CREDITO_PESSOAL = "com.fensaro.oper.pos.MicIniciaEstornoCreditoPessoal";

	/**
	 * Resolves to MicEnviaAutorizacaoEstornoVenda. It is a different class from the one named by
	 * ENVIA_AUTORIZACAO_ESTORNO_VENDA.
	 */
	public static final String	ENVIA_TRANSACAO_AUTORIZACAO_ESTORNO_VENDA = "com.fensaro.oper.pos.MicEnviaAutorizacaoEstornoVenda";

	public static final String IMPRIME_COMPROVANTE_ESTORNO_CREDITO_PESSOAL = "com.fensaro.oper.pos.MicImpComprovanteEstornoCreditoPessoal";

	public static final String CRIA_TRANS_ESTORNO_CREDITO_PESSOAL = "com.fensaro.oper.pos.MicCriaTransacaoEstornoCreditoPessoal";

	/**
	 * Resolves to MicAtualizacaoTotaisCancCreditoPessoal. The class name says "Canc" where the
	 * constant's name says "ESTORNO".
	 */
	public static final String ATUALIZACAO_TOTAIS_ESTORNO_CREDITO_PESSOAL = "com.fensaro.oper.pos.MicAtualizacaoTotaisCancCreditoPessoal"; 

	public static final String ENVIA_EFETIVACAO_ESTORNO_VENDA = "com.fensaro.oper.pos.MicEnviaEfetivacaoEstornoVenda";

	public static final String FINALIZA_ESTORNO_CREDITO_PESSOAL = "com.fensaro.oper.pos.MicFinalizaEstornoCreditoPessoal";

	public static final String EXIBICAO_INFO_CONTRATO = "com.fensaro.oper.pos.MicTelaExibicaoInfoContrato";

	public static final String IMPRIME_CANCELAMENTO_CONTRATO_AVULSO = "com.fensaro.oper.pos.MicImprimeCancelamentoContratoAvulso";

	public static final String CANCELA_PAGAMENTO_GERAL = "com.fensaro.oper.pos.MicCancelaPagamentoGeral";

	public static final String IMPRIME_CUPOM_VALE_TROCA = "com.fensaro.oper.pos.MicImprimeCupomValeTroca";

	/**
	 * Resolves to MicAtualizacaoTotaisAnulaDevTroca. That is a different class from
	 * MicAtualizacaoTotaisCancAnulaDevTroca, which ATUALIZACAO_TOTAIS_ANULACAO_DEVOLUCAO_VENDA
	 * holds.
	 */
	public static final String IMPRIME_COMPROVANTE_CANC_ANULA_DEV_TROCA = "com.fensaro.oper.pos.MicAtualizacaoTotaisAnulaDevTroca";

	public static final String SOLICITA_PRODUTO_DEVOLUCAO = "com.fensaro.oper.pos.MicSolicitaProdutoDevolucao";

	public static final String LIMPA_INFORMACOES_PRODUTO = "com.fensaro.oper.pos.MicLimpaInformacoesProduto";

	public static final String ENVIA_EFETIVACAO_PAGTO_CREDIARIO = "com.fensaro.oper.pos.MicEnviaEfetivacaoPagtoCrediario";

	/**
	 * Resolves to MicEnviaAutorizacaoEstornoRecebimento. The class MicEnviaAutorizacaoEstornoVenda
	 * is held by ENVIA_TRANSACAO_AUTORIZACAO_ESTORNO_VENDA instead, so these two constants are not
	 * interchangeable.
	 */
	public static final String ENVIA_AUTORIZACAO_ESTORNO_VENDA = "com.fensaro.oper.pos.MicEnviaAutorizacaoEstornoRecebimento";

	public static final String LIMPA_DADOS_EXTRATO_CREDIARIO = "com.fensaro.oper.pos.MicLimpaDadosExtratoCrediario";

	public static final String LIMPA_INICIO_LIBERA_LIMITE = "com.fensaro.oper.pos.MicLimpaInicioLiberaLimite";

	public static final String VERIFICA_VOLTA_CONTRATO_AVULSO = "com.fensaro.oper.pos.MicVerificaVoltaContratoAvulso";

	public static final String VERIFICA_PEDIDO_VENDA = "com.fensaro.oper.pos.MicVerificaPedidoVenda";

	public static final String SALVA_NSU_TRANSACAO = "com.fensaro.oper.pos.MicSalvaNSUTransacao";

	public static final String SOLICITACAO_TEF_AC = "com.fensaro.oper.pos.MicSolicitacaoTEFAC";

	public static final String CONFIRMACAO_TEF_AC = "com.fensaro.oper.pos.MicConfirmacaoTEFAC";

	public static final String DESFAZIMENTO_TEF_AC = "com.fensaro.oper.pos.MicDesfazimentoTEFAC";

	public static final String INICIO_TRANSACAO_TEF_CRED_MAG_AC = "com.fensaro.oper.pos.MicInicioTransacaoTEFCreditoMagAC";

	public static final String ENVIA_TRANS_TEF_CARTAO_AC = "com.fensaro.oper.pos.MicEnviaTransTEFCartaoAC";

	public static final String INICIO_TRANSACAO_TEF_DEB_MAG_AC = "com.fensaro.oper.pos.MicInicioTransacaoTEFDebitoMagAC";

	public static final String ATUALIZA_CAMPOS_AUTORIZADOR_LOG = "com.fensaro.oper.pos.MicAtualizaCamposAutorizadorLog";

	public static final String VERIFICA_EVENTO_RECEBIMENTO = "com.fensaro.oper.pos.MicVerificaEventoRecebimento";

	public static final String VERIFICA_OP_PEND_AUTENTICA_PAGTO_CREDIARIO = "com.fensaro.oper.pos.MicVerificaOpPendenteAutenticaPagtoCrediario";

	public static final String VERIFICA_CANCELAMENTO_PAGAMENTO = "com.fensaro.oper.pos.MicVerificaCancelamentoPagamento";

	public static final String PREPARA_CONSULTA_LIBERACAO_VENDA_PEDIDO = "com.fensaro.oper.pos.MicPreparaConsLiberacaoVendaPedido";

	public static final String ZERA_TEFS_CARTAO = "com.fensaro.oper.pos.MicZeraTEFsCartao";

	public static final String DEFINE_FLUXO_GAVETA = "com.fensaro.oper.pos.MicDefineFluxoGaveta";

	public static final String INICIO_REC_CARTAO_CREDITO_EVENTOS = "com.fensaro.oper.pos.MicInicioRecCartaoCreditoEventos";

	public static final String ENVIA_CONSULTA_LIBERACAO_VENDA_PEDIDO = "com.fensaro.oper.pos.MicEnviaConsLiberacaoVendaPedido";

	public static final String ENVIA_EFETIVACAO_VDA_CREDIARIO_PEDIDO = "com.fensaro.oper.pos.MicEnviaEfetivacaoVendaCrediarioPedido";

	/**
	 * Resolves to MicDefineFluxoGarantiaAvulsa. The class name carries "Fluxo" while the
	 * constant's name does not.
	 */
	public static final String DEFINE_GARANTIA_AVULSA = "com.fensaro.oper.pos.MicDefineFluxoGarantiaAvulsa";

	public static final String EXIBE_TELA_PRODUTOS_EVENTO = "com.fensaro.oper.pos.MicExibeTelaProdutosEvento";

	public static final String VERIFICA_REC_CREDIARIO = "com.fensaro.oper.pos.MicVerificaRecCrediario";

	public static final String INICIO_CANC_PENDENTE = "com.fensaro.oper.pos.MicInicioCancPagtoPendente";

	public static final String LIMPA_DADOS_CANC_PENDENTE = "com.fensaro.oper.pos.MicLimpaDadosCancelamentoPendente";

	public static final String VERIFICA_ANULACAO_PAGTO_CREDIARIO_PENDENTE = "com.fensaro.oper.pos.MicVerificaAnulacaoPagtoCrediarioPendente";

	/**
	 * Names MicAtualizacaoTotaisPendente. ATUALIZA_TOTAIS_CANCEL_PENDENTE names the separate class
	 * MicAtualizacaoTotaisCancPendente.
	 */
	public static final String ATUALIZA_TOTAIS_PENDENTE = "com.fensaro.oper.pos.MicAtualizacaoTotaisPendente";

	public static final String VERIFICA_ANULACAO_VALE_PRESENTE_PENDENTE = "com.fensaro.oper.pos.MicVerificaAnulacaoValePresentePendente";

	public static final String ATUALIZA_TOTAIS_CANCEL_PENDENTE = "com.fensaro.oper.pos.MicAtualizacaoTotaisCancPendente";

	public static final String DEFINE_ABERTURA_GAVETA = "com.fensaro.oper.pos.MicDefineAberturaGaveta";

	public static final String VERIFICA_OPERACAO_DEVOLUCAO = "com.fensaro.oper.pos.MicVerificaOperacaoDevolucao";

	/**
	 * Resolves to MicCriaTransacaoCancelamentoPendente. Here the constant's name drops the leading
	 * "CRIA" that the class name carries.
	 */
	public static final String TRANS_CANCEL_PENDENTE = "com.fensaro.oper.pos.MicCriaTransacaoCancelamentoPendente";

	public static final String IMPRIME_LEITURA_TOTAIS_OPERADOR = "com.fensaro.oper.pos.MicImprimeLeituraTotaisOperador";

	public static final String IMPRIME_LEITURA_TOTAIS_PDV = "com.fensaro.oper.pos.MicImprimeLeituraTotaisPDV";

	/**
	 * IMPRIME_FECHAMENTOX and IMPRIME_FECHAMENTOZ name two separate classes, MicImprimeFechamentoX
	 * and MicImprimeFechamentoZ.
	 */
	public static final String IMPRIME_FECHAMENTOX = "com.fensaro.oper.pos.MicImprimeFechamentoX";

	public static final String IMPRIME_FECHAMENTOZ = "com.fensaro.oper.pos.MicImprimeFechamentoZ";

	public static final String VERIFICA_VALORES_CREDIARIO = "com.fensaro.oper.pos.MicVerificaValoresCrediario";

	public static final String VERIFICA_PODE_CANCELAR_PEDIDO = "com.fensaro.oper.pos.MicVerificaPodeCancelarPedido";

	public static final String DEFINE_FLUXO_DESISTENCIA_PEDIDO_NFCE = "com.fensaro.oper.pos.MicDefineFluxoDesistenciaPedidoNFCe";

    /**
     * Each value is a compile-time constant, so the compiler copies it into every class that reads
     * it. Changing a string here has no effect on those classes until they are recompiled too.
     */
    public static final String LIMPA_TECLAS = "com.fensaro.oper.pos.MicLimpaTeclas";

    public static final String LIMPA_CMOS_FECHADO = "com.fensaro.oper.pos.MicLimpaCMOSFechado";

    public static final String VERIFICA_EST_REC_PENDENTE = "com.fensaro.oper.pos.MicVerificaEstadoRecebimentoPendente";

    public static final String VERIFICA_RECEBIMENTO_CHEQUE = "com.fensaro.oper.pos.MicVerificaRecebimentoCheque";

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
     * The class name is plural, MicVerificaRecebimentosOperacaoAvulsa.
     */
    public static final String VERIFICA_RECEBIMENTO_OPERACAO_AVULSA = "com.fensaro.oper.pos.MicVerificaRecebimentosOperacaoAvulsa";

    public static final String INICIA_ADESAO_SEGURO = "com.fensaro.oper.pos.MicIniciaAdesaoSeguro";

    public static final String EXIBE_TELA_ADESAO_SEGURO = "com.fensaro.oper.pos.MicExibeTelaAdesaoSeguro";

    public static final String SOLICITA_VENDEDOR_SEG_PERDA_ROUBO = "com.fensaro.oper.pos.MicSolicitaVendedorSeguroPerdaRoubo";

    public static final String SOLICITA_PAGAMENTO_SEG_PERDA_ROUBO = "com.fensaro.oper.pos.MicSolicitaPagamentoSeguroPerdaRoubo";

    public static final String ENVIA_AUTORIZACAO_SEG_PERDA_ROUBO = "com.fensaro.oper.pos.MicEnviaAutorizacaoSeguroPerdaRoubo";

    /**
     * The class name says VendaRoubo, not PerdaRoubo like the constant name. Search by the string,
     * not by the constant's wording.
     */
    public static final String IMP_COMPROVANTE_SEG_PERDA_ROUBO = "com.fensaro.oper.pos.MicImpComprovanteSeguroVendaRoubo";

    public static final String ENVIA_EFETIVACAO_SEG_PERDA_ROUBO = "com.fensaro.oper.pos.MicEnviaEfetivacaoSeguroPerdaRoubo";

    /**
     * As above, the class is named for SeguroVendaRoubo, not SeguroPerdaRoubo.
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
     * The class name has Cupom in it, MicImprimeCupomAnulacaoPendente.
     */
    public static final String IMPRIME_ANULACAO_PENDENTE = "com.fensaro.oper.pos.MicImprimeCupomAnulacaoPendente";

    public static final String COLOCA_CLIENTE_TRANSACAO_PENDENTE = "com.fensaro.oper.pos.MicColocaClienteTransacaoPendente";

    public static final String DEFINE_FLUXO_SEGURO_PERDA_ROUBO = "com.fensaro.oper.pos.MicDefineFluxoSegPerdaRoubo";

    public static final String IMPRIME_OPERACOES_PAGAMENTO = "com.fensaro.oper.pos.MicImprimeOperacoesPagamento";

    /**
     * The class name has Por, MicImprimeTotalizadorPorAliquota.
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

    /**
     * The class name drops Venda, MicImpFormasRecComGarantia.
     */
    public static final String IMP_FORMAS_REC_VENDA_COM_GARANTIA = "com.fensaro.oper.pos.MicImpFormasRecComGarantia";

    public static final String EXIBE_TELA_CANC_OPERACAO_AVULSA = "com.fensaro.oper.pos.MicExibeTelaCancOperacaoAvulsa";

    public static final String IMPRIME_CUPOM_LIQUIDACAO_PEDIDO = "com.fensaro.oper.pos.MicImprimeCupomLiquidacaoPedido";

    public static final String VERIFICA_EST_APOS_PERIODO_CRITICO = "com.fensaro.oper.pos.MicVerificaEstadoAposPeriodoCritico";

    public static final String CRIA_LISTA_CHEQUE_SANGRIA = "com.fensaro.oper.pos.MicCriaListaChequeSangria";

    public static final String SOLICITA_ADM_CARTA_CREDITO = "com.fensaro.oper.pos.MicSolicitaADMCartaCredito";

    public static final String SOLICITA_CPFCNPJ_CARTA_CREDITO = "com.fensaro.oper.pos.MicSolicitaCPFCNPJCartaCredito";

    public static final String SOLICITA_GRUPO_CARTA_CREDITO = "com.fensaro.oper.pos.MicSolicitaGrupoCartaCredito";

    public static final String SOLICITA_COTA_CARTA_CREDITO = "com.fensaro.oper.pos.MicSolicitaCotaCartaCredito";

    public static final String LIMPA_DADOS_CARTA_CREDITO = "com.fensaro.oper.pos.MicLimpaDadosCartaCredito";

    /**
     * The constant says ADMINISTRADORA but the class ends in Autorizador.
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
     * The constant says CAMPANHA_CUPOM but the class is MicEnviaEfetivacaoCampanhaDesconto.
     */
    public static final String ENVIA_EFETIVACAO_CAMPANHA_CUPOM = "com.fensaro.oper.pos.MicEnviaEfetivacaoCampanhaDesconto";

    public static final String CANCELA_DESCONTO_CUPOM_CAMPANHA = "com.fensaro.oper.pos.MicCancelaDescontoCupomCampanha";

    public static final String DEFINE_FLUXO_VENDA_DEVOLUCAO_CELULAR = "com.fensaro.oper.pos.MicDefineFluxoVendaDevolucaoCelular";

    public static final String FINALIZA_VENDA_DEVOLUCAO_CELULAR = "com.fensaro.oper.pos.MicFinalizaVendaDevolucaoCelular";

    /**
     * The constant is spelled INCIALIZA while the class is spelled MicInicializa. Code must use
     * the constant name exactly as written here.
     */
    public static final String INCIALIZA_SANGRIA_AUTOMATICA = "com.fensaro.oper.pos.MicInicializaSangriaAutomatica";

    public static final String FINALIZA_SANGRIA_AUTOMATICA = "com.fensaro.oper.pos.MicFinalizaSangriaAutomatica";

    public static final String SOLICITA_CPF_CGC_FISCO = "com.fensaro.oper.pos.MicSolicitaCpfCgcFisco";

    public static final String DEFINE_ESTADO_PEDIDO = "com.fensaro.oper.pos.MicDefineEstadoPedido";

    /**
     * The class name has De, MicLimpaTipoDeOperacao.
     */
    public static final String LIMPA_TIPO_OPERACAO = "com.fensaro.oper.pos.MicLimpaTipoDeOperacao";

    public static final String LE_DIA_VENCIMENTO_CARTAO = "com.fensaro.oper.pos.MicLeDiaVencimentoCartao";

    public static final String EXIBE_TELA_RETORNO_BASE = "com.fensaro.oper.pos.MicExibeTelaRetornoBase";   

    public static final String REMOVE_BASE_RETORNO_ANTIGAS = "com.fensaro.oper.pos.MicRemoveBaseRetornoAntigas";

    public static final String BACKUP_BASE_RETORNO = "com.fensaro.oper.pos.MicBackupBaseRetorno"; 

    /**
     * The class name spells PopUp in full.
     */
    public static final String PROCESSA_POP_FIM_REC = "com.fensaro.oper.pos.MicProcessaPopUpFimRec";

    public static final String IMPRIME_CAMPANHA = "com.fensaro.oper.pos.MicImprimeCampanha";

    public static final String PROCESSA_CAMPANHAS_UTILIZADAS = "com.fensaro.oper.pos.MicProcessaCampanhasUtilizadas"; 

    /**
     * The class name is singular, MicProcessaUsoCupomCampanha.
     */
    public static final String PROCESSA_USO_CUPOM_CAMPANHAS = "com.fensaro.oper.pos.MicProcessaUsoCupomCampanha"; 

    public static final String VERIFICA_ID_CLIENTE_CREDIARIO = "com.fensaro.oper.pos.MicVerificaIdClienteCrediario";

    public static final String LIMPA_CUPOM_CAMPANHA_CMOS = "com.fensaro.oper.pos.MicLimpaCupomCampanhaCmos";

    public static final String INICIO_TRANSACAO_TEF_CLIENT_CTF_CREDITO = "com.fensaro.oper.pos.MicInicioTransacaoTEFClientCTFCredito";

    public static final String CONSULTA_TRANSACAO_TEF_CLIENT_CTF_CREDITO_PRAZO = "com.fensaro.oper.pos.MicConsultaTransacaoTEFClientCTFCreditoAPrazo";

    public static final String INICIO_TRANSACAO_TEF_CLIENT_CTF_CREDITO_PRAZO = "com.fensaro.oper.pos.MicInicioTransacaoTEFClientCTFCreditoAPrazo";

    public static final String INICIO_TRANSACAO_TEF_CLIENT_CTF_DEBITO =  "com.fensaro.oper.pos.MicInicioTransacaoTEFClientCTFDebito";

    public static final String IMPRIME_CUPOM_REIMPRESSAO_CLIENT_CTF =  "com.fensaro.oper.pos.MicImprimeCupomReimpressaoClientCTF"; 

    public static final String CONSULTA_REIMPRESSAO_TEF_CLIENT_CTF = "com.fensaro.oper.pos.MicConsultaReimpressaoTEFClientCTF";

    /**
     * ESCOLHE_TIPO_REIMPRESSAO and ESCOLHE_REIMPRESSAO bind to two different classes. Swapping one
     * for the other picks a different micro-operation.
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

    /**
     * This one is distinct from ESCOLHE_TIPO_REIMPRESSAO, which binds MicEscolheTipoReimpressao.
     */
    public static final String ESCOLHE_REIMPRESSAO = "com.fensaro.oper.pos.MicEscolheReimpressao";

    public static final String EXIBE_BRINDES_CAMPANHA_ULTIMA_VENDA = "com.fensaro.oper.pos.MicExibeBrindesCampanhaUltimaVenda";

    public static final String CONSULTA_PARAMETROS_TROCA = "com.fensaro.oper.pos.MicConsultaParametrosTroca";    

    public static final String VALIDA_REGIME_ESPECIAL = "com.fensaro.oper.pos.MicValidaRegimeEspecial";    

    /**
     * Bound to a separate class from VALIDA_REGIME_ESPECIAL, not an alias of it.
     */
    public static final String VALIDA_REGIME_ESPECIAL_CMOS = "com.fensaro.oper.pos.MicValidaRegimeEspecialCmos";

    public static final String ATUALIZA_DADOS_CLIENTE_TROCA = "com.fensaro.oper.pos.MicAtualizaDadosClienteTroca";  

    public static final String VOLTA_USO_CUPOM_TROCA = "com.fensaro.oper.pos.MicVoltaUsoCupomTroca";    

    public static final String INCLUI_REC_GENERICO_USO_VALE_TROCA = "com.fensaro.oper.pos.MicIncluiRecGenericoUsoValeTroca"; 

    /**
     * The class name is plural, MicReimpressaoCampanhas, unlike the constant.
     */
    public static final String REIMPRESSAO_CAMPANHA = "com.fensaro.oper.pos.MicReimpressaoCampanhas"; 

    /**
     * The class name is singular, MicConsultaDadosCampanha.
     */
    public static final String CONSULTA_DADOS_CAMPANHAS = "com.fensaro.oper.pos.MicConsultaDadosCampanha";  

    public static final String ENVIA_AUTORIZACAO_ESTORNO_CAMPANHA = "com.fensaro.oper.pos.MicEnviaAutorizacaoEstornoCampanha";  

	public static final String RATEIO_DESCONTO_FIM_CUPOM = "com.fensaro.oper.pos.MicRateioDescontoFimCupom"; 

    public static final String EXIBE_TELA_TELEFONE_CLIENTE = "com.fensaro.oper.pos.MicExibeTelaTelefoneCliente";

    public static final String ENVIA_CONFIRMACAO_TELEFONE_CLIENTE = "com.fensaro.oper.pos.MicEnviaConfirmacaoTelefoneCliente";

    public static final String ADICIONA_EVENTOS_FILA_CANCELAMENTO_PENDENTE = "com.fensaro.oper.pos.MicAdicionaEventosFilaCancelamentoPendente";

    /**
     * The class is MicEnviaDesfazEstornoVenda, shorter than the constant name. The
     * financial-product variant on the next line uses the long form.
     */
    public static final String ENVIA_DESFAZIMENTO_ESTORNO_VENDA = "com.fensaro.oper.pos.MicEnviaDesfazEstornoVenda";

    public static final String ENVIA_DESFAZIMENTO_ESTORNO_VENDA_PRODUTO_FINANCEIRO = "com.fensaro.oper.pos.MicEnviaDesfazimentoEstornoVendaProdutoFinanceiro";

	//Lista de Casamento
    public static final String MENU_LC = "com.fensaro.oper.pos.MicExibeMenuLC";

    /**
     * DIVIDE_FLUXO_UM_LC, DIVIDE_FLUXO_DOIS_LC and MIC_DIVIDE_FLUXO_LC are three separate classes.
     */
    public static final String DIVIDE_FLUXO_UM_LC				   = "com.fensaro.oper.pos.MicDivideFluxoUmLC";

    public static final String DIVIDE_FLUXO_DOIS_LC				   = "com.fensaro.oper.pos.MicDivideFluxoDoisLC";

    public static final String SOLICITA_CPF_LC		               = "com.fensaro.oper.pos.MicSolicitaCpfLC";

    public static final String SOLICITA_NUMERO_LC		           = "com.fensaro.oper.pos.MicSolicitaNumeroLC";

    public static final String RESGATA_CREDITO_SAFE_LC             = "com.fensaro.oper.pos.MicResgataCreditoSafeLC";

    public static final String EXIBE_CREDITO_LC                    = "com.fensaro.oper.pos.MicExibeCreditoLC";

	public static final String VERIFICA_VENDA_LISTA_CASAMENTO      = "com.fensaro.oper.pos.MicVerificaVendaListaCasamento";

    public static final String TELA_PEDIDOS_LC                     = "com.fensaro.oper.pos.MicExibeTelaPedidosLC";

	public static final String TELA_ITENS_PEDIDOS_LC               = "com.fensaro.oper.pos.MicExibeTelaItensPedidoLC";

	public static final String CRIA_ITEM_REGISTRADO                = "com.fensaro.oper.pos.MicCriaItemRegistrado";	

    public static final String LIMPA_DADOS_LISTA_CASAMENTO         = "com.fensaro.oper.pos.MicLimpaDadosListaCasamento";

    /**
     * The constant says NAO_FISCAL but the class is MicImprimeCupomListaCasamento.
     */
    public static final String IMPRIME_CUPOM_NAO_FISCAL_LC		   = "com.fensaro.oper.pos.MicImprimeCupomListaCasamento";

    public static final String VERIFICA_VALOR_MAX_CARTAO_PRESENTE  = "com.fensaro.oper.pos.MicVerificaValorMaxCartaoPresente";

    public static final String IMPRIME_LINHAS_PROMOCIONAIS_RELATORIO_GERENCIAL  = "com.fensaro.oper.pos.MicImprimeLinhasPromocionaisRelatorioGerencial";

    public static final String IMP_COMPROVANTE_RESGATE_CREDITO_LC  = "com.fensaro.oper.pos.MicImpCompResgateCreditoLC";

    /**
     * The class is MicAdicionaEventosFilaListaCasamento.
     */
    public static final String ADICIONA_EVENTOS_LC  = "com.fensaro.oper.pos.MicAdicionaEventosFilaListaCasamento";

    /**
     * This is a different class from CRIA_EVENTO_TOTALIZACAO_CARTA_CREDITO.
     */
    public static final String CRIA_EVENTO_TOTALIZACAO = "com.fensaro.oper.pos.MicCriaEventoTotalizacao";

	public static final String MIC_ENVIA_CREDITOS_PENDENTE_SAFE_LC = "com.fensaro.oper.pos.MicEnviaCreditosPendenteSafeLC";

	public static final String GRAVA_PRODUTO_CMOS_LC = "com.fensaro.oper.pos.MicGravaProdutoCmosLC";

	public static final String LIMPA_CONTADOR_AUXILIAR_CMOS = "com.fensaro.oper.pos.MicLimpaContadorAuxiliarCmos";

	public static final String DEFINE_VOLTA_RECEBIMENTO_LC = "com.fensaro.oper.pos.MicDefineVoltaRecebimentoLC";

	public static final String INICIO_VENDA_LISTA_CASAMENTO = "com.fensaro.oper.pos.MicInicioVendaListaCasamento";

	public static final String DEFINE_FLUXO_CANCELAMENTO_VENDA_LC = "com.fensaro.oper.pos.MicDefineFluxoCancelamentoVendaListaCasamento";

	/**
	 * Not the same class as DIVIDE_FLUXO_UM_LC or DIVIDE_FLUXO_DOIS_LC.
	 */
	public static final String MIC_DIVIDE_FLUXO_LC = "com.fensaro.oper.pos.MicDivideFluxoLC";

	public static final String MIC_BUSCA_TRANS_RESGATE_CREDITO_LC = "com.fensaro.oper.pos.MicBuscaTransResgateCreditoLC";

	/**
	 * The class name holds Canc, MicExibeTelaCancResgateLC, which the constant name does not show.
	 */
	public static final String MIC_EXIBE_TELA_RESGATE_CREDITO_LC = "com.fensaro.oper.pos.MicExibeTelaCancResgateLC";

	/**
	 * The class is MicExibeTelaDadosResgateListaCasamento, with Resgate in its name.
	 */
	public static final String MIC_TELA_DADOS_LISTA_CASAMENTO = "com.fensaro.oper.pos.MicExibeTelaDadosResgateListaCasamento";

    /**
     * Every value is the fully qualified name of a class in com.fensaro.oper.pos. The compiler does
     * not check string contents, so renaming or moving one of those classes needs the matching
     * string changed here by hand. These are compile-time constants, so referencing classes hold a
     * copy of the value. After changing a value, recompile every class that uses it, or it keeps
     * the old text.
     */
    public static final String BUSCA_LISTA_CASAMENTO_OFF = "com.fensaro.oper.pos.MicBuscaListaCasamentoOff";

    public static final String MENU_TIPO_VENDA_OFF_LC = "com.fensaro.oper.pos.MicExibeMenuTipoVendaOffLC";

    public static final String TELA_CONFIRMACAO_NOIVOS_LC = "com.fensaro.oper.pos.MicExibeTelaConfirmacaoNoivosListaCasamento";

    public static final String DEFINE_FLUXO_VENDA_OFF_LC = "com.fensaro.oper.pos.MicDefineFluxoVendaOffLC";

    public static final String MIC_CANCELA_RESGATE_SAFE_LC = "com.fensaro.oper.pos.MicCancelaResgateSafeLC";

    /**
     * The value names MicImpCancResgateCreditoLC. The word Credito does not appear in the constant
     * name.
     */
    public static final String IMPRIME_CUPOM_CANC_RESGATE_LC = "com.fensaro.oper.pos.MicImpCancResgateCreditoLC";

    public static final String SOLICITA_VALOR_CREDITO_OFF_LC = "com.fensaro.oper.pos.MicSolicitaValorCreditoOffLC";

    public static final String TELA_ITENS_VENDIDOS_LC = "com.fensaro.oper.pos.MicExibeTelaItensVendidosListaCasamento";

    public static final String VALIDA_UTILIZACAO_NOVO_CARTAO_PRESENTE = "com.fensaro.oper.pos.MicValidaUtilizacaoNovoCartaoPresente";

    public static final String CADASTRA_UTILIZACAO_NOVO_CARTAO_PRESENTE = "com.fensaro.oper.pos.MicCadastraUtilizacaoNovoCartaoPresente";

    public static final String IMPRIME_CUPOM_VENDA_CARTAO_PRESENTE_LC = "com.fensaro.oper.pos.MicImprimeCupomVendaCartaoPresenteLC";

    /**
     * The constant abbreviates CARTAO_PRESENTE to CARTAO_PRE. The value spells out
     * MicImprimeCupomCancelamentoNovoCartaoPresenteLC.
     */
    public static final String IMPRIME_CUPOM_CANC_NOVO_CARTAO_PRE_LC = "com.fensaro.oper.pos.MicImprimeCupomCancelamentoNovoCartaoPresenteLC";

    public static final String ATUALIZA_RESGATE_PEDIDO_LC = "com.fensaro.oper.pos.MicAtualizaResgatePedidoLC";

    /**
     * The class behind this constant clears a date (MicLimpaDataResgatePedidoLC).
     * ATUALIZA_RESGATE_PEDIDO_LC above names the class that updates the same redemption.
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
     * The name ends in CARTA0, with the digit zero, while the class name has the letter O. Every
     * reference must spell the constant exactly as written here.
     */
    public static final String DEFINE_FLUXO_SAIDA_VENDA_NOVO_CARTA0_PRESENTE = "com.fensaro.oper.pos.MicDefineFluxoSaidaVendaNovoCartaoPresente";

    public static final String VERIFICA_VALOR_MAX_CUPOM = "com.fensaro.oper.pos.MicVerificaValorMaxCupom";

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

    public static final String VERIFICA_PRIMEIRA_ABER_ULTIMO_FECH = "com.fensaro.oper.pos.MicVerificaPrimeiraAberturaUltimoFechamento";

    public static final String ENVIA_STATUS_PDV_PARA_SP = "com.fensaro.oper.pos.MicEnviaStatusPDVParaSP";

    public static final String VERIFICA_PAPEL_IMPRESSORA = "com.fensaro.oper.pos.MicVerificaPapelImpressora";

    public static final String EXIBE_TELA_CANC_PEDIDOS_PAPA_FILA = "com.fensaro.oper.pos.MicExibeTelaCancelamentoPedidosPapaFila";

    public static final String SOLICITA_LOJA_PEDIDO = "com.fensaro.oper.pos.MicSolicitaLojaPedido";

    public static final String PREPARA_RESGATE_PEDIDOS_PAPA_FILA = "com.fensaro.oper.pos.MicPreparaResgatePedidosPapaFila";

    public static final String RETIRA_PROX_PEDIDO_PAPA_FILA_CMOS = "com.fensaro.oper.pos.MicRetiraProximoPedidoPapaFilaCMOS";

    public static final String CONSULTA_PEDIDOS_PAPA_FILA_CMOS = "com.fensaro.oper.pos.MicConsultaPedidosPapaFilaCMOS";

    public static final String LIMPA_CAMPOS_CMOS = "com.fensaro.oper.pos.MicLimpaCamposCMOS";

    public static final String VERIFICA_PRODUTO_PEDIDO_PAPA_FILA = "com.fensaro.oper.pos.MicVerificaProdutoPedidoPapaFila";

    public static final String EXCLUI_PEDIDO_PAPA_FILA = "com.fensaro.oper.pos.MicExcluiPedidoPapaFila";

    public static final String PAG_OUTRO_PAPAFILA_RECEBIMENTO = "com.fensaro.oper.pos.MicPagOutroPapaFilaRecebimento";

    public static final String CRIA_EVENTO_SEGURO_PAGTO_CREDIARIO = "com.fensaro.oper.pos.MicCriaEventoSeguroPagtoCrediario";

    public static final String ATUALIZA_TOTAIS_RESGATA_CANCELA = "com.fensaro.oper.pos.MicAtualizaTotaisResgataCancela";

    public static final String MIC_VERIFICA_GARANTIA_PRODUTOFINANCEIRO_AVULSO = "com.fensaro.oper.pos.MicVerificaGarantiaProdutoFinanceiroAvulso";

    public static final String MIC_VERIFICA_TIPO_LC = "com.fensaro.oper.pos.MicVerificaTipoLC";

    public static final String MIC_RATEIO_DESCONTO_LC = "com.fensaro.oper.pos.MicRateioDescontoLC";

    public static final String MIC_CRIA_EVENTOS_LC = "com.fensaro.oper.pos.MicCriaEventosPedidoListaCasamento";

    public static final String PREPARA_CONSULTA_LIBERACAO_VENDA_LC = "com.fensaro.oper.pos.MicPreparaConsLiberacaoVendaLC";

    public static final String CONVERTE_RECEBIMENTOS_LC = "com.fensaro.oper.pos.MicConverteRecebimentosLC";

    public static final String VERIFICA_LISTA_CASAMENTO = "com.fensaro.oper.pos.MicVerificaListaCasamento";

    public static final String LIMPA_RECEBIMENTO_LC = "com.fensaro.oper.pos.MicLimpaRecebimentoLC";

    public static final String CONSULTA_CAMPANHAS_PUBLICAS = "com.fensaro.oper.pos.MicConsultaCampanhasPublicas";

    public static final String VERIFICA_ID_CLIENTE_AUTORIZACAO_EXTERNA = "com.fensaro.oper.pos.MicVerificaIdClienteAutorizacaoExterna";

    public static final String EXIBE_CAMPANHAS_POPUP = "com.fensaro.oper.pos.MicExibeCampanhasPopUp";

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
     * This constant and the next one cover the same cancellation. One names the class that sends a
     * message, the other the class that creates an event. They are two separate entries and must
     * not be merged.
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

    public static final String CONFIRMA_PROTECAO_MAIS = "com.fensaro.oper.pos.MicConfirmacaoProtecaoMais";

    public static final String DEFINE_FLUXO_SEGURO_PROTECAO_MAIS = "com.fensaro.oper.pos.MicDefineFluxoProtecaoMais";

    public static final String VERIFICA_SEGURO_PROTECAO_MAIS = "com.fensaro.oper.pos.MicVerificaSeguroProtecaoMais";

    public static final String INICIA_VENDA_SEGURO_PROTECAO_MAIS = "com.fensaro.oper.pos.MicIniciaVendaSeguroProtecaoMais";

    public static final String VENDE_SEGURO_PROTECAO_MAIS = "com.fensaro.oper.pos.MicVendeSeguroProtecaoMais";

    public static final String IMP_VENDA_SEGURO_PROTECAO_MAIS = "com.fensaro.oper.pos.MicImpVendaSeguroProtecaoMais";

    public static final String PROCESSA_USO_CAMP_COMPRE_GANHE_VALE_DESCT = "com.fensaro.oper.pos.MicProcessaUsoCampanhaCompreGanheValeDescto";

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
     * The constant says VALIDA_OPERACAO_DEVOLUCAO but the class is MicVerificaDevolucao.
     * VALIDA_DEVOLUCAO_COM_CUPOM and VALIDA_PRAZO_DEVOLUCAO below point to different classes.
     * Search by the string value when looking for the class behind a constant.
     */
    public static final String VALIDA_OPERACAO_DEVOLUCAO = "com.fensaro.oper.pos.MicVerificaDevolucao";

    public static final String VALIDA_DEVOLUCAO_COM_CUPOM = "com.fensaro.oper.pos.MicValidaDevolucaoComCupom";

    public static final String VALIDA_PRAZO_DEVOLUCAO = "com.fensaro.oper.pos.MicValidaPrazoDevolucao";

    public static final String VALIDA_CLIENTE_CNPJ_ATD = "com.fensaro.oper.pos.MicValidaClienteCnpjAtd";

    /**
     * The constant ends in ECF but the value names a class ending in NFCe. The two suffixes do not
     * match, so do not infer the class from the constant name.
     */
    public static final String DEFINE_FLUXO_GERA_DANFE_ECF = "com.fensaro.oper.pos.MicDefineFluxoGeraDANFENFCe";

    /**
     * The value names a contingency class for PAF-ECF. Its name does not contain PAG_REGISTRADO as
     * the constant does.
     */
    public static final String REALIZA_PAG_REGISTRADO_PAF_ECF = "com.fensaro.oper.pos.MicRealizaContingenciaOperImpFiscalPAFECF";

    public static final String VERIFICA_SEGURO_PORTATEIS = "com.fensaro.oper.pos.MicVerificaSeguroPortateis";

    public static final String EXIBE_SEGURO_PORTATEIS = "com.fensaro.oper.pos.MicExibeSeguroPortateis";

    public static final String VALIDA_SEGURO_PORTATEIS = "com.fensaro.oper.pos.MicValidaSeguroPortateis";

    public static final String INICIO_SEGURO_PORTATEIS = "com.fensaro.oper.pos.MicInicioSeguroPortateisAvulso";

    public static final String BUSCA_TRANSACAO_SEGURO_PORTATEIS = "com.fensaro.oper.pos.MicBuscaTransacaoSeguroPortateis";

    public static final String DEFINE_REIMPRESSAO_PINCODE_VALE_TROCA = "com.fensaro.oper.pos.MicDefineReimpressaoPincodeValeTroca";

    public static final String REIMPRESSAO_PINCODE = "com.fensaro.oper.pos.MicReimpressaoPincode";

    public static final String MIC_VAL_PRODUTO_PEDIDO_PIS_COFINS = "com.fensaro.oper.pos.MicValidaProdutoPedidoPisCofins";

    public static final String DEFINE_FLUXO_VENDA_PFIN = "com.fensaro.oper.pos.MicDefineFluxoVendaPfin";

    public static final String IMPRESSAO_CUPOM_TROCA_PRESENTE = "com.fensaro.oper.pos.MicImpressaoCupomTrocaPresente";

    public static final String ENVIA_CODIGO_IMEI_WS = "com.fensaro.oper.pos.MicEnviaCodigoIMEIWS";

    public static final String CALCULA_IMPOSTO_WEBSERVICE = "com.fensaro.oper.pos.MicCalculaImpostoWebService";

    /**
     * The value is MicIncluiItemServico, with no Transacao suffix, even though the constant ends
     * in TRANSACAO.
     */
    public static final String INCLUI_ITEM_SERVICO_TRANSACAO = "com.fensaro.oper.pos.MicIncluiItemServico";

    /**
     * The constant is spelled DIPONIVEL while the class name has Disponivel. Callers must use the
     * constant spelling, and the string must keep the class spelling.
     */
    public static final String CRIA_EVENTO_VOLTA_DIPONIVEL = "com.fensaro.oper.pos.MicCriaEventoVoltaDisponivel";

    public static final String REMOVE_PENDENTE_DISPONIVEL = "com.fensaro.oper.pos.MicRemovePendenteDisponivel";

    public static final String ENVIA_DESFAZIMENTO_CANC_PGTO_CREDIARIO = "com.fensaro.oper.pos.MicEnviaMensagemDesfazimentoCancPgtoCrediario";

    /**
     * The constant shortens the class name. The value also contains Avulso and Pag, as in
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
     * The constant name mentions CPF, but the value names MicDivideFluxoValeTrocaCinco. The class
     * name, not the constant name, decides which class is referenced.
     */
    public static final String DIVIDE_FLUXO_VOLTA_CPF = "com.fensaro.oper.pos.MicDivideFluxoValeTrocaCinco";

    public static final String DEFINE_REIMPRESSAO_PINCODE_CUPOM_TROCA_PRESENTE = "com.fensaro.oper.pos.MicDefineReimpressaoPincodeCupomTrocaPresente";

    public static final String BUSCA_TRANSACAO_CUPOM_TROCA_PRESENTE = "com.fensaro.oper.pos.MicBuscaTransacaoCupomTrocaPresente";

    /**
     * The value places WebService first (MicWebServiceConsultaCPF), so searching for a class
     * starting with MicConsulta will not find it.
     */
    public static final String CONSULTA_WS_CPF = "com.fensaro.oper.pos.MicWebServiceConsultaCPF";

    public static final String ENVIA_EFETIVACAO_VENDA_IMEI_WS = "com.fensaro.oper.pos.MicEnviaEfetivacaoIMEIWebService";

    public static final String ENVIA_ATUALIZA_STATUS_IMEI_WS = "com.fensaro.oper.pos.MicAtualizaStatusIMEIWebService";

    public static final String SOLICITA_IMEI_CUPOM_ANULACAO_PENDENTE = "com.fensaro.oper.pos.MicSolicitaIMEICupomAnulacaoPendente";

    /**
     * The name has a double underscore between CNPJ and DATA. References must repeat it exactly.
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
     * The modifier order "public final static" means the same as "public static final". Interface
     * fields are implicitly public, static and final whichever modifiers are written.
     */
    public final static String EXIBE_OPCOES_PFIN = "com.fensaro.oper.pos.MicExibeOpcoesProdutosFinanceiros";

    public final static String GERA_ARQUIVOS_BLOCO_X = "com.fensaro.oper.pos.MicGeraArquivosBlocoX";

    /**
     * The constant name speaks of the order sale transaction, but the class is
     * MicAtualizaDadosRequisicaoExternaTransacao. Only the string value identifies the class.
     */
    public static final String ATUALIZA_NUM_CRE_TRANS_VENDA_PEDIDO = "com.fensaro.oper.pos.MicAtualizaDadosRequisicaoExternaTransacao";
}
