/*
 * Holds one award entry as an object kept in an ObjectStore database through the IPersistent
 * protocol: an item code, a prize product, a prize value and an optional trigger set. Getters call
 * ObjectStore.fetch while ODIObjectState is negative, so stored contents are loaded before a field
 * is read. Setters call ObjectStore.dirty when bit 2 of that state is set, so the change is
 * written back. The store fills and saves the fields by index through initializeContents and
 * flushContents, in the order PremiacaoClassInfo declares them, while getDado copies the set
 * fields into a DadoPremiacao and getChave keys the entry by its item.
 */
package com.fensaro.info.campanhas;

import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.exceptions.ExcecaoTipoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

public class Premiacao implements Persistente, IPersistent {
	
	/**
	 * Drawn once from HashPersistent's counter rather than from the field values, and saved as
	 * field 1 so the code survives reloads.
	 */
	private int                 ODITheHashCode = HashPersistent.getNextHashCode();
	/**
	 * Saved and restored as fields 2 to 4, and touched only by the store callbacks below.
	 */
	private boolean[]           atributosBoolean;
	private long[]              atributosLong;
	private Object[]            atributosObject;
	private String item;
	private String produtoPremio;
	private static final long serialVersionUID = 2710578826321097267L;
	private CSIBigDecimal valorPremio;
	private ConjuntoString conjuntoGatilho;
    /**
     * Transient store link and state, set by the store through ODIsetRef and ODIsetState; a
     * negative state means the contents are not loaded yet.
     */
    private transient ObjectReference ODIref;
    public  transient byte            ODIObjectState;
    /**
     * Schema for this class, looked up by name and passed with every indexed field access in
     * initializeContents and flushContents.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.campanhas.Premiacao");
	
	private Premiacao(){
		super();
	}
	
	public boolean equals(Object obj) {
		
		if (!(obj instanceof Premiacao)) {
		   return false;                    
		}
		
		Premiacao p = (Premiacao)obj;
	
		// Item, prize product and value are compared pairwise through Procedimentos.compara; the
		// trigger set plays no part in equality.
		if (Procedimentos.compara(this.getItem(), p.getItem()) &&
		    Procedimentos.compara(this.getProdutoPremio(), p.getProdutoPremio()) &&
		    Procedimentos.compara(this.getValorPremio(), p.getValorPremio())) {
		  return true;  
		}
			
		return false;
	}
	
	/**
	 * The item is set first, so a null or empty item throws ExcecaoProdutoInvalido before the
	 * value and product are assigned.
	 */
	public Premiacao(String item, CSIBigDecimal valorPremio, String prodPremio) throws ExcecaoProdutoInvalido, ExcecaoTipoInvalido {
	
		this.setItem(item);
		this.setValorPremio(valorPremio);
		this.setProdutoPremio(prodPremio);
   	}
	
	public Premiacao(ConjuntoString conjuntoGatilho, String item, CSIBigDecimal valorPremio, String prodPremio) throws ExcecaoProdutoInvalido, ExcecaoTipoInvalido {
	
		this(item, valorPremio, prodPremio);
		this.setConjuntoGatilho(conjuntoGatilho);
   	}
	
	/*
	 * (non-Javadoc)
	 * @see com.fensaro.info.tiposGerais.Persistente#getChave()
	 */
	public Chave getChave() {
		// The key depends on the item alone, so two awards with the same item and different prizes
		// share a key.
		return new ChaveString(this.getItem());
	}
	/*
	 * (non-Javadoc)
	 * @see com.fensaro.info.tiposGerais.Persistente#getChaveString()
	 */
	public String getChaveString() {
		return this.getChave().toString();
	}

	/*
	 * (non-Javadoc)
	 * @see com.fensaro.info.tiposGerais.Persistente#getDado()
	 */
	public DadoPremiacao getDado() {
		
		// A field that is null is left unset in the result rather than wrapped, so callers see it
		// as absent.
		DadoPremiacao dados = new DadoPremiacao();
	
		if ( this.getItem() != null ) {
			DadoString dadoItem = new DadoString();
			dadoItem.setValor(this.getItem());
			dados.setItem(dadoItem);
		}
	
		if (  this.getProdutoPremio() != null ) {
			DadoString dadoProdPremio = new DadoString();
			dadoProdPremio.setValor(this.getProdutoPremio());
			dados.setProdutoPremio(dadoProdPremio);
		}
	
		if (  this.getValorPremio() != null ) {
			DadoCSIBigDecimal dadoValorPremio = new DadoCSIBigDecimal();
			dadoValorPremio.setValor(this.getValorPremio());
			dados.setValorPremio(dadoValorPremio);
		}
	
		return dados;
	}
		
	
	/**
	 * @return Retorna o item.
	 */
	public String getItem() {
		
		// Loads the stored contents before the read; otherwise a not-yet-loaded object could
		// return an unloaded value.
		if ( ODIObjectState < 0 ) {
			ObjectStore.fetch(this);
		}
		
		return item;
	}
	/**
	 * @return Retorna o produtoPremio.
	 */
	public String getProdutoPremio() {
		
		if ( ODIObjectState < 0 ) {
			ObjectStore.fetch(this);
		}
		
		return produtoPremio;
	}
	/**
	 * @return Retorna o valorPremio.
	 */
	public CSIBigDecimal getValorPremio() {
		
		if ( ODIObjectState < 0 ) {
			ObjectStore.fetch(this);
		}
		
		return valorPremio;
	}
	/**
	 * @param item O item a ser setado.
	 */
	public void setItem(String item) throws ExcecaoProdutoInvalido {
		
		if ( ODIObjectState < 0 ) {
			ObjectStore.fetch(this);
		}
		
		// Checked after the fetch and before marking dirty, so a rejected item leaves the object
		// unchanged and unmarked.
		if (item == null || item.equals("")) {
			throw new ExcecaoProdutoInvalido();
		}
		
		// Marks the object as modified before the assignment, so the store knows to write the new
		// item back.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		
		this.item = item;
	}
	/**
	 * @param prodPremio O produtoPremio a ser setado.
	 */
	public void setProdutoPremio(String prodPremio) {
		
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		
		this.produtoPremio = prodPremio;
	}
	/**
	 * @param valor O valorPremio a ser setado.
	 */
	public void setValorPremio(CSIBigDecimal valor){
		
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		
		this.valorPremio = valor;
	}
	
	/**
	 * @return Retorna o conjuntoGatilho.
	 */
	public ConjuntoString getConjuntoGatilho() {
		if ( ODIObjectState < 0 ) {
			ObjectStore.fetch(this);
		}
		
		return conjuntoGatilho;
	}

	/**
	 * @param conjuntoGatilho O conjuntoGatilho a ser setado.
	 */
	public void setConjuntoGatilho(ConjuntoString conjuntoGatilho) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		
		this.conjuntoGatilho = conjuntoGatilho;

	}
	
	/*
	 * (non-Javadoc)
	 * @see com.odi.IPersistent#ODIgetRef()
	 */
	public ObjectReference ODIgetRef() {
		return ODIref;
	}

	/*
	 * (non-Javadoc)
	 * @see com.odi.IPersistent#ODIsetRef(com.odi.imp.ObjectReference)
	 */
	public void ODIsetRef(ObjectReference ref) {
		ODIref = ref;
	}

	/*
	 * (non-Javadoc)
	 * @see com.odi.IPersistent#ODIgetState()
	 */
	public byte ODIgetState() {
		return ODIObjectState;
	}

	/*
	 * (non-Javadoc)
	 * @see com.odi.IPersistent#ODIsetState(byte)
	 */
	public void ODIsetState(byte state) {
		ODIObjectState = state;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
		
		//  Prepara instancia original pra clonagem, tornando os estados entre eles iguais
		if ( ODIObjectState < 0 ) {
			ObjectStore.fetch(this);
		}
		
		// The copy gets a fresh hash code, no store reference and state 0, so its getters skip
		// fetch and its setters skip dirty, and it is not tied to the original's stored entry.
		Premiacao clone = (Premiacao)super.clone();
		clone.ODITheHashCode = clone.ODIComputeHashCode();
		clone.ODIref = null;
		clone.ODIObjectState = (byte) 0;
		return clone;
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Fetches first so a not-yet-loaded object reports the code read from field 1 rather than
		// the one drawn when the empty instance was built.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return ODITheHashCode;
	}
	
	private int ODIComputeHashCode() {
		return HashPersistent.getNextHashCode();
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.odi.IPersistent#initializeContents(com.odi.GenericObject)
	 */
	public void initializeContents(GenericObject fd) {
		ClassInfo classInfo = myOdiClassInfoInstance;
		// Indices must match PremiacaoClassInfo's field array: 1 is the hash code, 5 the item, 6
		// the prize product, 7 the value and 8 the trigger set. A reordered schema would load
		// values into the wrong fields.
		ODITheHashCode = fd.getIntField(1, classInfo);
		atributosBoolean = (boolean[])fd.getArrayField(2, classInfo);
		atributosLong = (long[])fd.getArrayField(3, classInfo);
		atributosObject = (Object[])fd.getArrayField(4, classInfo);
		item = fd.getStringField(5, classInfo);
		produtoPremio = fd.getStringField(6, classInfo);
		valorPremio = (CSIBigDecimal)fd.getClassField(7, classInfo);
		conjuntoGatilho = (ConjuntoString)fd.getClassField(8, classInfo);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.odi.IPersistent#flushContents(com.odi.GenericObject)
	 */
	public void flushContents(GenericObject fd) {
		ClassInfo classInfo = myOdiClassInfoInstance;
		// Writes the same eight indices in the same order that initializeContents reads them.
		fd.setIntField(1, ODITheHashCode, classInfo);
		fd.setArrayField(2, atributosBoolean, classInfo);
		fd.setArrayField(3, atributosLong, classInfo);
		fd.setArrayField(4, atributosObject, classInfo);
		fd.setStringField(5, item, classInfo);
		fd.setStringField(6, produtoPremio, classInfo);
		fd.setClassField(7, valorPremio, classInfo);
		fd.setClassField(8, conjuntoGatilho, classInfo);
	}

	/*
	 * (non-Javadoc)
	 * @see com.odi.IPersistent#clearContents()
	 */
	public void clearContents() {
		// Resets every persisted field but leaves the store reference and state untouched.
		ODITheHashCode = 0;
		atributosBoolean = null;
		atributosLong = null;
		atributosObject = null;
		item = null;
		produtoPremio = null;
		valorPremio = null;
		conjuntoGatilho = null;
	}
	
	// Usado por PremiacaoClassInfo para criar instancias vazias
	public Premiacao(ClassInfo classInfo) {
	}
}
