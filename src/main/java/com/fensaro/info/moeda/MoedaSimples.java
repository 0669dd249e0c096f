package com.fensaro.info.moeda;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.util.CSIBigDecimal;
import java.math.BigDecimal;

/** Esta classe é responsável por guardar os dados das moedas. */
public class MoedaSimples extends ObjetoCadastro {
	/**
	 * Assigned only in the static initializer at the bottom of the class, so it stays null until
	 * class initialization has run.
	 */
	public static String COD_MOEDA_PADRAO;
	public static final String COD_MOEDA_NAO_PADRAO = "999";
	private CSIBigDecimal valorConversao;
	private String codigo;
	private static final String MENSAGEM1 = "TG08";

	/** Os parâmetros não são usados: a moeda é criada com valor de conversão zero e sem código. */
	public MoedaSimples(java.lang.String codigo, CSIBigDecimal valorConversao) {
		this.valorConversao = CSIBigDecimal.getZero();
	}
	public MoedaSimples() {
		super();
		valorConversao = CSIBigDecimal.getZero();
	}
	
	public com.fensaro.info.tiposGerais.Chave getChave() {
		return new com.fensaro.info.tiposGerais.ChaveString(getCodigo());
	}
	
	public java.lang.String getChaveString() {
		return getChave().toString();
	}
	
	/**
	 * Retorna o codigo da Moeda.
	 * @return Código
	 * */
	public java.lang.String getCodigo() {
		// A negative state means the object's contents have not been fetched from the database
		// yet; fetching first keeps the field from being read as null.
		if (super.ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return codigo;
	}

	/**
	 * Retorna o valorConversao da Moeda
	 * @return valorConversao
	 * */
	public CSIBigDecimal getValorConversao() {
		if (super.ODIObjectState < 0)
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
		if (super.ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		// Null or empty codes are rejected before the object is marked dirty, so a failed call
		// leaves the stored state untouched.
		if (newCodigo == null || newCodigo.equals(""))
			throw new com.fensaro.services.exceptions.ExcecaoCodigoInvalido(MENSAGEM1);

		// Bit 2 of the state must be set before the store has to be told that the object changed;
		// dirty is called before the field is written.
		if ((super.ODIObjectState & 2) != 0)
			com.odi.ObjectStore.dirty(this);
		codigo = newCodigo;
	}

	/**
	 * Seta o valor de conversão da moeda, arredondado para 2 casas decimais
	 * @param newValorConversao
	 * */
	public void setValorConversao(CSIBigDecimal newValorConversao) {
		if ((super.ODIObjectState & 2) != 0)
			com.odi.ObjectStore.dirty(this);
		valorConversao = newValorConversao;
		// Rounds half up to two places, for example 1.005 becomes 1.01 and 2.344 becomes 2.34. A
		// null argument throws here, after the object has already been marked dirty.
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

	/**
	 * The field indices used in initializeContents and flushContents follow the order of the
	 * fields in MoedaSimplesClassInfo.
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.moeda.MoedaSimples");

	public MoedaSimples(com.odi.ClassInfo myClass) {
		super(myClass);
	}

	/** Read in object contents from database */
	public void initializeContents(com.odi.GenericObject odiGenObj) {
		final com.odi.ClassInfo myClass = myOdiClassInfoInstance;
		valorConversao =
			(CSIBigDecimal) odiGenObj.getClassField(1, myClass);
		codigo = odiGenObj.getStringField(2, myClass);
		// Fields of this class are read first and then the superclass reads its own. flushContents
		// and clearContents follow the same order.
		super.initializeContents(odiGenObj);
	}

	/** Write contents to database */
	public void flushContents(com.odi.GenericObject odiGenObj) {
		final com.odi.ClassInfo myClass = myOdiClassInfoInstance;
		odiGenObj.setClassField(1, valorConversao, myClass);
		odiGenObj.setStringField(2, codigo, myClass);
		super.flushContents(odiGenObj);
	}

	/** Clear contents from memory */
	public void clearContents() {
		valorConversao = null;
		codigo = null;
		super.clearContents();
	}
	static {
		MoedaSimples.COD_MOEDA_PADRAO = "001";
	}
}
