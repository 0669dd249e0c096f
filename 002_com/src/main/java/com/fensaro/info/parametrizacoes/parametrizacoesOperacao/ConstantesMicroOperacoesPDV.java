package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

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
}
