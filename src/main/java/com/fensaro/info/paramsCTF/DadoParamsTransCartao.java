/*
 * Holds the DadoParamsTransCTF parameters plus five wrapped values (cartao, vencimentoCartao,
 * nomeCliente, ultimos4Digitos, solicit4UltimosDigitos) and moves them to and from a com.odi
 * GenericObject. Each getter calls ObjectStore.fetch when the inherited ODIObjectState is
 * negative, and each setter calls ObjectStore.dirty when that state has bit value 2 set, then
 * stores the value and calls setAltera(true). initializeContents and flushContents address the
 * fields by positions 1 to 5, following the order declared in DadoParamsTransCartaoClassInfo, and
 * then hand off to the superclass.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoString;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoParamsTransCartao extends DadoParamsTransCTF {

	private DadoString cartao;

	private DadoString vencimentoCartao;

	private DadoString nomeCliente;

	private DadoString ultimos4Digitos;

	private DadoBoolean solicit4UltimosDigitos;


	public DadoString getCartao() {
		// A negative ODIObjectState makes the getter call ObjectStore.fetch before it reads the
		// field; every getter in this class uses the same check.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return cartao;
	}

	public DadoString getNomeCliente() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return nomeCliente;
	}

	public DadoBoolean getSolicit4UltimosDigitos() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return solicit4UltimosDigitos;
	}

	public DadoString getUltimos4Digitos() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return ultimos4Digitos;
	}

	public DadoString getVencimentoCartao() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return vencimentoCartao;
	}

	public void setCartao(DadoString novoValor) {
		// Only bit value 2 of ODIObjectState is tested: a state of 3 or 2 calls ObjectStore.dirty,
		// while 1 or 0 skips it. setAltera(true) runs after every assignment, even when the value
		// is null or unchanged.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		cartao = novoValor;
		setAltera(true);
	}

	public void setNomeCliente(DadoString novoValor) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		nomeCliente = novoValor;
		setAltera(true);
	}

	public void setSolicit4UltimosDigitos(DadoBoolean novoValor) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		solicit4UltimosDigitos = novoValor;
		setAltera(true);
	}

	public void setUltimos4Digitos(DadoString novoValor) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		ultimos4Digitos = novoValor;
		setAltera(true);
	}

	public void setVencimentoCartao(DadoString novoValor) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		vencimentoCartao = novoValor;
		setAltera(true);
	}

	/**
	 * Resolved once, when the class is initialized, from this class's own qualified name. The
	 * field positions below are read against it.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.paramsCTF.DadoParamsTransCartao");

	public void initializeContents(GenericObject in) {
		// Positions start at 1 and follow the DadoParamsTransCartaoClassInfo fields array, from
		// cartao as 1 to solicit4UltimosDigitos as 5. Reordering either side would read values
		// into the wrong field or break the casts. Own fields are filled before the superclass
		// reads its part.
		cartao = (DadoString)in.getClassField(1, myOdiClassInfoInstance);
		vencimentoCartao = (DadoString)in.getClassField(2, myOdiClassInfoInstance);
		nomeCliente = (DadoString)in.getClassField(3, myOdiClassInfoInstance);
		ultimos4Digitos = (DadoString)in.getClassField(4, myOdiClassInfoInstance);
		solicit4UltimosDigitos = (DadoBoolean)in.getClassField(5, myOdiClassInfoInstance);
		super.initializeContents(in);
	}

	public void flushContents(GenericObject out) {
		// Uses the same positions as initializeContents, so a flushed object reads back into the
		// same fields.
		out.setClassField(1, cartao, myOdiClassInfoInstance);
		out.setClassField(2, vencimentoCartao, myOdiClassInfoInstance);
		out.setClassField(3, nomeCliente, myOdiClassInfoInstance);
		out.setClassField(4, ultimos4Digitos, myOdiClassInfoInstance);
		out.setClassField(5, solicit4UltimosDigitos, myOdiClassInfoInstance);
		super.flushContents(out);
	}

	public void clearContents() {
		// Drops each of its own references before the superclass clears its fields.
		cartao = null;
		vencimentoCartao = null;
		nomeCliente = null;
		ultimos4Digitos = null;
		solicit4UltimosDigitos = null;
		super.clearContents();
	}

	public DadoParamsTransCartao() {
	}

	/**
	 * DadoParamsTransCartaoClassInfo.create calls this constructor and passes itself as ci.
	 */
	public DadoParamsTransCartao(ClassInfo ci) {
		super(ci);
	}
}
