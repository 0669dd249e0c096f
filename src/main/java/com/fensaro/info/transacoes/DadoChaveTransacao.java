/*
 * Wraps a single ChaveTransacao as a persistent Dado value. setValor marks the object dirty when
 * bit 2 of ODIObjectState is set, stores the key, and flags the change with setAltera(true).
 * getValor fetches the stored state first when that state is negative. The store copies the one
 * field at index 1 through initializeContents and flushContents.
 */
package com.fensaro.info.transacoes;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Esta classe trata dados de tipo ChaveTransacao.
 */

public class DadoChaveTransacao extends Dado
{
	private ChaveTransacao chaveTransacao;

	private static final long serialVersionUID = -1235445951413676832L;
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.DadoChaveTransacao");


	public DadoChaveTransacao()
	{
		super();
	}

	/**
	* Define um novo valor para este objeto
	*/
	public void setValor(ChaveTransacao novoValor)
	{
		if ((super.ODIObjectState & 2) != 0) 
			ObjectStore.dirty(this);
		
		this.chaveTransacao = novoValor;
		setAltera(true);
	}

	public boolean equals(Object obj)
	{
		boolean resultado = false;
		// Anything that is not a DadoChaveTransacao, null included, gives false. Otherwise both
		// the Dado part and the wrapped keys must match, and the keys are compared with
		// Procedimentos.compara.
		if (obj instanceof DadoChaveTransacao == false)
			resultado = false;
		else
		{
			DadoChaveTransacao dado = (DadoChaveTransacao) obj;
			resultado =
				super.equals(obj) && Procedimentos.compara(this.getValor(), dado.getValor());
		}
		
		return resultado;
	}
/**
	 * @return chaveTransacao
	 */
	public ChaveTransacao getValor()
	{
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.chaveTransacao;
	}
	public void initializeContents(GenericObject go) {
		ClassInfo ci = myOdiClassInfoInstance;
		this.chaveTransacao = (ChaveTransacao)go.getClassField(1, ci);	
		super.initializeContents(go);
	}
	public void flushContents(GenericObject go) {
		ClassInfo ci = myOdiClassInfoInstance;
		go.setClassField(1, this.chaveTransacao, ci);	
		super.flushContents(go);
	}
	public void clearContents() {
		this.chaveTransacao = null;
		super.clearContents();
	}
	
	public DadoChaveTransacao(ClassInfo ci) { super(ci); }
}
