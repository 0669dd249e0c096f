package com.fensaro.components.sp.servlet.interfacesGui;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tributos.DadosFiguraFiscal;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroFiguraFiscal;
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

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CadastroFiguraFiscalGuiServlet extends HttpServlet
{
	private ClienteCadastroFiguraFiscal clienteFiguraFiscal;
	
	/**
	 * Reads the key and then the session id, in that order, because the client writes them that
	 * way. Replies with a false flag followed by the DadosFiguraFiscal, or a true flag followed by
	 * the exception.
	 */
	private void buscaDadosFiguraFiscal(ObjectInputStream in,ObjectOutputStream out)
	{
		ExcecaoP2k excecaoOcorrida = null;
		DadosFiguraFiscal resultado=null;
		
		try
		{
			// The key comes before the session id here. Swapping these two reads would look up the
			// wrong session and use the id as the key.
			String chave=(String)in.readObject();
			String idSessao=(String)in.readObject();
			// The client object is chosen per session id, and it is stored in a field of the
			// servlet instance, not in a local variable.
			clienteFiguraFiscal = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroFiguraFiscal();
			// getSessao can throw ExcecaoObjetoInexistente when the session id matches no session;
			// that exception is sent back to the client as is.
			resultado = clienteFiguraFiscal.buscaDadosFiguraFiscal(chave,getSessao(idSessao));
		}
		catch(ExcecaoErroCAD e)
		{
			//Tratar a exceção
			excecaoOcorrida=e;
		}
		catch(ExcecaoComunicacaoComServidor e)
		{
			//Tratar a exceção
			excecaoOcorrida=e;
		}
		catch (ExcecaoObjetoInexistente e)
		{
			excecaoOcorrida=e;
		}
		catch (ExcecaoEventoNaoAutorizado e)
		{
			excecaoOcorrida=e;
		}
		catch(ClassNotFoundException e)
		{
			// definir qual melhor exceção a ser mandada.
			// Note que o cliente eh capaz de tratar várias excecoes P2k.
			e.printStackTrace();
			// Also reached when the input filter rejects a class, because InvalidClassException is
			// an IOException. Both cases become the same COM30 communication exception.
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch(java.io.IOException e)
		{
			// Nao foi possivel ler o objeto recebido.
			//definir qual melhor exceção a ser mandada
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch(Throwable e)
		{
			e.printStackTrace();
			// Any other failure, including a ClassCastException or a runtime error from the client
			// call, is wrapped as COM30 so the reply still follows the flag-then-payload format.
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
			
		try
		{
			// The leading boolean tells the client how to read the next item: false means a result
			// follows, true means an ExcecaoP2k follows.
			if(excecaoOcorrida == null)
			{
				// enviar codigo de retorno nao-excecao
				out.writeBoolean(false);
				// resultado may be null if the lookup returned null; writeObject sends the null.
				out.writeObject(resultado);
			}
			else
			{
				// enviar codigo de retorno excecao
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}	
		}
		catch(IOException e)
		{
			//erro no try não sei como tratar essa exceção
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Same read order as buscaDadosFiguraFiscal (key, then session id). The session is never
	 * fetched here, so ExcecaoObjetoInexistente is not expected.
	 */
	private void consultaFiguraFiscal(ObjectInputStream in,ObjectOutputStream out)
	{
		ExcecaoP2k excecaoOcorrida = null;
		boolean resultado = false;
		
		try
		{
			String chave=(String)in.readObject();
			String idSessao=(String)in.readObject();
			clienteFiguraFiscal = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroFiguraFiscal();
			resultado = clienteFiguraFiscal.consultaFiguraFiscal(chave);
		}
		catch(ExcecaoErroCAD e)
		{
			//Tratar a exceção
			excecaoOcorrida=e;
		}
		catch(ExcecaoComunicacaoComServidor e)
		{
			//Tratar a exceção
			excecaoOcorrida=e;
		}
		catch(ClassNotFoundException e)
		{
			// definir qual melhor exceção a ser mandada.
			// Note que o cliente eh capaz de tratar várias excecoes P2k.
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch(java.io.IOException e)
		{
			// Nao foi possivel ler o objeto recebido.
			//definir qual melhor exceção a ser mandada
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch(Throwable e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
			
		try
		{
			if(excecaoOcorrida == null)
			{
				// enviar codigo de retorno nao-excecao
				out.writeBoolean(false);
				// The result is sent as a primitive boolean, not as an object, so the client must
				// read it with readBoolean.
				out.writeBoolean(resultado);
			}
			else
			{
				// enviar codigo de retorno excecao
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}	
		}
		catch(IOException e)
		{
			//erro no try não sei como tratar essa exceção
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Opens the request stream so that it can only resolve String. Every value in a request must
	 * be a String; any other serialized class fails with InvalidClassException before it is
	 * instantiated.
	 */
	private ObjectInputStream abreEntrada(InputStream origem) throws IOException
	{
		return new ObjectInputStream(origem)
		{
			protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
			{
				// Only the exact class name of String passes. Subclasses and arrays are rejected
				// too.
				if(!String.class.getName().equals(desc.getName()))
				{
					throw new InvalidClassException(desc.getName(), "classe nao permitida na requisicao");
				}
				return super.resolveClass(desc);
			}
		};
	}
	
	/**
	 * Chamado pelo Web Server quando uma requisição Get é realizada, apenas redireciona
	 * para o doPost
	 */
	public void doGet(HttpServletRequest pedido, HttpServletResponse resposta)
	{
		// GET requests are handled exactly like POST, so the body must still carry the serialized
		// stream.
		doPost(pedido,resposta);
	}

	/**
	 * Metodo Post Chamado pelo Web Server ele monta um esquema para receber
	 * um objeto do tipo String contendo o MetodoCliente que foi destinado a
	 * este servlet o repassa para seu devido lugar fecha as variaveis
	 * de abertura entrada saida e retorno 
	 * @param pedido Pedido do Browser (Cliente Gui)
	 * @param resposta Resposta com conteudo a ser enviada para o Cliente Gui
	 */
	public void doPost(HttpServletRequest pedido, HttpServletResponse resposta)
	{
		try
		{						
			//ServletInputStream para entrada de objetos
			ObjectInputStream in = abreEntrada(pedido.getInputStream());
			//ServletOutputStream para saída de objetos
			ObjectOutputStream out = new ObjectOutputStream((resposta.getOutputStream()));
			
			// The first object is always the operation name. The arguments for the chosen handler
			// follow it in the same stream.
			String operacao=(String)in.readObject();
			
			// An unknown operation name matches no branch, so nothing is written besides the
			// stream header, and the client gets an empty reply.
			if(operacao.equals("buscaDadosFiguraFiscal"))
			{
				buscaDadosFiguraFiscal(in,out);
			}
			else if(operacao.equals("consultaFiguraFiscal"))
			{
				consultaFiguraFiscal(in,out);
			}
			else if(operacao.equals("getIdentificadorFiguraFiscal"))
			{
				// Reads only a session id and returns the identifier object from the client.
				getIdentificadorFiguraFiscal(in,out);
			}
			
			
			
			
			//Fecha o objeto de entrada de dados
			in.close();
		
			// despejar Stream de saida para o cliente
			out.flush();
		
			//Fecha o objeto de saida de dados
			out.close();
        }
        catch (IOException e)
        {
        	// não posso tratar, pois não foi possivél criar Stream
            e.printStackTrace();
        }
		catch (ClassNotFoundException e)
		{
			//não foi possivel ler a String da operacao corretamente
			//requisição inválida.
			e.printStackTrace();
		}		
	}
	
	/**
	 * Reads just the session id. On success it writes false and the identifier object, or true and
	 * the exception.
	 */
	private void getIdentificadorFiguraFiscal(ObjectInputStream in,ObjectOutputStream out)
	{
		ExcecaoP2k excecaoOcorrida = null;
		Object resultado=null;
		
		try
		{
			String idSessao;
			idSessao=(String)in.readObject();
			CSIDebug.println("\tPegou o id da sessao",3);
			clienteFiguraFiscal = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroFiguraFiscal();
			resultado = clienteFiguraFiscal.getIdentificadorFiguraFiscal();
		}
		catch(ExcecaoErroCAD e)
		{
			//Tratar a exceção
			excecaoOcorrida=e;
		}
		catch(ExcecaoComunicacaoComServidor e)
		{
			//Tratar a exceção
			excecaoOcorrida=e;
		}
		catch(ClassNotFoundException e)
		{
			// definir qual melhor exceção a ser mandada.
			// Note que o cliente eh capaz de tratar várias excecoes P2k.
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch(java.io.IOException e)
		{
			// Nao foi possivel ler o objeto recebido.
			//definir qual melhor exceção a ser mandada
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch(Throwable e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
			
		try
		{
			if(excecaoOcorrida == null)
			{
				// enviar codigo de retorno nao-excecao
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else
			{
				// enviar codigo de retorno excecao
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}	
		}
		catch(IOException e)
		{
			//erro no try não sei como tratar essa exceção
			e.printStackTrace();
		}
	}
	
	/**
	 * Resolves the session by wrapping the id in a ChaveString and asking the general-services
	 * client for that same session id.
	 */
	public SessaoComponente getSessao(String idSessao) throws ExcecaoComunicacaoComServidor,ExcecaoObjetoInexistente
	{
		InstanciadorServletCliente instanciador=InstanciadorServletCliente.getInstancia();
		return((instanciador.getParametros(idSessao).getClienteServicosGerais()).buscaSessao(new ChaveString(idSessao)));
	}

}
