/*
 * Holds the food-specific part of a product, a preparation-type constant and free nutritional
 * text, kept as an object in the ODI store. The getters fetch the object first when ODIObjectState
 * is negative. The setters call ObjectStore.dirty when bit 2 is set, so the store writes the
 * change back. initializeContents and flushContents move the fields by index 1 to 5, in the order
 * AlimentoClassInfo lists them, then hand over to the superclass. Two foods are equal when their
 * preparation types compare equal.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.TiposPreparo;
import com.fensaro.services.exceptions.ExcecaoConstanteInvalida;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.ObjectStore;

public class Alimento extends InformacoesEspecificasProduto
{
	private com.fensaro.info.constantes.Constante tipoPreparo;
	private static final String MENSAGEM1 = "PR06";
	private boolean [] atributosBoolean;
	private long [] atributosLong;
	private Object[] atributosObject;
	private String infoNutricionais;
	private static final long serialVersionUID = -2595151780199501083L;
	
	/**
	 * Resolved once, when the class loads. It is the code "0" constant from TiposPreparo, or a new
	 * Constante with that code when TiposPreparo has none. It stays null if that constructor
	 * throws as well.
	 */
	private static Constante TIPO_PREPARO_DEFAULT;
	static {
		try {
			TIPO_PREPARO_DEFAULT = TiposPreparo.getConstante("0");
		} catch (ExcecaoObjetoInexistente e) {
			try {
				TIPO_PREPARO_DEFAULT = new Constante("0", "NAO INFORMADO");
			} catch (ExcecaoStringInvalido e1) {
				}
		}
	}
	/**
	 * Starts with the default preparation type. An ExcecaoConstanteInvalida from the setter is
	 * swallowed, so this constructor never reports one.
	 */
	public Alimento()
	{
		// Código de tipo 0, indicando que o tipo de preparo, como um todo, não está informado.
		try {
			setTipoPreparo(TIPO_PREPARO_DEFAULT);
		} catch (ExcecaoConstanteInvalida e) {
			
		}
	}
	
	/**
	 * Construtor para ser utilizado pelo odi
	 * @param _class
	 */
	public Alimento (ClassInfo _class)
	{
		// Used when the store creates the object. tipoPreparo is not set here and is filled in
		// later by initializeContents.
		super(_class);
	}
	
	
	public Alimento(Constante tipo) throws ExcecaoP2k, ExcecaoConstanteInvalida
	{
		setTipoPreparo(tipo);
	}		 	    	  	
	    	
	/**
	 * Only the preparation type is compared. infoNutricionais and the attribute arrays are
	 * ignored, and null or any non-Alimento gives false.
	 */
	public boolean equals(Object obj) 
	{
		boolean retorno = false;
		
		if (!(obj instanceof Alimento)) 
		{
			retorno = false;
		} 
		else 
		{
			Alimento a = (Alimento)obj;
			retorno = Procedimentos.compara(this.getTipoPreparo(), a.getTipoPreparo());
		}
		return retorno;
	}
	    
	/**
	 * Retorna o tipo de preparo de um alimento 
	 * @return Constante
	 */
	public Constante getTipoPreparo() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.tipoPreparo;
	}

	public static void main(String[] args)
	{
		try 
		{
			Alimento a1 = new Alimento();
			Alimento a2 = new Alimento();
			
			a1.setTipoPreparo(new Constante("1", "123"));
			a2.setTipoPreparo(new Constante("2", "123"));
			
			CSIDebug.println("A1 eh igual a A2  ?  ==> " + a1.equals(a2));
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Seta o tipo de preparo de um alimento 
	 * @param tipo
	 * @throws ExcecaoConstanteInvalida
	 */
	public void setTipoPreparo(Constante tipo) throws ExcecaoConstanteInvalida{
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// A code matching the default's code is accepted even if TiposPreparo does not register
		// it; any other code must exist in TiposPreparo. Null or an unknown code throws with PR06
		// and leaves the field unchanged.
		if ((tipo != null) && (tipo.getCodigo().equals(TIPO_PREPARO_DEFAULT.getCodigo()) ||
								 TiposPreparo.existeConstante(tipo.getCodigo()))){
			if ((super.ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			this.tipoPreparo = tipo;
		} else {
			throw new ExcecaoConstanteInvalida(MENSAGEM1);
		}
	}
	public String getInfoNutricionais() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return infoNutricionais;
	}
	
	public static Constante getTipoPreparoDefault() {
		return TIPO_PREPARO_DEFAULT;
	}

	/**
	 * Unlike setTipoPreparo, this takes any value, null included, and does not fetch first.
	 */
	public void setInfoNutricionais(String nInfo) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.infoNutricionais = nInfo;
	}
	/**
	 * Looked up by class name. The field indices used below must follow the order of the fields
	 * array in AlimentoClassInfo.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.Alimento");
	public void initializeContents(com.odi.GenericObject _genObject) {
	 	this.tipoPreparo = (com.fensaro.info.constantes.Constante) _genObject.getClassField(1, myOdiClassInfoInstance); 
		this.atributosBoolean = (boolean [])_genObject.getArrayField(2, myOdiClassInfoInstance); 
		this.atributosLong = (long [])_genObject.getArrayField(3, myOdiClassInfoInstance); 
		this.atributosObject = (Object [])_genObject.getArrayField(4, myOdiClassInfoInstance); 
		this.infoNutricionais = (java.lang.String) _genObject.getStringField(5, myOdiClassInfoInstance); 
		super.initializeContents(_genObject);
	}

	public void flushContents(com.odi.GenericObject _genObject) {
		_genObject.setClassField(1, this.tipoPreparo, myOdiClassInfoInstance);
		_genObject.setArrayField(2, this.atributosBoolean, myOdiClassInfoInstance);
		_genObject.setArrayField(3, this.atributosLong, myOdiClassInfoInstance);
		_genObject.setArrayField(4, this.atributosObject, myOdiClassInfoInstance);
		_genObject.setStringField(5, this.infoNutricionais, myOdiClassInfoInstance);
		super.flushContents(_genObject);
	}

	public void clearContents() {
		tipoPreparo = null;
		this.atributosBoolean = null;
		this.atributosLong = null;
		this.atributosObject = null;
		this.infoNutricionais = null;
		super.clearContents();
	}
	
	
}
