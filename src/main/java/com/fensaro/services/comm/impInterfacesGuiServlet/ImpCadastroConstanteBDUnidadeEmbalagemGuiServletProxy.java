/*
 * Forwards calls for unit-of-packaging constants to a remote servlet and turns each reply into a
 * return value or an exception. Every method resolves the same servlet name against webBase and
 * posts an array: the operation name first, then the session id and, where used, the key. It then
 * reads a boolean error flag from the reply stream. A false flag is followed by the payload. A
 * true flag is followed by a serialized exception, which is rethrown after the try block so that
 * declared server exceptions reach the caller intact.
 */
package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.info.constantes.DadosConstanteUnidadeEmbalagem;
import com.fensaro.services.comm.interfacesGui.IntCadastroConstanteBDUnidadeEmbalagemGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;

/**
 * Implementação para Proxy de servlet 
 */
public class ImpCadastroConstanteBDUnidadeEmbalagemGuiServletProxy implements IntCadastroConstanteBDUnidadeEmbalagemGui {

    /** web base para resolução das urls do servlet */
    private URL webBase;

    /**
     * Construtor
     */
    public ImpCadastroConstanteBDUnidadeEmbalagemGuiServletProxy(URL webBase) {
        // The base is kept as given and read only when a call resolves the servlet URL. A null
        // base makes that resolution fail with MalformedURLException, which reaches the caller as
        // COM30.
        this.webBase = webBase;
    }

    /**
     * Busca dados constante unidade embalagem com base na chave passada
     * @param idSessao id de sessao
     * @param chave chave primária (identificador da constante na base de dados)
     * @return
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoComunicacaoComServidor
     * @throws ExcecaoEventoNaoAutorizado
     */
    public DadosConstanteUnidadeEmbalagem buscaDadosConstanteUnidadeEmbalagem(String idSessao, String chave)
                    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
        // The matching end marker below is written only when the call returns normally, so a start
        // marker without an end marker means the call threw.
        CSIDebug.println("ImpCadastroConstanteBDUnidadeEmbalagemGuiServletProxy.buscaDadosConstanteUnidadeEmbalagem(String, String) " +
                        "##INICIO##", 1);

        // Stays null unless the server answers with a success flag; a null object sent by the
        // server is also returned as null.
        DadosConstanteUnidadeEmbalagem dadoUnidadeEmbalagem = null;
        
        String operacao = "buscaDadosConstanteUnidadeEmbalagem";
        
        // Holds the exception sent by the server. It is thrown only after the try block, because
        // throwing it inside would let the Throwable handler wrap every server exception as COM30.
        Exception erro = null;
        try {
            // The name has no scheme, so it is resolved relative to webBase. A base ending in a
            // slash keeps its last path segment; a base without one has that segment replaced by
            // the class name.
            URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroConstanteBDUnidadeEmbalagemGuiServlet");
            // The request carries operation, session id and key in this order; the other methods
            // send the same servlet a two-element array without the key.
            Serializable[] objs = new Serializable[] {operacao, idSessao, chave};
            ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

            // The reply must start with this flag, read before any object: false means a payload
            // follows, true means a serialized exception follows.
            boolean ocorreuErro = in.readBoolean();
            if (!ocorreuErro) {
                // A payload of another type raises ClassCastException here, which the Throwable
                // handler turns into COM30.
                dadoUnidadeEmbalagem = (DadosConstanteUnidadeEmbalagem) in.readObject();
                in.close();
            } else {
                // The cast to Exception means a reply carrying some other Throwable ends in the
                // COM30 handler instead of being rethrown.
                erro = (Exception) in.readObject();
                System.out.println(erro.getMessage());
                erro.printStackTrace();
                in.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // Every handler prints the trace and wraps the cause under the same code COM30, so
            // callers can tell failures apart only by the wrapped cause.
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) {
			e.printStackTrace();
            // The catch-all also covers runtime failures such as a wrong cast or a
            // NullPointerException, so nothing but ExcecaoComunicacaoComServidor leaves the try
            // block.
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		// A server exception of a declared type is rethrown unchanged; the checks stop at the
		// first type that matches.
		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD)
				throw (ExcecaoErroCAD) erro;
			if (erro instanceof ExcecaoObjetoInexistente)
				throw(ExcecaoObjetoInexistente)erro;
	        if (erro instanceof ExcecaoEventoNaoAutorizado)
	            throw (ExcecaoEventoNaoAutorizado)erro;
			if (erro instanceof ExcecaoComunicacaoComServidor)
				throw (ExcecaoComunicacaoComServidor) erro;
            // Any other server exception, for example a runtime one, is wrapped with the original
            // as cause, so the method throws only its declared types.
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
		}

        CSIDebug.println("ImpCadastroConstanteBDUnidadeEmbalagemGuiServletProxy.buscaDadosConstanteUnidadeEmbalagem(String, String) " +
                        "##FIM##", 1);
        return dadoUnidadeEmbalagem;
    }

    /**
     * Busca todas as constantes unidade embalagem
     * @param idSessao id de sessao
     * @return
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoComunicacaoComServidor
     * @throws ExcecaoEventoNaoAutorizado
     */
    public Collection buscaTodasConstantesBDUnidadeEmbalagem(String idSessao)
                    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
        CSIDebug.println("ImpCadastroConstanteBDUnidadeEmbalagemGuiServletProxy.buscaTodasConstantesBDUnidadeEmbalagem" +
                        "(String, String) ##INICIO##", 1);

        Collection resultado = null;
        
        String operacao = "buscaTodasConstantesBDUnidadeEmbalagem";
        
        Exception erro = null;
        try {
            URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroConstanteBDUnidadeEmbalagemGuiServlet");
            // No key is sent here, only the operation and the session id.
            Serializable[] objs = new Serializable[] {operacao, idSessao};
            ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

            boolean ocorreuErro = in.readBoolean();
            if (!ocorreuErro) {
                // The payload is cast to a raw Collection and its element types are not checked
                // here, so a wrong element type shows up only where the caller casts elements.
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

		// Same rule as the single lookup: ErroCAD, ObjetoInexistente, EventoNaoAutorizado and
		// ComunicacaoComServidor pass through, and anything else is wrapped as COM30.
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

        CSIDebug.println("ImpCadastroConstanteBDUnidadeEmbalagemGuiServletProxy.buscaTodasConstantesBDUnidadeEmbalagem" +
                        "(String, String) ##FIM##", 1);
        // May be null if the server sent a null collection.
        return resultado;
    }

    /**
     * Verifica se uma constante está cadastrada na base de dados... 
     * @param idSessao id de sessao
     * @param chave chave primária (identificador da constante na base de dados)
     * @return
     * @throws ExcecaoComunicacaoComServidor
     */
    public boolean consultaConstanteBDUnidadeEmbalagem(String idSessao, String chave)
                    throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
        CSIDebug.println("ImpCadastroConstanteBDUnidadeEmbalagemGuiServletProxy.consultaConstanteBDUnidadeEmbalagem(String) " +
                        "##INICIO##", 1);

        // A success reply always overwrites this, so false is returned only when the server
        // answered false.
        boolean resultado = false;
        
        String operacao = "consultaConstanteBDUnidadeEmbalagem";
        
        Exception erro = null;
        try {
            URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroConstanteBDUnidadeEmbalagemGuiServlet");
            Serializable[] objs = new Serializable[] {operacao, idSessao, chave};
            ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

            boolean ocorreuErro = in.readBoolean();
            if (!ocorreuErro) {
                // The answer is read as primitive data, not as an object. The reply must therefore
                // carry a primitive boolean here; a mismatch fails the read and becomes COM30.
                resultado = in.readBoolean();
                in.close();
            } else {
                // The error branch still calls readObject, so a ClassNotFoundException can occur
                // even though this method has no handler for it; the Throwable handler covers it.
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

		// Only two exception types are declared here, so an ExcecaoObjetoInexistente or
		// ExcecaoEventoNaoAutorizado from the server arrives wrapped under COM30 instead of as
		// itself.
		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD)
				throw (ExcecaoErroCAD) erro;
			if (erro instanceof ExcecaoComunicacaoComServidor)
				throw (ExcecaoComunicacaoComServidor) erro;
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
		}

        CSIDebug.println("ImpCadastroConstanteBDUnidadeEmbalagemGuiServletProxy.consultaConstanteBDUnidadeEmbalagem(String) " +
                        "##FIM##", 1);
        return resultado;
    }

    /**
     * Recupera o identificador da constante unidade embalagem
     * @param idSessao id de sessao
     * @return
     * @throws ExcecaoComunicacaoComServidor
     */
    public String getIdentificadorConstanteBDUnidadeEmbalagem(String idSessao) throws ExcecaoErroCAD,
                    ExcecaoComunicacaoComServidor {
        CSIDebug.println("ImpCadastroConstanteBDUnidadeEmbalagemGuiServletProxy.getIdentificadorConstanteBDUnidadeEmbalagem" +
        				"() ##INICIO##", 1);
 
        String resultado = null;
        
        // The operation text is sent verbatim as the first request element and differs from the
        // method name, so renaming the method does not change what is sent.
        String operacao = "getIndentificadorConstanteBDUnidadeEmbalagem";
        
        Exception erro = null;
        try {
            URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroConstanteBDUnidadeEmbalagemGuiServlet");
            Serializable[] objs = new Serializable[] {operacao, idSessao};
            ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

            boolean ocorreuErro = in.readBoolean();
            if (!ocorreuErro) {
                // A null identifier from the server is returned as null; no default is supplied
                // here.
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

		// As in the existence check, only ErroCAD and ComunicacaoComServidor pass through
		// unchanged.
		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD)
				throw (ExcecaoErroCAD) erro;
			if (erro instanceof ExcecaoComunicacaoComServidor)
				throw (ExcecaoComunicacaoComServidor) erro;
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
		}

        CSIDebug.println("ImpCadastroConstanteBDUnidadeEmbalagemGuiServletProxy.getIdentificadorConstanteBDUnidadeEmbalagem" +
                        "() ##FIM##", 1);
        return resultado;        
    }

}
