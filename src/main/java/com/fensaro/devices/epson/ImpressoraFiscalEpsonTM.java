/*
 * Implements the ImpressoraFiscal operations for a fiscal printer reached through a serial
 * protocol object: sale, non-fiscal and linked documents, day opening and closing, totals,
 * counters and fiscal-memory export. Most commands go through the private enviarCmd overloads.
 * These turn protocol failures into ExcecaoErroImpressora, may retry on lost communication, and
 * may follow a command with two extra reads when habilitarTravaLMF holds. Multi-step document
 * methods store their step in the shared CMOS through gravarPosCmd, so a resend resumes at the
 * first unfinished step. The field tipoCupomAberto records the open document and steers most
 * document methods. Methods that run an external utility close the port first and reopen it
 * afterwards.
 */
package com.fensaro.devices.epson;

import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao;
import com.fensaro.devices.ExcecaoErroInicializacaoPeriferico;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.devices.generic.Formatador;
import java.io.File;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.util.ByteUtil;
import com.fensaro.util.StringUtil;
import java.math.BigDecimal;
import java.util.Vector;
import com.fensaro.info.constantes.GeraRFD;
import com.fensaro.info.datas.Hora;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import com.fensaro.devices.InfoTotaisTributacao;
import com.fensaro.devices.InfoTotaisVenda;
import com.fensaro.devices.InfoTotalAcumulador;
import java.util.HashMap;
import java.util.Map;
import com.fensaro.devices.InfoTotalizadoresDiarios;
import com.fensaro.devices.InfoTotalizadoresGlobais;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.devices.ExcecaoErroProblemasPapel;
import java.io.FileOutputStream;
import com.fensaro.devices.InfoECF;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;

/**
 * Classe de integracao com a impressora fiscal Epson Modelos:
 * TM-H6000 FBII, TM-T88 FBII
 */

public class ImpressoraFiscalEpsonTM extends ImpressoraFiscal
{

    /**
     * Suffix of the binary output that gerarArquivoMF replaces with BIN when it renames files; the
     * methods write the same text inline rather than reading this constant.
     */
    private static final String FINAL_ARQUIVO_BIN_MF = "TXT_CTP.mf";

    /**
     * Suffix of the text file the external utility writes; gerarArquivoRFD and gerarArquivoMF
     * match the same text inline.
     */
    private static final String FINAL_ARQUIVO_TXT = "_CTP.txt";

    /**
     * Same prefix getSeparadorParaInicializacao returns on Linux, so the utility is launched from
     * the current directory.
     */
    private static final String SEPARADOR_INICIALIZACAO_LINUX = "./";

    private static final String BLANK_SPACE = " ";

    /**
     * Library wrapper set by abrirComunicacaoBibliotecaFabricante;
     * fecharComunicacaoBibliotecaFabricante and liberarRecursosBibliotecaFabricante dereference it
     * directly, so the open call must come first.
     */
    private WrapperBibInterfaceEpson wrapper = null;

    /**
     * Static cache filled by the first getDiretorioGeracaoArquivos call; every later call, from
     * any instance, gets the same directory whatever file it passes.
     */
    private static File diretorioGeracaoArquivos;

    /**
     * Port name received by the constructor and passed to the protocol factory.
     */
    private String serial = "";
    private static final String PREFIXO_PORTA_LINUX = "/dev/ttyS";

    /**
     * Protocol object used by nearly every method; the constructor opens it for its reads and
     * closes it before returning, so habilita has to reopen it for normal use.
     */
    private ProtocoloEpsonTM protocolo;

    /**
     * One entry of the printer's tax table as carregarTabTribs loads it: codigo is the printer's
     * code, whose first character sincronizaTabelaTributacoes compares with the requested type;
     * aliq and valor arrive in hundredths and are stored after movePointLeft(2).
     */
    private class Tributacao
    {
        public String codigo;

        public CSIBigDecimal aliq;

        public CSIBigDecimal valor;
    }

    /**
     * One payment form: descricao as read from the printer, or padded to 15 characters when added
     * by sincronizaTabelaPagamentos; vinc is true when field 4 of the read is "1", or for every
     * added name except DINHEIRO.
     */
    private class FormaRecebimento
    {
        public String descricao;

        public boolean vinc;
    }

    // Indica comando enviado sem parametros.
    private static final String SEM_PARAMETROS[] = null;

    /**
     * Quantity chosen by ajustarValoresVendaPesoVariavel and read by vendeProduto right after that
     * call; it holds 1.000 when no matching pair was found.
     */
    private CSIBigDecimal qtdeCalculada = CSIBigDecimal.getZero();

    /**
     * Unit price chosen together with qtdeCalculada; equals the typed total when no matching pair
     * was found.
     */
    private CSIBigDecimal valorUnitarioCalculado = CSIBigDecimal.getZero();

    /**
     * Driver-specific persistent store holding the payment tables, cancelled-item total, operator,
     * consumer id and last opening date; writes are wrapped in beginTransaction and
     * commitTransaction, and it is built in the constructor from the fiscal state.
     */
    private CMOSEpsonTM cmosImp;

    /**
     * Local copy of the printer's tax table, refilled by carregarTabTribs in reply order; readers
     * skip null slots.
     */
    private Tributacao tabTribs[] = new Tributacao[18];

    /**
     * Non-fiscal totaliser names; slot j holds printer code j+1, which is the code
     * sincronizaTabelaANFs hands back.
     */
    private String tabANFs[] = new String[20];

    /**
     * Payment forms; slot j is printer code j+1. Loops that walk the printer's payment list test i
     * < tabPagtos.length, so they read at most 19 entries.
     */
    private FormaRecebimento tabPagtos[] = new FormaRecebimento[20];

    /**
     * Management report names; slot j is code j+1, and determinarRelGerPadrao picks the default
     * code from here.
     */
    private String tabRelGers[] = new String[20];

    /**
     * Document the printer has open: 0 none, 4 sale coupon, 8 after iniciaCNF, 64 after iniciaCNV,
     * 128 after iniciaCV. getEstadoFiscal refreshes it from the printer, and closing and
     * cancelling methods reset it to 0.
     */
    private long tipoCupomAberto = 0;

    /**
     * Code (slot + 1) of the management report iniciaCNF uses when none is chosen; set once in the
     * constructor by determinarRelGerPadrao.
     */
    private int relGerPadrao;

    public static final String EPSON_TMH6000 = "TM-H6000 FBII";

    public static final String EPSON_TMT88 = "TM-T88 FBII";

    public static final String EPSON_TMT81 = "TM-T81 FBII";

    /**
     * Cached cash register number; -1 means not read yet, so only the first successful
     * getLeituraNumeroCaixa call reaches the printer.
     */
    private int leituraNumeroCaixa = -1;

    /**
     * Last known fiscal state: -1 until the constructor reads it, 1 after encerraDia, 2 after
     * iniciaDia. habilitarTravaLMF requires it to equal 1.
     */
    private long estadoImpressora = -1;
    
    /**
     * Whether the printer's date was the last day of its month when last checked; set in the
     * constructor and in iniciaDia, and read by habilitarTravaLMF.
     */
    private boolean isUltimoDiaMes = false;

    /**
     * Cached CNPJ for getCNPJUsuario; null means the printer has not been asked yet.
     */
    private String cnpjUsuario = null;

    private String ieUsuario = null;

    /**
     * Filled from getVersaoSoftwareBasico on first use of getVersaoSoftwareBasicoFormatado.
     */
    private String versaoFWFormatado = null;

    private String versaoFW = null;

    /**
     * These three values equal what formataFonte adds for bits 0, 6 and 5 of atributoEstilo;
     * formataFonte writes the numbers itself.
     */
    private static final int ESTILO_NEGRITO_ATIVA = 1;

    private static final int FONTE_ALTA_ATIVA = 8;

    private static final int FONTE_LARGA_ATIVA = 4;

    /**
     * Style bits read by formataFonte. The field is static, so every instance shares it. Document
     * start and finish methods reset it to 10, which has none of bits 0, 5 or 6 set and so yields
     * attribute byte 0.
     */
    private static int atributoEstilo = 10;

    /**
     * Connects to the printer, reads its settings and tables, declares its capabilities and closes
     * the port again before returning. A failure in protocol setup, in the state reads or in the
     * table loads becomes ExcecaoErroInicializacaoPeriferico carrying the original error code.
     */
    public ImpressoraFiscalEpsonTM(CMOS cmos, String serial, String baudRate, String dataBits, String parity, String stopBits)
            throws ExcecaoPerifericos
    {

        // Provisional capability list for the base class. defineCaracteristicas below replaces it
        // once the printer has answered; the new list differs in a few numeric values and takes
        // the two authentication flags from the printer.
        super(
                cmos,
                true,
                8,
                15,
                8,
                true,
                true,
                true,
                true,
                true,
                true,
                48,
                true,
                2,
                true,
                500,
                true,
                false,
                true,
                true,
                true,
                true,
                500,
                false,
                true,
                10,
                true,
                false,
                true,
                false,
                233,
                true,
                true,
                true,
                true,
                false,
                false,
                true,
                300,
                true,
                true,
                false,
                8,
                true,
                true,
                true,
                true);

        this.serial = serial;
        try
        {
            // Obtains the protocol for these port settings; a failure here ends construction
            // before any port is opened.
            protocolo = ProtocoloEpsonTM.getInstanciaProtocolo(serial, baudRate, dataBits, parity, stopBits);
        }
        catch (ExcecaoLocal e)
        {
            throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
        }

        try
        {
            // The port must be open for the reads that follow. During these early steps
            // habilitarTravaLMF returns false because estadoImpressora is still -1, so no
            // follow-up reads are sent.
            protocolo.abrirComunicacao();
        }
        catch (ExcecaoPortaSerial e)
        {
            throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
        }

        // #################
        // ### PASSO 1 #####
        // #################
        /* Verificar se a impressora está com o parâmetro de HORÁRIO DE VERÃO ATIVADO */
        verificaHorarioVeraoAtivo();

        // #################
        // ### PASSO 2 #####
        // #################
        /* Verificar se SUPORTA AUTENTICAÇÃO */
        boolean suportaAutencicacao = verificaSuporteAutenticacao();

        /* Verifica se é último dia do mes */
        this.isUltimoDiaMes = isUltimoDiaDoMes();
        
        // #################
        // ### PASSO 3 #####
        // #################
        // (Recupera estado fiscal atual)
        try
        {
            // Stored so that habilitarTravaLMF can tell whether the day is already reduced;
            // getEstadoFiscal also sets tipoCupomAberto from the printer as a side effect.
            estadoImpressora = getEstadoFiscal();
        }
        catch (ExcecaoLocal e)
        {
            throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
        }

        // ########################################
        // ### PASSO 4 - LER O NUMERO DO CAIXA  ###
        // ########################################

        try
        {
            // Fills the leituraNumeroCaixa cache. A printer error here is only printed, so
            // construction continues with the cache still at -1.
            getLeituraNumeroCaixa();
        }
        catch (ExcecaoErroImpressora e1)
        {
            e1.printStackTrace();
        }

        // #################
        // ### PASSO 5 #####
        // #################
        // (Carregar a classe CMOS do periférico conectado)
        try
        {
            // Reads the fiscal state a second time to build the persistent store.
            cmosImp = new CMOSEpsonTM(getEstadoFiscal());
        }
        catch (ExcecaoLocal e)
        {
            throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
        }

        // Characters used to draw boxes in printed text: byte 43 is '+', used for every corner and
        // junction, byte 45 is '-', and the vertical line is '|'.
        CANTO_SUPERIOR_ESQUERDO = new String(new byte[] { (byte) 43 });
        CANTO_SUPERIOR_DIREITO = new String(new byte[] { (byte) 43 });
        CANTO_INFERIOR_ESQUERDO = new String(new byte[] { (byte) 43 });
        CANTO_INFERIOR_DIREITO = new String(new byte[] { (byte) 43 });
        //Tracos
        TRACO_HORIZONTAL = new String(new byte[] { (byte) 45 });
        TRACO_VERTICAL = new String(new byte[] { (byte) '|' });
        //Bifurcacoes (juncoes)
        JUNCAO_SUPERIOR_FORMATO_T = new String(new byte[] { (byte) 43 });
        JUNCAO_INFERIOR_FORMATO_T = new String(new byte[] { (byte) 43 });
        JUNCAO_CENTRAL_FORMATO_T = new String(new byte[] { (byte) 43 });
        JUNCAO_LATERAL_ESQUERDA = new String(new byte[] { (byte) 43 });
        JUNCAO_LATERAL_DIREITA = new String(new byte[] { (byte) 43 });

        try
        {
            // The tables load in this order so that determinarRelGerPadrao sees the fresh
            // tabRelGers. If any load fails, the port is closed before the exception leaves.
            carregarTabPagtos();
            carregarTabANFs();
            carregarTabTribs();
            carregarTabRelGers();
            determinarRelGerPadrao();
            CSIDebug.println("ImpressoraFiscalEpsonTM -> rel. ger padrao = " + relGerPadrao);
        }
        catch (ExcecaoErroImpressora e)
        {
            protocolo.fecharComunicacao();
            throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
        }

        // Final capability list; the two authentication flags carry what
        // verificaSuporteAutenticacao read from the printer.
        defineCaracteristicas(
                true,
                6,
                15,
                8,
                true,
                true,
                true,
                true,
                true,
                true,
                48,
                true,
                2,
                true,
                999,
                true,
                false,
                true,
                true,
                true,
                true,
                999,
                false,
                true,
                10,
                true,
                false,
                true,
                false,
                233,
                true,
                true,
                suportaAutencicacao,
                suportaAutencicacao,
                false,
                false,
                true,
                30,
                true,
                true,
                false,
                8,
                true,
                true,
                true,
                true);

        // Leaves the port closed; habilita reopens it when the driver is enabled.
        protocolo.fecharComunicacao();

        CSIDebug.println("-------------------------------");
        CSIDebug.println("*** IMPRESSORA FISCAL EPSON ***");
        CSIDebug.println("-------------------------------");

        // Creates the PATH_RFD directory tree if it is missing.
        File pathRFD = new File(PATH_RFD);
        pathRFD.mkdirs();
    }

    /**
     * Fixed output directory that the constructor creates.
     */
    private static final String PATH_RFD = "C:" + File.separator + "p2k" + File.separator + "backupTLog" + File.separator + "SEFAZ";

    private static final String CLASS_NAME = "ImpressoraFiscalEpsonTM";

    /**
     * Sends a command given as raw bytes with byte-array parameters; the text and barcode printers
     * use it because their parameters are already encoded. It makes a single attempt.
     * ExcecaoErroImpressora from the protocol passes through unchanged, and any other ExcecaoLocal
     * becomes one with the same code. After a successful send, enviarCmdHabilitarTravaLMF runs
     * when enviarCmdProtecao is true.
     */
    private byte[] enviarCmd(byte codCmd[], byte[][] paramCmd, boolean leitura, int numCampo, int tamResp, int timeout, boolean enviarCmdProtecao)
            throws ExcecaoErroImpressora
    {
        String msgDbg = "ImpressoraFiscalEpsonTM::enviarCmd() -> ";

        CSIDebug.println(msgDbg);

        byte resp[] = null;

        try
        {
            long marcador = System.currentTimeMillis();
            resp = protocolo.enviarCmd(codCmd, paramCmd, leitura, numCampo, tamResp, timeout);

            CSIDebug.println(msgDbg + "Envio: " + (System.currentTimeMillis() - marcador) + "ms.");

        }
        catch (ExcecaoLocal e)
        {
            // Keeps the printer's own exception, with its accepted and resend flags, instead of
            // wrapping it in a new one.
            if (e instanceof ExcecaoErroImpressora)
            {
                throw (ExcecaoErroImpressora) e;
            }
            throw new ExcecaoErroImpressora(e.getCodigo());
        }

        /** Habilitar comandos de protecao de gravacao da LMF conforme enviarCmdProtecao */
        enviarCmdHabilitarTravaLMF(enviarCmdProtecao);

        return resp;
    }

    /**
     * Single-attempt send; habilitarTravaLMF decides the follow-up reads at call time.
     */
    private byte[] enviarCmd(int codCmd, String[] paramCmd, boolean leitura, int numeroCampo, int tamResp, int timeOut)
            throws ExcecaoErroImpressora
    {
        return enviarCmd(codCmd, paramCmd, leitura, numeroCampo, tamResp, timeOut, habilitarTravaLMF());
    }

    /**
     * Single attempt with an explicit follow-up flag; encerraDia uses it to make that decision
     * itself. Callers that pass field number 0 pick fields out of the whole reply with
     * protocolo.recuperaCampoResposta. With a field number, they use the returned bytes as that
     * field.
     */
    private byte[] enviarCmd(int codCmd, String[] paramCmd, boolean leitura, int numeroCampo, int tamResp, int timeOut, boolean enviarCmdProtecao)
            throws ExcecaoErroImpressora
    {
        String msgDbg = "ImpressoraFiscalEpsonTM::enviarCmd() -> ";
        CSIDebug.println(msgDbg);

        byte resp[] = null;

        try
        {
            long marcador = System.currentTimeMillis();
            resp = protocolo.enviarCmd(codCmd, paramCmd, leitura, numeroCampo, tamResp, timeOut);
            CSIDebug.println(msgDbg + " envio: " + (System.currentTimeMillis() - marcador) + "ms");
        }
        catch (ExcecaoLocal e)
        {
            if (e instanceof ExcecaoErroImpressora)
            {
                throw (ExcecaoErroImpressora) e;
            }

            throw new ExcecaoErroImpressora(e.getCodigo());
        }

        // Runs only after a successful send; a failure above skips the follow-up reads.
        enviarCmdHabilitarTravaLMF(enviarCmdProtecao);
        return resp;
    }

    /**
     * Retrying send; habilitarTravaLMF decides the follow-up reads.
     */
    private byte[] enviarCmd(int codCmd, String[] paramCmd, boolean leitura, int numeroCampo, int tamResp, int timeOut, int qtMaximaTentativas)
            throws ExcecaoErroImpressora
    {
        return enviarCmd(codCmd, paramCmd, leitura, numeroCampo, tamResp, timeOut, qtMaximaTentativas, habilitarTravaLMF());
    }

    /**
     * Tries up to qtMaximaTentativas times and retries only on
     * ExcecaoErroImpressoraSemComunicacao. With 3, failures on tries 1 and 2 are logged and the
     * third failure is thrown. Any other error ends the loop at once. A value below 1 still gives
     * one try, because the loop body runs before the test.
     */
    private byte[] enviarCmd(int codCmd, String[] paramCmd, boolean leitura, int numeroCampo, int tamResp, int timeOut, int qtMaximaTentativas,
            boolean enviarCmdProtecao) throws ExcecaoErroImpressora
    {
        String msgDbg = "ImpressoraFiscalEpsonTM::enviarCmd() -> ";
        CSIDebug.println(msgDbg);

        byte resp[] = null;
        int tentativas = 0;
        boolean ok = false;
        try
        {
            // Reenvia o comando em falha de comunicacao, ate qtMaximaTentativas vezes
            do
            {
                tentativas++;
                long marcador = System.currentTimeMillis();
                try
                {
                    resp = protocolo.enviarCmd(codCmd, paramCmd, leitura, numeroCampo, tamResp, timeOut);
                    ok = true;
                }
                catch (ExcecaoErroImpressoraSemComunicacao e)
                {
                    if (tentativas >= qtMaximaTentativas)
                    {
                        throw e;
                    }
                    else
                    {
                        CSIDebug.println(msgDbg + " :: Falhou. Tentando novamente...");
                    }
                }
                CSIDebug.println(msgDbg + " envio: " + (System.currentTimeMillis() - marcador) + "ms");
            }
            while (!ok && tentativas < qtMaximaTentativas);
        }
        catch (ExcecaoLocal e)
        {
            if (e instanceof ExcecaoErroImpressora)
            {
                throw (ExcecaoErroImpressora) e;
            }

            throw new ExcecaoErroImpressora(e.getCodigo());
        }

        enviarCmdHabilitarTravaLMF(enviarCmdProtecao);
        return resp;
    }

    /**
     * Only clears the resend flag; the same holds for atualizaRelogio below.
     */
    public void alinhaDocumento() throws ExcecaoErroImpressora
    {
        // Nada a fazer
        setFlagReenvio(false);
    }

    public void atualizaRelogio(Data data) throws ExcecaoErroImpressora
    {
        // Nada a fazer
        setFlagReenvio(false);
    }

    /**
     * Prints linhas[0], cut to 50 characters, as an authentication when the printer reported
     * support. A 60-character text sends its first 50. Nothing happens when support is off or the
     * first line is null or empty; the two numeric arrays are not read.
     */
    public void autenticaDocumento(String[] linhas, double[] linhas2, double[] linhas3) throws ExcecaoErroImpressora,
            ExcecaoComandoNaoSuportado
    {
        String msgDbg = "ImpressoraFiscalEpsonTM::autenticaDocumento() -> ";
        CSIDebug.println(msgDbg + " suporta autenticacao? " + getSuportaAutenticacao());

        boolean suportaAutenticacao = getSuportaAutenticacao();
        if (suportaAutenticacao)
        {
            setFlagReenvio(false);

            if (linhas != null && linhas[0] != null && !linhas[0].equals(""))
            {
                // Limita a autenticacao a 50 caracteres
                String aut = linhas[0];
                if (aut.length() > 50)
                {
                    aut = aut.substring(0, 50);
                }

                //autentica
                enviarCmd(-300875776, new String[] { "", aut }, false, 0, -1, 10000);

            }
        }
    }

    /**
     * Feeds quantLinhas lines; the count is sent as its decimal text.
     */
    public void avancaLinhasCupom(int quantLinhas) throws ExcecaoErroImpressora
    {
        String msgDbg = "ImpressoraFiscalEpsonTM::avancaLinhasCupom() -> ";
        CSIDebug.println(msgDbg + quantLinhas);
        setFlagReenvio(false);
        enviarCmd(117506048, new String[] { new StringBuffer("").append(quantLinhas).toString() },
                false, 0, -1, 10000);
    }

    /**
     * Ends whatever non-fiscal document is open, chosen by tipoCupomAberto. For 64 or 128 it sends
     * the cancel command and empties the comment buffer. For 8 it calls finalizaCNF, which prints
     * the buffered lines and closes normally. Anything else cancels the last document through
     * cancelarDocumento.
     */
    public void cancelaCNF() throws ExcecaoErroImpressora
    {
        String msgDbg = "ImpressoraFiscalEpsonTM::cancelaCNF() -> ";
        CSIDebug.println(msgDbg);
        setFlagReenvio(false);

        if (tipoCupomAberto == 64L || tipoCupomAberto == 128L)
        {
            // Cancelar o CNF ou cupom vinculado aberto
            CSIDebug.println(msgDbg + " cancelando CNF ou vinculado...");

            enviarCmd(236453896, new String[] { "" }, false, 0, 2, 10000);
            tipoCupomAberto = 0L;
            // A failure to reset the comment count is ignored here, whereas most methods turn it
            // into PER730.
            try
            {
                cmos.setQuantLinhasComentario(0);
            }
            catch (Exception e)
            {
            }
            verificarPapel(true);
        }
        else if (tipoCupomAberto == 8L)
        {
            finalizaCNF();
        }
        else
        {
            // Cancelar a CNF anterior, se houver
            CSIDebug.println(msgDbg + " cancelando CNV...");
            cancelarDocumento();
        }
    }

    /**
     * Cancels the previous document with the same command cancelaCupomVendaAnterior uses.
     */
    public void cancelaCNFAnterior() throws ExcecaoErroImpressora
    {
        String msgDbg = "ImpressoraFiscalEpsonTM::cancelaCNFAnterior() -> ";
        CSIDebug.println(msgDbg);
        setFlagReenvio(false);

        cancelarDocumento();
    }

    /**
     * Cancels only an open sale coupon. With any other tipoCupomAberto it throws PER748, marked
     * not accepted and not resendable, and sends nothing.
     */
    public void cancelaCupomVenda() throws ExcecaoErroImpressora
    {
        String msgDbg = "ImpressoraFiscalEpsonTM::cancelaCupomVenda() -> ";

        CSIDebug.println(msgDbg);

        setFlagReenvio(false);

        if (tipoCupomAberto != 4L)
        {
            ExcecaoErroImpressora e = new ExcecaoErroImpressora("PER748");
            e.setComandoAceito(false);
            e.setPodeReenviar(false);
            throw e;
        }
        else
        {
            cancelarDocumento();
        }
    }

    /**
     * Sends the cancel without checking tipoCupomAberto, unlike cancelaCupomVenda.
     */
    public void cancelaCupomVendaAnterior() throws ExcecaoErroImpressora
    {
        String msgDbg = "ImpressoraFiscalEpsonTM::cancelaCupomVendaAnterior() -> ";
        CSIDebug.println(msgDbg);
        setFlagReenvio(false);
        cancelarDocumento();
    }

    /**
     * Cancels item numItem, sending an empty parameter when it is -1, and adds the cancelled
     * amount to the running total in cmosImp that getLeituraTotaisVenda reports. The amount is
     * field 2 of the reply in hundredths, so "1250" adds 12.50. Of the parameters, only numItem is
     * used.
     */
    public void cancelaVendaProduto(String codigo, String descricao, String totalizador, CSIBigDecimal valorUnitario, CSIBigDecimal quantidade,
            CSIBigDecimal valorTotal, String unidade, CSIBigDecimal reducaoBase, CSIBigDecimal valorDesconto, String descrDesconto, int numItem)
            throws ExcecaoErroImpressora
    {
        setFlagReenvio(false);
        String msgDbg = "ImpressoraFiscalEpsonTM::cancelaVendaProduto() -> ";
        CSIDebug.println(msgDbg);

        String strNumItem = "";

        if (numItem != -1)
        {
            strNumItem += numItem;
        }

        byte[] resp = enviarCmd(169345028, new String[] { strNumItem }, false, 2, 2, 10000);

        CSIBigDecimal valorCanc = CSIBigDecimal.ZERO;
        if (resp != null)
        {
            valorCanc = new CSIBigDecimal(new String(resp)).movePointLeft(2);

            try
            {
                cmosImp.beginTransaction();
                cmosImp.setTotalCancelamentoItem(cmosImp.getTotalCancelamentoItem().add(valorCanc));
                cmosImp.commitTransaction();
            }
            catch (ExcecaoLocal e)
            {
                CSIDebug.println(msgDbg + "-> erro gravando cmosImp");
                // The item is already cancelled on the printer at this point, so the error is
                // marked accepted and not resendable.
                ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER730");
                ei.setComandoAceito(true);
                ei.setPodeReenviar(false);
                throw ei;
            }
        }
    }

    /**
     * Cuts the paper; any failure, printer errors included, is swallowed and never reaches the
     * caller.
     */
    public void cortaCupom()
    {
        String msgDbg = "ImpressoraFiscalEpsonTM::cortaCupom() -> ";
        CSIDebug.println(msgDbg);

        try
        {
            enviarCmd(117571584, SEM_PARAMETROS, false, 0, 0, 10000);
        }
        catch (Exception e)
        {
            // Falha no corte e ignorada
        }
    }

    /**
     * Sends an item discount in cents for numItem (empty parameter when -1); a zero discount sends
     * nothing. Any failure, printer error or not, is replaced by PER730 marked not accepted, so
     * callers see PER730 rather than the printer's code.
     */
    public void descontoVendaProduto(String codigo, String descricao, String totalizador, CSIBigDecimal valorUnitario, CSIBigDecimal quantidade,
            CSIBigDecimal valorTotal, String unidade, CSIBigDecimal reducaoBase, CSIBigDecimal valorDesconto, String descrDesconto, int numItem)
            throws ExcecaoErroImpressora
    {
        setFlagReenvio(false);
        String msgDbg = "ImpressoraFiscalEpsonTM::descontoVendaProduto() -> ";

        CSIDebug.println(msgDbg);

        try
        {
            if (!valorDesconto.equals(CSIBigDecimal.ZERO))
            {
                String strNumItem = "";

                if (numItem != -1)
                {
                    strNumItem += numItem;
                }

                // Multiplies by CSIBigDecimal.CEM with zero decimals and mode 1, the value of
                // BigDecimal.ROUND_DOWN, so 1.509 becomes "150".
                String vd = valorDesconto.multiply(CSIBigDecimal.CEM, 0, 1).toString();
                enviarCmd(168230928, new String[] { strNumItem, vd }, false, 1, 1, 10000);
            }
        }
        catch (Exception e)
        {
            CSIDebug.println(msgDbg + "-> erro desconto item");
            ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER730");
            ei.setComandoAceito(false);
            ei.setPodeReenviar(false);
            throw ei;
        }
    }

    /**
     * Prints a fiscal memory reading between two dates, detailed or summary according to
     * relatResumido. Dates go as ddMMyyyy with zero padding: day 7 and month 9 give "0709"
     * followed by the four year digits. The call uses timeout 40000 and two attempts, then checks
     * the paper with the command marked accepted.
     */
    public void emiteLeituraFiscalData(Data dataInicial, Data dataFinal, boolean relatResumido) throws ExcecaoErroImpressora
    {
        String msgDbg = "ImpressoraFiscalEpsonTM::emiteLeituraFiscalData() -> ";
        CSIDebug.println(msgDbg);

        setFlagReenvio(false);

        int cmd = relatResumido ? 152043523 : 152043521;
        String inicio = Formatador.justificarTexto(new StringBuffer("").append(dataInicial.getDia()).toString(), 2, false, '0');
        inicio = inicio + Formatador.justificarTexto(new StringBuffer("").append(dataInicial.getMes()).toString(), 2, false, '0');
        inicio = inicio + Formatador.justificarTexto(new StringBuffer("").append(dataInicial.getAno()).toString(), 4, false, '0');

        String fim = Formatador.justificarTexto(new StringBuffer("").append(dataFinal.getDia()).toString(), 2, false, '0');
        fim = fim + Formatador.justificarTexto(new StringBuffer("").append(dataFinal.getMes()).toString(), 2, false, '0');
        fim = fim + Formatador.justificarTexto(new StringBuffer("").append(dataFinal.getAno()).toString(), 4, false, '0');
        enviarCmd(cmd, new String[] { "", "", inicio, fim }, true, 0, -1, 40000, 2, habilitarTravaLMF());
        verificarPapel(true);
    }

    /**
     * Same reading selected by a reduction-counter range; the two numbers go as decimal text and
     * the date fields stay empty.
     */
    public void emiteLeituraFiscalReducao(int reducaoInicial, int reducaoFinal, boolean relatResumido) throws ExcecaoErroImpressora
    {
        String msgDbg = "ImpressoraFiscalEpsonTM::emiteLeituraFiscalReducao() -> ";
        CSIDebug.println(msgDbg);

        setFlagReenvio(false);

        int cmd = relatResumido ? 152043522 : 152043520;
        enviarCmd(cmd, new String[] { new StringBuffer("").append(reducaoInicial).toString(), new StringBuffer("").append(reducaoFinal).toString(),
                "", "" }, true, 0, -1, 40000, 2);
        verificarPapel(true);
    }

    /**
     * Prints the X reading with up to two attempts, then checks the paper.
     */
    public void emiteLeituraX() throws ExcecaoErroImpressora
    {
        String msgDbg = "ImpressoraFiscalEpsonTM::emiteLeituraX() -> ";
        CSIDebug.println(msgDbg);

        setFlagReenvio(false);

        enviarCmd(134348800, SEM_PARAMETROS, false, 1, 1, 10000, 2);
        verificarPapel(true);
    }


	/**
	 * Closes the day using the printer's own clock for the date and time parameters, then waits
	 * for the printer to answer again. Follow-up reads are requested only when the printer's date
	 * is the month's last day and daylight saving is on. The flag is computed here because
	 * estadoImpressora is not yet 1, so habilitarTravaLMF could not return true. Afterwards
	 * estadoImpressora is 1 and tipoCupomAberto is 0.
	 */
	public void encerraDia() throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::encerraDia() -> ";
		CSIDebug.println(msgDbg);
		setFlagReenvio(false);

		Data hoje = getLeituraDataAtual();

		String strData = "", strHora = "";

		// Date as ddMMyyyy from the printer's clock, not the host's.
		strData = StringUtil.sprintf(
				"%02d%02d%04d",
				new Object[] { new Integer(hoje.getDia()),
						new Integer(hoje.getMes()), new Integer(hoje.getAno()) });

		// Seconds are always sent as 00, so 14:05 becomes "140500".
		strHora = StringUtil.sprintf(
				"%02d%02d%02d",
				new Object[] { new Integer(hoje.getHora().getHoras()),
						new Integer(hoje.getHora().getMinutos()),
						new Integer(0) });

		CSIDebug.println(msgDbg
				+ " Verificando se devera habilitar a trava LMF ... ");
		CSIDebug.println(msgDbg + " Ultimo dia do Mes?  "
				+ isUltimoDiaDoMes());
		CSIDebug.println(msgDbg + " Horario de Verao?  "
				+ getHorarioVeraoAtivo());

		// Timeout 3600000, the same bound the polling loop below uses for n.
		enviarCmd(0x08010000, new String[] { strData, strHora }, false, 0, -1,
				3600000, (isUltimoDiaDoMes() && getHorarioVeraoAtivo()));

		tipoCupomAberto = 0;

		try {
			// Gives the printer 5 s before the first poll.
			Thread.sleep(5000);
		} catch (InterruptedException e) {
		}

		// Marks the day as reduced, which later habilitarTravaLMF calls depend on.
		estadoImpressora = 1;

		int count = 0;
		Data dataRecuperada = null;
		byte rdata[] = null;

		// Consulta a data ate a impressora voltar a responder apos o encerramento
		for (int n = 5000; n < 3600000;) {
			// Each pass reads the date with up to three attempts and timeout 5000. Success ends
			// the loop; the date read is only logged.
			try {
				count++;
				CSIDebug.println("ImpressoraFiscalEpsonTM :: encerraDia :: contador de tentativas :: "
						+ count);

				rdata = enviarCmd(0x05020000, SEM_PARAMETROS, true, 1, 2,
						5000, 3);

				dataRecuperada = ByteUtil.byteArrayToData(rdata);

				CSIDebug.println("ImpressoraFiscalEpsonTM :: encerraDia :: contador de tentativas :: "
						+ count
						+ " :: dataRecuperada :: "
						+ dataRecuperada);

				break;

			} catch (Throwable e) {
				CSIDebug.println("ImpressoraFiscalEpsonTM :: encerraDia :: ERRO na tentativa "
						+ count + " :: " + e);

				// Only lost communication, or fiscal error 0x0330, keeps polling, after a 2 s
				// pause. n grows by 2000 per pass, so at most 1798 such failures fit (5000 + 2000
				// × 1798 = 3601000). Any other error is logged and ends the wait.
				if (e instanceof ExcecaoErroImpressoraSemComunicacao
						|| (e instanceof ExcecaoErroFiscal && ((ExcecaoErroFiscal)e).getCodigoErroFiscal() == 0x0330)) {
					try {
						Thread.sleep(2000);
					} catch (InterruptedException ex) {
					}

					n += 2000;

					continue;

				}

				CSIDebug.println(e);
				break;
			}
		}

		// The paper is checked even when the wait ended on an error.
		verificarPapel(true);
	}

	/**
	 * Closes the document opened by iniciaCNF. Step 0 prints the comment lines buffered in the
	 * CMOS, then the closing command is sent. On a resend, posicao comes from the CMOS, so a
	 * buffer already printed is not printed again. The method ends by writing posicao 0 as
	 * accepted and checking the paper.
	 */
	public void finalizaCNF() throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::finalizaCNF() -> ";
		CSIDebug.println(msgDbg);

		boolean flagReenvioComando = getFlagReenvio();

		setFlagReenvio(false);

		atributoEstilo = 10;

		int posicao = 0;

		if (flagReenvioComando) {
			posicao = cmos.getIndicadorPosicaoComando();
		}

		if (posicao == 0) {

			// If the printer accepted the text but an error followed, step 1 is recorded so the
			// resend goes straight to the closing command. The exception is then marked not
			// accepted so the caller resends.
			try {
				imprimirTextoCMOS();
			} catch (ExcecaoErroImpressora e) {
				if (e.getComandoAceito()) {
					gravarPosCmd(posicao + 1, false);
				}

				e.setComandoAceito(false);
				throw e;
			}

			posicao++;
			gravarPosCmd(posicao, false);
		}

		enviarCmd(0x0E060001, SEM_PARAMETROS, false, 1, 1, 10000);
		tipoCupomAberto = 0;

		gravarPosCmd(0, true);

		verificarPapel(true);
	}

	/**
	 * Closes a non-linked non-fiscal document after paying any remainder with the form iniciaCNV
	 * stored. The remainder is the sum of item subtotals (field 6, hundredths) minus the amounts
	 * received (field 3 of each payment, hundredths). Items of 10.00 and 5.50 with 12.00 received
	 * leave 3.50, sent as "350". Step 0 pays, step 1 appends the payment to the cmosImp tables,
	 * then the closing command runs.
	 */
	public void finalizaCNV() throws ExcecaoErroImpressora,
			ExcecaoComandoNaoSuportado {

		String msgDbg = "ImpressoraFiscalEpsonTM::finalizaCNV() -> ";
		CSIDebug.println(msgDbg);

		boolean flagReenvioComando = getFlagReenvio();

		setFlagReenvio(false);

		atributoEstilo = 10;

		int posicao = 0;

		if (flagReenvioComando) {
			posicao = cmos.getIndicadorPosicaoComando();
		}


		// Read before any command, so a resend pays with the same form.
		String codPagamento = cmos.getFormaPagamentoDoCNV();

		Vector tabCod, tabVal;

		try {
			tabCod = cmosImp.getTabCodRecVenda();
			tabVal = cmosImp.getTabValRecVenda();
		} catch (ExcecaoLocal e) {
			ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER730");
			ei.setComandoAceito(false);
			ei.setPodeReenviar(false);
			throw ei;
		}

		byte[] resp = enviarCmd(0x09030000, SEM_PARAMETROS, true, 1, 1, 5000, 3);

		int qtdItens = ByteUtil.byteArrayToInt(resp, 0, resp.length);

		CSIBigDecimal valorAReceber = CSIBigDecimal.ZERO;
		CSIBigDecimal vlrSub;


		resp = enviarCmd(0x09010000, SEM_PARAMETROS, true, 1, 1, 5000, 3);
		int tamanho = ByteUtil.byteArrayToInt(resp, 0, resp.length);

		CSIBigDecimal recebido = CSIBigDecimal.ZERO;

		if (tamanho > 0) {
			// Reads payment entries 1 to tamanho, but never past 19 because of the
			// tabPagtos.length bound.
			for (int i = 1; (i <= tamanho) && (i < tabPagtos.length); i++) {
				resp = enviarCmd(0x09020000, new String[] { i + "" }, true, 0,
						4, 5000, 3);
				recebido = recebido.add((new CSIBigDecimal(new String(protocolo
						.recuperaCampoResposta(3, resp)))).movePointLeft(2));
			}
		}

		for (int i = 1; i <= qtdItens; i++) {
			try {
				resp = enviarCmd(0x09040000, new String[] { i + "" }, true, 6,
						8, 5000, 3);
			} catch (ExcecaoErroFiscal e) {
				// An item answering fiscal error 0x0702 in its low 16 bits is skipped and adds
				// nothing to the total.
				if ((e.getCodigoErroFiscal() & 0xffff) == 0x0702) {
					continue;
				} else {
					throw e;
				}
			}
			vlrSub = new CSIBigDecimal(new String(resp));

			valorAReceber = valorAReceber.add(vlrSub.movePointLeft(2));
		}

		valorAReceber = valorAReceber.subtract(recebido);

		if (posicao == 0) {

			// Only a positive remainder is paid; a fully paid or overpaid document moves straight
			// to the next step. Fiscal error 0x0e19 from the payment is tolerated.
			if (valorAReceber.greater(CSIBigDecimal.ZERO)) {
				String strValor = valorAReceber.multiply(CSIBigDecimal.CEM, 0,
						BigDecimal.ROUND_DOWN).toString();

				String forma = cmos.getFormaPagamentoDoCNV();

				try {
					this.enviarCmd(0x0E1A0000, new String[] {
							forma,
							strValor,
							"",
							"" },
							false, 1, 2, 10000);
				} catch (ExcecaoErroFiscal e) {
					if ((e.getCodigoErroFiscal() & 0xffff) != 0x0e19) {
						throw e;
					}
				}
			}
			posicao++;
			gravarPosCmd(posicao, false);
		}

		if (posicao == 1) {
			try {
				tabCod.add(codPagamento);
				tabVal.add(valorAReceber);

				cmosImp.beginTransaction();
				cmosImp.setTabCodRecVenda(tabCod);
				cmosImp.setTabValRecVenda(tabVal);
				cmosImp.commitTransaction();
			} catch (ExcecaoLocal e) {
				ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER730");
				ei.setComandoAceito(false);
				ei.setPodeReenviar(false);
				throw ei;
			}

			posicao++;
			gravarPosCmd(posicao, false);
		}

		enviarCmd(0x0E060001, SEM_PARAMETROS, false, 1, 1, 10000);

		tipoCupomAberto = 0;

		gravarPosCmd(0, true);

		verificarPapel(true);
	}

	/**
	 * The attribute array is not applied; the call delegates to the message overload.
	 */
	public void finalizaCNV(String[] mensagem, int[] atributo)
			throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {

		finalizaCNV(mensagem);
	}

	/**
	 * Same remainder payment as finalizaCNV(), with an extra step that prints a message. Step 0
	 * pays, step 1 prints up to eight message lines, step 2 appends the payment to the cmosImp
	 * tables, and the closing command always follows.
	 */
	public void finalizaCNV(String[] mensagem) throws ExcecaoErroImpressora,
			ExcecaoComandoNaoSuportado {

		String msgDbg = "ImpressoraFiscalEpsonTM::finalizaCNV() -> ";
		CSIDebug.println(msgDbg);

		boolean flagReenvioComando = getFlagReenvio();

		setFlagReenvio(false);

		atributoEstilo = 10;

		int posicao = 0;

		if (flagReenvioComando) {
			posicao = cmos.getIndicadorPosicaoComando();
		}


		String codPagamento = cmos.getFormaPagamentoDoCNV();

		Vector tabCod, tabVal;

		try {
			tabCod = cmosImp.getTabCodRecVenda();
			tabVal = cmosImp.getTabValRecVenda();
		} catch (ExcecaoLocal e) {
			ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER730");
			ei.setComandoAceito(false);
			ei.setPodeReenviar(false);
			throw ei;
		}

		byte[] resp = enviarCmd(0x09030000, SEM_PARAMETROS, true, 1, 1, 5000, 3);

		int qtdItens = ByteUtil.byteArrayToInt(resp, 0, resp.length);

		CSIBigDecimal valorAReceber = CSIBigDecimal.ZERO;


		resp = enviarCmd(0x09010000, SEM_PARAMETROS, true, 1, 1, 5000, 3);
		int tamanho = ByteUtil.byteArrayToInt(resp, 0, resp.length);

		CSIBigDecimal recebido = CSIBigDecimal.ZERO;

		if (tamanho > 0) {
			for (int i = 1; (i <= tamanho) && (i < tabPagtos.length); i++) {
				resp = enviarCmd(0x09020000, new String[] { i + "" }, true, 0,
						4, 5000, 3);
				recebido = recebido.add((new CSIBigDecimal(new String(protocolo
						.recuperaCampoResposta(3, resp)))).movePointLeft(2));
			}
		}

		for (int i = 1; i <= qtdItens; i++) {
			try {
				resp = enviarCmd(0x09040000, new String[] { i + "" }, true, 6,
						8, 5000, 3);
			} catch (ExcecaoErroFiscal e) {
				if ((e.getCodigoErroFiscal() & 0xffff) == 0x0702) {
					continue;
				} else {
					throw e;
				}
			}

			// Uses retornaSubTotal, which accepts both reply layouts; finalizaCNV() reads the
			// digits directly instead.
			valorAReceber = valorAReceber.add(retornaSubTotal(resp));
		}

		valorAReceber = valorAReceber.subtract(recebido);


		CSIDebug.println(msgDbg + " :: valorAReceber " + valorAReceber);

		if (posicao == 0) {

			if (valorAReceber.greater(CSIBigDecimal.ZERO)) {
				String strValor = valorAReceber.multiply(CSIBigDecimal.CEM, 0,
						BigDecimal.ROUND_DOWN).toString();

				String forma = cmos.getFormaPagamentoDoCNV();

				try {
					this.enviarCmd(0x0E1A0000, new String[] {
							forma,
							strValor,
							"",
							"" },
							false, 1, 2, 10000);
				} catch (ExcecaoErroFiscal e) {
					if ((e.getCodigoErroFiscal() & 0xffff) != 0x0e19) {
						throw e;
					}
				}
			}
			posicao++;
			gravarPosCmd(posicao, false);
		}

		if (posicao == 1) {
			if (mensagem != null && mensagem.length > 0) {
				// Builds exactly eight parameters: positions beyond mensagem, or null entries,
				// become empty strings, and entries past the eighth are dropped. The command code
				// has the same four bytes as the coupon text command imprimirTextoCMOS sends.
				String[] linhas = new String[8];

				for (int i = 0; i < linhas.length; i++) {
					if (i < mensagem.length && mensagem[i] != null) {
						linhas[i] = mensagem[i];
					} else {
						linhas[i] = "";
					}
				}

				enviarCmd(0x0A220000, linhas, false, 0, -1, 10000);
			}

			posicao++;
			gravarPosCmd(posicao, false);
		}

		if (posicao == 2) {
			try {
				tabCod.add(codPagamento);
				tabVal.add(valorAReceber);
				cmosImp.beginTransaction();
				cmosImp.setTabCodRecVenda(tabCod);
				cmosImp.setTabValRecVenda(tabVal);
				cmosImp.commitTransaction();
			} catch (ExcecaoLocal e) {
				ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER730");
				ei.setComandoAceito(false);
				ei.setPodeReenviar(false);
				throw ei;
			}

			posicao++;
			gravarPosCmd(posicao, false);
		}

		enviarCmd(0x0E060001, SEM_PARAMETROS, false, 1, 1, 10000);

		tipoCupomAberto = 0;

		gravarPosCmd(0, true);

		verificarPapel(true);

	}

	/**
	 * Closes a non-fiscal document by sending one payment per entry of formas, with valores[i] in
	 * cents and mensagens[i] split into two lines at getTamanhoMaximoLinhaTexto. Each entry is
	 * appended to the cmosImp tables and committed before its payment command. The stored value is
	 * the cents string, not a CSIBigDecimal as in the other overloads. The remainder is only
	 * logged. valores must cover formas, and so must mensagens when it is given.
	 */
	public void finalizaCNV(String[] formas, CSIBigDecimal[] valores, String[] mensagens) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {

		String msgDbg = "ImpressoraFiscalEpsonTM::finalizaCNV() -> ";
		CSIDebug.println(msgDbg);

		boolean flagReenvioComando = getFlagReenvio();

		setFlagReenvio(false);

		atributoEstilo = 10;

		int posicao = 0;

		if (flagReenvioComando) {
			posicao = cmos.getIndicadorPosicaoComando();
		}

		Vector tabCod, tabVal;

		try {
			tabCod = cmosImp.getTabCodRecVenda();
			tabVal = cmosImp.getTabValRecVenda();
		} catch (ExcecaoLocal e) {
			ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER730");
			ei.setComandoAceito(false);
			ei.setPodeReenviar(false);
			throw ei;
		}

		byte resp[] = enviarCmd(0x09030000, SEM_PARAMETROS, true, 1, 1, 5000, 3);
		int qtdItens = ByteUtil.byteArrayToInt(resp, 0, resp.length);

		CSIBigDecimal valorAReceber = CSIBigDecimal.ZERO;

		resp = enviarCmd(0x09010000, SEM_PARAMETROS, true, 1, 1, 5000, 3);
		int tamanho = ByteUtil.byteArrayToInt(resp, 0, resp.length);

		CSIBigDecimal recebido = CSIBigDecimal.ZERO;

		if (tamanho > 0) {
			for (int i = 1; (i <= tamanho) && (i < tabPagtos.length); i++) {
				resp = enviarCmd(0x09020000, new String[] { i + "" }, true, 0, 4, 5000, 3);
				recebido = recebido.add((new CSIBigDecimal(new String(protocolo.recuperaCampoResposta(3, resp)))).movePointLeft(2));
			}
		}

		for (int i = 1; i <= qtdItens; i++) {
			try {
				resp = enviarCmd(0x09040000, new String[] { i + "" }, true, 6, 8, 5000, 3);
			} catch (ExcecaoErroFiscal e) {
				if ((e.getCodigoErroFiscal() & 0xffff) == 0x0702) {
					continue;
				} else {
					throw e;
				}
			}
			valorAReceber = valorAReceber.add(retornaSubTotal(resp));
		}

		valorAReceber = valorAReceber.subtract(recebido);


		CSIDebug.println(msgDbg + " :: valorAReceber " + valorAReceber);

		if (posicao == 0) {

			try {

				if (formas != null && formas.length > 0) {
					for (int i = 0; i < formas.length; i++) {
						String forma = formas[i];
						String strValor = valores[i].multiply(CSIBigDecimal.CEM, 0, BigDecimal.ROUND_DOWN).toString();
						String linha01 = "";
						String linha02 = "";

						// A message longer than the line width is split once and the second line
						// keeps the rest untruncated; with a width of 40, a 50-character message
						// gives lines of 40 and 10.
						if (mensagens != null && mensagens[i] != null && mensagens[i].length() > 0) {
							int tamanhoLinha = getTamanhoMaximoLinhaTexto();
							if (mensagens[i].length() > tamanhoLinha) {
								linha01 = mensagens[i].substring(0, tamanhoLinha);
								linha02 = mensagens[i].substring(tamanhoLinha);
							} else {
								linha01 = mensagens[i];
							}
						}

						tabCod.add(forma);
						tabVal.add(strValor);
						cmosImp.beginTransaction();
						cmosImp.setTabCodRecVenda(tabCod);
						cmosImp.setTabValRecVenda(tabVal);
						cmosImp.commitTransaction();

						try {
							this.enviarCmd(0x0E1A0000, new String[] { forma, strValor, linha01.trim(), linha02.trim() }, false, 0, -1, 10000);
						} catch (ExcecaoErroFiscal e) {
							if ((e.getCodigoErroFiscal() & 0xffff) != 0x0e19) {
								throw e;
							}
						}
						
					}

				}

			} catch (ExcecaoLocal e) {
				ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER730");
				ei.setComandoAceito(false);
				ei.setPodeReenviar(false);
				throw ei;
			}

			posicao++;
			gravarPosCmd(posicao, false);
		}

		enviarCmd(0x0E060001, SEM_PARAMETROS, false, 1, 1, 10000);
		tipoCupomAberto = 0;

		gravarPosCmd(0, true);

		verificarPapel(true);

	}

	/**
	 * Same closing as finalizaCNF; ultimoCV is not read.
	 */
	public void finalizaCV(boolean ultimoCV) throws ExcecaoErroImpressora,
			ExcecaoComandoNaoSuportado {

		String msgDbg = "ImpressoraFiscalEpsonTM::finalizaCV() -> ";
		CSIDebug.println(msgDbg);

		finalizaCNF();

	}

	/**
	 * Sends the daylight-saving end command, then records the flag as off; if the command fails,
	 * the flag keeps its old value.
	 */
	public void finalizaHorarioVerao() throws ExcecaoErroImpressora {

		String msgDbg = "ImpressoraFiscalEpsonTM::finalizaHorarioVerao() -> ";
		CSIDebug.println(msgDbg);

		setFlagReenvio(false);

		enviarCmd(0x05100000, SEM_PARAMETROS, false, 0, -1, 10000);

		setHorarioVeraoAtivo(false);
	}

	/**
	 * Closes the sale coupon in resumable steps. Step 0 prints up to eight buffered comment lines.
	 * Step 1 prints the trimmed, accent-free message on up to two lines of 42 characters. Step 2
	 * sends the closing command. A 42-character message stays on one line; 43 characters give 42
	 * and 1; 100 give 42 and 42, dropping the last 16.
	 */
	public void finalizaVenda(String mensagem) throws ExcecaoErroImpressora {

		String msgDbg = "ImpressoraFiscalEpsonTM::finalizaVenda() -> ";
		CSIDebug.println(msgDbg);

		boolean flagReenvioComando = getFlagReenvio();

		setFlagReenvio(false);

		atributoEstilo = 10;

		if (mensagem != null) {
			mensagem = StringUtil.removeAcentuacao(mensagem);
		}

		int posicao = 0;

		if (flagReenvioComando) {
			posicao = cmos.getIndicadorPosicaoComando();
		}

		CSIDebug.println(msgDbg + "posicao inicial = " + posicao);
		if (posicao == 0) {

			try {
				imprimirTextoCMOS();

			} catch (ExcecaoErroImpressora e) {
				CSIDebug.println("Erro em imprimeTexto()!");
				if (e.getComandoAceito()) {
					CSIDebug.println("gravaPosCmd(" + (posicao + 1) + ")");
					gravarPosCmd(posicao + 1, false);
				}

				e.setComandoAceito(false);
				throw e;
			}

			posicao++;
			CSIDebug.println("gravaPosCmd(" + posicao + ")");
			gravarPosCmd(posicao, false);
		}

		if (mensagem != null) {
			mensagem = mensagem.trim();
		}

		if (posicao == 1) {

			if ((mensagem != null) && (mensagem.length() > 0)) {
				String linha1;
				String linha2;

				if (mensagem.length() < 43) {
					linha1 = mensagem;
					linha2 = "";
				} else {
					linha1 = mensagem.substring(0, 42);
					linha2 = mensagem.substring(42);
					if (linha2.length() > 42) {
						linha2 = linha2.substring(0, 42);
					}
				}

				enviarCmd(0x0A230000, new String[] { linha1, linha2 }, false,
						0, -1, 10000);
			}

			posicao++;
			gravarPosCmd(posicao, false);
		}

		// Step 2 records posicao 3 as accepted. The paper check runs before posicao is reset to 0,
		// so a paper exception leaves 3 in the CMOS and a resend skips all three steps.
		if (posicao == 2) {
			enviarCmd(0x0A060001, SEM_PARAMETROS, false, 0, 3, 10000);

			tipoCupomAberto = 0;

			posicao++;
			gravarPosCmd(posicao, true);
		}

		verificarPapel(true);

		gravarPosCmd(0, true);
	}

	/**
	 * Generates a file for a date range with an external command whose template comes from
	 * GeraRFD, split at commas. The serial port is closed while the command runs. Returns "FILE:"
	 * plus the absolute path of arquivo on success, or "ERROR:" plus the exception text on
	 * failure. trace is not read, and the boolean ret is only logged.
	 */
	public String gerarArquivoRFD(String dataInicio, String dataFim, File arquivo, boolean trace) throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::gerarArquivoRFD() -> ";
		
		boolean ret = false;
		String e = "";
		String comandoRFD = GeraRFD.getDescricao("COMANDO_EXEC_RFD_EPSON_0");
		String[] parametros = comandoRFD.split(",");

		CSIDebug.println(msgDbg + "Data inicial = '" + dataInicio + "'.");
		CSIDebug.println(msgDbg + "Data final   = '" + dataFim + "'.");
		CSIDebug.println(msgDbg + "arquivo      = '" + arquivo.getName() + "'.");

		try {
			//Fecha comunicacao do parametro
			CSIDebug.println(msgDbg + "Fechando comunicacao!");
			protocolo.fecharComunicacao();
			// Pauses 2 s after closing the port, before the command runs.
			try { Thread.sleep(2000); }
			catch (InterruptedException ie){}
			CSIDebug.println(msgDbg + "Fechou comunicacao!");

			CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");
			String nomeArquivoOriginal = arquivo.getName();
			String nomeArquivoSemExtensao = "";
			// The base name ends at the first ".TXT" in any case, so rfd.txt gives rfd; the
			// utility's output is then expected as rfd_CTP.txt in the same directory.
			int indiceExtensao = nomeArquivoOriginal.toUpperCase().indexOf(".TXT");
			if (indiceExtensao != -1){
				nomeArquivoSemExtensao = nomeArquivoOriginal.substring(0,indiceExtensao);
			}
			else{
				nomeArquivoSemExtensao = nomeArquivoOriginal;
			}
			String strDir = arquivo.getParent();
			if (strDir == null)
				strDir = ".";

			String comando = "";
			// The first template part gets the word data, both dates, the directory and the base
			// name, and the other parts follow after single spaces. Template "gen,-x" gives "gen
			// data D1 D2 dir rfd -x".
			for (int i = 0; i < parametros.length; i++) {
				if(i==0){
					comando = parametros[i] +" data "+dataInicio+" "+dataFim+" "+strDir+" "+nomeArquivoSemExtensao;
				}else{
					comando = comando + " " + parametros[i];
				}
			}

			CSIDebug.println(msgDbg + "Comando = '" + comando + "'.");

			try {
				Process processo = Runtime.getRuntime().exec(comando);
				// Waits for the process to end before reading its output, which is only logged.
				processo.waitFor();
				String line = "";
				BufferedReader input = new BufferedReader(new InputStreamReader(processo.getInputStream()));
				while ((line = input.readLine()) != null)
					CSIDebug.println(msgDbg + "Linha = '" + line + "'.");
				input.close();

				File espelho = new File(strDir, nomeArquivoSemExtensao+"_CTP.txt");
				File arquivoRenomeado = new File(strDir, nomeArquivoOriginal);
				e = arquivoRenomeado.getAbsolutePath(); //Caminho absoluto completo do arquivo
				e= "FILE:"+e;
				
				// Deletes any existing arquivo so the rename can take its name. A failed rename
				// throws PER999, which the outer catch turns into an ERROR: result.
				arquivoRenomeado.delete();
				boolean renameOk = espelho.renameTo(arquivoRenomeado);

				if (!renameOk)
					throw new ExcecaoErroImpressora("PER999");
				else
					ret = true;
							

			} catch (IOException io) {
				e = "ERROR:"+io;
				CSIDebug.println(io);
			}
		} catch (Exception ex) {
			CSIDebug.println(ex);
			CSIDebug.println(msgDbg + "Erro = '" + ex + "'");
			e = "ERROR:"+ex;
		} finally {
			//Reabre a comunicacao, tentando novamente ate conseguir
			try {
				CSIDebug.println(msgDbg + "Abrindo comunicacao!");
				protocolo.abrirComunicacao();
				try { Thread.sleep(2000); }
				catch (InterruptedException ie){}
				CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
			} catch (ExcecaoLocal ef) {
				while (true) {
					try {
						CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
						protocolo.abrirComunicacao();
						try { Thread.sleep(2000); } catch (InterruptedException ie){}
						CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
						break;
					} catch (ExcecaoLocal efi) {
						ef.printStackTrace();
					}
				}
			}
		}
		CSIDebug.println("retorno metodo RFD--> "+ ret);
		return e;
	}

	/**
	 * True when 3000 minus the count in field 2 of the counters reply is at most 50: 2950 gives
	 * true, 2949 gives false.
	 */
	public boolean getEstaProximoLimiteReducao() throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getEstaProximoLimiteReducao() -> ";
		CSIDebug.println(msgDbg);

		byte[] resp = enviarCmd(151453696, SEM_PARAMETROS, true, 2, 14, 5000, 3);
		int usadas = ByteUtil.byteArrayToInt(resp, 0, resp.length);

		return (3000 - usadas <= 50);
	}

	/**
	 * Builds a bit set of the fiscal state and updates tipoCupomAberto as a side effect. A
	 * low-nibble value of 9 returns 16 at once. A reduced day, where field 11 starts with 'N',
	 * returns 1 at once and clears tipoCupomAberto. Bit 0x100 is added when field 12 starts with
	 * 'S' or the last opening date differs from today. The low nibble then selects the document
	 * bits.
	 */
	public long getEstadoFiscal() throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getEstadoFiscal() -> ";
		CSIDebug.println(msgDbg);

		long estadoFiscal = 0;

		//Le o estado atual da impressora
		int estadoImp = protocolo.getEstadoFiscal();

		//Verifica se esta imprimindo
		if ((estadoImp & 15) == 9) {
			CSIDebug.println(msgDbg + 16L + " IMPRIMINDO_DOCUMENTOS ");
			return 16L;
		}

		//Verifica se esta em periodo critico, ou seja, se a data da ultima abertura difere da data atual
		Data dataAtual = getLeituraDataAtual();
		Data dataMvto = getLeituraDataUltimaAbertura();
		// A missing opening date never marks the period as critical.
		boolean critico = false;
		if (dataMvto != null)
			critico = !dataMvto.equalsSemHora(dataAtual);

		//Verifica se as vendas do dia foram reduzidas
		byte[] resp = enviarCmd(134873088, SEM_PARAMETROS, true, 11, 13, 5000, 3);
		// The reduced-day check comes before the critical and document checks, so a reduced day
		// reports only 1.
		if (resp[0] == 0x4e) {
			tipoCupomAberto = 0;
			CSIDebug.println(msgDbg + 1L + " FECHADO_REDUZIDO ");
			return 1L;
		}

		//Verifica o indicador de periodo critico da impressora
		resp = enviarCmd(134873088, SEM_PARAMETROS, true, 12, 13, 5000, 3);
		if (resp[0] == 0x53 || critico) {
			estadoFiscal |= 0x100L;
			CSIDebug.println(msgDbg + estadoFiscal + " PERIODO_CRITICO ");
		}

		//Verifica o estado do cupom fiscal
		switch (estadoImp & 15) {
		case 0:
			tipoCupomAberto = 0;
			estadoFiscal |= 2L;
			CSIDebug.println(msgDbg + estadoFiscal + " ABERTO_DISPONIVEL ");
			break;
		case 1:
			tipoCupomAberto = 4;
			estadoFiscal |= 4L;
			CSIDebug.println(msgDbg + estadoFiscal + " EM_VENDA ");
			break;
		case 2:
		case 3:
			tipoCupomAberto = 128;
			estadoFiscal |= 0x80L;
			CSIDebug.println(msgDbg + estadoFiscal + " CUPOM_VINCULADO ");
			break;
		case 4:
			tipoCupomAberto = 8;
			estadoFiscal |= 8L;
			CSIDebug.println(msgDbg + estadoFiscal + " CUPOM_NAO_FISCAL ");
			break;
		case 8:
			tipoCupomAberto = 64;
			estadoFiscal |= 0x40L;
			CSIDebug.println(msgDbg + estadoFiscal + " CUPOM_NAO_VINCULADO ");
			break;
		// Any other low-nibble value sets bit 0x80000000 and leaves tipoCupomAberto as it was.
		default:
			estadoFiscal |= 0x80000000L;
			CSIDebug.println(msgDbg + estadoFiscal + " INVALIDO ");
		}

		//Adiciona os estados misturados
		if ((estadoFiscal & 4L) == 4L) {
			// With a sale open, the section in field 11 adds one bit: 0 gives 0x10000, 1 gives
			// 0x20000, 2 or 4 give 0x40000, 3 gives 0x80000, 5 gives 0x100000, and other values
			// add nothing. A sale with field 12 'S' in section 2 gives 0x100 | 4 | 0x40000 =
			// 0x40104.
			resp = enviarCmd(168427520, SEM_PARAMETROS, true, 11, 11, 5000, 3);
			int secao = Integer.parseInt(new String(resp));

			switch (secao) {
			case 0:
				estadoFiscal |= 0x10000L;
				break;
			case 1:
				estadoFiscal |= 0x20000L;
				break;
			case 2:
			case 4:
				estadoFiscal |= 0x40000L;
				break;
			case 3:
				estadoFiscal |= 0x80000L;
				break;
			case 5:
				estadoFiscal |= 0x100000L;
				break;
			}
		}

		return estadoFiscal;
	}

	/**
	 * Physical state bits; see getEstadoImpressora(boolean).
	 */
	public long getEstadoImpressora() {
		return getEstadoImpressora(true);
	}

	/**
	 * Maps the protocol's physical state to status bits. Low two bits equal to 1 give 0x20000 and
	 * equal to 2 give 4. Bit 0x2000 gives 1. Any of 0x100, 0x40 or 0x20 sets 8, 0x10, 0x20, 0x40
	 * and 0x80 together. So 0x2001 gives 0x20001. A read failure is logged and 0 is returned,
	 * which verificarPapel treats as no paper problem. The argument is not read.
	 */
	private long getEstadoImpressora(boolean ultimoEstado) {
		String msgDbg = "ImpressoraFiscalEpsonTM::getEstadoImpressora() -> ";
		CSIDebug.println(msgDbg);
		long status = 0;
		try {
			int estado = protocolo.getEstadoFisico();

			if ((estado & 0x03) == 0x01) {
				status |= 0x20000L;
				CSIDebug.println(msgDbg + (status) + " POUCO_PAPEL");
			}
			if ((estado & 0x03) == 0x02) {
				status |= 4L;
				CSIDebug.println(msgDbg + (status) + " PROBLEMAS_PAPEL");
			}
			if ((estado & 0x2000) != 0) {
				status |= 1L;
				CSIDebug.println(msgDbg + (status) + " TAMPA_ABERTA");
			}
			if ((estado & 0x100) == 0x100 || (estado & 0x40) == 0x40 || (estado & 0x20) == 0x20) {
				status |= 8L;
				status |= 0x10L;
				status |= 0x20L;
				status |= 0x80L;
				status |= 0x40L;
			}
		} catch (Exception e) {
			CSIDebug.println(msgDbg + " -> erro lendo estado imp");
			CSIDebug.println(e);
		}			
		return status;
	}

	/**
	 * Total of one non-fiscal totaliser: field 2 in hundredths.
	 */
	public CSIBigDecimal getInformacaoANF(String codAcumulador) throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getInformacaoANF() -> ";
		CSIDebug.println(msgDbg);

		String[] parametros = { codAcumulador };
		byte[] resp = enviarCmd(151126017, parametros, true, 2, 3, 5000, 3);

		return new CSIBigDecimal(new String(resp)).movePointLeft(2);
	}

	/**
	 * Total of one payment form: field 2 in hundredths.
	 */
	public CSIBigDecimal getInformacaoFormaPagamento(String codPagamento) throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getInformacaoFormaPagamento() -> ";
		CSIDebug.println(msgDbg);

		String[] parametros = { codPagamento };
		byte[] resp = enviarCmd(151126016, parametros, true, 2, 4, 5000, 3);

		return new CSIBigDecimal(new String(resp)).movePointLeft(2);
	}

	/**
	 * Field 8 of the same counters reply whose field 1 gives getLeituraNumeroCupom.
	 */
	public int getLeituraContadorCupomFiscal() throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getLeituraContadorCupomFiscal() -> ";
		CSIDebug.println(msgDbg);

		byte[] resp = enviarCmd(151453696, SEM_PARAMETROS, true, 8, 14, 5000, 3);

		return ByteUtil.byteArrayToInt(resp, 0, resp.length);
	}

	/**
	 * Parses the decimal text that getGNF builds from an int.
	 */
	public int getLeituraContadorCupomNaoFiscal() throws ExcecaoErroImpressora {
		String gnf = getGNF();
		return Integer.parseInt(gnf);
	}

	/**
	 * Reads the printer's date from field 1 and its time from field 2 of the same command. Each
	 * part gets up to three outer attempts around a retrying send, so up to nine transmissions. A
	 * date failure throws PER727 as ExcecaoErroImpressoraSemComunicacao when the last try lost
	 * communication, otherwise PER784. A time failure throws PER784. All are marked resendable and
	 * not accepted.
	 */
	public Data getLeituraDataAtual() throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getLeituraDataAtual() -> ";
		CSIDebug.println(msgDbg);

		protocolo.limpaRespostaUltimoComando();

		byte[] rdata = null;
		Data data = null;
		Exception exception = null;

		for (int i = 1; data == null && i <= 3; i++) {
			try {
				// Reset on every pass, so only the last attempt's failure decides which code is
				// thrown.
				exception = null; //Reseta o atributo de controle
				rdata = enviarCmd(84017152, SEM_PARAMETROS, true, 1, 2, 5000, 3);
				data = ByteUtil.byteArrayToData(rdata);
			} catch (Exception e) {
				exception = e;
				CSIDebug.println(e);
				CSIDebug.println(msgDbg + " :: Data inválida! Tentando ler novamente...");
			}
		}
		
		//Se a ultima falha foi uma ExcecaoErroImpressoraSemComunicacao, lanca a PER727 em vez da PER784
		if (exception instanceof ExcecaoErroImpressoraSemComunicacao) {
			ExcecaoErroImpressora ei = new ExcecaoErroImpressoraSemComunicacao("PER727");
			ei.setComandoAceito(false);
			ei.setPodeReenviar(true);
			throw ei;
		}
		else if(data==null){
			ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER784");
			ei.setComandoAceito(false);
			ei.setPodeReenviar(true);
			throw ei;
		}

		byte rhora[] = null;
		int hr, min, seg;
		boolean isHoraValida = false;
		// A hora e lida no campo 2 do mesmo comando, em decimal (hh, mm, ss)
		for (int i = 1; !isHoraValida && i <= 3; i++) {
			try {
				rhora = enviarCmd(84017152, SEM_PARAMETROS, true, 2, 2, 5000, 3);
				// Read as three two-digit numbers at offsets 0, 2 and 4, so "143005" gives
				// 14:30:05.
				hr = ByteUtil.byteArrayToInt(rhora, 0, 2);
				min = ByteUtil.byteArrayToInt(rhora, 2, 2);
				seg = ByteUtil.byteArrayToInt(rhora, 4, 2);

				data.setHora(new Hora(hr, min, seg));
				isHoraValida = true;
			} catch (Exception e) {
				CSIDebug.println(e);
				CSIDebug.println(msgDbg + " :: Hora inválida! Tentando ler novamente...");
				isHoraValida = false;
			}
		}
		if (!isHoraValida) {
			ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER784");
			ei.setComandoAceito(false);
			ei.setPodeReenviar(true);
			throw ei;
		}

		return data;
	}

	/**
	 * Last opening date from field 1 of the reply, with up to three attempts. It falls back to the
	 * copy in cmosImp, then to a new Data moved back one day; a cmosImp read failure throws PER730
	 * instead.
	 */
	public Data getLeituraDataUltimaAbertura() throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getLeituraDataUltimaAbertura() -> ";
		CSIDebug.println(msgDbg);

		byte[] resp = null;
		Data data = null;

		for (int i = 1; data == null && i <= 3; i++) {
			try {
				resp = enviarCmd(134873088, SEM_PARAMETROS, true, 1, 13, 5000, 3);
				data = ByteUtil.byteArrayToData(resp);
			} catch (Exception e) {
				CSIDebug.println(e);
				CSIDebug.println(msgDbg + " :: Data inválida! Tentando ler novamente...");
			}
		}

		if(data == null){
			
			CSIDebug.println(msgDbg + " data nula 1!");
			
			//Pega a data de abertura pela CMOS
			try{
				CSIDebug.println(msgDbg + " Vai buscar data na CMOS da impressora!");
				// No date came from the printer in three tries, so the copy that iniciaDia stored
				// is used.
				data = cmosImp.getDataUltimaAbertura();
			}catch (ExcecaoLocal el) {
				ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER730");
				ei.setComandoAceito(false);
				ei.setPodeReenviar(false);
				throw ei;
			}

			if(data == null){
				CSIDebug.println(msgDbg + " data nula 2!");
				
				//Se nem pela CMOS foi possivel obter a data, retorna D - 1 Dia
				return (new Data().subtraiDias(1));
			
			}		
		}
		return data;
	}

	/**
	 * Percentage of detail memory in use, field 15 over field 14 with integer division: 1500 of
	 * 4000 gives 37, not 37.5.
	 */
	public CSIBigDecimal getLeituraMFDUtilizada() throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getLeituraMFDUtilizada() -> ";
		CSIDebug.println(msgDbg);

		byte[] resp = enviarCmd(151715840, SEM_PARAMETROS, true, 14, 18, 5000, 3);
		int tamanho = ByteUtil.byteArrayToInt(resp, 0, resp.length);
		resp = enviarCmd(151715840, SEM_PARAMETROS, true, 15, 18, 5000, 3);
		int usado = ByteUtil.byteArrayToInt(resp, 0, resp.length);

		return (new CSIBigDecimal(usado * 100 / tamanho + ""));
	}

	public int getLeituraNumeroCaixa() throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getLeituraNumeroCaixa() -> ";
		CSIDebug.println(msgDbg);
		if (leituraNumeroCaixa < 0) {
			byte[] resp = enviarCmd(84344832, SEM_PARAMETROS, true, 9, 12, 5000, 3);
			// Only the first three bytes of field 9 form the number.
			leituraNumeroCaixa = ByteUtil.byteArrayToInt(resp, 0, 3);
		}

		return leituraNumeroCaixa;
	}

	public int getLeituraNumeroCupom() throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getLeituraNumeroCupom() -> ";

		CSIDebug.println(msgDbg);
		// Field 1 of the counters reply; other getters read fields 2, 3, 8, 9 and 11 of the same
		// reply.
		byte[] resp = enviarCmd(151453696, SEM_PARAMETROS, true, 1, 14, 5000, 3);

		return ByteUtil.byteArrayToInt(resp, 0, resp.length);
	}	

	// [[ ----------- MÉTODOS IMPLEMENTADOS DA CLASSE ImpressoraFiscal ------------------ ]]
	
	/**
	 * Retorna o número de série da impressora.
	 * @throws ExcecaoErroImpressora 
	 */
	public String getLeituraNumeroSerie() throws ExcecaoErroImpressora
	{
		String msgDbg 	= "ImpressoraFiscalEpsonTM::getLeituraNumeroSerie() -> ";
		byte[] resp 	= null;
		CSIDebug.println(msgDbg);
		// envia o comando para resgatar o numero de serie
		resp = enviarCmd(67239936, SEM_PARAMETROS, true, 1, 9, 5000, 3);
		
		return new String(resp);
	}	

    /**
     * Retorna o espaço livre da MFD.
     * @throws ExcecaoErroImpressora 
     */
    public int getLeituraQtdMFDLivre() throws ExcecaoErroImpressora
    {
        // Reads the same two fields that getLeituraMFDUtilizada turns into a percentage.
        String msgDbg 	= "ImpressoraFiscalEpsonTM::getLeituraQtdMFDLivre() -> ";
        byte[] resp 	= null;
        CSIDebug.println( msgDbg );
    	// envia o comando para resgatar o tamanho da mfd
		resp = enviarCmd(151715840, SEM_PARAMETROS, true, 14, 18, 5000, 3);
		// recupera o tamanho da MFD
		int tamanho = ByteUtil.byteArrayToInt(resp, 0, resp.length);
		// envia o comando para resgatar o espaço da mfd ja usado
		resp = enviarCmd(151715840, SEM_PARAMETROS, true, 15, 18, 5000, 3);
		// recupera o espaço da MFD já usado
		int usado = ByteUtil.byteArrayToInt(resp, 0, resp.length);
		// retorna a diferença
		return tamanho-usado;
    }

	/**
	 * Retorna o total acumulado para todas as formas de pagamento da impressora.
	 * @throws ExcecaoErroImpressora 
	 */
	public Map getLeituraTodosTotaisFormasPagamento() throws ExcecaoErroImpressora
	{
		// Keys are "1" to "n" as strings. Each value holds the description from field 1, the total
		// from field 2 in hundredths, and quantity 0. At most 19 forms are read because of the
		// tabPagtos.length bound.
		String msgDbg 		= "ImpressoraFiscalEpsonTM::getLeituraTodosTotaisFormasPagamento() -> ";
		byte[] resp 		= null;
		CSIDebug.println(msgDbg);
		// zera o flag de reenvio do comando
		setFlagReenvio( false );
		// cria o HashMap de retorno
		Map retorno = new HashMap();
		// envia o comando para ler a quantidade totais Formas Pagamento
		resp = enviarCmd(151060480, SEM_PARAMETROS, true, 1, 1, 5000, 3);
		// recupera a quantidade de formas de pagamentos
		int tamanho = ByteUtil.byteArrayToInt(resp, 0, resp.length);
		// percorre o total de Formas Pagamento
		if( tamanho > 0 )
		{
			for(int i=1; i<=tamanho && i<tabPagtos.length; i++)
			{
				// envia o comando para ler a totais Formas Pagamento
				resp = enviarCmd(151126016, new String[]{""+i}, true, 0, 4, 5000, 3);
				//recupera a descricao
				String descricao = new String(protocolo.recuperaCampoResposta( 1, resp));
				// recupera o total
				String totalStr = new String(protocolo.recuperaCampoResposta( 2, resp));
				CSIBigDecimal total = new CSIBigDecimal( totalStr ).movePointLeft( 2 );
				// cria o objeto com as informaçes dos acumaladores
				InfoTotalAcumulador infoTotAc = new InfoTotalAcumulador(descricao, 0, total);
				// adiciona o objeto 
				retorno.put( Integer.toString( i ), infoTotAc );	
			}
		}
		return retorno;
	}

    /**
     * Retorna o total acumulado em todas as formas de pagamento não fiscais da impressora
     * @throws ExcecaoErroImpressora 
     */
    public Map getLeituraTodosTotaisNaoFiscais() throws ExcecaoErroImpressora
    {
        String msgDbg 		= "ImpressoraFiscalEpsonTM::getLeituraTodosTotaisNaoFiscais() -> ";
        byte[] resp 		= null;
        CSIDebug.println(msgDbg);
		// zera o flag de reenvio do comando
		setFlagReenvio( false );
		// cria o mapa de retorno
    	Map retorno = new HashMap();
    	// qtd counts stored entries and also gives the next index to request; the loop stops at
    	// the first blank description, so the keys stay consecutive.
    	int qtd=0;
    	// ler a quantidade totais não fiscais
		resp = enviarCmd(151060481, SEM_PARAMETROS, true, 1, 1, 5000, 3);
		// recupera a quantidade de form apagamento não fiscais
		int tamanho = ByteUtil.byteArrayToInt(resp, 0, resp.length);
		// percorre o total acumaldo por form pagamento não fiscais até encontrar uma descrição vazia
		for(int ct=0; ct < tamanho; ct++)
		{
			// ler forma de pagamento não fiscal
			resp = enviarCmd(151126017, new String[]{String.valueOf(qtd+1)}, true, 0, 3, 5000, 3);
			// recupera a descrição
			String descricao = new String(protocolo.recuperaCampoResposta(1, resp));
			// retornou um campo sem descricao, sai do loop
			if( descricao.trim().equals("") )
				break;
			// recuperar o total
			String totalStr = new String(protocolo.recuperaCampoResposta(2, resp));
			CSIBigDecimal total = new CSIBigDecimal( totalStr ).movePointLeft( 2 );
			// recuperar a quantidade
			int quantidade = Integer.parseInt( new String(protocolo.recuperaCampoResposta(3, resp)) );
			// cria objeto de totalizador
			InfoTotalAcumulador infoTotAc = new InfoTotalAcumulador(descricao, quantidade, total);
			// adiciona totalizador no mapa
			retorno.put( String.valueOf( ++qtd ), infoTotAc );	
		}
		return retorno;
    }

	/**
	 * Retorna o total acumulador para todas as tributações da impressora.
	 * @throws ExcecaoErroImpressora
	 */
	public Map getLeituraTodosTotaisTributacao() throws ExcecaoErroImpressora
	{
		String msgDbg 		= "ImpressoraFiscalEpsonTM::getLeituraTodosTotaisTributacao() -> ";
		byte[] resp 		= null;
		CSIDebug.println(msgDbg);
		// zera o flag de reenvio do comando
		setFlagReenvio( false );
		// cria o HashMap de retorno
		Map retorno = new HashMap();
		// Fields 16 to 21 of the totals reply go to keys F, I, N, FS, IS and NS, each converted
		// from hundredths.
		byte[] campo;
		// recupera os totais isentos e não tributados
		resp = enviarCmd(151388160, SEM_PARAMETROS, true, 0, 21, 5000, 3);
		//recupera o total substituição tributária
		campo = protocolo.recuperaCampoResposta( 16, resp );
		// coloca o total dentro do hash map
		retorno.put("F", new CSIBigDecimal( new String( campo ) ).movePointLeft( 2 ));
		//recupera o total isento
		campo = protocolo.recuperaCampoResposta( 17, resp );
		// coloca o total dentro do hash map
		retorno.put("I", new CSIBigDecimal( new String( campo ) ).movePointLeft( 2 ));
		//recupera o total não tributado
		campo = protocolo.recuperaCampoResposta( 18, resp );
		// coloca o total dentro do hash map
		retorno.put("N", new CSIBigDecimal( new String( campo ) ).movePointLeft( 2 ));
		
		// recupera os totais de ISS
		campo = protocolo.recuperaCampoResposta( 19, resp );
		retorno.put("FS", new CSIBigDecimal( new String( campo ) ).movePointLeft( 2 ));
		
		campo = protocolo.recuperaCampoResposta( 20, resp );
		retorno.put("IS", new CSIBigDecimal( new String( campo ) ).movePointLeft( 2 ));
		
		campo = protocolo.recuperaCampoResposta( 21, resp );
		retorno.put("NS", new CSIBigDecimal( new String( campo ) ).movePointLeft( 2 ));
		
		// recupera as tabelas de alíquotas
		resp = enviarCmd(88211456, SEM_PARAMETROS, true, 0, -1, 5000, 3);
		
		// Não possui tributação 
		if( resp == null || resp.length <= 0 )
			return retorno;
		
		// O índice do próximo campo a ser lido
		int i=1;
		// Recupera a quantidade de campos retornados
		int tamanho = protocolo.contaCamposResposta( resp );
		//Lê todas as tribulacoes
		for( int qtdTribs=0; qtdTribs <= tabTribs.length && i < tamanho; qtdTribs++ )
		{
			// Recupera o código da tributação
			campo = protocolo.recuperaCampoResposta(i, resp);
			// Não existe mais tributação, interrompe a leitura
			if( campo == null )
				break;
			// Configura  o código de tributação 
			String codigoTributacao = new String(campo);
			// Each table entry spans three fields: code, aliquot and value. The aliquot is
			// skipped, so entry one uses fields 1 to 3 and entry two fields 4 to 6. A repeated
			// code overwrites the earlier value in the map.
			i++;
			// Avança para o campo do valor
			i++;
			// Recupera o valor
			campo = protocolo.recuperaCampoResposta(i, resp);
			CSIBigDecimal valor = new CSIBigDecimal( new String(campo) ).movePointLeft( 2 );
			// Incrementa o índice 
			i++;
			// Coloca a tributação no mapa
			retorno.put(codigoTributacao, valor );
		}
		return retorno;
	}

	/**
	 * Retorna os totais de vendas e impostos do cupom corrente e do dia. Apenas o totalizador
	 * "TodasTributacoes" é aceito.
	 * @param codTotalizador código do totalizador.
	 * @throws ExcecaoErroImpressora
	 */
	public InfoTotaisTributacao getLeituraTotaisTributacao( String codTotalizador ) throws ExcecaoErroImpressora
	{
		String msgDbg 		= "ImpressoraFiscalEpsonTM::getLeituraTotaisTributacao() -> ";
		byte[] resp 		= null;
		CSIDebug.println(msgDbg);
		// permite apenas chamada para o totalizador de todas as tributacoes
		if( !codTotalizador.equals( "TodasTributacoes" ) )
		{
			// lança exceçao
			ExcecaoErroImpressora e = new ExcecaoErroImpressora( "PER88" );
			e.setComandoAceito( false );
			e.setPodeReenviar( false );
			throw e;
		}
		// Lê os valores das tributações
		resp = enviarCmd(151388160, SEM_PARAMETROS, true, 0, 21, 5000, 3);
		// recupera o valor de cancelamento de ISS
		CSIBigDecimal cancISS = new CSIBigDecimal( new String( (protocolo.recuperaCampoResposta( 6, resp )) ) ).movePointLeft( 2 );
		// recupera o valor de cancelamento de ICMS
		CSIBigDecimal cancICMS = new CSIBigDecimal( new String( (protocolo.recuperaCampoResposta( 3, resp )) ) ).movePointLeft( 2 );
		// soma total de cancelamento
		CSIBigDecimal totCanc =  cancISS.add( cancICMS );
		// recupera os valores de desconto
		CSIBigDecimal descISS = new CSIBigDecimal( new String( (protocolo.recuperaCampoResposta( 7, resp )) ) ).movePointLeft( 2 );
		CSIBigDecimal descICMS = new CSIBigDecimal( new String( (protocolo.recuperaCampoResposta( 4, resp )) ) ).movePointLeft( 2 );
		// soma os descontos
		CSIBigDecimal totDesc =  descISS.add( descICMS );
		// recupera o valor do acrescimo para ISS e ICMS
		CSIBigDecimal acrISS = new CSIBigDecimal( new String( (protocolo.recuperaCampoResposta( 10, resp )) ) ).movePointLeft( 2 );
		CSIBigDecimal acrICMS = new CSIBigDecimal( new String( protocolo.recuperaCampoResposta( 9, resp ) ) ).movePointLeft( 2 );
		CSIBigDecimal totAcr = acrISS.add( acrICMS );
		// recupera o valor total de vendas do dia
		CSIBigDecimal vendasDia = new CSIBigDecimal( new String( (protocolo.recuperaCampoResposta( 2, resp )) ) ).movePointLeft( 2 );
		// a venda liquida
		vendasDia = vendasDia.add( totAcr );
		// Daily net sales = gross (field 2) + surcharges (fields 9 and 10) - discounts (fields 4
		// and 7) - cancellations (fields 3 and 6).
		vendasDia = vendasDia.subtract( totDesc );
		vendasDia = vendasDia.subtract( totCanc );
		
		//Recupera o valor dos impostos diário
		CSIBigDecimal impostoDia = CSIBigDecimal.ZERO;
		// Carrega para memória as tributações e suas aliquotas
		carregarTabTribs();
		// Calcula o impostoDia usando as aliquotas
		for(int i=0; i<tabTribs.length; i++)
		{
			if(tabTribs[i] != null )
			{
				// Tax per entry is valor × aliq / 100, cut to 2 decimals, so 100.00 at 18.00 gives
				// 18.00. carregarTabTribs ran just before, so the table is current.
				impostoDia = impostoDia.add(tabTribs[i].valor.multiply(tabTribs[i].aliq.movePointLeft(2), 2, BigDecimal.ROUND_DOWN));
			}
		}
		
		// total da venda liquida do cupom corrente
		CSIBigDecimal vendasCup = CSIBigDecimal.ZERO;
		// o valor total dos impostos do cupom corrente
		CSIBigDecimal impostoCup = CSIBigDecimal.ZERO;
		// verifica se o cupom está aberto
		if( this.tipoCupomAberto == 4L )
		{
			// recupera o valor total de vendas do cupom
			resp = enviarCmd(167968768, SEM_PARAMETROS, true, 1, 1, 5000, 3);
			// Coupon figures are computed only while a sale is open; otherwise both stay zero.
			vendasCup = new CSIBigDecimal( new String(resp) ).movePointLeft( 2 );
			// recupera o total de itens
			resp = enviarCmd(151191552, SEM_PARAMETROS, true, 1, 1, 5000, 3);
			int qtdItens = ByteUtil.byteArrayToInt(resp, 0, resp.length);
			// percore todos os items 
			for(int i=1; i<=qtdItens; i++)
			{
				try {
					// recupera dados do item
					resp = enviarCmd(151257088, new String[]{""+i}, true, 0, 8, 5000, 3);
				} catch( ExcecaoErroFiscal e ){
					if( (e.getCodigoErroFiscal() & 0xFFFF) == 0x0702 )
						continue;
					throw e;
				}
				// calcula o total de impostos do items
				CSIBigDecimal base = new CSIBigDecimal( new String(protocolo.recuperaCampoResposta( 6, resp ) ) ).movePointLeft( 2 );
				// An item whose tax code is not in tabTribs gets aliquot zero and adds no tax.
				String codTrib = new String(protocolo.recuperaCampoResposta(5, resp));
				CSIBigDecimal aliquota = CSIBigDecimal.ZERO;
				//Recupera a aliquota do item
				for(int j=0; j<tabTribs.length; j++)
				{
					if(tabTribs[j] != null && tabTribs[j].codigo.equals(codTrib))
					{
						aliquota = tabTribs[j].aliq;
						break;
					}
				}
				// Aliquota com 2 casas decimais
				CSIBigDecimal imposto = base.multiply(aliquota.movePointLeft(2), 2, BigDecimal.ROUND_DOWN);
				// soma ao retorno os valores do imposto
				impostoCup = impostoCup.add(imposto);
			}
		}
		return new InfoTotaisTributacao(vendasCup, impostoCup, vendasDia, impostoDia);
	}

	/**
	 * Retorna o total acumulado para as vendas realizadas no cupom corrente.
	 * @throws ExcecaoErroImpressora
	 */
	public InfoTotaisVenda getLeituraTotaisVenda( String codTotalizador ) throws ExcecaoErroImpressora
	{
		String msgDbg 		= "ImpressoraFiscalEpsonTM::getLeituraTotaisVenda() -> ";
		byte[] resp 		= null;
		CSIDebug.println(msgDbg);
		// permite apenas chamada para o totalizador de todas as tributacoes
		if( !codTotalizador.equals( "TodasTributacoes" ) )
		{
			// lança exceçao
			ExcecaoErroImpressora e = new ExcecaoErroImpressora( "PER88" );
			e.setComandoAceito( false );
			e.setPodeReenviar( false );
			throw e;
		}
		// Sem cupom fiscal aberto, retorna os totais de tributação, desconto, acréscimo,
		// a receber e imposto zerados
		if( this.tipoCupomAberto != 4L )
			return new InfoTotaisVenda(CSIBigDecimal.ZERO,  CSIBigDecimal.ZERO, CSIBigDecimal.ZERO, 
					CSIBigDecimal.ZERO, CSIBigDecimal.ZERO, CSIBigDecimal.ZERO);
		// recupera o total de venda liquida do cupom atual
		resp = enviarCmd(167968768, SEM_PARAMETROS, true, 1, 1, 5000, 3);
		// Liquid total of the open coupon: the subtotal read, in hundredths.
		CSIBigDecimal totLiq = new CSIBigDecimal( new String(resp) ).movePointLeft( 2 );

		//Recupera , total de impostos, descontos dos itens do cupom corrente
		resp = enviarCmd(151191552, SEM_PARAMETROS, true, 1, 1, 5000, 3);
		// recupera o total de itens
		int qtdItens = ByteUtil.byteArrayToInt(resp, 0, resp.length);
		CSIBigDecimal desconto = CSIBigDecimal.ZERO;
		CSIBigDecimal acrescimo = CSIBigDecimal.ZERO;
		CSIBigDecimal totalImposto = CSIBigDecimal.ZERO;
		CSIBigDecimal totalItens = CSIBigDecimal.ZERO;
		
		// percore todos os items 
		for(int i=1; i<=qtdItens; i++)
		{
			try {
				// recupera dados do item
				resp = enviarCmd(151257088, new String[]{""+i}, true, 0, 8, 5000, 3);
			} catch( ExcecaoErroFiscal e ) {
				if( (e.getCodigoErroFiscal() & 0xFFFF) == 0x0702 )
					continue;
				throw e;
			}
			// soma desconto ao retorno
			desconto = desconto.add( new CSIBigDecimal( new String( protocolo.recuperaCampoResposta(7, resp) ) ).movePointLeft( 2 ) );
			// soma acrescimo ao retorno
			acrescimo = acrescimo.add( new CSIBigDecimal( new String( protocolo.recuperaCampoResposta(8, resp) ) ).movePointLeft( 2 ) );
			// calcula o total de impostos do items
			CSIBigDecimal	base		= new CSIBigDecimal( new String(protocolo.recuperaCampoResposta( 6, resp ) ) ).movePointLeft( 2 );
			// soma o items base ao total do cupom
			totalItens = totalItens.add( base );
			//Recupera o tipo tributacao
			String codTrib = new String(protocolo.recuperaCampoResposta(5, resp));
			CSIBigDecimal aliquota = CSIBigDecimal.ZERO;
			//Recupera a aliquota do item
			for(int j=0; j<tabTribs.length; j++)
			{
				if(tabTribs[j] != null && tabTribs[j].codigo.equals(codTrib))
				{
					aliquota = tabTribs[j].aliq;
					break;
				}
			}
			// Aliquota com 2 casas decimais, arredondamento para baixo
			CSIBigDecimal imposto = base.multiply(aliquota.movePointLeft(2), 2, BigDecimal.ROUND_DOWN);
			// soma ao retorno os valores do imposto
			totalImposto = totalImposto.add(imposto);
		}
			
		resp = enviarCmd(151060480, SEM_PARAMETROS, true, 1, 1, 5000, 3);
		int tamanho = ByteUtil.byteArrayToInt(resp, 0, resp.length);
		// A liquid total of 45.00 with 20.00 received gives 25.00 to receive, and items worth
		// 50.00 give totDescSub 5.00.
		CSIBigDecimal recebido = CSIBigDecimal.ZERO;
		if( tamanho > 0 )
		{
			for(int i=1; i<=tamanho && i<tabPagtos.length; i++)
			{
				// envia o comando para ler o total da Forma de pagamento
				resp = enviarCmd(151126016, new String[]{""+i}, true, 0, 4, 5000, 3);
				// soma o valor do campo 3 ao recebido
				recebido = recebido.add( new CSIBigDecimal( new String(protocolo.recuperaCampoResposta(3, resp) ) ).movePointLeft( 2 ) );
			}
		}
		// o total a receber é o total liquido menos o que já foi recebido por formas de pagamentos
		CSIBigDecimal aReceber = totLiq.subtract( recebido );
		// cria o totalDescSub: diferença entre o total dos itens e o total liquido
		CSIBigDecimal totDescSub = totalItens.subtract( totLiq );
		// Recupera o total de cancelamento de item do cupom corrente
		CSIBigDecimal cancItem = CSIBigDecimal.ZERO;
		// The cancelled-items total is the running sum kept by cancelaVendaProduto; if the store
		// cannot be read it stays zero.
		try{
				cancItem = cmosImp.getTotalCancelamentoItem();
			} catch( ExcecaoLocal e ){}
		return new InfoTotaisVenda(totLiq, cancItem, desconto, aReceber,totalImposto, totDescSub);
	}

	/**
	 * Retorna o total acumulado de acréscimo ICMS.
	 * @throws ExcecaoErroImpressora
	 */
	public InfoTotalAcumulador getLeituraTotalAcrescimo() throws ExcecaoErroImpressora
	{
		// Reads field 9 of the totals reply alone; getLeituraTotalAcrescimoISS reads field 10 the
		// same way.
		String msgDbg 		= "ImpressoraFiscalEpsonTM::getLeituraTotalAcrescimo() -> ";
		byte[] resp 		= null;
		CSIDebug.println(msgDbg);
		// zera o flag de reenvio do comando
		setFlagReenvio( false );	
    	// envia o comando com o objetivo de ler o total de acrescimo ICMS
		resp = enviarCmd(151388160, SEM_PARAMETROS, true, 9, 21, 5000, 3);
		// recupera o total
		CSIBigDecimal total = new CSIBigDecimal( new String(resp) ).movePointLeft( 2 );
		// cria o objeto com as informaçes dos acumaladores
		InfoTotalAcumulador infoTotAc = new InfoTotalAcumulador("ACRESCIMO_ICMS", 0, total);
		CSIDebug.println(msgDbg + " :: total " + total);
		return infoTotAc;
	}

	/**
	 * Retorna o total acumulado de acréscimo ISS.
	 * @throws ExcecaoErroImpressora
	 */
	public InfoTotalAcumulador getLeituraTotalAcrescimoISS() throws ExcecaoErroImpressora
	{
		String msgDbg 		= "ImpressoraFiscalEpsonTM::getLeituraTotalAcrescimoISS() -> ";
		byte[] resp 		= null;
		CSIDebug.println(msgDbg);
		// zera o flag de reenvio do comando
		setFlagReenvio( false );	
    	// envia o comando com o objetivo de ler o total de acrescimo ISS do dia
		resp = enviarCmd(151388160, SEM_PARAMETROS, true, 10, 21, 5000, 3);
		// recupera o total
		CSIBigDecimal total = new CSIBigDecimal( new String(resp) ).movePointLeft( 2 );
		// cria o objeto com as informaçes dos acumaladores
		InfoTotalAcumulador infoTotAc = new InfoTotalAcumulador("ACRESCIMO_ISS", 0, total);
		CSIDebug.println(msgDbg + " :: total " + total);
		return infoTotAc;
	}

	/**
	 * Retorna o total acumulado para os itens cancelados de todos os cupons.
	 * @throws ExcecaoErroImpressora
	 */
	public InfoTotalAcumulador getLeituraTotalCancelamentoItem() throws ExcecaoErroImpressora
	{
		// não possui totalizador para itens cancelados	
    	return new InfoTotalAcumulador("ITEMS_CANCELADOS", 0,  CSIBigDecimal.ZERO);
	}

	/**
	 * Retorna o total acumulado de desconto ICMS, ISS e do campo 13 da leitura de totais.
	 * @throws ExcecaoErroImpressora
	 */
	public InfoTotalAcumulador getLeituraTotalDesconto() throws ExcecaoErroImpressora
	{
		String msgDbg 		= "ImpressoraFiscalEpsonTM::getLeituraTotalDesconto() -> ";
		byte[] resp 		= null;
		CSIDebug.println(msgDbg);
		// zera o flag de reenvio do comando
		setFlagReenvio( false );	
    	// envia o comando com o objetivo de ler os totais de desconto
		resp = enviarCmd(151388160, SEM_PARAMETROS, true, 0, 21, 5000, 3);
		byte[] campo;
		//recupera o total de desconto ICMS
		campo = protocolo.recuperaCampoResposta( 4, resp );
		// recupera o total
		CSIBigDecimal total = new CSIBigDecimal( new String(campo) ).movePointLeft( 2 );
		//recupera o total de desconto ISS
		campo = protocolo.recuperaCampoResposta( 7, resp );
		// recupera o total
		total = total.add( new CSIBigDecimal( new String(campo) ).movePointLeft( 2 ) );
		//recupera o total de desconto do campo 13
		campo = protocolo.recuperaCampoResposta( 13, resp );
		// recupera o total
		total = total.add( new CSIBigDecimal( new String(campo) ).movePointLeft( 2 ) );
		
		// cria o objeto com as informaçes dos acumaladores
		InfoTotalAcumulador infoTotAc = new InfoTotalAcumulador("DESCONTO", 0, total);
		CSIDebug.println(msgDbg + " :: total " + total);
		return infoTotAc;
	}

	/**
	 * Retorna o total acumulado em trocos.
	 * @throws ExcecaoErroImpressora
	 */
	public InfoTotalAcumulador getLeituraTotalTroco() throws ExcecaoErroImpressora
	{
		String msgDbg 		= "ImpressoraFiscalEpsonTM::getLeituraTotalTroco() -> ";
		byte[] resp 		= null;
		CSIDebug.println(msgDbg);
		// zera o flag de reenvio do comando
		setFlagReenvio( false );	
    	// envia o comando com o objetivo de ler o total de troco
		resp = enviarCmd(151388160, SEM_PARAMETROS, true, 15, 21, 5000, 3);
		// recupera o total
		CSIBigDecimal total = new CSIBigDecimal( new String(resp) ).movePointLeft( 2 );
		// cria o objeto com as informaçes dos acumaladores
		InfoTotalAcumulador infoTotAc = new InfoTotalAcumulador("TROCO", 0, total);
		CSIDebug.println(msgDbg + " :: total " + total);
		return infoTotAc;
	}

	/**
	 * Retorna o total acumulado de valor liquido em todos os cupons da impressora.
	 * @throws ExcecaoErroImpressora
	 */
	public CSIBigDecimal getLeituraTotalVendaLiquida() throws ExcecaoErroImpressora
	{
	    String msgDbg 		= "ImpressoraFiscalEpsonTM::getLeituraTotalVendaLiquida() -> ";
	    byte[] resp 		= null;
	    CSIDebug.println(msgDbg);
		// zera o flag de reenvio do comando
		setFlagReenvio( false );	
	    
	    //Lê o totalTributacao 
	    resp = enviarCmd(151388160, SEM_PARAMETROS, true, 0, 21, 5000, 3);
	    //recupera o valor total bruto
	    CSIBigDecimal totalBruto = new CSIBigDecimal( new String(protocolo.recuperaCampoResposta( 2, resp )) ).movePointLeft( 2 );
	    //Recupera o valor de cancelamento
	    CSIBigDecimal cancICMS = new CSIBigDecimal( new String(protocolo.recuperaCampoResposta( 3, resp )) ).movePointLeft( 2 );
	    CSIBigDecimal cancISS = new CSIBigDecimal( new String(protocolo.recuperaCampoResposta( 6, resp )) ).movePointLeft( 2 );
	    //Recupera o valor de desconto
	    CSIBigDecimal descICMS = new CSIBigDecimal( new String(protocolo.recuperaCampoResposta( 4, resp )) ).movePointLeft( 2 );
	    CSIBigDecimal descISS = new CSIBigDecimal( new String(protocolo.recuperaCampoResposta( 7, resp )) ).movePointLeft( 2 );
	    //Recupera o valor de acrescimo geral
	    CSIBigDecimal acresICMS = new CSIBigDecimal( new String(protocolo.recuperaCampoResposta( 9, resp )) ).movePointLeft( 2 );
	    CSIBigDecimal acresISS = new CSIBigDecimal( new String(protocolo.recuperaCampoResposta( 10, resp )) ).movePointLeft( 2 );
	    // Calcula o valor liquido
	    CSIBigDecimal totalLiquido =  totalBruto.subtract( cancICMS ).subtract( cancISS )
	    							.subtract( descICMS ).subtract( descISS )
	    							.add( acresICMS ).add( acresISS );
	    // Same formula as the daily figure in getLeituraTotaisTributacao: 1000.00 - 20.00 - 30.00
	    // + 5.00 = 955.00.
	    CSIDebug.println(msgDbg + " :: total " + totalLiquido);
	    return totalLiquido;
	}

  /**
   * Accepts only TodasTributacoes and throws PER88 otherwise. Reads the same totals fields as
   * getLeituraTotaisTributacao, written here as n+1, and computes tax from a freshly loaded tax
   * table. Counters come from fields 9 and 11 of the counters reply. The cancellation total is
   * passed in both the second and the fourth argument.
   */
  public InfoTotalizadoresDiarios getLeituraTotalizadoresDiarios(String codTotalizador) throws ExcecaoErroImpressora {
  	String msgDbg = "ImpressoraFiscalEpsonTM::getLeituraTotalizadoresDiarios() -> ";
  	CSIDebug.println(msgDbg);
  	if ( codTotalizador.equals("TodasTributacoes")==false ) {
  		ExcecaoErroImpressora e  = new ExcecaoErroImpressora("PER88");
  		e.setComandoAceito(false); 
  		e.setPodeReenviar(false);
  		throw e;
  	}
    
  	setFlagReenvio(false);
  	byte[] resp = enviarCmd(151388160, SEM_PARAMETROS, true, 0, 21, 5000, 3);
  	
  	CSIBigDecimal cancICMS = (new CSIBigDecimal(new String(protocolo.recuperaCampoResposta(2+1, resp)))).movePointLeft(2);
  	CSIBigDecimal cancISS = (new CSIBigDecimal(new String(protocolo.recuperaCampoResposta(5+1, resp)))).movePointLeft(2);
  	CSIBigDecimal totCanc = cancISS.add(cancICMS);
  	
  	CSIBigDecimal descICMS = (new CSIBigDecimal(new String(protocolo.recuperaCampoResposta(3+1, resp)))).movePointLeft(2);
  	CSIBigDecimal descISS = (new CSIBigDecimal(new String(protocolo.recuperaCampoResposta(6+1, resp)))).movePointLeft(2);
  	CSIBigDecimal totDesc = descISS.add(descICMS);
  	
  	CSIBigDecimal totBruto = (new CSIBigDecimal(new String(protocolo.recuperaCampoResposta(1+1, resp)))).movePointLeft(2);
  	
  	// obtendo as alíquotas
  	CSIBigDecimal totImp = CSIBigDecimal.ZERO;
  	carregarTabTribs();
  	for(int i=0; i<tabTribs.length; i++) {
  		if ( tabTribs[i]!=null ) {
  			// Rounding argument 1 is the value of BigDecimal.ROUND_DOWN, matching the named
  			// constant used elsewhere.
  			totImp = totImp.add(tabTribs[i].valor.multiply(tabTribs[i].aliq.movePointLeft(2), 2, 1));
  		}
  	}

  	resp = enviarCmd(151453696, SEM_PARAMETROS, true, 0, 14, 5000, 3);
  	byte[] campo = protocolo.recuperaCampoResposta(9,resp);
  	int ccfc = ByteUtil.byteArrayToInt(campo,0,campo.length);
  	campo = protocolo.recuperaCampoResposta(11,resp);
  	int ccf = ByteUtil.byteArrayToInt(campo,0,campo.length);
  	
  	return new InfoTotalizadoresDiarios(totBruto, totCanc, totDesc, totCanc, totImp, ccfc, ccf);
  	
  }

  /**
   * The final total is field 1, and the initial total is the final total minus the day's gross in
   * field 2, so 10000.00 - 350.00 = 9650.00. Counters come from fields 3, 2 and 9 of the counters
   * reply; the fifth constructor argument is 0.
   */
  public InfoTotalizadoresGlobais getLeituraTotalizadoresGlobais() throws ExcecaoErroImpressora {
  	String msgDbg = "ImpressoraFiscalEpsonTM::getLeituraTotalizadoresGlobais() -> ";
  	CSIDebug.println(msgDbg);
  	
  	byte[] resp = enviarCmd(151388160, SEM_PARAMETROS, true, 0, 21, 5000, 3);
  	
  	CSIBigDecimal gtFinal = (new CSIBigDecimal(new String(protocolo.recuperaCampoResposta(0+1, resp)))).movePointLeft(2);
  	CSIBigDecimal gtInic = gtFinal.subtract((new CSIBigDecimal(new String(protocolo.recuperaCampoResposta(1+1, resp)))).movePointLeft(2));
  	
  	resp = enviarCmd(151453696, SEM_PARAMETROS, true, 0, 14, 5000, 3);
  	byte[] campo = protocolo.recuperaCampoResposta(3,resp);
  	int cro = ByteUtil.byteArrayToInt(campo,0,campo.length);
  	campo = protocolo.recuperaCampoResposta(2,resp);
  	int crz = ByteUtil.byteArrayToInt(campo,0,campo.length);
  	campo = protocolo.recuperaCampoResposta(9,resp);
  	int ccfc = ByteUtil.byteArrayToInt(campo,0,campo.length);
  	
  	return new InfoTotalizadoresGlobais(gtFinal, gtInic, crz, ccfc, 0, cro);
  }

  /**
   * Field 4 of the identification reply whose field 1 gives getLeituraNumeroSerie.
   */
  public String getModeloECF() throws ExcecaoErroImpressora {
  	String msgDbg = "ImpressoraFiscalEpsonTM::getModeloECF() -> ";
  	CSIDebug.println(msgDbg);
  	
  	byte[] resp = enviarCmd(67239936, SEM_PARAMETROS, true, 4, 9, 5000, 3);
    return new String(resp);
  }

  /**
   * Defaults are hri 2, font 0 and width 1; the full overload replaces the width with 2 in any
   * case.
   */
  public void imprimeCodigoBarra(String txt, int h, int align, int type) throws ExcecaoErroImpressora {
  	imprimeCodigoBarra(txt, h, align, type, 2, 0, 1);
  }

  /**
   * Builds a raw barcode block and prints it in the open document: 0x1b 0x80, a type byte, height,
   * width, hri, font, "{A" for type 6, then the trimmed text. Invalid types or lengths throw
   * PER760. Type 4 with 13 digits, h 50, hri 2 and font 0 gives 1b 80 02 32 02 02 00 followed by
   * the 13 digit bytes, 20 bytes in all. Pending CMOS comment lines are printed first.
   */
  public void imprimeCodigoBarra(String txt, int h, int align, int type,
                                 int hri, int fontType, int w) throws ExcecaoErroImpressora {
  	String msgDbg = "ImpressoraFiscalEpsonTM::imprimeCodigoBarra() -> ";
  	CSIDebug.println(msgDbg);

  	byte[] tempParams = new byte[1024];
  	boolean validCode = false;

  	int pos = 0;
  	CSIDebug.println(msgDbg + "Inicio...");
  	
  	if (cmos.getQuantLinhasComentario() > 0) {
  		imprimirTextoCMOS();
  	}
  	
  	tempParams[pos++] = 0x1b;
  	tempParams[pos++] = (byte)0x80;
  	
  	txt = txt.trim();
  	int txtLen = txt.length();
  	
  	// Each case accepts only certain lengths; types 1 and 2 need 11 or 12 characters, and type 2
  	// also needs a leading '0'. An unknown type throws at once.
  	switch(type) {
  		case 1 :
        CSIDebug.println(msgDbg + "Tipo de codigo de barras: UPC-A.");
        if (txtLen==11 || txtLen==12) {
          tempParams[pos++] = 0;
          validCode = true;
        }
        break;
      case 2 :
        CSIDebug.println(msgDbg + "Tipo de codigo de barras: UPC-E.");
        if (txtLen==11 || txtLen==12) {
        	if ( txt.charAt(0)=='0') {
        		tempParams[pos++] = 1;
        		validCode = true;
        	}
        	else {
        		CSIDebug.println(msgDbg + "O 1o digito p/ codigo UPC-E deve ser zero!");
        	}
        }
        break;
      case 3 :
        CSIDebug.println(msgDbg + "Tipo de codigo de barras: EAN-8.");
        if (txtLen==7 || txtLen==8) {
          tempParams[pos++] = 3;
          validCode = true;
        }
        break;
      case 4 :
        CSIDebug.println(msgDbg + "Tipo de codigo de barras: EAN-13.");
        if (txtLen==12 || txtLen==13) {
          tempParams[pos++] = 2;
          validCode = true;
        }
        break;
      case 5 :
        CSIDebug.println(msgDbg + "Tipo de codigo de barras: ITF (int2of5).");
        if (txtLen>=2 && txtLen%2==0) {
          tempParams[pos++] = 5;
          validCode = true;
        }
        break;
      case 6 :
        CSIDebug.println(msgDbg + "Tipo de codigo de barras: CODE128.");
        if (txtLen>=2) {
          tempParams[pos++] = '1';
          validCode = true;
        }
        break;
      case 7 :
        CSIDebug.println(msgDbg + "Tipo de codigo de barras: CODE39.");
        if (txtLen>=1) {
          tempParams[pos++] = 6;
          validCode = true;
        }
        break;
    case 8:
        CSIDebug.println(msgDbg + "Tipo de codigo de barras: CODE39.");
        if (txtLen>=1) {
          tempParams[pos++] = 4;
          validCode = true;
        }
        break;
      default :
        CSIDebug.println(msgDbg + "Tipo invalido p/ codigo de barras: " + type + ".");
        throw (new ExcecaoErroImpressora("PER760"));
    }

  	if (validCode==false) {
  		CSIDebug.println(msgDbg + "Parametros invalidos p/ o tipo de codigo informado!");
  		throw (new ExcecaoErroImpressora("PER760"));
  	}

  	// Heights outside 10..255 fall back to 32. Width is always 2 whatever w was. hri outside 0..3
  	// and font outside 0..1 fall back to 0.
  	if (h<10 || h>255) {
  		h = 32;
    }
    tempParams[pos++] = (byte)h;

  	w = 2;
    tempParams[pos++] = (byte)w;

  	if (hri<0 || hri>3) {
  		hri = 0;
    }
    tempParams[pos++] = (byte)hri;

  	if (fontType<0 || fontType>1) {
  		fontType = 0;
    }
    tempParams[pos++] = (byte)fontType;
  	
    // preciso acrescentar esses dois bytes imediatamente antes da string
    if (type==6) {
  		tempParams[pos++] = '{';
  		tempParams[pos++] = 'A';
    }
     // The text follows the header in tempParams, which holds 1024 bytes, so the text can use at
     // most 1024 minus the header: 7 bytes, or 9 for type 6.
     System.arraycopy(txt.getBytes(), 0, tempParams, pos, txt.getBytes().length); 

    pos += txt.getBytes().length;
    
    byte [] finalParams = new byte[pos];
    System.arraycopy(tempParams, 0, finalParams, 0, finalParams.length);
  	
    CSIDebug.println(msgDbg + "Executando impressao do codigo de barras....");
    
    String msgTmp=msgDbg + "Bytes = ";
    for (int n=0; n<finalParams.length; n++) {
      int i = finalParams[n] & 0xFF;
    	msgTmp += StringUtil.sprintf("%02x ", new Object[] {new Integer(i)});
    }
    msgTmp += "(tam. = " + finalParams.length + ").";
    
    CSIDebug.println(msgTmp);
    
    // With a sale open, the block goes with the same command bytes imprimirTextoCMOS uses for
    // coupon text; otherwise with a different command.
    if ( tipoCupomAberto==4L ) {
    	byte [] cmd = {0x0A, 0x22, 0x00, 0x00};
    	enviarCmd(cmd, new byte[][] {finalParams}, false, 0, -1, 3000, habilitarTravaLMF());
    }
    else {
    	byte [] cmd = {0x0E, 0x02, 0x00, 0x00};
      enviarCmd(cmd, new byte[][] {finalParams}, false, 0, -1, 3000, habilitarTravaLMF());
    }
  }

  /**
   * Stores atributo in the shared atributoEstilo, so it also styles later lines until a document
   * method resets it to 10.
   */
  public void imprimeLinhaNaoFiscal(String texto, int atributo)throws ExcecaoErroImpressora {
  	String msgDbg = "ImpressoraFiscalEpsonTM::imprimeLinhaNaoFiscal(String texto, int atributo) :: atributo : "+atributo;
  	CSIDebug.println(msgDbg);
  	atributoEstilo = atributo;
  	texto = formataFonte(texto);
  	imprimeLinhaNaoFiscal(texto);
  }

  /**
   * Buffers one non-fiscal line in the CMOS instead of printing it. imprimirTextoCMOS prints the
   * lines in batches, here once ten are waiting, or when the document is finished. The text is
   * right-trimmed, stripped of accents, has characters above '~' replaced by spaces, and receives
   * the font prefix. It is then cut to getTamanhoMaximoLinhaTexto, a length that counts the two
   * prefix bytes.
   */
  public void imprimeLinhaNaoFiscal(String texto) throws ExcecaoErroImpressora {
  	String msgDbg = "ImpressoraFiscalEpsonTM::imprimeLinhaNaoFiscal() -> ";
  	CSIDebug.println(msgDbg);
  	String linha = "";
  	boolean flagReenvioComando; 
  	int posicao, nlnf;

  	flagReenvioComando = getFlagReenvio();

  	setFlagReenvio(false);
  
  	linha = StringUtil.removeAcentuacao(rTrim(texto));
    
    linha = removeCaracterInvalido(rTrim(linha));
    linha = formataFonte(linha);
    
  	posicao = 0;
  	
  	if ( flagReenvioComando ) {
  		posicao = cmos.getIndicadorPosicaoComando();
  	}
  	
  	// Outside an open document of type 128 or 8, the flush step below is skipped; then, with ten
  	// lines already waiting, the new line is not stored.
  	if(tipoCupomAberto != 128L 
  			&&  tipoCupomAberto != 8L) {
  		posicao = 1;
  	}
  	
  	CSIDebug.println(msgDbg + " :: tipoCupomAberto : " + tipoCupomAberto);
  	CSIDebug.println(msgDbg + " :: posicao : " + posicao);
  	CSIDebug.println(msgDbg + " :: texto : " + linha);
  	CSIDebug.println(msgDbg + " :: Tamanho recebido : " + linha.length() + " Tamanho maximo : " + getTamanhoMaximoLinhaTexto());
  	// Se o tamanho da linha ultrapassar o tamanho aceito pela impressora, entao trunca o texto.
  	if(linha.length() > this.getTamanhoMaximoLinhaTexto()) {
  		linha = linha.substring(0, this.getTamanhoMaximoLinhaTexto());
  	}
  	nlnf = cmos.getQuantLinhasComentario();

  	// With ten lines waiting, they are printed first and the count restarts at 0. If printing was
  	// accepted and then failed, step 1 is recorded so the resend does not print again.
  	if ( posicao==0 &&  nlnf >= 10 ) {
  		try {
  			imprimirTextoCMOS();
  			nlnf = 0;
  		}
  		catch(ExcecaoErroImpressora e) {
  			if (e.getComandoAceito()) {
  				gravarPosCmd(posicao+1, false);
  			}
  			e.setComandoAceito(false); // Usado para pegar o caso em que o comando foi aceito, mas houve erro de comando
  			throw e;
  		}
  		posicao++;
      gravarPosCmd(posicao, false);
  	}
  	
  	CSIDebug.println(msgDbg + " :: nlnf : " + nlnf);
    if ( nlnf<10 ) {
    	try {
    		cmos.beginTransaction();
    		cmos.setLinhaComentario(nlnf, linha);
    		nlnf++;
    		cmos.setQuantLinhasComentario(nlnf);
    		cmos.commitTransaction();
    	}
    	catch (ExcecaoNaoLocal e) {
    		ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER730");
    		ei.setComandoAceito(false);
    		ei.setPodeReenviar(false);
    		throw ei;
    	}
    }
    
    gravarPosCmd(0, true);
  }

  // troca por espaco os caracteres acima de '~'
  private String removeCaracterInvalido(String str) {
  	char[] chars = new char[str.length()];
  	String res = "";
  	chars = str.toCharArray();
  	for (int i=0; i<chars.length; i++) {
  		// Any char above '~' (126) becomes a space, so "pão" becomes "p o" unless removeAcentuacao
  		// already changed it.
  		if ( chars[i] > '~' ) {
  			chars[i] = ' ';
  		}
  		res += chars[i];
  	}
  	return res;
  }

  /**
   * Opens a management report with the default code relGerPadrao, sets tipoCupomAberto to 8 and
   * empties the comment buffer; codigosANF is not sent. A buffer reset failure gives PER730 marked
   * accepted, because the report is already open.
   */
  public void iniciaCNF(String[] codigosANF) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
  	String msgDbg = "ImpressoraFiscalEpsonTM::iniciaCNF() -> ";
  	CSIDebug.println(msgDbg);
  	setFlagReenvio(false);
  	atributoEstilo = 10;
  	enviarCmd(234946564, 
  			       new String[] {"" + relGerPadrao}, false, 0, -1, 10000);
  	tipoCupomAberto = 8L;
  	try {
  		cmos.setQuantLinhasComentario(0);
  	}
  	catch (ExcecaoNaoLocal ex) {
  		ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
  		ee.setComandoAceito(true);
  		ee.setPodeReenviar(false);
  		throw ee;
  	}
  }

  /**
   * Uses relGer as the report code when it parses to a number below tabRelGers.length (20), else
   * relGerPadrao: "3" gives 3, "25" gives the default. A non-numeric relGer throws
   * NumberFormatException.
   */
  public void iniciaCNF(String[] codigosANF, String relGer) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
  	String msgDbg = "ImpressoraFiscalEpsonTM::iniciaCNF() -> ";
  	CSIDebug.println(msgDbg);
  	setFlagReenvio(false);
  	atributoEstilo = 10;
  	CSIDebug.println(msgDbg+"relGer = "+relGer);
  	int codRel = relGerPadrao;
  	if ( relGer!=null && tabRelGers!=null && tabRelGers.length>new Integer(relGer).intValue() ) {
  		codRel = new Integer(relGer).intValue();
  	}
  	CSIDebug.println(msgDbg+" codRel = "+codRel);
  	enviarCmd(234946564, 
  		    new String[] {"" + codRel}, false, 0, -1, 10000);
  	tipoCupomAberto = 8L;
  	try {
  		cmos.setQuantLinhasComentario(0);
  	}
  	catch (ExcecaoNaoLocal ex) {
  		ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
  		ee.setComandoAceito(true);
  		ee.setPodeReenviar(false);
  		throw ee;
  	}
  }

  /**
   * Opens a non-linked non-fiscal document (tipoCupomAberto 64), resets the payment tables and
   * stores codFormaPagamento for finalizaCNV. Both stores are attempted even if the first fails;
   * either failure then throws PER730 marked accepted, since the document is already open.
   */
  public void iniciaCNV(String codFormaPagamento) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
  	String msgDbg = "ImpressoraFiscalEpsonTM::iniciaCNV() -> ";
  	CSIDebug.println(msgDbg);
  	setFlagReenvio(false);
  	atributoEstilo = 10;
  	enviarCmd(234946560, new String[] {""}, false, 0, -1, 10000);
  	tipoCupomAberto = 64L;
  	ExcecaoErroImpressora ei = null;
  	try {
  		cmosImp.beginTransaction();
  		cmosImp.setTabCodRecVenda(new Vector());
  		cmosImp.setTabValRecVenda(new Vector());
  		cmosImp.commitTransaction();
  	}
  	catch (ExcecaoLocal e) {
  		CSIDebug.println(msgDbg+" erro gravando cmosNCR");
  		ei = new ExcecaoErroImpressora("PER730");
  	}
  	try {
  		cmos.beginTransaction();
  		cmos.setFormaPagamentoDoCNV(codFormaPagamento);
  		cmos.setQuantLinhasComentario(0);
  		cmos.commitTransaction();
  	}
  	catch (ExcecaoNaoLocal e) {
  		CSIDebug.println(msgDbg+"erro gravando cmos");
  		ei = new ExcecaoErroImpressora("PER730");
  	}
  	if ( ei!=null ) {
  		ei.setComandoAceito(true);
      ei.setPodeReenviar(false);
      throw ei;
  	}
    gravarPosCmd(0, true);
  }

  /**
   * Opens a linked document for a payment form with the amount in cents. Fiscal errors 3595 to
   * 3599 and 3608 switch to a management report through iniciaCNF(); other errors propagate.
   * Otherwise tipoCupomAberto becomes 128 and the comment buffer is emptied. The resend flag is
   * not cleared here.
   */
  public void iniciaCV(String codFormaPagamento, CSIBigDecimal valor)
                                        throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
  	String msgDbg = "ImpressoraFiscalEpsonTM::iniciaCV() -> ";
  	CSIDebug.println(msgDbg);
  	boolean forcaGerencial = false;
  	CSIDebug.println(msgDbg+" :: codFormaPagamento "+codFormaPagamento);
  	CSIDebug.println(msgDbg+" :: iniciaCV :: valor "+valor);
  	atributoEstilo = 10;
  	if (forcaGerencial==false) {
  		String valorStr = valor.multiply(CSIBigDecimal.CEM, 0, 1).toString();
  		try {
  			enviarCmd(238026752, new String[] {codFormaPagamento, valorStr, "1", ""}, false, 0, -1, 10000);	
  		}
  		catch (ExcecaoErroFiscal e) {
  			forcaGerencial = e.getCodigoErroFiscal()==3596;
  			forcaGerencial |= e.getCodigoErroFiscal()==3597;
  			forcaGerencial |= e.getCodigoErroFiscal()==3598;
  			forcaGerencial |= e.getCodigoErroFiscal()==3599;
  			forcaGerencial |= e.getCodigoErroFiscal()==3608;
  			forcaGerencial |= e.getCodigoErroFiscal()==3595;
  			
  			if ( forcaGerencial==false ) {
  				throw e;
  			}
  		}
  	}
  	if ( forcaGerencial ) {
  		iniciaCNF();
  	}
  	else {
  		tipoCupomAberto = 128L;
  		try {
  			cmos.setQuantLinhasComentario(0);
  		}
  		catch (ExcecaoNaoLocal ex) {
  			ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
  			ee.setComandoAceito(true);
  			ee.setPodeReenviar(false);
  			throw ee;
  		}
  	}
  }

  public void iniciaCupomVenda(String cpfCnpjClt) throws ExcecaoErroImpressora {
  	iniciaCupomVenda(cpfCnpjClt, "", "");
  }

    public void iniciaDia() throws ExcecaoErroImpressora{
        String msgDbg = "ImpressoraFiscalEpsonTM::iniciaDia() -> ";
        CSIDebug.println(msgDbg);
        setFlagReenvio(false);

        try{
            // A low-paper warning (acabouPapel false) is tolerated and the day still opens;
            // running out of paper stops the method.
            verificarPapel(false);
        }catch(com.fensaro.devices.ExcecaoErroProblemasPapel e){
            // a mensagem será mostrada mas a abertura do dia não estava
            // INICIADA
            if (e.getAcabouPapel()) {
                throw e;
            }
        }
        

        
        try {
            enviarCmd(134545408, SEM_PARAMETROS, false, 0, -1, 10000);
        }
        //se dia já foi iniciado tira a leitura X mas trata o resto normalmente
        catch (ExcecaoErroFiscal e) {
            // Only the low 16 bits are compared; for 0x0802 an X reading is printed instead and
            // the method continues as if the day had opened.
            if (((int)e.getCodigoErroFiscal() & 0xFFFF) != 0x0802) {
                throw e;
            }
            else{
                emiteLeituraX();
            }
        }
        
        tipoCupomAberto = 0L;
        estadoImpressora = 2L;
        this.isUltimoDiaMes = isUltimoDiaDoMes();
        
        try {
            cmosImp.beginTransaction();
            // Stores in cmosImp the opening date the printer now reports, which
            // getLeituraDataUltimaAbertura falls back to later.
            cmosImp.setDataUltimaAbertura(this.getLeituraDataUltimaAbertura());
            cmosImp.commitTransaction();
        }catch (com.fensaro.services.exceptions.ExcecaoLocal e) {
            //erro no cmos PER730
            CSIDebug.println(msgDbg + " erro gravando cmosImp");
            ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER730");
            ei.setComandoAceito(true);
            ei.setPodeReenviar(false);
            throw ei;
        }
        
        verificarPapel(true);
    }

    /**
     * Metodo para iniciar o Horario de verao.
     * @throws ExcecaoErroImpressora
     */
    public void iniciaHorarioVerao() throws ExcecaoErroImpressora {
        // Sends the daylight-saving start command, then records the flag; a failed command leaves
        // the flag unchanged.
        String msgDbg = "ImpressoraFiscalEpsonTM::iniciaHorarioVerao() -> ";
        CSIDebug.println(msgDbg);
        setFlagReenvio(false);

        enviarCmd(84934656, SEM_PARAMETROS, false, 0, -1, 10000);

        setHorarioVeraoAtivo(true);
    }

    public void limpaErroPendente() {
    }

    public void recebePagamento(String codPagamento, CSIBigDecimal valorPago) throws ExcecaoErroImpressora{
        recebePagamento(codPagamento, valorPago, null);
    }

    /**
     * Registra o recebimento de um pagamento na impressora e o grava nas
     * tabelas de recebimento do CMOS.
     * 
     * @param codPagamento Código do pagamento que estamos recebendo.
     * @param valorPago O valor que recebemos do cliente.
     * @param descrRecebimento Descrição do recebimento.
     * @throws ExcecaoErroImpressora
     */
    public void recebePagamento(String codPagamento, CSIBigDecimal valorPago, String descrRecebimento) throws ExcecaoErroImpressora{
        String msgDbg = "ImpressoraFiscalEpsonTM::recebePagamento() -> ";
        CSIDebug.println(msgDbg);

        // Resume point: step 0 sends the payment, step 1 only appends it to the cmosImp tables, so
        // a resend can record a payment the printer already took.
        boolean  flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);

        // consulta último comando enviado
        int posicao = 0;
        if(flagReenvioComando){
            posicao = cmos.getIndicadorPosicaoComando();
        }

        Vector tabCod, tabVal;

        try{
            tabCod = cmosImp.getTabCodRecVenda(); 
            tabVal = cmosImp.getTabValRecVenda(); 
        }catch(com.fensaro.services.exceptions.ExcecaoLocal e){
            ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER730");
            ei.setComandoAceito(false);
            ei.setPodeReenviar(false);
            throw ei;
        }

        if(posicao == 0){ //Nenhum comando foi enviado: INICIO
            // The amount is cut to 2 decimals and sent in cents: 12.349 becomes 12.34 and then
            // "1234".
            valorPago = valorPago.setScale(2, BigDecimal.ROUND_DOWN);
            String strValor = valorPago.multiply(CSIBigDecimal.CEM, 0,
                        BigDecimal.ROUND_DOWN).toString();

            // Tratando o tamanho da descrição.
            String descRec1 = "";
            String descRec2 = "";
            // A description over 40 characters is split into the first 40 trimmed and the rest
            // trimmed and cut to 40; 95 characters give 40 and 40, dropping the tail.
            if (descrRecebimento != null) {
                if (descrRecebimento.length() > 40) {
                    descRec1 = descrRecebimento.substring(0, 40).trim();
                    descRec2 = descrRecebimento.substring(40).trim();
                    
                    if (descRec2.length() > 40) {
                        descRec2 = descRec2.substring(0, 40);
                    }
                }
                else {
                    descRec1 = descrRecebimento;
                }
            }
            
            // com cupom não-fiscal aberto usa outro comando e ignora o erro 0x0E19
            if (tipoCupomAberto == 64L) {
                // With a type-64 document open, a different command is used and fiscal error
                // 0x0E19 is tolerated, as in finalizaCNV; otherwise the other command is sent and
                // every error propagates.
                try{
                    enviarCmd(236584960, new String[]{codPagamento, strValor, descRec1, descRec2}, false, 0, -1, 10000);
                }catch(com.fensaro.devices.ExcecaoErroFiscal e){
                    if (e.getCodigoErroFiscal() != (short)0x0E19) {
                        throw e;
                    }
                }
            }
            else {
                //envia o comando normalmente
                enviarCmd(168099840, new String[]{codPagamento, strValor, descRec1, descRec2}, false, 0, -1, 10000);
            }
            posicao++;
            // grava último comando enviado
            gravarPosCmd(posicao, false);
        }
        
        try {
            // se chegou aqui muda o índice e adiciona nas tabelas
            tabCod.add(codPagamento);
            // On a resend that starts at step 1, valorPago was not cut to 2 decimals, so the
            // caller's value is stored as given.
            tabVal.add(valorPago);

            cmosImp.beginTransaction();
            cmosImp.setTabCodRecVenda(tabCod);
            cmosImp.setTabValRecVenda(tabVal);
            cmosImp.commitTransaction();
        }catch (com.fensaro.services.exceptions.ExcecaoLocal e) {
            //erro no cmos PER730
            ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER730");
            ei.setComandoAceito(false);
            ei.setPodeReenviar(false);
            throw ei;
        }
        // grava último comando como aceito
        gravarPosCmd(0, true);

    }

    public void reset() throws ExcecaoErroImpressora {
    }

    /**
     * Grava no arquivo a leitura da memória fiscal entre as datas informadas.
     * 
     * @param arquivo
     * @param dataInicial
     * @param dataFinal
     * @throws ExcecaoErroImpressora
     */
    public void salvaMemoriaFiscalArquivoData(File arquivo, Data dataInicial, Data dataFinal) throws ExcecaoErroImpressora {
        salvaMemoriaFiscalArquivoData(arquivo, dataInicial, dataFinal, false);
    }

    /**
     * Grava no arquivo a leitura da memória fiscal entre as datas informadas.
     * 
     * @param arquivo
     * @param dataInicial
     * @param dataFinal
     * @param relatResumido
     * @throws ExcecaoErroImpressora
     */
    public void salvaMemoriaFiscalArquivoData(File arquivo, Data dataInicial, Data dataFinal, boolean relatResumido)
            throws ExcecaoErroImpressora {
        // Enables the printer if needed and disables it again in finally. The fields of each
        // reply, 1 to campos-1, are written as lines. A last field starting with 'N' ends the
        // read; otherwise the follow-up command fetches the next block with the same range.
        // Nothing is written when the first reply has at most one field or arquivo is null. A file
        // open failure gives PER999, a write failure PER730, a peripheral failure PER727.
        String msgDbg = "ImpressoraFiscalEpsonTM::salvaMemoriaFiscalArquivoData() -> ";
        CSIDebug.println(msgDbg);

        // o try/finally volta a desabilitar a impressora ao final
        boolean estavaDesabilitado = false;
        try {
            estavaDesabilitado = !getHabilitado();
            if (estavaDesabilitado) {
                habilita();
            }
            setFlagReenvio(false);
    
            String inicio = Formatador.justificarTexto("" + dataInicial.getDia(), 2, false, '0');
            inicio += Formatador.justificarTexto("" + dataInicial.getMes(), 2, false, '0');
            inicio += Formatador.justificarTexto("" + dataInicial.getAno(), 4, false, '0');
    
            String fim = Formatador.justificarTexto("" + dataFinal.getDia(), 2, false, '0');
            fim += Formatador.justificarTexto("" + dataFinal.getMes(), 2, false, '0');
            fim += Formatador.justificarTexto("" + dataFinal.getAno(), 4, false, '0');
    
            int codCmd = 152043529;
            if (relatResumido) {
                codCmd = 152043531;
            }
    
            // busca a memoria fiscal em blocos
            byte[] resp = enviarCmd(codCmd, new String[] { "", "", inicio, fim }, true, 0, -1, 30000);
            int campos = protocolo.contaCamposResposta(resp);
            
            if (campos > 1) {
                if (arquivo != null) {
                    FileOutputStream logMF = null;
                    try {
                        logMF = new FileOutputStream(arquivo);
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                        throw new ExcecaoErroImpressora("PER999", e.getMessage());
                    }
                    try {
                        do {
                            for (int i = 1; i < campos; i++) {
                                // escreve a resposta
                                byte[] campo = protocolo.recuperaCampoResposta(i, resp);
                                if (campo != null) {
                                    // The field is fetched again for the write, after the null
                                    // check on the first fetch.
                                    logMF.write(protocolo.recuperaCampoResposta(i, resp));
                                    logMF.write('\n');
                                }
                            }
                            // se não tem mais resposta encerra
                            byte[] nMF = protocolo.recuperaCampoResposta(campos, resp);
                            if (nMF[0] == 'N') {
                                return;
                            }
    
                            // solicita as demais respostas
                            protocolo.limpaRespostaUltimoComando();
                            resp = enviarCmd(relatResumido ? 152043535 : 152043533,
                                    new String[] { "", "", inicio, fim }, true, 0, -1, 30000);
                            campos = protocolo.contaCamposResposta(resp);
                        }
                        while (campos > 1);
                    }
                    catch (IOException e) {
                        throw new ExcecaoErroImpressora("PER730");
                    }
                }
            }
        } catch (ExcecaoPerifericos e) {
            throw new ExcecaoErroImpressora("PER727");
        } finally {
            if (estavaDesabilitado) {
                try {
                    desabilita();
                } catch (ExcecaoPerifericos e) {
                    throw new ExcecaoErroImpressora("PER727");
                }
            }
        }
    }

    /**
     * Grava no arquivo a leitura da memória fiscal entre as reduções informadas.
     * 
     * @param arquivo
     * @param reducaoInicial
     * @param reducaoFinal
     * @throws ExcecaoErroImpressora
     */
    public void salvaMemoriaFiscalArquivoReducao(File arquivo, int reducaoInicial, int reducaoFinal) throws ExcecaoErroImpressora {
        salvaMemoriaFiscalArquivoReducao(arquivo, reducaoInicial, reducaoFinal, false);
    }

    /**
     * Grava no arquivo a leitura da memória fiscal entre as reduções informadas.
     * 
     * @param arquivo
     * @param reducaoInicial
     * @param reducaoFinal
     * @param relatResumido
     * @throws ExcecaoErroImpressora
     */
    public void salvaMemoriaFiscalArquivoReducao(File arquivo, int reducaoInicial, int reducaoFinal, boolean relatResumido)
            throws ExcecaoErroImpressora {
        // Same block-wise export as salvaMemoriaFiscalArquivoData, with the reductions as decimal
        // text in the first two parameters and empty date fields.
        String msgDbg = "ImpressoraFiscalEpsonTM::salvaMemoriaFiscalArquivoReducao() -> ";
        CSIDebug.println(msgDbg);

        // o try/finally volta a desabilitar a impressora ao final
        boolean estavaDesabilitado = false;
        try {
            estavaDesabilitado = !getHabilitado();
            if (estavaDesabilitado) {
                habilita();
            }
            setFlagReenvio(false);
    
            int codCmd = 152043528;
            if (relatResumido) {
                codCmd = 152043530;
            }
    
            // busca a memoria fiscal em blocos
            byte[] resp = enviarCmd(codCmd, new String[] { "" + reducaoInicial, "" + reducaoFinal, "", "" }, true, 0, -1, 30000);
            int campos = protocolo.contaCamposResposta(resp);
            
            if (campos > 1) {
                if (arquivo != null) {
                    FileOutputStream logMF = null;
                    try {
                        logMF = new FileOutputStream(arquivo);
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                        throw new ExcecaoErroImpressora("PER999", e.getMessage());
                    }
                    try {
                        do {
                            for (int i = 1; i < campos; i++) {
                                // escreve a resposta
                                byte[] campo = protocolo.recuperaCampoResposta(i, resp);
                                if (campo != null) {
                                    logMF.write(protocolo.recuperaCampoResposta(i, resp));
                                    logMF.write('\n');
                                }
                            }
                            // se não tem mais resposta encerra
                            byte[] nMF = protocolo.recuperaCampoResposta(campos, resp);
                            if (nMF[0] == 'N') {
                                return;
                            }
    
                            // solicita as demais respostas
                            protocolo.limpaRespostaUltimoComando();
                            resp = enviarCmd(relatResumido ? 152043534
                                    : 152043532,
                                    new String[] { "" + reducaoInicial, "" + reducaoFinal, "", "" }, true, 0, -1, 30000);
                            campos = protocolo.contaCamposResposta(resp);
                        }
                        while (campos > 1);
                    }
                    catch (IOException e) {
                        throw new ExcecaoErroImpressora("PER730");
                    }
                }

            }
        } catch (ExcecaoPerifericos e) {
            throw new ExcecaoErroImpressora("PER727");
        } finally {
            if (estavaDesabilitado) {
                try {
                    desabilita();
                } catch (ExcecaoPerifericos e) {
                    throw new ExcecaoErroImpressora("PER727");
                }
            }
        }
        
    }

    /**
     * Grava no arquivo a fita detalhe entre os COOs informados, usando o
     * comando MFMFD.
     * 
     * @param COOini
     * @param COOfim
     * @param arquivo
     * @throws ExcecaoErroImpressora
     */
    public void salvaMemoriaFitaDetalheCOO(int COOini, int COOfim, File arquivo) throws ExcecaoErroImpressora {
        // Runs the external utility built by getComandoMFMFD for a COO range while the serial port
        // is closed. COOs are zero-padded to six digits, so 42 becomes "000042". The output is
        // read to its end and logged. Errors are only logged, and finally reopens the port with
        // endless retries.
        String msgDbg = "ImpressoraFiscalEpsonTM::salvaMemoriaFitaDetalheCOO() -> ";
        CSIDebug.println(msgDbg);

        // para fechar a comunicação
        CSIDebug.println(msgDbg + "Fechando comunicacao!");
        protocolo.fecharComunicacao();
        CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");
        
        // aguarda um segundo
        try {
            Thread.sleep(1000);
        } catch (Exception e) {}
        
        // organiza os parâmetros do MFMFD
        int dwTipoEntrada = 2; // COO
        // Entry type 2 goes with COO bounds here; the other export methods pass 0 with dates and 3
        // with TOTAL. 0xFF equals the 255 they use for espelho.
        int dwEspelho = 0xFF;
        int dwAtoCotepe = 0x00;
        int dwSintegra = 0x00;
        String cooFormatadoInicio = StringUtil.completeStringZERO("" + COOini, 6);
        String cooFormatadoFim = StringUtil.completeStringZERO("" + COOfim, 6);
        // e organiza o comando
        String comando = getComandoMFMFD(cooFormatadoInicio, cooFormatadoFim, dwTipoEntrada, dwEspelho, dwAtoCotepe,
                        dwSintegra, arquivo.getParent(), arquivo.getName());

        CSIDebug.println(msgDbg + "Comando = '" + comando + "'.");

        Process processo = null;
        try {
            // executa o comando
            processo = Runtime.getRuntime().exec(comando);
            
            String line = "";
            BufferedReader input = new BufferedReader (new InputStreamReader(processo.getInputStream()));
    
            while ( (line = input.readLine()) != null) {
              // registra a saída do comando MFMFD
              CSIDebug.println(msgDbg  + " :: Line:: " + line);
            }
            input.close();
            CSIDebug.println(msgDbg  + " ::  executou comando com sucesso " );
        }
        catch (Exception err) {
            err.printStackTrace();
            CSIDebug.println(msgDbg + "Erro = '" + err + "'.");
        } finally {
            // para abrir a comunicação
            // caso não abra, insiste até conseguir
            try {
                CSIDebug.println(msgDbg + "Abrindo comunicacao!");
                protocolo.abrirComunicacao();
                CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
            } catch (ExcecaoLocal erro) {
                while(true){
                    try {
                        CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
                        protocolo.abrirComunicacao();
                        CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
                        break;
                    } catch (ExcecaoLocal erro1) {
                        erro.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Salva a memoria fita detalhe em arquivo de uma determinada data
     * para outra.
     *
     * @param dataIni       data inicial
     * @param dataFim       data final
     * @param arquivo       arquivo em disco onde sera gravado o arquivo.
     * @throws ExcecaoErroImpressora
     */
    public void salvaMemoriaFitaDetalheData(Data dataIni, Data dataFim, File arquivo) throws ExcecaoErroImpressora {

        // Same as salvaMemoriaFitaDetalheCOO, but with ddMMyyyy dates, entry type 0, a 5 s pause
        // after closing, and the file name cut at its first ".TXT".
        String msgDbg = "ImpressoraFiscalEpsonTM::salvaMemoriaFitaDetalheData() -> ";
        CSIDebug.println(msgDbg);

        CSIDebug.println(msgDbg + "Fechando comunicacao!");
        protocolo.fecharComunicacao();
        CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");

        try {
            CSIDebug.println(msgDbg + "Aguardar 5 segundos para abrir Comunicacao com a biblioteca do fabricante!");
            Thread.sleep(5000);
        } catch (Exception err) {
        }

        // parametros do comando mfmfd
        int dwEspelho = 255;
        int dwAtoCotepe = 0;
        int dwSintegra = 0;

        String dataFormatadaIni = "";
        String dataFormatadaFim = "";

        // Formatando data inicial
        String dia = StringUtil.completeStringZERO("" + dataIni.getDia(),2);
        String mes = StringUtil.completeStringZERO("" + dataIni.getMes(),2);
        String ano = StringUtil.completeStringZERO("" + dataIni.getAno(),4);

        dataFormatadaIni = dia+mes+ano;

        // Formatando data final
        dia = StringUtil.completeStringZERO("" + dataFim.getDia(),2);
        mes = StringUtil.completeStringZERO("" + dataFim.getMes(),2);
        ano = StringUtil.completeStringZERO("" + dataFim.getAno(),4);
        
        dataFormatadaFim = dia+mes+ano;

        try {
            String nomeArquivoSemExtensao = "";
            int indiceExtensao = arquivo.getName().toUpperCase().indexOf(".TXT");

            if (indiceExtensao != -1) {
            	nomeArquivoSemExtensao = arquivo.getName().substring(0, indiceExtensao);
            } else {
            	nomeArquivoSemExtensao = arquivo.getName();
            }

            String comando = getComandoMFMFD(dataFormatadaIni, dataFormatadaFim, 0, dwEspelho, dwAtoCotepe, dwSintegra, arquivo.getParent(), nomeArquivoSemExtensao);

            CSIDebug.println(msgDbg + "Comando = '" + comando + "'.");
            Process processo = null;
            processo = Runtime.getRuntime().exec(comando);

            String line = "";
            BufferedReader input = new BufferedReader(new InputStreamReader(processo.getInputStream()));

            while ((line = input.readLine()) != null) {
                CSIDebug.println("ImpressoraFiscalEpsonTM :: salvaMemoriaFitaDetalheData :: Line:: " + line);
            }
            
            input.close();

            CSIDebug.println("ImpressoraFiscalEpsonTM ::  executou comando com sucesso ");
        } catch (Exception err) {
            err.printStackTrace();
            CSIDebug.println(msgDbg + "Erro = '" + err + "'.");
        } finally {
            try {
                CSIDebug.println(msgDbg + "Abrindo comunicacao!");
                protocolo.abrirComunicacao();
                CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
            } catch (ExcecaoLocal err) {
                while(true) {
                    try {
                        CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
                        protocolo.abrirComunicacao();
                        CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
                        break;
                    } catch (ExcecaoLocal err2) {
                        err.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Salva toda a memoria fita detalhe em arquivo.
     *
     * @param arquivo       arquivo em disco onde sera gravada a memoria fita
     * @throws ExcecaoErroImpressora
     */
    public void salvaMemoriaFitaDetalheTotal(File arquivo) throws ExcecaoErroImpressora{

    	// Exports the whole memory: both range bounds are TOTAL and the entry type is 3.
    	String msgDbg = "ImpressoraFiscalEpsonTM::salvaMemoriaFitaDetalheTotal() -> ";
        CSIDebug.println(msgDbg);

        CSIDebug.println(msgDbg + "Fechando comunicacao!");
        protocolo.fecharComunicacao();
        CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");

        try {
            Thread.sleep(1000);
        } catch (Exception err) {
        }

        String paramI = "TOTAL";
        String paramF = "TOTAL";
        int dwTipoEntrada = 3;
        int dwEspelho = 255;
        int dwAtoCotepe = 0;
        int dwSintegra  = 0;

        try {
            String comando = getComandoMFMFD(paramI, paramF, dwTipoEntrada, dwEspelho, dwAtoCotepe, dwSintegra, arquivo.getParent(), arquivo.getName());

            CSIDebug.println(msgDbg + "Comando = '" + comando + "'.");
            Process processo = null;
            processo = Runtime.getRuntime().exec(comando);
            
            String line = "";
            BufferedReader input = new BufferedReader(new InputStreamReader(processo.getInputStream()));

            while ((line = input.readLine()) != null) {
                CSIDebug.println(msgDbg + " :: Line:: " + line);
            }
            
            input.close();
            CSIDebug.println(msgDbg+ ":: " + " executou comando com sucesso ");
        } catch (Exception err) {
            err.printStackTrace();
            CSIDebug.println(msgDbg + "Erro = '" + err + "'.");
        } finally {
            try {
                CSIDebug.println(msgDbg + "Abrindo comunicacao!");
                protocolo.abrirComunicacao();
                CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
            } catch (ExcecaoLocal err) {
                while(true) {
                    try {
                        CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
                        protocolo.abrirComunicacao();
                        CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
                        break;
                    } catch (ExcecaoLocal err2) {
                        err.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Matches each name against tabANFs and adds missing ones to the printer. Names are trimmed,
     * upper-cased and cut to 15 characters; codigos[i] receives slot+1 when the name is found or
     * added. Returns the names whose add failed. A name with no match and no free slot keeps an
     * empty code and is not returned. codigos must be at least as long as anfs.
     */
    public String[] sincronizaTabelaANFs(String[] anfs, String[] codigos) throws ExcecaoErroImpressora {

        String msgDbg = "ImpressoraFiscalEpsonTM::sincronizaTabelaANFs() -> ";
        CSIDebug.println(msgDbg);

        setFlagReenvio(false);

        // criar um vetor de resultado, onde serao colocados os comprovantes
        //   que nao puderam ser incluidos

        Vector result = new Vector();

        // encontrar os comprovantes ja existentes na impressora e incluir
        //   os nao existentes
        for (int i = 0; i < anfs.length; i++) {
            int vazio = -1;
            codigos[i] = "";

            String codAplic = anfs[i].trim().toUpperCase();

            if (codAplic.length() > 15) {
                codAplic = codAplic.substring(0, 15);
            }

            // varredura interna: ver se achou o comprovante de mesmo
            //   nome e pegar o primeiro indice livre
            for (int j = 0; j < tabANFs.length; j++) {
                if (tabANFs[j] == null && vazio == -1) {
                    vazio = j;
                }

                // The scan stops at the first match; a free slot noted before it is then not used.
                if (tabANFs[j] != null && tabANFs[j].trim().equalsIgnoreCase(codAplic)) {
                    codigos[i] = "" + (j + 1);
                    break;
                }
            }

            // nao achou e tem vazio: tentar incluir o comprovante
            if (codigos[i].equals("") && vazio != -1) {

                // resposta sem erro = sinal de que incluiu
                boolean incluiu = false;

                CSIDebug.println(msgDbg + " tentando incluir '" + codAplic + "'");

                try {
                	// An error marked accepted still counts as an add.
                	enviarCmd(91357184, new String[]{codAplic}, false, 1, 1, 10000);
                    incluiu = true;
                } catch (ExcecaoErroImpressora err) {
                    incluiu = err.getComandoAceito();
                }

                if (incluiu) {
                    CSIDebug.println(msgDbg + " '" + codAplic + "' " +
                            "incluido com codigo " + (vazio + 1));

                    // atualizar a tabela local e o codigo
                    tabANFs[vazio] = Formatador.justificarTexto(codAplic, 15, true, ' ');
                    // The stored name is padded to 15 characters, which is why lookups trim before
                    // comparing.
                    codigos[i] = "" + (vazio + 1);
                } else {
                    result.add(anfs[i]);
                }
            }
        }

        // preparar o retorno: transformar o vetor em vetor de Strings
        String[] res = new String[result.size()];

        for (int i = 0; i < res.length; i++) {
            res[i] = (String) result.elementAt(i);
        }

        // devolver o vetor!
        return res;
    }

    /**
     * Same matching and adding as sincronizaTabelaANFs, applied to tabRelGers.
     */
    public String[] sincronizaTabelaGerenciais(String[] relatoriosGerenciais, String[] codigos)
        throws ExcecaoErroImpressora {

        String msgDbg = "ImpressoraFiscalEpsonTM::sincronizaTabelaGerenciais() -> ";
        CSIDebug.println(msgDbg);

        setFlagReenvio(false);

        // criar um vetor de resultado, onde serao colocados os relatorios
        //   que nao puderam ser incluidos

        Vector result = new Vector();

        // encontrar os relatorios ja existentes na impressora e incluir
        //   os nao existentes
        for (int i = 0; i < relatoriosGerenciais.length; i++) {
            int vazio = -1;
            codigos[i] = "";

            String codAplic = relatoriosGerenciais[i].trim().toUpperCase();

            if (codAplic.length() > 15) {
                codAplic = codAplic.substring(0, 15);
            }

            // varredura interna: ver se achou o relatorio de mesmo
            //   nome e pegar o primeiro indice livre
            for (int j = 0; j < tabRelGers.length; j++) {
                if (tabRelGers[j] == null && vazio == -1) {
                    vazio = j;
                }

                if (tabRelGers[j] != null &&
                        tabRelGers[j].trim().equalsIgnoreCase(codAplic)) {
                    codigos[i] = "" + (j + 1);
                    break;
                }
            }

            // nao achou e tem vazio: tentar incluir o relatorio
            if (codigos[i].equals("") && vazio != -1) {

                // resposta sem erro = sinal de que incluiu
                boolean incluiu = false;

                CSIDebug.println(msgDbg + " tentando incluir '" + codAplic + "'");

                try {
                	enviarCmd(91226112, new String[]{codAplic}, false, 1, 1, 10000);
                    incluiu = true;
                } catch (ExcecaoErroImpressora err) {
                    incluiu = err.getComandoAceito();
                }

                if (incluiu) {
                    CSIDebug.println(msgDbg + " '" + codAplic + "' " +
                            "incluido com codigo " + (vazio + 1));

                    // atualizar a tabela local e o codigo
                    tabRelGers[vazio] = Formatador.justificarTexto(codAplic, 15, true, ' ');
                    codigos[i] = "" + (vazio + 1);
                } else {
                    result.add(relatoriosGerenciais[i]);
                }
            }
        }

        // preparar o retorno: transformar o vetor em vetor de Strings
        String[] res = new String[result.size()];

        for (int i = 0; i < res.length; i++) {
            res[i] = (String) result.elementAt(i);
        }

        // devolver o vetor!
        return res;
    }

    /**
     * Same matching as sincronizaTabelaANFs, applied to tabPagtos, except that a name finding no
     * free slot is also returned. New forms are linked except DINHEIRO, which selects the other
     * add command; the slot number and the name are sent together.
     */
    public String[] sincronizaTabelaPagamentos(String[] formasPagamentos, boolean[] emiteComprovante,
        String[] codigos) throws ExcecaoErroImpressora {

        String msgDbg = "ImpressoraFiscalEpsonTM::sincronizaTabelaPagamentos() -> ";
        CSIDebug.println(msgDbg);

        setFlagReenvio(false);

        // criar um vetor de resultado, onde serao colocadas as formas de
        //   pagamento que nao puderam ser incluidas

        Vector result = new Vector();

        // varredura externa: encontrar as formas de pagamento ja
        //   existentes na impressora e incluir as nao existentes
        for (int i = 0; i < formasPagamentos.length; i++) {

            int vazio = -1;
            codigos[i] = "";

            String codAplic = formasPagamentos[i].trim().toUpperCase();

            if (codAplic.length() > 15) {
                codAplic = codAplic.substring(0, 15);
            }

            // varredura interna: encontrar o codigo em uso (caso ja exista)
            //   e encontrar o primeiro codigo livre
            for (int j = 0; j < tabPagtos.length; j++) {
                if (tabPagtos[j] == null && vazio == -1) {
                    vazio = j;
                }

                if (tabPagtos[j] != null &&
                        tabPagtos[j].descricao.trim().equalsIgnoreCase(codAplic)) {
                    codigos[i] = "" + (j + 1);
                    break;
                }
            }

            // nao encontrou e tem vazio: tentar incluir!
            if (codigos[i].equals("")) {
                if (vazio != -1) {

                    // resposta sem erro = sinal de que incluiu
                    boolean incluiu = false;

                    CSIDebug.println(msgDbg + " tentando incluir '" + codAplic + "'");

                    // a forma de pagamento 'DINHEIRO' nao eh vinculada;
                    //   as demais sao
                    boolean vinculado = true;
                    if (codAplic.equals("DINHEIRO")) {
                    	vinculado = false;
                    }

                    try {
                    	// The code for a linked form is chosen when vinculado is true, the other
                    	// one for DINHEIRO; both are single-attempt sends.
                    	enviarCmd(((vinculado) ? 84672513 : 84672512), new String[]{""+(vazio+1), codAplic}, false, 0, -1, 10000);
                        incluiu = true;
                    } catch (ExcecaoErroImpressora err) {
                        incluiu = err.getComandoAceito();
                    }

                    // verificar o resultado do comando de inclusao
                    if (incluiu) {

                        CSIDebug.println(msgDbg + " '" + codAplic + "' " +
                                "incluido com codigo " + (vazio + 1));

                        // atualizar a tabela de formas de pagamento e
                        //   o vetor de codigos
                        FormaRecebimento forma = new FormaRecebimento();
                        forma.descricao = Formatador.justificarTexto(codAplic, 15, true, ' ');
                        forma.vinc = vinculado;
                        tabPagtos[vazio] = forma;
                        codigos[i] = "" + (vazio + 1);

                    } else {
                        result.add(formasPagamentos[i]);
                    }
                } else {
                    result.add(formasPagamentos[i]);
                }
            }
        }

        // preparar o retorno: transformar o vetor em vetor de Strings
        String[] res = new String[result.size()];

        for (int i = 0; i < res.length; i++) {
            res[i] = (String) result.elementAt(i);
        }

        // devolver o vetor!
        return res;
    }

    public String[] sincronizaTabelaTributacoes(String[] tributacoes, CSIBigDecimal[] aliquotas,
        String[] codigos) throws ExcecaoErroImpressora {

        String msgDbg = "ImpressoraFiscalEpsonTM::sincronizaTabelaTributacoes() -> ";
        CSIDebug.println(msgDbg);

        setFlagReenvio(false);

        // devolver a lista de tributacoes que nao foram incluidas
        Vector result = new Vector();

        // processar tabela de tributacoes fornecida
        for (int i = 0; i < tributacoes.length; i++) {

            // encontrar o codigo da tributacao na maquina caso ela
            //   ja exista na mesma
            char tipo = tributacoes[i].charAt(0);
            String codImp = "";

            // tributos fixos: caracteres conhecidos
            if (tipo == 'F' || tipo == 'I' || tipo == 'N') {
                codigos[i] = "" + tipo;
            } else {
                codigos[i] = null;

                // procura na tabela
                for (int j = 0; j < tabTribs.length; j++) {
                    if (tabTribs[j] != null && tabTribs[j].codigo.charAt(0) == tipo) {
                        if (aliquotas[i].equals(tabTribs[j].aliq)) {
                            codImp = tabTribs[j].codigo;
                            codigos[i] = codImp;
                            break;
                        }
                    }
                }

                // nao achou a aliquota -> inclui-la (se for tipo normal)
                if (codigos[i] == null) {
                    if (tributacoes[i].charAt(0) == 'T' &&
                        // Verifica a inclusao de Aliquotas..
                        validaInclusaoAliquota(uf,aliquotas[i]) &&
                        (incluiAliquota(aliquotas[i]))) {

                        // atualizar a tabela local e entao procurar de novo
                        carregarTabTribs();

                        for (int j = 0; j < tabTribs.length; j++) {
                            if (tabTribs[j] != null && tabTribs[j].codigo.charAt(0) == tipo) {
                                if (aliquotas[i].equals(tabTribs[j].aliq)) {
                                    codImp = tabTribs[j].codigo;
                                    codigos[i] = codImp;
                                    break;
                                }
                            }
                        }
                    }

                    // nao achou nenhuma tributacao da tabela. Portanto,
                    //   coloca-la na lista de tributacoes nao encontradas
                    if (codigos[i] == null) {
                        result.add(tributacoes[i]);
                    }
                }
            }
        }

        // preparar o retorno: transformar o vetor em vetor de Strings
        String[] res = new String[result.size()];

        for (int i = 0; i < res.length; i++) {
            res[i] = (String) result.elementAt(i);
        }

        // devolver o vetor!
        return res;
    }

    /**
     * Adds valor to non-fiscal totaliser codANF in cents, so 12.34 becomes "1234".
     */
    public void somaEmANF(String codANF, CSIBigDecimal valor)
        throws ExcecaoErroImpressora {

        // Retirando o flag reenvio
        setFlagReenvio(false);

        String msgDbg = "ImpressoraFiscalEpsonTM::somaEmANF() -> ";

        CSIDebug.println(msgDbg + " :: codANF " + codANF);
        CSIDebug.println(msgDbg + " :: valor " + valor);

        // valor em centavos
        String strVal = valor.multiply(CSIBigDecimal.CEM, 0, 1).toString();

        enviarCmd(236257280, new String[]{codANF + "", strVal},
             false, 0, -1, 10000);
    }

	/* (non-Javadoc)
	 * @see com.fensaro.devices.ImpressoraFiscal#totalizaCupom
	 */
	public void totalizaCupom(CSIBigDecimal totalVendas, CSIBigDecimal descontoTotal, String descrDesconto,
							CSIBigDecimal totalImposto)	throws ExcecaoErroImpressora {

		// Checks that the printer's subtotal equals totalVendas before anything is sent; a
		// mismatch throws PER751, not accepted. Step 0 then sends the overall discount in cents if
		// it is not zero. descrDesconto and totalImposto are not sent.
		String msgDbg = "ImpressoraFiscalEpsonTM::totalizaCupom() -> ";
		CSIDebug.println(msgDbg);

		CSIDebug.println(msgDbg + " totalVendas ::" + totalVendas );

		// conferir o subtotal (esta informacao serah usada na recuperacao
		// de QUEDA DE ENERGIA);
		byte[] resp = enviarCmd(167968768,
								SEM_PARAMETROS, true, 1, 1, 5000, 3);

		CSIDebug.println(msgDbg + " ::Resposta ::" + new String (resp)+ " Tamanho Resposta ::" + resp.length);


		CSIBigDecimal vendas =  CSIBigDecimal.ZERO ;

		// Goes through retornaSubTotal, so both reply layouts are handled.
		vendas = retornaSubTotal (resp);

		if (!vendas.equals(totalVendas)) {
			ExcecaoErroImpressora e = new ExcecaoErroImpressora("PER751"); // subtotal diferente do informado
			e.setComandoAceito(false);
			e.setPodeReenviar(false);
			throw e;
		}

		//fim da conferencia do subtotal

		// verifica se foi solicitado REENVIO, para tomar providencias
		// apropriadas em relacao aos COMANDOS DOCUMENTO
		boolean flagReenvioComando = getFlagReenvio();

		// zerar a flag de reenvio (devera' ser colocada em TRUE
		// por algum erro das excecoes ExcecaoErro***)
		setFlagReenvio(false);

		int posicao = 0;

		if (flagReenvioComando)
			posicao = cmos.getIndicadorPosicaoComando();

		// execucao de acordo com a posicao indicada pelo indicador

		//------------------------------------------------------
		//
		//   executar as instrucoes atomicas a partir da posicao
		//
		//------------------------------------------------------

		// se posicao = 0, executa a instrucao atomica de desconto geral
		switch (posicao) {
		case 0:
			if (!descontoTotal.equals(CSIBigDecimal.ZERO)) {
			    // Converte o valor do desconto em uma String
			    String strVal = descontoTotal.multiply(CSIBigDecimal.CEM, 0, 1).toString();
				enviarCmd(168034310,
								new String[] { strVal }, false, 1, 1, 10000);
			}
			posicao++;
			// gravar o indicador de posicao de comando documento
			// seguintes
			gravarPosCmd(posicao, false);
		}

		//--------------------------------------
		//
		//   FIM da execucao
		//
		//--------------------------------------

		// desabilitar a flag de FORCAR COMANDO, devido ao fim do comando QP
		// SOF docummento
		gravarPosCmd(0, true);
	}

	/* (non-Javadoc)
	 * @see com.fensaro.devices.ImpressoraFiscal#trocaOperador(java.lang.String)
	 */
	public void trocaOperador(String codOperador)
		throws ExcecaoErroImpressora {
		// Sends the operator, cut to 20 characters, only when it differs from the one in cmosImp,
		// then stores it; store failures give PER730 marked accepted.
		setFlagReenvio(false);
		String opCmos ="";
		try {
			cmosImp.beginTransaction();
			opCmos = cmosImp.getOperador();
			cmosImp.commitTransaction();
		} catch (ExcecaoLocal e) {
			CSIDebug.println("ImpressoraFiscalEpsonTM :: trocaOperador -> erro lendo cmosImp");
			ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER730"); //Erro de acesso ao CMOS
			ei.setComandoAceito(true);
			ei.setPodeReenviar(false);
			throw ei;
		}
		String op  = codOperador;
		if (op.length() > 20) op = op.substring(0,20);
		if (opCmos.equals(op)) return;	// nao envia nada, retorna!
		enviarCmd(89128960, new String[]{ op }, false, 0, -1, 10000);
		try {
			cmosImp.beginTransaction();
			cmosImp.setOperador(op);
			cmosImp.commitTransaction();
		} catch (ExcecaoLocal e) {
			CSIDebug.println("ImpressoraFiscalEpsonTM :: trocaOperador -> erro gravando cmosImp");
			ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER730"); //Erro de acesso ao CMOS
			ei.setComandoAceito(true);
			ei.setPodeReenviar(false);
			throw ei;
		}
	}

	/* (non-Javadoc)
	 * @see com.fensaro.devices.ImpressoraFiscal#vendeProduto
	 */
	public void vendeProduto(String codigo, String descricao, String totalizador,
					CSIBigDecimal valorUnitario, CSIBigDecimal quantidade, CSIBigDecimal valorTotal,
					String unidade, CSIBigDecimal reducaoBase,
					CSIBigDecimal valorDesconto, String descrDesconto, int layoutLinhaVenda) throws ExcecaoErroImpressora {
		vendeProduto(codigo,descricao,totalizador,valorUnitario,  quantidade,  valorTotal,
				unidade,  reducaoBase,
				valorDesconto,  descrDesconto,  layoutLinhaVenda, "");

	}

	/* (non-Javadoc)
	 * @see com.fensaro.devices.ImpressoraFiscal#vendeProduto
	 */
	public void vendeProduto(String codigo, String descricao, String totalizador,
					CSIBigDecimal valorUnitario, CSIBigDecimal quantidade, CSIBigDecimal valorTotal,
					String unidade, CSIBigDecimal reducaoBase,
					CSIBigDecimal valorDesconto, String descrDesconto, int layoutLinhaVenda, String linhaExtra) throws ExcecaoErroImpressora {

		// Registers an item. The code is padded to 14 characters with '0', and quantity and price
		// come from ajustarValoresVendaPesoVariavel. The description is padded so that code, space
		// and description fill whole 51-character lines. When no exact price and quantity pair
		// exists, a line with the typed price and quantity is appended. Step 0 sends the item. The
		// item discount follows whenever valorDesconto is not zero, including resends that skip
		// step 0.
		String msgDbg = "ImpressoraFiscalEpsonTM::vendeProduto() -> ";

		CSIDebug.println(msgDbg);
		// verifica se foi solicitado REENVIO, para tomar providencias
		// apropriadas em relacao aos COMANDOS DOCUMENTO
		boolean flagReenvioComando = getFlagReenvio();

		// zerar a flag de reenvio (devera' ser colocada em TRUE
		// por algum erro das excecoes ExcecaoErro***)
		setFlagReenvio(false);

		int posicao = 0;

		if (flagReenvioComando)
			posicao = cmos.getIndicadorPosicaoComando();

		codigo = StringUtil.completaString(codigo,14, '0', true);

		String  descAjuste = "";

		// Para ajustar o preco unitario e a quantidade em termos de venda com
		// peso. 
		if (!ajustarValoresVendaPesoVariavel(valorUnitario, quantidade,
					valorTotal)) {
			// The appended text shows the typed values with commas and is padded to 51 characters,
			// one whole line.
			descAjuste = " P.Unit: " + valorUnitario.toString().replace('.', ',') +
				"    Qtde: " + quantidade.toString().replace('.', ',');
			// alinha justificado
			descAjuste = StringUtil.completaString(descAjuste, 51,
					' ', false);
		} 

		if (posicao == 0) {
			// preparar o codigo e a descricao
			// descarta caracteres de quebra de linha da descricao
			final  int maxDesc = getTamanhoMaximoDescricaoProduto() - codigo.length();
			// Newlines become padded segments before the length cut, and the first segment counts
			// the code length.
			descricao= substituiCaracterQuebraLinha(descricao,codigo.length());
			if  (descricao.length() >= maxDesc )
				 descricao = descricao.substring(0, maxDesc);
			//Retirar o espaco antes de completar a linha 
			descricao = descricao.trim();
			// Ajustar descricao para o tamaho total da linha, com indentado a esquerda
			int tamanhoDescricao = codigo.length() + descricao.length() + 1;
			// With a 20-character description, 14 + 20 + 1 = 35 is one line, so 16 spaces are
			// added. With 40 characters the total is 55, two lines, so 47 spaces bring it to 102.
			// A total of exactly 102 counts as three lines and gets 51 more spaces.
			if( tamanhoDescricao != 51 ){
				int qtdLinhas = (tamanhoDescricao  / 51);
				CSIDebug.println(msgDbg + ":: qtdLinhas " + qtdLinhas);
				if (qtdLinhas == 0) 
					qtdLinhas = 1; 
				else 
					if  (qtdLinhas > 0) 
						qtdLinhas++; 
				CSIDebug.println(msgDbg + " :: qtdLinhas " + qtdLinhas );
				descricao = descricao  + 
							Formatador.justificarTexto("", 
					(51 * qtdLinhas - codigo.length() - descricao.length() - 1 ), true, ' ');
			}
			
			descricao = descricao + descAjuste;
			// linhaExtra is appended, trimmed, after the adjustment line, and the whole text is
			// cut again to maxDesc.
			if (null != linhaExtra && linhaExtra.trim().length() > 0 ){
				CSIDebug.println(msgDbg + " :: linha extra : " + linhaExtra);					
				descricao = descricao + linhaExtra.trim();
			}

			// truncar a descricao no tamanho maximo permitido
            if  (descricao.length() >= maxDesc )
            	descricao = descricao.substring(0, maxDesc);
			
			// Quantity goes in thousandths and price in cents, both cut: 1.235 becomes "1235" and
			// 10.04 becomes "1004".
			String qtd = qtdeCalculada.multiply(new CSIBigDecimal("1000"),0,1).toString();
			String vu = valorUnitarioCalculado.multiply(CSIBigDecimal.CEM,0,1).toString();
			// Units longer than 3 characters are cut, so "UNID" becomes "UNI".
			String und = (unidade.length() > 3) ? unidade.substring(0, 3): unidade;  
			// Unidade de medida reduzida a 3 posicoes 
			enviarCmd(167903232,
				new String[] { codigo, descricao, qtd, und, vu, totalizador}
						, false, 1, 1, 10000);
			posicao++;
			// gravar o indicador de posicao de comando documento
			// seguintes
			gravarPosCmd(posicao, false);
		}

		// Executar o desconto unitario, se houver desconto
		if (!valorDesconto.equals(CSIBigDecimal.ZERO)) {
			// tratar valores e parametrizar o comando
			String  vd = valorDesconto.multiply (CSIBigDecimal.CEM,0,1).toString();
			enviarCmd(168034308,
				 new String[] { vd}
						, false, 1, 1, 10000);
		}

		//--------------------------------------
		//
		//   FIM da execucao
		//
		//--------------------------------------

		// desabilitar a flag de FORCAR COMANDO, devido ao fim do comando QP
		// SOF docummento
		gravarPosCmd(0, true);
	}

	/**
	 * sustitu os caracteres Quebra de linha por espacos em branco, completando cada linha
	 * @param linha -
	 * @param tamEspacoInicial - espaco ja utilizando no inicio da linha informada
	 * @return linha
	 */
	private String substituiCaracterQuebraLinha(String linha, int tamEspacoInicial) {
		String linhaFinal = "";
		String linhaFormatada = "";
		// Each segment before a newline is padded or cut to W = getTamanhoMaximoLinhaTexto() + 2
		// characters, minus tamEspacoInicial for the first segment only; text after the last
		// newline is kept as is. With W 50 and 14 already used, "abc\nde" gives abc plus 33
		// spaces, then de.
		if ( linha.indexOf("\n") != -1){
		 boolean primeiraLinha = true;
		 while ( linha.indexOf("\n") != -1 ){
			 linhaFormatada = linha.substring(0, linha.indexOf("\n"));
			 if (!primeiraLinha) tamEspacoInicial = 0;
			 if( (tamEspacoInicial + linhaFormatada.length()) >  getTamanhoMaximoLinhaTexto() + 2) {
					linhaFormatada = linhaFormatada.substring(0, getTamanhoMaximoLinhaTexto() + 2  - tamEspacoInicial); 
			 } else { 
				 linhaFormatada = linhaFormatada + 
					Formatador.justificarTexto("", 
							getTamanhoMaximoLinhaTexto() + 2 - tamEspacoInicial - linhaFormatada.length(), true, ' ');
				}
			 linhaFinal += linhaFormatada;
			 linha =  linha.substring((linha.indexOf("\n") + 1));
			 primeiraLinha = false;
		 }
		 linhaFinal += linha;
		} else {
			linhaFinal = linha;
		}
		return linhaFinal;
	}

	/* (non-Javadoc)
	 * @see com.fensaro.devices.ImpressoraRegistradora#desabilita()
	 */
	public void desabilita() throws ExcecaoPerifericos {

		// Closes only when enabled, so a second call does nothing.
		if (getHabilitado()) {
			setHabilitado(false);
			protocolo.fecharComunicacao();
		}

	}

	/* (non-Javadoc)
	 * @see com.fensaro.devices.ImpressoraRegistradora#habilita()
	 */
	public void habilita() throws ExcecaoPerifericos {
		// Opens the port only when disabled but sets the flag in both cases; a serial failure
		// becomes ExcecaoPerifericos.
		try {
			if (!getHabilitado()) {
				protocolo.abrirComunicacao();
			}
			setHabilitado(true);
		}
		catch(ExcecaoPortaSerial e) {
			throw new ExcecaoPerifericos(this, e.getCodigo(), e);
		}
	}

	/* (non-Javadoc)
	 * @see com.fensaro.devices.ImpressoraRegistradora#liberaRecursos()
	 */
	public void liberaRecursos() throws ExcecaoPerifericos {
		// Errors while closing are swallowed, so releasing always completes.
		if (getHabilitado()) {
			try {
				desabilita();
			}
			catch(Exception e) {}
		}
	}

	/**
	 * Metodo interno para ajustar o preco unitario e a quantidade em
	 * termos de venda com peso.
	 * 
	 * @param valUnit valor unitario digitado
	 * @param qtde quantidade digitada
	 * @param total valor total digitado
	 * 
	 * @return true se deu ok, false se nao deu
	 */
	private boolean ajustarValoresVendaPesoVariavel(CSIBigDecimal valUnit,
					CSIBigDecimal qtde, CSIBigDecimal total) {
		// Converter para o numero maximo de casas decimais p/ unit, qtde e total
		CSIBigDecimal cbd_unit = valUnit.setScale(2, 1);
		CSIBigDecimal cbd_quant = qtde.setScale(3, 1);
		CSIBigDecimal cbd_total = total.setScale(2, 1);

		boolean solucao = false;
		int aj_qtde = 0;
		int aj_unit = 0;
		CSIBigDecimal umQuant = new CSIBigDecimal("0.001");
		CSIBigDecimal umVal   = new CSIBigDecimal("0.01");

		// Up to 9 price steps for each quantity, and up to 9 quantity steps in all.
		final int  TENTATIVAS_PERMITIDAS = 9;

		//----------------------------------------------------
		//Ajuste no preco unitario, quantidade, ou ambos, de
		//modo que o total vendido fique correto:
		//para cada quantidade (reduzida de 0.001 a cada tentativa)
		//o preco unitario e' aumentado de 0.01 ate' o total
		//calculado atingir o total digitado.
		//----------------------------------------------------
		solucao = false;
		aj_qtde = 0;
		CSIBigDecimal cbd_qtdeCalc = cbd_quant;
		CSIBigDecimal cbd_unitCalc;
		do {
			cbd_unitCalc = cbd_unit;
			aj_unit = 0;
			CSIBigDecimal cbd_totalCalc;
			do {
				// Totals are cut with mode 1, the value of ROUND_DOWN. For 0.333 at 10.00 the
				// total 3.33 is below 3.34; prices 10.01, 10.02 and 10.03 still give 3.33, and
				// 10.04 gives 3.34332, cut to 3.34, so 0.333 and 10.04 are kept.
				cbd_totalCalc  = cbd_qtdeCalc.multiply(cbd_unitCalc).setScale(2, 1);
				solucao = cbd_totalCalc.equals(cbd_total);
				if (!solucao) {
					cbd_unitCalc  = cbd_unitCalc.add(umVal);
					aj_unit++;
				}
			} while ((aj_unit < TENTATIVAS_PERMITIDAS) && (cbd_totalCalc.lesser(cbd_total)) && (!solucao));
			// The price search also stops once the computed total passes the target; then the
			// quantity drops by 0.001 and the price restarts from the typed value.
			if (!solucao) {
				cbd_qtdeCalc = cbd_qtdeCalc.subtract(umQuant);
				aj_qtde++;
			}
		} while ((aj_qtde < TENTATIVAS_PERMITIDAS) && (!solucao));

		// guardar quantidade e valor unitario calculado
		// Se nao houve solucao, qtdeCalculada e valorUnitarioCalculado irao conter qtde=1 e vu = total.
		if (solucao) {
			valorUnitarioCalculado   = cbd_unitCalc;  
			qtdeCalculada            = cbd_qtdeCalc;  
		} else {
			qtdeCalculada =  new CSIBigDecimal("1.000");
			valorUnitarioCalculado = cbd_total; 
		}
		return solucao;
	}

	/**
	 * Verifica se existe problemas neste envio por falta de papel
	 * 
	 * @param comandoAceito indica se o comando foi aceito pelo ECF
	 * @throws com.fensaro.devices.ExcecaoErroProblemasPapel
	 */
	private void verificarPapel(boolean comandoAceito) throws ExcecaoErroProblemasPapel {

		String msgDbg = "ImpressoraFiscalEpsonTM::verificarPapel() -> ";
		CSIDebug.println(msgDbg);

		// Low paper gives PER740 with acabouPapel false, and paper problems give PER724 with
		// acabouPapel true; iniciaDia relies on that flag to go on after a warning. Both are
		// marked resendable and carry the caller's comandoAceito.
		long estado = getEstadoImpressora(comandoAceito);

		ExcecaoErroProblemasPapel e = null;
		
		// bit de pouco papel
		if ((estado & 0x20000L) != 0) {
			CSIDebug.println(msgDbg + " POUCO_PAPEL");
			e = new ExcecaoErroProblemasPapel("PER740"); // Detectamos Pouco Papel no ECF
			e.setAcabouPapel(false);
		}
		else
			// bit de problemas de papel
			if ((estado & 4L) != 0) {
			CSIDebug.println(msgDbg + " PROBLEMAS_PAPEL");
			e = new ExcecaoErroProblemasPapel("PER724"); // "Ocorreram problemas de papel no ECF. Verifique."
			e.setAcabouPapel(true);
		}
		
		//throw exception se necessario (papel em falha)
		if (e != null) {
		    e.setComandoAceito(comandoAceito);
		    // impressora estah na condicao de realizar acao de envio
		    e.setPodeReenviar(true);
		    throw e;
		}
	}

	/**
	 * Carrega e formata a tabela con as informacoes de tributacoes, em cache local.
	 * Neste metodo o codigo e a Aliquota de cada tributacao serao lidos juntamente com os valores
	 * acumulados de cada uma delas
	 *
	 * @throws ExcecaoErroImpressora
	 */
	private void carregarTabTribs()
		throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::carregarTabTribs() -> ";

		CSIDebug.println(msgDbg);

		setFlagReenvio(false);
		byte[] resp = enviarCmd(88211456,
			SEM_PARAMETROS, true, 0, -1, 5000, 3);
		if (resp != null && resp.length  > 0 ){
			int i = 1; 
			int tamanho = protocolo.contaCamposResposta(resp);
			// Each entry is three fields: code, aliquot and accumulated value, the last two in
			// hundredths, so "1800" and "50000" give 18.00 and 500.00. Slots beyond the entries in
			// the reply keep what an earlier load put there.
			for(int qtdTribs = 0;  qtdTribs <  tabTribs.length && i < tamanho;	qtdTribs++) {
				byte[] campo =  protocolo.recuperaCampoResposta(i++,resp);
				if (campo == null) break;
				String codigoTributacao = new String(campo); 
				//recupera o resto
				CSIBigDecimal aliquota = new CSIBigDecimal(new String(protocolo.recuperaCampoResposta(i++,resp))).movePointLeft(2); // valor em centesimos
				CSIBigDecimal valor = new CSIBigDecimal(new String(protocolo.recuperaCampoResposta(i++,resp))).movePointLeft(2); // valor em centesimos
				tabTribs[qtdTribs] = new  Tributacao();
				tabTribs[qtdTribs].codigo = codigoTributacao;
				tabTribs[qtdTribs].aliq = aliquota;
				tabTribs[qtdTribs].valor = valor;
			}
		}
		CSIDebug.println("--------------- TABELA TRIBUT. ECF ----------------");
		for (int i = 0; i < tabTribs.length; i++) {
			if (tabTribs[i] == null)
				continue;
			// Codes starting with 'S' are logged as ISS, all others as ICMS.
			String str = (tabTribs[i].codigo.charAt(0) == 'S') ? "ISS  "
					: "ICMS ";
			str += tabTribs[i].aliq.toString() + "%";
			CSIDebug.println(msgDbg + str);
		}
		CSIDebug.println("---------------------------------------------------");
	}

	/**
	 * Carrega e formata a tabela con as descricoes de ANFs, em cache local.
	 * @throws ExcecaoErroImpressora
	 */
	private void carregarTabANFs() throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::carregarTabANFs() -> ";

		CSIDebug.println(msgDbg);

		setFlagReenvio(false);
		
		// Gets the count, then reads entries 1, 2, ... by index using field 1 as the description.
		// A blank description ends the load early, and entries beyond 20 are only logged.
		byte[] resp = enviarCmd(151060481, SEM_PARAMETROS, true, 1, 1, 5000, 3);
		int tamanho = ByteUtil.byteArrayToInt(resp, 0, resp.length);
	
		int qtd = 0;
		
		for(int ct = 0; ct < tamanho; ct++) { 
		
			resp = enviarCmd(151126017,	new String[] { String.valueOf(qtd + 1) }, true, 1, 3, 5000, 3);
			// cancela se passou do final da tabela (acabaram as ANFs).
			String desc = new String(resp);
			if (desc.trim().equals("")) break;
			if ( qtd >= tabANFs.length ) {
				CSIDebug.println(msgDbg + " excedente = '" + desc + "'");
				continue;
			}
			tabANFs[qtd] = desc;
			qtd++;
		}
		CSIDebug.println("----------------- TABELA ANFs ECF -----------------");
		for (int i = 0; i < tabANFs.length; i++) {
			if ( tabANFs[i] == null) continue;
			String str = Formatador.justificarTexto("" + (i + 1), 2, false, '0')
					+ " = '"+ tabANFs[i] + "'";
			CSIDebug.println(msgDbg + str);
		}
		CSIDebug.println("---------------------------------------------------");
	}

	/**
	 * Carrega e formata a tabela con as descricoes de pagamentos, em cache local.
	 * Neste metodo a descricao e o indicador de pagameto vinculado sera armazenado
	 * 
	 * @throws ExcecaoErroImpressora
	 */
	private void carregarTabPagtos() throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::carregarTabPagtos() -> ";

		CSIDebug.println(msgDbg);

		setFlagReenvio(false);
		// Like carregarTabANFs, but each entry keeps field 1 as the description and sets the
		// linked flag when field 4 equals "1".
		byte[] resp = enviarCmd(151060480,	SEM_PARAMETROS, true, 1, 1, 5000, 3);
		int tamanho = ByteUtil.byteArrayToInt(resp, 0, resp.length);
	
		int qtd = 0;
		
		for(int ct = 0; ct < tamanho; ct++) {
			resp = enviarCmd(151126016,
				new String[] {String.valueOf(qtd + 1)}, true, 0, 4, 5000, 3);
			String desc = new String(protocolo.recuperaCampoResposta(1,resp));
			if (desc.trim().equals("")) break;
			if ( qtd >= tabPagtos.length ) {
				CSIDebug.println(msgDbg + " excedente = '" + desc + "'");
				continue;
			}
			tabPagtos[qtd] = new  FormaRecebimento();
			tabPagtos[qtd].descricao = desc;
			tabPagtos[qtd].vinc = new String(protocolo.recuperaCampoResposta(4,resp)).equals("1"); //campo 4 é se é vinculado
			qtd++;
		}
		CSIDebug.println("--------------- TABELA PGTOS ECF ------------------");
		for (int i = 0; i < tabPagtos.length; i++) {
			if (tabPagtos[i] == null) continue;
			String str = Formatador.justificarTexto("" + (i + 1), 2, false, '0')
					+ " = '" + tabPagtos[i].descricao + "' ("
					+ ((tabPagtos[i].vinc)?"":"nao ") + "vinculavel)";
			CSIDebug.println(msgDbg + str);
		}
		CSIDebug.println("---------------------------------------------------");
	}

	/**
	 * Carrega e formata a tabela con as descricoes de relatorios gerenciais, em cache local.
	 * 
	 * @throws ExcecaoErroImpressora
	 */
	private void carregarTabRelGers() throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::carregarTabRelGers() -> ";

		CSIDebug.println(msgDbg);

		setFlagReenvio(false);
		// Same load for management report names, reading field 1 of each entry.
		byte[] resp = enviarCmd(151060482,
				SEM_PARAMETROS, true, 1, 1, 5000, 3);
		int tamanho = ByteUtil.byteArrayToInt(resp, 0, resp.length);
	
		int qtd = 0;
		
		for(int ct = 0; ct < tamanho; ct++) { 
		
			resp = enviarCmd(151126018,
				new String[] { String.valueOf(qtd + 1) }, true, 1, 2, 5000, 3);
			// cancela se passou do final da tabela (acabaram os relatorios).
			String desc = new String(resp);
			if (desc.trim().equals("")) break;
			if ( qtd >= tabRelGers.length ) {
				CSIDebug.println(msgDbg + " excedente = '" + desc + "'");
				continue;
			}
			tabRelGers[qtd] = desc;
			qtd++;
		}
		CSIDebug.println("--------------- TABELA REL. GER. ECF --------------");
		for (int i = 0; i < tabRelGers.length; i++) {
			if ( tabRelGers[i] == null) continue;
			String str = Formatador.justificarTexto("" + (i + 1), 2, false, '0') +
					" = '" + tabRelGers[i] + "'";
			CSIDebug.println(msgDbg + str);
		}
		CSIDebug.println("---------------------------------------------------");
	}

	/**
	 * Empties the comment buffer first, so a CMOS failure stops before anything is sent; then
	 * sends the cancel, clears tipoCupomAberto and checks the paper.
	 */
	private void cancelarDocumento() throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::cancelarDocumento() -> ";

		CSIDebug.println(msgDbg);

		// Zerar Linhas de comentario no final do cupom
		try{
			cmos.setQuantLinhasComentario( 0);
		} catch (ExcecaoNaoLocal e){
			ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(false);
			ee.setPodeReenviar(false);
			throw ee;
		}


		enviarCmd(169345032,
							new String[] { "" }, false, 0, -1, 10000); 
		tipoCupomAberto = 0;
		verificarPapel(true);
	}

	/**
	 * Persists the resume step for the multi-step methods. aceito matters only on failure: it
	 * becomes comandoAceito of the PER730 thrown, telling the caller whether the printer already
	 * took the last command.
	 */
	private void gravarPosCmd( int posicao, boolean aceito )
	throws ExcecaoErroImpressora {
		try {
			cmos.setIndicadorPosicaoComando( posicao );
		} catch ( ExcecaoNaoLocal e ) {
			ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER730");
			ei.setComandoAceito(aceito);
			ei.setPodeReenviar(false);
			throw ei;
		}
	}

	/**
	 * Metodo que formata o atributo determinado a uma linha de texto
	 */
	private String formataFonte(String linha) {
		// Maps style bits of atributoEstilo to the printer's attribute byte, which follows an ESC
		// byte (0x1b): bit 0 adds 1, bit 6 adds 8 and bit 5 adds 4. So 0x41 (bits 0 and 6) gives
		// 9, and the reset value 10 gives 0.
		int attrEpson = 0;
		if ((atributoEstilo & (1 << 0)) != 0) {
			attrEpson += 1;
		}
		if ((atributoEstilo & (1 << 6)) != 0) {
			attrEpson += 8;
		}
		if ((atributoEstilo & (1 << 5)) != 0) {
			attrEpson += 4;
		}
		return new String( new byte[] { 0x1b, (byte)attrEpson }) + linha;
	}

	/**
	 * Imprime os comentarios que estavam gravados na CMOS.
	 * Obs.: No Cupom Fiscal sao impressas apenas as oito primeiras linhas;
	 * nos demais casos, ate 15 linhas.
	 */
	private void imprimirTextoCMOS()
	throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::imprimirTextoCMOS() -> ";
		CSIDebug.println(msgDbg);

		// A sale coupon takes at most eight lines per command, so the count is capped at 8 there.
		int nlnf = cmos.getQuantLinhasComentario();
		if (nlnf > 8 && tipoCupomAberto == 4)
			nlnf = 8;

// Imprime na Cupom Fiscal
		if (tipoCupomAberto == 4){

			int i = 0, c = 0;
			String[] linhasCupom = new String[8];
			// Each line is read and then removed from the front of the CMOS buffer by
			// deslocarTextoCMOS, so i keeps pointing at the next unread line. With lines A, B, C:
			// A is read and shift(0) changes nothing; B is read at index 1 and shift(1) leaves B,
			// C; C is read at index 1 and shift(1) leaves C, which ends the loop.
			while (i < nlnf && c < 8){
				CSIDebug.println(msgDbg + cmos.getLinhaComentario(i));

				String linha = StringUtil.removeAcentuacao(
						StringUtil.rTrim(cmos.getLinhaComentario(i)));
				CSIDebug.println(msgDbg + linha);
				CSIDebug.println(msgDbg + " :: c || i || nlnf :: " + c + " || " + i + " || " + nlnf);
				
				linhasCupom[c++] = linha;

				try {

					nlnf = deslocarTextoCMOS(i);
					i = 0;

				} catch (ExcecaoNaoLocal e) {

					ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER730");
					ei.setComandoAceito(false);
					ei.setPodeReenviar(false);
					throw ei;

				}

				i++;
			}
			// preenche com texto vazio as linhas que nao tem texto.
			for (int i1 = 0; i1 < linhasCupom.length; i1++) { 
				// Empty strings fill the unused slots so the command always has eight parameters.
				if (linhasCupom[i1] == null)
					linhasCupom[i1] = "";
			}
			byte[] cmd = { 0x0A, 0x22, 0x00, 0x00 };		// Imprimir texto em Cupom
			byte[][] params = new byte[linhasCupom.length][];
			for (int i1 = 0; i1 < linhasCupom.length; i1++) {
				params[i1] = linhasCupom[i1].getBytes();
			}
			enviarCmd(cmd, params, false, 0, -1, 3000, habilitarTravaLMF());

		} else {

			// Other documents print up to fifteen lines through imprimeBufferCMOS.
			imprimeBufferCMOS(nlnf);

		}

		// Apaga o buffer de impressao.
		try {
			// The count is cleared only after a successful print; a failure here gives PER730
			// marked accepted, since the text is already on paper.
			cmos.setQuantLinhasComentario(0);
		} catch (ExcecaoNaoLocal e) {
			ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER730");
			ei.setComandoAceito(true);
			ei.setPodeReenviar(false);
			throw ei;
		}
	}

	/**
	 * Envia as linhas de comentario da CMOS para o modulo de
	 * impressao fiscal.
	 */
	private void imprimeBufferCMOS(int nlnf)
	throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::imprimeBufferCMOS() -> ";
		CSIDebug.println(msgDbg);

		// Always sends 15 parameters: the first nlnf lines without accents, with blank lines sent
		// as a single space, then empty strings. nlnf must not exceed 15.
		byte[][] linhas = new byte[15][];
		int i;
		for (i = 0; i < nlnf; i++) {
			// Remove acentuacao.
			String linhaComentario = StringUtil.removeAcentuacao(cmos.getLinhaComentario(i));
			CSIDebug.println(msgDbg + linhaComentario);
			
			// Linhas em branco sao enviadas com um espaco.
			if (linhaComentario.trim().equals(""))
				linhaComentario = " ";
			linhas[i] = linhaComentario.getBytes();
		}
		for (; i < 15; i++) {
			linhas[i] = "".getBytes();
		}
		byte[] cmd = { 0x0e, 0x32, 0x00, 0x00 };	// Imprimir texto em NF
		enviarCmd(cmd, linhas, false, 0, -1, 10000, habilitarTravaLMF());
	}

	/**
	 * Desloca o texto a ser impresso na Cupom Fiscal ou NF
	 * @param nLinhas - Numero de linhas a ser deslocado
	 * @return numero de linhas de comentario
	 */
	private int deslocarTextoCMOS(int nLinhas) throws ExcecaoNaoLocal {

		int nlnf = cmos.getQuantLinhasComentario();
		nLinhas = (nLinhas > nlnf) ? nlnf : nLinhas;

		cmos.beginTransaction();
		for (int i = 0; i < nlnf - nLinhas; i++) {
			String linha = cmos.getLinhaComentario(i + nLinhas);
			cmos.setLinhaComentario(i, linha);
		}
		nlnf = nlnf - nLinhas;
		cmos.setQuantLinhasComentario(nlnf);
		cmos.commitTransaction();

		return (nlnf);
	}

	private void determinarRelGerPadrao()
	throws ExcecaoErroImpressora {	
		String msgDbg = "ImpressoraFiscalEpsonTM::determinarRelGerPadrao() -> ";
		CSIDebug.println(msgDbg);
		
		// Prefers a report named GERAL, giving code i+1. Otherwise it tries to add GERAL at the
		// first free slot, ignoring any failure, then falls back to the first named report, and
		// throws PER742 when no report exists and the add failed. Slot 0 VENDAS with slot 1 empty
		// makes it add GERAL and choose code 2.
		int livre = -1;
		int primeiro = -1;
		// Scans all 20 slots, the length of tabRelGers.
		for (int i = 0; i < 20; i++ ){
			if (tabRelGers[i] == null) {
				if (livre < 0)
					livre = i;
			} else {
				if (tabRelGers[i].trim().equalsIgnoreCase("GERAL")) {
					relGerPadrao = i + 1;
					return;
				}
				if (primeiro < 0)
					primeiro = i;
			}
		}
		
		if (livre >= 0) {
			try{
				CSIDebug.println(msgDbg + " incluindo rel. ger. padrao...");
				enviarCmd(0x05700000, new String[] {"GERAL"}, 
						  false, 1, 1, 10000);
				relGerPadrao = livre + 1;
				tabRelGers[livre]="GERAL";
				return;
			} catch (Exception e) {}
		}
		
		if (primeiro >= 0) {
			relGerPadrao = primeiro + 1;
			return;
		}
		
		ExcecaoErroImpressora e;
		e = new ExcecaoErroImpressora("PER742");
		e.setComandoAceito(false);
		e.setPodeReenviar(false);
		throw e;
	}	// Fim de determinarRelGerPadrao

	/**
	 * Metodo main() gerado apenas durante o desenvolvimento e testes do
	 * ImpressoraFiscalEpson. Deve ser ignorado para fins de documentacao.
	 */
	public static void main(String args[]) {
		// Command-line test entry. Exactly two arguments give port and baud rate, with 8 data
		// bits, no parity and 1 stop bit. One argument, or more than two, falls back to a fixed
		// port and baud rate. No arguments prints usage and exits with status 1.
		String[] params = null;
		if ( args.length < 1 ) {
			System.out.print("Por favor, especifique o nome da porta serial ");
			System.out.println("na linha de comando.");
			System.out.println("Exemplo: java com.fensaro.devices.epson.ImpressoraFiscalEpsonTM COM1");
			System.exit( 1 );
		}
		
		else if (args.length == 2) {
			params = new String [] {"com.fensaro.devices.epson.ImpressoraFiscalEpsonTM", args[0],args[1],"8","N","1"};
		}

		else {
			params = new String [] {"com.fensaro.devices.epson.ImpressoraFiscalEpsonTM","/dev/ttyS4","115200","8","N","1"};
		} 	
		ImpressoraFiscal.main(params);
	}

	/**
	 * Inicia o cupom de venda com os dados do destinatario, sem endereco.
	 */
	public void iniciaCupomVenda( String cpfCnpjClt, String nomeClt )
	throws ExcecaoErroImpressora {
		iniciaCupomVenda(cpfCnpjClt, nomeClt, "");
	}

	/**
	 * Inicia o cupom de venda com os dados do destinatario.
	 * @param cpfCnpjClt
	 * @param nomeClt
	 * @param enderecoClt: Endereço
	 */
	public void iniciaCupomVenda( String cpfCnpjClt, String nomeClt, String enderecoClt )
	throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::iniciaCupomVenda() -> ";
		CSIDebug.println(msgDbg);

		// Opens a sale coupon in resumable steps; null arguments become empty strings. Step 0
		// sends the consumer data only when cpfCnpjClt is not empty, padded to 20, 30 and 40
		// characters. Step 1 opens the coupon, sets tipoCupomAberto to 4, and resets the cmosImp
		// tables, the cancelled-items total and the comment buffer.
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		atributoEstilo = 10;	// Iniciando uma nota com a fonte padrao

		// Em caso de reenvio, retoma a partir da posicao gravada na CMOS.
		int posicao = 0;
		if ( flagReenvioComando )
			posicao = cmos.getIndicadorPosicaoComando();

		// Tratando parâmetros não iniciados.
		if (cpfCnpjClt == null) { cpfCnpjClt = ""; }
		if (nomeClt == null) { nomeClt = ""; }
		if (enderecoClt == null) { enderecoClt = ""; }

		CSIDebug.println(msgDbg + "posicao = " + posicao);

		if ( posicao == 0 ) {

			CSIDebug.println("entrou na posicao = " + posicao);
			boolean enviaCmd = false;
			String endereco2Clt = "";

			// Formatacao dos parametros.
			if ( cpfCnpjClt.length() > 0 ) {
				enviaCmd = true;
				cpfCnpjClt = Formatador.justificarTexto(
						cpfCnpjClt, 20, true, ' ');
			}
			if ( nomeClt.length() > 0 ) {
				nomeClt = Formatador.justificarTexto(
						nomeClt, 30, true, ' ');
			}
			if ( enderecoClt.length() > 0 ) {
				// Enderecos longos sao divididos em duas linhas.
				if ( enderecoClt.length() > 40) {
					// A 55-character address sends its first 40 characters, then the last 15
					// padded to 39.
					endereco2Clt = Formatador.justificarTexto(
							enderecoClt.substring(40), 39, true, ' ');
					enderecoClt = enderecoClt.substring(0, 40);
				} else
					enderecoClt = Formatador.justificarTexto(
							enderecoClt, 40, true, ' ');
			}

			// Executa o comando na Epson.
			if ( enviaCmd )
			enviarCmd(0x0A200001,
					new String[]{ cpfCnpjClt, nomeClt, enderecoClt, endereco2Clt }, 
					false, 0, -1, 10000 );

			 posicao++;

			gravarPosCmd( posicao, false );  // Grava (apenas na CMOS).

		}

		CSIDebug.println(msgDbg + " posicao = " + posicao);
		
		if ( posicao == 1 ) {

			enviarCmd(0x0A010000, new String[]{ "", "" }, 
					false, 0, -1, 10000 );

			// Citando que foi aberto um Cupom Fiscal
			tipoCupomAberto = 4;

			ExcecaoErroImpressora ei = null;
			try {

				cmosImp.beginTransaction();
				cmosImp.setIdConsumidor( cpfCnpjClt );
				cmosImp.setTabCodRecVenda( new Vector<>() );
				cmosImp.setTabValRecVenda( new Vector<>() );
				cmosImp.setTotalCancelamentoItem(CSIBigDecimal.ZERO);
				cmosImp.commitTransaction();

			} catch (ExcecaoLocal e) {
				CSIDebug.println(msgDbg + " erro gravando cmosImp");
				ei = new ExcecaoErroImpressora("PER730");
			}

			try {
				cmos.setQuantLinhasComentario(0);
			} catch (ExcecaoNaoLocal e) {
				CSIDebug.println(msgDbg + " erro gravando cmos");
				ei = new ExcecaoErroImpressora("PER730");
			}

			// Failures after the coupon opened give PER730 marked accepted and not resendable, but
			// only after both stores have been attempted.
			if (ei != null) {
				ei.setComandoAceito(true);
				ei.setPodeReenviar(false);
				throw ei;
			}

			posicao++;
			gravarPosCmd( posicao, true );	// Grava na CMOS
		}

		if ( posicao == 2) { gravarPosCmd( 0, true ); }
	}

	/**
	* Esse metodo lera o CNPJ do usuario.
	* <br /><br/>Dica: Utilize o metodo "getCNPJFormatado()" de CNPJ para formatar esse valor.
     * @see ImpressoraFiscal#getCNPJUsuario()
	 */
	public String getCNPJUsuario() throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getCNPJUsuario() -> ";
		CSIDebug.println(msgDbg);
		
		// Field 6 of the user data reply, read once and then cached.
		if ( cnpjUsuario == null ) {
			byte[] resp = enviarCmd(0x05070000, SEM_PARAMETROS, true, 6, 12, 5000, 3);
			cnpjUsuario = new String(resp);
		}
		return cnpjUsuario;
	}

	/**
	 * Esse metodo lera o contador do documento vinculado.
     * @see ImpressoraFiscal#getContadorCCD
     */
	public int getContadorCCD()
	throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getContadorCCD() -> ";
		CSIDebug.println(msgDbg);

		// Field 5 of the counters reply that also gives GNF (field 4) and GRG (field 7).
		int contFiscalNFi = -1;

		// Leitura do dado
		byte[] resp =
			enviarCmd(0x09070000, SEM_PARAMETROS, true, 5, 14, 5000, 3);

		contFiscalNFi = ByteUtil.byteArrayToInt(resp, 0, resp.length);

		return contFiscalNFi;
	}

	/**
	 * Nao implementado nesta impressora; retorna null.
	 * @see ImpressoraFiscal#getDataHoraGravacaoMF
	 */
	public String getDataHoraGravacaoMF()
	throws ExcecaoErroImpressora {
		return null;
	}

	/**
	 * Capta a data e a hora do ultimo registro efetuado pelo usuario no item de auditoria
     * <br /><br/>Dicas: Utilize o metodo "getTextoData()" de Data para imprimir a data.
     * <br/>Utilize o metodo "getTextoHora()" de Data para imprimir apenas a hora.
	 * @see ImpressoraFiscal#getDataHoraGravacaoUsuario
	 * @see Data#getTextoData()
 	 * @see Data#getTextoHora()
	 */
	public Data getDataHoraGravacaoUsuario()
	throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getDataHoraGravacaoUsuario() -> ";
		CSIDebug.println(msgDbg);
		
		// Field 11 of the user data reply, which also supplies name (1), address (3), CNPJ (6), IE
		// (7) and order number (12).
		byte[] resp =
			enviarCmd(0x05070000, SEM_PARAMETROS, true, 11, 12, 5000, 3);
		return ByteUtil.byteArrayToData(resp);
	}

	/**
	 * Le o endereco do cliente.
	 * @see ImpressoraFiscal#getEnderecoClienteECF
	 */
	public String getEnderecoClienteECF()
	throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getEnderecoClienteECF() -> ";
		CSIDebug.println(msgDbg);

        byte[] resp =
            enviarCmd(0x05070000, SEM_PARAMETROS, true, 3, 12, 5000, 3);
        return new String(resp);
	}

	/**
	 * Le o valor do GNF.
	 * @see ImpressoraFiscal#getGNF
	 */
	public String getGNF()
	throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getGNF() -> ";
		CSIDebug.println(msgDbg);

        byte[] resp = 
            enviarCmd(0x09070000, SEM_PARAMETROS, true, 4, 14, 5000 ,3);
        // Returned as the decimal text of the parsed number, which
        // getLeituraContadorCupomNaoFiscal parses back.
        return String.valueOf(ByteUtil.byteArrayToInt(resp, 0, resp.length));
	}

	/**
	 * Le o valor do GRG.
	 * @see ImpressoraFiscal#getGRG
	 */
	public String getGRG()
	throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getGRG() -> ";
		CSIDebug.println(msgDbg);

		byte[] resp =
			enviarCmd(0x09070000, SEM_PARAMETROS, true, 7, 14, 5000, 3);
        // Returned as the raw field text, whereas getGNF normalises through an int.
        String retorno = new String(resp);
		return retorno;
	}

	/**
	 * Nao implementado nesta impressora; retorna null.
	 */
	public String getICMSAcrecimo()
	throws ExcecaoErroImpressora {
		return null;
	}

	/**
	 * Nao implementado nesta impressora; retorna null.
	 */
	public String getICMSDesconto()
	throws ExcecaoErroImpressora {
		return null;
	}

	/**
	 * Le o numero de inscricao estadual do usuario.
	 * @see ImpressoraFiscal#getIEUsuario
	 */
	public String getIEUsuario()
	throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getIEUsuario() -> ";
		CSIDebug.println(msgDbg);
		
		if ( ieUsuario == null ) {
			// Cached like the CNPJ, but the read makes a single attempt.
			byte[] resp = enviarCmd(0x05070000, SEM_PARAMETROS, true, 7, 12, 5000, 1);
			ieUsuario = new String(resp);
		}
		return ieUsuario;
	}

	/**
	 * Nao implementado nesta impressora; retorna null.
	 * @see ImpressoraFiscal#getISSAcrecimo
	 */
	public String getISSAcrecimo()
	throws ExcecaoErroImpressora {
		return null;
	}

	/**
	 * Nao implementado nesta impressora; retorna null.
	 * @see ImpressoraFiscal#getISSDesconto
	 */
	public String getISSDesconto()
	throws ExcecaoErroImpressora {
		return null;
	}

	/**
	 * Le o nome do cliente.
	 * @see ImpressoraFiscal#getNomeClienteECF
	 */
	public String getNomeClienteECF() throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getNomeClienteECF() -> ";
		CSIDebug.println(msgDbg);

        byte[] resp =
            enviarCmd(0x05070000, SEM_PARAMETROS, true, 1, 12, 5000, 3);
        return new String(resp);
	}

	/**
	 * Nao implementado nesta impressora; retorna null.
	 */
	public String getNumeroSequecialImp() throws ExcecaoErroImpressora {
		return null;
	}

	/**
	 * Captura a versao do firmware do equipamento.
	 */
	public String getVersaoSoftwareBasico()
	throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getVersaoSoftwareBasico() -> ";
		CSIDebug.println(msgDbg);

		// Field 6 of the identification reply; fields 3, 5 and 9 of the same reply give brand,
		// type and software date.
		if ( versaoFW == null ) {
			versaoFW = new String(enviarCmd( 0x04020000, SEM_PARAMETROS, true, 6, 9, 5000, 3 ));
		}
		return versaoFW;
	}

	/**
	 * Captura a data e hora do software basico do equipamento.<br>
	 * Tenta a leitura ate tres vezes; retorna null se nenhuma data valida for lida.
	 */
	public Data getDataHoraSoftwareBasico() throws ExcecaoErroImpressora
	{
		String msgDbg = "ImpressoraFiscalEpsonTM::getDataHoraSoftwareBasico() -> ";
		CSIDebug.println(msgDbg);

		Data data = null;
		byte[] resp = null;
		int i = 1;
		// Up to three reads; command or parse failures are logged, and null is returned after the
		// third.
		while( data == null && i <=3 ){
			try{
				
				resp = enviarCmd(0x04020000, SEM_PARAMETROS, true, 9, 9, 5000, 3);
				data=ByteUtil.byteArrayToData(resp);
				
			}catch (Exception e) {
				CSIDebug.println(e);
				CSIDebug.println(msgDbg+" :: Data inválida! Tentando ler novamente...");

			}
			i++;
		}
		return data;
	}

	/**
	 * Captura o nome do fabricante da impressora
	 * @see ImpressoraFiscal#getMarcaECF
	 */
	public String getMarcaECF() throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getMarcaECF() -> ";
		CSIDebug.println(msgDbg);

        byte[] resp = enviarCmd( 0x04020000, SEM_PARAMETROS, true, 3, 9, 5000, 3 );
        return new String(resp);
	}

	/**
	 * Identifica a existencia de memoria fiscal adicional, pelo 21o caractere
	 * do numero de serie; retorna " " se o numero de serie for mais curto.
	 */
	public String getMemoriaFiscalAdicional() throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getMemoriaFiscalAdicional() -> ";
		CSIDebug.println(msgDbg);

		String numeroSerie = getLeituraNumeroSerie();
		String retorno = " ";

		// Takes the 21st character (index 20), so a 21-character serial returns its last
		// character.
		if (numeroSerie.length() > 20) {
			retorno = numeroSerie.substring(20,21);
		} 
		return retorno;
	}

	/**
	 * Obtem o tipo do ECF.
	 */ 
	public String getTipoECF() throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getTipoECF() -> ";
		CSIDebug.println(msgDbg);
		
		byte[] resp = enviarCmd( 0x04020000, SEM_PARAMETROS, true, 5, 9, 5000, 3 );
		return new String(resp);
	}

	/**
	 * Obtem o valor acumulado de todos os Descontos ISSQN do dia
	 * @return retorno o valor acumulado de todos os Descontos ISSQN no dia
	 */
	public String getDescontoISSQN()
	throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getDescontoISSQN() -> ";
		CSIDebug.println(msgDbg);
		
		byte[] resp = enviarCmd( 0x05130000, SEM_PARAMETROS, true, 1, 1, 5000, 3 );

		return new String(resp);
	}

	// Le o numero de ordem do Usuario.
	public int getNumeroOrdemUsuario() throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getNumeroOrdemUsuario() -> ";
		CSIDebug.println(msgDbg);

		byte[] resp = enviarCmd(0x05070000, SEM_PARAMETROS, true, 12, 12, 5000, 3);
		return ByteUtil.byteArrayToInt(resp, 0, resp.length);
	}

	/**
	 * Executa o comando para geração do MFD binário.<br>
	 * A comunicação é fechada durante a geração e aberta novamente ao final.
	 * @param arquivo
	 * @return sempre false
	 */
	public boolean gerarArquivoMFD(File arquivo)
	throws ExcecaoErroImpressora {
		// Runs the utility in binary detail-memory mode with the absolute path and name of arquivo
		// while the port is closed. An IOException is only printed, and so is a failed reopen,
		// which leaves the port closed. Always returns false.
		String msgDbg = "ImpressoraFiscalEpsonTM::gerarArquivoMFD(File arquivo) -> ";
		CSIDebug.println(msgDbg);

		CSIDebug.println(msgDbg + "Fechando comunicacao!");
		protocolo.fecharComunicacao();
		CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");

		try {
			Thread.sleep(1000);
		} catch (Exception e) {
		}

		String comando = getSeparadorParaInicializacao()
		+ "geraRFDEpson OBTER_MFD_BINARIO "
		+ arquivo.getAbsolutePath() + " " + arquivo.getName();

		Process processo = null;
		try {

			processo = Runtime.getRuntime().exec(comando);

			BufferedReader input = new BufferedReader(new InputStreamReader(processo.getInputStream()));
			String line = "";
			while ((line = input.readLine()) != null) {
				CSIDebug.println(msgDbg + "Linha = '" + line + "'.");
			}
			input.close();

		} catch (IOException e) {
			e.printStackTrace();
		} finally {

			try {
				CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
				protocolo.abrirComunicacao();
				CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
			} catch (ExcecaoPortaSerial e) {
				e.printStackTrace();
			}
		}
		return false;
	}

    /**
     * Exports detail memory for a date range through getComandoMFMFD, with entry type 0, atoCotepe
     * 2 and the name cut at its first ".TXT". The port is reopened on both paths with endless
     * retries. An unexpected error is rethrown after reopening. Always returns false.
     */
    public boolean gerarArquivoMFD(Data dataInicio, Data dataFim, File arquivo)
            throws ExcecaoErroImpressora {

        String msgDbg = "ImpressoraFiscalEpsonTM::gerarArquivoMFD(Data) -> ";
        String dia;
        String mes;
        String ano;

        CSIDebug.println(msgDbg);

        try {
            // fecha a comunicacao para executar o comando
            CSIDebug.println(msgDbg + "Fechando comunicacao!");
            protocolo.fecharComunicacao();
			CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");

            try {
                Thread.sleep(1000);
            } catch(Exception ignored) {}

            dia = StringUtil.completeStringZERO(dataInicio.getDia() + "", 2);
            mes = StringUtil.completeStringZERO(dataInicio.getMes() + "", 2);
            ano = StringUtil.completeStringZERO(dataInicio.getAno() + "", 4);
            String dataFormatadaIni =  dia + mes + ano;

            dia = StringUtil.completeStringZERO(dataFim.getDia() + "", 2);
            mes = StringUtil.completeStringZERO(dataFim.getMes() + "", 2);
            ano = StringUtil.completeStringZERO(dataFim.getAno() + "", 4);
            String dataFormatadaFim =  dia + mes + ano;

            int dwTipoEntrada 	= 0;
            int dwEspelho 		= 0;
            int dwAtoCotepe 	= 2;
            int dwSintegra 		= 0;

            // Retirado a extensao do arquivo para colocar no comando
            String nomeArquivoSemExtensao = "";
            int indiceExtensao = arquivo.getName().toUpperCase().indexOf(".TXT");
            if(indiceExtensao != -1) {
                nomeArquivoSemExtensao = arquivo.getName().substring(0,indiceExtensao);
            }
            else {
                nomeArquivoSemExtensao = arquivo.getName();
            }

            String comando = getComandoMFMFD(dataFormatadaIni, dataFormatadaFim, 0, 0, 2, 0, arquivo.getParent(), nomeArquivoSemExtensao);

            Process processo = null;
            try
            {
                processo = Runtime.getRuntime().exec(comando);
                String line = "";
                BufferedReader input = new BufferedReader(new InputStreamReader(processo.getInputStream()));

                while((line = input.readLine()) != null)
                {
                    CSIDebug.println(msgDbg + "Linha = '" + line + "'.");
                }
                input.close();
            }
            catch(IOException e)
            {
                CSIDebug.println(msgDbg + "Excecao: " + e);
                CSIDebug.println(e);
            }
        }
        catch(Throwable e)
        {
        	try {
	        	// abre a comunicacao novamente
	    		CSIDebug.println(msgDbg + "Abrindo comunicacao!");
				protocolo.abrirComunicacao();
				CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
            }
            catch(ExcecaoLocal ignored) {
                while(true) {
                    try {
                        CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
                        protocolo.abrirComunicacao();
                        CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
                        break;
                    }
                    catch(ExcecaoLocal e1) {
                        ignored.printStackTrace();
                    }
                }
            }
            // jogando uma excecao de nivel mais acima
            throw e;

        }

        // reabre a comunicacao, tentando novamente ate conseguir
        try {
        	// abre a comunicacao novamente
    		CSIDebug.println(msgDbg + "Abrindo comunicacao!");
			protocolo.abrirComunicacao();
			CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
        }
        catch(ExcecaoLocal ignored) {
            while(true) {
                try {
                    CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
                    protocolo.abrirComunicacao();
                    CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
                    break;
                }
                catch(ExcecaoLocal e) {
                    ignored.printStackTrace();
                }
            }
        }

        return false;
    }

    /**
     * Same as the date version, with six-digit COO bounds and entry type 2; the full file name is
     * passed.
     */
    public boolean gerarArquivoMFD(int cupomInicial, int cupomFinal, File arquivo)
            throws ExcecaoErroImpressora {

        String msgDbg = "ImpressoraFiscalEpsonTM::gerarArquivoMFD(COO) -> ";

        CSIDebug.println(msgDbg + "cupom inicial = '" + cupomInicial + "'.");
        CSIDebug.println(msgDbg + "cupom final   = '" + cupomFinal + "'.");

        try {
            // fecha a comunicacao para executar o comando
            CSIDebug.println(msgDbg + "Fechando comunicacao!");
            protocolo.fecharComunicacao();
			CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");

            try {
                Thread.sleep(1000);
            } catch(Exception ignored) {}

            String cooInicial =  StringUtil.completeNumberZERO(cupomInicial, 6);
            String cooFinal   =  StringUtil.completeNumberZERO(cupomFinal, 6);

            int dwTipoEntrada 	= 2;
            int dwEspelho 		= 0;
            int dwAtoCotepe 	= 2;
            int dwSintegra 		= 0;

            String comando = getComandoMFMFD(cooInicial, cooFinal, 2, 0, 2, 0, arquivo.getParent(), arquivo.getName());

            Process processo = null;
            try
            {
                processo = Runtime.getRuntime().exec(comando);
                String line = "";
                BufferedReader input = new BufferedReader(new InputStreamReader(processo.getInputStream()));

                while((line = input.readLine()) != null)
                {
                    CSIDebug.println(msgDbg + "Linha = '" + line + "'.");
                }
                input.close();
            }
            catch(IOException e)
            {
                CSIDebug.println(msgDbg + "Excecao: " + e);
                CSIDebug.println(e);
            }
        }
        catch(Throwable e) {
        	try {
	        	// abre a comunicacao novamente
	    		CSIDebug.println(msgDbg + "Abrindo comunicacao!");
				protocolo.abrirComunicacao();
				CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
            }
            catch(ExcecaoLocal ignored) {
                while(true) {
                    try {
                        CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
                        protocolo.abrirComunicacao();
                        CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
                        break;
                    }
                    catch(ExcecaoLocal e1) {
                        ignored.printStackTrace();
                    }
                }
            }
            // jogando uma excecao de nivel mais acima
            throw e;
        }

        // reabre a comunicacao, tentando novamente ate conseguir
        try {
        	// abre a comunicacao novamente
    		CSIDebug.println(msgDbg + "Abrindo comunicacao!");
			protocolo.abrirComunicacao();
			CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
        }
        catch(ExcecaoLocal ignored) {
            while(true) {
                try {
                    CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
                    protocolo.abrirComunicacao();
                    CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
                    break;
                }
                catch(ExcecaoLocal e) {
                    ignored.printStackTrace();
                }
            }
        }

        return false;
    }

    /**
     * Whole detail memory: TOTAL for both bounds and entry type 3, otherwise as the date version.
     */
    public boolean gerarArquivoMFDTotal(File arquivo) throws ExcecaoErroImpressora {

        String msgDbg = "ImpressoraFiscalEpsonTM::gerarArquivoMFD(File arquivo) -> ";

        try {
            // fecha a comunicacao para executar o comando
            CSIDebug.println(msgDbg + "Fechando comunicacao!");
            protocolo.fecharComunicacao();
			CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");

            try {
                Thread.sleep(1000);
            } catch(Exception ignored) {}

            String paramI = "TOTAL";
            String paramF = "TOTAL";

            int dwTipoEntrada 	= 3;
            int dwEspelho 		= 0;
            int dwAtoCotepe 	= 2;
            int dwSintegra 		= 0;

           String comando = getComandoMFMFD("TOTAL", "TOTAL", 3, 0, 2, 0, arquivo.getParent(), arquivo.getName());

            Process processo = null;
            try
            {
                processo = Runtime.getRuntime().exec(comando);
                String line = "";
                BufferedReader input = new BufferedReader(new InputStreamReader(processo.getInputStream()));

                while((line = input.readLine()) != null)
                {
                    CSIDebug.println(msgDbg + "Linha = '" + line + "'.");
                }
                input.close();
            }
            catch(IOException e)
            {
                CSIDebug.println(msgDbg + "Excecao: " + e);
                CSIDebug.println(e);
            }
        }
        catch(Throwable e) {
        	try {
	        	// abre a comunicacao novamente
	    		CSIDebug.println(msgDbg + "Abrindo comunicacao!");
				protocolo.abrirComunicacao();
				CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
            }
            catch(ExcecaoLocal ignored) {
                while(true) {
                    try {
                        CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
                        protocolo.abrirComunicacao();
                        CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
                        break;
                    }
                    catch(ExcecaoLocal e1) {
                        ignored.printStackTrace();
                    }
                }
            }
            // jogando uma excecao de nivel mais acima
            throw e;
        }

        // reabre a comunicacao, tentando novamente ate conseguir
        try {
        	// abre a comunicacao novamente
    		CSIDebug.println(msgDbg + "Abrindo comunicacao!");
			protocolo.abrirComunicacao();
			CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
        }
        catch(ExcecaoLocal ignored) {
            while(true) {
                try {
                    CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
                    protocolo.abrirComunicacao();
                    CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
                    break;
                }
                catch(ExcecaoLocal e) {
                    ignored.printStackTrace();
                }
            }
        }

        return false;
    }

    /**
     * Caches the firmware version text and throws when the read has fewer than 3 characters.
     */
    public String getVersaoSoftwareBasicoFormatado() throws ExcecaoErroImpressora {
    	if (versaoFWFormatado == null) {
    		versaoFWFormatado = getVersaoSoftwareBasico();
    		if (versaoFWFormatado.length() < 3) {
    			CSIDebug.println("ImpressoraFiscalEpsonTM::getVersaoSoftwareBasicoFormatado()::Erro ao ler versao firmware!");
    			throw new ExcecaoErroImpressora();
    		}
    	}
    	return versaoFWFormatado;
    }

    // converte bytes em BCD compactado (dois digitos por byte) para long
    public static long bcdToLong(byte []array, int inicio, int tamanho) {
		long result = 0;
		int aux, fim;
		fim = inicio + tamanho;
		// Each byte adds two decimal digits, high nibble first: bytes 0x12 0x34 give 12, then
		// 1234. A nibble above 9 is added as is, so 0x1A gives 20.
		for (int i = inicio; i < fim; i++) {
			result = result * 10;
			aux = array[i] & 0xFF;			
			result = result + (aux / 16);
			result = result * 10;
			result = result + (aux % 16);
		}
		return result;
	}

    public static String rTrim(String str) {
	    // Drops trailing characters for which Character.isWhitespace holds: "ab \t" gives "ab",
	    // and all-blank text gives "".
	    int tamResult = str.length();
	    while ((tamResult > 0) && (Character.isWhitespace(str.charAt(tamResult - 1)))) {
	      tamResult--;
	    }
	    String result = (tamResult > 0) ? str.substring(0, tamResult) : "";
	    
	    return result;
	  }

         public boolean gerarArquivoMF(Data dataInicio, Data dataFim, File arquivo) throws ExcecaoErroImpressora {
        	
        	// Runs the command from getComandoMF(), split at commas, with the word data, ddMMyyyy
        	// dates, the directory and the full name of arquivo. It then removes a trailing EAD
        	// line from arquivo and renames outputs whose names start with arquivo's name:
        	// "_CTP.txt" is removed and "TXT_CTP.mf" becomes "BIN". For mf.TXT, mf.TXT_CTP.txt
        	// becomes mf.TXT and mf.TXT_CTP.mf becomes mf.BIN. Reading the output to its end comes
        	// before these file steps.
        	String msgDbg = "ImpressoraFiscalEpsonTM::gerarArquivoMF(Data) -> ";
        	String dia;
        	String mes;
        	String ano;
        	String comando;
        	
		try {
			// fecha a comunicacao para executar o comando
			CSIDebug.println(msgDbg + "Fechando comunicacao!");
			protocolo.fecharComunicacao();
			CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");
			
			// espera 1 segundo
			try {
				Thread.sleep(1000);
			}
			catch(Exception ignored) {}
			
			// monta o comando com a data inicial e data final
			comando = "";
			String dataFormatadaIni = "";
			String dataFormatadaFim = "";
			String parametros[] = getComandoMF().split(",");
			
			// data inicio
			dia = StringUtil.completeStringZERO(dataInicio.getDia() + "", 2);
	        mes = StringUtil.completeStringZERO(dataInicio.getMes() + "", 2);
	        ano = StringUtil.completeStringZERO(dataInicio.getAno() + "", 4);
	        dataFormatadaIni =  dia + mes + ano;

	        // data fim
	        dia = StringUtil.completeStringZERO(dataFim.getDia() + "", 2);
	        mes = StringUtil.completeStringZERO(dataFim.getMes() + "", 2);
	        ano = StringUtil.completeStringZERO(dataFim.getAno() + "", 4);
	        dataFormatadaFim =  dia + mes + ano;
	        
	        String strDir = arquivo.getParent();
	        if(strDir == null)
			{
				strDir = ".";
			}
	        
	        for(int i = 0; i < parametros.length; i++)
	        {
	        	if(i == 0)
	        	{
	        		comando = parametros[i] + " data " + dataFormatadaIni + " " + dataFormatadaFim + " " + strDir +  " " + arquivo.getName();
	        	}
	        	else
	        	{
	        		comando += " " + parametros[i]; 
	        	}
	        }
	        
			Process processo = null;
			try
			{			
				processo = java.lang.Runtime.getRuntime().exec(comando);
				String line = "";
				BufferedReader input = new BufferedReader(new InputStreamReader(processo.getInputStream()));
				
				while((line = input.readLine()) != null)
				{
					CSIDebug.println(msgDbg + "Linha = '" + line + "'.");
				}
				input.close();
				
				// remove a ultima linha
				removeUltimaLinha(new File(strDir + File.separator + arquivo.getName()));
				
				// muda o nome do arquivo retirando as extensoes 
				File dir = new File(strDir);
				String[] arquivos = new String[Integer.parseInt(dir.length() + "")];
				arquivos = dir.list();
				
				File temp = null;
				String nomeArquivo = "";
				
				for(int n = 0; n < arquivos.length;n++)
				{
					if(arquivos[n].startsWith(arquivo.getName()))
					{
						temp = new File(strDir + File.separator + arquivos[n]);
						nomeArquivo = arquivos[n];
						
						if(arquivos[n].indexOf("_CTP.txt") > -1)
						{
							nomeArquivo = temp.getParentFile() + File.separator + nomeArquivo.replaceFirst("_CTP.txt", "");
							temp.renameTo(new File(nomeArquivo));
						}
						else if(arquivos[n].indexOf("TXT_CTP.mf") > -1)
						{
							nomeArquivo = temp.getParentFile() + File.separator + nomeArquivo.replaceAll("TXT_CTP.mf", "BIN");
							temp.renameTo(new File(nomeArquivo));
						}
							
					}				
				}				
			
			}
			
			catch(IOException e)
			{
				CSIDebug.println(msgDbg + "Excecao: " + e);
				CSIDebug.println(e);
			}
			
		}
		catch(Throwable e)
		{
			try {
				// abre a comunicacao novamente
				CSIDebug.println(msgDbg + "Abrindo comunicacao!");
				protocolo.abrirComunicacao();
				CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
			}
			catch(ExcecaoLocal ignored) {
				while(true) {
					try {
						CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
						protocolo.abrirComunicacao();
						CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
						break;
					}
					catch(ExcecaoLocal e1) {
						ignored.printStackTrace();
					}
				}
			}
			// jogando uma excecao de nivel mais acima
			throw e;
			
		}
		
		// reabre a comunicacao, tentando novamente ate conseguir
		try 
		{
			// abre a comunicacao novamente
			CSIDebug.println(msgDbg + "Abrindo comunicacao!");
			protocolo.abrirComunicacao();
			CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
		}
		catch(ExcecaoLocal ignored) {
			while(true) {
				try {
					CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
					protocolo.abrirComunicacao();
					CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
					break;
				}
				catch(ExcecaoLocal e) {
					ignored.printStackTrace();
				}
			}
		}
        	
		return false;
	}

	/* 
	* Descri??o: Gera arquivo do cupom inicial ao final passado com extensao TXT_CTP e BIN
	* @parametros cupon inicial, cupom final, File
	* @return boolean - false
	*/ 
	public boolean gerarArquivoMF(int crzIni, int crzFim, File arquivo) throws com.fensaro.devices.ExcecaoErroImpressora
	{
		// Same run and renaming with the word coo and six-digit bounds; here a finally block
		// reopens the port and retries without limit.
		String msgDbg = "ImpressoraFiscalEpsonTM::gerarArquivoMF(int crzIni, int crzFim, File arquivo) -> ";
		CSIDebug.println(msgDbg + "cupom inicial = \'" + crzIni + "\'.");
		CSIDebug.println(msgDbg + "cupom final   = \'" + crzFim + "\'.");
		
		try
		{
			// Fecha comunica??o
			CSIDebug.println(msgDbg + "Fechando comunicacao!");
			protocolo.fecharComunicacao();
			CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");	
			
			try
			{
				Thread.sleep(1000);
			}
			catch(Exception e)
			{	
				
			}
			
			String comando = "";
			String crzInicial = "";
			String crzFinal = "";
			
			
			crzInicial = StringUtil.completeNumberZERO(crzIni, 6);
			crzFinal = StringUtil.completeNumberZERO(crzFim, 6);
			
			String[] parametros = getComandoMF().split(",");
			String strDir = arquivo.getParent();
			
			if (strDir == null)
				strDir = ".";
			
			for (int i = 0; i < parametros.length; i++ )
			{
				if (i == 0)
					comando = parametros[i] + " " + "coo" + " " + crzInicial + " " + crzFinal + " " + strDir + " " + arquivo.getName();
				else
					comando += " " + parametros[i];
			}
			
			Process processo = null;
			try
			{
				processo = Runtime.getRuntime().exec(comando);
				String line = "";
				BufferedReader input = new BufferedReader(new InputStreamReader(processo.getInputStream()));
				while ((line = input.readLine()) != null)
				{
					CSIDebug.println(msgDbg + "Linha = '" + line + "'.");
		        }
				
				input.close();
				removeUltimaLinha(new File(strDir + File.separator + arquivo.getName()));
				File dir = new File(strDir);
				String[] arquivos = new String[Integer.parseInt(dir.length() + "")];
			    arquivos =  dir.list();
			    File temp = null;
			    String nomeArquivo = "";

			    for (int n = 0; n < arquivos.length; n++) 
			    {
			    	if (arquivos[n].startsWith(arquivo.getName()))
			    	{
			    		temp = new File(strDir + File.separator + arquivos[n]);
			    		nomeArquivo = arquivos[n];
			    		if (arquivos[n].indexOf("_CTP.txt") > -1)
			    		{
			    			nomeArquivo = temp.getParentFile() + File.separator + nomeArquivo.replaceFirst("_CTP.txt","");
			    			temp.renameTo(new File(nomeArquivo));
			    		}
			    		else if (arquivos[n].indexOf("TXT_CTP.mf") > -1)
			    		{
			    			nomeArquivo = temp.getParentFile() + File.separator + nomeArquivo.replaceAll("TXT_CTP.mf","BIN");
			    			temp.renameTo(new File(nomeArquivo));
			    		}
			    	}
			    }
			}
			catch (IOException e)
			{
			   CSIDebug.println(msgDbg + "Excecao: " + e);
			   CSIDebug.println(e);
			}
			
		}
		finally
		{
			try
			{
				CSIDebug.println(msgDbg + "Abrindo comunicacao!");
				// abre a comunica??o
				protocolo.abrirComunicacao();
				CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!"); 
			}
			catch (com.fensaro.services.exceptions.ExcecaoLocal e)
			{
				while(true)
				{
					try
					{
						CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
						// abre a comunica??o
						protocolo.abrirComunicacao();
						CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!"); 
						break;
					}
					catch(com.fensaro.services.exceptions.ExcecaoLocal el)
					{
						CSIDebug.println(el);
					}
				}
			}
		}
		return false;
	}

	/* 
	* Descri??o: Gera o arquivo binario da MF no diretorio do arquivo passado
	* @parametros File
	* @return boolean - false
	*/ 
	public boolean gerarArquivoMF(File arquivo) throws com.fensaro.devices.ExcecaoErroImpressora
	{
		// Writes the binary fiscal memory into arquivo's directory, passed with a trailing
		// separator; a failed reopen is only printed.
		String msgDbg = "ImpressoraFiscalEpsonTM::gerarArquivoMF(arquivo) -> ";
		CSIDebug.println(msgDbg + "Fechando comunicacao!");
		protocolo.fecharComunicacao();
		CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");

		// aguarda um segundo
		try{ Thread.sleep(1000); }catch(Exception e){}		
		File diretorio = new File(arquivo.getParent());
		
        String comando = getSeparadorParaInicializacao() + "geraRFDEpson OBTER_MF_BINARIO " + diretorio.getAbsolutePath() + File.separator 
        + " " + arquivo.getName();

        // Executa o comando
		Process processo = null;
        CSIDebug.println(msgDbg + "Comando: " + comando);
        try 
	    {
        	processo = Runtime.getRuntime().exec(comando);
            String line = "";
            BufferedReader input = new BufferedReader(new InputStreamReader(processo.getInputStream()));
	        while ((line = input.readLine()) != null)
			{ 
	            CSIDebug.println(msgDbg + "Linha = '" + line + "'.");
	        }
	        input.close();
	    }
	    catch (IOException e)
	    {
	    	CSIDebug.println(msgDbg + "IOException!");
		    e.printStackTrace();
		}
	    finally
        {
        	try
			{
				CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
				// abre a comunica??o
	        	protocolo.abrirComunicacao();
				CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
			}
			catch (ExcecaoPortaSerial e)
			{
				CSIDebug.println(msgDbg + "ExcecaoPortaSerial!");
				e.printStackTrace();
			}
        }
		return false;
    }

	/**
	 * M?todo que ir? remover a ?ltima linha do arquivo MFD, para que o arquivo MF seja gerado
	 * sem o EAD
	 * 
	 * @param arqEntrada
	 */
	private void removeUltimaLinha(File arqEntrada)
	{		
		String msgDbg = "ImpressoraFiscalEpsonTM::removeUltimaLinha() -> ";
		// The temporary file name is the parent path plus "_temp.txt", so it lies beside the
		// directory, not inside it: parent out gives out_temp.txt.
		String nomeArqTemp = arqEntrada.getParent() + "_temp.txt";

		BufferedReader bfArqEntrada = null;
		FileReader frArqEntrada = null;
		FileInputStream fisArqEntrada = null;
		DataInputStream disArqEntrada = null;
		LineNumberReader lnrArqEntrada = null;
		
		try
		{
			String linha = null;
            File arqSaida = null;
            FileWriter fwArqSaida = null;
            PrintWriter pwArqSaida = null;
			long tamArqEntrada = arqEntrada.length();
			int numLinhas = 0;
			
			// An empty file is left untouched.
			if (tamArqEntrada < 1)
				return;
				
			fisArqEntrada = new FileInputStream(arqEntrada);
			disArqEntrada = new DataInputStream(fisArqEntrada);
			lnrArqEntrada = new LineNumberReader(new InputStreamReader(disArqEntrada));

			frArqEntrada = new FileReader(arqEntrada);
			bfArqEntrada = new BufferedReader(frArqEntrada);

			// After skipping the whole file, getLineNumber counts line terminators, so a last line
			// without one is never copied. The last counted line is dropped only if it starts with
			// "EAD", and every copied line is trimmed: "a\nb\nEAD\n" keeps a and b.
			lnrArqEntrada.skip(tamArqEntrada);
			numLinhas = lnrArqEntrada.getLineNumber();
            
            arqSaida = new File(nomeArqTemp);
            fwArqSaida = new FileWriter(arqSaida);
            pwArqSaida = new PrintWriter(fwArqSaida);

            if (frArqEntrada != null)
            	for(int i = 0; i <= numLinhas - 1; i++)
            	{
            		linha = bfArqEntrada.readLine();
            		
            		if (i == numLinhas - 1 && linha.startsWith("EAD"))
            			break;
            		
                    pwArqSaida.println(linha.trim());
            	}
            	
			bfArqEntrada.close();
			frArqEntrada.close();
			lnrArqEntrada.close();
			fisArqEntrada.close();
			disArqEntrada.close();

			// The original is deleted before the writer closes, and the temporary file is then
			// renamed into its place.
			arqEntrada.delete();

			pwArqSaida.close();
		    fwArqSaida.close();
            
            arqSaida.renameTo(arqEntrada.getAbsoluteFile());
		}
		catch (IOException e) 
		{
			CSIDebug.println(msgDbg + "Erro ao remover ultima linha do arquivo!");
			CSIDebug.println(msgDbg + "DETALHE: '" + e.getMessage() + "'");
		}
	}

	/**  Retorna o comando configurado para a UF, ou o comando padr?o do prefixo
	 * @param prefixo
	 * @return comando
	 */
	protected String getComandoRFD(String prefixo)
	{
		// Scans the GeraRFD constants prefix+0, prefix+1, ... while they exist. Each holds text
		// before ';' and a command after it. The first entry whose text equals uf, ignoring case,
		// supplies its command; otherwise the prefix+DEFAULT entry is returned. Blank entries are
		// skipped, so "XX;run -a" with uf "xx" returns "run -a".
		String msgDbg = "ImpressoraFiscalEpsonTM::getComandoRFD() -> ";
		String comandoStr = "";
		String comando = GeraRFD.getDescricao(prefixo + "DEFAULT");
		String estado = "";
		
		// SC;GeraRFD -ext low SC/Arquivos

		String separadorAtributo = ";";
		
		int cont = 0;
		
		while (GeraRFD.existeConstante(prefixo + cont))
		{
			comandoStr = GeraRFD.getDescricao(prefixo + cont);
			CSIDebug.println(msgDbg + "comandoStr = '" + comandoStr + "'.");
						
			if (comandoStr == null || comandoStr.trim().equals(""))
			{
				cont++;
				continue;
			}
			
			int indice = comandoStr.indexOf(separadorAtributo);
			if (indice != -1)
				estado = comandoStr.substring(0,indice);
			
			CSIDebug.println(msgDbg + "Estado = '" + estado + "'.");
			
			if (uf != null && !uf.equalsIgnoreCase("") && 
					estado != null && !estado.equalsIgnoreCase("")
					&& estado.equalsIgnoreCase(uf))
			{
				comando = comandoStr.substring(indice + 1);
				CSIDebug.println(msgDbg + "Comando = '" + comando + "'.");
				return comando;
			}
			
			cont++;
		}

		return comando;
	}

	/**
	 * retorna o tamanho m?ximo de uma linha de texto no modelo de impressora fiscal.
	 *
	 * @return o tamanho m?ximo do texto.
	 *
	 */
	public int getTamanhoMaximoLinhaTexto(int atributo) {
		// The attribute does not change the width.
		return getTamanhoMaximoLinhaTexto();
	}

	private CSIBigDecimal retornaSubTotal(byte[] resp) {
    	
    	String msgDbg = "ImpressoraFiscalEpsonTM::retornaSubTotal() -> ";
        CSIDebug.println(msgDbg);

        // Replies longer than 2 bytes go to ByteUtil.byteArrayToCSIBigDecimal with length
        // resp.length-2 and 2 as the last argument. Shorter replies are read as decimal text in
        // hundredths, so "99" gives 0.99.
        CSIBigDecimal subTotal = CSIBigDecimal.ZERO;
        
        if (resp.length > 2) {
        	subTotal = ByteUtil.byteArrayToCSIBigDecimal(resp,0,resp.length-2,2);
        } else {
        	subTotal = new CSIBigDecimal(new String(resp));
        	subTotal = subTotal.divide(CSIBigDecimal.CEM,7);
        }
        
        return subTotal;
    }

    /**
     * Verifica se esta impressora esta conectada.
     * 
     * @param params
     * @return
     */
    protected static boolean isConectado(String[] params) {
    	// Probes the port described by params (port, baud, data bits, parity, stop bits) without
    	// building a driver. A paper error while getting the protocol counts as connected. The
    	// port is opened only if it was closed and closed again only in that case. Returns true
    	// when a read command sent with timeout 10 answers.
    	String msgDbg = "ImpressoraFiscalEpsonTM::isConectado -> ";

        CSIDebug.println(msgDbg);

        if (params.length < 5) {
        	CSIDebug.println(msgDbg + "num. de parametros invalido!");
            return false;
        }
        
        String serial = params[0]; 
        String baudRatio = params[1]; 
        String dataBits = params[2]; 
        String parity = params[3]; 
        String stopBits = params[4];

        ProtocoloEpsonTM protocolo = null;

        try {
        	protocolo = ProtocoloEpsonTM.getInstanciaProtocolo(serial, baudRatio,
                    dataBits, parity, stopBits);
        } catch (com.fensaro.devices.ExcecaoErroProblemasPapel e) {
        	CSIDebug.println(msgDbg + "ECF identificado, mas com erro de papel...");
        	return true;
        } catch (com.fensaro.services.exceptions.ExcecaoLocal e) {
        	CSIDebug.println(msgDbg + "erro obtendo instancia do protocolo!");
            return false;
        }

        boolean comEstavaAberta = protocolo.isComunicacaoAberta();
        if (!comEstavaAberta) {
            try {
                protocolo.abrirComunicacao();
            } catch (com.fensaro.devices.generic.ExcecaoPortaSerial e) {
            	CSIDebug.println(msgDbg + "erro abrindo comunicacao com ECF!");
                return false;
            }
        }

        try {
            // Envia um comando de leitura para verificar se o ECF responde
        	protocolo.enviarCmd(85131264,SEM_PARAMETROS,true,1,1,10);
        } catch (Throwable t){
        	CSIDebug.println(msgDbg + "erro lendo informa\u00e7\u00f5es do ECF!");
            return false;
        } finally {
            // caso a comunicacao nao estava aberta, entao fecha
            if (!comEstavaAberta)
            	protocolo.fecharComunicacao();
        }
        
        return true;
    }

    /**
     * Retorna informa??es do ECF.
     * 
     * @param params
     * @return
     */
    protected static InfoECF obterInfoECF(String[] params) {
    	// Reads brand and model from fields 3 and 4 of the identification reply, the register
    	// number from the first three bytes of field 9 of another read, and the serial from field
    	// 1. Any failure returns null, and the port is left open or closed as it was found.
    	String msgDbg = "ImpressoraFiscalEpsonTM::obterInfoECF -> ";

        CSIDebug.println(msgDbg);
       
        if (params.length < 5) {
        	CSIDebug.println(msgDbg + "num. de parametros invalido!");
            return null;
        }
        
        String serial = params[0]; 
        String baudRatio = params[1]; 
        String dataBits = params[2]; 
        String parity = params[3]; 
        String stopBits = params[4];

        ProtocoloEpsonTM protocolo = null;

        try {
        	protocolo = ProtocoloEpsonTM.getInstanciaProtocolo(serial, baudRatio,
                    dataBits, parity, stopBits);
        } catch (com.fensaro.services.exceptions.ExcecaoLocal e) {
        	CSIDebug.println(msgDbg + "erro obtendo instancia do protocolo!");
            return null;
        }

        boolean comEstavaAberta = protocolo.isComunicacaoAberta();
        if (!comEstavaAberta) {
            try {
                protocolo.abrirComunicacao();
            } catch (com.fensaro.devices.generic.ExcecaoPortaSerial e) {
            	CSIDebug.println(msgDbg + "erro abrindo comunicacao com ECF!");
                return null;
            }
        }

        String marcaECF = null;
        String modeloECF = null;
        int numero = 0;
        String serie = null;

        try {
            // Envia o comando que ir? retornar a marca e o modelo do ECF
            byte[] resposta = protocolo.enviarCmd(67239936,SEM_PARAMETROS,true,0,9,5000);
            marcaECF = new String(protocolo.recuperaCampoResposta(3, resposta)).trim();
            modeloECF = new String(protocolo.recuperaCampoResposta(4, resposta)).trim();
            
            // Envia o comando para recuperar o numero do ECF
            resposta = protocolo.enviarCmd(84344832,SEM_PARAMETROS,true,9,12,5000);
            numero = ByteUtil.byteArrayToInt(resposta,0,3);
            
            resposta = protocolo.enviarCmd(67239936,SEM_PARAMETROS,true,1,9,5000);
            serie = (new String(resposta)).trim();
        } catch (Throwable t){
        	CSIDebug.println(msgDbg + "erro lendo marca e modelo do ECF!");
            return null;
        } finally {
            // caso a comunicacao nao estava aberta, entao fecha
            if (!comEstavaAberta)
            	protocolo.fecharComunicacao();
        }

        InfoECF retorno = new InfoECF(marcaECF, modeloECF,numero,serie);
        
        return retorno;	
    }

	/**
     * Inclui a aliquota especificada.
     * 
     * @param aliquota a ser inclu?da
     * 
     * @throws ExcecaoErroImpressora
     */
	private boolean incluiAliquota(CSIBigDecimal aliquota)
		throws ExcecaoErroImpressora 
	{
		// Adds a tax rate to the printer. A null, zero or negative rate returns false. The rate is
		// rounded to 2 decimals with mode 4 (the value of BigDecimal.ROUND_HALF_UP), its point is
		// removed and it is zero-filled to 4 characters, so 7 becomes "7.00", then "700", padded
		// to 4. An error marked accepted still counts as included.
		String msgDbg = "ImpressoraFiscalEpsonTM::incluiAliquota -> ";
		String strAliq;
		boolean incluiu = false;
		CSIDebug.println(msgDbg);
		if (aliquota==null || aliquota.greater(CSIBigDecimal.ZERO)==false) {        
			CSIDebug.println(msgDbg + " aliquota = " + aliquota);
			return false;
		}
		         
		aliquota = aliquota.setScale(2,4);
		try{
		    strAliq = aliquota.toString();
		    try{
		        strAliq = StringUtil.removeChar(strAliq,'.');
		    	strAliq = StringUtil.completeStringZERO(strAliq,4);
		    }
		
		    catch(Exception e){
				CSIDebug.println(msgDbg + " Erro!!! aliquota = " + aliquota);
				throw new ExcecaoErroImpressora("PER730");
		    }
		
		    try{
		        enviarCmd(88080384,new String[]{strAliq},false,1,1,10000);
		        incluiu = true;
		    }
		    catch(ExcecaoErroImpressora e){
		         incluiu = e.getComandoAceito();
		    }
			
		    CSIDebug.println(msgDbg + " incluiu = " + incluiu);
		    return incluiu;
		}
		 catch(ExcecaoErroFiscal e){
		    CSIDebug.println(msgDbg + " ERRO!!!");
		    return false;
		}
   }

   /**
	 * M?todo que retorna o comando para gera??o do arquivo MF/MFD
	 * 
	 * @param paramI
	 * @param paramF
	 * @param tipoEntrada
	 * @param espelho
	 * @param atoCotepe
	 * @param sintegra
	 * @param path
	 * @param fileName
	 * 
	 * @return comando para gera??o do arquivo
	 */
    private final String getComandoMFMFD(String paramI, String paramF, int tipoEntrada,
			                             int espelho, int atoCotepe, int sintegra, 
				                         String path, String fileName)
	{
		// Space-joined command line: launch prefix, utility name, mode OBTER_MF_MFD, both range
		// bounds, entry type, espelho, atoCotepe, sintegra, directory and file name, so the tail
		// reads "OBTER_MF_MFD 000001 000010 2 255 0 0 dir file". Runtime.exec(String) splits at
		// whitespace, so a path containing spaces reaches the utility as several arguments.
		StringBuffer sb = new StringBuffer();
		
		sb.append(getSeparadorParaInicializacao());
		sb.append("geraRFDEpson");
		sb.append(" ");
		sb.append("OBTER_MF_MFD");
		sb.append(" ");
		sb.append(paramI);
		sb.append(" ");
		sb.append(paramF);
		sb.append(" ");
		sb.append(tipoEntrada);
		sb.append(" ");
		sb.append(espelho);
		sb.append(" ");
		sb.append(atoCotepe);
		sb.append(" ");
		sb.append(sintegra);
		sb.append(" ");
		sb.append(path);
		sb.append(" ");
		sb.append(fileName);
		
		return sb.toString();
	}

	/* Retorna o prefixo "./" para executar o utilitario a partir
	* do diretorio atual quando o sistema e Linux
	* @return String 
	*/
	private static final String getSeparadorParaInicializacao()
	{
 		// Checks os.name for LINUX, ignoring case; every other system gets an empty prefix.
 		if (System.getProperty("os.name").toUpperCase().indexOf("LINUX") >= 0)
		{
			return "./";
		}
		
		return "";
	}

	private final String getComandoMFDBinarioPorIntervalo(
			String paramI,
			String paramF,
			int tipoEntrada,
			int espelho,
			int atoCotepe,
			int sintegra,
			String path,
			String fileName)
	{
		  // Same layout as getComandoMFMFD, with mode OBTER_MFD_BINARIO_POR_INTERVALO.
		  StringBuffer sb = new StringBuffer();
		  sb.append( getSeparadorParaInicializacao() );
		  sb.append( "geraRFDEpson" );
		  sb.append( " " );
		  sb.append( "OBTER_MFD_BINARIO_POR_INTERVALO" );
		  sb.append( " " );
		  sb.append( paramI );
		  sb.append( " " );
		  sb.append( paramF );
		  sb.append( " " );
		  sb.append( tipoEntrada );
		  sb.append( " " );
		  sb.append( espelho );
		  sb.append( " " );
		  sb.append( atoCotepe );
		  sb.append( " " );
		  sb.append( sintegra );
		  sb.append( " " );
		  sb.append( path );
		  sb.append( " " );
		  sb.append( fileName );
		  return( sb.toString() );
	}

	/**
	 * Binary detail memory for a COO range, with six-digit bounds, entry type 2 and atoCotepe 2.
	 * The reopen loop uses tentar2a and repeats until the port opens; an error during the run is
	 * rethrown after reopening. Always returns false.
	 */
	public boolean gerarArquivoMFDBinarioIntervaloCOO(
			int cupomInicial, 
			int cupomFinal, 
			File arquivo)
	throws ExcecaoErroImpressora 
	{
		final String msgDbg = "ImpressoraFiscalEpsonTM::gerarArquivoMFDBinarioIntervaloCOO() -> ";
		CSIDebug.println(msgDbg + "cupom inicial = '" + cupomInicial + "'.");
		CSIDebug.println(msgDbg + "cupom final   = '" + cupomFinal + "'.");
		
		try {
			CSIDebug.println(msgDbg + "Fechando comunicacao!");
			protocolo.fecharComunicacao();
			CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");
			
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
			}
			
			String cooInicial = StringUtil.completeNumberZERO(cupomInicial, 6);
			String cooFinal   = StringUtil.completeNumberZERO(cupomFinal, 6);
			
			int dwTipoEntrada = 2;
			int dwEspelho     = 0;
			int dwAtoCotepe   = 0x02;
			int dwSintegra    = 0;
			
			String comando = getComandoMFDBinarioPorIntervalo(
					cooInicial, cooFinal, dwTipoEntrada, dwEspelho, dwAtoCotepe, dwSintegra, 
					arquivo.getParent(),
					arquivo.getName());
			
			CSIDebug.println(msgDbg + comando);
			
			Process processo = null;
			try
			{
				processo = Runtime.getRuntime().exec(comando);
				String line = "";
				BufferedReader input = new BufferedReader(new InputStreamReader(processo.getInputStream()));
				while((line = input.readLine()) != null)
				{
					CSIDebug.println(msgDbg + "Linha = '" + line + "'.");
				}
				input.close();
			}
			catch(IOException e)
			{
				CSIDebug.println(msgDbg + "Excecao: " + e);
				CSIDebug.println(e);
			}

			
		} catch (Throwable e) {
			try {
				CSIDebug.println(msgDbg + "Abrindo comunicacao!");
				protocolo.abrirComunicacao();
				CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
			} catch (ExcecaoLocal e2) {
				boolean tentar2a = true;
				while (tentar2a) {	
					try {
						tentar2a = false;
						CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
						protocolo.abrirComunicacao();
						CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
					} catch (ExcecaoLocal e3) {
						tentar2a = true;
						e2.printStackTrace();
					}	
				}
			}
			throw e;
		}
		
		try {
			CSIDebug.println(msgDbg + "Abrindo comunicacao!");
			protocolo.abrirComunicacao();
			CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
		} catch (ExcecaoLocal e) {
			boolean tentar2a = true;
			while (tentar2a) {	
				try {
					tentar2a = false;
					CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
					protocolo.abrirComunicacao();
					CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
				} catch (ExcecaoLocal e2) {
					tentar2a = true;
					e.printStackTrace();
				}	
			}
		}
		return false;
	}

	/**
	 * Same as the COO version, with ddMMyyyy dates, entry type 0 and the file name cut at its
	 * first ".TXT".
	 */
	public boolean gerarArquivoMFDBinarioPorData(
			Data dataInicio,
			Data dataFim, 
			File arquivo)
	throws ExcecaoErroImpressora 
	{
		final String msgDbg = "ImpressoraFiscalEpsonTM::gerarArquivoMFDBinarioPorData(Data) -> ";
		
		try {
			CSIDebug.println(msgDbg + "Fechando comunicacao!");
			protocolo.fecharComunicacao();
			CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");
			
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
			}
			
			String dia = StringUtil.completeStringZERO(dataInicio.getDia() + "", 2);
			String mes = StringUtil.completeStringZERO(dataInicio.getMes() + "", 2);
			String ano = StringUtil.completeStringZERO(dataInicio.getAno() + "", 4);
			String dataFormatadaIni =  dia + mes + ano;
			
			dia = StringUtil.completeStringZERO(dataFim.getDia() + "", 2);
			mes = StringUtil.completeStringZERO(dataFim.getMes() + "", 2);
			ano = StringUtil.completeStringZERO(dataFim.getAno() + "", 4);
			String dataFormatadaFim =  dia + mes + ano;
			
			int dwTipoEntrada = 0;
			int dwEspelho     = 0;
			int dwAtoCotepe   = 0x02;
			int dwSintegra    = 0;
			

			String nomeArquivoSemExtensao = "";
			int indiceExtensao = arquivo.getName().toUpperCase().indexOf(".TXT");
			if(indiceExtensao != -1)
				nomeArquivoSemExtensao = arquivo.getName().substring(0, indiceExtensao);
			else
				nomeArquivoSemExtensao = arquivo.getName();
			
			String comando = getComandoMFDBinarioPorIntervalo(
					dataFormatadaIni, dataFormatadaFim, dwTipoEntrada, dwEspelho, dwAtoCotepe, dwSintegra, 
					arquivo.getParent(),
					nomeArquivoSemExtensao);
			
			CSIDebug.println(msgDbg + comando);
			
			Process processo = null;
			try	{
				processo = Runtime.getRuntime().exec(comando);
				String line = "";
				BufferedReader input = new BufferedReader(new InputStreamReader(processo.getInputStream()));
				while((line = input.readLine()) != null) {
					CSIDebug.println(msgDbg + "Linha = '" + line + "'.");
				}
				input.close();
			}
			catch(IOException e) {
				CSIDebug.println(msgDbg + "Excecao: " + e);
				CSIDebug.println(e);
			}
		} catch (Throwable e) {
			try {
				CSIDebug.println(msgDbg + "Abrindo comunicacao!");
				protocolo.abrirComunicacao();
				CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
			} catch (ExcecaoLocal e2) {
				boolean tentar2a = true;
				while (tentar2a) {	
					try {
						tentar2a = false;
						CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
						protocolo.abrirComunicacao();
						CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
					} catch (ExcecaoLocal e3) {
						tentar2a = true;
						e2.printStackTrace();
					}	
				}
			}
			throw e;
		}
		
		try {
			CSIDebug.println(msgDbg + "Abrindo comunicacao!");
			protocolo.abrirComunicacao();
			CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
		} catch (ExcecaoLocal e) {
			boolean tentar2a = true;
			while (tentar2a) {	
				try {
					tentar2a = false;
					CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
					protocolo.abrirComunicacao();
					CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
				} catch (ExcecaoLocal e2) {
					tentar2a = true;
					e.printStackTrace();
				}	
			}
		}
		return false;
	}

	protected void abrirComunicacaoBibliotecaFabricante() throws ExcecaoErroImpressora {
		
		// Opens the library's port 0 at 115200 baud, up to three times, 300 ms apart. A non-zero
		// return counts as failure (PER105), and the last failure is thrown. Also sets wrapper,
		// which the close and release methods use.
		int retry = 0;
		int nTent = 3; 
		final String msgDbg = "ImpressoraFiscalEpsonTM:: -> abrirComunicacaoBibliotecaFabricante() ";
		CSIDebug.println(msgDbg);
		 
		wrapper = WrapperBibInterfaceEpson.getInstancia();
		int porta = 0;
		ExcecaoErroImpressora ee;
		do  {
			ee = null;
			try {
				int retornoComando = wrapper.EPSON_Serial_Abrir_Porta(115200, porta); 
				CSIDebug.println(msgDbg + " EPSON_Serial_Abrir_Porta(115200, " + porta + ") :: retornoComando =  " + retornoComando);
				if(retornoComando != 0)
		            throw new ExcecaoErroImpressora("PER105" );
			} catch (ExcecaoErroImpressora e2) {
				retry++;
				ee = e2;
				CSIDebug.println(msgDbg + " EPSON_Serial_Abrir_Porta(115200, " + porta + ") :: erro abrindo porta serial, tentativa " + retry);
				if(retry < nTent) {
					try {
						Thread.sleep(300);
					} catch (Exception et) {
					}
				}
			}
		} while (retry < nTent && ee != null);
		if(ee != null) {
			throw ee;
		} else {
	        CSIDebug.println(msgDbg + "comunicacao aberta com sucesso");
		}
	}

	public static File getDiretorioGeracaoArquivos(File arquivo) {
		String logMsg = "ImpressoraFiscalEpsonTM::getDiretorioGeracaoArquivos() -> ";
		CSIDebug.println(logMsg);
		// The first caller sets the directory from its file's parent, and every later call gets
		// that one.
		if ( diretorioGeracaoArquivos == null ) {
			String path = arquivo.getParent();
			CSIDebug.println(logMsg + "path = '" + path + "'");
			diretorioGeracaoArquivos = new File(path);
		}
		return diretorioGeracaoArquivos;
	}

	protected void fecharComunicacaoBibliotecaFabricante() throws ExcecaoErroImpressora {

		// Closes the library port with the same pattern: three tries, 300 ms apart, PER105 on a
		// non-zero return.
		int retry = 0;
		int nTent = 3; 
		final String msgDbg = "ImpressoraFiscalEpsonTM :: fecharComunicacaoBibliotecaFabricante() -> ";
		CSIDebug.println(msgDbg);
		ExcecaoErroImpressora ee;
		do {
			ee = null;
			try {
				int retornoComando = wrapper.EPSON_Serial_Fechar_Porta(); 
				CSIDebug.println(msgDbg + " EPSON_Serial_Fechar_Porta() ->  :: retornoComando =  " + retornoComando);
				if(retornoComando != 0)
		            throw new ExcecaoErroImpressora("PER105");
			} catch (ExcecaoErroImpressora e2) {
				retry++;
				ee = e2;
				CSIDebug.println(msgDbg + " EPSON_Serial_Fechar_Porta() :: erro ao fechar a porta serial, tentativa " + retry);
				if(retry < nTent) {
					try {
						Thread.sleep(300);
					} catch (Exception et) {
					}
				}
			}
		} while (retry < nTent && ee != null);
		if(ee != null) {
			throw ee;
		} else {
	        CSIDebug.println(msgDbg + "comunicacao fechada com sucesso");
		}
	}

	protected void liberarRecursosBibliotecaFabricante() {
		wrapper.liberarRecursos();
	}

	private boolean habilitarTravaLMF() throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::habilitarTravaLMF() -> ";

		// True only when daylight saving is on, the cached date was the last of its month and the
		// day is already reduced (estadoImpressora 1); enviarCmd then follows its command with
		// enviarCmdHabilitarTravaLMF.
		boolean isHabilitarTravaLMF = getHorarioVeraoAtivo() && isUltimoDiaMes && (estadoImpressora == 1);
		
		if(isHabilitarTravaLMF){
			CSIDebug.println(msgDbg + " Horario Verao = " 
					+ getHorarioVeraoAtivo() 
					+ " - Ultimo dia do Mes = "
					+ isUltimoDiaMes
					+ " - Realizou reducao Z =  " 
					+ (estadoImpressora == 1));
			
			CSIDebug.println(msgDbg + isHabilitarTravaLMF );
		}
		else
			CSIDebug.println(msgDbg + isHabilitarTravaLMF );	
		
		return isHabilitarTravaLMF;
	}

	private void enviarCmdHabilitarTravaLMF(boolean enviarCmdProtecao) {
		String msgDbg = "ImpressoraFiscalEpsonTM::enviarCmdHabilitarTravaLMF() -> ";
		try {
			// Sends two read commands, one attempt each, passing false so they do not start this
			// method again. Failures are only logged, so the original command's result stands.
			if (enviarCmdProtecao){
				CSIDebug.println(msgDbg);
				// dois comandos de leitura, uma tentativa cada, sem o comando de protecao
				enviarCmd(151912450, new String[] { "" }, true, 0, -1, 5000, 1, false);
				enviarCmd(151912448, new String[] { "" }, true, 0, -1, 5000, 1, false);
			}
		} catch (Exception ed) {
			CSIDebug.println(ed);
		}
		
	}

	private boolean isUltimoDiaDoMes() {
		String msgDbg = "ImpressoraFiscalEpsonTM::isUltimoDiaDoMes() -> ";
		boolean isUltimoDia = false;
		// Compares the printer's day with Data.diasMes for its month and year, so day 30 of a
		// 30-day month gives true; any read or date error gives false.
		try {
			Data data = getLeituraDataAtual();
			int qtdDias = Data.diasMes(data.getMes(),data.getAno());
			isUltimoDia = (qtdDias == data.getDia());
		} catch (ExcecaoErroImpressora e1) {
			CSIDebug.println(e1);
		} catch (ExcecaoMesInvalido e) {
			CSIDebug.println(e);
		} catch (ExcecaoAnoInvalido e) {
			CSIDebug.println(e);
		}
		CSIDebug.println(msgDbg + isUltimoDia);
		return isUltimoDia;
	}

	private boolean verificaSuporteAutenticacao() throws ExcecaoErroInicializacaoPeriferico {
		String msgDbg = "ImpressoraFiscalEpsonTM::verificaSuporteAutenticacao() -> ";
		// Support is reported when field 4 of the reply starts with 'S'. On error the port is
		// closed and construction fails with ExcecaoErroInicializacaoPeriferico.
		boolean suportaAutencicacao = false;
		try {
			byte[] resp = enviarCmd(151650304, SEM_PARAMETROS, true, 4, 16, 3000);
			// 83 = 'S'
			suportaAutencicacao = resp[0]==83;
		} catch (ExcecaoErroImpressora e) {
			protocolo.fecharComunicacao();
			throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
		}
		CSIDebug.println(msgDbg + suportaAutencicacao);
		return suportaAutencicacao;
	}

	private void verificaHorarioVeraoAtivo() throws ExcecaoErroInicializacaoPeriferico {
		String msgDbg = "ImpressoraFiscalEpsonTM::verificaHorarioVeraoAtivo() -> ";
		// Stores the printer's daylight-saving flag (field 1 starting with 'S') in the base class;
		// on error it closes the port and construction fails.
		boolean hv = false;
		try {
			byte[] resp = enviarCmd(85000192, SEM_PARAMETROS, true, 1, 1, 3000);
			// 83 = 'S'
			hv = resp[0]==83;
			setHorarioVeraoAtivo(hv);
		} catch (ExcecaoErroImpressora e) {
			protocolo.fecharComunicacao();
			throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
		}
		CSIDebug.println(msgDbg + hv);
	}
}
