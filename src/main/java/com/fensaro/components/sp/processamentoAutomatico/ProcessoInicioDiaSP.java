/*
 * Opens every store for the current movement date as an automatic process. executeTempProcess gets
 * all store keys from the support component held by the singleton
 * GerenciadorProcessamentoAutomatico, reads the movement date from its operational routines
 * component, and then requests day initialization for each store with the manager's shared
 * session. Both components must have been set through the manager's setters before a run, since
 * their getters only return the stored fields. A failure for one store is logged and the loop
 * moves on, and getResultadoProcessamento returns the log text built by the latest run.
 */
package com.fensaro.components.sp.processamentoAutomatico;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.util.autoOperator.AutoOpereable;
import com.fensaro.util.autoOperator.IntParametrosProcesso;

/**
 * Realiza logo no inicio do dia uma operacao de abertura de todas
 * as lojas do Sp na data de movimento.
 */
class ProcessoInicioDiaSP implements AutoOpereable {

	/**
	 * Log text of the latest run, with one line per addLog call.
	 */
	private String log = "";

	private static String ENTER = System.getProperty("line.separator");

	/**
	 * Construtor
	 */
	public ProcessoInicioDiaSP() {
		super();
	}

	/**
	 * Adiciona uma linha no log
	 */
	public void addLog(String log) {
		// Each entry ends with the platform line separator, so addLog("A") then addLog("B") gives
		// "A", separator, "B", separator.
		this.log += log + ENTER;
	}

	/* (non-Javadoc)
	 * @see com.fensaro.util.autoOperator.AutoOpereable#getCodigoProgramaAssociado()
	 */
	public String getCodigoProgramaAssociado() {
		return "PROG_INICIO_DIA_SP";
	}

	/* (non-Javadoc)
	 * @see com.fensaro.util.autoOperator.AutoOpereable#getContinuaProgramaAposExcecao()
	 */
	public boolean getContinuaProgramaAposExcecao() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.fensaro.util.autoOperator.AutoOpereable#getDescProcesso()
	 */
	public String getDescProcesso() {
		return "Processo de inicio de dia dos Sps";
	}

	/* (non-Javadoc)
	 * @see com.fensaro.util.autoOperator.AutoOpereable#getId()
	 */
	public String getId() {
		return "INICIO_DIA_SP_AUTOMATICO";
	}

	/* (non-Javadoc)
	 * @see com.fensaro.util.autoOperator.AutoOpereable#getIntParametroProcesso()
	 */
	public IntParametrosProcesso getIntParametroProcesso() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.fensaro.util.autoOperator.AutoOpereable#getOrdem()
	 */
	public int getOrdem() {
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.fensaro.util.autoOperator.AutoOpereable#getResultadoProcessamento()
	 */
	public String getResultadoProcessamento() {
		return log;
	}

	/* (non-Javadoc)
	 * @see com.fensaro.util.autoOperator.AutoOpereable#executeTempProcess(java.lang.Object)
	 */
	public void executeTempProcess(Object parametros) throws Exception {
		
		// Clearing the log here keeps the result limited to the current run.
		this.log = "";
		// An empty array writes only the header line and requests no openings.
		ChaveString[] chaveLojas =
				GerenciadorProcessamentoAutomatico.getInstancia()
				.getSpSuporteComponentes().buscaTodasLojasArray();
		
		
			String[] ss = new String[chaveLojas.length];
			Data[] datas = new Data[chaveLojas.length];
			// This is the movement date itself, not the following day as in ProcessoInicioDia.
			Data dataEp = GerenciadorProcessamentoAutomatico.getInstancia()
					.getSpRotinasOperacionais().getDataMovimento();
			addLog("Abrindo Lojas do SP");
			
			SessaoComponente sessao = 
				GerenciadorProcessamentoAutomatico.getInstancia().getSessao();
				
			for (int i = 0; i < chaveLojas.length; i++) {
				addLog("-------------------------------------------------------------------------");
				addLog("Iniciando Solicitação de abertura da loja "
						+ chaveLojas[i].getValor() + " para a data "
							+sessao.getParametrosInternacionalizacao().dataToString(dataEp));
				
				// Catching each store's exception lets the remaining stores still be opened, so
				// the method returns normally even if every store fails.
				try {
				GerenciadorProcessamentoAutomatico.getInstancia()
				.getSpRotinasOperacionais().inicializaDiaLojas(dataEp,
						chaveLojas[i].getValor(), 
						GerenciadorProcessamentoAutomatico.getInstancia().getSessao());
				addLog("Solicitação de abertura para loja "
						+ chaveLojas[i].getValor() + " finalizada!");
				}catch (Exception e) {
					addLog("Ocorreu erro na solicitação de abertura para loja "
							+ chaveLojas[i].getValor() );
					addLog("Erro:"+e.getMessage());
					}
		}
	}

}
