/*
 * Runs one import step of an automated processing chain. It builds the import file path from the
 * configured root directory and the current movement date, then checks that the file exists and
 * that its name ends in a numeric dot-separated segment. If both hold, it hands the layout to
 * SpImportExport for input. The SDI result is looked up through the DAL, and the exception reports
 * of its transaction are formatted into resultadoProcessamento. When a release process id is
 * configured, a parameter object naming that process is left in intParametroProcesso for the
 * caller to read. Both result fields are reset at the start of each executeTempProcess call, so
 * the getters reflect only the latest run.
 */
package com.fensaro.components.sp.processamentoAutomatico.movhost;

import com.fensaro.components.sp.SpImportExport;
import com.fensaro.components.sp.processamentoAutomatico.GerenciadorProcessamentoAutomatico;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.sdi.layouts.DadoResultadoSDI;
import com.fensaro.info.sdi.layouts.ResultadoSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.StringUtil;
import com.fensaro.util.autoOperator.AutoOpereable;
import com.fensaro.util.autoOperator.IntParametrosProcesso;

import java.io.File;
import java.util.Enumeration;
import java.util.StringTokenizer;

public class ProcessoGenericoImportacaoMovhost implements AutoOpereable {
	
	/**
	 * Prefix of the result text when the file is missing or its name has no numeric final segment;
	 * the checked path is appended in single quotes.
	 */
	private static String MSG_ARQUIVO_INEXISTENTE = "Arquivo de importação não encontrado";	

	
	private String codigoProgramaAssociado; // Id de um postBlock conectado ao
											// objeto
	private boolean continuaProgAposExcecao = false;
	private String descProcesso = "Processo de importacao";
	private String id;

	// Parâmetros para indicar a execução do processo de liberação do 
	// lote de bases
	private IntParametrosProcesso intParametroProcesso;

	private int ordem;
	private String resultadoProcessamento;
	
	// Nome do arquivo de importacao
	private String nomeArquivoImportacao;
	
	// Layout do arquivo de importacao
	private ChaveString chaveLayout;
	
	// Id do processo de liberacao da base de dados final
	private String idProcessoLiberacaoLote;
	
	
	
	// Construtor publico
	public ProcessoGenericoImportacaoMovhost(	String codProgAssociado, 
													String id,
													String descricao, 
													String ordem, 
													String contAposExcecao,
													String idProcessoLiberacaoLote,
													String nomeArquivo,
													String layout){
		
		
		
		setCodigoProgramaAssociado(codProgAssociado);
		// Only the text "false", in any letter case, turns continuation off; any other text turns
		// it on, and a null argument throws NullPointerException here.
		if(contAposExcecao.equalsIgnoreCase("false"))
			setContinuaProgAposExcecao(false);
		else
			setContinuaProgAposExcecao(true);
		setDescProcesso(descricao);
		setId(id);
		// A non-numeric order such as "a1" throws NumberFormatException, so the object is never
		// built; "3" gives order 3.
		setOrdem(Integer.parseInt(ordem));		
		setIdProcessoLiberacaoLote(idProcessoLiberacaoLote);
		setNomeArquivoImportacao(nomeArquivo);
		setChaveLayout(new ChaveString(layout));
	}
	
	
	

	/**
	 * Builds the path root + separator + "bkp" + date text + separator + "import" + separator +
	 * file name, with no separator between "bkp" and the date text. For root "/sp", date text D
	 * and name "mov.001" this gives "/sp/bkpD/import/mov.001". Only the File object is created;
	 * the caller checks whether the file exists.
	 */
	private File defineArquivoImportacao(SpImportExport spImpExp, Data dtMovimento) {

		File retorno=null;

		// Retorna o diretorio do sistema
	    String diretorioRaiz = ((ConfSpServers)spImpExp.getConfiguracao()).getDiretorioRaiz();	    
	    // Diretorio de importacao
	    String diretorioImportacao = new StringBuffer(String.valueOf(diretorioRaiz))
	    .append(File.separator)	    
	    .append("bkp")	    
	    .append(dtMovimento.dataToString())	   
	    .append(File.separator)	    
	    .append("import")
	    .toString();

	    // Concatena o nome do arquivo de importação
	    String nomeArq = new StringBuffer(diretorioImportacao)
		    .append(File.separator)
		    .append(getNomeArquivoImportacao())
		    .toString();
	    		
	    retorno = new File (nomeArq);
	    return retorno;
	}
	
		
	/**
	 * Resets both result fields, locates the import file, and runs the import only when the file
	 * exists and its name has a numeric last segment. Otherwise it stores the not-found message.
	 * In either case it prepares the release parameters afterwards whenever a release process id
	 * is set.
	 */
	public void executeTempProcess(Object parametros) throws Exception {

		// Reinicializando a variavel contendo o resultado
		this.setResultadoProcessamento("");
		// Clearing this keeps release parameters from a previous run from leaking into a run whose
		// release id is empty.
		this.setIntParametroProcesso(null);
		
										
		// Instancia o gerenciador de processamento automatico
		GerenciadorProcessamentoAutomatico gProcAutomatico = GerenciadorProcessamentoAutomatico.getInstancia();
		// Recupera a data de movimento
	    Data dtMovimento = gProcAutomatico.getSpRotinasOperacionais().getDataMovimento();
    
		// Tentar usar o bean do import/export do proprio sp
	    SpImportExport spImpExp = gProcAutomatico.getSpImportExport();
	    // Determina o arquivo a ser importado..
	    File arqImp = defineArquivoImportacao(spImpExp, dtMovimento);
	    
	    	    	    	    	    
	    
	    // Determina o numero sequencial...
		StringTokenizer strTk = new StringTokenizer (this.getNomeArquivoImportacao(),".",false);
		// Ends as the last dot-separated token of the file name: "movhost.001" gives "001",
		// "movhost" gives "movhost", and a name made only of dots gives no token, so it stays
		// null.
		String seq = null;
		while (strTk.hasMoreTokens()){
			seq = strTk.nextToken();
		}
		
		if (seq!=null){
			try{
				// The parsed value is discarded; the parse only validates. A non-numeric segment
				// prints the stack trace and nulls seq, so the run is reported as if the file were
				// missing.
				Integer.parseInt(seq);
			}catch(NumberFormatException nfe){
				nfe.printStackTrace();
				seq = null;
			}		
		}
		
		// Só executa caso exista o arquivo a ser importado.
		if  ((!arqImp.exists())||(seq==null)){	    
			// Preenche a variavel de resultado do processamento...
			setResultadoProcessamento(new StringBuffer(MSG_ARQUIVO_INEXISTENTE).append(" - '")
									.append(arqImp.getPath()).append("'").toString());			
			
		}else{
			// Executando o processamento
			DadoResultadoSDI dResult = spImpExp.executaEntrada(	dtMovimento, 
																((ChaveString)getChaveLayout()), 
																"001", 
																true, 
																GerenciadorProcessamentoAutomatico.getInstancia().getSessao());
						
			
					
			// Verifica a possibilidade de ocorrerem erros
			processaResultadoSDI(spImpExp, dResult);			
		}	
		
	    
		// Verifica se ha um processo de liberação de base a ser executado
		// Depois da execucao do processo de importação..
		if(!getIdProcessoLiberacaoLote().equals("")){
			// Reached whether or not the import ran, as long as idProcessoLiberacaoLote is not
			// empty; a null id throws NullPointerException at the equals check above.
			ParametrosLiberacaoLoteComercial params = new ParametrosLiberacaoLoteComercial();
			params.setIdProcessoDestino(getIdProcessoLiberacaoLote());
			// Boolean true is carried as the parameter object together with the destination
			// process id.
			params.setParametros(new Boolean(true));
			setIntParametroProcesso(params);
		}
	}
	
	
	
	
		
	private ChaveString getChaveLayout() {
		return chaveLayout;
	}
	
	public String getCodigoProgramaAssociado() {
		return codigoProgramaAssociado;
	}
	
	/**
	 * Returns the flag parsed from the contAposExcecao constructor argument.
	 */
	public boolean getContinuaProgramaAposExcecao() {
		return continuaProgAposExcecao;
	}
	
	public String getDescProcesso() {
		return descProcesso;
	}


	public String getId() {
		return id;
	}
	
	/**
	 * @return Retorna o IdProcessoLiberacaoLote.
	 */
	private String getIdProcessoLiberacaoLote() {
		return idProcessoLiberacaoLote;
	}
	
	
	/**
	 * Null unless the latest run found a non-empty release process id.
	 */
	public IntParametrosProcesso getIntParametroProcesso() {		
		return intParametroProcesso;				
	}
		
		
	private String getNomeArquivoImportacao() {
		return nomeArquivoImportacao;
	}

	public int getOrdem() {		
		return ordem;
	}


	/**
	 * Empty or formatted text from the latest run; null before the first run.
	 */
	public String getResultadoProcessamento() {
		return resultadoProcessamento;
	}

	
	/**
	 * Appends the OK and error counts when dadoResult is not null. If the transaction has at least
	 * one exception report, it then adds a header row and one row per report, with the report
	 * complement in a width-10 column and the localized message in a width-50 column. With both
	 * arguments null the result is an empty string.
	 */
	private void montaResultadoProcessamento(DadoResultadoSDI dadoResult, Transacao tr){

		String ENTER = System.getProperty("line.separator");			
		String log = "";
		if(dadoResult != null){
			log += "Qtd. Ok   : " + dadoResult.getNumRegistrosOk() + ENTER;
			log += "Qtd. erros: " + dadoResult.getNumErros() + ENTER;
		}
			
		if (tr!=null){				
			if (tr.getInformeExcecao()!=null){
				if (tr.getInformeExcecao().tamanho()>0){					
					Enumeration informes = tr.getInformeExcecao().elementos();
					// Trata as mensagens...
					log += StringUtil.completeStringCHAR("Linha",10)+
					    StringUtil.completeStringCHAR("Descrição",50)+									    
					    ENTER;										
					
					while (informes.hasMoreElements()){
						
						String numeroLinha;
						InformeExcecao informe = (InformeExcecao) informes.nextElement();
						// The description is resolved for each report from its message code, in
						// the locale of the automated processing manager's session.
						String descricao = Mensagens.getDescricao(informe.getCodigoMensagem(),GerenciadorProcessamentoAutomatico.getInstancia().getSessao().getParametrosInternacionalizacao().getLocale());

						// A report without a complement gets an empty line column.
						if (informe.getComplemento()!=null){
							numeroLinha = informe.getComplemento();
						}else{
							numeroLinha = "";
						}
					
						
						log+=StringUtil.completeStringCHAR(numeroLinha,10)+
						     StringUtil.completeStringCHAR(descricao,50)+									     
						     ENTER;
					}					
				}
			}
		}

		// Seta a variavel..
		setResultadoProcessamento(log);
	}
	
		
	/**
	 * Looks up the ResultadoSDI by dResult's key, then the Transacao by that result's
	 * processamentoArquivo. An ExcecaoLocal in either lookup is printed and treated as "not
	 * found". A null dResult throws NullPointerException at the first lookup, and other exceptions
	 * propagate to executeTempProcess.
	 */
	private void processaResultadoSDI(SpImportExport spImpExp, DadoResultadoSDI dResult) throws Exception {
		
		ResultadoSDI 	result = null;
		
		// Pesquisar o resultado do SDI..
		try{
			result = (ResultadoSDI) FabricaDALEP.getCadastroResultadoSDI().busca( new ChaveString(dResult.getChaveString())	);
		}catch(ExcecaoLocal e){
			result = null;
			e.printStackTrace();
		}
			
		Transacao tr = null;
		if (result!=null){
			// Buscar a transacao associada..
			try{
			   tr = (Transacao) FabricaDALEP.getCadastroTransacoes().busca(result.getProcessamentoArquivo());
			}catch(ExcecaoLocal e){
				tr = null;
				e.printStackTrace();
			}
		}
		// Preparando o resultado...
		if (tr!=null){
			montaResultadoProcessamento(dResult, tr);
		}else{
			montaResultadoProcessamento(dResult, null);
		}			
	}
		
	private void setChaveLayout(ChaveString newChaveLayout) {
		this.chaveLayout = newChaveLayout;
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
	
		
	/**
	 * @param newIdProcessoLiberacaoLote
	 *            The idProcessoLiberacaoLote to set.
	 */
	private void setIdProcessoLiberacaoLote(String newIdProcessoLiberacaoLote) {
		this.idProcessoLiberacaoLote = newIdProcessoLiberacaoLote;
	}
	
	
	private void setIntParametroProcesso(IntParametrosProcesso newIntParametroProcesso) {
		this.intParametroProcesso = newIntParametroProcesso;
	}
	
		
	private void setNomeArquivoImportacao(String newNomeArquivoImportacao) {
		this.nomeArquivoImportacao = newNomeArquivoImportacao;
	}
	

	private void setOrdem(int newOrdem) {		
		this.ordem = newOrdem;
	}
	
	
	private void setResultadoProcessamento(String newResultadoProcessamento) {
		this.resultadoProcessamento = newResultadoProcessamento;
	}
}
