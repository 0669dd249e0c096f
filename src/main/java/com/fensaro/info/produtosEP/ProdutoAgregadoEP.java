/*
 * Groups several ProdutoEP items under one aggregate product tied to a single store. The
 * constructor creates the inner Produto, adds one default store entry and then links each given
 * product through incluiProduto. A product is linked only when it has a store entry whose store
 * code equals the aggregate's. Linking is two-way: the aggregate goes into the product's agregados
 * set and the product into produtosEP. The produtosEP field is persisted through the ObjectStore
 * hooks that read and write it.
 */
package com.fensaro.info.produtosEP;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.TiposEtiquetasGondola;
import com.fensaro.info.constantes.TiposEtiquetasProduto;
import com.fensaro.info.constantes.TiposSituacoesProduto;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.produtos.ConjuntoMultiplaEmbalagem;
import com.fensaro.info.produtos.ConjuntoProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ConjuntoProdutoTransacao;
import com.fensaro.info.produtos.ExcecaoCodAutomacaoInvalido;
import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.fensaro.info.produtos.ExcecaoTipoProdutoInvalido;
import com.fensaro.info.produtos.Precos;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.produtos.SituacaoProduto;
import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tributos.CategoriaFiscalFrenteLoja;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoMercadologicoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;

public class ProdutoAgregadoEP extends ProdutoEP {

    private ConjuntoProdutoEP produtosEP;
	/**
	 * Describes this class's persistent layout. initializeContents and flushContents use it to
	 * reach the produtosEP field.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtosEP.ProdutoAgregadoEP");

	private void calculaPrecos(){
	}

	public ProdutoAgregadoEP(CodGeral codigo, String descricao, ConjuntoMultiplaEmbalagem multiplasEmbalagens,
		      Mercadologico mercadologico, TipoProduto tipoProduto, ConjuntoProdutoEP produtos,
		      CategoriaFiscalFrenteLoja categoria, String codigoLoja)
		       throws ExcecaoStringInvalido, ExcecaoCodigoInvalido, ExcecaoCodAutomacaoInvalido,
		       ExcecaoProdutoInvalido, ExcecaoTipoProdutoInvalido, ExcecaoMercadologicoInvalido, ExcecaoConjuntoInvalido{

		// The store entry must exist before setProdutos runs, because incluiProduto compares store
		// codes against it.
		produtosEP = new ConjuntoProdutoEP();

		Produto produto = new Produto(codigo, descricao, multiplasEmbalagens, mercadologico, tipoProduto, categoria);

		setProduto(produto);

		criaInfProdDepLoja(codigoLoja);

		setProdutos(produtos);
	}

	public Enumeration consultaProduto(){
		return getProdutos().elementos();
	}

	/**
	 * The default entry has margin 0.0, an empty Precos, situation "N" with a new Data, and label
	 * types "0". If any step throws, no entry is added; getCodigoLoja then returns null and only
	 * products whose store code is null get linked.
	 */
	private void criaInfProdDepLoja(String codigoLoja){
		try {
			CSIBigDecimal margemTeorica = new CSIBigDecimal("0.0");
			Precos precos = new Precos();
			Constante situacao = TiposSituacoesProduto.getConstante("N");
			SituacaoProduto situacaoProduto = new SituacaoProduto(situacao, new Data());
			Constante tipoEtiquetaGondola = TiposEtiquetasGondola.getConstante("0");
			Constante tipoEtiquetaProduto = TiposEtiquetasProduto.getConstante("0");

			InfProdDepLoja info = new InfProdDepLoja(codigoLoja, precos, situacaoProduto,
				tipoEtiquetaProduto, tipoEtiquetaGondola, margemTeorica);

			info.setProduto(this);
			incluiInfProdDepLoja(info);
		}
		catch (Exception e) {}
	}

	/**
	 * Removes this aggregate's key from the agregados set of the product found under codigo in
	 * getAgregadosEP. It then removes codigo from the members. The declared
	 * ExcecaoObjetoInexistente is passed up to the caller.
	 */
	public void deletaProduto(CodGeral codigo) throws ExcecaoObjetoInexistente{
		ProdutoEP produto = getAgregadosEP().busca(codigo);
		produto.getAgregadosEP().deleta(getChave());
		this.getProdutos().deleta(codigo);
	}

	public boolean existeProduto(CodGeral codigo){
		// Membership is tested by the code's string form, wrapped as a ChaveString.
		return this.getProdutos().consulta(new ChaveString(codigo.toString()));
	}

	// Returns the store code of the last store-dependent info entry
	private String getCodigoLoja(){
		String codigoLojaAgregado = null;
		ConjuntoInfProdDepLoja conjuntoInfo = getConjuntoInfProdDepLoja();
		Enumeration enumInfo = conjuntoInfo.elementos();

		while (enumInfo.hasMoreElements()) {
			InfProdDepLoja info = (InfProdDepLoja) enumInfo.nextElement();

			codigoLojaAgregado = info.getCodigoLoja();
		}

		return codigoLojaAgregado;
	}

	public DadosGerais getDados(){
		return null;
	}

	public ConjuntoProdutoEP getProdutos() {
		// A negative ODIObjectState triggers ObjectStore.fetch, which loads the persistent fields
		// before produtosEP is read.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return produtosEP;
	}

	public ProdutoTransacao getProdutoTransacao(String codigoOrgao,
											    CSIBigDecimal percAliqDemaisTributos,
												String precifica, ProdutoTransacao produtoComposto,
												ConjuntoProdutoTransacao produtosTransAgregados,
												ConjuntoProdutoTransDescAcrescimo descontoAcrescimoAgregados){
		return null;
	}

	public void incluiInfProdDepLoja(InfProdDepLoja info){
		// Adds only while the set is empty, so an aggregate holds at most one store entry.
		// getCodigoLoja therefore returns that entry's code.
		if (this.getConjuntoInfProdDepLoja().tamanho() == 0) {
			try {
				this.getConjuntoInfProdDepLoja().inclui(info);
			} catch (ExcecaoObjetoJaExistente e) {}
		}
	}

	public void incluiProduto(ProdutoEP produto) throws ExcecaoProdutoInvalido,
													  ExcecaoObjetoJaExistente{
		if (produto.getProduto() == null) {
			throw new ExcecaoProdutoInvalido();
		}

 		ConjuntoProdutoEP conjuntoAgregados = produto.getAgregadosEP();

		String codigoLojaAgregado = getCodigoLoja();

		String codigoLojaProduto = null;

		ConjuntoInfProdDepLoja conjuntoInfo = produto.getConjuntoInfProdDepLoja();

		Enumeration enumInfo = conjuntoInfo.elementos();

		while (enumInfo.hasMoreElements()) {
			InfProdDepLoja info = (InfProdDepLoja) enumInfo.nextElement();

			codigoLojaProduto = info.getCodigoLoja();

			// Store codes match when both are null or when they are equal. Example: aggregate
			// store "12" links a product with entries "07" and "12" through the "12" entry only.
			if (codigoLojaProduto == null ? codigoLojaAgregado == null : codigoLojaProduto.equals(codigoLojaAgregado)) {
				conjuntoAgregados.inclui(this);
				getProdutos().inclui(produto);
			}
		}

		calculaPrecos();
	}

    public static void main(String[] args) {


    }

	public void setProdutos(ConjuntoProdutoEP produtos) throws ExcecaoConjuntoInvalido,
															   ExcecaoProdutoInvalido {
		ProdutoEP produto = null;
		Enumeration enumProdutos;

		// A null or empty set throws ExcecaoConjuntoInvalido. A product already present is
		// skipped. A product with no matching store entry is left out without an error.
		if (produtos != null && produtos.tamanho() != 0) {
			enumProdutos = produtos.elementos();
			while (enumProdutos.hasMoreElements()) {
				produto = (ProdutoEP) enumProdutos.nextElement();

				try {
					this.incluiProduto(produto);
				} catch (ExcecaoObjetoJaExistente e) {}
			}
		} else {
			throw new ExcecaoConjuntoInvalido();
		}
	}

	public void touch() {
		super.touch();

		// Reads the member set, its size and, for each member, its Produto key and decimal values
		// after the parent's touch, so they are loaded.
		ConjuntoProdutoEP prod = getProdutos();
		prod.tamanho();
		prod.touch();

		Enumeration e = prod.elementos();

		while (e.hasMoreElements()) {
			ProdutoEP produtoTmp = (ProdutoEP) e.nextElement();
			Produto p = produtoTmp.getProduto();
			p.getChaveString();
			p.touchBigDecimal();
		}
	}

	public void initializeContents(GenericObject object) {
		// Fills this class's field before the parent's fields, using slot 1 of this class's
		// ClassInfo. flushContents writes the same slot.
		produtosEP = (ConjuntoProdutoEP) object.getClassField(1, myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	public void flushContents(GenericObject object) {
		object.setClassField(1, produtosEP, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	public void clearContents() {
		// Drops the reference to the member set before the parent clears its own fields.
		produtosEP = null;
		super.clearContents();
	}

	/**
	 * Used by ProdutoAgregadoEPClassInfo.create to make an empty instance, whose fields
	 * initializeContents fills afterwards.
	 */
	public ProdutoAgregadoEP(ClassInfo ci) {
		super(ci);
	}
}
