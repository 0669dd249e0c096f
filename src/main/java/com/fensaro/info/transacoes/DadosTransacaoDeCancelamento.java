/*
 * Adds chaveTransacaoCancelada, a DadoChaveTransacao, to the operator record, using the same
 * ODIObjectState checks before fetch and dirty. Its persistence hooks handle slot 1 of its own
 * ClassInfo, then delegate through DadosTransacaoComOperador and the rest of the chain, so the
 * full record is thirteen slots of its ancestors plus this one.
 */
package com.fensaro.info.transacoes;

import com.fensaro.info.tiposGerais.Dado;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

public class DadosTransacaoDeCancelamento extends DadosTransacaoComOperador {

	private DadoChaveTransacao chaveTransacaoCancelada;

	/**
	 * Constructor for DadosTransacaoDeCancelamento.
	 */
	public DadosTransacaoDeCancelamento() {
		super();
	}

	/**
	 * Inicializa o indicador campoAlterado de cada campo do Dado
	 */
	public void resetAtualizaCampos() {
		Field[] ultimosCampos = null;
		Field[] ultimosCamposDado = null;
		Field[] ultimosCamposReset = null;
		Field[] campos;

		try {
			// Only chaveTransacaoCancelada and the static myOdiClassInfoInstance are declared
			// here, so the thirteen inherited values are not reset by this call.
			campos = this.getClass().getDeclaredFields();

			for (int i = 0; i < campos.length; i++) {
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

	/**
	 * Método chaveTransacaoCancelada.
	 * @return DadoChaveTransacao
	 */
	public DadoChaveTransacao getChaveTransacaoCancelada() {

		if ((this.ODIObjectState < 0)) {
			ObjectStore.fetch(this);
		}

		return chaveTransacaoCancelada;
	}

	/**
	 * Método chaveTransacaoCancelada.
	 * @param dado
	 */
	public void setChaveTransacaoCancelada(DadoChaveTransacao dado) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		chaveTransacaoCancelada = dado;
	}

	/**
	 * Constructor for DadosTransacaoDeCancelamento.
	 */
	public DadosTransacaoDeCancelamento(ClassInfo info) {
		super(info);
	}

	/**
	 * @see com.fensaro.info.transacoes.DadosTransacaoComOperador#initializeContents(GenericObject)
	 */
	@Override
	public void initializeContents(GenericObject object) {
		// Slot 1 of DadosTransacaoDeCancelamentoClassInfo is chaveTransacaoCancelada, and the cast
		// must match the type name registered there.
		chaveTransacaoCancelada = (DadoChaveTransacao)object.getClassField(1, myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	/**
	 * @see com.fensaro.info.transacoes.DadosTransacaoComOperador#flushContents(GenericObject)
	 */
	@Override
	public void flushContents(GenericObject object) {
		object.setClassField(1, chaveTransacaoCancelada, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	/**
	 * @see com.fensaro.info.transacoes.DadosTransacaoComOperador#clearContents()
	 */
	@Override
	public void clearContents() {
		chaveTransacaoCancelada = null;
		super.clearContents();
	}

	/**
	 * Hides the parent's field of the same name, so slot 1 in this class resolves against this
	 * class's own ClassInfo.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.DadosTransacaoDeCancelamento");
}
