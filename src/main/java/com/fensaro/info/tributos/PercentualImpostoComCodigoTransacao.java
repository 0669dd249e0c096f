/*
 * Holds a tax rate for one transaction code as an object kept in the com.odi object store. The
 * constructor validates the type and the code, prefixes the code with T for ICMS or S for ISS, and
 * keys the object by that prefixed code. Each getter first calls ObjectStore.fetch while the state
 * byte is negative, so fields are loaded before they are read. Each setter calls ObjectStore.dirty
 * while the flag with value 2 is set, before the field changes. initializeContents and
 * flushContents move the fields through store slots 1 to 5 in the order
 * PercentualImpostoComCodigoTransacaoClassInfo declares them.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.util.HashPersistent;

import java.io.Serializable;

public class PercentualImpostoComCodigoTransacao
		implements
			Persistente,
			Serializable,
			IPersistent {
	/**
	 * Drawn from the store's counter when the object is created and kept in slot 1, so hashCode
	 * returns this number rather than one derived from the code, type or rate.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();

	private String codigo;
	private String tipo;
	private PercentualImposto percentual;
	/**
	 * Set only by the constructor; getChave does not read it and builds a fresh ChaveString from
	 * codigo instead.
	 */
	private ChaveString chave;

	public PercentualImpostoComCodigoTransacao(String cod, String tipo, CSIBigDecimal perc)
			throws ExcecaoCodigoInvalido, ExcecaoStringInvalido {
		// The type is checked before the code, so a bad type together with an empty code raises
		// TB48, not TB19.
		if (tipo == null || ! (tipo.equals("ICMS") || tipo.equals("ISS"))) {
			throw new ExcecaoStringInvalido("TB48");
		}
		this.tipo = tipo;
		if (cod == null || cod.equals(""))
			throw new ExcecaoCodigoInvalido("TB19");
		// The stored code carries a one-letter type prefix: cod "123" with type ICMS becomes
		// "T123", and with type ISS becomes "S123".
		if (tipo.equals("ICMS"))
			codigo = new StringBuffer("T").append(cod).toString();
		else if (tipo.equals("ISS"))
			codigo = new StringBuffer("S").append(cod).toString();
		else codigo = cod;
		percentual = new PercentualImposto(perc);
		chave = new ChaveString(codigo);

	}

	/**
	 * Rebuilds an equal copy by dropping the one-letter prefix ("T123" gives "123") and letting
	 * the constructor add it back. Any exception from the constructor is caught, and null is
	 * returned instead.
	 */
	public PercentualImpostoComCodigoTransacao backup() {

		PercentualImpostoComCodigoTransacao p = null;
		try {
			p =
				new PercentualImpostoComCodigoTransacao(
					this.getCodigo().substring(1),
					this.getTipo(),
					this.getPercentual().getPercentual());
		} catch (Exception e) {
		}
		return p;

	}

	/**
	 * Compares only the rate and the type, not the code, so "T1" and "T2" with the same ICMS rate
	 * count as equal.
	 */
	public boolean equals(Object obj) {

		if (!(obj instanceof PercentualImpostoComCodigoTransacao))
			return false;
		PercentualImpostoComCodigoTransacao pi =
			(PercentualImpostoComCodigoTransacao) obj;
		if (Procedimentos.compara(this.getPercentual(), pi.getPercentual())
			&& Procedimentos.compara(this.getTipo(), pi.getTipo()))
			return true;
		else
			return false;

	}

	public Chave getChave() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return new ChaveString(codigo);
	}

	public String getChaveString() {
		return getChave().toString();
	}

	public String getCodigo() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return codigo;
	}

	public PercentualImposto getPercentual() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return percentual;
	}

	public String getTipo() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return tipo;
	}

	public void setPercentual(PercentualImposto perc) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		percentual = perc;
	}

	private void setTipo(String novoTipo) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		tipo = novoTipo;
	}

	/**
	 * Reads every field so that a stored instance is fully fetched, and also touches the nested
	 * rate.
	 */
	public void touch() {
		this.getCodigo();
		this.getTipo();
		this.getPercentual().touch();
	}

	// Used by the object store to create an empty instance before loading its fields.
	public PercentualImpostoComCodigoTransacao(ClassInfo info) {
	}



	private transient com.odi.imp.ObjectReference ODIref;

	public com.odi.imp.ObjectReference ODIgetRef() {
		return ODIref;
	}

	public void ODIsetRef(com.odi.imp.ObjectReference r) {
		ODIref = r;
	}

	public transient byte ODIObjectState;

	public byte ODIgetState() {
		return ODIObjectState;
	}

	public void ODIsetState(byte s) {
		ODIObjectState = s;
	}

	static com.odi.ClassInfo myOdiClassInfoInstance =
		com
			.odi
			.ClassInfo
			.get("com.fensaro.info.tributos.PercentualImpostoComCodigoTransacao");

	/**
	 * The clone gets a new hash number, no store reference and state 0, so it is not tied to the
	 * stored original.
	 */
	protected synchronized Object clone()
		throws
			java
			.lang
			.CloneNotSupportedException {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		PercentualImpostoComCodigoTransacao theClone =
			(PercentualImpostoComCodigoTransacao) super.clone();
		theClone.ODITheHashCode = theClone.ODIComputeHashCode();
		theClone.ODIref = null;
		theClone.ODIObjectState = 0;
		return theClone;
	}

	public int hashCode() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return ODITheHashCode;
	}

	private int ODIComputeHashCode() {
		return com.odi.util.HashPersistent.getNextHashCode();
	}

	/**
	 * Slot numbers must match the field order in PercentualImpostoComCodigoTransacaoClassInfo: 1
	 * hash, 2 code, 3 type, 4 rate, 5 key.
	 */
	public void initializeContents(com.odi.GenericObject g) {
		com.odi.ClassInfo ci = myOdiClassInfoInstance;
		ODITheHashCode = g.getIntField(1, ci);
		codigo = g.getStringField(2, ci);
		tipo = g.getStringField(3, ci);
		percentual =
			(com.fensaro.info.tributos.PercentualImposto) g.getClassField(4, ci);
		chave = (com.fensaro.info.tiposGerais.ChaveString) g.getClassField(5, ci);
	}

	public void flushContents(com.odi.GenericObject g) {
		com.odi.ClassInfo ci = myOdiClassInfoInstance;
		g.setIntField(1, ODITheHashCode, ci);
		g.setStringField(2, codigo, ci);
		g.setStringField(3, tipo, ci);
		g.setClassField(4, percentual, ci);
		g.setClassField(5, chave, ci);
	}

	/**
	 * Resets every persisted field, leaving a blank instance until initializeContents fills it
	 * again.
	 */
	public void clearContents() {
		ODITheHashCode = 0;
		codigo = null;
		tipo = null;
		percentual = null;
		chave = null;
	}

}
