/*
 * Answers a synchronous order-info query by listing an external orders directory and turning each
 * file name into an InfoPedido. The constructor registers the query message type, caching the
 * loaded Class in a static field. trataMensagem chooses the directory from the operation type and
 * creates it if it is absent. It then parses the fixed-width file names and keeps only .xml files
 * whose action letter fits the operation. The filtered list goes into a
 * MensagemRespostaInfoPedidos, or null is returned when no usable directory exists.
 */
package com.fensaro.components.sdi.frameworkconsultas.tratadores;

import com.fensaro.components.av.InfoPedido;
import com.fensaro.components.sc.tratadoresMensagens.TratadorMensagensSincronasSC;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.mensagens.resgatePedido.MensagemConsultaInfoPedidos;
import com.fensaro.info.mensagens.resgatePedido.MensagemRespostaInfoPedidos;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.util.ArrayList;

public class TratadorConsultaInfoPedidos extends TratadorMensagensSincronasSC 
{
	static Class classeMensagemConsultaInfoPedidos;
	
	public TratadorConsultaInfoPedidos()
	{
		super();
		try
		{
			// carregaClasse runs only while the static field is still null, and later instances
			// reuse the cached Class. A failed registration is only logged, so the handler is
			// built without this message type.
			incluiTipoDeMensagem(classeMensagemConsultaInfoPedidos==null?(classeMensagemConsultaInfoPedidos = carregaClasse("com.fensaro.info.mensagens.resgatePedido.MensagemConsultaInfoPedidos")):classeMensagemConsultaInfoPedidos); 
		}
		catch(ExcecaoTipoMensagemInvalido e)
		{
			e.printStackTrace();
			CSIDebug.println(e);
		}
	}

	public Mensagem trataMensagem(Mensagem msg, Servico origem)
	{
		System.currentTimeMillis();
		
		MensagemConsultaInfoPedidos msgPedido = (MensagemConsultaInfoPedidos)msg;
		MensagemRespostaInfoPedidos msgRespostaPedido =  null;
		
		int tipoOperacao = msgPedido.getTipoOperacao();
		
		// Operacoes 2 e 3 usam o diretorio de pedidos vindos do celular
		String diretorio = "";
		if (tipoOperacao == 2 || tipoOperacao == 3)
		{
            try
            {
            	// A missing parameter is swallowed and the path stays empty. The existence checks
            	// below then decide whether a response is built at all.
            	diretorio = ParametrosGerais.getDescricao("DIR_PEDIDOS_EXTERNOS_CELULAR");
            }
            catch(ExcecaoObjetoInexistente e)
            {
            }			
		}			
		else
		{
            try
            {
				diretorio = ParametrosGerais.getDescricao("DIR_PEDIDOS_EXTERNOS");
            }
            catch(ExcecaoObjetoInexistente e)
            {
            }			
		}
		
		ArrayList pedidos = new ArrayList();
		File file = new File(diretorio);
		
		CSIDebug.println("TratadorConsultaInfoPedidos::trataMensagem::Diretorio - " + diretorio);
		
		// Cria o diretorio caso nao exista
		if(!file.exists() || !file.isDirectory())
		{
			file.mkdirs();
		}
		
		//trabalhar com arquivos do diretório
		if(file.exists() && file.isDirectory())
		{
			// The response is created only once the directory is confirmed. A directory that is
			// missing and cannot be created therefore gives a null return instead of an empty
			// list.
			msgRespostaPedido = new MensagemRespostaInfoPedidos();
			String[] nomesArquivo = file.list();
			for (int i=0;i<nomesArquivo.length;i++)
			{
				//Nome do arquivo XML: numero do pedido + nome do cliente + valor + acao + extensao
		        String nomeArquivoXML = nomesArquivo[i];
		        
		        CSIDebug.println("TratadorConsultaInfoPedidos::trataMensagem::Nome arquivo - " + nomeArquivoXML);
		        
		        try
		        {
		        	String numeroPedido = "";
		        	String nomeCliente = "";
		        	String valorPedido = "";
		        	String acaoPedido = "";
		        	String extensao = "";
		        	
		        	// Pedidos com 6 digitos (aceitamos 6 e 10)
		        	if (nomeArquivoXML.length() == 51)
		        	{
			        	numeroPedido = nomeArquivoXML.substring(0,6);
			        	nomeCliente = nomeArquivoXML.substring(6,31);
			        	valorPedido = nomeArquivoXML.substring(31,46);
			        	acaoPedido = nomeArquivoXML.substring(46,47);
			        	extensao = nomeArquivoXML.substring(48,nomeArquivoXML.length());
			        	
			        	CSIDebug.println("TratadorConsultaInfoPedidos :: Extensao do Arquivo, pedido com 6 digitos: " + extensao);		        		
			        	CSIDebug.println("TratadorConsultaInfoPedidos::trataMensagem::Acao PDV - " + acaoPedido);		        		
		        	}
		        	else if (nomeArquivoXML.length() == 55) //10 digitos
		        	{
			        	// This is the same layout shifted right by four, because the 10-digit
			        	// number pushes every field over. The extension therefore starts at 52 of
			        	// 55.
			        	numeroPedido = nomeArquivoXML.substring(0,10);
			        	nomeCliente = nomeArquivoXML.substring(10,35);
			        	valorPedido = nomeArquivoXML.substring(35,50);
			        	acaoPedido = nomeArquivoXML.substring(50,51);
			        	extensao = nomeArquivoXML.substring(52,nomeArquivoXML.length());
			        	
			        	CSIDebug.println("TratadorConsultaInfoPedidos :: Extensao do Arquivo, pedido com 10 digitos: " + extensao);			        	
			        	CSIDebug.println("TratadorConsultaInfoPedidos::trataMensagem::Acao PDV - " + acaoPedido);		        		
		        	}
		        	
		        	//criacao do objeto a partir do nome do arquivo
		        	InfoPedido info = new InfoPedido(nomeCliente, null, null, numeroPedido, null);
		        	
		        	info.setNumeroPedido(numeroPedido);
		        	info.setNomeCliente(nomeCliente);
		        	info.setValor(valorPedido);
		        	info.setNomeArquivo(nomeArquivoXML);
		        	
		        	// Extension and action are compared case-insensitively, so .XML and lowercase
		        	// i, l or e also qualify.
		        	if (extensao.equalsIgnoreCase("xml"))
		        	{
			        	if (((tipoOperacao == 0 || tipoOperacao  == 2) &&
			        		 (acaoPedido.equalsIgnoreCase("I") || acaoPedido.equalsIgnoreCase("L")))
			        		||
			        		((tipoOperacao == 1 || tipoOperacao  == 3) &&
					          acaoPedido.equalsIgnoreCase("E")))
			        	{
							pedidos.add(info);
							CSIDebug.println("TratadorConsultaInfoPedidos::trataMensagem::Adicionei pedido :: " + numeroPedido + " - " + acaoPedido);
			        	}
		        	}
		        }
	        	catch(Exception e)
				{
					// An exception while building one entry skips only that file, and the loop
					// goes on with the next name.
					CSIDebug.println("TratadorConsultaInfoPedidos::trataMensagens::Formato inválido de arquivo - " + nomesArquivo[i]);
				}
		        
			}
		}
		
		// Null here only means the directory check failed. Otherwise the list may still be empty.
		if(msgRespostaPedido != null)
			msgRespostaPedido.setInformacoesPedido(pedidos);

    return msgRespostaPedido;		
	}
	
	
	/**
	 * ClassNotFoundException is wrapped in NoClassDefFoundError, an Error, so the constructor's
	 * catch does not intercept it and construction fails.
	 */
	static Class carregaClasse(String nomeClasse) {
         try {
             return Class.forName(nomeClasse);
         } catch (ClassNotFoundException e) {
             throw new NoClassDefFoundError(e.getMessage());
         }
     }
}
