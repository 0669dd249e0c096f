/*
 * Client side of the menu-option registry interface: it forwards each call over HTTP to one
 * servlet, whose class-name path is resolved against the base URL given at construction. Every
 * method runs the same exchange. It packs an operation name and its arguments into a Serializable
 * array and posts it through ServletWriter.postObjects. It then reads from the returned object
 * stream a boolean error flag, followed by either the result or an Exception. Transport, URL and
 * deserialization failures become ExcecaoComunicacaoComServidor with code COM30. A server-side
 * exception is rethrown as-is when the method declares its type, and is wrapped in COM30
 * otherwise. The only state is the base URL, which no method changes.
 */
package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.info.opcoesMenu.DadosOpcaoMenu;
import com.fensaro.info.tiposGerais.Arvore;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.comm.interfacesGui.IntCadastroOpcaoMenuGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Instances keep no per-call state beyond webBase, so the methods can be called in any order. Each
 * method call makes exactly one postObjects call and reads its own response stream.
 */
public class ImpCadastroOpcaoMenuGuiServletProxy implements IntCadastroOpcaoMenuGui
{
    /**
     * Base against which the servlet path is resolved on every call. Under java.net.URL rules the
     * relative path replaces the last segment of the base path, so a trailing slash matters: a
     * base path /app/servlet/ yields /app/servlet/com.fensaro...CadastroOpcaoMenuGuiServlet, while
     * /app/servlet yields /app/com.fensaro...CadastroOpcaoMenuGuiServlet.
     */
    private URL webBase;

    /**
     * No null check is made here. A null webBase reaches new URL on each call, where a relative
     * spec with no context and no protocol throws MalformedURLException, which the handlers report
     * as COM30.
     */
    public ImpCadastroOpcaoMenuGuiServletProxy(URL webBase)
    {
        this.webBase = webBase;
    }

    /**
     * Fetches the menu bar as a tree for the given session and key. The object read from the
     * stream is cast to Arvore, so a response of another type raises ClassCastException inside the
     * try, and the Throwable handler turns that into COM30.
     */
    public Arvore buscaBarraMenu(String idSessao, String chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor
    {
        Arvore dados = null;
        String operacao = "buscaBarraMenu";
        Exception erro = null;

        try {
            // The servlet URL is rebuilt on every call from webBase and the servlet's class name.
            // A MalformedURLException here goes to the handlers below and becomes COM30.
            URL servlet = new URL(webBase,
                    "com.fensaro.components.sp.servlet.interfacesGui.CadastroOpcaoMenuGuiServlet");
            // The operation name goes first and the arguments follow in signature order. This
            // array order is the request format, so reordering the entries changes what the
            // servlet receives.
            Serializable[] objs = {operacao, idSessao, chave};

            // postObjects sends the array and returns the response stream. The first value on that
            // stream is a boolean error flag.
            ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

            // A true flag means the next object is the server's exception rather than a result.
            // Reading the flag first keeps the reads aligned with what the server wrote.
            boolean ocorreuErro = in.readBoolean();

            if (!ocorreuErro) {
                dados = (Arvore) in.readObject();
                in.close();
            } else {
                erro = (Exception) in.readObject();
                in.close();
            }
        } catch (MalformedURLException e) {
            // MalformedURLException is caught before IOException because it is a subclass of it.
            // Every handler prints the trace and throws COM30 with empty detail strings, keeping
            // the original exception as the cause.
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        } catch (Throwable e) {
            // Throwable also catches runtime failures raised inside the try, such as a
            // ClassCastException from casting the result or the error object. Any unexpected
            // response shape is therefore reported as COM30.
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        }

        // Server errors are dispatched only after the try block has ended. This way a rethrown
        // ExcecaoErroCAD or ExcecaoComunicacaoComServidor is not caught by the Throwable handler
        // and rewrapped as COM30.
        if (erro != null) {
            if (erro instanceof ExcecaoErroCAD)
                throw (ExcecaoErroCAD) erro;
            else if (erro instanceof ExcecaoComunicacaoComServidor)
                throw (ExcecaoComunicacaoComServidor) erro;
            else {
                // Any other server exception type is not declared by this method, so it travels to
                // the caller as the cause of a COM30 communication error.
                throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
            }
        }

        // dados is returned only when no server error was read. It is null if the server wrote
        // null as the result, because nothing checks it.
        return dados;
    }

    /**
     * Same exchange as buscaBarraMenu, with codFuncao as the second argument and a DadoVetor
     * result. Only ExcecaoErroCAD and ExcecaoComunicacaoComServidor are passed through from the
     * server unchanged.
     */
    public DadoVetor buscaCodsOpcoesEventosNaoAssociados(String idSessao, String codFuncao) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor
    {
        DadoVetor dados = null;
        String operacao = "buscaCodsOpcoesEventosNaoAssociados";
        Exception erro = null;

        try {
            URL servlet = new URL(webBase,
                    "com.fensaro.components.sp.servlet.interfacesGui.CadastroOpcaoMenuGuiServlet");
            Serializable[] objs = {operacao, idSessao, codFuncao};

            ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

            boolean ocorreuErro = in.readBoolean();

            if (!ocorreuErro) {
                dados = (DadoVetor) in.readObject();
                in.close();
            } else {
                erro = (Exception) in.readObject();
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

        if (erro != null) {
            if (erro instanceof ExcecaoErroCAD)
                throw (ExcecaoErroCAD) erro;
            else if (erro instanceof ExcecaoComunicacaoComServidor)
                throw (ExcecaoComunicacaoComServidor) erro;
            else {
                throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
            }
        }

        return dados;
    }

    /**
     * Unlike the list queries, this method also declares ExcecaoObjetoInexistente. The dispatch
     * below therefore passes that server exception through unchanged instead of wrapping it.
     */
    public DadosOpcaoMenu buscaDadosOpcaoMenu(String idSessao, String chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente
    {
        DadosOpcaoMenu dados = null;
        String operacao = "buscaDadosOpcaoMenu";
        Exception erro = null;

        try {
            URL servlet = new URL(webBase,
                    "com.fensaro.components.sp.servlet.interfacesGui.CadastroOpcaoMenuGuiServlet");
            Serializable[] objs = {operacao, idSessao, chave};

            ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

            boolean ocorreuErro = in.readBoolean();

            if (!ocorreuErro) {
                dados = (DadosOpcaoMenu) in.readObject();
                in.close();
            } else {
                erro = (Exception) in.readObject();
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

        if (erro != null) {
            // Three declared types are checked before wrapping. A server-side
            // ExcecaoObjetoInexistente reaches the caller as itself, while an
            // IllegalArgumentException thrown on the server would arrive as the cause of COM30.
            if (erro instanceof ExcecaoErroCAD)
                throw (ExcecaoErroCAD) erro;
            else if (erro instanceof ExcecaoObjetoInexistente)
                throw (ExcecaoObjetoInexistente) erro;
            else if (erro instanceof ExcecaoComunicacaoComServidor)
                throw (ExcecaoComunicacaoComServidor) erro;
            else {
                throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
            }
        }

        return dados;
    }

    /**
     * Same exchange and dispatch as buscaDadosOpcaoMenu. The only difference in the request is the
     * operation name sent, buscaOpcaoMenu.
     */
    public DadosOpcaoMenu buscaOpcaoMenu(String idSessao, String chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente
    {
        DadosOpcaoMenu dados = null;
        String operacao = "buscaOpcaoMenu";
        Exception erro = null;

        try {
            URL servlet = new URL(webBase,
                    "com.fensaro.components.sp.servlet.interfacesGui.CadastroOpcaoMenuGuiServlet");
            Serializable[] objs = {operacao, idSessao, chave};

            ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

            boolean ocorreuErro = in.readBoolean();

            if (!ocorreuErro) {
                dados = (DadosOpcaoMenu) in.readObject();
                in.close();
            } else {
                erro = (Exception) in.readObject();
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

        if (erro != null) {
            if (erro instanceof ExcecaoErroCAD)
                throw (ExcecaoErroCAD) erro;
            else if (erro instanceof ExcecaoObjetoInexistente)
                throw (ExcecaoObjetoInexistente) erro;
            else if (erro instanceof ExcecaoComunicacaoComServidor)
                throw (ExcecaoComunicacaoComServidor) erro;
            else {
                throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
            }
        }

        return dados;
    }

    /**
     * Sends the operation name buscaOpcaoMenu, the same name buscaOpcaoMenu sends, followed by
     * four values instead of two. The two requests differ only in array length and in the extra
     * codUsuario and codFuncao entries at the end.
     */
    public DadosOpcaoMenu buscaOpcaoMenuAcesso(String idSessao, String chave, String codUsuario, String codFuncao) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente
    {
        DadosOpcaoMenu dados = null;
        String operacao = "buscaOpcaoMenu";
        Exception erro = null;

        try {
            URL servlet = new URL(webBase,
                    "com.fensaro.components.sp.servlet.interfacesGui.CadastroOpcaoMenuGuiServlet");
            Serializable[] objs = {operacao, idSessao, chave, codUsuario, codFuncao};

            ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

            boolean ocorreuErro = in.readBoolean();

            if (!ocorreuErro) {
                dados = (DadosOpcaoMenu) in.readObject();
                in.close();
            } else {
                erro = (Exception) in.readObject();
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

        if (erro != null) {
            if (erro instanceof ExcecaoErroCAD)
                throw (ExcecaoErroCAD) erro;
            else if (erro instanceof ExcecaoObjetoInexistente)
                throw (ExcecaoObjetoInexistente) erro;
            else if (erro instanceof ExcecaoComunicacaoComServidor)
                throw (ExcecaoComunicacaoComServidor) erro;
            else {
                throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
            }
        }

        return dados;
    }

    /**
     * Takes only the session id, so the request array holds two entries. The result is cast to
     * DadoVetor, and only the two declared exception types pass through.
     */
    public DadoVetor buscaOpcaoMenuRaizes(String idSessao) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor
    {
        DadoVetor dados = null;
        String operacao = "buscaOpcaoMenuRaizes";
        Exception erro = null;

        try {
            URL servlet = new URL(webBase,
                    "com.fensaro.components.sp.servlet.interfacesGui.CadastroOpcaoMenuGuiServlet");
            Serializable[] objs = {operacao, idSessao};

            ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

            boolean ocorreuErro = in.readBoolean();

            if (!ocorreuErro) {
                dados = (DadoVetor) in.readObject();
                in.close();
            } else {
                erro = (Exception) in.readObject();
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

        if (erro != null) {
            if (erro instanceof ExcecaoErroCAD)
                throw (ExcecaoErroCAD) erro;
            else if (erro instanceof ExcecaoComunicacaoComServidor)
                throw (ExcecaoComunicacaoComServidor) erro;
            else {
                throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
            }
        }

        return dados;
    }

    /**
     * Same two-entry request shape as buscaOpcaoMenuRaizes. The servlet can tell the two apart
     * only by the operation name in the first entry.
     */
    public DadoVetor buscaOpcaoMenuRaizesSemAcessibilidade(String idSessao) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor
    {
        DadoVetor dados = null;
        String operacao = "buscaOpcaoMenuRaizesSemAcessibilidade";
        Exception erro = null;

        try {
            URL servlet = new URL(webBase,
                    "com.fensaro.components.sp.servlet.interfacesGui.CadastroOpcaoMenuGuiServlet");
            Serializable[] objs = {operacao, idSessao};

            ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

            boolean ocorreuErro = in.readBoolean();

            if (!ocorreuErro) {
                dados = (DadoVetor) in.readObject();
                in.close();
            } else {
                erro = (Exception) in.readObject();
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

        if (erro != null) {
            if (erro instanceof ExcecaoErroCAD)
                throw (ExcecaoErroCAD) erro;
            else if (erro instanceof ExcecaoComunicacaoComServidor)
                throw (ExcecaoComunicacaoComServidor) erro;
            else {
                throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
            }
        }

        return dados;
    }

    /**
     * Another session-only query. The operation name buscaTodasOpcaoMenu is the only difference
     * between its request and those of the two methods above.
     */
    public DadoVetor buscaTodasOpcaoMenu(String idSessao) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor
    {
        DadoVetor dados = null;
        String operacao = "buscaTodasOpcaoMenu";
        Exception erro = null;

        try {
            URL servlet = new URL(webBase,
                    "com.fensaro.components.sp.servlet.interfacesGui.CadastroOpcaoMenuGuiServlet");
            Serializable[] objs = {operacao, idSessao};

            ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

            boolean ocorreuErro = in.readBoolean();

            if (!ocorreuErro) {
                dados = (DadoVetor) in.readObject();
                in.close();
            } else {
                erro = (Exception) in.readObject();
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

        if (erro != null) {
            if (erro instanceof ExcecaoErroCAD)
                throw (ExcecaoErroCAD) erro;
            else if (erro instanceof ExcecaoComunicacaoComServidor)
                throw (ExcecaoComunicacaoComServidor) erro;
            else {
                throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
            }
        }

        return dados;
    }


    /**
     * Returns a primitive boolean, so the success branch reads a raw boolean after the false flag
     * instead of an object. A false result comes only from the value the server wrote, because
     * every failure throws instead of returning.
     */
    public boolean consultaOpcaoMenu(String idSessao, String chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor
    {
        boolean dados = false;
        String operacao = "consultaOpcaoMenu";
        Exception erro = null;

        CSIDebug.println("ImpCadastroOpcaoMenuGuiServletProxy::consultaOpcaoMenu->inicio", 3);

        try {
            URL servlet = new URL(webBase,
                    "com.fensaro.components.sp.servlet.interfacesGui.CadastroOpcaoMenuGuiServlet");
            Serializable[] objs = {operacao, idSessao, chave};

            ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

            boolean ocorreuErro = in.readBoolean();

            if (!ocorreuErro) {
                // readBoolean involves no cast, so this read cannot fail with ClassCastException.
                // If the stream ends early it throws EOFException, an IOException, which is
                // reported as COM30.
                dados = in.readBoolean();
                in.close();
            } else {
                CSIDebug.println("ImpCadastroOpcaoMenuGuiServletProxy::consultaOpcaoMenu->veio com vara", 3);
                erro = (Exception) in.readObject();
                // On the error branch the server exception is also printed to standard output with
                // its trace. If the server wrote null in place of the exception, getMessage throws
                // NullPointerException, which the Throwable handler reports as COM30.
                System.out.println(erro.getMessage());
                erro.printStackTrace();
                in.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        } catch (IOException e) {
            e.printStackTrace();
            // There is no separate ClassNotFoundException handler in this method. That exception
            // from readObject falls to the Throwable handler and still becomes COM30.
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        } catch (Throwable e) {
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        }

        if (erro != null) {
            if (erro instanceof ExcecaoErroCAD)
                throw (ExcecaoErroCAD) erro;
            else if (erro instanceof ExcecaoComunicacaoComServidor)
                throw (ExcecaoComunicacaoComServidor) erro;
            else {
                throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
            }
        }

        CSIDebug.println("ImpCadastroOpcaoMenuGuiServletProxy::consultaOpcaoMenu->inicio", 3);

        return dados;
    }

    /**
     * Requests a single identifier for the session. The error branch prints the server exception
     * the same way consultaOpcaoMenu does before dispatching it.
     */
    public String getIdentificadorOpcaoMenu(String idSessao) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor
    {
        String dados = null;
        String operacao = "identificadorOpcaoMenu";
        Exception erro = null;

        CSIDebug.println("ImpCadastroMoedaGuiServletProxy::getIdentificador->inicio", 3);

        try {
            URL servlet = new URL(webBase,
                    "com.fensaro.components.sp.servlet.interfacesGui.CadastroOpcaoMenuGuiServlet");
            Serializable[] objs = {operacao, idSessao};

            ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

            boolean ocorreuErro = in.readBoolean();

            if (!ocorreuErro) {
                // A result that is not a String raises ClassCastException, which the Throwable
                // handler reports as COM30. A null result is returned as null.
                dados = (String) in.readObject();
                in.close();
            } else {
                CSIDebug.println("ImpCadastroOpcaoMenuGuiServletProxy::getIdentificadorOpcaoMenu->veio com vara", 3);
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

        // Same dispatch as the other session-only queries: the two declared types pass through,
        // and anything else is wrapped as COM30 with the server exception as its cause.
        if (erro != null) {
            if (erro instanceof ExcecaoErroCAD)
                throw (ExcecaoErroCAD) erro;
            else if (erro instanceof ExcecaoComunicacaoComServidor)
                throw (ExcecaoComunicacaoComServidor) erro;
            else {
                throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
            }
        }

        CSIDebug.println("ImpCadastroOpcaoMenuGuiServletProxy::getIdentificador->fim", 3);

        return dados;
    }
}
