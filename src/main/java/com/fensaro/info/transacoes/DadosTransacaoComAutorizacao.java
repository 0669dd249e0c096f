/*
 * Extends the transaction record with two DadoChaveString values, usuarioAutorizacao and
 * eventoAutorizacao, guarded by the same ODIObjectState checks before fetch and dirty.
 * initializeContents, flushContents and clearContents handle these two slots first, numbered
 * against this class's own ClassInfo, then delegate to DadosTransacao for the inherited ten.
 * resetAtualizaCampos repeats the parent's reflective walk over declared fields.
 */
package com.fensaro.info.transacoes;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

public class DadosTransacaoComAutorizacao extends DadosTransacao {

	private DadoChaveString usuarioAutorizacao;
	private DadoChaveString eventoAutorizacao;

	/**
	 * Constructor for DadosTransacaoComAutorizacao.
	 */
	public DadosTransacaoComAutorizacao() {
		super();
	}

	/**
	 * Método eventoAutorizacao .
	 * @return DadoChaveString
	 */
	public DadoChaveString getEventoAutorizacao() {

		if ((this.ODIObjectState < 0)) {
			ObjectStore.fetch(this);
		}

		return eventoAutorizacao;
	}

	/**
	 * Método usuarioAutorizacao.
	 * @return DadoChaveString
	 */
	public DadoChaveString getUsuarioAutorizacao() {

		if ((this.ODIObjectState < 0)) {
			ObjectStore.fetch(this);
		}

		return usuarioAutorizacao;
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
			// For an instance of this class, getDeclaredFields yields only usuarioAutorizacao,
			// eventoAutorizacao and the static myOdiClassInfoInstance. resetAltera is therefore
			// not called on the ten inherited values, because this override does not call the
			// parent version.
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
	 * Método eventoAutorizacao.
	 * @param dado
	 */
	public void setEventoAutorizacao(DadoChaveString dado) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		eventoAutorizacao = dado;
	}

	/**
	 * Método usuarioAutorizacao.
	 * @param dado
	 */
	public void setUsuarioAutorizacao(DadoChaveString dado) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		usuarioAutorizacao = dado;
	}

	/**
	 * Constructor for DadosTransacaoComAutorizacao.
	 */
	public DadosTransacaoComAutorizacao(ClassInfo info) {
		super(info);
	}

	/**
	 * @see com.fensaro.info.transacoes.DadosTransacao#initializeContents(GenericObject)
	 */
	@Override
	public void initializeContents(GenericObject object) {
		// Slot 1 is usuarioAutorizacao and slot 2 eventoAutorizacao, following
		// DadosTransacaoComAutorizacaoClassInfo. Numbering restarts at 1 because the unqualified
		// myOdiClassInfoInstance here is this class's own, not the parent's.
		usuarioAutorizacao = (DadoChaveString)object.getClassField(1, myOdiClassInfoInstance);
		eventoAutorizacao = (DadoChaveString)object.getClassField(2, myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	/**
	 * @see com.fensaro.info.transacoes.DadosTransacao#flushContents(GenericObject)
	 */
	@Override
	public void flushContents(GenericObject object) {
		object.setClassField(1, usuarioAutorizacao, myOdiClassInfoInstance);
		object.setClassField(2, eventoAutorizacao, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	/**
	 * @see com.fensaro.info.transacoes.DadosTransacao#clearContents()
	 */
	@Override
	public void clearContents() {
		usuarioAutorizacao = null;
		eventoAutorizacao = null;
		super.clearContents();
	}

	/**
	 * Hides DadosTransacao.myOdiClassInfoInstance, so unqualified uses in this class resolve to
	 * this class's own ClassInfo.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.DadosTransacaoComAutorizacao");
}
