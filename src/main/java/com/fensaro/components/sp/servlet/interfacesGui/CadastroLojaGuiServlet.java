package com.fensaro.components.sp.servlet.interfacesGui;

import com.fensaro.components.sp.SpBuscaDadosGerais;
import com.fensaro.info.estruturaEmpresa.DadosLoja;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroLoja;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.util.List;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CadastroLojaGuiServlet extends HttpServlet {
	
	private ClienteCadastroLoja clienteLoja;
	
	/**
	 * Le do socket qual o pedido de dados cadastrais (buscaDadosLoja), inclusive
	 * a chave da loja que se deseja (2o. parametro do ObjectInputStream). Chama o 
	 * servico e devolve o objeto enviado pelo cliente (se sucesso) ou exceção 
	 * (senao) ao socket (ObjectOutputStream). 
	 */
	private void buscaDadosLoja(ObjectInputStream in, ObjectOutputStream out) {
		
		boolean ocorreuErro = false;
		ExcecaoP2k excecaoOcorrida = null;
		DadosLoja lojaRetornada = null;
		
		try {
			
			String idSessao = (String) in.readObject();
			String chave = (String) in.readObject();
			
			clienteLoja = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroLoja();
			lojaRetornada = clienteLoja.buscaDadosLoja(chave, getSessao(idSessao));
		}  catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ExcecaoEventoNaoAutorizado e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		// A failure while writing the reply is only logged, because the stream is the only channel
		// back to the client.
		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false); // Não houve exceção
				out.writeObject(lojaRetornada);
			} else {
				out.writeBoolean(true); // houve exceção
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	

	/**
	 * Le do socket qual o pedido de dados cadastrais (buscaDadosLojaPorCGC), inclusive
	 * O CNPJ da loja que se deseja (2o. parametro do ObjectInputStream). Chama o 
	 * servico e devolve o objeto enviado pelo cliente (se sucesso) ou exceção 
	 * (senao) ao socket (ObjectOutputStream). 
	 */
	private void buscaDadosLojaPorCGC(ObjectInputStream in, ObjectOutputStream out) {
		
		ExcecaoP2k excecaoOcorrida = null;
		DadosLoja lojaRetornada = null;
		
		try {
			String idSessao = (String) in.readObject();
			String cnpj = (String) in.readObject();
			
			clienteLoja = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroLoja();
			lojaRetornada = clienteLoja.buscaDadosLojaPorCGC(cnpj, getSessao(idSessao));
		} catch (ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false); // Não houve exceção
				out.writeObject(lojaRetornada);
			} else {
				out.writeBoolean(true); // houve exceção
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Le do socket qual o pedido de dados cadastrais (buscaDadosLojaPorInscrEst), inclusive
	 * a Inscr.Est. da loja que se deseja (2o. parametro do ObjectInputStream). Chama o 
	 * servico e devolve o objeto enviado pelo cliente (se sucesso) ou exceção 
	 * (senao) ao socket (ObjectOutputStream). 
	 */
	private void buscaDadosLojaPorInscrEst(ObjectInputStream in, ObjectOutputStream out) {
		
		ExcecaoP2k excecaoOcorrida = null;
		DadosLoja lojaRetornada = null;
		
		try {
			String idSessao = (String) in.readObject();
			String inscrEst = (String) in.readObject();
			
			clienteLoja = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroLoja();
			lojaRetornada = clienteLoja.buscaDadosLojaPorInscrEst(inscrEst, getSessao(idSessao));
		} catch (ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false); // Não houve exceção
				out.writeObject(lojaRetornada);
			} else {
				out.writeBoolean(true); // houve exceção
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Le do socket qual o pedido (consultaLoja), inclusive
	 * a chave que se deseja (2o. parametro do ObjectInputStream). Chama o 
	 * servico e devolve o resultado obtido pelo cliente (se sucesso) ou exceção 
	 * (senao) ao socket (ObjectOutputStream). 
	 */
	private void consultaLoja(ObjectInputStream in, ObjectOutputStream out) {
		
		boolean ocorreuErro = false;
		ExcecaoP2k excecaoOcorrida = null;
		boolean resultado = false;
		
		try {
			String idSessao = (String) in.readObject();
			String chave = (String) in.readObject();
			
			clienteLoja = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroLoja();
			resultado = clienteLoja.consultaLoja(chave);
		}  catch (ExcecaoErroCAD e) {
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

		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false); // Não houve exceção
				// On success the result is written as a primitive boolean, not an object, so the
				// client must read it with readBoolean. On error it is an object like the other
				// operations.
				out.writeBoolean(resultado);
			} else {
				out.writeBoolean(true); // houve exceção
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Método responsável por tratar requisições via método GET.
	 * @param pedido informações da requisição.
	 * @param resposta a resposta para ser enviada para o cliente.
	 */
	public void doGet(HttpServletRequest pedido, HttpServletResponse resposta) {
		// GET requests are handled exactly like POST, so both expect a serialized object body.
		doPost(pedido, resposta);
	}

	/**
	 * Método responsável por tratar requisições via método POST.
	 * @param pedido informações da requisição.
	 * @param resposta a resposta para ser enviada para o cliente.
	 */
	public void doPost(HttpServletRequest pedido, HttpServletResponse resposta) {

		ExcecaoP2k excecaoResposta = null;

		try {
			
			// The input stream is built through criaEntrada so the operation name and every later
			// argument go through the String-only filter.
			ObjectInputStream in = criaEntrada(pedido.getInputStream());		
			// The ObjectOutputStream constructor writes the stream header at once, so the reply
			// header is sent even when the operation is unknown.
			ObjectOutputStream out = new ObjectOutputStream(resposta.getOutputStream());
			
			//Lê a operação que será executada
			String operacao = (String) in.readObject();
			
			// An operation name that matches no branch writes nothing after the header, and the
			// client gets an empty reply. A null name throws NullPointerException here, which is
			// not caught below.
			if (operacao.equals("buscaDadosLoja")) {
				buscaDadosLoja(in, out);
			} 
			else if (operacao.equals("buscaDadosLojaPorCGC")) {
				buscaDadosLojaPorCGC(in, out);
			} 
			else if (operacao.equals("buscaDadosLojaPorInscrEst")) {
				buscaDadosLojaPorInscrEst(in, out);
			} 
			else if (operacao.equals("buscaListaUFs")) {
				buscaListaSiglasNomesUF(in, out);
			} 
			else if (operacao.equals("consultaLoja")) {
				consultaLoja(in, out);
			}
			else if (operacao.equals("identificadorLoja")) {
				getIdentificadorLoja(in, out);
			}
			else if (operacao.equals("buscaListaPaises")) {
				buscaListaSiglasNomesPaises(in, out);
			}
			
			
			// The streams are closed only after the handler has written its whole reply. Flushing
			// before close makes sure the buffered flag and payload reach the response.
			in.close();
			out.flush();
			out.close();
			
		} catch(IOException e) {
			e.printStackTrace();
		} catch(ClassNotFoundException e) {
			e.printStackTrace();
		}

	}
	
	
	/**
	 * Cria o ObjectInputStream da requisicao, aceitando apenas objetos String.
	 */
	private static ObjectInputStream criaEntrada(InputStream entrada) throws IOException {
		// Only java.lang.String may be deserialized from the request, since every value the
		// handlers read is a String. Any other class in the stream fails here with
		// InvalidClassException before it is instantiated.
		return new ObjectInputStream(entrada) {
			protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				if (!String.class.getName().equals(desc.getName())) {
					throw new InvalidClassException(desc.getName(), "classe nao permitida");
				}
				return super.resolveClass(desc);
			}

			// Dynamic proxies are refused outright, so no interface list from the request is ever
			// resolved.
			protected Class resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
				throw new InvalidClassException("proxy", "classe nao permitida");
			}
		};
	}
	
	/**
	 * Le do socket qual o pedido (identificadorLoja). 
	 * Chama o servico e devolve o objeto enviado pelo cliente (se sucesso) ou exceção 
	 * (senao) ao socket (ObjectOutputStream). 
	 */
	private void getIdentificadorLoja(ObjectInputStream in, ObjectOutputStream out) {
		
		boolean ocorreuErro = false;
		ExcecaoP2k excecaoOcorrida = null;
		// The result starts as "" but is written only when no exception occurred, so it is always
		// the service value in that case.
		String resultado = "";
		
		try {
			String idSessao = (String) in.readObject();
			clienteLoja = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroLoja();
			resultado = clienteLoja.getIdentificadorMoedas();
		}  catch (ExcecaoErroCAD e) {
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

		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false); // Não houve exceção
				out.writeObject(resultado);
			} else {
				out.writeBoolean(true); // houve exceção
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Busca e retorna a Sessão solicitada.
	 * @param idSessao identificador da Sessão que se deseja obter.
	 * @return a Sessão solicitada.
	 */
	private SessaoComponente getSessao(String idSessao)
		throws ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente {
		
		InstanciadorServletCliente instanciador = InstanciadorServletCliente.getInstancia();
		
		return instanciador.getParametros(idSessao).getClienteServicosGerais().buscaSessao(new ChaveString(idSessao));
		
	}
	
	
	/**
	 * Le do socket o pedido (buscaListaUFs), busca a lista de UFs e devolve
	 * a lista (se sucesso) ou exceção (senao) ao socket (ObjectOutputStream).
	 */
	private void buscaListaSiglasNomesUF(ObjectInputStream in, ObjectOutputStream out) {
		
		boolean ocorreuErro = false;
		ExcecaoP2k excecaoOcorrida = null;
		List listaUFs = null;
		
		try {
			String idSessao = (String) in.readObject();
			clienteLoja = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroLoja();
			listaUFs = clienteLoja.buscaListaUF(getSessao(idSessao));
		}  catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false); // Não houve exceção
				out.writeObject(listaUFs);
			} else {
				out.writeBoolean(true); // houve exceção
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	
	/**
	 * Le do socket o pedido (buscaListaPaises), busca a lista de paises e devolve
	 * a lista (se sucesso) ou exceção (senao) ao socket (ObjectOutputStream).
	 */
	private void buscaListaSiglasNomesPaises(ObjectInputStream in, ObjectOutputStream out) {
		
		boolean ocorreuErro = false;
		ExcecaoP2k excecaoOcorrida = null;
		List listaPaises = null;
		
		try {
			String idSessao = (String) in.readObject();
			listaPaises = SpBuscaDadosGerais.getMyInstance().buscaListaPaises();
		}  catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false); // Não houve exceção
				out.writeObject(listaPaises);
			} else {
				out.writeBoolean(true); // houve exceção
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
}
