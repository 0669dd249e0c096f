/*
 * Abstract Dado base whose subclasses supply a getValor that returns a ProdutoTransacao. It adds
 * no stored fields, so its store hooks only hand on to Dado.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.Dado;
import com.odi.ClassInfo;
import com.odi.GenericObject;

/**
 * Classe abstrata (com getValor) que encapsula os dados do tipo ProdutoTransacao.
 * 
 */
public  abstract class DadoImpProdutoTransacao extends Dado 
{
	public DadoImpProdutoTransacao() 
	{
		super();
	}
	public abstract ProdutoTransacao getValor();
	static ClassInfo myOdiClassInfoInstance = null; //use static block to init.
	/**
	 * Lets subclass shell constructors pass the ClassInfo up to Dado.
	 */
	public DadoImpProdutoTransacao (ClassInfo type) {super(type);}
	static {
		myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.DadoImpProdutoTransacao");
	}
	/**
	 * There is nothing of its own to load, so all fields come from Dado.
	 */
	public void initializeContents (GenericObject obj) {
		ClassInfo type = DadoImpProdutoTransacao.myOdiClassInfoInstance;
		super.initializeContents (obj);
	}
	public void flushContents (GenericObject obj) {
		ClassInfo type = DadoImpProdutoTransacao.myOdiClassInfoInstance;
		super.flushContents (obj);
	}
	public void clearContents () {
		super.clearContents ();
	}
}
