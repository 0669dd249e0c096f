/*
 * Uses the same request and reply protocol: doPost reads an operation name and dispatches to one
 * of five handlers. Each handler reads a session id first, then an Integer key if it needs one,
 * gets a ClienteCadastroNivelMercadologico from InstanciadorServletCliente and calls it. Each
 * reply is a boolean error flag followed by the result or the ExcecaoP2k. Primitive int results
 * are boxed into Integer or Integer[] before writing, while the boolean answer of
 * consultaNivelMercadologico is written raw. Every caught exception is also printed to standard
 * error.
 */
package com.fensaro.components.sp.servlet.interfacesGui;

import com.fensaro.info.mercadologicos.DadosNivelMercadologico;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroNivelMercadologico;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Collection;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CadastroNivelMercadologicoGuiServlet extends HttpServlet {
	/**
	 * Each handler overwrites this from the session named in its request before the call, so no
	 * handler relies on a value left by an earlier request.
	 */
	private ClienteCadastroNivelMercadologico clienteNivelMerc;

	/**
	 * Reads only the session id and writes the client's Collection as it is. Its elements must be
	 * serializable, or writeObject fails and that failure is only printed below.
	 */
	private void busca(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		Collection resultado = null;
		try {
			String idSessao = (String) in.readObject();
			this.clienteNivelMerc = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroNivelMercadologico();
			resultado = this.clienteNivelMerc.busca();
			
		} catch (ExcecaoErroCAD e) {
						e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ExcecaoComunicacaoComServidor e) {
						e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ExcecaoObjetoInexistente e) {
					e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ClassNotFoundException e) {
						e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (IOException e) {
						e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) {
					e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		//escreve resultado ou exceção
				try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false);
				out.writeObject(resultado);
			} else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);

			}
		} catch (IOException e) {
					e.printStackTrace();
		}
	}
	
	/**
	 * The order here is session id first, then the Integer key, which is the reverse of the
	 * key-first order in CadastroNaturezaOperacaoGuiServlet. A key sent as a String fails the cast
	 * and is answered with COM30.
	 */
	private void buscaDadosNivelMercadologico(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		DadosNivelMercadologico resultado = null;
		try {
			String idSessao = (String) in.readObject();
			// Unboxing with intValue means a null key raises NullPointerException, which the
			// Throwable branch reports as COM30.
			int chave = ((Integer) in.readObject()).intValue();
			
			this.clienteNivelMerc = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroNivelMercadologico();
			resultado = this.clienteNivelMerc.buscaDadosNivelMercadologico(chave, this.getSessao(idSessao));			
			
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ExcecaoEventoNaoAutorizado e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		//escreve resultado ou exceção
		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false);
				out.writeObject(resultado);
			} else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);

			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the same arguments in the same order as buscaDadosNivelMercadologico, but calls the
	 * client with the key only and writes the answer with writeBoolean.
	 */
	private void consultaNivelMercadologico(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		boolean resultado = false;
		try {
			String idSessao = (String) in.readObject();
			int chave = ((Integer) in.readObject()).intValue();
			
			this.clienteNivelMerc = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroNivelMercadologico();
			resultado = this.clienteNivelMerc.consultaNivelMercadologico(chave);			
						
		   } catch (ExcecaoErroCAD e) {
				e.printStackTrace();
				excecaoOcorrida = e;
			} catch (ExcecaoComunicacaoComServidor e) {
				e.printStackTrace();
				excecaoOcorrida = e;
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
			} catch (IOException e) {
				e.printStackTrace();
				excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
			} catch (Throwable e) {
				e.printStackTrace();
				excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
			}

			//escreve resultado ou exceção
			try {
				if (excecaoOcorrida == null) {
					out.writeBoolean(false);
					out.writeBoolean(resultado);
				} else {
					out.writeBoolean(true);
					out.writeObject(excecaoOcorrida);

				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	public void doGet(HttpServletRequest pedido, HttpServletResponse resposta) {
		this.doPost(pedido, resposta);
	}

	/**
	 * Wire names match the method names except "identificadorNivelMercadologico", which routes to
	 * getIdentificadorNivelMercadologico. A name that matches none of the five leaves only the
	 * serialization header in the response.
	 */
	public void doPost(HttpServletRequest pedido, HttpServletResponse resposta) {
		try {
			ObjectInputStream in = abreEntrada(pedido.getInputStream());
			ObjectOutputStream out = new ObjectOutputStream(resposta.getOutputStream());

			//le o nome do método a ser chamado (String)
			String operacao = (String) in.readObject();

			if (operacao.equals("buscaDadosNivelMercadologico")) {
				this.buscaDadosNivelMercadologico(in, out);
			} else if (operacao.equals("busca")) {
				this.busca(in, out);
			} 			
			else if (operacao.equals("consultaNivelMercadologico")) {
				this.consultaNivelMercadologico(in, out);
			}
			else if (operacao.equals("identificadorNivelMercadologico")) {
				this.getIdentificadorNivelMercadologico(in, out);
			}
			else if (operacao.equals("getDigitosPorNivelMercadologico")) {
				this.getDigitosPorNivelMercadologico(in, out);
			}
			in.close();
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads the session id and converts the client's int[] into an Integer[] before writing it.
	 * CSIDebug traces entry and exit at level 1, the lookup steps at level 2 and the arrays at
	 * level 3.
	 */
	private void getDigitosPorNivelMercadologico(
		ObjectInputStream in,
		ObjectOutputStream out) {
			
		CSIDebug.println("#### CadastroNivelMercadologicoGuiServlet.getDigitosPorNivelMercadologico(ObjectInputStream, ObjectOutputStream) ##INICIO##", 1);
		
		ExcecaoP2k excecaoOcorrida = null;
		int[] resultado = null;
		Integer[] resultadoConvertido = null;  
		try {
			String idSessao = (String) in.readObject();
			CSIDebug.println("	pegou sessao", 2);
			this.clienteNivelMerc = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroNivelMercadologico();
			CSIDebug.println("	pegou o cliente de nivel merc", 2);
			resultado = this.clienteNivelMerc.getDigitosPorNivelMercadologico(); 
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		
		// Appending an array to a StringBuffer prints its type and identity hash, not its
		// elements.
		CSIDebug.println(new StringBuffer().append("	resultado = ").append(resultado).toString(), 3);
		
		// sem resultado (erro acima), a exceção é enviada no lugar da conversão
		if (resultado != null) {
			// Each element is boxed in order, so {2, 3, 4} becomes Integer[]{2, 3, 4}. An empty
			// array gives an empty Integer[], and a null returned without an exception is sent as
			// null after a false flag.
			resultadoConvertido = new Integer[resultado.length]; 
			for (int i = 0; i < resultado.length; i++){
				resultadoConvertido[i] = new Integer (resultado[i]);
			}	
		}

		CSIDebug.println(new StringBuffer().append("	resultadoConvertido = ").append(resultadoConvertido).toString(), 3);
		
		
		//escreve resultado ou exceção
		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false);
				out.writeObject(resultadoConvertido);
			} else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
	
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		CSIDebug.println("#### CadastroNivelMercadologicoGuiServlet.getDigitosPorNivelMercadologico(ObjectInputStream, ObjectOutputStream) ##FIM##", 1);
	}
	
	/**
	 * Reads only the session id. The initial -1 is replaced by the client's answer before any
	 * success reply, so it is never sent.
	 */
	private void getIdentificadorNivelMercadologico(ObjectInputStream in, ObjectOutputStream out) {
			
			ExcecaoP2k excecaoOcorrida = null;
			int resultado = -1;
			try {
				String idSessao = (String) in.readObject();
				this.clienteNivelMerc = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroNivelMercadologico();
				resultado = this.clienteNivelMerc.getIdentificadorNivelMercadologico();
			}catch (ExcecaoErroCAD eCAD) {
				eCAD.printStackTrace();
				excecaoOcorrida = eCAD;
			}catch (ExcecaoComunicacaoComServidor eComServ){
				eComServ.printStackTrace();
				excecaoOcorrida = eComServ;
			}catch (ClassNotFoundException eClass) {
				eClass.printStackTrace();
				excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", eClass);
				
			}catch (IOException eIO) {
				eIO.printStackTrace();
				excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", eIO);
			}catch (Throwable e) {
				e.printStackTrace();
				excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
			}
			
			try {
				if (excecaoOcorrida == null) {
					out.writeBoolean(false);
					// Boxed so the caller reads an Integer object with readObject, unlike the
					// primitive boolean written by consultaNivelMercadologico.
					out.writeObject(new Integer(resultado));
				} else {
					out.writeBoolean(true);
					out.writeObject(excecaoOcorrida);
	
				}
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Applies the same filter: only String, Integer and its superclass Number can be resolved,
		 * so this servlet's Integer keys pass. Any other class in the request makes the read throw
		 * InvalidClassException, which the handlers report as COM30.
		 */
		private static ObjectInputStream abreEntrada(InputStream entrada) throws IOException {
			return new ObjectInputStream(entrada) {
				protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					String nome = desc.getName();
					if (!nome.equals("java.lang.String") && !nome.equals("java.lang.Integer") && !nome.equals("java.lang.Number")) {
						throw new InvalidClassException(nome, "classe nao permitida");
					}
					return super.resolveClass(desc);
				}
			};
		}

		/**
		 * Called only by buscaDadosNivelMercadologico to pass the caller's SessaoComponente along
		 * with the key. Its declared exceptions reach the caller through that handler's catches.
		 */
		private SessaoComponente getSessao(String idSessao) throws ExcecaoComunicacaoComServidor,
					ExcecaoObjetoInexistente {
			InstanciadorServletCliente instanciador = InstanciadorServletCliente.getInstancia();
			return instanciador.getParametros(idSessao).getClienteServicosGerais().buscaSessao(new ChaveString(idSessao));
		}
	}
