/*
 * Ends the "Z" reduction on a PDV component. Unless the VERIFICA_MSG_SDI parameter is FALSE, it
 * first checks the outgoing message directory of the configured SDI endpoint. If that directory
 * holds more than one entry, it shows ERRO32 and waits for the back key. It then shows the closing
 * screen and printer messages through methods from `MicInicioFechamentoZ`, and sets the CMOS key
 * differentiator to 0. It returns 0 on success. It returns 2 on a display, printer or CMOS
 * failure, or when the component is not a PDV.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

import java.io.File;

/**
 * Emite mensagem para imprimir a Redução "Z"
 */
public class MicFimFechamentoZ extends MicInicioFechamentoZ {

    /**
     * Both the customer and the operator message constants hold the same key, FECH01.
     */
    private static final String MSG_CONCLUSAO_CL = "FECH01"; //IMPRESSORA DO CL
    private static final String MSG_CONCLUSAO_OP = "FECH01";
    /**
     * Emite mensagem para imprimir a Redução "Z"
     * 
     * @param componente
     *                    componente a ser executado
     * @param evento
     *                    evento de transição de estado
     * @param macroOperacao
     *                    parâmetro
     * 
     * @return código de retorno da execução da operação
     */
    public final int processa(Componente componente,
            EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

        System.out.println(" --->   Entrou na Classe ");
        if (componente instanceof PDV) {
            PDV pdv = (PDV) componente;
            ControladorPerifericos control = pdv
                    .getPerifericos();

            // Only the text FALSE, ignoring case and surrounding blanks, turns off the directory
            // check; any other value, including blank, turns it on.
            String vrf_sdi = ParametrosGeraisPDV.getDescricao("VERIFICA_MSG_SDI");
            String ip_sdi = null;
            String porta_sdi = null;

            //VERIFICA SE O PARAMETRO E TRUE OU FALSE.            
            System.out.println(" Chegou IF do VERIFICA_MSG_SDI ");
            if (!vrf_sdi.trim().equalsIgnoreCase("FALSE")) {
                System.out.println(" Entrou no IF do VERIFICA_MSG_SDI ");
                /*
                 * Coleta IP e Porta do sdi cadastrado no netprop
                 */
                ip_sdi = ParametrosGeraisPDV.getDescricao("IP_SDI");
                // The port is used exactly as configured, with no reformatting, as part of the
                // directory name.
                porta_sdi = ParametrosGeraisPDV.getDescricao("PORTA_SDI");

                /*
                 * O IP do SDI tem que vir no seguinte formato:
                 * 
                 * 127_0_0_1 os . # e _ são caracteres default que podem
                 * ser estranhos ao usuario
                 */

                while (ip_sdi.indexOf(".") != -1) {
                    // `replace` changes every dot in one call, so the loop finishes after its
                    // first pass.
                    ip_sdi = ip_sdi.replace('.', '_');
                }

                System.out.println(" ipSdi > " + ip_sdi);
                System.out.println(" portaSdi > " + porta_sdi);

                /* caminho do diretorio de backup do sdi */
                String sep = File.separator;
                // The path is the working directory, then messaging/out, then a folder named after
                // the converted IP, a "#" and the port, with one folder for each SDI endpoint.
                File dir = new File(System.getProperty("user.dir") + sep
                        + "messaging" + sep + "out" + sep + ip_sdi + "#"
                        + porta_sdi + sep);

                /*
                 * O metodo File.exists(); retorna um boolean o
                 * valor true significa que o arquivo ou diretorio ja
                 * existe, e false o diretorio ou arquivo nao existe
                 */
                if (dir.exists()) {
                    System.out.println(" O Diretorio  Existe!!! ");
                    /*
                     * Caso exista, varre o diretorio procurando se tem
                     * algum arquivo
                     */
                    if ((dir.list()).length > 1) {

                        /*
                         * Se tiver mostra uma mensagem de erro se nao
                         * segue adiante
                         */
                        System.out.println(" Tem mais d um arquivo");
                        try {
                            // `list` counts both files and subdirectories; zero or one entry
                            // passes without a message, while two or more show ERRO32 and wait for
                            // the back key.
                            control.esperaVolta(MensagensPDV.getDescricao("ERRO32"), "", "");
                        } catch (ExcecaoNaoLocal err) {

                            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                    .getTransacao("Erro ocorrido no Display",
                                            err,
                                            componente
                                                    .getEstadoMacroOperacao(),
                                            new String[] { this.getClass()
                                                    .getName() },
                                            getNumeroTransacao(componente),
                                            componente.getConfiguracao()
                                                    .getNumeroComponente(),
                                            componente.getConfiguracao()
                                                    .getCodigoLoja());
                            // The failure is handled by the one-argument overload, and because the
                            // method does not return here, the closing screens below still run.
                            componente.trataExcecaoMic(transacaoErro);

                        }
                    }
                } else {
                    // A missing directory is only logged, and the reduction continues as if the
                    // check had passed.
                    System.out.println(" arq > "
                            + System.getProperty("user.dir") + sep
                            + "messaging" + sep + "out" + sep + ip_sdi + "#"
                            + porta_sdi + sep);
                    System.out.println(" O Diretorio NAO Existe!!! ");
                }
            }

            // PARA OPERADOR E CLIENTE E IMPRESSORA DE VIA DO CLIENTE
            try {
                // FECHZ01 is passed as a literal key; if a dictionary field is not found, ERRO18
                // is reported and the method returns 2.
                exibeTela(pdv, "NOME_OPER",
                        "FECHZ01", "MSG_AGUARDO",
                        MSG_CONCLUSAO_CL);
            } catch (ExcecaoCampoNaoEncontrado err) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
                        .getTransacao("Campo do dicionário não encontrado", err,
                                componente.getEstadoMacroOperacao(),
                                new String[] { this.getClass().getName() },
                                componente.getNumeroTransacao(), componente
                                        .getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO18");
                return 2;
            }

            // PARA IMPRESSORA
            try {
                
                // The printer messages are sent through the peripheral controller; a failure
                // reports ERRO2.
                exibeMensagens(control, MSG_CONCLUSAO_CL,
                        MSG_CONCLUSAO_OP);
            } catch (ExcecaoNaoLocal err) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                        .getTransacao("Erro ocorrido no Display", err,
                                componente.getEstadoMacroOperacao(),
                                new String[] { this.getClass().getName() },
                                componente.getNumeroTransacao(), componente
                                        .getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO2");
                return 2;
            }
            // zerando a cmos para trabalhar somente com a reducao "Z"
            GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
            try {
                // The differentiator is reset only after both the screen and the printer messages
                // succeed; a CMOS write failure reports ERRO3.
                cmos.setDiferenciadorChave(0);
            } catch (ExcecaoNaoLocal err) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                        .getTransacao("Erro ocorrido na CMOS", err, componente
                                .getEstadoMacroOperacao(), new String[] { this
                                .getClass().getName() }, componente
                                .getNumeroTransacao(), componente
                                .getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO3");
                return 2;
            }
        } else {

            // Any component that is not a PDV is reported as an invalid cast with ERRO18.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
                    .getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
                            componente.getEstadoMacroOperacao(),
                            new String[] { this.getClass().getName() },
                            componente.getNumeroTransacao(), componente
                                    .getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            System.out.println(" Renornou  ALTERNATIVA_DOIS ");
            return 2;

        }

        // Reached after the differentiator reset, including when the SDI check had shown ERRO32.
        return 0;

    }
}
