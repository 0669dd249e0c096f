/*
 * Holds string names of the PDV micro-operation classes in com.fensaro.oper.pos, grouped by
 * feature under plain comment headings: sale cancellation, TEF, administrative controls, cashier
 * opening, exchanges and returns, base display loading, campaigns, gift vouchers, associate sales,
 * event receipt, order redemption, prepaid payments, payment cancellation and serial-reader TEF.
 * Code that uses or implements this interface can name a micro-operation through a field instead
 * of typing its class name. Most values are string literals. The three base display values are
 * read from class literals when the interface is initialized.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.oper.pos.MicFimCargaBaseDisplay;
import com.fensaro.oper.pos.MicSolicitaBaseDisplay;
import com.fensaro.oper.pos.MicSolicitaBaseDisplayAutomatica;

/**
 * Interface fields are implicitly public, static and final, so the modifiers written on each line
 * add nothing. A class implementing this interface sees these names and those of
 * ConstantesMicroOperacoes without qualification. A field declared here with the same name as one
 * in the parent interface hides the parent's field, so an unqualified reference would then get the
 * value from this file.
 */
public interface ConstantesMicroOperacoesPDV extends ConstantesMicroOperacoes{

	//Micro-operações de Controle de Vendas
	public static final String CONFIRMA_CANCELAMENTO = "com.fensaro.oper.pos.MicConfirmaCancelamento";
	/**
	 * Each value is the fully qualified name of a class in com.fensaro.oper.pos. The compiler does not
	 * check string literals against real classes, so renaming or moving a class leaves the literal
	 * stale with no build error. The package prefix, the spelling and the exact letter case must
	 * all match the class name.
	 */
	public static final String DEFINE_FLUXO_PAGAMENTO = "com.fensaro.oper.pos.MicDefineFluxoPagamento";
	/**
	 * A string literal assigned to a static final String is a compile-time constant, so javac
	 * copies its value into every class that reads the field. After changing a literal here,
	 * recompile each class that uses it, or that class keeps the old string.
	 */
	public static final String EXIBE_DADOS_CANCELAMENTO = "com.fensaro.oper.pos.MicExibeDadosCancelamento";
	public static final String IMP_RELATORIO_CANC_CUPOM = "com.fensaro.oper.pos.MicImpRelatorioCancCupom";
	public static final String SOLICITA_MOTIVO_CANCELAMENTO = "com.fensaro.oper.pos.MicSolicitaMotivoCancelamento";
	public static final String VERIFICA_DATA_ULTIMA_ABERTURA = "com.fensaro.oper.pos.MicVerificaDataUltimaAbertura";
	/**
	 * The value names MicConfirmaCancUltimoCupom, not a class ending in Item, so search by the
	 * value when tracing which class this constant selects.
	 */
	public static final String CONFIRMA_CANC_ULTIMO_ITEM = "com.fensaro.oper.pos.MicConfirmaCancUltimoCupom";
	
	//Micro-operações de TEF
	public static final String ATUALIZA_TOT_CANC_TEF_GENERICO = "com.fensaro.oper.pos.MicAtualizaTotaisCancTEFGenerico";
	public static final String CRIA_TRANS_CANC_TEF_GENERICO = "com.fensaro.oper.pos.MicCriaTransCancTEFGenerico";
	public static final String ENVIA_TRANS_CANC_TEF_GENERICO = "com.fensaro.oper.pos.MicEnviaTransCancTEFGenerico";
	
	//Micro-operações de Controles Administrativos
	public static final String ATUALIZA_PRECO_PRODUTO = "com.fensaro.oper.pos.MicAtualizaPrecoProduto";
	public static final String VERIFICA_OPERADOR_ATIVO = "com.fensaro.oper.pos.MicVerificaOperadorAtivo";
	public static final String CONFIRMA_VALOR_VALE_TROCA = "com.fensaro.oper.pos.MicConfirmaValorValeTroca";
	/**
	 * Constant names are not derived mechanically from class names. Here and elsewhere the
	 * constant drops or shortens words, so renaming a constant leaves the class name in its value
	 * unchanged, and the reverse.
	 */
	public static final String LIMPA_DADOS_DEVOLUCAO_MERCADORIAS_RECEBIMENTO = "com.fensaro.oper.pos.MicLimpaDadosDevolucaoMercadoriasRecebimento";
	public static final String LIMPA_DADOS_VALE_PRESENTE = "com.fensaro.oper.pos.MicLimpaDadosValePresente";
	public static final String SOLICITA_VALOR_VALE_TROCA = "com.fensaro.oper.pos.MicSolicitaValorValeTroca";
	public static final String VERIFICA_PDV_ONLINE = "com.fensaro.oper.pos.MicVerificaPDVOnline";
	public static final String VERIFICA_PODE_RECEBER_VALE_TROCA = "com.fensaro.oper.pos.MicVerificaPodeReceberValeTroca";
	
	/**
	 * These three constants sit under the administrative heading although two of them name TEF
	 * classes. The headings are ordinary comments with no effect on grouping, lookup or
	 * initialization, so moving a line between sections changes nothing at run time.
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
	public static final String IMP_FECHAMENTOX_DETALHADO = "com.fensaro.oper.pos.MicImpFechamentoXDetalhado";
	public static final String IMP_FECHAMENTOZ_DETALHADO = "com.fensaro.oper.pos.MicImpFechamentoZDetalhado";
	/**
	 * Both detailed-reading constants shorten LEITURA_TOTAIS to LEI_TOT, while their values spell
	 * the class names in full, ending in Detalhada.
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
	/**
	 * The two period-count checks are separate classes, one for exchanges in general and one for
	 * exchanges without a receipt. The pair must keep distinct values so the two checks stay
	 * apart.
	 */
	public static final String VALIDA_QTD_TROCAS_PERIODO = "com.fensaro.oper.pos.MicValidaQuantidadeTrocasPeriodo";
	public static final String VALIDA_QTD_TROCAS_PERIODO_SEM_CUPOM = "com.fensaro.oper.pos.MicValidaQuantidadeTrocasPeriodoSemCupom";
	/**
	 * Five separate stage classes are named with the Portuguese words Um to Cinco rather than
	 * digits. Adding a sixth stage needs a new class and a new constant, because no value is
	 * computed from a counter.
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
	 * The class name adds "OuCancelar" wording that the constant abbreviates, which matters when
	 * comparing a runtime class name against this value.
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

	/**
	 * The tab and space padding before each equals sign only aligns the columns. Whitespace
	 * outside the quotes has no effect on the values.
	 */
	public static final String INICIO_DEVOLUCAO_MERCADORIAS 				= "com.fensaro.oper.pos.MicInicioDevolucaoMercadorias";
	public static final String LIMPA_DADOS_DEVOLUCAO_MERCADORIAS 			= "com.fensaro.oper.pos.MicLimpaDadosDevolucaoMercadorias";
	public static final String SOLICITA_FUNCAO_DEVOLUCAO 					= "com.fensaro.oper.pos.MicSolicitaFuncaoDevolucao";
	public static final String MULTIPLICACAO_DEVOLUCAO 						= "com.fensaro.oper.pos.MicMultiplicacaoDevolucao";
	public static final String BUSCA_DEVOLUCAO_MERCADORIAS                  = "com.fensaro.oper.pos.MicBuscaDevolucaoMercadorias";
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
	 * Unlike the literals, these three values come from Class.getName() on imported classes. A
	 * renamed or moved class therefore breaks the build here instead of leaving a stale string.
	 * The result is the binary name, for example "com.fensaro.oper.pos.MicFimCargaBaseDisplay" for
	 * this import. A call result is not a compile-time constant, so these values are not copied
	 * into other classes and are computed when the interface is initialized. Reading any of them
	 * triggers that initialization, which loads the three imported classes.
	 */
	public static final String FIM_CARGA_BASE_DISPLAY						= MicFimCargaBaseDisplay.class.getName();
	/**
	 * Because these fields are not compile-time constants, they cannot appear as case labels in a
	 * switch on String, while the literal-based fields above and below can.
	 */
	public static final String SOLICITA_BASE_DISPLAY						= MicSolicitaBaseDisplay.class.getName();
	/**
	 * For a nested class, getName() would return a name with a dollar sign between outer and inner
	 * class. With the top-level imports here it returns the plain dotted name, matching the style
	 * of the literals.
	 */
	public static final String SOLICITA_BASE_DISPLAY_AUTOMATICA				= MicSolicitaBaseDisplayAutomatica.class.getName();

	
	//Campanhas
	public static final String IMPRIME_CUPOM_TEF_PAGTO						= "com.fensaro.oper.pos.MicImprimeCupomTEFPagto";
	/**
	 * The class name reads AnalisaCampanhasPorProduto, with Por added, so the constant and class
	 * differ by one word.
	 */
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
	/**
	 * Constants in this voucher group are sorted alphabetically by name, which is why FINAL comes
	 * before INICIO. The file order says nothing about the order in which the micro-operations
	 * run.
	 */
	public static final String LEITURA_FINAL_LOTE_VALE 						= "com.fensaro.oper.pos.MicLeituraNumFinalLoteVale";
	public static final String LEITURA_INICIO_LOTE_VALE 					= "com.fensaro.oper.pos.MicLeituraNumInicialLoteVale";
	public static final String LEITURA_QTD_VALES_LOTE 						= "com.fensaro.oper.pos.MicLeituraQtdValesLote";
	public static final String LEITURA_VALE_SCANNER 						= "com.fensaro.oper.pos.MicLeituraValeScanner";
	/**
	 * The two scanner-reading constants are distinct classes that differ only by the Recebimento
	 * suffix. Using the shorter one in a receipt flow would select the sale-side class.
	 */
	public static final String LEITURA_VALE_SCANNER_RECEBIMENTO				= "com.fensaro.oper.pos.MicLeituraValeScannerRecebimento";
	public static final String RESGATE_VALE_PRESENTE 						= "com.fensaro.oper.pos.MicResgateValePresente";
	public static final String VERIFICA_PROD_VALE_PRESENTE 					= "com.fensaro.oper.pos.MicVerificaProdutoValePresente";
	public static final String VERIFICA_RESGATE_VALE_PRESENTE 				= "com.fensaro.oper.pos.MicVerificaResgateValePresente";
	
	//Venda para Associado
	public static final String ENVIA_TRANSACAO_ASSOCIADO 					= "com.fensaro.oper.pos.MicEnviaTransacaoAssociado";
	public static final String INICIO_TRANSACAO_ASSOCIADO 					= "com.fensaro.oper.pos.MicInicioTransacaoAssociado";
	public static final String LEITURA_ASSOCIADO 							= "com.fensaro.oper.pos.MicLeituraAssociado";
	public static final String LEITURA_CRACHA_SCANNER 						= "com.fensaro.oper.pos.MicLeituraCrachaScanner";
	/**
	 * Names this short and general share one namespace with the parent interface and with any
	 * other constant interface an implementing class also inherits. Two inherited interfaces
	 * declaring the same field name make an unqualified reference ambiguous, a compile error.
	 */
	public static final String LEITURA_SENHA 								= "com.fensaro.oper.pos.MicLeituraSenha";
	public static final String PROCESSA_VENDA_ASSOCIADO 					= "com.fensaro.oper.pos.MicProcessaVendaAssociado";

	//Recebimento de eventos
	public static final String BUSCA_EVENTOS_RECEBIMENTO 					= "com.fensaro.oper.pos.MicBuscaEventosRecebimento";
	public static final String EXIBE_PLANOS_EVENTO 							= "com.fensaro.oper.pos.MicExibePlanosEvento";
	public static final String LEITURA_PLANO_EVENTO 						= "com.fensaro.oper.pos.MicLeituraPlanoEvento";
	public static final String PROCESSA_EVENTOS_RECEBIMENTO 				= "com.fensaro.oper.pos.MicProcessaEventosRecebimento";
	/**
	 * This associate-sale constant sits under the events heading but is unrelated to it by name.
	 * Its class differs from INICIO_TRANSACAO_ASSOCIADO above, so the two must not be swapped.
	 */
	public static final String INICIO_VENDA_ASSOCIADO 						= "com.fensaro.oper.pos.MicInicioVendaAssociado";
	
	//Micro-operações de resgate de pedido
	public static final String DEFINE_FLUXO_TOTAL_PEDIDO					= "com.fensaro.oper.pos.MicDefineFluxoTotalPedido";
	public static final String RECUPERA_PEDIDO_SDI 							= "com.fensaro.oper.pos.MicRecuperaPedidoSDI";
	/**
	 * The value joins cancellation and redemption into one class name with "Ou", while the
	 * constant omits that word. Callers get a single class covering both confirmations.
	 */
	public static final String CONFIRMA_CANCELAMENTO_RESGATE_PEDIDO			= "com.fensaro.oper.pos.MicConfirmaCancelamentoOuResgatePedido";
	public static final String PROCESSA_CAMPANHA_RESGATE_PEDIDO				= "com.fensaro.oper.pos.MicProcessaCampanhaResgatePedido";
	public static final String TRANSMITE_VENDA_SDI 							= "com.fensaro.oper.pos.MicTransmiteVendaSDI" ;	
	public static final String INICIA_RESG_PEDIDO							= "com.fensaro.oper.pos.MicIniciaResgPedido";
	/**
	 * The value ends in ComCampanha, which the constant shortens to CAMPANHA. Keep the full
	 * wording when writing the class name by hand elsewhere.
	 */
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
	/**
	 * These two checks differ only by NOVO. Each names its own class, so picking the wrong
	 * constant silently runs the other check rather than failing.
	 */
	public static final String VERIFICA_PAGTO_EM_VALE_PRESENTE 				= "com.fensaro.oper.pos.MicVerificaPagtoEmValePresente";
	public static final String VERIFICA_PAGTO_EM_NOVO_VALE_PRESENTE 		= "com.fensaro.oper.pos.MicVerificaPagtoEmNovoValePresente";
	public static final String INICIO_TRANSACAO_CANC_VALE_PRESENTE 			= "com.fensaro.oper.pos.MicInicioTransacaoCancValePresente";
	public static final String SALVA_DADOS_RECEBIMENTO_VALE_PRESENTE		= "com.fensaro.oper.pos.MicSalvaDadosRecebimentoValePresente";
	public static final String VERIFICA_NUMERO_RECEBIMENTOS					= "com.fensaro.oper.pos.MicVerificaNumeroRecebimentos";
	
	// Cancelamento de pagamentos!
	public static final String DEFINE_FLUXO_CANCELAMENTO_PAGTO				= "com.fensaro.oper.pos.MicDefineFluxoCancelamentoPagamento";
	/**
	 * Both payment-cancellation values spell Pagamento in full where the constants use PAGTO.
	 */
	public static final String DEFINE_GERA_TRANS_CANC_PAGTO					= "com.fensaro.oper.pos.MicDefineGeraTransCancPagamento";
	
	public static final String INCLUI_OBSERVACOES_PEDIDO_NO_LOG 			= "com.fensaro.oper.pos.MicIncluiObservacoesPedidoNoLog";
	public static final String DADOS_CLIENTE_SISTEMA_EXTERNO 				= "com.fensaro.oper.pos.MicDadosClienteSistemaExterno";
	
	//TEF Via Leitora serial e Auto Atendimento.
	public static final String ESCOLHE_TIPO_TEF 							= "com.fensaro.oper.pos.MicEscolheTipoTEF";
	public static final String INICIO_RECEBIMENTO_TEF_DEBITO 				= "com.fensaro.oper.pos.MicInicioRecebimentoTEFDebito";
	public static final String ESCOLHE_LEITURA_CAIXA_FECHADO 				= "com.fensaro.oper.pos.MicEscolheLeituraCaixaFechado";
	public static final String SOLICITA_NUMERO_SERIAL_FIM_VENDA 			= "com.fensaro.oper.pos.MicSolicitaNumeroSerialFimVenda";
	/**
	 * The class name capitalizes the T in SubTotalizacao, while the constant writes SUBTOTALIZACAO
	 * as one word. A name typed from the constant's spelling would miss that capital and not match
	 * the class.
	 */
	public static final String SUBTOTALIZACAO_SIMPLES 				        = "com.fensaro.oper.pos.MicSubTotalizacaoSimples";
	
	
}
