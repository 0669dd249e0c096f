/*
 * Declares a set of string constants, each holding the fully qualified name of a class in package
 * com.fensaro.oper.pos whose simple name starts with Mic, on top of the constants inherited from
 * ConstantesMicroOperacoes. The parent interface is resolved from this same package, because the
 * file has no imports. There is no behaviour and no state beyond these values, so code that needs
 * one refers to it by constant name instead of repeating the text. The link to each class exists
 * only as text, so the compiler never checks that a named class exists. Renaming or moving one of
 * those classes therefore needs a matching edit here.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

// String constants that hold the fully qualified names of PDV micro-operation classes.
public interface ConstantesMicroOperacoesPDV extends ConstantesMicroOperacoes
{
	
	/**
	 * The final modifier adds nothing, because every interface field is already public, static and
	 * final. Each field is set from a string literal, so it is a compile-time constant that the
	 * compiler copies into the class files that use it. After changing a value, every user must be
	 * recompiled, or it keeps the old text.
	 */
	final String EXCLUI_COMPONENTE_PEDIDO                             = "com.fensaro.oper.pos.MicExcluiComponentePedido";
	/**
	 * Each value splits at its last dot into package and simple class name. Here lastIndexOf('.')
	 * returns 20, so substring(21) yields MicExibeTelaPagamento. The part before it,
	 * com.fensaro.oper.pos, is the same for every value in this interface.
	 */
	final String EXIBE_TELA_PAGAMENTO                                 = "com.fensaro.oper.pos.MicExibeTelaPagamento";
	/**
	 * A class implementing this interface inherits these fields together with those of
	 * ConstantesMicroOperacoes. If it also implements another interface that declares a field with
	 * the same name, an unqualified use of that name does not compile and must be qualified with
	 * the interface name.
	 */
	final String EXIBE_TITULO                                         = "com.fensaro.oper.pos.MicExibeTitulo";
	/**
	 * If ConstantesMicroOperacoes declared a field with one of these names, the field here would
	 * hide it whenever it is reached through this interface or its implementors. The parent value
	 * could then only be read by naming ConstantesMicroOperacoes explicitly.
	 */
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
	 * Java keywords are case sensitive, so DEFAULT is a legal field name even though default is
	 * reserved. Its value, MicDefault, follows the same package-plus-Mic pattern as the others,
	 * and nothing in this interface treats it differently.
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
	final String VERIFICA_VALOR_MIN_PAGAMENTO                         = "com.fensaro.oper.pos.MicVerificaValorMinimoPagamento";
	/**
	 * Constant names and class names do not always match word for word: SIST_EXT here becomes
	 * SistemaExterno in the value. When searching the code base for the class, search for the
	 * value rather than the constant name.
	 */
	final String LIBERA_PEDIDO_SIST_EXT                               = "com.fensaro.oper.pos.MicLiberaPedidoSistemaExterno";
	final String GRAVA_INFO_PEDIDO                                    = "com.fensaro.oper.pos.MicGravaInfoPedido";
	/**
	 * Another case where the names differ: the constant says CONFIRMACAO, while the class is
	 * MicConfirmaFechamentoZ. Code that matches class names must use the full value, not a name
	 * derived from the constant.
	 */
	final String CONFIRMACAO_FECHAMENTO_Z                             = "com.fensaro.oper.pos.MicConfirmaFechamentoZ";
	final String VERIFICA_DATA_FECHAMENTO_Z                           = "com.fensaro.oper.pos.MicVerificaDataFechamentoZ";
	final String LEITURA_ID_PORTADOR                                  = "com.fensaro.oper.pos.MicLeituraIdPortador";
	final String ATUALIZA_TOTAL_RECEBIMENTO_POR_AUTORIZADORA          = "com.fensaro.oper.pos.MicAtualizaTotalRecebimentoAutorizadora";
	/**
	 * FECHO in the constant name appears as Fechamento in the class name, so the two cannot be
	 * mapped mechanically onto each other.
	 */
	final String CRIA_TRANS_FECHO_X_ANALITICA                         = "com.fensaro.oper.pos.MicCriaTransFechamentoXAnalitica";
	final String DESFAZ_TOTAL_RECEBIMENTO_AUTORIZADORA                = "com.fensaro.oper.pos.MicDesfazTotalRecebimentoAutorizadora";
	/**
	 * Several of the constants from here to IMP_MENSAGEM_CAMPANHA name classes with Campanha in
	 * their names. Their position has no effect, because fields are looked up by name, so new
	 * constants can be inserted anywhere in the interface.
	 */
	final String ACIONA_CAMPANHAS                                     = "com.fensaro.oper.pos.MicAcionaCampanhas";
	final String ANALISA_CAMPANHAS                                    = "com.fensaro.oper.pos.MicAnalisaCampanhas";
	final String ATUALIZA_CAMPANHAS_CONDICIONADAS                     = "com.fensaro.oper.pos.MicAtualizaCampanhasCondicionadas";
	final String ATUALIZA_SUBTOTAL_ESPELHO_CUPOM                      = "com.fensaro.oper.pos.MicAtualizaSubTotalEspelhoCupom";
	final String ATUALIZA_SUBTOTAL_VENDA                              = "com.fensaro.oper.pos.MicAtualizaSubTotalVenda";
	final String RECEBE_EM_BONIFICACAO                                = "com.fensaro.oper.pos.MicRecebeEmBonificacao";
	final String EMITE_BORDERO_DINHEIRO_CHEQUES                       = "com.fensaro.oper.pos.MicEmiteBorderoDinheiroCheques";
	final String EMITE_BORDERO_DOCUMENTOS                             = "com.fensaro.oper.pos.MicEmiteBorderoDocumentos";
	/**
	 * The constant uses the plural CAMPANHAS, while the class name uses the singular,
	 * MicAtualizaCampanhaLog.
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
	/**
	 * The extra spaces and the tab between type and name do not change the declaration; it is an
	 * ordinary constant like the rest.
	 */
	final String   VERIFICA_AUTENTICACAO				              = "com.fensaro.oper.pos.MicVerificaAutenticacao";
	/**
	 * The constants from here to RESGATA_VENDA share the ResgateVenda or ResgataVenda wording in
	 * their class names. Their order here does not impose any order of use.
	 */
	final String BUSCA_ITEM_RESGATE_VENDA                             = "com.fensaro.oper.pos.MicBuscaItemResgateVenda";
	final String CONFIRMA_GERAR_PENDENCIA                             = "com.fensaro.oper.pos.MicConfirmaGerarPendencia";
	final String DESISTE_RESGATE_VENDA                                = "com.fensaro.oper.pos.MicDesisteResgateVenda";
	final String FIM_RESGATE_VENDA                                    = "com.fensaro.oper.pos.MicFimResgateVenda";
	final String INICIO_RESGATE_VENDA                                 = "com.fensaro.oper.pos.MicInicioResgateVenda";
	final String LEITURA_DADOS_RESGATE_VENDA                          = "com.fensaro.oper.pos.MicLeituraDadosResgateVenda";
	/**
	 * NUM_PAR in the constant appears in the value as NumParcelas. Compare
	 * LEITURA_NUMERO_PARCELAS_TEF further down, which names a different class,
	 * MicLeituraNumeroParcelasTEF.
	 */
	final String LEITURA_NUM_PAR_PLANO_TEF_CREDITO                    = "com.fensaro.oper.pos.MicLeituraNumParcelasPlanoTEFCredito";
	final String RESGATA_VENDA                                        = "com.fensaro.oper.pos.MicResgataVenda";
	final String MULTIPLICACAO_RECEBIMENTO                            = "com.fensaro.oper.pos.MicMultiplicacaoRecebimento";
	final String CALCULA_VALOR_CREDIARIO                              = "com.fensaro.oper.pos.MicCalculaValorCrediario";
	final String IMPRIME_PAGTO_CREDIARIO                              = "com.fensaro.oper.pos.MicImprimePagtoCrediario";
	/**
	 * TRANS in the constant becomes Transacao in the class name MicCriaTransacaoReimpressao.
	 */
	final String CRIA_TRANS_REIMPRESSAO                               = "com.fensaro.oper.pos.MicCriaTransacaoReimpressao";
	final String INICIO_CANC_PAGTO_CREDIARIO                          = "com.fensaro.oper.pos.MicInicioCancPagtoCrediario";
	final String INICIO_PAGTO_CREDIARIO                               = "com.fensaro.oper.pos.MicInicioPagamentoCrediario";
	/**
	 * PAGTO_VALE in the constant maps to PagamentoValePresente in the class name, so the value is
	 * longer than the constant suggests.
	 */
	final String INICIO_PAGTO_VALE                                    = "com.fensaro.oper.pos.MicInicioPagamentoValePresente";
	/**
	 * The constant says DATA_PARCELA, but the class it names is MicLeituraVencimentoParcela, so
	 * the two use different words.
	 */
	final String LEITURA_DATA_PARCELA                                 = "com.fensaro.oper.pos.MicLeituraVencimentoParcela";
	final String LEITURA_NUMERO_CONTRATO                              = "com.fensaro.oper.pos.MicLeituraNumeroContrato";
	final String LEITURA_NUMERO_VALE                                  = "com.fensaro.oper.pos.MicLeituraNumeroValePresente";
	final String LEITURA_VALOR_PARCELA                                = "com.fensaro.oper.pos.MicLeituraValorParcela";
	final String LEITURA_VALOR_VALE                                   = "com.fensaro.oper.pos.MicLeituraValorValePresente";
	final String EXIBE_CONFIRMACAO_PAGAMENTO_TITULOS                  = "com.fensaro.oper.pos.MicExibeConfirmacaoPagamentoTitulos";
	final String IMPRIME_TEF_REDUZIDO                                 = "com.fensaro.oper.pos.MicImprimeTEFReduzido";
	/**
	 * The constant lacks the Exibe prefix that the class MicExibeConsultaPedidos carries.
	 */
	final String CONSULTA_PEDIDOS                                     = "com.fensaro.oper.pos.MicExibeConsultaPedidos";
	final String VERIFICA_PODE_CANCELAR_ITEM                          = "com.fensaro.oper.pos.MicVerificaPodeCancelarItem";
	final String CONFIRMACAO_CANCELAMENTO_UM_TEF                      = "com.fensaro.oper.pos.MicConfirmacaoCancelamentoUmTEF";
	final String INIC_TRANSACAO_CANC_PAGTO                            = "com.fensaro.oper.pos.MicInicioTransacaoCancPagto";
	final String INSERE_EVENTO_FILA_ENTRADA_DADOS                     = "com.fensaro.oper.pos.MicInsereEventoFilaEntradaDeDados";
	final String VALIDA_MULTIPLICACAO_CAMPANHA                        = "com.fensaro.oper.pos.MicValidaMultiplicacaoCampanha";
	/**
	 * Being compile-time constants, these strings are interned, so the same literal written in
	 * another class is the identical String object. A name assembled at run time, for example by
	 * concatenation, is a separate object and must be compared with equals, not ==.
	 */
	final String REDIRECIONA_FLUXO                                    = "com.fensaro.oper.pos.MicRedirecionaFluxo";
	final String VERIFICA_PAGTO_A_CANCELAR                            = "com.fensaro.oper.pos.MicVerificaPagtoACancelar";
	/**
	 * The constants from here on whose names contain CONVENIO or CONVENIADO name classes with
	 * Convenio or Conveniado in their simple names.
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
	/**
	 * CONSULTA_INFO becomes ConsultaInformacoes in the value, so once again the constant is an
	 * abbreviation of the class name.
	 */
	final String CONSULTA_INFO_CONVENIADO                             = "com.fensaro.oper.pos.MicConsultaInformacoesConveniado";
	/**
	 * This value differs from the previous one only by the ClientCTF suffix, so each constant
	 * names a separate class.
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
	/**
	 * PEDE_NUMERO_SERIAL maps directly to MicPedeNumeroSerial. Like every value here, it is a
	 * complete name that includes the package.
	 */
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
	 * The constants containing CORRESP_BANCARIO, from here through
	 * IMPRIME_CUPONS_CORRESP_BANCARIO, all keep CorrespBancario as-is in their class names.
	 */
	final String LEITURA_DOCTO_CORRESP_BANCARIO                       = "com.fensaro.oper.pos.MicLeituraDoctoCorrespBancario";
	final String SOLICITA_OPCAO_CORRESP_BANCARIO                      = "com.fensaro.oper.pos.MicSolicitaOpcaoCorrespBancario";
	final String LEITURA_TAXA_EMBARQUE                                = "com.fensaro.oper.pos.MicLeituraTaxaEmbarque";
	final String LEITURA_TAXA_SERVICO                                 = "com.fensaro.oper.pos.MicLeituraTaxaServico";
	final String VALOR_DESCONTO_RESGATE_VENDA                         = "com.fensaro.oper.pos.MicValorDescontoResgateVenda";
	/**
	 * VERIFICA_SOLICITA becomes VerificaSolicitacao in the class name, and the same pattern
	 * applies to the constant on the next line.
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
	/**
	 * PROC here becomes Processamento in the value, and the following constant does the same.
	 */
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
	final String IMP_FECHAMENTOZ_REDUZIDO                             = "com.fensaro.oper.pos.MicImpFechamentoZReduzido";
	/**
	 * LEI_TOT_OPER is spelled out in the value as LeituraTotaisOperador, and the next constant
	 * does the same with PDV.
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
	 * FECHO_Z in the constant name is kept as FechoZ in the class name, while other constants that
	 * mention FECHAMENTOZ use Fechamento.
	 */
	final String IMP_PRESTACAO_CONTAS_FECHO_Z                         = "com.fensaro.oper.pos.MicImpPrestacaoContasFechoZ";
	final String PRESTACAO_CONTAS                                     = "com.fensaro.oper.pos.MicPrestacaoContas";
	final String SANGRIA_CHEQUES_DETALHADA                            = "com.fensaro.oper.pos.MicSangriaChequesDetalhada";
	/**
	 * The list ends here. Appending after this line is as valid as inserting anywhere else, and a
	 * new or changed value takes effect only in code compiled against the updated interface.
	 */
	final String SANGRIA_DOCUMENTOS_DETALHADA                         = "com.fensaro.oper.pos.MicSangriaDocumentosDetalhada";
}
