package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.devices.config.TecladoLayout;
import com.fensaro.services.comm.interfacesGui.IntConfComponenteGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.Collection;

/**
 * Esta classe segue o padrão Proxy, e permite que determinados dados localizados na camada
 * de objetos de negocios possam ser buscados através deste proxy, que representa localmente
 * a camada de objeto de negocio
 * Esta classe utiliza-se de um servlet com objetivo de obter os dados da camada de negocios
 * Classe: ImpConfComponenteGuiServletProxy implementa: IntConfComponenteGui - fornece a
 * configuracao de componentes (layouts e teclados) para a aplicação
 *
 */
public class ImpConfComponenteGuiServletProxy implements IntConfComponenteGui {

    /**
     * Variável para armazenar a URL do servidor de negócios
     */
    private URL webBase;

    /**
     * Construtor que recebe a URL do servidor de negócios
     */
    public ImpConfComponenteGuiServletProxy(URL url) {
        super();
        this.webBase = url;
    }

    /**
     * Buscar o layout de um determinado componente
     * @param codigo identificador do teclado
     * @param sessao a sessao do usuario
     * @return o layout deste componente
     */
    public TecladoLayout buscaLayoutDisponivel(String codigo, String sessao)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
        TecladoLayout dados = null;
        String operacao = "buscaLayoutDisponivel";
        Exception erro = null;
        try {
            java.net.URL servlet =
                new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.ConfComponenteGuiServlet");
            //Parâmetros passados: operação,sessao,codigo
            Serializable[] objs = { operacao, sessao, codigo };
            ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

            //Verifica se houve exception do lado servidor
            boolean ocorreuErro = in.readBoolean();

            if (!ocorreuErro) {
                //Se nao ocorreu erro, obtem os dados enviadas pelo servidor
                dados = (TecladoLayout) in.readObject();
                in.close();
            } else {
                System.out.println(
                    "ImpConfComponenteGuiServletProxy::buscaLayoutDisponivel ->veio com problemas");
                //Se ocorreu erro, obtem o objeto de exception e forca que seja tratado
                erro = (Exception) in.readObject();
                System.out.println(erro.getMessage());
                erro.printStackTrace();
                in.close();
            }
        }
        catch (java.net.MalformedURLException e) {
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        }
        catch (IOException e) {
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        }
        catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        }
        catch (Throwable e) {
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        }
        if (erro != null) {
            if (erro instanceof ExcecaoObjetoInexistente) {
                CSIDebug.println("ExcecaoObjetoInexistente");
                System.out.println(erro.getMessage());
                erro.printStackTrace();
                throw (ExcecaoObjetoInexistente) erro;
            } else if (erro instanceof ExcecaoErroCAD) {
                CSIDebug.println("ExcecaoErroCAD");
                System.out.println(erro.getMessage());
                erro.printStackTrace();
                throw (ExcecaoErroCAD) erro;
            } else if (erro instanceof ExcecaoEventoNaoAutorizado) {
                CSIDebug.println("ExcecaoEventoNaoAutorizado");
                System.out.println(erro.getMessage());
                erro.printStackTrace();
                throw (ExcecaoEventoNaoAutorizado) erro;
            } else if (erro instanceof ExcecaoComunicacaoComServidor) {
                CSIDebug.println("ExcecaoComunicacaoComServidor");
                System.out.println(erro.getMessage());
                erro.printStackTrace();
                throw (ExcecaoComunicacaoComServidor) erro;
            } else {
                System.out.println(erro.getMessage());
                erro.printStackTrace();
                throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
            }
        }
        return dados;
    }

    /**
     * Buscar todos os layouts disponiveis
     * @param chave chave de busca dos layouts
     * @param sessao a sessao do usuario
     * @return a colecao de todos os objetos de layout disponiveis
     */
    public Collection buscaTodosLayoutsDisponiveis(String chave, String sessao)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {

        Collection dados = null;
        String operacao = "buscaTodosLayoutsDisponiveis";
        Exception erro = null;
        try {
            java.net.URL servlet =
                new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.ConfComponenteGuiServlet");
            //Parâmetros passados: operação,sessao,chave
            Serializable[] objs = { operacao, sessao, chave };
            ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

            //Verifica se houve exceptions do lado do servidor
            boolean ocorreuErro = in.readBoolean();

            if (!ocorreuErro) {
                //Obtem os dados enviados pelo servidor
                dados = (Collection) in.readObject();
                //Fecha o stream de entrada
                in.close();
            } else {
                System.out.println(
                    "ImpConfComponenteGuiServletProxy::buscaTodosLayoutsDisponiveis ->veio com problemas");
                //Obtem o objeto de erro e forca que seja tratado
                erro = (Exception) in.readObject();
                System.out.println(erro.getMessage());
                erro.printStackTrace();
                in.close();
            }
        }
        catch (java.net.MalformedURLException e) {
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        }
        catch (IOException e) {
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        }
        catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        }
        catch (Throwable e) {
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        }
        if (erro != null) {
            if (erro instanceof ExcecaoObjetoInexistente) {
                CSIDebug.println("ExcecaoObjetoInexistente");
                System.out.println(erro.getMessage());
                erro.printStackTrace();
                throw (ExcecaoObjetoInexistente) erro;
            } else if (erro instanceof ExcecaoErroCAD) {
                CSIDebug.println("ExcecaoErroCAD");
                System.out.println(erro.getMessage());
                erro.printStackTrace();
                throw (ExcecaoErroCAD) erro;
            } else if (erro instanceof ExcecaoEventoNaoAutorizado) {
                CSIDebug.println("ExcecaoEventoNaoAutorizado");
                System.out.println(erro.getMessage());
                erro.printStackTrace();
                throw (ExcecaoEventoNaoAutorizado) erro;
            } else if (erro instanceof ExcecaoComunicacaoComServidor) {
                CSIDebug.println("ExcecaoComunicacaoComServidor");
                System.out.println(erro.getMessage());
                erro.printStackTrace();
                throw (ExcecaoComunicacaoComServidor) erro;
            } else {
                System.out.println(erro.getMessage());
                erro.printStackTrace();
                throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
            }
        }
        return dados;
    }

    /**
     * Buscar todos os teclados existentes
     * @param idSessao a sessao do usuario
     * @return a colecao de todos os teclados disponiveis
     */
    public Collection buscaTodosTeclados(String idSessao)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {

        Collection dados = null;
        String operacao = "buscaTodosTeclados";
        Exception erro = null;
        try {
            java.net.URL servlet =
                new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.ConfComponenteGuiServlet");
            //Parâmetros passados: operação,idSessao
            Serializable[] objs = { operacao, idSessao };
            ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

            //Verifica se houve exceptions do lado do servidor
            boolean ocorreuErro = in.readBoolean();

            if (!ocorreuErro) {
                //Obtem os dados enviados pelo servidor
                dados = (Collection) in.readObject();
                //Fecha o stream de entrada
                in.close();
            } else {
                System.out.println("ImpConfComponenteGuiServletProxy::buscaTodosTeclados ->veio com problemas");
                //Obtem o objeto de erro e forca que seja tratado
                erro = (Exception) in.readObject();
                System.out.println(erro.getMessage());
                erro.printStackTrace();
                in.close();
            }
        }
        catch (java.net.MalformedURLException e) {
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        }
        catch (IOException e) {
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        }
        catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        }
        catch (Throwable e) {
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        }
        if (erro != null) {
            if (erro instanceof ExcecaoObjetoInexistente) {
                CSIDebug.println("ExcecaoObjetoInexistente");
                System.out.println(erro.getMessage());
                erro.printStackTrace();
                throw (ExcecaoObjetoInexistente) erro;
            } else if (erro instanceof ExcecaoErroCAD) {
                CSIDebug.println("ExcecaoErroCAD");
                System.out.println(erro.getMessage());
                erro.printStackTrace();
                throw (ExcecaoErroCAD) erro;
            } else if (erro instanceof ExcecaoEventoNaoAutorizado) {
                CSIDebug.println("ExcecaoEventoNaoAutorizado");
                System.out.println(erro.getMessage());
                erro.printStackTrace();
                throw (ExcecaoEventoNaoAutorizado) erro;
            } else if (erro instanceof ExcecaoComunicacaoComServidor) {
                CSIDebug.println("ExcecaoComunicacaoComServidor");
                System.out.println(erro.getMessage());
                erro.printStackTrace();
                throw (ExcecaoComunicacaoComServidor) erro;
            } else {
                System.out.println(erro.getMessage());
                erro.printStackTrace();
                throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
            }
        }
        return dados;
    }
}
