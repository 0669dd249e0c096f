/*
 * Holds a warranty group, made of a numeric code, a description, a count of supplier warranty
 * months and a ConjuntoGarantia of Garantia entries, as a persistent com.odi object. The methods
 * that look up, check, include or remove a warranty hand the key or entry to that
 * ConjuntoGarantia. Getters and the warranty methods first call ObjectStore.fetch when
 * ODIObjectState is negative. Setters call ObjectStore.dirty before assigning when the 2 bit of
 * that state is set. initializeContents, flushContents and clearContents move the five fields to
 * and from a GenericObject in the slot order GrupoGarantiaClassInfo lists.
 */
package com.fensaro.info.garantia;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;

public class GrupoGarantia extends ObjetoCadastro {

	protected String descricao;
	protected int codigo;
	protected ChaveString chave;
	private int qtdeMesesGarantiafornecedor;
	public ConjuntoGarantia garantias;

	/**
	 * The warranty set is created before the setters run, then each value goes through its setter:
	 * a null description or a negative month count throws ExcecaoDadoInvalido and the construction
	 * fails.
	 */
	public GrupoGarantia(int cod, String desc, int qtde) throws ExcecaoDadoInvalido {
		garantias = new ConjuntoGarantia();
		setCodigo(cod);
		setDescricao(desc);
		setQtdeMesesGarantiafornecedor(qtde);
	}

	public GrupoGarantia backup() {
		return null;
	}

	
	/**
	 * This method declares ExcecaoObjetoInexistente, which is how a key with no matching warranty
	 * surfaces to the caller.
	 */
	public Garantia buscaGarantia(Chave chave) throws ExcecaoObjetoInexistente{        
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return garantias.busca(chave);
	}
	
	
	/**
	 * Unlike buscaGarantia, this answers presence with a boolean and declares no exception.
	 */
	public boolean consutlaGarantia(Chave chave) {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return garantias.consulta(chave);
	}


	   public void excluiGarantia(Chave chave) throws ExcecaoObjetoInexistente{        
	     if (ODIObjectState < 0) ObjectStore.fetch(this);
	     garantias.deleta(chave);
	   }

   

	/**
	 * The key is built lazily as the decimal text of codigo, so codigo 42 gives "42", and is
	 * cached in the persistent chave field. setCodigo is private and only the constructor calls
	 * it, so within this class the cached key cannot drift from codigo.
	 */
	public Chave getChave() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		if (chave == null) {
			if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
			chave = new ChaveString(Integer.toString(getCodigo()));
		}
		return chave;
	}

	public String getChaveString() {
		return getChave().toString();
	}

	public int getCodigo() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return codigo;
	}

	public String getDescricao() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return descricao;
	}

	public Enumeration getGarantias() { 
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return garantias.elementos(); 
	}


	public int getQtdeMesesGarantiafornecedor() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return qtdeMesesGarantiafornecedor;
	}


	public void incluiGarantia(Garantia garantia) throws ExcecaoObjetoJaExistente {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		garantias.inclui(garantia);
	}


	/**
	 * Called only from the constructor; unlike the other setters it does not fetch first and
	 * accepts any int, negatives included.
	 */
	private void setCodigo(int novoCodigo) {
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		codigo = novoCodigo;
	}


	/**
	 * Null is rejected with ExcecaoDadoInvalido and the old description stays; an empty string is
	 * accepted.
	 */
	public void setDescricao(String novaDescricao) throws ExcecaoDadoInvalido {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		if (novaDescricao != null) {
            if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
            descricao = novaDescricao;
        }
		else throw new ExcecaoDadoInvalido();
	}

	/**
	 * Zero months is allowed; a negative value such as -1 throws ExcecaoDadoInvalido and leaves
	 * the stored count unchanged.
	 */
	public void setQtdeMesesGarantiafornecedor(int novaQtdeMesesGarantiafornecedor) throws ExcecaoDadoInvalido {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		if (novaQtdeMesesGarantiafornecedor >= 0) {
            if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
            qtdeMesesGarantiafornecedor = novaQtdeMesesGarantiafornecedor;
        }
		else throw new ExcecaoDadoInvalido();
	}

	/**
	 * Slots 1 to 5 follow the order of GrupoGarantiaClassInfo's fields array: descricao, codigo,
	 * chave, qtdeMesesGarantiafornecedor, garantias. Reordering one side without the other would
	 * load values into the wrong fields.
	 */
	public void initializeContents(GenericObject gobj) {
		ClassInfo oci = myOdiClassInfoInstance;
		descricao = gobj.getStringField(1, oci);
		codigo = gobj.getIntField(2, oci);
		chave = (ChaveString) gobj.getClassField(3, oci);
		qtdeMesesGarantiafornecedor = gobj.getIntField(4, oci);
		garantias = (ConjuntoGarantia) gobj.getClassField(5, oci);
		super.initializeContents(gobj);
	}

	/**
	 * Writes the same slots in the same order as initializeContents, then lets the superclass
	 * write its own state.
	 */
	public void flushContents(GenericObject gobj) {
                ClassInfo oci = myOdiClassInfoInstance;
		gobj.setStringField(1, descricao, oci);
		gobj.setIntField(2, codigo, oci);
		gobj.setClassField(3, chave, oci);
		gobj.setIntField(4, qtdeMesesGarantiafornecedor, oci);
		gobj.setClassField(5, garantias, oci);
		super.flushContents(gobj);
	}

	/**
	 * Resets every field to its Java default, dropping the key and warranty set references, before
	 * the superclass clears its part.
	 */
	public void clearContents() {
		descricao = null;
		codigo = 0;
		chave = null;
		qtdeMesesGarantiafornecedor = 0;
		garantias = null;
		super.clearContents();
	}

	/**
	 * Used by GrupoGarantiaClassInfo.create to build an empty instance that initializeContents
	 * later fills.
	 */
	public GrupoGarantia(ClassInfo oci) {
		super(oci);
	}
	/**
	 * Looked up by the class's qualified name, so renaming or moving the class means changing this
	 * string and the one in GrupoGarantiaClassInfo.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.garantia.GrupoGarantia");

}
