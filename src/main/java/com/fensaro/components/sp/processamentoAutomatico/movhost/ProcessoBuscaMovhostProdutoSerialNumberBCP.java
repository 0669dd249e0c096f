/*
 * Polls a configured directory for a serial-number import file, copies it into the day's backup
 * import directory and hands the copy on to a follow-up process. The constructor reads the file
 * name and mode through PropriedadesImportacaoMovhostBCP, then restores the last import from a
 * small state file. executeTempProcess calls buscaProximoArquivo, decides whether the file is new,
 * copies it, and records it both in fields and on disk. With a sequence, files named name_N are
 * scanned and the highest N wins unless it was already imported; without one, a single fixed file
 * is reimported whenever its modification time changes.
 */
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
import com.fensaro.util.autoOperator.IntParametrosProcesso;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;

public class ProcessoBuscaMovhostProdutoSerialNumberBCP  extends ImportacaoMovhostBCP {

	/**
	 * Null unless the latest executeTempProcess copied a file; in that case it carries the
	 * destination process id and the copied file.
	 */
	private IntParametrosProcesso parametros;
	public static final String ID_PROCESSO =  "ISN_BCP_BuscaMovhost";
	private static final String DESC_PROCESSO = "Busca do arquivo de importação de serial number";
	private static final int ORDEM_PROCESSO = 4;

	private String resultadoProcessamento = "";


	/**
	 * Static, so it is shared by every instance and overwritten by each constructor; if the
	 * property lookup throws, the value from an earlier instance (or the initial one) remains.
	 */
	private static String nomeArquivoOriginal = "";
	private static boolean arquivoOriginalComSequencial = false;
	
	private static final String NOME_ARQUIVO_IMPORTACAO = "movProdutoSerial.csi";
	/**
	 * -1 means nothing is recorded yet, so on a first non-sequential run an existing file's
	 * modification time differs from it and the file is copied.
	 */
	private long ultimaAlteracaoOriginal = -1;
	private File ultimoArquivoImportado = null;
	/**
	 * Relative path, resolved against the working directory; it holds one line: a file path in
	 * sequential mode, a millisecond timestamp otherwise.
	 */
	private static String ARQUIVO_ULTIMA_ALTERACAO = "ultimaImportacaoArquivoSerialNumber.txt";

	public ProcessoBuscaMovhostProdutoSerialNumberBCP() {
		super();
		
		// Busca as informações sobre o nome do arquivo a ser importado.
		try {
			setNomeArquivoOriginal(PropriedadesImportacaoMovhostBCP.getDescricao("NOME_ARQUIVO_ESN"));
			String flag = PropriedadesImportacaoMovhostBCP.getDescricao("ARQUIVO_ESN_COM_SEQUENCIAL");
			// Only "S", in any letter case, enables sequential mode; every other value disables
			// it.
			if (flag.equalsIgnoreCase("S"))
				setArquivoOriginalComSequencial(true);
			else
				setArquivoOriginalComSequencial(false);				
		} catch (ExcecaoObjetoInexistente e) {
		}
		// Must run after the mode is set, because the mode decides whether the stored line is read
		// as a path or as a timestamp.
		inicializaDataUltimaAlteracao();


	}

	/**
	 * Returns the candidate file or null; in non-sequential mode the File is built whether or not
	 * it exists, and the caller checks existence.
	 */
	private File buscaProximoArquivo() {
		CSIDebug.println("ProcessoBuscaMovhostVendedoresBCP::buscaProximoArquivo - INICIO");
		File retorno = null;
		CSIDebug.println("ProcessoBuscaMovhostVendedoresBCP::buscaProximoArquivo - isArquivoOriginalComSequencial() = "+isArquivoOriginalComSequencial());
		if (!isArquivoOriginalComSequencial()) {
			try {
				StringBuffer strBuff = new StringBuffer();
				strBuff.append(PropriedadesImportacaoMovhostBCP.getDescricao("DIR_ARQUIVO_ESN"));
				strBuff.append(File.separator+getNomeArquivoOriginal());
				String nomeArquivo = strBuff.toString();
				retorno = new File(nomeArquivo);
			} catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println("ProcessoBuscaMovhostVendedoresBCP::buscaProximoArquivo - "+e);
			}
		} else {
			try {
				File dir = new File(PropriedadesImportacaoMovhostBCP.getDescricao("DIR_ARQUIVO_ESN"));
				if (dir.exists() && dir.isDirectory()) {
					String inicioNomeArquivo = getNomeArquivoOriginal()+"_";
					FiltroArquivo filtro = new FiltroArquivo(inicioNomeArquivo);
					File[] arquivos = dir.listFiles(filtro);
					File ultimoArquivo = null;
					int maiorSeq = -1;
					for (int i = 0; i < arquivos.length; i++) {
						File arq = arquivos[i];
						// Example: base name "esn" and file "esn_12.txt" give the tokens esn, 12,
						// txt, so the sequence is 12; only the second token is read, so this
						// relies on the base name containing no '_' or '.'.
						StringTokenizer strTk = new StringTokenizer(arq.getName(),"_" + ".");
						if (strTk.countTokens() >= 2) {
							try {
								strTk.nextToken();
								String strSeq = strTk.nextToken();
								int seq = Integer.parseInt(strSeq);
								// Strict comparison keeps the first file seen when two share a
								// sequence; names whose second token is not a number fall into the
								// catch and are skipped.
								if (seq > maiorSeq) {
									maiorSeq = seq;
									ultimoArquivo = arq;
								}
							} catch (NumberFormatException e) {
								// Nothing happens.
							}
						}
					}
					// With no previous import or no matching file, the newest (possibly null) is
					// returned as is; otherwise null is returned when the newest is the one
					// already imported, so an older unimported sequence is never chosen.
					if (getUltimoArquivoImportado() == null || ultimoArquivo == null)	// NAO EXISTE ARQUIVO IMPORTADO ANTERIOR
						retorno = ultimoArquivo;
					else {
						CSIDebug.println("ProcessoBuscaMovhostVendedoresBCP::getUltimoArquivoImportado() - "+getUltimoArquivoImportado());
						CSIDebug.println("ProcessoBuscaMovhostVendedoresBCP::ultimoArquivo - "+ultimoArquivo);
						if (!getUltimoArquivoImportado().equals(ultimoArquivo)) {
							CSIDebug.println("ProcessoBuscaMovhostVendedoresBCP::vai setar o retorno");
							retorno = ultimoArquivo;
						}
					}
				}
			} catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println("ProcessoBuscaMovhostVendedoresBCP::buscaProximoArquivo - "+e);
			}
		}
		CSIDebug.println("ProcessoBuscaMovhostVendedoresBCP::buscaProximoArquivo - FIM");
		return retorno;
	}

	@Override
	public void executeTempProcess(Object parametros) throws Exception {
		CSIDebug.println("ProcessoBuscaMovhostProdutoSerialNumberBCP::executeTempProcess - INICIO");
		// Cleared first so that a run which copies nothing exposes no parameters left over from
		// the previous run.
		setIntParametrosProcesso(null);
		String ENTER = System.getProperty("line.separator");

		// Obtém as informações sobre o serviço de import/export
		Data dtMovimento = GerenciadorProcessamentoAutomatico.getInstancia().getSpRotinasOperacionais().getDataMovimento();
		SpImportExport spImpExp = GerenciadorProcessamentoAutomatico.getInstancia().getSpImportExport();
		
		String diretorioRaiz = ((ConfSpServers)spImpExp.getConfiguracao()).getDiretorioRaiz();
		// Built as the configured root, then "bkp" followed by the movement date text, then
		// "import"; mkdirs creates any missing levels.
		String diretorioImportacao = diretorioRaiz+File.separator+"bkp"+dtMovimento.dataToString()+File.separator+"import";
		File dir = new File(diretorioImportacao);
		if (!dir.exists()) {
			// Cria o diretório de importação.
			CSIDebug.println("ProcessoBuscaMovhostProdutoSerialNumberBCP::executeTempProcess - criando o diretorio '"+dir.getPath()+"'");
			dir.mkdirs();
		}

		// Verifica se existe um arquivo a ser importado.
		File original = buscaProximoArquivo();
		CSIDebug.println("ProcessoBuscaMovhostProdutoSerialNumberBCP::executeTempProcess - arquivo original: " + original);
		String resultado = "Arquivo a ser importado: ";
		// When no file is found the result reads "Arquivo a ser importado: -"; when a file exists
		// but is unchanged, the prefix is stored with nothing appended.
		if (original != null && original.exists()) {
			boolean processar = false;

			CSIDebug.println("ProcessoBuscaMovhostProdutoSerialNumberBCP::executeTempProcess - isArquivoOriginalComSequencial() = "+isArquivoOriginalComSequencial());
			// In sequential mode buscaProximoArquivo already returns null for the last imported
			// file, so this comparison repeats that check.
			if (isArquivoOriginalComSequencial()) {
				processar = !original.equals(getUltimoArquivoImportado());
			} else {
				CSIDebug.println("ProcessoBuscaMovhostProdutoSerialNumberBCP::executeTempProcess - original.lastModified() = "+original.lastModified());
				CSIDebug.println("ProcessoBuscaMovhostProdutoSerialNumberBCP::executeTempProcess - getUltimaAlteracaoOriginal() = "+getUltimaAlteracaoOriginal());
				processar = (original.lastModified() != getUltimaAlteracaoOriginal());
			}
			
			CSIDebug.println("ProcessoBuscaMovhostProdutoSerialNumberBCP::executeTempProcess - processar = "+processar);
			if (processar) {
				File destino = new File(dir.getPath() + File.separator + NOME_ARQUIVO_IMPORTACAO + ".001");
				// The writer below opens in append mode, so the old copy is deleted first;
				// otherwise the new lines would follow the previous content.
				if (destino.exists()) destino.delete();
				destino = new File(dir.getPath() + File.separator + NOME_ARQUIVO_IMPORTACAO + ".001");
				
				BufferedReader readerOriginal = new BufferedReader(new FileReader(original));
				FileWriter writerDestino = new FileWriter(dir.getPath() + File.separator + NOME_ARQUIVO_IMPORTACAO + ".001", true);
				// Copies line by line, so every line, including the last, ends with the platform
				// separator whatever line endings the source used.
				String linha = readerOriginal.readLine();
				int i = 0;
				while (linha != null) {
					i++;
					writerDestino.write(linha+ENTER);
					linha = readerOriginal.readLine();
				}
				writerDestino.flush();
				writerDestino.close();
				readerOriginal.close();
				
				CSIDebug.println("ProcessoBuscaMovhostProdutoSerialNumberBCP::executeTempProcess - arquivo a ser importado: " + original.getPath());
				resultado += destino.getPath();
				// State is recorded only after the copy completes, so an IOException while copying
				// propagates and leaves the original eligible on the next run.
				ParametrosImportacaoMovhost params = new ParametrosImportacaoMovhost();
				params.setIdProcessoDestino("ISN_BCP_ImportacaoProdutoSerialNumber");
				params.setParametros(destino);
				setIntParametrosProcesso(params);
				setUltimaImportacao(original);
				persisteUltimaImportacao(original);
			} 
			
		} else
			resultado += "-";

		setResultadoProcessamento(resultado);
		CSIDebug.println("ProcessoBuscaMovhostProdutoSerialNumberBCP::executeTempProcess - FIM");
	}

	public boolean getContinuaProgramaAposExcecao() {
		return false;
	}

	public String getDescProcesso() {
		return DESC_PROCESSO;
	}

	public String getId() {
		return ID_PROCESSO;
	}
	public IntParametrosProcesso getIntParametroProcesso() {
		return parametros;
	}

	private String getNomeArquivoOriginal() {
		return nomeArquivoOriginal;
	}
	public int getOrdem() {
		return ORDEM_PROCESSO;
	}

	/**
	 * Getter do atributo resultadoProcessamento
	 * 
	 * @return resultadoProcessamento
	 */
	public String getResultadoProcessamento() {
		return resultadoProcessamento;
	}

	private long getUltimaAlteracaoOriginal() {
		return ultimaAlteracaoOriginal;
	}

	/**
	 * Getter do atributo ultimoArquivoImportado
	 * @return ultimoArquivoImportado
	 */
	private File getUltimoArquivoImportado() {
		return ultimoArquivoImportado;
	}

	private void inicializaDataUltimaAlteracao() {
		try {
			// A missing or unreadable state file ends in the IOException catch, keeping the
			// defaults (-1 and null), so the next file found is treated as new.
			BufferedReader reader = new BufferedReader(new FileReader(ARQUIVO_ULTIMA_ALTERACAO));
			String linha = reader.readLine();
			if (isArquivoOriginalComSequencial()) {
				if (linha != null) {
					File arq = new File(linha.trim());
					// A stored path whose file no longer exists is ignored, leaving no previous
					// import, so buscaProximoArquivo returns the newest file.
					if (arq.exists())
						setUltimoArquivoImportado(arq);
				}
			} else {
				if (linha != null) {
					try {
						// A non-numeric line is ignored and the -1 default stays.
						long dtTemp = Long.parseLong(linha.trim());
						setUltimaAlteracaoOriginal(dtTemp);									
					} catch (NumberFormatException e) {	}
				}
			}			
			reader.close();
		} catch (IOException e) {
			//Nothing happens
		}
	}

	/**
	 * Getter do atributo arquivoOriginalComSequencial
	 * @return arquivoOriginalComSequencial
	 */
	private boolean isArquivoOriginalComSequencial() {
		return arquivoOriginalComSequencial;
	}

	/**
	 * Builds one instance and runs a single pass; executeTempProcess still needs the
	 * GerenciadorProcessamentoAutomatico instance to supply the movement date and configuration.
	 */
	public static void main(String[] args) {
		try {
			ProcessoBuscaMovhostProdutoSerialNumberBCP p = new ProcessoBuscaMovhostProdutoSerialNumberBCP();
			p.executeTempProcess(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.exit(0);
	}

	/**
	 * Replaces the result text with an error count and a table with one row per InformeExcecao of
	 * the transaction, taking the line from the complemento and the text from Mensagens by message
	 * code; a null argument just omits its section.
	 */
	private void montaResultadoProcessamento(DadoResultadoSDI dadoResult,
												Transacao tr) {
		String ENTER = System.getProperty("line.separator");
		String log = "";
		if (dadoResult != null)
			log += "Qtd. erros: " + dadoResult.getNumErros() + ENTER;
		if (tr != null) {
			if (tr.getInformeExcecao() != null) {
				if (tr.getInformeExcecao().tamanho() > 0) {
					Enumeration informes = tr.getInformeExcecao().elementos();
					log += com.fensaro.util.
							StringUtil.completeStringCHAR("Linha",10) + com.fensaro.util.StringUtil.completeStringCHAR("Descrição",50) + ""+ ENTER;
					while (informes.hasMoreElements()) {
						InformeExcecao informe = 
							(InformeExcecao)
								informes.nextElement();
						String descricao = Mensagens.getDescricao(informe.getCodigoMensagem());
						String numeroLinha = "";
						if (informe.getComplemento() != null)
							numeroLinha = informe.getComplemento();	
						log += com.fensaro.util.StringUtil.completeStringCHAR(numeroLinha,10) + com.fensaro.util.StringUtil.completeStringCHAR(descricao,50) + ENTER;
					}
				}
			}
		}
		this.setResultadoProcessamento(log);
	}

	/**
	 * @param arquivoImportado arquivo cuja importação é registrada em disco
	 */
	private void persisteUltimaImportacao(File arquivoImportado) {
		try {
			// Opened without append, so the file holds only the latest import; a write failure is
			// swallowed, and while this instance keeps the fields set by setUltimaImportacao, a
			// new instance would read the older state.
			FileWriter writer = new FileWriter(ARQUIVO_ULTIMA_ALTERACAO, false);
			if( isArquivoOriginalComSequencial()) {
				writer.write(arquivoImportado.getPath());											
				setUltimoArquivoImportado(arquivoImportado);
			} else {
				writer.write(arquivoImportado.lastModified()+"");
				setUltimaAlteracaoOriginal(arquivoImportado.lastModified());
			}
			writer.flush();
			writer.close();
		} catch (IOException e1) {
			// Nothing happens.
		}
	}


	/**
	 * Setter do atributo arquivoOriginalComSequencial
	 * @param newBoolean
	 */
	private void setArquivoOriginalComSequencial(
			boolean newBoolean) {
		arquivoOriginalComSequencial = newBoolean;
	}

	protected void setIntParametrosProcesso(
			IntParametrosProcesso newParametros) {
		parametros = newParametros;
	}


	private void setNomeArquivoOriginal(String newNome) {
		nomeArquivoOriginal = newNome;
	}

	/**
	 * Setter do atributo resultadoProcessamento
	 * 
	 * @param newResultadoProcessamento
	 *					resultadoProcessamento a ser atribuido
	 */
	private void setResultadoProcessamento(String newResultadoProcessamento) {
		resultadoProcessamento = newResultadoProcessamento;
	}

	private void setUltimaAlteracaoOriginal(long newUltimaAlteracaoOriginal) {
		ultimaAlteracaoOriginal = newUltimaAlteracaoOriginal;
	}
	
	/**
	 * Registra o último arquivo importado e a sua data de alteração
	 * @param ultimoImportado
	 */
	private void setUltimaImportacao(File ultimoImportado) {
		// Sets both fields whatever the mode; later runs compare only the one the current mode
		// uses.
		ultimaAlteracaoOriginal = ultimoImportado.lastModified();
		this.ultimoArquivoImportado = ultimoImportado;
	}

	/**
	 * Setter do atributo ultimoArquivoImportado
	 * @param newUltimoArquivoImportado
	 */
	private void setUltimoArquivoImportado(File newUltimoArquivoImportado) {
		ultimoArquivoImportado = newUltimoArquivoImportado;
	}
}
