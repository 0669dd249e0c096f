/*
 * Answers serialized requests from a remote GUI for the event data stored under one key, fetched
 * through a client bound to the caller's session. doGet forwards to doPost, which reads an
 * operation name and, when it is buscaDadosEventos, passes the open object streams to that
 * handler. The handler obtains the client and session through InstanciadorServletCliente. It then
 * writes an error flag followed by the DadosEventos found or an ExcecaoP2k.
 */
package com.fensaro.components.sp.servlet.interfacesGui;

import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosEventos;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroEventos;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CadastroEventoGuiServlet extends HttpServlet {
    /**
     * Reassigned from the session parameters on every request before it is used.
     */
    private ClienteCadastroEventos clienteEventos;

    /**
     * Reads the key and then the session id. A successful reply is false plus the DadosEventos
     * returned; a failure is true plus the exception.
     */
    private void buscaDadosEventos(ObjectInputStream in, ObjectOutputStream out) {
        ExcecaoP2k excecaoOcorrida = null;
        DadosEventos resultado = null;
        try {
            String chave = (String) in.readObject();
            String idSessao = (String) in.readObject();
            clienteEventos = InstanciadorServletCliente.getInstancia()
                    .getParametros(idSessao)
                    .getClienteCadastroEventos();
            // getSessao runs as an argument, after the client has been taken from the same session
            // parameters; a session that cannot be found arrives as ExcecaoObjetoInexistente.
            resultado = clienteEventos.buscaDadosEventos(chave,
                                                         this.getSessao(idSessao));
        } catch (ExcecaoErroCAD e) {
            excecaoOcorrida = e;
        } catch (ExcecaoComunicacaoComServidor e) {
            excecaoOcorrida = e;
        } catch (ExcecaoObjetoInexistente e) {
            excecaoOcorrida = e;
        } catch (ExcecaoEventoNaoAutorizado e) {
            excecaoOcorrida = e;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            // Read, IO and unexpected failures are printed and wrapped as communication errors, so
            // the client always receives an ExcecaoP2k on failure.
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "",
                                                                "", e);
        } catch (IOException e) {
            e.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "",
                                                                "", e);
        } catch (Throwable e) {
            e.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "",
                                                                "", e);
        }
        // The exception is written without being printed here, unlike the macro-state servlet, so
        // pass-through errors leave no local trace.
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

    public void doGet(HttpServletRequest pedido, HttpServletResponse resposta) {
        doPost(pedido, resposta);
    }

    public void doPost(HttpServletRequest pedido, HttpServletResponse resposta) {
        try {
            ObjectInputStream in = new ObjectInputStream(pedido.getInputStream());
            ObjectOutputStream out = new ObjectOutputStream(resposta.getOutputStream());
            String operacao = (String) in.readObject();
            // Any other operation name gets no reply object, only the stream header written when
            // out was created.
            if (operacao.equals("buscaDadosEventos")) {
                buscaDadosEventos(in, out);
            }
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
     * Finds the parameters for idSessao and looks up the session stored under the same id, wrapped
     * in ChaveString. Lookup failures propagate to buscaDadosEventos, which sends them back.
     */
    public SessaoComponente getSessao(String idSessao) throws ExcecaoComunicacaoComServidor,
                                                              ExcecaoObjetoInexistente {
        InstanciadorServletCliente instanciador = InstanciadorServletCliente
                .getInstancia();
        return instanciador.getParametros(idSessao)
                .getClienteServicosGerais().buscaSessao(new ChaveString(idSessao));
    }    
}
