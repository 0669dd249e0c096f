/*
 * Talks to a remote order-information service over a TCP/IP connector. Each public operation opens
 * its own connection from the shared servico and writes a message-type string before any payload.
 * consultaInfoPedidos and getProximoNumeroPedido then read a length-prefixed reply through
 * recebeResposta. Query replies are cut into fixed 155-character records by constroiInformacoes
 * and can be narrowed to one seller code by filtraMsgVendedor. IO failures are printed and
 * rethrown as ExcecaoLocal.
 */
package com.fensaro.components.managers;

import com.fensaro.components.av.InfoPedido;
import com.fensaro.info.mensagens.av.MensagemAtualizacaoInfoPedidos;
import com.fensaro.info.mensagens.av.MensagemConsultaInfoPedido;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.Conector;
import com.fensaro.services.communication.access.GerenciadorDeAcesso;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

public class GerenciadorConsultasInfoPedidos {

	private static String tipoAcesso = "TCP/IP" ; // Tipo de conexão utilizado para comunicação.
	private Servico servico ; // Será o servico remoto que guarda as informações de Pedidos dos Vendedores.
	
	/**
	 * Chunk size used by recebeResposta; at 1, every byte of a reply body is fetched with its own
	 * read call.
	 */
	private static final int TAM_MAX = 1 ;

	
	/**
	 * Any ExcecaoParametroInvalido raised while building Host or Servico propagates, so no
	 * instance exists without a servico.
	 */
	public GerenciadorConsultasInfoPedidos (String endServidor, String porta)
		throws ExcecaoParametroInvalido {
		servico = new Servico(new Host(endServidor), porta) ;
	}
	
	/**
	 * Sends the type followed by one 155-character record and reads no reply. If the message
	 * carries no InfoPedido, only the type bytes go out.
	 */
	public void atualizaInfoPedidos (MensagemAtualizacaoInfoPedidos msg)
		throws ExcecaoLocal {

		System.out.println("GerenciadorConsultasInfoPedidos.atualizaInfoPedidos() -> INICIO") ;	

		try
		{
			Conector conexao = GerenciadorDeAcesso.getInstanciaConector(tipoAcesso, servico) ;
			conexao.abreConexao() ;
			conexao.setTimeout(0) ;
			OutputStream saida = conexao.getFluxoSaida() ;

			String tipoMsg = msg.getTipoMensagem() ;					
			// getBytes and the String constructors in recebeResposta use the platform default
			// charset, so both ends must agree on it for the fixed widths to line up.
			saida.write(tipoMsg.getBytes()) ;

			// monta a mensagem que será transmitida, com campos de tamanho fixo
			StringBuffer bufferInfo = new StringBuffer() ;
			InfoPedido info = msg.getInfoPedido() ;
			if (info != null)
			{
				char c = ' ' ;

				// The widths 50, 40, 20, 10, 10, 10, 15 and their order must match the offsets in
				// constroiInformacoes; changing one here without the other shifts every later
				// field.
				String nome = StringUtil.completaString(info.getNomeCliente(), 50, c, 4) ;
				String status = StringUtil.completaString(info.getStatus(), 40, c, 4) ;
				String arquivo = StringUtil.completaString(info.getNomeArquivo(), 20, c, 4) ;
				String numPedido = StringUtil.completaString(info.getNumeroPedido(), 10, c, 4) ;
				String vendedor = StringUtil.completaString(info.getCodigoVendedor(), 10, c, 4) ;
				String dataEmissao = StringUtil.completaString(info.getDataEmissao(), 10, c, 4) ;				
				String valor = StringUtil.completaString(info.getValor(), 15, c, 4) ;

				bufferInfo.append(nome) ;		
				bufferInfo.append(status) ;
				bufferInfo.append(arquivo) ;
				bufferInfo.append(numPedido) ;
				bufferInfo.append(vendedor) ;
				bufferInfo.append(dataEmissao) ;
				bufferInfo.append(valor) ;
			}
			// When info is null the buffer is empty and this writes zero bytes.
			byte[] infoBytes = bufferInfo.toString().getBytes() ;
			saida.write(infoBytes) ;
		}
		catch (ExcecaoLocal el)
		{
		   	el.printStackTrace() ;
		   	throw el ;
		}
		catch (IOException ie)
		{
			ie.printStackTrace() ;
			throw new ExcecaoLocal("IOException", ie) ;
		}
	}
	
	/**
	 * Splits the reply into consecutive records of equal width and builds one InfoPedido per
	 * record.
	 */
	private Colecao constroiInformacoes(String informacoes)
	{
		Colecao colecao = new Colecao() ;
		// 50+40+20+10+10+10+15 = 155 characters per record.
		int tamInfoPedido = 50 + 40 + 20 + 10 + 10 + 10 + 15 ;
		
		int offSetInformacoes = 0 ;
		
		// Only whole records are read: for a 320-character reply, records start at 0 and 155, and
		// the loop stops at 310 because 310+155 > 320, so the last 10 characters are ignored. An
		// empty reply gives an empty collection.
		while ((offSetInformacoes + tamInfoPedido) <= informacoes.length())
		{
			// recebe informações referentes a um InfoPedido do vendedor
			String info = informacoes.substring(offSetInformacoes, (offSetInformacoes + tamInfoPedido)) ;						

			String nome = info.substring(0, 50) ;
			info = info.substring(50) ;

			String status = info.substring(0, 40) ;
			info = info.substring(40) ;

			String arquivo = info.substring(0, 20) ;
			info = info.substring(20) ;

			String numPedido = info.substring(0, 10) ;
			info = info.substring(10) ;

			String vendedor = info.substring(0, 10) ;
			info = info.substring(10) ;

			String dataEmissao = info.substring(0, 10) ;
			info = info.substring(10) ;

			String valor = info.substring(0, 15) ;				

			offSetInformacoes += tamInfoPedido ;

			// Trimming removes the space padding that fills each fixed field.
			InfoPedido infoPedido = new InfoPedido(nome.trim(), status.trim(), arquivo.trim(), numPedido.trim(), vendedor.trim(), dataEmissao.trim(), valor.trim()) ;								
			// A record the collection rejects as already present is skipped silently.
			try{colecao.inclui(infoPedido) ;} catch (ExcecaoObjetoJaExistente existente) {}			
		}
		return colecao ;		
	}
		
	/**
	 * Sends the type and a 50-character parameter field, reads the reply, then parses it. When
	 * filtraVendedor is true, only records whose seller code equals msg.getVendedor() are
	 * returned.
	 */
	public Colecao consultaInfoPedidos (MensagemConsultaInfoPedido msg, boolean filtraVendedor)
		throws ExcecaoLocal {

		System.out.println("GerenciadorConsultasInfoPedidos::consultaInfoPedidos() -> INICIO") ;	

       	char c = ' ' ;
       	Colecao colecao = new Colecao() ;
   	        	
       	try
		{
			Conector conexao = GerenciadorDeAcesso.getInstanciaConector(tipoAcesso, servico) ;
		   	conexao.abreConexao() ;
		   	conexao.setTimeout(0) ;
		   	OutputStream saida = conexao.getFluxoSaida() ;
		   
		   	String tipoMsg = msg.getTipoMensagem() ;
			saida.write(tipoMsg.getBytes()) ;
		   
		   	byte[] paramBytes = new byte[50] ;
		   	String parametro = StringUtil.completaString(msg.getParametroConsulta(), 50, c, 4) ;
		   	paramBytes = parametro.getBytes() ;
		   	saida.write(paramBytes) ;
		   
		   	InputStream entrada = conexao.getFluxoEntrada() ;
		   	// A non-numeric length header raises NumberFormatException from recebeResposta, which
		   	// is not caught here and leaves this method unchecked.
		   	String informacoes = recebeResposta(entrada) ;
		   		  	
		   	// recebe InfoPedidos do vendedor	   	   		   	
			colecao = constroiInformacoes(informacoes) ;
			
			if (filtraVendedor)
				colecao = filtraMsgVendedor(colecao, msg.getVendedor()) ;
			
			return colecao ;	
		}
		catch (ExcecaoLocal el)
		{
		   	el.printStackTrace() ;
		   	throw el ;
		}
		catch (IOException ie)
		{
			ie.printStackTrace() ;
			throw new ExcecaoLocal("IOException", ie) ;
		}
	}
	
	/**
	 * Builds a new collection and leaves the input unchanged.
	 */
	private Colecao filtraMsgVendedor (Colecao colecao, String vendedor)
	{
		Colecao colecaoFiltro = new Colecao() ;
		
		InfoPedido info = null ;
		Enumeration enumeration = colecao.elementos() ;
		while (enumeration.hasMoreElements())
		{
			info = (InfoPedido) enumeration.nextElement() ;
			// The comparison uses equals on the trimmed code, so it is exact and case-sensitive. A
			// null vendedor matches nothing.
			if (info.getCodigoVendedor().equals(vendedor))
			{
				// mantém apenas os pedidos do vendedor informado
				try{colecaoFiltro.inclui(info) ;} catch (ExcecaoObjetoJaExistente existente) {}
			}				
		}
		return colecaoFiltro ;
	}
	
	/**
	 * Sends the single type "n" and parses the whole reply body as a long.
	 */
	public long getProximoNumeroPedido ()
		throws ExcecaoLocal {

		System.out.println("GerenciadorConsultasInfoPedidos::getProximoNumeroPedido() -> INICIO") ;	

		long numSequencial = 0 ;
       	try
		{
			Conector conexao = GerenciadorDeAcesso.getInstanciaConector(tipoAcesso, servico) ;
		   	conexao.abreConexao() ;
		   	conexao.setTimeout(0) ;
		   	OutputStream saida = conexao.getFluxoSaida() ;
		   
		   	String tipoMsg = "n" ;
			saida.write(tipoMsg.getBytes()) ;
		   
		   	// recebe o próximo número de pedido
		   	InputStream entrada = conexao.getFluxoEntrada() ;
		   	String retorno = recebeResposta(entrada) ;
		   	// A body such as "42" yields 42. Surrounding spaces or other text cause
		   	// NumberFormatException, which is wrapped in ExcecaoLocal below.
		   	numSequencial = Long.parseLong(retorno) ;		    
		    return numSequencial ;
		}
		catch (ExcecaoLocal el)
		{
		   	el.printStackTrace() ;
		   	throw el ;
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace() ;
			throw new ExcecaoLocal("IOException", ioe) ;
		}
		catch (NumberFormatException nfe)
		{
		   	nfe.printStackTrace() ;
		   	throw new ExcecaoLocal("NumberFormatException", nfe) ;		   	
		}
	}	
		
	/**
	 * Runs a sample query against port 6002 on the local machine with filtering on, passing the
	 * first command-line argument (or an empty string) as the parameter, and prints each returned
	 * record.
	 */
	public static void main(String[] args)
	{
		try
		{
			System.out.println("GerenciadorConsultasInfoPedidos.main() - INICIO") ;

			GerenciadorConsultasInfoPedidos gerenciador = new GerenciadorConsultasInfoPedidos("localHost", "6002") ;
			
			String argumento = "";			
			if(args.length > 0)
			{
				argumento = args[0];
			}
			Colecao c = gerenciador.consultaInfoPedidos(new MensagemConsultaInfoPedido (argumento, "456"), true) ;
			
			System.out.println("GerenciadorConsultasInfoPedidos.main() - c = " + c) ;
			
			InfoPedido info ;
			Enumeration enumeration = c.elementos() ;
			while (enumeration.hasMoreElements())
			{
				info = (InfoPedido) enumeration.nextElement() ;			
				System.out.println("------------------------------------PEDIDO----------------------------------------------") ;
				System.out.println("Nome = [" + info.getNomeCliente() + "]") ;
				System.out.println("Status = [" + info.getStatus() + "]") ;
				System.out.println("Arquivo = [" + info.getNomeArquivo() + "]") ;
				System.out.println("NumPedido = [" + info.getNumeroPedido() + "]") ;
				System.out.println("Vendedor = [" + info.getCodigoVendedor() + "]") ;
				System.out.println("Data de emissao = [" + info.getDataEmissao() + "]") ;
				System.out.println("Valor = [" + info.getValor() + "]") ;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace() ;
		}	   
	}

	// lê o tamanho da resposta (6 bytes) e em seguida o conteúdo, byte a byte
	private String recebeResposta (InputStream entrada)
		throws IOException {
	
		// The header is exactly 6 characters parsed as a decimal int, e.g. "000310" gives 310.
		byte[] tamBytes = new byte[6] ;
		entrada.read(tamBytes) ;		
		int tamanho = Integer.parseInt(new String(tamBytes)) ;
		
		StringBuffer bufferInformacoes = new StringBuffer() ;
		
		// For 310 the loop runs 309 times, appending one byte each time, then the final 1-byte
		// read completes the body. For a header of 0 the loop is skipped and a zero-length read
		// appends nothing.
		while (tamanho > TAM_MAX)
		{
			byte[] bytesRecebidos = new byte[TAM_MAX] ;							
			entrada.read(bytesRecebidos) ;				
			bufferInformacoes.append(new String(bytesRecebidos)) ;
			tamanho = tamanho - TAM_MAX ;			
		}
		byte[] bytesRecebidos = new byte[tamanho] ;							
		entrada.read(bytesRecebidos) ;				
		bufferInformacoes.append(new String(bytesRecebidos)) ;
		
		String informacoes = bufferInformacoes.toString() ;
		return informacoes ;	   	
	}
}
