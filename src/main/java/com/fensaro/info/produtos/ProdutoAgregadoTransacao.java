/*
 * Represents a persistent product built from other products. It keeps the component
 * ProdutoTransacao items in a ConjuntoProdutoTransacao next to the fields it inherits. The
 * constructor hands the common fields to the superclass, then copies each component into a fresh
 * set and rejects a null or empty input set. Each accessor loads the object from the ODI
 * ObjectStore when its state is negative, and only then reads the set. getDado and getDados turn
 * the object into data objects, and the touch methods walk the components so their fields are
 * loaded into memory.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.DadoOpcaoVetorConstante;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

public class ProdutoAgregadoTransacao extends ProdutoTransacao {


	/**
	 * Error code that setProdutos passes to ExcecaoConjuntoInvalido when the given set is null or
	 * has size 0.
	 */
	public static final String CONJUNTO_INVALIDO = "CONJ_AGREGADOS_INVALIDO";

	/**
	 * Component set, stored as persistent field 1 by flushContents and initializeContents;
	 * clearContents sets it to null.
	 */
	private ConjuntoProdutoTransacao produtos;

	public ProdutoAgregadoTransacao(
		CodGeral codigo,
		String codAutomacao,
		CSIBigDecimal custoUnitario,
		String descrCompleta,
		EmbalagemQuantidadeTransacao embCompra,
		EmbalagemQuantidadeTransacao embVenda,
		CSIBigDecimal margemTeorica,
		Chave merc,
		CSIBigDecimal percTributacao,
		CSIBigDecimal precoCusto,
		CSIBigDecimal precoVenda,
		CSIBigDecimal qtdeUnitaria,
		ColecaoConstante tiposEntrega,
		ConjuntoProdutoTransacao produtos,
		String entrada)
		throws
			ExcecaoCodigoInvalido,
			ExcecaoEmbalagemQuantidadeInvalida,
			ExcecaoConjuntoInvalido {

		super(
			codigo,
			codAutomacao,
			custoUnitario,
			descrCompleta,
			embCompra,
			embVenda,
			margemTeorica,
			merc,
			percTributacao,
			precoCusto,
			precoVenda,
			qtdeUnitaria,
			tiposEntrega,
			entrada);

		// The set must exist before setProdutos runs, because incluiProduto adds into this field;
		// the caller's set is not kept, only its elements are copied.
		this.produtos = new ConjuntoProdutoTransacao();
		setProdutos(produtos);
	}

	public java.util.Enumeration consultaProduto() {
		// A negative ODI state means the fields are not loaded yet, so fetch fills them before
		// produtos is read; the other accessors repeat this check for the same reason.
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return produtos.elementos();
	}
	public void deletaProduto(CodGeral nscu) throws ExcecaoObjetoInexistente {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// The lookup runs before the delete, so a code that is not in the set is reported as
		// ExcecaoObjetoInexistente.
		produtos.busca(nscu);
		produtos.deleta(nscu);
	}
	public boolean existeProduto(CodGeral nscu) {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// The key is the string form of the code; a CodGeral that is not a Codigo fails this cast
		// with ClassCastException.
		return produtos.consulta(new ChaveString(((Codigo) nscu).toString()));
	}

	/**
	 * Each non-null field is wrapped in its matching Dado holder and a null field is left unset,
	 * so receivers must handle absent values.
	 */
	public com.fensaro.info.produtos.DadoProdutoTransacao getDado() {
		DadoProdutoAgregadoTransacao dados = new DadoProdutoAgregadoTransacao();

		if (getNscu() != null) {
			DadoCodGeral dadoNscu = new com.fensaro.info.identificacoes.DadoCodGeral();
			dadoNscu.setValor(getNscu());
			dados.setNscu(dadoNscu);
		}

		if (getDescricaoCompleta() != null) {
			DadoString dadoDescricaoCompleta = new DadoString();
			dadoDescricaoCompleta.setValor(getDescricaoCompleta());
			dados.setDescricaoCompleta(dadoDescricaoCompleta);
		}

		if (getCodigoAutomacao() != null) {
			DadoString dadoCodigoAutomacao = new DadoString();
			dadoCodigoAutomacao.setValor(getCodigoAutomacao());
			dados.setCodigoAutomacao(dadoCodigoAutomacao);
		}

		if (getQtdeUnitariaLiquida() != null) {
			DadoCSIBigDecimal dadoQtdeUnitariaLiquida = new DadoCSIBigDecimal();
			dadoQtdeUnitariaLiquida.setValor(getQtdeUnitariaLiquida());
			dados.setQtdeUnitariaLiquida(dadoQtdeUnitariaLiquida);
		}

		if (getCustoUnitario() != null) {
			DadoCSIBigDecimal dadoCustoUnitario = new DadoCSIBigDecimal();
			dadoCustoUnitario.setValor(getCustoUnitario());
			dados.setCustoUnitario(dadoCustoUnitario);
		}

		// Only a ChaveString key is copied; a null or any other Chave type leaves the
		// mercadologico entry empty.
		if (this.getMercadologico() instanceof ChaveString) {
			DadoChaveString dadoMercadologico = new DadoChaveString();
			dadoMercadologico.setValor((ChaveString) getMercadologico());
			dados.setMercadologico(dadoMercadologico);
		}

		if (getPrecoVenda() != null) {
			DadoCSIBigDecimal dadoPrecoVenda = new DadoCSIBigDecimal();
			dadoPrecoVenda.setValor(getPrecoVenda());
			dados.setPrecoVenda(dadoPrecoVenda);
		}

		if (getPrecoCusto() != null) {
			DadoCSIBigDecimal dadoPrecoCusto = new DadoCSIBigDecimal();
			dadoPrecoCusto.setValor(getPrecoCusto());
			dados.setPrecoCusto(dadoPrecoCusto);
		}

		if (getMargemTeorica() != null) {
			DadoCSIBigDecimal dadoMargemTeorica = new DadoCSIBigDecimal();
			dadoMargemTeorica.setValor(getMargemTeorica());
			dados.setMargemTeorica(dadoMargemTeorica);
		}

		if (getPercentualTributacao() != null) {
			DadoCSIBigDecimal dadoPercentualTributacao = new DadoCSIBigDecimal();
			dadoPercentualTributacao.setValor(getPercentualTributacao());
			dados.setPercentualTributacao(dadoPercentualTributacao);
		}

		if (getEntradaImpressora() != null) {
			DadoString dadoEntrada = new DadoString();
			dadoEntrada.setValor(getEntradaImpressora());
			dados.setEntrada(dadoEntrada);
		}

		// The packaging objects are passed as they are, without a Dado wrapper.
		if (getEmbalagemCompra() != null) dados.setEmbalagemCompra(getEmbalagemCompra());

		if (getEmbalagemVenda() != null) dados.setEmbalagemVenda(getEmbalagemVenda());

		// Each Constante is wrapped in a DadoOpcaoVetorConstante, in the order that elementos
		// yields.
		if (getTiposEntrega() != null) {
			DadoVetor dadoVetorTiposEntrega = new DadoVetor();
			Vector vectorTiposEntrega = new Vector();
			Enumeration enumerationTiposEntrega = getTiposEntrega().elementos();
			while (enumerationTiposEntrega.hasMoreElements()) {
				DadoOpcaoVetorConstante dadoOpcaoVetorTiposEntrega =
					new com
						.fensaro
						.info
						.constantes
						.DadoOpcaoVetorConstante();
				dadoOpcaoVetorTiposEntrega.setValor((Constante) enumerationTiposEntrega.nextElement());
				 vectorTiposEntrega.add(dadoOpcaoVetorTiposEntrega);
			}
			dadoVetorTiposEntrega.setValor(vectorTiposEntrega);
			dados.setTiposEntrega(dadoVetorTiposEntrega);
		}


		// Components are converted through their own getDado. An aggregated component also passes
		// the first instanceof test because it is a ProdutoTransacao, and its override then nests
		// its own components. Elements that match none of the tests are left out of the vector.
		if (getProdutos() != null) {
			DadoVetor dadoVetorProdutos = new DadoVetor();
			Vector vectorProdutos = new Vector();
			Enumeration enumerationProdutos = getProdutos().elementos();

			while (enumerationProdutos.hasMoreElements()) {
				Object obj = enumerationProdutos.nextElement();
				DadoOpcaoVetorProdutoTransacao dadoOpcaoVetorProdutos = new com.fensaro.info.produtos.DadoOpcaoVetorProdutoTransacao();
				if (obj instanceof ProdutoTransacao) {
					dadoOpcaoVetorProdutos.setValor(((ProdutoTransacao) obj).getDado());
					vectorProdutos.add(dadoOpcaoVetorProdutos);
				} else if (obj instanceof ProdutoAgregadoTransacao) {
					dadoOpcaoVetorProdutos.setValor(((ProdutoAgregadoTransacao) obj).getDado());
					vectorProdutos.add(dadoOpcaoVetorProdutos);
				} else if (obj instanceof CestaTransacao) {
					dadoOpcaoVetorProdutos.setValor(((CestaTransacao) obj).getDado());
					vectorProdutos.add(dadoOpcaoVetorProdutos);
				}
			}
			dadoVetorProdutos.setValor(vectorProdutos);
			dados.setProdutos(dadoVetorProdutos);
			return dados;
		}

		return dados;
	}
	/**
	 * Starts from the common fields filled by getDadosComuns, then lists each component only as a
	 * key string and a full description, with no nested data.
	 */
	public DadosGerais getDados() {
		DadosProdutoAgregadoTransacao dadosAgr = new DadosProdutoAgregadoTransacao();
		dadosAgr = (DadosProdutoAgregadoTransacao) getDadosComuns(dadosAgr);

		Vector agregados;
		DadoVetor dadoVetor;
		DadoVetor dadoConstante = new DadoVetor();

		if (getProdutos() != null) {
			agregados = new Vector();
			dadoVetor = new DadoVetor();
			for (Enumeration enumeration = getProdutos().elementos();
				enumeration.hasMoreElements();
				) {
				DadoOpcaoVetor dadosOpcao = new DadoOpcaoVetor();
				// Every element is cast to ProdutoTransacao, so any other element type throws
				// ClassCastException here.
				ProdutoTransacao prod = (ProdutoTransacao) enumeration.nextElement();
				dadosOpcao.setCodigo(prod.getChaveString());
				dadosOpcao.setDescricao(((ProdutoTransacao) prod).getDescricaoCompleta());
				agregados.add(dadosOpcao);
			}
			dadoVetor.setValor(agregados);
			dadosAgr.setProdutos(dadoVetor);
			return dadosAgr;
		}
		return dadosAgr;
	}

	public ConjuntoProdutoTransacao getProdutos() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return produtos;
	}

	/**
	 * A null product is rejected before the set is touched; the set's inclui decides duplicates
	 * and may raise ExcecaoObjetoJaExistente.
	 */
	public void incluiProduto(ProdutoTransacao produto)
		throws ExcecaoProdutoInvalido, ExcecaoObjetoJaExistente {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if (produto == null) {
			throw new ExcecaoProdutoInvalido();
		}
		produtos.inclui(produto);
	}

	public static void main(String[] args) {
	}

	/**
	 * Requires a non-null set with at least one element; for example, a set whose tamanho is 0
	 * prints a debug line and throws with CONJUNTO_INVALIDO.
	 */
	private void setProdutos(ConjuntoProdutoTransacao conjuntoProduto)
		throws ExcecaoConjuntoInvalido {

		if (conjuntoProduto != null
			&& conjuntoProduto.tamanho() != 0) {

			Enumeration lista = conjuntoProduto.elementos();

			while (lista.hasMoreElements()) {
				ProdutoTransacao p = (ProdutoTransacao) lista.nextElement();
				try {
					// Any failure while adding one element is ignored, so a null element or a
					// duplicate is skipped and the rest are still added; the stored set can end up
					// smaller than the input.
					incluiProduto(p);
				} catch (Exception e) {
				}
			}

		} else {
			CSIDebug.println("Conjunto e vazio");
			throw new ExcecaoConjuntoInvalido(CONJUNTO_INVALIDO);
		}
	}

	// Loads the fields of the aggregated products that the PDV needs
	private void shallowTouch() {
		// tamanho loads the set itself; each component's key, prices, tax percentage and decimal
		// fields are then read so the data is in memory.
		getProdutos().tamanho();
		Enumeration enumeration = getProdutos().elementos();
		while (enumeration.hasMoreElements()) {
			ProdutoTransacao p = (ProdutoTransacao) (enumeration.nextElement());
			p.getChaveString();
			// Prices are touched only when present, because a null price has no touch to call.
			if (p.getPrecoVenda() != null)
				p.getPrecoVenda().touch();
			if (p.getPrecoCusto() != null)
				p.getPrecoCusto().touch();
			p.getPercentualTributacao();
			p.touchBigDecimal();
		}
	}

	/**
	 * Loads the inherited fields, the set and each component's key and decimal fields. Unlike
	 * shallowTouch it also calls touch on the set, and it casts elements only to Produto.
	 */
	public void touch() {
		super.touch();
		getProdutos().tamanho();
		getProdutos().touch();
		Enumeration enumeration = getProdutos().elementos();
		while (enumeration.hasMoreElements()) {
			Produto p = (Produto) (enumeration.nextElement());
			p.getChaveString();
			p.touchBigDecimal();
		}
	}

	/**
	 * Loads the inherited PDV fields, then the component fields through shallowTouch, then this
	 * object's own decimal fields.
	 */
	public void touchPDV() {
		super.touchPDV();
		shallowTouch();
		super.touchBigDecimal();
	}

	/**
	 * Atualiza o Produto.
	 */
	public Produto atualizaProduto(Produto produto, String uf) throws ExcecaoProdutoInvalido{

		// The superclass updates the common fields first; the rest builds the aggregate list for
		// the returned product.
		produto = super.atualizaProduto(produto, uf);

		// This local set shadows the produtos field and is the one given to setAgregados.
		ConjuntoProduto produtos = new ConjuntoProduto();
		Produto prod = null;
		ProdutoTransacao prodTrans = null;

		if (produto != null) {
			for (java.util.Enumeration enumeration = produtos.elementos();
				enumeration.hasMoreElements();
				) {
				prodTrans = (ProdutoTransacao) enumeration.nextElement();

				if (prod != null) {
					try {
						// Each component is matched by key in the target aggregate and updated
						// with the same uf; a key that is not found is skipped, and a result that
						// is already present is not added again.
						prod =
							((ProdutoAgregado) produto)
								.getProdutos()
								.busca(prodTrans.getChave());
						prod = prodTrans.atualizaProduto(prod, uf);
						try {
							produtos.inclui(prod);
						} catch (ExcecaoObjetoJaExistente eoje) {
						}
					} catch (ExcecaoObjetoInexistente eoie) {
					}
				}
			}
		}

		// If the updated product is not a ProdutoAgregado, the ClassCastException becomes
		// ExcecaoProdutoInvalido.
		try {
			((ProdutoAgregado) produto).setAgregados(produtos);
		} catch (ClassCastException cce) {
			throw new ExcecaoProdutoInvalido();
		}
		return produto;
	}

		/**
		 * Class metadata that initializeContents and flushContents use to address field index 1 of
		 * this class.
		 */
		static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.ProdutoAgregadoTransacao");					
		
		/**
		 * Only used for internal purposes, not for public consumption.
		 *
		 * @param info com.odi.ClassInfo
		 */
		public ProdutoAgregadoTransacao(com.odi.ClassInfo info) {
			// Creates an empty instance for the store; initializeContents fills produtos later.
			super(info);
		}
		/**
		 * Called to initialize the contents of an object using the ODI fast-path.
		 * This method is called by ODI after reading a page of data off disk; objects are
		 * initialized from the page of byte data in a format that is specific to ODI.
		 * Do not call this method directly.
		 * @param object odi.GenericObject
		 */
		public void initializeContents(GenericObject object) {
			//Get fields from ODI page
			produtos = (com.fensaro.info.produtos.ConjuntoProdutoTransacao)object.getClassField(1, myOdiClassInfoInstance);
			
			//Initialize super classes
			super.initializeContents(object);
		}
		/** 
		 * called to get the contents of an object for flushing to a page. This is the
		 * companion method to initializeContents, and is called by ODI when it needs to
		 * write a page to disk. It is the objects responsibility to flush its data to the 
		 * page. Do not call this method directly.
		 */
		public void flushContents(GenericObject object) {
			//Put fields into ODI page
			object.setClassField(1, produtos, myOdiClassInfoInstance);
			
			//Call super class to flush any other data
			super.flushContents(object);
		}
		/** 
		 * Fast (and low level) method for freeing the memory contents of an instance.
		 * This method is typically called by ODI's cache management to free up memory.
		 */
		public void clearContents() {
			// Own field is released first, then the superclass clears the inherited ones.
			produtos = null;
			super.clearContents();
		}
}
