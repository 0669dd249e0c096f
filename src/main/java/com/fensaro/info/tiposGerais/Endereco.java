package com.fensaro.info.tiposGerais;

import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Procedimentos;

import java.io.FileOutputStream;
import java.io.PrintWriter;

 /**
  * Persistent through the com.odi store: every getter fetches the object when ODIObjectState is
  * negative, and every setter marks it dirty when bit 2 of the state is set, before writing a
  * field.
  */
 public class Endereco implements java.io.Serializable, com.odi.IPersistent
{
	/**
	 * <pre>
	 * O atributo bairro ira guardar o bairro em que fica o Endereco
	 * </pre>
	 */
	private java.lang.String bairro;
	/**
	 * <pre>
	 * O atributo cep ira guardar o cep correspondente a essa parte do endereco
	 * </pre>
	 */
	private java.lang.String cep;
	/**
	 * <pre>
	 * 		cidade eh uma String que ira guardar a cidade em que se situa aquele endereco
	 * </pre>
	 */
	private java.lang.String cidade;
	/**
	 * <pre>
	 * O atributo complemento guarda o complemento de algum lugar qualquer
	 * </pre>
	 */
	private int complemento;
	/**
	 * <pre>
	 * O atributo logradouro ira guardar a parte do endereco correspondente
	 * ao logradouro
	 * </pre>
	 */
	private java.lang.String logradouro;
	/**
	 * <pre>
	 * O atributo numero guarda o numero de uma Empresa ou de um Funcionario qualquer,
	   por exemplo
	 * </pre>
	 */
	private int numero;
	/**
	 * <pre>
	 * Variavel que representa o nome do pais em questao
	 * </pre>
	 */
	private java.lang.String pais;
	/**
	 * <pre>
	 * O atributo tipoLogradouro ira guardar a parte do endereco correspondente
	 * a tipo de logradouro
	 * </pre>
	 */
	private java.lang.String tipoLogradouro;
	/**
	 * <pre>
	 * O atributo uf ira guardar UF de um estado (ou provincia)
	 * </pre>
	 */
	private java.lang.String uf;
    
    /**
     * These three codes are declared but not read anywhere in this class.
     */
    private static final String MENSAGEM1="TG05";
    private static final String MENSAGEM2="TG06";
    private static final String MENSAGEM3="TG07";    
    /**
     * Placeholder stored by the String setters whenever they get null, an empty string or only
     * whitespace, so those fields are never left null by a setter.
     */
    private static final String NI = "N/I";
    
	
	private static final long serialVersionUID = -4895097416629384226L;
	//ODMG
	private int  ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
	private transient com.odi.imp.ObjectReference ODIref;
	public transient byte ODIObjectState;
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.tiposGerais.Endereco");

public Endereco() {
}
/**
 * <pre>
 * Cria um Endereco, setando todos os seus atributos
 * </pre>
 * @param numero int
 * @param complemento int
 * @param tipoLogradouro java.lang.String
 * @param logradouro java.lang.String
 * @param bairro java.lang.String
 * @param cidade java.lang.String
 * @param uf java.lang.String
 * @param cep java.lang.String
 * @param pais java.lang.String
 * @exception ExcecaoCEPLogradouroInvalido
 * @exception ExcecaoCEPCidadeInvalida
 * @exception ExcecaoCEPUFInvalido
 */
public Endereco(int numero, int complemento, String tipoLogradouro, String logradouro, String bairro, String cidade, String uf, String cep, String pais)
	throws ExcecaoCEPLogradouroInvalido, ExcecaoCEPCidadeInvalida, ExcecaoCEPUFInvalido

{
    // Sets numero and complemento together; the setters throw nothing today, but their throws
    // clauses are what make this constructor declare the three CEP exceptions.
    setNumero(numero, complemento);
    
    setLogradouro(tipoLogradouro, logradouro);    
    
    setBairro(bairro);
         	
    setCidade(cidade);
   
    setUF(uf);
    
    setCEP(cep);

    setPais(pais);
    
}

    
/**
 * Short form: complemento is 0, tipoLogradouro is "Av.", bairro becomes "N/I" because it is passed
 * as empty, and pais is "Brasil".
 */
public Endereco(int numero, String logradouro, String cidade, String uf, String cep)
throws ExcecaoCEPLogradouroInvalido, ExcecaoCEPCidadeInvalida, ExcecaoCEPUFInvalido
{
    this.setNumero(numero, 0);
    
    this.setLogradouro("Av.", logradouro);    
    
    this.setBairro("");
         	
    this.setCidade(cidade);
   
    this.setUF(uf);
    
    this.setCEP(cep);

    this.setPais("Brasil");
}


/**
 * <pre>
 * Cria uma cópia do endereço passado como parâmetro
 * </pre>
 * @param IN_Endereco com.fensaro.info.tiposGerais.Endereco
 */
 public Endereco (com.fensaro.info.tiposGerais.Endereco IN_Endereco){
	// A null source leaves every field at its Java default (0 or null), not "N/I".
	if (IN_Endereco != null){
	  // Any exception from a setter is swallowed, so a failed copy leaves the later fields unset.
	  try{
		 this.setNumero(IN_Endereco.getNumero(), IN_Endereco.getComplemento());
		 // Repeats what setNumero already stored, so complemento is written twice.
		 this.setComplemento(IN_Endereco.getComplemento());
		 this.setLogradouro(IN_Endereco.getTipoLogradouro(), IN_Endereco.getLogradouro());
		 this.setBairro(IN_Endereco.getBairro());
		 this.setCidade(IN_Endereco.getCidade());
		 this.setUF(IN_Endereco.getUF());
		 this.setCEP(IN_Endereco.getCEP());
		 this.setPais(IN_Endereco.getPais());
	  }
	  catch (Exception e){}
	}
}

//<!-- -------------------------------------------------------------------------------------------- ::
//							  Metodos comuns
//															  ::
//	-------------------------------------------------------------------------------------------- -->
/**
 * <pre>
 * Compara dois objetos Endereco.
 * </pre>
 * @return boolean
 * @param object java.lang.Object
 */
public boolean equals( Object object )
{
	// Also returns false for null, since instanceof is false for null.
	if ( !(object instanceof Endereco ) )
		return false;
	Endereco endereco = (Endereco) object;
	
	// Compares every address field, but hashCode does not use these fields, so two equal addresses
	// can land in different hash buckets.
	return 	
		Procedimentos.compara( this.getNumero(), endereco.getNumero() ) &&
		Procedimentos.compara( this.getComplemento(), endereco.getComplemento() ) &&
	    Procedimentos.compara( this.getUF(), endereco.getUF() ) &&
	    Procedimentos.compara( this.getCidade(), endereco.getCidade() ) &&		
		Procedimentos.compara( this.getLogradouro(), endereco.getLogradouro() ) &&		
		Procedimentos.compara( this.getTipoLogradouro(), endereco.getTipoLogradouro() ) &&
		Procedimentos.compara( this.getBairro(), endereco.getBairro() ) &&
		Procedimentos.compara( this.getCEP(), endereco.getCEP() ) &&
		Procedimentos.compara( this.getPais(), endereco.getPais() );
}
/**
 * <pre>
 * Obtem o atributo bairro de Endereco.
 * </pre>
 * @return java.lang.String
 */
public String getBairro()
{	
	// A negative state means the fields have not been loaded yet; reading the field before fetch
	// would return the cleared values.
	if( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
	return bairro; 
}
/**
 * <pre>
 * Obtem o atributo CEP de Endereco.
 * </pre>
 * @return java.lang.String
 */
public String getCEP()
{
	if( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
	return cep; 
}
/**
 * <pre>
 * Obtem o atributo cidade de Endereco.
 * </pre>
 * @return java.lang.String
 */
public String getCidade()
{
	if( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
	return cidade; 
}
    
/**
 * <pre>
 * Obtem o atributo complemento de Endereco.
 * </pre>
 * @return int
 */
public int getComplemento()
{
	if( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
	return this.complemento; 
}
	

/**
 * <pre>
 * Obtem o atributo logradouro de Endereco.
 * </pre>
 * @return java.lang.String
 */
public String getLogradouro()
{
	if( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
	return logradouro; 
}

/**
 * <pre>
 * Obtem o atributo numero de Endereco.
 * </pre>
 * @return int
 */
public int getNumero()
{
	if( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
	return numero; 
}

/**
 * <pre>
 * Obtem o atributo Pais de Endereco.
 * </pre>
 * @return java.lang.String
 */
public String getPais()
{
	if( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
	return pais; 
}

/**
 * <pre>
 * Obtem o atributo tipoLogradouro de Endereco.
 * </pre>
 * @return java.lang.String
 */
public String getTipoLogradouro()
{
	if( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
	return tipoLogradouro; 
}

/**
 * <pre>
 * Obtem o atributo UF de Endereco.
 * </pre>
 * @return java.lang.String
 */
public String getUF()
{
	if( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
	return uf; 
}

/**
 * Writes expected values to Endereco.esp and actual values to Endereco.out, so the two files can
 * be compared line by line.
 */
public static void main(String[] args){
	
	try{
		FileOutputStream fEsperado = new FileOutputStream("Endereco.esp");
		FileOutputStream fSaida = new FileOutputStream("Endereco.out");
		PrintWriter oEsperado = new PrintWriter(fEsperado);
		PrintWriter oSaida = new PrintWriter(fSaida);	
		try{
						
			// Goes through the short constructor, so tipoLogradouro is "Av." and pais is "Brasil"
			// here.
			Endereco endereco = new Endereco(684, "Mônaco", "Recife", "PE", "51390-200");

			oEsperado.println("Numero do endereco: " + "684"); 
			oSaida.println("Numero do endereco: " + endereco.getNumero()); 
		
			oEsperado.println("Logradouro do endereco: " + "Mônaco");
			oSaida.println("Logradouro do endereco: " + endereco.getLogradouro());
		
			oEsperado.println("Cidade do endereco: " + "Recife");			
			oSaida.println("Cidade do endereco: " + endereco.getCidade());

			oEsperado.println("UF do endereco: " + "PE");
			oSaida.println("UF do endereco: " + endereco.getUF());
			
			oEsperado.println("CEP do endereco: " + "51390-200");			
			oSaida.println("CEP do endereco: " + endereco.getCEP());

			endereco.setNumero(720, 101);
			
			oEsperado.println("Numero do endereco: " + "720");
			oSaida.println("Numero do endereco: " + endereco.getNumero());
			
			oEsperado.println("Complemento do endereco: " + "101");
			oSaida.println("Complemento do endereco: " + endereco.getComplemento());
			
			endereco.setLogradouro("Avenida", "Pinheiros");
			
			oEsperado.println("TipoLogradouro do endereco: " + "Avenida");
			oSaida.println("TipoLogradouro do endereco: " + endereco.getTipoLogradouro());

			oEsperado.println("Logradouro do endereco: " + "Pinheiros");
			oSaida.println("Logradouro do endereco: " + endereco.getLogradouro());

			endereco.setBairro("Imbiribeira");
			
			oEsperado.println("Bairro do endereco: " + "Imbiribeira");			
			oSaida.println("Bairro do endereco: " + endereco.getBairro());
			
			endereco.setCidade("Natal");

			oEsperado.println("Cidade do endereco: " + "Natal");			
			oSaida.println("Cidade do endereco: " + endereco.getCidade());
						
			endereco.setUF("RN");

			oEsperado.println("UF do endereco: " + "RN");			
			oSaida.println("UF do endereco: " + endereco.getUF());
						
			endereco.setCEP("54000-000");

			oEsperado.println("CEP do endereco: " + "54000-000");			
			oSaida.println("CEP do endereco: " + endereco.getCEP());
			
			endereco.setPais("Brasil");
			oEsperado.println("Pais do endereco: " + "Brasil");			
			oSaida.println("Pais do endereco: " + endereco.getPais());
			
			// setCEP stores "N/I" for null, so this line in Endereco.out reads N/I while
			// Endereco.esp reads null.
			endereco.setCEP(null);
			

			oEsperado.println("CEP do endereço: " + null);			
			oSaida.println("CEP do endereço: " + endereco.getCEP());

			// Closing only happens on success; if a P2k exception is caught, the writers are not
			// flushed or closed.
			oEsperado.close();
			oSaida.close();
			fEsperado.close();
			fSaida.close();							
			
		}
		catch( ExcecaoP2k e )	{
			System.out.println( e.getCodigo());
		}		
		
	}catch( java.io.IOException e ) {
		System.out.println("Erro: "+e);	
		System.exit(1);
	}
	
	
}
/**
 * <pre>
 * Coloca pBairro como atributo bairro.
 * </pre>
 * @param pBairro java.lang.String
 */
public void setBairro( String pBairro )
{	
	if( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
    // Only bairro is stored trimmed; the other String setters keep the value as given, surrounding
    // spaces included.
    if (pBairro == null || pBairro.trim().equals("")){ 
    	if (((ODIObjectState & 2) != 0)) com.odi.ObjectStore.dirty(this);	bairro = NI;
    }else{
       	if (((ODIObjectState & 2) != 0)) com.odi.ObjectStore.dirty(this);	bairro = pBairro.trim(); 
    }
}
	
/**
 * <pre>
 * Coloca pCEP como atributo cep.
 * </pre>
 * @param pCEP java.lang.String
 */
public void setCEP( String pCEP ) throws ExcecaoCEPCidadeInvalida,
                                         ExcecaoCEPUFInvalido,
                                         ExcecaoCEPLogradouroInvalido 
{
	if( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);	    
    // The CEP text is not checked against cidade, UF or logradouro here, despite the declared
    // exceptions.
    if (pCEP == null || pCEP.trim().equals(""))
    {
		if (((ODIObjectState & 2) != 0)) com.odi.ObjectStore.dirty(this);	cep = NI;
    }else{
    	if (((ODIObjectState & 2) != 0)) com.odi.ObjectStore.dirty(this);	this.cep = pCEP;
    }
    
}

/**
 * <pre>
 * Coloca pCidade como atributo cidade.
 * </pre>
 * @param pCidade java.lang.String
 */
public void setCidade(String pCidade) throws ExcecaoCEPCidadeInvalida{
	if( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
	
    if (pCidade == null || pCidade.trim().equals(""))
    {
			if (((ODIObjectState & 2) != 0)) com.odi.ObjectStore.dirty(this);	cidade = NI;
    }
    else 
    	{
			if( ( ODIObjectState & 2) != 0 ) com.odi.ObjectStore.dirty(this);	cidade = pCidade;
    	};
}

/**
 * <pre>
 * Coloca pComplemento como atributo complemento.
 * </pre>
 * @param pComplemento int
 */
public void setComplemento(int pComplemento)   
{
	
	// Unlike the String setters this one does not fetch first, so only the dirty mark guards the
	// write.
	if( ( ODIObjectState & 2) != 0 ) com.odi.ObjectStore.dirty(this);	complemento = pComplemento ;
}
	

/**
 * <pre>
 * Coloca pTipoLogradouro e pLogradouro como atributos tipoLogradouro e logradouro.
 * </pre>
 * @param pTipoLogradouro java.lang.String
 * @param pLogradouro java.lang.String
 */
public void setLogradouro(String pTipoLogradouro, String pLogradouro)
	throws ExcecaoCEPLogradouroInvalido
{
	if( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
	
    if (pTipoLogradouro == null || pTipoLogradouro.trim().equals(""))
    {
		if (((ODIObjectState & 2) != 0)) com.odi.ObjectStore.dirty(this);					tipoLogradouro = NI;
    }
    else
	  {
		if (((ODIObjectState & 2) != 0)) com.odi.ObjectStore.dirty(this);					tipoLogradouro = pTipoLogradouro;
	  }
    
    if (pLogradouro == null || pLogradouro.trim().equals(""))
    {
		if (((ODIObjectState & 2) != 0)) com.odi.ObjectStore.dirty(this);					logradouro = NI;
    }
    else
	  {
		if (((ODIObjectState & 2) != 0)) com.odi.ObjectStore.dirty(this);					logradouro = pLogradouro;
	  }
}

/**
 * <pre>
 * Coloca pnumero e pComplemento como atributos numero e complemento.
 * </pre>
 * @param pnumero int
 * @param pComplemento int
 */
public void setNumero( int pnumero, int pComplemento )
{
	// The dirty mark is set once and covers both fields written here.
	if( ( ODIObjectState & 2) != 0 ) com.odi.ObjectStore.dirty(this);	numero = pnumero;
	complemento = pComplemento;
}
/**
 * <pre>
 * Coloca pnumero como atributo numero.
 * </pre>
 * @param pnumero int
 */
public void setNumero(int pnumero)
{
	if( ( ODIObjectState & 2) != 0 ) com.odi.ObjectStore.dirty(this);	numero = pnumero;
}

/**
 * <pre>
 * Coloca pPais como atributo pais.
 * </pre>
 * @param pPais java.lang.String
 */
public void setPais( String pPais )
{
	if( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
    if (pPais == null || pPais.trim().equals(""))
    {
			if( ( ODIObjectState & 2) != 0 ) com.odi.ObjectStore.dirty(this);	pais = NI;
    }
    else
    {
			if( ( ODIObjectState & 2) != 0 ) com.odi.ObjectStore.dirty(this);	pais = pPais;
    }
}
/**
 * <pre>
 * Coloca pUF como atributo uf.
 * </pre>
 * @param pUF java.lang.String
 */
public void setUF( String pUF )
	throws ExcecaoCEPUFInvalido
{
	if( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
    if (pUF == null || pUF.trim().equals(""))
    {
    		if( ( ODIObjectState & 2) != 0 ) com.odi.ObjectStore.dirty(this);	uf = NI;
    }
    else
    {
    		if( ( ODIObjectState & 2) != 0 ) com.odi.ObjectStore.dirty(this);	uf = pUF;
    }
		
}
/**
 * <pre>
 * Retorna a representacao String do Endereco.
 * </pre>
 * @return java.lang.String
 */
public String toString()
{
	if( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
	String result = "";
	// Reads the fields directly after one fetch; a field still null prints as "null". Example:
	// "Av. Mônaco 684/0, N/I, Recife - PE, Brasil CEP: 51390-200".
	result += tipoLogradouro+" "+logradouro+" "+numero+"/"+complemento+", "+bairro+", "+cidade+" - "+uf+", "+pais+" CEP: "+cep;
	return  result;
}
//ODMG
public com.odi.imp.ObjectReference  ODIgetRef() {
        return ODIref;
    }

public void  ODIsetRef(com.odi.imp.ObjectReference obref) {
        ODIref = obref;
    }

public byte  ODIgetState() {
        return ODIObjectState;
    }

public void  ODIsetState(byte state) {
        ODIObjectState = state;
    }
/**
 * The copy gets a fresh hash code, no store reference and state 0, so it is treated as a new,
 * already-loaded object that is not yet stored.
 */
protected synchronized Object clone() throws CloneNotSupportedException {
	if( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
        Endereco obj = (Endereco) super.clone();
        obj.ODITheHashCode = obj.ODIComputeHashCode();
        obj.ODIref = null;
        

        obj.ODIObjectState = 0;
        return obj;
    }

/**
 * Returns the stored counter value, so it stays the same when the fields change.
 */
public int hashCode() {
	if( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
       return ODITheHashCode;
    }
private int ODIComputeHashCode() {
        return com.odi.util.HashPersistent.getNextHashCode();
    }



/**
 * Field numbers 1 to 10 must match the order of the fields array in EnderecoClassInfo; changing
 * one without the other reads values into the wrong fields.
 */
public void initializeContents(com.odi.GenericObject genericObject) {
        com.odi.ClassInfo myOdiClassInfoInstance = Endereco.myOdiClassInfoInstance;    
        ODITheHashCode = genericObject.getIntField( 1, myOdiClassInfoInstance );
        numero = genericObject.getIntField( 2, myOdiClassInfoInstance );
        complemento = genericObject.getIntField( 3, myOdiClassInfoInstance );
        tipoLogradouro = (java.lang.String)genericObject.getStringField( 4, myOdiClassInfoInstance );
        logradouro = (java.lang.String)genericObject.getStringField( 5, myOdiClassInfoInstance );
        bairro = (java.lang.String)genericObject.getStringField( 6, myOdiClassInfoInstance );
        cidade = (java.lang.String)genericObject.getStringField( 7, myOdiClassInfoInstance );
        uf = (java.lang.String)genericObject.getStringField( 8, myOdiClassInfoInstance );
        cep = (java.lang.String)genericObject.getStringField( 9, myOdiClassInfoInstance );
        pais = (java.lang.String)genericObject.getStringField( 10, myOdiClassInfoInstance );
    }


/**
 * Uses the same numbering as initializeContents; both must stay in step with EnderecoClassInfo.
 */
public void flushContents(com.odi.GenericObject genericObject) {
        com.odi.ClassInfo myOdiClassInfoInstance = Endereco.myOdiClassInfoInstance;
        genericObject.setIntField( 1, ODITheHashCode, myOdiClassInfoInstance );
        genericObject.setIntField( 2, numero, myOdiClassInfoInstance );
        genericObject.setIntField( 3, complemento, myOdiClassInfoInstance );
        genericObject.setStringField( 4, tipoLogradouro, myOdiClassInfoInstance );
        genericObject.setStringField( 5, logradouro, myOdiClassInfoInstance );
        genericObject.setStringField( 6, bairro, myOdiClassInfoInstance );
        genericObject.setStringField( 7, cidade, myOdiClassInfoInstance );
        genericObject.setStringField( 8, uf, myOdiClassInfoInstance );
        genericObject.setStringField( 9, cep, myOdiClassInfoInstance );
        genericObject.setStringField( 10, pais, myOdiClassInfoInstance );
    }


/**
 * Resets the fields to Java defaults, bypassing the setters, so the fields hold null rather than
 * "N/I" until they are loaded again.
 */
public void clearContents() {
        ODITheHashCode = 0;
        numero = 0;
        complemento = 0;
        tipoLogradouro = null;
        logradouro = null;
        bairro = null;
        cidade = null;
        uf = null;
        cep = null;
        pais = null;
    }


/**
 * Leaves every field unset; the contents come later through initializeContents.
 */
public Endereco(com.odi.ClassInfo classInfo) {
        /* Instances will be created through the com.odi.ClassInfo instance */

    }
    
}
