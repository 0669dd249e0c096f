/*
 * Gathers string constants whose values are fully qualified class names in com.fensaro.oper.pos,
 * loosely grouped by flow: credit-plan receipts and payments, order and sale cancellations,
 * exchanges and returns, warranties, pending operations, personal credit, card transactions and
 * closing reports. Because the interface extends ConstantesMicroOperacoes, code that refers to
 * this type reaches both sets of constants through one name. Nothing here holds state or needs a
 * call order. Each field is a compile-time constant, so Java copies its value into every class
 * that reads it, and a changed value reaches only classes compiled again afterwards.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

/**
 * String constants that name the PDV micro-operation classes used for credit
 * payments, cancellations, refunds, warranties, pending operations and reports.
 */
public interface ConstantesMicroOperacoesPDV extends ConstantesMicroOperacoes {

	/**
	 * Every value is a fully qualified class name in com.fensaro.oper.pos, held as a plain string. The
	 * compiler never checks that such a class exists, so renaming or moving one leaves its
	 * constant pointing at nothing until the name is used at run time.
	 */
	public static final String ENVIA_TRANSACAO_ESTORNO_VENDA = "com.fensaro.oper.pos.MicEnviaTransacoesEstornoVenda";
	/**
	 * Each value must match its target class's package and simple name exactly, letter case
	 * included, because Java class names are case-sensitive. This value,
	 * MicAtualizacaoTotaisCancPedido, shows that the class name is not spelled like the constant
	 * ATUALIZA_TOTAIS_CANC_PEDIDO, so search for the string, not the constant name, to find the
	 * class.
	 */
	public static final String ATUALIZA_TOTAIS_CANC_PEDIDO = "com.fensaro.oper.pos.MicAtualizacaoTotaisCancPedido";
	public static final String ESCOLHE_TIPO_IDENTIFICACAO_CLIENTE = "com.fensaro.oper.pos.MicEscolheIdentificacaoCliente";
	public static final String SOLICITA_PROPOSTA = "com.fensaro.oper.pos.MicSolicitaProposta";
	public static final String LIBERA_LIMITE_VDA_CLIENTE_CREDIARIO = "com.fensaro.oper.pos.MicLiberaLimiteVendaClienteCrediario";
	public static final String REMOCAO_SALDO_CLIENTE_CONTINGENCIA =  "com.fensaro.oper.pos.MicRemocaoSaldoClienteContingencia";
	/**
	 * CRIA_TRANS_CANCEL_PEDIDO and FINALIZA_CANCELAMENTO_PEDIDO name different classes,
	 * MicCriaTransParaCancelamentoPedido and MicFinalizaCancPedido. Order-cancellation constants
	 * in this interface use CANC, CANCEL and CANCELAMENTO with no fixed pattern, so none of them
	 * can be written out from another.
	 */
	public static final String CRIA_TRANS_CANCEL_PEDIDO = "com.fensaro.oper.pos.MicCriaTransParaCancelamentoPedido";
	public static final String VERIFICA_CANCELAMENTO_PEDIDO_OFF = "com.fensaro.oper.pos.MicVerificaCancelamentoPedidoOff";
	public static final String ATUALIZA_RECEBIMENTO_TLOG = "com.fensaro.oper.pos.MicAtualizaRecebimentosTLog";
	public static final String FINALIZA_CANCELAMENTO_PEDIDO = "com.fensaro.oper.pos.MicFinalizaCancPedido";
	public static final String SOLICITA_NUMERO_CONTRATO = "com.fensaro.oper.pos.MicSolicitaNumeroContrato";

	// recebimento crediario
	public static final String SOLICITA_TIPO_PAGTO_CREDIARIO = "com.fensaro.oper.pos.MicSolicitaTipoPagtoCrediario";
	/**
	 * The heading above is an ordinary comment, so grouping has no effect on how any constant is
	 * read or used. These two order-cancellation entries sit under the receipt heading, and moving
	 * them between groups changes nothing.
	 */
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
	 * This value, MicDefineFluxoPgtoCrediario, is a different class from
	 * MicDefineFluxoPagamentoCrediario, which DEFINE_FLUXO_PAGAMENTO_CREDIARIO names under the
	 * payment heading. The two constant names differ only in PAGTO versus PAGAMENTO, so choose by
	 * the class wanted rather than by the constant name.
	 */
	public static final String DEFINE_FLUXO_PAGTO_CREDIARIO = "com.fensaro.oper.pos.MicDefineFluxoPgtoCrediario";
	public static final String CRIA_EVENTO_VOLTA = "com.fensaro.oper.pos.MicCriaEventoVolta";

	// pagamento crediario
	public static final String DEFINE_FLUXO_PAGAMENTO_CREDIARIO = "com.fensaro.oper.pos.MicDefineFluxoPagamentoCrediario";
	/**
	 * The constant spells PAGAMENTO in full, but the class name shortens it to Pagto. In several
	 * entries the constant name and the class name use different spellings, so neither can be
	 * worked out from the other.
	 */
	public static final String CONSULTA_DADOS_PAGAMENTO_CREDIARIO = "com.fensaro.oper.pos.MicConsultaDadosPagtoCrediario";
	public static final String ENVIA_CONSULTA_EMISSAO_EXTRATO_CREDIARIO = "com.fensaro.oper.pos.MicEnviaConsultaEmissaoExtratoCrediario";
	public static final String AUTENTICA_DOCTO_PAGTO_CREDIARIO = "com.fensaro.oper.pos.MicAutenticacaoDoctoPagtoCrediario";
	public static final String ENVIA_MENSAGEM_PAGTO_CREDIARIO = "com.fensaro.oper.pos.MicEnviaMensagemPagtoCrediario";
	public static final String VOLTA_SEGURO_PGTO_CREDIARIO = "com.fensaro.oper.pos.MicVoltaSeguroPgtoCrediario";
	public static final String RESGATA_CUPOM = "com.fensaro.oper.pos.MicResgataCupom";
	public static final String LEITURA_DADOS_RESGATE_CUPOM = "com.fensaro.oper.pos.MicLeituraDadosResgateCupom";
	/**
	 * The class named here is MicValidaReimpressao, which has no Cupom in its name even though the
	 * constant does.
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
	 * This value ends in Caixa (MicPermiteAnulacaoDevolucaoCaixa), while the constant ends in
	 * VENDA. Anything that compares or builds these strings has to use the value exactly as
	 * written.
	 */
	public static final String PERMITE_ANULACAO_DEVOLUCAO_VENDA = "com.fensaro.oper.pos.MicPermiteAnulacaoDevolucaoCaixa";

	// cancelamento NFCe
	public static final String CANCELAMENTO_VENDA_NFCE = "com.fensaro.oper.pos.MicCancelamentoVendaNFCe";
	/**
	 * The class named here is MicImprimeCancelamentoOnLineNFCe, whose name contains OnLine, while
	 * CANCELAMENTO_VENDA_NFCE names MicCancelamentoVendaNFCe. These are two separate classes.
	 */
	public static final String IMPRIME_CANCELAMENTO_VENDA_NFCE = "com.fensaro.oper.pos.MicImprimeCancelamentoOnLineNFCe";
	
	// estorno venda produto financeiro
	public static final String ENVIA_AUTORIZACAO_ESTORNO_VENDA_PRODUTO_FINANCEIRO = "com.fensaro.oper.pos.MicEnviaAutorizacaoEstornoVendaProdutoFinanceiro";
	/**
	 * It pairs with ENVIA_AUTORIZACAO_ESTORNO_VENDA_PRODUTO_FINANCEIRO as two classes, one for the
	 * Autorizacao step and one for the Efetivacao step. They are not the same classes as the
	 * sale-reversal pair ENVIA_TRANSACAO_AUTORIZACAO_ESTORNO_VENDA and
	 * ENVIA_EFETIVACAO_ESTORNO_VENDA.
	 */
	public static final String ENVIA_EFETIVACAO_ESTORNO_VENDA_PRODUTO_FINANCEIRO = "com.fensaro.oper.pos.MicEnviaEfetivacaoEstornoVendaProdutoFinanceiro";
	
	
	/**
	 * The value ends in CancAnulaDevTroca, a suffix also used by the values of
	 * ATUALIZACAO_TOTAIS_ANULACAO_DEVOLUCAO_VENDA, CRIA_TRANS_CANC_ANUL_DEV_TROCA and
	 * LIMPA_DADOS_CANC_ANUL_DEV_TROCA. Searching for that suffix finds the whole family even
	 * though the constant names are spelled differently.
	 */
	public static final String IMPRIME_CUPOM_ANULACAO_DEVOLUCAO_VENDA = "com.fensaro.oper.pos.MicImprimeCupomCancAnulaDevTroca";
	public static final String IMPRIME_CUPOM_TROCA = "com.fensaro.oper.pos.MicImprimeCupomTroca";

	/**
	 * The value is MicCadastraCupomValeTrocaSafe, so its class name holds Cupom and Cadastra where
	 * the constant has CADASTRO and no CUPOM.
	 */
	public static final String CADASTRO_VALE_TROCA_SAFE = "com.fensaro.oper.pos.MicCadastraCupomValeTrocaSafe";
	
	/**
	 * IMPRIME_CUPOM_VALE_TROCA_NOVO and IMPRIME_CUPOM_VALE_TROCA are both declared and name two
	 * distinct classes, MicImprimeCupomValeTrocaNovo and MicImprimeCupomValeTroca. One cannot
	 * stand in for the other.
	 */
	public static final String IMPRIME_CUPOM_VALE_TROCA_NOVO = "com.fensaro.oper.pos.MicImprimeCupomValeTrocaNovo";
	public static final String ATUALIZACAO_TOTAIS_ANULACAO_DEVOLUCAO_VENDA = "com.fensaro.oper.pos.MicAtualizacaoTotaisCancAnulaDevTroca";
	public static final String EXIBE_TELA_DISPONIVEL_PENDENTE = "com.fensaro.oper.pos.MicExibeTelaDisponivelPendente";
	public static final String PAG_PENDENTE_OUTRO_PAPAFILA_RECEBIMENTO = "com.fensaro.oper.pos.MicPagPendenteOutroPapaFilaRecebimento";
	public static final String EXIBE_TELA_OPERACOES_PENDENTES = "com.fensaro.oper.pos.MicExibeTelaOperacoesPendentes";
	public static final String VERIFICA_VENDA_TEF_CMOS = "com.fensaro.oper.pos.MicVerificaVendaComTEFCMOS";
	public static final String EXIBE_GARANTIA_COMPLEMENTAR_AVULSA = "com.fensaro.oper.pos.MicExibeGarantiaComplementarAvulsa";
	public static final String INCLUI_GARANTIA_COMPLEMENTAR_AVULSA = "com.fensaro.oper.pos.MicIncluiGarantiaComplementarAvulsa";
	/**
	 * This names MicCriaEventoTransicaoVendaGarantia, which is separate from the class behind
	 * CRIA_EVENTO_TRANSICAO_GENERICO, MicCriaEventoTransicaoGenerico.
	 */
	public static final String EVENTO_TRANSICAO_VENDA_GARANTIA = "com.fensaro.oper.pos.MicCriaEventoTransicaoVendaGarantia";
	public static final String VERIFICA_COMPRA_GARANTIA_AVULSA_OFF = "com.fensaro.oper.pos.MicVerificaCompraGarantiaAvulsaOff";
	public static final String SOLICITA_VENDEDOR_GARANTIA_AVULSA = "com.fensaro.oper.pos.MicSolicitaVendedorGarantiaAvulsa";
	/**
	 * This constant and the nearby VERIFICA_COMPRA_GARANTIA_AVULSA_OFF,
	 * SOLICITA_VENDEDOR_GARANTIA_AVULSA and DEFINE_GARANTIA_AVULSA all name classes ending in
	 * GarantiaAvulsa. DEFINE_GARANTIA_AVULSA points at MicDefineFluxoGarantiaAvulsa, so its class
	 * name carries Fluxo and its constant name does not.
	 */
	public static final String INICIO_GARANTIA_AVULSA = "com.fensaro.oper.pos.MicInicioGarantiaAvulsa";
	public static final String VERIFICA_VOLTA_RECEBIMENTO = "com.fensaro.oper.pos.MicVerificaVoltaRecebimento";
	public static final String CRIA_TRANS_CANC_ANUL_DEV_TROCA = "com.fensaro.oper.pos.MicCriaTransCancAnulaDevTroca";
	/**
	 * This is a separate class from the one behind ATUALIZACAO_TOTAIS_ANULACAO_DEVOLUCAO_VENDA.
	 * Its name adds Aliquota and spells out AnulacaoDevolucaoTroca instead of the shorter
	 * CancAnulaDevTroca.
	 */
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
	 * The value is MicAtualizaMapValorAReceber. Its class name has no words in common with
	 * FORMAS_PAGAMENTO, so look this one up by the value.
	 */
	public static final String ATUALIZA_VALOR_FORMAS_PAGAMENTO = "com.fensaro.oper.pos.MicAtualizaMapValorAReceber";
	/**
	 * The constant says INCLUI, but the class named is MicCriaInfoPagamentoPendente, which uses
	 * Cria and spells Pagamento in full.
	 */
	public static final String INCLUI_INFO_PAGTO_PENDENTE = "com.fensaro.oper.pos.MicCriaInfoPagamentoPendente";
	public static final String INICIA_EMISSAO_EXTRATO = "com.fensaro.oper.pos.MicIniciaEmissaoExtrato";
	public static final String TRANSMITE_TRANSACOES_PENDENTES = "com.fensaro.oper.pos.MicTransmiteTransacoesPendentes";
	public static final String CRIA_TRANS_PAGTO_EM_PENDENTE = "com.fensaro.oper.pos.MicCriaTransPagtoEmPendente";
	public static final String PERMITE_OPERACAO_PENDENTE = "com.fensaro.oper.pos.MicPermiteOperacaoPendente";
	/**
	 * The value contains Em (MicFinalizaTransPagtoEmPendente), as CRIA_TRANS_PAGTO_EM_PENDENTE
	 * does, even though this constant name leaves EM out.
	 */
	public static final String FINALIZA_TRANS_PAGTO_PENDENTE = "com.fensaro.oper.pos.MicFinalizaTransPagtoEmPendente";
	/**
	 * The class named here is MicVerificaOperacaoRecPendente, which has no Pagto even though the
	 * constant name carries PAGTO.
	 */
	public static final String VERIFICA_OPERACAO_REC_PAGTO_PENDENTE = "com.fensaro.oper.pos.MicVerificaOperacaoRecPendente";
	
	public static final String SOLICITA_VENDEDOR_COMPRA_PROTEGIDA = "com.fensaro.oper.pos.MicSolicitaVendedorCompraProtegida";
	
	/**
	 * The value adds Seguro (MicIncluiEventoSeguroCompraProtegida), a word the constant name does
	 * not have.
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
	 * Do not confuse this with ENVIA_AUTORIZACAO_ESTORNO_VENDA further down. This one names
	 * MicEnviaAutorizacaoEstornoVenda, and that one names MicEnviaAutorizacaoEstornoRecebimento.
	 */
	public static final String	ENVIA_TRANSACAO_AUTORIZACAO_ESTORNO_VENDA = "com.fensaro.oper.pos.MicEnviaAutorizacaoEstornoVenda";
	/**
	 * The class name shortens Imprime to Imp (MicImpComprovanteEstornoCreditoPessoal). Writing the
	 * constant name out in full would give a class name that does not match.
	 */
	public static final String IMPRIME_COMPROVANTE_ESTORNO_CREDITO_PESSOAL = "com.fensaro.oper.pos.MicImpComprovanteEstornoCreditoPessoal";
	public static final String CRIA_TRANS_ESTORNO_CREDITO_PESSOAL = "com.fensaro.oper.pos.MicCriaTransacaoEstornoCreditoPessoal";
	/**
	 * The value is MicAtualizacaoTotaisCancCreditoPessoal, so it uses Canc where the constant uses
	 * ESTORNO.
	 */
	public static final String ATUALIZACAO_TOTAIS_ESTORNO_CREDITO_PESSOAL = "com.fensaro.oper.pos.MicAtualizacaoTotaisCancCreditoPessoal"; 
	public static final String ENVIA_EFETIVACAO_ESTORNO_VENDA = "com.fensaro.oper.pos.MicEnviaEfetivacaoEstornoVenda";
	public static final String FINALIZA_ESTORNO_CREDITO_PESSOAL = "com.fensaro.oper.pos.MicFinalizaEstornoCreditoPessoal";
	public static final String EXIBICAO_INFO_CONTRATO = "com.fensaro.oper.pos.MicTelaExibicaoInfoContrato";
	public static final String IMPRIME_CANCELAMENTO_CONTRATO_AVULSO = "com.fensaro.oper.pos.MicImprimeCancelamentoContratoAvulso";
	public static final String CANCELA_PAGAMENTO_GERAL = "com.fensaro.oper.pos.MicCancelaPagamentoGeral";
	public static final String IMPRIME_CUPOM_VALE_TROCA = "com.fensaro.oper.pos.MicImprimeCupomValeTroca";
	public static final String IMPRIME_COMPROVANTE_CANC_ANULA_DEV_TROCA = "com.fensaro.oper.pos.MicAtualizacaoTotaisAnulaDevTroca";
	public static final String SOLICITA_PRODUTO_DEVOLUCAO = "com.fensaro.oper.pos.MicSolicitaProdutoDevolucao";
	public static final String LIMPA_INFORMACOES_PRODUTO = "com.fensaro.oper.pos.MicLimpaInformacoesProduto";
	public static final String ENVIA_EFETIVACAO_PAGTO_CREDIARIO = "com.fensaro.oper.pos.MicEnviaEfetivacaoPagtoCrediario";
	/**
	 * Despite VENDA in its name, this constant names MicEnviaAutorizacaoEstornoRecebimento, the
	 * same Recebimento wording used by ENVIA_ESTORNO_RECEBIMENTO's class. It is a different class
	 * from the one named by ENVIA_TRANSACAO_AUTORIZACAO_ESTORNO_VENDA.
	 */
	public static final String ENVIA_AUTORIZACAO_ESTORNO_VENDA = "com.fensaro.oper.pos.MicEnviaAutorizacaoEstornoRecebimento";
	public static final String LIMPA_DADOS_EXTRATO_CREDIARIO = "com.fensaro.oper.pos.MicLimpaDadosExtratoCrediario";
	public static final String LIMPA_INICIO_LIBERA_LIMITE = "com.fensaro.oper.pos.MicLimpaInicioLiberaLimite";
	public static final String VERIFICA_VOLTA_CONTRATO_AVULSO = "com.fensaro.oper.pos.MicVerificaVoltaContratoAvulso";
	public static final String VERIFICA_PEDIDO_VENDA = "com.fensaro.oper.pos.MicVerificaPedidoVenda";
	public static final String SALVA_NSU_TRANSACAO = "com.fensaro.oper.pos.MicSalvaNSUTransacao";
	/**
	 * The names ending in TEFAC or AC, from here through INICIO_TRANSACAO_TEF_DEB_MAG_AC, share
	 * that suffix in both constant and class names. Each of the six names its own class.
	 */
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
	/**
	 * DEFINE_FLUXO_GAVETA and DEFINE_ABERTURA_GAVETA name two distinct classes,
	 * MicDefineFluxoGaveta and MicDefineAberturaGaveta.
	 */
	public static final String DEFINE_FLUXO_GAVETA = "com.fensaro.oper.pos.MicDefineFluxoGaveta";
	public static final String INICIO_REC_CARTAO_CREDITO_EVENTOS = "com.fensaro.oper.pos.MicInicioRecCartaoCreditoEventos";
	public static final String ENVIA_CONSULTA_LIBERACAO_VENDA_PEDIDO = "com.fensaro.oper.pos.MicEnviaConsLiberacaoVendaPedido";
	public static final String ENVIA_EFETIVACAO_VDA_CREDIARIO_PEDIDO = "com.fensaro.oper.pos.MicEnviaEfetivacaoVendaCrediarioPedido";
	public static final String DEFINE_GARANTIA_AVULSA = "com.fensaro.oper.pos.MicDefineFluxoGarantiaAvulsa";
	public static final String EXIBE_TELA_PRODUTOS_EVENTO = "com.fensaro.oper.pos.MicExibeTelaProdutosEvento";
	public static final String VERIFICA_REC_CREDIARIO = "com.fensaro.oper.pos.MicVerificaRecCrediario";
	/**
	 * The value inserts Pagto (MicInicioCancPagtoPendente), but LIMPA_DADOS_CANC_PENDENTE's class
	 * spells CancelamentoPendente without it.
	 */
	public static final String INICIO_CANC_PENDENTE = "com.fensaro.oper.pos.MicInicioCancPagtoPendente";
	public static final String LIMPA_DADOS_CANC_PENDENTE = "com.fensaro.oper.pos.MicLimpaDadosCancelamentoPendente";
	public static final String VERIFICA_ANULACAO_PAGTO_CREDIARIO_PENDENTE = "com.fensaro.oper.pos.MicVerificaAnulacaoPagtoCrediarioPendente";
	public static final String ATUALIZA_TOTAIS_PENDENTE = "com.fensaro.oper.pos.MicAtualizacaoTotaisPendente";
	public static final String VERIFICA_ANULACAO_VALE_PRESENTE_PENDENTE = "com.fensaro.oper.pos.MicVerificaAnulacaoValePresentePendente";
	/**
	 * This differs from ATUALIZA_TOTAIS_PENDENTE only by Canc in the class name
	 * (MicAtualizacaoTotaisCancPendente versus MicAtualizacaoTotaisPendente). Both classes exist
	 * as separate entries.
	 */
	public static final String ATUALIZA_TOTAIS_CANCEL_PENDENTE = "com.fensaro.oper.pos.MicAtualizacaoTotaisCancPendente";
	public static final String DEFINE_ABERTURA_GAVETA = "com.fensaro.oper.pos.MicDefineAberturaGaveta";
	public static final String VERIFICA_OPERACAO_DEVOLUCAO = "com.fensaro.oper.pos.MicVerificaOperacaoDevolucao";
	/**
	 * The constant name drops CRIA, but the class named is MicCriaTransacaoCancelamentoPendente.
	 */
	public static final String TRANS_CANCEL_PENDENTE = "com.fensaro.oper.pos.MicCriaTransacaoCancelamentoPendente";
	public static final String IMPRIME_LEITURA_TOTAIS_OPERADOR = "com.fensaro.oper.pos.MicImprimeLeituraTotaisOperador";
	public static final String IMPRIME_LEITURA_TOTAIS_PDV = "com.fensaro.oper.pos.MicImprimeLeituraTotaisPDV";
	/**
	 * IMPRIME_FECHAMENTOX and IMPRIME_FECHAMENTOZ differ by one letter and name two classes,
	 * MicImprimeFechamentoX and MicImprimeFechamentoZ. A typo between them would still compile and
	 * would point at the other class.
	 */
	public static final String IMPRIME_FECHAMENTOX = "com.fensaro.oper.pos.MicImprimeFechamentoX";
	public static final String IMPRIME_FECHAMENTOZ = "com.fensaro.oper.pos.MicImprimeFechamentoZ";
	public static final String VERIFICA_VALORES_CREDIARIO = "com.fensaro.oper.pos.MicVerificaValoresCrediario";
	public static final String VERIFICA_PODE_CANCELAR_PEDIDO = "com.fensaro.oper.pos.MicVerificaPodeCancelarPedido";
	/**
	 * Fields declared in an interface are public, static and final even without the modifiers, so
	 * leaving those words off a new entry changes nothing. A new constant that reuses a name
	 * already declared in ConstantesMicroOperacoes hides the inherited field for code that reaches
	 * it through this interface.
	 */
	public static final String DEFINE_FLUXO_DESISTENCIA_PEDIDO_NFCE = "com.fensaro.oper.pos.MicDefineFluxoDesistenciaPedidoNFCe";
	
}
