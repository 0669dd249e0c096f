/*
 * Handles one inbound cadastro-integration connection on its own thread. When
 * verificaEstadoBlackout reports the current hour outside the controller's window, it closes the
 * connection at once. Otherwise it prepares the import on MainServer, lets
 * TratadorIntegracaoCadastro parse one request line and run the import, all inside a lock on the
 * shared controller, so threads created by one controller import one cadastro at a time. A
 * positive mapped cadastro number then triggers a commercial lot release request to the server
 * named by CONS_IP_EP and CONS_EP_PORTA, and the thread waits for the client to close.
 */
package com.fensaro.services.integracaoCadastro;

import com.fensaro.components.sp.lotes.MensagemSolicitacaoLiberacaoLote;
import com.fensaro.components.sp.processamentoAutomatico.movhost.ProcessoGenericoLiberacaoLoteComercial;
import com.fensaro.components.sp.servers.MainServer;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.Conector;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Utilitarios;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class ThreadIntegracaoCadastro extends Thread {
    
	/////////////////////////////////////////////////////////////////////////////////
	//atributos locais
	/////////////////////////////////////////////////////////////////////////////////
    private Conector conexao;
	private TratadorIntegracaoCadastro controlador;
	private ProcessoGenericoLiberacaoLoteComercial procLiberaLote;
	
	private static final String PREFIXO_MAPEAMENTO_CADASTROS = "MAPEAMENTO_CADASTROS";
	private static final String BUNDLE_MAPEAMENTO = "ParametrosGerais";
	private static Data dataReferencia = null;
 
	public ThreadIntegracaoCadastro (
						final Conector conexao,
			         	final TratadorIntegracaoCadastro controlador){
		
        this.conexao = conexao;
        this.controlador = controlador;
        setProcLiberaLote(new ProcessoGenericoLiberacaoLoteComercial(
					"",
					"",
					"Liberação de lote comercial",
					"0",
					"true"));
	}
	
	private void setProcLiberaLote(ProcessoGenericoLiberacaoLoteComercial procLiberaLote) {
		
		this.procLiberaLote = procLiberaLote;
	}

	/**
	 * Turns the message's cadastro code into the number sent with the lot release. The code is
	 * parsed as an int and, when it is between 1 and the size of the MAPEAMENTO_CADASTROS list
	 * from the ParametrosGerais bundle, it is replaced by the list entry at position code-1,
	 * parsed as an int. Example: code "002" with list [7, 12] gives 12, and code "005" with the
	 * same list stays 5. Errors are printed and swallowed, so a null or non-numeric code yields 0
	 * and run skips the release.
	 */
	private int recuperaNumeroCadastro(MensagemIntegracaoCadastro mensagem){
		
		String strCadastro = mensagem.getNumCadastro();
		int numCadastro = 0;
		try {
			Vector lista = Utilitarios.getListaEmResourceBundle(BUNDLE_MAPEAMENTO,PREFIXO_MAPEAMENTO_CADASTROS);
			numCadastro = Integer.parseInt(strCadastro.trim());
			if (numCadastro > 0 && lista != null && lista.size() >= numCadastro) {
				numCadastro = Integer.parseInt((String)lista.elementAt(numCadastro - 1));
			}
			
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
		return numCadastro;
	}
	
	private ProcessoGenericoLiberacaoLoteComercial getProcLiberaLote() {
		
		return procLiberaLote;
	}

	public void run() {
		
		System.out.println("ThreadIntegracaoCadastro.run() - INICIO");

        InputStream entrada = null;
		
		// In blackout the connection is closed without reading the request or answering; a failure
		// to close is ignored.
		if(verificaEstadoBlackout()) {
			try {
				conexao.fechaConexao();
			}
			catch (ExcecaoConexaoNaoEstabelecida e) {}			
			return;
		}
		// prepara a importacao
		try {
			// A failure to prepare is only logged; the request is still read and processed.
			MainServer.obterInstancia().preparaImportacao(
					"ImportacaoCadastro", 
					Integer.MAX_VALUE);
		} catch (Exception e) {
			CSIDebug.println(
					"ThreadIntegracaoCadastro::run - ERRO preparando importação!"); 
			CSIDebug.println(e);
		}
    	
        MensagemIntegracaoCadastro mensagem = null;

        try {
			entrada = conexao.getFluxoEntrada();
			conexao.setTimeout(0);
        } 
        catch (ExcecaoLocal exc){
        	exc.printStackTrace();
			try {
				conexao.fechaConexao();
			}
			catch (ExcecaoConexaoNaoEstabelecida e) {}			
	    	return;	
        }
        
        try {
			mensagem = controlador.recebeMensagem(entrada);
        } 
        catch (IOException exc){
			exc.printStackTrace();
			try {
				conexao.fechaConexao();
			}
			catch (ExcecaoConexaoNaoEstabelecida e) {}			
	    	return;			
        }
        
		// A null message means the stream ended before a line or the line failed parsing; the
		// connection is closed, and processing below runs only while conexao.estabelecida() still
		// reports it open.
		if (mensagem == null){
			try {
				conexao.fechaConexao();
			}
			catch (ExcecaoConexaoNaoEstabelecida e) {}			
		}

		if (conexao.estabelecida()){
			// fim is assigned inside the lock so it is definitely set before the wait loop; the
			// lock on controlador serializes imports across every thread sharing that controller.
			boolean fim;
			// processa um cadastro por vez
			synchronized (controlador) {
				
				System.out.println("ThreadIntegracaoCadastro.run() - PROCESSA CADASTRO ");
				//executa o processamento
				try {
					// An exception from the import is printed and does not stop the lot release
					// that follows.
					controlador.processaCadastro(mensagem,controlador.getSpImportExport());
				}
				catch (Exception exc) {
					exc.printStackTrace();
				}

				int numCadastro = recuperaNumeroCadastro(mensagem);
				if (numCadastro > 0) {
				// Liberacao automatica de lote comercial					
					try{
						CSIDebug.println("TelaLiberacaoLote -> run -> liberando lotes");

						// Empacota mensagem a ser enviada para o servidor.
						final MensagemSolicitacaoLiberacaoLote msg = new MensagemSolicitacaoLiberacaoLote(new String[]{"Comercial"});
						msg.setNumCadastro(numCadastro);

						// Address and port of the server receiving the release request are read
						// from ParametrosGerais on every request.
						String host = ParametrosGerais.getDescricao("CONS_IP_EP");
						String porta = ParametrosGerais.getDescricao("CONS_EP_PORTA");
						Servico servico = new Servico(new Host(host), porta);
						
						// Tenta enviar a mensagem.
						ControladorDeMensagens.getInstanciaControladorDeMensagens();
						ControladorDeMensagens.enviaMensagemImediata(
							msg,
							servico,
							"TCP/IP");
					}
					catch (ExcecaoErroEnvioMensagem e)
					{
						try {
							// The send failure is wrapped in ExcecaoComunicacaoComServidor only to
							// print its stack trace; nothing leaves run.
							throw new ExcecaoComunicacaoComServidor("EX28","Erro conectando ao servidor EP!","Não foi possível enviar solicitação de geração de lotes!",e);
						} catch (ExcecaoComunicacaoComServidor e1) {
							e1.printStackTrace();
						}
					}
					catch (ExcecaoLocal e) {
						CSIDebug.println("ThreadImportacaoImediata::run - ERRO na liberacao de lote:");
						CSIDebug.println(e);
					}
				}
				
				fim = false;
			}
			// aguarda o cliente encerrar a conexao
			try {
				// Reads and discards bytes until read returns a negative value or throws, then
				// closes the connection; an error while closing is printed.
				while (!fim){
					try {
						int ret = entrada.read();
						if (ret < 0) {
							throw new Exception("ThreadIntegracaoCadastro.run():: Erro lendo porta");
						}
					} 
					catch (Exception e) {
						fim = true;
					}
				}
				conexao.fechaConexao();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		System.out.println("ThreadIntegracaoCadastro.run() - FIM");
	}
	
	private boolean verificaEstadoBlackout() {
		
		boolean blackout = false;
		Hora horaAtual = new Hora();

		// True when the current hour is before the controller's start hour or after its end hour,
		// so requests are served only between those two hours.
		if(horaAtual.antes(controlador.getInicioBlackout()) ||
		   horaAtual.depois(controlador.getFimBlackout())){
			blackout = true;
		}
		CSIDebug.println(
				new StringBuffer()
				.append("ThreadImportacaoImediata::run.verificaEstadoBlackout() - Em blackout: ")
				.append(blackout).toString());
		
		return blackout;
	}
}
