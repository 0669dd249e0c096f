/*
 * Sends each call for unit-of-quantity product constants to a remote servlet and rebuilds the
 * answer from the reply stream. All four methods follow one pattern: resolve the servlet name
 * against webBase, post the operation name, session id and optional key, and read a leading error
 * flag. That flag is followed by either the payload or a serialized exception. Server exceptions
 * of declared types are rethrown after the try block; every other failure, local or remote,
 * surfaces as ExcecaoComunicacaoComServidor with code COM30.
 */
package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.info.constantes.DadosConstanteUnidadeQuantidadeProduto;
import com.fensaro.services.comm.interfacesGui.IntCadastroConstanteBDUnidadeQuantidadeGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;

/**
 * Implementação para Proxy de servlet 
 */
public class ImpCadastroConstanteBDUnidadeQuantidadeGuiServletProxy implements IntCadastroConstanteBDUnidadeQuantidadeGui {

    /** web base para resolução das urls do servlet */
    private URL webBase;

    /**
     * Construtor
     */
    public ImpCadastroConstanteBDUnidadeQuantidadeGuiServletProxy(URL webBase) {
        // The base is stored once and reused by every call, and the class keeps no other state
        // between calls.
        this.webBase = webBase;
    }

    /**
     * Busca dados constante unidade quantidade produto com base na chave passada
     * @param idSessao id de sessao
     * @param chave chave primária (identificador da constante na base de dados)
     * @return
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoComunicacaoComServidor
     * @throws ExcecaoEventoNaoAutorizado
     */
    public DadosConstanteUnidadeQuantidadeProduto buscaDadosConstanteUnidadeQuantidade(String idSessao, String chave)
                    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {

        // Null until a success reply arrives; a null payload is returned as is.
        DadosConstanteUnidadeQuantidadeProduto dadoUnidadeQuantidade = null;
        
        String operacao = "buscaDadosConstanteUnidadeQuantidade";
        
        // The server exception is kept aside and thrown after the try block, out of reach of the
        // catch-all handler that would otherwise wrap it as COM30.
        Exception erro = null;
        try {
            // Resolved relative to webBase; because the name has no scheme, the result depends on
            // whether webBase ends with a slash.
            URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroConstanteBDUnidadeQuantidadeGuiServlet");
            // The first element names the operation, and the rest are its arguments in order:
            // session id, then key.
            Serializable[] objs = new Serializable[] {operacao, idSessao, chave};
            ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

            // The flag is read before anything else, and what follows it in the stream depends on
            // its value.
            boolean ocorreuErro = in.readBoolean();
            if (!ocorreuErro) {
                // A wrong payload type throws ClassCastException, which the Throwable handler
                // turns into COM30.
                dadoUnidadeQuantidade = (DadosConstanteUnidadeQuantidadeProduto) in.readObject();
                in.close();
            } else {
                // Only Exception subclasses are expected after a true flag; any other Throwable
                // fails this cast and becomes COM30.
                erro = (Exception) in.readObject();
                System.out.println(erro.getMessage());
                erro.printStackTrace();
                in.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) {
			e.printStackTrace();
            // Whatever goes wrong while posting or reading, this catch-all makes sure only
            // ExcecaoComunicacaoComServidor leaves the try block.
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		// Declared server exceptions pass through unchanged, and the checks stop at the first
		// match.
		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD)
				throw (ExcecaoErroCAD) erro;
			if (erro instanceof ExcecaoObjetoInexistente)
				throw(ExcecaoObjetoInexistente)erro;
	        if (erro instanceof ExcecaoEventoNaoAutorizado)
	            throw (ExcecaoEventoNaoAutorizado)erro;
			if (erro instanceof ExcecaoComunicacaoComServidor)
				throw (ExcecaoComunicacaoComServidor) erro;
            // Undeclared server exceptions, such as runtime ones, are wrapped with the original
            // kept as cause.
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
		}

        return dadoUnidadeQuantidade;
    }

    /**
     * Busca todas as constantes unidade quantidade produto
     * @param idSessao id de sessao
     * @return
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoComunicacaoComServidor
     * @throws ExcecaoEventoNaoAutorizado
     */
    public Collection buscaTodasConstantesBDUnidadeQuantidade(String idSessao)
                    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {

        Collection resultado = null;
        
        String operacao = "buscaTodasConstantesBDUnidadeQuantidade";
        
        Exception erro = null;
        try {
            URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroConstanteBDUnidadeQuantidadeGuiServlet");
            // No key is sent, only the operation and the session id.
            Serializable[] objs = new Serializable[] {operacao, idSessao};
            ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

            boolean ocorreuErro = in.readBoolean();
            if (!ocorreuErro) {
                // Raw Collection; element types are not checked here and may be null if the server
                // sent null.
                resultado = (Collection) in.readObject();
                in.close();
            } else {
                erro = (Exception) in.readObject();
                System.out.println(erro.getMessage());
                erro.printStackTrace();
                in.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) {
			e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		// Same four pass-through types as the single lookup.
		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD)
				throw (ExcecaoErroCAD) erro;
			if (erro instanceof ExcecaoObjetoInexistente)
				throw(ExcecaoObjetoInexistente)erro;
	        if (erro instanceof ExcecaoEventoNaoAutorizado)
	            throw (ExcecaoEventoNaoAutorizado)erro;
			if (erro instanceof ExcecaoComunicacaoComServidor)
				throw (ExcecaoComunicacaoComServidor) erro;
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
		}

        return resultado;
    }

    /**
     * Verifica se uma constante está cadastrada na base de dados... 
     * @param idSessao id de sessao
     * @param chave chave primária (identificador da constante na base de dados)
     * @return
     * @throws ExcecaoComunicacaoComServidor
     */
    public boolean consultaConstanteBDUnidadeQuantidade(String idSessao, String chave)
                    throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {

        // A success reply always overwrites this, so false comes back only from the server's
        // answer.
        boolean resultado = false;
        
        String operacao = "consultaConstanteBDUnidadeQuantidade";
        
        Exception erro = null;
        try {
            URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroConstanteBDUnidadeQuantidadeGuiServlet");
            Serializable[] objs = new Serializable[] {operacao, idSessao, chave};
            ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

            boolean ocorreuErro = in.readBoolean();
            if (!ocorreuErro) {
                // Read as primitive data, so the reply must carry a primitive boolean here rather
                // than a Boolean object; a mismatch fails the read and becomes COM30.
                resultado = in.readBoolean();
                in.close();
            } else {
                erro = (Exception) in.readObject();
                System.out.println(erro.getMessage());
                erro.printStackTrace();
                in.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) {
			// There is no ClassNotFoundException handler, yet readObject on the error branch can
			// throw one; this handler turns it into COM30.
			e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		// Only ErroCAD and ComunicacaoComServidor are declared, so an ObjetoInexistente or
		// EventoNaoAutorizado from the server arrives wrapped under COM30.
		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD)
				throw (ExcecaoErroCAD) erro;
			if (erro instanceof ExcecaoComunicacaoComServidor)
				throw (ExcecaoComunicacaoComServidor) erro;
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
		}

        return resultado;
    }

    /**
     * Recupera o identificador da constante unidade quantidade
     * @param idSessao id de sessao
     * @return
     * @throws ExcecaoComunicacaoComServidor
     */
    public String getIdentificadorConstanteBDUnidadeQuantidade(String idSessao) throws ExcecaoErroCAD,
                    ExcecaoComunicacaoComServidor {
        String resultado = null;
        
        // Sent verbatim and differs from the method name, so renaming the method leaves the
        // request unchanged.
        String operacao = "getIndentificadorConstanteBDUnidadeQuantidade";
        
        Exception erro = null;
        try {
            URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroConstanteBDUnidadeQuantidadeGuiServlet");
            Serializable[] objs = new Serializable[] {operacao, idSessao};
            ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

            boolean ocorreuErro = in.readBoolean();
            if (!ocorreuErro) {
                // A null identifier from the server is returned as null.
                resultado = (String) in.readObject();
                in.close();
            } else {
                erro = (Exception) in.readObject();
                System.out.println(erro.getMessage());
                erro.printStackTrace();
                in.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) {
			e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD)
				throw (ExcecaoErroCAD) erro;
			if (erro instanceof ExcecaoComunicacaoComServidor)
				throw (ExcecaoComunicacaoComServidor) erro;
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
		}

        return resultado;        
    }

}
