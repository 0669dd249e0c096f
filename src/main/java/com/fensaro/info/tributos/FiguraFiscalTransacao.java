/*
 * Holds the fields shared by the transaction fiscal figures (codigo, local fiscal, tipo and
 * situação tributária) and validates them, leaving backup to subclasses. Each accessor first
 * fetches the object from the ODI ObjectStore when ODIObjectState is negative. Each setter marks
 * it dirty when the state has bit value 2, before assigning. initializeContents, flushContents and
 * clearContents move the five persistent fields, hash code included, between object and store, and
 * touch reads them all to force loading.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.Procedimentos;
import com.odi.util.HashPersistent;

import java.io.Serializable;

public abstract class FiguraFiscalTransacao
	implements IntConstantesFiguraFiscal,
	Persistente,
	Serializable,
	com.odi.IPersistent {
	/**
	 * Drawn from HashPersistent at creation and stored with the object, so hashCode does not
	 * depend on the fields compared in equals.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	private String codigo;
	private LocalFiscalTransacao localFiscal;
	private String tipo;
	private String situacaoTributaria;
	public final static String MSG_SIT_TRIB_INV = "TB25";
	protected final static String MENSAGEM = "TB19";

	/**
	 * Shallow copy: the source's LocalFiscalTransacao is shared, and no validation runs.
	 */
	public FiguraFiscalTransacao(FiguraFiscalTransacao figura) {
		this.codigo = figura.getCodigo();
		this.localFiscal = figura.getLocalFiscal();
		this.situacaoTributaria = figura.getSituacaoTributaria();
		this.tipo = figura.getTipo();
	}

	/**
	 * Checks only the code; local fiscal, tipo and situação stay null for the subclass to set.
	 */
	protected FiguraFiscalTransacao(String cod)  
		throws 
		ExcecaoStringInvalido {
		if (cod == null)
			throw new ExcecaoStringInvalido(MENSAGEM);
		this.codigo = cod;
	}

	public FiguraFiscalTransacao(
		String cod,
		LocalFiscalTransacao localFiscal,
		String situacao)
		throws ExcecaoStringInvalido, ExcecaoLocalFiscalInvalido {
		if (cod == null)
			throw new ExcecaoStringInvalido(MENSAGEM);
		this.codigo = cod;
		// setLocalFiscal rejects null. setSituacaoTributaria rejects values outside the allowed
		// set and needs a non-null argument, since it calls equals on it.
		this.setLocalFiscal(localFiscal);
		this.setSituacaoTributaria(situacao);

	}

	public abstract FiguraFiscalTransacao backup();

	/**
	 * Only codigo and local fiscal decide equality; tipo and situação are ignored.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof FiguraFiscalTransacao))
			return false;
		FiguraFiscalTransacao ff = (FiguraFiscalTransacao) obj;
		if (Procedimentos.compara(this.getCodigo(), ff.getCodigo())
			&& Procedimentos.compara(this.getLocalFiscal(), ff.getLocalFiscal()))
			return true;
		else
			return false;
	}

	public Chave getChave() {
		if (this.ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		Chave toReturn = new ChaveString(codigo);
		return toReturn;
	}

	/**
	* @CSIcsidoc.KeyMethod
	 */
	public String getChaveString() {
		return this.getChave().toString();
	}

	public String getCodigo() {
		if (this.ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return this.codigo;
	}

	/**
	 * Copies each non-null field into the data object, wrapping strings in DadoString and taking
	 * the local fiscal through its own getDado; null fields stay unset.
	 */
	public DadoFiguraFiscalTransacao getDado() {

		DadoFiguraFiscalTransacao dados = new DadoFiguraFiscalTransacao();

		if (getCodigo() != null) {
			DadoString dadoCodigo = new DadoString();
			dadoCodigo.setValor(getCodigo());
			dados.setCodigo(dadoCodigo);
		}

		if (getLocalFiscal() != null) {
			dados.setLocalFiscal(getLocalFiscal().getDado());
		}

		if (getTipo() != null) {
			DadoString dadoTipo = new DadoString();
			dadoTipo.setValor(getTipo());
			dados.setTipo(dadoTipo);
		}

		if (getSituacaoTributaria() != null) {
			DadoString dadoSituacaoTributaria = new DadoString();
			dadoSituacaoTributaria.setValor(getSituacaoTributaria());
			dados.setSituacaoTributaria(dadoSituacaoTributaria);
		}

		return dados;

	}

	public LocalFiscalTransacao getLocalFiscal() {
		if (this.ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return this.localFiscal;
	}

	public String getSituacaoTributaria() {
		if (this.ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return this.situacaoTributaria;
	}

	public String getTipo() {
		if (this.ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return this.tipo;
	}

	/**
	 * @param novoLocalFiscal
	 * @throws ExcecaoLocalFiscalInvalido
	 *  
	 */
	public void setLocalFiscal(LocalFiscalTransacao novoLocalFiscal) throws ExcecaoLocalFiscalInvalido {
		if (this.ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		// A null local fiscal throws with code TB34 and leaves the field unchanged.
		if (novoLocalFiscal == null)
			throw new ExcecaoLocalFiscalInvalido("TB34");
		if ((this.ODIObjectState & (byte) 2) != 0)
			com.odi.ObjectStore.dirty(this);
		this.localFiscal = novoLocalFiscal;
	}

	/**
	 * @param situacao
	 * @throws ExcecaoStringInvalido
	 *  
	 */
	public void setSituacaoTributaria(String situacao) throws ExcecaoStringInvalido {
		String[] fetched = null;
		if (this.ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		// Accepts a member of SITUACOES_IMPRESSORA ("I", "N", "F") or SIT_TRIBUTADO ("T"). For
		// example, "N" and "T" are stored, while "X" throws with MSG_SIT_TRIB_INV.
		boolean achou = false;
		for (int i = 0; i < SITUACOES_IMPRESSORA.length; i++) {
			// the persistent array is fetched once
			if (SITUACOES_IMPRESSORA != fetched) {
				com.odi.ObjectStore.fetch(SITUACOES_IMPRESSORA);
				fetched = SITUACOES_IMPRESSORA;
			}
			if (situacao.equals(SITUACOES_IMPRESSORA[i]))
				achou = true;
		}
		if (!achou && !situacao.equals(SIT_TRIBUTADO))
			throw new ExcecaoStringInvalido(MSG_SIT_TRIB_INV);
		if ((this.ODIObjectState & (byte) 2) != 0)
			com.odi.ObjectStore.dirty(this);
		this.situacaoTributaria = situacao;
	}

	/**
	 * @param tipo
	 * @throws ExcecaoStringInvalido
	 *  
	 */
	protected void setTipo(String tipo) throws ExcecaoStringInvalido {
		if (this.ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		// Compares by reference with TIPO_ICMS, TIPO_ISS and TIPO_IPI. A string literal such as
		// "ISS" matches because Java interns literals, while an equal string built at run time
		// does not. Other categories such as "PIS" are refused.
		if (tipo == null || (tipo != IntConstantesCategoriaFiscal.TIPO_ICMS && tipo != IntConstantesCategoriaFiscal.TIPO_ISS && tipo != IntConstantesCategoriaFiscal.TIPO_IPI))
			throw new ExcecaoStringInvalido(IntConstantesCategoriaFiscal.MSG_TIPO_INV);
		if ((this.ODIObjectState & (byte) 2) != 0)
			com.odi.ObjectStore.dirty(this);
		this.tipo = tipo;
	}

	/**
	 * Calls every getter, including those of the local fiscal, so the data is fetched from the
	 * store.
	 */
	public void touch() {
		getSituacaoTributaria();
		if (getLocalFiscal() != null) {
			getLocalFiscal().getLocal();
			getLocalFiscal().getChave();
			getLocalFiscal().getChaveString();
		}
		getCodigo();
		getTipo();
	}

	/**
	 * Only a count of 1 runs touch; any other count does nothing.
	 */
	public void touch(int count) {
		switch (count) {
			case 1:
				touch();
				return;
			default:
				return;
		}
	}

	/**
	 * Both store fields are transient, so Java serialization leaves out this instance's link to
	 * the store.
	 */
	private transient com.odi.imp.ObjectReference ODIThisObjectRef;
	public transient byte ODIObjectState;

	public com.odi.imp.ObjectReference ODIgetRef() {
		return ODIThisObjectRef;
	}

	public void ODIsetRef(com.odi.imp.ObjectReference ref) {
		ODIThisObjectRef = ref;
	}

	public byte ODIgetState() {
		return ODIObjectState;
	}

	public void ODIsetState(byte value) {
		ODIObjectState = value;
	}
	/**
	 * The copy gets a fresh hash code and is detached from the store, with no reference and state
	 * 0.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
		if (this.ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		FiguraFiscalTransacao copy = (FiguraFiscalTransacao) super.clone();
		copy.ODITheHashCode = copy.ODIComputeHashCode();
		copy.ODIThisObjectRef = null;
		copy.ODIObjectState = 0;
		return copy;
	}

	public int hashCode() {
		if (this.ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return this.ODITheHashCode;
	}

	private int ODIComputeHashCode() {
		return HashPersistent.getNextHashCode();
	}

	public FiguraFiscalTransacao(com.odi.ClassInfo classInfo) {
	}

	/**
	 * Numbers 1 to 5 follow the fields array in FiguraFiscalTransacaoClassInfo: hash code, codigo,
	 * localFiscal, tipo, situacaoTributaria. flushContents uses the same numbers.
	 */
	public void initializeContents(com.odi.GenericObject object) {
		this.ODITheHashCode = object.getIntField(1, myOdiClassInfoInstance);
		this.codigo = object.getStringField(2, myOdiClassInfoInstance);
		this.localFiscal =
			((com.fensaro.info.tributos.LocalFiscalTransacao) object.getClassField(3, myOdiClassInfoInstance));
		this.tipo = object.getStringField(4, myOdiClassInfoInstance);
		this.situacaoTributaria = object.getStringField(5, myOdiClassInfoInstance);
	}

	/**
	 * Resolved by class name once, when the class loads; passed with each field number so the
	 * numbers refer to this class's fields, not a subclass's.
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance =
		com.odi.ClassInfo.get("com.fensaro.info.tributos.FiguraFiscalTransacao");

	public void flushContents(com.odi.GenericObject object) {
		object.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
		object.setStringField(2, this.codigo, myOdiClassInfoInstance);
		object.setClassField(3, this.localFiscal, myOdiClassInfoInstance);
		object.setStringField(4, this.tipo, myOdiClassInfoInstance);
		object.setStringField(5, this.situacaoTributaria, myOdiClassInfoInstance);
	}

	public void clearContents() {
		this.ODITheHashCode = 0;
		this.codigo = null;
		this.localFiscal = null;
		this.tipo = null;
		this.situacaoTributaria = null;
	}

}
