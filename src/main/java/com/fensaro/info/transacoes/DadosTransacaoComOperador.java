/*
 * Adds one DadoChaveString, chaveOperador, on top of the authorization record, using the same
 * fetch and dirty checks on ODIObjectState. Its persistence hooks handle slot 1 of its own
 * ClassInfo and then delegate up the chain, so one flush or load passes through this class,
 * DadosTransacaoComAutorizacao, DadosTransacao and DadosGerais in turn.
 */
package com.fensaro.info.transacoes;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

public class DadosTransacaoComOperador extends DadosTransacaoComAutorizacao {

	private DadoChaveString chaveOperador;

	/**
	 * Constructor for DadosTransacaoComOperador.
	 */
	public DadosTransacaoComOperador() {
		super();
	}

	/**
	 * Método chaveOperador.
	 * @return DadoChaveString
	 */
	public DadoChaveString getChaveOperador() {

		if ((this.ODIObjectState < 0)) {
			ObjectStore.fetch(this);
		}

		return chaveOperador;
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
			// Only chaveOperador and the static myOdiClassInfoInstance are declared here, so at
			// most chaveOperador has resetAltera called; inherited values keep their state.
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
	 * Método chaveOperador.
	 * @param dado
	 */
	public void setChaveOperador(DadoChaveString dado) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		chaveOperador = dado;
	}

	/**
	 * Constructor for DadosTransacaoComOperador.
	 */
	public DadosTransacaoComOperador(ClassInfo info) {
		super(info);
	}

	/**
	 * @see com.fensaro.info.transacoes.DadosTransacaoComAutorizacao#initializeContents(GenericObject)
	 */
	@Override
	public void initializeContents(GenericObject object) {
		// Slot 1 here indexes DadosTransacaoComOperadorClassInfo, whose only field is
		// chaveOperador, so it does not clash with slot 1 of the parent classes.
		chaveOperador = (DadoChaveString)object.getClassField(1, myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	/**
	 * @see com.fensaro.info.transacoes.DadosTransacaoComAutorizacao#flushContents(GenericObject)
	 */
	@Override
	public void flushContents(GenericObject object) {
		object.setClassField(1, chaveOperador, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	/**
	 * @see com.fensaro.info.transacoes.DadosTransacaoComAutorizacao#clearContents()
	 */
	@Override
	public void clearContents() {
		chaveOperador = null;
		super.clearContents();
	}

	/**
	 * Hides the parent's field of the same name, so the slot numbers in this class resolve against
	 * this class's own ClassInfo.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.DadosTransacaoComOperador");
}
