/*
 * Boots the sales-assistant point-of-sale process. main checks the arguments, takes a
 * single-instance lock file and confirms that the required files exist, then calls inicializa.
 * inicializa loads the field dictionary and builds the component configuration and CMOS through
 * criaConfiguracaoAV. It then creates the peripheral controller, loads the data registers through
 * conectaBD and opens the main screen. Finally it constructs AV, restores its state from the
 * fiscal printer and starts its handlers and threads. The cmos field carries state between steps:
 * criaConfiguracaoAV fills it and inicializa hands it to the CMOS manager, so that call must come
 * first.
 */
package com.fensaro.components.av;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraFiscalPDV;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.components.pointOfSale.ConcentradorCadastrosPDV;
import com.fensaro.components.screens.FrameProgressBarComponente;
import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.InstanciadorPerifericos;
import com.fensaro.devices.config.ConfPeriferico;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.ArquivosPDV;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.ConstantesLoja;
import com.fensaro.info.constantes.ConstantesPDV;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.MensagensDisplay;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposOperacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.moeda.ConjuntoMoeda;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.comm.interfacesComponentesSp.ImplIntComponenteSP;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.fileReader.LeitorArquivoCampos;
import com.fensaro.services.fileReader.LeituraINIException;
import com.fensaro.services.files.Arquivo;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.LinxPatternPrintStream;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;

/**
 * Instance state is limited to cmos, the lazily built message manager and the AV object; main
 * creates the single instance that runs the checks and the startup.
 */
public class StartupAV {

    /**
     * Filled and enabled by criaConfiguracaoAV from the CMOS_PRINCIPAL peripheral entry;
     * inicializa wraps it in a GerenciadorCMOSAv, so it is null until that method has run.
     */
    private CMOS cmos;

    private final static String ERRO_TITULO_JANELA = "ERRO_TITULO_JANELA";
    /**
     * Cached message manager; obtain it only through getMsg so the image base is set before it is
     * built.
     */
    private CSIMessageManager msg;
    private final static String MSG_ERRO_PDV_EXISTENTE =
        "MSG_ERRO_PDV_EXISTENTE";
    /**
     * Key into ParametrosGeraisPDV for the base URL of the images used by message dialogs.
     */
    private final static String URL_IMAGES = "URL_IMAGES";
    /**
     * Resolved once when the class loads; the first line of this file feeds both the window title
     * and the version number sent with the status.
     */
    private final static String VERSION_FILE = ParametrosGeraisPDV.getDescricao("VERSION_FILE");
    private final static String BT_OK = "BT_OK";

    /**
     * Message keys resolved through MensagensPDV in criaConfiguracaoAV; each failing startup step
     * swaps in the key for that step before showing its dialog.
     */
    private final static String ERRO_INICIALIZACAO_PDV =
        "ERRO_INICIALIZACAO_PDV";
    private final static String ERRO_INICIALIZACAO_PDV_CONFIGURACAO_CMOS =
        "ERRO_INICIALIZACAO_PDV_CONFIGURACAO_CMOS";
    private final static String ERRO_INICIALIZACAO_PDV_CONFIGURACAO_COMPONENTE =
        "ERRO_INICIALIZACAO_PDV_CONFIGURACAO_COMPONENTE";
    private final static String ERRO_INICIALIZACAO_PDV_HABILITACAO_CMOS =
        "ERRO_INICIALIZACAO_PDV_HABILITACAO_CMOS";
    private final static String ERRO_INICIALIZACAO_PDV_INSTANCIACAO_CMOS =
        "ERRO_INICIALIZACAO_PDV_INSTANCIACAO_CMOS";
    private final static String ERRO_INICIALIZACAO_PDV_NUMERO_IMPRESSORA =
        "ERRO_INICIALIZACAO_PDV_NUMERO_IMPRESSORA";


    /**
     * Loads each data register on the concentrator in a fixed order, so they are available before
     * the screens and AV use them. Every fatal register error is reported through
     * control.imprimeErro with its own code and the flag true, and the sequence then continues, so
     * one bad register does not stop the rest. The same concentrator is returned.
     */
    private final ConcentradorCadastrosPDV conectaBD(
        ConcentradorCadastrosPDV concentrador,
        ControladorPerifericos control)
        throws ExcecaoNaoLocal {

        try {
            concentrador.getCadastroBancoInformacoesCredito();
        } catch (ExcecaoCADFatal excecao) {
            control.imprimeErro("PDV89", true);
        }

        try {
            concentrador.getCadastroHistoricosCliente();
        } catch (ExcecaoCADFatal excecao) {
            control.imprimeErro("PDV90", true);
        }

        try {
            concentrador.getCadastroRestricoesCheque();
        } catch (ExcecaoCADFatal excecao) {
            control.imprimeErro("PDV91", true);
        }

        try {
            concentrador.getCadastroBanco();
        } catch (ExcecaoCADFatal excecao) {
            control.imprimeErro("PDV93", true);
        }

        try {
            concentrador.getCadastroBancoProdutos();
        } catch (ExcecaoCADFatal excecao) {
            control.imprimeErro("PDV94", true);
        }

        try {
            concentrador.getCadastroTecla();
        } catch (ExcecaoCADFatal excecao) {
            control.imprimeErro("PDV95", true);
        }

        try {
            concentrador.getCadastroUsuarios();
        } catch (ExcecaoCADFatal excecao) {
            control.imprimeErro("PDV96", true);
        }

        try {
            concentrador.getCadastroEventos();
        } catch (ExcecaoCADFatal excecao) {
            control.imprimeErro("PDV97", true);
        }

        try {
            concentrador.getCadastroProduto();
        } catch (ExcecaoCADFatal excecao) {
            control.imprimeErro("PDV98", true);
        }

        try {
            concentrador.getCadastroMercadologico();
        } catch (ExcecaoCADFatal excecao) {
            control.imprimeErro("PDV99", true);
        }

        try {
            concentrador.getCadastroNivelMercadologico();
        } catch (ExcecaoCADFatal excecao) {
            control.imprimeErro("PDV100", true);
        }

        try {
            concentrador.getCadastroCategoriasFiscais();
        } catch (ExcecaoCADFatal excecao) {
            control.imprimeErro("PDV101", true);
        }

        try {
            concentrador.getCadastroFuncoes();
        } catch (ExcecaoCADFatal excecao) {
            control.imprimeErro("PDV102", true);
        }

        try {
            concentrador.getCadastroTipoProduto();
        } catch (ExcecaoCADFatal excecao) {
            control.imprimeErro("PDV103", true);
        }

        try {
            concentrador.getCadastroItemGrupo();
        } catch (ExcecaoCADFatal excecao) {
            control.imprimeErro("PDV104", true);
        }

        try {
            concentrador.getCadastroEstadosMacroOperacoes();
        } catch (ExcecaoCADFatal excecao) {
            control.imprimeErro("PDV105", true);
        }

        try {
            concentrador.getCadastroPlanoPagamento();
        } catch (ExcecaoCADFatal excecao) {
            control.imprimeErro("PDV106", true);
        }

        try {
            concentrador.getCadastroFormasRecebimento();
        } catch (ExcecaoCADFatal excecao) {
            control.imprimeErro("PDV107", true);
        }

        try {
            concentrador.getCadastroPercentuais();
        } catch (ExcecaoCADFatal excecao) {
            control.imprimeErro("PDV108", true);
        }

        try {
            concentrador.getCadastroLayout();
        } catch (ExcecaoCADFatal excecao) {
            control.imprimeErro("PDV109", true);
        }

        try {
            concentrador.getCadastroMoeda();
        } catch (ExcecaoCADFatal excecao) {
            control.imprimeErro("PDV110", true);
        }

        try {
            concentrador.getCadastroEstadosPDV();
        } catch (ExcecaoCADFatal excecao) {
            control.imprimeErro("PDV111", true);
        }

        try {
            concentrador.getCadastroBancoTransacoes();
        } catch (ExcecaoCADFatal excecao) {
            control.imprimeErro("PDV112", true);
        }

        try {
            concentrador.getCadastroTransacoes();
        } catch (ExcecaoCADFatal excecao) {
            control.imprimeErro("PDV113", true);
        }

        try {
            concentrador.getCadastroTransacoesVenda();
        } catch (ExcecaoCADFatal excecao) {
            control.imprimeErro("PDV114", true);
        }

        try {
            concentrador.getCadastroBancoConfComponente();
        } catch (ExcecaoCADFatal excecao) {
            control.imprimeErro("PDV115", true);
        }

        try {
            concentrador.getCadastroTelas();
        } catch (ExcecaoCADFatal excecao) {
            control.imprimeErro("PDV116", true);
        }

        // Each key below first loads its credit-information bank and then the history or
        // restriction register for that key, both against the loopback host string; their failures
        // share the codes PDV89 and PDV117 whatever the key.
        ChaveString chave = new ChaveString("ListaHistoricoCupom");
        try {
            concentrador.getCadastroBancoInformacoesCredito(
                chave,
                "127.0.0.1");
        } catch (ExcecaoCADFatal excecao) {
            control.imprimeErro("PDV89", true);
        }

        try {
            concentrador.getCadastroHistoricosGenericos(
                chave,
                "127.0.0.1");
        } catch (ExcecaoCADFatal excecao) {
            control.imprimeErro("PDV117", true);
        }

        chave = new ChaveString("ListaRestrCupom");
        try {
            concentrador.getCadastroBancoInformacoesCredito(
                chave,
                "127.0.0.1");
        } catch (ExcecaoCADFatal excecao) {
            control.imprimeErro("PDV89", true);
        }

        try {
            concentrador.getCadastroRestricoesGenericos(
                chave,
                "127.0.0.1");
        } catch (ExcecaoCADFatal excecao) {
            control.imprimeErro("PDV117", true);
        }

        chave = new ChaveString("ListaHistoricoConvenio");
        try {
            concentrador.getCadastroBancoInformacoesCredito(
                chave,
                "127.0.0.1");
        } catch (ExcecaoCADFatal excecao) {
            control.imprimeErro("PDV89", true);
        }

        try {
            concentrador.getCadastroHistoricosGenericos(
                chave,
                "127.0.0.1");
        } catch (ExcecaoCADFatal excecao) {
            control.imprimeErro("PDV117", true);
        }

        chave = new ChaveString("ListaRestrConvenio");
        try {
            concentrador.getCadastroBancoInformacoesCredito(
                chave,
                "127.0.0.1");
        } catch (ExcecaoCADFatal excecao) {
            control.imprimeErro("PDV89", true);
        }

        try {
            concentrador.getCadastroRestricoesGenericos(
                chave,
                "127.0.0.1");
        } catch (ExcecaoCADFatal excecao) {
            control.imprimeErro("PDV117", true);
        }

        try {
            concentrador.getCadastroBancoPedidos();
        } catch (ExcecaoCADFatal excecao) {
            control.imprimeErro("PDV118", true);
        }

        try {
            concentrador.getCadastroPedidos();
        } catch (ExcecaoCADFatal excecao) {
            control.imprimeErro("PDV119", true);
        }

        // The dictionary register signals failure with ExcecaoLocal rather than ExcecaoCADFatal,
        // so it needs its own catch type.
        try {
            concentrador.getCadastroDicionario();
        } catch (ExcecaoLocal excecao) {
            control.imprimeErro("PDV120", true);
        }

        // This is the same object that was passed in, so callers may keep using either reference.
        return concentrador;


    }

    /**
     * Prints usage to the debug log; the argument order shown here matches the indexes that main
     * passes to inicializa.
     */
    private static void imprimeAjuda() {
        CSIDebug.println("Inicia o PDV");
        CSIDebug.println("");
        CSIDebug.println("uso TestesPDV <dirLocal> <host> <porta> <login> <senha> <nomeArq> <dir> </v> </z>");
        CSIDebug.println("");
        CSIDebug.println(
            "<dirLocal>    diret\u00f3rio local onde se encontram os arquivos de configura\u00e7\u00e3o do pdv.");
        CSIDebug.println("<host> \t\tn\u00famero IP do servidor de ftp");
        CSIDebug.println(
            "<porta> \t\tn\u00famero da porta para conex\u00e3o com o servidor de ftp");
        CSIDebug.println("<login> \t\tlogin do usu\u00e1rio para sess\u00e3o de ftp");
        CSIDebug.println("<senha> \t\tsenha do usu\u00e1rio para sess\u00e3o de ftp");
        CSIDebug.println(
            "<nomeArq> \tnome do arquivo a ser recuperado, incluindo o caminhi completo.");
        CSIDebug.println(
            "<dir> \t\tnome do diret\u00f3rio fonte para realizar o ftp");
        CSIDebug.println(
            "</v> \t\t\tSe os perifericos serao virtuais (facultativo)");
        CSIDebug.println(
            "</z>\t\t\tSe a CMOS deve ser zerada (facultativo)");

    }

    /**
     * Null until inicializa constructs AV after the main screen is shown; getAV returns this
     * field.
     */
    private AV av = null;

    /**
     * Runs the whole startup sequence in order. After the dictionary load, any Exception from the
     * steps is printed and turned into an Error, which ends startup.
     */
    private final void inicializa(boolean perifericosVirtuais, String nomeArq,
        String caminhoRemoto, String usuario, String senha, String hostFTP,
        int portaFTP) {

        String msg = "";

        ConcentradorCadastrosPDV concentrador = new ConcentradorCadastrosPDV();
        Dicionario dicionario;
        // The field dictionary is loaded first and outside the main try block, so its failures
        // surface as ErroP2k rather than as the generic Error thrown at the end.
        try {
            LeitorArquivoCampos leitor = new LeitorArquivoCampos(ConstantesPDV.DIC_CAMPOS);
            dicionario = leitor.getDicionario();
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new ErroP2k(e.getMessage());
        }
        catch (LeituraINIException e) {
            e.printStackTrace();
            throw new ErroP2k(e.getMessage());
        }



        try {

            // Must run before the controller is built: it fills the cmos field that
            // GerenciadorCMOSAv receives, and it exits the process itself if any configuration
            // step fails.
            ConfPDV confPDV =
                this.criaConfiguracaoAV(
                    perifericosVirtuais,
                    nomeArq,
                    Componente.frame,
                    concentrador);
            // main creates the progress bar with 1 and 1000 as its range arguments; the values set
            // here advance it in steps and reach 1000 once AV is set up.
            Componente.pb.setValor(200);
            // Every message catalog gets the same pt-BR locale before any text is looked up for
            // the screens.
            TiposOperacao.setLocalPadrao(new java.util.Locale("pt", "br"));
            MensagensPDV.setLocalPadrao(new java.util.Locale("pt", "br"));
            Mensagens.setLocalPadrao(new java.util.Locale("pt", "br"));
            MensagensDisplay.setLocalPadrao(new java.util.Locale("pt", "br"));
            AcumuladoresNaoFiscais.setLocalPadrao(
                new java.util.Locale("pt", "br"));

            ParametrosInternacionalizacao inter =
                new ParametrosInternacionalizacao();
            // The controller combines the virtual-peripherals flag, a CMOS manager over the
            // enabled cmos, the shared concentrator and the peripheral settings from this
            // component's configuration.
            ControladorPerifericos controladorPerifericos =
                new ControladorPerifericos(
                    perifericosVirtuais,
                    new GerenciadorCMOSAv(cmos, concentrador),
                    inter,
                    concentrador,
                    confPDV.getConfPerifericos());

            controladorPerifericos.inicializaImpressora(
                getAV());

            ConfComunicacao confCom = confPDV.getConfComunicacao();


            // Runs after the controller exists because each register failure is reported through
            // it.
            concentrador = conectaBD(concentrador, controladorPerifericos);

            System.out.println(
                "********************************************************************************");
            System.out.println(
                "StartupPDV :: inicializa -> confPDV.getCodigoLoja() = "
                    + confPDV.getCodigoLoja());
            // The screen manager is keyed by the store code and by the group code, which is turned
            // into text by concatenating it with an empty string.
            GerenciadorFramesCSI gerenciadorFrames =
                new GerenciadorFramesCSI(
                    concentrador,
                    ConstantesPDV.BACKUP_TELAS,
                    ConstantesPDV.DIC_CAMPOS,
                    "",
                    confPDV.getCodigoLoja(),
                    "" + confPDV.getGrupo().getCodigo());

            gerenciadorFrames.setFrame(Componente.frame);
            // Initial title built from the version file; it is replaced once AV exists.
            gerenciadorFrames.getFrame().setTitle(getTituloFrame());

            // Placed at the origin with a fixed size, made visible before the principal screen is
            // drawn, and locked against resizing.
            gerenciadorFrames.getFrame().setBounds(0, 0, 804, 610);
            gerenciadorFrames.getFrame().setVisible(true);
            gerenciadorFrames.getFrame().setResizable(false);
            gerenciadorFrames.getFrame().setDefaultCloseOperation(0);

            // Screens are drawn with the dictionary loaded at the start of this method.
            gerenciadorFrames.exibeTela("telaprincipalav", dicionario);
            gerenciadorFrames.refresh();
            gerenciadorFrames.refreshTextos();
            Componente.pb.setValor(300);

            // If the server-side interface cannot be built, the exception is swallowed and imp
            // stays null, which is the value AV then receives.
            ImplIntComponenteSP imp = null;
            try {
                imp = new ImplIntComponenteSP(confPDV.getConfComunicacao());
            }
            catch (Exception excecao) {
            }

            // System operations come from the events register; on a fatal register error confPDV
            // keeps whatever it already held.
            try {
                confPDV.setOperacoesSistema(
                    concentrador.getCadastroEventos());
            }
            catch (ExcecaoCADFatal e) {
            }

            GerenciadorImpressoraPDV gerImp = controladorPerifericos.getGerenciadorImpressora();
            System.out.println("========"+gerImp);
            // The component number is the printer's cash-number reading as text; a local failure
            // leaves the previous value in place.
            try {
                confPDV.setNumeroComponente(
                    ""+gerImp.getLeituraNumeroCaixa());
            }
            catch (ExcecaoLocal e) {
            }

            // AV starts from the seller-request state. recuperaEstadoAV may replace that with the
            // closed state, and the result is copied into both the AV status and the CMOS.
            try {
                Estado estado = new EstadoPDV(
                		"ESTADO_SOLICITACAO_VENDEDOR",
                		"VENDEDOR_PEDIDO",
                		"javax.swing.JTextField");
                av =
                    new AV(
                        estado,
                        confPDV,
                        controladorPerifericos,
                        dicionario,
                        gerenciadorFrames,
                        concentrador,
                        nomeArq,
                        confCom,
                        imp);
                Estado estadoAtual =
                    recuperaEstadoAV(av, controladorPerifericos);
                av.setStatus(new Status(estadoAtual));
                controladorPerifericos.getCmos().setEstado(estadoAtual);
                CSIDebug.println(
                    "StartupAV::inicializa - estadoAtual = "
                        + estadoAtual.getChaveString());
                // The title is rebuilt through AV, which also takes the movement date into
                // account.
                gerenciadorFrames.getFrame().setTitle(
                    getAV().getTituloFrame(getAV().getDataMovimento(), null));
                // The printer manager receives its reference to AV only after AV's state has been
                // settled.
                controladorPerifericos.getGerenciadorImpressora().setComponente(
                    av);
            }
            catch (ExcecaoEstadoInvalido excecao) {
                // An invalid state only prints the stack trace; startup carries on with the
                // remaining steps.
                excecao.printStackTrace();
            }

            Componente.pb.setValor(1000);

            new ConjuntoMoeda();


            // Handlers are created before the threads start. The movement date is then taken from
            // the last opening recorded by the printer.
            System.out.println("==> CRIANDO TRATADORES...");
            getAV().criaTratadores();
            System.out.println("==> INICIANDO THREADS...");
            getAV().iniciaThreads();

            System.out.println("==> SETANDO DATA DE MOVIMENTO...");
            getAV().setDataMovimento(gerImp.getLeituraDataUltimaAbertura());

            System.out.println("==> ENVIANDO STATUS AO SERVIDOR...");
            try {

                // The version is the text after the last underscore of the file's first line: a
                // line such as build_42 gives 42. A line with no underscore is parsed whole, since
                // lastIndexOf returns -1 and the substring starts at 0. A non-numeric result is
                // only logged, and the status file record is left unchanged.
                BufferedReader leitorArquivo =
                    new BufferedReader(new FileReader(VERSION_FILE));
                String id = leitorArquivo.readLine();
                int versao =
                    Integer.parseInt(id.substring(id.lastIndexOf("_") + 1));
                Status status = getAV().getStatus();
                Arquivo arqueio = status.getArquivo();
                // Reuses the status's file record when one exists, so only its name and version
                // number change.
                if (arqueio == null) {
                    arqueio = new Arquivo();
                }
                arqueio.setNomeArquivo(VERSION_FILE);
                arqueio.setNumeroVersao(versao);
                status.setArquivo(arqueio);
                CSIDebug.println("StartupPDV::inicializa - versao = " + versao);

            }
            catch (NumberFormatException excecao) {
                CSIDebug.println(
                    "StartupPDV::inicializa - erro no formato da vers\u00e3o dentro do arquivo.");
            }
            catch (FileNotFoundException excecao) {
                CSIDebug.println(
                    "StartupPDV::inicializa - arquivo "
                        + VERSION_FILE
                        + " nao foi encontrado.");
            }
            catch (IOException excecao) {
                CSIDebug.println(
                    "StartupPDV::inicializa - erro no acesso ao arquivo "
                        + VERSION_FILE);
            }

            // Sent after the version is stored, so the server receives it whenever the file was
            // read successfully.
            getAV().enviaStatusSP();
            // Closes the progress bar; this line is reached only if every earlier step returned
            // normally.
            Componente.pb.dispose();
        }
        catch (Exception e) {
            // Any checked or runtime exception from the steps above ends startup here as an Error
            // with a generic message.
            e.printStackTrace();
            throw new Error("Erro na inicializa\u00e7\u00e3o geral");
        }

    }

    /**
     * Entry point. It validates the arguments, enforces one instance per machine through the lock
     * file and verifies the required files before running inicializa. The instance and file checks
     * exit with status 1 when they fail.
     */
    public static void main(String[] argumentos) {

        // Both standard streams are wrapped first, so every later line, including output from the
        // startup steps, goes through the pattern stream.
        System.setErr(new LinxPatternPrintStream(System.err));
        System.setOut(new LinxPatternPrintStream(System.out));

        try {
            // Shown before any check so the user sees activity; any exception while building it is
            // swallowed.
            Componente.pb =
                new FrameProgressBarComponente(
                    Mensagens.getDescricao( "COMP016"),
                    1,
                    1000,
                    Componente.frame,
                    Mensagens.getDescricao("COMP015"));
            Componente.pb.setVisible(true);
        }
        catch (Exception excecao) {
        }

        // Debug logging is set up with this file name before the first debug line is written.
        CSIDebug.inicializaDebug("CSIDebugFile.txt");

        CSIDebug.println("Inicializando PDV...");

        boolean perifericosVirtuais = false;


        CSIDebug.println("- Metodos finalizers OK");

        // With fewer than seven arguments the program exits only when the first one is /?, after
        // printing help; otherwise it logs a message and goes on.
        if (argumentos.length < 7) {

            if (argumentos.length > 0 && argumentos[0].equals("/?")) {
                imprimeAjuda();
                System.exit(1);
            }
            else {
                CSIDebug.println(
                    "Numero de parametros invalidos. TestesPDV /? para ajuda");

            }

        }

        if (argumentos.length > 0) {

            // /V may appear at any position and in either case; it switches on virtual
            // peripherals.
            for (int i = 0; i < argumentos.length; i++) {

                if (argumentos[i].equalsIgnoreCase("/V")) {
                    perifericosVirtuais = true;
                }
            }
        }

        CSIDebug.println("- Parametros OK");

        StartupAV testesPDV = new StartupAV();

        CSIDebug.println("- Instanciacao do PDV OK");


        // Checked before the file check, so a second copy quits before doing anything else.
        boolean existePDV = testesPDV.existePDV();
        System.out.println(
            "-----------------------------------------------------------");
        if (existePDV) {
            System.out.println(
                "EXISTE OUTRA INSTANCIA DE AV NO AR NESTA MAQUINA");
            System.out.println(
                "-----------------------------------------------------------");
            System.exit(1);
        }

        else {
            System.out.println(
                "NAO EXISTE OUTRA INSTANCIA DE AV NO AR NESTA MAQUINA");
            System.out.println(
                "-----------------------------------------------------------");
        }

        // An empty array means every required file exists. Otherwise the missing names are joined
        // with newlines into a single error dialog before the process exits.
        String[] arquivos = testesPDV.verificaArquivosPDV();
        if (arquivos.length > 0) {
            CSIDebug.println(
                "com.fensaro.components.pointOfSale.StartupPDV:main():Erro na inicializacao do PDV!!!");
            StringBuffer arquivosString = new StringBuffer(arquivos[0]);
            for (int i = 1; i < arquivos.length; i++) {
                arquivosString.append("\n");
                arquivosString.append(arquivos[i]);
            }
            CSIMessageManager mensagemErro = new CSIMessageManager();
            CSIMessageManager.setUrlBase("http:////images.example//p2k/bin//imagens//");
            mensagemErro.mostraMensagemErro(
                "Arquivos Inexistentes",
                "Erro Inicializacao PDV",
                "Sair",
                arquivosString.toString());

            System.exit(1);
        }
        Componente.pb.setValor(100);


        // Indexes follow the usage text: 5 is the configuration file name, 6 the remote directory,
        // 3 the login, 4 the password, 1 the host and 2 the port. Index 0, the local directory, is
        // not passed. A non-numeric port makes Integer.parseInt throw NumberFormatException.
        testesPDV.inicializa(
            perifericosVirtuais,
            argumentos[5],
            argumentos[6],
            argumentos[3],
            argumentos[4],
            argumentos[1],
            Integer.parseInt(argumentos[2]));

    }


    /**
     * Deletes the file when it exists and only logs if the deletion fails; a file that does not
     * exist is silently ignored.
     */
    private static final void remove(String s) {

        File f = new File(s);

        if (f.exists()) {

            boolean apagado = f.delete();

            if (!apagado) {
                System.out.println(
                    "Nao foi possivel remover o arquivo:" + s);
            }
        }
    }

    /**
     * Returns the names of required files that do not exist, and never returns null. If the
     * properties file that lists them is itself absent, only that name is returned. Otherwise each
     * constant's description is checked as a path; for example, two missing out of five yields a
     * two-element array.
     */
    private final String[] verificaArquivosPDV() {
        File arquivo = null;
        Vector arqIneTemp = new Vector();
        String[] arquivosInexistentes = null;
        arquivo =
            new File(ArquivosPDV.NOME_ARQUIVO + ".properties");
        if (!arquivo.exists()) {
            arquivosInexistentes = new String[1];
            arquivosInexistentes[0] =
                ArquivosPDV.NOME_ARQUIVO + ".properties";
        }
        else {
            Constante[] constantes = ArquivosPDV.getConstantes();
            for (int i = 0; i < constantes.length; i++) {
                arquivo = new File(constantes[i].getDescricao());
                if (!arquivo.exists()) {
                    arqIneTemp.addElement(constantes[i].getDescricao());
                }
            }

            // Copies the Vector into a String array of exactly the missing count; a count of zero
            // gives an empty array.
            arquivosInexistentes = new String[arqIneTemp.size()];
            for (int i = 0; i < arquivosInexistentes.length; i++) {
                arquivosInexistentes[i] =
                    (String) arqIneTemp.elementAt(i);
            }
        }
        return arquivosInexistentes;
    }

    /**
     * Uses pdvLocker.dat, resolved against the working directory, as the instance lock. An
     * existing file that can be deleted is treated as a leftover and is reopened. One that cannot
     * be deleted is treated as held by another running instance, which sets the result and shows
     * an error dialog. A missing file is simply created by opening it. An IOException is only
     * logged, and the method then returns false.
     */
    private boolean existePDV() {

        boolean existePDV = false;
        CSIDebug.println(
            "***************************************************");
        CSIDebug.println("StartupPDV :: existePDV -> INICIO");
        CSIDebug.println("Verificando se ja existe PDV no ar nesta maquina...");

        try {
            File file = new File("pdvLocker.dat");

            if (file.exists()) {
                CSIDebug.println("Arquivo pdvLocker.dat ja existe.");
                CSIDebug.println("Vou tentar deletar...");

                if (file.delete()) {
                    CSIDebug.println("Consegui");
                    CSIDebug.println(
                        "Abrindo para pdvLocker.dat leitura e escrita");
                    // The handle is never closed and stays open for the life of the process
                    new RandomAccessFile(file, "rw");
                }
                else {
                    CSIDebug.println("NAO Consegui...");
                    existePDV = true;
                    // Dialog texts come from MensagensPDV by key; getMsg sets the image base
                    // before the dialog is built.
                    String btnOk =
                        MensagensPDV.getConstante("BT_OK").getDescricao();
                    String titulo =
                        MensagensPDV.getConstante("ERRO_TITULO_JANELA").getDescricao();
                    getMsg().mostraMensagemErro(
                        MensagensPDV.getConstante("MSG_ERRO_PDV_EXISTENTE").getDescricao(),
                        titulo,
                        btnOk);
                }
            }
            else {
                CSIDebug.println("Arquivo pdvLocker NAO existe.");
                CSIDebug.println(
                    "Abrindo para pdvLocker.dat leitura e escrita");
                // The handle is never closed and stays open for the life of the process
                new RandomAccessFile(file, "rw");
            }

        }
        catch (IOException excecao) {
            System.out.println(
                "-----------------------------------------------------------------------------");
            System.out.println(
                "ERRO - StartupPDV: Erro na verificao da exist\u00eancia de outro PDV nesta m\u00e1quina");
            System.out.println(
                "-----------------------------------------------------------------------------");
        }
        CSIDebug.println("Existe PDV = " + existePDV);
        CSIDebug.println("StartupPDV :: existePDV -> FIM");
        CSIDebug.println(
            "***************************************************");

        return existePDV;
    }

    /**
     * Builds the message manager on first use and caches it. The class-wide image base URL is set
     * only on that first call, before the instance is created.
     */
    public CSIMessageManager getMsg() {
        if (msg == null) {
            CSIMessageManager.setUrlBase(
                ParametrosGeraisPDV.getConstante(URL_IMAGES).getDescricao());
            msg = new CSIMessageManager();
        }
        return msg;
    }

    /**
     * Builds the window title from the version file's first line: with a label of V and a line of
     * 3.1 it returns Caixa - V 3.1. A missing file, a read error or an empty file leaves the plain
     * Caixa title.
     */
    private String getTituloFrame() {
        String titulo = "Caixa";
        try {
            BufferedReader leitorArquivo =
                new BufferedReader(new FileReader(VERSION_FILE));

            String versao = leitorArquivo.readLine();

            String labelVersao =
                MensagensPDV.getConstante("LBL_VERSAO").getDescricao();

            if (versao != null) {
                titulo = titulo + " - " + labelVersao + " " + versao;

            }

        }
        catch (FileNotFoundException fne) {
            System.out.println(
                "-------------------------------------------------------------------------");
            System.out.println(
                "ERRO - StartupPDV: Arquivo "
                    + VERSION_FILE
                    + " nao foi encontrado.");
            System.out.println(
                "-------------------------------------------------------------------------");
        }
        catch (IOException excecao) {
            System.out.println(
                "-------------------------------------------------------------------------");
            System.out.println(
                "ERRO - StartupPDV: Erro no acesso ao arquivo "
                    + VERSION_FILE
                    + ".");
            System.out.println(
                "-------------------------------------------------------------------------");
        }
        return titulo;
    }

    /**
     * Builds the component configuration in five steps, each with its own error text: read the
     * fiscal printer number, fetch this store's configuration for that number inside a
     * transaction, find the CMOS_PRINCIPAL peripheral entry, instantiate the CMOS into the cmos
     * field and enable it. A failing step shows a dialog and exits with status 1, so a ConfPDV is
     * returned only together with an enabled cmos.
     */
    private final ConfPDV criaConfiguracaoAV(
        boolean perifericosVirtuais,
        String nomeArqConfig,
        Frame frame,
        ConcentradorCadastrosPDV concentrador) {

        ConfPeriferico conf = null;
        CSIDebug.println("StartUpPDV :: criaConfiguracaoPDV -> INICIO");


        // Default texts for every failure dialog; each step replaces only the message.
        String btnOk = MensagensPDV.getConstante("BT_OK").getDescricao();
        String titulo =
            MensagensPDV.getConstante("ERRO_TITULO_JANELA").getDescricao();
        String mensagem =
            MensagensPDV.getConstante(ERRO_INICIALIZACAO_PDV).getDescricao();
        String url = ParametrosGeraisPDV.getConstante("URL_IMAGES").getDescricao();
        ConfPDV confPDV = null;
        String numeroImpressora = "";

        try {
            CSIDebug.println(
                "StartUpPDV :: criaConfiguracaoPDV -> Vou pegar numero da impressora");
            // Throwable is caught so that even errors raised by the printer layer end in the
            // dialog and the exit.
            numeroImpressora =
                GerenciadorImpressoraFiscalPDV.getNumeroImpressora();
            CSIDebug.println(
                "StartUpPDV :: criaConfiguracaoPDV -> Numero da Impressora = "
                    + numeroImpressora);

        }
        catch (Throwable e) {
            CSIDebug.println(
                "StartUpPDV :: criaConfiguracaoPDV -> Excecao Throwable");
            e.printStackTrace();
            mensagem =
                MensagensPDV.getConstante(ERRO_INICIALIZACAO_PDV_NUMERO_IMPRESSORA).getDescricao();
            CSIMessageManager.setUrlBase(url);
            CSIMessageManager mensagemErro = new CSIMessageManager();
            mensagemErro.mostraMensagemErro(mensagem, titulo, btnOk);

            System.exit(1);
        }
        try {
            // The commit runs only when the lookup succeeds; on failure the process exits without
            // committing.
            concentrador.getCadastroBancoConfComponente().beginTransaction(6);
            CSIDebug.println(
                "StartUpPDV :: criaConfiguracaoPDV -> Recuperando configuracao do PDV");
            confPDV =
                (ConfPDV) concentrador.getCadastroComponentes().buscaConfComponenteLojaNumero(
                    ConstantesLoja.getDescricao("codigoLoja"),
                    numeroImpressora);

            CSIDebug.println(
                "StartUpPDV :: criaConfiguracaoPDV -> Recuperando configuracao do PDV OK");
            concentrador.getCadastroBancoConfComponente().commitTransaction();

        }
        catch (Throwable e) {
            CSIDebug.println(
                "StartUpPDV :: criaConfiguracaoPDV -> Excecao Throwable");
            e.printStackTrace();
            mensagem =
                MensagensPDV.getConstante(ERRO_INICIALIZACAO_PDV_CONFIGURACAO_COMPONENTE).getDescricao();
            CSIMessageManager.setUrlBase(url);
            CSIMessageManager mensagemErro = new CSIMessageManager();
            mensagemErro.mostraMensagemErro(mensagem, titulo, btnOk);
            System.exit(1);
        }

        try {
            CSIDebug.println(
                "StartUpPDV :: criaConfiguracaoPDV -> Recuperando configuracao do periferico");
            conf =
                confPDV.getConfPerifericos().busca(
                    "CMOS_PRINCIPAL");
            CSIDebug.println(
                "StartUpPDV :: criaConfiguracaoPDV -> Recuperando configuracao do periferico OK");
        }
        catch (ExcecaoObjetoInexistente excecao) {
            CSIDebug.println(
                "StartUpPDV :: criaConfiguracaoPDV -> Excecao Perifericos");
            excecao.printStackTrace();
            mensagem =
                MensagensPDV.getConstante(ERRO_INICIALIZACAO_PDV_CONFIGURACAO_CMOS).getDescricao();
            CSIMessageManager.setUrlBase(url);
            CSIMessageManager mensagemErro = new CSIMessageManager();
            mensagemErro.mostraMensagemErro(mensagem, titulo, btnOk);

            System.exit(1);
        }

        try {
            CSIDebug.println(
                "StartUpPDV :: criaConfiguracaoPDV -> Instanciando cmos");
            // Stored in the field rather than a local so that inicializa can use the device after
            // this method returns.
            cmos = InstanciadorPerifericos.getCMOS(conf);
            CSIDebug.println(
                "StartUpPDV :: criaConfiguracaoPDV -> Instanciando cmos OK");
        }
        catch (ExcecaoPerifericos excecao) {
            CSIDebug.println(
                "StartUpPDV :: criaConfiguracaoPDV -> Excecao Perifericos");
            excecao.printStackTrace();
            mensagem =
                MensagensPDV.getConstante(ERRO_INICIALIZACAO_PDV_INSTANCIACAO_CMOS).getDescricao();
            CSIMessageManager.setUrlBase(url);
            CSIMessageManager mensagemErro = new CSIMessageManager();
            mensagemErro.mostraMensagemErro(mensagem, titulo, btnOk);
            System.exit(1);
        }

        try {
            CSIDebug.println(
                "StartUpPDV :: criaConfiguracaoPDV -> Habilitando cmos");
            cmos.habilita();
            CSIDebug.println(
                "StartUpPDV :: criaConfiguracaoPDV -> Habilitando cmos OK");
        }
        catch (ExcecaoPerifericos excecao) {
            CSIDebug.println(
                "StartUpPDV :: criaConfiguracaoPDV -> Excecao Perifericos");
            excecao.printStackTrace();
            mensagem =
                MensagensPDV.getConstante(ERRO_INICIALIZACAO_PDV_HABILITACAO_CMOS).getDescricao();
            CSIMessageManager.setUrlBase(url);
            CSIMessageManager mensagemErro = new CSIMessageManager();
            mensagemErro.mostraMensagemErro(mensagem, titulo, btnOk);
            System.exit(1);
        }
        return confPDV;
    }

    private final AV getAV() {
        return av;
    }

    /**
     * Returns AV's current state, replaced by a closed-AV state when the lowest bit of the
     * printer's fiscal state is set. For example, a fiscal state of 5 (binary 101) gives 5 & 1 = 1
     * and yields the closed state. A state of 4 (binary 100) gives 0 and keeps the current state.
     */
    private static Estado recuperaEstadoAV(AV av, ControladorPerifericos control) throws ExcecaoP2k {
        Estado retorno = av.getStatus().getEstadoAtual();
        Data dataUltAbertura, dataMov;
        dataUltAbertura = dataMov = null;
        GerenciadorImpressoraPDV ger = control.getGerenciadorImpressora();
        GerenciadorCMOSAv cmos = (GerenciadorCMOSAv) control.getCmos();

        long estado = ger.getEstadoFiscal();
        dataUltAbertura = ger.getLeituraDataUltimaAbertura();
        dataMov = av.getDataMovimento();

        // Lowest bit of the fiscal state: printer day closed
        if ((estado & 0x01) != 0) {
            retorno =
                new EstadoPDV(
                    "FECHADO_AV",
                    "VENDEDOR_PEDIDO",
                    "javax.swing.JTextField");
            CSIDebug.println(
                "StartupAV::recuperaEstadoAV - estadoImpressora = FECHADO_REDUZIDO");


        }
        return retorno;
    }

}
