/*
 * Persistent transaction record holding ten Dado-typed values, tipoTransacao through
 * origemTransacao, each with a getter and a setter. Getters call ObjectStore.fetch when
 * ODIObjectState is negative before reading, and setters call ObjectStore.dirty when bit 2 of that
 * state is set before writing. The store fills the fields through initializeContents, writes them
 * back through flushContents and empties them through clearContents. All three address the fields
 * by slot numbers taken from the order in DadosTransacaoClassInfo and then pass on to DadosGerais.
 * resetAtualizaCampos calls resetAltera on the Dado values it finds by reflection.
 */
package com.fensaro.info.transacoes;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

/**
 *	Classe Dados de Transações
 */
public class DadosTransacao extends DadosGerais {

	/**
	 * Each field holds a Dado wrapper, not a plain value, and is null after clearContents and
	 * until something assigns it.
	 */
	private DadoInt tipoTransacao;
	private DadoInt numeroTransacao;
	private DadoString status;
	private DadoString numeroPDV;
	private DadoString codigoLoja;
	private DadoData data;
	private DadoData dataAbertura;
	private DadoVetor informeExcecao;
	private DadoBoolean processadoSP;
	private DadoBoolean origemTransacao;

	public DadoString getCodigoLoja() {

		// A negative ODIObjectState makes the getter call ObjectStore.fetch on this object before
		// returning the field; every getter in the class repeats this same check.
		if ((this.ODIObjectState < 0)) {
			ObjectStore.fetch(this);
		}

		return codigoLoja;
	}

	public DadoData getData() {
		if ((this.ODIObjectState < 0)) {
			ObjectStore.fetch(this);
		}
		return data;
	}

	public DadoData getDataAbertura() {
		if ((this.ODIObjectState < 0)) {
			ObjectStore.fetch(this);
		}
		return dataAbertura;
	}

	public DadoVetor getInformeExcecao() {
		if ((this.ODIObjectState < 0)) {
			ObjectStore.fetch(this);
		}
		return informeExcecao;
	}

	public DadoString getNumeroPDV() {
		if ((this.ODIObjectState < 0)) {
			ObjectStore.fetch(this);
		}
		return numeroPDV;
	}

	public DadoInt getNumeroTransacao() {
		if ((this.ODIObjectState < 0)) {
			ObjectStore.fetch(this);
		}
		return numeroTransacao;
	}

	/**
	 * Indica a origem da transação
	 * @return DadoBoolean
	 */
	public DadoBoolean getOrigemTransacao() {
		if ((this.ODIObjectState < 0)) {
			ObjectStore.fetch(this);
		}
		return origemTransacao;
	}

	public DadoBoolean getProcessadoSP() {
		if ((this.ODIObjectState < 0)) {
			ObjectStore.fetch(this);
		}
		return processadoSP;
	}

	public DadoString getStatus() {
		if ((this.ODIObjectState < 0)) {
			ObjectStore.fetch(this);
		}
		return status;
	}

	public DadoInt getTipoTransacao() {

		if ((this.ODIObjectState < 0)) {
			ObjectStore.fetch(this);
		}

		return tipoTransacao;
	}

	/**
	 * Inicializa o indicador campoAlterado de cada campo do Dado
	 */
	public void resetAtualizaCampos() {
		// getDeclaredFields returns only fields declared in the runtime class itself. For a
		// DadosTransacao instance that is the ten Dado fields plus the static
		// myOdiClassInfoInstance, and fields inherited from DadosGerais are not visited.
		Field[] ultimosCampos = null;
		Field[] ultimosCamposDado = null;
		Field[] ultimosCamposReset = null;
		Field[] campos;
		try {
			campos = this.getClass().getDeclaredFields();

			for (int i = 0; i < campos.length; i++) {
				// campos is assigned once, so this guard and the two below are each true only on
				// their first pass, and ObjectStore.fetch receives the field array at most three
				// times per call.
				if (campos != ultimosCampos) {
					ObjectStore.fetch(campos);
					ultimosCampos = campos;
				}
				// The static myOdiClassInfoInstance reads as a ClassInfo and null values are not
				// instances of anything, so both fail this test. Any exception from get or
				// resetAltera ends the loop inside the empty catch, and later fields are left as
				// they were.
				if (campos[i].get(this) instanceof Dado) {
					if (campos != ultimosCamposDado) {
						ObjectStore.fetch(campos);
						ultimosCamposDado = campos;
					}
					if (campos[i].get(this) != null) {
						if (campos != ultimosCamposReset) {
							ObjectStore.fetch(campos);
							ultimosCamposReset = campos;
						}
						((Dado) campos[i].get(this)).resetAltera();
					}
				}
			}
		} catch (Exception exception) {

		}

	}

	public void setCodigoLoja(DadoString dado) {
		// When bit 2 of ODIObjectState is set, the object is passed to ObjectStore.dirty before
		// the assignment; every setter in the class repeats this same check.
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		codigoLoja = dado;
	}

	public void setData(DadoData dado) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		data = dado;
	}

	public void setDataAbertura(DadoData dado) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		dataAbertura = dado;
	}

	public void setInformeExcecao(DadoVetor dado) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		informeExcecao = dado;
	}

	public void setNumeroPDV(DadoString dado) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		numeroPDV = dado;
	}

	public void setNumeroTransacao(DadoInt dado) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		numeroTransacao = dado;
	}

	/**
	 * Indica a origem da transação
	 * @param dado
	 */
	public void setOrigemTransacao(DadoBoolean dado) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		origemTransacao = dado;
	}

	public void setProcessadoSP(DadoBoolean dado) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		processadoSP = dado;
	}

	public void setStatus(DadoString dado) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		status = dado;
	}

	public void setTipoTransacao(DadoInt dado) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		tipoTransacao = dado;
	}

	/**
	 * Constructor for DadosTransacao.
	 */
	public DadosTransacao() {

		super();
	}

	/**
	 * Constructor for DadosTransacao.
	 */
	public DadosTransacao(ClassInfo info) {
		// DadosTransacaoClassInfo.create builds instances through this constructor, passing itself
		// as the ClassInfo.
		super(info);
	}

	/**
	 * @see com.fensaro.info.tiposGerais.DadosGerais#initializeContents(GenericObject)
	 */
	@Override
	public void initializeContents(GenericObject object) {
		// Slot numbers count from 1 in the order of the fields array in DadosTransacaoClassInfo,
		// so slot 1 is tipoTransacao, slot 8 informeExcecao and slot 10 origemTransacao. The casts
		// rely on that order, so reordering one side alone mislabels or miscasts values.
		tipoTransacao = (DadoInt)object.getClassField(1, myOdiClassInfoInstance);
		numeroTransacao = (DadoInt)object.getClassField(2, myOdiClassInfoInstance);
		status = (DadoString)object.getClassField(3, myOdiClassInfoInstance);
		numeroPDV = (DadoString)object.getClassField(4, myOdiClassInfoInstance);
		codigoLoja = (DadoString)object.getClassField(5, myOdiClassInfoInstance);
		data = (DadoData)object.getClassField(6, myOdiClassInfoInstance);
		dataAbertura = (DadoData)object.getClassField(7, myOdiClassInfoInstance);
		informeExcecao = (DadoVetor)object.getClassField(8, myOdiClassInfoInstance);
		processadoSP = (DadoBoolean)object.getClassField(9, myOdiClassInfoInstance);
		origemTransacao = (DadoBoolean)object.getClassField(10, myOdiClassInfoInstance);
		// This class's own slots are handled first and DadosGerais follows; flushContents and
		// clearContents keep the same order.
		super.initializeContents(object);
	}

	/**
	 * @see com.fensaro.info.tiposGerais.DadosGerais#flushContents(GenericObject)
	 */
	@Override
	public void flushContents(GenericObject object) {
		// Writes the same ten slot numbers that initializeContents reads, so a value comes back to
		// the same field only while both methods agree on its number.
		object.setClassField(1, tipoTransacao, myOdiClassInfoInstance);
		object.setClassField(2, numeroTransacao, myOdiClassInfoInstance);
		object.setClassField(3, status, myOdiClassInfoInstance);
		object.setClassField(4, numeroPDV, myOdiClassInfoInstance);
		object.setClassField(5, codigoLoja, myOdiClassInfoInstance);
		object.setClassField(6, data, myOdiClassInfoInstance);
		object.setClassField(7, dataAbertura, myOdiClassInfoInstance);
		object.setClassField(8, informeExcecao, myOdiClassInfoInstance);
		object.setClassField(9, processadoSP, myOdiClassInfoInstance);
		object.setClassField(10, origemTransacao, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	/**
	 * @see com.fensaro.info.tiposGerais.DadosGerais#clearContents()
	 */
	@Override
	public void clearContents() {
		tipoTransacao = null;
		numeroTransacao = null;
		status = null;
		numeroPDV = null;
		codigoLoja = null;
		data = null;
		dataAbertura = null;
		informeExcecao = null;
		processadoSP = null;
		origemTransacao = null;
		super.clearContents();
	}

	/**
	 * Looked up once by class name when the class initializes. Each subclass declares its own
	 * field with this name, which hides this one, so slot numbers in each class refer to that
	 * class's own ClassInfo.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.DadosTransacao");
}
