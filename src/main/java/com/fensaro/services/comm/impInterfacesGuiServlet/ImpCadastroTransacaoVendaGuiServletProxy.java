/*
 * Lets the client query the sales-with-order transaction register over HTTP through the servlet
 * CadastroTransacaoVendaGuiServlet, using the same protocol as the payment proxies. The request is
 * an array with the operation name first, and the reply opens with a boolean error flag, followed
 * by the result or a serialized Exception. There are three calls: fetching the
 * DadosTransVendaComPedido record, a boolean check for the same key, and an int identifier for a
 * store, date and PDV. Client-side failures become ExcecaoComunicacaoComServidor COM30, and server
 * exceptions keep their type only when the method declares it.
 */
package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.venda.DadosTransVendaComPedido;
import com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoVendaGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

/*
 *  Classe de comunicacao com a interface do Servidor atraves de uma servlet
 */
public class ImpCadastroTransacaoVendaGuiServletProxy implements IntCadastroTransacaoVendaGui {
    private URL webBase;

    public ImpCadastroTransacaoVendaGuiServletProxy(URL webBase) {
        this.webBase = webBase;
    }

    /**
     * The key is date, PDV number, number and store. The record is cast from the reply, so an
     * object of another class throws ClassCastException and reaches the caller as COM30.
     */
    public DadosTransVendaComPedido buscaDadosTransacaoVendaComPedido(Data data, String numPDV, int num, String loja, String idSessao) throws ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado, ExcecaoErroCAD, ExcecaoObjetoInexistente {
        DadosTransVendaComPedido dados = null;
        String operacao = "buscaDadosTransacaoVendaComPedido";
        Exception erro = null;
        try {
            URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroTransacaoVendaGuiServlet");
            // new Integer boxes num so it fits in the Serializable array. The element order must
            // stay as it is.
            Serializable[] objs = {operacao, data, numPDV, new Integer(num), loja, idSessao};
            ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
            // The flag selects the branch: false means the record follows, true means an Exception
            // follows.
            boolean ocorreuErro = in.readBoolean();
            if (!ocorreuErro) {
                dados = (DadosTransVendaComPedido)in.readObject();
                in.close();
            } else {
                // The exception is held until after the try block, so the catch for Throwable does
                // not rewrap it.
                erro = (Exception)in.readObject();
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
        // The tests run in the order ExcecaoErroCAD, ExcecaoObjetoInexistente,
        // ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor. An exception of none of these
        // types is wrapped as COM30.
        if (erro != null) {
            if (erro instanceof ExcecaoErroCAD) throw (ExcecaoErroCAD)erro;
            if (erro instanceof ExcecaoObjetoInexistente) throw (ExcecaoObjetoInexistente)erro;
            if (erro instanceof ExcecaoEventoNaoAutorizado) throw (ExcecaoEventoNaoAutorizado)erro;
            if (erro instanceof ExcecaoComunicacaoComServidor) throw (ExcecaoComunicacaoComServidor)erro;
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
        }
        return dados;
    }

    /**
     * Sends the same key as buscaDadosTransacaoVendaComPedido and returns the primitive boolean
     * that follows a false flag.
     */
    public boolean consultaTransacaoVendaComPedido(Data data, String numPDV, int num, String loja, String idSessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
        boolean dados = false;
        String operacao = "consultaTransacaoVendaComPedido";
        Exception erro = null;
        try {
            URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroTransacaoVendaGuiServlet");
            Serializable[] objs = {operacao, data, numPDV, new Integer(num), loja, idSessao};
            ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
            boolean ocorreuErro = in.readBoolean();
            if (!ocorreuErro) {
                // The payload is read as a primitive rather than as an object, so the reply must
                // carry it that way.
                dados = in.readBoolean();
                in.close();
            } else {
                erro = (Exception)in.readObject();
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
            // This catch also receives ClassNotFoundException, since this method has no handler of
            // its own for it.
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        }
        if (erro != null) {
            if (erro instanceof ExcecaoErroCAD) throw (ExcecaoErroCAD)erro;
            if (erro instanceof ExcecaoComunicacaoComServidor) throw (ExcecaoComunicacaoComServidor)erro;
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
        }
        return dados;
    }

    /**
     * The request carries store, date, PDV and session, in that order, with no number. The reply
     * holds an Integer that is unboxed into the result.
     */
    public int getIdentificadorTransacaoVendaComPedido(String loja, Data data, String pdv, String idSessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
        int dados = 0;
        String operacao = "identificadorTransacaoVendaComPedido";
        Exception erro = null;
        try {
            URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroTransacaoVendaGuiServlet");
            Serializable[] objs = {operacao, loja, data, pdv, idSessao};
            ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
            boolean ocorreuErro = in.readBoolean();
            if (!ocorreuErro) {
                dados = ((Integer)in.readObject()).intValue();
                in.close();
            } else {
                erro = (Exception)in.readObject();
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
        // Only ExcecaoErroCAD and ExcecaoComunicacaoComServidor pass through. An
        // ExcecaoObjetoInexistente from the server would arrive wrapped as COM30, because this
        // method does not declare it.
        if (erro != null) {
            if (erro instanceof ExcecaoErroCAD) throw (ExcecaoErroCAD)erro;
            if (erro instanceof ExcecaoComunicacaoComServidor) throw (ExcecaoComunicacaoComServidor)erro;
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
        }
        return dados;
    }
}
