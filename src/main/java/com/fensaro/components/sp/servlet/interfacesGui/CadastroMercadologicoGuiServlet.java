/*
 * Serves a GUI client that talks over HTTP using Java object serialization. doPost reads an
 * operation name, then dispatches to one private handler. Each handler reads the session id and
 * its arguments in the order the client wrote them, fetches that session's mercadológico client
 * from InstanciadorServletCliente and calls it. Every handler answers with a boolean flag followed
 * by one value: false and the result, or true and an ExcecaoP2k. abreEntrada filters incoming
 * objects so that only the String, Integer and Number classes are resolved.
 */
package com.fensaro.components.sp.servlet.interfacesGui;

import com.fensaro.info.mercadologicos.DadosMercadologico;
import com.fensaro.info.mercadologicos.MercadologicoTransacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroMercadologico;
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

public class CadastroMercadologicoGuiServlet extends HttpServlet {
    /**
     * Every handler overwrites this with the client from the current request's session parameters
     * before calling it, so no call depends on a value set by an earlier request.
     */
    private ClienteCadastroMercadologico clienteMercadologico;

    /**
     * Reads the session id and then the key, both as Strings, and asks the session's client for
     * the full DadosMercadologico. It passes the SessaoComponente that getSessao looks up for the
     * same id, so each call also contacts the general-services client.
     */
    private void buscaDadosMercadologico(ObjectInputStream in, ObjectOutputStream out) {
        ExcecaoP2k excecaoOcorrida = null;
        DadosMercadologico resultado = null;

        try {
            // If a serialized class is outside the allowed list, readObject throws
            // InvalidClassException, which is an IOException. A non-String object that is allowed
            // fails the cast and reaches the Throwable branch instead. Either way the client
            // receives a COM30 exception.
            String idSessao = (String) in.readObject();

            String chave = (String) in.readObject();
            clienteMercadologico = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroMercadologico();
            resultado = clienteMercadologico.buscaDadosMercadologico(chave, getSessao(idSessao));
        } catch (ExcecaoErroCAD excecao) {
            excecaoOcorrida = excecao;
        } catch (ExcecaoComunicacaoComServidor excecao) {
            excecaoOcorrida = excecao;
        } catch (ExcecaoObjetoInexistente excecao) {
            excecaoOcorrida = excecao;
        } catch (ExcecaoEventoNaoAutorizado excecao) {
            excecaoOcorrida = excecao;
        } catch (ClassNotFoundException excecao) {
            excecao.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", excecao);
        } catch (IOException excecao) {
            excecao.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", excecao);
        } catch (Throwable excecao) {
            excecao.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", excecao);
        }

        // Reply framing: writeBoolean(false) followed by the result, or writeBoolean(true)
        // followed by the exception. The client reads the flag first to know which kind of object
        // comes next. If this write fails, the stack trace is printed and nothing more is sent.
        try {
            if (excecaoOcorrida == null) {
                out.writeBoolean(false);
                out.writeObject(resultado);
            } else {
                out.writeBoolean(true);
                out.writeObject(excecaoOcorrida);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks whether a key exists without passing any session object. On success the reply is two
     * booleans, because the result is written with writeBoolean rather than writeObject.
     */
    private void consultaMercadologico(ObjectInputStream in, ObjectOutputStream out) {
        ExcecaoP2k excecaoOcorrida = null;

        boolean resultado = false;

        try {
            String idSessao = (String) in.readObject();

            String chave = (String) in.readObject();
            clienteMercadologico = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroMercadologico();
            resultado = clienteMercadologico.consultaMercadologico(chave);
        } catch (ExcecaoErroCAD excecao) {
            excecaoOcorrida = excecao;
        } catch (ExcecaoComunicacaoComServidor excecao) {
            excecaoOcorrida = excecao;
        } catch (ClassNotFoundException excecao) {
            excecao.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", excecao);
        } catch (IOException excecao) {
            excecao.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", excecao);
        } catch (Throwable excecao) {
            excecao.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", excecao);
        }

        try {
            if (excecaoOcorrida == null) {
                out.writeBoolean(false);
                out.writeBoolean(resultado);
            } else {
                out.writeBoolean(true);
                out.writeObject(excecaoOcorrida);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * GET is handled exactly like POST, so a GET request must also carry the serialized stream in
     * its body.
     */
    public void doGet(HttpServletRequest pedido, HttpServletResponse resposta) {
        doPost(pedido, resposta);
    }

    /**
     * The ObjectInputStream constructor reads the serialization header from the request body, and
     * the ObjectOutputStream constructor writes a header to the response immediately. The first
     * object read must be the operation name. An unrecognised name runs no handler, so the
     * response holds only the stream header. Failures at this level are only printed and produce
     * no framed reply.
     */
    public void doPost(HttpServletRequest pedido, HttpServletResponse resposta) {
        try {
            ObjectInputStream in = abreEntrada(pedido.getInputStream());
            ObjectOutputStream out = new ObjectOutputStream(resposta.getOutputStream());

            String operacao = (String) in.readObject();

            if (operacao.equals("buscaDadosMercadologico")) {
                buscaDadosMercadologico(in, out);
            } else if (operacao.equals("consultaMercadologico")) {
                consultaMercadologico(in, out);
            } else if (operacao.equals("codigoMaximoMercadologico")) {
                getCodigoMaximoMercadologico(in, out);
            } else if (operacao.equals("codigoMaximoNivelMercadologico")) {
                getCodigoMaximoNivelMercadologico(in, out);
            } else if (operacao.equals("identificadorMercadologico")) {
                getIdentificadorMercadologico(in, out);
            } else if (operacao.equals("mercadologicoParaInclusao")) {
                getMercadologicoParaInclusao(in, out);
            } else if (operacao.equals("buscaMercadologicoTransacao")) {
                buscaMercadologicoTransacao(in, out);
            }

            // The streams are closed only after the handler has written its reply, and the reply
            // is flushed before the output stream is closed.
            in.close();
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the request body in an ObjectInputStream whose resolveClass accepts only
     * java.lang.String, java.lang.Integer and java.lang.Number. Any other class throws
     * InvalidClassException, which callers see as an IOException. Number has to be accepted
     * because deserializing an Integer also resolves the descriptor of Number, its serializable
     * superclass.
     */
    private ObjectInputStream abreEntrada(InputStream fluxo) throws IOException {
        return new ObjectInputStream(fluxo) {
            protected Class resolveClass(ObjectStreamClass descricao) throws IOException, ClassNotFoundException {
                String nome = descricao.getName();
                if (!nome.equals("java.lang.String") && !nome.equals("java.lang.Integer")
                        && !nome.equals("java.lang.Number")) {
                    throw new InvalidClassException(nome, "classe nao permitida");
                }
                return super.resolveClass(descricao);
            }
        };
    }

    /**
     * Reads a String key and returns the client's result as a plain Object. Unlike
     * buscaDadosMercadologico, it also prints the stack trace of each business exception before
     * returning it.
     */
    private void getCodigoMaximoMercadologico(ObjectInputStream in, ObjectOutputStream out) {
        ExcecaoP2k excecaoOcorrida = null;
        Object resultado = null;

        try {
            String idSessao = (String) in.readObject();

            String chave = (String) in.readObject();
            clienteMercadologico = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroMercadologico();
            resultado = clienteMercadologico.getCodigoMaximoMercadologico(chave);
        } catch (ExcecaoErroCAD excecao) {
            excecao.printStackTrace();
            excecaoOcorrida = excecao;
        } catch (ExcecaoComunicacaoComServidor excecao) {
            excecao.printStackTrace();
            excecaoOcorrida = excecao;
        } catch (ExcecaoObjetoInexistente excecao) {
            excecao.printStackTrace();
            excecaoOcorrida = excecao;
        } catch (ClassNotFoundException excecao) {
            excecao.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", excecao);
        } catch (IOException excecao) {
            excecao.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", excecao);
        } catch (Throwable excecao) {
            excecao.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", excecao);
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
            e.printStackTrace();
        }
    }

    private void getCodigoMaximoNivelMercadologico(ObjectInputStream in, ObjectOutputStream out) {
        ExcecaoP2k excecaoOcorrida = null;
        Object resultado = null;

        try {
            String idSessao = (String) in.readObject();

            // The level arrives as a serialized Integer and is unboxed here. A null value would
            // raise NullPointerException, which the Throwable branch returns to the client as
            // COM30.
            int nivel = ((Integer) in.readObject()).intValue();
            clienteMercadologico = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroMercadologico();
            resultado = clienteMercadologico.getCodigoMaximoNivelMercadologico(nivel);
        } catch (ExcecaoErroCAD excecao) {
            excecao.printStackTrace();
            excecaoOcorrida = excecao;
        } catch (ExcecaoComunicacaoComServidor excecao) {
            excecao.printStackTrace();
            excecaoOcorrida = excecao;
        } catch (ExcecaoObjetoInexistente excecao) {
            excecao.printStackTrace();
            excecaoOcorrida = excecao;
        } catch (ClassNotFoundException excecao) {
            excecao.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", excecao);
        } catch (IOException excecao) {
            excecao.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", excecao);
        } catch (Throwable excecao) {
            excecao.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", excecao);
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
            e.printStackTrace();
        }
    }

    /**
     * Consumes both the session id and an Integer so that the stream is read in the order the
     * client wrote it, although the lookup itself takes no argument.
     */
    private void getIdentificadorMercadologico(ObjectInputStream in, ObjectOutputStream out) {
        ExcecaoP2k excecaoOcorrida = null;
        Object resultado = null;

        try {
            String idSessao = (String) in.readObject();

            // O inteiro enviado pelo cliente é lido do fluxo, mas não é usado na busca
            ((Integer) in.readObject()).intValue();
            clienteMercadologico = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroMercadologico();
            resultado = clienteMercadologico.getIdentificadorMercadologico();
        } catch (ExcecaoErroCAD excecao) {
            excecaoOcorrida = excecao;
        } catch (ExcecaoComunicacaoComServidor excecao) {
            excecaoOcorrida = excecao;
        } catch (ClassNotFoundException excecao) {
            excecao.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", excecao);
        } catch (IOException excecao) {
            excecao.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", excecao);
        } catch (Throwable excecao) {
            excecao.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", excecao);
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
            e.printStackTrace();
        }
    }

    /**
     * Reads the code of the parent level and asks the client for the record prepared for inclusion
     * under that code, passing the session from getSessao. Its three business exception types are
     * returned unchanged.
     */
    private void getMercadologicoParaInclusao(ObjectInputStream in, ObjectOutputStream out) {
        ExcecaoP2k excecaoOcorrida = null;
        Object resultado = null;

        try {
            String idSessao = (String) in.readObject();

            String codigoSuperior = (String) in.readObject();

            clienteMercadologico = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroMercadologico();
            resultado = clienteMercadologico.getMercadologicoParaInclusao(codigoSuperior, getSessao(idSessao));
        } catch (ExcecaoComunicacaoComServidor excecao) {
            excecaoOcorrida = excecao;
        } catch (ExcecaoObjetoInexistente excecao) {
            excecaoOcorrida = excecao;
        } catch (ExcecaoErroCAD excecao) {
            excecaoOcorrida = excecao;
        } catch (ClassNotFoundException excecao) {
            excecao.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", excecao);
        } catch (IOException excecao) {
            excecao.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", excecao);
        } catch (Throwable excecao) {
            excecao.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", excecao);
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
            e.printStackTrace();
        }
    }

    /**
     * Builds a ChaveString from the session id and asks the general-services client of that same
     * session's parameters for the SessaoComponente. Its checked exceptions propagate to the
     * calling handler, which sends them back to the GUI.
     */
    private SessaoComponente getSessao(String idSessao)
            throws ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente {
        InstanciadorServletCliente instanciador = InstanciadorServletCliente.getInstancia();

        return instanciador.getParametros(idSessao).getClienteServicosGerais().buscaSessao(new ChaveString(idSessao));
    }

    /**
     * Reads three Strings in this order: session id, key, then UF. The UF goes to the client as
     * the last argument, after the session. The reply carries a MercadologicoTransacao or one of
     * the caught exceptions.
     */
    private void buscaMercadologicoTransacao(ObjectInputStream in, ObjectOutputStream out) {
        ExcecaoP2k excecaoOcorrida = null;
        MercadologicoTransacao resultado = null;

        try {
            String idSessao = (String) in.readObject();

            String chave = (String) in.readObject();

            String uf = (String) in.readObject();

            clienteMercadologico = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroMercadologico();
            resultado = clienteMercadologico.buscaMercadologicoTransacao(chave, getSessao(idSessao), uf);
        } catch (ExcecaoErroCAD excecao) {
            excecaoOcorrida = excecao;
        } catch (ExcecaoComunicacaoComServidor excecao) {
            excecaoOcorrida = excecao;
        } catch (ExcecaoObjetoInexistente excecao) {
            excecaoOcorrida = excecao;
        } catch (ExcecaoEventoNaoAutorizado excecao) {
            excecaoOcorrida = excecao;
        } catch (ClassNotFoundException excecao) {
            excecao.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", excecao);
        } catch (IOException excecao) {
            excecao.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", excecao);
        } catch (Throwable excecao) {
            excecao.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", excecao);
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
            e.printStackTrace();
        }
    }
}
