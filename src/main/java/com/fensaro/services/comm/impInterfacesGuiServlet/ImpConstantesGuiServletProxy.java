package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.comm.interfacesGui.IntConstantesGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.Vector;

/**
 * Esta classe segue o padrão Proxy, e permite que determinados dados localizados na camada
 * de objetos de negocios possam ser buscados através deste proxy, que representa localmente
 * a camada de objeto de negocio
 * Esta classe utiliza-se de um servlet com objetivo de obter os dados da camada de negocios
 * Classe: ImpConstantesGuiServletProxy implementa: IntConstantesGui - fornece constantes
 * para a aplicação
 */
public class ImpConstantesGuiServletProxy implements IntConstantesGui {

    /**
     * Variável para armazenar a URL do servidor de negócios
     */
    private URL webBase;

    /**
     * Construtor que recebe a URL do servidor de negócios
     */
    public ImpConstantesGuiServletProxy(URL url) {
        super();
        this.webBase = url;
    }

    /**
     * Método que obtém as constantes de um tipo específico.
     * @param tipoConstante
     * @param codigos codigos das constantes desejadas
     * @param idSessao a sessao do usuario
     * @return Colecao
     * @throws ExcecaoComunicacaoComServidor
     */
    public com.fensaro.info.tiposGerais.Colecao getConstantes(int tipoConstante, String[] codigos, String idSessao)
        throws ExcecaoComunicacaoComServidor {

        com.fensaro.info.tiposGerais.Colecao dados = null;
        String operacao = "getConstantes";
        Exception erro = null;
        try {
            java.net.URL servlet =
                new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.ConstantesGuiServlet");
            //Parâmetros passados: operação,idSessao,tipoConstante,codigos
            Serializable[] objs = { operacao, idSessao, new Integer(tipoConstante), codigos };
            ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

            //Verifica se houve exceptions do lado do servidor
            boolean ocorreuErro = in.readBoolean();

            if (!ocorreuErro) {
                //Obtem os dados enviados pelo servidor
                dados = (Colecao) in.readObject();
                //Fecha o stream de entrada
                in.close();
            } else {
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
            if (erro instanceof ExcecaoComunicacaoComServidor) {
                throw (ExcecaoComunicacaoComServidor) erro;
            } else {
                throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
            }
        }
        return dados;
    }

    /**
     * Retorna um conjunto de constantes de um determinado tipo
     * @param tipoConstante tipo das constantes desejadas
     * @param idSessao a sessao do usuario
     * @return Vector com as constantes
     */
    public Vector getConstantesGerais(int tipoConstante, String idSessao)
        throws ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente {

        Vector dados = null;
        String operacao = "getConstantesGerais";
        Exception erro = null;
        try {
            java.net.URL servlet =
                new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.ConstantesGuiServlet");
            //Parâmetros passados: operação,idSessao,tipoConstante
            Serializable[] objs = { operacao, idSessao, new Integer(tipoConstante) };
            ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

            //Verifica se houve exceptions do lado do servidor
            boolean ocorreuErro = in.readBoolean();

            if (!ocorreuErro) {
                //Obtem os dados enviados pelo servidor
                dados = (Vector) in.readObject();
                //Fecha o stream de entrada
                in.close();
            } else {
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
                throw (ExcecaoObjetoInexistente) erro;
            } else if (erro instanceof ExcecaoComunicacaoComServidor) {
                throw (ExcecaoComunicacaoComServidor) erro;
            } else {
                throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
            }
        }
        return dados;
    }
    /**
     * Retorna um conjunto de constantes de um determinado tipo, considerando a lingua e a localidade
     * @param lingua lingua desejada
     * @param localidade localidade desejada
     * @return Vector com as constantes
     */
    public Vector getConstantesGerais(int tipoConstante, String lingua, String localidade, String idSessao)
        throws ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente {

        Vector dados = null;
        String operacao = "getConstantesGerais2";
        Exception erro = null;
        try {
            java.net.URL servlet =
                new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.ConstantesGuiServlet");
            //Parâmetros passados: operação,idSessao,tipoConstante,lingua,localidade
            Serializable[] objs = { operacao, idSessao, new Integer(tipoConstante), lingua, localidade };
            ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

            //Verifica se houve exceptions do lado do servidor
            boolean ocorreuErro = in.readBoolean();

            if (!ocorreuErro) {
                //Obtem os dados enviados pelo servidor
                dados = (Vector) in.readObject();
                //Fecha o stream de entrada
                in.close();
            } else {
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
                throw (ExcecaoObjetoInexistente) erro;
            } else if (erro instanceof ExcecaoComunicacaoComServidor) {
                throw (ExcecaoComunicacaoComServidor) erro;
            } else {
                throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
            }
        }
        return dados;
    }

    /**
     * Retorna a descrição de uma constante.
     * @param tipoConstante
     * @param constante
     * @param idSessao a sessao do usuario
     * @return String
     * @throws ExcecaoComunicacaoComServidor
     */
    public String getDescricaoConstante(int tipoConstante, String constante, String idSessao)
        throws ExcecaoComunicacaoComServidor {

        String dados = null;
        String operacao = "getDescricaoConstante";
        Exception erro = null;
        try {
            java.net.URL servlet =
                new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.ConstantesGuiServlet");
            //Parâmetros passados: operação,idSessao,tipoConstante,constante
            Serializable[] objs =
                { operacao, idSessao, new Integer(tipoConstante), constante };
            ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

            //Verifica se houve exceptions do lado do servidor
            boolean ocorreuErro = in.readBoolean();

            if (!ocorreuErro) {
                //Obtem os dados enviados pelo servidor
                dados = (String) in.readObject();
                //Fecha o stream de entrada
                in.close();
            } else {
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
            if (erro instanceof ExcecaoComunicacaoComServidor) {
                throw (ExcecaoComunicacaoComServidor) erro;
            } else {
                throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
            }
        }
        return dados;
    }

    /**
     * Retorna a descrição de uma constante geral
     * @param constante identificador da constante
     * @param idSessao a sessao do usuario
     * @return String descricao da constante
     */
    public String getDescricaoConstantesGerais(int tipoConstante, String constante, String idSessao)
        throws ExcecaoComunicacaoComServidor {

        String dados = "";
        String operacao = "getDescricaoConstantesGerais";
        Exception erro = null;
        try {
            java.net.URL servlet =
                new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.ConstantesGuiServlet");
            //Parâmetros passados: operação,idSessao,tipoConstante,constante
            Serializable[] objs =
                { operacao, idSessao, new Integer(tipoConstante), constante };
            ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

            //Verifica se houve exceptions do lado do servidor
            boolean ocorreuErro = in.readBoolean();

            if (!ocorreuErro) {
                //Obtem os dados enviados pelo servidor
                dados = (String) in.readObject();
                //Fecha o stream de entrada
                in.close();
            } else {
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
            if (erro instanceof ExcecaoComunicacaoComServidor) {
                throw (ExcecaoComunicacaoComServidor) erro;
            } else {
                throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
            }
        }
        return dados;
    }

    /**
     * Obtem todas as constantes de um determinado tipo
     * @param tipoConstantes tipo das constantes desejadas
     * @param idSessao a sessao do usuario
     * @return ColecaoConstante as constantes do tipo selecionado
     */
    public ColecaoConstante getTiposConstantes(int tipoConstantes, String idSessao)
        throws ExcecaoComunicacaoComServidor {

        ColecaoConstante dados = null;
        String operacao = "getTiposConstantes";
        Exception erro = null;
        try {
            java.net.URL servlet =
                new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.ConstantesGuiServlet");
            //Parâmetros passados: operação,idSessao,tipoConstantes
            Serializable[] objs =
                { operacao, idSessao, new Integer(tipoConstantes) };
            ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

            //Verifica se houve exceptions do lado do servidor
            boolean ocorreuErro = in.readBoolean();

            if (!ocorreuErro) {
                //Obtem os dados enviados pelo servidor
                dados = (ColecaoConstante) in.readObject();
                //Fecha o stream de entrada
                in.close();
            } else {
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
            if (erro instanceof ExcecaoComunicacaoComServidor) {
                throw (ExcecaoComunicacaoComServidor) erro;
            } else {
                throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
            }
        }
        return dados;
    }
}
