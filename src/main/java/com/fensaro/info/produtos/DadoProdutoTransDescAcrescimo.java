/*
 * Holds references to a DadoDescontoAcrescimo, a DadoProdutoTransacao, a DadoCSIBigDecimal qtde
 * and a DadoString descricaoCesta as a persistent object of the com.odi store. Before each getter
 * returns its field, it calls ObjectStore.fetch when ODIObjectState is negative. Before each
 * setter assigns, it calls ObjectStore.dirty when the bit with value 2 is set. initializeContents
 * and flushContents move the four fields to and from a GenericObject by index 1 to 4 and then hand
 * on to Dado. clearContents nulls the fields the same way.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoString;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoProdutoTransDescAcrescimo extends Dado {

	private DadoDescontoAcrescimo desconto;
	private DadoProdutoTransacao produto;
	private DadoCSIBigDecimal qtde;
	private DadoString descricaoCesta;
	
	/**
	 * Looked up once by class name when the class loads. Because it is static, this class's
	 * methods use it even in a subclass instance, while a subclass declaring its own copy keeps
	 * its own layout.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.DadoProdutoTransDescAcrescimo");
	
	public DadoProdutoTransDescAcrescimo() {
	}

	public DadoDescontoAcrescimo getDesconto() {
		// Same guard in every getter here: a negative state triggers ObjectStore.fetch before the
		// field is read.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return desconto;
	}
	
	public DadoString getDescricaoCesta() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return descricaoCesta;
	}

	public DadoProdutoTransacao getProduto() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return produto;
	}
	
	public DadoCSIBigDecimal getQtde() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return qtde;
	}
	
	public void setDesconto(DadoDescontoAcrescimo novoValor) {
		// Every setter calls ObjectStore.dirty before assigning, but only when the bit with value
		// 2 is set in ODIObjectState; otherwise it makes no store call.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		desconto = novoValor;
	}
	
	public void setDescricaoCesta(DadoString novoValor) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		descricaoCesta = novoValor;
	}
	
	public void setProduto(DadoProdutoTransacao novoValor) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		produto = novoValor;
	}
	
	public void setQtde(DadoCSIBigDecimal novoValor) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		qtde = novoValor;
	}
	
	public void initializeContents(GenericObject object) {
		ClassInfo classInfo = myOdiClassInfoInstance;
		// Indexes 1 to 4 follow the order of the fields array in
		// DadoProdutoTransDescAcrescimoClassInfo, so a field added or moved in one list must
		// change the same way in the other.
		desconto = (DadoDescontoAcrescimo) object.getClassField(1, classInfo);
		produto = (DadoProdutoTransacao) object.getClassField(2, classInfo);
		qtde = (DadoCSIBigDecimal) object.getClassField(3, classInfo);
		descricaoCesta = (DadoString) object.getClassField(4, classInfo);		
		// This class's fields are read before Dado fills its part, and flushContents keeps the
		// same order.
		super.initializeContents(object);
	}

	public void flushContents(GenericObject object) {
		ClassInfo classInfo = myOdiClassInfoInstance;
		object.setClassField(1, desconto, classInfo);
		object.setClassField(2, produto, classInfo);
		object.setClassField(3, qtde, classInfo);
		object.setClassField(4, descricaoCesta, classInfo);
		super.flushContents(object);
	}

	public void clearContents() {
		desconto = null;
		produto = null;
		qtde = null;
		descricaoCesta = null;

		super.clearContents();
	}
	
	/**
	 * Called by DadoProdutoTransDescAcrescimoClassInfo.create; the no-argument constructor passes
	 * no ClassInfo up to Dado.
	 */
	public DadoProdutoTransDescAcrescimo(ClassInfo info) {
		super(info);
	}
}
