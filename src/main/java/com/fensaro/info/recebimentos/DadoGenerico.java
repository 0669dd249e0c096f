/*
 * A keyed, persisted entry holding a string key, a description, a Dado content, an int type code
 * and a mask string. Getters fetch through ObjectStore while ODIObjectState is negative, and
 * setters call ObjectStore.dirty when bit 2 is set, so field access goes through the store's state
 * checks. DadoGenericoClassInfo lists the six stored fields, including the hash code, in the order
 * that initializeContents and flushContents index them. DadoGenericoValidacao extends this class
 * and chains into these methods.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.Persistente;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

public class DadoGenerico implements Persistente, IPersistent {

	/**
	 * Drawn once from HashPersistent's counter rather than from the fields. It is persisted as
	 * field 1 and replaced with the saved value on load.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();

	/**
	 * Codes 0 to 5 for tipoConteudo. Neither the constructor nor setTipoConteudo checks that a
	 * value is one of them.
	 */
	public final static int DADO_INTEGER 		= 0;
	public final static int DADO_CSIBIGDECIMAL	= 1;
	public final static int DADO_STRING			= 2;
	public final static int DADO_DATA			= 3;
	public final static int DADO_MONETARIO		= 4;
	public final static int DADO_PERCENTUAL		= 5;

	private String descricao;
	private Dado conteudo;
	private int tipoConteudo;
	private String mascara;
	private String chave;
	
	private static final long serialVersionUID = 8731934564364506279L;

	private transient ObjectReference ODIref;
	public transient byte ODIObjectState;
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.recebimentos.DadoGenerico");

	/**
	 * Leaves every field null or 0 apart from the drawn hash code.
	 */
	DadoGenerico() {
	}

	/**
	 * Assigns the fields directly, without the dirty check that the setters make. conteudo stays
	 * null until setConteudo is called.
	 */
	public DadoGenerico(String c, String descr, int tipo,String masc) {
		chave = c;
		descricao = descr;
		tipoConteudo = tipo;
		mascara = masc;
	}

	/**
	 * Builds a new ChaveString from chave on each call, so two calls return distinct key objects
	 * for the same string.
	 */
	public Chave getChave() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		Chave key = new ChaveString(chave);
		return key;
	}

	public String getChaveString() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return chave;
	}

	public Dado getConteudo() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return conteudo;
	}

	public String getDescricao() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return descricao;
	}

	public String getMascara() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return mascara;
	}

	public int getTipoConteudo() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return tipoConteudo;
	}

	public void setConteudo(Dado val) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		conteudo = val;
	}

	public void setDescricao(String val) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		descricao = val;
	}

	public void setMascara(String val) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		mascara = val;
	}

	public void setTipoConteudo(int val) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		tipoConteudo = val;
	}

	/**
	 * getChave rebuilds its key from chave on each call, so it reflects the new string at once.
	 */
	public void setChaveString(String newChave) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		chave = newChave;
	}

	public ObjectReference ODIgetRef() {
		return ODIref;
	}

	public void ODIsetRef(ObjectReference reference) {
		ODIref = reference;
	}

	public byte ODIgetState() {
		return ODIObjectState;
	}

	public void ODIsetState(byte b) {
		ODIObjectState = b;
	}

	/**
	 * The original is fetched first so that the shallow copy made by super.clone carries its
	 * loaded fields. The copy shares conteudo with the original.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		DadoGenerico generico = (DadoGenerico) super.clone();
		// a copia recebe novo hash e fica desligada do banco
		generico.ODITheHashCode = generico.ODIComputeHashCode();
		generico.ODIref = null;
		// With state 0 the copy skips fetch in its getters and skips ObjectStore.dirty in its
		// setters, because 0 is not negative and has no bit 2 set.
		generico.ODIObjectState = 0;
		return generico;
	}

	public int hashCode() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return ODITheHashCode;
	}

	private int ODIComputeHashCode() {
		return HashPersistent.getNextHashCode();
	}

	// Leitura dos campos persistidos (ordem definida em DadoGenericoClassInfo)
	public void initializeContents(GenericObject object) {
		// Positions 1 to 6 match DadoGenericoClassInfo's array. DadoGenericoValidacao reads its
		// own fields before it calls this method.
		ClassInfo classInfo = DadoGenerico.myOdiClassInfoInstance;
		ODITheHashCode = object.getIntField(1, classInfo);
		descricao = object.getStringField(2, classInfo);
		conteudo = (Dado) object.getClassField(3, classInfo);
		tipoConteudo = object.getIntField(4, classInfo);
		mascara = object.getStringField(5, classInfo);
		chave = object.getStringField(6, classInfo);
	}

	public void flushContents(GenericObject object) {
		ClassInfo classInfo = DadoGenerico.myOdiClassInfoInstance;
		object.setIntField(1, ODITheHashCode, classInfo);
		object.setStringField(2, descricao, classInfo);
		object.setClassField(3, conteudo, classInfo);
		object.setIntField(4, tipoConteudo, classInfo);
		object.setStringField(5, mascara, classInfo);
		object.setStringField(6, chave, classInfo);
	}

	/**
	 * Resets every stored field. The hash becomes 0, and tipoConteudo becomes 0, which equals
	 * DADO_INTEGER.
	 */
	public void clearContents() {
		ODITheHashCode = 0;
		descricao = null;
		conteudo = null;
		tipoConteudo = 0;
		mascara = null;
		chave = null;
	}

	/**
	 * Called by DadoGenericoClassInfo.create and by DadoGenericoValidacao's ClassInfo constructor.
	 * The fields stay unset until initializeContents.
	 */
	public DadoGenerico(ClassInfo info) {
	}
}
