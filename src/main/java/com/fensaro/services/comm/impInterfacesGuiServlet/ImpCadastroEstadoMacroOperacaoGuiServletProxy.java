package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosEstadoMacroOperacaoDesacoplado;
import com.fensaro.services.comm.interfacesGui.IntCadastroEstadoMacroOperacaoGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Interface do componente com o CAD.
 */
public class ImpCadastroEstadoMacroOperacaoGuiServletProxy implements IntCadastroEstadoMacroOperacaoGui {
    private URL webBase;

    public ImpCadastroEstadoMacroOperacaoGuiServletProxy(URL webBase) {
        this.webBase = webBase;
    }

    /**
     * Recebe de um chave que modela a associação entre um estado e uma macro operação e retorna dados de estado e
     * macro operação associados a esta chave
     * 
     * @param chave
     * @return Dados de associação estado e macro operação
     * @throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente Ocorre quando não existe objeto para o
     *         identificador recebido
     * @throws com.fensaro.services.exceptions.ExcecaoErroCAD Ocorre quando há um erro no acesso com o banco de dados
     * @throws com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado Ocorre quando o usuário não fez a entrada em um
     *         evento
     * @throws com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor
     */
    public DadosEstadoMacroOperacaoDesacoplado buscaDadosEstadoMacroOperacao(String chave, String idSessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor,
            ExcecaoEventoNaoAutorizado {
        DadosEstadoMacroOperacaoDesacoplado dados = null;
        String operacao = "buscaDadosEstadoMacroOperacao";
        Exception erro = null;
        try {
            URL servlet = new URL(webBase,
                    "com.fensaro.components.sp.servlet.interfacesGui.CadastroEstadoMacroOperacaoGuiServlet");
            Serializable objs[] = new Serializable[3];
            objs[0] = operacao;
            objs[1] = chave;
            objs[2] = idSessao;
            ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
            boolean ocorreuErro = in.readBoolean();
            if (!ocorreuErro) // não ocorreu erro
            {
                dados = (DadosEstadoMacroOperacaoDesacoplado) in.readObject();
                in.close();
            } else // caso de erro
            {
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
            if (erro instanceof ExcecaoObjetoInexistente)
                throw (ExcecaoObjetoInexistente) erro;
            if (erro instanceof ExcecaoEventoNaoAutorizado)
                throw (ExcecaoEventoNaoAutorizado) erro;
            if (erro instanceof ExcecaoComunicacaoComServidor)
                throw (ExcecaoComunicacaoComServidor) erro;
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
        }
        return dados;
    }
}
