/*
 * Handles the operator's answer to the print-speed prompt by putting a valid speed code into the
 * VELOCIDADE_IMPRESSAO dictionary field. processa reads the typed text. When that text is blank,
 * solicitaVelocidade offers a combo of the configured speeds; otherwise validaCampo checks the
 * text against the same velocidadesImpressao constants. Both helpers build a fresh
 * ConstantesConfiguracao for the default locale, so the list offered and the list accepted come
 * from the same source. Only the dictionary field changes here; nothing is written to the services
 * object or the general parameters.
 */
package com.fensaro.oper.mataBurro;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.mb.GerenciadorCMOSMB;
import com.fensaro.components.mataBurro.MataBurro;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.util.CSIDebug;

import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Trata resposta do operador para a solicitação da velocidade de impressão,
 * possibilitando assim a inserção de novos parâmetros.
 *
 */
public class MicSolicitaVelocidadeImpressao extends MicTelasMB
{
    /**
     * Returns 2 after an error is handed to trataExcecaoMic, 1 when the input is rejected or the
     * chooser yields no code, and 0 once the field holds the new speed.
     */
    public final int processa(Componente componente,EventoTransicaoEstado evento,
            ParametroMacroOperacao parametro)
    {
        CSIDebug.println("MicSolicitaVelocidadeImpressao.processa -> INICIO");
         ControladorPerifericos control = componente.getPerifericos();
         Dicionario dicionario = null;
         MataBurro mb = null;
         CampoCompleto campoVelocidade;
         String stringLida;

         try
         {
            // A CMOS that is not a GerenciadorCMOSMB, or a component that is not a MataBurro, ends
            // here with code MB03.
            GerenciadorCMOSMB cmos = (GerenciadorCMOSMB)control.getCmos();
            mb = (MataBurro)componente;
            dicionario = mb.getDicionario();
            campoVelocidade = null;
            stringLida = "";

         }
         catch(ClassCastException e)
         {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                new ExcecaoObjetoInvalido(),
                componente.getEstadoMacroOperacao(),
                new String[]{getClass().getName()},
                componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro, "MB03");
            return 2;
         }

         try
         {
            // A missing VELOCIDADE_IMPRESSAO field is reported with code MB02. Otherwise the
            // trimmed text goes into the field at once, and the maintenance screen is shown before
            // any validation.
            campoVelocidade = (CampoCompleto)dicionario.getConjuntoCampos()
                                             .getCampo("VELOCIDADE_IMPRESSAO");
            JTextField entrada = (JTextField)evento.getParam();
            stringLida = entrada.getText();
            CSIDebug.println("MicSolicitaVelocidadeImpressao.processa -> stringLida antes = " +
                stringLida);
            ((CampoDisplay)campoVelocidade).setValorAtual(stringLida.trim());
            exibeTela("manutparametrosmb",componente);
         }
         catch(ExcecaoCampoNaoEncontrado e)
         {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado",
                e,
                componente.getEstadoMacroOperacao(),
                new String[]{getClass().getName()},
                componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "MB02");
            return 2;

         }

         CSIDebug.println("MicSolicitaVelocidadeImpressao.processa -> stringLida depois = " +
             stringLida);

         // Trimming here makes input made only of spaces count as empty, and a code typed with
         // surrounding spaces is checked without them.
         stringLida = stringLida.trim();

         if(stringLida.equals(""))
         {
             // Blank input opens the speed chooser. An empty answer (cancel, no selection or a
             // combo without codes) returns 1 and leaves the field as set above, which is empty.
             String resposta = solicitaVelocidade(componente);
             CSIDebug.println("MicSolicitaVelocidadeImpressao.processa -> resposta = "+
                 resposta);
             if((resposta == null) || (resposta == ""))
             {
                 return 1;
             }
             else
             {
                 ((CampoDisplay)campoVelocidade).setValorAtual(resposta);
             }
         }
         else if(!(validaCampo(mb,stringLida)))
         {
             // validaCampo has already shown MB53 when it returns false, so this branch only
             // returns.
             return 1;
         }
         else
         {
             ((CampoDisplay)campoVelocidade).setValorAtual(stringLida);
         }
         // The screen is shown again so that it reflects the chosen or typed speed.
         exibeTela("manutparametrosmb",componente);
         return 0;
    }

    /**
     * Exibe a tela para o operador escolher a velocidade desejada.
     *
     * @return String - Com o código da velocidade escolhida.
     */
    private String solicitaVelocidade(Componente comp)
    {
        String titulo = MensagensPDV.getDescricao("MB60");
        String labelPergunta = MensagensPDV.getDescricao("MB61");
        String textoBtnOk = MensagensPDV.getDescricao("OK_BUTTON");
        String textoBtnCancel = MensagensPDV.getDescricao("CANCEL_BUTTON");
        String[] botoes = {textoBtnOk, textoBtnCancel};

        JLabel pergunta = new JLabel(labelPergunta);
        CSICombo resposta = new CSICombo();
        String retorno = "";

        //pega as velocidades possíveis
        ConstantesConfiguracao constantesVelocidades =
            new ConstantesConfiguracao("velocidadesImpressao",Locale.getDefault());

        // codigos[i] and textos[i] come from the same constant, so item i of the combo shows that
        // constant's description and yields its code.
        Constante[] valores = constantesVelocidades.getConstantes();
        String[] textos = new String[valores.length];
        String[] codigos = new String[valores.length];
        for(int i= 0; i < valores.length; i++)
        {
            codigos[i] = valores[i].getCodigo();
            textos[i] = valores[i].getDescricao();
        }

        try
        {
            // If atualizaLista reports inconsistent lists, the error is ignored and the dialog
            // still opens with the combo as it then stands.
            resposta.atualizaLista(textos,codigos);
        }
        catch(ExcecaoListasInconsistentes e)
        {
        }

        Object[] conteudo = {pergunta, resposta};

        // The returned index follows the botoes order: 0 for OK, 1 for Cancel and -1 when the
        // window is closed, so -1 also reaches the code-reading branch.
        int iResposta = JOptionPane.showOptionDialog(null,
                                        conteudo,
                                        titulo,
                                        JOptionPane.DEFAULT_OPTION,
                                        JOptionPane.QUESTION_MESSAGE,
                                        null,
                                        botoes,
                                        botoes[0]);

        // apenas o botão cancelar descarta a escolha
        if(iResposta == 1)
        {
            return retorno;
        }
        else
        {
            try
            {
                // Either combo exception leaves retorno as "", and a null code is also turned into
                // "", so an empty string is the single "no choice" result.
                retorno = resposta.getCodigoSelecionado();
            }
            catch(ExcecaoComboNaoInicializadoComCodigos e){}
            catch(ExcecaoNaoHaItemSelecionado local){}
            finally
            {
                if(retorno == null)
                {
                    retorno = "";
                }
            }
            return retorno;
        }
    }

    /**
     *Verifica se o argumento passado é válido.
     *
     * @param mb - Objeto mataBurro.
     * @param stringLida
     *
     * @return boolean - Se tudo OK, true, senão false.
     */
    private boolean validaCampo(MataBurro mb,String stringLida)
    {
        boolean retorno = true;

        ConstantesConfiguracao constantesVelocidades =
            new ConstantesConfiguracao("velocidadesImpressao",Locale.getDefault());

        // Acceptance depends only on existeConstante for the velocidadesImpressao set. A rejected
        // value shows MB53 here, so the caller only has to return.
        if(!constantesVelocidades.existeConstante(stringLida))
        {
            mb.mostraMensagemTela(2,MensagensPDV.getDescricao("MB53"));
            retorno = false;
        }

        return retorno;
    }
}
