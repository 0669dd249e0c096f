/*
 * Base type for one automatic import step: every subclass reports the same program code and keeps
 * one parameters object, while subclasses supply the id, description, order, result text,
 * exception policy and the work done in executeTempProcess.
 */
package com.fensaro.components.sp.processamentoAutomatico.movhost;

import com.fensaro.util.autoOperator.AutoOpereable;
import com.fensaro.util.autoOperator.IntParametrosProcesso;

public abstract class ImportacaoMovhostBCP implements AutoOpereable {
	
	private static final String ID_PROGRAMA = "ImportacaoMovhostBCP";
	
	/**
	 * Not abstract, so subclasses that do not override it all return this one shared code.
	 */
	public String getCodigoProgramaAssociado() {
		return ID_PROGRAMA;
	}
	
	public abstract boolean getContinuaProgramaAposExcecao();

	public abstract String getDescProcesso();

	public abstract void executeTempProcess(Object parametros) throws Exception;

	public abstract String getId();

	/**
	 * Retorna a ordem do processo
	 * @return int
	 */
	public abstract int getOrdem();

	/**
	 * Retorna o resultado do processamento
	 * @return String
	 */
	public abstract String getResultadoProcessamento();

	private IntParametrosProcesso parametros;

	public IntParametrosProcesso getIntParametroProcesso() {
		return parametros;
	}

	/**
	 * Protected, so only subclasses and this package replace the parameters; passing null clears
	 * them.
	 */
	protected void setIntParametrosProcesso(IntParametrosProcesso newParametros) {
		parametros = newParametros;
	}


}
