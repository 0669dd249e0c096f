/*
 * Loads the payment plans and receipt forms through two named server queries into parallel code
 * and description arrays, then opens a parameter screen for what the calling frame has selected.
 * play first builds a set of GUI servlet proxies that all point at the same servlet URL, then
 * fills the arrays, and hands both to the screen it builds. A group screen is opened when exactly
 * one group is selected; otherwise a PDV screen is opened when exactly one component is selected
 * and it is a DadosConfPDV. Errors are printed to the stack trace rather than thrown to the
 * caller.
 */
package com.fensaro.components.sp.operacoes.telas;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaComponente.TelaParametrosGrupo;
import com.fensaro.components.gui.telaComponente.TelaParametrosPDV;
import com.fensaro.info.opcoesMenu.InterfaceEvento;
import com.fensaro.info.parametrizacoes.DadosConfAV;
import com.fensaro.info.parametrizacoes.DadosConfComponente;
import com.fensaro.info.parametrizacoes.DadosConfPDV;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroConfComponenteGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroDicionarioGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroEstadoMacroOperacaoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroEventoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroFormasRecebimentoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroGrupoComponenteGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroPlanoPagamentoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroTecladoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroTelaPDVGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroTipoPerifericoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpConfComponenteGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDescricoesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpEntradaLoteGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpQueryGuiServletProxy;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;
import com.fensaro.services.exceptions.ExcecaoInvalidLine;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.internationalization.server.InterfaceMensagensInternacionalizacao;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;

import java.net.URL;
import java.util.Vector;

public class OperacaoTelaParametros extends OperacaoTela
{
    
    /**
     * Paired arrays filled by inicializaPlanosFormas: index i of codPlanos and descPlanos (and
     * likewise of codFormas and descFormas) comes from the same query row, kept in row order. They
     * stay null until that method succeeds.
     */
    private int[] codPlanos     = null;
    private String[] descPlanos = null;
    private int[] codFormas     = null;
    private String[] descFormas = null;
    
    /**
     * Runs two parameterless queries with the given session and copies column 0, parsed as an int,
     * and column 1, as text, of every row into the paired arrays. If the second query fails, the
     * plan arrays are already replaced but the form arrays keep their earlier contents, which are
     * null on a first call.
     */
    public void inicializaPlanosFormas(URL url, String idSessao)
    {
        ImpQueryGuiServletProxy impQuery = new ImpQueryGuiServletProxy(url);
        try
        {
            ResultQuery rqPlanos = impQuery.executeQuery("BUSCA_PLANO_PAGAMENTO_POR_NOME", new Vector(), idSessao);
            int linhas = rqPlanos.getQtdeLines();
            // The arrays are sized exactly to the row count, so an empty result yields zero-length
            // arrays rather than null.
            codPlanos = new int[linhas];
            descPlanos = new String[linhas];
            for (int i = 0; i < linhas; i++)
            {
                InterfaceLine intLine = rqPlanos.getLine(i);
                // Column 0 must hold a decimal integer as a DadoString; a non-numeric value raises
                // NumberFormatException, which none of the catches below handle, so it reaches the
                // caller.
                codPlanos[i] = Integer.parseInt(((DadoString)intLine.getDado(0)).getValor());
                descPlanos[i] = ((DadoString)intLine.getDado(1)).getValor();
            }
            
            ResultQuery rqFormas = impQuery.executeQuery("BUSCA_FORMAS_RECEBIMENTOS", new Vector(), idSessao);
            linhas = rqFormas.getQtdeLines();
            codFormas = new int[linhas];
            descFormas = new String[linhas];
            for (int i = 0; i < linhas; i++)
            {
                InterfaceLine intLine = rqFormas.getLine(i);
                codFormas[i] = Integer.parseInt(((DadoString)intLine.getDado(0)).getValor());
                descFormas[i] = ((DadoString)intLine.getDado(1)).getValor();
            }
        }
        catch (ExcecaoComunicacaoComServidor e)
        {
            e.printStackTrace();
        }
        catch (ExcecaoErroCAD e)
        {
            e.printStackTrace();
        }
        catch (ExcecaoInvalidColumn e)
        {
            e.printStackTrace();
        }
        catch (ExcecaoInvalidLine e)
        {
            e.printStackTrace();
        }
    }
    
    public void play(InterfaceMensagensInternacionalizacao param, String urlServlet, boolean[] acesso,
        ParametrosInternacionalizacao paramI)
    {
    }
    
    /**
     * Builds all proxies against one URL and opens at most one screen, choosing it from the
     * parent's current selection. Any exception is caught and printed, so the caller never sees a
     * failure.
     */
    public void play(InterfaceMensagensInternacionalizacao param, String urlServlet, InterfaceEvento parent,
        int operacao, boolean[] acesso, ParametrosInternacionalizacao paramI)
    {
        try
        {
            CSIDebug.println("Tela de parametros de grupos e componentes");
            // A malformed urlServlet fails here, before any proxy is built or any query runs, and
            // ends up in the final catch.
            URL url = new URL(urlServlet);
            ImpEntradaLoteGuiServletProxy impEntrada = new ImpEntradaLoteGuiServletProxy(url);
            ImpDataSourceGuiServletProxy impDataSource = new ImpDataSourceGuiServletProxy(url);
            ImpCadastroDicionarioGuiServletProxy impDicionario = new ImpCadastroDicionarioGuiServletProxy(url);
            ImpCadastroConfComponenteGuiServletProxy impConf = new ImpCadastroConfComponenteGuiServletProxy(
                url);
            ImpCadastroGrupoComponenteGuiServletProxy impGrupo = new ImpCadastroGrupoComponenteGuiServletProxy(
                url);
            ImpCadastroTelaPDVGuiServletProxy impTela = new ImpCadastroTelaPDVGuiServletProxy(url);
            ImpCadastroTipoPerifericoGuiServletProxy impTipoPeri = new ImpCadastroTipoPerifericoGuiServletProxy(
                url);
            ImpCadastroTecladoGuiServletProxy impTeclado = new ImpCadastroTecladoGuiServletProxy(url);
            ImpDescricoesGuiServletProxy impDescricoes = new ImpDescricoesGuiServletProxy(url);
            ImpCadastroFormasRecebimentoGuiServletProxy impForma = new ImpCadastroFormasRecebimentoGuiServletProxy(
                url);
            ImpCadastroEventoGuiServletProxy impEvento = new ImpCadastroEventoGuiServletProxy(url);
            ImpCadastroPlanoPagamentoGuiServletProxy impPlano = new ImpCadastroPlanoPagamentoGuiServletProxy(
                url);
            ImpConfComponenteGuiServletProxy impConfComp = new ImpConfComponenteGuiServletProxy(url);
            ImpCadastroEstadoMacroOperacaoGuiServletProxy impEstMac = new ImpCadastroEstadoMacroOperacaoGuiServletProxy(
                url);
            // Has to run before either screen is built, because the four arrays are passed to the
            // screen constructors as they stand at that moment.
            inicializaPlanosFormas(url, param.getIdSessao());
            // Groups are checked first, so with one group and one component selected the group
            // screen wins; with no single group or single component nothing is opened.
            if (parent.getGruposSelecionados().length == 1)
            {
                TelaParametrosGrupo aTela = new TelaParametrosGrupo((ParametrosCliente) param,
                    impEntrada, impConf, impGrupo, impDataSource, impDescricoes, impTipoPeri,
                    impTeclado, impForma, impEstMac, impPlano, impConfComp, codPlanos, descPlanos,
                    codFormas, descFormas, impTela, impDicionario, acesso, paramI);
                // The parent frame and the operation code are set before play so the screen has
                // them when it starts.
                aTela.setFrameSuporte(parent);
                aTela.setTipoOperacao(operacao);
                aTela.play();
            }
            else if (parent.getCompSelecionados().length == 1)
            {
                // A component that is not a DadosConfPDV gets no screen from this method.
                DadosConfComponente comp = parent.getCompSelecionados()[0];
                if (comp instanceof DadosConfPDV)
                {
                    TelaParametrosPDV aTela = new TelaParametrosPDV((ParametrosCliente) param,
                        impEntrada, impConf, impDataSource, impDescricoes, impTipoPeri, impTeclado,
                        impForma, impEstMac, impPlano, impConfComp, codPlanos, descPlanos, codFormas,
                        descFormas, impGrupo, impTela, impDicionario, acesso, paramI);
                    aTela.setFrameSuporte(parent);
                    aTela.setTipoOperacao(operacao);
                    aTela.play();
                }
                else
                {
                    boolean ehAV = comp instanceof DadosConfAV;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
}
