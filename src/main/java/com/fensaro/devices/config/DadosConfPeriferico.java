/*
 * Persists a device configuration record in the com.odi store as five Dado-typed values: model
 * code, class name, logical name, key and parameter vector. Getters fetch the contents before
 * reading, and setters mark the object dirty before writing, so the in-memory state stays in step
 * with the store. initializeContents, flushContents and clearContents move the five fields to and
 * from a GenericObject by position, then hand the inherited fields to DadosGerais.
 */
package com.fensaro.devices.config;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

/**
 * @stereotype persistent
 */
public class DadosConfPeriferico extends DadosGerais
{
	
	/**
	 * @odi.attribute position=1
	 */
	private DadoString codigoModelo;

	/**
	 * @odi.attribute position=2
	 */
	private DadoString nomeClasse;

	/**
	 * @odi.attribute position=3
	 */
	private DadoString nomeLogico;

	/**
	 * @odi.attribute position=4
	 */
	private DadoString chave;
	
	/**
	 * @odi.attribute position=5
	 */
	private DadoVetor parametros;

	/**
	 * Public no-argument constructor that leaves all five fields null.
	 */
	public DadosConfPeriferico()
	{
		
	}

	/**
	 * True only when DadosGerais.equals accepts obj, obj is a DadosConfPeriferico, and
	 * Procedimentos.compara matches all five fields. The fields are read through the getters, so
	 * both sides are fetched first; for example, two records that differ only in nomeLogico
	 * compare false.
	 */
	public boolean equals(Object obj) {
		boolean retorno;

		if(!super.equals(obj)) {
			retorno = false;
		}
		else {
			if(obj instanceof DadosConfPeriferico) {
				DadosConfPeriferico dado = (DadosConfPeriferico) obj;
				if( Procedimentos.compara(this.getChave(), dado.getChave()) && 
					Procedimentos.compara(this.getCodigoModelo(), dado.getCodigoModelo()) &&
					Procedimentos.compara(this.getNomeClasse(), dado.getNomeClasse()) &&
					Procedimentos.compara(this.getNomeLogico(), dado.getNomeLogico()) &&
					Procedimentos.compara(this.getParametros(), dado.getParametros())) {
					retorno = true;	
				}
				else {
					retorno = false;	
				}
			}
			else {
				retorno = false;
			}
		}
	
		return retorno;
	}

	public DadoString getChave() {
		// A negative state makes fetch fill the fields before the value is returned; the other
		// getters repeat this check.
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.chave;
	}

	public DadoString getCodigoModelo() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.codigoModelo;
	}

	public DadoString getNomeClasse() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.nomeClasse;
	}

	public DadoString getNomeLogico() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.nomeLogico;
	}

	public DadoVetor getParametros() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return parametros;
	}

	/**
	 * Walks this class's declared fields by reflection and calls resetAltera on each non-null
	 * value that is a Dado; any exception, including one from Field.get, is caught and silently
	 * ends the walk.
	 */
	public void resetAtualizaCampos()
	{
		// last arrays already fetched at each access point
		Field camposLidos[] = null;
		Field camposLidosTipo[] = null;
		Field camposLidosValor[] = null;
		try
		{
			Field campos[] = this.getClass().getDeclaredFields();
			
			for(int i=0; i<campos.length; i++)
			{
				// campos stays the same array throughout, so each of the three fetch guards runs
				// its fetch at most once per call.
				if (campos != camposLidos)
				{
					ObjectStore.fetch(campos);
					camposLidos = campos;
				}
				if (campos[i].get(this) instanceof Dado)
				{
					if (campos != camposLidosTipo)
					{
						ObjectStore.fetch(campos);
						camposLidosTipo = campos;
					}
					if((campos[i].get(this)) != null)
					{
						if (campos != camposLidosValor)
						{
							ObjectStore.fetch(campos);
							camposLidosValor = campos;
						}
						((Dado) (campos[i].get(this))).resetAltera();
					}
				}
			}
		}
		catch (java.lang.Exception ex)
		{
			;			
		}	 
	}

	public void setChave(DadoString newChave) {
		// When the 2 bit of the state is set, the store is told the object changed before the
		// field is replaced; the other setters follow the same order.
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.chave = newChave;
	}

	public void setCodigoModelo(DadoString newCodigoModelo) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.codigoModelo = newCodigoModelo;
	}

	public void setNomeClasse(DadoString newNomeClasse) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.nomeClasse = newNomeClasse;
	}

	public void setNomeLogico(DadoString newNomeLogico) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.nomeLogico = newNomeLogico;
	}

	public void setParametros(DadoVetor newParametros) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.parametros = newParametros;
	}

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.devices.config.DadosConfPeriferico");

	/**
	 * Positions 1 to 5 must match the order of fields in DadosConfPerifericoClassInfo and the same
	 * numbers used in flushContents.
	 */
	public void initializeContents(GenericObject go) {
		codigoModelo = (DadoString) go.getClassField(1, myOdiClassInfoInstance);
		nomeClasse = (DadoString) go.getClassField(2, myOdiClassInfoInstance);
		nomeLogico = (DadoString) go.getClassField(3, myOdiClassInfoInstance);
		chave = (DadoString) go.getClassField(4, myOdiClassInfoInstance);
		parametros = (DadoVetor) go.getClassField(5, myOdiClassInfoInstance);
		super.initializeContents(go);
	}

	public void flushContents(GenericObject go) {
		go.setClassField(1, codigoModelo, myOdiClassInfoInstance);
		go.setClassField(2, nomeClasse, myOdiClassInfoInstance);
		go.setClassField(3, nomeLogico, myOdiClassInfoInstance);
		go.setClassField(4, chave, myOdiClassInfoInstance);
		go.setClassField(5, parametros, myOdiClassInfoInstance);
		super.flushContents(go);
	}

	public void clearContents() {
		codigoModelo = null;
		nomeClasse = null;
		nomeLogico = null;
		chave = null;
		parametros = null;
		super.clearContents();
	}

	public DadosConfPeriferico(ClassInfo ci) {
		super(ci);
	}
}
