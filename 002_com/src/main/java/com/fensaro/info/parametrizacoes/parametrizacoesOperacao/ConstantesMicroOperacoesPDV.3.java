/*
 * Supplies String constants for micro-operation keys, each valued with a dotted name under
 * com.fensaro.oper.pos, on top of the constants inherited from ConstantesMicroOperacoes. The
 * interface has no methods and no mutable state. Other code reads the values either by qualifying
 * them with the interface name or by implementing the interface to use the names unqualified. Each
 * value is a compile-time constant, so javac copies the text into every class that refers to it,
 * and a changed value reaches those classes only once they are recompiled too. Several values
 * begin with the whole of another value, so code that matches them needs a whole-string
 * comparison.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

/**
 * Implementing this interface brings its own constants and those of ConstantesMicroOperacoes into
 * scope unqualified. If ConstantesMicroOperacoes declares a field with the same simple name as one
 * here, the one here hides it for code reading through this interface. A class that implements
 * this interface together with another interface declaring a field of the same name can't use that
 * name unqualified. javac rejects it as ambiguous, and each use must then be qualified with the
 * interface name.
 */
public interface ConstantesMicroOperacoesPDV extends ConstantesMicroOperacoes {

/**
 * Each value has the form of a fully qualified class name in package com.fensaro.oper.pos, with a
 * simple name that starts with "Mic". For example, in "com.fensaro.oper.pos.MicZeraTEF" the last dot
 * is at index 16, so substring(17) gives "MicZeraTEF". No two constants here hold the same string,
 * so a value maps back to exactly one constant. Strings built or read at run time are not interned
 * like these literals, so compare them with equals, not ==.
 */
public static final String EXIBE_VALOR_OUT_MOEDA						  = "com.fensaro.oper.pos.MicExibeValorOutraMoeda";
/**
 * The words public static final add nothing here, since every field of an interface already has
 * those modifiers, and dropping them or changing the spacing alters no behavior. The shared
 * leading text com.fensaro.oper.pos. is 21 characters long, so its last dot sits at index 20 and
 * substring(21) of this value yields MicExibeProdutoDisplay. lastIndexOf('.') + 1 gives that same
 * index of 21 for every value here.
 */
public static final String EXIBE_PRODUTOS_DISPLAY                         = "com.fensaro.oper.pos.MicExibeProdutoDisplay";
public static final String LIMPA_INFO_ULTIMA_VENDA                        = "com.fensaro.oper.pos.MicLimpaInfoUltimaVenda";
public static final String EXIBE_TELA_ABERTO  							  = "com.fensaro.oper.pos.MicExibeTelaAberto";
public static final String EXIBE_TELA_CANCELAMENTO 				  		  = "com.fensaro.oper.pos.MicExibeTelaCancelamento";
/**
 * The simple name in this value, MicExibeTelaAguardaSaldoConveniado, does not follow the constant
 * name letter for letter, so a search for either spelling will not turn up the other.
 */
public static final String EXIBE_TELA_AUARDA_SALDO 				  		  = "com.fensaro.oper.pos.MicExibeTelaAguardaSaldoConveniado";
public static final String IMPRIME_CUPOM_CANC_VENDA_CREDITO_LC			  = "com.fensaro.oper.pos.MicImprimeCupomCancVendaCreditoLC";
public static final String EXIBE_TELA_ANULACAO_LISTA_CASAMENTO			  = "com.fensaro.oper.pos.MicExibeTelaAnulacaoListaCasamento";
public static final String EXIBE_TELA_DISPONIVEL						  = "com.fensaro.oper.pos.MicExibeTelaDisponivel";
/**
 * This value spells Cancela where EXIBE_TELA_CANCELAMENTO's value spells Cancelamento. The two
 * share only the text up to MicExibeTelaCancela and neither begins with the other, so a startsWith
 * test on EXIBE_TELA_CANCELAMENTO does not match this one.
 */
public static final String EXIBE_TELA_CANCELAMENTO_NOVO_CARTAO_PRESENTE   = "com.fensaro.oper.pos.MicExibeTelaCancelaNovoCartaoPresente";
public static final String EXIBE_TELA_FECHADO							  = "com.fensaro.oper.pos.MicExibeTelaFechado";
public static final String EXIBE_TELA_FUNCAO							  = "com.fensaro.oper.pos.MicExibeTelaFuncao";
public static final String EXIBE_TELA_PAUSA							  = "com.fensaro.oper.pos.MicExibeTelaPausa";
public static final String EXIBE_TELA_RESSUPRIMENTO					  = "com.fensaro.oper.pos.MicExibeTelaRessuprimento";
/**
 * Because these are compile-time String constants, they can serve as case labels in a switch over
 * a String. javac rejects such a switch if two labels have the same text, and the switch matches
 * by equals, so a leading-part overlap between values never lets one case catch another's value.
 */
public static final String EXIBE_TELA_VENDA							  = "com.fensaro.oper.pos.MicExibeTelaVenda";
/**
 * MicExibeVenda and MicExibeTelaVenda on the line above differ in the middle rather than at the
 * end, so neither is a leading part of the other.
 */
public static final String EXIBE_VENDA								  = "com.fensaro.oper.pos.MicExibeVenda";
public static final String EXISTE_PAGAMENTOS_SEL						  = "com.fensaro.oper.pos.MicExistePagamentosSelecionados";
public static final String EXISTE_PEDIDOS								  = "com.fensaro.oper.pos.MicExistePedidos";
public static final String FIM_CONFIRM_REC							  	  = "com.fensaro.oper.pos.MicFimConfirmacaoRecebimento";
public static final String FIM_CONSULTA								  = "com.fensaro.oper.pos.MicFimConsulta";
/**
 * FIM_FECHAMENTOX and FIM_FECHAMENTOZ differ only in their last character, X or Z, and since both
 * have the same length neither begins with the other.
 */
public static final String FIM_FECHAMENTOX								  = "com.fensaro.oper.pos.MicFimFechamentoX";
public static final String FIM_FECHAMENTOZ								  = "com.fensaro.oper.pos.MicFimFechamentoZ";
public static final String FIM_RECEBIMENTO								  = "com.fensaro.oper.pos.MicFimRecebimento";
public static final String FIM_VENDA_ITEM								  = "com.fensaro.oper.pos.MicFimVendaItem";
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
/**
 * MicImpFechamento is a leading part of the values of IMP_FECHAMENTOX and IMP_FECHAMENTOZ, which
 * add X or Z. For example, IMP_FECHAMENTOX's value gives true for startsWith(IMP_FECHAMENTO) but
 * false for equals(IMP_FECHAMENTO), so only equals picks out this constant alone.
 */
public static final String IMP_FECHAMENTO								  = "com.fensaro.oper.pos.MicImpFechamento";
/**
 * These two simple names begin with MicEmissaoLeituraTotais rather than the Imp that the constant
 * names use. The values differ only in their endings, Operador and PDV, so neither begins with the
 * other.
 */
public static final String IMP_EMISSAO_LEI_TOT_OPER						  = "com.fensaro.oper.pos.MicEmissaoLeituraTotaisOperador";
public static final String IMP_EMISSAO_LEI_TOT_PDV						  = "com.fensaro.oper.pos.MicEmissaoLeituraTotaisPDV";
public static final String IMP_FECHAMENTOX								  = "com.fensaro.oper.pos.MicImpFechamentoX";
public static final String IMP_FECHAMENTOZ								  = "com.fensaro.oper.pos.MicImpFechamentoZ";
public static final String IMP_REDUCAO									  = "com.fensaro.oper.pos.MicImpReducao";
public static final String IMPRESSAO_CHEQUE								  = "com.fensaro.oper.pos.MicImpressaoCheque";
/**
 * This value is a leading part of IMPRESSAO_RECEBIMENTOS_DETALHADOS's value on the next line,
 * which adds Detalhados, so tell the two apart with a whole-string comparison.
 */
public static final String IMPRESSAO_RECEBIMENTOS						  = "com.fensaro.oper.pos.MicImpressaoRecebimentos";
public static final String IMPRESSAO_RECEBIMENTOS_DETALHADOS			  = "com.fensaro.oper.pos.MicImpressaoRecebimentosDetalhados";
public static final String IMPRIME_CUPOM_ENTREGA						  = "com.fensaro.oper.pos.MicImprimeCupomEntrega";
/**
 * This value is a leading part of IMPRIME_CUPOM_TEF_LOJA's value, which only adds Loja, so a
 * startsWith test on this constant would match both.
 */
public static final String IMPRIME_CUPOM_TEF							  = "com.fensaro.oper.pos.MicImprimeCupomTEF";
public static final String IMPRIME_CUPOM_TEF_LOJA						  = "com.fensaro.oper.pos.MicImprimeCupomTEFLoja";
public static final String IMPRIME_ITEM								  = "com.fensaro.oper.pos.MicImprimeItem";
public static final String IMPRIME_LEITURAX							  = "com.fensaro.oper.pos.MicImprimeLeituraX";
public static final String IMPRIME_RESSUPRIMENTO						  = "com.fensaro.oper.pos.MicImprimeRessuprimento";
/**
 * MicImprimeSangria is a leading part of the three values that follow, for IMP_SANGRIA_DIN_CHEQUE,
 * IMP_SANGRIA_DOCUMENTOS and IMP_SANGRIA_OUT_MOEDAS, so a startsWith test on this constant accepts
 * four values in all. Those three use IMP_ in their constant names while their values use
 * MicImprimeSangria, so names and values do not follow one pattern.
 */
public static final String IMPRIME_SANGRIA 		                          = "com.fensaro.oper.pos.MicImprimeSangria";
public static final String IMP_SANGRIA_DIN_CHEQUE                         = "com.fensaro.oper.pos.MicImprimeSangriaDinCheque";
public static final String IMP_SANGRIA_DOCUMENTOS                         = "com.fensaro.oper.pos.MicImprimeSangriaDocumentos";
public static final String IMP_SANGRIA_OUT_MOEDAS                         = "com.fensaro.oper.pos.MicImprimeSangriaOutrasMoedas";
public static final String IMPRIME_VENDEDOR							      		= "com.fensaro.oper.pos.MicImprimeVendedor";
public static final String INCLUI_ITEM									  = "com.fensaro.oper.pos.MicIncluiItem";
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
/**
 * This value is a leading part of VERIFICA_CASA_MOBILIADA_RECEBIMENTO's value on the next line,
 * and the two differ only by the added Recebimento.
 */
public static final String VERIFICA_CASA_MOBILIADA						  = "com.fensaro.oper.pos.MicVerificaCasaMobiliada";
public static final String VERIFICA_CASA_MOBILIADA_RECEBIMENTO			  = "com.fensaro.oper.pos.MicVerificaCasaMobiliadaRecebimento";



public static final String INICIO_VENDA_DELIVERY						  = "com.fensaro.oper.pos.MicInicioVendaDelivery";
public static final String INICIO_VENDA_PEDIDO							  = "com.fensaro.oper.pos.MicInicioVendaPedido";
public static final String INICIO_VENDA_VENDEDOR                          = "com.fensaro.oper.pos.MicInicioVendaVendedor";


public static final String INICIALIZACAO_TOTAIS						  = "com.fensaro.oper.pos.MicInicializacaoTotais";
public static final String INICIALIZA_TEF								  = "com.fensaro.oper.pos.MicInicializaTEF";
public static final String INICIO_DIA_TEF								  = "com.fensaro.oper.pos.MicInicioDiaTEF";
/**
 * This value, ending in MicInicioTransacaoTEF, is a leading part of the values of
 * INICIO_TRANSACAO_TEF_CONSULTA, INICIO_TRANSACAO_TEF_CRED_MAG and INICIO_TRANSACAO_TEF_DEB_MAG.
 * Those add Consulta, CreditoMag and DebitoMag, so a startsWith test on this value accepts four
 * values.
 */
public static final String INICIO_TRANSACAO_TEF						  = "com.fensaro.oper.pos.MicInicioTransacaoTEF";
public static final String INICIO_TRANSACAO_TEF_CONSULTA				  = "com.fensaro.oper.pos.MicInicioTransacaoTEFConsulta";
public static final String INICIO_TRANSACAO_TEF_CRED_MAG				  = "com.fensaro.oper.pos.MicInicioTransacaoTEFCreditoMag";
public static final String INICIO_TRANSACAO_TEF_DEB_MAG				  = "com.fensaro.oper.pos.MicInicioTransacaoTEFDebitoMag";
/**
 * Unlike the three constants above it, this value has no TEF in its simple name,
 * MicInicioTransacaoTicketOnLine. It shares only MicInicioTransacaoT with INICIO_TRANSACAO_TEF's
 * value and is not matched by a startsWith test on it.
 */
public static final String INICIO_TRANSACAO_TEF_TCK_ON					  = "com.fensaro.oper.pos.MicInicioTransacaoTicketOnLine";
public static final String INICIO_UPLOAD_BASE			  				  = "com.fensaro.oper.pos.MicInicioUploadBase";
/**
 * This value is a leading part of INICIO_RECEBIMENTO_FAIXA's value, which adds PorFaixa, so match
 * the two by whole string.
 */
public static final String INICIO_RECEBIMENTO			                  = "com.fensaro.oper.pos.MicInicioRecebimento";
public static final String VALIDA_RECEBIMENTO_ENTRADA					  = "com.fensaro.oper.pos.MicValidaRecebimentoEntrada";
public static final String INICIO_RECEBIMENTO_FAIXA						  = "com.fensaro.oper.pos.MicInicioRecebimentoPorFaixa";
public static final String LE_DATA_PRIMEIRA_PARCELA						  = "com.fensaro.oper.pos.MicLeDataPrimeiraParcela";
public static final String LEITURA_ID_CLI_ACAT_GEN						  = "com.fensaro.oper.pos.MicLeituraIdClienteAcatamentoGen";
public static final String LEITURA_ID_VENDA_ASSOCIADO					  = "com.fensaro.oper.pos.MicLeituraIdVendaAssociado";
public static final String LE_DIA_PRIMEIRA_PARCELA  					  = "com.fensaro.oper.pos.MicLeDiaPrimeiraParcela";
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
/**
 * The four PROCESSA_PLANO_ values here share the text MicProcessaPlano and then continue with
 * Pedido, AVista, EncargosInternos and PorFaixa. None is a leading part of another, but a
 * startsWith test on the shared text would accept all four.
 */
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
 * The simple name in this value begins with MicSolicitacao while the constant name begins with
 * SOLICITA_, as with SOLICITACAO_TELEFONE on the next line. The other SOLICITA_ values below use
 * MicSolicita, so the value does not mirror the constant name word for word.
 */
public static final String SOLICITA_RG_CLIENTE							  = "com.fensaro.oper.pos.MicSolicitacaoRgCliente";
public static final String SOLICITACAO_TELEFONE							  = "com.fensaro.oper.pos.MicSolicitacaoTelefone";
public static final String SOLICITA_DADOS_CHEQUES						  = "com.fensaro.oper.pos.MicSolicitaDadosCheques";
public static final String SOLICITA_ID_CLIENTE							  = "com.fensaro.oper.pos.MicSolicitaIdCliente";
public static final String SOLICITA_PEDIDO								  = "com.fensaro.oper.pos.MicSolicitaPedido";
public static final String SOLICITA_PRECO_ITEM							  = "com.fensaro.oper.pos.MicSolicitaPrecoItem";
public static final String SOLICITA_PRECO_REPETE						  = "com.fensaro.oper.pos.MicSolicitaPrecoRepete";
public static final String SUBTOTALIZACAO                                 = "com.fensaro.oper.pos.MicSubTotalizacao";
/**
 * This value and INICIO_UPLOAD_BASE's value both end with UploadBase, so an endsWith test would
 * accept both, though neither begins with the other.
 */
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

/**
 * This value, MicTotalizacao, is a leading part of TOTALIZACAO_CUPOM_VENDA's value, which adds
 * CupomVenda, so only a whole-string comparison separates them.
 */
public static final String TOTALIZACAO									  = "com.fensaro.oper.pos.MicTotalizacao";
public static final String ANALISA_KIT_NCM								  = "com.fensaro.oper.pos.MicAnalisaKitNCM";
/**
 * The value's simple name is MicValidaVendedor, which does not mirror the constant name letter for
 * letter, so a text search by one spelling misses the other.
 */
public static final String VALIDA_VENDADOR								  = "com.fensaro.oper.pos.MicValidaVendedor";
public static final String VALOR_DESCONTO								  = "com.fensaro.oper.pos.MicValorDesconto";
/**
 * This value and VALOR_DESCONTO's both share MicValor and end in Desconto, but neither begins with
 * the other, so a startsWith test on either one does not match both.
 */
public static final String VALOR_PORCENTAGEM_DESCONTO					  = "com.fensaro.oper.pos.MicValorPorcentagemDesconto";
public static final String VENDA_ITEM									  = "com.fensaro.oper.pos.MicVendaItem";

public static final String INICIO_MULTIPLICACAO							  	= "com.fensaro.oper.pos.MicInicioMultiplicacao";
/**
 * This value and VERIFICA_ABERTURA_GAVETA's, declared at the end of the interface, share
 * MicVerificaAbertura and then differ, so neither is a leading part of the other.
 */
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
 * The simple name in this value shortens the constant name to MicExibeOpcoesPFinAvulso, so the
 * value can't be rebuilt by joining the words of the constant name.
 */
public static final String EXIBE_OPCOES_PRODUTOS_FINANCEIROS_AVULSO    	= "com.fensaro.oper.pos.MicExibeOpcoesPFinAvulso";
public static final String VERIFICA_PODE_CANCELAR_CUPOM                 = "com.fensaro.oper.pos.MicVerificaPodeCancelarCupom";
public static final String VERIFICA_PROXIMO_PEDIDO                      = "com.fensaro.oper.pos.MicVerificaProximoPedido";
public static final String VERIFICA_TIPO_PAGAMENTO                      = "com.fensaro.oper.pos.MicVerificaTipoPagamento";
public static final String VERIFICA_TIPO_SANGRIA                        = "com.fensaro.oper.pos.MicVerificaTipoSangria";
public static final String VERIFICA_TROCO                               = "com.fensaro.oper.pos.MicVerificaTroco";
/**
 * This value is a leading part of VOLTA_REC_SUBTOTAL's value two lines below, which adds Subtotal,
 * so the two need a whole-string comparison.
 */
public static final String VOLTA_RECEBIMENTO                            = "com.fensaro.oper.pos.MicVoltaRecebimento";
public static final String VOLTA_CAMPANHA_TIPO11                        = "com.fensaro.oper.pos.MicVoltaCampanhaTipo11";
public static final String VOLTA_REC_SUBTOTAL                           = "com.fensaro.oper.pos.MicVoltaRecebimentoSubtotal";
public static final String ZERA_TEF                                     = "com.fensaro.oper.pos.MicZeraTEF";
public static final String ESCOLHE_OPCOES_MENU_CCB                      = "com.fensaro.oper.pos.MicEscolheOpcoesMenuCCB";
public static final String ZERA_TOTAIS_DIA                              = "com.fensaro.oper.pos.MicZeraTotaisDia";
/**
 * The value ends in Operadores while the constant name ends in OPERADOR. It shares MicZeraTotais
 * with ZERA_TOTAIS_DIA, though neither value begins with the other.
 */
public static final String ZERA_TOTAIS_OPERADOR                         = "com.fensaro.oper.pos.MicZeraTotaisOperadores";
public static final String VOLTA_ENTRADA_OPERADOR                       = "com.fensaro.oper.pos.MicVoltaEntradaOperador";
public static final String INICIA_CNF							        = "com.fensaro.oper.pos.MicIniciaCNF" ;
public static final String VOLTA_RESSUPRIMENTO							= "com.fensaro.oper.pos.MicVoltaRessuprimento";
public static final String VOLTA_VENDA									= "com.fensaro.oper.pos.MicVoltaVenda";
public static final String VOLTA_FECHAMENTO_Z							= "com.fensaro.oper.pos.MicVoltaFechamentoZ";
public static final String MULTIPLICACAO_CONSULTA						= "com.fensaro.oper.pos.MicMultiplicacaoConsulta";
public static final String VERIFICA_ABERTURA_GAVETA						= "com.fensaro.oper.pos.MicVerificaAberturaGaveta";


}
