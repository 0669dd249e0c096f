/*
 * Serves constant lookups for a GUI client over HTTP using serialized Java objects, with the same
 * flag-then-object reply as the layout servlet. doPost reads an operation name and passes both
 * streams to one of six private handlers, each of which reads the session id, an Integer type and
 * its own arguments. Each handler gets the constants client for that session from
 * InstanciadorServletCliente. All of them except getConstantesGerais2 also pass the session object
 * that getSessao looks up. The reply is false followed by the result, or true followed by an
 * ExcecaoP2k.
 */
package com.fensaro.components.sdi.servlet.interfacesGui;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosGerais.ClienteConstantes;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ConstantesGuiServlet extends HttpServlet {

		public void doGet(
			HttpServletRequest pedido,
			HttpServletResponse resposta) {
			// GET requests follow the same path as POST.
			doPost(pedido, resposta);
		}

		public void doPost(
			HttpServletRequest pedido,
			HttpServletResponse resposta) {
			try {
				// Constructing the input stream reads the client's stream header, and constructing
				// the output stream writes one to the response. An unmatched operation name
				// therefore sends that header but no flag.
				ObjectInputStream in =
					new ObjectInputStream(pedido.getInputStream());
				ObjectOutputStream out =
					new ObjectOutputStream(resposta.getOutputStream());
				String operacao = (String)in.readObject();
				if (operacao.equals("getConstantes")) {
					getConstantes(in, out);
				}else if (operacao.equals("getConstantesGerais")){
					getConstantesGerais(in, out);					
				}else if (operacao.equals("getConstantesGerais2")){
					getConstantesGerais2(in, out);					
				}else if (operacao.equals("getDescricaoConstante")){
					getDescricaoConstante(in, out);					
				}else if (operacao.equals("getDescricaoConstantesGerais")){
					getDescricaoConstantesGerais(in, out);					
				}else if (operacao.equals("getTiposConstantes")){
					getTiposConstantes(in, out);					
				}
				in.close();
				// The flag and object written by a handler sit in the stream's buffer and are sent
				// when it is closed here.
				out.close();
			} catch (IOException | ClassNotFoundException e1) {

			}
		}

		/**
		 * Reads the session id, the type and a String array of codes, in that order, and replies
		 * with a Colecao. Each call also fetches the session through getSessao, so it makes an
		 * access-control lookup before the constants call.
		 */
		private void getConstantes(ObjectInputStream in, ObjectOutputStream out){
				ExcecaoP2k excecaoOcorrida = null;
				Colecao resultado = null;
				try {
					String idSessao = (String) in.readObject();
					Integer tipo = (Integer) in.readObject();
						String[] codigos = (String[]) in.readObject();
						ClienteConstantes clienteConstantes =
							InstanciadorServletCliente
								.getInstancia()
								.getParametros(idSessao)
								.getClienteMensagensFrontEnd();
						resultado =
							clienteConstantes.getConstantes(
								tipo,
								codigos,
								getSessao(idSessao));
			} catch (ExcecaoComunicacaoComServidor e1) {
					excecaoOcorrida = e1;
			} catch (ExcecaoObjetoInexistente e1){
				excecaoOcorrida = e1;
			} catch (ClassNotFoundException e1) {
				e1.printStackTrace();
				excecaoOcorrida =
					new ExcecaoComunicacaoComServidor(
						"COM30",
						"",
						"",
						e1);
			} catch (IOException e1) {
				e1.printStackTrace();
								excecaoOcorrida =
					new ExcecaoComunicacaoComServidor(
						"COM30",
						"",
						"",
						e1);

			} catch (Throwable t){
				t.printStackTrace();
				excecaoOcorrida =
					new ExcecaoComunicacaoComServidor(
						"COM30",
						"",
						"",
						t);
				
			}
			// The flag tells the client which kind of object follows.
			try {
				if (excecaoOcorrida == null) {
					out.writeBoolean(false);
					out.writeObject(resultado);
				} else {
					out.writeBoolean(true);
					out.writeObject(excecaoOcorrida);
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}

		}

			/**
			 * The type is unboxed with intValue, so a null type raises a NullPointerException,
			 * which the Throwable branch wraps. The reply is a Vector.
			 */
			private void getConstantesGerais(ObjectInputStream in, ObjectOutputStream out){
					ExcecaoP2k excecaoOcorrida = null;
					Vector resultado = null;
					try {
							String idSessao = (String) in.readObject();
							Integer tipo = (Integer) in.readObject();
							ClienteConstantes clienteConstantes =
								InstanciadorServletCliente
									.getInstancia()
									.getParametros(idSessao)
									.getClienteMensagensFrontEnd();
							resultado =
								clienteConstantes.getConstantesGerais(
									tipo.intValue(),
									getSessao(idSessao));
				} catch (ExcecaoComunicacaoComServidor e1) {
						excecaoOcorrida = e1;
				} catch (ExcecaoObjetoInexistente e1){
					excecaoOcorrida = e1;
				} catch (ClassNotFoundException e1) {
					e1.printStackTrace();
					excecaoOcorrida =
						new ExcecaoComunicacaoComServidor(
							"COM30",
							"",
							"",
							e1);
				} catch (IOException e1) {
					e1.printStackTrace();
									excecaoOcorrida =
						new ExcecaoComunicacaoComServidor(
							"COM30",
							"",
							"",
							e1);

				} catch (Throwable t){
					t.printStackTrace();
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
					e1.printStackTrace();
				}

			}

		/**
		 * Makes the same lookup as getConstantesGerais, but reads a language string and a locality
		 * string after the type and passes them instead of a session object, so no access-control
		 * lookup happens. The session id still selects the cached client parameters.
		 */
		private void getConstantesGerais2(ObjectInputStream in, ObjectOutputStream out){
				ExcecaoP2k excecaoOcorrida = null;
				Vector resultado = null;
				try {
						String idSessao = (String) in.readObject();
						Integer tipo = (Integer) in.readObject();
						String lingua = (String) in.readObject();
						String localidade = (String) in.readObject();
						ClienteConstantes clienteConstantes =
							InstanciadorServletCliente
								.getInstancia()
								.getParametros(idSessao)
								.getClienteMensagensFrontEnd();
						resultado =
							clienteConstantes.getConstantesGerais(
								tipo.intValue(), lingua, localidade);
			} catch (ExcecaoComunicacaoComServidor e1) {
					excecaoOcorrida = e1;
			} catch (ExcecaoObjetoInexistente e1){
				excecaoOcorrida = e1;
			} catch (ClassNotFoundException e1) {
				e1.printStackTrace();
				excecaoOcorrida =
					new ExcecaoComunicacaoComServidor(
						"COM30",
						"",
						"",
						e1);
			} catch (IOException e1) {
				e1.printStackTrace();
								excecaoOcorrida =
					new ExcecaoComunicacaoComServidor(
						"COM30",
						"",
						"",
						e1);

			} catch (Throwable t){
				t.printStackTrace();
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
				e1.printStackTrace();
			}

		}

			/**
			 * Reads the session id, the type and one code, and replies with that constant's
			 * description string.
			 */
			private void getDescricaoConstante(ObjectInputStream in, ObjectOutputStream out){
					ExcecaoP2k excecaoOcorrida = null;
					String resultado = "";
					try {
							String idSessao = (String) in.readObject();
							Integer tipo = (Integer) in.readObject();
							String codigo = (String) in.readObject();
							ClienteConstantes clienteConstantes =
								InstanciadorServletCliente
									.getInstancia()
									.getParametros(idSessao)
									.getClienteMensagensFrontEnd();
							resultado =
								clienteConstantes.getDescricaoConstante(tipo,
									codigo,
									getSessao(idSessao));
				} catch (ExcecaoComunicacaoComServidor e1) {
						excecaoOcorrida = e1;
				} catch (ExcecaoObjetoInexistente e1){
					excecaoOcorrida = e1;
				} catch (ClassNotFoundException e1) {
					e1.printStackTrace();
					excecaoOcorrida =
						new ExcecaoComunicacaoComServidor(
							"COM30",
							"",
							"",
							e1);
				} catch (IOException e1) {
					e1.printStackTrace();
					excecaoOcorrida =
						new ExcecaoComunicacaoComServidor(
							"COM30",
							"",
							"",
							e1);
				} catch (Throwable t){
					t.printStackTrace();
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
					e1.printStackTrace();
				}

			}

			/**
			 * Reads the same three values as getDescricaoConstante but asks the constants client
			 * for the general-constant description.
			 */
			private void getDescricaoConstantesGerais(ObjectInputStream in, ObjectOutputStream out){
					ExcecaoP2k excecaoOcorrida = null;
					String resultado = "";
					try {
							String idSessao = (String) in.readObject();
							Integer tipo = (Integer) in.readObject();
							String codigo = (String) in.readObject();
							ClienteConstantes clienteConstantes =
								InstanciadorServletCliente
									.getInstancia()
									.getParametros(idSessao)
									.getClienteMensagensFrontEnd();
							resultado =
								clienteConstantes.getDescricaoConstantesGerais(tipo,
									codigo,
									getSessao(idSessao));
				} catch (ExcecaoComunicacaoComServidor e1) {
						excecaoOcorrida = e1;
				} catch (ExcecaoObjetoInexistente e1){
					// Here a not-found error is replaced by an ExcecaoComunicacaoComServidor built
					// with no arguments, so the client gets neither the original type nor its
					// cause. The other handlers pass that exception on unchanged.
					excecaoOcorrida = new ExcecaoComunicacaoComServidor();
				} catch (ClassNotFoundException e1) {
					e1.printStackTrace();
					excecaoOcorrida =
						new ExcecaoComunicacaoComServidor(
							"COM30",
							"",
							"",
							e1);
				} catch (IOException e1) {
					e1.printStackTrace();
					excecaoOcorrida =
						new ExcecaoComunicacaoComServidor(
							"COM30",
							"",
							"",
							e1);
				} catch (Throwable t){
					t.printStackTrace();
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
					e1.printStackTrace();
				}

			}

			/**
			 * Looks up the session by a ChaveString of its id through the access-control client of
			 * that session's parameters. Unlike the layout servlet's public version, it does not
			 * wrap ExcecaoErroCAD; the exception reaches the caller's catch chain.
			 */
			private SessaoComponente getSessao(String idSessao)
				throws
					ExcecaoComunicacaoComServidor,
					ExcecaoObjetoInexistente, ExcecaoErroCAD{
				InstanciadorServletCliente instanciador = InstanciadorServletCliente.getInstancia();
				return
						instanciador.getParametros(idSessao).getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			}
			
			/**
			 * Reads the session id and type and replies with the ColecaoConstante for that type,
			 * passing along the session it looked up.
			 */
			private void getTiposConstantes(ObjectInputStream in, ObjectOutputStream out){
					ExcecaoP2k excecaoOcorrida = null;
					ColecaoConstante resultado = null;
					try {
						String idSessao = (String) in.readObject();
						Integer tipo = (Integer) in.readObject();
							ClienteConstantes clienteConstantes =
								InstanciadorServletCliente
									.getInstancia()
									.getParametros(idSessao)
									.getClienteMensagensFrontEnd();
							resultado =
								clienteConstantes.getTiposConstantes(
									tipo,
								getSessao(idSessao));
					} catch (ExcecaoComunicacaoComServidor e1) {
						excecaoOcorrida = e1;
					} catch (ExcecaoObjetoInexistente e1){
						excecaoOcorrida = e1;
					} catch (ClassNotFoundException e1) {
						e1.printStackTrace();
						excecaoOcorrida =
							new ExcecaoComunicacaoComServidor(
								"COM30",
								"",
								"",
								e1);
					} catch (IOException e1) {
						e1.printStackTrace();
						excecaoOcorrida =
							new ExcecaoComunicacaoComServidor(
								"COM30",
								"",
								"",
								e1);
					} catch (Throwable t){
						t.printStackTrace();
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
						e1.printStackTrace();
					}

				}

}
