/*
 * Gives one object access to the Cadastro registries and CADBanco objects for products, product
 * relations, campaigns, receipt events, promotions, extended warranties, products without
 * discount, discount types, price validity and NCM kit items. The constructor puts a
 * component-specific product concentrator into the inherited concentradorProdutos field and
 * creates several area concentrators. Most getters forward to a static method of the matching
 * concentrator class, so what they return does not depend on which instance is asked.
 * getCadastroProduto and the two financial-product getters read instance fields instead. Every
 * getter passes ExcecaoCADFatal through unchanged.
 */
package com.fensaro.components.interfaceDal;

import com.fensaro.components.interfaceDalGeral.ConcentradorCadastrosGeral;
import com.fensaro.info.agrupamentoProdutos.CadastroRelProdutoAgrupamento;
import com.fensaro.info.campanhas.CadastroCampanha;
import com.fensaro.info.fornecedores.CadastroRelProdutoFornecedor;
import com.fensaro.info.multiploEANPorLoja.CadastroMultiploEANPorLoja;
import com.fensaro.info.planosPagamentos.CadastroEventosRecebimento;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.desconto.CadastroProdutoSemDesconto;
import com.fensaro.info.produtos.desconto.CadastroTipoDesconto;
import com.fensaro.info.produtos.desconto.CadastroTipoDescontoProdutoMercadologico;
import com.fensaro.info.produtos.garantiaComplementar.CadastroGarantiaComplementar;
import com.fensaro.info.produtos.kit.CadastroItemKitNCM;
import com.fensaro.info.produtos.produtosFinanceiros.CadastroFaixaProdutoFinanceiro;
import com.fensaro.info.produtos.produtosFinanceiros.CadastroValorVigenciaGrupoFaixa;
import com.fensaro.info.produtos.vigenciaPreco.CadastroVigenciaPreco;
import com.fensaro.info.promocaoProduto.CadastroPromocaoProduto;
import com.fensaro.info.promocoes.CadastroPromocoes;
import com.fensaro.info.promocoes.CadastroRelPromocaoProduto;
import com.fensaro.info.referenciasProduto.CadastroRelProdutoReferencia;
import com.fensaro.services.dal.campanhas.CADBancoCampanhas;
import com.fensaro.services.dal.campanhas.ConcentradorCadastrosCampanhas;
import com.fensaro.services.dal.desconto.CADBancoTipoDesconto;
import com.fensaro.services.dal.desconto.ConcentradorCadastrosTipoDesconto;
import com.fensaro.services.dal.descontoProdutoMercadologico.CADBancoTipoDescontoProdutoMercadologico;
import com.fensaro.services.dal.descontoProdutoMercadologico.ConcentradorCadastrosTipoDescontoProdutoMercadologico;
import com.fensaro.services.dal.eventos.CADBancoEventosRecebimento;
import com.fensaro.services.dal.eventos.ConcentradorCadastrosEventosRecebimento;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.garantiaComplementar.CADBancoGarantiaComplementar;
import com.fensaro.services.dal.garantiaComplementar.ConcentradorCadastrosGarantiaComplementar;
import com.fensaro.services.dal.kit.CADBancoItemKitNCM;
import com.fensaro.services.dal.kit.ConcentradorCadastrosItemKitNCM;
import com.fensaro.services.dal.produtoSemDesconto.CADBancoProdutoSemDesconto;
import com.fensaro.services.dal.produtoSemDesconto.ConcentradorCadastrosProdutoSemDesconto;
import com.fensaro.services.dal.produtos.produtoComponente.ConcentradorCadastrosProdutosComponente;
import com.fensaro.services.dal.promocaoProduto.CADBancoPromocaoProduto;
import com.fensaro.services.dal.promocaoProduto.ConcentradorCadastrosPromocaoProduto;
import com.fensaro.services.dal.promocoes.CADBancoPromocoes;
import com.fensaro.services.dal.promocoes.ConcentradorCadastrosPromocoes;
import com.fensaro.services.dal.relacionamentosProduto.CADBancoRelacionamentosProduto;
import com.fensaro.services.dal.relacionamentosProduto.ConcentradorCadastrosRelacionamentoProdutos;
import com.fensaro.services.dal.vigenciaPreco.CADBancoVigenciaPreco;
import com.fensaro.services.dal.vigenciaPreco.ConcentradorCadastrosVigenciaPreco;

/**
 * Adds the component-level getters on top of ConcentradorCadastrosGeral, and supplies the product
 * concentrator that the inherited concentradorProdutos field holds.
 */
public class ConcentradorCadastrosComponente extends ConcentradorCadastrosGeral {

    /**
     * Assigned in the constructor; the relationship getters below call static methods on
     * ConcentradorCadastrosRelacionamentoProdutos and do not read this field.
     */
    private ConcentradorCadastrosRelacionamentoProdutos concentradorRelPRodutos = null;
    private ConcentradorCadastrosPromocoes concentradorCadastroPromocoes = null;
    private ConcentradorCadastrosCampanhas concentradorCampanhas = null;
    private ConcentradorCadastrosEventosRecebimento concEventoRecebimento = null;
    private ConcentradorCadastrosPromocaoProduto concentradorCadastroPromocaoProduto = null;
    /**
     * The only area field that getters read: getCadastroFaixaProdutoFinanceiro and
     * getCadastroValorVigenciaGrupoFaixa call instance methods on it, so it must be non-null when
     * they run.
     */
    private ConcentradorCadastrosGarantiaComplementar concentradorGarantiaComplementar = null;
    private ConcentradorCadastrosProdutoSemDesconto concentradorProdutoSemDesconto = null;
    private ConcentradorCadastrosTipoDesconto concentradorTipoDesconto = null;
    private ConcentradorCadastrosTipoDescontoProdutoMercadologico concentradorTipoDescontoProdutoMercadologico = null;
    private ConcentradorCadastrosVigenciaPreco concentradorVigenciaPreco = null;
    private ConcentradorCadastrosItemKitNCM concentradorItemKitNCM = null;

    /**
     * Only the assignments to concentradorProdutos and concentradorGarantiaComplementar are read
     * by this class's own getters. A subclass or new constructor that skips either would make
     * getCadastroProduto or the two financial-product getters fail.
     */
    public ConcentradorCadastrosComponente() {
        // Must be a ConcentradorCadastrosProdutosComponente, because getCadastroProduto casts the
        // inherited field to this type. Storing any other concentrator here, or replacing it
        // later, makes that getter throw ClassCastException.
        this.concentradorProdutos = new ConcentradorCadastrosProdutosComponente();
        this.concentradorRelPRodutos = new ConcentradorCadastrosRelacionamentoProdutos();
        this.concEventoRecebimento = new ConcentradorCadastrosEventosRecebimento();
        this.concentradorCampanhas = new ConcentradorCadastrosCampanhas();
        this.concentradorCadastroPromocoes = new ConcentradorCadastrosPromocoes();

        // Unlike the static calls used for other areas, the financial-product getters go through
        // this instance. Each ConcentradorCadastrosComponente therefore carries its own warranty
        // concentrator for those two lookups.
        this.concentradorGarantiaComplementar = new ConcentradorCadastrosGarantiaComplementar();
        this.concentradorItemKitNCM = new ConcentradorCadastrosItemKitNCM();
    }

    /**
     * @return Returns the cadastroProduto.
     */
    public CadastroProduto getCadastroProduto() throws ExcecaoCADFatal {
        // The cast is needed because the inherited field is typed more generally than the
        // component concentrator that holds getCadastroProduto. The cast relies on the
        // constructor's assignment above.
        return ((ConcentradorCadastrosProdutosComponente)concentradorProdutos).getCadastroProduto();
    }

    /**
     * Static call on the class, not on concentradorRelPRodutos; the same handle comes back through
     * any instance of this class.
     */
    public CADBancoRelacionamentosProduto getCadastroBancoRelacionamentosProduto() throws ExcecaoCADFatal {
        return ConcentradorCadastrosRelacionamentoProdutos.getCadastroBancoRelacionamentosProduto();
    }

    /**
     * Multiple EANs per store, supplier, reference and grouping relations are all served by the
     * same relationship concentrator class. The following getters follow the same static pattern.
     */
    public CadastroMultiploEANPorLoja getCadastroMultiploEANPorLoja() throws ExcecaoCADFatal {
        return ConcentradorCadastrosRelacionamentoProdutos.getCadastroMultiploEANPorLoja();
    }

    /**
     * Written with its fully qualified name although the type is also imported; both name the same
     * class.
     */
    public com.fensaro.info.fornecedores.CadastroRelProdutoFornecedor getCadastroRelProdutoFornecedor() throws ExcecaoCADFatal {
        return ConcentradorCadastrosRelacionamentoProdutos.getCadastroRelProdutoFornecedor();
    }

    public CadastroRelProdutoReferencia getCadastroRelProdutoReferencia() throws ExcecaoCADFatal {
        return ConcentradorCadastrosRelacionamentoProdutos.getCadastroRelProdutoReferencia();
    }

    public CadastroRelProdutoAgrupamento getCadastroRelProdutoAgrupamento() throws ExcecaoCADFatal {
        return ConcentradorCadastrosRelacionamentoProdutos.getCadastroRelProdutoAgrupamento();
    }

    /**
     * Campaign access is split into a CADBanco handle here and a CadastroCampanha registry in
     * getCadastroCampanha, both from the same static concentrator.
     */
    public CADBancoCampanhas getCadastroBancoCampanha() throws ExcecaoCADFatal {
        return ConcentradorCadastrosCampanhas.getCadastroBancoCampanha();
    }

    /**
     * Receipt events follow the same pairing: this CADBanco handle, and the registry returned by
     * getCadastroEventosRecebimento.
     */
    public CADBancoEventosRecebimento getCadastroBancoEventosRecebimento() throws ExcecaoCADFatal {
        return ConcentradorCadastrosEventosRecebimento.getCadastroBancoEventosRecebimento();
    }

    /**
     * Promotions expose three objects from one concentrator class: this handle, the
     * CadastroPromocoes registry, and the promotion-product relation registry.
     */
    public CADBancoPromocoes getCadastroBancoPromocoes() throws ExcecaoCADFatal {
        return ConcentradorCadastrosPromocoes.getCadastroBancoPromocoes();
    }

    public CadastroCampanha getCadastroCampanha() throws ExcecaoCADFatal {
        return ConcentradorCadastrosCampanhas.getCadastroCampanhas();
    }

    /**
     * @return Returns the cadastroEventosRecebimento.
     */
    public CadastroEventosRecebimento getCadastroEventosRecebimento() throws ExcecaoCADFatal {
        return ConcentradorCadastrosEventosRecebimento.getCadastroEventosRecebimentos();
    }

    /**
     * @return Returns the cadastroPromocoes.
     */
    public CadastroPromocoes getCadastroPromocoes() throws ExcecaoCADFatal {
        return ConcentradorCadastrosPromocoes.getCadastroPromocoes();
    }

    public CadastroRelPromocaoProduto getCadastroRelPromocaoProduto() throws ExcecaoCADFatal {
        return ConcentradorCadastrosPromocoes.getCadastroRelPromocaoProduto();
    }

    public CADBancoGarantiaComplementar getCadastroBancoGarantiaComplementar() throws ExcecaoCADFatal {
        return ConcentradorCadastrosGarantiaComplementar.getCadastroBancoGarantiaComplementar();
    }

    /**
     * Static call; the concentratorProdutoSemDesconto field is not involved, so this works
     * whatever that field holds.
     */
    public CADBancoProdutoSemDesconto getCadastroBancoProdutoSemDesconto() throws ExcecaoCADFatal {
        return ConcentradorCadastrosProdutoSemDesconto.getCadastroBancoProdutoSemDesconto();
    }

    public CADBancoPromocaoProduto getCadastroBancoPromocaoProduto() throws ExcecaoCADFatal {
        return ConcentradorCadastrosPromocaoProduto.getCadastroBancoPromocaoProduto();
    }

    /**
     * Discount types, discount types by merchandising product, price validity and NCM kit items
     * are likewise reached through static methods of their concentrator classes.
     */
    public CADBancoTipoDesconto getCadastroBancoTipoDesconto() throws ExcecaoCADFatal {
        return ConcentradorCadastrosTipoDesconto.getCadastroBancoTipoDesconto();
    }

    public CADBancoItemKitNCM getCadastroBancoItemKitNCM() throws ExcecaoCADFatal {
        return ConcentradorCadastrosItemKitNCM.getCadastroBancoItemKitNCM();
    }

    public CADBancoTipoDescontoProdutoMercadologico getCadastroBancoTipoDescontoProdutoMercadologico() throws ExcecaoCADFatal {
        return ConcentradorCadastrosTipoDescontoProdutoMercadologico.getCadastroBancoTipoDescontoProdutoMercadologico();
    }

    public CADBancoVigenciaPreco getCadastroBancoVigenciaPreco() throws ExcecaoCADFatal {
        return ConcentradorCadastrosVigenciaPreco.getCadastroBancoVigenciaPreco();
    }

    /**
     * The warranty registry comes through a static call, while the faixa and vigência-grupo
     * registries further down use the instance field. Changing one path does not change the other.
     */
    public CadastroGarantiaComplementar getCadastroGarantiaComplementar() throws ExcecaoCADFatal {
        return ConcentradorCadastrosGarantiaComplementar.getCadastroGarantiaComplementar();
    }

    public CadastroProdutoSemDesconto getCadastroProdutoSemDesconto() throws ExcecaoCADFatal {
        return ConcentradorCadastrosProdutoSemDesconto.getCadastroProdutoSemDesconto();
    }

    /**
     * Paired with getCadastroBancoPromocaoProduto above; both come from
     * ConcentradorCadastrosPromocaoProduto statically.
     */
    public CadastroPromocaoProduto getCadastroPromocaoProduto() throws ExcecaoCADFatal {
        return ConcentradorCadastrosPromocaoProduto.getCadastroPromocaoProduto();
    }
    public CadastroTipoDesconto getCadastroTipoDesconto() throws ExcecaoCADFatal {
        return ConcentradorCadastrosTipoDesconto.getCadastroTipoDesconto();
    }

    /**
     * Static call on ConcentradorCadastrosItemKitNCM; the concentradorItemKitNCM instance created
     * in the constructor is not consulted here.
     */
    public CadastroItemKitNCM getCadastroItemKitNCM() throws ExcecaoCADFatal {
        return ConcentradorCadastrosItemKitNCM.getCadastroItemKitNCM();
    }

    public CadastroTipoDescontoProdutoMercadologico getCadastroTipoDescontoProdutoMercadologico() throws ExcecaoCADFatal {
        return ConcentradorCadastrosTipoDescontoProdutoMercadologico.getCadastroTipoDescontoProdutoMercadologico();
    }

    public CadastroVigenciaPreco getCadastroVigenciaPreco() throws ExcecaoCADFatal {
        return ConcentradorCadastrosVigenciaPreco.getCadastroVigenciaPreco();
    }

    /**
     * Instance call on the warranty concentrator, so it throws NullPointerException if that field
     * was not set by the constructor. Any ExcecaoCADFatal raised inside it propagates to the
     * caller.
     */
    public CadastroFaixaProdutoFinanceiro getCadastroFaixaProdutoFinanceiro() throws ExcecaoCADFatal {
        return concentradorGarantiaComplementar.getCadastroFaixaProdutoFinanceiro();
    }

    /**
     * Same instance path as getCadastroFaixaProdutoFinanceiro: both financial-product registries
     * come from the one concentradorGarantiaComplementar this object created.
     */
    public CadastroValorVigenciaGrupoFaixa getCadastroValorVigenciaGrupoFaixa() throws ExcecaoCADFatal {
        return concentradorGarantiaComplementar.getCadastroValorVigenciaGrupoFaixa();
    }

}
