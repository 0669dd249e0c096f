/*
 * Persistent record holding siglaOrgamRegistro, codigoRegistro, nome, uf, a ChaveString registro
 * and three generic attribute arrays. Every getter calls ObjectStore.fetch before reading when the
 * object state is negative. Every setter calls ObjectStore.dirty before writing when bit 0x2 of
 * the state is set. The key is rebuilt from siglaOrgamRegistro and codigoRegistro on each request.
 * ProfissionalClassInfo creates instances for loading, and initializeContents and flushContents
 * copy fields to and from the GenericObject in the order of its field list.
 */
package com.fensaro.info.profissional;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class Profissional extends ObjetoCadastro
{
	/**
	 * The three atributos arrays have no accessors here; they are only loaded, flushed and cleared
	 * with the other fields, at indexes 1 to 3.
	 */
	private boolean[] atributosBoolean;
	private long[] atributosLong;
	private Object[] atributosObject;
	private ChaveString registro;
	private String siglaOrgamRegistro;
	private String nome;
	private String uf;
	private String codigoRegistro;
	private static final long serialVersionUID = 1L;
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.profissional.Profissional");
	public static final String CRM = "CRM";

	public String getUf()
	{
		// Loads the stored fields first when the state is negative, so the value returned is the
		// persisted one.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.uf;
	}

	public void setUf(String newUf) {
		if ((ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.uf = newUf;
	}

	/**
	 * Sets fields through the setters, so the ObjectStore dirty check applies. registro is not
	 * assigned and stays null. The uf parameter shadows the field, which is why setUf is used.
	 */
	public Profissional(String orgamRegistrouderRegistrador, String codRegistro, String newNome, String uf)
	{
		setSiglaOrgamRegistro(orgamRegistrouderRegistrador);
		setCodigoRegistro(codRegistro);
		setNome(newNome);
		setUf(uf);
	}

	public String getCodigoRegistro()
	{
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.codigoRegistro;
	}

	public void setCodigoRegistro(String newCodigoRegistro) {
		if ((ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.codigoRegistro = newCodigoRegistro;
	}

	public String getNome()
	{
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.nome;
	}

	public void setNome(String newNome) {
		if ((ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.nome = newNome;
	}

	public ChaveString getRegistro()
	{
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.registro;
	}

	public void setRegistro(ChaveString newRegistro)
	{
		if ((ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.registro = newRegistro;
	}

	public String getSiglaOrgamRegistro()
	{
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.siglaOrgamRegistro;
	}

	public void setSiglaOrgamRegistro(String orgamRegistrouderRegistrador) {
		if ((ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.siglaOrgamRegistro = orgamRegistrouderRegistrador;
	}

	/**
	 * Returns the toString of a freshly built ChaveProfissional; its text format comes from that
	 * class.
	 */
	public String getChaveString()
	{
		return getChave().toString();
	}

	/**
	 * Builds a new ChaveProfissional on every call from siglaOrgamRegistro and codigoRegistro, so
	 * changing either changes the key. nome, uf and registro take no part.
	 */
	public Chave getChave()
	{
		return new ChaveProfissional(getSiglaOrgamRegistro(), getCodigoRegistro());
	}

	/**
	 * Indexes 1 to 8 follow the order of ProfissionalClassInfo's field list: the arrays, then
	 * registro, then the four strings. Reordering either side would load values into the wrong
	 * fields.
	 */
	public void initializeContents(GenericObject paramODIObject)
	{
		this.atributosBoolean = ((boolean[])paramODIObject.getArrayField(1, myOdiClassInfoInstance));

		this.atributosLong = ((long[])paramODIObject.getArrayField(2, myOdiClassInfoInstance));

		this.atributosObject = ((Object[])paramODIObject.getArrayField(3, myOdiClassInfoInstance));

		this.registro = ((ChaveString)paramODIObject.getClassField(4, myOdiClassInfoInstance));

		this.siglaOrgamRegistro = paramODIObject.getStringField(5, myOdiClassInfoInstance);

		this.nome = paramODIObject.getStringField(6, myOdiClassInfoInstance);

		this.uf = paramODIObject.getStringField(7, myOdiClassInfoInstance);

		this.codigoRegistro = paramODIObject.getStringField(8, myOdiClassInfoInstance);

		super.initializeContents(paramODIObject);
	}

	/**
	 * Writes the same eight fields at the same indexes as initializeContents, then lets
	 * ObjetoCadastro flush its own fields.
	 */
	public void flushContents(GenericObject paramODIObject)
	{
		paramODIObject.setArrayField(1, this.atributosBoolean, myOdiClassInfoInstance);

		paramODIObject.setArrayField(2, this.atributosLong, myOdiClassInfoInstance);

		paramODIObject.setArrayField(3, this.atributosObject, myOdiClassInfoInstance);

		paramODIObject.setClassField(4, this.registro, myOdiClassInfoInstance);

		paramODIObject.setStringField(5, this.siglaOrgamRegistro, myOdiClassInfoInstance);

		paramODIObject.setStringField(6, this.nome, myOdiClassInfoInstance);

		paramODIObject.setStringField(7, this.uf, myOdiClassInfoInstance);

		paramODIObject.setStringField(8, this.codigoRegistro, myOdiClassInfoInstance);

		super.flushContents(paramODIObject);
	}

	/**
	 * Drops every reference held by this object, including the arrays, before the superclass
	 * clears its part.
	 */
	public void clearContents() {
		this.atributosBoolean = null;
		this.atributosLong = null;
		this.atributosObject = null;
		this.registro = null;
		this.siglaOrgamRegistro = null;
		this.nome = null;
		this.uf = null;
		this.codigoRegistro = null;

		super.clearContents();
	}

	/**
	 * Used by ProfissionalClassInfo.create to build an empty instance that initializeContents then
	 * fills.
	 */
	public Profissional(ClassInfo paramClassInfo) {
		super(paramClassInfo);
	}
}
