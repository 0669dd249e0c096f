package com.fensaro.services.integracaoCadastro;

import com.fensaro.components.sp.SpImportExport;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.sdi.layouts.DadoResultadoSDI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.LogTrace;
import com.fensaro.util.StringUtil;

import java.util.StringTokenizer;

/**
 * Executa a importacao de cadastro
 *
 */
public class IntegradorCadastro {

	/////////////////////////////////////////////////////////////////////////////////
	//atributos locais
	/////////////////////////////////////////////////////////////////////////////////
    private static final String ARQ_LOG =  "ImportacaoCadastro_"; 
	private static final String NOME_DIR_CTRL_AO = "ctrlAO";
	private static String LB_DESC_PROCESSO 		= "DESC_PROCESSO";
	private static String LB_DT_INICIO_PROCESSO = "DT_INICIO";
	private static String LB_DT_FIM_PROCESSO 	= "DT_FIM";
	private static String LB_DETALHES_PROCESSO  = "DETALHES";
	private static String SEPARADOR_LOG 		= "======================================================================";
	
	private static ParametrosInternacionalizacao paramInt = new ParametrosInternacionalizacao();
	
/**
    * @param args the command line arguments
    */
   public static void main (String args[]) {
       
       
	   
   }
   
   /**
    * Executa o cadastro, gera o resultado da execucao 
    * em arquivo de log esecifico e sumariza o retorno do cadastro passado.
    * 
    * @param nCadastro
    * @param numLojas
    * @param spImpExp
    */
   public static void processaCadastro(
		   					final String   nCadastro,
		   					final String[] numLojas, 
		   					final SpImportExport spImpExp){

		// The code is padded to 3 characters with '0' so that short and full-width codes lead to
		// the same lookup below.
		final String numCadastro = StringUtil.completaString(nCadastro,3,'0',true);
		try {
			final Data dataInicio = new Data();

			// Parsing and printing again drops leading zeros, e.g. "007" becomes "7" and the key
			// becomes "MAPEAMENTO_PROCEDURES_7". A non-numeric code throws here and is handled by
			// the catch below.
			String codTemplate = Integer.toString(Integer.parseInt(numCadastro.trim()));
			
			/* Busca o nome do template */
			codTemplate = new StringBuffer().append("MAPEAMENTO_PROCEDURES_").append(codTemplate).toString();
			// The parameter value is read as "description,templateCode". If the second token is
			// missing, nextToken throws and nothing is executed.
			StringTokenizer template = new StringTokenizer(ParametrosGerais.getDescricao(codTemplate), ",");
			
			/* Busca a descricao do cadastro */
			final String descricaoString = template.nextToken();
			System.out.println( new StringBuffer()
										.append("IntegradorCadastro.processaCadastro - executando cadastro :: ")
										.append(descricaoString)
										.toString());

			/* Busca o código do template */
			codTemplate = StringUtil.allTrim(template.nextToken());
			System.out.println( new StringBuffer()
										.append("IntegradorCadastro.processaCadastro - código template     :: ")
										.append(codTemplate)
										.toString());
			
			// A null store list is passed through unchanged. In the message's toString a null list
			// reads as all stores.
			final DadoResultadoSDI dadoResult =
				spImpExp.executaProcedure(codTemplate, null, numLojas);

			// Gera arquivo de LOG com sumario do resultado do processamento;
			final Data dataFim = new Data();

			// The summary log is written from the start and end times taken around
			// executaProcedure, so logging itself is not counted.
			montaResultadoProcessamento(dadoResult, descricaoString, dataInicio, dataFim);

			final Data tempo = new Data();
			tempo.subtraiDatas(dataFim);
			
			CSIDebug.println(new StringBuffer()
									 .append("IntegradorCadastro.processaCadastro - tempo de recuperacao do cadastro = ")
									 .append(paramInt.horaToString(tempo.getHora()))
									 .toString());
		}
		catch(Exception e) {
			// Any failure, from parsing through logging, ends here. Nothing is rethrown, so the
			// caller gets no signal of the error.
			e.printStackTrace();
			CSIDebug.println(e);
			CSIDebug.println("Erro na geracao do arquivo de saida");
		}
	}
	
	/**
     * Monta dados para log com sumario do processamento do cadastro.
     * @param dadoResult		objeto do resultado da operacao importacao dos dados importados.
     * @param descricao			descricao do cadastro
     * @param dataInicio	data de inicio do processamento;
     * @param dataFim	data de termino do processameto.
     *
     */
    private static void montaResultadoProcessamento(
    								final DadoResultadoSDI dadoResult, 
    								final String  descricao,
    								final Data dataInicio,
    								final Data dataFim){
    	final String ENTER = System.getProperty("line.separator");
    	String retorno ="";
    	retorno = retorno + ENTER;
    	retorno = retorno + LB_DESC_PROCESSO +"      = " + descricao + ENTER;
    	retorno = retorno + LB_DT_INICIO_PROCESSO +"          = " + paramInt.dataToString(dataInicio) + " " + paramInt.horaToString(dataInicio.getHora()) +ENTER;
    	retorno = retorno + LB_DT_FIM_PROCESSO +"             = " + paramInt.dataToString(dataFim) + " " + paramInt.horaToString(dataFim.getHora()) + ENTER + ENTER;
		retorno = retorno + LB_DETALHES_PROCESSO + ENTER;
		// Without a result, the summary keeps its header and separator but carries no counts.
		if (dadoResult !=null){
			retorno = retorno + "Qtd. Ok   : " +	dadoResult.getNumRegistrosOk()  + ENTER;
			retorno = retorno + "Qtd. erros: " +  	dadoResult.getNumErros()  + ENTER;
		}
		
	    retorno = retorno + SEPARADOR_LOG + ENTER;
       
	    //cria arquivo de log
		log(retorno);
    }
    
    /**
     * Cria arquivo de log do processamento de resultados para recuperacao de cadatros.    
     * @param msg			conteudo para log de execucao
     */
    private static void log(final String msg){
    	// Each summary is sent to LogTrace under the ctrlAO directory with the ImportacaoCadastro_
    	// prefix.
    	LogTrace.logTrace(NOME_DIR_CTRL_AO,
						  ARQ_LOG,
						  msg);
    }
}
