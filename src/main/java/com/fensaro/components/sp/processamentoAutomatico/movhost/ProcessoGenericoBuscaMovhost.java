package com.fensaro.components.sp.processamentoAutomatico.movhost;

import com.fensaro.components.sp.SpImportExport;
import com.fensaro.components.sp.processamentoAutomatico.GerenciadorProcessamentoAutomatico;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.autoOperator.AutoOpereable;
import com.fensaro.util.autoOperator.IntParametrosProcesso;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Polls one source file and copies it into the day's import folder whenever its last-modified time
 * differs from the value kept in the log file, so one run copies each new version once.
 */
public class ProcessoGenericoBuscaMovhost implements AutoOpereable {
	private String codigoProgramaAssociado;
	private boolean continuaProgAposExcecao = false;
	private String descProcesso;
	private String id;
	private int ordem;
	private String idProcessoImportacaoMovhost;
	private String nomeArquivo;
	private String nomeDiretorio;
	private String logDataUltimaAtualizacaoArquivo;
	/**
	 * -1 means no time was read from the log file, so the first existing file is always treated as
	 * new.
	 */
	private long dataUltimaAtualizacaoArquivo = -1;
	private String nomeArquivoNoP2K;
	private IntParametrosProcesso parametros;
	private String resultadoProcessamento = "";
	private File ultimoArquivoImportado = null;
	/**
	 * Construtor para a classe de processamento automatico Movhost.
	 * @param codProgAssociado codigo da classe associada ao processamento.
	 * @param id da instancia deste tipo de processamento.
	 * @param descricao descricao do processo de importacao.
	 * @param ordem do processo de importacao.
	 * @param contAposExcecao indica se continua apos excecao persistindo as
	 * informacoes como true ou false.
	 * @param idProcessoImportacaoMovhost identificador do processo
	 * de importacao arquivo movhost.
	 * @param nomeDiretorio diretorio de onde sera buscado o arquivo Movhost.
	 * @param nomeArquivo nome do arquivo.
	 * @param logDataUltAtualizArquivo arquivo onde esta o log da data da ultima atualizacao
	 * do arquivo.
	 * @param nomeArquivoP2K nome do movhost no sistema P2K.
	 */
	public ProcessoGenericoBuscaMovhost(
			String codProgAssociado,
			String id,
			String descricao,
			String ordem,
			String contAposExcecao,
			String idProcessoImportacaoMovhost,
			String nomeDiretorio,
			String nomeArquivo,
			String logDataUltAtualizArquivo,
			String nomeArquivoP2K){
		setCodigoProgramaAssociado(codProgAssociado);
		// Only the text "false", in any case, turns this off; any other value, including an empty
		// one, means continue. A null value throws here.
		if (contAposExcecao.equalsIgnoreCase("false")) {
			setContinuaProgAposExcecao(false);
		}  else {
			setContinuaProgAposExcecao(true);
		}
		setDescProcesso(descricao);
		setId(id);
		// A non-numeric order makes the constructor throw NumberFormatException.
		setOrdem( Integer.parseInt(ordem) );
		setIdProcessoImportacaoMovhost(idProcessoImportacaoMovhost);
		setNomeDiretorio( nomeDiretorio);
		setNomeArquivo( nomeArquivo );
		setLogDataUltimaAtualizacaoArquivo( logDataUltAtualizArquivo );
		setNomeArquivoNoP2K( nomeArquivoP2K );
		// Must run after the log file name is set above, because it reads that file.
		inicializaDataUltimaAlteracao();
	}
	/**
	 * Busca o arquivo a ser importado.
	 * @return o arquivo a ser importado.
	 */	 
	private File buscaProximoArquivo(){
		CSIDebug.println("ProcessoGenericoBuscaMovhost::buscaProximoArquivo - INICIO");
		File retorno = null;	
		// The path is separator + directory + file name with nothing between the last two, so
		// nomeDiretorio must end with a separator; for example "dados/" and "mh.txt" give
		// "/dados/mh.txt" on a Unix-style separator.
		String nomeArq = new StringBuffer(String.valueOf(File.separator))
								.append(getNomeDiretorio())
								.append(getNomeArquivo())
								.toString();		
		CSIDebug.println(new StringBuffer("ProcessoGenericoBuscaMovhost::buscaProximoArquivo - getNomeDiretorio() = ")
							 .append(getNomeDiretorio())
							 .toString() );
		CSIDebug.println(new StringBuffer("ProcessoGenericoBuscaMovhost::buscaProximoArquivo - getNomeArquivo() = ")
							 .append(getNomeArquivo())
							 .toString() );		
		CSIDebug.println(new StringBuffer("ProcessoGenericoBuscaMovhost::buscaProximoArquivo - NomeArq = ")
							 .append(nomeArq)
							 .toString() );		 
		retorno = new File(nomeArq);
		CSIDebug.println("ProcessoGenericoBuscaMovhost::buscaProximoArquivo - FIM");
		return retorno;
	}
	/**
	 * Executa o processo: - verifica se existe o arquivo
	 * - difere da data da ultima alteracao
	 * se sim - copia do local origem para o diretorio importar apos do sistema P2K
	 * se nao - nao copia.
	 */
	public void executeTempProcess(Object parametros) throws Exception{
		
		CSIDebug.println("");
		CSIDebug.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
		CSIDebug.println("ProcessoGenericoBuscaMovhost::executeTempProcess - INICIO");
		
		//Busca dtMovimento atual:
		Data dtMovimento = GerenciadorProcessamentoAutomatico.getInstancia().getSpRotinasOperacionais().getDataMovimento();
		CSIDebug.println(new StringBuffer("ProcessoGenericoBuscaMovhost::executeTempProcess - dtMovimento = ")
							 .append(dtMovimento.dataToString())
							 .toString() );
		//Busca o SpImportExport
		SpImportExport spImpExp = GerenciadorProcessamentoAutomatico.getInstancia().getSpImportExport();
		//Busca diretorio para onde sera copiado o arquivo (bkpyyymmdd\import )
	
		String diretorioRaiz = ((ConfSpServers)spImpExp.getConfiguracao()).getDiretorioRaiz();
		// Destination is root/bkp<movement date>/import; the folder name changes with each
		// movement date, so every day gets its own import folder.
		String diretorioImportacao =
			new StringBuffer(String.valueOf(diretorioRaiz))
				.append(File.separator)
				.append("bkp")
				.append(dtMovimento.dataToString())
				.append(File.separator)
				.append("import")
				.toString();
				
		CSIDebug.println(new StringBuffer("ProcessoGenericoBuscaMovhost::executeTempProcess - diretorioImportacao = ")
							 .append(diretorioImportacao)
							 .toString() );

		File dir = new File(diretorioImportacao);

		if (! dir.exists() ){
			CSIDebug.println(new StringBuffer("ProcessoGenericoBuscaMovhost::executeTempProcess - criando o diretorio '")
								.append(dir.getPath()).append("'").toString() );
			// The result of mkdirs() is not checked; if creation fails, the copy below is where
			// the error shows.
			dir.mkdirs();
			CSIDebug.println(new StringBuffer("ProcessoGenericoBuscaMovhost::executeTempProcess - diretorio criado'")
								.append(dir.getPath()).append("'").toString() );
		}
		//Busca path do arquivo original a ser importado
		File original = buscaProximoArquivo();
		CSIDebug.println(new StringBuffer("ProcessoGenericoBuscaMovhost::executeTempProcess - arquivo original: ")
				.append(original ).toString() );		
		CSIDebug.println(new StringBuffer("ProcessoGenericoBuscaMovhost::executeTempProcess - arquivo original: ")
			.append(original.exists() ).toString() );

		//texto do resultado do processamento
		String resultadoProcAutom = "Arquivo a ser importado: ";
		
		// Compared before the null check below, so a null file would fail here; lastModified()
		// returns 0 for a missing file, which differs from the initial -1 but is filtered out by
		// exists().
		boolean processar = original.lastModified() != getDataUltimaAtualizacaoArquivo();
		// Any difference counts, not only a newer time: a file replaced by an older copy is also
		// copied again.
		if (original != null && original.exists() && processar) {
			//constroi o nome do arquivo destino.
			CSIDebug.println("ProcessoGenericoBuscaMovhost::executeTempProcess - vai processar o movhost!");
			// The copy always gets the P2K name with the fixed ".001" suffix, so each run
			// overwrites the same destination name.
			File destino = new File( 
                                     new StringBuffer( String.valueOf( dir.getPath() ))
                             			.append(File.separator)
				                        .append( getNomeArquivoNoP2K() )
				                        .append(".001")
				                        .toString()
			                       );
            			
            CSIDebug.println(new StringBuffer("ProcessoGenericoBuscaMovhost::executeTempProcess - arquivo destino = ")
				                 .append(dir.getPath())
				                 .append(File.separator)
				                 .append( getNomeArquivoNoP2K() )
				                 .append(".001")				                 				                 
				                 .toString() );
                
			// The old copy is removed before copying, so a failed copy leaves no destination file
			// rather than a stale one.
			if ( destino.exists() ){
				//apaga o arquivo de destino.
				destino.delete();
			}				   			          		
			CSIDebug.println(new StringBuffer("ProcessoGenericoBuscaMovhost::executeTempProcess - arquivo origem = ")
                                 .append(original.getPath())
                                 .toString() );        					 

			CSIDebug.println(new StringBuffer("ProcessoGenericoBuscaMovhost::executeTempProcess - arquivo destino = ")
                                 .append(destino.getPath())
                                 .toString() );        					               			
            //copia o arquivo original --> para o destino. 
            ArquivoUtil.copiaArquivo(original.getPath(), destino.getPath());
			CSIDebug.println(new StringBuffer("ProcessoGenericoBuscaMovhost::executeTempProcess - arquivo a ser importado: ")
                                 .append(original.getPath())
                                 .toString() );
            //acrescenta no log de processamento o arquivo a ser importado
            resultadoProcAutom = new StringBuffer(String.valueOf(resultadoProcAutom)).append(destino.getPath()).toString();
            // The time is updated in memory only after the copy, so an exception thrown by the
            // copy leaves the file marked as not yet imported and it is retried on the next run.
            setUltimaImportacao(original);
            // Writes the same time to the log file so the next instance, built from the
            // constructor, does not copy the file again.
            persisteUltimaImportacao(original);
		} else {
			// "-" in the result means nothing was copied, whether the file was missing or
			// unchanged.
			resultadoProcAutom = new StringBuffer(String.valueOf(resultadoProcAutom)).append("-").toString();
		}
		setResultadoProcessamento(resultadoProcAutom);	
		CSIDebug.println("ProcessoGenericoBuscaMovhost::executeTempProcess - FIM");		 	
		CSIDebug.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
		CSIDebug.println("");
	}
	/**
	 * @return codigo do programa associado.
	 */
	public String getCodigoProgramaAssociado() {
		return codigoProgramaAssociado;
	}
	/**
	 * @return indica se tem continuidade apos excecao.
	 */		
	public boolean getContinuaProgramaAposExcecao() {
		return continuaProgAposExcecao;
	}
	/**
	 * @return data da ultima atualizacao do arquivo.
	 */
	private long getDataUltimaAtualizacaoArquivo(){
		return dataUltimaAtualizacaoArquivo;
	}
	/**
	 * @return descricao do processo.
	 */
	public String getDescProcesso() {
		return descProcesso;
	}
	/**
	 * @return id do processo.
	 */
	public String getId() {
		return id;
	}
	/**
	 * @return parametros do processo.
	 */
	public IntParametrosProcesso getIntParametroProcesso(){						
		return parametros;						
	}
	/**
	 * @return nome do arquivo de log da data da ultima atualizacao do arquivo.
	 */
	private String getLogDataUltimaAtualizacaoArquivo(){
		return logDataUltimaAtualizacaoArquivo;
	}
	/**
	 * @return nome do arquivo movhost a ser importado.
	 */	
	private String getNomeArquivo(){
		return nomeArquivo;
	}
	/**
	 * @return nome do arquivo no P2K.
	 */	
	private String getNomeArquivoNoP2K(){
		return nomeArquivoNoP2K;
	}
	/**
	 * @return nome do diretorio onde sera encontrado o arquivo movhost a ser importado.
	 */	
	private String getNomeDiretorio(){
		return nomeDiretorio;
	}
	/**
	 * @return ordem.
	 */
	public int getOrdem() {
		return ordem;
	}
	/**
	 * @return resultado do processamento.
	 */
	public String getResultadoProcessamento() {
		return resultadoProcessamento;
	}
	/**
	 * Inicializa o atributo dataUltimaAtualizacaoArquivo com o valor gravado
	 * no arquivo de log da data da ultima atualizacao.
	 * Se o arquivo nao puder ser lido ou o valor nao for numerico,
	 * o atributo permanece inalterado.
	 */	
	private void inicializaDataUltimaAlteracao(){
		try {
				// Only the first line is read, so the log must hold the time as a single number.
				BufferedReader reader = new BufferedReader( new FileReader( getLogDataUltimaAtualizacaoArquivo() ));
				
				String linha = reader.readLine(); 
				
				if (linha != null ){
					try {
						// Surrounding spaces are tolerated; for example " 1700000000000 " is read
						// as 1700000000000.
						long dtTemp = Long.parseLong( linha.trim() );
						setDataUltimaAtualizacaoArquivo( dtTemp );
					} catch( NumberFormatException nfex ){
						//Se nao conseguiu converter não seta e não repassa a exception
					} 
				} 
		} catch ( IOException e ) {
			//Processa o difere com -1
		}
	}
	/**
	 * Persiste para um arquivo texto o last modified de um arquivo.
	 * @param arquivoImportado um objeto File com o arquivo importado.
	 */
	private void persisteUltimaImportacao(File arquivoImportado){
		try {
			// false means overwrite, so the file always holds only the latest time.
			FileWriter writer  = new FileWriter(getLogDataUltimaAtualizacaoArquivo(), false);
			writer.write( new StringBuffer( String.valueOf(arquivoImportado.lastModified())).append("").toString() );
			// The field is set before flush and close, so it can change even if the write to disk
			// later fails.
			setDataUltimaAtualizacaoArquivo(arquivoImportado.lastModified() ); 
			writer.flush();
			writer.close();
		} catch (IOException e) {
			//Não faz nada, fica sem conhecimento que arquivo foi importado.
		}		
	}
	/**
	 * Seta o codigo do programa associado.
	 * @param newCodigoProgramaAssociado codigo novo programa.
	 */
	private void setCodigoProgramaAssociado(String newCodigoProgramaAssociado) {
		codigoProgramaAssociado = newCodigoProgramaAssociado;
	}
	/**
	 * Indica atributo de continuidade apos excecao.
	 * @param newContinuaProgAposExcecao indica se continua apos uma excecao.
	 */
	private void setContinuaProgAposExcecao(boolean newContinuaProgAposExcecao) {
		continuaProgAposExcecao = newContinuaProgAposExcecao;
	}
	/**
	 * Grava o data da atualizacao do ultimo arquivo modificado.
	 * @param newDataUltimaAtualizacaoArquivo novo data da ultima atualizacao do arquivo anterior.
	 */
	private void setDataUltimaAtualizacaoArquivo( long newDataUltimaAtualizacaoArquivo ){
		dataUltimaAtualizacaoArquivo = newDataUltimaAtualizacaoArquivo;
	}	
	/**
	 * Seta a descricao do processo.
	 * @param newDescProcesso nova descricao de processo.
	 */
	private void setDescProcesso(String newDescProcesso) {
		descProcesso = newDescProcesso;
	}
	/**
	 * Seta o id.
	 * @param newId novo id.
	 */
	private void setId(String newId) {
		id = newId;
	}
	/**
	 * Seta o id do processo de importacao do arquivo movhost.
	 * @param newIdProcessoImportacaoMovhost novo id do processo de importacao de movhost.
	 */
	private void setIdProcessoImportacaoMovhost(String newIdProcessoImportacaoMovhost) {
		idProcessoImportacaoMovhost = newIdProcessoImportacaoMovhost;
	}
	/**
	 * define o IntParametroProcesso
	 * @param newParametros novo IntParametrosProcesso
	 */
	protected void setIntParametrosProcesso(IntParametrosProcesso newParametros) {
		parametros = newParametros;
	}
	/**
	 * Seta o nome do arquivo de log onde esta gravada a data da ultima alteracao.
	 * @param newLogDataUltimaAtualizacaoArquivo nome do novo arquivo de onde esta
	 * gravada a data da ultima alteracao do arquivo movhost.
	 */
	private void setLogDataUltimaAtualizacaoArquivo(
			String newLogDataUltimaAtualizacaoArquivo) {
		logDataUltimaAtualizacaoArquivo = newLogDataUltimaAtualizacaoArquivo;
	}
	/**
	 * Seta o nome do arquivo.
	 * @param newNomeArquivo novo nome de arquivo.
	 */
	private void setNomeArquivo(String newNomeArquivo) {
		nomeArquivo = newNomeArquivo;
	}
	/**
	 * Seta o nome do arquivo no P2K.
	 * @param newNomeArquivoNoP2K novo nome de arquivo no P2K.
	 */
	private void setNomeArquivoNoP2K(String newNomeArquivoNoP2K) {
		nomeArquivoNoP2K = newNomeArquivoNoP2K;
	}
	/**
	 * Seta o nome do diretorio.
	 * @param newNomeDiretorio novo nome do diretorio.
	 */
	private void setNomeDiretorio(String newNomeDiretorio) {
		nomeDiretorio = newNomeDiretorio;
	}
	/**
	 * Seta a ordem.
	 * @param newOrdem nova ordem.
	 */
	private void setOrdem(int newOrdem) {
		ordem = newOrdem;
	}
	/**
	 * Seta o resultado do processamento
	 * @param newResultadoProcessamento novo resultado do processamento
	 */
	private void setResultadoProcessamento(String newResultadoProcessamento) {
		resultadoProcessamento = newResultadoProcessamento;
	}
	/**
	 * Seta o arquivo processado e o data de alteração.
	 * @param ultimoImportado arquivo importado.
	 */
	private void setUltimaImportacao(File ultimoImportado){
		// Stores the source file's modification time, not the time of the copy, so that the next
		// comparison is against the same clock value.
		setDataUltimaAtualizacaoArquivo( ultimoImportado.lastModified());
		ultimoArquivoImportado =  ultimoImportado;  	 
	}
}
