package com.fensaro.info.moeda;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.CSIBigDecimal;
import java.math.BigDecimal;

/** Esta classe é responsável por guardar os dados das moedas. */
public class MoedaTransacao implements com.fensaro.info.tiposGerais.Persistente, com.odi.IPersistent {
	/**
	 * The hash code is assigned once, at construction, and persisted, so it stays stable across
	 * loads and does not depend on the code or the value.
	 */
	private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
	private CSIBigDecimal valorConversao;
	private String codigo;

	/** Cria uma MoedaTransacao com um codigo válido e um valor de conversão válido.*/
	public MoedaTransacao(String cod, CSIBigDecimal valConversao) throws com.fensaro.services.exceptions.ExcecaoCodigoInvalido {
		valorConversao = com.fensaro.util.CSIBigDecimal.getZero();
		this.setCodigo(cod);
		this.setValorConversao(valConversao);
	}

	public MoedaTransacao() {
		valorConversao = com.fensaro.util.CSIBigDecimal.getZero();
	}

	public com.fensaro.info.tiposGerais.Chave getChave() {
		return new com.fensaro.info.tiposGerais.ChaveString(getCodigo());
	}
	
	public java.lang.String getChaveString() {
		return getChave().toString();
	}
	
	/**
	 * Retorna o codigo da Moeda.
	 * @return java.lang.String
	 * */
	public java.lang.String getCodigo() {
		if (this.ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return codigo;
	}
	
	public com.fensaro.info.tiposGerais.DadosGerais getDados() {
		DadosMoedaTransacao dadosMoeda = new DadosMoedaTransacao();
		DadoString dado = new DadoString();
		dado.setValor(getCodigo());
		dadosMoeda.setCodigo(dado);
		DadoCSIBigDecimal dadoCSIBigDecimal = new DadoCSIBigDecimal();
		dadoCSIBigDecimal.setValor(getValorConversao());
		dadosMoeda.setValorConversao(dadoCSIBigDecimal);
		return dadosMoeda;
	}

	/**
	 * Retorna o valor de conversão da moeda
	 * @return com.fensaro.util.CSIBigDecimal
	 */
	public CSIBigDecimal getValorConversao() {
		if (this.ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return valorConversao;
	}

	/**
	 * Seta uma String que corresponde ao código da Moeda.
	 * @param newCodigo java.lang.String que representa o código da Moeda
	 * @throws com.fensaro.services.exceptions.ExcecaoCodigoInvalido se o código for nulo ou vazio
	 * */
	public void setCodigo(java.lang.String newCodigo)
		throws com.fensaro.services.exceptions.ExcecaoCodigoInvalido {
		if (this.ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		// Unlike MoedaSimples, this exception carries no message key.
		if (newCodigo == null || newCodigo.equals(""))
			throw new com.fensaro.services.exceptions.ExcecaoCodigoInvalido();

		if ((this.ODIObjectState & 2) != 0)
			com.odi.ObjectStore.dirty(this);
		codigo = newCodigo;
	}

	/**
	 * Seta o valor de conversão da moeda, arredondado para 2 casas decimais
	 * @param newValorConversao
	 * */
	public void setValorConversao(CSIBigDecimal newValorConversao) {
		if ((this.ODIObjectState & 2) != 0)
			com.odi.ObjectStore.dirty(this);
		valorConversao = newValorConversao;
		// Rounds half up to two decimal places, for example 3.456 becomes 3.46. A null value
		// throws a NullPointerException.
		valorConversao = valorConversao.setScale(2, BigDecimal.ROUND_HALF_UP);
	}

	/** Makes sure that all fields of this object and its components
 * are resident in memory. */
	public void touch() {
		this.getCodigo();
		if (this.getValorConversao() != null) {
			this.getValorConversao().touch();
		}
	};

	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.moeda.MoedaTransacao");

	/** This field contains this object's database reference. */
	private transient com.odi.imp.ObjectReference ODIref;

	public com.odi.imp.ObjectReference ODIgetRef() {
		return ODIref;
	}

	public void ODIsetRef(com.odi.imp.ObjectReference ref) {
		ODIref = ref;
	}

	/** Object state; a negative value means the contents must still be fetched. */
	public transient byte ODIObjectState;

	public byte ODIgetState() {
		return ODIObjectState;
	}

	public void ODIsetState(byte state) {
		ODIObjectState = state;
	}

	/**
	 * Fetches first so that the shallow copy holds the loaded fields rather than empty ones.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		com
			.fensaro
			.info
			.moeda
			.MoedaTransacao
			clonedObj =
				(com.fensaro.info.moeda.MoedaTransacao) super.clone();
		// The clone gets a new hash code and is detached from the database
		clonedObj.ODITheHashCode = clonedObj.ODIComputeHashCode();
		clonedObj.ODIref = null;
		// A state of 0 means the clone is never fetched or marked dirty until the store attaches
		// it.
		clonedObj.ODIObjectState = 0;
		return clonedObj;
	}
	
	public int hashCode() {
		// Fetches first because the persisted hash code is only available after the contents have
		// been loaded.
		if (this.ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return ODITheHashCode;
	}
	
	private int ODIComputeHashCode() {
		int  result = com.odi.util.HashPersistent.getNextHashCode();
		return result;
	}	

	/** This constructor is used by MoedaTransacaoClassInfo.create()
 * to instantiate objects read from the database.
 */
	public MoedaTransacao(final com.odi.ClassInfo myClass) {
	}
	
	/** Read in object contents from database */
	public void initializeContents(com.odi.GenericObject odiGenObj) {
		final com.odi.ClassInfo myClass = myOdiClassInfoInstance;
		// Indices 1 to 3 follow the order of the fields in MoedaTransacaoClassInfo.
		ODITheHashCode = odiGenObj.getIntField(1, myClass);
		valorConversao = (CSIBigDecimal) odiGenObj.getClassField(2, myClass);
		codigo = odiGenObj.getStringField(3, myClass);
	}

	/** Write contents to database */
	public void flushContents(com.odi.GenericObject odiGenObj) {
		final com.odi.ClassInfo myClass = myOdiClassInfoInstance;
		odiGenObj.setIntField(1, this.ODITheHashCode, myClass);
		odiGenObj.setClassField(2, valorConversao, myClass);
		odiGenObj.setStringField(3, codigo, myClass);
	}

	/** Clear contents from memory */
	public void clearContents() {
		// After clearing, a later fetch restores every field, including the hash code.
		ODITheHashCode = 0;
		valorConversao = null;
		codigo = null;
	}
}
