/*
 * Serves dictionary lookups over HTTP with Java object serialization. doPost, which doGet also
 * uses, opens a filtered object stream on the request body, reads an operation name and hands the
 * same streams to one private handler. Each handler reads a session id and its argument, takes the
 * dictionary client from that session's parameters in InstanciadorServletCliente and calls it,
 * usually passing the SessaoComponente from getSessao. It then writes a boolean flag followed by
 * either the result or the exception. The client must write objects in the order they are read:
 * operation name, session id, then argument.
 */
package com.fensaro.components.sp.servlet.interfacesGui;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroDicionario;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.Dicionario;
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

public class CadastroDicionarioGuiServlet extends HttpServlet {

    /**
     * Every handler reassigns this from the parameters of the session id read in the current
     * request, just before using it.
     */
    private ClienteCadastroDicionario clienteDicionario;

    /**
     * Buscando o campo do dicionario pela chave.
     * 
     * @param entrada -
     *            objeto parametro
     * @param resultado -
     *            objeto retorno do servidor
     */
    private void buscaCampoDicionario(ObjectInputStream entrada,
            ObjectOutputStream resultado) {
        // Holds the failure from the call, if any; if it stays null, the success branch is chosen
        // when the reply is written.
        ExcecaoP2k excecaoOcorrida = null;
        Campo parametroRetorno = null;

        try {
            // Reads follow the client's write order: session id first, then the field key. Any
            // other type in the stream raises ClassCastException, which the Throwable branch
            // reports as a COM30 error.
            String idSessao = (String) entrada.readObject();
            String parametroRecebido = (String) entrada.readObject();

            clienteDicionario = InstanciadorServletCliente.getInstancia()
                    .getParametros(idSessao).getClienteCadastroDicionario();
            parametroRetorno = clienteDicionario.buscaCampoDicionario(
                    parametroRecebido, getSessao(idSessao));

        } catch (ExcecaoErroCAD excecao) {
            // Business exceptions from the dictionary client or from getSessao are sent back as
            // they are, so the caller can tell them apart; only stream and unexpected failures
            // below are wrapped.
            excecaoOcorrida = excecao;

        } catch (ExcecaoComunicacaoComServidor excecao) {
            excecaoOcorrida = excecao;

        } catch (ExcecaoObjetoInexistente excecao) {
            excecaoOcorrida = excecao;

        } catch (ExcecaoEventoNaoAutorizado excecao) {
            excecaoOcorrida = excecao;

        } catch (java.lang.ClassNotFoundException cnfe) {
            CSIDebug.println(cnfe);
            // Stream and class-resolution failures, including a type rejected by criaEntrada,
            // become a communication exception with code COM30 that wraps the cause.
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "",
                    "", cnfe);
        } catch (java.io.IOException ioe) {
            CSIDebug.println(ioe);
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "",
                    "", ioe);
        } catch (Throwable t) {
            CSIDebug.println(t);
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "",
                    "", t);
        }

        // This reply layout is shared by the handlers: writeBoolean(false) then the result object,
        // or writeBoolean(true) then the exception. The reader must check the flag first to know
        // which object follows.
        try {
            if (excecaoOcorrida == null) {
                resultado.writeBoolean(false);
                resultado.writeObject(parametroRetorno);
            } else {
                resultado.writeBoolean(true);
                resultado.writeObject(excecaoOcorrida);
            }
        } catch (IOException e) {
            // A failure here is only logged, because the reply stream itself failed and nothing
            // more can be sent through it.
            CSIDebug.println(e);
        }

    }

    /**
     * Buscando o nome do campo por Cadastro.
     * 
     * @param entrada -
     *            objeto parametro
     * @param resultado -
     *            objeto retorno do servidor
     */
    private void buscaCampoDicionarioPorCadastro(ObjectInputStream entrada,
            ObjectOutputStream resultado) {
        // Same read, call and reply sequence as buscaCampoDicionario; only the argument type and
        // the result type differ.
        ExcecaoP2k excecaoOcorrida = null;
        Collection parametroRetorno = null;
        try {
            String idSessao = (String) entrada.readObject();
            // The Integer is unboxed at once, so a null in the stream throws NullPointerException,
            // which reaches the Throwable branch and is reported as COM30.
            int parametroRecebido = (Integer) entrada.readObject();

            clienteDicionario = InstanciadorServletCliente.getInstancia()
                    .getParametros(idSessao).getClienteCadastroDicionario();
            // The register number and the session object resolved from the same id go to the
            // client, which returns a Collection that is written as the success object.
            parametroRetorno = clienteDicionario
                    .buscaCampoDicionarioPorCadastro(parametroRecebido,
                            getSessao(idSessao));

        } catch (ExcecaoErroCAD excecao) {
            excecaoOcorrida = excecao;

        } catch (ExcecaoComunicacaoComServidor excecao) {
            excecaoOcorrida = excecao;

        } catch (ExcecaoObjetoInexistente excecao) {
            excecaoOcorrida = excecao;

        } catch (ExcecaoEventoNaoAutorizado excecao) {
            excecaoOcorrida = excecao;

        } catch (java.lang.ClassNotFoundException cnfe) {
            CSIDebug.println(cnfe);
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "",
                    "", cnfe);
        } catch (java.io.IOException ioe) {
            CSIDebug.println(ioe);
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "",
                    "", ioe);
        } catch (Throwable t) {
            CSIDebug.println(t);
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "",
                    "", t);
        }
        try {
            if (excecaoOcorrida == null) {
                resultado.writeBoolean(false);
                resultado.writeObject(parametroRetorno);
            } else {
                resultado.writeBoolean(true);
                resultado.writeObject(excecaoOcorrida);
            }
        } catch (IOException e) {
            CSIDebug.println(e);
        }
    }

    /**
     * Buscando o nome do campo por lista de cadastros.
     * 
     * @param entrada -
     *            objeto parametro
     * @param resultado -
     *            objeto retorno do servidor
     */
    private void buscaCampoDicionarioPorCadastros(ObjectInputStream entrada,
            ObjectOutputStream resultado) {
        // Accepts a list of register numbers in one request instead of one number per call.
        ExcecaoP2k excecaoOcorrida = null;
        Collection parametroRetorno = null;

        try {
            String idSessao = (String) entrada.readObject();
            // Only the Integer[] array class passes criaEntrada, and an int[] would be rejected,
            // so the values arrive boxed and are copied into int[] for the client. For example,
            // {3, 7} becomes int[]{3, 7}. An empty array gives an empty int[], and a null array or
            // null element fails with NullPointerException, reported as COM30.
            Integer[] tmpArrayInteger = (Integer[]) entrada.readObject();
            int[] parametroRecebido = new int[tmpArrayInteger.length];
            for (int i = 0; i < tmpArrayInteger.length; i++) {
                parametroRecebido[i] = tmpArrayInteger[i];
            }

            clienteDicionario = InstanciadorServletCliente.getInstancia()
                    .getParametros(idSessao).getClienteCadastroDicionario();
            // The whole int array goes to the client in one call together with the session, and
            // the client returns a single Collection.
            parametroRetorno = clienteDicionario
                    .buscaCampoDicionarioPorCadastros(parametroRecebido,
                            getSessao(idSessao));

        } catch (ExcecaoErroCAD excecao) {
            excecaoOcorrida = excecao;

        } catch (ExcecaoComunicacaoComServidor excecao) {
            excecaoOcorrida = excecao;

        } catch (ExcecaoObjetoInexistente excecao) {
            excecaoOcorrida = excecao;

        } catch (ExcecaoEventoNaoAutorizado excecao) {
            excecaoOcorrida = excecao;

        } catch (java.lang.ClassNotFoundException cnfe) {
            CSIDebug.println(cnfe);
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "",
                    "", cnfe);
        } catch (java.io.IOException ioe) {
            CSIDebug.println(ioe);
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "",
                    "", ioe);
        } catch (Throwable t) {
            CSIDebug.println(t);
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "",
                    "", t);
        }
        try {
            if (excecaoOcorrida == null) {
                resultado.writeBoolean(false);
                resultado.writeObject(parametroRetorno);
            } else {
                resultado.writeBoolean(true);
                resultado.writeObject(excecaoOcorrida);
            }
        } catch (IOException e) {
            CSIDebug.println(e);
        }
    }

    /**
     * Buscando o nome do campo por categoria.
     * 
     * @param entrada -
     *            objeto parametro
     * @param resultado -
     *            objeto retorno do servidor
     */
    private void buscaCampoDicionarioPorCategoria(ObjectInputStream entrada,
            ObjectOutputStream resultado) {
        // Same flag-then-object reply as the other handlers; the argument here is a category key
        // read as a String.
        ExcecaoP2k excecaoOcorrida = null;
        Collection parametroRetorno = null;

        try {
            String idSessao = (String) entrada.readObject();
            String parametroRecebido = (String) entrada.readObject();

            clienteDicionario = InstanciadorServletCliente.getInstancia()
                    .getParametros(idSessao).getClienteCadastroDicionario();
            // The category string is passed unchanged with the session object, and the Collection
            // the client returns becomes the success object.
            parametroRetorno = clienteDicionario
                    .buscaCampoDicionarioPorCategoria(parametroRecebido,
                            getSessao(idSessao));

        } catch (ExcecaoErroCAD excecao) {
            excecaoOcorrida = excecao;

        } catch (ExcecaoComunicacaoComServidor excecao) {
            excecaoOcorrida = excecao;

        } catch (ExcecaoObjetoInexistente excecao) {
            excecaoOcorrida = excecao;

        } catch (ExcecaoEventoNaoAutorizado excecao) {
            excecaoOcorrida = excecao;

        } catch (java.lang.ClassNotFoundException cnfe) {
            CSIDebug.println(cnfe);
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "",
                    "", cnfe);
        } catch (java.io.IOException ioe) {
            CSIDebug.println(ioe);
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "",
                    "", ioe);
        } catch (Throwable t) {
            CSIDebug.println(t);
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "",
                    "", t);
        }
        try {
            if (excecaoOcorrida == null) {
                resultado.writeBoolean(false);
                resultado.writeObject(parametroRetorno);
            } else {
                resultado.writeBoolean(true);
                resultado.writeObject(excecaoOcorrida);
            }
        } catch (IOException e) {
            CSIDebug.println(e);
        }
    }

    /**
     * Buscando as classes de um determinado cadastro
     * 
     * @param entrada -
     *            objeto parametro
     * @param resultado -
     *            objeto retorno do servidor
     */
    private void buscaClassesDoCadastro(ObjectInputStream entrada,
            ObjectOutputStream resultado) {
        // The result is a String array; a null array from the client is still written as a
        // successful reply with a null object.
        ExcecaoP2k excecaoOcorrida = null;
        String[] parametroRetorno = null;

        try {
            String idSessao = (String) entrada.readObject();
            // The register number stays boxed and is passed as an Integer together with the
            // session.
            Integer cadastro = (Integer) entrada.readObject();

            clienteDicionario = InstanciadorServletCliente.getInstancia()
                    .getParametros(idSessao).getClienteCadastroDicionario();
            parametroRetorno = clienteDicionario.buscaClassesDoCadastro(
                    cadastro, getSessao(idSessao));

        } catch (ExcecaoComunicacaoComServidor excecao) {
            // The catch order differs from the other handlers, but these four exception types are
            // sent back unchanged here too.
            excecaoOcorrida = excecao;

        } catch (ExcecaoObjetoInexistente excecao) {
            excecaoOcorrida = excecao;

        } catch (ExcecaoErroCAD excecao) {
            excecaoOcorrida = excecao;

        } catch (ExcecaoEventoNaoAutorizado excecao) {
            excecaoOcorrida = excecao;

        } catch (java.lang.ClassNotFoundException cnfe) {
            CSIDebug.println(cnfe);
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "",
                    "", cnfe);
        } catch (java.io.IOException ioe) {
            CSIDebug.println(ioe);
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "",
                    "", ioe);
        } catch (Throwable t) {
            CSIDebug.println(t);
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "",
                    "", t);
        }

        try {
            if (excecaoOcorrida == null) {
                resultado.writeBoolean(false);
                resultado.writeObject(parametroRetorno);
            } else {
                resultado.writeBoolean(true);
                resultado.writeObject(excecaoOcorrida);
            }
        } catch (IOException e) {
            CSIDebug.println(e);
        }
    }

    /**
     * Consultando o nome do campo.
     * 
     * @param resultado -
     *            objeto retorno do servidor
     * @param entrada -
     *            objeto parametro
     */
    private void consultaCampoDicionario(ObjectInputStream entrada,
            ObjectOutputStream resultado) {
        ExcecaoP2k excecaoOcorrida = null;
        // Primitive result, so it has no null state; false is its value until the client call
        // succeeds.
        boolean parametroRetorno = false;

        try {
            String idSessao = (String) entrada.readObject();
            // The session id is read to keep the stream in order and to find the dictionary
            // client, but the query is made without a SessaoComponente, so getSessao is not called
            // here.
            String parametroRecebido = (String) entrada.readObject();

            clienteDicionario = InstanciadorServletCliente.getInstancia()
                    .getParametros(idSessao).getClienteCadastroDicionario();
            parametroRetorno = clienteDicionario
                    .consultaCampoDicionario(parametroRecebido);

        } catch (ExcecaoErroCAD excecao) {
            excecaoOcorrida = excecao;

        } catch (ExcecaoComunicacaoComServidor excecao) {
            excecaoOcorrida = excecao;

        } catch (java.lang.ClassNotFoundException cnfe) {
            CSIDebug.println(cnfe);
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "",
                    "", cnfe);
        } catch (java.io.IOException ioe) {
            CSIDebug.println(ioe);
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "",
                    "", ioe);
        } catch (Throwable t) {
            CSIDebug.println(t);
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "",
                    "", t);
        }
        try {
            if (excecaoOcorrida == null) {
                resultado.writeBoolean(false);
                // The success reply carries a primitive boolean, so the client must read it with
                // readBoolean, not readObject as it does for the other operations.
                resultado.writeBoolean(parametroRetorno);
            } else {
                resultado.writeBoolean(true);
                resultado.writeObject(excecaoOcorrida);
            }
        } catch (IOException e) {
            CSIDebug.println(e);
        }
    }

    /**
     * Constructs a new CadastroDicionarioGuiServlet instance.
     */

    public CadastroDicionarioGuiServlet() {
        // No state is set up here; the dictionary client is resolved per request from the session
        // id.
        super();
    }

    /**
     * Repassa o pedido para doPost.
     * 
     * @param pedido -
     *            objeto pedido
     * @param resposta -
     *            objeto resposta
     */
    public void doGet(HttpServletRequest pedido, HttpServletResponse resposta) {
        // GET requests take the same path as POST, so the operation name and arguments are still
        // read from the request body.
        doPost(pedido, resposta);
    }

    /**
     * Le o nome da operacao e despacha para o metodo correspondente.
     * 
     * @param resposta -
     *            objeto resposta
     * @param pedido -
     *            objeto pedido
     */
    public void doPost(HttpServletRequest pedido, HttpServletResponse resposta) {
        ObjectInputStream entrada = null;
        ObjectOutputStream resultado = null;
        try {

            // Input goes through criaEntrada, so every object read later, by this method or by the
            // handlers, passes its class check.
            entrada = criaEntrada(pedido.getInputStream());
            resultado = new ObjectOutputStream(resposta.getOutputStream());
            // The operation name must be the first object the client writes, because each handler
            // continues reading from the same stream.
            String nomeMetodo = (String) entrada.readObject();

            // A name that matches no branch writes no flag and no object; the streams are simply
            // closed, so the caller gets no error reply.
            if (nomeMetodo.equals("buscaCampoDicionario")) {
                buscaCampoDicionario(entrada, resultado);

            } else if (nomeMetodo.equals("buscaCampoDicionarioPorCadastro")) {
                buscaCampoDicionarioPorCadastro(entrada, resultado);

            } else if (nomeMetodo.equals("buscaCampoDicionarioPorCadastros")) {
                buscaCampoDicionarioPorCadastros(entrada, resultado);

            } else if (nomeMetodo.equals("buscaCampoDicionarioPorCategoria")) {
                buscaCampoDicionarioPorCategoria(entrada, resultado);

            } else if (nomeMetodo.equals("buscaDicionario")) {
                // The operation name buscaDicionario maps to getDicionario, the only case where
                // the wire name and the method name differ.
                getDicionario(entrada, resultado);

            } else if (nomeMetodo.equals("consultaCampoDicionario")) {
                consultaCampoDicionario(entrada, resultado);

            } else if (nomeMetodo.equals("buscaClassesDoCadastro")) {
                buscaClassesDoCadastro(entrada, resultado);

            }

            // The reply is flushed to the HTTP response before the object stream is closed.
            entrada.close();
            resultado.flush();
            resultado.close();

        } catch (IOException ioe) {
            // Failures at this level, such as a rejected class while reading the operation name,
            // are only printed, and no reply flag is written.
            ioe.printStackTrace();
        } catch (ClassNotFoundException cnf) {
            cnf.printStackTrace();
        } finally {
            // Closing again in finally covers the paths where an exception skipped the closes
            // above; errors from close are ignored.
            if (entrada != null) {
                try {
                    entrada.close();
                } catch (IOException e) {
                }
            }
            if (resultado != null) {
                try {
                    resultado.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Cria o fluxo de entrada aceitando apenas os tipos de parametros
     * trocados com este servlet.
     * 
     * @param in -
     *            fluxo do pedido
     * @return fluxo de objetos
     * @throws IOException
     */
    private ObjectInputStream criaEntrada(InputStream in) throws IOException {
        // resolveClass is called for every class descriptor in the stream, including superclasses
        // and array types, so the allowed names must cover each one. Number is needed because a
        // serialized Integer also carries its Number superclass descriptor. Any other name, for
        // example int[] or an application object, throws InvalidClassException before
        // super.resolveClass loads it. Handlers then report it as an IOException with code COM30.
        return new ObjectInputStream(in) {
            protected Class<?> resolveClass(ObjectStreamClass desc)
                    throws IOException, ClassNotFoundException {
                String nome = desc.getName();
                if (!nome.equals("java.lang.String")
                        && !nome.equals("java.lang.Integer")
                        && !nome.equals("java.lang.Number")
                        && !nome.equals("[Ljava.lang.Integer;")) {
                    throw new InvalidClassException(nome,
                            "classe nao permitida");
                }
                return super.resolveClass(desc);
            }
        };
    }

    /**
     * Buscando o dicionario.
     * 
     * @param entrada -
     *            objecto parametro
     * @param resultado -
     *            objecto para resposta
     */
    private void getDicionario(ObjectInputStream entrada,
            ObjectOutputStream resultado) {
        // Same reply layout as the other handlers; the success object here is the whole
        // Dicionario.
        ExcecaoP2k excecaoOcorrida = null;
        Dicionario parametroRetorno = null;

        try {
            // Only the session id follows the operation name; the dictionary is then fetched with
            // no key and no session object.
            String idSessao = (String) entrada.readObject();

            clienteDicionario = InstanciadorServletCliente.getInstancia()
                    .getParametros(idSessao).getClienteCadastroDicionario();
            // The returned Dicionario is written whole as the success object.
            parametroRetorno = clienteDicionario.getDicionario();

        } catch (ExcecaoErroCAD excecao) {
            excecaoOcorrida = excecao;

        } catch (ExcecaoComunicacaoComServidor excecao) {
            excecaoOcorrida = excecao;

        } catch (java.lang.ClassNotFoundException cnfe) {
            CSIDebug.println(cnfe);
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "",
                    "", cnfe);
        } catch (java.io.IOException ioe) {
            CSIDebug.println(ioe);
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "",
                    "", ioe);
        } catch (Throwable t) {
            CSIDebug.println(t);
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "",
                    "", t);
        }

        try {
            if (excecaoOcorrida == null) {
                resultado.writeBoolean(false);
                resultado.writeObject(parametroRetorno);
            } else {
                resultado.writeBoolean(true);
                resultado.writeObject(excecaoOcorrida);
            }
        } catch (IOException e) {
            CSIDebug.println(e);
        }

    }

    /**
     * Retornando a sessao do servidor - SessaoComponente
     * 
     * @param idSessao -
     *            Id da sessao
     * @return A sessao
     * @throws ExcecaoComunicacaoComServidor
     * @throws ExcecaoObjetoInexistente
     */
    public SessaoComponente getSessao(String idSessao)
            throws ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente {
        // The session id is resolved in two steps: the parameters registered for it in
        // InstanciadorServletCliente supply the general-services client, which then looks up the
        // session by the same id wrapped in a ChaveString. Checked exceptions go up to the calling
        // handler, which returns them to the client unchanged.
        InstanciadorServletCliente instanciador = InstanciadorServletCliente
                .getInstancia();
        return instanciador.getParametros(idSessao).getClienteServicosGerais()
                .buscaSessao(new ChaveString(idSessao));
    }

}
