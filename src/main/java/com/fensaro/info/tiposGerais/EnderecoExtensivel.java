package com.fensaro.info.tiposGerais;

import com.fensaro.util.CSIDebug;
import com.odi.ObjectStore;

/**
 * <pre>
 * Endereço para ser implementado na aplicação de acordo com as
 * particularidades de cada aplicação
 * </pre>
 */
 public class EnderecoExtensivel extends Endereco {

	/**
	 * The extra values live in an Object array, so new values can be added at new indexes without
	 * changing the stored field layout.
	 */
	private static final long serialVersionUID = -8016329521686129015L;

	private static final int TAMANHO_ARRAY_OBJECT = 2;
	
	private Object[] atributosObject;
	
	/**
	 * Index of each value in atributosObject; each must stay below TAMANHO_ARRAY_OBJECT.
	 */
	private static final int OBJECT_POS_CODIGO_MUNICIPIO = 0;	
	private static final int OBJECT_POS_COMPLEMENTO_STRING = 1;
	
	//ODMG
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.tiposGerais.EnderecoExtensivel");
	
	
	/**
	 * <pre>
	 * Construtor publico obrigatorio.
	 * </pre>
	 */
	public EnderecoExtensivel() {
		super();
		// Must run after super, because the super constructors call setters, and those setters do
		// not touch the array.
		inicializaAtributos();
	}
    
	/**
	 * @param numero
	 * @param complemento
	 * @param tipoLogradouro
	 * @param logradouro
	 * @param bairro
	 * @param cidade
	 * @param uf
	 * @param cep
	 * @param pais
	 * @param codigoMunicipio
	 * @throws ExcecaoCEPLogradouroInvalido
	 * @throws ExcecaoCEPCidadeInvalida
	 * @throws ExcecaoCEPUFInvalido
	 */
	public EnderecoExtensivel(int numero, int complemento, String tipoLogradouro, String logradouro, String bairro, String cidade, String uf, String cep, String pais, String codigoMunicipio)
	throws ExcecaoCEPLogradouroInvalido, ExcecaoCEPCidadeInvalida, ExcecaoCEPUFInvalido
	{
		super(numero, complemento, tipoLogradouro, logradouro, bairro, cidade, uf, cep, pais);
		
		inicializaAtributos();
			
		// Has to come after inicializaAtributos; with a null array the setter would silently do
		// nothing.
		this.setCodigoMunicipio(codigoMunicipio);
	}
	
	/**
	 * @param numero
	 * @param complemento
	 * @param tipoLogradouro
	 * @param logradouro
	 * @param bairro
	 * @param cidade
	 * @param uf
	 * @param cep
	 * @param pais
	 * @throws ExcecaoCEPLogradouroInvalido
	 * @throws ExcecaoCEPCidadeInvalida
	 * @throws ExcecaoCEPUFInvalido
	 */
	public EnderecoExtensivel(int numero, int complemento, String tipoLogradouro, String logradouro, String bairro, String cidade, String uf, String cep, String pais)
	throws ExcecaoCEPLogradouroInvalido, ExcecaoCEPCidadeInvalida, ExcecaoCEPUFInvalido
	{
		super(numero, complemento, tipoLogradouro, logradouro, bairro, cidade, uf, cep, pais);
		inicializaAtributos();
	}	
	   
	/**
	* @param numero
	* @param logradouro
	* @param cidade
	* @param uf
	* @param cep
	* @throws ExcecaoCEPLogradouroInvalido
	* @throws ExcecaoCEPCidadeInvalida
	* @throws ExcecaoCEPUFInvalido
	*/
	public EnderecoExtensivel(int numero, String logradouro, String cidade, String uf, String cep) 
	throws ExcecaoCEPLogradouroInvalido, ExcecaoCEPCidadeInvalida, ExcecaoCEPUFInvalido 
	{
		super(numero, logradouro, cidade, uf, cep );
		
		inicializaAtributos();
	}

	/**
	 * @param IN_Endereco
	 */
	public EnderecoExtensivel(com.fensaro.info.tiposGerais.Endereco IN_Endereco) {
		super(IN_Endereco);
		inicializaAtributos();
	}
	 
    /**
     * Replaces any existing array with a new empty one, so calling it on a loaded object discards
     * the codigoMunicipio and complementoString values.
     */
    private void inicializaAtributos() {
    	if( ( ODIObjectState & 2) != 0 ){ com.odi.ObjectStore.dirty(this); }
		atributosObject = new Object[TAMANHO_ARRAY_OBJECT];
    }

	/**
	 * @return Returns the codigoMunicipio.
	 */
	public String getCodigoMunicipio() {
		if( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
		String retorno = null;
		try {
			// Returns null when the array is absent or too short, for example on an object built
			// through the ClassInfo constructor before loading.
			if ( (this.atributosObject != null) && (OBJECT_POS_CODIGO_MUNICIPIO < this.atributosObject.length) )
			{
				Object[] aux = this.atributosObject;
				// The array is fetched separately from this object, so it must be loaded before it
				// is read.
				ObjectStore.fetch(aux);
				
				retorno = (String) aux[OBJECT_POS_CODIGO_MUNICIPIO]; 
			}
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}
		return retorno;
	}
	/**
	 * @param codigoMunicipio The codigoMunicipio to set.
	 */
	public void setCodigoMunicipio(String codigoMunicipio) {
		try
		{
			if( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
			if ( (this.atributosObject != null) && (OBJECT_POS_CODIGO_MUNICIPIO < this.atributosObject.length) )
			{
				Object[] aux = this.atributosObject; 
				// The array is stored on its own, so it is marked dirty itself; marking only this
				// object would not save the new value.
				ObjectStore.dirty(aux);  
				// A null value is kept as null here; this is not changed to "N/I" as in the base
				// setters.
				aux[OBJECT_POS_CODIGO_MUNICIPIO] = codigoMunicipio;
			}
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}
	}
	/**
	 * @return Returns the complementoString.
	 */
	public String getComplementoString() {
		if( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
		String retorno = null;
		try {
			if ( (this.atributosObject != null) && (OBJECT_POS_COMPLEMENTO_STRING < this.atributosObject.length) )
			{
				Object[] aux = this.atributosObject;
				ObjectStore.fetch(aux);
				
				retorno = (String) aux[OBJECT_POS_COMPLEMENTO_STRING]; 				
			}
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}
		return retorno;
	}
	/**
	 * @param complementoString The complementoString to set.
	 */
	public void setComplementoString(String complementoString) {
		try
		{
			if( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
			if ( (this.atributosObject != null) && (OBJECT_POS_COMPLEMENTO_STRING < this.atributosObject.length) ) 
			{
				Object[] aux = this.atributosObject; 
				ObjectStore.dirty(aux);
				aux[OBJECT_POS_COMPLEMENTO_STRING] = complementoString;				
			}
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}
	}
	
	
	public void initializeContents(com.odi.GenericObject genericObject) {
		com.odi.ClassInfo myOdiClassInfoInstance = EnderecoExtensivel.myOdiClassInfoInstance;
		// Field number 1 is this class's own layout from EnderecoExtensivelClassInfo, separate
		// from the numbering of the base class.
		atributosObject = (java.lang.Object[])genericObject.getArrayField( 1, myOdiClassInfoInstance );
		super.initializeContents(genericObject);
	}
   
	public void flushContents(com.odi.GenericObject genericObject) {
		com.odi.ClassInfo myOdiClassInfoInstance = EnderecoExtensivel.myOdiClassInfoInstance;
		genericObject.setArrayField( 1, atributosObject, myOdiClassInfoInstance );
		super.flushContents ( genericObject );
	}
	
	public void clearContents() {
		atributosObject = null;
		super.clearContents();
	}
    
	public EnderecoExtensivel(com.odi.ClassInfo classInfo) {
		super(classInfo);
		/* Instances will be created through the com.odi.ClassInfo instance */
	}
    
	
}
