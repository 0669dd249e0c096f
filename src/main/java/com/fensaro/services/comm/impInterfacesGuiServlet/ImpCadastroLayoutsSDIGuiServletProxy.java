/*
 * Client-side proxy for SDI layout registration that forwards fetch-one, list, delete and save
 * calls to one servlet resolved against a base URL. Each call posts an operation name, then the
 * session id, then the key or layout when there is one, and reads a boolean error flag. On error
 * it reads the server's Exception and, after the try block, rethrows it if the method declares
 * that type, otherwise wraps it in ExcecaoComunicacaoComServidor with code COM30. A bad URL, I/O
 * errors or unknown classes are wrapped the same way. Only the base URL persists between calls.
 */
package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.services.comm.interfacesGui.IntCadastroLayoutsSDIGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

public class ImpCadastroLayoutsSDIGuiServletProxy implements IntCadastroLayoutsSDIGui{
    /**
     * Base for resolving the servlet name; the constructor assigns it and nothing else does, so
     * every call from an instance goes to the same server.
     */
    private URL webBase;

public ImpCadastroLayoutsSDIGuiServletProxy(URL webBase) {
    this.webBase = webBase;
}
    /*
    * Busca o layout
    */
    public LayoutSDI buscaLayout(String chave, String idSessao) throws ExcecaoComunicacaoComServidor,
                                     ExcecaoErroCAD,
                                     ExcecaoObjetoInexistente{

        // Variáveis Locais
        LayoutSDI dados  = null;
        // nome da operação a ser efetuada no servlet
        String operacao = "buscaLayout";
        // ocorrencia de exceções (já tratadas)
        Exception erro  = null;

        // Although the method takes chave before idSessao, the request sends idSessao second and
        // chave third, so the servlet sees the session first.
        try{

            // Resolved against webBase by relative-URL rules, so the base's final path segment is
            // replaced unless its path ends in a slash.
            URL servlet = new URL(webBase, "com.fensaro.components.sdi.servlet.interfacesGui.CadastroLayoutsSDIGuiServlet");

            // Objetos a serem inseridos no servlet
            Serializable objs[]={operacao, idSessao, chave};

            // faz a chamada ao servlet
            ObjectInputStream in = ServletWriter.postObjects(servlet,objs);

            // Verifica se ocorreu erro no servlet
            boolean ocorreuErro = in.readBoolean();

            // The flag decides what follows: false means one LayoutSDI object, true means one
            // Exception; reading in any other order would misparse the stream.
            if(!ocorreuErro){
                dados = (LayoutSDI) in.readObject();
                in.close();
            }else{
                // Logging happens here while throwing waits until after the try, so the Throwable
                // handler cannot rewrap the server's exception as COM30.
                erro = (Exception) in.readObject();
                System.out.println((erro).getMessage());
                erro.printStackTrace();
                in.close();
            }

        } catch (MalformedURLException e){
            e.printStackTrace();
            throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "",e);
        } catch (java.io.IOException e){
            e.printStackTrace();
            throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "",e);
        } catch (ClassNotFoundException e){
            e.printStackTrace();
            throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "",e);
        }catch (Throwable e){
            e.printStackTrace();
            throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "",e);
        }

        // All three declared types pass through unchanged; anything else from the server, runtime
        // exceptions included, becomes COM30 carrying it as cause.
        if(erro != null){
            if(erro instanceof ExcecaoErroCAD){ throw (ExcecaoErroCAD)erro;}
            if(erro instanceof ExcecaoObjetoInexistente){ throw (ExcecaoObjetoInexistente)erro;}
            if(erro instanceof ExcecaoComunicacaoComServidor){ throw (ExcecaoComunicacaoComServidor)erro;}
            throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "",erro);
        }
        // Null here means the servlet reported success and sent a null layout.
        return dados;
    }
/**
* Busca a lista de layouts do SDI
*
* @param String idSessao - o identificador da sessão
*/
public String[][] buscaListaLayouts(String idSessao) throws ExcecaoErroCAD,
                                                            ExcecaoObjetoInexistente,
                                                            ExcecaoComunicacaoComServidor{

    // Variáveis Locais
    String dados[][]  = null;
    // nome da operação a ser efetuada no servlet
    String operacao = "buscaListaLayouts";
    // ocorrencia de exceções (já tratadas)
    Exception erro  = null;

    // Only the operation name and session id are posted; unlike buscaLayout, local failures here
    // and in the methods below are not printed before being wrapped.
    try{

        URL servlet = new URL(webBase, "com.fensaro.components.sdi.servlet.interfacesGui.CadastroLayoutsSDIGuiServlet");

        // Objetos a serem inseridos no servlet
        Serializable objs[]={operacao, idSessao};

        // faz a chamada ao servlet
        ObjectInputStream in = ServletWriter.postObjects(servlet,objs);

        // Verifica se ocorreu erro no servlet
        boolean ocorreuErro = in.readBoolean();

        if(!ocorreuErro){
            // The list arrives as a two-dimensional String array in whatever shape the servlet
            // wrote; a reply of another type fails the cast and ends as COM30.
            dados = (String[][]) in.readObject();
            in.close();
        }else{
            // The server's stack trace is printed, but its message is not written to standard
            // output separately as in buscaLayout.
            erro = (Exception) in.readObject();
            erro.printStackTrace();
            in.close();
        }

    } catch (MalformedURLException e){
        throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "",e);
    } catch (java.io.IOException e){
        throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "",e);
    } catch (ClassNotFoundException e){
        throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "",e);
    }catch (Throwable e){
        throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "",e);
    }

    if(erro != null){
        if(erro instanceof ExcecaoErroCAD){ throw (ExcecaoErroCAD)erro;}
        if(erro instanceof ExcecaoObjetoInexistente){ throw (ExcecaoObjetoInexistente)erro;}
        if(erro instanceof ExcecaoComunicacaoComServidor){ throw (ExcecaoComunicacaoComServidor)erro;}
        throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "",erro);
    }
    // May be null when the servlet answered success with a null array.
    return (dados);
}
/**
 * Exclui um layout do SDI
 *
 */
public void exclui(String chave, String idSessao) throws ExcecaoErroCAD,
                                                         ExcecaoObjetoInexistente,
                                                         ExcecaoComunicacaoComServidor{

    // nome da operação a ser efetuada no servlet
    String operacao = "exclui";
    // ocorrencia de exceções (já tratadas)
    Exception erro  = null;

    try{

        URL servlet = new URL(webBase, "com.fensaro.components.sdi.servlet.interfacesGui.CadastroLayoutsSDIGuiServlet");

        // Objetos a serem inseridos no servlet
        Serializable objs[]={operacao, idSessao, chave};

        // faz a chamada ao servlet
        ObjectInputStream in = ServletWriter.postObjects(servlet,objs);

        // Verifica se ocorreu erro no servlet
        boolean ocorreuErro = in.readBoolean();

        // A successful delete carries no payload, so only the flag is read before closing.
        if(!ocorreuErro){
            in.close();
        }else{
            erro = (Exception) in.readObject();
            in.close();
        }

    } catch (MalformedURLException e){
        throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "",e);
    } catch (java.io.IOException e){
        throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "",e);
    } catch (ClassNotFoundException e){
        throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "",e);
    }catch (Throwable e){
        throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "",e);
    }

    // A server-reported delete failure reaches the caller only here, after the stream is closed,
    // with the same rethrow-or-wrap rules as the other methods.
    if(erro != null){
        if(erro instanceof ExcecaoErroCAD){ throw (ExcecaoErroCAD)erro;}
        if(erro instanceof ExcecaoObjetoInexistente){ throw (ExcecaoObjetoInexistente)erro;}
        if(erro instanceof ExcecaoComunicacaoComServidor){ throw (ExcecaoComunicacaoComServidor)erro;}
        throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "",erro);
    }
}
/**
 * Salva um layout do SDI
 *
 */
public void salva(LayoutSDI layout, String idSessao) throws ExcecaoComunicacaoComServidor,
                                                            ExcecaoErroCAD{

    // nome da operação a ser efetuada no servlet
    String operacao = "salva";
    // ocorrencia de exceções (já tratadas)
    Exception erro  = null;

    try{

        // The layout is posted as the third element; since it sits in a Serializable array,
        // LayoutSDI must be a Serializable type for this to compile, and the whole object is
        // written into the request.
        URL servlet = new URL(webBase, "com.fensaro.components.sdi.servlet.interfacesGui.CadastroLayoutsSDIGuiServlet");

        // Objetos a serem inseridos no servlet
        Serializable objs[]={operacao, idSessao, layout};

        // faz a chamada ao servlet
        ObjectInputStream in = ServletWriter.postObjects(servlet,objs);

        // Verifica se ocorreu erro no servlet
        boolean ocorreuErro = in.readBoolean();

        // As with exclui, success carries nothing back, so the caller gets no saved copy of the
        // layout.
        if(!ocorreuErro){
            in.close();
        }else{
            erro = (Exception) in.readObject();
            in.close();
        }

    } catch (MalformedURLException e){
        throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "",e);
    } catch (java.io.IOException e){
        throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "",e);
    } catch (ClassNotFoundException e){
        throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "",e);
    }catch (Throwable e){
        throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "",e);
    }

    // ExcecaoObjetoInexistente is not declared by salva, so if the server sends one it reaches the
    // caller as COM30.
    if(erro != null){
        if(erro instanceof ExcecaoErroCAD){ throw (ExcecaoErroCAD)erro;}
        if(erro instanceof ExcecaoComunicacaoComServidor){ throw (ExcecaoComunicacaoComServidor)erro;}
        throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "",erro);
    }
}
}
