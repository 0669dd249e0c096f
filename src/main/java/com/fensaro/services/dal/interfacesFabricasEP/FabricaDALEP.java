/*
 * Hands out lazily created, process-wide single instances of the EP relational repositories and of
 * the EP database object, all as static synchronized getters on a class that is never
 * instantiated. Most getters read the physical database id from the "DALRelacional" configuration
 * under the logical key "BANCO_EP" and pass both ids to the repository constructor. Some getters
 * instead pass a class's toString text to criarRepositorio, which reads the same configuration and
 * picks the constructor by comparing that text. Class objects for that routing are loaded on first
 * use through carregarClasse and cached in package-level static fields, so each repository and
 * each class is created at most once while its field stays set.
 */
package com.fensaro.services.dal.interfacesFabricasEP;

import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.autorizadoraCartao.IntRepositorioAutorizadoraCartao;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.bancos.IntRepositorioBancos;
import com.fensaro.services.dal.interfaces.bordero.IntRepositorioBorderos;
import com.fensaro.services.dal.interfaces.consultas.IntRepositorioClienteTroca;
import com.fensaro.services.dal.interfaces.consultas.IntRepositorioClienteTrocaExtensivel;
import com.fensaro.services.dal.interfaces.consultas.IntRepositorioDadosFiscaisEmulado;
import com.fensaro.services.dal.interfaces.consultas.IntRepositorioNFCE;
import com.fensaro.services.dal.interfaces.consultas.IntRepositorioOlhoNoPosto;
import com.fensaro.services.dal.interfaces.consultas.IntRepositorioP2kParametros;
import com.fensaro.services.dal.interfaces.controleTentativaLogin.IntRepositorioLoginAuditoria;
import com.fensaro.services.dal.interfaces.controles.IntRepositorioControle;
import com.fensaro.services.dal.interfaces.desconto.IntRepositorioTipoDesconto;
import com.fensaro.services.dal.interfaces.descontoProdutoMercadologico.IntRepositorioTipoDescontoProdutoMercadologico;
import com.fensaro.services.dal.interfaces.devolucaoMercadorias.IntRepositorioDevolucaoMercadorias;
import com.fensaro.services.dal.interfaces.ecf.IntRepositorioEmissorCupomFiscal;
import com.fensaro.services.dal.interfaces.emulador.IntRepositorioEmuladorComponente;
import com.fensaro.services.dal.interfaces.fiscal.IntRepositorioFiscal;
import com.fensaro.services.dal.interfaces.garantiaComplementar.IntRepositorioGarantiaComplementar;
import com.fensaro.services.dal.interfaces.grupoLojas.IntRepositorioGrupoLojas;
import com.fensaro.services.dal.interfaces.integracao.IntRepositorioControleIntegracao;
import com.fensaro.services.dal.interfaces.kit.IntRepositorioItemKitNCM;
import com.fensaro.services.dal.interfaces.layoutSDI.IntRepositorioLayoutSDI;
import com.fensaro.services.dal.interfaces.layoutSDI.IntRepositorioResultadoSDI;
import com.fensaro.services.dal.interfaces.listaCasamento.IntRepositorioListaCasamento;
import com.fensaro.services.dal.interfaces.listaCasamento.IntRepositorioPedidoListaCasamento;
import com.fensaro.services.dal.interfaces.mapaResumo.IntRepositorioResumoMapaResumoECF;
import com.fensaro.services.dal.interfaces.mensagemTroca.IntRepositorioMensagemTroca;
import com.fensaro.services.dal.interfaces.movimento.IntRepositorioMovimentos;
import com.fensaro.services.dal.interfaces.parametros.IntRepositorioParametros;
import com.fensaro.services.dal.interfaces.planosPagamento.IntRepositorioOperacaoPDV;
import com.fensaro.services.dal.interfaces.produtoSemDesconto.IntRepositorioProdutoSemDesconto;
import com.fensaro.services.dal.interfaces.produtosEP.IntRepositorioProduto;
import com.fensaro.services.dal.interfaces.radioFrequencia.IntRepositorioRadioFrequencia;
import com.fensaro.services.dal.interfaces.regimeEspecial.IntRepositorioRegimeEspecial;
import com.fensaro.services.dal.interfaces.resumo.IntRepositorioResumos;
import com.fensaro.services.dal.interfaces.situacaoComponente.IntRepositorioSituacaoComponente;
import com.fensaro.services.dal.interfaces.statusOperador.IntRepositorioStatusOperador;
import com.fensaro.services.dal.interfaces.totaisCampanha.IntRepositorioPremioCampanha;
import com.fensaro.services.dal.interfaces.totaisCampanha.IntRepositorioTotaisCampanha;
import com.fensaro.services.dal.interfaces.totalizadores.IntRepositorioDetalhamentoSaldo;
import com.fensaro.services.dal.interfaces.totalizadores.IntRepositorioSaldoMovimento;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.dal.interfaces.transferenciaProduto.IntRepositorioTransferenciaProdutoSalaoVendas;
import com.fensaro.services.dal.interfaces.vencimentoCartao.IntRepositorioVencimentoCartao;
import com.fensaro.services.dal.interfaces.vencimentoOff.IntRepositorioVencimentoOff;
import com.fensaro.services.dal.interfaces.vencimentoPulaCiclo.IntRepositorioVencimentoPulaCiclo;
import com.fensaro.services.dal.interfaces.vigenciaPreco.IntRepositorioVigenciaPreco;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.dal.relacional.atualizador.RepositorioAtualizacaoComponenteRelacional;
import com.fensaro.services.dal.relacional.atualizador.RepositorioAtualizacaoVersaoRelacional;
import com.fensaro.services.dal.relacional.autorizadoraCartao.RepositorioAutorizadoraCartao;
import com.fensaro.services.dal.relacional.bancoEP.BancoRelacionalEP;
import com.fensaro.services.dal.relacional.bancos.RepositorioBancoRelacional;
import com.fensaro.services.dal.relacional.bordero.RepositorioRelacionalBordero;
import com.fensaro.services.dal.relacional.cargabase.RepositorioControleCargaBase;
import com.fensaro.services.dal.relacional.consultaCliente.RepositorioClienteTrocaExtensivel;
import com.fensaro.services.dal.relacional.consultaCliente.RepositorioManutencaoClienteTrocaRelacional;
import com.fensaro.services.dal.relacional.consultas.RepositorioNFCERelacional;
import com.fensaro.services.dal.relacional.consultas.RepositorioOlhoNoImpostoRelacional;
import com.fensaro.services.dal.relacional.consultas.RepositorioP2kParametros;
import com.fensaro.services.dal.relacional.consultas.RepositorioRepositorioDadosFiscaisEmulado;
import com.fensaro.services.dal.relacional.controles.RepositorioControleRelacional;
import com.fensaro.services.dal.relacional.desconto.RepositorioTipoDesconto;
import com.fensaro.services.dal.relacional.descontoProdutoMercadologico.RepositorioTipoDescontoProdutoMercadologico;
import com.fensaro.services.dal.relacional.devolucaoMercadoria.RepositorioDevolucaoMercadoriaRelacional;
import com.fensaro.services.dal.relacional.ecf.RepositorioEmissorCupomFiscalRelacional;
import com.fensaro.services.dal.relacional.emulador.RepositorioEmuladorRelacionalComponente;
import com.fensaro.services.dal.relacional.ep.RepositorioInstanciaEP;
import com.fensaro.services.dal.relacional.fiscal.RepositorioFiscalRelacional;
import com.fensaro.services.dal.relacional.garantiaComplementar.RepositorioGarantiaComplementar;
import com.fensaro.services.dal.relacional.grupoLojas.RepositorioGrupoLojas;
import com.fensaro.services.dal.relacional.integracao.RepositorioControleIntegracaoRelacional;
import com.fensaro.services.dal.relacional.kit.RepositorioItemKitNCM;
import com.fensaro.services.dal.relacional.layoutSDI.RepositorioLayoutSDIRelacional;
import com.fensaro.services.dal.relacional.layoutSDI.RepositorioResultadoSDIRelacional;
import com.fensaro.services.dal.relacional.listaCasamento.RepositorioListaCasamento;
import com.fensaro.services.dal.relacional.listaCasamento.RepositorioPedidoListaCasamento;
import com.fensaro.services.dal.relacional.loginAuditoria.RepositorioLoginAuditoria;
import com.fensaro.services.dal.relacional.mapaResumo.RepositorioResumoMapaResumoECFRelacional;
import com.fensaro.services.dal.relacional.mensagemTroca.RepositorioMensagemTrocaRelacional;
import com.fensaro.services.dal.relacional.movimento.RepositorioRelacionalMovimento;
import com.fensaro.services.dal.relacional.parametros.RepositorioParametrosRelacional;
import com.fensaro.services.dal.relacional.planosPagamento.RepositorioRelacionalOperacaoPDV;
import com.fensaro.services.dal.relacional.produtoEP.RepositorioProdutoRelacional;
import com.fensaro.services.dal.relacional.produtoSemDesconto.RepositorioProdutoSemDesconto;
import com.fensaro.services.dal.relacional.pulaCiclo.RepositorioVencimentoPulaCiclo;
import com.fensaro.services.dal.relacional.radioFrequencia.RepositorioRadioFrequencia;
import com.fensaro.services.dal.relacional.regimeEspecial.RepositorioRegimeEspecialRelacional;
import com.fensaro.services.dal.relacional.resumo.RepositorioResumoRelacional;
import com.fensaro.services.dal.relacional.situacaoComponente.RepositorioRelacionalSituacaoComponente;
import com.fensaro.services.dal.relacional.statusOperador.RepositorioStatusOperadorRelacional;
import com.fensaro.services.dal.relacional.totaisCampanha.RepositorioPremioCampanhaRelacional;
import com.fensaro.services.dal.relacional.totaisCampanha.RepositorioTotaisCampanhaRelacional;
import com.fensaro.services.dal.relacional.totalizadores.RepositorioRelacionalDetalhamentoSaldo;
import com.fensaro.services.dal.relacional.totalizadores.RepositorioRelacionalSaldoMovimento;
import com.fensaro.services.dal.relacional.transacoes.RepositorioTransacoesRelacional;
import com.fensaro.services.dal.relacional.transferenciaProduto.RepositorioTransferenciaProdutoSalaoVendasRelacional;
import com.fensaro.services.dal.relacional.vencimentoCartao.RepositorioVencimentoCartao;
import com.fensaro.services.dal.relacional.vencimentoOff.RepositorioVencimentoOff;
import com.fensaro.services.dal.relacional.vigenciaPreco.RepositorioVigenciaPreco;
import com.fensaro.services.exceptions.ExcecaoErroCAD;

/**
 * Only static members are declared here, so callers use the class name and never need an instance.
 * Every public getter is static synchronized, so all of them share the one lock on this class and
 * a first creation cannot race with another getter.
 */
public abstract class FabricaDALEP extends FabricaDALGeral {

    /**
     * Logical database id passed to every repository and to the EP database object, and also the
     * key looked up in the configuration to find the physical database id.
     */
    private static final String IDF_BANCO_LOGICO_EP = "BANCO_EP";
    /**
     * Cached EP database object; stays null until getBancoEP runs and then keeps the same instance
     * for every later call.
     */
    private static IntBancoEP bancoEP;

    private static IntRepositorioFiscal repFiscal;
    /**
     * Name of the configuration source that each getter opens to resolve the physical database id
     * for the logical key above.
     */
    private static final String NOME_PROP_CONF_DAL = "DALRelacional";
    /**
     * Each of the following static fields caches one repository; null means not yet built, and a
     * getter that throws leaves its field null so the next call tries again.
     */
    private static IntRepositorioDetalhamentoSaldo repDetSaldo;
    /**
     * Declared with the concrete relational type, but getCadastroMovimento returns it through the
     * movement repository interface.
     */
    private static RepositorioRelacionalMovimento repMov;
    private static IntRepositorioSaldoMovimento repSaldoMov;
    private static IntRepositorioBancos repBancos;
    /**
     * Separate from repProduto below even though both hold RepositorioProdutoRelacional, so
     * getCadastroProdutos and getCadastroProduto each build and keep their own instance.
     */
    private static RepositorioProdutoRelacional repProdutos;
    private static IntRepositorioClienteTroca repositorioClienteTroca;
    private static IntRepositorioClienteTrocaExtensivel repositorioClienteTrocaExtensivel;
    private static IntRepositorioPedidoListaCasamento repositorioPedidoListaCasamento;
    private static RepositorioAtualizacaoVersaoRelacional repAtualizacaoVersao;
    private static RepositorioAtualizacaoComponenteRelacional repAtualizacaoComponente;
    private static IntRepositorioStatusOperador repStatusOperRelacional;
    private static RepositorioControleCargaBase repControleCarga;
    private static RepositorioInstanciaEP repInstanciaEP;
    private static IntRepositorioLoginAuditoria repositorioLoginAuditoria;
    private static RepositorioRelacionalBordero repBord;
    private static IntRepositorioPremioCampanha repPremioCampanha;
    private static IntRepositorioTotaisCampanha repTotaisCampanha;
    private static IntRepositorioResumos repResumos;
    private static IntRepositorioTransacoes repTrasnacoes;
    private static IntRepositorioResumoMapaResumoECF repMapaResumoECF;
    private static IntRepositorioSituacaoComponente repSituacaoComp;
    private static IntRepositorioDevolucaoMercadorias repDevolucaoMercadoria;
    /**
     * Filled only by getCadastroProduto; independent of repProdutos, so the two getters do not
     * share an object.
     */
    private static IntRepositorioProduto repProduto;
    private static IntRepositorioControle repControle;
    private static IntRepositorioLayoutSDI repLayoutSDI;
    private static IntRepositorioResultadoSDI repResultadoSDI;
    private static IntRepositorioControleIntegracao repCtrlIntegracao;
    private static IntRepositorioRadioFrequencia repRf;
    private static IntRepositorioGrupoLojas repGl;
    private static IntRepositorioGarantiaComplementar repositorioGarantiaComplementar;
    private static IntRepositorioTipoDescontoProdutoMercadologico repositorioTipoDescontoProdutoMercadologico;
    private static IntRepositorioTipoDesconto repositorioTipoDesconto;
    private static IntRepositorioItemKitNCM repositorioItemKitNCM;
    private static IntRepositorioVigenciaPreco repositorioVigenciaPreco;
    private static IntRepositorioListaCasamento repositorioListaCasamento;
    private static IntRepositorioProdutoSemDesconto repositorioProdutoSemDesconto;
    private static IntRepositorioRegimeEspecial repRegEsp;
    /**
     * Shared by getCadastroMensagemTroca and getCadastroMensagemAtualizaTrocaAssicrone; whichever
     * runs first creates the instance and both then return it.
     */
    private static IntRepositorioMensagemTroca repMsgTroca;
    private static IntRepositorioParametros repParametros;
    private static IntRepositorioTransferenciaProdutoSalaoVendas repTransfProdSalaoVendas;
    private static IntRepositorioOperacaoPDV repOperPDV;
    private static IntRepositorioVencimentoOff repositorioVencimentoOff;
    private static IntRepositorioVencimentoCartao repositorioVencimentoCartao;
    private static IntRepositorioVencimentoPulaCiclo repositorioVencimentoPulaCiclo;
    private static IntRepositorioAutorizadoraCartao repositorioAutorizadoraCartao;
    private static IntRepositorioEmissorCupomFiscal repositorioECF;
    private static IntRepositorioEmuladorComponente repEmuladorConsultaComponente;
    private static IntRepositorioDadosFiscaisEmulado repEmuladorConsultaDadosFiscaisEmulados;
    private static IntRepositorioNFCE repositorioNFCE;
    private static IntRepositorioOlhoNoPosto repositorioOlhoNoImposto;
    private static IntRepositorioP2kParametros repositorioP2kParametros;
    
    /**
     * Builds the EP database object from the logical id alone, without reading the configuration,
     * and declares ExcecaoCADFatal directly instead of the ExcecaoErroCAD wrapper used by the
     * repository getters.
     */
    public synchronized static IntBancoEP getBancoEP()throws ExcecaoCADFatal {
		// Lazy creation under the class lock: the first caller constructs it, and every later call
		// skips this and returns the cached object.
		if(bancoEP == null)
			bancoEP = new BancoRelacionalEP(IDF_BANCO_LOGICO_EP);
		return bancoEP;
	}

    /**
     * Returns the single bordero repository, creating it on first call with the logical id and the
     * physical id resolved from configuration.
     */
    public synchronized static IntRepositorioBorderos getCadastroBordero() throws ExcecaoErroCAD {
        if (repBord == null) {
            // A new configuration reader is built on each first-time creation; its constructor
            // sits outside the try, so anything it throws reaches the caller unwrapped.
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            String idfBancoFisico;
            try {
                // Looks up the entry keyed by the logical id and takes its description as the
                // physical database id; any exception here, including a missing entry, lands in
                // the catch below.
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_EP).getDescricao();
            } catch (Exception e) {
                // Any failure while resolving the physical id is reported as a fatal CAD error
                // with code "DALRL001", wrapped in the checked ExcecaoErroCAD, and repBord stays
                // null so a later call retries.
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001",e));
            }
            // Assigned only after the physical id is known; if the constructor throws, the field
            // is not set and nothing half-built is cached.
            repBord = new RepositorioRelacionalBordero(IDF_BANCO_LOGICO_EP, idfBancoFisico);
        }
        return repBord;
    }

    /**
     * Same lazy pattern for the balance-detail repository: first call resolves the physical id and
     * builds it, later calls return the cached instance without touching configuration.
     */
    public synchronized static IntRepositorioDetalhamentoSaldo getCadastroDetalhamentoSaldo() throws ExcecaoErroCAD {
        if (repDetSaldo == null) {
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            String idfBancoFisico;
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_EP).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001",e));
            }
            repDetSaldo = new RepositorioRelacionalDetalhamentoSaldo(IDF_BANCO_LOGICO_EP, idfBancoFisico);
        }
        return repDetSaldo;
    }
    
    /**
     * Single bank repository; on first call the configuration lookup may fail with code
     * "DALRL001", otherwise the created instance is kept in repBancos.
     */
    public synchronized static IntRepositorioBancos getCadastroBancos() throws ExcecaoErroCAD {
        if (repBancos == null) {
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            String idfBancoFisico;
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_EP).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001",e));
            }
            repBancos = new RepositorioBancoRelacional(IDF_BANCO_LOGICO_EP, idfBancoFisico);
        }
        return repBancos;
    }
    
    /**
     * Returns the movement repository through its interface although the field holds the concrete
     * relational class, so callers see only the interface methods.
     */
    public synchronized static IntRepositorioMovimentos getCadastroMovimento() throws ExcecaoErroCAD {
        // Null check and assignment both happen while holding the class lock, so two threads
        // cannot each build a movement repository.
        if (repMov == null) {
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            String idfBancoFisico;
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_EP).getDescricao();
            } catch (Exception e) {
				throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001",e));
            }
            repMov = new RepositorioRelacionalMovimento(IDF_BANCO_LOGICO_EP, idfBancoFisico);
        }
        return repMov;
    }
    
    /**
     * Single balance-movement repository, created on first call from the logical id and the
     * configured physical id, then reused.
     */
    public synchronized static IntRepositorioSaldoMovimento getCadastroSaldoMovimento() throws ExcecaoErroCAD {
        if (repSaldoMov == null) {
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            String idfBancoFisico;
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_EP).getDescricao();
            } catch (Exception e) {
				throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001",e));
            }
            repSaldoMov = new RepositorioRelacionalSaldoMovimento(IDF_BANCO_LOGICO_EP, idfBancoFisico);
        }
        return repSaldoMov;
    }
    
    /**
     * Campaign-prize repository built lazily with the same configuration lookup; a lookup failure
     * surfaces as ExcecaoErroCAD wrapping "DALRL001".
     */
    public synchronized static IntRepositorioPremioCampanha getCadastroPremioCampanha() throws ExcecaoErroCAD {
        if (repPremioCampanha == null) {
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            String idfBancoFisico;
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_EP).getDescricao();
            } catch (Exception e) {
				throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001",e));
            }
            repPremioCampanha = new RepositorioPremioCampanhaRelacional(IDF_BANCO_LOGICO_EP, idfBancoFisico);
        }
        return repPremioCampanha;
    }
    
    /**
     * Campaign-totals repository; first call pays for the configuration read and construction,
     * later calls are a null check and a return.
     */
    public synchronized static IntRepositorioTotaisCampanha getCadastroTotaisCampanha() throws ExcecaoErroCAD {
        if (repTotaisCampanha == null) {
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            String idfBancoFisico;
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_EP).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001",e));
            }
            repTotaisCampanha = new RepositorioTotaisCampanhaRelacional(IDF_BANCO_LOGICO_EP, idfBancoFisico);
        }
        return repTotaisCampanha;
    }
    
    /**
     * Summary repository cached in repResumos after the first successful build.
     */
    public synchronized static IntRepositorioResumos getCadastroResumo() throws ExcecaoErroCAD {
        if (repResumos == null) {
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            String idfBancoFisico;
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_EP).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001",e));
            }
            repResumos = new RepositorioResumoRelacional(IDF_BANCO_LOGICO_EP, idfBancoFisico);
        }
        return repResumos;
    }
    
    /**
     * Transaction repository; the cache field is repTrasnacoes, so the null check and assignment
     * must keep that exact name.
     */
    public synchronized static IntRepositorioTransacoes getCadastroTransacoes() throws ExcecaoErroCAD {
        if (repTrasnacoes == null) {
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            String idfBancoFisico;
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_EP).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001",e));
            }
            repTrasnacoes = new RepositorioTransacoesRelacional(IDF_BANCO_LOGICO_EP, idfBancoFisico);
        }
        return repTrasnacoes;
    }
    
    /**
     * Map-summary repository for ECF, created once from the logical id and the configured physical
     * id.
     */
    public synchronized static IntRepositorioResumoMapaResumoECF getCadastroResumoMapaResumoECF() throws ExcecaoErroCAD {
        if (repMapaResumoECF == null) {
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            String idfBancoFisico;
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_EP).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001",e));
            }
            repMapaResumoECF = new RepositorioResumoMapaResumoECFRelacional(IDF_BANCO_LOGICO_EP, idfBancoFisico);
        }
        return repMapaResumoECF;
    }
    
    /**
     * Component-status repository; its field stays null until a build succeeds, so a configuration
     * failure is retried on the next call.
     */
    public synchronized static IntRepositorioSituacaoComponente getCadastroSituacaoComponente() throws ExcecaoErroCAD {
        if (repSituacaoComp == null) {
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            String idfBancoFisico;
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_EP).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001",e));
            }
            repSituacaoComp = new RepositorioRelacionalSituacaoComponente(IDF_BANCO_LOGICO_EP, idfBancoFisico);
        }
        return repSituacaoComp;
    }
    
    /**
     * Goods-return repository built lazily with the shared configuration lookup and cached in
     * repDevolucaoMercadoria.
     */
    public synchronized static IntRepositorioDevolucaoMercadorias getCadastroDevolucaoMercadoria() throws ExcecaoErroCAD {
        if (repDevolucaoMercadoria == null) {
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            String idfBancoFisico;
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_EP).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001",e));
            }
            repDevolucaoMercadoria = new RepositorioDevolucaoMercadoriaRelacional(IDF_BANCO_LOGICO_EP, idfBancoFisico);
        }
        return repDevolucaoMercadoria;
    }
    
    /**
     * Builds a RepositorioProdutoRelacional kept in repProduto; getCadastroProdutos builds a
     * second, independent instance of the same class in repProdutos.
     */
    public synchronized static IntRepositorioProduto getCadastroProduto() throws ExcecaoErroCAD {
        if (repProduto == null) {
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            String idfBancoFisico;
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_EP).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001",e));
            }
            repProduto = new RepositorioProdutoRelacional(IDF_BANCO_LOGICO_EP, idfBancoFisico);
        }
        return repProduto;
    }
    
    /**
     * Control repository, created once and reused; construction happens only after the physical id
     * has been resolved.
     */
    public synchronized static IntRepositorioControle getCadastroControle() throws ExcecaoErroCAD {
        if (repControle == null) {
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            String idfBancoFisico;
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_EP).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001",e));
            }
            repControle = new RepositorioControleRelacional(IDF_BANCO_LOGICO_EP, idfBancoFisico);
        }
        return repControle;
    }
    
    /**
     * SDI layout repository; paired with the SDI result getter below, each holding its own cached
     * instance.
     */
    public synchronized static IntRepositorioLayoutSDI getCadastroLayoutSDI() throws ExcecaoErroCAD {
        if (repLayoutSDI == null) {
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            String idfBancoFisico;
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_EP).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001",e));
            }
            repLayoutSDI = new RepositorioLayoutSDIRelacional(IDF_BANCO_LOGICO_EP, idfBancoFisico);
        }
        return repLayoutSDI;
    }

    /**
     * SDI result repository with the same lazy creation and "DALRL001" failure wrapping as the
     * layout getter above.
     */
    public synchronized static IntRepositorioResultadoSDI getCadastroResultadoSDI() throws ExcecaoErroCAD {
        if (repResultadoSDI == null) {
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            String idfBancoFisico;
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_EP).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001",e));
            }
            repResultadoSDI = new RepositorioResultadoSDIRelacional(IDF_BANCO_LOGICO_EP, idfBancoFisico);
        }
        return repResultadoSDI;
    }
    
    /**
     * Integration-control repository cached in repCtrlIntegracao after its first successful
     * construction.
     */
    public synchronized static IntRepositorioControleIntegracao getCadastroControleIntegracao() throws ExcecaoErroCAD {
        if (repCtrlIntegracao == null) {
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            String idfBancoFisico;
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_EP).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001",e));
            }
            repCtrlIntegracao = new RepositorioControleIntegracaoRelacional(IDF_BANCO_LOGICO_EP, idfBancoFisico);
        }
        return repCtrlIntegracao;
    }
 
    /**
     * Radio-frequency repository; first call resolves the physical id and builds it, later calls
     * return repRf directly.
     */
    public synchronized static IntRepositorioRadioFrequencia getCadastroRadioFrequencia() throws ExcecaoErroCAD {
        if (repRf == null) {
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            String idfBancoFisico;
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_EP).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001",e));
            }
            repRf = new RepositorioRadioFrequencia(IDF_BANCO_LOGICO_EP, idfBancoFisico);
        }
        return repRf;
    }
    
    /**
     * Store-group repository held in repGl, built on first use from the logical and physical ids.
     */
    public synchronized static IntRepositorioGrupoLojas getCadastroGrupoLojas() throws ExcecaoErroCAD {
        if (repGl == null) {
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            String idfBancoFisico;
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_EP).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001",e));
            }
            repGl = new RepositorioGrupoLojas(IDF_BANCO_LOGICO_EP, idfBancoFisico);
        }
        return repGl;
    }
    
    /**
     * Complementary-warranty repository; field and concrete class share the name
     * RepositorioGarantiaComplementar, but the field holds the interface type.
     */
    public synchronized static IntRepositorioGarantiaComplementar getCadastroGarantiaComplementar() throws ExcecaoErroCAD {
        if (repositorioGarantiaComplementar == null) {
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            String idfBancoFisico;
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_EP).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001",e));
            }
            repositorioGarantiaComplementar = new RepositorioGarantiaComplementar(IDF_BANCO_LOGICO_EP, idfBancoFisico);
        }
        return repositorioGarantiaComplementar;
    }
    
    /**
     * Merchandise-product discount-type repository, lazily built and cached with the usual
     * configuration lookup.
     */
    public synchronized static IntRepositorioTipoDescontoProdutoMercadologico getCadastroTipoDescontoProdutoMercadologico() throws ExcecaoErroCAD {
        if (repositorioTipoDescontoProdutoMercadologico == null) {
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            String idfBancoFisico;
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_EP).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001",e));
            }
            repositorioTipoDescontoProdutoMercadologico = new RepositorioTipoDescontoProdutoMercadologico(IDF_BANCO_LOGICO_EP, idfBancoFisico);
        }
        return repositorioTipoDescontoProdutoMercadologico;
    }
    
    /**
     * Discount-type repository created once; a configuration failure leaves the field null and
     * throws ExcecaoErroCAD.
     */
    public synchronized static IntRepositorioTipoDesconto getCadastroTipoDesconto() throws ExcecaoErroCAD {
        if (repositorioTipoDesconto == null) {
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            String idfBancoFisico;
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_EP).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001",e));
            }
            repositorioTipoDesconto = new RepositorioTipoDesconto(IDF_BANCO_LOGICO_EP, idfBancoFisico);
        }
        return repositorioTipoDesconto;
    }
    
    /**
     * Kit item NCM repository built on first call and returned from the cache afterwards.
     */
    public synchronized static IntRepositorioItemKitNCM getCadastroItemKitNCM() throws ExcecaoErroCAD {
        if (repositorioItemKitNCM == null) {
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            String idfBancoFisico;
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_EP).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001",e));
            }
            repositorioItemKitNCM = new RepositorioItemKitNCM(IDF_BANCO_LOGICO_EP, idfBancoFisico);
        }
        return repositorioItemKitNCM;
    }
    
    /**
     * Price-validity repository with the same lazy, lock-guarded creation as the other direct
     * getters.
     */
    public synchronized static IntRepositorioVigenciaPreco getCadastroVigenciaPreco() throws ExcecaoErroCAD {
        if (repositorioVigenciaPreco == null) {
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            String idfBancoFisico;
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_EP).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001",e));
            }
            repositorioVigenciaPreco = new RepositorioVigenciaPreco(IDF_BANCO_LOGICO_EP, idfBancoFisico);
        }
        return repositorioVigenciaPreco;
    }
    
    /**
     * No-discount product repository, cached in repositorioProdutoSemDesconto after its first
     * build.
     */
    public synchronized static IntRepositorioProdutoSemDesconto getCadastroProdutoSemDesconto() throws ExcecaoErroCAD {
        if (repositorioProdutoSemDesconto == null) {
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            String idfBancoFisico;
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_EP).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001",e));
            }
            repositorioProdutoSemDesconto = new RepositorioProdutoSemDesconto(IDF_BANCO_LOGICO_EP, idfBancoFisico);
        }
        return repositorioProdutoSemDesconto;
    }
    
    /**
     * Goes through criarRepositorio instead of building directly: the class is loaded on first
     * need, its toString text selects the constructor, and the result is cast back to the concrete
     * type.
     */
    public synchronized static IntRepositorioClienteTroca getCadastroClienteTroca() throws ExcecaoErroCAD {
        if (repositorioClienteTroca == null) {
            // The inner ternary loads and caches the Class only if the static field is still null,
            // then passes text such as "class
            // com.fensaro...RepositorioManutencaoClienteTrocaRelacional" to criarRepositorio,
            // whose first branch matches that same text.
            repositorioClienteTroca = (RepositorioManutencaoClienteTrocaRelacional) criarRepositorio((classeManutencaoClienteTrocaRelacional == null ? (classeManutencaoClienteTrocaRelacional = carregarClasse("com.fensaro.services.dal.relacional.consultaCliente.RepositorioManutencaoClienteTrocaRelacional")):classeManutencaoClienteTrocaRelacional).toString());
        }
        return repositorioClienteTroca;
    }
    
    /**
     * Extensible exchange-customer repository, routed through criarRepositorio; its class text
     * matches the last branch there, so every earlier comparison runs first.
     */
    public synchronized static IntRepositorioClienteTrocaExtensivel getCadastroClienteTrocaExtensivel() throws ExcecaoErroCAD {
        if (repositorioClienteTrocaExtensivel == null) {
            // The cast to RepositorioClienteTrocaExtensivel holds only because the text passed in
            // selects the branch that constructs that class.
            repositorioClienteTrocaExtensivel = (RepositorioClienteTrocaExtensivel) criarRepositorio((classeClienteTrocaExtensivel == null ? (classeClienteTrocaExtensivel = carregarClasse("com.fensaro.services.dal.relacional.consultaCliente.RepositorioClienteTrocaExtensivel")):classeClienteTrocaExtensivel).toString());
        }
        return repositorioClienteTrocaExtensivel;
    }
    
    /**
     * Wedding-list order repository obtained via criarRepositorio; it shares the
     * classePedidoListaCasamento cache with the routing inside that method.
     */
    public synchronized static IntRepositorioPedidoListaCasamento getCadastroPedidoListaCasamento() throws ExcecaoErroCAD {
        if (repositorioPedidoListaCasamento == null) {
            repositorioPedidoListaCasamento = (RepositorioPedidoListaCasamento) criarRepositorio((classePedidoListaCasamento == null ? (classePedidoListaCasamento = carregarClasse("com.fensaro.services.dal.relacional.listaCasamento.RepositorioPedidoListaCasamento")):classePedidoListaCasamento).toString());
        }
        return repositorioPedidoListaCasamento;
    }
    
    /**
     * Builds a repository from a class's toString text: resolves the physical id once, then walks
     * an if-else chain comparing the text with each known class's toString and constructs the
     * first match. Returns null when nothing matches.
     */
    private synchronized static IntRepositorioGeral criarRepositorio(String classe)  throws ExcecaoErroCAD  {
        // Stays null unless some branch matches, so an unknown text yields null and the caller's
        // cast and cache keep null too.
        IntRepositorioGeral retorno = null;
        // The configuration is read before any branch test, so a lookup failure throws even for
        // text that would match no branch.
        MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
        String idfBancoFisico;
        try {
            // Same resolution and "DALRL001" wrapping as the direct getters; the resolved id goes
            // to whichever constructor the chain selects.
            idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_EP).getDescricao();
        } catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001",e));
        }
        // Each test loads and caches its Class only when the field is null, so reaching a later
        // branch can load several classes on the way; a class that cannot be found throws
        // NoClassDefFoundError from carregarClasse.
        if(classe.equals((classeManutencaoClienteTrocaRelacional == null ? (classeManutencaoClienteTrocaRelacional = carregarClasse("com.fensaro.services.dal.relacional.consultaCliente.RepositorioManutencaoClienteTrocaRelacional")):classeManutencaoClienteTrocaRelacional).toString())){
            retorno = new RepositorioManutencaoClienteTrocaRelacional(IDF_BANCO_LOGICO_EP,idfBancoFisico);
        }else if(classe.equals((classePedidoListaCasamento == null ? (classePedidoListaCasamento = carregarClasse("com.fensaro.services.dal.relacional.listaCasamento.RepositorioPedidoListaCasamento")):classePedidoListaCasamento).toString())){
            retorno = new RepositorioPedidoListaCasamento(IDF_BANCO_LOGICO_EP,idfBancoFisico);
        }else if(classe.equals((classeRegimeEspecialRelacional == null ? (classeRegimeEspecialRelacional = carregarClasse("com.fensaro.services.dal.relacional.regimeEspecial.RepositorioRegimeEspecialRelacional")):classeRegimeEspecialRelacional).toString())){
            retorno = new RepositorioRegimeEspecialRelacional(IDF_BANCO_LOGICO_EP,idfBancoFisico);
        }else if(classe.equals((classeMensagemTrocaRelacional == null ? (classeMensagemTrocaRelacional = carregarClasse("com.fensaro.services.dal.relacional.mensagemTroca.RepositorioMensagemTrocaRelacional")):classeMensagemTrocaRelacional).toString())){
            retorno = new RepositorioMensagemTrocaRelacional(IDF_BANCO_LOGICO_EP,idfBancoFisico);
        }else if(classe.equals((classeMensagemTrocaRelacional == null ? (classeMensagemTrocaRelacional = carregarClasse("com.fensaro.services.dal.relacional.mensagemTroca.RepositorioMensagemTrocaRelacional")):classeMensagemTrocaRelacional).toString())){
            retorno = new RepositorioMensagemTrocaRelacional(IDF_BANCO_LOGICO_EP,idfBancoFisico);
        }else if(classe.equals((classeParametrosRelacional == null ? (classeParametrosRelacional = carregarClasse("com.fensaro.services.dal.relacional.parametros.RepositorioParametrosRelacional")):classeParametrosRelacional).toString())){
            retorno = new RepositorioParametrosRelacional(IDF_BANCO_LOGICO_EP,idfBancoFisico);
        }else if(classe.equals((classeTransferenciaProdutoSalaoVendasRelacional == null ? (classeTransferenciaProdutoSalaoVendasRelacional = carregarClasse("com.fensaro.services.dal.relacional.transferenciaProduto.RepositorioTransferenciaProdutoSalaoVendasRelacional")):classeTransferenciaProdutoSalaoVendasRelacional).toString())){
            retorno = new RepositorioTransferenciaProdutoSalaoVendasRelacional(IDF_BANCO_LOGICO_EP,idfBancoFisico);
        }else if(classe.equals((classeFiscalRelacional == null ? (classeFiscalRelacional = carregarClasse("com.fensaro.services.dal.relacional.fiscal.RepositorioFiscalRelacional")):classeFiscalRelacional).toString())){
            retorno = new RepositorioFiscalRelacional(IDF_BANCO_LOGICO_EP,idfBancoFisico);
        }else if(classe.equals((classeOperacaoPDVRelacional == null ? (classeOperacaoPDVRelacional = carregarClasse("com.fensaro.services.dal.relacional.planosPagamento.RepositorioRelacionalOperacaoPDV")):classeOperacaoPDVRelacional).toString())){
            retorno = new RepositorioRelacionalOperacaoPDV(IDF_BANCO_LOGICO_EP,idfBancoFisico);
        }else if(classe.equals((classeListaCasamento == null ? (classeListaCasamento = carregarClasse("com.fensaro.services.dal.relacional.listaCasamento.RepositorioListaCasamento")):classeListaCasamento).toString())){
            retorno = new RepositorioListaCasamento(IDF_BANCO_LOGICO_EP,idfBancoFisico);
        }else if(classe.equals((classeVencimentoOff == null ? (classeVencimentoOff = carregarClasse("com.fensaro.services.dal.relacional.vencimentoOff.RepositorioVencimentoOff")):classeVencimentoOff).toString())){
            retorno = new RepositorioVencimentoOff(IDF_BANCO_LOGICO_EP,idfBancoFisico);
        }else if(classe.equals((classeVencimentoPulaCiclo == null ? (classeVencimentoPulaCiclo = carregarClasse("com.fensaro.services.dal.relacional.pulaCiclo.RepositorioVencimentoPulaCiclo")):classeVencimentoPulaCiclo).toString())){
            retorno = new RepositorioVencimentoPulaCiclo(IDF_BANCO_LOGICO_EP,idfBancoFisico);
        }else if(classe.equals((classeVencimentoCartao == null ? (classeVencimentoCartao = carregarClasse("com.fensaro.services.dal.relacional.vencimentoCartao.RepositorioVencimentoCartao")):classeVencimentoCartao).toString())){
            retorno = new RepositorioVencimentoCartao(IDF_BANCO_LOGICO_EP,idfBancoFisico);
        }else if(classe.equals((classeEmissorCupomFiscalRelacional == null ? (classeEmissorCupomFiscalRelacional = carregarClasse("com.fensaro.services.dal.relacional.ecf.RepositorioEmissorCupomFiscalRelacional")):classeEmissorCupomFiscalRelacional).toString())){
            retorno = new RepositorioEmissorCupomFiscalRelacional(IDF_BANCO_LOGICO_EP,idfBancoFisico);
        }else if(classe.equals((classeStatusOperadorRelacional == null ? (classeStatusOperadorRelacional = carregarClasse("com.fensaro.services.dal.relacional.statusOperador.RepositorioStatusOperadorRelacional")):classeStatusOperadorRelacional).toString())){
            retorno = new RepositorioStatusOperadorRelacional(IDF_BANCO_LOGICO_EP,idfBancoFisico);
        }else if(classe.equals((classeLoginAuditoria == null ? (classeLoginAuditoria = carregarClasse("com.fensaro.services.dal.relacional.loginAuditoria.RepositorioLoginAuditoria")):classeLoginAuditoria).toString())){
            retorno = new RepositorioLoginAuditoria(IDF_BANCO_LOGICO_EP,idfBancoFisico);
        }else if(classe.equals((classeDadosFiscaisEmulado == null ? (classeDadosFiscaisEmulado = carregarClasse("com.fensaro.services.dal.relacional.consultas.RepositorioRepositorioDadosFiscaisEmulado")):classeDadosFiscaisEmulado).toString())){
            retorno = new RepositorioRepositorioDadosFiscaisEmulado(IDF_BANCO_LOGICO_EP,idfBancoFisico);
        }else if(classe.equals((classeNFCERelacional == null ? (classeNFCERelacional = carregarClasse("com.fensaro.services.dal.relacional.consultas.RepositorioNFCERelacional")):classeNFCERelacional).toString())){
            retorno = new RepositorioNFCERelacional(IDF_BANCO_LOGICO_EP,idfBancoFisico);
        }else if(classe.equals((classeOlhoNoImpostoRelacional == null ? (classeOlhoNoImpostoRelacional = carregarClasse("com.fensaro.services.dal.relacional.consultas.RepositorioOlhoNoImpostoRelacional")):classeOlhoNoImpostoRelacional).toString())){
            retorno = new RepositorioOlhoNoImpostoRelacional(IDF_BANCO_LOGICO_EP,idfBancoFisico);
        }else if(classe.equals((classeP2kParametros == null ? (classeP2kParametros = carregarClasse("com.fensaro.services.dal.relacional.consultas.RepositorioP2kParametros")):classeP2kParametros).toString())){
            retorno = new RepositorioP2kParametros(IDF_BANCO_LOGICO_EP,idfBancoFisico);
        }else if(classe.equals((classeAutorizadoraCartao == null ? (classeAutorizadoraCartao = carregarClasse("com.fensaro.services.dal.relacional.autorizadoraCartao.RepositorioAutorizadoraCartao")):classeAutorizadoraCartao).toString())){
            retorno = new RepositorioAutorizadoraCartao(IDF_BANCO_LOGICO_EP,idfBancoFisico);
        }else if(classe.equals((classeClienteTrocaExtensivel == null ? (classeClienteTrocaExtensivel = carregarClasse("com.fensaro.services.dal.relacional.consultaCliente.RepositorioClienteTrocaExtensivel")):classeClienteTrocaExtensivel).toString())){
            retorno = new RepositorioClienteTrocaExtensivel(IDF_BANCO_LOGICO_EP,idfBancoFisico);
        }
        // Null here means the text matched none of the known classes; getters cast and cache
        // whatever is returned.
        return retorno;
    }
    
    /**
     * Special-regime repository through criarRepositorio; the result is cast to
     * RepositorioRegimeEspecialRelacional and cached in repRegEsp.
     */
    public synchronized static IntRepositorioRegimeEspecial getCadastroRegimeEspecial() throws ExcecaoErroCAD {
        if (repRegEsp == null) {
            repRegEsp = (RepositorioRegimeEspecialRelacional) criarRepositorio((classeRegimeEspecialRelacional == null ? (classeRegimeEspecialRelacional = carregarClasse("com.fensaro.services.dal.relacional.regimeEspecial.RepositorioRegimeEspecialRelacional")):classeRegimeEspecialRelacional).toString());
        }
        return repRegEsp;
    }
    
    /**
     * Exchange-message repository, created on first call through criarRepositorio and stored in
     * repMsgTroca.
     */
    public synchronized static IntRepositorioMensagemTroca getCadastroMensagemTroca() throws ExcecaoErroCAD {
        if (repMsgTroca == null) {
            repMsgTroca = (RepositorioMensagemTrocaRelacional) criarRepositorio((classeMensagemTrocaRelacional == null ? (classeMensagemTrocaRelacional = carregarClasse("com.fensaro.services.dal.relacional.mensagemTroca.RepositorioMensagemTrocaRelacional")):classeMensagemTrocaRelacional).toString());
        }
        return repMsgTroca;
    }
    
    /**
     * Returns the same repMsgTroca as getCadastroMensagemTroca; calling either first creates the
     * shared instance, and the other then returns it unchanged.
     */
    public synchronized static IntRepositorioMensagemTroca getCadastroMensagemAtualizaTrocaAssicrone() throws ExcecaoErroCAD{
        if (repMsgTroca == null) {
            repMsgTroca = (RepositorioMensagemTrocaRelacional) criarRepositorio((classeMensagemTrocaRelacional == null ? (classeMensagemTrocaRelacional = carregarClasse("com.fensaro.services.dal.relacional.mensagemTroca.RepositorioMensagemTrocaRelacional")):classeMensagemTrocaRelacional).toString());
        }
        return repMsgTroca;
    }
    
    /**
     * Parameters repository built via criarRepositorio and kept in repParametros for later calls.
     */
    public synchronized static IntRepositorioParametros getCadastroParametros() throws ExcecaoErroCAD {
        if (repParametros == null) {
            repParametros = (RepositorioParametrosRelacional) criarRepositorio((classeParametrosRelacional == null ? (classeParametrosRelacional = carregarClasse("com.fensaro.services.dal.relacional.parametros.RepositorioParametrosRelacional")):classeParametrosRelacional).toString());
        }
        return repParametros;
    }
    
    /**
     * Sales-floor product transfer repository; the cast requires criarRepositorio to have built
     * RepositorioTransferenciaProdutoSalaoVendasRelacional for this class text.
     */
    public synchronized static IntRepositorioTransferenciaProdutoSalaoVendas getCadastroTransferenciaProdutoSalaoVendas() throws ExcecaoErroCAD {
        if (repTransfProdSalaoVendas == null) {
            repTransfProdSalaoVendas = (RepositorioTransferenciaProdutoSalaoVendasRelacional) criarRepositorio((classeTransferenciaProdutoSalaoVendasRelacional == null ? (classeTransferenciaProdutoSalaoVendasRelacional = carregarClasse("com.fensaro.services.dal.relacional.transferenciaProduto.RepositorioTransferenciaProdutoSalaoVendasRelacional")):classeTransferenciaProdutoSalaoVendasRelacional).toString());
        }
        return repTransfProdSalaoVendas;
    }
    
    /**
     * Fiscal repository routed through criarRepositorio; repFiscal remains null if construction
     * throws, so the next call retries.
     */
    public synchronized static IntRepositorioFiscal getCadastroFiscal() throws ExcecaoErroCAD {
        if (repFiscal == null) {
            repFiscal = (RepositorioFiscalRelacional) criarRepositorio((classeFiscalRelacional == null ? (classeFiscalRelacional = carregarClasse("com.fensaro.services.dal.relacional.fiscal.RepositorioFiscalRelacional")):classeFiscalRelacional).toString());
        }
        return repFiscal;
    }
    
    /**
     * Point-of-sale operation repository; the cast targets RepositorioRelacionalOperacaoPDV, the
     * class that the matching branch constructs.
     */
    public synchronized static IntRepositorioOperacaoPDV getCadastroOperacaoPDV() throws ExcecaoErroCAD {
        if (repOperPDV == null) {
            repOperPDV = (RepositorioRelacionalOperacaoPDV) criarRepositorio((classeOperacaoPDVRelacional == null ? (classeOperacaoPDVRelacional = carregarClasse("com.fensaro.services.dal.relacional.planosPagamento.RepositorioRelacionalOperacaoPDV")):classeOperacaoPDVRelacional).toString());
        }
        return repOperPDV;
    }
    
    /**
     * Wedding-list repository created through criarRepositorio, separate from the wedding-list
     * order repository above.
     */
    public synchronized static IntRepositorioListaCasamento getCadastroListaCasamento() throws ExcecaoErroCAD {
        if (repositorioListaCasamento == null) {
            repositorioListaCasamento = (RepositorioListaCasamento) criarRepositorio((classeListaCasamento == null ? (classeListaCasamento = carregarClasse("com.fensaro.services.dal.relacional.listaCasamento.RepositorioListaCasamento")):classeListaCasamento).toString());
        }
        return repositorioListaCasamento;
    }
    
    /**
     * Offline due-date repository, lazily built through criarRepositorio and cached.
     */
    public synchronized static IntRepositorioVencimentoOff getCadastroVencimentoOff() throws ExcecaoErroCAD {
        if (repositorioVencimentoOff == null) {
            repositorioVencimentoOff = (RepositorioVencimentoOff) criarRepositorio((classeVencimentoOff == null ? (classeVencimentoOff = carregarClasse("com.fensaro.services.dal.relacional.vencimentoOff.RepositorioVencimentoOff")):classeVencimentoOff).toString());
        }
        return repositorioVencimentoOff;
    }
    
    /**
     * Card due-date repository obtained through criarRepositorio and kept in
     * repositorioVencimentoCartao.
     */
    public synchronized static IntRepositorioVencimentoCartao getCadastroVencimentoCartao() throws ExcecaoErroCAD {
        if (repositorioVencimentoCartao == null) {
            repositorioVencimentoCartao = (RepositorioVencimentoCartao) criarRepositorio((classeVencimentoCartao == null ? (classeVencimentoCartao = carregarClasse("com.fensaro.services.dal.relacional.vencimentoCartao.RepositorioVencimentoCartao")):classeVencimentoCartao).toString());
        }
        return repositorioVencimentoCartao;
    }
    
    /**
     * Skip-cycle due-date repository; its class lives in the pulaCiclo package, and the same path
     * is used in criarRepositorio.
     */
    public synchronized static IntRepositorioVencimentoPulaCiclo getCadastroVencimentoPulaCiclo() throws ExcecaoErroCAD {
        if (repositorioVencimentoPulaCiclo == null) {
            repositorioVencimentoPulaCiclo = (RepositorioVencimentoPulaCiclo) criarRepositorio((classeVencimentoPulaCiclo == null ? (classeVencimentoPulaCiclo = carregarClasse("com.fensaro.services.dal.relacional.pulaCiclo.RepositorioVencimentoPulaCiclo")):classeVencimentoPulaCiclo).toString());
        }
        return repositorioVencimentoPulaCiclo;
    }
    
    /**
     * Card-authorizer repository created on first call through criarRepositorio, then returned
     * from the cache.
     */
    public synchronized static IntRepositorioAutorizadoraCartao getCadastroAutorizadoraCartao() throws ExcecaoErroCAD {
        if (repositorioAutorizadoraCartao == null) {
            repositorioAutorizadoraCartao = (RepositorioAutorizadoraCartao) criarRepositorio((classeAutorizadoraCartao == null ? (classeAutorizadoraCartao = carregarClasse("com.fensaro.services.dal.relacional.autorizadoraCartao.RepositorioAutorizadoraCartao")):classeAutorizadoraCartao).toString());
        }
        return repositorioAutorizadoraCartao;
    }
    
    /**
     * Fiscal coupon issuer repository; the cached field is repositorioECF and the cast is to
     * RepositorioEmissorCupomFiscalRelacional.
     */
    public synchronized static IntRepositorioEmissorCupomFiscal getCadastroECF() throws ExcecaoErroCAD {
        if (repositorioECF == null) {
            repositorioECF = (RepositorioEmissorCupomFiscalRelacional) criarRepositorio((classeEmissorCupomFiscalRelacional == null ? (classeEmissorCupomFiscalRelacional = carregarClasse("com.fensaro.services.dal.relacional.ecf.RepositorioEmissorCupomFiscalRelacional")):classeEmissorCupomFiscalRelacional).toString());
        }
        return repositorioECF;
    }
    
    /**
     * Returns the concrete version-update repository type rather than an interface, created
     * directly on first call with the configured physical id.
     */
    public synchronized static RepositorioAtualizacaoVersaoRelacional getCadastroAtualizacaoVersao() throws ExcecaoErroCAD {
        if (repAtualizacaoVersao == null) {
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            String idfBancoFisico;
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_EP).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001",e));
            }
            repAtualizacaoVersao = new RepositorioAtualizacaoVersaoRelacional(IDF_BANCO_LOGICO_EP, idfBancoFisico);
        }
        return repAtualizacaoVersao;
    }
    
   	/**
   	 * Component-update repository, also returned as its concrete class and built directly with the
   	 * shared configuration lookup.
   	 */
   	public synchronized static RepositorioAtualizacaoComponenteRelacional getCadastroAtualizacaoComponente() throws ExcecaoErroCAD {
        if (repAtualizacaoComponente == null) {
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            String idfBancoFisico;
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_EP).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001",e));
            }
            repAtualizacaoComponente = new RepositorioAtualizacaoComponenteRelacional(IDF_BANCO_LOGICO_EP, idfBancoFisico);
        }
        return repAtualizacaoComponente;
    }
   	
   	/**
   	 * Operator-status repository for the point of sale, routed through criarRepositorio and cast
   	 * to RepositorioStatusOperadorRelacional.
   	 */
   	public synchronized static IntRepositorioStatusOperador getCadastroStatusOperadorPDV() throws ExcecaoErroCAD {
        if (repStatusOperRelacional== null) {
            repStatusOperRelacional = (RepositorioStatusOperadorRelacional) criarRepositorio((classeStatusOperadorRelacional == null ? (classeStatusOperadorRelacional = carregarClasse("com.fensaro.services.dal.relacional.statusOperador.RepositorioStatusOperadorRelacional")):classeStatusOperadorRelacional).toString());
        }
        return repStatusOperRelacional;
    }
   	
     /**
      * Base-load control repository returned as its concrete class, created lazily from the
      * logical and physical ids.
      */
     public synchronized static RepositorioControleCargaBase getCadastroControleCargaBase() throws ExcecaoErroCAD {
        if (repControleCarga == null) {
            MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
            String idfBancoFisico;
            try {
                idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_EP).getDescricao();
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001",e));
            }
            repControleCarga = new RepositorioControleCargaBase(IDF_BANCO_LOGICO_EP, idfBancoFisico);
        }
        return repControleCarga;
    }
     
     /**
      * EP instance repository, built directly on first use and cached in repInstanciaEP.
      */
     public synchronized static RepositorioInstanciaEP getCadastroInstanciaEP() throws ExcecaoErroCAD {
         if (repInstanciaEP == null) {
             MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
             String idfBancoFisico;
             try {
                 idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_EP).getDescricao();
             } catch (Exception e) {
                 throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001",e));
             }
             repInstanciaEP = new RepositorioInstanciaEP(IDF_BANCO_LOGICO_EP, idfBancoFisico);
         }
         return repInstanciaEP;
     }
     
     /**
      * Login-audit repository through criarRepositorio; the class is loaded only when this getter
      * or a later routing test first needs it.
      */
     public synchronized static IntRepositorioLoginAuditoria getCadastroLoginAuditoria() throws ExcecaoErroCAD {
         if (repositorioLoginAuditoria == null) {
             repositorioLoginAuditoria = (RepositorioLoginAuditoria) criarRepositorio((classeLoginAuditoria == null ? (classeLoginAuditoria = carregarClasse("com.fensaro.services.dal.relacional.loginAuditoria.RepositorioLoginAuditoria")):classeLoginAuditoria).toString());
         }
         return repositorioLoginAuditoria;
     }
     
	/**
	 * Emulated component repository built with a no-argument constructor, so no configuration is
	 * read; any exception from construction becomes ExcecaoErroCAD with code "DALRL001".
	 */
	public synchronized static IntRepositorioEmuladorComponente getCadastroEmuladorConsultaComponente() throws ExcecaoErroCAD {
		if (repEmuladorConsultaComponente == null) {
			try {
				// The constructor call sits inside the try, unlike the other direct getters, so
				// its failures are wrapped instead of propagated as they are.
				repEmuladorConsultaComponente = new RepositorioEmuladorRelacionalComponente();
			} catch (Exception e) {
				throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001",
						e));
			}
        }
        return repEmuladorConsultaComponente;
    }

     /**
      * Emulated fiscal-data repository created via criarRepositorio and cached in
      * repEmuladorConsultaDadosFiscaisEmulados.
      */
     public synchronized static IntRepositorioDadosFiscaisEmulado getCadastroDadosFiscaisEmulado() throws ExcecaoErroCAD {
        if (repEmuladorConsultaDadosFiscaisEmulados == null) {
            repEmuladorConsultaDadosFiscaisEmulados = (RepositorioRepositorioDadosFiscaisEmulado) criarRepositorio((classeDadosFiscaisEmulado == null ? (classeDadosFiscaisEmulado = carregarClasse("com.fensaro.services.dal.relacional.consultas.RepositorioRepositorioDadosFiscaisEmulado")):classeDadosFiscaisEmulado).toString());
        }
        return repEmuladorConsultaDadosFiscaisEmulados;
    }

 	/**
 	 * NFC-e repository through criarRepositorio; the text from classeNFCERelacional selects its
 	 * branch.
 	 */
 	public synchronized static IntRepositorioNFCE getCadastroNFCE() throws ExcecaoErroCAD {
         if (repositorioNFCE == null) {
        	 repositorioNFCE = (RepositorioNFCERelacional) criarRepositorio((classeNFCERelacional == null ? (classeNFCERelacional= carregarClasse("com.fensaro.services.dal.relacional.consultas.RepositorioNFCERelacional")):classeNFCERelacional).toString());
         }
         return repositorioNFCE;
    }
    
     /**
      * Returns the repository built from RepositorioOlhoNoImpostoRelacional through the
      * IntRepositorioOlhoNoPosto interface, cached in repositorioOlhoNoImposto.
      */
     public synchronized static IntRepositorioOlhoNoPosto getCadastroOlhoNoImposto() throws ExcecaoErroCAD {
         if (repositorioOlhoNoImposto == null) {
        	 repositorioOlhoNoImposto = (RepositorioOlhoNoImpostoRelacional) criarRepositorio((classeOlhoNoImpostoRelacional == null ? (classeOlhoNoImpostoRelacional= carregarClasse("com.fensaro.services.dal.relacional.consultas.RepositorioOlhoNoImpostoRelacional")):classeOlhoNoImpostoRelacional).toString());
         }
         return repositorioOlhoNoImposto;
    }

     /**
      * P2k parameters repository, built on first call through criarRepositorio and reused
      * afterwards.
      */
     public synchronized static IntRepositorioP2kParametros getCadastroP2kParametros() throws ExcecaoErroCAD {
         if (repositorioP2kParametros == null) {
        	 repositorioP2kParametros = (RepositorioP2kParametros) criarRepositorio((classeP2kParametros == null ? (classeP2kParametros= carregarClasse("com.fensaro.services.dal.relacional.consultas.RepositorioP2kParametros")):classeP2kParametros).toString());
         }
         return repositorioP2kParametros;
    }

     /**
      * Builds its own RepositorioProdutoRelacional in repProdutos and returns the concrete type;
      * this object is not the one held by repProduto.
      */
     public synchronized static RepositorioProdutoRelacional getCadastroProdutos() throws ExcecaoErroCAD {
         if (repProdutos == null) {
             MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
             String idfBancoFisico;
             try {
                 idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_EP).getDescricao();
             } catch (Exception e) {
                 throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001",e));
             }
             repProdutos = new RepositorioProdutoRelacional(IDF_BANCO_LOGICO_EP, idfBancoFisico);
         }
         return repProdutos;
     }

     /**
      * Cached Class objects used only to produce the routing text for criarRepositorio;
      * package-private and unsynchronized themselves, but here they are read and written only
      * inside synchronized methods.
      */
     static Class classeManutencaoClienteTrocaRelacional;
     static Class classeClienteTrocaExtensivel;
     static Class classePedidoListaCasamento;
     static Class classeRegimeEspecialRelacional;
	 static Class classeMensagemTrocaRelacional;
	 static Class classeParametrosRelacional;
	 static Class classeTransferenciaProdutoSalaoVendasRelacional;
	 static Class classeFiscalRelacional;
	 static Class classeOperacaoPDVRelacional;
	 static Class classeListaCasamento;
	 static Class classeVencimentoOff;
	 static Class classeVencimentoPulaCiclo;
	 static Class classeVencimentoCartao;
	 static Class classeEmissorCupomFiscalRelacional;
	 static Class classeStatusOperadorRelacional;
	 static Class classeLoginAuditoria;
	 static Class classeDadosFiscaisEmulado;
	 static Class classeNFCERelacional;
	 static Class classeOlhoNoImpostoRelacional;
	 static Class classeP2kParametros;
	 static Class classeAutorizadoraCartao;
     
     /**
      * Loads a class by its fully qualified name and turns a missing class into
      * NoClassDefFoundError, an unchecked Error that passes through callers' ExcecaoErroCAD
      * handling.
      */
     static Class carregarClasse(String nomeClasse) {
         try {
             // Class.forName also initializes the class, so any static setup in a repository runs
             // at this point, before the repository is constructed.
             return Class.forName(nomeClasse);
         } catch (ClassNotFoundException e) {
             // Only the message of the checked exception is kept; the original
             // ClassNotFoundException is not attached as the cause.
             throw new NoClassDefFoundError(e.getMessage());
         }
     }

}
