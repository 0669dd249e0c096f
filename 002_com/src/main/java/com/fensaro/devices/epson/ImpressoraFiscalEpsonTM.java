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

/**
 * Classe de integracao com a impressora fiscal Epson Modelos:
 * TM-H6000 FBII, TM-T88 FBII
 */

public class ImpressoraFiscalEpsonTM extends ImpressoraFiscal
{

    private static final String FINAL_ARQUIVO_BIN_MF = "TXT_CTP.mf";

    private static final String FINAL_ARQUIVO_TXT = "_CTP.txt";

    private static final String SEPARADOR_INICIALIZACAO_LINUX = "./";

    private static final String BLANK_SPACE = " ";

    private WrapperBibInterfaceEpson wrapper = null;

    private static File diretorioGeracaoArquivos;

    private String serial = "";
    private static final String PREFIXO_PORTA_LINUX = "/dev/ttyS";

    private ProtocoloEpsonTM protocolo;

    private class Tributacao
    {
        public String codigo;

        public CSIBigDecimal aliq;

        public CSIBigDecimal valor;
    }

    private class FormaRecebimento
    {
        public String descricao;

        public boolean vinc;
    }

    // Indica comando enviado sem parametros.
    private static final String SEM_PARAMETROS[] = null;

    private CSIBigDecimal qtdeCalculada = CSIBigDecimal.getZero();

    private CSIBigDecimal valorUnitarioCalculado = CSIBigDecimal.getZero();

    private CMOSEpsonTM cmosImp;

    private Tributacao tabTribs[] = new Tributacao[18];

    private String tabANFs[] = new String[20];

    private FormaRecebimento tabPagtos[] = new FormaRecebimento[20];

    private String tabRelGers[] = new String[20];

    private long tipoCupomAberto = 0;

    private int relGerPadrao;

    public static final String EPSON_TMH6000 = "TM-H6000 FBII";

    public static final String EPSON_TMT88 = "TM-T88 FBII";

    public static final String EPSON_TMT81 = "TM-T81 FBII";

    private int leituraNumeroCaixa = -1;

    private long estadoImpressora = -1;
    
    private boolean isUltimoDiaMes = false;

    private String cnpjUsuario = null;

    private String ieUsuario = null;

    private String versaoFWFormatado = null;

    private String versaoFW = null;

    private static final int ESTILO_NEGRITO_ATIVA = 1;

    private static final int FONTE_ALTA_ATIVA = 8;

    private static final int FONTE_LARGA_ATIVA = 4;

    private static int atributoEstilo = 10;

    public ImpressoraFiscalEpsonTM(CMOS cmos, String serial, String baudRate, String dataBits, String parity, String stopBits)
            throws ExcecaoPerifericos
    {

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
            protocolo = ProtocoloEpsonTM.getInstanciaProtocolo(serial, baudRate, dataBits, parity, stopBits);
        }
        catch (ExcecaoLocal e)
        {
            // A failure while getting the protocol instance or opening the port is reported as an
            // initialization error for this device, carrying the original code.
            throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
        }

        try
        {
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
            // The fiscal state is read here and read again for CMOSEpsonTM further down. The
            // second read goes to the device again instead of reusing estadoImpressora.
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
            // A failure reading the register number is only printed. Construction goes on and
            // leituraNumeroCaixa keeps whatever value the call left.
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
            cmosImp = new CMOSEpsonTM(getEstadoFiscal());
        }
        catch (ExcecaoLocal e)
        {
            throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
        }

        // Box-drawing corners and junctions all use the same single byte, and the horizontal line
        // another. The receipt drawing therefore uses plain single-byte characters.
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

        // The tables must load before determinarRelGerPadrao, which picks the default general
        // report from tabRelGers.
        try
        {
            carregarTabPagtos();
            carregarTabANFs();
            carregarTabTribs();
            carregarTabRelGers();
            determinarRelGerPadrao();
            CSIDebug.println("ImpressoraFiscalEpsonTM -> rel. ger padrao = " + relGerPadrao);
        }
        catch (ExcecaoErroImpressora e)
        {
            // The port is closed before the error is rethrown. Failures in the earlier steps throw
            // without closing it.
            protocolo.fecharComunicacao();
            throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
        }

        // Redefines the characteristics passed to super. The authentication flags now come from
        // the real device query instead of the fixed true values, and some limits differ, for
        // example 999 instead of 500.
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

        // The port stays closed after construction, so each later operation relies on the protocol
        // to open it as needed.
        protocolo.fecharComunicacao();

        CSIDebug.println("-------------------------------");
        CSIDebug.println("*** IMPRESSORA FISCAL EPSON ***");
        CSIDebug.println("-------------------------------");

        // mkdirs does nothing if the directory already exists, and its boolean result is ignored.
        // A failure to create the directory does not stop construction.
        File pathRFD = new File(PATH_RFD);
        pathRFD.mkdirs();
    }

    private static final String PATH_RFD = "C:" + File.separator + "p2k" + File.separator + "backupTLog" + File.separator + "SEFAZ";

    private static final String CLASS_NAME = "ImpressoraFiscalEpsonTM";

    /**
     * Byte-level variant of the command send: the command code and the parameters go as raw bytes.
     * After a successful send it always calls enviarCmdHabilitarTravaLMF with the caller's flag.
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
            // Printer errors keep their own type and flags. Any other local exception is rewrapped
            // using only its code.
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

    private byte[] enviarCmd(int codCmd, String[] paramCmd, boolean leitura, int numeroCampo, int tamResp, int timeOut)
            throws ExcecaoErroImpressora
    {
        // Resolves the LMF write-protection flag now, from habilitarTravaLMF(), and passes it to
        // the full overload. The protection command is then sent after the printer command
        // succeeds.
        return enviarCmd(codCmd, paramCmd, leitura, numeroCampo, tamResp, timeOut, habilitarTravaLMF());
    }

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

        enviarCmdHabilitarTravaLMF(enviarCmdProtecao);
        return resp;
    }

    private byte[] enviarCmd(int codCmd, String[] paramCmd, boolean leitura, int numeroCampo, int tamResp, int timeOut, int qtMaximaTentativas)
            throws ExcecaoErroImpressora
    {
        return enviarCmd(codCmd, paramCmd, leitura, numeroCampo, tamResp, timeOut, qtMaximaTentativas, habilitarTravaLMF());
    }

    /**
     * Retries only on ExcecaoErroImpressoraSemComunicacao; any other printer error leaves on the
     * first attempt. A qtMaximaTentativas of 0 or 1 still makes exactly one attempt, because the
     * do-while runs once before testing the count.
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
                    // On the last allowed attempt the communication error is rethrown as it is, so
                    // the caller sees the original exception and never a wrapped one.
                    if (tentativas >= qtMaximaTentativas)
                    {
                        throw e;
                    }
                    else
                    {
                        CSIDebug.println(msgDbg + " :: Falhou. Tentando novamente...");
                    }
                }
                // Elapsed time is logged for failed attempts too, which lets each retry's cost
                // show up in the debug trace.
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

        // The protection command is sent only when the command succeeded. Every failure path above
        // throws first and skips it.
        enviarCmdHabilitarTravaLMF(enviarCmdProtecao);
        return resp;
    }

    /**
     * Only clears the resend flag; this printer needs no document alignment.
     */
    public void alinhaDocumento() throws ExcecaoErroImpressora
    {
        // Nada a fazer
        setFlagReenvio(false);
    }

    /**
     * The clock is not changed on this model; only the resend flag is cleared.
     */
    public void atualizaRelogio(Data data) throws ExcecaoErroImpressora
    {
        // Nada a fazer
        setFlagReenvio(false);
    }

    public void autenticaDocumento(String[] linhas, double[] linhas2, double[] linhas3) throws ExcecaoErroImpressora,
            ExcecaoComandoNaoSuportado
    {
        String msgDbg = "ImpressoraFiscalEpsonTM::autenticaDocumento() -> ";
        CSIDebug.println(msgDbg + " suporta autenticacao? " + getSuportaAutenticacao());

        boolean suportaAutenticacao = getSuportaAutenticacao();
        // When the device does not support authentication the call returns silently, without
        // raising an error.
        if (suportaAutenticacao)
        {
            setFlagReenvio(false);

            // Authentication prints only the first line. A null array, a null first line or an
            // empty first line sends nothing. For example, a 60-character line is cut to its first
            // 50 characters.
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

    public void avancaLinhasCupom(int quantLinhas) throws ExcecaoErroImpressora
    {
        String msgDbg = "ImpressoraFiscalEpsonTM::avancaLinhasCupom() -> ";
        CSIDebug.println(msgDbg + quantLinhas);
        setFlagReenvio(false);
        enviarCmd(117506048, new String[] { new StringBuffer("").append(quantLinhas).toString() },
                false, 0, -1, 10000);
    }

    public void cancelaCNF() throws ExcecaoErroImpressora
    {
        String msgDbg = "ImpressoraFiscalEpsonTM::cancelaCNF() -> ";
        CSIDebug.println(msgDbg);
        setFlagReenvio(false);

        // An open non-fiscal or linked receipt (types 64 and 128) is cancelled directly. Type 8 is
        // finished rather than cancelled, and any other state cancels the previous document.
        if (tipoCupomAberto == 64L || tipoCupomAberto == 128L)
        {
            // Cancelar o CNF ou cupom vinculado aberto
            CSIDebug.println(msgDbg + " cancelando CNF ou vinculado...");

            enviarCmd(236453896, new String[] { "" }, false, 0, 2, 10000);
            // The open-receipt type is reset only after the cancel command succeeded, since a
            // failing enviarCmd throws before this point.
            tipoCupomAberto = 0L;
            try
            {
                // Resetting the comment-line count is best effort; any exception here is swallowed
                // so the cancellation still counts as done.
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

    public void cancelaCNFAnterior() throws ExcecaoErroImpressora
    {
        String msgDbg = "ImpressoraFiscalEpsonTM::cancelaCNFAnterior() -> ";
        CSIDebug.println(msgDbg);
        setFlagReenvio(false);

        cancelarDocumento();
    }

    public void cancelaCupomVenda() throws ExcecaoErroImpressora
    {
        String msgDbg = "ImpressoraFiscalEpsonTM::cancelaCupomVenda() -> ";

        CSIDebug.println(msgDbg);

        setFlagReenvio(false);

        // A sale receipt can be cancelled here only while type 4 is open. Otherwise PER748 is
        // raised, marked as not accepted and not resendable.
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

    public void cancelaCupomVendaAnterior() throws ExcecaoErroImpressora
    {
        String msgDbg = "ImpressoraFiscalEpsonTM::cancelaCupomVendaAnterior() -> ";
        CSIDebug.println(msgDbg);
        setFlagReenvio(false);
        cancelarDocumento();
    }

    public void cancelaVendaProduto(String codigo, String descricao, String totalizador, CSIBigDecimal valorUnitario, CSIBigDecimal quantidade,
            CSIBigDecimal valorTotal, String unidade, CSIBigDecimal reducaoBase, CSIBigDecimal valorDesconto, String descrDesconto, int numItem)
            throws ExcecaoErroImpressora
    {
        setFlagReenvio(false);
        String msgDbg = "ImpressoraFiscalEpsonTM::cancelaVendaProduto() -> ";
        CSIDebug.println(msgDbg);

        // An item number of -1 sends an empty parameter, leaving the printer to choose the item.
        String strNumItem = "";

        if (numItem != -1)
        {
            strNumItem += numItem;
        }

        byte[] resp = enviarCmd(169345028, new String[] { strNumItem }, false, 2, 2, 10000);

        CSIBigDecimal valorCanc = CSIBigDecimal.ZERO;
        // With a null response the item is still cancelled on the printer, but the CMOS total is
        // left unchanged.
        if (resp != null)
        {
            // The response holds the cancelled amount in cents. For example, "1250" becomes 12.50,
            // which is added to the item-cancellation total in the CMOS.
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
                // The printer has already cancelled the item, so the error is flagged as accepted
                // and not resendable. Resending would cancel the item a second time.
                ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER730");
                ei.setComandoAceito(true);
                ei.setPodeReenviar(false);
                throw ei;
            }
        }
    }

    /**
     * Cutting failures are ignored, so this method never throws.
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

    public void descontoVendaProduto(String codigo, String descricao, String totalizador, CSIBigDecimal valorUnitario, CSIBigDecimal quantidade,
            CSIBigDecimal valorTotal, String unidade, CSIBigDecimal reducaoBase, CSIBigDecimal valorDesconto, String descrDesconto, int numItem)
            throws ExcecaoErroImpressora
    {
        setFlagReenvio(false);
        String msgDbg = "ImpressoraFiscalEpsonTM::descontoVendaProduto() -> ";

        CSIDebug.println(msgDbg);

        try
        {
            // A zero discount sends no command at all.
            if (!valorDesconto.equals(CSIBigDecimal.ZERO))
            {
                String strNumItem = "";

                if (numItem != -1)
                {
                    strNumItem += numItem;
                }

                // The discount goes to the printer in cents. For example, 3.45 becomes "345".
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

    public void emiteLeituraFiscalData(Data dataInicial, Data dataFinal, boolean relatResumido) throws ExcecaoErroImpressora
    {
        String msgDbg = "ImpressoraFiscalEpsonTM::emiteLeituraFiscalData() -> ";
        CSIDebug.println(msgDbg);

        setFlagReenvio(false);

        // The summarized and full reports use different command codes; the chosen range type, here
        // by date, fills only the last two parameters.
        int cmd = relatResumido ? 152043523 : 152043521;
        // Dates are sent as DDMMYYYY, zero-padded. For example, 5 March 2024 becomes "05032024".
        String inicio = Formatador.justificarTexto(new StringBuffer("").append(dataInicial.getDia()).toString(), 2, false, '0');
        inicio = inicio + Formatador.justificarTexto(new StringBuffer("").append(dataInicial.getMes()).toString(), 2, false, '0');
        inicio = inicio + Formatador.justificarTexto(new StringBuffer("").append(dataInicial.getAno()).toString(), 4, false, '0');

        String fim = Formatador.justificarTexto(new StringBuffer("").append(dataFinal.getDia()).toString(), 2, false, '0');
        fim = fim + Formatador.justificarTexto(new StringBuffer("").append(dataFinal.getMes()).toString(), 2, false, '0');
        fim = fim + Formatador.justificarTexto(new StringBuffer("").append(dataFinal.getAno()).toString(), 4, false, '0');
        // Fiscal readings get a 40 s timeout and up to 2 attempts on communication failure.
        enviarCmd(cmd, new String[] { "", "", inicio, fim }, true, 0, -1, 40000, 2, habilitarTravaLMF());
        verificarPapel(true);
    }

    public void emiteLeituraFiscalReducao(int reducaoInicial, int reducaoFinal, boolean relatResumido) throws ExcecaoErroImpressora
    {
        String msgDbg = "ImpressoraFiscalEpsonTM::emiteLeituraFiscalReducao() -> ";
        CSIDebug.println(msgDbg);

        setFlagReenvio(false);

        int cmd = relatResumido ? 152043522 : 152043520;
        // For a reading by reduction, the reduction numbers fill the first two parameters and the
        // date parameters stay empty.
        enviarCmd(cmd, new String[] { new StringBuffer("").append(reducaoInicial).toString(), new StringBuffer("").append(reducaoFinal).toString(),
                "", "" }, true, 0, -1, 40000, 2);
        verificarPapel(true);
    }

    public void emiteLeituraX() throws ExcecaoErroImpressora
    {
        String msgDbg = "ImpressoraFiscalEpsonTM::emiteLeituraX() -> ";
        CSIDebug.println(msgDbg);

        setFlagReenvio(false);

        enviarCmd(134348800, SEM_PARAMETROS, false, 1, 1, 10000, 2);
        verificarPapel(true);
    }

}
