package com.fensaro.services.comm.mensagens;

import com.fensaro.info.tiposGerais.ExcecaoCodigoInvalido;
import com.fensaro.info.tiposGerais.IntObjetoTransmissivel;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

/**
 * Persistent base for all messages: every field read goes through a fetch when the state byte is
 * negative, and every write marks the object dirty first.
 */
public abstract class Mensagem implements IntObjetoTransmissivel, IPersistent
{
    private int ODITheHashCode;
    
    private String codigo;
    
    private transient ObjectReference ODIref;
    
    public transient byte ODIObjectState;
    
    // IPersistent fields
    static ClassInfo myOdiClassInfoInstance;
    
/**	
	Este metodo produz a igualdade comparando se o
	codigo de Mensagem e igual
	@param msg (Object) Objeto para ser comparado.
	@return Retorna se os codigos sao iguais.
*/
	public boolean equals(Object msg)
	{
		// Also false for null, since instanceof fails on null.
		if (!(msg instanceof Mensagem))
			return false;
		Mensagem aux = (Mensagem)msg;
		// Equality depends only on codigo, while hashCode returns a per-instance generated value,
		// so two equal messages usually have different hash codes.
		return Procedimentos.compara(getCodigo(),aux.getCodigo());
	}

	/**
		Consulta o codigo de Mensagem
		@return Retorna o codigo
	*/
	protected String getCodigo()
	{
	    // A negative state means the persistent contents are not loaded yet; reading codigo before
	    // the fetch would see null.
	    if (ODIObjectState < 0)
	      ObjectStore.fetch(this);
	    return this.codigo;
	  }
  
	/**
		Altera o codigo de Mensagem
		@param codigo (String) Codigo para ser alterado.
		*Nota: Este codigo nao pode ser null
		*/
	protected void setCodigo( String codigo ) throws ExcecaoCodigoInvalido
	{
	    if (ODIObjectState < 0)
	      ObjectStore.fetch(this);
	    // The fetch runs before the null check, so a null codigo is rejected only after the object
	    // is loaded.
	    if ( codigo == null )
	    {
	      throw ( new ExcecaoCodigoInvalido() );
	    }
	    // Bit 2 of the state must be tested before assigning, so the store records the change;
	    // assigning first would leave the object unmarked.
	    if ((ODIObjectState & (byte)2) != 0)
	      ObjectStore.dirty(this);
	    this.codigo = codigo;
	  }
  
	public ObjectReference ODIgetRef()
	{
	    return this.ODIref;
	  }
  
	public void ODIsetRef(ObjectReference ref)
	{
	    this.ODIref = ref;
	  }
  
	public byte ODIgetState()
	{
	    return this.ODIObjectState;
	  }
  
	public void ODIsetState(byte state)
	{
	    this.ODIObjectState = state;
	  }

	protected synchronized Object clone() throws java.lang.CloneNotSupportedException
	{
	    if (ODIObjectState < 0)
	    {
	      ObjectStore.fetch(this);
	    }
	    // The clone gets its own hash code, a null reference and state 0, so it is detached from
	    // the stored original and counts as a new transient object.
	    Mensagem cloned = (Mensagem) super.clone();
	    //Generate new value for instance specific fields.
	    cloned.ODITheHashCode = cloned.ODIComputeHashCode();
	    
	    // Break all references for non cloned object
	    cloned.ODIref = null;
	    cloned.ODIObjectState = 0;
	    return cloned;
	  }
  
	public int hashCode()
	{
	    // The hash code is a persisted field and must be fetched before it is returned.
	    if (ODIObjectState < 0)
	    {
	      ObjectStore.fetch(this);
	    }
	    return ODITheHashCode;
	  }
  
	private int ODIComputeHashCode()
	{
	    // Hash codes come from a shared generator, not from codigo, so they differ even between
	    // messages with the same codigo.
	    return HashPersistent.getNextHashCode();
	  }

	public void initializeContents(GenericObject genericObject)
	{
	    ClassInfo classInfo = myOdiClassInfoInstance;
	    // Field indexes 1 and 2 follow the order in MensagemClassInfo: the hash code first, then
	    // codigo.
	    this.ODITheHashCode = genericObject.getIntField(1, classInfo);
	    this.codigo = genericObject.getStringField(2, classInfo);
	  }
  
	public void flushContents(GenericObject genericObject)
	{
	    //Handle all class level attributes.
	    ClassInfo classInfo = myOdiClassInfoInstance;
	    
	    genericObject.setIntField(1, ODITheHashCode, classInfo);
	    //Handle all Instance level attributes.
	    genericObject.setStringField(2, this.codigo, classInfo);
	  }
  
	public void clearContents()
	{
	    ODITheHashCode = 0;
	    this.codigo = null;
	  }
	
	  /**
	   * Used only by the ClassInfo factories to rebuild stored objects; codigo stays unset until
	   * initializeContents fills it.
	   */
	  public Mensagem(ClassInfo ODIDontCallDefaultCtor)
	  {
	    ODITheHashCode = this.ODIComputeHashCode();
	  }

    static
    {
        // Get ClassInfo instance for this class
        myOdiClassInfoInstance = ClassInfo.get("com.fensaro.services.comm.mensagens.Mensagem");
    }
      
	
/**
	  Metodo construtor: cria uma nova Mensagem com o codigo
	  @param codigo (String) codigo que identifica a mensagem.
	  @exception ExcecaoCodigoInvalido (codigo invalido)
	*/
	public Mensagem(String codigo) throws ExcecaoCodigoInvalido
	{
	  super();
	  ODITheHashCode = this.ODIComputeHashCode();
	  this.setCodigo(codigo);
	}

	/**
	 * Leaves codigo null, so equals compares a null code.
	 */
	public Mensagem()
	{
	  super();
	  ODITheHashCode = this.ODIComputeHashCode();
	}
}
