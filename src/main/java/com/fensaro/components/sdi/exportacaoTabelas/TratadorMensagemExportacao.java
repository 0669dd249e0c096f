/*
 * Downloads the archives listed in an export-table message over FTP, unpacks each one, and
 * publishes its data file into a final directory. Steps are recorded in a local text log and as
 * monitoring records. The constructor resolves every directory and file name from SDI
 * configuration, falling back to hard-coded defaults. For each DadosExportacaoArquivo entry,
 * trataMensagem chains baixaArquivo, renomeiaParaOld and descompacta, then either
 * copyArquivoDirFinal or trataArqFinalExistente, and stops at the first step that returns false.
 * The store code and the three executa flags are instance state set by trataMensagem and read by
 * every sinaliza method to label records.
 */
package com.fensaro.components.sdi.exportacaoTabelas;

import com.fensaro.components.monitoramento.interfaces.FactoryGravadorLogMonitoramento;
import com.fensaro.components.monitoramento.interfaces.IntGravacaoMonitoramento;
import com.fensaro.components.monitoramento.util.UtilitiesMonitoramentoGeral;
import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.monitoramento.LinhaExcecao;
import com.fensaro.info.monitoramento.importacao.LogMonitoramentoImportacao;
import com.fensaro.info.monitoramento.importacao.UtilitiesMonitoramentoImportacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.ExcecaoTratadorOcupado;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeMensagensNaoImediatas;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.ftp.ClienteFtpSinc;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.CSIDebug;

import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Registered for MensagemExportacaoTabelas only. All paths are resolved once at construction, so
 * later changes to the SDI entries affect only a new instance.
 */
public class TratadorMensagemExportacao extends TratadorDeMensagensNaoImediatas{
	
	//mensagens de sucesso
	private static final String MSG_SUCESSO = "Download do arquivo para atualização da frente de loja realizado com sucesso!";
	
	/**
	 * Configuration key for the text log file name. When the lookup throws,
	 * ARQUIVO_LOG_GETUDO_DEFAULT is used instead.
	 */
	private static final String ARQUIVO_LOG_GETUDO =  "ARQUIVO_LOG_GETUDO";
	/**
	 * Configuration key for the type 0 download directory. When the lookup throws,
	 * DIR_DESTINO_GETUDO_DEFAULT is used.
	 */
	private static final String DIR_DESTINO_GETUDO = "DIR_DESTINO_GETUDO";
	/**
	 * Name of the text log file. It is appended directly to dirLogArquivos with nothing in
	 * between, so a configured log directory must end with File.separator; the default does.
	 */
	private String arquivoLog;
	private static final String ARQUIVO_LOG_GETUDO_DEFAULT =  "getudo.log";
	/**
	 * Default type 0 download directory, with File.separator at both ends so that dirDestino +
	 * name needs no extra separator, e.g. /p2ksp/getudo/ on Unix.
	 */
	private static final String DIR_DESTINO_GETUDO_DEFAULT = new StringBuffer().append(File.separator).append("p2ksp").append(File.separator).append("getudo").append(File.separator).toString();

	/**
	 * Each ConfiguracoesEntradaSDI lookup is wrapped in catch(Throwable). A missing key, a null
	 * value reaching trim(), or any lookup failure therefore selects the matching default constant
	 * without an error.
	 */
	public TratadorMensagemExportacao() {
		try {
			// Without this registration the base handler would not deliver
			// MensagemExportacaoTabelas here. A failure is only printed, and construction
			// continues.
			incluiTipoDeMensagem(MensagemExportacaoTabelas.class);
		} catch (ExcecaoTipoMensagemInvalido e) {    
            e.printStackTrace();
            CSIDebug.println(e);
        }
        // Reused for every directory-existence check below.
        File dirAx = null; 
		//carrega algumas configuracoes necessarias e memoriza o diretorio de log de arquivos
	    try{ arquivoLog = ConfiguracoesEntradaSDI.getDescricao(ARQUIVO_LOG_GETUDO).trim(); }catch(Throwable e){arquivoLog = ARQUIVO_LOG_GETUDO_DEFAULT;} 
        // Must be resolved before any log method runs, because log, writeLog and the log file path
        // are all built from dirLogArquivos.
        try{ dirLogArquivos = ConfiguracoesEntradaSDI.getDescricao(DIR_LOG_ARQUIVOS).trim(); }catch(Throwable e){ dirLogArquivos = DIR_LOG_ARQUIVOS_DEFAULT; }
        //cria (se nao existir) o diretorio de log de arquivos
        dirAx = new File(dirLogArquivos);  
		// mkdir creates only the last path element and returns false without throwing when a
		// parent is missing. The log writers later call mkdirs, which creates parents too.
		if(!dirAx.exists()) dirAx.mkdir();
		//memoriza o diretorio de download do getudo, do gecancela e do gefatura
	    try{ dirDestinoGetudo = ConfiguracoesEntradaSDI.getDescricao(DIR_DESTINO_GETUDO).trim();
	    	//garante que o diretorio de destino termina com o separador de arquivos
	    	if(!dirDestinoGetudo.endsWith(File.separator)) dirDestinoGetudo += File.separator;
	    }catch(Throwable e){dirDestinoGetudo = DIR_DESTINO_GETUDO_DEFAULT;}
	    //cria os diretorios de download se nao existirem
	    dirAx = new File(dirDestinoGetudo);  
        // The trailing separator added above lets later string concatenation of directory and file
        // name form a full path. The helper methods also add the separator themselves when it is
        // absent.
        if(!dirAx.exists()) dirAx.mkdir();
		
        // Final directories are not normalised here; jaExisteArqFinal, copyArquivoDirFinal and
        // trataArqFinalExistente append File.separator when needed. All three type defaults point
        // at the same f: cadastro directory, so the types are kept apart only by their final file
        // names.
        try{ dirFinalGetudo = ConfiguracoesEntradaSDI.getDescricao(DIR_FINAL_GETUDO).trim();
        }catch(Throwable e){dirFinalGetudo = DIR_FINAL_DEFAULT;}
        //cria o diretorio final se nao existir
        dirAx = new File(dirFinalGetudo);  
        if(!dirAx.exists()) dirAx.mkdir();
		
        // Final file name for type 0, getudo.dat by default. It names both the extracted file in
        // the download directory and the published file in the final directory.
        try{ arqFinalGetudo = ConfiguracoesEntradaSDI.getDescricao(ARQ_FINAL_GETUDO).trim(); 
		}catch(Throwable e){arqFinalGetudo = ARQ_FINAL_DEFAULT;}

		
		// Same pattern as type 0, applied to tipoArquivo 1.
		try{ dirDestinoGefatura = ConfiguracoesEntradaSDI.getDescricao(DIR_DESTINO_GEFATURA).trim();
	    	//garante que o diretorio de destino termina com o separador de arquivos
	    	if(!dirDestinoGefatura.endsWith(File.separator)) dirDestinoGefatura += File.separator;
	    }catch(Throwable e){dirDestinoGefatura = DIR_DESTINO_GEFATURA_DEFAULT;}
	    //cria os diretorios de download se nao existirem
	    dirAx = new File(dirDestinoGefatura);  
        if(!dirAx.exists()) dirAx.mkdir();
		
        try{ dirFinalGefatura = ConfiguracoesEntradaSDI.getDescricao(DIR_FINAL_GEFATURA).trim();}catch(Throwable e){ dirFinalGefatura = DIR_FINAL_GEFATURA_DEFAULT; }
        dirAx = new File(dirFinalGefatura);  
        if(!dirAx.exists()) dirAx.mkdir();
        
        try{ arqFinalGefatura = ConfiguracoesEntradaSDI.getDescricao(ARQ_FINAL_GEFATURA).trim();}catch(Throwable e){ arqFinalGefatura = ARQ_FINAL_GEFATURA_DEFAULT; }

		
        // Same pattern again, applied to tipoArquivo 2.
        try{ dirDestinoGecancela = ConfiguracoesEntradaSDI.getDescricao(DIR_DESTINO_GECANCELA).trim();
	    	//garante que o diretorio de destino termina com o separador de arquivos
        	if(!dirDestinoGecancela.endsWith(File.separator)) dirDestinoGecancela += File.separator;
	    }catch(Throwable e){ dirDestinoGecancela = DIR_DESTINO_GECANCELA_DEFAULT;}
	    
	    //cria os diretorios de download se nao existirem
	    dirAx = new File(dirDestinoGecancela);  
        if(!dirAx.exists()) dirAx.mkdir();

        try{ dirFinalGecancela = ConfiguracoesEntradaSDI.getDescricao(DIR_FINAL_GECANCELA).trim();}catch(Throwable e){ dirFinalGecancela = DIR_FINAL_GECANCELA_DEFAULT; }
        dirAx = new File(dirFinalGecancela);  
        if(!dirAx.exists()) dirAx.mkdir();
		
        try{ arqFinalGecancela = ConfiguracoesEntradaSDI.getDescricao(ARQ_FINAL_GECANCELA).trim();}catch(Throwable e){ arqFinalGecancela = ARQ_FINAL_GECANCELA_DEFAULT; }

        //memoriza o tamanho do bloco de copia
	    try{ tamBlocoCopia = Integer.parseInt( ConfiguracoesEntradaSDI.getDescricao(TAM_BLOCO_COPIA).trim() ); }
	    catch(Throwable e){ tamBlocoCopia = TAM_BLOCO_COPIA_DEF; }
	    
	    // Monitoring writer obtained once and shared by all sinaliza methods. They call it inside
	    // their catch(Exception), so a failure there never reaches the file steps.
	    gravadorLogMon = FactoryGravadorLogMonitoramento.getGravadorLogMonitoramento();

	}
	
	/**
	 * Before any transfer starts, appends a block per DadosExportacaoArquivo to the text log:
	 * date, time, store, remote directory and file name. The log therefore shows what was
	 * requested even when the FTP step fails. Only IOException is caught here.
	 */
	private void log(MensagemExportacaoTabelas msg){
		FileWriter fw = null;
		
        try{
        	//Parametros de internacionalização usados
      	    ParametrosInternacionalizacao params = new ParametrosInternacionalizacao();
        	//verifica se o diretório de log existe. Se nao existir, cria-o
        	File diretorio = new File(dirLogArquivos);
        	// mkdirs also creates missing parent directories, unlike the constructor's mkdir.
        	if(!diretorio.exists()) diretorio.mkdirs();
        	//Obtem junção dos dados de conteúdo do log e apenda-os no arquivo de log
        	StringBuffer log = new StringBuffer();
        	
        	// Opened with append=true, so earlier runs are kept. The path is plain concatenation,
        	// e.g. /p2ksp/logArquivos/ + getudo.log gives /p2ksp/logArquivos/getudo.log.
        	fw = new FileWriter(new StringBuffer().append(dirLogArquivos).append(arquivoLog).toString(), true);
        	//Trata as estruturas DadosExportacaoArquivo da msg
        	DadosExportacaoArquivo[] dadosExp = msg.getDadosArqs();
        	for (int i = 0; i < dadosExp.length; i++) {
        		DadosExportacaoArquivo dea = dadosExp[i];
            	
            	log.append("-----");
            	log.append(IntConstantesExportadorTabelas.EOL);
				log.append("Data: ");
				log.append(params.dataToString(dea.getDataArquivo()));
            	log.append(IntConstantesExportadorTabelas.EOL);
				log.append("Hora: ");
				// The time is read from the same Data object as the date, through getHora().
				log.append(params.horaToString(dea.getDataArquivo().getHora()));
            	log.append(IntConstantesExportadorTabelas.EOL);
            	log.append("Código da Loja: ");
            	log.append(dea.getCodigoLoja());
            	log.append(IntConstantesExportadorTabelas.EOL);
            	log.append("Diretório para download: ");
            	log.append(dea.getDiretorio());
            	log.append(IntConstantesExportadorTabelas.EOL);
            	log.append("Arquivo para download: ");
            	log.append(dea.getNomeArquivo());
            	log.append(IntConstantesExportadorTabelas.EOL);
                
            	// The block already ends with EOL; the extra EOL leaves a blank line between
            	// blocks.
            	fw.write(new StringBuffer(log.toString()).append(IntConstantesExportadorTabelas.EOL).toString());
            }
        } catch(IOException e) {
            e.printStackTrace();
            CSIDebug.println(e);
        } finally {
        	// flush and close run even when a write failed midway, so the file handle is released
        	// on every path.
        	if(fw != null) {
                try {
                    fw.flush();
                    fw.close();
                } catch(IOException e) {
                    e.printStackTrace();
                    CSIDebug.println(e);
                }
            }
        } 
	}
	
	
	
	
	/**
	 * Entries are processed independently. A failure in one entry sets its status and moves on to
	 * the next, and each entry ends with a sinalizaFimProcessoPorArquivo record carrying its
	 * status. The cast below throws ClassCastException for any other message type.
	 */
	public void trataMensagem(Mensagem msg, Servico origem) throws ExcecaoTratadorOcupado {
		//Cast na mensagem recebida 
		MensagemExportacaoTabelas msgExpTabAx = (MensagemExportacaoTabelas) msg;
		
			//Obtem dados de download para catalogos, cancelamentos e faturamento
			DadosExportacaoArquivo [] dadosFimExp = msgExpTabAx.getDadosArqs();
			//efetua a gravacao do log de datas e nomes de arquivos a serem transferidos
			log(msgExpTabAx);
			
			CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::trataMensagem()::dadosFimExp.length == ").append(dadosFimExp.length).toString());
			
			Data dataInicial = new Data();
			// Set from each entry inside the loop, so every monitoring call uses the process id of
			// the entry being handled.
			long idProcOcorrencia = 0;
			
			// The flags are cleared once per message, not per entry. A flag set by one entry stays
			// true for later entries, and the sinaliza methods test the flags in the fixed order
			// GETUDO, GEFATURA, GECANCELA. With main's entries of types 0, 2 and 1, all three
			// files are tagged GETUDO from the first entry on.
			this.executaGetudo = false;
			this.executaGecancela = false;
			this.executaGefatura = false;
			
			// A failure to stamp the current time is ignored; processing continues with the Data
			// as it is.
			try{ dataInicial.setHora(new Hora()); }catch(Exception e){}
			
			//so realiza o processo se tiver algo a ser processado
			if(dadosFimExp!=null && dadosFimExp.length >0){
				
				//seta o codigo da loja a partir do primeiro item. Isto sera usado nas gravacoes de log de monitoramento.
				setCodigoLoja(dadosFimExp[0].getCodigoLoja());
				
				//array com o status do processamento de cada arquivo
				String [] conjStatus = new String[dadosFimExp.length];
				
				// conjStatus[i] starts as FLA and becomes OK only at the two success points of the
				// chain. Any early false, an invalid type or an exception therefore leaves FLA for
				// the end record.
				for(int i = 0; i < dadosFimExp.length; i++){
					//obtem o idProcOcorrencia que agrupa os eventos de monitoramento
					idProcOcorrencia = dadosFimExp[i].getIdProcOcorrencia();
					CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::trataMensagem()::idProcOcorrencia=>").append(idProcOcorrencia).toString());
					
					// Start time of this entry, reused as dataInicio for its start, error and end
					// records.
					Data dataPorArquivo = new Data();
					try{ dataPorArquivo.setHora(new Hora()); }catch(Exception e){}
					
					
					
					// These stay null when tipoArquivo is not 0, 1 or 2, which sends the entry to
					// the invalid-type branch below.
					String dirDestino = null;
					String dirFinal = null;
					String arqFinal = null;
					DadosExportacaoArquivo msgExpTab = null;
					//tipo de arquivo baixado
					int tipoArquivo = 0;
					
					//obtem o arquivo a ser baixado
					try{
						//seta o status inicial do processamento do arquivo como FLA
						conjStatus[i] = "FLA";
						msgExpTab = dadosFimExp[i];
						//obtem o tipo de arquivo
						tipoArquivo = msgExpTab.getTipoArquivo();
	
						CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::trataMensagem()::PROCESSANDO ARQUIVO: ").append(tipoArquivo).toString());
						
						// Type 0 selects the GETUDO directories, 1 GEFATURA and 2 GECANCELA. For
						// example, an entry with tipoArquivo 2 downloads into dirDestinoGecancela
						// and publishes arqFinalGecancela in dirFinalGecancela.
						if(tipoArquivo==0){

		     				this.executaGetudo = true;
		     				
							dirDestino = dirDestinoGetudo;
							dirFinal = dirFinalGetudo;
							arqFinal = arqFinalGetudo;
						}
						else if(tipoArquivo==1){
		     				
							this.executaGefatura = true;
							
							dirDestino = dirDestinoGefatura;
							dirFinal = dirFinalGefatura;
							arqFinal = arqFinalGefatura;
						}
						else if(tipoArquivo==2){
		     				
							this.executaGecancela = true;
							
							dirDestino = dirDestinoGecancela;
							dirFinal = dirFinalGecancela;
							arqFinal = arqFinalGecancela;
						}
						
						// The start record is sent before the null check, so an invalid type still
						// gets one, carrying null directories. dirDestino fills both the original
						// and the zip directory slots.
						sinalizaInicioProcessoPorArquivo(idProcOcorrencia, getCodigoLoja(), dataPorArquivo, 
								tipoArquivo, dirDestino, dirDestino, dirFinal, arqFinal, msgExpTab.getNomeArquivo());
    				
	 				
	 				
	
						CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::trataMensagem()::dirDestino = ").append(dirDestino).append(". dirFinal = ").append(dirFinal).append(". arqFinal = ").append(arqFinal).toString());
						
						//se os diretorios de destino e final nao forem nulos
						if(dirDestino!=null && dirFinal!=null && arqFinal!=null){
	
				  
							CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::trataMensagem()::PROCESSANDO ARQUIVO TIPO ").append(msgExpTab.getTipoArquivo()).toString());
							
							String enderecoFTP = msgExpTab.getEnderecoFTP();
							// The port arrives as a string. A non-numeric value throws
							// NumberFormatException here, before any FTP contact, and is handled
							// by the first catch below.
							int portaFTP = Integer.parseInt(msgExpTab.getPortaFTP());
							String usuarioFTP = msgExpTab.getUsuarioFTP();
							String senhaFTP = msgExpTab.getSenhaFTP();
							String nomeArquivoFTP = msgExpTab.getNomeArquivo();
							String diretorioFTP = msgExpTab.getDiretorio();
							String destinoFTP = dirDestino;
							boolean retFTP = false;
							boolean retRenameOld = false;
							boolean descompactaOK = false;
							boolean copiaDirFinal = false;
							boolean tratamentoArqFinalExistente = false;
														
							CSIDebug.println("TratadorMensagemExportacao::trataMensagem()::CHAMANDO FUNCAO DE FTP");
							// Each step logs its own failure and sends its own error record before
							// returning false, so the else branches below only write debug lines.
							retFTP = baixaArquivo(idProcOcorrencia,
												  enderecoFTP, 
												  portaFTP, 
												  usuarioFTP, 
												  senhaFTP, 
												  nomeArquivoFTP,
												  diretorioFTP, 
												  destinoFTP, 
												  tipoArquivo);
							//se o ftp foi efetuado com sucesso
							if(retFTP){
								CSIDebug.println("TratadorMensagemExportacao::trataMensagem()::CHAMANDO FUNCAO DE RENAME PARA OLD");
								// Runs before unpacking, so the previous arqFinal in dirDestino
								// has already moved to the _OLD name when the archive is extracted
								// there. A false result stops the entry before extraction.
								retRenameOld = renomeiaParaOld(idProcOcorrencia, dirDestino, arqFinal);
								//se a operacao de rename para OLD ocorreu sem problemas
								if(retRenameOld){
									CSIDebug.println("TratadorMensagemExportacao::trataMensagem()::CHAMANDO FUNCAO DE DESCOMPACTACAO");
									// Unpacks the downloaded archive, named by the entry, into
									// dirDestino. The later steps then look for a file named
									// arqFinal there.
									descompactaOK = descompacta(idProcOcorrencia, dirDestino, msgExpTab.getNomeArquivo());
									//se a descompactacao ocore sem problemas
									if(descompactaOK){
										CSIDebug.println("TratadorMensagemExportacao::trataMensagem()::VERIFICANDO SE JA EXISTE ARQUIVO ANTERIOR");
										//se nao existir o arquivo final no diretorio final
										if(!jaExisteArqFinal(dirFinal, arqFinal)){
											CSIDebug.println("TratadorMensagemExportacao::trataMensagem()::NAO EXISTE ARQUIVO ANTERIOR, COPIANDO ARQUIVO PARA O DIR FINAL");
											//copia o arquivo do diretorio destino para o diretorio final
											copiaDirFinal = copyArquivoDirFinal(idProcOcorrencia, dirDestino, dirFinal, arqFinal);
											if(copiaDirFinal){
												CSIDebug.println("TratadorMensagemExportacao::trataMensagem()::ARQUIVO NOVO COPIADO PARA O DIRETORIO FINAL, PROCESSAMENTO OK");
												//seta que o proc deu certo
												conjStatus[i] = "OK";
												// The success text goes to the local log only; the
												// copy step has already written the monitoring
												// success record.
												log(MSG_SUCESSO, null);
											}
											//se copiaDirFinal == false a mensagem de excecao ja foi logada dentro do metodo
											else{
												CSIDebug.println("TratadorMensagemExportacao::trataMensagem()::ARQUIVO NOVO NAO FOI COPIADO PARA O DIRETORIO FINAL");
											}
										}
										//senao realiza o tratamento de atualizacao do arquivo final ja existente
										else{
											CSIDebug.println("TratadorMensagemExportacao::trataMensagem()::JA EXISTE ARQUIVO ANTERIOR, REALIZANDO TRATAMENTO PARA ESTE CASO");
											// When a published file already exists, the received
											// lines are merged into it instead of replacing it.
											tratamentoArqFinalExistente = trataArqFinalExistente(idProcOcorrencia, dirDestino, dirFinal, arqFinal);
											if(tratamentoArqFinalExistente){
												CSIDebug.println("TratadorMensagemExportacao::trataMensagem()::TRATAMENTO PARA ARQUIVO ANTERIOR JA EXISTENTE REALIZADO COM SUCESSO, PROCESSAMENTO OK");
												//seta que o proc deu certo
												conjStatus[i] = "OK";
												log(MSG_SUCESSO, null);
											}else CSIDebug.println("TratadorMensagemExportacao::trataMensagem()::TRATAMENTO PARA ARQUIVO ANTERIOR JA EXISTENTE NAO FOI REALIZADO COM SUCESSO");
										}
									}else CSIDebug.println("TratadorMensagemExportacao::trataMensagem()::PROBLEMA NA FUNCAO DE DESCOMPACTACAO");
								}else CSIDebug.println("TratadorMensagemExportacao::trataMensagem()::PROBLEMA NA FUNCAO DE RENAME PARA OLD");
							}else CSIDebug.println("TratadorMensagemExportacao::trataMensagem()::PROBLEMA NA FUNCAO DE FTP DO ARQUIVO");
						}
						else{
							// Reached only for an unknown tipoArquivo. No error record is sent
							// here, only the text log line and the FLA end record.
							CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::trataMensagem()::TIPO DE ARQUIVO A SER BAIXADO ESTA INVALIDO: TIPO ARQUIVO = ").append(tipoArquivo).toString());
	 	    				log(new StringBuffer("TIPO DE ARQUIVO A SER BAIXADO ESTA INVALIDO: TIPO ARQUIVO = ").append(tipoArquivo).toString(), null);
						}
					}catch(NumberFormatException e){
						// Inside this try, only Integer.parseInt throws NumberFormatException, so
						// this catch always corresponds to a bad port string.
						CSIDebug.println("TratadorMensagemExportacao::trataMensagem()::PORTA DO FTP NAO E NUMERICA");
						log("PORTA DO FTP NAO E NUMERICA", e);
						sinalizaErroEventoOcorrido(idProcOcorrencia, getCodigoLoja(), dataPorArquivo, "FLA", dirDestino, 
								dirDestino, dirFinal, arqFinal, msgExpTab.getNomeArquivo(), "IMP0042", e, 4);
					}catch(Throwable e){
						CSIDebug.println("TratadorMensagemExportacao::trataMensagem()::EXCECAO INESPERADA");
						CSIDebug.println(e);
						//se houve excecao inesperada, loga e sinaliza o erro
						log("ERRO INESPERADO DO JAVA", e);
						// Any other failure, including a runtime exception escaping a step,
						// produces an IMP0042 error record with severity 4 and leaves the status
						// at FLA.
						sinalizaErroEventoOcorrido(idProcOcorrencia, getCodigoLoja(), dataPorArquivo, "FLA", dirDestino, dirDestino, 
								dirFinal, arqFinal, msgExpTab.getNomeArquivo(), "IMP0042", e, 4);
					}finally{
						
						// Runs for every entry whatever the outcome, so monitoring gets exactly
						// one end record per entry, with its final OK or FLA.
						sinalizaFimProcessoPorArquivo(idProcOcorrencia, getCodigoLoja(), dataPorArquivo, conjStatus[i],
								tipoArquivo, dirDestino, dirDestino, dirFinal, arqFinal, msgExpTab.getNomeArquivo());						
					}
				}
			}
	}

	/**
	 * Tests whether dirFinal/arqFinal exists, first adding the separator when dirFinal lacks it.
	 * For example, the default cadastro directory plus getudo.dat checks f: + separator + p2ksp +
	 * separator + cadastro + separator + getudo.dat.
	 */
	private boolean jaExisteArqFinal(String dirFinal, String arqFinal) throws Throwable{
		CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::jaExisteArqFinal()::DIR FINAL: ").append(dirFinal).append(". ARQ FINAL: ").append(arqFinal).toString());	
		
		try{
			if(!dirFinal.endsWith(File.separator)) dirFinal = new StringBuffer(dirFinal).append(File.separator).toString();
			
			String arqFinalCompl = new StringBuffer(dirFinal).append(arqFinal).toString();
			File arqFinalComplFile = new File(arqFinalCompl); 
			boolean existeArqFinal = arqFinalComplFile.exists();
			CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::jaExisteArqFinal()::EXISTE ").append(arqFinalCompl).append(" ? ").append(existeArqFinal).toString());
			
			return existeArqFinal;
		}catch(Throwable e){
			// Rethrown unchanged. The declared throws Throwable passes the exception to
			// trataMensagem's generic catch.
			throw e;
		}
	}
	
	/**
	 * Writes one text log line. When an exception is given, its class, message and toString are
	 * added, e.g. PORTA DO FTP NAO E NUMERICA. CLASSE EXCECAO: class
	 * java.lang.NumberFormatException. MENSAGEM EXCECAO: ...
	 */
	private void log(String msg, Throwable e){
		if(e!=null){
			String msgTot = new StringBuffer(String.valueOf(msg)).append(". CLASSE EXCECAO: ").append(e.getClass()).append(". MENSAGEM EXCECAO: ").append(e.getMessage()).append(". toString(): ").append(e).toString();
			writeLog(msgTot);
		}else{
			 writeLog(msg);
		}
	}
	
	/**
	 * Only the first entry's store code is kept, and every monitoring record of the message uses
	 * it, including records for entries that carry a different store.
	 */
	private void setCodigoLoja(String valor){
		this.codigoLoja = valor;
	}

	/**
	 * Variant for ExcecaoP2k. It looks up the error's description in Mensagens by its code and
	 * writes the description, code and class name after the caller's text.
	 */
	private void trataExcecao(String msg, ExcecaoP2k e){
		String descrErro = Mensagens.getDescricao(e.getCodigo());
		writeLog(new StringBuffer(String.valueOf(msg)).append(". DESC ERRO: ").append(descrErro).append(". CODIGO ERRO: ").append(e.getCodigo()).append(". CLASSE ERRO: ").append(e.getClass().getName()).append(". toString(): ").append(e).toString());
	}

	public void trataMensagem_old(Mensagem msg, Servico origem) throws ExcecaoTratadorOcupado {
	}
		
	/**
	 * Shared low-level writer. It opens the log in append mode, writes the message plus EOL, and
	 * closes the file on each call, so no handle is held between calls. String.valueOf writes a
	 * null message as the text null.
	 */
	private void writeLog(String msg){
		FileWriter fw = null;
		
        try{
        	//verifica se o diretório de log existe. Se nao existir, cria-o
        	File diretorio = new File(dirLogArquivos);  
        	if(!diretorio.exists()) diretorio.mkdirs();

        	//sempre append no mesmo arquivo
        	fw = new FileWriter(new StringBuffer().append(dirLogArquivos).append(arquivoLog).toString(), true);    	            

            fw.write(new StringBuffer(String.valueOf(msg)).append(IntConstantesExportadorTabelas.EOL).toString());
            fw.flush();
        } catch(IOException e) {
            e.printStackTrace();
            CSIDebug.println(e);
        } finally {
        	//tentativa de liberar o recurso
        	if(fw != null) {
                try {
                    // A failure on close is dropped; the line was already flushed.
                    fw.close();
                } catch(Exception e) {
                }
            }
        }
	}
	
	/**
	 * Platform line separator used by appendLinhasArqOriginal. The text log uses
	 * IntConstantesExportadorTabelas.EOL instead.
	 */
	private static final String ENTER = System.getProperty( "line.separator" );
	
	/**
	 * Returns true only when nomeArquivo, resolved against diretorio, stays strictly inside it.
	 * For base /p2ksp/getudo, a.zip resolves to /p2ksp/getudo/a.zip and passes, while ../x.zip
	 * resolves to /p2ksp/x.zip and fails. A null name returns false.
	 */
	private static boolean ficaDentroDoDiretorio(String diretorio, String nomeArquivo) throws IOException{
		if(nomeArquivo == null) return false;
		// Canonical forms resolve . and .. segments and symbolic links, so the prefix test
		// compares the real locations.
		File base = new File(diretorio).getCanonicalFile();
		File alvo = new File(base, nomeArquivo).getCanonicalFile();
		String basePath = base.getPath();
		// The trailing separator keeps a sibling such as /p2ksp/getudo2/x from matching base
		// /p2ksp/getudo. It also makes a name that resolves to the base itself, such as ., fail
		// the test.
		if(!basePath.endsWith(File.separator)) basePath = new StringBuffer(basePath).append(File.separator).toString();
		return alvo.getPath().startsWith(basePath);
	}
	
	/**
	 * Appends every line of arqOriginal (the received file) to arqTemporario, which already holds
	 * the previous published content. Returns true on success or on EOFException, and false when
	 * the source is missing or another exception occurs.
	 */
	private boolean appendLinhasArqOriginal(long idProcOcorrencia, String arqOriginal, String arqTemporario){
		CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::appendLinhasArqOriginal()::ARQ ORIGINAL: ").append(arqOriginal).append(". ARQ TEMPORARIO: ").append(arqTemporario).toString());
		
		FileWriter fileTmp = null;
		RandomAccessFile fileOri = null;
		String linha = null;
		boolean retorno = false;
		Data dataInicio = new Data();
		try{
			dataInicio.setHora(new Hora());
		}catch(Exception e){}
		try{  
			//se o arquivo original for inexistente, uma excecao FileNotFoundException sera lancada no construtor de RandomAccessFile
			fileOri = new RandomAccessFile(arqOriginal, "r");
			// Opened with append=true, so the received lines go after the previous content already
			// copied into the temp file.
			fileTmp = new FileWriter(arqTemporario, true);
			
			int cont = 0;
			// RandomAccessFile.readLine maps each byte to one char and drops the line terminator.
			// FileWriter then encodes with the platform default charset, and ENTER restores a
			// terminator, so a last line without one gains it.
			while((linha = fileOri.readLine()) != null){
				//escreve a linha
				linha = new StringBuffer(linha).append(ENTER).toString();
				fileTmp.write(linha);
				
				//um "flush" a cada mil linhas para controle da memoria
				cont++;
				if(cont>=1000){
					cont = 0;
					fileTmp.flush();
				}
			}
			
			// Final flush for the lines after the last multiple of 1000.
			fileTmp.flush();
			retorno = true;
			
			CSIDebug.println("TratadorMensagemExportacao::appendLinhasArqOriginal()::LINHAS APPENDADAS COM SUCESSO !!");
		}catch(FileNotFoundException e){
			//Na funcao de append, se o arquivo original nao existir nada deve ser feito.
			CSIDebug.println("TratadorMensagemExportacao::appendLinhasArqOriginal()::ARQUIVO ORIGINAL NAO EXISTE, FileNotFoundException");
		    CSIDebug.println(e);
		    log("NO APPEND DE LINHAS AO ARQUIVO ANTERIOR, O ARQUIVO ORIGINAL NAO FOI ENCONTRADO", e);
		    retorno = false;
		}catch(EOFException e){
			// An EOFException is counted as success (true), with the source treated as empty.
			CSIDebug.println("TratadorMensagemExportacao::appendLinhasArqOriginal()::ARQUIVO ORIGINAL NAO EXISTE, EOFException, arquivo provavelmente esta vazio");
		    CSIDebug.println(e);
		    log("NO APPEND DE LINHAS AO ARQUIVO ANTERIOR, O ARQUIVO ORIGINAL PODE ESTAR VAZIO", null);
		    retorno = true;
		}catch(Exception e){
			CSIDebug.println("TratadorMensagemExportacao::appendLinhasArqOriginal()::EXCECAO DE PROCESSAMENTO NO APPEND DAS LINHAS");
		    CSIDebug.println(e);
		    log("EXCECAO DE PROCESSAMENTO NO APPEND DAS LINHAS AO ARQUIVO ANTERIOR", e);
			// Only this branch sends its own error record. For FileNotFoundException, the caller
			// sends IMP0041 because false is returned.
			sinalizaErroEventoOcorrido(idProcOcorrencia, getCodigoLoja(), dataInicio, "FLA", null, null, null, 
					arqOriginal, null, "IMP0041", e, 4);
		    retorno = false;
		}finally{
			// Both files are closed here on every path, including success.
			if(fileOri!=null){
				try{ fileOri.close(); }catch(Exception e){}
			}
			if(fileTmp!=null){
				try{ fileTmp.close(); }catch(Exception e){}
			}
			linha = null;
		}
		return retorno;
		
	}
 
	/**
	 * Downloads one remote file into dirDestino. It returns true only after the client's download
	 * and close both completed without an exception. On failure it logs the connection data with
	 * the password masked, sends an IMP0027 record with severity 3, and returns false.
	 */
	private boolean baixaArquivo(long idProcOcorrencia, 
								 String enderecoFTP,    
								 int portaFTP,    
								 String usuarioFTP,    
								 String senhaFTP,    
								 String nomeArquivo,    
								 String diretorio, 
								 String dirDestino,
								 int tipoArquivo){
		
		Data dataInicial = new Data();
		try{ dataInicial.setHora(new Hora()); }catch(Exception e){}
		
		// The password is written as **** in this debug text and in both log texts below.
		CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::baixaArquivo()::ENDERECO FTP: ").append(enderecoFTP).append(". PORTA FTP: ").append(portaFTP).append(". USUARIO FTP: ").append(usuarioFTP)
							.append(". SENHA FTP: ").append("****").append(". NOME ARQUIVO: ").append(nomeArquivo).append(". DIRETORIO: ").append(diretorio)
							.append(". DIR DESTINO: ").append(dirDestino).append(". TIPO ARQUIVO: ").append(tipoArquivo).toString());
		try{
			// A null name, or one resolving outside dirDestino, throws IOException before any
			// connection is made; the generic Throwable catch below handles it.
			if(!ficaDentroDoDiretorio(dirDestino, nomeArquivo)){
				throw new IOException(new StringBuffer("NOME DE ARQUIVO INVALIDO PARA O DIRETORIO LOCAL: ").append(nomeArquivo).toString());
			}

			CSIDebug.println("TratadorMensagemExportacao::baixaArquivo()::VAI CONECTAR NO FTP...");
	        ClienteFtpSinc clienteFTP = new ClienteFtpSinc(enderecoFTP,portaFTP);
	        
			CSIDebug.println("TratadorMensagemExportacao::baixaArquivo()::VAI FAZER LOGIN NO FTP...");
	        clienteFTP.login(usuarioFTP,senhaFTP);
	        
	        CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::baixaArquivo()::VAI BAIXAR ARQUIVO ").append(nomeArquivo).append(" DO DIRETORIO REMOTO ")
	        					.append(diretorio).append(" PARA O DIRETORIO LOCAL ").append(dirDestino).toString());
	        clienteFTP.download(nomeArquivo, diretorio, dirDestino);
	        
	        CSIDebug.println("TratadorMensagemExportacao::baixaArquivo()::FECHANDO FTP");
	        clienteFTP.close();
	        
	        CSIDebug.println("TratadorMensagemExportacao::baixaArquivo()::ARQUIVO BAIXADO COM SUCESSO !!");
	        
			// Success record IMP0026 carries dirDestino and the downloaded file name.
			sinalizaEventoOcorrido(idProcOcorrencia, getCodigoLoja(), 
								   dataInicial, "OK", 
								   dirDestino, null, null, 
								   nomeArquivo, null, "IMP0026");
	        	        
	        return true;
		}catch(ExcecaoP2k e){
			CSIDebug.println("TratadorMensagemExportacao::baixaArquivo()::EXCECAO P2K DE FTP");
			CSIDebug.println(e);
			//Trata a excecao
			trataExcecao(new StringBuffer("EXCECAO DE FTP . IP: ").append(enderecoFTP).append(". PORTA: ").append(portaFTP)
								.append(". USER: ").append(usuarioFTP).append(". SENHA: ").append("****")
								.append("ARQUIVO ").append(nomeArquivo).append(". DIRETORIO REMOTO: ").append(diretorio)
								.append(". DIRETORIO LOCAL: ").append(dirDestino).toString(), e);
			// ExcecaoP2k failures go through trataExcecao to add the coded description. Everything
			// else is logged with the exception's class and message.
			sinalizaErroEventoOcorrido(idProcOcorrencia, getCodigoLoja(), 
									   dataInicial, "FLA", 
									   dirDestino, null, null, 
									   nomeArquivo, null, "IMP0027", e, 3);
	        
			return false;
		}catch(Throwable e){
			CSIDebug.println("TratadorMensagemExportacao::baixaArquivo()::EXCECAO DE FTP");
			CSIDebug.println(e);
	        log(new StringBuffer("EXCECAO DE FTP. IP: ").append(enderecoFTP).append(". PORTA: ").append(portaFTP)
					.append(". USER: ").append(usuarioFTP).append(". SENHA: ").append("****")
					.append("ARQUIVO ").append(nomeArquivo).append(". DIRETORIO REMOTO: ").append(diretorio)
					.append(". DIRETORIO LOCAL: ").append(dirDestino).toString(), e);
			sinalizaErroEventoOcorrido(idProcOcorrencia, getCodigoLoja(), 
					   dataInicial, "FLA", 
					   dirDestino, null, null, 
					   nomeArquivo, null, "IMP0027", e, 3);
			
			return false;
		}
	}
	
	/**
	 * Copies dirDestino/arqFinal to dirFinal/arqFinal after checking that the final directory and
	 * the source file both exist. Each missing item yields a log line, an IMP0033 record built
	 * from a new Exception, and false. Example: /p2ksp/getudo with getudo.dat copies
	 * /p2ksp/getudo/getudo.dat into the cadastro directory under the same name.
	 */
	private boolean copyArquivoDirFinal(long idProcOcorrencia, String dirDestino, String dirFinal, String arqFinal){
		CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::copyArquivoDirFinal()::DIR DESTINO: ").append(dirDestino)
				.append(". DIR FINAL: ").append(dirFinal).append(". ARQ FINAL: ").append(arqFinal).toString());
		
		Data dataInicial = new Data();
		try{ dataInicial.setHora(new Hora()); }catch(Exception e){}
		try{
			//prepara as variaveis de diretorios e os nomes de arquivos em uma forma "adequada" de execucao
			if(!dirDestino.endsWith(File.separator)) dirDestino = new StringBuffer(dirDestino).append(File.separator).toString();
			// Both directories get a trailing separator so the two concatenations below form full
			// paths.
			if(!dirFinal.endsWith(File.separator)) dirFinal = new StringBuffer(dirFinal).append(File.separator).toString();
			String arqDestino = new StringBuffer(dirDestino).append(arqFinal).toString();
			String arqFinalStr = new StringBuffer(dirFinal).append(arqFinal).toString();
			
			File dirFinalFile = new File(dirFinal);
			File arqDestinoFile = new File(arqDestino);
			//verifica a existencia do diretorio final e do arquivo de destino
			if(!dirFinalFile.exists()){
				CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::copyArquivoDirFinal()::DIR FINAL: ").append(dirFinal).append(" NAO EXISTE").toString());
				log(new StringBuffer("DIR FINAL: ").append(dirFinal).append(" NAO EXISTE. NAO FOI POSSIVEL COPIAR ").append(arqDestino).append(" PARA ").append(arqFinalStr).toString(), null);
				sinalizaErroEventoOcorrido(idProcOcorrencia, getCodigoLoja(), 
										   dataInicial, "FLA", 
										   dirDestino, dirFinal, null, 
										   arqFinal, null, "IMP0033", 
										   new Exception(new StringBuffer("DIR FINAL: ").append(dirFinal).append(" NAO EXISTE. NAO FOI POSSIVEL COPIAR ").append(arqDestino).append(" PARA ").append(arqFinalStr).toString()), 3);
				
				return false;
			}
			if(!arqDestinoFile.exists()){
				CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::copyArquivoDirFinal()::ARQ DESTINO: ").append(arqDestino).append(" NAO EXISTE").toString());
				log(new StringBuffer("ARQ DESTINO: ").append(arqDestino).append(" NAO EXISTE. NAO FOI POSSIVEL COPIAR ").append(arqDestino).append(" PARA ").append(arqFinalStr).toString(), null);
				sinalizaErroEventoOcorrido(idProcOcorrencia, getCodigoLoja(), 
										   dataInicial, "FLA", 
										   dirDestino, dirFinal, null, 
										   arqFinal, null, "IMP0033", 
										   new Exception(new StringBuffer("ARQ DESTINO: ").append(arqDestino).append(" NAO EXISTE. NAO FOI POSSIVEL COPIAR ").append(arqDestino).append(" PARA ").append(arqFinalStr).toString()), 3);
				return false;
			}
			
	        
			CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::copyArquivoDirFinal()::VOU COPIAR ").append(arqDestino).append(" PARA ").append(arqFinalStr).toString());
			ArquivoUtil.copiaArquivo(arqDestino, arqFinalStr, 2048);
			CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::copyArquivoDirFinal()::ARQUIVO ").append(arqDestino).append(" COPIADO COM SUCESSO PARA ").append(arqFinalStr).toString());		
			// Success record IMP0032 is sent only after copiaArquivo returns normally; an
			// exception from it goes to the Throwable catch instead.
			sinalizaEventoOcorrido(idProcOcorrencia, getCodigoLoja(), 
								   dataInicial, "OK", 
								   dirDestino, dirFinal, null, 
								   arqFinal, null, "IMP0032");
			return true; 
		}catch(Throwable e){
			CSIDebug.println("TratadorMensagemExportacao::copyArquivoDirFinal()::EXCECAO NA COPIA DO ARQUIVO PARA O DIRETORIO FINAL");
			CSIDebug.println(e);
			log(new StringBuffer("EXCECAO NA COPIA DO ARQUIVO PARA O DIRETORIO FINAL. DIR DESTINO: ").append(dirDestino).append(". DIR FINAL ")
					.append(dirFinal).append(". NOME ARQUIVO: ").append(arqFinal).toString(), e);
			sinalizaErroEventoOcorrido(idProcOcorrencia, getCodigoLoja(), 
									   dataInicial, "FLA", 
									   dirDestino, dirFinal, null, 
									   arqFinal, null, "IMP0033", e, 3);
			return false;
		}
	}
	
	/**
	 * Unpacks dirDestino/nomeArquivo into dirDestino itself, with the format chosen by
	 * FachadaCompressao from the archive path. Success sends IMP0030; a failure sends IMP0031 with
	 * severity 3 and returns false.
	 */
	private boolean descompacta(long idProcOcorrencia, String dirDestino, String nomeArquivo){
		CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::descompacta()::DIR DESTINO: ").append(dirDestino).append(". NOME ARQUIVO: ").append(nomeArquivo).toString());
		// Declared outside the try so the catch blocks can report the archive path. It is still
		// null when the failure happened before the path was built.
		String arquivo=null;
		
		Data dataInicial = new Data();
		try{ dataInicial.setHora(new Hora()); }catch(Exception e){}
		
		try{
			// The separator is needed because the archive path is a plain concatenation of
			// directory and name.
			if(!dirDestino.endsWith(File.separator)) dirDestino = new StringBuffer(dirDestino).append(File.separator).toString();
			// Repeats baixaArquivo's name check, so a name resolving outside dirDestino is refused
			// here as well.
			if(!ficaDentroDoDiretorio(dirDestino, nomeArquivo)){
				throw new IOException(new StringBuffer("NOME DE ARQUIVO INVALIDO PARA O DIRETORIO DE DESTINO: ").append(nomeArquivo).toString());
			}
			arquivo = new StringBuffer(dirDestino).append(nomeArquivo).toString();
			
			CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::descompacta()::VAI DESCOMPACTAR O ARQUIVO BAIXADO ").append(arquivo).toString());
			FormatoCompressao zip = FachadaCompressao.getFormatoCompressao(arquivo);
			zip.setDiretorioDescompactacao(dirDestino);
			zip.descompacta();
			CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::descompacta()::ARQUIVO BAIXADO ").append(arquivo).append(" DESCOMPACTADO COM SUCESSO").toString());

			sinalizaEventoOcorrido(idProcOcorrencia, getCodigoLoja(), 
								   dataInicial, "OK", 
								   dirDestino, dirDestino, null, 
								   null, nomeArquivo, "IMP0030");
			return true;
		}catch(ExcecaoP2k e){
			CSIDebug.println("TratadorMensagemExportacao::descompacta()::EXCECAO P2K DE DESCOMPACTACAO");
			CSIDebug.println(e);
			trataExcecao(new StringBuffer("EXCECAO DE DESCOMPACTACAO . DIR DESTINO: ").append(dirDestino)
					.append(". NOME ARQUIVO: ").append(nomeArquivo).append(". ARQUIVO BAIXADO: ")
					.append(arquivo).toString(), e);
			sinalizaErroEventoOcorrido(idProcOcorrencia, getCodigoLoja(), 
									   dataInicial, "FLA", 
									   dirDestino, dirDestino, null, 
									   null, nomeArquivo, "IMP0031", e, 3);
			return false;
		}catch(Throwable e){
			CSIDebug.println("TratadorMensagemExportacao::descompacta()::EXCECAO DE DESCOMPACTACAO");
			CSIDebug.println(e);
			log(new StringBuffer("EXCECAO DE DESCOMPACTACAO . DIR DESTINO: ").append(dirDestino)
					.append(". NOME ARQUIVO: ").append(nomeArquivo).append(". ARQUIVO BAIXADO: ")
					.append(arquivo).toString(), e);
			sinalizaErroEventoOcorrido(idProcOcorrencia, getCodigoLoja(), 
					   dataInicial, "FLA", 
					   dirDestino, dirDestino, null, 
					   null, nomeArquivo, "IMP0031", e, 3);
			return false;
		}
	}
	
	/**
	 * Moves dirDestino/arqFinal to dirDestino/arqFinal_OLD, deleting any existing _OLD first; e.g.
	 * /p2ksp/getudo/getudo.dat becomes /p2ksp/getudo/getudo.dat_OLD. If the original does not
	 * exist, nothing moves and the result is still true. A failed delete or rename sends IMP0029;
	 * an exception returns false after a log line only.
	 */
	private boolean renomeiaParaOld(long idProcOcorrencia, String dirDestino, String arqFinal){
		CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::renomeiaParaOld()::DIR DESTINO ").append(dirDestino).append(". ARQ FINAL: ").append(arqFinal).toString());
		
		String arqOriStr = null;
		String arqOriRen = null;
		String msgEx = null;
		
		Data dataInicial = new Data();
		try{ dataInicial.setHora(new Hora()); }catch(Exception e){}
		
		try{
			//prepara as strings de diretorio e nome do arquivo anterior a serem usadas
			if(!dirDestino.endsWith(File.separator)) dirDestino = new StringBuffer(dirDestino).append(File.separator).toString();
			arqOriStr = new StringBuffer(dirDestino).append(arqFinal).toString();
			arqOriRen = new StringBuffer(dirDestino).append(arqFinal).append("_OLD").toString();

			File arqOri = new File(arqOriStr); 
			
			File arqOld = new File(arqOriRen);
			// Starts true, so the branch where no original exists counts as success.
			boolean ren = true;

			//PROCEDIMENTO DE TRATAR ARQ OLD
			//-----------------------------------------------------------------------------------------------------
			//SE EXISTIR ARQ OLD, APAGA O ARQ OLD E RENOMEIA O ARQ ORIGINAL PARA OLD
			//SE NAO EXISTIR ARQ OLD, APENAS RENOMEIA ARQ ORIGINAL PARA OLD 
			//-----------------------------------------------------------------------------------------------------
			
			//verifica a existencia do arquivo original. Se nao existir nada deve ser feito
			if(arqOri.exists()){
				CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::renomeiaParaOld()::ARQ ORIGINAL ").append(arqOriStr).append(" EXISTE").toString());
				
				//se o arquivo old existir
				if(arqOld.exists()){
					CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::renomeiaParaOld()::ARQ .OLD ").append(arqOriRen).append("EXISTE").toString());
					CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::renomeiaParaOld()::VAI APAGAR ARQUIVO .OLD ").append(arqOriRen).toString());
					//se conseguiu apagar o arquivo
					if(arqOld.delete()){
						// The rename is attempted only after the old copy is gone, because
						// File.renameTo can fail when the target already exists, depending on the
						// platform.
						CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::renomeiaParaOld()::VAI RENOMEAR O ARQUIVO ").append(arqOriStr).append(" ATUAL PARA .OLD ").append(arqOriRen).toString());
						//tenta renomear o arquivo anterior para _OLD
						ren = arqOri.renameTo(new File(arqOriRen));
						if(!ren) msgEx = new StringBuffer("ARQUIVO ").append(arqOriStr).append(" NAO PODE SER RENOMEADO PARA ").append(arqOriRen).toString();
						CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::renomeiaParaOld()::ARQUIVO ATUAL ").append(arqOriStr).append(" RENOMEADO PARA OLD ").append(arqOriRen).append(" ? ").append(ren).toString());
					}
					else{
						CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::renomeiaParaOld()::ARQUIVO .OLD ").append(arqOriRen).append(" NAO PODE SER APAGADO").toString());
						ren = false;
						msgEx = new StringBuffer("ARQUIVO ").append(arqOriRen).append(" NAO PODE SER APAGADO").toString();
					}
				}
				else{
					CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::renomeiaParaOld()::ARQ .OLD ").append(arqOriRen).append(" NAO EXISTE").toString());
					CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::renomeiaParaOld()::VAI RENOMEAR O ARQUIVO ").append(arqOriStr).append(" ATUAL PARA .OLD ").append(arqOriRen).toString());
					ren = arqOri.renameTo(new File(arqOriRen));
					CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::renomeiaParaOld()::ARQUIVO ATUAL ").append(arqOriStr).append(" RENOMEADO PARA OLD ").append(arqOriRen).append(" ? ").append(ren).toString());
				}
			}
			else{
				CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::renomeiaParaOld()::ARQ ORIGINAL ").append(arqOriStr).append(" NAO EXISTE").toString());
			}

			// The message gains both paths, so the log line and the IMP0029 record name the files
			// involved.
			if(!ren){
				msgEx = new StringBuffer(String.valueOf(msgEx)).append(". NAO FOI POSSIVEL REALIZAR AS OPERACOES DE RENAME E DELETE DE ARQUIVOS").toString();
				//incorpora na msg de erro o nome do arquivo OLD e do atual
				msgEx = new StringBuffer(String.valueOf(msgEx)).append(", ARQUIVO ORIGINAL: ").append(arqOriStr).append(", ARQUIVO OLD: ").append(arqOriRen).toString();
				log(msgEx, null);
				sinalizaErroEventoOcorrido(idProcOcorrencia, getCodigoLoja(), 
										   dataInicial, "FLA", 
										   dirDestino, null, arqFinal, 
										   null, null, "IMP0029", new Exception(msgEx), 4);
			}
			else{
				sinalizaEventoOcorrido(idProcOcorrencia, getCodigoLoja(), 
									   dataInicial, "OK", 
									   dirDestino, null, arqFinal, 
									   null, null, "IMP0028");
			}
			
			// Success here means the original was moved, or that there was nothing to move.
			return ren;
		}catch(Throwable e){
			CSIDebug.println("TratadorMensagemExportacao::renomeiaParaOld()::EXCECAO NAS OPERACOES DE DELETE E RENAME");
			CSIDebug.println(e);
			msgEx = "EXCECAO NAS OPERACOES DE DELETE E RENAME";
			//incorpora na msg de erro o nome do arquivo OLD e do atual
			msgEx = new StringBuffer(msgEx).append(", ARQUIVO ORIGINAL: ").append(arqOriStr).append(", ARQUIVO OLD: ").append(arqOriRen).toString();
			log(msgEx, e);
			//sai e retorna false
			return false;
		}
	}
	
	
	/**
	 * Default final file names per type. The final directory defaults are shared, so these
	 * distinct names keep the three types apart.
	 */
	private static String ARQ_FINAL_DEFAULT =  "getudo.dat";

	private static String ARQ_FINAL_GECANCELA = "ARQ_FINAL_GECANCELA";
	private static String ARQ_FINAL_GECANCELA_DEFAULT = "gecancela.dat";

	private static String ARQ_FINAL_GEFATURA = "ARQ_FINAL_GEFATURA";
	private static String ARQ_FINAL_GEFATURA_DEFAULT = "gefatura.dat";

	private static String ARQ_FINAL_GETUDO = "ARQ_FINAL_GETUDO";

	private String arqFinalGecancela;
	private String arqFinalGefatura;
	private String arqFinalGetudo;

	private static final String DIR_DESTINO_GECANCELA = "DIR_DESTINO_GECANCELA";
	private static final String DIR_DESTINO_GECANCELA_DEFAULT = new StringBuffer().append(File.separator).append("p2ksp").append(File.separator).append("gecancela").append(File.separator).toString();
	
	private static final String DIR_DESTINO_GEFATURA = "DIR_DESTINO_GEFATURA";
	private static final String DIR_DESTINO_GEFATURA_DEFAULT = new StringBuffer().append(File.separator).append("p2ksp").append(File.separator).append("gefatura").append(File.separator).toString();
	
	
	/**
	 * No trailing separator; the consuming methods add one before concatenating.
	 */
	private static String DIR_FINAL_DEFAULT = new StringBuffer("f:").append(File.separator).append("p2ksp").append(File.separator).append("cadastro").toString();
	private static String DIR_FINAL_GECANCELA = "DIR_FINAL_GECANCELA";
	private static String DIR_FINAL_GECANCELA_DEFAULT = new StringBuffer("f:").append(File.separator).append("p2ksp").append(File.separator).append("cadastro").toString();
	private static String DIR_FINAL_GEFATURA = "DIR_FINAL_GEFATURA";
	private static String DIR_FINAL_GEFATURA_DEFAULT = new StringBuffer("f:").append(File.separator).append("p2ksp").append(File.separator).append("cadastro").toString();
	private static String DIR_FINAL_GETUDO = "DIR_FINAL_GETUDO";

	private static String DIR_LOG_ARQUIVOS = "DIR_LOG_ARQUIVOS";
    /**
     * Default log directory. It ends with the separator that writeLog relies on when appending
     * arquivoLog.
     */
    private static String DIR_LOG_ARQUIVOS_DEFAULT = new StringBuffer().append(File.separator).append("p2ksp").append(File.separator).append("logArquivos").append(File.separator).toString();

    
    private String dirDestinoGecancela;
    private String dirDestinoGefatura;
    private String dirDestinoGetudo;

    private String dirFinalGecancela;
    private String dirFinalGefatura;
    private String dirFinalGetudo;
    
    private String dirLogArquivos;
	
	private static String TAM_BLOCO_COPIA = "TAM_BLOCO_COPIA";
	/**
	 * Fallback used in the constructor when TAM_BLOCO_COPIA is missing or not a valid integer.
	 */
	private static final int TAM_BLOCO_COPIA_DEF = 10240;
	private int tamBlocoCopia;
	
	
    /**
     * Standalone run. Builds a handler and sends one message with three entries, of types 0, 2 and
     * 1, sharing store 0001 and process id 10. It then ends the JVM with status 0, whether or not
     * an exception was caught.
     */
    public static void main(String[] args) {
		System.out.println("INICIO DO TESTE DE GRAVACAO GETUDO POR FORA");
		
		long idProcOcorrencia = 10;
		
    	try {
			TratadorMensagemExportacao tme = new TratadorMensagemExportacao();
			DadosExportacaoArquivo[] deas = new DadosExportacaoArquivo[3];
			deas[0] = new DadosExportacaoArquivo(new Data(), "0001", "getudo.zip", "\\dir_teste", "203.0.113.10", "21", "usuario_ftp", "<FTP_PASSWORD>", 0, idProcOcorrencia);
			deas[1] = new DadosExportacaoArquivo(new Data(), "0001", "gecancela.zip", "\\dir_teste", "203.0.113.10", "21", "usuario_ftp", "<FTP_PASSWORD>", 2, idProcOcorrencia);
			deas[2] = new DadosExportacaoArquivo(new Data(), "0001", "gefatura.zip", "\\dir_teste", "203.0.113.10", "21", "usuario_ftp", "<FTP_PASSWORD>", 1, idProcOcorrencia);
			MensagemExportacaoTabelas met = new MensagemExportacaoTabelas(deas);
			tme.trataMensagem(met, new Servico(new Host("192.168.1.79"), "4001"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		System.out.println("FIM DO TESTE DE GRAVACAO GETUDO POR FORA");
    	System.exit(0);
	}

	private IntGravacaoMonitoramento gravadorLogMon;
	/**
	 * Set by trataMensagem and read by every sinaliza method to choose the parent occurrence id.
	 * None of these flags is cleared between the entries of one message.
	 */
	private boolean executaGecancela;
	private boolean executaGefatura;
	private boolean executaGetudo;
	/**
	 * Store code of the current message, taken from its first entry.
	 */
	private String codigoLoja;
	
	private String getCodigoLoja(){
		return codigoLoja;
	}

	/**
	 * Builds an error record from the exception's message, attaches its stack lines via
	 * getStackTrace for the occurrence code, and hands the record to the monitoring writer.
	 * excecao must be non-null, because getMessage is called before the try. The parent id is the
	 * first flag set in the order GETUDO, GEFATURA, GECANCELA, or null when none is set.
	 */
	void sinalizaErroEventoOcorrido(long idProcOcorrencia, String loja, Data dataInicio, String status, 
			String pDirArquivoOri, String pDirArquivoZip, String pDirDestinoZip, 
			String pNomeArquivoOri, String pNomeArquivoZip, String codTpOcorr, Throwable excecao, int severidade){
		
		String mensagem = excecao.getMessage();
		
		String idfPaiOcorrencia = null;
		
		if(executaGetudo) 
			idfPaiOcorrencia = "GETUDO";
		else if(executaGefatura) 
			idfPaiOcorrencia = "GEFATURA";
		else if(executaGecancela) 
			idfPaiOcorrencia = "GECANCELA";
		
		try{
			Data data = new Data();
			data.setHora(new Hora());
			
			LogMonitoramentoImportacao lmi = new LogMonitoramentoImportacao(codTpOcorr,	idProcOcorrencia, data, status,
					UtilitiesMonitoramentoGeral.getIdfMaquinaLocal(), mensagem,	loja, loja, 
					UtilitiesMonitoramentoImportacao.getDataReferencia(), dataInicio, data, 
					pDirArquivoOri, pDirArquivoZip, pDirDestinoZip, pNomeArquivoOri, pNomeArquivoZip, 
					null, 0, 0, true, "SDI", idfPaiOcorrencia);
			
			LinhaExcecao[] les = UtilitiesMonitoramentoImportacao.getMyInstance().getStackTrace(excecao, codTpOcorr);
			lmi.addLinhaExcecao(les);
			// Any Exception while building or writing the record is discarded, so a monitoring
			// failure does not interrupt the file steps.
			gravadorLogMon.gravaLogMonitoramento(lmi);
		}
		catch(Exception e){}
	}
	
	/**
	 * Success counterpart of sinalizaErroEventoOcorrido. It uses the operation-done message from
	 * UtilitiesMonitoramentoImportacao and attaches no stack lines.
	 */
	void sinalizaEventoOcorrido(long idProcOcorrencia, String loja, Data dataInicio, String status, 
								String pDirArquivoOri, String pDirArquivoZip, String pDirDestinoZip, 
								String pNomeArquivoOri, String pNomeArquivoZip, String codTpOcorr){
		String idfPaiOcorrencia = null;
		
		if(executaGetudo) 
			idfPaiOcorrencia = "GETUDO";
		else if(executaGefatura) 
			idfPaiOcorrencia = "GEFATURA";
		else if(executaGecancela) 
			idfPaiOcorrencia = "GECANCELA";
		
		try{
			Data data = new Data();
			data.setHora(new Hora());
			
			LogMonitoramentoImportacao lmi = new LogMonitoramentoImportacao(codTpOcorr,	idProcOcorrencia, data, status,
					UtilitiesMonitoramentoGeral.getIdfMaquinaLocal(), UtilitiesMonitoramentoImportacao.getMsgLjOperacaoRealizada(),	loja, loja, 
					UtilitiesMonitoramentoImportacao.getDataReferencia(), dataInicio, data, 
					pDirArquivoOri, pDirArquivoZip, pDirDestinoZip, pNomeArquivoOri, pNomeArquivoZip, 
					null, 0, 0, true, "SDI", idfPaiOcorrencia);

			gravadorLogMon.gravaLogMonitoramento(lmi);
		}
		catch(Exception e){}			
		
	}
	
	/**
	 * Summarises a whole message as one record. The status is OK only when every entry is OK; any
	 * other value, or a null or empty array, gives FLA. For example, {OK, FLA, OK} stops at index
	 * 1 with FLA.
	 */
	void sinalizaFimProcessoGeral(long idProcOcorrencia, String loja, Data dataInicial, String[] conjStatus){
		String idfPaiOcorrencia = null;
		if(executaGetudo) 
			idfPaiOcorrencia = "GETUDO";
		else if(executaGefatura) 
			idfPaiOcorrencia = "GEFATURA";
		else if(executaGecancela) 
			idfPaiOcorrencia = "GECANCELA";
		
		try{
			Data data = new Data();
			data.setHora(new Hora());
			String codTpOcorr = "IMP0025";
			
			String status = "OK";
			if(conjStatus != null && conjStatus.length > 0){
				for (int i = 0; i < conjStatus.length; i++) {
					if(!conjStatus[i].equals("OK")){
						status = "FLA";
						break;
					}
				}
			}
			else
				status = "FLA";
				
			LogMonitoramentoImportacao lmi = new LogMonitoramentoImportacao(codTpOcorr, idProcOcorrencia, data, status,
					UtilitiesMonitoramentoGeral.getIdfMaquinaLocal(), UtilitiesMonitoramentoImportacao.getMsgFimGeracaoLj(),	loja, loja, 
					UtilitiesMonitoramentoImportacao.getDataReferencia(), dataInicial, data,
					null, null, null, null, null, null, 0, 0, true, "SDI", idfPaiOcorrencia);
			
			gravadorLogMon.gravaLogMonitoramento(lmi);
		}
		catch(Exception e){}
	}
	
	/**
	 * The code and message depend on tipoArquivo: 0 gives IMP0035, 1 IMP0037 and 2 IMP0039. Any
	 * other type leaves both as empty strings. trataMensagem passes only OK or FLA as status.
	 */
	void sinalizaFimProcessoPorArquivo(long idProcOcorrencia, String loja, Data dataInicio, String status, 
			int tipoArquivo, String pDirArquivoOri, String pDirArquivoZip, String pDirDestinoZip, 
			String pNomeArquivoOri, String pNomeArquivoZip){
		String codTpOcorr = "";
		String mensagem = "";
		String idfPaiOcorrencia = null;
		
		if(executaGetudo) 
			idfPaiOcorrencia = "GETUDO";
		else if(executaGefatura) 
			idfPaiOcorrencia = "GEFATURA";
		else if(executaGecancela) 
			idfPaiOcorrencia = "GECANCELA";
		
		if(tipoArquivo == 0){
			codTpOcorr = "IMP0035";
			mensagem = UtilitiesMonitoramentoImportacao.getMsgFimGeracaoGetudoLj();
		}
		else if(tipoArquivo == 1){
			codTpOcorr = "IMP0037";
			mensagem = UtilitiesMonitoramentoImportacao.getMsgFimGeracaoGefaturaLj();
		}
		else if(tipoArquivo == 2){
			codTpOcorr = "IMP0039";
			mensagem = UtilitiesMonitoramentoImportacao.getMsgFimGeracaoGecancelaLj();
		}
		
		try{
			Data data = new Data();
			data.setHora(new Hora());
			
			if(status.equals("OK") || status.equals("FLA") || status.equals("NP") || status.equals("PRC")){
			}
			
			LogMonitoramentoImportacao lmi = new LogMonitoramentoImportacao(codTpOcorr, idProcOcorrencia, data, status,
					UtilitiesMonitoramentoGeral.getIdfMaquinaLocal(), mensagem, loja, loja, 
					UtilitiesMonitoramentoImportacao.getDataReferencia(), dataInicio, data, 
					pDirArquivoOri, pDirArquivoZip, pDirDestinoZip, pNomeArquivoOri, pNomeArquivoZip, 
					null, 0, 0, true, "SDI", idfPaiOcorrencia);
			
			gravadorLogMon.gravaLogMonitoramento(lmi);
		}
		catch(Exception e){}
	}

	/**
	 * Start record for a whole message, with code IMP0024, fixed status OK, and the same Data used
	 * as both start and end time.
	 */
	void sinalizaInicioProcessoGeral(long idProcOcorrencia, String loja){
		try{
			Data data = new Data();
			data.setHora(new Hora());
			String codTpOcorr = "IMP0024";
			String idfPaiOcorrencia = null;
			if(executaGetudo) 
			{
				idfPaiOcorrencia = "GETUDO";
			}
			else if(executaGefatura) 
			{
				idfPaiOcorrencia = "GEFATURA";
			}
			else if(executaGecancela) 
			{
				idfPaiOcorrencia = "GECANCELA";
			}

			LogMonitoramentoImportacao lmi = new LogMonitoramentoImportacao(codTpOcorr,	idProcOcorrencia, data, "OK",
					UtilitiesMonitoramentoGeral.getIdfMaquinaLocal(), UtilitiesMonitoramentoImportacao.getMsgInicioGeracaoLj(),	loja, loja, 
					UtilitiesMonitoramentoImportacao.getDataReferencia(), data, data,
					null, null, null, null, null, null, 0, 0, true, "SDI", idfPaiOcorrencia);
			
			gravadorLogMon.gravaLogMonitoramento(lmi);
		}
		catch(Exception e){}
	}
	
	/**
	 * Per-file start record with status OK. The code depends on type: 0 gives IMP0034, 1 IMP0036,
	 * 2 IMP0038, and any other type an empty code. The message text always comes from
	 * getMsgInicioGeracaoLj.
	 */
	void sinalizaInicioProcessoPorArquivo(long idProcOcorrencia, String loja, Data dataInicio, int tipoArquivo,
			String pDirArquivoOri, String pDirArquivoZip, String pDirDestinoZip, 
			String pNomeArquivoOri, String pNomeArquivoZip){
		try{
			Data data = new Data();
			data.setHora(new Hora());
			String codTpOcorr = "";
			String idfPaiOcorrencia = null;
			if(executaGetudo) 
				idfPaiOcorrencia = "GETUDO";
			else if(executaGefatura) 
				idfPaiOcorrencia = "GEFATURA";
			else if(executaGecancela) 
				idfPaiOcorrencia = "GECANCELA";
			
			if(tipoArquivo == 0){
				codTpOcorr = "IMP0034";
				UtilitiesMonitoramentoImportacao.getMsgInicioGeracaoGetudoLj();
			}
			else if(tipoArquivo == 1){
				codTpOcorr = "IMP0036";
				UtilitiesMonitoramentoImportacao.getMsgInicioGeracaoGefaturaLj();
			}
			else if(tipoArquivo == 2){
				codTpOcorr = "IMP0038";
				UtilitiesMonitoramentoImportacao.getMsgInicioGeracaoGecancelaLj();
			}

			LogMonitoramentoImportacao lmi = new LogMonitoramentoImportacao(codTpOcorr,	idProcOcorrencia, data, "OK",
					UtilitiesMonitoramentoGeral.getIdfMaquinaLocal(), UtilitiesMonitoramentoImportacao.getMsgInicioGeracaoLj(), loja, loja, 
					UtilitiesMonitoramentoImportacao.getDataReferencia(), dataInicio, data, 
					pDirArquivoOri, pDirArquivoZip, pDirDestinoZip, pNomeArquivoOri, pNomeArquivoZip, 
					null, 0, 0, true, "SDI", idfPaiOcorrencia);
			
			gravadorLogMon.gravaLogMonitoramento(lmi);
		}
		catch(Exception e){}
	}
	

	
	/**
	 * Merges the received file into an existing published file. The published file is renamed to
	 * .TMP in dirFinal and copied to a local .TMP and a local .BKP. The received lines are
	 * appended to the local .TMP, which is copied back over the remote .TMP, and the remote .TMP
	 * is renamed back to the final name. Returns false only when the published file is missing or
	 * cannot be renamed at the start; after that, every outcome returns true.
	 */
	private boolean trataArqFinalExistente(long idProcOcorrencia, String dirDestino, String dirFinal, String arqFinal){
		CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::trataArqFinalExistente()::DIR DESTINO ").append(dirDestino).append(". DIR FINAL: ").append(dirFinal).append(". ARQ FINAL: ").append(arqFinal).toString());
		
		boolean appendOK = false;
		
		Data dataInicio = new Data();
		try{ dataInicio.setHora(new Hora()); }catch(Exception e){}
		
		
		try{
			//prepara as strings de diretorio e nome do arquivo anterior a serem usadas
			if(!dirDestino.endsWith(File.separator)) dirDestino = new StringBuffer(dirDestino).append(File.separator).toString();
			if(!dirFinal.endsWith(File.separator)) dirFinal = new StringBuffer(dirFinal).append(File.separator).toString();
			//nome do arquivo final sem extensao: tudo antes do primeiro ponto. Se nao houver ponto,
			//usa o nome do arquivo inteiro
			String arqFinalSemPonto = "";
			// The base name is everything before the first dot: getudo.dat gives getudo, so the
			// temp files are getudo.TMP and getudo.BKP. a.b.dat gives a, and a name with no dot is
			// used whole.
			int indPonto = arqFinal.indexOf(".");
			
			if(indPonto == -1) arqFinalSemPonto = arqFinal;
			else arqFinalSemPonto = arqFinal.substring(0, indPonto);
			
			//caminho e nome completo do arquivo final existente
			String arqFinalCompl = new StringBuffer(dirFinal).append(arqFinal).toString();

			//caminho e nome do arquivo final temporario (arquivoFinal.TMP) no diretorio final
			//recebe o arquivo final anterior e, ao final do processamento, e renomeado de volta para o arquivo final
			String arqFinalTmpRemoto = new StringBuffer(dirFinal).append(arqFinalSemPonto).append(".TMP").toString();
			
			//caminho e nome do arquivo final temporario (arquivoFinal.TMP) no diretorio de destino
			//onde as linhas do arquivo recebido sao appendadas ao conteudo anterior
			String arqFinalTmpLocal = new StringBuffer(dirDestino).append(arqFinalSemPonto).append(".TMP").toString();
			
			//caminho e nome do arquivo de BKP (arquivoFinal.BKP) no diretorio de destino
			//copia de seguranca da base original
			String arqFinalTmpBkp = new StringBuffer(dirDestino).append(arqFinalSemPonto).append(".BKP").toString();
			
			//caminho e nome do arquivo recebido no destino, cujas linhas serao appendadas ao anterior
			String arqRecebido = new StringBuffer().append(dirDestino).append(arqFinal).toString(); 
			
			File arqFinalComplFile = new File(arqFinalCompl);
			File arqFinalTmpRemotoFile = new File(arqFinalTmpRemoto);
			File tmpLocalFile;
			File tmpRemotoFile;
			File bkpLocalFile;
			
			// Each delete result is only written to debug output, so a leftover file that cannot
			// be deleted does not stop the run.
			boolean resDel = false;
			
			//OPERACOES DE DELETE 
			//-----------------------------------------------------------------------------------------------------
			//SE EXISTIR FINAL.BKP LOCAL APAGA
			//-----------------------------------------------------------------------------------------------------
			bkpLocalFile = new File(arqFinalTmpBkp);
			// Leftovers from an earlier run are removed first, so the copies below start from the
			// current published file.
			if(bkpLocalFile.exists()){					
				resDel = bkpLocalFile.delete();
				CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::trataArqFinalExistente()::ARQUIVO BKP LOCAL ").append(arqFinalTmpBkp).append(" APAGADO ? ").append(resDel).toString());
			}
			else{
				CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::trataArqFinalExistente()::ARQUIVO BKP LOCAL ").append(arqFinalTmpBkp).append(" NAO EXISTE").toString());
			}
			
			//-----------------------------------------------------------------------------------------------------
			//SE EXISTIR FINAL.TMP LOCAL APAGA
			//-----------------------------------------------------------------------------------------------------
			tmpLocalFile = new File(arqFinalTmpLocal);
			if(tmpLocalFile.exists()){					
				resDel = tmpLocalFile.delete();
				CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::trataArqFinalExistente()::ARQUIVO TMP LOCAL ").append(arqFinalTmpLocal).append(" APAGADO ? ").append(resDel).toString());
			}
			else{
				CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::trataArqFinalExistente()::ARQUIVO TMP LOCAL ").append(arqFinalTmpLocal).append(" NAO EXISTE").toString());
			}
			
			//-----------------------------------------------------------------------------------------------------
			//SE EXISTIR FINAL.TMP REMOTO APAGA
			//-----------------------------------------------------------------------------------------------------
			tmpRemotoFile = new File(arqFinalTmpRemoto);
			if(tmpRemotoFile.exists()){					
				resDel = tmpRemotoFile.delete();
				CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::trataArqFinalExistente()::ARQUIVO TMP REMOTO ").append(arqFinalTmpRemoto).append(" APAGADO ? ").append(resDel).toString());
			}
			else{
				CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::trataArqFinalExistente()::ARQUIVO TMP REMOTO ").append(arqFinalTmpRemoto).append(" NAO EXISTE").toString());
			}
			
			
			//OPERACOES DE COPY e RENAME 
			//-----------------------------------------------------------------------------------------------------
			//RENAME DO FINAL ORIGINAL PARA FINAL.TMP REMOTO
			//COPY DO FINAL.TMP REMOTO PARA FINAL.TMP LOCAL
			//COPY DO FINAL.TMP LOCAL PARA FINAL.BKP LOCAL
			//INSERE AS LINHAS DO ARQUIVO RECEBIDO EM FINAL.TMP LOCAL
			//COPY DO FINAL.TMP LOCAL PARA FINAL.TMP REMOTO
			//RENOMEIA O FINAL.TMP REMOTO PARA O ARQUIVO FINAL
			//DELETE DOS ARQUIVOS LOCAIS TEMPORARIOS
			//-----------------------------------------------------------------------------------------------------
			//Renomeia o arqFinal do diretorio final para arqFinal.tmp
			CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::trataArqFinalExistente()::RENOMEANDO ARQUIVO ANTERIOR ").append(arqFinalCompl).append(" PARA ").append(arqFinalTmpRemoto).toString());
			// Checked again because the file may have disappeared after jaExisteArqFinal returned
			// true.
			if(!arqFinalComplFile.exists()){
				CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::trataArqFinalExistente()::ARQUIVO ANTERIOR ").append(arqFinalCompl).append(" NAO EXISTE").toString());
				log(new StringBuffer("ARQUIVO ANTERIOR ").append(arqFinalCompl).append(" NAO EXISTE, MAS O TESTE ANTERIOR REVELOU QUE ELE EXISTIA").toString(), null);
				sinalizaErroEventoOcorrido(idProcOcorrencia, getCodigoLoja(), 
										   dataInicio, "FLA", 
										   dirDestino, null, null,
										   arqFinal, null, "IMP0041", 
										   new Exception(new StringBuffer("ARQUIVO ANTERIOR ").append(arqFinalCompl).append(" NAO EXISTE, MAS O TESTE ANTERIOR REVELOU QUE ELE EXISTIA").toString()), 4);
				
				
				return false;
			}
			
			// After this rename, the final name is absent from dirFinal until the rename back near
			// the end succeeds.
			if(!arqFinalComplFile.renameTo(arqFinalTmpRemotoFile)){
				CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::trataArqFinalExistente()::NAO FOI POSSIVEL RENOMEAR ARQUIVO ANTERIOR ").append(arqFinalCompl).append(" PARA ").append(arqFinalTmpRemoto).toString());
				log(new StringBuffer("NAO FOI POSSIVEL RENOMEAR ARQUIVO ANTERIOR ").append(arqFinalCompl).append(" PARA ").append(arqFinalTmpRemoto).toString(), null);
				sinalizaErroEventoOcorrido(idProcOcorrencia, getCodigoLoja(), 
										   dataInicio, "FLA", 
										   dirDestino, null, null,
										   arqFinal, null, "IMP0041", 
										   new Exception(new StringBuffer("NAO FOI POSSIVEL RENOMEAR ARQUIVO ANTERIOR ").append(arqFinalCompl).append(" PARA ").append(arqFinalTmpRemoto).toString()), 4);
				
				return false;
			}
			CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::trataArqFinalExistente()::ARQUIVO ANTERIOR ").append(arqFinalCompl).append(" RENOMEADO PARA ").append(arqFinalTmpRemoto).toString());

			//Copia o arquivo final temporario para o temporario local
			CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::trataArqFinalExistente()::COPIANDO ").append(arqFinalTmpRemoto).append(" PARA ").append(arqFinalTmpLocal).toString());
			// The local .TMP now holds the previous published content. The .BKP copy taken next
			// keeps an untouched local copy while the merge runs.
			ArquivoUtil.copiaArquivo(arqFinalTmpRemoto, arqFinalTmpLocal, 2048);					
			
			//Copia o arquivo final local para o bkp local
			CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::trataArqFinalExistente()::COPIANDO ").append(arqFinalTmpLocal).append(" PARA ").append(arqFinalTmpBkp).toString());
			ArquivoUtil.copiaArquivo(arqFinalTmpLocal, arqFinalTmpBkp, 2048);
			
			//Append das linhas do arquivo recebido dentro de arqFinalTmpLocal
			CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::trataArqFinalExistente()::INSERINDO LINHAS DE ").append(arqRecebido).append(" EM ").append(arqFinalTmpLocal).toString());
			// The received file dirDestino/arqFinal is the source and the local .TMP the target,
			// so the new lines go after the old content.
			appendOK = appendLinhasArqOriginal(idProcOcorrencia, arqRecebido, arqFinalTmpLocal);
			
			//Realiza a copia do temporario local (ja atualizado) para o remoto apenas se o append tiver ocorrido com sucesso
			if(appendOK){
				CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::trataArqFinalExistente()::COPIANDO ").append(arqFinalTmpLocal).append(" PARA ").append(arqFinalTmpRemoto).toString());
				// The remote .TMP is replaced only after a successful append. Otherwise it still
				// holds the unchanged previous content, which the rename below restores under the
				// final name.
				ArquivoUtil.copiaArquivo(arqFinalTmpLocal, arqFinalTmpRemoto, 2048);
			}
			else{
				CSIDebug.println("TratadorMensagemExportacao::trataArqFinalExistente()::APPEND DE LINHAS NAO OK, NAO E NECESSARIO REALIZAR A COPIA, MAS O ARQ ORIGINAL SERA MANTIDO");
				sinalizaErroEventoOcorrido(idProcOcorrencia, getCodigoLoja(), 
						   dataInicio, "FLA", 
						   dirDestino, null, null,
						   arqFinal, null, "IMP0041", 
						   new Exception("TratadorMensagemExportacao::trataArqFinalExistente()::APPEND DE LINHAS NAO OK, NAO E NECESSARIO REALIZAR A COPIA, MAS O ARQ ORIGINAL SERA MANTIDO"), 3);
			}

			//Renomeia o temporario remoto para o arquivo final
			CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::trataArqFinalExistente()::RENOMEANDO ").append(arqFinalTmpRemoto).append(" PARA ").append(arqFinalCompl).toString());
			// The remote .TMP now holds either the merged content or the unchanged previous
			// content.
			arqFinalTmpRemotoFile = new File(arqFinalTmpRemoto);
			arqFinalComplFile = new File(arqFinalCompl);
			// Success sends IMP0040. A failed rename leaves the content under the .TMP name only
			// and is reported as IMP0041 with severity 4.
			if(arqFinalTmpRemotoFile.renameTo(arqFinalComplFile)){
				CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::trataArqFinalExistente()::ARQUIVO ").append(arqFinalTmpRemoto).append(" RENOMEADO COM SUCESSO PARA ").append(arqFinalCompl).toString());
				sinalizaEventoOcorrido(idProcOcorrencia, getCodigoLoja(), 
									   dataInicio, "OK", 
									   dirDestino, null, null, 
									   arqFinal, null, "IMP0040");
			}
			else{
				CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::trataArqFinalExistente()::ARQUIVO ").append(arqFinalTmpRemoto).append(" NAO FOI RENOMEADO PARA ").append(arqFinalCompl).toString());
				log(new StringBuffer("ARQUIVO ").append(arqFinalTmpRemoto).append(" NAO FOI RENOMEADO PARA ").append(arqFinalCompl).toString(), null);
				sinalizaErroEventoOcorrido(idProcOcorrencia, getCodigoLoja(), 
							   dataInicio, "FLA", 
							   dirDestino, null, null,
							   arqFinal, null, "IMP0041", 
							   new Exception(new StringBuffer("ARQUIVO ").append(arqFinalTmpRemoto).append(" NAO FOI RENOMEADO PARA ").append(arqFinalCompl).toString()), 4);
				
				
			}
			
			//SE EXISTIR FINAL.BKP LOCAL APAGA
			bkpLocalFile = new File(arqFinalTmpBkp);
			// Cleanup of the local .BKP and .TMP runs whether or not the rename back succeeded.
			if(bkpLocalFile.exists()){					
				resDel = bkpLocalFile.delete();
				CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::trataArqFinalExistente()::APOS PROC, ARQUIVO BKP LOCAL ").append(arqFinalTmpBkp).append(" APAGADO ? ").append(resDel).toString());
			}
			else{
				CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::trataArqFinalExistente()::APOS PROC, ARQUIVO BKP LOCAL ").append(arqFinalTmpBkp).append(" NAO EXISTE").toString());
			}
			
			//-----------------------------------------------------------------------------------------------------
			//SE EXISTIR FINAL.TMP LOCAL APAGA
			//-----------------------------------------------------------------------------------------------------
			tmpLocalFile = new File(arqFinalTmpLocal);
			if(tmpLocalFile.exists()){					
				resDel = tmpLocalFile.delete();
				CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::trataArqFinalExistente()::APOS PROC, ARQUIVO TMP LOCAL ").append(arqFinalTmpLocal).append(" APAGADO ? ").append(resDel).toString());
			}
			else{
				CSIDebug.println(new StringBuffer("TratadorMensagemExportacao::trataArqFinalExistente()::APOS PROC, ARQUIVO TMP LOCAL ").append(arqFinalTmpLocal).append(" NAO EXISTE").toString());
			}
			
		}catch(Throwable e){
			CSIDebug.println("TratadorMensagemExportacao::trataArqFinalExistente()::EXCECAO NAS OPERACOES DE COPIA OU DE APPEND NO ARQUIVO TEMPORARIO");
		    CSIDebug.println(e);
		    // An exception from any copy or rename skips the remaining steps, including the rename
		    // back and the cleanup, and is reported as IMP0041 with severity 3.
		    sinalizaErroEventoOcorrido(idProcOcorrencia, getCodigoLoja(), 
					   dataInicio, "FLA", 
					   dirDestino, null, null,
					   arqFinal, null, "IMP0041", 
					   e, 3);
			log(new StringBuffer("EXCECAO NAS OPERACOES DE COPIA OU DE APPEND NO ARQUIVO TEMPORARIO. DIR DESTINO ").append(dirDestino).append(". DIR FINAL: ").append(dirFinal).append(". ARQ FINAL: ").append(arqFinal).toString(), e);
		}
		
		return true;
	}
	
}
