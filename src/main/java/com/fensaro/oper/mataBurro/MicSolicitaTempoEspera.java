/*
 * Handles the operator's answer to the mataburro wait-time prompt. Once the operator confirms, it
 * saves the waiting time together with the serial port, print speed and lines per volume. processa
 * reads the typed text from the event's JTextField into the dictionary field and checks that it is
 * an integer. It then asks for confirmation through confirmaAlteracaoParametros and pushes the
 * four dictionary values to ParametrosGeraisPDV and to the component's ServicosMataBurro. The
 * port, speed and line fields are read as they already stand in the dictionary and are blanked
 * after a successful save.
 */
package com.fensaro.oper.mataBurro;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.mb.GerenciadorCMOSMB;
import com.fensaro.components.mataBurro.MataBurro;
import com.fensaro.components.mataBurro.ServicosMataBurro;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.generalComponents.DialogoComProgressBarDesacoplada;
import com.fensaro.util.CSIDebug;

import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Trata resposta do operador para a solicitação do tempo de espera do mataburro,
 * possibilitando assim a alteração da porta serial, velocidade de impressão,
 * quantidade de linhas por volume e tempo de espera
 *
 */
public class MicSolicitaTempoEspera extends MicTelasMB
{
    /**
     * Returns 2 after an error is handed to trataExcecaoMic, 1 after an error message is shown on
     * screen, and 0 when the values were saved or the operator declined the save.
     */
    public final int processa(Componente componente,EventoTransicaoEstado evento,
            ParametroMacroOperacao parametro)
    {
        CSIDebug.println("MicSolicitaTempoEspera.processa -> INICIO");
         ControladorPerifericos control = componente.getPerifericos();
         Dicionario dicionario = null;
         MataBurro mb = null;
         ServicosMataBurro servicosMB = null;
         CampoCompleto campoTempo,
                       campoPorta,
                       campoVelocidade,
                       campoQtdeLinhas,
                       campoVelocMB;

         String stringLida;

         try
         {
            // Either cast can fail: the peripherals' CMOS must be a GerenciadorCMOSMB and the
            // component a MataBurro. Otherwise the ClassCastException is reported with code MB03
            // and nothing else runs.
            GerenciadorCMOSMB cmos = (GerenciadorCMOSMB)control.getCmos();
            mb = (MataBurro)componente;
            dicionario = mb.getDicionario();
            servicosMB = mb.getServicosMataburro();
            campoTempo = null;
            campoPorta = null;
            campoVelocidade = null;
            campoQtdeLinhas = null;
            campoVelocMB = null;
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
            // If any of the five names is missing from the dictionary, ExcecaoCampoNaoEncontrado
            // is reported with code MB02, and this happens before any field value is changed.
            campoTempo = (CampoCompleto)dicionario.getConjuntoCampos()
                                           .getCampo("TEMPO_ESPERA_ENTRE_VOLUMES");
            campoPorta = (CampoCompleto)dicionario.getConjuntoCampos()
                                        .getCampo("PORTA");
            campoVelocidade = (CampoCompleto)dicionario.getConjuntoCampos()
                                             .getCampo("VELOCIDADE_IMPRESSAO");
            campoQtdeLinhas = (CampoCompleto)dicionario.getConjuntoCampos()
                                             .getCampo("QTDE_LINHAS_VOLUME");
            campoVelocMB = (CampoCompleto)dicionario.getConjuntoCampos()
                                         .getCampo("MB_VELOC");

            // The event parameter is expected to be the input JTextField; its raw, untrimmed text
            // is kept in stringLida for the numeric check below.
            JTextField entrada = (JTextField)evento.getParam();
            stringLida = entrada.getText();
            CSIDebug.println("MicSolicitaTempoEspera.processa -> stringLida antes = " +
                stringLida);
            ((CampoDisplay)campoTempo).setValorAtual(stringLida.trim());
            // exibeTela runs with the trimmed text already in the field, before that text has been
            // validated.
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

         CSIDebug.println("MicSolicitaTempoEspera.processa -> stringLida depois = " +
             stringLida);

         try
         {
             // Empty input stores "0" as the waiting time. Otherwise the untrimmed text must parse
             // as an int: "15" passes and is stored. " 15" or "abc" throws NumberFormatException,
             // shows MB54 and returns 1, leaving the trimmed text from above in the field.
             if(stringLida.equals(""))
             {
                 ((CampoDisplay)campoTempo).setValorAtual("0");
             }
             else
             {
                 Integer.parseInt(stringLida);
                 ((CampoDisplay)campoTempo).setValorAtual(stringLida);
             }
         }
         catch(NumberFormatException n)
         {
             mb.mostraMensagemTela(2,
                                   MensagensPDV.getDescricao("MB54"));
             return 1;
         }

         // verifica se o usuário realmente quer regravar os parâmetros
         if (this.confirmaAlteracaoParametros() == false)
         {
             // Declining leaves the new waiting time in the dictionary field but writes nothing to
             // the general parameters or to the services object.
             return 0;
         }

         //Cria janela de dialogo com a barra de progresso desacoplada para ser
         //exibida enquanto os parâmetros são gravados
         MataBurro cmp = (MataBurro)componente;
         // The progress dialog is created only after confirmation, so the declined path never
         // opens it; the success path and the ExcecaoLocal handler both close it with
         // setVisible(false) and dispose().
         DialogoComProgressBarDesacoplada dialogoComProgressBar =
                                          MataBurro.getDialogoAguarde(MensagensPDV.getDescricao("MB57"));

         try
         {
             // Lines per volume and waiting time are parsed to int first because the services
             // setters for them take numbers, while port and speed are passed on as text.
             int qtdeLinhas_ = Integer.parseInt(((CampoDisplay)campoQtdeLinhas).getValorAtual().trim());
             int tempoEspera_ = Integer.parseInt(((CampoDisplay)campoTempo).getValorAtual().trim());
             ((CampoDisplay)campoVelocMB).setValorAtual(((CampoDisplay)campoVelocidade).getValorAtual());
             // The Hashtable maps the general-parameter keys to the current text of the four
             // fields, for example tempoSleepImpressao to "15". Just before, MB_VELOC was set to a
             // copy of the print speed.
             Hashtable valores = new Hashtable();
             valores.put("tempoSleepImpressao", ((CampoDisplay)campoTempo).getValorAtual());
             valores.put("porta", ((CampoDisplay)campoPorta).getValorAtual());
             valores.put("velocidadeImpressao", ((CampoDisplay)campoVelocidade).getValorAtual());
             valores.put("qtdLinhasWait", ((CampoDisplay)campoQtdeLinhas).getValorAtual());

             // The progress bar moves to 40 before the general parameters are written, to 90
             // after, and to 99 once the services object holds the new values.
             dialogoComProgressBar.setPosicao(40);
             //Altera os parâmetros gerais do PDV
             ParametrosGeraisPDV.setDescricoes(valores);
             dialogoComProgressBar.setPosicao(90);

             // The same values are applied to the ServicosMataBurro object, which is then set back
             // on the component, so the logging below reads them through
             // mb.getServicosMataburro().
             servicosMB.setPortaSerial(((CampoDisplay)campoPorta).getValorAtual());
             servicosMB.setVelocidadeImpressao(((CampoDisplay)campoVelocidade).getValorAtual());
             servicosMB.setQtdeLinhasVolume(qtdeLinhas_);
             servicosMB.setTempoEspera(tempoEspera_);
             mb.setServicosMataburro(servicosMB);
             dialogoComProgressBar.setPosicao(99);
             CSIDebug.println("MicSolicitaTempoEspera.processa - novo tempo espera = " +
                 mb.getServicosMataburro().getTempoEspera());
             CSIDebug.println("MicSolicitaTempoEspera.processa - nova porta serial = " +
                 mb.getServicosMataburro().getPortaSerial());
             CSIDebug.println("MicSolicitaTempoEspera.processa - nova velocidade   = " +
                 mb.getServicosMataburro().getVelocidadeImpressao());
             CSIDebug.println("MicSolicitaTempoEspera.processa - nova qtde linhas  = " +
                 mb.getServicosMataburro().getQtdeLinhasVolume());
             ((CampoDisplay)campoTempo).setValorAtual("");
             ((CampoDisplay)campoPorta).setValorAtual("");
             ((CampoDisplay)campoVelocidade).setValorAtual("");
             ((CampoDisplay)campoQtdeLinhas).setValorAtual("");
             //Fecha a janela de dialogo com a barra de progresso desacoplada
             dialogoComProgressBar.setVisible(false);
             // By this point the four input fields have been blanked, while MB_VELOC keeps the
             // copied speed.
             dialogoComProgressBar.dispose();
           }
           catch(ExcecaoLocal e)
           {
               //Fecha a janela de dialogo com a barra de progresso desacoplada
               dialogoComProgressBar.setVisible(false);
               dialogoComProgressBar.dispose();
               // An ExcecaoLocal from any step of the save closes the dialog first, then shows
               // MB56 and returns 1. Values applied before the failing step stay as they are.
               mb.mostraMensagemTela(2,
                                     MensagensPDV.getDescricao("MB56"));
               return 1;
           }

           CSIDebug.println("MicSolicitaTempoEspera.processa - vai alterar os parâmetros");

           // The maintenance screen is shown once more, now with the blanked fields, before
           // returning 0.
           exibeTela("manutparametrosmb",componente);
           return 0;
    }

    /**
     * Exibe a tela para o operador aceitar ou cancelar a gravação dos novos parâmetros.
     *
     * @return boolean - true se o operador confirmou, senão false
     */
    private boolean confirmaAlteracaoParametros()
    {
        String titulo = MensagensPDV.getDescricao("TITULO_MATABURRO");
        String labelPeso = MensagensPDV.getDescricao("MB55");
        String textoBtnSim = MensagensPDV.getDescricao("SIM_BUTTON");
        String textoBtnNao = MensagensPDV.getDescricao("NAO_BUTTON");
        // The array order decides the indexes: Sim is option 0 and Nao is option 1.
        String[] botoes = {textoBtnSim, textoBtnNao};

        JLabel perguntaPeso = new JLabel(labelPeso);
        Object[] conteudo = {perguntaPeso};

        int resposta = JOptionPane.showOptionDialog(null,
                                        conteudo,
                                        titulo,
                                        JOptionPane.DEFAULT_OPTION,
                                        JOptionPane.QUESTION_MESSAGE,
                                        null,
                                        botoes,
                                        botoes[0]);

        // showOptionDialog returns the index of the pressed button, so 0 (equal to OK_OPTION)
        // means Sim. Nao gives 1 and closing the window gives CLOSED_OPTION, -1, and both are read
        // as a refusal.
        if(resposta == JOptionPane.OK_OPTION)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

}
