/*
 * Serves as the abstract base for persistent micro-processes keyed by a required codigo;
 * subclasses supply processa, which receives a ParametrosExecucao. Reads fetch from the store when
 * the state is negative, and writes call dirty when state bit 2 is set. The hash code is stored
 * next to codigo, so it survives reloads. criarAcao fills #PARAM_n# markers in a template from a
 * string array.
 */
package com.fensaro.info.processos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

public abstract class MicroProcesso implements Persistente,IPersistent
{

    private int ODITheHashCode;
	private String codigo ;

	private transient ObjectReference ODIref;
	public transient byte ODIObjectState;

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.processos.MicroProcesso");
	
    {
    	ODITheHashCode = HashPersistent.getNextHashCode();
    }

	/**
	 * Goes through setCodigo, so a null codigo is rejected for objects built this way.
	 */
	public MicroProcesso(String newCodigo) throws ExcecaoNaoLocal{
		setCodigo(newCodigo);
	}
	
	public Chave getChave() {
		if(this.ODIObjectState<0){
			ObjectStore.fetch(this);}
		return	new ChaveString(this.codigo);
	}
	
	public String getChaveString()
	{
		if(this.ODIObjectState<0){
			ObjectStore.fetch(this);}
		return (new ChaveString(this.codigo)).toString();
	}

	public String getCodigo()
 	{
		if(this.ODIObjectState<0){
			ObjectStore.fetch(this);}
 		return codigo;
 	}
	
	public abstract void processa(ParametrosExecucao parametros) throws ExcecaoNaoLocal;
	
	public void setCodigo(String newCodigo) throws ExcecaoNaoLocal{
		
		if(this.ODIObjectState<0){
			ObjectStore.fetch(this);}
		
		// A null value throws ExcecaoNaoLocal wrapping ExcecaoStringInvalido with code PR003, and
		// the field keeps its old value.
		if(newCodigo == null ){
			throw new ExcecaoNaoLocal(new ExcecaoStringInvalido("PR003"));
		}
		
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.codigo = newCodigo;
	}

	public void touch()
	{
		getCodigo();
	}
	
	/**
	 * Replaces #PARAM_0#, #PARAM_1# and so on, in that order, with the matching entries of
	 * parametros; the loop stops at the first missing number or when parametros runs out. Each
	 * search starts at the beginning of template, so markers are expected in ascending order.
	 * Example: "a#PARAM_0#b#PARAM_1#c" with {"X","Y"} finds marker 0 at 1 and skips 9 characters
	 * to 10. It then finds marker 1 at 11, skips to 20 and returns "aXbYc".
	 */
	public String criarAcao(String template, String [] parametros){
		String [] ultimosParametros = null;
		StringBuffer retorno = new StringBuffer();		
		int indexEnd = -1;
		int indexIni = 0;
		int count = 0;
		while ((indexEnd = template.indexOf("#PARAM_"+count+"#"))!=-1){
			retorno.append(template.substring(indexIni,indexEnd));
			if (count >=parametros.length){
				break;
			}
			// parametros never changes inside the loop, so the array is fetched from the store
			// only on the first substitution.
			if (parametros != ultimosParametros){
				ObjectStore.fetch(parametros);
				ultimosParametros = parametros;
			}
			retorno.append(parametros[count]);
			// 8 counts the fixed characters of "#PARAM_#", and the digits of count are added; for
			// count 12 the skip is 10.
			indexIni = indexEnd + 8 + String.valueOf(count).length();
			count++;
		}
		if (indexIni < template.length()){
			retorno.append(template.substring(indexIni));
		}
		return retorno.toString();
	}	

    public ObjectReference ODIgetRef()
    {
    	return ODIref;
    }
    
    public void ODIsetRef(ObjectReference ref)
    {
        ODIref = ref;
    }

    public byte ODIgetState()
    {
    	return ODIObjectState;
    }

    public void ODIsetState(byte newObjectState)
    {
    	ODIObjectState = newObjectState;
    }

    protected synchronized Object clone() throws CloneNotSupportedException
    {
        if ( ODIObjectState < 0 ) {
            ObjectStore.fetch( this );
        }

        // The copy gets a new hash code, no reference and state 0, so it does not share the
        // original's identity in the store.
        MicroProcesso clone = (MicroProcesso) super.clone();
        clone.ODITheHashCode = clone.ODIComputeHashCode();
		clone.ODIref = null;
		clone.ODIObjectState = 0;
        return clone;
    }

    public int hashCode()
    {
        if ( ODIObjectState < 0 ) ObjectStore.fetch( this );
        return ODITheHashCode;
    }

	private int ODIComputeHashCode()
	{
		return HashPersistent.getNextHashCode();
	}	

	public void initializeContents(GenericObject gobj)
	{

		ClassInfo myClass = MicroProcesso.myOdiClassInfoInstance;
		this.ODITheHashCode = gobj.getIntField(1,myClass);
		this.codigo = gobj.getStringField(2,myClass);
	}
	
	public void flushContents(GenericObject gobj)
	{

		ClassInfo myClass = MicroProcesso.myOdiClassInfoInstance;
		gobj.setIntField(1,this.ODITheHashCode,myClass);
		gobj.setStringField(2,this.codigo,myClass);
	}

	public void clearContents() 
	{
		this.ODITheHashCode = 0;

		this.codigo = null;
	}

	public MicroProcesso(ClassInfo myClass)
	{
		super();
	}

}
