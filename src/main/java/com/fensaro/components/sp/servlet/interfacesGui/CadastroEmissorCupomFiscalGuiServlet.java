/*
 * Serves HTTP requests whose bodies are Java-serialized objects, so that a remote GUI can search,
 * update and delete fiscal coupon emitter records through a client tied to its session. doGet and
 * doPost share one path: doPost reads an operation name, passes the same object streams to
 * buscaPorLoja, atualiza or exclui, and then closes them. Each handler reads its own arguments and
 * resolves the session-specific client and session through InstanciadorServletCliente. It then
 * replies with a boolean error flag followed by either the result or the exception.
 */
package com.fensaro.components.sp.servlet.interfacesGui;

import com.fensaro.info.ecf.DadosEmissorCupomFiscal;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ExcecaoLojaInvalida;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroEmissorCupomFiscal;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CadastroEmissorCupomFiscalGuiServlet extends HttpServlet {

    private static final long serialVersionUID = -4715869538674465412L;
    private static final String DEBUG_TEXT     = "CadastroEmissorCupomFiscalGuiServlet :: ";

    /**
     * Holds the client taken from the parameters of the session in the latest request; each
     * handler reassigns it before using it, so no earlier value is read.
     */
    private ClienteCadastroEmissorCupomFiscal clienteECF;

    /**
     * GET is handled exactly like POST, so a GET request must also carry a serialized body.
     */
    public void doGet(HttpServletRequest pedido, HttpServletResponse resposta) {
        CSIDebug.println(DEBUG_TEXT + "doGet() :: INICIO");
        doPost(pedido, resposta);
        CSIDebug.println(DEBUG_TEXT + "doGet() :: FIM");
    }

    public void doPost(HttpServletRequest pedido, HttpServletResponse resposta) {
        CSIDebug.println(DEBUG_TEXT + "doPost() :: INICIO");
        try {
            // ObjectInputStream's constructor reads the stream header the client wrote, so it
            // needs a request body that starts with one.
            ObjectInputStream in = new ObjectInputStream(pedido.getInputStream());
            // Creating the ObjectOutputStream writes its header to the response at once, so every
            // reply that gets this far starts with a valid object stream.
            ObjectOutputStream out = new ObjectOutputStream(resposta.getOutputStream());
            // The first object of every request is the operation name; a name that matches none of
            // the branches below gets no reply object, only the stream header.
            String operacao = (String) in.readObject();
            if (operacao.equals("buscaPorLoja")) {
                CSIDebug.println(DEBUG_TEXT + "doPost() :: BUSCA POR LOJA");
                buscaPorLoja(in, out);
            } else if (operacao.equals("atualiza")) {
                CSIDebug.println(DEBUG_TEXT + "doPost() :: ATUALIZA");
                atualiza(in, out);
            } else if (operacao.equals("exclui")) {
                CSIDebug.println(DEBUG_TEXT + "doPost() :: EXCLUI");
                exclui(in, out);
            }
            // Streams are closed only on the normal path; an IOException or ClassNotFoundException
            // is logged, and the response is left as written so far.
            in.close();
            out.flush();
            out.close();
        } catch (IOException e) {
            CSIDebug.println(DEBUG_TEXT + "doPost() :: ERRO :: " + e);
            CSIDebug.println(e);
        } catch (ClassNotFoundException e) {
            CSIDebug.println(DEBUG_TEXT + "doPost() :: ERRO :: " + e);
            CSIDebug.println(e);
        }

        CSIDebug.println(DEBUG_TEXT + "doPost() :: FIM");
    }

    /**
     * Finds the parameters registered for idSessao, then asks their general-services client for
     * the session stored under the same id wrapped in ChaveString. Lookup failures propagate to
     * the calling handler, which turns them into the error reply.
     */
    private SessaoComponente getSessao(String idSessao) throws ExcecaoComunicacaoComServidor,
            ExcecaoObjetoInexistente {
        CSIDebug.println(DEBUG_TEXT + "getSessao() :: INICIO");
        InstanciadorServletCliente instanciador = InstanciadorServletCliente.getInstancia();
        SessaoComponente sessao = instanciador.getParametros(idSessao).getClienteServicosGerais()
                .buscaSessao(new ChaveString(idSessao));
        CSIDebug.println(DEBUG_TEXT + "getSessao() :: FIM");
        return sessao;
    }

    /**
     * After the operation name, the request carries the session id and then the store number, both
     * as Strings. On success the reply is false plus the collection returned for that store; on
     * any failure it is true plus an ExcecaoP2k.
     */
    private void buscaPorLoja(ObjectInputStream in, ObjectOutputStream out) {
        CSIDebug.println(DEBUG_TEXT + "buscaPorLoja() :: INICIO");
        ExcecaoP2k excecaoOcorrida = null;
        Collection resultado = null;
        try {
            String idSessao = (String) in.readObject();
            String numeroLoja = (String) in.readObject();
            // Both the client and the session come from the parameters stored for the same
            // idSessao.
            clienteECF = InstanciadorServletCliente.getInstancia().getParametros(idSessao)
                    .getClienteCadastroECF();
            resultado = clienteECF.buscaPorLoja(getSessao(idSessao), numeroLoja);
        } catch (ExcecaoErroCAD e) {
            CSIDebug.println(DEBUG_TEXT + "buscaPorLoja() :: ERRO CAD :: " + e);
            CSIDebug.println(e);
            excecaoOcorrida = e;
        } catch (ExcecaoComunicacaoComServidor e) {
            CSIDebug.println(DEBUG_TEXT + "buscaPorLoja() :: ERRO COM SERV :: " + e);
            CSIDebug.println(e);

            excecaoOcorrida = e;
        } catch (ClassNotFoundException e) {
            CSIDebug.println(DEBUG_TEXT + "buscaPorLoja() :: ERRO READ OBJ :: " + e);
            CSIDebug.println(e);

            // A class that cannot be found while reading the arguments is reported to the client
            // as a communication error, as are the IO and catch-all cases below, so the reply
            // still holds an ExcecaoP2k.
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println(DEBUG_TEXT + "buscaPorLoja() :: ERRO GET SESSAO :: " + e);
            CSIDebug.println(e);

            excecaoOcorrida = e;
        } catch (ExcecaoLojaInvalida e) {
            CSIDebug.println(DEBUG_TEXT + "buscaPorLoja() :: ERRO LJ INV :: " + e);
            CSIDebug.println(e);

            excecaoOcorrida = e;
        } catch (IOException e) {
            CSIDebug.println(DEBUG_TEXT + "buscaPorLoja() :: ERRO IO :: " + e);
            CSIDebug.println(e);

            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        } catch (Throwable e) {
            CSIDebug.println(DEBUG_TEXT + "buscaPorLoja() :: ERRO :: " + e);
            CSIDebug.println(e);

            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        }

        // Reply format shared by all three handlers: a boolean that is true when an exception
        // follows, then one object. If this write fails, the error is only logged and the client
        // receives whatever was written before it.
        try {
            if (excecaoOcorrida == null) {
                out.writeBoolean(false);
                out.writeObject(resultado);
            } else {
                out.writeBoolean(true);
                out.writeObject(excecaoOcorrida);
            }
        } catch (IOException e) {
            CSIDebug.println(DEBUG_TEXT + "buscaPorLoja() :: ERRO WRITE :: " + e);
            CSIDebug.println(e);
        }

        CSIDebug.println(DEBUG_TEXT + "buscaPorLoja() :: FIM");
    }

    /**
     * After the operation name, the request carries the session id and then a
     * DadosEmissorCupomFiscal with the data to store. The update returns nothing, so a successful
     * reply is false followed by a null object.
     */
    private void atualiza(ObjectInputStream in, ObjectOutputStream out) {
        CSIDebug.println(DEBUG_TEXT + "atualiza() :: INICIO");
        ExcecaoP2k excecaoOcorrida = null;
        Collection resultado = null;
        try {
            String idSessao = (String) in.readObject();
            DadosEmissorCupomFiscal dados = (DadosEmissorCupomFiscal) in.readObject();
            clienteECF = InstanciadorServletCliente.getInstancia().getParametros(idSessao)
                    .getClienteCadastroECF();
            clienteECF.atualiza(getSessao(idSessao), dados);
        } catch (ExcecaoErroCAD e) {
            CSIDebug.println(DEBUG_TEXT + "atualiza() :: ERRO CAD :: " + e);
            CSIDebug.println(e);

            excecaoOcorrida = e;
        } catch (ExcecaoComunicacaoComServidor e) {
            CSIDebug.println(DEBUG_TEXT + "atualiza() :: ERRO COM SERV :: " + e);
            CSIDebug.println(e);

            excecaoOcorrida = e;
        } catch (ClassNotFoundException e) {
            CSIDebug.println(DEBUG_TEXT + "atualiza() :: ERRO READ :: " + e);
            CSIDebug.println(e);

            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        } catch (ExcecaoObjetoJaExistente e) {
            CSIDebug.println(DEBUG_TEXT + "atualiza() :: ERRO JA EXISTE:: " + e);
            CSIDebug.println(e);

            excecaoOcorrida = e;
        } catch (ExcecaoLojaInvalida e) {
            CSIDebug.println(DEBUG_TEXT + "atualiza() :: ERRO LJ INV:: " + e);
            CSIDebug.println(e);

            excecaoOcorrida = e;
        } catch (IOException e) {
            CSIDebug.println(DEBUG_TEXT + "atualiza() :: ERRO IO :: " + e);
            CSIDebug.println(e);

            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        } catch (Throwable e) {
            CSIDebug.println(DEBUG_TEXT + "atualiza() :: ERRO :: " + e);
            CSIDebug.println(e);

            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        }

        try {
            if (excecaoOcorrida == null) {
                out.writeBoolean(false);
                out.writeObject(resultado);
            } else {
                out.writeBoolean(true);
                out.writeObject(excecaoOcorrida);
            }
        } catch (IOException e) {
            CSIDebug.println(DEBUG_TEXT + "atualiza() :: ERRO WRITE :: " + e);
            CSIDebug.println(e);
        }

        CSIDebug.println(DEBUG_TEXT + "atualiza() :: FIM");
    }

    /**
     * After the operation name, the request carries the session id and then the
     * DadosEmissorCupomFiscal to delete. As in atualiza, a successful reply is false plus a null
     * object.
     */
    private void exclui(ObjectInputStream in, ObjectOutputStream out) {
        CSIDebug.println(DEBUG_TEXT + "exclui() :: INICIO");
        ExcecaoP2k excecaoOcorrida = null;
        Collection resultado = null;
        try {
            String idSessao = (String) in.readObject();
            DadosEmissorCupomFiscal dados = (DadosEmissorCupomFiscal) in.readObject();
            clienteECF = InstanciadorServletCliente.getInstancia().getParametros(idSessao)
                    .getClienteCadastroECF();
            clienteECF.exclui(getSessao(idSessao), dados);
        } catch (ExcecaoErroCAD e) {
            CSIDebug.println(DEBUG_TEXT + "exclui() :: ERRO CAD :: " + e);
            CSIDebug.println(e);
            excecaoOcorrida = e;
        } catch (ExcecaoComunicacaoComServidor e) {
            CSIDebug.println(DEBUG_TEXT + "exclui() :: ERRO COM SERV :: " + e);
            CSIDebug.println(e);
            excecaoOcorrida = e;
        } catch (ClassNotFoundException e) {
            CSIDebug.println(DEBUG_TEXT + "exclui() :: ERRO READ :: " + e);
            CSIDebug.println(e);

            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println(DEBUG_TEXT + "exclui() :: ERRO INEXISTENTE :: " + e);
            CSIDebug.println(e);
            excecaoOcorrida = e;
        } catch (ExcecaoLojaInvalida e) {
            CSIDebug.println(DEBUG_TEXT + "exclui() :: ERRO LJ INV :: " + e);
            CSIDebug.println(e);
            excecaoOcorrida = e;
        } catch (IOException e) {
            CSIDebug.println(DEBUG_TEXT + "exclui() :: ERRO IO :: " + e);
            CSIDebug.println(e);

            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        } catch (Throwable e) {
            CSIDebug.println(DEBUG_TEXT + "exclui() :: ERRO :: " + e);
            CSIDebug.println(e);

            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);

        }
        try {
            if (excecaoOcorrida == null) {
                out.writeBoolean(false);
                out.writeObject(resultado);
            } else {
                out.writeBoolean(true);
                out.writeObject(excecaoOcorrida);
            }
        } catch (IOException e) {
            CSIDebug.println(DEBUG_TEXT + "exclui() :: ERRO WRITE :: " + e);
            CSIDebug.println(e);
        }

        CSIDebug.println(DEBUG_TEXT + "exclui() :: FIM");
    }
}
