/*
 * Holds the codigo, localFiscal and situacaoTributaria values of a fiscal figure as an object
 * stored through the com.odi ObjectStore API. Getters call ObjectStore.fetch when ODIObjectState
 * is negative, and setters call ObjectStore.dirty when bit 2 of that state is set.
 * initializeContents, flushContents and clearContents move these fields to and from a
 * GenericObject by slot number, then hand over to DadosGerais.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

/**
 * Dados de Figura Fiscal
 */
public class DadosFiguraFiscal extends DadosGerais {

	private DadoString codigo;
	private DadoString localFiscal;

	private DadoString situacaoTributaria;

	public DadosFiguraFiscal() {
	}

	/**
	 * A field that is null in obj is skipped, so it matches anything. For example, if obj has
	 * codigo null, only localFiscal is compared. When obj's field is non-null, this object's field
	 * must also be non-null, because its equals is called directly. situacaoTributaria is never
	 * compared.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean resultado = false;
		boolean atributosIguais = true;
		DadosFiguraFiscal dadosFigura = null;

		if (obj instanceof DadosFiguraFiscal && obj != null) {
			dadosFigura = (DadosFiguraFiscal) obj;
			// Comparando campo a campo
			if (dadosFigura.getCodigo() != null && !this.getCodigo().equals(dadosFigura.getCodigo())) {
				atributosIguais = false;
			}
			if (dadosFigura.getLocalFiscal() != null && (!this.getLocalFiscal().equals(dadosFigura.getLocalFiscal()))) {
				atributosIguais = false;
			}
			if (atributosIguais) {
				resultado = true;
			}
		} else {
			resultado = false;
		}
		return resultado;
	}

	public DadoString getCodigo() {
		// A negative ODIObjectState makes the getter fetch the contents from the store before the
		// field is read.
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		return this.codigo;
	}

	public DadoString getLocalFiscal() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		return this.localFiscal;
	}

	public DadoString getSituacaoTributaria() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.situacaoTributaria;
	}

	/**
	 * Calls resetAltera on each non-null Dado held in a field declared by the runtime class, so
	 * inherited fields are not visited. The first exception silently ends the walk.
	 */
	public void resetAtualizaCampos() {
		Field[] ultimosCampos = null;
		Field[] ultimosCamposDado = null;
		Field[] ultimosCamposComValor = null;

		try {
			Field[] campos = this.getClass().getDeclaredFields();

			for (int i = 0; i < campos.length; i++) {
				// campos is the same array for the whole loop, so each of the three guarded fetch
				// calls runs at most once per call, and this one runs only at i = 0.
				if (campos != ultimosCampos) {
					ObjectStore.fetch(campos);
					ultimosCampos = campos;
				}

				if (campos[i].get(this) instanceof Dado) {
					if (campos != ultimosCamposDado) {
						ObjectStore.fetch(campos);
						ultimosCamposDado = campos;
					}

					if (campos[i].get(this) != null) {
						if (campos != ultimosCamposComValor) {
							ObjectStore.fetch(campos);
							ultimosCamposComValor = campos;
						}

						((Dado) campos[i].get(this)).resetAltera();
					}
				}
			}
		} catch (Exception e) {
		}
	}

	public void setCodigo(DadoString novoCodigo) {
		// dirty is called before the assignment, and only when bit 2 of ODIObjectState is set.
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}

		this.codigo = novoCodigo;
	}

	public void setLocalFiscal(DadoString novoLocal) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}

		this.localFiscal = novoLocal;
	}

	public void setSituacaoTributaria(DadoString situacao) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}

		this.situacaoTributaria = situacao;
	}

	// Persistence
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tributos.DadosFiguraFiscal");

	@Override
	public void initializeContents(GenericObject object) {
		ClassInfo myOdiClassInfoInstance = DadosFiguraFiscal.myOdiClassInfoInstance;

		// Slot n is the n-th entry of the fields array in DadosFiguraFiscalClassInfo, so this
		// order, flushContents and that array must change together.
		this.codigo = (DadoString) object.getClassField(1, myOdiClassInfoInstance);
		this.localFiscal = (DadoString) object.getClassField(2, myOdiClassInfoInstance);
		this.situacaoTributaria = (DadoString) object.getClassField(3, myOdiClassInfoInstance);

		super.initializeContents(object);
	}

	@Override
	public void flushContents(GenericObject object) {
		ClassInfo myOdiClassInfoInstance = DadosFiguraFiscal.myOdiClassInfoInstance;

		object.setClassField(1, this.codigo, myOdiClassInfoInstance);
		object.setClassField(2, this.localFiscal, myOdiClassInfoInstance);
		object.setClassField(3, this.situacaoTributaria, myOdiClassInfoInstance);

		super.flushContents(object);
	}

	@Override
	public void clearContents() {
		this.codigo = null;
		this.localFiscal = null;
		this.situacaoTributaria = null;

		super.clearContents();
	}

	public DadosFiguraFiscal(ClassInfo classInfo) {
		super(classInfo);
	}
}
