/*
 * Asks a remote server for the next order serial over a TCP/IP connector. The constructor fixes
 * the server host and port once. Each getProximoNumeroPedido call opens a new connection, reads a
 * length-prefixed reply, closes the connection and returns the reply as trimmed text.
 */
package com.fensaro.components.managers;

import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.Conector;
import com.fensaro.services.communication.access.ExcecaoConexaoRecusada;
import com.fensaro.services.communication.access.GerenciadorDeAcesso;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ClienteControleNumSerialAV
{
	private Servico servico;
	/**
	 * Connector type name passed to GerenciadorDeAcesso to choose the connector implementation;
	 * static, so every instance uses it.
	 */
	private static String tipoAcesso = "TCP/IP";

	/**
	 * Any invalid address or port surfaces here as ExcecaoParametroInvalido, before any connection
	 * is tried.
	 */
	public ClienteControleNumSerialAV( String endServidor, String porta )
	throws ExcecaoParametroInvalido{
		servico = new Servico( new Host( endServidor ), porta );
	}

	public String getProximoNumeroPedido()
	throws ExcecaoLocal{
		String idReq;
		String id;

		String retorno = "0";

		try{

			idReq = "1";

			id = "REQ"+idReq+": ";

			System.out.println("ClienteControleNumSerialAV::getProximoNumeroPedido-> instancia conector");
			// A fresh connector is requested for every call; nothing is pooled between calls.
			Conector conexao = GerenciadorDeAcesso.getInstanciaConector( tipoAcesso, servico );

			System.out.println("ClienteControleNumSerialAV::getProximoNumeroPedido->Setando timeout...");
			// The timeout is set before the connection is opened so that it already applies to the
			// open and to the reads that follow.
			conexao.setTimeout(30000);
			System.out.println("ClienteControleNumSerialAV::getProximoNumeroPedido->Novo timeout = " + conexao.getTimeout() );

			try{

				System.out.println("ClienteControleNumSerialAV::getProximoNumeroPedido->Abrindo a conexao ...");
				conexao.abreConexao();
				System.out.println("ClienteControleNumSerialAV::getProximoNumeroPedido->Thread "+ idReq + " abriu a conexao!");

			}catch( ExcecaoConexaoRecusada e ){
				System.out.println("ClienteControleNumSerialAV::getProximoNumeroPedido->ExcecaoConexaoRecusada");

						throw new ExcecaoLocal("Erro de comunicação", "COMMUNICATION ERROR", "COMMUNICATION ERROR",e);

			}
			InputStream entrada = conexao.getFluxoEntrada();

			String resp = "";
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			// o primeiro byte indica o tamanho do serial
			System.out.println("ClienteControleNumSerialAV::getProximoNumeroPedido->Antes do read 1.");
			// The reply is a length byte followed by that many payload bytes, e.g. a first byte of
			// 6 makes the loop read six more bytes such as the text 000123; the cast to byte makes
			// lengths above 127 negative.
			byte b1 = (byte)entrada.read();
			System.out.println("ClienteControleNumSerialAV::getProximoNumeroPedido->b1 - " + b1);
			byte[] bytesRecebidos = new byte[b1];
			for (int i = 0; i < b1; i++){
				bytesRecebidos[i] = (byte)entrada.read();
				System.out.println("Byte " + bytesRecebidos[i] + " recebido."  );
			}
			// The payload bytes are decoded with the platform default charset.
			String tempStr = new String(bytesRecebidos);

			System.out.println("ClienteControleNumSerialAV::getProximoNumeroPedido->Serial recebido: " + tempStr);

			baos.flush();
			resp = baos.toString();
			baos.close();

			System.out.println("ClienteControleNumSerialAV::getProximoNumeroPedido-> " + id + "Recebido '" + resp + "'");

			retorno = tempStr;

			conexao.fechaConexao();

		}catch( IOException e ){
				throw new ExcecaoLocal("Dado inválido", "FILE ERROR", "FILE ERROR",e);
		}

		// Every path that reaches here has replaced the initial value with the received text;
		// surrounding whitespace sent by the server is stripped.
		return retorno.trim();
	}



}
