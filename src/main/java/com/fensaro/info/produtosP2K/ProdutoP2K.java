/*
 * Abstract persistent base for P2K products that keeps no fields of its own. Its ObjectStore hooks
 * and constructors only pass through to ObjetoCadastro, giving subclasses such as ProdutoDecorator
 * a parent to chain to.
 */
package com.fensaro.info.produtosP2K;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.odi.ClassInfo;
import com.odi.GenericObject;

public abstract class ProdutoP2K extends ObjetoCadastro
{
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtosP2K.ProdutoP2K");

	public void initializeContents(GenericObject paramODIObject)
	{
		super.initializeContents(paramODIObject);
	}

	public void flushContents(GenericObject paramODIObject)
	{
		super.flushContents(paramODIObject);
	}

	public void clearContents() {
		super.clearContents();
	}

	public ProdutoP2K(ClassInfo paramClassInfo) {
		super(paramClassInfo);
	}

	public ProdutoP2K()
	{
	}
}
