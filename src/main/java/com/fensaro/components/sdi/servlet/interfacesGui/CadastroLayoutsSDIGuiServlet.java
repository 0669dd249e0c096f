/*
 * Serves layout-registry requests that a GUI client sends over HTTP as serialized Java objects.
 * doPost reads an operation name, and one of four private handlers then reads the session id and
 * its own arguments from the same stream. Each handler gets the session's client from
 * InstanciadorServletCliente and replies with a boolean flag (true on failure) followed by the
 * result or the exception. salva and exclui send no object on success, and the client must write
 * and read values in exactly this order.
 */
package com.fensaro.components.sdi.servlet.interfacesGui;

import com.fensaro.components.sdi.interfaceParametrizadorLayouts.IntClientesServidor;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CadastroLayoutsSDIGuiServlet extends HttpServlet {

		/**
		 * Shared by all handlers; each one reassigns it from the session's parameters before
		 * calling it.
		 */
		private IntClientesServidor clienteLayoutSDI;

		/**
		 * Reads the session id and the key as two strings. For example, the stream "s1", "L1"
		 * calls getLayout(new ChaveString("L1")) on the client cached for "s1", and the reply is
		 * false followed by the LayoutSDI.
		 */
		private void buscaLayout(ObjectInputStream in, ObjectOutputStream out){
				ExcecaoP2k excecaoOcorrida = null;
				LayoutSDI resultado = null;
				try {			
					String idSessao = (String) in.readObject();
					String chave = (String) in.readObject();
					clienteLayoutSDI =
						InstanciadorServletCliente
							.getInstancia()
							.getParametros(idSessao)
							.getClienteCadastroLayoutsSDI();				
					resultado =
						clienteLayoutSDI.getLayout(new ChaveString(chave));
				} catch (ExcecaoComunicacaoComServidor e1) {
					excecaoOcorrida = e1;
				} catch (ExcecaoObjetoInexistente e1) {
					excecaoOcorrida = e1;
				} catch (ClassNotFoundException e1) {
					CSIDebug.println(e1);
					excecaoOcorrida =
						new ExcecaoComunicacaoComServidor(
							"COM30",
							"",
							"",
							e1);
				} catch (IOException e1) {
					CSIDebug.println(e1);
					excecaoOcorrida =
						new ExcecaoComunicacaoComServidor(
							"COM30",
							"",
							"",
							e1);
				} catch (Throwable t){
					CSIDebug.println(t);
					excecaoOcorrida =
						new ExcecaoComunicacaoComServidor(
							"COM30",
							"",
							"",
							t);					
				}
				// Kept in a separate try so that a failed request still gets a reply; a failure
				// while writing is only logged.
				try {
					if (excecaoOcorrida == null) {
						out.writeBoolean(false);
						out.writeObject(resultado);
					} else {
						out.writeBoolean(true);
						out.writeObject(excecaoOcorrida);
					}
				} catch (IOException e1) {
					CSIDebug.println(e1);
				}		
		}

		/**
		 * Reads only the session id and replies with the layout table as a String[][], using the
		 * same flag-then-object reply as buscaLayout.
		 */
		private void buscaListaLayouts(ObjectInputStream in, ObjectOutputStream out){
				ExcecaoP2k excecaoOcorrida = null;
				String[][] resultado = null;
				try {			
					String idSessao = (String) in.readObject();
					clienteLayoutSDI =
						InstanciadorServletCliente
							.getInstancia()
							.getParametros(idSessao)
							.getClienteCadastroLayoutsSDI();					
					resultado = clienteLayoutSDI.retornaListaLayouts();
				} catch (ExcecaoComunicacaoComServidor e1) {
					excecaoOcorrida = e1;
				} catch (ExcecaoObjetoInexistente e1) {
					excecaoOcorrida = e1;
				} catch (ClassNotFoundException e1) {
					CSIDebug.println(e1);
					excecaoOcorrida =
						new ExcecaoComunicacaoComServidor(
							"COM30",
							"",
							"",
							e1);
				} catch (IOException e1) {
					CSIDebug.println(e1);
					excecaoOcorrida =
						new ExcecaoComunicacaoComServidor(
							"COM30",
							"",
							"",
							e1);
				} catch (Throwable t){
					CSIDebug.println(t);
					excecaoOcorrida =
						new ExcecaoComunicacaoComServidor(
							"COM30",
							"",
							"",
							t);					
				}
				try {
					if (excecaoOcorrida == null) {
						out.writeBoolean(false);
						out.writeObject(resultado);
					} else {
						out.writeBoolean(true);
						out.writeObject(excecaoOcorrida);
					}
				} catch (IOException e1) {
					CSIDebug.println(e1);
				}		
		}

		public void doGet(
			HttpServletRequest pedido,
			HttpServletResponse resposta) {
			doPost(pedido, resposta);
		}

		public void doPost(
			HttpServletRequest pedido,
			HttpServletResponse resposta) {
			ObjectInputStream in = null;
			ObjectOutputStream out = null;
			try {
				in = new ObjectInputStream(pedido.getInputStream());
				// Building the ObjectOutputStream writes its stream header to the response at
				// once, so an operation name that matches no branch leaves a reply holding only
				// that header.
				out = new ObjectOutputStream(resposta.getOutputStream());
				// The first object selects the handler, which then reads the rest of the request
				// from the same stream.
				String operacao = (String)in.readObject();
				if (operacao.equals("salva")) {
					salva(in, out);
				}else if (operacao.equals("exclui")) {
					exclui(in, out);
				}else if (operacao.equals("buscaListaLayouts")) {
					buscaListaLayouts(in, out);
				}else if (operacao.equals("buscaLayout")) {
					buscaLayout(in, out);
				}
				in.close();
				// Sends the buffered flag and object. The finally block closes both streams again
				// and ignores errors from those second closes.
				out.flush();
				out.close();
			} catch (IOException e) {
                e.printStackTrace();
			}catch (ClassNotFoundException e){
				e.printStackTrace();
			} finally {
				if (in != null){
					try{in.close();} catch (IOException e){}
				}
				if (out != null){
					try{out.close();} catch (IOException e){}
				}
			}
		}

		/**
		 * Reads the session id and key and deletes by ChaveString. On success the reply is the
		 * false flag alone, with no object after it.
		 */
		private void exclui(ObjectInputStream in, ObjectOutputStream out){
				ExcecaoP2k excecaoOcorrida = null;
				try {			
					String idSessao = (String) in.readObject();
					String chave = (String) in.readObject();
					clienteLayoutSDI =
						InstanciadorServletCliente
							.getInstancia()
							.getParametros(idSessao)
							.getClienteCadastroLayoutsSDI();					
					clienteLayoutSDI.exclui(new ChaveString(chave));
				} catch (ExcecaoComunicacaoComServidor e1) {
					excecaoOcorrida = e1;
				} catch (ClassNotFoundException e1) {
					CSIDebug.println(e1);
					excecaoOcorrida =
						new ExcecaoComunicacaoComServidor(
							"COM30",
							"",
							"",
							e1);
				} catch (IOException e1) {
					CSIDebug.println(e1);
					excecaoOcorrida =
						new ExcecaoComunicacaoComServidor(
							"COM30",
							"",
							"",
							e1);
				} catch (Throwable t){
					CSIDebug.println(t);
					excecaoOcorrida =
						new ExcecaoComunicacaoComServidor(
							"COM30",
							"",
							"",
							t);					
				}
				try {
					if (excecaoOcorrida == null) {
						out.writeBoolean(false);
					} else {
						out.writeBoolean(true);
						out.writeObject(excecaoOcorrida);
					}
				} catch (IOException e1) {
					CSIDebug.println(e1);
				}		
		}

		/**
		 * Uses the access-control client of the same session's parameters. An ExcecaoErroCAD is
		 * rethrown wrapped, so the only checked exceptions callers see are the two declared types.
		 */
		public SessaoComponente getSessao(String idSessao)
			throws
				ExcecaoComunicacaoComServidor,
				ExcecaoObjetoInexistente{
			InstanciadorServletCliente instanciador = InstanciadorServletCliente.getInstancia();
			SessaoComponente sessao = null;
			try {
				sessao = 
					instanciador.getParametros(idSessao).getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			} catch (ExcecaoErroCAD e) {
				throw new ExcecaoComunicacaoComServidor(e);
			}
			return sessao;
		}		
	   
		/**
		 * Reads the session id and then a whole LayoutSDI. If the second object is not a
		 * LayoutSDI, the cast failure ends in the Throwable branch and is wrapped with "COM30".
		 */
		private void salva(ObjectInputStream in, ObjectOutputStream out){
				ExcecaoP2k excecaoOcorrida = null;
				try {
					String idSessao = (String) in.readObject();
					LayoutSDI layout = (LayoutSDI) in.readObject();
					clienteLayoutSDI =
						InstanciadorServletCliente
							.getInstancia()
							.getParametros(idSessao)
							.getClienteCadastroLayoutsSDI();
					clienteLayoutSDI.salva(layout);
				} catch (ExcecaoComunicacaoComServidor e1) {
					excecaoOcorrida = e1;
				} catch (ClassNotFoundException e1) {
					CSIDebug.println(e1);
					excecaoOcorrida =
						new ExcecaoComunicacaoComServidor(
							"COM30",
							"",
							"",
							e1);
				} catch (IOException e1) {
					CSIDebug.println(e1);
					excecaoOcorrida =
						new ExcecaoComunicacaoComServidor(
							"COM30",
							"",
							"",
							e1);
				} catch (Throwable t){
					CSIDebug.println(t);
					excecaoOcorrida =
						new ExcecaoComunicacaoComServidor(
							"COM30",
							"",
							"",
							t);					
				}			
			try {
				if (excecaoOcorrida == null) {
					out.writeBoolean(false);
				} else {
					out.writeBoolean(true);
					out.writeObject(excecaoOcorrida);
				}
			} catch (IOException e1) {
				CSIDebug.println(e1);
			}
		}

}
