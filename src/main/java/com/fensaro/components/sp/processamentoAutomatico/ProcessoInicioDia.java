package com.fensaro.components.sp.processamentoAutomatico;

import com.fensaro.info.datas.Data;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.util.autoOperator.AutoOpereable;
import com.fensaro.util.autoOperator.IntParametrosProcesso;

/**
 * Realiza logo no inicio do dia uma operacao de abertura
 * do seguinte modo:
 * 1) Se calcula o dia seguinte a data de movimento
 * 2) Se chama inicializa dia para essa data
 * 3) Se executa os processamentos das listas de trabalho ( listas de casamento)
 *
 */
class ProcessoInicioDia implements AutoOpereable {

	private String log = "";

	private static String ENTER = System.getProperty("line.separator");

	public ProcessoInicioDia() {}

	public void addLog(String log) {
		this.log += log + ENTER;

	}

	/*
	 * @see
	 * com.fensaro.util.autoOperator.AutoOpereable#getCodigoProgramaAssociado()
	 */
	public String getCodigoProgramaAssociado() {

		return "PROG_INICIO_DIA";
	}

	/*
	 * @see
	 * com.fensaro.util.autoOperator.AutoOpereable#getContinuaProgramaAposExcecao()
	 */
	public boolean getContinuaProgramaAposExcecao() {

		return false;
	}

	/*
	 * @see com.fensaro.util.autoOperator.AutoOpereable#getDescProcesso()
	 */
	public String getDescProcesso() {

		return "Processo de inicio de dia";
	}

	/*
	 * @see com.fensaro.util.autoOperator.AutoOpereable#getId()
	 */
	public String getId() {

		return "INICIO_DIA_AUTOMATICO";
	}

	/*
	 * @see
	 * com.fensaro.util.autoOperator.AutoOpereable#getIntParametroProcesso()
	 */
	public IntParametrosProcesso getIntParametroProcesso() {

		return null;
	}

	/*
	 * @see com.fensaro.util.autoOperator.AutoOpereable#getOrdem()
	 */
	public int getOrdem() {

		return 0;
	}

	/*
	 * @see com.fensaro.util.autoOperator.AutoOpereable#getResultadoProcessamento()
	 */
	public String getResultadoProcessamento() {

		return log;
	}

	/*
	 * @see
	 * com.fensaro.util.autoOperator.AutoOpereable#executeTempProcess(java.lang.Object)
	 */
	public void executeTempProcess(Object parametros) throws Exception {

		this.log = "";
		// This needs the singleton's SpRotinasOperacionais to be set and a session to be created,
		// otherwise it throws NullPointerException.
		Data dataAtual = GerenciadorProcessamentoAutomatico.getInstancia().getSpRotinasOperacionais().getDataMovimento();
		
		SessaoComponente sessao = 
			GerenciadorProcessamentoAutomatico.getInstancia().getSessao();
			
		// The day being opened is the day after the movement date, for example a movement date of
		// the 10th opens the 11th.
		String dataString = sessao.getParametrosInternacionalizacao().dataToString(dataAtual.somaDias(1));
		
		addLog("Inicializando abertura de dia para o EP em " + dataString);
		
		// Opening the day comes before processing the lists, and any exception ends the process
		// without the final log line being written, because getContinuaProgramaAposExcecao returns
		// false.
		GerenciadorProcessamentoAutomatico.getInstancia().getSpRotinasOperacionais()
			.inicializaDia(dataAtual.somaDias(1),GerenciadorProcessamentoAutomatico.getInstancia().getSessao());
					
		// The lists are processed with the current system date, not with the day that was just
		// opened.
		Data dtRefLstAtv = new Data();
		addLog("Inicializando processamento das listas de casamento");
		
		GerenciadorProcessamentoAutomatico.getInstancia().getSpRotinasOperacionais()
		.processaListasCasamento(dtRefLstAtv);
		
		addLog("Abertura para o dia " + dataString + " finalizada!");
		
	}

}
