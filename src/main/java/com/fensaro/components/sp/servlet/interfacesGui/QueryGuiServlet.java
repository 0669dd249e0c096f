/*
 * Answers a query request sent as serialized Java objects over HTTP, with GET and POST handled the
 * same way. executeQuery reads the request, runs it on the SpBuscaDadosGerais singleton with the
 * session's internationalization parameters, and writes a boolean flag followed by one object:
 * false then the ResultQuery, or true then an ExcecaoP2k.
 */
package com.fensaro.components.sp.servlet.interfacesGui;

import com.fensaro.components.sp.SpBuscaDadosGerais;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.query.ClienteQuery;
import com.fensaro.services.query.ResultQuery;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class QueryGuiServlet extends HttpServlet {
	private ClienteQuery clienteQuery;

	public void doGet(HttpServletRequest pedido, HttpServletResponse resposta) {
		doPost(pedido, resposta);
	}
	public void doPost(HttpServletRequest pedido, HttpServletResponse resposta)
	{
		try {
			// Creating the ObjectOutputStream writes the serialization header to the response at
			// once, so the client must read the reply with an ObjectInputStream.
			ObjectInputStream in = new ObjectInputStream(pedido.getInputStream());
			ObjectOutputStream out = new ObjectOutputStream(resposta.getOutputStream());


			executeQuery(in, out);

			in.close();


			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void executeQuery(

				ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		ResultQuery resultado = null;
		try {

			String idSessao;
			String comando;
			Vector parametros;

			// Ler params

			idSessao = (String) in.readObject();
			// The objects must arrive in this order: session id, command, parameter Vector. A
			// wrong type, such as an Integer where the command String should be, raises
			// ClassCastException, which the Throwable branch catches.
			comando = (String) in.readObject();
			parametros = (Vector) in.readObject();


			InstanciadorServletCliente.getInstancia().getParametros(idSessao);
			// The session id is resolved, through the parameters that InstanciadorServletCliente
			// holds for it, to its session, whose internationalization parameters go along with
			// the command.
			resultado = SpBuscaDadosGerais.getMyInstance().executeQuery(comando,
												parametros,
			                               InstanciadorServletCliente.
			                               getInstancia().getParametros(
					idSessao).getClienteServicosGerais().buscaSessao(new ChaveString(
					idSessao)).getParametrosInternacionalizacao());

		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			// Every failure that is not one of the two domain exceptions is wrapped in
			// ExcecaoComunicacaoComServidor with the same fixed code, so the client receives only
			// ExcecaoP2k types.
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "",
					e);
		} catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "",
					e);
		} catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "",
					e);
		} 

		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false);
				out.writeObject(resultado);
			} else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}

		} catch (IOException e) {
			e.printStackTrace(); // Exception swallowed
		} // Em caso de [Q] ouve alguma falha numa variavel ficara null...
	}
}
