package com.fensaro.info.paramsCTF;

import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.odi.util.HashPersistent;

import java.io.Serializable;

/**
 *         <P>
 *         Descricao: Parametros de debito/credito (solicitacao de senha e dos 4 digitos), persistidos via ODI.
 *         </P>
 */

public class ParamsDebitoCredito implements Serializable, com.odi.IPersistent {



	/**
	 * Hash code given once at creation and stored with the object, so it stays the same across
	 * loads instead of being computed from the fields.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();


	
	/**
	 * Equal when both flags match; a subclass instance can equal a plain instance here, because
	 * only instanceof is checked.
	 */
	public boolean equals(Object obj)
	{
		boolean retorno = false;
		
		if(!(obj instanceof ParamsDebitoCredito))
		{
			CSIDebug.println("ParamsDebitoCredito :: equals -> Nao eh ParamsDebitoCredito");
			retorno = false;
		}
		else
		{
			ParamsDebitoCredito paramsDebCred = (ParamsDebitoCredito) obj;
			
			boolean equalsSolicitaSenha = Procedimentos.compara(getSolicitaSenha(), paramsDebCred.getSolicitaSenha());
			boolean equalsSolicita4Dig = Procedimentos.compara(getSolicita4Dig(), paramsDebCred.getSolicita4Dig()); 
			
			CSIDebug.println("ParamsDebitoCredito :: equals -> equalsSolicitaSenha = " + equalsSolicitaSenha);
			CSIDebug.println("ParamsDebitoCredito :: equals -> equalsSolicita4Dig = " + equalsSolicita4Dig);
			
			retorno = equalsSolicitaSenha && equalsSolicita4Dig;
		}
		return retorno;
	}
	
	
	private static final long serialVersionUID = -3585062734988504154L;

	
	private boolean solicitaSenha;
	private boolean solicita4Dig;
	
	public boolean getSolicita4Dig()
	{
		// A negative state means the fields are not loaded yet; fetch fills them before the read.
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);

		return solicita4Dig;
	}
	
	public boolean getSolicitaSenha()
	{
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);

		return solicitaSenha;
	}
	
	/**
	 * The two flags are assigned directly, without marking the object dirty, since a new object is
	 * not yet stored.
	 */
	public ParamsDebitoCredito(boolean senha, boolean solic4Dig)
	{
		solicitaSenha = senha;
		solicita4Dig = solic4Dig;
	}
	
	/**
	 * Private no-argument constructor, so only the two public constructors can build instances
	 * from outside.
	 */
	private ParamsDebitoCredito()
	{
		
	}
	
	
 	//***************
    //****  ODI  ****
    //***************

	/**
	 * Return the reference for this object.
	 **/
	public com.odi.imp.ObjectReference ODIgetRef() 
	{
		return ODIref;
	}

	/**
	 * Set the reference for this object.
	 **/
	public void ODIsetRef(com.odi.imp.ObjectReference ref) 
	{
		ODIref = ref;
	}
	
	/**
	 * Get the objectState for this object.
	 **/
	public byte ODIgetState() 
	{
		return ODIObjectState;
	}
	/**
	 * Set the objectState for this object.
	 **/
	public void ODIsetState(byte state) 
	{
		ODIObjectState = state;
	}
    
	private transient com.odi.imp.ObjectReference ODIref;
	public transient byte ODIObjectState;


	/**
	 * Constructor used by the class info to create instances of this class.
	 **/
	public ParamsDebitoCredito(com.odi.ClassInfo classInfo) 
	{
	}

	/**
	 * Returns a copy with a new hashCode, no reference and a cleared state.
	 **/
	protected synchronized Object clone() throws CloneNotSupportedException 
	{
		// Fetches before super.clone() so the copy gets loaded field values rather than empty
		// ones.
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);

		ParamsDebitoCredito thiscl = (ParamsDebitoCredito) super.clone();

		// The copy gets a new hash, no reference and state 0, so it is not tied to the stored
		// original.
		thiscl.ODITheHashCode = thiscl.ODIComputeHashCode();
		thiscl.ODIref = null;
		thiscl.ODIObjectState = 0;

		return thiscl;
	}

	/**
	 * Specifies the hashCode generated for this object.
	 **/

	public int hashCode() 
	{
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);

		return ODITheHashCode;
	}

	/**
	 * Specifies the method called to compute the hashCode to be returned using
	 * the hashCode method.
	 **/
	private int ODIComputeHashCode() 
	{
		return com.odi.util.HashPersistent.getNextHashCode();
	}
	
	/**
	 * The initializeContents method is used to get the data from the database
	 * and put it in the right classfield in the persistent instance.
	 **/
	public void initializeContents(com.odi.GenericObject odiGenObj) {

		com.odi.ClassInfo ci = myOdiClassInfoInstance;

		// Field indices 1 to 3 must match the order in this class's ClassInfo field list;
		// reordering them reads data into the wrong fields.
		ODITheHashCode = odiGenObj.getIntField(1, ci);
		solicitaSenha = odiGenObj.getBooleanField(2, ci);
		solicita4Dig = odiGenObj.getBooleanField(3, ci);
	}

	/**
	 * The flushContents method writes the field values to the persistent object.
	 **/
	public void flushContents(com.odi.GenericObject odiGenObj) {
		com.odi.ClassInfo ci = myOdiClassInfoInstance;

		odiGenObj.setIntField(1, ODITheHashCode, ci);
		odiGenObj.setBooleanField(2, solicitaSenha, ci);
		odiGenObj.setBooleanField(3, solicita4Dig, ci);
	}
	
	/**
	 * Resets the stored fields, including the hash, to defaults.
	 */
	public void clearContents() {
			ODITheHashCode = 0;
			solicitaSenha = false;
			solicita4Dig = false;
		}
	static com.odi.ClassInfo myOdiClassInfoInstance =
		            com.odi.ClassInfo.get("com.fensaro.info.paramsCTF.ParamsDebitoCredito");

}
