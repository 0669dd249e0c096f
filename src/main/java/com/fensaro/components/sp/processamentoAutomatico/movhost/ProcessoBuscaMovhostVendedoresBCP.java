package com.fensaro.components.sp.processamentoAutomatico.movhost;

import com.fensaro.components.sp.SpImportExport;
import com.fensaro.components.sp.processamentoAutomatico.GerenciadorProcessamentoAutomatico;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.sdi.layouts.DadoResultadoSDI;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.FiltroArquivo;
import com.fensaro.util.StringUtil;
import com.fensaro.util.autoOperator.IntParametrosProcesso;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;

public class ProcessoBuscaMovhostVendedoresBCP extends ImportacaoMovhostBCP{

	// Parametros de entrada a processamento
	private IntParametrosProcesso parametros;

	public static final String ID_PROCESSO = "IV_BCP_BuscaMovhost";
	private static final String DESC_PROCESSO = "Busca do arquivo de importação de vendedores";

	/**
	 * Position of this process in the automatic processing run.
	 */
	private static final int ORDEM_PROCESSO = 2;

	private String resultadoProcessamento = "";

	//nome do arquivo original do sistema host
	private static String nomeArquivoOriginal="";

	/* Indica que o arquivo original possui um número sequencial entre o
	 * nome do arquivo e a sua respectiva extensão. Neste caso, é
	 * processado o arquivo de maior sequencial, a menos que ele já
	 * tenha sido importado
	 * exemplo de nomenclatura: vendedoresSAP_00001.txt
	 */
	private static boolean arquivoOriginalComSequencial = false;


	//nome do arquivo gerado no diretorio de importacao
	private static final String NOME_ARQUIVO_IMPORTACAO = "vendedoresSAP";

	//ultima data de alteracao encontrada na pasta de arquivo original
	private long ultimaAlteracaoOriginal = -1;

	//ultimo arquivo importado
	private File ultimoArquivoImportado = null;

	//nome do arquivo onde sera feito o controle da ultima importacao
	private static String ARQUIVO_ULTIMA_ALTERACAO = "ultimaImportacaoArquivoVendedores.txt";


	/**
	 * Contrutor
	 */
	public ProcessoBuscaMovhostVendedoresBCP() {
		// If either property is missing, the name and flag stay at their previous values. They are
		// static, so they are shared by every instance.
		try {
			setNomeArquivoOriginal( PropriedadesImportacaoMovhostBCP.getDescricao("NOME_ARQUIVO_VENDEDORES") );
			String flag = PropriedadesImportacaoMovhostBCP.getDescricao("ARQUIVO_VENDEDORES_COM_SEQUENCIAL");
			if (flag.equalsIgnoreCase("S"))
				setArquivoOriginalComSequencial(true);
			else
				setArquivoOriginalComSequencial(false);
		} catch (ExcecaoObjetoInexistente e ) {
		}
		// Must run after the sequence flag is set, because the flag decides whether the control
		// line is read as a path or as a time.
		inicializaDataUltimaAlteracao();
	}


	/**
	 *
	 * @return File
	 */
	private File buscaProximoArquivo(){

		CSIDebug.println("ProcessoBuscaMovhostVendedoresBCP::buscaProximoArquivo - INICIO");
		File retorno = null;
		CSIDebug.println("ProcessoBuscaMovhostVendedoresBCP::buscaProximoArquivo - isArquivoOriginalComSequencial() = " + isArquivoOriginalComSequencial());
		if (!isArquivoOriginalComSequencial()) {
			try {
				StringBuffer strBuff = new StringBuffer();
				strBuff.append(PropriedadesImportacaoMovhostBCP.getDescricao("DIR_ARQUIVO_VENDEDORES"));
				strBuff.append( (File.separator) + getNomeArquivoOriginal() );
				String nomeArquivo = strBuff.toString();
				retorno = new File(nomeArquivo);
			} catch (ExcecaoObjetoInexistente objetoInexistenteEx) {
				CSIDebug.println("ProcessoBuscaMovhostVendedoresBCP::buscaProximoArquivo - " + objetoInexistenteEx);
			}
		} else {
			//procura o arquivo com o sequencial maximo
			//só considera arquivos na forma NOME_ORIGINAL_NNNN.SSS
			//onde NNNN é a numeros sequencia do arquivo e SSS é a extensão
			try {
				File dir = new File( (PropriedadesImportacaoMovhostBCP.getDescricao("DIR_ARQUIVO_VENDEDORES")) );
				if (dir.exists() && dir.isDirectory()) {
					String inicioNomeArquivo = (getNomeArquivoOriginal()+ "_");
					FiltroArquivo filtro = new FiltroArquivo(inicioNomeArquivo);
					File[] arquivos = dir.listFiles(filtro);
					//percorre o vetor de arquivos, para encontrar o ultimo sequencial
					File ultimoArquivo = null;
					int maiorSeq = -1;
					// listFiles returns null when the directory cannot be read, which this loop
					// does not guard against; exists and isDirectory are checked above.
					for (int i=0; i<arquivos.length; i++) {
						File arq = arquivos[i];
						// Splits on both "_" and "." so the second token is the sequence, e.g.
						// "vendedoresSAP_00001.txt" gives "vendedoresSAP" then "00001", parsed as
						// 1. If the configured base name itself contains "_" or ".", the second
						// token is not the sequence and the file is skipped by the
						// NumberFormatException catch.
						StringTokenizer strTk = new StringTokenizer(arq.getName(),"_.");
						if (strTk.countTokens() >= 2) {
							try {
								String strTemp = strTk.nextToken(); //por enquanto está ignorando para saber o nome do arquivo
								strTemp = strTk.nextToken(); //agora sim é identificado o sequencia do arquivo
								int seq = Integer.parseInt(strTemp);
								// Strict comparison keeps the first file listed when two names
								// parse to the same sequence, e.g. "_007" and "_7" both give 7.
								if (seq > maiorSeq) {
									maiorSeq = seq;
									ultimoArquivo = arq;
								}
							} catch (NumberFormatException numException) {}
						}
					}
					//agora o arquivo mais recente já está identificado
					//verificar se o que foi selecionado já não foi importado
					if (this.getUltimoArquivoImportado() != null && ultimoArquivo != null) {
						CSIDebug.println("ProcessoBuscaMovhostVendedoresBCP::getUltimoArquivoImportado() - "+this.getUltimoArquivoImportado());
						CSIDebug.println("ProcessoBuscaMovhostVendedoresBCP::ultimoArquivo - " + ultimoArquivo);
						if (!(this.getUltimoArquivoImportado().equals(ultimoArquivo))) {
							CSIDebug.println("ProcessoBuscaMovhostVendedoresBCP::vai setar o retorno");
							retorno = ultimoArquivo;
						}
					} else {
						retorno = ultimoArquivo;
					}
				}
			} catch (ExcecaoObjetoInexistente objetoInexistenteEx) {
				CSIDebug.println("ProcessoBuscaMovhostVendedoresBCP::buscaProximoArquivo - " + objetoInexistenteEx);
			}
		}
		CSIDebug.println("ProcessoBuscaMovhostVendedoresBCP::buscaProximoArquivo - FIM");
		return retorno;
	}

	/**
	 *
	 * @param parametros Object
	 * @throws Exception
	 */
	public void executeTempProcess(Object parametros) throws Exception{
		CSIDebug.println("ProcessoBuscaMovhostVendedoresBCP::executeTempProcess - INICIO");
		// Cleared at the start so a run that finds nothing to import hands no parameters to the
		// next process.
		setIntParametrosProcesso(null);
		String ENTER = System.getProperty("line.separator");

		Data dtMovimento = (GerenciadorProcessamentoAutomatico.getInstancia().getSpRotinasOperacionais()).getDataMovimento();

		SpImportExport spImpExp = GerenciadorProcessamentoAutomatico.getInstancia().getSpImportExport();

		// Recuperacao do diretorio raiz do caixa
		String diretorioRaiz = ((ConfSpServers)spImpExp.getConfiguracao()).getDiretorioRaiz();

		// Criacao do diretorio de importacao
		String diretorioImportacao = diretorioRaiz+File.separator+"bkp"+dtMovimento.dataToString()+File.separator+"import";
		File dir = new File(diretorioImportacao);

		if(!dir.exists()) {
			CSIDebug.println("ProcessoBuscaMovhostVendedoresBCP::executeTempProcess - criando o diretorio '"+dir.getPath()+"'");
			dir.mkdirs();
		}

		//recupera o proximo arquivo
		File original = buscaProximoArquivo();
		CSIDebug.println("ProcessoBuscaMovhostVendedoresBCP::executeTempProcess - arquivo original: " + original);

		String resultado = "Arquivo a ser importado: ";
		if( original != null && original.exists() ) {
			// Gravacao do nome do arquivo a a ser importado
			boolean processar = false;
			if (isArquivoOriginalComSequencial()) {
				//se estão diferentes deve-se processar
				processar = !original.equals(getUltimoArquivoImportado());
			} else {
				// Without the sequence, the same path is reused, so a change is detected only by
				// its modification time differing from the persisted one. An initial value of -1
				// makes the first run always process.
				processar = original.lastModified() != this.getUltimaAlteracaoOriginal();
			}
			if (processar) {
				//exclui sempre o arquivo no diretorio de IMPORT
				File destino = new File(dir.getPath()+File.separator+ NOME_ARQUIVO_IMPORTACAO +".001");
				// The writer below opens in append mode, so the old import file must be removed
				// first or the new lines would be added after the previous content.
				if(destino.exists()) {
					destino.delete();
				}
				destino = new File(dir.getPath()+File.separator+ NOME_ARQUIVO_IMPORTACAO +".001");
				//varre o arquivo original e grava no destino
				BufferedReader readerOriginal = new BufferedReader( new FileReader(original) );
				// Lines are rewritten with the platform line separator, so the copy may differ
				// byte-for-byte from the original, and a final line without a terminator gains
				// one.
				FileWriter writerDestino = new FileWriter(dir.getPath()+File.separator+NOME_ARQUIVO_IMPORTACAO+".001",true);

				String linha = readerOriginal.readLine();
				int i=0;
				while (linha != null) {
					i++;
					writerDestino.write( linha + ENTER );
					linha = readerOriginal.readLine();
				}
				// Ao final de tudo, se pode dar um flush para se gravar o arquivo de saida
				writerDestino.flush();
				writerDestino.close();
				readerOriginal.close();
				CSIDebug.println("ProcessoBuscaMovhostVendedoresBCP::executeTempProcess - arquivo a ser importado: " + original.getPath() );
				resultado += destino.getPath();
				ParametrosImportacaoMovhost params = new ParametrosImportacaoMovhost();
				// The destination process receives the copied file in the import directory, not
				// the original.
				params.setIdProcessoDestino("IV_BCP_ImportacaoVendedores"); //id do processo, que vai importar o arquivo BCP de vendedores
				params.setParametros(destino);
				this.setIntParametrosProcesso(params);
				// The state is updated only after the copy succeeds, so a failed copy is retried
				// on the next run.
				setUltimaImportacao(original);
				// Persists only the field that matches the current mode: the path when sequenced,
				// the modification time otherwise.
				persisteUltimaImportacao(original);
			}
		} else {
			resultado += "-";
		}
		setResultadoProcessamento(resultado);
		CSIDebug.println("ProcessoBuscaMovhostVendedoresBCP::executeTempProcess - FIM");
	}

	/**
	 *
	 * @return boolean
	 */
	public boolean getContinuaProgramaAposExcecao() {
		// Returning false tells the caller not to continue after an exception from this process.
		return false;
	}

	/**
	 *
	 * @return String
	 */
	public String getDescProcesso() {
		return DESC_PROCESSO;
	}

	/**
	 *
	 * @return String
	 */
	public String getId() {
		return ID_PROCESSO;
	}

	/**
	 *
	 * @return IntParametrosProcesso
	 */
	public IntParametrosProcesso getIntParametroProcesso() {
		return parametros;
	}

	private String getNomeArquivoOriginal() {
		return nomeArquivoOriginal;
	}

	public int getOrdem() {
		return ORDEM_PROCESSO;
	}

	public String getResultadoProcessamento() {
		return resultadoProcessamento;
	}

	private long getUltimaAlteracaoOriginal() {
		return ultimaAlteracaoOriginal;
	}

	private File getUltimoArquivoImportado() {
		return ultimoArquivoImportado;
	}

	/**
	 * método que fará a inicialização da ultima data de alteração no arquivo original de vendedores
	 */
	private void inicializaDataUltimaAlteracao(){
		try {
			// The control file is resolved against the working directory, not the configured root.
			// A missing file leaves the defaults: no last file and -1 as the time.
			BufferedReader reader = new BufferedReader(new FileReader(ARQUIVO_ULTIMA_ALTERACAO));
			String linha = reader.readLine();
			reader.close();
			if(this.isArquivoOriginalComSequencial()) {
				if (linha != null) {
					// In sequenced mode the stored path is restored only if the file still exists;
					// otherwise the highest sequence found is imported again.
					File arq = new File(linha.trim());
					if (arq.exists()) this.setUltimoArquivoImportado(arq);
				}
			} else {
				if (linha != null) {
					try {
						// A non-numeric line leaves -1, so the next run imports the file
						// regardless.
						long dtTemp = Long.parseLong(linha.trim());
						this.setUltimaAlteracaoOriginal( dtTemp );
					} catch (NumberFormatException numException) {
						//disparar a não inicialização da data
					}
				}
			}
		} catch (IOException ioException) {
			//disparar a não inicialização da data
		}
	}

	private boolean isArquivoOriginalComSequencial() {
		return arquivoOriginalComSequencial;
	}

	/**
	 *
	 * @param dadoResult DadoResultadoSDI
	 * @param tr Transacao
	 */
	private void montaResultadoProcessamento(DadoResultadoSDI dadoResult, Transacao tr) {
		String ENTER = System.getProperty("line.separator");
		String log = "";
		// Resultado
		if(dadoResult != null) {
			log += "Qtd. erros: "+dadoResult.getNumErros()+ENTER;
		}
		// Excecoes (erros) ocorridos
		if(tr != null && tr.getInformeExcecao() != null && tr.getInformeExcecao().tamanho() > 0) {
			Enumeration informes = tr.getInformeExcecao().elementos();
			// Header and rows are padded to 10 and 50 columns so the line number and description
			// line up.
			log += StringUtil.completeStringCHAR("Linha", 10) + StringUtil.completeStringCHAR("Descrição", 50) + "" + ENTER;
			while (informes.hasMoreElements()) {
				InformeExcecao informe = (InformeExcecao)informes.nextElement();
				String descricao = Mensagens.getDescricao(informe.getCodigoMensagem());
				// The exception complement holds the line number; null becomes an empty column.
				String numeroLinha = informe.getComplemento() !=null? informe.getComplemento(): "";
				log += StringUtil.completeStringCHAR(numeroLinha, 10) + StringUtil.completeStringCHAR(descricao, 50) + ENTER;
			}
		}
		// Setagem do log de execucao do teste
		setResultadoProcessamento(log);
	}

	/**
	 *
	 * @param arquivoImportado
	 */
	private void persisteUltimaImportacao(File arquivoImportado){

		try {
			// Overwrites the control file with a single line, the form read back by
			// inicializaDataUltimaAlteracao.
			FileWriter writer = new FileWriter(ARQUIVO_ULTIMA_ALTERACAO, false);
			if(isArquivoOriginalComSequencial()) {
				writer.write( arquivoImportado.getPath() );
				this.setUltimoArquivoImportado(arquivoImportado);
			} else {
				writer.write( arquivoImportado.lastModified() + "" );
				setUltimaAlteracaoOriginal(arquivoImportado.lastModified());
			}
			writer.flush();
			writer.close();
		} catch (IOException ioException){
		}

	}

	/**
	 *
	 * @param newBoolean boolean
	 */
	private void setArquivoOriginalComSequencial(boolean newBoolean) {
		arquivoOriginalComSequencial = newBoolean;
	}

	/**
	 *
	 * @param newParametros IntParametrosProcesso
	 */
	protected void setIntParametrosProcesso(IntParametrosProcesso newParametros) {
		this.parametros = newParametros;
	}

	/**
	 *
	 * @param newNome String
	 */
	private void setNomeArquivoOriginal(String newNome) {
		nomeArquivoOriginal = newNome;
	}

	/**
	 *
	 * @param newResultadoProcessamento String
	 */
	private void setResultadoProcessamento(String newResultadoProcessamento) {
		this.resultadoProcessamento = newResultadoProcessamento;
	}

	/**
	 *
	 * @param newUltimaAlteracaoOriginal long
	 */
	private void setUltimaAlteracaoOriginal(long newUltimaAlteracaoOriginal) {
		this.ultimaAlteracaoOriginal = newUltimaAlteracaoOriginal;
	}

	/**
	 *
	 * @param ultimoImportado File
	 */
	private void setUltimaImportacao(File ultimoImportado) {
		this.ultimaAlteracaoOriginal = ultimoImportado.lastModified();
		this.ultimoArquivoImportado = ultimoImportado;
	}

	/**
	 *
	 * @param newUltimoArquivoImportado File
	 */
	private void setUltimoArquivoImportado(File newUltimoArquivoImportado) {
		ultimoArquivoImportado = newUltimoArquivoImportado;
	}
}
