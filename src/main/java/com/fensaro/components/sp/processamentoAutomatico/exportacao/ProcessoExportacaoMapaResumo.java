package com.fensaro.components.sp.processamentoAutomatico.exportacao;

import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.AcessoCadastroSP;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.GeracaoPortaSaida;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.MapeadorDadosSaida;
import com.fensaro.components.sp.processamentoAutomatico.GerenciadorProcessamentoAutomatico;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.sdi.dados.DadoExportacaoMapaResumo;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosEntradaSaida;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosXMLBusinessConnector;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroConexao;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroDesconexao;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroLeitura;
import com.fensaro.info.sdi.interfacesEntradaSaida.ProcessadorXMLBusinessConnector;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.sdi.SDIIOException;
import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.autoOperator.AutoOpereable;
import com.fensaro.util.autoOperator.IntParametrosProcesso;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Processo automático de exportação do mapa resumo das lojas.
 */
public class ProcessoExportacaoMapaResumo implements AutoOpereable {
	
    private static String ID_PROGRAMA = "ExportacaoMapaResumoLoja";
    private static String ID_PROCESSO = "ExportacaoMapaResumo";
    private static String DESC_PROCESSO = "Exportação mapa resumo";
    private int ORDEM_PROCESSO = 1;

    private String resultadoProcessamento = "";
    
    private String pathLoja = "\\p2k\\bin\\MapaResumoLoja.txt";    
    private static ConcentradorCadastrosP2K conc = null;
    private Hashtable layout = new Hashtable();
    
    private String nomeLayout = "EnvioMapaResumo_BCSAP";
    
    private static final String MSG_MAPA_RESUMO_FECHAMENTO_FISCAL_NAO_REALIZADO = "MPR006";
    private String pathResult = "\\p2k\\bin\\temp";  
    
    private long ultimaAlteracaoOriginal = -1;
    private File ultimoArquivoImportado = null;            
	
	 /**
	    	* Construtor default.
	    	*/
    	public ProcessoExportacaoMapaResumo(){
		getConcentradorCadastrosP2K();
		idPrograma=ID_PROGRAMA;
    	}
    	
    	/**
	*Retorna o Id do Programa ao qual o processo está associado.
	*
	*<p><b>Pré-Condições:</b></p>
    	*<ul>
     	*<li>Nenhuma.</li>
    	*</ul>
    	*
	*<p><b>Pós-Condições:</b></p>
    	*<ul>
     	*<li>Retorna o id do programa ao qual o processo está associado.</li>
    	*</ul>
    	*
    	*@return id do programa associado.
    	*/
    	public String getCodigoProgramaAssociado() {
        	return idPrograma;
    	}

    	/**
    	*Retorna a descrição do processo
	*
	*<p><b>Pré-Condições:</b></p>
     	*<ul>
     	*<li>Nenhuma.</li>
    	*</ul>
    	*
	*<p><b>Pós-Condições:</b></p>
    	*<ul>
     	*<li>Retorna a descrição do processo.</li>
    	*</ul>
    	*
    	*@return descrição do processo.
    	*/
    	public String getDescProcesso() {
        	return DESC_PROCESSO;
    	}

    	/**
    	*Retorna o Id do processo
	*
	*<p><b>Pré-Condições:</b></p>
    	*<ul>
    	*<li>Nenhuma.</li>
   	*</ul>
   	*
	*<p><b>Pós-Condições:</b></p>
   	*<ul>
    	*<li>Retorna o id do processo .</li>
    	*</ul>
   	*
   	*@return id do processo.
   	*/
    	public String getId() {
        	return ID_PROCESSO;
    	}

   	/**
   	*Retorna a ordem de execução do processo em relação aos outros associados ao mesmo programa.
	*
	*<p><b>Pré-Condições:</b></p>
   	*<ul>
   	*<li>Nenhuma.</li>
   	*</ul>
   	*
	*<p><b>Pós-Condições:</b></p>
   	*<ul>
   	*<li>Retorna a ordem de execução do processo sobre outros do mesmo programa.</li>
   	*</ul>
   	*
   	*@return ordem de execução.
   	*/
   	public int getOrdem() {
        	return ORDEM_PROCESSO;
   	}
    
    /**
	 * Método que busca o layout relacionado com o cliente através do seu nome.
	 *
	 * <p><b>Pré-Condições:</b></p>
	
	 * <ul>
	 * <li>O layout associado ao cliente deve estar previamente registrado em cadastro.</li>
	 * </ul>
	 * <p><b>Pós-Condições:</b></p>
	 * <ul>
	 * <li>Retorna o layout.</li>
	 * </ul>
	 *

	 * @param nomeLayout Nome do layout que deseja-se retornar.
	 * @return Retorna o layout associado ao cliente referente ao seu nome.
	 */
	private LayoutSDI buscaLayout(String nomeLayout) throws ExcecaoCADFatal, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		// Layouts are cached per instance by name, and a null lookup result is cached too, so
		// later calls do not query the registry again.
		CSIDebug.println("ThreadProcTransBDRelacional::buscaLayout(" + nomeLayout + ") - INICIO");

		LayoutSDI resultado=null;

		// The cache is a Hashtable, which rejects null values. If the registry returns null, the
		// put on the else branch throws.
		if(getLayouts().containsKey(nomeLayout)) {
			resultado = (LayoutSDI)getLayouts().get(nomeLayout);
		}
		else {
			ChaveString chaveLayout = new ChaveString(nomeLayout);
			resultado = FabricaDALEP.getCadastroLayoutSDI().busca(chaveLayout);
			getLayouts().put(nomeLayout, resultado);
		}

		CSIDebug.println("ThreadProcTransBDRelacional::buscaLayout()::layout: " + resultado + " - FIM");
		return resultado;
	}

	/**
	 * Retorna a tabela de layouts.
	 *
	 * <p><b>Pré-Condições:</b></p>
	
	 * <ul>
	 * <li>Nenhuma.</li>
	 * </ul>
	 * <p><b>Pós-Condições:</b></p>
	 * <ul>
	 * <li>Retorna o conjunto de layouts do objeto.</li>
	 * </ul>
	 *

	 * @return Hashtable tabela de layouts.
	 */
	private Hashtable getLayouts() {
		return layout;
	}

	/**
     * Método sem implementação.
     */
     
    public void main(String[] args) {
 	
    }
    /**
	* Constante para o caracter de fim de linha
	*/
	  String CR = System.getProperty("line.separator");
  	 
	 /**
	* Nome do arquivo com as lojas e datas cuja exportação não foi realizada
	*/
	private String nomeArquivo = "MapaResumoLoja.txt";
     
     /**
    	*Retorna o resultado da execução do processo.
	*
	*<p><b>Pré-Condições:</b></p>
    	*<ul>
     	*<li>Nenhuma.</li>
    	*</ul>
    	*
	*<p><b>Pós-Condições:</b></p>
    	*<ul>
      	*<li>Retorna o resultado do processamento.</li>
   	 *</ul>
    	*
    	*@return String que contém as mensagens dos erros ocorridos durante a etapa de tratamento.
    	*/
    	public String getResultadoProcessamento() {
    	    return resultadoProcessamento;
    	}

    	/**
    	* Retorna os parâmetros de entrada do processamento automático
	*
	*<p><b>Pré-Condições:</b></p>
    	*<ul>
    	*<li>Nenhuma.</li>
    	*</ul>
    	*
	*<p><b>Pós-Condições:</b></p>
    	*<ul>
    	*<li>Nenhuma.</li>
   	*</ul>
    	*
    	* @return null
    	*/
    	public IntParametrosProcesso getIntParametroProcesso() {
        	// There are no input parameters, and executeTempProcess ignores its argument.
        	return null;
    	}
    	
    	 /**
	* Método executa a exportação do mapa resumo.
	*
	*<p><b>Pré-Condições:</b></p>
	*<ul>
	*<li>Nenhuma.</li>
	*</ul>
	*
	*<p><b>Pós-Condições:</b></p>
	*<ul>
	*<li>Executa a exportação do mapa resumo para os cadastrados terminais BTE.</li>
	*</ul>
	* 
	*/
	public void executeTempProcess(Object parametros) throws Exception{
	
		CSIDebug.println("ProcessoExportacaoMapaResumo:: INICIO");
		
		//mensagens de obtencao da saida
		String resultado = CR;
		
		//ponto de saida
		FileWriter fResult = null;
		BufferedWriter bResult = null;		
		//objeto de geracao de porta de saida
		GeracaoPortaSaida geraSaida = null;
		MapeadorDadosSaida map = null;
		AcessoCadastroSP acessoDados = null;
		
		// The returned date is not used here. The methods called later fetch the movement date
		// again.
		GerenciadorProcessamentoAutomatico.getInstancia().getSpRotinasOperacionais().getDataMovimento();
		
		//cria gerador de porta de saida
		if(getConcentradorCadastrosP2K() == null){
			//setando o concentrador do GerenciadorProcessamentoAutomatico
			ConcentradorCadastrosP2K concCad = GerenciadorProcessamentoAutomatico.getInstancia().getSpImportExport().getConcentradorCadastros();
			setConc(concCad);
		}
		map = new MapeadorDadosSaida(conc);
		acessoDados = new AcessoCadastroSP();
		geraSaida = new GeracaoPortaSaida(map, acessoDados);		

		//Cria o arquivo temporário para guardar os dados até o final da exportação
		File fileResult = new File(pathResult);

		if(!fileResult.exists()){
			fileResult.mkdirs();				
		}

		String caminhoArquivo = pathResult + File.separator + nomeArquivo;
		// The temporary copy is deleted first, so the pending list written in this run starts
		// empty and contains only this run's failures.
		fileResult = new File(caminhoArquivo);
		if(fileResult.exists()){
			fileResult.delete();
		}
			
		//Cria o arquivo de ponto
		fResult = new FileWriter(caminhoArquivo);
		bResult = new BufferedWriter(fResult);
		
		// The layout is fetched once and reused for every store and date. A null layout makes
		// exportaMapa do nothing for each item.
		LayoutSDI layoutLoja = buscaLayout(nomeLayout);		
		layoutLoja.getAtributos().getProcessador(2);		
		ArrayList codigosLojas = buscaCodigosLojas();
		//verifica se existem lojas a exportar
		if(!codigosLojas.isEmpty()){
			Iterator iterator = codigosLojas.iterator();
			CSIVector lojaData = null;
			while(iterator.hasNext()) {
				lojaData = (CSIVector)iterator.next();
				String codLoja = (String)lojaData.elementAt(0);
				Data dataLoja  = (Data)lojaData.elementAt(1);
				CSIDebug.println("ProcessoExportacaoMapaResumo:: Loja = [" + codLoja + "] Data = [" + dataLoja + "]");
				//formato da data = dd/mm/aaaa
				String dataFormat = dataLoja.toString();
				String dia = dataFormat.substring(6,8);
				String mes = dataFormat.substring(4,6);
				String ano = dataFormat.substring(0,4);
				String dataFormatResult = dia + "/" + mes + "/" + ano;
				
				//recupera mapa resumo
				ArrayList dados = null;
				dados = DadoExportacaoMapaResumo.criaDados(getConcentradorCadastrosP2K(), codLoja, dataLoja);
				// A null result is treated as a closing that did not complete. The store and date
				// are recorded as pending, so the next run retries them.
				if ( dados != null) {		
					resultado += "Código Loja: " + codLoja + "   " + "Data: " + dataFormatResult + CR;
					resultado += "Total de consistências de componentes: "+ dados.size() + CR;
					CSIDebug.println("ProcessoExportacaoMapaResumo:: Total de consistencias de componentes: "+ dados.size() );
					
					//Efetua a exportação dos mapas para os BTEs
					for (int i=0;i<dados.size();i++){
						DadoExportacaoMapaResumo dadoMapa = (DadoExportacaoMapaResumo) dados.get(i);
						try {	
							exportaMapa(layoutLoja, dadoMapa, geraSaida);
							resultado += "Mapa Resumo exportado com sucesso!" + CR;
							CSIDebug.println("ProcessoExportacaoMapaResumo:: Mapa Resumo exportado com sucesso!");
		
						}
						catch (ExcecaoErroLeitura e) {
							//caso a exceção tenha sido gerada durante a leitura
							bResult.flush();
							bResult.write(codLoja+"-"+dataFormat+CR);
							ExcecaoErroLeitura eel = (ExcecaoErroLeitura)e;
							resultado += e + ": "+ eel.getComplemento() + " - "+ eel.getDetalhe() + CR;
							break;
						}
						catch (Exception e){
						//algum outro erro
							CSIDebug.println("ProcessoExportacaoMapaResumo:OCORREU EXCECAO NO PROCESSO DE EXPORTACAO: " + e);
							bResult.flush();
							bResult.write(codLoja+"-"+dataFormat+CR);
							resultado += e + CR;
							break;
						}
					}
				resultado += "_____________________________________________________________" + CR;
				}
				else {
					bResult.flush();
					bResult.write(codLoja+"-"+dataFormat+CR);
					resultado += "Código Loja: " + codLoja + "   " + "Data: " + dataFormatResult + CR;
					resultado += "Fechamento não realizado com sucesso!" + CR;
					resultado += "_____________________________________________________________" + CR;
					CSIDebug.println("ProcessoExportacaoMapaResumo:: Fechamento não realizado com sucesso!");			
					CSIDebug.println("Loja == " + codLoja);
					CSIDebug.println("Data == " + dataFormatResult);
					
				}		
			}
		}
		
		// Nao ha dados a serem exportados
		if ( resultado.equals(CR) ) {
			resultado += "Não há dados para serem exportados!";
			resultado += "_____________________________________________________________" + CR;
			CSIDebug.println("ProcessoExportacaoMapaResumo:: Não há dados para serem exportados!");			
		}
		
		//atualiza o arquivo
		if(fileResult.exists()) {
			try {
				bResult.flush();
				bResult.close();										
				// Copia o arquivo gerado para o diretório de pontos		
				ArquivoUtil.copiaArquivo(caminhoArquivo, this.pathLoja);
				// Elimina o arquivo temporário
				fileResult.delete();
			} 
			catch (IOException e) {
				// A failure while closing or copying is rethrown, so atualizaDataUltimaExportacao
				// is skipped in that case.
				throw new SDIIOException("BL016",e);
			}
		}
		
		// Records today's movement date as the last export even when some stores failed. Those
		// stores are covered only through the pending file.
		atualizaDataUltimaExportacao();
		
		setResultadoProcessamento(resultado);		
		CSIDebug.println("ProcessoExportacaoMapaResumo:: FIM");
		
	}
	/**
	 * Método que exporta o mapa para o BTE.	 
	 *
	 * <p><b>Pré-Condições:</b></p>	 
	 * <ul>
	 * <li>O layout deve estar registrado no cadastro.</li>
	 * </ul>
	 * <p><b>Pós-Condições:</b></p>
	 * <ul>
	 * <li>Mapa resumo é exportado para os BTEs.</li>
	 * </ul>
	 *
	 * @param layoutLoja Layout de exportação do mapa resumo.
	 * @param dadoMapa dado do mapa resumo.
	 * @param geraSaida Gerador de porta de saída.
	 * 
	 * @throws Exception
	 */

	void exportaMapa(LayoutSDI layoutLoja, DadoExportacaoMapaResumo dadoMapa, GeracaoPortaSaida geraSaida) throws Exception {
	
		// Layouts that are null or not XML BusinessConnector are skipped silently, with no output
		// and no exception.
		if (layoutLoja != null){
			AtributosEntradaSaida atribES = layoutLoja.getAtributos();
			// Verifica se o tipo do layout é XML
			if (atribES instanceof AtributosXMLBusinessConnector) {
				AtributosXMLBusinessConnector atribBC = (AtributosXMLBusinessConnector)atribES;					
				
				try{
					// The output is generated before connecting. Processor 1 then connects, reads
					// a single line and disconnects.
					geraSaida.geraPortaSaida(layoutLoja, layoutLoja.getAtributos(), dadoMapa, 0, 0);
				}	
				catch (Exception e) {
					e.printStackTrace();
					throw e;
				}				
								
				ProcessadorXMLBusinessConnector procBC = (ProcessadorXMLBusinessConnector)atribBC.getProcessador(1);
				try{					
   					procBC.conecta();  	
  					// A read failure propagates as ExcecaoErroLeitura. executeTempProcess catches
  					// it separately to report its complement and detail.
  					procBC.readLine();  					 					  
					procBC.desconecta();					
				}
				catch (ExcecaoErroConexao e) {
					e.printStackTrace();
					throw e;
				} 
				catch (ExcecaoErroDesconexao e) {					

				}
				catch(ExcecaoErroLeitura e){    					
					e.printStackTrace();
					throw e;
				}										
			}
		}
	}
	
	/**
	 * Método que atualiza a data da última exportação.	 
	 *
	 * <p><b>Pré-Condições:</b></p>	 
	 * <ul>
	 * <li>Nenhuma.</li>
	 * </ul>
	 * <p><b>Pós-Condições:</b></p>
	 * <ul>
	 * <li>Atualiza o arquivo de última exportação com a data de movimento.</li>
	 * </ul>
	 * 
	 *
	 * @throws Exception
	 */
	private static String pathUltimaExportacao = "\\p2k\\bin\\dataUltimaExportacaoMapaResumo.txt";			
	private String idPrograma;
	/**
	 * Overwrites the last-export file with the movement date in the same yyyymmdd form that
	 * getDataUltimaExportacao parses. If the writer cannot be opened, the IOException is only
	 * printed, and the following write call then fails with a NullPointerException.
	 */
	private void atualizaDataUltimaExportacao() throws Exception{

		//comunicacao com o arquivo de ultima exportacao
		FileWriter fUltimaExportacao = null;
		BufferedWriter bUltimaExportacao = null;		
		Data dtMovimento = GerenciadorProcessamentoAutomatico.getInstancia().getSpRotinasOperacionais().getDataMovimento();
		//caminho do arquivo de ultima exportacao
		File file = new File(pathUltimaExportacao);	
		
		try {
			fUltimaExportacao = new FileWriter(pathUltimaExportacao);
			bUltimaExportacao = new BufferedWriter(fUltimaExportacao);		
		} 
		catch (IOException e) {
			e.printStackTrace();
		}
		
		String dtMovimentoFormat = dtMovimento.toString();
		try {
			bUltimaExportacao.flush();
			bUltimaExportacao.write(dtMovimentoFormat);
			bUltimaExportacao.close();		
		} 
		catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	private void setResultadoProcessamento(String newResultadoProcessamento) {
		resultadoProcessamento = newResultadoProcessamento;	
	}
	
	/**
	 * Método busca o código de todas as lojas.	 
	 *
	 * <p><b>Pré-Condições:</b></p>	 
	 * <ul>
	 * <li>Nenhuma.</li>
	 * </ul>
	 * <p><b>Pós-Condições:</b></p>
	 * <ul>
	 * <li>Lista com os códigos das lojas.</li>
	 * </ul>
	 * 
	 *
	 * @throws Exception
	 */
	
	private ArrayList buscaCodigosLojas() throws Exception {
			
		ArrayList codigos = new ArrayList();
		Iterator iterator = null;
		CSIVector lojaData = null;
		
		//recupera a data do movimento
		Data dtMovimento = GerenciadorProcessamentoAutomatico.getInstancia().getSpRotinasOperacionais().getDataMovimento();
		Data dataUltimaAlteracao = null;
		
		try {
			Loja loja = null;
			Collection lojas =FabricaDALGeral.getCadastroLojas().busca();
			Iterator itLojas = lojas.iterator();			
			//recupera a data da ultima exportacao
			
    			dataUltimaAlteracao = getDataUltimaExportacao();
			CSIDebug.println("ProcessoExportacaoMapaResumo:: alteracao :" + dataUltimaAlteracao);			
			CSIDebug.println("ProcessoExportacaoMapaResumo:: movimento :"+ dtMovimento);			
			if (dataUltimaAlteracao == null) {
				for(;itLojas.hasNext();){
					loja = (Loja)itLojas.next();
					lojaData = new CSIVector();
					//insere a loja e a data		
					lojaData.add(0, loja.getCodigo());
					lojaData.add(1, dtMovimento);
					codigos.add(lojaData);
				}
			}
			else if ( !(dataUltimaAlteracao.dataIgual(dtMovimento)) ){			
				CSIDebug.println("ProcessoExportacaoMapaResumo:: datas diferentes.");			
				// Inicia a busca a partir da data após a última alteração da hierarquia 
				//até a data de movimento atual				
				while(dataUltimaAlteracao.depoisSemHora(dtMovimento) || dataUltimaAlteracao.equalsSemHora(dtMovimento)){
					//busca todas as lojas 
					for(;itLojas.hasNext();){
						loja = (Loja)itLojas.next();
						lojaData = new CSIVector();
						//insere a loja e a data		
						lojaData.add(0, loja.getCodigo());
						lojaData.add(1, dataUltimaAlteracao);
						codigos.add(lojaData);
					}
					//a data da ultima alteracao é atualizada para incluir o proximo dia
					dataUltimaAlteracao = dataUltimaAlteracao.somaDias(1);
				}
				
			}
	
		}catch(Exception e) {
			CSIDebug.println(e);
		}
	
		FileReader fLoja = null;
		BufferedReader bLoja = null;
		
		
		//Caminho da intermediacao
		File fileLoja =  new File(pathLoja);
		try {
			//Abertura do arquivo de ponto
			fLoja = new FileReader(fileLoja);
			bLoja = new BufferedReader(fLoja);
		} 
		catch (IOException e) {
			// Não existe o arquivo de ponto
		}	
		CSIDebug.println("ProcessoExportacaoMapaResumo:: bLoja :" + bLoja);		
		boolean flagCompara;
		
		//Acrescenta as lojas e datas pendentes registradas no arquivo de intermediação
		if(bLoja != null){	
			
			String linhaLoja = bLoja.readLine();	
			CSIDebug.println("ProcessoExportacaoMapaResumo:: linhaLoja: " + linhaLoja);		
			//verifica se é uma linha branca
			if(linhaLoja != null)
			do {					
				if(!linhaLoja.trim().equalsIgnoreCase(""))
					break;			
				linhaLoja = bLoja.readLine();			
				
			} while (linhaLoja != null);
								
			while(linhaLoja != null) {
				flagCompara = false;
				if(!codigos.isEmpty()){
					iterator = codigos.iterator();
					CSIVector vetorLojaData = null;					
					while(iterator.hasNext()) {
						vetorLojaData = (CSIVector)iterator.next();
						String codLoja = (String)vetorLojaData.elementAt(0);
						Data dataLoja  = (Data)vetorLojaData.elementAt(1);
						
						// A pending line is added only if the same store code and date string is
						// not already queued, which avoids exporting a store and date twice in one
						// run.
						String compara = codLoja+"-"+ dataLoja.toString();
						if(compara.equals(linhaLoja)){
							//encontrou a loja e a data nas códigos por essa razão não as inseri nesse vetor.
							flagCompara = true;
						}
					}
				}
				if(!flagCompara){
					// a data não foi encontrada por essa razão deve-se inseri-la nesse vetor
					String codLoja = linhaLoja.substring(0, linhaLoja.lastIndexOf("-"));
					Data dataLoja = null;					
					try{
						String ano = linhaLoja.substring(linhaLoja.lastIndexOf("-")+1, linhaLoja.lastIndexOf("-")+5);
			    		String mes = linhaLoja.substring(linhaLoja.lastIndexOf("-")+5, linhaLoja.lastIndexOf("-")+7);		
			    		String dia = linhaLoja.substring(linhaLoja.lastIndexOf("-")+7, linhaLoja.lastIndexOf("-")+9);
						//formatacao
						dataLoja = new Data(Integer.parseInt(dia), Integer.parseInt(mes), Integer.parseInt(ano));
					}
					catch (Exception e){
						e.printStackTrace();
					}
					lojaData = new CSIVector();
					lojaData.add(0, codLoja);
					lojaData.add(1, dataLoja);
					codigos.add(lojaData);
				}
	 			linhaLoja = bLoja.readLine();
	 			
	 			//verifica se é uma linha branca
	 			if(linhaLoja != null)
	 			do {
					if(linhaLoja.trim().equalsIgnoreCase(""))
					linhaLoja = bLoja.readLine();
					else    	
					break;
				} while (linhaLoja != null);
			}
			
			try {
				
				bLoja.close();
				return codigos;	
			} 
			catch (IOException e) {
				e.printStackTrace();
			}
		}
	
		return codigos;
	}
	
	/**
	 * Método que recupera a data da última exportação.	 
	 *
	 * <p><b>Pré-Condições:</b></p>	 
	 * <ul>
	 * <li>Nenhuma.</li>
	 * </ul>
	 * <p><b>Pós-Condições:</b></p>
	 * <ul>
	 * <li>Recupera a data a partir do arquivo de data das últimas alterações.</li>
	 * </ul>
	 * 
     * @return data.
     * 
	 * @throws Exception
	 */
	
	private Data getDataUltimaExportacao() throws ExcecaoDiaInvalido,ExcecaoMesInvalido,ExcecaoAnoInvalido{

		// The movement date is read up front because this method overwrites the last-export file
		// with it before returning.
		Data data = null;
		Data dtMovimento = GerenciadorProcessamentoAutomatico.getInstancia().getSpRotinasOperacionais().getDataMovimento();
		
		//comunicacao com o arquivo de ultima exportacao
		FileReader fUltimaExportacaoReader = null;
		BufferedReader bUltimaExportacaoReader = null;		
				
		//caminho do arquivo de ultima exportacao
		File fileUltimaExportacao = new File(pathUltimaExportacao);				
		// A missing file, an empty first line or an invalid day, month or year all yield null. The
		// caller treats null as a first run and queues every store for the movement date only.
		if ( fileUltimaExportacao.exists() ) {			
			try {				
				fUltimaExportacaoReader = new FileReader(fileUltimaExportacao);
				bUltimaExportacaoReader = new BufferedReader(fUltimaExportacaoReader);		
				
				if (bUltimaExportacaoReader != null) {									
				
					String linha = bUltimaExportacaoReader.readLine();

					if (linha!= null) {					
					
						// The first line is read as yyyymmdd, the same layout Data.toString()
						// produces when it is written below. For example, "20240115" gives year
						// 2024, month 1 and day 15. A line shorter than 8 characters or with
						// non-digits throws an unchecked exception that the IOException catch does
						// not handle.
						int ano = Integer.parseInt(linha.substring(0, 4)); 
						int mes = Integer.parseInt(linha.substring(4, 6));
						int dia = Integer.parseInt(linha.substring(6, 8));
						
						try {
						    data = new Data(dia, mes, ano);
						} catch (ExcecaoDiaInvalido | ExcecaoMesInvalido | ExcecaoAnoInvalido excecao) {
						    data = null;
						}						
					}			
					else {
						data = null;
					}
				}
				else {
					data = null;
				}			
			} 
			catch (IOException e) {
				e.printStackTrace();
			}
			try {
				bUltimaExportacaoReader.close();			
			} 
			catch (IOException e) {
				e.printStackTrace();
			}		
		}
		else {
			data = null;
		}

		//Cria o arquivo de última exportação
		FileWriter fUltimaExportacao = null;
		BufferedWriter bUltimaExportacao = null;

		String dataFormat = dtMovimento.toString();
		try {
			fUltimaExportacao = new FileWriter(pathUltimaExportacao);
			bUltimaExportacao = new BufferedWriter(fUltimaExportacao);
			bUltimaExportacao.flush();
			bUltimaExportacao.write(dataFormat);
		} 
		catch (IOException e) {
			e.printStackTrace();
		}
		try {
			bUltimaExportacao.flush();
			bUltimaExportacao.close();			
		} 
		catch (IOException e) {
			e.printStackTrace();
		}
		
		return data;
	}

	/**
	 * Método que informa se o programa deve permitir a continuação do programa após um excecao.
	 *
	 * <p><b>Pré-Condições:</b></p>
	 * <ul>
	 * <li>nenhuma.</li>
	 * </ul>
	 * <p><b>Pós-Condições:</b></p>
	 * <ul>
	 * <li>Retorna uma indicação de falso.</li>
	 * </ul>
	 *
	 * @return true se continua.
	 */
	public boolean getContinuaProgramaAposExcecao(){
		// Always false, so the automatic manager is told not to continue after an exception from
		// this process.
		return false;
	}
	
	/**
	* Construtor.
	*/
	public ProcessoExportacaoMapaResumo(String nomeLayout){
		this.nomeLayout = nomeLayout;
		idPrograma=ID_PROGRAMA;
	}
	
	/**
	 * Builds a fresh output generator on each call and uses the shared concentrator, which may
	 * still be null if only the layout constructors were used.
	 */
	public void exportaMapa(String codLayout, DadoExportacaoMapaResumo dadoMapa) throws Exception{
	
		LayoutSDI layoutLoja = buscaLayout(codLayout);

		//cria gerador de porta de saida
		MapeadorDadosSaida map = new MapeadorDadosSaida(conc);
		AcessoCadastroSP acessoDados = new AcessoCadastroSP();
		GeracaoPortaSaida geraSaida = new GeracaoPortaSaida(map, acessoDados);

		exportaMapa(layoutLoja, dadoMapa, geraSaida);
	}	
	
	/**
	 * Lazily creates the concentrator that all instances share, because conc is static. The
	 * no-argument constructor calls this, so conc is already non-null before executeTempProcess
	 * checks it.
	 */
	private static ConcentradorCadastrosP2K getConcentradorCadastrosP2K() {
		if(conc == null){
			conc = new ConcentradorCadastrosP2K();
		}			
		return conc;
	}
	private static void setConc(ConcentradorCadastrosP2K newConc) {
		conc = newConc;
	}

	/**
	 * Unlike the no-argument constructor, these constructors do not initialise the shared
	 * concentrator.
	 */
	public ProcessoExportacaoMapaResumo(String nomeLayout, String pIdPrograma){
		this.nomeLayout = nomeLayout;
		//setando o id do programa
		idPrograma=pIdPrograma;
	}	    		
}
