/*
 * Abstract persistent product that holds a reference to another ProdutoP2K and stores it through
 * ObjectStore. initializeContents, flushContents and clearContents copy or drop that reference,
 * then hand off to ProdutoP2K for the inherited fields.
 */
package com.fensaro.info.produtosP2K;

import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public abstract class ProdutoDecorator extends ProdutoP2K
{
	private ProdutoP2K produtoP2K;
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtosP2K.ProdutoDecorator");

	public ProdutoP2K getProdutoP2K()
	{
		// When ODIObjectState is negative, ObjectStore.fetch runs before the field is read;
		// otherwise the in-memory value is returned directly.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.produtoP2K;
	}

	public void setProdutoP2K(ProdutoP2K newProdutoP2K) throws ExcecaoProdutoInvalido {
		if ((ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.produtoP2K = newProdutoP2K;
	}

	/**
	 * Index 1 is the position of produtoP2K in ProdutoDecoratorClassInfo's field list. The own
	 * field is restored first, then the superclass restores its part.
	 */
	public void initializeContents(GenericObject paramODIObject) {
		this.produtoP2K = ((ProdutoP2K)paramODIObject.getClassField(1, myOdiClassInfoInstance));

		super.initializeContents(paramODIObject);
	}

	public void flushContents(GenericObject paramODIObject)
	{
		paramODIObject.setClassField(1, this.produtoP2K, myOdiClassInfoInstance);

		super.flushContents(paramODIObject);
	}

	public void clearContents() {
		this.produtoP2K = null;

		super.clearContents();
	}

	public ProdutoDecorator(ClassInfo paramClassInfo) {
		super(paramClassInfo);
	}

	public ProdutoDecorator() {
	}
}
