/*
 * Runs the sending of unprocessed contingency transactions as an automatic process. Each
 * executeTempProcess call builds a fresh ServicoEnvioTransacaoContingencia and calls
 * enviarTransacoesNaoProcessadas once, ignoring the parameters argument. The remaining getters
 * only report fixed metadata: a null description and result, order 0, and false for continuing
 * after an exception.
 */
package com.fensaro.components.sp.processamentoAutomatico.contingencia;

import com.fensaro.components.sc.integracao.entrada.contingencia.ServicoEnvioTransacaoContingencia;
import com.fensaro.util.autoOperator.AutoOpereable;
import com.fensaro.util.autoOperator.IntParametrosProcesso;

/**
 * Executor para o metodo "ServicoEnvioTransacaoContingencia.enviarTransacoesNaoProcessadas()"
 *
 */
public class ProcessoEnvioTransacaoContingencia implements AutoOpereable {
	
	/**
	 * Same text as ID_PROCESSO; returned as the associated program code.
	 */
	private final static String CODIGO_PROGRAMA	= "ENVIO_TRANSACAO_CONTINGENCIA";
	private final static String ID_PROCESSO = "ENVIO_TRANSACAO_CONTINGENCIA";
	
	public ProcessoEnvioTransacaoContingencia() {
	}
	
	/* (sem Javadoc)
	 * @see com.fensaro.util.autoOperator.AutoOpereable#executeTempProcess(java.lang.Object)
	 */
	public void executeTempProcess(Object parametros) throws Exception{
		
		// No instance is kept between runs, and any exception thrown by the service is not caught
		// here and reaches the caller.
		ServicoEnvioTransacaoContingencia servico = new ServicoEnvioTransacaoContingencia();
		servico.enviarTransacoesNaoProcessadas();
	}
	
	/* (sem Javadoc)
	 * @see com.fensaro.util.autoOperator.AutoOpereable#getCodigoProgramaAssociado()
	 */
	public String getCodigoProgramaAssociado() {
		return CODIGO_PROGRAMA;
	}
	
	/* (sem Javadoc)
	 * @see com.fensaro.util.autoOperator.AutoOpereable#getContinuaProgramaAposExcecao()
	 */
	public boolean getContinuaProgramaAposExcecao() {
		return false;
	}
	
	/* (sem Javadoc)
	 * @see com.fensaro.util.autoOperator.AutoOpereable#getDescProcesso()
	 */
	public String getDescProcesso() {
		return null;
	}
	
	/* (sem Javadoc)
	 * @see com.fensaro.util.autoOperator.AutoOpereable#getId()
	 */
	public String getId() {
		return ID_PROCESSO;
	}
	
	/* (sem Javadoc)
	 * @see com.fensaro.util.autoOperator.AutoOpereable#getIntParametroProcesso()
	 */
	public IntParametrosProcesso getIntParametroProcesso() {
		return null;
	}
	
	/* (sem Javadoc)
	 * @see com.fensaro.util.autoOperator.AutoOpereable#getOrdem()
	 */
	public int getOrdem() {
		return 0;
	}
	
	/* (sem Javadoc)
	 * @see com.fensaro.util.autoOperator.AutoOpereable#getResultadoProcessamento()
	 */
	public String getResultadoProcessamento() {
		// No processing summary is produced, so callers reading the result always get null.
		return null;
	}
	
	
	
	
	
}
