/*
 * Maps step names of the point-of-sale flow to class names, as a constant interface that holds
 * only String fields and no methods. It extends ConstantesMicroOperacoes, so any type implementing
 * it can use both sets of names unqualified. Each value is a string literal, so each field is a
 * compile-time constant that javac copies into every class that reads it. A changed value
 * therefore reaches those classes only after they are recompiled as well.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

/**
 * Interface que concentra as constantes que representam as micro operações do PDV.
 */
public interface ConstantesMicroOperacoesPDV extends ConstantesMicroOperacoes {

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

    /**
     * Most values follow one pattern: the prefix Mic plus the constant's words in camel case, so
     * BUSCA_CENTROS_CUSTO becomes MicBuscaCentrosCusto. Several entries below break that pattern,
     * so find the class by searching for the string value, not for a name built from the constant.
     */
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
     * The value reads MicVerifcaEspacoEmDisco: it drops a letter from Verifica and adds Em, so it
     * does not follow the constant's name. It must equal the target class name character for
     * character, so changing the spelling here alone would make the two differ.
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
     * The value reads Exbe where the constant reads EXIBE. As with every value here, what matters
     * is that the string equals the class name exactly, not that it mirrors the constant.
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
     * The value ends in OffLine with a capital L, while the values of other _OFF constants below
     * end in Off. Java class names are case-sensitive, so the case has to be kept exactly as
     * written.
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

        /**
         * The deeper indentation from here to the end is layout only. These fields are still
         * members of the same interface and are implicitly public, static and final like the ones
         * above.
         */
        public static final String CONSULTA_VALIDADE_CARTAO_PROPRIO =
            "com.fensaro.oper.pos.MicConsultaValidadeCartaoProprio";

       /**
        * The constant says TIPO and PAGTO, but the value says
        * MicDefineFluxoEnvioTransacaoPagamento. This is one case where the class name cannot be
        * rebuilt from the constant's words.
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

        /**
         * This names a separate class whose name only adds Dia to the one in
         * EXIBE_RELATORIO_GERENCIAL_CAIXA. A text search for the shorter value therefore also
         * matches this one.
         */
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

        /**
         * This is a separate class from the one in INCREMENTA_CONTADOR_PAGAMENTO. The two values
         * differ only by the word Cancelamento, so a search on the shorter constant's value will
         * not find this one, but the reverse is also true for the words after Contador.
         */
        public static final String INCREMENTA_CONTADOR_CANCELAMENTO_PAGAMENTO =
            "com.fensaro.oper.pos.MicIncrementaContadorCancelamentoPagamento";

        public static final String VOLTA_CREDIARIO =
            "com.fensaro.oper.pos.MicVoltaCrediario";

        /**
         * The constant ends in the plural DOCUMENTOS while the value ends in the singular
         * Documento. Keep the value singular, since it has to match the class name.
         */
        public static final String DEFINE_USO_LEITOR_DOCUMENTOS =
            "com.fensaro.oper.pos.MicDefineUsoLeitorDocumento";

        /**
         * This is a distinct class from SOLICITA_DADOS_CANCELAMENTO_PAGAMENTO, and its value only
         * appends ML. Swapping one constant for the other still compiles, and the difference shows
         * only in which class gets named.
         */
        public static final String SOLICITA_DADOS_CANCELAMENTO_PAGAMENTO_ML =
            "com.fensaro.oper.pos.MicSolicitaDadosCancelamentoPagamentoML";

        public static final String DESCONTO_ASSOCIADO =
            "com.fensaro.oper.pos.MicDescontoAssociado";

        public static final String PROCESSA_DESCONTO_ASSOCIADO =
            "com.fensaro.oper.pos.MicProcessaDescontoAssociado";

        public static final String EXIBE_TELA_MULTIPLAS_TRANSACOES =
            "com.fensaro.oper.pos.MicExibeTelaMultiplasTransacoes";

        /**
         * The constant abbreviates as IMP_FECHAMENTO_APARTIR_REL_CAIXA, while the value uses
         * MicImpFechtoAPartirRelatorioGerencialCaixa. Each side shortens different words, so
         * neither can be derived from the other.
         */
        public static final String IMP_FECHAMENTO_APARTIR_REL_CAIXA =
            "com.fensaro.oper.pos.MicImpFechtoAPartirRelatorioGerencialCaixa";

        public static final String IMPRIME_INFO_CREDIARIO =
            "com.fensaro.oper.pos.MicImprimeInfoCrediario";

        public static final String EXIBE_CONSULTA_PEDIDOS_GEMCO =
            "com.fensaro.oper.pos.MicExibeConsultaPedidosGEMCO";

        /**
         * The constant says AUTORIZADOR_EXTERNO, but the value says IdClienteAutorizacaoExterna.
         * The class named here is not the one in CONSULTA_AUTORIZADOR_EXTERNO below.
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
         * The value drops the word Venda that the constant ends with
         * (MicColocaIdClienteTransacao). Searching the code for ColocaIdClienteTransVenda will not
         * find the class.
         */
        public static final String COLOCA_ID_CLIENTE_TRANS_VENDA =
            "com.fensaro.oper.pos.MicColocaIdClienteTransacao";

        public static final String SOLICITA_VENDEDOR =
            "com.fensaro.oper.pos.MicSolicitaVendedor";

        public static final String SOLICITA_VENDEDOR_PAPA_FILA =
            "com.fensaro.oper.pos.MicSolicitaVendedorPapaFila";

        /**
         * The constant starts with APLICA, but the value starts with MicPreenche. The trailing 2
         * appears on both, and it separates this from any class without that suffix.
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
         * Despite the CONSULTA prefix, this value is the Off variant of the class in
         * LEITURA_ID_AUTORIZADOR_EXTERNO (MicLeituraIdClienteAutorizacaoExternaOff). It is not a
         * variant of the MicConsultaAutorizadorExterno class in CONSULTA_AUTORIZADOR_EXTERNO.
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

        /**
         * This is a separate class from EXIBE_TIPOS_DESCONTO_MANUAIS; the two values differ only
         * by the Recebimento suffix. Using one constant where the other was meant still compiles.
         */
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

        public static final String ENVIA_CONSULTA_LIBERACAO_VENDA =
            "com.fensaro.oper.pos.MicEnviaConsLiberacaoVenda";

        public static final String ANALISA_CAMPANHA_TIPO_11 =
            "com.fensaro.oper.pos.MicAnalisaCampanhaTipo11";

        public static final String ATUALIZA_CMOS_CAMPANHA_TIPO_11 =
            "com.fensaro.oper.pos.MicAtualizaCmosCampanhaTipo11";

        public static final String VERIFICA_RESTRICAO_LIBERACAO_VENDA =
            "com.fensaro.oper.pos.MicVerificaRestricaoLiberacaoVenda";

        /**
         * The value shortens Recebimento to Rec and uses the singular EventoRotativoEspecial, in a
         * different word order from the constant.
         */
        public static final String INICIO_RECEBIMENTO_EVENTOS_ESPEC_ROTATIVOS =
                "com.fensaro.oper.pos.MicInicioRecEventoRotativoEspecial";

        public static final String INCLUI_DADOS_REC_GENERICOS_CREDIARIO =
                "com.fensaro.oper.pos.MicIncluiRecGenericoCrediario";

        /**
         * The constant abbreviates as REC_GEN_PRESENTE, while the value spells out
         * RecGenericoCartaoPresente. Compare INCLUI_DADOS_REC_GENERICOS_CREDIARIO above, whose
         * value likewise drops the word Dados.
         */
        public static final String INCLUI_DADOS_REC_GEN_PRESENTE =
                "com.fensaro.oper.pos.MicIncluiRecGenericoCartaoPresente";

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
         * This holds the same string as SOLICITA_CUPOM_REIMPRESSAO. Java interns equal constant
         * strings, so both fields refer to one String object, and code comparing or keying on
         * these values cannot tell the two steps apart.
         */
        public static final String SOLICITA_CPF_CUPONS_REIMPRESSAO =
                "com.fensaro.oper.pos.MicSolicitaReimpressaoSafe";
        
        public static final String EXIBE_TELA_REIMPRESSAO_TROCA =
                "com.fensaro.oper.pos.MicExibeTelaReimpressaoTroca";

        /**
         * This shares its value, MicSolicitaReimpressaoSafe, with SOLICITA_CPF_CUPONS_REIMPRESSAO.
         * Editing either value changes only that constant, and the two would then name different
         * classes.
         */
        public static final String SOLICITA_CUPOM_REIMPRESSAO =
                "com.fensaro.oper.pos.MicSolicitaReimpressaoSafe";

        public static final String SOLICITA_CUPOM_VALE_TROCA_REIMPRESSAO =
                "com.fensaro.oper.pos.MicSolicitaCupomValeTrocaReimpressaoSafe";

        public static final String VERIFICA_RETORNO_TELA_REIMPRESSAO =
                "com.fensaro.oper.pos.MicVerificaRetornoTelaReimpressao";

        /**
         * The constant says IMPRIME_CUPOM_REIMPRESSAO, but the value is
         * MicReimprimeCupomValeTroca. That value is close to, but not the same as,
         * MicSolicitaCupomValeTrocaReimpressaoSafe in SOLICITA_CUPOM_VALE_TROCA_REIMPRESSAO.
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

        /**
         * The value omits Fluxo (MicIniciaImpressaoTroca), unlike the DEFINE_FLUXO_* constants,
         * whose values keep DefineFluxo.
         */
        public static final String INICIA_FLUXO_IMPRESSAO_TROCA =
                "com.fensaro.oper.pos.MicIniciaImpressaoTroca";

        /**
         * The value adds Relacional after ConsultaClienteTroca, a word the constant does not
         * carry.
         */
        public static final String CONSULTA_CLIENTE_TROCA =
                "com.fensaro.oper.pos.MicConsultaClienteTrocaRelacional";

        public static final String IMPRIME_INFORMACOES_ENTREGA =
                "com.fensaro.oper.pos.MicImprimeInformacoesEntrega";

        /**
         * The constant shortens to CNF_COMPROVANTE while the value spells CNFOuComprovante. The
         * same holds for FINALIZA_CNF_COMPROVANTE, so both values contain Ou.
         */
        public static final String INICIA_CNF_COMPROVANTE =
                "com.fensaro.oper.pos.MicIniciaCNFOuComprovante";

        public static final String FINALIZA_CNF_COMPROVANTE =
                "com.fensaro.oper.pos.MicFinalizaCNFOuComprovante";

        /**
         * The constant lacks FLUXO, but the value is MicDefineFluxoEntregaEmDomicilio. It is a
         * separate class from MicDefineFluxoEntrega in DEFINE_FLUXO_ENTREGA.
         */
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
         * The _OFF suffix of the constant has no match in the value MicSolicitaNumeroPedido. By
         * contrast, the values of CONSULTA_AUTORIZADOR_EXTERNO_OFF and
         * ENVIA_GARANTIA_COMPLEMENTAR_OFF do end in Off.
         */
        public static final String SOLICITA_NUMERO_PEDIDO_OFF =
                "com.fensaro.oper.pos.MicSolicitaNumeroPedido";

        /**
         * The constant says COMPROVANTE, but the value says Cupom (MicImprimeCupomPausa).
         * IMPRIME_COMPROVANTE_GAVETA below follows the same swap and also adds Abertura.
         */
        public static final String IMPRIME_COMPROVANTE_PAUSA =
            "com.fensaro.oper.pos.MicImprimeCupomPausa";

        public static final String DEFINE_IMPRESSAO_COMPROVANTE_PAUSA =
            "com.fensaro.oper.pos.MicDefineImpressaoPausa";

        public static final String IMPRIME_COMPROVANTE_GAVETA =
            "com.fensaro.oper.pos.MicImprimeCupomAberturaGaveta";

        public static final String DEFINE_IMPRESSAO_ABERTURA_GAVETA =
            "com.fensaro.oper.pos.MicDefineImpressaoAberturaGaveta";

        /**
         * The value adds the verb Cria (MicCriaTransacaoAberturaGaveta), which the constant leaves
         * out.
         */
        public static final String TRANSACAO_ABERTURA_GAVETA =
            "com.fensaro.oper.pos.MicCriaTransacaoAberturaGaveta";

        public static final String LIMPA_PEDIDO_RESGATADO =
            "com.fensaro.oper.pos.MicLimpaPedidoResgatado";

        public static final String ENVIA_EFETIVACAO_PEDIDO_VENDA =
            "com.fensaro.oper.pos.MicEnviaEfetivacaoPedidoVenda";

        /**
         * The constant says TRANSICAO, but the value is MicCriaEventoResgatePedido. Look for this
         * class under Resgate, not under Transicao.
         */
        public static final String EVENTO_TRANSICAO_PEDIDO =
            "com.fensaro.oper.pos.MicCriaEventoResgatePedido";

        /**
         * The value is MicEnviaConfirmacaoGarantiaOff. It drops Complementar, unlike
         * MicEnviaConfirmacaoGarantiaComplementar in ENVIA_CONFIRMACAO_GARANTIA_COMPLEMENTAR.
         */
        public static final String ENVIA_GARANTIA_COMPLEMENTAR_OFF =
             "com.fensaro.oper.pos.MicEnviaConfirmacaoGarantiaOff";

        public static final String CPF_CGC_INFORMACAO_ENTREGA =
            "com.fensaro.oper.pos.MicCpfCgcInformacaoEntrega";

        public static final String DEFINE_FLUXO_IMPRESSAO_CUPOM_PEDIDO =
            "com.fensaro.oper.pos.MicDefineFluxoImpressaoCupomPedido";

        public static final String EXIBE_DADOS_FUNCIONARIO =
             "com.fensaro.oper.pos.MicExibeDadosFuncionario";

        /**
         * A constant added here joins the namespace of every implementor. If another interface
         * that such a type also inherits declares a field with the same simple name, unqualified
         * uses of that name become ambiguous and fail to compile.
         */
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
}
