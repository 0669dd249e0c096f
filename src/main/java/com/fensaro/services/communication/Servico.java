package com.fensaro.services.communication;

/**
 * Persistent pair of host and service identifier, written in text as host:identificador.
 */
public class Servico implements java.io.Serializable, com.odi.IPersistent
{
  private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
  private Host host;
  private java.lang.String identifServico;
/**
 * Publish Service identification constructor.
 * <p>
 *Identifier name must  follow the name rule specified in the assembling file
 * @param host physical host address. 
 * @param identificador service identifier.
 */
public Servico(Host host, java.lang.String identificador) throws com.fensaro.services.exceptions.ExcecaoParametroInvalido
{
	super();
  /*Setando os atributos*/
	this.setHost(host);
	this.setIdentificadorServico(identificador);
}
/**
 * Constructor of the service identification .
 * <p>
 * Host and Identifier names must follow the naming rule specified in the assembly file
 * @ param Servico service identifier following  [host:identificador]
 * @exception com.fensaro.services.exceptions.ExcecaoParametroInvalido
 * thrown when an invalid parameter is used to instantiate the object
 *<p>
 *Possible errors:<p>
 *COM013: invalid parameters
 */
public Servico(java.lang.String servico) throws com.fensaro.services.exceptions.ExcecaoParametroInvalido
{
	// Splits on ':'; exactly two tokens are needed, so "h:s:x", "h" and "h::s" (empty tokens are
	// skipped, leaving only "h" and "s") behave differently, with the first two rejected as
	// COM013.
	super();
	
  /*Recebe uma string separo os dados em Host e Nome do serviço  */	
	java.util.StringTokenizer token = new java.util.StringTokenizer(servico, ":");      
	/* verificando a corretude do parametro ['Host':'Servico'] */ 	
	if(token.countTokens() == 2) 
	{
		/* Setando os atributos de identificação */
		this.setHost(new Host(token.nextToken()));
		// Host is set before the identifier, so a failure on the identifier still leaves the host
		// assigned.
		this.setIdentificadorServico(token.nextToken());
	} else
	{
	    throw new com.fensaro.services.exceptions.ExcecaoParametroInvalido("COM013"); 
	}   
}
/**
* Return the host of the service.
* @return Host of the service.
*/
public Host getHost() 
{
  if ( this.ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
	return host;
}
/**
 * Return the service identifier.
 * @return Service identifier.
 */
public java.lang.String getIdentificadorServico() 
{
  if ( this.ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
	return identifServico;
}
/**
 * Set the host of the service.
     *
     * @param newHost host of the service.
     * @throws com.fensaro.services.exceptions.ExcecaoParametroInvalido
     * thrown when the host is null
     * <p>Possible errors:
     * <p>
     * COM007: invalid host
	 */
public void setHost(Host newHost) throws com.fensaro.services.exceptions.ExcecaoParametroInvalido 
{
  if ( this.ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
  /* verificando a corretude do parametro */
	if (newHost == null)  throw new com.fensaro.services.exceptions.ExcecaoParametroInvalido("COM007");
	// Marks the persistent object dirty before it changes so the new host is saved.
	if ((this.ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);

  /*Setando o atributo*/
	host = newHost;

}
/**
 * Set service identifier.
 * The service and host name must follow the name rule used in the assembly file
 * @throws com.fensaro.services.exceptions.ExcecaoParametroInvalido 
 thrown when the service identifier is null.
 *
 <p>Possible errors:
 <p>
    COM008: invalid service identifier
 * @param newIdentifServico service identifier.
 */
public void setIdentificadorServico(java.lang.String newIdentifServico) throws com.fensaro.services.exceptions.ExcecaoParametroInvalido 
{
  if ( this.ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);

  /* verificando a corretude do parametro */
	if (newIdentifServico == null )  throw new com.fensaro.services.exceptions.ExcecaoParametroInvalido("COM008");
	// Marks the persistent object dirty before it changes so the new identifier is saved.
	if ((this.ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);

	/*Setando o atributo*/
	identifServico = newIdentifServico.trim();

}
/**
 * Returns a string indicating the service and host identification
 * @return java.lang.String a string indicating the service and host identification.
 */
public java.lang.String toString()
{
  if ( this.ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
  // Gives the same host:identificador form accepted by the string constructor.
  return host.toString() +":"+identifServico;
}

    // if this class or a superclass has an "instances" method, define a private constructor which never gets called
    // if not, define a private default constructor for use by ODI
    private Servico() { }


// Code generated automatically by the ODI preprossor

/**
 * Compares this object with another 'Servico' by host and service identifier.
 * @param Servico a 'Servico' object
 * @return boolean a boolean that indicates true or false in the compasion between the two objects, if their values are equals or not.
 */
public boolean equals(Servico servico) 
{
    if ( this.ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
	if(servico == null) 
	{
        return false ;
    }
    // Both parts must match; a null host or identifier on this object would throw.
    boolean retorno = host.equals(servico.getHost());
    retorno &= identifServico.equals(servico.getIdentificadorServico());
    return retorno;
}

/* ODI Instance Variables */

//  Database persistent reference.  Will be null if this object is not yet persistent.

private transient com.odi.imp.ObjectReference ODIref;
public transient byte ODIObjectState;


public com.odi.imp.ObjectReference ODIgetRef()
{
    return ODIref;
}

public void ODIsetRef(com.odi.imp.ObjectReference objectReference)
{
    this.ODIref = objectReference;
}

public byte ODIgetState()
{
    return ODIObjectState;
}

public void ODIsetState(byte ods)
{
    ODIObjectState = ods;
}

/********************************************************
 *
 *	Implementation:  This method returns a new instance of the object
 *	with attributes explicitly initialized to the same values as this
 *	instance plus a new HashCode for the object.
 *
 ********************************************************/

protected synchronized java.lang.Object clone() throws java.lang.CloneNotSupportedException
{
    if ( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
        // The copy shares the same Host object and gets a new hash code with no database
        // reference.
        Servico ODITemp = (Servico)super.clone();
        ODITemp.ODITheHashCode = ODITemp.ODIComputeHashCode();
        ODITemp.ODIref = null; // do not copy the ref
        ODITemp.ODIObjectState = 0;
        return ODITemp;
}

/********************************************************
 *
 *	Implementation:  Persistence-aware implementation of Object.hashCode()
 *
 ********************************************************/
public int hashCode()
{
    if ( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
    return ODITheHashCode;
}

private int ODIComputeHashCode()
{
    return com.odi.util.HashPersistent.getNextHashCode();
}

/********************************************************
 *
 *	Implementation:  contents marshalling code
 *
 ********************************************************/


public void initializeContents(com.odi.GenericObject ODIgenob)
{
        com.odi.ClassInfo ODITemp = Servico.myOdiClassInfoInstance;
        ODITheHashCode= ODIgenob.getIntField((byte)1, ODITemp);
        // Field number 2 is a reference to a persisted Host; the numbers follow the
        // ServicoClassInfo table.
        host= (Host)ODIgenob.getClassField((byte)2, ODITemp);
        identifServico= ODIgenob.getStringField((byte)3, ODITemp);
}

public void flushContents(com.odi.GenericObject ODIgenob)
{
        com.odi.ClassInfo ODITemp = Servico.myOdiClassInfoInstance;
        ODIgenob.setIntField((byte)1, ODITheHashCode, ODITemp);
        ODIgenob.setClassField((byte)2, host, ODITemp);
        ODIgenob.setStringField((byte)3, identifServico, ODITemp);
}

public void clearContents()
{
        ODITheHashCode= 0;
        host= null;
        identifServico= null;
}

/**
 * Used only by ServicoClassInfo.create; fields are filled by initializeContents.
 */
public Servico(com.odi.ClassInfo info) { }

//  Single classInfo instance used by this driver
static com.odi.ClassInfo myOdiClassInfoInstance= com.odi.ClassInfo.get("com.fensaro.services.communication.Servico");
}
