/*
 * Formats a typed code into dot-separated groups whose sizes come from a per-level digit table,
 * and looks up its description only when the code reaches the last level. When it does, the dotted
 * code goes to the browser integrator and the description service is queried for the current
 * session. Each kind of lookup failure becomes an error dialog through the message manager, using
 * localized texts that are fetched once and then cached. As an InterfaceListenerBrowserIntegrator
 * it also reacts to the field being emptied. The digit table must be set through
 * setDigitosPorNivelMercadologico before getDescricaoAssociada runs, because the level check reads
 * its length.
 */
package com.fensaro.components.gui.telaMercadologico;

import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator;
import com.fensaro.services.internationalization.server.InterfaceMensagensInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public class MercadologicoIntegratorUltimoNivel implements InterfaceListenerBrowserIntegrator
{
    private InterfaceMensagensInternacionalizacao internacionalizacao;
    private IntDescricoesGui cliDescricoes;
    private CSIMessageManager msgManager;

    /**
     * Receives the dotted code on every lookup that passes the level check; may be null when the
     * constructor gets null.
     */
    private CSIBrowserIntegrator browserIntegrator = null;
    /**
     * Lazily filled cache of localized texts; see getConstantes.
     */
    private ColecaoConstante constantes = null;

    /**
     * Keys into the cached text collection; each key used with busca must also be listed in the
     * codigos array of getConstantes, otherwise busca throws and the dialog is skipped.
     */
    private static final String MERCADOLOGICO_INEXISTENTE = "MERCADOLOGICO_INEXISTENTE";
    private static final String MERCADOLOGICO_ULTIMO_NIVEL = "MERCADOLOGICO_ULTIMO_NIVEL";
    private static final String CODIGO_MSG_ERRO_COMUNICACAO = "MSG_ERRO_007";
    private static final String CODIGO_MSG_ERRO_BD = "MSG_ERRO_005";
    private static final String CODIGO_MSG_ERRO_EVE_NAO_AUT = "MSG_ERRO_012";
    private static final String TITULO_JANELA_ERRO = "MSG_ERRO_001";
    private static final String BOTAO_OK = "MSG_BT_01";

    /**
     * Element i is the number of digits at level i; stays null until a non-null array is passed to
     * setDigitosPorNivelMercadologico.
     */
    private int[] digitosPorNivelMercadologico = null;

    public MercadologicoIntegratorUltimoNivel(InterfaceMensagensInternacionalizacao inter,
                                IntDescricoesGui cliDesc,
                                CSIMessageManager msg,
                                CSIBrowserIntegrator b)
    {
        this.internacionalizacao = inter;
        this.cliDescricoes= cliDesc;
        this.msgManager = msg;
        setBrowserIntegrator(b);
    }

    /**
     * Rebuilds the code from its digits alone, taking digPorNivel[i] digits per level. For
     * example, with {2,3,4}, "123456789" gives "12.345.6789", "12345" gives "12.345", and "12.3"
     * gives "12.3".
     */
    private String colocaPontosMercadologico(String merc)
    {
        CSIDebug.println("#### MercadologicoIntegrator.colocaPontosMercadologico(String) ##INICIO##",1);

        String resultado = "";
        merc = merc.trim();
        CSIDebug.println("\tOlhala! merc entrada = " + merc,3);

        // With no digit table or a blank input, the trimmed input is returned unchanged.
        if (existeInformacaoDigitosPorNivelMercadologico() && !merc.equals(""))
        {
            String mercSemPontos="";
            String mercResultado="";

            int[] digPorNivel = this.getDigitosPorNivelMercadologico();
            int ultPosicao = 0;
            int nivel = 0;

            // Non-digits, including dots the user typed, are dropped so they cannot shift the
            // group boundaries.
            for(int i=0; i<merc.length();i++)
            {
                if (Character.isDigit(merc.charAt(i)))
                 mercSemPontos = mercSemPontos + merc.charAt(i);
            }

            CSIDebug.println("\tmercSemPontos = " + mercSemPontos,3);

            // Stops at whichever runs out first, the digits or the levels; digits beyond the sum
            // of the levels are dropped, so ten digits with {2,3,4} still give "12.345.6789".
            while ((ultPosicao < mercSemPontos.length()) &&
                (nivel < digPorNivel.length))
            {
                int digNesteNivel = digPorNivel[nivel];
                int quantoFalta = (mercSemPontos.length() - ultPosicao);

                CSIDebug.println("\tnivel = " + nivel,3);
                CSIDebug.println("\tdigitos deste nivel mercadologico = " + digNesteNivel,3);
                CSIDebug.println("\tultPosicao = " + ultPosicao,3);
                CSIDebug.println("\tvou pegar o pedaço de: " + ultPosicao + " a: " + Math.min(ultPosicao + digNesteNivel, ultPosicao + quantoFalta),3);
                // Math.min clips the last group to the digits that remain, so a short final group
                // never makes substring go past the end.
                mercResultado += mercSemPontos.substring(ultPosicao,
                                             Math.min(ultPosicao + digNesteNivel, ultPosicao + quantoFalta));

                // May overshoot the length after a short group; the loop condition then ends the
                // loop.
                ultPosicao += digNesteNivel;

                // A dot goes only between groups: never after the last level, and never once the
                // digits are used up, so no trailing dot appears.
                if ( ((nivel+1) != digPorNivel.length) && (ultPosicao < mercSemPontos.length()) )
                    mercResultado += '.';

                nivel++;
                CSIDebug.println("\tmercResultado = " + mercResultado,3);
            }

            resultado = mercResultado;

        } else
        {
            resultado = merc;
        }

        CSIDebug.println("\tresultado = " + resultado,3);

        CSIDebug.println("#### MercadologicoIntegrator.colocaPontosMercadologico(String) ##FIM##",1);
        return resultado;
    }

    private boolean existeInformacaoDigitosPorNivelMercadologico()
    {
        if (digitosPorNivelMercadologico == null)
            return false;
        return true;
    }


    public CSIBrowserIntegrator getBrowserIntegrator() {
        return browserIntegrator;
    }


    private ColecaoConstante getConstantes()
    {
        if (constantes == null)
        {
            String[] codigos = {
              MERCADOLOGICO_INEXISTENTE,
              CODIGO_MSG_ERRO_COMUNICACAO,
              CODIGO_MSG_ERRO_BD,
              CODIGO_MSG_ERRO_EVE_NAO_AUT,
              TITULO_JANELA_ERRO,
              BOTAO_OK,
              MERCADOLOGICO_ULTIMO_NIVEL
              };

            // Runs once per instance; the fetched collection holds all seven texts and later calls
            // reuse it.
            constantes = internacionalizacao.getMsgs(
                                          2,
                                          codigos,
                                          internacionalizacao.getIdSessao());
        }

        return constantes;
    }


    public String getDescricaoAssociada(String codigo)
    {
        String result = "";
        // After formatting, a complete code has exactly one dot fewer than there are levels. With
        // {2,3,4}, "123456789" has two dots and is looked up, while "12345" has one dot and gets
        // the last-level error dialog, returning "".
        codigo = colocaPontosMercadologico(codigo);

        // so aceita codigo completo, ate o ultimo nivel mercadologico
        if (StringUtil.count('.',codigo) != (getDigitosPorNivelMercadologico().length - 1))
        {
           System.out.println("getDescricaoAssociada -> Numero de Niveis Incorretos -> Abrir Janela");
           System.out.println("getDescricaoAssociada -> Numero de Niveis Incorretos -> "+MERCADOLOGICO_ULTIMO_NIVEL);
           try
           {
               // If any of the three texts is missing from the cache, busca throws, a stack trace
               // is printed, and no dialog appears.
               String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
               String mensagem = getConstantes().busca(MERCADOLOGICO_ULTIMO_NIVEL);
               String botao = getConstantes().busca(BOTAO_OK);
               this.msgManager.mostraMensagemErro(mensagem,titulo,botao);
           }
           catch (ExcecaoObjetoInexistente e)
           {
           	   System.out.println("getDescricaoAssociada -> Nao consegui Abrir Janela");
               e.printStackTrace();
           }
        }
        else
        {
            // The browser integrator gets the dotted code before the lookup, so it holds it even
            // when the lookup below fails.
            getBrowserIntegrator().setCodigo(codigo);

            try
            {
                // On every catch branch below, result stays "".
                result = this.cliDescricoes.buscaDescricaoMercadologico(codigo, this.internacionalizacao.getIdSessao());
            }
            catch (ExcecaoObjetoInexistente e)
            {
                // Each failure type maps to its own message key. A text missing from the cache is
                // ignored silently, leaving the user with no dialog.
                try
                {
                    String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
                    String mensagem = getConstantes().busca(MERCADOLOGICO_INEXISTENTE);
                    String botao = getConstantes().busca(BOTAO_OK);
                    this.msgManager.mostraMensagemErro(mensagem,titulo,botao);
                }
                catch (ExcecaoObjetoInexistente inexistente)
                {
                }
            }
            catch (ExcecaoComunicacaoComServidor e1)
            {
                  try
                  {
                      String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
                      String mensagem = getConstantes().busca(CODIGO_MSG_ERRO_COMUNICACAO);
                      String botao = getConstantes().busca(BOTAO_OK);
                      this.msgManager.mostraMensagemErro(mensagem,titulo,botao);
                  }
                 catch (ExcecaoObjetoInexistente inexistente)
                 {
                 }
            }
            catch (ExcecaoErroCAD e2)
            {
                  try
                  {
                      String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
                      String mensagem = getConstantes().busca(CODIGO_MSG_ERRO_BD);
                      String botao = getConstantes().busca(BOTAO_OK);
                      this.msgManager.mostraMensagemErro(mensagem,titulo,botao);
                  }
                 catch (ExcecaoObjetoInexistente inexistente)
                 {
                 }
            }
            catch (ExcecaoEventoNaoAutorizado e2)
            {
                  try
                  {
                      String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
                      String mensagem = getConstantes().busca(CODIGO_MSG_ERRO_EVE_NAO_AUT);
                      String botao = getConstantes().busca(BOTAO_OK);
                      this.msgManager.mostraMensagemErro(mensagem,titulo,botao);
                  }
                 catch (ExcecaoObjetoInexistente inexistente)
                 {
                 }
            }
        }

        // Empty when the level count is wrong or the lookup failed.
        return result;
    }


    private int[] getDigitosPorNivelMercadologico()
    {
        return digitosPorNivelMercadologico;
    }



    public void setBrowserIntegrator(CSIBrowserIntegrator browser) {
        browserIntegrator = browser;
    }


    /**
     * A null argument is ignored, so once a table is set it can be replaced but never cleared.
     */
    public void setDigitosPorNivelMercadologico(int[] digitos)
    {
        if (digitos != null)
          digitosPorNivelMercadologico = digitos;
    }


    /**
     * Acts only when the field is emptied. It clears the browser integrator when one is present;
     * otherwise it runs getDescricaoAssociada(""). Because "" has no dots, that shows the
     * last-level error whenever the table has more than one level.
     */
    public void sinalizaAlteracaoCodigo(boolean preenchido)
    {
        CSIDebug.println("#### MercadologicoIntegrator.sinalizaAlteracaoCodigo(boolean) ##INICIO##",1);
        if (preenchido == false)
        {
            if (getBrowserIntegrator() != null)
                getBrowserIntegrator().limpa();
            else
                getDescricaoAssociada("");
         }
        CSIDebug.println("#### MercadologicoIntegrator.sinalizaAlteracaoCodigo(boolean) ##FIM##",1);
    }


    public void sinalizaEnterTeclado() {
    }

}
