/*
 * Holds a fiscal location code and description as a lighter persistent object with no link sets,
 * and implements the ODI persistence hooks itself instead of inheriting them. Getters fetch a
 * hollow object first and setDescricao calls dirty, as in LocalFiscal. Its hash code is an
 * identity number drawn from HashPersistent when the object is built, stored as field 1 and
 * restored on load, while equals compares only the location code.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;

public class LocalFiscalTransacao implements Persistente, Serializable, IPersistent
{
	private String local;
	private String descricao;
	private      static String MENSAGEM = "TB05";
	/**
	 * Code of the no-argument constructor, and the replacement for a null or empty code in the
	 * String constructor.
	 */
	public static String LOCAL_DEFAULT = "PE";

	//EXTERNO
	public static int LOCAL_FISCAL  = 1;
	public static int REGIAO_FISCAL = 2;

	public LocalFiscalTransacao() 
	{
		super();
		local = LOCAL_DEFAULT;
	}        

	public LocalFiscalTransacao(LocalFiscalTransacao origem) 
	{
		super();
		// Copies only local; descricao of the new object stays null.
		this.local = new String(origem.getLocal());
	}

	/**
	 * Local vazio ou nulo assume LOCAL_DEFAULT.
	 */
	public LocalFiscalTransacao(String par_local) 
	{
		super();
		// Example: null or "" give "PE", any other text is kept.
		if (par_local != null && !par_local.equals(""))
			local = par_local;
		else
			local = LOCAL_DEFAULT;
	}	

	/**
	 *
	 * Este metodo retorna uma copia desta Local Fiscal
	 *
	 * @return LocalFiscalTransacao
	 */
	public LocalFiscalTransacao backup ()
	{
		// The copy keeps local only; descricao is not carried over.
		LocalFiscalTransacao resposta = new LocalFiscalTransacao(getLocal());
		return resposta;
	}

	/**
	 * Dois locais fiscais sao iguais se tiverem o mesmo local.
	 */
	public boolean equals(Object par_local)
	{
		// Null and objects of any other class, LocalFiscal included, are unequal.
		if (!(par_local instanceof LocalFiscalTransacao))
			return false;

		LocalFiscalTransacao comparado  = (LocalFiscalTransacao) par_local;

		return (Procedimentos.compara (getLocal(), comparado.getLocal()));
	}    

	public Chave getChave() 
	{
		if (ODIObjectState < 0)	ObjectStore.fetch(this);
		// A new key is built from local on each call; this class stores no key field.
		return new ChaveString(local);
	}

    public String getChaveString() 
	{
        return getChave().toString();
    }
    
	/**
	 *
	 * Este metodo retorna um objeto com os dados atuais deste objeto de
	 * dominio
	 *
	 * @return DadoLocalFiscalTransacao
	 */
	public DadoLocalFiscalTransacao getDado()
	{
		DadoLocalFiscalTransacao dados = new DadoLocalFiscalTransacao();
		
		// Only non-null values are wrapped and set on the new holder; with a null description
		// setDescricao on it is never called.
		if(getLocal() != null) {
			DadoString localDado = new DadoString();
			localDado.setValor(getLocal());
			dados.setLocal(localDado);  
		}    
	
		if(getDescricao() != null) {
			DadoString descricaoDado = new DadoString();
			descricaoDado.setValor(getDescricao());
			dados.setDescricao(descricaoDado);  
		}
	
		return dados;
	}	
	
	public String getDescricao() 
	{
		if (ODIObjectState < 0)	ObjectStore.fetch(this);
		return descricao;
	}

	public java.lang.String getLocal() 
	{
		if (ODIObjectState < 0)	ObjectStore.fetch(this);
		return local;
	}

	
    public int getTipo()
    {
        // Returns 1, the same type code that LocalFiscal returns.
        return LOCAL_FISCAL;
    }

	public static void main (String[] args)
	{
	}

	public void setDescricao(String novaDesc)
	{
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		this.descricao = novaDesc;
	}

	public void touch()
	{
	  getChaveString ();
	  getLocal ();
		// There are no nested objects to load, so touch only reads the fields through the fetching
		// getters.
		if (getDescricao () != null) { 
			getDescricao ();
		}
	}
	
	public void touch(int depth)
	{
		   // Only depth 1 does anything.
		   switch(depth)
		   {
			    case 0:  break;
			    case 1:  touch();
				      break;
		   }
	}	    

  /****************
   * Metodos desenv para lidarcom odi *
   *****************/

 private int ODITheHashCode =
 HashPersistent.getNextHashCode();

/**
 * Reference to the stored object, held per instance and not serialized; clone clears it on the
 * copy.
 */
private transient ObjectReference ODIref;

/**
 * A negative value makes the getters fetch and the 2 bit makes setDescricao call dirty; transient,
 * so it is not serialized.
 */
public
transient byte ODIObjectState;

  public ObjectReference ODIgetRef() { return ODIref; }
  public void ODIsetRef(ObjectReference objref) { ODIref = objref; }

  public byte ODIgetState() { return ODIObjectState; }
  public void ODIsetState(byte state) { ODIObjectState = state; }

  protected synchronized Object clone() throws CloneNotSupportedException
  {
    // fetch the object to guarantee the most uptodate state
    if (ODIObjectState < 0) ObjectStore.fetch(this);
    LocalFiscalTransacao c = (LocalFiscalTransacao) super.clone();

    // the copy gets its own hash code
    c.ODITheHashCode = c.ODIComputeHashCode();

    // Nulling the reference detaches the copy from the stored object this one points to.
    c.ODIref = null;

    // the copy starts as a clean object
    c.ODIObjectState = 0;

    return c;
  }

  public int hashCode()
  {
    // call fetch on function entry if object is hollow
    if (ODIObjectState < 0) ObjectStore.fetch(this);
    // return HashCode of object, the hashCode is originally computed,
    // see ODIComputeHashCode, and re-computed after a clone()
    // invocation.
    return ODITheHashCode;
  }

  private int ODIComputeHashCode()
  {
    // Each call takes the next number from HashPersistent, so the value depends on creation order,
    // not on local.
    return HashPersistent.getNextHashCode();
  }

  public void initializeContents(GenericObject ODIpobj)
  {
    ClassInfo myOdiClassInfoInstance = (ClassInfo) LocalFiscalTransacao.myOdiClassInfoInstance;
    // Field 1 overwrites the number drawn by the field initializer, so a loaded object keeps the
    // hash code it had when flushed; numbers 1 to 3 follow LocalFiscalTransacaoClassInfo.
    ODITheHashCode = ODIpobj.getIntField(1, myOdiClassInfoInstance);
    local = ODIpobj.getStringField(2, myOdiClassInfoInstance);
    descricao = ODIpobj.getStringField(3, myOdiClassInfoInstance);
  }

  public void  flushContents(GenericObject ODIpobj)
  {
    ClassInfo myOdiClassInfoInstance = (ClassInfo) LocalFiscalTransacao.myOdiClassInfoInstance;
    ODIpobj.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
    ODIpobj.setStringField(2, local, myOdiClassInfoInstance);
    ODIpobj.setStringField(3, descricao, myOdiClassInfoInstance);
  }
  public void clearContents()
  {
  	  // No persistent base class to delegate to, so all three persisted fields are reset here.
  	  ODITheHashCode = 0;
  	  local = null;
	  descricao = null;
    
  }

  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tributos.LocalFiscalTransacao");

  /**
   * Used by LocalFiscalTransacaoClassInfo.create; local and descricao stay null until
   * initializeContents, which also replaces the hash code drawn by the field initializer.
   */
  public LocalFiscalTransacao(ClassInfo odiclass) {}

}
