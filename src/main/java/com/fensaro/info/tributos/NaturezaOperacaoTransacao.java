/*
 * Holds a fiscal operation code (CFO) and an optional description in an object that an ObjectStore
 * database can persist. Each getter first fetches the object's contents from the store when its
 * state byte is negative. Each setter marks it dirty when bit 2 of that byte is set, so the store
 * picks up the change. initializeContents, flushContents and clearContents move the four persisted
 * fields to and from the store by index, in the order NaturezaOperacaoTransacaoClassInfo declares
 * them.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.util.Procedimentos;

import java.io.Serializable;

public class NaturezaOperacaoTransacao implements com.fensaro.info.tiposGerais.Persistente, Serializable, com.odi.IPersistent
{
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get ("com.fensaro.info.tributos.NaturezaOperacaoTransacao");

	/**
	 * Hash taken from a global sequence at construction, not from CFO or descricao; it is
	 * persisted as field 1 and is what hashCode returns.
	 */
	private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode() ;
	private java.lang.String CFO;
	private java.lang.String descricao;
	private static final java.lang.String MENSAGEM = "TR17";
	public static final java.lang.String CFO_DEFAULT = "512";

    /**
     * Persisted key; getChave does not read it but builds a new key from CFO each time.
     */
    private ChaveString chave;

private transient com.odi.imp.ObjectReference  ODIref;

public transient byte ODIObjectState;


/**
 * Copies CFO and description straight into the fields, without setCFO's default substitution, and
 * builds the key from the copied CFO.
 */
public NaturezaOperacaoTransacao(NaturezaOperacaoTransacao naturezaASerCopiada) {
    super();

    this.CFO = naturezaASerCopiada.getCFO();
    this.descricao = naturezaASerCopiada.getDescricao();
    this.chave = new ChaveString(naturezaASerCopiada.getCFO());
}

public NaturezaOperacaoTransacao(String codigoFiscalDaOperacao) {
	super();
	
	// Going through setCFO means a null or empty code is stored as CFO_DEFAULT.
	setCFO(codigoFiscalDaOperacao);
    this.chave = new ChaveString(codigoFiscalDaOperacao);
}


	/**
	 * The copy is built through the public constructor, so it gets a new hash code and no store
	 * reference; description is copied only when non-null.
	 */
	public NaturezaOperacaoTransacao backup() {
		NaturezaOperacaoTransacao naturezaBU = null;
		naturezaBU = new NaturezaOperacaoTransacao(this.getCFO());
		if (this.getDescricao() != null) naturezaBU.setDescricao(this.getDescricao());
		return naturezaBU;
	}
	/**
	 * Equal when both CFO and description match by Procedimentos.compara; key and hash code take
	 * no part.
	 */
	public boolean equals(Object dadoGenerico) {
		if (!(dadoGenerico instanceof NaturezaOperacaoTransacao)) return false;
		
		NaturezaOperacaoTransacao outro = (NaturezaOperacaoTransacao) dadoGenerico;
		
		if (
			Procedimentos.compara(this.getCFO(), outro.getCFO()) &&
			Procedimentos.compara(this.getDescricao(), outro.getDescricao()) 
			)
			return true;
		else
			return false;
	}



public java.lang.String getCFO() {
    if (this.ODIObjectState < 0) {
        com.odi.ObjectStore.fetch(this);
    }
    
    return CFO;
    
}

    public Chave getChave() {
        if (this.ODIObjectState < 0) {
            com.odi.ObjectStore.fetch(this);
        }
    
        return new ChaveString(this.CFO);
    }
    /* (non-Javadoc)
    * @see com.fensaro.info.tiposGerais.Persistente#getChaveString()
	*/
	public String getChaveString() {
		return this.getChave().toString();
	}

public java.lang.String getDescricao() {
    
    if (this.ODIObjectState < 0) {
        com.odi.ObjectStore.fetch(this);
    }
    return descricao;
    
}

/**
 * Um CFO nulo ou vazio e substituido pelo CFO padrao.
 */
private void setCFO(java.lang.String novoCFO) {
    if (this.ODIObjectState < 0) {
        com.odi.ObjectStore.fetch(this);
    }
	// Example: setCFO(null) or setCFO("") stores "512", while any other string, even " ", is kept
	// as given.
	if ((novoCFO == null) || novoCFO.equals("")) novoCFO = CFO_DEFAULT;
    if ((this.ODIObjectState & 2 ) != 0) { com.odi.ObjectStore.dirty(this); }
   
        this.CFO = novoCFO;
        
}

public void setDescricao(java.lang.String novaDesc) {

    if ((this.ODIObjectState & 2 ) != 0) { com.odi.ObjectStore.dirty(this); }
    
        descricao = novaDesc;
        
}
    /* (non-Javadoc)
    * @see com.odi.IPersistent#touch()
    */
    public void touch () { 
        // Each getter call triggers the fetch, so touch leaves every field loaded.
        this.getChaveString() ;
        this.getCFO() ;
        if (this.getDescricao() != null) this.getDescricao() ;
    }

    public void touch(int profundidade) {
        // Only depth 1 loads the fields; any other depth does nothing.
        switch (profundidade)
        {
            case 1:
                this.touch();
                break;
            default:
                break;
        }
    }

/* Object Database Methods */
public com.odi.imp.ObjectReference ODIgetRef() {
        return ODIref;
      }

public void ODIsetRef(com.odi.imp.ObjectReference newValue) {
        ODIref = newValue;
      }

public byte ODIgetState() {
        return ODIObjectState;
      }

public void ODIsetState(byte newValue) {
        ODIObjectState = newValue;
      }
      
protected synchronized Object clone() throws CloneNotSupportedException {
	if (this.ODIObjectState < 0) {
		com.odi.ObjectStore.fetch(this);
	}
			Object ODITmpObject;
	
			// The copy gets a fresh hash code, no store reference and state 0, so it is not tied
			// to this object's database record.
			ODITmpObject = super.clone();
			((NaturezaOperacaoTransacao) ODITmpObject).ODITheHashCode = ((com.fensaro.info.tributos.NaturezaOperacaoTransacao) ODITmpObject).ODIComputeHashCode();
			((NaturezaOperacaoTransacao) ODITmpObject).ODIref = null;
			((NaturezaOperacaoTransacao) ODITmpObject).ODIObjectState = 0;
	
			return ODITmpObject;
	}

public int hashCode() {
		if (this.ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		return ODITheHashCode;
	}

private int ODIComputeHashCode() {
	return com.odi.util.HashPersistent.getNextHashCode();
  }

/**
 * Constructor the store reaches through NaturezaOperacaoTransacaoClassInfo.create; fields stay
 * empty until initializeContents fills them.
 */
public NaturezaOperacaoTransacao(com.odi.ClassInfo ODIClassInfoInstance) {
    super();
  }
/**
 * Indices 1 to 4 follow entries 0 to 3 of the Field array in NaturezaOperacaoTransacaoClassInfo;
 * reorder both together.
 */
public void initializeContents(com.odi.GenericObject theGenericObject) {
	ODITheHashCode = theGenericObject.getIntField(1, myOdiClassInfoInstance);
	CFO = theGenericObject.getStringField(2, myOdiClassInfoInstance);
	descricao = theGenericObject.getStringField(3, myOdiClassInfoInstance);
	chave = (ChaveString)theGenericObject.getClassField(4, myOdiClassInfoInstance);
  }
/**
 * Writes the same four fields at the same indices initializeContents reads.
 */
public void flushContents(com.odi.GenericObject theGenericObject) {
	theGenericObject.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
	theGenericObject.setStringField(2, CFO, myOdiClassInfoInstance);
	theGenericObject.setStringField(3, descricao, myOdiClassInfoInstance);
	theGenericObject.setClassField(4, chave, myOdiClassInfoInstance);
  }
public void clearContents() {
	ODITheHashCode = 0;
	CFO = null;
	descricao = null;
	chave = null;
  }
}
