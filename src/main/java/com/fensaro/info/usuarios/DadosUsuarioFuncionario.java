/*
 * Adds eight Dado-typed fields to DadosUsuario and makes them persistent through the ObjectStore
 * library. Every getter first loads the object from the store when its state is negative. Every
 * setter marks the object dirty when state bit 2 is set, before it replaces the field.
 * initializeContents, flushContents and clearContents move the fields to and from a GenericObject
 * by slot number, then hand over to the superclass. resetAtualizaCampos walks the fields by
 * reflection to clear their change flags.
 */
package com.fensaro.info.usuarios;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

public class DadosUsuarioFuncionario extends DadosUsuario {

	/**
	 * No-argument constructor; the eight fields here start out null.
	 */
	public DadosUsuarioFuncionario() {
		super();
	}

	/**
	 * Called by DadosUsuarioFuncionarioClassInfo.create, which passes its own ClassInfo on to
	 * DadosUsuario.
	 */
	public DadosUsuarioFuncionario(ClassInfo _classInfo) {
		super(_classInfo);
	}

	/**
	 * Returns false for null or for any object that is not a DadosUsuarioFuncionario. Otherwise it
	 * checks the DadosUsuario part first, then each of the eight fields with
	 * Procedimentos.compara, and stops at the first mismatch.
	 */
	public boolean equals(Object obj) {
		DadosUsuarioFuncionario dado;
		boolean resultado = false;

		if (!(obj instanceof DadosUsuarioFuncionario)) {
			resultado = false;
			return resultado;
		} else {
			dado = (DadosUsuarioFuncionario) obj;
		}

		if (!super.equals((DadosUsuario) dado))
			return false;
		else if (!Procedimentos.compara(dado.getEMail(), this.getEMail()))
			return false;
		else if (!Procedimentos.compara(dado.getEnderecoResidencial(), this.getEnderecoResidencial()))
			return false;
		else if (!Procedimentos.compara(dado.getLoginUsuario(), this.getLoginUsuario())) {
			return false;
		}
		else if (!Procedimentos.compara(dado.getLoginUsuarioPDV(), this.getLoginUsuarioPDV())) {
			return false;
		}
		else if (!Procedimentos.compara(dado.getMatricula(), this.getMatricula()))
			return false;
		else if (!Procedimentos.compara(dado.getNumCelular(), this.getNumCelular()))
			return false;
		else if (!Procedimentos.compara(dado.getNumPager(), this.getNumPager()))
			return false;
		else if (!Procedimentos.compara(dado.getNumTelResidencial(), this.getNumTelResidencial())) {
			return false;
		}
		else {
			return true;
		}
	}

	public DadoString getEMail() {
			// A negative ODIObjectState makes ObjectStore.fetch load the stored contents before
			// the field is read; the other getters repeat this check.
			if (ODIObjectState < 0)
				ObjectStore.fetch(this);
			return this.eMail;
	}

	public DadoString getEnderecoResidencial() {
			if (ODIObjectState < 0)
				ObjectStore.fetch(this);
			return this.enderecoResidencial;
	}

	public DadoString getLoginUsuario() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.loginUsuario;
	}

	public DadoLong getLoginUsuarioPDV() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.loginUsuarioPDV;
	}

	public DadoLong getMatricula() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.matricula;
	}

	public DadoString getNumCelular() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.numCelular;
	}

	public DadoString getNumPager() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.numPager;
	}

	public DadoString getNumTelResidencial() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.numTelResidencial;
	}

	// Limpa o indicador de alteração de todos os campos do tipo Dado
	public void resetAtualizaCampos() {
		int i;
		Field[] campos = null; 
		Field[] camposBuscados = null; 
		Field[] camposDadoBuscados = null; 
		Field[] camposNaoNulosBuscados = null; 
		
		// Any exception thrown by reflection or by fetch is swallowed, so the loop stops and the
		// remaining fields keep their change flags.
		try {
			// getDeclaredFields returns only this class's fields, so fields declared in
			// DadosUsuario are not reset here. The static myOdiClassInfoInstance is also listed,
			// but it is not a Dado and is skipped.
			campos = getClass().getDeclaredFields();
			for (i = 0; i < campos.length; i++) {
				if (campos != camposBuscados) {
					ObjectStore.fetch(campos);
					camposBuscados = campos;
				}
				if (campos[i].get(this) instanceof Dado) {
					if (campos != camposDadoBuscados) {
						ObjectStore.fetch(campos);
						camposDadoBuscados = campos;
					}
					if (campos[i].get(this) != null) {
						if (campos != camposNaoNulosBuscados) {
							ObjectStore.fetch(campos);
							camposNaoNulosBuscados = campos;
						}
						((Dado) campos[i].get(this)).resetAltera();
					}
				}
			}
		} catch (Exception x) {
		}
	}

	public void setEMail(DadoString novoValor) {
		// When bit 2 of ODIObjectState is set, ObjectStore.dirty records the change for the store
		// before the field is replaced; the other setters follow the same order.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.eMail = novoValor;
	}

	public void setEnderecoResidencial(DadoString novoEnd) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.enderecoResidencial = novoEnd;
	}

	public void setLoginUsuario(DadoString novoValor) {
			if ((ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			this.loginUsuario = novoValor;
	}

	public void setLoginUsuarioPDV(DadoLong novoValor) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.loginUsuarioPDV = novoValor;
}


	public void setMatricula(DadoLong novoValor) {
			if ((ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			this.matricula = novoValor;
	}

	public void setNumCelular(DadoString numNovo) {
			if ((ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			this.numCelular = numNovo;
	}

	public void setNumPager(DadoString novoValor) {
			if ((ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			this.numPager = novoValor;
	}

	public void setNumTelResidencial(DadoString novoTel) {
			if ((ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			this.numTelResidencial = novoTel;
	}

	public void initializeContents(GenericObject go) {
		// Slot numbers 1 to 8 must match the order of DadosUsuarioFuncionarioClassInfo.fields,
		// where eMail is slot 1 and enderecoResidencial is slot 8. Reordering either side would
		// load values into the wrong fields or make the casts fail.
		ClassInfo ci = myOdiClassInfoInstance;
		this.eMail = (DadoString) go.getClassField(1, ci);
		this.numPager = (DadoString) go.getClassField(2, ci);
		this.loginUsuario = (DadoString) go.getClassField(3, ci);
		this.loginUsuarioPDV = (DadoLong) go.getClassField(4, ci);
		this.matricula = (DadoLong) go.getClassField(5, ci);
		this.numCelular = (DadoString) go.getClassField(6, ci);
		this.numTelResidencial = (DadoString) go.getClassField(7, ci);
		this.enderecoResidencial = (DadoString) go.getClassField(8, ci);
		super.initializeContents(go);
	}

	/**
	 * Writes back with the same slot numbering as initializeContents, so a value flushed to slot 4
	 * (loginUsuarioPDV) is read back into the same field.
	 */
	public void flushContents(GenericObject go) {
		ClassInfo ci = myOdiClassInfoInstance;
		go.setClassField(1, this.eMail, ci);
		go.setClassField(2, this.numPager, ci);
		go.setClassField(3, this.loginUsuario, ci);
		go.setClassField(4, this.loginUsuarioPDV, ci);
		go.setClassField(5, this.matricula, ci);
		go.setClassField(6, this.numCelular, ci);
		go.setClassField(7, this.numTelResidencial, ci);
		go.setClassField(8, this.enderecoResidencial, ci);
		super.flushContents(go);
	}

	/**
	 * Drops the references held by all eight fields, then lets DadosUsuario clear its own.
	 */
	public void clearContents() {
		this.eMail = null;
		this.numPager = null;
		this.loginUsuario = null;
		this.loginUsuarioPDV = null;
		this.matricula = null;
		this.numCelular = null;
		this.numTelResidencial = null;
		this.enderecoResidencial = null;
		super.clearContents();
	}

	private DadoString eMail;
	private DadoString numPager;
	private DadoString loginUsuario;
	private DadoLong loginUsuarioPDV;
	private DadoLong matricula;
	private DadoString numCelular;
	private DadoString numTelResidencial;
	private DadoString enderecoResidencial;
	/**
	 * Looked up once by class name and used as the ClassInfo for every getClassField and
	 * setClassField call above.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo
	.get(
			"com.fensaro.info.usuarios.DadosUsuarioFuncionario");
}
