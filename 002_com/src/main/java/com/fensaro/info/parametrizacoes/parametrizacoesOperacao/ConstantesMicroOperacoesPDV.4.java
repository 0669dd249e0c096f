/*
 * Declares string constants that each hold a class name in fully qualified form. All but two sit
 * under com.fensaro.oper.pos, and those two sit under com.fensaro.oper.tiraTeima. Because this is
 * an interface that extends ConstantesMicroOperacoes, any class that implements it sees these
 * names and the inherited ones without qualification. Every field is implicitly public, static and
 * final and is set from a literal, so each is a compile-time constant that other classes copy into
 * their own bytecode. After changing a value, recompile every class that reads it, or it keeps the
 * old string.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

/**
 * Tells the PMD static analyzer to skip its UnnecessaryFullyQualifiedName rule for this interface.
 * The Java compiler does not act on this key, and it changes nothing at run time.
 */
@SuppressWarnings("PMD.UnnecessaryFullyQualifiedName")
public interface ConstantesMicroOperacoesPDV extends ConstantesMicroOperacoes {
	
          /**
           * Each value is only a string, so the compiler never checks it against a real class. A
           * misspelled package, a wrong letter case or a dropped segment compiles cleanly and
           * shows up only where the string is used.
           */
          String VERIFICA_CODIGO_AUTOMACAO  = "com.fensaro.oper.pos.MicVerificaCodigoAutomacao";
          String VERIFICA_CANCELAR_ITEM = "com.fensaro.oper.pos.MicVerificaCancelarItem"; 		
          String VOLTA_ITEM_VENDA = "com.fensaro.oper.pos.MicVoltaItemVenda";   	
          String EXIBE_MENSAGEM_ERRO_FISCAL = "com.fensaro.oper.pos.MicExibeMensagemErroFiscal";
          String VOLTA_CANCELAMENTO = "com.fensaro.oper.pos.MicVoltaCancelamento";
          /**
           * The value keeps the mixed-case segment TEFaCancelar exactly as written. Any comparison
           * or lookup by this string must use that casing, since Java string equality is
           * case-sensitive.
           */
          String VERIFICA_TEF_CANCELAR = "com.fensaro.oper.pos.MicVerificaTEFaCancelar";
          String CRIA_TRANS_CANC_TEF = "com.fensaro.oper.pos.MicCriaTransCancTEF";
          String ENVIA_TRANS_CANC_TEF = "com.fensaro.oper.pos.MicEnviaTransCancTEF";
          /**
           * INIC_TRANSACAO_CANC_TEF and CRIA_TRANS_CANC_TEF hold different class names,
           * MicInicioTransacaoCancTEF and MicCriaTransCancTEF. The two are not interchangeable
           * even though their constant names look alike.
           */
          String INIC_TRANSACAO_CANC_TEF =  "com.fensaro.oper.pos.MicInicioTransacaoCancTEF";
          String VERIFICA_VENDA_COM_TEF = "com.fensaro.oper.pos.MicVerificaVendaComTEF";
          /**
           * IMPRIME_CUPOM_CANC_TEF names MicImprimeCupomCancTEF, while
           * IMPRIME_COMPROVANTE_CANC_TEF further down names MicImprimeComprovanteCancTEF. These
           * are two separate strings, so choose by the class name the caller expects.
           */
          String IMPRIME_CUPOM_CANC_TEF = "com.fensaro.oper.pos.MicImprimeCupomCancTEF";
          String EXIBE_DISPLAY_ABERTO = "com.fensaro.oper.pos.MicExibeDisplayAberto"; 
          String EXIBE_DISPLAY_FECHADO = "com.fensaro.oper.pos.MicExibeDisplayFechado"; 
          /**
           * This value differs from ATUALIZA_TOT_CANC_TEF_PAGTO further down, which names
           * MicAtualizaTotaisCancTEFEmPagto. Swapping the two compiles without complaint but
           * yields a different class name.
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
          /**
           * The value here names MicCriaListaRecPagamentoImpressao.
           * CRIA_LISTA_COMPROVANTES_IMPRESSAO near the end names
           * MicCriaListaComprovantesImpressao, a separate string.
           */
          String CRIA_LISTA_REC_PAGAMENTO_IMPRESSAO =  "com.fensaro.oper.pos.MicCriaListaRecPagamentoImpressao";
          String CRIA_TRANSACAO_PAGAMENTO = "com.fensaro.oper.pos.MicCriaTransacaoPagamento";
          String DEFINE_FLUXO_CONF_RECEBIMENTO = "com.fensaro.oper.pos.MicDefineFluxoConfirmacaoRecebimento";
          String EMITE_COMPROVANTE_CONTAS = "com.fensaro.oper.pos.MicEmiteComprovanteContas";
          String COLOCA_DADOS_CLIENTE_TRANSACAO = "com.fensaro.oper.pos.MicColocaDadosClienteTransacao";
          String SOLICITA_DADOS_CLIENTE = "com.fensaro.oper.pos.MicSolicitaDadosCliente";
          String VERIFICA_NECESSIDADE_DADOS_CLIENTE = "com.fensaro.oper.pos.MicVerificaNecessidadeDadosCliente";
          /**
           * BUSCA_PEDIDO_SDI and BUSCA_PEDIDO_AV further down hold distinct values,
           * MicBuscaPedidoSDI and MicBuscaPedidoAV. Only the suffix tells them apart.
           */
          String BUSCA_PEDIDO_SDI = "com.fensaro.oper.pos.MicBuscaPedidoSDI";
          String ATUALIZA_PAGAMENTOS_LOG = "com.fensaro.oper.pos.MicAtualizaPagamentosLog";
          String AUTENTICACAO_DOCUMENTO_PAGAMENTO = "com.fensaro.oper.pos.MicAutenticacaoDocumentoPagamento";
          String CRIA_INFORMACOES_PAGAMENTO = "com.fensaro.oper.pos.MicCriaInformacoesPagamento";
          /**
           * The constant name drops a word that its value carries: the value is
           * MicInicioPagamentoContaNegociada. When tracing this class, search by value rather than
           * by constant name.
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
          String ZERA_INFORMACOES_PAGAMENTO = "com.fensaro.oper.pos.MicZeraInformacoesPagamento";          
          String LIMPA_PEDIDOS_ANTERIORES = "com.fensaro.oper.pos.MicLimpaPedidosAnteriores";
          
          /**
           * The blank lines in this interface only group fields visually. Declaration order has no
           * effect on any value, and each field stands alone.
           */
          String VENDA_ITEM_BCP = "com.fensaro.oper.pos.MicVendaItemBCP";
          String PEDE_VENDEDOR_BCP ="com.fensaro.oper.pos.MicPedeVendedorBCP";
          String LEITURA_DATA_VALIDADE_CARTAO = "com.fensaro.oper.pos.MicLeituraDataValidadeCartao";
          /**
           * The value spells ReImprime with a capital I, MicReImprimeCuponsTEF. An exact-match
           * lookup written as Reimprime would not match.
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
           * Unlike the neighbouring field that ends in VendaAssistida, this value is the shorter
           * MicValorDesconto. Whatever resolves this string gets that class name, not one with a
           * VendaAssistida suffix.
           */
          String VALOR_DESCONTO_VENDA_ASSISTIDA = "com.fensaro.oper.pos.MicValorDesconto";
          /**
           * The percentage variant does carry the suffix,
           * MicValorPorcentagemDescontoVendaAssistida. The two discount constants therefore differ
           * in more than the word Porcentagem.
           */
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
           * This value and CRIA_TRANS_CONSULTA_TT are the only two under
           * com.fensaro.oper.tiraTeima rather than com.fensaro.oper.pos. Moving those classes
           * means editing both strings.
           */
          String CONSULTA_TIRA_TEIMA = "com.fensaro.oper.tiraTeima.MicConsultaTiraTeima";
          String INICIO_CARGA_BASE_DISPLAY = "com.fensaro.oper.pos.MicInicioCargaBaseDisplay";
          /**
           * Only the tiraTeima package segment sets this value apart. The simple name
           * MicCriaTransConsulta on its own does not show it.
           */
          String CRIA_TRANS_CONSULTA_TT = "com.fensaro.oper.tiraTeima.MicCriaTransConsulta";
          
          /**
           * The constant abbreviates to TRANS and FECHAMENTOZ, while the value spells out
           * MicCriaTransacaoFechamentoZReduzido. Search by value when looking for the class.
           */
          String CRIA_TRANS_FECHAMENTOZ_REDUZIDO = "com.fensaro.oper.pos.MicCriaTransacaoFechamentoZReduzido";       
          String VERIFICA_ESTADO_IMPRESSORA = "com.fensaro.oper.pos.MicVerificaEstadoImpressora";        
          String LIMPA_VENDEDOR = "com.fensaro.oper.pos.MicLimpaVendedor";
          String VERIFICA_SUCESSO_VENDA_PEDIDO = "com.fensaro.oper.pos.MicVerificaSucessoVendaPedido";
          /**
           * The constant name omits the CMOS ending that its value MicApagaOperadorCMOS carries.
           * The constant name alone does not lead to the class.
           */
          String APAGA_OPERADOR = "com.fensaro.oper.pos.MicApagaOperadorCMOS";
          String DESFAZ_LOGIN_OPERADOR_PDV = "com.fensaro.oper.pos.MicDesfazLoginOperadorPDV";           
          String FINALIZA_CNF = "com.fensaro.oper.pos.MicFinalizaCNF";           
          String IMP_RECEBIMENTOS_VAZIO = "com.fensaro.oper.pos.MicImpRecebimentosVazio";
          String VERIFICA_NECESSIDADE_LIBERA_IMPRESSORA = "com.fensaro.oper.pos.MicVerificaNecessidadeLiberaImpressora";
          /**
           * Here the value MicVerificaPagamentoContaNegociada keeps the word Conta that the name
           * of INICIO_PAGAMENTO_NEGOCIADA leaves out. The constant names in this family are not a
           * reliable guide to their values.
           */
          String VERIFICA_PAGTO_CONTA_NEGOCIADA = "com.fensaro.oper.pos.MicVerificaPagamentoContaNegociada";                     
          String CANCELA_TRANS_VENDA_ATUAL = "com.fensaro.oper.pos.MicCancelaTransVendaAtual";
          String DETERMINA_DADOS_CLIENTE = "com.fensaro.oper.pos.MicDeterminaDadosCliente";             
          String TELA_VENDA = "com.fensaro.oper.pos.MicTelaVenda"; 
          String BUSCA_PEDIDO_AV = "com.fensaro.oper.pos.MicBuscaPedidoAV";
          String IMPRIME_ITEM_COMPACTO = "com.fensaro.oper.pos.MicImprimeItemCompacto";
          String RATEIO_DESCONTO_CUPOM = "com.fensaro.oper.pos.MicRateioDescontoCupom";
          String CONSULTA_CLIENTE = "com.fensaro.oper.pos.MicConsultaCliente";
          /**
           * IMPRIME_COMPROVANTE_CANC_TEF and IMPRIME_COMPROVANTE_TEF on the next line differ only
           * by CANC in both constant and value. Each names its own class.
           */
          String IMPRIME_COMPROVANTE_CANC_TEF = "com.fensaro.oper.pos.MicImprimeComprovanteCancTEF";
          String IMPRIME_COMPROVANTE_TEF = "com.fensaro.oper.pos.MicImprimeComprovanteTEF";
          String PROCESSA_FINANCIAMENTO = "com.fensaro.oper.pos.MicProcessaFinanciamento";
          String ALTERA_PEDIDO_AV = "com.fensaro.oper.pos.MicAlteraPedidoAV";


          String ATUALIZA_INFORMACOES_REEMBOLSO = "com.fensaro.oper.pos.MicAtualizaInformacoesReembolso";
          String ATUALIZA_PAGAMENTOS = "com.fensaro.oper.pos.MicAtualizaPagamentos";
          /**
           * This is the second class name tied to cancelled-TEF totals, besides
           * ATUALIZA_TOT_CANC_TEF above. Its value ends in EmPagto, and the other's value is
           * MicAtualizacaoTotaisCanceladosTEF.
           */
          String ATUALIZA_TOT_CANC_TEF_PAGTO = "com.fensaro.oper.pos.MicAtualizaTotaisCancTEFEmPagto";
          String AUTORIZACAO_FORCADA = "com.fensaro.oper.pos.MicAutorizacaoForcada";
          String CANCELA_PAGAMENTO = "com.fensaro.oper.pos.MicCancelaPagamento";
          String CANCELA_TRANS_PAGAMENTO = "com.fensaro.oper.pos.MicCancelaTransPagamento";
          String CONSULTA_PARA_REEMBOLSO = "com.fensaro.oper.pos.MicConsultaParaReembolso";
          String DEFINE_FLUXO_CANCELAMENTO = "com.fensaro.oper.pos.MicDefineFluxoCancelamento";
          String DESISTE_VENDA_ASSISTIDA = "com.fensaro.oper.pos.MicDesisteVendaAssistida";
          /**
           * The value abbreviates to MicEnviaTransCheque although the constant spells out
           * TRANSACAO. The same holds for the ClientCTF variant and ENVIA_TRANSACAO_FINANCIAMENTO
           * below.
           */
          String ENVIA_TRANSACAO_CHEQUE = "com.fensaro.oper.pos.MicEnviaTransCheque";
          String ENVIA_TRANSACAO_CHEQUE_CLIENT_CTF = "com.fensaro.oper.pos.MicEnviaTransChequeClientCTF";
          String ENVIA_TRANSACAO_FINANCIAMENTO = "com.fensaro.oper.pos.MicEnviaTransFinanciamento";
          String EXIBE_AUTORIZACAO_CTF = "com.fensaro.oper.pos.MicExibeAutorizacaoCTF";
          String EXIBE_TITULOS = "com.fensaro.oper.pos.MicExibeTitulos";
          String FIM_PAGAMENTO_TITULOS = "com.fensaro.oper.pos.MicFimPagamentoTitulos";
          String FIM_VENDA_PEDIDO = "com.fensaro.oper.pos.MicFimVendaPedido";
          String IMP_COMPROVANTE_CANCELAMENTO = "com.fensaro.oper.pos.MicImpComprovanteCancelamento";
          /**
           * IMP_COMPROVANTE_CANC_CREDIARIO and IMP_COMPROVANTE_CANCELAMENTO just above hold
           * distinct values that differ only after Canc. Both keep the abbreviated Imp prefix in
           * the class name too.
           */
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
          /**
           * The constant name ends in the singular TITULO, but the value ends in the plural
           * Titulos, MicSolicitaOpcaoPagtoTitulos.
           */
          String SOLICITA_OPCAO_PAGTO_TITULO = "com.fensaro.oper.pos.MicSolicitaOpcaoPagtoTitulos";
          /**
           * VERIFICA_FORMA_ENTREGA_PEDIDO and VERIFICA_FORMA_ENTREGA_VENDA above hold different
           * class names. Only the last word of each value tells them apart.
           */
          String VERIFICA_FORMA_ENTREGA_PEDIDO = "com.fensaro.oper.pos.MicVerificaFormaEntregaPedido";
          String VERIFICA_PAGAMENTO_COM_TEF = "com.fensaro.oper.pos.MicVerificaPagamentoComTEF";
          String VOLTA_CANCELAMENTO_PAGAMENTO = "com.fensaro.oper.pos.MicVoltaCancelamentoPagamento";
          String ZERA_CHEQUES_CTF = "com.fensaro.oper.pos.MicZeraChequesCTF";
          String INICIO_PAGAMENTO_PRE_PAGO = "com.fensaro.oper.pos.MicInicioPagamentoPrePago";
          String LEITURA_NUMERO_DOCUMENTO = "com.fensaro.oper.pos.MicLeituraNumeroDocumento";
          
          /**
           * The fields from here on follow the same rule as the rest: each is a literal class-name
           * string, so adding one needs no change to existing readers, only to the classes that
           * start using it.
           */
          String CRIA_EVENTOS_PEDIDO = "com.fensaro.oper.pos.MicCriaEventosPedido";
          String ATUALIZA_LISTA_COMPROVANTES_IMPRESSAO = "com.fensaro.oper.pos.MicAtualizaListaComprovantesImpressao";
          String CRIA_LISTA_COMPROVANTES_IMPRESSAO = "com.fensaro.oper.pos.MicCriaListaComprovantesImpressao";
          String CRIA_TRANSACAO_PAGAMENTO_TITULOS = "com.fensaro.oper.pos.MicCriaTransacaoPagamentoTitulos";
          String DEFINE_JUROS = "com.fensaro.oper.pos.MicDefineJuros";
          /**
           * DESISTE_PEDIDO_AV and DESISTE_PEDIDOS_AV differ by one letter in both name and value,
           * MicDesistePedidoAV and MicDesistePedidosAV. They name two separate classes, and
           * picking the wrong one still compiles.
           */
          String DESISTE_PEDIDO_AV = "com.fensaro.oper.pos.MicDesistePedidoAV";
          String DESISTE_PEDIDOS_AV = "com.fensaro.oper.pos.MicDesistePedidosAV";
          String ENVIA_TRANS_PAGAMENTO_TITULOS = "com.fensaro.oper.pos.MicEnviaTransPagamentoTitulos";
          /**
           * EXIBE_PEDIDO_AV names MicExibePedidoAV and is separate from the other EXIBE_PEDIDO
           * constant higher up. New constants can go after it without affecting any existing
           * value.
           */
          String EXIBE_PEDIDO_AV = "com.fensaro.oper.pos.MicExibePedidoAV";
          
          
         
}
