/*
 * Serves a dictionary lookup service over HTTP: the client sends a stream of serialized Java
 * objects and gets serialized objects back. doPost opens both object streams, reads an operation
 * name and passes the streams to the matching private handler. Each handler reads a session id and
 * its own arguments, finds the dictionary client for that session and makes one call. It then
 * replies with a boolean error flag followed by either the result or an ExcecaoP2k. The handlers
 * reassign the shared clienteDicionario field on every request, and getSessao resolves the session
 * object that most of them pass along.
 */
package com.fensaro.components.sdi.servlet.interfacesGui;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroDicionario;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Collection;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Interface servlet cliente do componente CadastroDicionario. Recebe chamadas
 * de uma servlet pura e executa a operacao solicitada no componente
 * CadastroDicionario, trocando informacoes com o servidor usando
 * <code>ObjectInputStream</code> e <code>ObjectOutputStream</code>, abertos
 * na entrada e na saida da servlet.
 */
public class CadastroDicionarioGuiServlet extends HttpServlet {

	/**
	 * Referencia para o cliente RMI
	 */
	private ClienteCadastroDicionario clienteDicionario;


	/**
	 * Looks up one dictionary field by a String key and replies with the Campo found, or with the
	 * exception.
	 */
	private void buscaCampoDicionario(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		Campo resultado = null;

		try {
			// The client must write the session id first and the key second, because the handlers
			// read arguments in a fixed order with no names.
			String idSessao = (String)in.readObject();
			String chave = (String)in.readObject();
			clienteDicionario =  InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroDicionario();
			resultado = clienteDicionario.buscaCampoDicionario(chave, this.getSessao(idSessao));
		} catch (ExcecaoErroCAD e) {
		    // Business exceptions already of type ExcecaoP2k are stored unchanged, so the client
		    // receives the original code and text.
		    excecaoOcorrida = e;
		} catch (ExcecaoComunicacaoComServidor e) {
		    excecaoOcorrida = e;
		} catch (ExcecaoObjetoInexistente e) {
		    excecaoOcorrida = e;
		} catch (ExcecaoEventoNaoAutorizado e) {
		    excecaoOcorrida = e;
		} catch (java.lang.ClassNotFoundException e) {
			CSIDebug.println(e);
			// Stream and class-resolution failures are wrapped in a COM30 communication exception
			// that keeps the original as its cause, so the reply can still carry an ExcecaoP2k.
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		} catch (IOException e) {
			CSIDebug.println(e);
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		} catch (Throwable e) {
			CSIDebug.println(e);
			// Anything else lands here and becomes COM30 too, including a ClassCastException when
			// the client sends the wrong type and a runtime error from the lookup chain.
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		
		//Envia o resultado para a servlet 1 ou excecao
		try {
			// Reply format: false followed by the result (which may be null), or true followed by
			// the exception. The client reads the flag to decide which object comes next.
			if (excecaoOcorrida == null) {
				// Tudo bem
				out.writeBoolean(false);
				out.writeObject(resultado);
			} else {
				// Estah com problemas
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e) {
			// A write failure means the reply channel itself is broken, so the error is only
			// logged and the method returns.
			CSIDebug.println(e);
			// Nao temos temos para quem avisar o erro. Finaliza a execucao.
		}		
	}


	/**
	 * Returns every field of one cadastro, identified by a serialized Integer.
	 */
	private void buscaCampoDicionarioPorCadastro(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		Collection resultado = null;
		try {
			String idSessao = (String)in.readObject();
			// Unboxes the number, so an Integer 5 becomes the int 5. If a String is sent here
			// instead, the cast fails and the client receives COM30.
			int cadastro = ((Integer)in.readObject()).intValue();
			clienteDicionario =  InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroDicionario();
			resultado = clienteDicionario.buscaCampoDicionarioPorCadastro(cadastro, this.getSessao(idSessao));
		} catch (ExcecaoErroCAD e) {
            excecaoOcorrida = e;
		} catch (ExcecaoComunicacaoComServidor e) {
            excecaoOcorrida = e;
		} catch (ExcecaoObjetoInexistente e) {
            excecaoOcorrida = e;
		} catch (ExcecaoEventoNaoAutorizado e) {
            excecaoOcorrida = e;
		} catch (ClassNotFoundException e) {
			CSIDebug.println(e);
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		} catch (IOException e) {
			CSIDebug.println(e);
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		} catch (Throwable e) {
			CSIDebug.println(e);
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		
		//Envia o resultado para a servlet 1 ou excecao
		try {
			if (excecaoOcorrida == null) {
				// Tudo bem
				out.writeBoolean(false);
				out.writeObject(resultado);
			} else {
				// Estah com problemas
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e) {
			CSIDebug.println(e);
			// Nao temos temos para quem avisar o erro. Finaliza a execucao.
		}
	}
	
	/**
	 * Same as the single-cadastro lookup, but for several cadastros sent together as an Integer
	 * array.
	 */
	private void buscaCampoDicionarioPorCadastros(ObjectInputStream in, ObjectOutputStream out) {
		System.out.println("CadastroDicionarioGuiServlet.buscaDicionarioPorCadastros() - INICIO");
		ExcecaoP2k excecaoOcorrida = null;
		Collection resultado = null;
		
		try {
			System.out.println("\tPrepara os cadastros");
			// Recebe a selecao do cliente
			String idSessao = (String)in.readObject();
			// Integer[] is one of the classes the input stream's allow-list accepts. A null array
			// makes the length access throw, which is reported as COM30.
			Integer[] arrayDeCadastros = (Integer[])in.readObject();
			// Prepara o vetor de cadastros
			int[] cadastros = new int[arrayDeCadastros.length];
			// Copies element by element into a primitive array: {3, 7} becomes int[]{3, 7}. An
			// empty array gives an empty int[], which is still passed to the client. A null
			// element throws and is reported as COM30.
			for (int i=0; i<arrayDeCadastros.length; i++) {
				cadastros[i] = arrayDeCadastros[i].intValue();
			}
			
			System.out.println("\tCria uma instancia do cliente rmi");
			// Cria uma instancia do cliente rmi
			clienteDicionario =  InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroDicionario();
			
			System.out.println("\tManda o cliente RMI fazer a busca");
			// Manda o cliente RMI fazer a busca
			resultado = clienteDicionario.buscaCampoDicionarioPorCadastros(cadastros, this.getSessao(idSessao));
		} catch (ExcecaoErroCAD e) {
            excecaoOcorrida = e;
		} catch (ExcecaoComunicacaoComServidor e) {
            excecaoOcorrida = e;
		} catch (ExcecaoObjetoInexistente e) {
            excecaoOcorrida = e;
		} catch (ExcecaoEventoNaoAutorizado e) {
            excecaoOcorrida = e;
		} catch (ClassNotFoundException e) {
			CSIDebug.println(e);
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		} catch (IOException e) {
			CSIDebug.println(e);
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		} catch (Throwable e) {
			CSIDebug.println(e);
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		
		try {
			if (excecaoOcorrida == null) {
				// Tudo bem
				System.out.println("\tNao ocorreu nenhuma excecao");
				out.writeBoolean(false);
				out.writeObject(resultado);
			} else {
				// Estah com problemas
				System.out.println("\tOcorreu uma excecao");
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e) {
			CSIDebug.println(e);
		}
	}
	
	/**
	 * Lists the fields of one category, identified by a String key, and replies with the
	 * collection or with the exception.
	 */
	private void buscaCampoDicionarioPorCategoria(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		Collection resultado = null;
		try {
			String idSessao = (String)in.readObject();
			String chave = (String)in.readObject();
			clienteDicionario =  InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroDicionario();
			resultado = clienteDicionario.buscaCampoDicionarioPorCategoria(chave, this.getSessao(idSessao));
		} catch (ExcecaoErroCAD e) {
            excecaoOcorrida = e;
		} catch (ExcecaoComunicacaoComServidor e) {
            excecaoOcorrida = e;
		} catch (ExcecaoObjetoInexistente e) {
            excecaoOcorrida = e;
		} catch (ExcecaoEventoNaoAutorizado e) {
            excecaoOcorrida = e;
		} catch (ClassNotFoundException e) {
			CSIDebug.println(e);
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		} catch (IOException e) {
			CSIDebug.println(e);
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		} catch (Throwable e) {
			CSIDebug.println(e);
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		
		//Envia o resultado para a servlet 1 ou excecao
		try {
			if (excecaoOcorrida == null) {
				// Tudo bem
				out.writeBoolean(false);
				out.writeObject(resultado);
			} else {
				// Estah com problemas
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e) {
			CSIDebug.println(e);
			// Nao temos temos para quem avisar o erro. Finaliza a execucao.
		}	
	
	}	
	
	
	
	/**
	 * Lists class names for a cadastro. Unlike the lookup by cadastro, the Integer is passed on
	 * boxed rather than unboxed.
	 */
	private void buscaClassesDoCadastro(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		String[] resultado = null;
		
		try {
			String idSessao = (String)in.readObject();
			Integer cadastro = (Integer)in.readObject();
			clienteDicionario =  InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroDicionario();
			resultado = clienteDicionario.buscaClassesDoCadastro(cadastro, this.getSessao(idSessao));
		} catch (ExcecaoComunicacaoComServidor e) {
            excecaoOcorrida = e;
		} catch (ExcecaoObjetoInexistente e) {
            excecaoOcorrida = e;
		} catch (ExcecaoErroCAD e) {
			excecaoOcorrida = e;
		} catch (ExcecaoEventoNaoAutorizado e) {
            excecaoOcorrida = e;
		} catch (ClassNotFoundException e) {
			CSIDebug.println(e);
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		} catch (IOException e) {
			CSIDebug.println(e);
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		} catch (Throwable e) {
			CSIDebug.println(e);
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		
		//Envia o resultado para a servlet 1 ou excecao
		try {
			if (excecaoOcorrida == null) {
				// Tudo bem
				out.writeBoolean(false);
				out.writeObject(resultado);
			} else {
				// Estah com problemas
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e) {
			CSIDebug.println(e);
			// Nao temos temos para quem avisar o erro. Finaliza a execucao.
		}		
	}
	
	/**
	 * Checks whether a key is in the dictionary. Only ExcecaoErroCAD and
	 * ExcecaoComunicacaoComServidor are forwarded as they are; every other failure becomes COM30.
	 */
	private void consultaCampoDicionario(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		boolean resultado = false;
		
		try {
			String idSessao = (String)in.readObject();
			String chave = (String)in.readObject();
			clienteDicionario =  InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroDicionario();
			// No session object is passed here; the session id is used only to pick which client
			// to call.
			resultado = clienteDicionario.consultaCampoDicionario(chave);
		} catch (ExcecaoErroCAD e) {
            excecaoOcorrida = e;
		} catch (ExcecaoComunicacaoComServidor e) {
            excecaoOcorrida = e;
		} catch (ClassNotFoundException e) {
			CSIDebug.println(e);
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		} catch (IOException e) {
			CSIDebug.println(e);
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		} catch (Throwable e) {
			CSIDebug.println(e);
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		
		//Envia o resultado para a servlet 1 ou excecao
		try {
			if (excecaoOcorrida == null) {
				// Tudo bem
				out.writeBoolean(false);
				// The answer is written as a primitive boolean, so the client must read it with
				// readBoolean rather than readObject.
				out.writeBoolean(resultado);
			} else {
				// Estah com problemas
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e) {
			CSIDebug.println(e);
			// Nao temos temos para quem avisar o erro. Finaliza a execucao.
		}
	}	
	
	/**
	 * Metodo de processamento geral de solicitacoes. Apenas executa o doPost.
	 */
	public void doGet(HttpServletRequest pedido, HttpServletResponse resposta) {
		// GET and POST follow the same path, so either verb runs the same protocol.
		doPost(pedido, resposta);
	}

	/**
	 * Metodo de processamento de comandos emitidos pelo cliente.
	 */
	public void doPost(HttpServletRequest pedido, HttpServletResponse resposta) {
		// Both streams start as null so that the finally block can tell which of them were
		// actually opened.
		ObjectInputStream in = null;
		ObjectOutputStream out = null;

		try {
			// Abre os streams de entrada e saida da servlet
			in = new ObjectInputStream(pedido.getInputStream()) {
				// Limits deserialization to the argument types these operations read. Any other
				// class in the request makes resolveClass throw InvalidClassException before an
				// object of that class is built.
				protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					// Apenas os tipos enviados pelo cliente nas operacoes desta servlet
					String nome = desc.getName();
					// Number must be allowed because a serialized Integer also carries the class
					// descriptor of its superclass, Number. Without Number, every Integer argument
					// would be rejected.
					if (!nome.equals("java.lang.String") && !nome.equals("java.lang.Integer")
							&& !nome.equals("java.lang.Number") && !nome.equals("[Ljava.lang.Integer;")) {
						throw new InvalidClassException(nome, "classe nao permitida");
					}
					return super.resolveClass(desc);
				}
			};
			// Opened after the input stream; constructing it writes the serialization header into
			// the response.
			out = new ObjectOutputStream(resposta.getOutputStream());
	
			// Recebe qual a operacao que sera executada
			String operacao = (String)in.readObject();
			
			// An operation name that matches none of the branches below runs no handler, so the
			// client receives only the stream header.
			System.out.println(new StringBuffer("VAI EXECUTAR A OPERACAO ").append(operacao).toString());

			// Executa a operacao
			if (operacao.equals("buscaCampoDicionario"))
				buscaCampoDicionario(in,out);
			else if (operacao.equals("buscaCampoDicionarioPorCadastro"))
				buscaCampoDicionarioPorCadastro(in,out);
			else if (operacao.equals("buscaCampoDicionarioPorCadastros"))
				buscaCampoDicionarioPorCadastros(in,out);
			else if (operacao.equals("buscaCampoDicionarioPorCategoria"))
				buscaCampoDicionarioPorCategoria(in,out);
			else if (operacao.equals("buscaDicionario"))
				this.getDicionario(in,out);
			else if (operacao.equals("consultaCampoDicionario"))
				this.consultaCampoDicionario(in,out);
			else if (operacao.equals("buscaClassesDoCadastro"))
				this.buscaClassesDoCadastro(in,out);

			// Fecha os streams
			in.close();
			// Flushed before closing so that buffered reply data reaches the response.
			out.flush();
			out.close();
			
		} catch (IOException e) {
			// A malformed stream, a rejected class or a bad operation object ends up here. The
			// error is only printed and no reply body is written.
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			// Closes again whether or not dispatch failed. A close that throws is ignored, so a
			// second close after the normal path does no harm.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
		
	}

	/**
	 * Returns the whole Dicionario. It reads only the session id and passes no session object to
	 * the client.
	 */
	private void getDicionario(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		Dicionario resultado = null;
		
		try {
			String idSessao = (String)in.readObject();
			clienteDicionario =  InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroDicionario();
			resultado = clienteDicionario.getDicionario();
		} catch (ExcecaoErroCAD e) {
			excecaoOcorrida = e;
		} catch (ExcecaoComunicacaoComServidor e) {
			excecaoOcorrida = e;
		} catch (ClassNotFoundException e) {
			CSIDebug.println(e);
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		} catch (IOException e) {
			CSIDebug.println(e);
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		} catch (Throwable e) {
			CSIDebug.println(e);
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		
	
		//Envia o resultado para a servlet 1 ou excecao
		try {
			if (excecaoOcorrida == null) {
				// Tudo bem
				out.writeBoolean(false);
				out.writeObject(resultado);
			} else {
				// Estah com problemas
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e) {
			CSIDebug.println(e);
			// Nao temos temos para quem avisar o erro. Finaliza a execucao.
		}
	}
	
	
	/**
	 * @return o objeto SessaoComponente.
	 */
	public SessaoComponente getSessao(String idSessao)
			throws ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente,
			ExcecaoErroCAD {
		// Takes the access-control client from the parameters registered for this session id and
		// fetches the session using the id wrapped as a ChaveString. Its declared exceptions reach
		// the handlers, which forward them to the caller.
		InstanciadorServletCliente instanciador = InstanciadorServletCliente
				.getInstancia();

		return instanciador.getParametros(idSessao).getClienteControleAcesso()
				.buscaSessao(new ChaveString(idSessao));
	}
	
}
