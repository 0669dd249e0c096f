/*
 * Lets the client reach the payment-transaction register over HTTP. Each method packs an operation
 * name and its arguments into a Serializable array, posts it with ServletWriter.postObjects to the
 * servlet resolved against webBase, and reads the reply from the returned ObjectInputStream. Every
 * reply opens with a boolean error flag, followed by either the result or a serialized Exception.
 * Local failures of any kind are logged and turned into ExcecaoComunicacaoComServidor with code
 * COM30. A server exception is rethrown unchanged when the method declares its type, and is
 * wrapped as COM30 otherwise.
 */
package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento;
import com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoPagamentoGui;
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

public class ImpCadastroTransacaoPagamentoGuiServletProxy implements IntCadastroTransacaoPagamentoGui {
    private URL webBase;

    public ImpCadastroTransacaoPagamentoGuiServletProxy(URL webBase) {
        this.webBase = webBase;
    }

    /**
     * The result is whatever object the reply carries, so a null written by the servlet comes back
     * as null rather than as ExcecaoObjetoInexistente.
     */
    public DadosTransacaoPagamento buscaDadosTransacaoPagamento(Data data, String numPDV, int num, String loja, String idSessao) throws ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado, ExcecaoErroCAD, ExcecaoObjetoInexistente {
        DadosTransacaoPagamento dados = null;
        String operacao = "buscaDadosTransacaoPagamento";
        Exception erro = null;
        try {
            URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroTransacaoPagamentoGuiServlet");
            // num is boxed because the array only holds references. The operation name goes first,
            // and the order of the remaining elements defines the request.
            Serializable[] objs = {operacao, data, numPDV, new Integer(num), loja, idSessao};
            ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
            boolean ocorreuErro = in.readBoolean();
            if (!ocorreuErro) {
                dados = (DadosTransacaoPagamento)in.readObject();
                in.close();
            } else {
                // The exception is only recorded here and is thrown after the try block, so the
                // Throwable catch below cannot rewrap it as COM30.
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
            // This catch also takes runtime failures, such as a ClassCastException from a reply of
            // the wrong type, so each local failure ends as COM30.
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        }
        // Each declared type is tested in turn. Any other class, for instance a RuntimeException
        // sent by the server, becomes COM30 with the original as its cause.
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
     * This is the same exchange, but the success payload is a primitive read with readBoolean, so
     * it must be on the stream as a boolean and not as a Boolean object.
     */
    public boolean consultaTransacaoPagamento(Data data, String numPDV, int num, String loja, String idSessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
        boolean dados = false;
        String operacao = "consultaTransacaoPagamento";
        Exception erro = null;
        try {
            URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroTransacaoPagamentoGuiServlet");
            Serializable[] objs = {operacao, data, numPDV, new Integer(num), loja, idSessao};
            ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
            boolean ocorreuErro = in.readBoolean();
            if (!ocorreuErro) {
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
            // There is no separate ClassNotFoundException handler in this method, so that failure,
            // when reading a server exception, lands here with the same COM30 result.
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
     * The identifier arrives as a serialized Integer. If it were null, intValue would throw
     * NullPointerException inside the try, and the caller would see COM30.
     */
    public int getIdentificadorTransacaoPagamento(String loja, Data data, String pdv, String idSessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
        int dados = 0;
        String operacao = "identificadorTransacaoPagamento";
        Exception erro = null;
        try {
            URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroTransacaoPagamentoGuiServlet");
            // Unlike the two operations above, loja comes before data and no number is sent.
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
        if (erro != null) {
            if (erro instanceof ExcecaoErroCAD) throw (ExcecaoErroCAD)erro;
            if (erro instanceof ExcecaoComunicacaoComServidor) throw (ExcecaoComunicacaoComServidor)erro;
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
        }
        return dados;
    }
}
