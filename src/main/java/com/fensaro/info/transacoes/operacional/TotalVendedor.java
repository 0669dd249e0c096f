/*
 * Holds a seller's user code and a ConjuntoTotalSecao of per-section totals, sums those totals
 * into one CSIBigDecimal and copies them into transfer objects. It is persisted through the
 * ObjectStore library. Reading accessors first fetch the fields when ODIObjectState is negative,
 * and setters call dirty when bit 2 of that state is set, both before touching a field.
 * initializeContents and flushContents move the three persisted fields to and from a GenericObject
 * in the field order declared by TotalVendedorClassInfo. That class's create method calls the
 * ClassInfo constructor here to make the empty instance.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.util.Enumeration;
import java.util.Vector;

public class TotalVendedor implements Persistente, IPersistent
{
    /**
     * Drawn once from HashPersistent at construction and persisted as field 1, so hashCode stays
     * the same across loads instead of depending on the object's contents.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();
    private ConjuntoTotalSecao totaisSecaoDia;
    private String codUsuario;
    private static final String MENSAGEM1 = "TROP06";
    
    /**
     * Transient, so Java serialization skips these; the object store reads and writes them through
     * ODIgetRef, ODIsetRef, ODIgetState and ODIsetState.
     */
    private transient ObjectReference ODIref;
    public transient byte ODIObjectState;
	static com.odi.ClassInfo myOdiClassInfoInstance = null;
    

    /**
     * Looks up the class descriptor once by name; initializeContents and flushContents use it to
     * address fields by index.
     */
    static
    {
		myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.transacoes.operacional.TotalVendedor");
	}
	
    /**
     * Leaves totaisSecaoDia null, so setConjTotais must supply a set before listaTotaisSecao,
     * getTotal, incluiTotalSecao or excluiTotalSecao run, because each of them dereferences it.
     */
    public TotalVendedor(String codUsuario) throws ExcecaoUsuarioInvalido
    {
        super();
        
        this.codUsuario = codUsuario;
    }
       
    /**
     * Rejects a null set with ExcecaoTotalSecaoInvalido carrying the MENSAGEM1 code, so objects
     * built this way always have a set to add to and sum.
     */
    public TotalVendedor(String codUsuario, ConjuntoTotalSecao conj) throws ExcecaoUsuarioInvalido, ExcecaoTotalSecaoInvalido
    {
        this(codUsuario);
        
        if(conj == null)
        {
            throw new ExcecaoTotalSecaoInvalido(MENSAGEM1);
        }
        totaisSecaoDia = conj;
    }

    protected synchronized Object clone() throws CloneNotSupportedException
    {
      // Loads the fields first when the object is still unfetched; otherwise super.clone would
      // copy the unloaded default values.
      if (this.ODIObjectState < 0)
      {
         com.odi.ObjectStore.fetch(this);
      }
      
      // The copy gets its own hash code and is detached from the store
      TotalVendedor copy = (TotalVendedor) super.clone();
      copy.ODITheHashCode = copy.ODIComputeHashCode();
      copy.ODIref=null;
      copy.ODIObjectState=0;
      return copy;
   }
   
    public boolean equals(Object obj)
    {
        if(!(obj instanceof TotalVendedor))
        {    
            return false;
        } 
        
        TotalVendedor tr = (TotalVendedor) obj;
        
        if(super.equals(obj) && Procedimentos.compara(this.getTotal(), tr.getTotal()))
        {
            return true;
        }     
        else
        {
            return false;
        }
    }

    /**
     * Deletes the set entry under the given Mercadologico's key, and ExcecaoObjetoInexistente from
     * the set reaches the caller unchanged.
     */
    public void excluiTotalSecao(Mercadologico obj) throws ExcecaoObjetoInexistente
    {
        if(this.ODIObjectState < 0)
        {
            com.odi.ObjectStore.fetch(this);
        }      
        totaisSecaoDia.deleta(obj.getChave());
    }
    public Chave getChave()
    {
        if(this.ODIObjectState < 0)
        {
            com.odi.ObjectStore.fetch(this);
        }
        return new ChaveString(codUsuario);
    }
    
    public String getChaveString()
    {
      return this.getChave().toString();
    }
    
    public String getCodigoUsuario()
    {
        if(this.ODIObjectState < 0)
        {
            com.odi.ObjectStore.fetch(this);
        }
        return codUsuario;
    }


	public ConjuntoTotalSecao getConjTotais()
	{
		if(this.ODIObjectState < 0)
        {
            com.odi.ObjectStore.fetch(this);
        }
		return this.totaisSecaoDia;
	}    
    /**
     * Wraps each TotalSecao in a DadoOpcaoVetorTotalSecao, gathers them in a Vector inside a
     * DadoVetor, and sets the user code as a DadoString. Either part is left unset when its source
     * is null. getDadoOpcaoVetor repeats the same steps for a different target type, so both must
     * change together to keep their output alike.
     */
    public DadoTotalVendedor getDado()
    {
      DadoTotalVendedor dados = new DadoTotalVendedor();

      if (getConjTotais() != null)
      {
        DadoVetor dadoVetorTotaisSecaoDia = new DadoVetor();
        Vector vectorTotaisSecaoDia = new Vector();
        Enumeration enumerationTotaisSecaoDia = getConjTotais().elementos();
        while (enumerationTotaisSecaoDia.hasMoreElements())
        {
          DadoOpcaoVetorTotalSecao dadoOpcaoVetorTotaisSecaoDia = new DadoOpcaoVetorTotalSecao();
          dadoOpcaoVetorTotaisSecaoDia.setValor( (TotalSecao) enumerationTotaisSecaoDia.nextElement());
          vectorTotaisSecaoDia.add(dadoOpcaoVetorTotaisSecaoDia);
        }
        dadoVetorTotaisSecaoDia.setValor(vectorTotaisSecaoDia);
        dados.setTotaisSecaoDia(dadoVetorTotaisSecaoDia);
      }
      if (getCodigoUsuario() != null)
      {
        DadoString dadoCodUsuario = new DadoString();
        dadoCodUsuario.setValor(getCodigoUsuario());
        dados.setCodUsuario(dadoCodUsuario);
      }

      return dados;
 	}

	public DadoOpcaoVetorTotalVendedor getDadoOpcaoVetor()
	{
		DadoOpcaoVetorTotalVendedor dados = new DadoOpcaoVetorTotalVendedor();

		if (getConjTotais() != null)
		{
			DadoVetor dadoVetorTotaisSecaoDia = new DadoVetor();
			Vector vectorTotaisSecaoDia = new Vector();
			Enumeration enumerationTotaisSecaoDia = getConjTotais().elementos();
			while (enumerationTotaisSecaoDia.hasMoreElements())
			{
				DadoOpcaoVetorTotalSecao dadoOpcaoVetorTotaisSecaoDia = new DadoOpcaoVetorTotalSecao();
				dadoOpcaoVetorTotaisSecaoDia.setValor( (TotalSecao) enumerationTotaisSecaoDia.nextElement());
				vectorTotaisSecaoDia.add(dadoOpcaoVetorTotaisSecaoDia);
			}
			dadoVetorTotaisSecaoDia.setValor(vectorTotaisSecaoDia);
			dados.setTotaisSecaoDia(dadoVetorTotaisSecaoDia);
		}
		if (getCodigoUsuario() != null)
		{
			DadoString dadoCodUsuario = new DadoString();
			dadoCodUsuario.setValor(getCodigoUsuario());
			dados.setCodUsuario(dadoCodUsuario);
		}

		return dados;
	}

    /**
     * Adds each section's total to a running sum that starts at CSIBigDecimal zero. An empty set
     * gives zero, and sections of 10.50 and 4.25 give 14.75. The fetch happens inside
     * listaTotaisSecao.
     */
    public CSIBigDecimal getTotal()
    {
        CSIBigDecimal resultado = CSIBigDecimal.getZero();
                
        Enumeration totaisSecoes = this.listaTotaisSecao();
        
        while(totaisSecoes.hasMoreElements())
        {
           resultado = resultado.add(((TotalSecao) totaisSecoes.nextElement()).getTotal());    
        }
        return resultado;        
    }
    
    public void incluiTotalSecao(TotalSecao total) throws ExcecaoObjetoJaExistente
    {
        if(this.ODIObjectState < 0)
        {
            com.odi.ObjectStore.fetch(this);
        }
        totaisSecaoDia.inclui(total);
    }
    public Enumeration listaTotaisSecao()
    {
        if(this.ODIObjectState < 0)
        {
            com.odi.ObjectStore.fetch(this);
        }
        return this.totaisSecaoDia.elementos();
    }
      
    public static void main(String[] args)
    {
        
    }
    /**
     * Calls dirty before writing when bit 2 of the state is set, so the store learns of the new
     * code; setConjTotais follows the same rule.
     */
    public void setCodigoUsuario(String newCod)
    {
        if(((this.ODIObjectState & 2) != 0))
        {
            com.odi.ObjectStore.dirty(this);
        }
        this.codUsuario = newCod;
    }
	public void setConjTotais(com.fensaro.info.transacoes.operacional.ConjuntoTotalSecao novoConj)
	{
		if(((this.ODIObjectState & 2) != 0))
		{
		  com.odi.ObjectStore.dirty(this);
		}
		this.totaisSecaoDia=novoConj;
	}
    
    public ObjectReference ODIgetRef()
    {
        return this.ODIref;
    }
    
    public void ODIsetRef(ObjectReference ref)
    {
        ODIref = ref;
    }
    
    public byte ODIgetState()
    {
        return ODIObjectState;
    }
    
    public void ODIsetState(byte state)
    {
        ODIObjectState = state;
    }
    
    /**
     * Fetches first so that an unloaded object returns its stored code rather than the zero that
     * clearContents leaves.
     */
    public int hashCode()
    {
        if(this.ODIObjectState < 0)
        {
            com.odi.ObjectStore.fetch(this);
        }
        return this.ODITheHashCode;
    }
    
    /**
     * Returns the next value from HashPersistent and ignores every field value.
     */
    private int ODIComputeHashCode()
    {
        return HashPersistent.getNextHashCode();
    }
    
    // Used by the object store to create an empty instance before loading its contents
    public TotalVendedor(ClassInfo _classInfo)
    {
    }
    
    /**
     * Index 1 holds the hash code, 2 the section set and 3 the user code, matching the order of
     * the fields array in TotalVendedorClassInfo; flushContents must use the same indices.
     */
    public void initializeContents(GenericObject _genericObject)
    {
        ClassInfo _classInfo = myOdiClassInfoInstance;
		this.ODITheHashCode = _genericObject.getIntField(1,_classInfo);
		this.totaisSecaoDia = (com.fensaro.info.transacoes.operacional.ConjuntoTotalSecao) _genericObject.getClassField(2,_classInfo);
		this.codUsuario = _genericObject.getStringField(3,_classInfo);		
    }
    
    public void flushContents(GenericObject _genericObject)
    {
        ClassInfo _classInfo = myOdiClassInfoInstance;
		_genericObject.setIntField(1,this.ODITheHashCode,_classInfo);
		_genericObject.setClassField(2,this.totaisSecaoDia,_classInfo);
		_genericObject.setStringField(3,this.codUsuario,_classInfo);		
    }
    
    /**
     * Resets all three persisted fields to their defaults, the same state a ClassInfo-built
     * instance is in before initializeContents runs.
     */
    public void clearContents()
    {	
        this.ODITheHashCode=0;
		this.totaisSecaoDia=null;
		this.codUsuario=null;		
    }
}
