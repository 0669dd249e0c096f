/*
 * Command-line installer that validates a keyboard-type argument, resolves the register's printer
 * number and then builds the register's base configuration. main first reads two error-screen
 * parameters, then asks the emulated or the real fiscal printer manager for its number, depending
 * on a peripheral setting, and retries once before showing an error window. The printer number
 * seeds a new installer, which receives the optional home directory and store name from the
 * arguments and the change-fund settings from the general parameters. instalarBase then creates
 * the configuration, and the static closeApplication flag decides whether each exit point ends the
 * JVM.
 */
package com.fensaro.services.installPDV;

import com.fensaro.components.GerenciadorImpressoraFiscalEmuladaPDV;
import com.fensaro.components.GerenciadorImpressoraFiscalPDV;
import com.fensaro.info.constantes.ConstantesPerifericos;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class InstaladorConfPDV {

    /**
     * When true, System.exit is called after a successful install and on each configuration error;
     * when false, those exits are skipped and execution carries on past them.
     */
    public static boolean closeApplication = true;

    /**
     * Instala e configura os dados basicos do PDV
     * 
     * @param tipoTeclado
     *            o tipo de teclado
     * @param nomeMapaTeclado
     *            o nome do mapeamento do teclado
     */
    public void instalarBase(String tipoTeclado, String nomeMapaTeclado) throws ExcecaoErroCAD {
        System.out.println("Criando Configuração do PDV...");
        // Delegates all configuration work; an ExcecaoErroCAD thrown here propagates before the
        // success message and the exit.
        criaConfPDV(tipoTeclado, nomeMapaTeclado);
        System.out.println("Instalacao da Base finalizada com sucesso.");
        // Status 0 is used for success here.
        if (closeApplication) System.exit(0);
    }

    /**
     * Metodo principal da classe
     * 
     * @param args
     *            parametros passados para a aplicacao
     */
    public static void main(String[] args) {

        String nomeMapaTeclado = null;
        String tipoTeclado = "";
        String comp = "";
        // args[0] is the keyboard type; with no arguments it stays empty, fails the check below
        // and only the option list is printed.
        if (args.length > 0) {
            tipoTeclado = args[0];
            System.out.println("Tipo de configuracao do Teclado -> " + tipoTeclado);
        }

        // Exact string match against a fixed whitelist, so "05" or " 5" are rejected even though
        // they name a listed number.
        if (!(tipoTeclado.equals("0") || tipoTeclado.equals("1") ||
                tipoTeclado.equals("2") || tipoTeclado.equals("3") ||
                tipoTeclado.equals("4") || tipoTeclado.equals("5") ||
                tipoTeclado.equals("6") || tipoTeclado.equals("7") ||
                tipoTeclado.equals("8") || tipoTeclado.equals("9") ||
                tipoTeclado.equals("10") || tipoTeclado.equals("11") ||
                tipoTeclado.equals("12") || tipoTeclado.equals("13") ||
                tipoTeclado.equals("14") || tipoTeclado.equals("15") ||
                tipoTeclado.equals("16") || tipoTeclado.equals("19") ||
                tipoTeclado.equals("20") || tipoTeclado.equals("21") ||
                tipoTeclado.equals("40") || tipoTeclado.equals("50") ||
                tipoTeclado.equals("60") || tipoTeclado.equals("61") ||
                tipoTeclado.equals("101") || tipoTeclado.equals("70") ||
                tipoTeclado.equals("80") || tipoTeclado.equals("102") ||
                tipoTeclado.equals("103") || tipoTeclado.equals("105") ||
                tipoTeclado.equals("999"))) {
            System.out.println("Parametros possiveis: ");
            System.out.println("0 - Teclado Java POS/IBM4694 ");
            System.out.println("1 - TecladoPC/Teclado SWEDA");
            System.out.println("2 - TecladoPC/Teclado Gertec");
            System.out.println("3 - TecladoPC/Teclado ABNT2");
            System.out.println("4 - TecladoPC/Teclado ABNT2/Caixa Financeiro");
            System.out.println("5 - TecladoPC/Teclado ABNT2/Assistente de Vendas");
            System.out.println("6 - Tira Teima");
            System.out.println("7 - TecladoPC/Teclado ABNT2/AV Padrao");
            System.out.println("8 - MataBurro");
            System.out.println("9 - TecladoPC/Teclado ABNT2/PDV VT");
            System.out.println("10- TecladoPC/Teclado ABNT2/Engefrio");
            System.out.println("20- TecladoPC/Teclado ABNT2/LC");
            System.out.println("21- Teclado Java POS/IBM/LC");
            System.out.println("40- Teclado Java POS/IBM4690/PDV VB");
            System.out.println("50- TecladoPC/Teclado ABNT2/PDV DPM");
            System.out.println("60- Teclado Java POS/IBM/PDV Bompreco");
            System.out.println("61- TecladoPC/Teclado ABNT2/PDV Bompreco");
            System.out.println("70- Teclado Java POS/IBM/PDV LASA");
            System.out.println("101- Teclado Java POS/IBM4690/PDV Demonstracao - com Pagto Titulo");
            System.out.println("102- TecladoPC/Teclado ABNT2/PDV Demonstracao");
            System.out.println("103- Teclado Java POS/IBM4690/PDV Demonstracao - com Corresp Bancario, Credito Digital e Pre Pedido");
            System.out.println("105- Teclado Java POS/IBM4690/PDV Demonstracao - com Corresp Bancario, Credito Digital, Pre Pedido e Pagto Titulo");
            System.out.println("999- Teclado Parametrizavel (Arquivo MapeamentoTeclado.xml)** \n ");

            // Returns without exiting, so nothing is read or written when the argument is invalid.
            return;

        }

        String strTelaErroFechaComEntra = (com.fensaro.info.constantes.ParametrosGeraisPDV.getConstante("TELA_ERRO_FECHA_COM_ENTRA")).getDescricao();
        String strTempoEsperaFecharTelaErro = (com.fensaro.info.constantes.ParametrosGeraisPDV.getConstante("TEMPO_ESPERA_FECHAR_TELA_ERRO")).getDescricao();
        boolean telaErroFechaComEntra = true;

        System.out.println("---------- TESTE ---- " + strTelaErroFechaComEntra);

        // Only the text "false", in any letter case, selects the timed close; every other value
        // keeps the close-with-Enter behaviour.
        if (strTelaErroFechaComEntra.equalsIgnoreCase("false")) telaErroFechaComEntra = false;
        else telaErroFechaComEntra = true;

        /* Leitura do tempo para fechar a mensagem de erro*/
        int tempoEsperaFecharTelaErro = 0;
        try {
            System.out.println("---------- TESTE ---- " + strTempoEsperaFecharTelaErro);
            // A missing value falls back to 10 and a non-numeric one, e.g. "10s", hits the catch
            // and also becomes 10; "5" yields 5.
            if (strTempoEsperaFecharTelaErro != null) tempoEsperaFecharTelaErro = Integer.parseInt(strTempoEsperaFecharTelaErro);
            else tempoEsperaFecharTelaErro = 10;
        } catch (NumberFormatException nfe) {
            CSIDebug.println("InstaladorConfPDV::main -> Campo TEMPO_ESPERA_FECHAR_TELA_ERRO do arquivo de parametros esta errado.");
            tempoEsperaFecharTelaErro = 10;
        }

        try {
            boolean modoNaoFiscal = false;

            try {
                // Boolean's string constructor is true only for "true" ignoring case, so any other
                // text means the real fiscal printer; if the lookup throws, the flag stays false.
                modoNaoFiscal = new Boolean(ConstantesPerifericos.getDescricao("MODO_IMPRESSORA_FISCAL_EMULADA")).booleanValue();
            } catch (Exception e) {
                CSIDebug.println("RecuperaCMOS::main() -> Não existe a configuração para determinar modo não fiscal");
            }

            // Either manager may throw, which sends control to the single retry below.
            if (modoNaoFiscal) comp = GerenciadorImpressoraFiscalEmuladaPDV.getNumeroImpressora();
            else comp = GerenciadorImpressoraFiscalPDV.getNumeroImpressora();
        } catch (Exception e) {
            CSIDebug.println("InstaladorConfPDV :: main -> Excecao...");
            e.printStackTrace();
            // Segunda tentativa de obter o numero da impressora
            try {
                // Second attempt repeats the same mode lookup and printer query from scratch.
                boolean modoNaoFiscal = false;

                try {
                    modoNaoFiscal = new Boolean(ConstantesPerifericos.getDescricao("MODO_IMPRESSORA_FISCAL_EMULADA")).booleanValue();
                } catch (Exception e1) {
                    CSIDebug.println("RecuperaCMOS::main() -> Não existe a configuração para determinar modo não fiscal");
                }

                if (modoNaoFiscal) comp = GerenciadorImpressoraFiscalEmuladaPDV.getNumeroImpressora();
                else comp = GerenciadorImpressoraFiscalPDV.getNumeroImpressora();
            } catch (Exception e2) {
                CSIDebug.println("InstaladorConfPDV :: main -> Excecao...");
                e2.printStackTrace();

                final String btnOk = MensagensPDV.getConstante("BT_OK").getDescricao();
                final String titulo = MensagensPDV.getConstante("ERRO_TITULO_JANELA").getDescricao();
                final String mensagem = MensagensPDV.getConstante("ERRO_INICIALIZACAO_PDV_NUMERO_IMPRESSORA").getDescricao();
                final String url = ParametrosGeraisPDV.getConstante("URL_IMAGES").getDescricao();

                // The image base URL is set on the message manager before the error window is
                // created.
                CSIMessageManager.setUrlBase(url);

                CSIMessageManager mensagemErro = new CSIMessageManager();

                // With close-with-Enter the window waits for the operator; otherwise it uses the
                // timeout parsed above.
                if (telaErroFechaComEntra) mensagemErro.mostraMensagemErro(mensagem, titulo, btnOk);
                else mensagemErro.mostraMensagemErro(mensagem, titulo, btnOk, tempoEsperaFecharTelaErro);

                // Exits with status 1 only after the error window has been shown.
                if (closeApplication) System.exit(1);
            }
        }
        System.out.println("====> COMP: " + comp);
        // The printer number obtained above, or an empty string if both attempts failed and no
        // exit happened, identifies the register for the new installer.
        InstaladorConfPDV instalador = new InstaladorConfPDV(comp);

        // args[1] and args[2] are optional and positional, so a store name can only be given
        // together with a home directory.
        if (args.length > 1) {
            instalador.setDiretorioHome(args[1]);
        }
        if (args.length > 2) {
            instalador.setNomeLoja(args[2]);
        }
        try {
            // Any exception from reading or applying this parameter prints the three accepted
            // values and exits with status 0.
            instalador.setUsoFundoTroco(ParametrosGeraisPDV.getDescricao("USO_FUNDO_TROCO"));
        } catch (Exception e) {
            e.printStackTrace();

            System.out.println("Valores possiveis para o uso do fundo de troco:");
            System.out.println("- AlteraFundoTroco");
            System.out.println("- DigitaFundoTroco");
            System.out.println("- UsaFundoTroco");
            if (closeApplication) System.exit(0);
        }

        try {
            // Only a NumberFormatException is caught here; the parameter text must parse as a
            // number, e.g. "50.00".
            instalador.setValorDefaultFundoTroco(new CSIBigDecimal(ParametrosGeraisPDV.getDescricao("VALOR_DEFAULT_FUNDO_TROCO")));
        } catch (NumberFormatException e) {
            e.printStackTrace();

            System.out.println("O valor parametrizado para o valor default do fundo de troco deve ser um numero");
            if (closeApplication) System.exit(0);
        }

        System.out.println("Instalador de Configuracao de PDV");

        try {
            CSIDebug.println("TIPO DO TECLADO = " + tipoTeclado);
            // nomeMapaTeclado is still null here, since no argument sets it.
            instalador.instalarBase(tipoTeclado, nomeMapaTeclado);
        } catch (ExcecaoErroCAD e) {
            System.out.println("Erro na instalacao da configuracao");
            e.printStackTrace();
            // Prints the wrapped original exception as well, which usually holds the underlying
            // cause of the configuration failure.
            e.getExcecaoOriginal().printStackTrace();
        }
    }
}
