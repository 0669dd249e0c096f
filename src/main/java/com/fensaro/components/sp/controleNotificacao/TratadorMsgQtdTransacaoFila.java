/*
 * Answers a MensagemQtdTransacaoFila with the number of entries in the store's transaction upload
 * directory on the local disk. trataMensagem checks the type and delegates to recuperarQtdMsgFila,
 * which builds the directory path from the store code and counts what listFiles returns. A missing
 * directory counts as 0; exceptions are printed and produce a null response.
 */
package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.info.mensagens.epSc.MensagemQtdTransacaoFila;
import com.fensaro.info.mensagens.epSc.RespostaQtdTransacaoFila;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;

import java.io.File;

public class TratadorMsgQtdTransacaoFila extends TratadorGenericoMensagensImediatas
{

	public TratadorMsgQtdTransacaoFila() throws ExcecaoTipoMensagemInvalido
	{
		super();
		incluiTipoDeMensagem(classeMensagemQtdTransacaoFila == null ? (classeMensagemQtdTransacaoFila = carregaClasse("com.fensaro.info.mensagens.epSc.MensagemQtdTransacaoFila")) : classeMensagemQtdTransacaoFila);
	}

	public Mensagem trataMensagem(Mensagem msg, Servico origem)
	{
  	        
		RespostaQtdTransacaoFila msgResposta = null;
		MensagemQtdTransacaoFila msgQtdTransacaoFila = null;
		
		if(msg instanceof MensagemQtdTransacaoFila) {
		
	        try 
	        {     	    		    
	        	msgQtdTransacaoFila = (MensagemQtdTransacaoFila) msg;
	        	// Exceptions inside recuperarQtdMsgFila are caught there, so this call returns
	        	// null rather than throwing on a failed count.
	        	msgResposta = recuperarQtdMsgFila(msgQtdTransacaoFila);
	        }catch(Exception e) 
    	    {
	        	e.printStackTrace();
            }  
		}
		return msgResposta;
	}

	private RespostaQtdTransacaoFila recuperarQtdMsgFila(MensagemQtdTransacaoFila mensagemQtdTransacaoFila){
		RespostaQtdTransacaoFila msgResposta = null;
		File dirTransacao = null;
		File[] arqTransacao = null;
		int totalArqTransacao = 0;
		String path = ""; 
		String loja = "";
		
		try {
			
			loja = mensagemQtdTransacaoFila.getLoja();
			// The store code is trimmed before being placed in the path; for example, store " 12 "
			// gives \p2ksp\sp_lj12\binUpload\transacoes.
			path = new StringBuffer("\\p2ksp\\sp_lj").append(loja.trim()).append("\\binUpload\\transacoes").toString();
			dirTransacao = new File(path);
			if (dirTransacao.exists()){
				// Every entry returned is counted, including subdirectories; if listFiles returns
				// null, the length access throws and the catch below leaves msgResposta null.
				arqTransacao = dirTransacao.listFiles();
				totalArqTransacao = arqTransacao.length;
			}else{
				totalArqTransacao = 0;
			}
			msgResposta = new RespostaQtdTransacaoFila(totalArqTransacao);
		}catch(Exception e){
			// A failure is only printed, and the caller receives null instead of a count.
			e.printStackTrace();
		}
		
		return msgResposta;
	}
	
	
	
    static Class classeMensagemQtdTransacaoFila;

	static Class carregaClasse(String nomeDaClasse)
	{
		try
		{
			return Class.forName(nomeDaClasse);
		}
		catch (ClassNotFoundException erro)
		{
			throw new NoClassDefFoundError(erro.getMessage());
		}
	}



}
