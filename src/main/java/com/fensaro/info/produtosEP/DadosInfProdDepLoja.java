package com.fensaro.info.produtosEP;

import com.fensaro.info.produtos.DadoPreco;
import com.fensaro.info.produtos.DadoPrecoPadrao;
import com.fensaro.info.produtos.DadoPrecoVenda;
import com.fensaro.info.produtos.DadoSituacaoProduto;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoString;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Classe que encapsula todas as informações de um produto que 
 * são variáveis em função de qual vai ser o seu posterior 
 * destino: algum dos depósitos ou alguma das lojas.
 */
public class DadosInfProdDepLoja extends Dado
{
	private DadoString codigoLoja;
	private DadoPreco precoCusto;
	private DadoPrecoPadrao precoPadrao;
	private DadoPreco precoTransferencia;
	private DadoPrecoVenda precoVenda;
	private DadoCSIBigDecimal margemTeorica;
	private DadoSituacaoProduto situacaoProduto;
	private DadoString tipoEtiquetaGondola;
	private DadoString tipoEtiquetaProduto;

	/**
	 * Looked up by the full class name string, so renaming or moving the class without updating
	 * this string breaks the lookup.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtosEP.DadosInfProdDepLoja");
	public DadosInfProdDepLoja()
	{
	}
	/**
	 * Obtém o código da loja representada pelo dado de preço de determinada loja.
	 * 
	 * <br>Tipo de dado: {@link DadoString}<br>
	 *
	 * @return Código da loja.
	 */
	public DadoString getCodigoLoja()
	{
		// A negative ODIObjectState means the persistent fields are not loaded yet; fetch must run
		// before the field is read or the getter returns null or stale data. Every getter follows
		// this rule.
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return codigoLoja;
	}
	/**
	 * Obtém a margem teórica.
	 * <br>Tipo de dado: {@link DadoCSIBigDecimal}<br>
	 *
	 * @return Margem teórica.
	 */
	public DadoCSIBigDecimal getMargemTeorica()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return margemTeorica;
	}
	/**
	 * Obtém o preço de custo.
	 * <br>Tipo de dado: {@link DadoPreco}<br>
	 *
	 * @return Preço de custo.
	 */
	public DadoPreco getPrecoCusto()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return precoCusto;
	}
	/**
	 * Obtém o preço padrão.
	 * <br>Tipo de dado: {@link DadoPrecoPadrao}<br>
	 *
	 * @return Preço padrão.
	 */
	public DadoPrecoPadrao getPrecoPadrao()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return precoPadrao;
	}

	/**
	 * Obtém o preço de transferência.
	 * <br>Tipo de dado: {@link DadoPreco}<br>
	 *
	 * @return Preço de transferência.
	 */
	public DadoPreco getPrecoTransferencia()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return precoTransferencia;
	}
	/**
	 * Obtém o preço de venda.
	 * <br>Tipo de dado: {@link DadoPrecoVenda}<br>
	 *
	 * @return Preço de venda.
	 */
	public DadoPrecoVenda getPrecoVenda()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return precoVenda;
	}

	/**
	 * Obtém a situação do produto.
	 * <br>Tipo de dado: {@link DadoSituacaoProduto}<br>
	 *
	 * @return Situação do produto.
	 */
	public DadoSituacaoProduto getSituacaoProduto()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return situacaoProduto;
	}
	/**
	 * Obtém o tipo de etiqueta para Gôndola.
	 * <br>Tipo de dado: {@link DadoString}<br>
	 *
	 * @return Tipo da etiqueta de gondula
	 */
	public DadoString getTipoEtiquetaGondola()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return tipoEtiquetaGondola;
	}
	/**
	 * Obtém o tipo de etiqueta para Produto.
	 * <br>Tipo de dado: {@link DadoString}<br>
	 *
	 * @return Obtém o tipo de etiqueta para produto.
	 */
	public DadoString getTipoEtiquetaProduto()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return tipoEtiquetaProduto;
	}

	public static void main(String[] args)
	{
	}
	/**
	 * @see #getCodigoLoja
	 * @param codigo
	 */
	public void setCodigoLoja(DadoString codigo)
	{
		// When bit 2 of ODIObjectState is set the object is persistent, so it is marked dirty
		// before the assignment; skipping this means the change is never written back. Every
		// setter follows this rule.
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.codigoLoja = codigo;
	}
	/**
	 * @see #getMargemTeorica
	 * @param margem
	 */
	public void setMargemTeorica(DadoCSIBigDecimal margem)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.margemTeorica = margem;
	}
	/**
	 * @see #getPrecoCusto
	 * @param precoCusto
	 */
	public void setPrecoCusto(DadoPreco precoCusto)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.precoCusto = precoCusto;
	}
	/**
	 * @see #getPrecoPadrao
	 * 
	 * @param precoPadrao
	 */
	public void setPrecoPadrao(DadoPrecoPadrao precoPadrao)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.precoPadrao = precoPadrao;
	}

	/**
	 * @see #getPrecoTransferencia
	 * @param precoTransferencia
	 */
	public void setPrecoTransferencia(DadoPreco precoTransferencia)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.precoTransferencia = precoTransferencia;
	}
	/**
	 * @see #getPrecoVenda
	 * @param precoVenda
	 */
	public void setPrecoVenda(DadoPrecoVenda precoVenda)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.precoVenda = precoVenda;
	}
	/**
	 * @see #getSituacaoProduto
	 * @param situacao
	 */
	public void setSituacaoProduto(DadoSituacaoProduto situacao)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.situacaoProduto = situacao;
	}
	/**
	 * @see #getTipoEtiquetaGondola
	 * 
	 * @param tipoEtiqueta
	 */
	public void setTipoEtiquetaGondola(DadoString tipoEtiqueta)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.tipoEtiquetaGondola = tipoEtiqueta;
	}
	/**
	 * @see #getTipoEtiquetaProduto
	 * 
	 * @param tipoEtiqueta
	 */
	public void setTipoEtiquetaProduto(DadoString tipoEtiqueta)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.tipoEtiquetaProduto = tipoEtiqueta;
	}
	public void initializeContents(GenericObject object)
	{
		ClassInfo classInfo = myOdiClassInfoInstance;
		// Field numbers 1 to 9 here are one more than the indexes 0 to 8 in
		// DadosInfProdDepLojaClassInfo.fields, and both must stay in the same order. Swapping two
		// lines reads a stored value into the wrong field or fails the cast.
		codigoLoja = (DadoString) object.getClassField(1, classInfo);
		precoCusto = (DadoPreco) object.getClassField(2, classInfo);
		precoPadrao = (DadoPrecoPadrao) object.getClassField(3, classInfo);
		precoTransferencia = (DadoPreco) object.getClassField(4, classInfo);
		precoVenda = (DadoPrecoVenda) object.getClassField(5, classInfo);
		margemTeorica = (DadoCSIBigDecimal) object.getClassField(6, classInfo);
		situacaoProduto = (DadoSituacaoProduto) object.getClassField(7, classInfo);
		tipoEtiquetaGondola = (DadoString) object.getClassField(8, classInfo);
		tipoEtiquetaProduto = (DadoString) object.getClassField(9, classInfo);
		// The superclass loads its own fields only after this class has read its fields.
		super.initializeContents(object);
	}
	public void flushContents(GenericObject object)
	{
		ClassInfo classInfo = myOdiClassInfoInstance;
		// Must use the same numbers as initializeContents, so that a value flushed under number n
		// is read back under n.
		object.setClassField(1, codigoLoja, classInfo);
		object.setClassField(2, precoCusto, classInfo);
		object.setClassField(3, precoPadrao, classInfo);
		object.setClassField(4, precoTransferencia, classInfo);
		object.setClassField(5, precoVenda, classInfo);
		object.setClassField(6, margemTeorica, classInfo);
		object.setClassField(7, situacaoProduto, classInfo);
		object.setClassField(8, tipoEtiquetaGondola, classInfo);
		object.setClassField(9, tipoEtiquetaProduto, classInfo);
		super.flushContents(object);
	}
	public void clearContents()
	{
		// Every persistent field is set to null here, and any field added to this class must also
		// be added to this list.
		codigoLoja = null;
		precoCusto = null;
		precoPadrao = null;
		precoTransferencia = null;
		precoVenda = null;
		margemTeorica = null;
		situacaoProduto = null;
		tipoEtiquetaGondola = null;
		tipoEtiquetaProduto = null;
		super.clearContents();
	}
	/**
	 * Used by DadosInfProdDepLojaClassInfo.create when the store builds an instance; the public
	 * no-arg constructor is for application code.
	 */
	public DadosInfProdDepLoja(ClassInfo info)
	{
		super(info);
	}
}
