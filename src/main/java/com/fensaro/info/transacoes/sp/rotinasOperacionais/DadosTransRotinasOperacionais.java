package com.fensaro.info.transacoes.sp.rotinasOperacionais;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.sp.DadosTransacaoSP;

import java.lang.reflect.Field;

public class DadosTransRotinasOperacionais extends DadosTransacaoSP{

    private DadoString idExecucao;
    private DadoBoolean automatico;
    private DadoString statusExecucao;

	/**
	 * @return Returns the automatico.
	 */
	public DadoBoolean getAutomatico() {
		return automatico;
	}
	/**
	 * @return Returns the idExecucao.
	 */
	public DadoString getIdExecucao() {
		return idExecucao;
	}
	/**
	 * Resets the change flag of each non-null Dado field declared on the runtime class only. For a
	 * subclass instance, getDeclaredFields returns the subclass's own fields, so idExecucao,
	 * automatico and statusExecucao are reset only when this is the exact class.
	 */
	public void resetAtualizaCampos() {
		try {
			Field[] campos = this.getClass().getDeclaredFields();
			for(int i=0; i < campos.length; i++) {
				// The private fields are read without setAccessible, so any reflective failure
				// jumps to the empty catch and leaves the remaining fields unreset.
				if ( (campos[i].get(this) instanceof Dado) && (campos[i].get(this) != null) ) {
					((Dado)campos[i].get(this)).resetAltera();
				}
			}
		}
		catch (Exception e) {
		}
		return;
	}
	/**
	 * @param automatico The automatico to set.
	 */
	public void setAutomatico(DadoBoolean automatico) {
		this.automatico = automatico;
	}
	/**
	 * @param idExecucao The idExecucao to set.
	 */
	public void setIdExecucao(DadoString idExecucao) {
		this.idExecucao = idExecucao;
	}
	/**
	 * @return Returns the statusExecucao.
	 */
	public DadoString getStatusExecucao() {
		return statusExecucao;
	}
	/**
	 * @param statusExecucao The statusExecucao to set.
	 */
	public void setStatusExecucao(DadoString statusExecucao) {
		this.statusExecucao = statusExecucao;
	}
}
