/*
 * Runs a paged product search by description for a client that talks in Java serialization. It
 * reads four objects from the request: session id, a string, a parameter Vector and the serving
 * store code. It looks up that session's RMI query client for the store and passes the search the
 * session's internationalization parameters, found through the store's access-control client. The
 * reply is a boolean flag followed by either the ResultQuery or an ExcecaoP2k.
 */
package com.fensaro.components.sc.servlet.interfacesGui;

import com.fensaro.components.sc.cliente.ClienteServicosRMISC;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.query.ResultQuery;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *	Servlet que executa a pesquisa paginada de produtos por descricao.
 */
public class QueryGuiServletSC extends HttpServlet {

    private ClienteServicosRMISC clienteQuery;

    /**
     * GET requests are handled exactly like POST.
     */
    public void doGet(HttpServletRequest pedido, HttpServletResponse resposta) {
        doPost(pedido, resposta);
    }

    public void doPost(HttpServletRequest pedido, HttpServletResponse resposta) {
        try {
            ObjectInputStream in = new ObjectInputStream(pedido.getInputStream());
            // Creating the ObjectOutputStream writes its stream header to the response before any
            // query work starts.
            ObjectOutputStream out = new ObjectOutputStream(resposta.getOutputStream());

            executeQuery(in, out);

            in.close();
            out.flush();
            out.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void executeQuery(ObjectInputStream in, ObjectOutputStream out) {
        ExcecaoP2k excecaoOcorrida = null;
        ResultQuery resultado = null;
		try {
			// The client must send these four objects in this order and with these types; a wrong
			// type raises ClassCastException, which the Throwable branch reports as COM30.
			String idSessao = (String)in.readObject();
			String s = (String)in.readObject();
			Vector parametros = (Vector)in.readObject();
			String codLojaServidora = (String)in.readObject();
			InstanciadorServletClienteSC.getInstancia().getParametros(idSessao);
			clienteQuery = InstanciadorServletClienteSC.getInstancia().getParametros(idSessao).getClienteServicosRMISC(codLojaServidora);
			// The internationalization parameters come from the session found by its id through
			// the access-control client of the same store code.
			resultado = clienteQuery.buscaProdutoPorDescPaginada(parametros,
								InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteControleAcesso(codLojaServidora).buscaSessao(
		                                new ChaveString(idSessao)).getParametrosInternacionalizacao());
			
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			// I/O and class-loading failures, and any other Throwable, are wrapped as a
			// communication exception with code COM30, so the client always receives an
			// ExcecaoP2k.
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "",
                    "", e);
		} catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "",
                    "", e);
		} catch (Throwable t) {
			t.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "",
                    "", t);
			
		}		

		
		try {
		    // The flag tells the client which object follows: false then the ResultQuery, true
		    // then the exception.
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
