package com.fensaro.components.sp.servlet.interfacesGui;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.DadosFuncoes;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroFuncao;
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

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet for user functions. Requests carry the session id first and then a String key, and each
 * reply is a boolean flag followed by the result or the exception.
 */
public class CadastroFuncaoGuiServlet extends HttpServlet
{
	private ClienteCadastroFuncao clienteFuncao;
	
	/**
	 * On success it writes false and the DadosFuncoes, otherwise true and the exception.
	 */
	private void buscaDadosFuncaoUsuario(ObjectInputStream in,ObjectOutputStream out)
	{
		ExcecaoP2k excecaoOcorrida = null;
		DadosFuncoes resultado=null;
		
		try
		{
			String idSessao=(String)in.readObject();
			String chave=(String)in.readObject();
			clienteFuncao = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroFuncao();
			// getSessao may throw ExcecaoObjetoInexistente; that exception is passed to the client
			// unchanged.
			resultado = clienteFuncao.buscaDadosFuncaoUsuario(chave,getSessao(idSessao));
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
			e.printStackTrace();
			// definir qual melhor exceção a ser mandada.
			// Note que o cliente eh capaz de tratar várias excecoes P2k.
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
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
	 * The key is read but no session is fetched. The reply holds a primitive boolean after the
	 * flag.
	 */
	private void consultaFuncaoUsuario(ObjectInputStream in,ObjectOutputStream out)
	{
		ExcecaoP2k excecaoOcorrida = null;
		boolean resultado = false;
		
		try
		{
			String idSessao=(String)in.readObject();
			String chave=(String)in.readObject();
			clienteFuncao = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroFuncao();
			resultado = clienteFuncao.consultaFuncaoUsuario(chave);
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
			e.printStackTrace();
			// definir qual melhor exceção a ser mandada.
			// Note que o cliente eh capaz de tratar várias excecoes P2k.
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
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
	 * Only String may be deserialized from the request. Rejected classes reach the handlers as
	 * IOException and become COM30.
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
			
			// The first String selects the operation. Note that the identifier operation is named
			// "identificadorFuncaoUsuario", not after its handler.
			String operacao=(String)in.readObject();
			
			if(operacao.equals("buscaDadosFuncaoUsuario"))
			{
				buscaDadosFuncaoUsuario(in,out);
			}
			else if(operacao.equals("consultaFuncaoUsuario"))
			{
				consultaFuncaoUsuario(in,out);
			}
			else if(operacao.equals("identificadorFuncaoUsuario"))
			{
				// Clients must send "identificadorFuncaoUsuario" to reach this handler. Any other
				// name gets an empty reply.
				getIdentificadorFuncaoUsuario(in,out);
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
	 * Reads only the session id. The identifier is sent as whatever object the client returns.
	 */
	private void getIdentificadorFuncaoUsuario(ObjectInputStream in,ObjectOutputStream out)
	{
		ExcecaoP2k excecaoOcorrida = null;
		Object resultado=null;
		
		try
		{
			String idSessao;
			idSessao=(String)in.readObject();
			clienteFuncao = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroFuncao();
			resultado = clienteFuncao.getIdentificadorFuncaoUsuario();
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
	 * Looks up the session by the same id used to choose the parameters, wrapped in a ChaveString.
	 */
	public SessaoComponente getSessao(String idSessao) throws ExcecaoComunicacaoComServidor,ExcecaoObjetoInexistente
	{
		InstanciadorServletCliente instanciador=InstanciadorServletCliente.getInstancia();
		return((instanciador.getParametros(idSessao).getClienteServicosGerais()).buscaSessao(new ChaveString(idSessao)));
	}

}
