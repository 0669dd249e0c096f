package com.fensaro.info.pedido;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;

/**
 * Esta classe indica as possiveis formas de entregas.
 * 
 */
public class FormaEntrega implements Serializable, IPersistent
{
	/**
	 * Each new instance takes the next number from HashPersistent; the number is stored with the
	 * object, so the hash stays the same after it is reloaded.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
private String codForma;
/**
 * Only these four codes are accepted by setCodForma.
 */
public static final String RETIRADA_LOJA    = "RL";
public static final String RETIRADA_DEPOSITO = "RD";
public static final String DEPOSITO_ENTREGA = "DE";
public static final String LOJA_ENTREGA    = "LE";
private String deposito;
private String loja;
	private static final long serialVersionUID = 878209120397141304L;
static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.pedido.FormaEntrega");
private transient ObjectReference ODIref;
public transient byte ODIObjectState;

	/**
	 * Busca o codigo da forma de entrega
	 * 
	 * @return Codigo da forma de entrega
	 */
	public String getCodForma() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return codForma;
	}

	/**
	 * Altera o codigo da forma de entrega
	 * 
	 * @param newCodForma o novo codigo
	 * @throws ExcecaoDadoInvalido caso o codigo nao seja conhecido
	 */
	public void setCodForma(String newCodForma)
		throws ExcecaoDadoInvalido {
		// The object is fetched even when the store only writes, so a stub is loaded before it is
		// changed.
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		
		// Soh pode alterar o codigo para algum valor conhecido
		if ( newCodForma != null && (newCodForma.equals(RETIRADA_LOJA) || newCodForma.equals(RETIRADA_DEPOSITO) 
				|| newCodForma.equals(LOJA_ENTREGA) || newCodForma.equals(DEPOSITO_ENTREGA ))){
			if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
			codForma = newCodForma;
		} else {
			throw new ExcecaoDadoInvalido();
		}
		
	}

	/**
	 * Construtor com o codigo da forma de entrega
	 * @throws ExcecaoDadoInvalido
	 */
	public FormaEntrega(String cForma) throws ExcecaoDadoInvalido {
		super();
		this.setCodForma(cForma);
	}

	/**
	 * Construtor completo
	 * @throws ExcecaoDadoInvalido
	 */
	public FormaEntrega(String cForma, String loja, String deposito) throws ExcecaoDadoInvalido {
		// The code is checked first, so an invalid code stops construction before shop and depot
		// are set.
		super();
		this.setCodForma(cForma);
		this.setLoja(loja);
		this.setDeposito(deposito);
	}

	/**
	 * @param newDeposito The deposito to set.
	 */
	public void setDeposito(String newDeposito) {
		if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
		deposito = newDeposito;
	}

	/**
	 * @return Returns the deposito.
	 */
	public String getDeposito() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
		return deposito;
	}

	/**
	 * @return Returns the loja.
	 */
	public String getLoja() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return loja;
	}

	/**
	 * @param newLoja The loja to set.
	 */
	public void setLoja(String newLoja) {
		if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
		loja = newLoja;
	}
	
	/**
	 * This constructor skips the code check and leaves codForma null.
	 */
	private FormaEntrega() {
	}
	
	/**
	 * @return Returns the ODIref.
	 */
	public ObjectReference ODIgetRef() {
		return ODIref;
	}
	/**
	 * @param ref The ODIref to set.
	 */
	public void ODIsetRef(ObjectReference ref) {
		ODIref = ref;
	}
	/**
	 * @return Returns the ODIObjectState.
	 */
	public byte ODIgetState() {
		return ODIObjectState;
	}
	/**
	 * @param state The ODIObjectState to set.
	 */
	public void ODIsetState(byte state) {
		ODIObjectState = state;
	}
	/**
	 * The clone gets a new hash number, no store reference and state 0, so it counts as a new
	 * object outside the store instead of a second reference to the stored one.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		FormaEntrega cloned = (FormaEntrega) super.clone();
		cloned.ODITheHashCode = cloned.ODIComputeHashCode();
		cloned.ODIref = null;
		cloned.ODIObjectState = 0;
		return cloned;
	}
	/**
	 * The stored number is loaded before it is returned, so the hash does not depend on the field
	 * contents.
	 */
	public int hashCode() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return ODITheHashCode;
	}
	private int ODIComputeHashCode() {
		return HashPersistent.getNextHashCode();
	}
	/**
	 * The store uses this constructor; it sets no fields and leaves the loading to
	 * initializeContents.
	 */
	public FormaEntrega(ClassInfo odiType) {
	}

	/**
	 * Field numbers 1 to 4 must match the order in FormaEntregaClassInfo.
	 */
	public void initializeContents(GenericObject odiThis) {
			ClassInfo odiType = myOdiClassInfoInstance;
			ODITheHashCode = odiThis.getIntField(1,odiType);
			codForma = odiThis.getStringField(2,odiType);
			deposito = odiThis.getStringField(3,odiType);
			loja = odiThis.getStringField(4,odiType);
	}
	public void flushContents(GenericObject odiThis) {
			ClassInfo odiType = myOdiClassInfoInstance;
			odiThis.setIntField(1, ODITheHashCode, odiType);
			odiThis.setStringField(2, codForma, odiType);
			odiThis.setStringField(3, deposito, odiType);
			odiThis.setStringField(4, loja, odiType);
	}
	/**
	 * Resets the fields to their default values when the store unloads the object.
	 */
	public void clearContents() {
				ODITheHashCode = 0;
				codForma = null;
				deposito = null;
				loja = null;
	}
}
