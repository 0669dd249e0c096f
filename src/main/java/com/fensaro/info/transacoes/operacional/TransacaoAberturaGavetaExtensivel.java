package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ObjectStore;

/**
 * Extra attributes live in typed arrays indexed by constants, so new values can be added without
 * changing the persistent schema.
 */
public class TransacaoAberturaGavetaExtensivel extends TransacaoAberturaGaveta {
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.transacoes.operacional.TransacaoAberturaGavetaExtensivel");
	/**
	 * atributosBoolean is never allocated by this class; it stays null unless loaded from the
	 * store.
	 */
	private boolean[] atributosBoolean;
	private long[] atributosLong;
	private Object[] atributosObject;
	private static final long serialVersionUID = 50886222759196751L;
	
	private static final int OBJECT_POS_NUMERO_CUPOM = 0;
	/**
	 * The Object array is allocated with two slots, so only indices 0 and 1 are valid here.
	 */
	private static final int OBJECT_POS_VALOR = 1;
	
	
	/**
	 * Construtor de Transacao de Abertura de Gaveta de Valores
	 */
	public TransacaoAberturaGavetaExtensivel() 
	{
		super();
	}
	
	/**
	 * Construtor de Transacao de Abertura de Gaveta de Valores
	 * 
	 * @param numero
	 * @param pdv
	 * @param data
	 * @param operador
	 * @throws ExcecaoStringInvalido
	 * @throws ExcecaoDataInvalida
	 */
	public TransacaoAberturaGavetaExtensivel(int numero,
											 String pdv, 
											 Data data, 
											 Chave operador, 
											 String loja)
												throws ExcecaoStringInvalido, 
												       ExcecaoDataInvalida 
	{
		super(numero, pdv, data, operador, loja);
		// Only the constructor that takes arguments allocates the arrays. The no-argument
		// constructor leaves them null, and the accessors then throw NullPointerException.
		inicializaArrays();
	}

	private void inicializaArrays()
	{
		// The object is marked dirty before its array fields are replaced, so that the store
		// writes the new arrays.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.atributosObject  = new Object [2];
		// A one-slot long array is allocated, but this class defines no index into it.
		this.atributosLong = new long[1];
	}

	public String getNumeroCupom()
	{
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] atributosObject = this.atributosObject;
		// The array is fetched separately from its owner, because the store loads the array
		// contents on its own.
		ObjectStore.fetch(atributosObject);
		return (String)atributosObject[OBJECT_POS_NUMERO_CUPOM];
	}
	
	public void setNumeroCupom(String numeroCupom)
	{
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] atributosObject = this.atributosObject;
		// The array itself is marked dirty, because only the slot changes and not the array
		// reference.
		ObjectStore.dirty(atributosObject);
		atributosObject[OBJECT_POS_NUMERO_CUPOM] = numeroCupom;
	}

	public CSIBigDecimal getValor()
	{
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] atributosObject = this.atributosObject;
		ObjectStore.fetch(atributosObject);
		return (CSIBigDecimal)atributosObject[OBJECT_POS_VALOR];
	}

	public void setValor(CSIBigDecimal valor)
	{
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] atributosObject = this.atributosObject;
		ObjectStore.dirty(atributosObject);
		atributosObject[OBJECT_POS_VALOR] = valor;
	}
	
	/**
	 * This method is for internal use only by the JDO Enhancer.
	 * It is not appropriate for use by the application.
	 */
	public void initializeContents(com.odi.GenericObject odiGenericObject) {
		com.odi.ClassInfo myOdiClassInfoInstance = TransacaoAberturaGavetaExtensivel.myOdiClassInfoInstance;
		// Index 1 is atributosBoolean, 2 is atributosLong and 3 is atributosObject. These indices
		// must match the order of the fields in the ClassInfo.
		this.atributosBoolean = (boolean[]) odiGenericObject.getArrayField(1, myOdiClassInfoInstance);
		this.atributosLong = (long[]) odiGenericObject.getArrayField(2, myOdiClassInfoInstance);
		this.atributosObject = (Object[]) odiGenericObject.getArrayField(3, myOdiClassInfoInstance);
		// Subclass fields are read first, and then the superclass loads its own fields.
		super.initializeContents(odiGenericObject);
	}

	/**
	 * This method is for internal use only by the JDO Enhancer.
	 * It is not appropriate for use by the application.
	 */
        public void flushContents(com.odi.GenericObject odiGenericObject)
        {
                com.odi.ClassInfo myOdiClassInfoInstance = TransacaoAberturaGavetaExtensivel.myOdiClassInfoInstance;
                // The write indices must be the same as the read indices in initializeContents.
                odiGenericObject.setArrayField(1, this.atributosBoolean, myOdiClassInfoInstance);
                odiGenericObject.setArrayField(2, this.atributosLong, myOdiClassInfoInstance);
                odiGenericObject.setArrayField(3, this.atributosObject, myOdiClassInfoInstance);
                super.flushContents(odiGenericObject);
        }

	/**
	 * This method is for internal use only by the JDO Enhancer.
	 * It is not appropriate for use by the application.
	 */
	public void clearContents() {
		// Clearing releases the array references, so they are reloaded from the store on the next
		// access.
		this.atributosBoolean = null;
		this.atributosLong = null;
		this.atributosObject = null;
		super.clearContents();
	}

	/**
	 * This constructor is for internal use only by the JDO Enhancer.
	 * It is not appropriate for use by the application.
	 */
	public TransacaoAberturaGavetaExtensivel(com.odi.ClassInfo odiClassInfo) {
		super(odiClassInfo);
	}

}
