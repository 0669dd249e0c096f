package com.fensaro.components.sdi.frameworkconsultas;

import com.fensaro.components.sdi.frameworkconsultas.mapeadores.IntMapArquivoConsulta;
import com.fensaro.components.sdi.frameworkconsultas.mensagens.MensagemConsultaCartaCredito;
import com.fensaro.components.sdi.frameworkconsultas.mensagens.MensagemConsultaConsorcio;
import com.fensaro.components.sdi.frameworkconsultas.mensagens.MensagemConsultaSDI;
import com.fensaro.components.sdi.frameworkconsultas.mensagens.MensagemRespostaConsultaSDI;
import com.fensaro.components.sdi.util.LogAsciiSDI;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.services.comm.excecoes.ExcecaoTimeout;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.wrappers.TransmissorMensagemSincronaComTimeout;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoEnvioMensagem;
import com.fensaro.services.exceptions.sdi.ExcecaoMapeamentoArquivo;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.utilities.threadPool.PooledRunnable;

import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

/**
 * Processes one query file: maps it to a message, sends it to the query service, writes
 * RESPOSTA.<component> in the base directory and then deletes the file being processed. Each
 * instance holds the state of exactly one file.
 */
public class ProcessoClienteConsultasSDI implements PooledRunnable
{
	
	/**
	 * Diretorio onde se localizam os diretorios das consultas SDI
	 */
	private String dirBaseConsulta;
	
	/**
	 * Instancia do componente de mapeamento
	 */
	private IntMapArquivoConsulta mapArqCons;
	
	/**
	 * Servico que ira executar a consulta
	 */
	private Servico servico;
	
	/**
	 * Codigo de erro utilizado para indicar erro na linha de resposta
	 */
	private static final String COD_LINHA_ERRO = " 999";
	
	/**
	 * Nome (completo) do arquivo sendo processado
	 */
	private String nomeArqEmProcessamento;
	
	/**
	 * Nome (completo) original do arquivo sendo processado
	 */
	private String nomeArqOriginal;
	
	/**
	 * Timeout para as consultas
	 */
	private long timeoutConsulta;
	
	/**
	 * Faz o envio da mensagem para o servidor de consultas no P2K
	 * @param msg Mensagem a ser enviada
	 * @param servico Servico utilizado para enviar a mensagem
	 * @return Resposta da consulta
	 * @throws ExcecaoEnvioMensagem caso ocorra algum problema tecnico durante o envio da mensagem
	 * @throws ExcecaoTimeout caso o tempo de resposta da consulta ultrapasse o timeout definido
	 */
	private Mensagem enviaMensagem(Mensagem msg, Servico servico) throws ExcecaoEnvioMensagem, ExcecaoTimeout {
		// Sends one message synchronously, waiting at most timeoutConsulta. Timeouts are rethrown
		// unchanged so the caller can report code 004. Parameter and send errors are wrapped in
		// ExcecaoEnvioMensagem, which leads to code 003.
		Mensagem msgResp = null;
		long timerProcess = 0;
		
		if(msg == null) {
			throw new ExcecaoEnvioMensagem("SDIPIE44");
		}
		if(servico == null) {
			throw new ExcecaoEnvioMensagem("SDIPIE45");
		}
		try {
    		timerProcess = System.currentTimeMillis();
    		CSIDebug.println(new StringBuffer("ProcessoClienteConsultasSDI.enviaMensagem - Processamento inicializado em ")
    		                              .append(timerProcess)
    		                              .append(" milissegundos.")
    		                              .toString());
    		msgResp = TransmissorMensagemSincronaComTimeout.getMyInstance().transmiteMensagemImediata(msg, servico, timeoutConsulta);
    		CSIDebug.println(new StringBuffer("ProcessoClienteConsultasSDI.enviaMensagem - Processamento finalizado em ")
                        	.append((System.currentTimeMillis() - timerProcess))
                        	.append(" milissegundos.")
                        	.toString());
    		return msgResp;
		} catch(ExcecaoTimeout e) {
			e.printStackTrace();
			CSIDebug.println(e);
			throw e;
		} catch(ExcecaoParametroInvalido e) {
			e.printStackTrace();
			CSIDebug.println(e);
			throw new ExcecaoEnvioMensagem(e.getCodigo(), e);
		} catch(ExcecaoErroEnvioMensagem e) {
			e.printStackTrace();
			CSIDebug.println(e);
			throw new ExcecaoEnvioMensagem(e.getCodigo(), e);
		}
	}
	
	/**
	 * Executa o processo
	 */
	public void executeProcess() throws Exception {
		Mensagem mens = null;
		String numeroComp = null;
		long timerProcess = 0;
		
		timerProcess = System.currentTimeMillis();
		CSIDebug.println(new StringBuffer("ProcessoClienteConsultasSDI.executeProcess - Processamento inicializado em ")
						.append(timerProcess)
						.append(" milissegundos.")
						.toString());
		
		try {
			CSIDebug.println("ProcessoClienteConsultasSDI.iniciaEnvioConsultas() - vai mapear.");
			// The component number is read before conversion, so if converte fails the error
			// response can still go to the right RESPOSTA file. If obtemComponenteConsulta itself
			// fails, numeroComp stays null.
			numeroComp = mapArqCons.obtemComponenteConsulta(nomeArqEmProcessamento);
			mens = mapArqCons.converte(nomeArqEmProcessamento);
			CSIDebug.println("ProcessoClienteConsultasSDI.iniciaEnvioConsultas() - mapeou.");
		} catch(ExcecaoMapeamentoArquivo e) {
			String descErro = new StringBuffer(String.valueOf(e.getCodigo())).append(" - ").append(Mensagens.getDescricao(e.getCodigo())).toString();
			// If gravaRespostaErro throws here, trataExcecao and removeArquivo below are skipped
			// and the exception leaves executeProcess.
			gravaRespostaErro(numeroComp, "008", descErro);
			trataExcecao(e);
			CSIDebug.println(new StringBuffer("ClienteConsulta.iniciaEnvioConsultas() - erro de mapeamento para o arquivo [")
        			.append(nomeArqOriginal)
        			.append("]")
        			.toString());
			try {
				CSIDebug.println(new StringBuffer("ProcessoClienteConsultasSDI::executeProcess::removeArquivo()=>Passo 1 - arquivo: ")
		                        .append(nomeArqEmProcessamento)
		                        .toString());
					// When mapping fails, mens stays null, so this is the only place where the
					// input file gets deleted on this path.
					removeArquivo(nomeArqEmProcessamento);
			} catch(ExcecaoMapeamentoArquivo ex) {
				trataExcecao(ex);
			}
		} catch(Throwable e) {
			//pega todos os erros inesperados
			String descErro = new StringBuffer("Excecao inesperada - ").append(e).append(" - ").append(e.getMessage()).toString();
			// Catches everything else thrown while mapping, including runtime errors. The file is
			// still answered with code 007 and removed.
			gravaRespostaErro(numeroComp, "007", descErro);
			e.printStackTrace();
			CSIDebug.println(e);
			String logErro = ConsultasSDIUtil.geraLog(new StringBuffer("ERRO: Erro não tratado [")
		        		    .append(nomeArqOriginal).append("].").toString(), null);
			LogAsciiSDI.log(logErro, "cliconsultas.log");
			CSIDebug.println(new StringBuffer("ClienteConsulta.iniciaEnvioConsultas() - erro nao tratado [")
			    			.append(nomeArqOriginal)
			    			.append("]")
			    			.toString());
			try {
				CSIDebug.println(new StringBuffer("ProcessoClienteConsultasSDI::executeProcess::removeArquivo()=>Passo 2 - arquivo: ")
		                        .append(nomeArqEmProcessamento)
		                        .toString());
				removeArquivo(nomeArqEmProcessamento);
			} catch(ExcecaoMapeamentoArquivo ex) {
				trataExcecao(ex);
			}
		}
		// Only reached when mapping succeeded. On a mapping error mens is null and none of the
		// transmission or response logic runs.
		if(mens != null) {
			Mensagem msgResp = null;
			Throwable exOcorridaTx = null;
			
			//quantidade de tentativas de transmissao (uma para todos os tipos de consulta)
			int qtdInt = 0;
			// Both branches set one attempt. Raising qtdInt gives retries, because a failure only
			// records exOcorridaTx and the loop goes on.
			if(mens instanceof MensagemConsultaCartaCredito || mens instanceof MensagemConsultaConsorcio) {
				qtdInt = 1;
			} else {
				qtdInt = 1;
			}
			for(int i = 0; i < qtdInt; i++) {
				try {
		    		CSIDebug.println("ProcessoClienteConsultasSDI.iniciaEnvioConsultas() - vai transmitir.");
		    		msgResp = enviaMensagem(mens, servico);
		    		CSIDebug.println("ProcessoClienteConsultasSDI.iniciaEnvioConsultas() - transmitiu.");
		    		// A later success clears the failure from an earlier attempt, so only the
		    		// final outcome decides which response is written.
		    		exOcorridaTx = null;
		    		break;
				} catch(Throwable e) {
					exOcorridaTx = e;
				}
			}
			// The cast of mens to MensagemConsultaSDI in the log calls below assumes every mapped
			// message is of that type. Any other type throws ClassCastException after the response
			// file has already been written.
			if(exOcorridaTx == null) {
				if(msgResp instanceof MensagemRespostaConsultaSDI) {
					MensagemRespostaConsultaSDI msgRespCons = (MensagemRespostaConsultaSDI)msgResp;
                    //gera arquivo de resposta
					if(!msgRespCons.isOcorreuErro()) {
                        gravaResposta(msgRespCons);
                        //Gera o log de Sucesso.
                        String logSuc = ConsultasSDIUtil.geraLog("Consulta realizada com sucesso.", (MensagemConsultaSDI)mens);
                        LogAsciiSDI.log(logSuc, "cliconsultas.log");
                        CSIDebug.println("ProcessoClienteConsultasSDI.iniciaEnvioConsultas() - Gerei log OK.");
                    } else {
                        gravaRespostaErro(numeroComp, msgRespCons.getCodErroOcorrido(), msgRespCons.getDescricaoErro());
                        //Gera o log de Erro.
                        String logErro = ConsultasSDIUtil.geraLog(new StringBuffer(String.valueOf(msgRespCons.getDescricaoErro()))
                        							.append(" [").append(nomeArqOriginal).append("].").toString(), (MensagemConsultaSDI)mens);
                        LogAsciiSDI.log(logErro, "cliconsultas.log");
                    }
				} else {
					//escreve erro no arquivo de resposta
					String descErro = "Mensagem de resposta do P2K nao e do tipo esperado";
					gravaRespostaErro(numeroComp, "006", descErro);
					//Gera o log de Erro.
					String logErro = ConsultasSDIUtil.geraLog(descErro, (MensagemConsultaSDI)mens);
					LogAsciiSDI.log(logErro, "cliconsultas.log");
				}
			} else {
				//gera resposta de acordo com a exceção ocorrida
				if(exOcorridaTx instanceof ExcecaoEnvioMensagem) {
					// Error codes written for a transmission failure: 003 for a send or connection
					// failure, 004 for a timeout, 007 for anything else. Mapping errors use 008
					// and a response of unexpected type uses 006.
					gravaRespostaErro(numeroComp, "003", "Erro de conexao com o servidor de consultas");
				} else if(exOcorridaTx instanceof ExcecaoTimeout) {
					gravaRespostaErro(numeroComp, "004", "Timeout do servidor de consultas");
				} else {
					gravaRespostaErro(numeroComp, "007", 
									new StringBuffer("Erro inesperado no processo de transmissao da mensagem de consulta ao EP: ")
                                   			.append(exOcorridaTx).append(" - ").append(exOcorridaTx.getMessage()).toString());
				}
			}
			//consulta completa ou pelo menos tudo que poderia ser feito foi feito, pode apagar o arquivo em processamento
			CSIDebug.println(new StringBuffer("ProcessoClienteConsultasSDI::executeProcess::removeArquivo()=>Passo 3 - arquivo: ")
                    .append(nomeArqEmProcessamento)
                    .toString());
			// Runs after any kind of response has been written. If writing that response throws,
			// this line is skipped and the file stays in place.
			removeArquivo(nomeArqEmProcessamento);
		}
		CSIDebug.println(new StringBuffer("ProcessoClienteConsultasSDI.executeProcess - Processamento finalizado em ")
						.append((System.currentTimeMillis() - timerProcess))
						.append(" milissegundos.")
						.toString());
	}
	
	/**
	 * Escreve o arquivo de resposta no diretorio base da consulta, com a resposta codificada no bean
	 * @param msgRespCons resposta para ser escrita no disco
	 * @throws ExcecaoMapeamentoArquivo caso ocorra um erro ao escrever dados no arquivo
	 */
	private void gravaResposta(MensagemRespostaConsultaSDI msgRespCons) throws ExcecaoMapeamentoArquivo {
		FileWriter fw = null;
		String nomeArqResp = "";
		String nomeArqRespTemp = "";
		try {
			// An empty or null response array is treated as a mapping failure, so no empty
			// RESPOSTA file is produced.
			String[] resposta = msgRespCons.getResposta();
			if((resposta == null) || (resposta.length <= 0)) {
				throw new ExcecaoMapeamentoArquivo("");
			}
			// The file extension is the component number padded to 3 characters by
			// completeStringZERO. For example, "7" is expected to give RESPOSTA.007.
			String extensao = StringUtil.completeStringZERO(msgRespCons.getNumeroComponente(), 3);
			nomeArqResp = new StringBuffer(String.valueOf(dirBaseConsulta)).append("RESPOSTA.").append(extensao).toString();
			nomeArqRespTemp = new StringBuffer(String.valueOf(dirBaseConsulta)).append("RESPROC.").append(extensao).toString();
			// The content is written to RESPROC.<ext> first and only renamed to RESPOSTA.<ext>
			// once it is complete, so a reader never sees a partly written RESPOSTA file.
			fw = new FileWriter(nomeArqRespTemp, false);
			for(int i = 0; i < resposta.length; i++) {
				fw.write((new StringBuffer(String.valueOf(resposta[i]))).append(IntConstantesFrameworkConsultas.EOL).toString());
			}
			fw.flush();
		} catch(ExcecaoMapeamentoArquivo e) {
			throw e;
		} catch(Exception e) {
			e.printStackTrace();
			CSIDebug.println(e);
			throw new ExcecaoMapeamentoArquivo("", e);
		} finally {
			if (fw != null) {
				try {
					fw.close();
				} catch(Exception e) {
					// não faz nada intencionalmente
				}
			}
		}
		//renomeando o arquivo para RESPOSTA.###
		File arqRespTemp = new File(nomeArqRespTemp);
		File arqResp = new File(nomeArqResp);
		// File.renameTo may fail when the target exists on some platforms, so any old response is
		// deleted first. If the delete fails, the temp file stays and an exception is thrown.
		if(arqResp.exists()) {
			if(arqResp.delete() !=true){
				throw new ExcecaoMapeamentoArquivo("Erro ao apagar arquivo de resposta");
			}
		}
		if(arqRespTemp.renameTo(arqResp) != true){
			throw new ExcecaoMapeamentoArquivo("Erro ao renomear arquivo de resposta");
		}						
	}

	/**
	 * Parameters passed through the pool interface are ignored. All state comes from the
	 * constructor.
	 */
	public void setParametros(Vector parametros) {
		//nao importa
	}
	
	/**
	 * Trata as excecoes que ocorrem durante este processo
	 * @param e excecao ocorrida
	 */
	private void trataExcecao(ExcecaoP2k e) {
		e.printStackTrace();
		CSIDebug.println(e);
		String descrErro = new StringBuffer(String.valueOf(e.getCodigo())).append(" - ")
							.append(Mensagens.getDescricao(e.getCodigo())).toString();
		// Only mapping exceptions append their detail, on a new line after the code and
		// description.
		if((e instanceof ExcecaoMapeamentoArquivo) && (e.getDetalhe() != null)) {
			descrErro = new StringBuffer(String.valueOf(descrErro)).append(IntConstantesFrameworkConsultas.EOL).append(e.getDetalhe()).toString();
		}
		LogAsciiSDI.log(new StringBuffer("ERRO: ").append(descrErro).toString(), "cliconsultas.log");
	}
	
	/**
	 * Remove o arquivo indicado
	 * @param caminhoArquivo caminho e nome do arquivo a ser removido
	 * @throws ExcecaoMapeamentoArquivo caso ocorra algum erro ao tentar remover o arquivo
	 */
	private void removeArquivo(String caminhoArquivo) throws ExcecaoMapeamentoArquivo{
		File arquivo = new File(caminhoArquivo);
		// File.delete returns false both when the file is missing and when it is locked, and both
		// cases throw here.
		if(arquivo.delete() != true){
			throw new ExcecaoMapeamentoArquivo(new StringBuffer("Arquivo ").append(caminhoArquivo).append(" nao foi apagado").toString());
		}
	}

	public ProcessoClienteConsultasSDI(String newDirBaseConsulta, 
									   String newNomeArqOriginal,
									   String newNomeArqEmProcessamento, 
									   IntMapArquivoConsulta newMapArqCons, 
									   Servico newServico,
									   long timeoutConsulta) {
		this.dirBaseConsulta = newDirBaseConsulta;
		this.nomeArqOriginal = newNomeArqOriginal;
		this.nomeArqEmProcessamento = newNomeArqEmProcessamento;
		this.mapArqCons = newMapArqCons;
		this.servico = newServico;
		this.timeoutConsulta = timeoutConsulta;
	}

	/**
	 * Gera um arquivo de resposta de erro
	 * @param numeroComp Numero do comprovante
	 * @param codErroOcorrido Codigo do erro
	 * @param descErro Descricao do erro
	 * @throws ExcecaoMapeamentoArquivo caso ocorra algum erro ao gerar a resposta
	 */
	private void gravaRespostaErro(String numeroComp, String codErroOcorrido, String descErro) throws ExcecaoMapeamentoArquivo {
		FileWriter fw = null;
		String nomeArqResp = "";
		String nomeArqRespTemp = "";
		try {
			String extensao = StringUtil.completeStringZERO(numeroComp, 3);
			nomeArqResp = new StringBuffer(String.valueOf(dirBaseConsulta)).append("RESPOSTA.").append(extensao).toString();
			nomeArqRespTemp = new StringBuffer(String.valueOf(dirBaseConsulta)).append("RESPROC.").append(extensao).toString();
			fw = new FileWriter(nomeArqRespTemp, false);
			String descErroDef = "";
			// completaString pads with spaces up to 200 characters; longer text is cut to its
			// first 200 characters.
			if((descErro == null) || (descErro.length() < 200)) {
				descErroDef = StringUtil.completaString(descErro == null ? "" : descErro, 200, ' ', false);
			} else {
				descErroDef = descErro.substring(0, 200);
			}
			String linha = new StringBuffer(COD_LINHA_ERRO).append(codErroOcorrido).append(descErroDef).toString();
			fw.write((new StringBuffer(String.valueOf(linha))).append(IntConstantesFrameworkConsultas.EOL).toString());
			fw.flush();
		} catch(Exception e) {
			e.printStackTrace();
			CSIDebug.println(e);
			throw new ExcecaoMapeamentoArquivo("", e);
		} finally {
			if (fw != null) {
				try {
					fw.close();
				} catch(Exception e) {
					// não faz nada intencionalmente
				}
			}
		}
		//renomeando o arquivo para RESPOSTA.###
		File arqRespTemp = new File(nomeArqRespTemp);
		File arqResp = new File(nomeArqResp);
		if(arqResp.exists()) {
			if(arqResp.delete() != true) {
				throw new ExcecaoMapeamentoArquivo("Erro ao apagar arquivo de resposta");
			}
		}
		if(arqRespTemp.renameTo(arqResp) != true){
			throw new ExcecaoMapeamentoArquivo("Erro ao renomear arquivo de resposta");
		}						
	}
}
