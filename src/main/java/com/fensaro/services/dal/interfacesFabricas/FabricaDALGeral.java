package com.fensaro.services.dal.interfacesFabricas;

import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.bancos.IntRepositorioBancos;
import com.fensaro.services.dal.interfaces.campanhas.IntRepositorioCampanhas;
import com.fensaro.services.dal.interfaces.constantesBD.IntRepositorioUnidadeEmbalagem;
import com.fensaro.services.dal.interfaces.constantesBD.IntRepositorioUnidadeQtdProduto;
import com.fensaro.services.dal.interfaces.consultas.IntRepositorioPlanejamentoVendas;
import com.fensaro.services.dal.interfaces.entradaLote.IntRepositorioEntradaLote;
import com.fensaro.services.dal.interfaces.estadoProcesso.IntRepositorioEstadoProcesso;
import com.fensaro.services.dal.interfaces.lancamentoCupomManual.IntRepositorioLancamentoCupomManual;
import com.fensaro.services.dal.interfaces.layoutsImpressao.IntRepositorioLayout;
import com.fensaro.services.dal.interfaces.lojas.IntBancoLojas;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.dal.interfaces.mercadologicos.IntRepositorioMercadologico;
import com.fensaro.services.dal.interfaces.mercadologicos.IntRepositorioNivelMercadologico;
import com.fensaro.services.dal.interfaces.moedas.IntRepositorioMoeda;
import com.fensaro.services.dal.interfaces.montadoras.IntRepositorioMontadoras;
import com.fensaro.services.dal.interfaces.numeracaoLote.IntRepositorioMapeamentoLoteBanco;
import com.fensaro.services.dal.interfaces.numeracaoLote.IntRepositorioNumeracaoLote;
import com.fensaro.services.dal.interfaces.opcoesMenu.IntRepositorioOpcaoMenu;
import com.fensaro.services.dal.interfaces.parametrizacoes.IntRepositorioConfComponente;
import com.fensaro.services.dal.interfaces.parametrizacoes.IntRepositorioGrupoComponente;
import com.fensaro.services.dal.interfaces.parametrizacoesOperacao.IntRepositorioEventos;
import com.fensaro.services.dal.interfaces.planosPagamento.IntRepositorioBinCartao;
import com.fensaro.services.dal.interfaces.planosPagamento.IntRepositorioEventoRecebimento;
import com.fensaro.services.dal.interfaces.planosPagamento.IntRepositorioManutencaoCartao;
import com.fensaro.services.dal.interfaces.planosPagamento.IntRepositorioPlanosPagamento;
import com.fensaro.services.dal.interfaces.planosPagamento.IntRepositorioTipoEvento;
import com.fensaro.services.dal.interfaces.produtos.IntBancoProdutos;
import com.fensaro.services.dal.interfaces.produtos.IntRepositorioMultiploEANPorLoja;
import com.fensaro.services.dal.interfaces.produtos.IntRepositorioRelProdutoAgrupamento;
import com.fensaro.services.dal.interfaces.produtos.IntRepositorioRelProdutoComposto;
import com.fensaro.services.dal.interfaces.produtos.IntRepositorioRelProdutoFornecedor;
import com.fensaro.services.dal.interfaces.produtos.IntRepositorioRelProdutoReferencia;
import com.fensaro.services.dal.interfaces.produtos.IntRepositorioTipoProduto;
import com.fensaro.services.dal.interfaces.promocoes.IntRepositorioPromocoes;
import com.fensaro.services.dal.interfaces.promocoes.IntRepositorioRelPromocaoFornecedorProduto;
import com.fensaro.services.dal.interfaces.recebimentos.IntRepositorioRecebimentosRelacional;
import com.fensaro.services.dal.interfaces.tributos.IntRepositorioCategoriaFiscal;
import com.fensaro.services.dal.interfaces.tributos.IntRepositorioFiguraFiscal;
import com.fensaro.services.dal.interfaces.tributos.IntRepositorioLocalFiscal;
import com.fensaro.services.dal.interfaces.tributos.IntRepositorioNaturezaOperacao;
import com.fensaro.services.dal.interfaces.tributos.IntRepositorioPercentualImposto;
import com.fensaro.services.dal.interfaces.tributos.IntRepositorioRegiaoFiscal;
import com.fensaro.services.dal.interfaces.usuarios.IntRepositorioPerfilUsuario;
import com.fensaro.services.dal.interfaces.usuarios.IntRepositorioUsuario;
import com.fensaro.services.dal.interfacesMonitoramento.IntRepositorioLogMonitoramento;
import com.fensaro.services.dal.interfacesMonitoramento.IntRepositorioTipoOcorrencia;
import com.fensaro.services.dal.relacional.bancos.RepositorioBancoRelacional;
import com.fensaro.services.dal.relacional.campanhas.RepositorioCampanhasRelacional;
import com.fensaro.services.dal.relacional.constantesBD.RepositorioUnidadeEmbalagemRelacional;
import com.fensaro.services.dal.relacional.constantesBD.RepositorioUnidadeQtdProdutoRelacional;
import com.fensaro.services.dal.relacional.consultas.RepositorioPlanejamentoVendasRelacional;
import com.fensaro.services.dal.relacional.entradaLote.RepositorioEntradaLoteRelacional;
import com.fensaro.services.dal.relacional.estadoProcesso.RepositorioEstadoProcessoRelacional;
import com.fensaro.services.dal.relacional.lancamentoCupomManual.RepositorioLancamentoCupomManualRelacional;
import com.fensaro.services.dal.relacional.layoutsImpressao.RepositorioLayoutRelacional;
import com.fensaro.services.dal.relacional.lojas.RepositorioLojasRelacional;
import com.fensaro.services.dal.relacional.mercadologicos.RepositorioMercadologicoRelacional;
import com.fensaro.services.dal.relacional.mercadologicos.RepositorioNivelMercadologicoRelacional;
import com.fensaro.services.dal.relacional.moedas.RepositorioMoeda;
import com.fensaro.services.dal.relacional.monitoramento.RepositorioRelacionalMonitoramento;
import com.fensaro.services.dal.relacional.monitoramento.RepositorioRelacionalTipoOcorrencia;
import com.fensaro.services.dal.relacional.montadoras.RepositorioMontadorasRelacional;
import com.fensaro.services.dal.relacional.numeracaoLote.RepositorioMapeamentoLoteBanco;
import com.fensaro.services.dal.relacional.numeracaoLote.RepositorioNumeracaoLote;
import com.fensaro.services.dal.relacional.opcoesMenu.RepositorioOpcaoMenuRelacional;
import com.fensaro.services.dal.relacional.parametrizacoes.RepositorioConfComponenteRelacional;
import com.fensaro.services.dal.relacional.parametrizacoes.RepositorioGrupoComponenteRelacional;
import com.fensaro.services.dal.relacional.parametrizacoesOperacao.RepositorioEventosRelacional;
import com.fensaro.services.dal.relacional.planosPagamento.RepositorioBinCartaoRelacional;
import com.fensaro.services.dal.relacional.planosPagamento.RepositorioManutencaoCartaoRelacional;
import com.fensaro.services.dal.relacional.planosPagamento.RepositorioPlanosPagamentoRelacional;
import com.fensaro.services.dal.relacional.planosPagamento.RepositorioRelacionalEventoRecebimento;
import com.fensaro.services.dal.relacional.planosPagamento.RepositorioTipoEventoRelacional;
import com.fensaro.services.dal.relacional.produtos.RepositorioMultiploEANPorLojaRelacional;
import com.fensaro.services.dal.relacional.produtos.RepositorioRelProdutoAgrupamentoRelacional;
import com.fensaro.services.dal.relacional.produtos.RepositorioRelProdutoCompostoRelacional;
import com.fensaro.services.dal.relacional.produtos.RepositorioRelProdutoFornecedorRelacional;
import com.fensaro.services.dal.relacional.produtos.RepositorioRelProdutoReferenciaRelacional;
import com.fensaro.services.dal.relacional.produtos.RepositorioTipoProdutoRelacional;
import com.fensaro.services.dal.relacional.promocoes.RepositorioRelacionalPromocaoFornecedor;
import com.fensaro.services.dal.relacional.promocoes.RepositorioRelacionalRelPromocaoFornecedorProduto;
import com.fensaro.services.dal.relacional.recebimentos.RepositorioRecebimentosRelacional;
import com.fensaro.services.dal.relacional.tiposGenericos.BancoRelacionalGenerico;
import com.fensaro.services.dal.relacional.tributos.RepositorioCategoriaFiscalRelacional;
import com.fensaro.services.dal.relacional.tributos.RepositorioFiguraFiscalRelacional;
import com.fensaro.services.dal.relacional.tributos.RepositorioLocalFiscal;
import com.fensaro.services.dal.relacional.tributos.RepositorioNaturezaOperacaoRelacional;
import com.fensaro.services.dal.relacional.tributos.RepositorioPercentualImpostoRelacional;
import com.fensaro.services.dal.relacional.tributos.RepositorioRegiaoFiscal;
import com.fensaro.services.dal.relacional.usuarios.RepositorioPerfilUsuario;
import com.fensaro.services.dal.relacional.usuarios.RepositorioUsuarioRelacional;
import com.fensaro.services.exceptions.ExcecaoErroCAD;

/**
 * <P>
 * Esta classe é uma superclasse das Fabricas Especializadas que vão fornecer os Repositórios específicos de cada domínio.
 * Ela é responsável por fornecer acesso aos repositórios de todos os domínios.
 */
public abstract class FabricaDALGeral {
    
    /**
     * Built lazily by getCadastroLogMonitoramento, under the product logical bank.
     */
    private static IntRepositorioLogMonitoramento repMon;
    
    /**
     * Built lazily by getCadastroTipoOcorrencia, under the product logical bank.
     */
    private static IntRepositorioTipoOcorrencia repTpOcorr;
    
    /**
     * This is the name of the configuration source that every Cadastro getter reads to turn a
     * logical bank name into a physical bank identifier.
     */
    public static final String NOME_PROP_CONF_DAL = "DALRelacional";
    
    /**
     * Identificador do banco de dados para o cadastro de Lojas
     */
    private static final String IDF_BANCO_LOGICO_LOJA = "BANCO_EP";
    
    /**
     * Objeto local para fornecer uma instancia do Repositorioo de Lojas
     */
    private static IntBancoLojas bancoLoja;
    
    /**
     * Objeto local para fornecer uma instancia do Repositorio de Lojas
     */
    private static IntRepositorioLojas repLoja;
    
    /**
     * Built lazily by getCadastroLancamentoCupomManual, under the product logical bank.
     */
    private static IntRepositorioLancamentoCupomManual repLancamentoCupomManual;
    
    /**
     * Objeto local para fornecer uma instancia do Repositorio de Produtos
     */
    private static IntBancoProdutos bancoProduto;
    
    /**
     * Identificador do banco de dados para o cadastro de Produtos
     */
    private static final String IDF_BANCO_LOGICO_PRODUTO = "BANCO_EP";
    
    /* Constantes para implementacao de Campanhas */
    /**
     * Objeto local para fornecer uma instancia do Repositorio de Campanhas
     */
    private static IntRepositorioCampanhas repCampanha;
    
    /**
     * Identificador do banco de dados para o cadastro de Campanhas
     */
    private static final String IDF_BANCO_LOGICO_CAMPANHA = "BANCO_EP";
    
    /**
     * Identificador do banco de dados para o cadastro dos nomes dos tipos de driver de alimentacao de transacoes
     * (transacao on-line e Draft)
     **/
    private static final String IDF_BANCO_LOGICO_TRANSACAO = "BANCO_EP";
    
    /**
     * Objeto local para fornecer uma instancia do Repositorio de MultiploEANPorLoja
     */
    private static IntRepositorioMultiploEANPorLoja repMultEANLoja;
    
    /**
     * Built lazily by getCadastroRelProdutoAgrupamento.
     */
    private static IntRepositorioRelProdutoAgrupamento repRelProdAgup;
    
    /**
     * Built lazily by getCadastroRelProdutoFornecedor.
     */
    private static IntRepositorioRelProdutoFornecedor repRelProdForn;
    
    /**
     * Built lazily by getCadastroRelProdutoReferencia.
     */
    private static IntRepositorioRelProdutoReferencia repRelProdRef;
    
    /**
     * Built lazily by getCadastroTipoProduto.
     */
    private static IntRepositorioTipoProduto repTipoProduto;
    
    /**
     * Built lazily by getCadastroTipoEvento, under the receipt events logical bank.
     */
    private static IntRepositorioTipoEvento repTipoEvento;
    
    /**
     * Built lazily by getCadastroBinCartao, under the receipt events logical bank.
     */
    private static IntRepositorioBinCartao repBinCartao;
    
    /**
     * Built lazily by getManutencaoCartao, under the receipt events logical bank.
     */
    private static IntRepositorioManutencaoCartao repManutencaoCartao;
    
    /**
     * Objeto local para fornecer uma instancia do Repositorio dos locais de impostos
     */
    private static IntRepositorioLocalFiscal repLocalFiscal;
    
    /**
     * Objeto local para fornecer uma instancia do Repositorio de natureza de operacao
     */
    private static IntRepositorioNaturezaOperacao repNaturezaOperacao;
    
    /**
     * Objeto local para fornecer uma instancia do Repositorio de regiao fiscal
     */
    private static IntRepositorioRegiaoFiscal repRegiaoFiscal;
    
    /**
     * Objeto local para fornecer uma instancia do Repositorio de figura fiscal
     */
    private static IntRepositorioFiguraFiscal repFiguraFiscal;
    
    /**
     * Objeto local para fornecer uma instancia do Repositorio de perfil do Usuario
     */
    private static IntRepositorioPerfilUsuario repPerfilUsuario;
    
    /**
     * Objeto local para fornecer uma instancia do Repositorio de percentual de imposto
     */
    private static IntRepositorioPercentualImposto repPercentualImposto;
    
    /**
     * Objeto local para fornecer uma instancia do Repositorio de moeda
     */
    private static IntRepositorioMoeda repMoeda;
    
    /**
     * Objeto local para fornecer uma instancia do Repositorio de categoria fiscal
     */
    private static IntRepositorioCategoriaFiscal repCategoriaFiscal;
    
    /**
     * Objeto local para fornecer uma instancia do Repositorio de Nivel Mercadologico
     */
    private static IntRepositorioNivelMercadologico repNivelMercadologico;
    
    /**
     * Objeto local para fornecer uma instancia do Repositorio de Recebimentos
     */
    private static IntRepositorioRecebimentosRelacional repRecebimentos;
    
    /**
     * Objeto local para fornecer uma instancia do Repositorio de Usuario
     */
    private static IntRepositorioUsuario repUsuarios;
    
    /**
     * Objeto local para fornecer uma instancia do Repositorio de OpcaoMenu
     */
    private static IntRepositorioOpcaoMenu repOpcoesMenu;
    
    /**
     * Objeto local para fornecer uma instancia do Repositorio de Mercadologico
     */
    private static IntRepositorioMercadologico repMercadologicos;
    
    /**
     * Objeto local para fornecer uma instancia do Repositorio de ConfComponente
     */
    private static IntRepositorioConfComponente repConfComponente;
    
    /**
     * Objeto local para fornecer uma instancia do Repositorio de GrupoComponente
     */
    private static IntRepositorioGrupoComponente repGrupoComponente;
    
    /**
     * Objeto local para fornecer uma instancia do Repositorio de Layout Impressao
     */
    private static IntRepositorioLayout repLayout;
    
    /**
     * Objeto local para fornecer uma instancia do Repositorio de Plano de Pagamento
     */
    private static IntRepositorioPlanosPagamento repPlano;
    
    /**
     * Objeto local para fornecer uma instancia do Repositorio de Eventos
     */
    private static IntRepositorioEventos repEvento;
    
    /**
     * Objeto local para fornecer uma instancia do Repositorio de Plano de Vendas
     */
    private static IntRepositorioPlanejamentoVendas repPlanVendas;
    
    /**
     * Identificador do banco de dados para o cadastro de numeracao e catalogacao de lotes
     */
    private static final String IDF_BANCO_LOGICO_NUM_LOTE = "BANCO_EP";
    
    /**
     * Objeto local para fornecer uma instancia do Repositório de Numero de Lote
     */
    private static IntRepositorioNumeracaoLote repNumLote;
    
    /**
     * Objeto local para fornecer uma instancia do Repositório de Unidade de Embalagem
     */
    private static IntRepositorioUnidadeEmbalagem repUnidadeEmbalagem;
    
    /**
     * Objeto local para fornecer uma instancia do Repositório de Unidade de Quantidade Produto
     */
    private static IntRepositorioUnidadeQtdProduto repUnidadeQtdProduto;
    
    /**
     * Objeto local para fornecer uma instancia do Repositório de Banco
     */
    private static IntRepositorioBancos repBanco;
    
    /**
     * Objeto local para fornecer uma instancia do Repositório de Mapeamento Lote
     */
    private static IntRepositorioMapeamentoLoteBanco repMapLotBanco;
    
    /**
     * Identificador do banco de dados para o cadastro de Eventos de Recebimentos
     */
    private static final String IDF_BANCO_LOGICO_EVENTO_RECEB = "BANCO_EP";
    
    /**
     * Identificador do banco de dados para o cadastro de eventos de operacoes
     */
    private static final String IDF_BANCO_LOGICO_OPERACOES = "BANCO_EP";
    
    /**
     * Identificador do banco logico para o cadastro de promocao de fornecedor
     */
    private static final String IDF_BANCO_LOGICO_PROMOCAO_FORNECEDOR = "BANCO_EP";
    
    /**
     * Objeto local para fornecer uma instancia do Repositorio de Eventos de Recebimentos
     */
    private static IntRepositorioEventoRecebimento repEventoRec;
    
    /**
     * Objeto local para fornecer uma instancia do Repositorio dos Cadastros de promocao de fornecedores
     */
    private static IntRepositorioPromocoes repPromocoes;
    
    /**
     * Objeto local para fornecer uma instancia do Repositorio dos cadastros de relaionamento entre promocao de fornecedor
     * e produto
     */
    private static IntRepositorioRelPromocaoFornecedorProduto repRelPromProd;
    
    /**
     * Identificador do banco de dados para o cadastro de Montadoras
     */
    private static final String IDF_BANCO_LOGICO_MONTADORAS = "BANCO_EP";
    
    /**
     * Objeto local para fornecer uma instancia do Repositorio dos Cadastros de montadoras
     */
    private static IntRepositorioMontadoras repRelMontadoras;
    
    /**
     * Identificador do banco de dados para o cadastro de entradas De lotes.
     */
    private static final String IDF_BANCO_LOGICO_ENTRADAS = "BANCO_EP";
    
    /**
     * Repositorio de processamento de entrada de lotes.
     */
    private static IntRepositorioEntradaLote repEntProcLote;
    
    /**
     * Repositorio de estado de processamento
     */
    private static IntRepositorioEstadoProcesso repEstadoProcesso;
    
    /**
     * Built lazily by getCadastroRelProdutoComposto, under the product logical bank.
     */
    private static IntRepositorioRelProdutoComposto repRelProdComposto;
    
    /**
     * Retorna o Repositório de Lojas
     * 
     * @return bancoLoja
     * @throws ExcecaoCADFatal
     */
    public synchronized static IntBancoLojas getBancoLojas() throws ExcecaoCADFatal {
        if (bancoLoja == null) {
            // Unlike the Cadastro getters, this one does not read the configuration. It hands only
            // the logical name to BancoRelacionalGenerico.
            bancoLoja = new BancoRelacionalGenerico(IDF_BANCO_LOGICO_LOJA);
        }
        return bancoLoja;
    }
    
    /**
     * Retorna o Repositório de Lojas
     * 
     * @return repLoja
     * @throws ExcecaoErroCAD
     */
    public synchronized static IntRepositorioLojas getCadastroLojas() throws ExcecaoErroCAD {
        // The field stays null if the lookup below throws, so the next call retries the whole
        // lookup. The cached repository is only assigned after the physical identifier has been
        // resolved.
        if (repLoja == null) {
            String idfBancoFisico;
            // The configuration is read only when the repository is first built. Later calls
            // return the cached instance, so a change to the configuration is not seen until the
            // class is reloaded.
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            try {
                // This maps the logical bank name to a physical bank identifier through the
                // DALRelacional configuration. Any failure is wrapped the same way, including a
                // missing entry that makes getConstante or getDescricao fail.
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_LOJA).getDescricao();
            } catch (Exception e) {
                // Every lookup failure in this class is reported as the fatal code DALRL001,
                // wrapped in ExcecaoErroCAD. Callers cannot tell from the code which repository
                // failed.
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", e));
            }
            // The repository receives both the logical name and the resolved physical identifier.
            repLoja = new RepositorioLojasRelacional(IDF_BANCO_LOGICO_LOJA, idfBancoFisico);
        }
        return repLoja;
    }
    
    /**
     * Retorna o Repositório de Produtos
     * 
     * @throws ExcecaoCADFatal
     */
    public synchronized static IntBancoProdutos getBancoProdutos() throws ExcecaoCADFatal {
        if (bancoProduto == null) {
            bancoProduto = new BancoRelacionalGenerico(IDF_BANCO_LOGICO_PRODUTO);
        }
        return bancoProduto;
    }
    
    /**
     * Retorna o Repositório de Campanhas
     * 
     * @return repCampanha
     * @throws ExcecaoErroCAD
     */
    public synchronized static IntRepositorioCampanhas getCadastroCampanhas() throws ExcecaoErroCAD {
        // This uses the same lazy, retry-on-failure pattern as getCadastroLojas, keyed by the
        // campaign logical bank.
        if (repCampanha == null) {
            String idfBancoFisico;
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_CAMPANHA).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", e));
            }
            
            repCampanha = new RepositorioCampanhasRelacional(IDF_BANCO_LOGICO_CAMPANHA, idfBancoFisico);
        }
        return repCampanha;
    }
    
    /**
     * Retorna o Repositório de Multiplo EAN por loja
     * 
     * @return repMultEANLoja
     * @throws ExcecaoErroCAD
     */
    public synchronized static IntRepositorioMultiploEANPorLoja getCadastroMultiploEANPorLoja() throws ExcecaoErroCAD {
        // Every product-related getter resolves IDF_BANCO_LOGICO_PRODUTO separately, even though
        // they share one configuration entry.
        if (repMultEANLoja == null) {
            String idfBancoFisico;
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_PRODUTO).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", e));
            }
            
            repMultEANLoja = new RepositorioMultiploEANPorLojaRelacional(IDF_BANCO_LOGICO_PRODUTO, idfBancoFisico);
        }
        return repMultEANLoja;
    }
    
    /**
     * Retorna o Repositório de Relacionamento de Produto com Agrupamento
     * 
     * @throws ExcecaoErroCAD
     */
    public synchronized static IntRepositorioRelProdutoAgrupamento getCadastroRelProdutoAgrupamento()
    throws ExcecaoErroCAD {
        if (repRelProdAgup == null) {
            String idfBancoFisico;
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_PRODUTO).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", e));
            }
            
            repRelProdAgup = new RepositorioRelProdutoAgrupamentoRelacional(IDF_BANCO_LOGICO_PRODUTO, idfBancoFisico);
        }
        
        return repRelProdAgup;
    }
    
    /**
     * Retorna o Repositório de relacionamento de Produto com Fornecedor
     * 
     * @throws ExcecaoErroCAD
     */
    public synchronized static IntRepositorioRelProdutoFornecedor getCadastroRelProdutoFornecedor()
    throws ExcecaoErroCAD {
        if (repRelProdForn == null) {
            String idfBancoFisico;
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_PRODUTO).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", e));
            }
            
            repRelProdForn = new RepositorioRelProdutoFornecedorRelacional(IDF_BANCO_LOGICO_PRODUTO, idfBancoFisico);
        }
        
        return repRelProdForn;
    }
    
    /**
     * Retorna o Repositório de Relacionamento de Produto com Referencia
     * 
     * @throws ExcecaoErroCAD
     */
    public synchronized static IntRepositorioRelProdutoReferencia getCadastroRelProdutoReferencia()
    throws ExcecaoErroCAD {
        if (repRelProdRef == null) {
            String idfBancoFisico;
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_PRODUTO).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", e));
            }
            
            repRelProdRef = new RepositorioRelProdutoReferenciaRelacional(IDF_BANCO_LOGICO_PRODUTO, idfBancoFisico);
        }
        
        return repRelProdRef;
    }
    
    /**
     * Retorna o Repositório de Tipo de Produto
     * 
     * @throws ExcecaoErroCAD
     */
    public synchronized static IntRepositorioTipoProduto getCadastroTipoProduto() throws ExcecaoErroCAD {
        if (repTipoProduto == null) {
            String idfBancoFisico;
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_PRODUTO).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", e));
            }
            
            repTipoProduto = new RepositorioTipoProdutoRelacional(IDF_BANCO_LOGICO_PRODUTO, idfBancoFisico);
        }
        
        return repTipoProduto;
    }
    
    /**
     * Retorna o Repositório de Local Fiscal.
     * 
     * @return Local Fiscal
     */
    public synchronized static IntRepositorioLocalFiscal getCadastroLocalFiscal() throws ExcecaoErroCAD {
        // The fiscal repositories (local, region, operation nature, figure, tax percentage,
        // category) are all keyed by the product logical bank, not by a separate fiscal one.
        if (repLocalFiscal == null) {
            String idfBancoFisico;
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_PRODUTO).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", e));
            }
            
            repLocalFiscal = new RepositorioLocalFiscal(IDF_BANCO_LOGICO_PRODUTO, idfBancoFisico);
        }
        return repLocalFiscal;
    }
    
    /**
     * Retorna o Repositório de Regiao Fiscal
     * 
     * @return Regiao Fiscal
     */
    public synchronized static IntRepositorioRegiaoFiscal getCadastroRegiaoFiscal() throws ExcecaoErroCAD {
        if (repRegiaoFiscal == null) {
            String idfBancoFisico;
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_PRODUTO).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", e));
            }
            
            repRegiaoFiscal = new RepositorioRegiaoFiscal(IDF_BANCO_LOGICO_PRODUTO, idfBancoFisico);
        }
        return repRegiaoFiscal;
    }
    
    /**
     * Retorna o Repositório de Natureza da Operacao
     * 
     * @return Natureza da Operacao
     */
    public synchronized static IntRepositorioNaturezaOperacao getCadastroNaturezaOperacao() throws ExcecaoErroCAD {
        if (repNaturezaOperacao == null) {
            String idfBancoFisico;
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_PRODUTO).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", e));
            }
            
            repNaturezaOperacao = new RepositorioNaturezaOperacaoRelacional(IDF_BANCO_LOGICO_PRODUTO, idfBancoFisico);
        }
        return repNaturezaOperacao;
    }
    
    /**
     * Retorna o Repositório de Figura fiscal
     * 
     * @return Figura Fiscal
     */
    public synchronized static IntRepositorioFiguraFiscal getCadastroFiguraFiscal() throws ExcecaoErroCAD {
        if (repFiguraFiscal == null) {
            String idfBancoFisico;
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_PRODUTO).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", e));
            }
            
            repFiguraFiscal = new RepositorioFiguraFiscalRelacional(IDF_BANCO_LOGICO_PRODUTO, idfBancoFisico);
        }
        return repFiguraFiscal;
    }
    
    /**
     * Retorna o Repositório de Perfil de Usuario
     * 
     * @return Perfil Usuario
     * @throws ExcecaoErroCAD
     */
    public synchronized static IntRepositorioPerfilUsuario getCadastroPerfilUsuario() throws ExcecaoErroCAD {
        // User profiles are resolved through the product logical bank, while getCadastroUsuario
        // uses the store logical bank.
        if (repPerfilUsuario == null) {
            String idfBancoFisico;
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_PRODUTO).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", e));
            }
            
            repPerfilUsuario = new RepositorioPerfilUsuario(IDF_BANCO_LOGICO_PRODUTO, idfBancoFisico);
        }
        return repPerfilUsuario;
    }
    
    /**
     * Retorna o Repositório de Percentual de Imposto
     * 
     * @return Percentual De Imposto
     * @throws ExcecaoErroCAD
     */
    public synchronized static IntRepositorioPercentualImposto getCadastroPercentualImposto()
    throws ExcecaoErroCAD {
        if (repPercentualImposto == null) {
            String idfBancoFisico;
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_PRODUTO).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", e));
            }
            
            repPercentualImposto = new RepositorioPercentualImpostoRelacional(IDF_BANCO_LOGICO_PRODUTO, idfBancoFisico);
        }
        return repPercentualImposto;
    }
    
    /**
     * Retorna o Repositório de Moeda
     * 
     * @return Moeda
     * @throws ExcecaoErroCAD
     */
    public synchronized static IntRepositorioMoeda getCadastroMoeda() throws ExcecaoErroCAD {
        if (repMoeda == null) {
            String idfBancoFisico;
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_PRODUTO).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", e));
            }
            repMoeda = new RepositorioMoeda(IDF_BANCO_LOGICO_PRODUTO, idfBancoFisico);
        }
        return repMoeda;
    }
    
    /**
     * Retorna o Repositório de Categoria Fiscal
     * 
     * @return Categoria Fiscal
     * @throws ExcecaoErroCAD
     */
    public synchronized static IntRepositorioCategoriaFiscal getCadastroCategoriaFiscal() throws ExcecaoErroCAD {
        if (repCategoriaFiscal == null) {
            String idfBancoFisico;
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_PRODUTO).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", e));
            }
            
            repCategoriaFiscal = new RepositorioCategoriaFiscalRelacional(IDF_BANCO_LOGICO_PRODUTO, idfBancoFisico);
        }
        return repCategoriaFiscal;
        
    }
    
    /**
     * Retorna o Repositório de Nivel Mercadologico
     * 
     * @return Nivel Mercadologico
     * @throws ExcecaoErroCAD
     */
    public synchronized static IntRepositorioNivelMercadologico getCadastroNivelmercadologico()
    throws ExcecaoErroCAD {
        if (repNivelMercadologico == null) {
            String idfBancoFisico;
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_PRODUTO).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", e));
            }
            repNivelMercadologico = new RepositorioNivelMercadologicoRelacional(IDF_BANCO_LOGICO_PRODUTO, idfBancoFisico);
        }
        return repNivelMercadologico;
    }
    
    /**
     * Retorna o Repositório de Recebimentos
     * 
     * @return Recebimentos
     */
    public synchronized static IntRepositorioRecebimentosRelacional getCadastroRecebimentos() throws ExcecaoErroCAD {
        // Receipts, users, menu options, components, layouts, payment plans, events and sales
        // planning are all keyed by the store logical bank.
        if (repRecebimentos == null) {
            String idfBancoFisico;
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_LOJA).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", e));
            }
            repRecebimentos = new RepositorioRecebimentosRelacional(IDF_BANCO_LOGICO_LOJA, idfBancoFisico);
        }
        return repRecebimentos;
    }
    
    /**
     * Retorna o Repositório de Usuarios
     * 
     * @return Usuarios
     */
    public synchronized static IntRepositorioUsuario getCadastroUsuario() throws ExcecaoErroCAD {
        if (repUsuarios == null) {
            String idfBancoFisico;
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_LOJA).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", e));
            }
            repUsuarios = new RepositorioUsuarioRelacional(IDF_BANCO_LOGICO_LOJA, idfBancoFisico);
        }
        return repUsuarios;
    }
    
    /**
     * Retorna o Repositório de OpcaoMenu
     * 
     * @return Opcao Menu
     */
    public synchronized static IntRepositorioOpcaoMenu getCadastroOpcaoMenu() throws ExcecaoErroCAD {
        if (repOpcoesMenu == null) {
            String idfBancoFisico;
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_LOJA).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", e));
            }
            repOpcoesMenu = new RepositorioOpcaoMenuRelacional(IDF_BANCO_LOGICO_LOJA, idfBancoFisico);
        }
        return repOpcoesMenu;
    }
    
    /**
     * Retorna o Repositório de Mercadologicos
     * 
     * @return Mercadologicos
     */
    public synchronized static IntRepositorioMercadologico getCadastroMercadologico() throws ExcecaoErroCAD {
        // Mercadologico uses the product logical bank, as does getCadastroNivelmercadologico.
        if (repMercadologicos == null) {
            String idfBancoFisico;
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_PRODUTO).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", e));
            }
            repMercadologicos = new RepositorioMercadologicoRelacional(IDF_BANCO_LOGICO_PRODUTO, idfBancoFisico);
        }
        return repMercadologicos;
    }
    
    /**
     * Retorna RepositóriodeCadastroConfComponente.
     * 
     * @return Conf Componente
     */
    public synchronized static IntRepositorioConfComponente getCadastroConfComponente() throws ExcecaoErroCAD {
        if (repConfComponente == null) {
            String idfBancoFisico;
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_LOJA).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", e));
            }
            repConfComponente = new RepositorioConfComponenteRelacional(IDF_BANCO_LOGICO_LOJA, idfBancoFisico);
        }
        return repConfComponente;
    }
    
    /**
     * Retorna RepositóriodeCadastroGrupoComponente.
     * 
     * @return Grupo Componente
     */
    public synchronized static IntRepositorioGrupoComponente getCadastroGrupoComponente() throws ExcecaoErroCAD {
        if (repGrupoComponente == null) {
            String idfBancoFisico;
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_LOJA).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", e));
            }
            repGrupoComponente = new RepositorioGrupoComponenteRelacional(IDF_BANCO_LOGICO_LOJA, idfBancoFisico);
        }
        return repGrupoComponente;
    }
    
    /**
     * Retorna o Repositório de Layouts
     * 
     * @return Layout
     */
    public synchronized static IntRepositorioLayout getCadastroLayout() throws ExcecaoErroCAD {
        if (repLayout == null) {
            String idfBancoFisico;
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_LOJA).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", e));
            }
            repLayout = new RepositorioLayoutRelacional(IDF_BANCO_LOGICO_LOJA, idfBancoFisico);
        }
        return repLayout;
    }
    
    /**
     * Retorna o Repositório de Plano Pagamento
     * 
     * @return Plano
     */
    public synchronized static IntRepositorioPlanosPagamento getCadastroPlanosPagamento() throws ExcecaoErroCAD {
        if (repPlano == null) {
            String idfBancoFisico;
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_LOJA).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", e));
            }
            repPlano = new RepositorioPlanosPagamentoRelacional(IDF_BANCO_LOGICO_LOJA, idfBancoFisico);
        }
        return repPlano;
    }
    
    /**
     * Retorna o Repositório de Eventos
     *
     * @return Eventos
     */
    public synchronized static IntRepositorioEventos getCadastroEventos() throws ExcecaoErroCAD {
        if (repEvento == null) {
            String idfBancoFisico;
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_LOJA).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", e));
            }
            repEvento = new RepositorioEventosRelacional(IDF_BANCO_LOGICO_LOJA, idfBancoFisico);
        }
        return repEvento;
    }
    
    /**
     * Retorna o Repositório de Plano de Vendas
     * 
     * @return repPlanVendas
     * @throws ExcecaoErroCAD
     */
    public synchronized static IntRepositorioPlanejamentoVendas getCadastroPlanejamentoVendas()
    throws ExcecaoErroCAD {
        if (repPlanVendas == null) {
            String idfBancoFisico;
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_LOJA).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", e));
            }
            
            repPlanVendas = new RepositorioPlanejamentoVendasRelacional(IDF_BANCO_LOGICO_LOJA, idfBancoFisico);
        }
        return repPlanVendas;
    }
    
    /**
     * Retorna o Repositorio de Numeracao de Lotes
     * 
     * @return repNumLote
     * @throws ExcecaoErroCAD
     */
    public synchronized static IntRepositorioNumeracaoLote getCadastroNumeracaoLote() throws ExcecaoErroCAD {
        // Lot numbering, packaging unit, product quantity unit, bank and lot mapping all resolve
        // through IDF_BANCO_LOGICO_NUM_LOTE.
        if (repNumLote == null) {
            String idfBancoFisico;
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_NUM_LOTE).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", e));
            }
            
            repNumLote = new RepositorioNumeracaoLote(IDF_BANCO_LOGICO_NUM_LOTE, idfBancoFisico);
        }
        return repNumLote;
    }
    
    /**
     * Retorna o Repositorio de Unidade de Embalagem
     * 
     * @throws ExcecaoErroCAD
     */
    public synchronized static IntRepositorioUnidadeEmbalagem getCadastroUnidadeEmbalagem() throws ExcecaoErroCAD {
        if (repUnidadeEmbalagem == null) {
            String idfBancoFisico;
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_NUM_LOTE).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", e));
            }
            
            repUnidadeEmbalagem = new RepositorioUnidadeEmbalagemRelacional(IDF_BANCO_LOGICO_NUM_LOTE, idfBancoFisico);
        }
        return repUnidadeEmbalagem;
    }
    
    /**
     * Retorna o Repositório de Unidade de Quantidade de Produto
     * 
     * @return Unidade de Quantidade de Produto
     * @throws ExcecaoErroCAD
     */
    public synchronized static IntRepositorioUnidadeQtdProduto getCadastroUnidadeQtdProduto() throws ExcecaoErroCAD {
        if (repUnidadeQtdProduto == null) {
            String idfBancoFisico;
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_NUM_LOTE).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", e));
            }
            
            repUnidadeQtdProduto = new RepositorioUnidadeQtdProdutoRelacional(IDF_BANCO_LOGICO_NUM_LOTE, idfBancoFisico);
        }
        
        return repUnidadeQtdProduto;
    }
    
    /**
     * Retorna o Repositorio de Banco
     * 
     * @throws ExcecaoErroCAD
     */
    public synchronized static IntRepositorioBancos getCadastroBanco()
    throws ExcecaoErroCAD {
        if (repBanco == null) {
            String idfBancoFisico;
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_NUM_LOTE).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", e));
            }
            
            repBanco = new RepositorioBancoRelacional(IDF_BANCO_LOGICO_NUM_LOTE, idfBancoFisico);
        }
        return repBanco;
    }
    
    /**
     * Retorna o Repositorio de Mapeamento de Lote
     * 
     * @throws ExcecaoErroCAD
     */
    public synchronized static IntRepositorioMapeamentoLoteBanco getCadastroMapeamentoLoteBanco()
    throws ExcecaoErroCAD {
        if (repMapLotBanco == null) {
            String idfBancoFisico;
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_NUM_LOTE).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", e));
            }
            
            repMapLotBanco = new RepositorioMapeamentoLoteBanco(IDF_BANCO_LOGICO_NUM_LOTE, idfBancoFisico);
        }
        
        return repMapLotBanco;
    }
    
    /**
     * Retorna o Repositório de Eventos de Recebimentos
     * 
     * @throws ExcecaoErroCAD
     */
    public synchronized static IntRepositorioEventoRecebimento getCadastroEventoRecebimento()
    throws ExcecaoErroCAD {
        // Receipt events, event types, card BINs and card maintenance all resolve through
        // IDF_BANCO_LOGICO_EVENTO_RECEB.
        if (repEventoRec == null) {
            String idfBancoFisico;
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_EVENTO_RECEB).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", e));
            }
            
            repEventoRec = new RepositorioRelacionalEventoRecebimento(IDF_BANCO_LOGICO_EVENTO_RECEB, idfBancoFisico);
        }
        return repEventoRec;
    }
    
    /**
     * Retorna o Repositório dos Tipos de Eventos
     * 
     * @throws ExcecaoErroCAD
     */
    public synchronized static IntRepositorioTipoEvento getCadastroTipoEvento() throws ExcecaoErroCAD {
        if (repTipoEvento == null) {
            String idfBancoFisico;
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_EVENTO_RECEB).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", e));
            }
            
            repTipoEvento = new RepositorioTipoEventoRelacional(IDF_BANCO_LOGICO_EVENTO_RECEB, idfBancoFisico);
        }
        
        return repTipoEvento;
    }
    
    /**
     * Retorna o Repositório de Bins de Cartao
     * 
     * @throws ExcecaoErroCAD
     */
    public synchronized static IntRepositorioBinCartao getCadastroBinCartao() throws ExcecaoErroCAD {
        if (repBinCartao == null) {
            String idfBancoFisico;
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_EVENTO_RECEB).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", e));
            }
            
            repBinCartao = new RepositorioBinCartaoRelacional(IDF_BANCO_LOGICO_EVENTO_RECEB, idfBancoFisico);
        }
        
        return repBinCartao;
    }
    
    /**
     * Retorna o Repositório de Manutenção de Cartao
     * 
     * @throws ExcecaoErroCAD
     */
    public synchronized static IntRepositorioManutencaoCartao getManutencaoCartao() throws ExcecaoErroCAD {
        if (repManutencaoCartao == null) {
            String idfBancoFisico;
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_EVENTO_RECEB).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", e));
            }
            
            repManutencaoCartao = new RepositorioManutencaoCartaoRelacional(IDF_BANCO_LOGICO_EVENTO_RECEB, idfBancoFisico);
        }
        return repManutencaoCartao;
    }
    
    /**
     * Retorna o Repositório dos Cadastros de promocao de fornecedores.
     * 
     * @throws ExcecaoErroCAD
     */
    public synchronized static IntRepositorioPromocoes getCadastroPromocaoFornecedor() throws ExcecaoErroCAD {
        // Supplier promotions and their product links both resolve through
        // IDF_BANCO_LOGICO_PROMOCAO_FORNECEDOR.
        if (repPromocoes == null) {
            String idfBancoFisico;
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_PROMOCAO_FORNECEDOR).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", e));
            }
            
            repPromocoes = new RepositorioRelacionalPromocaoFornecedor(IDF_BANCO_LOGICO_PROMOCAO_FORNECEDOR, idfBancoFisico);
        }
        return repPromocoes;
    }
    
    /**
     * Retorna o Repositório dos cadastros de relaionamento entre promocao de fornecedor e produto.
     * 
     * @throws ExcecaoErroCAD
     */
    public synchronized static IntRepositorioRelPromocaoFornecedorProduto
    getCadastroRelPromocaoFornecedorProduto()
    throws ExcecaoErroCAD {
        if (repRelPromProd == null) {
            String idfBancoFisico;
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_PROMOCAO_FORNECEDOR).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", e));
            }
            
            // The promotion-product repository is built with the same logical and physical pair as
            // getCadastroPromocaoFornecedor.
            repRelPromProd =
                new RepositorioRelacionalRelPromocaoFornecedorProduto(IDF_BANCO_LOGICO_PROMOCAO_FORNECEDOR, idfBancoFisico);
        }
        return repRelPromProd;
    }
    
    /**
     * Retorna o Repositório dos Cadastros de Montadoras
     * 
     * @throws ExcecaoErroCAD
     */
    public synchronized static IntRepositorioMontadoras getCadastroMontadoras() throws ExcecaoErroCAD {
        if (repRelMontadoras == null) {
            String idfBancoFisico;
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_MONTADORAS).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", e));
            }
            
            repRelMontadoras = new RepositorioMontadorasRelacional(IDF_BANCO_LOGICO_MONTADORAS, idfBancoFisico);
        }
        return repRelMontadoras;
    }
    
    /**
     * Repositorio do cadastro do processamento de entrada de lotes.
     * 
     * @return Repositorio
     * @throws ExcecaoErroCAD
     */
    public synchronized static IntRepositorioEntradaLote getCadastroEntradaLote() throws ExcecaoErroCAD {
        // Lot entry and process state both resolve through IDF_BANCO_LOGICO_ENTRADAS.
        if (repEntProcLote == null) {
            String idfBancoFisico;
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_ENTRADAS).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", e));
            }
            
            repEntProcLote = new RepositorioEntradaLoteRelacional(IDF_BANCO_LOGICO_ENTRADAS, idfBancoFisico);
        }
        return repEntProcLote;
    }
    
    /**
     * Obtém o repositório dos estado de processo.
     * 
     * @return Repositorio.
     * @throws ExcecaoErroCAD
     */
    public synchronized static IntRepositorioEstadoProcesso getCadastroEstadoProcesso() throws ExcecaoErroCAD {
        if (repEstadoProcesso == null) {
            String idfBancoFisico;
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_ENTRADAS).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", e));
            }
            
            repEstadoProcesso = new RepositorioEstadoProcessoRelacional(IDF_BANCO_LOGICO_ENTRADAS, idfBancoFisico);
        }
        return repEstadoProcesso;
    }
    
    /**
     * Retorna Repositorio de Relacionamento de Produto Composto
     * 
     * @throws ExcecaoErroCAD
     */
    public synchronized static IntRepositorioRelProdutoComposto getCadastroRelProdutoComposto()
    throws ExcecaoErroCAD {
        if (repRelProdComposto == null) {
            String idfBancoFisico;
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_PRODUTO).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", e));
            }
            
            repRelProdComposto =
                new RepositorioRelProdutoCompostoRelacional(IDF_BANCO_LOGICO_PRODUTO, idfBancoFisico);
        }
        
        return repRelProdComposto;
    }
    
    /**
     * Retorna RepositóriodeLogMonitoramento.
     * 
     * @return Repositorio
     */
    public synchronized static IntRepositorioLogMonitoramento getCadastroLogMonitoramento()
    throws ExcecaoErroCAD {
        // The monitoring log is kept under the product logical bank, not under a logical bank of
        // its own.
        if (repMon == null) {
            String idfBancoFisico;
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_PRODUTO).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", e));
            }
            repMon = new RepositorioRelacionalMonitoramento(IDF_BANCO_LOGICO_PRODUTO, idfBancoFisico);
        }
        return repMon;
        
    }
    
    /***
     * Retorna o repositório dos tipos de ocorrencia.
     * 
     * @return Repositorio.
     * @throws ExcecaoErroCAD
     */
    public synchronized static IntRepositorioTipoOcorrencia getCadastroTipoOcorrencia()
    throws ExcecaoErroCAD {
        // Occurrence types are resolved in the same way as the monitoring log.
        if (repTpOcorr == null) {
            String idfBancoFisico;
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_PRODUTO).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", e));
            }
            repTpOcorr = new RepositorioRelacionalTipoOcorrencia(IDF_BANCO_LOGICO_PRODUTO, idfBancoFisico);
        }
        return repTpOcorr;
    }

    /**
     * This returns the cached manual coupon entry repository and builds it on first use under the
     * product logical bank. A lookup failure throws ExcecaoErroCAD with code DALRL001 and leaves
     * the field null, so the next call tries again.
     */
    public synchronized static IntRepositorioLancamentoCupomManual
    getCadastroLancamentoCupomManual()
    throws ExcecaoErroCAD {
        if (repLancamentoCupomManual == null) {
            String idfBancoFisico;
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_PRODUTO).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", e));
            }
            repLancamentoCupomManual = new RepositorioLancamentoCupomManualRelacional(IDF_BANCO_LOGICO_PRODUTO, idfBancoFisico);
        }
        return repLancamentoCupomManual;
    }

    /**
     * Retorna o Repositório de Lojas
     * 
     * @return repLoja
     * @throws ExcecaoErroCAD
     */
    public synchronized static IntRepositorioLojas getCadastroLojasSemCache() throws ExcecaoErroCAD {
        // This method shares the repLoja field with getCadastroLojas. If either method has already
        // run, the instance it built is returned here unchanged. The instance built with the false
        // flag only exists when this method is the first to fill the field.
        if (repLoja == null) {
            String idfBancoFisico;
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_LOJA).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", e));
            }
            // This passes a third argument, false, which getCadastroLojas does not pass. Whichever
            // of the two methods runs first decides which constructor builds the shared repLoja
            // instance.
            repLoja = new RepositorioLojasRelacional(IDF_BANCO_LOGICO_LOJA, idfBancoFisico, false);
        }
        return repLoja;
    }

}
