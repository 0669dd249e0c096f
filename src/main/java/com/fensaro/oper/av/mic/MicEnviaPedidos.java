/*
 * Uploads the order files queued in PedidosPendentes.dat over FTP, then sends the queued
 * order-info updates from InfoPedidosPendentes.dat to the AV component's order consultation
 * manager. processa first reads the file-name queue and connects, logs in and changes to the
 * remote folder. It then sends each name from the head of the queue, shows a message with its
 * order number and removes it. Any FTP failure writes the unsent rest of the queue back and
 * returns 1 before the info phase. The info phase writes an empty collection back only after every
 * entry was sent. Success returns 0.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AV;
import com.fensaro.components.av.InfoPedido;
import com.fensaro.components.managers.GerenciadorServicosComponente;
import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.mensagens.av.MensagemAtualizacaoInfoPedidos;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.ftp.ClienteFtpSinc;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;

public class MicEnviaPedidos extends MicroOperacao {

    /**
     * Returns 0 when both queues were fully processed and 1 on any FTP, communication or
     * persistence failure.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
			ClienteFtpSinc clienteftpsinc;
			TransacaoErroComunicacao transacaoErro;
			Colecao infoPedidos;
      CSIVector pedidosPendentes;
			ConfComunicacao confcom = componente.getConfComunicacao();
			
			String pathOrigem = ParametrosGeraisPDV.getDescricao("PATH_PEDIDOS_LOCAIS");
			String pathDestino = ParametrosGeraisPDV.getDescricao("PATH_PEDIDOS_REMOTOS");
			AV av = (AV)componente;
			String maquina = ParametrosGeraisPDV.getDescricao("IP_SERVER_CONSULTA_PEDIDO");
			int porta = confcom.getPortaFTP();
			String nomeArquivo = "";
			String nomeEnvio = "";
		
		
			// The remote folder path is normalised to end with the platform separator before cd
			// uses it.
			if(!pathDestino.endsWith(File.separator))
				pathDestino = new StringBuffer(pathDestino).append(File.separator).toString();
      /***************************************************************************/
      /** Obtem o vetor de pedidos pendentes                                     */
      /***************************************************************************/
			try{
        // A failed read is treated as an empty queue. Nothing is uploaded in that case, and the
        // empty vector is written back at the end of the FTP phase.
        pedidosPendentes = (CSIVector)GerenciadorServicosComponente.leObjetoDoArquivo("","PedidosPendentes.dat");
      }catch(ExcecaoNaoLocal e){
        e.printStackTrace();
	      pedidosPendentes = new CSIVector();
      }
			try{
      	CSIDebug.println("MicEnviaPedidos :: processa() :: maquina = " + maquina, 3);
      	CSIDebug.println("MicEnviaPedidos :: processa() :: porta = " + porta, 3);
      	CSIDebug.println("MicEnviaPedidos :: processa() :: confcom.getLoginFTP() = " + confcom.getLoginFTP(), 3);
      	CSIDebug.println("MicEnviaPedidos :: processa() :: confcom.getSenhaFTP() = ******", 3);
      	CSIDebug.println("MicEnviaPedidos :: processa() :: pathDestino = " + pathDestino, 3);
				clienteftpsinc = new ClienteFtpSinc(maquina, porta); // primeiro tentamos conectar
				clienteftpsinc.login(confcom.getLoginFTP(), confcom.getSenhaFTP());									// Logamos no ftp
				clienteftpsinc.cd(pathDestino);																											// Pasamos para o diretório dos pedidos
				
				MensagensAV mensagens = new MensagensAV();
				componente.getGerenciadorFrames();
				 // The message template is MSG_LIB_PED, or MSG_SALVA_PED when the triggering event
				 // is SALVA_PEDIDO.
				 String mensagem = mensagens.getMsg("MSG_LIB_PED", "");
				 if (evento.getIdEvento().equals("SALVA_PEDIDO"))
				 	 mensagem = mensagens.getMsg("MSG_SALVA_PED", "");
				 // O caractere N da mensagem é substituído pelo número do pedido
				 int index = mensagem.indexOf("N");
				 // The template must contain an uppercase N, because indexOf returning -1 would
				 // make substring throw. For example, "Pedido N salvo" splits into "Pedido " and "
				 // salvo".
				 String mensagemPrefix = mensagem.substring(0,index);
				 String mensagemSufix = mensagem.substring(index+1);

				while(pedidosPendentes.size() > 0){
					nomeArquivo = (String)pedidosPendentes.firstElement();
					nomeEnvio = new StringBuffer(String.valueOf(pathOrigem)).append(nomeArquivo).toString();
					CSIDebug.println("MicEnviaPedidos :: processa() :: nomeEnvio = " + nomeEnvio, 3);
					clienteftpsinc.upload(nomeEnvio, false);						  													// Envia o arquivo
					// The order number is the name before its first dot with the first four
					// characters dropped, so "ABCD0042.dat" gives "0042", which is then passed
					// through CSIBigDecimal. A name with no dot or fewer than four leading
					// characters throws here.
					String numeroPedido = nomeArquivo.substring(0,nomeArquivo.indexOf("."));      
					numeroPedido = numeroPedido.substring(4);
					CSIBigDecimal aux = new CSIBigDecimal(numeroPedido);					
					numeroPedido = aux.toString();
					
					mensagem = new StringBuffer(mensagemPrefix).append(numeroPedido).append(mensagemSufix).toString();
					mensagens.getMsg("URL_IMAGENS", "");
					String titulo = mensagens.getMsg("MSG", "");
					CSIMessageManager telaMensagem = av.getMessageManager();

					telaMensagem.mostraMensagem(mensagem,titulo);
					// The head is removed only after its upload and message succeed. On a failure,
					// the file being sent stays first in the queue that the catch blocks save, so
					// it is retried on the next run.
					pedidosPendentes.removeElementAt(0);
				}
			} //try
			
			catch(ExcecaoLocal e){
				// FTP errors are reported as a communication error with MSG_ERR_COMUNICACAO. The
				// remaining queue is then persisted, and a failed write of it is ignored.
				transacaoErro = TransacaoErroComunicacao.getTransacao("Erro de FTP", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "MSG_ERR_COMUNICACAO");
        try{
          GerenciadorServicosComponente.escreveObjetoNoArquivo("","PedidosPendentes.dat",pedidosPendentes);
        }catch(ExcecaoNaoLocal exc){}
					return 1;
			} //catch
			catch(IOException e){
        		// The IOException is wrapped in an ExcecaoLocal so it can go through the same
        		// error transaction as the other FTP failures.
        		transacaoErro = TransacaoErroComunicacao.getTransacao("Erro de FTP", new ExcecaoLocal("", e), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
    		componente.trataExcecaoMic(transacaoErro, "MSG_ERR_COMUNICACAO");
        try{
          GerenciadorServicosComponente.escreveObjetoNoArquivo("","PedidosPendentes.dat",pedidosPendentes);
        }catch(ExcecaoNaoLocal exc){}
					return 1;
			} //catch
			
      try{
        // On this path the loop has emptied the vector, so this write clears the persisted queue.
        GerenciadorServicosComponente.escreveObjetoNoArquivo("","PedidosPendentes.dat",pedidosPendentes);
        infoPedidos = null;
      }catch(ExcecaoNaoLocal exc){             
				return 1;
			} //catch
			
       /***************************************************************************/
			 /** Obtem as informações dos pedidos pendentes e as envia                  */
       /***************************************************************************/
	     try{
	       // As with the file queue, a read failure falls back to an empty collection.
	       infoPedidos = (Colecao)GerenciadorServicosComponente.leObjetoDoArquivo("","InfoPedidosPendentes.dat");
	     }catch(ExcecaoNaoLocal e){
	       e.printStackTrace();
	       infoPedidos = new Colecao();
	     }
			 try{
		     Enumeration enumeration = infoPedidos.elementos();
		     while(enumeration.hasMoreElements()){
		     	InfoPedido info = (InfoPedido)enumeration.nextElement();
          ((AV)componente).getGerenciadorConsultaPedido().atualizaInfoPedidos( new MensagemAtualizacaoInfoPedidos(info) );
		     }
		     // The collection is reset only after every update was sent. A failure part-way
		     // returns before the write below, leaving the stored file as it was, so entries
		     // already sent are sent again next time.
		     infoPedidos = new Colecao();
			 }catch(ExcecaoLocal exc){
			 	       transacaoErro = TransacaoErroComunicacao.getTransacao("Erro de comunicação", exc, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
    		         componente.trataExcecaoMic(transacaoErro, "MSG_ERR_COMUNICACAO");
                 return 1;
      }
      try{
        GerenciadorServicosComponente.escreveObjetoNoArquivo("","InfoPedidosPendentes.dat",infoPedidos);
      }catch(ExcecaoNaoLocal exc){             
        return 1;
      } //catch
				// Both phases completed and both queue files were rewritten empty.
				return 0;
		} //processa()

}
