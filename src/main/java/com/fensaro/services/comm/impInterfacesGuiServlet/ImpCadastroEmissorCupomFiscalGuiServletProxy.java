package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.info.ecf.DadosEmissorCupomFiscal;
import com.fensaro.info.tiposGerais.ExcecaoLojaInvalida;
import com.fensaro.services.comm.interfacesGui.IntCadastroEmissorCupomFiscalGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Interface do componente com o CAD.
 * 
 */
public class ImpCadastroEmissorCupomFiscalGuiServletProxy implements IntCadastroEmissorCupomFiscalGui {
    private static final String DEBUG_TEXT = "ImpCadastroEmissorCupomFiscalGuiServletProxy :: ";
    private static final String SERVLET_CADASTRO = "com.fensaro.components.sp.servlet.interfacesGui.CadastroEmissorCupomFiscalGuiServlet";

    private URL webBase;

    public ImpCadastroEmissorCupomFiscalGuiServletProxy(URL webBase) {
        this.webBase = webBase;
    }

    /**
     * Método encarregado de atualizar um ecf.
     * 
     * @param idSessao
     *            identificador da sessão com o servidor de aplicações
     * @param ecf
     *            parâmetro do tipo DadosEmissorCupomFiscal com as informações do ecf.
     * @throws com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor
     *             ocorre quando não está sendo possível realizar uma comunicação com o servidor.
     * @throws com.fensaro.services.exceptions.ExcecaoErroCAD
     *             ocorre quando houve algum problema em uma operação no banco de dados.
     * @throws com.fensaro.info.tiposGerais.ExcecaoLojaInvalida
     *             lojaInvalida não está cadastrada.
     * @throws com.fensaro.services.exceptions.ExcecaoObjetoJaExistente
     *             ocorre quando se quer incluir um objeto já existente.
     * @throws com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado
     *             ocorre quando o evento em que o usuário entrou está tentando executar. serviços não autorizados.
     */
    public void atualiza(String idSessao, DadosEmissorCupomFiscal ecf) throws ExcecaoErroCAD, ExcecaoLojaInvalida,
            ExcecaoObjetoJaExistente, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
        CSIDebug.println(DEBUG_TEXT + "atualiza() :: INICIO");
        String operacao = "atualiza";
        Exception erro = null;
        try {
            URL servlet = new URL(webBase, SERVLET_CADASTRO);
            Serializable[] objs = new Serializable[3];
            objs[0] = operacao;
            objs[1] = idSessao;
            objs[2] = ecf;
            ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
            boolean ocorreuErro = in.readBoolean();
            if (!ocorreuErro) {
                in.close();
            } else { // caso de erro
                erro = (Exception) in.readObject();
                CSIDebug.println(DEBUG_TEXT + "atualiza() :: ERRO :: " + erro);
                CSIDebug.println(erro);
                in.close();
            }
        } catch (MalformedURLException e) {
            CSIDebug.println(DEBUG_TEXT + "atualiza() :: ERRO :: " + e);
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        } catch (IOException e) {
            CSIDebug.println(DEBUG_TEXT + "atualiza() :: ERRO :: " + e);
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        } catch (ClassNotFoundException e) {
            CSIDebug.println(DEBUG_TEXT + "atualiza() :: ERRO :: " + e);
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        } catch (Throwable e) {
            CSIDebug.println(DEBUG_TEXT + "atualiza() :: ERRO :: " + e);
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        }
        if (erro != null) {
            if (erro instanceof ExcecaoErroCAD)
                throw (ExcecaoErroCAD) erro;
            if (erro instanceof ExcecaoComunicacaoComServidor)
                throw (ExcecaoComunicacaoComServidor) erro;
            if (erro instanceof ExcecaoLojaInvalida)
                throw (ExcecaoLojaInvalida) erro;
            if (erro instanceof ExcecaoObjetoJaExistente)
                throw (ExcecaoObjetoJaExistente) erro;
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
        }
        CSIDebug.println(DEBUG_TEXT + "atualiza() :: FIM");
    }

    /**
     * Método encarregado de excluir um emissor de cupom fiscal.
     * 
     * @param idSessao
     *            identificador da sessão com o servidor de aplicações
     * @param ecf
     *            parâmetro do tipo DadosEmissorCupomFiscal com as informações do ecf.
     * @throws com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor
     *             ocorre quando não está sendo possível realizar uma comunicação com o servidor.
     * @throws com.fensaro.services.exceptions.ExcecaoErroCAD
     *             ocorre quando houve algum problema em uma operação no banco de dados.
     * @throws com.fensaro.info.tiposGerais.ExcecaoLojaInvalida
     *             lojaInvalida não está cadastrada.
     * @throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente
     *             ocorre quando se quer consultar um objeto inexistente.
     * @throws com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado
     *             ocorre quando o evento em que o usuário entrou está tentando executar. serviços não autorizados.
     */
    public void exclui(String idSessao, DadosEmissorCupomFiscal ecf) throws ExcecaoErroCAD, ExcecaoLojaInvalida,
            ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
        CSIDebug.println(DEBUG_TEXT + "exclui() :: INICIO");
        String operacao = "exclui";
        Exception erro = null;
        try {
            URL servlet = new URL(webBase, SERVLET_CADASTRO);
            Serializable[] objs = new Serializable[3];
            objs[0] = operacao;
            objs[1] = idSessao;
            objs[2] = ecf;
            ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
            boolean ocorreuErro = in.readBoolean();
            if (!ocorreuErro) {
                in.close();
            } else { // caso de erro
                erro = (Exception) in.readObject();
                CSIDebug.println(DEBUG_TEXT + "exclui() :: ERRO :: " + erro);
                CSIDebug.println(erro);
                in.close();
            }
        } catch (MalformedURLException e) {
            CSIDebug.println(DEBUG_TEXT + "exclui() :: ERRO :: " + e);
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        } catch (IOException e) {
            CSIDebug.println(DEBUG_TEXT + "exclui() :: ERRO :: " + e);
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        } catch (ClassNotFoundException e) {
            CSIDebug.println(DEBUG_TEXT + "exclui() :: ERRO :: " + e);
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        } catch (Throwable e) {
            CSIDebug.println(DEBUG_TEXT + "exclui() :: ERRO :: " + e);
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        }
        if (erro != null) {
            if (erro instanceof ExcecaoErroCAD)
                throw (ExcecaoErroCAD) erro;
            if (erro instanceof ExcecaoComunicacaoComServidor)
                throw (ExcecaoComunicacaoComServidor) erro;
            if (erro instanceof ExcecaoLojaInvalida)
                throw (ExcecaoLojaInvalida) erro;
            if (erro instanceof ExcecaoObjetoInexistente)
                throw (ExcecaoObjetoInexistente) erro;
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
        }
        CSIDebug.println(DEBUG_TEXT + "exclui() :: FIM");
    }

    /**
     * Método encarregado de consultar as informações dos ecf de uma determinada loja.
     * 
     * @param idSessao
     *            identificador da sessão com o servidor de aplicações
     * @param numeroLoja
     *            parâmetro String com o número da loja que se deseja consultar.
     * @return retorna uma coleção de DadosEmissorCupomFiscal.
     * @throws com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor
     *             ocorre quando não está sendo possível realizar uma comunicação com o servidor.
     * @throws com.fensaro.services.exceptions.ExcecaoErroCAD
     *             ocorre quando houve algum problema em uma operação no banco de dados.
     * @throws com.fensaro.info.tiposGerais.ExcecaoLojaInvalida
     *             lojaInvalida não está cadastrada.
     * @throws com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado
     *             ocorre quando o evento em que o usuário entrou está tentando executar. serviços não autorizados.
     */
    public Collection buscaPorLoja(String idSessao, String numeroLoja) throws ExcecaoErroCAD, ExcecaoLojaInvalida,
            ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
        CSIDebug.println(DEBUG_TEXT + "buscaPorLoja() :: INICIO");
        ArrayList ecfs = null;
        String operacao = "buscaPorLoja";
        Exception erro = null;
        try {
            URL servlet = new URL(webBase, SERVLET_CADASTRO);
            Serializable[] objs = new Serializable[3];
            objs[0] = operacao;
            objs[1] = idSessao;
            objs[2] = numeroLoja;
            ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
            boolean ocorreuErro = in.readBoolean();
            if (!ocorreuErro) {
                ecfs = (ArrayList) in.readObject();
                in.close();
            } else { // caso de erro
                erro = (Exception) in.readObject();
                CSIDebug.println(DEBUG_TEXT + "buscaPorLoja() :: ERRO :: " + erro);
                CSIDebug.println(erro);
                in.close();
            }
        } catch (MalformedURLException e) {
            CSIDebug.println(DEBUG_TEXT + "buscaPorLoja() :: ERRO :: " + e);
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        } catch (IOException e) {
            CSIDebug.println(DEBUG_TEXT + "buscaPorLoja() :: ERRO :: " + e);
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        } catch (ClassNotFoundException e) {
            CSIDebug.println(DEBUG_TEXT + "buscaPorLoja() :: ERRO :: " + e);
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        } catch (Throwable e) {
            CSIDebug.println(DEBUG_TEXT + "buscaPorLoja() :: ERRO :: " + e);
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        }
        if (erro != null) {
            if (erro instanceof ExcecaoErroCAD)
                throw (ExcecaoErroCAD) erro;
            if (erro instanceof ExcecaoComunicacaoComServidor)
                throw (ExcecaoComunicacaoComServidor) erro;
            if (erro instanceof ExcecaoLojaInvalida)
                throw (ExcecaoLojaInvalida) erro;
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
        }
        CSIDebug.println(DEBUG_TEXT + "buscaPorLoja() :: FIM");
        return ecfs;
    }
}
