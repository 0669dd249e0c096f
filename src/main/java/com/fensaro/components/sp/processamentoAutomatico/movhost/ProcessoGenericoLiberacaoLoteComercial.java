/*
 * Releases lots, and optionally bases, after an import by delegating to
 * ControladorLiberacaoLoteBasePosImportacao.liberaLotesBases. It translates the loosely typed
 * parameter of executeTempProcess into a release flag, a cadastro number and a bases flag. The
 * text returned by the controller becomes resultadoProcessamento. Messages go both to CSIDebug and
 * to the trace log under DIR_LOGGER and NOME_LOGGER. intParametroProcesso is reset to null on
 * every run and is never set otherwise, so this step produces no follow-up parameters.
 */
package com.fensaro.components.sp.processamentoAutomatico.movhost;

import com.fensaro.components.sp.ControladorLiberacaoLoteBasePosImportacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.LogTrace;
import com.fensaro.util.autoOperator.AutoOpereable;
import com.fensaro.util.autoOperator.IntParametrosProcesso;

public class ProcessoGenericoLiberacaoLoteComercial implements AutoOpereable {

	private String codigoProgramaAssociado; 
	private boolean continuaProgAposExcecao = false;
	private String descProcesso = "Processo de importacao";
	private String id;
	private IntParametrosProcesso intParametroProcesso;
	private int ordem;
	private String resultadoProcessamento;

	/**
	 * Trace-log directory and file prefix, used by log and also passed to the controller so that
	 * it writes to the same log.
	 */
	private static final String DIR_LOGGER = "importacaoAutomatica";
	private static final String NOME_LOGGER = "LiberacaoLoteBase_";
	
	
	public void executeTempProcess(Object parametros) throws Exception {
		
		// Inicializa o valor da variavel.. com null..
		setIntParametroProcesso(null);
		// Idem ao resultado...
		this.setResultadoProcessamento("");
		
		log("ProcessoLiberacaoLoteComercial::executeProcess - FIM");
		
		// Defaults used when parametros is null, of another type, or a different string: libera
		// null, cadastro 0 and no bases; these are passed to the controller unchanged.
		Boolean libera = null;
		int numeroCadastro = 0;
		boolean liberarBases = false;
		if(parametros != null){
			if(parametros instanceof Boolean){
				libera = (Boolean) parametros;
			}else if(parametros instanceof Integer){
				// An Integer means release for that cadastro number; for example, 5 gives libera
				// true and numeroCadastro 5.
				libera = new Boolean(true);
				numeroCadastro = ((Integer) parametros).intValue();
			}else if(parametros instanceof String){
				String s = (String) parametros;
				// Only this exact, case-sensitive string is recognized; whether bases are released
				// as well depends on
				// ConcentradorParametrosImportacaoMovhost.podeGerarBasesAposImportacao.
				if(s.equals("LIBERAR_BASES_E_LOTES")){
					libera = new Boolean(true);
					numeroCadastro = 0;
					liberarBases = ConcentradorParametrosImportacaoMovhost.podeGerarBasesAposImportacao();
				}
			}
		}
		
		String resultado = ControladorLiberacaoLoteBasePosImportacao.liberaLotesBases(numeroCadastro, libera, liberarBases, DIR_LOGGER, NOME_LOGGER);

		// Seta a variavel de resultado do processamento...
		this.setResultadoProcessamento(resultado);
		
		log("ProcessoLiberacaoLoteComercial::executeProcess - FIM");
	}
	
	
	/**
	 * Returns false regardless of the constructor's contAposExcecao value, which is exposed only
	 * through isContinuaProgAposExcecao.
	 */
	public boolean getContinuaProgramaAposExcecao() {
		return false;
	}
	public String getDescProcesso() {
		return descProcesso;
	}
	
	public String getId() {
		return id;
	}
	
	public int getOrdem() {
		return ordem;
	}
	
	
	public String getResultadoProcessamento() {
		return resultadoProcessamento;
	}
	
	private void setResultadoProcessamento(String newResultadoProcessamento) {
		this.resultadoProcessamento = newResultadoProcessamento;
	}
	
	
	
	public ProcessoGenericoLiberacaoLoteComercial(String codProgAssociado,
												String id, 
												String desc, 
												String ordem,
												String contAposExcecao){
		
		
		//Seta os valores dos atributos da classe...
		this.setCodigoProgramaAssociado(codProgAssociado);
		// "false" in any letter case turns continuation off, and any other text turns it on; a
		// null argument throws NullPointerException.
		if(contAposExcecao.equalsIgnoreCase("false"))
			this.setContinuaProgAposExcecao(false);
		else
			this.setContinuaProgAposExcecao(true);
		
		this.setDescProcesso(desc);
		this.setId(id);
		// A non-numeric order throws NumberFormatException and aborts construction.
		this.setOrdem(Integer.parseInt(ordem));
		
	}








	public String getCodigoProgramaAssociado() {
		return codigoProgramaAssociado;
	}





	public IntParametrosProcesso getIntParametroProcesso() {
		return intParametroProcesso;
	}





	public boolean isContinuaProgAposExcecao() {
		return continuaProgAposExcecao;
	}
	
	
	
	







	private void setCodigoProgramaAssociado(String newCodigoProgramaAssociado) {
		this.codigoProgramaAssociado = newCodigoProgramaAssociado;
	}
	

	private void setContinuaProgAposExcecao(boolean newContinuaProgAposExcecao) {
		this.continuaProgAposExcecao = newContinuaProgAposExcecao;
	}	
	
	private void setDescProcesso(String newDescProcesso) {
		this.descProcesso = newDescProcesso;
	}
	

	private void setId(String newId) {
		this.id = newId;
	}
	
	
	private void setIntParametroProcesso(IntParametrosProcesso newIntParametroProcesso) {
		this.intParametroProcesso = newIntParametroProcesso;
	}
		
	private void setOrdem(int newOrdem) {
		this.ordem = newOrdem;
	}
	

	/**
	 * Each message is written both to debug output and to the trace log named by DIR_LOGGER and
	 * NOME_LOGGER.
	 */
	private static void log(String mensagem){
		CSIDebug.println(mensagem);
		LogTrace.logTrace(DIR_LOGGER, NOME_LOGGER, mensagem);
	}


	
	
	
	
	
}
