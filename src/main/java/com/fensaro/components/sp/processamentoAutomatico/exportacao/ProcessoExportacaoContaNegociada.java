/*
 * Exports negotiated-account payments through the SDI output layout PagamentosContasNegociadas for
 * the current movement date, both taken from the GerenciadorProcessamentoAutomatico singleton.
 * executeTempProcess calls executaSaida and turns the returned occurrences into a text block
 * stored in resultadoProcessamento, which getResultadoProcessamento returns. That field starts
 * empty and is overwritten by each run.
 */
package com.fensaro.components.sp.processamentoAutomatico.exportacao;

import com.fensaro.components.sp.SpImportExport;
import com.fensaro.components.sp.processamentoAutomatico.GerenciadorProcessamentoAutomatico;
import com.fensaro.info.datas.Data;
import com.fensaro.info.sdi.layouts.DadoResultadoSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.autoOperator.AutoOpereable;
import com.fensaro.util.autoOperator.IntParametrosProcesso;

/**
 * Classe para fazer a exportação das contas negociadas, fazendo a 
 * chamada ao componente da sdi para formatação do arquivo.
 */
 
public class ProcessoExportacaoContaNegociada implements AutoOpereable {
	private static String	ID_PROGRAMA	= "ExportacaoContaNegociada";
	private static String	ID_PROCESSO	= "Exportacao";
	private static String	DESC_PROCESSO = "Exportação de conta negociada";
	private int ORDEM_PROCESSO = 0;
	private static ChaveString CHAVE_LAYOUT = new ChaveString("PagamentosContasNegociadas");
	private String resultadoProcessamento = "";
	
	
	/**
	 * Metodo para ser chamado pelo processamento automatico.
	 */
	public void executeTempProcess(Object parametros) throws Exception{
		
		SpImportExport spImpExp = GerenciadorProcessamentoAutomatico.getInstancia().getSpImportExport();
		
		Data dtMovimento = 
			GerenciadorProcessamentoAutomatico.getInstancia().getSpRotinasOperacionais().getDataMovimento();
		
		CSIDebug.println("ProcessoExportacaoContaNegociada::executeProcess - Data de movimento: "+ dtMovimento.dataToString());
		
		DadoResultadoSDI dResult=null;

		try{
			// A false value here marks the export as an automatic run rather than a manual one.
			Boolean processamentoManual = new Boolean(false);

			dResult = spImpExp.executaSaida(CHAVE_LAYOUT,
											49,
											dtMovimento,processamentoManual,
											"001",
											null,
											null,
											true);
		}
		
		catch(ExcecaoObjetoInexistente e){
			// Message code SDIPIE22 is handled as no data: the result becomes a fixed message and
			// the method returns before building the occurrence list. An ExcecaoObjetoInexistente
			// with any other code is rethrown.
			if (e.getCodigoMensagem().equals("SDIPIE22")){
				e.printStackTrace();
				this.setResultadoProcessamento("Não há dados a serem exportados.");
				return;
			}else{
				throw e;
			}
		}
		
		this.montaResultadoProcessamento(dResult);
		
	}
	
	public String getCodigoProgramaAssociado() {
		return ID_PROGRAMA;
	}
	public boolean getContinuaProgramaAposExcecao(){
		return false;
	}
	
	public String getDescProcesso(){
		return DESC_PROCESSO;
	}
	public String getId(){
		return ID_PROCESSO;
	}
	public IntParametrosProcesso getIntParametroProcesso(){
		return null;
	}
	
	public int getOrdem(){
		return ORDEM_PROCESSO;
	}

	public String getResultadoProcessamento(){
		return resultadoProcessamento;
	}
	/**
	 * Set the value of resultadoProcessamento
	 * @param newResultadoProcessamento The value to assign resultadoProcessamento
	 */
	private void setResultadoProcessamento(String newResultadoProcessamento) {
		this.resultadoProcessamento = newResultadoProcessamento;
	}
	
	private void montaResultadoProcessamento(DadoResultadoSDI dadoResult){
		String ENTER = System.getProperty("line.separator");		
		String log = "";
		
		// A null result, a null array or an empty array leaves log empty, so the stored result
		// becomes an empty string.
		if (dadoResult!=null && dadoResult.getArrayOcorrencias()!=null && dadoResult.getArrayOcorrencias().length>0){
			// Each occurrence is framed by separator lines from StringUtil.completaString. With
			// two occurrences the text is separator, first, separator, second, separator: five
			// lines in all.
			log = log + StringUtil.completaString("",60,'_',false)+ENTER;
			for (int i=0;i<dadoResult.getArrayOcorrencias().length;i++){
				// Occurrences are appended through string concatenation, so each one appears in
				// its toString form.
				log = log + dadoResult.getArrayOcorrencias()[i]+ENTER;
				log = log + StringUtil.completaString("",60,'_',false)+ENTER;
			}
		}

		this.setResultadoProcessamento(log);		
	}
}
