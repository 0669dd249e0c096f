package com.fensaro.components.sp.servlet.interfacesGui;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroFormasRecebimento;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Vector;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Forms-of-payment servlet. It has the same request and reply format as the other GUI servlets,
 * but every handler reads the session id first and the key second.
 */
public class CadastroFormasRecebimentoGuiServlet extends HttpServlet
{
	private ClienteCadastroFormasRecebimento clienteFormas;
	
	/**
	 * Reads the session id, then the key as a decimal string. Replies with false and the Vector,
	 * or with true and the exception.
	 */
	private void buscaDadosFormasRecebimento(ObjectInputStream in,ObjectOutputStream out)
	{
		ExcecaoP2k excecaoOcorrida = null;
		Vector resultado=null;
		
		try
		{
			String idSessao=(String)in.readObject();
			// The key travels as a String because the input filter only accepts String. A
			// non-numeric value throws NumberFormatException, which the Throwable branch turns
			// into COM30.
			int chave=Integer.parseInt((String)in.readObject());
			clienteFormas = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroFormasRecebimento();
			resultado = clienteFormas.buscaDadosFormasRecebimento(chave,getSessao(idSessao));
		}
		catch(ExcecaoErroCAD e)
		{
			e.printStackTrace();
			//Tratar a exceção
			excecaoOcorrida=e;
		}
		catch(ExcecaoComunicacaoComServidor e)
		{
			e.printStackTrace();
			//Tratar a exceção
			excecaoOcorrida=e;
		}
		catch (ExcecaoObjetoInexistente e)
		{
			e.printStackTrace();
			excecaoOcorrida=e;
		}
		catch (ExcecaoEventoNaoAutorizado e)
		{
			e.printStackTrace();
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
	 * The second value must still be sent and must be numeric, even though only the session is
	 * used in the search.
	 */
	private void buscaIdentificadoresFormasRecebimento(ObjectInputStream in,ObjectOutputStream out)
	{
		ExcecaoP2k excecaoOcorrida = null;
		String[] resultado=null;
		
		try
		{
			String idSessao=(String)in.readObject();
			// a chave enviada pelo cliente é lida e validada, mas não é usada na busca
			Integer.parseInt((String)in.readObject());
			clienteFormas = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroFormasRecebimento();
			// Returns the identifiers as a String array for the whole session.
			resultado = clienteFormas.buscaIdentificadoresFormasRecebimento(getSessao(idSessao));
		}
		catch(ExcecaoErroCAD e)
		{
			e.printStackTrace();
			//Tratar a exceção
			excecaoOcorrida=e;
		}
		catch(ExcecaoComunicacaoComServidor e)
		{
			e.printStackTrace();
			//Tratar a exceção
			excecaoOcorrida=e;
		}
		catch (ExcecaoObjetoInexistente e)
		{
			e.printStackTrace();
			excecaoOcorrida=e;
		}
		catch (ExcecaoEventoNaoAutorizado e)
		{
			e.printStackTrace();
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
	 * Reads the session id, then a numeric key. The reply carries a primitive boolean after the
	 * flag.
	 */
	private void consultaFormasRecebimento(ObjectInputStream in,ObjectOutputStream out)
	{
		ExcecaoP2k excecaoOcorrida = null;
		boolean resultado = false;
		
		try
		{
			String idSessao=(String)in.readObject();
			int chave=Integer.parseInt((String)in.readObject());
			clienteFormas = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroFormasRecebimento();
			// The session is not fetched here, so only ExcecaoErroCAD and
			// ExcecaoComunicacaoComServidor are caught specifically.
			resultado = clienteFormas.consultaFormasRecebimento(chave);
		}
		catch(ExcecaoErroCAD e)
		{
			e.printStackTrace();
			//Tratar a exceção
			excecaoOcorrida=e;
		}
		catch(ExcecaoComunicacaoComServidor e)
		{
			e.printStackTrace();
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
	 * Restricts deserialization to String. Any other class in the request ends as an IOException
	 * in the handler.
	 */
	private ObjectInputStream abreEntrada(InputStream origem) throws IOException
	{
		return new ObjectInputStream(origem)
		{
			protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
			{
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
			
			// This name picks the handler. The remaining values are read by that handler in its
			// own fixed order.
			String operacao=(String)in.readObject();
			
			// An operation that matches none of these branches gets no reply body besides the
			// stream header.
			if(operacao.equals("buscaDadosFormasRecebimento"))
			{
				buscaDadosFormasRecebimento(in,out);
			}
			else if(operacao.equals("consultaFormasRecebimento"))
			{
				consultaFormasRecebimento(in,out);
			}
			else if(operacao.equals("getIdentificadorFormasRecebimento"))
			{
				getIdentificadorFormasRecebimento(in,out);
			}
			else if (operacao.equals("buscaIdentificadoresFormasRecebimento"))
			{
				buscaIdentificadoresFormasRecebimento(in,out);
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
	 * Returns the identifier converted to a String, so the client receives a String rather than an
	 * Integer. For example, 7 is sent as "7".
	 */
	private void getIdentificadorFormasRecebimento(ObjectInputStream in,ObjectOutputStream out)
	{
		ExcecaoP2k excecaoOcorrida = null;
		int resultado=0;
		
		try
		{
			String idSessao;
			idSessao=(String)in.readObject();
			clienteFormas = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroFormasRecebimento();
			resultado = clienteFormas.getIdentificadorFormasRecebimento();
		}
		catch(ExcecaoErroCAD e)
		{
			e.printStackTrace();
			//Tratar a exceção
			excecaoOcorrida=e;
		}
		catch(ExcecaoComunicacaoComServidor e)
		{
			e.printStackTrace();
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
				// The int is turned into text before writing. If it stays 0 after a failure, it is
				// never sent, because the error branch runs instead.
				out.writeObject(Integer.toString(resultado));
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
	 * Resolves the session through the general-services client, using the same id both to choose
	 * the parameters and as the ChaveString key.
	 */
	public SessaoComponente getSessao(String idSessao) throws ExcecaoComunicacaoComServidor,ExcecaoObjetoInexistente
	{
		InstanciadorServletCliente instanciador=InstanciadorServletCliente.getInstancia();
		return((instanciador.getParametros(idSessao).getClienteServicosGerais()).buscaSessao(new ChaveString(idSessao)));
	}
}
